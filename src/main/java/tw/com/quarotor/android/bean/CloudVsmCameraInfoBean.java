/*
 * Holds one VSM host's camera and storage listing: an online flag, two long times, and lists of
 * per-camera and per-storage records, where each storage carries its own list of drives. Every
 * value is set through a setter and stored as given. All three nesting levels are Serializable, so
 * the whole tree serializes with the bean.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// The cameras and storage of one VSM host.
public class CloudVsmCameraInfoBean implements Serializable {
    /**
     * A boxed Boolean, so online can be null as well as true or false, and unboxing a null throws
     * NullPointerException.
     */
    private Boolean online;
    public void setOnline(Boolean online) { this.online = online; }
    private long vipExpireTime;
    public void setVipExpireTime(long vipExpireTime) { this.vipExpireTime = vipExpireTime; }
    private long cameraLastUpdateTime;
    public void setCameraLastUpdateTime(long cameraLastUpdateTime) { this.cameraLastUpdateTime = cameraLastUpdateTime; }
    private List<CloudVsmCameraInfo> cameraInfo;
    public void setCameraInfo(List<CloudVsmCameraInfo> cameraInfo) { this.cameraInfo = cameraInfo; }
    private List<CloudVsmStorageInfo> storageInfo;
    public void setStorageInfo(List<CloudVsmStorageInfo> storageInfo) { this.storageInfo = storageInfo; }
    public static class CloudVsmCameraInfo implements Serializable {
        private int cameraIndex;
        public void setCameraIndex(int cameraIndex) { this.cameraIndex = cameraIndex; }
        private String cameraName;
        public void setCameraName(String cameraName) { this.cameraName = cameraName; }
        /**
         * isConnected and monitorEnabled are boxed in the same way, so null is a third state
         * beside true and false.
         */
        private Boolean isConnected;
        public void setIsConnected(Boolean isConnected) { this.isConnected = isConnected; }
        private Boolean monitorEnabled;
        public void setMonitorEnabled(Boolean monitorEnabled) { this.monitorEnabled = monitorEnabled; }
        private String monitorType;
        public void setMonitorType(String monitorType) { this.monitorType = monitorType; }
    }
    public static class CloudVsmStorageInfo implements Serializable {
        private int storageIndex;
        public void setStorageIndex(int storageIndex) { this.storageIndex = storageIndex; }
        private String storageName;
        public void setStorageName(String storageName) { this.storageName = storageName; }
        /**
         * The field is spelled recycelEnabled, and CloudVsmHostStatusInfoBean uses the same
         * spelling.
         */
        private Boolean recycelEnabled;
        public void setRecycelEnabled(Boolean recycelEnabled) { this.recycelEnabled = recycelEnabled; }
        /**
         * These are longs, so KB figures above int's 2,147,483,647 still fit; a 4 TiB drive is
         * 4,294,967,296 KB.
         */
        private long recycleThresholdKB;
        public void setRecycleThresholdKB(long recycleThresholdKB) { this.recycleThresholdKB = recycleThresholdKB; }
        private int recycleKeepday;
        public void setRecycleKeepday(int recycleKeepday) { this.recycleKeepday = recycleKeepday; }
        /**
         * The drives belong to this one storage entry, and the list is stored as passed.
         */
        private List<CloudVsmStorageDrivesInfo> drives;
        public void setDrives(List<CloudVsmStorageDrivesInfo> drives) { this.drives = drives; }
        public static class CloudVsmStorageDrivesInfo implements Serializable {
            private String type;
            public void setType(String type) { this.type = type; }
            private String path;
            public void setPath(String path) { this.path = path; }
            private long totalSizeKB;
            public void setTotalSizeKB(long totalSizeKB) { this.totalSizeKB = totalSizeKB; }
            private long freeSizeKB;
            public void setFreeSizeKB(long freeSizeKB) { this.freeSizeKB = freeSizeKB; }
        }
    }
}
