/*
 * Lets a ViewModelProvider build EzModeManualViewModel around a given repository; any other
 * requested class throws IllegalArgumentException.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EzModeManualViewModelFactory(val repository: EzModeManualRepository) :
        ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EzModeManualViewModel::class.java)) {
            // The unchecked cast holds because the class check above passed.
            return EzModeManualViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
