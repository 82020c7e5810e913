/*
 * Carries a nullable success flag and a MobileDeviceInfo list that the setter copies into a fresh
 * ArrayList.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult.MobileDeviceInfo;

public class QueryMobileDeviceListEvent {

    private Boolean isSuccess;
    /**
     * Null until setDeviceList runs.
     */
    private List<MobileDeviceInfo> deviceList;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<MobileDeviceInfo> getDeviceList() { return deviceList; }

    public void setDeviceList(List<MobileDeviceInfo> deviceList) {

        // This replaces any earlier list with a new one, so the event does not share the caller's
        // list. A null argument makes the loop below throw NullPointerException.
        this.deviceList = new ArrayList<>();

        for(MobileDeviceInfo data : deviceList){
            this.deviceList.add(data);
        }
    }
}
