/*
 * Wraps each relay endpoint in the same two steps. execute runs the Retrofit call synchronously
 * and returns the parsed body or null. The public method then replaces null with a new result
 * carrying the HTTP_REQUEST_EXCEPTION code and zeros or nulls in its other fields. The service
 * proxy is built once per instance in the constructor, from the app context held by
 * MainApplication, with Gson converting the JSON bodies. A client created before the application's
 * onCreate has no context to read the URL from.
 */
package tw.com.quarotor.gveye.legacymode;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.GvRelayApi;
import tw.com.quarotor.gvrelayapi.request.BindWithAuthCode;
import tw.com.quarotor.gvrelayapi.request.BindWithGoogleToken;
import tw.com.quarotor.gvrelayapi.request.BindWithShareCode;
import tw.com.quarotor.gvrelayapi.request.SendPaymentInfo;
import tw.com.quarotor.gvrelayapi.request.Unbind;
import tw.com.quarotor.gvrelayapi.request.UpdateNotificationToken;
import tw.com.quarotor.gvrelayapi.response.BindResult;
import tw.com.quarotor.gvrelayapi.response.BindWithShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.gvrelayapi.response.GetShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.Result;
import tw.com.quarotor.gvrelayapi.response.SendAuthCodeToEmailResult;

/**
 * 同步呼叫 gv relay server (GvRelayApi)，需在背景執行緒使用。
 * 每個方法都回傳其回應型別，不會回傳 null：連線失敗或無法解析時回傳 resultCode 為
 * HTTP_REQUEST_EXCEPTION 的同型別物件。Server 位址取自設定 (ConfigSharedPreferencesUtil.getRelayApiUrl)。
 */
public class MyHttpApiClient {
    private static final String TAG = "MyHttpApiClient";
    /**
     * The single code every local fallback carries, which lets a local failure be told apart from
     * codes the server sent.
     */
    private static final Enums.RESPONSE_RESULT_CODE FAIL = Enums.RESPONSE_RESULT_CODE.HTTP_REQUEST_EXCEPTION;

    /**
     * Built once in the constructor with the URL read at that time. A URL changed in settings
     * later takes effect only in a new client.
     */
    private final GvRelayApi api;

    public MyHttpApiClient() {
        Context context = MainApplication.getAppContext();
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL, or for one whose
        // path does not end in "/", so the stored setting must meet both rules.
        String baseUrl = ConfigSharedPreferencesUtil.getRelayApiUrl(context, PreferenceManager.getDefaultSharedPreferences(context));
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GvRelayApi.class);
    }

    public SendAuthCodeToEmailResult sendAuthCodeTo(String email) {
        SendAuthCodeToEmailResult result = execute(api.sendAuthCodeTo(email));
        // Every method falls back this way: the arguments after FAIL are zeros or nulls, so
        // callers must check the result code before using any other field.
        return result != null ? result : new SendAuthCodeToEmailResult(FAIL, 0);
    }

    public BindResult bindWithAuthCode(BindWithAuthCode bindWithAuthCode) {
        BindResult result = execute(api.bindWithAuthCode(bindWithAuthCode));
        return result != null ? result : new BindResult(FAIL, null);
    }

    public BindResult bindWithGoogleToken(BindWithGoogleToken bindWithGoogleToken) {
        BindResult result = execute(api.bindWithGoogleToken(bindWithGoogleToken));
        return result != null ? result : new BindResult(FAIL, null);
    }

    public BindWithShareCodeResult bindWithShareCode(BindWithShareCode bindWithShareCode) {
        BindWithShareCodeResult result = execute(api.bindWithShareCode(bindWithShareCode));
        // The share-code result has two fields besides the code, and both are null in the
        // fallback.
        return result != null ? result : new BindWithShareCodeResult(FAIL, null, null);
    }

    public GetMobileDeviceListResult getMobileDeviceList(String authToken) {
        GetMobileDeviceListResult result = execute(api.getMobileDeviceList(authToken));
        return result != null ? result : new GetMobileDeviceListResult(FAIL, null);
    }

    public GetShareCodeResult getShareCode(String authToken) {
        GetShareCodeResult result = execute(api.getShareCode(authToken));
        return result != null ? result : new GetShareCodeResult(FAIL, null, 0);
    }

    public Result unbinding(String authToken, Unbind unbind) {
        Result result = execute(api.unbind(authToken, unbind));
        return result != null ? result : new Result(FAIL);
    }

    public GetRemainingTrafficResult getRemainingTraffic(String authToken) {
        GetRemainingTrafficResult result = execute(api.getRemainingTraffic(authToken));
        return result != null ? result : new GetRemainingTrafficResult(FAIL, 0, 0);
    }

    public GetRemainingTrafficAndPaymentInfoResult getRemainingAndPaymentInfo(String authToken) {
        GetRemainingTrafficAndPaymentInfoResult result = execute(api.getRemainingTrafficAndPaymentInfo(authToken));
        // This fallback has four arguments: the failure code, two zeros and a null.
        return result != null ? result : new GetRemainingTrafficAndPaymentInfoResult(FAIL, 0, 0, null);
    }

    public Result sendPaymentInfo(String authToken, SendPaymentInfo sendPaymentInfo) {
        Result result = execute(api.sendPaymentInfo(authToken, sendPaymentInfo));
        return result != null ? result : new Result(FAIL);
    }

    public Result updateNotificationToken(String authToken, UpdateNotificationToken updateNotificationToken) {
        Result result = execute(api.updateNotificationToken(authToken, updateNotificationToken));
        return result != null ? result : new Result(FAIL);
    }

    /**
     * 回傳 server 的回應；HTTP 錯誤、連線失敗或沒有 resultCode 時回傳 null
     */
    private static <T extends Result> T execute(Call<T> call) {
        // call.execute() blocks the calling thread until a reply arrives or the network fails. On
        // Android's main thread, the NetworkOnMainThreadException it raises is a RuntimeException,
        // so it ends as a FAIL result rather than a crash.
        try {
            Response<T> response = call.execute();
            T body = response.body();
            // A body is accepted only with a 2xx status, a non-null parsed body and a non-null
            // getResultCodeEnum. For example, a 200 reply with an empty body yields null.
            if (response.isSuccessful() && body != null && body.getResultCodeEnum() != null) {
                return body;
            }
            // Reached for a non-2xx status or an unusable body. The log then shows the URL and
            // code, which may be 200 when the body was empty or lacked a result code.
            Log.e(TAG, call.request().url() + " HTTP " + response.code());
        } catch (IOException | RuntimeException e) {
            // IOException covers connection and timeout failures. RuntimeException also covers
            // parse errors that Gson raises as unchecked exceptions.
            Log.e(TAG, call.request().url() + " failed: " + e);
        }
        return null;
    }
}
