/*
 * Carries the shared folders found on one network-share host: a query id, an int result code, and
 * a list of SmbPathHosts entries that each pair a host name with a folder path. The bean only
 * holds values; what the result code's numbers mean is not decided here.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// Answer to a query of the shared folders of one network-share host.
public class QueryDeviceSmbPathHostsBean implements Serializable {
    private long queryId;
    public void setQueryId(long queryId) { this.queryId = queryId; }
    private int smb_path_hosts_result;
    public void setSmb_path_hosts_result(int smb_path_hosts_result) { this.smb_path_hosts_result = smb_path_hosts_result; }
    /**
     * This is the one camel-cased field. It stays null until set, and the getter hands back the
     * same list object that was stored.
     */
    private List<SmbPathHosts> smbPathHostsList;
    public List<SmbPathHosts> getSmbPathHostsList() { return smbPathHostsList; }
    public void setSmbPathHostsList(List<SmbPathHosts> smbPathHostsList) { this.smbPathHostsList = smbPathHostsList; }
    public static class SmbPathHosts implements Serializable {
        private String smb_host_name;
        public void setSmb_host_name(String smb_host_name) { this.smb_host_name = smb_host_name; }
        private String smb_host_path;
        public String getSmb_host_path() { return smb_host_path; }
        public void setSmb_host_path(String smb_host_path) { this.smb_host_path = smb_host_path; }
    }
}
