package tw.com.quarotor.module.liveview2

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.fragment.app.Fragment
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM
import tw.com.quarotor.android.audiocodec.GeoAACAudioCodec
import tw.com.quarotor.android.audiocodec.GeoG711uAudioCodec
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

// This file shows part of the MultiView2Fragment class: its two-way audio handling,
// which starts and stops microphone capture, encodes the recorded audio and sends it
// to the camera while reporting the audio level back to the adapter.
class MultiView2Fragment : Fragment() {
    private val TAG = this::class.java.canonicalName

    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter

    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16),
    }

    //for twoWayAudio
    private var audioRecord: AudioRecord? = null// 声音录制
    private var recBufSize = 0// 声音录制最小缓冲区
    private var mRecordPlayThread: RecordPlayThread? = null// 录音线程
    private var mAudioCodec: IGeoAudioCodec? = null
    private var mAudioIsRecordingThreadFlag = false// 录音线程标志位

    private var audioRecordFop: FileOutputStream? = null// 声音录制
    private var isFullDuplex: Boolean = false// 是否為全雙工
    private var mIsSendAudioToCam = false

    /**
     * 32767.0 is the cap and the divisor for the displayed level.
     */
    private val MAX_AUDIO_SPL = 1.0 * Short.MAX_VALUE
    private val MIN_AUDIO_SPL = 0.0
    private var isSaveRecordDataToFile = false

    /********************************* for TwoWayAudio Operating ******************************************************************/
    private fun startSendAudioData(deviceId: Long) {
        val camera = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
        val deviceConnectResultBean = camera.deviceConnectResultBean

        // [mic_audio_codec]recv sample and channel info
        var setting_sampleRate = 8000
        var setting_channelMode = AudioFormat.CHANNEL_IN_MONO
        var sampleRateAndChannelModeIsNotUnknownFlag = false
        val micAudioCodecInfo = deviceConnectResultBean?.audioCodecInfo
        if (micAudioCodecInfo != null) {
            val micAudioFormat: GEO_DEVICE_AUDIO_FORMAT_ENUM? = micAudioCodecInfo.micFormat
            when (micAudioFormat) {
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B -> {
                    setting_sampleRate = 8000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B_2H -> {
                    setting_sampleRate = 8000
                    setting_channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B -> {
                    setting_sampleRate = 16000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B_2H -> {
                    setting_sampleRate = 16000
                    setting_channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_24K_16B -> {
                    setting_sampleRate = 24000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                else -> {
                    Log.e(TAG, "[mic_audio_codec]setting sampleRate and channelMode occur error?!")
                }
            }
        }

        if (sampleRateAndChannelModeIsNotUnknownFlag) {
            // [mic_audio_codec]recv mic audio compress codec
            var audioCodec: IGeoAudioCodec? = null
            var audioDataType: GEO_DEVICE_AUDIO_DATA_TYPE? = null
            val compressCodecInfo = deviceConnectResultBean?.audioCodecInfo
            if (compressCodecInfo != null) {
                val recv_micCompressCodecType: GEO_DEVICE_AUDIO_COMPRESS_CODEC? = compressCodecInfo.micCompressCodec
                when (recv_micCompressCodecType) {
                    GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_G711 -> {
                        audioCodec = GeoG711uAudioCodec()
                        audioDataType = GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW
                        Log.e(TAG, "[mic_audio_codec]mic audio codec is g711")
                    }
                    GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC -> {
                        audioCodec = GeoAACAudioCodec()
                        audioDataType = GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_AAC
                        Log.e(TAG, "[mic_audio_codec]mic audio codec is AAC")
                    }
                    else -> {
                        Log.e(TAG, "[mic_audio_codec]not implement this mic_audio codec : " + compressCodecInfo.micCompressCodec)
                    }
                }
            }

            // Capture starts only when the mic codec is G711 (sent as ULAW) or AAC. The codec is
            // kept in mAudioCodec so audioRecordDestory can close it.
            if (audioCodec !== null && audioDataType !== null) {
                mAudioCodec = audioCodec
                audioRecordInit(setting_sampleRate, AudioFormat.ENCODING_PCM_16BIT, setting_channelMode)// 初始化音频录制
                mAudioIsRecordingThreadFlag = true
                mRecordPlayThread = RecordPlayThread(deviceId, audioCodec, audioDataType) // 打开录音线程
                mRecordPlayThread?.start()
            }
        } else {
            Log.e(TAG, "[mic_audio_codec]audioRecordInit() don't succeed")
        }
    }

    internal inner class RecordPlayThread(val deviceId: Long, val audioCodec: IGeoAudioCodec, val micAudioType: GEO_DEVICE_AUDIO_DATA_TYPE) : Thread() {
        override fun run() {
            try {
                // 申请buffer
                val buffer = ByteArray(recBufSize)
                val audioEncodeBuffer = ByteArray(recBufSize)
                var encodeSize = 0L
                var bufferReadResult = 0

                audioRecord?.startRecording()
                // The loop keeps reading even while mIsSendAudioToCam is false, so the microphone
                // goes on being drained and only the sending and level display pause.
                while (mAudioIsRecordingThreadFlag) {

                    // 從AudioRecord中讀取多少數據
                    bufferReadResult = audioRecord!!.read(buffer, 0, recBufSize)

                    // 發送語音到設備端
                    if (mIsSendAudioToCam) {
                        if (audioCodec != null) {
                            // 將從AudioRecord中抓到的數據，透過audio codec進行編碼
                            encodeSize = audioCodec?.encode(buffer, audioEncodeBuffer, bufferReadResult)!!
                            Log.e(
                                TAG, "[mic_audio_codec]" + micAudioType + ",bufferReadResult:" + bufferReadResult +
                                    ",recBufSize:" + recBufSize + ", encode size:" + encodeSize
                            )
                        }

                        // 將編碼後的數據送到設備端
                        if (encodeSize > 0) {
                            // Only the first encodeSize bytes are sent. The wrap sets the limit
                            // there, and each get() moves the position until hasRemaining() turns
                            // false. encodeSize must not exceed recBufSize, or wrap throws and the
                            // thread ends.
                            val encodeBuffer: ByteBuffer = ByteBuffer.wrap(audioEncodeBuffer, 0, encodeSize.toInt())
                            var index = 0
                            // Make sure that the audio stream data sent to the device is not greater than 1024 byte.
                            while (encodeBuffer.hasRemaining()) {
                                // The encoded data goes out in pieces of at most 1024 bytes. For
                                // example, 2500 bytes are sent as 1024, 1024 and 452, with index
                                // 0, 1 and 2.
                                var send_byte_size = 1024
                                if (encodeBuffer.remaining() < 1024) {
                                    send_byte_size = encodeBuffer.remaining()
                                }
                                val send_buffer: ByteArray = ByteArray(send_byte_size.toInt())

                                // position 遞增
                                encodeBuffer.get(send_buffer, 0, send_buffer.size)
                                Log.d(
                                    TAG,
                                    "sendAudioAudioCallBackData($index)_position:${encodeBuffer.position()} , limit:${encodeBuffer.limit()}, capacity:${encodeBuffer.capacity()}"
                                )
                                dataManager.sendAudioAudioCallBackData(deviceId, micAudioType, send_buffer, send_buffer.size)

                                // 將目前錄音的byteArrayBuffer記錄成檔案
                                if (isSaveRecordDataToFile && audioRecordFop != null) {
                                    try {
                                        // The file gets the same encoded pieces that go to the
                                        // device, not raw PCM.
                                        audioRecordFop?.write(send_buffer)
                                    } catch (e: IOException) {
                                        Log.i(TAG, "saveRecordDataToFile_error:$e")
                                        e.printStackTrace()
                                    }
                                }
                                index++
                            }
                        }

                        // [two way audio]計算SPL值 (displaying audio volume and arc degree)
                        var splValue = 0.0
                        // Each signed byte (-128..127) of the whole buffer is squared and summed,
                        // then divided by the read count to give a mean square. For example, 4096
                        // bytes all equal to 100 with a full read give 40,960,000 / 4096 = 10000,
                        // then 10000 / 32767 ≈ 0.305 and an arc of 54 degrees.
                        for (i in buffer) {
                            splValue += i * i
                        }
                        // MIN_AUDIO_SPL is 0.0, so this leaves the mean square unchanged.
                        splValue = abs((splValue / bufferReadResult.toFloat()) - MIN_AUDIO_SPL)
                        if (splValue > MAX_AUDIO_SPL) {
                            splValue = MAX_AUDIO_SPL
                        }
                        splValue /= MAX_AUDIO_SPL // 依據waveformView世界的繪圖邏輯，splValue需介於0.0f~1.0f
                        // Scales the 0.0 to 1.0 level to an arc of 0 to 180 degrees.
                        val arcDegree: Int = (splValue * 180).toInt()
                        Log.d(TAG, "arc degree:" + arcDegree + ",splValue:" + splValue)
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(arcDegree)
                    } else {
                        // 關閉waveForm
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(0)
                    }
                }

                // 關閉waveForm
                multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(0)
                audioRecord?.stop()
            } catch (t: Throwable) {
                Log.d(TAG, "RecordPlayThread Exception?!")
            }
        }
    }

    /**
     * The flag is cleared and the thread joined before the recorder and codec are released, so the
     * loop has left read() and encode() and called stop() before those objects are freed. If the
     * join is interrupted, teardown still goes ahead.
     */
    private fun stopSendAudioData() {
        mAudioIsRecordingThreadFlag = false
        try {
            mRecordPlayThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        audioRecordDestory()
    }

    private fun setIsFullDuplex(_isFullDuplex: Boolean) {
        isFullDuplex = _isFullDuplex
    }

    /**
     * recordBitRatePerSample goes to AudioRecord as its encoding, for example ENCODING_PCM_16BIT,
     * and not as a bit count.
     */
    private fun audioRecordInit(sampleRate: Int, recordBitRatePerSample: Int, audioChannels: Int) {
        recBufSize = AudioRecord.getMinBufferSize(sampleRate, audioChannels, recordBitRatePerSample)
        // Any minimum of 2048 bytes or less, including a negative error code from
        // getMinBufferSize, becomes 4096. Both the capture buffer and the encode buffer take this
        // size.
        if (recBufSize <= 2048) {
            Log.d(TAG, "AudioRecord.getMinBufferSize()<=2048,所以要*2")
            recBufSize = 4096
        }

        // 判断是否有残余资源
        if (audioRecord != null) {
            audioRecordDestory()
        }

        // 创建AudioRecord对象
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, audioChannels, recordBitRatePerSample, recBufSize)
    }

    /**
     * Clearing the flag here also ends a running capture loop. recBufSize is set back to 0 until
     * the next audioRecordInit.
     */
    private fun audioRecordDestory() {
        recBufSize = 0
        mAudioIsRecordingThreadFlag = false
        audioRecord?.release()
        audioRecord = null

        // 通知底層close audio codec 的物件
        mAudioCodec?.destory()
        mAudioCodec = null
    }
}
