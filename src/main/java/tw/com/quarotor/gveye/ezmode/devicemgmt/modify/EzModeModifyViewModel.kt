/*
 * Exposes device-info queries to the modify screen and turns the repository's callbacks into UI
 * state and storage. In init it installs itself as the repository's callback. Login outcomes then
 * set one of three Boolean LiveData values, and updated host beans are written through the host
 * table manager. The query methods pass straight through to the repository and return its query
 * id. The caller must register that id with setQueryIdForList for the result to be handled.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.modify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository

class EzModeModifyViewModel(val repository: EzModeModifyRepository): ViewModel() {
    private val _showLoginSuccess = MutableLiveData<Boolean>()
    val showLoginSuccess: LiveData<Boolean> get() = _showLoginSuccess
    /**
     * Each LiveData below receives the negation of its flag. While a flag keeps its initial false,
     * every matching result posts true.
     */
    var isStatusFail = false
    private val _showLoginFail = MutableLiveData<Boolean>()
    val showLoginFail: LiveData<Boolean> get() = _showLoginFail
    var isStatusSuccess = false
    private val _showLoginError = MutableLiveData<Boolean>()
    val showLoginError: LiveData<Boolean> get() = _showLoginError
    var isStatusError = false
    init {
        // The repository holds a single callback, so the most recently created ViewModel on a
        // given repository is the one that receives its results.
        repository.setEzModeModifyRepositoryCallBackFunction(object : EzModeModifyRepository.EzModeModifyRepositoryCallBack{
            override fun logoInWorkStatus(status: CameraSearchInfoRepository.WorkingState) {
                when(status){
                    CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS -> {
                        // Assigning value must happen on the main thread; this runs on the thread
                        // of the looper the repository Handler is bound to.
                        _showLoginSuccess.value = !isStatusSuccess
                    }
                    CameraSearchInfoRepository.WorkingState.LOGIN_FAIL -> {
                        _showLoginFail.value = !isStatusFail
                    }

                    CameraSearchInfoRepository.WorkingState.LOGIN_ERROR -> {
                        _showLoginError.value = !isStatusError
                    }
                }
            }

            override fun upDataInfo(data: EzModeHostBeen) {
                // The write is launched in viewModelScope, so it is cancelled if the ViewModel is
                // cleared before it finishes.
                viewModelScope.launch {
                    MainApplication.getHostTableManage().insertOrUpdateHost(data)
                }
            }
        })
    }

    /**
     * 查詢裝置資訊
     *
     * @param ip ip address
     * @param port port number
     * @param webPort 網頁Port
     * @param userName 帳號
     * @param password 密碼
     * @param cameraIndex 使用哪個 camera
     * @param connectType 連線的方式
     */

    fun queryEzModeModifyData(
        ip: String,
        port: Int,
        webPort: Int,
        userName: String,
        password: String,
        cameraIndex: Int = 0,
        connectType: GeolibObjectKey.ConnectionProtocolType
    ): Long {
        // cameraIndex defaults to channel 0. Pass the returned id to setQueryIdForList, or its
        // result is ignored.
        return repository.queryDeviceInfo(ip, port, webPort, userName, password, cameraIndex, connectType)
    }


    /**
     * Links a query id to the bean that its successful result will fill in and save.
     */
    fun setQueryIdForList(key: Long, value: EzModeHostBeen) {
        repository.setQueryIdForListInfoRepository(key, value)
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
        // Relay variant, keyed by qrcode. Its id still needs setQueryIdForList before the result
        // is handled.
        return repository.queryDeviceInfoV2WithRelay(type, qrcode, username, password, webPort)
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
        // Same registration rule as the other queries: without setQueryIdForList, no status is
        // posted.
        return repository.queryDeviceInfo(ip, command_port, username, password)
    }

}
