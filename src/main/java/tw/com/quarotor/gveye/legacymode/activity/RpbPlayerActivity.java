/*
 * Plays back a list of recorded events for one device, one event at a time. The launching intent
 * supplies the device and the event list, and an RpbDataManager downloads and decodes each event.
 * Its callbacks push frames, progress, audio and export results into the OneRpbView, using
 * runOnUiThread where they touch views. A dock panel of buttons switches drawing modes (fisheye,
 * hardware decode, 360 view, picture-in-picture), takes snapshots and exports the current event to
 * MP4 for sharing. Every button handler updates a set of shared boolean flags and then calls
 * setDockPanelFunction, which rebuilds the state of every dock button from those flags. findViews
 * must run in onStart before playback starts, onResume picks the drawing type, and a timer hides
 * the dock after five seconds.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tw.com.quarotor.android.GeoUtilityLib;
import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean.RpbEventListData;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.module.liveview.datahandle.RpbDataManager;
import tw.com.quarotor.module.liveview.myview.OneRpbView;
import tw.com.quarotor.module.liveview.utils.DateTimeUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;
import tw.com.quarotor.module.liveview.utils.ThreadPoolUtil;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

// todo 需要調整上下方的按鍵的狀態顯示變成可以 disable 不可 disable。
public class RpbPlayerActivity extends AppCompatActivity {

    /**
     * Simple class name, used as the log tag for every Log call here.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final boolean DEBUG_FLAG = false;


    /**
     * The bar of dock buttons. A single tap on the view toggles it, and the auto-hide timer sets
     * it INVISIBLE rather than GONE.
     */
    private View dockPanel;

    /**
     * Stays -1 until findViews finds the dock visible; the timer task does nothing while it is
     * negative. Set to FULLSCREEN when a tap hides the dock and NOT_FULLSCREEN when a tap shows
     * it.
     */
    private int CURRENT_STATE = -1;
    public static final int CURRENT_STATE_FULLSCREEN = 1;
    public static final int CURRENT_STATE_NOT_FULLSCREEN = 2;

    /**
     * Non-null exactly while the auto-hide timer is scheduled. startProgressTimer and
     * cancelProgressTimer use it as their guard, so at most one timer runs.
     */
    private TimerTask timerInitDataTask;
    private Timer progressTimer;
    private final int ONE_RPBVIEW = 1;

    private ImageButton btn_360switchMode, btn_manual_rotate;
    private ImageButton btn_360ViewToggle, btn_pip, btn_fisheye_viewMode, btn_fisheye_mountType, btn_fisheye, btn_fisheye_filter_setting, btn_hardwareDecode, btn_snapshot, btn_gsensor;
    private ImageButton btn_player_controller_on_off,
            btn_export_share;

    /**
     * True from a snapshot click until the handler reports the result; while true,
     * setDockPanelFunction keeps the snapshot button disabled.
     */
    private boolean isSnapshot;

    /**
     * Export is allowed only when downloadProgress is strictly above this value. For example, 98.0
     * keeps the share button disabled and 98.5 enables it, provided no privacy mask was seen.
     */
    private final double EXPORT_LIMITATION_BY_DOWNLOAD_PROGRESS = 98.0f;

    /**
     * Read from the launch extras. It picks the file-based or per-frame video type for download
     * playback and is ignored when isRtspBase is true.
     */
    private boolean isFileBase;
    /**
     * When true, each event is played from its RTSP path instead of by start and end time.
     */
    private boolean isRtspBase;
    /**
     * Delay in milliseconds before the first auto-hide tick. The repeat period is fixed at 5000 ms
     * in startProgressTimer.
     */
    private int timerTime = 5000;
    /*** drawing flag ***/

    private boolean isEnableAudio = false;
    /**
     * Loaded from preferences in findViews and passed with every playback request in
     * startPlayList.
     */
    private boolean isEnableRpbHardwareAcceleration = true;
    private boolean isDemoMode = false;

    /**
     * Each flag mirrors the on/off state shown by one dock button. The button handlers flip them
     * and setDockPanelFunction reads them.
     */
    private boolean isShowPIP_controlPanel_on = false,
            isOpenPlayerController_controlPanel_on = true,
            isShowFishEye_controlPanel_on = false,
            isShowFishEye_filter_setting_controlPanel_on = false;
    /**
     * isHDecode changes only inside the decode-type callback, after the manager confirms the
     * switch. isShow360Container is flipped directly by the 360 toggle button.
     */
    private boolean isHDecode = false, isShow360Container = false;
    private boolean isPanoGSensorOn = false;

    /**
     * Preference that decides whether the 360 toggle is shown at all in setDockPanelFunction.
     */
    private boolean isCardBoard360ViewSharePreference = false;

    private ListPopupWindow listpopupwindow_fisheye_viewMode, listpopupwindow_fisheye_mountType, listPopupWindow_CardBoardSwitchMode;
    /**
     * Last measured size of oneRpbView. setLiveViewImplement zeroes it so the next layout pass
     * counts as a change and reconfigures the PIP view.
     */
    private int liveViewGroupLayoutWidth, liveViewGroupLayoutHeight;

    /*** Configure Settings from SharedPreferences ***/
    private boolean isShowConnectionStatusInfo, isShowDeviceName, isUseTextureViewRender, isKeepRatio, isShowDeviceTime, isShowDebugInfo;
    /**
     * Loaded with the other preferences; nothing else in this class reads it.
     */
    private ConfigSharedPreferencesUtil.ModeStatus modeStatus;
    /*** Configure Settings ***/

    private MyDeviceInfoBean deviceInfoBean;

    private OneRpbView oneRpbView;
    private RpbDataManager rpbDataManager;
    private List<PlaybackListInfoBean.RpbEventListData> eventPlayList;
    /**
     * Position in eventPlayList of the event being played. Next/previous and end-of-file handling
     * move it, then clamp it to 0 or size-1 when it runs off either end.
     */
    private int nowPlayIndex = 0;

    /**
     * Created in onCreate on the main thread, so snapshot results posted to it are handled on the
     * UI thread.
     */
    private MySnapshotCallBackHandler mySnapshotCallBackHandler;
    /**
     * Cycles through 0, 90, 180 and 270 on each rotate click: (270 + 90) % 360 gives 0.
     */
    private int manualRotate = 0;


    /**
     * At most one progress dialog exists; created and cleared only inside runOnUiThread blocks.
     */
    private ProgressDialog progressDialog;

    /**
     * Absolute path of the MP4 being exported. Set when export starts and read again when the
     * muxer reports its final result.
     */
    private String rpbDownloadPath = "";

    /**
     * Kept so onPause can dismiss an export-failure dialog that is still showing.
     */
    private AlertDialog showExportRpbFailAlertDialog;

    /**
     * Latest download percentage from the manager; reset to 0 whenever a new event starts.
     */
    private double downloadProgress;
    /**
     * The frame most recently drawn. It is re-sent to the view after a mode switch so the new
     * drawing type shows an image at once instead of a blank screen.
     */
    private DeviceVideoInfoBaseBean lastImageDataInfo;

    /**
     * Speed chosen on the controller. Resume re-applies it, and moving to another event resets it
     * to 1.
     */
    private float currentSpeed = 1f;
    /**
     * Set when any frame carries both black and brown privacy masks. Nothing in this class sets it
     * back to false, so once set, export stays blocked for the rest of this activity's life.
     */
    private boolean isHavePrivacyMask = false;

    /**
     * True until a frame whose timestamp falls inside the current event arrives; only then is the
     * loading indicator removed.
     */
    private boolean isWaitFirstFrame = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpb_player_activity);
        // Immersive flags are applied here and again in onResume, after layout changes and after
        // dialogs, because the system can drop them when the window regains focus.
        setFullScreenSticky();
        mySnapshotCallBackHandler = new MySnapshotCallBackHandler(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expects the launching intent to carry the device bean, the event list and the two
        // base-type flags as extras.
        Bundle bundle = getIntent().getExtras();
        deviceInfoBean = (MyDeviceInfoBean) bundle.getSerializable("deviceInfoBean");
        eventPlayList = (ArrayList<PlaybackListInfoBean.RpbEventListData>) bundle.getSerializable("event_play_list");
        isFileBase = bundle.getBoolean("event_is_filebase");
        isRtspBase = bundle.getBoolean("event_is_rtspbase");
        // findViews builds the view callbacks and creates rpbDataManager, so it must run before
        // the null checks and lifecycle calls below.
        findViews();

        /** 取得單一通道資料 **/
        deviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());

        if (rpbDataManager != null) {
            rpbDataManager.onCreate(deviceInfoBean);
        }
        if (oneRpbView != null) {
            if (deviceInfoBean != null) {
                oneRpbView.onCreate(deviceInfoBean);
            } else {
                Log.e(TAG, "deviceInfoBean is null.");
            }
        }

        // Because onStart runs again after every onStop, the controller and PIP icons are
        // re-synced with flags that survive across those calls.
        if (oneRpbView != null) {
            if (isOpenPlayerController_controlPanel_on) {
                oneRpbView.setPlayerController(true);
                btn_player_controller_on_off.setImageResource(R.drawable.btn_player_controller_on_selector);
            } else {
                oneRpbView.setPlayerController(false);
                btn_player_controller_on_off.setImageResource(R.drawable.btn_player_controller_off_selector);
            }

            if (isShowPIP_controlPanel_on) {
                btn_pip.setImageResource(R.drawable.btn_pip_on_selector);
            } else {
                btn_pip.setImageResource(R.drawable.btn_pip_off_selector);
            }
        }

        // Starts, or after a stop/start cycle restarts, the event at nowPlayIndex.
        if (rpbDataManager != null && oneRpbView != null) {
            startPlayList(nowPlayIndex);
        }
        if (rpbDataManager != null) {
            rpbDataManager.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // The fisheye drawing is used only when the connect result reports fisheye support and the
        // device bean has dewarp enabled. Otherwise the order of choice is hardware decode, then
        // ordinary drawing.
        if (deviceInfoBean.getDeviceConnectResultBean() != null && deviceInfoBean.getDeviceConnectResultBean().isDevice_support_fisheye()) {
            isShowFishEye_controlPanel_on = deviceInfoBean.isEnableFisheyeDewrap();
        } else {
            isShowFishEye_controlPanel_on = false;
        }

        if (oneRpbView != null) {
            oneRpbView.onResume();
            if (isShowFishEye_controlPanel_on) {
                setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.FISHEYE);
            } else if (isHDecode) {
                setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE);
            } else {
                setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
            }
        }

        // The filter-setting sub-panel always starts closed after a resume.
        isShowFishEye_filter_setting_controlPanel_on = false;
        setDockPanelFunction();
        setFullScreenSticky();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (oneRpbView != null) {
            oneRpbView.onPause();
        }

        // Dismissed here so no dialog window is left attached to a paused activity.
        if (showExportRpbFailAlertDialog != null) {
            showExportRpbFailAlertDialog.dismiss();
            showExportRpbFailAlertDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rpbDataManager != null) {
            rpbDataManager.onStop();
        }
        // Syncs the host data and then saves whether fisheye dewarp was on, so the next onResume
        // starts in the same mode.
        GeoHostManagement.syncDataFromGeoDeviceManagementData();
        GeoHostManagement.updateEnableFisheyeDewrap(deviceInfoBean.getDeviceId(), isShowFishEye_controlPanel_on);
        // Leaves 360 mode by clicking the toggle, which asks the manager to stop raw output and
        // flips isShow360Container through the button's own handler.
        if (isShow360Container) {
            btn_360ViewToggle.performClick();
        }
        setDockPanelFunction();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ccc_onDestroy");
        super.onDestroy();

        if (oneRpbView != null) {
            oneRpbView.onDestroy();
        }
        if (rpbDataManager != null) {
            rpbDataManager.onDestroy();
        }
        // Stops the auto-hide timer so its thread no longer posts to the destroyed activity.
        cancelProgressTimer();
    }

    // xml config findViews
    private void findViews() {
        /**
         * Configure Settings from SharedPreferences
         * */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Every display option is re-read from the default SharedPreferences each time onStart
        // runs.
        isShowConnectionStatusInfo = ConfigSharedPreferencesUtil.isShowConnectionStatusInfo(this, sharedPreferences);
        isShowDeviceName = ConfigSharedPreferencesUtil.isShowDeviceName(this, sharedPreferences);
        isShowDeviceTime = ConfigSharedPreferencesUtil.isShowDeviceTime(this, sharedPreferences);
        isUseTextureViewRender = ConfigSharedPreferencesUtil.isUseTextureViewRender(this, sharedPreferences);
        isKeepRatio = ConfigSharedPreferencesUtil.isKeepRatio(this, sharedPreferences);
        isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(this, sharedPreferences);
        modeStatus = ConfigSharedPreferencesUtil.getModeStatus(this, sharedPreferences);
        isEnableAudio = ConfigSharedPreferencesUtil.isEnableRpbAudio(this, sharedPreferences);
        isEnableRpbHardwareAcceleration = ConfigSharedPreferencesUtil.isEnableRpbHardwareAcceleration(this, sharedPreferences);
        isCardBoard360ViewSharePreference = ConfigSharedPreferencesUtil.isCardBoard360View(this, sharedPreferences);
        // The device-name overlay is forced on whatever the preference says; startPlayList uses
        // that label to show the event start time.
        isShowDeviceName = true;

        /**
         * Configure Settings
         * */

        // one rpb view
        oneRpbView = (OneRpbView) this.findViewById(R.id.oneRpbView);
        // View callbacks. Both hardware-decode failures show a toast and then click the 360
        // toggle, which flips the 360 flag and requests a change of raw output.
        oneRpbView.setOneRpbViewCallBackFunction(new OneRpbView.OneRpbViewCallBackFunction() {
            @Override
            public void hdFailed_decodeTimeout() {
                RpbPlayerActivity.this.chagehardDecodeTimeOutError();
                btn_360ViewToggle.performClick();
            }

            @Override
            public void hdFailed_decodeError() {
                RpbPlayerActivity.this.chagehardDecodeTimeOutError();
                btn_360ViewToggle.performClick();
            }

            // The drawable arrays are indexed by enum ordinal, so the order of entries in the
            // FishEyeViewMode and FishEyeMountType arrays must match the enum order. Each
            // TypedArray is recycled right after use.
            @Override
            public void fisheye_changeStatus(final GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewMode, final GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType) {
                Resources resources = getResources();
                TypedArray FishEyeViewModeTypedArray = resources.obtainTypedArray(R.array.FishEyeViewMode);
                Drawable drawableFishEyeViewMode = FishEyeViewModeTypedArray.getDrawable(viewMode.ordinal());
                btn_fisheye_viewMode.setImageDrawable(drawableFishEyeViewMode);
                FishEyeViewModeTypedArray.recycle();

                TypedArray FishEyeMountTypeTypedArray = resources.obtainTypedArray(R.array.FishEyeMountType);
                Drawable drawableFishEyeMountType = FishEyeMountTypeTypedArray.getDrawable(mountType.ordinal());
                btn_fisheye_mountType.setImageDrawable(drawableFishEyeMountType);
                FishEyeMountTypeTypedArray.recycle();
            }

            @Override
            public void reFreshDockPanelFunction() {
                Log.d(TAG, "reFreshDockPanelFunction");
                setFullScreenSticky();
            }
        });


        // Controller buttons on the view are forwarded to the data manager; each call is skipped
        // if the manager is null.
        oneRpbView.setPlayerControllerCallBackFunction(new OneRpbView.PlayerControllerCallBackFunction() {
            @Override
            public void resume() {
                // Resume is sent as a speed change with the remembered speed, so playback
                // continues at the chosen rate instead of normal speed.
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_changeSpeed(currentSpeed);
                }

            }

            @Override
            public void pause() {
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_pause();
                }
            }

            @Override
            public void stop() {
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_stop();
                }
            }

            @Override
            public void seek(double percentage) {
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_seek(percentage);
                }
            }

            @Override
            public void changeSpeed(float newSpeed) {
                if (rpbDataManager != null) {
                    // A new speed is sent only while playing; when paused it is only stored. For
                    // example, pausing, picking 2x, then pressing resume sends 2x through
                    // resume().
                    if (oneRpbView != null && oneRpbView.getPlayerStatus().equals(OneRpbView.PLAYER_STATUS.PLAYING)) {
                        rpbDataManager.changePlayerAction_changeSpeed(newSpeed);
                    }

                    currentSpeed = newSpeed;
                }
            }

            @Override
            public void playNextEvent() {
                // The index is advanced before the bounds check. With 3 events at index 2 it
                // becomes 3, fails the check, is clamped back to 2, and an end-of-list toast is
                // shown.
                nowPlayIndex++;
                if (eventPlayList.size() > nowPlayIndex) {
                    RpbEventListData data = eventPlayList.get(nowPlayIndex);
                    if (data != null) {
                        if (oneRpbView != null) {
                            // The controller is reset and speed returns to 1x before the next
                            // event's download is requested.
                            oneRpbView.resetPlayerController();
                            currentSpeed = 1f;
                        }
                        startPlayList(nowPlayIndex);
                    }
                } else {
                    nowPlayIndex = eventPlayList.size() - 1;
                    Toast.makeText(RpbPlayerActivity.this, R.string.dialog_it_is_end, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void playPreEvent() {
                // Mirror of playNextEvent. Stepping below 0 clamps the index back to 0 and shows a
                // first-item toast.
                nowPlayIndex--;
                if (nowPlayIndex >= 0) {
                    RpbEventListData data = eventPlayList.get(nowPlayIndex);
                    if (data != null) {
                        if (oneRpbView != null) {
                            oneRpbView.resetPlayerController();
                            currentSpeed = 1f;
                        }
                        startPlayList(nowPlayIndex);
                    }
                } else {
                    nowPlayIndex = 0;
                    Toast.makeText(RpbPlayerActivity.this, R.string.dialog_it_is_first, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void playNextFrame() {
                // Single-frame steps ask the manager for one frame and mark the player paused, so
                // the controller shows play rather than pause.
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_getNextFrame();
                }

                if (oneRpbView != null) {
                    oneRpbView.setPlayerStatusToPause();
                }
            }

            @Override
            public void playPreFrame() {
                if (rpbDataManager != null) {
                    rpbDataManager.changePlayerAction_getPreFrame();
                }

                if (oneRpbView != null) {
                    oneRpbView.setPlayerStatusToPause();
                }
            }
        });


        // The data manager is rebuilt on every onStart. Several of its callbacks below wrap their
        // view work in runOnUiThread.
        rpbDataManager = new RpbDataManager(this);
        rpbDataManager.setRpbUiChangeCallBackFunction(new RpbDataManager.RpbUiChangeCallBackFunction() {

            @Override
            public void sendPlayRpbByDownloadCommandCallback(boolean isFinish) {
                // Once the manager reports the download command finished, the controller switches
                // to its playing state.
                if (isFinish) {
                    if (oneRpbView != null) {
                        oneRpbView.setPlayerStatusToPlaying();
                    }
                }

            }

            @Override
            public void setConnectionInfoText(final String connectionInfoText) {
                //剩餘解碼時間: [1/1] 目前影像:1/0.5
                RpbPlayerActivity.this.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                if (oneRpbView != null) {
                                    oneRpbView.setConnectionInfoText(connectionInfoText);
                                }
                            }
                        }
                );
            }

            @Override
            public void setDeviceTime(final long dataTimestamp) {
                RpbPlayerActivity.this.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                if (oneRpbView != null) {
                                    String deviceTime_yyyymmddhhmmssSSS = DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmssSSS(dataTimestamp);
                                    // The timestamp, formatted to milliseconds, appears in the
                                    // controller when the controller panel is open and in the
                                    // view's overlay otherwise.
                                    if (isOpenPlayerController_controlPanel_on) {
                                        oneRpbView.setPlayerControllerTime(deviceTime_yyyymmddhhmmssSSS);
                                    } else {
                                        oneRpbView.setDeviceTime(deviceTime_yyyymmddhhmmssSSS);
                                    }
                                }
                            }
                        }
                );
            }

            @Override
            public void sendChangeDecodeTypeCommandCallback(final boolean isHDecode, boolean getResult) {
                if (getResult) {
                    // With debug info enabled, the device label names the active decode path.
                    if (!isHDecode) { // switched to software decode
                        btn_hardwareDecode.setImageResource(R.drawable.btn_hardware_decode_off_selector);
                        if (isShowDebugInfo) {
                            if (oneRpbView != null) {
                                oneRpbView.setLableDeviceName(deviceInfoBean.getHostname() + ":" + deviceInfoBean.getDeviceId() + " 已連線(showView:software Decode)");
                            }
                        }
                        btn_360ViewToggle.setImageResource(R.drawable.dock_360_view_toggle_off_selector);
                    } else { // switched to hardware decode
                        btn_hardwareDecode.setImageResource(R.drawable.btn_hardware_decode_on_selector);
                        if (isShowDebugInfo) {
                            if (oneRpbView != null) {
                                oneRpbView.setLableDeviceName(deviceInfoBean.getHostname() + ":" + deviceInfoBean.getDeviceId() + " 已連線(showView:hardware Decode)");
                            }
                        }
                        if (isShow360Container) {
                            btn_360ViewToggle.setImageResource(R.drawable.dock_360_view_toggle_on_selector);
                        }
                    }
                    RpbPlayerActivity.this.isHDecode = isHDecode;
                    // Falling back to software decode also leaves 360 mode and releases the
                    // orientation lock, because 360 viewing needs the hardware path.
                    if (!isHDecode) {
                        isLockLandScapeMode(false);
                        isShow360Container = false;
                    }
                    setDockPanelFunction();
                    // Drawing type after a successful switch: hardware with 360 on uses the 360
                    // player in g-sensor mode; hardware alone uses HARD_WARE_DECODE; software uses
                    // fisheye or ordinary drawing depending on the fisheye flag.
                    if (RpbPlayerActivity.this.isHDecode) {
                        if (isShow360Container) {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER);
                            showGsensorMode();
                        } else {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE);
                        }
                    } else {
                        if (isShowFishEye_controlPanel_on) {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.FISHEYE);
                        } else {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
                        }
                    }
                } else {
                    String toastString = RpbPlayerActivity.this.getString(R.string.dialog_send_command_changehardecode_failed);
                    Toast.makeText(RpbPlayerActivity.this, toastString, Toast.LENGTH_SHORT).show();
                }
            }

        });


        rpbDataManager.setRpbStreamingCallBackFunction(
                new RpbDataManager.RpbStreamingCallBackFunction() {

                    // A failed image fetch clears the loading indicator and the screen before
                    // showing a long toast.
                    @Override
                    public void getImageError() {
                        if (oneRpbView != null) {
                            oneRpbView.setLoadingView_for_imageLoading(false);
                            oneRpbView.clearScreen();
                        }

                        Toast.makeText(RpbPlayerActivity.this, RpbPlayerActivity.this.getResources().getString(R.string.dialog_rpb_getimage_error), Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void setImageDate(final DeviceVideoInfoBaseBean imagDataInfo, final double totalFrames, final double currentFrame) {
                        // End of file means totalFrames is non-zero and currentFrame has reached
                        // it. For example, 300 of 300 ends the event, and a total of 0 is never
                        // treated as the end.
                        boolean isFileEnd = false;
                        if (totalFrames != 0 && totalFrames <= currentFrame) {
                            isFileEnd = true;
                        }

                        // Only a frame carrying both mask lists, each non-empty, marks the
                        // recording as masked; this blocks export.
                        if (imagDataInfo.getBlackPrivacyMaskInfo() != null && !imagDataInfo.getBlackPrivacyMaskInfo().isEmpty()
                                && imagDataInfo.getBrownPrivacyMaskInfo() != null && !imagDataInfo.getBrownPrivacyMaskInfo().isEmpty()) {
                            isHavePrivacyMask = true;
                        }

                        final boolean finalIsFileEnd = isFileEnd;
                        RpbPlayerActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (finalIsFileEnd) {
                                    nowPlayIndex++;
                                    if (eventPlayList.size() > nowPlayIndex) {
                                        Log.e(TAG, "[rpb]_播放下一筆");
                                        RpbEventListData data = eventPlayList.get(nowPlayIndex);
                                        if (data != null) {
                                            // indexOf returns the first element equal to this one,
                                            // and that index is passed to startPlayList.
                                            int index = eventPlayList.indexOf(data);
                                            startPlayList(index);
                                        }
                                    } else {
                                        nowPlayIndex = eventPlayList.size() - 1;
                                        Toast.makeText(RpbPlayerActivity.this, R.string.dialog_it_is_end, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The loading view is cleared when the first frame's
                                    // timestamp, converted from ms to seconds, lies between this
                                    // event's start and the next event's start. For example, a
                                    // start of 1000 s, a next start of 1060 s and a frame at
                                    // 1030500 ms (1030 s) clears it. The last event has no upper
                                    // bound.
                                    if (oneRpbView != null && isWaitFirstFrame) { // not yet get first frame
                                        long startTime = eventPlayList.get(nowPlayIndex).getStartTime();

                                        long endTime = eventPlayList.size() > nowPlayIndex + 1 ? eventPlayList.get(nowPlayIndex + 1).getStartTime() : Long.MAX_VALUE;

                                        if (imagDataInfo.getDataTimestamp() / 1000 >= startTime && imagDataInfo.getDataTimestamp() / 1000 <= endTime) {
                                            Log.d(TAG, "ddd: currentFrame:" + currentFrame + ", isFirstFrame:" + isWaitFirstFrame);
                                            oneRpbView.setLoadingView_for_imageLoading(false);
                                            isWaitFirstFrame = false;
                                        }
                                    }
                                }
                                if (oneRpbView != null) {
                                    // Progress is the fraction of frames played; for example,
                                    // frame 150 of 300 gives 0.5.
                                    double percentage = currentFrame / totalFrames;
                                    oneRpbView.setPlayerProgress(percentage);
                                }

                                if (oneRpbView != null) {
                                    boolean isTrialVersion = imagDataInfo.isTrialVersion();
                                    oneRpbView.setTrialVersionTxtVisibility(isTrialVersion);
                                }
                            }
                        });
                        // The frame is drawn on the callback's own thread, not inside the
                        // runnable. At end of file no frame is drawn and lastImageDataInfo keeps
                        // the previous one.
                        if (!finalIsFileEnd) {
                            if (oneRpbView != null) {
                                oneRpbView.setImageDate(imagDataInfo);
                                lastImageDataInfo = imagDataInfo;
                            }
                        }

                    }

                    @Override
                    public void audioPlayer(byte[] byte_stream, long getSamples, int getSamplesPerSec, int getBitsPerSample, int getChannels) {
                        if (oneRpbView != null) {
                            oneRpbView.audioPlayer(byte_stream, getSamples, getSamplesPerSec, getBitsPerSample, getChannels);
                        }
                    }

                    @Override
                    public void returnStartDraw(final long dataTimestamp, boolean isLive) {
                        // Resume is sent from a new thread 300 ms after the first frame arrives.
                        // An interrupted sleep is ignored and resume is still sent.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(TAG, " [sendFavorDevicesPlaybackRequest] 收到到一張frame, 所以要強制執行 resume()");
                                        try {
                                            Thread.sleep(300);
                                        } catch (Exception ex) {
                                        }
                                        if (rpbDataManager != null) {
                                            rpbDataManager.changePlayerAction_resume();
                                        }
                                        Log.d(TAG, " [sendFavorDevicesPlaybackRequest] 收到到一張frame, 所以要強制執行 resume()");
                                    }
                                }
                        ).start();
                    }

                    @Override
                    public void eventCallbackDownloadProgress(final double percentage) {

                        RpbPlayerActivity.this.downloadProgress = percentage;
                        if (oneRpbView != null){
                            oneRpbView.setDownloadProgress(percentage);

                            // The share button follows the progress threshold only when no privacy
                            // mask has been seen. When one has, this callback leaves the button as
                            // it is, disabled since startPlayList.
                            if (!isHavePrivacyMask){
                                if (RpbPlayerActivity.this.downloadProgress > EXPORT_LIMITATION_BY_DOWNLOAD_PROGRESS){
                                    btn_export_share.setEnabled(true);
                                }else {
                                    btn_export_share.setEnabled(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void eventCallbackAudioAACNotSupport() {
                        RpbPlayerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, " [sendFavorDevicesPlaybackRequest] 收到Audio不支援AAC格式通知");
                                RpbPlayerActivity.this.showAlertDialogNotSupportAAC();
                            }
                        });
                    }

                    // A successful stop returns the controller to its initial state.
                    @Override
                    public void eventCallbackStop(boolean isStopSuccess) {
                        if (isStopSuccess) {
                            if (oneRpbView != null) {
                                oneRpbView.resetPlayerController();
                            }
                        }
                    }

                    // No action is taken on a new total frame count.
                    @Override
                    public void eventCallbackNewTotalFrame(double totalFrame){

                        }
                    
                    @Override
                    public void eventCallbackMuxerFinalResult(GeolibObjectKey.MUXER_MP4_STATUS result) {
                        Log.d(TAG, "eventCallbackMuxerFinalResult result enum: " + result);
                        RpbPlayerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The progress dialog opened by export is closed whatever the
                                // result.
                                endProgressDialog();
                                if (GeolibObjectKey.MUXER_MP4_STATUS.MUXER_MP4_STATUS_MUXER_SUCCESS.equals(result)){
                                    // On success, the file is first copied from app-private
                                    // storage into a public video collection; a copy failure is
                                    // only logged and sharing still goes ahead.
                                    File rpbDownloadFile = new File(rpbDownloadPath);
                                    try {
                                        Uri videoUri = FileUtil.createVideoUri(RpbPlayerActivity.this, rpbDownloadFile.getName(), "GVEyePlaybackVideo");
                                        FileUtil.copyFromPrivateFolderToPublicFolder(RpbPlayerActivity.this, rpbDownloadFile, videoUri);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The action is replaced by ACTION_SEND_MULTIPLE so that
                                    // EXTRA_STREAM can carry a list; the list holds just the
                                    // exported file.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                    share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                                    share.setType("video/mp4");

                                    ArrayList<Uri> files = new ArrayList<>();

                                    final String path = rpbDownloadPath;
                                    if (!TextUtils.isEmpty(path)) {
                                        if (!TextUtils.isEmpty(path)) {
                                            File file = new File(path);
                                            // The file is shared through a FileProvider whose
                                            // authority is the package name plus ".fileprovider",
                                            // so the manifest must declare a provider with that
                                            // authority that covers the rpb_export directory.
                                            Uri uri = FileProvider.getUriForFile(
                                                    RpbPlayerActivity.this,
                                                    RpbPlayerActivity.this.getPackageName() + ".fileprovider",
                                                    file);
                                            files.add(uri);
                                        }
                                    }

                                    Log.d(TAG, "AAB_file_uri_num_is : " + files.size());

                                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                                    startActivity(Intent.createChooser(share, "Share File"));
                                } else {
                                    // Any status other than MUXER_SUCCESS shows the export-failure
                                    // dialog, which also closes the progress dialog.
                                    showExportRpbFailAlertDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void eventCallbackMuxerStartResult(int result, String eventVideoCodec, String eventAudioCodec) {
                        Log.d(TAG, "eventCallbackMuxerStartResult: " + result + " eventVideoCodec: " + eventVideoCodec + " eventAudioCodec: " + eventAudioCodec);
                        // Any start result other than 1 is treated as failure.
                        if (result != 1){
                            showExportRpbFailAlertDialog();
                        }

                    }

                    @Override
                    public void eventCallbackRSDeviceIsBusy(){
                        Log.d(TAG, "eventCallbackRSDeviceIsBusy");
                        // When the device is busy, the activity closes the progress dialog,
                        // explains with a toast and leaves through onBackPressed.
                        RpbPlayerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endProgressDialog();
                                Toast.makeText(RpbPlayerActivity.this, getString(R.string.dialog_rpb_playback_is_busy),Toast.LENGTH_SHORT).show();
                                RpbPlayerActivity.this.onBackPressed();
                            }
                        });

                    }
                }
        );

        dockPanel = this.findViewById(R.id.dockPanel);

        // If the dock is visible when the layout is inflated, the activity starts in
        // not-fullscreen state and the five-second auto-hide timer is scheduled.
        if (dockPanel.getVisibility() == View.VISIBLE) {
            this.CURRENT_STATE = this.CURRENT_STATE_NOT_FULLSCREEN;
            startProgressTimer();
        }

        btn_snapshot = (ImageButton) dockPanel.findViewById(R.id.btn_snapshot);
        btn_player_controller_on_off = (ImageButton) dockPanel.findViewById(R.id.btn_player_controller_on_off);
        btn_pip = (ImageButton) dockPanel.findViewById(R.id.btn_pip_toggle);
        btn_fisheye = (ImageButton) dockPanel.findViewById(R.id.btn_fisheye_dewrap_on_off);
        btn_fisheye_viewMode = (ImageButton) dockPanel.findViewById(R.id.btn_fisheye_viewMode);
        btn_fisheye_mountType = (ImageButton) dockPanel.findViewById(R.id.btn_fisheye_mountType);
        btn_fisheye_filter_setting = (ImageButton) dockPanel.findViewById(R.id.btn_fisheye_filter_setting);
        btn_manual_rotate = (ImageButton) dockPanel.findViewById(R.id.btn_manual_rotate);
        btn_hardwareDecode = (ImageButton) dockPanel.findViewById(R.id.btn_hardware_decode_toggle);
        btn_export_share = (ImageButton) dockPanel.findViewById(R.id.btn_export_share);
        btn_360ViewToggle = (ImageButton) dockPanel.findViewById(R.id.btn_360_toggle);
        btn_gsensor = (ImageButton) dockPanel.findViewById(R.id.btn_gsensor);
        // The g-sensor button stays disabled until showGsensorMode enables it.
        btn_gsensor.setEnabled(false);
        btn_360switchMode = (ImageButton) dockPanel.findViewById(R.id.btn_360_switch_mode);

        btn_360ViewToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The raw-output request follows the flag's current value before it is
                        // flipped: off when leaving 360 mode, on when entering it. The decode-type
                        // callback then sets isHDecode and the drawing type.
                        if (isShow360Container) {
                            if (rpbDataManager != null) {
                                rpbDataManager.changePlayerAction_outputRawData(false);
                            }
                        } else {
                            if (rpbDataManager != null) {
                                rpbDataManager.changePlayerAction_outputRawData(true);
                            }
                        }

                        // The last frame is redrawn right away so the switch is not followed by an
                        // empty view.
                        if (lastImageDataInfo != null && oneRpbView != null) {
                            oneRpbView.setImageDate(lastImageDataInfo);
                            Log.d(TAG, "render_last_image:貼最後一張圖!!");
                        }


                        isShow360Container = !isShow360Container;

                        // Entering or leaving 360 mode resets the switch-mode icon to the normal
                        // view.
                        btn_360switchMode.setImageResource(R.drawable.btn_360view_normal);
                        setDockPanelFunction();
                    }
                }
        );

        btn_gsensor.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (oneRpbView != null) {
                            // G-sensor on makes the panorama non-interactive and locks landscape;
                            // off restores touch control and sensor orientation.
                            isPanoGSensorOn = !isPanoGSensorOn;
                            if (isPanoGSensorOn) {
                                btn_gsensor.setImageResource(R.drawable.btn_gsensor_on_selector);
                                oneRpbView.setPanoInteractiveMode(false);
                                isLockLandScapeMode(true);
                            } else {
                                btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
                                oneRpbView.setPanoInteractiveMode(true);
                                isLockLandScapeMode(false);
                            }
                        }
                    }
                }
        );

        btn_360switchMode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        listPopupWindow_CardBoardSwitchMode.show();
                    }
                }
        );

        FishEyeViewListPopupWindowAdapter switchModeAdapter;
        // The switch-mode popup gets its labels from one_veiw_card_board_switch_mode and its icons
        // from CardBoard360SwitchMode, position by position.
        switchModeAdapter = new FishEyeViewListPopupWindowAdapter(
                this,
                android.R.layout.simple_spinner_item,
                this.getResources().getStringArray(R.array.one_veiw_card_board_switch_mode),
                R.array.CardBoard360SwitchMode
        );

        listPopupWindow_CardBoardSwitchMode = new ListPopupWindow(this);

        listPopupWindow_CardBoardSwitchMode.setAdapter(switchModeAdapter);
        listPopupWindow_CardBoardSwitchMode.setAnchorView(btn_360switchMode);
        listPopupWindow_CardBoardSwitchMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Resources resources = RpbPlayerActivity.this.getResources();
                TypedArray CardBoard360SwitchModeTypedArray = resources.obtainTypedArray(R.array.CardBoard360SwitchMode);
                // The chosen row's icon is copied onto the anchor button; position 0 selects
                // cardboard mode and 1 selects g-sensor mode.
                Drawable drawableCardBoard360SwitchModeArray = CardBoard360SwitchModeTypedArray.getDrawable(position);
                btn_360switchMode.setImageDrawable(drawableCardBoard360SwitchModeArray);
                CardBoard360SwitchModeTypedArray.recycle();

                if (position == 0) {
                    showCardBoardMode();
                } else if (position == 1) {
                    showGsensorMode();
                }
                listPopupWindow_CardBoardSwitchMode.dismiss();

            }
        });


        btn_player_controller_on_off.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (oneRpbView != null) {
                            // The icon and the view's controller visibility are set from the old
                            // flag value, and only then is the flag flipped.
                            if (isOpenPlayerController_controlPanel_on) {
                                oneRpbView.setPlayerController(false);
                                ((ImageView) view).setImageResource(R.drawable.btn_player_controller_off_selector);
                            } else {
                                oneRpbView.setPlayerController(true);
                                ((ImageView) view).setImageResource(R.drawable.btn_player_controller_on_selector);
                            }
                            isOpenPlayerController_controlPanel_on = !isOpenPlayerController_controlPanel_on;
                        }

                    }
                }
        );

        btn_snapshot.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (oneRpbView != null) {
                            // Marks a snapshot in progress so setDockPanelFunction, called at the
                            // end of this handler, disables the button until the result arrives.
                            isSnapshot = true;
                            ThreadPoolUtil.getThreadPoolExecutor().execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (oneRpbView != null) {
                                                try {
                                                    // The file name uses epoch seconds, so two snapshots
                                                    // in the same second produce the same name.
                                                    String snapshotFileName = "snapshot_" + (Calendar.getInstance().getTimeInMillis() / 1000) + ".jpg";
                                                    Uri snapshotUri = FileUtil.createPictureUri(RpbPlayerActivity.this, "image/jpeg", snapshotFileName, "GVEyeSnapshot");
                                                    oneRpbView.snapShotAndSaveToSdCard(snapshotUri, mySnapshotCallBackHandler);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    // An IO failure sends an empty message. Its data has
                                                    // no snapShotResult key, so getBoolean returns false
                                                    // and the failure toast is shown.
                                                    mySnapshotCallBackHandler.sendEmptyMessage(0);
                                                }
                                            }

                                        }
                                    }
                            );

                        }
                        setDockPanelFunction();
                    }
                }
        );

        btn_pip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon changes at once, but the flag is flipped only when the view
                        // accepts the PIP change.
                        boolean isChangeSuccess = false;
                        if (isShowPIP_controlPanel_on) {
                            ((ImageView) view).setImageResource(R.drawable.btn_pip_off_selector);
                            if (oneRpbView != null) {
                                isChangeSuccess = oneRpbView.setLiveViewPIPVisible(false);
                            }
                        } else {
                            ((ImageView) view).setImageResource(R.drawable.btn_pip_on_selector);
                            if (oneRpbView != null) {
                                isChangeSuccess = oneRpbView.setLiveViewPIPVisible(true);
                            }
                        }
                        if (isChangeSuccess) {
                            isShowPIP_controlPanel_on = !isShowPIP_controlPanel_on;
                        }
                    }
                }
        );

        btn_manual_rotate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (oneRpbView != null) {
                            // The counter wraps at 360; the view's setManualRotate takes no angle.
                            manualRotate = (manualRotate + 90) % 360;
                            oneRpbView.setManualRotate();
                        }
                    }
                }
        );

        btn_hardwareDecode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only requests the raw-output change. The button icon, isHDecode and the
                        // drawing type update later, in sendChangeDecodeTypeCommandCallback.
                        if (isHDecode) {
                            if (rpbDataManager != null) {
                                rpbDataManager.changePlayerAction_outputRawData(false);
                            }
                        } else {
                            if (rpbDataManager != null) {
                                rpbDataManager.changePlayerAction_outputRawData(true);
                            }
                        }
                    }
                }
        );

        btn_export_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Export is refused while a privacy mask was seen or the download is at or
                        // below 98 percent.
                        if (isHavePrivacyMask || !(RpbPlayerActivity.this.downloadProgress > EXPORT_LIMITATION_BY_DOWNLOAD_PROGRESS)){
                            Toast.makeText(RpbPlayerActivity.this, RpbPlayerActivity.this.getString(R.string.dialog_send_command_changehardecode_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (deviceInfoBean != null && eventPlayList != null && !eventPlayList.isEmpty()){
                            RpbEventListData data = eventPlayList.get(nowPlayIndex);
                            // The MP4 is named after the host and the event start time and written
                            // under the app-specific external rpb_export directory. The current
                            // time in ms serves as the request's serial number.
                            String RpbFileName = deviceInfoBean.getHostname() + "_" + data.getStartTime() + ".mp4";
                            File rpbDownloadPrivateDirFile = getExternalFilesDir("rpb_export");
                            FileUtil.mkDirs(rpbDownloadPrivateDirFile.getAbsolutePath());
                            final long serialNumber = System.currentTimeMillis();

                            if (rpbDataManager != null){
                                rpbDownloadPath = new File(rpbDownloadPrivateDirFile, RpbFileName).getAbsolutePath();
                                rpbDataManager.changePlayerAction_exportMp4(
                                        serialNumber,
                                        rpbDownloadPath
                                );
                                // The wait dialog stays up until the muxer reports a start
                                // failure, a final result or a busy device.
                                startProgressDialog();
                            }
                        }
                    }
                }
        );

        btn_fisheye.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences sharedPreferences2 = RpbPlayerActivity.this.getSharedPreferences("PurchaseList", Context.MODE_PRIVATE);
                        boolean isNotPurchase = sharedPreferences2.getString("fish_eye", "").equals(""); //而且還沒有購買此功能
                        // The drawing type is picked from the flag before it is flipped: on
                        // switches to ordinary drawing, off switches to fisheye.
                        if (isShowFishEye_controlPanel_on) {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
                        } else {
                            setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE.FISHEYE);
                            deviceInfoBean.getFisheyeControllerInfo();
                        }
                        if (lastImageDataInfo != null && oneRpbView != null) {
                            oneRpbView.setImageDate(lastImageDataInfo);
                            Log.d(TAG, "render_last_image:貼最後一張圖!!");
                        }

                        isShowFishEye_controlPanel_on = !isShowFishEye_controlPanel_on;
                        setDockPanelFunction();
                        // Toggling fisheye always closes the filter-setting sub-panel.
                        isShowFishEye_filter_setting_controlPanel_on = false;
                    }
                }
        );

        btn_fisheye_filter_setting.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the filter panel closes, the view/mount buttons reappear and dewarp
                        // is turned back on; when it opens they hide and dewarp is off.
                        if (isShowFishEye_filter_setting_controlPanel_on) {
                            ((ImageView) view).setImageResource(R.drawable.btn_fisheye_filter_setting_off_selector);
                            btn_fisheye_viewMode.setVisibility(View.VISIBLE);
                            btn_fisheye_mountType.setVisibility(View.VISIBLE);
                            oneRpbView.setFisheyeDewrapToggle(true);
                        } else {
                            ((ImageView) view).setImageResource(R.drawable.btn_fisheye_filter_setting_on_selector);
                            btn_fisheye_viewMode.setVisibility(View.GONE);
                            btn_fisheye_mountType.setVisibility(View.GONE);
                            oneRpbView.setFisheyeDewrapToggle(false);
                        }

                        isShowFishEye_filter_setting_controlPanel_on = !isShowFishEye_filter_setting_controlPanel_on;
                    }
                }
        );


        btn_fisheye_viewMode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listpopupwindow_fisheye_viewMode.show();
                    }
                }
        );

        btn_fisheye_mountType.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listpopupwindow_fisheye_mountType.show();
                    }
                }
        );
        FishEyeViewListPopupWindowAdapter fishEyeViewModeAdapter, fishEyeMountTypeAdapter;
        fishEyeViewModeAdapter = new FishEyeViewListPopupWindowAdapter(
                this,
                android.R.layout.simple_spinner_item,
                this.getResources().getStringArray(R.array.one_view_fun_fisheye_viewmode),
                R.array.FishEyeViewMode
        );
        listpopupwindow_fisheye_viewMode = new ListPopupWindow(this);
        listpopupwindow_fisheye_viewMode.setAdapter(fishEyeViewModeAdapter);
        listpopupwindow_fisheye_viewMode.setAnchorView(btn_fisheye_viewMode);
        listpopupwindow_fisheye_viewMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row position is converted to the enum, and the button icon is then taken by
                // that enum's ordinal, which keeps it in step with fisheye_changeStatus.
                GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewMode = GeolibFisheyeObjectKey.conversion_viewMode(position);
                oneRpbView.setFisheyesetViewMode(viewMode);

                Resources resources = RpbPlayerActivity.this.getResources();
                TypedArray FishEyeViewModeTypedArray = resources.obtainTypedArray(R.array.FishEyeViewMode);
                Drawable drawableFishEyeViewModeArray = FishEyeViewModeTypedArray.getDrawable(viewMode.ordinal());
                btn_fisheye_viewMode.setImageDrawable(drawableFishEyeViewModeArray);
                FishEyeViewModeTypedArray.recycle();

                listpopupwindow_fisheye_viewMode.dismiss();
            }
        });

        fishEyeMountTypeAdapter = new FishEyeViewListPopupWindowAdapter(
                this,
                android.R.layout.simple_spinner_item,
                this.getResources().getStringArray(R.array.one_view_fun_fisheye_mounttype),
                R.array.FishEyeMountType
        );

        listpopupwindow_fisheye_mountType = new ListPopupWindow(this);
        listpopupwindow_fisheye_mountType.setAdapter(fishEyeMountTypeAdapter);
        listpopupwindow_fisheye_mountType.setAnchorView(btn_fisheye_mountType);
        listpopupwindow_fisheye_mountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same position-to-enum-to-icon path as the view-mode popup, for the mount type.
                GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType = GeolibFisheyeObjectKey.conversion_mountType(position);
                oneRpbView.setFisheyesetMountType(mountType);


                Resources resources = RpbPlayerActivity.this.getResources();
                TypedArray FishEyeMountTypeTypedArray = resources.obtainTypedArray(R.array.FishEyeMountType);
                Drawable drawabFishEyeMountTypeArray = FishEyeMountTypeTypedArray.getDrawable(mountType.ordinal());
                btn_fisheye_mountType.setImageDrawable(drawabFishEyeMountTypeArray);
                FishEyeMountTypeTypedArray.recycle();

                listpopupwindow_fisheye_mountType.dismiss();
            }
        });

        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd(end.getTimeInMillis());
    }

    /**
     * Guarded by the task field, so a second call while a timer exists does nothing. The first
     * tick fires after timerTime ms and then every 5000 ms.
     */
    private void startProgressTimer() {
        if (timerInitDataTask == null) {
            progressTimer = new Timer();
            initializeTimerTask();
            progressTimer.schedule(timerInitDataTask, timerTime, 5000);
        }
    }

    /**
     * Both the task and the Timer thread are cancelled and nulled, so a later startProgressTimer
     * creates a fresh pair.
     */
    private void cancelProgressTimer() {
        if (timerInitDataTask != null) {
            timerInitDataTask.cancel();
            progressTimer.cancel();
            progressTimer = null;
            timerInitDataTask = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * The layout listener is added again so the new size after rotation resizes the PIP view and
     * rebinds the tap callback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "aaaa_onConfigurationChanged");
        if (this.oneRpbView != null) {
            this.oneRpbView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        setFullScreenSticky();
    }

    /**
     * Cardboard mode uses the split panorama display, disables the g-sensor button, turns touch
     * interaction off and locks landscape.
     */
    private void showCardBoardMode() {
        if (oneRpbView != null) {
            oneRpbView.setPanoDisPlayMode(false);
            btn_gsensor.setEnabled(false);
            btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
            oneRpbView.setPanoInteractiveMode(false);
            isLockLandScapeMode(true);
        }
    }

    /**
     * G-sensor mode keeps the previous g-sensor choice: on means non-interactive with landscape
     * locked, off means touch-interactive with free rotation.
     */
    private void showGsensorMode() {
        if (oneRpbView != null) {
            oneRpbView.setPanoDisPlayMode(true);
            btn_gsensor.setEnabled(true);
            if (isPanoGSensorOn) {
                btn_gsensor.setImageResource(R.drawable.btn_gsensor_on_selector);
                oneRpbView.setPanoInteractiveMode(false);
                isLockLandScapeMode(true);
            } else {
                btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
                oneRpbView.setPanoInteractiveMode(true);
                isLockLandScapeMode(false);
            }
        }
    }

    /**
     * Leaves 360 mode, releases the orientation lock and refreshes the dock.
     */
    private void connectFailChangeBackToOYuvMode() {
        isLockLandScapeMode(false);
        isShow360Container = false;

        setDockPanelFunction();
    }

    /**
     * 相機跟手機方向鎖方向
     *
     * @param isLandScape
     */
    private void isLockLandScapeMode(boolean isLandScape) {
        // Unlocking requests sensor portrait and then full sensor rotation; the second request is
        // the one that stays in effect.
        if (isLandScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // 感應模式
        }
    }

    /**
     * Holds the activity only weakly, so a queued snapshot message does not keep a finished
     * activity in memory; once it is collected, results are dropped.
     */
    static class MySnapshotCallBackHandler extends Handler {
        private WeakReference<RpbPlayerActivity> weakReference;

        MySnapshotCallBackHandler(RpbPlayerActivity RpbPlayerActivity) {
            this.weakReference = new WeakReference<RpbPlayerActivity>(RpbPlayerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RpbPlayerActivity RpbPlayerActivity = weakReference.get();
            if (RpbPlayerActivity != null)
                RpbPlayerActivity.snapshotCallBackHandler(msg);
        }
    }

    public void snapshotCallBackHandler(Message msg) {
        // The result arrives in the message bundle: snapShotResult as a boolean and
        // snapShotFilePath as the saved path.
        if (!Thread.currentThread().isInterrupted()) {
            if (msg.getData().getBoolean("snapShotResult")) {
                Toast.makeText(this, getString(R.string.dialog_snapshot_success), Toast.LENGTH_SHORT).show();

                // The saved file is passed to the media scanner so it is indexed for gallery apps.
                MediaScannerConnection.scanFile(
                        this,
                        new String[]{msg.getData().getString("snapShotFilePath")},
                        null,
                        null
                );
            } else {
                Toast.makeText(this, getString(R.string.dialog_snapshot_failed), Toast.LENGTH_SHORT).show();
            }
            // Clears the in-progress flag so the dock re-enables the snapshot button.
            isSnapshot = false;
            setDockPanelFunction();
        }
    }


    private void startPlayList(int index) {
        // Every event starts waiting for its first in-range frame, with progress at 0 and export
        // disabled until the download passes the threshold.
        this.isWaitFirstFrame = true;
        this.downloadProgress = 0f;
        if (oneRpbView != null){
            btn_export_share.setEnabled(false);
        }
        // An empty list or an index of -1 starts nothing and leaves the previous/next controller
        // state unchanged.
        if (eventPlayList != null && !eventPlayList.isEmpty() && index != -1) {

            RpbEventListData data = eventPlayList.get(index);
            if (data != null) {
                String time = DateTimeUtil.convertPosixTimeToString_yyyymmdd_hhmmss(data.getStartTime());
                if (oneRpbView != null) {
                    oneRpbView.setLableDeviceName(" " + time + " ");
                }
            }

            if (eventPlayList != null && eventPlayList.size() > index) {
                // Downloads go to an app-specific external temp directory, created if missing.
                String rpbDownloadDirectory = RpbPlayerActivity.this.getExternalFilesDir("temp/rpb_download").getAbsolutePath();
                FileUtil.mkDirs(rpbDownloadDirectory);
                final GeoUtilityLib.RPB_VIDEO_TYPE videoType = isFileBase ? GeoUtilityLib.RPB_VIDEO_TYPE.RPB_VIDEO_TYPE_FILE_BASE : GeoUtilityLib.RPB_VIDEO_TYPE.RPB_VIDEO_TYPE_BY_FRAME;
                Integer nextStartTime_forRpbFileBase_type = null;


                // A missing DST rollback flag on the event counts as false.
                boolean isDstRollbackEvent = false;
                Boolean isDstRollbackEventBoolean;
                if (eventPlayList.get(index) != null && (isDstRollbackEventBoolean = eventPlayList.get(index).getIsDstRollbackEvent()) != null) {
                    isDstRollbackEvent = isDstRollbackEventBoolean;
                }

                // For file-based playback the next event's start bounds this download; the last
                // event passes null.
                if (index < eventPlayList.size() - 1) {
                    nextStartTime_forRpbFileBase_type = eventPlayList.get(index + 1).getStartTime();
                }

                if (rpbDataManager != null) {
                    final long serialNumber = Calendar.getInstance().getTimeInMillis();
                    // RTSP playback uses the event's path plus start and end times; other playback
                    // uses start time, next start and video type.
                    if (isRtspBase) {
                        rpbDataManager.playRpbByDownloadByRtspUrl(
                                serialNumber,
                                eventPlayList.get(index).getRtspPath(),
                                rpbDownloadDirectory,
                                eventPlayList.get(index).getStartTime(),
                                eventPlayList.get(index).getEndTime(),
                                isDstRollbackEvent,
                                isEnableRpbHardwareAcceleration
                        );
                    } else {
                        rpbDataManager.playRpbByDownload(
                                serialNumber,
                                eventPlayList.get(index).getStartTime(),
                                nextStartTime_forRpbFileBase_type,
                                videoType,
                                rpbDownloadDirectory,
                                isDstRollbackEvent,
                                isEnableRpbHardwareAcceleration
                        );
                    }
                    // After the play request, audio follows the preference, playback resumes, and
                    // raw output is switched off, so each event starts in that state whatever the
                    // previous one used.
                    rpbDataManager.changePlayerAction_processAudio(isEnableAudio);
                    rpbDataManager.changePlayerAction_resume();
                    rpbDataManager.changePlayerAction_outputRawData(false);
                }
                if (oneRpbView != null) {
                    // The loading indicator stays until setImageDate sees a frame inside this
                    // event's time range.
                    oneRpbView.setLoadingView_for_imageLoading(true);
                    Log.d(TAG, "AAA_mOneRpbView.setLoadingView_for_imageLoading(true); 2 ");
                    oneRpbView.clearScreen();
                }
            }

            // Enables or disables the previous/next event buttons for the new index.
            checkHasFrameNextAndPreFrame(index);
        }
    }

    private void chagehardDecodeTimeOutError() {
        Toast.makeText(this, RpbPlayerActivity.this.getString(R.string.dialog_send_command_changehardecode_failed), Toast.LENGTH_LONG).show();
        Log.e(TAG, "Hardware decode error: chagehardDecodeTimeOutError");
    }

    private void closePopUpWindow() {
        // Dismisses any of the three dock popups still showing; used when a tap hides the dock.
        if (listpopupwindow_fisheye_mountType.isShowing()) {
            listpopupwindow_fisheye_mountType.dismiss();
        }
        if (listpopupwindow_fisheye_viewMode.isShowing()) {
            listpopupwindow_fisheye_viewMode.dismiss();
        }

        if (listPopupWindow_CardBoardSwitchMode.isShowing()) {
            listPopupWindow_CardBoardSwitchMode.dismiss();
        }
    }

    private void setLiveViewImplement(OneRpbView.LIVE_VIEW_DRAWING_TYPE drawType) {
        // Display options are pushed before the drawing type changes. The layout listener is then
        // re-added and the stored size zeroed, so the next layout pass reconfigures PIP and the
        // tap callback for the new drawing.
        oneRpbView.setLiveViewParameter(isShowConnectionStatusInfo, isShowDeviceName, isShowDeviceTime, isShowDebugInfo, isKeepRatio);
        oneRpbView.setLiveViewImplement(drawType);
        oneRpbView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        liveViewGroupLayoutWidth = 0;
        liveViewGroupLayoutHeight = 0;
    }


    /**
     * Rebuilds the state of every dock button from the flags, and later blocks override earlier
     * ones. For example, with 360 on, PIP ends up disabled even though the non-fisheye branch
     * enabled it.
     */
    private void setDockPanelFunction() {
        // With fisheye on, the view and mount buttons show, and PIP, rotation and the 360 toggle
        // are disabled.
        if (isShowFishEye_controlPanel_on) {

            btn_fisheye.setImageResource(R.drawable.btn_fisheye_on_selector);
            btn_fisheye_filter_setting.setVisibility(View.GONE);
            btn_fisheye_viewMode.setVisibility(View.VISIBLE);
            btn_fisheye_mountType.setVisibility(View.VISIBLE);

            btn_pip.setEnabled(false);
            btn_manual_rotate.setEnabled(false);
            if (isCardBoard360ViewSharePreference) {
                btn_360ViewToggle.setVisibility(View.VISIBLE);
                btn_360ViewToggle.setEnabled(false);
            } else {
                btn_360ViewToggle.setVisibility(View.GONE);
                btn_360ViewToggle.setEnabled(false);
            }

        } else {
            btn_fisheye.setImageResource(R.drawable.btn_fisheye_off_selector);
            btn_fisheye_viewMode.setVisibility(View.GONE);
            btn_fisheye_mountType.setVisibility(View.GONE);
            btn_fisheye_filter_setting.setVisibility(View.GONE);
            btn_fisheye_filter_setting.setImageResource(R.drawable.btn_fisheye_filter_setting_off_selector);


            btn_pip.setEnabled(true);
            btn_manual_rotate.setEnabled(true);
            // Hardware decode disables the fisheye button. The preference check that follows then
            // sets the final visibility and enabled state of the 360 toggle.
            if (isHDecode) {
                btn_fisheye.setEnabled(false);

                if (!isShow360Container) {
                    btn_360ViewToggle.setEnabled(false);
                }

            } else {
                btn_fisheye.setEnabled(true);
                btn_360ViewToggle.setEnabled(true);
            }
            if (isCardBoard360ViewSharePreference) {
                btn_360ViewToggle.setVisibility(View.VISIBLE);
                btn_360ViewToggle.setEnabled(true);
            } else {
                btn_360ViewToggle.setVisibility(View.GONE);
                btn_360ViewToggle.setEnabled(false);
            }
        }

        // 360 mode shows the g-sensor and switch-mode buttons and disables the hardware decode,
        // PIP and rotate buttons.
        if (isShow360Container) {
            btn_gsensor.setVisibility(View.VISIBLE);
            btn_360switchMode.setVisibility(View.VISIBLE);
            btn_hardwareDecode.setEnabled(false);
            btn_pip.setEnabled(false);
            btn_manual_rotate.setEnabled(false);
        } else {
            btn_gsensor.setVisibility(View.GONE);
            btn_360switchMode.setVisibility(View.GONE);
            btn_hardwareDecode.setEnabled(true);
            btn_manual_rotate.setEnabled(true);
        }


        if (isSnapshot){
            btn_snapshot.setEnabled(false);
        } else {
            btn_snapshot.setEnabled(true);
        }


        // The fisheye button is shown only when the connect result reports fisheye support; a
        // missing connect result hides it.
        boolean isDeviceSupportFisHeye = false;
        if (deviceInfoBean.getDeviceConnectResultBean() != null) {
            isDeviceSupportFisHeye = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_fisheye();
        }
        if (isDeviceSupportFisHeye) {
            btn_fisheye.setVisibility(View.VISIBLE);
        } else {
            btn_fisheye.setVisibility(View.GONE);
        }


    }

    /**
     * The parameter shadows the field of the same name. One event disables both buttons, the first
     * disables previous, the last disables next, and any other index enables both; for example,
     * index 1 of 3 enables both.
     */
    private void checkHasFrameNextAndPreFrame(int nowPlayIndex) {
        if (eventPlayList.isEmpty() || oneRpbView == null) {
            return;
        }
        if (eventPlayList.size() == 1) { // 如果只有一個資料
            oneRpbView.setPlayerController_preEventIsEnable(false);
            oneRpbView.setPlayerController_nextEventIsEnable(false);
        } else if (nowPlayIndex == 0) { // 如果是第一的資料
            oneRpbView.setPlayerController_preEventIsEnable(false);
            oneRpbView.setPlayerController_nextEventIsEnable(true);
        } else if (nowPlayIndex == eventPlayList.size() - 1) { // 如果是最後一個資料
            oneRpbView.setPlayerController_preEventIsEnable(true);
            oneRpbView.setPlayerController_nextEventIsEnable(false);
        } else { // 其他狀況，如果在中間，則代表前後都有
            oneRpbView.setPlayerController_preEventIsEnable(true);
            oneRpbView.setPlayerController_nextEventIsEnable(true);
        }
    }

    public void initializeTimerTask() {
        timerInitDataTask = new TimerTask() {
            // Runs on the Timer thread and posts to the UI thread. The dock is hidden only in
            // not-fullscreen state with no popup open, and the timer keeps ticking afterwards.
            public void run() {
                RpbPlayerActivity.this.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                if (CURRENT_STATE >= 0) {
                                    boolean isPopWindowsOpen = isPopWindowsOpen();
                                    if (CURRENT_STATE == CURRENT_STATE_NOT_FULLSCREEN && !isPopWindowsOpen) {
                                        if (dockPanel.getVisibility() == View.VISIBLE) {
                                            Log.d(TAG, "startProgressTimer 1  NOT_FULLSCREEN " + CURRENT_STATE);
                                            dockPanel.setVisibility(View.INVISIBLE);
                                        }
                                    } else if (CURRENT_STATE == CURRENT_STATE_FULLSCREEN) {
                                        // do nothing
                                    }
                                }
                            }
                        }
                );
            }
        };
    }

    private void setFullScreenSticky() {
        // Applied on API 19 and later, and only when the window lacks FLAG_FULLSCREEN. The sticky
        // immersive flags hide the status and navigation bars and let them reappear briefly after
        // a swipe.
        if (Build.VERSION.SDK_INT >= 19 && !isFullScreen()) {
            View decorView = getWindow().getDecorView();
            Log.d(TAG, "setFullScreenSticky");

            int flags = 0x0; // initialize variable for setting flag;
            // todo 需要再確認
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(flags);
        }
    }

    private boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }


    private boolean isPopWindowsOpen() {
        // True if any of the three dock popups is showing; the auto-hide tick uses this to leave
        // the dock open while a menu is in use.
        boolean isPopWindowsOpen = listpopupwindow_fisheye_mountType.isShowing();
        isPopWindowsOpen = listpopupwindow_fisheye_viewMode.isShowing() ? true : isPopWindowsOpen;
        isPopWindowsOpen = listPopupWindow_CardBoardSwitchMode.isShowing() ? true : isPopWindowsOpen;
        return isPopWindowsOpen;
    }


    /**
     * Acts only when oneRpbView's size actually changes. Each change resizes the PIP view,
     * re-applies PIP visibility and rebinds the single-tap callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @TargetApi(16)
        public void onGlobalLayout() {
            int newLiveViewGroupWidth = oneRpbView.getWidth();
            int newLiveViewGroupHeight = oneRpbView.getHeight();
            if (liveViewGroupLayoutWidth != newLiveViewGroupWidth || liveViewGroupLayoutHeight != newLiveViewGroupHeight) {
                ++callOnGlobalLayoutCounter;

                if (oneRpbView != null) {
                    oneRpbView.resetLiveViewPIPViewSize(newLiveViewGroupWidth, newLiveViewGroupHeight);
                    oneRpbView.setLiveViewPIPVisible(isShowPIP_controlPanel_on);
                    oneRpbView.setOpenCloseDockPanelCallBack(
                            new OneRpbView.SingleClickCallBackFunction() {
                                @Override
                                public void getSingleClickCallBackFunction() {
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A tap hides a visible dock, marks fullscreen and
                                                    // closes popups. Otherwise it shows the dock and
                                                    // restarts the five-second auto-hide timer.
                                                    if (dockPanel.getVisibility() == View.VISIBLE) { // dockPanel 顯示時則隱藏
                                                        dockPanel.setVisibility(View.INVISIBLE);
                                                        CURRENT_STATE = CURRENT_STATE_FULLSCREEN;
                                                        closePopUpWindow();
                                                    } else {
                                                        dockPanel.setVisibility(View.VISIBLE);
                                                        CURRENT_STATE = CURRENT_STATE_NOT_FULLSCREEN;
                                                        cancelProgressTimer();
                                                        timerTime = 5000;
                                                        startProgressTimer();
                                                    }
                                                }
                                            }
                                    );
                                }
                            }
                    );
                    oneRpbView.initOpenCloseBottomDockPanelCallBack();

                }

                liveViewGroupLayoutWidth = newLiveViewGroupWidth;
                liveViewGroupLayoutHeight = newLiveViewGroupHeight;

                // The listener removes itself once the count passes 5, that is on the sixth size
                // change, and resets the counter. setLiveViewImplement or a configuration change
                // adds it again.
                if (callOnGlobalLayoutCounter > MAX_CALL_GLOBAL_LAYOUT_CHANGE_COUNTER) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        oneRpbView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        oneRpbView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    callOnGlobalLayoutCounter = 0;
                }
            }
        }
    };
    /**
     * Declared after the listener; the listener only reads these fields when it runs, after
     * construction has finished.
     */
    private final int MAX_CALL_GLOBAL_LAYOUT_CHANGE_COUNTER = 5;
    private int callOnGlobalLayoutCounter = 0;

    private void startProgressDialog() {

        RpbPlayerActivity.this.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A dialog already showing is reused, so repeated export clicks do not
                        // stack dialogs.
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.show(RpbPlayerActivity.this, "", RpbPlayerActivity.this.getString(R.string.dialog_please_wait));
                        }
                    }
                }
        );
    }

    private void endProgressDialog() {
        RpbPlayerActivity.this.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Cancels and clears the dialog so the next startProgressDialog creates a
                        // new one.
                        if (progressDialog != null) {
                            progressDialog.cancel();
                            progressDialog = null;
                        }
                    }
                }
        );
    }

    private void showAlertDialogNotSupportAAC(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.attention_title);
        alertDialogBuilder.setMessage(R.string.the_audio_codec_is_not_supported);

        // The user must press OK to close this notice; the OK handler itself does nothing more.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        alertDialogBuilder.show();
    }
    private void showExportRpbFailAlertDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.rpb_export_fail));
        alertDialogBuilder.setTitle(R.string.g_failed);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setFullScreenSticky();
            }
        });
        // The reference is kept so onPause can dismiss it. The progress dialog is closed too,
        // since both export failure paths come through here.
        showExportRpbFailAlertDialog = alertDialogBuilder.create();
        showExportRpbFailAlertDialog.show();
        endProgressDialog();
    }

    /**
     * Popup adapter. getCount and getItem read the labels array, and each row's icon is taken from
     * the typed array at the row position, so both arrays must be in the same order.
     */
    private class FishEyeViewListPopupWindowAdapter extends ArrayAdapter {
        private Context mContext;
        private String[] fisheye_view;
        private int fisheye_view_icon;

        public FishEyeViewListPopupWindowAdapter(Context context, int resource, String[] objects, int fisheye_view_icon) {
            // The superclass gets no item list, which is why count and items are overridden to use
            // the array stored here.
            super(context, resource);
            mContext = context;
            fisheye_view = objects;
            this.fisheye_view_icon = fisheye_view_icon;
        }

        @Override
        public int getCount() {
            return fisheye_view.length;
        }

        @Override
        public String getItem(int position) {
            return fisheye_view[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView fishEyeview;
            ImageView fishEyeview_icon;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder = null;

            // 沒有可重複使用的 view 時才建立新的佈局
            if (null == convertView) {
                // A new row is inflated only when no recycled view is offered; its holder is
                // stored as the view's tag and reused on later calls.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fisheye_view_popupwindow_list_item_content, null);
                viewHolder = new ViewHolder();
                viewHolder.fishEyeview = (TextView) convertView.findViewById(R.id.tv_simple_list_item_icon);
                viewHolder.fishEyeview_icon = (ImageView) convertView.findViewById(R.id.iv_fish_eye);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Resources resources = RpbPlayerActivity.this.getResources();
            // The icon typed array is obtained and recycled on every getView call.
            TypedArray FishEyeViewModeTypedArray = resources.obtainTypedArray(fisheye_view_icon);
            Drawable drawableFishEyeViewModeArray = FishEyeViewModeTypedArray.getDrawable(position);
            viewHolder.fishEyeview_icon.setImageDrawable(drawableFishEyeViewModeArray);
            FishEyeViewModeTypedArray.recycle();


            return convertView;
        }
    }
}
