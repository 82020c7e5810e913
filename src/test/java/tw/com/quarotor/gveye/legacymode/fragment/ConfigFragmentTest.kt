/*
 * Exercises the settings screen as a user reaches it from a home's menu: settings() starts the app
 * in Ez or legacy mode, opens ConfigActivity and returns its ConfigFragment, and each test clicks
 * preferences and answers the dialogs they raise. Results are read back from DbUtil (the legacy
 * address book), GeoHostManagement (the in-memory device list), MainApplication's host table (Ez
 * mode hosts) and the default shared preferences. Many jobs finish later, so the helpers poll with
 * AppRun.idle until a dialog or toast appears. Dialogs are told apart by identity, so a caller can
 * pass the previous dialog and wait for the one after it.
 */
package tw.com.quarotor.gveye.legacymode.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.activity.ConfigActivity
import tw.com.quarotor.gveye.legacymode.activity.GroupManagementActivity
import tw.com.quarotor.gveye.legacymode.activity.LicensesPageActivity
import tw.com.quarotor.gveye.legacymode.activity.MainActivity
import tw.com.quarotor.gveye.legacymode.activity.PageManagementActivity
import tw.com.quarotor.gveye.legacymode.activity.SplashActivity
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.bean.QRCodeDataBean
import tw.com.quarotor.gveye.legacymode.dao.GroupTable
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement
import tw.com.quarotor.module.utility.common.Constants
import java.io.File

/** The settings jobs, each from a home's settings entry. */
@RunWith(RobolectricTestRunner::class)
class ConfigFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /** Opens a home (Ez mode, or the legacy home of a returning user) and its settings entry. */
    private fun settings(ez: Boolean): ConfigFragment {
        // With the products dialog off, the splash does not stop on it; for legacy, mode "2" and
        // Ez mode off make the launch open the grid home.
        ConfigSharedPreferencesUtil.setShowSupportedProducts(app, prefs, false)
        if (!ez) {
            ConfigSharedPreferencesUtil.setMode(app, prefs, "2")
            ConfigSharedPreferencesUtil.setEzMode(app, prefs, false)
        }
        AppRun.start()
        // next waits up to 10 s for the home; the settings menu item differs by mode.
        val home = AppRun.next(10000)!!
        shadowOf(home).clickMenuItem(if (ez) R.id.simple_mode_setting_key else R.id.config)
        val config = AppRun.next(5000) as ConfigActivity
        // The fragment sits in the activity's content view.
        return config.supportFragmentManager.findFragmentById(android.R.id.content) as ConfigFragment
    }

    /** The NVR of stubs/devices.json as a host of the visible group (Group_1) of the legacy address book. */
    private fun addLobbyHost() {
        // The first two demo cameras serve as templates, renumbered as channels 0 and 1, named
        // Cam0 and Cam1, marked as not demo and pointed at 127.0.0.1.
        val cameras = DbUtil.getHostListData(true).take(2).mapIndexed { i, demo ->
            demo.deviceInfoBeanList.single().apply { keyId = null; cameraIndex = "$i"; hostname = "Cam$i"; isDemoSite = false; ip = "127.0.0.1" }
        }
        // Saved as one host on ports 10001 and 18001 in the visible group, which the sync, backup
        // and group tests then read.
        DbUtil.saveHostListsData(listOf(HostBean().apply {
            strHostName = "Lobby"; ip = "127.0.0.1"; commandPort = 10001; webPort = 18001; username = "admin"; password = "admin"
            hostType = DbUtil.HostType.HOST; demoSite = false; connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
            groupId = DbUtil.getGroupIdInVisableGroupTable(); deviceInfoBeanList = cameras
        }))
    }

    /**
     * Looks up a preference by the string of a key resource; !! fails the test if that key is not
     * on the screen.
     */
    private fun ConfigFragment.pref(key: Int): Preference = findPreference(getString(key))!!

    /** Waits for a new alert dialog (not a progress dialog) on screen. */
    private fun dialog(after: Dialog? = null): AlertDialog {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            val d = ShadowDialog.getLatestDialog()
            // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly. The
            // identity check against after lets a caller wait for the dialog that follows one it
            // has just closed.
            if (d is AlertDialog && d !is ProgressDialog && d !== after && d.isShowing) return d
            // Fails with "no dialog" after 15 s.
            assertTrue("no dialog", System.currentTimeMillis() < end)
            AppRun.idle(50)
        }
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message).text.toString()

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // AppRun.idle(0) follows each press so the click's effects are processed before the caller
        // checks anything.
        AppRun.idle(0)
    }

    private fun waitToast(text: String) {
        val end = System.currentTimeMillis() + 15000
        // Only the latest toast text is compared, so a toast with the same text that is still
        // there from earlier passes at once.
        while (ShadowToast.getTextOfLatestToast() != text) {
            assertTrue("no toast $text", System.currentTimeMillis() < end)
            AppRun.idle(50)
        }
    }

    private fun choose(list: ListPreference, value: String) {
        // Applies a choice the way a ListPreference does: the value is stored only if the change
        // listener accepts it, and that listener is where the fragment does its work.
        if (list.callChangeListener(value)) list.value = value
        AppRun.idle(0)
    }

    @Test
    fun modeListShowsDemoGroupThenManualGroup() {
        val f = settings(false)
        val mode = f.pref(R.string.config_mode_key) as ListPreference
        // Mode 0 makes the demo group, id 0, visible, with its three demo cameras.
        choose(mode, "0")
        waitToast(f.getString(R.string.g_success))
        assertEquals(0L, DbUtil.getGroupIdInVisableGroupTable())
        assertEquals(listOf("Camera 1 BX2500", "Camera 2 FE520", "Camera 3 SD220"), GeoHostManagement.getDeviceInfoBeanList().map { it.hostname })

        choose(mode, "2")
        assertEquals(DbUtil.getGroupTableByFirstPosition().id, DbUtil.getGroupIdInVisableGroupTable())
        assertTrue(GeoHostManagement.getDeviceInfoBeanList().isEmpty())
        assertEquals(f.getString(R.string.config_manual_mode_title), mode.summary)
        // leaving demo mode shows the address book entries again
        for (key in listOf(R.string.config_clean_addressbook_key, R.string.config_upload_backup_addressbook_key, R.string.config_download_backup_addressbook_key)) {
            assertTrue(f.findPreference<Preference>(f.getString(key)) != null)
        }
    }

    @Test
    fun authServiceLoginAddsItsDevicesToItsGroup() {
        val f = settings(false)
        // Mode 1 makes group -1 visible, the group the auth service's devices are saved under.
        choose(f.pref(R.string.config_mode_key) as ListPreference, "1")
        assertEquals(-1L, DbUtil.getGroupIdInVisableGroupTable())
        // Fills the server address, port 18100, the account, the device login and the client name
        // before the login preference is clicked.
        mapOf(R.string.config_ip_address_key to "127.0.0.1", R.string.config_ip_port_key to "18100", R.string.config_ip_account_key to "auth",
            R.string.config_ip_password_key to "auth", R.string.config_ip_device_name_key to "admin",
            R.string.config_ip_device_password_key to "admin", R.string.config_ip_client_name_key to "phone")
            .forEach { (key, text) -> (f.pref(key) as EditTextPreference).text = text }
        f.pref(R.string.config_auth_server_mode).performClick()
        // Waits for the login's toast, after which the five cameras returned must all be in group
        // -1.
        waitToast("成功")
        val cameras = GeoHostManagement.getDeviceInfoBeanList()
        assertEquals(listOf("Entrance", "Lobby", "Parking", "Warehouse", "Front door"), cameras.map { it.hostname })
        assertTrue(cameras.all { it.groupId == -1L })
    }

    @Test
    fun ezModeSwitchRestartsIntoLegacyMode() {
        val f = settings(true)
        // Turning Ez mode off asks for confirmation, and OK restarts the app.
        f.pref(R.string.config_ez_mode_show_setting_key).performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        AppRun.idle(200)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Only the two task flags are compared, masked out of any other flags on the intent, so
        // the splash must start in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Robolectric records the process kill instead of ending the run, so the restart intent
        // can still be opened and must reach the legacy grid home.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        AppRun.open(restart)
        assertTrue(AppRun.next(10000) is MainActivity)
    }

    @Test
    fun syncLegacyDataReplacesEzModeHosts() {
        val f = settings(false)
        addLobbyHost()
        f.pref(R.string.config_ez_mode_synchronize_key).performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        waitToast(f.getString(R.string.g_success))
        val ezHosts = MainApplication.getHostTableManage().getAllHostForJava()
        assertEquals(listOf("127.0.0.1" to 10001), ezHosts.map { it.ip to it.commandPort })
    }

    @Test
    fun cleanAddressBookDeletesHostsOfBothModes() {
        val f = settings(false)
        addLobbyHost()
        // The hosts are loaded into GeoHostManagement first, so the clean is seen to empty the
        // in-memory list as well.
        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false))
        f.pref(R.string.config_clean_addressbook_key).performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        waitToast(f.getString(R.string.dialog_delete_success))
        assertTrue(DbUtil.getHostListData(false).isEmpty())
        assertTrue(GeoHostManagement.getDeviceInfoBeanList().isEmpty())
        assertTrue(MainApplication.getHostTableManage().getAllHostForJava().isEmpty())
    }

    @Test
    fun localBackupCopiesTheDatabase() {
        val f = settings(false)
        f.pref(R.string.config_backup_addressbook_key).performClick()
        // The result toast is read right after OK, without polling.
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(f.getString(R.string.dialog_backup_addressbook_result_success), ShadowToast.getTextOfLatestToast())
        // Exactly one file must be in db_backup, with a gv_eye.db_ prefix and the same length as
        // the live database file.
        val copy = app.getExternalFilesDir("db_backup")!!.listFiles()!!.single()
        assertTrue(copy.name.startsWith("gv_eye.db_"))
        assertEquals(File(app.getExternalFilesDir(null), "gv_eye.db").length(), copy.length())
    }

    @Test
    fun liveViewPreferencesAreStoredForTheLiveView() {
        val f = settings(false)
        // The click toggles the stored flag, so the test compares against the value read before
        // the click.
        val keep = ConfigSharedPreferencesUtil.isKeepRatio(app, prefs)
        f.pref(R.string.config_liveview_keep_ratio_key).performClick()
        assertEquals(!keep, ConfigSharedPreferencesUtil.isKeepRatio(app, prefs))
        // Choosing entry value 4 stores speed 4 while the summary shows 5, so the speed shown is
        // one more than the value stored.
        choose(f.pref(R.string.config_liveview_setting_ptz_speed_key) as ListPreference, "4")
        assertEquals(4, ConfigSharedPreferencesUtil.getPreference_ptz_speed(app, prefs))
        assertEquals("5", f.pref(R.string.config_liveview_setting_ptz_speed_key).summary)
    }

    @Test
    fun aboutShowsVersionsAndDeviceAndTwentyTapsOpenDeveloperMode() {
        val f = settings(true)
        assertTrue(f.pref(R.string.config_about_app_version_key).summary!!.endsWith(" (20221220)"))
        assertTrue(f.pref(R.string.config_native_lib_version_key).summary!!.isNotEmpty())
        assertTrue(f.pref(R.string.config_about_cpu_info_key).summary!!.endsWith(" Core"))
        // Robolectric's default display density is 160 dpi, which is mdpi.
        assertEquals("160 dpi (mdpi)", f.pref(R.string.config_about_display_dpi_key).summary)
        val version = f.pref(R.string.config_about_app_version_key)
        // After 18 taps the toast says 2 remain and the developer group is still absent; two more
        // taps make 20, open developer mode and show the group.
        repeat(18) { version.performClick() }
        assertEquals(f.getString(R.string.dialog_click_count_for_cheat, 2), ShadowToast.getTextOfLatestToast())
        assertTrue(f.findPreference<Preference>(f.getString(R.string.config_develope_mode_group_key)) == null)
        repeat(2) { version.performClick() }
        assertEquals(f.getString(R.string.dialog_open_develope_mode), ShadowToast.getTextOfLatestToast())
        assertTrue(f.findPreference<Preference>(f.getString(R.string.config_develope_mode_group_key))!!.isVisible)
    }

    @Test
    fun contactUsOffersTheMailChooser() {
        val f = settings(true)
        // The chooser wraps an ACTION_SEND whose recipient list holds only the address from
        // config_contact_us_mail.
        f.pref(R.string.config_contact_us_key).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(f.getString(R.string.config_contact_us_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun licencesPageShowsTheLicences() {
        val f = settings(true)
        f.pref(R.string.config_open_source_software_licenses_key).performClick()
        val page = AppRun.next(5000) as LicensesPageActivity
        assertTrue(page.findViewById<TextView>(R.id.tv_licenses).text.contains("License"))
    }

    /** Uploads the lists with a 4-digit code; returns the file id read from the QR code shown. */
    private fun upload(f: ConfigFragment, code: String): String {
        // The first dialog takes the code; the dialog that follows shows a QR image, decoded from
        // its bitmap with ZXing and parsed with Gson for the file id.
        f.pref(R.string.config_upload_backup_addressbook_key).performClick()
        val ask = dialog()
        ask.findViewById<EditText>(R.id.et_encrypt).setText(code)
        ask.press(DialogInterface.BUTTON_POSITIVE)
        val qr = dialog(ask).findViewById<ImageView>(R.id.iv_qrcode)
        val json = QRCodeDecoder.syncDecodeQRCode((qr.drawable as BitmapDrawable).bitmap)
        return Gson().fromJson(json, QRCodeDataBean::class.java).fileId
    }

    /** Downloads by a scanned QR code, replacing or appending, with a 4-digit code; returns the answer dialog. */
    private fun download(f: ConfigFragment, fileId: String, code: String, replace: Boolean): AlertDialog {
        // Replace is the first dialog's positive answer and append its negative; the positive
        // button of the next dialog picks the scanner.
        f.pref(R.string.config_download_backup_addressbook_key).performClick()
        val how = dialog()
        how.press(if (replace) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        val source = dialog(how)
        source.press(DialogInterface.BUTTON_POSITIVE) // the scanner
        AppRun.idle(100)
        val activity = f.requireActivity()
        // The scan is answered by hand: the intent started for a result gets RESULT_OK with
        // SCAN_RESULT holding the JSON of the file id and version 3.0.0.
        val scan = shadowOf(activity).nextStartedActivityForResult.intent // the scanner
        val json = Gson().toJson(QRCodeDataBean(fileId, "3.0.0"))
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", json))
        // After the scan, a prompt takes the decryption code, and the dialog after it carries the
        // outcome message.
        val ask = dialog(source)
        ask.findViewById<EditText>(R.id.et_decrypt).setText(code)
        ask.press(DialogInterface.BUTTON_POSITIVE)
        return dialog(ask)
    }

    @Test
    fun backupByCodeUploadsAndRestoresTheListsAndAWrongCodeFails() {
        // Camera permission is granted up front because the download path starts the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val f = settings(false)
        addLobbyHost()
        val ez = MainApplication.getHostTableManage()
        // The Lobby host is added to the Ez mode table too, so both address books go into the
        // upload.
        ez.insertOrUpdateHostToSync(ez.createEzModeHostData(DbUtil.HostType.HOST, DbUtil.getHostListData(false).single()))
        val fileId = upload(f, "1234")
        // The file id is also kept in preferences under the upload check key.
        assertEquals(fileId, prefs.getString(f.getString(R.string.config_upload_check_number_key), ""))
        // Both address books are emptied so the restore is seen to bring them back.
        DbUtil.clearAllCameraData()
        ez.clearCameraAllData()

        // Code 9999 against an upload made with 1234 gives the failure message and restores
        // nothing.
        assertEquals(f.getString(R.string.g_failed), download(f, fileId, "9999", true).message())
        assertTrue(DbUtil.getHostListData(false).isEmpty())

        assertEquals(f.getString(R.string.g_success), download(f, fileId, "1234", true).message())
        val group = DbUtil.getGroupTableList(false, true).single() // the replaced groups, under new ids
        assertEquals("Group_1", group.title)
        assertEquals(listOf("Cam0", "Cam1"), DbUtil.getCamerasData(group.id).map { it.hostname })
        assertEquals(listOf("127.0.0.1" to 10001), ez.getAllHostForJava().map { it.ip to it.commandPort })
    }

    @Test
    fun appendingMoreGroupsThanTheLimitFails() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val f = settings(false)
        // 300 extra groups from the next free position, so appending the uploaded groups would
        // pass the limit; the group count must stay the same after the refused download.
        val first = DbUtil.getMaxPositionInGroupTable() + 1
        DbUtil.saveGroupTable((0 until 300).map { GroupTable(null, "G$it", false, first + it) })
        val fileId = upload(f, "1234")
        val groups = DbUtil.getGroupTableList(false, false).size
        assertEquals(f.getString(R.string.import_list_exceed_upper_limit), download(f, fileId, "1234", false).message())
        assertEquals(groups, DbUtil.getGroupTableList(false, false).size)
    }

    private fun dragRow(list: ListView, from: Int, to: Int, handle: Int) {
        // Drags by the row's handle: down at the handle's centre, a move 50 ms later to the target
        // row's vertical centre, then up at 100 ms, all in list coordinates.
        val row = list.getChildAt(from)
        val h = row.findViewById<View>(handle)
        val x = (h.left + h.width / 2).toFloat()
        val y = (row.top + h.top + h.height / 2).toFloat()
        val toY = (list.getChildAt(to).top + list.getChildAt(to).height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0))
        AppRun.idle(0)
    }

    /**
     * Group titles in the order getGroupTableList(false, true) returns them, which the drag test
     * compares against.
     */
    private fun titles() = DbUtil.getGroupTableList(false, true).map { it.title }

    @Test
    fun groupsAreReorderedByDragAndDuplicatedWithTheirDevices() {
        val f = settings(false)
        addLobbyHost()
        // Yard goes after the last position, so it is row 1 under Group_1 until the drag moves it
        // to the top.
        DbUtil.saveGroupTable(listOf(GroupTable(null, "Yard", false, DbUtil.getMaxPositionInGroupTable() + 1)))
        f.pref(R.string.config_layout_page_management_key).performClick()
        val groups = AppRun.next(5000) as GroupManagementActivity
        val list = groups.findViewById<ListView>(R.id.listview_group)
        AppRun.idle(100)
        dragRow(list, 1, 0, R.id.iv_group_handler)
        assertEquals(listOf("Yard", "Group_1"), titles())

        // The long press on row 1 opens a list dialog; its item 1 copies the group with its
        // devices, placing the copy after the original, and both then hold Cam0 and Cam1.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        shadowOf(dialog()).clickOnItem(1) // copy with devices
        AppRun.idle(0)
        assertEquals(listOf("Yard", "Group_1", "Group_1"), titles())
        val (original, copy) = DbUtil.getGroupTableList(false, true).drop(1)
        assertEquals(listOf("Cam0", "Cam1"), DbUtil.getCamerasData(copy.id).map { it.hostname })
        assertEquals(listOf("Cam0", "Cam1"), DbUtil.getCamerasData(original.id).map { it.hostname })
    }

    @Test
    fun pagesAreReorderedRenamedAndRegriddedAndSavedOnStop() {
        val f = settings(false)
        f.pref(R.string.config_layout_page_management_key).performClick()
        val groups = AppRun.next(5000) as GroupManagementActivity
        val groupList = groups.findViewById<ListView>(R.id.listview_group)
        AppRun.idle(100)
        // Tapping the first group starts PageManagementActivity, which is built by hand so it can
        // be paused and stopped below.
        groupList.performItemClick(groupList.getChildAt(0), 0, groupList.getItemIdAtPosition(0))
        val intent = shadowOf(groups).nextStartedActivity
        val controller = Robolectric.buildActivity(PageManagementActivity::class.java, intent).setup()
        val pages = controller.get()
        val groupId = DbUtil.getGroupTableByFirstPosition().id
        // Page titles before any change, ordered by page_index.
        val before = DbUtil.getLayoutDataByGroupId(groupId).sortedBy { it.page_index }.map { it.title }
        val list = pages.findViewById<ListView>(R.id.listview_page_info)
        AppRun.idle(100)
        // Moves page 0 below page 1.
        dragRow(list, 0, 1, R.id.iv_page_handler)

        // Row 0 is now the former page 1; its edit dialog renames it to Front and picks spinner
        // item 4, a 3 by 3 grid.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        val edit = dialog()
        edit.findViewById<EditText>(R.id.et_group_title).setText("Front")
        edit.findViewById<Spinner>(R.id.sp_group_container).setSelection(4) // 3 * 3
        edit.press(DialogInterface.BUTTON_POSITIVE)
        dialog(edit).press(DialogInterface.BUTTON_POSITIVE) // the grid change is confirmed
        // The pages are saved on stop, so pause and stop run before the database is read.
        controller.pause().stop()

        val after = DbUtil.getLayoutDataByGroupId(groupId).sortedBy { it.page_index }
        // Expected order: the renamed former page 1, then the former page 0, then the other pages
        // unchanged.
        assertEquals(listOf("Front") + before[0] + before.drop(2), after.map { it.title })
        assertEquals(3 to 3, after[0].colum_num to after[0].row_num)
    }
}
