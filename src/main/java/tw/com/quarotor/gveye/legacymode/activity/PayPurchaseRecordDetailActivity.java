/*
 * Shows one purchase record: plan, amount, date and device name. newIntent copies these values
 * into static fields and adds an empty bundle, and onCreate then calls findView to read the fields
 * into the text views. The values therefore have to be set by newIntent in the same process before
 * the activity is created. The progress-dialog helpers post to the UI thread and share one dialog
 * field.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.utils.DateTimeUtil;

public class PayPurchaseRecordDetailActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private SharedPreferences settingsSharedPreferences = null;
    private ProgressDialog progressDialog;

    private Toolbar toolbar;
    private TextView tv_pay_plan;
    private TextView tv_pay_plan_money;
    private TextView tv_pay_date;
    private TextView tv_pay_device;

    /**
     * These are shared by every instance, and the last newIntent call wins. They hold only Java
     * defaults, null or 0, until newIntent has run in this process.
     */
    private static String relayPlan;
    private static String payMoney;
    private static long payDate;
    private static String deviceName;

    public static Intent newIntent(Context packageContext, String relayPlan, String payMoney, long payDate, String deviceName){
        Intent i = new Intent(packageContext, PayPurchaseRecordDetailActivity.class);
        PayPurchaseRecordDetailActivity.relayPlan  = relayPlan ;
        PayPurchaseRecordDetailActivity.payMoney = payMoney;
        PayPurchaseRecordDetailActivity.payDate = payDate;
        PayPurchaseRecordDetailActivity.deviceName = deviceName;

        // The bundle is empty; the record's data reaches the activity only through the static
        // fields.
        Bundle bundle = new Bundle();
        i.putExtras(bundle);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_purchase_record_detail_activity);
        Log.d(TAG, "onCreate");
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        findView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Has to run after setContentView so the views exist. It copies the static values straight
     * into them.
     */
    private void findView(){
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pay_purchase_record_detail_title);
        setSupportActionBar(toolbar);

        tv_pay_date = (TextView) findViewById(R.id.tv_pay_date);
        tv_pay_plan = (TextView) findViewById(R.id.tv_pay_plan);
        tv_pay_device = (TextView) findViewById(R.id.tv_pay_device);
        tv_pay_plan_money = (TextView) findViewById(R.id.tv_pay_plan_money);

        tv_pay_plan.setText(relayPlan);
        tv_pay_plan_money.setText(payMoney);
        // payDate is passed to DateTimeUtil for formatting, and the empty-string concatenation
        // makes the result a String for setText.
        tv_pay_date.setText(""+ DateTimeUtil.convertPosixTimeToString_mmdds(payDate));
        tv_pay_device.setText(deviceName);
    }

    private void startProgressDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check keeps a second call from opening another dialog.
                // dismissProgressDialog sets the field back to null, so the dialog can be shown
                // again later.
                if (progressDialog == null) {

                    progressDialog = ProgressDialog.show(PayPurchaseRecordDetailActivity.this, "", getString(R.string.dialog_please_wait));

                }
            }
        });
    }

    private void dismissProgressDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

}
