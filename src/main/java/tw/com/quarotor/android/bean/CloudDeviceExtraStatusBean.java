package tw.com.quarotor.android.bean;

import java.io.Serializable;

// The status of one camera of a cloud account, by its MAC address.
public class CloudDeviceExtraStatusBean implements Serializable {
    private String mac;
    public void setMac(String mac) { this.mac = mac; }
    private CloudDeviceInfoBean.Status status;
    public void setStatus(CloudDeviceInfoBean.Status status) { this.status = status; }
}
