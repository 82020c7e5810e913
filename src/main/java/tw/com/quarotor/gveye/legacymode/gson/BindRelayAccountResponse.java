/*
 * Holds one JSON reply carrying a function name, an expiry time, a share code and app, platform
 * and date text, filled and read through Gson. Gson maps each private field from the key in its
 * SerializedName annotation, so Java names may differ from wire names.
 */
package tw.com.quarotor.gveye.legacymode.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindRelayAccountResponse implements Serializable {
    /**
     * Fixed at 1 so Java serialization uses this id instead of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("function")
    private String funtion;
    @SerializedName("expirePosixTime")
    private long expirePosixTime;
    @SerializedName("shareCode")
    private String shareCode;
    @SerializedName("app_version")
    private String app_version;
    @SerializedName("app_name")
    private String app_name;
    @SerializedName("platform")
    private String platform;
    @SerializedName("gen_date")
    private String gen_date;

    public String getFuntion() {
        return funtion;
    }

    public void setFuntion(String funtion) {
        this.funtion = funtion;
    }

    public long getExpirePosixTime() {
        return expirePosixTime;
    }

    public void setExpirePosixTime(long expirePosixTime) {
        this.expirePosixTime = expirePosixTime;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    /**
     * Gson skips static fields, so this id never appears in the JSON.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
