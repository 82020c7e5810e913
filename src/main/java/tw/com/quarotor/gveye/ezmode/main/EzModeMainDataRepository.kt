/*
 * Loads host records for the main screen and handles device-info query results from the
 * MyGeoUtilityLib singleton, which it registers with as a Handler when it is constructed.
 * getDeviceDataList reads all hosts and pushes them to the callback. handleMessage turns query
 * messages into login states for the callback. Callers must call setDeviceSearchCallBackFunction
 * before loading data or before any message arrives, and must call ezModeManualDestroy when done.
 */
package tw.com.quarotor.gveye.ezmode.main

import android.os.Handler
import android.os.Message
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository

/**
 * 首頁的Database
 */
class EzModeMainDataRepository : Handler() {

    val lib: MyGeoUtilityLib = MyGeoUtilityLib.getInstance()

    /**
     * Holds the most recently loaded host list; it starts empty and cleanDeviceDataList resets it
     * to empty.
     */
    private var deviceInfoList: List<EzModeHostBeen>

    /**
     * This is lateinit, so getDeviceDataList or handleMessage would throw
     * UninitializedPropertyAccessException if they ran before it was set.
     */
    lateinit var deviceDataCallBackFunction: DeviceRepositoryCallBack

    /**
     * Replaces any callback set before.
     */
    fun setDeviceSearchCallBackFunction(deviceSearchInfoRepository: DeviceRepositoryCallBack) {
        deviceDataCallBackFunction = deviceSearchInfoRepository
    }


    /*** QueryInfo CallBack function */
    interface DeviceRepositoryCallBack {
        fun notifyDataBaseResult(deviceDataList: List<EzModeHostBeen>)
        fun setOriginalBeenData(deviceDataList: List<EzModeHostBeen>)
        fun getFilter()
        fun isContainDataID(id: Long): Boolean
        fun logoInWorkStatus(
            status: CameraSearchInfoRepository.WorkingState,
            uuid: String,
            isRefresh: Boolean
        )
        /**
         * This returns a non-null bean for a query id, and handleMessage reads its isRefresh flag
         * for every login outcome.
         */
        fun getDeviceList(id: Long) : EzModeHostBeen
        fun saveQueryDeviceInfoBean(data: QueryDeviceInfoBean, id: Long): String
        fun clearDeviceList(id: Long)
    }

    init {
        // This registration stays in place until ezModeManualDestroy removes it.
        lib.addToHandlerList(this)
        deviceInfoList = emptyList()
    }

    /* Device List */
    suspend fun getDeviceDataList() {
        deviceInfoList = MainApplication.getHostTableManage().getAllHost()
        // The callback gets the list to display first, then the same list as its original copy,
        // and only then is asked to filter.
        deviceDataCallBackFunction.notifyDataBaseResult(deviceInfoList)
        deviceDataCallBackFunction.setOriginalBeenData(deviceInfoList)
        deviceDataCallBackFunction.getFilter()
    }

    fun cleanDeviceDataList() {
        deviceInfoList = emptyList()
    }

    /**
     * This returns null when the table manager finds no host for the id.
     */
    suspend fun getHostDeviceData(hostId: String) : EzModeHostBeen? {
        return MainApplication.getHostTableManage().getHostById(hostId)
    }

    suspend fun delHostDataRealm(data: EzModeHostBeen) {
        MainApplication.getHostTableManage().deleteHostBeenData(data)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            /*查詢設備資訊後調用 */
            21 -> {
                val bundle = msg.data
                val lQueryID = bundle.getLong("queryId")
                // Messages with a queryId the callback does not recognise are dropped without any
                // callback.
                if (deviceDataCallBackFunction.isContainDataID(lQueryID)) {
                    // The cast allows null, but the OK branch dereferences the bean with !!, so a
                    // success message without the bean throws.
                    val queryDeviceInfoBean = (bundle.getSerializable("QueryDeviceInfoBean")) as QueryDeviceInfoBean?
                    val uEZMLocalCode = GeolibObjectKey.conversion_device_connect_result(bundle.getInt("queryLoginResult"))

                    // The raw login result is mapped to an enum. OK saves the bean and reports
                    // LOGIN_SUCCESS with the returned uuid. An invalid user or password gives
                    // LOGIN_FAIL, and anything else gives LOGIN_ERROR, both with an empty uuid.
                    when (uEZMLocalCode) {
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK -> {
                            val uuid = deviceDataCallBackFunction.saveQueryDeviceInfoBean(queryDeviceInfoBean!!, lQueryID)
                            deviceDataCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS,
                                uuid, deviceDataCallBackFunction.getDeviceList(lQueryID).isRefresh)
                            // The isRefresh flag is read in the call above, so clearing must stay
                            // after it.
                            deviceDataCallBackFunction.clearDeviceList(lQueryID)
                        }

                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD -> {
                            deviceDataCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_FAIL,
                                "", deviceDataCallBackFunction.getDeviceList(lQueryID).isRefresh)
                            deviceDataCallBackFunction.clearDeviceList(lQueryID)
                        }

                        else -> {
                            deviceDataCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_ERROR,
                                "", deviceDataCallBackFunction.getDeviceList(lQueryID).isRefresh)
                            deviceDataCallBackFunction.clearDeviceList(lQueryID)
                        }
                    }
                }
            }
        }
        // Every message still reaches the base handler, whatever its what value.
        super.handleMessage(msg)
    }

    /*** query Info */
    fun queryDeviceInfo(ip: String, port: Int, webPort: Int, userName: String, password: String,
                        cameraIndex: Int = 0, connectType: GeolibObjectKey.ConnectionProtocolType): Long {

        // Returns the library's Long unchanged, and handleMessage matches results by a Long
        // queryId.
        return lib.queryDeviceInfoV3(ip, port, webPort, userName,
            password, cameraIndex, connectType)
    }

    fun queryDeviceInfoV2WithRelay(type: GeolibObjectKey.ConnectionProtocolType, qrcode: String, username: String, password: String, webPort: Int): Long {
        return lib.queryDeviceInfoV2WithRelay(type, qrcode, username, password, webPort)
    }

    //手動移除Handler註冊
    fun ezModeManualDestroy() {
        // Undoes the registration made in init, so the library singleton no longer keeps this
        // handler in its list.
        lib.removeFromHandlerList(this)
    }

}
