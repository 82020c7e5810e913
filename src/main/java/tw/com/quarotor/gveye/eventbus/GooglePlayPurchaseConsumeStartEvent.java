/*
 * Holds a single Boolean start flag, null until setStart is called.
 */
package tw.com.quarotor.gveye.eventbus;

public class GooglePlayPurchaseConsumeStartEvent {
    private Boolean isStart;

    public Boolean getStart() {
        return isStart;
    }

    public void setStart(Boolean start) {
        isStart = start;
    }
}
