/*
 * Holds one nullable Boolean success flag; getSuccess returns null if setSuccess was never called.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class BindingAccountResultStatusEvent {

    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
