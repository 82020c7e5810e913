/*
 * Holds one nullable Boolean start flag, which getStart reads back.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class GooglePlayPurchaseConsumeStartEvent {

    private Boolean isStart;

    public Boolean getStart() { return isStart; }

    public void setStart(Boolean start) { isStart = start; }
}
