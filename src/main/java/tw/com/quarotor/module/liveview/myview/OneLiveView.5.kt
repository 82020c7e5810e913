package tw.com.quarotor.module.liveview.myview

import android.app.Activity
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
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
import java.lang.ref.WeakReference
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.audiocodec.GeoAACAudioCodec
import tw.com.quarotor.android.audiocodec.GeoG711uAudioCodec
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateFishEyeDeWrapView
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

// Live view of one device: display parameters, audio recording and playback,
// loading state, device text and fisheye controls.
class OneLiveView(mContext: Context?, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(mContext!!, attrs, defStyleAttr) {
    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    private var previewImgView: ImageView? = null
    private var liveViewDelegate: ILiveViewDelegateBase? = null
    private var audioRecord: AudioRecord? = null
    private var recBufSize = 0
    private var mAudioCodec: IGeoAudioCodec? = null
    private var mAudioIsRecordingThreadFlag = false
    private var mMicAudioType: GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE? = null
    private var progressBar_connectionLoading: ProgressBar? = null
    private var iv_connectionStatus: ImageView? = null
    private var tv_fps: TextView? = null
    private var isDrawingLiveView = false
    private var isEnableShowLastFrame = false
    private var dataManager: SingleLiveViewDataManager? = null
    private var iv_motionStatus: ImageView? = null
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    private var mdeviceId: Long = 0
    private lateinit var myContext: Context
    private var myOpenGlBackGroundEnum: MyOpenGlBackGroundEnum? = null
    private var tv_deviceName: TextView? = null
    private var tv_deviceTime: TextView? = null
    private var vg_connectionStatusContainer: ViewGroup? = null
    private val TAG: String
    private var isShowConnectionStatusInfo = false
    private var isShowDeviceName = false
    private var isShowDeviceTime = false
    private var isShowDebugInfo = false
    private var isKeepRatio = false
    private var isShowPIP = false
    private var isShowWifiStatusIcon = false
    private var isShowBatteryStatusIcon = false
    private var isShowRecStatusIcon = false
    private var isShowHumidityStatusIcon = false
    private var isShowTemperStatusIcon = false
    private var isShowPmStatusIcon = false
    private var isShowFpsFlag = false
    private lateinit var myViewHandler: MyViewHandler

    /**
     * Holds the view weakly so a queued message does not keep a detached view alive; once the view
     * is collected, its messages are dropped. The no-argument Handler uses the Looper of the
     * thread that creates it.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference = WeakReference(oneLiveView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val oneLiveView = weakReference.get()
            oneLiveView?.myViewHandleMessage(this, msg)
        }
    }

    /**
     * This method is the initial parameter.
     */
    fun setLiveViewParameter(
            isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean) {
        // Uses no OpenGL background enum.
        setLiveViewParameter(
                isShowConnectionStatusInfo, isShowDeviceName, isShowDeviceTime, isShowDebugInfo, isKeepRatio, isShowPIP, null
        )
    }

    fun setLiveViewParameter(
            isShowConnectionStatusInfo: Boolean, isShowDeviceName: Boolean, isShowDeviceTime: Boolean, isShowDebugInfo: Boolean, isKeepRatio: Boolean, isShowPIP: Boolean, openGlBackGroundEnum: MyOpenGlBackGroundEnum?) {
        this.isShowConnectionStatusInfo = isShowConnectionStatusInfo
        this.isShowDeviceName = isShowDeviceName
        this.isShowDeviceTime = isShowDeviceTime
        this.isShowDebugInfo = isShowDebugInfo
        this.isKeepRatio = isKeepRatio
        this.isShowPIP = isShowPIP
        myOpenGlBackGroundEnum = openGlBackGroundEnum

        // Applies the new flags right away, so the flags must be set before this call.
        setView()
    }

    /**
     * This method is special parameter(wifi/battery/rec/humidity...).
     */
    fun setCameraWifiBatteryRecHumidityTemperSatatusParameter(
            isShowWifiStatus: Boolean, isShowBatteryStatus: Boolean, isShowRecStatus: Boolean, isShowHumidityStatus: Boolean, isShowTemperStatus: Boolean, isShowPmStatus: Boolean) {
        this.isShowWifiStatusIcon = isShowWifiStatus
        this.isShowBatteryStatusIcon = isShowBatteryStatus
        this.isShowRecStatusIcon = isShowRecStatus
        this.isShowHumidityStatusIcon = isShowHumidityStatus
        this.isShowTemperStatusIcon = isShowTemperStatus
        this.isShowPmStatusIcon = isShowPmStatus

        // Applies the icon flags right away after storing them.
        setWifiBatteryRecHumidityTemperView()
    }

    /**
     * This method is special parameter(IMG Motion/FPS).
     */
    fun setLiveViewImgMotionAndFpsParameter(
            isShowImgMotion: Boolean, isShowFps: Boolean) {
        // This can only hide things. Passing true neither shows the motion icon nor sets the FPS
        // flag.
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
        // Does nothing until a delegate has been set.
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
            // Only 1 or 2 bytes per sample are accepted; any other value logs and returns null.
            val audioFormat: Int = when (bytesPerSample) {
                1 -> AudioFormat.ENCODING_PCM_8BIT
                2 -> AudioFormat.ENCODING_PCM_16BIT
                else -> {
                    Log.e(TAG, "audioFormat 錯誤~?")
                    return null
                }
            }
            // Playback is always mono, with the smallest buffer the platform allows for this rate
            // and format.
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

    private fun audioPlayerDestroy(audioTrack: AudioTrack) {
        // Stop comes before release; once released, the track cannot be used again.
        audioTrack.stop()
        audioTrack.release()
    }

    // 開啟打麥克風
    private fun audioRecordInit(sampleRate: Int, bytesPerSample: Int, channelMode: Int) {

        recBufSize = AudioRecord.getMinBufferSize(sampleRate, channelMode,
                bytesPerSample)
        // Any result up to 2048, including the negative error codes getMinBufferSize can return,
        // is replaced by a fixed 4096. For example, 1280 becomes 4096.
        if (recBufSize <= 2048) {
            Log.d(TAG, "AudioRecord.getMinBufferSize()<=2048,所以要*2")
            recBufSize = 4096
        }
        if (audioRecord != null) {
            audioRecordDestory()
        }
        audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, sampleRate, channelMode,
                bytesPerSample, recBufSize)

        // No codec is chosen when the connect result or its codec info is missing, or when the mic
        // codec is neither u-law nor AAC. In those cases mAudioCodec and mMicAudioType keep their
        // current values.
        val audioCodecInfo = mDeviceInfoBean.deviceConnectResultBean?.audioCodecInfo
        if (audioCodecInfo != null) {
            when (audioCodecInfo.micCompressCodec) {
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_EVICE_AUDIO_COMPRESS_CODEC_ULAW -> {
                    mAudioCodec = GeoG711uAudioCodec()
                    mMicAudioType = GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW
                    Log.e(TAG, "[mic_audio_codec]mic audio codec is g711")
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_EVICE_AUDIO_COMPRESS_CODEC_AAC -> {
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

    private fun audioRecordDestory() {

        // Clearing the flag before release lets a recording loop that checks it stop. Calling this
        // when nothing was created is harmless, because every step tolerates null.
        recBufSize = 0
        mAudioIsRecordingThreadFlag = false
        audioRecord?.release()
        audioRecord = null
        if (mAudioCodec != null) {
            mAudioCodec!!.destory()
            mAudioCodec = null
        }
    }

    fun setImageDate(dvb: DeviceVideoInfoBaseBean?) {
        if (liveViewDelegate != null) liveViewDelegate!!.setData(dvb)
    }

    fun setLoadingViewClose() {
        // Acts only while the status container is visible, so calls after the first frame do not
        // resend the handler messages. The visibility check runs on the calling thread, while the
        // hiding is posted to the UI thread.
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

            // Sent right away, without waiting for the posted UI block to run.
            val msg = Message()
            val b = Bundle()
            b.putLong("deviceid", mdeviceId)
            msg.what = 1
            msg.data = b
            myViewHandler.sendMessage(msg)

            // findDeviceByDeviceId's result is dereferenced directly, so the device id must be
            // known to GeoDeviceManagement.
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

    fun setLoadingViewOpen() {
        Log.d(TAG, "setLoadingViewOpen")
        (myContext as Activity).runOnUiThread {
            vg_connectionStatusContainer?.visibility = View.VISIBLE

            // With last-frame display enabled, the preview image replaces the spinner while
            // reconnecting.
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

        // Resets the first-frame flag so the next frame counts as the first frame after
        // reconnecting.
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

    fun snapShotAndSaveToSdCard(pictureFileUri: Uri, callBackHandler: Handler) {

        //取得現在所看的該张LiveView的最後一張yuv
        val yuvBean: DeviceVideoInfoYUVDataBean? = dataManager?.getLastImageData()
        liveViewDelegate?.snapShotAndSaveToSdCard(pictureFileUri.toString(), yuvBean, callBackHandler)
    }

    fun fullScreenModeHideDeviceName(isFullScreen: Boolean) {
        // Entering full screen turns only visible labels INVISIBLE, so they keep their layout
        // space. Leaving full screen makes both labels visible, whatever their state was before.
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
     * Returns false when the delegate has no fisheye dewarp support, as the dewarp toggle does.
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

    /**
     * Returns false when the delegate has no fisheye dewarp support, as the dewarp toggle does.
     */
    fun setFisheyesetMountType(mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?): Boolean {
        return if (liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView) {
            (liveViewDelegate as ILiveViewDelegateFishEyeDeWrapView).setMountType(mountType)
            true
        } else {
            Log.e(TAG, "[about_liveViewDelegate]setFisheyesetMountType is failed, maybe liveViewDelegate is not instanceof ILiveViewDelegateFishEyeDeWrapView")
            false
        }
    }

}
