package tw.com.quarotor.android.bean;

import java.io.Serializable;

// Whether the camera with a relay QR code is online.
public class CloudDeviceOnlineStatusBean implements Serializable {
    private String qrcode;
    public void setQrcode(String qrcode) { this.qrcode = qrcode; }
    private boolean online;
    public void setOnline(boolean online) { this.online = online; }
}
