/*
 * Checks that KeyStoreUtil makes a 64-byte database key and that a second KeyStoreUtil over the
 * same context reads back the same bytes. It also checks that no value in the preferences file
 * holds the key in Base64 form.
 */
package tw.com.quarotor.gveye.ezmode.db.utils

import android.content.Context
import android.util.Base64
import androidx.security.crypto.AndroidKeyStoreStandIn
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyStoreUtilTest {

    @Test
    fun realmKeyIsStoredEncryptedAndReadBack() {
        AndroidKeyStoreStandIn.install()
        val context: Context = RuntimeEnvironment.getApplication()
        // A fresh install has no stored key yet.
        assertEquals("", KeyStoreUtil(context).getRealmKey())

        val key = KeyStoreUtil(context).getNewKey()
        assertEquals(64, key.size)
        // A new instance is used, so a match shows the key was persisted rather than kept by the
        // object that made it.
        assertArrayEquals(key, KeyStoreUtil(context).getExistingKey())

        // Every value of the preferences file is joined into one string, so the check below covers
        // all entries at once.
        val stored = context.getSharedPreferences(MyConstant.SHARED_PREFS_FILENAME, Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored.contains(Base64.encodeToString(key, Base64.DEFAULT).trim()))
    }
}
