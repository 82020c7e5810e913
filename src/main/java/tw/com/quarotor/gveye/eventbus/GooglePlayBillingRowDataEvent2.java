/*
 * A distinct class with the same two fields and accessors as GooglePlayBillingRowDataEvent: a
 * success flag and a billing record list.
 */
package tw.com.quarotor.gveye.eventbus;

import java.util.List;

import tw.com.quarotor.gveye.bean.GooglePlayBillingRawData;

public class GooglePlayBillingRowDataEvent2 {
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
     * Stores the given list reference directly; no copy is made, so the caller and this object
     * share one list.
     */
    public void setRowDataList(List<GooglePlayBillingRawData> rowDataList) {
        this.rowDataList = rowDataList;
    }
}
