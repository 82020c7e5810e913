/*
 * Holds a VSM account's licence details: a demo flag, two nullable Long times, the subscription
 * state as an enum, and a nested AccessScope of nullable feature flags. SUBSCRIBED_STATUS.getEnum
 * turns a numeric subscription code into the constant that setSubscribedStatusEnum takes.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// A VSM account's licence: demo or not, subscription, times and access scope.
public class CloudVsmDeviceInfoLicenseInfoBean implements Serializable {
    private boolean demoAccount;
    public void setDemoAccount(boolean demoAccount) { this.demoAccount = demoAccount; }
    /**
     * Long rather than long, so expireTime and displayTime can be null, and unboxing either one
     * when it is null throws NullPointerException.
     */
    private Long expireTime;
    public void setExpireTime(Long expireTime) { this.expireTime = expireTime; }
    private Long displayTime;
    public void setDisplayTime(Long displayTime) { this.displayTime = displayTime; }
    private SUBSCRIBED_STATUS subscribedStatusEnum;
    public void setSubscribedStatusEnum(SUBSCRIBED_STATUS subscribedStatusEnum) { this.subscribedStatusEnum = subscribedStatusEnum; }
    private AccessScope accessScope;
    public void setAccessScope(AccessScope accessScope) { this.accessScope = accessScope; }
    public enum SUBSCRIBED_STATUS {
        UNSUBSCRIBED(0), SUBSCRIBED(1);

        private final int value;
        SUBSCRIBED_STATUS(int value) { this.value = value; }

        // the status sent as "p2_subscribed", or null
        public static SUBSCRIBED_STATUS getEnum(Integer value) {
            for (SUBSCRIBED_STATUS status : values()) {
                // The null check sits inside the loop, so a null value never matches. 1 gives
                // SUBSCRIBED, and 2 falls through to null.
                if (value != null && status.value == value) return status;
            }
            return null;
        }
    }
    /**
     * Each flag is a boxed Boolean, so a scope can be null as well as true or false.
     */
    public static class AccessScope implements Serializable {
        private Boolean heatmapQuery;
        public void setHeatmapQuery(Boolean heatmapQuery) { this.heatmapQuery = heatmapQuery; }
        private Boolean dashboardRetail;
        public void setDashboardRetail(Boolean dashboardRetail) { this.dashboardRetail = dashboardRetail; }
        private Boolean statisticQuery;
        public void setStatisticQuery(Boolean statisticQuery) { this.statisticQuery = statisticQuery; }
        private Boolean posStatus;
        public void setPosStatus(Boolean posStatus) { this.posStatus = posStatus; }
    }
}
