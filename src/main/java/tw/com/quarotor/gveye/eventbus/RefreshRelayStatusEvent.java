/*
 * Holds one nullable Boolean, needStartOrPause, which stays null until its setter is called.
 */
package tw.com.quarotor.gveye.eventbus;

public class RefreshRelayStatusEvent {
    private Boolean isNeedStartOrPause;

    public Boolean getNeedStartOrPause() {
        return isNeedStartOrPause;
    }

    public void setNeedStartOrPause(Boolean needStartOrPause) {
        isNeedStartOrPause = needStartOrPause;
    }
}
