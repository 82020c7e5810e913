/*
 * Runs the live view of one device at a time, bridging the shared device library (lib) and a
 * single UI callback. Setup order matters: the constructor installs the frame callbacks on its
 * handler, onCreate adds that handler to the library's handler list, and onResume builds a chain
 * of stream, decoder and audio commands for the library to run after it connects or resumes the
 * device. The public send and change methods queue library calls on a 16-thread pool and return a
 * random request id, which the result callbacks echo back on the UI thread. Decoded frames arrive
 * through the handler's callbacks and library messages through myHandleMessage, and both are
 * forwarded to the callback. onDestroy undoes onCreate and shuts the pool down.
 */
package tw.com.quarotor.module.liveview2.datahandle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.quarotor.android.GeoUtilityLib.GeoHandler;
import tw.com.quarotor.android.GeoUtilityLib.PTZ_CONTROL_MOVE;
import tw.com.quarotor.android.GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE;
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.MyGeoUtilityLib.BaseExecuteCommand;
import tw.com.quarotor.android.MyGeoUtilityLib.MyCommand;
import tw.com.quarotor.android.bean.DeviceAudioInfoBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.liveview.utils.threadpoolutil.DeviceCommandRunnable;
import tw.com.quarotor.module.liveview.utils.threadpoolutil.DeviceCommandRunnable.COMMAND_DECODE_TYPE;
import tw.com.quarotor.module.liveview.utils.threadpoolutil.DeviceCommandRunnable.COMMAND_STREAM;
import tw.com.quarotor.module.utility.common.Constants;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

public class SingleLiveViewDataManagerV2 {
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Written by a pool task after the library call in sendChangeIsOnlyProcessKeyFrameCommand,
     * whether or not that call succeeded, so it holds the last requested value rather than a
     * device-reported one.
     */
    public boolean isOnlyProcessKeyFrame = false;

    //ffmpeg跟mediacodec
    private boolean isUseFfmpegWithMediacodec;

    /**
     * Timestamp of the last frame delivered by either frame callback. It is shared by all devices
     * and by both YUV and raw frames, and it is used to skip setDeviceTime when a frame repeats
     * the previous frame's time.
     */
    private long lastDeviceTime = 0;

    /**
     * Set by the audio trigger tasks on a pool thread just before the library call. Audio messages
     * are forwarded only while it is true.
     */
    private boolean isEnableAudio = false;

    private final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();

    /**
     * Holds the latest YUV frame per device id. Only the YUV callback writes here and raw frames
     * are never stored, so getLastImageData returns null until a YUV frame has arrived.
     */
    private final Map<Long, DeviceVideoInfoYUVDataBean> lastImgMap = new HashMap<>();

    /**
     * Has sixteen threads, so two commands queued one after the other can run at the same time and
     * reach the library in either order.
     */
    private final ExecutorService threadPoolExecutorSendCommand;

    private final MyHandler myHandler;

    /**
     * May be null at any time. Every use checks it first, so with no callback set, results, frames
     * and messages are dropped silently.
     */
    private SingleViewDataManagerCallBackFunction callBackFunction;

    /**
     * Implemented by the view that shows one device. The command callbacks carry the request id
     * returned by the method that sent the command, so the view can match a reply to its request.
     */
    public interface SingleViewDataManagerCallBackFunction {
        void setConnectionInfoText(long deviceId, String textString);

        void setImageDate(long deviceId, DeviceVideoInfoBaseBean deviceVideoInfoBaseBean);

        void setAudioDate(long deviceId, DeviceAudioInfoBean deviceAudioInfoBean);

        void setDeviceTime(long deviceId, long timeStamp);

        void changeStreamCommandCallback(long deviceId, int requestId, boolean isStream1, boolean sendCommandReslut);

        void changeDecoderCommandCallback(long deviceId, int requestId, boolean isYuvType, boolean sendCommandReslut);

        void changeMonitorStatusCommandCallback(long deviceId, int requestId, boolean sendCommandReslut);

        void getMonitorStatusCommandCallback(long deviceId, int requestId, boolean result);

        void changeTwoWayAudioTriggerCommandCallback(long deviceId, int requestId, boolean isOn, boolean result);

        void linceseExpired(long deviceId);

        void hasEventHappen(long deviceId, int deviceEventInfoEventType, long deviceEventInfoTimeUTC, String jsonString);

        void showConnectionSatus(MyDeviceInfoBean myDeviceInfoBean);
    }

    /**
     * Cast to Activity wherever a result has to reach the UI thread, so the context passed in must
     * be an Activity.
     */
    private final Context context;

    /**
     * The frame callbacks are installed at once, but the handler is only added to the library's
     * handler list in onCreate, so onCreate must run before library messages can reach
     * myHandleMessage.
     */
    public SingleLiveViewDataManagerV2(Context context) {
        threadPoolExecutorSendCommand = Executors.newFixedThreadPool(16);
        this.context = context;
        this.myHandler = new MyHandler(this);
        setGeoHandlerCallback(myHandler);
    }

    /**
     * Passes null for the decoder and audio settings, so at most a stream change is chained. It
     * also resets isUseFfmpegWithMediacodec to false, which decides which YUV decoder
     * sendChangeDecoderCommand_YUV picks later.
     */
    public void onResume(long deviceId, Boolean isStream1) {
        onResume(deviceId, isStream1, null, null);
    }

    /**
     * @param deviceId
     * @param isStream1       true==stream1
     * @param isHDecode       true==RawData
     * @param isEnableAudio   true==enable
     */
    private void onResume(long deviceId, Boolean isStream1, Boolean isHDecode, Boolean isEnableAudio) {
        // Overload for callers that also choose decoder and audio. It fixes the
        // ffmpeg-with-mediacodec flag to false.
        onResume(deviceId, isStream1, isHDecode, isEnableAudio, false);
    }

    /**
     * @param deviceId
     * @param streamProfileValue   true==stream1
     * @param decodeTypeValue      true==RawData
     * @param audioOnOffValue      true==enable
     * @param isUseFfmpegWithMediacodec  如果true 使用mediacodec 跟 ffmpeg.
     */
    private void onResume(long deviceId, Boolean streamProfileValue, Boolean decodeTypeValue, Boolean audioOnOffValue, Boolean isUseFfmpegWithMediacodec) {
        // The flag is stored before the null check below, so it is updated even when the device is
        // not found and nothing else happens.
        MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        this.isUseFfmpegWithMediacodec = isUseFfmpegWithMediacodec;
        if (null == myDeviceInfoBean) {
            Log.e(TAG, "發生嚴重error!!找不到此DeviceInfoBean,deviceId:" + deviceId);
            return;
        }

        //stream profile command
        DeviceCommandRunnable.COMMAND_STREAM commandToStream = null;
        // A null value means the stream is left as it is, and no stream command is added to the
        // chain.
        if (streamProfileValue != null) {
            if (streamProfileValue) {
                commandToStream = DeviceCommandRunnable.COMMAND_STREAM.COMMAND_STREAM_1;
            } else {
                commandToStream = DeviceCommandRunnable.COMMAND_STREAM.COMMAND_STREAM_2;
            }
        }

        //decode type command
        DeviceCommandRunnable.COMMAND_DECODE_TYPE commandDecode = null;
        // true selects raw data. false selects YUV, and the ffmpeg-with-mediacodec flag decides
        // which YUV decoder is used.
        if (decodeTypeValue != null) {
            if (decodeTypeValue) {
                commandDecode = DeviceCommandRunnable.COMMAND_DECODE_TYPE.COMMAND_DECODE_TYPE_RAW;
            } else {
                if(isUseFfmpegWithMediacodec){
                    commandDecode = DeviceCommandRunnable.COMMAND_DECODE_TYPE.COMMAND_DECODE_TYPE_MEDIACODEC_YUV;
                }else {
                    commandDecode = DeviceCommandRunnable.COMMAND_DECODE_TYPE.COMMAND_DECODE_TYPE_YUV;
                }
            }
        }

        // Each wrapper takes the chain built so far as its next command, so the last one wrapped
        // runs first. With all three values set, the chain is ChangeStreamingCommand →
        // ChangeDecoderCommand → ChangeAudioCommand → MyCommand, and that is the order in which
        // stream, decoder and audio are sent.
        BaseExecuteCommand beCommand = new MyCommand();
        if (audioOnOffValue != null) {
            beCommand = new ChangeAudioCommand(deviceId, audioOnOffValue, beCommand);
        }
        if (commandDecode != null) {
            beCommand = new ChangeDecoderCommand(deviceId, commandDecode, beCommand);
        }
        if (commandToStream != null) {
            beCommand = new ChangeStreamingCommand(deviceId, commandToStream, beCommand);
        }
        // A device in the NONE or DISCONNECTED state is connected with the chain. A device whose
        // license has expired gets no command at all. Every other state, a connected device for
        // example, is resumed with the same chain.
        if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE.equals(myDeviceInfoBean.getConnectStatus())
                || Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED.equals(myDeviceInfoBean.getConnectStatus())) {
            lib.connectDeviceInBackGround(deviceId, 0, 2, beCommand);
            Log.d(TAG, "ccc_ConnectDeviceRunnable");
        } else if(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(myDeviceInfoBean.getConnectStatus())){
            Log.i(TAG,"[About Connection]因為狀態是license過期,所以不做任何command deviceId:"+myDeviceInfoBean.getDeviceId());
        }else{
            lib.resumeDeviceInBackGround(deviceId, beCommand);
            Log.d(TAG, "ccc_ResumeDeviceRunnable");
        }

    }

    /**
     * Before pausing, chains only an audio-off command. ChangeAudioCommand queues that call on the
     * pool, so the audio trigger is sent after the pause request is handed to the library and not
     * with it. Unknown devices and devices whose license has expired are left alone.
     */
    public void onPause(long deviceId) {
        MyDeviceInfoBean deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        if (deviceInfoBean != null) {
            if(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(deviceInfoBean.getConnectStatus())){
                Log.i(TAG,"[About Connection]因為狀態是license過期,所以不做任何command deviceId:"+deviceInfoBean.getDeviceId());
            }else{
                BaseExecuteCommand beCommand = new MyCommand();
                beCommand = new ChangeAudioCommand(deviceId, false, beCommand);
                lib.pauseDeviceInBackGround(deviceId, beCommand);
            }
        }
    }

    /**
     * Must run before the library's messages (connect results, audio, disconnects, events) can
     * reach myHandleMessage.
     */
    public void onCreate() {
        lib.addToHandlerList(myHandler);
    }

    /**
     * After shutdown, tasks already queued still run, but any send or change method called
     * afterwards has its execute call rejected with RejectedExecutionException.
     */
    public void onDestroy() {
        lib.removeFromHandlerList(myHandler);
        threadPoolExecutorSendCommand.shutdown();
    }

    /**
     * Returns null for a device with no YUV frame yet. The map is written on the frame callback
     * thread, so the returned frame may be replaced at any time.
     */
    public DeviceVideoInfoYUVDataBean getLastImageData(final long deviceId) {
        return lastImgMap.get(deviceId);
    }

    /**
     * The returned id is random and is never reported to any callback for this command.
     * isEnableAudio turns false only when the pool task runs, so audio messages may still be
     * forwarded briefly.
     */
    public int sendTriggerAudioCommand_off(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                if (lib == null) return;
                isEnableAudio = false;
                lib.sendTriggerAudioCommand_off(deviceId);
            }
        });
        return getRandomValue();
    }

    /**
     * The audio forwarding flag is set before the library call, so forwarding starts even if
     * sending the trigger fails.
     */
    public int sendTriggerAudioCommand_on(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                if (lib == null) return;
                isEnableAudio = true;
                lib.sendTriggerAudioCommand_on(deviceId);
            }
        });
        return getRandomValue();
    }

    public void disconnectDevice(long deviceId) {
        lib.disconnectDevice(deviceId);
    }

    /**
     * The request id is made before queuing so the task can capture it and echo it. It reports
     * isStream1 = false. Nothing is reported when the device is unknown, so that request id never
     * gets a reply.
     */
    public int changeToStreaming2(final long deviceId) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;

                final boolean sendCommandReslut = lib.sendChangeStreamingCommand_toStream2(deviceId);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackFunction != null) {
                                callBackFunction.changeStreamCommandCallback(deviceId, requestId,
                                        false, sendCommandReslut);
                            }
                        }
                    });
                }
            }
        });
        return requestId;
    }


    /**
     * Same as changeToStreaming2, but for stream 1, and it reports isStream1 = true with the
     * echoed request id.
     */
    public int changeToStreaming1(final long deviceId) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;

                final boolean sendCommandReslut = lib.sendChangeStreamingCommand_toStream1(deviceId);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackFunction != null) {
                                callBackFunction.changeStreamCommandCallback(deviceId, requestId,
                                        true, sendCommandReslut);
                            }
                        }
                    });
                }
            }
        });
        return requestId;
    }

    /**
     * Chooses the mediacodec YUV decoder or the plain YUV decoder from the flag set by the last
     * onResume. The reply reports isYuvType = true.
     */
    public int sendChangeDecoderCommand_YUV(final long deviceId) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;

                final boolean sendCommandReslut = isUseFfmpegWithMediacodec ?
                        lib.sendChangeDecoderCommand_MediacodecYUV(deviceId) :
                        lib.sendChangeDecoderCommand_YUV(deviceId);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackFunction != null) {
                                callBackFunction.changeDecoderCommandCallback(deviceId, requestId,
                                        true, sendCommandReslut);
                            }
                        }
                    });
                }
            }
        });
        return requestId;
    }

    /**
     * The reply reports isYuvType = false with the library's send result. Nothing is reported for
     * an unknown device.
     */
    public int sendChangeDecoderCommand_RawData(final long deviceId) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;

                final boolean sendCommandReslut = lib.sendChangeDecoderCommand_RawData(deviceId);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackFunction != null) {
                                callBackFunction.changeDecoderCommandCallback(deviceId, requestId,
                                        false, sendCommandReslut);
                            }
                        }
                    });
                }
            }
        });
        return requestId;
    }


    /**
     * The buffering result is not reported. The returned random id has no matching callback.
     */
    public int sendChangeAvBufferingCommand(final long deviceId, final boolean isEnable) {
        int randomValue = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;
                lib.sendChangeAvBufferingCommand(deviceId, isEnable);
            }
        });
        return randomValue;
    }

    /**
     * The public flag is updated only after the library call returns, and only for a known device.
     */
    public int sendChangeIsOnlyProcessKeyFrameCommand(final long deviceId, final boolean isEnable) {
        int randomValue = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;
                lib.sendChangeOnlyProcessKeyFrameCommand(deviceId, isEnable);
                isOnlyProcessKeyFrame = isEnable;
            }
        });
        return randomValue;
    }

    /**
     * Like the other PTZ senders below, this skips the device lookup, reports no result and
     * returns nothing.
     */
    public void sendPtzCommandAutoFocus(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandAutoFocus(deviceId);
            }
        });
    }

    /**
     * On the multi-thread pool, a stop sent right after a move may reach the library before the
     * move does.
     */
    public void sendPtzCommandMove(final long deviceId, final PTZ_CONTROL_MOVE moveEnum, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandMove(deviceId, moveEnum, ptzSpeedEnum);
            }
        });
    }

    public void sendPtzCommandStopSlope(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandStopSlope(deviceId);
            }
        });
    }

    public void sendPtzCommandGoHome(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandGoHome(deviceId);
            }
        });
    }

    public void sendPtzCommandZoomIn(final long deviceId, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandZoomIn(deviceId, ptzSpeedEnum);
            }
        });
    }

    public void sendPtzCommandZoomOut(final long deviceId, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandZoomOut(deviceId, ptzSpeedEnum);
            }
        });
    }

    public void sendPtzCommandStopZoom(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandStopZoom(deviceId);
            }
        });
    }

    public void sendPtzCommandFocusIn(final long deviceId, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandFocusIn(deviceId, ptzSpeedEnum);
            }
        });
    }

    public void sendPtzCommandFocusOut(final long deviceId, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandFocusOut(deviceId, ptzSpeedEnum);
            }
        });
    }

    public void sendPtzCommandStopFocus(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandStopFocus(deviceId);
            }
        });
    }

    /**
     * The preset number is passed to the library unchanged, with no range check here.
     */
    public void sendPtzCommandPresetGo(final long deviceId, final int item) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendPtzCommandPresetGo(deviceId, item);
            }
        });
    }

    /**
     * Module, id and open state are passed through. The returned id is random and no callback
     * reports this command.
     */
    public int sendTriggerOutputCommand(final long deviceId, final int module, final int id, final boolean isOpen) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendTriggerOutputCommand(deviceId, module, id, isOpen);
            }
        });
        return getRandomValue();
    }

    /**
     * Fire-and-forget. The returned random id is not tied to any reply from this class.
     */
    public int sendGetIoDetailInfoCommand(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendGetIoDetailInfoCommand(deviceId);
            }
        });
        return getRandomValue();
    }

    /**
     * Same as sendGetIoDetailInfoCommand, but uses the library's other IO detail call.
     */
    public int sendGetIoDetailCommand(final long deviceId) {
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                lib.sendGetIoDetailCommand(deviceId);
            }
        });
        return getRandomValue();
    }

    /**
     * Enables or disables monitoring according to isEnable, then reports the library's boolean
     * with the request id through changeMonitorStatusCommandCallback. Here context is cast to
     * Activity without a null check.
     */
    public int sendMonitorCommand(final long deviceId, final boolean isEnable) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;
                final boolean result;
                if (isEnable) {
                    result = lib.sendCommandMonitorEnable(deviceId);
                } else {
                    result = lib.sendCommandMonitorDisable(deviceId);
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBackFunction != null) {
                            callBackFunction.changeMonitorStatusCommandCallback(deviceId, requestId, result);
                        }
                    }
                });

            }
        });
        return requestId;
    }

    /**
     * The callback's boolean is the library's send result for the status query, not a status value
     * read here.
     */
    public int getMonitorStatus(final long deviceId) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;
                if (lib == null) return;
                final boolean sendCommandResult = lib.sendCommandGetMonitorStatus(deviceId);

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBackFunction != null) {
                            callBackFunction.getMonitorStatusCommandCallback(deviceId, requestId, sendCommandResult);
                        }
                        Log.d(TAG, "[aaa]getMonitorStatusCommandCallback:sendCommandReslut:" + sendCommandResult);
                    }
                });

            }
        });
        return requestId;
    }

    /**
     * Echoes isOn with the send result so the view can tell which way the toggle went.
     */
    public int sendTwoWayAudioTriggerCommand(final long deviceId, final boolean isOn) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(new Runnable() {
            @Override
            public void run() {
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (null == myDeviceInfoBean) return;
                final boolean sendCommandReslut = lib.sendCommandStartTwoWayAudio(deviceId, isOn);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackFunction != null) {
                                callBackFunction.changeTwoWayAudioTriggerCommandCallback(deviceId, requestId, isOn, sendCommandReslut);
                            }
                        }
                    });
                }
            }
        });
        return requestId;
    }

    /**
     * Unlike the other senders, this runs on the caller's thread and passes the audio buffer
     * straight to the library.
     */
    public void sendAudioAudioCallBackData(long deviceId, GEO_DEVICE_AUDIO_DATA_TYPE geoDeviceAudioDataType, byte[] data, long dataTimeStamp) {
        lib.sendAudioData(deviceId, geoDeviceAudioDataType, data, dataTimeStamp);
    }

    /**
     * nextInt(10000) returns 0 to 9999, so the id falls in 1 to 10000 and is never 0. For example,
     * a draw of 0 gives id 1 and a draw of 9999 gives 10000. Ids are not unique, so two requests
     * in flight can share one.
     */
    private int getRandomValue() {
        return new Random().nextInt(10000) + 1;
    }

    /**
     * Installs the two frame callbacks on the handler. Both build a statistics text, report new
     * device times, forward the frame and restart the device's countdown timer, but only YUV
     * frames are cached.
     */
    private void setGeoHandlerCallback(GeoHandler myHandler) {
        if (myHandler != null) {
            myHandler.setLiveDataCallBackFunction(new GeoHandler.LiveDataCallBackFunction() {
                @Override
                public void liveVideoYuvData_callBack(final DeviceVideoInfoYUVDataBean data) {
                    // data type 1 == YUV
                    if (data != null && data.getDataType() == 1) {


                        long wait_for_decode_milli_secs = data.getWait_for_decode_milli_secs();
                        long decode_milli_secs = data.getDecode_milli_secs();
                        long receive_milli_secs = data.getReceive_milli_secs();
                        long wait_for_render_milli_secs = data.getWait_for_render_milli_secs();
                        long deviceId = data.getDeviceId();
                        int h = data.getHeight_y();
                        int w = data.getWidth_y();
                        int hmid = data.getHeight_uv();
                        int wmid = data.getWidth_uv();
                        int dataType = data.getDataType();
                        byte[] y = data.getData_y();
                        byte[] u = data.getData_u();
                        byte[] v = data.getData_v();
                        long dataTimeStamp = data.getDataTimestamp();
                        boolean resized = data.isResized();
                        GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE sourceCodecType = data.getSourceType();
                        List<DeviceVideoInfoBaseBean.TextOverlapInfo> infoMap = data.getTextOverlapInfo();
                        boolean isUseMediacodec = data.isUseHardwareAcceleration();
                        // Any exception while building the statistics text or reporting the time
                        // is swallowed, so the frame itself is still delivered below.
                        try {
                            String codecType = "";
                            if (null != sourceCodecType) {
                                // Maps ordinals 0 to 4 to labels. A higher ordinal leaves the
                                // label empty, and a null codec type shows "Unknow".
                                if (sourceCodecType.ordinal() == 0) {
                                    codecType = "ERR";
                                } else if (sourceCodecType.ordinal() == 1) {
                                    codecType = "H264";
                                } else if (sourceCodecType.ordinal() == 2) {
                                    codecType = "MJPG";
                                } else if (sourceCodecType.ordinal() == 3) {
                                    codecType = "MP4";
                                } else if (sourceCodecType.ordinal() == 4) {
                                    codecType = "H265";
                                }
                            } else {
                                codecType = "Unknow";
                            }

                            final String connectionInfoText =
                                    "deviceId:" + deviceId + ", resized:" + resized + "\n"
                                            + "h:" + h + " w:" + w + "\n"
                                            + "receive:" + receive_milli_secs + "\n"
                                            + "wait_for_decode:" + wait_for_decode_milli_secs + "\n"
                                            + "decode:" + decode_milli_secs + "\n"
                                            + "wait_for_render:" + wait_for_render_milli_secs + "\n"
                                            + "codecType:" + codecType + "\n"
                                            + "isUseMediacodec:" + isUseMediacodec + "\n";
                            if (callBackFunction != null) {
                                callBackFunction.setConnectionInfoText(deviceId, connectionInfoText);
                            }

                            // Reports time only when it is positive and differs from the previous
                            // frame. For frames stamped 1000, 1000 and 1040, setDeviceTime is
                            // called for 1000 and 1040. Because lastDeviceTime is shared, a frame
                            // from another device in between also counts as the previous frame.
                            if (dataTimeStamp > 0 && lastDeviceTime != dataTimeStamp && callBackFunction != null) {
                                callBackFunction.setDeviceTime(deviceId, dataTimeStamp);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // Grid index 0 is set on every frame before it is forwarded.
                            // Exceptions from the callback are swallowed so caching still happens.
                            data.setGridView(0);
                            if (callBackFunction != null) {
                                callBackFunction.setImageDate(deviceId, data);
                            }
                        } catch (Exception e) {
                        }

                        // The cache and lastDeviceTime are updated after delivery, so the time
                        // comparison above always sees the previous frame's time.
                        lastImgMap.put(deviceId, data);
                        lastDeviceTime = dataTimeStamp;

                        //restart the device's countdown timer
                        if(context != null){
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GeoDeviceManagement.startCountDownTimerByDeviceId(data.getDeviceId());
                                }
                            });

                        }

                    } else {
                        Log.d(TAG, "liveVideoYuvData_callBack()_error!!");
                    }
                }

                @Override
                public void liveVideoRawData_callBack(final DeviceVideoInfoRawDataBean data) {
                    // data type 2 == raw data
                    if (data != null && data.getDataType() == 2) {
                        long wait_for_decode_milli_secs = data.getWait_for_decode_milli_secs();
                        long decode_milli_secs = data.getDecode_milli_secs();
                        long receive_milli_secs = data.getReceive_milli_secs();
                        long wait_for_render_milli_secs = data.getWait_for_render_milli_secs();
                        long deviceId = data.getDeviceId();
                        int h = data.getHeight();
                        int w = data.getWidth();
                        int keyFrame = data.getKeyframe();
                        int serialNo = data.getSerial_no();
                        long rawDataSize = data.getRawdata_size();
                        int dataType = data.getDataType();
                        byte[] rawdata = data.getData_raw();
                        long dataTimeStamp = data.getDataTimestamp();
                        GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE sourceCodecType = data.getSourceType();

                        try {
                            String codecType = "";
                            // Unlike the YUV path, a null codec type is not checked here. The
                            // resulting exception is caught, so that frame gets neither info text
                            // nor a time update. Ordinal 4 and higher leave the label empty.
                            if (sourceCodecType.ordinal() == 0) {
                                codecType = "ERR";
                            } else if (sourceCodecType.ordinal() == 1) {
                                codecType = "H264";
                            } else if (sourceCodecType.ordinal() == 2) {
                                codecType = "MJPG";
                            } else if (sourceCodecType.ordinal() == 3) {
                                codecType = "MP4";
                            }

                            final String connectionInfoText =
                                    "deviceId:" + deviceId + "\n"
                                            + "h:" + h + " w:" + w + "\n"
                                            + "keyframe:" + keyFrame + "\n"
                                            + "serial_no:" + serialNo + "\n"
                                            + "rawdata_size:" + rawDataSize + "\n"
                                            + "codecType:" + codecType + "\n"
                                            + "receive:" + receive_milli_secs + "\n";
                            if (callBackFunction != null) {
                                callBackFunction.setConnectionInfoText(deviceId, connectionInfoText);
                            }

                            if (dataTimeStamp > 0 && lastDeviceTime != dataTimeStamp && callBackFunction != null) {
                                callBackFunction.setDeviceTime(deviceId, dataTimeStamp);
                            }
                        } catch (Exception e) {
                        }

                        // This runs outside any try block, so an exception from setImageDate
                        // propagates out of the callback and skips the time update and the timer
                        // restart. Raw frames are not stored in lastImgMap.
                        data.setGridView(0);
                        if (callBackFunction != null) {
                            callBackFunction.setImageDate(deviceId, data);
                        }
                        lastDeviceTime = dataTimeStamp;

                        //restart the device's countdown timer
                        if(context != null){
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GeoDeviceManagement.startCountDownTimerByDeviceId(data.getDeviceId());
                                }
                            });
                        }
                    } else {
                        Log.d(TAG, "liveVideoRawData_callBack()_error!!");
                    }
                }
            });
        }
    }

    /**
     * Holds the manager through a WeakReference, so the handler does not keep it reachable. Once
     * the manager has been collected, messages are still passed to the base handler and then
     * dropped.
     */
    static class MyHandler extends GeoHandler {
        private final WeakReference<SingleLiveViewDataManagerV2> weakReference;

        MyHandler(SingleLiveViewDataManagerV2 ref) {
            this.weakReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base handler sees every message first, and only then is it passed to the
            // manager.
            super.handleMessage(msg);
            SingleLiveViewDataManagerV2 ref = this.weakReference.get();
            if (ref != null) {
                ref.myHandleMessage(msg);
            }
        }

    }


    /**
     * Does nothing when the current thread is interrupted. Message codes other than 4, 11, 7 and 8
     * are ignored.
     */
    public void myHandleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 4: {
                    Bundle bundle = msg.getData();
                    // A successful connect carries what the camera supports, and the device is then connected; the grid
                    // reads both from the device list.
                    DeviceConnectResultBean resultBean = (DeviceConnectResultBean) bundle.getSerializable("deviceConnectResultBean");
                    // Both updates run only when the bundle carries a result bean. Without one,
                    // the device keeps its previous status, but the status callback below still
                    // fires.
                    if (resultBean != null) {
                        GeoDeviceManagement.UpdateDeviceConnectResultBeanByDeviceId(bundle.getLong("deviceId"), resultBean);
                        GeoDeviceManagement.UpdateDeviceConnectStatusByDeviceId(bundle.getLong("deviceId"), Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED);
                    }
                    final MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(bundle.getLong("deviceId"));
                    if (null == myDeviceInfoBean) {
                        return;
                    }
                    try {
                        // A device whose uid is empty and whose connect result reports
                        // video-portal support is disconnected right after connecting. Exceptions
                        // are swallowed, and the status callback still reports the device
                        // afterwards.
                        if (myDeviceInfoBean.getUid() != null
                                && myDeviceInfoBean.getUid().equals("")
                                && myDeviceInfoBean.getDeviceConnectResultBean() != null
                                && myDeviceInfoBean.getDeviceConnectResultBean().isDevice_support_video_portal()
                        ) {
                            lib.disconnectDevice(myDeviceInfoBean);
                            Log.d(TAG, "force_disconnect:連線時,發現是 home版設備!!斷線!!!");
                        }
                    } catch (Exception e) {
                    }
                    if (callBackFunction != null) {
                        callBackFunction.showConnectionSatus(myDeviceInfoBean);
                    }

                    break;
                }
                case 11: {
                    Bundle bundle = msg.getData();
                    // The bundle is assumed to hold an audio bean. A missing one would throw on
                    // the next line. The device id comes from the bean, not from the bundle.
                    final DeviceAudioInfoBean deviceAudioInfoBean = (DeviceAudioInfoBean) bundle.getSerializable("deviceAudioInfoBean");
                    deviceAudioInfoBean.getData();
                    deviceAudioInfoBean.getData_size();
                    deviceAudioInfoBean.getData_type();
                    long deviceId = deviceAudioInfoBean.getDeviceId();
                    deviceAudioInfoBean.getBytes_per_sample();
                    deviceAudioInfoBean.getSample_rate();
                    deviceAudioInfoBean.getChannel_mode();

                    // Audio reaches the view only while the last audio trigger turned audio on.
                    if (callBackFunction != null && isEnableAudio) {
                        callBackFunction.setAudioDate(deviceId, deviceAudioInfoBean);
                    }
                    break;
                }

                case 7: {
                    Bundle bundle = msg.getData();
                    long deviceId = bundle.getLong("deviceId");
                    boolean result = bundle.getBoolean("deviceDisconnectResult");
                    MyDeviceInfoBean deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                    // Only a device whose status is license-expired is handled. Its countdown
                    // timer is cancelled even when no callback is set. The disconnect result flag
                    // is read but does not affect the outcome.
                    if(null != deviceInfoBean && deviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE){
                        //將countDownTimer清掉
                        GeoDeviceManagement.cancelCountDownTimerByDeviceId(deviceInfoBean.getDeviceId());
                        if (callBackFunction != null) {
                            callBackFunction.linceseExpired(deviceId);
                            Log.d(TAG, "licenseExpireTime_b_發生在singleView,直接back回上一頁 ");
                        }
                    }
                    break;
                }
                case 8: {

                    // The event type, UTC time and JSON text are forwarded unchanged to the view.
                    Bundle bundle = msg.getData();
                    long deviceId = bundle.getLong("deviceId");
                    int deviceEventInfoEventType = bundle.getInt("deviceEventInfoEventType");
                    long deviceEventInfoTimeUTC = bundle.getLong("deviceEventInfoTimeUTC");
                    String jsonString = bundle.getString("jsonString");
                    if (callBackFunction != null) {
                        callBackFunction.hasEventHappen(deviceId, deviceEventInfoEventType, deviceEventInfoTimeUTC, jsonString);
                    }
                    break;
                }
            }
        }

    }



    /**
     * Can be changed at any time. The pool and frame threads read it when they deliver, so a new
     * callback receives results for requests made before it was set.
     */
    public void setCallBackFunction(SingleViewDataManagerCallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /**
     * Decorator link in the onResume and onPause chains. The audio trigger is only queued on the
     * pool, and the next command runs at once, so later commands in the chain can reach the
     * library before the audio trigger does.
     */
    class ChangeAudioCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        MyGeoUtilityLib.BaseExecuteCommand nextCommand;
        /**
         * The requested audio state for this command. It is separate from the outer isEnableAudio
         * flag, which only the queued trigger task changes.
         */
        Boolean isEnableAudio;
        long deviceId;

        ChangeAudioCommand(long deviceId, Boolean isEnableAudio, MyGeoUtilityLib.BaseExecuteCommand nextCommand) {
            this.nextCommand = nextCommand;
            this.isEnableAudio = isEnableAudio;
            this.deviceId = deviceId;
        }

        @Override
        public void execute() {
            Log.d(TAG, "eee_ChangeAudio");
            // A null request sends nothing but still continues the chain.
            if (isEnableAudio != null) {
                if (isEnableAudio) {
                    sendTriggerAudioCommand_on(deviceId);
                } else {
                    sendTriggerAudioCommand_off(deviceId);
                }
            } else {
                Log.d(TAG, "onResume()_enableAudio == null, 沒有sendAudio nextCommand!");
            }

            if (nextCommand != null) {
                nextCommand.execute();
            }
        }
    }

    /**
     * Sends the decoder change synchronously on the thread that runs the chain, then continues
     * with the next command.
     */
    class ChangeDecoderCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        MyGeoUtilityLib.BaseExecuteCommand nextCommand;
        COMMAND_DECODE_TYPE commandDecodeType;
        long deviceId;

        ChangeDecoderCommand(long deviceId, COMMAND_DECODE_TYPE commandDecodeType, MyGeoUtilityLib.BaseExecuteCommand nextCommand) {
            this.nextCommand = nextCommand;
            this.commandDecodeType = commandDecodeType;
            this.deviceId = deviceId;
        }

        @Override
        public void execute() {
            Log.d(TAG, "eee_切換decoder");
            if (commandDecodeType != null) {
                // The two YUV types are matched explicitly. Any other non-null type falls through
                // to raw data.
                if(COMMAND_DECODE_TYPE.COMMAND_DECODE_TYPE_YUV == commandDecodeType){
                    lib.sendChangeDecoderCommand_YUV(deviceId);
                }else if(COMMAND_DECODE_TYPE.COMMAND_DECODE_TYPE_MEDIACODEC_YUV == commandDecodeType){
                    lib.sendChangeDecoderCommand_MediacodecYUV(deviceId);
                }else {
                    lib.sendChangeDecoderCommand_RawData(deviceId);
                }
            } else {
                Log.d(TAG, "onResume()_isHDecode == null, 沒有send 切換decode nextCommand!");
            }
            //send Decode next
            if (nextCommand != null) {
                nextCommand.execute();
            }

        }
    }

    /**
     * Runs first in an onResume chain when a stream was requested. The library call is
     * synchronous, so the decoder and audio links run only after it returns.
     */
    class ChangeStreamingCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        MyGeoUtilityLib.BaseExecuteCommand nextCommand;
        COMMAND_STREAM commandStream;
        long deviceId;

        ChangeStreamingCommand(long deviceId, COMMAND_STREAM commandStream, MyGeoUtilityLib.BaseExecuteCommand nextCommand) {
            this.nextCommand = nextCommand;
            this.commandStream = commandStream;
            this.deviceId = deviceId;
        }

        @Override
        public void execute() {
            Log.d(TAG, "eee_切換stream");
            if (commandStream != null) {
                // Only COMMAND_STREAM_1 selects stream 1, and any other non-null value selects
                // stream 2.
                if(COMMAND_STREAM.COMMAND_STREAM_1 == commandStream){
                    lib.sendChangeStreamingCommand_toStream1(deviceId);
                }else{
                    lib.sendChangeStreamingCommand_toStream2(deviceId);
                }
            } else {
                Log.d(TAG, "onResume()_isStream1 == null, 沒有send 切換stream nextCommand!");
            }
            if (nextCommand != null) {
                nextCommand.execute();
            }
        }
    }

}
