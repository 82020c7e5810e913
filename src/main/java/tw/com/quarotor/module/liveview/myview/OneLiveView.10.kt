package tw.com.quarotor.module.liveview.myview

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioRecord
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import kotlin.math.abs
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class OneLiveView : FrameLayout {

    constructor(context: Context) : super(context)

    private val TAG: String = "OneLiveView"
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    private var isShowFpsFlag = false
    private var recBufSize = 0
    private var audioRecord: AudioRecord? = null
    private var mAudioIsRecordingThreadFlag = false
    private var isHDecode = false
    private var audioRecordFop: FileOutputStream? = null
    var isSaveRecordDataToFile = false
    private var iv_motionStatus: ImageView? = null
    fun getIv_motionStatus(): ImageView? {
        return iv_motionStatus
    }

    inner class RecordPlayThread : Thread() {
        override fun run() {
            try {
                // Both buffers are sized from recBufSize, which must be set before the thread
                // starts. The encoder writes into the second buffer, so wrap() throws if an
                // encoded size ever exceeds recBufSize.
                val buffer = ByteArray(recBufSize)
                var audioCodecBuffer: ByteArray? = ByteArray(recBufSize)
                audioRecord?.startRecording()
                // The last encode size is kept across loop passes
                var encodeSize = 0L
                // Runs until another thread clears mAudioIsRecordingThreadFlag. read() is checked
                // only between passes, so stopping takes effect after the current read returns.
                while (mAudioIsRecordingThreadFlag) {
                    // If audioRecord is null here, the !! throws. The catch below swallows it, and
                    // the thread ends with only a log line.
                    val bufferReadResult: Int = audioRecord!!.read(buffer, 0, recBufSize)
                    if (mIsSendAudioToCam) {
                        if (mAudioCodec != null) {
                            encodeSize =
                                mAudioCodec?.encode(buffer, audioCodecBuffer, bufferReadResult)!!
                            Log.e(
                                TAG,
                                "[mic_audio_codec]$mMicAudioType,bufferReadResult:$bufferReadResult,recBufSize:$recBufSize, encode size:$encodeSize"
                            )
                        }
                        if (encodeSize > 0 && dataManager != null) {
                            val audioData: ByteBuffer =
                                ByteBuffer.wrap(audioCodecBuffer, 0, encodeSize.toInt())
                            var count = 0
                            // Send the encoded audio in chunks of at most 1024 bytes
                            while (audioData?.hasRemaining()) {
                                var sizeTemp: ByteArray
                                // Each chunk is 1024 bytes except the last. For example, 2500
                                // encoded bytes go out as 1024, 1024 and 452.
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
                        // The sum of squares covers every byte of the buffer, but it is divided by
                        // the count actually read.
                        for (value in buffer) {
                            splValue += value * value
                        }
                        splValue /= bufferReadResult.toFloat()
                        // This maps the mean square to a 0..1 level. With a mean square of 70: |70
                        // - 50| = 20, then 20 / 40 = 0.5, which gives 90 degrees. Anything 40 or
                        // more away from 50 clamps to 1.0, which gives 180.
                        splValue = abs(splValue - MIN_AUDIO_SPL)
                        if (splValue > MAX_AUDIO_SPL) {
                            splValue = MAX_AUDIO_SPL
                        }
                        splValue /= MAX_AUDIO_SPL
                        // arcDegree always falls in 0..180.
                        val arcDegree = (180 * splValue).toInt()
                        Log.d(TAG, "arc degree:$arcDegree,splValue:$splValue")
                        v_audioRecorderIconBorderView?.let {
                            if (it != null) {
                                it!!.setArcDegree(arcDegree)
                            }
                        }
                        oneViewCallBackFunction?.let {
                            it.twoWayAudioCommandArcDegreeCallback(arcDegree)
                        }
                    } else {
                        // While audio is not being sent to the camera, the arc is held at 0 on
                        // every pass.
                        v_audioRecorderIconBorderView?.let {
                            if (it != null) {
                                it!!.setArcDegree(0)
                            }
                        }
                    }
                }
                // The arc is reset before the recorder stops, so the border does not keep the last
                // level after the loop ends.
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


    private var tv_fps: TextView? = null
    private var mMicAudioType: GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE? = null
    private var mIsSendAudioToCam = false
    private var dataManager: SingleLiveViewDataManager? = null

    private val MAX_AUDIO_SPL = 40.0
    private val MIN_AUDIO_SPL = 50.0

    private var motionTimer: MotionCount? = null
    private var mAudioCodec: IGeoAudioCodec? = null

    //新增 錄音狀態ICON外框的顯示控制
    private var v_audioRecorderIconBorderView: TwoWayAudioIconBorderCanvasView? = null

    private fun refreshDockPanel(liveView: OneLiveView) {
        // With no callback registered, the refresh is skipped.
        if (null != liveView.oneViewCallBackFunction)
            liveView.oneViewCallBackFunction!!.reFreshDockPanelFunction()
    }

    private fun refreshFpsText(liveView: OneLiveView, str: String) {
        // With hardware decoding the fps label is hidden and its text is not updated. With
        // software decoding it is shown and updated only while isShowFpsFlag is set.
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
     * The view is held weakly so that queued messages do not keep a detached view alive. Messages
     * that arrive after it is collected are dropped. The no-argument Handler() binds to the looper
     * of the thread that creates it.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView> = WeakReference(oneLiveView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val liveView: OneLiveView = weakReference.get() ?: return
            liveView.myViewHandleMessage(this, msg)
        }


    }

    /**
     * This uses the same weak-reference rule as MyViewHandler. Fisheye messages for a collected
     * view are ignored.
     */
    class GeoLibFisheyeCallBackHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView> = WeakReference(oneLiveView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val liveView: OneLiveView = weakReference.get() ?: return
            liveView.myGeoLibFisheyeCallBackHandleMessage(msg)
        }

    }

    fun myGeoLibFisheyeCallBackHandleMessage(msg: Message) {
        // An interrupted handling thread skips the message entirely.
        if (Thread.currentThread().isInterrupted) {
            return
        }
        // Only what == 1 is handled. It carries a FisheyeControllerInfoBean under the
        // "fisheyeControllerInfo" key. A missing bundle or bean is ignored.
        when (msg.what) {
            /** 抓取鱼眼镜頭資訊  */
            1 -> {
                //get data
                val data = msg.data
                if (null != data) {
                    val fisheyeControllerInfoBean: FisheyeControllerInfoBean? =
                        (data.getSerializable("fisheyeControllerInfo")
                                as FisheyeControllerInfoBean?)
                    if (null != fisheyeControllerInfoBean) {
                        Log.i(
                            TAG, "GeoLibFisheyeCallBackHandler : " +
                                    "cirlceCenter_x:" + fisheyeControllerInfoBean!!.source_filter.center_x +
                                    ",cirlceCenter_y:" + fisheyeControllerInfoBean!!.source_filter.center_y +
                                    ",cirlceRadius:" + fisheyeControllerInfoBean!!.source_filter.radius
                        )

                        //update fisheye data
                        fisheyeControllerInfoBean.setKey(mDeviceInfoBean.keyId)
                        // The bean gets the device key before it is stored by device id.
                        // mDeviceInfoBean is lateinit, so this throws if a message arrives before
                        // it is assigned.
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

    enum class LIVE_VIEW_DRAWING_TYPE {
        ORDINNARY,
        HARD_WARE_DECODE,
        FISHEYE,
        HARD_WARE_DECODE_WITH_FISHEYE,
        HARD_WARE_DECODE_WITH_360_PLAYER,
        ORDINNARY_WITH_360_PLAYER
    }

    interface ClickCallBackFunction {
        fun doubleClickCallBackFunction()

        fun singleClickCallBackFunction()
    }

    /**
     * When the countdown ends, the motion icon is hidden and motionTimer is cleared, so a later
     * event can start a fresh timer.
     */
    private inner class MotionCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            getIv_motionStatus()?.visibility = View.INVISIBLE
            motionTimer = null
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    private var oneViewCallBackFunction: OneViewCallBackFunction? = null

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
     * Passing null removes the callback. All callback uses in this class check for null first.
     */
    fun setOneViewCallBackFunction(oneViewCallBackFunction: OneViewCallBackFunction?) {
        this.oneViewCallBackFunction = oneViewCallBackFunction
    }

    companion object

}
