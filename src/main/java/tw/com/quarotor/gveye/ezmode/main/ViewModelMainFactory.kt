/*
 * Gives ViewModelProvider EzModeMainViewModel instances that all share the one repository passed
 * in. Any class that fails the assignability check is rejected with an exception.
 */
package tw.com.quarotor.gveye.ezmode.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelMainFactory constructor(val repository: EzModeMainDataRepository) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {

        // The check isAssignableFrom also accepts supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(EzModeMainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EzModeMainViewModel(this.repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
