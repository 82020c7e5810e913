package tw.com.quarotor.module.liveview.myview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.BuildConfig
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class OneLiveView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var isEnableShowLastFrame = false
    private var iv_batteryStatus: ImageView? = null
    private var iv_connectionStatus: ImageView? = null
    private var iv_wifiStatus: ImageView? = null
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    private var mdeviceId: Long = 0
    private lateinit var myContext: Context
    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    private var previewImgView: ImageView? = null
    private var progressBar_connectionLoading: ProgressBar? = null
    private var tv_batteryValue: TextView? = null
    private var tv_connectionInfo: TextView? = null
    private var tv_deviceName: TextView? = null
    private var tv_deviceTime: TextView? = null
    private var vg_connectionStatusContainer: ViewGroup? = null
    private val TAG: String = "OneLiveView"
    private var isShowConnectionStatusInfo = false // 是否開啟顯示連線狀態資訊的功能
    private var isShowWifiStatusIcon = false
    private var isShowBatteryStatusIcon = false

    private var cameraName: String = ""

    /**
     * Dispatches handler messages for this view's device by their what code. Codes outside 1 to 8
     * are ignored.
     */
    @SuppressLint("SetTextI18n")
    fun myViewHandleMessage(handler: Handler, msg: Message) {
        // Skips all UI work for this message once the handling thread is interrupted.
        if (Thread.currentThread().isInterrupted) {
            return
        }
        // Every message is dropped when the device id no longer resolves to a bean.
        val bean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId) ?: return
        when (msg.what) {
            // 錄影狀態
            1 -> {
                setRecordingStatus(bean)
                setMonitoringAndRecordingStatus(bean)
            }

            // 監控狀態
            2 -> {
                val monitoring = bean.isMonitoring
                oneViewCallBackFunction?.getMonitorStatusCommandCallback(-1, monitoring)
                setMonitoringAndRecordingStatus(bean)
                // For opal devices a monitoring update chains a what=7 message through the same
                // handler, carrying this view's id under "deviceid". That way the wifi and battery
                // icons refresh after the monitoring status.
                if (bean.is_opal) {
                    // 獲取Wifi及BatCap
                    val message = Message()
                    val data = Bundle()
                    data.putLong("deviceid", mdeviceId)
                    message.what = 7
                    message.data = data
                    handler.sendMessage(message)
                }
            }

            // 停止串流
            3 -> {
                setLoadingViewOpen()
                // The wifi and battery icons are reset to unknown, and the battery value hidden,
                // only for opal devices with both icon features enabled.
                if (mDeviceInfoBean.is_opal && isShowWifiStatusIcon && isShowBatteryStatusIcon) {
                    if (tv_batteryValue != null) {
                        if (tv_batteryValue!!.visibility == GONE) {
                            tv_batteryValue?.visibility = VISIBLE
                        }
                    }
                    tv_batteryValue?.visibility = GONE
                    iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_unknow)
                    iv_batteryStatus?.setImageResource(R.drawable.sta_battery_unknow)
                }
                // Shown on every stream stop, whatever the device type.
                Toast.makeText(myContext, "Camera Disconnected", Toast.LENGTH_LONG).show()
            }

            // 影像遺失
            4 -> {
                Log.d(TAG, "event_VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST $mdeviceId")
                setLoadingViewOpen()
            }

            // 串流連線結果
            5 -> {
                // Suffix added to the status label only when status info is shown. For example,
                // device id 12 gives ":12".
                val s = if (isShowConnectionStatusInfo) {
                    ":" + bean.deviceId
                } else {
                    ""
                }
                // The camera name is looked up only when hostname is empty, so a device with a
                // hostname is labelled by hostname alone.
                if (bean.hostname == "") {
                    // 獲取Camera Name
                    cameraName = if (bean.deviceConnectResultBean != null) {
                        try {
                            // indexOf gives -1 when cameraIndex is not in the list, so the index
                            // read throws and the catch sets the name to a single space, not an
                            // empty string.
                            val v = bean.deviceConnectResultBean.device_cameras_index.indexOf(
                                bean.cameraIndex.toInt()
                            )
                            bean.deviceConnectResultBean.device_cameras_name[v] as String
                        } catch (e: Exception) {
                            e.printStackTrace()
                            " "
                        }
                    } else {
                        Log.d(TAG, "myViewHandleMessage: can't get device_cameras_name")
                        ""
                    }
                } else {
                    cameraName = ""
                }

                // Each status sets the label, container, icon and spinner together.
                // TRY_TO_DISCONNECTING changes only the text and keeps whatever visibility the
                // previous status left.
                if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTION_LOST) {
                    if (isShowConnectionStatusInfo) {
                        tv_deviceName?.text = bean.hostname + cameraName + s + " 重新連線中"
                    }
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_VIDEO_LOST) {
                    Log.d(TAG, "result_VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST $mdeviceId")
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 沒有畫面"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_videolost)
                    progressBar_connectionLoading?.visibility = GONE
                    // Video lost is the only state here that also hides the preview image.
                    previewImgView?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 帳號密碼錯誤"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_passworderror)
                    progressBar_connectionLoading?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TOO_MANY_USER_ERROR) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 太多使用者"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_overload)
                    progressBar_connectionLoading?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECT_FAILS) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 連線失敗"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 已連線"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = GONE
                    iv_connectionStatus?.setImageBitmap(null)
                    progressBar_connectionLoading?.visibility = VISIBLE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 連線失敗(not support)"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = GONE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_CONNECTING) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 準備連線"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    progressBar_connectionLoading?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = GONE
                    Log.d(TAG, "ggg_準備連線")
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_DISCONNECTING) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 準備斷線"
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " "
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = GONE
                    progressBar_connectionLoading?.visibility = VISIBLE
                } else if (bean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
                    tv_deviceName?.text = bean.hostname + cameraName + s + " 沒繳錢"
                    vg_connectionStatusContainer?.visibility = VISIBLE
                    iv_connectionStatus?.visibility = VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.btn_connect_reload_selector)
                    progressBar_connectionLoading?.visibility = GONE
                }

                //如果需要顯示上一個的image  直接將progressBar 的東西隱藏
                if (isEnableShowLastFrame) {
                    progressBar_connectionLoading?.visibility = GONE
                }

                // Without status info, the status text built above is replaced by the camera name
                // and hostname padded with spaces. When both are empty the label is cleared.
                if (!isShowConnectionStatusInfo) {
                    if (cameraName.isEmpty() && bean.hostname.isEmpty()) {
                        tv_deviceName?.text = ""
                    } else {
                        tv_deviceName?.text = " $cameraName${bean.hostname} "
                    }
                }
                // Posts what=1 with the bean as obj, so recording and monitoring status are
                // redrawn after every connection result.
                handler.sendMessage(handler.obtainMessage(1, bean))

                tv_connectionInfo?.text = ""
                tv_deviceTime?.text = ""
                // Refreshes the cached bean so the UI-thread block below reads the current stream
                // flags rather than those from when the view was bound.
                mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)

                (myContext as Activity).runOnUiThread { // 想要改變的數值...
                    if (mIsLive) {
                        var showFps = "--"
                        // Raysharp devices on the main stream keep "--". Fps is queried only for
                        // other devices or for the low stream.
                        if (mDeviceInfoBean.is_raysharp && !mDeviceInfoBean.isLowStream) {
                            //Low Stream 無法show fps
                        } else {
                            val streamType: Int =
                                STREAM_TYPE_CHANCE_T_FRAME_MODE or STREAM_TYPE_CHANCE_T_I_FRAME_MODE
                            val fps: Float = GeoLiveApi().cmsLiveStreamFps(streamType)
                            // A result of -1.0f from the fps query means no reading, so the label
                            // stays "--".
                            if (fps != -1.0f) {
                                showFps = "$fps fps"
                            }
                            // Debug builds append the connect status of the device at
                            // deviceIdIndex to the fps text.
                            if (BuildConfig.DEBUG) {
                                showFps += " " + GeoDeviceManagement.findDeviceByIndex(
                                    deviceIdIndex
                                ).connectStatus
                            }
                        }
                        tv_deviceFps?.text = showFps
                    }
                }
            }

            // 接收fps Message
            6 -> {
                val bundle = msg.data
                if (bundle != null) {
                    // A bundle without an "fps" key reads as 0, so the label shows "0 fps".
                    val fpsStr = "" + bundle.getInt("fps")
                    (myContext as Activity).runOnUiThread { // 想要改變的數值...
                        if (mIsLive) {
                            tv_deviceFps?.text = "$fpsStr fps"
                        }
                    }
                }
            }

            // 接收Wifi與Bat訊號Message
            7 -> {
                // The icons update only when both the wifi and the battery icon features are on.
                if (isShowWifiStatusIcon && isShowBatteryStatusIcon) {
                    setWifiBatCapStatus(bean)
                }
            }

            // Raysharp 裝置回放中
            8 -> {
                oneViewCallBackFunction?.raysharpDeviceIsPlayBacking()
            }

            else -> {}
        }
    }

    /**
     * Callbacks from this view to its host. The message handler above calls only
     * getMonitorStatusCommandCallback and raysharpDeviceIsPlayBacking.
     */
    public interface OneViewCallBackFunction {

        fun rebootCommandCallback(type: Int, message: String)

        fun SDCardFormatCommandCallback(type: Int, char: Char)

        fun getMotionDetectionEnableCommandCallback(type: Int, char: Char)

        fun setMotionDetectionEnableCommandCallback(type: Int, char: Char)

        fun getMotionSettingCommandCallback(type: Int, string: String)

        fun setMotionSettingCommandCallback(type: Int, char: Char)

        fun getRecordDurationCommandCallback(type: Int, string: String)

        fun setRecordDurationCommandCallback(type: Int, char: Char)

        fun getAffectTimeCommandCallback(type: Int, string: String)

        fun setAffectTimeCommandCallback(type: Int, char: Char)

        fun pushMessageBoot(deviceId: String)

        fun getLightLevelCommandCallback(type: Int, bundle: Bundle)

        fun getCameraWIFIListCommandCallback(type: Int, list: List<*>)

        fun setCameraWIFISettingCommandCallback(type: Int)

        fun getCameraInfoCommandCallback(type: Int, deviceSetting: DeviceSetting)

        fun raysharpDeviceIsPlayBacking()

        fun removeViewByDetectionAccess(deviceId: Int, time: Long)

        fun closeViewByDeviceId(deviceId: Int)

        fun getMonitorStatusCommandCallback(type: Int, isOpen: Boolean)

        fun setResourceCommandCallback(type: Int, what: String, data: String)
    }
}
