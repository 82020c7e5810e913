package tw.com.quarotor.android.bean;

import java.io.Serializable;

// The relay server that serves the camera with a MAC address.
public class CloudDeivceRelayServerInfo implements Serializable {
    private String macAddress;
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    private String relayServerIp;
    public void setRelayServerIp(String relayServerIp) { this.relayServerIp = relayServerIp; }
}
