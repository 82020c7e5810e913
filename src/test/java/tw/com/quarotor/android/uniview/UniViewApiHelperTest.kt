package tw.com.quarotor.android.uniview

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT

@RunWith(RobolectricTestRunner::class)
class UniViewApiHelperTest {

    @Test
    fun connectionResultIsWrittenAsTheNumberGeoLibReads() {
        val json = UniViewApiHelper().gson.toJson(UniViewApiHelper.InnerConnectResult(
            connectionResult = GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD))
        assertEquals(2, JSONObject(json).getInt("connection_result"))
    }
}
