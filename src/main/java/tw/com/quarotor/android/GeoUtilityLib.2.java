package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.myfuture.MyFuture;
import tw.com.quarotor.android.uniview.UniViewApiHelper;
import tw.com.quarotor.android.utils.AutoReconnectManagement;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    private static final String TAG = GeoUtilityLib.class.getSimpleName();
    protected static boolean SHOW_DEBUG_MSG;
    public final String GV_ONVIF_URI = "/onvif/device_service";
    protected Gson gson = new Gson();
    protected static GeoLib geoLib;
    protected static List<Handler> handlerList = new CopyOnWriteArrayList<>();
    private MyBlockingHandler myBlockingHandler;
    private AutoReconnectManagement autoReconnectManagement;
    protected static UniViewApiHelper uniViewApiHelper;

    protected static final Set<Long> mDeviceIdVisibleSet = new CopyOnWriteArraySet<>();

    private final int MASK_GRID_LENGTH = 32;
    private Executor reconnectThreadPool = Executors.newFixedThreadPool(2);
    private Executor connectThreadPool = Executors.newFixedThreadPool(16);
    private final int DEFAULT_PTZ_COMMAND_DO_TIMES = 1;
    private Map<String, Byte[]> map = new HashMap<>();
    Map<Long, Long> ioStaMap = new HashMap<>();
    private long mLastTimeRpbEventCallback_downloadProgress = 0L;
    /**
     * Minimum gap, in milliseconds, between two download-progress playback event callbacks.
     */
    private final long DOWNLOAD_RPB_EVEVT_DOWNLOAD_PROGRESS_CALLBACK_MIN_TIME_INTERVAL = 100L;
    private final Object blockingRequestLocker = new Object();
    private final LongSparseArray<MyFuture<Bundle>> blockingFutureSparseArray = new LongSparseArray<>();
    /**
     * Number of seconds a blocking request waits for its callback.
     */
    private final int MY_BLOCKING_CALLBACK_TIMEOUT_SEC = 15;

    // Forwards messages on its own looper to the owning library, held weakly.
    static class MyBlockingHandler extends Handler {
        WeakReference<GeoUtilityLib> weakReference;

        MyBlockingHandler(Looper looper, GeoUtilityLib lib) {
            super(looper);
            weakReference = new WeakReference<>(lib);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // myHandleMessage runs on this handler's own thread, not the main thread.
            weakReference.get().myHandleMessage(message);
        }
    }

    public enum PTZ_CONTROL_MOVE_SPEED {
        PTZ_CONTROL_MOVE_SPEED_1(0),
        PTZ_CONTROL_MOVE_SPEED_2(1),
        PTZ_CONTROL_MOVE_SPEED_3(2),
        PTZ_CONTROL_MOVE_SPEED_4(3),
        PTZ_CONTROL_MOVE_SPEED_5(4);

        private int value;

        PTZ_CONTROL_MOVE_SPEED(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public GeoUtilityLib() {
        this("", "");
    }

    public GeoUtilityLib(@NonNull String cfg_writable_path, @NonNull String cfg_onvif_log_file_name) {
        // geoLib is static, so libInit runs once per process. Later instances skip it and their
        // path arguments are ignored.
        if (geoLib == null) {
            geoLib = new GeoLib();
            JSONObject jsonObj = null;
            // The config JSON is passed only when both arguments are non-empty. Otherwise, or if
            // building the JSON fails, libInit gets an empty string.
            if (!TextUtils.isEmpty(cfg_writable_path) && !TextUtils.isEmpty(cfg_onvif_log_file_name)) {
                jsonObj = new JSONObject();
                try {
                    jsonObj.put("cfg_writable_path", cfg_writable_path);
                    jsonObj.put("cfg_onvif_log_file_name", cfg_onvif_log_file_name);
                    geoLib.libInit(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    geoLib.libInit("");
                }
            } else {
                geoLib.libInit("");
            }
        }
        // Registration happens on every construction, after the shared library exists.
        GeoLib.setGeoLibCallbacklistener(this);
        // myBlockingHandler is an instance field and is always null here. Each instance therefore
        // starts its own handler thread and adds it to the static handlerList.
        if (myBlockingHandler == null) {
            HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
            handlerThread.start();
            myBlockingHandler = new MyBlockingHandler(handlerThread.getLooper(), this);
            addToHandlerList(myBlockingHandler);
        }
        if(uniViewApiHelper == null){
            uniViewApiHelper = new UniViewApiHelper();
        }
        autoReconnectManagement = new AutoReconnectManagement(this);
        autoReconnectManagement.init();

    }

    /**
     * The Uniview extra-data step must come before connect. Any failure in it, including a missing
     * connection_protocol_type key, is caught so connect is still attempted.
     */
    private void prepareExtraDataAndConnect(final long cid, String jsonStr) {
        if (geoLib != null) {
            try {
                String connectionInfoJSONString = geoLib.retrieveFavorDevice(cid);
                JSONObject jsonObject = new JSONObject(connectionInfoJSONString);
                if (isUseUniviewProtocol(jsonObject.getInt("connection_protocol_type"))) {
                    String connectParams = uniViewApiHelper.connectDevicePrepareExtraData(cid, jsonObject.toString());
                    if (connectParams != null) {
                        geoLib.prepareExtraDataForDevice(cid, connectParams);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            geoLib.connect(cid, jsonStr);
        }
    }

    /**
     * Blocks the calling thread for 500 ms, so call it off the UI thread. If interrupted, the
     * playlist request is still sent.
     */
    private void delayedPlaybackRequest(final long cid, final String stream) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.playbackRequest_callBack_jni_playList(cid, stream);
    }

    private boolean checkIsSkipHandle(Handler targetHandler, long requestId) {
        // A response with a registered blocking future goes only to MyBlockingHandler, and every
        // other handler skips it. Without one, only MyBlockingHandler skips it. Either way,
        // exactly one side handles each request id.
        return blockingFutureSparseArray.get(requestId) != null ? !(targetHandler instanceof MyBlockingHandler) : targetHandler instanceof MyBlockingHandler;
    }

    private static String convertStringFromASCIIByteData(byte[] asciiByteData) {
        StringBuilder builder = new StringBuilder(asciiByteData.length);
        // Copying stops at the first byte that is zero or negative. Java bytes are signed, so a
        // byte above 0x7F also ends the string. For example {65, 66, 0, 67} gives "AB".
        for (int i = 0; i < asciiByteData.length && asciiByteData[i] > 0; i++) {
            builder.append((char) asciiByteData[i]);
        }
        return builder.toString();
    }

    /**
     * Maps 0..4 to SPEED_1..SPEED_5 (2 gives SPEED_3). Negative values and values above 4 return
     * null, so callers must check for null.
     */
    public static PTZ_CONTROL_MOVE_SPEED convert_ptz_control_move_speed(int ptz_control_move_speed) {
        if (ptz_control_move_speed >= 0) {
            if (ptz_control_move_speed == PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_1.value()) {
                return PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_1;
            } else if (ptz_control_move_speed == PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_2.value()) {
                return PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_2;
            } else if (ptz_control_move_speed == PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3.value()) {
                return PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;
            } else if (ptz_control_move_speed == PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_4.value()) {
                return PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_4;
            } else if (ptz_control_move_speed == PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_5.value()) {
                return PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_5;
            }
        }
        return null;
    }


    /**
     * The host is chosen by relay type. TUTK uses the QR code as the host. Otherwise, an empty
     * domain gives the QR code plus the default relay suffix, or the fixed VSM relay host when
     * isUseVsmRelaywebPort is set. A non-empty domain gives the QR code, a dot, and the domain.
     * For qrCode "A1" and domain "d.example" the host is "A1.d.example".
     */
    private long createFavorCloudCenterDevice(GeolibObjectKey.ConnectionProtocolType connectionProtocolType, String domain, boolean isUseVsmRelaywebPort, String username, String password, int camera_index, String qrCode, boolean isWan, GeolibObjectKey.RelayType relayType, int http_port) {
        String server_ip = null;
        if (GeolibObjectKey.RelayType.RAYSHARP_P2P_TUTK == relayType) {
            server_ip = qrCode;
        } else {
            if (domain == null || domain.equals("")) {
                server_ip = qrCode + "." + "ccrelay.cloud-relay.example";
                if (isUseVsmRelaywebPort) {
                    server_ip = "relay.vsm.cloud-relay.example";
                }
            } else {
                server_ip = qrCode + "." + domain;
            }
        }

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[About Connection]createFavorCloudCenterDevice,ip:" + server_ip + ":" + 10000);
        }

        // This check runs after the host is built and logged, so a null qrCode can appear as
        // "null" in that log before -1 is returned.
        if (username == null || password == null || qrCode == null) {
            return -1;
        }

        long deviceId = -1;
        JSONObject addParameter = new JSONObject();

        try {
            addParameter.put("ip", server_ip);
            addParameter.put("command_port", 10000);
            addParameter.put("http_port", http_port);
            addParameter.put("username", username);
            addParameter.put("password", password);
            addParameter.put("camera_index", camera_index);
            addParameter.put("use_replay", GeolibObjectKey.RelayType.convertToUseRelay(relayType));
            addParameter.put("qrcode", qrCode);
            setConnectionTypeInfo(connectionProtocolType, addParameter);

            // WAN connections get 1500 ms of buffering. LAN connections get none.
            if (isWan) {
                addParameter.put("buffering_time_ms", 1500);
            } else {
                addParameter.put("buffering_time_ms", 0);
            }
            // Sent as language-country, such as "en-US". A locale with no country yields "en-".
            addParameter.put("device_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            // A new random uuid is generated on every call, so repeated calls never share one.
            addParameter.put("uuid", UUID.randomUUID().toString());
            // Returns -1 when the parameters cannot be built or the credentials are null.
            deviceId = geoLib.createFavorDevice(addParameter.toString());
        } catch (JSONException e) {
            Log.e(TAG, "createFavorCloudDevice失敗!!");
            e.printStackTrace();
        }
        return deviceId;
    }

    private long createFavorDevice(String ipAddress, int command_port, int web_port, String username, String password, int camera_index, String onvifDeviceUri, boolean only_raysharp, boolean support_audio_playback_mp3) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[About Connection]createFavorDevice,ip:" + ipAddress + ":" + command_port + ", camera_index:" + camera_index + ", web_port:" + web_port);
        }
        JSONObject addParameter = new JSONObject();
        long deviceId = -1;

        try {
            addParameter.put("ip", ipAddress);
            addParameter.put("command_port", command_port);
            addParameter.put("http_port", web_port);
            addParameter.put("username", username);
            addParameter.put("password", password);
            addParameter.put("camera_index", camera_index);
            addParameter.put("buffering_time_ms", 0);
            // A non-empty ONVIF URI takes precedence, and only_raysharp is written only when no
            // URI is given.
            if (onvifDeviceUri != null && !onvifDeviceUri.equals("")) {
                addParameter.put("onvif_device_uri", onvifDeviceUri);
            } else {
                if (only_raysharp) {
                    addParameter.put("only_raysharp", 1);
                }
            }
            addParameter.put("device_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            addParameter.put("uuid", UUID.randomUUID().toString());

            // connect_type 1 is added only for devices without MP3 audio playback support.
            if (!support_audio_playback_mp3) {
                addParameter.put("connect_type", 1);
            }
            deviceId = geoLib.createFavorDevice(addParameter.toString());
        } catch (JSONException e) {
            Log.e(TAG, "createFavorDevice失敗!!");
            e.printStackTrace();
        }
        return deviceId;
    }

    private long createFavorGVDevice(String ipAddress, int command_port, int web_port, String username, String password, int camera_index, boolean support_audio_playback_mp3) {
        return this.createFavorDevice(ipAddress, command_port, web_port, username, password, camera_index, null, false, support_audio_playback_mp3);
    }

    private long createFavorONVIFDevice(String ipAddress, int command_port, int web_port, String username, String password, int camera_index, String onvifDeviceUri, boolean support_audio_playback_mp3) {
        return this.createFavorDevice(ipAddress, command_port, web_port, username, password, camera_index, onvifDeviceUri, false, support_audio_playback_mp3);
    }

    private long createFavorRaySharpDevice(String ipAddress, int web_port, String username, String password, int camera_index) {
        // RaySharp devices use command port 0 and no MP3 support, so they always get connect_type
        // 1.
        return this.createFavorDevice(ipAddress, 0, web_port, username, password, camera_index, null, true, false);
    }

    private boolean isNeedToSetLanguage(String local) {
        // The comparison ignores case but needs the full tag, so "zh-tw" matches and "zh" does
        // not.
        return "zh-TW".equalsIgnoreCase(local)
                || "es-ES".equalsIgnoreCase(local)
                || "ja-JP".equalsIgnoreCase(local)
                || "da-DK".equalsIgnoreCase(local)
                || "zh-CN".equalsIgnoreCase(local);
    }

    /**
     * Protocol type 3 is the value the Uniview path keys on. retrieveFakeUniviewDevice writes the
     * same value.
     */
    private boolean isUseUniviewProtocol(int connection_protocol_type) {
        return 3 == connection_protocol_type;
    }

    private boolean modifyDeviceAttributes(long deviceId, String addParameter) {
        return geoLib.modifyDeviceAttributes(deviceId, addParameter);
    }

    private boolean modifyDeviceAttributes(long deviceId, String ipAddress, int command_port, int web_port, String username, String password, int camera_index, String onvifDeviceUri) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "[About Connection]modifyDeviceAttributes,deviceId:" + deviceId);
        }
        JSONObject addParameter = new JSONObject();
        boolean result = false;
        try {
            addParameter.put("ip", ipAddress);
            addParameter.put("command_port", command_port);
            addParameter.put("http_port", web_port);
            addParameter.put("username", username);
            addParameter.put("password", password);
            addParameter.put("camera_index", camera_index);
            // A null URI is sent as "" so the key is always present and any previous URI is
            // overwritten. createFavorDevice instead leaves the key out.
            addParameter.put("onvif_device_uri", onvifDeviceUri == null ? "" : onvifDeviceUri);
            result = modifyDeviceAttributes(deviceId, addParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result) {
            if(SHOW_DEBUG_MSG) {Log.e(TAG, "modifyDeviceAttributes failed, deviceId=" + deviceId);}
        }
        return result;
    }

    private boolean modifyDeviceBehavior(long deviceId, String behavior) {
        if (geoLib != null) {
            return geoLib.modifyDeviceBehavior(deviceId, behavior);
        }
        return false;
    }

    private boolean modifyGvDeviceAttributes(long deviceId, String ipAddress, int command_port, int web_port, String username, String password, int camera_index) {
        return this.modifyDeviceAttributes(deviceId, ipAddress, command_port, web_port, username, password, camera_index, null);
    }

    /**
     * Copies the set into an array before passing it down. An empty set still sends an empty
     * array.
     */
    private void notifyJNIMapChange(final Set<Long> deviceIdSet) {
        int i = 0;
        long[] deviceIdArray = new long[deviceIdSet.size()];
        for (long id : deviceIdSet) {
            deviceIdArray[i] = id;
            i++;
        }

        setVisibleLiveView(deviceIdArray);

        if (SHOW_DEBUG_MSG) {
            if (deviceIdSet.isEmpty()) {
                Log.w(TAG, "[notifyJNIMapChange]mDeviceIdVisibleSet is empty!!care~~");
            } else {
                Log.d(TAG, "[notifyJNIMapChange]mDeviceIdVisibleSet: " + Arrays.toString(deviceIdArray));
            }
        }

    }


    private DeviceVideoInfoBaseBean.PvdInfo parsingPVDInfo(String pvdInfoJson) {
        return gson.fromJson(pvdInfoJson, DeviceVideoInfoBaseBean.PvdInfo.class);
    }

    private String retrieveFakeUniviewDevice() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", "192.168.4.68");
            jsonObject.put("command_port", 10000);
            jsonObject.put("http_port", 80);
            jsonObject.put("username", "admin");
            jsonObject.put("password", "PASSWORD_PLACEHOLDER");
            jsonObject.put("camera_index", 0);
            jsonObject.put("support_audio_playback_mp3", true);
            jsonObject.put("connection_protocol_type", 3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns false without sending anything when the library is not initialised.
     */
    private boolean sendFavorDevicesPlaybackRequest(long deviceId, String playList) {
        boolean playResult;
        if (geoLib != null) {
            playResult = geoLib.sendFavorDevicesPlaybackRequest(deviceId, playList);
            return playResult;
        }
        return false;
    }


    /**
     * Protocol types other than the three listed leave onvif_device_uri and only_raysharp unset.
     * connection_protocol_type is always written.
     */
    private void setConnectionTypeInfo(GeolibObjectKey.ConnectionProtocolType connectionProtocolType, JSONObject addParameter) throws JSONException {
        switch (connectionProtocolType) {
            case GV_IPCAM_PROTOCOL:
                addParameter.put("onvif_device_uri", "");
                addParameter.put("only_raysharp", 0);
                break;
            case GV_ONVIF:
                addParameter.put("onvif_device_uri", GV_ONVIF_URI);
                addParameter.put("only_raysharp", 0);
                break;
            case GV_RAYSHARP:
                addParameter.put("onvif_device_uri", "");
                addParameter.put("only_raysharp", 1);
                break;
            default:
                break;
        }
        addParameter.put("connection_protocol_type", GeolibObjectKey.ConnectionProtocolType.convertToGeoObjectKey(connectionProtocolType));
    }

    private void setVisibleLiveView(long[] deviceIdArray) {
        if (null != geoLib) {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "[setVisibleLiveView]deviceIdArray : " + Arrays.toString(deviceIdArray));
            }
            geoLib.setVisibleLiveView(deviceIdArray);
        }
    }


}
