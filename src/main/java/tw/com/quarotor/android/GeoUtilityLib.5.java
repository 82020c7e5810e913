package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceAudioInfoBean;

/**
 * 有提供快速建立設備的方法 需實作GeoLibCallbacklistener<br>
 * 產生連線等等...
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {


    /**
     * 接收回調訊息的Handler清單
     * */
    protected static List<Handler> handlerList;

    /**
     * Each host type carries a fixed int through getValue(). Playback device creation below
     * compares constants rather than these ints.
     */
    public enum CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE {
        CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_VMS_SERVER(2),
        CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_RECORDING_SERVER(3),
        CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_ACCESS_CONTROL_SERVER(4),
        CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_SNVR(5);

        private int value;

        CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * 雲端韌體更新命令回調
     * */
    @Override
    public void cloudCamUpdateFw_callBack_jni(long requestId, String whatType, String HttpResponse) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "cloudCamUpdateFw_callBack_jni:requestId=" + requestId + "," + HttpResponse);
        boolean success_value = false;
        int errId = -1;
        try {
            JSONObject responseJsonObj = new JSONObject(HttpResponse);
            // A missing or non-integer "code" throws, and the catch reports a failure.
            int httpCode = responseJsonObj.getInt("code");
            String responseData = responseJsonObj.optString("data");
            if (httpCode == 200) {
                // When "data" is absent, optString gives an empty string. Parsing that throws
                // JSONException, which the catch below reports as a failure.
                JSONObject successJsonObj = new JSONObject(responseData);
                success_value = successJsonObj.getBoolean("success");
                // A 200 response without "err_id" reports -1, the same value a failed parse gives.
                errId = successJsonObj.optInt("err_id", -1);
                if (!success_value) {
                    if (SHOW_DEBUG_MSG)
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                }
            }

        } catch (JSONException e) {
            success_value = false;
            e.printStackTrace();
        } finally {
            // Runs from finally, so every handler is told, even when the response had no "code",
            // could not be parsed, or was not 200; in those cases requestResult is false and
            // err_id is -1.
            for (Handler handler : handlerList) {
                // Handlers for which checkIsSkipHandle returns true for this requestId get no
                // message.
                if(checkIsSkipHandle(handler,requestId)){
                    continue;
                }
                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", success_value);
                bundle.putInt("err_id", errId);
                // Receivers tell this callback apart from the others by what=312, so the code and
                // the bundle keys "requestId", "requestResult" and "err_id" must stay in step with
                // them.
                message.what = 312;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }


    /**
     * 送出wifi設定參數
     */
    public long cloudCamWifiSetup(String wifiSsid, String wifiPwd, String wifiAccount, String token, String mobile_type, String apName) {
        // Returns -1 before any device is created, so an empty SSID leaves nothing behind.
        if (TextUtils.isEmpty(wifiSsid)) {
            if (SHOW_DEBUG_MSG)
                Log.e(TAG, "cloudCamWifiSetup_wifiSsid is not set");
            return -1;
        }
        // Each call creates a new cloud favor device with fixed ports 10000 and 80 and no
        // buffering, and sends the command to that device. The V2 method below creates no device.
        long deviceId = createFavorCloudDevice("", 10000, 80, 0, "", "", "", false);
        JSONObject rootJsonObject = new JSONObject();

        try {
            rootJsonObject.put("command", "cloudcam_wifi_setup");
            rootJsonObject.put("wifi_setup_ssid", wifiSsid);
            // A null password leaves the key out, but an empty one is still sent as "". The
            // account is left out when it is null or empty.
            if(wifiPwd!=null)
                rootJsonObject.put("wifi_setup_pwd", wifiPwd);
            if(!TextUtils.isEmpty(wifiAccount))
                rootJsonObject.put("wifi_setup_account", wifiAccount);
            rootJsonObject.put("wifi_setup_type", 0);
            rootJsonObject.put("wifi_setup_index", 0);
            rootJsonObject.put("mobile_token", token);
            rootJsonObject.put("mobile_type", mobile_type);
            rootJsonObject.put("mobile_ap_name", apName);


        } catch (JSONException e) {
            // A null object marks the build as failed, so the caller gets -1 and nothing is sent.
            rootJsonObject = null;
            e.printStackTrace();
        }

        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(deviceId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG)
                Log.d(TAG, "cloudCamWifiSetup()_rootJsonObject!=null");
            return -1;
        }
    }


    /**
     * Same payload as cloudCamWifiSetup, but sent with no target device id. An empty SSID returns
     * -1 here too.
     */
    public long cloudCamWifiSetupV2(String wifiSsid, String wifiPwd, String wifiAccount, String token, String mobile_type, String apName) {
        if (TextUtils.isEmpty(wifiSsid)) {
            if (SHOW_DEBUG_MSG)
                Log.e(TAG, "cloudCamWifiSetup_wifiSsid is not set");
            return -1;
        }
        JSONObject rootJsonObject = new JSONObject();

        try {
            rootJsonObject.put("command", "cloudcam_wifi_setup");
            rootJsonObject.put("wifi_setup_ssid", wifiSsid);
            if(wifiPwd!=null)
                rootJsonObject.put("wifi_setup_pwd", wifiPwd);
            if(!TextUtils.isEmpty(wifiAccount))
                rootJsonObject.put("wifi_setup_account", wifiAccount);
            rootJsonObject.put("wifi_setup_type", 0);
            rootJsonObject.put("wifi_setup_index", 0);
            rootJsonObject.put("mobile_token", token);
            rootJsonObject.put("mobile_type", mobile_type);
            rootJsonObject.put("mobile_ap_name", apName);
        } catch (JSONException e) {
            rootJsonObject = null;
            e.printStackTrace();
        }

        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } else {
            return -1;
        }
    }


    /**
     * 雲端發送http命令回調
     */
    @Override
    public void cloudCamWifiSetup_callBack_jni(long requestId, String whatType, String HttpResponse) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "cloudCamWifiSetup_callBack_jni:requestId=" + requestId + "," + HttpResponse);
        }
        boolean success_value = false;
        int resultCode = -1;
        try {
            JSONObject responseJsonObj = new JSONObject(HttpResponse);
            int httpCode = responseJsonObj.getInt("code");
            String responseData = responseJsonObj.optString("data");
            if (httpCode == 200) {
                JSONObject successJsonObj = new JSONObject(responseData);
                // optInt falls back to 0, not -1, when "msg_id" is absent. So -1 reaches handlers
                // only when the code was not 200 or parsing failed before this line.
                resultCode = successJsonObj.optInt("msg_id");
                success_value = successJsonObj.getBoolean("success");
                if (!success_value) {
                    if (SHOW_DEBUG_MSG)
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                }
            }

        } catch (JSONException e) {
            success_value = false;
            e.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {
                if(checkIsSkipHandle(handler,requestId)){
                    continue;
                }
                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", success_value);
                bundle.putInt("setup_wifi_result_code", resultCode);
                // what=36 identifies the Wi-Fi setup result; "setup_wifi_result_code" carries
                // msg_id.
                message.what = 36;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }


    /**
     * 進行實際連線的方法
     */
    protected void connect(long deviceId, String data) {
        // Connecting runs on connectThreadPool, so this returns before prepareExtraDataAndConnect
        // has run.
        connectThreadPool.execute(() -> prepareExtraDataAndConnect(deviceId, data));
    }

    private static final String TAG;
    /**
     * Connection Task Executor
     */
    private Executor connectThreadPool;
    /**
     * Static, so every instance sends through the same GeoLib, and it must be set before any
     * factory method runs.
     */
    protected static GeoLib geoLib;
    protected static boolean SHOW_DEBUG_MSG;
    protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO;

    public void connectDevice(long resultDeviceId, int cameraIndex, int streamIndex) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "fisrt Connect! deviceId:" + resultDeviceId);
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("change_camera_index", cameraIndex);
            // Only 2 selects "stream2". Any other value, 0 and 3 included, falls back to
            // "stream1".
            jsonObject.put("streaming_change", streamIndex == 2 ? "stream2" : "stream1");
            jsonObject.put("streaming_video", "start");
            connect(resultDeviceId, jsonObject.toString());
            // Runs right after the connect task is queued, so it may run before that task starts.
            addVisibleLiveView(resultDeviceId);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public long createFavorCloudCenterDevice(GeolibObjectKey.ConnectionProtocolType connectionInfoBean, String username, String password, int cam_index, String qrcode, boolean support_audio_playback_mp3, GeolibObjectKey.RelayType relayType, int relayFlag) {
        // Passes null and false as the second and third arguments of the fuller overload; the
        // other values are passed through as given.
        return createFavorCloudCenterDevice(connectionInfoBean, null, false, username, password, cam_index, qrcode, support_audio_playback_mp3, relayType, relayFlag);
    }

    /**
     * @param bufferDecide true:開啟1500ms buffer
     */
    public long createFavorCloudDevice(String ip, int cmd_port, int httpPort, int cameraIndex_go, String qrcode, String em, String eu, boolean bufferDecide) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[About Connection]createFavorCloudDevice,ip:" + ip + ":" + cmd_port);
        long resultDeviceId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", ip);
            jsonObject.put("command_port", cmd_port);
            jsonObject.put("http_port", httpPort);
            jsonObject.put("camera_index", cameraIndex_go);
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            jsonObject.put("use_replay", 1);
            jsonObject.put("cloud_ID_Key_Auth", 1);
            // Cloud devices are created with empty credentials; authentication is flagged by
            // cloud_ID_Key_Auth instead.
            jsonObject.put("username", "");
            jsonObject.put("password", "");
            // true asks for a 1500 ms buffer; false sends 0.
            if (bufferDecide) {
                jsonObject.put("buffering_time_ms", 1500);
            } else {
                jsonObject.put("buffering_time_ms", 0);
            }
            // A fresh random UUID on every call, so two devices built from identical arguments
            // still differ in "uuid".
            jsonObject.put("uuid", UUID.randomUUID().toString());

            resultDeviceId = geoLib.createFavorDevice(jsonObject.toString());


        } catch (JSONException e) {
            // Logged whether or not SHOW_DEBUG_MSG is set; -1 tells the caller no device was
            // created.
            Log.e(TAG, "createFavorCloudDevice失敗!!");
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }


    /**
     * about RTSP
     */
    public long createFavorRtspDevice(String ip, int cmd_port, int httpport, int rtsp_port, String userName, String pwd, int cam_index, String RtspPath) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[About Connection]createFavorRtspDevice,ip:" + ip + ":" + cmd_port + ", camera_index:" + cam_index + ", web_port:" + httpport);
        long resultDeviceId;
        JSONObject initJSON = new JSONObject();
        try {

            initJSON.put("ip", ip);
            initJSON.put("command_port", cmd_port);
            initJSON.put("http_port", httpport);
            initJSON.put("rtsp_port", rtsp_port);
            initJSON.put("username", userName);
            initJSON.put("password", pwd);
            initJSON.put("camera_index", cam_index);
            initJSON.put("rtsp_path", RtspPath);
            initJSON.put("buffering_time_ms", 0);
            initJSON.put("uuid", UUID.randomUUID().toString());


            resultDeviceId = geoLib.createFavorDevice(initJSON.toString());

        } catch (JSONException e) {
            Log.e(TAG, "createFavorDevice失敗!!");
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }


    /**
     * 建立favor裝置
     *
     * @param ip           遠端ip
     * @param cmd_port     遠端port
     * @param http_port    遠端port
     * @param user_name    遠端user_name
     * @param user_pwd     遠端user_pwd
     * @param cameraIndex  遠端channel選擇
     * @param hasConnected 是否曾經連過
     */
    public long createFavorDevice(GeolibObjectKey.ConnectionProtocolType connectionProtocolType, String ip, int cmd_port, int http_port, String user_name, String user_pwd, int cameraIndex, boolean hasConnected) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[About Connection]createFavorDevice, type:" + connectionProtocolType + ",ip:" + ip + ":" + cmd_port + ", camera_index:" + cameraIndex + ", web_port:" + http_port);
        long resultDeviceId;
        JSONObject initJSON = new JSONObject();
        try {
            initJSON.put("ip", ip);
            initJSON.put("command_port", cmd_port);
            initJSON.put("http_port", http_port);
            initJSON.put("username", user_name);
            initJSON.put("password", user_pwd);

            initJSON.put("camera_index", cameraIndex);
            initJSON.put("buffering_time_ms", 0);
            setConnectionTypeInfo(connectionProtocolType, initJSON);
            // Language and country joined by a dash, e.g. "en" and "US" give "en-US". An empty
            // country gives "en-".
            String deviceLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            initJSON.put("device_language", deviceLanguage);
            initJSON.put("uuid", UUID.randomUUID().toString());
            // "connect_type" is 1 only for a device never connected before. Otherwise the key is
            // left out entirely.
            if (!hasConnected) {
                initJSON.put("connect_type", 1);
            }
            resultDeviceId = geoLib.createFavorDevice(initJSON.toString());

        } catch (JSONException e) {
            Log.e(TAG, "createFavorDevice失敗!!");
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }

    public long createFavorMyGVcloudDevice(String qrcode, String password) {
        return geoLib.createFavorMyGVcloudDevice(qrcode, password);
    }

    @Override
    public void deviceAudioInfo_callBack_jni(long deviceId, int data_type, int sample_rate, int bytes_per_sample, int channel_mode, long data_size, byte[] data) {
        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            Log.d(TAG, String.format("deviceAudioInfo_callBack_jni()--- diviceId=%d ,data_type=%d,sample_rate=%d,bytes_per_sample=%d, channel_mode=%d , data_size=%d", deviceId, data_type, sample_rate, bytes_per_sample, channel_mode, data_size));
        }
        DeviceAudioInfoBean deviceAudioInfoBean = new DeviceAudioInfoBean();
        deviceAudioInfoBean.setBytes_per_sample(bytes_per_sample);
        deviceAudioInfoBean.setData(data);
        deviceAudioInfoBean.setData_size(data_size);
        deviceAudioInfoBean.setData_type(data_type);
        deviceAudioInfoBean.setDeviceId(deviceId);

        deviceAudioInfoBean.setSample_rate(sample_rate);
        deviceAudioInfoBean.setChannel_mode(channel_mode);
        for (final Handler handler : handlerList) {
            final Message message = Message.obtain(handler);
            Bundle bundle = new Bundle();
            if (handler instanceof GeoHandler) {
                GeoHandler geoHandler = (GeoHandler) handler;
                // Handlers of other classes, and GeoHandlers with a null deviceId, get audio from
                // every device. Only a GeoHandler bound to a different device is skipped. No
                // requestId check is done here.
                if (geoHandler.deviceId != null && geoHandler.deviceId.longValue() != deviceId) {
                    continue;
                }
            }
            // Every handler's bundle is given the same bean instance.
            bundle.putSerializable("deviceAudioInfoBean", deviceAudioInfoBean);
            // what=11 marks an audio frame; the payload is under "deviceAudioInfoBean".
            message.what = 11;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    public long createPlaybackCloudCenterDevice(GeolibObjectKey.ConnectionProtocolType relayTypeObject, GeolibObjectKey.RelayType relayType, String user_name, CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE hostType, String user_pwd, int camera_index, String qrcode, int port, int http_port) {
        long resultDeviceId;
        // Unlike the other factory methods, an empty qrcode throws instead of returning -1.
        if (TextUtils.isEmpty(qrcode)) {
            throw new RuntimeException("qrcode can't empty");
        }
        String relayIp;
        // With RAYSHARP_P2P_TUTK the qrcode is used as the address. Otherwise a relay host name is
        // built from it, so "ABC123" becomes "ABC123.ccrelay.mygvcloud.com".
        if (GeolibObjectKey.RelayType.RAYSHARP_P2P_TUTK == relayType) {
            relayIp = qrcode;
        } else {
            relayIp = qrcode + ".ccrelay.mygvcloud.com";
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ip", relayIp);
            jsonObject.put("command_port", port);
            // The view-log port is always the same as the command port here.
            jsonObject.put("viewlog_port", port);
            jsonObject.put("http_port", http_port);
            jsonObject.put("username", user_name);
            jsonObject.put("password", user_pwd);
            jsonObject.put("camera_index", camera_index);
            jsonObject.put("support_audio_playback_mp3", true);
            // Mapping uses enum identity, not getValue(). ACCESS_CONTROL_SERVER or a null hostType
            // sends no device_type, and the log line below is written even when SHOW_DEBUG_MSG is
            // off.
            if (hostType == CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_VMS_SERVER) {
                jsonObject.put("device_type", 605);
            } else if (hostType == CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_RECORDING_SERVER) {
                jsonObject.put("device_type", 600);
            } else if (hostType == CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_SNVR) {
                jsonObject.put("device_type", 1600);
            } else {
                Log.d(TAG, "no set hostType!! Because hosttype is " + hostType);
            }
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("use_replay", GeolibObjectKey.RelayType.convertToUseRelay(relayType));
            setConnectionTypeInfo(relayTypeObject, jsonObject);
            jsonObject.put("uuid", UUID.randomUUID().toString());
            resultDeviceId = geoLib.createPlaybackDevice(jsonObject.toString());
        } catch (JSONException e) {
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }


    public long createPlaybackCloudDevice(String ip, int cmd_port, int http_port, String user_name, String user_pwd, int cam_index, String qrCode, String em, String eu) {
        long resultDeviceId;

        JSONObject playbackObject = new JSONObject();
        try {

            playbackObject.put("ip", ip);
            playbackObject.put("command_port", cmd_port);
            playbackObject.put("http_port", http_port);
            playbackObject.put("username", user_name);
            playbackObject.put("password", user_pwd);
            playbackObject.put("camera_index", cam_index);
            playbackObject.put("use_replay", 1);
            playbackObject.put("qrcode", qrCode);

            playbackObject.put("em", em);
            playbackObject.put("eu", eu);
            playbackObject.put("cloud_ID_Key_Auth", 1);
            // Also sent by createPlaybackDevice whenever deviceType and viewlog_port are given.
            playbackObject.put("device_type_query", false);

            playbackObject.put("uuid", UUID.randomUUID().toString());
            resultDeviceId = geoLib.createPlaybackDevice(playbackObject.toString());



        } catch (JSONException e) {
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }

    /***
     * 產生GVMSG favor device
     * */
    public long createGvMsgFavorDevice(String quality_user_ip, String quality_user_type, String lastPwd, String quality_camera_type, String quality_camera_mac, int quality_camera_httpserver, String decideConnectType) {
        return geoLib.createGvMsgFavorDevice(quality_user_ip, quality_user_type, lastPwd, quality_camera_type, quality_camera_mac, quality_camera_httpserver, decideConnectType);
    }

    /**
     * 產生GVVSM Favor device
     */
    public long createGvVSMFavorDevice(String vms_ip, String server_host_key) {
        return geoLib.createGvVSMFavorDevice(vms_ip, server_host_key);
    }
    public long createPlaybackDevice(GeolibObjectKey.ConnectionProtocolType connectionTypeInfoBean, String ip, int cmd_port, int http_port, String userName, String userPwd, int cameraIndex, Integer deviceType, Integer viewlog_port) {
        long resultDeviceId;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("ip", ip);
            jsonObject.put("command_port", cmd_port);
            jsonObject.put("http_port", http_port);
            jsonObject.put("username", userName);
            jsonObject.put("password", userPwd);
            jsonObject.put("camera_index", cameraIndex);
            jsonObject.put("support_audio_playback_mp3", true);
            setConnectionTypeInfo(connectionTypeInfoBean, jsonObject);
            // The three keys go in only when both deviceType and viewlog_port are non-null. If
            // only one is given, neither is sent.
            if (deviceType != null && viewlog_port != null) {
                jsonObject.put("device_type", deviceType);
                jsonObject.put("viewlog_port", viewlog_port);
                jsonObject.put("device_type_query", false);
            }
            jsonObject.put("uuid", UUID.randomUUID().toString());
            resultDeviceId = geoLib.createPlaybackDevice(jsonObject.toString());
        } catch (JSONException e) {
            resultDeviceId = -1;
            e.printStackTrace();
        }
        return resultDeviceId;
    }
}
