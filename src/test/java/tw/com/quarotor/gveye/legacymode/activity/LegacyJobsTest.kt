/*
 * Drives the legacy mode of the app through its screens in Robolectric, as a returning user whose
 * preferences are written before each start. Each test starts the app with startLegacy, then works
 * MainActivity's menu, the add pages, the address book and the live-view grid through the small
 * helpers below. The tests then check both the in-memory lists of GeoHostManagement and what
 * DbUtil has stored. Devices are described by entries of a JSON data file looked up by name, so
 * the fields typed into the pages match what the devices answer. cleanUp resets the shared device
 * list, relay status and AppRun's server, because that state lives in static objects that outlast
 * each test.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraSelectorFragment
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraToUpnpSearchFragment
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraWifiSearchFragment
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment
import tw.com.quarotor.gveye.legacymode.fragment.AhBottomNavigationManageFragment
import tw.com.quarotor.gveye.legacymode.fragment.ModifyCameraFragment
import tw.com.quarotor.gveye.legacymode.fragment.ModifyHostFragment
import tw.com.quarotor.gveye.legacymode.dao.GroupTable
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child
import tw.com.quarotor.module.liveview.myview.MultiLiveView
import java.io.File

/** Legacy mode's jobs from the start, as a returning user with the Ez-mode setting off. */
@RunWith(RobolectricTestRunner::class)
class LegacyJobsTest {
    /**
     * Robolectric's application, used for resource strings, default preferences and the shadow
     * that records started activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun cleanUp() {
        // Every device is disconnected before the list is cleared, because the ids come from that
        // list and would be lost once it is emptied.
        GeoHostManagement.getDeviceInfoBeanList().forEach { MyGeoUtilityLib.getInstance().disconnectDevice(it.deviceId) }
        GeoHostManagement.clearDeviceList()
        // The QR-code test sets the relay status to a bound account with no data left, and this
        // static value would otherwise carry into the next test.
        tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType =
            tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT
        AppRun.stopServer()
    }

    /**
     * Rereads the data file on each call, from the path in the geolib.devices system property or
     * else stubs/devices.json. It returns the first object of its "devices" array whose "name"
     * matches, and first throws if no entry has that name.
     */
    private fun device(name: String): JSONObject {
        val devices = JSONObject(File(System.getProperty("geolib.devices", "stubs/devices.json")).readText()).getJSONArray("devices")
        return (0 until devices.length()).map { devices.getJSONObject(it) }.first { it.getString("name") == name }
    }

    /**
     * Mode "2" is the default. The demo test passes "0" and then expects the demo group to be
     * visible. commit() writes synchronously, so the values are in place before AppRun.start reads
     * them. The result is cast to MainActivity, so the test fails at once if AppRun.next yields
     * another activity or nothing within 10 s.
     */
    private fun startLegacy(mode: String = "2"): MainActivity {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.config_mode_key), mode)
            .putBoolean(app.getString(R.string.config_ez_mode_show_setting_key), false)
            .putString(app.getString(R.string.config_app_version_name_key), "3.0.0")
            .putBoolean(app.getString(R.string.config_support_products_key), false)
            .commit()
        AppRun.start()
        return AppRun.next(10000) as MainActivity
    }

    /**
     * Collects, through AppRun.texts, the texts of the view tree under v into a fresh list, so
     * membership checks need not know the layout.
     */
    private fun texts(v: View) = mutableListOf<String>().also { AppRun.texts(v, it) }

    /**
     * Reads the newest dialog that Robolectric recorded. If no dialog has been shown, this throws,
     * either in getLatestDialog or on the null window.
     */
    private fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** The add-by-IP page filled in for a device of the data file, its cameras queried. */
    private fun queryByIp(main: MainActivity, name: String, password: String): AddCameraSelectorFragment {
        val page = addPage<AddCameraSelectorFragment>(main, 0)
        val v = page.requireView()
        val d = device(name)
        v.findViewById<EditText>(R.id.et_device_name).setText(name)
        v.findViewById<EditText>(R.id.et_ip_address).setText(d.getString("ip"))
        v.findViewById<EditText>(R.id.et_ip_port).setText(d.getInt("command_port").toString())
        v.findViewById<EditText>(R.id.et_web_port).setText(d.getInt("web_port").toString())
        v.findViewById<EditText>(R.id.et_device_info_username).setText(d.getString("username"))
        v.findViewById<EditText>(R.id.et_device_info_user_passward).setText(password)
        v.findViewById<Button>(R.id.btn_update_device_info).performClick()
        AppRun.idle(2000)
        return page
    }

    /**
     * The add pages sit in the ViewPager of AhBottomNavigationManageFragment. The tests use index
     * 0 for the add-by-IP page, 1 for the LAN search and 2 for the QR-code page. single() fails if
     * the child fragment manager holds no fragment of type T, or more than one.
     */
    private inline fun <reified T : Fragment> addPage(main: MainActivity, index: Int): T {
        shadowOf(main).clickMenuItem(R.id.addHost)
        AppRun.idle(200)
        val manage = main.supportFragmentManager.findFragmentByTag("AhBottomNavigationManageFragment") as AhBottomNavigationManageFragment
        // Switching the pager's item is what makes the page at that index get created and
        // attached. The idle below lets that happen before the lookup.
        manage.requireView().findViewById<ViewPager>(R.id.vp_add_camera).currentItem = index
        AppRun.idle(200)
        return manage.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun addByIp(main: MainActivity, name: String) {
        // Saves with the data file's password and confirms the dialog that follows. Afterwards the
        // host and its cameras are in GeoHostManagement.
        queryByIp(main, name, device(name).getString("password")).onOptionsItemSelected(RoboMenuItem(R.id.device_save))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 2000)
        AppRun.idle(500)
    }

    private fun openAddressBook(main: MainActivity): AddressBookFragment {
        shadowOf(main).clickMenuItem(R.id.list)
        AppRun.idle(200)
        return main.supportFragmentManager.findFragmentByTag("AddressBookFragment") as AddressBookFragment
    }

    /**
     * Searches the top-level fragments and their direct children. When several grid-page fragments
     * carry the same page-number argument, the last one is taken.
     */
    private fun page(main: MainActivity, index: Int): Fragment_MultiLiveview_Child =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<Fragment_MultiLiveview_Child>()
            .last { it.requireArguments().getInt(Fragment_MultiLiveview_Child.BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM) == index }

    /**
     * Depth-first search that returns the first RelativeLayout whose tag equals the index and that
     * has exactly six children. The tests read child 2 as the time text and child 5 as the status
     * overlay. It returns null when no view matches, so callers use !! where the cell must exist.
     */
    private fun cell(v: View, index: Int): View? {
        if (v is RelativeLayout && v.tag == index && v.childCount == 6) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) cell(v.getChildAt(i), index)?.let { return it }
        return null
    }

    @Test
    fun addHostByIpFromTheAddressBookListsItsCamerasPlacesThemOnTheGridAndSavesThem() {
        val main = startLegacy()
        openAddressBook(main)
        addByIp(main, "NVR-Lobby")

        val placed = GeoHostManagement.getDeviceInfoBeanList().filter { it.cameraLayout.isNotEmpty() }
        // single() on each camera's layout also checks that no camera was placed twice.
        assertEquals(listOf(0, 1, 2, 3), placed.map { it.cameraLayout.single().grid_index })
        val book = main.supportFragmentManager.findFragmentByTag("AddressBookFragment") as AddressBookFragment
        assertTrue(texts(book.requireView()).contains("NVR-Lobby"))
        // Back on the grid: its page shows the placed cameras, drawing frames
        main.onBackPressed()
        val grid = main.findViewById<MultiLiveView>(tw.com.quarotor.module.liveview.R.id.multiLiveView)
        val cells = (0..3).map { cell(grid, it)!! as ViewGroup }
        val end = System.currentTimeMillis() + 10000
        // A cell counts as drawing once its status overlay is GONE and its time text starts with
        // "20". The loop fails the test if not all four cells get there within 10 s.
        while (cells.any { it.getChildAt(5).visibility != View.GONE || !(it.getChildAt(2) as TextView).text.startsWith("20") }) {
            assertTrue("frames on the grid", System.currentTimeMillis() < end)
            AppRun.idle(100)
        }
        // The database is read only after onStop has run on the activity, and the stored host must
        // then hold all four cameras as a HOST entry.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main)
        val saved = DbUtil.getHostListData(false).single()
        assertEquals("NVR-Lobby" to 4, saved.strHostName to saved.deviceInfoBeanList.size)
        assertEquals(DbUtil.HostType.HOST, saved.hostType)
    }

    @Test
    fun addHostByIpRefusesAWrongPasswordAndAnEmptyField() {
        val main = startLegacy()
        val page = queryByIp(main, "Cam-Door", "wrong")
        // take(1) compares lists, so a dialog with no text fails with a readable difference
        // instead of an exception.
        assertEquals(listOf(app.getString(R.string.dialog_error_password_msg)), dialogText().take(1))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)
        page.onOptionsItemSelected(RoboMenuItem(R.id.device_save))
        assertEquals(app.getString(R.string.device_info_update_server_info_error), dialogText().first())
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)

        page.requireView().findViewById<EditText>(R.id.et_ip_address).setText("")
        page.requireView().findViewById<Button>(R.id.btn_update_device_info).performClick()
        AppRun.idle(500)
        assertEquals(app.getString(R.string.dialog_error_input), dialogText().first())
        assertTrue(GeoHostManagement.getHostList().isEmpty())
    }

    @Test
    fun gridTapOpensTheCellsCameraAndAnEmptyCellTakesTheCameraPickedInTheAddressBook() {
        val main = startLegacy()
        addByIp(main, "Cam-Door")
        val page0 = page(main, 0)
        cell(page0.requireView(), 0)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(OneLiveViewActivity::class.java.name, opened.component!!.className)
        assertEquals("Cam-Door_Front door", (opened.getSerializableExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO) as MyDeviceInfoBean).hostname)

        cell(page0.requireView(), 2)!!.performClick()
        AppRun.idle(200)
        val book = main.supportFragmentManager.findFragmentByTag("AddressBookFragment") as AddressBookFragment
        clickRow(book, 0)
        AppRun.idle(500)
        val layout = GeoHostManagement.getDeviceInfoBeanList().single().cameraLayout
        // A single entry at cell 2 of page 0 shows that the picked camera moved from cell 0 rather
        // than being placed a second time.
        assertEquals(listOf(2 to 0), layout.map { it.grid_index to it.pageLayoutObject.page_index })
        assertTrue(main.supportFragmentManager.findFragmentByTag("AddressBookFragment") == null)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge")
    fun onAPadAGridTapAlsoOpensTheCellsCamera() {
        val main = startLegacy()
        addByIp(main, "Cam-Door")
        main.onBackPressed()
        AppRun.idle(300)
        cell(page(main, 0).requireView(), 0)!!.performClick()
        assertEquals(OneLiveViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun gridKeepsTheLastPageAndALongClickStartsTheCellsDrag() {
        val main = startLegacy()
        addByIp(main, "Cam-Door")
        val grid = main.findViewById<MultiLiveView>(tw.com.quarotor.module.liveview.R.id.multiLiveView)
        grid.currentItem = 1
        AppRun.idle(300)
        openAddressBook(main)
        main.onBackPressed()
        AppRun.idle(300)
        assertEquals(1, ConfigSharedPreferencesUtil.getLastWatchPageIndex(main, PreferenceManager.getDefaultSharedPreferences(main)))
        assertEquals(1, main.findViewById<MultiLiveView>(tw.com.quarotor.module.liveview.R.id.multiLiveView).currentItem)

        main.findViewById<MultiLiveView>(tw.com.quarotor.module.liveview.R.id.multiLiveView).currentItem = 0
        // The long idle lets page 0's fragment finish building its cells before they are searched.
        AppRun.idle(2000)
        val page0 = page(main, 0).requireView()
        cell(page0, 0)!!.performLongClick()
        assertEquals(100L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        // the system's drop on cell 3 of the drag that the long click started
        val camera = GeoHostManagement.getDeviceInfoBeanList().single()
        // The clip carries the text "2" as its first item and the camera's device id as the
        // second, so the cell's drag listener can tell which camera is dropped.
        val clip = android.content.ClipData.newPlainText("from", "2").apply { addItem(android.content.ClipData.Item("${camera.deviceId}")) }
        val target = cell(page0, 3)!!
        // The listener is read through View's hidden getListenerInfo and its mOnDragListener
        // field, because there is no public getter. This throws if cell 3 has no drag listener
        // set.
        val listeners = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(target)
        (listeners.javaClass.getDeclaredField("mOnDragListener").apply { isAccessible = true }.get(listeners) as View.OnDragListener)
            .onDrag(target, android.view.DragEvent.obtain(android.view.DragEvent.ACTION_DROP, 0f, 0f, 0f, 0f, 0, null, clip.description, clip, null, null, true))
        AppRun.idle(300)
        // The layout is read from GeoDeviceManagement, and a single entry at 3 means the camera
        // left cell 0.
        assertEquals(listOf(3), tw.com.quarotor.module.utility.common.GeoDeviceManagement.getDeviceList().single().cameraLayout.map { it.grid_index })
    }

    /**
     * getChildAt counts only the rows currently laid out, so the position must be on screen. In
     * these tests row 0 is the host and rows 1 and up are its cameras.
     */
    private fun clickRow(book: AddressBookFragment, position: Int) {
        val list = book.requireView().findViewById<ExpandableListView>(R.id.ev_host_list)
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        AppRun.idle(300)
    }

    @Test
    fun modifyHostRenamesAndDeletesAndModifyCameraRenames() {
        val main = startLegacy()
        addByIp(main, "NVR-Lobby")
        clickRow(openAddressBook(main), 0)
        val host = main.supportFragmentManager.findFragmentByTag("ModifyHostFragment") as ModifyHostFragment
        host.requireView().findViewById<EditText>(R.id.et_device_name).setText("Front desk")
        host.onOptionsItemSelected(RoboMenuItem(R.id.modify_save))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)
        assertEquals(listOf("Front desk"), GeoHostManagement.getHostList().map { it.strHostName })

        clickRow(openAddressBook(main), 1)
        val camera = main.supportFragmentManager.findFragmentByTag("ModifyCameraFragment") as ModifyCameraFragment
        camera.requireView().findViewById<EditText>(R.id.et_device_name).setText("Reception")
        camera.onOptionsItemSelected(RoboMenuItem(R.id.modify_save))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)
        val book = openAddressBook(main)
        assertTrue(texts(book.requireView()).containsAll(listOf("Front desk", "Reception")))
        // Stopping the activity before reading DbUtil and starting it again afterwards leaves the
        // book usable for the delete that follows.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main)
        assertEquals("Front desk", DbUtil.getHostListData(false).single().strHostName)
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main)

        clickRow(book, 0)
        val again = main.supportFragmentManager.findFragmentByTag("ModifyHostFragment") as ModifyHostFragment
        again.requireView().findViewById<Button>(R.id.btn_delete).performClick()
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)
        assertTrue(GeoHostManagement.getHostList().isEmpty())
        assertTrue(DbUtil.getHostListData(false).isEmpty())
        // the address book counts no device once its last host is deleted
        assertEquals(app.getString(R.string.actionbar_title_list) + "(0)", main.title.toString())
    }

    @Test
    fun addHostByLanSearchSavesTheCamerasPickedForIt() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.config_search_default_password_key), "admin").commit()
        val main = startLegacy()
        val page = addPage<AddCameraWifiSearchFragment>(main, 1)
        AppRun.idle(3000)
        val list = page.requireView().findViewById<ListView>(R.id.lv_upnpSearch)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains("NVR-Lobby") }
        list.performItemClick(row, list.indexOfChild(row), 0)
        AppRun.idle(200)
        row.findViewById<Button>(R.id.btn_select_camera).performClick()
        AppRun.idle(200)
        // The camera picker is a platform DialogFragment, so it is looked up through the
        // activity's fragmentManager and not the support one.
        val pick = main.fragmentManager.findFragmentByTag("dialog") as AddCameraToUpnpSearchFragment
        val cameras = pick.dialog.findViewById<ListView>(R.id.lv_dialog)
        // The click at position 1 leaves one camera out. The saved host then keeps three, where
        // the add-by-IP test stores four for the same device.
        cameras.performItemClick(cameras.getChildAt(1), 1, 1)
        pick.dialog.findViewById<Button>(R.id.btn_ok).performClick()
        page.onOptionsItemSelected(RoboMenuItem(R.id.wifi_save))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 2000)

        val host = GeoHostManagement.getHostList().single()
        assertEquals(listOf("Entrance", "Parking", "Warehouse"), host.deviceInfoBeanList.map { it.hostname })
    }

    @Test
    fun addHostByQrUidAddsTheRelayCameraWhichIsDrawnStoppedWithoutTraffic() {
        val main = startLegacy()
        val page = addPage<AddCameraQRCodeFragment>(main, 2)
        val relay = device("Relay-Cam")
        val scan = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "gvrelay://" + relay.getString("relay_uid")))
        // one scan is enough: no other scanner was opened
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.action == com.google.zxing.client.android.Intents.Scan.ACTION })
        val v = page.requireView()
        assertEquals(relay.getString("relay_uid"), v.findViewById<TextView>(R.id.tv_qrcode).text.toString())
        v.findViewById<EditText>(R.id.et_device_name).setText("Shop")
        v.findViewById<EditText>(R.id.et_device_info_username).setText("admin")
        v.findViewById<EditText>(R.id.et_device_info_user_passward).setText("relay")
        v.findViewById<EditText>(R.id.et_web_port).setText(relay.getInt("web_port").toString())
        v.findViewById<Button>(R.id.btn_update_device_info).performClick()
        AppRun.idle(2000)
        // Set before saving, so the page and the grid see an account that is bound but has no
        // relay data remaining.
        tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType =
            tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA
        page.onOptionsItemSelected(RoboMenuItem(R.id.qrcode_save))
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 2000)
        AppRun.idle(1000)

        val camera = GeoHostManagement.getDeviceInfoBeanList().single()
        assertEquals(relay.getString("relay_uid"), camera.uid)
        // the service's traffic poll finds none and has the page's relay cameras paused
        org.greenrobot.eventbus.EventBus.getDefault().post(tw.com.quarotor.gveye.legacymode.eventbus.RefreshRelayStatusEvent().apply { needStartOrPause = false })
        AppRun.idle(1500)
        // Child 5 of the cell is the status overlay. Its first child shows the relay-purchase
        // icon, while its second child stays hidden.
        val status = (cell(page(main, 0).requireView(), 0) as ViewGroup).getChildAt(5) as ViewGroup
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(View.GONE, status.getChildAt(1).visibility)
        assertEquals(View.VISIBLE, status.getChildAt(0).visibility)
        assertEquals(R.drawable.ic_live_buy_relay, shadowOf((status.getChildAt(0) as android.widget.ImageView).drawable).createdFromResId)
        assertTrue(camera.connectStatus != tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED)
    }

    @Test
    fun addressBookMarksThePagesCamerasAndItsSpinnerSwitchesTheVisibleGroup() {
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        DbUtil.saveGroupTable(listOf(GroupTable(null, "Group_2", false, 2)))
        val main = startLegacy()
        addByIp(main, "Cam-Door")
        val book = openAddressBook(main)
        val adapter = book.requireView().findViewById<ExpandableListView>(R.id.ev_host_list).expandableListAdapter
        // The image status of group 0 is visible because Cam-Door's camera is on the grid page.
        assertEquals(View.VISIBLE, (adapter.getGroup(0) as AddressBookListItem).imagestatus_Visibility)

        val group1 = DbUtil.getGroupIdInVisableGroupTable()
        val spinner = book.requireView().findViewById<Spinner>(R.id.sp_group)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Group_2" })
        AppRun.idle(200)
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 1000)
        AppRun.idle(1500)
        assertTrue(DbUtil.getGroupIdInVisableGroupTable() != group1)
        assertTrue(GeoHostManagement.getHostList().isEmpty())
        // Only the true-flag list is filtered by group here, and the earlier group must still hold
        // Cam-Door's one camera.
        assertEquals(listOf("Cam-Door_Front door"), DbUtil.getHostListData(true).filter { it.groupId == group1 }.map { it.deviceInfoBeanList.single().hostname })
    }

    @Test
    fun demoModeShowsTheDemoGroupsCameras() {
        val main = startLegacy("0")
        assertEquals(0L, DbUtil.getGroupIdInVisableGroupTable())
        val book = openAddressBook(main)
        assertTrue(texts(book.requireView()).containsAll(listOf("Camera 1 BX2500", "Camera 2 FE520", "Camera 3 SD220")))
        assertEquals(listOf("Demo"), DbUtil.getVisableLayoutData().map { it.title })
    }

    @Test
    fun modifyCameraUpdateQueriesTheCameraTheRowShows() {
        val main = startLegacy()
        addByIp(main, "NVR-Lobby")
        clickRow(openAddressBook(main), 4)
        val camera = main.supportFragmentManager.findFragmentByTag("ModifyCameraFragment") as ModifyCameraFragment
        assertEquals("4", camera.requireView().findViewById<EditText>(R.id.et_camera_info_number).text.toString())
        camera.requireView().findViewById<Button>(R.id.btn_update_device_info).performClick()
        AppRun.idle(2000)
        assertEquals(app.getString(R.string.g_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun modifyHostOfAQrCodeHostRefusesAnEmptyWebPort() {
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        // The camera bean is taken from the first stored host, its keyId cleared and renamed
        // before it is attached to the new host.
        val cam = DbUtil.getHostListData(true).first().deviceInfoBeanList.single().apply { keyId = null; hostname = "Shop" }
        DbUtil.saveHostListsData(listOf(tw.com.quarotor.gveye.legacymode.bean.HostBean().apply {
            strHostName = "Shop"; ip = ""; uid = device("Relay-Cam").getString("relay_uid"); commandPort = 0; webPort = 80
            username = "admin"; password = "relay"; hostType = DbUtil.HostType.CAMERA; demoSite = false; deviceInfoBeanList = listOf(cam)
            connectType = tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT
            groupId = DbUtil.getGroupIdInVisableGroupTable()
        }))
        val main = startLegacy()
        clickRow(openAddressBook(main), 0)
        val host = main.supportFragmentManager.findFragmentByTag("ModifyHostFragment") as ModifyHostFragment
        host.requireView().findViewById<EditText>(R.id.et_web_port).setText("")
        host.onOptionsItemSelected(RoboMenuItem(R.id.modify_save))
        AppRun.idle(500)
        assertEquals(app.getString(R.string.dialog_error_input), dialogText().first())
        assertEquals(80, DbUtil.getHostListData(false).single().webPort)
    }
}
