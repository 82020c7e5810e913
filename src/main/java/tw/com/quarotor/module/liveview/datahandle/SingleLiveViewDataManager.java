/*
 * Connects one live-view screen to the shared device library for a single device id. View commands
 * run on a four-thread pool; most return a random request id that comes back with the library's
 * boolean result on the UI thread, and the rest return nothing useful. Incoming data takes two
 * paths through the handler registered with the library: frame callbacks, filtered by device id
 * and data type and passed to deliverFrame, and messages, dispatched by myHandleMessage, which
 * also writes IO and monitor state into the device registry through keepEventState. The
 * constructor registers the handler and onDestroy unregisters it and shuts the pool. onResume
 * should come first, because it sets the device id that every command and filter uses and hands
 * the library a stream, decoder, audio chain to run with the connect or resume.
 */
package tw.com.quarotor.module.liveview.datahandle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quarotor.android.GeoUtilityLib.GeoHandler;
import tw.com.quarotor.android.GeoUtilityLib.PTZ_CONTROL_MOVE;
import tw.com.quarotor.android.GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED;
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE;
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_EVENT_TYPE;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.MyGeoUtilityLib.BaseExecuteCommand;
import tw.com.quarotor.android.MyGeoUtilityLib.MyCommand;
import tw.com.quarotor.android.bean.DeviceAudioInfoBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.utility.common.Constants;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

/**
 * Data side of one OneLiveView: the commands for its one device (the id given to onResume) and the
 * library's frames, audio and events for that device, handed to the view's callback.
 */
public class SingleLiveViewDataManager {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Updated only after the key-frame command has been sent on a pool thread, so a read right
     * after sendChangeIsOnlyProcessKeyFrameCommand can still see the old value.
     */
    private boolean isOnlyProcessKeyFrame = false;
    private boolean isUseFfmpegWithMediacodec;
    /**
     * Gates audio delivery in myHandleMessage case 11: audio packets for this device reach
     * setAudioDate only while this is true. It is written on pool threads by the audio trigger
     * methods and read on the handler's thread.
     */
    private boolean isEnableAudio = false;
    /**
     * Stays -1 until onResume, so commands sent and frames received before then carry or match -1.
     */
    private long deviceId = -1;
    /**
     * Timestamp of the previous frame, kept so that setDeviceTime fires only when the device clock
     * moves.
     */
    private long lastDeviceTime = 0;
    /**
     * Holds only YUV frames; raw-data frames never replace it, so after a switch to hardware
     * decoding it keeps the last YUV frame.
     */
    private DeviceVideoInfoYUVDataBean lastImageData;

    private final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();
    /**
     * Four threads, so commands may run at the same time and finish out of order. The request ids
     * returned to the view are how it matches results to calls.
     */
    private final ExecutorService threadPoolExecutorSendCommand = Executors.newFixedThreadPool(4);
    /**
     * Held in a field so that onDestroy can remove the same instance from the library's handler
     * list.
     */
    private final MyHandler myHandler;
    private final Context context;
    private SingleViewDataManagerCallBackFunction callBackFunction;

    public interface SingleViewDataManagerCallBackFunction {
        void changeMonitorStatusCommandCallback(int requestId, boolean commandResult);

        void getMonitorStatusCommandCallback(int requestId, boolean commandResult);

        void changeStreamCommandCallback(int requestId, boolean isStream1, boolean commandResult);

        void changeCV2StatusCommandCallback(int requestId, boolean settingVaule, boolean isSuccess);

        void changeEmailStatusCommandCallback(int requestId, boolean settingVaule, boolean isSuccess);

        void getEmailStatusCommandCallback(int requestId, boolean isEnable);

        void getCV2StatusCommandCallback(int requestId, boolean isEnable);

        void changeTwoWayAudioTriggerCommandCallback(int requestId, boolean isEnable, boolean isSuccess);

        void changeAlarmSpeakerCommandCallback(int requestId, boolean isEnable, boolean isSuccess);

        void linceseExpired();

        void setImageDate(DeviceVideoInfoBaseBean videoData);

        void setAudioDate(DeviceAudioInfoBean deviceAudioInfoBean);

        void setDeviceName(String text);

        void setConnectionInfoText(String text);

        void setDeviceTime(long timestamp);

        void hasEventHappen(int eventType, long timeUTC, String eventJsonString);

        void setTextOverlapInfos(List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfos);

        void changeDecoderCommandCallback(int requestId, boolean isSoftwareDecoder, boolean commandResult);

        void showConnectionSatus(MyDeviceInfoBean myDeviceInfoBean);
    }

    /**
     * The context must be an Activity: command results are posted with runOnUiThread. The manager
     * listens to the library from here until onDestroy.
     */
    public SingleLiveViewDataManager(Context context) {
        this.context = context;
        // The handler holds only a weak reference back to this manager. Registering it with the
        // library before onResume means messages can arrive while deviceId is still -1; they are
        // then dropped by the id checks.
        this.myHandler = new MyHandler(this);
        setGeoHandlerCallback(myHandler);
        lib.addToHandlerList(myHandler);
    }

    public void setCallBackFunction(SingleViewDataManagerCallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /**
     * Connects the device (never connected or disconnected) or resumes it, with a command chain
     * that sets stream, decoder and audio in that order. A license-expired device gets nothing.
     */
    public void onResume(long deviceId, boolean isStream1, boolean isHDecode, boolean enableAudio, boolean isUseFfmpegWithMediacodec) {
        // Set before the lookup, so even when the device is unknown and the method returns early,
        // later commands target this id.
        this.deviceId = deviceId;
        this.isUseFfmpegWithMediacodec = isUseFfmpegWithMediacodec;
        MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        if (null == myDeviceInfoBean) {
            Log.e(TAG, "onResume: no DeviceInfoBean, deviceId:" + deviceId);
            return;
        }
        // The chain is built from the inside out: MyCommand is the end, audio wraps it, decoder
        // wraps audio, and stream is outermost. When executed, it therefore runs stream, then
        // decoder, then audio, then MyCommand.
        BaseExecuteCommand beCommand = new MyCommand();
        beCommand = new ChangeAudioCommand(enableAudio, beCommand);
        beCommand = new ChangeDecoderCommand(isHDecode, beCommand);
        beCommand = new ChangeStreamingCommand(isStream1, beCommand);
        Constants.DEVICE_CONNECT_STATUS status = myDeviceInfoBean.getConnectStatus();
        if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE.equals(status)
                || Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED.equals(status)) {
            // The same chain object is handed to either connect or resume, so the stream, decoder
            // and audio settings apply whichever path is taken.
            lib.connectDeviceInBackGround(deviceId, 0, 2, beCommand);
        } else if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(status)) {
            Log.i(TAG, "[About Connection] license expired, no command, deviceId:" + deviceId);
        } else {
            lib.resumeDeviceInBackGround(deviceId, beCommand);
        }
    }

    /**
     * Pauses the device with audio turned off; nothing for an unknown or license-expired device.
     */
    public void onPause() {
        MyDeviceInfoBean deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        if (deviceInfoBean == null
                || Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(deviceInfoBean.getConnectStatus())) {
            return;
        }
        // Pausing sends a chain that only turns audio off. Its sendTriggerAudioCommand_off also
        // clears isEnableAudio, so no audio is delivered while paused.
        lib.pauseDeviceInBackGround(deviceId, new ChangeAudioCommand(false, new MyCommand()));
    }

    public void onDestroy() {
        lib.removeFromHandlerList(myHandler);
        // shutdown lets queued commands finish but rejects new ones, so a command method called
        // after this throws RejectedExecutionException from execute.
        threadPoolExecutorSendCommand.shutdown();
    }

    public DeviceVideoInfoYUVDataBean getLastImageData() {
        return lastImageData;
    }

    public boolean isOnlyProcessKeyFrame() {
        return isOnlyProcessKeyFrame;
    }

    public void disconnectDevice() {
        lib.disconnectDevice(deviceId);
    }

    public int changeToStreaming1() {
        // The id is drawn before the task is queued and returned at once. The task captures it, so
        // the result callback later carries the same id the caller received.
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendChangeStreamingCommand_toStream1(deviceId);
            // The stream flag in the callback is fixed to true here and false in
            // changeToStreaming2; it tells which request was made, while result tells whether the
            // library accepted it.
            runOnUi(() -> callBackFunction.changeStreamCommandCallback(requestId, true, result));
        });
        return requestId;
    }

    public int changeToStreaming2() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendChangeStreamingCommand_toStream2(deviceId);
            runOnUi(() -> callBackFunction.changeStreamCommandCallback(requestId, false, result));
        });
        return requestId;
    }

    public int sendChangeDecoderCommand_YUV() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            // isUseFfmpegWithMediacodec is read when the task runs, so it reflects the value from
            // the most recent onResume at that moment, not at the call.
            boolean result = isUseFfmpegWithMediacodec
                    ? lib.sendChangeDecoderCommand_MediacodecYUV(deviceId)
                    : lib.sendChangeDecoderCommand_YUV(deviceId);
            runOnUi(() -> callBackFunction.changeDecoderCommandCallback(requestId, true, result));
        });
        return requestId;
    }

    public int sendChangeDecoderCommand_RawData() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendChangeDecoderCommand_RawData(deviceId);
            runOnUi(() -> callBackFunction.changeDecoderCommandCallback(requestId, false, result));
        });
        return requestId;
    }

    public int sendTriggerAudioCommand_on() {
        // The flag is set before the command is sent, so audio packets for this device start
        // passing the case 11 gate even if the trigger command fails. The returned id is fresh and
        // never appears in any callback.
        threadPoolExecutorSendCommand.execute(() -> {
            isEnableAudio = true;
            lib.sendTriggerAudioCommand_on(deviceId);
        });
        return getRandomValue();
    }

    public int sendTriggerAudioCommand_off() {
        threadPoolExecutorSendCommand.execute(() -> {
            isEnableAudio = false;
            lib.sendTriggerAudioCommand_off(deviceId);
        });
        return getRandomValue();
    }

    /**
     * Fire-and-forget: no callback reports the result, and the returned id is not used by this
     * class.
     */
    public int sendChangeAvBufferingCommand(final boolean isEnable) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendChangeAvBufferingCommand(deviceId, isEnable));
        return getRandomValue();
    }

    public int sendChangeIsOnlyProcessKeyFrameCommand(final boolean isEnable) {
        threadPoolExecutorSendCommand.execute(() -> {
            lib.sendChangeOnlyProcessKeyFrameCommand(deviceId, isEnable);
            // The flag follows the request regardless of what the library does with it, since the
            // send's return value is not checked.
            isOnlyProcessKeyFrame = isEnable;
        });
        return getRandomValue();
    }

    public int sendMonitorCommand(final boolean isEnable) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            // A single task covers both directions; isEnable picks the enable or disable call, and
            // the result goes to the same callback either way.
            boolean result = isEnable ? lib.sendCommandMonitorEnable(deviceId) : lib.sendCommandMonitorDisable(deviceId);
            runOnUi(() -> callBackFunction.changeMonitorStatusCommandCallback(requestId, result));
        });
        return requestId;
    }

    public int getMonitorStatus() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            // result is what the library's get call returns. The callback reports only that
            // boolean and does not distinguish a failed request from a disabled status.
            boolean result = lib.sendCommandGetMonitorStatus(deviceId);
            runOnUi(() -> callBackFunction.getMonitorStatusCommandCallback(requestId, result));
        });
        return requestId;
    }

    public int sendTwoWayAudioTriggerCommand(final boolean isOn) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandStartTwoWayAudio(deviceId, isOn);
            runOnUi(() -> callBackFunction.changeTwoWayAudioTriggerCommandCallback(requestId, isOn, result));
        });
        return requestId;
    }

    public int sendCommandSetAlarmSpeakerEnable(final boolean isOn) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandSetAlarmSpeakerEnable(deviceId, isOn);
            runOnUi(() -> callBackFunction.changeAlarmSpeakerCommandCallback(requestId, isOn, result));
        });
        return requestId;
    }

    public int sendCommandToChangeCv2Status(final boolean isEnable) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandSetCV2Enable(deviceId, isEnable);
            runOnUi(() -> callBackFunction.changeCV2StatusCommandCallback(requestId, isEnable, result));
        });
        return requestId;
    }

    public int sendCommandToGetCv2Status() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandGetCV2status(deviceId);
            runOnUi(() -> callBackFunction.getCV2StatusCommandCallback(requestId, result));
        });
        return requestId;
    }

    public int sendCommandToChangeEmailStatus(final boolean isEnable) {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandSetEmailEnable(deviceId, isEnable);
            runOnUi(() -> callBackFunction.changeEmailStatusCommandCallback(requestId, isEnable, result));
        });
        return requestId;
    }

    public int sendCommandToGetEmailStatus() {
        final int requestId = getRandomValue();
        threadPoolExecutorSendCommand.execute(() -> {
            boolean result = lib.sendCommandGetEmailStatus(deviceId);
            runOnUi(() -> callBackFunction.getEmailStatusCommandCallback(requestId, result));
        });
        return requestId;
    }

    public int sendGetIoDetailInfoCommand() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendGetIoDetailInfoCommand(deviceId));
        return getRandomValue();
    }

    public int sendTriggerOutputCommand(final int moduleIndex, final int outputIndex, final boolean status) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendTriggerOutputCommand(deviceId, moduleIndex, outputIndex, status));
        return getRandomValue();
    }

    /**
     * The PTZ methods return nothing and report no result; each queues one library call for the
     * current deviceId.
     */
    public void sendPtzCommandAutoFocus() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandAutoFocus(deviceId));
    }

    public void sendPtzCommandMove(final PTZ_CONTROL_MOVE moveEnum, final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandMove(deviceId, moveEnum, ptzSpeedEnum));
    }

    public void sendPtzCommandStopSlope() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandStopSlope(deviceId));
    }

    public void sendPtzCommandGoHome() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandGoHome(deviceId));
    }

    public void sendPtzCommandZoomIn(final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandZoomIn(deviceId, ptzSpeedEnum));
    }

    public void sendPtzCommandZoomOut(final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandZoomOut(deviceId, ptzSpeedEnum));
    }

    public void sendPtzCommandStopZoom() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandStopZoom(deviceId));
    }

    public void sendPtzCommandFocusIn(final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandFocusIn(deviceId, ptzSpeedEnum));
    }

    public void sendPtzCommandFocusOut(final PTZ_CONTROL_MOVE_SPEED ptzSpeedEnum) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandFocusOut(deviceId, ptzSpeedEnum));
    }

    public void sendPtzCommandStopFocus() {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandStopFocus(deviceId));
    }

    public void sendPtzCommandPresetGo(final int item) {
        threadPoolExecutorSendCommand.execute(() -> lib.sendPtzCommandPresetGo(deviceId, item));
    }

    /**
     * Sent on the caller's thread (the microphone thread), not through the pool.
     */
    public void sendAudioAudioCallBackData(GEO_DEVICE_AUDIO_DATA_TYPE geoDeviceAudioDataType, byte[] data, int dataTimeStamp) {
        // lib.sendAudioData is called directly, so audio ordering follows the caller's order, with
        // no pool reordering.
        lib.sendAudioData(deviceId, geoDeviceAudioDataType, data, dataTimeStamp);
    }

    private void runOnUi(final Runnable action) {
        ((Activity) context).runOnUiThread(() -> {
            // The null check runs on the UI thread at delivery time, so a callback cleared after
            // the command was queued is not invoked. The result is dropped instead.
            if (callBackFunction != null) action.run();
        });
    }

    private int getRandomValue() {
        // nextInt(10000) yields 0 to 9999, so ids run from 1 to 10000 and 0 never appears. A new
        // Random is created on each call, and nothing keeps concurrent ids distinct.
        return new Random().nextInt(10000) + 1;
    }

    /**
     * Frames of this manager's device are passed to the callback; a YUV frame is also kept as the
     * last image for snapshots.
     */
    private void setGeoHandlerCallback(GeoHandler handler) {
        handler.setLiveDataCallBackFunction(new GeoHandler.LiveDataCallBackFunction() {
            @Override
            public void liveVideoYuvData_callBack(final DeviceVideoInfoYUVDataBean data) {
                // The frame is dropped unless it belongs to this manager's device and carries data
                // type 1. Only such frames become lastImageData.
                if (data == null || data.getDeviceId() != deviceId || data.getDataType() != 1) return;
                lastImageData = data;
                deliverFrame(data);
            }

            @Override
            public void liveVideoRawData_callBack(final DeviceVideoInfoRawDataBean data) {
                // Raw frames need data type 2 and the matching device id; they are delivered but
                // never stored for snapshots.
                if (data == null || data.getDeviceId() != deviceId || data.getDataType() != 2) return;
                deliverFrame(data);
            }
        });
    }

    private void deliverFrame(final DeviceVideoInfoBaseBean data) {
        // Grid position 0 is written into every frame before delivery, so the view treats each
        // frame as its single cell. The callbacks below run on the thread that delivered the
        // frame; only the countdown-timer restart after them is posted to the UI thread.
        data.setGridView(0);
        // With no callback set, the method returns before lastDeviceTime is updated and before the
        // countdown timer is restarted.
        if (callBackFunction == null) return;
        callBackFunction.setImageDate(data);
        callBackFunction.setConnectionInfoText("deviceId:" + data.getDeviceId() + "\n"
                + "receive:" + data.getReceive_milli_secs() + "\n"
                + "decode:" + data.getDecode_milli_secs() + "\n");
        long dataTimeStamp = data.getDataTimestamp();
        // Example: timestamps 100, 100, 101 report 100 and 101 only. A timestamp of 0 or less is
        // never reported.
        if (dataTimeStamp > 0 && lastDeviceTime != dataTimeStamp) {
            callBackFunction.setDeviceTime(dataTimeStamp);
        }
        // Updated even for non-positive timestamps. So the sequence 100, 0, 100 reports 100 twice,
        // because the 0 reset the comparison.
        lastDeviceTime = dataTimeStamp;
        // Overlay info is forwarded only when present; a frame without it leaves the view's last
        // overlays unchanged.
        if (data.getTextOverlapInfo() != null) {
            callBackFunction.setTextOverlapInfos(data.getTextOverlapInfo());
        }
        ((Activity) context).runOnUiThread(() -> GeoDeviceManagement.startCountDownTimerByDeviceId(data.getDeviceId()));
    }

    static class MyHandler extends GeoHandler {
        private final WeakReference<SingleLiveViewDataManager> weakReference;

        MyHandler(SingleLiveViewDataManager ref) {
            this.weakReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base class handles the message first, even when this manager has been collected
            // and the message goes no further.
            super.handleMessage(msg);
            // get returns null once the manager is unreachable elsewhere, so late messages after
            // it is released are ignored instead of keeping it alive.
            SingleLiveViewDataManager ref = weakReference.get();
            if (ref != null) {
                ref.myHandleMessage(msg);
            }
        }
    }

    /**
     * Library messages: 4 connect result, 7 disconnect result, 8 device event, 11 audio; only
     * those of this manager's device are handled.
     */
    void myHandleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 4: {
                // Every case except 11 reads the device id from the bundle. Audio carries it
                // inside its bean, checked in case 11.
                if (bundle.getLong("deviceId") != deviceId) return;
                MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                if (myDeviceInfoBean != null && callBackFunction != null) {
                    callBackFunction.showConnectionSatus(myDeviceInfoBean);
                }
                break;
            }
            case 7: {
                if (bundle.getLong("deviceId") != deviceId) return;
                MyDeviceInfoBean deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
                // A disconnect reaches the view only when the registry shows the license expired.
                // In that case the device's countdown timer is also stopped, so frames are no
                // longer expected. Other disconnects are ignored here.
                if (deviceInfoBean != null && deviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
                    GeoDeviceManagement.cancelCountDownTimerByDeviceId(deviceId);
                    if (callBackFunction != null) callBackFunction.linceseExpired();
                }
                break;
            }
            case 8: {
                if (bundle.getLong("deviceId") != deviceId) return;
                // Registry state is written before the view is told, so a view that reads the
                // registry inside hasEventHappen already sees the new IO or monitor status.
                keepEventState(deviceId, bundle.getInt("deviceEventInfoEventType"), bundle.getString("jsonString"));
                if (callBackFunction != null) {
                    callBackFunction.hasEventHappen(bundle.getInt("deviceEventInfoEventType"),
                            bundle.getLong("deviceEventInfoTimeUTC"), bundle.getString("jsonString"));
                }
                break;
            }
            case 11: {
                // A missing or non-audio entry gives null and the packet is dropped.
                DeviceAudioInfoBean deviceAudioInfoBean = (DeviceAudioInfoBean) bundle.getSerializable("deviceAudioInfoBean");
                if (deviceAudioInfoBean == null || deviceAudioInfoBean.getDeviceId() != deviceId) return;
                // isEnableAudio reflects the last audio trigger issued through this manager,
                // including the one in the onResume chain.
                if (callBackFunction != null && isEnableAudio) {
                    callBackFunction.setAudioDate(deviceAudioInfoBean);
                }
                break;
            }
        }
    }

    /**
     * Keeps the outputs and inputs of an IO event (bit n set: the n+1-th is on) and the status of a
     * monitoring event in the registry, where the views read them; a key the event lacks changes
     * nothing.
     */
    static void keepEventState(long deviceId, int eventType, String json) {
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        // Nothing is recorded without a connect result, since the input and output counts come
        // from its name lists.
        if (bean == null || bean.getDeviceConnectResultBean() == null || json == null) return;
        try {
            JSONObject event = new JSONObject(json);
            // The int event type from the bundle is compared with enum ordinals, so it must follow
            // the enum's declaration order.
            if (eventType == GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_IO.ordinal()) {
                GeoDeviceManagement.updateDeviceIOStatusByDeviceId(deviceId,
                        bits(event, "io_event_input", bean.getDeviceConnectResultBean().getInputNameList().size()),
                        bits(event, "io_event_output", bean.getDeviceConnectResultBean().getOutputNameList().size()));
            } else if (eventType == GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MONITORING_CHANGED.ordinal()
                    && event.has("monitor_event_status")) {
                // Only the value 1 counts as monitoring on; any other integer stores false.
                GeoDeviceManagement.updateDeviceMonitorStatusByDeviceId(deviceId, event.getInt("monitor_event_status") == 1);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the event is still forwarded to the view by the caller.
            Log.e("SingleLiveViewDataManager", "keepEventState: " + e);
        }
    }

    private static ArrayList<Boolean> bits(JSONObject event, String key, int count) {
        // A null list is passed on to the registry update for that side, while the other side is
        // still computed.
        if (!event.has(key)) return null;
        long mask = event.optLong(key);
        ArrayList<Boolean> list = new ArrayList<>();
        // Bit i becomes element i. Example: mask 5 with count 4 gives [true, false, true, false].
        // Bits at or above count are ignored.
        for (int i = 0; i < count; i++) list.add((mask & (1L << i)) != 0);
        return list;
    }

    /** Chain link that turns audio on or off, then runs the next command. */
    class ChangeAudioCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        /**
         * The next link is run after this one's work; the innermost link is a plain MyCommand.
         */
        final BaseExecuteCommand nextCommand;
        final boolean isEnableAudio;

        ChangeAudioCommand(boolean isEnableAudio, BaseExecuteCommand nextCommand) {
            this.isEnableAudio = isEnableAudio;
            this.nextCommand = nextCommand;
        }

        @Override
        public void execute() {
            if (isEnableAudio) {
                // These go through the pool, so the audio trigger runs asynchronously. The next
                // command executes without waiting for it, unlike the decoder and stream links,
                // which call the library directly.
                sendTriggerAudioCommand_on();
            } else {
                sendTriggerAudioCommand_off();
            }
            nextCommand.execute();
        }
    }

    /** Chain link that selects raw data (hardware decoding) or YUV, then runs the next command. */
    class ChangeDecoderCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        final BaseExecuteCommand nextCommand;
        final boolean isHDecode;

        ChangeDecoderCommand(boolean isHDecode, BaseExecuteCommand nextCommand) {
            this.isHDecode = isHDecode;
            this.nextCommand = nextCommand;
        }

        @Override
        public void execute() {
            // Hardware decoding takes priority. Otherwise, the flag set in onResume chooses
            // between the MediaCodec YUV and plain YUV variants, matching
            // sendChangeDecoderCommand_YUV.
            if (isHDecode) {
                lib.sendChangeDecoderCommand_RawData(deviceId);
            } else if (isUseFfmpegWithMediacodec) {
                lib.sendChangeDecoderCommand_MediacodecYUV(deviceId);
            } else {
                lib.sendChangeDecoderCommand_YUV(deviceId);
            }
            nextCommand.execute();
        }
    }

    /** Chain link that selects stream 1 or 2, then runs the next command. */
    class ChangeStreamingCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        final BaseExecuteCommand nextCommand;
        final boolean isStream1;

        ChangeStreamingCommand(boolean isStream1, BaseExecuteCommand nextCommand) {
            this.isStream1 = isStream1;
            this.nextCommand = nextCommand;
        }

        @Override
        public void execute() {
            // The stream request runs synchronously on whatever thread executes the chain, before
            // the decoder and audio links that follow it.
            if (isStream1) {
                lib.sendChangeStreamingCommand_toStream1(deviceId);
            } else {
                lib.sendChangeStreamingCommand_toStream2(deviceId);
            }
            nextCommand.execute();
        }
    }
}
