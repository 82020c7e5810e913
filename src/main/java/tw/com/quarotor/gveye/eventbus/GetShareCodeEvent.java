/*
 * Bundles the outcome of a share-code request: a success flag, the code text, its expiry time and
 * a QR bitmap. Each is set on its own through its setter, with no checks linking them.
 */
package tw.com.quarotor.gveye.eventbus;

import android.graphics.Bitmap;

public class GetShareCodeEvent {
    private Boolean isSuccess;
    private String shareCode;
    /**
     * Primitive long, so it reads 0 rather than null when never set; the code does not enforce the
     * POSIX-time unit its name suggests.
     */
    private long expirePosixTime;
    private Bitmap qrcodeBitmap;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public long getExpirePosixTime() {
        return expirePosixTime;
    }

    public void setExpirePosixTime(long expirePosixTime) {
        this.expirePosixTime = expirePosixTime;
    }

    public Bitmap getQrcodeBitmap() {
        return qrcodeBitmap;
    }

    public void setQrcodeBitmap(Bitmap qrcodeBitmap) {
        this.qrcodeBitmap = qrcodeBitmap;
    }
}
