/*
 * Tracks LAN discovery of cameras and the outcome of logins to them, receiving every library event
 * as an Android Message on this Handler. startSearch stores the search id in lastId. Found-device
 * messages are kept only while their id matches it, and a matching stop message resets it to -1.
 * Query results are acted on only for query ids that callers first registered with their list
 * item. A successful login is turned into an EzModeHostBeen and passed to the callback. The
 * callback must be set before any message arrives.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import android.app.Application
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.android.bean.UpnpSearchResultBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.FatherToChildUtils
import tw.com.quarotor.gveye.legacymode.utils.WifModeliUtil
import tw.com.quarotor.module.utility.common.Constants
import java.util.UUID

/**
 * Registers itself with the library in init, so library events reach handleMessage on the thread
 * whose looper this Handler was created on.
 */
class CameraSearchInfoRepository(
    val context: Application
) : Handler() {
    val TAG = CameraSearchInfoRepository::class.java.simpleName
    /**
     * Gets each device that passes the filters in handleMessage, and is emptied by cleanData.
     */
    private val upnpSearchResultList = ArrayList<MyUpnpSearchResultBean>()
    val lib: MyGeoUtilityLib = MyGeoUtilityLib.getInstance()
    /**
     * Id of the search whose results are accepted; -1 means found-device and stop messages are
     * ignored, whatever their id.
     */
    var lastId: Long = -1
        private set
    /**
     * Accessed in every branch of handleMessage, so it must be set through
     * setCameraSearchCallBackFunction first, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraDataCallBackFunction: RepositoryCallBack
    /**
     * Copied onto every found device as its starting credentials.
     */
    private var preferenceDefaultUsername = ""
    private var preferenceDefaultPassword = ""
    /**
     * Links a pending query id to the list item being logged into; a query result whose id is not
     * a key here is ignored apart from stopping the login progress.
     */
    private val queryIdForListItemCameraSearchInfoRepository: MutableMap<Long, MyUpnpSearchResultBean> =
        mutableMapOf()

    /**
     * Must run before the matching query result is handled, or that result is dropped.
     */
    fun setQueryIdForListItemCameraSearchInfoRepository(key: Long, value: MyUpnpSearchResultBean) {
        queryIdForListItemCameraSearchInfoRepository[key] = value
    }

    fun removeQueryIdForListItemCameraSearchInfoRepository(key: Long) {
        queryIdForListItemCameraSearchInfoRepository.remove(key)
    }
    fun cleanQueryIdForListItemCameraSearchInfoRepository() {
        queryIdForListItemCameraSearchInfoRepository.clear()
    }

    private fun setCameraSearchInfoRepositoryDefaultUsername(string: String) {
        preferenceDefaultUsername = string
    }

    private fun setCameraSearchInfoRepositoryDefaultPassword(string: String) {
        preferenceDefaultPassword = string
    }
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    interface RepositoryCallBack {
        fun stopLoginProgress()
        fun stopSwiperefreshProgress()
        fun setUpnpSearchResultList(upnpSearchResultItem: MyUpnpSearchResultBean)
        fun logoInWorkStatus(status: WorkingState,uuid:String)
        fun deleteQueryId(id: Long)
        fun saveData(hostData: EzModeHostBeen)
        fun searchError()
    }
    /**
     * Reads the default credentials only once per instance, so later preference changes reach only
     * repositories created after them.
     */
    init {
        lib.addToHandlerList(this)

        PreferenceManager.getDefaultSharedPreferences(context).also {
            setCameraSearchInfoRepositoryDefaultUsername(
                ConfigSharedPreferencesUtil.getDefaultUserName(
                    context,
                    it
                )
            )
            setCameraSearchInfoRepositoryDefaultPassword(
                ConfigSharedPreferencesUtil.getDefaultPassword(
                    context,
                    it
                )
            )
        }
    }
    fun setCameraSearchCallBackFunction(
        cameraSearchInfoRepository: RepositoryCallBack
    ) {
        cameraDataCallBackFunction = cameraSearchInfoRepository
    }

    /**
     * Forwards its arguments unchanged to the library's queryDeviceInfoV3 and returns whatever
     * that returns; cameraIndex defaults to 0.
     */
    fun queryDeviceInfo(
        ip: String,
        port: Int,
        webPort: Int,
        userName: String,
        password: String,
        cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ) = lib.queryDeviceInfoV3(
        ip,
        port,
        webPort,
        userName,
        password,
        cameraIndex,
        connectType

    )

    /**
     * Overwriting lastId makes late messages from any earlier search fail the id check in
     * handleMessage.
     */
    fun startSearch(sourceIp: String, sourcePort: Int): Long {
        lastId = lib.startSearch(sourceIp, sourcePort, "", "", 2)
        return lastId
    }

    fun cleanData() {
        upnpSearchResultList.clear()
    }

    fun getRepositoryUsername() = preferenceDefaultUsername
    private fun getRepositoryPassword() = preferenceDefaultPassword
    fun getWifiIp(): String = WifModeliUtil.getLocalIpAddress_new(context)

    enum class WorkingState {
        LOGIN_SUCCESS,
        LOGIN_FAIL,
        LOGIN_ERROR
    }

    /**
     * Dispatches on msg.what; each branch reads its values from the message's Bundle by fixed
     * keys.
     */
    override fun handleMessage(msg: Message) {
        when(msg.what) {
            // query device info result
            21 -> {
                Log.d("MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT", "3")
                val data = msg.data
                val queryId = data.getLong("queryId")

                // Runs before the registration check, so the login progress stops even for results
                // this repository ignores.
                cameraDataCallBackFunction.stopLoginProgress()

                Log.d(TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(auto search)")

                if (queryIdForListItemCameraSearchInfoRepository.containsKey(queryId)) {
                    val queryDeviceInfoBean =
                        data.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean?
                    val queryLoginResult = data.getInt("queryLoginResult")
                    // Maps the raw int into the library's result enum. Only OK and
                    // INVALID_USER_PASSWD are told apart; any other value counts as LOGIN_ERROR.
                    val loginResult =
                        GeolibObjectKey.conversion_device_connect_result(queryLoginResult)
                    if (loginResult == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK) {

                        MainApplication.getHostTableManage()

                        //save data
                        val itemCameraSearchInfoRepository =
                            queryIdForListItemCameraSearchInfoRepository[queryId]

                        if (itemCameraSearchInfoRepository != null) {
                            val connectType = queryDeviceInfoBean?.connectionTypeEnum
                                ?: GeolibObjectKey.ConnectionProtocolType.UNKNOWN

                            val deviceConnectType =
                                Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(
                                    connectType
                                )
                            // Stays empty unless the device connects over ONVIF and its item
                            // carries a device URI.
                            var wvServerUrl = ""
                            if (deviceConnectType == Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF) {
                                if (itemCameraSearchInfoRepository.onvif_device_uri != null) {
                                    wvServerUrl =
                                        itemCameraSearchInfoRepository.onvif_device_uri //只有 onvif 才需要使用到
                                }
                            }

                            var type: DbUtil.HostType? = null

                            // The elvis operator binds tighter than <=, so a null cameraCount
                            // counts as 0. With cameraCount null and camerasIndex of size 1, the
                            // type is CAMERA. With size 4 it is HOST. With cameraCount 36 it is
                            // HOST whatever the index size.
                            if(itemCameraSearchInfoRepository.cameraCount  ?: 0 <= 1){
                                if(queryDeviceInfoBean!!.camerasIndex.size <= 1){
                                    type = DbUtil.HostType.CAMERA
                                }else{
                                    type = DbUtil.HostType.HOST
                                }
                            }else{
                                type =  DbUtil.HostType.HOST
                            }


                            // The same random id goes to saveData and logoInWorkStatus, so the
                            // callback can link the saved record to the success status.
                            val uuid = UUID.randomUUID()
                            cameraDataCallBackFunction.saveData(
                                EzModeHostBeen(
                                    uuid.toString(),
                                    itemCameraSearchInfoRepository.hostname,
                                    itemCameraSearchInfoRepository.ip,
                                    type,
                                    itemCameraSearchInfoRepository.webPort.toInt(),
                                    itemCameraSearchInfoRepository.commandPort.toInt(),
                                    itemCameraSearchInfoRepository.username,
                                    itemCameraSearchInfoRepository.password,
                                    deviceConnectType,
                                    "",
                                    wvServerUrl,
                                    itemCameraSearchInfoRepository.mac,
                                    itemCameraSearchInfoRepository.modelID,
                                    queryDeviceInfoBean!!.viewlog_port,
                                    queryDeviceInfoBean.camerasIndex.size,
                                    queryDeviceInfoBean.camerasIndex
                                )
                            )

                            cameraDataCallBackFunction.logoInWorkStatus(
                                WorkingState.LOGIN_SUCCESS, uuid.toString())
                        }
                    }else if (loginResult == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD){
                        // Wrong credentials get LOGIN_FAIL so the caller can tell them apart from
                        // other connection failures. Neither failure status carries a uuid.
                        cameraDataCallBackFunction.logoInWorkStatus(
                            WorkingState.LOGIN_FAIL,"")
                    }else {
                        cameraDataCallBackFunction.logoInWorkStatus(
                            WorkingState.LOGIN_ERROR,"")
                    }
                    // Runs for every outcome of a registered query. This class does not remove the
                    // key from its own map here; that is left to
                    // removeQueryIdForListItemCameraSearchInfoRepository.
                    cameraDataCallBackFunction.deleteQueryId(queryId)
                }
            }
            // UPnP search found a device
            1 -> {
                Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_FOUND_DEVICE", "2")

                val data = msg.data
                var tempUpnpSearchResultBean: UpnpSearchResultBean? =
                    data.getSerializable("upnpSearchResultBean") as UpnpSearchResultBean?
                if (tempUpnpSearchResultBean!!.ip == "10.0.0.103"){
                    Log.d("TAG","11")
                }

                var tempMyUpnpSearchResultBean: MyUpnpSearchResultBean
                tempMyUpnpSearchResultBean = MyUpnpSearchResultBean()
                // Copies the library bean into the app's subclass, so that fields such as
                // username, password and cameraCount can be set on it.
                FatherToChildUtils.fatherToChild(tempUpnpSearchResultBean, tempMyUpnpSearchResultBean)
                tempMyUpnpSearchResultBean.username = getRepositoryUsername()
                tempMyUpnpSearchResultBean.password = getRepositoryPassword()


                val thisId = data.getLong("searchId")
                // Only results from the most recent startSearch are kept. After a stop message,
                // lastId is -1, so stragglers land in the else branch.
                if (thisId == lastId) {
                    // Devices with these model IDs, or with an empty ip, return early, so they
                    // reach neither the list nor the callback.
                    if((tempMyUpnpSearchResultBean.modelID == "613") || (tempMyUpnpSearchResultBean.modelID == "615")){
                        Log.d(TAG, "暫時不支援FR Server，等下一版本才會支援!!!")
                        return
                    }
                    else if ( (tempMyUpnpSearchResultBean.modelID == "300") ||
                        (tempMyUpnpSearchResultBean.modelID == "301") ||
                        (tempMyUpnpSearchResultBean.modelID == "302") ||
                        (tempMyUpnpSearchResultBean.modelID == "303") ||
                        (tempMyUpnpSearchResultBean.modelID == "304") ||
                        (tempMyUpnpSearchResultBean.modelID == "305") ||
                        (tempMyUpnpSearchResultBean.modelID == "306")){
                        Log.d(TAG, "不支援門禁設備,所以忽略")
                        return
                    } else if (tempMyUpnpSearchResultBean.ip == "") {
                        Log.d(TAG, "ip 不允許空字串, 所以忽略～")
                        return
                    }

                    // Sets cameraCount for two model IDs. If such a bean is later registered for a
                    // query, a count above 1 makes a successful login save it as HOST.
                    if (tempMyUpnpSearchResultBean.modelID == "402")
                        tempMyUpnpSearchResultBean.cameraCount = 36
                    if (tempMyUpnpSearchResultBean.modelID == "403")
                        tempMyUpnpSearchResultBean.cameraCount = 20

                    upnpSearchResultList.add(tempMyUpnpSearchResultBean)
                    cameraDataCallBackFunction.setUpnpSearchResultList(tempMyUpnpSearchResultBean)

                } else {
                    Log.e(TAG, "aaa_不處理!! thisId:" + thisId + ",lastSearchId:" + lastId)
                }
            }
            // UPnP search stopped
            2 -> {
                Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_STOP_SEARCH", "1")
                val data = msg.data
                val upnpSearchId = data.getLong("searchId")
                Log.d(TAG, "aaa_stopSearch_ok,lastSearchId:$upnpSearchId")

                // A stop message for an older search is ignored, so it cannot end the progress
                // indicator of a newer one.
                if (lastId == upnpSearchId) {
                    cameraDataCallBackFunction.stopSwiperefreshProgress()

                    lastId = -1//設為不接收 UPNP Search Device 封包.
                }
            }
        }
        // Runs for every message, including what values no branch handles.
        super.handleMessage(msg)
    }
}
