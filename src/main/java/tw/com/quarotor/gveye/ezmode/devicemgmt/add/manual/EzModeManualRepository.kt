/*
 * Turns asynchronous device-info query results from the shared MyGeoUtilityLib into saved host
 * records and login-status callbacks. A caller starts a query with queryDeviceInfo, which returns
 * the library's query id, then registers that id with the entered connection details through
 * setQueryIdForListInfoRepository. When a message with what 21 reaches handleMessage, the matching
 * entry becomes an EzModeHostBeen on success and the outcome is reported through the callback. The
 * entry is then removed. The repository registers itself with the library when built and is
 * unregistered by ezModeManualDestroy.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual

import android.app.Application
import android.os.Handler
import android.os.Message
import java.util.UUID
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

/**
 * The no-argument Handler constructor binds to the looper of the creating thread, so handleMessage
 * and every callback run on that thread.
 */
class EzModeManualRepository(
    val context: Application
) : Handler() {
    private val lib = MyGeoUtilityLib.getInstance()

    /**
     * Pending queries keyed by query id, holding the user-entered ip, ports and credentials;
     * results whose id is absent here are ignored.
     */
    private val queryIdForListInfoRepository = mutableMapOf<Long, EzModeHostBeen>()

    private var lastId = -1L

    init {
        // Registers this handler so the library can post query results to it.
        lib.addToHandlerList(this)
    }

    interface EzModeManualRepositoryCallBack {
        fun logoInWorkStatus(status: CameraSearchInfoRepository.WorkingState, hostID: String)

        fun saveData(data: EzModeHostBeen)
    }

    /**
     * Must be assigned before a registered query result arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ezModeManualCallBackFunction: EzModeManualRepositoryCallBack

    fun setEzModeModifyRepositoryCallBackFunction(ezModeManualRepository: EzModeManualRepositoryCallBack) {
        ezModeManualCallBackFunction = ezModeManualRepository
    }

    fun setQueryIdForListInfoRepository(key: Long, value: EzModeHostBeen) {
        queryIdForListInfoRepository.put(key, value)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Result of queryDeviceInfoV3
            21 -> {
                val data = msg.data
                val queryId = data.getLong("queryId")
                // A repeated result for an id already handled is dropped, because the entry is
                // removed after handling.
                if (queryIdForListInfoRepository.containsKey(queryId)) {
                    when (GeolibObjectKey.conversion_device_connect_result(data.getInt("queryLoginResult"))) {
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK -> {
                            val bean = data.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean
                            // More than one camera index makes the record a host: 4 indexes gives
                            // HOST, while 1 or 0 gives CAMERA.
                            val databaseType = if (bean.camerasIndex.size > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA
                            val setHostID = UUID.randomUUID()
                            val deviceConnectType =
                                    Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(bean.connectionTypeEnum)

                            // Only ONVIF connections store a device service path; other types
                            // store an empty string.
                            val dbUrl = if ( Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF == deviceConnectType) {
                                "/onvif/device_service"
                            }else {
                                ""
                            }

                            val hostBeen = queryIdForListInfoRepository[queryId]!!
                            val saveData = EzModeHostBeen(
                                    setHostID.toString(),
                                    deviceName = bean.name,
                                    ip = hostBeen.ip,
                                    type = databaseType,
                                    webPort = hostBeen.webPort,
                                    commandPort = hostBeen.commandPort,
                                    account = hostBeen.account,
                                    password = hostBeen.password,
                                    connectType = deviceConnectType,
                                    qrCode = "",
                                    onvifDeviceUri = dbUrl,
                                    mac = bean.mac,
                                    modelID = bean.device_type.toString(),
                                    viewLogPort = bean.viewlog_port,
                                    cameraCount = bean.camerasIndex.size,
                                    cameraIndexList = bean.camerasIndex)

                            // The record is passed to saveData before the success status, and both
                            // carry the same newly generated id.
                            ezModeManualCallBackFunction.saveData(saveData)

                            ezModeManualCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS, setHostID.toString())
                        }

                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD -> {
                            ezModeManualCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_FAIL, "")
                        }

                        else -> {
                            ezModeManualCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_ERROR, "")
                        }
                    }
                    queryIdForListInfoRepository.remove(queryId)
                }
            }
        }
        super.handleMessage(msg)
    }

    fun getLastId() =
            lastId

    fun queryDeviceInfo(
        ip: String,
        port: Int,
        webPort: Int,
        userName: String,
        password: String,
        cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ): Long {
        // The caller must still register this id with setQueryIdForListInfoRepository, or its
        // result is ignored.
        lastId = lib.queryDeviceInfoV3(ip, port, webPort, userName, password, cameraIndex, connectType)
        return lastId
    }

    fun ezModeManualDestroy() {
        lib.removeFromHandlerList(this)
    }

}
