package tw.com.quarotor.android;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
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
 * the relay look-ups. Callbacks come on the stand-in's own thread "GeoLib". Cloud, message and VSM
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

    private static volatile GeoLibCallbacklistener listener;

    public static void setGeoLibCallbacklistener(GeoLibCallbacklistener l) { listener = l; }

    public GeoLib() { }

    // ---- lifecycle
    public boolean libInit(String cfgJson) { return true; }
    public void shutdown() { }
    public void writeJniDebugLogs() { }
    public String getNativeLibVersion() { return "stand-in"; }
    public void setMaxTotalImageLength(int maxTotalImageLength) { }
    public void setOpenglMaxTextureSize(int openglMaxTextureSize) { }
    public Object allocNativeBuffer(long bufferSize) { return new byte[(int) bufferSize]; }
    public void freeNativeBuffer(Object buffer) { }

    // ---- live devices
    public long createFavorDevice(String attrJson) { return -1; }
    public long createFavorMyGVcloudDevice(String qrcode, String password) { return -1; }
    public long createGvMsgFavorDevice(String userIp, String userType, String password, String cameraType, String cameraMac, int cameraHttpPort, String connectType) { return -1; }
    public long createGvVSMFavorDevice(String vmsIp, String serverHostKey) { return -1; }
    public String retrieveFavorDevice(long deviceId) { return null; }
    public boolean modifyDeviceAttributes(long deviceId, String attrJson) { return false; }
    public boolean modifyDeviceBehavior(long deviceId, String behaviorJson) { return false; }
    public boolean prepareExtraDataForDevice(long deviceId, String extraJson) { return false; }
    public boolean connect(long deviceId, String json) { return false; }
    public boolean disconnect(long deviceId) { return false; }
    public void setVisibleLiveView(long[] deviceIds) { }
    public boolean sendDeviceCommmand(long deviceId, String json) { return false; }
    public void sendAudioData(long deviceId, int type, byte[] data, long blockTime) { }
    public long queryDevice(String connJson, String moreQueryJson) { return -1; }
    public boolean changeDeviceHostName(String ip, int port, String oldHostName, String user, String password, String newHostName) { return false; }
    public boolean changeDeviceIp(String mac, int mcastPort, String oldIp, String hostName, String password, String newIp, String subnetMask, String gateway, String dns) { return false; }

    // ---- LAN search
    public long startSearch(String companyName, int gsType, String accountName, String passWord, int searchType, String lang) { return -1; }
    public void stopSearch(long searchId) { }

    // ---- playback
    public long createPlaybackDevice(String attrJson) { return -1; }
    public String retrieveFavorPlaybackDevice(long rpbDeviceId) { return null; }
    public boolean modifyPlaybackDevice(long rpbDeviceId, String attrJson) { return false; }
    public boolean removePlaybackDevice(long rpbDeviceId) { return false; }
    public boolean sendFavorDevicesPlaybackRequest(long rpbDeviceId, String requestJson) { return false; }
    public String sendFavorDevicesGetDataRequest(long deviceId, String requestJson) { return null; }

    // ---- relay, auth service, cloud and message servers
    public long sendDeviceHttpCommmand(long deviceId, String json) { return -1; }
    public long sendDeviceHttpCommmandV2(String json) { return -1; }
    public boolean getAuthServerDeviceData(String json) { return false; }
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
    public long getRelayServerIP(long deviceId, String mac) { return -1; }
    public String loginMyGVcloud(String restApiUrl, String tokenRequest, String opensslCaFile) { return null; }
    public String logoutMyGVcloud(String restApiUrl, String tokenRequest) { return null; }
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
