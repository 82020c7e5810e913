/*
 * Shows one camera's live video in a FrameLayout with a status overlay on top. It inflates a fixed
 * layout and picks one rendering delegate in setLiveViewImplement: hardware or software decode,
 * for a plain, fisheye-dewarp or 360 view. It then feeds that delegate frames through
 * setImageDate. Device events and lifecycle calls become Messages queued on MyViewHandler. Its
 * handleMessage calls myViewHandleMessage, which repaints the name label, connection icon, spinner
 * and FPS text from the record GeoDeviceManagement holds for mdeviceId. Fisheye settings come back
 * later through GeoLibFisheyeCallBackHandler and are stored per device. The Context must be an
 * Activity, and mdeviceId should be set before a delegate is chosen.
 */
package tw.com.quarotor.module.liveview2.myview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import java.lang.ref.WeakReference

import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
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
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * Both constructors create the handler before initOneLiveView. With the no-argument Handler
 * constructor, it binds to the looper of the thread running the constructor. myContext and
 * mDeviceInfoBean are lateinit, so any method that reads them before they are assigned throws
 * UninitializedPropertyAccessException.
 */
class OneLiveViewV2 : FrameLayout {
    private val TAG = javaClass.simpleName

    /**
     * Defaults for the display flags. Only isKeepRatio, isShowDeviceName and isShowDeviceTime can
     * be overridden from XML attributes; the others change only through setLiveViewParameter.
     */
    private val DEFAULT_IS_SHOW_CONNECTION_STATUS_INFO = false
    private val DEFAULT_IS_SHOW_DEVICE_NAME = true
    private val DEFAULT_IS_SHOW_DEVICE_TIME = true
    private val DEFAULT_IS_KEEP_RATIO = true
    private val DEFAULT_IS_SHOW_DEBUG_INFO = false
    private val DEFAULT_IS_SHOW_STATUS = false
    private val DEFAULT_IS_SHOW_PIP = false

    /**
     * Held as a Context, but cast to Activity wherever work goes through runOnUiThread or a
     * delegate is started, so a context that is not an Activity throws ClassCastException at those
     * points.
     */
    private lateinit var myContext: Context

    private var viewGroupLayout: ViewGroup? = null
    private var previewImgView: ImageView? = null
    private var tv_deviceName: TextView? = null
    private var tv_connectionInfo: TextView? = null
    private var tv_deviceTime: TextView? = null
    /**
     * Made visible by hasEventHappen on a motion event and hidden again by MotionCount when its
     * two-second countdown ends.
     */
    var iv_motionStatus: ImageView? = null
        private set
    /**
     * The overlay that covers the video while connecting or after a failure. Its visibility is
     * also what setLoadingViewClose and setMonitoringAndRecordingStatus test to decide what to do.
     */
    var vg_connectionStatusContainer: ViewGroup? = null
        private set
    private var iv_connectionStatus: ImageView? = null
    private var progressBar_connectionLoading: ProgressBar? = null
    private var tv_fps: TextView? = null
    private var iv_relay_stream: ImageView? = null
    /**
     * Device record looked up from GeoDeviceManagement by mdeviceId. It is set by
     * refreshMyDeviceInfoBean and by the software fisheye branch of setLiveViewImplement. The
     * first-frame callback, the opal-status event and the fisheye save path read it.
     */
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    /**
     * Background choice applied to the overlay in setView and handed to delegates that accept it;
     * null leaves both as they are.
     */
    private var myOpenGlBackGroundEnum: MyOpenGlBackGroundEnum? = null
    private var clickCallBackFunction: ClickCallBackFunction? = null

    /**
     * Controls the connection-info label and also whether status wording is kept in the device
     * name label when connection status is repainted.
     */
    private var isShowConnectionStatusInfo = DEFAULT_IS_SHOW_CONNECTION_STATUS_INFO
    private var isShowDeviceName = DEFAULT_IS_SHOW_DEVICE_NAME
    private var isShowDeviceTime = DEFAULT_IS_SHOW_DEVICE_TIME
    private var isShowDebugInfo = DEFAULT_IS_SHOW_DEBUG_INFO

    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    /**
     * Key for every GeoDeviceManagement lookup in this view; it stays 0 until
     * refreshMyDeviceInfoBean runs. Handler messages put it in their bundle, but
     * myViewHandleMessage re-reads the device from this field.
     */
    var mdeviceId: Long = 0

    /**
     * True only after setLiveViewImplement has built a hardware-decode delegate. It decides which
     * frame data type setImageDate accepts, whether the FPS label is hidden, and which decode mode
     * the debug label names.
     */
    var isHDecode = false
    private var isResetSurface = false
    /**
     * Switched on by the previewBitmap setter and never switched off here. While on, the loading
     * overlay shows the stored preview image instead of the spinner.
     */
    private var isEnableShowLastFrame = false
    /**
     * Set true when setLoadingViewClose hides the overlay on the UI thread, and false in onPause
     * when a delegate exists.
     */
    var isDrawingLiveView = false
        private set
    /**
     * Set by the delegate's first-frame callback. From then on, each accepted software frame asks
     * setLoadingViewClose to hide the overlay.
     */
    var isGotFirstFrame = false

    private var lastTime: Long = 0
    /**
     * Read only when a delegate is created, so changing it through setLiveViewParameter takes
     * effect at the next setLiveViewImplement.
     */
    private var isKeepRatio = DEFAULT_IS_KEEP_RATIO
    /**
     * Passed only to the hardware and plain software delegates at creation; the fisheye and 360
     * software delegates are always started with PIP off.
     */
    private var isShowPIP = DEFAULT_IS_SHOW_PIP

    private var mIsAlarmSpeaker = false

    private val isUseTextureViewRender = true
    private var isOpenPip = true

    /**
     * Cleared by setLiveViewImgMotionAndFpsParameter. When false, FPS messages in software mode
     * neither reveal nor update tv_fps.
     */
    private var isShowFpsFlag = true
    /**
     * The single active renderer, replaced as a whole in setLiveViewImplement. Every pan, zoom,
     * PIP and fisheye method checks its runtime type and does nothing, or returns false, when the
     * type does not match.
     */
    private var liveViewDelegate: ILiveViewDelegateBase? = null
    /**
     * Arrival times of accepted software frames, capped at 200 entries by setImageDate.
     */
    private val videoTimeList = ArrayList<Long>()
    /**
     * Recomputed on each connection-status message. It stays empty when the device has a hostname;
     * otherwise it is taken from the connect result's camera names, or set to a single space when
     * that lookup throws.
     */
    var cameraName = ""
    private lateinit var myViewHandler: MyViewHandler
    /**
     * The nullable context is forced with !! when passed to FrameLayout, so a null context throws
     * before initOneLiveView's own null check is reached. XML attributes are not read here, so the
     * defaults apply.
     */
    constructor(context: Context?) : super(context!!, null) {
        myViewHandler = MyViewHandler(this)
        initOneLiveView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Reads the three styleable booleans, falling back to the defaults when an attribute is
        // absent. The TypedArray is recycled before inflating.
        val aTyoedArray = context.obtainStyledAttributes(attrs, R.styleable.OneLiveView, 0, 0)
        isKeepRatio = aTyoedArray.getBoolean(R.styleable.OneLiveView_isKeepRatio, DEFAULT_IS_KEEP_RATIO)
        isShowDeviceName = aTyoedArray.getBoolean(R.styleable.OneLiveView_isShowDeviceName, DEFAULT_IS_SHOW_DEVICE_NAME)
        isShowDeviceTime = aTyoedArray.getBoolean(R.styleable.OneLiveView_isShowDeviceTime, DEFAULT_IS_SHOW_DEVICE_TIME)
        aTyoedArray.recycle()

        myViewHandler = MyViewHandler(this)
        initOneLiveView(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "OneLiveView_onDetachedFromWindow")
    }

    /**
     * Inflation must happen before setView, because setView only changes the visibility of views
     * that findViews stored. With a null context, every view field stays null and the null-safe
     * calls elsewhere do nothing.
     */
    private fun initOneLiveView(context: Context?) {

        Log.d(TAG, "initOneLiveView")
        if (null == context) {
            Log.e(TAG, "[Error]Parameter:context  is null")
            return
        }
        //儲存下外層
        myContext = context
        findViews()
        setView()
        Log.d(TAG, "jjj_initOneLiveView " + mdeviceId)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun findViews() {
        val layoutInflater: LayoutInflater = myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot true, so the layout root becomes this view's child; the later
        // lookups search that tree.
        val layoutView = layoutInflater.inflate(R.layout.one_liveview_layout_v2, this, true)
        viewGroupLayout = layoutView.findViewById<View>(R.id.liveviewLayout) as ViewGroup
        previewImgView = findViewById<View>(R.id.preview_img) as ImageView
        tv_deviceName = layoutView.findViewById<View>(R.id.tv_is_show_device_name) as TextView
        tv_connectionInfo = layoutView.findViewById<View>(R.id.textView2) as TextView
        tv_deviceTime = layoutView.findViewById<View>(R.id.textView_deviceTime) as TextView
        iv_motionStatus = layoutView.findViewById<View>(R.id.imageView_motion) as ImageView
        vg_connectionStatusContainer = layoutView.findViewById<View>(R.id.vg_connection_status_container) as ViewGroup
        iv_connectionStatus = layoutView.findViewById<View>(R.id.iv_connection_status) as ImageView
        progressBar_connectionLoading = layoutView.findViewById<View>(R.id.progressBar_connection_loading) as ProgressBar
        tv_fps = layoutView.findViewById<View>(R.id.txt_fps) as TextView
        // Shown or hidden in refreshUi from the device's relay status.
        iv_relay_stream = layoutView.findViewById<ImageView>(R.id.iv_relay_stream)

    }

    @Deprecated("")
    fun getConnection_status_container(): ViewGroup? {
        return vg_connectionStatusContainer
    }

    /**
     * Applies the current flags to label visibility and the background enum to the overlay. It
     * runs at init and again from setLiveViewParameter, so label changes appear at once, while
     * ratio and PIP reach the renderer only at the next setLiveViewImplement.
     */
    private fun setView() {
        if (isShowConnectionStatusInfo) {
            tv_connectionInfo?.visibility = View.VISIBLE
        } else {
            tv_connectionInfo?.visibility = View.GONE
        }
        if (isShowDeviceName) {
            tv_deviceName?.visibility = View.VISIBLE
        } else {
            tv_deviceName?.visibility = View.GONE
        }
        if (isShowDeviceTime) {
            tv_deviceTime?.visibility = View.VISIBLE
        } else {
            tv_deviceTime?.visibility = View.GONE
        }
        // A null enum leaves the overlay background as the layout defines it; only BLACK and WHITE
        // change it.
        if (null != myOpenGlBackGroundEnum) {
            if (MyOpenGlBackGroundEnum.BLACK == myOpenGlBackGroundEnum) {
                vg_connectionStatusContainer?.setBackgroundResource(R.color.liveview_background)
            } else if (MyOpenGlBackGroundEnum.WHITE == myOpenGlBackGroundEnum) {
                vg_connectionStatusContainer?.setBackgroundResource(R.color.white)
            }
        }
    }


    /**
     * Tears down any previous delegate, builds one for the requested drawing type, wires the
     * first-frame callback and resumes it. Hardware decoding is used only above API 14, and only
     * for the three HARD_WARE_DECODE types. For example, HARD_WARE_DECODE_WITH_FISHEYE on API 14
     * falls to the software branch and, not being FISHEYE, gets the texture-view original
     * delegate. isHDecode ends true only on the hardware path.
     */
    fun setLiveViewImplement(liveViewDrawingType: LIVE_VIEW_DRAWING_TYPE) {
        isHDecode = false
        isResetSurface = false
        // The old delegate is destroyed before the new one attaches to viewGroupLayout. A fisheye
        // delegate's controller info arrives later on GeoLibFisheyeCallBackHandler, and is saved
        // there using mDeviceInfoBean.
        if (null != liveViewDelegate) {
            if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                // 釋放前先取回魚眼控制資訊並存回裝置
                (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView?)?.getFishEyeControllerInfo(GeoLibFisheyeCallBackHandler(this))
            }

            liveViewDelegate?.onDestroy()
            liveViewDelegate = null
        }
        if (Build.VERSION.SDK_INT > 14 && (liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE || liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_FISHEYE || liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER)) {
            when (liveViewDrawingType) {
                LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER -> {
                    // On the hardware path, only the 360 player gets a tap listener. A single tap
                    // goes to clickCallBackFunction as it stands when the tap happens.
                    liveViewDelegate = My360PlayerViewH264()
                    val my360PlayerViewH264: My360PlayerViewH264 = (liveViewDelegate as My360PlayerViewH264)
                    my360PlayerViewH264.setMy360PlayerViewH264SingleTapPanAndZoomListenerCallBack {
                        Log.e(TAG,"AAA_isTap")
                        if (null != clickCallBackFunction) clickCallBackFunction!!.singleClickCallBackFunction()
                    }
                }
                LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_FISHEYE -> liveViewDelegate = MyFishEyeDeWrapViewH264()
                else -> liveViewDelegate = MyOriginalViewH264()
            }
            // The background enum goes only to delegates implementing
            // ILiveViewDelegateOriginalView; other types never receive it.
            if (null != myOpenGlBackGroundEnum) {
                if (liveViewDelegate is ILiveViewDelegateOriginalView) {
                    (liveViewDelegate as ILiveViewDelegateOriginalView).setMyOpenGlBackGroundEnum(myOpenGlBackGroundEnum!!)
                }
            }
            // The delegate is started before the decode callbacks are attached, and the cast below
            // assumes every hardware delegate implements ILiveViewDelegateHDecode.
            liveViewDelegate?.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
            (liveViewDelegate as ILiveViewDelegateHDecode).setHardwareDecodeCallbackListener(object :
                    HdDecodeCallbackListener {
                // Each decoder callback is moved to the UI thread with runOnUiThread. Every
                // outcome, success included, closes the loading overlay; only the three failures
                // are reported to oneViewCallBackFunction.
                override fun decodeTimeout() {
                    (myContext as Activity).runOnUiThread {
                        setLoadingViewClose()
                        if (null != oneViewCallBackFunction) oneViewCallBackFunction!!.hdFailed_decodeTimeout()
                    }
                }

                override fun decodeError() {
                    (myContext as Activity).runOnUiThread {
                        setLoadingViewClose()
                        if (null != oneViewCallBackFunction) oneViewCallBackFunction!!.hdFailed_decodeError()
                    }
                }

                override fun decodeSuccess() {
                    (myContext as Activity).runOnUiThread { setLoadingViewClose() }
                }

                override fun decodeCreateBufferFailed() {
                    (myContext as Activity).runOnUiThread {
                        setLoadingViewClose()
                        if (null != oneViewCallBackFunction) oneViewCallBackFunction!!.hdFailed_decodeCreateBufferError()
                    }
                }
            })
            Log.d(TAG, "Create liveViewDelegate: new MyHDecodeSurfaceViewDelegate()")
            // Set only after the delegate and its callbacks exist. From then on, setImageDate
            // accepts only data type 2 frames.
            isHDecode = true
        } else {
            // Software fisheye: taps are forwarded like the 360 player's, and the delegate is
            // started with PIP off.
            if (liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.FISHEYE) {
                val fisheyeGLSurfaceView = MyFishEyeDeWrapViewYuv()
                fisheyeGLSurfaceView.setSingleTapPanAndZoomListenerCallBack {
                    Log.e(TAG,"aaa_isTap_isTap_isTap")
                    if (null != clickCallBackFunction) clickCallBackFunction!!.singleClickCallBackFunction()
                }
                fisheyeGLSurfaceView.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, false, isKeepRatio)
                Log.d(TAG, "Create liveViewDelegate: new MyFishEyeDeWrapViewYuv()")
                if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                    fisheyeGLSurfaceView.setDeWrapToggle(true)
                }
                liveViewDelegate = fisheyeGLSurfaceView

                // Loads the saved fisheye settings for mdeviceId and applies controller info,
                // mount type and view mode. It then reports that pair through
                // fisheye_changeStatus. This also assigns mDeviceInfoBean, even when
                // refreshMyDeviceInfoBean has not run.
                mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
                val fisheyeControllerInfoBean: FisheyeControllerInfoBean? = mDeviceInfoBean.getFisheyeControllerInfo()
                if (null != fisheyeControllerInfoBean) {
                    val viewMode = fisheyeControllerInfoBean.getView_mode()
                    val mountType = fisheyeControllerInfoBean.getMount_type()
                    if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                        val abstractLiveViewDelegateFishEyeDeWrapView = liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView?
                        abstractLiveViewDelegateFishEyeDeWrapView?.setFishEyeControllerInfo(fisheyeControllerInfoBean)
                        abstractLiveViewDelegateFishEyeDeWrapView?.setMountType(mountType)
                        abstractLiveViewDelegateFishEyeDeWrapView?.setViewMode(viewMode)

                        //回call fisheye即時狀態
                        if (null != oneViewCallBackFunction) {
                            if (null != oneViewCallBackFunction) {
                                oneViewCallBackFunction!!.fisheye_changeStatus(
                                    viewMode,
                                    mountType
                                )
                            }
                        }
                    }
                } else {
                    // Without stored controller info, nothing is applied to the delegate and
                    // fisheye_changeStatus is not called.
                    Log.e(TAG, "fisheyeControllerInfo is null")
                }
            } else if (liveViewDrawingType == LIVE_VIEW_DRAWING_TYPE.ORDINNARY_WITH_360_PLAYER) {
                // Software 360 player: started before its tap listener is set, and its
                // texture-available callback is left empty.
                val my360PlayerViewYuv = My360PlayerViewYuv()
                my360PlayerViewYuv.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, false, isKeepRatio)
                Log.d(TAG, "Create liveViewDelegate: new My360PlayerViewYuv()")
                my360PlayerViewYuv.setMy360PlayerViewYuvSingleTapPanAndZoomListenerCallBack(object :
                        My360PlayerViewYuv.SingleTapCallBackFunction {
                    override fun getMy360PlayerViewYuvSingleTapCallBackFunction(isTap: Boolean) {
                        Log.e(TAG,"aaa_isTap_isTap_isTap")
                        if (null != clickCallBackFunction) clickCallBackFunction!!.singleClickCallBackFunction()

                    }

                    override fun getOnSurfaceTextureAvailable() {}
                })
                liveViewDelegate = my360PlayerViewYuv
            }  else if (Build.VERSION.SDK_INT >= 14 && isUseTextureViewRender) {
                val originalTextureViewDelegate = MyOriginalViewYuv()
                if (null != myOpenGlBackGroundEnum) {
                    originalTextureViewDelegate.setMyOpenGlBackGroundEnum(myOpenGlBackGroundEnum!!)
                }
                originalTextureViewDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                Log.d(TAG, "Create liveViewDelegate: new MyTextureViewDelegate()")
                liveViewDelegate = originalTextureViewDelegate
            } else {
                val originalGLSurfaceDelegate = MyOriginalViewYuvWithGLSurfaceView()
                if (null != myOpenGlBackGroundEnum) {
                    originalGLSurfaceDelegate.setMyOpenGlBackGroundEnum(myOpenGlBackGroundEnum!!)
                }
                originalGLSurfaceDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                Log.d(TAG, "Create liveViewDelegate: new MyGLSurfaceViewDelegate()")
                liveViewDelegate = originalGLSurfaceDelegate
            }
        }
        // Registered for every delegate type. The first decoded frame is passed on with the device
        // id from mDeviceInfoBean, sets isGotFirstFrame and hides the loading overlay.
        if (null != liveViewDelegate) {
            liveViewDelegate?.setGetFirstFrameCallback { firstBitmap ->
                Log.d(TAG, "getFirstFrame, deviceId:" + mDeviceInfoBean.getDeviceId())
                if (null != oneViewCallBackFunction) {
                    oneViewCallBackFunction!!.getFirstFrame(firstBitmap, mDeviceInfoBean.getDeviceId())
                }
                isGotFirstFrame = true
                setLoadingViewClose()
            }
        }
        // The new delegate is resumed immediately, so switching types does not need a separate
        // onResume call.
        if (null != liveViewDelegate) {
            liveViewDelegate!!.onResume()
        }
    }

    /**
     * Clears any earlier background choice before delegating, so delegates created afterwards get
     * no background enum. The overlay keeps its current background, since setView ignores null.
     */
    fun setLiveViewParameter(isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean) {
        myOpenGlBackGroundEnum = null
        setLiveViewParameter(isShowConnectionStatusInfo, isShowDeviceName, isShowDeviceTime, isShowDebugInfo, isKeepRatio, isShowPIP, myOpenGlBackGroundEnum)
    }

    fun setLiveViewParameter(isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean, openGlBackGroundEnum: MyOpenGlBackGroundEnum?) {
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
     * Only switches things off. False hides and clears the motion icon, or stops FPS updates; true
     * leaves the current state as it is.
     */
    fun setLiveViewImgMotionAndFpsParameter(isShowImgMotion: Boolean, isShowFps: Boolean) {
        if (false == isShowImgMotion) {
            if (null != iv_motionStatus) {
                iv_motionStatus!!.visibility = View.GONE
            }
            if (null != iv_motionStatus) {
                iv_motionStatus!!.setImageBitmap(null)
            }
        }
        if (false == isShowFps) {
            isShowFpsFlag = false
        }
    }

    /**
     * Has no effect when no delegate has been created yet.
     */
    fun setRenderDelayTimeMs(ms: Int) {
        if (null != liveViewDelegate) {
            liveViewDelegate!!.setRenderDelayTimeMs(ms)
        }
    }

    /**
     * Does its work only while the overlay is visible, so once it is hidden the per-frame calls
     * from setImageDate cost just this check. After hiding, it queues a record-status refresh and,
     * for devices where is_opal() is true, a wifi and battery status message.
     */
    fun setLoadingViewClose() {
        if (null != vg_connectionStatusContainer && View.VISIBLE == vg_connectionStatusContainer!!.visibility) {
            (myContext as Activity).runOnUiThread {
                if (null != vg_connectionStatusContainer) {
                    vg_connectionStatusContainer!!.visibility = View.GONE
                }
                if (null != progressBar_connectionLoading) {
                    progressBar_connectionLoading!!.visibility = View.GONE
                }
                if (null != iv_connectionStatus) {
                    iv_connectionStatus!!.visibility = View.GONE
                }
                if (null != previewImgView) {
                    previewImgView!!.visibility = View.GONE
                }
                isDrawingLiveView = true
                if (null != oneViewCallBackFunction) {
                    oneViewCallBackFunction!!.reFreshDockPanelFunction()
                }
            }
            // Queued rather than handled inline. When the handler runs on the UI looper, the hide
            // posted above runs first, so setMonitoringAndRecordingStatus sees the overlay hidden
            // and applies the monitoring or recording colours.
            val msg_setDeviceMonitorAndRecording = Message()
            val data_setDeviceMonitorAndRecording = Bundle()
            data_setDeviceMonitorAndRecording.putLong("deviceid", mdeviceId)
            msg_setDeviceMonitorAndRecording.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE
            msg_setDeviceMonitorAndRecording.data = data_setDeviceMonitorAndRecording
            myViewHandler.sendMessage(msg_setDeviceMonitorAndRecording)


            // The device is looked up again by mdeviceId here, rather than read from
            // mDeviceInfoBean.
            if (GeoDeviceManagement.findDeviceByDeviceId(mdeviceId).is_opal()){
                val msg_if_status_change = Message()
                val data_if_status_change = Bundle()
                data_if_status_change.putLong("deviceid", mdeviceId)
                msg_if_status_change.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE
                msg_if_status_change.data = data_if_status_change
                myViewHandler.sendMessage(msg_if_status_change)
            }


        }
    }

    /**
     * Shows the overlay on the UI thread with the spinner, or with the preview image once a
     * preview bitmap was set. It clears the status icon and device time, then resets the
     * delegate's first-frame flag. isGotFirstFrame is not cleared, so the next software frame
     * calls setLoadingViewClose again.
     */
    fun setLoadingViewOpen() {

        Log.d(TAG, "setLoadingViewOpen "+mdeviceId)

        (myContext as Activity).runOnUiThread {
            if (null != vg_connectionStatusContainer) {
                vg_connectionStatusContainer!!.visibility = View.VISIBLE
            }
            if (isEnableShowLastFrame) {
                if (null != progressBar_connectionLoading) progressBar_connectionLoading!!.visibility = View.GONE
                if (null != previewImgView) previewImgView!!.visibility = View.VISIBLE
            } else {
                if (null != progressBar_connectionLoading) progressBar_connectionLoading!!.visibility = View.VISIBLE
                if (null != previewImgView) previewImgView!!.visibility = View.GONE
            }
            if (null != iv_connectionStatus) {
                iv_connectionStatus!!.visibility = View.GONE
            }
            if (null != oneViewCallBackFunction) oneViewCallBackFunction!!.reFreshDockPanelFunction()
            if (null != tv_deviceTime) {
                tv_deviceTime!!.text = ""
            }
        }

        // Runs on the calling thread outside the UI-thread block, so it may run before the overlay
        // is actually shown.
        if (null != liveViewDelegate) {
            liveViewDelegate!!.resetFirstFrameFlag()
        }

        // Queued after the UI-thread work, so setMonitoringAndRecordingStatus normally finds the
        // overlay visible and gives the name label the loading colours.
        val msg_setDeviceMonitorAndRecording = Message()
        val data_setDeviceMonitorAndRecording = Bundle()
        data_setDeviceMonitorAndRecording.putLong("deviceid", mdeviceId)
        msg_setDeviceMonitorAndRecording.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE
        msg_setDeviceMonitorAndRecording.data = data_setDeviceMonitorAndRecording
        myViewHandler.sendMessage(msg_setDeviceMonitorAndRecording)
    }

    /**
     * These setters write straight to the labels. Connection-status repaints later overwrite the
     * name, connection-info and time text, so values set here last only until the next such
     * message.
     */
    fun setLableDeviceName(text: String?) {
        if (null != tv_deviceName) tv_deviceName!!.text = text
    }

    fun setDeviceTime(text: String?) {
        if (null != tv_deviceTime) tv_deviceTime!!.text = text
    }

    fun setConnectionInfo(text: String?) {
        if (null != tv_connectionInfo) tv_connectionInfo!!.text = text
    }


    /**
     * Passes the URI as a string with a null second argument; the delegate reports through
     * callBackHandler. Nothing happens without a delegate.
     */
    fun snapShotAndSaveToSdCard(pictureFileUri: Uri, callBackHandler: Handler) {
        if (null != liveViewDelegate) {
            liveViewDelegate!!.snapShotAndSaveToSdCard(pictureFileUri.toString(), null, callBackHandler)
        }
    }

    /**
     * Entering full screen uses INVISIBLE so the labels keep their layout space, and hides only
     * labels that are currently visible. Leaving full screen makes both labels VISIBLE whatever
     * their state was before, including a name label hidden by isShowDeviceName.
     */
    fun fullScreenModeHideDeviceName(isFullScreen: Boolean) {
        if (isFullScreen) {
            if (null != tv_deviceName && tv_deviceName!!.visibility == View.VISIBLE) {
                tv_deviceName?.visibility = View.INVISIBLE
            }
            if (null != tv_fps && tv_fps!!.visibility == View.VISIBLE) {
                tv_fps?.visibility = View.INVISIBLE
            }
        } else {
            tv_deviceName?.visibility = View.VISIBLE
            tv_fps?.visibility = View.VISIBLE
        }
    }

    /**
     * The three fisheye setters share one pattern. Each acts only on a delegate implementing
     * ILiveViewDelegateFishEyeDeWrapView, software or hardware, and returns true in that case.
     * Otherwise it logs and returns false; a plain original-view delegate, for example, gives
     * false.
     */
    fun setFisheyeDewrapToggle(isOpenDewarp: Boolean): Boolean {
        var isSuccess = false
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setDeWrapToggle(isOpenDewarp)
            isSuccess = true
        } else {
            Log.e(
                TAG,
                "[about_liveViewDelegate]setFisheyeDewrapToggle is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView"
            )
        }
        return isSuccess
    }

    /**
     * A null view mode is passed to the delegate unchanged.
     */
    fun setFisheyesetViewMode(viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?): Boolean {
        var isSuccess = false
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setViewMode(viewMode)
            isSuccess = true
        } else {
            Log.e(
                TAG,
                "[about_liveViewDelegate]setFisheyesetViewMode is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView"
            )
        }
        return isSuccess
    }

    fun setFisheyesetMountType(mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?): Boolean {
        var isSuccess = false
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setMountType(mountType)
            isSuccess = true
        } else {
            Log.e(
                TAG,
                "[about_liveViewDelegate]setFisheyesetMountType is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView"
            )
        }
        return isSuccess
    }


    /**
     * The requested PIP state is remembered only when the delegate accepts it, so a failed call
     * leaves isOpenPip as it was.
     */
    fun setLiveViewPIPVisible(isOpenPip: Boolean): Boolean {
        var isSuccess = false
        if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            this.isOpenPip = isOpenPip
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setPIPVisible(isOpenPip)
            isSuccess = true
        } else {
            Log.e(
                TAG,
                "[about_liveViewDelegate]setLiveViewPIPVisible is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView"
            )
        }
        return isSuccess
    }

    /**
     * Hands the parent size to the delegate, which sets up its PIP view and pan-zoom listener for
     * that size. It returns false when the delegate is not an
     * AbstractLiveViewDelegateOriginalView.
     */
    fun resetLiveViewPIPViewSize(parentViewWidth: Int, parentViewHeight: Int): Boolean {
        var isSuccess = false
        if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setPIPViewAndPanZoomListener(parentViewWidth, parentViewHeight)
            isSuccess = true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setPIPViewAndPanZoomListener is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView or AbstartLiveViewDelegateHardWareDecode")
        }
        return isSuccess
    }

    /**
     * Forwards single and double clicks from original-view delegates to clickCallBackFunction,
     * read at click time, so setOpenCloseDockPanelCallBack may come before or after this. It binds
     * only to the delegate present now, so it needs another call after each setLiveViewImplement.
     */
    fun initOpenCloseBottomDockPanelCallBack(): Boolean {
        var isSuccess = false
        if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setOpenCloseBottomToolBarListener()
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setClickCallBack(object :
                    AbstractLiveViewDelegateOriginalView.ClickCallBackFunction {
                override fun doubleClickCallBackFunction() {
                    Log.e(TAG,"AAA_doubleClickCallBackFunction")
                    if (null != clickCallBackFunction) clickCallBackFunction!!.doubleClickCallBackFunction()
                }

                override fun singleClickCallBackFunction() {
                    Log.e(TAG,"AAA_singleClickCallBackFunction")
                    if (null != clickCallBackFunction) clickCallBackFunction!!.singleClickCallBackFunction()
                }
            })
            isSuccess = true
        } else {
            Log.e(TAG,
                "[about_liveViewDelegate]initOpenCloseBottomDockPanelCallBack is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView or AbstartLiveViewDelegateHardWareDecode")
        }
        return isSuccess
    }

    fun setOpenCloseDockPanelCallBack(clickListener: ClickCallBackFunction?) {
        clickCallBackFunction = clickListener
    }

    /**
     * Pan and tilt reach any fisheye delegate. doFisheyeDewarpZoom below reaches only the software
     * MyFishEyeDeWrapViewYuv, so zooming does nothing with the hardware fisheye delegate.
     */
    fun doFisheyeDewarpPanTilt(controlPadWidth: Float, controlPadHeight: Float, touchStartX: Float, touchStartY: Float, touchEndX: Float, touchEndY: Float, detalX: Float, detalY: Float) {
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).doPanTilt(controlPadWidth, controlPadHeight, touchStartX, touchStartY, touchEndX, touchEndY, detalX, detalY)
        }
    }

    fun doFisheyeDewarpZoom(controlPadWidth: Float, controlPadHeight: Float, touchX: Float, touchY: Float, zoom: Float) {
        if (liveViewDelegate is MyFishEyeDeWrapViewYuv) {
            (liveViewDelegate as MyFishEyeDeWrapViewYuv).doZoom(controlPadWidth, controlPadHeight, touchX, touchY, zoom)
        }
    }

    /**
     * Re-reads the device, optionally writes a debug label and reports an expired license. It then
     * queues record-colour, monitor-status and connection-status refreshes in that order, plus a
     * wifi and battery refresh for is_opal devices. Since the connection-status repaint runs
     * later, it overwrites the debug text. The relay icon follows the passed bean, not the re-read
     * record.
     */
    fun refreshUi(deviceInfoBean: MyDeviceInfoBean?) {
        if (null == deviceInfoBean) {
            Log.d(TAG, "onResume()_deviceInfoBean is null?!")
            return
        }
        refreshMyDeviceInfoBean(deviceInfoBean)
        val deviceName = mDeviceInfoBean.hostname
        isResetSurface = false

        // Both branches write the same label; they differ only in the decode mode named, which
        // comes from isHDecode.
        if (isHDecode) {
            if (isShowDebugInfo) {
                tv_deviceName?.text = deviceName + cameraName + ":" + mdeviceId + " 已連線" + "(showView:HardwareDecode)"
            }
        } else {
            if (isShowDebugInfo) {
                tv_deviceName?.text = deviceName + cameraName + ":" + mdeviceId + " 已連線" + "(showView:SoftwareDecode)"
            }
        }
        // License expiry is checked on the record GeoDeviceManagement holds now, so linceseExpired
        // fires even when deviceInfoBean carried an older status.
        var mDeviceInfoBean_new = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
        var licenseExpire = mDeviceInfoBean_new.connectStatus
        if (licenseExpire == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE){
            if (null != oneViewCallBackFunction) oneViewCallBackFunction!!.linceseExpired()
            Log.d(TAG,"licenseExpireTime_a_發生在singleView,直接back回上一頁 ")
        }

        //init deviceConnectionStatus,monitorrecording and lable
        val msg_setDeviceMonitorAndRecording = Message()
        val data_setDeviceMonitorAndRecording = Bundle()
        data_setDeviceMonitorAndRecording.putLong("deviceid", mdeviceId)
        msg_setDeviceMonitorAndRecording.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE
        msg_setDeviceMonitorAndRecording.data = data_setDeviceMonitorAndRecording
        myViewHandler.sendMessage(msg_setDeviceMonitorAndRecording)

        val msg_setDeviceMonitorStatusChange = Message()
        val data_setDeviceMonitorStatusChange = Bundle()
        data_setDeviceMonitorStatusChange.putLong("deviceid", mdeviceId)
        msg_setDeviceMonitorStatusChange.what =
            VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE
        msg_setDeviceMonitorStatusChange.data = data_setDeviceMonitorAndRecording
        myViewHandler.sendMessage(msg_setDeviceMonitorStatusChange)

        val msg_showConnectionStatus = Message()
        val data_showConnectionStatus = Bundle()
        data_showConnectionStatus.putLong("deviceid", mdeviceId)
        msg_showConnectionStatus.what = VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS
        msg_showConnectionStatus.data = data_showConnectionStatus
        myViewHandler.sendMessage(msg_showConnectionStatus)


        if (mDeviceInfoBean_new.is_opal()){
            val msg_if_status_change = Message()
            val data_if_status_change = Bundle()
            data_if_status_change.putLong("deviceid", mdeviceId)
            msg_if_status_change.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE
            msg_if_status_change.data = data_if_status_change
            myViewHandler.sendMessage(msg_if_status_change)

        }

        //中继点图标
        if (deviceInfoBean.relayStatusType == Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA){
            iv_relay_stream?.visibility=View.VISIBLE
        }else{
            iv_relay_stream?.visibility=View.GONE
        }
    }

    /**
     * Order matters: the device is refreshed first so the overlay and status messages use the
     * right id, then the overlay is shown, then the delegate resumes drawing. A null bean skips
     * all of it.
     */
    fun onResume(deviceInfoBean: MyDeviceInfoBean?) {
        if (null == deviceInfoBean) {
            Log.d(TAG, "onResume()_deviceInfoBean is null?!")
            return
        }
        refreshMyDeviceInfoBean(deviceInfoBean)
        setLoadingViewOpen()
        if (null != liveViewDelegate) {
            liveViewDelegate!!.onResume()
        }
    }

    /**
     * Only the id is taken from the argument. The stored bean is the one GeoDeviceManagement
     * returns for that id, so the other fields of deviceInfoBean are not used.
     */
    fun refreshMyDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean) {
        mdeviceId = deviceInfoBean.deviceId
        mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
    }

    /**
     * For fisheye delegates, the current controller state is requested before pausing so
     * GeoLibFisheyeCallBackHandler can store it per device. isDrawingLiveView is cleared only when
     * a delegate exists.
     */
    fun onPause() {
        if (null != liveViewDelegate) {
            if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                //get fisheyecontrollerinfo
                (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView?)!!.getFishEyeControllerInfo(
                    GeoLibFisheyeCallBackHandler(this)
                )
            }
            liveViewDelegate!!.onPause()
            isDrawingLiveView = false
        }
    }

    /**
     * Destroys the delegate without clearing the field; nothing else in this view is released
     * here.
     */
    fun onDestroy() {
        if (null != liveViewDelegate) {
            liveViewDelegate!!.onDestroy()
        }
    }

    /**
     * Returns null when no delegate exists or it does not implement ILiveViewDelegateOriginalView.
     */
    fun getCurrentZoom(): Float? {
        var zoom: Float? = null
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            zoom = (liveViewDelegate as ILiveViewDelegateOriginalView).currentZoom
        }
        return zoom
    }

    /**
     * Reflects the type of the current delegate, not the requested drawing type, so it is false
     * before any delegate is created.
     */
    val isFisheyeMode: Boolean
        get() = liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView

    fun setDigitalPtz(zoom: Float, positionX: Float, positionY: Float) {
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            val point = PointF()
            // Kotlin turns this indexed assignment into point.set(positionX, positionY), so x
            // becomes positionX and y becomes positionY.
            point[positionX] = positionY
            (liveViewDelegate as ILiveViewDelegateOriginalView).setZoomSizeAndPosition(zoom, point)
        }
    }

    /**
     * Pan and zoom deltas reach only delegates implementing ILiveViewDelegateOriginalView; other
     * types ignore them without any log.
     */
    fun setDeltaPan(deltaX: Float, deltaY: Float, fromVelocityX: Float, fromVelocityY: Float) {
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaPan(deltaX, deltaY, fromVelocityX, fromVelocityY)
        }
    }

    fun setDeltaZoom(deltaScale: Float, zoomCenterX: Float, zoomCenterY: Float) {
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaZoom(deltaScale, zoomCenterX, zoomCenterY)
        }
    }

    /**
     * Both panorama settings apply only to AbstractLiveViewDelegate360View delegates and are
     * dropped otherwise.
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

    /**
     * 可以不用考慮這件事情了, 那是當初moto平板才有的bug
     */
    @Deprecated(message = "可以不用考慮這件事情了, 那是當初moto平板才有的bug")
    val isTegra2AndNeedResize: Boolean
        get() {
            if (mDeviceInfoBean.deviceConnectResultBean != null) {
                mDeviceInfoBean.deviceConnectResultBean.device_device_type
            }
            return false
        }

    /**
     * 判斷狀態
     * recording & Monitoring
     */
    private fun setMonitoringAndRecordingStatus(myDeviceInfoBean: MyDeviceInfoBean) {

        // Colour precedence: a visible loading overlay comes first, then recording (checked only
        // while monitoring), then monitoring, then the idle colours. For example, a device that
        // records but is not monitoring gets the idle colours. One that monitors and records
        // behind a visible overlay gets the loading colours until another record-status message
        // arrives after the overlay closes.
        val isLoadingViewShow = (vg_connectionStatusContainer !=null
                && View.VISIBLE == vg_connectionStatusContainer!!.visibility)

        val isRecording = myDeviceInfoBean.isRecording
        val isMonitoring = myDeviceInfoBean.isMonitoring

        if (isLoadingViewShow) {
            //loadingview顯示時
            tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
            tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_bg))
        } else if (isMonitoring){
            if (isRecording) {
                //recording
                tv_deviceName?.setTextColor(Color.WHITE)
                tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_recording_enable_bg))

            } else {
                //monitoring
                tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
                tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_monitor_enable_bg))

            }
        } else {
            // without monitoring and recoridng
            tv_deviceName?.setTextColor(myContext.resources.getColor(R.color.liveview_devicename_txt))
            tv_deviceName?.setBackgroundColor(myContext.resources.getColor(R.color.liveview_devicename_bg))
        }
    }

    /**
     * Turns device event codes, compared with enum ordinals, into handler messages so the UI work
     * runs on the handler's thread. The deviceId argument is not read: each message carries
     * mdeviceId.
     */
    fun hasEventHappen(deviceId: Long, eventType: Int, timeUTC: Long, eventJsonString: String) {
        // The icon shows at once, and a two-second countdown hides it. A motion event while a
        // countdown runs does not restart it, so events at 0 s and 1.5 s still hide the icon at
        // about 2 s.
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MOTION_DETECTED.ordinal) {
            if (null != iv_motionStatus) {
                iv_motionStatus!!.visibility = View.VISIBLE
            }
            if (null == motionTimer) {
                motionTimer = MotionCount(2000, 1000)
                if (null != motionTimer) motionTimer!!.start()
            }
        }
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RECORDING_STATUS.ordinal) {
            val msg_setDeviceMonitorAndRecording = Message()
            val data_setDeviceMonitorAndRecording = Bundle()
            data_setDeviceMonitorAndRecording.putLong("deviceid", mdeviceId)
            msg_setDeviceMonitorAndRecording.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE
            msg_setDeviceMonitorAndRecording.data = data_setDeviceMonitorAndRecording
            myViewHandler.sendMessage(msg_setDeviceMonitorAndRecording)
        }
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MONITORING_CHANGED.ordinal) {
            val msg_setDeviceMonitorStatusChange = Message()
            val data_setDeviceMonitorStatusChange = Bundle()
            data_setDeviceMonitorStatusChange.putLong("deviceid", mdeviceId)
            msg_setDeviceMonitorStatusChange.what =
                VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE
            msg_setDeviceMonitorStatusChange.data = data_setDeviceMonitorStatusChange
            myViewHandler.sendMessage(msg_setDeviceMonitorStatusChange)
        }

        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_CONNECTION_LOST.ordinal) {
            val msg_hasEventHappened = Message()
            val data_hasEventHappened = Bundle()
            data_hasEventHappened.putLong("deviceid", mdeviceId)
            msg_hasEventHappened.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_CONNECTION_LOST
            msg_hasEventHappened.data = data_hasEventHappened
            myViewHandler.sendMessage(msg_hasEventHappened)
        }
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_VIDEO_LOST.ordinal) {
            val msg_videoLost = Message()
            val data_videoLost = Bundle()
            data_videoLost.putLong("deviceid", mdeviceId)
            msg_videoLost.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST
            msg_videoLost.data = data_videoLost
            myViewHandler.sendMessage(msg_videoLost)
        }

        // The wifi and battery refresh is queued only while the stored record is connected, and
        // mDeviceInfoBean must already be set when this event arrives.
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_OPAL_STATUS.ordinal){
            if(DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED == mDeviceInfoBean.connectStatus ){
                val msg_if_status_change = Message()
                val data_if_status_change = Bundle()
                data_if_status_change.putLong("deviceid", mdeviceId)
                msg_if_status_change.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE
                msg_if_status_change.data = data_if_status_change
                myViewHandler.sendMessage(msg_if_status_change)
            }
        }

        //设备回放中回调
        if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RS_HW_DEVICE_PLAYBACK.ordinal){
            // Queues the stream-change message; its handling only notifies
            // oneViewCallBackFunction.
            val msg_videoLost = Message()
            val data_videoLost = Bundle()
            data_videoLost.putLong("deviceid", mdeviceId)
            msg_videoLost.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_NEED_CHANGE_STREAM2
            msg_videoLost.data = data_videoLost
            myViewHandler.sendMessage(msg_videoLost)
        }
    }

    /**
     * Queues a connection-status repaint; the handler reads the device by mdeviceId when it runs.
     */
    fun showConnectionSatus(myDeviceInfoBean: MyDeviceInfoBean) {
        val msg_showConnectionStatus = Message()
        val data_showConnectionStatus = Bundle()
        data_showConnectionStatus.putLong("deviceid", mdeviceId)
        msg_showConnectionStatus.what = VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS
        msg_showConnectionStatus.data = data_showConnectionStatus
        myViewHandler.sendMessage(msg_showConnectionStatus)
    }

    /**
     * Drops frames whose data type does not match the decode mode. Hardware mode keeps only type 2
     * and software mode only type 1, so a type 1 frame in hardware mode returns early. Only
     * software frames are timed here and can close the overlay here; hardware delegates close it
     * through their decode and first-frame callbacks.
     */
    fun setImageDate(videoData: DeviceVideoInfoBaseBean) {
        if (isHDecode) {
            if (videoData.getDataType() != 2) {
                return
            }
        } else {
            if (videoData.getDataType() != 1) {
                return
            }
            if (isGotFirstFrame) {
                setLoadingViewClose()
            }
            val curTime = System.currentTimeMillis()
            // Keeps at most 200 timestamps. With 200 stored, the oldest is removed before the new
            // one is added, so the size stays at 200.
            if (videoTimeList.size >= 200) {
                videoTimeList.removeAt(0)
            }
            videoTimeList.add(curTime)
        }
        if (null != liveViewDelegate) {
            liveViewDelegate!!.setData(videoData)
        }
        // Reached with type 2 data only in hardware mode, so the warning is logged only when that
        // mode's delegate is not an ILiveViewDelegateHDecode.
        if (videoData.getDataType() == 2) {
            if (liveViewDelegate !is ILiveViewDelegateHDecode) {
                Log.w(
                    TAG,
                    "很怪耶~怎麼會有影像資料是raw data,但是我的drawer 是yuv的??怪?"
                )
            }
        }
    }

    /**
     * Runs on MyViewHandler's thread for every queued message. It re-reads the device by mdeviceId
     * each time, so it shows the latest status even for a message queued earlier. The handler is
     * passed in so follow-up messages go back through the same queue.
     */
    @SuppressLint("SetTextI18n")
    fun myViewHandleMessage(handler: Handler, msg: Message) {
        /**
         * 用來判斷當前 Thread 有沒有被中斷
         */
        if (Thread.currentThread().isInterrupted) {
            return
        }

        /**
         * 找出 mdeviceId 對應的裝置資訊
         */
        val deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
        // With no device found, the message is dropped along with its UI updates.
        if (null == deviceInfoBean) {
            return
        }
        var sNameText = ""
        when (msg.what) {
            VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE -> setMonitoringAndRecordingStatus(
                deviceInfoBean
            )
            // Reports the current monitoring flag with request id -1 and repaints the name
            // colours. For is_opal devices it also queues a wifi and battery refresh.
            VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE -> {
                val isCommandResult = deviceInfoBean.isMonitoring
                oneViewCallBackFunction?.getMonitorStatusCommandCallback(-1, isCommandResult)

                setMonitoringAndRecordingStatus(deviceInfoBean)

                /** wifi-battery status **/
                if (deviceInfoBean.is_opal()) {
                    val msg_if_status_change = Message()
                    val data_if_status_change = Bundle()
                    data_if_status_change.putLong("deviceid", mdeviceId)
                    msg_if_status_change.what = VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE
                    msg_if_status_change.data = data_if_status_change
                    handler.sendMessage(msg_if_status_change)
                }
            }
            // Connection loss and video loss both just show the loading overlay; the specific icon
            // and text come from a later connection-status repaint.
            VIEW_HANDLER_MESSAGE_WHAT_CAM_CONNECTION_LOST -> setLoadingViewOpen()
            VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST -> {
                Log.d(TAG, "event_VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST " + mdeviceId)
                setLoadingViewOpen()
            }
            VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS -> {
                // The ':' plus device id suffix appears only when connection info is enabled;
                // otherwise the block further down replaces the whole label.
                sNameText = if (isShowConnectionStatusInfo) ":" + deviceInfoBean.deviceId else ""
                /**
                 * 沒有 hostname 時, 名稱要顯示所屬哪一顆鏡頭,
                 * 所以從 deviceConnectResultBean 取得鏡頭名稱
                 */
                cameraName = ""
                // Only devices with an empty hostname get a camera name. The camera index is found
                // in the connect result's index list and the name at that position is used. For
                // example, indices [0, 2, 5] with cameraIndex 2 give position 1 and the second
                // name; a missing index gives -1, the access throws, and cameraName becomes a
                // single space.
                if ("" == deviceInfoBean.hostname) {
                    if (null != deviceInfoBean.deviceConnectResultBean) {
                        try {
                            val cameraListIndex = deviceInfoBean.deviceConnectResultBean.device_cameras_index
                            val myCameraIndex = deviceInfoBean.cameraIndex
                            val position = cameraListIndex.indexOf(myCameraIndex.toInt())
                            cameraName =
                                deviceInfoBean.deviceConnectResultBean.device_cameras_name[position]
                        } catch (e: Exception) {
                            e.printStackTrace()
                            cameraName = " "
                        }
                    } else {
                        Log.d(TAG, "myViewHandleMessage: can't get device_cameras_name")
                    }
                }
                // 連線狀態判斷
                val connectStatus = deviceInfoBean.connectStatus
                // Each status sets the label suffix, the overlay, and whether the icon or the
                // spinner shows. Lost and failed connections show the lost icon and video loss
                // also hides the preview. Connected and none states show the spinner, and
                // trying-to-disconnect changes only the text.
                if (connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTION_LOST) {
                    if (isShowConnectionStatusInfo) {
                        tv_deviceName?.text =
                            deviceInfoBean.hostname + cameraName + sNameText + " 重新連線中"
                    }
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_VIDEO_LOST) {
                    Log.d(TAG, "result_VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST " + mdeviceId)
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 沒有畫面"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_videolost)
                    progressBar_connectionLoading?.visibility = View.GONE
                    previewImgView?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 帳號密碼錯誤"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_passworderror)
                    progressBar_connectionLoading?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TOO_MANY_USER_ERROR) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 太多使用者"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_overload)
                    progressBar_connectionLoading?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECT_FAILS) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 連線失敗"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED) {
                    // Connected still shows the overlay with the spinner; it stays until a frame
                    // or a decode callback calls setLoadingViewClose.
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 已連線"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.GONE
                    iv_connectionStatus?.setImageBitmap(null)
                    progressBar_connectionLoading?.visibility = View.VISIBLE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 連線失敗(not support)"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.ic_connectionlost_light_150x150)
                    progressBar_connectionLoading?.visibility = View.GONE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_CONNECTING) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 準備連線"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    progressBar_connectionLoading?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.GONE
                    Log.d(TAG, "ggg_準備連線")
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_DISCONNECTING) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 準備斷線"
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE) {
                    tv_deviceName?.text = deviceInfoBean.hostname + cameraName + sNameText + " "
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.GONE
                    progressBar_connectionLoading?.visibility = View.VISIBLE
                } else if (deviceInfoBean.connectStatus == DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
                    tv_deviceName?.text =
                        deviceInfoBean.hostname + cameraName + sNameText + " 沒繳錢"
                    vg_connectionStatusContainer?.visibility = View.VISIBLE
                    iv_connectionStatus?.visibility = View.VISIBLE
                    iv_connectionStatus?.setImageResource(R.drawable.btn_connect_reload_selector)
                    progressBar_connectionLoading?.visibility = View.GONE
                }
                // Once a preview image is stored, it replaces the spinner whatever the status.
                if (isEnableShowLastFrame) {
                    progressBar_connectionLoading?.visibility = View.GONE
                }
                // 裝置名稱是否顯示
                if (!isShowConnectionStatusInfo) {
                    // Without connection info, the status wording is discarded and the label
                    // becomes camera name plus hostname padded with spaces, or empty when both are
                    // empty. A cameraName of " " from a failed lookup counts as non-empty, so the
                    // label becomes "  hostname ".
                    if (cameraName.isEmpty() && deviceInfoBean.hostname.isEmpty()) {
                        tv_deviceName?.text = ""
                    } else {
                        tv_deviceName?.text = " " + cameraName + deviceInfoBean.hostname + " "
                    }
                }
                // Queued, so the name colours are recomputed after this message, using the overlay
                // visibility set above. The device bean attached as obj is not read, because the
                // handler re-reads the device by mdeviceId.
                handler.sendMessage(
                    handler.obtainMessage(
                        VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE,
                        deviceInfoBean
                    )
                )
                tv_connectionInfo?.text = ""
                tv_deviceTime?.text = ""
                // Also refreshes mDeviceInfoBean, so code that reads it afterwards sees this
                // record.
                refreshMyDeviceInfoBean(deviceInfoBean)

                (myContext as Activity).runOnUiThread {
                    if (null != oneViewCallBackFunction) {
                        oneViewCallBackFunction!!.reFreshDockPanelFunction()
                    }
                }
            }
            // Expects an int under BUNDLE_DATA_KEY_FPS; a missing key reads as 0, the
            // Bundle.getInt default. In hardware mode the label is hidden; in software mode it is
            // shown and updated only while isShowFpsFlag is set.
            VIEW_HANDLER_MESSAGE_WHAT_SHOW_FPS -> {
                val bundle = msg.data
                if (null != bundle) {
                    val fps = "" + bundle.getInt(BUNDLE_DATA_KEY_FPS)
                    (myContext as Activity).runOnUiThread {
                        if (isHDecode) {
                            if (null != tv_fps && tv_fps!!.visibility == View.VISIBLE) {
                                tv_fps?.visibility = View.GONE
                            }
                        } else {
                            if (isShowFpsFlag) {
                                if (null != tv_fps && tv_fps!!.visibility == View.GONE) {
                                    tv_fps?.visibility = View.VISIBLE
                                }
                                tv_fps?.text = "fps:$fps"
                            }
                        }
                    }
                }
            }
            VIEW_HANDLER_MESSAGE_WHAT_CAM_NEED_CHANGE_STREAM2->{
                oneViewCallBackFunction?.raysharpDeviceIsPlayBacking()
            }
            else -> {}
        }
    }

    /**
     * Message codes for MyViewHandler. They need only be distinct from each other, since the
     * fisheye handler handles its own codes separately.
     */
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE = 1
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE = 2
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_CONNECTION_LOST = 3
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_VIDEO_LOST = 4
    private val VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS = 5
    private val VIEW_HANDLER_MESSAGE_WHAT_SHOW_FPS = 6
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_WIFI_BATCAP_STATUS_CHANGE = 7
    private val VIEW_HANDLER_MESSAGE_WHAT_CAM_NEED_CHANGE_STREAM2 = 8
    /**
     * Same key as the literal used when messages are built, although the handler takes the id from
     * mdeviceId.
     */
    private val BUNDLE_DATA_KEY_DEVICEID = "deviceid"
    private val BUNDLE_DATA_KEY_FPS = "fps"

    /**
     * Accepts only MY_MSG_WHAT_FISHEYE_CONTROLLER carrying a serialized FisheyeControllerInfoBean.
     * It tags the bean with the device's key id and stores it through GeoDeviceManagement. That
     * stored info is what the software fisheye branch of setLiveViewImplement loads next time.
     * Other codes, a missing bundle or a null bean are ignored.
     */
    fun myGeoLibFisheyeCallBackHandleMessage(msg: Message) {
        if (Thread.currentThread().isInterrupted) {
            return
        }
        when (msg.what) {
            MY_MSG_WHAT_FISHEYE_CONTROLLER -> {
                val bundle = msg.data
                if (null != bundle) {
                    val fisheyeControllerInfoBean =
                        bundle.getSerializable(MY_BUNDLE_DATA_SERIALIZABLE_KEY_FISHEYECONTROLLERINFO) as FisheyeControllerInfoBean?
                    if (null != fisheyeControllerInfoBean) {
                        Log.i(
                            TAG,
                            "GeoLibFisheyeCallBackHandler : " + "cirlceCenter_x:" + fisheyeControllerInfoBean.getSource_filter()
                                .center_x
                                    + ",cirlceCenter_y:" + fisheyeControllerInfoBean.getSource_filter()
                                .center_y + ",cirlceRadius:" + fisheyeControllerInfoBean.getSource_filter().radius
                        )

                        //寫入fisheyecontrollerInfo時要標明是哪隻device
                        fisheyeControllerInfoBean.key =
                            mDeviceInfoBean.getKeyId()
                        GeoDeviceManagement.updateFisheyeControllerInfoBeanByDeviceId(
                            mDeviceInfoBean.getDeviceId(),
                            fisheyeControllerInfoBean
                        )
                    }
                }
            }
        }
    }

    /**
     * Non-null only while a motion countdown runs; MotionCount clears it in onFinish.
     */
    private var motionTimer: MotionCount? = null

    /**
     * Inner so onFinish can reach the icon and clear motionTimer. Ticks do nothing, only the end
     * matters, and INVISIBLE keeps the icon's layout space.
     */
    private inner class MotionCount(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            if (null != iv_motionStatus) {
                iv_motionStatus!!.visibility = View.INVISIBLE
            }
            motionTimer = null
        }
    }

    /**
     * Notifications from the view to its host. Every call site checks for a null listener first,
     * so leaving it unset just silences them.
     */
    interface OneViewCallBackFunction {
        fun reFreshDockPanelFunction()

        //第一次影像回来时回call
        fun getFirstFrame(bitmap: Bitmap?, deviceId: Long)

        //fisheye回传即时状态
        fun fisheye_changeStatus(
            viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?,
            mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?
        )


        /**
         * Each is called on the UI thread, after the loading overlay has been closed, when the
         * hardware decoder reports that failure.
         */
        fun hdFailed_decodeError()
        fun hdFailed_decodeTimeout()
        fun hdFailed_decodeCreateBufferError()

        /**
         * Receives -1 as requestId when triggered by a monitor-status message.
         */
        fun getMonitorStatusCommandCallback(requestId: Int, commandResult: Boolean)

        fun raysharpDeviceIsPlayBacking()

        //license過期時通知
        fun linceseExpired()
    }
    /**
     * Stored as is. Callbacks read the field when they fire, so replacing it affects later events.
     */
    fun setOneViewCallBackFunction(oneViewCallBackFunction: OneViewCallBackFunction?) {
        this.oneViewCallBackFunction = oneViewCallBackFunction
    }

    /**
     * Double clicks come only from original-view delegates, wired by
     * initOpenCloseBottomDockPanelCallBack; the fisheye and 360 delegates forward taps as single
     * clicks only.
     */
    interface ClickCallBackFunction {
        fun singleClickCallBackFunction()
        fun doubleClickCallBackFunction()
    }

    /**
     * Setting any value, null included, switches the view to show-last-frame mode for good. The
     * image replaces the spinner now and in later setLoadingViewOpen calls and status repaints.
     * The setter touches views directly, so it has to run on the UI thread.
     */
    var previewBitmap: Bitmap? = null
        get() = field
        set(previewBitmap) {
            isEnableShowLastFrame = true
            if (isEnableShowLastFrame) {
                field = previewBitmap
                if (null != previewImgView) {
                    previewImgView!!.setImageDrawable(BitmapDrawable(resources, previewBitmap))
                    previewImgView!!.visibility = View.VISIBLE
                }
                if (null != progressBar_connectionLoading) {
                    progressBar_connectionLoading!!.visibility = View.GONE
                }
                Log.d(
                    TAG,
                    "setPreviewBitmap: 設定預覽圖片"
                )
            }
        }

    /**
     * Runs on the looper of the thread that built the view. The weak reference means a message
     * arriving after the view has been collected is dropped.
     */
    class MyViewHandler(oneLiveView: OneLiveViewV2) : Handler() {
        private val weakReference: WeakReference<OneLiveViewV2>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val oneLiveView = weakReference.get()
            oneLiveView?.myViewHandleMessage(this, msg)
        }

        init {
            weakReference = WeakReference<OneLiveViewV2>(oneLiveView)
        }
    }

    /**
     * Used only by GeoLibFisheyeCallBackHandler, which reads the bean from the bundle under the
     * key below.
     */
    private val MY_MSG_WHAT_FISHEYE_CONTROLLER = 1
    private val MY_BUNDLE_DATA_SERIALIZABLE_KEY_FISHEYECONTROLLERINFO =
        "fisheyeControllerInfo"

    /**
     * A new one is created for each controller-info request, on the thread making the request.
     * Holding the view weakly means a reply that arrives after the view is collected is ignored.
     */
    class GeoLibFisheyeCallBackHandler(oneLiveView: OneLiveViewV2) : Handler() {
        private val weakReference: WeakReference<OneLiveViewV2>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val oneLiveView = weakReference.get()
            oneLiveView?.myGeoLibFisheyeCallBackHandleMessage(msg)
        }

        init {
            weakReference = WeakReference<OneLiveViewV2>(oneLiveView)
        }
    }

    /**
     * ORDINNARY, and any hardware type on API 14 or lower, use the plain software renderer; the
     * hardware types need API 15 or higher.
     */
    enum class LIVE_VIEW_DRAWING_TYPE {
        ORDINNARY, HARD_WARE_DECODE, FISHEYE, HARD_WARE_DECODE_WITH_FISHEYE,HARD_WARE_DECODE_WITH_360_PLAYER,ORDINNARY_WITH_360_PLAYER
    }
    companion object
}
