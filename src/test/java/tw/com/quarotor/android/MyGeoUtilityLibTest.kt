package tw.com.quarotor.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.android.bean.UpnpSearchResultBean
import java.util.concurrent.CopyOnWriteArrayList

/** The device library on the GeoLib stand-in and the devices of stubs/devices.json. */
@RunWith(RobolectricTestRunner::class)
class MyGeoUtilityLibTest {
    private val lib = MyGeoUtilityLib.getInstance()
    private val received = LibraryMessages(100)
    private val messages = received.messages

    @Before
    fun register() = lib.addToHandlerList(received.handler)

    @After
    fun unregister() = lib.removeFromHandlerList(received.handler)

    private fun <T> await(find: () -> T?): T = received.await(find)

    private fun queryAnswer(queryId: Long) =
        await { messages.firstOrNull { it.what == 21 && it.data.getLong("queryId") == queryId }?.data }

    @Test
    fun lanSearchReportsTheListedDevices() {
        val searchId = lib.startSearch("127.0.0.1", 65010, "", "", 2)
        await { messages.firstOrNull { it.what == 2 && it.data.getLong("searchId") == searchId } }
        val found = messages.filter { it.what == 1 && it.data.getLong("searchId") == searchId }
            .map { it.data.getSerializable("upnpSearchResultBean") as UpnpSearchResultBean }
        assertEquals(listOf("NVR-Lobby", "Cam-Door", "Onvif-Cam", "RS-DVR", "UNV-Cam", "Access-Gate"), found.map { it.hostname })
        assertEquals(4, found[0].cameraCount)
        assertEquals("10001", found[0].commandPort)
    }

    @Test
    fun queryAnswersCamerasForTheRightPasswordAndLoginFailureForAWrongOne() {
        val ok = queryAnswer(lib.queryDeviceInfo("127.0.0.1", 10001, "admin", "admin"))
        val info = ok.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean
        assertEquals(listOf("Entrance", "Lobby", "Parking", "Warehouse"), info.cameras_name)
        assertEquals(4, info.number_camera)

        val wrong = queryAnswer(lib.queryDeviceInfo("127.0.0.1", 10001, "admin", "nimda"))
        assertEquals(2, wrong.getInt("queryLoginResult"))
        assertTrue(!wrong.containsKey("QueryDeviceInfoBean"))
    }

    @Test
    fun connectingACameraDeliversFramesToItsHandler() {
        val deviceId = lib.createFavorDevice(
            GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL, "127.0.0.1", 10002, 18002, "admin", "1234", 0, true)
        val frames = CopyOnWriteArrayList<DeviceVideoInfoYUVDataBean>()
        val geoHandler = GeoUtilityLib.GeoHandler().apply {
            setDeviceId(deviceId)
            setLiveDataCallBackFunction(object : GeoUtilityLib.GeoHandler.LiveDataCallBackFunction {
                override fun liveVideoYuvData_callBack(bean: DeviceVideoInfoYUVDataBean) { frames.add(bean) }
                override fun liveVideoRawData_callBack(bean: DeviceVideoInfoRawDataBean) {}
            })
        }
        lib.addToHandlerList(geoHandler)
        try {
            lib.connectDevice(deviceId, 0, 1)
            val result = await { messages.firstOrNull { it.what == 4 && it.data.getLong("deviceId") == deviceId }?.data }
            assertEquals(0, result.getInt("deviceConnectResult"))
            val frame = await { frames.firstOrNull() }
            assertEquals(deviceId, frame.deviceId)
            assertEquals(320, frame.width_y)
        } finally {
            lib.disconnectDevice(deviceId)
            lib.removeFromHandlerList(geoHandler)
        }
    }
}
