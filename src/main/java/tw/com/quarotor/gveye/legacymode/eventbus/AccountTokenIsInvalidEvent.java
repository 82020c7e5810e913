/*
 * Holds one nullable Boolean success flag, which reads null until setSuccess runs.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class AccountTokenIsInvalidEvent {
    private Boolean isSuccess;

    public Boolean getSuccess() { return isSuccess; }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
