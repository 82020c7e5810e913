package tw.com.quarotor.gveye.ezmode.liveview

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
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
import org.robolectric.annotation.GraphicsMode
import tw.com.quarotor.android.GeoUtilityLib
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

/** Ez mode's live grid of a host, from a tap on the saved host in the Ez-mode list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiView2ActivityTest {
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    /** Saves a host of the simulated devices as the add screens do, starts the program and taps it. */
    private fun tapSavedHost(name: String, port: Int, password: String, cameras: Int): MultiView2Fragment {
        AppRun.prepare()
        runBlocking {
            MainApplication.getHostTableManage().insertOrUpdateHost(EzModeHostBeen(
                "host-$name", deviceName = name, ip = "127.0.0.1", type = if (cameras > 1) DbUtil.HostType.HOST else DbUtil.HostType.CAMERA,
                webPort = 18001, commandPort = port, account = "admin", password = password,
                connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, qrCode = "", onvifDeviceUri = "",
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

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        for ((time, action) in listOf(t to MotionEvent.ACTION_DOWN, t + 10 to MotionEvent.ACTION_UP,
                t + 100 to MotionEvent.ACTION_DOWN, t + 110 to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, time, action, x, y, 0))
        }
        AppRun.idle(100)
    }

    @Test
    fun aTappedHostShowsItsCamerasLiveAndTheButtonsPageTheGrid() {
        // a frame of camera 2 cached at an earlier visit
        val cache = File(MainApplication.context.getExternalFilesDir(null), "cacheFrame/127.0.0.1_1.jpg")
        cache.parentFile!!.mkdirs()
        cache.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val fragment = tapSavedHost("NVR-Lobby", 10001, "admin", 4)
        assertTrue("cached frame shown", waitFor(3000) { cell(fragment, 1)?.previewBitmap != null })
        val pixel = cell(fragment, 1)!!.previewBitmap!!.getPixel(4, 4)
        assertTrue("greyed", Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
        assertTrue("four cells live", waitFor(8000) { (0..3).all { cell(fragment, it)?.isDrawingLiveView == true } })
        val ids = GeoDeviceManagement.getDeviceList().map { it.deviceId }

        // one camera a page; the next page's camera resumes and the first one pauses
        fragment.requireView().findViewById<ImageView>(R.id.btn_1).performClick()
        AppRun.idle(300)
        assertEquals(1, fragment.getGridCount())
        grid(fragment).smoothScrollBy(grid(fragment).width, 0)
        assertTrue("page 2 live", waitFor(5000) { cell(fragment, 1)?.isDrawingLiveView == true && ids[0] !in visible() })
        assertTrue(ids[1] in visible())

        // a double tap goes back to the four-cell view
        doubleTap(cell(fragment, 1)!!)
        assertEquals(4, fragment.getGridCount())
        assertFalse(fragment.requireView().findViewById<ImageView>(R.id.btn_4).isEnabled)
    }
}
