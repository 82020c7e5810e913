package tw.com.quarotor.module.liveview.myview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioRecord
import android.media.AudioTrack
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum

class OneLiveView : FrameLayout {

    private val TAG: String = javaClass.simpleName

    private lateinit var myContext: Context
    private var viewGroupLayout: ViewGroup? = null
    private var dataManager: SingleLiveViewDataManager? = null

    private var lastTime: Long = 0

    private var isFullDuplex = false//是否開啟雙向語音


    //View繪製設定參數
    //if true,保持影像長寬比
    private val DEFAULT_IS_KEEP_RATIO = true
    /**
     * Property initializers run in declaration order, so each DEFAULT_ value must stay declared
     * above the fields that copy it. The status icon flags below copy DEFAULT_IS_SHOW_STATUS once,
     * at construction; changing it later does not update them.
     */
    private var isKeepRatio = DEFAULT_IS_KEEP_RATIO
    // if true:顯示裝置狀態icon
    private var DEFAULT_IS_SHOW_STATUS = false
    // if true,顯示連線狀態等文字資訊
    private var DEFAULT_IS_SHOW_CONNECTION_STATUS_INFO = false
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
    private var isOpenPip = true
    //是否在畫圖狀態
    var isDrawingLiveView = false
        /**
         * Only this class changes the drawing state; other code can only read it.
         */
        private set

    private var isGotFirstFrame = false  //是否有拿到第一幀

    private var isHDecode = false


    private var mMicAudioType: GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE? = null
    //**********計算FPS需要的Timer********
    private var fpsTimer: Timer? = null

    private lateinit var mDeviceInfoBean: MyDeviceInfoBean

    private var mdeviceId: Long = 0
    private var mIsSendAudioToCam = false
    private var mAudioCodec: IGeoAudioCodec? = null
    private var isShowFpsFlag = true  //是否顯示
    private var audioRecord: AudioRecord? = null
    private var audioRecordFop: FileOutputStream? = null
    private var recBufSize = 0
    private var audioPlayer: AudioTrack? = null
    private var mAudioIsRecordingThreadFlag = false
    private var isTwoWayAudioTootgle = false
    private var isEnableShowLastFrame = false           // 是否顯示上一幅畫面
    private var drawableBtnAudioNormal: Drawable? = null
    private var drawableBtnAudioActive: Drawable? = null

    private var mRecordPlayThread: RecordPlayThread? = null

    private var myOpenGlBackGroundEnum: MyOpenGlBackGroundEnum? = null
    private var liveViewDelegate: ILiveViewDelegateBase? = null


    //AlarmSpeaker
    private var mIsAlarmSpeaker = false  // 是否開啟語音廣播
    private var isAlarmSpeakerTootgle = false  //是否開啟語音廣播錄音
    private var isResetSurface = false //是否重置surface
    /**
     * A single worker thread runs audio playback tasks one at a time, in the order they are
     * submitted.
     */
    private val threadPoolExecutor_playAudioData: Executor = Executors.newFixedThreadPool(1)

   private val videoTimeList = ArrayList<Long>()//原始資料緩存時間陣列

    //電量顯示等級
    private val LEVEL_ONE = 75
    private val LEVEL_TWO = 50
    private val LEVEL_THREE = 25

    var cameraName: String = ""

    private val MAX_AUDIO_SPL = 3500.0
    private val MIN_AUDIO_SPL = 2000.0

    private var isSaveRecordDataToFile = true

    private var previewImgView: ImageView? = null

    private lateinit var myViewHandler: MyViewHandler

    // 設定預覽圖後一律啟用顯示上一幅畫面
    var previewBitmap:Bitmap?=null
        set(value) {
            isEnableShowLastFrame = true
            if (isEnableShowLastFrame) {
                field = value
                previewImgView?.let {
                    it.setImageDrawable(BitmapDrawable(resources, value))
                    it.visibility = View.VISIBLE
                }
                // The preview image now fills the view, so the loading spinner is hidden.
                progressBar_connectionLoading?.visibility = View.GONE
                Log.d(TAG, "setPreviewBitmap: 設定預覽圖片")
            }
        }


    //動態偵測相關
    private var motionTimer: MotionCount? = null
    /**
     * Callers can read the motion icon but not replace it.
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

    var vg_connectionStatusContainer:ViewGroup? = null
        /**
         * Callers can read the container but not replace it.
         */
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
    private var v_audioRecorderIconBorderView:TwoWayAudioIconBorderCanvasView? = null


    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    private var clickCallBackFunction: ClickCallBackFunction? = null

    /**
     * A null context throws NullPointerException here. myViewHandler is lateinit and must be
     * assigned before initOneLiveView, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    constructor(context: Context?) : super(context!!, null) {
        myViewHandler = MyViewHandler(this)
        initOneLiveView(context!!)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // XML attributes are read before initOneLiveView so setup sees them; any attribute that is
        // absent keeps its DEFAULT_ value.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MultiLiveView, 0, 0)
        isKeepRatio = array.getBoolean(R.styleable.OneLiveView_isKeepRatio, DEFAULT_IS_KEEP_RATIO)
        isShowDeviceName = array.getBoolean(R.styleable.OneLiveView_isShowDeviceName, DEFAULT_IS_SHOW_DEVICE_NAME)
        isShowDeviceTime = array.getBoolean(R.styleable.OneLiveView_isShowDeviceTime, DEFAULT_IS_SHOW_DEVICE_TIME)
        // The TypedArray must not be read after recycle().
        array.recycle()
        myViewHandler = MyViewHandler(this)
        initOneLiveView(context)
    }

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

        /**
         * Only the end of the countdown matters, so ticks do nothing.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Runs when the countdown ends, hiding the motion icon again. Clearing the field marks
         * that no countdown is running.
         */
        override fun onFinish() {
            iv_motionStatus?.visibility = View.INVISIBLE
            motionTimer = null
        }
    }

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a detached view
     * alive. Messages run on the looper of the thread that constructs the view.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView> = WeakReference(oneLiveView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Returns null once the view has been collected; the message is then dropped without
            // any handling.
            val oneLiveView = weakReference.get()
            if (oneLiveView != null) {
                oneLiveView.myViewHandleMessage(this, msg)
            }
        }
    }

    /**
     * Message what codes handled by myViewHandler; each value must stay unique so messages are not
     * confused. The bundle keys name the values carried with those messages.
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
}
