/*
 * Lets the user type an emailed verification code to bind an account, then refreshes relay status
 * for every known device from the account's remaining traffic. newIntent records the code's expiry
 * time, which findView shows on screen. onCreate then binds GVEyeService through a short AsyncTask
 * whose onPostExecute makes the binding, and the connection stores the service in myBinder. A tap
 * on the confirm view saves the code to preferences, asks the service to bind with it and shows a
 * wait dialog. Results return as EventBus events on the main thread: a successful binding triggers
 * a remaining-traffic query, and that query's result updates relay status, sends modify commands
 * and closes the screen.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.common.Constants;
import tw.com.quarotor.gveye.legacymode.eventbus.BindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.RemainingAndPaymentInfoEvent;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DateTimeUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

public class EmailVerificationActivity extends AppCompatActivity
{
    private final String TAG = getClass().getSimpleName();
    /**
     * Default shared preferences, read and written through ConfigSharedPreferencesUtil for the
     * auth code, binding account and auth token.
     */
    private SharedPreferences configSharedPreferences;
    private MyGeoUtilityLib lib;
    private EditText et_email_verification_number;
    private RelativeLayout gv_email_verification_number;
    private Toolbar toolbar;
    private TextView tv_email_verification_time;
    private ProgressDialog progressDialog;
    /**
     * Service instance taken from the binder in onServiceConnected; it stays null until the
     * service connection reports in.
     */
    private GVEyeService myBinder;
    private ServiceConnection gvEyeServiceConnection;
    /**
     * Set in onCreate and cleared in onDestroy after cancelling, so the task belongs to a single
     * activity instance.
     */
    private StartGVEyeServiceAsyncTask startGVEyeServiceAsyncTask;
    /**
     * Static, so the value from the latest newIntent call is shared by every instance of this
     * screen; findView falls back to it when the intent has no expiry extra.
     */
    private static long expirePosixTime = 0;
    private static final String EXTRA_EXPIRE_POSIX_TIME = "expire_posix_time";

    @Override
    public void onBackPressed()
    {
        // Back leads to the login-method chooser and ends this screen, instead of returning to
        // whatever screen opened it.
        Intent intent = new Intent();
        intent.setClass(this, ChooseLoginMethodActivity.class);
        startActivity(intent);
        finish();
    }

    //use format Intent 創建
    public static Intent newIntent(Context context, long posixTime)
    {
        // The expiry is kept in the static field and also in the extras, so findView can still
        // read it when the screen is recreated after the process was killed.
        Intent intent = new Intent(context, EmailVerificationActivity.class);
        expirePosixTime = posixTime;
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_EXPIRE_POSIX_TIME, posixTime);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_verification_activity);
        Log.d(TAG, "onCreate");
        lib = MyGeoUtilityLib.getInstance();
        // Read before findView and setListener, because the click handler and onDestroy both use
        // these preferences.
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        findView();
        setListener();

        //bind gv eye service
        if (startGVEyeServiceAsyncTask == null)
        {
            startGVEyeServiceAsyncTask = new StartGVEyeServiceAsyncTask();
            startGVEyeServiceAsyncTask.execute();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registration lasts only from onStart to onStop, so binding and traffic events posted
        // while the screen is stopped are not delivered to it.
        EventBus.getDefault().register(this);//register EventBus

    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop");
        EventBus.getDefault().unregister(this);//unregister EventBus
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The dialog was shown with this activity as its context, so it is dismissed here before
        // the activity goes away.
        dismissSendEmailVerificationProgressDialog();

        // An empty auth token means the binding never completed, so the stored binding account and
        // auth code are cleared and no half-finished binding is left behind.
        if (ConfigSharedPreferencesUtil.getAuthToken(this, configSharedPreferences).equals(""))
        {
            ConfigSharedPreferencesUtil.setBindingAccount(this, configSharedPreferences, "");
            ConfigSharedPreferencesUtil.setAuthCode(this, configSharedPreferences, "");
        }

        if (startGVEyeServiceAsyncTask != null)
        {
            startGVEyeServiceAsyncTask.cancel(true);
            startGVEyeServiceAsyncTask = null;
        }
        // The connection object exists only after onPostExecute has run, so unbinding is skipped
        // when the task never got that far.
        if (gvEyeServiceConnection != null)
        {
            unbindService(gvEyeServiceConnection);
        }
    }

    private void findView()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.email_verification_title);
        setSupportActionBar(toolbar);

        et_email_verification_number = findViewById(R.id.et_email_verification_number);
        gv_email_verification_number = findViewById(R.id.gv_email_verification_number);
        tv_email_verification_time = findViewById(R.id.tv_email_verification_time);
        // The intent extra takes priority; the static field is used only when the intent has no
        // expiry, and the value is formatted by DateTimeUtil for display.
        long expireTime = getIntent().getLongExtra(EXTRA_EXPIRE_POSIX_TIME, expirePosixTime);
        tv_email_verification_time.setText(getResources().getString(R.string.email_verification_time) + " " + DateTimeUtil.convertPosixTimeToString_yyyymmdd_hhmm(expireTime));
    }

    private void setListener()
    {
        gv_email_verification_number.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d(TAG, "tv_verification_email_check_number");
                // An empty field only logs; nothing is saved or sent, and no dialog appears.
                if (!et_email_verification_number.getText().toString().isEmpty())
                {
                    // The code is written to preferences before bindingWithAuthCode is called, and
                    // the outcome arrives later as a BindingAccountResultStatusEvent.
                    ConfigSharedPreferencesUtil.setAuthCode(EmailVerificationActivity.this, configSharedPreferences, et_email_verification_number.getText().toString());
                    myBinder.bindingWithAuthCode();
                    startSendEmailVerificationProgressDialog();
                }
                else
                {
                    Log.d(TAG, "auth code is empty!!!");
                }
            }
        });
    }

    private void startSendEmailVerificationProgressDialog()
    {
        // The null check keeps repeated taps from stacking dialogs; the one dialog stays until a
        // result handler or onDestroy dismisses it.
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_please_wait));
        }
    }


    private void dismissSendEmailVerificationProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch the dialog and call the
     * service directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindingAccountResultStatusEventThread(BindingAccountResultStatusEvent event)
    {
        Log.d(TAG, "onBindingAccountResultStatusEventThread(BindingAccountResultStatusEvent): " + Thread.currentThread().getId());
        if (event.getSuccess())
        {
            // The dialog stays up across this second request and is dismissed when the
            // RemainingAndPaymentInfoEvent arrives.
            myBinder.queryRemainingAndPaymentInfo();
        }
        else
        {
            // the wait dialog goes, so another code can be entered
            dismissSendEmailVerificationProgressDialog();
            Log.e(TAG, "無法正常下command給gv cloud server 進行綁定email!!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemainingAndPaymentInfoEventThread(RemainingAndPaymentInfoEvent event)
    {
        Log.d(TAG, "onRemainingAndPaymentInfoEventThread(RemainingAndPaymentInfoEvent): " + Thread.currentThread().getId());
        // Dismissed before the result is examined, so the dialog closes whether the query
        // succeeded or failed.
        dismissSendEmailVerificationProgressDialog();
        if (event.getSuccess())
        {
            // Free traffic is checked first, and paid traffic only when free traffic is zero or
            // less. For example, free 0 KB and paid 500 KB gives HAVE_REMAINING_DATA, while both
            // at 0 gives NEVER_REMAINING_DATA. The global Constants.relayStatusType gets the same
            // status as the devices.
            List<HostBean> hostBeanList = GeoHostManagement.getHostList();
            //檢查remaining data (每個主機下所有的hostname都更新)
            if (event.getRemainingFreeTrafficKB() > 0)
            {
                //remaining data > 0, means it is available
                Constants.relayStatusType = tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;

                for (HostBean tempHostBean : hostBeanList)
                {
                    List<MyDeviceInfoBean> deviceList = tempHostBean.getDeviceInfoBeanList();
                    for (MyDeviceInfoBean tempMyDeviceInfoBean : deviceList)
                    {
                        // Only devices in the not-bound, fetching or never-had-data states are
                        // promoted; NONE_RELAY devices keep their status.
                        if (      tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                                || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)
                        )
                        {
                            tempMyDeviceInfoBean.setRelayStatusType(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                        }
                    }
                }
            }
            else
            {
                //remaining data <= 0, means it is unavailable, and then check remainingPayData
                if (event.getRemainingPayTrafficKB() > 0)
                {
                    //remaining pay data > 0, means it is available
                    Constants.relayStatusType = tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                    for (HostBean tempHostBean : hostBeanList)
                    {
                        List<MyDeviceInfoBean> deviceList = tempHostBean.getDeviceInfoBeanList();
                        for (MyDeviceInfoBean tempMyDeviceInfoBean : deviceList)
                        {
                            if (tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                    || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                                    || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)
                            )
                            {
                                tempMyDeviceInfoBean.setRelayStatusType(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                            }
                        }
                    }
                }
                else
                {
                    //remaining pay data <= 0, means it is unavailable
                    Constants.relayStatusType = tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA;
                    for (HostBean tempHostBean : hostBeanList)
                    {
                        List<MyDeviceInfoBean> deviceList = tempHostBean.getDeviceInfoBeanList();
                        for (MyDeviceInfoBean tempMyDeviceInfoBean : deviceList)
                        {
                            // This branch also demotes devices that had data, so a device marked
                            // HAVE_REMAINING_DATA falls back to NEVER_REMAINING_DATA once both
                            // balances are zero or less; NONE_RELAY devices are left alone.
                            if (tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                    || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA)
                                    || tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                            )
                            {
                                tempMyDeviceInfoBean.setRelayStatusType(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA);
                            }
                        }
                    }
                }
            }
            //modify cameraBean
            for (HostBean tempHostBean : hostBeanList)
            {
                List<MyDeviceInfoBean> myDeviceInfoBeanList = tempHostBean.getDeviceInfoBeanList();
                for (MyDeviceInfoBean tempMyDeviceInfoBean : myDeviceInfoBeanList)
                {
                    // Each relay device, whatever status it now has, updates its stored camera
                    // bean and gets two modify commands. One uses its device id and the other its
                    // playback device id, both with Build.PRODUCT, its hostname and the current
                    // auth token.
                    if (!tempMyDeviceInfoBean.getRelayStatusType().equals(tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE.NONE_RELAY) )
                    {
                        GeoHostManagement.updateRelayCameraBean(tempMyDeviceInfoBean);
                        //modify cloud nvrlite and playback device for relay payment
                        {
                            //send command for modify
                            lib.modifyDeviceAttributesForRelayPayment(tempMyDeviceInfoBean.getDeviceId(), Build.PRODUCT, tempMyDeviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(EmailVerificationActivity.this, configSharedPreferences));
                            lib.modifyPlaybackDeviceForRelayPayment(tempMyDeviceInfoBean.getRpbDeviceId(), Build.PRODUCT, tempMyDeviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(EmailVerificationActivity.this, configSharedPreferences));
                        }
                    }
                }
            }
        }
        // Reached on success and failure alike; after a failed query the screen closes with device
        // statuses unchanged.
        finish();
    }

    /**
     * The background step does no work and returns true; the binding itself happens in
     * onPostExecute, on the main thread.
     */
    private class StartGVEyeServiceAsyncTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... none)
        {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean flag)
        {
            if (flag)
            {
                //bind gvEyeService
                gvEyeServiceConnection = new ServiceConnection()
                {
                    @Override
                    public void onServiceDisconnected(ComponentName name)
                    {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service)
                    {
                        Log.d(TAG, "GVEyeServiceBinder_onServiceConnected");
                        //get the service instance from the binder
                        GVEyeService.GVEyeServiceBinder extremeTalkServiceBinder = (GVEyeService.GVEyeServiceBinder) service;
                        // From here on, the click handler and the event handlers can reach the
                        // service through myBinder.
                        myBinder = extremeTalkServiceBinder.getService();
                    }
                };
                Intent intent = new Intent(EmailVerificationActivity.this, GVEyeService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running; onDestroy
                // releases the binding.
                bindService(intent, gvEyeServiceConnection, BIND_AUTO_CREATE);
            }
            else
            {
                Toast.makeText(EmailVerificationActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
