/*
 * Builds EzModeModifyViewModel around the given repository for ViewModelProvider; a request for
 * any class that EzModeModifyViewModel cannot be assigned to throws IllegalArgumentException.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.modify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EzModeModifyFactory(val repository: EzModeModifyRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EzModeModifyViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EzModeModifyViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
