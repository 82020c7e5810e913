package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.eventbus.BindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.SendAuthToEmailEvent;
import tw.com.quarotor.gveye.legacymode.gson.BindRelayAccountResponse;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;

/**
 * 選擇綁定 relay 帳號的方式：E-mail 驗證碼、Google 帳號、或掃描已綁定手機的分享 QR code。
 * 命令經由 GVEyeService 送出，結果以 EventBus 回傳。
 */
public class ChooseLoginMethodActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    private static final String SHARE_QRCODE_FUNCTION = "bind_relay_account";

    private SharedPreferences configSharedPreferences;
    private EditText et_email;
    private ProgressDialog progressDialog;
    private GoogleSignInClient googleSignInClient;

    private GVEyeService myBinder;
    // A command asked for before the service is connected (a tap, or a result reaching a
    // recreated screen); it is sent once the connection comes.
    private Runnable pendingCommand;
    private final ServiceConnection gvEyeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "GVEyeServiceBinder_onServiceConnected");
            myBinder = ((GVEyeService.GVEyeServiceBinder) service).getService();
            if (pendingCommand != null) {
                pendingCommand.run();
                pendingCommand = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "GVEyeServiceBinder_onServiceDisconnected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_login_method_activity);
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        setTitle(R.string.config_unbind_account_title);

        et_email = findViewById(R.id.et_email);
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        findViewById(R.id.btn_send_email_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(ChooseLoginMethodActivity.this, R.string.choose_login_method_invalid_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                // sendAuthCodeToEmail 寄到已存的 binding account
                ConfigSharedPreferencesUtil.setBindingAccount(ChooseLoginMethodActivity.this, configSharedPreferences, email);
                sendToService(() -> myBinder.sendAuthCodeToEmail());
                startProgressDialog();
            }
        });
        findViewById(R.id.btn_google_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_SIGN_IN);
            }
        });
        findViewById(R.id.btn_scan_share_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(ChooseLoginMethodActivity.this).initiateScan();
            }
        });

        bindService(new Intent(this, GVEyeService.class), gvEyeServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(gvEyeServiceConnection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            if (resultCode == RESULT_OK && data != null) {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                // bindingWithGoogleToken 以已存的 binding account 當 e-mail
                ConfigSharedPreferencesUtil.setBindingAccount(this, configSharedPreferences, account.getEmail());
                sendToService(() -> myBinder.bindingWithGoogleToken(account.getIdToken()));
                startProgressDialog();
            }
            return;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            BindRelayAccountResponse response = null;
            try {
                response = new Gson().fromJson(result.getContents(), BindRelayAccountResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "not a share QR code: " + e.getMessage());
            }
            if (response != null && SHARE_QRCODE_FUNCTION.equals(response.getFuntion())
                    && response.getShareCode() != null && !response.getShareCode().isEmpty()) {
                String shareCode = response.getShareCode();
                sendToService(() -> myBinder.bindingWithShareCode(shareCode));
                startProgressDialog();
            } else {
                Toast.makeText(this, R.string.choose_login_method_not_share_qrcode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAuthToEmailEventThread(SendAuthToEmailEvent event) {
        Log.d(TAG, "onSendAuthToEmailEventThread(SendAuthToEmailEvent): " + event.getSuccess());
        dismissProgressDialog();
        if (event.getSuccess()) {
            // 驗證畫面按返回時會再開啟本畫面
            startActivity(EmailVerificationActivity.newIntent(this, event.getExpirePosixTime()));
            finish();
        } else {
            ConfigSharedPreferencesUtil.setBindingAccount(this, configSharedPreferences, "");
            Toast.makeText(this, R.string.choose_login_method_send_code_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindingAccountResultStatusEventThread(BindingAccountResultStatusEvent event) {
        Log.d(TAG, "onBindingAccountResultStatusEventThread(BindingAccountResultStatusEvent): " + event.getSuccess());
        dismissProgressDialog();
        if (event.getSuccess()) {
            // 剩餘流量由 GVEyeService 的輪詢更新
            Toast.makeText(this, R.string.g_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ConfigSharedPreferencesUtil.setBindingAccount(this, configSharedPreferences, "");
            Toast.makeText(this, R.string.choose_login_method_bind_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendToService(Runnable command) {
        if (myBinder != null) {
            command.run();
        } else {
            pendingCommand = command;
        }
    }

    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_please_wait));
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
