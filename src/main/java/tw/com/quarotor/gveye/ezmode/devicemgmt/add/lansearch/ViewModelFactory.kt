/*
 * Builds EzModeAutoWifiSearchViewModel instances that share the given repository and rejects any
 * other requested class with IllegalArgumentException.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory (val repository: CameraSearchInfoRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The unchecked cast holds because the class check above passed.
            modelClass.isAssignableFrom(EzModeAutoWifiSearchViewModel::class.java) -> EzModeAutoWifiSearchViewModel(repository) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
