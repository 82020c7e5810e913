/*
 * Holds a Gson-mapped reply with a result, a detail text and a file id, each exposed through a
 * getter and setter.
 */
package tw.com.quarotor.gveye.legacymode.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadCameraListsBackupDBResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("result")
    private String result;
    /**
     * Gson fills this only from the key reulst_detail exactly as written, so any other key leaves
     * it null.
     */
    @SerializedName("reulst_detail")
    private String reulstDetail;
    @SerializedName("file_id")
    private String checkNumber;

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReulstDetail() {
        return reulstDetail;
    }

    public void setReulstDetail(String reulstDetail) {
        this.reulstDetail = reulstDetail;
    }
}
