/*
 * Runs the startup screen: it moves the legacy database file into the app's own storage, opens it,
 * and loads the legacy host list in the background while a one-second timer drives a two-step
 * message sequence on the main thread. The first step may show the supported-products dialog. The
 * second step waits until the host list is loaded, then picks the start screen. First runs go
 * straight to Ez Mode; on later runs a version check may offer to import legacy hosts into the Ez
 * Mode store, or else the visible group is brought back in line with the demo setting, and the
 * routing ends in startToMainActivity.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen;
import tw.com.quarotor.gveye.ezmode.main.EzModeMainActivity;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.fragment.ConfigFragment;
import tw.com.quarotor.gveye.legacymode.fragment.SupportedProductsDialogFragment;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.Time;
import tw.com.quarotor.module.liveview.utils.FileUtil;

/**
 * Splash screen that decides which main screen to open. It keeps its state in the default
 * SharedPreferences and in DbUtil's database.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Message codes for myHandler. FIRST handles the supported-products dialog, and SECOND chooses
     * where to go; SECOND is always sent after FIRST has been handled.
     */
    private static final int MSG_SPLASH_ACTIVITY_FIRST = 1;
    private static final int MSG_SPLASH_ACTIVITY_SECOND = 2;

    /**
     * Mode values passed to ConfigSharedPreferencesUtil.setMode by changeToDemoMode. The demo
     * group is stored with id 0, the live group with id 1 and the preview group with id -1.
     */
    private static final String trackDeviceOnDemoMode = "0";
    private static final String trackDeviceOnPreviewMode = "1";
    private static final String trackDeviceOnLiveMode = "2";

    private final String TAG = this.getClass().getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Written by the AsyncTask's background thread and read by myHandler on the main thread, so it
     * is volatile. Null means the load has not finished. onPostExecute sets it to an empty list if
     * it is still null, so SECOND never waits forever.
     */
    private volatile List<HostBean> hostDataList;
    private List<String> additionalSkuList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);

        int screenSize = getResources().getConfiguration().screenLayout;

        // Posts FIRST after about one second from a worker thread. myHandler runs it on the main
        // thread, which is only free after onCreate returns, so the database steps below always
        // finish first.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg = myHandler.obtainMessage(MSG_SPLASH_ACTIVITY_FIRST);
                    myHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The new database location inside the app-specific external files folder, and the older
        // shared-storage location it may be moved from.
        File gvEyeDb = new File(getExternalFilesDir(null), "gv_eye.db");
        File gvEyeDbOnInternalStorage = new File(Environment.getExternalStorageDirectory() + "/QuaroTor/GeoGVEye/gv_eye.db");

        // The move only happens once. After it, the new file exists, so later launches skip this
        // block. It also needs the old file to be writable, because the old folder is deleted
        // afterwards.
        if (!gvEyeDb.exists() && gvEyeDbOnInternalStorage.exists() && gvEyeDbOnInternalStorage.canWrite()) {
            // The whole parent folder is copied, not just the db file: first into the app folder,
            // then into a backup folder. Only after both copies is the old folder deleted, so a
            // copy that stops halfway still leaves the source in place.
            FileUtil.copyFolder(gvEyeDbOnInternalStorage.getParent(), gvEyeDb.getParent());
            String backUpFolder = new File(Environment.getExternalStorageDirectory() + "/QuaroTor/GeoGVEye_backup/").getAbsolutePath();
            FileUtil.copyFolder(gvEyeDbOnInternalStorage.getParent(), backUpFolder);
            FileUtil.deleteAllFolderAndFiles(gvEyeDbOnInternalStorage.getParent());
        }

        // Must run before the AsyncTask and before any DbUtil call in myHandler, because they all
        // query this database.
        DbUtil.init(this, gvEyeDb);

        // 檢查並刪除 temp 底下的 rpb_download 內的檔案
        FileUtil.delAllFile(getExternalFilesDir("temp/rpb_download").getAbsolutePath());

        // The same dialog object is dismissed when loading ends and shown again later while an
        // import runs.
        progressDialog = ProgressDialog.show(SplashActivity.this, "", getString(R.string.dialog_please_wait));
        new LoadInitDeviceDataAsyncTask().execute();
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that builds the activity,
     * which is the main thread. Every dialog and preference step below runs there.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages are only acted on while the handler thread is not interrupted; otherwise
            // they are ignored.
            if (Thread.currentThread().isInterrupted() == false) {

                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                switch (msg.what) {
                    case MSG_SPLASH_ACTIVITY_FIRST:
                        final boolean isVersionNameMissing = !ConfigSharedPreferencesUtil.isContainAppVersionNameValue(SplashActivity.this, sharedPref);
                        final boolean isShowSupportedProducts = ConfigSharedPreferencesUtil.isShowSupportedProducts(SplashActivity.this, sharedPref);
                        // 版本名稱不存在或為 3.0.0 時依設定決定，其他版本一律顯示
                        if ((isVersionNameMissing
                                || ConfigSharedPreferencesUtil.getAppVersionName(SplashActivity.this, sharedPref).equals("3.0.0"))
                                ? isShowSupportedProducts : true) {

                            SupportedProductsDialogFragment dialogFragment = new SupportedProductsDialogFragment();
                            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
                            // The callback saves the user's show choice and continues to SECOND.
                            // Without it, the sequence would stop at this dialog.
                            dialogFragment.setOnFragmentInteractionCallback(new SupportedProductsDialogFragment.OnFragmentInteractionCallbackCommand() {
                                                                                @Override
                                                                                public void onFragmentWillBeClose(boolean isShow) {
                                                                                    Log.d(TAG, "SupportedProductsDialogFragment onFragmentWillBeClose");
                                                                                    ConfigSharedPreferencesUtil.setShowSupportedProducts(SplashActivity.this, sharedPref, isShow);
                                                                                    // Waits another second off the main thread before
                                                                                    // sending SECOND, the same way as the timer in
                                                                                    // onCreate.
                                                                                    new Thread(new Runnable() {
                                                                                        public void run() {
                                                                                            try {
                                                                                                Thread.sleep(1000);
                                                                                                Message msg = new Message();
                                                                                                msg = myHandler.obtainMessage(MSG_SPLASH_ACTIVITY_SECOND);
                                                                                                myHandler.sendMessage(msg);
                                                                                            } catch (InterruptedException e) {
                                                                                                e.printStackTrace();
                                                                                            }
                                                                                        }
                                                                                    }).start();
                                                                                }
                                                                            }
                            );

                        } else {
                            try {
                                // When no dialog is shown, this sleeps 100 ms on the handler's own
                                // thread and then queues SECOND directly.
                                Thread.sleep(100);
                                Message message = new Message();
                                message = myHandler.obtainMessage(MSG_SPLASH_ACTIVITY_SECOND);
                                myHandler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case MSG_SPLASH_ACTIVITY_SECOND:
                        if (hostDataList == null) {
                            // The host list is still loading, so the second step is tried again shortly.
                            myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SPLASH_ACTIVITY_SECOND), 100);
                            break;
                        }
                        // First run means no demo-mode value has ever been saved. visableGroupId
                        // is compared with 0 below, because 0 is the demo group id that
                        // changeToDemoMode writes.
                        final boolean isFirstRun = !ConfigSharedPreferencesUtil.isContainDemoModeValue(SplashActivity.this, sharedPref);
                        final boolean isDemoMode = ConfigSharedPreferencesUtil.getModeStatus(SplashActivity.this, sharedPref) == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE;
                        final long visableGroupId = DbUtil.getGroupIdInVisableGroupTable();
                        if (isFirstRun) {
                            // 第一次使用，設置為 Ez Mode
                            changeToEzMode();
                        } else {

                            // Any stored version name other than "3.0.0" means an older install.
                            // The version name is written first, so this import prompt appears
                            // only once, whatever the user answers.
                            if (!ConfigSharedPreferencesUtil.getAppVersionName(SplashActivity.this, sharedPref).equals("3.0.0")) {
                                ConfigSharedPreferencesUtil.setAppVersionName(SplashActivity.this, sharedPref);
                                // The import prompt only makes sense when legacy hosts exist. With
                                // an empty list, it goes straight to Ez Mode.
                                if (hostDataList.size() > 0) {

                                    AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
                                    alert.setTitle(R.string.dialog_confirm_title);
                                    alert.setMessage(R.string.ez_mode_first_insert_database);
                                    alert.setCancelable(false);
                                    alert.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Replace clears the Ez Mode camera data before
                                            // inserting. Append inserts on top of what is already
                                            // there.
                                            new AlertDialog.Builder(SplashActivity.this).setMessage(R.string.config_ezmode_sync_data)
                                                    .setPositiveButton(R.string.import_type_replace, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressDialog.show();
                                                            // The import runs on a background thread.
                                                            // changeToEzMode is called when the import ends,
                                                            // after the progress dialog is dismissed.
                                                            ezModeSplashActivityInsertData(ConfigFragment.ImportGroupStatus.REPLACE);

                                                        }
                                                    })
                                                    .setNegativeButton(R.string.import_type_append, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressDialog.show();
                                                            ezModeSplashActivityInsertData(ConfigFragment.ImportGroupStatus.APPEND);
                                                        }
                                                    }).show();
                                        }
                                    });
                                    alert.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // A mismatch means the visible group disagrees with
                                            // the saved demo setting. Example: demo mode is on but
                                            // group 5 is visible, so false != true, and
                                            // changeToDemoMode(true) switches the visible group to
                                            // 0.
                                            if ((visableGroupId == 0) != isDemoMode) {
                                                changeToDemoMode(isDemoMode);
                                            } else {
                                                startToMainActivity();
                                            }
                                        }
                                    });
                                    alert.show();
                                } else {
                                    changeToEzMode();
                                }
                            } else {
                                // 檢查現在的 group 型態是否和現在 demo 設定相同
                                if ((visableGroupId == 0) != isDemoMode) {
                                    changeToDemoMode(isDemoMode);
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

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "Creating IAB helper.");
    }

    /**
     * Makes the visible group and the saved mode string match the requested mode, then launches
     * the main screen. Demo always uses group 0. Otherwise the group at the first position is made
     * visible. Its id 1 stores live mode and id -1 stores preview mode, and any other id leaves
     * the saved mode as it was.
     */
    private void changeToDemoMode(boolean toDemoMode) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        if (toDemoMode) {
            DbUtil.changeVisableGroupByGroupId(0l);
            ConfigSharedPreferencesUtil.setMode(this, sharedPref, trackDeviceOnDemoMode);

        } else {
            GroupTable firstPositionGroup = DbUtil.getGroupTableByFirstPosition();
            if (firstPositionGroup != null) {
                DbUtil.changeVisableGroupByGroupId(firstPositionGroup.getId());
                if (firstPositionGroup.getId() == 1) {
                    ConfigSharedPreferencesUtil.setMode(this, sharedPref, trackDeviceOnLiveMode);

                } else if (firstPositionGroup.getId() == -1) {
                    ConfigSharedPreferencesUtil.setMode(this, sharedPref, trackDeviceOnPreviewMode);
                }
            } else {
                Log.e(TAG, "Error ~~~ firstPositionGroup is null!!!");
                Toast.makeText(SplashActivity.this, "Error ~~~ firstPositionGroup is null!!!", Toast.LENGTH_SHORT).show();
            }

        }
        startToMainActivity();

    }

    /**
     * Saves Ez Mode as on, so startToMainActivity opens EzModeMainActivity.
     */
    private void changeToEzMode() {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        ConfigSharedPreferencesUtil.setEzMode(this, sharedPref, true);
        startToMainActivity();
    }

    /**
     * Chooses the next screen from the saved Ez Mode flag. On the legacy path it also writes false
     * explicitly, so the key exists from then on. finish() takes the splash screen out of the back
     * stack.
     */
    private void startToMainActivity() {
        boolean isEzMode = ConfigSharedPreferencesUtil.isEzMode(this, PreferenceManager.getDefaultSharedPreferences(this));

        Intent intent = new Intent();
        if (!isEzMode) {
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            ConfigSharedPreferencesUtil.setEzMode(this, sharedPref, false);
            intent.setClass(SplashActivity.this, MainActivity.class);

        } else {
            intent.setClass(SplashActivity.this, EzModeMainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 匯入 Legacy Db 裡的資料到 Ez Mode 的 DB
     */
    void ezModeSplashActivityInsertData(ConfigFragment.ImportGroupStatus importGroupStatus) {
        // Both lists are read on the calling thread before the worker starts. The worker only
        // converts and inserts.
        List<GroupTable> groupIdLists = DbUtil.getGroupTableList(false, false);
        List<HostBean> hostResult = DbUtil.getHostListData(true);

        List<EzModeHostBeen> beenList = new ArrayList<>();

        List<Long> syncHostIds = new ArrayList<>();

        Time timeObject = new Time();
        Long lastTime = timeObject.getSystemTime();

        // The two branches differ only in clearCameraAllData. Append never clears the Ez Mode
        // data, while Replace clears it before inserting.
        if (importGroupStatus == ConfigFragment.ImportGroupStatus.APPEND) {
            new Thread(new Runnable() {

                public void run() {
                    // When groups exist, only hosts whose group id equals one of those group ids
                    // are converted. When there are no groups, every host is converted.
                    if (!groupIdLists.isEmpty()) {

                        for (GroupTable single_group : groupIdLists) {
                            for (HostBean eachHost : hostResult) {
                                if (single_group.getId().equals(eachHost.getGroupId())) {
                                    // HOST stays HOST. Every other host type is converted as
                                    // CAMERA.
                                    EzModeHostBeen ezModeHostData = (eachHost.getHostType() == DbUtil.HostType.HOST) ?
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST, eachHost) :
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA, eachHost);
                                    beenList.add(ezModeHostData);
                                }
                            }

                            // beenList is not cleared between groups. Hosts from earlier groups
                            // are passed to insertOrUpdateHostToSync again on each later pass.
                            for (EzModeHostBeen eachHost : beenList) {
                                MainApplication.getHostTableManage().insertOrUpdateHostToSync(eachHost);
                            }
                        }

                    } else {
                        for (HostBean eachHost : hostResult) {
                            EzModeHostBeen ezModeHostData = (eachHost.getHostType() == DbUtil.HostType.HOST) ?
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST, eachHost) :
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA, eachHost);
                            beenList.add(ezModeHostData);
                        }
                        for (EzModeHostBeen eachHost : beenList) {
                            MainApplication.getHostTableManage().insertOrUpdateHostToSync(eachHost);
                        }
                    }

                    // The dialog, the toast and the activity switch have to run on the UI thread
                    // once the worker is done. changeToEzMode then leaves the splash screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(SplashActivity.this, R.string.g_success, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            changeToEzMode();

                        }
                    });

                }

            }).start();

        } else if (importGroupStatus == ConfigFragment.ImportGroupStatus.REPLACE) {
            new Thread(new Runnable() {

                public void run() {
                    if (!groupIdLists.isEmpty()) {

                        for (GroupTable single_group : groupIdLists) {
                            for (HostBean eachHost : hostResult) {
                                if (single_group.getId().equals(eachHost.getGroupId())) {
                                    EzModeHostBeen ezModeHostData = (eachHost.getHostType() == DbUtil.HostType.HOST) ?
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST, eachHost) :
                                            MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA, eachHost);
                                    beenList.add(ezModeHostData);
                                }
                            }
                            // This runs inside the group loop, on a list that keeps growing. Each
                            // pass clears the data and reinserts everything gathered so far.
                            // Example: with groups A and B, the second pass clears A's hosts and
                            // inserts A's and B's, so after the last pass every matched host is
                            // stored.
                            MainApplication.getHostTableManage().clearCameraAllData();
                            for (EzModeHostBeen eachHost : beenList) {
                                MainApplication.getHostTableManage().insertOrUpdateHostToSync(eachHost);
                            }
                        }

                    } else {

                        for (HostBean eachHost : hostResult) {
                            EzModeHostBeen ezModeHostData = (eachHost.getHostType() == DbUtil.HostType.HOST) ?
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.HOST, eachHost) :
                                    MainApplication.getHostTableManage().createEzModeHostData(DbUtil.HostType.CAMERA, eachHost);
                            beenList.add(ezModeHostData);
                        }

                        // With no groups, the data is cleared once and then every converted host
                        // is inserted.
                        MainApplication.getHostTableManage().clearCameraAllData();
                        for (EzModeHostBeen eachHost : beenList) {
                            MainApplication.getHostTableManage().insertOrUpdateHostToSync(eachHost);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(SplashActivity.this, R.string.g_success, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            changeToEzMode();

                        }
                    });

                }

            }).start();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }

    /**
     * This loads the legacy host list into hostDataList. If the query throws, hostDataList is set
     * to an empty list and an error toast is shown.
     */
    private class LoadInitDeviceDataAsyncTask extends AsyncTask<Void, Void,
            Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {

            boolean result = false;
            try {
                // An exception leaves the field null and result false. onPostExecute then handles
                // both.
                hostDataList = DbUtil.getHostListData(false);

                result = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Replacing null with an empty list lets SECOND stop polling. It then treats the
            // failed load as having no hosts, which leads to Ez Mode on that branch.
            if (hostDataList == null) {
                hostDataList = new ArrayList<>();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A failed load only shows a toast. Routing still goes on through SECOND.
            if (result == false) {
                progressDialog.dismiss();
                Toast.makeText(SplashActivity.this, R.string.dialog_occur_error, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
