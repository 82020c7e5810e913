package tw.com.quarotor.module.liveview.myview

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.DeviceAudioInfoBean
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.datahandle.SingleLiveViewDataManager
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateHDecode
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class OneLiveView : FrameLayout {

    private var mdeviceId: Long = 0
    private val TAG: String
    private lateinit var myContext: Context
    private var dataManager: SingleLiveViewDataManager? = null
    private lateinit var mDeviceInfoBean: MyDeviceInfoBean
    private var audioPlayer: AudioTrack? = null
    private val videoTimeList: ArrayList<Long>   //用來計算fps
    private var liveViewDelegate: ILiveViewDelegateBase? = null //各種render的介面
    private var oneViewCallBackFunction: OneViewCallBackFunction? = null
    private var mAudioIsRecordingThreadFlag = false
    private var isHDecode = true //是否為硬體解碼
    private var motionTimer: MotionCount? = null
    private var isFullDuplex : Boolean = false
    private val threadPoolExecutor_playAudioData: Executor            //播放audio用的執行緒
    private lateinit var myViewHandler: MyViewHandler
    private var isTwoWayAudioTootgle: Boolean = false
    private var isGotFirstFrame: Boolean = false
    private var iv_motionStatus: ImageView? = null
    private var tv_connectionInfo: TextView? = null
    private var tv_deviceName: TextView? = null



    /**
     * Holds the view only weakly, so a message still queued after the view is gone does not keep
     * it alive; such a message is dropped. The no-argument Handler() binds to the looper of the
     * thread that creates it.
     */
    class MyViewHandler(oneLiveView: OneLiveView) : Handler() {
        private val weakReference: WeakReference<OneLiveView>

        init {
            weakReference = WeakReference(oneLiveView)

        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            weakReference.get()?.myViewHandleMessage(this, msg)

        }
    }

    /**
     * With a null context the view stays uninitialised. myContext is never set, dataManager stays
     * null, and no views are bound.
     */
    private fun initOneLiveView(context: Context?) {
        if (context == null) {
            Log.e(TAG, "[Error]Parameter:context  is null")
            return
        }

        myContext = context
        //初始化
        dataManager = SingleLiveViewDataManager(context)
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

            override fun changeTwoWayAudioTriggerCommandCallback(requestId: Int,isEnable: Boolean, isSuccess: Boolean) {
                // The local two-way-audio state changes and the view refreshes only on success.
                // The result is always forwarded.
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


            // Nothing happens unless a callback is set. The device must be found by mdeviceId, or
            // the !! throws.
            override fun linceseExpired() {
                if (oneViewCallBackFunction != null) {
                    val deviceInfoBean: MyDeviceInfoBean? =
                        GeoDeviceManagement.findDeviceByDeviceId(mdeviceId)
                    showConnectionSatus(deviceInfoBean!!)
                    oneViewCallBackFunction?.linceseExpired()
                }

            }

            override fun setImageDate(videoData: DeviceVideoInfoBaseBean) {

                // Hardware decoding accepts only frames with dataType 2, software decoding only
                // dataType 1. Any other frame is dropped before it reaches the delegate.
                // changeDecoderCommandCallback flips which type is accepted.
                if (isHDecode) {
                    if(videoData.dataType != 2)
                        return
                }else{
                    if (videoData.dataType != 1)  //video 格式不對，就不需要render
                        return
                    else{
                        if (isGotFirstFrame()) {
                            setLoadingViewClose()
                        }

                    }
                    var currentTimeStamp = System.currentTimeMillis()

                    // Keeps at most the 200 newest arrival times. Only software-decoded frames are
                    // timed.
                    if (videoTimeList.size >= 200) {
                        videoTimeList.removeAt(0)
                    }
                    videoTimeList.add(currentTimeStamp)

                }

                if (liveViewDelegate != null) {

                    liveViewDelegate!!.setData(videoData)
                }
                // A dataType 2 frame given to a delegate that is not ILiveViewDelegateHDecode is
                // still passed on; the mismatch is only logged.
                if(videoData.dataType ==2){
                    if(liveViewDelegate !is ILiveViewDelegateHDecode){
                        Log.w(TAG,"很怪耶~怎麼會有影像資料是raw data,但是我的drawer 是yuv的??怪?")
                    }
                }

            }

            override fun setAudioDate(deviceAudioInfoBean: DeviceAudioInfoBean) {
                val data = deviceAudioInfoBean.data
                val data_size = deviceAudioInfoBean.data_size
                val data_type = deviceAudioInfoBean.data_type
                val deviceId = deviceAudioInfoBean.deviceId
                val bytes_per_sample = deviceAudioInfoBean.bytes_per_sample
                val sample_rate = deviceAudioInfoBean.sample_rate
                val channel_mode = deviceAudioInfoBean.channel_mode

                // The packet that creates the player is not written. Playback starts with the next
                // packet. If creation fails, audioPlayer stays null and the next packet tries
                // again.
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
                    // Copies exactly data_size bytes before handing off to the executor, so the
                    // task writes its own buffer. data_size must not exceed data.size, or
                    // arraycopy throws.
                    val data_like_new = ByteArray(data_size.toInt())
                    System.arraycopy(data, 0, data_like_new, 0, data_size.toInt())

                    threadPoolExecutor_playAudioData.execute {
                        // In half duplex, incoming audio is discarded while the recording flag is
                        // set. In full duplex, it always plays.
                        if (isFullDuplex || !mAudioIsRecordingThreadFlag){
                            var dataLength = data_like_new.size
                            // AudioTrack.write may accept fewer bytes than offered, so the
                            // remainder is written from the advanced offset. For example, with 640
                            // bytes, a first write of 512 leaves 128 to write from offset 512. The
                            // loop stops once the player is gone or no longer playing.
                            while (audioPlayer != null && audioPlayer!!.playState ==  AudioTrack.PLAYSTATE_PLAYING){
                                if (dataLength <= 0)
                                    break
                                dataLength -= audioPlayer!!.write(data_like_new,data_like_new.size - dataLength,dataLength)
                            }
                        }else{
                            if (!isFullDuplex)
                                Log.d(TAG,"現在auido模式是半雙工,所以不做播放audio的行為")
                        }
                    }
                }
            }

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

            override fun setDeviceTime(timestamp: Long) {
                (myContext as Activity).runOnUiThread { //更新timestamp
                    if (oneViewCallBackFunction != null) {
                        oneViewCallBackFunction!!.changeDeviceTime(timestamp)
                    }
                }
            }

            override fun hasEventHappen(eventType: Int, timeUTC: Long, eventJsonString: String) {

                // Event types arrive as integers and are compared with enum ordinals, so the enum
                // order must match the sender's.
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MOTION_DETECTED.ordinal) {
                    if (getIv_motionStatus() != null) {
                        getIv_motionStatus()!!.setVisibility(View.VISIBLE)
                    }
                    // Only the first motion event of a burst starts the 2000 ms countdown. Later
                    // events while it runs do not restart it, so the icon hides 2 s after that
                    // first event.
                    if (motionTimer == null) {
                        motionTimer = MotionCount(2000, 1000)
                        motionTimer?.start()
                    }

                }


                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_IO.ordinal) {
                   oneViewCallBackFunction?.getIoTriggerCallback()

                }
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RECORDING_STATUS.ordinal) {
                    // Event handling is passed to myViewHandler, keyed by message.what (1
                    // recording, 2 monitoring, 3 connection lost, 4 video lost, 7, 8) with the
                    // device id in the bundle. It runs on the handler's looper instead of the
                    // callback thread.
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
                // OPAL status is forwarded only while the device is connected.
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

                // GPIO info is requested only while the device is connected.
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

            override fun changeDecoderCommandCallback(requestId: Int, isSoftwareDecoder: Boolean, commandResult: Boolean) {
                isHDecode = !isSoftwareDecoder
                oneViewCallBackFunction?.changeDecoderCommandCallback(requestId, isSoftwareDecoder, commandResult)
            }

            // Posts a what=5 refresh for this device, then reports the status to the callback
            // directly.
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

        findViews()
        setView()

    }



    /**
     * Only onFinish does work. The 1000 ms tick interval has no effect.
     */
    private inner class MotionCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {


        }

        override fun onFinish() {
            if (getIv_motionStatus() != null) {
                getIv_motionStatus()!!.setVisibility(View.INVISIBLE)
            }
            // Clearing the timer lets the next motion event start a new countdown.
            motionTimer = null
        }

    }

}
