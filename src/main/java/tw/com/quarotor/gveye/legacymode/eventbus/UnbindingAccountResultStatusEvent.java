/*
 * Holds one nullable Boolean success flag, null until setSuccess is called.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class UnbindingAccountResultStatusEvent {

    private Boolean isSuccess;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
