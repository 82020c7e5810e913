/*
 * Holds a Gson-mapped reply with a result, its detail text, a file id and a Base64 string, each
 * exposed through a getter and setter.
 */
package tw.com.quarotor.gveye.legacymode.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadCameraListsBackupDBResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("result")
    private String result;
    @SerializedName("result_detail")
    private String resultDetail;
    @SerializedName("file_id")
    private String checkNumber;
    @SerializedName("file_base64_string")
    private String cameraLists;

    public String getCameraLists() {
        return cameraLists;
    }

    public void setCameraLists(String cameraLists) {
        this.cameraLists = cameraLists;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }
}
