/*
 * Holds one host entry of a VSM account: its own ids, name and type, and, for a shared host, the
 * original host and user ids, that user's email and name, and the share start time. Every field is
 * set through a setter with no checks.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One host of a VSM account, own or shared.
public class CloudVsmDeviceInfoBean implements Serializable {
    private String device_id;
    public void setDevice_id(String device_id) { this.device_id = device_id; }
    private String host_id;
    public void setHost_id(String host_id) { this.host_id = host_id; }
    private String host_name;
    public void setHost_name(String host_name) { this.host_name = host_name; }
    private String host_type;
    public void setHost_type(String host_type) { this.host_type = host_type; }
    private String service_id;
    public void setService_id(String service_id) { this.service_id = service_id; }
    /**
     * The share_original fields are Strings that stay null when unset, while share_start_time is a
     * primitive long that reads 0.
     */
    private String share_original_hid;
    public void setShare_original_hid(String share_original_hid) { this.share_original_hid = share_original_hid; }
    private String share_original_uid;
    public void setShare_original_uid(String share_original_uid) { this.share_original_uid = share_original_uid; }
    private String share_original_user_email;
    public void setShare_original_user_email(String share_original_user_email) { this.share_original_user_email = share_original_user_email; }
    private String share_original_user_name;
    public void setShare_original_user_name(String share_original_user_name) { this.share_original_user_name = share_original_user_name; }
    private long share_start_time;
    public void setShare_start_time(long share_start_time) { this.share_start_time = share_start_time; }
}
