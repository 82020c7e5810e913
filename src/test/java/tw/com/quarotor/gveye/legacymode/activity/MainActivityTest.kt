/*
 * Checks that MainActivity's toolbar items open the right screens for a legacy user with Ez mode
 * off. Before each test, AndroidKeyStoreStandIn is installed and AppRun.legacyUser is called. home
 * builds the activity from the intent startFromSplash() returns and takes it through setup. tap
 * runs pending main-looper work before and after the menu action, so the item's visibility and its
 * effects are both settled when they are checked.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.security.crypto.AndroidKeyStoreStandIn
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment
import tw.com.quarotor.gveye.legacymode.fragment.AhBottomNavigationManageFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun startWithEzModeOff() {
        AndroidKeyStoreStandIn.install()
        AppRun.legacyUser()
    }

    /**
     * setup runs create, start, postCreate, resume and makes the activity visible.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, startFromSplash()).setup().get()

    /** Taps an action-bar item, which must be showing. */
    private fun MainActivity.tap(itemId: Int) {
        // Idling first lets the menu be built, so the visibility check sees the real item.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(itemId).isVisible)
        menu.performIdentifierAction(itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listOpensTheAddressBookAndItsAddOpensTheThreeAddPages() {
        val main = home()

        main.tap(R.id.list)
        assertTrue(main.supportFragmentManager.findFragmentByTag(AddressBookFragment::class.java.simpleName)!!.isResumed)

        main.tap(R.id.addHost)
        val addPages = main.supportFragmentManager
            .findFragmentByTag(AhBottomNavigationManageFragment::class.java.simpleName)!!
        assertTrue(addPages.isResumed)
        // the QR code tab opens a real page
        addPages.requireView().findViewById<AHBottomNavigation>(R.id.bottom_navigation).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(addPages.childFragmentManager.fragments.any { it is AddCameraQRCodeFragment && it.isResumed })
    }

    @Test
    fun configOpensTheSettings() {
        val main = home()

        main.tap(R.id.config)

        val next = shadowOf(main).nextStartedActivity
        assertEquals(ConfigActivity::class.java.name, next.component!!.className)
        // Building ConfigActivity from the captured intent checks that the intent really starts
        // it.
        Robolectric.buildActivity(ConfigActivity::class.java, next).setup()
    }
}
