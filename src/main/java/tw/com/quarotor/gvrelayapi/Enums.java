/*
 * Holds the enum types shared by the relay API's request and response classes: the result codes
 * found in server replies, and the mobile platform sent in requests.
 */
package tw.com.quarotor.gvrelayapi;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Enums {

    /**
     * Gson reads and writes each constant by the name in its annotation, so the code "1" maps to
     * OK, while getValue gives the same number as an int.
     */
    public enum RESPONSE_RESULT_CODE {
        @SerializedName("-1")
        HTTP_REQUEST_EXCEPTION(-1),

        @SerializedName("0")
        UNKNOWN_ERROR(0),

        @SerializedName("1")
        OK(1),

        @SerializedName("2")
        INVALID_API_KEY(2),

        @SerializedName("3")
        INVALID_AUTH_TOKEN(3),

        @SerializedName("4")
        INVALID_EMAIL(4),

        @SerializedName("5")
        INVALID_AUTH_CODE(5),

        @SerializedName("6")
        INVALID_GOOGLE_AUTH_TOKEN(6),

        @SerializedName("7")
        INVALID_SHARD_CODE(7),

        @SerializedName("8")
        INVALID_UNBINDING_TARGET_MOBILE_UUID(8),

        @SerializedName("9")
        INVALID_RECEIPTED(9),

        @SerializedName("10")
        INVALID_ADMIN_TOKEN(10),

        @SerializedName("11")
        RECEIPT_ID_HAS_BEEN_USED(11);

        private final int value;

        private RESPONSE_RESULT_CODE(int value) {
            this.value = value;
        }

        /**
         * Linear scan over all constants; an unknown value such as 12 returns null rather than
         * throwing.
         */
        public static RESPONSE_RESULT_CODE getEnum(int value) {
            for(RESPONSE_RESULT_CODE v : values())
                if(value == v.getValue()) return v;
            return null;
        }

        /**
         * Returns the target's own value by scanning for the constant equal to it, so
         * getIndexEnum(OK) gives 1; a null target matches nothing and gives -1, the same number
         * HTTP_REQUEST_EXCEPTION carries.
         */
        public static int getIndexEnum(RESPONSE_RESULT_CODE target) {
            for(RESPONSE_RESULT_CODE v : values())
                if (getEnum(v.getValue() ).equals( target ))
                    return v.getValue();
            return -1;
        }

        public int getValue() { return value; }

    }

    public enum MOBILE_DEVICE_INFO_PLATFORM {
        ANDROID("android"),
        IOS("iOS");

        private final String value;

        private MOBILE_DEVICE_INFO_PLATFORM(String value) {
            this.value = value;
        }

        /**
         * Returns the stored label "android" or "iOS" instead of the constant name.
         */
        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
