/*
 * Hosts an AccountConfigFragment and turns its string commands into calls on GVEyeService. The
 * service is bound through a one-step AsyncTask. The unbind and share-code commands reach the
 * service only after the connection has set myBinder, and both show a wait dialog. Replies arrive
 * over EventBus while the screen is started: a successful unbind closes the activity, a successful
 * share code opens ShareQRCodeActivity, and any failure shows a toast.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.eventbus.GetShareCodeEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.UnbindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.fragment.AccountConfigFragment;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;

public class AccountManagerActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private ProgressDialog progressDialog;
    private Toolbar toolbar;

    private SharedPreferences settingsSharedPreferences = null;

    /**
     * Null until onServiceConnected runs. Until then, the fragment's unbind and share-code
     * commands are ignored.
     */
    private GVEyeService myBinder;
    private ServiceConnection gvEyeServiceConnection;
    private StartGVEyeServiceAsyncTask startGVEyeServiceAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manager_activity);
        Log.d(TAG, "onCreate");

        findView();

        // Loaded after findView but not read anywhere else in this class.
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this); // 取得預設過的SharedPreferences資料

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        AccountConfigFragment accountConfigFragment = new AccountConfigFragment();
        // The fragment reports actions as plain strings. Any string other than the three handled
        // here is ignored.
        accountConfigFragment.setOnFragmentInteractionCallback(new AccountConfigFragment.OnFragmentInteractionCallbackCommand() {
            @Override
            public void onFragmentInteraction(String command) {
                Log.d(TAG,"Command type: " + command);
                // A command issued before the service connects is dropped silently, and no dialog
                // is shown in that case.
                if ("unbinding".equals(command) && myBinder != null){
                    myBinder.unbinding();
                    startProgressDialog();
                }
                else if ("share_account_binding_qrcode".equals(command) && myBinder != null){
                    myBinder.getShareCode();
                    startProgressDialog();
                }
                else if ("close_progress_bar".equals(command)){
                    dismissProgressDialog();
                }
            }
        });
        // Replaces whatever is in the container, so the fragment is committed once per onCreate.
        fragmentTransaction.replace(R.id.vg_main_fragment_container, accountConfigFragment);
        fragmentTransaction.commit();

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

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The unbind and share-code replies are delivered only between this registration and the
        // unregister call in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        EventBus.getDefault().unregister(this);
        // Closes a pending wait dialog on stop, because its reply can no longer reach this
        // activity.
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

    private void findView(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Choose Binding Method");
        toolbar.setLogo(R.drawable.ic_quarotor);

    }

    private void startProgressDialog() {
        // Posted to the UI thread. The null check keeps at most one dialog showing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(AccountManagerActivity.this, "", getString(R.string.dialog_please_wait));
                }
            }
        });
    }

    private void dismissProgressDialog() {
        // Posted to the UI thread. Clearing the field allows the next command to show a new
        // dialog.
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
     * 處理解綁帳號QRCode的回應
     * @param unbindingAccountResultStatusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindingAccountResultStatusEventThread(UnbindingAccountResultStatusEvent unbindingAccountResultStatusEvent){
        Log.d(TAG, "onRemainingAndPaymentInfoEventThread(UnbindingAccountResultStatusEvent): " + Thread.currentThread().getId());

        // Dismissed before checking the result, so the dialog closes on both success and failure.
        dismissProgressDialog();

        // On success the activity closes. On failure it stays open so the user can retry.
        if (unbindingAccountResultStatusEvent.getSuccess() == true) { //Success
            finish();
        } else {
            Toast.makeText(AccountManagerActivity.this, R.string.dialog_unbinding_error, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unbinding account 失敗!!!");
        }

    }

    /**
     * 處理ShareCode的回應
     * @param getShareCodeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShareCodeEventThread(GetShareCodeEvent getShareCodeEvent) {
        Log.d(TAG, "onGetShareCodeEventThread(GetShareCodeEvent): " + Thread.currentThread().getId());

        dismissProgressDialog();

        if (getShareCodeEvent.getSuccess() == true) { //Success
            // Passes the share code, its expiry as POSIX time, and the QR-code bitmap from the
            // event to ShareQRCodeActivity.
            Intent shareQRCodeIntent = ShareQRCodeActivity.newIntent(AccountManagerActivity.this, getShareCodeEvent.getShareCode(), getShareCodeEvent.getExpirePosixTime(), getShareCodeEvent.getQrcodeBitmap());
            startActivity(shareQRCodeIntent);
        } else {
            Toast.makeText(AccountManagerActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Get share code fail!!!");
        }
    }

    /**
     * The background step does no work and returns true. Binding runs in onPostExecute on the main
     * thread.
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
                        // Only stores the service. Unlike the detail screen, no request is sent
                        // until the fragment issues a command.
                        myBinder = ((GVEyeService.GVEyeServiceBinder) service).getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
                    }
                };
                Intent intent = new Intent(AccountManagerActivity.this, GVEyeService.class);
                bindService(intent, gvEyeServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Toast.makeText(AccountManagerActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
