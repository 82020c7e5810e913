/*
 * Bridges the QR-code repository to the UI. In init it installs the repository callback, which
 * turns each WorkingState into a LiveData emission. The same callback persists saved hosts through
 * the host table manager in viewModelScope. Query methods and id linking pass straight through to
 * the repository.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository.WorkingState

class EzModeQrCodeViewModel(
    val repository: EzModeQrCodeRepository
) : ViewModel() {

    /**
     * Pair of the negated isStatusSuccess flag and the new host id; with the flag false, a success
     * emits Pair(true, hostID).
     */
    private val _showLoginSuccess = MutableLiveData<Pair<Boolean, String>>()
    val showLoginSuccess: LiveData<Pair<Boolean, String>> get() = _showLoginSuccess
    private val _showLoginFail = MutableLiveData<Boolean>()
    val showLoginFail: LiveData<Boolean> get() = _showLoginFail
    private val _showLoginError = MutableLiveData<Boolean>()
    val showLoginError: LiveData<Boolean> get() = _showLoginError
    /**
     * Each emitted boolean is the negation of its flag, so setting a flag to true makes later
     * emissions false.
     */
    var isStatusSuccess: Boolean = false
    var isStatusFail: Boolean = false
    var isStatusError: Boolean = false

    init {
        repository.setEzModeQrCodeRepositoryCallBackFunction(object :
            EzModeQrCodeRepository.EzModeQrCodeRepositoryCallBack {

            // LiveData.value may only be set on the main thread, which holds only if the
            // repository's Handler was created there.
            override fun logoInWorkStatus(status: WorkingState, hostID: String) {
                when (status) {
                    WorkingState.LOGIN_SUCCESS -> {
                        _showLoginSuccess.value = Pair(!isStatusSuccess, hostID)
                    }
                    WorkingState.LOGIN_FAIL -> {
                        _showLoginFail.value = !isStatusFail
                    }
                    WorkingState.LOGIN_ERROR -> {
                        _showLoginError.value = !isStatusError
                    }
                    else -> {}
                }
            }

            override fun saveData(data: EzModeHostBeen) {
                // The insert runs asynchronously and is cancelled if the ViewModel is cleared
                // first; the success status is emitted right after launch, so the insert may still
                // be running when observers react.
                viewModelScope.launch {
                    MainApplication.getHostTableManage().insertOrUpdateHost(data)
                }
            }
        })
    }

    fun queryDeviceInfoV2WithRelay(
        type: GeolibObjectKey.ConnectionProtocolType,
        qrcode: String,
        username: String,
        password: String,
        webPort: Int
    ): Long {
        return repository.queryDeviceInfoV2WithRelay(
            type,
            qrcode,
            username,
            password,
            webPort
        )
    }

    fun queryDeviceInfo(
        ip: String, command_port: Int,
        username: String, password: String
    ): Long {
        return repository.queryDeviceInfo(
            ip, command_port,
            username, password
        )
    }

    /**
     * Must be called with the id returned by a query before that query's result is handled, or the
     * result is ignored.
     */
    fun setQueryIdForListItem(key: Long, value: EzModeHostBeen) {
        repository.setQueryIdForListInfoRepository(key, value)
    }

    /**
     * 取消UI Handler List
     */
    fun stopLib() {
        // Call when the screen is done, since the repository otherwise stays registered with the
        // library.
        repository.ezModeManualDestroy()
    }

}
