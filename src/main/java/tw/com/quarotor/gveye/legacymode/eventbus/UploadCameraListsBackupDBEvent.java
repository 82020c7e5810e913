/*
 * Carries the result of an upload: a nullable success flag, the response object and a result
 * Bitmap, each set on its own.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import android.graphics.Bitmap;

import tw.com.quarotor.gveye.legacymode.gson.UploadCameraListsBackupDBResponse;

public class UploadCameraListsBackupDBEvent {
    private Boolean isSuccess;
    /**
     * Stored by reference. The getter returns the same Bitmap instance that was set.
     */
    private Bitmap resultBmp;
    /**
     * Null until setResponseBean runs, so it can be absent even when the other fields are set.
     */
    private UploadCameraListsBackupDBResponse responseBean = null;
    
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public UploadCameraListsBackupDBResponse getResponseBean() { return responseBean; }

    public void setResponseBean(UploadCameraListsBackupDBResponse responseBean) {
        this.responseBean = responseBean;
    }

    public Bitmap getResultBmp() { return resultBmp; }

    public void setResultBmp(Bitmap resultBmp) { this.resultBmp = resultBmp; }
}
