/*
 * Runs the launch flow: it shows the splash layout, moves the database folder from shared external
 * storage into app-specific storage, opens it through DbUtil and empties the temp download folder.
 * A background thread waits one second and then posts message 1 to myHandler. Case 1 may show the
 * supported-products dialog and then leads to message 2. Case 2 may ask about demo mode or set the
 * visible group and mode to match each other, and every branch ends in startToMainActivity. The
 * steps share the default SharedPreferences and the DbUtil database, and they read and write both.
 */
package tw.com.quarotor.gveye.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.dao.GroupTable;
import tw.com.quarotor.gveye.fragment.SupportedProductsDialogFragment;
import tw.com.quarotor.gveye.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.utils.DbUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;

public class SplashActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    private List<String> additionalSkuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);

        final int currentUsage = getResources().getConfiguration().screenLayout;
        // The one-second wait runs off the main thread so the splash stays on screen. Sending the
        // message through myHandler moves the rest of the flow back to the handler's looper, where
        // dialogs can be shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    // obtainMessage(1) replaces the freshly built Message, and what=1 selects the
                    // first handler case.
                    message = myHandler.obtainMessage(1);
                    myHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The new file sits in app-specific external storage, and the old one sits under a fixed
        // folder in shared external storage.
        File newDbFile = new File(getExternalFilesDir(null), "gv_eye.db");
        File oldDbFile = new File(Environment.getExternalStorageDirectory() + "/QuaroTor/GeoGVEye/" + "gv_eye.db");

        // Migration runs only when the new file is missing and the old one exists and is writable,
        // so once the copy exists later launches skip this block. The folder is copied to the new
        // place and to a backup folder before it is deleted, so its contents are not lost if a
        // step fails before the delete.
        if (!newDbFile.exists() && oldDbFile.exists() && oldDbFile.canWrite()) {
            // 舊檔案存在 且 檔案能被嚴入
            // 舊檔案，搬移到新
            FileUtil.copyFolder(oldDbFile.getParent(), newDbFile.getParent());
            // 舊檔案，備份
            String oldVersiongBackupPath = new File(Environment.getExternalStorageDirectory() + "/QuaroTor/GeoGVEye_backup/").getAbsolutePath();
            FileUtil.copyFolder(oldDbFile.getParent(), oldVersiongBackupPath);
            // 舊檔案，刪除
            FileUtil.deleteAllFolderAndFiles(oldDbFile.getParent());
        }
        // This must come after the migration so DbUtil opens the moved file. Handler case 2 reads
        // DbUtil, and since it runs on the same looper after onCreate returns, the database is
        // ready by then.
        DbUtil.init(this, newDbFile);
        // 清除暫存的下載檔案
        String crashReportRootPath = getExternalFilesDir("temp/rpb_download").getAbsolutePath();
        // Every launch deletes the files under the app-specific temp/rpb_download folder.
        FileUtil.delAllFile(crashReportRootPath);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart only writes a log line.
        Log.d(TAG, "Creating IAB helper.");
    }

    /**
     * The Handler takes the looper of the thread that builds it, which is the activity's thread,
     * so dialog and activity calls made here run on the UI thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The check tests the interrupt flag of the handler's own thread.
            if (!Thread.currentThread().isInterrupted()) {
                final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                switch (msg.what) {
                    case 1: {
                        // The flag is true when no app version name has been stored yet, as on a
                        // first launch.
                        boolean isNeedInstruction = !ConfigSharedPreferencesUtil.isContainAppVersionNameValue(SplashActivity.this, sharedpreferences);
                        boolean isShowSupportedProductsDialog = ConfigSharedPreferencesUtil.isShowSupportedProducts(SplashActivity.this, sharedpreferences);
                        // Precedence makes this (isNeedInstruction || stored == "2.8.0") ?
                        // isShowSupportedProductsDialog : true. A first launch or a stored "2.8.0"
                        // follows the saved preference, and any other stored version always shows
                        // the dialog. For example, a stored "2.7.0" shows it even if the user had
                        // turned it off.
                        boolean isShowDialog = isNeedInstruction || ConfigSharedPreferencesUtil.getAppVersionName(SplashActivity.this, sharedpreferences).equals("2.8.0") ? isShowSupportedProductsDialog : true;
                        ConfigSharedPreferencesUtil.setAppVersionName(SplashActivity.this, sharedpreferences);
                        if (isShowDialog) {
                            final SupportedProductsDialogFragment supportedProductsDialogFragment = new SupportedProductsDialogFragment();
                            supportedProductsDialogFragment.show(getSupportFragmentManager(), supportedProductsDialogFragment.getClass().getSimpleName());
                            // When the dialog closes, the callback saves the checkbox state and
                            // posts message 2 from a new thread after one second.
                            supportedProductsDialogFragment.setOnFragmentInteractionCallback(new SupportedProductsDialogFragment.OnFragmentInteractionCallbackCommand() {
                                @Override
                                public void onFragmentWillBeClose(boolean isChecked) {
                                    Log.d(TAG, "SupportedProductsDialogFragment onFragmentWillBeClose");
                                    ConfigSharedPreferencesUtil.setShowSupportedProducts(SplashActivity.this, sharedpreferences, isChecked);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                                Message message = new Message();
                                                message = myHandler.obtainMessage(2);
                                                myHandler.sendMessage(message);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            });
                        } else {
                            // This sleep runs on the handler's own thread, so the UI is blocked
                            // for 100 ms before message 2 is queued.
                            try {
                                Thread.sleep(100);
                                Message message = new Message();
                                message = myHandler.obtainMessage(2);
                                myHandler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                    case 2: {
                        // The demo-mode question is asked only when no demo mode value has ever
                        // been stored.
                        boolean showDiaglog = !ConfigSharedPreferencesUtil.isContainDemoModeValue(SplashActivity.this, sharedpreferences);
                        final ConfigSharedPreferencesUtil.ModeStatus modeStatus = ConfigSharedPreferencesUtil.getModeStatus(SplashActivity.this, sharedpreferences);
                        // A visible group id of 0 means no group is shown. changeToDemoMode(true)
                        // sets it to 0, so 0 goes with demo mode.
                        boolean isNoGroupYet = DbUtil.getGroupIdInVisableGroupTable() == 0;
                        if (showDiaglog) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                            builder.setTitle(R.string.dialog_confirm_title);
                            builder.setMessage(R.string.dialog_confirm_do_you_want_to_switch_demo_mode);
                            // The dialog cannot be cancelled, so the flow continues only through
                            // one of the two buttons.
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    changeToDemoMode(true);
                                }
                            });
                            builder.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    changeToDemoMode(false);
                                }
                            });
                            builder.show();
                        } else {
                            // A check is needed when the two signals disagree. If the status is
                            // DEMO_MODE but the visible group id is 5, the values are false and
                            // true, so the mode is re-applied and the group is reset to 0. If the
                            // status is not demo but the group id is 0, the first group is
                            // restored. When they agree, the app goes straight to MainActivity.
                            boolean needToCheckMode = isNoGroupYet != (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE) ? true : false;
                            if (needToCheckMode) {
                                changeToDemoMode(modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE ? true : false);
                            } else {
                                startToMainActivity();
                            }

                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Passing true makes group 0 visible and stores mode "0". Passing false makes the
     * first-position group visible and stores "2" for id 1 or "1" for id -1, and leaves the mode
     * unchanged for any other id. A missing first group is only logged and toasted. In every case
     * the method ends by opening MainActivity.
     */
    private void changeToDemoMode(boolean needToChangeMode) {
        final SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        if (needToChangeMode) {
            DbUtil.changeVisableGroupByGroupId(0L);
            ConfigSharedPreferencesUtil.setMode(this, sharedpreferences, "0");
        } else {
            GroupTable firstPositionGroup = DbUtil.getGroupTableByFirstPosition();
            if (firstPositionGroup != null) {
                DbUtil.changeVisableGroupByGroupId(firstPositionGroup.getId());
                if (firstPositionGroup.getId() == 1L) {
                    ConfigSharedPreferencesUtil.setMode(this, sharedpreferences, "2");
                } else if (firstPositionGroup.getId() == -1L) {
                    ConfigSharedPreferencesUtil.setMode(this, sharedpreferences, "1");
                }
            } else {
                Log.e(TAG, "Error ~~~ firstPositionGroup is null!!!");
                Toast.makeText(SplashActivity.this, "Error ~~~ firstPositionGroup is null!!!", Toast.LENGTH_SHORT).show();
            }
        }
        startToMainActivity();
    }

    /**
     * Finishing the splash after starting MainActivity removes it from the back stack, so Back
     * does not return to it.
     */
    private void startToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the splash an empty options menu.
        return true;
    }


}
