/*
 * Builds an account settings screen from a preference XML resource and wires click handlers onto
 * four entries. Two of the clicks open activities directly. The binding-code and unbind clicks are
 * sent as command strings to the callback the host sets through setOnFragmentInteractionCallback.
 * The two share entries get handlers only when the stored QR-code bind status is false; otherwise
 * they are hidden. A change listener on the shared preferences is registered in onResume and
 * removed in onPause, and a private helper can show a string as a QR code in a dialog and save it
 * as a JPEG.
 */
package tw.com.quarotor.gveye.fragment;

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
import tw.com.quarotor.gveye.activity.AccountDetailActivity;
import tw.com.quarotor.gveye.activity.ShareAccountDeviceListActivity;
import tw.com.quarotor.gveye.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;

public class AccountConfigFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Compile-time constant that guards the debug log in each preference click handler.
     */
    private static final boolean IS_DEBUG_FLAG = true;
    /**
     * Set by the host through setOnFragmentInteractionCallback. Two click handlers call it without
     * a null check, so it must be set before the user can tap those entries.
     */
    private OnFragmentInteractionCallbackCommand fragmentCallback;
    /**
     * Instance field holding the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG =  this.getClass().getSimpleName();
    /**
     * Default shared preferences, read in onCreatePreferences to decide whether the share entries
     * are shown.
     */
    private SharedPreferences settingsSharedPreferences = null;

    private Preference preference_account_config_content_key;
    private Preference preference_account_config_share_account_binding_code_key;
    private Preference preference_account_config_share_account_device_lists_key;
    private Preference preference_account_config_unbind_account_key;

    public AccountConfigFragment() {
        //Required empty public constructor
    }

    public void setOnFragmentInteractionCallback(OnFragmentInteractionCallbackCommand callbackObj)
    {
        fragmentCallback = callbackObj;
    }

    /**
     * Single-method channel for passing command strings up to the host; the values used here are
     * share_account_binding_qrcode and unbinding.
     */
    public interface OnFragmentInteractionCallbackCommand
    {
        void onFragmentInteraction(String command);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the bind-status check below, which reads these preferences.
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Load a specify preference file from a xml file
        addPreferencesFromResource(R.xml.account_config_preference);

        // Get the needed preference element
        preference_account_config_content_key = findPreference(getString(R.string.account_config_content_key));
        // findPreference returns null when a key is missing from the XML, and the listener setup
        // below would then throw, so each key string must match the resource.
        preference_account_config_share_account_binding_code_key = findPreference(getString(R.string.account_config_share_account_binding_code_key));
        preference_account_config_share_account_device_lists_key = findPreference(getString(R.string.account_config_share_account_device_lists_key));
        preference_account_config_unbind_account_key = findPreference(getString(R.string.account_config_unbind_account_key));

        // Opens the account detail screen; returning false lets the preference go on with its
        // default click handling.
        preference_account_config_content_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if( IS_DEBUG_FLAG ) { Log.d(TAG, "preference_account_config_content_key"); }

                Intent accountDetailActivity = new Intent();
                accountDetailActivity.setClass(getActivity(), AccountDetailActivity.class);
                startActivity(accountDetailActivity);
                return false;
            }
        });

        // When the stored QR-code bind status is true, both share entries are hidden and get no
        // listeners. When it is false, both get click handlers.
        if(!ConfigSharedPreferencesUtil.getQRCodeBindStatus(getActivity(), settingsSharedPreferences)) {
            preference_account_config_share_account_binding_code_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if( IS_DEBUG_FLAG ) { Log.d(TAG, "preference_account_config_share_account_binding_code_key"); }
                    // Hands the QR-code request to the host instead of building the dialog in this
                    // fragment.
                    fragmentCallback.onFragmentInteraction("share_account_binding_qrcode");
                    return false;
                }
            });

            preference_account_config_share_account_device_lists_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if( IS_DEBUG_FLAG ) { Log.d(TAG, "preference_account_config_share_account_device_lists_key"); }

                    Intent listActivity = new Intent();
                    listActivity.setClass(getActivity(), ShareAccountDeviceListActivity.class);
                    startActivity(listActivity);
                    return false;
                }
            });
        } else {
            // Hide the button
            preference_account_config_share_account_binding_code_key.setVisible(false);
            preference_account_config_share_account_device_lists_key.setVisible(false);
        }

        preference_account_config_unbind_account_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if( IS_DEBUG_FLAG ) { Log.d(TAG, "preference_account_config_unbind_account_key"); }

                // The unbind itself is left to the host; this fragment only signals it with the
                // command string.
                fragmentCallback.onFragmentInteraction("unbinding");

                return false;
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Logs each changed key at warning level and does nothing else; it only fires while
        // registered, between onResume and onPause.
        Log.w(TAG, "onSharedPreferenceChanged:" + key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so the listener is active only while the fragment
        // is resumed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Encodes the given text as a QR bitmap and shows it in a dialog; the negative button saves
     * that bitmap as a JPEG named after the same text.
     */
    private void qrcodeImageAlertDialog(final String strCheckNumber) {
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.qrcode_image_view, null);
        ImageView qrcodeImageView = (ImageView) view.findViewById(R.id.iv_qrcode);
        // Size is 150 dp converted to pixels, so on a screen with density 3 it is about 450 px;
        // the code is drawn in black.
        final Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(strCheckNumber, BGAQRCodeUtil.dp2px(getActivity(), 150), Color.parseColor("#000000"));// 黑色实心的二维码图片
        qrcodeImageView.setImageBitmap(qrcodeBitmap);

        // The message is empty because the inflated view carries the QR image; the positive button
        // only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("")
                .setView(view)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(getString(R.string.g_save), new DialogInterface.OnClickListener() {
                    //save the QR code image to a file
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "Save");

                        try {
                            // The file name is the encoded text plus .jpg, for example ABC123.jpg,
                            // passed with the JPEG MIME type and the GVEyeExportQRCode name.
                            Uri imageUri = FileUtil.createPictureUri(getActivity(), "image/jpeg", strCheckNumber + ".jpg", "GVEyeExportQRCode");
                            // Writes the same bitmap shown in the dialog, with 95 as the quality
                            // for JPEG compression.
                            FileUtil.saveBitmapByUri(getActivity(), imageUri, qrcodeBitmap, 95, Bitmap.CompressFormat.JPEG);
                            Toast.makeText(getActivity(), R.string.g_success, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // Only IOException is caught here, and the user sees a failure toast
                            // instead of a crash.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
