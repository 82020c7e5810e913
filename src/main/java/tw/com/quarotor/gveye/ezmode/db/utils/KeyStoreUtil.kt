/*
 * Keeps the Realm key in EncryptedSharedPreferences protected by a keystore-backed MasterKey.
 * getNewKey creates and stores a random key, and getExistingKey reads it back, so getNewKey must
 * have run before getExistingKey can return that key.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.SecureRandom
import tw.com.quarotor.gveye.R

class KeyStoreUtil(val context: Context) : EncryptedPrefsInterface {

    private val masterKey: MasterKey by lazy {
        generateMasterKey()
    }

    /**
     * Built during construction, which reads masterKey and so triggers the lazy key generation at
     * once; preference keys are encrypted with AES256_SIV and values with AES256_GCM.
     */
    private val encryptedSharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        MyConstant.SHARED_PREFS_FILENAME,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    private fun generateMasterKey(): MasterKey {
        val key = MasterKey.Builder(context, MyConstant.KEYSTORE_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return key
    }


    override fun saveRealmKey(key: String) {
        encryptedSharedPreferences
            .edit()
            .putString(context.getString(R.string.config_ezmode_realmkey_password_key), key)
            .apply()
    }

    override fun getRealmKey(): String {
        return encryptedSharedPreferences.getString(
            context.getString(R.string.config_ezmode_realmkey_password_key),
            MyConstant.EMPTY_STRING
        )
            ?: MyConstant.EMPTY_STRING
    }

    /**
     * Makes 64 random bytes, stores them Base64-encoded so they fit a string preference, and
     * returns the raw bytes; each call replaces the stored key.
     */
    fun getNewKey(): ByteArray {
        val key = ByteArray(64)
        SecureRandom().nextBytes(key)
        val encodeToString = Base64.encodeToString(key, Base64.DEFAULT)
        saveRealmKey(encodeToString)
        return key
    }

    fun getExistingKey(): ByteArray {
        return Base64.decode(getRealmKey(), Base64.DEFAULT)
    }
}
