/*
 * Tests Ez mode's live grid against the simulated devices. tapSavedHost() saves a host straight
 * into the host table, starts the program, confirms its opening dialog, taps the host on the home
 * list and returns the MultiView2Fragment of the activity that opens. The tests reach the grid's
 * cells through grid() and cell(). waitFor() lets the app run until a condition holds or time runs
 * out. Private fields of GeoUtilityLib and the GeoLib and GeoUtilityLib log tags show which
 * devices are visible, which attributes a relay device carries and which commands were sent.
 */
package tw.com.quarotor.gveye.ezmode.liveview

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.EzRun
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickView
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter
import tw.com.quarotor.module.liveview2.MultiView2Fragment
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement
import java.io.File
import java.time.Duration

/** Ez mode's live grid of a host, from a tap on the saved host in the Ez-mode list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiView2ActivityTest {
    /**
     * Devices registered by one test are cleared so the next test starts with none.
     */
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    /** Saves a host of the simulated devices as the add screens do, starts the program and taps it. */
    private fun tapSavedHost(name: String, port: Int, password: String, cameras: Int, ip: String = "127.0.0.1", user: String = "admin",
                             uid: String = "", type: DEVICE_CONNECT_TYPE = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM): MultiView2Fragment {
        AppRun.prepare()
        // The host is inserted before the program starts, so the home list already holds it.
        runBlocking {
            // A host with several cameras is saved as HOST and a single camera as CAMERA. Its
            // index list runs from 0 to cameras - 1, for example [0, 1, 2] for three cameras.
            MainApplication.getHostTableManage().insertOrUpdateHost(EzModeHostBeen(
                "host-$name", deviceName = name, ip = ip, type = if (cameras > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA,
                webPort = 18001, commandPort = port, account = user, password = password,
                connectType = type, qrCode = uid, onvifDeviceUri = "",
                mac = "", modelID = "0", viewLogPort = 0, cameraCount = cameras, cameraIndexList = List(cameras) { it }))
        }
        AppRun.start()
        // The positive button of the program's first dialog is pressed before the home is reached.
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000)
        val home = AppRun.next(10000)!!
        AppRun.idle(300)
        val list = home.findViewById<RecyclerView>(R.id.recycle_view)
        // The row's vg_root is tapped, as a user taps the saved host.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vg_root).performClick()
        val activity = AppRun.next(5000) as MultiView2Activity
        // The grid lives in the fragment held in vg_main_fragment_container.
        return activity.supportFragmentManager.findFragmentById(R.id.vg_main_fragment_container) as MultiView2Fragment
    }

    private fun grid(fragment: MultiView2Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    /**
     * Null while the position has no bound view holder, for example when it is off screen.
     */
    private fun cell(fragment: MultiView2Fragment, position: Int): OneLiveViewV2? =
        (grid(fragment).findViewHolderForAdapterPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?)?.oneLiveView

    /**
     * Returns false instead of throwing on timeout, so each caller asserts with its own message.
     * The app runs between checks.
     */
    private fun waitFor(ms: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            AppRun.idle(50)
        }
        return true
    }

    /**
     * GeoUtilityLib's private static set of the device IDs it counts as visible; get(null) reads
     * it without an instance.
     */
    @Suppress("UNCHECKED_CAST")
    private fun visible() = GeoUtilityLib::class.java.getDeclaredField("mDeviceIdVisibleSet")
        .apply { isAccessible = true }.get(null) as Set<Long>

    /** Taps a view once, or twice within the double-tap time. */
    private fun tap(view: View, times: Int = 1) {
        // Tap i has its down at t + 100·i and its up 10 ms later. For two taps, the downs are at t
        // and t+100 and the ups at t+10 and t+110.
        val t = SystemClock.uptimeMillis()
        for (i in 0 until times) {
            for ((time, action) in listOf(t + 100 * i to MotionEvent.ACTION_DOWN, t + 100 * i + 10 to MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, time, action, view.width / 2f, view.height / 2f, 0))
            }
        }
        // Advances the main looper by 400 ms so that delayed tap handling has run before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppRun.idle(100)
    }

    @Test
    fun aTappedHostShowsItsCamerasLiveAndTheButtonsPageTheGrid() {
        // a frame of camera 2 cached at an earlier visit
        val cache = File(MainApplication.context.getExternalFilesDir(null), "cacheFrame/demo-camera.example_1.jpg")
        // The file name joins the host's IP with camera index 1, the grid's second cell.
        cache.parentFile!!.mkdirs()
        // An 8 by 8 all-red JPEG, so a grey copy of it is easy to tell apart.
        cache.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        // Three cameras at demo-camera.example on port 10000, with the account guest/guest.
        val fragment = tapSavedHost("Demo", 10000, "guest", 3, "demo-camera.example", "guest")
        assertTrue("cached frame shown", waitFor(3000) { cell(fragment, 1)?.previewBitmap != null })
        val pixel = cell(fragment, 1)!!.previewBitmap!!.getPixel(4, 4)
        // Equal red, green and blue at the centre pixel mean that the red frame was shown in grey.
        assertTrue("greyed", Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
        assertTrue("three cells live", waitFor(8000) { (0..2).all { cell(fragment, it)?.isDrawingLiveView == true } })
        // Device IDs in the device list's order; ids[0] and ids[1] are used below as the first and
        // second cameras.
        val ids = GeoDeviceManagement.getDeviceList().map { it.deviceId }

        // one camera a page; the next page's camera resumes and the first one pauses
        fragment.requireView().findViewById<ImageView>(R.id.btn_1).performClick()
        AppRun.idle(300)
        // After the one-camera button, the grid holds one cell a page.
        assertEquals(1, fragment.getGridCount())
        // Scrolls by one grid width, which at one camera a page is exactly one page.
        grid(fragment).smoothScrollBy(grid(fragment).width, 0)
        // The second camera must draw live while the first drops out of the visible set.
        assertTrue("page 2 live", waitFor(5000) { cell(fragment, 1)?.isDrawingLiveView == true && ids[0] !in visible() })
        assertTrue(ids[1] in visible())

        // a double tap goes back to the four-cell view
        tap(cell(fragment, 1)!!, 2)
        // Back to four cells; the four-cell button is disabled because that is now the current
        // layout.
        assertEquals(4, fragment.getGridCount())
        assertFalse(fragment.requireView().findViewById<ImageView>(R.id.btn_4).isEnabled)
    }

    @Test
    fun aRelayHostsCamerasCarryTheAccountsTokenForTheRelaysTraffic() {
        val app = MainApplication.context
        // The account token is committed synchronously before the program starts, so the relay
        // device is set up with it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.config_auth_token_key), "account-token").commit()
        // A relay host has no IP, only the UID, and uses the cloud-center connect type.
        val fragment = tapSavedHost("Relay-Cam", 10000, "relay", 1, ip = "", uid = "GV12345678ABCDEF",
            type = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT)
        assertTrue("relay camera live", waitFor(8000) { cell(fragment, 0)?.isDrawingLiveView == true })
        // geoLib is a static field of GeoUtilityLib. Its favorDevices map is keyed by device ID
        // and holds each device's attributes as a JSONObject.
        val geoLib = GeoUtilityLib::class.java.getDeclaredField("geoLib").apply { isAccessible = true }.get(null)
        val favorDevices = geoLib.javaClass.getDeclaredField("favorDevices").apply { isAccessible = true }.get(geoLib) as Map<*, *>
        val attributes = favorDevices[GeoDeviceManagement.getDeviceList().single { it.uid == "GV12345678ABCDEF" }.deviceId] as org.json.JSONObject
        // Both the token from the preferences and the saved host's name must appear among the
        // relay device's attributes.
        assertEquals(listOf("account-token", "Relay-Cam"), listOf(attributes.optString("relay_pay_token"), attributes.optString("relay_camera_name")))
    }

    /**
     * True once any GeoLib log message contains the text.
     */
    private fun geoLibLog(text: String) = ShadowLog.getLogsForTag("GeoLib").any { text in it.msg }

    /**
     * True once a GeoUtilityLib log entry that starts with sendDeviceCommmand contains the text,
     * meaning a command holding it went to the device.
     */
    private fun sentToDevice(text: String) = ShadowLog.getLogsForTag("GeoUtilityLib").any { it.msg.startsWith("sendDeviceCommmand") && text in it.msg }

    @Test
    fun theDockMovesThePtzCameraSwitchesStreamAndOutputTalksAndSnapshots() {
        // the microphone: a tone, 20 ms a read
        ShadowAudioRecord.setSourceProvider {
            // Each read waits 20 ms and fills the buffer with a square wave of period 16 bytes:
            // bytes 0–7 are 40, bytes 8–15 are -40, and so on.
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    Thread.sleep(20)
                    for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = (if (i % 16 < 8) 40 else -40).toByte()
                    return sizeInBytes
                }
            }
        }
        // Talking needs the microphone permission, granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = tapSavedHost("Cam-Door", 10002, "1234", 1).requireActivity()
        // Each press is followed by a short idle, so its effect is handled before the next step.
        fun press(id: Int) = activity.findViewById<View>(id).performClick().also { AppRun.idle(100) }
        val ptz = activity.findViewById<View>(R.id.btn_ptz_on_off)
        // The camera's dock is ready once its PTZ button is visible.
        assertTrue("the camera's dock", waitFor(8000) { ptz.visibility == View.VISIBLE })

        // the joystick pushed left and let go, then the second preset
        press(R.id.btn_ptz_on_off)
        val joystick = activity.findViewById<JoystickView>(R.id.joystickView)
        // Laid out at 200 by 200, so (100, 100) is its centre. The touch goes down there, moves to
        // x = 0 on the left edge, and lifts.
        joystick.layout(0, 0, 200, 200)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)) {
            joystick.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        }
        press(R.id.btn_preset_go)
        val presets = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Street", presets.listView.adapter.getItem(1))
        // Clicks position 1, the second preset, Street.
        presets.listView.performItemClick(null, 1, 1)
        // The push left must have sent "left", the release stop_slope, and the chosen preset
        // preset_go.
        assertTrue("ptz", waitFor(3000) { sentToDevice("\"left\"") && sentToDevice("stop_slope") && sentToDevice("preset_go") })

        press(R.id.togglebtn_change_to_stream)
        // The toggle must ask the device for its second stream.
        assertTrue("stream 2", waitFor(3000) { sentToDevice("stream2") })

        // the output's row, switched on
        press(R.id.btn_iotrigger_on_off)
        val rows = activity.findViewById<ViewGroup>(R.id.vg_io_container)
        // The camera has one output, listed as Relay.
        assertTrue("outputs", waitFor(3000) { rows.childCount == 1 })
        assertEquals("Relay", rows.getChildAt(0).findViewById<TextView>(R.id.tv_simple_list_item_icon).text.toString())
        rows.getChildAt(0).findViewById<View>(R.id.btn_on).performClick()
        // Switching the output on must send an io_output command with io_status 1.
        assertTrue("output on", waitFor(3000) { sentToDevice("\"io_output\"") && sentToDevice("\"io_status\":\"1\"") })

        // talking while the microphone button is held
        press(R.id.btn_audio_callback)
        val mic = activity.findViewById<View>(R.id.audio_recoder_icon_btn)
        // The talk button shows the hold-to-talk microphone.
        assertTrue("talk on", waitFor(3000) { mic.visibility == View.VISIBLE })
        // While the button is held, the recorded tone is sent, and GeoLib logs the bytes of audio.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue("talked", waitFor(3000) { geoLibLog("bytes of audio, type ") })
        // Releasing the button stops talking.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

        press(R.id.btn_snapshot)
        // A snapshot is confirmed by the success toast.
        EzRun.toast(R.string.dialog_snapshot_success)
    }
}
