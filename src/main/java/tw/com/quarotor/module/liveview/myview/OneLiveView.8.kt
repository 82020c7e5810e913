package tw.com.quarotor.module.liveview.myview

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R

class OneLiveView : FrameLayout {
    private val TAG: String

    private lateinit var myContext: Context
    private lateinit var vg_deviceNameBarContainer: ViewGroup
    private var tv_deviceName: TextView? = null

    private lateinit var vg_controlBarContainer: ViewGroup
    private lateinit var iv_captureBtn: ImageView
    private lateinit var iv_monitorBtn: ImageView
    private lateinit var iv_recordBtn: ImageView

    private var vg_connectionStatusContainer: ViewGroup? = null
    private var iv_wifiStatus: ImageView? = null
    private var iv_batteryStatus: ImageView? = null
    private var tv_batteryValue: TextView? = null
    private lateinit var vg_captureStatusContainer: ViewGroup
    private lateinit var iv_recordLed: ImageView
    private lateinit var tv_recordTime: TextView

    private val LEVEL_ONE: Int
    private val LEVEL_TWO: Int
    private val LEVEL_THREE: Int

    /**
     * Picks the name bar colours. Recording colours are used only while monitoring, and a visible
     * connection status container overrides both with the default colours.
     */
    private fun setMonitoringAndRecordingStatus(myDeviceInfoBean: MyDeviceInfoBean) {
        var bConnect = false
        // A missing container counts as not connected, so the monitoring and recording colours
        // still apply.
        if(null != vg_connectionStatusContainer) {
            bConnect = vg_connectionStatusContainer?.visibility == View.VISIBLE
        }
        val bRecording = myDeviceInfoBean.isRecording
        val bMonitoring = myDeviceInfoBean.isMonitoring
        // When the container is visible, the device's monitoring and recording flags are ignored.
        if(bConnect) {
            tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
            tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_bg))
        } else {
            if(bMonitoring) {
                if(bRecording) {
                    //
                    // Monitor start
                    // Record start
                    //

                    tv_deviceName?.setTextColor(Color.WHITE)
                    tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_recording_enable_bg))
                } else {
                    //
                    // Monitor start
                    // Record disable
                    //

                    tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
                    tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_monitor_enable_bg))
                }
            } else {
                //
                // Monitor disable
                //
                tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
                tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_bg))
            }
        }
    }

    /**
     * Updates the Wi-Fi and battery icons from opalStatus only while the connection status
     * container is hidden or missing. Otherwise both show the unknown icons.
     */
    private fun setWifiBatCapStatus(myDeviceInfoBean: MyDeviceInfoBean) {
        var bConnect = false
        if(null != vg_connectionStatusContainer) {
            bConnect = vg_connectionStatusContainer?.visibility == View.VISIBLE
        }
        if(!bConnect) {
            //
            // WIFI
            // Battery
            //
            if(myDeviceInfoBean.opalStatus.wifi_quality > LEVEL_ONE) {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_4)
            } else if(myDeviceInfoBean.opalStatus.wifi_quality > LEVEL_TWO) {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_3)
            } else if(myDeviceInfoBean.opalStatus.wifi_quality > LEVEL_THREE) {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_2)
            } else {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_1)
            }

            Log.d(TAG, "Power_status: ${myDeviceInfoBean.opalStatus.power_status}")
            // A power_status other than AC, BAT or DC matches no branch, and the battery icon and
            // text keep whatever they showed before.
            if(GeolibObjectKey.OPAL_PWR_STATUS.OPAL_PWR_AC == myDeviceInfoBean.opalStatus.power_status) {
                // The same ladder as Wi-Fi, but the numbering runs the other way: the highest
                // capacity gets sta_battery_1c and the lowest gets sta_battery_4c.
                if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_ONE) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_1c)
                } else if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_TWO) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_2c)
                } else if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_THREE) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_3c)
                } else {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_4c)
                }

                tv_batteryValue?.visibility = View.VISIBLE
                // toInt() drops any fraction before display, so 87.9 is shown as "87%".
                tv_batteryValue?.text = "${myDeviceInfoBean.opalStatus.battery_cap.toInt()}%"
            } else if(GeolibObjectKey.OPAL_PWR_STATUS.OPAL_PWR_BAT == myDeviceInfoBean.opalStatus.power_status){
                if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_ONE) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_1)
                } else if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_TWO) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_2)
                } else if(myDeviceInfoBean.opalStatus.battery_cap > LEVEL_THREE) {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_3)
                } else {
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_4)
                }
                tv_batteryValue?.visibility = View.VISIBLE
                tv_batteryValue?.text = "${myDeviceInfoBean.opalStatus.battery_cap.toInt()}%"
            } else if(GeolibObjectKey.OPAL_PWR_STATUS.OPAL_PWR_DC == myDeviceInfoBean.opalStatus.power_status) {
                // On DC power no percentage is shown, only the AC-only icon.
                tv_batteryValue?.visibility = View.GONE
                iv_batteryStatus?.setImageResource(R.drawable.sta_ac_only)
            }
        } else {
            //
            // WIFI
            // Battery
            //
            if(tv_batteryValue?.visibility == View.GONE) {
                tv_batteryValue?.visibility = View.VISIBLE
            }

            // Whatever line 135 did, the percentage always ends hidden in this branch.
            tv_batteryValue?.visibility = View.GONE
            iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_unknow)
            iv_batteryStatus?.setImageResource(R.drawable.sta_battery_unknow)
        }
    }

}
