package tw.com.quarotor.android;

// String constants that name device commands, their actions, modes and status values.
public class GeolibObjectKey {
	// Value
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_STATUS_ON = "1";
	/**
	 * Every field is a compile-time constant, so Java copies its value into each class that uses
	 * it. After changing a value, recompile all callers, or they keep sending the old string.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_STATUS_OFF = "0";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_NAS_START_SEARCH = "search_nas_start";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_NAS_STOP_SEARCH = "search_nas_stop";
	/**
	 * "search_nas" is a different value from the start and stop values above, and it matches
	 * neither of them.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SEARCH_NAS = "search_nas";
	
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_NAS = "set_nas";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER = "set_alarm_speaker";
	/**
	 * The "on"/"off" pair is repeated for the alarm speaker, monitor, IR LED, mobile notify, email
	 * and CV2 actions. Since equal strings match each other, the value alone never shows which
	 * feature it belongs to.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION_OFF = "off";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ = "ptz";
	/**
	 * The auto-stop flag uses "yes"/"no" rather than the "on"/"off" used by other actions. A value
	 * from one pair will not match the other.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_AUTO_STOP_YES = "yes";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_AUTO_STOP_NO = "no";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP = "up";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN = "down";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_LEFT = "left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_RIGHT = "right";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP_LEFT = "up_left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP_RIGHT = "up_right";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN_LEFT = "down_left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN_RIGHT = "down_right";
	/**
	 * Pan, tilt, zoom, focus and slope each have their own stop value. One stop value does not end
	 * motion on the other axes.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_PAN = "stop_pan";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_TILT = "stop_tilt";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_ZOOM_IN = "zoom_in";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_ZOOM_OUT = "zoom_out";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_ZOOM = "stop_zoom";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_FOCUS_IN = "focus_in";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_FOCUS_OUT = "focus_out";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_FOCUS = "stop_focus";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_HOME = "home";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_PRESET_SET = "preset_set";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_PRESET_GO = "preset_go";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_AUTO_FOCUS_ON = "auto_focus_on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_SLOPE = "stop_slope";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO = "send_audio";
	/**
	 * Audio sending uses "start"/"stop", while AV buffering below uses "enable"/"disable". Each
	 * command has its own word pair, and they do not swap.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION_START = "start";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION_STOP = "stop";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO = "io_output";
	/**
	 * Output numbers are unpadded decimal strings from "1" to "16". String comparison puts "10"
	 * before "2", so sort them by their parsed number, not as text.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_1 = "1";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_2 = "2";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_3 = "3";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_4 = "4";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_5 = "5";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_6 = "6";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_7 = "7";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_8 = "8";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_9 = "9";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_10 = "10";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_11 = "11";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_12 = "12";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_13 = "13";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_14 = "14";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_15 = "15";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_NO_16 = "16";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_DETAIL = "io_detail";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_DETAIL_INFO = "io_detail_info";
	

	/**
	 * Module numbers reuse the strings of IO numbers 1 to 9, and "1" and "0" also equal the IO
	 * status values. Keep the command name alongside any number when comparing.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_1 = "1";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_2 = "2";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_3 = "3";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_4 = "4";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_5 = "5";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_6 = "6";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_7 = "7";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_8 = "8";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_9 = "9";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_SET_PIN_NAME = "set_io_pin_name";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_HDD_INFO = "get_hdd_info";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING = "enable_av_buffering";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING_ENABLE = "enable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING_DISABLE = "disable";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING = "monitoring";
	/**
	 * Monitoring is switched by whole command strings such as "monitoring_enable". The "on"/"off"
	 * values just below are separate action values with a different format.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_ENABLE = "monitoring_enable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_DISABLE = "monitoring_disable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_GET_STATUS = "monitoring_get_status";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITOR_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITOR_CHANGE_ACTION_OFF = "off";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IR_LED_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IR_LED_CHANGE_ACTION_OFF = "off";
	
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION_OFF = "off";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE_OFF = "off";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_SD_CARD = "sd_card";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_SMB = "samba_drive";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_HARD_DRIVE = "hard_drive";
	/**
	 * The query event type is one of these three words: "alarm", "all" or "normal".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_ALARM = "alarm";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_ALL = "all";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_NORMAL = "normal";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_ORIGINAL_DATA = "set_receipt_original_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_DATA = "set_receipt_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_MOBILE_TYPE = "set_receipt_mobile_type";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_PRODUCT_ID = "set_receipt_product_id";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_HOST_ID = "set_receipt_host_id";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_APP_BUNDLE_ID = "set_receipt_app_bundle_id";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL = "set_email";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL_OFF = "off";
	/**
	 * This value is the same as GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_CV2_STATUS, so a received
	 * "get_status" cannot tell which command it was. Both constants cannot appear as case labels
	 * in one String switch, because Java rejects duplicate case labels.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_EMAIL_STATUS = "get_status";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_NOTIFICATION_INFO = "get_notification_info_from_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_NOTIFICATION_UNREAD_INFO = "get_notification_unread_info_from_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_REGISTER_MOBILEDEVICE = "register_mobile_device_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_UNREGISTER_MOBILEDEVICE = "unregister_mobile_device_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_UPDATE_MOBILEDEVICE_STATUS = "update_mobile_device_status_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_MOBILEDEVICE_INFO = "get_mobile_device_info_from_msg_server";
	/**
	 * These status codes are not a boolean. "2" (quiet) is a third state next to "1" and "0", so
	 * code that treats anything other than "1" as logged out will also treat quiet as logged out.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_LOGGED_IN = "1";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_LOGGED_OUT = "0";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_QUIET = "2";
	
	/**
	 * This value equals GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_EMAIL_STATUS. Changing one of them
	 * does not change the other, so the two commands would then send different values.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_CV2_STATUS = "get_status";
	/**
	 * This value has uppercase letters. String.equals is case-sensitive, so "set_cv2" would not
	 * match it.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2 = "set_CV2";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2_OFF = "off";

	
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_LIST_GTOKEN = "cloudcam_list_by_google_token";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_FW_VERSION = "get_fw_version";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_UPDATE_FW = "update_fw";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_UPDATE_FW_PROGRESS = "get_update_fw_progress";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_PICTURE_CATCH_URL = "get_picture_catch_url";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_QUERY_STATISTICS_DATA = "query_statistics_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_REQUEST_GET_DATA_CLOUDCAM_SNAPSHOT_URL = "get_cloudcam_snapshot_url";
	/**
	 * Statistics type values combine a log kind (counter or trans) with a period (day or hour),
	 * giving four fixed strings.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY = "set_query_statistics_type_pos_counter_log_day";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR = "set_query_statistics_type_pos_counter_log_hour";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY = "set_query_statistics_type_pos_trans_log_day";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR = "set_query_statistics_type_pos_trans_log_hour";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GROUP_LIST_BY_GOOGLE_TOKEN = "cloudcam_get_group_list_by_google_token";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GROUP_LIST = "cloudcam_get_group_list";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA = "remove_camera"; 			// for remove the camera

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_SET_CONFIG_INFO = "set_cloudcam_config";			// for cloudcam config to server
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_QUERY_CONFIG_INFO = "query_cloudcam_config";		// for get cloudcam config

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_REQUEST_GET_DATA_RENEW_CLOUDCAM_RPB_URL = "renew_cloudcam_rpb_url";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_RELAY_SERVER = "cloudcam_relay_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_CAMERA_LIST = "cloudcam_camera_list"; 			// for get camera list
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP = "cloudcam_wifi_setup"; 				// for cloudcam wifi setup
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_CONFIG_INFO = "cloudcam_config"; 					// for get cloudcam config info
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_MODIFY_CONFIG_INFO = "modify_cloudcam_config"; 		// for modify cloudcam config info
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_MYGVCLOUD_ACCOUNT_ACTION = "register_mygvcloud_account"; 		// for register the account to mygvcloud
	/*** MYGVCLOUD DEFINE PARAM ****/
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_EN = "EN";
	/**
	 * Language codes are uppercase and differ in length ("EN", "TC", "JPN"), so they must be
	 * matched exactly, not by prefix or a fixed width.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_TC = "TC";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_JPN = "JPN";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_BATTERY_WIFI = "cloudcam_list_get_battery_wifi"; 		// for get battery and wifi info
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_ONLINE_STATUS = "get_cloudcam_status"; 					// for get online status
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_USERNAME_PASSWORD = "change_username_password"; 			// for modify username password
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_MOBILE_NOITIFY_REGISTER_MANAGER = "mobile_notify_register_manager"; 	// for mobile notify register manager
}
