/*
 * Holds constants; KeyStoreUtil takes its preferences file name, empty default and keystore alias
 * from here.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

class MyConstant {
    companion object {
        val AUTH_VALID_DURATION_IN_SECOND = 100
        val SHARED_PREFS_FILENAME = "sharedPrefs"
        val EMPTY_STRING = ""
        val KEYSTORE_PROVIDER = "AndroidKeyStore"
        val KEYSTORE_ALIAS = "MY_GEO_RSA_KEYSTORE"
    }
}
