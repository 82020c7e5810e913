/*
 * Turns stored host and camera records into MyDeviceInfoBean lists that the multi-view live screen
 * can connect to. setDeviceList looks up a host by ID on the IO dispatcher and creates one bean
 * per camera index from the host's connection fields. When the camera table holds a saved record,
 * it then overlays fisheye pan, tilt, zoom, lens circle, mount type and view mode onto that bean.
 * Every bean gets the snapshot directory resolved once at construction. setFakeDeviceList builds a
 * fixed three-camera list without touching the database.
 */
package tw.com.quarotor.gveye.ezmode.liveview

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.module.utility.common.Constants

class MultiView2ViewModel(
    context: Application
) : AndroidViewModel(context) {
    val TAG = this.javaClass.canonicalName

    /**
     * Absolute path of the cacheFrame folder under the app's external files directory; set once in
     * init and copied into every bean produced here.
     */
    private var snapshotFilePath = ""

    init {
        val dir = File(context.getExternalFilesDir(null), "cacheFrame")
        snapshotFilePath = dir.absolutePath
    }



    /**
     * Returns three beans that share fixed connection settings and the snapshot path, and differ
     * only in cameraIndex.
     */
    fun setFakeDeviceList(): MutableList<MyDeviceInfoBean> {
        val deviceInfoList: MutableList<MyDeviceInfoBean> = mutableListOf()

        val DEVICE_AMOUNT = 3

        var ipcam_index = 0
        for (i in 0 until DEVICE_AMOUNT) {
            val myDeviceInfoBean = MyDeviceInfoBean()
            myDeviceInfoBean.ip = "ipcam.example"
            myDeviceInfoBean.connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
            // ipcam_index runs 0, 1, 2 across the loop, so the modulo leaves it unchanged and the
            // indexes come out as "0", "1", "2".
            myDeviceInfoBean.cameraIndex = "" + (ipcam_index++) % DEVICE_AMOUNT
            myDeviceInfoBean.webPort = "80"
            myDeviceInfoBean.commandPort = "10000"
            myDeviceInfoBean.username = "guest"
            myDeviceInfoBean.password = "guest"
            myDeviceInfoBean.snapshotFilePath = snapshotFilePath
            deviceInfoList.add(myDeviceInfoBean)
        }
        return deviceInfoList
    }

    /**
     * Moves the host table lookup onto the IO dispatcher and returns its result unchanged,
     * possibly null.
     */
    suspend fun getHostInfo(hostID: String): EzModeHostBeen? {
        return withContext(Dispatchers.IO) {
            MainApplication.getHostTableManage().getHostById(hostID)
        }
    }

    /**
     * Suspends until the IO work finishes and returns the list; the list is empty when the host ID
     * has no record or the host has no camera index list.
     */
    suspend fun setDeviceList(hostID: String): MutableList<MyDeviceInfoBean> {
        return viewModelScope.async(Dispatchers.IO) {
            val deviceInfoBeen: MutableList<MyDeviceInfoBean> = mutableListOf()

            val ezModeHostBean = MainApplication.getHostTableManage().getHostById(hostID)

            if (null != ezModeHostBean) {
                val cameraIndexList = ezModeHostBean.cameraIndexList
                if (null != cameraIndexList) {
                    // Each camera index gets its own fresh bean built from the host, so connection
                    // fields repeat per camera while cameraIndex and fisheye settings differ.
                    for (num in cameraIndexList) {
                        val cameraIndex = num
                        val myDeviceInfoBean =
                            ezModeHostBeanToMyDeviceInfoBean(ezModeHostBean)
                        myDeviceInfoBean.cameraIndex = "" + cameraIndex

                        Log.d(TAG, "setDeviceList cameraIndex: " + myDeviceInfoBean.cameraIndex)

                        myDeviceInfoBean.snapshotFilePath = snapshotFilePath

                        /** 從已存的 DB 設定 CameraBean 的內容 */
                        val ezModeCameraBean = MainApplication.getCameraTableManage()
                            .getEzModeCameraBeanFromDb(hostID, myDeviceInfoBean.cameraIndex)

                        // Without a saved camera record, the bean's fisheye controller values stay
                        // as MyDeviceInfoBean created them; only the log line differs.
                        if (null != ezModeCameraBean) {
                            /** 從 DB 取值 */
                            myDeviceInfoBean.fisheyeControllerInfo.quad.pan = convertStringToFloatArray(0f,4,ezModeCameraBean.quad_pan)
                            myDeviceInfoBean.fisheyeControllerInfo.quad.tilt = convertStringToFloatArray(0f,4,ezModeCameraBean.quad_tilt)
                            myDeviceInfoBean.fisheyeControllerInfo.quad.zoom = convertStringToFloatArray(0f,4,ezModeCameraBean.quad_zoom)
                            myDeviceInfoBean.fisheyeControllerInfo.panorama_360.pan = convertStringToFloatArray(0f,3, ezModeCameraBean.panorama_360_pan)
                            myDeviceInfoBean.fisheyeControllerInfo.panorama_360.tilt = convertStringToFloatArray(0f,3, ezModeCameraBean.panorama_360_tilt)
                            myDeviceInfoBean.fisheyeControllerInfo.panorama_360.zoom = convertStringToFloatArray(0f,3, ezModeCameraBean.panorama_360_zoom)

                            // The 180 panorama restores only pan, while PTZ restores pan, tilt and
                            // zoom as single floats.
                            myDeviceInfoBean.fisheyeControllerInfo.panorama_180.pan = ezModeCameraBean.panorama_180_pan.toFloat()
                            myDeviceInfoBean.fisheyeControllerInfo.ptz.pan = ezModeCameraBean.ptz_pan.toFloat()
                            myDeviceInfoBean.fisheyeControllerInfo.ptz.tilt = ezModeCameraBean.ptz_tilt.toFloat()
                            myDeviceInfoBean.fisheyeControllerInfo.ptz.zoom = ezModeCameraBean.ptz_zoom.toFloat()
                            myDeviceInfoBean.fisheyeControllerInfo.source_filter.center_x = ezModeCameraBean.source_filter_cirlceCenter_x
                            myDeviceInfoBean.fisheyeControllerInfo.source_filter.center_y = ezModeCameraBean.source_filter_cirlceCenter_y
                            myDeviceInfoBean.fisheyeControllerInfo.source_filter.radius = ezModeCameraBean.source_filter_cirlceRadius

                            // Stored codes map 1 to wall and 2 to ground; any other value,
                            // including 0, becomes ceiling.
                            myDeviceInfoBean.fisheyeControllerInfo.mount_type = when (ezModeCameraBean.mount_type) {
                                1 -> GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE.K_GEO_FISHEYE_MOUNT_TYPE_WALL
                                2 -> GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE.K_GEO_FISHEYE_MOUNT_TYPE_GROUND
                                else -> GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE.K_GEO_FISHEYE_MOUNT_TYPE_CEILING
                            }

                            // Codes 1, 2 and 3 select the 360 panorama, the 180 panorama and PTZ;
                            // anything else falls back to quad.
                            myDeviceInfoBean.fisheyeControllerInfo.view_mode = when (ezModeCameraBean.view_mode) {
                                1 -> GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE.K_GEO_FISHEYE_VIEW_MODE_PARANOMA_360
                                2 -> GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE.K_GEO_FISHEYE_VIEW_MODE_PARANOMA_180
                                3 -> GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE.K_GEO_FISHEYE_VIEW_MODE_PTZ
                                else -> GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE.K_GEO_FISHEYE_VIEW_MODE_QUAD
                            }


                            Log.d(TAG, "setDeviceList: qqq～使用 DB 取到的 fisheye 資料")
                        } else {
                            Log.d(TAG, "setDeviceList: qqq～DB 無 fisheye 資料")
                        }

                        /*************************** debug ***************************/
                        Log.d(
                            TAG,
                            "setDeviceList: " +
                                    "\n" + "ip: " + myDeviceInfoBean.ip + "  connectType: " + myDeviceInfoBean.connectType + "    cameraIndex: " + myDeviceInfoBean.cameraIndex + "    webPort: " + myDeviceInfoBean.webPort + "    commandPort: " + myDeviceInfoBean.commandPort + "    username: " + myDeviceInfoBean.username
                        )
                        /*****************************************************************/

                        deviceInfoBeen.add(myDeviceInfoBean)
                    }
                }
            }
            deviceInfoBeen
        }.await()
    }

    /**
     * Copies the host's connection and identity fields into a new bean, turning ports into strings
     * and using qrCode as uid; hostname is set empty and cameraIndex is left for the caller to
     * fill.
     */
    private fun ezModeHostBeanToMyDeviceInfoBean(ezModeHostBean: EzModeHostBeen): MyDeviceInfoBean {
        val myDeviceInfoBean = MyDeviceInfoBean()
        myDeviceInfoBean.ip = ezModeHostBean.ip
        myDeviceInfoBean.connectType = ezModeHostBean.connectType
        myDeviceInfoBean.webPort = "" + ezModeHostBean.webPort
        myDeviceInfoBean.commandPort = "" + ezModeHostBean.commandPort
        myDeviceInfoBean.username = ezModeHostBean.account
        myDeviceInfoBean.password = ezModeHostBean.password
        myDeviceInfoBean.uid = ezModeHostBean.qrCode
        myDeviceInfoBean.hostname = ""
        myDeviceInfoBean.modelID = ezModeHostBean.modelID
        myDeviceInfoBean.viewLogPort = "" + ezModeHostBean.viewLogPort
        myDeviceInfoBean.mac = ezModeHostBean.mac

        Log.d(TAG, "ezModeHostBeanToMyDeviceInfoBean ezModeHostBean.ip: " + ezModeHostBean.ip)
        return myDeviceInfoBean
    }

    /** - 範例資料 (Array)
     * panorama_360_pan           |-130.0,0.0,130.0|
     * panorama_360_tilt          |0.0,0.0,0.0|
     * panorama_360_zoom          |1.0,1.0,1.0|
     * quad_pan                   |-28.0,-28.0,28.0,28.0| */
    private fun convertStringToFloatArray(defaultVaue: Float, arraySize: Int, strArray: String): FloatArray {
        // Splits on commas and parses exactly arraySize entries, ignoring any extra ones; for
        // example "-28.0,-28.0,28.0,28.0" with size 4 gives [-28, -28, 28, 28].
        val resultF = FloatArray(arraySize)
        try {
            val resultStringArr = strArray.split(",").toTypedArray()
            for (i in 0 until arraySize) {
                // Fewer entries than arraySize throws IndexOutOfBoundsException here, which the
                // generic handler catches; e.g. "1.0,1.0" with size 3 and default 0f yields [0, 0,
                // 0].
                resultF[i] = resultStringArr[i].toFloat()
            }
        } catch (e: NumberFormatException) {
            // On a parse failure every slot is reset to the default, discarding entries already
            // parsed, so the returned array is never partly filled.
            for (i in 0 until arraySize) {
                resultF[i] = defaultVaue
            }
            e.printStackTrace()
        } catch (e: Exception) {
            for (i in 0 until arraySize) {
                resultF[i] = defaultVaue
            }
            e.printStackTrace()
        }
        return resultF
    }

}
