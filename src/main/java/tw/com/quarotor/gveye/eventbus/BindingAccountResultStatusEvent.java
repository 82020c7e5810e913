/*
 * Holds a single nullable Boolean success flag with a plain getter and setter.
 */
package tw.com.quarotor.gveye.eventbus;

public class BindingAccountResultStatusEvent {
    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
