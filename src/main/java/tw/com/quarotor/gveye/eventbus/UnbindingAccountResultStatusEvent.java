/*
 * Holds one nullable Boolean success flag with a plain getter and setter.
 */
package tw.com.quarotor.gveye.eventbus;

public class UnbindingAccountResultStatusEvent {
    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
