/*
 * Holds the outcome of a connection to an authentication server together with the hosts it
 * reported, as a serializable tree. The outer object keeps a result enum and a list of HostIfo,
 * and each HostIfo keeps addressing and port fields plus a list of CameraInfo. convertToEnum turns
 * a status string into the value that setConnectResultEnum stores. Accessors read and write fields
 * directly and return the stored lists themselves, so changes made through a returned list show up
 * in the bean.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

public class AuthServerDeviceInfoBean implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException; each nested class carries its own value, so a change to one does not
     * affect the others.
     */
    private static final long serialVersionUID = 8625560657298271688L;
    private CONNECT_RESULT connectResultEnum;
    /**
     * Null until setHostIfos is called; to serialize this bean, the list implementation passed in
     * must itself be serializable.
     */
    private List<HostIfo> hostIfos;

    public enum CONNECT_RESULT {
        /*
         * 未知錯誤
         * */
        UNKNOWN,
        /*
         * connect message: auth_server_connect_ok
         * */
        CONNECT_OK,
        /*
         * connect message: auth_server_connect_fail
         * */
        CONNECT_FAIL,
        /*
         * connect message: auth_server_login_fail
         * */
        LOGIN_FAIL;

        /**
         * Matches the whole string exactly and case-sensitively, so "AUTH_SERVER_CONNECT_OK" or a
         * value with a trailing space falls through to UNKNOWN. A null argument throws
         * NullPointerException at the first check, because equals is called on inStr itself.
         */
        public static CONNECT_RESULT convertToEnum(String inStr) {
            if (inStr.equals("auth_server_connect_ok")) return CONNECT_OK;
            else if (inStr.equals("auth_server_connect_fail")) return CONNECT_FAIL;
            else if (inStr.equals("auth_server_login_fail")) return LOGIN_FAIL;
            else return UNKNOWN;
        }
    }

    // get
    public CONNECT_RESULT getConnectResultEnum() {
        return connectResultEnum;
    }

    public List<HostIfo> getHostIfos() {
        return hostIfos;
    }

    // set
    public void setConnectResultEnum(CONNECT_RESULT connectResultEnum) {
        this.connectResultEnum = connectResultEnum;
    }

    public void setHostIfos(List<HostIfo> hostIfos) {
        this.hostIfos = hostIfos;
    }

    /**
     * The int port fields and deviceType read 0 until set, while hostName, ip and cameraInfos stay
     * null until their setters run.
     */
    public static class HostIfo implements Serializable {
        private static final long serialVersionUID = 5916112418465632354L;
        private List<CameraInfo> cameraInfos;
        private int deviceType;
        private String hostName;
        private String ip;
        private int mobileServerPort;
        private int viewLogPort;
        private int webPort;

        // get
        public List<CameraInfo> getCameraInfos() {
            return cameraInfos;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getHostName() {
            return hostName;
        }

        public String getIp() {
            return ip;
        }

        public int getMobileServerPort() {
            return mobileServerPort;
        }

        public int getViewLogPort() {
            return viewLogPort;
        }

        public int getWebPort() {
            return webPort;
        }

        // set
        public void setCameraInfos(List<CameraInfo> cameraInfos) {
            this.cameraInfos = cameraInfos;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMobileServerPort(int mobileServerPort) {
            this.mobileServerPort = mobileServerPort;
        }

        public void setViewLogPort(int viewLogPort) {
            this.viewLogPort = viewLogPort;
        }

        public void setWebPort(int webPort) {
            this.webPort = webPort;
        }

        /**
         * Keeps a camera's index and name in one object, so they cannot fall out of step the way
         * two separate lists could; the index reads 0 and the name null until set.
         */
        public static class CameraInfo implements Serializable {
            private static final long serialVersionUID = -36007867833723178L;
            private int cameraIndex;
            private String cameraName;

            public int getCameraIndex() {
                return cameraIndex;
            }

            public String getCameraName() {
                return cameraName;
            }

            public void setCameraIndex(int cameraIndex) {
                this.cameraIndex = cameraIndex;
            }

            public void setCameraName(String cameraName) {
                this.cameraName = cameraName;
            }
        }
    }
}
