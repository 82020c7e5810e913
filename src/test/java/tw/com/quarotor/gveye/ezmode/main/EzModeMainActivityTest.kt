/*
 * Robolectric tests of the Ez-mode home screen: the saved-host list with its keyword filter, the
 * swipe menu's refresh and delete, the exit question, the import of the legacy address book at
 * start, and the toolbar menu's screens. The helpers read the RecyclerView's attached rows by
 * their device-name text. awaitList polls through EzRun.await until the shown names equal the
 * expected ones, in order. Hosts are made with EzRun.host against the devices door and lobby, and
 * results are checked both on screen and in EzRun.hosts(). importAtStart must seed the legacy
 * database and preferences before AppRun.start, then answer the start dialogs in their fixed
 * order.
 */
package tw.com.quarotor.gveye.ezmode.main

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.AndroidKeyStoreStandIn
import com.chauthai.swipereveallayout.SwipeRevealLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.EzRun
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.EzModeAutoWifiSearchActivity
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual.EzModeManualAddDeviceActivity2
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode.EzModeQrCodeAddDeviceActivity2
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.gveye.legacymode.activity.ConfigActivity
import tw.com.quarotor.gveye.legacymode.activity.startFromSplash
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE

@RunWith(RobolectricTestRunner::class)
class EzModeMainActivityTest {
    /**
     * Device descriptions passed to EzRun.host. importAtStart reads lobby's command_port and
     * web_port, and a refresh of a host on door brings back the name Cam-Door.
     */
    private val door = AppRun.device("Cam-Door")
    private val lobby = AppRun.device("NVR-Lobby")

    /**
     * Returns only the child views the RecyclerView has attached, in layout order, so a row that
     * is not bound to a view is missing from the result.
     */
    private fun rows(home: EzModeMainActivity): List<View> {
        val list = home.findViewById<RecyclerView>(R.id.recycle_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_device_name).text.toString()

    /**
     * Matches both the names and their order, so a list with an extra row or a different order
     * keeps the wait going.
     */
    private fun awaitList(home: EzModeMainActivity, vararg names: String) =
        EzRun.await("list ${names.toList()}, shown ${rows(home).map(::name)}") { rows(home).map(::name) == names.toList() }

    /** Swipes the row open and taps one of its menu buttons. */
    private fun swipeMenu(home: EzModeMainActivity, row: String, button: Int) {
        // first throws when no attached row shows that name.
        val view = rows(home).first { name(it) == row }
        // Opening without animation makes the menu buttons reachable at once, before the click.
        view.findViewById<SwipeRevealLayout>(R.id.swipe_layout).open(false)
        view.findViewById<View>(button).performClick()
    }

    @Test
    fun theSavedHostsAreListedFilteredRefreshedFromTheDeviceAndDeleted() {
        // Host b has the password wrong, so its refresh below fails to log in while host a's
        // refresh succeeds.
        val home = EzRun.home(EzRun.host("a", "Door", door), EzRun.host("b", "Lobby", lobby, password = "wrong"))
        awaitList(home, "Door", "Lobby")
        val search = home.findViewById<EditText>(R.id.et_keyword_search)
        // The upper-case LOB still keeps Lobby, so the filter is expected to ignore case. Clearing
        // the filter must restore both rows in their first order.
        search.setText("LOB")
        awaitList(home, "Lobby")
        search.setText("")
        awaitList(home, "Door", "Lobby")

        // Refreshing reads the name from the device: host a's saved deviceName becomes Cam-Door,
        // and its row is renamed.
        swipeMenu(home, "Door", R.id.btn_refresh)
        EzRun.toast(R.string.ezmode_refresh_success)
        EzRun.await("refreshed host saved ${EzRun.hosts().map { it.hostId + ":" + it.deviceName }}") { EzRun.hosts().first { it.hostId == "a" }.deviceName == "Cam-Door" }
        awaitList(home, "Cam-Door", "Lobby")
        // Only the toast is checked here. Lobby keeps its row and is deleted next.
        swipeMenu(home, "Lobby", R.id.btn_refresh)
        EzRun.toast(R.string.ezmode_refresh_login_fail)

        swipeMenu(home, "Lobby", R.id.btn_del)
        // Delete asks first, and the positive button of that dialog removes host b.
        EzRun.press(R.string.ez_mode_delete_data, BUTTON_POSITIVE)
        EzRun.await("deleted") { EzRun.hosts().map { it.hostId } == listOf("a") }
        awaitList(home, "Cam-Door")
        assertEquals(listOf("a"), EzRun.hosts().map { it.hostId })
    }

    @Test
    fun backAsksBeforeLeaving() {
        val home = EzRun.home()
        // The first back press only asks. The negative answer must leave the activity running, and
        // a second press asks again.
        home.onBackPressed()
        EzRun.press(R.string.dialog_info_confirm_exit, BUTTON_NEGATIVE)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        EzRun.press(R.string.dialog_info_confirm_exit, BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
    }

    /**
     * A start after an update from a version with the legacy address book: the user takes the
     * import with [choice] while the Ez list holds one host, "Old", and the Ez home opens.
     */
    private fun importAtStart(choice: Int): EzModeMainActivity {
        // The legacy database is opened at gv_eye.db in the app's external files directory before
        // anything is read from it.
        val app = RuntimeEnvironment.getApplication()
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        // Reuses the one camera of the first stored host; single fails unless there is exactly
        // one. It clears keyId and sets index 0 and the name Entrance for the new host.
        val camera = DbUtil.getHostListData(true).first().deviceInfoBeanList.single().apply { keyId = null; cameraIndex = "0"; hostname = "Entrance" }
        DbUtil.saveHostListsData(listOf(HostBean().apply {
            strHostName = "Lobby NVR"; ip = "127.0.0.1"; commandPort = lobby.getInt("command_port"); webPort = lobby.getInt("web_port")
            username = "admin"; password = "admin"; hostType = DbUtil.HostType.HOST; demoSite = false
            connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM; groupId = DbUtil.getGroupIdInVisableGroupTable()
            deviceInfoBeanList = listOf(camera)
        }))
        // commit writes synchronously, so both values are in place when AppRun.start runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.config_mode_key), "2")
            .putString(app.getString(R.string.config_app_version_name_key), "2.9.0").commit()
        AppRun.start()
        // Added after the start and before the dialogs are answered, so the Ez list holds Old when
        // the import choice is made.
        runBlocking { MainApplication.getHostTableManage().insertOrUpdateHost(EzRun.host("old", "Old", door)) }
        AppRun.pressDialogButton(BUTTON_POSITIVE, 5000)
        // The dialogs come in this order: the first start dialog, the first-insert question, then
        // the sync question answered with choice. As the two tests show, positive replaces the Ez
        // hosts and negative appends to them.
        EzRun.press(R.string.ez_mode_first_insert_database, BUTTON_POSITIVE)
        EzRun.press(R.string.config_ezmode_sync_data, choice)
        AppRun.idle(500)
        // The cast fails the test when the next screen is not the Ez home.
        return AppRun.next(30000) as EzModeMainActivity
    }

    @Test
    fun replacingWithTheAddressBookListsItsHostWhichIsQueriedWhenOpenedAndItsLiveViewStarts() {
        val home = importAtStart(BUTTON_POSITIVE)
        awaitList(home, "Lobby NVR")
        val imported = EzRun.hosts().single()
        // The imported host starts without camera indexes; they are filled only after its live
        // view is opened.
        assertTrue(imported.cameraIndexList.isEmpty())

        // Tapping the row's root starts MultiView2Activity with the host id in the extra
        // ezModeHostBeenHostID.
        rows(home).single().findViewById<View>(R.id.vg_root).performClick()
        val live = EzRun.started()
        assertEquals(MultiView2Activity::class.java.name, live.component!!.className)
        assertEquals(imported.hostId, live.getStringExtra("ezModeHostBeenHostID"))
        // Opening the host queries the device, and four camera indexes, 0 to 3, are saved.
        EzRun.await("cameras saved") { EzRun.hosts().single().cameraIndexList == listOf(0, 1, 2, 3) }
    }

    @Test
    fun appendingTheAddressBookKeepsTheEzHosts() {
        // Appending keeps Old ahead of the imported Lobby NVR.
        awaitList(importAtStart(BUTTON_NEGATIVE), "Old", "Lobby NVR")
    }

    @Test
    fun everyMenuEntryOpensItsScreen() {
        // The key store is installed before the activity is built. The looper is idled so that
        // posted start-up work runs before the menu is read.
        AndroidKeyStoreStandIn.install()
        val home = Robolectric.buildActivity(EzModeMainActivity::class.java, startFromSplash()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu

        for ((itemId, screen) in listOf(
            R.id.simple_mode_add_camera_device_key to EzModeAutoWifiSearchActivity::class.java,
            R.id.simple_mode_manual_add_device_key to EzModeManualAddDeviceActivity2::class.java,
            R.id.simple_mode_qrcode_add_device_key to EzModeQrCodeAddDeviceActivity2::class.java,
            R.id.simple_mode_setting_key to ConfigActivity::class.java
        )) {
            menu.performIdentifierAction(itemId, 0)
            // nextStartedActivity removes the intent it returns, so each pass sees only the screen
            // its own item started.
            val next = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            // Building and setting up the started screen from its intent checks that it opens
            // without throwing.
            Robolectric.buildActivity(screen as Class<out AppCompatActivity>, next).setup()
        }
    }
}
