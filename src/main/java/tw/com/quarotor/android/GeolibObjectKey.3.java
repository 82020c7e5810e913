package tw.com.quarotor.android;

/**
 * Holds the key strings shared by the objects and HTTP responses this package reads and writes.
 * Every value is a compile-time constant String, so javac copies the literal into each class that
 * uses it. A changed value only takes effect in callers that are recompiled with it.
 */
public class GeolibObjectKey {

    /** for vsm server **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENTS = "events";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_DEVICE_ID = "device_id";
    /**
     * "host_id" is also the value at the statistics, VSM event and host-status keys. Editing this
     * constant changes none of those, so keep them in step if they must stay equal.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_ID = "host_id";

    /** for auth server **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_TOKEN = "token";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_ACCESS = "access";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_USER = "user";


    /**
     * This key and the next both have the value "id", so they are told apart only by which object
     * they are read from. Looking up either one in the same map returns the same entry.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_TOKEN_ID = "id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_USER_TOKEN_ID = "id";



    /** for fisheye param **/
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_U = "fisheye_vga_u";
    /**
     * Every fisheye key starts with "fisheye_". That keeps them apart from the device-info keys
     * when both are stored in one object.
     */
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_V = "fisheye_vga_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_U = "fisheye_5m_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_V = "fisheye_5m_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_LR = "fisheye_5m_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_SR = "fisheye_vga_sr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_LR = "fisheye_vga_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_MOUNT_TYPE = "fisheye_mount_type";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M1_LR = "fisheye_m1_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M1_SR = "fisheye_m1_sr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M1_U = "fisheye_m1_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M1_V = "fisheye_m1_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M2_LR = "fisheye_m2_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M2_SR = "fisheye_m2_sr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M2_U = "fisheye_m2_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M2_V = "fisheye_m2_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M3_LR = "fisheye_m3_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M3_SR = "fisheye_m3_sr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M3_U = "fisheye_m3_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M3_V = "fisheye_m3_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M10_LR = "fisheye_m10_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M10_U = "fisheye_m10_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_M10_V = "fisheye_m10_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_FE_TYPE = "fisheye_fe_type";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CAM_INDEX = "fisheye_cam_index";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_LR = "fisheye_cur_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_CX = "fisheye_cur_cx";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_CY = "fisheye_cur_cy";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_W = "fisheye_cur_w";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_H = "fisheye_cur_h";


    /** for device info **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_USERNAME = "username";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SVR_VERSION = "server_version";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_RSSDK = "support_rssdk";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_USE_RELAY_SERVER = "use_replay";
    /** for device info, VP device**/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_LIST = "vp_device_list";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICES_NUMBER = "vp_device_number";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_IS_3RDPARTYDEVICE = "vp_device_is_3rdparty_device";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_NAME = "vp_device_name";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_MODELTYPE = "vp_device_modeltype";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_MAC = "vp_device_mac";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_USERNAME = "vp_device_username";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_PASSWORD = "vp_device_password";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_WEB_PORT = "vp_device_web_port";
    /**
     * Unlike the keys around it, this value has no "vp_device_" prefix.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VIEWLOG_PORT = "viewlog_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_EXTERNAL_WEB_PORT = "vp_device_external_web_port";
    /**
     * The stored key spells out "command". Only the value, not the constant's name, has to match
     * what the other side sends.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_EXTERNAL_CMD_PORT = "vp_device_external_command_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_CMD_PORT = "vp_device_command_port";
    /**
     * The value mixes camel case into a snake_case set. Key lookups are case-sensitive, so it must
     * be written exactly as "vp_device_useInternal".
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_USE_INTERNAL = "vp_device_useInternal";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_LIVE = "vp_device_support_live";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_RPB = "vp_device_support_rpb";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_CONFIG = "vp_device_support_config";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_ALARM = "vp_device_support_alarm";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_ALL = "vp_device_support_all";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_AUDIO_CALLBACK = "vp_device_support_audio_callback";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_SUPPORT_CREATE_SUB_ACCOUNT = "vp_device_support_create_sub_account";
    /** support ptz **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_PTZ = "support_ptz";
    /** support ptz PT **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_PTZ_PT = "support_ptz_pt";
    /** support ptz Zoom **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_PTZ_ZOOM = "support_ptz_zoom";
    /**
     * This value starts with "vp_cert_", not "vp_device_".
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_CRT_FILE_PATH = "vp_cert_file_path";
    /** support video portal **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_VIDEO_PORTAL = "support_video_portal";

    /**
     * The value is "device_type_query" alone. Nothing else in the constant's name is part of the
     * key.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_UNSYNC_DEVICE_TYPE_QUERY = "device_type_query";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_UUID = "uuid";
    public final static String GEO_OBJECT_KEY_DEVICE_LANGUAGE = "device_language";




    /** for event info **/
    public final static String GEO_OBJECT_KEY_EVENT_TYPE = "event_type";
    public final static String GEO_OBJECT_KEY_EVENT_POSIX_TIME = "posix_time";
    public final static String GEO_OBJECT_KEY_EVENT_CAMERA_NUMBER = "camera_number";

    /** export devices info **/
    public final static String GEO_OBJECT_KEY_EXPORT_DEVICES_INFO_VERSION = "version";
    public final static String GEO_OBJECT_KEY_EXPORT_DEVICES_INFO_DEVICES = "devices";


    /** msg server response **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_STATUS_CODE = "status_code";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_SUCCESS = "success";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_DATA_ARRAY = "data_array";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_TYPE = "log_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_START_TIME = "log_start_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_END_TIME = "log_end_time";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_HOST_ID = "host_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_POS_INDEX = "pos_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_CAM_INDEX = "cam_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_START_TIME = "start_time";
    /**
     * "event_time" and "local_time" also appear among the VSM event keys, so those names collide
     * if both sets are put on one object.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_EVENT_TIME = "event_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_LOCAL_TIME = "local_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_COUNTER_IN = "counter_in";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_COUNTER_OUT = "counter_out";
    /**
     * "count" is also used by the VSM event count key. Both names read the same entry when used on
     * one object.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_TRANSACTION_COUNT = "count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_TRANSACTION_AMOUNT = "amount";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_MOBILE_ID = "mobile_id";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_STATUS = "status";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_CREATE_TIME = "create_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_ID = "e_id";
    /**
     * "dev_name" is also the VSM event device-name key.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_DEVICE_NAME = "dev_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_NAME = "h_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_MESSAGE_TEXT = "message_text";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_UTC_TIME = "utc_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_LOCAL_TIME = "e_time";
    /**
     * "dst_rollback" and "timezone_id" are shared with the VSM event keys of the same role.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_IS_DST_ROLLBACK = "dst_rollback";
    /**
     * The three device-index keys are the short literals "i1", "i2" and "i3". They must match the
     * response exactly.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX1 = "i1";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX2 = "i2";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX3 = "i3";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_TIME_ZONE_ID = "timezone_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_USER_ID = "user_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_ID = "notification_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_TYPE = "h_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_ID = "h_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_SERVICE_TYPE = "s_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_TYPE = "e_type";
    /**
     * "object_id" is also the VSM event object key.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_OBJECT_ID = "object_id";


    /** vsm server response **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_HOST_ID = "host_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_ID = "event_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_HOST_NAME = "host_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_DEV_NAME = "dev_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_OBJECT_ID = "object_id";
    /**
     * "event_type" is also the general event-info type key.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_TYPE = "event_type";
    /**
     * The VSM event keys use different strings from the notification keys for the same kind of
     * field. Here it is "event_time" and "local_time", while notifications use "utc_time" and
     * "e_time". A parser for one server cannot reuse the other's keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_UTC_TIME = "event_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_LOCAL_TIME = "local_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_IS_DST_ROLLBACK = "dst_rollback";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_TIME_ZONE_ID = "timezone_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_IS_READ = "read";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_INDEX = "ex_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_RECV_TIME = "recv_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_COUNT = "count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_MSG = "msg";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_CONTENT = "content";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_LAST_KEY = "last_key";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_IS_INITIAL_QUERY = "is_initial_query";
    /**
     * Each element of the host status list is read with the host-id and unread-count keys below.
     * Their "host_id" therefore only has to be unique inside one list element.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST = "host_status_list";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_TOTAL_UNREAD_COUNT = "total_unread_count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST_HOST_ID = "host_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST_UNREAD_COUNT = "unread_count";


    /** for Encrypt Key Event **/
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_CAMERA = "encrypt_key_camera";
    /**
     * All encrypt-key event values start with "encrypt_key_". That keeps them apart from the other
     * keys in one object.
     */
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_LENGTH = "encrypt_key_length";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_ALGORITHM = "encrypt_key_algorithm";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_VALUE = "encrypt_key_value";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_VIDEO_ENCRYPTED = "encrypt_key_video_encrypted";

}
