/*
 * Stores three values, each written by its own setter: a host ID string, a verification response
 * string and an expiry time kept as a plain long, whose unit this class does not fix.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// The VSM server's answer to a purchase receipt.
public class CloudVsmReceiptResponseInfoBean implements Serializable {
    private String hostId;
    public void setHostId(String hostId) { this.hostId = hostId; }
    private String verifyResponse;
    public void setVerifyResponse(String verifyResponse) { this.verifyResponse = verifyResponse; }
    private long vipExpireTime;
    public void setVipExpireTime(long vipExpireTime) { this.vipExpireTime = vipExpireTime; }
}
