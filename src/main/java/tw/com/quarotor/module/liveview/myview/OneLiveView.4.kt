package tw.com.quarotor.module.liveview.myview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import tw.com.quarotor.android.bean.MyDeviceInfoBean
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
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class OneLiveView : FrameLayout {

    private val TAG = OneLiveView::class.java.simpleName

    ///// status /////
    private var isGotFirstFrame = false
    private var myOpenGlBackGroundEnum: MyOpenGlBackGroundEnum? = null
    private var liveViewDelegate: ILiveViewDelegateBase? = null
    private var isShowPIP = false
    private var isKeepRatio = false
    private var isHDecode = false
    private var isResetSurface = false
    private var mdeviceId: Long = 0

    ///// view /////

    private lateinit var myContext: Context
    private var viewGroupLayout: ViewGroup? = null

    private lateinit var mDeviceInfoBean: MyDeviceInfoBean

    private val isUseTextureViewRender = false

    private var oneViewCallBackFunction: OneViewCallBackFunction? = null

    enum class LIVE_VIEW_DRAWING_TYPE {
        ORDINNARY, HARD_WARE_DECODE, FISHEYE, HARD_WARE_DECODE_WITH_FISHEYE, HARD_WARE_DECODE_WITH_360_PLAYER, ORDINNARY_WITH_360_PLAYER
    }

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a detached
     * OneLiveView alive. If the view has been collected, the message is dropped. Handler() binds
     * to the Looper of the thread that builds it.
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
     * Replaces any current delegate: it resets the decode flags, destroys the old delegate, builds
     * one for the requested type and resumes it.
     */
    fun setLiveViewImplement(liveViewDrawingType: LIVE_VIEW_DRAWING_TYPE) {
        ////// reset status ///////
        isHDecode = false
        isResetSurface = false

        ////// set fisheye status ////////////
        if (liveViewDelegate != null) {
            // The outgoing fisheye delegate is asked for its controller info before onDestroy()
            // below, while it is still alive. The reply comes back through the handler.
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


            // The background is applied only to original-view delegates, and before
            // initAndStartDraw.
            if (myOpenGlBackGroundEnum != null) {
                if (liveViewDelegate is ILiveViewDelegateOriginalView) {
                    (liveViewDelegate as ILiveViewDelegateOriginalView).myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                }
            }
            // myContext must be an Activity, or the cast throws ClassCastException. The same holds
            // on every initAndStartDraw path.
            liveViewDelegate?.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
            (liveViewDelegate as ILiveViewDelegateHDecode).setHardwareDecodeCallbackListener(object : HdDecodeCallbackListener {
                override fun decodeError() {
                    // The listener calls and loading-view changes are posted with runOnUiThread,
                    // so they run on the main thread whichever thread reports the decode result.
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
            // Set only after a hardware delegate and its decode listener are in place. A hardware
            // type on SDK 14 or lower leaves it false.
            isHDecode = true
        } else {    // Ordinary
            when (liveViewDrawingType) {
                LIVE_VIEW_DRAWING_TYPE.FISHEYE -> {
                    val myFishEyeDeWrapViewYuv = MyFishEyeDeWrapViewYuv()
                    myFishEyeDeWrapViewYuv.setSingleTapPanAndZoomListenerCallBack { isTap ->
                        Log.e(TAG, "aaa_isTap_isTap_isTap")
                        clickCallBackFunction?.singleClickCallBackFunction()
                    }
                    // The fisheye delegate is always started with PIP off, whatever isShowPIP
                    // holds.
                    myFishEyeDeWrapViewYuv.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, false, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyFishEyeDeWrapViewYuv()")
                    if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                        myFishEyeDeWrapViewYuv.setDeWrapToggle(true)
                    }

                    liveViewDelegate = myFishEyeDeWrapViewYuv

                    // This is the only place mDeviceInfoBean is assigned. The first-frame callback
                    // reads it, so on other paths it must already be initialized, or reading it
                    // throws UninitializedPropertyAccessException.
                    mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
                    val fisheyeControllerInfo = mDeviceInfoBean.fisheyeControllerInfo
                    if (fisheyeControllerInfo != null) {
                        val view_mode = fisheyeControllerInfo.view_mode
                        val mount_type = fisheyeControllerInfo.mount_type
                        val liveViewDelegateTemp = liveViewDelegate
                        if (liveViewDelegateTemp is ILiveViewDelegateFishEyeDeWrapView) {
                            // Controller info is applied before mount type and view mode, and then
                            // the same pair is reported to the listener.
                            liveViewDelegateTemp.setFishEyeControllerInfo(fisheyeControllerInfo)
                            liveViewDelegateTemp.setMountType(mount_type)
                            liveViewDelegateTemp.setViewMode(view_mode)

                            oneViewCallBackFunction?.fisheye_changeStatus(view_mode, mount_type)
                        }
                    } else {
                        // Without controller info, the fisheye delegate runs with its own defaults
                        // and no status is reported.
                        Log.e(TAG, "fisheyeControllerInfo is null")
                    }

                }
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
                    val textureViewDelegate = MyOriginalViewYuv()
                    if (myOpenGlBackGroundEnum != null) {
                        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
                            (liveViewDelegate as ILiveViewDelegateOriginalView).myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                        }
                    }
                    textureViewDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyTextureViewDelegate()")
                    liveViewDelegate = textureViewDelegate
                } else {
                    // isUseTextureViewRender is fixed to false, so this GLSurfaceView delegate
                    // serves ORDINNARY and any hardware type on SDK 14 or lower.
                    val glSurfaceViewDelegate = MyOriginalViewYuvWithGLSurfaceView()
                    if (myOpenGlBackGroundEnum != null) {
                        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
                            (liveViewDelegate as ILiveViewDelegateOriginalView).myOpenGlBackGroundEnum = myOpenGlBackGroundEnum
                        }
                    }
                    glSurfaceViewDelegate.initAndStartDraw(myContext as Activity, viewGroupLayout, 1, 1, false, isShowPIP, isKeepRatio)
                    Log.d(TAG, "Create liveViewDelegate: new MyGLSurfaceViewDelegate()")
                    liveViewDelegate = glSurfaceViewDelegate
                }
            }
        }

        // Marks the first frame and closes the loading view. Callers can read the flag through
        // isGotFirstFrame().
        liveViewDelegate?.setGetFirstFrameCallback { bitmap: Bitmap ->
            Log.d(TAG, "getFirstFrame, deviceId:" + mDeviceInfoBean.deviceId)
            oneViewCallBackFunction?.getFirstFrame(bitmap, mDeviceInfoBean.deviceId)
            isGotFirstFrame = true
            setLoadingViewClose()
        }


        // Started only after the delegate is fully configured and its callbacks are attached.
        liveViewDelegate?.onResume()
    }

    fun isGotFirstFrame(): Boolean {
        return isGotFirstFrame
    }

    /**
     * Lets callers clear the flag, so a later first-frame callback can set it again.
     */
    fun setGotFirstFrame(isGotFirstFrame: Boolean) {
        this.isGotFirstFrame = isGotFirstFrame
    }

    private var clickCallBackFunction: ClickCallBackFunction? = null

    /**
     * Callbacks to the host for taps on the live view.
     */
    interface ClickCallBackFunction {
        fun singleClickCallBackFunction()

        fun doubleClickCallBackFunction()
    }

}
