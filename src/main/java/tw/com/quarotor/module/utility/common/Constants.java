/*
 * Defines the integer-coded enums for device connection status, relay status, cloud center host
 * kind and device connect type. Numeric lookups turn codes back into constants and return null for
 * unknown codes. DEVICE_CONNECT_TYPE also translates to and from GeolibObjectKey protocol and
 * relay types. Its relay variants fold back onto the same protocol as their direct counterparts,
 * so some conversions are lossy.
 */
package tw.com.quarotor.module.utility.common;

import android.util.Log;

import tw.com.quarotor.android.GeolibObjectKey;

public class Constants {

    /**
     * Unlike the other enums here, this one carries no integer code, so its constants are told
     * apart only by identity and declaration order.
     */
    public enum DEVICE_CONNECT_STATUS {
        DEVICE_CONNECT_STATUS_NONE,
        DEVICE_CONNECT_STATUS_DISCONNECTED,
        DEVICE_CONNECT_STATUS_CONNECTED,
        DEVICE_CONNECT_STATUS_TRY_TO_CONNECTING,
        DEVICE_CONNECT_STATUS_TRY_TO_DISCONNECTING,
        DEVICE_CONNECT_STATUS_CONNECT_FAILS,
        DEVICE_CONNECT_STATUS_CONNECTION_LOST,
        DEVICE_CONNECT_STATUS_VIDEO_LOST,
        DEVICE_CONNECT_STATUS_USER_PSW_ERROR,
        DEVICE_CONNECT_STATUS_TOO_MANY_USER_ERROR,
        DEVICE_CONNECT_STATUS_LICENSE_EXPIRE,
    }

    /**
     * Codes 0 to 4 follow declaration order, but lookups go through the stored value, so new
     * constants need their own unique code.
     */
    public enum RELAY_STATUS_TYPE {
        RELAY_NOT_BINDING_ACCOUNT(0),
        RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA(1),
        RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA(2),
        RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING(3),
        NONE_RELAY(4);
        private final int value;

        RELAY_STATUS_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


        /**
         * Linear scan over all constants, returning the first whose code matches; an unknown code
         * such as 7 yields null rather than throwing.
         */
        public static RELAY_STATUS_TYPE getEnum(int value) {
            for (RELAY_STATUS_TYPE v : values())
                if (value == v.getValue()) return v;
            return null;
        }

        /**
         * Returns the code of the given constant, for example NONE_RELAY gives 4. A null argument
         * never matches, so it returns -1.
         */
        public static int getIndexEnum(RELAY_STATUS_TYPE enumData) {
            for (RELAY_STATUS_TYPE v : values())
                if (getEnum(v.getValue()).equals(enumData)) {
                    return v.getValue();
                }
            return -1;
        }

    }

    public enum CLOUD_CENTER_HOST_TYPE {
        HTYPE_UNKNOWN(0),
        HTYPE_CLOUD_CAM(1),
        HTYPE_VMS(2),
        HTYPE_RECORDING_SVR(3),
        HTYPE_ACCESS_CONTROL(4),
        HTYPE_CMS_SVR(5),
        HTYPE_SNVR(6),
        HTYPE_IOBOX(7),
        HTYPE_AIGUARD(8),
        ;

        private int value;

        CLOUD_CENTER_HOST_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String) with an integer lookup; codes outside 0 to 8,
         * such as 9, return null. A new constant must also get a case here, since this switch,
         * unlike DEVICE_CONNECT_TYPE's loop, does not scan values().
         */
        public static CLOUD_CENTER_HOST_TYPE valueOf(int v) {
            switch (v) {
                case 0:
                    return HTYPE_UNKNOWN;
                case 1:
                    return HTYPE_CLOUD_CAM;
                case 2:
                    return HTYPE_VMS;
                case 3:
                    return HTYPE_RECORDING_SVR;
                case 4:
                    return HTYPE_ACCESS_CONTROL;
                case 5:
                    return HTYPE_CMS_SVR;
                case 6:
                    return HTYPE_SNVR;
                case 7:
                    return HTYPE_IOBOX;
                case 8:
                    return HTYPE_AIGUARD;

            }
            return null;
        }
    }

    /**
     * 定義的連線類型
     */
    public enum DEVICE_CONNECT_TYPE {

        /**
         * Codes 0 to 10 follow declaration order; the relay-based variants (2, 3, 8, 10) are the
         * ones recognised by isUseRelay.
         */
        DEVICE_CONNECT_TYPE_IPCAM(0),
        DEVICE_CONNECT_TYPE_CLOUD_CAM(1),
        DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT(2),
        DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT(3),
        DEVICE_CONNECT_TYPE_ONVIF(4),
        DEVICE_CONNECT_TYPE_RTSP(5),
        DEVICE_CONNECT_TYPE_RELAY_ACER_MITOSIS(6),
        DEVICE_CONNECT_TYPE_RAYSHARP(7),
        DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK(8),
        DEVICE_CONNECT_TYPE_UNIVIEW(9),
        DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY(10),

        ;
        private int value;

        DEVICE_CONNECT_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Scans all constants for a matching code, so new constants are found without editing this
         * method; an unknown code returns null.
         */
        public static DEVICE_CONNECT_TYPE valueOf(int v) {
            for (DEVICE_CONNECT_TYPE enumType : DEVICE_CONNECT_TYPE.values()) {
                if (v == enumType.value()) return enumType;
            }
            return null;
        }

        /**
         * Picks the direct, non-relay connect type for a protocol. Any protocol without a case
         * falls back to IPCAM with only a warning logged. As with any switch on an enum, a null
         * argument throws NullPointerException.
         */
        public static DEVICE_CONNECT_TYPE convertFromGeoObjectKeyConnectionProtocolType(GeolibObjectKey.ConnectionProtocolType connectionProtocolType) {
            DEVICE_CONNECT_TYPE deviceConnectType = null;
            switch (connectionProtocolType) {
                case GV_RAYSHARP:
                    deviceConnectType = DEVICE_CONNECT_TYPE_RAYSHARP;
                    break;
                case GV_IPCAM_PROTOCOL:
                    deviceConnectType = DEVICE_CONNECT_TYPE_IPCAM;
                    break;
                case GV_ONVIF:
                    deviceConnectType = DEVICE_CONNECT_TYPE_ONVIF;
                    break;
                case GV_UNIVIEW_LAPI:
                    deviceConnectType = DEVICE_CONNECT_TYPE_UNIVIEW;
                    break;
                default:
                    deviceConnectType = DEVICE_CONNECT_TYPE_IPCAM;
                    Log.w("TAG", "[注意]hostItemData.hostBean.getConnectType() not found!!!!!!");
                    break;
            }


            return deviceConnectType;
        }

        /**
         * Relay counterpart of the mapping above, for example GV_RAYSHARP gives RAYSHARP_P2P_TUTK.
         * There is no relay form for GV_ONVIF, so it and any other protocol without a case throw a
         * RuntimeException instead of falling back.
         */
        public static DEVICE_CONNECT_TYPE convertFromGeoObjectKeyConnectionProtocolTypeToRelay(GeolibObjectKey.ConnectionProtocolType connectionProtocolType) {
            DEVICE_CONNECT_TYPE deviceConnectType = null;
            switch (connectionProtocolType) {
                case GV_RAYSHARP:
                    deviceConnectType = DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK;
                    break;
                case GV_IPCAM_PROTOCOL:
                    deviceConnectType = DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT;
                    break;
                case GV_UNIVIEW_LAPI:
                    deviceConnectType = DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY;
                    break;
                default:
                    throw new RuntimeException("未知的type: " + connectionProtocolType);
            }
            return deviceConnectType;
        }

        /**
         * Inverse mapping that collapses each relay variant onto its base protocol. Converting
         * RAYSHARP_P2P_TUTK to a protocol and back through the direct converter therefore yields
         * RAYSHARP, not the original type.
         */
        public static GeolibObjectKey.ConnectionProtocolType convertToGeoObjectKeyConnectionProtocolType(DEVICE_CONNECT_TYPE deviceConnectType) {
            GeolibObjectKey.ConnectionProtocolType connectionProtocolType = null;
            switch (deviceConnectType) {
                case DEVICE_CONNECT_TYPE_RAYSHARP:
                case DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK:
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP;
                    break;
                case DEVICE_CONNECT_TYPE_IPCAM:
                case DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT:
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL;
                    break;
                case DEVICE_CONNECT_TYPE_ONVIF:
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_ONVIF;
                    break;
                case DEVICE_CONNECT_TYPE_UNIVIEW:
                case DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY:
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI;
                    break;
                // Reached by CLOUD_CAM, CLOUD_CENTER_WITH_ENCRYT_TEXT, RTSP and
                // RELAY_ACER_MITOSIS, which all map to the IPCAM protocol.
                default:
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL;
                    Log.w("TAG", "[注意]deviceConnectType not found!!!!!!");
                    break;
            }
            return connectionProtocolType;
        }

        /**
         * Gives the relay transport for a connect type. Both CLOUD_CENTER_WITH_PLAIN_TEXT and
         * UNIVIEW_USE_GVRELAY share the plain-text GV relay, so the relay type alone cannot tell
         * them apart.
         */
        public static GeolibObjectKey.RelayType convertToGeoObjectKeyRelayType(DEVICE_CONNECT_TYPE deviceConnectType) {
            GeolibObjectKey.RelayType connectionProtocolType = null;
            switch (deviceConnectType) {
                case DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK:
                    connectionProtocolType = GeolibObjectKey.RelayType.RAYSHARP_P2P_TUTK;
                    break;
                case DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT:
                case DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY:
                    connectionProtocolType = GeolibObjectKey.RelayType.GV_RELAY_WITH_PLAIN_TEXT;
                    break;
                case DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT:
                    connectionProtocolType = GeolibObjectKey.RelayType.GV_RELAY_WITH_ENCRPTY_TEXT;
                    break;
                // Every direct connect type, such as IPCAM or ONVIF, lands here and logs a
                // warning, so call this only for types where isUseRelay is true.
                default:
                    connectionProtocolType = GeolibObjectKey.RelayType.UNKNOWN;
                    Log.w("TAG", "[注意]deviceConnectType not found!!!!!!");
                    break;
            }
            return connectionProtocolType;
        }

        /**
         * 是否是連線到中轉
         */
        public static boolean isUseRelay(DEVICE_CONNECT_TYPE deviceConnectType) {
            // Accepts exactly the four types that get a non-UNKNOWN RelayType above. Since equals
            // is called on the argument, null throws NullPointerException.
            if (deviceConnectType.equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT)
                    || deviceConnectType.equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT)
                    || deviceConnectType.equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK)
                    || deviceConnectType.equals(DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY)
            ) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 是否是連線到中轉(GV的)
         */
        public static boolean isUseGvRelay(DEVICE_CONNECT_TYPE deviceConnectType) {
            // Same set as isUseRelay minus RAYSHARP_P2P_TUTK, whose relay type is
            // RAYSHARP_P2P_TUTK rather than one of the GV relay types.
            if (deviceConnectType.equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT)
                    || deviceConnectType.equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT)
                    || deviceConnectType.equals(DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY)
            ) {
                return true;
            } else {
                return false;
            }
        }

    }
}
