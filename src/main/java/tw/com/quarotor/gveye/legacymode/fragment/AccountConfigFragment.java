/*
 * Builds the account settings screen from a preference XML and wires each entry's tap either to
 * opening another activity or to sending a string command to the host through the registered
 * callback. Whether the share-code and shared-device-list entries are active or hidden depends on
 * the QR bind status, which is read once while the preferences are created. A shared-preference
 * listener is attached in onResume and detached in onPause, and it only logs the changed key. A
 * private helper renders a code as a QR bitmap in a dialog and can save it as a JPEG.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.IOException;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.AccountDetailActivity;
import tw.com.quarotor.gveye.legacymode.activity.ShareAccountDeviceListActivity;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;

public class AccountConfigFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Resolved at runtime from the concrete class, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Compile-time switch for the Log.d calls in the click handlers; the warning log in
     * onSharedPreferenceChanged is not gated by it.
     */
    private static final boolean IS_DEBUG_FLAG = true;


    /**
     * Receives "share_account_binding_qrcode" and "unbinding" from the tap handlers below. It is
     * used without a null check, so the host must set it before the user can tap those entries.
     */
    private OnFragmentInteractionCallbackCommand fragmentCallback;
    public void setOnFragmentInteractionCallback(OnFragmentInteractionCallbackCommand fragmentCallback2) {
        fragmentCallback = fragmentCallback2;
    }

    private SharedPreferences settingsSharedPreferences = null;

    //Preference
    private Preference
            preference_account_config_content_key,
            preference_account_config_share_account_binding_code_key,
            preference_account_config_share_account_device_lists_key,
            preference_account_config_unbind_account_key;

    /**
     * Commands travel as plain strings, so the host has to match the exact literals sent by this
     * fragment.
     */
    public interface OnFragmentInteractionCallbackCommand {
        void onFragmentInteraction(String cmd);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Default app preferences, used here only to look up the QR bind status.
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Must run before the findPreference calls, which would otherwise return null and make the
        // following setOnPreferenceClickListener calls fail.
        addPreferencesFromResource(R.xml.account_config_preference);

        // Each key string resource must match a key in account_config_preference, or
        // findPreference returns null.
        preference_account_config_content_key = findPreference(getString(R.string.account_config_content_key));
        preference_account_config_share_account_binding_code_key = findPreference(getString(R.string.account_config_share_account_binding_code_key));
        preference_account_config_share_account_device_lists_key = findPreference(getString(R.string.account_config_share_account_device_lists_key));
        preference_account_config_unbind_account_key = findPreference(getString(R.string.account_config_unbind_account_key));


        preference_account_config_content_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if(IS_DEBUG_FLAG) Log.d(TAG, "preference_account_config_content_key");
                Intent intent = new Intent();
                intent.setClass(getActivity(), AccountDetailActivity.class);
                startActivity(intent);
                // Returning false reports the click as not consumed, so any default handling for
                // the preference still runs after the activity is started.
                return false;
            }
        });

        //自動判斷目前是否綁定過QRCODE帳號
        boolean bFlgQRCodeAlreadyBind = ConfigSharedPreferencesUtil.getQRCodeBindStatus(getActivity(), settingsSharedPreferences);
        // Evaluated only at creation, so a change in bind status is not reflected until this
        // fragment builds its preferences again.
        if (bFlgQRCodeAlreadyBind == false) {
            //已沒有綁定過QRCODE帳號
            //自動顯示申請校驗碼
            preference_account_config_share_account_binding_code_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(IS_DEBUG_FLAG) Log.d(TAG, "preference_account_config_share_account_binding_code_key");
                    //執行申請
                    fragmentCallback.onFragmentInteraction("share_account_binding_qrcode");
                    return false;
                }
            });


            //查看目前已經分享的帳號清單內容
            preference_account_config_share_account_device_lists_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(IS_DEBUG_FLAG) Log.d(TAG, "preference_account_config_share_account_device_lists_key");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShareAccountDeviceListActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
        } else {
            //自動隱藏QRCODE管理功能
            preference_account_config_share_account_binding_code_key.setVisible(false);
            preference_account_config_share_account_device_lists_key.setVisible(false);
        }

        preference_account_config_unbind_account_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if(IS_DEBUG_FLAG) Log.d(TAG, "preference_account_config_unbind_account_key");
                fragmentCallback.onFragmentInteraction("unbinding"); //登出
                //==================================================
                return false;
            }
        });
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // No reaction beyond logging; the listener exists only while the fragment is resumed.
        Log.w(TAG, "onSharedPreferenceChanged:" + key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so that no change callbacks arrive while the
        // fragment is not in the foreground.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * 產生的校驗碼圖片
     * @param strCheckNumber 校驗碼
     */
    private void qrcodeImageAlertDialog(final String strCheckNumber)
    {
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View dialog_alert_view =  LayoutInflater.from(getActivity()).inflate(R.layout.qrcode_image_view, null);

        final ImageView iv_qrcode = dialog_alert_view.findViewById(R.id.iv_qrcode);


        // Encodes the code as a black QR image with a 150dp side, converted to pixels for the
        // current screen density.
        Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(strCheckNumber, BGAQRCodeUtil.dp2px(getActivity(), 150), Color.parseColor("#000000"));
        iv_qrcode.setImageBitmap(qrcodeBitmap);


        //產生AlertDialog
        AlertDialog dialog_alert_str = new AlertDialog.Builder(getActivity())
                .setMessage("")
                .setView(dialog_alert_view)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener()
                {
                    // Does nothing; the dialog closes through the button's default dismissal.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setNegativeButton(getString(R.string.g_save), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(IS_DEBUG_FLAG) Log.d(TAG, "Save");
                        try {
                                Uri imageUri;
                                // The file is named after the code itself and stored under the
                                // GVEyeExportQRCode folder.
                                String fileName = strCheckNumber + ".jpg";
                                String savePath = "GVEyeExportQRCode";
                            String type = "image/jpeg";
                                imageUri = FileUtil.createPictureUri(getActivity(), type, fileName, savePath);
                                // Writes the same bitmap shown in the dialog as a JPEG at quality
                                // 95.
                                FileUtil.saveBitmapByUri(getActivity(), imageUri, qrcodeBitmap, 95, Bitmap.CompressFormat.JPEG);
                                Toast.makeText(getActivity(), R.string.g_success, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                            }
                    }
                })
                .show();
    }

    // Activity results are ignored here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
