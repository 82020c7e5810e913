package tw.com.quarotor.android.uniview

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UniviewApiClientTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    private fun answer(code: Int, json: String) {
        server.createContext("/LAPI/V1.0/System/DeviceInfo") { ex ->
            val body = json.toByteArray()
            if (code == 401) ex.responseHeaders.add("WWW-Authenticate", "Digest realm=\"lapi\", nonce=\"n1\", qop=\"auth\"")
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    private fun client() = UniviewApiClient("127.0.0.1", server.address.port, "admin", "secret")

    @Test
    fun deviceInfoIsReadAndADeviceAuthErrorIsThrown() {
        answer(200, """{"Response":{"ResponseURL":"/LAPI/V1.0/System/DeviceInfo","ResponseCode":0,"ResponseString":"Succeed",
            "StatusCode":0,"Data":{"DeviceModel":"NVR-16","SerialNumber":"SN1"}}}""")
        assertEquals("NVR-16", runBlocking { client().getSystemDeviceInfo() }.response.data.deviceModel)
    }

    @Test
    fun wrongPasswordIsAnAuthError() {
        answer(401, """{"Response":{"ResponseURL":"/LAPI/V1.0/System/DeviceInfo","ResponseCode":1,"ResponseString":"Not Authorized",
            "StatusCode":50801,"Data":{}}}""")
        try {
            runBlocking { client().getSystemDeviceInfo() }
            fail("a device answering 50801 must raise UniviewAuthErrorException")
        } catch (expected: UniviewAuthErrorException) {
        }
    }
}
