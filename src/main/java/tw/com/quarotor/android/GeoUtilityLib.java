package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import tw.com.quarotor.android.myfuture.MyFuture;
import tw.com.quarotor.android.uniview.UniViewApiHelper;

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

	/**
	 * A blank static final must be assigned exactly once in a static initializer; the compiler
	 * rejects reading it before that.
	 */
	private static final String TAG;
	/**
	 * Static and non-final, so one setting turns logging on or off for all instances. A static
	 * boolean with no initializer starts false.
	 */
	protected static boolean SHOW_DEBUG_MSG;
	protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO;

    /**
     * Public final instance field with no initializer, so every constructor must assign it exactly
     * once.
     */
    public final String GV_ONVIF_URI;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Variable">
	protected Gson gson = new Gson();

	/**
	 * Starts null and is shared statically, so code reading it must handle the case where no
	 * instance has set it yet.
	 */
	protected static GeoLib geoLib = null;
    protected static UniViewApiHelper uniViewApiHelper ;
	/**
	 * No initializer here, so the list is null until something assigns it.
	 */
	protected static List<Handler> handlerList;

	

    // <editor-fold defaultstate="collapsed" desc="IO error detect map">
    private final int MASK_GRID_LENGTH;
    private final int DEFAULT_PTZ_COMMAND_DO_TIMES;
    /**
     * Not final, unlike the neighbouring settings, so these executors can be replaced after
     * construction.
     */
    private Executor reconnectThreadPool, connectThreadPool;
    private Map<String,Byte[]> map;
    /**
     * No access modifier, so other classes in this package can read and replace this map directly.
     */
    Map<Long,Long> ioStaMap;
    //</editor-fold>

    private long mLastTimeRpbEventCallback_downloadProgress;
    /**
     * Final, so the interval is fixed per instance, while
     * mLastTimeRpbEventCallback_downloadProgress is mutable and starts at 0.
     */
    private final long DOWNLOAD_RPB_EVEVT_DOWNLOAD_PROGRESS_CALLBACK_MIN_TIME_INTERVAL;

    // <editor-fold defaultstate="collapsed" desc="deviceIdVisibleSet">
    protected static final Set<Long> mDeviceIdVisibleSet;
	// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Blocking Request">
    private final Object blockingRequestLocker;
    /**
     * LongSparseArray does no synchronization of its own. Pending MyFuture results are keyed by a
     * long, and blockingRequestLocker is the final lock object declared beside them.
     */
    private final LongSparseArray<MyFuture<Bundle>> blockingFutureSparseArray;
    /**
     * Timeout counted in seconds, not milliseconds; it is fixed for the life of the instance.
     */
    private final int MY_BLOCKING_CALLBACK_TIMEOUT_SEC;
    // </editor-fold>
	
}
