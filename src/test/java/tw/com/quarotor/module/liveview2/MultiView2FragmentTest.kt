/*
 * Hosts the paged camera grid fragment in an activity and checks the cells per page chosen from
 * the camera count. It also checks the card count, including blank cards that complete the last
 * page, the four-cell button, and that a reachable camera's frames start playing in its card.
 * Unreachable cameras point at port 1, so they send no frames. The reachable camera uses the
 * loopback camera's ports and is disconnected at the end of its test.
 */
package tw.com.quarotor.module.liveview2

import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The paged camera grid: cells per page, filler cards, and a camera's frames in its card. */
@RunWith(RobolectricTestRunner::class)
class MultiView2FragmentTest {
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    /** A grid showing `count` cameras of a host that cannot be reached (port 1 of loopback). */
    private fun grid(count: Int): MultiView2Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MultiView2Fragment()
        // commitNow creates the fragment's view before its device list is set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val cameras = MutableList(count) { index ->
            MyDeviceInfoBean().apply {
                ip = "127.0.0.1"; commandPort = "1"; webPort = "1"; username = "admin"; password = "admin"
                hostname = "Host"; cameraIndex = "$index"; modelID = "0"; viewLogPort = "0"; connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
            }
        }
        fragment.setDeviceList(cameras, hostName = "Host", relayAuthToken = "")
        // Idling the main looper lets work posted by setDeviceList run before anything is counted.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun framesOfAReachableCameraReachItsCard() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MultiView2Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val camera = MyDeviceInfoBean().apply {
            ip = "127.0.0.1"; commandPort = "10002"; webPort = "18002"; username = "admin"; password = "1234"
            hostname = "Cam-Door"; cameraIndex = "0"; modelID = "221"; viewLogPort = "0"; connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
        }
        fragment.setDeviceList(mutableListOf(camera), hostName = "Cam-Door", relayAuthToken = "")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.isPlayingVideoAtCurrentOneLiveView()) break
            Thread.sleep(50)
        }
        assertTrue(fragment.isPlayingVideoAtCurrentOneLiveView())
        // This test disconnects its own camera, because the shared teardown only clears the device
        // list.
        MyGeoUtilityLib.getInstance().disconnectDevice(camera.deviceId)
    }

    private fun cards(fragment: MultiView2Fragment) =
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount

    @Test
    fun theCameraCountChoosesOneFourNineOrSixteenCellsAndFillsTheLastPage() {
        // The card count is the camera count rounded up to whole pages. For example, 7 cameras
        // take 9 cells, giving (7+8)/9*9 = 9 cards; 17 cameras take 16 cells on two pages, giving
        // (17+15)/16*16 = 32 cards.
        for ((count, cells) in listOf(1 to 1, 3 to 4, 7 to 9, 10 to 16, 17 to 16)) {
            val fragment = grid(count)
            assertEquals("cells for $count cameras", cells, fragment.getGridCount())
            assertEquals("cards for $count cameras", (count + cells - 1) / cells * cells, cards(fragment))
        }
    }

    @Test
    fun theFourButtonRefillsTheLastPageForFourCells() {
        val fragment = grid(7)
        // With four cells, 7 cameras fill two pages: (7+3)/4*4 = 8 cards, one of them blank.
        fragment.requireView().findViewById<ImageView>(R.id.btn_4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, fragment.getGridCount())
        assertEquals(8, cards(fragment))
    }
}
