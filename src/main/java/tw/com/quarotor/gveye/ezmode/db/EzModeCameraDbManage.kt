/*
 * Stores the fisheye view settings of a host's cameras in Realm and reads them back.
 * insertOrUpdateFisheyeData walks the GeoDeviceManagement device list inside one write
 * transaction. It matches each camera by cameraIndex within the host's cameraList, then updates
 * that entry or creates and appends a new one. getEzModeCameraBeanFromDb finds one camera by host
 * and index and converts it to a bean. Each method opens its own Realm instance from configuration
 * and closes it before returning.
 */
package tw.com.quarotor.gveye.ezmode.db

import android.util.Log
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import tw.com.quarotor.gveye.ezmode.bean.EzModeCameraBeen
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeCameraRealm
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeHostRealm
import tw.com.quarotor.gveye.ezmode.db.utils.ConverterRealmToDataUtils
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class EzModeCameraDbManage(val configuration: MyRealmConfiguration) {

    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private val TAG = this.javaClass.simpleName

    fun getSimpleModeAutoWifiSearchCameraBeen(): List<EzModeCameraBeen> {
        val realm: Realm = configuration.realmInstance
        val list: MutableList<EzModeCameraBeen> = mutableListOf()

        val ezModeCameraRealms =  realm.where(EzModeCameraRealm::class.java).findAll()
        // Results are not converted yet, so the returned list stays empty
        ezModeCameraRealms.forEach {
        }

        realm.close()
        return list
    }

    /* 寫入進資料庫 */
    suspend fun insertOrUpdateFisheyeData(hostId: String) = withContext(Dispatchers.IO) {
        // Running inside withContext(Dispatchers.IO) keeps this realm open and used on one IO
        // thread, since Realm instances are thread-confined.
        val realm: Realm = configuration.realmInstance

        // If no host matches hostId, the !! throws inside the transaction, so Realm cancels the
        // transaction and rethrows to the caller.
        realm.executeTransaction { realmThis ->
            val ezModeHostRealm = realmThis.where(EzModeHostRealm::class.java)
                .equalTo("hostId", hostId).findFirst()!!
            Log.d(TAG, "ww 相機數量: ${GeoDeviceManagement.getDeviceList().size}")

            // The lookup is scoped to this host's cameraList, so the same cameraIndex under
            // another host is never matched or overwritten.
            GeoDeviceManagement.getDeviceList().forEach { cameraBean ->
                val queryCameraRealm = ezModeHostRealm.cameraList.where()
                    .equalTo("cameraIndex", cameraBean.cameraIndex.toInt()).findFirst()
                if(queryCameraRealm != null)
                    Log.d(TAG, "ww queryCameraRealm.cameraIndex（有資料）: ${queryCameraRealm.cameraIndex}")
                else
                    Log.d(TAG, "ww queryCameraRealm.cameraIndex（無資料）:")

                // Only a newly created camera is appended to cameraList further down; an existing
                // match is already in the list and is edited in place.
                val ezModeCameraRealm = if(queryCameraRealm==null) realmThis.createObject(EzModeCameraRealm::class.java) else queryCameraRealm
                ezModeCameraRealm.cameraIndex = cameraBean.cameraIndex.toInt()
                ezModeCameraRealm.quad_pan = contentToStringForRealm(cameraBean.fisheyeControllerInfo.quad.pan)
                ezModeCameraRealm.quad_tilt = contentToStringForRealm(cameraBean.fisheyeControllerInfo.quad.tilt)
                ezModeCameraRealm.quad_zoom = contentToStringForRealm(cameraBean.fisheyeControllerInfo.quad.zoom)
                ezModeCameraRealm.panorama_360_pan = contentToStringForRealm(cameraBean.fisheyeControllerInfo.panorama_360.pan)
                ezModeCameraRealm.panorama_360_tilt = contentToStringForRealm(cameraBean.fisheyeControllerInfo.panorama_360.tilt)
                ezModeCameraRealm.panorama_360_zoom = contentToStringForRealm(cameraBean.fisheyeControllerInfo.panorama_360.zoom)
                ezModeCameraRealm.panorama_180_pan = cameraBean.fisheyeControllerInfo.panorama_180.pan.toString()
                ezModeCameraRealm.ptz_pan = cameraBean.fisheyeControllerInfo.ptz.pan.toString()
                ezModeCameraRealm.ptz_tilt = cameraBean.fisheyeControllerInfo.ptz.tilt.toString()
                ezModeCameraRealm.ptz_zoom = cameraBean.fisheyeControllerInfo.ptz.zoom.toString()
                ezModeCameraRealm.source_filter_cirlceCenter_x = cameraBean.fisheyeControllerInfo.source_filter.center_x
                ezModeCameraRealm.source_filter_cirlceCenter_y = cameraBean.fisheyeControllerInfo.source_filter.center_y
                ezModeCameraRealm.source_filter_cirlceRadius = cameraBean.fisheyeControllerInfo.source_filter.radius
                // Enums are stored by ordinal, so reordering the mount_type or view_mode constants
                // changes how saved rows are read back.
                ezModeCameraRealm.mount_type = cameraBean.fisheyeControllerInfo.mount_type.ordinal
                ezModeCameraRealm.view_mode = cameraBean.fisheyeControllerInfo.view_mode.ordinal
                ezModeCameraRealm.displayIndex = cameraBean.cameraIndex.toInt()

                if (queryCameraRealm != null) {
                    Log.d(TAG, "ww 更新 ezModeCameraRealm")
                }
                else {
                    ezModeHostRealm.cameraList.add(ezModeCameraRealm)
                    Log.d(TAG, "ww 新增 ezModeCameraRealm")
                }
            }
        }

        realm.close()

    }

        /**
         * Returns null when the host or the camera index is not found; a non-numeric cameraIndex
         * makes toInt() throw NumberFormatException.
         */
        fun getEzModeCameraBeanFromDb(hostId: String, cameraIndex:String): EzModeCameraBeen?{
            val realm: Realm = configuration.realmInstance
            val ezModeHostRealm = realm.where(EzModeHostRealm::class.java).equalTo("hostId", hostId).findFirst()
            val queryCameraRealm = ezModeHostRealm?.cameraList?.where()?.equalTo("cameraIndex", cameraIndex.toInt())?.findFirst()
            // The conversion must happen before realm.close(), because managed Realm objects
            // cannot be read once their instance is closed.
            val cameraBean =  if (queryCameraRealm != null) ConverterRealmToDataUtils.cameraRealmToBean(queryCameraRealm) else null

            realm.close()

            return cameraBean
        }

        /**
         * Flattens a float array to comma-separated text, for example [1.0, 2.5] becomes "1.0,
         * 2.5". An empty array gives an empty string.
         */
        private fun contentToStringForRealm(floats: FloatArray) : String{
            val str = floats.contentToString()
            return str.replace("[","").replace("]","")
        }

}
