/*
 * Bridges device-info queries sent to the MyGeoUtilityLib singleton to the modify screen. Each
 * query method returns the library's Long query id. The caller links that id to an EzModeHostBeen
 * through setQueryIdForListInfoRepository. The library answers by posting messages to this
 * Handler, and handleMessage matches the id in message 21. It then reports the login outcome
 * through the callback and, on success, fills the bean from the returned QueryDeviceInfoBean and
 * hands it on through upDataInfo. The callback must be set before any tracked result arrives.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.modify

import android.app.Application
import android.os.Handler
import android.os.Message
import android.util.Log
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.android.bean.UpnpSearchResultBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

class EzModeModifyRepository(val context: Application): Handler() {
    /**
     * Accessed only when a tracked result message arrives, and it throws
     * UninitializedPropertyAccessException if unset then; EzModeModifyViewModel sets it in its
     * init.
     */
    lateinit var ezModeModifyCallBackFunction: EzModeModifyRepositoryCallBack
    private val _lib = MyGeoUtilityLib.getInstance()
    /**
     * Only ids present here are acted on in handleMessage, and each entry is removed once its
     * result has been handled, so a later result with the same id is ignored.
     */
    private val queryIdForListInfoRepository = mutableMapOf<Long, EzModeHostBeen>()

    init {
        // Registering with the library is what routes its result messages to handleMessage.
        _lib.addToHandlerList(this)
    }

    interface EzModeModifyRepositoryCallBack{
        fun logoInWorkStatus(status: CameraSearchInfoRepository.WorkingState)
        fun upDataInfo( data: EzModeHostBeen)
    }

    fun setEzModeModifyRepositoryCallBackFunction(ezModeModifyRepositoryCallBack: EzModeModifyRepositoryCallBack){
        ezModeModifyCallBackFunction = ezModeModifyRepositoryCallBack
    }

    fun setQueryIdForListInfoRepository(key: Long, value: EzModeHostBeen) {
        queryIdForListInfoRepository[key] = value
    }

    fun removeQueryIdForListInfoRepository(key: Long) {
        queryIdForListInfoRepository.remove(key)
    }
    fun cleanQueryIdForListInfoRepository() {
        queryIdForListInfoRepository.clear()
    }

    fun getLib(): MyGeoUtilityLib = _lib

    /**
     * 查詢裝置資訊
     *
     * @param ip ip address
     * @param port port number
     * @param webPort 網頁Port
     * @param userName 帳號
     * @param password 密碼
     * @param cameraIndex 使用哪個 channel
     * @param connectType 連線的方式
     */
    fun queryDeviceInfo(
        ip: String, port: Int, webPort: Int, userName: String, password: String, cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ): Long {
        // The returned id must be registered with setQueryIdForListInfoRepository, or
        // handleMessage drops its result without any callback.
        return getLib().queryDeviceInfoV3(ip, port, webPort, userName, password, cameraIndex, connectType)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_FOUND_DEVICE", "2")
                val result = msg.data.getSerializable("upnpSearchResultBean") as UpnpSearchResultBean?
            }

            2 -> {
                Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_STOP_SEARCH", "1")
                val id = msg.data.getLong("searchId")
            }

            21 -> {
                Log.d("MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT", "3")
                val data = msg.data
                val queryId = data.getLong("queryId")
                // Results for unregistered ids produce no status callback at all.
                if (queryIdForListInfoRepository.containsKey(queryId)) {
                    val qd = data.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean?
                    val qdJsb = GeolibObjectKey.conversion_device_connect_result(data.getInt("queryLoginResult"))
                    if (qdJsb == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK) {
                        val hostTableManage = MainApplication.getHostTableManage()

                        /** 確認是否有在將來得list 內有這個需要更新的資料。*/
                        val hcv = queryIdForListInfoRepository[queryId]
                        if (hcv != null) {
                            // If the bean is null, nothing is updated and upDataInfo is not
                            // called, but LOGIN_SUCCESS is still reported below.
                            qd?.let {
                                // A host with a non-empty qrCode keeps its stored connectType and
                                // onvifDeviceUri; only hosts without one take these from the query
                                // result.
                                val fTMpUseQrcode = hcv.qrCode.isNotEmpty()

                                // More than one camera index makes it a host: four indices give
                                // HOST with cameraCount 4, while one index or none gives CAMERA.
                                val hostType = if (qd.camerasIndex.size > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA

                                hcv.type = hostType
                                hcv.deviceName = qd.name
                                hcv.mac = qd.mac
                                if (!fTMpUseQrcode) {
                                    var mOnvifDeviceUri = ""
                                    val connectType =
                                        Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(it.connectionTypeEnum)
                                    // Only ONVIF connections get the device service path; every
                                    // other type stores an empty string, replacing any earlier
                                    // uri.
                                    if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF == connectType) {
                                        mOnvifDeviceUri = "/onvif/device_service"
                                    }
                                    hcv.connectType = connectType
                                    hcv.onvifDeviceUri = mOnvifDeviceUri

                                }
                                hcv.modelID = "${qd.device_type}"
                                hcv.viewLogPort = qd.viewlog_port
                                hcv.cameraCount = qd.camerasIndex.size
                                hcv.cameraIndexList = qd.camerasIndex
                                // Runs before the LOGIN_SUCCESS status below, so the save is
                                // started before success observers are notified.
                                ezModeModifyCallBackFunction.upDataInfo(hcv)
                            }
                        }
                        ezModeModifyCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS)
                    } else if (qdJsb == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD) {
                        ezModeModifyCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_FAIL)
                    } else {
                        ezModeModifyCallBackFunction.logoInWorkStatus(CameraSearchInfoRepository.WorkingState.LOGIN_ERROR)
                    }
                    /** remove the finished query from the repository */
                    queryIdForListInfoRepository.remove(queryId)
                }
            }
        }
        super.handleMessage(msg)
    }

    /**
     * Query device info (for Relay)
     */
    fun queryDeviceInfoV2WithRelay(
        type: GeolibObjectKey.ConnectionProtocolType,
        qrcode: String,
        username: String,
        password: String,
        webPort: Int
    ): Long {
        // Identifies the device by qrcode rather than ip. Its result still needs a registered id
        // to update a bean.
        return getLib().queryDeviceInfoV2WithRelay(type, qrcode,username, password, webPort)
    }

    /**
     * 查詢裝置資訊
     *
     * @param ip ip address
     * @param command_port port number
     * @param username 帳號
     * @param password 密碼
     */
    fun queryDeviceInfo(ip: String, command_port: Int, username: String, password: String): Long {
        // A shorter query with no web port, channel or protocol type. Its id must be registered
        // like the others before its result is acted on.
        return getLib().queryDeviceInfo(ip, command_port, username, password)
    }
}
