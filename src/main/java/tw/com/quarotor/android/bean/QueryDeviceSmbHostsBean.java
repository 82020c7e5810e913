/*
 * Carries what a recorder found when it searched for network-share hosts: a query id and a list of
 * SmbHosts entries. Each entry pairs a host name with a path, and the nested class is declared
 * Serializable like its outer bean.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// Answer to a network-share host search of a recorder.
public class QueryDeviceSmbHostsBean implements Serializable {
    private long queryId;
    public void setQueryId(long queryId) { this.queryId = queryId; }
    /**
     * Null until setSmb_hosts_list is called. The getter returns the stored list itself, so
     * changes made through it show in this bean.
     */
    private List<SmbHosts> smb_hosts_list;
    public List<SmbHosts> getSmb_hosts_list() { return smb_hosts_list; }
    public void setSmb_hosts_list(List<SmbHosts> smb_hosts_list) { this.smb_hosts_list = smb_hosts_list; }
    public static class SmbHosts implements Serializable {
        private String smb_host_name;
        public String getSmb_host_name() { return smb_host_name; }
        public void setSmb_host_name(String smb_host_name) { this.smb_host_name = smb_host_name; }
        private String smb_host_path;
        public void setSmb_host_path(String smb_host_path) { this.smb_host_path = smb_host_path; }
    }
}
