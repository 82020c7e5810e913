/*
 * Walks the playback data manager through its lifecycle against a loopback recorder. Callbacks are
 * registered, onCreate takes the device bean and onStart follows. A day's event list is then
 * fetched, and a playback is started, resumed and closed before onStop and onDestroy. Both
 * callback interfaces are implemented by a proxy that logs each call's method name and arguments
 * in order.
 */
package tw.com.quarotor.module.liveview.datahandle

import android.app.Activity
import android.os.Looper
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.android.bean.PlaybackListInfoBean
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/** Recorded events of the GeoLib stand-in's "NVR-Lobby" camera "Entrance" (08:00 for 60 s, 12:30 for 120 s daily). */
@RunWith(RobolectricTestRunner::class)
class RpbDataManagerTest {
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    private fun await(condition: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /**
     * A method with no parameters reaches the proxy with null args, so an empty array is stored in
     * its place.
     */
    private fun <T> recorder(type: Class<T>, calls: MutableList<Pair<String, Array<Any?>>>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            calls.add(method.name to (args ?: emptyArray()))
            null
        })

    @Test
    fun theDaysEventsAreListedAndAnEventPlays() {
        val bean = MyDeviceInfoBean().apply {
            ip = "127.0.0.1"; commandPort = "10001"; webPort = "18001"; username = "admin"; password = "admin"
            cameraIndex = "0"; modelID = "1607"; viewLogPort = "0"; connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
        }
        GeoDeviceManagement.setDeviceList(listOf(bean))
        val manager = RpbDataManager(Robolectric.buildActivity(Activity::class.java).setup().get())
        val listCalls = CopyOnWriteArrayList<Pair<String, Array<Any?>>>()
        val streamCalls = CopyOnWriteArrayList<Pair<String, Array<Any?>>>()
        manager.setRpbGetEventListCallBackFunction(recorder(RpbDataManager.RpbGetEventListCallBackFunction::class.java, listCalls))
        manager.setRpbStreamingCallBackFunction(recorder(RpbDataManager.RpbStreamingCallBackFunction::class.java, streamCalls))
        manager.onCreate(bean)
        manager.onStart()

        // 42 is an id chosen by the caller. The success callback echoes it back as its first
        // argument, and the events arrive as its fourth.
        manager.getRpbPlayList(42L, Calendar.getInstance())
        await { listCalls.isNotEmpty() }
        val (name, args) = listCalls[0]
        assertEquals("getEventListSuccess", name)
        assertEquals(42L, args[0])
        @Suppress("UNCHECKED_CAST")
        val events = args[3] as List<PlaybackListInfoBean.RpbEventListData>
        // Each event's length is end minus start, so the values 60 and 120 identify the two daily
        // events.
        assertEquals(listOf(60, 120), events.map { it.endTime - it.startTime })

        // Plays by download, frame by frame, from the first event's start up to the second event's
        // start.
        manager.playRpbByDownload(1L, events[0].startTime, events[1].startTime,
            GeoUtilityLib.RPB_VIDEO_TYPE.RPB_VIDEO_TYPE_BY_FRAME, "rpb", false, false)
        manager.changePlayerAction_resume()
        await { streamCalls.any { it.first == "setImageDate" } }
        // The first streaming callback must be returnStartDraw, ahead of any frame.
        assertEquals("returnStartDraw", streamCalls.first().first)
        manager.closeRpb()
        manager.onStop()
        manager.onDestroy()
    }
}
