package tw.com.quarotor.gveye.ezmode.liveview

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLog
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter
import tw.com.quarotor.module.liveview2.MultiView2Fragment
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Ez mode's live grid of a host, from a tap on the saved host in the Ez-mode list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiView2ActivityTest {
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    /** Saves a host of the simulated devices as the add screens do, starts the program and taps it. */
    private fun tapSavedHost(name: String, port: Int, password: String, cameras: Int, ip: String = "127.0.0.1", user: String = "admin",
                             uid: String = "", type: DEVICE_CONNECT_TYPE = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM): MultiView2Fragment {
        AppRun.prepare()
        runBlocking {
            MainApplication.getHostTableManage().insertOrUpdateHost(EzModeHostBeen(
                "host-$name", deviceName = name, ip = ip, type = if (cameras > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA,
                webPort = 18001, commandPort = port, account = user, password = password,
                connectType = type, qrCode = uid, onvifDeviceUri = "",
                mac = "", modelID = "0", viewLogPort = 0, cameraCount = cameras, cameraIndexList = List(cameras) { it }))
        }
        AppRun.start()
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000)
        val home = AppRun.next(10000)!!
        AppRun.idle(300)
        val list = home.findViewById<RecyclerView>(R.id.recycle_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vg_root).performClick()
        val activity = AppRun.next(5000) as MultiView2Activity
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as MultiView2Fragment
    }

    private fun grid(fragment: MultiView2Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    private fun cell(fragment: MultiView2Fragment, position: Int): OneLiveViewV2? =
        (grid(fragment).findViewHolderForAdapterPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?)?.oneLiveView

    private fun waitFor(ms: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            AppRun.idle(50)
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun visible() = GeoUtilityLib::class.java.getDeclaredField("mDeviceIdVisibleSet")
        .apply { isAccessible = true }.get(null) as Set<Long>

    /** Taps a view once, or twice within the double-tap time. */
    private fun tap(view: View, times: Int = 1) {
        val t = SystemClock.uptimeMillis()
        for (i in 0 until times) {
            for ((time, action) in listOf(t + 100 * i to MotionEvent.ACTION_DOWN, t + 100 * i + 10 to MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, time, action, view.width / 2f, view.height / 2f, 0))
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppRun.idle(100)
    }

    @Test
    fun aTappedHostShowsItsCamerasLiveAndTheButtonsPageTheGrid() {
        // a frame of camera 2 cached at an earlier visit
        val cache = File(MainApplication.context.getExternalFilesDir(null), "cacheFrame/demo-camera.example_1.jpg")
        cache.parentFile!!.mkdirs()
        cache.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val fragment = tapSavedHost("Demo", 10000, "guest", 3, "demo-camera.example", "guest")
        assertTrue("cached frame shown", waitFor(3000) { cell(fragment, 1)?.previewBitmap != null })
        val pixel = cell(fragment, 1)!!.previewBitmap!!.getPixel(4, 4)
        assertTrue("greyed", Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
        assertTrue("three cells live", waitFor(8000) { (0..2).all { cell(fragment, it)?.isDrawingLiveView == true } })
        val ids = GeoDeviceManagement.getDeviceList().map { it.deviceId }

        // one camera a page; the next page's camera resumes and the first one pauses
        fragment.requireView().findViewById<ImageView>(R.id.btn_1).performClick()
        AppRun.idle(300)
        assertEquals(1, fragment.getGridCount())
        grid(fragment).smoothScrollBy(grid(fragment).width, 0)
        assertTrue("page 2 live", waitFor(5000) { cell(fragment, 1)?.isDrawingLiveView == true && ids[0] !in visible() })
        assertTrue(ids[1] in visible())

        // a double tap goes back to the four-cell view
        tap(cell(fragment, 1)!!, 2)
        assertEquals(4, fragment.getGridCount())
        assertFalse(fragment.requireView().findViewById<ImageView>(R.id.btn_4).isEnabled)
    }

    @Test
    fun aRelayHostsCamerasCarryTheAccountsTokenForTheRelaysTraffic() {
        val app = MainApplication.context
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.config_auth_token_key), "account-token").commit()
        val fragment = tapSavedHost("Relay-Cam", 10000, "relay", 1, ip = "", uid = "GV12345678ABCDEF",
            type = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT)
        assertTrue("relay camera live", waitFor(8000) { cell(fragment, 0)?.isDrawingLiveView == true })
        val geoLib = GeoUtilityLib::class.java.getDeclaredField("geoLib").apply { isAccessible = true }.get(null)
        val favorDevices = geoLib.javaClass.getDeclaredField("favorDevices").apply { isAccessible = true }.get(geoLib) as Map<*, *>
        val attributes = favorDevices[GeoDeviceManagement.getDeviceList().single().deviceId] as org.json.JSONObject
        assertEquals(listOf("account-token", "Relay-Cam"), listOf(attributes.optString("relay_pay_token"), attributes.optString("relay_camera_name")))
    }

    private fun geoLibLog(text: String) = ShadowLog.getLogsForTag("GeoLib").any { text in it.msg }

    private fun sentToDevice(text: String) = ShadowLog.getLogsForTag("GeoUtilityLib").any { it.msg.startsWith("sendDeviceCommmand") && text in it.msg }

    @Test
    fun theSelectedCameraTakesPtzStreamIoAudioTalkSnapshotAndInfo() {
        val heard = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> heard.addAndGet(data.size) }
        // the microphone: a tone, 20 ms a read
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    Thread.sleep(20)
                    for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = (if (i % 16 < 8) 40 else -40).toByte()
                    return sizeInBytes
                }
            }
        }
        val fragment = tapSavedHost("Cam-Door", 10002, "1234", 1)
        val calls = mutableListOf<String>()
        fragment.setMultiView2CallBackFunction(object : MultiCameraRecyclerViewAdapter.MultiView2CallBackFunction {
            override fun changeStreamCommandCallback(requestId: Int, isStream1: Boolean, commandResult: Boolean) { calls += "stream1 $isStream1 $commandResult" }
            override fun twoWayAudioCommandCallback(requestId: Int, isON: Boolean, commandResult: Boolean) { calls += "talk $isON $commandResult" }
            override fun getIoTriggerCallback() { calls += "io" }
        })
        assertTrue("live", waitFor(8000) { fragment.isPlayingVideoAtCurrentOneLiveView() })

        assertTrue(fragment.isSupportPTZAtCurrentCamera())
        assertEquals(listOf("Door", "Street"), fragment.getPresetGoIndexAtCurrentCamera().toList())
        fragment.sendPtzCommandMoveAtCurrentOneLiveView(GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_LEFT, 3)
        fragment.sendPtzCommandPresetGoAtCurrentOneLiveView(2)
        assertTrue(fragment.isSupportDualStreamAtCurrentCamera())
        fragment.switchStreamAtCurrentOneLiveView()
        assertTrue(fragment.isSupportIOAtCurrentCamera())
        fragment.sendTriggerOutputCommandAtCurrentOneLiveView(1, 1, true)
        assertTrue("ptz", waitFor(3000) { sentToDevice("\"left\"") && sentToDevice("preset_go") })
        assertTrue("stream 2, io: $calls", waitFor(3000) { "stream1 false true" in calls && "io" in calls })

        // listen, then talk: the microphone's G.711 reaches the device
        fragment.sendTriggerAudioCommandAtCurrentOneLiveView(true)
        assertTrue("heard", waitFor(3000) { heard.get() > 0 })
        assertTrue(fragment.isSupportTwoWayAudioAtCurrentCamera())
        fragment.sendTriggerTwoWayAudioAtCurrentOneLiveView(true)
        assertTrue(waitFor(3000) { "talk true true" in calls })
        fragment.startSendAudioDataAtCurrentOneLiveView()
        assertTrue("talked", waitFor(3000) { geoLibLog("bytes of audio, type ") })
        fragment.stopSendAudioDataAtCurrentOneLiveView()

        // snapshot to the shared pictures, and the info overlay
        val picture = java.io.ByteArrayOutputStream()
        shadowOf(MainApplication.context.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), picture)
        var saved: Boolean? = null
        fragment.takeSnapshotAtCurrentOneLiveView(Handler(Looper.getMainLooper()) { saved = it.data.getBoolean("snapShotResult"); true })
        assertTrue("snapshot", waitFor(3000) { saved != null })
        assertEquals(true, saved)
        val insert = shadowOf(MainApplication.context.contentResolver).insertStatements.last()
        assertEquals("Pictures/GVCloudEyeSnapshot", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(0xFF.toByte(), picture.toByteArray()[0])
        val info = cell(fragment, 0)!!.findViewById<View>(R.id.textView2)
        fragment.switchShowInfoAtCurrentOneLiveView()
        assertEquals(View.VISIBLE, info.visibility)
        fragment.switchShowInfoAtCurrentOneLiveView()
        assertEquals(View.GONE, info.visibility)
    }

    @Test
    fun aFisheyeCameraChangesViewModeAndMountWhenDewarped() {
        val fragment = tapSavedHost("Demo", 10000, "guest", 3, "demo-camera.example", "guest")
        assertTrue("live", waitFor(8000) { cell(fragment, 1)?.isDrawingLiveView == true })
        tap(cell(fragment, 1)!!)
        assertTrue(fragment.isSupportFishEyeAtCurrentCamera())
        fragment.setLiveViewDrawingTypeAtCurrentOneLiveView(OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.FISHEYE)
        assertTrue(fragment.isEnableFisheyeDewrapAtCurrentCamera())
        assertTrue(fragment.setFisheyeSetViewModeAtCurrentOneLiveView(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE.K_GEO_FISHEYE_VIEW_MODE_PARANOMA_360))
        assertTrue(fragment.setFisheyesetMountTypeAtCurrentOneLiveView(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE.K_GEO_FISHEYE_MOUNT_TYPE_WALL))
    }
}
