/*
 * Carries one Boolean success flag, which stays null until setSuccess is called.
 */
package tw.com.quarotor.gveye.eventbus;

public class AccountTokenIsInvalidEvent {
    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
