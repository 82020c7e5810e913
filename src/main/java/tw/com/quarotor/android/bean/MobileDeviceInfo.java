/*
 * Holds one mobile registration as eight strings: app and user IDs, creation time, endpoint_arn,
 * and the phone's mobile_id, model, name and token. The class only stores what its setters are
 * given, with no getters and no checks.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One phone registered with the message server.
public class MobileDeviceInfo implements Serializable {
    private String app_id;
    public void setApp_id(String app_id) { this.app_id = app_id; }
    private String create_time;
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    private String endpoint_arn;
    public void setEndpoint_arn(String endpoint_arn) { this.endpoint_arn = endpoint_arn; }
    private String mobile_id;
    public void setMobile_id(String mobile_id) { this.mobile_id = mobile_id; }
    private String mobile_model;
    public void setMobile_model(String mobile_model) { this.mobile_model = mobile_model; }
    private String mobile_name;
    public void setMobile_name(String mobile_name) { this.mobile_name = mobile_name; }
    /**
     * The token is kept as an opaque string and is not checked or changed here.
     */
    private String mobile_token;
    public void setMobile_token(String mobile_token) { this.mobile_token = mobile_token; }
    private String user_id;
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
