package tw.com.quarotor.android;
import android.text.TextUtils;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.uniview.UniViewApiHelper;

/**
 * Base for the device and playback commands. Each method builds a JSON payload and hands it on.
 * The geoLib and uniViewApiHelper fields are static, so every instance shares the same native
 * bridge and helper.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private static final String TAG;
    protected static boolean SHOW_DEBUG_MSG;
    protected static GeoLib geoLib;
    protected static UniViewApiHelper uniViewApiHelper;

    /**
     * Each value selects the download_player_type string sent by the start request.
     */
    public enum RPB_VIDEO_TYPE {
        RPB_VIDEO_TYPE_BY_FRAME,       //for frame based streaming
        RPB_VIDEO_TYPE_FILE_BASE       //for mp4 base streaming
    }

    /**
     * Returns false when JSON building fails or when sendDeviceCommmand rejects or fails the
     * command.
     */
    public boolean sendCommandStartTwoWayAudio(long deviceId, boolean isStart) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "device Id : " + deviceId + ", isStart:" + isStart);

        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            String command = "streaming_two_way_audio";
            String action = isStart ? "start" : "stop";

            jsonObject.put("command", command);
            jsonObject.put("action", action);
            // This is sent as the integer 1, not as a boolean.
            jsonObject.put("wait_for_available", 1);

            result = sendDeviceCommmand(deviceId, jsonObject.toString());
            if (SHOW_DEBUG_MSG) {
                if (result) {
                    Log.d(TAG, "sendCommandStartTwoWayAudio deviceId: " + deviceId + ",result:" + result);
                } else {
                    Log.e(TAG, "sendCommandStartTwoWayAudio deviceId: " + deviceId + ",result:" + result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Devices on the UniView protocol can have a command refused locally. In that case this
     * returns false without reaching geoLib. Any failure while reading the device record or
     * checking the filter is only printed, and the command is still sent.
     */
    protected boolean sendDeviceCommmand(long deviceId, String jsonString) {
        long start_time = System.currentTimeMillis();
        if (geoLib != null) {
            boolean result = false;
            try {
                String response_local = geoLib.retrieveFavorDevice(deviceId);
                JSONObject response_json = new JSONObject(response_local);
                int connect_type = response_json.getInt("connection_protocol_type");
                if (isUseUniviewProtocol(connect_type)) {
                    if (uniViewApiHelper.filterNotSupportCommand(jsonString)) {
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = geoLib.sendDeviceCommmand(deviceId, jsonString);
            // This timing log is not gated by SHOW_DEBUG_MSG. It always prints the elapsed
            // milliseconds and the full JSON payload.
            Log.d(TAG, "sendDeviceCommmand: (" + (System.currentTimeMillis() - start_time) + ") " + jsonString);
            return result;
        } else {
            return false;
        }
    }


    /**
     * Returns null when geoLib gives no response, and also when the response lacks a "response"
     * string. In that case getString throws JSONException, which is caught here.
     */
    public String sendFavorDevicesGetDataRequest_getSnapshotUrl(long deviceId) {
        String result_url = null;
        JSONObject json = new JSONObject();
        try {
            String command = "get_cloudcam_snapshot_url";

            json.put("command", command);

            String response = geoLib.sendFavorDevicesGetDataRequest(deviceId, json.toString());
            String result = null;
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                result = jsonObject.getString("response");
            }
            if (SHOW_DEBUG_MSG){
                if (result != null){
                    Log.d(TAG,"sendFavorDevicesGetDataRequest_getSnapshotUrl deviceId: "+deviceId+",result:"+result);
                }else{
                    // On failure, the raw response is logged, because result is null at this
                    // point.
                    Log.e(TAG, "sendFavorDevicesGetDataRequest_getSnapshotUrl deviceId: " + deviceId + ",result:" + response);
                }
            }
            result_url = result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result_url;
    }

    /**
     * Same null-on-failure rules as the snapshot request. The old URL and preview flag are passed
     * through unchanged.
     */
    public String sendFavorDevicesGetDataRequest_renewRpbUrl(long deviceId, String oldUrl, boolean isPreviewImage){
        String result_url = null;
        JSONObject json = new JSONObject();
        try {
            String command = "renew_cloudcam_rpb_url";

            json.put("command", command);
            json.put("old_url", oldUrl);
            json.put("is_preview_image", isPreviewImage);

            String response = geoLib.sendFavorDevicesGetDataRequest(deviceId, json.toString());
            String result = null;
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                result = jsonObject.getString("response");
            }
            result_url = result;
            if (SHOW_DEBUG_MSG) {
                if (result_url != null) {
                    Log.d(TAG, "sendFavorDevicesGetDataRequest_renewRpbUrl deviceId: " + deviceId + ",result:" + result);
                } else {
                    Log.e(TAG, "sendFavorDevicesGetDataRequest_renewRpbUrl deviceId: " + deviceId + ",result:" + response);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result_url;
    }

    /**
     * @deprecated Please use { #sendFavorDevicesPlaybackRequest_downloadRpb_stop(long deviceId, int
     *     cameraIndex) } instead.
     */
    @Deprecated
    public boolean sendFavorDevicesPlaybackRequest_colse(long deviceId) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_colse!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String command = "close_playback";

            // Playback requests use the key "request", whereas device commands use "command". Keep
            // the key matched to the path the payload is sent through.
            json.put("request", command);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_createPlayUrlByFilePath(long deviceId, long streamQueryId, String playback_filepath, String playback_fileloc, boolean is_only_one_jpg) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "sendFavorDevicesPlaybackRequest_createPlayUrlByFilePath!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String command = "playback_create_play_url";
            json.put("request", command);
            json.put("playback_filepath", playback_filepath);
            json.put("playback_fileloc", playback_fileloc);
            json.put("is_only_one_jpg", is_only_one_jpg);
            // The stream query id travels as "playback_id" here, whereas the other playback
            // requests use "stream_query_id".
            json.put("playback_id", streamQueryId);
            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only UniView-protocol devices get a record URL. Other protocols and JSON errors in the
     * playback device record all return an empty string, not null, so callers must test for
     * emptiness.
     */
    public String sendFavorDevicesPlaybackRequest_createPlayUrlByTime(long deviceId, long startTime, long endTime) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "sendFavorDevicesPlaybackRequest_createPlayUrlByTime!! device Id : " + deviceId);
        }
        // This reads the playback device record, not the live record that sendDeviceCommmand uses.
        String response_local = geoLib.retrieveFavorPlaybackDevice(deviceId);
        try {
            JSONObject response_json = new JSONObject(response_local);
            int connect_type = response_json.getInt("connection_protocol_type");
            if (isUseUniviewProtocol(connect_type)) {
                return uniViewApiHelper.getRecordUrl(response_local, startTime, endTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The speed is forwarded unchanged, with no range check on this side.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_changeSpeed(long deviceId, int cameraIndex, double speed) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_changeSpeed!! device Id : " + deviceId + ",speed:" + speed);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_speed";
            double paramSpeed = speed;

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("download_player_speed", paramSpeed);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This closes without a camera index, unlike stop, pause and the other control actions.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_close(long deviceId) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_close!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_download_close";
            json.put("request", request);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_getNextFrame(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_getNextFrame!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_next_frame";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_getPreFrame(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_getPreFrame!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_pre_frame";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_muxerMp4(long deviceId, long streamQueryId, String filePath) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_muxerMp4!! device Id : " + deviceId);
        }
        // A null or empty path returns false before any JSON is built or sent.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_download_av_file_to_muxer";

            json.put("request", request);
            json.put("stream_query_id", streamQueryId);
            json.put("save_mp4_path", filePath);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * true selects "raw_data" and false selects "yuv_data". No camera index is sent with this
     * action.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_outputRawData(long deviceId, boolean isRawData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_outputRawData!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = isRawData ? "raw_data" : "yuv_data";

            json.put("request", request);
            json.put("download_player_action", action);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_pause(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_pause!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_pause";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The URL goes under "by_rtsp_url", not "query_by_url" as in playByUrl. The duration is also
     * sent as expected_secs.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_playByRtspUrl(long deviceId, long streamQueryId, String videoUrl, long startTime, long diff_second, String storagefilePath, Boolean useRawData, Boolean useMediacodec) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_playByRtspUrl!! device Id : " + deviceId + ", videoUrl:" + videoUrl + ",startTime:" + startTime + ",durationSec:" + diff_second + ",storagefilePath:" + storagefilePath + ",param_use_raw_data:" + useRawData + ",paramUseMediacodec:" + useMediacodec);
        }

        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_download_play_by_url";
            long expected_secs = diff_second;

            json.put("request", request);
            json.put("by_rtsp_url", videoUrl);
            json.put("temp_file_path", storagefilePath);
            json.put("time_base_posix_time", startTime);
            json.put("expected_secs", expected_secs);
            json.put("stream_query_id", streamQueryId);
            // A null Boolean omits the key entirely, so the receiver never sees an explicit value
            // for it. The same rule applies to every optional Boolean below.
            if (useRawData != null) {
                json.put("param_opt_raw_data", useRawData);
            }
            if (useMediacodec != null) {
                json.put("is_use_hardware_acceleration", useMediacodec);
            }
            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
            if (result) {
                // The live-view replacement runs only after the playback request reports success,
                // and it runs for this single device.
                replaceVisibleLiveView(new long[]{deviceId});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults: raw data is left unset (key omitted) and hardware acceleration is explicitly
     * requested.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl(long deviceId, long streamQueryId, String videoUrl, long startTime, String storagefilePath) {
        return sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl(deviceId, streamQueryId, videoUrl, startTime, storagefilePath, null, Boolean.TRUE);
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl(long deviceId, long streamQueryId, String videoUrl, long startTime, String storagefilePath, Boolean useRawData, Boolean useMediacodec) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl!! device Id : " + deviceId + ", videoUrl:" + videoUrl + ",startTime:" + startTime + ",storagefilePath:" + storagefilePath + ",param_use_raw_data:" + useRawData + ",paramUseMediacodec:" + useMediacodec);
        }

        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_download_play_by_url";

            json.put("request", request);
            json.put("query_by_url", videoUrl);
            json.put("temp_file_path", storagefilePath);
            json.put("time_base_posix_time", startTime);
            json.put("stream_query_id", streamQueryId);
            if (useRawData != null) {
                json.put("param_opt_raw_data", useRawData);
            }
            if (useMediacodec != null) {
                json.put("is_use_hardware_acceleration", useMediacodec);
            }

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
            if (result) {
                replaceVisibleLiveView(new long[]{deviceId});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This primitive-boolean overload exists so that callers passing true or false reach the
     * Boolean version with raw data unset.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl(long deviceId, long streamQueryId, String videoUrl, long startTime, String storagefilePath, boolean useMediacodec) {
        return sendFavorDevicesPlaybackRequest_downloadRpb_playByUrl(deviceId, streamQueryId, videoUrl, startTime, storagefilePath, null, Boolean.valueOf(useMediacodec));
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_processAudio(long deviceId, boolean isOpen) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_processAudio!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = isOpen ? "playback_open_audio" : "playback_close_audio";

            json.put("request", request);
            json.put("download_player_action", action);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_replay(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_replay!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_replay";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_resume(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_resume!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_resume";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_seek(long deviceId, int cameraIndex, double cameraPosition) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_seek!! device Id : " + deviceId + ", position:" + cameraPosition);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_position";
            // Every seek is sent slightly past the requested value. For example, 12.5 goes out as
            // 12.50001, and a seek to 0 goes out as 0.00001, so an exact zero is never sent.
            double position = cameraPosition + 0.00001; // small offset added to the requested position

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("download_player_position", position);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults: raw data, time base and time conversion are omitted, and hardware acceleration is
     * explicitly off.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_start(long deviceId, long streamQueryId, int cameraIndex, long postix_time, RPB_VIDEO_TYPE videoFormat, String filePath, boolean isDstRollbackEvent, boolean isAutoPlayNextEvent) {
        return sendFavorDevicesPlaybackRequest_downloadRpb_start(deviceId, streamQueryId, cameraIndex, postix_time, videoFormat, filePath, isDstRollbackEvent, isAutoPlayNextEvent, null, Boolean.FALSE,null, null);
    }

    /**
     * Checks run in order: a null format returns false, then the format is mapped, then an empty
     * temp path returns false. No request is sent unless all three pass.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_start(long deviceId, long streamQueryId, int cameraIndex, long postix_time, RPB_VIDEO_TYPE videoFormat, String filePath, boolean isDstRollbackEvent, boolean isAutoPlayNextEvent,
                                                                     Boolean useRawData, Boolean useMediacodec,Boolean paramIsUseTimeBase,Boolean paramIsNeedTimeConversion) {
        // This entry log prints even when SHOW_DEBUG_MSG is false.
        Log.d(TAG,"sendFavorDevicesPlaybackRequest_downloadRpb_start:param_use_raw_data:"+useRawData+",paramUseMediacodec:"+useMediacodec+",paramIsUseTimeBase:"+paramIsUseTimeBase);
        if (videoFormat != null) {
            if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]getVideoFormatEnum,device Id:" + deviceId + ",videoFormat:" + videoFormat);
            String formatParam = null;
            // Each enum value maps to one player type string. A new enum value will fall to the
            // default branch and return false until it is mapped here.
            switch (videoFormat) {
                case RPB_VIDEO_TYPE_BY_FRAME:
                    formatParam = "playback_download_player_frame";
                    break;
                case RPB_VIDEO_TYPE_FILE_BASE:
                    formatParam = "playback_download_player_mp4";
                    break;

                default:
                    return false;
            }
            // Null and "" are both rejected, and the rejection is logged only in debug mode.
            if (filePath == null || filePath.equals("")) {
                if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]tempFilePath is invalid. tempFilePath:" + filePath);
                return false;
            }

            boolean result = false;
            JSONObject json = new JSONObject();
            try {
                String request = "playback_download_play";

                json.put("request", request);
                json.put("posix_time", postix_time);
                json.put("camera_index", cameraIndex);
                json.put("stream_query_id", streamQueryId);
                json.put("download_player_type", formatParam);
                // This is always true, whatever the caller asks for. The caller's raw-data choice
                // travels separately as param_opt_raw_data, and only when it is non-null.
                json.put("is_output_rawdata", true);
                json.put("temp_file_path", filePath);
                json.put("is_dst_rollback_event", isDstRollbackEvent);
                json.put("is_detect_auto_play_next_event", isAutoPlayNextEvent);
                if (useRawData != null) {
                    json.put("param_opt_raw_data", useRawData);
                }
                if (useMediacodec != null) {
                    json.put("is_use_hardware_acceleration", useMediacodec);
                }
                if (paramIsNeedTimeConversion != null){
                    json.put("is_need_time_conversion", paramIsNeedTimeConversion);
                }
                if (paramIsUseTimeBase != null){
                    // The flag is inverted on the wire: paramIsUseTimeBase true sends 0 and false
                    // sends 1, and null leaves the key out. For example, the SDK-only entry point
                    // passes FALSE, so it sends 1.
                    json.put("param_time_base_mechansim",(!paramIsUseTimeBase) ? 1: 0);
                }
                result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
                // The visible live view is replaced only after a successful start.
                if (result) {
                    replaceVisibleLiveView(new long[]{deviceId});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]videoTypeEnum is invalid. videoTypeEnum:" + videoFormat);
            return false;
        }
    }

    /**
     * Same as the eight-argument form, except that hardware acceleration is set by the caller.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_start(long deviceId, long streamQueryId, int cameraIndex, long postix_time, RPB_VIDEO_TYPE videoFormat, String filePath, boolean isDstRollbackEvent, boolean isAutoPlayNextEvent,boolean paramUseMediacodec){
        return sendFavorDevicesPlaybackRequest_downloadRpb_start(deviceId, streamQueryId, cameraIndex, postix_time, videoFormat, filePath, isDstRollbackEvent, isAutoPlayNextEvent,null, paramUseMediacodec,null, null);
    }

    /**
     * Time conversion is always sent here, as either true or false, because the primitive is
     * boxed.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_start(long deviceId, long streamQueryId, int cameraIndex, long postix_time, RPB_VIDEO_TYPE videoFormat, String filePath, boolean isDstRollbackEvent, boolean isAutoPlayNextEvent,boolean paramUseMediacodec, boolean paramIsNeedTimeConvert){
        return sendFavorDevicesPlaybackRequest_downloadRpb_start(deviceId, streamQueryId, cameraIndex, postix_time, videoFormat, filePath, isDstRollbackEvent, isAutoPlayNextEvent,null, paramUseMediacodec,null,paramIsNeedTimeConvert);
    }

    /**
     * Only for internal rpb sdk use.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_startOnlyForSdk(long deviceId, long streamQueryId, int cameraIndex, long posixTime, GeoUtilityLib.RPB_VIDEO_TYPE videoFormat, String filePath, boolean isDstRollbackEvent, boolean isAutoPlayNextEvent){
        // Sends hardware acceleration true and time base false, which puts
        // param_time_base_mechansim 1 on the wire.
        return sendFavorDevicesPlaybackRequest_downloadRpb_start(deviceId, streamQueryId, cameraIndex, posixTime, videoFormat, filePath, isDstRollbackEvent, isAutoPlayNextEvent,null, Boolean.TRUE,Boolean.FALSE,null);
    }

    /**
     * This is the control-action stop for one camera index, and it is the replacement named by the
     * deprecated close.
     */
    public boolean sendFavorDevicesPlaybackRequest_downloadRpb_stop(long deviceId, int cameraIndex) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_downloadRpb_stop!! device Id : " + deviceId);
        }
        boolean result = false;
        JSONObject json = new JSONObject();
        try {
            String request = "playback_control_action";
            String action = "playback_control_stop";

            json.put("request", request);
            json.put("download_player_action", action);
            json.put("camera_index", cameraIndex);

            result = sendFavorDevicesPlaybackRequest(deviceId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
