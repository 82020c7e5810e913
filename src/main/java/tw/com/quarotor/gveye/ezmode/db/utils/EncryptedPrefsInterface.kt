/*
 * Abstracts saving and reading back the Realm key as a string.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

interface EncryptedPrefsInterface {
    fun saveRealmKey(key: String)

    fun getRealmKey(): String
}
