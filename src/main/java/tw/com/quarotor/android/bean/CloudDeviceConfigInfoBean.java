/*
 * Holds one cloud camera's settings as parsed values: plain fields with setters, two enums that
 * turn wire codes into constants, and nested records for the monitor schedule and the resolution
 * choices. AV_ORIENTATION maps a numeric orientation or a bit index to a constant, and WEEK_DAY
 * maps a day to its bit in a weekday mask. The outer bean has setters only and stores each value
 * as given. Every nested type is Serializable, so the bean serializes with its lists.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;
import tw.com.quarotor.android.GeolibObjectKey;

// A cloud camera's settings (basic, monitor, mobile and video sections).
public class CloudDeviceConfigInfoBean implements Serializable {
    private String camera_name;
    public void setCamera_name(String camera_name) { this.camera_name = camera_name; }
    /**
     * device_model and device_model_str, like fw_version and fw_version_str below, are independent
     * fields, so setting one never updates the other.
     */
    private int device_model;
    public void setDevice_model(int device_model) { this.device_model = device_model; }
    private String device_model_str;
    public void setDevice_model_str(String device_model_str) { this.device_model_str = device_model_str; }
    /**
     * These boxed Booleans can hold null as well as true or false, so a caller that unboxes one
     * must check for null first.
     */
    private Boolean enable_alarm_led;
    public void setEnable_alarm_led(Boolean enable_alarm_led) { this.enable_alarm_led = enable_alarm_led; }
    private Boolean enable_ir_led;
    public void setEnable_ir_led(Boolean enable_ir_led) { this.enable_ir_led = enable_ir_led; }
    private Boolean enable_mobile_notify;
    public void setEnable_mobile_notify(Boolean enable_mobile_notify) { this.enable_mobile_notify = enable_mobile_notify; }
    private Boolean enable_monitor;
    public void setEnable_monitor(Boolean enable_monitor) { this.enable_monitor = enable_monitor; }
    private Boolean enable_monitor_sche;
    public void setEnable_monitor_sche(Boolean enable_monitor_sche) { this.enable_monitor_sche = enable_monitor_sche; }
    private int fw_version;
    public void setFw_version(int fw_version) { this.fw_version = fw_version; }
    private String fw_version_str;
    public void setFw_version_str(String fw_version_str) { this.fw_version_str = fw_version_str; }
    /**
     * Each list is stored by reference, not copied, so later changes a caller makes to its list
     * show through the bean.
     */
    private List<MobileNotifyConfig> mobilesList;
    public void setMobilesList(List<MobileNotifyConfig> mobilesList) { this.mobilesList = mobilesList; }
    private List<MonitorScheInfo> monitorScheList;
    public void setMonitorScheList(List<MonitorScheInfo> monitorScheList) { this.monitorScheList = monitorScheList; }
    private List<Integer> motionAreaUnDetectIndexList;
    public void setMotionAreaUnDetectIndexList(List<Integer> motionAreaUnDetectIndexList) { this.motionAreaUnDetectIndexList = motionAreaUnDetectIndexList; }
    private List<Integer> privacyMaskIndexList;
    public void setPrivacyMaskIndexList(List<Integer> privacyMaskIndexList) { this.privacyMaskIndexList = privacyMaskIndexList; }
    private AV_ORIENTATION orientation;
    public void setOrientation(AV_ORIENTATION orientation) { this.orientation = orientation; }
    private GeolibObjectKey.OTA_STATUS otaStateEnum;
    public void setOtaStateEnum(GeolibObjectKey.OTA_STATUS otaStateEnum) { this.otaStateEnum = otaStateEnum; }
    private List<ResolutionOps> resolutionOpsList;
    public void setResolutionOpsList(List<ResolutionOps> resolutionOpsList) { this.resolutionOpsList = resolutionOpsList; }
    private int stream1Resolution;
    public void setStream1Resolution(int stream1Resolution) { this.stream1Resolution = stream1Resolution; }
    private List<AV_ORIENTATION> supportOrientationList;
    public void setSupportOrientationList(List<AV_ORIENTATION> supportOrientationList) { this.supportOrientationList = supportOrientationList; }
    private int time_zone;
    public void setTime_zone(int time_zone) { this.time_zone = time_zone; }
    /**
     * Each constant's value equals its ordinal, so valueOf(int) and indexOf(int) agree for 0 to 3,
     * and both give MIRROR for 2.
     */
    public enum AV_ORIENTATION {
        NORMAL(0), FLIP(1), MIRROR(2), FLIP_MIRROR(3);

        private final int value;
        AV_ORIENTATION(int value) { this.value = value; }

        // the constant sent as this value, or null
        public static AV_ORIENTATION valueOf(int value) {
            // A linear scan: 3 returns FLIP_MIRROR, while 4 or -1 match nothing.
            for (AV_ORIENTATION orientation : values()) {
                if (orientation.value == value) return orientation;
            }
            return null;
        }

        // the orientation of bit index in the "orientation_limit" mask
        public static AV_ORIENTATION indexOf(int index) { return values()[index]; }
    }
    /**
     * Ordinals run from SUNDAY 0 to SATURDAY 6, so getValue gives SUNDAY 1, WEDNESDAY 8 and
     * SATURDAY 64, and all seven days together make 127. Reordering the constants would shift
     * every bit.
     */
    public enum WEEK_DAY {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

        // the day's bit in the "weekday" mask
        public int getValue() { return 1 << ordinal(); }

        /**
         * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException instead of returning null.
         */
        public static WEEK_DAY indexOf(int index) { return values()[index]; }
    }
    /**
     * One schedule entry. Unlike the outer bean it has getters, and its primitive fields read
     * false and 0 until they are set.
     */
    public static class MonitorScheInfo implements Serializable {
        private boolean enable;
        public boolean isEnable() { return enable; }
        public void setEnable(boolean enable) { this.enable = enable; }
        /**
         * Null until set. The getter returns the stored list itself, so changes made through it
         * alter this entry.
         */
        private List<WEEK_DAY> weekDayList;
        public List<WEEK_DAY> getWeekDayList() { return weekDayList; }
        public void setWeekDayList(List<WEEK_DAY> weekDayList) { this.weekDayList = weekDayList; }
        private int startHalfHour;
        public int getStartHalfHour() { return startHalfHour; }
        public void setStartHalfHour(int startHalfHour) { this.startHalfHour = startHalfHour; }
        private int endHalfHour;
        public int getEndHalfHour() { return endHalfHour; }
        public void setEndHalfHour(int endHalfHour) { this.endHalfHour = endHalfHour; }
    }
    /**
     * Pairs a display string with a numeric resolution value and has setters only.
     */
    public static class ResolutionOps implements Serializable {
        private String displayText;
        public void setDisplayText(String displayText) { this.displayText = displayText; }
        private int resolutionValue;
        public void setResolutionValue(int resolutionValue) { this.resolutionValue = resolutionValue; }
    }
}
