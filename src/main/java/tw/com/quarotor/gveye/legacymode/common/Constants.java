package tw.com.quarotor.gveye.legacymode.common;

import tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE;

/**
 * App-wide state of the relay account: not bound until binding and the traffic check say so.
 */
public class Constants {

    public static RELAY_STATUS_TYPE relayStatusType = RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT;
}
