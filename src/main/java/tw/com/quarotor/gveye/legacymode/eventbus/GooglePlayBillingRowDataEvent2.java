/*
 * Has the same fields as GooglePlayBillingRowDataEvent: a nullable success flag and a
 * GooglePlayBillingRawData list that is stored by reference, not copied. Being a separate class,
 * it is a distinct type even though the fields match.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import java.util.List;

import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;

public class GooglePlayBillingRowDataEvent2 {
    private Boolean isSuccess;
    private List<GooglePlayBillingRawData> rowDataList;

    public Boolean getSuccess() { return isSuccess; }
    public void setSuccess(Boolean isSuccess) { this.isSuccess = isSuccess; }

    public List<GooglePlayBillingRawData> getRowDataList() { return rowDataList; }

    public void setRowDataList(List<GooglePlayBillingRawData> rowDataList) { this.rowDataList = rowDataList; }
}
