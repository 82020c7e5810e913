/*
 * Pairs a Boolean success flag with a parsed download response object. Both start null, and
 * setResponseBean keeps the given reference without copying it.
 */
package tw.com.quarotor.gveye.eventbus;

import tw.com.quarotor.gveye.gson.DownloadCameraListsBackupDBResponse;

public class DownloadCameraListsBackupDBEvent {
    private Boolean isSuccess;
    /**
     * Explicitly null until setResponseBean runs, so readers must null-check it before use.
     */
    private DownloadCameraListsBackupDBResponse responseBean = null;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public DownloadCameraListsBackupDBResponse getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(DownloadCameraListsBackupDBResponse responseBean) {
        this.responseBean = responseBean;
    }
}
