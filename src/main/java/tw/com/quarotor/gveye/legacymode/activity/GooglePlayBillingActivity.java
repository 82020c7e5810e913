/*
 * Shows a list of purchasable items and lets the user buy one through GVEyeService. After a
 * background task completes, onCreate's chain binds the service; once connected, the service is
 * asked for one-time product details and billing state. Results and purchase progress reach this
 * activity as EventBus events, which it receives only between onStart and onStop. A row-data event
 * refills the shared list and asks for remaining and payment info. A row click starts the purchase
 * flow, and a successful consume status finishes the activity with a refresh flag for the caller.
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
import android.view.WindowManager;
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
import tw.com.quarotor.gveye.legacymode.adapter.GooglePlayBillingAdapter;
import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayBillingRowDataEvent2;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayPurchaseConsumeStartEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayPurchaseConsumeStatusEvent;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.ProgressBarView;

public class GooglePlayBillingActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private final int RC_REQUEST = 10001;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GooglePlayBillingAdapter skuAdapter;
    /**
     * This same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<GooglePlayBillingRawData> googlePlayBillingRawDataList = new ArrayList<>();
    private ProgressBarView progressBar;
    private StartGVEyeServiceAsyncTask startGVEyeServiceAsyncTask;
    private ServiceConnection gvEyeServiceConnection;
    /**
     * Stays null until onServiceConnected assigns it, so anything that runs before binding
     * completes cannot use the service.
     */
    private GVEyeService myBinder;
    private SharedPreferences purchaseSharedPreferences;

    private ProgressDialog progress_getPurchaseFromServerInfo = null;

    public GooglePlayBillingActivity(){
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_play_billing_activity);

        findViews();

        setListeners();

        enableProgressBar();


        // The task's onPostExecute performs the bind, so starting it once here leads to a single
        // bindService call per activity instance.
        if (startGVEyeServiceAsyncTask == null){
            startGVEyeServiceAsyncTask = new StartGVEyeServiceAsyncTask();
            startGVEyeServiceAsyncTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only logged and not handled here.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read on every start, so a change to the wakelock setting takes effect when the user
        // returns to this screen.
        boolean isScreenOn = ConfigSharedPreferencesUtil.isWakelock(
                GooglePlayBillingActivity.this,
                PreferenceManager.getDefaultSharedPreferences(
                        GooglePlayBillingActivity.this)
        );
        if ( isScreenOn ) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Registering here and unregistering in onStop means events posted while the activity is
        // stopped are not delivered to these handlers.
        EventBus.getDefault().register(this);

        // On the first start the binding has not completed yet, so this is skipped and
        // onServiceConnected makes the query instead. On later starts it refreshes with the
        // existing binder.
        if (myBinder != null){
            myBinder.queryBillingManager();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so no bind is
        // attempted after the activity is destroyed.
        if (startGVEyeServiceAsyncTask != null) {
            startGVEyeServiceAsyncTask.cancel(true);
            startGVEyeServiceAsyncTask = null;
        }

        // The connection object is created only in onPostExecute just before bindService, so a
        // non-null value means a bind was requested.
        if (gvEyeServiceConnection != null){
            unbindService(gvEyeServiceConnection);
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.google_play_billing_title);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressBar = (ProgressBarView) findViewById(R.id.vg_progressbar);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to googlePlayBillingRawDataList, so notifyDataSetChanged
        // reflects later edits to that list.
        skuAdapter = new GooglePlayBillingAdapter(googlePlayBillingRawDataList);
        recyclerView.setAdapter(skuAdapter);
    }

    private void setListeners(){
        skuAdapter.setOnItemClickListener(new GooglePlayBillingAdapter.OnSkuItemClickListener() {
            @Override
            public void onItemClick(GooglePlayBillingRawData data) {
                Log.d(TAG, String.format("GooglePlayBillingRawData onItemClick: %s", data.getTitle()));
                // The activity is passed along as the context the service uses to launch the
                // purchase flow.
                myBinder.initiatePurchaseFlow(
                        data.getMyDetails(),
                        data.getSkuType(),
                        GooglePlayBillingActivity.this);
            }
        });
    }

    private void enableProgressBar(){
        progressBar.onEnable();
    }

    private void disableProgressBar(){
        progressBar.onDisable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePlayBillingRowDataEventThread(GooglePlayBillingRowDataEvent2 event){
        Log.d(TAG, "onGooglePlayBillingRowDataEventThread(GooglePlayBillingRowDataEvent2): " + Thread.currentThread().getId());
        // Clearing and re-adding keeps the adapter's list reference valid. Repeated events replace
        // the rows instead of appending duplicates.
        googlePlayBillingRawDataList.clear();
        for (GooglePlayBillingRawData data: event.getRowDataList()) {
            googlePlayBillingRawDataList.add(data);

        }
        skuAdapter.notifyDataSetChanged();

        disableProgressBar();

        // Queried only after the product rows are shown, chaining the next service request off
        // this event.
        myBinder.queryRemainingAndPaymentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePlayPurchaseConsumeStartEventThread(GooglePlayPurchaseConsumeStartEvent event){
        Log.d(TAG, "onGooglePlayPurchaseConsumeStartEventThread(GooglePlayPurchaseConsumeStartEvent): " + Thread.currentThread().getId());
        // The spinner stays up while consumption runs and is hidden only by a failed status or by
        // finishing.
        enableProgressBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePlayPurchaseConsumeStatusEventThread(GooglePlayPurchaseConsumeStatusEvent event){
        Log.d(TAG, "onGooglePlayPurchaseConsumeStatusEventThread(GooglePlayPurchaseConsumeStatusEvent): " + Thread.currentThread().getId());
        if (event.getSuccess()){
            // The flag is added to the intent that launched this activity and returned as result
            // data, so the caller can tell it should reload account data.
            getIntent().putExtra("command_need_refresh_account_data", true);
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            disableProgressBar();
        }
    }

    /**
     * doInBackground does no work and returns true, so the bind in onPostExecute runs on the main
     * thread soon after execute.
     */
    private class StartGVEyeServiceAsyncTask extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected Boolean doInBackground(Void... voids) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                gvEyeServiceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
                    }

                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder binder) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceConnected");

                        // Relies on the service's onBind returning a
                        // GVEyeService.GVEyeServiceBinder.
                        myBinder = ((GVEyeService.GVEyeServiceBinder) binder).getService();

                        // The product query comes before the billing manager query on first
                        // connection. onStart repeats only the billing manager query.
                        myBinder.querySkuOneTimeProduct();
                        myBinder.queryBillingManager();
                    }
                };
                Intent intent = new Intent(GooglePlayBillingActivity.this, GVEyeService.class);
                // BIND_AUTO_CREATE creates the service if it is not already running. It stays
                // bound until onDestroy unbinds it.
                bindService(intent, gvEyeServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Toast.makeText(GooglePlayBillingActivity.this,
                        R.string.dialog_occur_error,
                        Toast.LENGTH_SHORT
                    ).show();
            }
        }
    }
}
