package tw.com.quarotor.gveye.legacymode.bean;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;

/**
 * A device found by the LAN search for the Edge tools, with the account used to log in to it,
 * the network settings to give it, and the result of the last login.
 */
public class EdgeUpnpSearchResultBean extends UpnpSearchResultBean {
    private String account_name;
    private String account_password;
    private String dns;
    private String gateway;
    private String mask;
    private GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connect_status;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_password() {
        return account_password;
    }

    public void setAccount_password(String account_password) {
        this.account_password = account_password;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT getConnect_status() {
        return connect_status;
    }

    public void setConnect_status(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connect_status) {
        this.connect_status = connect_status;
    }
}
