package tw.com.quarotor.module.liveview.myview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum
import tw.com.quarotor.module.liveview.utils.ThreadPoolUtil

/**
 * FrameLayout that inflates one_liveview_layout into itself and shows or hides its overlay views
 * according to the isShow and toggle flags below.
 */
class OneLiveView : FrameLayout  {
    private lateinit var myContext: Context
    private val TAG = ""

    /**
     * Only BLACK and WHITE change the status container background in setView; null leaves the
     * layout's own background.
     */
    private var myOpenGlBackGroundEnum : MyOpenGlBackGroundEnum?= null         //螢幕背景色


    private var isTwoWayAudioTootgle :Boolean = false                          //雙向語音按鈕
    private var isAlarmSpeakerTootgle :Boolean = false                         //警報鐘聲按鈕
    private var isShowConnectionStatusInfo :Boolean = false                    //顯示連線狀態資訊
    private var isShowDeviceName :Boolean = false                              //顯示設備名稱
    private var isShowDeviceTime :Boolean = false                              //顯示設備時間


    private var isShowWifiStatusIcon : Boolean = false
    private var isShowBatteryStatusIcon : Boolean = false
    private var isShowRecStatusIcon : Boolean = false
    private var isShowHumidityStatusIcon : Boolean = false
    private var isShowTemperStatusIcon : Boolean = false
    private var isShowPmStatusIcon : Boolean = false


    /**
     * When true, each two-way audio press opens a file under the app's external "temp" folder, and
     * each release flushes and closes it.
     */
    private var isSaveRecordDataToFile : Boolean = false
    private var audioRecordFop : FileOutputStream?= null

    private var viewGroupLayout: ViewGroup? = null

    private var previewImgView: ImageView? = null
    private var tv_deviceName: TextView? = null
    private var tv_connectionInfo: TextView? = null
    private var tv_deviceTime: TextView? = null
    private var iv_motionStatus: ImageView? = null
    private var vg_connectionStatusContainer: ViewGroup? = null
    private var iv_connectionStatus: ImageView? = null
    private var progressBar_connectionLoading: ProgressBar? = null
    private var tv_recTextView: TextView? = null
    private var iv_relay_stream: ImageView? = null
    private var tv_fps: TextView? = null

    private var tv_batteryValue: TextView? = null
    private var tv_humidityValue: TextView? = null
    private var tv_temperValue: TextView? = null
    private var tv_pmValue: TextView? = null
    private var iv_wifiStatus: ImageView? = null
    private var iv_batteryStatus: ImageView? = null
    private var iv_recStatus: ImageView? = null
    private var iv_humidityStatus: ImageView? = null
    private var iv_temperStatus: ImageView? = null
    private var iv_pmStatus: ImageView? = null
    private var iv_pmDot: ImageView? = null
    private var vg_pm: ViewGroup? = null

    private var vg_audioRecorderIconContainer: ViewGroup? = null
    private var iv_audioRecorderIconTootgleButton: ImageView? = null
    private var v_audioRecorderIconBorderView: TwoWayAudioIconBorderCanvasView? = null

    private var vg_alarmSpeakerIconContainer: ViewGroup? = null
    private var iv_alarmSpeakerIconTootggleButton: ImageView? = null

    private var mIsAlarmSpeaker = false           //是否開啟播出警報鐘聲
    /**
     * Set on press and cleared on release, so repeated ACTION_DOWN events do not start sending
     * twice.
     */
    private var mIsSendAudioToCam: Boolean = false //是否開啟發送語音
    private var mMicAudioType: GEO_DEVICE_AUDIO_DATA_TYPE? = null
    private var drawableBtnAudioActive: Drawable? = null

    private var dataManager: SingleLiveViewDataManager? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun findViews() {
        // With attachToRoot true, inflate returns this view itself, so view.findViewById and
        // this.findViewById search the same tree.
        val inflaterService = myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflaterService.inflate(R.layout.one_liveview_layout, this, true)

        viewGroupLayout = view.findViewById<View>(R.id.liveviewLayout) as ViewGroup

        previewImgView = this.findViewById<View>(R.id.preview_img) as ImageView

        tv_deviceName = view.findViewById<View>(R.id.tv_is_show_device_name) as TextView

        tv_connectionInfo = view.findViewById<View>(R.id.textView2) as TextView

        tv_deviceTime = view.findViewById<View>(R.id.textView_deviceTime) as TextView

        iv_motionStatus = view.findViewById<View>(R.id.imageView_motion) as ImageView

        vg_connectionStatusContainer = view.findViewById<View>(R.id.vg_connection_status_container) as ViewGroup
        iv_connectionStatus = view.findViewById<View>(R.id.iv_connection_status) as ImageView
        progressBar_connectionLoading = view.findViewById<View>(R.id.progressBar_connection_loading) as ProgressBar

        tv_recTextView = view.findViewById<View>(R.id.recTextView) as TextView

        tv_fps = view.findViewById<View>(R.id.txt_fps) as TextView

        iv_relay_stream = view.findViewById(R.id.iv_relay_stream)

        tv_batteryValue = view.findViewById<View>(R.id.tv_ipcam_battery_value) as TextView
        tv_humidityValue = view.findViewById<View>(R.id.tv_ipcam_humidity_value) as TextView
        tv_temperValue = view.findViewById<View>(R.id.tv_ipcam_temper_value) as TextView
        tv_pmValue = view.findViewById<View>(R.id.tv_ipcam_pm_value) as TextView
        iv_wifiStatus = view.findViewById<View>(R.id.imageview_ipcam_wifi_status) as ImageView
        iv_batteryStatus = view.findViewById<View>(R.id.imageview_ipcam_battery) as ImageView
        iv_recStatus = view.findViewById<View>(R.id.imageview_ipcam_motion) as ImageView
        iv_humidityStatus = view.findViewById<View>(R.id.imageview_ipcam_humidity) as ImageView
        iv_temperStatus = view.findViewById<View>(R.id.imageview_ipcam_temper) as ImageView
        iv_pmStatus = view.findViewById<View>(R.id.imageview_ipcam_pm) as ImageView
        iv_pmDot = view.findViewById<View>(R.id.iv_pm_dot) as ImageView
        vg_pm = view.findViewById<View>(R.id.vg_pm) as ViewGroup

        vg_audioRecorderIconContainer = this.findViewById<View>(R.id.audio_recoder_icon_container) as ViewGroup
        iv_audioRecorderIconTootgleButton = view.findViewById<View>(R.id.audio_recoder_icon_btn) as ImageView
        v_audioRecorderIconBorderView = this.findViewById<View>(R.id.audio_recoder_icon_borderView) as TwoWayAudioIconBorderCanvasView

        vg_alarmSpeakerIconContainer = this.findViewById<View>(R.id.alarm_speaker_icon_container) as ViewGroup
        iv_alarmSpeakerIconTootggleButton = view.findViewById<View>(R.id.alarm_speaker_icon_btn) as ImageView

        // Press-and-hold: audio is sent to the camera only while the button is held down.
        iv_audioRecorderIconTootgleButton?.setOnTouchListener { view, event ->

            when (event.action) {
                //当按钮被按下的时候的操作
                MotionEvent.ACTION_DOWN -> {
                    // Starting to send and opening the record file happen once per press, guarded
                    // by mIsSendAudioToCam.
                    if(!mIsSendAudioToCam){
                        mIsSendAudioToCam = true

                        startSendAudioData()

                        if(isSaveRecordDataToFile){
                            try {
                                // The extension follows the mic audio type; null or any type other
                                // than G711 or AAC gives ".audio".
                                val fileExtension = when(mMicAudioType){
                                    GEO_DEVICE_AUDIO_DATA_TYPE.G711-> ".g711"
                                    GEO_DEVICE_AUDIO_DATA_TYPE.AAC -> ".aac"
                                    else -> ".audio"
                                }
                                // The name is fixed per audio type and FileOutputStream does not
                                // append, so each press overwrites the previous recording of that
                                // type.
                                val file = File(myContext.getExternalFilesDir("temp"),"recordAudioData$fileExtension")

                                Log.i(TAG, "saveRecordDataToFile_Write File:$file")
                                audioRecordFop = FileOutputStream(file)

                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                            }catch (e: IOException) {
                                Log.i(TAG, "saveRecordDataToFile_error:$e")
                                e.printStackTrace()
                            }
                        }


                    }
                    // A custom active drawable, when set, replaces the built-in active image.
                    if(drawableBtnAudioActive != null){
                        (view as ImageView).setImageDrawable(drawableBtnAudioActive)
                    }else{
                        (view as ImageView).setImageResource(R.drawable.btn_audio_active)
                    }
                }
                //当按钮被放开的时候的动作
                MotionEvent.ACTION_UP -> {
                    // Stopping only happens if a send was started, so a release without a matching
                    // press does nothing.
                    if(mIsSendAudioToCam){
                        mIsSendAudioToCam = false
                        stopSendAudioData()

                        if(isSaveRecordDataToFile){
                            if(audioRecordFop != null){
                                try {
                                    audioRecordFop?.flush()
                                    audioRecordFop?.close()

                                    Log.i(TAG, "saveRecordDataToFile_file close")
                                }catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    if(drawableBtnAudioActive != null){
                        (view as ImageView).setImageDrawable(drawableBtnAudioActive)
                    }else{
                        (view as ImageView).setImageResource(R.drawable.btn_audio_normal)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }

        iv_alarmSpeakerIconTootggleButton?.setOnTouchListener { view, event ->

            when (event.action) {
                //当按钮被按下的时候的操作
                MotionEvent.ACTION_DOWN -> {
                    // Siren is on only while the button is held; the flag keeps the command from
                    // being sent twice.
                    if(!mIsAlarmSpeaker){
                        (view as ImageView).setImageResource(R.drawable.btn_siren_show_active)
                        mIsAlarmSpeaker = true

                        //執行緒池發出警報指令
                        ThreadPoolUtil.getThreadPoolExecutor().execute {
                            dataManager?.sendCommandSetAlarmSpeakerEnable(true)
                        }
                    }
                }
                //当按钮被放开的时候的动作
                MotionEvent.ACTION_UP -> {
                    if(mIsAlarmSpeaker){
                        (view as ImageView).setImageResource(R.drawable.btn_siren_show_normal)
                        mIsAlarmSpeaker = false

                        //執行緒池取消發出警報指令
                        ThreadPoolUtil.getThreadPoolExecutor().execute {
                            // Sent on a pool thread like the enable command; its order against
                            // that command depends on the pool's scheduling.
                            dataManager?.sendCommandSetAlarmSpeakerEnable(false)
                        }
                    }
                }
            }
            false
        }

    }

    /**
     * Applies each flag both ways, VISIBLE when set and GONE when cleared, so it can be called
     * again after flags change.
     */
    private fun setView(){

        if(isShowConnectionStatusInfo){
            tv_connectionInfo?.visibility = View.VISIBLE
        }else{
            tv_connectionInfo?.visibility = View.GONE
        }

        if(isShowDeviceName){
            tv_deviceName?.visibility = View.VISIBLE
        }else{
            tv_deviceName?.visibility = View.GONE
        }

        if(isShowDeviceTime){
            tv_deviceTime?.visibility = View.VISIBLE
        }else{
            tv_deviceTime?.visibility = View.GONE
        }

        if (isTwoWayAudioTootgle) {
            vg_audioRecorderIconContainer?.visibility = View.VISIBLE
        } else {
            vg_audioRecorderIconContainer?.visibility = View.GONE
        }

        if (isAlarmSpeakerTootgle) {
            vg_alarmSpeakerIconContainer?.visibility = View.VISIBLE
        } else {
            vg_alarmSpeakerIconContainer?.visibility = View.GONE
        }

        // Only the status container background is set here; other enum values or null leave it
        // unchanged.
        when(myOpenGlBackGroundEnum){
            MyOpenGlBackGroundEnum.BLACK -> {
                vg_connectionStatusContainer?.setBackgroundResource(R.color.liveview_background)
            }
            MyOpenGlBackGroundEnum.WHITE -> {
                vg_connectionStatusContainer?.setBackgroundResource(R.color.white)
            }
            else ->{}
        }
    }

    /**
     * Only turns views on; a false flag leaves that view's visibility as it already is, so this
     * cannot hide an icon.
     */
    private fun setWifiBatteryRecHumidityTemperView(){

        if(isShowWifiStatusIcon){
            iv_wifiStatus?.visibility = View.VISIBLE
        }
        if(isShowBatteryStatusIcon){
            // Battery shows the icon alone, with the value text hidden, unlike humidity,
            // temperature and PM, which show both.
            tv_batteryValue?.visibility = View.GONE
            iv_batteryStatus?.visibility = View.VISIBLE
        }
        if(isShowRecStatusIcon){
            iv_recStatus?.visibility = View.VISIBLE
        }
        if(isShowHumidityStatusIcon){
            tv_humidityValue?.visibility = View.VISIBLE
            iv_humidityStatus?.visibility = View.VISIBLE
        }
        if(isShowTemperStatusIcon){
            tv_temperValue?.visibility = View.VISIBLE
            iv_temperStatus?.visibility = View.VISIBLE
        }
        // The PM reading needs its value, icon, dot and container all visible together.
        if(isShowPmStatusIcon){
            tv_pmValue?.visibility = View.VISIBLE
            iv_pmStatus?.visibility = View.VISIBLE
            iv_pmDot?.visibility = View.VISIBLE
            vg_pm?.visibility = View.VISIBLE
        }
    }

}
