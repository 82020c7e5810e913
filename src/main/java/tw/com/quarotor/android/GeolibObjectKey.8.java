package tw.com.quarotor.android;

/**
 * This holds the enums that map named constants to the integer codes exchanged elsewhere. Changing
 * a code changes what the other side reads.
 */
@SuppressWarnings("WeakerAccess")
public class GeolibObjectKey {

    /**
     * The codes are not contiguous: 0 and 8, then 1000 to 1003.
     */
    public enum REGISTER_ACCOUNT_MSG_ID {
        ACCOUNT_ERR_OK(0),
        ACCOUNT_ERR_INVALID_PARAM(8),
        ACCOUNT_ERR_ALREADY_EXIST(1000),
        ACCOUNT_ERR_CREATE_FAIL(1001),
        ACCOUNT_ERR_SND_MAIL_FAIL(1002),
        ACCOUNT_ERR_UNKNOWN(1003);

        private final int value;

        REGISTER_ACCOUNT_MSG_ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This gives null for any code not listed, for example 2 or 999, so callers must check
         * before use.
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
         * For a non-null p this returns p's code, because each code occurs once and getEnum gives
         * back the same constant. A null p never matches and yields -1. If two constants ever
         * shared a code, the later one would also yield -1.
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
     * The codes are single bits (1, 2, 4), so a status word can hold several at once. Use
     * getEnumByMaskValue for such words and getEnum only for an exact single code.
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
         * Only exactly 1, 2 or 4 match. A combined mask such as 3 gives null.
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
         * Only the AC and BAT bits are read. Without BAT the result is DC, whatever the AC bit
         * says. With BAT, AC wins if it is also set. For example, mask 3 gives AC, 2 gives BAT,
         * and 1, 0 or 4 give DC. The result is never null, because value is always one of the
         * three declared codes.
         */
        public static OPAL_PWR_STATUS getEnumByMaskValue(int maskValue) {
            int opal_pwr_ac = ((maskValue & OPAL_PWR_AC.getValue()) >= 1 ? 1 : 0);
            int opal_pwr_bat = ((maskValue & OPAL_PWR_BAT.getValue()) >= 1 ? 1 : 0);
            int value = OPAL_PWR_DC.getValue();
            if (opal_pwr_bat == 1) {
                value = (opal_pwr_ac == 1) ? OPAL_PWR_AC.getValue() : OPAL_PWR_BAT.getValue();
            }

            return OPAL_PWR_STATUS.getEnum(value);
        }

        /**
         * For a non-null p this returns p's code. A null p yields -1. The result is the code (1, 2
         * or 4), not the ordinal.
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
         * Codes 0 to 3 and 100 to 106 are listed. Anything between them gives null.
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
         * For a non-null p this returns p's code. A null p yields -1.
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
         * This gives null for any code outside 0 to 3.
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

    public enum ConnectionProtocolType {
        UNKNOWN,
        GV_IPCAM_PROTOCOL,
        GV_ONVIF,
        GV_RAYSHARP,
        GV_UNIVIEW_LAPI;

        /**
         * The wire codes do not follow declaration order: ONVIF is 1, IPCAM is 2, UNIVIEW_LAPI is
         * 3 and RAYSHARP is 4. This switch and getEnum must stay exact mirrors, or a round trip
         * maps one protocol to another. A null argument throws NullPointerException from the enum
         * switch.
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
         * Unlike the other getEnum methods in this class, an unmapped value throws instead of
         * returning null, so callers cannot test for null here.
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

    public enum RelayType {
        UNKNOWN,
        GV_RELAY_WITH_PLAIN_TEXT,
        GV_RELAY_WITH_ENCRPTY_TEXT,
        RAYSHARP_P2P_TUTK;


        /**
         * UNKNOWN has no code and falls to the default, so it throws. Only the three named relay
         * kinds convert: plain text to 3, encrypted to 2, TUTK to 4. A null argument throws
         * NullPointerException.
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
     * There is no lookup from an int back to a constant here, only getType.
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
         * This overloads the built-in valueOf(String) with an int lookup. Codes run 0x01 to 0x19
         * with no gaps, and anything else, including 0, gives null. A new constant needs a
         * matching case here, or it can never be looked up.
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

        GEO_DEVICE_AUDIO_FORMAT_ENUM(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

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
         * This takes an int instead of the built-in String form. Codes 0 to 15 map one to one, and
         * anything else gives null. Keep the cases in step with the constants.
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
     * Each secure variant is its plain method's code plus 4, for example GET 0 becomes SECURE_GET
     * 4.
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

    public enum GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE {
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_ERR(0),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H264(1),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MJPG(2),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_MP4(3),
        K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H265(4);

        private int value;

        GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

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
     * These constants carry no explicit code, so ordinal() follows declaration order. Inserting or
     * reordering entries shifts every later ordinal.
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

    public enum GEO_DEVICE_CONNECTION_RESULT {
        K_GEO_DEVICE_CONNECTION_RESULT_OK(0),
        K_GEO_DEVICE_CONNECTION_RESULT_FAIL(1),
        K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD(2),
        K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER(3);

        private int value;

        GEO_DEVICE_CONNECTION_RESULT(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Each code is a distinct single bit, so flags can be combined with | and tested with &.
     */
    public enum GEO_QUERY_MORE_QUERY_FLAGS {
        K_GEO_QUERY_MORE_QUERY_FLAGS_HDD(0x0001),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_HOSTS(0x0002),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_PATH_HOSTS(0x0004),
        K_GEO_QUERY_MORE_QUERY_FLAGS_GET_SMB_SETTING(0x0008),
        K_GEO_QUERY_MORE_QUERY_FLAGS_SET_SMB_SETTING(0x0010);

        private int value;

        GEO_QUERY_MORE_QUERY_FLAGS(int index) {
            this.value = index;
        }

        public int value() {
            return this.value;
        }
    }
}
