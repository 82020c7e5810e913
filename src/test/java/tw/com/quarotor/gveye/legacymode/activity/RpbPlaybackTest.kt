/*
 * Drives the recorded-playback screens through Robolectric the way a user reaches them. Each test
 * stores one camera of a simulated recorder in the legacy database, starts the program, connects
 * the camera and opens its live view, then taps the playback button to reach the event list and
 * the player. The helpers share the AppRun session and the global GeoHostManagement and
 * GeoDeviceManagement lists, so liveView must run before eventList. Connections, lists and frames
 * arrive later, so the tests poll for them with await instead of reading them at once.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.DeviceConnectResultBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.android.bean.PlaybackListInfoBean.RpbEventListData
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement
import tw.com.quarotor.module.liveview.myview.OneRpbView
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * Recorded events of the GeoLib stand-in's recorder "NVR-Lobby" (stubs/devices.json), reached as a
 * user does: the program started in legacy mode, the grid cell's single live view, its playback
 * button. Camera 0 records daily at 08:00 (60 s) and 12:30 (120 s); camera 3 records nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RpbPlaybackTest {
    /**
     * Runs after each test so the device list held by GeoHostManagement does not carry into the
     * next test, which builds its own.
     */
    @After
    fun clear() = GeoHostManagement.clearDeviceList()

    /**
     * Calls value until it returns non-null and returns that value, calling AppRun.idle(50)
     * between tries; past the deadline (8 s by default) it fails the test with "waited for
     * <what>". The value is checked before the deadline, so a result that is ready at once returns
     * without idling.
     */
    private fun <T> await(what: String, ms: Long = 8000, value: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("waited for $what")
            AppRun.idle(50)
        }
    }

    /**
     * Stores one camera of a simulated device, starts the program in legacy mode and opens the
     * camera's live view with the intent of its grid cell.
     */
    private fun liveView(cameraIndex: Int, commandPort: Int = 10001, webPort: Int = 18001, password: String = "admin",
                         type: Constants.DEVICE_CONNECT_TYPE = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM): OneLiveViewActivity {
        // prepare gives the application; legacyUser sets the program up as a returning legacy-mode
        // user, so the launch below must end on MainActivity.
        val app = AppRun.prepare()
        AppRun.legacyUser()
        // The database lives in the app's external files directory as gv_eye.db, the same file the
        // settings backup test compares its copy against.
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        // The single camera of the first stored host serves as a template: its keyId is cleared
        // before it is saved under the new host, and cameraIndex and hostname pick and name the
        // recorder channel under test.
        val stored = DbUtil.getHostListData(true).first().deviceInfoBeanList.single().apply {
            keyId = null; this.cameraIndex = "$cameraIndex"; hostname = "Camera $cameraIndex"
        }
        // One host in the visible group with only that camera, so the device list below holds
        // exactly it. Ports, password and connect type come from the parameters so that the
        // Uniview test can point at another device.
        DbUtil.saveHostListsData(listOf(HostBean().apply {
            strHostName = "Recorder"; ip = "127.0.0.1"; this.commandPort = commandPort; this.webPort = webPort
            username = "admin"; this.password = password; hostType = DbUtil.HostType.HOST; demoSite = false
            connectType = type; groupId = DbUtil.getGroupIdInVisableGroupTable(); deviceInfoBeanList = listOf(stored)
        }))
        // Launches with the package's launch intent, the same entry a user taps; AppRun.next waits
        // up to 15 s for the next started activity.
        AppRun.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(AppRun.next(15000) is MainActivity)
        // the grid connects its cell's camera and keeps what the camera can do (e.g. playback)
        val camera = GeoDeviceManagement.getDeviceList().single()
        val lib = MyGeoUtilityLib.getInstance()
        // Main-thread handler added to the library: on a message with what 4 that names this
        // camera's deviceId and carries a result bean, it stores the result on the device entry,
        // which the wait below polls for.
        lib.addToHandlerList(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val result = msg.data.getSerializable("deviceConnectResultBean") as DeviceConnectResultBean?
                if (msg.what == 4 && msg.data.getLong("deviceId") == camera.deviceId && result != null) {
                    GeoDeviceManagement.UpdateDeviceConnectResultBeanByDeviceId(camera.deviceId, result)
                }
            }
        })
        // Called only after the handler is registered, so the result message cannot arrive before
        // anyone listens for it.
        lib.connectDevice(camera.deviceId, 0, 2)
        // Polls up to 15 s until the device entry holds a connect result; that entry is the one
        // handed to the live view, so the live view starts with what the camera can do.
        val connected = await("the connection", 15000) { GeoDeviceManagement.findDeviceByDeviceId(camera.deviceId).takeIf { it.deviceConnectResultBean != null } }
        // Opens the live view straight away with the extra its grid cell uses, and returns the
        // created activity.
        return AppRun.open(Intent(app, OneLiveViewActivity::class.java)
            .putExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO, connected)) as OneLiveViewActivity
    }

    /** The live view's playback button, then the event list once loaded. */
    private fun eventList(live: OneLiveViewActivity, loaded: Boolean = true): SingleRpbViewActivity {
        // The click starts SingleRpbViewActivity, which AppRun.next must yield within 2 s.
        live.findViewById<View>(R.id.btn_rpb_on_off).performClick()
        val events = AppRun.next(2000) as SingleRpbViewActivity
        val list = events.findViewById<ListView>(R.id.lv_event_list)
        // With loaded, waits until the adapter has at least one row. The empty-day test passes
        // false because its list never fills and the wait would fail after 8 s.
        if (loaded) await("the event list") { list.adapter.count.takeIf { it > 0 } }
        return events
    }

    private fun SingleRpbViewActivity.tapEvent(position: Int) {
        val list = findViewById<ListView>(R.id.lv_event_list)
        // performItemClick needs a row view, so the adapter builds one for the position; the id
        // passed is just the position. A tap chooses the event, and the toolbar title counts the
        // chosen events against a limit.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun SingleRpbViewActivity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    /**
     * Fires toolbar menu item 2 as if tapped; the tests use it to hand the chosen events to the
     * player.
     */
    private fun SingleRpbViewActivity.play() =
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(2, 0)

    @Test
    fun theDaysEventsAreListedAndTheChosenOnesGoToThePlayerInTimeOrder() {
        val events = eventList(liveView(0))
        assertEquals(2, events.findViewById<ListView>(R.id.lv_event_list).adapter.count)

        // Row 1 is chosen before row 0, so the check below shows the player list follows time
        // order, not tap order; two are chosen of a limit of 5.
        events.tapEvent(1)
        events.tapEvent(0)
        assertTrue(events.title().endsWith(" (2/5)"))
        events.play()

        // nextStartedActivity takes the intent that play() started without running the player.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RpbPlayerActivity::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val chosen = intent.getSerializableExtra("event_play_list") as List<RpbEventListData>
        // endTime minus startTime is the length in seconds: 60 for the 08:00 event first, then 120
        // for 12:30.
        assertEquals(listOf(60, 120), chosen.map { it.endTime - it.startTime })
    }

    @Test
    fun aUniviewCameraListsItsRecordingsFromTheDeviceServerAsReplayUrls() {
        // its LAPI is served on the web port of the data file the run uses
        val devices = JSONObject(File(System.getProperty("geolib.devices", "stubs/devices.json")).readText()).getJSONArray("devices")
        // single() fails if the file has no UNV-Cam entry or more than one.
        val webPort = (0 until devices.length()).map { devices.getJSONObject(it) }.single { it.getString("name") == "UNV-Cam" }.getInt("web_port")
        // Command port 10005, password unv123 and the Uniview connect type address this device
        // instead of the default recorder.
        val events = eventList(liveView(0, 10005, webPort, "unv123", Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW))
        events.tapEvent(0)
        events.play()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(intent.getBooleanExtra("event_is_rtspbase", false))
        @Suppress("UNCHECKED_CAST")
        val event = (intent.getSerializableExtra("event_play_list") as List<RpbEventListData>).single()
        assertEquals(60, event.endTime - event.startTime)
        assertTrue(event.rtspPath.startsWith("rtsp://"))
    }

    @Test
    fun anEmptyDayShowsTheMessageAndNoRecordingText() {
        // Camera 3 records nothing, so the list is not awaited; the error dialog is awaited
        // instead.
        val events = eventList(liveView(3), loaded = false)
        val dialog = await("the dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The empty state is checked three ways: the dialog text, the visible no-recording label
        // and an empty adapter.
        assertEquals(events.getString(R.string.dialog_rpb_getlist_error), shadowOf(dialog).message.toString())
        assertEquals(View.VISIBLE, events.findViewById<TextView>(R.id.tv_no_recording_files_found).visibility)
        assertEquals(0, events.findViewById<ListView>(R.id.lv_event_list).adapter.count)
    }

    @Test
    fun aRelayDeviceTakesOneEventAndWithoutRemainingTrafficCannotPlay() {
        // a camera that goes through the relay, with no account bound (the program's default traffic status)
        val bean = MyDeviceInfoBean().apply {
            ip = "127.0.0.1"; commandPort = "10001"; webPort = "18001"; username = "admin"; password = "admin"
            cameraIndex = "0"; modelID = "1607"; viewLogPort = "0"; hostname = "NVR-Lobby"
            connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
            relayStatusType = Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT
        }
        AppRun.prepare()
        GeoDeviceManagement.setDeviceList(listOf(bean))
        val events = AppRun.open(Intent(RuntimeEnvironment.getApplication(), SingleRpbViewActivity::class.java)
            .putExtra("deviceInfoBean", GeoDeviceManagement.getDeviceList().single())) as SingleRpbViewActivity
        val list = events.findViewById<ListView>(R.id.lv_event_list)
        await("the event list") { list.adapter.count.takeIf { it > 0 } }

        // Two taps, yet the title reads one of a limit of one, so a relay device takes a single
        // event.
        events.tapEvent(0)
        events.tapEvent(1)
        assertTrue(events.title().endsWith(" (1/1)"))
        events.play()

        // Read without waiting: play() shows the relay-data alert straight away, and no player is
        // started.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(events.getString(R.string.no_enough_relay_remaining_data), shadowOf(dialog).message.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theLastEventPlayedToItsEndPlaysAgainWhenTheUserComesBack() {
        // Camera 1 has a single recording at 09:15, so row 0 is that event.
        val events = eventList(liveView(1))
        events.tapEvent(0)
        events.play()
        // The player is built by Robolectric from the started intent so its lifecycle can be
        // driven by hand below.
        val player = Robolectric.buildActivity(RpbPlayerActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val view = player.get().findViewById<OneRpbView>(R.id.oneRpbView)
        val time = view.findViewById<TextView>(tw.com.quarotor.module.liveview.R.id.tv_player_time)
        // A time text containing 09:15 shows that the first frame has arrived.
        await("the first frame") { true.takeIf { time.text.contains(" 09:15:") } }
        val seekBar = view.findViewById<SeekBar>(tw.com.quarotor.module.liveview.R.id.seekbar_player_progress)
        // Setting progress alone does not call onStopTrackingTouch, so the callback is called by
        // hand to seek to 99 of 100, near the end.
        seekBar.progress = 99
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // The end-of-recording toast confirms that the event played out.
        await("the end") { ShadowToast.getTextOfLatestToast()?.takeIf { it == player.get().getString(R.string.dialog_it_is_end) } }
        // Blanking the time text means the next wait can only pass on a newly shown frame, not on
        // the old text.
        time.text = ""
        // pause, stop, start, resume is the lifecycle of the user leaving the player and coming
        // back.
        player.pause().stop().start().resume()
        await("the event again") { true.takeIf { time.text.contains(" 09:15:") } }
    }

    @Test
    fun thePlayerShowsFramesAndPausesSeeksStepsChangesSpeedSnapsAndExportsAClipToShare() {
        // camera 1 is a fisheye camera; one recording at 09:15 for 60 s
        val events = eventList(liveView(1))
        events.tapEvent(0)
        events.play()
        // Here the player is the activity actually started, taken through AppRun.next rather than
        // built by hand.
        val player = AppRun.next(2000) as RpbPlayerActivity
        val view = player.findViewById<OneRpbView>(R.id.oneRpbView)
        val loading = view.findViewById<View>(tw.com.quarotor.module.liveview.R.id.progressBar_connection_loading)
        val seekBar = view.findViewById<SeekBar>(tw.com.quarotor.module.liveview.R.id.seekbar_player_progress)
        val time = view.findViewById<TextView>(tw.com.quarotor.module.liveview.R.id.tv_player_time)
        // the first frame of the 09:15 event ends the loading
        await("the first frame") { true.takeIf { loading.visibility == View.GONE } }
        // The text must contain 09:15:0, so playback is within the first ten seconds of the event.
        assertTrue(time.text.contains(" 09:15:0"))
        assertEquals(OneRpbView.PLAYER_STATUS.PLAYING, view.playerStatus)

        // pause (after the player's own resume, 300 ms past the first frame): the time stands still
        AppRun.idle(500)
        view.findViewById<View>(tw.com.quarotor.module.liveview.R.id.btn_play_pause).performClick()
        assertEquals(OneRpbView.PLAYER_STATUS.PAUSE, view.playerStatus)
        AppRun.idle(1000) // a frame the stand-in sent before the pause reached it may still come in
        // While paused, two readings 600 ms apart must be the same.
        val paused = time.text.toString()
        AppRun.idle(600)
        assertEquals(paused, time.text.toString())
        // frame step: a quarter second on
        view.findViewById<View>(tw.com.quarotor.module.liveview.R.id.btn_next_frame).performClick()
        // The step counts once the time text differs from the paused reading, and the player must
        // still be paused afterwards.
        await("the next frame") { true.takeIf { time.text.toString() != paused } }
        assertEquals(OneRpbView.PLAYER_STATUS.PAUSE, view.playerStatus)

        // seek to the middle (30 s of 60 s) and resume
        seekBar.progress = 50
        // The stop-tracking callback is again called by hand; 50 of 100 on a 60 s event is the 30
        // s mark.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        view.findViewById<View>(tw.com.quarotor.module.liveview.R.id.btn_play_pause).performClick()
        // 09:15:3 appears only once play has resumed from the 30 s mark.
        await("the middle") { true.takeIf { time.text.contains("09:15:3") } }
        // speed 2x: two frames a tick
        view.findViewById<TextView>(tw.com.quarotor.module.liveview.R.id.tv_player_speed).performClick()
        assertEquals("2x", view.findViewById<TextView>(tw.com.quarotor.module.liveview.R.id.tv_player_speed).text)

        // snapshot
        player.findViewById<ImageButton>(R.id.btn_snapshot).performClick()
        // The success toast is awaited rather than read at once.
        await("the snapshot") { ShadowToast.getTextOfLatestToast()?.takeIf { it == player.getString(R.string.dialog_snapshot_success) } }

        // fisheye: its view mode and mount type choices come with the dewarped picture
        val viewMode = player.findViewById<View>(R.id.btn_fisheye_viewMode)
        // Turning dewarping on shows both fisheye choices; turning it off again hides the view
        // mode button.
        player.findViewById<View>(R.id.btn_fisheye_dewrap_on_off).performClick()
        assertEquals(View.VISIBLE, viewMode.visibility)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.btn_fisheye_mountType).visibility)
        player.findViewById<View>(R.id.btn_fisheye_dewrap_on_off).performClick()
        assertEquals(View.GONE, viewMode.visibility)

        // export once downloaded, then share through the FileProvider
        val export = player.findViewById<ImageButton>(R.id.btn_export_share)
        // The export button stays disabled until the clip download has finished.
        await("the download") { true.takeIf { export.isEnabled } }
        export.performClick()
        // The share goes through a chooser whose EXTRA_INTENT is an ACTION_SEND_MULTIPLE with
        // exactly one stream.
        val chooser = await("the share chooser") { shadowOf(player).nextStartedActivity }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uri = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The content URI's authority is the app's FileProvider, and its last segment names a
        // non-empty file in the rpb_export directory.
        assertEquals("tw.com.quarotor.gveye.fileprovider", uri.authority)
        val file = File(player.getExternalFilesDir("rpb_export"), uri.lastPathSegment!!)
        assertTrue(file.length() > 0)
    }
}
