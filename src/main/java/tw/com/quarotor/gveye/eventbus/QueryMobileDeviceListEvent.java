/*
 * Carries a success flag and a list of mobile device entries, copying the list it is given.
 */
package tw.com.quarotor.gveye.eventbus;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult;

public class QueryMobileDeviceListEvent {
    private Boolean isSuccess;
    private List<GetMobileDeviceListResult.MobileDeviceInfo> deviceList;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public List<GetMobileDeviceListResult.MobileDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<GetMobileDeviceListResult.MobileDeviceInfo> deviceList) {
        // Replaces any earlier list with a fresh ArrayList and then copies each element, so later
        // changes to the caller's list do not affect this one. The elements themselves are shared,
        // and a null argument throws NullPointerException in the loop.
        this.deviceList = new ArrayList<>();
        for(GetMobileDeviceListResult.MobileDeviceInfo mobileDeviceInfo: deviceList) {
            this.deviceList.add(mobileDeviceInfo);
        }
    }
}
