/*
 * Gson-mapped payload carried in an export QR code, naming the app, platform, app version,
 * function, an encryption flag, a generation time and a file id. The no-arg constructor leaves
 * every field at its default for Gson or the setters to fill. The two-argument constructor fills
 * in the fixed app name, the Android platform and the import_export function, sets encryption to
 * true and stamps the current time in seconds.
 */
package tw.com.quarotor.gveye.legacymode.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class QRCodeDataBean {

    public static final String EXPORT_QRCODE_DATA_VALUE_APP_NAME_GYEYE = "GV-EYE";
    public static final String EXPORT_QRCODE_DATA_VALUE_FUNCTION_IMPORT_EXPORT = "import_export";
    public static final String EXPORT_QRCODE_DATA_VALUE_PLATFORM_ANDROID = "Android";
    public static final String EXPORT_QRCODE_DATA_VALUE_PLATFORM_IOS = "iOS";

    @SerializedName("app_name")
    private String appName;
    @SerializedName("platform")
    private String platform;
    /**
     * JSON keys come from the annotations, not field names, so this field is read and written as
     * "appVersion".
     */
    @SerializedName("appVersion")
    private String app_version;
    /**
     * The JSON key is spelled "funtion" exactly as annotated, so any reader of this payload has to
     * use that spelling.
     */
    @SerializedName("funtion")
    private String function;
    @SerializedName("encryption")
    private boolean encryption;
    @SerializedName("gen_date")
    private long genDate;
    @SerializedName("file_id")
    private String fileId;

    /**
     * Leaves encryption false and genDate 0 until Gson or the setters set them.
     */
    public QRCodeDataBean() {

    }

    public QRCodeDataBean(String fileId, String appVersion) {
        this.fileId = fileId;
        this.encryption = true;
        this.app_version = appVersion;
        this.function = EXPORT_QRCODE_DATA_VALUE_FUNCTION_IMPORT_EXPORT;
        this.platform = EXPORT_QRCODE_DATA_VALUE_PLATFORM_ANDROID;
        this.appName = EXPORT_QRCODE_DATA_VALUE_APP_NAME_GYEYE;
        // Integer division turns milliseconds into whole seconds, e.g. 1500 ms gives 1.
        this.genDate = Calendar.getInstance().getTimeInMillis() / 1000;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getGenDate() {
        return genDate;
    }

    public void setGenDate(long genDate) {
        this.genDate = genDate;
    }

}
