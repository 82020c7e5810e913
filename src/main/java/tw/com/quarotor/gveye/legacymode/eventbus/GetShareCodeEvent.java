/*
 * Bundles the result of a share-code request: a nullable success flag, the code string, an expiry
 * value and a QR code Bitmap. Every field is set independently, and each getter returns the stored
 * value or reference as it is.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import android.graphics.Bitmap;

public class GetShareCodeEvent {
    private Boolean isSuccess;
    private String shareCode;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long expirePosixTime;
    private Bitmap qrcodeBitmap;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getShareCode() { return shareCode; }

    public void setShareCode(String shareCode) { this.shareCode = shareCode; }

    public long getExpirePosixTime() { return expirePosixTime; }

    public void setExpirePosixTime(long expirePosixTime) { this.expirePosixTime = expirePosixTime; }

    public Bitmap getQrcodeBitmap() { return qrcodeBitmap; }

    public void setQrcodeBitmap(Bitmap qrcodeBitmap) { this.qrcodeBitmap = qrcodeBitmap; }

}
