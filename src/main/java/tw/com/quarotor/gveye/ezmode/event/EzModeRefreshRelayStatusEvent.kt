/*
 * Event object holding a single relay status, null until setRelayStatus is called; the enum
 * separates remaining data, no remaining data, no status and error cases.
 */
package tw.com.quarotor.gveye.ezmode.event

class EzModeRefreshRelayStatusEvent {
    private var relayStatus: EzModeRefreshRelayStatus? = null

    fun getRelayStatus(): EzModeRefreshRelayStatus? {
        return relayStatus
    }

    fun setRelayStatus(status: EzModeRefreshRelayStatus) {
        relayStatus = status
    }

    enum class EzModeRefreshRelayStatus(status: String?) {
        HAVETRAFFIC("HAVE REMAINING DATA"),
        NOTRAFFIC("NEVER REMAINING DATA"),
        NONE("NONE"),
        ERROR("ERROR");
    }
}
