/*
 * Robolectric tests that drive the app's relay-account screens and its background service against
 * the stubs/ relay server, checking both what the screens show and what ends up in the default
 * shared preferences and the static Constants.relayStatusType. Static helpers start the app
 * through AppRun and walk from the home toolbar menu into the settings' binding-account entry.
 * Server-side state is set up beforehand by binding phones with the mailed auth code through the
 * project's own MyHttpApiClient, pointed at the stub. Before each test the phone gets a fixed
 * Android ID, and afterwards any service found by binding gets onDestroy. The traffic poll is
 * exercised by calling the service's private per-mode round methods through reflection instead of
 * waiting on its thread.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.client.android.Intents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import tw.com.quarotor.gveye.AppRun;
import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.legacymode.MyHttpApiClient;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.common.Constants;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.request.BindBase;
import tw.com.quarotor.gvrelayapi.request.BindWithAuthCode;
import tw.com.quarotor.gvrelayapi.request.SendPaymentInfo;
import tw.com.quarotor.gvrelayapi.response.BindResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.gvrelayapi.response.GetShareCodeResult;
import tw.com.quarotor.stubs.RelayApiServer;
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE;
import tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE;

/** The relay account jobs, from the settings' binding-account entry, against the stubs/ relay server. */
@RunWith(RobolectricTestRunner.class)
public class RelayAccountTest {
    /**
     * Fixed Android ID for this phone. boundAs binds under it, and the purchase record screen is
     * expected to show it as the paying device.
     */
    static final String PHONE_ID = "this-phone";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences that ConfigSharedPreferencesUtil is given, so token and account
     * reads here see what the app stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void phoneHasAnId() {
        // Runs before every test so that the app reads PHONE_ID as this phone's ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE_ID);
    }

    @After
    public void stopService() {
        // service() returns null when nothing answered the bind, and in that case the teardown is
        // skipped.
        GVEyeService s = service();
        if (s != null) s.onDestroy();
    }

    /** The service the program bound, as the host started it. */
    static GVEyeService service() {
        // A one-element array lets the anonymous ServiceConnection hand the service back, because
        // a captured local must be effectively final.
        final GVEyeService[] found = new GVEyeService[1];
        // Flag 0 does not include BIND_AUTO_CREATE, which fits the javadoc's "as the host started
        // it".
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), GVEyeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Only a non-null binder is unwrapped through GVEyeServiceBinder, so found[0]
                // stays null otherwise.
                if (binder != null) found[0] = ((GVEyeService.GVEyeServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        // Idles before reading found[0], so a connection callback queued by bindService has had
        // its turn. Without it the result could still be null.
        AppRun.idle(0);
        return found[0];
    }

    /** Starts the program, opens the settings from the home's menu and clicks the binding-account entry. */
    static Activity bindingAccountEntry() throws Exception {
        AppRun.start();
        // A startup dialog is answered with its positive button before the home screen is awaited;
        // the home comes up after that dialog.
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000);
        Activity home = AppRun.next(10000);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.simple_mode_setting_key, 0);
        // Cast to AppCompatActivity because preference() needs its support fragment manager.
        AppCompatActivity config = (AppCompatActivity) AppRun.next(5000);
        click(config, R.string.config_binding_account_key);
        // The screen returned depends on the stored binding. Unbound, the tests treat it as the
        // login-method chooser; after boundAs, the tests assert it is AccountManagerActivity.
        return AppRun.next(5000);
    }

    static androidx.preference.Preference preference(AppCompatActivity a, int keyId) {
        // Assumes the settings fragment is the first fragment. An empty list or another fragment
        // type throws here.
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().getFragments().get(0);
        // findPreference yields null for an unknown key, so click() would then fail with a
        // NullPointerException.
        return f.findPreference(a.getString(keyId));
    }

    static void click(AppCompatActivity a, int keyId) {
        preference(a, keyId).performClick();
    }

    /** Binds a phone to the account of this e-mail on the relay server by the mailed code; its auth token. */
    static String bindOnServer(String email, String phoneId) throws Exception {
        MyHttpApiClient client = client();
        client.sendAuthCodeTo(email);
        BindBase.MobileDetail detail = new BindBase.MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, "3.0.0", "model", phoneId, "");
        String code = AppRun.server().relay().lastAuthCode(email);
        // bindWithAuthCode is cast to BindResult, so a different response type fails the test here
        // with a ClassCastException.
        return ((BindResult) client.bindWithAuthCode(new BindWithAuthCode(detail, phoneId, code, email))).getAuthToken();
    }

    /** The project's relay client, pointed at the stubs/ server as the host points the app. */
    static MyHttpApiClient client() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stub's URL is stored before the client is built
        // and used.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.config_relay_api_url_key), AppRun.server().relayApiBaseUrl()).commit();
        return new MyHttpApiClient();
    }

    /** The settings of a phone bound (by its e-mail code) to this account. */
    static String boundAs(String email) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Binds on the server as PHONE_ID, then stores the e-mail and token the way a bound phone
        // holds them. The token is returned so tests can call the server as this phone.
        String token = bindOnServer(email, PHONE_ID);
        ConfigSharedPreferencesUtil.setBindingAccount(app, prefs, email);
        ConfigSharedPreferencesUtil.setAuthToken(app, prefs, token);
        return token;
    }

    /** The share QR code another phone, bound to this account, shows. */
    static String shareQr(String email) throws Exception {
        // The share code is fetched by a second phone, "other-phone", bound to the same e-mail.
        // This phone therefore stays unbound until it scans.
        GetShareCodeResult share = (GetShareCodeResult) client().getShareCode(bindOnServer(email, "other-phone"));
        // Builds the same JSON shape that shareCodeShowsItsQrCodeAndExpiry decodes from the app's
        // own QR image: a "function" of "bind_relay_account" plus "shareCode".
        return new JSONObject().put("function", "bind_relay_account").put("shareCode", share.getShareCode()).toString();
    }

    static String text(Activity a, int id) {
        // Assumes the id names a TextView on that screen; otherwise this throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        // Wall-clock deadline of 10000 ms from the call. The condition is checked before any
        // idling, so one that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each failed check idles the app for 50 before trying again, so queued work and
            // callbacks can advance the condition.
            AppRun.idle(50);
        }
    }

    private String authToken() {
        // An empty string stands for "no token stored", which is what the tests compare against.
        return ConfigSharedPreferencesUtil.getAuthToken(app, prefs);
    }

    @Test
    public void emailCodeBindsTheAccountAndAWrongCodeIsRefused() throws Exception {
        Activity choose = bindingAccountEntry();
        ((EditText) choose.findViewById(R.id.et_email)).setText("ann@example.com");
        choose.findViewById(R.id.btn_send_email_code).performClick();
        Activity verify = AppRun.next(5000);
        assertTrue(verify instanceof EmailVerificationActivity);
        // the finished screen stops, as the system stops it
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(choose);
        String code = AppRun.server().relay().lastAuthCode("ann@example.com");

        EditText codeField = verify.findViewById(R.id.et_email_verification_number);
        // Picks a code that surely differs from the real one. If the stub mailed "000000",
        // "111111" is typed; otherwise "000000" is.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.gv_email_verification_number).performClick();
        // After the wrong code, no token may be stored and the verification screen must stay open.
        AppRun.idle(1000);
        assertEquals("", authToken());
        assertFalse(verify.isFinishing());

        codeField.setText(code);
        verify.findViewById(R.id.gv_email_verification_number).performClick();
        // The right code must finish the screen, and a token and the e-mail must then be stored.
        waitFor(verify::isFinishing);
        assertNotEquals("", authToken());
        assertEquals("ann@example.com", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
        // the settings' entry names the account
        AppCompatActivity config = (AppCompatActivity) AppRun.open(new Intent(app, ConfigActivity.class));
        assertEquals("ann@example.com", preference(config, R.string.config_binding_account_key).getTitle().toString());
        // a new account has no traffic yet
        assertEquals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA, Constants.relayStatusType);
    }

    @Test
    public void googleAccountBindsTheAccount() throws Exception {
        Activity choose = bindingAccountEntry();
        choose.findViewById(R.id.btn_google_sign_in).performClick();
        // Takes the intent the chooser started for a result, so the reply below matches its
        // request.
        Intent signIn = shadowOf(choose).getNextStartedActivityForResult().intent;
        // Replies the way an account picker does, with the chosen name under
        // AccountManager.KEY_ACCOUNT_NAME.
        shadowOf(choose).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob@example.com"));
        waitFor(choose::isFinishing);
        assertNotEquals("", authToken());
        assertEquals("bob@example.com", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
    }

    @Test
    public void scannedShareCodeBindsTheAccount() throws Exception {
        // The share code exists on the server before the app starts; only the scan result carries
        // it in.
        String qr = shareQr("cat@example.com");

        Activity choose = bindingAccountEntry();
        choose.findViewById(R.id.btn_scan_share_qrcode).performClick();
        Intent scan = shadowOf(choose).getNextStartedActivityForResult().intent;
        // The scanned text is returned under zxing's Intents.Scan.RESULT, the key the scanner
        // uses.
        shadowOf(choose).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        waitFor(choose::isFinishing);
        assertNotEquals("", authToken());
        assertEquals("cat@example.com", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
        // A binding made by scanning also sets the QR-code bind flag.
        assertTrue(ConfigSharedPreferencesUtil.getQRCodeBindStatus(app, prefs));
    }

    @Test
    public void shareCodeScannedWhileTheScreenWasRecreatedBindsTheAccount() throws Exception {
        String qr = shareQr("dan@example.com");

        Activity choose = bindingAccountEntry();
        choose.findViewById(R.id.btn_scan_share_qrcode).performClick();
        // Keeps the request code so the recreated screen can be handed the scan result under the
        // same code.
        int scanRequest = shadowOf(choose).getNextStartedActivityForResult().requestCode;
        // the phone is turned while the scanner is up: the new screen gets the result before its service connects
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(choose);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(choose);
        // Rebuilt from the old screen's intent and only created and started, not resumed, so the
        // result arrives before the screen resumes.
        ActivityController<ChooseLoginMethodActivity> recreated =
                Robolectric.buildActivity(ChooseLoginMethodActivity.class, choose.getIntent()).create().start();
        // Delivers the result while the screen is still unresumed, the order the system uses for a
        // recreated activity.
        recreated.get().onActivityResult(scanRequest, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        recreated.resume();
        waitFor(recreated.get()::isFinishing);
        assertEquals("dan@example.com", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
    }

    @Test
    public void accountDetailShowsTrafficAndPurchaseRecords() throws Exception {
        String token = boundAs("dan@example.com");
        // A purchase reported by this phone's token gives the account paid traffic and one
        // purchase record on the stub.
        client().sendPaymentInfo(token, new SendPaymentInfo("receipt-dan", "relay_traffic_10gb", 1700000000L, Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID));

        AppCompatActivity manager = (AppCompatActivity) bindingAccountEntry();
        assertTrue(manager instanceof AccountManagerActivity);
        click(manager, R.string.account_config_content_key);
        Activity detail = AppRun.next(5000);
        // The record list fills in asynchronously, so the test waits for exactly one row before
        // reading the quota labels.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_purchase_record)).getAdapter().getItemCount() == 1);
        // Each quota is read as number plus unit label joined by a space; the paid figure comes
        // from what the stub credited for the purchase.
        assertEquals("1.0 GB", text(detail, R.id.tv_pay_quota) + " " + text(detail, R.id.tv_pay_quota_unit));
        assertEquals("0.0 MB", text(detail, R.id.tv_free_quota) + " " + text(detail, R.id.tv_free_quota_unit));

        RecyclerView records = detail.findViewById(R.id.rv_purchase_record);
        // Measuring and laying out at 1000×1000 creates the adapter's rows as child views. Without
        // it getChildAt(0) would return null.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 1000);
        records.getChildAt(0).performClick();
        Activity record = AppRun.next(5000);
        assertEquals("Relay traffic 10 GB", text(record, R.id.tv_pay_plan));
        assertEquals("US$1.99", text(record, R.id.tv_pay_plan_money));
        // The record names the device that paid, which is PHONE_ID from boundAs.
        assertEquals(PHONE_ID, text(record, R.id.tv_pay_device));
    }

    @Test
    public void shareCodeShowsItsQrCodeAndExpiry() throws Exception {
        boundAs("eve@example.com");
        AppCompatActivity manager = (AppCompatActivity) bindingAccountEntry();
        click(manager, R.string.account_config_share_account_binding_code_key);
        Activity share = AppRun.next(10000);
        assertTrue(share instanceof ShareQRCodeActivity);
        // Reads the QR image straight from the ImageView's BitmapDrawable; any other drawable type
        // fails the cast.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_share_qrcode)).getDrawable()).getBitmap();
        // Decodes the image back to text and parses it as JSON, so both the payload and the
        // rendering are checked.
        JSONObject content = new JSONObject(QRCodeDecoder.syncDecodeQRCode(qr));
        assertEquals("bind_relay_account", content.getString("function"));
        // The expiry label must begin with the R.string.email_verification_time text; the time
        // that follows is not compared.
        assertTrue(text(share, R.id.tv_share_qrcode_limit_time).startsWith(share.getString(R.string.email_verification_time)));

        // the code binds another phone to this account
        BindBase.MobileDetail detail = new BindBase.MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, "3.0.0", "p", "m", "");
        // Proves the code shown is live: binding a further phone with it must return OK.
        assertEquals(Enums.RESPONSE_RESULT_CODE.OK, client().bindWithShareCode(
                new tw.com.quarotor.gvrelayapi.request.BindWithShareCode(detail, "other-phone", content.getString("shareCode"))).getResultCodeEnum());
    }

    @Test
    public void deviceListRemovesAnotherPhone() throws Exception {
        boundAs("fay@example.com");
        // Binds a second phone to the same account; its token is kept to check later that removal
        // revoked it.
        String otherPhone = bindOnServer("fay@example.com", "other-phone");
        AppCompatActivity manager = (AppCompatActivity) bindingAccountEntry();
        click(manager, R.string.account_config_share_account_device_lists_key);
        Activity list = AppRun.next(5000);
        RecyclerView phones = list.findViewById(R.id.rv_share_account_device_lists);
        // The list loads asynchronously and must show both phones before any row is touched.
        waitFor(() -> phones.getAdapter().getItemCount() == 2);
        phones.measure(0, 0);
        phones.layout(0, 0, 1000, 1000);
        // Long-clicks row index 1, which the test takes to be the other phone; the final token
        // check relies on that order.
        phones.getChildAt(1).performLongClick();
        // Remembers the confirmation dialog so the wait below can tell when a newer dialog
        // replaces it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000);
        // the removal's wait dialog gives way to its success message
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Dismisses the success message. The list must then shrink to this phone alone.
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000);
        waitFor(() -> phones.getAdapter().getItemCount() == 1);
        // The removed phone's token must now be refused by the server.
        assertEquals(Enums.RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN, client().getRemainingTraffic(otherPhone).getResultCodeEnum());
    }

    @Test
    public void unbindResetsTheBinding() throws Exception {
        String token = boundAs("gus@example.com");
        AppCompatActivity manager = (AppCompatActivity) bindingAccountEntry();
        // Unbinding must clear the stored token and e-mail, finish the manager screen, and make
        // the old token invalid on the server.
        click(manager, R.string.account_config_unbind_account_key);
        waitFor(manager::isFinishing);
        assertEquals("", authToken());
        assertEquals("", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
        assertEquals(Enums.RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN, client().getRemainingTraffic(token).getResultCodeEnum());
    }

    /** Runs one round of the service's 10-second traffic poll, as its thread does. */
    static void pollOnce(GVEyeService s, boolean ezMode) throws Exception {
        // Looks up the private no-argument round method by name; a renamed method makes this throw
        // NoSuchMethodException.
        Method round = GVEyeService.class.getDeclaredMethod(ezMode ? "ezMode" : "legacyMode");
        // Needed because the round methods are not accessible from the test. Exceptions they throw
        // surface wrapped in InvocationTargetException.
        round.setAccessible(true);
        round.invoke(s);
    }

    @Test
    public void trafficPollSetsTheRelayStatusInBothModes() throws Exception {
        String token = boundAs("hal@example.com");
        // AppRun.prepare() runs before the service is looked up for polling.
        AppRun.prepare();
        // a relay camera of the legacy address book, loaded while the account is bound
        MyDeviceInfoBean camera = new MyDeviceInfoBean();
        camera.setApTempUUID(UUID.randomUUID());
        camera.setConnectType(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT);
        camera.setUid("GV12345678ABCDEF");
        // The camera starts in the "fetching remaining data" state, so any change afterwards comes
        // from the poll.
        camera.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
        HostBean host = new HostBean();
        host.setDeviceInfoBeanList(new ArrayList<>(Collections.singletonList(camera)));
        // Installs a one-host, one-camera list as GeoHostManagement's shared static state, which
        // the poll updates.
        GeoHostManagement.setHostBeanList(new ArrayList<>(Collections.singletonList(host)));
        try {
            // With nothing bought yet, both legacy and ez rounds must report a bound account that
            // never had traffic.
            for (boolean ezMode : new boolean[]{false, true}) {
                pollOnce(service(), ezMode);
                assertEquals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA, Constants.relayStatusType);
            }
            assertEquals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA, cameraStatus());
            client().sendPaymentInfo(token, new SendPaymentInfo("receipt-hal", "relay_traffic_10gb", 1700000000L, Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID));
            for (boolean ezMode : new boolean[]{true, false}) {
                // The status is reset before each round, so each assertion shows that this round
                // set it, not the previous one.
                Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING;
                pollOnce(service(), ezMode);
                assertEquals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA, Constants.relayStatusType);
            }
            assertEquals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA, cameraStatus());
        } finally {
            // Clears the static host list even when an assertion fails, so later tests don't see
            // this camera.
            GeoHostManagement.setHostBeanList(new ArrayList<>());
        }
    }

    private static RELAY_STATUS_TYPE cameraStatus() {
        // Assumes the single host and camera installed above, both at index 0.
        return GeoHostManagement.getHostList().get(0).getDeviceInfoBeanList().get(0).getRelayStatusType();
    }

    @Test
    public void invalidTokenResetsTheBinding() throws Exception {
        boundAs("ivy@example.com");
        // Replaces the real token with one the server never issued, so the poll's traffic request
        // is refused.
        ConfigSharedPreferencesUtil.setAuthToken(app, prefs, "expired-token");
        AppRun.prepare();
        pollOnce(service(), false);
        // The refusal must clear the stored account and set the status to not bound.
        assertEquals("", ConfigSharedPreferencesUtil.getBindingAccount(app, prefs));
        assertEquals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT, Constants.relayStatusType);
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        String token = boundAs("joe@example.com");
        // a bound phone's service sends the push token when it starts
        AppRun.prepare();
        // The push token the app already holds in preferences; the stub must come to record the
        // same value.
        String pushToken = ConfigSharedPreferencesUtil.getFCMToken(app, prefs);
        RelayApiServer relay = AppRun.server().relay();
        // Polls the stub until its record for this auth token equals the phone's push token, or
        // fails after the 10000 ms deadline.
        waitFor(() -> pushToken.equals(relay.notificationToken(token)));
    }
}
