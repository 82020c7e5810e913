/*
 * Holds unread notice counts: one record per host with its id and count, plus a total. The total
 * is set on its own and is not summed from the list here.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// Unread notice counts per VSM host.
public class CloudVsmHostNotificationStatusInfoBean implements Serializable {
    /**
     * The list is stored as passed and stays null until it is set.
     */
    private List<HostNotificationStatus> hostNotificationStatusList;
    public void setHostNotificationStatusList(List<HostNotificationStatus> hostNotificationStatusList) { this.hostNotificationStatusList = hostNotificationStatusList; }
    private int totalUnreadCount;
    public void setTotalUnreadCount(int totalUnreadCount) { this.totalUnreadCount = totalUnreadCount; }
    public static class HostNotificationStatus implements Serializable {
        private String hostId;
        public void setHostId(String hostId) { this.hostId = hostId; }
        private int unreadCount;
        public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    }
}
