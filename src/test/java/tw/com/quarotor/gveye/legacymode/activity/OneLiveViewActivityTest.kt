/*
 * Opens OneLiveViewActivity the way the grid or another app does and checks what its controls send
 * to the device. DeviceSide, a GeoLib subclass, is put into GeoUtilityLib's static geoLib field
 * before each test, so every device command passes through it and is recorded as JSON. saveHost
 * stores a one-camera host, fromGrid starts the app to MainActivity and waits for the grid to
 * connect the camera, and the activity is then opened with the grid's bean. waitFor repeats a
 * check while the looper idles. After each test, devices are disconnected, the audio source is
 * cleared and the earlier geoLib is put back.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import tw.com.quarotor.android.GeoLib
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickView
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.liveview.myview.OneLiveView
import tw.com.quarotor.module.liveview.myview.openglview.GLView_fisheye
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The single live view, opened from a camera of the legacy grid after the program's start (Ez mode
 * off, a host of the stand-in's stubs/devices.json saved in the database) with the intent the
 * grid cell sends, and by another app through OtherAppInterfaceActivity.
 */
@RunWith(RobolectricTestRunner::class)
class OneLiveViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The device side as the stand-in gets it: live commands and two-way audio. */
    private class DeviceSide : GeoLib() {
        // Thread-safe lists, so sends that happen off the test's thread can add entries while the
        // test reads them.
        val commands = CopyOnWriteArrayList<JSONObject>()
        val audioBytes = AtomicInteger()
        // Records each command and still passes it on to GeoLib, so the connection behaves as it
        // would without the recording.
        override fun sendDeviceCommmand(deviceId: Long, json: String): Boolean {
            commands.add(JSONObject(json))
            return super.sendDeviceCommmand(deviceId, json)
        }
        // Only counts the bytes and does not call super, so outgoing talk audio goes no further.
        override fun sendAudioData(deviceId: Long, type: Int, data: ByteArray, blockTime: Long) {
            audioBytes.addAndGet(data.size)
        }
        // Returns, in send order, the value under key of every recorded command whose "command" is
        // the given one. optString gives "" where the key is absent.
        fun sent(command: String, key: String) = commands.filter { it.optString("command") == command }.map { it.optString(key) }
    }

    private val device = DeviceSide()
    /**
     * A static field, so get(null) and set(null, ...) read and replace it.
     */
    private val geoLibField = GeoUtilityLib::class.java.getDeclaredField("geoLib").apply { isAccessible = true }
    private var stateBefore: Any? = null

    @Before
    fun watchTheDevice() {
        // getInstance runs first so whatever it sets up is done before the field is saved and
        // replaced.
        MyGeoUtilityLib.getInstance()
        stateBefore = geoLibField.get(null)
        geoLibField.set(null, device)
        AppRun.legacyUser()
    }

    @After
    fun disconnect() {
        GeoDeviceManagement.getDeviceList().forEach { MyGeoUtilityLib.getInstance().disconnectDevice(it.deviceId) }
        GeoDeviceManagement.clearDeviceList()
        ShadowAudioRecord.clearSource()
        // Shut down before the earlier value is restored, so it does not linger as the library's
        // device side.
        device.shutdown()
        geoLibField.set(null, stateBefore)
    }

    /** Saves a host of one camera placed in the first grid cell, as the add pages do. */
    private fun saveHost(ip: String, port: Int, user: String, password: String, cameraIndex: Int = 0,
                         type: Constants.DEVICE_CONNECT_TYPE = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, uid: String = "", webPort: Int = 80) {
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        // a camera bean as the database gives it (with its fisheye settings), made this host's
        val camera = DbUtil.getHostListData(true).first().deviceInfoBeanList.single().apply {
            // The cleared keyId and the new name, index and connection type make the bean this
            // host's camera. Its one layout entry places it in cell 0 of page 0.
            keyId = null; hostname = "Cam"; this.cameraIndex = "$cameraIndex"; connectType = type
            cameraLayout = arrayListOf(MyDeviceInfoBean.CameraLayoutBean().apply {
                grid_index = 0; pageLayoutObject = DbUtil.getPageLayoutBeanByPageIndex(0); isVisable = true
            })
        }
        DbUtil.saveHostListsData(listOf(HostBean().apply {
            strHostName = "Host"; this.ip = ip; commandPort = port; this.webPort = webPort; username = user; this.password = password
            this.uid = uid; hostType = DbUtil.HostType.HOST; demoSite = false; connectType = type
            groupId = DbUtil.getGroupIdInVisableGroupTable(); deviceInfoBeanList = listOf(camera)
        }))
    }

    /** Starts the program to the grid home and opens the grid camera's live view once the grid has connected it. */
    private fun fromGrid(ip: String = "127.0.0.1", port: Int = 10002, user: String = "admin", password: String = "1234",
                         cameraIndex: Int = 0, waitForConnection: Boolean = true,
                         type: Constants.DEVICE_CONNECT_TYPE = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, webPort: Int = 80): OneLiveViewActivity {
        saveHost(ip, port, user, password, cameraIndex, type, webPort = webPort)
        AppRun.start()
        assertTrue(AppRun.next(15000) is MainActivity)
        // With waitForConnection on, the first device that has a connect result is taken. With it
        // off, the first device is taken whether connected or not.
        val bean = waitFor { GeoDeviceManagement.getDeviceList().firstOrNull { !waitForConnection || it.deviceConnectResultBean != null } }
        val activity = AppRun.open(Intent(app, OneLiveViewActivity::class.java)
            .putExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO, bean)) as OneLiveViewActivity
        // takeIf turns false into null, so waitFor keeps polling until the view draws live frames.
        if (waitForConnection) waitFor { activity.liveView().isDrawingLiveView.takeIf { it } }
        return activity
    }

    /**
     * Returns the first non-null value of get and idles 50 ms between tries. With the default
     * 10000 ms that is about 200 tries before it throws, naming every command the device got so
     * far.
     */
    private fun <T> waitFor(ms: Long = 10000, get: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            get()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; the device got ${device.commands}")
            AppRun.idle(50)
        }
    }

    /**
     * Reads the activity's private deviceInfoBean, the bean whose output names a rename must
     * change.
     */
    private fun OneLiveViewActivity.intentDevice() = javaClass.getDeclaredField("deviceInfoBean").apply { isAccessible = true }.get(this) as MyDeviceInfoBean
    private fun OneLiveViewActivity.liveView() = findViewById<OneLiveView>(R.id.oneLiveView)
    private fun Activity.press(id: Int) = findViewById<View>(id).performClick().also { AppRun.idle(300) }
    private fun Activity.touch(id: Int, action: Int) {
        // A single event at (1, 1) with the given action, followed by an idle so handlers posted
        // by the press or release run.
        findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        AppRun.idle(100)
    }
    /**
     * Depth-first collection of the view itself and then its descendants in child order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    @Test
    fun gridCameraShowsLiveFrames() {
        val view = fromGrid().liveView()
        assertTrue(view.isDrawingLiveView)
        assertEquals(View.GONE, view.vg_connectionStatusContainer!!.visibility)
        // the overlay shows the device's time of the frames
        val time = view.findViewById<android.widget.TextView>(R.id.textView_deviceTime)
        waitFor { time.text.toString().takeIf { it.startsWith("20") } }
    }

    @Test
    fun joystickAndPresetsMoveThePtzCamera() {
        val activity = fromGrid()
        activity.press(R.id.btn_ptz_on_off)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vg_ptz_control_container).visibility)

        val joystick = activity.findViewById<JoystickView>(R.id.joystickView)
        // Laid out at 200 by 200, a press at (100, 100) is the centre and a move to (100, 0) goes
        // straight up.
        joystick.layout(0, 0, 200, 200)
        fun drag(action: Int, x: Float, y: Float) = joystick.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        drag(MotionEvent.ACTION_DOWN, 100f, 100f)
        drag(MotionEvent.ACTION_MOVE, 100f, 0f)
        waitFor { device.sent("ptz", "ptz_command").takeIf { it.isNotEmpty() } }
        drag(MotionEvent.ACTION_UP, 100f, 0f)
        AppRun.idle(300)

        activity.touch(R.id.btn_preset_go, MotionEvent.ACTION_DOWN)
        val presets = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Street", presets.listView.adapter.getItem(1))
        shadowOf(presets).clickOnItem(1)
        AppRun.idle(300)

        // The release of the joystick sends stop_slope between the "up" move and the preset go.
        assertEquals(listOf("up", "stop_slope", "preset_go"), device.sent("ptz", "ptz_command"))
        // The preset value matches the dialog position 1 that was clicked, "Street".
        assertEquals("1", device.sent("ptz", "preset_value").last())
    }

    @Test
    fun univiewCameraOffersPtzItsPresetsAndTalkAndItsMovesReachTheDevice() {
        val webPort = AppRun.device("UNV-Cam").getInt("web_port")
        val activity = fromGrid(port = 10005, password = "unv123", type = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW, webPort = webPort)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_audio_callback).visibility)
        activity.press(R.id.btn_ptz_on_off)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vg_ptz_control_container).visibility)

        // Counting first lets the check skip commands that earlier tests left on the shared
        // server.
        val taken = AppRun.server().device(webPort).ptzCommands().size // the run's server keeps earlier tests' commands
        activity.touch(R.id.btn_zoom_in, MotionEvent.ACTION_DOWN)
        activity.touch(R.id.btn_zoom_in, MotionEvent.ACTION_UP)
        // the device's LAPI took ZoomIn and its stop
        assertEquals(listOf(770, 769), waitFor { AppRun.server().device(webPort).ptzCommands().drop(taken).map { it[1] }.takeIf { it.size == 2 } })

        activity.touch(R.id.btn_preset_go, MotionEvent.ACTION_DOWN)
        val presets = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Stairs", presets.listView.adapter.getItem(0))
    }

    @Test
    fun zoomButtonsZoomWhilePressed() {
        val activity = fromGrid()
        activity.press(R.id.btn_ptz_on_off)
        activity.touch(R.id.btn_zoom_in, MotionEvent.ACTION_DOWN)
        activity.touch(R.id.btn_zoom_in, MotionEvent.ACTION_UP)
        activity.touch(R.id.btn_zoom_out, MotionEvent.ACTION_DOWN)
        activity.touch(R.id.btn_zoom_out, MotionEvent.ACTION_UP)
        assertEquals(listOf("zoom_in", "stop_zoom", "zoom_out", "stop_zoom"), device.sent("ptz", "ptz_command"))
    }

    @Test
    fun fisheyeViewModesReachTheFisheyeView() {
        // the stand-in's demo site: camera 2 is a fisheye
        val activity = fromGrid("demo-camera.example", 10000, "guest", "guest", cameraIndex = 1)
        activity.press(R.id.btn_fisheye_dewrap_on_off)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_fisheye_viewMode).visibility)
        val fisheye = activity.liveView().all(GLView_fisheye::class.java).single()

        activity.press(R.id.btn_fisheye_viewMode)
        // The view-mode popup is a private field of the activity, and position 2 is clicked in it.
        val modes = (activity.javaClass.getDeclaredField("listPopUpWindow_FishEyeViewMode").apply { isAccessible = true }
            .get(activity) as android.widget.ListPopupWindow)
        modes.performItemClick(2)
        AppRun.idle(100)
        var mode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE? = null
        // The fisheye view answers through a Handler. The mode is compared with what
        // conversion_viewMode gives for position 2.
        fisheye.getFisheyeControllerInfo(Handler(Looper.getMainLooper()) {
            mode = (it.data.getSerializable("fisheyeControllerInfo") as FisheyeControllerInfoBean).view_mode; true
        })
        AppRun.idle(100)
        assertEquals(GeolibFisheyeObjectKey.conversion_viewMode(2), mode)
    }

    @Test
    fun streamSwitchesBetweenOneAndTwo() {
        val activity = fromGrid()
        activity.press(R.id.togglebtn_change_to_stream)
        assertEquals("stream2", waitFor { device.sent("streaming_change", "action").lastOrNull() })
        activity.press(R.id.togglebtn_change_to_stream)
        assertEquals("stream1", device.sent("streaming_change", "action").last())
    }

    @Test
    fun ioOutputsSwitchAndAreRenamed() {
        val activity = fromGrid()
        activity.press(R.id.btn_iotrigger_on_off)
        val rows = activity.findViewById<ViewGroup>(R.id.vg_io_container)
        waitFor { rows.takeIf { it.visibility == View.VISIBLE && it.childCount == 1 } }
        fun title(row: Int) = rows.getChildAt(row).findViewById<android.widget.TextView>(R.id.tv_simple_list_item_icon).text.toString()
        assertEquals("Relay", title(0))

        rows.getChildAt(0).findViewById<View>(R.id.btn_on).performClick()
        val status = rows.getChildAt(0).findViewById<ImageView>(R.id.iv_trigger_status)
        waitFor { status.takeIf { it.visibility == View.VISIBLE && shadowOf(it.drawable).createdFromResId == R.drawable.io_trigger_on } }
        assertEquals(listOf("1"), device.sent("io_output", "io_command"))
        assertEquals(listOf("1"), device.sent("io_output", "io_status"))

        rows.getChildAt(0).findViewById<View>(R.id.iv_rename).performClick()
        val rename = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        rename.findViewById<EditText>(R.id.et_name)!!.setText("Siren")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(100)
        assertEquals("Siren", title(0))
        assertEquals("Siren", activity.intentDevice().outputBeanList.single().displayname)
    }

    @Test
    fun aGridCameraNotConnectedOpensItsLiveView() {
        val texts = ArrayList<String>()
        AppRun.texts(fromGrid(port = 10009, waitForConnection = false).liveView(), texts)
        assertTrue("$texts", texts.any { it.trim() == "Cam" })
    }

    @Test
    fun snapshotIsSavedToThePictures() {
        // Robolectric's MediaPlayer shadow needs media info for a data source. This gives every
        // source an empty MediaInfo, so any MediaPlayer the activity prepares has one.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        val activity = fromGrid()
        activity.press(R.id.btn_snapshot)
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.dialog_snapshot_success) } }
    }

    @Test
    fun listenAndTalk() {
        // Each read waits 20 ms and fills the requested bytes with a fixed pattern, so recording
        // yields non-zero data at a steady pace.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = (i * 7).toByte()
                return sizeInBytes
            }
        })
        // Granted before the activity opens, since talk records through AudioRecord.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = fromGrid()
        activity.press(R.id.btn_audio)
        waitFor { device.sent("streaming_audio", "action").takeIf { it.isNotEmpty() } }
        activity.press(R.id.btn_audio_callback)
        waitFor { device.sent("streaming_two_way_audio", "action").takeIf { it.isNotEmpty() } }
        assertEquals("start", device.sent("streaming_audio", "action").last())
        assertEquals(listOf("start"), device.sent("streaming_two_way_audio", "action"))
        // talking while the microphone button is held
        val talk = activity.liveView().findViewById<View>(R.id.audio_recoder_icon_btn)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        waitFor { device.audioBytes.get().takeIf { it > 0 } }
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun playbackButtonOpensThePlayback() {
        val activity = fromGrid()
        activity.press(R.id.btn_rpb_on_off)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SingleRpbViewActivity::class.java.name, next.component!!.className)
        assertEquals("Cam", (next.getSerializableExtra("deviceInfoBean") as MyDeviceInfoBean).hostname)
    }

    @Test
    fun relayCameraWithoutTrafficIsPausedBehindTheDialog() {
        // A relay host with an empty IP and encrypted cloud connection. The relay status the app
        // sets up at start makes the live view open behind the no-remaining-data dialog.
        saveHost("", 10000, "admin", "relay", type = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT, uid = "GV12345678ABCDEF")
        AppRun.start()
        assertTrue(AppRun.next(15000) is MainActivity)
        val bean = GeoDeviceManagement.getDeviceList().single()
        val activity = AppRun.open(Intent(app, OneLiveViewActivity::class.java)
            .putExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO, bean)) as OneLiveViewActivity
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(activity.getString(R.string.no_enough_relay_remaining_data), shadowOf(dialog).message.toString())
        AppRun.idle(1000)
        // The last streaming_video action sent must be "stop", so the stream is paused while the
        // dialog shows.
        assertEquals("stop", device.sent("streaming_video", "action").last())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An idle of 0 runs only what is already queued, here the finish that the dialog button
        // posted.
        AppRun.idle(0)
        assertTrue(activity.isFinishing)
    }

    /**
     * Opened by class name with the same extras another app sends, after AppRun.prepare.
     */
    private fun fromOtherApp(port: Int): OtherAppInterfaceActivity {
        AppRun.prepare()
        return AppRun.open(Intent().setClassName(app, OtherAppInterfaceActivity::class.java.name)
            .putExtra("ip", "127.0.0.1").putExtra("command_port", port).putExtra("cameraIndex", 0)) as OtherAppInterfaceActivity
    }

    @Test
    fun otherAppOpensTheLiveViewOfAStoredCamera() {
        saveHost("127.0.0.1", 10002, "admin", "1234")
        fromOtherApp(10002)
        val login = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("admin", login.findViewById<EditText>(R.id.et_username).text.toString())
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val live = AppRun.next(10000) as OneLiveViewActivity
        val texts = ArrayList<String>()
        AppRun.texts(live.liveView(), texts)
        assertTrue("$texts", texts.any { it.contains("127.0.0.1:10002") })
    }

    @Test
    fun otherAppWithAnUnknownCameraAsksForTheLoginAndShowsItsFailure() {
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        val start = fromOtherApp(10009)
        val login = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("", login.findViewById<EditText>(R.id.et_username).text.toString())
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val status = start.findViewById<ImageView>(R.id.img_connection_status)
        waitFor { status.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(R.drawable.ic_connectionlost_light_150x150, shadowOf(status.drawable).createdFromResId)
        assertTrue(AppRun.next(500) == null)
    }
}
