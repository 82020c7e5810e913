/*
 * Holds the fields common to all three binding requests: the device's UUID and a description of
 * the device, both written into the request body.
 */
package tw.com.quarotor.gvrelayapi.request;

import tw.com.quarotor.gvrelayapi.Enums;

public class BindBase {
    public final MobileDetail mobileDetail;
    public final String mobileUUID;

    public BindBase(MobileDetail details, String uuid) {
        mobileDetail = details;
        mobileUUID = uuid;
    }

    /**
     * Sent nested under mobileDetail; any of its fields may be null, since the constructor checks
     * none of its arguments.
     */
    public static class MobileDetail {
        public final Enums.MOBILE_DEVICE_INFO_PLATFORM platform;
        public final String appVersion;
        public final String model;
        public final String deviceName;
        public final String notificationToken;

        public MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM platform, String appVersion, String model, String deviceName, String notificationToken) {
            this.platform = platform;
            this.appVersion = appVersion;
            this.model = model;
            this.deviceName = deviceName;
            this.notificationToken = notificationToken;
        }
    }
}
