/*
 * Stores one device's connection settings as strings and numbers, plus an optional
 * DeviceConnectResultBean that holds what the connection reported. Fields are read and written
 * through plain accessors with no checks; string fields start as empty strings and numeric fields
 * at 0. clone makes a shallow copy, so a copy shares the same DeviceConnectResultBean instance
 * with its source.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

public class DeviceInfoBean implements Cloneable, Serializable {
    private static final long serialVersionUID = -42844513993404399L;
    /**
     * webPort, commandPort and viewLogPort are kept as strings here, while ex_cmdport and
     * ex_webport are ints, so moving values between them needs parsing or formatting, and
     * Integer.parseInt throws NumberFormatException on the default empty string.
     */
    private String hostname = "", ip = "", webPort = "", username = "", password = "";
    private String mac = "", commandPort = "", modelID = "", viewLogPort = "", cameraIndex = "";
    /**
     * deviceId starts at 0 here but at -1 in DeviceConnectResultBean, so unset ids compare
     * differently in the two classes.
     */
    private long deviceId = 0;
    private long rpbDeviceId = 0;
    private String onvifDeviceUri = "";
    private String relay_server = "";
    /**
     * Null until setDeviceConnectResultBean is called; clone copies this reference, not the object
     * it points to.
     */
    private DeviceConnectResultBean deviceConnectResultBean;
    private String em = "";
    private String eu = "";
    private int ex_cmdport = 0;
    private int ex_webport = 0;
    private String ex_ip = "";
    private String uid = "";

    @Override
    public DeviceInfoBean clone() {
        // Object.clone copies each field's value. Strings are immutable, so sharing them is
        // harmless, but the DeviceConnectResultBean and its lists are shared, so changing a list
        // through the copy also changes the source.
        try {
            return (DeviceInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCameraIndex() {
        return cameraIndex;
    }

    public String getCommandPort() {
        return commandPort;
    }

    public DeviceConnectResultBean getDeviceConnectResultBean() {
        return deviceConnectResultBean;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getEm() {
        return em;
    }

    public String getEu() {
        return eu;
    }

    public int getEx_cmdport() {
        return ex_cmdport;
    }

    public String getEx_ip() {
        return ex_ip;
    }

    public int getEx_webport() {
        return ex_webport;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModelID() {
        return modelID;
    }

    public String getOnvifDeviceUri() {
        return onvifDeviceUri;
    }

    public String getPassword() {
        return password;
    }

    public String getRelay_server() {
        return relay_server;
    }

    public long getRpbDeviceId() {
        return rpbDeviceId;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getViewLogPort() {
        return viewLogPort;
    }

    public String getWebPort() {
        return webPort;
    }

    public void setCameraIndex(String cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void setCommandPort(String commandPort) {
        this.commandPort = commandPort;
    }

    /**
     * Stores the reference as given, so after a clone the same result object can be reached from
     * both the source and the copy.
     */
    public void setDeviceConnectResultBean(DeviceConnectResultBean deviceConnectResultBean) {
        this.deviceConnectResultBean = deviceConnectResultBean;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setEu(String eu) {
        this.eu = eu;
    }

    public void setEx_cmdport(int ex_cmdport) {
        this.ex_cmdport = ex_cmdport;
    }

    public void setEx_ip(String ex_ip) {
        this.ex_ip = ex_ip;
    }

    public void setEx_webport(int ex_webport) {
        this.ex_webport = ex_webport;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public void setOnvifDeviceUri(String onvifDeviceUri) {
        this.onvifDeviceUri = onvifDeviceUri;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRelay_server(String relay_server) {
        this.relay_server = relay_server;
    }

    public void setRpbDeviceId(long rpbDeviceId) {
        this.rpbDeviceId = rpbDeviceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setViewLogPort(String viewLogPort) {
        this.viewLogPort = viewLogPort;
    }

    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }
}
