package tw.com.quarotor.module.liveview.myview

import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegateOriginalView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateFishEyeDeWrapView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyFishEyeDeWrapViewYuv
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

//用來單獨顯示的view
class OneLiveView(context: Context) : FrameLayout(context) {
    private val TAG = ""
    private var isResetSurface = false
    private var isDrawingLiveView = false
    private var isHDecode = false//是否硬解顯示
    private var isShowDebugInfo = false//是否有顯示fps名字等等
    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    private var clickCallBackFunction: ClickCallBackFunction? = null
    private var isOpenPip = false
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean

    private var liveViewDelegate: ILiveViewDelegateBase? = null
    private var dataManager: SingleLiveViewDataManager? = null
    private var audioPlayer: AudioTrack? = null
    private var fpsTimer: Timer? = null
    private var mdeviceId: Long = 0L
    private var cameraName: String = ""
    /* GV-Access 相關 */
    private var vg_audioRecorderIconContainer: ViewGroup? = null
    private var iv_audioRecorderIconTootgleButton: ImageView? = null
    private var v_audioRecorderIconBorderView: TwoWayAudioIconBorderCanvasView? = null
    private var iv_relay_stream: ImageView? = null
    private var tv_deviceName: TextView? = null
    /* GV-Access 相關 */

    private var isTwoWayAudioTootgle: Boolean = false
    private var isAlarmSpeakerTootgle: Boolean = false
    private var mIsSendAudioToCam = false


    /**
     * Holds the view weakly, so a queued message does not keep it alive; once it is collected,
     * messages are dropped. Handler() binds to the looper of the thread that creates it.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference = WeakReference(oneLiveView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            weakReference.get()?.myViewHandleMessage(this, msg) // 在這裡處理 msg
        }
    }
    class GeoLibFisheyeCallBackHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference = WeakReference(oneLiveView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            weakReference.get()?.myGeoLibFisheyeCallBackHandleMessage(msg) // 在這裡處理 msg
        }
    }

    private val videoTimeList = ArrayList<Long>()
    /**
     * Must be set before onResume, which sends to it unconditionally.
     */
    private lateinit var myViewHandler: MyViewHandler

    fun setLiveViewPIPVisible(isOpenPip: Boolean): Boolean {
        return if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            // The PIP state is only recorded when the delegate can show PIP; otherwise false is
            // returned and nothing changes.
            this.isOpenPip = isOpenPip
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setPIPVisible(isOpenPip)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setLiveViewPIPVisible is failed, maybe liveViewDelegate is not instanceof AbstractLiveViewDelegateOriginalView")
            false
        }
    }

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

    fun initOpenCloseBottomDockPanelCallBack(): Boolean {
        return if (liveViewDelegate is AbstractLiveViewDelegateOriginalView) {
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setOpenCloseBottomToolBarListener()
            (liveViewDelegate as AbstractLiveViewDelegateOriginalView).setClickCallBack(object : AbstractLiveViewDelegateOriginalView.ClickCallBackFunction {
                override fun singleClickCallBackFunction() {
                    Log.e(TAG, "AAA_singleClickCallBackFunction")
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
    fun doFisheyeDewarpZoom(controlPadWidth: Float, controlPadHeight: Float, touchX: Float, touchY: Float, zoom: Float) {
        // The check is on the interface, but zoom needs the delegate to be a
        // MyFishEyeDeWrapViewYuv.
        if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as MyFishEyeDeWrapViewYuv).doZoom(controlPadWidth, controlPadHeight, touchX, touchY, zoom)
        }
    }

    // 處理 onResume
    fun onResume(deviceInfoBean: MyDeviceInfoBean?, isStream1: Boolean, enableAudio: Boolean) {
        onResume(deviceInfoBean, isStream1, enableAudio, false)
    }

    // 處理 onResume
    fun onResume(deviceInfoBean: MyDeviceInfoBean?, isStream1: Boolean, enableAudio: Boolean, isUseFfmpegWithMediacodec: Boolean) {
        // With no bean nothing is resumed: no data, no messages, no fps timer.
        if (deviceInfoBean == null) {
            Log.d(TAG, "onResume()_deviceInfoBean is null?!")
            return
        }
        mdeviceId = deviceInfoBean.deviceId
        mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
        val hostName = mDeviceInfoBean.hostname
        dataManager?.onResume(mdeviceId, isStream1, isHDecode, enableAudio, isUseFfmpegWithMediacodec)
        isResetSurface = false
        // Device text is only written when debug info is shown.
        if (isShowDebugInfo) if (isHDecode) {
            tv_deviceName?.text = hostName + cameraName + ":" + mdeviceId + " 已連線(showView:HardwareDecode)"
        } else tv_deviceName?.text = hostName + cameraName + ":" + mdeviceId + " 已連線(showView:SoftwareDecode)"
        audioPlayer?.play()
        val refreshDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
        // The callback is made but onResume carries on, so messages and the timer still start.
        if (refreshDeviceInfoBean.connectStatus == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
            oneViewCallBackFunction?.linceseExpired()
            Log.d(TAG, "licenseExpireTime_a_發生在singleView,直接back回上一頁 ")
        }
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
        if (refreshDeviceInfoBean.is_opal) {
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
        fpsTimer = Timer()
        // First run after 100 ms, then every 1000 ms until onPause or onDestroy cancels it.
        fpsTimer?.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // Counts over a copy, reversed so the newest timestamps come first; the list
                    // may keep growing while this runs on the timer thread.
                    var videoTimeListCache = ArrayList(videoTimeList)
                    videoTimeListCache.reverse()
                    // An empty list sends no fps message at all, so the shown fps is not reset to
                    // zero.
                    if (videoTimeListCache.isEmpty()) return
                    // 獲取當前時間
                    val currentTime = System.currentTimeMillis()
                    // 遍歷陣列
                    var count = 0
                    // Counts frames whose timestamp lies within 1000 ms of now, stopping at the
                    // first older one. Example: now 5000, newest-first times 4950, 4500, 4100,
                    // 3900 give fps 3. abs() also counts times up to 1 s ahead of now.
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
                    // The timer thread never touches views; the count goes through the handler to
                    // the thread that built it.
                    myViewHandler.sendMessage(message)
                    videoTimeListCache[0]
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "fpsTimer() has exception?")
                    e.printStackTrace()
                }
            }
        }, 100, 1000)
        // The relay icon follows the bean passed in, not the one looked up by id.
        if (deviceInfoBean.relayStatusType == Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA) {
            iv_relay_stream?.visibility = VISIBLE
        } else iv_relay_stream?.visibility = GONE
    }

    fun refreshMyDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean) {
        mdeviceId = deviceInfoBean.deviceId
        mDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
    }

    // 處理 onPause
    fun onPause() {
        dataManager?.onPause()
        if (liveViewDelegate != null) {
            if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
                (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).getFishEyeControllerInfo(GeoLibFisheyeCallBackHandler(this))
            }
            liveViewDelegate!!.onPause()
            isDrawingLiveView = false
        }
        audioPlayer?.pause()
        if (fpsTimer != null) {
            fpsTimer!!.cancel()
            // Cleared so a later onPause or onDestroy skips it and onResume builds a new one.
            fpsTimer = null
        }
    }

    // 處理 onDestroy
    fun onDestroy() {
        dataManager?.onDestroy()

        audioPlayer?.let {
            audioPlayerDestroy(it)
        }
        //釋放 TwoWayAudio 音訊
        if (isTwoWayAudioTootgle) {
            triggerTwoWayAudio(false)
            isTwoWayAudioTootgle = !isTwoWayAudioTootgle
        }

        // Runs whether or not sending was started.
        stopSendAudioData()

        liveViewDelegate?.onDestroy()

        // Also cancelled here for when onDestroy is reached without onPause.
        if (fpsTimer != null) {
            fpsTimer!!.cancel()
            fpsTimer = null
        }
    }

    // 處理 TwoWayAudio
    fun triggerTwoWayAudio(isOn: Boolean): Int {
        // -1 means there is no data manager to send the command through.
        return dataManager?.sendTwoWayAudioTriggerCommand(isOn) ?: -1
    }

    // 處理 AlarmSpeaker
    fun triggerAlarmSpeaker(isOn: Boolean) {
        // Stored first so setView draws the new state.
        isAlarmSpeakerTootgle = isOn
        setView()
    }

    // 重置 GV-Access
    fun initGVAccessViewGroupAndView() {
        vg_audioRecorderIconContainer?.visibility = GONE
        iv_audioRecorderIconTootgleButton?.visibility = GONE
        v_audioRecorderIconBorderView?.visibility = GONE
    }

    // 開始發送音訊
    fun beginStartSendAudioData() {
        // The flag is set before sending starts.
        mIsSendAudioToCam = true
        startSendAudioData()
    }

    // 結束發送音訊
    fun releaseStopSendAudioData() {
        mIsSendAudioToCam = false
        stopSendAudioData()
    }

    var isSaveRecordDataToFile: Boolean = false

    //單擊與雙擊時的回呼
    interface ClickCallBackFunction {
        fun singleClickCallBackFunction()
        fun doubleClickCallBackFunction()
    }
}
