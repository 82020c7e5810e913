package tw.com.quarotor.android;

/**
 * Holds key strings only, and every lookup depends on the literal value, not on the constant's
 * name. Several constants share one value, such as "name", "index", "connected", "type", "id",
 * "monitor_enabled", "recycle_keepday" and "host_type". Two constants with the same value can
 * never be case labels in the same string switch, because the compiler rejects duplicate labels.
 * Such keys tell fields apart only by the object they are read from.
 */
public class GeolibObjectKey {
    /**
     * The key text is "user_id" even though the constant name speaks of a token. What gets read or
     * written under this constant is always "user_id".
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_USER_TOKEN_ID              = "user_id";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_BAIDU_USER_TOKEN_ID        = "baidu_user_token_id";
    /**
     * Unlike the snake_case keys around it, this value and the mobile token key below use capitals
     * and hyphens. Java string comparison is case-sensitive, so a lower-case spelling would be a
     * different key.
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_AUTH_SERVER_TOKEN_ID       = "X-Auth-Token";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MESSAGE_COMMAND_URI        = "msg_message_command_uri";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_COMMAND_URI         = "msg_mobile_command_uri";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_TOKEN               = "X-Mobile-Token";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_APP_TYPE                   = "app_type";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_APP_ID                     = "app_id";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_NAME                = "mobile_name";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_UUID                = "mobile_uuid";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_MODEL               = "mobile_model";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_IP                         = "ip";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_WEBPORT                    = "http_port";

    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_CAMERA                      = "ir_alarm_camera";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_LED_MODE                    = "ir_alarm_led_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_IR_MODE                     = "ir_alarm_ir_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_IR_LEVEL                    = "ir_alarm_ir_level";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_SPEAKER_MODE                = "ir_alarm_speaker_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_SPEAKER_LEVEL               = "ir_alarm_speaker_level";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_VOICE_TYPE                  = "ir_alarm_voice_type";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_FLASH_SECS                  = "ir_alarm_flash_secs";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_ALARM_SECS                  = "ir_alarm_alarm_secs";  

    public static final String GEO_OBJECT_KEY_IO_EVENT_INPUT                             = "io_event_input";
    public static final String GEO_OBJECT_KEY_IO_EVENT_OUTPUT                            = "io_event_output";

    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_STATUS                       = "monitor_event_status";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_INPUT_MASK                   = "monitor_event_input_mask";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_CAMERA_MASK                  = "monitor_event_camera_mask";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_MODE                         = "monitor_event_mode";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_TOGGLE                       = "monitor_event_toggle";

    public static final String GEO_OBJECT_KEY_MOTION_EVENT_DETECTED                      = "motion_event_detected";
    public static final String GEO_OBJECT_KEY_MOTION_EVENT_CAMERAS                       = "motion_event_cameras";

    public static final String GEO_OBJECT_KEY_PIR_EVENT_CAMERA                           = "pir_camera";
    public static final String GEO_OBJECT_KEY_PIR_EVENT_TOGGLE                           = "pir_toggle";

    /**
     * The value is the bare word "request", unlike the prefixed playback keys that follow it.
     */
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST                           = "request";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_ACTION    = "download_player_action";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_SPEED     = "download_player_speed";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_POSITION  = "download_player_position";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_FILELOC   = "playback_fileloc";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_FILEPATH  = "playback_filepath";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_ID        = "playback_id";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_IS_FORCE_QUERY_SDCARD      = "is_force_query_sdcard";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_IS_ONLY_ONE_JPG  = "is_only_one_jpg";

    public static final String GEO_OBJECT_KEY_OPAL_BAT_CAP                               = "opal_bat_cap";
    public static final String GEO_OBJECT_KEY_OPAL_WIFI_QUALITY                          = "opal_wifi_quality";
    /**
     * The "_string" suffix keeps this key apart from the mask key below, which otherwise shares
     * its stem.
     */
    public static final String GEO_OBJECT_KEY_OPAL_PWR_STATUS                            = "opal_pwr_status_string";
    public static final String GEO_OBJECT_KEY_OPAL_PWR_STATUS_MASK                       = "opal_pwr_status_mask";
    public static final String GEO_OBJECT_KEY_OPAL_STATUS                                = "opal_status";

    /**
     * From here on the keys describe a nested layout. Each host array entry can hold "cameras",
     * "modules", "cms_device", "storages" and "pos" members, and each of these repeats "index",
     * "name" or "connected" at its own depth. Reading one of these keys at the wrong level returns
     * a sibling's field of the same name, with no error.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_ARRAY               = "host_array";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_LAST_UPDATE_TIME   = "last_update_time";
    /**
     * "cameras" is the per-host list. The camera keys that follow are read from each element of
     * that list, not from the host entry itself.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_LIST         = "cameras";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_INDEX        = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_NAME         = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_CONNECTED    = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_REC_STATUS   = "rec_status";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_MONITOR_ENABLED = "monitor_enabled";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_MONITOR_TYPE    = "monitor_type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_TOTAL_IN    = "counter_total_in";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_TOTAL_OUT   = "counter_total_out";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_START_TIME   = "counter_start_time";
    /**
     * Shares its text with the storage-level keep-day key. Editing either value leaves the other
     * unchanged, and the two keys would then no longer match.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_RECYCLE_KEEPDAY     = "recycle_keepday";
    /**
     * "modules" entries carry their own "input" and "output" lists, and each of those lists has
     * its own "name" and "index" keys.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES             = "modules";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_NAME        = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_INDEX       = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_CONNECTED   = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_TOGGLE_MODE = "toggle_mode";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_MONITOR_ENABLED = "monitor_enabled";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_INPUT        = "input";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_INPUT_NAME   = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_INPUT_INDEX  = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_OUTPUT       = "output";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_OUTPUT_NAME  = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_MODULES_OUTPUT_INDEX = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE          = "cms_device";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_ID       = "device_id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_NAME     = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_CONNECTED = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_TYPE      = "type";
    /**
     * The storage keys nest twice. "storages" holds entries, and each entry holds a "drives" list
     * with the connection, fullness, size, path and type keys.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE              = "storages";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_INDEX        = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_NAME         = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES       = "drives";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_CONNECTED  = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_FULL       = "drive_full";
    /**
     * The "_kb" suffix is part of the key text, here and in the total size and recycle threshold
     * keys. The suffix names kilobytes as the unit of these sizes.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_FREE_SIZE   = "free_size_kb";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_TOTAL_SIZE  = "total_size_kb";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_PATH         = "path";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_TYPE         = "type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_ENABLED    = "recycle_enabled";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_KEEPDAY    = "recycle_keepday";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_THRESHOLD  = "recycle_threshold_kb";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS                         = "pos";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_INDEX                   = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_NAME                    = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_CONNECTED              = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_START_TIME       = "trans_start_time";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_AMOUNT           = "trans_amount";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_COUNT            = "trans_count";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_MAP_CAM_INDEX          = "map_cam_index";

    /**
     * "host_type" is also the value of the product id list's host type key further down. Each
     * constant reads the same member name at its own level.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TYPE               = "host_type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LIST               = "host_list";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_NAME               = "host_name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_ONLINE             = "online";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS             = "status";

    /**
     * This is the only CamelCase key in the block, while its two member keys below are lower case.
     * Each spelling must be kept exactly as shown.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO             = "TimeZoneInfo";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO_TIME_IANA_ID        = "timezone_iana_id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO_TIME_ZONE_NAME      = "timezone_name";

    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO                    = "license_info";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_ACCESS_SCOPE    = "p1_access_scope";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_EXPIRE_TIME     = "p1_expire_time";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_PARAM            = "p1_param";
    /**
     * "video_duration_sec" is read inside the "p1_param" object, not directly from "license_info".
     * The key text names seconds as its unit.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_PARAM_VIDEO_DURATION_SEC = "video_duration_sec";

    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_VERIFY_RESPONSE  = "verify_response";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_VERIFY_RESPONSE_RECEIPT  = "receipt";

    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL  = "product_id_list_all";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL_HOST_TYPE  = "host_type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL_PRODUCT_ID_LIST  = "product_id_list";

    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO                      = "token_info";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS              = "access";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN        = "token";
    /**
     * This key and the user key below are both "id". Which one is meant depends only on whether
     * the containing object is the token or the user.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN_ID     = "id";
    /**
     * The key text is "expires", which differs from the constant name.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN_EXPIRED_TIME     = "expires";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER        = "user";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER_ID     = "id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER_NAME    = "name";


    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_SERVICE_ID  = "service_id";


    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_RESPONSE_SUCCESS       = "success";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_RESPONSE_STATUS_CODE   = "status_code";
}
