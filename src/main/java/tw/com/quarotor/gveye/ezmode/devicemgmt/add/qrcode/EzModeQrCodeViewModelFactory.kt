/*
 * Supplies the ViewModel provider with an EzModeQrCodeViewModel built around the given repository.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EzModeQrCodeViewModelFactory(
    val repository: EzModeQrCodeRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of EzModeQrCodeViewModel.
        if (modelClass.isAssignableFrom(EzModeQrCodeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EzModeQrCodeViewModel(repository) as T
        }
        // Any other requested class fails here instead of returning the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
