package tw.com.quarotor.android;

// String constants used as keys for device commands, device connection, HTTP request and
// response data, and device information.
public class GeolibObjectKey {
    /**
     * Every value here is a plain string matched by content, and the constant names are only
     * aliases for it. Two names with one value address the same entry. Editing a string breaks any
     * entry stored under the old one, while renaming a constant does not.
     */
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_ODM = "connection_odm";
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_PREPARE = "connection_prepare";
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_RESULT = "connection_result";
    public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECTION_TYPE = "connection_protocol_type";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IP = "ip";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HTTP_PORT = "http_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_COMMAND_PORT = "command_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_DATA_PORT = "data_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RTSP_PORT = "rtsp_port";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RTSP_PATH = "rtsp_path";
	/**
	 * The "_ms" suffix is part of the key string itself, so it must stay when the string is
	 * written or read directly.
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
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_ONVIF_SEARCH = "support_onvif_search";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_AUDIO_PB_MP3 = "support_audio_playback_mp3";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NAME = "name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MAC = "mac";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CONNECT_TYPE = "connect_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_LOGIN_TYPE = "login_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PASSWORD = "password";
	/**
	 * Key lookup is case-sensitive, so this mixed-case string must be matched exactly by whatever
	 * writes the entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CLOUD_CAMERA_IDKEY_AUTH = "cloud_ID_Key_Auth";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_QRCODE = "qrcode";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_EM = "em";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_EU = "eu";
	/**
	 * The constant name says FW, but the stored string is "hw_firm_ver". Code that uses the raw
	 * string must use this value, not the name.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_FW_VERSION = "hw_firm_ver";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_DEVICE_TYPE = "device_type";
	/**
	 * This is the same string as GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_INDEX below, so editing either
	 * one affects lookups made through the other.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAM_INDEX = "camera_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_CAMERA = "number_camera";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_LIST = "camera_list";
	/**
	 * This holds the same string as GEO_OBJECT_KEY_DEVICE_INFO_CAM_INDEX, so both constants
	 * address one entry. A value written under either name is read back under the other. Changing
	 * one string without the other would split them into two entries.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_INDEX = "camera_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERA_MASK = "camera_mask";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERAS_INDEX = "cameras_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CAMERAS_NAME = "cameras_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_OUTPUT = "number_output";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_NUMBER_CURRENT_USER = "number_current_user";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_CLIENT_TYPE = "client_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_INPUT_NAME = "input_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_OUTPUT_NAME = "output_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO = "audio_codec_info";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_AUD_FORMAT = "aud_format";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_AUD_COMPRESS_CODEC = "aud_compress_codec";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_MIC_FORMAT = "mic_format";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CODEC_INFO_MIC_COMPRESS_CODEC = "mic_compress_codec";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_CODEC = "mic_codec";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_SAMPLE_RATE = "mic_sample_rate";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_MIC_BITS_PER_SAMPLE = "mic_bits_per_sample";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_1WAY = "audio_one_way";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_AUDIO_CALLBACK = "audio_callback";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_MONITOR = "support_monitor";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_PLAYBACK = "support_playback";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_HTTP_PLAYBACK = "support_http_playback";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAMING_VIDEO_ENABLE = "streaming_video_enable";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_AUDIO = "stream_audio";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_TWO_WAY_AUDIO = "stream_two_way_audio";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_NAS_RECORD = "support_nas_record";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_IR_LED = "support_ir_led";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_FISHEYE = "support_fisheye";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_DUAL_STREAM = "support_dual_stream";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SUPPORT_ALARM_SPEAKER = "support_alarm_speaker";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SET_ALARM_SPEAKER = "set_alarm_speaker";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_QUERY_ONLY = "query_only";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_HOST_NAME = "relay_host_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_CAMERA_NAME = "relay_camera_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_RELAY_V3_PAY_TOKEN = "relay_pay_token";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_STREAM_INDEX = "stream_index";

	/**
	 * Each SMB group has a request-side string and a matching "_result" string. The settings,
	 * hosts and path-hosts groups are kept apart only by their prefixes.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING = "smb_setting";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_RESULT = "smb_setting_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_PATH = "smb_setting_path";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_USERNAME = "smb_setting_username";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_SETTING_PASSWORD = "smb_setting_password";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOSTS = "smb_hosts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOSTS_RESULT = "smb_hosts_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOST_NAME = "smb_host_name";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_PATH_HOSTS = "smb_path_hosts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_PATH_HOSTS_RESULT = "smb_path_hosts_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SMB_HOST_PATH = "smb_host_path";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_SET_SMB_RESULT = "set_smb_result";

	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_MODULE = "gpio_module";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_MODULES = "gpio_modules";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_INPUT_NAME = "gpio_input_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_GPIO_OUTPUT_NAME = "gpio_output_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_MODULE_INDEX = "io_module_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_PIN_NAME = "io_pin_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_PIN_INDEX = "io_pin_index";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_INPUT_MASK = "io_input_mask";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_OUTPUT_MASK = "io_output_mask";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_INPUT_PIN_NAME_LIST = "input_pin_name_list";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_IO_OUTPUT_PIN_NAME_LIST = "output_pin_name_list";
	
	/**
	 * Unlike the SMB keys, the disk and partition strings below carry no hdd_ prefix. They stay
	 * distinct only because no other key here uses the same text.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD = "hdd_info";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_RESULT = "hdd_result";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_ID = "disk_id";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TYPE = "disk_type";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TOTAL_SIZE = "disk_total_size";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_TOTAL_FREE_SIZE = "disk_total_free_size";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITIONS = "partitions";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_ID = "partition_id";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_NAME = "partition_name";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_TOTAL_SIZE = "partition_total_size";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_HDD_DISK_PARTITION_TOTAL_FREE_SIZE = "partition_total_free_size";
	
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT = "ptz_preset_v2_result";

	/**
	 * "address", "counts" and "name_list" are short strings with no prefix. No other key in this
	 * class uses them, but any later key reusing one of them in the same object would collide.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_ADDRESS = "address";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_NAME_LIST = "name_list";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_COUNTS = "counts";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_PTZ_SPEED = "ptz_speed";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_ZOOM_SPEED = "zoom_speed";
	public static final String GEO_OBJECT_KEY_DEVICE_INFO_PTZ_PRESET_V2_RESULT_INFO_AUTO_SPEED = "auto_speed";

    public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_WAIT_FOR_AVAILABLE = "wait_for_available";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIMEZONE_CHANGE_ACTION = "action_time_zone";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION = "action_video_orientation";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_VIDEO_STREAM1_RESOLUTION_CHANGE_ACTION = "action_video_stream1_resolution";
	/**
	 * Four command keys here (change, video, audio and two-way audio) all resolve to "action". One
	 * object can hold only one of them, so putting a second replaces the first.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_ACTION = "action";
	/**
	 * "type" is also the value of GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_TYPE. Streaming-change
	 * data and HTTP request data placed in one object would overwrite each other's type.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_TYPE = "type";	
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_CHANGE_IS_KEY_FRAME = "is_key_frame";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_VIDEO_ACTION = "action";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_AUDIO_ACTION = "action";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION = "action";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_YEAR = "year";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MONTH = "month";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_DAY = "day";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_HOUR = "hour";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MINUTE = "minute";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_SECOND = "second";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_DST = "dst";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_TIME_ZONE = "timezone";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_TIME_MILLIONSECONDS = "million_seconds";

	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_READ_INFO = "read_info";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_FILTER_TYPE_LIST = "set_query_filter_type_list";

	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_TYPE = "set_query_event_type";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_EVENT_COUNT_START_TIME = "set_vsm_server_start_time";	

	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_IS_INITIAL_QUERY = "set_query_is_initial_query";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_LIMIT = "set_query_limit";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_TARGET_HOST_ID_LIST = "set_query_host_id_list";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_TARGET_HOST_ID = "set_query_host_id";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_START_TIME = "set_query_start_time";
	public static final String GEO_OBJECT_KEY_DEVICE_COMMAND_SET_VSM_SERVER_QUERY_LAST_KEY = "set_query_last_key";
	
	/**
	 * "status" is a short, unprefixed string. It is unique in this class, so a new key using the
	 * same text would share its entry.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_CONNECT_STATUS = "status";
	public static final String GEO_OBJECT_KEY_DEVICE_CONNECT_ONLY_RAYSHARP = "only_raysharp";
	
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_CONTENT = "content";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_URI = "uri";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_TYPE = "type";
	/**
	 * This is the same string as GEO_OBJECT_KEY_DEVICE_INFO_IP, so device info and HTTP request
	 * info read one shared address entry when they use the same object.
	 */
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_IP = "ip";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_PORT = "port";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_REQUEST_INFO_POST_FORM_TYPE = "post_form_type";

	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DATA = "data";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DATA_SIZE = "data_size";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_CODE = "code";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_MSG = "msg";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_REASON = "reason";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_SUCCESS = "success";
	public static final String GEO_OBJECT_KEY_DEVICE_HTTP_RESPONSE_INFO_DEVICE_ID = "device_id";
	
}
