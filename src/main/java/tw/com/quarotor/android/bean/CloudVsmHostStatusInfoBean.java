/*
 * Holds the live status of VSM hosts as a tree. There is a list of host records, and each one has
 * time-zone details and lists of cameras, storages with their drives, IO modules with their inputs
 * and outputs, POS terminals and CMS devices. Every nested record is a Serializable static class
 * filled through setters, and only the top list has a getter. Lists are stored as passed, not
 * copied, and stay null until set. CAMERA_TYPE.getEnum turns a numeric camera type into the enum
 * that the camera record stores.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// The live status of VSM hosts: cameras, storage, IO modules, POS and CMS devices.
public class CloudVsmHostStatusInfoBean implements Serializable {
    /**
     * Null until setHostInfo is called. getHostInfo returns the stored list itself, so changes
     * made through it alter this bean.
     */
    private List<CloudVsmHostStatusInfo> hostInfo;
    public List<CloudVsmHostStatusInfo> getHostInfo() { return hostInfo; }
    public void setHostInfo(List<CloudVsmHostStatusInfo> hostInfo) { this.hostInfo = hostInfo; }
    public static class CloudVsmHostStatusInfo implements Serializable {
        private String hostID;
        public void setHostID(String hostID) { this.hostID = hostID; }
        private boolean online;
        public void setOnline(boolean online) { this.online = online; }
        /**
         * vipExpireTime and videoDurationSec are longs that read 0 when unset, so 0 cannot be told
         * apart from a missing value.
         */
        private long vipExpireTime;
        public void setVipExpireTime(long vipExpireTime) { this.vipExpireTime = vipExpireTime; }
        private long videoDurationSec;
        public void setVideoDurationSec(long videoDurationSec) { this.videoDurationSec = videoDurationSec; }
        /**
         * A zone name and an IANA id are kept side by side, and nothing here derives one from the
         * other.
         */
        private String timeZoneName;
        public void setTimeZoneName(String timeZoneName) { this.timeZoneName = timeZoneName; }
        private String timeZoneIanaID;
        public void setTimeZoneIanaID(String timeZoneIanaID) { this.timeZoneIanaID = timeZoneIanaID; }
        private List<CloudVsmHostStatusCameraInfo> cameraInfo;
        public void setCameraInfo(List<CloudVsmHostStatusCameraInfo> cameraInfo) { this.cameraInfo = cameraInfo; }
        private List<CloudVsmHostStatusStorageInfo> storageInfo;
        public void setStorageInfo(List<CloudVsmHostStatusStorageInfo> storageInfo) { this.storageInfo = storageInfo; }
        private List<CloudVsmHostStatusModulesInfo> moduleInfo;
        public void setModuleInfo(List<CloudVsmHostStatusModulesInfo> moduleInfo) { this.moduleInfo = moduleInfo; }
        private List<CloudVsmHostStatusCMSDeviceInfo> cmsDeviceInfo;
        public void setCmsDeviceInfo(List<CloudVsmHostStatusCMSDeviceInfo> cmsDeviceInfo) { this.cmsDeviceInfo = cmsDeviceInfo; }
        private List<CloudVsmHostStatusPosInfo> postInfo;
        public void setPostInfo(List<CloudVsmHostStatusPosInfo> postInfo) { this.postInfo = postInfo; }
        /**
         * One camera of a host: its index and name, type, connection and monitor flags, recording
         * status, keep days, and in and out counter totals since counterStartTime.
         */
        public static class CloudVsmHostStatusCameraInfo implements Serializable {
            private int cameraIndex;
            public void setCameraIndex(int cameraIndex) { this.cameraIndex = cameraIndex; }
            private String cameraName;
            public void setCameraName(String cameraName) { this.cameraName = cameraName; }
            /**
             * Holds null if it was never set, or if it was set to the null that
             * CAMERA_TYPE.getEnum returns for an unknown code.
             */
            private CAMERA_TYPE cameraTypeEnum;
            public void setCameraTypeEnum(CAMERA_TYPE cameraTypeEnum) { this.cameraTypeEnum = cameraTypeEnum; }
            /**
             * Unlike the boxed isConnected of CloudVsmCameraInfoBean, this is a primitive, so an
             * unset flag reads false.
             */
            private boolean isConnected;
            public void setIsConnected(boolean isConnected) { this.isConnected = isConnected; }
            private boolean monitorEnabled;
            public void setMonitorEnabled(boolean monitorEnabled) { this.monitorEnabled = monitorEnabled; }
            private String monitorType;
            public void setMonitorType(String monitorType) { this.monitorType = monitorType; }
            /**
             * recStatus is a raw int, and no enum maps it here.
             */
            private int recStatus;
            public void setRecStatus(int recStatus) { this.recStatus = recStatus; }
            private int recycleKeepDays;
            public void setRecycleKeepDays(int recycleKeepDays) { this.recycleKeepDays = recycleKeepDays; }
            private long counterStartTime;
            public void setCounterStartTime(long counterStartTime) { this.counterStartTime = counterStartTime; }
            /**
             * counterTotalIn and counterTotalOut are separate ints. No net figure is kept, and
             * neither total resets when counterStartTime changes.
             */
            private int counterTotalIn;
            public void setCounterTotalIn(int counterTotalIn) { this.counterTotalIn = counterTotalIn; }
            private int counterTotalOut;
            public void setCounterTotalOut(int counterTotalOut) { this.counterTotalOut = counterTotalOut; }
            /**
             * Each stored value equals its ordinal, so code 0 is NORMAL and code 1 is FISHEYE.
             */
            public enum CAMERA_TYPE {
                NORMAL(0), FISHEYE(1);

                private final int value;
                CAMERA_TYPE(int value) { this.value = value; }

                // the type sent as "camera_type", or null
                public static CAMERA_TYPE getEnum(int value) {
                    // A linear scan over both constants; any other code, such as 2, returns null.
                    for (CAMERA_TYPE type : values()) {
                        if (type.value == value) return type;
                    }
                    return null;
                }
            }
        }
        /**
         * Has the same fields as CloudVsmCameraInfoBean.CloudVsmStorageInfo, but here
         * recycelEnabled is a primitive boolean, so it reads false when unset instead of null.
         */
        public static class CloudVsmHostStatusStorageInfo implements Serializable {
            private int storageIndex;
            public void setStorageIndex(int storageIndex) { this.storageIndex = storageIndex; }
            private String storageName;
            public void setStorageName(String storageName) { this.storageName = storageName; }
            private boolean recycelEnabled;
            public void setRecycelEnabled(boolean recycelEnabled) { this.recycelEnabled = recycelEnabled; }
            private long recycleThresholdKB;
            public void setRecycleThresholdKB(long recycleThresholdKB) { this.recycleThresholdKB = recycleThresholdKB; }
            private int recycleKeepday;
            public void setRecycleKeepday(int recycleKeepday) { this.recycleKeepday = recycleKeepday; }
            private List<CloudVsmHostStatusStorageDrivesInfo> drives;
            public void setDrives(List<CloudVsmHostStatusStorageDrivesInfo> drives) { this.drives = drives; }
            /**
             * Differs from the drive record of CloudVsmCameraInfoBean: it adds connected and
             * driveFull, calls its type drivesType, and spells its free space freeSizeKb with a
             * lower-case b.
             */
            public static class CloudVsmHostStatusStorageDrivesInfo implements Serializable {
                private boolean connected;
                public void setConnected(boolean connected) { this.connected = connected; }
                private boolean driveFull;
                public void setDriveFull(boolean driveFull) { this.driveFull = driveFull; }
                private String drivesType;
                public void setDrivesType(String drivesType) { this.drivesType = drivesType; }
                /**
                 * freeSizeKb and totalSizeKB are longs, and driveFull is set on its own rather
                 * than computed from them.
                 */
                private long freeSizeKb;
                public void setFreeSizeKb(long freeSizeKb) { this.freeSizeKb = freeSizeKb; }
                private String path;
                public void setPath(String path) { this.path = path; }
                private long totalSizeKB;
                public void setTotalSizeKB(long totalSizeKB) { this.totalSizeKB = totalSizeKB; }
            }
        }
        /**
         * One IO module: connection and monitor flags, a raw int toggleMode with no enum mapping,
         * and lists of named inputs and outputs addressed by index.
         */
        public static class CloudVsmHostStatusModulesInfo implements Serializable {
            private boolean connected;
            public void setConnected(boolean connected) { this.connected = connected; }
            private int moduleIndex;
            public void setModuleIndex(int moduleIndex) { this.moduleIndex = moduleIndex; }
            private String moduleName;
            public void setModuleName(String moduleName) { this.moduleName = moduleName; }
            private boolean monitorEnabled;
            public void setMonitorEnabled(boolean monitorEnabled) { this.monitorEnabled = monitorEnabled; }
            private int toggleMode;
            public void setToggleMode(int toggleMode) { this.toggleMode = toggleMode; }
            private List<CloudVsmHostStatusModuleInputInfo> inputList;
            public void setInputList(List<CloudVsmHostStatusModuleInputInfo> inputList) { this.inputList = inputList; }
            private List<CloudVsmHostStatusModuleOutputInfo> outputList;
            public void setOutputList(List<CloudVsmHostStatusModuleOutputInfo> outputList) { this.outputList = outputList; }
            /**
             * Input and output records each hold only an index and a name.
             */
            public static class CloudVsmHostStatusModuleInputInfo implements Serializable {
                private int inputIndex;
                public void setInputIndex(int inputIndex) { this.inputIndex = inputIndex; }
                private String inputName;
                public void setInputName(String inputName) { this.inputName = inputName; }
            }
            public static class CloudVsmHostStatusModuleOutputInfo implements Serializable {
                private int outputIndex;
                public void setOutputIndex(int outputIndex) { this.outputIndex = outputIndex; }
                private String outputName;
                public void setOutputName(String outputName) { this.outputName = outputName; }
            }
        }
        /**
         * One POS terminal: its connection flag, the camera index it maps to, its own index and
         * name, and the transaction totals since transStartTime.
         */
        public static class CloudVsmHostStatusPosInfo implements Serializable {
            private boolean isConnected;
            public void setIsConnected(boolean isConnected) { this.isConnected = isConnected; }
            private int mapCamIndex;
            public void setMapCamIndex(int mapCamIndex) { this.mapCamIndex = mapCamIndex; }
            private int posIndex;
            public void setPosIndex(int posIndex) { this.posIndex = posIndex; }
            private String posName;
            public void setPosName(String posName) { this.posName = posName; }
            /**
             * transAmount is a double and transCount an int; both read 0 when unset and are set
             * independently.
             */
            private double transAmount;
            public void setTransAmount(double transAmount) { this.transAmount = transAmount; }
            private int transCount;
            public void setTransCount(int transCount) { this.transCount = transCount; }
            private long transStartTime;
            public void setTransStartTime(long transStartTime) { this.transStartTime = transStartTime; }
        }
        /**
         * One CMS device of a host, identified by a string deviceID instead of an index as the
         * other records use, together with its name, type string and connection flag.
         */
        public static class CloudVsmHostStatusCMSDeviceInfo implements Serializable {
            private boolean connected;
            public void setConnected(boolean connected) { this.connected = connected; }
            private String deviceID;
            public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
            private String deviceName;
            public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
            private String deviceType;
            public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
        }
    }
}
