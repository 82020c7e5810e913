/*
 * Wraps one host bean and answers whether its connection type uses relay or GV relay, passing both
 * checks to Constants.DEVICE_CONNECT_TYPE.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.module.utility.common.Constants

class EzModeTool(val ezModeHostBeen: EzModeHostBeen) {

    fun isUserRelay(): Boolean {
        return Constants.DEVICE_CONNECT_TYPE.isUseRelay(ezModeHostBeen.connectType)
    }

    fun isUserGvRelay(): Boolean {
        return Constants.DEVICE_CONNECT_TYPE.isUseGvRelay(ezModeHostBeen.connectType)
    }
}
