package tw.com.quarotor.android;

/**
 * Key and value constants used in GeoLib objects: playback requests and responses, query,
 * search, stream, user counts, video, VSM device info and device commands.
 */
public class GeolibObjectKey
{
	public static final String GEO_OBJECT_PLAYBACK_REQUEST_SAVE_MP4_PATH = "save_mp4_path";
	/*
	值類型 : string
	描述 : 要存MP4影片的路徑
	*/

	public static final int GEO_OBJECT_VALUE_AUDIO_BC_CONNECT_OK = 10;
	public static final int GEO_OBJECT_VALUE_AUDIO_BC_CONNECT_FAIL = 11;

	/**
	 * The host type filter is compared by int value, so the three codes must stay distinct. Only
	 * 2, 3 and 4 are defined here.
	 */
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_ACCESS_CONTROL = 4;
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_RECORDING_SERVER = 3;
	public static final int GEO_OBJECT_VALUE_CLOUD_CENTER_DEVICE_INFO_HOST_TYPE_VMS = 2;

	// root not exist, must have child
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO = "date_info";
	/**
	 * Same string "file_based" as the play info key. A reader of this entry cannot tell from the
	 * key alone whether it came from a date info list or a play info.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_FILE_BASED = "file_based";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_MSG_ID = "msg_id";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_TOTALCOUNT = "total_count";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST = "list";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_FILE_PATH = "file_path";
	/**
	 * Same string "file_loc" as the play info file location key. This is the same kind of overlap
	 * as the "file_based" pair.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_FILE_LOC = "file_loc";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_START_TIME = "start_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_END_TIME = "end_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_DST_TIME = "dst_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_IS_DST_ROLLBACL_TIME = "is_dst_rollback_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_DATE_INFO_LIST_PREVIEW_IMAGE_URL = "preview_image_url";	//optional

	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_USE_HARDWARE_ACCELERATION = "is_use_hardware_acceleration";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_TEMP_FILE_PATH = "temp_file_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_FORCE_QUERY_SDCARD = "is_force_query_sdcard";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_QUERY_BY_URL = "query_by_url";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_DST_ROLLBACK_EVENT = "is_dst_rollback_event";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_NEED_TIME_CONVERSION = "is_need_time_conversion";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_IS_DETECT_AUTO_PLAY_NEXT_EVENT = "is_detect_auto_play_next_event";

	/**
	 * This request key and the response query id key both hold "request_query_id". A lookup with
	 * either constant finds the same entry, so the two values must be changed together.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_QUERY_ID = "request_query_id";

	/**
	 * Three request keys share the string "camera_index": this one, the play camera index and the
	 * event date camera index. A single object can hold only one camera index under any of them,
	 * and changing this value alone makes it stop matching the other two.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_CAMERA_INDEX = "camera_index";
	/**
	 * Same string "posix_time" as the play request time key. A list request and a play request
	 * built in one object would overwrite each other's time.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_POSIX_TIME = "posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_START_INDEX = "start_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_END_POSIX_TIME = "end_posix_time";
	/**
	 * Same string as the playback request flag "is_force_query_sdcard". Both constants address one
	 * entry, so setting either sets the other.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_IS_FORCE_QUERY_SDCARD = "is_force_query_sdcard";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_LIMIT = "limit";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_PLAYBACK_LIST_IS_ONLY_QUERY_HOUR_COUNT = "is_only_query_hour_count";

	/**
	 * Same string as the list and event date camera index keys.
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

	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_CAMERA_INDEX = "heatmap_camera_index";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_START_POSIX_TIME = "heatmap_start_posix_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_END_POSIX_TIME = "heatmap_end_posix_time";
	/**
	 * Unlike the other heatmap keys, this key and the heatmap time conversion key carry no
	 * "heatmap_" prefix. Their strings equal the general playback flags "is_dst_rollback_event"
	 * and "is_need_time_conversion", so they are read from the same entries.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_IS_DST_ROLLBACK_EVENT = "is_dst_rollback_event";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_BMP_PATH = "heatmap_bmp_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_HEATMAP_IS_NEED_TIME_CONVERSION = "is_need_time_conversion";


	/**
	 * Same string as the list and play camera index keys.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_EVENT_DATE_CAMERA_INDEX = "camera_index";

	public static final String GEO_OBJECT_KEY_PLAYBACK_REQUEST_STREAM_QUERY_ID = "stream_query_id";

	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_EVENT_TYPE = "stream_event_type";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_STOP = "stream_stop";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_NEW_TOTAL_FRMAE = "stream_new_total_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_SPEED = "stream_speed";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_PROGRESS = "stream_progress";

	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_START = "stream_muxer_start";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_VIDEO_CODEC = "stream_muxer_video_codec";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_AUDIO_CODEC = "stream_muxer_audio_codec";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_STRAM_MUXER_MP4_STATUS = "stream_muxer_mp4_status";

	////////////////////////
	// More Query Flags
	///////////////////////
	public static final String GEO_OBJECT_KEY_QUERY_MORE_QUERY_FLAGS = "more_query_flags";
	public static final String GEO_OBJECT_KEY_RS_DEVICE_HW_PLAYBACK_STATUS = "hw_device_playback_status";
	public static final String GEO_OBJECT_KEY_QUERY_COMMAND_VERSION = "query_command_version";
	/**
	 * The SMB setting keys and the SMB path host keys are separate strings with separate prefixes,
	 * "set_smb_" and "smb_path_hosts_". A value stored under one group is not found under the
	 * other.
	 */
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_ENABLE = "set_smb_enable";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_HOSTNAME = "set_smb_hostname";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_USERNAME = "set_smb_username";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_PASSWORD = "set_smb_password";
	public static final String GEO_OBJECT_KEY_QUERY_SET_SMB_PATH = "set_smb_path";
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_HOSTNAME = "smb_path_hosts_hostname";
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_USERNAME = "smb_path_hosts_username";
	public static final String GEO_OBJECT_KEY_QUERY_SMB_PATH_HOSTS_PASSWORD = "smb_path_hosts_password";

	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_EVENT_CAMERA = "video_event_camera";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_VIDEO_RESUME = "video_event_video_resume";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_VIDEO_LOST_STATUS = "video_event_video_lost_status";
	public static final String GEO_OBJECT_KEY_VIDEO_EVENT_CONNECTION_LOST = "connection_lost";

	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_LIVE = "user_counts_event_live";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_PLAYBACK = "user_counts_event_playback";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_CENTER_V2 = "user_counts_event_center_v2";
	public static final String GEO_OBJECT_KEY_USER_COUNTS_EVENT_VITAL_SIGN_MONITOR = "user_counts_event_vital_sign_monitor";


	///////////////////////////////////
	// Supported query request types
	///////////////////////////////////

	public static final String GEO_OBJECT_KEY_SEARCH_TYPE = "search_type";
	/**
	 * The search source key and the VSM device info IP key both hold "ip". Any object using both
	 * would keep only one address.
	 */
	public static final String GEO_OBJECT_KEY_SEARCH_SOURCE_IP = "ip";
	public static final String GEO_OBJECT_KEY_SEARCH_SOURCE_PORT = "port";

	public static final String GEO_OBJECT_KEY_SEARCH_USERNAME = "username";
	public static final String GEO_OBJECT_KEY_SEARCH_PASSWORD = "password";

	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_TYPE = "info_type";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_PREVIEW_IMAGE_PATH = "image_path";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_STATUS = "status";
	public static final String GEO_OBJECT_KEY_SEARCH_EXTRA_INFO_MAC_ADDRESS = "mac";

	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_NETWORK_INFO = "network_info";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO = "event_info";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_NETWORK_EVENT_INFO = "network_event_info";

	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TOTAL_FRAME = "total_frame";

	/**
	 * The streaming video values are the plain words "start" and "stop". Any entry holding one of
	 * these words matches, whichever key it was stored under.
	 */
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_STREAMING_VIDEO_STOP = "stop";
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_STREAMING_VIDEO_START = "start";
	/**
	 * The strings "yes" and "no" here equal the device behavior action values. A value written
	 * with one pair of constants reads back equal under the other pair.
	 */
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_PROCESS_VIDEO_STREAM_NO = "no";
	public static final String GEO_OBJECT_VALUE_CONNECT_CONFIG_PROCESS_VIDEO_STREAM_YES = "yes";

	/**
	 * The alarm LED action is given only as the words "on" and "off".
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION_ON = "on";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_ALARM_LED_CHANGE_ACTION_OFF = "off";

	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_CONNECT_OK = "auth_server_connect_ok";
	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_CONNECT_FAIL = "auth_server_connect_fail";
	public static final String GEO_OBJECT_VALUE_AUTH_SERVER_LOGIN_FAIL = "auth_server_login_fail";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_AUTH_SERVER_GET_TOKEN = "get_auth_token";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_IP = "change_ip";

	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_CAMERA_INDEX = "change_camera_index";
	public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_CHANGE_DEVICE_NAME = "change_device_name";

	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM = "process_video_stream";

	/**
	 * Same strings as the process video stream values of the connect config. Changing one pair
	 * without the other makes them stop comparing equal.
	 */
	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION_YES = "yes";
	public static final String GEO_OBJECT_VALUE_DEVICE_BEHAVIOR_PROCESS_VIDEO_STREAM_ACTION_NO = "no";

	// root not exist, must have child
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_BASED = "file_based";		//file_based該key會出現兩次, 因為off topic(date_info-->file_based也有)所以做統整
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_URL = "file_url";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_FILE_LOC = "file_loc";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_INPUT_FILEPATH = "input_file_path";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_INPUT_START_TIME = "input_start_time";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_IS_PREVIEW_IMAGE = "is_only_get_preview_image";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_PLAY_INFO_LIST_VIDEO_LENGTH_SEC = "video_length_sec";

	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST = "date_list";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_YEAR = "year";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_MONTH = "month";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_EVENT_INFO_DATE_LIST_DAY = "day";

	/**
	 * Shared with the playback list request query id key, so a response carries its id under the
	 * same name the request used.
	 */
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_QUERY_ID = "request_query_id";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TYPE = "type";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_IS_KEY_FRAME = "is_key_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_CURRENT_FRAME = "current_frame";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_REASON = "reason";
	public static final String GEO_OBJECT_KEY_PLAYBACK_RESPONSE_CODE = "code";

	public static final String GEO_OBJECT_KEY_VIDEO_SETTING_EVENT_CAMERAS = "video_setting_cameras";

	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_BOTTOM = "privacy_bottom";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_TOP = "privacy_top";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_LEFT = "privacy_left";
	public static final String GEO_OBJECT_KEY_VIDEO_PRIVACY_MASK_RIGHT = "privacy_right";

	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_LEFT = "textoverlap_left";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_RIGHT = "textoverlap_right";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_TEXT = "textoverlap_text";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_TOP = "textoverlap_top";
	public static final String GEO_OBJECT_KEY_VIDEO_TEXT_OVERLAP_BOTTOM = "textoverlap_bottom";

	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_TYPE = "stream_codec_type";
	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_STREAM = "stream_codec_stream";
	public static final String GEO_OBJECT_KEY_STREAM_CODEC_EVENT_CAMERA = "stream_codec_camera";

	/**
	 * Keys passed to the stream player as parameters rather than read from playback responses.
	 */
	public static final String GEO_OBJECT_KEY_STREAM_PLAYER_PARAM_OUTPUT_RAWDATA_OPEN = "param_opt_raw_data";
	public static final String GEO_OBJECT_KEY_STREAM_PLAYER_PARAM_TIME_BASE_MECHANISM = "param_time_base_mechansim";

	/**
	 * This is the only key in mixed case with hyphens. Matching is by exact string, so a
	 * lower-case or underscored spelling finds nothing.
	 */
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_AUTH_SERVER_TOKEN_ID  = "X-Auth-Token";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_USER_TOKEN_ID  = "user_id";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_IP = "ip";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_WEBPORT = "http_port";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_URI = "vsm_device_uri";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_IS_USE_STAGING_SERVER = "is_use_stage_server";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_WITH_HOST_STATUS = "with_host_status";
	public static final String GEO_OBJECT_KEY_VSM_DEVICE_INFO_FILTER_HOST_TYPE = "filter_host_type";
}
