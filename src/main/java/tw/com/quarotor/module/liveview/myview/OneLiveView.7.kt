package tw.com.quarotor.module.liveview.myview

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioFormat
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegate360View
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateFishEyeDeWrapView
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateOriginalView

/**
 * Frame layout for one live view. Device commands are forwarded to dataManager and return -1 (or
 * do nothing) while it is null. Digital PTZ and panorama calls go to liveViewDelegate and are
 * ignored unless it is the matching delegate type.
 */
class OneLiveView : FrameLayout {
    private var dataManager: SingleLiveViewDataManager? = null
    private var iv_audioRecorderIconTootgleButton: ImageView? = null
    private var iv_recStatus: ImageView? = null
    private var liveViewDelegate: ILiveViewDelegateBase? = null
    private var mAudioIsRecordingThreadFlag: Boolean = false
    /**
     * lateinit: startSendAudioData and isTegra2AndNeedResize throw
     * UninitializedPropertyAccessException if this has not been assigned.
     */
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    private var mIsSendAudioToCam: Boolean = false
    private var mRecordPlayThread: RecordPlayThread? = null
    private var v_audioRecorderIconBorderView: TwoWayAudioIconBorderCanvasView? = null
    private var vg_connectionStatusContainer: ViewGroup? = null
    private val TAG: String

    private fun startSendAudioData() {
        var sampleRate = 8000 //預設取樣率為8KHz
        var channelMode = AudioFormat.CHANNEL_IN_MONO
        var canRecordFlag = false

        val deviceConnectResultBean = mDeviceInfoBean.deviceConnectResultBean

        val audioCodecInfo = deviceConnectResultBean?.audioCodecInfo
        if(audioCodecInfo !=null){
            // Every branch that enables recording sets both rate and channel mode, so the defaults
            // above never reach audioRecordInit. UNDEFINE still records, at 24000 Hz mono. With
            // 16-bit PCM, G711_ULAW at 16000 Hz stereo gives 16000 × 2 channels × 2 bytes = 64000
            // bytes per second.
            when(audioCodecInfo.micFormat){
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.AAC_LC -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 8000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.G726 -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRate = 8000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.G722 -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 16000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.G711_ULAW -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRate = 16000
                }
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.UNDEFINE -> {
                    canRecordFlag = true
                    channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRate = 24000
                }
                else->{
                    Log.e(TAG,"[mic_audio_codec]setting sampleRate and channelMode occur error?!")
                }
            }
        }

        // This stays false when deviceConnectResultBean or audioCodecInfo is null, or micFormat
        // matches no listed branch. In that case no recorder or thread is created.
        if (canRecordFlag) {
            audioRecordInit(sampleRate, AudioFormat.ENCODING_PCM_16BIT, channelMode)
            // Set before the thread starts, so the flag is already true when RecordPlayThread
            // begins running.
            mAudioIsRecordingThreadFlag = true
            mRecordPlayThread = RecordPlayThread()
            mRecordPlayThread?.start()
        } else {
            Log.e(TAG, "[mic_audio_codec]audioRecordInit() don't succeed")
        }
    }

    private fun stopSendAudioData() {
        // The flag is cleared before join, and join waits for the thread to end before
        // audioRecordDestory runs, so the recorder is released only after that thread has
        // finished.
        mAudioIsRecordingThreadFlag = false
        try {
            // If no thread was ever started this is skipped, but audioRecordDestory still runs.
            // The reference is not reset, so a later stop joins an already finished thread, which
            // returns at once.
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
    private var isFullDuplex:Boolean =false
    fun setIsFullDuplex(_isFullDuplex:Boolean){
        isFullDuplex = _isFullDuplex
    }

    private var drawableBtnAudioActive: Drawable? = null
    private var drawableBtnAudioNormal: Drawable? = null
    /**
     * 設置麥克風ICON及顏色
     */
    fun setAudioRecoderIconAndColor(
            _drawableBtnAudioActive: Drawable?,
            _drawableBtnAudioNormal: Drawable?,
            @ColorInt colorResId:Int
    ){
        drawableBtnAudioActive = _drawableBtnAudioActive
        drawableBtnAudioNormal = _drawableBtnAudioNormal
        // The active icon is applied only when non-null. The normal icon is only stored here. The
        // color is applied even when both drawables are null.
        if(drawableBtnAudioActive!=null){
            iv_audioRecorderIconTootgleButton?.setImageDrawable(drawableBtnAudioActive)
        }

        // The parameter is annotated @ColorInt, so pass a resolved color value, not a resource id.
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
        // mIsSendAudioToCam is updated before the recorder is started or stopped.
        if (isEnable) {
            mIsSendAudioToCam = true
            this.startSendAudioData()
        } else {
            mIsSendAudioToCam = false
            this.stopSendAudioData()
        }

    }


    fun getIsOnlyProcessKeyFrameStatus(): Boolean {
        // False when there is no dataManager.
        return dataManager?.isOnlyProcessKeyFrame ?: false
    }


    //================================
    //   Digital PTZ 相關
    //
    // 以下列為liveViewDelegate的wrapper function
    //================================
    fun getCurrentZoom(): Float? {
        // Null when liveViewDelegate is null or is not an original-view delegate, such as a
        // fisheye or 360 delegate.
        return if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            val s = liveViewDelegate as ILiveViewDelegateOriginalView
            s.currentZoom
        } else null
    }

    /**
     * False when liveViewDelegate is null.
     */
    val isFisheyeMode: Boolean
        get() = liveViewDelegate is ILiveViewDelegateFishEyeDeWrapView

    fun setDigitalPtz(zoom: Float, positionX: Float, positionY: Float) {
        // Ignored unless the delegate is an original-view delegate, so the zoom does not apply in
        // fisheye or 360 mode.
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            val d = PointF()
            // A new PointF is built on every call from positionX and positionY.
            d.set(positionX, positionY)
            val originalViewDelegate =  liveViewDelegate as ILiveViewDelegateOriginalView
            originalViewDelegate.setZoomSizeAndPosition(zoom, d)
        }
    }

    fun setDeltaPan(deltaX: Float, deltaY: Float, fromVelocityX: Float, fromVelocityY: Float) {
        // Ignored for any delegate other than an original-view delegate.
        if (liveViewDelegate is ILiveViewDelegateOriginalView) (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaPan(deltaX, deltaY, fromVelocityX, fromVelocityY)
    }


    fun setDeltaZoom(deltaScale: Float, zoomCenterX: Float, zoomCenterY: Float) {
        // Ignored for any delegate other than an original-view delegate.
        if (liveViewDelegate is ILiveViewDelegateOriginalView) {
            (liveViewDelegate as ILiveViewDelegateOriginalView).setDeltaZoom(deltaScale, zoomCenterX, zoomCenterY)
        }
    }

    fun setPanoDisPlayMode(isUseSingleScreen: Boolean) {
        // Panorama display mode applies only to a 360 delegate. Otherwise the call does nothing.
        if (liveViewDelegate is AbstractLiveViewDelegate360View) {
            (liveViewDelegate as AbstractLiveViewDelegate360View).setPanoDisPlayMode(isUseSingleScreen)
        }
    }

    fun setPanoInteractiveMode(isUseTouch: Boolean) {
        // Panorama interaction mode applies only to a 360 delegate. Otherwise the call does
        // nothing.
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
        // A null container counts as not shown. While the connection-status container is visible,
        // the gray dot is shown even if the device is recording.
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

}
