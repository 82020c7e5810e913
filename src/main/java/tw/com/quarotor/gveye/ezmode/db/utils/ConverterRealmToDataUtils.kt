/*
 * Converts stored Realm host and camera records into plain bean objects, one method per record
 * kind, each building a new bean field by field from the Realm object it is given.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

import tw.com.quarotor.gveye.ezmode.bean.EzModeCameraBeen
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeCameraRealm
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeHostRealm
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

object ConverterRealmToDataUtils {

    /**
     * Most fields are force-unwrapped, so a null in any of them throws NullPointerException, while
     * hostId, deviceName, ip and lastUpdateTime pass through unchecked. cameraIndexList is copied
     * by toMutableList into a new list, so changing the bean's list leaves the Realm record
     * untouched.
     */
    fun hostRealmToBean(input: EzModeHostRealm): EzModeHostBeen {
        return EzModeHostBeen(
            hostId = input.hostId,
            deviceName = input.deviceName,
            ip = input.ip,
            type = DbUtil.HostType.fromInt(input.type!!),
            webPort = input.webPort!!,
            commandPort = input.commandPort!!,
            account = input.account!!,
            password = input.password!!,
            connectType = Constants.DEVICE_CONNECT_TYPE.valueOf(input.connectType!!),
            qrCode = input.qrCode!!,
            onvifDeviceUri = input.onvifDeviceUri!!,
            mac = input.mac!!,
            modelID = input.modelID!!,
            viewLogPort = input.viewLogPort!!,
            cameraCount = input.cameraCont!!,
            cameraIndexList = input.cameraIndexList.toMutableList(),
        ).apply {
            // Set after construction and copied without a null check, unlike most other fields.
            lastUpdateTime = input.lastUpdateTime
        }
    }

    /**
     * Every field except is_enable_fisheye_dewrap is force-unwrapped, so a record with any of them
     * null throws NullPointerException rather than giving a partial bean.
     */
    fun cameraRealmToBean(input: EzModeCameraRealm): EzModeCameraBeen {
        return EzModeCameraBeen(
            cameraIndex = input.cameraIndex!!,
            quad_pan = input.quad_pan!!,
            quad_tilt = input.quad_tilt!!,
            quad_zoom = input.quad_zoom!!,
            panorama_360_pan = input.panorama_360_pan!!,
            panorama_360_tilt = input.panorama_360_tilt!!,
            panorama_360_zoom = input.panorama_360_zoom!!,
            panorama_180_pan = input.panorama_180_pan!!,
            ptz_pan = input.ptz_pan!!,
            ptz_tilt = input.ptz_tilt!!,
            ptz_zoom = input.ptz_zoom!!,
            source_filter_cirlceCenter_x = input.source_filter_cirlceCenter_x!!,
            source_filter_cirlceCenter_y = input.source_filter_cirlceCenter_y!!,
            source_filter_cirlceRadius = input.source_filter_cirlceRadius!!,
            mount_type = input.mount_type!!,
            view_mode = input.view_mode!!,
            is_enable_fisheye_dewrap = input.is_enable_fisheye_dewrap,
            displayIndex = input.displayIndex!!,
        )
    }

}
