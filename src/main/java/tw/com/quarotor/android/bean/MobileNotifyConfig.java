/*
 * Stores one phone's push settings: token, type, app name and an enable flag, each with a plain
 * getter and setter.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One phone registered for push notices of a cloud camera.
public class MobileNotifyConfig implements Serializable {
    /**
     * The three strings are null until set, and nothing here checks their content.
     */
    private String mobile_token;
    public String getMobile_token() { return mobile_token; }
    public void setMobile_token(String mobile_token) { this.mobile_token = mobile_token; }
    private String mobile_type;
    public String getMobile_type() { return mobile_type; }
    public void setMobile_type(String mobile_type) { this.mobile_type = mobile_type; }
    private String mobile_ap_name;
    public String getMobile_ap_name() { return mobile_ap_name; }
    public void setMobile_ap_name(String mobile_ap_name) { this.mobile_ap_name = mobile_ap_name; }
    /**
     * mobile_enable is a primitive boolean, so it reads false until set to true.
     */
    private boolean mobile_enable;
    public boolean isMobile_enable() { return mobile_enable; }
    public void setMobile_enable(boolean mobile_enable) { this.mobile_enable = mobile_enable; }
}
