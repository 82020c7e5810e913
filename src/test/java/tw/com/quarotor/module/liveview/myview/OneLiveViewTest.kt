/*
 * Puts a single live view on screen for a loopback camera and checks two things. First, frames
 * reach the view, one first frame is reported and the connection status is hidden. Second, the
 * talk button swaps between custom icons as it is pressed, then released or cancelled. The device
 * bean is registered with the device manager before the view is built. After each test the camera
 * is disconnected and the list is cleared.
 */
package tw.com.quarotor.module.liveview.myview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/** The single live view of the GeoLib stand-in's camera "Cam-Door" (stubs/devices.json). */
@RunWith(RobolectricTestRunner::class)
class OneLiveViewTest {
    private val bean = MyDeviceInfoBean().apply {
        ip = "127.0.0.1"; commandPort = "10002"; webPort = "18002"; username = "admin"; password = "1234"
        // The address, ports and credentials are the same ones the data-manager tests use for this
        // camera.
        hostname = "Cam-Door"; cameraIndex = "0"; modelID = "221"; viewLogPort = "0"
        connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
    }

    @After
    fun disconnect() {
        MyGeoUtilityLib.getInstance().disconnectDevice(bean.deviceId)
        GeoDeviceManagement.clearDeviceList()
    }

    /** The camera's live view, shown as a screen's content. */
    private fun liveViewOnScreen(): OneLiveView {
        GeoDeviceManagement.setDeviceList(listOf(bean))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setContentView attaches the view to a window, so its child views can be found and
        // touched.
        return OneLiveView(activity).also { activity.setContentView(it) }
    }

    @Test
    fun framesReachTheViewAndEndTheLoading() {
        val liveView = liveViewOnScreen()
        val firstFrames = CopyOnWriteArrayList<Bitmap>()
        val type = OneLiveView.OneViewCallBackFunction::class.java
        // The proxy answers null to every callback and keeps only the bitmap passed to
        // getFirstFrame.
        liveView.setOneViewCallBackFunction(type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "getFirstFrame") firstFrames.add(args[0] as Bitmap)
            null
        }))
        // The ordinary drawing type places a TextureView as the first child of the live view
        // layout.
        liveView.setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY)
        assertTrue(liveView.findViewById<ViewGroup>(R.id.liveviewLayout).getChildAt(0) is TextureView)

        liveView.onResume(bean, true, false)
        // Waits up to about five seconds for a first frame while the status is hidden.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A connection report handled after the first frame shows the status again; the
            // next frame hides it.
            if (firstFrames.isNotEmpty() && liveView.vg_connectionStatusContainer!!.visibility == View.GONE) break
            Thread.sleep(50)
        }
        // One more idle runs anything the last frame posted before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(liveView.isDrawingLiveView)
        // Only one first-frame report is expected however many frames arrived, and the frames are
        // 320 pixels wide.
        assertEquals(1, firstFrames.size)
        assertEquals(320, firstFrames[0].width)
        assertEquals(View.GONE, liveView.vg_connectionStatusContainer!!.visibility)
        liveView.onPause()
        liveView.onDestroy()
    }

    @Test
    fun talkButtonWithCustomIconsShowsTheNormalIconOnReleaseAndOnCancel() {
        val liveView = liveViewOnScreen()
        // The bean is handed to the view before the icons are set; this test never resumes the
        // view.
        liveView.refreshMyDeviceInfoBean(bean)
        val active = ColorDrawable(Color.RED)
        val normal = ColorDrawable(Color.GRAY)
        liveView.setAudioRecoderIconAndColor(active, normal, Color.BLUE)
        val talk = liveView.findViewById<ImageView>(R.id.audio_recoder_icon_btn)
        // Each pass presses and then ends the gesture, so the second pass also checks that a press
        // after an ended gesture shows the active icon again. assertSame requires the exact
        // drawables passed in.
        for (end in intArrayOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            assertSame(active, talk.drawable)
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 1f, 1f, 0))
            assertSame(normal, talk.drawable)
        }
        liveView.onDestroy()
    }
}
