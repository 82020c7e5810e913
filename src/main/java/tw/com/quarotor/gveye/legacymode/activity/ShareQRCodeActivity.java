/*
 * Shows a sharing QR code image together with the time it expires. newIntent does not put the
 * values into the intent; it stores the code, expiry and bitmap in static fields. onCreate then
 * reads those fields through findView, so newIntent must be called before the activity starts.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.utils.DateTimeUtil;

public class ShareQRCodeActivity extends AppCompatActivity {
	private final String TAG = getClass().getSimpleName();

	private SharedPreferences settingsSharedPreferences = null; // 系統設定值 Shared Preferences
	private Toolbar toolbar;

	private TextView tv_share_qrcode_limit_time;
	private ImageView iv_share_qrcode;

	/**
	 * Static, so the values are shared by every instance and the most recent newIntent call
	 * overwrites them.
	 */
	private static String shareCode;
	private static long expirePosixTime;
	private static Bitmap qrcodeBitmap;

	public static Intent newIntent(Context packageContent, String shareCode, long expirePosixTime, Bitmap qrcodeBitmap) {
		Intent intent = new Intent(packageContent, ShareQRCodeActivity.class);
		ShareQRCodeActivity.shareCode = shareCode;
		ShareQRCodeActivity.expirePosixTime = expirePosixTime;
		ShareQRCodeActivity.qrcodeBitmap = qrcodeBitmap;
		Bundle bundle = new Bundle();
		// The attached bundle is empty; the data travels only through the static fields set above.
		intent.putExtras(bundle);
		return intent;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_qrcode_activity);
		Log.d(TAG, "onCreate");

		settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ShareQRCodeActivity.this);

		// 找 View id
		findView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void findView() {
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.share_qrcode_title);
		setSupportActionBar(toolbar);

		tv_share_qrcode_limit_time = findViewById(R.id.tv_share_qrcode_limit_time);
		iv_share_qrcode  = findViewById(R.id.iv_share_qrcode);
		// The expiry time goes through DateTimeUtil's conversion and is placed after the
		// verification-time label with a space between them.
		tv_share_qrcode_limit_time.setText(getResources().getString(R.string.email_verification_time)
				+ " " + DateTimeUtil.convertPosixTimeToString_yyyymmdd_hhmm(expirePosixTime));
		// The bitmap from the last newIntent call is shown unchanged; if none was stored, the
		// field is null and the image view stays empty.
		iv_share_qrcode.setImageBitmap(qrcodeBitmap);
	}
}
