package tw.com.quarotor.android.uniview

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.com.quarotor.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class UniviewApiClientTest {
    // the Uniview device "UNV-Cam" of stubs/devices.json
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun client(password: String) = UniviewApiClient("127.0.0.1", 18005, "admin", password)

    @Test
    fun deviceInfoIsReadBehindDigestAuth() {
        assertEquals("IPC2122", runBlocking { client("unv123").getSystemDeviceInfo() }.response.data.deviceModel)
    }

    @Test
    fun wrongPasswordIsAnAuthError() {
        try {
            runBlocking { client("wrong").getSystemDeviceInfo() }
            fail("a device answering 50801 must raise UniviewAuthErrorException")
        } catch (expected: UniviewAuthErrorException) {
        }
    }
}
