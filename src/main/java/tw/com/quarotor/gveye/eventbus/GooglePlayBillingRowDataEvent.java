/*
 * Carries a nullable success flag and a list of billing raw-data records.
 */
package tw.com.quarotor.gveye.eventbus;

import java.util.List;

import tw.com.quarotor.gveye.bean.GooglePlayBillingRawData;

public class GooglePlayBillingRowDataEvent {
    private Boolean isSuccess;
    private List<GooglePlayBillingRawData> rowDataList;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public List<GooglePlayBillingRawData> getRowDataList() {
        return rowDataList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getRowDataList.
     */
    public void setRowDataList(List<GooglePlayBillingRawData> rowDataList) {
        this.rowDataList = rowDataList;
    }
}
