/*
 * Lists the devices logged in under the current account and lets the user remove any device except
 * this one. onCreate starts a task whose onPostExecute binds GVEyeService; once connected, the
 * activity asks the service for the device list and shows a progress dialog. Results arrive as
 * EventBus events on the main thread while the activity sits between onStart and onStop. The list
 * event rebuilds two parallel lists and refreshes the adapter. A long press on a row asks for
 * confirmation and then asks the service to unbind that device; the result event confirms and
 * queries the list again. Each request opens the progress dialog, and each result event or onStop
 * closes it.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.ShareAccountDeviceListAdapter;
import tw.com.quarotor.gveye.legacymode.eventbus.QueryMobileDeviceListEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.UnbindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult;

public class ShareAccountDeviceListActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private SharedPreferences settingsSharedPreferences = null; // 系統設定值 Shared Preferences

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ShareAccountDeviceListAdapter shareAccountDeviceListAdapter;

    /**
     * Cancelled and cleared in onDestroy.
     */
    private StartGVEyeServiceAsyncTask startGVEyeServiceAsyncTask;

    /**
     * Kept index-aligned with deviceNameList: entry i here is the device whose label is entry i
     * there, so an adapter position can index this list directly.
     */
    private List<GetMobileDeviceListResult.MobileDeviceInfo> shareAccountDeviceLists = new ArrayList<>();
    private List<String> deviceNameList = new ArrayList<>();

    private ProgressDialog progressDialog = null;

    /**
     * Stays null until onServiceConnected. Rows only appear after a list query the service has
     * answered, so by the time a row can be pressed this is set.
     */
    private GVEyeService myBinder = null;
    /**
     * Non-null only after onPostExecute has started the bind; onDestroy uses that to decide
     * whether to unbind.
     */
    private ServiceConnection gvEyeServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_account_device_lists_activity);
        Log.d(TAG, "onCreate");

        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ShareAccountDeviceListActivity.this);

        // 找 View id
        findView();

        // 開啟 GVEyeService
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
        // Events posted while the activity is stopped are not delivered to this subscriber,
        // because registration lasts only from onStart to onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        EventBus.getDefault().unregister(this);
        // Closes any pending wait dialog so it is not left attached to a stopped screen.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startGVEyeServiceAsyncTask != null) {
            // Cancelling a task that has already finished has no effect; the field is cleared
            // either way.
            startGVEyeServiceAsyncTask.cancel(true);
            startGVEyeServiceAsyncTask = null;
        }
        if (gvEyeServiceConnection != null) {
            // Releases the bind made in onPostExecute.
            unbindService(gvEyeServiceConnection);
        }
    }

    private void findView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.share_account_device_lists_title);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.rv_share_account_device_lists);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(ShareAccountDeviceListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        shareAccountDeviceListAdapter = new ShareAccountDeviceListAdapter(deviceNameList);
        recyclerView.setAdapter(shareAccountDeviceListAdapter);
        shareAccountDeviceListAdapter.setOnItemClickListener(new ShareAccountDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(final int index) {
                Log.d(TAG, "ShareAccountDeviceListAdapter: " + index);

                // The index comes from the adapter, which shows deviceNameList; because both lists
                // are filled in the same order, it also selects the matching device in
                // shareAccountDeviceLists.
                String remove_mess = getString(R.string.share_account_device_remove_message) + shareAccountDeviceLists.get(index).getDeviceName() + " ?";
                // A long press on this phone's own entry (its mobile UUID equals the app's Android
                // id) does nothing, so the user cannot remove the current device here.
                if (!shareAccountDeviceLists.get(index).getMobileUUID().equals(MainApplication.getAndroidId())) {
                    new AlertDialog.Builder(ShareAccountDeviceListActivity.this)
                            .setMessage(remove_mess)
                            .setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 解除綁定
                                    myBinder.removeShareBindDevice(shareAccountDeviceLists.get(index).getMobileUUID());
                                    dialog.dismiss();
                                    // The dialog stays up until
                                    // onUnbindingAccountResultStatusEventThread or onStop
                                    // dismisses it.
                                    startProgressDialog();
                                }
                            })
                            .setNegativeButton(R.string.g_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * 啟動 Progress Dialog
     */
    private void startProgressDialog() {
        // Posted to the UI thread so it can be called from any thread; the null check makes
        // repeated calls show only one dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(ShareAccountDeviceListActivity.this, "",
                            getString(R.string.dialog_please_wait));
                }
            }
        });
    }

    /**
     * 關閉 Progress Dialog
     */
    private void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Clearing the reference lets the next startProgressDialog create a fresh
                    // dialog.
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Handles the service's list answer on the main thread. On success, both lists are cleared and
     * rebuilt in the same order; the local device's name gets the "this device" label appended.
     * For example, devices A (another phone) and B (this phone) give names ["A", "B (label)"]. On
     * failure the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryMobileDeviceListEventThread(final QueryMobileDeviceListEvent event) { // 取得帳號底下所有已登入的裝置內容
        Log.d(TAG, "onQueryMobileDeviceListEventThread(QueryMobileDeviceListEvent): " + Thread.currentThread().getId());
        dismissProgressDialog();
        if (event.getSuccess()) {
            shareAccountDeviceLists.clear();
            deviceNameList.clear();
            Log.d(TAG, "Device list size: " + event.getDeviceList().size());
            for (GetMobileDeviceListResult.MobileDeviceInfo mobileDeviceInfo : event.getDeviceList()) {
                if (!mobileDeviceInfo.getMobileUUID().equals(MainApplication.getAndroidId())) {
                    // 裝置非本機的裝置
                    deviceNameList.add(mobileDeviceInfo.getDeviceName());
                } else {
                    // 裝置是本機的裝置
                    deviceNameList.add(mobileDeviceInfo.getDeviceName() + " (" + getString(R.string.share_account_device_the_device) + ")");
                }
                shareAccountDeviceLists.add(mobileDeviceInfo);
            }
            // One refresh after the whole rebuild, since the adapter's list was changed in place.
            shareAccountDeviceListAdapter.notifyDataSetChanged();
        } else {
            // Without a device list the screen has nothing to show, so it is closed.
            finish();
            Log.e(TAG, "取得帳號底下所有已登入的裝置內容失敗!!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindingAccountResultStatusEventThread(final UnbindingAccountResultStatusEvent event) {
        Log.d(TAG, "onUnbindingAccountResultStatusEventThread(UnbindingAccountResultStatusEvent): " + Thread.currentThread().getId());
        // Ends the wait that began when the removal was sent.
        dismissProgressDialog();
        if (event.getSuccess()) {
            new AlertDialog.Builder(ShareAccountDeviceListActivity.this)
                    .setMessage(getString(R.string.share_account_device_remove_success_message))
                    .setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 更新清單
                            myBinder.queryMobileDeviceList();
                            startProgressDialog();
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else {
            Toast.makeText(ShareAccountDeviceListActivity.this, R.string.dialog_unbinding_error, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unbinding account 失敗!!!");
        }
    }

    /**
     * doInBackground does no work and returns true, so the bind in onPostExecute happens on the
     * main thread shortly after onCreate.
     */
    private class StartGVEyeServiceAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            if (bSuccess) {
                // 和服務連接
                gvEyeServiceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceConnected");
                        // From here on, the dialogs and handlers call the service directly through
                        // this reference.
                        myBinder = ((GVEyeService.GVEyeServiceBinder) service).getService();

                        // The first list request is sent as soon as the connection is up, with the
                        // wait dialog shown until the answer arrives.
                        myBinder.queryMobileDeviceList();
                        startProgressDialog();
                    }
                };
                Intent bindServiceIntent = new Intent(ShareAccountDeviceListActivity.this, GVEyeService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running; the bind lasts
                // until onDestroy unbinds it.
                bindService(bindServiceIntent, gvEyeServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Toast.makeText(ShareAccountDeviceListActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
