package tw.com.quarotor.gveye.legacymode.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.EncodeHintType;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quarotor.android.GeoUtilityLib;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.AuthServerDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen;
import tw.com.quarotor.gveye.ezmode.db.EzModeHostDbManage;
import tw.com.quarotor.gveye.legacymode.activity.AccountManagerActivity;
import tw.com.quarotor.gveye.legacymode.activity.ChooseLoginMethodActivity;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.activity.GroupManagementActivity;
import tw.com.quarotor.gveye.legacymode.activity.LicensesPageActivity;
import tw.com.quarotor.gveye.legacymode.activity.SplashActivity;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.bean.QRCodeDataBean;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.eventbus.DecompressAndDecryptEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.DownloadCameraListsBackupDBEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.UploadCameraListsBackupDBEvent;
import tw.com.quarotor.gveye.legacymode.gson.DownloadCameraListsBackupDBResponse;
import tw.com.quarotor.gveye.legacymode.gson.UploadCameraListsBackupDBResponse;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.EncryptionUtil;
import tw.com.quarotor.android.uniview.utils.EnumTypeAdapterFactory;
import tw.com.quarotor.gveye.legacymode.utils.FutureUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.GzipUtil;
import tw.com.quarotor.gveye.legacymode.utils.Time;
import tw.com.quarotor.module.liveview.utils.CpuInfoUtil;
import tw.com.quarotor.module.liveview.utils.DateTimeUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;
import tw.com.quarotor.module.liveview.utils.GpuInfoUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class ConfigFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Request code for the gallery pick started from chooseQRcodeScannerOrOpenFile.
     * onActivityResult matches it to decode a QR image from a file, and passes every other nonzero
     * request code to the zxing IntentIntegrator parser instead.
     */
    private static final int RESULT_LOAD_IMAGE = 777;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private static final boolean IS_DEBUG_FLAG = true;
    /**
     * Its title is either the unbound-account text or the bound account name, and the click
     * handler picks which screen to open by comparing the title against that text, so the title
     * doubles as the binding state.
     */
    private Preference preference_config_binding_account;
    private EditTextPreference preference_config_device_name;
    private EditTextPreference preference_config_device_password;
    EditTextPreference preference_config_client_name;
    private EditTextPreference editTextPreference_default_username;
    private EditTextPreference editTextPreference_default_password;
    private ListPreference listPreference_ptz_speed;
    private Preference preference_config_about_cpu_info;
    private Preference preference_config_about_app_memory;
    private Preference preference_config_about_opengl_max_texturesize;
    private Preference preference_config_about_app_version;
    private Preference preference_config_about_open_source_software_licenses;
    private Preference preference_config_about_display_dpi;
    private Preference preference_config_clean_addressbook;
    private Preference preference_config_backup_addressbook;
    private Preference preference_config_upload_backup_addressbook;
    private Preference preference_config_download_backup_addressbook;
    private Preference preference_config_edge_tool;
    private Preference preference_config_contact_us;
    private Preference preference_config_layout_page_management;

    private PreferenceCategory preference_config_search_title;

    private Preference connectAuthService;
    private PreferenceCategory preference_config_management;
    private PreferenceCategory preference_config_live_view;
    private PreferenceCategory preference_config_rpb_view;
    private Preference preference_multi_liveview_grid_auto_layout;
    private EditTextPreference preference_config_ip_address;
    private EditTextPreference preference_config_port;
    private EditTextPreference preference_config_account;
    private EditTextPreference preference_config_password;
    private PreferenceCategory preference_config_control_display;
    private ListPreference listPreference_mode;

    private Preference preference_config_change_multi_liveview_grid_size;
    /**
     * Removed from the screen during creation but kept in this field, so that enough clicks on the
     * version entry can add the same instance back.
     */
    private PreferenceCategory preference_config_develope_mode_group;
    private PreferenceScreen preference_config_change_multi_liveview_grid;

    private Preference ezModeSynchronize;


    /**
     * Native-library singleton. It gets this fragment's handler for callbacks and is also queried
     * for the native library version.
     */
    private MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();
    /**
     * Created in onCreatePreferences and registered with lib. It forwards library messages to
     * myHandleMessage through a weak reference.
     */
    private MyHandler myHandler;

    private SwitchPreferenceCompat switchPreference_demo_mode;
    private SwitchPreferenceCompat switchPreference_auto_add_to_live_view_grid;
    private SwitchPreferenceCompat switchPreference_config_rpbview_audio;
    private SwitchPreferenceCompat switchPreference_deviceName_isOpen;
    private SwitchPreferenceCompat switchPreference_deviceTime_isOpen;
    private SwitchPreferenceCompat switchPreferenceCompat_hardware_acceleration;
    private SwitchPreferenceCompat switchPreference_ez_mode_isShow;
    private SwitchPreferenceCompat switchPreference_keep_ratio;
    private SwitchPreferenceCompat switchPreference_liveview_av_buffering;
    private SwitchPreferenceCompat switchPreference_liveview_arm_email;
    private SwitchPreferenceCompat switchPreference_liveview_streaming;
    private SwitchPreferenceCompat switchPreference_liveview_cardboard;
    /**
     * Set by the restore dialog's Replace or Append button and read later by
     * DecompressAndDecryptTask on a background thread. The task tests only for REPLACE, so a null
     * value takes the append path.
     */
    ImportGroupStatus groupListStatus;
    /**
     * Shared by startProgressDialog and endProgressDialog. Each start overwrites the reference, so
     * endProgressDialog can close only the most recently shown dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Key of the pending auth-server future in blockingFutureSparseArray; the Integer is unboxed
     * and widened to the long key the array expects.
     */
    private static final Integer AUTH_SERVICE_RESULT = 1000;

    /**
     * Pending results from the native library, keyed by request id. The auth worker thread puts a
     * future in, myHandleMessage completes and removes it, and the worker's finally block removes
     * it again whatever the outcome.
     */
    private LongSparseArray<FutureUtil<Bundle>> blockingFutureSparseArray = new LongSparseArray<>();

    /**
     * The app's default SharedPreferences, loaded at the start of onCreatePreferences and passed
     * to every ConfigSharedPreferencesUtil helper this class calls.
     */
    SharedPreferences settingsSharedPreferences = null;

    /**
     * One client shared by the backup upload and download tasks. Both use enqueue, so their
     * callbacks run on OkHttp's own threads rather than the AsyncTask thread or the UI thread.
     */
    private final OkHttpClient okHttpsClient = new OkHttpClient();
    private final MediaType JsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Decryption key for a restore: the 4-digit code typed in enterAESCodeAlertDialog repeated
     * four times, for example "1234" becomes "1234123412341234" (16 characters).
     * DecompressAndDecryptTask reads it later on a background thread.
     */
    private String strDecryptCode = "";


    /**
     * Called by MyHandler for every message the native library posts. Only message 27 is acted on:
     * its Bundle completes the waiting auth-server future, which wakes the worker thread blocked
     * in future.get.
     */
    public void myHandleMessage(Message msg) {

        // Messages arriving while the current thread has its interrupt flag set are dropped
        // without touching the pending future.
        if (Thread.currentThread().isInterrupted())
            return;

        switch (msg.what) {
            case 27:
                Bundle bundle = msg.getData();
                // If the worker has already timed out and removed its future, the lookup returns
                // null and the reply is discarded.
                FutureUtil<Bundle> future = blockingFutureSparseArray.get(AUTH_SERVICE_RESULT);

                if (future != null) {
                    // The future is completed first and then removed, so a second message with the
                    // same code finds no future and cannot complete it twice.
                    future.done(bundle);
                    blockingFutureSparseArray.remove(AUTH_SERVICE_RESULT);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Number of clicks on the app-version entry needed to reveal the developer group.
     */
    private final int MAX_CLICK_COUNT_FOR_CHEAT = 20;
    /**
     * Counts down from 20 with each version click. Toasts appear while 2 or 1 clicks remain, the
     * group is added back when the count reaches exactly 0, and later clicks drive it below 0,
     * where neither branch applies.
     */
    private int clickCountForCheat = MAX_CLICK_COUNT_FOR_CHEAT;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The handler must be in the library's list before any auth-server request is sent, or the
        // reply would never reach myHandleMessage. onDestroy removes it again.
        myHandler = new MyHandler(this);
        lib.addToHandlerList(myHandler);

        // Loaded before any ConfigSharedPreferencesUtil call below, all of which read through this
        // object.
        settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Inflates the preference tree; every findPreference lookup below depends on it and would
        // return null without it.
        addPreferencesFromResource(R.xml.config_preference);

        // Each lookup uses a key string resource, and each cast must match the element type
        // declared in the preference XML, or a ClassCastException is thrown here.
        preference_config_binding_account = findPreference(getString(R.string.config_binding_account_key));
        editTextPreference_default_username = (EditTextPreference) findPreference(getString(R.string.config_search_default_username_key));
        editTextPreference_default_password = (EditTextPreference) findPreference(getString(R.string.config_search_default_password_key));
        preference_config_ip_address = (EditTextPreference) findPreference(getString(R.string.config_ip_address_key));
        preference_config_port = (EditTextPreference) findPreference(getString(R.string.config_ip_port_key));
        preference_config_account = (EditTextPreference) findPreference(getString(R.string.config_ip_account_key));
        preference_config_password = (EditTextPreference) findPreference(getString(R.string.config_ip_password_key));

        preference_config_device_name = (EditTextPreference) findPreference(getString(R.string.config_ip_device_name_key));
        preference_config_device_password = (EditTextPreference) findPreference(getString(R.string.config_ip_device_password_key));
        preference_config_client_name = (EditTextPreference) findPreference(getString(R.string.config_ip_client_name_key));

        preference_config_control_display = (PreferenceCategory) findPreference(getString(R.string.config_device_ip_setting_key));
        // The port field opens a numeric keyboard. The input type is applied every time the
        // preference dialog binds its EditText.
        preference_config_port.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });
        // Both password fields mask their input in the edit dialog; their summaries are masked
        // separately, further down.
        preference_config_password.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        preference_config_device_password.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        listPreference_ptz_speed = (ListPreference) findPreference(getString(R.string.config_liveview_setting_ptz_speed_key));
        preference_config_about_cpu_info = findPreference(getString(R.string.config_about_cpu_info_key));
        preference_config_about_app_memory = findPreference(getString(R.string.config_about_app_memory_key));
        preference_config_about_opengl_max_texturesize = findPreference(getString(R.string.config_about_opengl_max_texturesize_key));
        preference_config_about_app_version = findPreference(getString(R.string.config_about_app_version_key));
        // Kept local because the version summary and its click dialog are set up only at the end
        // of this method.
        Preference preference_config_native_library_version;
        preference_config_native_library_version = findPreference(getString(R.string.config_native_lib_version_key));
        preference_config_about_open_source_software_licenses = findPreference(getString(R.string.config_open_source_software_licenses_key));
        preference_config_about_display_dpi = findPreference(getString(R.string.config_about_display_dpi_key));
        preference_config_clean_addressbook = findPreference(getString(R.string.config_clean_addressbook_key));
        preference_config_backup_addressbook = findPreference(getString(R.string.config_backup_addressbook_key));
        preference_config_upload_backup_addressbook = findPreference(getString(R.string.config_upload_backup_addressbook_key));
        preference_config_download_backup_addressbook = findPreference(getString(R.string.config_download_backup_addressbook_key));
        preference_config_edge_tool = findPreference(getString( R.string.config_clean_edge_tool_key));
        preference_config_contact_us = findPreference(getString(R.string.config_contact_us_key));
        preference_config_layout_page_management=findPreference(getString(R.string.config_layout_page_management_key));
        listPreference_mode = (ListPreference) findPreference(getString(R.string.config_mode_key));

        connectAuthService = findPreference(getString(R.string.config_auth_server_mode));
        switchPreference_auto_add_to_live_view_grid = (SwitchPreferenceCompat) findPreference(getString(R.string.config_auto_add_into_liveview_grid_key));
        switchPreference_config_rpbview_audio = (SwitchPreferenceCompat) findPreference(getString(R.string.config_rpbview_audio_key));
        switchPreferenceCompat_hardware_acceleration = (SwitchPreferenceCompat) findPreference(getString(R.string.config_rpbview_hardware_acceleration_key));

        switchPreference_ez_mode_isShow = (SwitchPreferenceCompat) findPreference(getString(R.string.config_ez_mode_show_setting_key));
        ezModeSynchronize = findPreference(getString(R.string.config_ez_mode_synchronize_key));
        switchPreference_deviceName_isOpen = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_show_device_name_key));
        switchPreference_deviceTime_isOpen = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_show_device_datetime_key));
        switchPreference_keep_ratio = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_keep_ratio_key));
        switchPreference_liveview_av_buffering = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_av_buffering_key));
        switchPreference_liveview_arm_email = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_arm_email_setting_key));
        switchPreference_liveview_streaming = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_streaming_setting_key));
        switchPreference_liveview_cardboard = (SwitchPreferenceCompat) findPreference(getString(R.string.config_liveview_cardboard_key));
        // Shows the key returned by the application's key-store helper as its summary, and again
        // in a dialog on click.
        Preference realmKeyPreference = findPreference(getString(R.string.config_ezmode_realmkey_password_key));
        preference_config_develope_mode_group = (PreferenceCategory) findPreference(getString(R.string.config_develope_mode_group_key));
        preference_config_change_multi_liveview_grid = (PreferenceScreen) findPreference(getString(R.string.config_change_multi_liveview_grid_key));
        preference_config_change_multi_liveview_grid_size = findPreference(getString(R.string.config_change_multi_liveview_grid_size_key));
        preference_multi_liveview_grid_auto_layout = findPreference(getString(R.string.config_change_multi_liveview_grid_auto_layout_key));

        preference_config_search_title = (PreferenceCategory) findPreference(getString(R.string.config_search_key));
        preference_config_management = (PreferenceCategory) findPreference(getString(R.string.config_layout_management_key));
        preference_config_live_view = (PreferenceCategory) findPreference(getString(R.string.config_liveview_key));
        preference_config_rpb_view = (PreferenceCategory) findPreference(getString(R.string.config_rpbview_key));

        // Looked up by a literal key and removed only if the XML defines it, so a layout without
        // that category is also handled.
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("config_temporary_close");
        // The developer group is taken off the screen but stays referenced by its field; the
        // app-version click handler adds it back.
        getPreferenceScreen().removePreference(preference_config_develope_mode_group);

        // Passing null makes setDemoModeUI read the current mode from preferences, so the sections
        // match the stored mode when the screen first opens.
        setDemoModeUI(null);

        if (preferenceCategory != null) {
            getPreferenceScreen().removePreference(preferenceCategory);
        }

        //Set last value when creating fragment
        editTextPreference_default_username.setSummary(editTextPreference_default_username.getText());
        // The summary shows one asterisk per character of the stored default password, for example
        // "abcd" gives "****".
        int iSize = editTextPreference_default_password.getText().length();
        String strTemporaryPassword = "";
        for (int iLoop = 0; iLoop < iSize; iLoop++) {
            strTemporaryPassword = strTemporaryPassword + "*";
        }
        editTextPreference_default_password.setSummary(strTemporaryPassword);
        // Shows the entry label that matches the stored value, not the raw value.
        listPreference_ptz_speed.setSummary(listPreference_ptz_speed.getEntry());

        String strCPU;
        String strMemory;
        String openGLMAXTextureSize;
        String strAppVersion;
        String strDisplayDPI;
        // The texture size comes from preferences and is not measured here.
        int maxOpenGLTexture = ConfigSharedPreferencesUtil.getPreference_openGMaxTextureSize(getActivity(), settingsSharedPreferences);


        // The CPU summary reads, for example, "8 Core".
        int numCores = CpuInfoUtil.getNumCores();
        strCPU = numCores + " Core";

        String strGPUDevice = GpuInfoUtil.getGpuRender();
        // getMemoryClass is the per-app heap limit in megabytes, shown for example as "256 MB".
        ActivityManager am = (ActivityManager) this.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        int appMemoryClassInMB = am.getMemoryClass();
        strMemory = appMemoryClassInMB + " MB";

        // For example, a size of 4096 gives "4096*4096 (" followed by the GPU renderer string and
        // ")".
        openGLMAXTextureSize = maxOpenGLTexture + "*" + maxOpenGLTexture + " (" + strGPUDevice + ")";
        // If the package lookup fails, the version summary becomes just the fixed tag appended
        // further down.
        try {
            PackageManager packageManager = this.getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getActivity().getPackageName(), 0);
            strAppVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            strAppVersion = "";
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        String densityType;
        // Maps the standard Android density buckets to their names. Any other density, such as
        // 420, leaves the name empty and shows "420 dpi ()".
        switch (displayMetrics.densityDpi) {
            case 120:
                densityType = "ldpi";
                break;
            case 160:
                densityType = "mdpi";
                break;
            case 240:
                densityType = "hdpi";
                break;
            case 320:
                densityType = "xhdpi";
                break;
            case 480:
                densityType = "xxhdpi";
                break;
            case 640:
                densityType = "xxxhdpi";
                break;


            default:
                densityType = "";
                break;
        }

        strDisplayDPI = displayMetrics.densityDpi + " dpi (" + densityType + ")";
        // An empty bound account shows the unbound title. onResume repeats this check and also
        // treats a missing auth token as unbound.
        if (ConfigSharedPreferencesUtil.getBindingAccount(getActivity(), settingsSharedPreferences).equals("")) {
            preference_config_binding_account.setTitle(getResources().getString(R.string.config_unbind_account_title));
        } else
            preference_config_binding_account.setTitle(ConfigSharedPreferencesUtil.getBindingAccount(getActivity(), settingsSharedPreferences));

        // Applies the ez-mode visibility first. The mode switch further down then sets the device
        // IP category again, so for that category the mode decides.
        if (ConfigSharedPreferencesUtil.isEzMode(getActivity(), settingsSharedPreferences)) {
            ezModeOpenSetView();
        } else {

            ezModeCloseSetView();
        }

        // Toggling ez mode only opens the restart dialog. Returning true lets the new switch value
        // be saved, so the restarted app reads it.
        switchPreference_ez_mode_isShow.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                deviceReset();
                return true;
            }
        });


        // Click listeners in this class return false, so after the custom action the Preference
        // still runs its own default click handling.
        realmKeyPreference.setSummary(MainApplication.getKeyStoreUtil().getRealmKey());
        realmKeyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity()).setMessage(MainApplication.getKeyStoreUtil().getRealmKey())
                        .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();


                return false;
            }
        });
        // Copies legacy host data into the ez-mode host table. Replace and Append pass the
        // matching ImportGroupStatus; the neutral button does nothing.
        ezModeSynchronize.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.config_ezmode_sync_setting)
                        .setPositiveButton(R.string.import_type_replace, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ezModeInsertData(ImportGroupStatus.REPLACE);
                            }
                        }).setNegativeButton(R.string.import_type_append, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ezModeInsertData(ImportGroupStatus.APPEND);
                    }
                }).setNeutralButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                    }
                }).show();



                return false;
            }
        });
        // When unbound, a network check must pass before the login chooser opens; when bound, the
        // account manager opens directly.
        preference_config_binding_account.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (preference_config_binding_account.getTitle().equals(getResources().getString(R.string.config_unbind_account_title))) {

                    // check network
                    NetworkInfo networkInfo = ((ConnectivityManager) Objects.requireNonNull(getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)))
                            .getActiveNetworkInfo();
                    // A null NetworkInfo means there is no active network; that case and a network
                    // that is not connected both stop with a toast.
                    if (networkInfo == null || networkInfo.isConnected() == false) {
                        Toast.makeText(getActivity(), getString(R.string.dialog_network_error),
                                Toast.LENGTH_LONG).show();
                        return false;
                    }
                    startActivity(new Intent(getActivity(), ChooseLoginMethodActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AccountManagerActivity.class));
                }

                return false;
            }
        });


        preference_config_about_cpu_info.setSummary(strCPU);
        preference_config_about_app_memory.setSummary(strMemory);
        preference_config_about_opengl_max_texturesize.setSummary(openGLMAXTextureSize);
        preference_config_about_display_dpi.setSummary(strDisplayDPI);
        // The summary adds a fixed build tag in parentheses after the package version name.
        preference_config_about_app_version.setSummary(strAppVersion + " (20221220)");

        // Clears the address book after confirmation: the in-memory device list and the camera
        // data in the database first, then the ez-mode host table on a worker thread.
        preference_config_clean_addressbook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.dialog_confirm_address_delete_all))
                        .setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Counted before clearing, so the analytics event records how many
                                // devices existed before the delete.
                                int count = GeoHostManagement.getDeviceInfoBeanList().size();
                                GeoHostManagement.clearDeviceList();
                                DbUtil.clearAllCameraData();

                                final EzModeHostDbManage myHostDb = MainApplication.getHostTableManage();
                                // Reloading from the database right after the clear keeps the
                                // in-memory host list in step with the emptied tables.
                                GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
                                //Flurry - 點擊清空通訊錄並且清除成功，統計刪除裝置數量
                                Map<String, String> device_count = new HashMap<>();
                                device_count.put("item_count_b4_delete", "" + count);
                                FlurryAgent.logEvent("config_reset_addressbook", device_count);

                                // The ez-mode table is cleared off the UI thread; the success
                                // toast is posted back to the UI thread once that clear returns.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myHostDb.clearCameraAllData();
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), getString(R.string.dialog_delete_success),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }).setNegativeButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                }).show();
                return false;
            }
        });

        // Makes a local backup by copying the database file from the app's external files
        // directory into its db_backup subfolder, synchronously on the UI thread.
        preference_config_backup_addressbook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.dialog_backup_addressbook_confirm_msg))
                        .setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Creates the backup folder first, because the copy needs the
                                // target directory to exist.
                                FileUtil.mkDirs(getActivity().getExternalFilesDir("db_backup").getAbsolutePath());
                                String formatDate = DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmss(Calendar.getInstance().getTimeInMillis());
                                // The target name is the database file name plus a timestamp
                                // suffix, so each backup gets its own file instead of overwriting
                                // the last.
                                String target = new File(getActivity().getExternalFilesDir("db_backup"), "gv_eye.db_" + formatDate).getAbsolutePath();
                                String source = new File(getActivity().getExternalFilesDir(null), "gv_eye.db").getAbsolutePath();


                                FileUtil.copyFile(source, target);

                                Toast.makeText(getActivity(), getString(R.string.dialog_backup_addressbook_result_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                }).show();
                return false;
            }
        });


        // Upload begins by asking for a 4-digit code; enterAESEncodeWord starts the upload task
        // once the code is confirmed.
        preference_config_upload_backup_addressbook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                //Enter AES 4-digit encryption
                enterAESEncodeWord();
                return false;
            }
        });
        // Restore first asks Replace or Append, then whether to scan a QR code or open an image
        // file. The choice is stored in groupListStatus for DecompressAndDecryptTask.
        preference_config_download_backup_addressbook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                //Import group , import replace or append
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.upload_tip_replace)
                        .setPositiveButton(R.string.import_type_replace, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                chooseQRcodeScannerOrOpenFile();
                                // Set right after the chooser dialog is shown. The chooser only
                                // shows a dialog, so the status is in place long before any scan
                                // result or download arrives.
                                groupListStatus = ImportGroupStatus.REPLACE;
                            }
                        }).setNegativeButton(R.string.import_type_append, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        chooseQRcodeScannerOrOpenFile();
                        groupListStatus = ImportGroupStatus.APPEND;
                    }
                }).setNeutralButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                    }
                }).show();


                return false;
            }
        });
        // Opens EdgeTabViewActivity with the host activity as the context.
        preference_config_edge_tool.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setClass(getActivity()
                        , EdgeTabViewActivity.class);
                getActivity()
                        .startActivity(intent);
                return false;
            }
        });

        preference_config_about_app_version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String dialogMessage;
                // Decrements on every click, including after the group has been revealed.
                clickCountForCheat--;
                // With 20 as the start, the 18th and 19th clicks show the countdown toast (2 and 1
                // remaining) and the 20th click reveals the group.
                if (clickCountForCheat < 3 && clickCountForCheat > 0) {
                    dialogMessage = getString(R.string.dialog_click_count_for_cheat, clickCountForCheat);
                    Toast.makeText(getActivity(), dialogMessage, Toast.LENGTH_SHORT).show();
                } else if (clickCountForCheat == 0) {
                    // Reached only when the count is exactly 0; below 0 no branch runs, so the
                    // group is added once through this handler.
                    Toast.makeText(getActivity(), getString(R.string.dialog_open_develope_mode), Toast.LENGTH_SHORT).show();
                    getPreferenceScreen().addPreference(preference_config_develope_mode_group);

                }
                return false;
            }
        });

        preference_config_about_open_source_software_licenses.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LicensesPageActivity.class);
                startActivity(intent);
                return false;
            }
        });

        // Dumps logcat to a file, then opens an email chooser addressed to the contact address
        // from resources, with empty subject and body.
        preference_config_contact_us.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Runs before the chooser opens; the dump itself finishes asynchronously inside
                // dumpLogToSdcard.
                dumpLogToSdcard();
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.config_contact_us_mail)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
                return false;
            }
        });

        preference_config_layout_page_management.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setClass(getActivity()
                        , GroupManagementActivity.class);
                startActivity(intent);
                return false;
            }
        });

        // Lays out visible devices on the multi-view grid after confirmation. It finds the last
        // used page and slot, then gives each visible device one new slot after it, moving to the
        // next page when a page is full.
        preference_multi_liveview_grid_auto_layout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.dialog_confirm_auto_layout)).setCancelable(false)
                        .setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayout;
                                // Running maximums from the first pass. The grid index starts at
                                // -1, so with no layouts at all the second pass begins at slot 0
                                // of page 0.
                                int cur_max_page_index = 0;
                                int cur_max_grid_index = -1;
                                // First pass: tracks the highest page index seen, and the highest
                                // grid index among entries whose page is at least the running
                                // maximum when they are visited. Entries without a page index are
                                // skipped.
                                for (MyDeviceInfoBean deviceBean : GeoHostManagement.getDeviceInfoBeanList()) {
                                    cameraLayout = deviceBean.getCameraLayout();
                                    for (MyDeviceInfoBean.CameraLayoutBean layoutBean : cameraLayout) {
                                        if (layoutBean.getPageLayoutObject().getPage_index() == null) continue;
                                        int page_index = layoutBean.getPageLayoutObject().getPage_index();
                                        if (cur_max_page_index <= page_index) {
                                            int grid_index = layoutBean.getGrid_index();
                                            if (grid_index >= cur_max_grid_index) cur_max_grid_index = grid_index;
                                            cur_max_page_index = page_index;
                                        }
                                    }
                                }

                                // Placement starts one slot after the largest grid index found;
                                // for example, a largest grid index of 2 on page 0 gives slot 3 on
                                // page 0.
                                int grid_index = cur_max_grid_index + 1;
                                PageLayoutBean pageLayoutBean;
                                int page_index = cur_max_page_index;
                                // Six slots per page is used whenever no page layout is stored for
                                // the page index.
                                int grid_total = 6;
                                // Second pass: each visible device gets a list holding at most one
                                // CameraLayoutBean. Devices rejected by isShow are skipped before
                                // updateCameraLayout, so their layout is left as it was.
                                for (MyDeviceInfoBean deviceBean : GeoHostManagement.getDeviceInfoBeanList()) {
                                    cameraLayout = new ArrayList<>();

                                    if (!isShow(deviceBean)) continue;
                                    long device_id = deviceBean.getDeviceId();
                                    // The capacity is rows times columns of the stored layout for
                                    // the current page. For example, page 0 stored as 2x2 holds 4:
                                    // with the next slot at 3, device A takes page 0 slot 3;
                                    // device B finds 4 <= 4, moves to page 1 slot 0; device C
                                    // takes page 1 slot 1.
                                    pageLayoutBean = DbUtil.getPageLayoutBeanByPageIndex(page_index);
                                    if (pageLayoutBean == null) {
                                        grid_total = 6;
                                    } else {
                                        grid_total = pageLayoutBean.getRow_num() * pageLayoutBean.getColum_num();
                                    }
                                    // When the next slot reaches the page's capacity, placement
                                    // moves to the next page, starting at slot 0 and using that
                                    // page's stored layout.
                                    if (grid_total <= grid_index) {
                                        page_index++;
                                        pageLayoutBean = DbUtil.getPageLayoutBeanByPageIndex(page_index);
                                        grid_index = 0;
                                    }

                                    // Only page indices 0 to 5 receive a slot. A device reached
                                    // after that still gets updateCameraLayout, called with an
                                    // empty list.
                                    if (page_index <= 5) {
                                        MyDeviceInfoBean.CameraLayoutBean camera_layout = new MyDeviceInfoBean.CameraLayoutBean();
                                        camera_layout.setGrid_index(grid_index);
                                        camera_layout.setPageLayoutObject(pageLayoutBean);
                                        camera_layout.setVisable(true);
                                        cameraLayout.add(camera_layout);
                                        grid_index++;
                                    }
                                    GeoHostManagement.updateCameraLayout(deviceBean.getApTempUUID(), cameraLayout);
                                }
                            }
                        }).setNegativeButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
                return false;
            }
        });

        // Resets the multi-view grid after confirmation by passing an empty layout list for every
        // device, whether or not it is visible.
        preference_config_change_multi_liveview_grid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.dialog_confirm_reset_grid_layout)).setCancelable(false)
                        .setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                List<MyDeviceInfoBean> deviceList = GeoHostManagement.getDeviceInfoBeanList();

                                int size = deviceList.size();
                                for (MyDeviceInfoBean deviceBean : deviceList) {
                                    GeoHostManagement.updateCameraLayout(deviceBean.getApTempUUID(), new ArrayList<MyDeviceInfoBean.CameraLayoutBean>());
                                }
                            }
                        }).setNegativeButton(getString(R.string.g_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                }).show();
                return false;
            }
        });

        // The auth-server fields show their stored values as summaries; the two password fields
        // are masked below.
        preference_config_ip_address.setSummary(preference_config_ip_address.getText());
        preference_config_port.setSummary(preference_config_port.getText());
        preference_config_account.setSummary(preference_config_account.getText());

        // A null or empty password is shown as it is; anything else shows one asterisk per
        // character.
        if ((preference_config_password.getText() == null) || preference_config_password.getText().isEmpty()) {
            preference_config_password.setSummary(preference_config_password.getText());
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < preference_config_password.getText().length(); i++) {
                sb.append("*");
            }
            preference_config_password.setSummary(sb);

        }

        preference_config_device_name.setSummary(preference_config_device_name.getText());

        if ((preference_config_device_password.getText() == null) || preference_config_device_password.getText().isEmpty()) {
            preference_config_device_password.setSummary(preference_config_device_password.getText());
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < preference_config_device_password.getText().length(); i++) {
                sb.append("*");
            }
            preference_config_device_password.setSummary(sb);

        }
        preference_config_client_name.setSummary(preference_config_client_name.getText());
        // Mode values are "0" for demo, "1" for auth service and "2" for manual. Only auth-service
        // mode shows the device IP setting category, and a value outside these three leaves the
        // summary and visibility unchanged.
        switch (listPreference_mode.getValue()) {
            case "0":
                listPreference_mode.setSummary(getString(R.string.config_demo_mode_title));
                preference_config_control_display.setVisible(false);
                break;
            case "1":
                listPreference_mode.setSummary(getString(R.string.config_auth_service_mode_title));
                preference_config_control_display.setVisible(true);
                break;
            case "2":
                listPreference_mode.setSummary(getString(R.string.config_manual_mode_title));
                preference_config_control_display.setVisible(false);
                break;
        }

        // Each of these change listeners copies the new text into the summary and returns true so
        // the preference stores the value.
        preference_config_ip_address.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                preference_config_ip_address.setSummary(newValueInString);
                return true;
            }
        });
        preference_config_port.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                preference_config_port.setSummary(newValueInString);
                return true;
            }
        });
        preference_config_account.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                preference_config_account.setSummary(newValueInString);
                return true;
            }
        });
        // Same masking rule as at creation: an empty value is shown as it is, any other value as
        // one asterisk per character.
        preference_config_password.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                StringBuilder sb = new StringBuilder();
                if (!newValueInString.isEmpty()) {
                    for (int i = 0; i < newValueInString.length(); i++) {
                        sb.append("*");
                    }
                    preference_config_password.setSummary(sb);
                } else {
                    preference_config_password.setSummary(newValueInString);
                }
                return true;
            }
        });
        preference_config_device_name.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                preference_config_device_name.setSummary(newValueInString);
                return true;
            }
        });
        preference_config_device_password.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                StringBuilder sb = new StringBuilder();
                if (!newValueInString.isEmpty()) {
                    for (int i = 0; i < newValueInString.length(); i++) {
                        sb.append("*");
                    }
                    preference_config_device_password.setSummary(sb);
                } else {
                    preference_config_device_password.setSummary(newValueInString);
                }
                return true;
            }
        });
        preference_config_client_name.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                preference_config_client_name.setSummary(newValueInString);
                return true;
            }
        });


        // onPreferenceChange runs before the ListPreference saves the new value, so this handler
        // passes an explicit flag to setDemoModeUI instead of letting it read the old mode from
        // preferences.
        listPreference_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueInString = (String) newValue;
                switch (newValueInString) {
                    // Demo mode: the visible group becomes id 0 and the host list is rebuilt on a
                    // worker thread behind a blocking progress dialog, which is dismissed on the
                    // UI thread with a success toast.
                    case "0":
                        listPreference_mode.setSummary(getString(R.string.config_demo_mode_title));
                        final ProgressDialog mProgressDialog = ProgressDialog.show(getActivity(), "",
                                getActivity().getString(R.string.dialog_please_wait));
                        preference_config_control_display.setVisible(false);
                        setDemoModeUI(true);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DbUtil.changeVisableGroupByGroupId(0L);
                                GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), R.string.g_success,
                                                Toast.LENGTH_SHORT).show();
                                        mProgressDialog.dismiss();
                                    }
                                });
                            }
                        }).start();
                        break;
                    // Auth-service mode: visible group id -1 is set and the host list reloaded
                    // directly on the UI thread, with the device IP category shown.
                    case "1":
                        listPreference_mode.setSummary(getString(R.string.config_auth_service_mode_title));
                        DbUtil.changeVisableGroupByGroupId(-1L);
                        preference_config_control_display.setVisible(true);
                        setDemoModeUI(false);
                        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));


                        break;
                    // Manual mode: the group in the first position becomes visible. With no groups
                    // at all, an error is logged and toasted but the host list is still reloaded.
                    case "2":
                        listPreference_mode.setSummary(getString(R.string.config_manual_mode_title));
                        setDemoModeUI(false);
                        GroupTable groupName = DbUtil.getGroupTableByFirstPosition();

                        if (groupName != null) {
                            DbUtil.changeVisableGroupByGroupId(groupName.getId());
                        } else {
                            Log.e(TAG, "Error ~~~ firstPositionGroup is null!!!");
                            Toast.makeText(getActivity(),"Error ~~~ firstPositionGroup is null!!!",Toast.LENGTH_SHORT).show();
                        }
                        preference_config_control_display.setVisible(false);
                        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
                        break;
                }

                // Returning true lets the ListPreference store the new mode value.
                return true;
            }
        });

        // Connects to the auth server with the seven entered fields and imports the returned hosts
        // and cameras. The progress dialog starts first; each validation failure ends it again.
        connectAuthService.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startProgressDialog();

                final String ip = preference_config_ip_address.getText();
                final String port = preference_config_port.getText();
                final String loginId = preference_config_account.getText();
                final String loginPassword = preference_config_password.getText();
                final String deviceId = preference_config_device_name.getText();
                final String devicePassword = preference_config_device_password.getText();
                final String clientName = preference_config_client_name.getText();

                // The fields are checked in a fixed order (IP, port, login id, login password,
                // device name, device password, client name); only the first empty one is
                // reported.
                if (ip == null || ip.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_ip), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }


                if (port == null || port.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_port), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                if (loginId == null || loginId.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_login_id), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                if (loginPassword == null || loginPassword.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_login_password), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                if (deviceId == null || deviceId.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_device_name), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                if (devicePassword == null || devicePassword.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_device_password), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                if (clientName == null || clientName.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.setting_config_tip_client_name), Toast.LENGTH_LONG).show();
                    endProgressDialog();
                    return false;
                }

                // Outer worker thread: it registers a future, starts the request on an inner
                // thread, then blocks until myHandleMessage completes the future with the
                // library's reply.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Boolean connectResult = false;
                        Boolean hasHost = false;

                        try {

                            // The future is put into the array before the request starts, so a
                            // reply that comes back quickly still finds it.
                            FutureUtil<Bundle> future = new FutureUtil<>();
                            blockingFutureSparseArray.put(AUTH_SERVICE_RESULT, future);

                            // The library call runs on its own thread; its result does not come
                            // back here but through MyHandler as message 27.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    MyGeoUtilityLib.getInstance().getAuthServerDeviceData(ip,
                                            Integer.parseInt(port), loginId, loginPassword, deviceId, devicePassword, clientName);
                                }
                            }).start();

                            // Waits at most 600 seconds. A timeout or interrupt is caught below
                            // and leaves connectResult false, which shows the failure toast.
                            Bundle bundle = future.get(600, TimeUnit.SECONDS);
                            // Every imported host and camera is assigned the group that is
                            // currently visible.
                            long defaultGroupId = DbUtil.getGroupIdInVisableGroupTable();
                            AuthServerDeviceInfoBean authServerDeviceInfoBean = (AuthServerDeviceInfoBean) bundle.getSerializable("authServerDataResult");
                            List<AuthServerDeviceInfoBean.HostIfo> hostIfoList = authServerDeviceInfoBean.getHostIfos();

                            List<HostBean> hostBeanList = new ArrayList<>();

                            // Only CONNECT_OK counts as success; every other result value is a
                            // failure.
                            switch (authServerDeviceInfoBean.getConnectResultEnum()) {
                                case CONNECT_OK:
                                    connectResult = true;
                                    break;

                                default:
                                    connectResult = false;
                                    break;
                            }

                            // Hosts are imported even when the connect result is not OK, as long
                            // as the list is not empty; the toast below still reports failure in
                            // that case.
                            if(hostIfoList.size()>0){
                                hasHost = true;
                                for(AuthServerDeviceInfoBean.HostIfo hostIfo : hostIfoList){
                                    ArrayList<MyDeviceInfoBean> cameraList = new ArrayList<>();
                                    // A host entry that lists cameras becomes a HOST with one
                                    // MyDeviceInfoBean per camera. One without cameras becomes a
                                    // CAMERA with an empty name and an empty camera list.
                                    HostBean hostBean = new HostBean();


                                    String hostName = hostIfo.getHostName();
                                    List<AuthServerDeviceInfoBean.HostIfo.CameraInfo> cameraInfoList = hostIfo.getCameraInfos();
                                    String hostIp = hostIfo.getIp();
                                    int serverPort = hostIfo.getMobileServerPort();
                                    int viewLogPort = hostIfo.getViewLogPort();
                                    String deviceModelId = hostIfo.getDeviceType() + "";


                                    hostBean.setIp(hostIp);
                                    hostBean.setCommandPort(serverPort);

                                    // The device name and device password fields, not the login id
                                    // and password, become the credentials of every host and
                                    // camera imported here.
                                    hostBean.setUsername(deviceId);
                                    hostBean.setPassword(devicePassword);
                                    // The web port of each host is the auth-server port the user
                                    // entered, not a port reported by the server.
                                    hostBean.setWebPort(Integer.valueOf(port));
                                    hostBean.setViewLogPort(viewLogPort);

                                    hostBean.setModelID(deviceModelId);

                                    Log.d(TAG,"host name:"+hostName+", ip:"+hostIp+",port:"+serverPort+", deviceType:"+deviceModelId+",viewLogPort:"+viewLogPort);

                                    //in host
                                    if(hostIfo.getCameraInfos().size()>0){
                                        hostBean.setHostType(DbUtil.HostType.HOST);
                                        hostBean.setStrHostName(hostName);

                                        for(int j=0;j<hostIfo.getCameraInfos().size();j++){
                                            MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();
                                            String cameraName = hostIfo.getCameraInfos().get(j).getCameraName();
                                            int cameraIndex = hostIfo.getCameraInfos().get(j).getCameraIndex();

                                            myDeviceInfoBean.setHostname(cameraName);
                                            myDeviceInfoBean.setIp(hostIp);
                                            myDeviceInfoBean.setCommandPort(Integer.toString(serverPort));
                                            myDeviceInfoBean.setUsername(deviceId);
                                            myDeviceInfoBean.setPassword(devicePassword);
                                            myDeviceInfoBean.setWebPort(port);
                                            myDeviceInfoBean.setCameraIndex(cameraIndex+"");
                                            myDeviceInfoBean.setGroupId(defaultGroupId);
                                            myDeviceInfoBean.setUid("");
                                            myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                                            myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM);
                                            myDeviceInfoBean.setOnvifDeviceUri("");
                                            myDeviceInfoBean.setViewLogPort(viewLogPort+"");
                                            myDeviceInfoBean.setModelID(deviceModelId);
                                            cameraList.add(myDeviceInfoBean);
                                        }
                                    }
                                    else {
                                        hostBean.setHostType(DbUtil.HostType.CAMERA);
                                        hostBean.setStrHostName("");
                                    }

                                    hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM);
                                    hostBean.setUid("");
                                    hostBean.setGroupId(defaultGroupId);
                                    hostBean.setDeviceInfoBeanList(cameraList);
                                    hostBeanList.add(hostBean);

                                    // Normalizes each camera after the host is added: an empty
                                    // camera index becomes "0", and the connect type and ONVIF URI
                                    // are set again.
                                    for(int i=0;i<cameraList.size();i++){
                                        MyDeviceInfoBean myDeviceInfoBean = cameraList.get(i);
                                        String userName = myDeviceInfoBean.getUsername();
                                        String password = myDeviceInfoBean.getPassword();

                                        if(myDeviceInfoBean.getCameraIndex().equals("")){
                                           myDeviceInfoBean.setCameraIndex("0");
                                        }
                                        myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM);
                                        myDeviceInfoBean.setOnvifDeviceUri("");
                                    }
                                }
                                // Hands every built host to GeoHostManagement in one call, after
                                // all hosts have been converted.
                                GeoHostManagement.authServiceAddDeviceListFromMyDeviceInfoBean(hostBeanList);

                            }else {
                                //no host
                                hasHost = false;
                            }

                        } catch (InterruptedException | ExecutionException | TimeoutException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on success, timeout and exception alike, so the key never keeps
                            // a stale future and the progress dialog is closed on every path.
                            blockingFutureSparseArray.remove(AUTH_SERVICE_RESULT);
                            endProgressDialog();
                        }

                        // Copied into effectively final locals so the UI runnable can capture
                        // them.
                        Boolean finalResult = connectResult;
                        Boolean finalHostResult = hasHost;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Three outcomes: connected with hosts, connected with no hosts
                                // (own message), or failed, which includes timeouts and
                                // exceptions. The success and failure texts are literals, not
                                // resources.
                                if(finalResult){
                                    if(finalHostResult){
                                        Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getActivity(), getString(R.string.setting_config_tip_auth_service_no_host), Toast.LENGTH_LONG).show();
                                    }

                                }else {
                                    Toast.makeText(getActivity(), "失敗", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                }).start();

                return false;
            }
        });

        // The summary and the click dialog both ask the library for its native version string.
        preference_config_native_library_version.setSummary(lib.getNativeLibVersion());
        preference_config_native_library_version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity()).setMessage(lib.getNativeLibVersion())
                        .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();


                return false;
            }
        });
    }

    /**
     * Restarts the app after an ez-mode change. The dialog cannot be cancelled and its only button
     * restarts, so the new switch value always takes effect.
     */
    private void deviceReset() {

        new AlertDialog.Builder(getActivity()).setTitle(R.string.config_ezmord_chang_title).setMessage(R.string.config_reset_application_message).setCancelable(false).setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                // The worker thread only hops back to the UI thread; the restart itself runs on
                // the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                {

                                    // Launched from the application context with NEW_TASK and
                                    // CLEAR_TASK so the splash screen starts a fresh task that
                                    // replaces the current one.
                                    final Intent i = new Intent(MainApplication.getAppContext(), SplashActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    MainApplication.getAppContext().startActivity(i);
                                    // The process is killed right after the start request, so
                                    // every piece of in-memory state is rebuilt from storage on
                                    // the next launch.
                                    android.os.Process.killProcess(android.os.Process.myPid());


                                }
                            }
                        });
                    }
                }).start();


            }
        }).show();

    }


    /**
     * Same restart sequence as deviceReset, except it first dismisses the given progress dialog.
     */
    void StartSplashReset(ProgressDialog progressDialog1) {
        progressDialog1.dismiss();
        final Intent i = new Intent(MainApplication.getAppContext(), SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainApplication.getAppContext().startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());


    }


    /**
     * Registered only between onResume and onPause. Any key change refreshes the default username,
     * default password and PTZ speed summaries, not only changes to those keys.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        Log.w(TAG, "onSharedPreferenceChanged:" + s);
        editTextPreference_default_username.setSummary(editTextPreference_default_username.getText());

        int iSize = editTextPreference_default_password.getText().length();
        String strTemporaryPassword = "";
        for (int iLoop = 0; iLoop < iSize; iLoop++) {
            strTemporaryPassword = strTemporaryPassword + "*";
        }
        editTextPreference_default_password.setSummary(strTemporaryPassword);
        listPreference_ptz_speed.setSummary(listPreference_ptz_speed.getEntry());

    }


    /**
     * A request code of 0 is ignored. The gallery request with RESULT_OK decodes a QR code from
     * the picked image; anything else goes to the zxing scanner parser, and super gets the call
     * only when that parser does not recognize it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0) {
            Log.d(TAG, "onActivityResult,requestCode: " + requestCode);

            if (resultCode == -1/*RESULT_OK*/ && requestCode == RESULT_LOAD_IMAGE) {
                // The Uri is resolved to a file path through the media DATA column, because the QR
                // decoder below works on a file path.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // A null or empty cursor ends quietly, with no toast.
                if (cursor == null || cursor.getCount() < 1) {
                    if (cursor != null) cursor.close();
                    return;
                }
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex < 0) { // 如果未找到指定的列索引下標，columnIndex 將為 -1
                    cursor.close();
                    return;
                }
                final String picturePath = cursor.getString(columnIndex);
                cursor.close();

                // Bitmap decoding and QR decoding run in the background; parsing the result and
                // showing dialogs happen in onPostExecute on the UI thread.
                AsyncTask<Void, Void, String> decodeTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // ARGB_8888 keeps full color depth for the QR decoder.
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
                        return QRCodeDecoder.syncDecodeQRCode(bitmap);
                    }

                    @Override
                    protected void onPostExecute(String contents) {
                        Gson gson = new Gson();

                        try {
                            // If no QR code was found, contents is null and Gson returns null.
                            // Calling getFileId then throws, which the general catch turns into
                            // the failure toast.
                            QRCodeDataBean qrCodeDataBean = gson.fromJson(contents, QRCodeDataBean.class);

                            // The file id in the QR payload is the check number that
                            // DownloadCameraListsBackupDBTask later places in the download URL.
                            if (!TextUtils.isEmpty(qrCodeDataBean.getFileId())) {
                                enterAESCodeAlertDialog(qrCodeDataBean.getFileId());
                            } else {
                                Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                decodeTask.execute();
            } else {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (result != null) {
                    // handle scan result
                    if (result.getContents() == null) {
                        // A scan with no contents, for example a cancelled scan, counts as
                        // failure.
                        Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String qrCodeContent = result.getContents();
                            Gson gson = new Gson();
                            // Only malformed JSON is caught here. A payload that parses but has no
                            // file id takes the failure branch above instead.
                            QRCodeDataBean qrCodeDataBean = gson.fromJson(qrCodeContent, QRCodeDataBean.class);

                            if (!TextUtils.isEmpty(qrCodeDataBean.getFileId())) {
                                enterAESCodeAlertDialog(qrCodeDataBean.getFileId());

                                //Flurry - QRCode掃描成功
                                FlurryAgent.logEvent("manual_qrcode_scan_success");
                            } else {
                                Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException jsonSyntaxException) {
                            jsonSyntaxException.printStackTrace();
                            Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Reached only when the request was not a scanner result, so other request
                    // codes still reach the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Scanning needs the camera permission, so it goes through requestRxPermission first. Opening
     * a file uses the gallery picker with RESULT_LOAD_IMAGE, which onActivityResult handles.
     */
    final void chooseQRcodeScannerOrOpenFile() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.dialog_download_backup_choose_qrcode_scanner_or_open_file))
                .setPositiveButton(getString(R.string.dialog_download_backup_qrcode_scanner), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRxPermission();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_download_backup_open_file), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                }).show();
    }

    /**
     * Asks for the 4-digit restore code. The parameter is the file id from the QR payload, used as
     * the check number in the download URL.
     */
    private void enterAESCodeAlertDialog(final String checkumber) {
        Log.d(TAG, "Check number: " + checkumber);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View item = inflater.inflate(R.layout.edit_decrypt_key, null);
        EditText et_decrypt = item.findViewById(R.id.et_decrypt);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.config_enter_decrypt_content))
                .setView(item)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et_decryptCode = item.findViewById(R.id.et_decrypt);


                        // The text watcher keeps OK disabled except at exactly four characters, so
                        // in practice this branch and the length test below are a second check.
                        if (TextUtils.isEmpty(et_decryptCode.getText().toString())) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_download_backup_addressbook_error_dencrypt), Toast.LENGTH_SHORT).show();
                        } else if (et_decryptCode.getText().toString().length() == 4) {
                            strDecryptCode = et_decryptCode.getText().toString();
                            // Builds the 16-character key from the four digits, the same way the
                            // upload task builds its encryption key, so the same code decrypts
                            // what was uploaded.
                            strDecryptCode = strDecryptCode + strDecryptCode + strDecryptCode + strDecryptCode;
                            startProgressDialog();
                            // The progress dialog started here stays open through download and
                            // decryption; onDecompressAndDecryptEventThread or the download
                            // failure path closes it.
                            new DownloadCameraListsBackupDBTask().execute(checkumber);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_download_backup_addressbook_error_dencrypt), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                }).show();

        // AlertDialog.getButton returns null until the dialog is shown, so OK is disabled only
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        et_decrypt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length alone decides: any four characters enable OK, digits or not.
                if (s.length() == 4) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                else dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });
    }

    /**
     * Uploads an encrypted backup. The legacy database package and the ez-mode host list are
     * merged into one JSON object, which is encrypted with the repeated code, gzip-compressed,
     * wrapped with device data and POSTed to the backup server. The result arrives as an
     * UploadCameraListsBackupDBEvent.
     */
    private class UploadCameraListsBackupDBTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... objects) {
            Log.d(TAG, "uploadCameraListsBackupTask doInBackground.");
            String encrypted = (String) objects[0];
            JSONObject jsonObject = null;
            byte[] encryptedData = null;
            String compressedCameraData = "";
            // The legacy database package from DbUtil is the base object; the ez-mode hosts are
            // added to it below.
            jsonObject = DbUtil.getEncryptedPackageDbToUploadServer();
            // The enum adapter factory is registered so EzModeHostBeen enum fields serialize the
            // way the import side expects when it reads them back with the same factory.
            Gson ezhostbean = new GsonBuilder().registerTypeAdapterFactory(new EnumTypeAdapterFactory()).create();
            List<EzModeHostBeen> ezmode = new ArrayList<>();
             ezmode = MainApplication.getHostTableManage().getAllHostForJava();

            String ezModeData = ezhostbean.toJson(ezmode);

            try {
                // Produces {"EzMode":{"HostList":[...]}}, the path DecompressAndDecryptTask reads
                // on import.
                JSONArray jsonArray = new JSONArray(ezModeData);
                JSONObject object = new JSONObject();
                object.put("HostList", jsonArray);
                jsonObject.put("EzMode", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Writes the unencrypted export JSON to a local text file before encryption.
            tw.com.quarotor.gveye.legacymode.utils.FileUtil.writeFile(MainApplication.getAppContext(),  "Export_Json_file.txt",jsonObject.toString());

            try {
                // The key is the 4-digit code repeated four times, for example "5678" gives
                // "5678567856785678", matching strDecryptCode on restore.
                encryptedData = EncryptionUtil.encryptAndKeyNotToDoBase64Decode(jsonObject.toString(), encrypted + encrypted + encrypted + encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Android ID, app version and device model travel with the file as metadata; a failed
            // version lookup sends an empty version.
            String strAndroidID = MainApplication.getAndroidId();
            String app_version = "";
            try {
                PackageManager packageManager = getActivity().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                app_version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //開始壓縮資料
            Log.d(TAG, "Before GZip data size: " + encryptedData.length);
            // The gzip helper returns a String, which goes into the JSON body as file_data.
            compressedCameraData = GzipUtil.compressForGzip(encryptedData);
            Log.d(TAG, "After GZip data size: " + compressedCameraData.length());
            // Body fields: file_data, device_info, app_version, and device_type as "android-" plus
            // the model name.
            JSONObject uploadJsonObject = new JSONObject();
            try {
                uploadJsonObject.put("file_data", compressedCameraData);
                uploadJsonObject.put("device_info", strAndroidID);
                uploadJsonObject.put("app_version", app_version);
                uploadJsonObject.put("device_type", "android-" + Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The upload endpoint is the configured backup server URL followed by "setfile/", so
            // the stored URL has to end with a slash.
            String getServerURL = ConfigSharedPreferencesUtil.getBackupServerUrl(getActivity(), settingsSharedPreferences) + "setfile/";
            RequestBody body = RequestBody.create(JsonMediaType, uploadJsonObject.toString());
            Request request = new Request.Builder()
                    .url(getServerURL)
                    .post(body)
                    .build();

            // enqueue returns at once, so doInBackground ends before the reply arrives;
            // onPostExecute has nothing to do, and the outcome travels only through the EventBus
            // event.
            okHttpsClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "uploadCameraListsBackupTask onFailure: " + e);
                    UploadCameraListsBackupDBEvent uploadCameraListsBackupDBEvent = new UploadCameraListsBackupDBEvent();
                    uploadCameraListsBackupDBEvent.setSuccess(false);
                    EventBus.getDefault().post(uploadCameraListsBackupDBEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    UploadCameraListsBackupDBEvent uploadCameraListsBackupDBEvent = new UploadCameraListsBackupDBEvent();
                    String getResponseBody = null;
                    // Only HTTP 200 is parsed. Success also needs the result field to equal
                    // "success", and the parsed response stays attached to the event either way.
                    if (response.code() == 200) {
                        getResponseBody = response.body().string();
                        UploadCameraListsBackupDBResponse uploadCameraListsBackupDBResponse = new Gson().fromJson(
                                getResponseBody, UploadCameraListsBackupDBResponse.class);

                        if (uploadCameraListsBackupDBResponse.getResult().equals("success")) {
                            uploadCameraListsBackupDBEvent.setSuccess(true);
                        } else {
                            uploadCameraListsBackupDBEvent.setSuccess(false);
                        }
                        uploadCameraListsBackupDBEvent.setResponseBean(uploadCameraListsBackupDBResponse);
                    } else {
                        uploadCameraListsBackupDBEvent.setSuccess(false);
                        // Non-200 responses are closed without reading the body and reported as
                        // failure with no response bean.
                        response.close();
                    }
                    EventBus.getDefault().post(uploadCameraListsBackupDBEvent);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


        }
    }

    /**
     * Downloads a backup by check number and posts a DownloadCameraListsBackupDBEvent; decryption
     * happens later, in DecompressAndDecryptTask.
     */
    private class DownloadCameraListsBackupDBTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... objects) {
            Log.d(TAG, "downloadCameraListsBackupDBTask doInBackground.");
            String checkNumber = (String) objects[0];
            // The check number becomes a path segment with a trailing slash; for example, a check
            // number "AB12" gives the server URL followed by "getfile/AB12/".
            String finalServerURL = ConfigSharedPreferencesUtil.getBackupServerUrl(getActivity(), settingsSharedPreferences) + "getfile/" + checkNumber + "/";
            Request request = new Request.Builder()
                    .url(finalServerURL)
                    .build();

            okHttpsClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "downloadCameraListsBackupDBTask onFailure: " + e);
                    DownloadCameraListsBackupDBEvent downloadCameraListsBackupDBEvent = new DownloadCameraListsBackupDBEvent();
                    downloadCameraListsBackupDBEvent.setSuccess(false);
                    EventBus.getDefault().post(downloadCameraListsBackupDBEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DownloadCameraListsBackupDBEvent downloadCameraListsBackupDBEvent = new DownloadCameraListsBackupDBEvent();
                    String getResponseBody = null;
                    // Same rule as upload: HTTP 200 plus a result of "success" means success, and
                    // any other status closes the response and reports failure.
                    if (response.code() == 200) {
                        getResponseBody = response.body().string();
                        DownloadCameraListsBackupDBResponse downloadCameraListsBackupDBResponse = new Gson().fromJson(
                                getResponseBody, DownloadCameraListsBackupDBResponse.class);
                        if (downloadCameraListsBackupDBResponse.getResult().equals("success")) {
                            downloadCameraListsBackupDBEvent.setSuccess(true);
                        } else {
                            downloadCameraListsBackupDBEvent.setSuccess(false);
                        }
                        downloadCameraListsBackupDBEvent.setResponseBean(downloadCameraListsBackupDBResponse);
                    } else {
                        downloadCameraListsBackupDBEvent.setSuccess(false);
                        response.close();
                    }
                    // Posted from the OkHttp callback thread; the subscriber switches to the UI
                    // thread itself.
                    EventBus.getDefault().post(downloadCameraListsBackupDBEvent);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Restores a downloaded backup: gunzip, decrypt with strDecryptCode, then import into the
     * local database according to groupListStatus. The outcome is posted as a
     * DecompressAndDecryptEvent.
     */
    private class DecompressAndDecryptTask extends AsyncTask<Object, Void, Void> {
        boolean isImportStatus = false;
        /**
         * Starts as FAIL, so every path that does not set SUCCESS or IMPORT_FAIL explicitly
         * reports a decryption failure.
         */
        DecompressAndDecryptEvent.ImportShowMessage showMessage = DecompressAndDecryptEvent.ImportShowMessage.FAIL;

        @Override
        protected Void doInBackground(Object... objects) {
            Log.d(TAG, "DecompressAndDecryptTask doInBackground.");
            byte[] decompressedJsonString_Device_DB = null;
            String decrypedData = "";

            // The compressed camera-list string from the download response bean.
            String compressedData = (String) objects[0];

            Log.d(TAG, "strDecryptCode length: " + strDecryptCode.length());
            try {
                // A gunzip or decrypt exception leaves decrypedData empty, which the check below
                // reports as FAIL.
                decompressedJsonString_Device_DB = GzipUtil.decompressForGzip(compressedData);
                decrypedData = EncryptionUtil.decryptAndKeyNotToDoBase64Decode(decompressedJsonString_Device_DB, strDecryptCode);
                tw.com.quarotor.gveye.legacymode.utils.FileUtil.writeFile(MainApplication.getAppContext(),  "Import_Json_file.txt",decrypedData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jsonObject;
            if (!decrypedData.isEmpty()) {
                try {
                    jsonObject = new JSONObject(decrypedData);
                    // The local groups, fetched before branching; only the replace path uses them.
                    List<GroupTable> tableList = DbUtil.getGroupTableList(false,false);
                    // A backup without a "Group" key is not imported at all and reports FAIL.
                    if (!jsonObject.has("Group")) {

                        Log.d(TAG, "No Found Group.");

                    } //server not have Group table
                    //replace
                    else if (groupListStatus == ImportGroupStatus.REPLACE) {

                        // Replace deletes every local group before importing, so only the backup's
                        // groups remain.
                        if (!tableList.isEmpty()) {
                            for (GroupTable table : tableList) {
                                DbUtil.deleteGroupTable(table);
                            }
                        } //have Group Lists

                            // Imports the backup into the local database, then rebuilds the
                            // in-memory host list from it.
                            DbUtil.setDecryptedPackageDbToLocalDatabase(jsonObject);
                            GeoHostManagement.clearDeviceList();
                            GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));

                            // Ez-mode data is optional. When present, the ez-mode table is cleared
                            // and each backed-up host inserted, mirroring the replace of the
                            // legacy groups.
                            if(jsonObject.has("EzMode")){
                                MainApplication.getHostTableManage().clearCameraAllData();
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                                        .create();
                                List<EzModeHostBeen> been =gson.fromJson(jsonObject.getJSONObject("EzMode").getJSONArray("HostList").toString(), new TypeToken<ArrayList<EzModeHostBeen>>(){}.getType());
                                for(EzModeHostBeen data :been){
                                   MainApplication.getHostTableManage().insertOrUpdateHostToSync(data);
                                }
                            }
                            showMessage = DecompressAndDecryptEvent.ImportShowMessage.SUCCESS;
                    }
                    //append
                    else {
                        String countGroupTableData = jsonObject.getJSONArray("Group").toString();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                                .create();
                        // Append rejects the import when incoming groups plus the groups currently
                        // in GroupManagementActivity's list reach 300. For example, 250 + 50 = 300
                        // is rejected with IMPORT_FAIL, while 249 + 50 = 299 is imported.
                        List<GroupTable> getSizeInsertGroupTable = gson.fromJson(countGroupTableData, new TypeToken<ArrayList<GroupTable>>() {
                        }.getType());
                        //table size + insert size >= 300
                        if ((getSizeInsertGroupTable.size() + GroupManagementActivity.lv_dragNDropList.size()) >= 300) {
                            showMessage = DecompressAndDecryptEvent.ImportShowMessage.IMPORT_FAIL;
                        } else {
                            // Append imports into the existing data without deleting groups, and
                            // adds ez-mode hosts through importHostData instead of clearing the
                            // table first.
                            DbUtil.setDecryptedPackageDbToLocalDatabase(jsonObject);
                            GeoHostManagement.clearDeviceList();
                            GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
                            if(jsonObject.has("EzMode")){
                                Gson Hostgson = new GsonBuilder()
                                        .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                                        .create();
                                List<EzModeHostBeen> been = Hostgson.fromJson(jsonObject.getJSONObject("EzMode").getJSONArray("HostList").toString(), new TypeToken<ArrayList<EzModeHostBeen>>(){}.getType());
                                for(EzModeHostBeen data :been){
                                    MainApplication.getHostTableManage().importHostData(data);
                                }
                            }
                            showMessage = DecompressAndDecryptEvent.ImportShowMessage.SUCCESS;
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error keeps whatever status was already set, FAIL unless a branch had
                    // finished.
                    e.printStackTrace();
                }

            } else {

                Log.d(TAG, "Download camera lists db decrypt fail.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Posted from onPostExecute on the UI thread; the subscriber still wraps its work in
            // runOnUiThread.
            DecompressAndDecryptEvent decompressAndDecryptEvent = new DecompressAndDecryptEvent();
            decompressAndDecryptEvent.setImportShowMessage(showMessage);
            EventBus.getDefault().post(decompressAndDecryptEvent);
        }
    }

    /**
     * Subscribes to EventBus and preference changes while visible, and refreshes the account title
     * in case binding changed in another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Stricter than the check at creation: an empty auth token also shows the account as
        // unbound.
        if (ConfigSharedPreferencesUtil.getBindingAccount(getActivity(), settingsSharedPreferences).equals("")
                || ConfigSharedPreferencesUtil.getAuthToken(getActivity(), settingsSharedPreferences).equals(""))
        {
            preference_config_binding_account.setTitle(getResources().getString(R.string.config_unbind_account_title));
        } else {
            preference_config_binding_account.setTitle(ConfigSharedPreferencesUtil.getBindingAccount(getActivity(), settingsSharedPreferences));
        }
    }

    /**
     * Unregisters both listeners. Events posted while the fragment is paused do not reach its
     * subscriber methods.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Removes the handler registered at creation so the library stops delivering messages for this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        lib.removeFromHandlerList(myHandler);
    }

    @Subscribe
    public void onUploadCameraListsBackupDBEventThread(final UploadCameraListsBackupDBEvent uploadCameraListsBackupDBEvent) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endProgressDialog();
                // Success needs both a success flag and a non-empty check number; the check number
                // is saved and shown as a QR code holding it and the app version.
                if (uploadCameraListsBackupDBEvent.getSuccess()
                        && !TextUtils.isEmpty(uploadCameraListsBackupDBEvent.getResponseBean().getCheckNumber())) {
                    ConfigSharedPreferencesUtil.setLastUploadCameraListsCheckNumber(getActivity(),
                            settingsSharedPreferences, uploadCameraListsBackupDBEvent.getResponseBean().getCheckNumber());

                    String app_version = "";
                    try {
                        PackageManager packageManager = getActivity().getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                        app_version = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    QRCodeDataBean qrCodeDataBean = new QRCodeDataBean(
                            uploadCameraListsBackupDBEvent.getResponseBean().getCheckNumber(),
                            app_version);

                    qrcodeImageAlertDialog(uploadCameraListsBackupDBEvent.getResponseBean().getCheckNumber(),
                            qrCodeDataBean);
                } else {
                    uploadCameraListsWillFail();
                }
            }
        });
    }

    /**
     * On success the decryption task starts and the progress dialog stays open until its event
     * arrives; on failure the dialog closes and a failure message is shown.
     */
    @Subscribe
    public void onDownloadCameraListsBackupDBEventThread(DownloadCameraListsBackupDBEvent downloadCameraListsBackupDBEvent) {
        Log.d(TAG, "onDownloadCameraListsBackupDBEventThread(DownloadCameraListsBackupDBEvent): " + Thread.currentThread().getId());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadCameraListsBackupDBEvent.getSuccess() == true) {
                    // Passes the compressed camera-list string from the response bean to the
                    // decryption task.
                    new DecompressAndDecryptTask().execute(downloadCameraListsBackupDBEvent.getResponseBean().getCameraLists());
                } else {
                    downloadCameraListsWillFail();
                    endProgressDialog();
                }
            }
        });
    }

    @Subscribe
    public void onDecompressAndDecryptEventThread(DecompressAndDecryptEvent decompressAndDecryptEvent) {
        Log.d(TAG, "onDecompressAndDecryptEventThread() " + Thread.currentThread().getId());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FAIL maps to the decryption-failure dialog, and every other non-success value,
                // which is IMPORT_FAIL, to the upper-limit dialog.
                switch (decompressAndDecryptEvent.getImportShowMessage()) {
                    case SUCCESS:
                        downloadCameraListsWillSuccess();
                        break;
                    case FAIL:
                        downloadCameraListsAESDecryptWillFail();
                        break;
                    default:
                        downloadCameraListsUpperFail();
                        break;
                }
                endProgressDialog();
            }
        });
    }

    /**
     * The upload, download and decryption failure dialogs all show the same generic failure text;
     * only the group-limit case has its own message.
     */
    private void uploadCameraListsWillFail() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.g_failed))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();


    }

    private void downloadCameraListsWillFail() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.g_failed))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();


    }

    private void downloadCameraListsAESDecryptWillFail() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.g_failed))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    /**
     * Shown when an append import would reach the 300-group limit.
     */
    private void downloadCameraListsUpperFail() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.import_list_exceed_upper_limit)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    private void downloadCameraListsWillSuccess() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.g_success))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();


    }

    /**
     * Shows the upload's check number as a QR code with a button that saves the image. The QR
     * content is the QRCodeDataBean serialized to JSON, which the restore path parses back.
     */
    private void qrcodeImageAlertDialog(final String strCheckNumber, QRCodeDataBean qrCodeDataBean) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View item = inflater.inflate(R.layout.qrcode_image_view, null);
        ImageView iv_qr_code = item.findViewById(R.id.iv_qrcode);
        Gson gson = new Gson();
        String json = gson.toJson(qrCodeDataBean);


        // HINTS is a static map of the QR library, so these settings (error correction L, margin
        // 2) also hold for any later encode in the process.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        QRCodeEncoder.HINTS.put(EncodeHintType.MARGIN, 2);
        // The QR bitmap is 300 dp square, converted to pixels for this display, drawn in black.
        Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(json,
                BGAQRCodeUtil.dp2px(getActivity(), 300), Color.parseColor("#000000"));
        iv_qr_code.setImageBitmap(qrcodeBitmap);
        Bitmap finalQrcodeBitmap = qrcodeBitmap;

        new AlertDialog.Builder(getActivity())
                .setMessage("")
                .setView(item)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(getString(R.string.g_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "Save");
                        try {
                            // Saves as a JPEG at quality 95, named after the check number, for
                            // example "AB12.jpg", under the export folder name passed in.
                            Uri uri = FileUtil.createPictureUri(getActivity(), "image/jpeg", strCheckNumber + ".jpg", "GVEyeExportQRCode");
                            FileUtil.saveBitmapByUri(getActivity(), uri, finalQrcodeBitmap, 95, Bitmap.CompressFormat.JPEG);

                            Toast.makeText(getActivity(), R.string.g_success,
                                    Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                        }


                    }
                }).show();

    }

    /**
     * Asks for the 4-digit upload code with the same four-character gate as the restore dialog;
     * the raw code is passed on and the task repeats it into the key.
     */
    private void enterAESEncodeWord() {


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.edit_encrypt_key, null);
        EditText et_encrypt = view.findViewById(R.id.et_encrypt);


        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.config_enter_encrypt_content))
                .setView(view)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = view.findViewById(R.id.et_encrypt);
                        String getEditText = editText.getText().toString();
                        // The empty and wrong-length branches give the same error toast; with OK
                        // disabled off four characters they act only as a fallback.
                        if (!TextUtils.isEmpty(getEditText)) {
                            if (getEditText.length() == 4) {
                                startProgressDialog();
                                // Shows the progress dialog that
                                // onUploadCameraListsBackupDBEventThread closes.
                                new UploadCameraListsBackupDBTask().execute(getEditText);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_upload_backup_addressbook_error_encrypt),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_upload_backup_addressbook_error_encrypt),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();


        // Disabled after show() for the same reason as in enterAESCodeAlertDialog: getButton is
        // null before the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        et_encrypt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                else dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });
    }

    /**
     * Shows a blocking "please wait" dialog and keeps it in progressDialog for endProgressDialog.
     */
    private void startProgressDialog() {
        progressDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.dialog_please_wait));
    }

    /**
     * Cancels the most recent dialog; calling it with no dialog yet started does nothing.
     */
    private void endProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Writes the current logcat buffer to a file in the app's external "logcat" folder, replacing
     * any earlier file, then clears the buffer a few seconds later.
     */
    private void dumpLogToSdcard() {
        // The file path is passed to FileUtil.checkSdCard, and nothing is dumped when that check
        // fails.
        String strLogFileName = new File(getActivity().getExternalFilesDir("logcat"), "logcat.txt").getAbsolutePath();
        if (FileUtil.checkSdCard(strLogFileName)) {
            try {
                File fileLog = new File(strLogFileName);
                // The dump runs only when no old file exists or the old one was deleted, so a
                // stale log is never mixed with the new one.
                if (!fileLog.exists() || fileLog.delete()) {
                    Log.d(TAG, "[Dump_Log]Delete log file: " + fileLog.getName() + " is deleted!");
                    // -d dumps the buffer and exits, -f names the output file, and -v time adds
                    // timestamps.
                    String logCatCMD = "logcat -d -f " + strLogFileName + " -v time";
                    Runtime.getRuntime().exec(logCatCMD);
                    Log.d(TAG, "[Dump_Log]Dump log to sdcard success!! File: " + strLogFileName);
                    // exec returns without waiting for logcat, so the buffer is cleared on a
                    // separate thread after 5 seconds, after the dump has had time to read it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                Runtime.getRuntime().exec("logcat -c");
                                Log.d(TAG, "[Dump_Log]clear log success");
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } else {
                    Log.d(TAG, "[Dump_Log]Delete operation is failed.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether a device takes part in auto layout. In demo mode only devices flagged as
     * demo sites at the fixed demo host are shown; in other modes only devices not flagged as demo
     * sites are shown.
     */
    final boolean isShow(MyDeviceInfoBean deviceBean) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isShow = false;
        boolean isDemoSite = false;
        // A getIsDemoSite call that throws is treated as not a demo site.
        if (ConfigSharedPreferencesUtil.getModeStatus(getActivity(), prefs) == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE) {
            try {
                isDemoSite = deviceBean.getIsDemoSite();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShow = isDemoSite;
            // In demo mode a device at any other IP is rejected, even when it carries the demo
            // flag.
            if (!deviceBean.getIp().equals("demo-camera.example"))
            {
                Log.e(TAG, "有人亂改db內的demo flag,被我發現瞜~~HAHA!!!");
                return false;
            }

        } else {
            // Outside demo mode a device whose flag cannot be read counts as not a demo site, so
            // it is shown.
            try {
                isDemoSite = deviceBean.getIsDemoSite();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShow = !isDemoSite;
        }
        return isShow;
    }

    /**
     * Removes the address-book, search, layout-management and playback sections in demo mode and
     * adds them back otherwise. A non-null flag overrides the mode stored in preferences.
     */
    final void setDemoModeUI(Boolean flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean show = false;
        boolean isDemoMode;
        // The mode change handler passes the new mode here, because preferences still hold the old
        // value while onPreferenceChange runs.
        if (flag != null) isDemoMode = flag;
        else {
            if (ConfigSharedPreferencesUtil.getModeStatus(getActivity(), prefs) == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE) {
                isDemoMode = true;
                show = true;
            }
            else isDemoMode = false;
        }
        // The removed preferences stay referenced by their fields, so the else branch can put the
        // same instances back.
        if (isDemoMode) {
            preference_config_management.removePreference(preference_config_layout_page_management);
            getPreferenceScreen().removePreference(preference_config_search_title);

            preference_config_live_view.removePreference(preference_config_clean_addressbook);
            preference_config_live_view.removePreference(preference_config_upload_backup_addressbook);
            preference_config_live_view.removePreference(preference_config_download_backup_addressbook);
            preference_config_live_view.removePreference(preference_config_edge_tool);
            getPreferenceScreen().removePreference(preference_config_rpb_view);

        } else {
            // show becomes true only when the stored mode is demo, and then isDemoMode is true as
            // well, so this branch adds every item whenever the mode is not demo.
            if (!show) {
                preference_config_management.addPreference(preference_config_layout_page_management);
                getPreferenceScreen().addPreference(preference_config_search_title);

                preference_config_live_view.addPreference(preference_config_clean_addressbook);
                preference_config_live_view.addPreference(preference_config_upload_backup_addressbook);
                preference_config_live_view.addPreference(preference_config_download_backup_addressbook);
                preference_config_live_view.addPreference(preference_config_edge_tool);
                getPreferenceScreen().addPreference(preference_config_rpb_view);
            }
        }
    }


    // AndPermission Handle

    /**
     * Show the prompt to Settings permission.
     *
     * @param context      context of activity.
     * @param permissions what permissions are denied.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Turns permission identifiers into readable names and joins them one per line into the
        // message.
        final List<String> permissionNames = com.yanzhenjie.permission.Permission.transformText(context, permissions);
        final String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        // Cannot be cancelled: the user either opens system settings or taps cancel.
        new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.dialog_title_permission)
                .setMessage(message)
                .setPositiveButton(R.string.config_system_setting_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's own details page in system settings, where the
                        // permission can be granted by hand.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Asks for the camera permission through AndPermission. On denial it shows the settings dialog
     * listing the denied permissions.
     */
    private void requestAndPermission() {
        String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

        AndPermission.with(this).runtime().permission(PERMISSIONS).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // On grant, a scan starts through an activity-bound integrator and another through
                // a fragment-bound one; the fragment-bound scan returns its result to this
                // fragment's onActivityResult.
                new IntentIntegrator(getActivity()).initiateScan();
                IntentIntegrator.forSupportFragment(ConfigFragment.this).initiateScan();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                showSettingDialog(getActivity(), permissions);
            }
        }).start();
    }

    /**
     * Asks for the camera permission through RxPermissions; requestEachCombined emits one combined
     * result for the requested permissions.
     */
    private void requestRxPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined( Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Granted: the scan is started through the fragment-bound integrator so
                        // its result comes back to this fragment's onActivityResult.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            IntentIntegrator.forSupportFragment(ConfigFragment.this).initiateScan();



                        } else {
                            // Denied permission, go to the settings
                            List<String> permissionList = Arrays.asList(permission.name.split(","));
                            // A combined result carries the names joined with commas, so they are
                            // split back into a list for the settings dialog.
                            showSettingDialog(getActivity(), permissionList);
                        }
                    }
                });
    }


    /**
     * Short toast for a string resource id.
     */
    protected void toast(@StringRes int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the native library's messages and forwards them to the fragment. The weak reference
     * keeps the library's handler list from holding the fragment in memory.
     */
    static class MyHandler extends GeoUtilityLib.GeoHandler {
        private WeakReference<ConfigFragment> weakReference;

        MyHandler(ConfigFragment swiFragment) {
            weakReference = new WeakReference<ConfigFragment>(swiFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base class handles the message first; the fragment is called only if it has not
            // been collected.
            super.handleMessage(msg);

            ConfigFragment fragment = weakReference.get();
            if (fragment != null)
                fragment.myHandleMessage(msg);
        }
    }

    /**
     * Chosen in the restore and ez-mode sync dialogs: REPLACE clears existing data before import,
     * APPEND keeps it.
     */
    public enum ImportGroupStatus {
        REPLACE,
        APPEND
    }

    /**
     * Ez-mode view: hides the management and search sections and most live-view options, and
     * forces the device-name switch on and the device-time switch off.
     */
    void ezModeOpenSetView(){
        preference_config_management.setVisible(false);

        preference_config_search_title.setVisible(false);

        // Checks the ez-mode switch to match the stored mode without calling its change listener,
        // so no restart dialog appears during setup.
        switchPreference_ez_mode_isShow.setChecked(true);
        switchPreference_deviceName_isOpen.setChecked(true);
        switchPreference_deviceName_isOpen.setVisible(false);

        switchPreference_deviceTime_isOpen.setChecked(false);
        switchPreference_deviceTime_isOpen.setVisible(false);

        switchPreference_keep_ratio.setVisible(false);
        switchPreference_liveview_av_buffering.setVisible(false);
        switchPreference_liveview_arm_email.setVisible(false);
        switchPreference_liveview_streaming.setVisible(false);
        switchPreference_liveview_cardboard.setVisible(false);

        listPreference_ptz_speed.setVisible(false);
        preference_config_edge_tool.setVisible(false);
        ezModeSynchronize.setVisible(false);

    }
   /**
    * Shows again most of what ezModeOpenSetView hides and unchecks the ez-mode switch. The
    * management section and the device-time switch are not shown here, and the device IP category
    * is made visible before the mode switch in onCreatePreferences sets it again.
    */
   void ezModeCloseSetView(){

        switchPreference_ez_mode_isShow.setChecked(false);
        switchPreference_keep_ratio.setVisible(true);
       preference_config_search_title.setVisible(true);
       preference_config_control_display.setVisible(true);

       switchPreference_deviceName_isOpen.setVisible(true);
        switchPreference_liveview_av_buffering.setVisible(true);
        switchPreference_liveview_arm_email.setVisible(true);
        switchPreference_liveview_streaming.setVisible(true);
        switchPreference_liveview_cardboard.setVisible(true);

        listPreference_ptz_speed.setVisible(true);
        preference_config_edge_tool.setVisible(true);
        ezModeSynchronize.setVisible(true);
   }

    /**
     * Copies legacy hosts into the ez-mode host table. Groups and hosts are read on the calling
     * thread; the copy runs on a worker thread behind a progress dialog, which is dismissed with a
     * success toast on the UI thread.
     */
    void ezModeInsertData(final ImportGroupStatus importMode){

         List<GroupTable> tableList = DbUtil.getGroupTableList(false,false);
         // The true argument is passed to getHostListData here, where the other callers in this
         // class pass false.
         List<HostBean> hostBeanList = DbUtil.getHostListData(true);
        List<EzModeHostBeen> EzHostBeans = new ArrayList<>();

        Long getCurrentDate;
        Time getRemainderTime = new Time();
        getCurrentDate = getRemainderTime.getSystemTime();
        final ProgressDialog mProgressDialog = ProgressDialog.show(getActivity(), "",
                getActivity().getString(R.string.dialog_please_wait));
        // Append inserts or updates without clearing the ez-mode table, so existing ez-mode hosts
        // stay.
        if(importMode == ImportGroupStatus.APPEND){
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // With groups present, only hosts whose group id matches an existing group are
                    // copied; hosts in any other group are skipped.
                    if (!tableList.isEmpty()) {

                        // The list is not cleared between groups, so each group's pass inserts
                        // again everything collected so far; for example, with 2 hosts in the
                        // first group and 1 in the second, the first pass inserts 2 and the second
                        // inserts all 3.
                        for (GroupTable table : tableList) {
                            for(HostBean bean : hostBeanList) {
                                if(table.getId().equals(bean.getGroupId())){
                                    EzModeHostBeen EzHost  = bean.getHostType()== DbUtil.HostType.HOST?
                                     MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST,bean):
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA,bean);
                                    EzHostBeans.add(EzHost);
                                }
                            }

                            // insertOrUpdateHostToSync is called once for each entry collected so
                            // far, on every group's pass.
                            for(EzModeHostBeen data : EzHostBeans){
                               MainApplication.getHostTableManage().insertOrUpdateHostToSync(data);
                            }
                        }

                    } else {
                        // With no groups, every host is copied whatever its group id.
                        for(HostBean bean : hostBeanList) {
                            EzModeHostBeen EzHost  = bean.getHostType()== DbUtil.HostType.HOST?
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST,bean):
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA,bean);
                            EzHostBeans.add(EzHost);
                        }
                        for(EzModeHostBeen data : EzHostBeans){
                            MainApplication.getHostTableManage().insertOrUpdateHostToSync(data);
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.g_success,
                                    Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                    });
                }
            }).start();
        } else if (importMode == ImportGroupStatus.REPLACE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Replace follows the same selection rules as append but clears the ez-mode
                    // table before inserting.
                    if (!tableList.isEmpty()) {
                        for (GroupTable table : tableList) {

                            for(HostBean bean : hostBeanList) {
                                if(table.getId().equals(bean.getGroupId())){
                                    EzModeHostBeen EzHost  = bean.getHostType()== DbUtil.HostType.HOST?
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST,bean):
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA,bean);
                                    EzHostBeans.add(EzHost);
                                }
                            }

                            // Cleared on every group's pass before the accumulated list is
                            // reinserted, so after the last pass the table holds exactly the hosts
                            // of all existing groups.
                            MainApplication.getHostTableManage().clearCameraAllData();

                            for(EzModeHostBeen data : EzHostBeans){
                                MainApplication.getHostTableManage().insertOrUpdateHostToSync(data);
                            }
                        }

                    } else {
                        for(HostBean bean : hostBeanList) {
                            EzModeHostBeen EzHost  = bean.getHostType()== DbUtil.HostType.HOST?
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST,bean):
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA,bean);
                            EzHostBeans.add(EzHost);
                        }

                        // With no groups, the table is cleared once and every host inserted.
                        MainApplication.getHostTableManage().clearCameraAllData();
                        for(EzModeHostBeen data : EzHostBeans){
                            MainApplication.getHostTableManage().insertOrUpdateHostToSync(data);
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.g_success,
                                    Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();

                        }
                    });
                }
            }).start();
        }
    }

    private void changUi(){

    }
}
