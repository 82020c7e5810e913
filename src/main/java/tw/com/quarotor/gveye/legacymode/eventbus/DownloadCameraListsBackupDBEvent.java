/*
 * Carries a nullable success flag with the response object the sender attaches. Each is set on its
 * own.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import tw.com.quarotor.gveye.legacymode.gson.DownloadCameraListsBackupDBResponse;

public class DownloadCameraListsBackupDBEvent {
    private Boolean isSuccess;
    /**
     * Null until setResponseBean is called. The getter returns whatever reference was stored,
     * without copying it.
     */
    private DownloadCameraListsBackupDBResponse responseBean = null;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public DownloadCameraListsBackupDBResponse getResponseBean() { return responseBean; }

    public void setResponseBean(DownloadCameraListsBackupDBResponse responseBean) {
        this.responseBean = responseBean;
    }
}
