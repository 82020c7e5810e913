package tw.com.quarotor.android;

/*
 * String constants used as keys for device, camera, authentication and command data.
 */
public class GeolibObjectKey {

	/*******************************************************************************************************
	 * cfg_writable_path key
	 *******************************************************************************************************/
	
	public static final String GEO_OBJECT_KEY_CONFIG_WRIABLE_PATH = "cfg_writable_path";
	
	public static final String GEO_OBJECT_KEY_CONFIG_ONVIF_LOG_FILE_NAME = "cfg_onvif_log_file_name";
			
	/*******************************************************************************************************
	 * device_behavior key
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_DEVICE_BEHAVIOR = "behavior";
	
	/**
	 * "action" is reused by several device command keys further down. An entry under this key is
	 * told apart only by which behavior or command the surrounding object describes, not by the
	 * key itself.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION = "action";
	
	/*******************************************************************************************************
	 * device_command key
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND = "command";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_COMMAND = "ptz_command";		
	
	// assoicate with operation, Option command
    public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_DO_TIMES	= "ptz_do_times";
    
	/**
	 * The generic value "response" is shared by every device command that uses this key; a
	 * command's reply is found under this name regardless of the command type.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_RESPONSE = "response";

	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_PRESET_VALUE = "preset_value";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CHANGE_DEVICE_NAME = "new_device_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_DEFAULT_GATEWAY = "new_default_gateway";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_DNS_SERVER = "new_dns_server";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_IP_ADDR = "new_ip_address";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_SUBNET_MASK = "new_subnet_mask";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION = "action_enable_alarm_led";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IO_COMMAND = "io_command";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IO_STATUS = "io_status";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CAMERA_NAME_CHANGE_ACTION = "action_camera_name";
	
	/**
	 * This value ("camera_index") is distinct from the auth callback camera index key further
	 * down, which holds "geo_auth_callback_camera_index".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CHANGE_CAMERA_INDEX_VALUE = "camera_index";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_AUTO_STOP = "ptz_auto_stop";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MONITOR_CHANGE_ACTION = "action_enable_monitor";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION = "action_enable_mobile_notify";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MODULE_INDEX = "io_module_index";
	
	/**
	 * This shares the value "action" with the behavior action key and with the e-mail, AV
	 * buffering, CV2 and alarm speaker action keys. One object can therefore carry only one of
	 * these actions at a time, and a later put under any of them replaces the earlier value.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION = "action";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE = "mobile_notify_config_enable";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_TOKEN = "mobile_notify_config_token";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_TYPE = "mobile_notify_config_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_AP_NAME = "mobile_notify_config_ap_name";
	
	/**
	 * This is the shared "action" key again; an e-mail action set here overwrites any other action
	 * already stored in the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_EMAIL_ACTION = "action";
	
	/**
	 * This is the shared "action" key; setting AV buffering here replaces any other action value
	 * already stored in the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_AV_BUFFERING_ACTION = "action";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IR_LED_CHANGE_ACTION = "action_enable_ir_led";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_SPEED = "ptz_speed";
	
	/**
	 * This is the shared "action" key; a CV2 action stored here occupies the same entry as the
	 * other action keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_CV2_ACTION = "action";
	
	/**
	 * This is the shared "action" key; an alarm speaker action collides with any other action held
	 * in the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION = "action";
		
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_HOST_ID = "set_msg_server_host_id";	
	
	/**
	 * This holds the same string as the notification host-id key just above, so both constants
	 * name one entry. A command object that sets one of them reads back through the other.
	 * Changing only one of the two values would split them into separate entries, and callers
	 * relying on either name would then stop seeing each other's data.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_HOST_ID = "set_msg_server_host_id";	
	
	/**
	 * This is the list counterpart of the single host-id key. Its value adds "_list", so it never
	 * collides with the shared "set_msg_server_host_id" entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_HOST_ID_LIST = "set_msg_server_host_id_list";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE = "set_query_statistics_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_EVENT_ID = "set_query_statistics_event_id";
	
	/**
	 * A single device index goes under this key; the list form uses
	 * GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_DEVICE_INDEX_LIST, whose value
	 * follows a different pattern.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_DEVICE_INDEX = "set_query_statistics_device_index";
	
	/**
	 * The value starts with set_msg_server_ rather than set_query_statistics_ as its single-index
	 * sibling does. Writers and readers must both use this constant, since a string built from the
	 * sibling's pattern would not match.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_DEVICE_INDEX_LIST = "set_msg_server_device_index_list";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_START_TIME = "set_query_statistics_start_time";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_END_TIME = "set_query_statistics_end_time";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_MOBILE_STATUS = "set_msg_server_mobile_status";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_MOBILE_ID = "set_msg_server_mobile_id";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_START_DATE = "set_notification_start_date";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_ID = "set_msg_server_notification_id";	
	
	/**
	 * This has the same value as
	 * GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_MOBILE_ID, so the two constants
	 * are interchangeable as keys. Keep their strings equal, or change both together along with
	 * every place that fills or reads the entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_MOBILE_ID = "set_msg_server_mobile_id"; 	

	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_HOST_ID_ARRAY = "set_vsm_server_host_id_array";
	
	/**
	 * The event-count end time uses "set_vsm_server_end_time", while the plain query end time
	 * below uses "set_query_end_time". The two keys are not interchangeable, and swapping them
	 * leaves the receiving side without an end time.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_END_TIME = "set_vsm_server_end_time";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_END_TIME = "set_query_end_time";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MONITORING = "monitoring_command";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SEARCH_NAS_ACTION = "search_nas_action";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_ENABLE_ACTION = "record_to_nas";
	
	/**
	 * The NAS keys use bare names: "hostname", "password", "username", "path". Any other entry
	 * with one of these plain names in the same object would land on the same key.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_HOSTNAME = "hostname";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_PASSWORD = "password";	
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_USERNAME = "username";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_PATH = "path";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_DISK_NO = "disk_no";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_NO = "partition_no";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_NAME = "partition_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_TOTAL_SIZE = "partition_total_size";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_FREE_SIZE = "partition_free_size";
	
	/* response from camera key */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_LIST_HOSTNAME = "nas_return_hostname";
	
	/**
	 * This camera response value ("nas_return_path") differs from the request key "path", so a
	 * request and its returned list can share one object without clashing.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_LIST_PATH = "nas_return_path";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_VERSION = "version";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_TYPE = "mobile_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_MODEL = "mobile_model";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_NAME = "mobile_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_TOKEN = "mobile_token";
	
	/**
	 * "isAdd" is the only camelCase value in this class; it must be written exactly so, because a
	 * snake_case spelling would name a different entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_ISADD = "isAdd";
	
	// wifi connect setup
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_INDEX	= "wifi_setup_index";							
					
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_TYPE	= "wifi_setup_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_SSID	= "wifi_setup_ssid";	
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_PWD = "wifi_setup_pwd";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_ACCOUNT = "wifi_setup_account";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_SET_TOTAL_CONFIG_INFO_STRING = "set_total_config_string";
	
	/**
	 * The plain value "mac" carries no command prefix, so it matches any other "mac" entry stored
	 * in the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_MAC = "mac";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_CURRENT_VERSION = "get_fw_current_version";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_DEVICE_NAME = "get_fw_device_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_DEVICE = "get_fw_device";
	

	// cloud authentication
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GOOGLE_TOKEN = "google_token";
	
	/**
	 * This holds "version", the same string as the mobile-notify register-info version key. Both
	 * refer to one entry when they are placed in the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_CAMERA_LIST_VERSION = "version";
	
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_ACCOUNT = "gv_account";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_CONFIRM_PASSWORD = "gv_confirm_password";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_PASSWORD = "gv_password";
	
	/**
	 * The register parameters "lang" and "hint" carry no gv_ prefix, unlike the account and
	 * password keys beside them.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG = "lang";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_HINT = "hint";
	
	
	
	// remove camera
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GOOGLE_ID_TOKEN = "google_id_token";
	
	
	/**
	 * The account-based remove keys use a gvaccount_ prefix, distinct from the gv_ prefix of the
	 * register keys above, so the same credentials are stored under different names for the two
	 * commands.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GVACCOUNT_USERNAME = "gvaccount_username";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GVACCOUNT_PASSWORD = "gvaccount_password";
	
	
	/**
	 * This has the same value as the mobile-notify register-info mobile type key, so Wi-Fi setup
	 * and register info share this entry when combined in one object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_TYPE =  "mobile_type";
	
	/**
	 * This has the same value as the register-info mobile token key. The setup token and the
	 * register token cannot be held side by side in one object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_TOKEN =  "mobile_token";
	
	/**
	 * Unlike the type and token keys above, this value ("mobile_ap_name") differs from the
	 * mobile-notify config AP name key ("mobile_notify_config_ap_name"), so the two entries stay
	 * separate.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_AP_NAME =  "mobile_ap_name";
	
    public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_REQUEST_GET_DATA_RENEW_CLOUDCAM_RPB_IS_PREVIEW_IMAGE = "is_preview_image";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_REQUEST_GET_DATA_RENEW_CLOUDCAM_RPB_OLD_URL = "old_url";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_REQUEST_GET_DATA_RENEW_CLOUDCAM_RPB_IS_FORCE_QUERY_SDCARD = "is_force_query_sdcard";
	
	/*******************************************************************************************************
	 * auth_sever_client_name KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_CLIENT_NAME = "auth_sever_client_name"; // data type string
	
	/*******************************************************************************************************
	 * auth_server_login_id KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_LOGIN_ID = "auth_server_login_id"; // data type string
	
	/*******************************************************************************************************
	 * auth_server_login_password KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_LOGIN_PASSWORD = "auth_server_login_password"; // data type c_string
	
	/*******************************************************************************************************
	 * auth_server_ip_address KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_IP_ADDRESS = "auth_server_ip_address"; // data type c_string
	
	/*******************************************************************************************************
	 * auth_server_port KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_PORT = "auth_server_port"; // data type c_string
	
	/*******************************************************************************************************
	 * auth_server_device_id KEY -- guid in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_DEVICE_ID = "auth_server_device_login_id";
	
	/*******************************************************************************************************
	 * auth_server_device_password KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_DEVICE_PASSWORD = "auth_server_device_login_password";
	
	
	/*******************************************************************************************************
	 * geo_auth_connect_result KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CONNECT_RESULT = "geo_auth_connect_result"; // data type integer
	
	/*******************************************************************************************************
	 * geo_auth_callback_camera_info KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_CAMERA_INFO = "geo_auth_callback_camera_info"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_ip KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_IP = "geo_auth_callback_device_ip"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_cmd_port KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_CMD_PORT = "geo_auth_callback_device_cmd_port"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_mobilesvr_port KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_MOBILESVR_PORT = "geo_auth_callback_device_mobilesvr_port"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_viewlog_port KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_VIEWLOG_PORT = "geo_auth_callback_device_viewlog_port"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_web_port KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_WEB_PORT = "geo_auth_callback_device_web_port"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_is_ipv6 KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_IS_IPV6 = "geo_auth_callback_device_is_ipv6"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_camera_name KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_CAMERA_NAME = "geo_auth_callback_camera_name"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_camera_index KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_CAMERA_INDEX = "geo_auth_callback_camera_index"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_name KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_NAME = "geo_auth_callback_device_name"; // data type c_string
	
	/*******************************************************************************************************
	 * geo_auth_callback_device_type KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUTH_SERVER_CALLBACK_DEVICE_TYPE = "geo_auth_callback_device_type"; // data type integer
	
	/*******************************************************************************************************
	 * codec_not_support KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CODEC_NOT_SUPPORT = "codec_not_support"; // data type string
	
	
	
	/*******************************************************************************************************
	 * device_uuid KEY -- uuid in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_UUID = "uuid";
	
	/*******************************************************************************************************
	 * device_name in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_NAME = "name";
	
	/*******************************************************************************************************
	 * device_em in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_EM = "em";
	
	/*******************************************************************************************************
	 * device_eu in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_EU = "eu";
	
	/*******************************************************************************************************
	 * device_reply_ip in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_REPLY_IP = "relay_ip";
	
	/*******************************************************************************************************
	 * device_Owner in cloud center
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_OWNER = "owner";
	
	/*******************************************************************************************************
	 * host type in cloud center
	 * host_type":"device", "mobile"
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE = "host_type";
			
	/*******************************************************************************************************
	 * camera_record_event_audio KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CAMERA_RECORD_EVENT_AUDIO = "camera_record_event_audio"; // data type byte[]
	
	/*******************************************************************************************************
	 * camera_record_event_video KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CAMERA_RECORD_EVENT_VIDEO = "camera_record_event_video"; // data type byte[]
	
	/*******************************************************************************************************
	 * buffer_overflow_camera KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_BUFFER_OVERFLOW_EVENT_CAMERA = "buffer_overflow_camera"; // data type string
	
	/*******************************************************************************************************
	 * audio_backchannel_status KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_AUDIO_BACKCHANNEL_STATUS = "audio_backchannel_status"; // data type integer
	
	/*******************************************************************************************************
	 * CloudCam group_id KEY
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CLOUDCAM_FILTER_GROUP = "group_id";

	/*******************************************************************************************************
	 * connect config extra info key 
	 * extra : rtsp_port 
	 * extra : model_name
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_PORT = "rtsp_port";
	/**
	 * These RTSP profile keys sit with rtsp_port and model_name among the connect config extras,
	 * although the header above lists only those two.
	 */
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_PROFILES = "rtsp_profiles";
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_NAME = "rtsp_profile_name";
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_PATH = "rtsp_path";	
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_MODEL_NAME = "model_name";
	
	/**
	 * This stream index key belongs to the same connect extras group; its value ("rtsp_stm_idx")
	 * does not follow the rtsp_profile_ prefix used by the profile name key.
	 */
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_STM_IDX = "rtsp_stm_idx";	
	
	/*******************************************************************************************************
	 * connect config extra info key 
	 * extra : config_streaming_video 
	 * 1 - streaming
	 * 2 - buffering
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CONNECT_CONFIG_STREAMING_VIDEO = "config_streaming_video";

	/*******************************************************************************************************
	 * connect config extra info key 
	 * extra : config_process_video_stream
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_CONNECT_CONFIG_PROCESS_VIDEO_STREAM = "config_process_video_stream";

}
