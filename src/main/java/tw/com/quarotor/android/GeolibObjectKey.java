/*
 * Defines the shared vocabulary for GeoLib key-value objects: String keys that name entries,
 * String and int values those entries may hold, and nested enums that wrap numeric codes. The
 * class keeps no state, and the shown code never creates an instance of it. Every top-level field
 * is a constant variable with a literal initializer, so the compiler copies its value into each
 * class that uses it, and a changed value only takes effect once those classes are recompiled.
 * Many keys share the same text across groups, such as "action", "camera_index", "ip" or "id", so
 * in any object keyed by these strings, constants with equal text reach the same entry. The static
 * conversion methods and the enums' lookup methods turn integer codes back into enum constants;
 * for codes they do not list they return null or -1, or they throw.
 */
package tw.com.quarotor.android;

/*
 * String constants used as keys for device, camera, authentication and command data.
 */
@SuppressWarnings("WeakerAccess")
public class GeolibObjectKey {

	/*******************************************************************************************************
	 * cfg_writable_path key
	 *******************************************************************************************************/
	
	public static final String GEO_OBJECT_KEY_CONFIG_WRIABLE_PATH = "cfg_writable_path";
	
	/**
	 * Only this key and the writable-path key above it start with "cfg_". The connect-config keys
	 * further down start with "config_" instead, so use the exact constant rather than assuming a
	 * shared prefix.
	 */
	public static final String GEO_OBJECT_KEY_CONFIG_ONVIF_LOG_FILE_NAME = "cfg_onvif_log_file_name";
			
	/*******************************************************************************************************
	 * device_behavior key
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_DEVICE_BEHAVIOR = "behavior";
	
	/**
	 * Ten constants in this class hold the text "action": this one, the send-audio, e-mail,
	 * AV-buffering, CV2 and alarm-speaker action keys, and four streaming action keys. Because the
	 * text is identical, they all reach one entry in any object keyed by these strings, so such an
	 * object can carry only one of these meanings at a time. The yes/no values named for this key
	 * are GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION_YES and _NO.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION = "action";
	
	/*******************************************************************************************************
	 * device_command key
	 *******************************************************************************************************/
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND = "command";
	
	/**
	 * The GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_* strings (up, down, zoom_in, preset_go and
	 * so on) share this key's name stem. Nothing in the class links them by code, so the pairing
	 * rests on naming alone.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_COMMAND = "ptz_command";		
	
	// assoicate with operation, Option command
    public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_DO_TIMES	= "ptz_do_times";
    
	/**
	 * The text "response" belongs to this constant only, so no other key in the class collides
	 * with it.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_RESPONSE = "response";

	/**
	 * By name, this carries the preset slot for the PTZ_COMMAND_PRESET_SET and
	 * PTZ_COMMAND_PRESET_GO values ("preset_set" and "preset_go"). No range or value constant for
	 * it is declared here.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_PRESET_VALUE = "preset_value";
	
	/**
	 * Carries the replacement device name. The command value with the matching stem is
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_DEVICE_NAME ("change_device_name").
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CHANGE_DEVICE_NAME = "new_device_name";
	
	/**
	 * The four new_* network keys (default gateway, DNS server, IP address, subnet mask) form one
	 * group. Each has its own distinct text, and the only command value whose stem matches them is
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_IP ("change_ip").
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_DEFAULT_GATEWAY = "new_default_gateway";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_DNS_SERVER = "new_dns_server";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_IP_ADDR = "new_ip_address";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NEW_SUBNET_MASK = "new_subnet_mask";
	
	/**
	 * The text starts with "action_" rather than being the bare "action", so this key does not
	 * collide with the ten shared "action" keys. Its values are the strings "on" and "off" from
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION_ON and _OFF.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION = "action_enable_alarm_led";
	
	/**
	 * The IO command values that share this stem are "io_output", "io_detail", "io_detail_info"
	 * and "set_io_pin_name". They are plain strings, so a comparison must match them exactly.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IO_COMMAND = "io_command";
	
	/**
	 * IO status is the string "1" or "0" (GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_STATUS_ON and _OFF),
	 * not a boolean or an int. The string "1" and the int 1 are therefore different values under
	 * this key.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IO_STATUS = "io_status";
	
	/**
	 * Like the other action_* keys, this names one specific setting, so it stays separate from the
	 * shared bare "action" entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CAMERA_NAME_CHANGE_ACTION = "action_camera_name";
	
	/**
	 * Six constants hold the text "camera_index": this one, GEO_OBJECT_KEY_DEVICE_INFO_CAM_INDEX,
	 * GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_INDEX, and the playback list, playback play and event-date
	 * request keys. In one object keyed by these strings, all six are the same entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CHANGE_CAMERA_INDEX_VALUE = "camera_index";
	
	/**
	 * Takes the strings "yes" or "no" (GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_AUTO_STOP_YES and _NO),
	 * not a boolean.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_AUTO_STOP = "ptz_auto_stop";
	
	/**
	 * Its values are "on" and "off" from GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITOR_CHANGE_ACTION_ON
	 * and _OFF. The "action_enable_" prefix keeps it apart from the other action keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MONITOR_CHANGE_ACTION = "action_enable_monitor";
	
	/**
	 * On/off by name through GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION_ON and
	 * _OFF, which are again the strings "on" and "off".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION = "action_enable_mobile_notify";
	
	/**
	 * Has the same text, "io_module_index", as GEO_OBJECT_KEY_DEVICE_INFO_IO_MODULE_INDEX, so the
	 * command group and the info group share this entry. The module numbers named for it are
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_MODULE_NO_1 to _9, the strings "1" to "9".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MODULE_INDEX = "io_module_index";
	
	/**
	 * Shares the text "action" with nine other keys. Its values are
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION_START and _STOP ("start" and
	 * "stop"), and the command value is "send_audio".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION = "action";
	
	/**
	 * The four mobile_notify_config_* keys form one group, each with distinct text. Only the
	 * enable key has value constants in this class: "on" and "off" from
	 * MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE_ON and _OFF.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE = "mobile_notify_config_enable";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_TOKEN = "mobile_notify_config_token";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_TYPE = "mobile_notify_config_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_AP_NAME = "mobile_notify_config_ap_name";
	
	/**
	 * Shares "action" with nine other keys. The e-mail values are "on" and "off" (SET_EMAIL_ON and
	 * SET_EMAIL_OFF) and the command is "set_email". The status request value "get_status" has the
	 * same text as GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_CV2_STATUS.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_EMAIL_ACTION = "action";
	
	/**
	 * Shares "action" with nine other keys. Unlike most on/off pairs here, its values are "enable"
	 * and "disable" (SET_AV_BUFFERING_ENABLE and _DISABLE), under the command value
	 * "enable_av_buffering".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_AV_BUFFERING_ACTION = "action";
	
	/**
	 * Has its own "action_enable_ir_led" text and takes "on" or "off" by name from
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_IR_LED_CHANGE_ACTION_ON and _OFF.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_IR_LED_CHANGE_ACTION = "action_enable_ir_led";
	
	/**
	 * Has the same text, "ptz_speed", as
	 * GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_PTZ_SPEED, so a command object and a
	 * preset-v2 result use the same entry name.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_PTZ_SPEED = "ptz_speed";
	
	/**
	 * Shares "action" with nine other keys. The CV2 command value is "set_CV2", which mixes upper
	 * and lower case. String.equals is case-sensitive, so "set_cv2" would not match it.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_CV2_ACTION = "action";
	
	/**
	 * Shares "action" with nine other keys. The alarm-speaker command value, "set_alarm_speaker",
	 * is also the exact text of the key GEO_OBJECT_KEY_DEVICE_INFO_SET_ALARM_SPEAKER.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION = "action";
		
	/**
	 * This key and GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_HOST_ID below
	 * both hold "set_msg_server_host_id". A notification request and a statistics request
	 * therefore read and write the same host-id entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_HOST_ID = "set_msg_server_host_id";	
	
	/**
	 * Has text identical to the notification host-id key above, so in an object keyed by these
	 * strings, writing one overwrites the other.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_HOST_ID = "set_msg_server_host_id";	
	
	/**
	 * The list form of the host id has its own text, "set_msg_server_host_id_list", so a single id
	 * and a list of ids can sit in one object together.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_HOST_ID_LIST = "set_msg_server_host_id_list";
	
	/**
	 * The values named for this key are the four
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_* strings: counter
	 * log or transaction log, each per day or per hour.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE = "set_query_statistics_type";
	
	/**
	 * The event id and the device index have single and list forms. Each form has its own text, so
	 * both can be present together.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_EVENT_ID = "set_query_statistics_event_id";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_DEVICE_INDEX = "set_query_statistics_device_index";
	
	/**
	 * Its text begins "set_msg_server_" where the neighbouring statistics keys begin
	 * "set_query_statistics_". Always use this constant rather than building the string from a
	 * prefix.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_DEVICE_INDEX_LIST = "set_msg_server_device_index_list";
	
	/**
	 * Start and end times bound the statistics query window. This class fixes no time format or
	 * unit for either value.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_START_TIME = "set_query_statistics_start_time";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_END_TIME = "set_query_statistics_end_time";
	
	/**
	 * The values named for this key are
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_LOGGED_IN "1", _LOGGED_OUT "0" and
	 * _QUIET "2". They are strings, so the int codes 0, 1 and 2 are not the same values.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_MOBILE_STATUS = "set_msg_server_mobile_status";
	
	/**
	 * Has the same text, "set_msg_server_mobile_id", as
	 * GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_MOBILE_ID further down. The notification mobile
	 * id and the plain mobile id are therefore one entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_MOBILE_ID = "set_msg_server_mobile_id";
	
	/**
	 * The notification start date has its own key. No matching end-date key is declared in this
	 * class.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_START_DATE = "set_notification_start_date";
	
	/**
	 * The text "set_msg_server_notification_id" is unique in this class. The response side uses
	 * the separate key "notification_id".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_NOTIFICATION_ID = "set_msg_server_notification_id";	
	
	/**
	 * Identical text to the notification mobile-id key above, so either constant reaches the same
	 * entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_MSG_SERVER_MOBILE_ID = "set_msg_server_mobile_id"; 	

	
	/**
	 * The event-count keys use "set_vsm_server_" text: host id array, end time, and the start time
	 * declared much further down. They are distinct from "set_query_start_time" and
	 * "set_query_end_time", so an event-count window and a query window can coexist in one object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_HOST_ID_ARRAY = "set_vsm_server_host_id_array";
	
	/**
	 * Paired by name with
	 * GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_START_TIME
	 * ("set_vsm_server_start_time"), which is declared later in the class.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_END_TIME = "set_vsm_server_end_time";
	
	/**
	 * Pairs with "set_query_start_time", which is declared later among the other set_query_* keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_END_TIME = "set_query_end_time";
	
	/**
	 * The values named for this key are "monitoring_enable", "monitoring_disable" and
	 * "monitoring_get_status". The command value itself is "monitoring".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MONITORING = "monitoring_command";
	
	/**
	 * Takes "search_nas_start" or "search_nas_stop" by name, under the command value "search_nas".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SEARCH_NAS_ACTION = "search_nas_action";
	
	/**
	 * "record_to_nas" goes with the command value "set_nas" and the NAS hostname, username,
	 * password and path keys that follow.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_ENABLE_ACTION = "record_to_nas";
	
	/**
	 * The NAS keys use bare words. "username" and "password" are also the text of the device-info,
	 * search and other credential keys, so NAS credentials and device credentials collide in any
	 * single object keyed by these strings.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_HOSTNAME = "hostname";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_PASSWORD = "password";	
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_USERNAME = "username";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_PATH = "path";
	
	/**
	 * The disk_no and partition_no keys select a disk and a partition. The name and total-size
	 * texts match the HDD info keys further down, but the free-size text differs:
	 * "partition_free_size" here, "partition_total_free_size" there.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_DISK_NO = "disk_no";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_NO = "partition_no";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_NAME = "partition_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_TOTAL_SIZE = "partition_total_size";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_HDD_PARTITION_FREE_SIZE = "partition_free_size";
	
	/* response from camera key */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_LIST_HOSTNAME = "nas_return_hostname";
	
	/**
	 * The nas_return_* texts differ from the request-side "hostname" and "path", so a reply's NAS
	 * list and the request fields do not collide.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_NAS_LIST_PATH = "nas_return_path";
	
	/**
	 * "version" is also the text of the cloud camera list version key and the export-devices
	 * version key, so all three share one entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_VERSION = "version";
	
	/**
	 * "mobile_type", "mobile_model", "mobile_name" and "mobile_token" reappear in the wifi-setup
	 * mobile keys and the MSG device-info keys, so these register-info fields share entries with
	 * them.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_TYPE = "mobile_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_MODEL = "mobile_model";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_NAME = "mobile_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_MOBILE_TOKEN = "mobile_token";
	
	/**
	 * "isAdd" is camelCase while the other keys are snake_case. Lookups are exact and
	 * case-sensitive, so "isadd" or "is_add" would miss it.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_MOBILE_NOTIFY_REGISTER_INFO_ISADD = "isAdd";
	
	// wifi connect setup
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_INDEX	= "wifi_setup_index";							
					
	/**
	 * The wifi_setup_* keys each have distinct text. By name they go with the command value
	 * "cloudcam_wifi_setup" declared further down.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_TYPE	= "wifi_setup_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_SSID	= "wifi_setup_ssid";	
	
	/**
	 * The password travels under its own "wifi_setup_pwd" text. It does not reuse the bare
	 * "password" key shared by the NAS, device-info and search groups.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_PWD = "wifi_setup_pwd";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_ACCOUNT = "wifi_setup_account";
	
	/**
	 * By name this goes with the command value "set_cloudcam_config". The whole configuration is
	 * carried as one string under this single entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_SET_TOTAL_CONFIG_INFO_STRING = "set_total_config_string";
	
	/**
	 * "mac" is also the text of GEO_OBJECT_KEY_DEVICE_INFO_MAC and
	 * GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_MAC_ADDRESS.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_MAC = "mac";
	
	/**
	 * The three get_fw_* keys have distinct texts. The firmware command values "get_fw_version",
	 * "update_fw" and "get_update_fw_progress" appear further down, and OTA_STATUS lists integer
	 * status codes with a matching theme.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_CURRENT_VERSION = "get_fw_current_version";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_DEVICE_NAME = "get_fw_device_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GET_FW_DEVICE = "get_fw_device";
	

	// cloud authentication
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_GOOGLE_TOKEN = "google_token";
	
	/**
	 * Has the same "version" text as the register-info version key and the export-devices version
	 * key.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_CAMERA_LIST_VERSION = "version";
	
	
	/**
	 * Registration uses "gv_account", "gv_password" and "gv_confirm_password" alongside the bare
	 * "lang" and "hint". The "lang" values declared later are "EN", "TC" and "JPN", and
	 * REGISTER_ACCOUNT_MSG_ID holds the numeric codes named for registration results.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_ACCOUNT = "gv_account";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_CONFIRM_PASSWORD = "gv_confirm_password";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_PASSWORD = "gv_password";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG = "lang";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_HINT = "hint";
	
	
	
	// remove camera
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GOOGLE_ID_TOKEN = "google_id_token";
	
	
	/**
	 * The account-based removal keys have distinct gvaccount_* texts. By name they go with the
	 * command value "remove_camera" and the "mac" key above.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GVACCOUNT_USERNAME = "gvaccount_username";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA_BY_GVACCOUNT_PASSWORD = "gvaccount_password";
	
	
	/**
	 * "mobile_type" and "mobile_token" are identical to the register-info keys, but the AP-name
	 * text here is "mobile_ap_name", not "mobile_notify_config_ap_name". So only the first two
	 * share entries across the groups.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_TYPE =  "mobile_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_TOKEN =  "mobile_token";
	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP_MOBILE_AP_NAME =  "mobile_ap_name";
	
    /**
     * These three keys go by name with the command value "renew_cloudcam_rpb_url".
     * "is_force_query_sdcard" is also the text of three playback request keys.
     */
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
	 * "rtsp_port" (the key above) and "rtsp_path" have the same text as
	 * GEO_OBJECT_KEY_DEVICE_INFO_RTSP_PORT and _RTSP_PATH. "rtsp_profiles", "rtsp_profile_name"
	 * and "rtsp_stm_idx" appear nowhere else.
	 */
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_PROFILES = "rtsp_profiles";
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_NAME = "rtsp_profile_name";
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_RTSP_PATH = "rtsp_path";	
	/**
	 * "model_name" is unique in this class. It sits among the connect-extra keys rather than the
	 * device-info keys.
	 */
	public static final String GEO_OBJECT_KEY_CONNECT_EXTRA_MODEL_NAME = "model_name";
	
	/**
	 * "rtsp_stm_idx" and the device-info "stream_index" are different texts, so a stream index set
	 * here is not seen under the other key.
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

// String constants used as keys for device commands, device connection, HTTP request and
// response data, and device information.

    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_ODM = "connection_odm";
    /**
     * The connection_* keys are distinct. The GEO_OBJECT_VALUE_DEVICE_INFO_ODM_* ints run from 0
     * to 4, and ConnectionProtocolType.convertToGeoObjectKey also returns 0 to 4, so both sets of
     * numbers fit a connection entry.
     */
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_PREPARE = "connection_prepare";
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_RESULT = "connection_result";
    /**
     * The text is "connection_protocol_type", which matches the name of ConnectionProtocolType.
     * Its convertToGeoObjectKey and getEnum methods convert between that enum and the ints 0 to 4.
     */
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_TYPE = "connection_protocol_type";
	
	/**
	 * "ip" is the text of five constants: this one, the HTTP request IP, the MSG and VSM
	 * device-info IPs, and GEO_OBJECT_KEY_SEARCH_SOURCE_IP.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IP = "ip";
	/**
	 * "http_port" is shared with GEO_OBJECT_KEY_MSG_DEVICE_INFO_WEBPORT and
	 * GEO_OBJECT_KEY_VSM_DEVICE_INFO_WEBPORT, so all three reach one entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HTTP_PORT = "http_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_COMMAND_PORT = "command_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_DATA_PORT = "data_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RTSP_PORT = "rtsp_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RTSP_PATH = "rtsp_path";
	/**
	 * The "_ms" suffix points to milliseconds. The named values are
	 * GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_TIME (0) and
	 * GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_1500_MS (0x05DC): 5×256 + 13×16 + 12 = 1280 + 208 +
	 * 12 = 1500, which matches that name.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_BUFFERING_TIME = "buffering_time_ms";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_NAME = "onvif_device_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_COMPANY = "onvif_device_company";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_HARDWARE = "onvif_device_hardware";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_LOCATION = "onvif_device_location";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_ENDPOINT = "onvif_device_endpoint";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_URI = "onvif_device_uri";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_HTTP_PORT = "onvif_device_http_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_ONVIF_DEVICE_HTTPS_PORT = "onvif_device_https_port";
	/**
	 * The support_* keys are flags, one per feature, each with its own text. Their value type is
	 * not declared in this class.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_ONVIF_SEARCH = "support_onvif_search";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_AUDIO_PB_MP3 = "support_audio_playback_mp3";
	/**
	 * "name" is shared with the cloud-info device name and several VSM host-status name keys for
	 * cameras, modules, inputs, outputs, CMS devices, storage and pos.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NAME = "name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MAC = "mac";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECT_TYPE = "connect_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_LOGIN_TYPE = "login_type";
	/**
	 * "password" is the same text as the NAS and search password keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PASSWORD = "password";
	/**
	 * "cloud_ID_Key_Auth" mixes upper and lower case. Key matching is exact, so the casing must be
	 * kept.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CLOUD_CAMERA_IDKEY_AUTH = "cloud_ID_Key_Auth";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_QRCODE = "qrcode";
	/**
	 * "em" and "eu" are also the texts of GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_EM and _EU, so device
	 * info and cloud info share these two entries.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_EM = "em";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_EU = "eu";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_FW_VERSION = "hw_firm_ver";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_DEVICE_TYPE = "device_type";
	/**
	 * GEO_OBJECT_KEY_DEVICE_INFO_CAM_INDEX and GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_INDEX, three
	 * entries apart, both hold "camera_index", so either constant reaches the same entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAM_INDEX = "camera_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_CAMERA = "number_camera";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_LIST = "camera_list";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_INDEX = "camera_index";
	/**
	 * "camera_mask", "cameras_index" and "camera_index" are three separate texts, so a mask, a
	 * list and a single index can all be present together. No bit layout for the mask is declared
	 * here.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_MASK = "camera_mask";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERAS_INDEX = "cameras_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERAS_NAME = "cameras_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_OUTPUT = "number_output";
	/**
	 * "number_current_user" is a count. The separate user-count event keys later in the class use
	 * different texts.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_CURRENT_USER = "number_current_user";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CLIENT_TYPE = "client_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_INPUT_NAME = "input_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_OUTPUT_NAME = "output_name";
	/**
	 * "audio_codec_info" sits alongside four child keys. The aud_format and mic_format names match
	 * GEO_DEVICE_AUDIO_FORMAT_ENUM (codes 0x01 to 0x19), and the compress-codec names match
	 * GEO_DEVICE_AUDIO_COMPRESS_CODEC (codes 0 to 15). Each enum has a valueOf(int) lookup.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO = "audio_codec_info";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_AUD_FORMAT = "aud_format";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_AUD_COMPRESS_CODEC = "aud_compress_codec";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_MIC_FORMAT = "mic_format";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_MIC_COMPRESS_CODEC = "mic_compress_codec";
	/**
	 * The mic codec, sample rate and bits-per-sample keys are flat and have distinct texts from
	 * the nested "mic_format" and "mic_compress_codec" children.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_CODEC = "mic_codec";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_SAMPLE_RATE = "mic_sample_rate";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_BITS_PER_SAMPLE = "mic_bits_per_sample";
	/**
	 * "audio_one_way" and "audio_callback" are distinct from "stream_audio" and
	 * "stream_two_way_audio" below.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_1WAY = "audio_one_way";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CALLBACK = "audio_callback";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_MONITOR = "support_monitor";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_PLAYBACK = "support_playback";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_HTTP_PLAYBACK = "support_http_playback";
	/**
	 * "streaming_video_enable" differs from the "config_streaming_video" connect-config key, whose
	 * values are "start" and "stop".
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAMING_VIDEO_ENABLE = "streaming_video_enable";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_AUDIO = "stream_audio";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_TWO_WAY_AUDIO = "stream_two_way_audio";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_NAS_RECORD = "support_nas_record";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_IR_LED = "support_ir_led";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_FISHEYE = "support_fisheye";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_DUAL_STREAM = "support_dual_stream";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_ALARM_SPEAKER = "support_alarm_speaker";
	/**
	 * "set_alarm_speaker" is also the text of the command value
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER, so the same string can appear both as a
	 * key and as a value.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SET_ALARM_SPEAKER = "set_alarm_speaker";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_QUERY_ONLY = "query_only";
	/**
	 * The three relay_* keys are the only ones with a relay_ prefix. The constant names carry V3,
	 * but the text does not.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_HOST_NAME = "relay_host_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_CAMERA_NAME = "relay_camera_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_PAY_TOKEN = "relay_pay_token";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_INDEX = "stream_index";

	/**
	 * The SMB info keys come in pairs: a container key and a matching "_result" key. The settings,
	 * hosts and path-hosts names match the GEO_QUERY_MORE_QUERY_FLAGS constants SMB_HOSTS
	 * (0x0002), SMB_PATH_HOSTS (0x0004), GET_SMB_SETTING (0x0008) and SET_SMB_SETTING (0x0010).
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING = "smb_setting";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_RESULT = "smb_setting_result";

	/**
	 * "smb_setting_path", "smb_setting_username" and "smb_setting_password" have their own texts,
	 * apart from the bare "path", "username" and "password" keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_PATH = "smb_setting_path";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_USERNAME = "smb_setting_username";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_PASSWORD = "smb_setting_password";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOSTS = "smb_hosts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOSTS_RESULT = "smb_hosts_result";

	/**
	 * "smb_host_name" and "smb_host_path" are the per-host fields named for the host and path-host
	 * lists.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOST_NAME = "smb_host_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_PATH_HOSTS = "smb_path_hosts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_PATH_HOSTS_RESULT = "smb_path_hosts_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOST_PATH = "smb_host_path";
	/**
	 * "set_smb_result" has no container partner. It stands next to the
	 * GEO_OBJECT_KEY_QUERY_SET_SMB_* request keys declared later.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SET_SMB_RESULT = "set_smb_result";

	/**
	 * "gpio_module" and "gpio_modules" are separate texts, so a single module and a list of
	 * modules can both be present.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_MODULE = "gpio_module";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_MODULES = "gpio_modules";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_INPUT_NAME = "gpio_input_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_OUTPUT_NAME = "gpio_output_name";
	/**
	 * Same text as GEO_OBJECT_KEY_DEVICE_COMMAND_MODULE_INDEX ("io_module_index"), so command
	 * objects and info objects share this entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_MODULE_INDEX = "io_module_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_PIN_NAME = "io_pin_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_PIN_INDEX = "io_pin_index";
	/**
	 * The input and output masks are separate texts. No bit layout is declared for them in this
	 * class.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_INPUT_MASK = "io_input_mask";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_OUTPUT_MASK = "io_output_mask";
	/**
	 * The pin-name lists use the texts "input_pin_name_list" and "output_pin_name_list", with no
	 * io_ prefix, unlike their neighbours.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_INPUT_PIN_NAME_LIST = "input_pin_name_list";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_OUTPUT_PIN_NAME_LIST = "output_pin_name_list";
	
	/**
	 * "hdd_info" and "hdd_result" go with
	 * GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_HDD (0x0001) by name.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD = "hdd_info";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_RESULT = "hdd_result";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_ID = "disk_id";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TYPE = "disk_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TOTAL_SIZE = "disk_total_size";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TOTAL_FREE_SIZE = "disk_total_free_size";
	/**
	 * "partitions" holds the partition entries. Their child keys below start "partition_" and in
	 * part match the command-group HDD keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITIONS = "partitions";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_ID = "partition_id";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_NAME = "partition_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_TOTAL_SIZE = "partition_total_size";
	/**
	 * "partition_total_free_size" differs from the command-group "partition_free_size", so free
	 * size is read under a different text in each group.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_TOTAL_FREE_SIZE = "partition_total_free_size";
	
	/**
	 * "ptz_preset_v2_result" comes with child keys "address", "name_list", "counts" and three
	 * speed keys. "ptz_speed" is shared with the PTZ command speed key.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT = "ptz_preset_v2_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_ADDRESS = "address";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_NAME_LIST = "name_list";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_COUNTS = "counts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_PTZ_SPEED = "ptz_speed";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_ZOOM_SPEED = "zoom_speed";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_AUTO_SPEED = "auto_speed";

    /**
     * "wait_for_available" is also the text of GEO_OBJECT_VALUE_DEVICE_COMMAND_WAIT_FOR_AVAILABLE,
     * so the same string is used as both a key and a command value.
     */
    public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_WAIT_FOR_AVAILABLE = "wait_for_available";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIMEZONE_CHANGE_ACTION = "action_time_zone";
	/**
	 * The video orientation action is paired by name with the int values
	 * GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_* (0 to 3), not with
	 * strings.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION = "action_video_orientation";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_VIDEO_STREAM1_RESOLUTION_CHANGE_ACTION = "action_video_stream1_resolution";
	/**
	 * This and the three streaming action keys below are all "action", and they share the entry
	 * with the other six "action" keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_ACTION = "action";
	/**
	 * "type" is also the text of the HTTP request type, the playback response type and several VSM
	 * host-status type keys.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_TYPE = "type";	
	/**
	 * Has the same text as GEO_OBJECT_KEY_PLAYBACK_RESPONSE_IS_KEY_FRAME ("is_key_frame").
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_IS_KEY_FRAME = "is_key_frame";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_VIDEO_ACTION = "action";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_AUDIO_ACTION = "action";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION = "action";
	/**
	 * "year", "month" and "day" also appear as the event-info date-list keys, so a time-set
	 * command and a date-list entry use the same field names.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_YEAR = "year";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MONTH = "month";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_DAY = "day";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_HOUR = "hour";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MINUTE = "minute";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_SECOND = "second";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_DST = "dst";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_TIME_ZONE = "timezone";
	/**
	 * The text is "million_seconds". Key matching is exact, so this spelling must be used as
	 * written.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MILLIONSECONDS = "million_seconds";

	/**
	 * "read_info" and "set_query_filter_type_list" are unique texts within the VSM query group.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_READ_INFO = "read_info";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_FILTER_TYPE_LIST = "set_query_filter_type_list";

	/**
	 * The values named for this key are "alarm", "all" and "normal"
	 * (GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_*).
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE = "set_query_event_type";
	/**
	 * This is the start-time partner of
	 * GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_END_TIME. Both use the
	 * "set_vsm_server_" prefix.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_START_TIME = "set_vsm_server_start_time";	

	/**
	 * The request keys set_query_is_initial_query, set_query_limit and set_query_last_key have
	 * response-side partners: "is_initial_query" and "last_key" among the VSM event keys. Their
	 * texts differ, so a request and its reply never collide.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_IS_INITIAL_QUERY = "set_query_is_initial_query";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_LIMIT = "set_query_limit";
	/**
	 * The list form ("set_query_host_id_list") and the single form ("set_query_host_id") are
	 * separate entries.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_TARGET_HOST_ID_LIST = "set_query_host_id_list";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_TARGET_HOST_ID = "set_query_host_id";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_START_TIME = "set_query_start_time";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_LAST_KEY = "set_query_last_key";
	
	/**
	 * "status" is also the text of the MSG notification status, the VSM host status, the search
	 * extra-info status and the extra-info type value
	 * GEO_OBJECT_VALUE_SEARCH_EXTRA_INFO_TYPE_STATUS.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_CONNECT_STATUS = "status";
	public static final String GEO_OBJECT_KEY_DEVICE_CONNECT_ONLY_RAYSHARP = "only_raysharp";
	
	/**
	 * The HTTP request info keys are bare words shared with other groups ("content", "uri",
	 * "type", "ip", "port"). The request type by name takes a K_HTTP_REQUEST_TYPE value from 0 to
	 * 7.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_CONTENT = "content";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_URI = "uri";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_TYPE = "type";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_IP = "ip";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_PORT = "port";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_POST_FORM_TYPE = "post_form_type";

	/**
	 * The HTTP response keys "data", "data_size", "code", "msg", "reason", "success" and
	 * "device_id" also recur in the playback response, VSM and MSG server groups.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DATA = "data";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DATA_SIZE = "data_size";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_CODE = "code";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_MSG = "msg";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_REASON = "reason";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_SUCCESS = "success";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DEVICE_ID = "device_id";
	



    /** for vsm server **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENTS = "events";
    /**
     * "device_id" and "host_id" are shared with the HTTP response device id, the CMS device id and
     * several statistics and event host-id keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_DEVICE_ID = "device_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_ID = "host_id";

    /** for auth server **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_TOKEN = "token";
    /**
     * "access" and "user" match the verify-token access and user keys further down, so both auth
     * response shapes use the same field names.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_ACCESS = "access";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_USER = "user";


    /**
     * Both this key and GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_USER_TOKEN_ID are "id". They
     * only name different values when applied to different nested objects, since one object can
     * hold only one "id".
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_TOKEN_ID = "id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_AUTH_SERVER_USER_TOKEN_ID = "id";



    /** for fisheye param **/
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_U = "fisheye_vga_u";
    /**
     * The fisheye_* parameter keys all have unique texts. They are grouped by prefix letters (vga,
     * 5m, m1, m2, m3, m10, cur), and no units or ranges are declared for them here.
     */
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_V = "fisheye_vga_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_U = "fisheye_5m_u";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_V = "fisheye_5m_v";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_5M_LR = "fisheye_5m_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_SR = "fisheye_vga_sr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_VGA_LR = "fisheye_vga_lr";
    /**
     * The mount type and fe_type keys have no value constants in this class. Their numbers come
     * from elsewhere.
     */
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
    /**
     * The five fisheye_cur_* keys (lr, cx, cy, w, h) hold one current setting as separate entries.
     */
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_LR = "fisheye_cur_lr";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_CX = "fisheye_cur_cx";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_CY = "fisheye_cur_cy";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_W = "fisheye_cur_w";
    public final static String GEO_OBJECT_KEY_FISHEYE_PARAM_CUR_H = "fisheye_cur_h";


    /** for device info **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_USERNAME = "username";
    /**
     * "server_version" is distinct from the bare "version" keys used by the cloud camera list,
     * register info and device export.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SVR_VERSION = "server_version";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_RSSDK = "support_rssdk";
    /**
     * Stored under the text "use_replay". The GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_* and
     * _USE_RELAY_RSSDK_* ints 1 to 4 share this constant's name stem, and
     * RelayType.convertToUseRelay returns 2, 3 or 4 from among them.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_USE_RELAY_SERVER = "use_replay";
    /** for device info, VP device**/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_LIST = "vp_device_list";
    /**
     * "vp_device_list" and "vp_device_number" describe the list and its count. Each entry's fields
     * use vp_device_* texts.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICES_NUMBER = "vp_device_number";
    /**
     * The text contains "3rdparty" while the constant name uses "3RDPARTYDEVICE". Matching is by
     * text, so the string must be kept exactly.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_IS_3RDPARTYDEVICE = "vp_device_is_3rdparty_device";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_NAME = "vp_device_name";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_MODELTYPE = "vp_device_modeltype";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_MAC = "vp_device_mac";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_USERNAME = "vp_device_username";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_PASSWORD = "vp_device_password";
    /**
     * There are separate texts for internal and external web and command ports. "viewlog_port" has
     * no vp_device_ prefix, although it is grouped with these keys.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_WEB_PORT = "vp_device_web_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VIEWLOG_PORT = "viewlog_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_EXTERNAL_WEB_PORT = "vp_device_external_web_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_EXTERNAL_CMD_PORT = "vp_device_external_command_port";
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_CMD_PORT = "vp_device_command_port";
    /**
     * "vp_device_useInternal" mixes camelCase into a snake_case text. Exact matching keeps that
     * casing significant.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_DEVICE_USE_INTERNAL = "vp_device_useInternal";
    /**
     * Each vp_device_support_* key is a separate capability flag, including an "_all" variant that
     * has its own entry.
     */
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
     * The text "vp_cert_file_path" has no "device" part, unlike its vp_device_* neighbours.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_VP_CRT_FILE_PATH = "vp_cert_file_path";
    /** support video portal **/
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_VIDEO_PORTAL = "support_video_portal";

    /**
     * "device_type_query" differs from the "device_type" info key, so a query flag and a real
     * device type do not overwrite each other.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_UNSYNC_DEVICE_TYPE_QUERY = "device_type_query";
    /**
     * "uuid" is also the text of GEO_OBJECT_KEY_CLOUD_INFO_DEVICE_UUID.
     */
    public final static String GEO_OBJECT_KEY_DEVICE_INFO_UUID = "uuid";
    /**
     * The values named for this key are language-region tags such as "da-DK", "ja-JP" and "zh-TW"
     * (GEO_OBJECT_VALUE_DEVICE_LANGUAGE_*).
     */
    public final static String GEO_OBJECT_KEY_DEVICE_LANGUAGE = "device_language";




    /** for event info **/
    public final static String GEO_OBJECT_KEY_EVENT_TYPE = "event_type";
    /**
     * "posix_time" is also the text of the playback list and playback play time keys.
     */
    public final static String GEO_OBJECT_KEY_EVENT_POSIX_TIME = "posix_time";
    /**
     * "camera_number" differs from the many "camera_index" keys, so an event's camera is stored
     * apart from those entries.
     */
    public final static String GEO_OBJECT_KEY_EVENT_CAMERA_NUMBER = "camera_number";

    /** export devices info **/
    public final static String GEO_OBJECT_KEY_EXPORT_DEVICES_INFO_VERSION = "version";
    /**
     * "devices" is the export list, paired with the export "version" key declared just above.
     */
    public final static String GEO_OBJECT_KEY_EXPORT_DEVICES_INFO_DEVICES = "devices";


    /** msg server response **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_STATUS_CODE = "status_code";
    /**
     * "status_code" and "success" have the same text as the VSM server response keys at the end of
     * that group.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_SUCCESS = "success";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_DATA_ARRAY = "data_array";
    /**
     * The log type, start time and end time keys have unique texts that begin "log_".
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_TYPE = "log_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_START_TIME = "log_start_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_RESPONSE_LOG_END_TIME = "log_end_time";

    /**
     * The statistics data keys are flat names: "host_id", "pos_index", "cam_index" and time,
     * counter and transaction fields. Several are shared with VSM event and host-status keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_HOST_ID = "host_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_POS_INDEX = "pos_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_CAM_INDEX = "cam_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_START_TIME = "start_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_EVENT_TIME = "event_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_LOCAL_TIME = "local_time";
    /**
     * "counter_in" and "counter_out" differ from the host-status "counter_total_in" and
     * "counter_total_out", so per-record and total counters do not collide.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_COUNTER_IN = "counter_in";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_COUNTER_OUT = "counter_out";
    /**
     * "count" is shared with the VSM event count key, and "amount" is unique. The transaction keys
     * use these bare words.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_TRANSACTION_COUNT = "count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_STATISTICS_DATA_TRANSACTION_AMOUNT = "amount";

    /**
     * "mobile_id" is the response-side text. The request side uses "set_msg_server_mobile_id".
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_MOBILE_ID = "mobile_id";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_STATUS = "status";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_CREATE_TIME = "create_time";
    /**
     * The notification keys use short texts ("e_id", "dev_name", "h_name", "e_time", "h_type",
     * "h_id", "s_type", "e_type"). Their constant names spell the fields out, so always go through
     * the constants.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_ID = "e_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_DEVICE_NAME = "dev_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_NAME = "h_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_MESSAGE_TEXT = "message_text";
    /**
     * The UTC time is "utc_time" here but "event_time" in the VSM event group, while the local
     * time texts also differ: "e_time" here, "local_time" there.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_UTC_TIME = "utc_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_LOCAL_TIME = "e_time";
    /**
     * "dst_rollback" and "timezone_id" have the same text as the matching VSM event keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_IS_DST_ROLLBACK = "dst_rollback";
    /**
     * "i1", "i2" and "i3" are three separate device-index entries named only by digit.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX1 = "i1";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX2 = "i2";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_DEVICE_INDEX3 = "i3";

    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_TIME_ZONE_ID = "timezone_id";
    /**
     * "user_id" is also the text of the MSG and VSM device-info user-token-id keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_USER_ID = "user_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_ID = "notification_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_TYPE = "h_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_HOST_ID = "h_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_SERVICE_TYPE = "s_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_EVENT_TYPE = "e_type";
    /**
     * "object_id" is shared with GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_OBJECT_ID.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_MSG_SERVER_NOTIFICATION_OBJECT_ID = "object_id";


    /** vsm server response **/
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_HOST_ID = "host_id";
    /**
     * The VSM event keys use full-word texts ("event_id", "host_name") where the MSG notification
     * keys use short ones.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_ID = "event_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_HOST_NAME = "host_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_DEV_NAME = "dev_name";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_OBJECT_ID = "object_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_TYPE = "event_type";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_UTC_TIME = "event_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_LOCAL_TIME = "local_time";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_IS_DST_ROLLBACK = "dst_rollback";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_EVENT_TIME_ZONE_ID = "timezone_id";
    /**
     * "read" is the event read flag. Its request-side counterpart is the separate "read_info" key.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_IS_READ = "read";
    /**
     * "ex_index" and "recv_time" have unique texts within the VSM event group.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_INDEX = "ex_index";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_RECV_TIME = "recv_time";
    /**
     * "count", "msg" and "content" are shared with the statistics count and the HTTP response and
     * request keys.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_COUNT = "count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_MSG = "msg";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_CONTENT = "content";
    /**
     * Paired by name with the request key "set_query_last_key". The reply and the request use
     * different texts.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_LAST_KEY = "last_key";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_IS_INITIAL_QUERY = "is_initial_query";
    /**
     * "host_status_list" has children "host_id" and "unread_count". The overall total is the
     * separate "total_unread_count" entry.
     */
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST = "host_status_list";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_TOTAL_UNREAD_COUNT = "total_unread_count";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST_HOST_ID = "host_id";
    public final static String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_EVENT_STATUS_HOST_STATUS_LIST_UNREAD_COUNT = "unread_count";


    /** for Encrypt Key Event **/
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_CAMERA = "encrypt_key_camera";
    /**
     * The five encrypt_key_* texts describe one key event: camera, length, algorithm, value, and
     * whether the video is encrypted.
     */
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_LENGTH = "encrypt_key_length";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_ALGORITHM = "encrypt_key_algorithm";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_VALUE = "encrypt_key_value";
    public final static String GEO_OBJECT_KEY_ENCRYPT_KEY_EVENT_VIDEO_ENCRYPTED = "encrypt_key_video_encrypted";



    /**
     * "user_id" here, "X-Auth-Token" and "X-Mobile-Token" below, "ip" and "http_port" repeat texts
     * from other groups. Only the msg_*_uri and app_* keys are unique to this group.
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_USER_TOKEN_ID              = "user_id";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_BAIDU_USER_TOKEN_ID        = "baidu_user_token_id";
    /**
     * The text "X-Auth-Token" has the form of an HTTP header name, and
     * GEO_OBJECT_KEY_VSM_DEVICE_INFO_AUTH_SERVER_TOKEN_ID holds the same text.
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_AUTH_SERVER_TOKEN_ID       = "X-Auth-Token";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MESSAGE_COMMAND_URI        = "msg_message_command_uri";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_COMMAND_URI         = "msg_mobile_command_uri";
    /**
     * "X-Mobile-Token" also has header-name form. It differs from the lowercase "mobile_token"
     * keys, so the two tokens are separate entries.
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_TOKEN               = "X-Mobile-Token";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_APP_TYPE                   = "app_type";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_APP_ID                     = "app_id";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_NAME                = "mobile_name";
    /**
     * "mobile_uuid" is unique, while "mobile_name" and "mobile_model" are shared with the
     * register-info keys.
     */
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_UUID                = "mobile_uuid";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_MOBILE_MODEL               = "mobile_model";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_IP                         = "ip";
    public static final String GEO_OBJECT_KEY_MSG_DEVICE_INFO_WEBPORT                    = "http_port";

    /**
     * The ir_alarm_* keys describe one IR alarm event: camera, LED mode, IR mode and level,
     * speaker mode and level, voice type, and two durations in seconds by name.
     */
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_CAMERA                      = "ir_alarm_camera";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_LED_MODE                    = "ir_alarm_led_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_IR_MODE                     = "ir_alarm_ir_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_IR_LEVEL                    = "ir_alarm_ir_level";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_SPEAKER_MODE                = "ir_alarm_speaker_mode";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_SPEAKER_LEVEL               = "ir_alarm_speaker_level";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_VOICE_TYPE                  = "ir_alarm_voice_type";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_FLASH_SECS                  = "ir_alarm_flash_secs";
    public static final String GEO_OBJECT_KEY_IR_ALARM_EVENT_ALARM_SECS                  = "ir_alarm_alarm_secs";  

    /**
     * "io_event_input" and "io_event_output" have texts separate from the io_input_mask and
     * io_output_mask info keys.
     */
    public static final String GEO_OBJECT_KEY_IO_EVENT_INPUT                             = "io_event_input";
    public static final String GEO_OBJECT_KEY_IO_EVENT_OUTPUT                            = "io_event_output";

    /**
     * The monitor event keys carry status, an input mask, a camera mask, a mode and a toggle, each
     * under a monitor_event_* text.
     */
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_STATUS                       = "monitor_event_status";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_INPUT_MASK                   = "monitor_event_input_mask";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_CAMERA_MASK                  = "monitor_event_camera_mask";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_MODE                         = "monitor_event_mode";
    public static final String GEO_OBJECT_KEY_MONITOR_EVENT_TOGGLE                       = "monitor_event_toggle";

    /**
     * "motion_event_detected" and "motion_event_cameras" are the motion event fields.
     */
    public static final String GEO_OBJECT_KEY_MOTION_EVENT_DETECTED                      = "motion_event_detected";
    public static final String GEO_OBJECT_KEY_MOTION_EVENT_CAMERAS                       = "motion_event_cameras";

    /**
     * The PIR keys use the shorter "pir_" prefix rather than "pir_event_".
     */
    public static final String GEO_OBJECT_KEY_PIR_EVENT_CAMERA                           = "pir_camera";
    public static final String GEO_OBJECT_KEY_PIR_EVENT_TOGGLE                           = "pir_toggle";

    /**
     * "request" is the bare key under which a playback request type is stored. The
     * GEO_OBJECT_VALUE_PLAYBACK_REQUEST_* strings declared later share its name stem.
     */
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST                           = "request";
    /**
     * The download player action, speed and position keys hold playback control data under
     * download_player_* texts.
     */
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_ACTION    = "download_player_action";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_SPEED     = "download_player_speed";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_POSITION  = "download_player_position";
    /**
     * The create-play-url keys use "playback_" texts. "is_force_query_sdcard" and
     * "is_only_one_jpg" are shared with the other playback request groups.
     */
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_FILELOC   = "playback_fileloc";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_FILEPATH  = "playback_filepath";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_ID        = "playback_id";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_IS_FORCE_QUERY_SDCARD      = "is_force_query_sdcard";
    public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_CREATE_PLAY_URL_IS_ONLY_ONE_JPG  = "is_only_one_jpg";

    /**
     * The opal_* keys carry battery capacity, wifi quality, a power status string, a power status
     * mask and an overall status.
     */
    public static final String GEO_OBJECT_KEY_OPAL_BAT_CAP                               = "opal_bat_cap";
    public static final String GEO_OBJECT_KEY_OPAL_WIFI_QUALITY                          = "opal_wifi_quality";
    public static final String GEO_OBJECT_KEY_OPAL_PWR_STATUS                            = "opal_pwr_status_string";
    /**
     * By name this mask is what OPAL_PWR_STATUS.getEnumByMaskValue reduces to a single constant:
     * bit 1 for AC and bit 2 for battery.
     */
    public static final String GEO_OBJECT_KEY_OPAL_PWR_STATUS_MASK                       = "opal_pwr_status_mask";
    public static final String GEO_OBJECT_KEY_OPAL_STATUS                                = "opal_status";

    /**
     * "host_array" holds host-status entries. Each entry has "last_update_time" and lists under
     * "cameras", "modules", "cms_device", "storages" and "pos".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_ARRAY               = "host_array";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_LAST_UPDATE_TIME   = "last_update_time";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_LIST         = "cameras";
    /**
     * Camera entries reuse the bare words "index", "name" and "connected", the same texts used
     * inside module, storage and pos entries.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_INDEX        = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_NAME         = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_CONNECTED    = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_REC_STATUS   = "rec_status";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_MONITOR_ENABLED = "monitor_enabled";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_MONITOR_TYPE    = "monitor_type";
    /**
     * "counter_total_in", "counter_total_out" and "counter_start_time" are the camera's totals,
     * distinct from the per-record statistics counter keys.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_TOTAL_IN    = "counter_total_in";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_TOTAL_OUT   = "counter_total_out";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_COUNTER_START_TIME   = "counter_start_time";
    /**
     * "recycle_keepday" appears in both camera and storage entries.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CAMERA_RECYCLE_KEEPDAY     = "recycle_keepday";
    /**
     * Module entries have "input" and "output" sublists whose items again use "name" and "index".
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
    /**
     * A CMS device entry reuses "device_id", "name", "connected" and "type".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE          = "cms_device";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_ID       = "device_id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_NAME     = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_CONNECTED = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_CMS_DEVICE_TYPE      = "type";
    /**
     * Storage entries carry a "drives" list. Drive sizes use the texts "free_size_kb" and
     * "total_size_kb", and the recycle threshold is "recycle_threshold_kb".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE              = "storages";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_INDEX        = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_NAME         = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES       = "drives";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_CONNECTED  = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_FULL       = "drive_full";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_FREE_SIZE   = "free_size_kb";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_TOTAL_SIZE  = "total_size_kb";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_PATH         = "path";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_DRIVES_TYPE         = "type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_ENABLED    = "recycle_enabled";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_KEEPDAY    = "recycle_keepday";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_STORAGE_RECYCLE_THRESHOLD  = "recycle_threshold_kb";
    /**
     * Pos entries add transaction start time, amount and count, plus "map_cam_index", to the
     * shared "index", "name" and "connected" fields.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS                         = "pos";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_INDEX                   = "index";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_NAME                    = "name";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_CONNECTED              = "connected";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_START_TIME       = "trans_start_time";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_AMOUNT           = "trans_amount";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_TRANS_COUNT            = "trans_count";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS_POS_MAP_CAM_INDEX          = "map_cam_index";

    /**
     * "host_type" is also the text of the product-id-list host type and the cloud-center host type
     * keys. The int codes 2 to 4 for it are the
     * GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_* values.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TYPE               = "host_type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LIST               = "host_list";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_NAME               = "host_name";
    /**
     * "online" and "status" are separate host fields, and "status" is shared with other groups.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_ONLINE             = "online";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_STATUS             = "status";

    /**
     * "TimeZoneInfo" is PascalCase among snake_case keys. Its children are "timezone_iana_id", an
     * IANA time-zone identifier by name, and "timezone_name".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO             = "TimeZoneInfo";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO_TIME_IANA_ID        = "timezone_iana_id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_TIME_ZONE_INFO_TIME_ZONE_NAME      = "timezone_name";

    /**
     * "license_info" nests "p1_access_scope", "p1_expire_time" and "p1_param". The last of these
     * nests "video_duration_sec".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO                    = "license_info";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_ACCESS_SCOPE    = "p1_access_scope";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_EXPIRE_TIME     = "p1_expire_time";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_PARAM            = "p1_param";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_LICENSE_INFO_P1_PARAM_VIDEO_DURATION_SEC = "video_duration_sec";

    /**
     * "verify_response" nests "receipt". The send-receipt request keys declared later use
     * set_receipt_* texts.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_VERIFY_RESPONSE  = "verify_response";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_HOST_VERIFY_RESPONSE_RECEIPT  = "receipt";

    /**
     * "product_id_list_all" entries pair "host_type" with "product_id_list".
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL  = "product_id_list_all";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL_HOST_TYPE  = "host_type";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_PRODUCT_ID_LIST_ALL_PRODUCT_ID_LIST  = "product_id_list";

    /**
     * "token_info" nests "access", then "token" with "id" and "expires", and "user" with "id" and
     * "name". The same texts as the auth-server response keys are reused at each level.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO                      = "token_info";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS              = "access";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN        = "token";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN_ID     = "id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_TOKEN_EXPIRED_TIME     = "expires";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER        = "user";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER_ID     = "id";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_VERIFY_AUTH_TOKEN_AUTHKEN_INFO_ACCESS_USER_NAME    = "name";


    /**
     * "service_id" is unique in this class.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_SERVICE_ID  = "service_id";


    /**
     * The same "success" and "status_code" texts as the MSG server response keys.
     */
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_RESPONSE_SUCCESS       = "success";
    public static final String GEO_OBJECT_KEY_HTTP_RESPONSE_INFO_VSM_SERVER_RESPONSE_STATUS_CODE   = "status_code";

/*
 * Key and value constants used in GeoLib objects: playback requests and responses, query,
 * search, stream, user counts, video, VSM device info and device commands.
 */

	public static final String GEO_OBJECT_PLAYBACK_REQUEST_SAVE_MP4_PATH = "save_mp4_path";
	/*
	值類型 : string
	描述 : 要存MP4影片的路徑
	*/

	public static final int GEO_OBJECT_VALUE_AUDIO_BC_CONNECT_OK = 10;
	/**
	 * With GEO_OBJECT_VALUE_AUDIO_BC_CONNECT_OK, this gives the two ints 10 and 11. By name they
	 * are values for the integer "audio_backchannel_status" key.
	 */
	public static final int GEO_OBJECT_VALUE_AUDIO_BC_CONNECT_FAIL = 11;

	/**
	 * These ints run 4, 3, 2 in declaration order and match the codes of
	 * GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE, whose getType() returns 2, 3 and 4 for the same
	 * names.
	 */
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_ACCESS_CONTROL = 4;
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_RECORDING_SERVER = 3;
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_VMS = 2;

	// root not exist, must have child
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO = "date_info";
	/**
	 * The date_info children are "file_based", "msg_id", "total_count" and "list". Each "list"
	 * item uses the file, time and DST keys that follow.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_FILE_BASED = "file_based";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_MSG_ID = "msg_id";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_TOTALCOUNT = "total_count";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST = "list";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_FILE_PATH = "file_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_FILE_LOC = "file_loc";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_START_TIME = "start_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_END_TIME = "end_time";
	/**
	 * "dst_time" and "is_dst_rollback_time" are separate entries within one list item.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_DST_TIME = "dst_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_IS_DST_ROLLBACL_TIME = "is_dst_rollback_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_PREVIEW_IMAGE_URL = "preview_image_url";	//optional

	/**
	 * The playback request flags have distinct texts, except "is_force_query_sdcard",
	 * "is_dst_rollback_event" and "is_need_time_conversion", which recur in other playback groups.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_USE_HARDWARE_ACCELERATION = "is_use_hardware_acceleration";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_TEMP_FILE_PATH = "temp_file_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_FORCE_QUERY_SDCARD = "is_force_query_sdcard";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_QUERY_BY_URL = "query_by_url";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_DST_ROLLBACK_EVENT = "is_dst_rollback_event";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_NEED_TIME_CONVERSION = "is_need_time_conversion";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_DETECT_AUTO_PLAY_NEXT_EVENT = "is_detect_auto_play_next_event";

	/**
	 * "request_query_id" is also the text of GEO_OBJECT_KEY_PLAYBACK_RESPONSE_QUERY_ID, so a reply
	 * carries its id under the same entry name as the request.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_QUERY_ID = "request_query_id";

	/**
	 * The playback list request uses "camera_index", "posix_time", "start_index",
	 * "end_posix_time", "limit" and two flags. The first two are shared with other groups.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_CAMERA_INDEX = "camera_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_POSIX_TIME = "posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_START_INDEX = "start_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_END_POSIX_TIME = "end_posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_IS_FORCE_QUERY_SDCARD = "is_force_query_sdcard";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_LIMIT = "limit";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_IS_ONLY_QUERY_HOUR_COUNT = "is_only_query_hour_count";

	/**
	 * The play request's camera and time keys reuse "camera_index" and "posix_time".
	 * "time_base_posix_time" and "expected_secs" are unique.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_PLAY_CAMERA_INDEX = "camera_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_TYPE = "download_player_type";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_USE_STREAM = "use_stream";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_BY_RTSP_URL = "by_rtsp_url";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAY_POSIX_TIME = "posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAY_TIME_BASE_POSIX_TIME = "time_base_posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAY_EXPECTED_SECS = "expected_secs";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_OUTPUT_RAWDATA = "is_output_rawdata";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_PLAY_IS_ONLY_ONE_JPG = "is_only_one_jpg";

	/**
	 * The heatmap camera, time and path keys use heatmap_* texts. The DST-rollback and
	 * time-conversion flags share their texts with the playback flags.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_CAMERA_INDEX = "heatmap_camera_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_START_POSIX_TIME = "heatmap_start_posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_END_POSIX_TIME = "heatmap_end_posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_IS_DST_ROLLBACK_EVENT = "is_dst_rollback_event";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_BMP_PATH = "heatmap_bmp_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_IS_NEED_TIME_CONVERSION = "is_need_time_conversion";


	/**
	 * The event-date request reuses "camera_index" like five other keys.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_EVENT_DATE_CAMERA_INDEX = "camera_index";

	/**
	 * "stream_query_id" differs from "request_query_id", so a stream id and a request id can
	 * coexist.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_STREAM_QUERY_ID = "stream_query_id";

	/**
	 * The stream response keys use stream_* texts. The event types they carry are the
	 * GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_* strings declared later.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_EVENT_TYPE = "stream_event_type";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_STOP = "stream_stop";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_NEW_TOTAL_FRMAE = "stream_new_total_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_SPEED = "stream_speed";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_PROGRESS = "stream_progress";

	/**
	 * The muxer keys report start, video codec, audio codec and MP4 status. By name the status
	 * takes MUXER_MP4_STATUS codes 0 to 3.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_START = "stream_muxer_start";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_VIDEO_CODEC = "stream_muxer_video_codec";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_AUDIO_CODEC = "stream_muxer_audio_codec";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_MP4_STATUS = "stream_muxer_mp4_status";

	////////////////////////
	// More Query Flags
	///////////////////////
	public static final String GEO_OBJECT_KEY_QUERY_MORE_QUERY_FLAGS = "more_query_flags";
	/**
	 * By name, GEO_OBJECT_VALUE_RS_DEVICE_HW_PLAYBACK_ON (0x0A, which is 10) is the int value for
	 * this key. Its text "hw_device_playback_status" is unique.
	 */
	public static final String GEO_OBJECT_KEY_RS_DEVICE_HW_PLAYBACK_STATUS = "hw_device_playback_status";
	/**
	 * "query_command_version" is unique and sits among the more-query-flag keys.
	 */
	public static final String GEO_OBJECT_KEY_QUERY_COMMAND_VERSION = "query_command_version";
	/**
	 * The set_smb_* keys are the request fields for GEO_QUERY_MORE_QUERY_FLAGS SET_SMB_SETTING
	 * (0x0010) by name. They have their own texts, apart from the smb_setting_* info keys.
	 */
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_ENABLE = "set_smb_enable";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_HOSTNAME = "set_smb_hostname";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_USERNAME = "set_smb_username";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_PASSWORD = "set_smb_password";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_PATH = "set_smb_path";
	/**
	 * The smb_path_hosts_* request keys go with SMB_PATH_HOSTS (0x0004) by name and carry their
	 * own credentials.
	 */
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_HOSTNAME = "smb_path_hosts_hostname";
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_USERNAME = "smb_path_hosts_username";
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_PASSWORD = "smb_path_hosts_password";

	/**
	 * The video event keys use video_event_* texts except "connection_lost", which has no prefix.
	 */
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_EVENT_CAMERA = "video_event_camera";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_VIDEO_RESUME = "video_event_video_resume";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_VIDEO_LOST_STATUS = "video_event_video_lost_status";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_CONNECTION_LOST = "connection_lost";

	/**
	 * Each user-count event has one key per count kind: live, playback, center v2 and vital sign
	 * monitor.
	 */
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_LIVE = "user_counts_event_live";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_PLAYBACK = "user_counts_event_playback";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_CENTER_V2 = "user_counts_event_center_v2";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_VITAL_SIGN_MONITOR = "user_counts_event_vital_sign_monitor";


	///////////////////////////////////
	// Supported query request types
	///////////////////////////////////

	public static final String GEO_OBJECT_KEY_SEARCH_TYPE = "search_type";
	/**
	 * The search keys reuse "ip", "port", "username", "password", "mac" and "status". The search
	 * type ints are -1 to 2 (GEO_OBJECT_VALUE_SEARCH_TYPE_*).
	 */
	public static final String GEO_OBJECT_KEY_SEARCH_SOURCE_IP = "ip";
	public static final String GEO_OBJECT_KEY_SEARCH_SOURCE_PORT = "port";

	public static final String GEO_OBJECT_KEY_SEARCH_USERNAME = "username";
	public static final String GEO_OBJECT_KEY_SEARCH_PASSWORD = "password";

	/**
	 * By name "info_type" takes "preview_image" or "status"
	 * (GEO_OBJECT_VALUE_SEARCH_EXTRA_INFO_TYPE_*). The second of these is the same text as
	 * GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_STATUS.
	 */
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_TYPE = "info_type";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_PREVIEW_IMAGE_PATH = "image_path";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_STATUS = "status";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_MAC_ADDRESS = "mac";

	/**
	 * "network_info" and "event_info" are also the texts of the playback response type values with
	 * the same names, so each string serves as both a key and a type value.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_NETWORK_INFO = "network_info";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO = "event_info";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_NETWORK_EVENT_INFO = "network_event_info";

	/**
	 * "total_frame" differs from the stream key "stream_new_total_frame".
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TOTAL_FRAME = "total_frame";

	/**
	 * These four values are strings: "stop" and "start" for config_streaming_video, "no" and "yes"
	 * for config_process_video_stream.
	 */
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_STREAMING_VIDEO_STOP = "stop";
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_STREAMING_VIDEO_START = "start";
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_PROCESS_VIDEO_STREAM_NO = "no";
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_PROCESS_VIDEO_STREAM_YES = "yes";

	/**
	 * The alarm LED values are the plain strings "on" and "off", the same texts as many other
	 * on/off values.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION_OFF = "off";

	/**
	 * The auth server results are strings, not ints, even though the result key's comment gives
	 * its type as integer.
	 */
	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_CONNECT_OK = "auth_server_connect_ok";
	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_CONNECT_FAIL = "auth_server_connect_fail";
	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_LOGIN_FAIL = "auth_server_login_fail";

	/**
	 * The command values "get_auth_token" and "change_ip" are unique texts.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_AUTH_SERVER_GET_TOKEN = "get_auth_token";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_IP = "change_ip";

	/**
	 * "change_camera_index" is the command value for the "camera_index" command key, by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_CAMERA_INDEX = "change_camera_index";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_DEVICE_NAME = "change_device_name";

	/**
	 * "process_video_stream" is the behavior value. Its action takes "yes" or "no" from the two
	 * constants that follow.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM = "process_video_stream";

	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION_YES = "yes";
	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION_NO = "no";

	// root not exist, must have child
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_BASED = "file_based";		//file_based該key會出現兩次, 因為off topic(date_info-->file_based也有)所以做統整
	/**
	 * "file_url" is unique, while "file_loc" is shared with the date-info list item key.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_URL = "file_url";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_LOC = "file_loc";
	/**
	 * The input file path and input start time have texts distinct from the request keys
	 * "playback_filepath" and "posix_time".
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_INPUT_FILEPATH = "input_file_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_INPUT_START_TIME = "input_start_time";
	/**
	 * The text "is_only_get_preview_image" differs from the renew-URL key "is_preview_image".
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_IS_PREVIEW_IMAGE = "is_only_get_preview_image";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_LIST_VIDEO_LENGTH_SEC = "video_length_sec";

	/**
	 * "date_list" items use "year", "month" and "day", the same texts as the time-set command
	 * keys.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST = "date_list";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_YEAR = "year";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_MONTH = "month";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_DAY = "day";

	/**
	 * These response keys are bare words ("type", "is_key_frame", "current_frame", "reason",
	 * "code") shared with other groups. "request_query_id" matches the request key.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_QUERY_ID = "request_query_id";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TYPE = "type";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_IS_KEY_FRAME = "is_key_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_CURRENT_FRAME = "current_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_REASON = "reason";
	/**
	 * By name this holds an int code that conversion_playbackResponseCode maps to
	 * GEO_PLAYBACK_RESPONSE_CODE.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_CODE = "code";

	/**
	 * "video_setting_cameras" has one entry per video setting event. The privacy and text-overlap
	 * keys below are separate fields.
	 */
	public static final String GEO_OBJECT_KEY_VIDEO_SETTING_EVENT_CAMERAS = "video_setting_cameras";

	/**
	 * The privacy mask is given by four edge keys. No units or ranges are declared for them here.
	 */
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_BOTTOM = "privacy_bottom";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_TOP = "privacy_top";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_LEFT = "privacy_left";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_RIGHT = "privacy_right";

	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_LEFT = "textoverlap_left";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_RIGHT = "textoverlap_right";
	/**
	 * Unlike its four edge siblings, "textoverlap_text" holds the overlay text.
	 */
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_TEXT = "textoverlap_text";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_TOP = "textoverlap_top";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_BOTTOM = "textoverlap_bottom";

	/**
	 * The stream codec event keys carry type, stream and camera. By name the type fits
	 * GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.
	 */
	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_TYPE = "stream_codec_type";
	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_STREAM = "stream_codec_stream";
	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_CAMERA = "stream_codec_camera";

	public static final String GEO_OBJECT_KEY_STREAM_PLAYER_PARAM_OUTPUT_RAWDATA_OPEN = "param_opt_raw_data";
	/**
	 * The text is "param_time_base_mechansim". Matching is exact, so this spelling must be used.
	 */
	public static final String GEO_OBJECT_KEY_STREAM_PLAYER_PARAM_TIME_BASE_MECHANISM = "param_time_base_mechansim";

	/**
	 * "X-Auth-Token", "user_id", "ip" and "http_port" are shared with the MSG device-info keys.
	 * "vsm_device_uri" and the three flags below are unique.
	 */
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_AUTH_SERVER_TOKEN_ID  = "X-Auth-Token";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_USER_TOKEN_ID  = "user_id";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_IP = "ip";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_WEBPORT = "http_port";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_URI = "vsm_device_uri";
	/**
	 * The text is "is_use_stage_server", which differs from the "STAGING" in the constant name, so
	 * always use the constant.
	 */
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_IS_USE_STAGING_SERVER = "is_use_stage_server";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_WITH_HOST_STATUS = "with_host_status";
	/**
	 * "filter_host_type" by name takes the host-type codes 2 to 4.
	 */
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_FILTER_HOST_TYPE = "filter_host_type";

// String constants that name device commands, their actions, modes and status values.

	// Value
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_STATUS_ON = "1";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_STATUS_OFF = "0";

	/**
	 * "search_nas_start" and "search_nas_stop" are the action values, and "search_nas" is the
	 * command value.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_NAS_START_SEARCH = "search_nas_start";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_NAS_STOP_SEARCH = "search_nas_stop";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SEARCH_NAS = "search_nas";
	
	/**
	 * "set_alarm_speaker" has the same text as the device-info key
	 * GEO_OBJECT_KEY_DEVICE_INFO_SET_ALARM_SPEAKER. Its actions are "on" and "off".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_NAS = "set_nas";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER = "set_alarm_speaker";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_ALARM_SPEAKER_ACTION_OFF = "off";
	/**
	 * "ptz" is the command value, and "yes"/"no" decide auto stop.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ = "ptz";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_AUTO_STOP_YES = "yes";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_AUTO_STOP_NO = "no";
	/**
	 * The movement values cover four directions, four diagonals and two stop values, one for pan
	 * and one for tilt. Each is a lowercase string with words joined by underscores.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP = "up";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN = "down";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_LEFT = "left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_RIGHT = "right";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP_LEFT = "up_left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_UP_RIGHT = "up_right";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN_LEFT = "down_left";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_DOWN_RIGHT = "down_right";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_PAN = "stop_pan";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_TILT = "stop_tilt";
	/**
	 * Zoom and focus each have in, out and stop values. "auto_focus_on" and "stop_slope" have no
	 * opposite value in this class.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_ZOOM_IN = "zoom_in";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_ZOOM_OUT = "zoom_out";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_ZOOM = "stop_zoom";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_FOCUS_IN = "focus_in";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_FOCUS_OUT = "focus_out";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_FOCUS = "stop_focus";
	/**
	 * "home", "preset_set" and "preset_go" go with the "preset_value" key by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_HOME = "home";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_PRESET_SET = "preset_set";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_PRESET_GO = "preset_go";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_AUTO_FOCUS_ON = "auto_focus_on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_PTZ_COMMAND_STOP_SLOPE = "stop_slope";
	/**
	 * "send_audio" is the command value, and "start"/"stop" are its actions under the shared
	 * "action" key.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO = "send_audio";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION_START = "start";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ENABLE_SEND_AUDIO_ACTION_STOP = "stop";
	/**
	 * "io_output" is the IO command value. The IO_NO_* strings are "1" to "16", so pin 10 is the
	 * two-character string "10".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO = "io_output";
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
	/**
	 * "io_detail" and "io_detail_info" are separate command values, each with its own text.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_DETAIL = "io_detail";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_DETAIL_INFO = "io_detail_info";
	

	/**
	 * MODULE_NO_1 to _9 are the strings "1" to "9". They have the same texts as IO_NO_1 to
	 * IO_NO_9.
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
	/**
	 * "set_io_pin_name" goes with the io_pin_* info keys by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IO_SET_PIN_NAME = "set_io_pin_name";
	/**
	 * "get_hdd_info" is the command value that goes with the hdd_info keys by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_HDD_INFO = "get_hdd_info";
	/**
	 * "enable_av_buffering" takes "enable" or "disable" under the shared "action" key.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING = "enable_av_buffering";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING_ENABLE = "enable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_AV_BUFFERING_DISABLE = "disable";

	/**
	 * "monitoring" is the command value. "monitoring_enable", "monitoring_disable" and
	 * "monitoring_get_status" go under "monitoring_command".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING = "monitoring";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_ENABLE = "monitoring_enable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_DISABLE = "monitoring_disable";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITORING_GET_STATUS = "monitoring_get_status";
	/**
	 * The monitor, IR LED and mobile-notify change actions all use the same "on"/"off" texts.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITOR_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MONITOR_CHANGE_ACTION_OFF = "off";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IR_LED_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_IR_LED_CHANGE_ACTION_OFF = "off";
	
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CHANGE_ACTION_OFF = "off";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MOBILE_NOTIFY_CONFIG_MOBILE_ENABLE_OFF = "off";
	/**
	 * The disk type strings are "sd_card", "samba_drive" and "hard_drive". By name they fit the
	 * "disk_type" key.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_SD_CARD = "sd_card";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_SMB = "samba_drive";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_HDD_TYPE_HARD_DRIVE = "hard_drive";
	/**
	 * The event type values are "alarm", "all" and "normal".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_ALARM = "alarm";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_ALL = "all";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE_NORMAL = "normal";
	/**
	 * The set_receipt_* texts are written as values here, though their names read like request
	 * fields. The sandbox flag "set_receipt_use_sandbox" is declared later.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_ORIGINAL_DATA = "set_receipt_original_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_DATA = "set_receipt_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_MOBILE_TYPE = "set_receipt_mobile_type";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_PRODUCT_ID = "set_receipt_product_id";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_HOST_ID = "set_receipt_host_id";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_APP_BUNDLE_ID = "set_receipt_app_bundle_id";
	/**
	 * "set_email" takes "on" or "off". "get_status" has the same text as GET_CV2_STATUS.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL = "set_email";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_EMAIL_OFF = "off";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_EMAIL_STATUS = "get_status";

	/**
	 * The MSG server command values use long descriptive texts ending in "_msg_server" or
	 * "_to_msg_server".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_NOTIFICATION_INFO = "get_notification_info_from_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_NOTIFICATION_UNREAD_INFO = "get_notification_unread_info_from_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_REGISTER_MOBILEDEVICE = "register_mobile_device_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_UNREGISTER_MOBILEDEVICE = "unregister_mobile_device_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_UPDATE_MOBILEDEVICE_STATUS = "update_mobile_device_status_to_msg_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_GET_MOBILEDEVICE_INFO = "get_mobile_device_info_from_msg_server";
	/**
	 * The mobile status values are "1" logged in, "0" logged out and "2" quiet, all strings.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_LOGGED_IN = "1";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_LOGGED_OUT = "0";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_MOBILE_STATUS_QUIET = "2";
	
	/**
	 * "get_status" is shared with the e-mail status value. "set_CV2" mixes case, and "on"/"off"
	 * are the actions.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_GET_CV2_STATUS = "get_status";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2 = "set_CV2";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_CV2_OFF = "off";

	
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_LIST_GTOKEN = "cloudcam_list_by_google_token";
	/**
	 * The firmware command values are "get_fw_version", "update_fw" and "get_update_fw_progress".
	 * OTA_STATUS holds the int status codes by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_FW_VERSION = "get_fw_version";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_UPDATE_FW = "update_fw";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_UPDATE_FW_PROGRESS = "get_update_fw_progress";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_PICTURE_CATCH_URL = "get_picture_catch_url";
	/**
	 * "query_statistics_data" goes with the statistics keys. Its type is one of the four pos
	 * counter or transaction values, per day or hour.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_MSG_SERVER_QUERY_STATISTICS_DATA = "query_statistics_data";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_REQUEST_GET_DATA_CLOUDCAM_SNAPSHOT_URL = "get_cloudcam_snapshot_url";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY = "set_query_statistics_type_pos_counter_log_day";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR = "set_query_statistics_type_pos_counter_log_hour";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY = "set_query_statistics_type_pos_trans_log_day";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_MSG_SERVER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR = "set_query_statistics_type_pos_trans_log_hour";

	/**
	 * The two group-list values differ only in the "_by_google_token" suffix.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GROUP_LIST_BY_GOOGLE_TOKEN = "cloudcam_get_group_list_by_google_token";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GROUP_LIST = "cloudcam_get_group_list";

	/**
	 * "remove_camera" goes with the "mac" key and the removal credential keys by name.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REMOVE_CAMERA = "remove_camera"; 			// for remove the camera

	/**
	 * "set_cloudcam_config", "query_cloudcam_config", "cloudcam_config" and
	 * "modify_cloudcam_config" are four different command values.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_SET_CONFIG_INFO = "set_cloudcam_config";			// for cloudcam config to server
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_QUERY_CONFIG_INFO = "query_cloudcam_config";		// for get cloudcam config

	/**
	 * "renew_cloudcam_rpb_url" goes with the three renew keys: preview image, old URL and force
	 * query.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_REQUEST_GET_DATA_RENEW_CLOUDCAM_RPB_URL = "renew_cloudcam_rpb_url";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_RELAY_SERVER = "cloudcam_relay_server";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_CAMERA_LIST = "cloudcam_camera_list"; 			// for get camera list
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_WIFI_SETUP = "cloudcam_wifi_setup"; 				// for cloudcam wifi setup
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_CONFIG_INFO = "cloudcam_config"; 					// for get cloudcam config info
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_MODIFY_CONFIG_INFO = "modify_cloudcam_config"; 		// for modify cloudcam config info
	/**
	 * "register_mygvcloud_account" pairs with the gv_* keys. The replies use
	 * REGISTER_ACCOUNT_MSG_ID codes.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_MYGVCLOUD_ACCOUNT_ACTION = "register_mygvcloud_account"; 		// for register the account to mygvcloud
	/*** MYGVCLOUD DEFINE PARAM ****/
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_EN = "EN";
	/**
	 * The language values are "EN", "TC" and "JPN": uppercase and of mixed length, unlike the
	 * language-region tags further down.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_TC = "TC";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_REGISTER_PARAM_MYGVCLOUD_LANG_JPN = "JPN";

	/**
	 * The command texts here do not share a prefix, so each must be matched exactly.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_GET_BATTERY_WIFI = "cloudcam_list_get_battery_wifi"; 		// for get battery and wifi info
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_ONLINE_STATUS = "get_cloudcam_status"; 					// for get online status
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_USERNAME_PASSWORD = "change_username_password"; 			// for modify username password
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CLOUDCAM_MOBILE_NOITIFY_REGISTER_MANAGER = "mobile_notify_register_manager"; 	// for mobile notify register manager

/*
 * Device connection, video codec and playback-related constants, and the helper
 * methods that convert integer codes into their matching enum values.
 */


    //
    // GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TYPE
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_NETWORK_INFO = "network_info";
    /**
     * These response type values share text with keys: "network_info", "event_info" and
     * "date_info" also appear as key constants.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_CLOSE_INFO = "close_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_PLAY_INFO = "play_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_DATE_INFO = "date_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_EVENT_INFO = "event_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_HEATMAP_INFO = "heatmap_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_PLAY_AUDIO_INFO = "play_audio_info";

    /**
     * "snvr_full" is a response type value with no matching key constant.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_SNVR_FULL = "snvr_full";


    //
    // GEO_OBJECT_VALUE_DEVICE_GENERAL
    //
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_TIME_SYNC = "time_sync";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_WAIT_FOR_AVAILABLE = "wait_for_available";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_AUDIO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO = "streaming_audio";
    /**
     * The audio, two-way audio and video streaming commands all use "start"/"stop" under the
     * shared "action" key.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_TWO_WAY_AUDIO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO = "streaming_two_way_audio";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_VIDEO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO = "streaming_video";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_  (_video_change - change video set)
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_CHANGE_ONLY_PROCESS_KEY_FRAME = "streaming_video_change_only_process_key_frame";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_OUTPUT_  (_video_change - change video set)
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE = "streaming_video_output_change";
    /**
     * The output change types are "rawdata", "vda_2vuy", "yuv" and "mediacodec_yuv". "rawdata" has
     * no underscore, unlike the playback output value "raw_data".
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_RAWDATA = "rawdata";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_VDA_2VUY = "vda_2vuy";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_YUV = "yuv";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_MEDIACODEC_YUV = "mediacodec_yuv";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_ORIENTATION_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE = "streaming_change";
    /**
     * The orientation codes are ints 0 to 3. HORIZ_FLIP (0x01) | VERTI_FLIP (0x02) equals 0x03,
     * the ROTAION_180 code, and flipping both ways is the same image as a 180-degree rotation.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_NORMAL = 0x00;
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_HORIZ_FLIP = 0x01;   // Flips the video image left-to-right
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_VERTI_FLIP = 0x02;   // Flips the video image upside-down.
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_ROTAION_180 = 0x03;    // Rotates the video image 180 degree

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_PROFILE_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE_ACTION_1 = "stream1";
    /**
     * "stream1" and "stream2" are the streaming change actions. The resolution action key names
     * only stream 1.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE_ACTION_2 = "stream2";

    // GEO_OBJECT_VALUE_DEVICE_VSM_SERVER_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_HOST_LIST = "get_host_list_from_vsm_server";
    /**
     * The VSM command values mostly end in "_from_vsm_server". The notification status ones do
     * not, so match them exactly.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_HOST_STATUS = "get_host_status_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_CAMERA_LIST = "get_camera_list_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_NOTIFICATION_STATUS = "get_notification_status";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_UPDATE_NOTIFICATION_STATUS = "update_notification_status";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_PURCAHSEABLE_PRODUCT_INFO = "get_purchaseable_product_info_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_SEND_RECEIPT_DATA = "send_receipt_data_to_vsm_server";
    /**
     * "set_receipt_use_sandbox" sits with the other set_receipt_* values.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_USE_SANDBOX = "set_receipt_use_sandbox";

    /**
     * "set_verify_authtoken_id" pairs with the verify command value below. The reply nests under
     * "token_info".
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_VERIFY_AUTHTOKEN_TOKENID = "set_verify_authtoken_id";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_VERIFY_AUTHTOKEN_INFO = "verify_authtoken_info_from_vsm_server";
    /**
     * The event list and event count queries use different window keys: set_query_* for the list
     * and set_vsm_server_* for the count, by name.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_QUERY_EVENT_LIST = "query_event_list_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_QUERY_EVENT_COUNT = "query_event_count_from_vsm_server";

    //
    // GEO_OBJECT_VALUE_DEVICE_INFO  // general
    //
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_TIME = 0x00;
    /**
     * 0x05DC = 1500.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_1500_MS = 0x05DC;

    /**
     * The relay codes are 1 to 4. RelayType.convertToUseRelay returns 3, 2 or 4 and never 1.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_CLOUD_CAM = 0x01;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_CLOUD_CENTER = 0x02;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_ONLY = 0x03;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_RSSDK_P2P_TUTK = 0x04;

    /**
     * The ODM codes are 0 to 4. ConnectionProtocolType.convertToGeoObjectKey also covers 0 to 4
     * but in a different declaration order.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_ODM_NONE = 0x00;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_ODM_ONVIF = 0x01;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_ODM_QUAROTOR = 0x02;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_ODM_UBRAND = 0x03;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_ODM_RAYSHARP = 0x04;

    //
    // GEO_OBJECT_VALUE_DEVICE_LANGUAGE_
    //
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_DA_DNK = "da-DK";
    /**
     * The language tags are in language-region form, with the language in lowercase and the region
     * in uppercase.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ES_ESP = "es-ES";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_JA_JPN = "ja-JP";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ZH_CN = "zh-CN";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ZH_TW = "zh-TW";


    /**
     * The codes 0 to 3 equal the constants' ordinals. conversion_device_connect_result still
     * matches them with an explicit switch, not by ordinal.
     */
    public enum GEO_DEVICE_CONNECTION_RESULT {
        K_GEO_DEVICE_CONNECTION_RESULT_OK(0),
        K_GEO_DEVICE_CONNECTION_RESULT_FAIL(1),
        K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD(2),
        K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER(3),
        ;

        /**
         * Not final, but with no setter, so the code set by the constructor stays fixed.
         */
        private int value;

        private GEO_DEVICE_CONNECTION_RESULT(int value) {
            this.value = value;
        }

        /**
         * Returns the numeric code. For
         * GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER that is 3.
         */
        public int value() {
            return value;
        }
    }

    // codec
    public enum GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE {
        /**
         * The codes 0 to 4 equal the ordinals. conversion_videoSourceCodecType maps each code
         * back.
         */
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_ERR(0x00),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H264(0x01),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MJPG(0x02),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MP4(0x03),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H265(0x04),
        ;

        private int value;

        private GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }


    //
    // GEO_OBJECT_VALUE_SEARCH_
    //
    public static final String GEO_OBJECT_VALUE_SEARCH_EXTRA_INFO_TYPE_PREVIEW_IMAGE = "preview_image";
    /**
     * These extra-info type values have the same texts as the "image_path" sibling key's group
     * labels. "status" is also a key text.
     */
    public static final String GEO_OBJECT_VALUE_SEARCH_EXTRA_INFO_TYPE_STATUS = "status";

    /**
     * The search types are -1 unknown, then 0, 1 and 2. They are ints, unlike most values here,
     * which are strings.
     */
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_UNKNOWN = -1;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_GEOUPNP = 0;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_ONVIF_ALL = 1;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_GEOUPNP_ODM = 2;

    /**
     * The default command port is 10000.
     */
    public static final int GEO_OBJECT_VALUE_SEARCH_DEFAULT_CMD_PORT = 10000;

    //
    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_CONTENT_ // general playback response
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_NETWORK_RS_DEVICE_PLAYBACK = "rs_device_playback";
    /**
     * "hw_device_playback" is a stream event value. The key "hw_device_playback_status" is
     * separate.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DEVICE_PLAYBACK = "hw_device_playback";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DOWNLOAD_OVER = "download_over";

    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_AV_STREAM_EVENT_
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_NEW_TOTAL_FRAME_INFO = "new_total_frame_info";
    /**
     * The stream event values use "_info" suffixes for total frame, speed, stop, status and
     * progress. "stream_audio_aac_not_support" stands apart.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_SPEED_INFO = "speed_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_STOP_INFO = "stop_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_STATUS_INFO = "status_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_PROGRESS_INFO = "progress_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_AUDIO_AAC_NOT_SUPPORT = "stream_audio_aac_not_support";

    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STREAM_EVENT_
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_CODEC_INFO = "codec_info";
    /**
     * "codec_info", "muxer_info" and "set_url_to_ffmpeg_error" are the stream event values for
     * codec and muxer reports.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_MUXER_INFO = "muxer_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_SET_URL_TO_FFMPEG_ERROR = "set_url_to_ffmpeg_error";

    //
    // GEO_OBJECT_VALUE_PLAYBACK_REQUEST_ //     (playback request)
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_PLAYBACK_LIST = "playback_list";
    /**
     * "playback_list", "event_date" and "playback_get_heatmap_bmp" are the query-style request
     * values.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_EVENT_DATE = "event_date";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_HEATMAP_DATA = "playback_get_heatmap_bmp";

    /**
     * The play, close and audio open/close request values mostly start with "playback_".
     * "close_playback" does not.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_PLAY = "playback_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CLOSE = "close_playback";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CLOSE_AUDIO = "playback_close_audio";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OPEN_AUDIO = "playback_open_audio";

    /**
     * Each control value starts with "playback_control_". The position and speed values go with
     * the download player position and speed keys by name.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_REPLAY = "playback_control_replay";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_PRE_FRAME = "playback_control_pre_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_NEXT_FRAME = "playback_control_next_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_PAUSE = "playback_control_pause";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_RESUME = "playback_control_resume";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_POSITION = "playback_control_position";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_STOP = "playback_control_stop";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_SPEED = "playback_control_speed";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_ACTION = "playback_control_action";

    /**
     * The output values are "yuv_data" and "raw_data".
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OUTPUT_YUV_DATA = "yuv_data";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OUTPUT_RAW_DATA = "raw_data";

    /**
     * "playback_create_play_url" goes with the playback_fileloc, playback_filepath and playback_id
     * keys. "playback_download_av_file_to_muxer" goes with the muxer keys.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CREATE_PLAY_URL = "playback_create_play_url";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_AV_FILE_TO_MUXER = "playback_download_av_file_to_muxer";

    /**
     * The timeline values cover play, stop and close.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_PLAY = "playback_timeline_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_STOP = "playback_timeline_stop";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_CLOSE = "playback_timeline_close";

    /**
     * The download player values cover frame, MP4, play by URL, play and close. The MP4 one goes
     * with "save_mp4_path".
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_FRAME = "playback_download_player_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_MP4 = "playback_download_player_mp4";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAY_BY_URL = "playback_download_play_by_url";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAY = "playback_download_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_CLOSE = "playback_download_close";

    // GEO_OBJECT_VALUE_PLAYBACK_RS_DEVICE_  // RS
    public static final int GEO_OBJECT_VALUE_RS_DEVICE_HW_PLAYBACK_ON = 0x0A;


    // Maps a native response code to its enum value; unknown codes give null.
    public static GEO_PLAYBACK_RESPONSE_CODE conversion_playbackResponseCode(int value){
        // Codes 0 to 5 map to the constant whose value() equals the code. Codes 6, 7 and 8, which
        // GEO_PLAYBACK_RESPONSE_CODE also defines, fall to the default branch like any other
        // unlisted int, so conversion_playbackResponseCode(6) is null and callers need a null
        // check.
        switch (value){
            case 0:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_UNKNOWN;
            case 1:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK;
            case 2:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_INTERNAL_ERROR;
            case 3:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_BUSY;
            case 4:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_NOT_AVAILABLE;
            case 5:
                return GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_PARAMETERS_ERROR;

            default:
                return null;
        }
    }

    /**
     * Maps 0 to 3 onto GEO_DEVICE_CONNECTION_RESULT in code order; for example 2 gives
     * K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD. Any other int, negative ones included,
     * gives null rather than the FAIL constant, so null and FAIL are separate outcomes for a
     * caller.
     */
    public static GEO_DEVICE_CONNECTION_RESULT conversion_device_connect_result(int value){
        switch (value){
            case 0:
                return GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK;
            case 1:
                return GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL;
            case 2:
                return GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD;
            case 3:
                return GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER;

            default:
                return null;
        }
    }

    /**
     * Maps 0 to 4 onto GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE. Code 0 returns the real constant
     * K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_ERR while 5 or -1 return null, so a caller that only
     * checks for null still receives ERR for 0.
     */
    public static GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE conversion_videoSourceCodecType(int value){
        switch (value){
            case 0:
                return GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_ERR;
            case 1:
                return GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H264;
            case 2:
                return GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MJPG;
            case 3:
                return GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MP4;
            case 4:
                return GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H265;

            default:
                return null;
        }
    }



    /**
     * The codes are 0, 8 and 1000 to 1003, with gaps. getEnum returns null for any code in a gap,
     * such as 1 or 999.
     */
    public enum REGISTER_ACCOUNT_MSG_ID {
        ACCOUNT_ERR_OK(0),
        ACCOUNT_ERR_INVALID_PARAM(8),
        ACCOUNT_ERR_ALREADY_EXIST(1000),
        ACCOUNT_ERR_CREATE_FAIL(1001),
        ACCOUNT_ERR_SND_MAIL_FAIL(1002),
        ACCOUNT_ERR_UNKNOWN(1003);

        /**
         * Final and set once per constant, so getValue is a plain read.
         */
        private final int value;

        REGISTER_ACCOUNT_MSG_ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values(), which returns a fresh array on each call, and returns the first constant
         * whose code matches. Codes are unique, so at most one matches; for example 1002 gives
         * ACCOUNT_ERR_SND_MAIL_FAIL, and 5 gives null.
         */
        public static REGISTER_ACCOUNT_MSG_ID getEnum(int value) {
            for (REGISTER_ACCOUNT_MSG_ID e : REGISTER_ACCOUNT_MSG_ID.values()) {
                if (value == e.getValue()) {
                    return e;
                }
            }
            return null;
        }

        /**
         * For each constant e, getEnum(e.getValue()) gives back e itself because codes are unique,
         * so the test reduces to e.equals(p) and the result is p's own code:
         * ACCOUNT_ERR_ALREADY_EXIST gives 1000. A null p matches nothing and gives -1. The scan is
         * quadratic in the constant count, which is six here.
         */
        public static int getIndexEnum(REGISTER_ACCOUNT_MSG_ID p) {
            for (REGISTER_ACCOUNT_MSG_ID e : REGISTER_ACCOUNT_MSG_ID.values()) {
                if (REGISTER_ACCOUNT_MSG_ID.getEnum(e.getValue()).equals(p)) {
                    return e.getValue();
                }
            }
            return -1;
        }
    }

    /**
     * The codes 1, 2 and 4 are single bits, so a power status mask can combine them, for example
     * AC and battery as 3.
     */
    public enum OPAL_PWR_STATUS {
        OPAL_PWR_AC(1),
        OPAL_PWR_BAT(2),
        OPAL_PWR_DC(4);

        private final int value;

        OPAL_PWR_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear lookup over values(). For example 4 gives OPAL_PWR_DC, and 3 gives null because
         * no single constant has code 3; use getEnumByMaskValue for combined masks.
         */
        public static OPAL_PWR_STATUS getEnum(int value) {
            for (OPAL_PWR_STATUS e : OPAL_PWR_STATUS.values()) {
                if (value == e.getValue()) {
                    return e;
                }
            }
            return null;
        }

        /**
         * Reduces a mask to one constant by reading only the AC bit (1) and the battery bit (2);
         * the DC bit (4) is never tested. Examples: mask 3 gives OPAL_PWR_AC, 2 gives
         * OPAL_PWR_BAT, 6 gives OPAL_PWR_BAT, and 1, 0 or 4 give OPAL_PWR_DC.
         */
        public static OPAL_PWR_STATUS getEnumByMaskValue(int maskValue) {
            // (maskValue & 1) is 0 or 1 and (maskValue & 2) is 0 or 2, so ">= 1" turns each into a
            // 0/1 flag whatever the other bits, the sign bit included, hold.
            int opal_pwr_ac = ((maskValue & OPAL_PWR_AC.getValue()) >= 1 ? 1 : 0);
            int opal_pwr_bat = ((maskValue & OPAL_PWR_BAT.getValue()) >= 1 ? 1 : 0);
            // DC is the starting answer and stays whenever the battery bit is clear, even if the
            // AC bit is set: mask 1 gives DC.
            int value = OPAL_PWR_DC.getValue();
            // With the battery bit set, the AC bit decides: mask 3 gives AC and mask 2 gives BAT.
            if (opal_pwr_bat == 1) {
                value = (opal_pwr_ac == 1) ? OPAL_PWR_AC.getValue() : OPAL_PWR_BAT.getValue();
            }

            // value can only be 1, 2 or 4, all declared codes, so this lookup never returns null.
            return OPAL_PWR_STATUS.getEnum(value);
        }

        /**
         * Same scheme as REGISTER_ACCOUNT_MSG_ID.getIndexEnum: it returns p's code (OPAL_PWR_BAT
         * gives 2) or -1 for a null argument.
         */
        public static int getIndexEnum(OPAL_PWR_STATUS p) {
            for (OPAL_PWR_STATUS e : OPAL_PWR_STATUS.values()) {
                if (OPAL_PWR_STATUS.getEnum(e.getValue()).equals(p)) {
                    return e.getValue();
                }
            }
            return -1;
        }
    }

    /**
     * The codes form two blocks, 0 to 3 and 100 to 106. getEnum returns null for any code between
     * or outside them, such as 4 or 99.
     */
    public enum OTA_STATUS {
        OTA_IDLE(0),
        OTA_CHECKING(1),
        OTA_DL_FW(2),
        OTA_BURN_IN(3),
        OTA_CHECK_FAIL(100),
        OTA_RESOURCE_NO_ENOUGH(101),
        OTA_DL_FW_FAIL(102),
        OTA_BURN_IN_FAIL(103),
        OTA_NO_NEW_FW(104),
        OTA_BURN_IN_SUCCESS(105),
        OTA_NO_EXTERNAL_STORAGE(106);

        private final int value;

        OTA_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over values(). For example 104 gives OTA_NO_NEW_FW and 107 gives null.
         */
        public static OTA_STATUS getEnum(int value) {
            for (OTA_STATUS e : OTA_STATUS.values()) {
                if (value == e.getValue()) {
                    return e;
                }
            }
            return null;
        }

        /**
         * Returns p's own code, since codes are unique (OTA_BURN_IN_FAIL gives 103), or -1 when p
         * is null.
         */
        public static int getIndexEnum(OTA_STATUS p) {
            for (OTA_STATUS e : OTA_STATUS.values()) {
                if (OTA_STATUS.getEnum(e.getValue()).equals(p)) {
                    return e.getValue();
                }
            }
            return -1;
        }
    }

    /**
     * The codes are 0 to 3 and equal the ordinals. Only a forward lookup is provided, with no
     * getIndexEnum.
     */
    public enum MUXER_MP4_STATUS {
        MUXER_MP4_STATUS_MUXER_SUCCESS(0),
        MUXER_MP4_STATUS_OPEN_FILE_FAIL(1),
        MUXER_MP4_STATUS_CREATE_FILE_FAIL(2),
        MUXER_MP4_STATUS_MUXER_FAIL(3);

        private final int value;

        MUXER_MP4_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over values(). For example 2 gives MUXER_MP4_STATUS_CREATE_FILE_FAIL and 4
         * gives null.
         */
        public static MUXER_MP4_STATUS getEnum(int value) {
            for (MUXER_MP4_STATUS e : MUXER_MP4_STATUS.values()) {
                if (value == e.getValue()) {
                    return e;
                }
            }
            return null;
        }

    }

    /**
     * This enum has no numeric field, and its codes live only in the two switch methods below.
     * Ordinals do not equal codes: GV_IPCAM_PROTOCOL has ordinal 1 but code 2 and GV_ONVIF has
     * ordinal 2 but code 1, so ordinal() must never stand in for convertToGeoObjectKey.
     */
    public enum ConnectionProtocolType {
        UNKNOWN,
        GV_IPCAM_PROTOCOL,
        GV_ONVIF,
        GV_RAYSHARP,
        GV_UNIVIEW_LAPI;

        /**
         * In declaration order the constants give 0, 2, 1, 4 and 3, the same numbers as the
         * GEO_OBJECT_VALUE_DEVICE_INFO_ODM_* ints. A null argument makes the enum switch throw
         * NullPointerException before any case is reached. The default branch can only run if a
         * constant is added without a case.
         */
        public static int convertToGeoObjectKey(ConnectionProtocolType protocolType){
            switch (protocolType){
                case UNKNOWN:
                    return 0;
                case GV_IPCAM_PROTOCOL:
                    return 2;
                case GV_ONVIF:
                    return 1;
                case GV_RAYSHARP:
                    return 4;
                case GV_UNIVIEW_LAPI:
                    return 3;
                default:
                    throw new RuntimeException("未知的 ConnectionProtocolType: " + protocolType);
            }
        }

        /**
         * Inverse of convertToGeoObjectKey: getEnum(convertToGeoObjectKey(x)) returns x for every
         * constant. Any int outside 0 to 4 throws RuntimeException, unlike the other lookups in
         * this class, which return null, so callers handling untrusted codes must catch it.
         */
        public static ConnectionProtocolType getEnum(int value){
            switch (value){
                case 0:
                    return UNKNOWN;
                case 2:
                    return GV_IPCAM_PROTOCOL;
                case 1:
                    return GV_ONVIF;
                case 4:
                    return GV_RAYSHARP;
                case 3:
                    return GV_UNIVIEW_LAPI;
                default:
                    throw new RuntimeException("未知的 ConnectionProtocolType: " + value);
            }
        }
    }

    /**
     * UNKNOWN has no relay code. Only the three other constants convert.
     */
    public enum RelayType {
        UNKNOWN,
        GV_RELAY_WITH_PLAIN_TEXT,
        GV_RELAY_WITH_ENCRPTY_TEXT,
        RAYSHARP_P2P_TUTK;


        /**
         * In declaration order the three non-UNKNOWN constants give 3, 2 and 4, matching
         * GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_* codes. UNKNOWN reaches the default branch and
         * throws RuntimeException, and null throws NullPointerException from the switch.
         */
        public static int convertToUseRelay(RelayType relayType){
            switch (relayType){
                case GV_RELAY_WITH_PLAIN_TEXT:
                    return 3;
                case GV_RELAY_WITH_ENCRPTY_TEXT:
                    return 2;
                case RAYSHARP_P2P_TUTK:
                    return 4;
                default:
                    throw new RuntimeException("未知的 relay type: " + relayType);
            }
        }
    }

    /**
     * Its codes 2, 3 and 4 equal the int constants
     * GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_VMS, _RECORDING_SERVER and
     * _ACCESS_CONTROL. There is no reverse lookup, so an int code is matched against getType() by
     * the caller.
     */
    public enum GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE {
        K_GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_VMS(2),
        K_GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_RECORDING_SERVER(3),
        K_GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_ACCESS_CONTROL(4);

        private final int type;

        GEO_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * There are 25 codes, 0x01 to 0x19, with no gaps, each the constant's ordinal plus 1.
     */
    public enum GEO_DEVICE_AUDIO_FORMAT_ENUM {
        K_GEO_DEVICE_AF_8K_8B(0x01),
        K_GEO_DEVICE_AF_32K_8B(0x02),
        K_GEO_DEVICE_AF_44K1_8B(0x03),
        K_GEO_DEVICE_AF_48K_8B(0x04),
        K_GEO_DEVICE_AF_8K_3B(0x05),
        K_GEO_DEVICE_AF_32K_16B(0x06),
        K_GEO_DEVICE_AF_44K1_16B(0x07),
        K_GEO_DEVICE_AF_48K_16B(0x08),
        K_GEO_DEVICE_AF_8K_4B(0x09),
        K_GEO_DEVICE_AF_8K_5B(0x0A),
        K_GEO_DEVICE_AF_8K_6B(0x0B),
        K_GEO_DEVICE_AF_8K_7B(0x0C),
        K_GEO_DEVICE_AF_8K_2B(0x0D),
        K_GEO_DEVICE_AF_8K_16B(0x0E),
        K_GEO_DEVICE_AF_16K_8B(0x0F),
        K_GEO_DEVICE_AF_16K_16B(0x10),
        K_GEO_DEVICE_AF_44K1_8B_2H(0x11),
        K_GEO_DEVICE_AF_44K1_16B_2H(0x12),
        K_GEO_DEVICE_AF_16K_8B_2H(0x13),
        K_GEO_DEVICE_AF_16K_16B_2H(0x14),
        K_GEO_DEVICE_AF_8K_8B_2H(0x15),
        K_GEO_DEVICE_AF_8K_16B_2H(0x16),
        K_GEO_DEVICE_AF_8K_3B_2H(0x17),
        K_GEO_DEVICE_AF_32K_16B_2H(0x18),
        K_GEO_DEVICE_AF_24K_16B(0x19);


        private int value;

        /**
         * This overloads the built-in valueOf(String) that every enum has. An int argument picks
         * this switch, and a constant name as a String still resolves through the built-in one,
         * which throws IllegalArgumentException when nothing matches. Here 0x19 gives
         * K_GEO_DEVICE_AF_24K_16B, while 0, 0x1A or -1 give null.
         */
        public static GEO_DEVICE_AUDIO_FORMAT_ENUM valueOf(int value) {
            switch (value) {
                case 0x01:
                    return K_GEO_DEVICE_AF_8K_8B;
                case 0x02:
                    return K_GEO_DEVICE_AF_32K_8B;
                case 0x03:
                    return K_GEO_DEVICE_AF_44K1_8B;
                case 0x04:
                    return K_GEO_DEVICE_AF_48K_8B;
                case 0x05:
                    return K_GEO_DEVICE_AF_8K_3B;
                case 0x06:
                    return K_GEO_DEVICE_AF_32K_16B;
                case 0x07:
                    return K_GEO_DEVICE_AF_44K1_16B;
                case 0x08:
                    return K_GEO_DEVICE_AF_48K_16B;
                case 0x09:
                    return K_GEO_DEVICE_AF_8K_4B;
                case 0x0A:
                    return K_GEO_DEVICE_AF_8K_5B;
                case 0x0B:
                    return K_GEO_DEVICE_AF_8K_6B;
                case 0x0C:
                    return K_GEO_DEVICE_AF_8K_7B;
                case 0x0D:
                    return K_GEO_DEVICE_AF_8K_2B;
                case 0x0E:
                    return K_GEO_DEVICE_AF_8K_16B;
                case 0x0F:
                    return K_GEO_DEVICE_AF_16K_8B;
                case 0x10:
                    return K_GEO_DEVICE_AF_16K_16B;
                case 0x11:
                    return K_GEO_DEVICE_AF_44K1_8B_2H;
                case 0x12:
                    return K_GEO_DEVICE_AF_44K1_16B_2H;
                case 0x13:
                    return K_GEO_DEVICE_AF_16K_8B_2H;
                case 0x14:
                    return K_GEO_DEVICE_AF_16K_16B_2H;
                case 0x15:
                    return K_GEO_DEVICE_AF_8K_8B_2H;
                case 0x16:
                    return K_GEO_DEVICE_AF_8K_16B_2H;
                case 0x17:
                    return K_GEO_DEVICE_AF_8K_3B_2H;
                case 0x18:
                    return K_GEO_DEVICE_AF_32K_16B_2H;
                case 0x19:
                    return K_GEO_DEVICE_AF_24K_16B;
                default:
                    return null;
            }
        }

        /**
         * Stores the code that value() returns. For K_GEO_DEVICE_AF_16K_16B it is 0x10.
         */
        GEO_DEVICE_AUDIO_FORMAT_ENUM(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * There are 16 codes, 0 to 15, with no gaps, each equal to the constant's ordinal.
     */
    public enum GEO_DEVICE_AUDIO_COMPRESS_CODEC {
        K_GEO_DEVICE_EN_AC_PCM(0),
        K_GEO_DEVICE_EN_AC_MS_ADPCM(1),
        K_GEO_DEVICE_EN_AC_INTEL_ADPCM(2),
        K_GEO_DEVICE_EN_AC_MP1(3),
        K_GEO_DEVICE_EN_AC_MP2(4),
        K_GEO_DEVICE_EN_AC_MP3(5),
        K_GEO_DEVICE_EN_AC_MP4_AAC(6),
        K_GEO_DEVICE_EN_AC_G711(7),
        K_GEO_DEVICE_EN_AC_G723(8),
        K_GEO_DEVICE_EN_AC_G726(9),
        K_GEO_DEVICE_EN_AC_G721(10),
        K_GEO_DEVICE_EN_AC_G723_1(11),
        K_GEO_DEVICE_EN_RTSP_MEDIA_AMR_WB(12),
        K_GEO_DEVICE_EN_RTSP_MEDIA_AMR(13),
        K_GEO_DEVICE_EN_AC_G711_ALAW(14),
        K_GEO_DEVICE_EN_AC_MP4_AAC_2CH(15);


        private int value;

        GEO_DEVICE_AUDIO_COMPRESS_CODEC(int index) {
            this.value = index;
        }

        /**
         * Overloads the built-in valueOf(String) with an int lookup. 15 gives
         * K_GEO_DEVICE_EN_AC_MP4_AAC_2CH, and 16 or -1 give null.
         */
        public static GEO_DEVICE_AUDIO_COMPRESS_CODEC valueOf(int value) {
            switch (value) {
                case 0:
                    return K_GEO_DEVICE_EN_AC_PCM;
                case 1:
                    return K_GEO_DEVICE_EN_AC_MS_ADPCM;
                case 2:
                    return K_GEO_DEVICE_EN_AC_INTEL_ADPCM;
                case 3:
                    return K_GEO_DEVICE_EN_AC_MP1;
                case 4:
                    return K_GEO_DEVICE_EN_AC_MP2;
                case 5:
                    return K_GEO_DEVICE_EN_AC_MP3;
                case 6:
                    return K_GEO_DEVICE_EN_AC_MP4_AAC;
                case 7:
                    return K_GEO_DEVICE_EN_AC_G711;
                case 8:
                    return K_GEO_DEVICE_EN_AC_G723;
                case 9:
                    return K_GEO_DEVICE_EN_AC_G726;
                case 10:
                    return K_GEO_DEVICE_EN_AC_G721;
                case 11:
                    return K_GEO_DEVICE_EN_AC_G723_1;
                case 12:
                    return K_GEO_DEVICE_EN_RTSP_MEDIA_AMR_WB;
                case 13:
                    return K_GEO_DEVICE_EN_RTSP_MEDIA_AMR;
                case 14:
                    return K_GEO_DEVICE_EN_AC_G711_ALAW;
                case 15:
                    return K_GEO_DEVICE_EN_AC_MP4_AAC_2CH;
                default:
                    return null;
            }
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * The codes are 0 to 4, and there is no lookup from int back to a constant.
     */
    public enum GEO_DEVICE_AUDIO_DATA_TYPE {
        K_GEO_EVICE_AUDIO_DATA_TYPE_ERR(0),
        K_GEO_EVICE_AUDIO_DATA_TYPE_LPCM(1),
        K_GEO_EVICE_AUDIO_DATA_TYPE_AAC(2),
        K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW(3),
        K_GEO_EVICE_AUDIO_DATA_TYPE_LPCM_TO_ULAW(4);

        private int value;

        GEO_DEVICE_AUDIO_DATA_TYPE(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Each secure type is its plain type plus 4: SECURE_GET 4 = GET 0 + 4 and SECURE_DELETE 7 =
     * DELETE 3 + 4.
     */
    public enum K_HTTP_REQUEST_TYPE {
        K_HTTP_REQUEST_TYPE_GET(0x000),
        K_HTTP_REQUEST_TYPE_POST(0x001),
        K_HTTP_REQUEST_TYPE_PUT(0x002),
        K_HTTP_REQUEST_TYPE_DELETE(0x003),
        K_HTTP_REQUEST_TYPE_SECURE_GET(0x004),
        K_HTTP_REQUEST_TYPE_SECURE_POST(0x005),
        K_HTTP_REQUEST_TYPE_SECURE_PUT(0x006),
        K_HTTP_REQUEST_TYPE_SECURE_DELETE(0x007);


        private int value;

        K_HTTP_REQUEST_TYPE(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * The codes are 0 to 8. conversion_playbackResponseCode only converts 0 to 5, so values 6 to 8
     * exist only through these constants.
     */
    public enum GEO_PLAYBACK_RESPONSE_CODE {
        K_GEO_PLAYBACK_RESPONSE_CODE_UNKNOWN(0),
        K_GEO_PLAYBACK_RESPONSE_CODE_OK(1),
        K_GEO_PLAYBACK_RESPONSE_CODE_INTERNAL_ERROR(2),
        K_GEO_PLAYBACK_RESPONSE_CODE_BUSY(3),
        K_GEO_PLAYBACK_RESPONSE_CODE_NOT_AVAILABLE(4),
        K_GEO_PLAYBACK_RESPONSE_CODE_PARAMETERS_ERROR(5),
        K_GEO_PLAYBACK_RESPONSE_CODE_GET_HEATMAP_SUCCESS(6),
        K_GEO_PLAYBACK_RESPONSE_CODE_GET_HEATMAP_FAIL_NO_HEATMAP_DATA(7),
        K_GEO_PLAYBACK_RESPONSE_CODE_GET_HEATMAP_FAIL_NO_HEATMAP_VIDEO(8);

        private int value;
        GEO_PLAYBACK_RESPONSE_CODE(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }

    }

    /**
     * No explicit codes. The only built-in number is ordinal(), which shifts if constants are
     * inserted or reordered.
     */
    public enum GEO_DEVICE_EVENT_TYPE {
        K_GEO_DEVICE_EVENT_TYPE_IO,
        K_GEO_DEVICE_EVENT_TYPE_USER_COUNTS,
        K_GEO_DEVICE_EVENT_TYPE_MOTION_DETECTED,
        K_GEO_DEVICE_EVENT_TYPE_MONITORING_CHANGED,
        K_GEO_DEVICE_EVENT_TYPE_VIDEO_LOST,
        K_GEO_DEVICE_EVENT_TYPE_VIDEO_RESUME,
        K_GEO_DEVICE_EVENT_TYPE_CONNECTION_LOST,
        K_GEO_DEVICE_EVENT_TYPE_RECORDING_STATUS,
        K_GEO_DEVICE_EVENT_TYPE_IR_ALARM,
        K_GEO_DEVICE_EVENT_TYPE_BUFFER_OVERFLOW,
        K_GEO_DEVICE_EVENT_TYPE_PIR_TRIGGERED,
        K_GEO_DEVICE_EVENT_TYPE_VIDEO_SETTING_CHANGED,
        K_GEO_DEVICE_EVENT_TYPE_STREAM_CODEC_CHANGED,
        K_GEO_DEVICE_EVENT_TYPE_ENCRYPT_PACKET,
        K_GEO_DEVICE_EVENT_TYPE_UPDATE_ENCRYPT_KEY,
        K_GEO_DEVICE_EVENT_TYPE_CODEC_NOTSUPPORT,
        K_GEO_DEVICE_EVENT_TYPE_OPAL_STATUS,
        K_GEO_DEVICE_EVENT_TYPE_ONVIF_RTSP_AUDIO_BACKCHANNEL,
        K_GEO_DEVICE_EVENT_TYPE_GPIO_INFO,
        K_GEO_DEVICE_EVENT_TYPE_RS_HW_DEVICE_PLAYBACK
    }

    /**
     * Each flag is a distinct bit, so flags combine with |: HDD | SMB_HOSTS is 0x0003, and
     * SET_SMB_SETTING is 0x0010, which is 16. A set is tested with (flags & flag.value()) != 0. By
     * name the combined int goes under the "more_query_flags" key.
     */
    public enum GEO_QUERY_MORE_QUERY_FLAGS {
        K_GEO_QUERY_MORE_QUERY_FLAGS_HDD(0x0001),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_HOSTS(0x0002),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_PATH_HOSTS(0x0004),
        K_GEO_QUERY_MORE_QUERY_FLAGS_GET_SMB_SETTING(0x0008),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SET_SMB_SETTING(0x0010);

        /**
         * Not final, but never reassigned after the constructor, so each flag's bit stays as
         * declared.
         */
        private int value;

        GEO_QUERY_MORE_QUERY_FLAGS(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

}
