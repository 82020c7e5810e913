package tw.com.quarotor.android;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import tw.com.quarotor.android.bean.UpnpSearchResultBean;

/**
 * Stand-in for the native device SDK GeoLib (a JNI library that cannot be had here). It simulates
 * the devices listed in the data file {@code stubs/devices.json} (path from the system property
 * {@code geolib.devices}, read once): LAN search, query and connect with a credential check, live
 * YUV frames (a plain colour per camera, 4 per second) and PCM audio, PTZ/IO/monitor commands,
 * HDD and SMB queries, change of IP and host name, playback lists and frames, the auth service and
 * the relay look-ups. A playback downloads ten times faster than it plays (progress events), plays
 * at the asked speed and ends with a frame numbered total_frame; its MP4 export writes the event's
 * plain picture (one I420 frame, no MP4 container) to the asked path. Callbacks come on the stand-in's own thread "GeoLib". Cloud, message and VSM
 * server requests cannot be had: they are not sent (-1).
 *
 * Data file: {"devices":[...], "auth_service":{...}, "relay_server":"ip"}. A device:
 * name (host name), ip (a loopback address, a host name, or "" when only reachable by relay),
 * command_port, web_port (the stubs/ server serves DeviceInfo.htm, key.cgi and the Uniview LAPI
 * there), rtsp_port, username, password, protocol (connection_protocol_type: 1 ONVIF, 2 GV,
 * 3 Uniview LAPI, 4 RaySharp), company (the DeviceInfo.htm Company key; "" for Uniview, which
 * answers key.cgi instead), device_type (model id), model_name, mac, relay_uid (QR code UID, ""
 * for none), lan (reported by LAN search), cameras [{name, ptz, fisheye, presets[]}], flags
 * audio, two_way_audio, dual_stream, playback, nas_record, video_portal (0/1), outputs[] and
 * inputs[] (IO names), hdd [{disk_id, disk_type, disk_total_size, disk_total_free_size,
 * partitions[{partition_id, partition_name, partition_total_size, partition_total_free_size}]}],
 * smb_hosts [{smb_host_name, smb_host_path, username, password, shares[]}], smb_setting
 * {smb_setting_path, smb_setting_username, smb_setting_password}, recordings [{camera_index,
 * time "HH:mm:ss" (local, every day), seconds}].
 * auth_service: {ip, port, username, password, devices[device names]}.
 */
public class GeoLib {

    public enum QUERY_DEVICE_METHOD_TYPE {
        QUERY_NORMAL, QUERY_HDD, QUERY_SMB_HOSTS, QUERY_SMB_PATH_HOSTS, QUERY_GET_SMB_SETTING, QUERY_SET_SMB_SETTING
    }

    public interface GeoLibCallbacklistener {
        void auth_device_info_callBack_jni(String strCallBackData);
        void batchUpdateNotificationStatusToReadInGvMsgServer_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData);
        void cloudCamGetUpdateFwProgress_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData);
        void cloudCamRemoveCamera_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData);
        void cloudCamUpdateFw_callBack_jni(long requestId, String whatType, String HttpResponse);
        void cloudCamWifiSetup_callBack_jni(long requestId, String whatType, String HttpResponse);
        void deviceAudioInfo_callBack_jni(long deviceId, int data_type, int sample_rate, int bytes_per_sample, int channel_mode, long data_size, byte[] data);
        void deviceConnectResult_callBack_jni(long device_id, String json);
        void deviceDisconnectResult_callBack_jni(long device_id, boolean isDisconnect);
        void deviceEventInfoCallback_callBack_jni(long device_id, String json);
        void deviceVideoInfo_callBack_jni_rawData(long device_id, long receive_milli_secs, long wait_for_decode_milli_secs, long wait_for_render_milli_secs, long decode_milli_secs, float fps, int width, int height, int key_frame, int serial_no, int source_type, long rawdata_size, byte[] data_rawdata, double timestampSec, int videoTransRotation, String blackPrivacyMaskInfoJSON, String brownPrivacyMaskInfoJSON, String textOverlapInfoJSON, String pvdInfoJSON);
        void deviceVideoInfo_callBack_jni_yuvData(long device_id, long receive_milli_secs, long wait_for_decode_milli_secs, long wait_for_render_milli_secs, long decode_milli_secs, int source_type, int height_y, int width_y, int height_uv, int width_uv, byte[] raw_y, byte[] raw_u, byte[] raw_v, double timestampSec, boolean videoResized, float videoDecodeFPS, float videoDropFPS, float videoRecvFPS, int videoTransRotation, String blackPrivacyMaskInfoJSON, String brownPrivacyMaskInfoJSON, String textOverlapInfoJSON, String pvdInfoJSON, int origin_width, int origin_height, boolean useHardwareAcceleration, int ffmpegPixFormat);
        void exampleCallFromJni(byte[] buffer);
        void exampleCallFromJni(int status, String msg, UpnpSearchResultBean devInfo);
        void getAuthServerAccountToken_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void getCameraListFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void getCloudCamFWVersion_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void getCloudCameraList_callBack_jni(long requestId, String cloud_id, String camlist);
        void getCloudDeviceConfig_callBack_jni(long requestId, String requestJson, String responseJson);
        void getCloudGroupList_callBack_jni(long lrequestID, String jsonMessage, String jsonData);
        void getHostListFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData);
        void getHostListWithDetailFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData);
        void getHostStatusFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData);
        void getMobileDeviceInfoFromGvMsgServer_callBack_jni(long requestId, String responseStr_Ptr, String jsonData);
        void getNotificationStatusToGvVSMServer_callBack_jni(long requestId, String params, String responseJsData);
        void getNotificationUnreadInfoFromGvMsgServer_callBack_jni(long requestId, String params, String jsData);
        void getOnlineStatus_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void getPurchasableProductInfoFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void getRelayServerIP_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void httpResponse_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void httpServerEequest_callBack_jni(String requestUri, String requestData);
        void imageDataUsageIsFull_callBack_jni(long deviceId);
        void mobileNotifyManager_callBack_jni(long requestId, String requestJsonString, String responseJsonString);
        void modifyCloudDeviceConfig_callBack_jni(long requestId, String cmd, String json);
        void playbackRequest_callBack_jni_closePlayback(long deviceId, String json);
        void playbackRequest_callBack_jni_errorResponse(long deviceId, String json);
        void playbackRequest_callBack_jni_eventCallback(long deviceId, String playBackEventCallbackJsonString);
        void playbackRequest_callBack_jni_playList(long deviceId, String playBackJsonString);
        void playbackRequest_callBack_jni_queryHeatMapResponse(long deviceId, String playBackJsonString);
        void playbackRequest_callBack_jni_rawData(long jni_id, String jsonString, int width, int height, int key_frame, int serialNo, long rawdata_size, byte[] rawdataPtr, double timestamp, int source_codec_type, int rotation, String blackBoxJsonString, String overlayJsonString, String overlayTextStackJsonString, String pvdJsonString);
        void playbackRequest_callBack_jni_returnHttpUrl(long jni_id, String jsonString);
        void playbackRequest_callBack_jni_yuvData(long deviceId, String responseSring, long receive_milli_secs, long decodeFinishedMillSecs, long waitForDecodeMilliSecs, long waitForRenderMilliSecs, int source_codec_type, int height_y, int width_y, int height_uv, int width_uv, byte[] data_y, byte[] data_u, byte[] data_v, double data_timestamp, boolean is_resized, float width_ratio, float height_ratio, float resize_ratio, int rotation, boolean is_trial_version, boolean is_flip_image, String privacy_mask_black, String privacy_mask_brown, String overlap_string, String rtspPicQueryStr, int origin_width, int origin_height, boolean useHardwareAcceleration, int ffmpegPixFormat);
        void queryDevice_callBack_jni(QUERY_DEVICE_METHOD_TYPE methodType, long queryId, String jsonData);
        void queryEventListFromGvVSMServer_callBack_jni(long requestId, String requestContent, String results);
        void queryStatisticsDataFromGvMsgServer_callBack_jni(long iRequestId, String deviceId, String statisticsInfoJSONInfo);
        void registerMobileDeviceToGvMsgServer_callBack_jni(long requestId, String command, String message);
        void registerMyGVcloudAccount_callBack_jni(long requestId, String command, String message);
        void sendReceiptDataToGvVSMServer_callBack_jni(long requestId, String deviceId_imei, String info);
        void showImageDataUsage_callBack_jni(int usedDataLength, int totalDataLength);
        void unregisterMobileDeviceToGvMsgServer_callBack_jni(long requestId, String deviceId_imei, String info);
        void updateNotificationStatusToReadInGvMsgServer_callBack_jni(long requestId, String deviceModelName, String jsonString);
        void updateNotificationStatusToReadToGvVSMServer_callBack_jni(long requestId, String deviceModelName, String jsonString);
        void upnpSearchFoundDevice_callBack_jni(long requestId, String jsonString);
        void upnpSearchStopSearch_callBack_jni(long requestId);
        void verifyAuthTokenToGvVSMServer_callBack_jni(long requestId, String deviceModelName, String jsonString);
    }

    private static final String TAG = "GeoLib";
    private static final int FPS = 4, WIDTH = 320, HEIGHT = 180, AUDIO_RATE = 8000;
    private static final int OK = 0, FAIL = 1, INVALID_USER_PASSWD = 2;
    private static final int PROTOCOL_ONVIF = 1, PROTOCOL_GV = 2, PROTOCOL_UNIVIEW = 3, PROTOCOL_RAYSHARP = 4;
    /** Y, U, V of the plain picture of camera index i (mod length). */
    private static final int[][] CAMERA_COLOURS = {{81, 90, 240}, {145, 54, 34}, {41, 240, 110}, {210, 16, 146}, {170, 166, 16}, {106, 202, 222}};

    private static volatile GeoLibCallbacklistener listener;
    private static JSONObject data;

    private final AtomicLong nextId = new AtomicLong(1);
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GeoLib");
        t.setDaemon(true);
        return t;
    });
    private final Map<Long, JSONObject> favorDevices = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> extraData = new ConcurrentHashMap<>();
    private final Map<Long, Live> live = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> playbackDevices = new ConcurrentHashMap<>();
    private final Map<Long, Playback> playbacks = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> monitor = new ConcurrentHashMap<>();
    private final Set<Long> searches = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private volatile Set<Long> visible = Collections.emptySet();
    private final byte[] audioBlock = tone();

    /** A connected live device. */
    private static class Live {
        final JSONObject device;
        final int camera;
        volatile boolean video, audio, twoWayAudio;
        volatile int outputs;

        Live(JSONObject device, int camera) {
            this.device = device;
            this.camera = camera;
        }
    }

    /** A playback being played on a playback device. */
    private static class Playback {
        final int camera, total;
        /** The recording's start, POSIX seconds. */
        final long start;
        /** Frames played (fractional at slow speeds), the last frame sent, frames downloaded. */
        volatile double position;
        volatile int sent = -1, downloaded;
        volatile double speed = 1;
        volatile boolean paused;

        Playback(int camera, int total, long start) {
            this.camera = camera;
            this.total = total;
            this.start = start;
        }

        int current() {
            return (int) position;
        }
    }

    public static void setGeoLibCallbacklistener(GeoLibCallbacklistener l) { listener = l; }

    public GeoLib() {
        worker.scheduleAtFixedRate(this::tick, 1000 / FPS, 1000 / FPS, TimeUnit.MILLISECONDS);
    }

    // ---- the data file

    private static synchronized JSONObject data() {
        if (data == null) {
            File file = new File(System.getProperty("geolib.devices", "stubs/devices.json"));
            try {
                data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.e(TAG, "no device data in " + file.getAbsolutePath() + ": " + e);
                data = new JSONObject();
            }
        }
        return data;
    }

    private static JSONArray devices() {
        JSONArray devices = data().optJSONArray("devices");
        return devices != null ? devices : new JSONArray();
    }

    private static JSONObject deviceNamed(String name) {
        JSONArray devices = devices();
        for (int i = 0; i < devices.length(); i++) {
            if (devices.optJSONObject(i).optString("name").equals(name)) return devices.optJSONObject(i);
        }
        return null;
    }

    /** The device a connection's attributes reach: by relay UID when relayed, else by address and port. */
    private static JSONObject findDevice(JSONObject conn) {
        String qrcode = conn.optString("qrcode");
        boolean relayed = conn.optInt("use_replay") > 0 && !qrcode.isEmpty();
        String ip = conn.optString("ip");
        JSONArray devices = devices();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (relayed) {
                if (qrcode.equalsIgnoreCase(d.optString("relay_uid"))) return d;
            } else if (!ip.isEmpty() && ip.equalsIgnoreCase(d.optString("ip"))
                    && (conn.optInt("command_port") == d.optInt("command_port")
                    || d.optInt("protocol") == PROTOCOL_UNIVIEW && conn.optInt("http_port") == d.optInt("web_port"))) {
                return d;
            }
        }
        return null;
    }

    /** connection_protocol_type asked for; 0 lets the device answer in its own protocol. */
    private static int requestedProtocol(JSONObject conn) {
        if (conn.has("connection_protocol_type")) return conn.optInt("connection_protocol_type");
        if (!conn.optString("onvif_device_uri").isEmpty()) return PROTOCOL_ONVIF;
        return conn.optInt("only_raysharp") == 1 ? PROTOCOL_RAYSHARP : 0;
    }

    private static int login(JSONObject conn, JSONObject d) {
        if (d == null) return FAIL;
        int protocol = requestedProtocol(conn);
        if (protocol != 0 && protocol != d.optInt("protocol")) return FAIL;
        if (!conn.optString("username").equals(d.optString("username"))
                || !conn.optString("password").equals(d.optString("password"))) return INVALID_USER_PASSWD;
        int camera = conn.optInt("camera_index");
        return camera >= 0 && camera < cameras(d).length() ? OK : FAIL;
    }

    private static JSONArray cameras(JSONObject d) {
        JSONArray cameras = d.optJSONArray("cameras");
        return cameras != null ? cameras : new JSONArray();
    }

    private static JSONArray names(JSONArray list) {
        return list != null ? list : new JSONArray();
    }

    /** What a device answers to a login (connect or query) through camera {@code camera}. */
    private static JSONObject deviceInfo(JSONObject d, int camera) throws JSONException {
        JSONArray cameras = cameras(d);
        JSONObject cam = cameras.optJSONObject(camera);
        JSONArray cameraNames = new JSONArray(), cameraIndexes = new JSONArray();
        for (int i = 0; i < cameras.length(); i++) {
            cameraNames.put(cameras.optJSONObject(i).optString("name"));
            cameraIndexes.put(i);
        }
        JSONArray outputs = names(d.optJSONArray("outputs")), inputs = names(d.optJSONArray("inputs"));
        JSONArray presets = names(cam.optJSONArray("presets"));
        JSONObject info = new JSONObject()
                .put("connection_result", OK)
                .put("connection_protocol_type", d.optInt("protocol"))
                .put("connection_odm", 0)
                .put("name", d.optString("name"))
                .put("model_name", d.optString("model_name"))
                .put("mac", d.optString("mac"))
                .put("device_type", d.optInt("device_type"))
                .put("number_camera", cameras.length())
                .put("camera_mask", (1 << cameras.length()) - 1)
                .put("cameras_name", cameraNames)
                .put("cameras_index", cameraIndexes)
                .put("number_current_user", 1)
                .put("viewlog_port", d.optInt("playback") == 1 ? d.optInt("command_port") : 0)
                .put("support_ptz", cam.optInt("ptz"))
                .put("support_fisheye", cam.optInt("fisheye"))
                .put("support_dual_stream", d.optInt("dual_stream"))
                .put("support_playback", d.optInt("playback"))
                .put("support_http_playback", 0)
                .put("audio_one_way", d.optInt("audio"))
                .put("audio_callback", d.optInt("two_way_audio"))
                .put("support_video_portal", d.optInt("video_portal"))
                .put("support_nas_record", d.optInt("nas_record"))
                .put("support_alarm_speaker", 0)
                .put("support_ir_led", 0)
                .put("support_monitor", outputs.length() > 0 ? 1 : 0)
                .put("support_rssdk", d.optInt("protocol") == PROTOCOL_RAYSHARP ? 1 : 0)
                .put("output_name", outputs)
                .put("input_name", inputs)
                .put("io_output_mask", (1 << outputs.length()) - 1)
                .put("io_input_mask", (1 << inputs.length()) - 1)
                .put("gpio_modules", outputs.length() == 0 ? new JSONArray() : new JSONArray()
                        .put(new JSONObject().put("gpio_output_name", outputs).put("gpio_input_name", inputs)))
                .put("ptz_preset_v2_result", new JSONObject().put("counts", presets.length()).put("name_list", presets));
        if (d.optInt("audio") == 1 || d.optInt("two_way_audio") == 1) {
            // audio comes as 8 kHz 16-bit PCM (as sent by tick); the microphone is taken as 8 kHz G.711
            info.put("audio_codec_info", new JSONObject().put("aud_compress_codec", 0).put("aud_format", 0x0E)
                    .put("mic_compress_codec", 7).put("mic_format", 0x01));
        }
        return info;
    }

    private static JSONObject parse(String json) {
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Runs a callback on the stand-in's thread, when a listener is set. */
    private void post(long delayMs, Callback callback) {
        worker.schedule(() -> {
            GeoLibCallbacklistener l = listener;
            if (l == null) return;
            try {
                callback.call(l);
            } catch (Exception e) {
                Log.e(TAG, "callback failed", e);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private interface Callback {
        void call(GeoLibCallbacklistener l) throws Exception;
    }

    // ---- lifecycle

    public boolean libInit(String cfgJson) {
        data();
        return true;
    }

    public void shutdown() {
        worker.shutdownNow();
        live.clear();
        playbacks.clear();
    }

    public void writeJniDebugLogs() { }

    public String getNativeLibVersion() { return "GeoLib stand-in 1.0"; }

    public void setMaxTotalImageLength(int maxTotalImageLength) { }

    public void setOpenglMaxTextureSize(int openglMaxTextureSize) { }

    public Object allocNativeBuffer(long bufferSize) { return new byte[(int) bufferSize]; }

    public void freeNativeBuffer(Object buffer) { }

    // ---- live devices

    public long createFavorDevice(String attrJson) {
        JSONObject attrs = parse(attrJson);
        if (attrs == null) return -1;
        long id = nextId.getAndIncrement();
        favorDevices.put(id, attrs);
        return id;
    }

    /** Cloud-server devices: kept, but their servers cannot be had, so nothing connects to them. */
    public long createFavorMyGVcloudDevice(String qrcode, String password) {
        return createFavorDevice("{}");
    }

    public long createGvMsgFavorDevice(String userIp, String userType, String password, String cameraType, String cameraMac, int cameraHttpPort, String connectType) {
        return createFavorDevice("{}");
    }

    public long createGvVSMFavorDevice(String vmsIp, String serverHostKey) {
        return createFavorDevice("{}");
    }

    public String retrieveFavorDevice(long deviceId) {
        return withProtocol(favorDevices.get(deviceId));
    }

    private static String withProtocol(JSONObject attrs) {
        if (attrs == null) return null;
        try {
            JSONObject copy = new JSONObject(attrs.toString());
            if (!copy.has("connection_protocol_type")) {
                int protocol = requestedProtocol(copy);
                copy.put("connection_protocol_type", protocol == 0 ? PROTOCOL_GV : protocol);
            }
            return copy.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean modifyDeviceAttributes(long deviceId, String attrJson) {
        JSONObject attrs = favorDevices.get(deviceId), changes = parse(attrJson);
        if (attrs == null || changes == null) return false;
        return merge(attrs, changes);
    }

    private static boolean merge(JSONObject into, JSONObject changes) {
        try {
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, changes.get(key));
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public boolean modifyDeviceBehavior(long deviceId, String behaviorJson) {
        return favorDevices.containsKey(deviceId) && parse(behaviorJson) != null;
    }

    /** The Uniview login result and channels, fetched over LAPI by the caller, for the next connect. */
    public boolean prepareExtraDataForDevice(long deviceId, String extraJson) {
        JSONObject extra = parse(extraJson);
        if (extra == null || !favorDevices.containsKey(deviceId)) return false;
        extraData.put(deviceId, extra);
        return true;
    }

    public boolean connect(long deviceId, String json) {
        JSONObject attrs = favorDevices.get(deviceId), options = parse(json);
        if (attrs == null || options == null) return false;
        // every caller connects with change_camera_index 0: the camera is the favor device's own
        final int camera = attrs.optInt("camera_index");
        final boolean video = "start".equals(options.optString("streaming_video"));
        post(0, l -> {
            JSONObject conn = new JSONObject(attrs.toString()).put("camera_index", camera);
            JSONObject d = findDevice(conn);
            int result = login(conn, d);
            JSONObject extra = extraData.get(deviceId);
            if (result == OK && d.optInt("protocol") == PROTOCOL_UNIVIEW) {
                result = extra == null ? FAIL : extra.optInt("connection_result", FAIL);
            }
            JSONObject answer;
            if (result == OK) {
                answer = deviceInfo(d, camera);
                if (d.optInt("protocol") == PROTOCOL_UNIVIEW) {
                    merge(answer, extra);
                    answer.put("connection_protocol_type", PROTOCOL_UNIVIEW);
                }
                Live session = new Live(d, camera);
                session.video = video;
                live.put(deviceId, session);
            } else {
                answer = new JSONObject().put("connection_result", result)
                        .put("connection_protocol_type", d != null ? d.optInt("protocol") : requestedProtocol(conn));
            }
            l.deviceConnectResult_callBack_jni(deviceId, answer.toString());
        });
        return true;
    }

    public boolean disconnect(long deviceId) {
        boolean wasConnected = live.remove(deviceId) != null;
        post(0, l -> l.deviceDisconnectResult_callBack_jni(deviceId, true));
        return wasConnected;
    }

    public void setVisibleLiveView(long[] deviceIds) {
        Set<Long> set = new HashSet<>();
        for (long id : deviceIds) set.add(id);
        visible = set;
    }

    /** A live command to a connected device; false when it is not connected or cannot do it. */
    public boolean sendDeviceCommmand(long deviceId, String json) {
        Live session = live.get(deviceId);
        JSONObject cmd = parse(json);
        if (session == null || cmd == null) return false;
        String action = cmd.optString("action");
        JSONObject d = session.device;
        switch (cmd.optString("command")) {
            case "streaming_video":
                session.video = "start".equals(action);
                return true;
            case "streaming_audio":
                if (d.optInt("audio") != 1) return false;
                session.audio = "start".equals(action);
                return true;
            case "streaming_two_way_audio":
                if (d.optInt("two_way_audio") != 1) return false;
                session.twoWayAudio = "start".equals(action);
                return true;
            case "ptz":
                return cameras(d).optJSONObject(session.camera).optInt("ptz") == 1;
            case "io_output": {
                int outputs = names(d.optJSONArray("outputs")).length();
                int index = cmd.optInt("io_command", cmd.optInt("io_module_index")) - 1;
                if (index < 0 || index >= outputs) return false;
                int bit = 1 << index;
                session.outputs = "1".equals(cmd.optString("io_status")) ? session.outputs | bit : session.outputs & ~bit;
                event(deviceId, 0, "io_event_output", session.outputs);
                return true;
            }
            case "io_detail":
            case "io_detail_info":
                if (names(d.optJSONArray("outputs")).length() == 0) return false;
                event(deviceId, 18, "io_event_output", session.outputs);
                return true;
            case "monitoring": {
                if (names(d.optJSONArray("outputs")).length() == 0) return false;
                String monitoring = cmd.optString("monitoring_command");
                if (!"monitoring_get_status".equals(monitoring)) {
                    monitor.put(deviceId, "monitoring_enable".equals(monitoring));
                }
                event(deviceId, 3, "monitor_event_status", Boolean.TRUE.equals(monitor.get(deviceId)) ? 1 : 0);
                return true;
            }
            case "streaming_change":
                return d.optInt("dual_stream") == 1 || "stream1".equals(action);
            case "set_alarm_speaker":
                return false;
            default:
                return true;
        }
    }

    private void event(long deviceId, int eventType, String key, int value) {
        post(0, l -> l.deviceEventInfoCallback_callBack_jni(deviceId, new JSONObject()
                .put("event_type", eventType).put("posix_time", System.currentTimeMillis() / 1000).put(key, value).toString()));
    }

    /** Two-way audio to the device: taken while it is started. */
    public void sendAudioData(long deviceId, int type, byte[] data, long blockTime) {
        Live session = live.get(deviceId);
        if (session != null && session.twoWayAudio) Log.d(TAG, "device " + deviceId + " took " + data.length + " bytes of audio, type " + type);
    }

    public long queryDevice(String connJson, String moreQueryJson) {
        JSONObject conn = parse(connJson), more = parse(moreQueryJson);
        if (conn == null || more == null) return -1;
        long queryId = nextId.getAndIncrement();
        int flags = more.optInt("more_query_flags");
        QUERY_DEVICE_METHOD_TYPE type = (flags & 0x1) != 0 ? QUERY_DEVICE_METHOD_TYPE.QUERY_HDD
                : (flags & 0x2) != 0 ? QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_HOSTS
                : (flags & 0x4) != 0 ? QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_PATH_HOSTS
                : (flags & 0x8) != 0 ? QUERY_DEVICE_METHOD_TYPE.QUERY_GET_SMB_SETTING
                : (flags & 0x10) != 0 ? QUERY_DEVICE_METHOD_TYPE.QUERY_SET_SMB_SETTING
                : QUERY_DEVICE_METHOD_TYPE.QUERY_NORMAL;
        // the answer takes a LAN round trip: callers keep the query id before it comes
        post(100, l -> l.queryDevice_callBack_jni(type, queryId, query(conn, more, type).toString()));
        return queryId;
    }

    private JSONObject query(JSONObject conn, JSONObject more, QUERY_DEVICE_METHOD_TYPE type) throws JSONException {
        JSONObject extra = conn.optJSONObject("query_extra_info");
        if (extra != null && requestedProtocol(conn) == PROTOCOL_UNIVIEW) {
            // a Uniview device answers over LAPI: the caller put its answer in query_extra_info
            return new JSONObject(extra.toString()).put("connection_protocol_type", PROTOCOL_UNIVIEW);
        }
        JSONObject d = findDevice(conn);
        int result = login(conn, d);
        if (result == OK && d.optInt("protocol") == PROTOCOL_UNIVIEW) result = FAIL;
        if (result != OK) return new JSONObject().put("connection_result", result);
        switch (type) {
            case QUERY_HDD: {
                JSONArray hdd = names(d.optJSONArray("hdd"));
                return new JSONObject().put("hdd_result", hdd.length() > 0 ? 1 : 0).put("hdd_info", hdd);
            }
            case QUERY_SMB_HOSTS: {
                JSONArray hosts = new JSONArray();
                JSONArray smb = names(d.optJSONArray("smb_hosts"));
                for (int i = 0; i < smb.length(); i++) {
                    hosts.put(new JSONObject().put("smb_host_name", smb.optJSONObject(i).optString("smb_host_name"))
                            .put("smb_host_path", smb.optJSONObject(i).optString("smb_host_path")));
                }
                return new JSONObject().put("smb_hosts", hosts);
            }
            case QUERY_SMB_PATH_HOSTS: {
                JSONObject host = smbHost(d, more.optString("smb_path_hosts_hostname"),
                        more.optString("smb_path_hosts_username"), more.optString("smb_path_hosts_password"));
                JSONArray paths = new JSONArray();
                JSONArray shares = host != null ? names(host.optJSONArray("shares")) : new JSONArray();
                for (int i = 0; i < shares.length(); i++) {
                    paths.put(new JSONObject().put("smb_host_name", host.optString("smb_host_name")).put("smb_host_path", shares.optString(i)));
                }
                // a host that refuses the account answers one entry without a path
                if (host == null) paths.put(new JSONObject().put("smb_host_name", more.optString("smb_path_hosts_hostname")).put("smb_host_path", ""));
                return new JSONObject().put("smb_path_hosts_result", 1).put("smb_path_hosts", paths);
            }
            case QUERY_GET_SMB_SETTING: {
                JSONObject setting = d.optJSONObject("smb_setting");
                return setting == null ? new JSONObject().put("smb_setting_result", 0)
                        : new JSONObject().put("smb_setting_result", 1).put("smb_setting", setting);
            }
            case QUERY_SET_SMB_SETTING: {
                JSONObject host = smbHost(d, more.optString("set_smb_hostname"),
                        more.optString("set_smb_username"), more.optString("set_smb_password"));
                String path = more.optString("set_smb_path");
                boolean ok = host != null && host.optJSONArray("shares") != null && host.optJSONArray("shares").toString().contains(JSONObject.quote(path));
                if (ok) {
                    d.put("smb_setting", new JSONObject().put("smb_setting_path", path)
                            .put("smb_setting_username", more.optString("set_smb_username"))
                            .put("smb_setting_password", more.optString("set_smb_password")));
                }
                return new JSONObject().put("set_smb_result", ok ? 1 : 0);
            }
            default:
                return deviceInfo(d, conn.optInt("camera_index"));
        }
    }

    /** The SMB host of that name, when the user and password are its own. */
    private static JSONObject smbHost(JSONObject d, String name, String user, String password) {
        JSONArray hosts = names(d.optJSONArray("smb_hosts"));
        for (int i = 0; i < hosts.length(); i++) {
            JSONObject host = hosts.optJSONObject(i);
            if (host.optString("smb_host_name").equalsIgnoreCase(name)
                    && host.optString("username").equals(user) && host.optString("password").equals(password)) return host;
        }
        return null;
    }

    public synchronized boolean changeDeviceHostName(String ip, int port, String oldHostName, String user, String password, String newHostName) {
        JSONObject d;
        try {
            d = findDevice(new JSONObject().put("ip", ip).put("command_port", port));
            if (d == null || !d.optString("username").equals(user) || !d.optString("password").equals(password)
                    || !d.optString("name").equals(oldHostName) || newHostName == null || newHostName.isEmpty()) return false;
            d.put("name", newHostName);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public synchronized boolean changeDeviceIp(String mac, int mcastPort, String oldIp, String hostName, String password, String newIp, String subnetMask, String gateway, String dns) {
        JSONArray devices = devices();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (d.optBoolean("lan") && d.optString("mac").equalsIgnoreCase(mac) && d.optString("ip").equals(oldIp)) {
                if (!d.optString("password").equals(password) || newIp == null || newIp.isEmpty()) return false;
                try {
                    d.put("ip", newIp);
                } catch (JSONException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    // ---- LAN search

    /** Reports every device of the data file on the LAN, then ends the search after 2 s. */
    public long startSearch(String companyName, int gsType, String accountName, String passWord, int searchType, String lang) {
        long searchId = nextId.getAndIncrement();
        searches.add(searchId);
        JSONArray devices = devices();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (!d.optBoolean("lan")) continue;
            post(200, l -> {
                if (!searches.contains(searchId)) return;
                boolean onvif = d.optInt("protocol") == PROTOCOL_ONVIF;
                l.upnpSearchFoundDevice_callBack_jni(searchId, new JSONObject()
                        .put("name", d.optString("name")).put("ip", d.optString("ip")).put("mac", d.optString("mac"))
                        .put("device_type", d.optInt("device_type"))
                        .put("http_port", String.valueOf(d.optInt("web_port")))
                        .put("command_port", String.valueOf(d.optInt("command_port")))
                        .put("number_camera", cameras(d).length())
                        .put("support_video_portal", d.optInt("video_portal"))
                        .put("support_nas_record", d.optInt("nas_record"))
                        .put("support_onvif_search", onvif ? 1 : 0)
                        .put("onvif_device_endpoint", onvif ? "http://" + d.optString("ip") + ":" + d.optInt("web_port") : "")
                        .put("onvif_device_uri", onvif ? "/onvif/device_service" : "")
                        .put("support_rssdk", d.optInt("protocol") == PROTOCOL_RAYSHARP ? 1 : 0).toString());
            });
        }
        worker.schedule(() -> stopSearch(searchId), 2000, TimeUnit.MILLISECONDS);
        return searchId;
    }

    public void stopSearch(long searchId) {
        if (searches.remove(searchId)) post(0, l -> l.upnpSearchStopSearch_callBack_jni(searchId));
    }

    // ---- playback

    public long createPlaybackDevice(String attrJson) {
        JSONObject attrs = parse(attrJson);
        if (attrs == null) return -1;
        long id = nextId.getAndIncrement();
        playbackDevices.put(id, attrs);
        return id;
    }

    public String retrieveFavorPlaybackDevice(long rpbDeviceId) {
        return withProtocol(playbackDevices.get(rpbDeviceId));
    }

    public boolean modifyPlaybackDevice(long rpbDeviceId, String attrJson) {
        JSONObject attrs = playbackDevices.get(rpbDeviceId), changes = parse(attrJson);
        if (attrs == null || changes == null) return false;
        return merge(attrs, changes);
    }

    public boolean removePlaybackDevice(long rpbDeviceId) {
        playbacks.remove(rpbDeviceId);
        return playbackDevices.remove(rpbDeviceId) != null;
    }

    public boolean sendFavorDevicesPlaybackRequest(long rpbDeviceId, String requestJson) {
        JSONObject attrs = playbackDevices.get(rpbDeviceId), request = parse(requestJson);
        if (attrs == null || request == null) return false;
        int camera = request.has("camera_index") ? request.optInt("camera_index") : attrs.optInt("camera_index");
        JSONObject conn;
        try {
            conn = new JSONObject(attrs.toString()).put("camera_index", camera);
        } catch (JSONException e) {
            return false;
        }
        JSONObject d = findDevice(conn);
        boolean reachable = login(conn, d) == OK && d.optInt("playback") == 1 && d.optInt("protocol") != PROTOCOL_UNIVIEW;
        Playback playing = playbacks.get(rpbDeviceId);
        switch (request.optString("request")) {
            case "playback_list":
                post(0, l -> l.playbackRequest_callBack_jni_playList(rpbDeviceId, playList(reachable ? d : null, camera, request).toString()));
                return true;
            case "playback_play":
            case "playback_timeline_play":
            case "playback_download_play":
            case "playback_download_play_by_url": {
                // A recording's RTSP replay URL (Uniview lists) carries its start as time_base_posix_time.
                boolean byUrl = request.has("by_rtsp_url");
                long posix = byUrl ? request.optLong("time_base_posix_time") : request.optLong("posix_time");
                JSONObject recording = reachable || (byUrl && login(conn, d) == OK && d.optInt("playback") == 1)
                        ? recordingAt(d, camera, posix) : null;
                if (recording == null) {
                    post(0, l -> l.playbackRequest_callBack_jni_errorResponse(rpbDeviceId,
                            new JSONObject().put("code", 4).put("type", "play_info").toString()));
                    return true;
                }
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(posix * 1000);
                long into = at.get(Calendar.HOUR_OF_DAY) * 3600L + at.get(Calendar.MINUTE) * 60L + at.get(Calendar.SECOND)
                        - secondOfDay(recording.optString("time"));
                playbacks.put(rpbDeviceId, new Playback(camera, Math.max(1, recording.optInt("seconds")) * FPS, posix - into));
                return true;
            }
            case "playback_download_av_file_to_muxer": {
                if (playing == null) return false;
                File mp4 = new File(request.optString("save_mp4_path"));
                post(0, l -> {
                    l.playbackRequest_callBack_jni_eventCallback(rpbDeviceId, new JSONObject().put("stream_event_type", "muxer_info")
                            .put("stream_muxer_start", 1).put("stream_muxer_video_codec", "I420").put("stream_muxer_audio_codec", "").toString());
                    int status = 0;
                    try (OutputStream out = new FileOutputStream(mp4)) {
                        for (byte[] plane : picture(playing.camera)) out.write(plane);
                    } catch (IOException e) {
                        status = 2;
                    }
                    l.playbackRequest_callBack_jni_eventCallback(rpbDeviceId, new JSONObject().put("stream_event_type", "muxer_info")
                            .put("stream_muxer_mp4_status", status).toString());
                });
                return true;
            }
            case "playback_control_action":
                if (playing == null) return false;
                switch (request.optString("download_player_action")) {
                    case "playback_control_pause":
                        playing.paused = true;
                        return true;
                    case "playback_control_resume":
                        playing.paused = false;
                        return true;
                    case "playback_control_replay":
                        playing.position = 0;
                        playing.sent = -1;
                        playing.paused = false;
                        return true;
                    case "playback_control_speed":
                        playing.speed = request.optDouble("download_player_speed", 1);
                        playing.paused = false;
                        return true;
                    case "playback_control_stop":
                        playbacks.remove(rpbDeviceId);
                        return true;
                    case "playback_control_position":
                        playing.position = (int) Math.min(playing.total - 1, Math.max(0, request.optDouble("download_player_position") * playing.total / 100));
                        playing.sent = -1;
                        return true;
                    case "playback_control_next_frame":
                    case "playback_control_pre_frame":
                        playing.paused = true;
                        playing.position = Math.max(0, Math.min(playing.total - 1, playing.current()
                                + ("playback_control_next_frame".equals(request.optString("download_player_action")) ? 1 : -1)));
                        playing.sent = playing.current();
                        post(0, l -> playbackFrame(l, rpbDeviceId, playing));
                        return true;
                    default:
                        return true;
                }
            case "playback_download_close":
            case "playback_timeline_stop":
            case "playback_timeline_close":
            case "close_playback":
                playbacks.remove(rpbDeviceId);
                post(0, l -> l.playbackRequest_callBack_jni_closePlayback(rpbDeviceId,
                        new JSONObject().put("code", 1).put("type", "close_info").toString()));
                return true;
            default:
                return false;
        }
    }

    /** The recordings of a camera between posix_time and end_posix_time (a day when not given). */
    private static JSONObject playList(JSONObject d, int camera, JSONObject request) throws JSONException {
        JSONObject answer = new JSONObject().put("type", "date_info").put("request_query_id", request.optLong("request_query_id"));
        if (d == null) return answer.put("code", 4);
        JSONObject dateInfo = new JSONObject().put("file_based", 0).put("isRtsp", false).put("msg_id", 0);
        if (request.optBoolean("is_only_query_hour_count")) {
            return answer.put("code", 1).put("date_info", dateInfo.put("hour_count_data", new JSONObject().put("success", true)));
        }
        long start = request.optLong("posix_time");
        long end = request.optLong("end_posix_time");
        if (end <= start) end = start + 86400;
        int limit = request.optInt("limit", Integer.MAX_VALUE);
        JSONArray list = new JSONArray();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JSONArray recordings = names(d.optJSONArray("recordings"));
        for (; day.getTimeInMillis() / 1000 < end; day.add(Calendar.DAY_OF_MONTH, 1)) {
            for (int i = 0; i < recordings.length() && list.length() < limit; i++) {
                JSONObject r = recordings.optJSONObject(i);
                long t = day.getTimeInMillis() / 1000 + secondOfDay(r.optString("time"));
                if (r.optInt("camera_index") != camera || t < start || t >= end) continue;
                list.put(new JSONObject().put("start_time", t).put("end_time", t + r.optInt("seconds"))
                        .put("video_length_sec", r.optInt("seconds")).put("file_path", "").put("file_loc", "")
                        .put("rtsp_path", "").put("preview_image_url", "").put("is_dst_rollback_time", false));
            }
        }
        return answer.put("code", 1).put("date_info", dateInfo.put("total_count", list.length()).put("list", list));
    }

    private static JSONObject recordingAt(JSONObject d, int camera, long posixTime) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(posixTime * 1000);
        long second = day.get(Calendar.HOUR_OF_DAY) * 3600L + day.get(Calendar.MINUTE) * 60L + day.get(Calendar.SECOND);
        JSONArray recordings = names(d.optJSONArray("recordings"));
        for (int i = 0; i < recordings.length(); i++) {
            JSONObject r = recordings.optJSONObject(i);
            long t = secondOfDay(r.optString("time"));
            if (r.optInt("camera_index") == camera && second >= t && second < t + r.optInt("seconds")) return r;
        }
        return null;
    }

    private static long secondOfDay(String time) {
        String[] parts = time.split(":");
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (parts.length > 2 ? Long.parseLong(parts[2]) : 0);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Snapshot and playback URLs of cloud cameras: their servers cannot be had. */
    public String sendFavorDevicesGetDataRequest(long deviceId, String requestJson) { return null; }

    // ---- frames and audio, on the stand-in's thread

    private void tick() {
        GeoLibCallbacklistener l = listener;
        if (l == null) return;
        try {
            for (Map.Entry<Long, Live> e : live.entrySet()) {
                Live session = e.getValue();
                if (session.video && visible.contains(e.getKey())) liveFrame(l, e.getKey(), session.camera);
                if (session.audio) {
                    l.deviceAudioInfo_callBack_jni(e.getKey(), 1, AUDIO_RATE, 2, 1, audioBlock.length, audioBlock.clone());
                }
            }
            for (Map.Entry<Long, Playback> e : playbacks.entrySet()) {
                Playback playing = e.getValue();
                if (playing.downloaded < playing.total) {
                    playing.downloaded = Math.min(playing.total, playing.downloaded + 10 * FPS);
                    l.playbackRequest_callBack_jni_eventCallback(e.getKey(), new JSONObject().put("stream_event_type", "progress_info")
                            .put("stream_progress", 100.0 * playing.downloaded / playing.total).toString());
                }
                if (playing.paused) continue;
                if (playing.current() >= playing.total) {
                    // the frame numbered total_frame tells the end of the file
                    playbacks.remove(e.getKey());
                    playbackFrame(l, e.getKey(), playing);
                    continue;
                }
                if (playing.current() != playing.sent) {
                    playing.sent = playing.current();
                    playbackFrame(l, e.getKey(), playing);
                }
                playing.position += playing.speed;
            }
        } catch (Exception e) {
            Log.e(TAG, "frame callback failed", e);
        }
    }

    private static byte[][] picture(int camera) {
        int[] c = CAMERA_COLOURS[camera % CAMERA_COLOURS.length];
        byte[] y = new byte[WIDTH * HEIGHT], u = new byte[WIDTH * HEIGHT / 4], v = new byte[WIDTH * HEIGHT / 4];
        Arrays.fill(y, (byte) c[0]);
        Arrays.fill(u, (byte) c[1]);
        Arrays.fill(v, (byte) c[2]);
        return new byte[][]{y, u, v};
    }

    private void liveFrame(GeoLibCallbacklistener l, long deviceId, int camera) {
        byte[][] p = picture(camera);
        l.deviceVideoInfo_callBack_jni_yuvData(deviceId, 0, 0, 0, 0, 1, HEIGHT, WIDTH, HEIGHT / 2, WIDTH / 2,
                p[0], p[1], p[2], System.currentTimeMillis() / 1000.0, false, FPS, 0, FPS, 0, "", "", "", "",
                WIDTH, HEIGHT, false, 0);
    }

    private void playbackFrame(GeoLibCallbacklistener l, long rpbDeviceId, Playback playing) throws JSONException {
        byte[][] p = picture(playing.camera);
        int current = Math.min(playing.current(), playing.total);
        String info = new JSONObject().put("code", 1).put("type", "play_info")
                .put("current_frame", current).put("total_frame", playing.total).toString();
        l.playbackRequest_callBack_jni_yuvData(rpbDeviceId, info, 0, 0, 0, 0, 1, HEIGHT, WIDTH, HEIGHT / 2, WIDTH / 2,
                p[0], p[1], p[2], playing.start + (double) current / FPS, false, 1, 1, 1, 0, false, false, "", "", "", "",
                WIDTH, HEIGHT, false, 0);
    }

    /** A quarter second of a quiet 440 Hz tone, 16-bit mono PCM. */
    private static byte[] tone() {
        byte[] pcm = new byte[AUDIO_RATE / FPS * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short s = (short) (2000 * Math.sin(2 * Math.PI * 440 * i / AUDIO_RATE));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    // ---- relay, auth service, cloud and message servers

    /** Cloud, message and VSM server requests: those servers cannot be had, so nothing is sent. */
    public long sendDeviceHttpCommmand(long deviceId, String json) { return -1; }

    /** Of the cloud requests only the relay's online status of a UID is answered, from the data file. */
    public long sendDeviceHttpCommmandV2(String json) {
        JSONObject request = parse(json);
        if (request == null || !"get_cloudcam_status".equals(request.optString("command"))) return -1;
        String qrcode = request.optString("qrcode");
        long requestId = nextId.getAndIncrement();
        post(0, l -> {
            boolean online = !qrcode.isEmpty() && findDevice(new JSONObject().put("qrcode", qrcode).put("use_replay", 3)) != null;
            l.getOnlineStatus_callBack_jni(requestId, new JSONObject().put("uri", "/cloudcam/status?qrcode=" + qrcode).toString(),
                    new JSONObject().put("code", online ? 200 : 404).put("data", new JSONObject()).toString());
        });
        return requestId;
    }

    /** The relay server of the relayed device with that MAC address. */
    public long getRelayServerIP(long deviceId, String mac) {
        long requestId = nextId.getAndIncrement();
        post(0, l -> {
            JSONObject d = null;
            JSONArray devices = devices();
            for (int i = 0; i < devices.length(); i++) {
                JSONObject candidate = devices.optJSONObject(i);
                if (!candidate.optString("relay_uid").isEmpty() && candidate.optString("mac").equalsIgnoreCase(mac)) d = candidate;
            }
            JSONObject data = d != null ? new JSONObject().put("success", true).put("relay", data().optString("relay_server"))
                    : new JSONObject().put("success", false);
            l.getRelayServerIP_callBack_jni(requestId, new JSONObject().put("content", "mac=" + mac).toString(),
                    new JSONObject().put("code", d != null ? 200 : 404).put("data", data).toString());
        });
        return requestId;
    }

    /** Logs in to the auth service of the data file and lists its devices. */
    public boolean getAuthServerDeviceData(String json) {
        JSONObject request = parse(json);
        if (request == null) return false;
        post(0, l -> {
            JSONObject service = data().optJSONObject("auth_service");
            String result;
            JSONArray list = new JSONArray();
            if (service == null || !service.optString("ip").equals(request.optString("auth_server_ip_address"))
                    || service.optInt("port") != request.optInt("auth_server_port")) {
                result = "auth_server_connect_fail";
            } else if (!service.optString("username").equals(request.optString("auth_server_login_id"))
                    || !service.optString("password").equals(request.optString("auth_server_login_password"))) {
                result = "auth_server_login_fail";
            } else {
                result = "auth_server_connect_ok";
                JSONArray names = names(service.optJSONArray("devices"));
                for (int i = 0; i < names.length(); i++) {
                    JSONObject d = deviceNamed(names.optString(i));
                    if (d == null) continue;
                    JSONArray cameras = new JSONArray();
                    for (int c = 0; c < cameras(d).length(); c++) {
                        cameras.put(new JSONObject().put("geo_auth_callback_camera_name", cameras(d).optJSONObject(c).optString("name"))
                                .put("geo_auth_callback_camera_index", c));
                    }
                    list.put(new JSONObject().put("geo_auth_callback_device_ip", d.optString("ip"))
                            .put("geo_auth_callback_device_name", d.optString("name"))
                            .put("geo_auth_callback_device_web_port", d.optInt("web_port"))
                            .put("geo_auth_callback_device_mobilesvr_port", d.optInt("command_port"))
                            .put("geo_auth_callback_device_type", d.optInt("device_type"))
                            .put("geo_auth_callback_device_viewlog_port", d.optInt("playback") == 1 ? d.optInt("command_port") : 0)
                            .put("geo_auth_callback_camera_info", cameras));
                }
            }
            l.auth_device_info_callBack_jni(new JSONObject().put("geo_auth_connect_result", result).put("geo_auth_device_list", list).toString());
        });
        return true;
    }

    public long getAuthServerAccountToken(long deviceId) { return -1; }
    public long getCameraList(long requestId, String tokenJson) { return -1; }
    public long getCameraListFromGvVSMServer(long requestId, String requestJson) { return -1; }
    public long getCloudCamConfigInfo(long requestId) { return -1; }
    public long getHostListFromGvVSMServer(long requestId, boolean isStageServer, int hostType) { return -1; }
    public long getHostStatusFromGvVSMServer(long requestId, String[] hostIds) { return -1; }
    public long getMobileDeviceInfoFromGvMsgServer(long requestId) { return -1; }
    public long getNotificationStatusToGvVSMServer(long requestId) { return -1; }
    public long getNotificationUnreadInfoFromGvMsgServer(long requestId) { return -1; }
    public long getOnlineStatus(long qrid) { return -1; }
    public long getPurchasableProductInfoFromGvVSMServer(long requestId) { return -1; }
    public String loginMyGVcloud(String restApiUrl, String tokenRequest, String opensslCaFile) { return "{}"; }
    public String logoutMyGVcloud(String restApiUrl, String tokenRequest) { return "{}"; }
    public long mobileNotifyManager(long deviceId, String username, String mobileToken, String mobileModel, boolean isAdd) { return -1; }
    public long modifyCloudCamConfigInfo(long deviceId, String restApiUrl, Boolean enableMonitor, Boolean enableRecord, Boolean enableMotion, Boolean enableAlarm, Object mobileNotifyConfig, Integer recordDuration, Integer recordMonth, Integer preEventTime) { return -1; }
    public long queryEventListFromGvVSMServer(long connectionId, String json) { return -1; }
    public long queryStatisticsDataFromGvMsgServer(long requestId, Object selectedDevices, long queryStart, long queryEnd, int eventType, int queryType) { return -1; }
    public long queryStatisticsDataFromGvMsgServer_v2(long requestId, String json) { return -1; }
    public long registerMobileDeviceToGvMsgServer(long requestId) { return -1; }
    public long sendReceiptDataToGvVSMServer(long deviceId, String codeverify, String url, String key, String backupJson, Boolean forceBackup) { return -1; }
    public long unregisterMobileDeviceToGvMsgServer(long deviceId, int mobileId) { return -1; }
    public long updateNotificationStatusToReadToGvVSMServer(long deviceId, String[] messageIds) { return -1; }
    public long verifyAuthTokenToGvVSMServer(long requestId, String authTokenId) { return -1; }
}
