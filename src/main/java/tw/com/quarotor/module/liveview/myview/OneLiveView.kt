/*
 * OneLiveView is a FrameLayout that shows one camera's live stream, its connection overlay and
 * status icons, and carries push-to-talk audio back to the camera. initOneLiveView creates a
 * SingleLiveViewDataManager, whose callbacks route video frames to the rendering delegate built by
 * setLiveViewImplement, audio packets to a lazily created AudioTrack, and device events to integer
 * message codes handled on myViewHandler, where the overlay and icons are updated. A host normally
 * calls setLiveViewParameter, then setLiveViewImplement, then onResume, and later onPause and
 * onDestroy. mdeviceId and mDeviceInfoBean are shared by almost every path. A one-second timer
 * turns frame timestamps in videoTimeList into an fps figure, and a RecordPlayThread reads the
 * microphone, encodes it and sends it through the data manager.
 */
package tw.com.quarotor.module.liveview.myview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE
import tw.com.quarotor.android.audiocodec.GeoAACAudioCodec
import tw.com.quarotor.android.audiocodec.GeoG711uAudioCodec
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.DeviceAudioInfoBean
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegate360View
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegateOriginalView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateFishEyeDeWrapView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateHDecode
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateOriginalView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.My360PlayerViewH264
import tw.com.quarotor.module.liveview.myview.openglview.delegate.My360PlayerViewYuv
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyFishEyeDeWrapViewH264
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyFishEyeDeWrapViewYuv
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewH264
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewYuv
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewYuvWithGLSurfaceView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum
import tw.com.quarotor.module.liveview.utils.ThreadPoolUtil
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * Every path that posts work to the UI thread casts the context to Activity, so the view has to be
 * created with an Activity context. Each constructor assigns myViewHandler before initOneLiveView
 * runs.
 */
class OneLiveView : FrameLayout {

    private val TAG: String = javaClass.simpleName

    /**
     * Set once in initOneLiveView. The runOnUiThread calls cast it to Activity, so a non-Activity
     * context makes those calls throw ClassCastException.
     */
    private lateinit var myContext: Context
    private var viewGroupLayout: ViewGroup? = null
    /**
     * Created once in initOneLiveView and never replaced. While it is null, every command wrapper
     * below returns -1 or does nothing.
     */
    private var dataManager: SingleLiveViewDataManager? = null

    private var lastTime: Long = 0

    /**
     * Read on the playback executor thread. When it is false, incoming audio packets are dropped
     * for as long as the microphone thread's flag is set, which gives half-duplex behaviour.
     */
    private var isFullDuplex = false//是否開啟雙向語音


    //View繪製設定參數
    //if true,保持影像長寬比
    private val DEFAULT_IS_KEEP_RATIO = true
    /**
     * Passed into initAndStartDraw, so a new value takes effect only when setLiveViewImplement
     * next builds a delegate.
     */
    private var isKeepRatio = DEFAULT_IS_KEEP_RATIO
    // if true:顯示裝置狀態icon
    private var DEFAULT_IS_SHOW_STATUS = false
    // if true,顯示連線狀態等文字資訊
    private var DEFAULT_IS_SHOW_CONNECTION_STATUS_INFO = false
    /**
     * Shows tv_connectionInfo through setView. In message 5 it also adds ":deviceId" and a status
     * word to the name text; when it is false the name shows only camera name and hostname.
     */
    private var isShowConnectionStatusInfo = DEFAULT_IS_SHOW_CONNECTION_STATUS_INFO
    // if true,顯示裝置名稱
    private val DEFAULT_IS_SHOW_DEVICE_NAME = true
    private var isShowDeviceName = DEFAULT_IS_SHOW_DEVICE_NAME
    // if true,顯示裝置時間
    private val DEFAULT_IS_SHOW_DEVICE_TIME = true
    private var isShowDeviceTime = DEFAULT_IS_SHOW_DEVICE_TIME
    // if true,顯示除錯訊息
    private var DEFAULT_IS_SHOW_DEBUG_INFO = false
    private var isShowDebugInfo = DEFAULT_IS_SHOW_DEBUG_INFO
    //若用於開關的PIP，預設為OFF
    private var DEFAULT_IS_SHOW_PIP =false
    /**
     * Like isKeepRatio, this is read only when a delegate is built. The original-view and H264
     * delegates receive it, while the fisheye and 360 YUV delegates are always given false.
     */
    private var isShowPIP =DEFAULT_IS_SHOW_PIP
    // if true,使用TextureView顯示,反之使用SurfaceView
    private val isUseTextureViewRender = true


    //是否顯示wifi狀態icon
    private var isShowWifiStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    //是否顯示電池icon
    private var isShowBatteryStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    //是否顯示濕度icon
    private var isShowHumidityStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    //是否顯示錄影icon
    private var isShowRecStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    //是否顯示溫度icon
    private var isShowTemperStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    //是否顯示PM2.5 icon
    private var isShowPmStatusIcon: Boolean = DEFAULT_IS_SHOW_STATUS
    /**
     * Updated only when setLiveViewPIPVisible finds a delegate that supports PIP.
     */
    private var isOpenPip = true
    //是否在畫圖狀態
    var isDrawingLiveView = false
        /**
         * Set to true when setLoadingViewClose hides the overlay on the UI thread, and set to
         * false in onPause when a delegate exists.
         */
        private set

    /**
     * Set by the delegate's first-frame callback or by setGotFirstFrame. setLoadingViewOpen does
     * not clear it, so after the overlay reopens, the next accepted software frame hides the
     * overlay again.
     */
    private var isGotFirstFrame = false  //是否有拿到第一幀

    /**
     * Reset to false at the start of setLiveViewImplement and set to true only when an H264
     * delegate is built, or by the decoder-change callback. It decides whether frames with
     * dataType 2 or dataType 1 are accepted, it is passed to dataManager.onResume, and it hides
     * the fps text.
     */
    private var isHDecode = false


    /**
     * Chosen in audioRecordInit from the device's microphone codec. It tags every audio chunk sent
     * to the camera and picks the extension of the debug recording file.
     */
    private var mMicAudioType: GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE? = null
    //**********計算FPS需要的Timer********
    private var fpsTimer: Timer? = null

    /**
     * Assigned by onResume, refreshMyDeviceInfoBean, the FISHEYE branch of setLiveViewImplement
     * and message 5. Any read before the first of these throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean

    /**
     * Stays 0 until onResume or refreshMyDeviceInfoBean sets it. It is the key for every
     * GeoDeviceManagement lookup and the "deviceid" value in every handler bundle.
     */
    private var mdeviceId: Long = 0
    /**
     * True while push-to-talk is active. RecordPlayThread checks it after every read, so clearing
     * it stops sending at once while the recorder keeps running until its own flag drops.
     */
    private var mIsSendAudioToCam = false
    private var mAudioCodec: IGeoAudioCodec? = null
    private var isShowFpsFlag = true  //是否顯示
    private var audioRecord: AudioRecord? = null
    private var audioRecordFop: FileOutputStream? = null
    /**
     * Size of both buffers allocated by RecordPlayThread; it is reset to 0 when the recorder is
     * released.
     */
    private var recBufSize = 0
    /**
     * Created from the sample rate, sample width and channel mode of the first packet that
     * arrives, and reused for all later packets.
     */
    private var audioPlayer: AudioTrack? = null
    /**
     * Loop condition of RecordPlayThread. stopSendAudioData clears it before joining, otherwise
     * the join would never return. The playback task also reads it to mute incoming audio in
     * half-duplex mode.
     */
    private var mAudioIsRecordingThreadFlag = false
    /**
     * Changed only by a successful two-way audio command callback and by onDestroy. setView shows
     * the microphone container exactly when it is true.
     */
    private var isTwoWayAudioTootgle = false
    /**
     * Turns true on the first previewBitmap assignment and nothing sets it back. From then on,
     * loading states show the preview image and keep the spinner hidden.
     */
    private var isEnableShowLastFrame = false           // 是否顯示上一幅畫面
    private var drawableBtnAudioNormal: Drawable? = null
    private var drawableBtnAudioActive: Drawable? = null

    /**
     * A new thread is made on every start, since a Java Thread cannot be started twice.
     * stopSendAudioData joins whichever thread was last started.
     */
    private var mRecordPlayThread: RecordPlayThread? = null

    private var myOpenGlBackGroundEnum: MyOpenGlBackGroundEnum? = null
    /**
     * Replaced, with the old one destroyed, on every setLiveViewImplement call. The PTZ, fisheye,
     * PIP and 360 wrappers check its type and either do nothing or return false when it does not
     * match.
     */
    private var liveViewDelegate: ILiveViewDelegateBase? = null


    //AlarmSpeaker
    private var mIsAlarmSpeaker = false  // 是否開啟語音廣播
    /**
     * Controls only whether the siren button container is visible. The enable and disable commands
     * come from that button's touch listener.
     */
    private var isAlarmSpeakerTootgle = false  //是否開啟語音廣播錄音
    private var isResetSurface = false //是否重置surface
    /**
     * A single worker thread writes packets to the AudioTrack in arrival order, and keeps the
     * blocking write off the thread that delivers audio.
     */
    private val threadPoolExecutor_playAudioData: ExecutorService = Executors.newFixedThreadPool(1)

   /**
    * Guarded by its own monitor: the frame callback appends a timestamp for each accepted software
    * frame, and the fps timer copies the list inside the same lock.
    */
   private val videoTimeList = ArrayList<Long>()//原始資料緩存時間陣列

    //電量顯示等級
    private val LEVEL_ONE = 75
    /**
     * LEVEL_ONE to LEVEL_THREE act as strict lower bounds in setWifiBatCapStatus. For example, a
     * value of exactly 50 is not greater than LEVEL_TWO, so it gets the third-tier icon.
     */
    private val LEVEL_TWO = 50
    private val LEVEL_THREE = 25

    /**
     * Rebuilt by message 5. It is non-empty only when the device bean has an empty hostname and a
     * camera name can be looked up. onResume also puts it into the debug name text.
     */
    var cameraName: String = ""

    private val MAX_AUDIO_SPL = 3500.0
    private val MIN_AUDIO_SPL = 2000.0

    /**
     * While true, each push-to-talk press opens recordAudioData with a codec-based extension under
     * the app's external "temp" files directory. RecordPlayThread then writes every encoded chunk
     * there, replacing the previous recording.
     */
    private var isSaveRecordDataToFile = true

    private var previewImgView: ImageView? = null

    /**
     * Bound to the looper of the thread that constructs the view, so all message codes are handled
     * on that thread.
     */
    private lateinit var myViewHandler: MyViewHandler

    // 設定預覽圖後一律啟用顯示上一幅畫面
    var previewBitmap:Bitmap?=null
        set(value) {
            // Any assignment, null included, switches on last-frame mode for good. It shows the
            // image in the preview ImageView and hides the loading spinner.
            isEnableShowLastFrame = true
            if (isEnableShowLastFrame) {
                field = value
                previewImgView?.let {
                    it.setImageDrawable(BitmapDrawable(resources, value))
                    it.visibility = View.VISIBLE
                }
                progressBar_connectionLoading?.visibility = View.GONE
                Log.d(TAG, "setPreviewBitmap: 設定預覽圖片")
            }
        }


    //動態偵測相關
    private var motionTimer: MotionCount? = null
    /**
     * The icon is shown by motion events and hidden by MotionCount; motionTimer is non-null only
     * while that two-second countdown is running.
     */
    var iv_motionStatus:ImageView?=null
        private set
    private var iv_pmDot:ImageView? = null

    private var iv_wifiStatus:ImageView? = null
    private var vg_pm:ViewGroup? = null
    private var iv_batteryStatus:ImageView? = null
    private var tv_batteryValue:TextView? = null
    private var iv_humidityStatus:ImageView? = null
    private var iv_recStatus:ImageView? = null
    private var tv_recTextView:TextView? = null
    private var iv_temperStatus:ImageView? = null
    private var iv_pmStatus:ImageView? = null
    private var iv_relay_stream:ImageView? = null

    private var tv_humidityValue:TextView? = null
    private var tv_temperValue:TextView? = null
    private var tv_pmValue:TextView? = null

    /**
     * Its visibility serves as state: setLoadingViewClose acts only while it is VISIBLE.
     * setRecordingStatus, setMonitoringAndRecordingStatus and setWifiBatCapStatus all treat
     * VISIBLE as "not streaming" and show gray or unknown states.
     */
    var vg_connectionStatusContainer:ViewGroup? = null
        private set
    private var iv_connectionStatus:ImageView? = null

    //連接等待以及icon
    private var tv_connectionInfo:TextView? = null
    private var progressBar_connectionLoading:ProgressBar? = null

    //設備名及時間
    private var tv_deviceName:TextView? = null
    private var tv_deviceTime:TextView? = null

    //fps幀率
    private var tv_fps:TextView? = null

    private var vg_alarmSpeakerIconContainer:ViewGroup? = null
    private var iv_alarmSpeakerIconTootggleButton:ImageView? = null

    private var vg_audioRecorderIconContainer:ViewGroup? = null
    private var iv_audioRecorderIconTootgleButton:ImageView? = null
    /**
     * Its arc is updated from RecordPlayThread while audio is being sent, and reset to 0 when
     * sending stops.
     */
    private var v_audioRecorderIconBorderView:TwoWayAudioIconBorderCanvasView? = null


    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    /**
     * Read each time a click arrives rather than captured, so setOpenCloseDockPanelCallBack can be
     * called before or after the delegate's listeners are installed.
     */
    private var clickCallBackFunction: ClickCallBackFunction? = null

    /**
     * The handler is created before initOneLiveView, so it already exists when any data manager
     * callback posts to it.
     */
    constructor(context: Context?) : super(context!!, null) {
        myViewHandler = MyViewHandler(this)
        initOneLiveView(context!!)
    }

    /**
     * The XML attributes are read into the fields before initOneLiveView, so the setView call at
     * the end of init applies them at once.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.OneLiveView, 0, 0)
        isKeepRatio = array.getBoolean(R.styleable.OneLiveView_isKeepRatio, DEFAULT_IS_KEEP_RATIO)
        isShowDeviceName = array.getBoolean(R.styleable.OneLiveView_isShowDeviceName, DEFAULT_IS_SHOW_DEVICE_NAME)
        isShowDeviceTime = array.getBoolean(R.styleable.OneLiveView_isShowDeviceTime, DEFAULT_IS_SHOW_DEVICE_TIME)
        array.recycle()
        myViewHandler = MyViewHandler(this)
        initOneLiveView(context)
    }

    constructor(mContext: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(mContext!!, attrs, defStyleAttr) {
        myViewHandler = MyViewHandler(this)
        initOneLiveView(mContext)
    }

    /**
     * Delegate taps are forwarded here. The 360 and fisheye delegates report only single taps,
     * while the original-view delegate reports both single and double taps through
     * initOpenCloseBottomDockPanelCallBack.
     */
    interface ClickCallBackFunction {
        fun singleClickCallBackFunction()
        fun doubleClickCallBackFunction()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "OneLiveView_onDetachedFromWindow")
    }

    // 倒數結束後隱藏動態偵測圖示
    private inner class MotionCount(millisInFuture:Long,countDown:Long): CountDownTimer(millisInFuture,countDown) {

        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Clearing motionTimer lets the next motion event start a new countdown. Events that
         * arrive while a countdown runs do not extend it: with events at 0 s and 1.5 s, the icon
         * still hides at 2 s.
         */
        override fun onFinish() {
            iv_motionStatus?.visibility = View.INVISIBLE
            motionTimer = null
        }
    }

    /**
     * Holds only a weak reference, so queued messages do not keep a discarded view alive. Once the
     * view has been collected, its messages are silently dropped.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView> = WeakReference(oneLiveView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val oneLiveView = weakReference.get()
            if (oneLiveView != null) {
                oneLiveView.myViewHandleMessage(this, msg)
            }
        }
    }

    /**
     * Named values for the what codes that myViewHandleMessage switches on (1 recording, 2
     * monitoring, 3 connection lost, 4 video lost, 5 connection status, 6 fps, 7 wifi and battery,
     * 8 playback). The senders in this class pass the same numbers as literals.
     */
    companion object {
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE =
            1           // 錄影狀態改變
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE =
            2          // 監控狀態改變
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_CONNECTION_LOST =
            3                   // 連線問題
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST = 4
        private const val VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS =
            5          // 顯示連接狀態
        private const val VIEW_HANDLER_MESSAGE_WHAT_SHOW_FPS = 6
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE =
            7       // 顯示電量和wifi狀態
        private const val VIEW_HANDLER_MESSAGE_WHAT_CAM_NEED_CHANGE_STREAM2 = 8

        private const val BUNDLE_DATA_KEY_FPS = "fps"
        private const val BUNDLE_DATA_KEY_DEVICEID = "deviceid"
    }

    /**
     * Builds the data manager and its callback bridge, inflates and looks up the child views, then
     * applies the display flags. findViews must come before setView because setView changes the
     * visibility of those views.
     */
    private fun initOneLiveView(context: Context?) {
        if (context == null) {
            Log.e(TAG, "[Error]Parameter:context  is null")
            return
        }

        myContext = context
        //初始化
        dataManager = SingleLiveViewDataManager(context)
        // These overrides run on whatever thread SingleLiveViewDataManager calls them from. Work
        // that touches views is moved to the UI thread with runOnUiThread or myViewHandler, and
        // the plain command results are passed straight on to oneViewCallBackFunction.
        dataManager!!.setCallBackFunction(object : SingleLiveViewDataManager.SingleViewDataManagerCallBackFunction{
            override fun changeMonitorStatusCommandCallback( requestId: Int, commandResult: Boolean) {
                oneViewCallBackFunction?.changeMonitorStatusCommandCallback(requestId,commandResult)
            }

            override fun getMonitorStatusCommandCallback( requestId: Int, commandResult: Boolean) {
                oneViewCallBackFunction?.getMonitorStatusCommandCallback(requestId,commandResult)
            }

            override fun changeStreamCommandCallback(requestId: Int, isStream1: Boolean, commandResult: Boolean) {
                oneViewCallBackFunction?.changeStreamCommandCallback(requestId,isStream1,commandResult)
            }

            override fun changeCV2StatusCommandCallback(
                requestId: Int,
                settingVaule : Boolean,
                isSuccess: Boolean
            ) {
                oneViewCallBackFunction?.changeCV2StatusCommandCallback(requestId,settingVaule,isSuccess)

            }
            override fun changeEmailStatusCommandCallback(
                requestId : Int,
                settingVaule : Boolean,
                isSuccess : Boolean
            ) {
                oneViewCallBackFunction?.changeEmailStatusCommandCallback(requestId, settingVaule, isSuccess)
            }

            override fun getEmailStatusCommandCallback(
                requestId: Int,
                isEnable: Boolean
            ) {
                oneViewCallBackFunction?.getEmailStatusCommandCallback(requestId, isEnable)
            }

            override fun getCV2StatusCommandCallback(requestId: Int, isEnable: Boolean) {
                oneViewCallBackFunction?.getCV2StatusCommandCallback(requestId,isEnable)
            }

            // The toggle changes only when the camera accepts the command. setView then shows or
            // hides the microphone container, and the result is reported either way.
            override fun changeTwoWayAudioTriggerCommandCallback(requestId: Int,isEnable: Boolean, isSuccess: Boolean) {
                if(isSuccess){
                    isTwoWayAudioTootgle = isEnable
                    setView()
                }
                oneViewCallBackFunction?.twoWayAudioCommandCallback(requestId,isEnable,isSuccess)
            }

            override fun changeAlarmSpeakerCommandCallback(
                requestId: Int,
                isEnable: Boolean,
                isSuccess: Boolean
            ) {
                oneViewCallBackFunction?.alarmSpeakerCommandCallback(requestId,isEnable,isSuccess)
            }


            // Runs only when a host listener is set. It refreshes the overlay through
            // showConnectionSatus, which posts message 5 and reports the connection status, before
            // telling the host.
            override fun linceseExpired() {
                if (oneViewCallBackFunction != null) {
                    val deviceInfoBean: MyDeviceInfoBean? =
                        GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
                    showConnectionSatus(deviceInfoBean!!)
                    oneViewCallBackFunction?.linceseExpired()
                }

            }

            // Receives every decoded frame and filters it by isHDecode. In hardware mode only
            // dataType 2 passes. In software mode only dataType 1 passes, and it is also
            // timestamped for the fps counter.
            override fun setImageDate(videoData: DeviceVideoInfoBaseBean) {

                if (isHDecode) {
                    if(videoData.dataType != 2)
                        return
                }else{
                    if (videoData.dataType != 1)  //video 格式不對，就不需要render
                        return
                    else{
                        // setLoadingViewClose returns at once unless the overlay is visible, so
                        // calling it on every frame costs little. It hides the overlay again after
                        // a reconnect once a first frame has been seen.
                        if (isGotFirstFrame()) {
                            setLoadingViewClose()
                        }

                    }
                    var currentTimeStamp = System.currentTimeMillis()

                    // Keeps at most 200 timestamps by dropping the oldest one, which is enough for
                    // the one-second window the fps timer counts.
                    synchronized(videoTimeList) {
                        if (videoTimeList.size >= 200) {
                            videoTimeList.removeAt(0)
                        }
                        videoTimeList.add(currentTimeStamp)
                    }

                }

                // Frames that pass the filter go to the current delegate; with no delegate they
                // are discarded.
                if (liveViewDelegate != null) {

                    liveViewDelegate!!.setData(videoData)
                }
                if(videoData.dataType ==2){
                    if(liveViewDelegate !is ILiveViewDelegateHDecode){
                        Log.w(TAG,"很怪耶~怎麼會有影像資料是raw data,但是我的drawer 是yuv的??怪?")
                    }
                }

            }

            // Turns each camera audio packet into AudioTrack playback, creating the player from
            // the first packet's format.
            override fun setAudioDate(deviceAudioInfoBean: DeviceAudioInfoBean) {
                val data = deviceAudioInfoBean.data
                val data_size = deviceAudioInfoBean.data_size
                val data_type = deviceAudioInfoBean.data_type
                val deviceId = deviceAudioInfoBean.deviceId
                val bytes_per_sample = deviceAudioInfoBean.bytes_per_sample
                val sample_rate = deviceAudioInfoBean.sample_rate
                val channel_mode = deviceAudioInfoBean.channel_mode

                // The AudioTrack is made on demand from the packet's format and started right
                // away. If creation fails, the packet is dropped and the next packet tries again.
                if (audioPlayer == null) {
                    audioPlayer =
                        audioPlayerInit(sample_rate, bytes_per_sample, channel_mode)
                    if (audioPlayer == null) {
                        Log.e(
                            TAG,
                            String.format(
                                "AudioPlayerInit failed---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate,
                                bytes_per_sample,
                                channel_mode
                            )
                        )
                        return
                    }else{
                        Log.i(
                            TAG,
                            String.format(
                                "AudioPlayerInit success---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate,
                                bytes_per_sample,
                                channel_mode
                            )
                        )
                        audioPlayer?.play()

                    }
                } else {
                    // Copies only the first data_size bytes into a new array, so the queued task
                    // does not depend on the bean's buffer after this callback returns.
                    val data_like_new = ByteArray(data_size.toInt())
                    System.arraycopy(data, 0, data_like_new, 0, data_size.toInt())

                    threadPoolExecutor_playAudioData.execute {
                        // Plays when in full-duplex mode or when the microphone thread is not
                        // running. It stops early if the player is released or leaves the playing
                        // state.
                        if (isFullDuplex || !mAudioIsRecordingThreadFlag){
                            var dataLength = data_like_new.size
                            while (audioPlayer != null && audioPlayer!!.playState ==  AudioTrack.PLAYSTATE_PLAYING){
                                if (dataLength <= 0)
                                    break
                                // AudioTrack.write may accept fewer bytes than offered, so the
                                // offset moves by what was written. For a 320-byte packet where
                                // the first write takes 200 bytes, the second write starts at
                                // offset 200 with 120 bytes left.
                                dataLength -= audioPlayer!!.write(data_like_new,data_like_new.size - dataLength,dataLength)
                            }
                        }else{
                            if (!isFullDuplex)
                                Log.d(TAG,"現在auido模式是半雙工,所以不做播放audio的行為")
                        }
                    }
                }
            }

            // Text updates are moved to the UI thread because this callback can arrive on another
            // thread.
            override fun setDeviceName(text: String) {
                (myContext as Activity).runOnUiThread(Runnable {
                    tv_deviceName?.text = text
                })
            }

            override fun setConnectionInfoText(text: String) {
                (myContext as Activity).runOnUiThread {
                    tv_connectionInfo?.text = text
                }
            }

            // Only forwards the timestamp to the host on the UI thread. tv_deviceTime is set
            // separately through the public setDeviceTime.
            override fun setDeviceTime(timestamp: Long) {
                (myContext as Activity).runOnUiThread { //更新timestamp
                    if (oneViewCallBackFunction != null) {
                        oneViewCallBackFunction!!.changeDeviceTime(timestamp)
                    }
                }
            }

            // Maps device events to view updates. Motion shows the icon, and IO and GPIO events go
            // straight to the host. Recording, monitoring, connection-lost, video-lost, status and
            // playback events become handler codes 1, 2, 3, 4, 7 and 8, so the views change on the
            // handler's thread.
            override fun hasEventHappen(eventType: Int, timeUTC: Long, eventJsonString: String) {

                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MOTION_DETECTED.ordinal) {
                    if (iv_motionStatus != null) {
                        iv_motionStatus!!.setVisibility(View.VISIBLE)
                    }
                    // A countdown is started only if none is running, so the icon hides two
                    // seconds after the first motion event of a burst.
                    if (motionTimer == null) {
                        motionTimer = MotionCount(2000, 1000)
                        motionTimer?.start()
                    }

                }


                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_IO.ordinal) {
                   oneViewCallBackFunction?.getIoTriggerCallback()

                }
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RECORDING_STATUS.ordinal) {
                    val message = Message()
                    val bundle =  Bundle()
                    bundle.putLong("deviceid", mdeviceId)
                    message.what = 1
                    message.data = bundle
                    myViewHandler.sendMessage(message)
                }

                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MONITORING_CHANGED.ordinal) {
                    val message = Message()
                    val bundle =  Bundle()
                    bundle.putLong("deviceid", mdeviceId)
                    message.what = 2
                    message.data = bundle
                    myViewHandler.sendMessage(message)
                }

                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_CONNECTION_LOST.ordinal) {
                    val message = Message()
                    val bundle =  Bundle()
                    bundle.putLong("deviceid", mdeviceId)
                    message.what = 3
                    message.data = bundle
                    myViewHandler.sendMessage(message)
                }
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_VIDEO_LOST.ordinal) {
                    val message = Message()
                    val bundle =  Bundle()
                    bundle.putLong("deviceid", mdeviceId)
                    message.what = 4
                    message.data = bundle
                    myViewHandler.sendMessage(message)
                }
                // Status events are shown only while the current bean reports connected.
                // Otherwise, the wifi and battery icons keep the unknown state set by the
                // disconnection paths.
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_OPAL_STATUS.ordinal) {
                    if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED == mDeviceInfoBean.connectStatus) {
                        val message = Message()
                        val bundle =  Bundle()
                        bundle.putLong("deviceid", mdeviceId)
                        message.what = 7
                        message.data = bundle
                        myViewHandler.sendMessage(message)

                    }
                }

                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_GPIO_INFO.ordinal) {
                    if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED == mDeviceInfoBean.connectStatus) {
                        oneViewCallBackFunction?.getIoDetailInfoCallback()

                    }
                }
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RS_HW_DEVICE_PLAYBACK.ordinal) {
                    val message = Message()
                    val bundle =  Bundle()
                    bundle.putLong("deviceid", mdeviceId)
                    message.what = 8
                    message.data = bundle
                    myViewHandler.sendMessage(message)

                }

            }

            override fun setTextOverlapInfos(textOverlapInfos: List<DeviceVideoInfoBaseBean.TextOverlapInfo>) {
                oneViewCallBackFunction?.showTextOverlapInfos(textOverlapInfos)
            }

            // Switching the decoder flips which dataType the frame filter accepts and whether the
            // fps text is shown.
            override fun changeDecoderCommandCallback(requestId: Int, isSoftwareDecoder: Boolean, commandResult: Boolean) {
                isHDecode = !isSoftwareDecoder
                oneViewCallBackFunction?.changeDecoderCommandCallback(requestId, isSoftwareDecoder, commandResult)
            }

            // Posts code 5 so the overlay is rebuilt from the registry bean, then passes this
            // bean's status to the host.
            override fun showConnectionSatus(myDeviceInfoBean: MyDeviceInfoBean) {

                val message = Message()
                val bundle =  Bundle()
                bundle.putLong("deviceid", mdeviceId)
                message.what = 5
                message.data = bundle
                myViewHandler.sendMessage(message)


                oneViewCallBackFunction?.showConnectResult(myDeviceInfoBean.connectStatus)
            }

        })

        // Both steps run after the callbacks are registered; setView also sets the connection
        // container's background when an enum has been given.
        findViews()
        setView()

    }




    /**
     * Inflates one_liveview_layout into this FrameLayout with attachToRoot true, so the returned
     * view is this layout itself and view.findViewById and this.findViewById search the same tree.
     * Each "as" cast throws if an id is missing from the layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun findViews() {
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

        // Push-to-talk: pressing starts capture and sending, and releasing or cancelling stops it.
        // The listener always returns false.
        iv_audioRecorderIconTootgleButton?.setOnTouchListener { view, event ->

            when (event.action) {
                //当按钮被按下的时候的操作
                MotionEvent.ACTION_DOWN -> {
                    // The flag guards against a second ACTION_DOWN starting another recorder and
                    // thread while one is already running.
                    if(!mIsSendAudioToCam){
                        mIsSendAudioToCam = true

                        // Called before the extension is chosen, because audioRecordInit inside it
                        // sets mMicAudioType from the device codec.
                        startSendAudioData()

                        if(isSaveRecordDataToFile){
                            try {
                                val fileExtension = when(mMicAudioType){
                                    GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW-> ".g711"
                                    GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_AAC -> ".aac"
                                    else -> ".audio"
                                }
                                val file = File(myContext.getExternalFilesDir("temp"),"recordAudioData$fileExtension")

                                Log.i(TAG, "saveRecordDataToFile_Write File:$file")
                                // FileOutputStream creates the file or truncates an existing one,
                                // so each press replaces the previous recording.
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
                    if(drawableBtnAudioActive != null){
                        (view as ImageView).setImageDrawable(drawableBtnAudioActive)
                    }else{
                        (view as ImageView).setImageResource(R.drawable.btn_audio_active)
                    }
                }
                //当按钮被放开的时候的动作
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if(mIsSendAudioToCam){
                        mIsSendAudioToCam = false
                        // stopSendAudioData joins the record thread before the file is flushed and
                        // closed, so no chunk is written to the stream after it is closed.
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
                    if(drawableBtnAudioNormal != null){
                        (view as ImageView).setImageDrawable(drawableBtnAudioNormal)
                    }else{
                        (view as ImageView).setImageResource(R.drawable.btn_audio_normal)
                    }
                }
            }
            false
        }

        iv_alarmSpeakerIconTootggleButton?.setOnTouchListener { view, event ->

            when (event.action) {
                //当按钮被按下的时候的操作
                MotionEvent.ACTION_DOWN -> {
                    // Press-and-hold siren: ACTION_DOWN sends enable and ACTION_UP sends disable,
                    // both on ThreadPoolUtil's pool so the network command stays off the UI
                    // thread. mIsAlarmSpeaker blocks repeated sends while the button stays down.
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
                            dataManager?.sendCommandSetAlarmSpeakerEnable(false)
                        }
                    }
                }
            }
            false
        }

    }

    /**
     * Applies the display flags to the child views. It is called again after parameter changes,
     * two-way audio results and siren toggles.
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

        // A null enum matches no branch, which leaves the container's background as inflated.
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
     * Only makes views visible: a false flag leaves that view as it was. The battery percentage
     * text stays hidden until setWifiBatCapStatus fills it in.
     */
    private fun setWifiBatteryRecHumidityTemperView(){

        if(isShowWifiStatusIcon){
            iv_wifiStatus?.visibility = View.VISIBLE
        }
        if(isShowBatteryStatusIcon){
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
        if(isShowPmStatusIcon){
            tv_pmValue?.visibility = View.VISIBLE
            iv_pmStatus?.visibility = View.VISIBLE
            iv_pmDot?.visibility = View.VISIBLE
            vg_pm?.visibility = View.VISIBLE
        }
    }


    /**
     * Chooses the delegate in setLiveViewImplement. The three HARD_WARE_DECODE values build H264
     * delegates; FISHEYE, ORDINNARY_WITH_360_PLAYER and ORDINNARY build YUV delegates.
     */
    enum class LIVE_VIEW_DRAWING_TYPE {
        ORDINNARY, HARD_WARE_DECODE, FISHEYE, HARD_WARE_DECODE_WITH_FISHEYE, HARD_WARE_DECODE_WITH_360_PLAYER, ORDINNARY_WITH_360_PLAYER
    }

    /**
     * Each fisheye save request gets a new instance. It holds the view weakly and hands what code
     * 1 to myGeoLibFisheyeCallBackHandleMessage.
     */
    class GeoLibFisheyeCallBackHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView> = WeakReference(oneLiveView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val mDevice = weakReference.get()
            mDevice?.myGeoLibFisheyeCallBackHandleMessage(msg)
        }
    }

    /**
     * Tears down the current delegate and builds one for the requested type, attaches it to
     * viewGroupLayout and starts it. Call it before onResume, because onResume passes the
     * isHDecode value set here to the data manager.
     */
    fun setLiveViewImplement(liveViewDrawingType: LIVE_VIEW_DRAWING_TYPE) {
        ////// reset status ///////
        isHDecode = false
        isResetSurface = false

        ////// set fisheye status ////////////
        if (liveViewDelegate != null) {
            // A fisheye delegate is asked for its controller state before it is destroyed, so view
            // mode and mount type can be saved through GeoLibFisheyeCallBackHandler.
            if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView)
            //// fisheye ////////
                (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).getFishEyeControllerInfo(GeoLibFisheyeCallBackHandler(this))
            liveViewDelegate?.onDestroy()
            liveViewDelegate = null
        }

        ////// hd ////////////////////////
        if ((liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE || liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_FISHEYE || liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER) && Build.VERSION.SDK_INT > 14) {

            when (liveViewDrawingType) {
                LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER -> {
                    val my360PlayerViewH264 = My360PlayerViewH264()
                    my360PlayerViewH264.setMy360PlayerViewH264SingleTapPanAndZoomListenerCallBack { isTap ->
                        Log.e(TAG, "AAA_isTap")
                        clickCallBackFunction?.singleClickCallBackFunction()
                    }
                    liveViewDelegate = my360PlayerViewH264
                }
                LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_FISHEYE ->
                    liveViewDelegate = MyFishEyeDeWrapViewH264()
                else -> liveViewDelegate = MyOriginalViewH264()

            }


            // The background enum applies only to delegates that implement
            // ILiveViewDelegateOriginalView, so the 360 and fisheye H264 delegates keep their own
            // background.
            if (myOpenGlBackGroundEnum != null) {
                if (liveViewDelegate is ILiveViewDelegateOriginalView) {
                    (liveViewDelegate as ILiveViewDelegateOriginalView).myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                }
            }
            // Every delegate built in this branch must implement ILiveViewDelegateHDecode,
            // otherwise the cast after init throws ClassCastException.
            liveViewDelegate?.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
            (liveViewDelegate as ILiveViewDelegateHDecode).setHardwareDecodeCallbackListener(object : HdDecodeCallbackListener {
                // Decoder failures arrive off the UI thread. Each one hides the overlay on the UI
                // thread and then reports the specific failure; success only hides the overlay.
                override fun decodeError() {
                    val runOnUiThreadAction: Runnable = Runnable {
                        setLoadingViewClose()
                        oneViewCallBackFunction?.hdFailed_decodeError()
                    }
                    (myContext as Activity).runOnUiThread(runOnUiThreadAction)
                }

                override fun decodeCreateBufferFailed() {
                    val runOnUiThreadAction: Runnable = Runnable {
                        setLoadingViewClose()
                        oneViewCallBackFunction?.hdFailed_decodeCreateBufferError()
                    }
                    (myContext as Activity).runOnUiThread(runOnUiThreadAction)
                }

                override fun decodeTimeout() {
                    val runOnUiThreadAction: Runnable = Runnable {
                        setLoadingViewClose()
                        oneViewCallBackFunction?.hdFailed_decodeTimeout()
                    }
                    (myContext as Activity).runOnUiThread(runOnUiThreadAction)
                }

                override fun decodeSuccess() {
                    val runOnUiThreadAction: Runnable = Runnable {
                        setLoadingViewClose()
                    }
                    (myContext as Activity).runOnUiThread(runOnUiThreadAction)
                }
            })

            Log.d(TAG, "Create liveViewDelegate: new MyHDecodeSurfaceViewDelegate()")
            isHDecode = true
        } else {    // Ordinary
            when (liveViewDrawingType) {
                // The fisheye delegate is started first and then given the controller info saved
                // for this device, so setLiveViewImplement must run after mdeviceId is known.
                LIVE_VIEW_DRAWING_TYPE.FISHEYE -> {
                    val myFishEyeDeWrapViewYuv = MyFishEyeDeWrapViewYuv()
                    myFishEyeDeWrapViewYuv.setSingleTapPanAndZoomListenerCallBack { isTap ->
                        Log.e(TAG, "aaa_isTap_isTap_isTap")
                        clickCallBackFunction?.singleClickCallBackFunction()
                    }
                    myFishEyeDeWrapViewYuv.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, false, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyFishEyeDeWrapViewYuv()")
                    if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                        myFishEyeDeWrapViewYuv.setDeWrapToggle(true)
                    }

                    liveViewDelegate = myFishEyeDeWrapViewYuv

                    // The first-frame callback reads mDeviceInfoBean, so on the other paths it must
                    // already be set by onResume or refreshMyDeviceInfoBean, or reading it throws
                    // UninitializedPropertyAccessException.
                    mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
                    // When info exists, the delegate gets the whole bean plus its mount type and
                    // view mode, and the host is told the same pair. Without it, the delegate
                    // keeps its defaults.
                    val fisheyeControllerInfo = mDeviceInfoBean.fisheyeControllerInfo
                    if (fisheyeControllerInfo != null) {
                        val view_mode = fisheyeControllerInfo.view_mode
                        val mount_type = fisheyeControllerInfo.mount_type
                        val liveViewDelegateTemp = liveViewDelegate
                        if (liveViewDelegateTemp is ILiveViewDelegateFishEyeDeWrapView) {
                            liveViewDelegateTemp.setFishEyeControllerInfo(fisheyeControllerInfo)
                            liveViewDelegateTemp.setMountType(mount_type)
                            liveViewDelegateTemp.setViewMode(view_mode)

                            oneViewCallBackFunction?.fisheye_changeStatus(view_mode, mount_type)
                        }
                    } else {
                        Log.e(TAG, "fisheyeControllerInfo is null")
                    }

                }
                // The 360 YUV delegate is always started with PIP off and reports single taps to
                // clickCallBackFunction.
                LIVE_VIEW_DRAWING_TYPE.ORDINNARY_WITH_360_PLAYER -> {
                    val my360PlayerViewYuv = My360PlayerViewYuv()
                    my360PlayerViewYuv.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, false, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new My360PlayerViewYuv()")
                    my360PlayerViewYuv.setMy360PlayerViewYuvSingleTapPanAndZoomListenerCallBack(object : My360PlayerViewYuv.SingleTapCallBackFunction {
                        override fun getMy360PlayerViewYuvSingleTapCallBackFunction(isTap: Boolean) {
                            Log.e(TAG, "aaa_isTap_isTap_isTap")
                            clickCallBackFunction?.singleClickCallBackFunction()
                        }

                        override fun getOnSurfaceTextureAvailable() {

                        }
                    })
                    liveViewDelegate = my360PlayerViewYuv
                }
                else -> if (isUseTextureViewRender && Build.VERSION.SDK_INT >= 14) {
                    // isUseTextureViewRender is a constant true, so ORDINNARY and any other type
                    // that falls through uses this TextureView delegate.
                    val textureViewDelegate = MyOriginalViewYuv()
                    if (myOpenGlBackGroundEnum != null) {
                        textureViewDelegate.myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                    }
                    textureViewDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyTextureViewDelegate()")
                    liveViewDelegate = textureViewDelegate
                } else {
                    // Used only when isUseTextureViewRender is false; the TextureView delegate above
                    // serves ORDINNARY otherwise.
                    val glSurfaceViewDelegate = MyOriginalViewYuvWithGLSurfaceView()
                    if (myOpenGlBackGroundEnum != null) {
                        glSurfaceViewDelegate.myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                    }
                    glSurfaceViewDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyGLSurfaceViewDelegate()")
                    liveViewDelegate = glSurfaceViewDelegate
                }
            }
        }

        // Set on whichever delegate was built. It reports the first bitmap with the device id,
        // marks isGotFirstFrame and hides the overlay.
        liveViewDelegate?.setGetFirstFrameCallback { bitmap: Bitmap ->
            Log.d(TAG, "getFirstFrame, deviceId:" + mDeviceInfoBean.deviceId)
            oneViewCallBackFunction?.getFirstFrame(bitmap, mDeviceInfoBean.deviceId)
            isGotFirstFrame = true
            setLoadingViewClose()
        }


        // Starts the new delegate at once, even before the host calls this view's onResume.
        liveViewDelegate?.onResume()
    }

    /**
     * Reflects only this view's flag; the delegate keeps its own flag, which resetFirstFrameFlag
     * clears.
     */
    fun isGotFirstFrame(): Boolean {
        return isGotFirstFrame
    }

    fun setGotFirstFrame(isGotFirstFrame: Boolean) {
        this.isGotFirstFrame = isGotFirstFrame
    }

    /**
     * This method is the initial parameter.
     */
    fun setLiveViewParameter(
            isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean) {
        setLiveViewParameter(
                isShowConnectionStatusInfo, isShowDeviceName, isShowDeviceTime, isShowDebugInfo, isKeepRatio, isShowPIP, null
        )
    }

    /**
     * Stores the flags and refreshes visibility. isKeepRatio, isShowPIP and the background enum
     * reach the renderer only on the next setLiveViewImplement, and isShowDebugInfo only on the
     * next onResume.
     */
    fun setLiveViewParameter(
            isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean, openGlBackGroundEnum: MyOpenGlBackGroundEnum?) {
        this.isShowConnectionStatusInfo = isShowConnectionStatusInfo
        this.isShowDeviceName = isShowDeviceName
        this.isShowDeviceTime = isShowDeviceTime
        this.isShowDebugInfo = isShowDebugInfo
        this.isKeepRatio = isKeepRatio
        this.isShowPIP = isShowPIP
        myOpenGlBackGroundEnum = openGlBackGroundEnum

        setView()
    }

    /**
     * This method is special parameter(wifi/battery/rec/humidity...).
     */
    fun setCameraWifiBatteryRecHumidityTemperSatatusParameter(
            isShowWifiStatus: Boolean, isShowBatteryStatus: Boolean, isShowRecStatus: Boolean, isShowHumidityStatus: Boolean, isShowTemperStatus: Boolean, isShowPmStatus: Boolean) {
        // Only enables icons: calling it again with false does not hide icons that an earlier call
        // showed.
        this.isShowWifiStatusIcon = isShowWifiStatus
        this.isShowBatteryStatusIcon = isShowBatteryStatus
        this.isShowRecStatusIcon = isShowRecStatus
        this.isShowHumidityStatusIcon = isShowHumidityStatus
        this.isShowTemperStatusIcon = isShowTemperStatus
        this.isShowPmStatusIcon = isShowPmStatus

        setWifiBatteryRecHumidityTemperView()
    }

    /**
     * This method is special parameter(IMG Motion/FPS).
     */
    fun setLiveViewImgMotionAndFpsParameter(
            isShowImgMotion: Boolean, isShowFps: Boolean) {
        // Only turns features off: passing true does not restore the fps text once isShowFpsFlag
        // has gone false.
        if (!isShowImgMotion) {
            iv_motionStatus?.visibility = View.GONE
            iv_motionStatus?.setImageBitmap(null)
        }
        if (!isShowFps) {
            isShowFpsFlag = false
        }
    }

    /*
	 * This method is setting openGLView's delayTime.
	 */
    fun setRenderDelayTimeMs(ms: Int) {
        // Does nothing when no delegate exists, so call it after setLiveViewImplement.
        if (liveViewDelegate != null) liveViewDelegate!!.setRenderDelayTimeMs(ms)
    }

    /**
     * AudioTrack创建一个对象, 用来播放音频数据
     * @params 采样率
     * @params 采样位数 8位,或16位
     * @params 声道数
     */
    private fun audioPlayerInit(sampleRate: Int, bytesPerSample: Int, channelMode: Int): AudioTrack? {
        val audioTrack: AudioTrack? = null
        try {
            // The width maps to PCM encodings: 1 gives 8-bit and 2 gives 16-bit. Any other width
            // returns null, and the caller drops the packet and tries again on the next one.
            val audioFormat: Int = when (bytesPerSample) {
                1 -> AudioFormat.ENCODING_PCM_8BIT
                2 -> AudioFormat.ENCODING_PCM_16BIT
                else -> {
                    Log.e(TAG, "audioFormat 錯誤~?")
                    return null
                }
            }
            // The track is created in streaming mode with the smallest buffer the platform allows
            // for that rate and encoding. Any exception during creation ends in a null return.
            val minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat)
            Log.e(TAG, "播放緩衝區大小:$minBufferSize")
            val audioTrackTemp = AudioTrack(
                    AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat,
                    minBufferSize, AudioTrack.MODE_STREAM)
            audioTrackTemp.setStereoVolume(1.0f, 1.0f)
            return audioTrackTemp
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return audioTrack
    }

    /**
     * stop before release, as AudioTrack expects. The caller still holds the released instance
     * afterwards.
     */
    private fun audioPlayerDestroy(audioTrack: AudioTrack) {
        audioTrack.stop()
        audioTrack.release()
    }

    // 開啟打麥克風
    private fun audioRecordInit(sampleRate: Int, bytesPerSample: Int, channelMode: Int) {

        // The third parameter is passed as the AudioRecord encoding; startSendAudioData gives
        // ENCODING_PCM_16BIT. The minimum buffer is raised to 4096 bytes whenever it is 2048 or
        // below, so a platform minimum of 1280 gives 4096, while 3200 is kept as it is.
        recBufSize = AudioRecord.getMinBufferSize(sampleRate, channelMode,
                bytesPerSample)
        if (recBufSize <= 2048) {
            Log.d(TAG, "AudioRecord.getMinBufferSize()<=2048,所以要*2")
            recBufSize = 4096
        }
        // Any previous recorder and codec are released before a new recorder is built, so only one
        // AudioRecord holds the microphone.
        if (audioRecord != null) {
            audioRecordDestory()
        }
        audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, sampleRate, channelMode,
                bytesPerSample, recBufSize)

        // The codec object and the data type sent with each chunk are picked from the device's
        // microphone codec. For any other codec nothing is assigned here, and with mAudioCodec
        // null the record thread encodes and sends nothing.
        val audioCodecInfo = mDeviceInfoBean.deviceConnectResultBean?.audioCodecInfo
        if (audioCodecInfo != null) {
            when (audioCodecInfo.micCompressCodec) {
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_G711 -> {
                    mAudioCodec = GeoG711uAudioCodec()
                    mMicAudioType = GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW
                    Log.e(TAG, "[mic_audio_codec]mic audio codec is g711")
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC -> {
                    mAudioCodec = GeoAACAudioCodec()
                    mMicAudioType = GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_AAC
                    Log.e(TAG, "[mic_audio_codec]mic audio codec is AAC")
                }
                else -> {
                    Log.e(TAG, "[mic_audio_codec]not implement this mic_audio codec : " + audioCodecInfo.micCompressCodec)
                }
            }
        }
    }

    /**
     * Also clears the record thread's loop flag, so if this runs while a thread is still reading,
     * that thread leaves its loop on its next check.
     */
    private fun audioRecordDestory() {

        recBufSize = 0
        mAudioIsRecordingThreadFlag = false
        audioRecord?.release()
        audioRecord = null
        if (mAudioCodec != null) {
            mAudioCodec!!.destory()
            mAudioCodec = null
        }
    }

    /**
     * Passes frames straight to the delegate, skipping the dataType filter, the fps timestamps and
     * the overlay handling done in the data manager's callback.
     */
    fun setImageDate(dvb: DeviceVideoInfoBaseBean?) {
        if (liveViewDelegate != null) liveViewDelegate!!.setData(dvb)
    }

    /**
     * Can be called from any thread. The visibility test runs on the calling thread, while the
     * hiding and the dock refresh are posted to the UI thread.
     */
    fun setLoadingViewClose() {
        if (vg_connectionStatusContainer?.visibility == View.VISIBLE) {
            (myContext as Activity).runOnUiThread {
                vg_connectionStatusContainer?.visibility = View.GONE
                progressBar_connectionLoading?.visibility = View.GONE
                iv_connectionStatus?.visibility = View.GONE
                previewImgView?.visibility = View.GONE
                isDrawingLiveView = true
                // 刷新開啟按鈕
                oneViewCallBackFunction?.reFreshDockPanelFunction()
            }

            // Code 1 repaints the recording icon and name colors. Because the overlay may still be
            // hidden later than this message is handled, the result depends on whether the post
            // above has run yet.
            val msg = Message()
            val b = Bundle()
            b.putLong("deviceid", mdeviceId)
            msg.what = 1
            msg.data = b
            myViewHandler.sendMessage(msg)

            if (GeoDeviceManagement.findDeviceByDeviceId(mdeviceId).is_opal) {
                // OPAL devices also get message 7
                val msg7 = Message()
                val b7 = Bundle()
                b7.putLong("deviceid", mdeviceId)
                msg7.what = 7
                msg7.data = b7
                myViewHandler.sendMessage(msg7)
            }
        }
    }

    /**
     * Puts the overlay back. With last-frame mode on, the preview image shows instead of the
     * spinner, and the delegate's first-frame flag is reset so a new first frame is reported.
     */
    fun setLoadingViewOpen() {
        Log.d(TAG, "setLoadingViewOpen")
        (myContext as Activity).runOnUiThread {
            vg_connectionStatusContainer?.visibility = View.VISIBLE

            if (isEnableShowLastFrame) {
                progressBar_connectionLoading?.visibility = View.GONE
                previewImgView?.visibility = View.VISIBLE
            } else {
                progressBar_connectionLoading?.visibility = View.VISIBLE
                previewImgView?.visibility = View.GONE
            }
            iv_connectionStatus?.visibility = View.GONE
            // 刷新開啟按鈕
            oneViewCallBackFunction?.reFreshDockPanelFunction()
            tv_deviceTime?.text = ""
        }

        // The delegate's flag is reset, while this view's isGotFirstFrame stays as it was.
        liveViewDelegate?.resetFirstFrameFlag()
        val msg = Message()
        val b = Bundle()
        b.putLong("deviceid", mdeviceId)
        msg.what = 1
        msg.data = b
        myViewHandler.sendMessage(msg)
    }

    fun setLableDeviceName(text: String?) {
        tv_deviceName?.text = text
    }

    fun setDeviceTime(text: String?) {
        tv_deviceTime?.text = text
    }

    @Deprecated("")
    fun getConnection_status_container(): ViewGroup? {
        return vg_connectionStatusContainer
    }

    /**
     * Uses the newest YUV frame kept by the data manager; it is null when none is held. The
     * delegate does the saving and reports through callBackHandler.
     */
    fun snapShotAndSaveToSdCard(pictureFileUri: Uri, callBackHandler: Handler) {

        //取得現在所看的該张LiveView的最後一張yuv
        val yuvBean: DeviceVideoInfoYUVDataBean? = dataManager?.getLastImageData()
        liveViewDelegate?.snapShotAndSaveToSdCard(pictureFileUri.toString(), yuvBean, callBackHandler)
    }

    /**
     * INVISIBLE keeps the layout space. Leaving full screen forces both views VISIBLE; in hardware
     * mode the next fps message hides tv_fps again.
     */
    fun fullScreenModeHideDeviceName(isFullScreen: Boolean) {
        if (isFullScreen) {
            if (tv_deviceName?.visibility == View.VISIBLE) tv_deviceName?.visibility = View.INVISIBLE
            if (tv_fps?.visibility == View.VISIBLE) tv_fps?.visibility = View.INVISIBLE

        } else {
            tv_deviceName?.visibility = View.VISIBLE
            tv_fps?.visibility = View.VISIBLE
        }
    }

    // Returns false when the delegate has no fisheye dewarp support.
    fun setFisheyeDewrapToggle(isOpenDewarp: Boolean): Boolean {
        return if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setDeWrapToggle(isOpenDewarp)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setFisheyeDewrapToggle is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView")
            false
        }
    }

    /**
     * Like setFisheyesetMountType, it succeeds only on a fisheye dewarp delegate and returns false
     * otherwise.
     */
    fun setFisheyesetViewMode(viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?): Boolean {
        return if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setViewMode(viewMode)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setFisheyesetViewMode is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView")
            false
        }
    }

    fun setFisheyesetMountType(mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?): Boolean {
        return if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setMountType(mountType)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setFisheyesetMountType is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView")
            false
        }
    }


    /**
     * isOpenPip is recorded only when the delegate accepts the change.
     */
    fun setLiveViewPIPVisible(isOpenPip: Boolean): Boolean {
        return if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            this.isOpenPip = isOpenPip
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setPIPVisible(isOpenPip)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setLiveViewPIPVisible is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView")
            false
        }
    }

    /**
     * Passes the parent's size to the original-view delegate so it can size its PIP and pan-zoom;
     * other delegates return false.
     */
    fun resetLiveViewPIPViewSize(parentViewWidth: Int, parentViewHeight: Int): Boolean {
        return if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setPIPViewAndPanZoomListener(parentViewWidth, parentViewHeight)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setPIPViewAndPanZoomListener is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView or AbstartLiveViewDelegateHardWareDecode")
            false
        }
    }

    fun setOpenCloseDockPanelCallBack(clickListener: ClickCallBackFunction?) {
        this.clickCallBackFunction = clickListener
    }

    /**
     * Installs the delegate's tap listener and forwards its single and double clicks to the host.
     * Returns false for delegates that are not original views, such as the 360 and fisheye ones.
     */
    fun initOpenCloseBottomDockPanelCallBack(): Boolean {
        return if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setOpenCloseBottomToolBarListener()
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setClickCallBack(object : AbstractLiveViewDelegateOriginalView.ClickCallBackFunction {
                override fun singleClickCallBackFunction() {
                    Log.e(TAG, "AAA_singleClickCallBackFunction")
                    // this@OneLiveView reads the outer field at click time, so a listener set
                    // later is still used.
                    this@OneLiveView.clickCallBackFunction?.singleClickCallBackFunction()

                }

                override fun doubleClickCallBackFunction() {
                    Log.e(TAG, "AAA_doubleClickCallBackFunction")
                    this@OneLiveView.clickCallBackFunction?.doubleClickCallBackFunction()

                }
            })
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]initOpenCloseBottomDockPanelCallBack is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView or AbstartLiveViewDelegateHardWareDecode")
            false
        }
    }

    fun doFisheyeDewarpPanTilt(controlPadWidth: Float, controlPadHeight: Float, touchStartX: Float, touchStartY: Float, touchEndX: Float, touchEndY: Float, detalX: Float, detalY: Float) {
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).doPanTilt(controlPadWidth, controlPadHeight, touchStartX, touchStartY, touchEndX, touchEndY, detalX, detalY)
        }
    }
    /**
     * Only the YUV fisheye delegate supports zoom here; on the H264 fisheye delegate the call does
     * nothing.
     */
    fun doFisheyeDewarpZoom(controlPadWidth: Float, controlPadHeight: Float, touchX: Float, touchY: Float, zoom: Float) {
        if (liveViewDelegate is MyFishEyeDeWrapViewYuv) {
            (liveViewDelegate as MyFishEyeDeWrapViewYuv).doZoom(controlPadWidth, controlPadHeight, touchX, touchY, zoom)
        }
    }

    // 處理 onResume
    fun onResume(deviceInfoBean: MyDeviceInfoBean?, isStream1: Boolean, enableAudio: Boolean) {
        // Defaults isUseFfmpegWithMediacodec to false.
        onResume(deviceInfoBean, isStream1, enableAudio, false)
    }

    // 處理 onResume
    fun onResume(deviceInfoBean: MyDeviceInfoBean?, isStream1: Boolean, enableAudio: Boolean, isUseFfmpegWithMediacodec: Boolean) {
        // With a null bean the call returns before anything starts, including the fps timer.
        if (deviceInfoBean == null) {
            Log.d(TAG, "onResume()_deviceInfoBean is null?!")
            return
        }
        // The registry bean is preferred; the caller's bean is kept only when the registry has no
        // entry for this id.
        mdeviceId = deviceInfoBean.deviceId
        // A camera opened by another app is not in the registry: its own bean stands.
        mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId) ?: deviceInfoBean
        val hostName = mDeviceInfoBean.hostname
        // isHDecode comes from the last setLiveViewImplement, so the data manager starts in the
        // decode mode the delegate expects.
        dataManager?.onResume(mdeviceId, isStream1, isHDecode, enableAudio, isUseFfmpegWithMediacodec)
        isResetSurface = false
        // Debug text replaces the name label until message 5 rewrites it.
        if (isShowDebugInfo) if (isHDecode) {
            tv_deviceName?.text = hostName + cameraName + ":" + mdeviceId + " 已連線(showView:HardwareDecode)"
        } else tv_deviceName?.text = hostName + cameraName + ":" + mdeviceId + " 已連線(showView:SoftwareDecode)"
        // Resumes a player paused by onPause; before the first audio packet there is no player
        // yet.
        audioPlayer?.play()
        val refreshDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
        // The license check reads the registry copy, not the caller's bean.
        if (refreshDeviceInfoBean?.connectStatus == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
            oneViewCallBackFunction?.linceseExpired()
            Log.d(TAG, "licenseExpireTime_a_發生在singleView,直接back回上一頁 ")
        }
        // Queues codes 1, 2 and 5, plus 7 for devices with is_opal set, so recording colors,
        // monitoring, the overlay and the wifi/battery icons are refreshed from the registry once
        // per resume.
        var message = Message()
        // 創建一個用於存儲數據的 Bundle
        var bundle = Bundle()
        // 放入 deviceid
        bundle.putLong("deviceid", mdeviceId)
        message.what = 1
        message.data = bundle
        myViewHandler.sendMessage(message)

        message = Message()
        Bundle().putLong("deviceid", mdeviceId)
        message.what = 2
        message.data = bundle
        myViewHandler.sendMessage(message)

        message = Message()
        // 創建一個用於存儲數據的 Bundle
        bundle = Bundle()
        // 放入 deviceid
        bundle.putLong("deviceid", mdeviceId)
        message.what = 5
        message.data = bundle
        myViewHandler.sendMessage(message)

        //isOpalData
        if (refreshDeviceInfoBean?.is_opal == true) {
            message = Message()
            // 創建一個用於存儲數據的 Bundle
            bundle = Bundle()
            // 放入 deviceid
            bundle.putLong("deviceid", mdeviceId)
            message.what = 7
            message.data = bundle
            myViewHandler.sendMessage(message)
        }

        // 啟動計時器，每秒執行一次
        fpsTimer?.cancel()
        // Any earlier timer is cancelled just above, so only one fps timer runs. It starts after
        // 100 ms and repeats every 1000 ms on its own thread.
        fpsTimer = Timer()
        fpsTimer?.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // The list is copied under the lock, then counted outside it, so the frame
                    // callback is held up only for the copy.
                    var videoTimeListCache = synchronized(videoTimeList) { ArrayList(videoTimeList) }
                    // Reversed so the newest timestamp comes first, letting the loop stop at the
                    // first one outside the window.
                    videoTimeListCache.reverse()
                    if (videoTimeListCache.isEmpty()) return
                    // 獲取當前時間
                    val currentTime = System.currentTimeMillis()
                    // 遍歷陣列
                    var count = 0
                    // Counts frames no more than 1000 ms from now. With timestamps at now-50,
                    // now-400, now-900 and now-1200, the count is 3 and the loop stops at
                    // now-1200. An empty list sends no message.
                    for (timestamp in videoTimeListCache) {
                        // 檢查是否在一秒內
                        if (abs(timestamp - currentTime) <= 1000) {
                            count++
                        } else {
                            break
                        }
                    }
                    var message = Message()
                    // 創建一個用於存儲數據的 Bundle
                    var bundle = Bundle()
                    // 放入 deviceid 與 fps
                    bundle.putLong("deviceid", mdeviceId)
                    bundle.putInt("fps", count)
                    message.what = 6
                    message.data = bundle
                    myViewHandler.sendMessage(message)
                    videoTimeListCache[0]
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "fpsTimer() has exception?")
                    e.printStackTrace()
                }
            }
        }, 100, 1000)
        // The relay icon follows the caller's bean, not the registry copy.
        if (deviceInfoBean.relayStatusType == Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA) {
            iv_relay_stream?.visibility = VISIBLE
        } else iv_relay_stream?.visibility = GONE
    }

    /**
     * Sets the id and bean without starting anything. This lets setLiveViewImplement's fisheye
     * branch and first-frame callback run before onResume.
     */
    fun refreshMyDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean) {
        mdeviceId = deviceInfoBean.deviceId
        mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
    }

    // 處理 onPause
    fun onPause() {
        // Stops the data flow first, then asks a fisheye delegate to report its controller state,
        // pauses the delegate, pauses audio and cancels the fps timer; onResume creates a new
        // timer.
        dataManager?.onPause()
        if (liveViewDelegate != null) {
            // The state comes back through GeoLibFisheyeCallBackHandler and is stored per device,
            // so the next FISHEYE setup restores the same view mode and mount type.
            if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).getFishEyeControllerInfo(GeoLibFisheyeCallBackHandler(this))
            }
            liveViewDelegate!!.onPause()
            isDrawingLiveView = false
        }
        audioPlayer?.pause()
        if (fpsTimer != null) {
            fpsTimer!!.cancel()
            fpsTimer = null
        }
    }

    // 處理 onDestroy
    fun onDestroy() {
        // Order of teardown: the player is released, an active two-way session is turned off
        // through the data manager, the data manager is destroyed, microphone capture is joined
        // and released, and the playback executor is shut down.
        audioPlayer?.let {
            audioPlayerDestroy(it)
        }
        //釋放 TwoWayAudio 音訊
        if (isTwoWayAudioTootgle) {
            // The off command is sent and the local flag is cleared right away, without waiting
            // for the command's callback.
            triggerTwoWayAudio(false)
            isTwoWayAudioTootgle = !isTwoWayAudioTootgle
        }
        // After the two-way release above, which sends through the data manager's pool.
        dataManager?.onDestroy()

        stopSendAudioData()

        // The executor is a final val and cannot be restarted, so playback cannot resume on this
        // instance after onDestroy.
        threadPoolExecutor_playAudioData.shutdown()

        liveViewDelegate?.onDestroy()

        if (fpsTimer != null) {
            fpsTimer!!.cancel()
            fpsTimer = null
        }
    }

    // 處理 TwoWayAudio
    fun triggerTwoWayAudio(isOn: Boolean): Int {
        // Returns the data manager's request id, or -1 without one. The microphone button appears
        // only after the callback reports success.
        return dataManager?.sendTwoWayAudioTriggerCommand(isOn) ?: -1
    }

    // 處理 AlarmSpeaker
    fun triggerAlarmSpeaker(isOn: Boolean) {
        // Only shows or hides the siren button; no command is sent here.
        isAlarmSpeakerTootgle = isOn
        setView()
    }

    // 重置 GV-Access
    fun initGVAccessViewGroupAndView() {
        // Hides the microphone container, button and border. A later setView can re-show the
        // container, but the button and border stay hidden.
        vg_audioRecorderIconContainer?.visibility = GONE
        iv_audioRecorderIconTootgleButton?.visibility = GONE
        v_audioRecorderIconBorderView?.visibility = GONE
    }

    // 開始發送音訊
    fun beginStartSendAudioData() {
        // Same as the button press, but without opening the debug recording file.
        mIsSendAudioToCam = true
        startSendAudioData()
    }

    // 結束發送音訊
    fun releaseStopSendAudioData() {
        mIsSendAudioToCam = false
        stopSendAudioData()
    }


    /**
     * Picks sample rate and channel layout from the device's microphone format. It then starts a
     * recorder and a new RecordPlayThread. With no codec info or an unknown format, nothing starts
     * and the send flag stays as the caller set it.
     */
    private fun startSendAudioData() {
        var sampleRate = 8000 //預設取樣率為8KHz
        var channelMode = AudioFormat.CHANNEL_IN_MONO
        var canRecordFlag = false

        val deviceConnectResultBean = mDeviceInfoBean.deviceConnectResultBean

        val audioCodecInfo = deviceConnectResultBean?.audioCodecInfo
        if(audioCodecInfo !=null){
            // Every branch that enables recording sets both rate and channel mode, so the defaults
            // above never reach audioRecordInit. With 16-bit PCM, 16K_16B_2H at 16000 Hz stereo
            // gives 16000 × 2 channels × 2 bytes = 64000 bytes per second.
            when(audioCodecInfo.micFormat){
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 8000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B_2H -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRate = 8000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 16000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B_2H -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRate = 16000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_24K_16B -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 24000
                }
                else->{
                    Log.e(TAG,"[mic_audio_codec]setting sampleRate and channelMode occur error?!")
                }
            }
        }

        // The loop flag is set before start, so the new thread does not see false on its first
        // check and exit.
        if (canRecordFlag) {
            audioRecordInit(sampleRate, AudioFormat.ENCODING_PCM_16BIT, channelMode)
            mAudioIsRecordingThreadFlag = true
            mRecordPlayThread = RecordPlayThread()
            mRecordPlayThread?.start()
        } else {
            Log.e(TAG, "[mic_audio_codec]audioRecordInit() don't succeed")
        }
    }

    /**
     * Safe to call when nothing is recording: the join is skipped for a null thread and the
     * release handles a null recorder.
     */
    private fun stopSendAudioData() {
        mAudioIsRecordingThreadFlag = false
        try {
            // Blocks the caller until the thread's current read returns and it leaves the loop.
            // Releasing the recorder only after that keeps the thread from reading a released
            // AudioRecord.
            mRecordPlayThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        audioRecordDestory()
    }

    /**
     * 設置 Cv2 功能的啟動狀態。
     * @return 無 dataManager 時為 -1
     */
    fun sendCommandToChangeCv2Status(isEnable:Boolean) :Int{
        // The command wrappers return the data manager's request id, which the matching
        // OneViewCallBackFunction result carries back, or -1 when there is no data manager.
        return dataManager?.sendCommandToChangeCv2Status(isEnable) ?: -1
    }

    /**
     * 取得 Cv2 功能的啟動狀態。
     * @return 無 dataManager 時為 -1
     */
    fun sendCommandToGetCv2Status() :Int{
        return dataManager?.sendCommandToGetCv2Status() ?: -1
    }

    /**
     * 設置email-setting 功能的啟動狀態。
     * @return 無 dataManager 時為 -1
     */
    fun sendCommandToChangeEmailStatus(isEnable:Boolean) :Int{
        return dataManager?.sendCommandToChangeEmailStatus(isEnable) ?: -1
    }

    /**
     * 取得 email-setting 功能的啟動狀態。
     * @return 無 dataManager 時為 -1
     */
    fun sendCommandToGetEmailStatus() :Int{
        return dataManager?.sendCommandToGetEmailStatus() ?: -1
    }

    /**
     * 設置 alarm speaker 功能的啟動狀態。
     * @return 無 dataManager 時為 -1
     */
    fun sendCommandToChangeAlarmSpeaker(isEnable:Boolean) :Int{
        return dataManager?.sendCommandSetAlarmSpeakerEnable(isEnable) ?: -1
    }

    /**取得目前連線的監看狀態。*/
    fun getMonitorStatus(): Int {
        // Returns -1 when there is no data manager; otherwise it returns the manager's value.
        return dataManager?.getMonitorStatus() ?: -1
    }

    /**
     * 中斷設備連線
     */
    fun disconnectDevice() {
        dataManager?.disconnectDevice()
    }

    /**
     * 執行中的串連，從主要資料傳輸，變為次要資料傳輸。
     */
    fun changeToStreaming2(): Int {
        return dataManager?.changeToStreaming2() ?: -1
    }
    /**
     * 執行中的串連，從次要資料傳輸，變為主要資料傳輸。
     */
    fun changeToStreaming1(): Int {
        return dataManager?.changeToStreaming1() ?: -1
    }

    /**
     * 傳送 trigger audio 命令給設備，協商:不可播放音頻。
     */
    fun sendTriggerAudioCommand_off(): Int {
        return dataManager?.sendTriggerAudioCommand_off() ?: -1
    }

    /**
     * 傳送 trigger audio 命令給設備，協商:可播放音頻。
     */
    fun sendTriggerAudioCommand_on(): Int {
        return dataManager?.sendTriggerAudioCommand_on() ?: -1
    }

    /**
     * whether is full-duplex communication for 2-way audio
     */

    fun setIsFullDuplex(_isFullDuplex:Boolean){
        // Read by the playback task for each packet, so a change applies from the next queued
        // packet.
        isFullDuplex = _isFullDuplex
    }


    /**
     * 設置麥克風ICON及顏色
     */
    fun setAudioRecoderIconAndColor(
            _drawableBtnAudioActive: Drawable?,
            _drawableBtnAudioNormal: Drawable?,
            @ColorInt colorResId:Int
    ){
        // A null drawable makes the button fall back to the built-in active or normal resource on
        // its next press or release.
        drawableBtnAudioActive = _drawableBtnAudioActive
        drawableBtnAudioNormal = _drawableBtnAudioNormal
        if(drawableBtnAudioActive!=null){
            iv_audioRecorderIconTootgleButton?.setImageDrawable(drawableBtnAudioActive)
        }

        // The color goes to the border view that draws the level arc during sending.
        v_audioRecorderIconBorderView?.setPaintBlueColor(colorResId)
    }

    /**設定播放已連線Decoder為YUV */
    fun sendChangeDecoderCommand_YUV(): Int {
        return dataManager?.sendChangeDecoderCommand_YUV() ?: -1
    }

    /**設定播放已連線Decoder為RawData */
    fun sendChangeDecoderCommand_RawData(): Int {
        return dataManager?.sendChangeDecoderCommand_RawData() ?: -1
    }

    /**
     *設定是否開啟buffer audio/video流程。
     * @param isEnable true 是 false 否
     * @return 無 dataManager 時為 -1
     */
    fun sendChangeAvBufferingCommand(isEnable: Boolean): Int {
        return dataManager?.sendChangeAvBufferingCommand(isEnable) ?: -1
    }

    /**
     *設定是否僅處理I frame。
     * @param isEnable true 是 false 否
     * @return 無 dataManager 時為 -1
     */
    fun sendChangeIsOnlyProcessKeyFrameCommand(isEnable: Boolean): Int {
        return dataManager?.sendChangeIsOnlyProcessKeyFrameCommand(isEnable) ?: -1
    }


    /**傳送Monitor命令 */
    fun sendMonitorCommand(isEnable: Boolean): Int {
        return dataManager?.sendMonitorCommand(isEnable) ?: -1
    }

    /**
     *查詢數位輸出詳細資訊。
     */
    fun sendGetIoDetailInfoCommand(): Int {
        return dataManager?.sendGetIoDetailInfoCommand() ?: -1
    }

    /**
     *觸發輸出控制命令。
     *@param moduleIndex 模組編號
     *@param outputIndex 輸出編號
     *@param status 輸出狀態
     */
    fun sendTriggerOutputCommand(moduleIndex: Int, outputIndex: Int, status: Boolean): Int {
        return dataManager?.sendTriggerOutputCommand(moduleIndex, outputIndex, status) ?: -1
    }

    /**
     *執行自動對焦命令
     */
    fun sendPtzCommandAutoFocus() {
        dataManager?.sendPtzCommandAutoFocus()
    }

    /**
     * 執行PTZ-move 移動命令
     * @param moveEnum
     * @param ptzSpeedEnum
     */
    fun sendPtzCommandMove(moveEnum: GeoUtilityLib.PTZ_CONTROL_MOVE?, ptzSpeedEnum: GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED?) {
        dataManager?.sendPtzCommandMove(moveEnum, ptzSpeedEnum)
    }

    /**PTZ-stop slope */
    fun sendPtzCommandStopSlope() {
        dataManager?.sendPtzCommandStopSlope()
    }

    /**PTZ-pos home */
    fun sendPtzCommandGoHome() {
        dataManager?.sendPtzCommandGoHome()
    }

    /**PTZ-zoom in */
    fun sendPtzCommandZoomIn(ptzSpeedEnum: GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED?) {
        dataManager?.sendPtzCommandZoomIn(ptzSpeedEnum)
    }

    /**PTZ-zoom out */
    fun sendPtzCommandZoomOut(ptzSpeedEnum: GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED?) {
        dataManager?.sendPtzCommandZoomOut(ptzSpeedEnum)
    }

    /**PTZ-stop zoom */
    fun sendPtzCommandStopZoom() {
        dataManager?.sendPtzCommandStopZoom()
    }

    /**PTZ-focus in */
    fun sendPtzCommandFocusIn(ptzSpeedEnum: GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED?) {
        dataManager?.sendPtzCommandFocusIn(ptzSpeedEnum)
    }

    /**PTZ-focus out */
    fun sendPtzCommandFocusOut(ptzSpeedEnum: GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED?) {
        dataManager?.sendPtzCommandFocusOut(ptzSpeedEnum)
    }

    /**PTZ-stop focus */
    fun sendPtzCommandStopFocus() {
        dataManager?.sendPtzCommandStopFocus()
    }

    /**
     * 擷取最後一張 yuv data.
     *
     * @return null 代表無資料
     */
    val lastImageData: DeviceVideoInfoYUVDataBean?
        get() = dataManager?.getLastImageData()

    /**
     * PTZ-preset go
     */
    fun sendPtzCommandPresetGo(item: Int) {
        dataManager?.sendPtzCommandPresetGo(item)
    }


    /**開始或停止傳送Audio data */
    fun startSendAudioData(isEnable: Boolean) {
        if (isEnable) {
            mIsSendAudioToCam = true
            this.startSendAudioData()
        } else {
            mIsSendAudioToCam = false
            this.stopSendAudioData()
        }

    }


    fun getIsOnlyProcessKeyFrameStatus(): Boolean {
        // Reports false when there is no data manager.
        return dataManager?.isOnlyProcessKeyFrame ?: false
    }


    //================================
    //   Digital PTZ 相關
    //
    // 以下列為liveViewDelegate的wrapper function
    //================================
    fun getCurrentZoom(): Float? {
        // Null unless the delegate is an original-view delegate, such as the H264 original view or
        // the YUV TextureView and GLSurfaceView ones.
        return if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            val s = liveViewDelegate as ILiveViewDelegateOriginalView
            s.currentZoom
        } else null
    }

    /**
     * True for both the YUV and H264 fisheye delegates.
     */
    val isFisheyeMode: Boolean
        get() = liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView

    /**
     * The position is packed into a PointF and applied together with the zoom in one delegate
     * call; other delegate types ignore it.
     */
    fun setDigitalPtz(zoom: Float, positionX: Float, positionY: Float) {
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            val d = PointF()
            d.set(positionX, positionY)
            val originalViewDelegate =  liveViewDelegate as ILiveViewDelegateOriginalView
            originalViewDelegate.setZoomSizeAndPosition(zoom, d)
        }
    }

    fun setDeltaPan(deltaX: Float, deltaY: Float, fromVelocityX: Float, fromVelocityY: Float) {
        // The velocities are passed on unchanged; like the other digital PTZ wrappers, it does
        // nothing for 360 and fisheye delegates.
        if (liveViewDelegate is ILiveViewDelegateOriginalView) (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaPan(deltaX, deltaY, fromVelocityX, fromVelocityY)
    }


    fun setDeltaZoom(deltaScale: Float, zoomCenterX: Float, zoomCenterY: Float) {
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaZoom(deltaScale, zoomCenterX, zoomCenterY)
        }
    }

    /**
     * Applies only to 360 delegates, both YUV and H264.
     */
    fun setPanoDisPlayMode(isUseSingleScreen: Boolean) {
        if (liveViewDelegate is AbstractLiveViewDelegate360View) {
            (liveViewDelegate as AbstractLiveViewDelegate360View).setPanoDisPlayMode(isUseSingleScreen)
        }
    }

    fun setPanoInteractiveMode(isUseTouch: Boolean) {
        if (liveViewDelegate is AbstractLiveViewDelegate360View) {
            (liveViewDelegate as AbstractLiveViewDelegate360View).setPanoInteractiveMode(isUseTouch)
        }
    }

    fun isTegra2AndNeedResize(): Boolean {
        // the device type is still read, but the result is always false
        if (mDeviceInfoBean.deviceConnectResultBean != null) {
            mDeviceInfoBean.deviceConnectResultBean.device_device_type
        }
        return false
    }

    /**修改錄影狀態圖示，紅點:正在紀錄/灰點:非正在紀錄或顯示連線狀態時 */
    private fun setRecordingStatus(myDeviceInfoBean: MyDeviceInfoBean) {
        // The red dot shows only when the overlay is hidden and the bean reports recording;
        // otherwise the dot is gray.
        val isShowMainImage = vg_connectionStatusContainer?.visibility == View.VISIBLE
        val isRecording = myDeviceInfoBean.isRecording

        if (isShowMainImage) {
            iv_recStatus?.setImageResource(R.drawable.sta_rec_gray)
        } else if (isRecording) {
            iv_recStatus?.setImageResource(R.drawable.sta_rec)
        } else {
            iv_recStatus?.setImageResource(R.drawable.sta_rec_gray)
        }
    }


    /**
     * Name colors: default while the overlay shows; while streaming, recording plus monitoring
     * gives white text on the recording background, monitoring alone gives the monitor background,
     * and no monitoring gives the default.
     */
    private fun setMonitoringAndRecordingStatus(myDeviceInfoBean: MyDeviceInfoBean) {
        var bConnect = false
        if(null != vg_connectionStatusContainer) {
            bConnect = vg_connectionStatusContainer?.visibility == View.VISIBLE
        }
        val bRecording = myDeviceInfoBean.isRecording
        val bMonitoring = myDeviceInfoBean.isMonitoring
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
     * Fills in wifi and battery icons from the bean's opal status while streaming; while the
     * overlay shows, both icons become unknown and the percentage is hidden.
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
                // Wifi tiers: above 75 gives 4 bars, above 50 gives 3, above 25 gives 2, and
                // anything else gives 1. A quality of 60 gives sta_wifi_3; 75 itself also gives
                // sta_wifi_3.
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_4)
            } else if(myDeviceInfoBean.opalStatus.wifi_quality > LEVEL_TWO) {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_3)
            } else if(myDeviceInfoBean.opalStatus.wifi_quality > LEVEL_THREE) {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_2)
            } else {
                iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_1)
            }

            Log.d(TAG, "Power_status: ${myDeviceInfoBean.opalStatus.power_status}")
            // AC and battery power use the same tiers with their own icon sets, and both show a
            // percentage; DC shows the AC-only icon with no percentage.
            if(GeolibObjectKey.OPAL_PWR_STATUS.OPAL_PWR_AC == myDeviceInfoBean.opalStatus.power_status) {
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
                // toInt drops the fraction, so 87.9 shows as "87%".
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

            tv_batteryValue?.visibility = View.GONE
            // Unknown icons while the overlay is visible, since no live status applies.
            iv_wifiStatus?.setImageResource(R.drawable.sta_wifi_unknow)
            iv_batteryStatus?.setImageResource(R.drawable.sta_battery_unknow)
        }
    }


    /**
     * Runs on myViewHandler's thread for each code. It re-reads the device bean from the registry
     * every time and drops the message, fps included, when the device is not registered.
     */
    @SuppressLint("SetTextI18n")
    fun myViewHandleMessage(handler: Handler, msg: Message) {
        // Skips handling when the handling thread has been interrupted.
        if (Thread.currentThread().isInterrupted) {
            return
        }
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
                // requestId -1 marks a report that no command of this view asked for; it comes
                // from the monitoring-changed event or onResume.
                oneViewCallBackFunction?.getMonitorStatusCommandCallback(-1, monitoring)
                setMonitoringAndRecordingStatus(bean)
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
                // The overlay reopens, and when wifi and battery icons are shown for an is_opal
                // device they switch to unknown before the toast appears.
                setLoadingViewOpen()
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
                Toast.makeText(myContext, "Camera Disconnected", Toast.LENGTH_LONG).show()
            }

            // 影像遺失
            4 -> {
                Log.d(TAG, "event_VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST $mdeviceId")
                setLoadingViewOpen()
            }

            // 串流連線結果
            5 -> {
                // Rebuilds the name label and overlay from the bean's connection status, then
                // queues code 1 so the recording and name colors match the new overlay state.
                val s = if (isShowConnectionStatusInfo) {
                    ":" + bean.deviceId
                } else {
                    ""
                }
                if (bean.hostname == "") {
                    // 獲取Camera Name
                    cameraName = if (bean.deviceConnectResultBean != null) {
                        try {
                            // The camera name is found by the position of cameraIndex in
                            // device_cameras_index. With indices [0, 2, 5] and cameraIndex 2,
                            // position 1 is used. A missing index gives -1, the lookup throws, and
                            // the name becomes a single space.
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

                // Each status picks its label word and icon. Connected, none and try-to-connect
                // show the spinner instead of an icon; try-to-disconnect changes only the label.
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
                    // In last-frame mode the preview stays on screen, so the spinner set by the
                    // branches above is hidden again.
                    progressBar_connectionLoading?.visibility = GONE
                }

                // Without connection info, the label becomes just " cameraName hostname ", or
                // empty when both are empty, overriding the status text above.
                if (!isShowConnectionStatusInfo) {
                    if (cameraName.isEmpty() && bean.hostname.isEmpty()) {
                        tv_deviceName?.text = ""
                    } else {
                        tv_deviceName?.text = " $cameraName${bean.hostname} "
                    }
                }
                // obtainMessage puts the bean in obj, but code 1 reads the registry bean again and
                // ignores obj.
                handler.sendMessage(handler.obtainMessage(1, bean))

                tv_connectionInfo?.text = ""
                tv_deviceTime?.text = ""
                // Picks up any change in the registry bean for later reads such as the first-frame
                // callback and the microphone setup.
                mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)

                (myContext as Activity).runOnUiThread { // 想要改變的數值...
                    refreshDockPanel(this)
                }
            }

            // 接收fps Message
            6 -> {
                // The fps value goes to the UI thread, where hardware mode hides the text instead
                // of updating it.
                val bundle = msg.data
                if (bundle != null) {
                    // A bundle without an "fps" key reads as 0.
                    val fpsStr = "" + bundle.getInt("fps")
                    (myContext as Activity).runOnUiThread { // 想要改變的數值...
                        refreshFpsText(this, fpsStr)
                    }
                }
            }

            // 接收Wifi與Bat訊號Message
            7 -> {
                // Wifi and battery are drawn only when both icons were enabled through
                // setCameraWifiBatteryRecHumidityTemperSatatusParameter.
                if (isShowWifiStatusIcon && isShowBatteryStatusIcon) {
                    setWifiBatCapStatus(bean)
                }
            }

            // Raysharp 裝置回放中
            8 -> {
                // Forwards the playback-in-progress event to the host.
                oneViewCallBackFunction?.raysharpDeviceIsPlayBacking()
            }

            else -> {}
        }
    }


    /**
     * Runs the microphone loop: each pass reads one buffer, and while sending is on it encodes,
     * splits, sends and optionally saves the data, then updates the level arc. Any Throwable, such
     * as a released recorder, ends the thread with a log line.
     */
    inner class RecordPlayThread : Thread() {
        override fun run() {
            try {
                // Both buffers use recBufSize as it stood when the thread started; the encoder
                // writes into audioCodecBuffer.
                val buffer = ByteArray(recBufSize)
                var audioCodecBuffer: ByteArray? = ByteArray(recBufSize)
                // Recording starts on this thread, and stop is called here after the loop; release
                // is left to audioRecordDestory.
                audioRecord?.startRecording()
                // The last encode size is kept across loop passes
                var encodeSize = 0L
                while (mAudioIsRecordingThreadFlag) {
                    // read blocks until the buffer fills or the recorder stops, which bounds how
                    // long stopSendAudioData's join waits.
                    val bufferReadResult: Int = audioRecord!!.read(buffer, 0, recBufSize)
                    // When sending is off, the loop keeps reading and discards the audio, setting
                    // the arc to 0.
                    if (mIsSendAudioToCam) {
                        if (mAudioCodec != null) {
                            encodeSize =
                                mAudioCodec?.encode(buffer, audioCodecBuffer, bufferReadResult)!!
                            Log.e(
                                TAG,
                                "[mic_audio_codec]$mMicAudioType,bufferReadResult:$bufferReadResult,recBufSize:$recBufSize, encode size:$encodeSize"
                            )
                        }
                        // Sending needs a positive encoded size; with no codec the size stays 0
                        // and nothing is sent or saved.
                        if (encodeSize > 0 && dataManager != null) {
                            val audioData: ByteBuffer =
                                ByteBuffer.wrap(audioCodecBuffer, 0, encodeSize.toInt())
                            var count = 0
                            // Send the encoded audio in chunks of at most 1024 bytes
                            while (audioData.hasRemaining()) {
                                var sizeTemp: ByteArray
                                // Splits the encoded data into pieces. With encodeSize 2500, three
                                // chunks go out: 1024, 1024 and 452 bytes, each also appended to
                                // the debug file when one is open.
                                if (audioData.remaining() >= 1024) {
                                    sizeTemp = ByteArray(1024)
                                } else {
                                    sizeTemp = ByteArray(audioData.remaining())
                                }
                                audioData.get(sizeTemp, 0, sizeTemp.size)
                                Log.d(
                                    TAG,
                                    "sendAudioAudioCallBackData($count)_position:${audioData.position()} , limit:${audioData.limit()}, capacity:${audioData.capacity()}"
                                )
                                dataManager?.let {
                                    it.sendAudioAudioCallBackData(
                                        mMicAudioType,
                                        sizeTemp,
                                        sizeTemp.size
                                    )
                                }
                                count++
                                if (isSaveRecordDataToFile && audioRecordFop != null) {
                                    // A write failure is only logged, and the next chunk is still
                                    // attempted.
                                    try {
                                        audioRecordFop!!.write(sizeTemp)
                                    } catch (e: IOException) {
                                        Log.i(
                                            TAG,
                                            "saveRecordDataToFile_error:$e"
                                        )
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // 计算分贝值
                        var splValue: Double = 0.0
                        // Sums the squares of the raw signed bytes, each in -128..127, and divides
                        // by the number of bytes read to get a mean square for the level meter.
                        for (value in buffer) {
                            splValue += value * value
                        }
                        splValue /= bufferReadResult.toFloat()
                        // This maps the mean square to a 0..1 level. With a mean square of 3750:
                        // |3750 - 2000| = 1750, then 1750 / 3500 = 0.5, which gives 90 degrees.
                        // Anything 3500 or more away from 2000 clamps to 1.0, which gives 180.
                        splValue = abs(splValue - MIN_AUDIO_SPL)
                        if (splValue > MAX_AUDIO_SPL) {
                            splValue = MAX_AUDIO_SPL
                        }
                        splValue /= MAX_AUDIO_SPL
                        // Converts the 0..1 level to 0..180 degrees, truncating: a level of 0.5
                        // gives 90.
                        val arcDegree = (180 * splValue).toInt()
                        Log.d(TAG, "arc degree:$arcDegree,splValue:$splValue")
                        v_audioRecorderIconBorderView?.let {
                            if (it != null) {
                                it!!.setArcDegree(arcDegree)
                            }
                        }
                        // Called on this record thread, not the UI thread, once per buffer while
                        // sending.
                        oneViewCallBackFunction?.let {
                            it.twoWayAudioCommandArcDegreeCallback(arcDegree)
                        }
                    } else {
                        v_audioRecorderIconBorderView?.let {
                            if (it != null) {
                                it!!.setArcDegree(0)
                            }
                        }
                    }
                }
                // Clears the arc when the loop ends, so the border does not keep showing the last
                // level.
                v_audioRecorderIconBorderView?.let {
                    if (it != null) {
                        it!!.setArcDegree(0)
                    }
                }
                audioRecord?.stop()
            } catch (e: Throwable) {
                Log.d(TAG, "RecordPlayThread Exception?!")
            }
        }
    }


    /**
     * Called on the UI thread after message 5 so the host can refresh its dock panel buttons.
     */
    private fun refreshDockPanel(liveView: OneLiveView) {
        if (null != liveView.oneViewCallBackFunction)
            liveView.oneViewCallBackFunction!!.reFreshDockPanelFunction()
    }

    private fun refreshFpsText(liveView: OneLiveView, str: String) {
        // In hardware mode the fps text is hidden and the value ignored. Otherwise it is shown and
        // updated unless setLiveViewImgMotionAndFpsParameter switched fps off.
        if (isHDecode) {
            //硬解要隐藏FPS
            if (null != tv_fps && View.VISIBLE == tv_fps!!.visibility) {
                tv_fps!!.visibility = View.GONE;
            }
        } else {
            if (isShowFpsFlag) {
                if (null != tv_fps && View.GONE == tv_fps!!.visibility) {
                    tv_fps!!.visibility = View.VISIBLE;
                }
                tv_fps?.text = "fps:$str";
            }
        }
    }


    /**
     * Handles the fisheye state a delegate reports before it is destroyed or paused. It stamps the
     * state with the device's keyId and stores it by deviceId for the next FISHEYE setup.
     */
    fun myGeoLibFisheyeCallBackHandleMessage(msg: Message) {
        if (Thread.currentThread().isInterrupted) {
            return
        }
        when (msg.what) {
            /** 抓取鱼眼镜頭資訊  */
            1 -> {
                //get data
                val data = msg.data
                if (null != data) {
                    val fisheyeControllerInfoBean: FisheyeControllerInfoBean? =
                        (data.getSerializable("fisheyeControllerInfo")
                                as FisheyeControllerInfoBean?)
                    // A bundle without a stored controller bean leaves the saved state unchanged.
                    if (null != fisheyeControllerInfoBean) {
                        Log.i(
                            TAG, "GeoLibFisheyeCallBackHandler : " +
                                    "cirlceCenter_x:" + fisheyeControllerInfoBean!!.source_filter.center_x +
                                    ",cirlceCenter_y:" + fisheyeControllerInfoBean!!.source_filter.center_y +
                                    ",cirlceRadius:" + fisheyeControllerInfoBean!!.source_filter.radius
                        )

                        //update fisheye data
                        fisheyeControllerInfoBean.setKey(mDeviceInfoBean.keyId)
                        // Uses mDeviceInfoBean, so the state is saved under whichever device was
                        // last loaded into this view.
                        GeoDeviceManagement.updateFisheyeControllerInfoBeanByDeviceId(
                            mDeviceInfoBean.deviceId,
                            fisheyeControllerInfoBean
                        )
                    }
                }
            }
            else -> {}
        }
    }


    /**
     * Host listener. It is called from several threads: the UI thread for decode failures, device
     * time and dock refreshes; myViewHandler's thread for handler codes; the record thread for arc
     * degrees; and the data manager's thread for command results, frames and events.
     */
    interface OneViewCallBackFunction {
        fun reFreshDockPanelFunction()

        fun getFirstFrame(bitmap: Bitmap?, deviceId: Long)

        fun hdFailed_decodeTimeout()

        fun hdFailed_decodeError()

        fun hdFailed_decodeCreateBufferError()

        fun linceseExpired()

        fun raysharpDeviceIsPlayBacking()

        fun showTextOverlapInfos(textOverlapInfos: List<DeviceVideoInfoBaseBean.TextOverlapInfo>?)
        fun fisheye_changeStatus(
            viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?,
            mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?
        )

        fun getIoTriggerCallback()
        fun getIoDetailInfoCallback()
        fun twoWayAudioCommandArcDegreeCallback(arcDegreeValue: Int)
        fun showConnectResult(connectStatus: Constants.DEVICE_CONNECT_STATUS?)

        fun changeCV2StatusCommandCallback(
            requestId: Int,
            settingVaule: Boolean,
            isSuccess: Boolean
        )

        fun getCV2StatusCommandCallback(requestId: Int, isEnable: Boolean)
        fun twoWayAudioCommandCallback(requestId: Int, isON: Boolean, commandResult: Boolean)
        fun alarmSpeakerCommandCallback(requestId: Int, isEnable: Boolean, isSuccess: Boolean)
        fun getEmailStatusCommandCallback(requestId: Int, isEnable: Boolean)
        fun changeEmailStatusCommandCallback(
            requestId: Int,
            settingVaule: Boolean,
            isSuccess: Boolean
        )

        fun getMonitorStatusCommandCallback(requestId: Int, commandResult: Boolean)
        fun changeMonitorStatusCommandCallback(
            requestId: Int,
            commandResult: Boolean
        )

        fun changeStreamCommandCallback(
            requestId: Int,
            isStream1: Boolean,
            commandResult: Boolean
        )

        fun changeDecoderCommandCallback(
            requestId: Int,
            isSoftwareDecoder: Boolean,
            commandResult: Boolean
        )

        fun changeDeviceTime(timeStamp: Long)
    }

    /**
     * Can be replaced or cleared at any time; each call site reads the current value, so callbacks
     * after clearing are skipped.
     */
    fun setOneViewCallBackFunction(oneViewCallBackFunction: OneViewCallBackFunction?) {
        this.oneViewCallBackFunction = oneViewCallBackFunction
    }

}
