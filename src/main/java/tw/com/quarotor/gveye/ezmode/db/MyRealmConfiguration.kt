/*
 * Builds one encrypted Realm configuration at construction and hands out Realm instances opened
 * with it. The key is chosen before the configuration is built, so the key and the configuration
 * stay fixed for the object's lifetime. Each read of realmInstance calls getInstance with that
 * same configuration.
 */
package tw.com.quarotor.gveye.ezmode.db

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException
import tw.com.quarotor.gveye.ezmode.db.utils.KeyStoreUtil

class MyRealmConfiguration (
    val context: Context,
    val keyStoreUtil: KeyStoreUtil
){

    private val appSchemaVersion: Long = 1
    val realmKey: ByteArray
    private val realmConfig: RealmConfiguration

    init {
        // An empty array from getRealmKey means no key is stored yet, so a new one is requested;
        // otherwise the existing key is read back.
        realmKey = if (keyStoreUtil.getRealmKey().isEmpty()){
            keyStoreUtil.getNewKey()
        }else{
            keyStoreUtil.getExistingKey()
        }

        realmConfig = RealmConfiguration.Builder()
            .name("quarotor.ezmode.realm")
            .schemaVersion(appSchemaVersion)
            .modules(SimpleAutoSearchModules())
            .encryptionKey(realmKey)
            .build()
    }

    fun ByteArray.toHex(): String =
        map { "%02x".format(it) }.joinToString(
            separator = "",
            prefix = ""
        )

    /* a RealmFileException is rethrown wrapped in a RuntimeException */
    val realmInstance: Realm get() {
        var retValue: Realm
        try {
            retValue = Realm.getInstance(realmConfig)
        } catch (e: RealmFileException) {
            e.printStackTrace()
            throw RuntimeException(e)
        }
        return retValue
    }

}
