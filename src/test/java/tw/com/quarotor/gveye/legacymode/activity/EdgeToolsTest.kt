/*
 * Robolectric tests of the Edge tools opened from the settings: changing two cameras' addresses,
 * renaming a camera, showing a recorder's disk partitions, pointing a recorder's recording at a
 * NAS share, storing a share and deleting a stored one. edgeTools walks through settings, Edge
 * tools and a tab. until polls the main looper until a condition holds or a wall-clock deadline
 * passes; most steps wait this way because device answers arrive later. list finds a ListView in
 * the current tab's fragment or in the activity, and click, logIn and press drive rows and the
 * latest dialog. The devices keep their state across tests, so @After writes the changed values
 * back.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.security.crypto.AndroidKeyStoreStandIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD as INVALID
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK as OK
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItem
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItem
import tw.com.quarotor.gveye.legacymode.bean.MyStorageSettingBean
import tw.com.quarotor.gveye.legacymode.fragment.ConfigFragment
import tw.com.quarotor.gveye.legacymode.fragment.EdgeStorageSmbResultFragment
import tw.com.quarotor.gveye.legacymode.utils.DbUtil

/** The Edge tools of the settings on the GeoLib stand-in's devices (stubs/devices.json). */
@RunWith(RobolectricTestRunner::class)
class EdgeToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun gridModeWithSearchAccount() {
        // Before each test, the key store is installed, AppRun sets up the legacy user, and the
        // search default password admin is committed as the account the searches try first.
        AndroidKeyStoreStandIn.install()
        AppRun.legacyUser()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.config_search_default_password_key), "admin").commit()
    }

    /** The simulated devices are shared by the whole run: what a test changed is put back. */
    @After
    fun putDevicesBack() {
        val lib = MyGeoUtilityLib.getInstance()
        lib.changeDeviceIp("0013E2000004", 0, "127.0.0.21", "Onvif-Cam", "onvif", "127.0.0.1", "", "", "")
        lib.changeDeviceIp("0013E2000005", 0, "127.0.0.22", "RS-DVR", "dvr", "127.0.0.1", "", "", "")
        lib.changeDeviceHostName("127.0.0.1", 10002, "Back-Door", "admin", "1234", "Cam-Door")
        lib.queryDeviceSetSmbSetting("127.0.0.1", 10001, "admin", "admin", "NAS-OFFICE", "video", "backup", "backup")
        // Lets the work these calls started finish before the next test.
        AppRun.idle(300)
    }

    /** Settings, Edge tools, one of the tabs IP, name, HDD, NAS. */
    private fun edgeTools(tab: Int): EdgeTabViewActivity {
        // Its returned intent is not used; ConfigActivity is built directly afterwards.
        startFromSplash()
        val settings = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        // single fails unless the settings hold exactly one fragment.
        val config = settings.supportFragmentManager.fragments.single() as ConfigFragment
        config.findPreference<Preference>(settings.getString(R.string.config_clean_edge_tool_key))!!.performClick()
        // AppRun.open builds the Edge tools screen from the intent the preference started.
        val edge = AppRun.open(shadowOf(settings).nextStartedActivity) as EdgeTabViewActivity
        edge.selectTab(tab)
        return edge
    }

    private fun EdgeTabViewActivity.selectTab(tab: Int) {
        findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        // Idling runs the tab change's posted work, so the tab's fragment and list exist before
        // the caller looks them up.
        AppRun.idle(0)
    }

    /**
     * ok is checked before the first wait, so a condition that already holds costs no time.
     * Otherwise the code idles with AppRun.idle(50) between checks until ms milliseconds have
     * passed, then throws an AssertionError naming what.
     */
    private fun until(what: String, ms: Long = 8000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!ok()) {
            if (System.currentTimeMillis() > end) throw AssertionError("waited in vain for $what")
            AppRun.idle(50)
        }
    }

    private fun texts(v: View) = mutableListOf<String>().also { AppRun.texts(v, it) }

    /**
     * The fragment in vg_tab_fragment_container is searched first, so an id that several tabs use
     * resolves to the shown tab. Screens without that container fall back to the activity's own
     * views.
     */
    private fun AppCompatActivity.list(id: Int = R.id.lv_edge_upnp_search): ListView =
        supportFragmentManager.findFragmentById(R.id.vg_tab_fragment_container)?.view?.findViewById(id) ?: findViewById(id)

    /** Clicks the row showing that text. */
    private fun ListView.click(text: String) {
        AppRun.idle(0)
        // Searches only attached rows. Adding firstVisiblePosition turns the child index into the
        // adapter position: child 2 with first visible 5 is item 7.
        val i = (0 until childCount).first { texts(getChildAt(it)).contains(text) }
        performItemClick(getChildAt(i), firstVisiblePosition + i, 0)
        AppRun.idle(0)
    }

    /**
     * Reads every adapter item, including rows without a view. The cast is unchecked, so a wrong T
     * fails only where an item is used.
     */
    private fun <T> ListView.items(): List<T> = (0 until adapter.count).map { @Suppress("UNCHECKED_CAST") (adapter.getItem(it) as T) }

    private fun AppCompatActivity.menuItem(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /** Taps a toolbar item, which must be showing. */
    private fun AppCompatActivity.tap(id: Int) {
        AppRun.idle(0)
        // Asserting visibility first makes the test fail when the item is hidden.
        assertTrue(menuItem(id).isVisible)
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        AppRun.idle(0)
    }

    /**
     * The most recent alert dialog Robolectric has seen; the cast fails when there is none.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }

    private fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        // Presses a button of the latest dialog, the positive one unless told otherwise, and idles
        // so the work its handler posts runs.
        dialog().getButton(which).performClick()
        AppRun.idle(0)
    }

    /** Answers the account dialog a row or a host opens. */
    private fun logIn(user: String, password: String) {
        dialog().findViewById<EditText>(R.id.et_username).setText(user)
        dialog().findViewById<EditText>(R.id.et_password).setText(password)
        press()
    }

    private fun EdgeTabViewActivity.row(name: String) =
        list().items<EdgeUpnpSearchResultListItem>().single { it.itemTitle == name }

    /** Logs a search row in with a password typed in its account dialog; the row shows the answer. */
    private fun EdgeTabViewActivity.logIn(name: String, password: String, answer: GEO_DEVICE_CONNECTION_RESULT) {
        // The row first answers with the search account. Only once its progress is hidden and a
        // status is set does a click ask for an account.
        until("$name's first answer") { row(name).progress_Visibility == View.GONE && row(name).edgeUpnpSearchResultBean.connect_status != null }
        list().click(name)
        logIn("admin", password)
        // Waits for the answer to the typed account before its status is compared.
        until("$name's answer") { row(name).progress_Visibility == View.GONE }
        assertEquals(answer, row(name).edgeUpnpSearchResultBean.connect_status)
    }

    @Test
    fun ipsOfTwoCamerasChangeAndShowInANewSearch() {
        // the phone's Wi-Fi network, whose mask, gateway and DNS the new settings start from
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo())
        val edge = edgeTools(0)
        until("the cameras") { texts(edge.list()).containsAll(listOf("Onvif-Cam", "RS-DVR")) }
        // the search account is refused; a wrong password typed for the row is refused too
        edge.logIn("Onvif-Cam", "wrong", INVALID)
        edge.logIn("Onvif-Cam", "onvif", OK)
        edge.logIn("RS-DVR", "dvr", OK)
        // Toolbar item 1, which opens the change screen, stays hidden until rows are chosen.
        assertFalse(edge.menuItem(1).isVisible)
        // Clicking the two logged-in rows selects both, which makes item 1 visible.
        edge.list().click("Onvif-Cam")
        edge.list().click("RS-DVR")
        edge.tap(1)

        val change = AppRun.next(2000) as EdgeChangeIPActivity
        val rows = change.findViewById<ListView>(R.id.lv_edge_upnp_search)
        // a bad address for one row is refused
        rows.click("Onvif-Cam")
        // The last part, 300, is above 255, so the address is refused with the input-error
        // message.
        dialog().findViewById<EditText>(R.id.et_device_name).setText("127.0.0.300")
        press()
        assertEquals(app.getString(R.string.dialog_error_input), shadowOf(dialog()).message)
        // one start address numbers both
        change.findViewById<EditText>(R.id.et_device_name).setText("127.0.0.21")
        AppRun.idle(0)
        assertTrue(texts(rows).containsAll(listOf("127.0.0.21", "127.0.0.22")))
        change.tap(1)
        // Waits until every result row reports success.
        until("both changed") { rows.items<EdgeChangeResultListItem>().all { it.isExecuteSuccess } }

        // Leaving tab 0 and coming back runs a new search, which shows the addresses with their
        // ports 10003 and 10004.
        edge.selectTab(1)
        edge.selectTab(0)
        until("the new addresses") { texts(edge.list()).containsAll(listOf("127.0.0.21:10003", "127.0.0.22:10004")) }
    }

    @Test
    fun hostNameChangesAndShowsInANewSearch() {
        val edge = edgeTools(1)
        until("the camera") { texts(edge.list()).contains("Cam-Door") }
        // The camera answers OK to admin with 1234.
        edge.logIn("Cam-Door", "1234", OK)
        edge.list().click("Cam-Door")
        edge.tap(1)

        val rename = AppRun.next(2000) as EdgeChangeHostNameActivity
        val rows = rename.findViewById<ListView>(R.id.lv_edge_upnp_search)
        rows.click("Cam-Door")
        // The rename dialog's field is found by searching its window rather than by id.
        dialog().window!!.decorView.editText()!!.setText("Back-Door")
        press()
        rename.tap(1)
        until("renamed") { rows.items<EdgeChangeResultListItem>().single().isExecuteSuccess }

        // Switching to tab 0 and back searches again, so the new name comes from the device.
        edge.selectTab(0)
        edge.selectTab(1)
        until("the new name") { texts(edge.list()).contains("Back-Door") }
    }

    @Test
    fun hddInfoShowsTheRecordersPartitions() {
        val edge = edgeTools(2)
        // The info button shows only once the recorder has answered.
        until("the recorder's info button") {
            edge.list().childCount > 0 && edge.list().getChildAt(0).findViewById<View>(R.id.iv_info_detail).visibility == View.VISIBLE
        }
        assertEquals(listOf("NVR-Lobby", "127.0.0.1:10001"), texts(edge.list()))
        edge.list().getChildAt(0).findViewById<View>(R.id.iv_info_detail).performClick()
        AppRun.idle(0)
        until("the partitions") { texts(edge.list(R.id.eplv_server_info_list)).isNotEmpty() }
        // The two partition sizes, 541.57 GB and 412.30 GB, add up to the 953.87 GB of the Record
        // group.
        assertEquals(listOf("Disk group:hdd", "Record (953.87 GB)", "541.57 GB", "412.30 GB"), texts(edge.list(R.id.eplv_server_info_list)))
    }

    /** On the SMB host list: logs in to the NAS, picks a share and names the storage. */
    private fun AppCompatActivity.pickShare(share: String, name: String, refusedFirst: Boolean = false) {
        // Waits until the SMB result fragment holds the tab container and lists NAS-OFFICE.
        until("the NAS") {
            supportFragmentManager.findFragmentById(R.id.vg_tab_fragment_container) is EdgeStorageSmbResultFragment && texts(list()).contains("NAS-OFFICE")
        }
        list().click("NAS-OFFICE")
        // A wrong password goes first. The test waits for a new dialog object with a username
        // field before it types the right account.
        if (refusedFirst) {
            val asked = dialog()
            logIn("backup", "wrong")
            until("the account asked again") { dialog() != asked && dialog().findViewById<View>(R.id.et_username) != null }
        }
        logIn("backup", "backup")
        until("the shares") { texts(list()).contains(share) }
        list().click(share)
        // Names the chosen share; a toast confirms the save.
        dialog().window!!.decorView.editText()!!.setText(name)
        press()
        assertEquals(app.getString(R.string.smb_setting_save), ShadowToast.getTextOfLatestToast())
        tap(153)
    }

    @Test
    fun hddRecordingGoesToANasShare() {
        val edge = edgeTools(2)
        // The recorder must have accepted the search account admin, set in
        // gridModeWithSearchAccount, before its row is chosen.
        until("the recorder logged in with the search account") {
            edge.list().items<EdgeUpnpSearchResultListItem>().any { it.edgeUpnpSearchResultBean.connect_status == OK }
        }
        edge.list().click("NVR-Lobby")
        edge.tap(1)

        val hdd = AppRun.next(2000) as EdgeHDDActivity
        // The recorder's current share is video, as putDevicesBack leaves it.
        until("the current share") { texts(hdd.list(R.id.lv_edge_hdd_container)).contains("video") }
        hdd.list(R.id.lv_edge_hdd_container).click("NVR-Lobby")
        press()
        hdd.pickShare("archive", "Archive")
        // The new share is shown as //NAS-OFFICE/archive, host then share.
        until("the new share") { texts(hdd.list(R.id.lv_edge_hdd_container)).contains("//NAS-OFFICE/archive") }
        hdd.tap(1)
        // Applying asks for confirmation first; the single result row must then succeed.
        press()
        until("applied") { hdd.list(R.id.lv_edge_hdd_container).items<EdgeChangeResultListItem>().single().isExecuteSuccess }
        // Only the storage named Archive is stored afterwards.
        assertEquals(listOf("Archive"), DbUtil.getStorageData().map { it.storage_name })
    }

    @Test
    fun nasTabStoresAShareFoundOnARecorder() {
        val edge = edgeTools(3)
        // On the NAS tab, item 1 opens the screen for adding a storage.
        edge.tap(1)
        val add = AppRun.next(2000) as EdgeStorageSettingActivity
        until("the recorder") { texts(add.list()).contains("NVR-Lobby") }
        add.list().click("NVR-Lobby")
        // The NAS refuses the first account here, so the retry path is taken.
        add.pickShare("video", "Office video", refusedFirst = true)

        // Saving starts EdgeTabViewActivity again, which is opened from that intent and moved to
        // tab 3.
        val back = shadowOf(add).nextStartedActivity
        assertEquals(EdgeTabViewActivity::class.java.name, back.component!!.className)
        val tabs = AppRun.open(back) as EdgeTabViewActivity
        tabs.selectTab(3)
        assertEquals(listOf("Office video", "//NAS-OFFICE/video"), texts(tabs.list()))
    }

    @Test
    fun storedStorageIsDeleted() {
        val edge = edgeTools(0)
        // Stored straight into the database after the tools opened on tab 0; selecting tab 3
        // afterwards loads it.
        DbUtil.saveStorageInfo(listOf(MyStorageSettingBean().apply {
            storage_name = "Office video"; smb_hostname = "NAS-OFFICE"; smb_path = "video"; smb_username = "backup"; smb_password = "backup"
        }))
        edge.selectTab(3)
        edge.list().click("Office video")
        // Picks the second entry of the row's item dialog, then confirms with the positive button.
        shadowOf(dialog()).clickOnItem(1)
        AppRun.idle(0)
        press()
        assertTrue(DbUtil.getStorageData().isEmpty())
        assertTrue(texts(edge.list()).isEmpty())
        // With nothing stored, the list is empty and the tutorial container is shown.
        assertEquals(View.VISIBLE, edge.list().rootView.findViewById<View>(R.id.vg_add_tutorial_container).visibility)
    }
}
