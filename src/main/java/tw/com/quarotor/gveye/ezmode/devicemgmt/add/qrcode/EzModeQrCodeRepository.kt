/*
 * Runs device-info queries through the shared geo utility library and turns each query's result
 * into a host record and a login status. The repository registers itself as a message handler on
 * the library. Each query call returns an id. The caller links that id to a partly filled
 * EzModeHostBeen through setQueryIdForListInfoRepository. When a result message carries a linked
 * id, handleMessage merges the stored ports, credentials and QR code with the returned device
 * info. It then calls saveData, reports a WorkingState through the callback, and forgets the id.
 * The callback must be set before any linked result arrives, and ezModeManualDestroy stops further
 * delivery.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode

import android.app.Application
import android.os.Handler
import android.os.Message
import java.util.UUID
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository.WorkingState
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

/**
 * Uses the no-argument Handler constructor, which binds to the creating thread's Looper, so it
 * must be built on a thread that has one; the callbacks then run on that thread.
 */
class EzModeQrCodeRepository(val context: Application) : Handler() {
    private val lib = MyGeoUtilityLib.getInstance()
    /**
     * Pending queries, keyed by the id the library returned. Each entry supplies the fields the
     * device reply does not carry, and it is removed once its result is handled.
     */
    private val queryIdForListInfoRepository = mutableMapOf<Long, EzModeHostBeen>()
    private var lastId: Long = -1
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * result branch depends on the setter having run first.
     */
    lateinit var ezModeQrcodeCallBackFunction: EzModeQrCodeRepositoryCallBack

    interface EzModeQrCodeRepositoryCallBack {
        fun logoInWorkStatus(status: WorkingState, hostID: String)
        fun saveData(data: EzModeHostBeen)
    }

    fun setEzModeQrCodeRepositoryCallBackFunction(ezModeQrCodeRepository: EzModeQrCodeRepositoryCallBack) {
        ezModeQrcodeCallBackFunction = ezModeQrCodeRepository
    }

    fun setQueryIdForListInfoRepository(key: Long, value: EzModeHostBeen) {
        queryIdForListInfoRepository[key] = value
    }

    init {
        // Registration is what routes the library's messages into handleMessage; it stays in
        // effect until ezModeManualDestroy.
        lib.addToHandlerList(this)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // 查詢裝置資訊的結果
            21 -> {
                val bundle = msg.data
                // Results whose id was never linked, or was already handled, fall through without
                // touching the callback.
                val queryID = bundle.getLong("queryId")
                if (queryIdForListInfoRepository.containsKey(queryID)) {
                    val queryLoginResult = bundle.getInt("queryLoginResult")
                    // The raw int is converted to the connection-result enum; only OK and bad
                    // credentials get their own outcome, and every other value is reported as
                    // LOGIN_ERROR.
                    when (GeolibObjectKey.conversion_device_connect_result(queryLoginResult)) {
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK -> {
                            //OK 存資料
                            val queryDeviceInfoBean =
                                bundle.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean

                            //camera Index 大於1即為Host裝置，否則為camera裝置
                            val hostType = if (queryDeviceInfoBean.getCamerasIndex().size > 1)
                                // For example, four camera indices give HOST, while one or zero
                                // gives CAMERA.
                                DbUtil.HostType.HOST
                            else DbUtil.HostType.CAMERA

                            //生成Host ID
                            val hostID = UUID.randomUUID()

                            //連接類型
                            val connectType =
                                Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolTypeToRelay(
                                    queryDeviceInfoBean.getConnectionTypeEnum()
                                )

                            //insert進去db
                            val ezHostBeen = EzModeHostBeen(
                                hostID.toString(),
                                queryDeviceInfoBean.name,
                                "",
                                hostType,
                                queryIdForListInfoRepository[queryID]!!.webPort,
                                queryIdForListInfoRepository[queryID]!!.commandPort,
                                queryIdForListInfoRepository[queryID]!!.account,
                                queryIdForListInfoRepository[queryID]!!.password,
                                connectType,
                                queryIdForListInfoRepository[queryID]!!.qrCode,
                                "",
                                queryDeviceInfoBean.mac,
                                queryDeviceInfoBean.device_type.toString(),
                                queryDeviceInfoBean.viewlog_port,
                                queryDeviceInfoBean.getCamerasIndex().size,
                                queryDeviceInfoBean.getCamerasIndex()
                            )
                            // The record is handed off before the UI is notified, and the UUID
                            // string sent with LOGIN_SUCCESS is the same one stored as the
                            // record's id.
                            ezModeQrcodeCallBackFunction.saveData(ezHostBeen)

                            //通知UI
                            ezModeQrcodeCallBackFunction.logoInWorkStatus(
                                WorkingState.LOGIN_SUCCESS,
                                hostID.toString()
                            )
                        }

                        // 登入失敗
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD -> {
                            // The host id is empty on failure because no record is created.
                            ezModeQrcodeCallBackFunction.logoInWorkStatus(
                                WorkingState.LOGIN_FAIL,
                                ""
                            )
                        }

                        else -> {
                            ezModeQrcodeCallBackFunction.logoInWorkStatus(
                                WorkingState.LOGIN_ERROR,
                                ""
                            )
                        }
                    }
                    // Removal happens for every outcome, so a duplicate result for the same id is
                    // ignored; the earlier !! reads are safe only because containsKey was checked
                    // above.
                    queryIdForListInfoRepository.remove(queryID)
                }
            }
        }
        super.handleMessage(msg)
    }

    /**
     * Sends only a query, and the returned id must still be linked with
     * setQueryIdForListInfoRepository or its result is dropped; cameraIndex defaults to 0.
     */
    fun queryDeviceInfo(
        ip: String,
        port: Int,
        webPort: Int,
        userName: String,
        password: String,
        cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ): Long {
        // 記錄
        lastId = lib.queryDeviceInfoV3(
            ip, port, webPort, userName, password,
            cameraIndex, connectType
        )
        return lastId
    }

    fun queryDeviceInfoV2WithRelay(
        type: GeolibObjectKey.ConnectionProtocolType,
        qrcode: String,
        username: String,
        password: String,
        webPort: Int
    ): Long {
        // Queries through the relay using the QR code in place of an address; the id follows the
        // same linking rule as the other queries.
        return lib.queryDeviceInfoV2WithRelay(
            type,
            qrcode,
            username,
            password,
            webPort 
        )
    }

    fun queryDeviceInfo(
        ip: String,
        command_port: Int,
        username: String,
        password: String
    ): Long {
        // Direct query by address and command port only; link the returned id before its result is
        // handled.
        return lib.queryDeviceInfo(
            ip, command_port,
            username, password
        )
    }

    /**
     * 取消Library的UI HANDLER
     */
    fun ezModeManualDestroy() {
        // After this no library messages reach handleMessage, so pending ids are never resolved.
        lib.removeFromHandlerList(this)
    }
}
