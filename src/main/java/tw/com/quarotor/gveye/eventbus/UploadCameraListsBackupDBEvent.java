/*
 * Pairs a success flag with a parsed upload response and a result bitmap, storing each reference
 * exactly as given.
 */
package tw.com.quarotor.gveye.eventbus;

import android.graphics.Bitmap;

import tw.com.quarotor.gveye.gson.UploadCameraListsBackupDBResponse;

public class UploadCameraListsBackupDBEvent {
    private Boolean isSuccess;
    private UploadCameraListsBackupDBResponse responseBean = null;
    /**
     * Has no explicit initializer, unlike responseBean, but as an object field it still starts
     * null.
     */
    private Bitmap resultBmp;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public UploadCameraListsBackupDBResponse getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(UploadCameraListsBackupDBResponse responseBean) {
        this.responseBean = responseBean;
    }

    public Bitmap getResultBmp() {
        return resultBmp;
    }

    public void setResultBmp(Bitmap resultBmp) {
        this.resultBmp = resultBmp;
    }
}
