/*
 * Shows the account's remaining paid and free traffic and a list of its purchase records. onCreate
 * binds GVEyeService through a one-step AsyncTask. Once connected, it asks the service for
 * one-time product details and shows a wait dialog. Replies come back over EventBus in a chain:
 * the billing event stores the product data and then requests remaining traffic and payment info,
 * and the second event fills the quota labels and joins each payment record to its product by SKU.
 * The menu item opens the billing screen, and an OK result carrying the refresh flag runs the
 * whole chain again.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.PurchaseRecordAdapter;
import tw.com.quarotor.gveye.legacymode.bean.AccountRecordRelayData;
import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayBillingRowDataEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.RemainingAndPaymentInfoEvent;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DateTimeUtil;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult;

public class AccountDetailActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private Toolbar toolbar;

    /**
     * Null until onServiceConnected runs. onActivityResult and the billing event handler call it
     * directly, so both assume the service connection already exists.
     */
    private GVEyeService myBinder;
    private ServiceConnection gvEyeServiceConnection;
    /**
     * Created once in onCreate. onDestroy cancels it and clears the field.
     */
    private StartGVEyeServiceAsyncTask startGVEyeServiceAsyncTask;
    /**
     * Non-null exactly while a wait dialog is showing. startProgressDialog and
     * dismissProgressDialog test it so that repeated calls never stack dialogs.
     */
    private ProgressDialog progressDialog;

    private SharedPreferences settingsSharedPreferences = null;

    private TextView tv_pay_quota; // 付費流量剩餘量
    private TextView tv_pay_quota_unit; // 付費流量剩餘量(單位)
    private TextView tv_free_quota; // 贈送流量剩餘量
    private TextView tv_free_quota_unit; // 贈送流量剩餘量(單位)
    private LinearLayout vg_no_data; // 無資料
    private RecyclerView recyclerView;

    /**
     * Request code for the billing screen. onActivityResult only acts on results that carry this
     * code.
     */
    private static final int NEED_REFRESH_ACCOUNT_DATA = 666;

    private RecyclerView.LayoutManager mLayoutManager;
    private PurchaseRecordAdapter purchaseRecordAdapterAdapter;

    /**
     * Row strings shown by the adapter. accountRecordRelayDataList holds the matching record at
     * the same index, and the click handler relies on that alignment.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Products from the latest billing event. The payment-info handler matches each record's IAP
     * id against these SKUs.
     */
    private List<GooglePlayBillingRawData> googlePlayBillingRawDataList = new ArrayList<>();
    private List<AccountRecordRelayData> accountRecordRelayDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_activity);
        Log.d(TAG, "onCreate");

        // Must be loaded before the options menu is built, because onCreateOptionsMenu reads the
        // QR-code binding status from these preferences.
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        findView();

        //啟動服務的非同步程序
        if (startGVEyeServiceAsyncTask == null) {
            startGVEyeServiceAsyncTask = new StartGVEyeServiceAsyncTask();
            startGVEyeServiceAsyncTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) { // call the different task by the request code
            case NEED_REFRESH_ACCOUNT_DATA: {
                switch (resultCode) { // use the returned data
                    case RESULT_OK:
                        // Only an OK result with the refresh flag set to true re-queries. That
                        // restarts the two-step event chain and shows the wait dialog until the
                        // final reply.
                        boolean isNeedRefreshAccountData = data.getBooleanExtra("command_need_refresh_account_data", false);
                        if (isNeedRefreshAccountData == true) {
                            myBinder.querySkuOneTimeProduct();
                            startProgressDialog();
                        }
                        break;
                }
            } break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The @Subscribe handlers below receive events only between this registration and the
        // unregister call in onStop. Replies posted while the screen is stopped are not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        EventBus.getDefault().unregister(this);
        // Closes any pending wait dialog when the screen stops, since the reply that would
        // normally close it can no longer reach this activity.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止非同步任務
        if (startGVEyeServiceAsyncTask != null) {
            startGVEyeServiceAsyncTask.cancel(true);
            startGVEyeServiceAsyncTask = null;
        }

        //解綁定GVEye服務
        if (gvEyeServiceConnection != null) {
            unbindService(gvEyeServiceConnection);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // 建立Options Menu

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.google_play, menu);

        // The purchase item is visible and always in the action bar only when the QR-code binding
        // status is false. Otherwise it is hidden and never shown as an action.
        if (ConfigSharedPreferencesUtil.getQRCodeBindStatus(this, settingsSharedPreferences) == false) { //未綁定(應用程式)
            menu.findItem(R.id.google_play_iap).setVisible(true);
            menu.findItem(R.id.google_play_iap).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else { //已綁定(使用QRCode)
            menu.findItem(R.id.google_play_iap).setVisible(false);
            menu.findItem(R.id.google_play_iap).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) { // 當要開啟Options Menu前會呼叫此函數
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // 當Menu內的Item被選取時呼叫
        Log.d(TAG, "onOptionsItemSelected");
        int id = item.getItemId();
        switch (id) {
            case R.id.google_play_iap: {
                Intent intent = new Intent();
                intent.setClass(AccountDetailActivity.this,  GooglePlayBillingActivity.class);
                startActivityForResult(intent, NEED_REFRESH_ACCOUNT_DATA);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void findView(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.account_detail_title);
        setSupportActionBar(toolbar);

        toolbar.inflateMenu(R.menu.google_play);

        tv_pay_quota = (TextView) findViewById(R.id.tv_pay_quota);
        tv_pay_quota_unit = (TextView) findViewById(R.id.tv_pay_quota_unit);
        tv_free_quota = (TextView) findViewById(R.id.tv_free_quota);
        tv_free_quota_unit = (TextView) findViewById(R.id.tv_free_quota_unit);
        vg_no_data = (LinearLayout) findViewById(R.id.vg_no_data);

        recyclerView = (RecyclerView) findViewById(R.id.rv_purchase_record);

        // improve performance if you know that changes
        // in content do not change the layout size
        // of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        purchaseRecordAdapterAdapter = new PurchaseRecordAdapter(dataList);
        // Set CustomAdapter as the adapter for RecyclerView.
        recyclerView.setAdapter(purchaseRecordAdapterAdapter);
        // position indexes accountRecordRelayDataList. That works because the list is rebuilt in
        // the same order and length as dataList, which the adapter displays.
        purchaseRecordAdapterAdapter.setOnItemClickListener(new PurchaseRecordAdapter.OnItemClickListener() { // 點選購買紀錄後開啟明細
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "purchaseRecordAdapterAdapter: " + position);

                Intent intent = PayPurchaseRecordDetailActivity.newIntent(AccountDetailActivity.this,
                        accountRecordRelayDataList.get(position).getTitle(),
                        accountRecordRelayDataList.get(position).getPrice(),
                        accountRecordRelayDataList.get(position).getPayDate(),
                        accountRecordRelayDataList.get(position).getDeviceName());
                startActivity(intent);
            }
        });

        // Placeholder values shown until the payment-info reply replaces them. The unit labels
        // keep their layout text until then.
        tv_pay_quota.setText("0.0");
        tv_free_quota.setText("0.0");
    }

    /**
     * Shows the "no data" view when there are no purchase records and the list otherwise. It must
     * run after the record list is rebuilt.
     */
    private void checkHavePurchaseData(){
        if (accountRecordRelayDataList.size() > 0) {
            vg_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            vg_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void startProgressDialog() {
        // Posted to the UI thread so it can be called from service callbacks. The null check means
        // only one dialog exists at a time.
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(AccountDetailActivity.this, "", getString(R.string.dialog_please_wait));
                }
            }
        });
    }

    private void dismissProgressDialog() {
        // Also posted to the UI thread. Clearing the field lets a later startProgressDialog show a
        // new dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * The background step does no work and returns true. The actual binding happens in
     * onPostExecute on the main thread, with BIND_AUTO_CREATE creating the service if needed.
     */
    private class StartGVEyeServiceAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {
                gvEyeServiceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceConnected");
                        myBinder = ((GVEyeService.GVEyeServiceBinder) service).getService();
                        // The first product query starts as soon as the service connects. The
                        // dialog stays up until the chain ends in one of the two event handlers.
                        myBinder.querySkuOneTimeProduct();
                        startProgressDialog();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
                    }
                };
                Intent intent = new Intent(AccountDetailActivity.this, GVEyeService.class);
                bindService(intent, gvEyeServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Toast.makeText(AccountDetailActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Google Play Billing的OTP回應
     * @param googlePlayBillingRowDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePlayBillingRowDataEventThread(GooglePlayBillingRowDataEvent googlePlayBillingRowDataEvent) {
        Log.d(TAG, "onGooglePlayBillingRowDataEventThread(GooglePlayBillingRowDataEvent): " + Thread.currentThread().getId());

        // Replaces the previously stored products. With an empty product list the chain stops
        // here: the dialog closes, no traffic query is sent, and the labels and list keep their
        // old contents.
        googlePlayBillingRawDataList.clear();

        if (googlePlayBillingRowDataEvent.getRowDataList().size() != 0) {
            for (GooglePlayBillingRawData rowData : googlePlayBillingRowDataEvent.getRowDataList()) {
                googlePlayBillingRawDataList.add(rowData);
            }

            // Second step of the chain. The wait dialog stays open until the
            // RemainingAndPaymentInfoEvent arrives.
            myBinder.queryRemainingAndPaymentInfo();

        } else {
            dismissProgressDialog();
        }

    }

    /**
     * 取得剩餘流量量與付款記錄的回應
     * @param remainingAndPaymentInfoEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemainingAndPaymentInfoEventThread(RemainingAndPaymentInfoEvent remainingAndPaymentInfoEvent){
        Log.d(TAG, "onRemainingAndPaymentInfoEventThread(RemainingAndPaymentInfoEvent): " + Thread.currentThread().getId());

        // Dismissed before checking success, so the dialog closes on both outcomes.
        dismissProgressDialog();

        if (remainingAndPaymentInfoEvent.getSuccess() == true) {
            // Values below 1048576 KB are shown in MB (divided by 1024); larger ones are shown in
            // GB (divided by 1048576). For example, 1536 KB gives 1.5 MB and 1572864 KB gives 1.5
            // GB.
            if (remainingAndPaymentInfoEvent.getRemainingPayTrafficKB() < 1048576) {
                float MAX_KB_VALUE = 1024F;
                float finalPayTraffic = (float) remainingAndPaymentInfoEvent.getRemainingPayTrafficKB() / MAX_KB_VALUE;

                // Scales by 100, rounds the float to an int with Math.round, then divides by 100.0
                // to keep two decimals. For example, 1000 KB gives 0.9765625, then 97.65625, then
                // 98, then 0.98 MB.
                double roundedPayTraffic = Math.round(finalPayTraffic * 100) / 100.0; //取二位小數點
                tv_pay_quota.setText("" + String.valueOf(roundedPayTraffic));
                tv_pay_quota_unit.setText("MB");
            } else {
                float MAX_GB_VALUE = 1048576F;
                float finalPayTraffic = (float) remainingAndPaymentInfoEvent.getRemainingPayTrafficKB() / MAX_GB_VALUE;

                double roundedPayTraffic = Math.round(finalPayTraffic * 100) / 100.0; //取二位小數點
                tv_pay_quota.setText("" + String.valueOf(roundedPayTraffic));
                tv_pay_quota_unit.setText("GB");
            }

            // Same MB/GB threshold and two-decimal rounding as the paid traffic above, applied to
            // the free traffic.
            if (remainingAndPaymentInfoEvent.getRemainingFreeTrafficKB() < 1048576) {
                float MAX_KB_VALUE = 1024F;
                float finalFreeTraffic = (float) remainingAndPaymentInfoEvent.getRemainingFreeTrafficKB() / MAX_KB_VALUE;

                double roundedFreeTraffic = Math.round(finalFreeTraffic * 100) / 100.0; //取二位小數點
                tv_free_quota.setText("" + String.valueOf(roundedFreeTraffic));
                tv_free_quota_unit.setText("MB");
            } else {
                float MAX_GB_VALUE = 1048576F;
                float finalFreeTraffic = (float) remainingAndPaymentInfoEvent.getRemainingFreeTrafficKB() / MAX_GB_VALUE;

                double roundedFreeTraffic = Math.round(finalFreeTraffic * 100) / 100.0; //取二位小數點
                tv_free_quota.setText("" + String.valueOf(roundedFreeTraffic));
                tv_free_quota_unit.setText("GB");
            }

            // Both lists are cleared and refilled in the same loop so that index i refers to the
            // same payment in each.
            dataList.clear();
            accountRecordRelayDataList.clear();
            for (GetRemainingTrafficAndPaymentInfoResult.PaymentRecord paymentRecord : remainingAndPaymentInfoEvent.getPaymentRecordLists()) {
                AccountRecordRelayData accountRecordRelayData = new AccountRecordRelayData();
                String productTitle = "";
                // Every product is scanned with no early exit, so when several products share a
                // SKU the last one wins. With no match, the title stays empty and the record's
                // SKU, title, description and price stay unset.
                for (GooglePlayBillingRawData googlePlayBillingRawData : googlePlayBillingRawDataList) {
                    if (googlePlayBillingRawData.getSku().equals(paymentRecord.getIapId()) == true) {
                        productTitle = googlePlayBillingRawData.getTitle();

                        accountRecordRelayData.setSku(googlePlayBillingRawData.getSku());
                        accountRecordRelayData.setTitle(googlePlayBillingRawData.getTitle());
                        accountRecordRelayData.setDescription(googlePlayBillingRawData.getDescription());
                        accountRecordRelayData.setPrice(googlePlayBillingRawData.getPrice());
                    }
                }
                // Row text is the purchase time formatted by DateTimeUtil, a space, then the
                // matched product title (which may be empty).
                dataList.add(DateTimeUtil.convertPosixTimeToString_mmdds(paymentRecord.getPurchaseTime()) + " " + productTitle);

                accountRecordRelayData.setDeviceName(paymentRecord.getMobileDetail().getDeviceName());
                accountRecordRelayData.setPayDate(paymentRecord.getPurchaseTime());

                accountRecordRelayDataList.add(accountRecordRelayData);
            }

            // The visibility switch and the adapter refresh both run after the lists are fully
            // rebuilt.
            checkHavePurchaseData();
            purchaseRecordAdapterAdapter.notifyDataSetChanged();
        } else {
            // A failed reply closes the screen instead of showing partial data.
            finish();
            Log.e(TAG, "取得帳號底下所有資料失敗(購買紀錄，剩餘流量)!!!");
        }

    }

}
