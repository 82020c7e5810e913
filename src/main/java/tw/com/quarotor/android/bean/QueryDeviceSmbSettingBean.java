/*
 * Holds a recorder's network-share recording setting as the caller fills it in: the query id it
 * answers, an int result code, the share path, and the user name and password for that share.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// A recorder's network-share recording setting.
public class QueryDeviceSmbSettingBean implements Serializable {
    /**
     * The query id is the only field here with both a getter and a setter. As a primitive long it
     * reads 0 until setQueryId runs.
     */
    private long queryId;
    public long getQueryId() { return queryId; }
    public void setQueryId(long queryId) { this.queryId = queryId; }
    /**
     * An int result code that is 0 until set. This class gives its numbers no meaning.
     */
    private int smb_setting_result;
    public void setSmb_setting_result(int smb_setting_result) { this.smb_setting_result = smb_setting_result; }
    private String smb_setting_path;
    public String getSmb_setting_path() { return smb_setting_path; }
    public void setSmb_setting_path(String smb_setting_path) { this.smb_setting_path = smb_setting_path; }
    private String smb_setting_username;
    public void setSmb_setting_username(String smb_setting_username) { this.smb_setting_username = smb_setting_username; }
    private String smb_setting_password;
    public void setSmb_setting_password(String smb_setting_password) { this.smb_setting_password = smb_setting_password; }
}
