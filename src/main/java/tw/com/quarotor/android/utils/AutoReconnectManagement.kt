/*
 * Keeps a set of device ids that are waiting to reconnect, and re-runs the extra-data preparation
 * for a device. putReconnectPool and removeReconnectPool change the set under this instance's
 * lock. getReconnectDevice returns a snapshot of it. rePrepareExtraDataForDevice gets extra data
 * from the UniView helper and passes it to GeoLib.
 */
package tw.com.quarotor.android.utils

import android.util.Log
import java.util.Timer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import org.json.JSONException
import tw.com.quarotor.android.GeoLib
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.uniview.UniViewApiHelper

class AutoReconnectManagement(val geoLib: GeoUtilityLib) {
    private val TAG = this.javaClass.name

    private val executor = Executors.newFixedThreadPool(10)
    private var timer: Timer? = null


    private val reconnectDeviceIdSet = CopyOnWriteArraySet<Long>()

    fun init() {

    }

    fun destroy() {

    }

    @Synchronized
    fun getReconnectDevice(): List<Long> {
        // toList copies the set, so callers can iterate while ids are added or removed.
        return reconnectDeviceIdSet.toList()
    }


    @Synchronized
    fun putReconnectPool(deviceId: Long, createAttributeStr: String) {
        reconnectDeviceIdSet.add(deviceId)
    }

    @Synchronized
    fun removeReconnectPool(deviceId: Long) {
        reconnectDeviceIdSet.remove(deviceId)
    }


    @Throws(JSONException::class)
    fun rePrepareExtraDataForDevice(
        deviceId: Long,
        createAttributeStr: String,
        geoLib: GeoLib,
        uniViewApiHelper: UniViewApiHelper
    ) {
        val extraData =
            uniViewApiHelper.connectDevicePrepareExtraData(deviceId, createAttributeStr)
        // A null result skips both preparation and logging.
        if (extraData != null) {
            val prepareResult = geoLib.prepareExtraDataForDevice(deviceId, extraData)
            Log.d(TAG, "rePrepareExtraDataForDevice_ prepareResult:$prepareResult, $extraData, id:${deviceId}")
        }
    }


}
