/*
 * Checks that MyHttpApiClient, pointed at a relay URL where nothing answers, reports the failure
 * as a result with the code HTTP_REQUEST_EXCEPTION for getRemainingTraffic, bindWithShareCode and
 * unbinding. clientFor stores the URL in the default preferences with a synchronous commit before
 * it constructs the client, so each client is made after its URL is set.
 */
package tw.com.quarotor.gveye.legacymode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.request.BindWithShareCode;
import tw.com.quarotor.gvrelayapi.request.Unbind;

@RunWith(RobolectricTestRunner.class)
public class MyHttpApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MyHttpApiClient clientFor(String relayApiUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.config_relay_api_url_key), relayApiUrl).commit();
        return new MyHttpApiClient();
    }

    @Test
    public void unreachableServerGivesHttpRequestExceptionOfTheCallsType() {
        // Port 1 on the loopback address, which the test expects to be unreachable.
        MyHttpApiClient client = clientFor("http://127.0.0.1:1/relay/");
        // GVEyeService casts these results to their own types before reading the code
        assertEquals(Enums.RESPONSE_RESULT_CODE.HTTP_REQUEST_EXCEPTION, client.getRemainingTraffic("t").getResultCodeEnum());
        assertEquals(Enums.RESPONSE_RESULT_CODE.HTTP_REQUEST_EXCEPTION, client.bindWithShareCode(new BindWithShareCode(null, "uuid", "code")).getResultCodeEnum());
        assertEquals(Enums.RESPONSE_RESULT_CODE.HTTP_REQUEST_EXCEPTION, client.unbinding("t", new Unbind("uuid")).getResultCodeEnum());
    }
}
