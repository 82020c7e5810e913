package tw.com.quarotor.module.liveview2

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.DeviceAudioInfoBean
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.utils.DateTimeUtil
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * Fragment that shows several camera cards in one RecyclerView. It routes each
 * SingleLiveViewDataManagerV2 callback to the card's OneLiveViewV2 and to the adapter's
 * multiView2CallBackFunction, and plays incoming audio on one shared AudioTrack.
 */
class MultiView2Fragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    val TAG: String? = javaClass.canonicalName
    /**
     * Runs on one thread, so audio chunks are written in the order they arrive and never in
     * parallel.
     */
    private val threadPoolExecutor_playAudioData: Executor = Executors.newSingleThreadExecutor()
    private var audioPlayer: AudioTrack? = null
    private var mAudioIsRecordingThreadFlag = false
    private var mIsSendAudioToCam = false
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = mutableListOf()
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private var isFullDuplex: Boolean = false

    /**
     * 透過 deviceId 取得對應的 OneLiveViewV2，若不存在則回傳 null。
     */
    private fun getOneViewByDeviceId(deviceId: Long): OneLiveViewV2? {
        // Only the first card with this deviceId is used.
        val cardView = cameraCardViewItemList.firstOrNull { it.deviceInfoBean?.deviceId == deviceId } ?: return null
        // The list index is treated as the adapter's layout position, so this list must stay in
        // the same order as the adapter.
        val position = cameraCardViewItemList.indexOf(cardView)
        // Returns null when no holder is bound at that position, for example when the card is
        // scrolled off screen. Callers then skip the view update.
        return if (recyclerView.findViewHolderForLayoutPosition(position) != null) {
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder
            viewHolder.oneLiveView
        } else {
            null
        }
    }

    /**
     * 建立 dataManager(SingleLiveViewDataManagerV2)並設定其 CallBack function
     * 主要是實作SingleViewDataManagerCallBackFunction
     */
    private fun setDataManager(context: Context) {
        dataManager = SingleLiveViewDataManagerV2(context)
        // onCreate runs before the callback is registered.
        dataManager.onCreate()
        dataManager.setCallBackFunction(object : SingleLiveViewDataManagerV2.SingleViewDataManagerCallBackFunction {
            override fun changeMonitorStatusCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSuccess: Boolean
            ) {
                // Every callback assumes the adapter is a MultiCameraRecyclerViewAdapter. When its
                // multiView2CallBackFunction is null, the event is dropped.
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeMonitorStatusCommandCallback(reqId, isSuccess)
            }

            override fun getMonitorStatusCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSuccess: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.getMonitorStatusCommandCallback(reqId, isSuccess)
            }

            override fun changeStreamCommandCallback(
                deviceId: Long,
                reqId: Int,
                isStream1: Boolean,
                commandResult: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeStreamCommandCallback(reqId, isStream1, commandResult)
            }

            override fun changeTwoWayAudioTriggerCommandCallback(
                deviceId: Long,
                reqId: Int,
                isEnable2WayAudio: Boolean,
                isPlayAudio: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.twoWayAudioCommandCallback(
                    reqId,
                    isEnable2WayAudio,
                    isPlayAudio
                )
            }

            override fun linceseExpired(deviceId: Long) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter

                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                // Status is shown only while the adapter listener is set, the same condition as
                // the forwarded expiry.
                if (multiView2CallBackFunction != null) {
                    val bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
                    showConnectionSatus(bean)
                    multiView2CallBackFunction.linceseExpired()
                }
            }

            override fun setImageDate(
                deviceId: Long,
                videoData: DeviceVideoInfoBaseBean
            ) {

                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    oneView.setImageDate(videoData)
                }


            }

            override fun setAudioDate(
                deviceId: Long,
                deviceAudioInfoBean: DeviceAudioInfoBean
            ) {

                val dataArray = deviceAudioInfoBean.data
                val data_size = deviceAudioInfoBean.data_size
                val data_type = deviceAudioInfoBean.data_type
                val deviceId_uuid = deviceAudioInfoBean.deviceId
                val bytes_per_sample = deviceAudioInfoBean.bytes_per_sample
                val sample_rate = deviceAudioInfoBean.sample_rate
                val channel_mode = deviceAudioInfoBean.channel_mode

                // The chunk that creates the player is not written. Playback starts with the next
                // chunk. If init fails, audioPlayer stays null and every later chunk retries init.
                if (null == audioPlayer) {
                    audioPlayer = audioPlayerInit(sample_rate, bytes_per_sample, channel_mode)
                    if (audioPlayer == null) {
                        Log.e(
                            TAG, String.format(
                                "AudioPlayerInit failed---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate, bytes_per_sample, channel_mode
                            )
                        )
                    } else {
                        Log.i(
                            TAG, String.format(
                                "AudioPlayerInit success---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate, bytes_per_sample, channel_mode
                            )
                        )
                        audioPlayer?.play()
                    }

                } else {
                    // The first data_size bytes are copied now, so the background task writes a
                    // fixed snapshot.
                    val copyArray = ByteArray(data_size.toInt())
                    System.arraycopy(dataArray, 0, copyArray, 0, data_size.toInt())
                    threadPoolExecutor_playAudioData.execute {
                        // Playback runs in full duplex, or in half duplex only while
                        // mAudioIsRecordingThreadFlag is false.
                        if (isFullDuplex || !mAudioIsRecordingThreadFlag) {
                            var unWriteLength = copyArray.size
                            var offset = 0
                            // write may accept fewer bytes than asked. For example, with 640 bytes
                            // and two writes of 320, offset goes 0 → 320 → 640 and the loop ends.
                            // A result of zero or a negative error code stops the loop and drops
                            // the rest. Pausing or releasing the player also stops it.
                            while (audioPlayer != null && audioPlayer!!.playState == AudioTrack.PLAYSTATE_PLAYING && unWriteLength > 0) {
                                val writeCount =
                                    audioPlayer!!.write(copyArray, offset, unWriteLength)
                                if (writeCount <= 0) break
                                unWriteLength -= writeCount
                                offset += writeCount //將以讀取的資料位置往前移
                            }
                        } else if (!isFullDuplex) {
                            Log.d(TAG, "現在auido模式是半雙工,所以不做播放audio的行為")
                        }

                    }
                }

            }

            override fun setConnectionInfoText(deviceId: Long, text: String) {
                // Posted to the UI thread because it touches the card view.
                this@MultiView2Fragment.requireActivity().runOnUiThread {
                    val oneView = getOneViewByDeviceId(deviceId)
                    if (oneView != null) {
                        oneView.setConnectionInfo(text)
                    }
                }
            }

            override fun setDeviceTime(deviceId: Long, deviceTimestamp: Long) {
                this@MultiView2Fragment.requireActivity().runOnUiThread {

                    var timeString =
                        DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmss(deviceTimestamp)
                    val oneView = getOneViewByDeviceId(deviceId)
                    if (oneView != null) {
                        oneView.setDeviceTime(timeString)
                    }
                    val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.changeDeviceTime(deviceTimestamp)

                }
            }


            override fun hasEventHappen(
                deviceId: Long,
                eventType: Int,
                timeUTC: Long,
                eventJsonString: String
            ) {
                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    oneView.hasEventHappen(deviceId, eventType, timeUTC, eventJsonString)
                }
                // Event types arrive as ints and are matched against the enum ordinal.
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_IO.ordinal) {
                    val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.getIoTriggerCallback()
                }
                val deviceVideoInfoBaseBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_GPIO_INFO.ordinal) {
                    // GPIO detail is requested only while the device reports a connected status.
                    if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED == deviceVideoInfoBaseBean.connectStatus) {
                        val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                        val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                        multiView2CallBackFunction?.getIoDetailInfoCallback()
                    }
                }
            }

            override fun changeDecoderCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSoftwareDecoder: Boolean,
                isSuccess: Boolean
            ) {

                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    // The card gets the inverse flag: hardware decoding is on when software
                    // decoding is off. It is set whether or not the command succeeded.
                    oneView.setHDecode(!isSoftwareDecoder)
                }
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeDecoderCommandCallback(
                    reqId,
                    isSoftwareDecoder,
                    isSuccess
                )

            }

            override fun showConnectionSatus(myDeviceInfoBean: MyDeviceInfoBean) {

                val oneView = getOneViewByDeviceId(myDeviceInfoBean.deviceId)
                if (oneView != null) {
                    oneView.showConnectionSatus(myDeviceInfoBean)
                }
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.showConnectResult(myDeviceInfoBean.connectStatus)

            }


        })
    }


    /**
     * Builds a mono streaming AudioTrack. Returns null for an unsupported sample width or when
     * construction throws.
     */
    private fun audioPlayerInit(sample_rate: Int, bytes_per_sample: Int, channelMode: Int): AudioTrack? {
        var audioTrack: AudioTrack? = null

        try {
            var audioFormat = 0
            // Only 1 byte per sample (8-bit PCM) and 2 bytes per sample (16-bit PCM) are accepted.
            when (bytes_per_sample) {
                1 -> audioFormat = AudioFormat.ENCODING_PCM_8BIT
                2 -> audioFormat = AudioFormat.ENCODING_PCM_16BIT
                else -> {
                    Log.e(TAG, "audioFormat 錯誤~?")
                    return null}
            }
            // If getMinBufferSize returns a negative error code, the constructor below throws. The
            // catch turns that into a null result.
            val minBufferSize =         //最小的緩衝區大小
                AudioTrack.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat)

            Log.e(TAG, "播放緩衝區大小:" + minBufferSize)

            audioTrack =
                AudioTrack(
                    AudioManager.STREAM_MUSIC, sample_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    audioFormat, minBufferSize, AudioTrack.MODE_STREAM
                )
            // Both channels are set to full volume, 1.0.
            audioTrack.setStereoVolume(1f, 1f)

        } catch (ex: Exception) {
            ex.printStackTrace()
            audioTrack = null
        }
        return audioTrack
    }


    private fun beginStartSendAudioData(deviceId: Long) {
        // The flag is set before sending starts, and cleared before sending stops.
        mIsSendAudioToCam = true
        this.startSendAudioData(deviceId)
    }

    private fun releaseStopSendAudioData(deviceId: Long) {
        mIsSendAudioToCam = false
        this.stopSendAudioData()
    }
}
