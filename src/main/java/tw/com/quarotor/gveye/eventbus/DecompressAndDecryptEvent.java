/*
 * Wraps one Boolean success flag; it reads null if setSuccess was never called.
 */
package tw.com.quarotor.gveye.eventbus;

public class DecompressAndDecryptEvent {
    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
