/*
 * Holds one entry of a cloud account's camera list, set field by field: names, two sets of
 * addresses and ports, model and firmware, capability flags, identifiers, licence expiry, a
 * fisheye flag, group ids and a nested Status. The outer class has setters only and stores values
 * as given, with no checks. Status is a separate Serializable type that CloudDeviceExtraStatusBean
 * also holds.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import tw.com.quarotor.android.GeolibObjectKey;

// One camera of a cloud account's camera list.
public class CloudDeviceInfoBean implements Serializable {
    private String displayname;
    public void setDisplayname(String displayname) { this.displayname = displayname; }
    /**
     * The ports below go with ip, and the ex_-prefixed ip and ports further down form a second set
     * that is stored separately. Setting one set never touches the other.
     */
    private String ip;
    public void setIp(String ip) { this.ip = ip; }
    private int webport;
    public void setWebport(int webport) { this.webport = webport; }
    private String mac;
    public void setMac(String mac) { this.mac = mac; }
    private int cmdport;
    public void setCmdport(int cmdport) { this.cmdport = cmdport; }
    /**
     * modelId and model are kept separately, and neither is derived from the other.
     */
    private int modelId;
    public void setModelId(int modelId) { this.modelId = modelId; }
    private int camindex;
    public void setCamindex(int camindex) { this.camindex = camindex; }
    /**
     * Each vp_device_support flag is a primitive boolean that reads false until set. Setting
     * vp_device_support_all leaves the other flags as they are.
     */
    private boolean vp_device_support_alarm;
    public void setVp_device_support_alarm(boolean vp_device_support_alarm) { this.vp_device_support_alarm = vp_device_support_alarm; }
    private boolean vp_device_support_audio_callback;
    public void setVp_device_support_audio_callback(boolean vp_device_support_audio_callback) { this.vp_device_support_audio_callback = vp_device_support_audio_callback; }
    private boolean vp_device_support_rpb;
    public void setVp_device_support_rpb(boolean vp_device_support_rpb) { this.vp_device_support_rpb = vp_device_support_rpb; }
    private boolean vp_device_support_config;
    public void setVp_device_support_config(boolean vp_device_support_config) { this.vp_device_support_config = vp_device_support_config; }
    private boolean vp_device_support_create_sub_account;
    public void setVp_device_support_create_sub_account(boolean vp_device_support_create_sub_account) { this.vp_device_support_create_sub_account = vp_device_support_create_sub_account; }
    private boolean vp_device_support_all;
    public void setVp_device_support_all(boolean vp_device_support_all) { this.vp_device_support_all = vp_device_support_all; }
    private boolean vp_device_support_live;
    public void setVp_device_support_live(boolean vp_device_support_live) { this.vp_device_support_live = vp_device_support_live; }
    private String em;
    public void setEm(String em) { this.em = em; }
    private String eu;
    public void setEu(String eu) { this.eu = eu; }
    private int ex_cmdport;
    public void setEx_cmdport(int ex_cmdport) { this.ex_cmdport = ex_cmdport; }
    private int ex_httpsport;
    public void setEx_httpsport(int ex_httpsport) { this.ex_httpsport = ex_httpsport; }
    private String ex_ip;
    public void setEx_ip(String ex_ip) { this.ex_ip = ex_ip; }
    private int ex_rtsp_port;
    public void setEx_rtsp_port(int ex_rtsp_port) { this.ex_rtsp_port = ex_rtsp_port; }
    private int ex_webport;
    public void setEx_webport(int ex_webport) { this.ex_webport = ex_webport; }
    private String firmware;
    public void setFirmware(String firmware) { this.firmware = firmware; }
    private String firmware_type;
    public void setFirmware_type(String firmware_type) { this.firmware_type = firmware_type; }
    private String guid;
    public void setGuid(String guid) { this.guid = guid; }
    private int httpsport;
    public void setHttpsport(int httpsport) { this.httpsport = httpsport; }
    private String model;
    public void setModel(String model) { this.model = model; }
    private String name;
    public void setName(String name) { this.name = name; }
    private String relay_server;
    public void setRelay_server(String relay_server) { this.relay_server = relay_server; }
    private int rtsp_port;
    public void setRtsp_port(int rtsp_port) { this.rtsp_port = rtsp_port; }
    private String uid;
    public void setUid(String uid) { this.uid = uid; }
    private String host_id;
    public void setHost_id(String host_id) { this.host_id = host_id; }
    /**
     * A long that reads 0 when never set, so 0 cannot be told apart from a missing expiry.
     */
    private long license_expire_time;
    public void setLicense_expire_time(long license_expire_time) { this.license_expire_time = license_expire_time; }
    private boolean is_fisheye;
    public void setIs_fisheye(boolean is_fisheye) { this.is_fisheye = is_fisheye; }
    /**
     * Null until setStatus is called. The bean keeps the caller's Status object rather than a
     * copy, so later changes to it show here.
     */
    private Status status;
    public void setStatus(Status status) { this.status = status; }
    /**
     * The array is stored as passed, not copied. It stays null if never set, which callers must
     * tell apart from an empty array.
     */
    private int[] groups;
    public void setGroups(int[] groups) { this.groups = groups; }
    /**
     * Per-camera status. Every field is a primitive except pwrStatus, which stays null until it is
     * set.
     */
    public static class Status implements Serializable {
        private boolean online;
        public void setOnline(boolean online) { this.online = online; }
        private boolean opal;
        public void setOpal(boolean opal) { this.opal = opal; }
        private GeolibObjectKey.OPAL_PWR_STATUS pwrStatus;
        public void setPwrStatus(GeolibObjectKey.OPAL_PWR_STATUS pwrStatus) { this.pwrStatus = pwrStatus; }
        /**
         * batCap and wifiQuality are ints that read 0 when unset; the setters enforce no range.
         */
        private int batCap;
        public void setBatCap(int batCap) { this.batCap = batCap; }
        private int wifiQuality;
        public void setWifiQuality(int wifiQuality) { this.wifiQuality = wifiQuality; }
    }
}
