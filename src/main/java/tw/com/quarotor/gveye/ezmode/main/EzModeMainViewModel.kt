/*
 * Connects the ez-mode device screen to EzModeMainDataRepository by registering a callback in
 * init, through which the repository pushes device lists, filter toggles, login states and
 * device-info query results. Query results are matched by a Long id against an in-memory map.
 * setQueryIdForListItem must store an entry before the repository calls saveQueryDeviceInfoBean or
 * getDeviceList for that id, because both look it up with !!. Saved hosts go to the host table
 * through saveData, and getData waits for the most recent save before asking the repository to
 * reload.
 */
package tw.com.quarotor.gveye.ezmode.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

class EzModeMainViewModel(private val repository: EzModeMainDataRepository) : ViewModel() {
    /**
     * Filled only by the notifyDataBaseResult callback, on the main dispatcher.
     */
    var deviceDataResultList = MutableLiveData<List<EzModeHostBeen>>()

    /**
     * Filled only by the setOriginalBeenData callback, separately from the displayed list.
     */
    var originalDataResultList = MutableLiveData<List<EzModeHostBeen>>()

    /**
     * Read by the getFilter callback, which publishes its negation; nothing in this class changes
     * it.
     */
    var isFilter = false

    var isStatusError = false

    var isStatusFail = false

    var isStatusSuccess = false


    /**
     * Gets !isFilter each time the repository asks for the filter state. With isFilter false,
     * every request posts true.
     */
    private val _getFilter = MutableLiveData<Boolean>()
    val getFilter: LiveData<Boolean> get() = _getFilter


    /**
     * 要儲存的資料集合
     */
    private val queryIdForListInfoRepository = mutableMapOf<Long, EzModeHostBeen>()

    /** The last write of saveData; getData waits for it so a reload never reads the old row. */
    private var lastSave: Job? = null


    // LiveData for login result
    private val _showLoginSuccess = MutableLiveData<Pair<Boolean, String>>()
    val showLoginSuccess: LiveData<Pair<Boolean, String>> get() = _showLoginSuccess

    private val _showLoginFail = MutableLiveData<Boolean>()
    val showLoginFail: LiveData<Boolean> get() = _showLoginFail

    private val _showLoginError = MutableLiveData<Boolean>()
    val showLoginError: LiveData<Boolean> get() = _showLoginError

    init {
        repository.setDeviceSearchCallBackFunction(object :
            EzModeMainDataRepository.DeviceRepositoryCallBack {
            override fun notifyDataBaseResult(deviceDataList: List<EzModeHostBeen>) {
                // The repository may call back from a worker thread, so the LiveData is set on the
                // main dispatcher.
                viewModelScope.launch(Dispatchers.Main) {
                    deviceDataResultList.value = deviceDataList
                }
            }

            override fun setOriginalBeenData(deviceDataList: List<EzModeHostBeen>) {
                viewModelScope.launch(Dispatchers.Main) {
                    originalDataResultList.value = deviceDataList
                }
            }

            override fun getFilter() {
                viewModelScope.launch(Dispatchers.Main) {
                    _getFilter.value = !isFilter
                }
            }

            @Suppress("unchecked_cast", "kotlin:S6529")
            override fun isContainDataID(id: Long): Boolean {
                return queryIdForListInfoRepository.containsKey(id)
            }

            override fun saveQueryDeviceInfoBean(
                data: QueryDeviceInfoBean,
                id: Long
            ): String {
                // Throws NullPointerException if setQueryIdForListItem never stored this id, or
                // clearDeviceList already removed it.
                val nowData = queryIdForListInfoRepository[id]!!

                // A non-empty QR code means the connection type and ONVIF path came from the QR
                // scan and must be kept.
                val hasQrCode = nowData.qrCode.isNotEmpty()
                // For example, 4 camera indexes give HOST, and 1 or 0 give CAMERA.
                val type =
                    if (data.camerasIndex.size > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA
                // The cached entry is changed in place, so a later getDeviceList for this id
                // returns the queried name, MAC, model, port and count.
                nowData.type = type
                nowData.deviceName = data.name
                nowData.mac = data.mac
                nowData.modelID = data.device_type.toString()
                nowData.viewLogPort = data.viewlog_port
                nowData.cameraCount = data.camerasIndex.size
                if (hasQrCode) {//由 QR 取得的，不能進行覆寫
                    // A copy is saved with the cached connectType and onvifDeviceUri, so the QR
                    // values are not replaced by the queried protocol.
                    val queryResultData = EzModeHostBeen(
                        hostId = nowData.hostId,
                        deviceName = data.name,
                        ip = nowData.ip,
                        type = type,
                        webPort = nowData.webPort,
                        commandPort = nowData.commandPort,
                        account = nowData.account,
                        password = nowData.password,
                        connectType = nowData.connectType,
                        qrCode = nowData.qrCode,
                        onvifDeviceUri = nowData.onvifDeviceUri,
                        mac = data.mac,
                        modelID = data.device_type.toString(),
                        viewLogPort = data.viewlog_port,
                        cameraCount = data.camerasIndex.size,
                        cameraIndexList = data.camerasIndex
                    )
                    saveData(queryResultData)
                } else {
                    // Without a QR code, the protocol reported by the device becomes the stored
                    // connection type.
                    val connectTypeEnum =
                        Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(data.connectionTypeEnum)

                    //在 Onvif 要多補上路徑
                    val onvifPath =
                        if (connectTypeEnum == Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF) {
                            "/onvif/device_service"
                        } else {
                            ""
                        }
                    //要儲存，並更新資料
                    nowData.connectType = connectTypeEnum
                    // The cached entry gets the same type and path as the saved copy, so the two
                    // stay consistent.
                    nowData.onvifDeviceUri = onvifPath
                    val queryResultData = EzModeHostBeen(
                        hostId = nowData.hostId,
                        deviceName = data.name,
                        ip = nowData.ip,
                        type = type,
                        webPort = nowData.webPort,
                        commandPort = nowData.commandPort,
                        account = nowData.account,
                        password = nowData.password,
                        connectType = connectTypeEnum,
                        qrCode = nowData.qrCode,
                        onvifDeviceUri = onvifPath,
                        mac = data.mac,
                        modelID = data.device_type.toString(),
                        viewLogPort = data.viewlog_port,
                        cameraCount = data.camerasIndex.size,
                        cameraIndexList = data.camerasIndex
                    )
                    saveData(queryResultData)
                }
                // The hostId comes from the cached entry, and the query never changes it.
                return nowData.hostId
            }

            @Suppress("unchecked_cast", "kotlin:S6529")
            override fun logoInWorkStatus(
                status: CameraSearchInfoRepository.WorkingState,
                uuid: String,
                isRefresh: Boolean
            ) {
                // Only the three login states are forwarded; any other WorkingState is ignored.
                when (status) {
                    CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS -> {
                        _showLoginSuccess.value = Pair(isRefresh, uuid)
                        // Reloads after a login success; getData waits for the latest saveData
                        // job, so the list includes the row just written.
                        getData()
                    }

                    CameraSearchInfoRepository.WorkingState.LOGIN_FAIL -> {
                        _showLoginFail.value = isRefresh
                    }

                    CameraSearchInfoRepository.WorkingState.LOGIN_ERROR -> {
                        _showLoginError.value = isRefresh
                    }

                    else -> {}
                }
            }

            @Suppress("unchecked_cast", "kotlin:S6529")
            override fun getDeviceList(id: Long): EzModeHostBeen {
                // Same precondition as saveQueryDeviceInfoBean: the id must still be in the map,
                // or !! throws.
                return queryIdForListInfoRepository[id]!!
            }

            override fun clearDeviceList(id: Long) {
                // Removing an id that is not present does nothing.
                queryIdForListInfoRepository.remove(id)
            }
        })
    }

    fun cleanData() {
        repository.cleanDeviceDataList()
    }

    fun saveData(hostData: EzModeHostBeen) {
        // Each call replaces lastSave, so only the most recent save is tracked for getData to
        // join.
        lastSave = viewModelScope.launch {
            MainApplication.getHostTableManage().insertOrUpdateHost(hostData)
        }
    }

    fun getData() {
        // Captured before the launch, so a save started after this call is not awaited.
        val save = lastSave
        viewModelScope.launch(Dispatchers.IO) {
            // join does not fail if the save failed or was cancelled, so the reload still runs.
            save?.join()
            repository.getDeviceDataList()
        }
    }

    /**
     * Passes the lookup straight to the repository; null means the repository returned no host for
     * that id.
     */
    suspend fun getHostDataBeen(hosId: String): EzModeHostBeen? {
        return repository.getHostDeviceData(hosId)
    }

    /**
     * Returns the Job, so callers can wait for or cancel the delete.
     */
    fun delHostDataBeen(data: EzModeHostBeen) =
        viewModelScope.launch {
            repository.delHostDataRealm(data)
        }


    fun queryEzModeDeviceInfo(
        ip: String,
        port: Int,
        webPort: Int,
        userName: String,
        password: String,
        cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ): Long {
        // The Long id is returned from the repository unchanged.
        return repository.queryDeviceInfo(
            ip,
            port,
            webPort,
            userName,
            password,
            cameraIndex,
            connectType
        )
    }

    fun queryDeviceInfoV2WithRelay(
        type: GeolibObjectKey.ConnectionProtocolType,
        qrcode: String,
        username: String,
        password: String,
        webPort: Int
    ): Long {
        // Like queryEzModeDeviceInfo, but the device is identified by its QR code instead of an IP
        // address and ports.
        return repository.queryDeviceInfoV2WithRelay(type, qrcode, username, password, webPort)
    }

    //暫存資料
    @Suppress("unchecked_cast", "kotlin:S6529")
    fun setQueryIdForListItem(key: Long, value: EzModeHostBeen) {
        // A second call with the same key replaces the earlier entry.
        queryIdForListInfoRepository[key] = value
    }

    fun stopLib() {
        // Manually stops the repository's library work; the callback registered in init stays set
        // on the repository.
        repository.ezModeManualDestroy()
    }
}
