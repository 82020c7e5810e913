package tw.com.quarotor.gveye.legacymode.eventbus;

public class RefreshRelayStatusEvent {

    private Boolean isNeedStartOrPause;

    /**
     * Null until set; callers that unbox it get NullPointerException.
     */
    public Boolean getNeedStartOrPause() { return isNeedStartOrPause; }

    public void setNeedStartOrPause(Boolean needStartOrPause) { isNeedStartOrPause = needStartOrPause; }
}
