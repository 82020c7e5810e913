/*
 * Shows one camera's live stream full screen, with a horizontally scrolling dock of controls for
 * stream choice, decoder, fisheye, 360 view, PIP, audio, PTZ, IO outputs, snapshots and
 * monitoring. onCreate reads the device bean passed in the Intent and derives capability flags
 * from its connect result. findViews reads the display preferences and wires each dock button to a
 * command on the OneLiveView. onStart and onResume choose the drawing type and restart streaming.
 * Most toggles send a command and flip their boolean only when the matching OneLiveView callback
 * reports the outcome, while a shared progress dialog keyed by request ID waits for that callback.
 * setDockPanelFunction recomputes dock visibility and enablement from these shared flags and runs
 * after most state changes, and a timer hides the dock five seconds after it was shown or
 * scrolled.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.animation.LayoutTransition;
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
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.android.GeoUtilityLib;
import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.DeviceConnectResultBean.IOModules;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean.OutputBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.HorizontalScrollViewAdapter;
import tw.com.quarotor.gveye.legacymode.eventbus.RefreshRelayStatusEvent;
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickMovedListener;
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickView;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.module.liveview.myview.OneLiveView;
import tw.com.quarotor.module.liveview.myview.openglview.hardwaredecode.render.player360.StatusHelper;
import tw.com.quarotor.module.liveview.utils.DateTimeUtil;
import tw.com.quarotor.module.liveview.utils.DisplayUtil;
import tw.com.quarotor.module.liveview.utils.FileUtil;
import tw.com.quarotor.module.liveview.utils.IpCamUtil;
import tw.com.quarotor.module.liveview.utils.ThreadPoolUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class OneLiveViewActivity extends AppCompatActivity implements HorizontalScrollViewAdapter.ScrollListener {
    private final String TAG = getClass().getSimpleName();
    private final boolean DEBUG_FLAG = false;
    /**
     * Sent as true to OneLiveView on resume, on a connected status and when the PTZ panel closes;
     * its negation is sent when the PTZ panel opens and just before the view is destroyed.
     */
    private final boolean IS_ENABLE_AV_BUFFING = true;

    /**
     * Extras key for the serializable MyDeviceInfoBean that onCreate reads with no null check, so
     * a caller must always supply it.
     */
    public static final String BUNDLE_DATA_KEY_DEVICE_INFO = "bean";
    public static final String BUNDLE_DATA_KEY_IS_FROM_OTHER_APP = "isFromOtherApp";
    private HorizontalScrollView scrv_dockPanel;

    private ViewGroup vg_parentContainer;
    private View v_dockPanel;

    private OneLiveView oneLiveView;
    private ProgressDialog progressDialog;

    private MyDeviceInfoBean deviceInfoBean;
    private Executor threadPoolExecutor_setImageData;

    private ImageButton btn_changeToStream;
    private ImageButton btn_hardWareDecode;
    private ImageButton btn_360ViewToggle;
    private ImageButton btn_snapshot;
    private ImageButton btn_pip;
    private ImageButton btn_fishEye;
    private ImageButton btn_fishEyeViewMode;
    private ImageButton btn_fishEyeMountType;
    private ImageButton btn_fishEyeSettingSelector;
    private ImageButton btn_audio;
    private ImageButton btn_audioCallback;
    private ImageButton btn_ptz;
    private ImageButton btn_ioTrigger;
    private ImageButton btn_monitorSelector;
    private ImageButton btn_ptzAutoFoucs;
    private ImageButton btn_rpb;
    private ImageButton btn_focusin, btn_focusout;
    private ImageButton btn_cv2_toggle, btn_email_toggle;
    private ImageButton btn_gsensor, btn_360switchMode;

    private ScrollView scrollView_vgContainer;
    private ViewGroup vg_containerIo;
    private ViewGroup vg_ptzControlContainer;

    private ListPopupWindow listPopUpWindow_FishEyeViewMode;
    private ListPopupWindow listPopUpWindow_FishEyeMountType;
    private ListPopupWindow listPopupWindow_CardBoardSwitchMode;


    private View v_arrow_forward, v_arrow_backward, v_disableMaskForLiveView;
    private ViewGroup vg_viewDisableMaskForDockPanel;

    private StatusHelper statusHelper;

    private SharedPreferences configSharedPreferences;
    private boolean isShowConnectionStatusInfo;
    private boolean isShowDeviceName;
    private boolean isShowDeviceTime;
    private boolean isUseTextureViewRender;
    private boolean isKeepRatio;
    private boolean isShowDebugInfo;

    private boolean isSupportFishEye;
    private boolean isSupportPTZ;
    private boolean isSupportRPB;
    private boolean isSupportIO;
    private boolean isSupportDualStream;
    private boolean isSupportNasRecord;
    private boolean isSupportOneWayAudio;
    private boolean isSupportTwoWayAudio;
    private boolean isSupportChangeMonitoringStatus;

    /**
     * Set only from changeDecoderCommandCallback, so it follows the decoder the view reports
     * rather than the last button press; it picks between the HARD_WARE_DECODE and ORDINNARY
     * drawing types and gates several dock buttons.
     */
    private boolean isHardWardDecode = false;
    /**
     * Seeded from the default-HD preference in onCreate and inverted by
     * changeStreamCommandCallback after a successful switch; onResume passes it to OneLiveView to
     * pick the stream to open.
     */
    private boolean isStream1 = true;

    private TextView tv_debugPtzX;
    private TextView tv_debugPtzY;
    private JoystickView joystick;
    private TextView tv_debugPtzDegree;
    /**
     * Stays -1 until findViews reads the preference; each PTZ move, zoom and focus command
     * converts it to a PTZ_CONTROL_MOVE_SPEED at send time, so a changed preference applies after
     * the next findViews.
     */
    private int preferencePtzSpeed = -1;
    /**
     * Last live view size handled by onGlobalLayoutListener; setLiveViewImplement zeroes both so
     * the first layout pass after a drawing-type change always counts as a new size.
     */
    private int mLiveViewGroupLayoutWidth;
    private int mLiveViewGroupLayoutHeight;

    // re-fits the live view and its PIP to the new size once after each layout change
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        @TargetApi(16)
        public void onGlobalLayout() {
            // The width and height are read before the null check below, so the listener must only
            // be registered while oneLiveView is set.
            int width = oneLiveView.getWidth();
            int height = oneLiveView.getHeight();
            // The listener stays registered through passes whose size matches the stored one and
            // removes itself only after handling a changed size, so one registration yields
            // exactly one re-fit.
            if (mLiveViewGroupLayoutWidth != width || mLiveViewGroupLayoutHeight != height) {
                if (oneLiveView != null) {
                    oneLiveView.resetLiveViewPIPViewSize(width, height);
                    // A single tap on the live view toggles the dock: hiding it enters full screen
                    // and dismisses any open popup, showing it restarts the five-second auto-hide
                    // countdown.
                    oneLiveView.setOpenCloseDockPanelCallBack(new OneLiveView.ClickCallBackFunction() {
                        @Override
                        public void singleClickCallBackFunction() {
                            if (v_dockPanel.getVisibility() == View.VISIBLE) {
                                v_dockPanel.setVisibility(View.GONE);
                                CURRENT_STATE = CURRENT_STATE_FULLSCREEN;
                                oneLiveView.fullScreenModeHideDeviceName(true);
                                closePopUpWindow();
                            } else {
                                v_dockPanel.setVisibility(View.VISIBLE);
                                CURRENT_STATE = CURRENT_STATE_NOT_FULLSCREEN;
                                // startProgressTimer does nothing while a task exists, so the old
                                // task is cancelled first; resetting timerTime makes the new
                                // countdown a full 5000 ms.
                                cancelProgressTimer();
                                timerTime = 5000;
                                startProgressTimer();
                                oneLiveView.fullScreenModeHideDeviceName(false);
                            }
                        }

                        @Override
                        public void doubleClickCallBackFunction() {
                        }
                    });
                    // The dock callback is stored before this call, so the view can attach it to
                    // its own tap handling.
                    oneLiveView.initOpenCloseBottomDockPanelCallBack();
                    oneLiveView.setLiveViewPIPVisible(isShowPipControlPanel_on);
                    oneLiveView.setLoadingViewOpen();
                    reGetScrollStatus();
                }
                mLiveViewGroupLayoutWidth = width;
                mLiveViewGroupLayoutHeight = height;
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // removeGlobalOnLayoutListener spelling.
                if (Build.VERSION.SDK_INT >= 16) {
                    oneLiveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    oneLiveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    };


    private String hostName;
    
    /**
     * Only the default; findViews replaces it with the stored preference, and DEMO_MODE sets the
     * watermark text.
     */
    private ConfigSharedPreferencesUtil.ModeStatus modeStatus = ConfigSharedPreferencesUtil.ModeStatus.MANUAL_MODE;



    //IO_Trigger
    private int requestIdIoTrigger = 99999;
    private float y1IoValue;
    private float y2IoValue;

    //GestureDetector
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;

    /**
     * True from a snapshot click until snapshotCallBackHandler runs; while set,
     * setDockPanelFunction keeps the snapshot button disabled so a second capture cannot start.
     */
    private boolean isSnapshot = false;
    private MySnapshotCallBackHandler mySnapshotCallBackHandler;
    private HorizontalScrollViewAdapter scrv_dockPanelAdapter;



    private boolean isPtzControlPanel_on = false;
    /**
     * Starts true, so the PIP overlay is on at first layout; btn_pip flips it only when
     * OneLiveView accepts the visibility change.
     */
    private boolean isShowPipControlPanel_on = true;
    private boolean isOutPutControlPanel_on = false;
    private boolean isAudioControlPanel_on = false;


    private boolean isShowFishEyeControlPanel_on = false;
    private boolean isShowFishEye_filter_setting_controlPanel_on = false;


    /**
     * Holds the two-way audio state as last confirmed by twoWayAudioCommandCallback;
     * triggerTwoWayAudio requests its opposite.
     */
    private boolean isTwoWayAudio_controlPanel_on = false;
    private boolean isCV2Enable = false;
    private boolean isEmailEnable = false;
    private boolean isDemoMode = false;
    private boolean isShowArmAndEmail = false;


    private boolean isDefaultHd = true;
    /**
     * Read from preferences in findViews; when false the 360 toggle stays hidden whatever the
     * decoder or fisheye state.
     */
    private boolean isCardBoard360ViewSharePreference = false;
    /**
     * Flipped at once by the 360 toggle, before the decoder callback confirms;
     * changeDecoderCommandCallback reads it to choose the 360 player, and
     * connectFailChangeBackToOYuvMode clears it.
     */
    private boolean isShow360Container = false;
    private boolean isPanoGSensorOn = false;

    public static final int CURRENT_STATE_FULLSCREEN = 1;
    public static final int CURRENT_STATE_NOT_FULLSCREEN = 2;
    private TimerTask mTimerInitDataTask;
    private Timer mTimer;
    /**
     * Stays -1 until findViews sees the dock visible; the auto-hide task does nothing while it is
     * negative, and the dock tap callback switches it between the two constants above.
     */
    private int CURRENT_STATE = -1;

    /**
     * Request IDs whose progress dialog is pending. One dialog is shared, so the first listed ID
     * to come back closes it while other IDs may still be listed.
     */
    private List<Integer> progressBarDialogIdList = new ArrayList<>();


    /**
     * Dock layout modes. onResume and setDockPanelFunction both derive one with fisheye taking
     * priority over 360, and 360 over the plain view.
     */
    enum MANUAL_VIEW_STATE {
        DEFAULT_MODE(0), FISHEYE_MODE(1), THREE_SIXTY_MODE(2), UNKNOW(-1);
        int mValue;

        MANUAL_VIEW_STATE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear scan by stored value, for example 2 gives THREE_SIXTY_MODE and any value without
         * a constant, such as 5, gives UNKNOW.
         */
        public static MANUAL_VIEW_STATE getEnum(int type) {
            for (MANUAL_VIEW_STATE manual_view_state : values()) {
                if (type == manual_view_state.getValue()) {
                    return manual_view_state;
                }
            }
            return MANUAL_VIEW_STATE.UNKNOW;
        }
    }

    /**
     * Reads the device bean from the Intent, fixes the capability flags once for the life of the
     * activity, then builds and wires the views and shows the stream choice on its button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.one_live_view_activity);
        setFullScreenSticky();

        mySnapshotCallBackHandler = new MySnapshotCallBackHandler(this);

        Bundle bundle = getIntent().getExtras();
        deviceInfoBean = (MyDeviceInfoBean) bundle.getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);
        hostName = deviceInfoBean.getHostname();

        DeviceConnectResultBean sdkInitLoginBean = deviceInfoBean.getDeviceConnectResultBean();

        // Without a connect result every capability is reported unsupported; isSupportOneWayAudio
        // is not assigned on this path and keeps its field default of false.
        if (sdkInitLoginBean == null) {
            isSupportFishEye = false;
            isSupportPTZ = false;
            isSupportRPB = false;

            isSupportIO = false;
            isSupportDualStream = false;
            isSupportNasRecord = false;
            isSupportTwoWayAudio = false;
            isSupportChangeMonitoringStatus = false;
        } else {
            isSupportFishEye = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_fisheye();
            isSupportPTZ = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_ptz();
            isSupportRPB = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_playback();

            isSupportDualStream = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_dual_stream();
            isSupportOneWayAudio = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_audio_one_way();
            isSupportNasRecord = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_nas_record();
            isSupportTwoWayAudio = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_audio_two_way();
            isSupportChangeMonitoringStatus = deviceInfoBean.getDeviceConnectResultBean().isDevice_support_monitor();

            // IO counts as supported when the connect result lists any output name or any IO
            // module; either list being non-empty is enough.
            if (deviceInfoBean.getDeviceConnectResultBean().getOutputNameList().size() > 0
                || !deviceInfoBean.getDeviceConnectResultBean().getIoModulesList().isEmpty()) {
                isSupportIO = true;
            } else {
                isSupportIO = false;
            }

            //裝置類型605一律給定IO Support.
            if (deviceInfoBean.getDeviceConnectResultBean().getDevice_device_type() == 605) {
                isSupportIO = true;
            }
        }

        findViews();

        //預設stream依設定而定
        isStream1 = isDefaultHd;
        // isStream1 is copied from isDefaultHd, which findViews has just read, so findViews must
        // run before this assignment for the preference to apply.
        if (isStream1) {
            btn_changeToStream.setImageResource(R.drawable.btn_change_stream1_selector);
        } else {
            btn_changeToStream.setImageResource(R.drawable.btn_change_stream2_selector);
        }


    }

    /**
     * Applies the keep-screen-on preference, opens the analytics session, reloads the device bean
     * and fisheye state, rebuilds the dock and IO rows, and registers for relay events.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 螢幕常亮
        if (ConfigSharedPreferencesUtil.isWakelock(this, PreferenceManager
                .getDefaultSharedPreferences(this))) {
            // The keep-screen-on preference is read again on every start, so a change made in
            // settings takes effect when the activity returns.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Opens the analytics session and a timed stay event; onStop ends both, and the audio,
        // fisheye and PTZ timed events still running at that point.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("oneview_stay_time", true);

        // get deviceInfoBean from GeoDeviceManagement
        GeoHostManagement.syncDataFromGeoDeviceManagementData();
        // Replaces the bean with the managed copy so that changes made elsewhere, such as renamed
        // outputs, are seen. The capability flags from onCreate are not recomputed. A camera opened
        // by another app is no managed host's and keeps the bean it came with.
        MyDeviceInfoBean managedBean = GeoHostManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());
        // Only a non-null lookup replaces the bean, so a device unknown to the management data
        // keeps the bean passed in the Intent.
        if (managedBean != null) deviceInfoBean = managedBean;

        // The dewrap flag saved on the bean by onStop restores the fisheye panel across restarts,
        // but only for devices that report fisheye support.
        if (isSupportFishEye) {//如果支援就直接從bean設定進去,但如果不支援會被cover掉
            isShowFishEyeControlPanel_on = deviceInfoBean.isEnableFisheyeDewrap();
        } else {
            isShowFishEyeControlPanel_on = false;
        }
        isShowFishEye_filter_setting_controlPanel_on = false;

        // The dock is recomputed after the fisheye flag is reloaded, because setDockPanelFunction
        // reads it to choose the layout mode.
        if (deviceInfoBean != null) {
            setDockPanelFunction();
        }
        // The IO rows are rebuilt from the possibly replaced bean, so output names edited on the
        // managed copy appear.
        List<IoTriggerBean> outputListViewDataList = getIoTriggerBeanList(deviceInfoBean);
        createIoViewAndListener(outputListViewDataList);
        // Paired with the unregister at the end of onStop, so relay events only reach the activity
        // while it is started.
        EventBus.getDefault().register(this);
    }

    /**
     * Restarts streaming with the current bean, stream and audio state, then installs the drawing
     * type that matches the dock mode.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (oneLiveView != null) {
            oneLiveView.setLoadingViewOpen();
            // onPause stopped the view, so it is restarted here every time the activity comes to
            // the front, with the current stream choice and audio flag.
            oneLiveView.onResume(deviceInfoBean, isStream1, isAudioControlPanel_on);

            // Uses the same priority as setDockPanelFunction: fisheye first, then 360, otherwise
            // the hardware or ordinary drawing type according to isHardWardDecode.
            MANUAL_VIEW_STATE nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.DEFAULT_MODE;
            if (isShowFishEyeControlPanel_on) {
                nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.FISHEYE_MODE;
            } else {
                if (isShow360Container) {
                    nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.THREE_SIXTY_MODE;
                } else {
                    nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.DEFAULT_MODE;
                }
            }

            if (MANUAL_VIEW_STATE.FISHEYE_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
                setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.FISHEYE);
            } else if (MANUAL_VIEW_STATE.THREE_SIXTY_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
                setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER);
            } else if (MANUAL_VIEW_STATE.DEFAULT_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
                if (isHardWardDecode) {
                    setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE);
                } else {
                    setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
                }
            }

            // Buffering is requested on each resume because the PTZ panel or onDestroy may have
            // switched it off.
            oneLiveView.sendChangeAvBufferingCommand(IS_ENABLE_AV_BUFFING);
            oneLiveView.getMonitorStatus();

            // CV2 and email states are asked for only when the preference shows those buttons; the
            // get-status callbacks then set their icons.
            if (isShowArmAndEmail) {
                oneLiveView.sendCommandToGetCv2Status();
                oneLiveView.sendCommandToGetEmailStatus();
            }
        }
        setFullScreenSticky();
        // May pause the stream again and show the relay dialog, so it runs after the view has been
        // resumed.
        checkRelayStatusAndShowAlertDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (oneLiveView != null) {
            oneLiveView.onPause();
        }
    }

    /**
     * Closes analytics events, writes the output list and fisheye flag back to the host management
     * data, leaves 360 mode and rebuilds the dock before unregistering from the event bus.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Timed events are started and ended by the panel toggles; only those still open when the
        // activity stops are ended here.
        if (isAudioControlPanel_on) {
            FlurryAgent.endTimedEvent("oneview_audio_stay_time");
        }
        if (isShowFishEyeControlPanel_on) {
            FlurryAgent.endTimedEvent("oneview_fisheye_stay_time");
        }
        if (isPtzControlPanel_on) {
            FlurryAgent.endTimedEvent("oneview_ptz_stay_time");
        }

        //當activity on stop后，set IO trigger status to deviceInfoBean or GeoDeviceManagementData
        GeoHostManagement.syncDataFromGeoDeviceManagementData();
        // Output names edited in the rename dialog live on deviceInfoBean; this write back lets
        // the next onStart find them on the managed copy.
        GeoHostManagement.updateOutputBeanList(deviceInfoBean.getDeviceId(), deviceInfoBean.getOutputBeanList());

        GeoHostManagement.updateEnableFisheyeDewrap(deviceInfoBean.getDeviceId(), isShowFishEyeControlPanel_on);
        FlurryAgent.endTimedEvent("oneview_stay_time");
        FlurryAgent.onEndSession(this);


        // Releases any orientation lock set by two-way audio or the G-sensor and cardboard modes.
        DisplayUtil.unlockOrientation(this);

        // Clicking the 360 toggle sends the decoder switch and clears isShow360Container, so the
        // next start always begins outside 360 mode.
        if (isShow360Container) {
            btn_360ViewToggle.performClick();
        }

        reGetScrollStatus();
        setDockPanelFunction();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the auto-hide timer and turns buffering off before the view is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer thread posts work that touches the dock and live view, so it is stopped before
        // those views go away.
        cancelProgressTimer();

        if (oneLiveView != null) {
            oneLiveView.sendChangeAvBufferingCommand(!IS_ENABLE_AV_BUFFING);
            oneLiveView.onDestroy();
        }
    }

    /**
     * The activity handles configuration changes itself, so after a rotation it re-registers the
     * layout listener to re-fit the live view and PIP, then restores immersive mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //modify live view group width and height
        if (oneLiveView != null) {
            oneLiveView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        setFullScreenSticky();
    }

    /**
     * Immersive sticky mode hides status and navigation bars and lets a swipe show them briefly;
     * it is re-applied after rotations and after dialogs close.
     */
    private void setFullScreenSticky(){
        //re-set full screen sticky
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Recomputes visibility and enablement of every dock button from the capability flags and the
     * current mode, decoder, PIP, snapshot and connection state. Later checks run after the mode
     * block and can override what it set.
     */
    private void setDockPanelFunction() {

        // Mode priority is fisheye, then 360, then the plain view; for example fisheye on with
        // isShow360Container also true still yields FISHEYE_MODE.
        MANUAL_VIEW_STATE nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.DEFAULT_MODE;

        if (isShowFishEyeControlPanel_on) {
            nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.FISHEYE_MODE;
        } else {
            if (isShow360Container) {
                nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.THREE_SIXTY_MODE;
            } else {
                nMANUAL_VIEW_STATE_UI = MANUAL_VIEW_STATE.DEFAULT_MODE;
            }
        }


        // Fisheye mode shows its view-mode, mount and filter buttons and disables the decoder, PIP
        // and stream buttons.
        if (MANUAL_VIEW_STATE.FISHEYE_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
            Log.d(TAG, "CCC_FISHEYE_MODE");
            btn_fishEye.setImageResource(R.drawable.btn_fisheye_on_selector);
            btn_fishEyeSettingSelector.setVisibility(View.VISIBLE);
            btn_fishEyeViewMode.setVisibility(View.VISIBLE);
            btn_fishEyeMountType.setVisibility(View.VISIBLE);

            btn_hardWareDecode.setEnabled(false);
            btn_pip.setEnabled(false);
            btn_changeToStream.setEnabled(false);


            // With the cardboard preference the 360 toggle stays visible but disabled in fisheye
            // mode; without it the toggle is hidden.
            if (isCardBoard360ViewSharePreference) {
                btn_360ViewToggle.setVisibility(View.VISIBLE);
                btn_360ViewToggle.setEnabled(false);

            } else {
                btn_360ViewToggle.setVisibility(View.GONE);
                btn_360ViewToggle.setEnabled(false);
            }

        } else if (MANUAL_VIEW_STATE.THREE_SIXTY_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
            // In 360 mode only the G-sensor and switch-mode buttons are shown here; the fisheye
            // buttons keep whatever state they had before.
            Log.d(TAG, "CCC_THREE_SIXTY_MODE");

            btn_gsensor.setVisibility(View.VISIBLE);
            btn_360switchMode.setVisibility(View.VISIBLE);

            btn_hardWareDecode.setEnabled(false);
            btn_pip.setEnabled(false);
            btn_changeToStream.setEnabled(false);

        } else if (MANUAL_VIEW_STATE.DEFAULT_MODE.equals(nMANUAL_VIEW_STATE_UI)) {
            // The plain view hides the fisheye extras, resets the filter icon, re-enables decoder
            // and PIP, and shows the stream button only on dual-stream devices.
            Log.d(TAG, "CCC_DEFAULT_MODE");

            btn_fishEye.setImageResource(R.drawable.btn_fisheye_off_selector);
            btn_fishEyeViewMode.setVisibility(View.GONE);
            btn_fishEyeMountType.setVisibility(View.GONE);
            btn_fishEyeSettingSelector.setVisibility(View.GONE);
            btn_fishEyeSettingSelector.setImageResource(R.drawable.btn_fisheye_filter_setting_off_selector);

            btn_hardWareDecode.setEnabled(true);
            btn_pip.setEnabled(true);

            btn_changeToStream.setEnabled(true);
            if (isSupportDualStream) {
                btn_changeToStream.setVisibility(View.VISIBLE);
                btn_changeToStream.setEnabled(true);
            } else {
                btn_changeToStream.setVisibility(View.GONE);
            }


            if (isCardBoard360ViewSharePreference) {
                btn_360ViewToggle.setVisibility(View.VISIBLE);
                btn_360ViewToggle.setEnabled(true);

            } else {
                btn_360ViewToggle.setVisibility(View.GONE);
                btn_360ViewToggle.setEnabled(false);
            }

            btn_gsensor.setVisibility(View.GONE);
            btn_360switchMode.setVisibility(View.GONE);

        } else {
            Log.d(TAG, "CCC_ELSE_MODE");
        }

        // Audio buttons follow capability alone; the IO button also gets a disabled icon when IO
        // is unsupported.
        if (isSupportOneWayAudio) {
            btn_audio.setEnabled(true);
        } else {
            btn_audio.setEnabled(false);
        }
        if (isSupportIO) {
            btn_ioTrigger.setEnabled(true);
        } else {
            btn_ioTrigger.setEnabled(false);
            btn_ioTrigger.setImageResource(R.drawable.btn_io_disable);
        }

        //Check isSupportedTwoWayAudio;
        if (isSupportTwoWayAudio) {
            btn_audioCallback.setEnabled(true);
        } else {
            btn_audioCallback.setEnabled(false);
        }

        // Outside fisheye mode, hardware decoding disables the fisheye and stream buttons, and
        // disables the 360 toggle unless 360 is showing, which keeps a way back out of 360 mode.
        if (!isShowFishEyeControlPanel_on) {//normal mode
            if (isHardWardDecode) {
                btn_fishEye.setEnabled(false);
                btn_changeToStream.setEnabled(false);

                if (!isShow360Container) {
                    btn_360ViewToggle.setEnabled(false);
                }
            } else {
                btn_fishEye.setEnabled(true);
                btn_changeToStream.setEnabled(true);

                btn_360ViewToggle.setEnabled(true);
            }
        }

        // Fisheye, monitor, playback and two-way audio buttons are hidden on devices without the
        // feature; an unsupported PTZ button is hidden too, while a supported one is only enabled.
        if (isSupportFishEye) {
            btn_fishEye.setVisibility(View.VISIBLE);
        } else {
            btn_fishEye.setVisibility(View.GONE);
        }

        if (isSupportChangeMonitoringStatus) {
            btn_monitorSelector.setVisibility(View.VISIBLE);
        } else {
            btn_monitorSelector.setVisibility(View.GONE);
        }

        if (isSupportPTZ) {
            btn_ptz.setEnabled(true);

        } else {
            btn_ptz.setVisibility(View.GONE);
        }


        if (isSupportRPB) {
            btn_rpb.setVisibility(View.VISIBLE);
            btn_rpb.setEnabled(true);
        } else {
            btn_rpb.setVisibility(View.GONE);
        }

        if (isSupportTwoWayAudio) {
            btn_audioCallback.setVisibility(View.VISIBLE);
        } else {
            btn_audioCallback.setVisibility(View.GONE);
        }

        if (isShowPipControlPanel_on) {
            btn_pip.setImageResource(R.drawable.btn_pip_on_selector);
        } else {
            btn_pip.setImageResource(R.drawable.btn_pip_off_selector);
        }
        // A missing or non-numeric model ID throws inside the try, leaving isIpcam false, so the
        // CV2 and email buttons stay hidden.
        boolean isIpcam = false;
        String modelId = deviceInfoBean.getModelID();
        try {
            isIpcam = IpCamUtil.isIpcamDevice(Integer.valueOf(modelId));
        } catch (Exception e) {
        }

        if (isIpcam && isShowArmAndEmail) {
            btn_email_toggle.setVisibility(View.VISIBLE);
            btn_cv2_toggle.setVisibility(View.VISIBLE);
        } else {
            btn_email_toggle.setVisibility(View.GONE);
            btn_cv2_toggle.setVisibility(View.GONE);
        }

        // ONVIF connections hide and disable both focus buttons; other connection types keep the
        // state set by the layout.
        Constants.DEVICE_CONNECT_TYPE devConnType = deviceInfoBean.getConnectType();
        if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF.equals(devConnType)) {
            btn_focusout.setEnabled(false);
            btn_focusin.setEnabled(false);

            btn_focusout.setVisibility(View.GONE);
            btn_focusin.setVisibility(View.GONE);
        }
        // While the connection status overlay shows, two masks with empty click listeners cover
        // the dock and the live view and swallow taps, and snapshot is disabled.
        if (oneLiveView.getVg_connectionStatusContainer().getVisibility() == View.VISIBLE) {
            vg_viewDisableMaskForDockPanel.setVisibility(View.VISIBLE);
            v_disableMaskForLiveView.setVisibility(View.VISIBLE);
            btn_snapshot.setEnabled(false);
        } else {
            vg_viewDisableMaskForDockPanel.setVisibility(View.GONE);
            v_disableMaskForLiveView.setVisibility(View.GONE);

            if (isSnapshot) {
                btn_snapshot.setEnabled(false);
            } else {
                btn_snapshot.setEnabled(true);
            }

            // Each dock refresh while connected re-queries CV2 and email state so their icons
            // track the device.
            if (isShowArmAndEmail) {
                oneLiveView.sendCommandToGetCv2Status();
                oneLiveView.sendCommandToGetEmailStatus();
            }
        }
    }


    /**
     * Display parameters are set before the drawing type is installed; zeroing the stored size
     * forces the layout listener to re-fit the new implementation on its first pass.
     */
    private void setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE drawingType) {
        oneLiveView.setLiveViewParameter(
                isShowConnectionStatusInfo, isShowDeviceName, isShowDeviceTime, isShowDebugInfo,
                isKeepRatio, isShowPipControlPanel_on
        );
        oneLiveView.setLiveViewImplement(drawingType);
        oneLiveView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        mLiveViewGroupLayoutWidth = 0;
        mLiveViewGroupLayoutHeight = 0;
    }

    /**
     * Reads the display and mode preferences first, because the callbacks and setDockPanelFunction
     * wired below depend on them. Then it binds the dock and PTZ views, registers the OneLiveView
     * callbacks, and builds the popup lists and joystick.
     */
    private void findViews() {
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isShowConnectionStatusInfo = ConfigSharedPreferencesUtil.isShowConnectionStatusInfo(this, configSharedPreferences);
        isShowDeviceName = ConfigSharedPreferencesUtil.isShowDeviceName(this, configSharedPreferences);
        isShowDeviceTime = ConfigSharedPreferencesUtil.isShowDeviceTime(this, configSharedPreferences);
        isUseTextureViewRender = ConfigSharedPreferencesUtil.isUseTextureViewRender(this, configSharedPreferences);
        isKeepRatio = ConfigSharedPreferencesUtil.isKeepRatio(this, configSharedPreferences);
        isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(this, configSharedPreferences);
        preferencePtzSpeed = ConfigSharedPreferencesUtil.getPreference_ptz_speed(this, configSharedPreferences);

        modeStatus = ConfigSharedPreferencesUtil.getModeStatus(this, configSharedPreferences);
        isDefaultHd = ConfigSharedPreferencesUtil.isDefaultHd(this, configSharedPreferences);
        isShowArmAndEmail = ConfigSharedPreferencesUtil.isShowArmAndEmail(this, configSharedPreferences);
        isCardBoard360ViewSharePreference = ConfigSharedPreferencesUtil.isCardBoard360View(this, configSharedPreferences);

        oneLiveView = (OneLiveView) findViewById(R.id.oneLiveView);
        // Callbacks from OneLiveView report command results by request ID, device state and decode
        // failures; most close the matching progress dialog and then update button icons and the
        // flags they own.
        oneLiveView.setOneViewCallBackFunction(new OneLiveView.OneViewCallBackFunction() {
            @Override
            public void reFreshDockPanelFunction() {
                setDockPanelFunction();
            }

            // Each hardware decode failure shows a toast, then clicks the decoder button; with
            // isHardWardDecode still true that sends the YUV command back to software decoding.
            @Override
            public void hdFailed_decodeTimeout() {
                chagehardDecodeTimeOutError();
                btn_hardWareDecode.performClick();
            }

            @Override
            public void hdFailed_decodeError() {
                chagehardDecodeError();
                btn_hardWareDecode.performClick();
            }

            @Override
            public void hdFailed_decodeCreateBufferError() {
                chagehardDecodeError();
                btn_hardWareDecode.performClick();

            }

            @Override
            public void linceseExpired() {
            }

            // Icons come from the typed arrays by enum ordinal, so each array's order must match
            // the order of the matching enum constants.
            @Override
            public void fisheye_changeStatus(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE geo_fisheye_view_mode, GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE geo_fisheye_mount_type) {
                Resources res = getResources();
                TypedArray fisheyes_viewMode_icon = res.obtainTypedArray(R.array.FishEyeViewMode);
                Drawable drawable = fisheyes_viewMode_icon.getDrawable(geo_fisheye_view_mode.ordinal());
                btn_fishEyeViewMode.setImageDrawable(drawable);
                fisheyes_viewMode_icon.recycle();

                TypedArray FishEyeMountType_icon = res.obtainTypedArray(R.array.FishEyeMountType);
                Drawable drawable2 = FishEyeMountType_icon.getDrawable(geo_fisheye_mount_type.ordinal());
                btn_fishEyeMountType.setImageDrawable(drawable2);
                FishEyeMountType_icon.recycle();
            }

            // Only failure is reported here; the monitor icon is updated by
            // getMonitorStatusCommandCallback.
            @Override
            public void changeMonitorStatusCommandCallback(final int requestId, boolean isSuccess) {
                if (isSuccess == false) {
                    Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_change_monitor_status_failed), Toast.LENGTH_LONG).show();
                }
                closeProgressBarDialog(requestId);
            }

            // The monitor state is stored as the button tag; the monitor button click sends its
            // inverse and does nothing while the tag is still null.
            @Override
            public void getMonitorStatusCommandCallback(final int requestId, boolean isTurnOn) {
                closeProgressBarDialog(requestId);
                if (isTurnOn) {
                    btn_monitorSelector.setImageResource(R.drawable.btn_monitor_on_selector);
                } else {
                    btn_monitorSelector.setImageResource(R.drawable.btn_monitor_off_selector);
                }

                btn_monitorSelector.setTag(Boolean.valueOf(isTurnOn));
            }

            @Override
            public void alarmSpeakerCommandCallback(final int requestId, boolean isTurnOn, boolean isSuccess) {
            }

            // Orientation is locked while two-way audio is on and released when it goes off; the
            // flag is inverted only on success.
            @Override
            public void twoWayAudioCommandCallback(int requestId, boolean isTurnOn, boolean isSuccess) {
                closeProgressBarDialog(requestId);
                if (isSuccess) {
                    if (isTurnOn) {
                        btn_audioCallback.setImageResource(R.drawable.btn_audio_callback_on_selector);
                        DisplayUtil.lockOrientation(OneLiveViewActivity.this);
                    } else {
                        btn_audioCallback.setImageResource(R.drawable.btn_audio_callback_off_selector);
                        DisplayUtil.unlockOrientation(OneLiveViewActivity.this);
                    }
                    isTwoWayAudio_controlPanel_on = !isTwoWayAudio_controlPanel_on;
                } else {
                    Toast.makeText(OneLiveViewActivity.this, R.string.dialog_send_command_changehardecode_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void twoWayAudioCommandArcDegreeCallback(final int requestId) {

            }

            // The icon comes from the callback argument, but the field is inverted rather than
            // assigned. For example, with the field true a successful switch leaves it false and
            // logs "2".
            @Override
            public void changeStreamCommandCallback(final int requestId, boolean isStream1, boolean isSuccess) {
                if (isSuccess) {
                    if (isStream1) {
                        btn_changeToStream.setImageResource(R.drawable.btn_change_stream1_selector);
                    } else {
                        btn_changeToStream.setImageResource(R.drawable.btn_change_stream2_selector);
                    }

                    OneLiveViewActivity.this.isStream1 = !OneLiveViewActivity.this.isStream1;

                    String value = (OneLiveViewActivity.this.isStream1) ? "1" : "2";
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("stream_value", "" + value);
                    FlurryAgent.logEvent("oneview_click_change_stream", map);
                } else {
                    Toast.makeText(OneLiveViewActivity.this, R.string.dialog_send_command_changehardecode_failed, Toast.LENGTH_SHORT).show();
                }
                closeProgressBarDialog(requestId);
            }

            // Unlike the get-status callbacks below, change callbacks close a progress dialog and
            // assign the flag only on success.
            @Override
            public void changeCV2StatusCommandCallback(final int requestId, boolean isEnable, boolean isSuccess) {
                closeProgressBarDialog(requestId);
                if (isSuccess) {
                    if (isEnable) {
                        btn_cv2_toggle.setImageResource(R.drawable.btn_cv2_on_selector);
                    } else {
                        btn_cv2_toggle.setImageResource(R.drawable.btn_cv2_off_selector);
                    }
                    isCV2Enable = isEnable;
                } else {
                    Toast.makeText(OneLiveViewActivity.this, R.string.dialog_send_command_changehardecode_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void changeEmailStatusCommandCallback(final int requestId, boolean isEnable, boolean isSuccess) {
                closeProgressBarDialog(requestId);

                if (isSuccess) {
                    if (isEnable) {
                        btn_email_toggle.setImageResource(R.drawable.btn_email_on_selector);
                    } else {
                        btn_email_toggle.setImageResource(R.drawable.btn_email_off_selector);
                    }
                    isEmailEnable = isEnable;
                } else {
                    Toast.makeText(OneLiveViewActivity.this, R.string.dialog_send_command_changehardecode_failed, Toast.LENGTH_SHORT).show();
                }
            }

            // Status reads open no progress dialog, so this callback and the CV2 one only set the
            // icon and the flag.
            @Override
            public void getEmailStatusCommandCallback(final int requestId, boolean isEnable) {
                if (isEnable) {
                    btn_email_toggle.setImageResource(R.drawable.btn_email_on_selector);
                } else {
                    btn_email_toggle.setImageResource(R.drawable.btn_email_off_selector);
                }
                isEmailEnable = isEnable;
            }

            @Override
            public void getCV2StatusCommandCallback(final int requestId, boolean isEnable) {
                if (isEnable) {
                    btn_cv2_toggle.setImageResource(R.drawable.btn_cv2_on_selector);
                } else {
                    btn_cv2_toggle.setImageResource(R.drawable.btn_cv2_off_selector);
                }
                isCV2Enable = isEnable;
            }

            // Confirms the decoder in use, updates decoder and 360 icons, rebuilds the dock, and
            // then installs the matching drawing type.
            @Override
            public void changeDecoderCommandCallback(int requestId, boolean isSoftwareDecode, boolean isSuccess) {
                if (isSuccess) {
                    if (isSoftwareDecode) {
                        btn_hardWareDecode.setImageResource(R.drawable.btn_hardware_decode_off_selector);
                        btn_360ViewToggle.setImageResource(R.drawable.dock_360_view_toggle_off_selector);
                        if (isShowDebugInfo) {
                            oneLiveView.setLableDeviceName(hostName + ":" + deviceInfoBean.getDeviceId() + " 已連線" + "(showView:software Decode)");
                        }

                    } else {
                        btn_hardWareDecode.setImageResource(R.drawable.btn_hardware_decode_on_selector);
                        if (isShow360Container) {
                            btn_360ViewToggle.setImageResource(R.drawable.dock_360_view_toggle_on_selector);
                        }
                        if (isShowDebugInfo) {
                            oneLiveView.setLableDeviceName(hostName + ":" + deviceInfoBean.getDeviceId() + " 已連線" + "(showView:hardware Decode)");
                        }

                        FlurryAgent.logEvent("oneview_click_hardware_decode");
                    }
                    // The decoder flag is set from the callback before the dock rebuild, so the
                    // rebuild enables and disables buttons for the new decoder.
                    isHardWardDecode = !isSoftwareDecode;

                    //reset docking bar.
                    setDockPanelFunction();

                    // Hardware decoding picks the 360 player with G-sensor handling when 360 was
                    // requested; software decoding installs the ordinary view and drops any 360
                    // request.
                    if (isHardWardDecode) {
                        Log.d(TAG, "CCC_isShow360Container : " + isShow360Container);

                        if (isShow360Container) {
                            setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER);
                            showGsensorMode();
                        } else {
                            setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE);
                        }
                    } else {
                        setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
                        connectFailChangeBackToOYuvMode();
                    }

                } else {
                    // On failure the decoder flag is left unchanged but the 360 request is still
                    // cleared and orientation unlocked.
                    String toastStr = getString(R.string.dialog_send_command_changehardecode_failed);
                    Toast.makeText(OneLiveViewActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                    connectFailChangeBackToOYuvMode();
                }
            }

            @Override
            public void changeDeviceTime(long deviceTime) {
                if (oneLiveView != null) {
                    String time = DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmss(deviceTime);
                    oneLiveView.setDeviceTime(time);
                }
            }

            // A connected status re-sends the buffering request, since the device starts a new
            // session after each connect.
            @Override
            public void showConnectResult(Constants.DEVICE_CONNECT_STATUS errorcode) {
                if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR.equals(errorcode)) {
                } else if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED.equals(errorcode)) {
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeAvBufferingCommand(IS_ENABLE_AV_BUFFING);
                    }
                }
            }

            // Runs when trigger values change; only the row icons and titles are refreshed, from
            // the managed copy when one exists.
            @Override
            public void getIoTriggerCallback() {
                GeoHostManagement.syncDataFromGeoDeviceManagementData();
                // Trigger values are read from the managed copy when there is one; deviceInfoBean
                // itself is left as it is.
                MyDeviceInfoBean myDeviceInfoBean = GeoHostManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());
                if (myDeviceInfoBean == null) myDeviceInfoBean = deviceInfoBean;

                List<IoTriggerBean> outputListViewDataList = getIoTriggerBeanList(myDeviceInfoBean);
                changeIoStatus(outputListViewDataList);
            }

            // Closes the IO dialog, rebuilds the rows from deviceInfoBean and toggles the IO panel
            // on the UI thread; an empty output list shows a notice and leaves the panel state
            // unchanged.
            @Override
            public void getIoDetailInfoCallback() {
                closeProgressBarDialog(requestIdIoTrigger);
                final List<IoTriggerBean> outputListViewDataList = getIoTriggerBeanList(deviceInfoBean);
                createIoViewAndListener(outputListViewDataList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (outputListViewDataList.size() > 0) {
                            if (isOutPutControlPanel_on == false) {
                                btn_ioTrigger.setImageResource(R.drawable.btn_iotrigger_on_selector);
                                scrollView_vgContainer.setVisibility(View.VISIBLE);
                                vg_containerIo.setVisibility(View.VISIBLE);
                            } else {
                                vg_containerIo.setVisibility(View.GONE);
                                scrollView_vgContainer.setVisibility(View.GONE);
                                btn_ioTrigger.setImageResource(R.drawable.btn_iotrigger_off_selector);
                            }

                            // Opening or closing the IO panel changes the live view size, so the
                            // layout listener is re-registered to re-fit it.
                            if (oneLiveView != null) {
                                //modify live view group width and height
                                oneLiveView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            }

                            isOutPutControlPanel_on = !isOutPutControlPanel_on;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OneLiveViewActivity.this);
                            builder.setTitle(R.string.attention_title);
                            builder.setMessage(R.string.the_io_trigger_is_empty);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int sumthin) {
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }

            @Override
            public void getFirstFrame(Bitmap currentBitMap, long timestamp) {

            }

            @Override
            public void showTextOverlapInfos(List<? extends DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfoList) {
            }

            // When the device reports a playback in progress, the view switches to the second
            // stream and the user is told.
            @Override
            public void raysharpDeviceIsPlayBacking() {
                oneLiveView.changeToStreaming2();
                Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_rpb_playback_is_busy), Toast.LENGTH_SHORT).show();
            }
        });

        ViewGroup vg_debugWatermarkContainer = (ViewGroup) findViewById(R.id.vg_debug_watermark_container);
        TextView tv_watermark = (TextView) findViewById(R.id.tv_debug_watermark);

        if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE) {

            if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE){
                tv_watermark.setText(R.string.txt_demo_mode_string);
                vg_debugWatermarkContainer.setVisibility(View.GONE);
            }
        } else {
            vg_debugWatermarkContainer.setVisibility(View.GONE);
        }

        // The label starts as the padded host name; debug builds of the decoder callback overwrite
        // it with connection details.
        oneLiveView.setLableDeviceName(" " + hostName + " ");

        vg_parentContainer = (ViewGroup) findViewById(R.id.vg_parent_container);
        v_disableMaskForLiveView = findViewById(R.id.v_disable_mask_for_live_view);
        // The empty listener consumes clicks on the mask so they do not reach the live view
        // underneath.
        v_disableMaskForLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        vg_ptzControlContainer = (ViewGroup) findViewById(R.id.vg_ptz_control_container);
        vg_containerIo = (ViewGroup) findViewById(R.id.vg_io_container);
        scrollView_vgContainer = (ScrollView) findViewById(R.id.scroll_view_container);


        // Animates layout changes in the parent, such as the dock hiding and the IO and PTZ panels
        // appearing.
        vg_parentContainer.setLayoutTransition(new LayoutTransition());
        v_dockPanel = findViewById(R.id.dockPanel);

        // If the layout starts with the dock visible, the state becomes NOT_FULLSCREEN and the
        // auto-hide countdown starts.
        if (v_dockPanel.getVisibility() == View.VISIBLE) {
            CURRENT_STATE = CURRENT_STATE_NOT_FULLSCREEN;
            startProgressTimer();
        }
        vg_viewDisableMaskForDockPanel = (ViewGroup) v_dockPanel.findViewById(R.id.view_disable_mask_for_dock_panel);
        vg_viewDisableMaskForDockPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        scrv_dockPanel = (HorizontalScrollView) v_dockPanel.findViewById(R.id.scrollView_dockpanel);
        // Posted so the scroll view has been measured. The adapter and the initial arrow state
        // need real widths.
        scrv_dockPanel.post(new Runnable() {
            @Override
            public void run() {
                scrv_dockPanelAdapter = new HorizontalScrollViewAdapter(scrv_dockPanel);
                scrv_dockPanelAdapter.setScrollListener(OneLiveViewActivity.this);

                int childCount = scrv_dockPanel.getChildCount();
                View lastChild = scrv_dockPanel.getChildAt(childCount - 1);

                // Content narrower than the panel needs no arrows; otherwise for example width
                // 800, content 1200 and scrollX 0 hide the forward arrow, and 1200 - 800 = 400 > 0
                // keeps the backward arrow.
                if (scrv_dockPanel.getWidth() > lastChild.getWidth()) {
                    v_arrow_forward.setVisibility(View.INVISIBLE);
                    v_arrow_backward.setVisibility(View.INVISIBLE);
                } else {
                    if (scrv_dockPanel.getScrollX() == 0) {
                        v_arrow_forward.setVisibility(View.INVISIBLE);
                    }
                    if (lastChild.getRight() - (scrv_dockPanel.getWidth() + scrv_dockPanel.getScrollX()) <= 0) {
                        v_arrow_backward.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
        // Any dock scroll restarts the five-second auto-hide countdown, so the dock stays up while
        // the user browses it.
        scrv_dockPanel.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                cancelProgressTimer();
                timerTime = 5000;
                startProgressTimer();
            }
        });

        btn_changeToStream = (ImageButton) v_dockPanel.findViewById(R.id.togglebtn_change_to_stream);
        btn_snapshot = (ImageButton) v_dockPanel.findViewById(R.id.btn_snapshot);
        btn_pip = (ImageButton) v_dockPanel.findViewById(R.id.btn_pip_toggle);
        btn_hardWareDecode = (ImageButton) v_dockPanel.findViewById(R.id.btn_hardware_decode_toggle);
        btn_360ViewToggle = (ImageButton) v_dockPanel.findViewById(R.id.btn_360_toggle);
        btn_fishEyeViewMode = (ImageButton) v_dockPanel.findViewById(R.id.btn_fisheye_viewMode);
        btn_fishEyeMountType = (ImageButton) v_dockPanel.findViewById(R.id.btn_fisheye_mountType);
        btn_fishEyeSettingSelector = (ImageButton) v_dockPanel.findViewById(R.id.btn_fisheye_filter_setting);
        btn_audio = (ImageButton) v_dockPanel.findViewById(R.id.btn_audio);
        btn_ptz = (ImageButton) v_dockPanel.findViewById(R.id.btn_ptz_on_off);
        btn_fishEye = (ImageButton) v_dockPanel.findViewById(R.id.btn_fisheye_dewrap_on_off);
        btn_audioCallback = (ImageButton) v_dockPanel.findViewById(R.id.btn_audio_callback);
        btn_cv2_toggle = (ImageButton) v_dockPanel.findViewById(R.id.btn_cv2_toggle);
        btn_email_toggle = (ImageButton) v_dockPanel.findViewById(R.id.btn_email_toggle);


        btn_gsensor = (ImageButton) v_dockPanel.findViewById(R.id.btn_gsensor);
        // Disabled until showGsensorMode enables it; cardboard mode disables it again.
        btn_gsensor.setEnabled(false);
        btn_360switchMode = (ImageButton) v_dockPanel.findViewById(R.id.btn_360_switch_mode);


        btn_ioTrigger = (ImageButton) v_dockPanel.findViewById(R.id.btn_iotrigger_on_off);
        btn_monitorSelector = (ImageButton) v_dockPanel.findViewById(R.id.btn_monitor_selector);
        btn_rpb = (ImageButton) v_dockPanel.findViewById(R.id.btn_rpb_on_off);
        btn_ptzAutoFoucs = (ImageButton) v_dockPanel.findViewById(R.id.btn_ptz_autofoucs);

        v_arrow_forward = v_dockPanel.findViewById(R.id.iv_arrow_forward);
        v_arrow_backward = v_dockPanel.findViewById(R.id.iv_arrow_backward);

        // The switch call returns the ID that keys the progress dialog; isStream1 and the icon
        // change only in changeStreamCommandCallback.
        btn_changeToStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestId = -1;
                if (isStream1) {
                    if (oneLiveView != null) {
                        requestId = oneLiveView.changeToStreaming2();
                    }
                } else {
                    if (oneLiveView != null) {
                        requestId = oneLiveView.changeToStreaming1();
                    }
                }
                openProgressBarDialog(requestId);
            }
        });
        // Marks a snapshot in progress, refreshes the dock to disable the button, and captures on
        // the thread pool into a JPEG whose name is built from the current epoch seconds.
        btn_snapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneLiveView != null) {
                    isSnapshot = true;
                    ThreadPoolUtil.getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (oneLiveView != null) {
                                try {
                                    long sec = Calendar.getInstance().getTimeInMillis() / 1000;
                                    String fileName = "snapshot_" + sec + ".jpg";

                                    Uri uri = FileUtil.createPictureUri(OneLiveViewActivity.this, "image/jpeg", fileName, "GVEyeSnapshot");

                                    oneLiveView.snapShotAndSaveToSdCard(uri, mySnapshotCallBackHandler);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // An empty message carries no data, so the handler reads
                                    // snapShotResult as false and shows the failure toast.
                                    mySnapshotCallBackHandler.sendEmptyMessage(0);
                                }
                            }
                        }
                    });
                }
                setDockPanelFunction();

                FlurryAgent.logEvent("oneview_click_snapshot");
            }
        });

        // Turning fisheye off installs the 360 player under hardware decoding or the ordinary view
        // otherwise; turning it on installs the fisheye view and scrolls the dock to its buttons.
        btn_fishEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSharedPreferences("PurchaseList", MODE_PRIVATE).getString("fish_eye", "");

                if (oneLiveView != null) {
                    oneLiveView.setLoadingViewOpen();
                }

                if (isShowFishEyeControlPanel_on) {//代表之前有開
                    if (isHardWardDecode) {
                        setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.HARD_WARE_DECODE_WITH_360_PLAYER);
                    } else {
                        setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.ORDINNARY);
                    }

                    FlurryAgent.endTimedEvent("oneview_fisheye_stay_time");
                } else {
                    setLiveViewImplement(OneLiveView.LIVE_VIEW_DRAWING_TYPE.FISHEYE);

                    // Posted so the fisheye button container has been laid out before its left
                    // edge is read.
                    scrv_dockPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup vg = (ViewGroup) v_dockPanel.findViewById(R.id.fisheye_btn_container);
                            scrv_dockPanel.smoothScrollTo(vg.getLeft(), 0);
                        }
                    });

                    FlurryAgent.logEvent("oneview_fisheye_stay_time", true);
                }
                reGetScrollStatus();
                // The flag flips before the dock rebuild so the rebuild lays out the new mode; the
                // filter panel always restarts closed.
                isShowFishEyeControlPanel_on = !isShowFishEyeControlPanel_on;
                setDockPanelFunction();
                isShowFishEye_filter_setting_controlPanel_on = false;
            }
        });

        btn_fishEyeSettingSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the filter setting hides the view-mode and mount buttons and turns
                // dewarping off; closing shows them and turns it back on.
                if (isShowFishEye_filter_setting_controlPanel_on) {
                    ((ImageView) v).setImageResource(R.drawable.btn_fisheye_filter_setting_off_selector);
                    btn_fishEyeViewMode.setVisibility(View.VISIBLE);
                    btn_fishEyeMountType.setVisibility(View.VISIBLE);

                    oneLiveView.setFisheyeDewrapToggle(true);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.btn_fisheye_filter_setting_on_selector);
                    btn_fishEyeViewMode.setVisibility(View.GONE);
                    btn_fishEyeMountType.setVisibility(View.GONE);
                    oneLiveView.setFisheyeDewrapToggle(false);
                }
                reGetScrollStatus();
                isShowFishEye_filter_setting_controlPanel_on = !isShowFishEye_filter_setting_controlPanel_on;
            }
        });
        btn_fishEyeViewMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopUpWindow_FishEyeViewMode.show();
            }
        });

        btn_fishEyeMountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopUpWindow_FishEyeMountType.show();
            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An AAC speaker codec shows the unsupported notice instead of toggling audio; a
                // missing codec info lets audio toggle normally.
                if (deviceInfoBean.getDeviceConnectResultBean().getAudioCodecInfo() != null){
                    if (deviceInfoBean.getDeviceConnectResultBean().getAudioCodecInfo().getAudCompressCodec().equals(GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC)) {
                        showAlertDialogNotSupportAAC();
                    } else {
                        audioControlPanelOnOrOff(v);
                    }
                } else {
                    audioControlPanelOnOrOff(v);
                }
            }
        });

        // The PTZ panel switches AV buffering off while open and back on when closed, then scrolls
        // the dock to the PTZ buttons; the flag flips last.
        btn_ptz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPtzControlPanel_on) {
                    ((ImageView) v).setImageResource(R.drawable.btn_ptz_off_selector);
                    btn_ptzAutoFoucs.setVisibility(View.GONE);
                    vg_ptzControlContainer.setVisibility(View.GONE);
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeAvBufferingCommand(IS_ENABLE_AV_BUFFING);

                    }
                    FlurryAgent.endTimedEvent("oneview_ptz_stay_time");
                } else {
                    ((ImageView) v).setImageResource(R.drawable.btn_ptz_on_selector);
                    btn_ptzAutoFoucs.setVisibility(View.VISIBLE);
                    vg_ptzControlContainer.setVisibility(View.VISIBLE);
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeAvBufferingCommand(!IS_ENABLE_AV_BUFFING);
                    }

                    FlurryAgent.logEvent("oneview_ptz_stay_time", true);
                }

                scrv_dockPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup vg = (ViewGroup) v_dockPanel.findViewById(R.id.ptz_btn_container);
                        scrv_dockPanel.smoothScrollTo(vg.getLeft(), 0);
                    }
                });

                reGetScrollStatus();
                isPtzControlPanel_on = !isPtzControlPanel_on;
            }
        });

        btn_ptzAutoFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneLiveView != null) {
                    oneLiveView.sendPtzCommandAutoFocus();
                }
                FlurryAgent.logEvent("oneview_click_ptz_auto_focus");
            }
        });

        // The icon changes before the call; isShowPipControlPanel_on flips only when
        // setLiveViewPIPVisible returns true, so a rejected change leaves the flag unchanged.
        btn_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean nCheckCallPipSuccess = false;

                if (isShowPipControlPanel_on) {//ON -> OFF
                    ((ImageView) v).setImageResource(R.drawable.btn_pip_off_selector);
                    nCheckCallPipSuccess = oneLiveView.setLiveViewPIPVisible(false);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.btn_pip_on_selector);
                    nCheckCallPipSuccess = oneLiveView.setLiveViewPIPVisible(true);
                }

                if (nCheckCallPipSuccess) {
                    isShowPipControlPanel_on = !isShowPipControlPanel_on;
                }


                String pipValue = (isShowPipControlPanel_on) ? "on" : "2";
                Map<String, String> map = new HashMap<String, String>();
                map.put("pip_value", "" + pipValue);
                FlurryAgent.logEvent("oneview_click_pip", map);
            }
        });

        // The 360 toggle sends the opposite decoder command and flips isShow360Container at once.
        // For example, from software with 360 off, it sends RawData, and a hardware confirmation
        // then installs the 360 player.
        btn_360ViewToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHardWardDecode) {
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeDecoderCommand_YUV();
                    }
                } else {
                    // change decoder in liveview callback
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeDecoderCommand_RawData();
                    }
                }
                isShow360Container = !isShow360Container;


                if (isShow360Container) {
                    scrv_dockPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup vg = (ViewGroup) v_dockPanel.findViewById(R.id.three_hundred_sixty_degree_view_btn_container);
                            scrv_dockPanel.smoothScrollTo(vg.getLeft(), 0);
                        }
                    });
                }
                // The switch-mode icon resets to its normal image on every toggle.
                btn_360switchMode.setImageResource(R.drawable.btn_360view_normal);
                reGetScrollStatus();
                setDockPanelFunction();
            }
        });

        // Same decoder commands as the 360 toggle but leaves isShow360Container alone, so a
        // hardware confirmation installs the plain hardware view.
        btn_hardWareDecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHardWardDecode) {
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeDecoderCommand_YUV();
                    }
                } else {
                    if (oneLiveView != null) {
                        oneLiveView.sendChangeDecoderCommand_RawData();
                    }
                }
                setDockPanelFunction();

            }
        });

        // The popup list shows text and icons from parallel arrays; a picked position is converted
        // to a view-mode enum and sent to the view, then the button gets the icon at that enum's
        // ordinal.
        FishEyeViewListPopupWindowAdapter adapter_fishEyeViewMode = new FishEyeViewListPopupWindowAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.one_view_fun_fisheye_viewmode), R.array.FishEyeViewMode);
        listPopUpWindow_FishEyeViewMode = new ListPopupWindow(this);
        listPopUpWindow_FishEyeViewMode.setAdapter(adapter_fishEyeViewMode);
        listPopUpWindow_FishEyeViewMode.setAnchorView(btn_fishEyeViewMode);
        listPopUpWindow_FishEyeViewMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE geo_fisheye_view_mode = GeolibFisheyeObjectKey.conversion_viewMode(position);
                oneLiveView.setFisheyesetViewMode(geo_fisheye_view_mode);

                Resources res = getResources();
                TypedArray fisheyes_viewMode_icon = res.obtainTypedArray(R.array.FishEyeViewMode);
                Drawable drawable = fisheyes_viewMode_icon.getDrawable(geo_fisheye_view_mode.ordinal());
                btn_fishEyeViewMode.setImageDrawable(drawable);
                fisheyes_viewMode_icon.recycle();

                listPopUpWindow_FishEyeViewMode.dismiss();
            }
        });


        FishEyeViewListPopupWindowAdapter adapter_fishEyeMountType = new FishEyeViewListPopupWindowAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.one_view_fun_fisheye_mounttype), R.array.FishEyeMountType);
        listPopUpWindow_FishEyeMountType = new ListPopupWindow(this);
        listPopUpWindow_FishEyeMountType.setAdapter(adapter_fishEyeMountType);
        listPopUpWindow_FishEyeMountType.setAnchorView(btn_fishEyeMountType);
        listPopUpWindow_FishEyeMountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE geo_fisheye_mount_type = GeolibFisheyeObjectKey.conversion_mountType(position);
                oneLiveView.setFisheyesetMountType(geo_fisheye_mount_type);

                Resources res = getResources();
                TypedArray FishEyeMountType_icon = res.obtainTypedArray(R.array.FishEyeMountType);
                Drawable drawable2 = FishEyeMountType_icon.getDrawable(geo_fisheye_mount_type.ordinal());
                btn_fishEyeMountType.setImageDrawable(drawable2);
                FishEyeMountType_icon.recycle();

                listPopUpWindow_FishEyeMountType.dismiss();
            }
        });

        // Opens playback for the same device, passing the bean under the key "deviceInfoBean".
        btn_rpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("oneview_click_go_to_rpb");

                Intent intent = new Intent();
                intent.setClass(OneLiveViewActivity.this, SingleRpbViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceInfoBean", deviceInfoBean);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        // The IO detail request has no returned ID; the fixed requestIdIoTrigger keys the dialog,
        // and getIoDetailInfoCallback closes it with the same value.
        btn_ioTrigger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oneLiveView.sendGetIoDetailInfoCommand();
                openProgressBarDialog(requestIdIoTrigger);

            }
        });

        // Sends the opposite of the monitor state stored in the button tag; before the first
        // status callback the tag is null and the click does nothing.
        btn_monitorSelector.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (oneLiveView != null) {
                    if (btn_monitorSelector.getTag() != null) {
                        Boolean isManualMonitor = (Boolean) btn_monitorSelector.getTag();

                        if (isManualMonitor != null) {
                            final int requestId = oneLiveView.sendMonitorCommand(!isManualMonitor);
                            openProgressBarDialog(requestId);
                        } else {
                            Toast.makeText(OneLiveViewActivity.this, R.string.dialog_send_command_changehardecode_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        // Two-way audio needs the microphone permission, so the click goes through the permission
        // request first.
        btn_audioCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRxPermission();
            }
        });

        btn_cv2_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestId = oneLiveView.sendCommandToChangeCv2Status(!isCV2Enable);
                openProgressBarDialog(requestId);
            }
        });

        btn_email_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestId = oneLiveView.sendCommandToChangeEmailStatus(!isEmailEnable);
                openProgressBarDialog(requestId);
            }
        });

        // G-sensor on turns off touch interaction and locks landscape; off restores touch
        // interaction and sensor orientation.
        btn_gsensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneLiveView != null) {
                    isPanoGSensorOn = !isPanoGSensorOn;

                    if (isPanoGSensorOn) {
                        btn_gsensor.setImageResource(R.drawable.btn_gsensor_on_selector);
                        oneLiveView.setPanoInteractiveMode(false);
                        isLockLandScapeMode(true);

                    } else {
                        btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
                        oneLiveView.setPanoInteractiveMode(true);
                        isLockLandScapeMode(false);
                    }
                }

            }
        });

        btn_360switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopupWindow_CardBoardSwitchMode.show();
            }
        });

        FishEyeViewListPopupWindowAdapter adapter_cardBoard360SwitchMode = new FishEyeViewListPopupWindowAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.one_veiw_card_board_switch_mode), R.array.CardBoard360SwitchMode);
        listPopupWindow_CardBoardSwitchMode = new ListPopupWindow(this);
        listPopupWindow_CardBoardSwitchMode.setAdapter(adapter_cardBoard360SwitchMode);
        listPopupWindow_CardBoardSwitchMode.setAnchorView(btn_360switchMode);
        // Position 0 selects cardboard mode and position 1 G-sensor mode; the icon is read from
        // the typed array by the same position.
        listPopupWindow_CardBoardSwitchMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                TypedArray CardBoardSwitchMode_icon = res.obtainTypedArray(R.array.CardBoard360SwitchMode);
                Drawable drawable2 = CardBoardSwitchMode_icon.getDrawable(position);
                btn_360switchMode.setImageDrawable(drawable2);
                CardBoardSwitchMode_icon.recycle();

                if (position == 0) {
                    showCardBoardMode();
                } else if (position == 1) {
                    //gsensor
                    showGsensorMode();
                }
                listPopupWindow_CardBoardSwitchMode.dismiss();
            }
        });

        tv_debugPtzX = (TextView) findViewById(R.id.tv_debug_ptz_x);
        tv_debugPtzY = (TextView) findViewById(R.id.tv_debug_ptz_y);

        tv_debugPtzDegree = (TextView) findViewById(R.id.tv_ptz_degree);
        joystick = (JoystickView) findViewById(R.id.joystickView);

        joystick.setMovementConstraint(1);

        // Maps joystick offsets to one of eight PTZ directions and sends a move only when the
        // direction changes; lastMove and move persist between calls.
        joystick.setOnJostickMovedListener(new JoystickMovedListener() {

            private GeoUtilityLib.PTZ_CONTROL_MOVE lastMove;
            private GeoUtilityLib.PTZ_CONTROL_MOVE move;

            @Override
            public void OnMoved(int pan, int tilt) {
                tv_debugPtzX.setText(Integer.toString(pan));
                tv_debugPtzY.setText(Integer.toString(tilt));

                // angle measured from straight up, positive towards the right
                int invertedTilt = -tilt;
                // atan2(pan, -tilt) measures the angle from straight up, clockwise: pan 10, tilt
                // -10 gives 45 degrees, UP_RIGHT, and pan 10, tilt 10 gives 135 degrees,
                // DOWN_RIGHT.
                double rads = Math.atan2((0 + pan), (0 + invertedTilt));

                double angle = Math.toDegrees(rads);

                // Both offsets zero clears the direction; pure axis moves choose their direction
                // directly, so the angle bands below apply only to diagonal offsets.
                if (pan == 0 && tilt == 0) {
                    lastMove = null;
                    move = null;
                } else if (tilt < 0 && pan == 0) {
                    move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP;
                } else if (tilt > 0 && pan == 0) {
                    move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN;
                } else if (pan < 0 && tilt == 0) {
                    move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_LEFT;
                } else if (pan > 0 && tilt == 0) {
                    move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_RIGHT;
                } else if (pan != 0 && tilt != 0) {//8 direction

                    if ((angle < 22.5) && (angle >= -22.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP;

                    } else if ((angle < 67.5) && (angle >= 22.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP_RIGHT;

                    } else if ((angle < 131.5) && (angle >= 67.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_RIGHT;

                    } else if ((angle < 157.5) && (angle >= 131.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN_RIGHT;

                    } else if ((angle < -22.50) && (angle >= -67.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP_LEFT;

                    } else if ((angle < -67.5) && (angle >= -131.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_LEFT;

                    } else if ((angle < -131.5) && (angle >= -157.5)) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN_LEFT;


                    }

                    else if (((angle < -157.5) && (angle >= -180.0))
                             || ((angle < 180.0) && (angle >= 157.5))) {

                        move = GeoUtilityLib.PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN;
                    }
                }

                tv_debugPtzDegree.setText(move + " " + rads + " " + angle);

                // Moves within the same band send nothing, and returning to center resets both
                // fields so the next move always sends.
                if (lastMove != move) {
                    lastMove = move;
                    if (oneLiveView != null) {

                        // The speed is converted from the current preference on each send.
                        GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed);
                        oneLiveView.sendPtzCommandMove(move, speed);
                    }
                }

            }

            @Override
            public void OnReleased() {
                tv_debugPtzX.setText("released");
                tv_debugPtzY.setText("released");
                Log.d(TAG, "ptz_joystick_released");
            }

            // Returning to center sends the stop command and clears both directions, so the next
            // push in any direction sends a move.
            @Override
            public void OnReturnedToCenter() {
                tv_debugPtzX.setText("stopped");
                tv_debugPtzY.setText("stopped");
                Log.d(TAG, "ptz_joystick_StopSlope");
                if (oneLiveView != null) {
                    oneLiveView.sendPtzCommandStopSlope();
                }

                lastMove = null;
                move = null;

                tv_debugPtzDegree.setText("");
            }
        });


        ImageButton btn_goHome = (ImageButton) findViewById(R.id.btn_go_home);
        // The go-home command goes out on press; the release only restores the button background.
        btn_goHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    if (oneLiveView != null) {
                        oneLiveView.sendPtzCommandGoHome();
                    }
                    v.setBackgroundResource(R.drawable.btn_home_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.btn_home_normal);
                }
                return false;
            }
        });
        // A press opens the preset chooser and swaps in the pressed background; release restores
        // it.
        ImageButton btn_presetGo = (ImageButton) findViewById(R.id.btn_preset_go);
        btn_presetGo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    presetGo();
                    v.setBackgroundResource(R.drawable.btn_presetgo_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.btn_presetgo_normal);
                }
                return false;
            }
        });
        ImageButton btn_zoomIn = (ImageButton) findViewById(R.id.btn_zoom_in);
        // Zoom and focus run from ACTION_DOWN until the stop command sent on ACTION_UP or ACTION_CANCEL.
        btn_zoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    if (oneLiveView != null) {

                        GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed);
                        oneLiveView.sendPtzCommandZoomIn(speed);

                    }
                    v.setBackgroundResource(R.drawable.btn_zoomin_down);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (oneLiveView != null) {
                        oneLiveView.sendPtzCommandStopZoom();
                    }
                    v.setBackgroundResource(R.drawable.btn_zoomin_normal);
                    return true;
                }

                return false;
            }
        });
        ImageButton btn_zoom_out = (ImageButton) findViewById(R.id.btn_zoom_out);
        // Zoom out and the focus buttons follow the zoom-in pattern: the command starts on press
        // and the stop command is sent on release or cancel.
        btn_zoom_out.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    if (oneLiveView != null) {

                        GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed);
                        oneLiveView.sendPtzCommandZoomOut(speed);

                    }
                    v.setBackgroundResource(R.drawable.btn_zoomout_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (oneLiveView != null) {
                        oneLiveView.sendPtzCommandStopZoom();
                    }
                    v.setBackgroundResource(R.drawable.btn_zoomout_normal);
                }
                return false;
            }
        });

        //--focusin
        btn_focusin = (ImageButton) findViewById(R.id.btn_focus_in);
        btn_focusin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    if (oneLiveView != null) {
                        GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed);
                        oneLiveView.sendPtzCommandFocusIn(speed);
                    }

                    v.setBackgroundResource(R.drawable.btn_focusin_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (oneLiveView != null) {
                        oneLiveView.sendPtzCommandStopFocus();
                    }
                    v.setBackgroundResource(R.drawable.btn_focusin_normal);
                }
                return false;
            }
        });

        //--focusOut
        btn_focusout = (ImageButton) findViewById(R.id.btn_focus_out);
        btn_focusout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//press
                    if (oneLiveView != null) {
                        GeoUtilityLib.PTZ_CONTROL_MOVE_SPEED speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed);
                        oneLiveView.sendPtzCommandFocusOut(speed);
                    }

                    v.setBackgroundResource(R.drawable.btn_focusout_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (oneLiveView != null) {
                        oneLiveView.sendPtzCommandStopFocus();
                    }
                    v.setBackgroundResource(R.drawable.btn_focusout_normal);
                }
                return false;
            }
        });

        //dock panel set function
        setDockPanelFunction();
    }

    /**
     * Shows the same toast as the timeout case and logs which failure occurred.
     */
    private void chagehardDecodeError() {
        Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_send_command_changehardecode_failed), Toast.LENGTH_LONG).show();
        Log.e(TAG, "Hardware decode error: chagehardDecodeError");
    }

    private void chagehardDecodeTimeOutError() {
        Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_send_command_changehardecode_failed), Toast.LENGTH_LONG).show();
        Log.e(TAG, "Hardware decode error: chagehardDecodeTimeOutError");
    }

    /**
     * Asks for the opposite of the confirmed two-way audio state; twoWayAudioCommandCallback
     * closes the dialog and flips the flag.
     */
    private void triggerTwoWayAudio() {
        int requestId = isTwoWayAudio_controlPanel_on ? oneLiveView.triggerTwoWayAudio(false) : oneLiveView.triggerTwoWayAudio(true);
        openProgressBarDialog(requestId);
    }


    /**
     * Audio commands run on the thread pool, and the flag and icon flip at once without waiting
     * for the device to confirm.
     */
    private void audioControlPanelOnOrOff(View view) {
        if (isAudioControlPanel_on) {//audio on
            //set audio off
            ((ImageView) view).setImageResource(R.drawable.btn_audio_off_selector);
            ThreadPoolUtil.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (oneLiveView != null) {
                        oneLiveView.sendTriggerAudioCommand_off();
                    }
                }
            });

            FlurryAgent.endTimedEvent("oneview_audio_stay_time");

        } else {
            //set audio on
            ((ImageView) view).setImageResource(R.drawable.btn_audio_on_selector);
            ThreadPoolUtil.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (oneLiveView != null) {
                        oneLiveView.sendTriggerAudioCommand_on();
                    }
                }
            });
            FlurryAgent.logEvent("oneview_audio_stay_time", true);
        }
        isAudioControlPanel_on = !isAudioControlPanel_on;
    }

    private void showAlertDialogNotSupportAAC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OneLiveViewActivity.this);
        builder.setTitle(R.string.attention_title);
        builder.setMessage(R.string.the_audio_codec_is_not_supported);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int sumthin) {
            }
        });
        builder.show();
    }

    /**
     * Does nothing without a connect result or presets; otherwise lists the preset names and sends
     * the chosen zero-based position as the preset number.
     */
    private void presetGo() {
        DeviceConnectResultBean sdkInitLoginBean = deviceInfoBean.getDeviceConnectResultBean();

        if (sdkInitLoginBean == null) {
            return;
        }

        List<String> presetNameList = sdkInitLoginBean.getPresetNameList();
        if (presetNameList == null || presetNameList.isEmpty()) {
            return;
        }

        String[] presetNamesArray = new String[presetNameList.size()];
        for (int i = 0; i < presetNameList.size(); ++i) {
            presetNamesArray[i] = presetNameList.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(OneLiveViewActivity.this);
        builder.setTitle(getString(R.string.dialog_select_presetgo_index));
        builder.setItems(presetNamesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (oneLiveView != null) {
                    oneLiveView.sendPtzCommandPresetGo(which);
                }
                setFullScreenSticky();
            }
        });
        // Back dismisses the chooser and restores immersive mode, which the dialog can disturb.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    Log.d(TAG, "--------- Do Something -----------");
                    setFullScreenSticky();
                    dialog.dismiss();
                    return true;
                } else
                    return false; //default implementation ignores the event
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Creates one shared dialog on the UI thread if none exists and always records the ID; a
     * second request while one is open only adds its ID.
     */
    private void openProgressBarDialog(int requestId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OneLiveViewActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.dialog_please_wait));
                    // The window stays non-focusable while it shows, so it can copy the activity's
                    // system UI flags before taking focus and keep the bars hidden; focus is then
                    // restored.
                    progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                    progressDialog.show();
                    progressDialog.getWindow().getDecorView().setSystemUiVisibility(OneLiveViewActivity.this.getWindow().getDecorView().getSystemUiVisibility());
                    progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    progressDialog.setCancelable(false);
                }
            }
        });

        // The ID is added on the calling thread before the posted dialog code runs.
        progressBarDialogIdList.add(requestId);
    }


    /**
     * Only IDs that were recorded close the dialog, so callbacks for reads that opened none leave
     * it alone.
     */
    private void closeProgressBarDialog(final int requestId) {
        if (progressBarDialogIdList.contains(requestId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                }
            });
            progressBarDialogIdList.remove(Integer.valueOf(requestId));
        }
    }



    /**
     * Reads snapShotResult and snapShotFilePath from the message bundle; on success the file is
     * scanned so galleries see it and a click sound plays. Both paths clear isSnapshot and rebuild
     * the dock to re-enable the button.
     */
    public void snapshotCallBackHandler(Message msg){
        if (Thread.currentThread().isInterrupted() == false) {
            boolean snapShotResult = msg.getData().getBoolean("snapShotResult");
            if (snapShotResult) {
                Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_snapshot_success), Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(OneLiveViewActivity.this, new String[]{msg.getData().getString("snapShotFilePath")}, null, null);
                // The player releases itself when the sound finishes, so no reference needs to be
                // kept.
                MediaPlayer mp = MediaPlayer.create(this.getApplicationContext(), R.raw.camera_click);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } else {
                Toast.makeText(OneLiveViewActivity.this, getString(R.string.dialog_snapshot_failed), Toast.LENGTH_SHORT).show();
            }
            isSnapshot = false;
            setDockPanelFunction();
        }
    }


    /**
     * Holds the activity weakly so queued snapshot messages do not keep a finished activity alive;
     * messages that arrive after it is collected are dropped.
     */
    static class MySnapshotCallBackHandler extends Handler {
        private WeakReference<OneLiveViewActivity> weakReference;

        MySnapshotCallBackHandler(OneLiveViewActivity oneLiveViewActivity) {
            weakReference = new WeakReference<OneLiveViewActivity>(oneLiveViewActivity);
        }

        @Override
        public void handleMessage(Message aMessage) {
            super.handleMessage(aMessage);

            OneLiveViewActivity oneLiveViewActivity = weakReference.get();
            if (oneLiveViewActivity != null) { // Check that the reference isn't null
                oneLiveViewActivity.snapshotCallBackHandler(aMessage);
            }
        }
    }


    /**
     * Pairs an output with its trigger state; a null state means unknown, and the row then hides
     * its status icon.
     */
    public class IoTriggerBean {

        private OutputBean outputBean;
        private Boolean isTriggered;

        public OutputBean getOutputBean() {
            return outputBean;
        }

        public void setOutputBean(OutputBean outputBean) {
            this.outputBean = outputBean;
        }

        public Boolean getTriggered() {
            return isTriggered;
        }

        public void setTriggered(Boolean triggered) {
            isTriggered = triggered;
        }
    }

    /**
     * Builds one entry per output name, walking modules in order and outputs in order within each
     * module. Saved OutputBeans matching on module index and output index supply the key ID and
     * display name. Without a connect result the list is empty. Expects a non-null saved output list.
     */
    private List<IoTriggerBean> getIoTriggerBeanList(MyDeviceInfoBean myDeviceInfoBean) {
        List<IoTriggerBean> ioTriggerBeanList = new ArrayList<>();
        ioTriggerBeanList.clear();

        // create outputBean from call sdk get io detail info
        DeviceConnectResultBean connectResultBean = myDeviceInfoBean.getDeviceConnectResultBean();
        List<IOModules> ioModulesList =
            connectResultBean == null ? null : connectResultBean.getIoModulesList();

        if (ioModulesList != null && !ioModulesList.isEmpty()) {
            for (int moduleIndex = 0; moduleIndex < ioModulesList.size(); moduleIndex++) {
                IOModules ioModules = ioModulesList.get(moduleIndex);

                if (ioModules != null && ioModules.getOutputNameList() != null) {
                    for (int outputIndex = 0; outputIndex < ioModules.getOutputNameList().size(); outputIndex++) {
                        String outputname = ioModules.getOutputNameList().get(outputIndex);

                        IoTriggerBean ioTriggerBean = new IoTriggerBean();
                        // Indexes are zero-based and the key ID starts null; the matching pass
                        // below fills it from the saved beans.
                        OutputBean outputBean = new OutputBean();
                        outputBean.setModule_index(moduleIndex);
                        outputBean.setDisplayname(outputname);
                        outputBean.setCameraId(myDeviceInfoBean.getKeyId());
                        outputBean.setKeyId(null);
                        outputBean.setOutput_index(outputIndex);
                        ioTriggerBean.setOutputBean(outputBean);
                        ioTriggerBeanList.add(ioTriggerBean);
                    }
                }
            }
        }

        // set outputBean from bean
        for (IoTriggerBean ioTriggerBean : ioTriggerBeanList) {
            OutputBean ioTriggerOutputBean = ioTriggerBean.getOutputBean();
            List<OutputBean> outputBeanList = myDeviceInfoBean.getOutputBeanList();

            // Every saved bean is checked, so with duplicates on the same module and output the
            // last one wins.
            for (OutputBean myOutputBean : outputBeanList) {
                if (myOutputBean.getOutput_index() == ioTriggerOutputBean.getOutput_index()
                    && myOutputBean.getModule_index() == ioTriggerOutputBean.getModule_index()) {
                    ioTriggerOutputBean.setKeyId(myOutputBean.getKeyId());
                    ioTriggerOutputBean.setDisplayname(myOutputBean.getDisplayname());
                }
            }
        }

        // set istriggered from notify
        int index = 0;
        // Trigger values are positional over the flattened list: modules with outputs [A, B] and
        // [C] map values 0, 1 and 2 to A, B and C; missing positions give null.
        for (IoTriggerBean ioTriggerBean : ioTriggerBeanList) {
            ArrayList<Boolean> isOutputTriggeredList = myDeviceInfoBean.getOutputTriggerValueList();

            if (isOutputTriggeredList != null && isOutputTriggeredList.size() > index) {
                ioTriggerBean.setTriggered(isOutputTriggeredList.get(index).booleanValue());
            } else {
                ioTriggerBean.setTriggered(null);
            }
            index++;
        }

        return ioTriggerBeanList;
    }

    /**
     * Clears and re-inflates one row per entry in list order. changeIoStatus later relies on row
     * position matching list position.
     */
    private void createIoViewAndListener(final List<IoTriggerBean> ioTriggerBeanList) {
        if (vg_containerIo != null) {
            vg_containerIo.removeAllViews();
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int n = 0; n < ioTriggerBeanList.size(); n++) {
            View view = inflater.inflate(R.layout.one_output_view_list_item_content, null);

            TextView tv_title = (TextView) view.findViewById(R.id.tv_simple_list_item_icon);
            final ImageView iv_rename = (ImageView) view.findViewById(R.id.iv_rename);

            ImageView iv_status = (ImageView) view.findViewById(R.id.iv_trigger_status);

            RelativeLayout vg_outPutPanelContainer = (RelativeLayout) view.findViewById(R.id.vg_out_put_panel_container);
            final Button btn_on = (Button) view.findViewById(R.id.btn_on);
            final Button btn_off = (Button) view.findViewById(R.id.btn_off);

            // Captured per row so the on and off buttons send the right output; the device command
            // takes one-based indexes, so module 0 output 1 is sent as 1, 2.
            final int moduleIndex = ioTriggerBeanList.get(n).getOutputBean().getModule_index();
            final int outputIndex = ioTriggerBeanList.get(n).getOutputBean().getOutput_index();
            String displayName = ioTriggerBeanList.get(n).getOutputBean().getDisplayname();

            Boolean isTriggered = ioTriggerBeanList.get(n).getTriggered();
            if (isTriggered == null) {
                iv_status.setVisibility(View.INVISIBLE);
            } else {
                iv_status.setVisibility(View.VISIBLE);
                if (isTriggered) {
                    Drawable drawable = getResources().getDrawable(R.drawable.io_trigger_on);
                    iv_status.setImageDrawable(drawable);
                } else {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.io_trigger_off);
                    iv_status.setImageDrawable(drawable2);
                }
            }

            tv_title.setText(displayName);

            final int index = n;
            final IoTriggerBean liveViewData = ioTriggerBeanList.get(index);
            String name = (index + 1) + "";
            vg_containerIo.addView(view);

            btn_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oneLiveView != null) {
                        oneLiveView.sendTriggerOutputCommand(moduleIndex + 1, outputIndex + 1, true);
                    }
                }
            });
            //off
            btn_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oneLiveView != null) {
                        oneLiveView.sendTriggerOutputCommand(moduleIndex + 1, outputIndex + 1, false);
                    }
                }
            });


            // Rename updates the row bean and any saved bean with the same module and output
            // indexes, or appends a new saved bean when none matches, then writes the list back
            // and refreshes the rows.
            iv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = "";
                    name = liveViewData.getOutputBean().getDisplayname();
                    LayoutInflater factory = LayoutInflater.from(OneLiveViewActivity.this);
                    final View textEntryView = factory.inflate(R.layout.one_output_view_list_item_edit_outputname, null);

                    final EditText et_name = (EditText) textEntryView.findViewById(R.id.et_name);
                    et_name.setText(name);
                    AlertDialog.Builder builder = new AlertDialog.Builder(OneLiveViewActivity.this);
                    builder.setTitle(getString(R.string.dialog_input_outputname))
                        .setView(textEntryView)
                        .setPositiveButton(getString(R.string.g_save), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                liveViewData.getOutputBean().setDisplayname(et_name.getText().toString());

                                //get output bean list
                                OutputBean outputBean_match = null;
                                ArrayList<OutputBean> outputBeanList = deviceInfoBean.getOutputBeanList();
                                if (outputBeanList != null && !outputBeanList.isEmpty()) {
                                    OutputBean outputBean = liveViewData.getOutputBean();

                                    for (OutputBean bean : outputBeanList) {
                                        if (bean.getModule_index() == outputBean.getModule_index()
                                            && bean.getOutput_index() == outputBean.getOutput_index()) {

                                            outputBean_match = bean;
                                            bean.setDisplayname(
                                                et_name.getText().toString()
                                            );
                                        }
                                    }
                                }

                                //bean is not match
                                if (outputBean_match == null) {
                                    OutputBean outputBean = null;

                                    if (liveViewData != null) {
                                        outputBean = liveViewData.getOutputBean();
                                    }

                                    if (outputBean != null) {
                                        OutputBean pushOutputBean = new OutputBean();
                                        pushOutputBean.setCameraId(deviceInfoBean.getKeyId());
                                        pushOutputBean.setOutput_index(outputBean.getOutput_index());
                                        pushOutputBean.setModule_index(outputBean.getModule_index());

                                        pushOutputBean.setDisplayname(
                                            et_name.getText().toString()
                                        );
                                        outputBeanList.add(pushOutputBean);
                                    }
                                }

                                // The list is set back on deviceInfoBean; onStop then copies it to
                                // the host management data.
                                deviceInfoBean.setOutputBeanList(outputBeanList);

                                List<IoTriggerBean> outputListViewDataList = getIoTriggerBeanList(deviceInfoBean);
                                changeIoStatus(outputListViewDataList);

                                FlurryAgent.logEvent("oneview_click_io_change_name");

                                setFullScreenSticky();
                            }
                        });

                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {

                                Log.d(TAG, "--------- Do Something -----------");
                                setFullScreenSticky();
                                dialog.dismiss();
                                return true;
                            } else
                                return false; //default implementation ignores the event
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }
        // Applies the trigger icons and titles right after building the rows.
        changeIoStatus(ioTriggerBeanList);
    }

    /**
     * Updates icons and titles in place by child position without re-inflating; an empty or null
     * list leaves the rows as they are.
     */
    private void changeIoStatus(List<IoTriggerBean> outputListViewDataList) {
        if (outputListViewDataList == null || outputListViewDataList.isEmpty()) {
            Log.d(TAG, "outputListViewDataList is null || empty.");
            return;
        }
        for (int index = 0; index < outputListViewDataList.size(); index++) {
            IoTriggerBean ioTriggerBean = outputListViewDataList.get(index);
            Boolean isTriggered = ioTriggerBean.getTriggered();
            String displayName = ioTriggerBean.getOutputBean().getDisplayname();
            int moduleIndex = ioTriggerBean.getOutputBean().getModule_index();

            View view = vg_containerIo.getChildAt(index);
            ImageView iv_status = (ImageView) view.findViewById(R.id.iv_trigger_status);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_simple_list_item_icon);
            if (isTriggered == null) {
                //Maybe output not trigger or update output status error
                iv_status.setVisibility(View.INVISIBLE);
            } else {
                iv_status.setVisibility(View.VISIBLE);
                if (isTriggered) {
                    Drawable drawable = getResources().getDrawable(R.drawable.io_trigger_on);
                    iv_status.setImageDrawable(drawable);
                } else {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.io_trigger_off);
                    iv_status.setImageDrawable(drawable2);
                    // Only the off icon clears a color filter; the on icon keeps any filter
                    // already on the view.
                    iv_status.clearColorFilter();
                }
            }
            tv_title.setText(displayName);
        }
    }

    /**
     * Builds the auto-hide task. Each tick posts to the UI thread and hides the dock only when it
     * is showing in the non-full-screen state with no popup open.
     */
    public void initializeTimerTask() {
        mTimerInitDataTask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT_STATE >= 0) {
                            boolean isPopUp = isPopWindowsOpen();

                            // Auto-hide leaves CURRENT_STATE at NOT_FULLSCREEN; the tap callback
                            // checks dock visibility, so the next tap still shows the dock.
                            if (CURRENT_STATE == CURRENT_STATE_NOT_FULLSCREEN && !isPopUp) {
                                if (v_dockPanel.getVisibility() == View.VISIBLE) {
                                    Log.d(TAG, "startProgressTimer 1" + " " + " NOT_FULLSCREEN" + " " + CURRENT_STATE);
                                    v_dockPanel.setVisibility(View.GONE);
                                    oneLiveView.fullScreenModeHideDeviceName(true);
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Locking forces landscape; unlocking passes through sensor portrait before returning to
     * sensor orientation.
     */
    private void isLockLandScapeMode(boolean isLock) {
        boolean isLockScreen = isLock;
        if (isLockScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Cardboard mode turns the G-sensor button off and disables it, turns off touch interaction
     * and locks landscape.
     */
    private void showCardBoardMode() {
        if (oneLiveView != null) {
            oneLiveView.setPanoDisPlayMode(false);
            btn_gsensor.setEnabled(false);
            btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
            oneLiveView.setPanoInteractiveMode(false);
            isLockLandScapeMode(true);
        }
    }

    /**
     * G-sensor mode enables its button and restores the saved G-sensor choice, with landscape
     * locked only while the G-sensor is on.
     */
    private void showGsensorMode() {
        if (oneLiveView != null) {
            oneLiveView.setPanoDisPlayMode(true); //gsensor
            btn_gsensor.setEnabled(true);
            if (isPanoGSensorOn) {
                btn_gsensor.setImageResource(R.drawable.btn_gsensor_on_selector);
                oneLiveView.setPanoInteractiveMode(false);
                isLockLandScapeMode(true);
            } else {
                btn_gsensor.setImageResource(R.drawable.btn_gsensor_off_selector);
                oneLiveView.setPanoInteractiveMode(true);
                isLockLandScapeMode(false);
            }
        }
    }

    /**
     * Used after a software fallback or a failed decoder change to leave 360 mode and rebuild the
     * dock.
     */
    private void connectFailChangeBackToOYuvMode() {
        isLockLandScapeMode(false);
        isShow360Container = false;
        setDockPanelFunction();
    }

    /**
     * The first tick comes after timerTime ms and later ticks every 5000 ms; with a task already
     * pending, calls do nothing, so timers never stack.
     */
    private void startProgressTimer() {
        if (mTimerInitDataTask == null) {
            mTimer = new Timer();
            initializeTimerTask();
            mTimer.schedule(mTimerInitDataTask, timerTime, 5000);
        }
    }

    /**
     * Cancelling the task and its timer ends the countdown, so startProgressTimer can schedule a new one.
     */
    private void cancelProgressTimer() {
        if (mTimerInitDataTask != null) {
            mTimerInitDataTask.cancel();
            mTimerInitDataTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Delay before the first auto-hide tick; the tap and scroll handlers set it to 5000 before
     * each restart.
     */
    private int timerTime = 5000;

    /**
     * Called when the dock hides, so no popup stays anchored to a hidden button.
     */
    private void closePopUpWindow() {
        if (listPopUpWindow_FishEyeViewMode.isShowing()) {
            listPopUpWindow_FishEyeViewMode.dismiss();
        }
        if (listPopUpWindow_FishEyeMountType.isShowing()) {
            listPopUpWindow_FishEyeMountType.dismiss();
        }
        if (listPopupWindow_CardBoardSwitchMode.isShowing()) {
            listPopupWindow_CardBoardSwitchMode.dismiss();
        }
    }

    /**
     * Any of the three popups showing blocks auto-hide.
     */
    private boolean isPopWindowsOpen() {
        boolean isOpen = listPopUpWindow_FishEyeViewMode.isShowing();
        if (!isOpen) {
            isOpen = listPopUpWindow_FishEyeMountType.isShowing();
        }
        if (!isOpen) {
            isOpen = listPopupWindow_CardBoardSwitchMode.isShowing();
        }
        return isOpen;
    }

    /**
     * Posted behind the runnable that creates the adapter, and after pending layout, so it reads
     * scroll bounds that include the latest visibility changes.
     */
    private void reGetScrollStatus() {
        scrv_dockPanel.post(new Runnable() {
            @Override
            public void run() {
                scrv_dockPanelAdapter.reGetScrollStatus();
            }
        });
    }

    /**
     * At the scroll start the forward arrow hides and the backward arrow shows, unless the content
     * fits and both hide.
     */
    @Override
    public void onScrollStart(HorizontalScrollView scrollView) {
        int childIndex = scrollView.getChildCount();
        View lastChild = scrollView.getChildAt(childIndex - 1);
        if (scrollView.getWidth() > lastChild.getWidth()) {
            v_arrow_forward.setVisibility(View.INVISIBLE);
            v_arrow_backward.setVisibility(View.INVISIBLE);
        } else {
            v_arrow_forward.setVisibility(View.INVISIBLE);
            v_arrow_backward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At the end of the scroll the arrows swap: forward shows and backward hides.
     */
    @Override
    public void onScrollEnded(HorizontalScrollView scrollView) {
        int childIndex = scrollView.getChildCount();
        View lastChild = scrollView.getChildAt(childIndex - 1);
        if (scrollView.getWidth() > lastChild.getWidth()) {
            v_arrow_forward.setVisibility(View.INVISIBLE);
            v_arrow_backward.setVisibility(View.INVISIBLE);
        } else {
            v_arrow_forward.setVisibility(View.VISIBLE);
            v_arrow_backward.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollMiddle(HorizontalScrollView scrollView) {
        int childIndex = scrollView.getChildCount();
        View lastChild = scrollView.getChildAt(childIndex - 1);
        if (scrollView.getWidth() > lastChild.getWidth()) {
            v_arrow_forward.setVisibility(View.INVISIBLE);
            v_arrow_backward.setVisibility(View.INVISIBLE);
        } else {
            // In the middle both arrows show; the check avoids setting visibility again when both
            // are already visible.
            if (v_arrow_forward.getVisibility() != View.VISIBLE || v_arrow_backward.getVisibility() != View.VISIBLE) {
                v_arrow_forward.setVisibility(View.VISIBLE);
                v_arrow_backward.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The base adapter gets no items, so count, item and ID come from the string array, and each
     * row's icon is read from the typed array at the row's position.
     */
    private class FishEyeViewListPopupWindowAdapter extends ArrayAdapter {
        private Context mContext;
        private String[] fisheye_view;
        private int fisheye_view_icon;

        public FishEyeViewListPopupWindowAdapter(Context context, int textViewResourceId, String[] fisheye_view, int fisheye_view_icon) {
            super(context, textViewResourceId);
            this.mContext = context;
            this.fisheye_view = fisheye_view;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fisheye_view_popupwindow_list_item_content, null);
                holder = new ViewHolder();
                holder.fishEyeview = (TextView) convertView.findViewById(R.id.tv_simple_list_item_icon);
                holder.fishEyeview_icon = (ImageView) convertView.findViewById(R.id.iv_fish_eye);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Resources res = getResources();
            TypedArray fisheyes_viewMode_icon = res.obtainTypedArray(this.fisheye_view_icon);
            Drawable drawable = fisheyes_viewMode_icon.getDrawable(position);
            holder.fishEyeview_icon.setImageDrawable(drawable);
            fisheyes_viewMode_icon.recycle();

            return convertView;
        }

        class ViewHolder {
            TextView fishEyeview;
            ImageView fishEyeview_icon;
        }
    }

    /**
     * Kept once created, so repeated relay checks from onResume and the event bus show at most one
     * dialog.
     */
    private AlertDialog RelayPayAlertDialog = null;

    /**
     * For relayed connections without a bound account that still has data, pauses the stream and
     * shows a non-cancelable dialog whose OK finishes the activity; direct connections pass
     * untouched.
     */
    private void checkRelayStatusAndShowAlertDialog(){
        boolean isNoneRelay = deviceInfoBean.getRelayStatusType().equals(Constants.RELAY_STATUS_TYPE.NONE_RELAY);

        if (!isNoneRelay) {
            // The account-wide relay status lives in the legacy constants and may be updated
            // elsewhere; RefreshRelayStatusEvent triggers this check again.
            boolean isRelayBindingAccountAndHaveRemainingData = tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType.equals(Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
            if (isRelayBindingAccountAndHaveRemainingData == false) {
                oneLiveView.onPause();

                if (RelayPayAlertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.no_enough_relay_remaining_data));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    RelayPayAlertDialog = builder.create();
                    RelayPayAlertDialog.show();
                }
            }
        }
    }

    /**
     * Requests the microphone permission through AndPermission; on grant it checks the mic codec
     * and toggles two-way audio, on denial it shows the settings dialog.
     */
    private void requestAndPermission(){
        String write = android.Manifest.permission.RECORD_AUDIO;
        String[] permissions = {write};

        AndPermission.with(this)
            .runtime()
            .permission(permissions)
            .onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {

                    if (deviceInfoBean.getDeviceConnectResultBean().getAudioCodecInfo().getMicCompressCodec().equals(GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC)) {
                        showAlertDialogNotSupportAAC();
                    } else {
                        int requestId = isTwoWayAudio_controlPanel_on ? oneLiveView.triggerTwoWayAudio(false) : oneLiveView.triggerTwoWayAudio(true);
                        openProgressBarDialog(requestId);
                    }
                }
            })
            .onDenied(new Action<List<String>>() {
                @Override
                public void onAction(@NonNull List<String> permissions) {
                    showSettingDialog(OneLiveViewActivity.this, permissions);
                }
            })
            .start();
    }

    /**
     * Requests the microphone permission; on grant an AAC mic codec shows the unsupported notice,
     * otherwise two-way audio toggles, and a missing codec info also toggles.
     */
    private void requestRxPermission(){

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(android.Manifest.permission.RECORD_AUDIO)
            .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {

                        if (deviceInfoBean.getDeviceConnectResultBean().getAudioCodecInfo() != null) {
                            if (deviceInfoBean.getDeviceConnectResultBean().getAudioCodecInfo().getMicCompressCodec().equals(GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC)) {
                                showAlertDialogNotSupportAAC();
                            } else {
                                triggerTwoWayAudio();
                            }
                        } else {
                            triggerTwoWayAudio();
                        }

                    } else {
                        // A combined result carries all names in one string, so it is split back
                        // into a list for the dialog.
                        String[] permissionArr = permission.name.split(",");
                        List<String> permissionList = Arrays.asList(permissionArr);

                        showSettingDialog(OneLiveViewActivity.this, permissionList);
                    }
                }
            });
    }

    /**
     * Explains which permissions were refused and offers to open this app's system settings page;
     * cancel restores immersive mode.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        String message =
            context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", com.yanzhenjie.permission.Permission.transformText(context, permissions)));

        new androidx.appcompat.app.AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.dialog_title_permission)
            .setMessage(message)
            .setPositiveButton(R.string.config_system_setting_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // 引导用户到设置中去进行设置
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            })
            .setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setFullScreenSticky();
                    dialog.dismiss();
                }
            })
            .show();
    }

    /**
     * Short toast helper for a string resource.
     */
    protected void toast(@StringRes int resource) {
        Toast.makeText(OneLiveViewActivity.this, resource, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread because the check may pause the view and show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckRelayStatusEventThread(RefreshRelayStatusEvent event) {
        Log.d(TAG, "onCheckRelayStatusEventThread(RefreshRelayStatusEvent): " + Thread.currentThread().getId());
        checkRelayStatusAndShowAlertDialog();
    }
}
