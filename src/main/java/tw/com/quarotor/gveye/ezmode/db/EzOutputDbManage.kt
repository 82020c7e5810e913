/*
 * Holds a Realm configuration and a coroutine scope on Dispatchers.IO, but defines no methods.
 */
package tw.com.quarotor.gveye.ezmode.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class EzOutputDbManage(val configuration: MyRealmConfiguration) {
    private val TAG = javaClass.simpleName

    private val scope = CoroutineScope(Dispatchers.IO + Job())

}
