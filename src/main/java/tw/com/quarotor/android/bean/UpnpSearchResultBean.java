/*
 * Records one device found by a network search: host name, IP, web and command ports, login name
 * and password, MAC, device id, model id, camera count and index, ONVIF device URI and endpoint,
 * and support flags for video portal, NAS recording, ONVIF search and RaySharp. Every string
 * starts empty and every number at 0, so no getter returns null unless a setter was given null.
 * The ports and the camera index are kept as strings.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

public class UpnpSearchResultBean implements Cloneable, Serializable {

    /**
     * These default to empty strings, not null, so callers can test their length or call equals on
     * them without a null check, as long as no setter stored null.
     */
    private String hostname = "", ip = "", webPort = "", username = "",
    password = "",
    mac = "", commandPort = "";

    private boolean support_video_portal = false;
    private boolean support_nas_record = false;
    private boolean support_onvif_search = false;
    private boolean supportRaySharp = false;

    private long deviceId = 0;
    private String modelID = "";

    private int cameraCount = 0;

    private String onvif_device_uri = "";
    private String onvif_device_endpoint = "";

    private String cameraIndex = "";
    /**
     * Sets both flags to false, the same value their initializers already gave them.
     */
    public UpnpSearchResultBean() {
        this.support_onvif_search = false;
        this.supportRaySharp = false;
    }

    @Override
    public UpnpSearchResultBean clone( ) {
        try {
            return (UpnpSearchResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public String getCameraIndex() {
        return cameraIndex;
    }

    public String getCommandPort() {
        return commandPort;
    }

    public long getDeviceId() {
        return deviceId;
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

    public String getOnvif_device_endpoint() {
        return onvif_device_endpoint;
    }
    public String getOnvif_device_uri() {
        return onvif_device_uri;
    }

    public String getPassword() {
        return password;
    }
    public String getUsername() {
        return username;
    }

    public String getWebPort() {
        return webPort;
    }

    public boolean isSupportRaySharp() {
        return supportRaySharp;
    }
    public boolean isSupport_nas_record() {
        return support_nas_record;
    }
    public boolean isSupport_onvif_search() {
        return support_onvif_search;
    }
    public boolean isSupport_video_portal() {
        return support_video_portal;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }
    public void setCameraIndex(String cameraIndex) {
        this.cameraIndex = cameraIndex;
    }
    public void setCommandPort(String commandPort) {
        this.commandPort = commandPort;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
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

    public void setOnvif_device_endpoint(String onvif_device_endpoint) {
        this.onvif_device_endpoint = onvif_device_endpoint;
    }
    public void setOnvif_device_uri(String onvif_device_uri) {
        this.onvif_device_uri = onvif_device_uri;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setSupportRaySharp(boolean supportRaySharp) {
        this.supportRaySharp = supportRaySharp;
    }
    public void setSupport_nas_record(boolean support_nas_record) {
        this.support_nas_record = support_nas_record;
    }
    public void setSupport_onvif_search(boolean support_onvif_search) {
        this.support_onvif_search = support_onvif_search;
    }
    public void setSupport_video_portal(boolean support_video_portal) {
        this.support_video_portal = support_video_portal;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }
}
