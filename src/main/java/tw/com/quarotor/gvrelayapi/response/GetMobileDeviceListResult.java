/*
 * Lists mobile devices for a response. The result code goes to the base Result, and the list of
 * MobileDeviceInfo entries is stored as the same List reference the constructor received, so the
 * caller and this object share it. Each entry is a flat record of final fields describing one
 * device.
 */
package tw.com.quarotor.gvrelayapi.response;

import java.util.List;

import tw.com.quarotor.gvrelayapi.Enums;

public class GetMobileDeviceListResult extends Result {
    public final List<MobileDeviceInfo> deviceList;

    public GetMobileDeviceListResult(Enums.RESPONSE_RESULT_CODE resultCodeEnum, List<MobileDeviceInfo> deviceList) {
        super(resultCodeEnum);

        this.deviceList = deviceList;
    }

    public List<MobileDeviceInfo> getDeviceList() {
        return this.deviceList;
    }

    /**
     * One device entry. Every field is final and set only in the constructor, and no argument is
     * checked, so null values pass straight through to the getters.
     */
    public static class MobileDeviceInfo {
        public final String mobileUUID;
        public final Enums.MOBILE_DEVICE_INFO_PLATFORM platform;
        public final String appVersion;
        public final String model;
        public final String deviceName;

        public MobileDeviceInfo(String mobileUUID, Enums.MOBILE_DEVICE_INFO_PLATFORM platform, String appVersion, String model, String deviceName) {
            this.mobileUUID = mobileUUID;
            this.platform = platform;
            this.appVersion = appVersion;
            this.model = model;
            this.deviceName = deviceName;
        }

        public String getMobileUUID() {
            return this.mobileUUID;
        }

        public Enums.MOBILE_DEVICE_INFO_PLATFORM getPlatform() {
            return this.platform;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public String getModel() {
            return this.model;
        }

        public String getDeviceName() {
            return this.deviceName;
        }
    }
}
