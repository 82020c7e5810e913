package tw.com.quarotor.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.com.quarotor.android.GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI
import tw.com.quarotor.android.bean.DeviceConnectResultBean
import tw.com.quarotor.android.bean.PlaybackListInfoBean
import tw.com.quarotor.gveye.AppRun
import java.util.Calendar

/** The Uniview path of the device library against the stubs/ server's "UNV-Cam" (stubs/devices.json). */
@RunWith(RobolectricTestRunner::class)
class MyGeoUtilityLibUniviewTest {
    // the run's one server: its device web servers hold the data file's ports
    private val server = AppRun.server()
    /** UNV-Cam in the data file the stand-ins read (-Dgeolib.devices may shift its ports). */
    private val unv = AppRun.device("UNV-Cam")
    private val webPort = unv.getInt("web_port")
    private val lib = MyGeoUtilityLib.getInstance()
    private val received = LibraryMessages(200)
    private val messages = received.messages

    @Before
    fun register() = lib.addToHandlerList(received.handler)

    @After
    fun stop() {
        lib.removeFromHandlerList(received.handler)
    }

    private fun <T> await(find: () -> T?): T = received.await(find)

    private fun connect(password: String): Pair<Long, android.os.Bundle> {
        val id = lib.createFavorDevice(GV_UNIVIEW_LAPI, "127.0.0.1", 10005, webPort, "admin", password, 0, true)
        lib.connectDevice(id, 0, 1)
        return id to await { messages.firstOrNull { it.what == 4 && it.data.getLong("deviceId") == id }?.data }
    }

    @Test
    fun connectTakesTheChannelsFromTheDeviceAndPtzReachesItButTwoWayAudioIsFiltered() {
        val (id, result) = connect("unv123")
        try {
            assertEquals(0, result.getInt("deviceConnectResult"))
            val bean = result.getSerializable("deviceConnectResultBean") as DeviceConnectResultBean
            assertEquals(listOf("Hall"), bean.device_cameras_name)

            val before = server.device(webPort).ptzCommands().size // the run's server keeps earlier tests' commands
            assertTrue(lib.sendPtzCommandMove(id, GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP, null))
            assertEquals(listOf(1 to 1026), server.device(webPort).ptzCommands().drop(before).map { it[0] to it[1] })
            // the device has two-way audio, but the LAPI path refuses it
            assertFalse(lib.sendCommandStartTwoWayAudio(id, true))
        } finally {
            lib.disconnectDevice(id)
        }
    }

    @Test
    fun wrongPasswordIsAnAuthenticationError() {
        val queryId = lib.queryDeviceInfoV3("127.0.0.1", 10005, webPort, "admin", "wrong", 0, GV_UNIVIEW_LAPI)
        val answer = await { messages.firstOrNull { it.what == 21 && it.data.getLong("queryId") == queryId }?.data }
        assertEquals(2, answer.getInt("queryLoginResult"))
    }

    @Test
    fun playbackListGivesTheRecordedSegmentsAsReplayUrls() {
        val id = lib.createPlaybackDevice(GV_UNIVIEW_LAPI, "127.0.0.1", 10005, webPort, "admin", "unv123", 0, null, null)
        val day = Calendar.getInstance()
        assertTrue(lib.sendFavorDevicesPlaybackRequest_getList(id, 0, day, 7L))
        val list = await { messages.firstOrNull { it.what == 12 && it.data.getLong("deviceId") == id }?.data }
            .getSerializable("playbackListInfoBean") as PlaybackListInfoBean
        // one recording a day at 11:00:00 for 60 s
        val event = list.eventListData.single()
        assertEquals(60, event.endTime - event.startTime)
        assertEquals("rtsp://admin:unv123@127.0.0.1:${unv.getInt("rtsp_port")}/c1/b${event.startTime}/e${event.endTime}/replay/s0/", event.rtspPath)
    }
}
