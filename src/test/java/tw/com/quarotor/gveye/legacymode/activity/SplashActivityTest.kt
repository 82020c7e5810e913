/*
 * Starts the program at its splash screen and checks which home it opens: the Ez mode home on a
 * first start, the legacy grid home once a returning legacy user is set up. startFromSplash is
 * shared with other tests; it polls the main looper, closes the supported-products dialog whenever
 * it is showing and returns the first intent the splash starts. AndroidKeyStoreStandIn is
 * installed before each test, ahead of anything the app does with androidx.security.crypto.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.security.crypto.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.ezmode.main.EzModeMainActivity
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment
import tw.com.quarotor.gveye.legacymode.fragment.SupportedProductsDialogFragment
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil

/**
 * Runs the splash as a user sees it, closing the supported-products dialog with OK when it shows
 * (after ticking "don't show again" if asked), and returns the screen it opens; AppRun does the
 * host's part (server, settings, the bound GVEyeService).
 */
internal fun startFromSplash(doNotShowProductsAgain: Boolean = false): Intent {
    val splash = AppRun.start() as SplashActivity
    // Polls for up to 15 s, sleeping 100 ms and then idling the main looper each round so the
    // splash's posted work runs.
    val deadline = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < deadline) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog fragment is looked up with its class's simple name as the tag; while it is
        // absent or not yet showing, nothing is clicked that round.
        val dialog = splash.supportFragmentManager
            .findFragmentByTag(SupportedProductsDialogFragment::class.java.simpleName) as DialogFragment?
        (dialog?.dialog as AlertDialog?)?.takeIf { it.isShowing }?.let {
            // The checkbox is found by walking the dialog's view tree; ticking it is what turns
            // the products flag off for later starts.
            if (doNotShowProductsAgain) it.window!!.decorView.findCheckBox()!!.performClick()
            it.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Returns on the first started activity, so the dialog is handled only while the splash is
        // still up.
        shadowOf(splash).nextStartedActivity?.let { return it }
    }
    throw AssertionError("the splash opened no screen")
}

/**
 * Depth-first search that returns the first CheckBox in the tree, or null when there is none.
 */
private fun View.findCheckBox(): CheckBox? = this as? CheckBox
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findCheckBox() } }

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun installKeyStore() = AndroidKeyStoreStandIn.install()

    @Test
    fun firstStartOpensEzModeHomeAfterTheProductsDialog() {
        val next = startFromSplash(doNotShowProductsAgain = true)

        assertEquals(EzModeMainActivity::class.java.name, next.component!!.className)
        assertTrue(ConfigSharedPreferencesUtil.isEzMode(context, prefs))
        assertFalse(ConfigSharedPreferencesUtil.isShowSupportedProducts(context, prefs))
        // Building the Ez mode home from the returned intent checks that it can start.
        Robolectric.buildActivity(EzModeMainActivity::class.java, next).setup()
    }

    @Test
    fun withEzModeOffTheSplashOpensTheGridHome() {
        // as a former run of this version left it, with the dialog turned off and Ez mode off
        AppRun.legacyUser()

        val next = startFromSplash()

        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The grid fragment must be present under that tag once MainActivity is set up.
        assertNotNull(main.supportFragmentManager.findFragmentByTag("ParentFragmentTag0102030405") as MultiLiveViewFragment?)
        assertFalse(ConfigSharedPreferencesUtil.isEzMode(context, prefs))
    }
}
