/*
 * Connects EzModeManualRepository to the UI. At construction it installs the repository callback,
 * which turns login results into three LiveData streams and saves successful hosts to the host
 * table in a coroutine. Query and registration calls pass straight through to the repository, and
 * stopLib unregisters it from the library.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.CameraSearchInfoRepository

class EzModeManualViewModel(val repository: EzModeManualRepository) : ViewModel() {
    /**
     * Each flag is negated into the value its matching LiveData emits; this class never changes
     * them, so while they stay false every emission is true.
     */
    var isStatusSuccess = false
    var isStatusFail = false
    var isStatusError = false

    private val _showLoginSuccess = MutableLiveData<Pair<Boolean, String>>()
    private val _showLoginFail = MutableLiveData<Boolean>()
    private val _showLoginError = MutableLiveData<Boolean>()
    val showLoginSuccess: LiveData<Pair<Boolean, String>>
        get() = _showLoginSuccess

    val showLoginFail: LiveData<Boolean>
        get() = _showLoginFail

    val showLoginError: LiveData<Boolean>
        get() = _showLoginError

    init {
        // Installed in init so the callback exists before any query can be started through this
        // ViewModel.
        repository.setEzModeModifyRepositoryCallBackFunction(object :
                EzModeManualRepository.EzModeManualRepositoryCallBack {
            override fun logoInWorkStatus(status: CameraSearchInfoRepository.WorkingState, hostID: String) {
                when (status) {
                    CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS -> {
                        // Emits the flag with the new host id: with isStatusSuccess false and id
                        // x, the value is Pair(true, x).
                        _showLoginSuccess.value = Pair(!isStatusSuccess, hostID)
                    }

                    CameraSearchInfoRepository.WorkingState.LOGIN_FAIL -> {
                        _showLoginFail.value = !isStatusFail
                    }

                    CameraSearchInfoRepository.WorkingState.LOGIN_ERROR -> {
                        _showLoginError.value = !isStatusError
                    }

                    else -> {
                    }
                }
            }

            override fun saveData(data: EzModeHostBeen) {
                // Runs in viewModelScope, so an insert still pending is cancelled when the
                // ViewModel is cleared.
                viewModelScope.launch {
                    MainApplication.getHostTableManage().insertOrUpdateHost(data)
                }
            }
        })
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

    fun setQueryIdForListItem(key: Long, value: EzModeHostBeen) {
        repository.setQueryIdForListInfoRepository(key, value)
    }

    fun stopLib() {
        repository.ezModeManualDestroy()
    }
}
