package tw.com.quarotor.android;

/*
 * Device connection, video codec and playback-related constants, and the helper
 * methods that convert integer codes into their matching enum values.
 */
public class GeolibObjectKey {

    //
    // GEO_OBJECT_KEY_PLAYBACK_RESPONSE_TYPE
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_NETWORK_INFO = "network_info";
    /**
     * Only the string text is the value; the constant names can be renamed without changing it.
     */
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_CLOSE_INFO = "close_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_PLAY_INFO = "play_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_DATE_INFO = "date_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_EVENT_INFO = "event_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_HEATMAP_INFO = "heatmap_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_PLAY_AUDIO_INFO = "play_audio_info";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_TYPE_SNVR_FULL = "snvr_full";


    //
    // GEO_OBJECT_VALUE_DEVICE_GENERAL
    //
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_TIME_SYNC = "time_sync";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_WAIT_FOR_AVAILABLE = "wait_for_available";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_AUDIO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO = "streaming_audio";
    /**
     * The start and stop text is identical for audio, two-way audio and video, so the action alone
     * does not say which stream it targets. It must be sent along with its command key.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_AUDIO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_TWO_WAY_AUDIO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO = "streaming_two_way_audio";
    /**
     * Same "start" and "stop" text as the plain audio actions; only the command key tells them
     * apart.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_TWO_WAY_AUDIO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_STREAMING_VIDEO_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO = "streaming_video";
    /**
     * Same "start" and "stop" text as the audio actions; only the command key tells them apart.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_ACTION_START = "start";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_ACTION_STOP = "stop";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_  (_video_change - change video set)
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_CHANGE_ONLY_PROCESS_KEY_FRAME = "streaming_video_change_only_process_key_frame";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_OUTPUT_  (_video_change - change video set)
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE = "streaming_video_output_change";
    /**
     * These output types are alternatives for the output-change command above; "mediacodec_yuv"
     * and "yuv" are separate values.
     */
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_RAWDATA = "rawdata";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_VDA_2VUY = "vda_2vuy";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_YUV = "yuv";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_VIDEO_OUTPUT_CHANGE_TYPE_MEDIACODEC_YUV = "mediacodec_yuv";

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_ORIENTATION_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE = "streaming_change";
    /**
     * 0x00 leaves the image unchanged; the other three codes are 1, 2 and 3.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_NORMAL = 0x00;
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_HORIZ_FLIP = 0x01;   // Flips the video image left-to-right
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_VERTI_FLIP = 0x02;   // Flips the video image upside-down.
    /**
     * The codes behave as two bit flags: 0x01 | 0x02 = 0x03, and flipping both left-to-right and
     * upside-down equals a 180 degree rotation, so 3 matches both flips applied together.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_COMMAND_VIDEO_ORIENTATION_CHANGE_ACTION_ROTAION_180 = 0x03;    // Rotates the video image 180 degree

    // GEO_OBJECT_VALUE_DEVICE_VIDEO_PROFILE_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE_ACTION_1 = "stream1";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_STREAMING_CHANGE_ACTION_2 = "stream2";

    // GEO_OBJECT_VALUE_DEVICE_VSM_SERVER_
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_HOST_LIST = "get_host_list_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_HOST_STATUS = "get_host_status_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_CAMERA_LIST = "get_camera_list_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_NOTIFICATION_STATUS = "get_notification_status";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_UPDATE_NOTIFICATION_STATUS = "update_notification_status";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_GET_PURCAHSEABLE_PRODUCT_INFO = "get_purchaseable_product_info_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_SEND_RECEIPT_DATA = "send_receipt_data_to_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_SEND_RECEIPT_USE_SANDBOX = "set_receipt_use_sandbox";

    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_SET_VSM_SERVER_VERIFY_AUTHTOKEN_TOKENID = "set_verify_authtoken_id";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_VERIFY_AUTHTOKEN_INFO = "verify_authtoken_info_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_QUERY_EVENT_LIST = "query_event_list_from_vsm_server";
    public static final String GEO_OBJECT_VALUE_DEVICE_COMMAND_VSM_SERVER_QUERY_EVENT_COUNT = "query_event_count_from_vsm_server";

    //
    // GEO_OBJECT_VALUE_DEVICE_INFO  // general
    //
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_TIME = 0x00;
    /**
     * 0x05DC is 1500 in decimal, matching the 1500 ms in the name.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_BUFFERING_1500_MS = 0x05DC;

    /**
     * The relay modes run from 1 to 4, and none of these constants uses 0.
     */
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_CLOUD_CAM = 0x01;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_CLOUD_CENTER = 0x02;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_SERVER_ONLY = 0x03;
    public static final int GEO_OBJECT_VALUE_DEVICE_INFO_USE_RELAY_RSSDK_P2P_TUTK = 0x04;

    /**
     * ODM codes run from 0 to 4, with 0 meaning none. They share numbers with the relay constants
     * above, so both kinds of code must not go into the same field.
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
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ES_ESP = "es-ES";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_JA_JPN = "ja-JP";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ZH_CN = "zh-CN";
    public static final String GEO_OBJECT_VALUE_DEVICE_LANGUAGE_ZH_TW = "zh-TW";


    /**
     * Each constant's number is also written into conversion_device_connect_result. Changing one
     * without the other breaks the round trip from value() back to the enum.
     */
    public enum GEO_DEVICE_CONNECTION_RESULT {
        K_GEO_DEVICE_CONNECTION_RESULT_OK(0),
        K_GEO_DEVICE_CONNECTION_RESULT_FAIL(1),
        K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD(2),
        K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER(3),
        ;

        /**
         * Set only by the private constructor, so value() is fixed for each constant.
         */
        private int value;

        private GEO_DEVICE_CONNECTION_RESULT(int value) {
            this.value = value;
        }

        /**
         * For 0 to 3, conversion_device_connect_result(x.value()) returns x itself.
         */
        public int value() {
            return value;
        }
    }

    // codec
    public enum GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE {
        /**
         * ERR holds 0, so a zero codec code is never treated as unmapped. Keep these numbers in
         * step with the cases in conversion_videoSourceCodecType.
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
    public static final String GEO_OBJECT_VALUE_SEARCH_EXTRA_INFO_TYPE_STATUS = "status";

    /**
     * -1 lies outside the valid search types 0 to 2, so it cannot clash with a real type.
     */
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_UNKNOWN = -1;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_GEOUPNP = 0;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_ONVIF_ALL = 1;
    public static final int GEO_OBJECT_VALUE_SEARCH_TYPE_GEOUPNP_ODM = 2;

    /**
     * Written in decimal, unlike the hex codes around it; the port is 10000.
     */
    public static final int GEO_OBJECT_VALUE_SEARCH_DEFAULT_CMD_PORT = 10000;

    //
    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_CONTENT_ // general playback response
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_NETWORK_RS_DEVICE_PLAYBACK = "rs_device_playback";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DEVICE_PLAYBACK = "hw_device_playback";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_DOWNLOAD_OVER = "download_over";

    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_AV_STREAM_EVENT_
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_NEW_TOTAL_FRAME_INFO = "new_total_frame_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_SPEED_INFO = "speed_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_STOP_INFO = "stop_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_STATUS_INFO = "status_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_PROGRESS_INFO = "progress_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_AUDIO_AAC_NOT_SUPPORT = "stream_audio_aac_not_support";

    // GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STREAM_EVENT_
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_CODEC_INFO = "codec_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_MUXER_INFO = "muxer_info";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_RESPONSE_STRAM_EVENT_SET_URL_TO_FFMPEG_ERROR = "set_url_to_ffmpeg_error";

    //
    // GEO_OBJECT_VALUE_PLAYBACK_REQUEST_ //     (playback request)
    //
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_PLAYBACK_LIST = "playback_list";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_EVENT_DATE = "event_date";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_HEATMAP_DATA = "playback_get_heatmap_bmp";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_PLAY = "playback_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CLOSE = "close_playback";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CLOSE_AUDIO = "playback_close_audio";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OPEN_AUDIO = "playback_open_audio";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_REPLAY = "playback_control_replay";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_PRE_FRAME = "playback_control_pre_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_NEXT_FRAME = "playback_control_next_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_PAUSE = "playback_control_pause";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_RESUME = "playback_control_resume";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_POSITION = "playback_control_position";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_STOP = "playback_control_stop";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_SPEED = "playback_control_speed";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CONTROL_ACTION = "playback_control_action";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OUTPUT_YUV_DATA = "yuv_data";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_OUTPUT_RAW_DATA = "raw_data";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_CREATE_PLAY_URL = "playback_create_play_url";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_AV_FILE_TO_MUXER = "playback_download_av_file_to_muxer";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_PLAY = "playback_timeline_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_STOP = "playback_timeline_stop";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_TIMELINE_CLOSE = "playback_timeline_close";

    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_FRAME = "playback_download_player_frame";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAYER_MP4 = "playback_download_player_mp4";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAY_BY_URL = "playback_download_play_by_url";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_PLAY = "playback_download_play";
    public static final String GEO_OBJECT_VALUE_PLAYBACK_REQUEST_DOWNLOAD_CLOSE = "playback_download_close";

    // GEO_OBJECT_VALUE_PLAYBACK_RS_DEVICE_  // RS
    public static final int GEO_OBJECT_VALUE_RS_DEVICE_HW_PLAYBACK_ON = 0x0A;


    // Maps a native response code to its enum value; unknown codes give null.
    public static GEO_PLAYBACK_RESPONSE_CODE conversion_playbackResponseCode(int value){
        // Code 1 means OK and 0 means UNKNOWN here, unlike the connection result, where 0 means
        // OK. Don't pass a connection code through this method or the reverse.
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
     * The case labels repeat the numbers given to each constant in GEO_DEVICE_CONNECTION_RESULT
     * instead of reading value(), so a changed constructor argument or a new constant needs a
     * matching case here. Anything outside 0 to 3 returns null, and a caller that switches on the
     * result would then throw NullPointerException.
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
     * Only codes outside 0 to 4 give null. A zero code is a real answer,
     * K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_ERR, so checking for null alone does not catch a bad
     * codec.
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
}
