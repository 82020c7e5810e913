/*
 * Pairs a nullable Boolean success flag with an ImportShowMessage value. Both fields start null
 * and are set independently, so a sender may set one without the other.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class DecompressAndDecryptEvent {
    /**
     * A reader must also handle null, which getImportShowMessage returns when no value was set.
     */
    public enum ImportShowMessage{
        SUCCESS,
        FAIL,
        IMPORT_FAIL
    }

    private Boolean isSuccess;
    private ImportShowMessage importShowMessage;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ImportShowMessage getImportShowMessage() {
        return importShowMessage;
    }

    public void setImportShowMessage(ImportShowMessage importShowMessage) {
        this.importShowMessage = importShowMessage;
    }
}
