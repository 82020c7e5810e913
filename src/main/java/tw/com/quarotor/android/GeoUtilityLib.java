package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import tw.com.quarotor.android.myfuture.MyFuture;
import tw.com.quarotor.android.uniview.UniViewApiHelper;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.utils.AutoReconnectManagement;
import android.util.JsonReader;
import android.util.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONArray;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudVsmHostStatusInfoBean;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import tw.com.quarotor.android.bean.AuthServerDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoLicenseInfoBean;
import tw.com.quarotor.android.bean.DeviceAudioInfoBean;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;
import tw.com.quarotor.android.bean.CloudVsmCameraInfoBean;
import tw.com.quarotor.android.bean.CloudDeviceExtraStatusBean;
import tw.com.quarotor.android.bean.CloudDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.AV_ORIENTATION;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.MonitorScheInfo;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.ResolutionOps;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.WEEK_DAY;
import tw.com.quarotor.android.bean.MobileNotifyConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.StringReader;
import tw.com.quarotor.android.bean.CloudCamGroupInfoBean;
import tw.com.quarotor.android.bean.CloudVsmHostNotificationStatusInfoBean;
import tw.com.quarotor.android.bean.MobileDeviceInfo;
import tw.com.quarotor.android.bean.NotificationInfoBean;
import android.net.Uri;
import java.io.Serializable;
import java.util.Iterator;
import tw.com.quarotor.android.bean.CloudDeivceRelayServerInfo;
import tw.com.quarotor.android.bean.CloudDeviceOnlineStatusBean;
import tw.com.quarotor.android.bean.CloudVsmPurchasableProductInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.android.bean.QueryDeviceHddBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbPathHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbSettingBean;
import tw.com.quarotor.android.bean.EventInfoBean;
import tw.com.quarotor.android.bean.QueryStatisticDataSelectedDeviceBean;
import tw.com.quarotor.android.bean.QueryStatisticDataSelectedDeviceBean_v2;
import tw.com.quarotor.android.bean.QueryStatisticsDataInfoBean;
import java.util.Calendar;
import tw.com.quarotor.android.bean.CloudVsmReceiptResponseInfoBean;
import tw.com.quarotor.android.bean.VerifyAuthTokenResponseInfoBean;

/**
 * Abstract base that implements GeoLib.GeoLibCallbacklistener. The library handles geoLib,
 * uniViewApiHelper, handlerList and mDeviceIdVisibleSet are static, so every instance and subclass
 * shares one copy of each.
 */
public abstract class GeoUtilityLib  implements GeoLib.GeoLibCallbacklistener
{

    // <editor-fold defaultstate="collapsed" desc="Constant values for Cloud Server HTTP API">
	protected static boolean IS_USE_STAGING_CLOUD_SERVER = false; // 是否使用Staging Server
    // </editor-fold>

	//------argument constant value
	public static final int IMAGE_DATA_TYPE_YUV = 1;
    /**
     * The two image data types must keep distinct values, since a caller passes one int to choose
     * between them.
     */
    public static final int IMAGE_DATA_TYPE_RAW_DATA = 2;

    // <editor-fold defaultstate="collapsed" desc="Caback Handler message">
	//----- 韌體create會call
	public static final int MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_FOUND_DEVICE = 1;
	/**
	 * Codes 3 and 6 are unused in this block. A new code must not repeat any value in this list,
	 * because two equal codes could not be told apart by a receiver switching on them.
	 */
	public static final int MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_STOP_SEARCH = 2;
	
	public static final int MESSAGE_WHAT_CALL_BACK_DEVICE_CONNECT_RESULT = 4;
	public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_DOWNLOAD_RPB_EVENT = 5;
	public static final int MESSAGE_WHAT_CALL_BACK_DEVICE_DISCONNECT_RESULT = 7;
	public static final int MESSAGE_WHAT_CALL_BACK_DEVICE_EVENTINFO = 8;
	
	public static final int MESSAGE_WHAT_CALL_BACK_SHOW_IMAGE_DATA_USAGE = 9;
	public static final int MESSAGE_WHAT_CALL_BACK_IMAGE_DATA_USAGE_IS_FULL = 10;
	public static final int MESSAGE_WHAT_CALL_BACK_DEVICE_AUDIO_INFO = 11;

    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_GET_LIST_INFO_SUCCESS = 12;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_GET_LIST_INFO_FAILED = 13;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_GET_LIST_HOUR_COUNT_INFO = 14;

    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_GET_IMAGE_INFO_FAILED = 15;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_CLOSEPLAYBACK = 16;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_ERROR_RESPONSE = 17;

    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_RETURN_FILE_URL = 18;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_RETURN_PREVIEW_IMAGE_URL = 19;
    public static final int MESSAGE_WHAT_CALL_BACK_PLAYBACK_QUERY_HEATMAP_RESPONSE = 20;

    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT = 21;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_HDD_RESULT = 22;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_SMB_HOSTS_RESULT = 23;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_SMB_PATH_HOSTS_RESULT = 24;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_GET_SMB_SETTING_RESULT = 25;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_SET_SMB_SETTING_RESULT = 26;

    public static final int MESSAGE_WHAT_CALL_BACK_REQUEST_AUTH_SERVER_DATA = 27;

    //----- GVMygvcamAPI Message
    public static final int MESSAGE_WHAT_CALL_BACK_GET_CAMERALIST_FROM_MYGVCLOUD = 30;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_CLOUD_DEVICE_CONFIG_INFO = 31;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_CONFIG_INFO = 32;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_MOBILE_NOTIFY_MANAGER = 33;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_GET_RELAYSERVER_IP = 34;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_GET_ONLINE_STATUS = 35;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_CLOUD_CAM_WIFI_SETUP = 36;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_GET_CLOUDCAM_FW_VERSION = 37;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_REMOVE_CAMERA = 38;
    public static final int MESSAGE_WHAT_CALL_BACK_REGISTER_MYGVCLOUD = 39;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_AUTHSERVER_TOKEN = 40;
    public static final int MESSAGE_WHAT_CALL_BACK_REGISTER_MOBILE_DEVICE_TO_GVMESSAGE_SERVER = 41;
    public static final int MESSAGE_WHAT_CALL_BACK_UNREGISTER_MOBILE_DEVICE_TO_GVMESSAGE_SERVER = 42;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_MOBILE_DEVICE_INFO_FROM_MSG_SERVER = 43;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_NOTIFICATION_UNREAD_INFO_FROM_MSG_SERVER = 44;
    public static final int MESSAGE_WHAT_CALL_BACK_UPDATE_NOTIFICATION_STATUS_TO_READ_FROM_MSG_SERVER = 45;
    public static final int MESSAGE_WHAT_CALL_BACK_BATCH_UPDATE_NOTIFICATION_STATUS_TO_READ_FROM_MSG_SERVER = 46; 
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_STATISTICS_DATA_FROM_GVMSG_SERVER = 47;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_HOST_LIST_FROM_VSM_SERVER = 50;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_HOST_STATUS_FROM_VSM_SERVER = 51;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_CAMERA_LIST_FROM_VSM_SERVER = 52;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_PURCHASEABLE_PRODUCT_INFO_FROM_VSM_SERVER = 53;
    public static final int MESSAGE_WHAT_CALL_BACK_SEND_RECEIPT_DATA_TO_VSM_SERVER = 54;
    public static final int MESSAGE_WHAT_CALL_BACK_QUERY_EVENT_LIST_FROM_VSM_SERVER = 55;
    public static final int MESSAGE_WHAT_CALL_BACK_VERIFY_AUTH_TOKEN_TO_VSM_SERVER = 56;
    public static final int MESSAGE_WHAT_CALL_BACK_UPDATE_NOTIFICATION_STATUS = 57;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_NOTIFICATION_STATUS = 58;
    public static final int MESSAGE_WHAT_CALL_BACK_GET_HOST_LIST_WITH_DETAIL_FROM_VSM_SERVER = 59;

    /**
     * Out of numeric order: 90 sits between 59 and 70. Check the whole list, not the neighbouring
     * lines, before picking a new code.
     */
    public static final int MESSAGE_WHAT_CALL_BACK_GET_GROUPLIST_FROM_MYGVCLOUD = 90;
    
    /**
     * 70 lies outside the 30 to 59 cloud range above.
     */
    public static final int MESSAGE_WHAT_CALL_BACK_HTTP_SERVER_REQUEST_SEND_LOGIN_INFO = 70;
    
    /**
     * 312 and 313 lie far above the other codes, so a scan of only the low range misses them.
     */
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_UPDATE_FW = 312;
    public static final int MESSAGE_WHAT_CALL_BACK_MODIFY_CLOUD_DEVICE_GET_UPDATE_FW_PROGRESS = 313;
    
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Callback Handler message bundle data key name">
	public static final String MESSAGE_BUNDLE_DATA_KEY_UPNPSEARCH = "upnpSearchResultBean";
	/**
	 * Bundle keys are matched by exact string, so changing any value here breaks every reader
	 * still using the old literal, spelling included.
	 */
	public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_PLAY_FILE_PATH = "input_filepath";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_PLAY_ID = "input_playId";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_PLAY_CURRENT_FRAME = "currentFramge";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_PLAY_TOTAL_FRAME = "totalFrame";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICE_CONNECT_RESULT = "deviceConnectResult";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICE_DISCONNECT_RESULT = "deviceDisconnectResult";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICEID = "deviceId";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICE_CONNECT_RESULT_INFO = "deviceConnectResultBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICE_EVENTINFO_EVENT_TYPE = "deviceEventInfoEventType";
    public static final String MESSAGE_BUNDLE_DATA_KEY_DEVICE_EVENTINFO_TIME_UTC = "deviceEventInfoTimeUTC";
    public static final String MESSAGE_BUNDLE_DATA_KEY_IMAGE = "deviceVideoInfoBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_AUDIO = "deviceAudioInfoBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_LIST_INFO = "playbackListInfoBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_JSON_STRING = "jsonString";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_JSON_STRING = "playBackJsonString";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_FILE_URL = "playBackFileUrl";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_FILE_LOC = "playBackFileLoc";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_LIST_REQUEST_QUERY_ID = "request_query_id";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_LIST_SESSION_FAILED = "session_failed";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_LIST_TOTAL_COUNT_IN_QUERY_INTERVAL = "totalCountInQueryInterval";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERYID = "queryId";
    public static final String MESSAGE_BUNDLE_DATA_KEY_SEARCHID = "searchId";
    public static final String MESSAGE_BUNDLE_DATA_KEY_PLAYBACK_QUERY_HEATMAP_RESPONSE_CODE = "playBackHeatMapResponseCode";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_INFO_LOGIN_RESULT = "queryLoginResult";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_RESULT = "queryResult";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_INFO_BEAN = "QueryDeviceInfoBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_HDD_BEAN = "QueryDeviceHddBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_SMB_HOSTS_BEAN = "QueryDeviceSmbHostsBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_SMB_PATH_HOSTS_BEAN = "QueryDeviceSmbPathHostsBean";
    public static final String MESSAGE_BUNDLE_DATA_KEY_QUERY_DEVICE_SMB_SETTING_BEAN = "QueryDeviceSmbSettingBean";
    // </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Callback Handler message bundle data key value name">
	public static final String MESSAGE_BUNDLE_DATA_KEY_GET_CAMERA_LIST_FROM_GVCLOUD_BEAN = "CloudDeviceBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_GET_CAMERA_LIST_EXTRA_STATUS_FROM_GVCLOUD_BEAN = "CloudDeviceStatusBean";

	/**
	 * These short keys are generic names, so a Bundle that carries them must not also reuse the
	 * same strings for other data.
	 */
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_CODE = "code";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_MSG_ID = "msg_id";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_ERR_ID = "err_id";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_MSG_STRING = "msg_str";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_MSG_ID_ENUM = "msg_id_enum";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_RESPONSE_RAWDATA = "responseRawData";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_REQUEST_RESULT_IS_SUCCESS = "requestResult";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_REQUEST_ID = "requestId";
	
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_403_DISPLAY_SERVER_TEXT = "display_server_text";


	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_CHECK_FW_MSG = "check_fw_callback_msg";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_CHECK_FW_VERSION = "check_fw_callback_version";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_CHECK_FW_VERSION_STR = "check_fw_callback_version_str";
//============================= json key
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_AUTH_SERVER_TOKEN_ID = "auth_server_tokenId";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_MOBILE_ID = "mobile_id";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_USER_TOKEN_ID = "user_tokenId";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_IS_AUTH_SUCCESS = "isAuthSuccess";

	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_ONLINE_STATUS_BEAN = "onlineStatusBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_RELAY_IP_BEAN = "relayServerBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_GET_UPDATE_FW_PROGRESS_VALUE = "progress_value";
	/**
	 * "state" is a bare key, so it collides with any other entry stored under the same name in one
	 * Bundle.
	 */
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_GET_UPDATE_FW_PROGRESS_STATE = "state";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_SETUP_WIFI_RESULT_CODE = "setup_wifi_result_code";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_CAMERA_LIST_VERSION = "CloudCamListVersion";
	
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_GROUP_LIST_INFO = "GroupListInfo";
	
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_CONFIG_INFO_BEAN = "CloudDeviceConfigBean";
	
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_MOBILE_INFO_BEAN = "mobileDeviceInfoBeanList";
	
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_HOST_NOTIFICATION_STATUS_LIST = "hostNotificationStatusList";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_NOTIFICATION_INFO_LIST_BEAN = "NotificationInfoBeanList";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_STATISTICS_INFO_LIST_BEAN = "StatisticsInfoBeanList";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_EVENT_INFO_BEAN = "EventInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_VERIFY_AUTHTOKEN_RESPONSE_INFO_BEAN = "VerifyAuthTokenResponseInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_BATCH_UPDATE_NOTIFICATION_STATUS_BEAN = "BatchUpdateNotificationStatusBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_HOST_STATUS_INFO_BEAN = "cloudVsmHostStatusInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_CAMERALIST_INFO_BEAN = "cloudVsmCameraInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_PURCHASABLE_PRODUCT_INFO_BEAN = "cloudVsmPurchasableProductInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_DEVICE_RECEIPT_RESPONSE_INFO_BEAN = "cloudVsmReceiptResponseInfoBean";
	public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_GET_HOSTLIST_INFO_BEAN = "cloudVsmDeviceInfoBeanList";

	public static final String MESSAGE_BUNDLE_DATA_KEY_AUTH_SERVER_DATA_RESULT = "authServerDataResult";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_SERVER_REQUEST_SEND_LOGIN_INFO_USERNAME = "http_server_request_login_info_username";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_SERVER_REQUEST_SEND_LOGIN_INFO_PASSWORD = "http_server_request_login_info_password";
	public static final String MESSAGE_BUNDLE_DATA_KEY_HTTP_SERVER_REQUEST_SEND_LOGIN_INFO_TIMESTAMP_MILLISECONDS = "http_server_request_login_info_timemilliseconds";

    public static final String MESSAGE_BUNDLE_DATA_KEY_CLOUD_GET_HOSTLIST_INFO_LICENSE_INFO_BEAN = "CloudVsmDeviceInfoLicenseInfoBean";
    
    // </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Constant values">

	public static final int DEFAULT_PTZ_SPEED = 3;


	/**
	 * A wait of 0 ms is the default for both video and audio.
	 */
	private static final int DEFAULT_STREAM_PLAYER_PARAM_VIDEO_WAIT_MSEC = 0; //Default 0
	private static final int DEFAULT_STREAM_PLAYER_PARAM_AUDIO_WAIT_MSEC = 0; //Default 0

	/**
	 * The skip-frame threshold also defaults to 0.
	 */
	private static final int DEFAULT_STREAM_PLAYER_PARAM_SKIP_FRAME_THRESHOLD = 0;
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Variable">

	/**
	 * Starts null and is shared statically, so code reading it must handle the case where no
	 * instance has set it yet.
	 */
	protected static GeoLib geoLib = null;
    // <editor-fold defaultstate="collapsed" desc="IO error detect map">
    //</editor-fold>
    // <editor-fold defaultstate="collapsed" desc="deviceIdVisibleSet">
	// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Blocking Request">

    private static final String TAG = GeoUtilityLib.class.getSimpleName();
    public final String GV_ONVIF_URI = "/onvif/device_service";
    protected Gson gson = new Gson();
    protected static List<Handler> handlerList = new CopyOnWriteArrayList<>();
    private MyBlockingHandler myBlockingHandler;
    private AutoReconnectManagement autoReconnectManagement;

    protected static final Set<Long> mDeviceIdVisibleSet = new CopyOnWriteArraySet<>();

    private final int MASK_GRID_LENGTH = 32;
    private ExecutorService reconnectThreadPool = Executors.newFixedThreadPool(2);
    private ExecutorService connectThreadPool = Executors.newFixedThreadPool(16);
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



/*
 * Holds the conversions from the server's JSON replies into the bean lists used by the rest of the
 * library.
 */


    //
    // transfer to class
    //

    private ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> transferToCloudVsmHostStatusInfoFromJsonString(JsonReader reader) throws IOException {

        // The reader must be positioned at a top-level array of host objects, and one bean is
        // returned per element in array order. An empty array gives an empty list. A token of the
        // wrong type (for example an object here) makes JsonReader throw IllegalStateException,
        // and the partial list is lost.
        reader.beginArray();
        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo>  list = new ArrayList<>();

        // If the same key appears twice inside one host object, the later value wins. For list
        // keys, the earlier list is replaced, not merged.
        while (reader.hasNext()){    // check more value
            reader.beginObject();

            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo instance = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo();

            while (reader.hasNext()){
                String name = reader.nextName();
                // Every key in this parser follows one pattern: a key whose value is JSON null
                // fails the peek check and falls through to skipValue, which consumes the null.
                // Null and missing fields therefore never call a setter, and the bean keeps its
                // default.
                if (name.equals("host_id") && reader.peek() != JsonToken.NULL ){
                    // The typed next* calls throw when the token does not fit. For example,
                    // nextBoolean on a string, or nextInt on 3.5 or on a value beyond the int
                    // range, throws, and that aborts the whole parse rather than skipping the
                    // field.
                    instance.setHostID(reader.nextString());

                } else if (name.equals("online") && reader.peek() != JsonToken.NULL ){
                    instance.setOnline(reader.nextBoolean());

                } else if (name.equals("license_info") && reader.peek() != JsonToken.NULL ){
                    // Only p1_expire_time and p1_param are read from license_info; every other
                    // license key is skipped whole.
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();

                        if (name2.equals("p1_expire_time") && reader.peek() != JsonToken.NULL) {
                            instance.setVipExpireTime(reader.nextLong());

                        } else if (name2.equals("p1_param") && reader.peek() != JsonToken.NULL) {
                            // p1_param is a nested object of its own, so it is opened and closed
                            // here inside the license_info loop.
                            reader.beginObject();

                            while (reader.hasNext()) {
                                String name3 = reader.nextName();
                                if (name3.equals("video_duration_sec") && reader.peek() != JsonToken.NULL) {
                                    instance.setVideoDurationSec(reader.nextLong());
                                } else {
                                    reader.skipValue();
                                }
                            }

                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if (name.equals("TimeZoneInfo") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        if (name2.equals("timezone_name") && reader.peek() != JsonToken.NULL) {
                            instance.setTimeZoneName(reader.nextString());


                        } else if (name2.equals("timezone_iana_id") && reader.peek() != JsonToken.NULL) {
                            instance.setTimeZoneIanaID(reader.nextString());

                        } else {
                            reader.skipValue();

                        }
                    }
                    reader.endObject();
                } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        // Every matched key under "status" is an array that its branch opens but
                        // leaves open, and the shared endArray after the if-chain closes it. Any
                        // new key added here must also open an array, or it must close its own
                        // value and continue like the unknown-key branch.
                        if (name2.equals("cameras") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            // A new list is built each time "cameras" is seen. A present but empty
                            // array stores an empty list, while a missing or null key leaves the
                            // camera list unset.
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo>   arrayList = new ArrayList<>();

                            while (reader.hasNext()) {
                                reader.beginObject();

                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo innerItems = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo();

                                while (reader.hasNext()) {
                                    String cameraName = reader.nextName();
                                    if (cameraName.equals("monitor_type") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setMonitorType(reader.nextString());
                                    } else if (cameraName.equals("index") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCameraIndex(reader.nextInt());
                                    } else if (cameraName.equals("name") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCameraName(reader.nextString());
                                    } else if (cameraName.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setIsConnected(reader.nextBoolean());
                                    } else if (cameraName.equals("monitor_enabled") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setMonitorEnabled(reader.nextBoolean());
                                    } else if (cameraName.equals("rec_status") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setRecStatus(reader.nextInt());
                                    } else if (cameraName.equals("recycle_keepday") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setRecycleKeepDays(reader.nextInt());
                                    } else if (cameraName.equals("counter_total_out") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterTotalOut(reader.nextInt());
                                    } else if (cameraName.equals("counter_total_in") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterTotalIn(reader.nextInt());
                                    } else if (cameraName.equals("counter_start_time") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterStartTime(reader.nextLong());
                                    } else if (cameraName.equals("camera_type") && reader.peek() != JsonToken.NULL) {
                                        // The raw int is mapped through CAMERA_TYPE.getEnum before
                                        // it is stored, so the bean keeps the enum rather than the
                                        // number.
                                        innerItems.setCameraTypeEnum(CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo.CAMERA_TYPE.getEnum(reader.nextInt()));
                                    } else {
                                        reader.skipValue();
                                    }
                                } // innerItems loop

                                // Adding before endObject is harmless because the inner loop has
                                // already consumed every field of this camera.
                                arrayList.add(innerItems);

                                reader.endObject();
                            }
                            instance.setCameraInfo(arrayList);
                        } else if (name2.equals("modules") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo> array2 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo inner2 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo();

                                while (reader.hasNext()) {
                                    String name3 = reader.nextName();
                                    if (name3.equals("index") && reader.peek() != JsonToken.NULL) {
                                        inner2.setModuleIndex(reader.nextInt());
                                    } else if (name3.equals("name") && reader.peek() != JsonToken.NULL) {
                                        inner2.setModuleName(reader.nextString());
                                    } else if (name3.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        inner2.setConnected(reader.nextBoolean());
                                    } else if (name3.equals("monitor_enabled") && reader.peek() != JsonToken.NULL) {
                                        inner2.setMonitorEnabled(reader.nextBoolean());
                                    } else if (name3.equals("toggle_mode") && reader.peek() != JsonToken.NULL) {
                                        inner2.setToggleMode(reader.nextInt());
                                    } else if (name3.equals("input") && reader.peek() != JsonToken.NULL) {
                                        // Inputs and outputs are parsed the same way: an array of
                                        // objects with only index and name kept. Each array is
                                        // opened and closed inside this branch, so it does not
                                        // rely on the shared endArray.
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo> array3 = new ArrayList<>();
                                        while (reader.hasNext()) {

                                            reader.beginObject();
                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo inner3 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo();

                                            while (reader.hasNext()) {
                                                String name4 = reader.nextName();

                                                if (name4.equals("index") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setInputIndex(reader.nextInt());
                                                } else if (name4.equals("name") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setInputName(reader.nextString());
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }

                                            reader.endObject();
                                            array3.add(inner3);
                                        }

                                        reader.endArray();

                                        inner2.setInputList(array3);

                                    } else if (name3.equals("output") && reader.peek() != JsonToken.NULL) {
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo> array3 = new ArrayList<>();
                                        while (reader.hasNext()) {
                                            reader.beginObject();


                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo inner3 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo();

                                            while (reader.hasNext()) {
                                                String name4 = reader.nextName();

                                                if (name4.equals("index") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setOutputIndex(reader.nextInt());
                                                } else if (name4.equals("name") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setOutputName(reader.nextString());
                                                } else {
                                                    reader.skipValue(); // 其他不需要的欄位
                                                }
                                            }

                                            reader.endObject();
                                            array3.add(inner3);
                                        }
                                        reader.endArray();

                                        inner2.setOutputList(array3);

                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                // The module is added whether or not any known key was present, so
                                // an empty object still yields a module with default values.
                                array2.add(inner2);
                                reader.endObject();

                            }
                            instance.setModuleInfo(array2);
                        } else if (name2.equals("storages") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo> array4 = new ArrayList<>();

                            while (reader.hasNext()) {
                                reader.beginObject();

                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo set4 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo();
                                while (reader.hasNext()) {
                                    String name5 = reader.nextName();
                                    if (name5.equals("drives") && reader.peek() != JsonToken.NULL) {
                                        // The drives array is closed inside this branch, because
                                        // it sits inside a storage object rather than directly
                                        // under "status".
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo> array5 = new ArrayList<>();

                                        while (reader.hasNext()) {
                                            reader.beginObject();
                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo set5 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo();

                                            while (reader.hasNext()) {
                                                String name6 = reader.nextName();
                                                if (name6.equals("type") && reader.peek() != JsonToken.NULL) {
                                                    set5.setDrivesType(reader.nextString());
                                                } else if (name6.equals("path") && reader.peek() != JsonToken.NULL) {
                                                    set5.setPath(reader.nextString());
                                                } else if (name6.equals("total_size_kb") && reader.peek() != JsonToken.NULL) {
                                                    // Sizes are read as long because kilobyte counts
                                                    // pass the int range quickly. For example, 4 TB is
                                                    // 4,294,967,296 KB, which is more than
                                                    // Integer.MAX_VALUE (2,147,483,647).
                                                    set5.setTotalSizeKB(reader.nextLong());
                                                } else if (name6.equals("free_size_kb") && reader.peek() != JsonToken.NULL) {
                                                    set5.setFreeSizeKb(reader.nextLong());
                                                } else if (name6.equals("connected") && reader.peek() != JsonToken.NULL) {
                                                    set5.setConnected(reader.nextBoolean());
                                                } else if (name6.equals("drive_full") && reader.peek() != JsonToken.NULL) {
                                                    set5.setDriveFull(reader.nextBoolean());
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }
                                            reader.endObject();
                                            array5.add(set5);
                                        }
                                        reader.endArray();

                                        set4.setDrives(array5);


                                    } else if (name5.equals("index") && reader.peek() != JsonToken.NULL) {
                                        set4.setStorageIndex(reader.nextInt());
                                    } else if (name5.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set4.setStorageName(reader.nextString());
                                    } else if (name5.equals("recycle_enabled") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycelEnabled(reader.nextBoolean());
                                    } else if (name5.equals("recycle_threshold_kb") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycleThresholdKB(reader.nextLong());
                                    } else if (name5.equals("recycle_keepday") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycleKeepday(reader.nextInt());
                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                array4.add(set4);
                                reader.endObject();
                            }

                            instance.setStorageInfo(array4);

                        } else if (name2.equals("pos") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo> array6 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo set = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo();

                                while (reader.hasNext()) {
                                    String name7 = reader.nextName();
                                    if (name7.equals("index") && reader.peek() != JsonToken.NULL) {
                                        set.setPosIndex(reader.nextInt());
                                    } else if (name7.equals("map_cam_index") && reader.peek() != JsonToken.NULL) {
                                        set.setMapCamIndex(reader.nextInt());
                                    } else if (name7.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set.setPosName(reader.nextString());
                                    } else if (name7.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        set.setIsConnected(reader.nextBoolean());
                                    } else if (name7.equals("trans_start_time") && reader.peek() != JsonToken.NULL) {
                                        set.setTransStartTime(reader.nextLong());
                                    } else if (name7.equals("trans_amount") && reader.peek() != JsonToken.NULL) {
                                        // The transaction amount is read as a double, so
                                        // fractional values are kept. The other numeric pos fields
                                        // are whole numbers.
                                        set.setTransAmount(reader.nextDouble());
                                    } else if (name7.equals("trans_count") && reader.peek() != JsonToken.NULL) {
                                        set.setTransCount(reader.nextInt());
                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                array6.add(set);
                                reader.endObject();
                            }
                            instance.setPostInfo(array6);
                        } else if (name2.equals("cms_device") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo> array7 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo set7 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo();
                                while (reader.hasNext()) {
                                    String name8 = reader.nextName();
                                    if (name8.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceName(reader.nextString());
                                    } else if (name8.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        set7.setConnected(reader.nextBoolean());
                                    } else if (name8.equals("type") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceType(reader.nextString());
                                    } else if (name8.equals("device_id") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceID(reader.nextString());
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                array7.add(set7);
                                reader.endObject();
                            }
                            instance.setCmsDeviceInfo(array7);
                        } else {
                            reader.skipValue();
                            // skipValue consumes the whole unknown value, including any nested
                            // array or object. This continue jumps past the shared endArray below,
                            // which would otherwise fail because no array is open at this point.
                            continue;
                        }
                        // closes the array opened by the matching branch above
                        reader.endArray();
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }

            list.add(instance);
            // The host is added only after its object has been fully read. Any exception before
            // this point drops the host along with the rest of the list.
            reader.endObject();
        }
        // This leaves the reader just past the outer array. The caller still owns the reader and
        // must close it.
        reader.endArray();

        return list;
    }

    /**
     * Parses a response object into one bean per device. Entries from host_list come first, then
     * the accepted entries from share_list, each group in array order. JSONException is thrown if
     * the string is not a JSON object or host_list is absent.
     */
    private ArrayList<CloudVsmDeviceInfoBean> transferToHostListFromJsonString(String string ) throws JSONException {
        ArrayList<CloudVsmDeviceInfoBean> list = new ArrayList<>();

        final JSONObject json = new JSONObject(string);
        final JSONArray array = json.getJSONArray("host_list");

        for (int i  = 0 ; i< array.length(); i++){
            CloudVsmDeviceInfoBean bean = new CloudVsmDeviceInfoBean();

            final JSONObject objectAtListZero = array.getJSONObject(i);

            // getString throws when any of the five keys is missing. One incomplete host_list
            // entry therefore fails the whole call, while share_list below tolerates missing keys.
            String host_id = objectAtListZero.getString("host_id");
            String hostName = objectAtListZero.getString("host_name");
            String hostType = objectAtListZero.getString("host_type");
            String service_id = objectAtListZero.getString("service_id");
            String deviceID = objectAtListZero.getString("device_id");


            bean.setDevice_id(deviceID);
            bean.setHost_id(host_id);
            bean.setHost_name(hostName);
            bean.setHost_type(hostType);
            bean.setService_id(service_id);

            list.add(bean);

        }


        final JSONArray share_list = json.optJSONArray("share_list");
        // share_list is optional. A missing or non-array value gives null here, and only the
        // host_list entries are returned.
        if (share_list != null && share_list.length() > 0 ) {


            for ( int i = 0 ; i< share_list.length(); i++ ){ // 迴圈看看share_list有沒有 更多device list
                CloudVsmDeviceInfoBean bean = new CloudVsmDeviceInfoBean();

                final JSONObject objectAtListZero = share_list.getJSONObject(i);

                // optString yields an empty string for a missing key, so shared beans can carry
                // empty ids and names instead of failing the parse.
                String host_id = objectAtListZero.optString("host_id");
                String hostName = objectAtListZero.optString("host_name");
                String hostType = objectAtListZero.optString("host_type");
                String service_id = objectAtListZero.optString("service_id");
                String deviceID = objectAtListZero.optString("device_id");

                bean.setDevice_id(deviceID);
                bean.setHost_id(host_id);
                bean.setHost_name(hostName);
                bean.setHost_type(hostType);
                bean.setService_id(service_id);

                final String share_original_user_name = objectAtListZero.optString("share_original_user_name");
                final String share_original_uid = objectAtListZero.optString("share_original_uid");
                final String share_original_hid = objectAtListZero.optString("share_original_hid");
                String share_original_user_email = objectAtListZero.optString("share_original_user_email");
                // optLong yields 0 when share_start_time is missing or not numeric.
                long share_start_time = objectAtListZero.optLong("share_start_time");

                bean.setShare_original_hid(share_original_hid);
                bean.setShare_original_uid(share_original_uid);
                bean.setShare_original_user_email(share_original_user_email);
                bean.setShare_original_user_name(share_original_user_name);
                bean.setShare_start_time(share_start_time);

                // optBoolean yields false when the key is missing or is not a boolean, so such an
                // entry is treated like an explicit false.
                Boolean permission_disable = objectAtListZero.optBoolean("permission_disable");

                // A shared host is kept only when permission_disable is true. Otherwise it is
                // logged and dropped, but its fields have already been read, so a bad entry costs
                // nothing beyond the warning.
                if (permission_disable != null && permission_disable){
                    list.add(bean);
                }else{
                    Log.w(TAG, "host_name:" + hostName +  " 為share, 但是 它的permission_disable value = false, 所以 不加入清單中...");
                }
            }
        }
        return list;
    }



/*
 * Base class that turns JSON callbacks from GeoLib into Handler messages. Each result goes to
 * every registered Handler as a Bundle, with message.what telling the kind of result apart.
 */

    /**
     * Adding the same Handler twice is ignored, so each Handler gets each broadcast once. The
     * logged result is false when the Handler was already present.
     */
    public void addToHandlerList(Handler handler) {
        boolean result = false;
        if (!handlerList.contains(handler)) {
            result = handlerList.add(handler);
        }
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "HandleSet_add_Result: " + result + ",handlerSet Size():" + handlerList.size());
        }
    }


    /**
     * Passes straight through to GeoLib; the boolean is whatever GeoLib returns.
     */
    public boolean changeDeviceHostName(String strIp,
                                        int nPort,
                                        String strOldHostName,
                                        String strGvAccountUsername,
                                        String strGvAccountPassword,
                                        String strNewHostName) {
        return geoLib.changeDeviceHostName(strIp,
                nPort,
                strOldHostName,
                strGvAccountUsername,
                strGvAccountPassword,
                strNewHostName);
    }

    public boolean changeDeviceIp(String strMac,
                                  int nMcastPort,
                                  String strOldIp,
                                  String strHostName,
                                  String strGvAccountPassword,
                                  String strNewIp,
                                  String strSubnetMask,
                                  String strGateway,
                                  String strDns) {
        return geoLib.changeDeviceIp(strMac,
                nMcastPort,
                strOldIp,
                strHostName,
                strGvAccountPassword,
                strNewIp,
                strSubnetMask,
                strGateway,
                strDns);
    }

    @Override
    public void auth_device_info_callBack_jni(String strCallBackData) {

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "auth_device_info_callBack_jni: " + strCallBackData);
        }
        // The bean is created before parsing and sent even if parsing fails. In that case
        // receivers may get a bean with only the connect result set, or nothing set. The host list
        // is only attached when the whole device list parsed.
        AuthServerDeviceInfoBean authServerDeviceInfoBean = new AuthServerDeviceInfoBean();
        try {
            List<AuthServerDeviceInfoBean.HostIfo> hostIfos = new ArrayList<>();
            JSONObject authServerDeviceInfoJsonObject = new JSONObject(strCallBackData);
            String strGeoAuthConnectResult = authServerDeviceInfoJsonObject.getString("geo_auth_connect_result");
            authServerDeviceInfoBean.setConnectResultEnum(AuthServerDeviceInfoBean.CONNECT_RESULT.convertToEnum(strGeoAuthConnectResult));
            JSONArray deviceListJsonArray = authServerDeviceInfoJsonObject.getJSONArray("geo_auth_device_list");
            for (int i = 0; i < deviceListJsonArray.length(); i++) {
                AuthServerDeviceInfoBean.HostIfo tempDeviceInfo = new AuthServerDeviceInfoBean.HostIfo();
                JSONObject deviceJsonObject = deviceListJsonArray.getJSONObject(i);
                String ip = deviceJsonObject.getString("geo_auth_callback_device_ip");
                String hostName = deviceJsonObject.getString("geo_auth_callback_device_name");
                int webPort = deviceJsonObject.getInt("geo_auth_callback_device_web_port");
                int mobileServerPort = deviceJsonObject.getInt("geo_auth_callback_device_mobilesvr_port");
                int deviceType = deviceJsonObject.getInt("geo_auth_callback_device_type");
                int viewLogPort = deviceJsonObject.getInt("geo_auth_callback_device_viewlog_port");
                List<AuthServerDeviceInfoBean.HostIfo.CameraInfo> cameraInfos = new ArrayList<>();
                JSONArray cameraInfoJsonArray = deviceJsonObject.getJSONArray("geo_auth_callback_camera_info");
                for (int j = 0; j < cameraInfoJsonArray.length(); j++) {
                    AuthServerDeviceInfoBean.HostIfo.CameraInfo tempCameraInfo = new AuthServerDeviceInfoBean.HostIfo.CameraInfo();
                    JSONObject cameraJsonObject = cameraInfoJsonArray.getJSONObject(j);
                    String cameraName = cameraJsonObject.getString("geo_auth_callback_camera_name");
                    int cameraIndex = cameraJsonObject.getInt("geo_auth_callback_camera_index");
                    tempCameraInfo.setCameraIndex(cameraIndex);
                    tempCameraInfo.setCameraName(cameraName);
                    cameraInfos.add(tempCameraInfo);
                }
                tempDeviceInfo.setIp(ip);
                tempDeviceInfo.setHostName(hostName);
                tempDeviceInfo.setWebPort(webPort);
                tempDeviceInfo.setMobileServerPort(mobileServerPort);
                tempDeviceInfo.setDeviceType(deviceType);
                tempDeviceInfo.setCameraInfos(cameraInfos);
                tempDeviceInfo.setViewLogPort(viewLogPort);
                hostIfos.add(tempDeviceInfo);
            }
            authServerDeviceInfoBean.setHostIfos(hostIfos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This broadcast goes to every Handler with no checkIsSkipHandle filter, because this
        // callback carries no request id.
        for (Handler handler : handlerList) {
            // Each Handler needs its own Message, since a Message can only be queued once.
            // obtain(handler) also sets that Handler as the target.
            final Message message = Message.obtain(handler);
            Bundle msgBundle = new Bundle();
            msgBundle.putSerializable("authServerDataResult", authServerDeviceInfoBean);
            message.what = 27;
            message.setData(msgBundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void batchUpdateNotificationStatusToReadInGvMsgServer_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "batchUpdateNotificationStatusToReadInGvMsgServer_callBack_jni=" + llRequestId + "," + strCallBackData);
        }
        // Defaults describe a failure, so handlers still get a message with code -1 and
        // requestResult false when the JSON cannot be parsed.
        boolean requestResult = false;
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            code = jsonObject.getInt("code");
            // Only HTTP-style code 200 counts as success; any other parsed code is passed on as
            // is, with requestResult false.
            requestResult = code == 200;
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
            requestResult = false;
        } finally {
            // Sending from finally means a reply goes out whether or not parsing threw a
            // JSONException.
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = null;
                msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putInt("code", code);
                msgBundle.putBoolean("requestResult", requestResult);
                message.what = 46;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }

        }
    }


    @Override
    public void cloudCamGetUpdateFwProgress_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "cloudCamGetUpdateFwProgress_callBack_jni:requestId=" + llRequestId + "," + strCallBackData);
        }
        boolean requestResult = false;
        int state = -1;
        int err_id = -1;
        int progress_value = -1;
        // A missing "success" field makes getBoolean throw, so requestResult stays false. Any code
        // other than 200 also leaves every value at -1.
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.optString("data");
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                err_id = dataJsonObject.optInt("err_id", -1);
                progress_value = dataJsonObject.optInt("progress_value", -1);
                state = dataJsonObject.optInt("state", -1);
                if (success_value) {
                    requestResult = true;
                } else {
                    requestResult = false;
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + llRequestId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = null;
                msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putBoolean("requestResult", requestResult);
                // The payload depends on the outcome. A failure carries only err_id; a success
                // carries only state and progress_value. Receivers must read the keys that match
                // requestResult.
                if (!requestResult) {
                    msgBundle.putInt("err_id", err_id);
                } else {
                    msgBundle.putInt("state", state);
                    msgBundle.putInt("progress_value", progress_value);
                }
                message.what = 313;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void cloudCamRemoveCamera_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "cloudCamRemoveCamera_callBack_jni:requestId=" + llRequestId + "," + strCallBackData);
        }
        boolean requestResult = false;
        int msg_id = -1;
        String msg_str = "";
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.optString("data");
            // msg_id and msg_str are filled whenever the code is 200, even when success is false.
            // They are always put in the bundle, as -1 and "" when not filled.
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                msg_id = dataJsonObject.optInt("msg_id", -1);
                msg_str = dataJsonObject.optString("msg", "");

                if (success_value) {
                    requestResult = true;
                } else {
                    requestResult = false;
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + llRequestId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Request-specific results skip Handlers that checkIsSkipHandle rejects for this
            // request id.
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putBoolean("requestResult", requestResult);
                msgBundle.putInt("msg_id", msg_id);
                msgBundle.putString("msg_str", msg_str);
                message.what = 38;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }
        }
    }


    //透過google id token 方式移除攝影機
    public long cloudCamRemoveCamera(long llRequestId, String mac, String google_id_token) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "remove_camera");
            rootJsonObject.put("google_id_token", google_id_token);
            rootJsonObject.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamRemoveCamera()_rootJsonObject!=null");
            }
            return -1;
        }
    }


    //透過使用者帳密方式移除攝影機
    public long cloudCamRemoveCamera(long llRequestId, String mac, String gvaccount_username, String gvaccount_password) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "remove_camera");
            rootJsonObject.put("gvaccount_username", gvaccount_username);
            rootJsonObject.put("gvaccount_password", gvaccount_password);
            rootJsonObject.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamRemoveCameraByGvAccount()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    //透過google id token 方式移除攝影機
    public long cloudCamRemoveCameraV2(String qrcode, String google_id_token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "remove_camera");
            jsonObject.put("google_id_token", google_id_token);
            jsonObject.put("mac", qrcode);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //透過使用者帳密方式移除攝影機
    public long cloudCamRemoveCameraV2(String qrcode, String gvaccount_username, String gvaccount_password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "remove_camera");
            jsonObject.put("gvaccount_username", gvaccount_username);
            jsonObject.put("gvaccount_password", gvaccount_password);
            jsonObject.put("mac", qrcode);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //取得韌體更新進度
    public long cloudCamGetUpdateFwProgress(long llRequestId) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "get_update_fw_progress");
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamGetUpdateFwProgress()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "". Any missing argument throws a
     * RuntimeException before anything is sent, rather than returning -1.
     */
    public long cloudCamGetUpdateFwProgressV2(String qrcode, String em, String eu) {
        if (TextUtils.isEmpty(qrcode) ||
                TextUtils.isEmpty(em) ||
                TextUtils.isEmpty(eu)
        ) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "get_update_fw_progress");
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long cloudCamUpdateFw(long llRequestId) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "update_fw");
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamUpdateFw()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    /**
     * Same argument check as cloudCamGetUpdateFwProgressV2: null or empty input throws instead of
     * returning -1.
     */
    public long cloudCamUpdateFwV2(String qrcode, String em, String eu) {
        if (TextUtils.isEmpty(qrcode) ||
                TextUtils.isEmpty(em) ||
                TextUtils.isEmpty(eu)
        ) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "update_fw");
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null when the string is not valid JSON or has no "license_info" object. Missing
     * fields inside it fall back to 0 through optInt and optLong.
     */
    private CloudVsmDeviceInfoLicenseInfoBean transferToLicenseInfoFromJsonString(String jsonString) {
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject license_info_obj = jsonObject.optJSONObject("license_info");
            if (license_info_obj == null) return cloudVsmDeviceInfoLicenseInfoBean;
            cloudVsmDeviceInfoLicenseInfoBean = new CloudVsmDeviceInfoLicenseInfoBean();
            //這是試用帳號 沒有值會回傳0
            Integer p2_demo = license_info_obj.optInt("p2_demo");
            //這是訂閱狀況 !!
            Integer p2_subscribed = license_info_obj.optInt("p2_subscribed");
            Long p2_expire_time = license_info_obj.optLong("p2_expire_time");

            Long p2_display_time = license_info_obj.optLong("p2_display_time");
            // Stays null when "p2_access_scope" is absent, so callers must handle a bean without
            // an access scope.
            CloudVsmDeviceInfoLicenseInfoBean.AccessScope accessScope = null;
            boolean isDemoValue = false;
            JSONObject p2_access_scope_json_obj = license_info_obj.optJSONObject("p2_access_scope");
            if (p2_access_scope_json_obj != null) {
                // A flag is true only for the exact value 1. A missing field reads as 0 and so as
                // false, for example "heatmap_query": 2 gives false.
                Boolean heatmap_query = p2_access_scope_json_obj.optInt("heatmap_query") == 1;
                Boolean dashboard_retail = p2_access_scope_json_obj.optInt("dashboard_retail") == 1;
                Boolean statistic_query = p2_access_scope_json_obj.optInt("statistic_query") == 1;
                Boolean pos_status = p2_access_scope_json_obj.optInt("pos_status") == 1;
                accessScope = new CloudVsmDeviceInfoLicenseInfoBean.AccessScope();
                accessScope.setHeatmapQuery(heatmap_query);
                accessScope.setDashboardRetail(dashboard_retail);
                accessScope.setStatisticQuery(statistic_query);
                accessScope.setPosStatus(pos_status);
            }

            if (p2_demo != null) {
                try {
                    isDemoValue = p2_demo == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // p2_subscribed is 0 when the field is missing, so the enum lookup gets 0 rather than
            // null in that case.
            CloudVsmDeviceInfoLicenseInfoBean.SUBSCRIBED_STATUS subscribed_status = CloudVsmDeviceInfoLicenseInfoBean.SUBSCRIBED_STATUS.getEnum(p2_subscribed);
            cloudVsmDeviceInfoLicenseInfoBean.setDemoAccount(isDemoValue);
            cloudVsmDeviceInfoLicenseInfoBean.setExpireTime(p2_expire_time);
            cloudVsmDeviceInfoLicenseInfoBean.setDisplayTime(p2_display_time);
            cloudVsmDeviceInfoLicenseInfoBean.setSubscribedStatusEnum(subscribed_status);
            cloudVsmDeviceInfoLicenseInfoBean.setAccessScope(accessScope);
            return cloudVsmDeviceInfoLicenseInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cloudVsmDeviceInfoLicenseInfoBean;
    }

    /**
     * Blocks for up to 15 seconds for the reply to requestId. A negative id returns null at once
     * without registering anything.
     */
    private Bundle waitBlockingRequest(long requestId) throws InterruptedException, ExecutionException, TimeoutException {
        if (requestId < 0) {
            return null;
        }
        Bundle result = null;
        MyFuture<Bundle> future = new MyFuture<>();
        // The future is registered before waiting so that a reply arriving during the wait can
        // find it by id.
        blockingFutureSparseArray.put(requestId, future);
        try {
            result = future.get(15, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } catch (InterruptedException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } catch (TimeoutException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } finally {
            // The entry is always removed, whether the wait succeeded or failed, so a late reply
            // for this id finds no future.
            synchronized (blockingRequestLocker) {
                blockingFutureSparseArray.remove(requestId);
            }
        }
        return result;
    }

    /**
     * Adding an id already in the set leaves the set unchanged, but the native side is still
     * notified.
     */
    protected void addVisibleLiveView(long deviceId) {
        // The notify runs while the set lock is held, so another add or change through this lock
        // cannot happen during the notify.
        synchronized (mDeviceIdVisibleSet) {
            mDeviceIdVisibleSet.add(deviceId);
            notifyJNIMapChange(mDeviceIdVisibleSet);
        }
    }

    public Object allocNativeBuffer(long bufferSize) {
        return geoLib.allocNativeBuffer(bufferSize);
    }

    public long batchUpdateNotificationStatusToReadInGvMsgServer(long userId, int batchUpdateType, String markIdInfoJsonArrayString) {
        return 0;
    }

/*
 * 有提供快速建立設備的方法 需實作GeoLibCallbacklistener<br>
 * 產生連線等等...
 */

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

/*
 * Base for libraries built on GeoLib. It receives GeoLib's native callbacks and turns them into
 * Handler messages, or into direct live-data callbacks, for the handlers in handlerList.
 */

    @Override
    public void deviceVideoInfo_callBack_jni_rawData(long device_id,
                                                     long receive_milli_secs,
                                                     long wait_for_decode_milli_secs,
                                                     long wait_for_render_milli_secs,
                                                     long decode_milli_secs,
                                                     float fps,
                                                     int width,
                                                     int height,
                                                     int key_frame,
                                                     int serial_no,
                                                     int source_type,
                                                     long rawdata_size,
                                                     byte[] data_rawdata,
                                                     double timestampSec,
                                                     int videoTransRotation,
                                                     String blackPrivacyMaskInfoJSON,
                                                     String brownPrivacyMaskInfoJSON,
                                                     String textOverlapInfoJSON,
                                                     String pvdInfoJSON) {
        // The cast truncates toward zero, e.g. 12.3456 s becomes 12345 ms, so any sub-millisecond
        // part is dropped.
        long timestamp = (long) (timestampSec * 1000.0);//傳入時為秒，轉為ms

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            Log.d(TAG, "deviceVideoInfo_callBack_jni_rawData:" + device_id + ",timestamp:" + timestamp);
        }

        DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean = new DeviceVideoInfoRawDataBean();
        // Raw frames are tagged 2 and YUV frames 1, which lets receivers tell the bean kind by
        // this value.
        deviceVideoInfoRawDataBean.setDataType(2);
        deviceVideoInfoRawDataBean.setData_raw(data_rawdata);
        deviceVideoInfoRawDataBean.setDecode_milli_secs(decode_milli_secs);
        deviceVideoInfoRawDataBean.setDeviceId(device_id);
        deviceVideoInfoRawDataBean.setHeight(height);
        deviceVideoInfoRawDataBean.setWidth(width);
        deviceVideoInfoRawDataBean.setKeyframe(key_frame);
        deviceVideoInfoRawDataBean.setRawdata_size(rawdata_size);
        deviceVideoInfoRawDataBean.setReceive_milli_secs(receive_milli_secs);
        deviceVideoInfoRawDataBean.setSerial_no(serial_no);
        deviceVideoInfoRawDataBean.setWait_for_decode_milli_secs(wait_for_decode_milli_secs);
        deviceVideoInfoRawDataBean.setWait_for_render_milli_secs(wait_for_render_milli_secs);
        deviceVideoInfoRawDataBean.setDataTimestamp(timestamp);
        deviceVideoInfoRawDataBean.setRotation(videoTransRotation);
        deviceVideoInfoRawDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_type));

        //解析遮罩與文字疊加資訊

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        // A null or empty string leaves an empty list, so the bean never receives a null mask or
        // overlay list.
        if (blackPrivacyMaskInfoJSON != null && !blackPrivacyMaskInfoJSON.equals("")) {
            // Any failure, such as a missing key or a non-numeric value, ends the loop. Masks
            // added before the bad entry stay in the list, and the frame is still delivered.
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(blackPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    blackPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (brownPrivacyMaskInfoJSON != null && !brownPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(brownPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    brownPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfos = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
        if (textOverlapInfoJSON != null && !textOverlapInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(textOverlapInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int left = jsonobject.getInt("textoverlap_left");
                    int right = jsonobject.getInt("textoverlap_right");
                    int top = jsonobject.getInt("textoverlap_top");
                    int bottom = jsonobject.getInt("textoverlap_bottom");
                    String text = jsonobject.getString("textoverlap_text");

                    DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                    textOverlapInfo.setBottom(bottom);
                    textOverlapInfo.setLeft(left);
                    textOverlapInfo.setRight(right);
                    textOverlapInfo.setTop(top);
                    textOverlapInfo.setText(text);
                    textOverlapInfos.add(textOverlapInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdInfoJSON);

        deviceVideoInfoRawDataBean.setBlackPrivacyMaskInfo(blackPrivacyMaskInfos);
        deviceVideoInfoRawDataBean.setBrownPrivacyMaskInfo(brownPrivacyMaskInfos);
        deviceVideoInfoRawDataBean.setTextOverlapInfo(textOverlapInfos);
        deviceVideoInfoRawDataBean.setPvdInfo(pvdInfo);


        // Only GeoHandler instances get frames, so other handlers in the list are never sent
        // video. A GeoHandler with a null deviceId receives frames from every device.
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
                //有設定回呼時才傳遞影像資料
                if (((GeoHandler) handler).mLiveDataCallBackFunction != null) {
                    ((GeoHandler) handler).mLiveDataCallBackFunction.liveVideoRawData_callBack(deviceVideoInfoRawDataBean);
                }
            }
        }
    }//end of deviceVideoInfo_callBack_jni_rawData

    @Override
    public void deviceVideoInfo_callBack_jni_yuvData(long device_id,
                                                     long receive_milli_secs,
                                                     long wait_for_decode_milli_secs,
                                                     long wait_for_render_milli_secs,
                                                     long decode_milli_secs,
                                                     int source_type,
                                                     int height_y,
                                                     int width_y,
                                                     int height_uv,
                                                     int width_uv,
                                                     byte[] raw_y,
                                                     byte[] raw_u,
                                                     byte[] raw_v,
                                                     double timestampSec,
                                                     boolean videoResized,
                                                     float videoDecodeFPS,
                                                     float videoDropFPS,
                                                     float videoRecvFPS,
                                                     int videoTransRotation,
                                                     String blackPrivacyMaskInfoJSON,
                                                     String brownPrivacyMaskInfoJSON,
                                                     String textOverlapInfoJSON,
                                                     String pvdInfoJSON,
                                                     int origin_width,
                                                     int origin_height,
                                                     boolean useHardwareAcceleration,
                                                     int ffmpegPixFormat) {
        long timestamp = (long) (timestampSec * 1000.0);//傳入時為秒，轉為ms

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            Log.d(TAG, "deviceVideoInfo_callBack_jni_yuvData:deviceid:" + device_id + ",timestamp:" + timestamp + ",rotation:" + videoTransRotation);
        }

        DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = new DeviceVideoInfoYUVDataBean();
        // Tagged 1 to set it apart from raw frames, which use 2.
        deviceVideoInfoYUVDataBean.setDataType(1);

        deviceVideoInfoYUVDataBean.setReceive_milli_secs(receive_milli_secs);
        deviceVideoInfoYUVDataBean.setWait_for_decode_milli_secs(wait_for_decode_milli_secs);
        deviceVideoInfoYUVDataBean.setWait_for_render_milli_secs(wait_for_render_milli_secs);
        deviceVideoInfoYUVDataBean.setDecode_milli_secs(decode_milli_secs);
        deviceVideoInfoYUVDataBean.setDeviceId(device_id);
        deviceVideoInfoYUVDataBean.setHeight_y(height_y);
        deviceVideoInfoYUVDataBean.setWidth_y(width_y);
        deviceVideoInfoYUVDataBean.setHeight_uv(height_uv);
        deviceVideoInfoYUVDataBean.setWidth_uv(width_uv);

        deviceVideoInfoYUVDataBean.setData_y(raw_y);
        deviceVideoInfoYUVDataBean.setData_u(raw_u);
        deviceVideoInfoYUVDataBean.setData_v(raw_v);
        deviceVideoInfoYUVDataBean.setDataTimestamp(timestamp);
        deviceVideoInfoYUVDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_type));
        deviceVideoInfoYUVDataBean.setResized(videoResized);
        deviceVideoInfoYUVDataBean.setRotation(videoTransRotation);
        deviceVideoInfoYUVDataBean.setDrop_fps(videoDropFPS);
        deviceVideoInfoYUVDataBean.setDecode_fps(videoDecodeFPS);
        deviceVideoInfoYUVDataBean.setRecv_fps(videoRecvFPS);
        deviceVideoInfoYUVDataBean.setOrigin_width(origin_width);
        deviceVideoInfoYUVDataBean.setOrigin_height(origin_height);

        //解析遮罩與文字疊加資訊
        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (blackPrivacyMaskInfoJSON != null && !blackPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(blackPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    blackPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (brownPrivacyMaskInfoJSON != null && !brownPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(brownPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    brownPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfos = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
        if (textOverlapInfoJSON != null && !textOverlapInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(textOverlapInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int left = jsonobject.getInt("textoverlap_left");
                    int right = jsonobject.getInt("textoverlap_right");
                    int top = jsonobject.getInt("textoverlap_top");
                    int bottom = jsonobject.getInt("textoverlap_bottom");
                    String text = jsonobject.getString("textoverlap_text");

                    DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                    textOverlapInfo.setBottom(bottom);
                    textOverlapInfo.setLeft(left);
                    textOverlapInfo.setRight(right);
                    textOverlapInfo.setTop(top);
                    textOverlapInfo.setText(text);
                    textOverlapInfos.add(textOverlapInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdInfoJSON);
        deviceVideoInfoYUVDataBean.setBlackPrivacyMaskInfo(blackPrivacyMaskInfos);
        deviceVideoInfoYUVDataBean.setBrownPrivacyMaskInfo(brownPrivacyMaskInfos);
        deviceVideoInfoYUVDataBean.setTextOverlapInfo(textOverlapInfos);
        deviceVideoInfoYUVDataBean.setPvdInfo(pvdInfo);
        deviceVideoInfoYUVDataBean.setUseHardwareAcceleration(useHardwareAcceleration);
        // Maps the ffmpeg pixel format code to the bean's enum, so receivers read the planes by
        // that format.
        deviceVideoInfoYUVDataBean.setYuvImageFormatEnum(DeviceVideoInfoYUVDataBean.YUV_IMAGE_FORMAT.getEnumFromFFMpegPixFormat(ffmpegPixFormat));

        // The same routing as for raw frames applies. Only GeoHandler instances with a matching or
        // null deviceId and a set callback see this bean, and it is called on this thread.
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
                //有設定回呼時才傳遞影像資料
                if (((GeoHandler) handler).mLiveDataCallBackFunction != null) {
                    ((GeoHandler) handler).mLiveDataCallBackFunction.liveVideoYuvData_callBack(deviceVideoInfoYUVDataBean);
                }
            }
        }
    }//end of deviceVideoInfo_callBack_jni_yuvData


    /**
     * Routes a connect result to handlers as a what = 4 message. Unlike video, handlers that are
     * not GeoHandler get every device's result. Malformed JSON, or JSON without connection_result,
     * sends nothing.
     */
    @Override
    public void deviceConnectResult_callBack_jni(long device_id, String json) {//登入結果callback
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "deviceConnectResult_callBack_jni_deviceId =" + device_id + "," + json);
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("connection_result")) {
                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connectionResult = GeolibObjectKey.conversion_device_connect_result(jsonObject.getInt("connection_result"));
                if (connectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                    // When the bean cannot be built, no handler is told about the successful
                    // connection.
                    DeviceConnectResultBean loginResultBean = transferToLoginResultBeanFromJsonString(device_id, json);
                    if (loginResultBean != null) {
                        if (SHOW_DEBUG_MSG)
                            Log.d(TAG, "deviceConnectResult_callBack_jni_Login success!!!deviceId =" + device_id);
                        for (Handler handler : handlerList) {
                            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                            if (handler instanceof GeoHandler) {
                                //handler有指定deviceId且與此device不一致時略過
                                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                                    continue;
                                }
                            }
                            Message m = Message.obtain(handler);
                            //使用Bundle裝載資料
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("deviceId", device_id);
                            bundle1.putInt("deviceConnectResult", connectionResult.value());
                            bundle1.putString("jsonString", json);
                            // Only the success message carries this key. A failure message with
                            // the same what has just deviceId, deviceConnectResult and jsonString,
                            // so receivers must allow this key to be absent.
                            bundle1.putSerializable("deviceConnectResultBean", loginResultBean);
                            m.what = 4;
                            m.setData(bundle1);

                            if (handler != null)//避免參考已經被釋放
                                handler.sendMessage(m);
                        }
                    } else if (SHOW_DEBUG_MSG)
                        Log.w(TAG, "deviceConnectResult_callBack_jni_Get Login result not success!!!");

                } else {
                    if (SHOW_DEBUG_MSG)
                        Log.d(TAG, "deviceConnectResult_callBack_jni_Login failed!!!deviceId =" + device_id);
                    for (Handler handler : handlerList) {
                        //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                        if (handler instanceof GeoHandler) {
                            //handler有指定deviceId且與此device不一致時略過
                            if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                                continue;
                            }
                        }
                        Message m = Message.obtain(handler);
                        //使用Bundle裝載資料
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("deviceId", device_id);
                        bundle1.putInt("deviceConnectResult", connectionResult.value());
                        bundle1.putString("jsonString", json);
                        m.what = 4;
                        m.setData(bundle1);
                        if (handler != null)//避免參考已經被釋放
                            handler.sendMessage(m);
                    }
                    // Runs after the failure messages are queued, on the executor rather than on
                    // the callback thread. Errors are only printed, so a failed lookup leaves the
                    // device as it was.
                    reconnectThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //取出裝置資訊,若為UniView協定則重新準備其介接資料
                                String deviceInfoString = geoLib.retrieveFavorDevice(device_id);
                                JSONObject connectInfo = new JSONObject(deviceInfoString);
                                // A missing protocol field reads as 0 and skips the
                                // re-preparation.
                                int protocolType = connectInfo.optInt("connection_protocol_type", 0);
                                if (protocolType == 3) {
                                    autoReconnectManagement.rePrepareExtraDataForDevice(device_id, deviceInfoString, geoLib, uniViewApiHelper);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            } else if (SHOW_DEBUG_MSG)
                Log.d(TAG, "deviceConnectResult_callBack_jni_This is not loginResult format!!deviceId =" + device_id + ",json:" + json);
        } catch (JSONException e) {
            if (SHOW_DEBUG_MSG)
                Log.w(TAG, "loginResult_JSONException!!deviceId =" + device_id + "json:" + json);
        }

    }//end of deviceConnectResult_callBack_jni

    @Override
    public void deviceEventInfoCallback_callBack_jni(long device_id, String json) {//裝置事件資訊callback
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[deviceEventInfoCallback_callBack_jni]device Id_" + device_id + ",jsonString:" + json);

        // These -1 defaults survive only when the JSON fails to parse. Once it parses, optInt and
        // optLong give 0 for a missing key. A parse failure still sends a message, with type and
        // time both -1.
        long eventTimeInfo = -1;//the value is event time, second from 0:00:00 on January 1, 1970
        int eventTypeinfo = -1;//the value of event type
        int deviceEventInfoMonitor_event_status = -1;
        int deviceEventInfoMonitor_event_toggle = -1;

        long deviceEventInfoIo_event_output = -1;
        int deviceEventInfoRecord_event_video = -1;
        try {
            JSONObject jsonObject = new JSONObject(json);
            eventTypeinfo = jsonObject.optInt("event_type");
            // posix_time is read as an int and widened to long, so the bundle carries seconds, not
            // milliseconds.
            eventTimeInfo = jsonObject.optInt("posix_time");
            deviceEventInfoIo_event_output = jsonObject.optLong("io_event_output");
            deviceEventInfoRecord_event_video = jsonObject.optInt("camera_record_event_video");
            deviceEventInfoMonitor_event_status = jsonObject.optInt("monitor_event_status");
            deviceEventInfoMonitor_event_toggle = jsonObject.optInt("monitor_event_toggle");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event type is matched against the enum's ordinal, so reordering the constants of
        // GEO_DEVICE_EVENT_TYPE changes which event is dropped here. User-count events never reach
        // any handler.
        if (eventTypeinfo == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_USER_COUNTS.ordinal()) {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "[deviceEventInfoCallback_callBack_jni]device Id_" + device_id + ", ignore this event: " + eventTypeinfo);
            }

        } else {
            for (Handler handler : handlerList) {
                //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                if (handler instanceof GeoHandler) {
                    //handler有指定deviceId且與此device不一致時略過
                    if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                        continue;
                    }
                }

                Message m = Message.obtain(handler);
                //使用Bundle裝載資料
                Bundle bundle1 = new Bundle();
                bundle1.putLong("deviceId", device_id);
                bundle1.putInt("deviceEventInfoEventType", eventTypeinfo);
                bundle1.putLong("deviceEventInfoTimeUTC", eventTimeInfo);
                // The raw JSON is passed on because io_event_output, camera_record_event_video and
                // the monitor fields reach receivers only through it.
                bundle1.putString("jsonString", json);
                // Event messages use what = 8, while connect results use 4 and disconnect results
                // 7.
                m.what = 8;
                m.setData(bundle1);

                if (handler != null)//避免參考已經被釋放
                    handler.sendMessage(m);
            }
        }
    }

    /**
     * Sent as a what = 7 message to every GeoHandler with a matching or null deviceId, and to
     * every other handler whatever the device.
     */
    @Override
    public void deviceDisconnectResult_callBack_jni(long device_id, boolean isDisconnect) {
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
            }
            Message m = Message.obtain(handler);
            //使用Bundle裝載資料
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("deviceDisconnectResult", isDisconnect);
            bundle1.putLong("deviceId", device_id);
            m.what = 7;
            m.setData(bundle1);

            if (handler != null)//避免參考已經被釋放
                handler.sendMessage(m);
        }
    }

    public void freeNativeBuffer(Object object) {
        geoLib.freeNativeBuffer(object);
    }

    /**
     * Sends devInfo as obj with what = 1 to every handler, with no deviceId filter.
     */
    @Override
    public void exampleCallFromJni(int status, String msg, UpnpSearchResultBean devInfo) {
        //test function for jni

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "exampleCallFromJni() " + msg + " " + status + " " + devInfo.getHostname());
        }
        for (Handler handler : handlerList) {
            Message m = Message.obtain(handler);
            handler.sendMessage(handler.obtainMessage(1, devInfo));
        }
    }

    @Override
    public void exampleCallFromJni(byte[] buffer) {
        //test function for jni

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "exampleCallFromJni() " + " length:" + buffer.length);
        }

        if(map.containsKey("1")) {
            Byte[] pp = map.get("1");
        }

        // Each byte is boxed into a new Byte array, so the stored copy does not share the passed
        // buffer. It replaces whatever was kept under "1".
        Byte[] tmp = new Byte[buffer.length];
        int i =0;
        for (byte b: buffer)
        {
            tmp[i++] = b;
        }
        map.put("1",tmp);

    }

    /**
     * Passes the request id from getAuthServerAccountTokenV2 to waitBlockingRequest. With a null
     * user id or password that id is -1.
     */
    public Bundle getAuthServerAccountTokenV2WithBlocking(String userId, String userPass) throws InterruptedException, ExecutionException, TimeoutException {
        return waitBlockingRequest(getAuthServerAccountTokenV2(userId, userPass));
    }

    /**
     * Returns false without any call when geoLib is null.
     */
    protected boolean disconnect(long serial_no) {
        boolean isDisconnect = false;
        if (geoLib != null) {
            isDisconnect = geoLib.disconnect(serial_no);
        }
        return isDisconnect;
    }

    /**
     * 先呼叫中斷連接,再呼叫釋放該device資源要作的事
     *
     * @param serial_no
     * @return 中斷連接的結果
     */
    public boolean disconnectDevice(long serial_no) {
        // The live view is removed even when the disconnect reports false, and the value returned
        // is the disconnect result.
        boolean isGetVolumeControl = disconnect(serial_no);

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[About Connection]disconnectDevice deviceId:" + serial_no);

        removeVisibleLiveView(serial_no);//若此device serial_no是開啟影像的將其關閉
        return isGetVolumeControl;
    }

    public long getAuthServerAccountToken(long aDeviceId) {
        return geoLib.getAuthServerAccountToken(aDeviceId);
    }

    public long getAuthServerAccountTokenV2(String aUserId, String aUserPass)
    {
        // Null credentials return -1 without any native call, and a failure while building the
        // JSON also returns -1.
        if( aUserId == null || aUserPass == null )
             return -1;

        JSONObject param = new JSONObject();
        long result = -1;
        try
        {
            param.put ("command", "get_auth_token");
            param.put( "username", aUserId );
            param.put( "password", aUserPass );
        }
        catch( JSONException e)
        {
            e.printStackTrace();
            return result;
        }

        // The value returned comes straight from the native call.
        result = geoLib.sendDeviceHttpCommmandV2( param.toString() );
        return result;
    }// end of getAuthServerAccountTokenV2()

/*
 * Builds JSON command strings and hands them to the shared static geoLib. The V2 methods return
 * the request code that geoLib gives back, while the others pass a caller-chosen requestId. The
 * *_callBack_jni methods parse the JSON reply and post one Bundle to each Handler in handlerList,
 * passing over any handler for which checkIsSkipHandle returns true for that requestId.
 */
    //防呆機制~~end

    /*****************************************************************/
    //### ### ###get function### ### ###

    /*****************************************************************/

    /**
     * 透過QR Code來取得雲端攝影機的相關資訊
     *
     * @param qrcode for cloudcam qrcode
     */
    public long getCloudCamConfigInfoV2(String qrcode, String em, String eu) {

        // Unlike the other request methods, missing input throws here instead of returning -1.
        if (TextUtils.isEmpty(qrcode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }

        long requestCode = -1;
        JSONObject rootJsonObject;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "query_cloudcam_config");
            rootJsonObject.put("qrcode", qrcode);
            rootJsonObject.put("em", em);
            rootJsonObject.put("eu", eu);
            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * SDK to get cloud cam config info
     *
     * @param requestId for callback
     * @return requestId
     */

    public long getCloudCamConfigInfo(long requestId) {
        return geoLib.getCloudCamConfigInfo(requestId);
    }

    /**
     * SDK to get camera list from the VSM server
     *
     * @param requestId for callback
     * @return requestId
     */
    public long getCameraListFromGvVSMServer(long requestId, String requestJsonString) {
        return geoLib.getCameraListFromGvVSMServer(requestId, requestJsonString);
    }

    /**
     * SDK to get camera list from the VSM server
     *
     * @return request code:code ==-1(request error)
     */
    public long getCameraListFromGvVSMServerV2(String userId, String authToken, String queryHostId) {
        // Only null is rejected here. Empty strings pass and are sent as they are, and any
        // rejection returns -1 without sending.
        if (userId != null && authToken != null && queryHostId != null) {
            long requestCode = -1;
            JSONObject rootJsonObject;
            try {
                rootJsonObject = new JSONObject();
                rootJsonObject.put("command", "get_camera_list_from_vsm_server");
                rootJsonObject.put("user_id", userId);
                rootJsonObject.put("X-Auth-Token", authToken);
                rootJsonObject.put("set_query_host_id", queryHostId);
                // The staging flag is read when the request is built, so changing it later does
                // not affect requests already sent.
                rootJsonObject.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
                requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                requestCode = -1;
            }

            return requestCode;
        }
        return -1;
    }

    /**
     * SDK to get fw version
     *
     * @param requestId     for callback
     * @param deviceName    for device name
     * @param currentVersion for current fw number
     * @return requestId
     */

    public long getCloudCamFWVersion(long requestId, String deviceName, String currentVersion) {

        // A request is refused only when both deviceName and currentVersion are empty. If just one
        // is empty, it is still sent with that field as an empty string.
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(currentVersion)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamFWVersion_deviceName is not set");
            }
            return -1;
        }

        JSONObject rootJsonObject = null;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "get_fw_version");
            rootJsonObject.put("get_fw_device_name", deviceName);
            rootJsonObject.put("get_fw_current_version", currentVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        // rootJsonObject is null only after a JSONException, and then -1 is returned without
        // sending.
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamFWVersion()_rootJsonObject!=null");
            }
            return -1;
        }

    }
    /**
     * SDK to get fw version
     *
     * @param deviceName    for device name
     * @param currentVersion for current fw number
     * @return requestId
     */

    public long getCloudCamFWVersionV2(String deviceName, String currentVersion)  {
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(currentVersion)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamFWVersion_deviceName is not set");
            }
            return -1;
        }

        long requestCode = -1;
        JSONObject rootJsonObject;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "get_fw_version");
            rootJsonObject.put("get_fw_device_name", deviceName);
            rootJsonObject.put("get_fw_current_version", currentVersion);
            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * @param username      user name
     * @param pwd           password
     * @param certFilePath  the path of flatform cert
     * @param mac_address   for mac address(camera)
     * @return request code:code ==-1(request error)
     */
    public long getCloudCameraListV2(String username, String pwd, String flatformVersion, String certFilePath, String mac_address,Integer groupID) {
        // Both username and password must be non-empty, otherwise -1 is returned and nothing is
        // sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {

            // An empty or null cert path is sent as "" and always logs a warning, even with
            // SHOW_DEBUG_MSG off.
            if(TextUtils.isEmpty(certFilePath)){
                certFilePath = "";
                Log.w(TAG,"getCloudCameraListV2_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
            }
            // A missing platform version is sent as "0".
            if(TextUtils.isEmpty(flatformVersion)){
                flatformVersion = "0";
            }

            JSONObject rootJsonObject;
            long requestCode = -1;
            try {
                rootJsonObject = new JSONObject();
                rootJsonObject.put("command", "cloudcam_camera_list");
                rootJsonObject.put("version", flatformVersion);
                rootJsonObject.put("username", username);
                rootJsonObject.put("password", pwd);
                rootJsonObject.put("vp_cert_file_path", certFilePath);
                // The mac key is left out entirely when empty, not sent blank.
                if(!TextUtils.isEmpty(mac_address)){
                    rootJsonObject.put("mac", mac_address);
                }
                if(groupID != null){
                    // groupID is sent as a string, so 5 becomes "5". A null groupID leaves the key
                    // out.
                    rootJsonObject.put("group_id", ""+groupID);
                }

                requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
            } catch (JSONException e) {
                // requestCode keeps its initial -1 here, because a put can only fail before the
                // send call.
                e.printStackTrace();
            }

            return requestCode;
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCameraListV2()_account or password is not set");
            }
            return -1;
        }
    }

    /**
     * Returns 0, not -1, when geoLib is unset, so callers that test only for -1 will not see this
     * case as an error.
     */
    public long getCloudCameraList(long requestId, String deviceTokenJsonString) {
        if (geoLib != null) {
            // A null token string is sent as "" instead of null.
            if (deviceTokenJsonString == null) {
                deviceTokenJsonString = "";
            }
            return geoLib.getCameraList(requestId, deviceTokenJsonString);
        } else {
            return 0;
        }
    }

    public long getCloudCameraListByGoogleToken(long requestId, String googleToken, String currentServerVersion) {
        if (TextUtils.isEmpty(googleToken)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamListByGoogleToken()_googleToken is not set");
            }
            return -1;
        }


        JSONObject rootJsonObject = null;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("google_token", googleToken);
            // An empty or null version is sent as "0".
            if (!TextUtils.isEmpty(currentServerVersion)) {
                rootJsonObject.put("version", currentServerVersion);
            } else {
                rootJsonObject.put("version", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamListByGoogleToken()_rootJsonObject!=null");
            }
            return -1;
        }
    }


    /**
     * This sends the same command as getCloudCameraListByGoogleToken, but through the V2 path and
     * with the cert path and optional mac added.
     */
    public long getCloudCameraListV2(String googleToken, String currentServerVersion,String certFilePath,String mac) {
        if (TextUtils.isEmpty(googleToken)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCameraListV2()_google token is not set");
            }
            return -1;
        }

        // As in the account overload, an empty cert path is sent as "" with an unconditional
        // warning.
        if(TextUtils.isEmpty(certFilePath)){
            certFilePath = "";
            Log.w(TAG,"getCloudCameraListV2_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
        }

        if(TextUtils.isEmpty(currentServerVersion)){
            currentServerVersion = "0";
        }

        JSONObject rootJsonObject;
        long requestCode = -1;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("version", currentServerVersion);
            rootJsonObject.put("google_token", googleToken);
            rootJsonObject.put("vp_cert_file_path", certFilePath);

            if(!TextUtils.isEmpty(mac)){
                rootJsonObject.put("mac", mac);
            }

            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * Blocking version of getCloudCameraListV2 (google token)
     * @param googleToken for google token
     */
    public Bundle getCloudCameraListV2WithBlocking(String googleToken, String currentServerVersion,String certFilePath,String mac)  throws InterruptedException, ExecutionException, TimeoutException {
      // Whatever request code the non-blocking overload returns, including -1, is passed straight
      // to waitBlockingRequest. Its exceptions propagate to the caller.
      return   waitBlockingRequest(getCloudCameraListV2(googleToken, currentServerVersion, certFilePath, mac));
    }

    public Bundle getCloudCameraListV2WithBlocking(String username, String pwd, String flatformVersion, String certFilePath, String mac_address,Integer groupID) throws InterruptedException, ExecutionException, TimeoutException {
        return   waitBlockingRequest(getCloudCameraListV2(username, pwd, flatformVersion, certFilePath, mac_address, groupID));
    }

    //### ### #### ###call back function### ### ### ###
    @Override
    public void getCameraListFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getCameraListFromGvVSMServer_callBack_jni=" + requestId + "," + responseJsonString);

        // code stays -1 if the response fails before "code" is read. Handlers can use this to tell
        // a parse failure from a server status code.
        int code = -1;
        boolean requestResult = false;
        CloudVsmCameraInfoBean mCloudVsmCameraInfoBean = new CloudVsmCameraInfoBean();
        try {
            JSONObject responseBody = new JSONObject(responseJsonString);
            // getInt and getString throw when the key is missing, which sends control to the catch
            // with requestResult false. The handlers are still notified.
            code = responseBody.getInt("code");
            String responseData = responseBody.getString("data");

            if (code == 200) {
                // The "data" field holds JSON text, so it is read as a string and then parsed a
                // second time.
                JSONObject responseDataJSON = new JSONObject(responseData);

                Boolean isOnline = responseDataJSON.getBoolean("online");
                JSONObject licenseInfo = responseDataJSON.getJSONObject("license_info");
                long vipExpireTime = licenseInfo.getLong("p1_expire_time");

                JSONObject deviceStatus = responseDataJSON.getJSONObject("status");
                // optLong gives 0 when last_update_time is absent. Every other key read with get*
                // in this block is required, and one missing key fails the whole response.
                long cameraLastUpdateTime = deviceStatus.optLong("last_update_time");
                JSONArray device_camera = deviceStatus.getJSONArray("cameras");

                //取得camera的資訊
                ArrayList<CloudVsmCameraInfoBean.CloudVsmCameraInfo> cloudVsmCameraInfoList = new ArrayList<>();
                for (int i = 0; i < device_camera.length(); i++) {
                    //初始化bean
                    CloudVsmCameraInfoBean.CloudVsmCameraInfo cloudVsmCameraInfo = new CloudVsmCameraInfoBean.CloudVsmCameraInfo();
                    //pull data and update bean
                    JSONObject device_camera_json = device_camera.getJSONObject(i);
                    int cameraIndex = device_camera_json.getInt("index");
                    String cameraName = device_camera_json.getString("name");
                    //從json取出資料
                    Boolean isConnected = device_camera_json.getBoolean("connected");
                    Boolean monitorEnabled = device_camera_json.getBoolean("monitor_enabled");
                    String monitorType = device_camera_json.getString("monitor_type");
                    //更新bean資料

                    cloudVsmCameraInfo.setCameraIndex(cameraIndex);
                    cloudVsmCameraInfo.setCameraName(cameraName);

                    cloudVsmCameraInfo.setIsConnected(isConnected);
                    cloudVsmCameraInfo.setMonitorEnabled(monitorEnabled);
                    cloudVsmCameraInfo.setMonitorType(monitorType);
                    //加入list
                    cloudVsmCameraInfoList.add(cloudVsmCameraInfo);
                }

                JSONArray device_storage = deviceStatus.getJSONArray("storages");

                //取得storage的資訊
                ArrayList<CloudVsmCameraInfoBean.CloudVsmStorageInfo> cloudVsmStorageInfoList = new ArrayList<>();
                for (int j = 0; j < device_storage.length(); j++) {
                    //初始化bean
                    CloudVsmCameraInfoBean.CloudVsmStorageInfo cloudVsmStorageInfo = new CloudVsmCameraInfoBean.CloudVsmStorageInfo();
                    //pull data and update bean
                    JSONObject device_storage_json = device_storage.getJSONObject(j);
                    int storageIndex = device_storage_json.getInt("index");
                    String storageName = device_storage_json.getString("name");
                    //從json取出資料
                    Boolean isRecycel = device_storage_json.getBoolean("recycle_enabled");
                    long threhold = device_storage_json.getLong("recycle_threshold_kb");
                    int keepday = device_storage_json.getInt("recycle_keepday");

                    JSONArray deviceDrives = device_storage_json.getJSONArray("drives");
                    ArrayList<CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo> cloudVsmStorageDrivesInfoList = new ArrayList<>();
                    for (int k = 0; k < deviceDrives.length(); k++) {
                        CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo cloudVsmStorageDrivesInfo = new CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo();
                        JSONObject device_drive_json = deviceDrives.getJSONObject(k);
                        String type = device_drive_json.optString("type");
                        String path = device_drive_json.optString("path");
                        long totalSize = device_drive_json.optLong("total_size_kb");
                        long freeSize = device_drive_json.optLong("free_size_kb");
                        cloudVsmStorageDrivesInfo.setType(type);
                        cloudVsmStorageDrivesInfo.setPath(path);
                        cloudVsmStorageDrivesInfo.setTotalSizeKB(totalSize);
                        cloudVsmStorageDrivesInfo.setFreeSizeKB(freeSize);

                        //add object
                        cloudVsmStorageDrivesInfoList.add(cloudVsmStorageDrivesInfo);
                    }
                    //更新bean資料
                    cloudVsmStorageInfo.setStorageIndex(storageIndex);
                    cloudVsmStorageInfo.setStorageName(storageName);
                    cloudVsmStorageInfo.setRecycelEnabled(isRecycel);
                    cloudVsmStorageInfo.setRecycleThresholdKB(threhold);
                    cloudVsmStorageInfo.setRecycleKeepday(keepday);
                    cloudVsmStorageInfo.setDrives(cloudVsmStorageDrivesInfoList);
                    //加入list
                    cloudVsmStorageInfoList.add(cloudVsmStorageInfo);
                }

                // All bean setters run only after every camera and storage entry has parsed, so a
                // JSONException anywhere leaves handlers with an empty, non-null bean rather than
                // a half-filled one.
                mCloudVsmCameraInfoBean.setOnline(isOnline);
                mCloudVsmCameraInfoBean.setVipExpireTime(vipExpireTime);
                mCloudVsmCameraInfoBean.setCameraLastUpdateTime(cameraLastUpdateTime);
                mCloudVsmCameraInfoBean.setCameraInfo(cloudVsmCameraInfoList);
                mCloudVsmCameraInfoBean.setStorageInfo(cloudVsmStorageInfoList);

                requestResult = true;
            }else{
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            // This runs in finally, so every handler that is not skipped gets message 52 even when
            // parsing failed; handlers must check requestResult before reading the bean.
            for (Handler callBackHandler : handlerList) {
                {
                    //多個sdk activity防呆機制~~start
                    if(checkIsSkipHandle(callBackHandler,requestId)){
                        continue;
                    }
                    //多個sdk activity防呆機制~~end
                }

                Message msg = Message.obtain(callBackHandler);
                // Each handler gets its own Bundle and Message. Message.obtain(callBackHandler)
                // sets the target handler.
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("cloudVsmCameraInfoBean", mCloudVsmCameraInfoBean);
                // Handlers identify this callback by what == 52.
                msg.what = 52;
                msg.setData(bundle);
                callBackHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void getCloudCamFWVersion_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getCloudCamFWVersion_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getCloudCamFWVersion_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }
        boolean requestResult = false;
        String responseMsg = "";
        int responseVersion = -1;
        String responseVersionStr = "";

        try {
            JSONObject responseRootObject = new JSONObject(responseJsonString);
            // optJSONObject and optInt do not throw: a missing data gives null and a missing code
            // gives 0, and both fall to the failure branch. Only a response string that is not a
            // JSON object reaches the catch.
            JSONObject dataJson = responseRootObject.optJSONObject("data");
            int code = responseRootObject.optInt("code");

            if (dataJson != null && code == 200) {
                responseMsg = dataJson.optString("msg");
                JSONObject result = dataJson.optJSONObject("result");
                // A reply without fw_version reports -1 and an empty version string, even though
                // requestResult is true.
                responseVersion = result.optInt("fw_version", -1);
                responseVersionStr = result.optString("fw_version_str", "");

                requestResult = true;

            } else {
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            for (Handler callBackHandler : handlerList) {
                {
                    //多個sdk activity防呆機制~~start
                    if(checkIsSkipHandle(callBackHandler,requestId)){
                        continue;
                    }
                    //多個sdk activity防呆機制~~end
                }

                Message msg = Message.obtain(callBackHandler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putString("check_fw_callback_msg", responseMsg);
                bundle.putInt("check_fw_callback_version", responseVersion);
                bundle.putString("check_fw_callback_version_str", responseVersionStr);
                // Handlers identify this callback by what == 37.
                msg.what = 37;
                msg.setData(bundle);
                callBackHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void getAuthServerAccountToken_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getAuthServerAccountToken_callBack_jni=" + requestId + "," + responseJsonString);

        String displayServerText = "";
        int code = -1;
        boolean requestResult = false;
        String user_accessId = "";
        String auth_server_accessId = "";
        try {
            JSONObject responseBody = new JSONObject(responseJsonString);
            code = responseBody.getInt("code");
            String responseData = responseBody.getString("data");
            //Get token success = 200, Get token fail = 403
            if (code == 200) {
                JSONObject responseDataJSON = new JSONObject(responseData);
                // The token id is assigned before the user id is read, so if only the user path is
                // missing, auth_server_tokenId can be non-empty while requestResult is false.
                // Handlers should trust requestResult, not the id fields.
                auth_server_accessId = responseDataJSON.getJSONObject("access").getJSONObject("token").getString("id");
                user_accessId = responseDataJSON.getJSONObject("access").getJSONObject("user").getString("id");
                requestResult = true;
            } else if (code == 403) {
                // This log is not gated by SHOW_DEBUG_MSG and writes the whole 403 response data.
                Log.d(TAG, "403, responseJsonData:" + responseData);
                JSONObject jsonResponseData = new JSONObject(responseData);
                displayServerText = jsonResponseData.optString("display_server_text");
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            // Unlike the other callbacks, the results are posted while holding
            // blockingRequestLocker, so this posting cannot overlap any other block synchronized
            // on the same lock.
            synchronized (blockingRequestLocker) {
                for (Handler callBackHandler : handlerList) {
                    {
                        //多個sdk activity防呆機制~~start
                        if(checkIsSkipHandle(callBackHandler,requestId)){
                            continue;
                        }
                        //多個sdk activity防呆機制~~end
                    }

                    Message msg = Message.obtain(callBackHandler);
                    Bundle bundle = new Bundle();
                    bundle.putLong("requestId", requestId);
                    bundle.putInt("code", code);
                    bundle.putBoolean("requestResult", requestResult);
                    bundle.putString("auth_server_tokenId", auth_server_accessId);
                    bundle.putString("user_tokenId", user_accessId);
                    bundle.putString("user_tokenId", user_accessId);
                    // display_server_text is added only when the 403 body carried one, so handlers
                    // must treat a missing key as no text.
                    if(!displayServerText.isEmpty()){
                        bundle.putString("display_server_text", displayServerText);
                    }
                    // Handlers identify this callback by what == 40.
                    msg.what = 40;
                    msg.setData(bundle);
                    callBackHandler.sendMessage(msg);
                }
            }
        }
    }
    /*****************************************************************/
    //### ### ###Share to event### ### ###

    /**
     * 調用sdk api透過數據流禁assembly data & js data給sdk
     */
    public boolean getAuthServerDeviceData(String ipAddress, int port, String login_id
                                            , String login_password, String device_login_id
                                            , String device_login_password, String client_name){

        // Packs the auth-server and device login details into one JSON object and returns geoLib's
        // result. Returns false only when building the JSON fails.
        JSONObject bodyData = new JSONObject();
        try {

            bodyData.put("auth_server_ip_address", ipAddress);
            // The port is stored as a JSON number, not a string.
            bodyData.put("auth_server_port", port);
            bodyData.put("auth_server_login_id", login_id);
            bodyData.put("auth_server_login_password", login_password);
            bodyData.put("auth_server_device_login_id", device_login_id);
            bodyData.put("auth_server_device_login_password", device_login_password);
            bodyData.put("auth_sever_client_name", client_name);

            return geoLib.getAuthServerDeviceData(bodyData.toString());

        } catch (JSONException e) {
            Log.e(TAG, "getAuthServerDeviceData 失敗!!");
            e.printStackTrace();
        }

       return false;
    }


	@Override
	public void getCloudCameraList_callBack_jni(long requestId, String cloud_id, String camlist) {
		if (GeoUtilityLib.SHOW_DEBUG_MSG)
			Log.d(GeoUtilityLib.TAG, "getCloudCameraList_callBack_jni:requestId=" + requestId + "," + camlist);
		boolean isAuthSuccess = false;
		boolean bResult = false;
		long CloudCamListVersion = 0;
		ArrayList<CloudDeviceInfoBean> cameraBeanList = null;
		ArrayList<CloudDeviceExtraStatusBean> cameraStatusList = null;
		try {
			JSONObject jsonObj = new JSONObject(camlist);
			int code = jsonObj.getInt("code");
			// The data field is itself a JSON string and is parsed a second time below; if it is
			// absent the whole reply counts as failed.
			String data = jsonObj.getString("data");

			// Any code other than 200 leaves bResult and isAuthSuccess false and no list is sent.
			if (code == 200) {
				jsonObj = new JSONObject(data);
				int msg_id = jsonObj.optInt("msg_id");
				// Defaults to 0 when absent; the value is passed on as CloudCamListVersion
				// whatever msg_id follows.
				CloudCamListVersion = jsonObj.optLong("version");
				if (msg_id == 100) {
					// Version unchanged: only the extra status of each camera is sent back
					if (GeoUtilityLib.SHOW_DEBUG_MSG)
						Log.d(GeoUtilityLib.TAG, "因為version code　一樣,所以不回傳 camera list data!msg_id:" + msg_id + "version:" + CloudCamListVersion + ",但是會回傳extra status info");

					// These are set before the camera array is read, so if the array is missing or
					// a group entry is not an int, receivers get requestResult false with
					// isAuthSuccess true and a partly filled list.
					isAuthSuccess = true;
					cameraStatusList = new ArrayList<CloudDeviceExtraStatusBean>();

					JSONArray cameralistArray = jsonObj.getJSONArray("cameralist");
					for (int i = 0; i < cameralistArray.length(); ++i) {
						JSONObject singleCam = cameralistArray.getJSONObject(i);
						String macString = singleCam.optString("mac");
						JSONObject statusObj = singleCam.optJSONObject("status");
						CloudDeviceInfoBean.Status status = null;
						if (statusObj != null) {
							status = new CloudDeviceInfoBean.Status();
							boolean isOpal = statusObj.optBoolean("is_opal", false);
							// A value of -1 marks a field the server left out, not a real reading.
							int wifi_quality = statusObj.optInt("wifi_quality", -1);
							int bat_cap = statusObj.optInt("bat_cap", -1);
							int pwr_status = statusObj.optInt("pwr_status", -1);
							boolean online = statusObj.optBoolean("online", false);
							// A missing pwr_status reaches getEnumByMaskValue as -1.
							GeolibObjectKey.OPAL_PWR_STATUS pwrStatus = GeolibObjectKey.OPAL_PWR_STATUS.getEnumByMaskValue(pwr_status);

							status.setBatCap(bat_cap);
							status.setOpal(isOpal);
							status.setPwrStatus(pwrStatus);
							status.setWifiQuality(wifi_quality);
							status.setOnline(online);
						}

						CloudDeviceExtraStatusBean cameraInfoBean = new CloudDeviceExtraStatusBean();
						cameraInfoBean.setMac(macString);
						cameraInfoBean.setStatus(status);

						cameraStatusList.add(cameraInfoBean);

					}
				} else if (msg_id != 8) {
					cameraBeanList = new ArrayList<CloudDeviceInfoBean>();
					isAuthSuccess = true;
					JSONArray cameralistArray = jsonObj.getJSONArray("cameralist");
					for (int i = 0; i < cameralistArray.length(); ++i) {

						JSONObject singleCam = cameralistArray.getJSONObject(i);

						String displayname = singleCam.optString("displayname");
						String ip = singleCam.optString("ip");
						int webport = singleCam.optInt("webport");
						String mac = singleCam.optString("mac");
						int cmdport = singleCam.optInt("cmdport");
						int modelId = singleCam.optInt("modelId");
						int camindex = singleCam.optInt("camindex");
						String em = singleCam.optString("em");
						// Every backslash is removed, so a\b becomes ab.
						String eu = singleCam.optString("eu").replace("\\", "");
						int ex_cmdport = singleCam.optInt("ex_cmdport");
						int ex_httpsport = singleCam.optInt("ex_httpsport");
						String ex_ip = singleCam.optString("ex_ip");
						int ex_rtsp_port = singleCam.optInt("ex_rtsp_port");
						int ex_webport = singleCam.optInt("ex_webport");
						String firmware = singleCam.optString("firmware");
						String firmware_type = singleCam.optString("firmware_type");
						String guid = singleCam.optString("guid");
						int httpsport = singleCam.optInt("httpsport");
						String model = singleCam.optString("model");
						String name = singleCam.optString("name");
						String relay_server = singleCam.optString("relay_server");
						int rtsp_port = singleCam.optInt("rtsp_port");
						String uid = singleCam.optString("uid");
						String host_id = singleCam.optString("host_id");
						long license_expire_time = singleCam.optLong("license_expire_time");
						boolean is_fisheye = singleCam.optBoolean("is_fisheye");
						JSONArray groupsArray = singleCam.optJSONArray("groups");
						JSONObject statusObj = singleCam.optJSONObject("status");
						CloudDeviceInfoBean.Status status = null;
						if (statusObj != null) {
							status = new CloudDeviceInfoBean.Status();
							boolean isOpal = statusObj.optBoolean("is_opal", false);
							int wifi_quality = statusObj.optInt("wifi_quality", -1);
							int bat_cap = statusObj.optInt("bat_cap", -1);
							int pwr_status = statusObj.optInt("pwr_status", -1);
							pwr_status = statusObj.optInt("pwr_status", -1);
							boolean online = statusObj.optBoolean("online", false);
							GeolibObjectKey.OPAL_PWR_STATUS pwrStatus = GeolibObjectKey.OPAL_PWR_STATUS.getEnumByMaskValue(pwr_status);

							status.setBatCap(bat_cap);
							status.setOpal(isOpal);
							status.setPwrStatus(pwrStatus);
							status.setWifiQuality(wifi_quality);
							status.setOnline(online);
						}

						int[] group = null;
						if (groupsArray != null) {
							group = new int[groupsArray.length()];
							for (int grpidx = 0; grpidx < groupsArray.length(); ++grpidx) {
								// getInt throws on an entry that cannot be read as an int, which
								// fails the whole reply rather than skipping that group.
								int grpID = groupsArray.getInt(grpidx);
								group[grpidx] = grpID;
							}
						}

						boolean vp_device_support_alarm = singleCam.optBoolean("vp_device_support_alarm");
						boolean vp_device_support_audio_callback = singleCam.optBoolean("vp_device_support_audio_callback");
						boolean vp_device_support_rpb = singleCam.optBoolean("vp_device_support_rpb");
						boolean vp_device_support_config = singleCam.optBoolean("vp_device_support_config");
						boolean vp_device_support_create_sub_account = singleCam.optBoolean("vp_device_support_create_sub_account");
						boolean vp_device_support_all = singleCam.optBoolean("vp_device_support_all");
						boolean vp_device_support_live = singleCam.optBoolean("vp_device_support_live");

						CloudDeviceInfoBean cameraInfoBean = new CloudDeviceInfoBean();
						cameraInfoBean.setDisplayname(displayname);
						cameraInfoBean.setIp(ip);
						cameraInfoBean.setWebport(webport);
						cameraInfoBean.setMac(mac);
						cameraInfoBean.setCmdport(cmdport);
						cameraInfoBean.setModelId(modelId);
						cameraInfoBean.setCamindex(camindex);
						cameraInfoBean.setVp_device_support_alarm(vp_device_support_alarm);
						cameraInfoBean.setVp_device_support_audio_callback(vp_device_support_audio_callback);
						cameraInfoBean.setVp_device_support_rpb(vp_device_support_rpb);
						cameraInfoBean.setVp_device_support_config(vp_device_support_config);
						cameraInfoBean.setVp_device_support_create_sub_account(vp_device_support_create_sub_account);
						cameraInfoBean.setVp_device_support_all(vp_device_support_all);
						cameraInfoBean.setVp_device_support_live(vp_device_support_live);
						cameraInfoBean.setEm(em);
						cameraInfoBean.setEu(eu);
						cameraInfoBean.setEx_cmdport(ex_cmdport);
						cameraInfoBean.setEx_httpsport(ex_httpsport);
						cameraInfoBean.setEx_ip(ex_ip);
						cameraInfoBean.setEx_rtsp_port(ex_rtsp_port);
						cameraInfoBean.setEx_webport(ex_webport);
						cameraInfoBean.setFirmware(firmware);
						cameraInfoBean.setFirmware_type(firmware_type);
						cameraInfoBean.setGuid(guid);
						cameraInfoBean.setHttpsport(httpsport);
						cameraInfoBean.setModel(model);
						cameraInfoBean.setName(name);
						cameraInfoBean.setRelay_server(relay_server);
						cameraInfoBean.setRtsp_port(rtsp_port);
						cameraInfoBean.setUid(uid);
						cameraInfoBean.setHost_id(host_id);
						cameraInfoBean.setLicense_expire_time(license_expire_time);
						cameraInfoBean.setIs_fisheye(is_fisheye);
						// Status and groups are set only when the server sent them, so the bean
						// keeps its own default otherwise.
						if (status != null)
							cameraInfoBean.setStatus(status);
						if (group != null)
							cameraInfoBean.setGroups(group);
						cameraBeanList.add(cameraInfoBean);
					}

				} else {
					// msg_id 8: authentication failed, no camera list is sent back
					isAuthSuccess = false;
					if (GeoUtilityLib.SHOW_DEBUG_MSG)
						Log.d(GeoUtilityLib.TAG, "因為Auth Fail,所以不回傳 camera list data!");
				}
				// True for an auth failure too: the reply was read, and only isAuthSuccess says
				// whether login worked.
				bResult = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();

		} finally {
			// Every handler is notified even when parsing threw, so receivers must check
			// requestResult before trusting isAuthSuccess, the version or any list. Handlers for
			// which checkIsSkipHandle returns true for this requestId get nothing.
			for (Handler handler : handlerList) {
				if (checkIsSkipHandle(handler, requestId))
					continue;
				// Message.obtain(handler) sets this handler as the target; what 30 marks the
				// message as a camera list reply.
				Message msg = Message.obtain(handler);
				Bundle bunde = new Bundle();
				bunde.putLong("requestId", requestId);
				bunde.putBoolean("requestResult", bResult);
				bunde.putBoolean("isAuthSuccess", isAuthSuccess);
				bunde.putLong("CloudCamListVersion", CloudCamListVersion);
				// At most one of the two lists is ever non-null: msg_id 100 gives only status
				// beans, msg_id 8 gives neither, and any other msg_id gives only full device
				// beans. Receivers tell the reply kind apart by which key is present.
				if (cameraBeanList != null)
					bunde.putSerializable("CloudDeviceBean", cameraBeanList);
				if (cameraStatusList != null)
					bunde.putSerializable("CloudDeviceStatusBean", cameraStatusList);
				msg.what = 30;
				msg.setData(bunde);
				handler.sendMessage(msg);
			}
		}

	}

	@Override
	public void getCloudDeviceConfig_callBack_jni(long requestId,
			String requestJson, String responseJson) {
		if (SHOW_DEBUG_MSG)
			Log.d(TAG, "getCloudDeviceConfig_callBack_jni:requestId="
					+ requestId + "," + responseJson);
		boolean result = false;
		int timeZone = -1;
		Boolean enable_ir_led = null;
		Boolean enable_alarm_led = null;
		Boolean enable_monitor = null;
		Boolean enable_mobile_notify = null;
		ArrayList<Integer> motionAreaUnDetectIndexList = null;
		int fwVersion = -1;
		int ota_state = -1;
		int DEVICE_MODEL = -1;
		String camera_name = "";
		String fw_version_str = "";
		String device_model_str = "";
		ArrayList<MobileNotifyConfig> mobilesList = null;
		ArrayList<Integer> privacyMaskIndexList = null;
		CloudDeviceConfigInfoBean cloudDeviceConfigInfoBean = new CloudDeviceConfigInfoBean();
		ArrayList<MonitorScheInfo> monitorScheList = null;
		Boolean enable_monitor_sche = null;

		AV_ORIENTATION orientation = null;
		ArrayList<AV_ORIENTATION> supportOrientationList = null;
		ArrayList<ResolutionOps> resolutionOpsList = null;
		int stream1Resolution = 0;
		try {
			// The body is an envelope: only code 200 is parsed further, and "data" is itself a
			// JSON string that is parsed a second time. Any other code leaves the result false.
			JSONObject obj = new JSONObject(responseJson);
			// get code value
			int code = obj.getInt("code");
			// get data value
			String data = obj.getString("data");
			// check http response code
			if (code == 200) {
				obj = new JSONObject(data);
				boolean success_value = obj.getBoolean("success");
				if (!success_value) {
					if (SHOW_DEBUG_MSG)
						Log.e(TAG, "HttpResponse success_value is false!!"
								+ "requestId=" + requestId);
				} else {
					// The four sections basic, monitor, mobile and av are required. If any is
					// missing, the JSONException aborts the whole parse and the result stays
					// false.
					JSONObject basic = obj.getJSONObject("basic");
					JSONObject monitor = obj.getJSONObject("monitor");
					JSONArray mobile = obj.getJSONArray("mobile");
					JSONObject av = obj.getJSONObject("av");
					camera_name = basic.optString("camera_name");
					device_model_str = basic.optString("device_model_str");
					fw_version_str = basic.optString("fw_version_str");
					fwVersion = basic.optInt("fw_version", -1);
					ota_state = basic.optInt("ota_state", -1);
					DEVICE_MODEL = basic.optInt("device_model", -1);
					timeZone = basic.optInt("time_zone", -1);
					// Each flag is parsed on its own. A missing or non-boolean value leaves that
					// flag null without stopping the other fields.
					try {
						enable_ir_led = basic.getBoolean("enable_ir_led");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						enable_alarm_led = basic
								.getBoolean("enable_alarm_led");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						enable_monitor = monitor.getBoolean("enable_monitor");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						enable_mobile_notify = monitor
								.getBoolean("enable_mobile_notify");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						enable_monitor_sche = monitor.getBoolean("enable_monitor_sche");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						JSONArray motionMaskArray = monitor.getJSONArray("motion_mask");
						// Exactly 32 mask words are expected. Any other length only logs, and the
						// list stays null.
						if(motionMaskArray.length()!=32)
						{
							Log.e(TAG,"motion mask 陣列數,不是32!!!這有問題~~");
						}
						else
						{
							motionAreaUnDetectIndexList = new ArrayList<Integer>();
							for (int i = 0; i < motionMaskArray.length(); i++) {
								long per_mask = motionMaskArray.getLong(i);
								// Bit j of word i marks cell i*32+j. For example, word 1 with
								// value 5 (bits 0 and 2) adds cells 32 and 34.
								for (int j = 0; j < 32; j++) {
									long data2 = (1 << j) & per_mask;
									if (data2 > 0)
										motionAreaUnDetectIndexList.add(i * 32
												+ j);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A bad element discards the whole list rather than keeping the cells
						// decoded so far.
						motionAreaUnDetectIndexList = null;
					}

					try {
						JSONArray privacyMaskArray = monitor
								.getJSONArray("privacy_mask");
						// Same 32-word layout and bit-to-cell mapping as the motion mask above.
						if(privacyMaskArray.length()!=32)
						{
							Log.e(TAG,"privacy mask 陣列數,不是32!!!這有問題~~");
						}
						else
						{
							privacyMaskIndexList = new ArrayList<Integer>();
							for (int i = 0; i < privacyMaskArray.length(); i++) {
								long per_mask = privacyMaskArray.getLong(i);
								for (int j = 0; j < 32; j++) {
									long data2 = (1 << j) & per_mask;
									if (data2 > 0)
										privacyMaskIndexList.add(i * 32 + j);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						privacyMaskIndexList = null;
					}
					try {
										
					JSONArray monitor_sche = monitor
							.getJSONArray("monitor_sche");
					
						// A single malformed entry drops the entire schedule list to null.
						monitorScheList = new ArrayList<MonitorScheInfo>();
						JSONObject monitorScheInfo;							
						for (int i = 0; i < monitor_sche.length(); i++) {
							monitorScheInfo = monitor_sche.getJSONObject(i);
							boolean enable=monitorScheInfo.getBoolean("enable");
							int weekday=monitorScheInfo.getInt("weekday");
							int start_half_hour=monitorScheInfo.getInt("start_half_hour");
							int end_half_hour=monitorScheInfo.getInt("end_half_hour");
							//解析 weekday
							ArrayList<WEEK_DAY> weekDayList = new ArrayList<WEEK_DAY>();
							// Only the low 7 bits of weekday are read, with bit j mapped through
							// WEEK_DAY.indexOf(j). For example, weekday 65 (bits 0 and 6) yields
							// the days at indices 0 and 6.
							for(int j=0;j<7;j++)
							{
								long weekday_binary = (1 << j) & weekday;									
								if (weekday_binary > 0)
								{
									//如果有選到
									WEEK_DAY nowDay=CloudDeviceConfigInfoBean.WEEK_DAY.indexOf(j);
									weekDayList.add(nowDay);										
								}
							}
							MonitorScheInfo mScheInfo = new MonitorScheInfo();
							mScheInfo.setEnable(enable);
							mScheInfo.setWeekDayList(weekDayList);
							mScheInfo.setStartHalfHour(start_half_hour);
							mScheInfo.setEndHalfHour(end_half_hour);																
							monitorScheList.add(mScheInfo);
							}							
					} catch (JSONException e) {
						e.printStackTrace();
						monitorScheList = null;
					}
					//取出av資料
					int orientation_value = av.optInt("orientation", -1);
					int orientation_limit = av.optInt("orientation_limit", -1);
					JSONArray resolution_ops=av.optJSONArray("resolution_ops");
					// Defaults to 0 when "resolution" is absent.
					stream1Resolution = av.optInt("resolution");
					orientation=AV_ORIENTATION.valueOf(orientation_value);
					supportOrientationList=new ArrayList<AV_ORIENTATION>();
					// Any negative limit, including -1 when the key is absent, means every
					// orientation is supported. Otherwise bit i selects AV_ORIENTATION.indexOf(i),
					// checked for as many bits as the enum has values.
					if(orientation_limit<0)
					{
						//如果是-1的話,就代表沒有限制
						for(AV_ORIENTATION ori_temp : AV_ORIENTATION.values())
						{
							supportOrientationList.add(ori_temp);
						}
					}
					else
					{
						int enumSize=AV_ORIENTATION.values().length;
						for(int i=0;i<enumSize;i++)
						{
							long orientation_binary = (1 << i) & orientation_limit;									
							if (orientation_binary > 0)
							{
								//如果有選到
								AV_ORIENTATION nowOrientation=CloudDeviceConfigInfoBean.AV_ORIENTATION.indexOf(i);
								supportOrientationList.add(nowOrientation);										
							}								
						}						
					}
					// If "resolution_ops" is absent or not an array, the list stays null rather
					// than empty.
					if(resolution_ops!=null)
					{
						resolutionOpsList=new ArrayList<CloudDeviceConfigInfoBean.ResolutionOps>();
						for(int i=0;i<resolution_ops.length();i++)
						{
							try {
								// Each option is a two-element array of display text and value.
								// The value is read as a string and then parsed, so a non-numeric
								// value throws. In that case only this option is skipped, and the
								// rest are kept.
								JSONArray OpsItem = resolution_ops.getJSONArray(i);
								//"1280X720",4
								String displat_str=OpsItem.getString(0);
								int Resolution_value=Integer.valueOf(OpsItem.getString(1));
								ResolutionOps rOps = new ResolutionOps();
								rOps.setDisplayText(displat_str);
								rOps.setResolutionValue(Resolution_value);
								resolutionOpsList.add(rOps);
							} catch (Exception e) {
								e.printStackTrace();
								Log.d(TAG, "ResolutionOps 資料有誤!! 原始資料為: "+resolution_ops.toString());
							}	
						}						
					}
					
					cloudDeviceConfigInfoBean.setCamera_name(camera_name);
					cloudDeviceConfigInfoBean
							.setDevice_model_str(device_model_str);
					cloudDeviceConfigInfoBean
							.setDevice_model(DEVICE_MODEL);
					cloudDeviceConfigInfoBean
							.setEnable_alarm_led(enable_alarm_led);
					cloudDeviceConfigInfoBean
							.setEnable_ir_led(enable_ir_led);
					cloudDeviceConfigInfoBean
							.setFw_version_str(fw_version_str);
					cloudDeviceConfigInfoBean.setFw_version(fwVersion);
					cloudDeviceConfigInfoBean
							.setOtaStateEnum(GeolibObjectKey.OTA_STATUS
									.getEnum(ota_state));
					cloudDeviceConfigInfoBean.setTime_zone(timeZone);
					cloudDeviceConfigInfoBean
							.setEnable_mobile_notify(enable_mobile_notify);
					cloudDeviceConfigInfoBean
							.setEnable_monitor(enable_monitor);
					cloudDeviceConfigInfoBean.setEnable_monitor_sche(enable_monitor_sche);
					cloudDeviceConfigInfoBean.setMonitorScheList(monitorScheList);
					
					cloudDeviceConfigInfoBean
							.setMotionAreaUnDetectIndexList(motionAreaUnDetectIndexList);
					cloudDeviceConfigInfoBean
							.setPrivacyMaskIndexList(privacyMaskIndexList);
					// The list is attached to the bean before it is filled. Entries added below
					// appear in the bean because it holds this same list.
					mobilesList = new ArrayList<MobileNotifyConfig>();
					cloudDeviceConfigInfoBean.setMobilesList(mobilesList);
					
					// AV相關的項目
					cloudDeviceConfigInfoBean.setOrientation(orientation);
					cloudDeviceConfigInfoBean.setSupportOrientationList(supportOrientationList);
					cloudDeviceConfigInfoBean.setResolutionOpsList(resolutionOpsList);
					cloudDeviceConfigInfoBean.setStream1Resolution(stream1Resolution);
											

					// 取出mobile
					JSONObject mobile_per = null;
					if (mobile != null) {
						for (int i = 0; i < mobile.length(); i++) {
							MobileNotifyConfig per_mobileInfo = new MobileNotifyConfig();
							mobile_per = mobile.optJSONObject(i);
							// A non-object entry still adds an empty MobileNotifyConfig, so list
							// positions match the positions in the JSON array.
							if (mobile_per != null) {
								String mobile_type = mobile_per
										.optString("mobile_type");
								String mobile_token = mobile_per
										.optString("mobile_token");
								String mobile_ap_name = mobile_per
										.optString("mobile_ap_name");
								boolean mobile_enable = mobile_per
										.optInt("enable") == 1 ? true : false;
								per_mobileInfo.setMobile_ap_name(mobile_ap_name);
								per_mobileInfo.setMobile_enable(mobile_enable);
								per_mobileInfo.setMobile_type(mobile_type);
								per_mobileInfo.setMobile_token(mobile_token);
							}
							mobilesList.add(per_mobileInfo);
						}
					}
					// end of 取出mobile
					result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including parse failures. Each listed handler gets message 31
			// with the request id and result, unless checkIsSkipHandle returns true for it. When
			// the result is false, the bean may be empty or only partly filled.
			for (Handler handler : handlerList) {
				if (checkIsSkipHandle(handler, requestId))
					continue;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("requestId", requestId);
				bundle.putBoolean("requestResult", result);
				bundle.putSerializable("CloudDeviceConfigBean",
						cloudDeviceConfigInfoBean);
				msg.what = 31;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 取得此Google Id 所屬的cloud group list<br>
	 * 
	 * @param google_token
	 *            google id token
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return return reqId<br>
	 *         -1為資料不足所造成的失敗
	 */
	public long getCloudGroupList(final String google_token, String certFilePath) {
		// check variable is null
		if (TextUtils.isEmpty(google_token)) {
			if (SHOW_DEBUG_MSG)
				Log.e(TAG, "getCloudGroupList()_google token is not set");
			return -1;
		}
		// An empty cert path is sent as "" after a warning rather than rejecting the call.
		if (TextUtils.isEmpty(certFilePath)) {
			Log.w(TAG, "getCloudGroupList()_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
			certFilePath = "";
		}

		JSONObject jsonTemp = new JSONObject();
		long requestId = -1;
		try {
			jsonTemp.put("command",
					"cloudcam_get_group_list_by_google_token");
			jsonTemp.put("google_token", google_token);
			jsonTemp.put("vp_cert_file_path", certFilePath);

			// Stays -1 if building the JSON fails, so callers cannot tell this apart from the
			// empty-token case.
			requestId = geoLib.sendDeviceHttpCommmandV2(jsonTemp.toString());
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 取得此account 所屬的cloud group list<br>
	 * 
	 * @param account
	 *            雲端帳號
	 * @param password
	 *            雲端密碼
	 *@param certFilePath
	 *            the cert file path for openssl
	 * @return return reqId<br>
	 *         -1為資料不足所造成的失敗
	 */
	public long getCloudGroupList(final String account, final String password, String certFilePath) {
		// check variable is null
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			if (SHOW_DEBUG_MSG)
				Log.e(TAG, "getCloudGroupList()_account or password is not set");
			return -1;
		}
		// An empty cert path is sent as "" after a warning rather than rejecting the call.
		if (TextUtils.isEmpty(certFilePath)) {
			Log.w(TAG, "getCloudGroupList()_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
			certFilePath = "";
		}
		JSONObject jsonTemp = new JSONObject();
		long requestId = -1;
		try {
			jsonTemp.put("command",
					"cloudcam_get_group_list");
			jsonTemp.put("username", account);
			jsonTemp.put("password", password);
			jsonTemp.put("vp_cert_file_path", certFilePath);
			requestId = geoLib.sendDeviceHttpCommmandV2(jsonTemp.toString());
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 取得此Google Id 所屬的cloud group list, 並等待結果<br>
	 * 
	 * @param google_token
	 *            google id token
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return the result bundle of the request
	 * @throws InterruptedException
	 * @throws ExecutionException
	 * @throws TimeoutException
	 */
	public Bundle getCloudGroupListWithBlocking(final String google_token,
			final String certFilePath)
			throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 id from failed validation is passed straight to waitBlockingRequest.
		long reqId = getCloudGroupList(google_token, certFilePath);
		return waitBlockingRequest(reqId);
	}

	/**
	 * 取得此account 所屬的cloud group list, 並等待結果<br>
	 * 
	 * @param account
	 *            email account
	 * @param password
	 *            password
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return the result bundle of the request
	 * @throws InterruptedException
	 * @throws ExecutionException
	 * @throws TimeoutException
	 */
	public Bundle getCloudGroupListWithBlocking(final String account,
			final String password,final String certFilePath)
			throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 id from failed validation is passed straight to waitBlockingRequest.
		long reqId = getCloudGroupList(account, password,certFilePath);
		return waitBlockingRequest(reqId);
	}


/*
 * Base for the cloud calls. Requests go out through the shared static geoLib, and each
 * *_callBack_jni reply is turned into a Message and broadcast to every Handler in handlerList.
 */


    @Override
    public void getCloudGroupList_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getCloudGroupList_callBack_jni:" + "requestId=" + lrequestID + "," + jsonData);

        ArrayList<CloudCamGroupInfoBean> arrayList_cloudCamGroupInfoBean=null;
        boolean isAuthSuccess = false;
        boolean requestResult = false;

        try
        {
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.getString("data");
            if (code == 200)
            {
                JSONObject dataObject = new JSONObject(data);
                int msg_id = dataObject.optInt("msg_id");
                // msg_id 8 is the auth-fail reply. It still counts as a completed request
                // (requestResult true), but isAuthSuccess stays false and no group list is
                // attached.
                if(msg_id==8) //Auth Fail
                {
                    if(SHOW_DEBUG_MSG) Log.d(TAG, "因為Auth Fail,所以不回傳 camera list data!");
                }
                else
                {
                    Gson gson = new Gson();
                    // The full response is parsed again with Gson here, because the groups array
                    // is read from the data object of the root, not from the string parsed above.
                    JsonObject rootObj = new JsonParser().parse(jsonData).getAsJsonObject();
                    //群组列表在data对象下的groups数组中获取
                    JsonArray cameraArray = rootObj.getAsJsonObject("data").getAsJsonArray("groups");
                    arrayList_cloudCamGroupInfoBean = gson.fromJson(cameraArray, new TypeToken<List<CloudCamGroupInfoBean>>(){}.getType());// 返回列表
                    isAuthSuccess=true;
                }
                requestResult = true;

            } else
            {
                // A non-200 code leaves isAuthSuccess false and the list null, the same as a parse
                // failure, so receivers cannot tell the two apart.
                requestResult = false;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            //把请求结果传给各handler
            for (Handler handler:handlerList)
            {
                // This runs from finally, so handlers are told even when parsing threw a
                // JSONException. The defaults set above then report the failure.
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putBoolean("isAuthSuccess", isAuthSuccess);
                // The GroupListInfo key exists only after a successful parse, so receivers must
                // handle it being absent.
                if(arrayList_cloudCamGroupInfoBean!=null) bundleSend.putSerializable("GroupListInfo", arrayList_cloudCamGroupInfoBean);

                // Each callback sends its own what value (90, 50, 59, 51), and receivers route on
                // it.
                msg.what = 90;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }
        }
    }


    public long getMobileDeviceInfoFromGvMsgServer(long requestId)
    {
        return geoLib.getMobileDeviceInfoFromGvMsgServer(requestId);
    }

    public long getMobileDeviceInfoFromGvMsgServerV2(String xAuthToken, String mobileToken)
    {
        // -1 means the request was never sent. Otherwise the id from sendDeviceHttpCommmandV2 is
        // returned and later arrives as lrequestID in the callback.
        if(xAuthToken==null) return -1;
        if(mobileToken==null) return -1;

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("command","get_mobile_device_info_from_msg_server");
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("X-Mobile-Token",mobileToken);

            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    public Bundle getMobileDeviceInfoFromGvMsgServerV2WithBlocking(String xAuthToken, String mobileToken) throws InterruptedException, ExecutionException, TimeoutException
    {
        // The -1 from a rejected request is passed straight on to waitBlockingRequest.
        return waitBlockingRequest(getMobileDeviceInfoFromGvMsgServerV2(xAuthToken, mobileToken));
    }


    public long getHostListFromGvVSMServer(long lrequestID,int host_type)
    {
        return geoLib.getHostListFromGvVSMServer(lrequestID,IS_USE_STAGING_CLOUD_SERVER,host_type);
    }


    public long getHostListFromGvVSMServerV2(String userId, String xAuthToken, Integer hostType, boolean isWithHostStatus)
    {
        if(userId==null) return -1;
        if(xAuthToken==null) return -1;

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("command","get_host_list_from_vsm_server");
            jsonObject.put("user_id",userId);
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            // A null hostType leaves out the filter key entirely, and a false isWithHostStatus
            // leaves out with_host_status rather than sending 0.
            if(hostType!=null) jsonObject.put("filter_host_type",hostType);
            if(isWithHostStatus) jsonObject.put("with_host_status",1);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * command:get_host_list_from_vsm_server, waiting for the result.
     * @return the result Bundle of the request
     * @throws InterruptedException
     * @throws ExecutionException
     * @throws TimeoutException
     */
    public Bundle getHostListFromGvVSMServerV2WithBlocking(String userId, String xAuthToken, Integer hostType, boolean isWithHostStatus) throws InterruptedException, ExecutionException, TimeoutException
    {
        return waitBlockingRequest(getHostListFromGvVSMServerV2(userId, xAuthToken, hostType, isWithHostStatus));
    }

    @Override
    public void getHostListFromGvVSMServer_callBack_jni(long lrequestID,String jsonMessage,String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostListFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        // Starts empty, not null, so the Bundle always carries a list, even on failure.
        ArrayList<CloudVsmDeviceInfoBean> cloudVsmDeviceInfoBeanList = new ArrayList<>();
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean=null;
        // Stays -1 when the response cannot be parsed or has no code, which is how receivers can
        // tell that case from an HTTP status.
        int code=-1;

        JSONObject jsonObject;
        String responseRawData=null;
        try
        {
            jsonObject = new JSONObject(jsonData);
            code = jsonObject.getInt("code");
            responseRawData = jsonObject.getString("data");

            if (code == 200)
            {
                ArrayList<CloudVsmDeviceInfoBean> hostList = transferToHostListFromJsonString(responseRawData);
                cloudVsmDeviceInfoLicenseInfoBean = transferToLicenseInfoFromJsonString(responseRawData);
                // Success depends only on the host list. The license info may still be null and is
                // sent as is.
                if(hostList!=null){cloudVsmDeviceInfoBeanList = hostList; requestResult = true;}
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("cloudVsmDeviceInfoBeanList", cloudVsmDeviceInfoBeanList);
                bundleSend.putSerializable("CloudVsmDeviceInfoLicenseInfoBean",cloudVsmDeviceInfoLicenseInfoBean);
                // This is only the data field, not the whole response. The host-status callback
                // sends the whole jsonData under the same key.
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 50;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }


        }
    }


    @Override
    public void getHostListWithDetailFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostListFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        ArrayList<CloudVsmDeviceInfoBean> cloudVsmDeviceInfoBeanList = new ArrayList<>();
        // Created up front, so the Bundle carries a status bean even when nothing was parsed.
        CloudVsmHostStatusInfoBean cloudVsmHostStatusInfoBean = new CloudVsmHostStatusInfoBean();
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean=null;
        int code=-1;

        JSONObject jsonObjectOut;
        String responseRawData=null;
        try
        {
            jsonObjectOut = new JSONObject(jsonData);
            code = jsonObjectOut.getInt("code");
            responseRawData = jsonObjectOut.getString("data");

            if (code == 200)
            {
                //parse data--start------------------------------------------------------------------------------------------------------------------------

                ArrayList<CloudVsmDeviceInfoBean> hostList = transferToHostListFromJsonString(responseRawData);
                // The same data string is read three times: host list, license info, and the
                // streaming pass below for host_list.
                cloudVsmDeviceInfoLicenseInfoBean = transferToLicenseInfoFromJsonString(responseRawData);

                ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> cloudVsmHostStatusInfoArrayList;
                JsonReader jsonReader = new JsonReader(new StringReader(responseRawData));
                jsonReader.beginObject();
                while (jsonReader.hasNext())
                {
                    String nodeName=jsonReader.nextName();

                    // A null host_list is consumed by skipValue. Otherwise the helper must read
                    // exactly the host_list value, leaving the reader at the next name so hasNext
                    // and nextName keep working.
                    if (nodeName.equals("host_list")&&jsonReader.peek()!=JsonToken.NULL)
                    {
                        cloudVsmHostStatusInfoArrayList = transferToCloudVsmHostStatusInfoFromJsonString(jsonReader);
                        cloudVsmHostStatusInfoBean.setHostInfo(cloudVsmHostStatusInfoArrayList);
                    }
                    else
                    {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();


                // Both the host list and the status info must have parsed. A response without
                // host_list leaves getHostInfo unset, so requestResult stays false.
                if(hostList!=null&&cloudVsmHostStatusInfoBean.getHostInfo()!=null)
                {
                    cloudVsmDeviceInfoBeanList = hostList;
                    requestResult = true;
                }

                //parse data--end------------------------------------------------------------------------------------------------------------------------
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("CloudVsmDeviceInfoLicenseInfoBean", cloudVsmDeviceInfoLicenseInfoBean);
                bundleSend.putSerializable("cloudVsmDeviceInfoBeanList", cloudVsmDeviceInfoBeanList);
                bundleSend.putSerializable("cloudVsmHostStatusInfoBean", cloudVsmHostStatusInfoBean);
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 59;
                msg.setData(bundleSend);
                handler.sendMessage(msg);

            }


        }

    }



    public long getHostStatusFromGvVSMServer(long lrequestID,String[] hostIds)
    {
        return geoLib.getHostStatusFromGvVSMServer(lrequestID,hostIds);
    }


    /**
     * command:get_host_status_from_vsm_server
     * @param hostIds -> (set_query_host_id_list), must not be empty
     * @return requestId:long, or -1 if a parameter is missing
     */
    public long getHostStatusFromGvVSMServerV2(String userId, String xAuthToken, String[] hostIds)
    {
        if(userId==null) return -1;
        if(xAuthToken==null) return -1;
        if(hostIds==null) return -1;
        // An empty id array is rejected like a null one, so the command is never sent without ids.
        if(hostIds.length<=0) return -1;

        try
        {
            JSONArray jsonArray = new JSONArray();
            // Ids are sent in the order given.
            for (String id: hostIds
            ) {jsonArray.put(id);}

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command","get_host_status_from_vsm_server");
            jsonObject.put("user_id",userId);
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("set_query_host_id_list",jsonArray);

            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());

        } catch (JSONException e) {e.printStackTrace();}

        return -1;
    }

    /**
     * command:get_host_status_from_vsm_server, waiting for the result.
     * @return the result Bundle of the request
     * @throws InterruptedException
     * @throws ExecutionException
     * @throws TimeoutException
     */

    public Bundle getHostStatusFromGvVSMServerV2WithBlocking(String userId, String xAuthToken, String[] hostIds) throws InterruptedException, ExecutionException, TimeoutException
    {
        return waitBlockingRequest(getHostStatusFromGvVSMServerV2(userId,xAuthToken,hostIds));
    }


    @Override
    public void getHostStatusFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostStatusFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        CloudVsmHostStatusInfoBean cloudVsmHostStatusInfoBean = new CloudVsmHostStatusInfoBean();
        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> cloudVsmHostStatusInfoArrayList;
        // Unlike the other callbacks, the raw data here is the whole response, not only its data
        // field.
        String responseRawData=jsonData;
        int code=-1;

        JsonReader jsonReader=null;
        try
        {
            jsonReader = new JsonReader(new StringReader(jsonData));
            jsonReader.beginObject();
            // Fields are read as they stream in, so code and data may come in either order.
            // Unknown names are skipped.
            while (jsonReader.hasNext())
            {
                String nodeName = jsonReader.nextName();

                if (nodeName.equals("code")&&jsonReader.peek()!=JsonToken.NULL)
                {
                    code = jsonReader.nextInt();
                    // requestResult depends only on the code. A 200 reply without host_array still
                    // succeeds, with an empty status bean.
                    if (code == 200)
                    {
                        requestResult = true;
                    }
                }
                else if (nodeName.equals("data")&&jsonReader.peek()!=JsonToken.NULL)
                {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext())
                    {
                        String nodeName2=jsonReader.nextName();
                        // The array is named host_array here but host_list in the detail reply.
                        // The same helper reads both.
                        if (nodeName2.equals("host_array")&&jsonReader.peek()!=JsonToken.NULL)
                        {
                            cloudVsmHostStatusInfoArrayList = transferToCloudVsmHostStatusInfoFromJsonString(jsonReader);
                            cloudVsmHostStatusInfoBean.setHostInfo(cloudVsmHostStatusInfoArrayList);
                        }
                        else
                        {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                }
                else
                {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("cloudVsmHostStatusInfoBean", cloudVsmHostStatusInfoBean);
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 51;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }

        }
    }


/*
 * Base for the native-library callbacks. Each *_callBack_jni method parses the response and posts
 * a Message to every handler in handlerList whose Bundle holds "requestId", "code",
 * "requestResult" and one payload. The static fields are shared by all instances.
 */


    /**
     * Handlers are always notified, even when parsing fails. In that case code stays -1, or the
     * value already read, and requestResult is false.
     */
    @Override
    public void getMobileDeviceInfoFromGvMsgServer_callBack_jni(final long requestId, String responseStr_Ptr, String jsonData) {

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getMobileDeviceInfoFromGvMsgServer_callBack_jni" + "=" + requestId + "," + jsonData);

        boolean isOk = false;
        int code = -1;

        // Items are added one by one. If the JSON is bad partway through the array, the items
        // parsed so far are still sent, with requestResult false.
        ArrayList<MobileDeviceInfo> mobileDeviceInfoBeanList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);


            //是是否成功
            code = jsonObject.getInt("code");

            // getString also accepts an object value and returns its text, so "data" may come as a
            // nested object or as a JSON-encoded string. Both are parsed again below.
            String data = jsonObject.getString("data");

            // On any code other than 200, the list is sent empty. No field of "data" is read
            // beyond fetching it.
            if (code == 200) {
                JSONObject dataObject = new JSONObject(data);

                JSONArray jsonArrayDataObject = dataObject.getJSONArray("data_array");

                for (int i = 0; i < jsonArrayDataObject.length(); i++) {

                    JSONObject dataInnerObject = jsonArrayDataObject.getJSONObject(i);

                    String mobile_id = "";
                    String mobile_token = "";
                    String endpoint_arn = "";
                    String mobile_model = "";
                    String mobile_name = "";
                    String app_id = "";
                    String user_id = "";
                    String create_time = "";

                    // optString gives "" for a missing key, so absent fields end up as empty
                    // strings rather than failing the item.
                    mobile_model = dataInnerObject.optString("mobile_model");
                    mobile_id = dataInnerObject.optString("mobile_id");
                    app_id = dataInnerObject.optString("app_id");
                    mobile_name = dataInnerObject.optString("mobile_name");
                    mobile_token = dataInnerObject.optString("mobile_token");
                    endpoint_arn = dataInnerObject.optString("endpoint_arn");
                    user_id = dataInnerObject.optString("user_id");
                    create_time = dataInnerObject.optString("create_time");

                    MobileDeviceInfo mobileDeviceInfoBean = new MobileDeviceInfo();

                    mobileDeviceInfoBean.setApp_id(app_id);
                    mobileDeviceInfoBean.setCreate_time(create_time);
                    mobileDeviceInfoBean.setEndpoint_arn(endpoint_arn);
                    mobileDeviceInfoBean.setMobile_id(mobile_id);
                    mobileDeviceInfoBean.setMobile_model(mobile_model);
                    mobileDeviceInfoBean.setMobile_name(mobile_name);
                    mobileDeviceInfoBean.setMobile_token(mobile_token);
                    mobileDeviceInfoBean.setUser_id(user_id);


                    mobileDeviceInfoBeanList.add(mobileDeviceInfoBean);
                }

                isOk = true;

            } else {
                isOk = false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so every waiting handler gets an answer for requestId whatever
            // happened while parsing.
            for (Handler handler : handlerList) {

                // A handler for which checkIsSkipHandle returns true for this requestId gets no
                // message.
                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("mobileDeviceInfoBeanList", mobileDeviceInfoBeanList);
                // Each callback uses its own what value: 43 here, 58 and 44 in the other
                // callbacks.
                message.what = 43;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    public String getNativeLibVersion() {
        return geoLib.getNativeLibVersion();
    }

    public long getNotificationStatusToGvVSMServer(long pid) {
        return geoLib.getNotificationStatusToGvVSMServer(pid);
    }

    /*
    * 取得公版訊息狀態
    * 透過 gvVsm server v2 版 api
    *
    * @param userId  [必填]用戶id
    * @param authToken  [必填] 用戶登入成功的 token
    * return
    * requestId，失敗時為 -1
    *
    * */
    public long getNotificationStatusToGvVSMServerV2(String userId, String authToken) {

        // Null arguments return -1 without sending a request. Empty strings are not rejected here.
        if (userId == null || authToken == null)
            return -1;

        JSONObject jsonAllObj = new JSONObject();

        try {
            jsonAllObj.put("command", "get_notification_status");
            jsonAllObj.put("user_id", userId);
            jsonAllObj.put("X-Auth-Token", authToken);
            // The staging flag is sent with every request, so the static setting decides the
            // target at the time of the call.
            jsonAllObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);


            long requestId = geoLib.sendDeviceHttpCommmandV2(jsonAllObj.toString());

            return requestId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    * 透過 gvVsm server v2 版 api
    * @param userId  [必填]用戶id
    * @param authToken  [必填] 用戶登入成功的 token
    * return
    * 等待 request 完成後的結果 Bundle
    *
    * */
    public Bundle getNotificationStatusToGvVSMServerV2WithBlocking(final String userId, final String authToken) throws InterruptedException, ExecutionException, TimeoutException {

        // A -1 from the non-blocking call is passed to waitBlockingRequest unchanged.
        long requestId = getNotificationStatusToGvVSMServerV2(userId, authToken);

        // This blocks the calling thread until waitBlockingRequest returns or throws.
        Bundle hashMap = waitBlockingRequest(requestId);

        return hashMap;
    }

    /**
     * @param responseJsData {"code":200,"data":{"host_status_list":[{"host_id":131352,"unread_count":0}],"total_unread_count":0}}
     */
    @Override
    public void getNotificationStatusToGvVSMServer_callBack_jni(long requestId, String params, String responseJsData) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getNotificationStatusToGvVSMServer_callBack_jni" + "=" + requestId + "," + responseJsData);

        boolean isOk = false;
        int code = -1;
        CloudVsmHostNotificationStatusInfoBean cloudVsmHostNotificationStatusInfoBean = new CloudVsmHostNotificationStatusInfoBean();

        try {

            JSONObject jsonAllObj = new JSONObject(responseJsData);

            //get="code"
            //邏輯判斷方式
            code = jsonAllObj.getInt("code");

            // This is read before the code check. A response without an object under "data" throws
            // even on an error code, but code keeps the value already read.
            JSONObject dataObj = jsonAllObj.getJSONObject("data");

            if (code == 200) {
                isOk = true;

                // A missing total_unread_count becomes 0.
                int totalUnreadCount = dataObj.optInt("total_unread_count");

                ArrayList<CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus> hostNotificationStatusList = new ArrayList<>();

                JSONArray jsonArrayStr = dataObj.optJSONArray("host_status_list");

                for (int i = 0; i < jsonArrayStr.length(); i++) {
                    JSONObject jsonInObj3 = jsonArrayStr.getJSONObject(i);

                    String hostId = null;
                    int unreadCount = 0;

                    // getString turns a numeric id into text. For example, host_id 131352 becomes
                    // "131352".
                    hostId = jsonInObj3.getString("host_id");
                    // A missing or non-numeric unread_count throws JSONException. That ends the
                    // whole parse with requestResult false.
                    unreadCount = jsonInObj3.getInt("unread_count");

                    CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus hostNotificationStatus = new CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus();
                    hostNotificationStatus.setHostId(hostId);
                    hostNotificationStatus.setUnreadCount(unreadCount);

                    hostNotificationStatusList.add(hostNotificationStatus);


                }

                // These are only set on code 200. Otherwise the handlers get a bean in its default
                // state.
                cloudVsmHostNotificationStatusInfoBean.setTotalUnreadCount(totalUnreadCount);
                cloudVsmHostNotificationStatusInfoBean.setHostNotificationStatusList(hostNotificationStatusList);


            }


        } catch (JSONException e) {
            e.printStackTrace();
            isOk = false;
        } finally {

            for (Handler handler : handlerList) {

                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("hostNotificationStatusList", cloudVsmHostNotificationStatusInfoBean);
                message.what = 58;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }


    /*
    * 取得是否有新的公板訊息
    *
    * @param pid
    * return
    * requestId
    * */
    public long getNotificationUnreadInfoFromGvMsgServer(long pid) {
        return geoLib.getNotificationUnreadInfoFromGvMsgServer(pid);
    }

    /*
     * 取得公板訊息狀態 callBack
     */
    @Override
    public void getNotificationUnreadInfoFromGvMsgServer_callBack_jni(final long requestId, String params, String jsData) {

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getNotificationUnreadInfoFromGvMsgServer_callBack_jni" + "=" + requestId + "," + jsData);


        boolean isOk = false;

        int code = -1;
        ArrayList<NotificationInfoBean> notificationInfoBeanList = new ArrayList<>();

        try {

            JsonReader reader = new JsonReader(new StringReader(jsData));

            //open table
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                // A key whose value is null falls through to skipValue, which consumes the null.
                if (name.equals("code") && reader.peek() != JsonToken.NULL) {
                    code = reader.nextInt();
                    //邏輯判斷方式
                    if (code == 200)
                        isOk = true;
                } else if (name.equals("data") && reader.peek() != JsonToken.NULL) {
                    //open table
                    reader.beginObject();
                    while (reader.hasNext()) {

                        name = reader.nextName();
                        // Keys under "data" other than data_array are skipped.
                        if (name.equals("data_array") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();

                            //多筆資料
                            while (reader.hasNext()) {

                                NotificationInfoBean notificationInfoBean = new NotificationInfoBean();

                                //開啟
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    name = reader.nextName();
                                    if (name.equals("notification_id") && reader.peek() != JsonToken.NULL) {
                                        int id = reader.nextInt();

                                        notificationInfoBean.setNotification_id(id);
                                    } else if (name.equals("user_id") && reader.peek() != JsonToken.NULL) {
                                        String userId = reader.nextString();

                                        notificationInfoBean.setUser_id(userId);
                                    } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                                        String text = reader.nextString();

                                        notificationInfoBean.setStatus(text);
                                    } else if (name.equals("create_time") && reader.peek() != JsonToken.NULL) {
                                        String text = reader.nextString();

                                        notificationInfoBean.setCreate_time(text);
                                    } else if (name.equals("message_text") && reader.peek() != JsonToken.NULL) {
                                        // message_text is a string that itself holds a JSON
                                        // object, so it is parsed separately from the reader.
                                        String text = reader.nextString();

                                        //===========開始解析 message text 這是一個json obj

                                        try {
                                            JSONObject jsonObject = new JSONObject(text);

                                            // The opt* calls give 0, "" or false for missing keys,
                                            // so a partial message_text still builds a full
                                            // object.
                                            long s_type = 0;
                                            long h_type = 0;
                                            String h_id = "";
                                            String object_id = "";
                                            String h_name = "";
                                            long i1 = 0;
                                            long i2 = 0;
                                            long i3 = 0;
                                            long e_time = 0;
                                            long utc_time = 0;
                                            boolean is_dst_rollback = false;
                                            String time_zone_id = "";
                                            long e_type = 0;
                                            long e_id = 0;
                                            String dev_name = "";

                                            s_type = jsonObject.optLong("s_type");
                                            h_type = jsonObject.optLong("h_type");
                                            h_id = jsonObject.optString("h_id");
                                            object_id = jsonObject.optString("object_id");

                                            h_name = jsonObject.optString("h_name");
                                            i1 = jsonObject.optLong("i1");
                                            i2 = jsonObject.optLong("i2");
                                            i3 = jsonObject.optLong("i3");
                                            e_time = jsonObject.optLong("e_time");
                                            utc_time = jsonObject.optLong("utc_time");
                                            // The JSON key is "dst_rollback", stored as
                                            // is_dst_rollback. The next one is "timezone_id",
                                            // stored as time_zone_id.
                                            is_dst_rollback = jsonObject.optBoolean("dst_rollback");
                                            time_zone_id = jsonObject.optString("timezone_id");

                                            e_type = jsonObject.optLong("e_type");
                                            e_id = jsonObject.optLong("e_id");
                                            dev_name = jsonObject.optString("dev_name");


                                            NotificationInfoBean.NotificationMessageText notificationMessageText = new NotificationInfoBean.NotificationMessageText();

                                            notificationMessageText.setH_type(h_type);
                                            notificationMessageText.setS_type(s_type);

                                            notificationMessageText.setH_id(h_id);
                                            notificationMessageText.setObject_id(object_id);
                                            notificationMessageText.setH_name(h_name);

                                            notificationMessageText.setI1(i1);
                                            notificationMessageText.setI2(i2);
                                            notificationMessageText.setI3(i3);

                                            notificationMessageText.setE_time(e_time);
                                            notificationMessageText.setUtc_time(utc_time);
                                            notificationMessageText.setIs_dst_rollback(is_dst_rollback);
                                            notificationMessageText.setTime_zone_id(time_zone_id);

                                            notificationMessageText.setE_type(e_type);
                                            notificationMessageText.setE_id(e_id);
                                            notificationMessageText.setDev_name(dev_name);


                                            notificationInfoBean.setMessage_text(notificationMessageText);

                                        } catch (Throwable t) {
                                            // A bad message_text only loses that field. The
                                            // notification is still added without message text,
                                            // and the outer parse goes on.
                                            Log.e("My App", "Could not parse malformed JSON:" + text + "");
                                        }
                                        //===========開始解析 message text 這是一個json obj 結束

                                    } else {
                                        // Unknown or null keys in a notification are skipped.
                                        // Their fields keep the bean defaults.
                                        reader.skipValue();
                                    }
                                }
                                // The bean is added once per array element, whichever of its
                                // fields were found.
                                notificationInfoBeanList.add(notificationInfoBean);
                                //關閉
                                reader.endObject();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }

                    reader.endObject();


                } else {
                    // Top-level keys other than code and data are skipped. A null code leaves code
                    // at -1.
                    reader.skipValue();
                }
            }

            reader.endObject();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {

                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("NotificationInfoBeanList", notificationInfoBeanList);
                message.what = 44;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }


    }

    /*
    * 取得雲端在線狀態
    *
    * @param qrid  [必填] 用戶序號
    * return
    * geoLib 回傳的結果，geoLib 尚未建立時為 0
    * */
    public long getOnlineStatus(long qrid) {

        // This is the only call here that checks for a missing geoLib. It returns 0, not -1, in
        // that case.
        if (geoLib == null)
            return 0;

        return geoLib.getOnlineStatus(qrid);
    }

    public long getOnlineStatusV2(String qrcode, String em, String eu) {

        // TextUtils.isEmpty is true for null and for "". Any missing credential throws instead of
        // returning -1.
        if (TextUtils.isEmpty(qrcode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }

        try {
            JSONObject jsonInObj = new JSONObject();

            jsonInObj.put("command", "get_cloudcam_status");
            jsonInObj.put("qrcode", qrcode);
            jsonInObj.put("em", em);
            jsonInObj.put("eu", eu);

            long response = geoLib.sendDeviceHttpCommmandV2(jsonInObj.toString());

            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only when building the command JSON fails.
        return -1;
    }



/*
 * Abstract base that forwards requests to the shared static geoLib and turns each native callback
 * into a Message for every Handler in handlerList. The fields are static, so all instances share
 * one GeoLib and one handler list.
 */

    @Override
    public void getOnlineStatus_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getOnlineStatus_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getOnlineStatus_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }
        boolean requestResult = false;
        boolean onlineStatus = false;
        CloudDeviceOnlineStatusBean cloudDeviceOnlineStatusBean = new CloudDeviceOnlineStatusBean();
        String qrCode = "";
        try {
            JSONObject requestJSONObject = new JSONObject(requestJsonString);
            String uri = requestJSONObject.getString("uri");
            int qrcode_start = uri.indexOf("qrcode=");
            qrCode = uri.substring(qrcode_start + 7, uri.length());
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            // Online status is set by the same test as requestResult, so any non-200 response or
            // parse failure is reported as offline.
            if (code == 200) {
                requestResult = true;
            }
            if (code == 200) {
                onlineStatus = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so handlers are told even when parsing threw. The bean then
            // carries the defaults: offline, with whatever qrCode had been read so far.
            cloudDeviceOnlineStatusBean.setOnline(onlineStatus);
            cloudDeviceOnlineStatusBean.setQrcode(qrCode);
            for (Handler handler : handlerList) {
                // Handlers for which checkIsSkipHandle returns true get no message for this
                // request.
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send现在的状态
                Message msg = Message.obtain(handler);
                // Each handler gets its own Message and Bundle, because a Message can be sent only
                // once.
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("onlineStatusBean", cloudDeviceOnlineStatusBean);
                msg.what = 35;
                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    public long getPurchasableProductInfoFromGvVSMServer(long deviceId) {
        return geoLib.getPurchasableProductInfoFromGvVSMServer(deviceId);
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void getPurchasableProductInfoFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getPurchasableProductInfoFromGvVSMServer_callBack_jni=" + requestId + "," + responseJsonString);
        }
        List<CloudVsmPurchasableProductInfoBean> cloudVsmPurchasableProductInfoBeanList = new ArrayList<CloudVsmPurchasableProductInfoBean>();
        boolean requestResult = false;
        // -1 stays in "code" when the response could not be parsed, so receivers can tell a
        // missing reply from a server code.
        int code = -1;
        try {
            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            code = responseJSONObject.getInt("code");
            // "data" is read before the code is checked, so a non-200 reply without "data" also
            // ends in the catch. "code" is already set by then.
            String data = responseJSONObject.getString("data");
            if (code == 200) {
                //parse data
                JSONObject dataJsonObject = new JSONObject(data);
                JSONArray product_id_list_all = dataJsonObject.getJSONArray("product_id_list_all");
                // If a later entry fails to parse, the list keeps the entries already added, but
                // requestResult is false.
                for (int i = 0; i < product_id_list_all.length(); i++) {
                    //Parse product_id_list_all
                    CloudVsmPurchasableProductInfoBean tmp = new CloudVsmPurchasableProductInfoBean();
                    JSONObject jsonObject = product_id_list_all.getJSONObject(i);
                    int host_type = jsonObject.getInt("host_type");
                    //Parse product_id_list
                    JSONArray product_id_list = jsonObject.getJSONArray("product_id_list");
                    ArrayList<String> productIDArray = new ArrayList<String>();
                    for (int j = 0; j < product_id_list.length(); j++) {
                        String productId = product_id_list.getString(j);
                        productIDArray.add(productId);
                    }

                    tmp.setHost_type(host_type);
                    tmp.setProductIDArray(productIDArray);
                    cloudVsmPurchasableProductInfoBeanList.add(tmp);
                }
                requestResult = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);

                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", requestResult);
                // The cast is needed because putSerializable takes a Serializable and the variable
                // is typed as List. The object is an ArrayList, which is Serializable.
                bundle.putSerializable("cloudVsmPurchasableProductInfoBean", (Serializable) cloudVsmPurchasableProductInfoBeanList);
                msg.what = 53;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Holds the two ids that a login call returns. loginMyGVcloud returns null instead of this
     * bean when the native reply lacks either id.
     */
    public static class LoginResultBean implements Serializable {
        private static final long serialVersionUID = -6867906546489965996L;
        private long deviceId;
        private long httpRequestId;

        public long getDeviceId() {
            return deviceId;
        }

        public long getHttpRequestId() {
            return httpRequestId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public void setHttpRequestId(long httpRequestId) {
            this.httpRequestId = httpRequestId;
        }
    }

    public String getVersion() {
        return "1.0.0.202212200809";
    }

    public long getRelayServerIP(long deviceId, String macRequest) {
        // Without a geoLib, 0 is returned and nothing is sent.
        if (geoLib != null)
            return geoLib.getRelayServerIP(deviceId, macRequest);
        else
            return 0;
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void getRelayServerIP_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getRelayServerIP_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getRelayServerIP_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }

        String macAddress = "";
        String relayServerIp = "";
        boolean requestResult = false;
        try {
            //Parse requestJsonString
            JSONObject requestJSONObject = new JSONObject(requestJsonString);
            String content = requestJSONObject.getString("content");
            // Everything after the first "mac=" is taken up to the end of the string, so the mac
            // must be the last field in the content.
            macAddress = content.substring(content.indexOf("mac=") + 4);

            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            String data = responseJSONObject.getString("data");
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                // requestResult is true only when the code is 200 and data.success is true.
                // Otherwise relayServerIp stays empty.
                if (success_value) {
                    relayServerIp = dataJsonObject.getString("relay");
                    requestResult = true;
                } else {
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                    }
                }
            }
        } catch (JSONException e01) {
            e01.printStackTrace();
        } finally {

            CloudDeivceRelayServerInfo cloudDeivceRelayServerInfo = new CloudDeivceRelayServerInfo();
            cloudDeivceRelayServerInfo.setMacAddress(macAddress);
            cloudDeivceRelayServerInfo.setRelayServerIp(relayServerIp);
            // Unlike the other callbacks, this one has no checkIsSkipHandle test, so every
            // registered handler receives the reply.
            for (Handler handler : handlerList) {
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("relayServerBean", cloudDeivceRelayServerInfo);
                msg.what = 34;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    protected long getUnsignedIntt(int x) {
        // Reads the int's bits as unsigned. For example, -1 becomes 4294967295 and 0x80000000
        // becomes 2147483648.
        return x & 0x00000000FFFFFFFFL;
    }

    @Override
    public void httpResponse_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "httpResponse_callBack_jni : " + responseJsonString);
        }
    }

    @Override
    public void httpServerEequest_callBack_jni(String requestUri, String requestData) {
        if (SHOW_DEBUG_MSG) {
            // Only the path is logged: the query carries the login credentials
            Log.d(TAG, "httpServerResponse_callBack_jni_request_uri:" + Uri.parse(requestUri).getPath() + ",request_data:" + requestData);
        }
        Uri uri = Uri.parse(requestUri);
        // Only requests whose last path segment is sendLoginInfo are handled. Any other request is
        // ignored.
        if ("sendLoginInfo".equals(uri.getLastPathSegment())) {
            String username = uri.getQueryParameter("username");
            String password = uri.getQueryParameter("password");
            String timeMilliseconds = uri.getQueryParameter("timemilliseconds");
            // Nothing is sent unless both username and password are non-empty.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                Iterator<Handler> iterator = handlerList.iterator();
                while (iterator.hasNext()) {
                    // The query decoding turns '+' into ' ', so restore it
                    username = username.replaceAll(" ", "+");
                    // The replacement runs again for each handler. Repeating it changes nothing
                    // after the first pass.
                    password = password.replaceAll(" ", "+");
                    timeMilliseconds = timeMilliseconds.replaceAll(" ", "+");
                    Handler handler = iterator.next();
                    Message msg = Message.obtain(handler);
                    Bundle bundle = new Bundle();
                    bundle.putString("http_server_request_login_info_username", username);
                    bundle.putString("http_server_request_login_info_password", password);
                    bundle.putString("http_server_request_login_info_timemilliseconds", timeMilliseconds);
                    msg.what = 70;
                    msg.setData(bundle);
                    //Send message
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void imageDataUsageIsFull_callBack_jni(long deviceId) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "imageDataUsageIsFull_callBack_jni() : deviceId :" + deviceId);
        }
    }

    public LoginResultBean loginMyGVcloud(String restApiUrl, String tokenRequest, String openssl_cafile) {
        // A null or empty cafile is passed to the native side as "".
        if (openssl_cafile == null || openssl_cafile.equals("")) {
            Log.w(TAG, "loginMyGVcloud_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
            openssl_cafile = "";
        }
        String resultJason = geoLib.loginMyGVcloud(restApiUrl, tokenRequest, openssl_cafile);
        long httpRequestId;
        long deviceId;
        LoginResultBean loginResultBean;
        try {
            // The native result must hold both "http_request_id" and "device_id". If either is
            // missing, the caller gets null.
            JSONObject jasonObject = new JSONObject(resultJason);
            httpRequestId = jasonObject.getLong("http_request_id");
            deviceId = jasonObject.getLong("device_id");
            loginResultBean = new LoginResultBean();
            loginResultBean.setDeviceId(deviceId);
            loginResultBean.setHttpRequestId(httpRequestId);
            return loginResultBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public LoginResultBean loginMyGVcloudWithGoogleToken(String googleToken, String openssl_cafile) {
        if (openssl_cafile == null || openssl_cafile.equals("")) {
            Log.w(TAG, "loginMyGVcloud_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
        }
        // The device id is created before the request body is built, so it is returned even when
        // no request is sent.
        final long deviceId = createFavorCloudDevice("api.service.example", 10000, 80, 0, "", "", "", false);
        //requestBody
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("google_token", googleToken);
            rootJsonObject.put("version", "0");//version=0
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        final long httpRequestId;
        if (rootJsonObject != null) {
            final String url = rootJsonObject.toString();
            httpRequestId = geoLib.sendDeviceHttpCommmand(deviceId, url);
        } else {
            // -1 marks that no HTTP command was sent. The bean still carries the created device
            // id.
            httpRequestId = -1;
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamListByGoogleToken()_rootJsonObject!=null");
            }
        }
        LoginResultBean loginResultBean = new LoginResultBean();
        loginResultBean.setDeviceId(deviceId);
        loginResultBean.setHttpRequestId(httpRequestId);
        return loginResultBean;
    }

    public long logoutMyGVcloud(String restApiUrl, String tokenRequest) {
        String resultJason = geoLib.logoutMyGVcloud(restApiUrl, tokenRequest);
        // 0 is returned when the logout reply cannot be parsed or has no "device_id".
        long deviceId = 0;
        try {
            JSONObject jasonObject = new JSONObject(resultJason);
            deviceId = jasonObject.getLong("device_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public long mobileNotifyManager(long deviceId, String username, String mobile_token_request, String mobile_model_request, boolean isAdd) {
        return geoLib.mobileNotifyManager(deviceId, username, mobile_token_request, mobile_model_request, isAdd);
    }

    public long mobileNotifyManagerV2(String username, String mobile_token, String mobile_model, String mobile_name, boolean isAdd) {
        // Null and empty strings are both rejected. A JSON error below returns the same -1, so
        // callers cannot tell the two failures apart.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(mobile_token) || TextUtils.isEmpty(mobile_model) || TextUtils.isEmpty(mobile_name)) {
            if (SHOW_DEBUG_MSG)
                Log.e(TAG, "mobileNotifyManagerV2 參數不完整");
            return -1;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("command", "mobile_notify_register_manager");
            body.put("mobile_type", "android");
            body.put("version", "2");
            body.put("username", username);
            body.put("mobile_token", mobile_token);
            body.put("mobile_model", mobile_model);
            body.put("mobile_name", mobile_name);
            body.put("isAdd", isAdd);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }


        // The V2 command carries no device id. The returned value comes straight from
        // sendDeviceHttpCommmandV2.
        return geoLib.sendDeviceHttpCommmandV2(body.toString());
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void mobileNotifyManager_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "mobileNotifyManager_callBack_jni=" + requestId + "," + responseJsonString);
        }

        boolean requestResult = false;
        try {
            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            String data = responseJSONObject.getString("data");
            // requestResult is true only when the code is 200 and data.success is true. A parse
            // error leaves it false, and handlers are still notified.
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                if (success_value) {
                    requestResult = true;
                } else {
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                    }
                }
            }
        } catch (JSONException e01) {
            e01.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                msg.what = 33;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    public long modifyCloudCamConfigInfo(long deviceId, String restApiUrl, Boolean enableMonitor, Boolean enableRecord,
                                         Boolean enableMotion, Boolean enableAlarm, MobileNotifyConfig mobileNotifyConfig,
                                         Integer recordDuration, Integer recordMonth, Integer preEventTime) {
        return geoLib.modifyCloudCamConfigInfo(deviceId, restApiUrl, enableMonitor, enableRecord, enableMotion, enableAlarm, mobileNotifyConfig, recordDuration, recordMonth, preEventTime);
    }

    public long modifyCloudCamConfigInfoForMonitorSchedule(long deviceId, ArrayList<CloudDeviceConfigInfoBean.MonitorScheInfo> monitorScheInfos) {
        JSONObject requestBody = null;
        try {
            requestBody = new JSONObject();
            JSONArray monitor_sche_json_array = new JSONArray();
            for (CloudDeviceConfigInfoBean.MonitorScheInfo monitorScheInfo : monitorScheInfos) {
                JSONObject monitor_sche_json = new JSONObject();
                int endHalfHour = monitorScheInfo.getEndHalfHour();
                int startHalfHour = monitorScheInfo.getStartHalfHour();
                List<CloudDeviceConfigInfoBean.WEEK_DAY> weekDayList = monitorScheInfo.getWeekDayList();
                boolean enable = monitorScheInfo.isEnable();
                // The values are added, not combined bit by bit. A weekday listed twice counts
                // twice, and an empty list sends 0.
                int weekday_protocol_value = 0;
                for (CloudDeviceConfigInfoBean.WEEK_DAY weekDay : weekDayList) {
                    weekday_protocol_value += weekDay.getValue();
                }
                monitor_sche_json.put("enable", enable);
                monitor_sche_json.put("weekday", weekday_protocol_value);
                monitor_sche_json.put("start_half_hour", startHalfHour);
                monitor_sche_json.put("end_half_hour", endHalfHour);
                monitor_sche_json_array.put(monitor_sche_json);
            }
            JSONObject set_total_config_string_Json = new JSONObject();
            JSONObject monitor_json = new JSONObject();
            // monitor_json is attached before it is filled. The later puts still show up because
            // the parent holds the same object.
            set_total_config_string_Json.put("monitor", monitor_json);
            monitor_json.put("monitor_sche", monitor_sche_json_array);
            // The schedule is always switched on, even when monitorScheInfos is empty.
            monitor_json.put("enable_monitor_sche", true);
            requestBody.put("command", "set_cloudcam_config");
            // The config is sent as a JSON string nested inside the body, not as a nested object.
            requestBody.put("set_total_config_string", set_total_config_string_Json.toString());


            Log.d(TAG, "contentJsonObject:" + set_total_config_string_Json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestBody = null;
        }

        final String requestJsonStr;
        if (requestBody != null) {
            requestJsonStr = requestBody.toString();
        } else {
            requestJsonStr = null;
        }

        Log.d(TAG, "requestJsonStr:" + requestJsonStr);

        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);

    }


/*
 * Base for the device command API. geoLib and handlerList are static, so every instance sends
 * through the same GeoLib and notifies the same handler list. GeoLib callbacks are passed on to
 * that list as Messages.
 */

//=================================================================================================================
    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的監控排程範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param schedules 監控排程資訊陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForMonitorScheduleV2(String qrCode,String em,String eu,ArrayList<CloudDeviceConfigInfoBean.MonitorScheInfo> schedules) {
        // Empty credentials throw before any JSON is built. -1 is returned only when building the
        // JSON fails.
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", "set_cloudcam_config");
            jsonObject.put("qrcode",qrCode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            JSONArray monitor_sche = new JSONArray();       //監控排程陣列宣告
            for(CloudDeviceConfigInfoBean.MonitorScheInfo schedule : schedules ) {
                JSONObject monitorScheSchedule = new JSONObject();
                int cEndHalfHour    = schedule.getEndHalfHour();
                int cStartHalfHour  = schedule.getStartHalfHour();
                List<CloudDeviceConfigInfoBean.WEEK_DAY> cWeekDays    = schedule.getWeekDayList();
                boolean enableSchedule= schedule.isEnable();
                int week_day        = 0;

                for (CloudDeviceConfigInfoBean.WEEK_DAY weekEnum : cWeekDays ) {
                    // weekday is the plain sum of getValue() over the list. An empty list sends 0,
                    // and a day listed twice is counted twice.
                    week_day        += weekEnum.getValue();
                }
                monitorScheSchedule.put("enable",enableSchedule);
                monitorScheSchedule.put("weekday",week_day);
                monitorScheSchedule.put("start_half_hour",cStartHalfHour);
                monitorScheSchedule.put("end_half_hour",cEndHalfHour);
                monitor_sche.put(monitorScheSchedule);
            }

            /*
             * 設定值格式參考範本-當天快速設定
             * {"monitor":{"monitor_sche":[{"end_half_hour":44,"enable":true,"start_half_hour":42,"weekday":127}],"enable_monitor_sche":true}}
             *
             * */
            JSONObject monitor = new JSONObject();
            JSONObject contentJson = new JSONObject();
            monitor.put("monitor",contentJson);
            contentJson.put("monitor_sche",monitor_sche);
            // This is always true, so sending schedules also turns scheduling on. An empty
            // schedule list sends an empty monitor_sche with scheduling still enabled.
            contentJson.put("enable_monitor_sche",true);
            // The config travels as a JSON string inside the request, not as a nested object, so
            // the receiver parses it a second time.
            jsonObject.put("set_total_config_string",monitor.toString());
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * <p>修改於公有雲上裝置的目標偵測範本設定資訊</p>
     *
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param motionMaskAreas 目標偵測區域編號陣列
     * @return 要求編號
     */
    public long modifyCloudCamConfigInfoForMotionArea(long deviceId,List<Integer> motionMaskAreas) {
        long motionIndexs[] = new long[32];
        for (Integer motionMaskArea : motionMaskAreas) {
            int valueIndex = motionMaskArea / 32;
            // Area n sets bit n % 32 of word n / 32, so area 37 lands in word 1 as 1 << 5 = 32.
            // Area numbers must lie in 0..1023, because a larger number indexes past the 32 words.
            // Each number must appear only once: bits are summed rather than combined, so a repeat
            // carries into the next bit.
            motionIndexs[valueIndex] += (1L << (motionMaskArea % 32));
        }
        JSONObject requestJsonObject = new JSONObject();
        String requestJsonStr = null;
        try {
            requestJsonObject.put("command", "set_cloudcam_config");
            JSONArray jsonArray = new JSONArray();
            // All 32 words are always sent. An empty area list therefore sends 32 zeros and clears
            // every area, rather than leaving the mask unchanged.
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, motionIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("motion_mask",jsonArray);       //建立JsonArray motion_mask 需有32個欄位,每個欄位以位元表示32個區域是否為監控區域
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestJsonObject = null;
        }
        if(requestJsonObject != null) {//若物件建置不成功,將要求值設定成null,裝置端就無法回應資訊
            requestJsonStr = requestJsonObject.toString();
        }

        Log.d(TAG,"requestJsonStr:"+requestJsonStr);
        // On a JSONException the request string stays null and is still passed on. This overload
        // never returns -1 itself.
        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);
    }

    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的目標偵測範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param motionMaskAreas 目標偵測區域編號陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForMotionAreaV2(String qrCode,String em,String eu,List<Integer> motionMaskAreas) {
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        long motionIndexs[] = new long[32];
        for (Integer motionMaskArea : motionMaskAreas) {
            int valueIndex = motionMaskArea / 32;
            // This uses the same packing as the deviceId overload. Area 0 gives word 0 the value
            // 1, and area 33 gives word 1 the value 2. Numbers must be 0..1023 and unique.
            motionIndexs[valueIndex] += (1L << (motionMaskArea % 32));
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            requestJsonObject.put("qrcode",qrCode);
            requestJsonObject.put("em", em);
            requestJsonObject.put("eu", eu);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, motionIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("motion_mask",jsonArray);       //建立JsonArray motion_mask 需有32個欄位,每個欄位以位元表示32個區域是否為監控區域
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            return geoLib.sendDeviceHttpCommmandV2(requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * <p>修改於公有雲上裝置的隱私遮罩範本設定資訊</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param privacyMaskAreas 隱私遮罩區域編號陣列
     * @return 要求編號
     */
    public long modifyCloudCamConfigInfoForPrivacyMask(long deviceId,List<Integer> privacyMaskAreas) {
        long privacyIndexs[] = new long[32];
        for (Integer privacyMaskArea : privacyMaskAreas) {
            int valueIndex = privacyMaskArea / 32;
            // Privacy areas use the same packing as motion areas. Area 40 gives word 1 the value 1
            // << 8 = 256. Numbers must be 0..1023 and unique.
            privacyIndexs[valueIndex] += (1L << (privacyMaskArea % 32));
        }
        JSONObject requestJsonObject = null;
        String requestJsonStr = null;
        try {
            requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, privacyIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("privacy_mask",jsonArray);       //建立JsonArray privacy_mask 需有32個欄位,每個欄位以位元表示32個區域是否為遮罩區域
            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            requestJsonObject = null;
        }

        if(requestJsonObject != null) {
            requestJsonStr = requestJsonObject.toString();
        }
        Log.d(TAG,"requestJsonStr:"+requestJsonStr);
        // As with the motion overload, a JSONException leaves the request string null and it is
        // still sent.
        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);
    }
    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的隱私遮罩範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param privacyMaskAreas 隱私遮罩區域編號陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForPrivacyMaskV2(String qrCode,String em,String eu,List<Integer> privacyMaskAreas) {
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        long privacyIndexs[] = new long[32];
        for (Integer privacyMaskArea : privacyMaskAreas) {
            int valueIndex = privacyMaskArea / 32;
            // Same packing as above: area n goes to bit n % 32 of word n / 32. A repeated number
            // carries into the next bit.
            privacyIndexs[valueIndex] += (1L << (privacyMaskArea % 32));
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            requestJsonObject.put("qrcode",qrCode);
            requestJsonObject.put("em", em);
            requestJsonObject.put("eu", eu);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, privacyIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("privacy_mask",jsonArray);       //建立JsonArray privacy_mask 需有32個欄位,每個欄位以位元表示32個區域是否為遮罩區域

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            return geoLib.sendDeviceHttpCommmandV2(requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>依引數設定,修改於公有雲上裝置的範本設定資訊.</p>
     * <p>備註!!如不想修改某範本欄位內容的設定值,可將該欄位設定為null,就不會將該欄位內容進行更新</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param camera_name 相機名稱 (如此欄位填入null,不會修改)
     * @param enable_ir_led IR反射燈狀態 (如此欄位填入null,不會修改)
     * @param enable_alarm_led 警示燈狀態 (如此欄位填入null,不會修改)
     * @param enable_monitor 監控狀態 (如此欄位填入null,不會修改)
     * @param enable_mobile_notify 是否開啟推播功能 (如此欄位填入null,不會修改)
     * @param mobileNotifyConfig 推播資訊記錄,mobile_type(行動裝置型式),mobile_token(接收端裝置註冊時的Tag),mobile_ap_name(推播時,要顯示的文字敘述),mobile_enable(此推播資訊是否啟用) (如此欄位填入null,不會修改)
     * @param time_zone 相機所處在的時間區域 (如此欄位填入null或小於0,不會修改)
     * @param video_orientation 影像方向設定 (如此欄位填入null,不會修改,若參數值不為0~3之間,也不會修改)
     * @param video_stream1_resolution 影像長度 (如此欄位填入null,不會修改,若參數值不大於0,也不會修改)
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoV2(String qrCode,String em,String eu,String camera_name,Boolean enable_ir_led,Boolean enable_alarm_led,Boolean enable_monitor,
                                           Boolean enable_mobile_notify,MobileNotifyConfig mobileNotifyConfig,Integer time_zone,Integer video_orientation,Integer video_stream1_resolution) {
        // This uses modify_cloudcam_config, unlike the set_cloudcam_config methods above. Each
        // setting is put as a top-level action_ key rather than inside set_total_config_string.
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", "modify_cloudcam_config");
            jsonObject.put("qrcode",qrCode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);

            // Each null argument leaves its key out, so the device keeps that setting. Booleans
            // are sent as "on" or "off".
            if(camera_name != null) {

                jsonObject.put("action_camera_name", camera_name);
            }
            if(enable_ir_led != null ) {

                if(enable_ir_led.booleanValue() == true) {
                    jsonObject.put("action_enable_ir_led", "on");
                }else {
                    jsonObject.put("action_enable_ir_led", "off");
                }
            }
            if(enable_alarm_led != null) {

                if(enable_alarm_led.booleanValue() == true) {
                    jsonObject.put("action_enable_alarm_led", "on");
                }else {
                    jsonObject.put("action_enable_alarm_led", "off");
                }
            }
            if(enable_monitor != null  ) {

                if(enable_monitor.booleanValue() == true) {
                    jsonObject.put("action_enable_monitor", "on");
                }else {
                    jsonObject.put("action_enable_monitor", "off");
                }
            }

            if(enable_mobile_notify != null ) {

                if(enable_mobile_notify.booleanValue() == true) {
                    jsonObject.put("action_enable_mobile_notify", "on");
                }else {
                    jsonObject.put("action_enable_mobile_notify", "off");
                }
            }
            // All four notify fields are sent together from the config object, so a single one
            // cannot be changed on its own.
            if(mobileNotifyConfig != null ) {

                String mobile_type = mobileNotifyConfig.getMobile_type();
                String mobile_tag = mobileNotifyConfig.getMobile_token();
                String mobile_ap_name = mobileNotifyConfig.getMobile_ap_name();
                boolean mobile_enable = mobileNotifyConfig.isMobile_enable();
                jsonObject.put("mobile_notify_config_type", mobile_type);
                jsonObject.put("mobile_notify_config_token", mobile_tag);
                jsonObject.put("mobile_notify_config_ap_name", mobile_ap_name);
                if(mobile_enable) {
                    jsonObject.put("mobile_notify_config_enable", "on");
                }else {
                    jsonObject.put("mobile_notify_config_enable", "off");
                }

            }
            if(time_zone!= null ) {
                // A negative time_zone is dropped without logging, unlike orientation and
                // resolution below.
                if(time_zone.intValue() >=0 ) {
                    jsonObject.put("action_time_zone", time_zone);
                }

            }


            if(video_orientation != null ) {
                // Only orientations 0 to 3 are sent. Any other value is logged and left out, and
                // the rest of the request still goes through.
                if(video_orientation == 0 || video_orientation == 1 || video_orientation == 2 || video_orientation == 3 ) {

                    jsonObject.put("action_video_orientation", video_orientation);

                }else {
                    Log.e(TAG, "video_orientation value is invaild. Value is :"+video_orientation);
                }

            }
            if(video_stream1_resolution != null ) {
                if(video_stream1_resolution.intValue() > 0 ) {
                    jsonObject.put("action_video_stream1_resolution", video_stream1_resolution);
                }else {
                    Log.e(TAG, "video_stream1_resolution value is invaild. Value is :"+video_stream1_resolution);
                }
            }
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>修改建立連線相關資訊(如IP,PORT,USERNAME,PASSWORD...)</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @param qrcode value of the em field
     * @param eu value of the eu field
     * @return 是否呼叫修改成功
     */
    public boolean modifyCloudDeviceAttributes(long deviceId, String ip, Integer commandPort, Integer httpPort, String username, String password, int camera_index,String qrcode,String eu){

        if (SHOW_DEBUG_MSG) Log.d(TAG, "[About Connection]modifyDeviceAttributes,deviceId:"+deviceId);
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            if (ip != null) jsonObject.put("ip", ip);
            if (commandPort != null) jsonObject.put("command_port", commandPort);
            if (httpPort != null) jsonObject.put("http_port", httpPort);
            if (username != null) jsonObject.put("username", username);
            if (password != null) jsonObject.put("password", password);
            // The qrcode argument is sent under the em key, not under qrcode.
            if(qrcode != null) jsonObject.put("em",qrcode);
            if(eu != null) jsonObject.put("eu",eu);

            // camera_index is a primitive and is always sent, unlike the optional fields above.
            jsonObject.put("camera_index",camera_index);
            result = modifyDeviceAttributes(deviceId, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributes failed, deviceId="+deviceId);

        return result;
    }
    @Override
    public void modifyCloudDeviceConfig_callBack_jni(long requestId, String cmd, String json) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "modifyCloudDeviceConfig_callBack_jni:requestId="+ requestId +"," + json);
        boolean tem_result = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The result is true only when code is 200 and data parses with success true. A
            // missing key or malformed data leaves it false.
            int tmp_code = jsonObject.getInt("code");
            String tmp_data= jsonObject.getString("data");
            if(tmp_code == 200) { //HTTP 讀取成功回應
                JSONObject dataJson= new JSONObject(tmp_data);
                boolean dataJson_success = dataJson.getBoolean("success");
                if(dataJson_success) {
                    tem_result=true;
                }else {
                    if (SHOW_DEBUG_MSG) Log.e(TAG, "HttpResponse success_value is false!!requestId="+requestId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            //不論解析是否成功,都通知所有handler修改結果
            for (Handler handler : handlerList) {
                // Handlers for which checkIsSkipHandle returns true get no message for this
                // request.
                if(checkIsSkipHandle(handler,requestId)) {
                    continue;
                }

                Message tmp_msg =  Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", tem_result);
                // what 32 carries requestId and requestResult. myHandleMessage completes the
                // waiting future for that requestId from this bundle.
                tmp_msg.what = 32;
                //傳遞的関連資料
                tmp_msg.setData(bundle);
                handler.sendMessage(tmp_msg);
            }
        }

    }

    /**
     * <p>修改裝置中，與建立連線相關資訊(如IP,PORT,USERNAME,PASSWORD...)</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param connection_protocol_type 建立連線的協定類型
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @return 是否呼叫修改成功
     */
    public boolean modifyDeviceAttributes(long deviceId,GeolibObjectKey.ConnectionProtocolType connection_protocol_type , String ip, int commandPort, int httpPort, String username, String password, int camera_index) {

        if (SHOW_DEBUG_MSG) Log.d(TAG, "[About Connection]modifyDeviceAttributes,deviceId:"+deviceId);
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", ip);
            jsonObject.put("command_port", commandPort);
            jsonObject.put("http_port", httpPort);
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("camera_index",camera_index);
            // This gets the same object, after the common fields are put and before it is
            // serialized.
            setConnectionTypeInfo(connection_protocol_type, jsonObject);

            result = modifyDeviceAttributes(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributes failed, deviceId="+deviceId);

        return result;
    }

    /**
     * <p>修改裝置中，與 [relay_payment功能] 的連線相關資訊</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param relay_host_name 新的relay主機名稱
     * @param relay_camera_name 新的relay相機名稱
     * @param relay_pay_token 新的使用者購買的token值
     * @return 是否修改成功
     */
    public boolean modifyDeviceAttributesForRelayPayment(long deviceId,String relay_host_name,String relay_camera_name,String relay_pay_token) {

        // Any null relay field throws before the request is built, so there is no partial update.
        if(relay_host_name == null || relay_camera_name == null || relay_pay_token == null ) { throw new RuntimeException("參數不為Null!");}
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relay_host_name", relay_host_name);
            jsonObject.put("relay_camera_name", relay_camera_name);
            jsonObject.put("relay_pay_token", relay_pay_token);
            result = modifyDeviceAttributes(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributesForRelayPayment failed, deviceId="+deviceId);

        return result;
    }

    /**
     * <p>[註]: 設定回放裝置的屬性--修改回放裝置的裝置型態</p>
     * @param deviceId 裝置ID值
     * @param deviceType 裝置型態
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDevice(long deviceId,int deviceType) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]modifyPlaybackDevice!!deviceType:"+deviceType);
        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_type", deviceType);
            // Only device_type is put in the request.
            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * <p>[註]: 設定回放裝置的屬性--修改 回放裝置連線協定資訊, 連線IP,PORT,USERNAME,PASSWORD...</p>
     * <p>deviceType 與 viewlogPort 任一為null時,改以查詢方式取得裝置型態</p>
     * @param deviceId 裝置ID值
     * @param cRPBConnectionProtocolType 回放裝置連線協定類型 (null時不設定)
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @param deviceType 裝置型態
     * @param viewlogPort viewlog port
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDevice(long deviceId,GeolibObjectKey.ConnectionProtocolType cRPBConnectionProtocolType,
                                        String ip, Integer commandPort, Integer httpPort, String username, String password,
                                        int camera_index,Integer deviceType,Integer viewlogPort) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]modifyPlaybackDevice!!");
        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject();
            if (ip != null) jsonObject.put("ip", ip);
            if (commandPort != null) jsonObject.put("command_port", commandPort);
            if (httpPort != null) jsonObject.put("http_port", httpPort);
            // username and password are put even when null. JSONObject.put with a null value
            // removes the key, so a null leaves it out, as with ip and the ports.
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("camera_index",camera_index);
            // A null protocol type leaves the connection type out of the request.
            if(cRPBConnectionProtocolType != null) {
                setConnectionTypeInfo(cRPBConnectionProtocolType, jsonObject);
            }
            // device_type and viewlog_port are sent only together. If either is null, both go as
            // -1 with device_type_query true, asking for the type to be queried instead.
            if(deviceType != null && viewlogPort != null) {
                jsonObject.put("device_type", deviceType);
                jsonObject.put("viewlog_port", viewlogPort);
                jsonObject.put("device_type_query", false);
            }else {
                jsonObject.put("device_type", -1);
                jsonObject.put("viewlog_port", -1);
                jsonObject.put("device_type_query", true);
            }

            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <p>修改回放裝置中，與 [relay_payment功能] 的連線相關資訊</p>
     * @param deviceId 回放裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param relay_host_name 新的relay主機名稱
     * @param relay_camera_name 新的relay相機名稱
     * @param relay_pay_token 新的使用者購買的token值
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDeviceForRelayPayment(long deviceId,String relay_host_name,String relay_camera_name,String relay_pay_token) {

        // Any null relay field throws before the playback request is built.
        if(relay_host_name == null || relay_camera_name == null || relay_pay_token == null ) { throw new RuntimeException("參數不為Null!");}
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relay_host_name", relay_host_name);
            jsonObject.put("relay_camera_name", relay_camera_name);
            jsonObject.put("relay_pay_token", relay_pay_token);
            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyPlaybackDeviceForRelayPayment failed, deviceId="+deviceId);

        return result;
    }

    /**
     * Only messages whose data carries requestId are matched. A message with no pending future in
     * blockingFutureSparseArray is dropped, and the entry is not removed here.
     */
    public void myHandleMessage(Message msg) {
        Bundle b = msg.getData();
        if (b != null && b.containsKey("requestId")) {
            long requestId = b.getLong("requestId");
            // The interrupt is checked before completing, so on an interrupted thread this throws
            // and the future stays incomplete.
            if (Thread.currentThread().isInterrupted()) {
                //執行緒已中斷時,拋出Runtime的例外
                throw new RuntimeException("???????");
            }
            MyFuture<Bundle> result = blockingFutureSparseArray.get(requestId);
            if (result != null) result.done(b);
        }
    }

    /**
     * <p><b>暫停影像</b>串流傳送</p>
     * @param deviceId 將執行本次指令的裝置ID (此值需由geolib init後，再呼叫createDeivce後取得)
     * @return 是否呼叫暫停成功
     */
    public boolean pauseDevice(long deviceId) {
        JSONObject jsonObject = new JSONObject();
        boolean result = false;
        try {
            jsonObject.put("command", "streaming_video");
            jsonObject.put("action", "stop");
            result = sendDeviceCommmand(deviceId, jsonObject.toString());
            if(SHOW_DEBUG_MSG) {
                if(result) {
                    Log.d(TAG, "sendCommand is pause,deviceId:"+deviceId+",result:"+result);

                }else  {
                    Log.e(TAG, "sendCommand is pause,deviceId:"+deviceId+",result:"+result);
                }
            }
            // This runs whatever sendDeviceCommmand returns, but is skipped if building the JSON
            // throws.
            removeVisibleLiveView(deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    @Override
    public void playbackRequest_callBack_jni_closePlayback(long deviceId, String json) {
        if(SHOW_DEBUG_MSG) {
            Log.d(TAG, "playbackRequest_callBack_jni_closePlayback : " + json);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String type = jsonObject.getString("type");
            GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE responseCode = GeolibObjectKey.conversion_playbackResponseCode(code);
            if (responseCode.equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK)) {         //回應碼為OK時,再依type進行處理
                // Only an OK code with type close_info reaches handlers. Anything else is only
                // logged.
                if ("close_info".equals(type)) {

                    for (Handler handler : handlerList) {
                        boolean isBroadcast;        //是否為廣播行為??
                        // A GeoHandler bound to a deviceId gets only this device's messages. One
                        // with a null deviceId, or any other Handler, gets all of them. Comparing
                        // the Long field with the long parameter unboxes it, so values are
                        // compared, not references.
                        if (handler instanceof GeoHandler) {
                            GeoHandler geoHandler = (GeoHandler) handler;
                            if (geoHandler.deviceId != null) {
                                isBroadcast = geoHandler.deviceId == deviceId;
                            } else {
                                isBroadcast = true;
                            }
                        } else {
                            isBroadcast = true;
                        }
                        if (isBroadcast) {
                            Message tmp_msg = Message.obtain(handler);
                            Bundle data = new Bundle();
                            data.putLong("deviceId", deviceId);
                            data.putString("jsonString", json);
                            // Handlers tell a close notice by what 16, with the raw response in
                            // jsonString.
                            tmp_msg.what = 16;
                            //傳遞的関連資料
                            tmp_msg.setData(data);
                            handler.sendMessage(tmp_msg);
                        }
                    }
                } else {
                    if(SHOW_DEBUG_MSG) { Log.e(TAG, "playbackRequest_callBack_jni_closePlayback :[type] is invalid, [type] value is " + type);}
                }
            } else {
                if(SHOW_DEBUG_MSG) { Log.e(TAG, "playbackRequest_callBack_jni_closePlayback :[code] is not OK, [code] value is " + GeolibObjectKey.conversion_playbackResponseCode(code));}
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void playbackRequest_callBack_jni_errorResponse(long deviceId, String json) {
        int code;
        if(SHOW_DEBUG_MSG) {
            Log.d(TAG, "playbackRequest_callBack_jni_errorResponse : " + json);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when code is absent or not a number, so handlers may receive 0.
            // Unlike the close callback, every code is forwarded.
            code = jsonObject.optInt("code");
            for (Handler handler : handlerList) {
                boolean isBroadcast;        //是否為廣播行為??
                // This uses the same routing as the close callback: bound GeoHandlers get only
                // their own device, and all other handlers get everything.
                if (handler instanceof GeoHandler) {
                    GeoHandler geoHandler = (GeoHandler) handler;
                    if (geoHandler.deviceId != null) {
                        isBroadcast = geoHandler.deviceId == deviceId;
                    } else {
                        isBroadcast = true;
                    }
                } else {
                    isBroadcast = true;
                }
                if (isBroadcast) {
                    Message tmp_msg = Message.obtain(handler);
                    Bundle data = new Bundle();
                    data.putLong("deviceId", deviceId);
                    // Handlers read the error code under the playBackHeatMapResponseCode key, with
                    // what 15.
                    data.putInt("playBackHeatMapResponseCode", code);
                    data.putString("jsonString", json);
                    tmp_msg.what = 15;
                    //傳遞的関連資料
                    tmp_msg.setData(data);
                    handler.sendMessage(tmp_msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

/*
 * Each playback reply is turned into a Message (or a direct data callback) for each registered
 * Handler. A GeoHandler with a set deviceId is matched to its own device only. Other Handlers
 * receive everything.
 */

	/**
	 * A reply that is not valid JSON is only logged, and no Handler is told.
	 */
	@Override
	public void playbackRequest_callBack_jni_eventCallback(long deviceId, String playBackEventCallbackJsonString) {
		
		//progress < 90% 的事件，與上次轉送的時間間隔需 > 100 mSec 才轉送
		try {
			
			JSONObject	json = new JSONObject(playBackEventCallbackJsonString);
			
			
			
			String stream_event_type					= json.optString("stream_event_type");			
		
			
			if(stream_event_type!=null && "progress_info".equals(stream_event_type))
			{
				double stream_progress					= json.optDouble("stream_progress");
				// optDouble gives NaN when stream_progress is missing. NaN < 90 is false, so such
				// events skip the throttle.
				if (stream_progress < 90) {
					long currentTimeMillis = System.currentTimeMillis();
	
					// Progress events below 90 are forwarded only if more than 100 ms have passed
					// since the last forwarded one. For example, after a send at t=1000, an event
					// at 1080 is dropped and one at 1101 is sent. Events at 90 or above always go
					// out and do not move the timestamp. There is one timestamp for all devices.
					if ((currentTimeMillis - mLastTimeRpbEventCallback_downloadProgress) <= 100) {
						return;
					}
					else
					{
						mLastTimeRpbEventCallback_downloadProgress = currentTimeMillis;
					}
				}
			}

			//=== 將結果送給所有感覺興趣的 Handler or 符合 device_id 的Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;		
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)	
					{
						// deviceId is a Long here, so comparing it with the primitive unboxes it
						// and compares values. A GeoHandler whose deviceId is null gets events
						// from every device.
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}

				}
				
				
				if(isAssignDevie)
				{
					// obtain binds the Message to this Handler. sendMessage queues it, so
					// receivers run later on that Handler's own thread.
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", deviceId);		
					bundle.putString("playBackJsonString", playBackEventCallbackJsonString);	
					msg.what = 5;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
				
			}								
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		
	}


	// callBack: 回應playback playList:
	@Override
	public void playbackRequest_callBack_jni_playList(long deviceId, String playBackJsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_playList : " +playBackJsonString );
		
		
		// This is declared outside the try so the catch can still report it. If parsing fails
		// before request_query_id is read, it goes out as 0.
		long request_query_id = 0;
		
		try {
			JSONObject json = new JSONObject(playBackJsonString);
			// getInt/getString throw when code or type is absent. The catch then reports the reply
			// as what=13, the same as a bad response code.
			int responseCode=json.getInt("code");
			String type=json.getString("type");
			
			request_query_id = json.optLong("request_query_id");
			
			JSONObject dateInfoObject = json.optJSONObject("date_info");
			
			//====== code 不是 return OK，結束Function ========
			if(!GeolibObjectKey.conversion_playbackResponseCode(responseCode).equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK))
			{
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "[code] is not OK" + ", [code] value is " + GeolibObjectKey.conversion_playbackResponseCode(responseCode));
				}
				
				//=== 將結果送給所有感覺興趣的 Handler				
				for(Handler g_handler : handlerList)
				{			
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								continue;
							}
						}
					}
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					
					bundle.putLong("deviceId", deviceId);
					bundle.putLong("request_query_id", request_query_id);
					
					bundle.putString("playBackJsonString", playBackJsonString);	
					msg.what=13;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
					
				return;
			}

			
			//===== type 不是 date_info, 結束Function ===
			if (!"date_info".equals(type)) 
			{
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "[type] is invalid" + ", [type] value is " + type);
				}
				
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					if(isAssignDevie)
					{
						if(g_handler == null)
							continue;
						
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						
						bundle.putLong("deviceId", deviceId);
						bundle.putLong("request_query_id", request_query_id);
						
						bundle.putString("playBackJsonString", playBackJsonString);	
						msg.what=13;
						msg.setData(bundle);
						g_handler.sendMessage(msg);	
					}
					
				}	
				
				return;
			}


	
			//=== 檢查有無包含 "hour_count_data"
			boolean has_hour_count_data = false;
			if(dateInfoObject != null)
			{
				// A reply carrying hour_count_data is reported as what=14 and returns before any
				// list parsing. It is never sent as a playlist.
				has_hour_count_data = dateInfoObject.has("hour_count_data");
			}
			
			//=== RPB Hour Count Event data ===
			if(has_hour_count_data)
			{
				JSONObject hourCountDataObject =dateInfoObject.getJSONObject("hour_count_data");
				// getBoolean throws when success is missing, which turns the reply into what=13.
				boolean is_requestResult=hourCountDataObject.getBoolean("success");
	
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);
						bundle.putLong("request_query_id", request_query_id);
						bundle.putString("playBackJsonString", playBackJsonString);
						bundle.putBoolean("requestResult", is_requestResult);
	
						msg.what=14;			
						msg.setData(bundle);
						g_handler.sendMessage(msg);
					}
				}	
				
				return;
			}
			
	
			
			//=== 取得 RPB Playlist INFO data (有可能沒有影像資料 List)===
			PlaybackListInfoBean eventQueryDatas=new PlaybackListInfoBean();
			eventQueryDatas.setCode(responseCode);
			eventQueryDatas.setDeviceId(deviceId);
			eventQueryDatas.setType(type);			
				
			// The bundle gets totalCountInQueryInterval only when total_count was sent. Receivers
			// must check for the key rather than expect -1.
			int total_count = -1;	//=== -1 == 沒有在回應的JSON裡傳送 total_count ===					
	
			int msg_id = 0;
			if (dateInfoObject != null) 
			{
				try
				{
					total_count = dateInfoObject.getInt("total_count");	
				}
				catch(JSONException ex)
				{
					// 沒有 total_count 時保留 -1
				}
	
				// file_based, list and each item's start_time are required. Any of them missing
				// aborts the whole reply into the catch (what=13), discarding the items already
				// parsed.
				int file_based=dateInfoObject.getInt("file_based");
				if(file_based==1)
					eventQueryDatas.setFileBase(true);
				else
					eventQueryDatas.setFileBase(false);
				
				eventQueryDatas.setRtsp(dateInfoObject.optBoolean("isRtsp", false));
				
				//== session invaild ==
				msg_id = dateInfoObject.optInt("msg_id");
				//=== end ===
				
				JSONArray lists=dateInfoObject.getJSONArray("list");
				if(lists!=null)
				{
					List<PlaybackListInfoBean.RpbEventListData> eventListData= new ArrayList<PlaybackListInfoBean.RpbEventListData> ();
					for(int i=0;i<lists.length();i++)
					{
						JSONObject listInfoObject =lists.getJSONObject(i);
						// Items without a file_loc, file_path or rtsp_path keep the bean's own
						// default for that field.
						if(listInfoObject!=null)
						{
							Integer startTime=listInfoObject.getInt("start_time");								
							// optInt returns 0 for a missing end_time or video_length_sec, so
							// these are never null. A missing value is stored as 0.
							Integer endTime=listInfoObject.optInt("end_time");								
							String  previewImageUrl=listInfoObject.optString("preview_image_url");								
							String filePath=listInfoObject.optString("file_path");								
							String fileLoc=listInfoObject.optString("file_loc");
							Integer videoLengthSec=listInfoObject.optInt("video_length_sec");			
							String rtspPath=listInfoObject.optString("rtsp_path");
							// This stays null when the key is absent, so absent remains distinct
							// from false.
							Boolean is_dst_rollback_time = null;
							if((listInfoObject.has("is_dst_rollback_time"))){
								is_dst_rollback_time = listInfoObject.optBoolean("is_dst_rollback_time");
							}

							PlaybackListInfoBean.RpbEventListData eventData= new PlaybackListInfoBean.RpbEventListData();
							eventData.setPreViewImageUrl(previewImageUrl);
							eventData.setStartTime(startTime);
							eventData.setIsDstRollbackEvent(is_dst_rollback_time);
							if(fileLoc!=null && !fileLoc.equals(""))
								eventData.setFileLoc(fileLoc);
	
							if(filePath!=null && !filePath.equals(""))
								eventData.setFilePath(filePath);
	
							if(videoLengthSec!=null)
								eventData.setVideoLengthSec(videoLengthSec);
	
							if(endTime!=null)
								eventData.setEndTime(endTime);							
	
						if(!TextUtils.isEmpty(rtspPath))
							eventData.setRtspPath(rtspPath);						

							eventListData.add(eventData);
						}
					}
					eventQueryDatas.setEventListData(eventListData);
				}
			}
			
			// session invaild / reset
			if(msg_id == 3)
			{	
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "session invaild" + "!! [msg_id] is " + msg_id );						
				}
				
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);	
						bundle.putLong("request_query_id", request_query_id);
						
						// This is sent with what=13 like other failures. The session_failed flag
						// is the only thing that tells it apart.
						bundle.putBoolean("session_failed", true);
						
						bundle.putString("playBackJsonString", playBackJsonString);	
						msg.setData(bundle);
						msg.what=13;
						g_handler.sendMessage(msg);	
					}
				}	
				
				return;
			}
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", deviceId);
					
					bundle.putLong("request_query_id", request_query_id);
					
					
					bundle.putString("playBackJsonString", playBackJsonString);
					// The bean can hold no event list when date_info or its list is absent.
					// Receivers must allow for that.
					bundle.putSerializable("playbackListInfoBean", eventQueryDatas);
					if (total_count >= 0) 
					{
						bundle.putInt("totalCountInQueryInterval", total_count);			
					}
					msg.what=12;			
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
			}	
			
			
			
			
		} catch (JSONException e) {
			
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					if(g_handler == null)
						continue;
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					
					bundle.putLong("deviceId", deviceId);
					bundle.putLong("request_query_id", request_query_id);
					
					bundle.putString("playBackJsonString", playBackJsonString);	
					msg.what=13;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
				
			}	
			
			e.printStackTrace();
		}
	}


	// callBack: 回應 playback heat map response
	@Override
	public void playbackRequest_callBack_jni_queryHeatMapResponse(long deviceId, String playBackJsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_queryHeatMapResponse : " +playBackJsonString );		
		try {
			
			JSONObject	json = new JSONObject(playBackJsonString);
			
			
			
			String type						= json.optString("type");
			// Replies of any other type are dropped silently. code defaults to 0 when missing.
			if(type != null && "heatmap_info".equals(type))
			{
				int code = json.optInt("code");

				
				//=== 將結果送給所有感覺興趣的 Handler				
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;		
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)	
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}

					}
					
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);		
						bundle.putInt("playBackHeatMapResponseCode", code);	
						msg.what = 20;
						msg.setData(bundle);
						g_handler.sendMessage(msg);	
					}									
				}								
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	
	// callBack: 取得 playback 的 video data
	@Override
	public void playbackRequest_callBack_jni_rawData(long jni_id,
			String jsonString, int width, int height, int key_frame,
			int serialNo, long rawdata_size, byte[] rawdataPtr,
			double timestamp, int source_codec_type, int rotation,
			String blackBoxJsonString, String overlayJsonString, String overlayTextStackJsonString, String pvdJsonString) {

		//=== timestamp 單位是秒，乘以1000轉換成毫秒
		timestamp = timestamp*1000;
		
		if(SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO)
		{
			Log.d(TAG, "deviceVideoInfo_callBack_jni_rawData:" + jni_id + ",timestamp:" + ((long)timestamp) + ",source_codec_type:" + source_codec_type);
		}

		
		
		try {
			JSONObject rpbDataReceivce = new JSONObject(jsonString);
			// The results are discarded, but getInt/getString throw when code or type is missing.
			// That sends the frame to the catch, which posts what=15 instead of delivering data.
			rpbDataReceivce.getInt("code");
			rpbDataReceivce.getString("type");
			double current_frame = rpbDataReceivce.optDouble("current_frame");
			double total_frame = rpbDataReceivce.optDouble("total_frame");
			
			
			
			final DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean=new DeviceVideoInfoRawDataBean();
			deviceVideoInfoRawDataBean.setDataType(2);
			deviceVideoInfoRawDataBean.setData_raw(rawdataPtr);
			deviceVideoInfoRawDataBean.setDeviceId(jni_id);
			deviceVideoInfoRawDataBean.setHeight(height);
			deviceVideoInfoRawDataBean.setWidth(width);
			deviceVideoInfoRawDataBean.setKeyframe(key_frame);
			deviceVideoInfoRawDataBean.setRawdata_size(rawdata_size);
			deviceVideoInfoRawDataBean.setSerial_no(serialNo);			
			deviceVideoInfoRawDataBean.setDataTimestamp((long)timestamp);
			deviceVideoInfoRawDataBean.setRotation(rotation);
			deviceVideoInfoRawDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_codec_type));
			
			final List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyList = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
			// A malformed mask array is only logged. Masks parsed before the bad entry are kept,
			// and the frame is still delivered.
			if (blackBoxJsonString != null && !blackBoxJsonString.equals("")) {
			try {
				JSONArray json = new JSONArray(blackBoxJsonString); 
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int privacy_left = job.getInt("privacy_left");
						int privacy_right = job.getInt("privacy_right");
						int privacy_top = job.getInt("privacy_top");
						int privacy_bottom = job.getInt("privacy_bottom");
						
						DeviceVideoInfoBaseBean.PrivacyMaskInfo info = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
						info.setBottom(privacy_bottom);
						info.setLeft(privacy_left);
						info.setRight(privacy_right);
						info.setTop(privacy_top);
						blackPrivacyList.add(info);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
				
			final List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyList = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
			// This is the same per-entry parse as the black masks, kept in a separate list.
			if (overlayJsonString != null && !overlayJsonString.equals("")) {
				try {
					JSONArray json = new JSONArray(overlayJsonString); 
					
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int privacy_left = job.getInt("privacy_left");
						int privacy_right = job.getInt("privacy_right");
						int privacy_top = job.getInt("privacy_top");
						int privacy_bottom = job.getInt("privacy_bottom");
						
						DeviceVideoInfoBaseBean.PrivacyMaskInfo info = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
						info.setBottom(privacy_bottom);
						info.setLeft(privacy_left);
						info.setRight(privacy_right);
						info.setTop(privacy_top);
						brownPrivacyList.add(info);
							
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			
			final List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapList = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
			// Each text entry needs all four bounds and textoverlap_text. Entries after the first
			// bad one are dropped.
			if(overlayTextStackJsonString != null && !overlayTextStackJsonString.equals("")){
				
				try {
					JSONArray json = new JSONArray(overlayTextStackJsonString);
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int textoverlap_left = job.getInt("textoverlap_left");
						int textoverlap_right = job.getInt("textoverlap_right");
						int textoverlap_top = job.getInt("textoverlap_top");
						int textoverlap_bottom = job.getInt("textoverlap_bottom");
						String overlapString = job.getString("textoverlap_text");
						
						DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
						textOverlapInfo.setBottom(textoverlap_bottom);
						textOverlapInfo.setLeft(textoverlap_left);
						textOverlapInfo.setRight(textoverlap_right);
						textOverlapInfo.setTop(textoverlap_top);
						textOverlapInfo.setText(overlapString);
						textOverlapList.add(textOverlapInfo);
						
					}

				
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		
			
			DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdJsonString);
			
			deviceVideoInfoRawDataBean.setBlackPrivacyMaskInfo(blackPrivacyList);
			deviceVideoInfoRawDataBean.setBrownPrivacyMaskInfo(brownPrivacyList);	
			deviceVideoInfoRawDataBean.setTextOverlapInfo(textOverlapList);			
			deviceVideoInfoRawDataBean.setPvdInfo(pvdInfo);
						
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;					
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
					
					
					if(isAssignDevie)
					{
						
						if(handler.mRpbDataCallBackFunction!=null)
						{
							// Frames are delivered by a direct call on the calling thread, not
							// through a Message. Only GeoHandlers with a callback set receive
							// them. Plain Handlers get nothing here, though they do get what=15 on
							// failure.
							handler.mRpbDataCallBackFunction.rpbVideoRawData_callBack(deviceVideoInfoRawDataBean, current_frame, total_frame);
						}
					}
				}
			}		
			
		} catch (JSONException e) {
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", jni_id);		
					msg.what = 15;
					msg.setData(bundle);
					g_handler.sendMessage(msg);					
				}
			}				
	
			e.printStackTrace();
		}	
		
		
	}


	// callBack: 回應 Return playback Http URL :  playbackRequest_callBack_jni_returnHttpUrl
	@Override
	public void playbackRequest_callBack_jni_returnHttpUrl(long jni_id, String jsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_returnHttpUrl : " +jsonString );		
		try {
			JSONObject  json = new JSONObject(jsonString);
			
			int fileBASE=json.getInt("file_based");
			String fileURL=json.getString("file_url");
			long input_startTime = json.optLong("input_start_time");
			String input_filePath = json.optString("input_file_path");
			boolean is_only_get_preview_image = json.optBoolean("is_only_get_preview_image");
			String input_fileLoc = json.optString("file_loc");
			
			
			
			// A URL is reported only when file_based is 1 and file_url is non-empty. Otherwise the
			// reply produces no message at all.
			if(fileBASE==1)
			{

				if(fileURL!=null && !fileURL.equals(""))
				{
					// A preview-image request goes out as what=19 and actual video as what=18,
					// with the same bundle keys.
					if(is_only_get_preview_image)
					{
						//=== for Preview Image ===
						for(Handler g_handler : handlerList)
						{
							boolean isAssignDevie=true;
							if(g_handler instanceof GeoHandler)
							{
								GeoHandler handler = (GeoHandler)g_handler;
								
								if(handler.deviceId!=null)
								{
									if(handler.deviceId!=jni_id)
									{						
										isAssignDevie = false;
									}
								}
							}
							
							if(isAssignDevie)
							{
								Message msg=Message.obtain(g_handler);
								Bundle bundle=new Bundle();
								bundle.putLong("deviceId", jni_id);		
								bundle.putString("playBackFileUrl", fileURL);		
								// input_start_time is passed on as the play id. It is 0 when
								// absent.
								bundle.putLong("input_playId", input_startTime);		//== play id ==
								bundle.putString("input_filepath", input_filePath);		//== file path==
								bundle.putString("playBackFileLoc", input_fileLoc);		//== file loc==
																	
								msg.what=19;			
								msg.setData(bundle);
								g_handler.sendMessage(msg);	
							}
							
						}				
					}
					else
					{
						//=== for Actual Video ===
						for(Handler g_handler : handlerList)
						{
							boolean isAssignDevie=true;
							if(g_handler instanceof GeoHandler)
							{
								GeoHandler handler = (GeoHandler)g_handler;
								if(handler.deviceId!=null)
								{
									if(handler.deviceId!=jni_id)
									{						
										isAssignDevie = false;
									}
								}
							}
							
							
							if(isAssignDevie)
							{
								Message msg=Message.obtain(g_handler);
								Bundle bundle=new Bundle();
								bundle.putLong("deviceId", jni_id);		
								bundle.putString("playBackFileUrl", fileURL);			
								bundle.putLong("input_playId", input_startTime);		//== play id ==
								bundle.putString("input_filepath", input_filePath);		//== file path==
								bundle.putString("playBackFileLoc", input_fileLoc);		//== file loc==						
								msg.what=18;			
								msg.setData(bundle);
								g_handler.sendMessage(msg);	
							}
						}		
					}								
				}
			}
		} catch (JSONException e) {
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;					
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				
				if(isAssignDevie)
				{
					if(g_handler == null)
						continue;
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", jni_id);		
					msg.what = 15;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
									
				}
				
			}			
			e.printStackTrace();
		}
		
		
	} 

	

/*
 * Abstract base that turns native GeoLib callbacks into handler messages and device queries.
 * geoLib, handlerList and uniViewApiHelper are static, so every subclass instance shares them.
 * They must be assigned before any callback or query runs.
 */


    @Override
    public void playbackRequest_callBack_jni_yuvData(long deviceId,String responseSring,long receive_milli_secs,long decodeFinishedMillSecs,
                                                     long waitForDecodeMilliSecs,long waitForRenderMilliSecs, int source_codec_type,
                                                     int height_y, int width_y, int height_uv,int width_uv, byte[] data_y, byte[] data_u,
                                                     byte[] data_v, double data_timestamp,boolean is_resized, float width_ratio, float height_ratio,
                                                     float resize_ratio, int rotation, boolean is_trial_version, boolean is_flip_image,
                                                     String privacy_mask_black, String privacy_mask_brown,String overlap_string,
                                                     String rtspPicQueryStr,int origin_width, int origin_height,boolean useHardwareAcceleration,
                                                     int ffmpegPixFormat) {

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            // The timestamp is multiplied by 1000 and truncated, not rounded, e.g. 1.2345 becomes
            // 1234.
            Log.d(TAG,"playbackRequest_callBack_jni_yuvData : source_codec_type:"+source_codec_type+",data_timestamp:"+(long)(data_timestamp *1000) + ":is_flip_image:" +is_flip_image+", privacy_mask_brown:"+privacy_mask_brown + ", privacy_mask_black:"+privacy_mask_black);
        }
        try {
            JSONObject json = new JSONObject(responseSring);
            int code = json.getInt("code");
            String type = json.getString("type");
            // optDouble returns NaN when the key is absent, so callbacks can receive NaN for
            // current_frame and total_frame.
            double current_frame = json.optDouble("current_frame");
            double total_frame = json.optDouble("total_frame");

            // Any code that does not convert to OK is reported to handlers as a failure, and no
            // frame is delivered.
            if(!GeolibObjectKey.conversion_playbackResponseCode(code).equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK)){
                if (SHOW_DEBUG_MSG) {
                    Log.e(TAG,"playbackRequest_callBack_jni_yuvData :[code] is not OK, [code] value is "+ GeolibObjectKey.conversion_playbackResponseCode(code));
                }

                for (Handler handler:handlerList) {
                    boolean isTrasfer = true;
                    GeoHandler geoHandler;
                    if(handler instanceof GeoHandler){
                        geoHandler = (GeoHandler) handler;
                        // GeoHandler.deviceId can be null, so it is a boxed type; != against the
                        // primitive deviceId unboxes it and compares the numbers, not the
                        // references. A handler whose deviceId is null gets failures from every
                        // device. A plain Handler always gets them.
                        if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                            isTrasfer = false;
                        }
                    }

                    // A null entry in handlerList fails the instanceof test and is skipped here.
                    // Message what 15 carries only "deviceId" in its bundle. The same message is
                    // sent for a non-OK code, an unknown type and a top-level JSON parse failure.
                    if(isTrasfer && handler != null){
                        Message msg = Message.obtain(handler);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putLong("deviceId", deviceId);
                        msg.what = 15;
                        msg.setData(dataBundle);
                        handler.sendMessage(msg);
                    }
                }
                return;
            }
            // Only "play_info" responses carry a frame. Any other type is reported to handlers as
            // a failure.
            if("play_info".equals(type)){
                List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> privacyMaskInfoList_black = new ArrayList<>();;
                // Null or "" gives an empty list, never null. A malformed entry ends parsing at
                // that entry, but the masks already added are kept, so the list can be partial.
                if (privacy_mask_black != null && !privacy_mask_black.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(privacy_mask_black);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("privacy_left");
                            int mask_right = chtDataObj.getInt("privacy_right");
                            int mask_top = chtDataObj.getInt("privacy_top");
                            int mask_bottom = chtDataObj.getInt("privacy_bottom");
                            DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                            privacyMaskInfo.setBottom(mask_bottom);
                            privacyMaskInfo.setLeft(mask_left);
                            privacyMaskInfo.setRight(mask_right);
                            privacyMaskInfo.setTop(mask_top);
                            privacyMaskInfoList_black.add(privacyMaskInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> privacyMaskInfoList_brown = new ArrayList<>();;
                if (privacy_mask_brown != null && !privacy_mask_brown.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(privacy_mask_brown);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("privacy_left");
                            int mask_right = chtDataObj.getInt("privacy_right");
                            int mask_top = chtDataObj.getInt("privacy_top");
                            int mask_bottom = chtDataObj.getInt("privacy_bottom");
                            DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                            privacyMaskInfo.setBottom(mask_bottom);
                            privacyMaskInfo.setLeft(mask_left);
                            privacyMaskInfo.setRight(mask_right);
                            privacyMaskInfo.setTop(mask_top);
                            privacyMaskInfoList_brown.add(privacyMaskInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Same rules as the mask lists. Each entry also needs "textoverlap_text", or
                // parsing stops at that entry.
                List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfoList = new ArrayList<>();;
                if (overlap_string !=null && !overlap_string.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(overlap_string);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("textoverlap_left");
                            int mask_right = chtDataObj.getInt("textoverlap_right");
                            int mask_top = chtDataObj.getInt("textoverlap_top");
                            int mask_bottom = chtDataObj.getInt("textoverlap_bottom");
                            String mask_text = chtDataObj.getString("textoverlap_text");
                            DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                            textOverlapInfo.setBottom(mask_bottom);
                            textOverlapInfo.setLeft(mask_left);
                            textOverlapInfo.setRight(mask_right);
                            textOverlapInfo.setTop(mask_top);
                            textOverlapInfo.setText(mask_text);
                            textOverlapInfoList.add(textOverlapInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }


                DeviceVideoInfoBaseBean.PvdInfo pvdInfo_the_current = parsingPVDInfo(rtspPicQueryStr);

                PlaybackListInfoBean playbackListInfo = new PlaybackListInfoBean();
                playbackListInfo.setCode(code);
                playbackListInfo.setDeviceId(deviceId);
                playbackListInfo.setType(type);

                DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = new DeviceVideoInfoYUVDataBean();
                deviceVideoInfoYUVDataBean.setDataType(1);
                deviceVideoInfoYUVDataBean.setReceive_milli_secs(receive_milli_secs);
                deviceVideoInfoYUVDataBean.setWait_for_decode_milli_secs(waitForDecodeMilliSecs);
                deviceVideoInfoYUVDataBean.setWait_for_render_milli_secs(waitForRenderMilliSecs);
                deviceVideoInfoYUVDataBean.setDecode_milli_secs(decodeFinishedMillSecs);
                deviceVideoInfoYUVDataBean.setDeviceId(deviceId);
                deviceVideoInfoYUVDataBean.setHeight_y(height_y);
                deviceVideoInfoYUVDataBean.setWidth_y(width_y);
                deviceVideoInfoYUVDataBean.setWidth_uv(width_uv);
                deviceVideoInfoYUVDataBean.setHeight_uv(height_uv);
                deviceVideoInfoYUVDataBean.setData_y(data_y);
                deviceVideoInfoYUVDataBean.setData_u(data_u);
                deviceVideoInfoYUVDataBean.setData_v(data_v);
                // Same truncation as in the debug log, so the logged and stored values match.
                deviceVideoInfoYUVDataBean.setDataTimestamp((long) (data_timestamp * 1000));
                deviceVideoInfoYUVDataBean.setResized(is_resized);
                deviceVideoInfoYUVDataBean.setRotation(rotation);
                deviceVideoInfoYUVDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_codec_type));
                deviceVideoInfoYUVDataBean.setTrialVersion(is_trial_version);
                deviceVideoInfoYUVDataBean.setFlipImage(is_flip_image);
                deviceVideoInfoYUVDataBean.setBlackPrivacyMaskInfo(privacyMaskInfoList_black);
                deviceVideoInfoYUVDataBean.setBrownPrivacyMaskInfo(privacyMaskInfoList_brown);
                deviceVideoInfoYUVDataBean.setTextOverlapInfo(textOverlapInfoList);
                // parsingPVDInfo receives rtspPicQueryStr as passed, including null.
                deviceVideoInfoYUVDataBean.setPvdInfo(pvdInfo_the_current);


                deviceVideoInfoYUVDataBean.setOrigin_width(origin_width);
                deviceVideoInfoYUVDataBean.setOrigin_height(origin_height);
                deviceVideoInfoYUVDataBean.setUseHardwareAcceleration(useHardwareAcceleration);
                // The pixel format is converted from the FFmpeg value reported by the native side.
                deviceVideoInfoYUVDataBean.setYuvImageFormatEnum(DeviceVideoInfoYUVDataBean.YUV_IMAGE_FORMAT.getEnumFromFFMpegPixFormat(ffmpegPixFormat));

                playbackListInfo.setDeviceVideoInfoYUVDataBean(deviceVideoInfoYUVDataBean);

                // Frames go only to GeoHandler instances with a non-null mRpbDataCallBackFunction,
                // and this path does not filter by deviceId. The callback runs synchronously on
                // the thread that invoked this listener, unlike the failure path, which posts a
                // Message to each handler's own looper.
                for (Handler handler:handlerList) {
                    if(handler instanceof  GeoHandler){
                        GeoHandler geoHandler = (GeoHandler) handler;
                        if(geoHandler.mRpbDataCallBackFunction != null){
                            geoHandler.mRpbDataCallBackFunction.rpbVideoYuvData_callBack(playbackListInfo,current_frame,total_frame);
                        }
                    }
                }

            }else {
                if (SHOW_DEBUG_MSG) {
                    Log.d(TAG,"playbackRequest_callBack_jni_yuvData :[type] is invalid, [type] value is "+type);
                }
                for (Handler handler:handlerList) {
                    boolean isTrasfer = true;
                    GeoHandler geoHandler;
                    if(handler instanceof GeoHandler){
                        geoHandler = (GeoHandler) handler;
                        if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                            isTrasfer = false;
                        }
                    }

                    if(isTrasfer && handler != null){
                        Message msg = Message.obtain(handler);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putLong("deviceId", deviceId);
                        msg.what = 15;
                        msg.setData(dataBundle);
                        handler.sendMessage(msg);
                    }
                }
            }

        } catch (JSONException e) {
            for (Handler handler:handlerList) {
                boolean isTrasfer = true;
                GeoHandler geoHandler;
                if(handler instanceof GeoHandler){
                    geoHandler = (GeoHandler) handler;
                    if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                        isTrasfer = false;
                    }
                }

                if(isTrasfer && handler != null){
                    Message msg = Message.obtain(handler);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putLong("deviceId", deviceId);
                    msg.what = 15;
                    msg.setData(dataBundle);
                    handler.sendMessage(msg);
                }
            }
            e.printStackTrace();
        }
    }


    public long queryCloudCenterDeviceInfo(String userName, String passwd, String keyName){
        // Always throws. Callers are pointed to queryDeviceInfoV2WithRelay.
        throw new RuntimeException("哈哈~ 這方法不要再用摟,有bug!!! 請改用 queryDeviceInfoV2WithRelay() ");
    }

    /**
     * Returns the id from geoLib.queryDevice, or -1 if building the request throws. The query kind
     * is selected only by "more_query_flags" in the second argument. HTTP port and camera index
     * are fixed at 0.
     */
    public long queryDeviceGetSmbSetting(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            // A new random uuid per call, so two identical queries are still distinct requests.
            jsonObject.put("uuid", UUID.randomUUID().toString());

            JSONObject uniViewJsonObj = new JSONObject();
            uniViewJsonObj.put("more_query_flags",GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_GET_SMB_SETTING.value());
            return  geoLib.queryDevice(jsonObject.toString(), uniViewJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same request as queryDeviceGetSmbSetting, but with the HDD query flag.
     */
    public long queryDeviceHdd(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            jsonObject.put("uuid", UUID.randomUUID().toString());

            JSONObject uniViewJsonObj = new JSONObject();
            uniViewJsonObj.put("more_query_flags",GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_HDD.value());
            return  geoLib.queryDevice(jsonObject.toString(), uniViewJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long queryDeviceInfo(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            // Language and country joined by a hyphen, e.g. "en-US". A locale with no country
            // gives "en-".
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return geoLib.queryDevice(jsonObject.toString(),null);
    }



    public long queryDeviceInfoV2(String ip, int commandPort, int httpPort,String userName,String password, int cameraIndex){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",userName);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", cameraIndex);
            // Version 2 request. Unlike queryDeviceInfo, this one takes the HTTP port and camera
            // index from the caller.
            jsonObject.put("query_command_version",2);
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    public long queryDeviceInfoV2WithRelay(GeolibObjectKey.ConnectionProtocolType connectionType, String qrcode, String userName, String password, int httpPort) {
        GeolibObjectKey.RelayType useRelayType;
        String ip;

        // RAYSHARP sends the qrcode itself as the address. Every other type appends a fixed relay
        // domain suffix to it. "qrcode" is also sent separately and unchanged.
        if (GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP == connectionType) {
            useRelayType = GeolibObjectKey.RelayType.RAYSHARP_P2P_TUTK;
            ip = qrcode;
        } else {
            useRelayType = GeolibObjectKey.RelayType.GV_RELAY_WITH_PLAIN_TEXT;
            ip = qrcode+".relay-host.example";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ip",ip);
            // Relay queries always use command port 10000 and camera index 0, whatever the device
            // reports.
            jsonObject.put("command_port",10000);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",userName);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", 0);
            // The key is spelled "use_replay" as the native side expects. The value comes from the
            // selected relay type.
            jsonObject.put("use_replay", GeolibObjectKey.RelayType.convertToUseRelay(useRelayType));
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("query_command_version",3);
            setConnectionTypeInfo(connectionType,jsonObject);
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The extra data is built from the JSON serialized so far, so every other field must
        // already be set here. If extraInfo is not valid JSON, the exception is swallowed and the
        // query is sent without "query_extra_info".
        if(connectionType == GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI){
            String extraInfo = uniViewApiHelper.queryDevicePrepareExtraData(jsonObject.toString());
            try {
                jsonObject.put("query_extra_info",new JSONObject(extraInfo));
                Log.d("TAG","jsonObject.toString:"+toLogString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    public long queryDeviceInfoV3(String ip, int commandPort, int httpPort,String user_name,String password, int cameraIndex, GeolibObjectKey.ConnectionProtocolType connectionProtocolType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",user_name);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", cameraIndex);
            jsonObject.put("query_command_version",3);
            jsonObject.put("connection_protocol_type",GeolibObjectKey.ConnectionProtocolType.convertToGeoObjectKey(connectionProtocolType));
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same ordering rule as in queryDeviceInfoV2WithRelay: the extra data must be prepared
        // from the finished object.
        if(connectionProtocolType == GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI){
            String extraInfo = uniViewApiHelper.queryDevicePrepareExtraData(jsonObject.toString());
            try {
                jsonObject.put("query_extra_info",new JSONObject(extraInfo));
                Log.d("TAG","jsonObject.toString:"+toLogString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    /**
     * Works on a round-trip copy, so removing "password" never alters the object that is sent to
     * geoLib. Only the top-level "password" key is dropped. Returns "" if the copy cannot be
     * parsed.
     */
    private static String toLogString(JSONObject jsonObject) {
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("password");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }


/*
 * Subclasses supply the GeoLib callbacks. geoLib is static, so every instance shares one library
 * object, and it must be assigned before any query method runs.
 */

    /**
     * Builds connection and query arguments as JSON strings for geoLib.queryDevice. Returns its
     * request id, or -1 if a JSON put fails.
     */
    public long queryDeviceSetSmbSetting(String szIp, int command_port, String szUser, String szPass, String szSmbHostname, String szSmbPath, String szSmbUsername, String szSmbPassword){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            // http_port and camera_index are fixed at 0; only the command port is taken from the
            // caller.
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            // A fresh random UUID is generated on every call, so no two requests carry the same
            // device uuid.
            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SET_SMB_SETTING.value());
            // Always 1, so this method can only enable SMB, never disable it.
            jObj_qArg.put("set_smb_enable", 1);
            // A null value removes the key from the JSON, so null SMB fields are sent as absent.
            jObj_qArg.put("set_smb_hostname", szSmbHostname);
            jObj_qArg.put("set_smb_path", szSmbPath);
            jObj_qArg.put("set_smb_username", szSmbUsername);
            jObj_qArg.put("set_smb_password", szSmbPassword);

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long queryDeviceSmbHosts(String szIp, int command_port, String szUser, String szPass){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            // Only the flag is sent; this query takes no extra arguments.
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_HOSTS.value());

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long queryDeviceSmbPathHosts(String szIp, int command_port, String szUser, String szPass, String szHostName, String szHostUsername, String szHostPassword){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_PATH_HOSTS.value());
            jObj_qArg.put("smb_path_hosts_hostname", szHostName);
            jObj_qArg.put("smb_path_hosts_username", szHostUsername);
            jObj_qArg.put("smb_path_hosts_password", szHostPassword);

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }


/*
 * 封装geolib_jni库
 *
 */

	/**
	 * This handles a native query reply and fans it out to every handler. The reply is first
	 * classified by content: a readable "connection_result" makes it a device query (what 21)
	 * whatever the method type. Otherwise it is parsed by method type: HDD 22, SMB hosts 23, SMB
	 * path hosts 24, get SMB setting 25, set SMB setting 26. Replies that are not valid JSON send
	 * nothing.
	 */
	@Override
	public void queryDevice_callBack_jni(GeoLib.QUERY_DEVICE_METHOD_TYPE methodType, long queryId, String jsonData) {
		if(SHOW_DEBUG_MSG){
			// the SMB setting reply carries the share password, so it is not logged
			Log.d(TAG, "queryDevice_callBack_jni()---- queryId:" + queryId + " jsonString:"
					+ (GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_GET_SMB_SETTING == methodType ? "<hidden>" : jsonData));
			// This switch only logs the method type and does not affect parsing.
			switch (methodType) {
			case QUERY_NORMAL:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_NORMAL");
				break;
			case QUERY_HDD:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_HDD");
				break;
			case QUERY_SMB_HOSTS:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SMB_HOSTS");
				break;
			case QUERY_SMB_PATH_HOSTS:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SMB_PATH_HOSTS");
				break;
			case QUERY_GET_SMB_SETTING:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_GET_SMB_SETTING");
				break;
			case QUERY_SET_SMB_SETTING:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SET_SMB_SETTING");
				break;
			}
		}
		
		// The bean is filled and sent only on the OK path. The other outcomes send just the id,
		// the result code and the raw reply.
		QueryDeviceInfoBean queryDeviceInfo = new QueryDeviceInfoBean();
		queryDeviceInfo.setQueryId(queryId);
		
		List<String> camera_name = new ArrayList<String>();
		List<Integer> camerasIndex = new ArrayList<Integer>();
		List<String> output_name = new ArrayList<String>();
		// -1 marks a required field that was not read.
		int connection_result = -1;				// login result
		String name = "";						// device name
		int number_camera = -1;					// number of cameras
		int camera_mask = -1;					// camera mask
		int support_playback = -1;				// playback support
		int number_current_user = -1;			// number of current users
		int audio_one_way = -1;					// one-way audio
		int viewlog_port = -1;					// viewlog port
		int device_type = -1;					// device type
		int support_ir_led = -1;				// IR LED support
		String mac = "";						// MAC address
		int support_ptz = -1;					// PTZ support
		int audio_callback = -1;				// audio callback
		int io_input_mask = -1;					// IO input mask
		int io_output_mask = -1;				// IO output mask
		int support_fisheye = -1;
		int support_dual_stream = -1;
		int connection_protocol_type = -1;
		boolean connectionODM = false;
		boolean support_rssdk = false;
		boolean hasConnectionResult = false;
		
		try {
			JSONObject jsonObj_queryDevice = new JSONObject(jsonData);
			// getInt throws if the key is missing or not a number. Such replies skip the
			// device-query branch and fall through to parsing by method type.
			connection_result = jsonObj_queryDevice.getInt("connection_result"); 
			// a reply with a connection result is a device query reply and is always reported
			hasConnectionResult = true;
			
			connection_protocol_type = jsonObj_queryDevice.getInt("connection_protocol_type");
			
			// optInt returns 0 for a missing key, so an absent "connection_odm" counts as not ODM.
			// Only the value 1 sets the flag.
			int connection_odm =   jsonObj_queryDevice.optInt("connection_odm");
			
			if(connection_odm ==1){
				connectionODM = true;
			}else{
				connectionODM = false;
			}
			
			support_playback = jsonObj_queryDevice.getInt("support_playback");
			// Fields read with optInt default to 0 when absent, not -1. For example, a reply
			// without "viewlog_port" reports port 0, while a failed getInt field stays -1.
			number_current_user =  jsonObj_queryDevice.optInt("number_current_user");			
			audio_one_way = jsonObj_queryDevice.getInt("audio_one_way");
			number_camera = jsonObj_queryDevice.getInt("number_camera");
			camera_mask = jsonObj_queryDevice.getInt("camera_mask");
			
			viewlog_port =   jsonObj_queryDevice.optInt("viewlog_port");
			
			device_type = jsonObj_queryDevice.getInt("device_type");
			support_ir_led =  jsonObj_queryDevice.optInt("support_ir_led");
			
			support_fisheye =  jsonObj_queryDevice.optInt("support_fisheye");
			
			name = jsonObj_queryDevice.getString("name");
			support_ptz = jsonObj_queryDevice.getInt("support_ptz");
			audio_callback = jsonObj_queryDevice.getInt("audio_callback");
			int support_rssdk_int =    jsonObj_queryDevice.optInt("support_rssdk");
			
			if(support_rssdk_int ==1){
				support_rssdk = true;
			}else{
				support_rssdk = false;
			}
			
			
			// optString returns "" when "mac" is absent.
			mac = jsonObj_queryDevice.optString("mac");
			io_output_mask = jsonObj_queryDevice.optInt("io_output_mask");
			support_dual_stream = jsonObj_queryDevice.getInt("support_dual_stream");
			io_input_mask = jsonObj_queryDevice.optInt("io_input_mask");
			
			// Get Camera Name
			JSONArray camera_name_jsonArray = jsonObj_queryDevice.optJSONArray("cameras_name");
			// Get CameraID
			JSONArray cameraID_jsonArray = jsonObj_queryDevice.optJSONArray("cameras_index");
			// Get Output Name
			JSONArray alarm_name_jsonArray = jsonObj_queryDevice.optJSONArray("output_name");
			
			if(camera_name_jsonArray != null){
				for(int i=0; i< camera_name_jsonArray.length(); i++){
					camera_name.add(camera_name_jsonArray.getString(i));
				}
			}
			
			if(cameraID_jsonArray != null){
				for(int i=0; i< cameraID_jsonArray.length(); i++){
					camerasIndex.add(cameraID_jsonArray.getInt(i));
				}
			}
			
			if(alarm_name_jsonArray != null){
				for(int i=0; i< alarm_name_jsonArray.length(); i++){
					output_name.add(alarm_name_jsonArray.getString(i));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			if(hasConnectionResult){
				// Success is reported even if parsing stopped after "connection_result". Every
				// field not yet read keeps its default of -1, "" or an empty list.
				if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK.value() == connection_result){
					queryDeviceInfo.setSupport_playback(support_playback);
					queryDeviceInfo.setNumber_current_user(number_current_user);
					queryDeviceInfo.setAudio_one_way(audio_one_way);
					queryDeviceInfo.setConnection_result(connection_result);
					queryDeviceInfo.setNumber_camera(number_camera);
					queryDeviceInfo.setCamera_mask(camera_mask);
					queryDeviceInfo.setViewlog_port(viewlog_port);
					queryDeviceInfo.setDevice_type(device_type);
					queryDeviceInfo.setSupport_ir_led(support_ir_led);
					queryDeviceInfo.setSupport_fisheye(support_fisheye);
					queryDeviceInfo.setName(name);
					queryDeviceInfo.setSupport_ptz(support_ptz);
					queryDeviceInfo.setAudio_callback(audio_callback);
					queryDeviceInfo.setIo_input_mask(io_input_mask);
					queryDeviceInfo.setMac(mac);
					queryDeviceInfo.setIo_output_mask(io_output_mask);
					queryDeviceInfo.setSupport_dual_stream(support_dual_stream);
					
					queryDeviceInfo.setCameras_name(camera_name);
					queryDeviceInfo.setCamerasIndex(camerasIndex);
					queryDeviceInfo.setOutput_name(output_name);
					// -1 means either the reply sent -1 or parsing failed before this key was
					// read. In the second case connectionODM and support_rssdk are still false, so
					// the fallback gets (false, false).
					if (connection_protocol_type == -1) {
						queryDeviceInfo.setConnectionTypeEnum(connectionODM, support_rssdk);
					} else {
						queryDeviceInfo.setConnectionTypeEnum(GeolibObjectKey.ConnectionProtocolType.getEnum(connection_protocol_type));
					}
					for(Handler handler : handlerList){
						// Each handler gets its own Message, since a Message can sit in only one
						// queue. Message.obtain(handler) also sets the target used by sendMessage.
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK.value());
						bundle.putSerializable("QueryDeviceInfoBean", queryDeviceInfo);
						bundle.putString("jsonString", jsonData);
						// 21 is the code for every device-query outcome. Receivers tell the
						// outcomes apart by "queryLoginResult".
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD.value() == connection_result){
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER.value() == connection_result){
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else{
					// Any code other than OK, invalid password or too many users is reported as
					// FAIL. The raw code is still in "jsonString".
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
				return;
			}
		}
		
		// ======================================= parse HDD =======================================
		if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_HDD == methodType){
			int hdd_result = 0;
			QueryDeviceHddBean getQueryDeviceHddBean = new QueryDeviceHddBean();
			getQueryDeviceHddBean.setQueryId(queryId);
			List<QueryDeviceHddBean.HddInfo> hdd_info_list = new ArrayList<QueryDeviceHddBean.HddInfo>();
			
			// The flag is set before the array is read, so a reply whose "hdd_info" is missing or
			// malformed is still reported.
			boolean hdd_result_read = false;
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				// optInt turns a missing "hdd_result" into 0. Any reply that parses as JSON is
				// therefore reported, as a failure if the key is absent.
				hdd_result = jsonObject.optInt("hdd_result");
				hdd_result_read = true;
				
				JSONArray hdd_info_array = jsonObject.getJSONArray("hdd_info");
				
				if(hdd_info_array != null){
					for(int i=0; i<hdd_info_array.length(); i++){
						List<QueryDeviceHddBean.HddPartitions> parttion_list = new ArrayList<QueryDeviceHddBean.HddPartitions>();
						JSONObject json = hdd_info_array.getJSONObject(i);
						int diskID = json.getInt("disk_id");
						String diskType = json.getString("disk_type");
						int diskTotalSize = json.getInt("disk_total_size");
						int disktotalFreeSize = json.getInt("disk_total_free_size");
						JSONArray partition_array = json.optJSONArray("partitions");
						
						for(int j=0; j< partition_array.length(); j++){
							JSONObject partition_json = partition_array.getJSONObject(j);
							
							int partitionSize = partition_json.getInt("partition_total_size");
							String partitionName = partition_json.getString("partition_name");
							int partitionFreeSize = partition_json.getInt("partition_total_free_size");
							int partition_id = partition_json.getInt("partition_id");
							
							QueryDeviceHddBean.HddPartitions hdd_partitions = new QueryDeviceHddBean.HddPartitions();
							hdd_partitions.setPartition_id(partition_id);
							hdd_partitions.setPartition_name(partitionName);
							hdd_partitions.setPartition_total_free_size(partitionFreeSize);
							hdd_partitions.setPartition_total_size(partitionSize);
							parttion_list.add(hdd_partitions);
						}
						
						// A disk is added only after all its partitions parse. If a later disk
						// fails, the disks before it are still reported with their full
						// partitions, and the failing disk is dropped.
						QueryDeviceHddBean.HddInfo hddInfo = new QueryDeviceHddBean.HddInfo();
						hddInfo.setDisk_id(diskID);
						hddInfo.setDisk_total_free_size(disktotalFreeSize);
						hddInfo.setDisk_total_size(diskTotalSize);
						hddInfo.setDisk_type(diskType);
						hddInfo.setPartitions(parttion_list);
						hdd_info_list.add(hddInfo);
						
					}
				}
				
			}catch(JSONException e){
				// reported below once hdd_result was read
			}finally{
				if(hdd_result_read){
					// Only 1 counts as success, and the disk list is attached only then.
					if(hdd_result == 1){
						getQueryDeviceHddBean.setHdd_info_list(hdd_info_list);
						getQueryDeviceHddBean.setHdd_result(hdd_result);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceHddBean", getQueryDeviceHddBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 22;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 22;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
					return;
				}
			}
		// ================================== parse smb hosts ==================================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_HOSTS == methodType){
			QueryDeviceSmbHostsBean getQueryDeviceSmdHostsBean = new QueryDeviceSmbHostsBean();
			getQueryDeviceSmdHostsBean.setQueryId(queryId);
			
			List<QueryDeviceSmbHostsBean.SmbHosts> smb_hosts_list = new ArrayList<QueryDeviceSmbHostsBean.SmbHosts>();
			
			try {
				JSONObject json = new JSONObject(jsonData);
				// A missing "smb_hosts" array or a malformed entry ends the method with no
				// message.
				JSONArray smb_hosts_JsonArray = json.getJSONArray("smb_hosts");
				
				if(smb_hosts_JsonArray != null){
					for(int i=0; i< smb_hosts_JsonArray.length(); i++){
						JSONObject smb_hosts_json = smb_hosts_JsonArray.getJSONObject(i);
						String smb_host_name = smb_hosts_json.getString("smb_host_name");
						String smb_host_path = smb_hosts_json.getString("smb_host_path");
						QueryDeviceSmbHostsBean.SmbHosts smdHostsObj = new QueryDeviceSmbHostsBean.SmbHosts();
						smdHostsObj.setSmb_host_name(smb_host_name);
						smdHostsObj.setSmb_host_path(smb_host_path);
						smb_hosts_list.add(smdHostsObj);
					}
				}
				
			} catch (JSONException e) {
				// a malformed reply is not reported
				return;
			}
			// An empty "smb_hosts" array is still reported as success with an empty list.
			getQueryDeviceSmdHostsBean.setSmb_hosts_list(smb_hosts_list);
			for(Handler handler : handlerList){
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("queryId", queryId);
				bundle.putBoolean("queryResult", true);
				bundle.putSerializable("QueryDeviceSmbHostsBean", getQueryDeviceSmdHostsBean);
				bundle.putString("jsonString", jsonData);
				msg.what = 23;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		// ================================== parse smb Path hosts ==================================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_PATH_HOSTS == methodType){
			QueryDeviceSmbPathHostsBean getSmbPathHostsBean = new QueryDeviceSmbPathHostsBean();
			getSmbPathHostsBean.setQueryId(queryId);
			List<QueryDeviceSmbPathHostsBean.SmbPathHosts> smb_path_hosts_list = new ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts>();
			// 0 is only a default; the flag below decides whether anything is sent.
			int smb_path_hosts_result = 0;
			boolean smb_path_hosts_result_read =  false;
			
			try {
				JSONObject jsonObj =  new JSONObject(jsonData);
				// Unlike HDD, a missing or non-integer result here throws before the flag is set,
				// so no message is sent at all.
				smb_path_hosts_result = jsonObj.getInt("smb_path_hosts_result");
				smb_path_hosts_result_read = true;
				JSONArray smb_path_hosts = jsonObj.getJSONArray("smb_path_hosts");
				
				if(smb_path_hosts != null){
					for(int i=0; i< smb_path_hosts.length(); i++){
						JSONObject oject = smb_path_hosts.getJSONObject(i);
						String smb_host_name = oject.getString("smb_host_name");
						String path = oject.getString("smb_host_path");
						QueryDeviceSmbPathHostsBean.SmbPathHosts smbPathHosts = new QueryDeviceSmbPathHostsBean.SmbPathHosts();
						smbPathHosts.setSmb_host_name(smb_host_name);
						smbPathHosts.setSmb_host_path(path);
						smb_path_hosts_list.add(smbPathHosts);
					}
				}
				
			} catch (JSONException e) {
				// reported below once the result was read
			}finally{
				if(smb_path_hosts_result_read){
					// The host list is attached only when the result is 1. A partly parsed list is
					// still sent in that case.
					if(smb_path_hosts_result == 1){
						getSmbPathHostsBean.setSmb_path_hosts_result(smb_path_hosts_result);
						getSmbPathHostsBean.setSmbPathHostsList(smb_path_hosts_list);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceSmbPathHostsBean", getSmbPathHostsBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 24;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 24;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				}
			}
			
			// ================ parse smb setting ====================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_GET_SMB_SETTING == methodType){
			QueryDeviceSmbSettingBean getSmbSettingBean = new QueryDeviceSmbSettingBean();
			getSmbSettingBean.setQueryId(queryId);
			// Only 1 means success, so the default 0 reads as failure.
			int smb_setting_result = 0;
			String smb_setting_path = "";
			String smb_setting_username = "";
			String smb_setting_password = "";
			
			boolean smb_setting_result_read = false;
			
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				smb_setting_result = jsonObj.getInt("smb_setting_result");		//smb_setting_result 1:ok
				smb_setting_result_read = true;
				// If the result is 1 but a later field fails to parse, success is still reported.
				// The remaining fields stay "": a reply missing the password reports success with
				// an empty password.
				JSONObject smb_Object = jsonObj.getJSONObject("smb_setting");
				smb_setting_path = smb_Object.getString("smb_setting_path");
				smb_setting_username = smb_Object.getString("smb_setting_username");
				smb_setting_password = smb_Object.getString("smb_setting_password");
			} catch (JSONException e) {
				// reported below once the result was read
			}finally{
				if(smb_setting_result_read){
					if(smb_setting_result == 1){
						getSmbSettingBean.setSmb_setting_result(smb_setting_result);
						getSmbSettingBean.setSmb_setting_path(smb_setting_path);
						getSmbSettingBean.setSmb_setting_username(smb_setting_username);
						getSmbSettingBean.setSmb_setting_password(smb_setting_password);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceSmbSettingBean", getSmbSettingBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 25;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 25;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				}
			}
			
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SET_SMB_SETTING == methodType){
			int set_smb_result = 0;
			try {
				JSONObject jsonOject = new JSONObject(jsonData);
				// A missing or non-integer "set_smb_result" sends no message. 0 or any value other
				// than 1 is reported as queryResult false.
				set_smb_result = jsonOject.getInt("set_smb_result");		//set_smb_result 1:ok
			} catch (JSONException e) {
				// a malformed reply is not reported
				return;
			}
			if(set_smb_result == 1){
				for(Handler handler :handlerList){
					Message msg = Message.obtain(handler);
					Bundle bundle = new Bundle();
					bundle.putLong("queryId", queryId);
					bundle.putBoolean("queryResult", true);
					bundle.putString("jsonString", jsonData);
					msg.what = 26;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}else{
				for(Handler handler :handlerList){
					Message msg = Message.obtain(handler);
					Bundle bundle = new Bundle();
					bundle.putLong("queryId", queryId);
					bundle.putBoolean("queryResult", false);
					bundle.putString("jsonString", jsonData);
					msg.what = 26;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}
	}

/*
 * Subclasses receive GeoLib callbacks; the query methods here only build a JSON command and return
 * the id that GeoLib assigns to it.
 */

    /**
     * Passes null for shouldReadDeviceFW, which leaves "read_info" out of the command.
     */
    public long queryEventListFromGvVSMServer(long connectionID, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean isInitialQuery) {
        return queryEventListFromGvVSMServer(connectionID, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, isInitialQuery, null);
    }

    /**
     * @param hostIdList         the list of hostId
     * @param startTime          nullable, milliseconds
     * @param endTime            nullable, milliseconds
     * @param accessType         0 for alarm, 1 for normal, anything else for all
     * @param syncLimit          number of events to get in one call, not sent if not positive
     * @param lastKey            null if it's the first call
     * @param isInitialQuery     true if it's the first call, false if it's the continuous call
     * @param shouldReadDeviceFW should read vsm device firware version, nullable
     * @return the command id, or 0 on failure
     */
    public long queryEventListFromGvVSMServer(long connectionID, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean isInitialQuery, Boolean shouldReadDeviceFW) {
        // Any exception below, including a NullPointerException when geoLib is unset, is caught,
        // so this 0 is the failure result.
        long cmd_id = 0;

        JSONObject commandObj = new JSONObject();
        try {
            commandObj.put("command", "query_event_list_from_vsm_server");
            // A null or empty hostIdList leaves the key out rather than sending an empty array.
            if (hostIdList != null && hostIdList.length > 0) {
                JSONArray setQueryHostIdList = new JSONArray();
                for (String hostId : hostIdList) {
                    setQueryHostIdList.put(hostId);
                }

                if (setQueryHostIdList.length() > 0) {
                    commandObj.put("set_query_host_id_list", setQueryHostIdList);
                }
            }

            if (filterType != null && filterType.length > 0) {
                JSONArray setFilterTypeList = new JSONArray();
                for (String hostId : filterType) {
                    setFilterTypeList.put(hostId);
                }

                if (setFilterTypeList.length() > 0) {
                    commandObj.put("set_query_filter_type_list", setFilterTypeList);
                }
            }

            if (startTime != null) {
                commandObj.put("set_query_start_time", startTime.longValue());
            }
            if (endTime != null) {
                commandObj.put("set_query_end_time", endTime.longValue());
            }
            // 0 maps to "alarm" and 1 to "normal"; any other value, such as 2 or -1, maps to
            // "all".
            commandObj.put("set_query_event_type", (accessType == 0) ? "alarm" : (accessType == 1) ? "normal" : "all");
            // A syncLimit of 0 or less omits the limit, so the query carries no count.
            if (syncLimit > 0) {
                commandObj.put("set_query_limit", syncLimit);
            }

            if (lastKey != null) {
                commandObj.put("set_query_last_key", lastKey);
            }
            // JSONObject.put with a null value removes the name, so a null isInitialQuery leaves
            // this key out.
            commandObj.put("set_query_is_initial_query", isInitialQuery);
            if (shouldReadDeviceFW != null) {
                commandObj.put("read_info", shouldReadDeviceFW); // 是否讀取device firware version
            }
            // V1 sends the command over an existing connection identified by connectionID.
            cmd_id = geoLib.queryEventListFromGvVSMServer(connectionID, commandObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd_id;
    }

    /**
     * V2 has no isInitialQuery parameter, so "set_query_is_initial_query" is never sent on this
     * path.
     */
    public long queryEventListFromGvVSMServerV2(String userId, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey) {
        return queryEventListFromGvVSMServerV2(userId, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, null);
    }

    /**
     * @param session_id         session id, sent as X-Auth-Token
     * @param hostIdList         the list of hostId
     * @param startTime          nullable, milliseconds
     * @param endTime            nullable, milliseconds
     * @param accessType         0 for alarm, 1 for normal, anything else for all
     * @param syncLimit          number of events to get in one call, not sent if not positive
     * @param lastKey            null if it's the first call
     * @param shouldReadDeviceFW should read vsm device firware version, nullable
     * @return the command id, or 0 on failure
     */
    public long queryEventListFromGvVSMServerV2(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean shouldReadDeviceFW) {
        long cmd_id = 0;

        // send query event list from vsm server v2
        JSONObject commandObj = new JSONObject();
        try {
            commandObj.put("command", "query_event_list_from_vsm_server");
            // The user id and token travel inside the JSON command. A null user_id or session_id
            // leaves that key out.
            commandObj.put("user_id", user_id);
            commandObj.put("X-Auth-Token", session_id);
            commandObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);

            if (hostIdList != null && hostIdList.length > 0) {
                JSONArray setQueryHostIdList = new JSONArray();
                for (String hostId : hostIdList) {
                    setQueryHostIdList.put(hostId);
                }
                if (setQueryHostIdList.length() > 0) {
                    commandObj.put("set_query_host_id_list", setQueryHostIdList);
                }
            }

            if (filterType != null && filterType.length > 0) {
                JSONArray setFilterTypeList = new JSONArray();
                for (String hostId : filterType) {
                    setFilterTypeList.put(hostId);
                }

                if (setFilterTypeList.length() > 0) {
                    commandObj.put("set_query_filter_type_list", setFilterTypeList);
                }
            }

            if (startTime != null) {
                commandObj.put("set_query_start_time", startTime.longValue());
            }
            if (endTime != null) {
                commandObj.put("set_query_end_time", endTime.longValue());
            }
            commandObj.put("set_query_event_type", (accessType == 0) ? "alarm" : (accessType == 1) ? "normal" : "all");
            if (syncLimit > 0) {
                commandObj.put("set_query_limit", syncLimit);
            }

            if (lastKey != null) {
                commandObj.put("set_query_last_key", lastKey);
            }
            if (shouldReadDeviceFW != null) {
                commandObj.put("read_info", shouldReadDeviceFW); // 是否讀取device firware version
            }
            // V2 takes no connection id; GeoLib routes the command using the fields in the JSON.
            cmd_id = geoLib.sendDeviceHttpCommmandV2(commandObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd_id;
    }

    public Bundle queryEventListFromGvVSMServerV2WithBlocking(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey) throws InterruptedException, ExecutionException, TimeoutException {
        return queryEventListFromGvVSMServerV2WithBlocking(user_id, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, null);
    }

    /**
     * Blocks the calling thread while waiting for the reply to cmd_id. A failed build still passes
     * 0 on to the wait.
     */
    public Bundle queryEventListFromGvVSMServerV2WithBlocking(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean shouldReadDeviceFW) throws InterruptedException, ExecutionException, TimeoutException {
        // send query event list from vsm server v2
        long cmd_id = queryEventListFromGvVSMServerV2(user_id, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, shouldReadDeviceFW);
        // wait blocking device http from server
        return waitBlockingRequest(cmd_id);
    }

    /**
     * Parses the event list returned by the server and forwards the result to
     * every registered handler, whether or not parsing succeeded.
     */
    @Override
    public void queryEventListFromGvVSMServer_callBack_jni(long requestId, String requestContent,String results) {

        // -1 is what handlers see when the response has no usable code.
        int code = -1;
        boolean requestResult = false;
        // Created before the try so the finally block always has a bean to send, even an empty
        // one.
        EventInfoBean eventInfoBean = new EventInfoBean();

        if (SHOW_DEBUG_MSG) Log.d(TAG, "queryEventListFromGvVSMServer_callBack_jni=" + requestId + "," + results);


        try {
            JSONObject JSONObj=new JSONObject(requestContent);
            String   JSONObjContent= JSONObj.optString( "content");
            // The content field holds a JSON object encoded as a string, so it is parsed a second
            // time. If content is absent, optString yields an empty string and this throws
            // JSONException.
            JSONObject JSONObjContentData=new JSONObject(JSONObjContent);
            JSONObject JSONObjContentDataMsg= JSONObjContentData.optJSONObject("msg");
            // If msg is absent, optJSONObject returns null and this line throws
            // NullPointerException. That is not caught, so the handlers are notified and the
            // exception then propagates. An absent flag reads as false.
            boolean is_initial_query= JSONObjContentDataMsg.optBoolean("is_initial_query");//判斷是否初始化呼叫

            eventInfoBean.setIs_initial_query(is_initial_query);

            // The results are read as a stream. Each branch below must consume exactly one value
            // for its name, or the reader falls out of step. Malformed JSON raises an IOException.
            // A value of an unexpected type raises IllegalStateException, which is not caught
            // here. In either case the finally block still sends the partly filled bean.
            JsonReader reader = new JsonReader(new StringReader(results));

            reader.beginObject();
            while (reader.hasNext()) {
                String tagName = reader.nextName();
                // A null value fails the peek test and falls through to skipValue, which consumes
                // it. requestResult is true only when the server code is 200, regardless of
                // whether the rest parsed.
                if (tagName.equals("code") && reader.peek() != JsonToken.NULL) {
                    code = reader.nextInt();
                    if(code == 200)
                        requestResult = true;
                } else if (tagName.equals("data") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String tagList = reader.nextName();

                        if (tagList.equals("events") && reader.peek() != JsonToken.NULL) {
                            ArrayList<EventInfoBean.EventInfo> infoArrayList=new ArrayList<EventInfoBean.EventInfo>();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                EventInfoBean.EventInfo eventInfo = new EventInfoBean.EventInfo();

                                reader.beginObject();
                                while (reader.hasNext()) {
                                    String name = reader.nextName();
                                    if (name.equals("event_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_id(reader.nextLong());
                                    }

                                    else if (name.equals("object_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setObject_id(reader.nextString());
                                    }
                                    else if (name.equals("local_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_time(reader.nextLong());
                                    }
                                    else if (name.equals("event_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_utc_time(reader.nextLong());
                                    }
                                    else if (name.equals("timezone_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setTime_zone_id(reader.nextString());
                                    }
                                    else if (name.equals("dst_rollback") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setIs_dst_rollback(reader.nextBoolean());
                                    }
                                    else if (name.equals("host_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setHost_id(reader.nextString());
                                    }
                                    else if (name.equals("recv_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setRecv_time(reader.nextLong());
                                    }
                                    else if (name.equals("event_type") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_type(reader.nextLong());
                                    }
                                    else if (name.equals("host_name") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setHost_name(reader.nextString());
                                    }
                                    else if (name.equals("dev_name") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setDev_name(reader.nextString());
                                    }
                                    else if (name.equals("ex_index") && reader.peek() != JsonToken.NULL) {
                                        reader.beginArray();
                                        int position = 0;
                                        // -1 marks an index the array did not supply. For example,
                                        // [5, 7] gives index1 = 5, index2 = 7 and index3 = -1.
                                        long index1 = -1;
                                        long index2 = -1;
                                        long index3 = -1;
                                        // only the first three entries are used, the rest is skipped
                                        while (reader.hasNext()) {
                                            if (position == 0)
                                                index1 = reader.nextLong();
                                            else if (position == 1)
                                                index2 = reader.nextLong();
                                            else if (position == 2)
                                                index3 = reader.nextLong();
                                            else
                                                reader.skipValue();
                                            position++;
                                        }
                                        reader.endArray();
                                        eventInfo.setIndex1(index1);
                                        eventInfo.setIndex2(index2);
                                        eventInfo.setIndex3(index3);
                                    }
                                    else if (name.equals("read") && reader.peek() != JsonToken.NULL) {
                                        int num = reader.nextInt();
                                        // Any positive number counts as read. Zero or a negative
                                        // number counts as unread.
                                        Boolean bool = (num > 0) ? true : false;
                                        eventInfo.setIs_read(bool);
                                    }
                                    else if (name.equals("cam_map") && reader.peek() != JsonToken.NULL) {
                                        EventInfoBean.CamMap camMap = new EventInfoBean.CamMap();
                                        reader.beginObject();
                                        while (reader.hasNext()) {
                                            String camMapName = reader.nextName();
                                            if (camMapName.equals("host_id") && reader.peek() != JsonToken.NULL) {
                                                camMap.setHost_id(reader.nextString());
                                            } else if (camMapName.equals("index") && reader.peek() != JsonToken.NULL) {
                                                camMap.setIndex(reader.nextInt());
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                        eventInfo.setCamMap(camMap);
                                        reader.endObject();
                                    }
                                    else if (name.equals("ex_info") && reader.peek() != JsonToken.NULL) {
                                        List<String> ex_infoArrayList=new ArrayList<String>();

                                        reader.beginArray();
                                        while (reader.hasNext()) {
                                            String ex_info = reader.nextString();
                                            ex_infoArrayList.add(ex_info);
                                        }
                                        reader.endArray();
                                        eventInfo.setEx_infoArrayList(ex_infoArrayList);
                                    }
                                    else if ("ex_snapshot_type".equals(name) && reader.peek() != JsonToken.NULL) {
                                        String ex_snapshot_type = reader.nextString();
                                        eventInfo.setEx_snapshot_type(ex_snapshot_type);
                                    }
                                    else if ("snapshot_url".equals(name) && reader.peek() != JsonToken.NULL) {
                                        String snapshot_url = reader.nextString();
                                        eventInfo.setSnapshot_url(snapshot_url);
                                    }
                                    else{
                                        reader.skipValue();
                                    }
                                }
                                // An event is added even when none of its fields were recognised,
                                // so setters not reached leave their defaults.
                                infoArrayList.add(eventInfo);
                                reader.endObject();
                            }
                            // The list is set only when events is present and non-null. Otherwise
                            // the bean keeps its initial list.
                            eventInfoBean.setEventInfoList(infoArrayList);
                            reader.endArray();

                        } else if (tagList.equals("count")) {
                            // Unlike the other fields, count and last_key have no null check. A
                            // null value here throws IllegalStateException.
                            eventInfoBean.setEvent_count(reader.nextInt());
                        } else if (tagList.equals("last_key")) {
                            eventInfoBean.setLast_key(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else
                    reader.skipValue();
            }
            reader.endObject();
            // The reader is closed only when parsing completes.
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            // This runs whether parsing succeeded, failed or threw. Handlers then receive code -1
            // and requestResult false unless the code field was already read. Handlers for which
            // checkIsSkipHandle returns true get no message.
            for (Handler handler : handlerList) {
                if(checkIsSkipHandle(handler,requestId)){
                    continue;
                }
                // Message.obtain(handler) sets the handler as the target. Each handler gets its
                // own Bundle, but they all receive the same eventInfoBean.
                Message msg = Message.obtain(handler);
                Bundle b = new Bundle();
                b.putLong("requestId", requestId);
                b.putInt("code", code);
                b.putBoolean("requestResult", requestResult);
                b.putSerializable("EventInfoBean", eventInfoBean);
                // Receivers identify this result by what 55 and the bundle keys above. Changing
                // either one requires matching changes in the handlers.
                msg.what = 55;
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }
    }
	
	protected static boolean SHOW_DEBUG_MSG = false;
	
	
	/**
	 * The explicit values, not the ordinal, are what geoLib receives, so reordering the constants
	 * does not change them.
	 */
	public static enum CLOUD_CENTER_QUERY_STATISTICS_TYPE {
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR(0),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY(1),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR(2),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY(3);
		
		private int value;
		private CLOUD_CENTER_QUERY_STATISTICS_TYPE(int value) {this.value = value;}
		public int getValue() {return value;}
	}

	/**
	 * 向後台索取統計資料
	 */
	public long queryStatisticsDataFromGvMsgServer(long iRequestId, QueryStatisticDataSelectedDeviceBean queryStatisticsDataBeanArray,long queryInfoStart,long queryInfoEnd,int queryEventType,CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType){
		// queryType must not be null here, or getValue() throws.
		return geoLib.queryStatisticsDataFromGvMsgServer(iRequestId,queryStatisticsDataBeanArray,queryInfoStart,queryInfoEnd,queryEventType,queryType.getValue());
	}
	
	
	
	public long queryStatisticsDataFromGvMsgServerV2(String userId,String xAuthToken,
								List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,
								int queryEventType,
								CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType) {
		// -1 is the failure value returned by every path that sends nothing.
		if (xAuthToken == null || userId == null || queryStatisticsDataDeviceListArray == null || queryStatisticsDataDeviceListArray.isEmpty())
			return -1;
		JSONObject queryJsonObj = new JSONObject();
		try {
			queryJsonObj.put("command","query_statistics_data");
			queryJsonObj.put("user_id",userId);
			queryJsonObj.put("X-Auth-Token",xAuthToken);
			// The staging flag is static, so it applies to every request built after it is set.
			queryJsonObj.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);
			
			String queryStatisticsTypeStr;
			// The constant is on the left of equals, so a null queryType reaches the else branch
			// and returns -1 instead of throwing.
			if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_day";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_day";
			else {
				Log.d(TAG, "queryStatisticsDataFromGvMsgServerV2_queryEventType 有錯誤");
				return -1;
			}
			queryJsonObj.put("set_query_statistics_type",queryStatisticsTypeStr);
			
			JSONArray hostIdListJsonArray = new JSONArray();
			// A bean whose getIndexArray() returns null throws here. The catch below then turns
			// that into -1, and nothing is sent.
			for (QueryStatisticDataSelectedDeviceBean_v2 queryStatisticsDataDeviceBean : queryStatisticsDataDeviceListArray) {
				String hostIdStr = queryStatisticsDataDeviceBean.getHostId();
				long queryInfoStart = queryStatisticsDataDeviceBean.getQueryStartTime();
				long queryInfoEnd = queryStatisticsDataDeviceBean.getQueryEndTime();
				
				List<Integer> deviceIndexArray = queryStatisticsDataDeviceBean.getIndexArray();
				JSONArray deviceIndexJsonArray = new JSONArray();
				for (Integer deviceIndexInt : deviceIndexArray) {
					deviceIndexJsonArray.put(deviceIndexInt);
				}
				
				JSONObject tempJSONObject = new JSONObject();
				tempJSONObject.put("host_id", hostIdStr);
				tempJSONObject.put("index_array", deviceIndexJsonArray);
				tempJSONObject.put("start", queryInfoStart);
				tempJSONObject.put("end", queryInfoEnd);
				hostIdListJsonArray.put(tempJSONObject);
			}
			queryJsonObj.put("set_msg_server_host_id_list",hostIdListJsonArray);
			// queryEventType is passed through unchecked.
			queryJsonObj.put("set_query_statistics_event_id",queryEventType);
			
			if (SHOW_DEBUG_MSG)
				Log.d(TAG,"queryStatisticsDataFromGvMsgServer_v2, queryJsonString=" + queryJsonObj.toString());
			// The request id returned here is what the callback later reports as iRequestId.
			return geoLib.sendDeviceHttpCommmandV2(queryJsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	/**
	 * 與 queryStatisticsDataFromGvMsgServerV2 差別在這個 method 是 blocking 運作
	 * queryStatisticsDataFromGvMsgServerV2 不是 blocking 運作，是要透過 geoLib callback 接受資料
	 */
	public Bundle queryStatisticsDataFromGvMsgServerV2WithBlocking(
										String userId,String xAuthToken,
										List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,
										int queryEventType,
										CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType)
																throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 from a rejected request is passed on to waitBlockingRequest like any other id.
		long requestId = queryStatisticsDataFromGvMsgServerV2(userId, xAuthToken, queryStatisticsDataDeviceListArray, queryEventType, queryType);
		return waitBlockingRequest(requestId);
	}
	
	
	
	@Override
	public void queryStatisticsDataFromGvMsgServer_callBack_jni(long iRequestId, String deviceId, String statisticsInfoJSONInfo) {
		if (SHOW_DEBUG_MSG){
			Log.d(TAG, "queryStatisticsDataFromGvMsgServer_callBack_jni="+iRequestId + ","+statisticsInfoJSONInfo);
		}
		
		boolean isPass = false;
		// This list is always sent, even when it is empty.
		ArrayList<QueryStatisticsDataInfoBean> StatisticsInfoBeanList = new ArrayList<QueryStatisticsDataInfoBean>();
		QueryStatisticsDataInfoBean.QueryStatisticsDataType queryType;
		int code = -1;
		// 用來解析回傳的 http response
		try {
			// deviceId carries a JSON object whose "uri" names the endpoint that answered. The
			// statistics type is taken from that uri, not from the request, and an unknown uri
			// throws before parsing starts.
			JSONObject jsonObject = new JSONObject (deviceId);
			String urlString = jsonObject.getString("uri");
			String urlPassString = urlString;
			
			if(urlPassString.contains("/v1/pos-trans-logs")){ // 時單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypePosTransLogHour;
			}
			else if(urlPassString.contains("/v1/pos-trans-by-day-logs")){ // 日單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypePosTransLogDay;
			}
			else if(urlPassString.contains("/v1/counter-logs")){ // 時單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypeCounterLogHour;
			}
			else if(urlPassString.contains("/v1/counter-by-day-logs")){ // 日單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypeCounterLogDay;
			}
			else{
				throw new Exception("not supported data type");
			}
			
			JsonReader reader_json = null;
			
			reader_json = new JsonReader(new StringReader(statisticsInfoJSONInfo));
			reader_json.beginObject();
			while (reader_json.hasNext()) {
				String name = reader_json.nextName();
				// Only an HTTP-style code of 200 sets isPass. If "code" is absent or null, code
				// stays -1 and isPass stays false.
				if (name.equals("code") && reader_json.peek() != JsonToken.NULL) {
					code = reader_json.nextInt();
					if(code == 200){
						isPass = true;
					}
				} 
				else if (name.equals("data") && reader_json.peek() != JsonToken.NULL) {
					reader_json.beginObject();
					while (reader_json.hasNext()) { 
						String name_1 = reader_json.nextName();
						// data_array must be an object keyed by host id. Any other shape, such as
						// an array, is skipped, and the list sent to the handlers stays empty.
						if (name_1.equals("data_array") && (reader_json.peek() != JsonToken.NULL) && reader_json.peek() == JsonToken.BEGIN_OBJECT) {
							reader_json.beginObject();
							while (reader_json.hasNext()) {
								QueryStatisticsDataInfoBean statisticsDataInfoBean = new QueryStatisticsDataInfoBean();
								// Each key of data_array is taken as the host id, and each value
								// is an object keyed by device index.
								statisticsDataInfoBean.setHost_id(reader_json.nextName());
								statisticsDataInfoBean.setStatistics_data_type(queryType);
								
								ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo> statisticsDataInfoList = new ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo>();
								
								reader_json.beginObject();
								while(reader_json.hasNext()){
									String indexString = reader_json.nextName();
									// Index keys carry a '#' prefix, so "#3" becomes device index
									// 3. A key that is not numeric after stripping throws, and the
									// host being parsed is dropped, because its bean is added only
									// after its object is fully read.
									indexString = indexString.replace("#", "");
									int index =  Integer.parseInt(indexString);
									QueryStatisticsDataInfoBean.StatisticsDataInfo statisticsDataInfo = new QueryStatisticsDataInfoBean.StatisticsDataInfo();
									statisticsDataInfo.setDevice_index(index);
									
									ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo> statisticsInfoList = new ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo> ();
									
									// A null index keeps its entry but never gets a statistics
									// list set. The null still has to be consumed so the reader
									// stays aligned for the next key.
									if(reader_json.peek() != JsonToken.NULL){
										reader_json.beginArray();
										while (reader_json.hasNext()) {
											QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo statisticsInfo = new QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo();
											
											reader_json.beginObject();
											while (reader_json.hasNext()) {
												String name_in = reader_json.nextName();
												if(name_in.equals("event_time")){
													statisticsInfo.setEvent_time(reader_json.nextLong());
												}
												else if(name_in.equals("local_time")){
													statisticsInfo.setLocal_time(reader_json.nextLong());
												}
												else if(name_in.equals("start_time")){
													statisticsInfo.setStart_time(reader_json.nextLong());
												}
												else if(name_in.equals("counter_in")){
													statisticsInfo.setCounter_in(reader_json.nextLong());
												}
												else if(name_in.equals("counter_out")){
													statisticsInfo.setCounter_out(reader_json.nextLong());
												}
												else if(name_in.equals("count")){
													statisticsInfo.setTrans_count(reader_json.nextLong());
												}
												else if(name_in.equals("amount")){
													// amount is read as a double, while every other
													// field is read as a long. A non-numeric value
													// throws and ends parsing.
													statisticsInfo.setTrans_amount(reader_json.nextDouble());
												}
												else{
													// Unknown fields must be skipped, not ignored, or
													// the next nextName() would fail.
													reader_json.skipValue();
												}
											}
											reader_json.endObject();
											statisticsInfoList.add(statisticsInfo);
										}
										reader_json.endArray();
										statisticsDataInfo.setStatistics_info_list(statisticsInfoList);
									}
									else {
										// 沒有資料的 index 也要讀掉 null
										reader_json.nextNull();
									}
									
									statisticsDataInfoList.add(statisticsDataInfo);
								}
								statisticsDataInfoBean.setStatistics_data_list(statisticsDataInfoList);
								StatisticsInfoBeanList.add(statisticsDataInfoBean);
								reader_json.endObject();
							}
							reader_json.endObject();
						}
						else {
							reader_json.skipValue();
						}
					}
					reader_json.endObject();
				}
				else {
					reader_json.skipValue();
				}
				
			}
			reader_json.endObject();
			reader_json.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}finally {

			// This runs in finally, so every handler is notified even when parsing fails, with
			// whatever beans were completed before the failure. handlerList must be set before any
			// callback arrives.
			for (Handler appHandler : handlerList) {
				// Handlers for which checkIsSkipHandle returns true for this request id get no
				// message.
				if (checkIsSkipHandle(appHandler, iRequestId))
					continue;

				Message appMsg = Message.obtain(appHandler);
				Bundle appBdl = new Bundle();
				appBdl.putLong("requestId",iRequestId);
				appBdl.putInt("code", code);
				appBdl.putBoolean("requestResult",isPass);
				appBdl.putSerializable("StatisticsInfoBeanList", StatisticsInfoBeanList);
				// Receivers tell this result apart by what == 47. The Bundle keys above are part
				// of the same contract.
				appMsg.what = 47;
				appMsg.setData(appBdl);
				appHandler.sendMessage(appMsg);
			}
		}
	}
	
	
	// 向後台索取統計資料:
	// 返回 request id ,失敗則返回 -1
	public long queryStatisticsDataFromGvMsgServer_v2(long iRequestId,
			List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,int queryEventType,CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType) {

		// Unlike the V2 variant, this one sends no user id, auth token or staging flag, and it
		// passes the caller's request id to geoLib.
		if (queryStatisticsDataDeviceListArray == null || queryStatisticsDataDeviceListArray.isEmpty()) {
			return -1;
		}
		JSONObject queryJsonObj = new JSONObject();
		try {
			queryJsonObj.put("command","query_statistics_data");
			
			String queryStatisticsTypeStr;
			// The type mapping here must stay identical to the one in
			// queryStatisticsDataFromGvMsgServerV2.
			if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_day";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_day";
			else {
				Log.d(TAG, "queryStatisticsDataFromGvMsgServer_v2_queryEventType 有錯誤");
				return -1;
			}
			queryJsonObj.put("set_query_statistics_type",queryStatisticsTypeStr);
			
			JSONArray hostIdListJsonArray = new JSONArray();
			for (QueryStatisticDataSelectedDeviceBean_v2 queryStatisticsDataDeviceBean : queryStatisticsDataDeviceListArray) {
				String hostIdStr = queryStatisticsDataDeviceBean.getHostId();
				long queryInfoStart = queryStatisticsDataDeviceBean.getQueryStartTime();
				long queryInfoEnd = queryStatisticsDataDeviceBean.getQueryEndTime();
				
				List<Integer> deviceIndexArray = queryStatisticsDataDeviceBean.getIndexArray();
				JSONArray deviceIndexJsonArray = new JSONArray();
				for (Integer deviceIndexInt : deviceIndexArray) {
					deviceIndexJsonArray.put(deviceIndexInt);
				}
				
				JSONObject tempJSONObject = new JSONObject();
				tempJSONObject.put("host_id", hostIdStr);
				tempJSONObject.put("index_array", deviceIndexJsonArray);
				tempJSONObject.put("start", queryInfoStart);
				tempJSONObject.put("end", queryInfoEnd);
				hostIdListJsonArray.put(tempJSONObject);
				
			}
			queryJsonObj.put("set_msg_server_host_id_list",hostIdListJsonArray);
			queryJsonObj.put("set_query_statistics_event_id",queryEventType);
			if (SHOW_DEBUG_MSG)
				Log.d(TAG,"queryStatisticsDataFromGvMsgServer_v2, queryJsonString=" + queryJsonObj.toString());
			return geoLib.queryStatisticsDataFromGvMsgServer_v2(iRequestId,queryJsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	
	// 向後台註冊行動裝置
	public long registerMobileDeviceToGvMsgServer(long iRequestId) {
		return geoLib.registerMobileDeviceToGvMsgServer(iRequestId);
	}
	
	public long registerMobileDeviceToGvMsgServerV2(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken){
		// Passing null for the token takes the app_id 1 branch below.
		return registerMobileDeviceToGvMsgServerV2(xMobileToken,mobileModel,mobileName,userId,xAuthToken,null);
	}
	
	public long registerMobileDeviceToGvMsgServerV2(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken,String baiduUserTokenId){
		
		// baiduUserTokenId is the only argument that may be null.
		if (xMobileToken == null|| mobileModel == null || mobileName == null || userId == null || xAuthToken == null)
			return -1;
		JSONObject queryJsonObj = new JSONObject();
		try {
				queryJsonObj.put("command","register_mobile_device_to_msg_server");
				queryJsonObj.put("X-Mobile-Token", xMobileToken);
				queryJsonObj.put("mobile_model", mobileModel);
				queryJsonObj.put("mobile_name", mobileName);
				queryJsonObj.put("app_type", 1);
				queryJsonObj.put("user_id",userId);
				queryJsonObj.put("X-Auth-Token", xAuthToken);
				queryJsonObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
				
				// TextUtils.isEmpty treats both null and "" as absent. Only a non-empty token
				// switches app_id and adds baidu_user_token_id.
				if(TextUtils.isEmpty(baiduUserTokenId)){
					queryJsonObj.put("app_id", 1);
				}
				else{
					queryJsonObj.put("app_id", 10);
					queryJsonObj.put("baidu_user_token_id", baiduUserTokenId);
				}
				
				return geoLib.sendDeviceHttpCommmandV2(queryJsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * 與 registerMobileDeviceToGvMsgServerV2 差別在這個 method 是 blocking 運作
	 * registerMobileDeviceToGvMsgServerV2 不是 blocking 運作，是要透過 geoLib callback 接受資料
	 */
	public Bundle registerMobileDeviceToGvMsgServerV2WithBlocking(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken)
																						throws InterruptedException, ExecutionException, TimeoutException{
		return registerMobileDeviceToGvMsgServerV2WithBlocking(xMobileToken,mobileModel,mobileName,userId,xAuthToken,null);
	}
	
	public Bundle registerMobileDeviceToGvMsgServerV2WithBlocking(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken,String baiduUserTokenId)
																						throws InterruptedException, ExecutionException, TimeoutException{
		// The blocking overloads share the same -1 handling as the non-blocking call they wrap.
		long requestId = registerMobileDeviceToGvMsgServerV2(xMobileToken,mobileModel,mobileName,userId,xAuthToken,baiduUserTokenId);
		return waitBlockingRequest(requestId);
	}
	

/*能在mGeoLib 直接實作或是有額外條件邏輯處理的方法*/

	@Override
	public void registerMobileDeviceToGvMsgServer_callBack_jni(long requestId, String command, String message) {

		if (SHOW_DEBUG_MSG){
			Log.d(TAG, "registerMobileDeviceToGvMsgServer_callBack_jni="+ requestId +","+message );
			Log.d(TAG, "registerMobileDeviceToGvMsgServer_callBack_jni="+ requestId +","+command );
		}
		boolean success_value = false;
		int code=-1;
		int mobile_id = -1;
		try {
			JSONObject root = new JSONObject(message);
			code = root.getInt("code");

			String data = root.getString("data");

			// A non-200 code still reaches the handlers as "code", with requestResult false and
			// mobile_id -1.
			if (code == 200)		//Status == 200 發送成功
			{
				JSONObject dataroot = new JSONObject(data);
				JSONObject data_arroot = dataroot.getJSONObject("data_array");
				// optInt gives 0, not -1, when data_array lacks mobile_id. A missing data_array
				// throws instead, leaving mobile_id at -1 with code 200 and requestResult false.
				mobile_id = data_arroot.optInt("mobile_id");

				success_value = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}finally {
			// This loop runs even when parsing fails, so every handler gets a reply. A parse
			// failure sends requestResult false and mobile_id -1. It also sends code -1, unless
			// "code" was read before a later key failed.
			for (Handler handler : handlerList) {
				// Handlers that checkIsSkipHandle reports for this requestId get no message; all
				// others are notified.
				if(checkIsSkipHandle(handler,requestId)) continue ;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("requestId", requestId);

				bundle.putInt("code", code);
				bundle.putBoolean("requestResult", success_value);
				bundle.putInt("mobile_id", mobile_id);

				// Receivers tell this reply apart by what 41; the account registration reply below
				// uses 39.
				msg.what = 41;

				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 用此註冊帳號
	 * **/
	public long registerMyGVcloudAccount(String gv_account, String gv_password,String gv_confirm_password,String hint)
	{
		// -1 is returned whenever the command is not sent.
		long requestId = -1;

		String IP = "";
		int Port = 10000;
		int httpPort = 80;
		String user = "";
		String password = "";
		String mobileName = "";
		boolean oneWaySSL =false;

		// All four fields must be non-empty. The password and its confirmation are not compared
		// here; both are sent on.
		if (!TextUtils.isEmpty(gv_account) && !TextUtils.isEmpty(gv_password) &&
				!TextUtils.isEmpty(gv_confirm_password) && !TextUtils.isEmpty(hint) ) {

			// 先建立一個雲端裝置,再由它送出HTTP命令
			requestId = createFavorCloudDevice(IP, Port, httpPort, 0, user, password, mobileName, oneWaySSL);

			JSONObject rootJsonObject = new JSONObject();
			try {
				rootJsonObject.put("command", "register_mygvcloud_account");
				rootJsonObject.put("gv_account", gv_account);
				rootJsonObject.put("gv_password", gv_password);
				rootJsonObject.put("gv_confirm_password", gv_confirm_password);
				rootJsonObject.put("hint", hint);
				final String ENG = "EN";
				final String TW = "TC";
				final String JPN ="JPN";
				// The match is case-insensitive. For example, zh_TW builds "zh-TW" and maps to TC.
				// Any Japanese locale maps to JPN, whatever its country. All others, including
				// zh-CN, map to EN.
				String language = Locale.getDefault().getLanguage() + "-"
						+ Locale.getDefault().getCountry();
				String newLanguage="";
				if ("zh-TW".equalsIgnoreCase(language) ){
					newLanguage=TW;
				}else if("ja".equalsIgnoreCase(Locale.getDefault().getLanguage())){
					newLanguage=JPN;
				} else {
					newLanguage= ENG;
				}
				rootJsonObject.put("lang", newLanguage);
			} catch (JSONException e1) {
				e1.printStackTrace();
				rootJsonObject =null;

			}
			// A JSON failure sets rootJsonObject to null, so nothing is sent and -1 is returned.
			if(rootJsonObject!=null ){

				return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString() );
			}else{
				requestId=-1L;
				if (SHOW_DEBUG_MSG){
					Log.d(TAG, "registerMyGVcloudAccount()_rootJsonObject!=null");
				}
			}

		}else{
			requestId=-1L;
			if (SHOW_DEBUG_MSG) Log.e(TAG, "registerMyGVcloudAccount params is invaild");
		}
		return requestId;
	}


	/**
	 * 改用新的V2 api 註冊帳號
	 * **/
	public long registerMyGVcloudAccountV2(String gv_account, String gv_password,String gv_confirm_password,String hint){
		long requestId = -1;

		if(!TextUtils.isEmpty(gv_account) && !TextUtils.isEmpty(gv_password)  && !TextUtils.isEmpty(gv_confirm_password)
				&& !TextUtils.isEmpty(hint)){
			JSONObject rootJsonObject = new JSONObject();
			try {
				rootJsonObject.put("command", "register_mygvcloud_account");
				rootJsonObject.put("gv_account", gv_account);
				rootJsonObject.put("gv_password", gv_password);
				rootJsonObject.put("gv_confirm_password", gv_confirm_password);
				rootJsonObject.put("hint", hint);
				final String ENG = "EN";
				final String TW = "TC";
				final String JPN ="JPN";
				String language = Locale.getDefault().getLanguage() + "-"
						+ Locale.getDefault().getCountry();
				String newLanguage="";
				if ("zh-TW".equalsIgnoreCase(language) ){
					newLanguage=TW;
				}else if("ja".equalsIgnoreCase(Locale.getDefault().getLanguage())){
					newLanguage=JPN;
				} else {
					newLanguage= ENG;
				}
				rootJsonObject.put("lang", newLanguage);

				// Unlike the first version, no cloud device is created first; the V2 call's return
				// value is returned directly.
				return geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString() );
			} catch (JSONException e1) {
				e1.printStackTrace();
				requestId = -1;
			}
		}else{
			requestId = -1;
			if (SHOW_DEBUG_MSG) Log.e(TAG, "registerMyGVcloudAccount params is invaild");
		}


		return requestId;
	}


	@Override
	public void registerMyGVcloudAccount_callBack_jni(long requestId, String command, String message) {
		String errorString="";
		boolean success_value = false;
		GeolibObjectKey.REGISTER_ACCOUNT_MSG_ID msg_id_enum=null;
		int msg_id_value=-1;

		if (SHOW_DEBUG_MSG) Log.d(TAG, "registerMyGVcloudAccount_callBack_jni:requestId="+requestId+","+message );
		try {
			JSONObject root = new JSONObject(message);
			int code = root.getInt("code");
			// optString gives "" when "data" is absent. Parsing "" then throws, so handlers get
			// requestResult false, msg_id -1, an empty msg_str and a null msg_id_enum.
			String strData = root.optString("data");

			if (code == 200) {


				JSONObject dataJsonObject = new JSONObject(strData);
				// A missing "success" key throws here, before msg_id and msg are read, so both
				// keep their defaults.
				boolean mSuccessValue = dataJsonObject.getBoolean("success");

				msg_id_value = dataJsonObject.optInt("msg_id",-1);
				errorString = dataJsonObject.optString("msg", "");

				msg_id_enum = GeolibObjectKey.REGISTER_ACCOUNT_MSG_ID.getEnum(msg_id_value);

				// Success needs both HTTP code 200 and data.success true; msg_id and msg are
				// forwarded either way.
				if (mSuccessValue) {
					success_value = true;
				} else {
					if (SHOW_DEBUG_MSG) {
						Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + requestId);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			for (Handler handler : handlerList) {
				if(checkIsSkipHandle(handler,requestId)) continue ;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();

				bundle.putLong("requestId", requestId);
				bundle.putBoolean("requestResult", success_value);
				bundle.putInt("msg_id", msg_id_value);
				bundle.putString("msg_str", errorString);
				// msg_id_enum stays null if parsing stopped before getEnum was reached.
				bundle.putSerializable("msg_id_enum", msg_id_enum);

				msg.what = 39;

				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	public void removeFromHandlerList(Handler mHandler) {
		boolean isRemove = false;

		// List.remove(Object) removes only the first matching handler. If the same handler was
		// added twice, one copy stays.
		if (handlerList.contains(mHandler)) {
			isRemove = handlerList.remove(mHandler);
		}
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "HandleSet_remove_Result: " + isRemove + ",handlerSet Size():" + handlerList.size());
		}
	}
	/**
	 * 移除某裝置的錄影回放
	 * */
	public boolean removePlaybackDevice(long deviceId) {
		if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]removePlaybackDevice!! deviceId:"+deviceId);
		return geoLib.removePlaybackDevice(deviceId);
	}
	/**
	 * 把該deviceId從VisibleSet中移除
	 */
	protected void removeVisibleLiveView(long deviceId){
		// notifyJNIMapChange runs while the set is still locked, so no other change to the set can
		// slip in between the update and the notification.
		synchronized (mDeviceIdVisibleSet) {
			mDeviceIdVisibleSet.remove(deviceId);
			notifyJNIMapChange(mDeviceIdVisibleSet);
		}
	}
	/**
	 * 把目前用不到的Live View(deviceId)從VisibleSet中移除
	 * @param deviceIds Device已在Live的清單
	 */
	protected void replaceVisibleLiveView(long[] deviceIds){
		synchronized (mDeviceIdVisibleSet) {
			// The set is cleared before refilling. An empty array leaves it empty and still
			// notifies, and duplicate ids collapse into one entry.
			mDeviceIdVisibleSet.clear();
			for (long device_id : deviceIds)
				mDeviceIdVisibleSet.add(device_id);
			if (SHOW_DEBUG_MSG) Log.d(TAG, "[setVisibleLiveView]重新設定mDeviceIdVisibleSet, setDeviceIdVisibleSet : "+ Arrays.toString(deviceIds));
			notifyJNIMapChange(mDeviceIdVisibleSet);
		}
	}

	/**
	 * @return whether the resume command was sent
	 */
	public boolean resumeDevice(long deviceId){
		JSONObject rootJsonObject = new JSONObject();
		boolean result=false;
		try {
			rootJsonObject.put("command", "streaming_video");
			rootJsonObject.put("action", "start");
			rootJsonObject.put("wait_for_available", 1);
			// result stays false when building the JSON throws, so false covers both a failed send
			// and a failed build.
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG ) {
				if(result) Log.d(TAG, "sendCommand is resume,deviceId:"+deviceId +",result:"+result);
				else Log.e(TAG, "sendCommand is resume,deviceId:"+deviceId +",result:"+result);
			}
			// The device is marked visible whether or not the command was sent. Only a JSON
			// failure skips this step.
			addVisibleLiveView(deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 送出音訊資料
	 * @param type 資料型態
	 */
	public void sendAudioData(long deviceId, GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE type
			, byte[] data,long blockTime){
		// Nothing is sent while geoLib is null. type is dereferenced only when geoLib is set.
		if(geoLib!=null) geoLib.sendAudioData(deviceId, type.value(), data, blockTime);
	}

	public boolean sendChangeStreamingCommand_toStream1(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "changeStreaming1 deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_change");
			rootJsonObject.put("action", "stream1");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "changeStreaming1 deviceId: " + deviceId + ",result:" + result);
				else Log.e(TAG, "changeStreaming1 deviceId: " + deviceId + ",result:" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendChangeStreamingCommand_toStream2(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "changeStreaming2 deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_change");
			rootJsonObject.put("action", "stream2");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "changeStreaming2 deviceId: " + deviceId + ",result:" + result);
				else Log.e(TAG, "changeStreaming2 deviceId: " + deviceId + ",result:" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetCV2status(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetCV2status deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_CV2");
			rootJsonObject.put("action", "get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetEmailStatus(long deviceId) {

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetEmailStatus deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_email");
			rootJsonObject.put("action", "get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetMonitorStatus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetMonitorStatus_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * to Cancel Monitoring
	 */
	public boolean sendCommandMonitorDisable(long deviceId) {

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandMonitorDisable_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_disable");
			// Unlike the get-status command, enable and disable send no wait_for_available.
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * to active Monitoring
	 */
	public boolean sendCommandMonitorEnable(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandMonitorEnable_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_enable");
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandSetAlarmSpeakerEnable(long deviceId, boolean isOn) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetAlarmSpeakerEnable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_alarm_speaker");
			// No wait_for_available is sent with the speaker switch.
			rootJsonObject.put("action", isOn ? "on":"off");
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param enable - true:Enable; false: Disable
	 */
	public boolean sendCommandSetCV2Enable(long deviceId, boolean enable) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetCV2Enable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_CV2");
			rootJsonObject.put("action", enable?"on":"off");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param enable - true:Enable; false: Disable
	 */
	public boolean sendCommandSetEmailEnable(long deviceId, boolean enable) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetEmailEnable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_email");
			rootJsonObject.put("action", enable ? "on":"off");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 開啟或關閉影音Buffer功能
	 */
	public boolean sendChangeAvBufferingCommand(long deviceId, boolean isEnable){
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+", isEnable:"+isEnable);
		}
		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "enable_av_buffering");
			rootJsonObject.put("action", isEnable ? "enable":"disable");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+ "isEnable"+ isEnable+",result:"+result);
				else Log.e(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+ "isEnable"+ isEnable+",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 設定是否只處理關鍵幀<br>
	 * <b>命令:<b><br>
	 * {"command":"streaming_video_change_only_process_key_frame",<br>
	 * "is_key_frame":true}
	 */
	public boolean sendChangeOnlyProcessKeyFrameCommand(long deviceId, boolean isKeyFrame){
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId);
		}
		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_change_only_process_key_frame");
			// is_key_frame is sent as a JSON boolean, not as a string.
			rootJsonObject.put("is_key_frame", isKeyFrame);
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為rawdata
	 * */
	public boolean sendChangeDecoderCommand_RawData(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "setDecoder_RawData deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "rawdata");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_RawData deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_RawData deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為yuv
	 * */
	public boolean sendChangeDecoderCommand_YUV(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "setDecoder_YUV deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "yuv");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_YUV deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_YUV deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為mediacodec_yuv
	 * */
	public boolean sendChangeDecoderCommand_MediacodecYUV(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "mediacodec_yuv");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return result;
	}

/*
 * Base for the device and playback commands. Each method builds a JSON payload and hands it on.
 * The geoLib and uniViewApiHelper fields are static, so every instance shares the same native
 * bridge and helper.
 */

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
	
	/* sendPlaybackRequest_getList */
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID, int cameraIndexNumber, long startPosixTime, long endPosixTime, int maxLimitForList, long requestQueryId) {
		// This overload sends is_only_query_hour_count as false.
		return this.sendFavorDevicesPlaybackRequest_getList(playbackDeviceID, cameraIndexNumber, startPosixTime, endPosixTime, maxLimitForList, requestQueryId, false);
	}
	/**
	 * Unlike the Calendar overload, this one always goes through geoLib and sends the end time and
	 * list limit. A JSONException yields false.
	 */
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID, int cameraIndexNumber, long startPosixTime, long endPosixTime, int maxLimitForList, long requestQueryId, boolean isOnlyQueryHourCount) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendFavorDevicesPlaybackRequest_getList!! device Id : "+playbackDeviceID);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("request", "playback_list");
			jsonObject.put("posix_time", startPosixTime);
			jsonObject.put("end_posix_time", endPosixTime);
			jsonObject.put("camera_index", cameraIndexNumber);
			jsonObject.put("limit", maxLimitForList);
			jsonObject.put("request_query_id", requestQueryId);
			jsonObject.put("is_only_query_hour_count", isOnlyQueryHourCount);

			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	//sendPlaybackRequest_getList
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID
														  ,int cameraIndexNumber
														  ,Calendar selectedDate
														  ,long requestQueryId) 
	{
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_getList!! device Id : "
					+ playbackDeviceID);
		}
		boolean isSuccess = false;
		// calculate posixTime (seconds from 1970/1/1)
		long posixTime = selectedDate.getTimeInMillis() / 1000;

		// selectedDate must not be null, because the conversion above runs outside the try and a
		// null would throw to the caller. Milliseconds are truncated to whole seconds, so
		// 1500000000999 ms gives posix_time 1500000000.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("request", "playback_list");
			jsonObject.put("posix_time", posixTime);
			jsonObject.put("camera_index", cameraIndexNumber);
			jsonObject.put("request_query_id", requestQueryId);
			
			// get playbackdeviceString
			String playbackDeviceString = geoLib.retrieveFavorPlaybackDevice(playbackDeviceID);
			JSONObject playbackDeviceJSON = new JSONObject(playbackDeviceString);
			// A missing connection_protocol_type throws JSONException, and any other exception
			// from the device lookup or the Uniview helper is also caught below. In both cases the
			// method returns false.
			int connectionProtocolType = playbackDeviceJSON.getInt("connection_protocol_type");
			if (isUseUniviewProtocol(connectionProtocolType)) {
				// get uniview rpb data
				String rpbUniviewData = uniViewApiHelper.getRecordData(playbackDeviceJSON.toString(), jsonObject.toString());
				
				// The lambda captures these two values for the new thread.
				final long finalPlaybackDeviceId = playbackDeviceID;
				final String finalRpbUniviewData = rpbUniviewData;
				// The Uniview record data is fetched synchronously above, but it is handed to
				// delayedPlaybackRequest on a new thread, so this method returns before that
				// request runs. No playback_list request goes through geoLib on this branch.
				new Thread(
						() -> delayedPlaybackRequest(finalPlaybackDeviceId, finalRpbUniviewData)
					).start();
				
				// True here only means the record data was fetched and the thread was started.
				// Whether the delayed request succeeds is not reflected in the return value.
				isSuccess = true;

			} else {
				// geolib command
				isSuccess = sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
			}
			
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]jsonObject : " + jsonObject);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}


	/* sendPlaybackRequest_getPreviewImage */
	public boolean sendFavorDevicesPlaybackRequest_getPreviewImage(long playbackDeviceID, int cameraIndex, long posixTime) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_getPreviewImage!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_play");
			object.put("posix_time", posixTime);
			object.put("camera_index", cameraIndex);
			// Preview uses the playback_play request, limited to a single JPEG at posixTime.
			object.put("is_only_one_jpg", true);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	//playback_play
	@Deprecated
	public boolean sendFavorDevicesPlaybackRequest_play(long playbackDeviceID, int cameraIndex, long eventPosixTime, boolean isUseEventQueryRequestId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_play!! device Id : "+playbackDeviceID+ ", fileid:"+eventPosixTime);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("request", "playback_play");
			jsonObject.put("posix_time", eventPosixTime);
			jsonObject.put("camera_index", cameraIndex);
			jsonObject.put("is_detect_auto_play_next_event", isUseEventQueryRequestId);
			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
			  // Like timeline start, the live view is replaced only when the send succeeded.
			  if (isSuccess) {
				  replaceVisibleLiveView(new long[] {playbackDeviceID});
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}


	//playback_get_heatmap_bmp
	public boolean sendFavorDevicesPlaybackRequest_queryHeatMapData(long playbackDeviceID, String bmpFileName, long heatMapStartTime, long heatMapEndTime , int heatmapCameraIndex, Boolean isDstRollbackEvent){
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "queryHeatMapData playbackDeviceId:"+playbackDeviceID);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("heatmap_start_posix_time", heatMapStartTime);
			jsonObject.put("heatmap_end_posix_time", heatMapEndTime);
			jsonObject.put("heatmap_bmp_path", bmpFileName);
			jsonObject.put("heatmap_camera_index", heatmapCameraIndex);
			jsonObject.put("is_dst_rollback_event", isDstRollbackEvent);
			// Time conversion is always switched off for heat map queries.
			jsonObject.put("is_need_time_conversion", false);
			jsonObject.put("request", "playback_get_heatmap_bmp");
			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}


	/* sendPlaybackRequest_timeline_close */
	public boolean sendFavorDevicesPlaybackRequest_timeLine_close(long playbackDeviceID, int cameraIndex) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_timeLine_close!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_close");
			object.put("camera_index", cameraIndex);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/* sendPlaybackRequest_timeline_start*/
	public boolean sendFavorDevicesPlaybackRequest_timeLine_start(long playbackDeviceID
																	, long streamQueryId, int cameraIndex
																	, long eventPosixTime, RPB_VIDEO_TYPE videoTypeEnum
																	, String tempFilePath, boolean isDstRollback, boolean isUseEventQueryRequestId
																	,Boolean paramUseRawData
																	, Boolean paramUseHardwareAcceleration
																	, Boolean paramIsUseTimeBase
																	, Boolean isTimeConversion)
    {
        // This log is written even when SHOW_DEBUG_MSG is false.
        Log.d(TAG, "sendFavorDevicesPlaybackRequest_timeLine_start:param_use_raw_data:"+paramUseRawData
                +",paramUseMediacodec:"+paramUseHardwareAcceleration
                +",paramIsUseTimeBase:"+paramIsUseTimeBase);
	
		// A null enum has to be rejected here because switching on it would throw
		// NullPointerException.
		if(null==videoTypeEnum){
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]videoTypeEnum is invalid. videoTypeEnum:"+videoTypeEnum);
			}
			return false;
		}
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]getVideoFormatEnum,device Id:"+playbackDeviceID+",videoFormat:"+videoTypeEnum);
		}

		//param conversion
		String downloadPlayerType ="";
		switch (videoTypeEnum) {
		case RPB_VIDEO_TYPE_BY_FRAME:
			downloadPlayerType = "playback_download_player_frame";
			break;
		case RPB_VIDEO_TYPE_FILE_BASE:
			downloadPlayerType = "playback_download_player_mp4";
			break;
		// Returns false for any RPB_VIDEO_TYPE constant that has no download player type mapped
		// above.
		default:
			return false;
		}
		
		// A null or empty temp path stops the request before anything is built or sent.
		if (null==tempFilePath || tempFilePath.equals("")) {
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]tempFilePath is invalid. tempFilePath:"+tempFilePath);
			}
			return false;
		}
		
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_play");
			object.put("posix_time", eventPosixTime);
			object.put("camera_index", cameraIndex);
			object.put("stream_query_id", streamQueryId);
			object.put("download_player_type", downloadPlayerType);
			// is_output_rawdata is always true, whatever the value of paramUseRawData. The
			// caller's raw-data choice is sent separately as param_opt_raw_data, and only when it
			// is not null.
			object.put("is_output_rawdata", true);
			object.put("temp_file_path", tempFilePath);
			object.put("is_dst_rollback_event", isDstRollback);
			object.put("is_detect_auto_play_next_event", isUseEventQueryRequestId);
			
			// Each of these optional Boolean parameters is added only when non-null, so a null
			// leaves the device default in place instead of sending false.
			if(null!=paramUseRawData){
				object.put("param_opt_raw_data", paramUseRawData);
			}
			if (null!=paramUseHardwareAcceleration) {
				object.put("is_use_hardware_acceleration", paramUseHardwareAcceleration);
			}
			if (null != isTimeConversion) {
				object.put("is_need_time_conversion", isTimeConversion);
			}  
			if(null!=paramIsUseTimeBase){
				// The mapping is inverted: true sends 0 and false sends 1. When the value is null,
				// the key is left out entirely.
				object.put("param_time_base_mechansim", paramIsUseTimeBase? 0: 1 );
			}
			
			
			
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
			// The live view is replaced only after the timeline play request was accepted. A
			// failed send or a JSONException leaves it untouched.
			if (result) {
				replaceVisibleLiveView(new long[] {playbackDeviceID});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	

	/* sendPlaybackRequest_timeline_stop */
	public boolean sendFavorDevicesPlaybackRequest_timeLine_stop(long playbackDeviceID, int cameraIndex) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_timeLine_stop!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_stop");
			object.put("camera_index", cameraIndex);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/* sendGetIoDetailCommand */
	public boolean sendGetIoDetailCommand(long deviceId) {
		
		boolean isSuccess = false;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("command", "io_detail");
			
			jsonObject.put("wait_for_available", 1); // block wait for available

			isSuccess = sendDeviceCommmand(deviceId, jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendGetIoDetailCommand " +
					"deviceId ="+deviceId +",result: " + isSuccess);
		}
		return isSuccess;
	
	}
	
	/* sendGetIoDetailInfoCommand */
	public boolean sendGetIoDetailInfoCommand(long deviceId ) {
		
		boolean isSuccess = false;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("command", "io_detail_info");
			
			jsonObject.put("wait_for_available", 1); // block wait for available

			isSuccess = sendDeviceCommmand(deviceId, jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendGetIoDetailInfoCommand " +
					"deviceId ="+deviceId +",result: " + isSuccess);
		}
		return isSuccess;
	
	}


	/**
	 * No device lookup happens here, so Uniview devices receive this command through geoLib as
	 * well.
	 */
	public boolean sendPtzCommandAutoFocus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandAutoFocus_device Id : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "auto_focus_on");
			result = sendDeviceCommmand(deviceId, object.toString());
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandFocusIn(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandFocusIn deviceId : "+deviceId);
		}
		
		// A null speed falls back to PTZ_CONTROL_MOVE_SPEED_3, so ptz_speed is 2.
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "focus_in");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			// Device routing happens after the command JSON is built, so the same payload goes to
			// either the Uniview helper or geoLib.
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendPtzCommandFocusOut(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandFocusOut device Id : "+deviceId);
		}
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "focus_out");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Home, preset and auto focus always go through sendDeviceCommmand, with no Uniview protocol
	 * check. Only focus, zoom, stop and move commands are routed by protocol type.
	 */
	public boolean sendPtzCommandGoHome(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandGoHome deviceId ! " + deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "home");

			result = sendDeviceCommmand(deviceId, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendPtzCommandMove(long deviceId, PTZ_CONTROL_MOVE ptz_move, PTZ_CONTROL_MOVE_SPEED ptz_move_speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandMove deviceId : "+deviceId+" move:"+ptz_move);
		}
		JSONObject object = null;
		boolean result = false;

		// A null direction returns false before anything is sent. A null speed falls back to
		// PTZ_CONTROL_MOVE_SPEED_3, which sends ptz_speed 2.
		if (null == ptz_move) {
			return false;
		}
		if (null == ptz_move_speed) {
			ptz_move_speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		
		String ptzCommandString = "";
		// This switch has no default, so a PTZ_CONTROL_MOVE constant not listed here is still
		// sent, with an empty ptz_command.
		switch (ptz_move) {
		case PTZ_CONTROL_MOVE_UP:
			ptzCommandString = "up";
			break;
		case PTZ_CONTROL_MOVE_DOWN:
			ptzCommandString = "down";
			break;
		case PTZ_CONTROL_MOVE_LEFT:
			ptzCommandString = "left";
			break;
		case PTZ_CONTROL_MOVE_RIGHT:
			ptzCommandString = "right";
			break;
		case PTZ_CONTROL_MOVE_UP_RIGHT:
			ptzCommandString = "up_right";
			break;
		case PTZ_CONTROL_MOVE_DOWN_RIGHT:
			ptzCommandString = "down_right";
			break;
		case PTZ_CONTROL_MOVE_UP_LEFT:
			ptzCommandString = "up_left";
			break;
		case PTZ_CONTROL_MOVE_DOWN_LEFT:
			ptzCommandString = "down_left";
			break;
		}
		object = new JSONObject();
		try {
			object.put("command", "ptz");
			object.put("ptz_command", ptzCommandString);
			object.put("ptz_speed", ptz_move_speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (3 == deviceJsonObject.getInt("connection_protocol_type")) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * presetValue is passed through unchecked.
	 */
	public boolean sendPtzCommandPresetGo(long deviceId, int presetValue) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandGoPreset deviceId ! " + deviceId );
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "preset_go");
			object.put("preset_value", presetValue); 
			result = sendDeviceCommmand(deviceId, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopFocus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopFocus deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_focus");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopPan(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopPan deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_pan");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopSlope(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopSlope deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_slope");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopTilt(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopTilt deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_tilt");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopZoom(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopZoom deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_zoom");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandZoomIn(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandZoomIn deviceId : "+deviceId);
		}
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "zoom_in");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


    /*PTZ: Zoom out*/
    public boolean sendPtzCommandZoomOut(long DeviceId, PTZ_CONTROL_MOVE_SPEED ptz_control_move_speed) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendPtzCommandZoomOut deviceId ! " + DeviceId);
        // A null speed falls back to PTZ_CONTROL_MOVE_SPEED_3, which is sent as ptz_speed 2.
        if (ptz_control_move_speed == null)
            ptz_control_move_speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;

        JSONObject jsoninfo = new JSONObject();
        boolean result = false;
        try {
            jsoninfo.put("command", "ptz");
            jsoninfo.put("ptz_command", "zoom_out");
            jsoninfo.put("ptz_speed", ptz_control_move_speed.value());
            // A single zoom step with auto stop turned off: "ptz_do_times" is 1 and
            // "ptz_auto_stop" is "no".
            jsoninfo.put("ptz_auto_stop", "no");
            jsoninfo.put("ptz_do_times", 1);
            // The device record is fetched to pick the transport: Uniview devices go through
            // uniViewApiHelper, all others through GeoLib. If the record is not valid JSON or
            // lacks "connection_protocol_type", the broad catch returns false.
            String deviceInfoStr = geoLib.retrieveFavorDevice(DeviceId);
            JSONObject devInfoJSon = new JSONObject(deviceInfoStr);
            int connection_protocol_type = devInfoJSon.getInt("connection_protocol_type");
            if (isUseUniviewProtocol(connection_protocol_type)) {
                //send command by Uniview API
                result = uniViewApiHelper.sendPTZCommand(devInfoJSon.toString(), jsoninfo.toString());
            } else {
                //send command by GeoLib API
                result = sendDeviceCommmand(DeviceId, jsoninfo.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 傳送codeverify資訊到GS.
     *
     * @param DeviceId                 device id
     * @param codeverify               換證資訊
     * @param url                      server url
     * @param key                      server key
     * @param backupPremiumSiteJsonStr backup premium site json string
     * @param forceBackup              backup flag
     * @return result value
     */
    public long sendReceiptDataToGvVSMServer(long DeviceId, String codeverify, String url, String key, String backupPremiumSiteJsonStr, Boolean forceBackup) {
        // Passes the call straight to geoLib. The result arrives later through
        // sendReceiptDataToGvVSMServer_callBack_jni, keyed by the returned request id.
        return geoLib.sendReceiptDataToGvVSMServer(DeviceId, codeverify, url, key, backupPremiumSiteJsonStr, forceBackup);
    }

    @Override
    public void sendReceiptDataToGvVSMServer_callBack_jni(long requestId, String deviceId_imei, String info) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendReceiptDataToGvVSMServer_callBack_jni=" + requestId + "," + info);
        //  {
        //     "code": 200,
        //     "data": {"verify_response": "", "license_info": {"p1_expire_time": ...}},
        //     "host_id": ""
        //  }

        int code = -1;
        boolean isOK = false;
        CloudVsmReceiptResponseInfoBean cloudVsmReceiptResponseInfoBean = new CloudVsmReceiptResponseInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(info);
            code = jsonObject.getInt("code");

            // "data" is required: getString throws when it is missing, even for a non-200 code.
            // "host_id" is optional, and optString gives an empty string when it is missing.
            String data = jsonObject.getString("data");
            String hostId = jsonObject.optString("host_id");

            // Only code 200 counts as success. Any other code still notifies handlers, but with an
            // empty bean and requestResult false.
            if (code == 200) {
                //解析data
                JSONObject dataJsonObject = new JSONObject(data);
                String verify_response = dataJsonObject.optString("verify_response");

                JSONObject licenseInfoJsonObj = dataJsonObject.optJSONObject("license_info");
                // The verify response and expire time are stored only when license_info is
                // present, so a success without it gives a bean with just the host id. If
                // license_info lacks p1_expire_time, getLong throws and the result is reported as
                // failed.
                if (licenseInfoJsonObj != null) {
                    long p1_expire_time = licenseInfoJsonObj.getLong("p1_expire_time");
                    cloudVsmReceiptResponseInfoBean.setVerifyResponse(verify_response);
                    cloudVsmReceiptResponseInfoBean.setVipExpireTime(p1_expire_time);
                }
                cloudVsmReceiptResponseInfoBean.setHostId(hostId);
                isOK = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing fails, so every handler always gets a reply. On bad JSON or a
            // missing "code" or "data", the reply carries code -1 and requestResult false.
            Handler h;
            for (int i = 0; i < handlerList.size(); i++) {
                h = handlerList.get(i);
                // Handlers that checkIsSkipHandle rejects for this requestId get no message for
                // this request.
                if (checkIsSkipHandle(h, requestId))
                    continue;

                // Each handler gets its own Bundle and Message, because a Message is handed over
                // to its handler's queue and cannot be shared.
                Bundle data = new Bundle();
                data.putLong("requestId", requestId);
                data.putInt("code", code);
                data.putBoolean("requestResult", isOK);
                data.putSerializable("cloudVsmReceiptResponseInfoBean", cloudVsmReceiptResponseInfoBean);

                Message msg = Message.obtain(h);
                // Handlers tell this reply apart by what = 54; the unregister reply uses 42, so
                // these numbers must stay distinct.
                msg.what = 54;
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }

    /**
     * 傳送停止語音指令到Device
     *
     * @return success value
     */
    public boolean sendTriggerAudioCommand_off(long deviceId) {
        boolean result;
        JSONObject jsoninfo = new JSONObject();
        try {
            jsoninfo.put("command", "streaming_audio");
            jsoninfo.put("action", "stop");
            // The audio stop command carries "wait_for_available" 1, the same as the start command
            // below.
            jsoninfo.put("wait_for_available", 1);
            result = sendDeviceCommmand(deviceId, jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerAudio_off deviceId =" + deviceId + ",result: " + result);
        return result;
    }

    /**
     * 傳送啟用語音指令到Device
     *
     * @return success value
     */
    public boolean sendTriggerAudioCommand_on(long deviceId) {
        boolean result;
        JSONObject jsoninfo = new JSONObject();
        try {
            jsoninfo.put("command", "streaming_audio");
            jsoninfo.put("action", "start");
            // Same payload as sendTriggerAudioCommand_off, except that "action" is "start".
            jsoninfo.put("wait_for_available", 1);
            result = sendDeviceCommmand(deviceId, jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerAudio_on deviceId =" + deviceId + ",result: " + result);
        return result;
    }

    /**
     * 將command丟給GeoLib去處理
     *
     * @param DeviceId,     IO device的 deviceId
     * @param io_module_index IO module的index
     * @param io_outputIndex  IO device的某一路 Output
     * @param status          true為高電位、false為低電位
     * @return success value
     */
    public boolean sendTriggerOutputCommand(long DeviceId, int io_module_index, int io_outputIndex, boolean status) {
        // Output indexes 1 to 16 and module indexes 1 to 9 are the only accepted values; anything
        // else logs an error and returns false before any command is sent. The switches only turn
        // the number into its decimal string, for example 12 becomes "12".
        boolean result = false;
        JSONObject jsoninfo = new JSONObject();
        String status_str;
        // Starts as "5" because the case 5 branch below leaves it untouched; any edit to that
        // branch or to this initial value must keep module 5 mapping to "5".
        String module_index = "5";
        String io_output_str;
        try {
            jsoninfo.put("command", "io_output");
            if (status)
                status_str = "1";
            else
                status_str = "0";

            switch (io_outputIndex) {
                case 1:
                    io_output_str = "1";
                    break;
                case 2:
                    io_output_str = "2";
                    break;
                case 3:
                    io_output_str = "3";
                    break;
                case 4:
                    io_output_str = "4";
                    break;
                case 5:
                    io_output_str = "5";
                    break;
                case 6:
                    io_output_str = "6";
                    break;
                case 7:
                    io_output_str = "7";
                    break;
                case 8:
                    io_output_str = "8";
                    break;
                case 9:
                    io_output_str = "9";
                    break;
                case 10:
                    io_output_str = "10";
                    break;
                case 11:
                    io_output_str = "11";
                    break;
                case 12:
                    io_output_str = "12";
                    break;
                case 13:
                    io_output_str = "13";
                    break;
                case 14:
                    io_output_str = "14";
                    break;
                case 15:
                    io_output_str = "15";
                    break;
                case 16:
                    io_output_str = "16";
                    break;
                default:
                    Log.e(TAG, "io_outputIndex is invalid!");
                    return false;
            }

            switch (io_module_index) {
                case 1:
                    module_index = "1";
                    break;
                case 2:
                    module_index = "2";
                    break;
                case 3:
                    module_index = "3";
                    break;
                case 4:
                    module_index = "4";
                    break;
                case 5:
                    break;
                case 6:
                    module_index = "6";
                    break;
                case 7:
                    module_index = "7";
                    break;
                case 8:
                    module_index = "8";
                    break;
                case 9:
                    module_index = "9";
                    break;
                default:
                    Log.e(TAG, "io_module_index is invalid!");
                    return false;
            }

            jsoninfo.put("io_module_index", module_index);
            jsoninfo.put("io_command", io_output_str);
            jsoninfo.put("io_status", status_str);

            result = sendDeviceCommmand(DeviceId, jsoninfo.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerOutputCommand_on deviceId =" + DeviceId + ",result: " + result);
        return result;
    }

    public void setGeoLibCallbacklistener(GeoLib.GeoLibCallbacklistener listener) {
        // The listener is set through a static method on GeoLib, so it applies to every instance,
        // not just this one.
        GeoLib.setGeoLibCallbacklistener(listener);
    }

    /**
     * 設定cache資料的最大暫存長度
     */
    public void setMaxTotalImageLength(int maxTotalImageLength) {
        geoLib.setMaxTotalImageLength(maxTotalImageLength);
    }

    /**
     * 設定OpenGL的最大貼圖尺寸
     */
    public void setOpenglMaxTextureSize(int openglMaxTextureSize) {
        geoLib.setOpenglMaxTextureSize(openglMaxTextureSize);
    }

    @Override
    public void showImageDataUsage_callBack_jni(int usedDataLength, int totalDataLength) {
        // This callback only logs usage and changes no state.
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "showImageDataUsage_callBack_jni() : usedDataLength/TotalDataLength :" + usedDataLength + "/" + totalDataLength);
    }

    /**
     * 呼叫GeoLib底層，讓GeoLib釋放資源
     */
    public void shutdown() {
        // geoLib is static, so shutting it down and clearing it affects every instance. After
        // this, any method that reaches geoLib fails until it is assigned again;
        // sendPtzCommandZoomOut catches the failure and returns false.
        if (geoLib != null) {
            geoLib.shutdown();
            geoLib = null;
        }

        // autoReconnectManagement is not cleared here, so a second shutdown calls destroy on it
        // again.
        if (autoReconnectManagement != null) {
            autoReconnectManagement.destroy();
        }
        // This instance's handler thread and thread pools end with it.
        removeFromHandlerList(myBlockingHandler);
        myBlockingHandler.getLooper().quitSafely();
        reconnectThreadPool.shutdown();
        connectThreadPool.shutdown();
    }

    /**
     * 取得區網搜尋的裝置
     *
     * @param companyName 廠牌名稱
     * @param accountName 帳號
     * @param passWord    密碼
     * @return request id
     */
    public long startSearch(String companyName, int gsType, String accountName, String passWord) {
        // Searches with searchType 0.
        return startSearch(companyName, gsType, accountName, passWord, 0);
    }

    /**
     * 取得區網搜尋的裝置
     *
     * @param companyName 廠牌名稱
     * @param accountName 帳號
     * @param passWord    密碼
     * @param searchType  搜尋類型
     * @return request id
     */
    public long startSearch(String companyName, int gsType, String accountName, String passWord, int searchType) {
        // Builds a language tag from the default locale, for example "en-US". A locale without a
        // country gives "en-".
        String lan = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        return geoLib.startSearch(companyName, gsType, accountName, passWord, searchType, lan);
    }


    public void stopSearch(long requestId) {
        geoLib.stopSearch(requestId);
    }

    /**
     * 將Login callback的json String轉成DeviceConnectResultBean
     *
     * @return DeviceConnectResultBean, or null if the json cannot be parsed
     */
    protected DeviceConnectResultBean transferToLoginResultBeanFromJsonString(long deviceId, String jsonString) {
        JSONObject jsonRootObject;
        JSONArray jsonCamerasIndexs;
        JSONArray jsonCamerasName;

        List<String> currentCamerasName = new ArrayList<>();
        List<Integer> currentCamerasIndex = new ArrayList<>();
        ArrayList<String> currentOutputName = new ArrayList<>();
        ArrayList<String> currentInputName = new ArrayList<>();
        ArrayList<String> presetNameList = new ArrayList<>();

        DeviceConnectResultBean deviceConnectResultBean = null;
        // Any JSONException, including a missing required key read with getInt, makes this method
        // return null. The bean is built only after all parsing is done, so callers get either a
        // full bean or null.
        try {
            jsonRootObject = new JSONObject(jsonString);
            //get value
            int connection_result = jsonRootObject.getInt("connection_result");
            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT device_connection_result = GeolibObjectKey.conversion_device_connect_result(connection_result);

            int connection_protocol_type = jsonRootObject.getInt("connection_protocol_type");
            GeolibObjectKey.ConnectionProtocolType connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.getEnum(connection_protocol_type);

            int support_fisheye = jsonRootObject.getInt("support_fisheye");
            int support_ptz = jsonRootObject.getInt("support_ptz");
            int support_dual_stream = jsonRootObject.getInt("support_dual_stream");
            int support_playback = jsonRootObject.getInt("support_playback");
            // Keys read with optInt or optString ("support_http_playback", "viewlog_port", "mac",
            // "server_version", "support_monitor") may be absent and then read as 0 or "". Every
            // key read with getInt must be present.
            int support_http_playback = jsonRootObject.optInt("support_http_playback");
            int device_audio_one_way_value = jsonRootObject.getInt("audio_one_way");
            long device_audio_one_way = getUnsignedIntt(device_audio_one_way_value);
            int device_audio_two_way_value = jsonRootObject.getInt("audio_callback");
            long device_audio_two_way = getUnsignedIntt(device_audio_two_way_value);
            int device_type = jsonRootObject.getInt("device_type");
            int device_viewlog_port = jsonRootObject.optInt("viewlog_port");
            int device_support_video_portal = jsonRootObject.getInt("support_video_portal");
            int device_support_nas_record = jsonRootObject.getInt("support_nas_record");
            int device_support_alarm_speaker = jsonRootObject.getInt("support_alarm_speaker");
            String device_mac = jsonRootObject.optString("mac");
            int server_version = jsonRootObject.optInt("server_version");
            int support_monitor = jsonRootObject.optInt("support_monitor");
            /**
             * 把輸出名稱加入 device details
             */
            JSONArray output_serialJSONArray = jsonRootObject.optJSONArray("output_name");
            if (output_serialJSONArray != null) {
                for (int i = 0; i < output_serialJSONArray.length(); i++) {
                    currentOutputName.add(output_serialJSONArray.getString(i));
                }
            }

            JSONArray input_serialJSONArray = jsonRootObject.optJSONArray("input_name");
            if (input_serialJSONArray != null) {
                for (int i = 0; i < input_serialJSONArray.length(); i++) {
                    currentInputName.add(input_serialJSONArray.getString(i));
                }
            }

            List<DeviceConnectResultBean.IOModules> io_modules_list = new ArrayList<>();
            JSONArray io_modules_JSONArray = jsonRootObject.optJSONArray("gpio_modules");
            if (io_modules_JSONArray != null) {
                boolean isIoSupported = false;
                for (int i = 0; i < io_modules_JSONArray.length(); i++) {
                    DeviceConnectResultBean.IOModules iOModules = new DeviceConnectResultBean.IOModules();
                    JSONObject io_modules = io_modules_JSONArray.getJSONObject(i);
                    JSONArray gpio_output_name_JSONArray = io_modules.optJSONArray("gpio_output_name");
                    JSONArray gpio_input_name_JSONArray = io_modules.optJSONArray("gpio_input_name");

                    if (gpio_output_name_JSONArray != null) {
                        List<String> io_modules_output_name = new ArrayList<>();
                        if (gpio_output_name_JSONArray != null) {
                            for (int j = 0; j < gpio_output_name_JSONArray.length(); j++) {
                                io_modules_output_name.add(gpio_output_name_JSONArray.getString(j));
                                isIoSupported = true;
                            }
                        }
                        iOModules.setOutputNameList(io_modules_output_name);
                    }

                    if (gpio_input_name_JSONArray != null) {
                        List<String> input_name = new ArrayList<>();
                        if (gpio_input_name_JSONArray != null) {
                            for (int j = 0; j < gpio_input_name_JSONArray.length(); j++) {
                                input_name.add(gpio_input_name_JSONArray.getString(j));
                            }
                        }
                        iOModules.setInputNameList(input_name);
                    }

                    if (isIoSupported)
                        io_modules_list.add(iOModules);
                }
            }

            //獲取支援的名稱
            jsonCamerasName = jsonRootObject.optJSONArray("cameras_name");
            // The camera names and indexes are read from two separate arrays, and nothing here
            // checks that they have the same length.
            if (jsonCamerasName != null) {
                for (int i = 0; i < jsonCamerasName.length(); i++) {
                    currentCamerasName.add(jsonCamerasName.getString(i));
                }
            }
            //獲取索引
            jsonCamerasIndexs = jsonRootObject.optJSONArray("cameras_index");
            if (jsonCamerasIndexs != null) {
                for (int i = 0; i < jsonCamerasIndexs.length(); i++) {
                    currentCamerasIndex.add(jsonCamerasIndexs.getInt(i));
                }
            }

            //獲取preset list
            JSONObject presetv2Object = jsonRootObject.optJSONObject("ptz_preset_v2_result");
            JSONArray names_JSONArrayV2 = null;
            if (presetv2Object != null) {
                names_JSONArrayV2 = presetv2Object.optJSONArray("name_list");
            }
            if (names_JSONArrayV2 != null) {
                for (int i = 0; i < names_JSONArrayV2.length(); i++) {
                    presetNameList.add(names_JSONArrayV2.getString(i));
                }
            }

            //獲取Audio解碼資訊 . 使用GEO_DEVICE_AUDIO_COMPRESS_CODEC & GEO_DEVICE_AUDIO_FORMAT_ENUM
            DeviceConnectResultBean.AudioCodecInfo audioCodecInfo = null;
            JSONObject audio_codec_infoJSONObj = jsonRootObject.optJSONObject("audio_codec_info");
            // audioCodecInfo stays null when the device sends no "audio_codec_info". Once the
            // object is present, all four codec fields are required.
            if (audio_codec_infoJSONObj != null) {
                int out_aud_compress_codec = audio_codec_infoJSONObj.getInt("aud_compress_codec");
                int out_aud_format_codec = audio_codec_infoJSONObj.getInt("aud_format");
                int out_mic_compress_codec = audio_codec_infoJSONObj.getInt("mic_compress_codec");
                int out_mic_format_codec = audio_codec_infoJSONObj.getInt("mic_format");

                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audioOutputCompressCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.valueOf(out_aud_compress_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audioOutputFormatCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.valueOf(out_aud_format_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audioInputCompressCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.valueOf(out_mic_compress_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audioInputFormatCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.valueOf(out_mic_format_codec);

                audioCodecInfo = new DeviceConnectResultBean.AudioCodecInfo();
                audioCodecInfo.setAudCompressCodec(audioOutputCompressCodec);
                audioCodecInfo.setAudFormat(audioOutputFormatCodec);
                audioCodecInfo.setMicCompressCodec(audioInputCompressCodec);
                audioCodecInfo.setMicFormat(audioInputFormatCodec);
            }

            //輸出
            deviceConnectResultBean = new DeviceConnectResultBean();
            deviceConnectResultBean.setDevice_login_result(device_connection_result);
            deviceConnectResultBean.setDevice_cameras_name(currentCamerasName);
            deviceConnectResultBean.setDevice_cameras_index(currentCamerasIndex);
            deviceConnectResultBean.setDevice_mac(device_mac);
            deviceConnectResultBean.setDevice_device_type(device_type);
            deviceConnectResultBean.setDevice_viewlog_port(device_viewlog_port);

            deviceConnectResultBean.setPresetNameList(presetNameList);
            deviceConnectResultBean.setAudioCodecInfo(audioCodecInfo);
            deviceConnectResultBean.setIoModulesList(io_modules_list);
            deviceConnectResultBean.setServer_version(server_version);
            deviceConnectResultBean.setConnectionProtocolType(connectionProtocolType);

            if (support_fisheye == 1) {
                deviceConnectResultBean.setDevice_support_fisheye(true);
            } else {
                deviceConnectResultBean.setDevice_support_fisheye(false);
            }
            if (support_ptz == 1) {
                deviceConnectResultBean.setDevice_support_ptz(true);
            } else {
                deviceConnectResultBean.setDevice_support_ptz(false);
            }
            if (support_dual_stream == 1) {
                deviceConnectResultBean.setDevice_support_dual_stream(true);
            } else {
                deviceConnectResultBean.setDevice_support_dual_stream(false);
            }
            // Playback counts as supported when either the normal or the HTTP playback flag is 1.
            if (support_playback == 1 || support_http_playback == 1) {
                deviceConnectResultBean.setDevice_support_playback(true);
            } else {
                deviceConnectResultBean.setDevice_support_playback(false);
            }
            // Audio support is any nonzero value after conversion, while the other capability
            // flags count only the exact value 1.
            if (device_audio_one_way == 0) {
                deviceConnectResultBean.setDevice_support_audio_one_way(false);
            } else {
                deviceConnectResultBean.setDevice_support_audio_one_way(true);
            }
            if (device_audio_two_way == 0) {
                deviceConnectResultBean.setDevice_support_audio_two_way(false);
            } else {
                deviceConnectResultBean.setDevice_support_audio_two_way(true);
            }
            if (device_support_nas_record == 1) {
                deviceConnectResultBean.setDevice_support_nas_record(true);
            } else {
                deviceConnectResultBean.setDevice_support_nas_record(false);
            }
            if (device_support_video_portal == 1) {
                deviceConnectResultBean.setDevice_support_video_portal(true);
            } else {
                deviceConnectResultBean.setDevice_support_video_portal(false);
            }

            if (device_support_alarm_speaker == 1) {
                deviceConnectResultBean.setDevice_support_alarm_speaker(true);
            } else {
                deviceConnectResultBean.setDevice_support_alarm_speaker(false);
            }

            if (support_monitor == 1) {
                deviceConnectResultBean.setDevice_support_monitor(true);
            } else {
                deviceConnectResultBean.setDevice_support_monitor(false);
            }
            deviceConnectResultBean.setDeviceId(deviceId);
            deviceConnectResultBean.setOutputNameList(currentOutputName);
            deviceConnectResultBean.setInputNameList(currentInputName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceConnectResultBean;
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return request Id
     */
    public long unregisterMobileDeviceToGvMsgServer(long deviceId, int setMsgServerMobileId) {
        return geoLib.unregisterMobileDeviceToGvMsgServer(deviceId, setMsgServerMobileId);
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param token                Mobile token
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return request Id, or -1 if the token is null or the command cannot be built
     */
    public long unregisterMobileDeviceToGvMsgServerV2(String token, int setMsgServerMobileId) {
        // A null token returns -1 without sending anything, and a JSON build failure also leaves
        // -1. Callers must treat -1 as "no request sent".
        if (token == null) return -1;
        JSONObject jsoninfo = new JSONObject();
        long requestId = -1;
        try {
            jsoninfo.put("command", "unregister_mobile_device_to_msg_server");
            jsoninfo.put("X-Mobile-Token", token);
            jsoninfo.put("set_msg_server_mobile_id", setMsgServerMobileId);
            // The staging or production message server is chosen by the static
            // IS_USE_STAGING_CLOUD_SERVER flag at the time of the call.
            jsoninfo.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
            requestId = geoLib.sendDeviceHttpCommmandV2(jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param token                Mobile token
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return Bundle of the request result
     */
    public Bundle unregisterMobileDeviceToGvMsgServerV2WithBlocking(String token, int setMsgServerMobileId) throws InterruptedException, ExecutionException, TimeoutException {
        // Whatever request id the V2 call returns is passed straight to waitBlockingRequest,
        // including -1 when nothing was sent.
        return waitBlockingRequest(unregisterMobileDeviceToGvMsgServerV2(token, setMsgServerMobileId));
    }

    @Override
    public void unregisterMobileDeviceToGvMsgServer_callBack_jni(long requestId, String deviceId_imei, String info) {
        // {
        //     "code": 200,
        //     "data":
        //     "message": ""
        //  }
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "unregisterMobileDeviceToGvMsgServer_callBack_jni=" + requestId + "," + info);

        // Reports requestResult true only for code 200. Parse failures leave code -1 and still
        // notify every handler in the finally block.
        boolean requestResult = false;
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(info);
            code = jsonObject.getInt("code");
            if (code == 200) {
                requestResult = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Handler h;
            for (int i = 0; i < handlerList.size(); i++) {
                h = handlerList.get(i);
                if (checkIsSkipHandle(h, requestId))
                    continue;

                Bundle data = new Bundle();
                data.putLong("requestId", requestId);
                data.putInt("code", code);
                data.putBoolean("requestResult", requestResult);

                Message msg = Message.obtain(h);
                // Handlers match this reply by what = 42.
                msg.what = 42;
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }

    /**
     * 傳給GS, 訊息已讀
     *
     * @param deviceId         登入的id
     * @param unreadMessageIds 訊息id
     * @return request id, or -1 if no message id is given
     */
    public long updateNotificationStatusToGvVSMServer(long deviceId, String[] unreadMessageIds) {
        // A null or empty id array returns -1 and never reaches geoLib.
        if (unreadMessageIds == null || unreadMessageIds.length <= 0)
            return -1;
        return geoLib.updateNotificationStatusToReadToGvVSMServer(deviceId, unreadMessageIds);
    }
	
	public enum PTZ_CONTROL_MOVE {
		PTZ_CONTROL_MOVE_UP(0),
		PTZ_CONTROL_MOVE_DOWN(1),
		PTZ_CONTROL_MOVE_LEFT(2),
		PTZ_CONTROL_MOVE_RIGHT(3),
		PTZ_CONTROL_MOVE_UP_RIGHT(4),
		PTZ_CONTROL_MOVE_DOWN_RIGHT(5),
		PTZ_CONTROL_MOVE_UP_LEFT(6),
		PTZ_CONTROL_MOVE_DOWN_LEFT(7);
		
		private int value = 0;

		private PTZ_CONTROL_MOVE(int value) {
			//定义value的值
			this.value = value;
		}
		
		/**
		 * Maps 0 to 7 to the matching direction and returns null for any other value, so callers
		 * must check for null. This overload takes an int, unlike the built-in valueOf(String).
		 */
		public static PTZ_CONTROL_MOVE valueOf(int value) { //手写的从int到enum的转换函数
	        switch (value) {
	        case 0:
	            return PTZ_CONTROL_MOVE_UP;
	        case 1:
	            return PTZ_CONTROL_MOVE_DOWN;
	        case 2:
	            return PTZ_CONTROL_MOVE_LEFT;
	        case 3:
	            return PTZ_CONTROL_MOVE_RIGHT;
	        case 4:
	            return PTZ_CONTROL_MOVE_UP_RIGHT;
	        case 5:
	            return PTZ_CONTROL_MOVE_DOWN_RIGHT;
	        case 6:
	            return PTZ_CONTROL_MOVE_UP_LEFT;
	        case 7:
	            return PTZ_CONTROL_MOVE_DOWN_LEFT;
	        default:
	            return null;
	        }
	    }
		
		public int value(){
			return this.value;
		}

	}
	
	/**
	 * Returns the request id from geoLib, or -1 when an argument is null or the JSON cannot be
	 * built. The stage flag is read when the request is built, not when it is sent.
	 */
	public long updateNotificationStatusToGvVSMServerV2(
			String userId, String authToken, String[] hostID_List) {
		
		if ( userId == null 
				|| authToken == null
				|| hostID_List == null) {
			
			return -1;
		}
		
		JSONObject requestJson = new JSONObject();
		
		try {
			
			JSONArray queryJsonArray = new JSONArray(  Arrays.asList(hostID_List) );
			
			// Keys and values here form the request the native side reads, so their names must not
			// change independently of it.
			requestJson.put("command", "update_notification_status");
			
			requestJson.put("user_id", userId);
			
			requestJson.put("X-Auth-Token", authToken);
			
			requestJson.put("set_query_host_id_list", queryJsonArray);
			
			requestJson.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER) ;//try stage
			
			return geoLib.sendDeviceHttpCommmandV2( requestJson.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	public Bundle updateNotificationStatusToGvVSMServerV2WithBlocking(
			String userId, 
			String authToken, 
			String[] hostID_List) 
			throws InterruptedException, ExecutionException, TimeoutException {
		
		// A -1 from the non-blocking call is passed on unchanged.
		long requestId = updateNotificationStatusToGvVSMServerV2(userId,authToken,hostID_List);
		
		return waitBlockingRequest( requestId );
	}

	public long updateNotificationStatusToReadInGvMsgServer(long sn, int action) {
		
		return 0;
	}
	
	@Override
	public void updateNotificationStatusToReadInGvMsgServer_callBack_jni(
			long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG , "updateNotificationStatusToReadInGvMsgServer_callBack_jni="
					+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		int code = -1;
		JSONObject jsonObject;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			code = jsonObject.getInt("code");
			
			if (code == 200) {
				requestResult = true;
			}
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			// This runs in finally, so every handler gets a reply even when the JSON fails to
			// parse; the reply then carries code -1 and requestResult false.
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}

				// Each handler needs its own Message, since one Message cannot sit in two queues.
				// It is delivered on that handler's Looper thread, not the calling thread.
				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				// Handlers tell this reply apart only by this what value, so it must stay in step
				// with their message handling.
				message.what = 45;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
				
			}//for (Handler handler:handlerList) 
			
		}
		
	}//updateNotificationStatusToReadInGvMsgServer_callBack_jni()
	
	@Override
	public void updateNotificationStatusToReadToGvVSMServer_callBack_jni(
			long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG , "updateNotificationStatusToReadToGvVSMServer_callBack_jni="
					+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		int code = -1;
		JSONObject jsonObject;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			code = jsonObject.getInt("code");
			
			if (code == 200) {
				requestResult = true;
			}
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}

				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				message.what = 57;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
				
			}//for (Handler handler:handlerList) 
			
		}
		
	}////updateNotificationStatusToReadToGvVSMServer_callBack_jni()
	
	/**
	 * Switches the library to the stage server.
	 */
	public void useStagingCloudServerMode() {
		
		Log.d(TAG , "===================================================================");
		Log.d(TAG , "====================注意!!!! 目前被設定為 stage server 模式=======");
		Log.d(TAG , "===================================================================");
		
		// Requests already built keep the flag value they were built with.
		IS_USE_STAGING_CLOUD_SERVER = true;
		
	}//useStagingCloudServerMode()
	
	public long verifyAuthTokenToGvVSMServer(
			long requestID, 
			String authTokenID) {
		
		return geoLib.verifyAuthTokenToGvVSMServer(requestID, authTokenID);
	}//verifyAuthTokenToGvVSMServer()
	
	/**
	 * Same -1 rule as the other V2 requests: a null token or a JSON build error returns -1 before
	 * anything is sent.
	 */
	public long verifyAuthTokenToGvVSMServerV2(
			String authTokenID) {
		
		if (authTokenID == null) {
			
			return -1;
		}
		
		JSONObject requestJson = new JSONObject();
		
		try {
			
			requestJson.put("command", "verify_authtoken_info_from_vsm_server");
			
			requestJson.put("set_verify_authtoken_id", authTokenID);
			
			requestJson.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER) ;//try stage

			return geoLib.sendDeviceHttpCommmandV2( requestJson.toString() );
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return -1;
	}//verifyAuthTokenToGvVSMServerV2()
	
	public Bundle verifyAuthTokenToGvVSMServerV2WithBlocking(
			String authTokenID) throws InterruptedException, ExecutionException, TimeoutException {
		
		// A -1 from the non-blocking call is passed on unchanged.
		long requestId = verifyAuthTokenToGvVSMServerV2(authTokenID);
		
		return waitBlockingRequest( requestId );
	}

	@Override
	public void verifyAuthTokenToGvVSMServer_callBack_jni(long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG)
		{
			Log.d(TAG , "verifyAuthTokenToGvVSMServer_callBack_jni="+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		JSONObject jsonObject = null;
		int code = -1;
		
		VerifyAuthTokenResponseInfoBean 
		verifyAuthTokenResponseInfoBean = new VerifyAuthTokenResponseInfoBean();
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			// code is read before data, so a reply with code 200 but no data object still reports
			// that code, with requestResult false.
			code = jsonObject.getInt("code");
			
			JSONObject dataObj = jsonObject.getJSONObject("data");
			
			//data.token_info.access holds token and user
			if (code == 200) {

				requestResult = true;
						
				JSONObject mainObj = dataObj.optJSONObject("token_info" )
				.optJSONObject("access");
				
				JSONObject userObject = mainObj.optJSONObject("user" );
				
				String userName = userObject.optString("name" );
				
				String userId = userObject.optString("id" );
				
				JSONObject tokenObject = mainObj.optJSONObject("token");
				
				String tokenId = tokenObject.optString("id" );
				
				long tokenExpires = tokenObject.optLong("expires");
				
				verifyAuthTokenResponseInfoBean.setUser_account(userName);
				
				// The user id, not the name, is stored as user_token_id.
				verifyAuthTokenResponseInfoBean.setUser_token_id(userId);
				
				verifyAuthTokenResponseInfoBean.setAuth_token_id(tokenId);
				
				verifyAuthTokenResponseInfoBean.setAuth_token_expired_time(tokenExpires);
				
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}
				
				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				// The bean is always sent. Its fields are filled only when code is 200 and parsing
				// got that far.
				bundle.putSerializable("VerifyAuthTokenResponseInfoBean", verifyAuthTokenResponseInfoBean);
				
				message.what = 56;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
			}
		}
		
	}//verifyAuthTokenToGvVSMServer_callBack_jni()
	
	/**
	 * The debug flag is static and process-wide. geoLib and uniViewApiHelper may still be null
	 * here, so each is switched only if present.
	 */
	public void writeDebugLogs() {
		
		SHOW_DEBUG_MSG = true;
		
		if (geoLib != null) 
		{
			geoLib.writeJniDebugLogs();
		}
		
		if (uniViewApiHelper != null) 
		{
			uniViewApiHelper.setEnableLog(SHOW_DEBUG_MSG);
		}
	}
	
	public void writeDebugLogsForVideoAndAudio() {
		
		SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO = true;
		
	}
	
	protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO = false;
	protected static UniViewApiHelper uniViewApiHelper = null;
	
	public static class GeoHandler extends Handler {
		
		/**
		 * Stays null until setDeviceId is called, so readers must allow for null.
		 */
		private Long deviceId = null;
		
		public void setDeviceId(long deviceId) {
			
			this.deviceId = deviceId;
		}
		
		public interface LiveDataCallBackFunction {
			
			 abstract void liveVideoYuvData_callBack(DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean);
			 
		     abstract void liveVideoRawData_callBack(DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean);
		     
		}//interface LiveDataCallBackFunction
		
		private LiveDataCallBackFunction mLiveDataCallBackFunction;
		
		public void setLiveDataCallBackFunction(LiveDataCallBackFunction liveDataCallBackFunction) {
			
			mLiveDataCallBackFunction = liveDataCallBackFunction;
		}
		
		public interface RpbDataCallBackFunction {
			
			 /**
			  * Times are given in milliseconds as doubles.
			  */
			 abstract void rpbVideoYuvData_callBack(
					 PlaybackListInfoBean playbackListInfoBean, 
					 double fileTotalTimeMS,
					 double fileCurrentTimeMS);
			 
		     abstract void rpbVideoRawData_callBack(
		    		 DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean,
		    		 double fileTotalTimeMS,
		    		 double fileCurrentTimeMS);
			 
		}//interface RpbDataCallBackFunction
		
		private RpbDataCallBackFunction mRpbDataCallBackFunction;
		
		public void setRpbDataCallBackFunction(RpbDataCallBackFunction rpbDataCallBackFunction) {
			
			mRpbDataCallBackFunction = rpbDataCallBackFunction;
		}

		
	}//public static class GeoHandler extends Handler
	
	@Override
	public void upnpSearchFoundDevice_callBack_jni(long requestId, String jsonString) {
		
		if (SHOW_DEBUG_MSG) 
		{
			Log.d(TAG , "upnpSearchFoundDevice_callBack_jni():searchId"+requestId+",jsonString:"+jsonString);
		}
		
		UpnpSearchResultBean upnpSearchResultBean = new UpnpSearchResultBean();
		
		JSONObject jsonObject = null;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			String hostName = jsonObject.optString("name");
			
			String ip = jsonObject.optString("ip");
			
			String mac = jsonObject.optString("mac");
			
			// optInt gives 0 for a missing key, so the model ID becomes "0".
			int modelId = jsonObject.optInt("device_type");
			
			String httpPort = jsonObject.optString("http_port");
			
			String commandPort = jsonObject.optString("command_port");
			
			// getInt makes these three keys required. A missing one throws, so the rest of the
			// bean stays unset, but it is still sent below.
			int cameraCount = jsonObject.getInt("number_camera");
			
			int supportVideoPortal = jsonObject.getInt("support_video_portal");
			
			int supportNasRecord = jsonObject.getInt("support_nas_record");
			
			int supportOnvifSearch = jsonObject.optInt("support_onvif_search");
			
			String onvifDeviceEndPoint = jsonObject.optString("onvif_device_endpoint");
			
			String onvifDeviceUri = jsonObject.optString("onvif_device_uri");
			
			boolean supportRaySharp = false;
			
			if (jsonObject.optInt("support_rssdk") == 1) {
				
				supportRaySharp = true;
			}
			
			upnpSearchResultBean.setHostname(hostName);
			
			upnpSearchResultBean.setIp(ip);
			
			upnpSearchResultBean.setMac(mac);
			
			upnpSearchResultBean.setModelID(""+modelId);
			
			upnpSearchResultBean.setWebPort(httpPort);
			
			upnpSearchResultBean.setCommandPort(commandPort);
			
			upnpSearchResultBean.setCameraCount(cameraCount);
			
			if (supportVideoPortal == 1) {
				
				upnpSearchResultBean.setSupport_video_portal(true);
			}
			else {
				
				upnpSearchResultBean.setSupport_video_portal(false);
			}
			
			if (supportNasRecord == 1) {
				
				upnpSearchResultBean.setSupport_nas_record(true);
			}
			else {
				
				upnpSearchResultBean.setSupport_nas_record(false);
			}
			
			//support onvif camera
			if (supportOnvifSearch == 1) {
				
				upnpSearchResultBean.setSupport_onvif_search(true);
				
				upnpSearchResultBean.setOnvif_device_endpoint(onvifDeviceEndPoint);
				
				upnpSearchResultBean.setOnvif_device_uri(onvifDeviceUri);
			}
			else {
				
				upnpSearchResultBean.setSupport_onvif_search(false);
				
				// Without ONVIF support, endpoint and URI are cleared to empty strings so stale
				// values from the JSON are never passed on.
				upnpSearchResultBean.setOnvif_device_endpoint("");
				
				upnpSearchResultBean.setOnvif_device_uri("");
			}
			
			//support rssdk
			upnpSearchResultBean.setSupportRaySharp(supportRaySharp);
			
		} catch (final JSONException e) {
			
			e.printStackTrace();
		}
		
		// handlerList must be set before the native side reports results, since it is iterated
		// with no null check. The loop is not in a finally, but the JSON errors above are caught,
		// so a partial bean is still sent.
		for (final Handler handler:handlerList) 
		{
			Message message = Message.obtain(handler);
			
			Bundle bundle = new Bundle();
			
			bundle.putLong("searchId", requestId);
			
			bundle.putSerializable("upnpSearchResultBean", upnpSearchResultBean);
			
			message.what = 1;
			
			message.setData(bundle);
			
			if (handler != null) {
				
				handler.sendMessage(message);
			}
			
			
		}
	}
	
	@Override
	public void upnpSearchStopSearch_callBack_jni(long requestId) {
		
		if (SHOW_DEBUG_MSG) 
		{
			Log.d(TAG , "upnpSearchStopSearch_callBack_jni()----");
		}
		
		for (final Handler handler:handlerList) 
		{
			Message message = Message.obtain(handler);
			
			Bundle bundle = new Bundle();
			
			bundle.putLong("searchId", requestId);
			
			message.what = 2;
			
			message.setData(bundle);
			
			if (handler != null) {
				
				handler.sendMessage(message);
			}
			
			
		}
	}
    // </editor-fold>
	
}
