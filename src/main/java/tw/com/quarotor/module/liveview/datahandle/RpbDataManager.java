/*
 * Every library request runs on one background thread in the order it was asked for, using the
 * playback device id and camera index fixed by onCreate, so onCreate must come before any request.
 * Answers come back two ways: handler messages for the event list, stream events, errors and
 * audio, and the handler's playback-data callback for decoded frames. The day's time-zone offset
 * from the last list request and two flags, one for waiting on the first frame of a play and one
 * for audio, are the state shared between the requesting methods and the delivery methods. onStop
 * unregisters the handler and onDestroy also shuts the worker thread down.
 */
package tw.com.quarotor.module.liveview.datahandle;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.quarotor.android.GeoUtilityLib;
import tw.com.quarotor.android.GeoUtilityLib.GeoHandler;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.DeviceAudioInfoBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;

/**
 * Recorded-event playback of one camera: the event list of a day, then download-and-play of one
 * event with the player actions (pause, resume, seek, speed, frame steps, raw output, audio, MP4
 * export). Results reach the three callbacks on the library's handler thread.
 */
public class RpbDataManager {
    private static final String TAG = "RpbDataManager";

    public interface RpbGetEventListCallBackFunction {
        enum ErrorType {
            SESSION_FULL,
            QUERY_FAILED
        }

        void getEventListSuccess(long requestId, boolean isFileBase, boolean isRtspBase, List<PlaybackListInfoBean.RpbEventListData> eventList, int timeOffset);

        void getEventListFailed(long requestId, ErrorType errorType);

        void getEventHourCountList(long requestId, boolean isSuccess, String eventHourCountList);
    }

    public interface RpbUiChangeCallBackFunction {
        void sendPlayRpbByDownloadCommandCallback(boolean isFinish);

        void setConnectionInfoText(String connectionInfoText);

        void setDeviceTime(long dataTimestamp);

        void sendChangeDecodeTypeCommandCallback(boolean isHDecode, boolean getResult);
    }

    public interface RpbStreamingCallBackFunction {
        void getImageError();

        void setImageDate(DeviceVideoInfoBaseBean imagDataInfo, double totalFrames, double currentFrame);

        void audioPlayer(byte[] byte_stream, long getSamples, int getSamplesPerSec, int getBitsPerSample, int getChannels);

        void returnStartDraw(long dataTimestamp, boolean isLive);

        void eventCallbackDownloadProgress(double percentage);

        void eventCallbackAudioAACNotSupport();

        void eventCallbackStop(boolean isStopSuccess);

        void eventCallbackNewTotalFrame(double totalFrame);

        void eventCallbackMuxerFinalResult(GeolibObjectKey.MUXER_MP4_STATUS result);

        void eventCallbackMuxerStartResult(int result, String eventVideoCodec, String eventAudioCodec);

        void eventCallbackRSDeviceIsBusy();
    }

    private final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();
    /**
     * One worker thread: requests run strictly in submission order, so a pause queued behind a
     * slow play waits for it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Refers back to this manager weakly, and is also the target of the post in
     * changePlayerAction_outputRawData.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private RpbGetEventListCallBackFunction getEventListCallBackFunction;
    private RpbUiChangeCallBackFunction uiChangeCallBackFunction;
    private RpbStreamingCallBackFunction streamingCallBackFunction;
    /**
     * The playback device's id from getRpbDeviceId, not the camera's own id; 0 until onCreate.
     */
    private long deviceId;
    /**
     * 0 when the bean's camera index is missing or not a number; see parseCameraIndex.
     */
    private int cameraIndex;
    /**
     * Set on the caller's thread before the library call is queued, so closing audio stops
     * forwarding at once.
     */
    private boolean isProcessAudio = false;
    /**
     * Raised by each play request and cleared by the first frame after it, so returnStartDraw
     * fires once per play.
     */
    private boolean isWaitingFirstFrame = false;
    /**
     * Seconds east of UTC for the last requested day, handed back with each event list.
     */
    private int timeOffset = 0;

    public RpbDataManager(Context context) {
        myHandler.setRpbDataCallBackFunction(new GeoHandler.RpbDataCallBackFunction() {
            @Override
            public void rpbVideoYuvData_callBack(PlaybackListInfoBean playbackListInfoBean, double currentFrame, double totalFrame) {
                // The library gives (current, total) and deliverFrame takes (total, current), so
                // the last two arguments are swapped here; the YUV frame is taken out of the list
                // bean.
                deliverFrame(playbackListInfoBean.getDeviceVideoInfoYUVDataBean(), totalFrame, currentFrame);
            }

            @Override
            public void rpbVideoRawData_callBack(DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean, double currentFrame, double totalFrame) {
                deliverFrame(deviceVideoInfoRawDataBean, totalFrame, currentFrame);
            }
        });
    }

    public void setRpbGetEventListCallBackFunction(RpbGetEventListCallBackFunction callBackFunction) {
        this.getEventListCallBackFunction = callBackFunction;
    }

    public void setRpbUiChangeCallBackFunction(RpbUiChangeCallBackFunction callBackFunction) {
        this.uiChangeCallBackFunction = callBackFunction;
    }

    public void setRpbStreamingCallBackFunction(RpbStreamingCallBackFunction callBackFunction) {
        this.streamingCallBackFunction = callBackFunction;
    }

    /**
     * The camera to play, through its playback device; only that device's messages reach this
     * manager, from onCreate (the callers ask for the list or the play before onStart) to onStop.
     */
    public void onCreate(MyDeviceInfoBean myDeviceInfoBean) {
        deviceId = myDeviceInfoBean.getRpbDeviceId();
        cameraIndex = parseCameraIndex(myDeviceInfoBean.getCameraIndex());
        myHandler.setDeviceId(deviceId);
        lib.addToHandlerList(myHandler);
    }

    public void onStart() {
        lib.addToHandlerList(myHandler);
    }

    public void onStop() {
        lib.removeFromHandlerList(myHandler);
    }

    public void onDestroy() {
        lib.removeFromHandlerList(myHandler);
        // After shutdown, tasks already queued still run, but any later request throws
        // RejectedExecutionException from execute.
        executor.shutdown();
    }

    /**
     * Asks for the events of the calendar's day (local midnight to midnight); requestId comes back
     * with the answer.
     */
    public void getRpbPlayList(final long requestId, Calendar day) {
        // Works on a clone, so the caller's Calendar is untouched; the clone is what the queued
        // task sends.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // getOffset includes daylight saving at that midnight; for example UTC+8 gives 28800000
        // ms, stored as 28800.
        timeOffset = start.getTimeZone().getOffset(start.getTimeInMillis()) / 1000;
        // The Calendar form asks for the day and takes Uniview devices to their LAPI record list.
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_getList(deviceId, cameraIndex, start, requestId));
    }

    /**
     * Downloads and plays the event starting at startTime (POSIX seconds); the next event's start
     * lets file-based devices play on into it.
     */
    public void playRpbByDownload(final long serialNumber, final Integer startTime, final Integer nextStartTime, final GeoUtilityLib.RPB_VIDEO_TYPE videoType,
                                  final String downloadDirectory, final boolean isDstRollbackEvent, final boolean isUseHardwareAcceleration) {
        // Raised on the caller's thread before queuing, so the first frame of this play triggers
        // returnStartDraw.
        isWaitingFirstFrame = true;
        executor.execute(() -> {
            // nextStartTime only matters as present or absent: any value sends true, null sends
            // false.
            boolean result = lib.sendFavorDevicesPlaybackRequest_downloadRpb_start(deviceId, serialNumber, cameraIndex, startTime,
                    videoType, downloadDirectory, isDstRollbackEvent, nextStartTime != null, isUseHardwareAcceleration);
            // The library's boolean return is passed straight to the UI callback, which runs on
            // the worker thread.
            if (uiChangeCallBackFunction != null) uiChangeCallBackFunction.sendPlayRpbByDownloadCommandCallback(result);
        });
    }

    /** Plays a recording served over RTSP, from startTime to endTime (POSIX seconds). */
    public void playRpbByDownloadByRtspUrl(final long serialNumber, final String rtspPath, final String downloadDirectory, final Integer startTime,
                                           final Integer endTime, final boolean isDstRollbackEvent, final boolean isUseHardwareAcceleration) {
        isWaitingFirstFrame = true;
        executor.execute(() -> {
            // Duration in seconds: startTime 1000 and endTime 1600 give 600; a null endTime gives
            // 0, while a null startTime with an endTime fails on unboxing.
            long duration = endTime == null ? 0 : endTime - startTime;
            boolean result = lib.sendFavorDevicesPlaybackRequest_downloadRpb_playByRtspUrl(deviceId, serialNumber, rtspPath, startTime, duration,
                    downloadDirectory, Boolean.FALSE, isUseHardwareAcceleration);
            if (uiChangeCallBackFunction != null) uiChangeCallBackFunction.sendPlayRpbByDownloadCommandCallback(result);
        });
    }

    public void changePlayerAction_pause() {
        // Like the other player actions, this only queues the call; nothing is reported back here.
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_pause(deviceId, cameraIndex));
    }

    public void changePlayerAction_resume() {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_resume(deviceId, cameraIndex));
    }

    public void changePlayerAction_stop() {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_stop(deviceId, cameraIndex));
    }

    /** Jumps to a position given as a percentage (0 to 100) of the event. */
    public void changePlayerAction_seek(final double percentage) {
        // The percentage is passed on unchanged; nothing here clamps it to 0 to 100.
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_seek(deviceId, cameraIndex, percentage));
    }

    public void changePlayerAction_changeSpeed(final float speed) {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_changeSpeed(deviceId, cameraIndex, speed));
    }

    public void changePlayerAction_getNextFrame() {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_getNextFrame(deviceId, cameraIndex));
    }

    public void changePlayerAction_getPreFrame() {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_getPreFrame(deviceId, cameraIndex));
    }

    /** Raw (compressed) frames for hardware decoding, or YUV; the result reports the decode type. */
    public void changePlayerAction_outputRawData(final boolean isRawData) {
        executor.execute(() -> {
            // Runs on the worker thread; the result is then carried to the handler's thread
            // together with the requested type.
            boolean result = lib.sendFavorDevicesPlaybackRequest_downloadRpb_outputRawData(deviceId, isRawData);
            // The player redraws its view in this callback, so it runs on the main thread.
            myHandler.post(() -> {
                if (uiChangeCallBackFunction != null) uiChangeCallBackFunction.sendChangeDecodeTypeCommandCallback(isRawData, result);
            });
        });
    }

    public void changePlayerAction_processAudio(final boolean isOpen) {
        isProcessAudio = isOpen;
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_processAudio(deviceId, isOpen));
    }

    /** Writes the downloaded event to an MP4 file; the muxer events report the outcome. */
    public void changePlayerAction_exportMp4(final long serialNumber, final String filePath) {
        executor.execute(() -> lib.sendFavorDevicesPlaybackRequest_downloadRpb_muxerMp4(deviceId, serialNumber, filePath));
    }

    public void closeRpb() {
        executor.execute(() -> {
            // The download is closed first, then the playback session, both in the same task so
            // nothing queued can run between them.
            lib.sendFavorDevicesPlaybackRequest_downloadRpb_close(deviceId);
            lib.sendFavorDevicesPlaybackRequest_colse(deviceId);
        });
    }

    /**
     * null and text like "abc" both give 0, while "2" gives 2.
     */
    private static int parseCameraIndex(String cameraIndex) {
        try {
            return Integer.parseInt(cameraIndex);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private void deliverFrame(DeviceVideoInfoBaseBean frame, double totalFrame, double currentFrame) {
        // Frames are dropped until a streaming callback is set; the first-frame flag then stays
        // raised.
        if (frame == null || streamingCallBackFunction == null) return;
        if (isWaitingFirstFrame) {
            isWaitingFirstFrame = false;
            streamingCallBackFunction.returnStartDraw(frame.getDataTimestamp(), false);
        }
        // Every frame, first or not, goes to setImageDate with its frame position.
        streamingCallBackFunction.setImageDate(frame, totalFrame, currentFrame);
        if (uiChangeCallBackFunction != null) {
            uiChangeCallBackFunction.setDeviceTime(frame.getDataTimestamp());
            // Counts are cut to whole numbers for the text: 12.0 of 300.0 shows as frame:12/300.
            uiChangeCallBackFunction.setConnectionInfoText("deviceId:" + deviceId + "\nframe:" + (long) currentFrame + "/" + (long) totalFrame);
        }
    }

    /**
     * Playback messages: 12 event list, 13 list failure, 5 stream events, 15 errors, 11 audio.
     */
    void myHandleMessage(Message msg) {
        // Message.getData never returns null; with no data it gives an empty Bundle, whose missing
        // keys read as 0, false or null.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 12: {
                // Without a list callback the message is ignored; return and break end the same
                // way here.
                if (getEventListCallBackFunction == null) return;
                PlaybackListInfoBean listInfo = (PlaybackListInfoBean) bundle.getSerializable("playbackListInfoBean");
                // A missing bean or list becomes an empty list, and both source flags read false
                // when the bean is missing.
                List<PlaybackListInfoBean.RpbEventListData> events = listInfo == null || listInfo.getEventListData() == null
                        ? new ArrayList<>() : listInfo.getEventListData();
                getEventListCallBackFunction.getEventListSuccess(bundle.getLong("request_query_id"),
                        listInfo != null && listInfo.isFileBase(), listInfo != null && listInfo.isRtsp(), events, timeOffset);
                break;
            }
            case 13:
                if (getEventListCallBackFunction == null) return;
                // session_failed true gives SESSION_FULL; false or absent gives QUERY_FAILED.
                getEventListCallBackFunction.getEventListFailed(bundle.getLong("request_query_id"),
                        bundle.getBoolean("session_failed")
                                ? RpbGetEventListCallBackFunction.ErrorType.SESSION_FULL
                                : RpbGetEventListCallBackFunction.ErrorType.QUERY_FAILED);
                break;
            case 5:
                handleStreamEvent(bundle.getString("playBackJsonString"));
                break;
            case 15:
                if (streamingCallBackFunction != null) streamingCallBackFunction.getImageError();
                break;
            case 11: {
                DeviceAudioInfoBean audio = (DeviceAudioInfoBean) bundle.getSerializable("deviceAudioInfoBean");
                // Audio is forwarded only while processAudio has turned it on; bytes per sample
                // times 8 gives bits, 2 bytes giving 16.
                if (audio != null && isProcessAudio && streamingCallBackFunction != null) {
                    streamingCallBackFunction.audioPlayer(audio.getData(), audio.getData_size(), audio.getSample_rate(),
                            audio.getBytes_per_sample() * 8, audio.getChannel_mode());
                }
                break;
            }
        }
    }

    private void handleStreamEvent(String jsonString) {
        // Events are dropped when there is no streaming callback or no JSON.
        if (streamingCallBackFunction == null || jsonString == null) return;
        try {
            JSONObject json = new JSONObject(jsonString);
            // optString gives an empty string for a missing type, which matches no case and ends
            // in default.
            String type = json.optString(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_EVENT_TYPE);
            switch (type) {
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_PROGRESS_INFO:
                    // A missing progress value reads as 0.
                    streamingCallBackFunction.eventCallbackDownloadProgress(json.optDouble(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_PROGRESS, 0));
                    break;
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DOWNLOAD_OVER:
                    // Download-over is reported as 100 percent through the same progress callback.
                    streamingCallBackFunction.eventCallbackDownloadProgress(100);
                    break;
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_NEW_TOTAL_FRAME_INFO:
                    streamingCallBackFunction.eventCallbackNewTotalFrame(json.optDouble(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_NEW_TOTAL_FRMAE, 0));
                    break;
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_STOP_INFO: {
                    Object stop = json.opt(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_STOP);
                    // Only false or integer 0 counts as a failed stop; true, 1, any other value or
                    // a missing key all report success.
                    streamingCallBackFunction.eventCallbackStop(!(Boolean.FALSE.equals(stop) || Integer.valueOf(0).equals(stop)));
                    break;
                }
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_AUDIO_AAC_NOT_SUPPORT:
                    streamingCallBackFunction.eventCallbackAudioAACNotSupport();
                    break;
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_MUXER_INFO:
                    // With a status key it is a final result, matched against every
                    // MUXER_MP4_STATUS value and dropped if none matches; without it, a start
                    // result with 0 and empty codec strings for missing keys.
                    if (json.has(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_MP4_STATUS)) {
                        // A non-integer status makes getInt throw, ending in the log below with no
                        // callback.
                        int status = json.getInt(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_MP4_STATUS);
                        for (GeolibObjectKey.MUXER_MP4_STATUS value : GeolibObjectKey.MUXER_MP4_STATUS.values()) {
                            if (value.getValue() == status) streamingCallBackFunction.eventCallbackMuxerFinalResult(value);
                        }
                    } else {
                        streamingCallBackFunction.eventCallbackMuxerStartResult(
                                json.optInt(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_START),
                                json.optString(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_VIDEO_CODEC),
                                json.optString(GeolibObjectKey.GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_AUDIO_CODEC));
                    }
                    break;
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DEVICE_PLAYBACK:
                // Both event types report the same busy state.
                case GeolibObjectKey.GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_NETWORK_RS_DEVICE_PLAYBACK:
                    streamingCallBackFunction.eventCallbackRSDeviceIsBusy();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the event dropped.
            Log.w(TAG, "stream event: " + e);
        }
    }

    static class MyHandler extends GeoHandler {
        /**
         * Weak, so the library's handler list does not keep the manager from being collected.
         */
        private final WeakReference<RpbDataManager> weakReference;

        MyHandler(RpbDataManager ref) {
            this.weakReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // Base handling runs before the manager's, and still runs once the manager is gone.
            super.handleMessage(msg);
            RpbDataManager ref = weakReference.get();
            if (ref != null) {
                ref.myHandleMessage(msg);
            }
        }
    }
}
