/*
 * Carries a nullable success flag and a list of GooglePlayBillingRawData. setRowDataList stores
 * the given list reference itself, so later changes to that list show through getRowDataList.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import java.util.List;

import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;

public class GooglePlayBillingRowDataEvent {
    private Boolean isSuccess;
    private List<GooglePlayBillingRawData> rowDataList;

    public Boolean getSuccess() {return isSuccess;}
    public void setSuccess(Boolean isSuccess) {this.isSuccess = isSuccess;}

    public List<GooglePlayBillingRawData> getRowDataList() { return rowDataList; }

    public void setRowDataList(List<GooglePlayBillingRawData> rowDataList) { this.rowDataList = rowDataList; }
}
