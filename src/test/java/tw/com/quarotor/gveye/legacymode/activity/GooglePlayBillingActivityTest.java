/*
 * Robolectric tests of buying relay traffic. The billing screen lists products with titles and
 * prices, and an unpaid purchase changes nothing. A paid purchase is credited to the bound account
 * and consumed, and a receipt the server already has is consumed with no second credit.
 * RelayAccountTest's static helpers bind the accounts and reach the detail screen. payKB asks the
 * relay server for the paid traffic left, and owned queries the purchases still held.
 * BillingClient.setPurchasesPaidForTestsOnly decides whether purchases come out paid; @After sets
 * it back to false and stops the service.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.quarotor.gveye.legacymode.activity.RelayAccountTest.bindingAccountEntry;
import static tw.com.quarotor.gveye.legacymode.activity.RelayAccountTest.boundAs;
import static tw.com.quarotor.gveye.legacymode.activity.RelayAccountTest.client;
import static tw.com.quarotor.gveye.legacymode.activity.RelayAccountTest.text;
import static tw.com.quarotor.gveye.legacymode.activity.RelayAccountTest.waitFor;

import android.app.Activity;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.AppRun;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.utils.billing.BillingConstants;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.request.SendPaymentInfo;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.stubs.RelayApiServer;

/** Buying relay traffic from AccountDetailActivity's menu, on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingActivityTest {

    @Before
    public void phoneHasAnId() {
        // Each test runs with RelayAccountTest.PHONE_ID as the phone's ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, RelayAccountTest.PHONE_ID);
    }

    @After
    public void unpaidAgain() {
        BillingClient.setPurchasesPaidForTestsOnly(false);
        new RelayAccountTest().stopService();
    }

    /** The account detail, reached from the settings' binding-account entry, once it shows the traffic. */
    private static Activity accountDetail() throws Exception {
        AppCompatActivity manager = (AppCompatActivity) bindingAccountEntry();
        RelayAccountTest.click(manager, R.string.account_config_content_key);
        Activity detail = AppRun.next(5000);
        // The detail screen counts as ready when its purchase record list is hidden or has rows.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_purchase_record)).getVisibility() != android.view.View.VISIBLE
                || ((RecyclerView) detail.findViewById(R.id.rv_purchase_record)).getAdapter().getItemCount() > 0);
        return detail;
    }

    private static RecyclerView products(Activity billing) {
        RecyclerView list = billing.findViewById(R.id.rv_list);
        // Waits for one row per in-app SKU. The list is then measured and laid out in a 1000 by
        // 1000 box, so its rows exist as child views that can be read and clicked.
        waitFor(() -> list.getAdapter().getItemCount() == BillingConstants.getSkuList(BillingClient.SkuType.INAPP).size());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static long payKB(String token) throws Exception {
        // Asks the relay server directly and casts the result to GetRemainingTrafficResult to read
        // the paid traffic in KB.
        return ((GetRemainingTrafficResult) client().getRemainingTraffic(token)).getRemainingPayTrafficKB();
    }

    private static List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        // The callback adds what is still owned. Idling lets it run before the list is returned,
        // so an empty list means every purchase was consumed.
        BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
                .queryPurchasesAsync(BillingClient.SkuType.INAPP, (r, list) -> owned.addAll(list));
        AppRun.idle(0);
        return owned;
    }

    @Test
    public void productsShowTitlesAndPricesAndAnUnpaidPurchaseAddsNoTraffic() throws Exception {
        String token = boundAs("kim@example.com");
        Activity detail = accountDetail();
        shadowOf(detail).clickMenuItem(R.id.google_play_iap);
        Activity billing = AppRun.next(5000);
        RecyclerView list = products(billing);
        List<String> texts = new ArrayList<>();
        AppRun.texts(list, texts);
        // The assertion message lists every text found, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.contains("Relay traffic 10 GB") && texts.contains("US$14.99"));

        // The purchase is unpaid: the screen stays open, no traffic is added and nothing is left
        // owned.
        list.getChildAt(0).performClick();
        AppRun.idle(1000);
        assertFalse(billing.isFinishing());
        assertEquals(0, payKB(token));
        assertTrue(owned().isEmpty());
    }

    @Test
    public void paidPurchaseIsSentConsumedAndCredited() throws Exception {
        String token = boundAs("lou@example.com");
        Activity detail = accountDetail();
        assertEquals(0, payKB(token));
        shadowOf(detail).clickMenuItem(R.id.google_play_iap);
        Activity billing = AppRun.next(5000);
        // Set after the screen opens and before the click, so this purchase comes out paid.
        BillingClient.setPurchasesPaidForTestsOnly(true);
        products(billing).getChildAt(0).performClick();
        // The screen finishes itself once the purchase is handled. The server then holds one
        // purchase's worth of traffic and the store holds nothing.
        waitFor(billing::isFinishing);
        assertEquals(RelayApiServer.KB_PER_PURCHASE, payKB(token));
        assertTrue(owned().isEmpty());

        // The billing result is handed to the detail screen by hand, which then shows 1.0 GB and
        // one purchase record.
        shadowOf(detail).receiveResult(billing.getIntent(), shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        waitFor(() -> "1.0".equals(text(detail, R.id.tv_pay_quota)));
        assertEquals("GB", text(detail, R.id.tv_pay_quota_unit));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_purchase_record)).getAdapter().getItemCount());
    }

    @Test
    public void usedReceiptIsConsumedWithoutCredit() throws Exception {
        String token = boundAs("max@example.com");
        // a paid purchase whose receipt reached the server but was never consumed
        BillingClient.setPurchasesPaidForTestsOnly(true);
        List<Purchase> bought = new ArrayList<>();
        BillingClient store = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((r, list) -> bought.addAll(list)).build();
        store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(BillingConstants.getSkuList(BillingClient.SkuType.INAPP))
                .setType(BillingClient.SkuType.INAPP).build(), (r, list) -> store.launchBillingFlow(null,
                BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build()));
        AppRun.idle(100);
        // Purchases are unpaid again before the billing screen is opened.
        BillingClient.setPurchasesPaidForTestsOnly(false);
        // The receipt is sent to the server directly, with the purchase time in seconds
        // (milliseconds divided by 1000), so the server credits it here.
        client().sendPaymentInfo(token, new SendPaymentInfo(bought.get(0).getPurchaseToken(), bought.get(0).getSkus().get(0),
                bought.get(0).getPurchaseTime() / 1000, Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID));

        Activity detail = accountDetail();
        shadowOf(detail).clickMenuItem(R.id.google_play_iap);
        Activity billing = AppRun.next(5000);
        // No product is clicked: the screen consumes the owned purchase and finishes, and the
        // traffic stays at one purchase's worth.
        waitFor(billing::isFinishing);
        assertTrue(owned().isEmpty());
        assertEquals(RelayApiServer.KB_PER_PURCHASE, payKB(token));
    }
}
