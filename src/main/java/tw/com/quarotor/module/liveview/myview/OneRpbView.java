/*
 * Shows a recorded event: setImageDate hands each frame to the render delegate that
 * setLiveViewImplement picks for the drawing type, and audioPlayer plays PCM packets through an
 * AudioTrack built from the first packet. The controller's buttons, speed label and seek bar
 * forward to PlayerControllerCallBackFunction and update playerStatus and speedIndex here, while
 * the host pushes back progress, time, download percentage and which event buttons are enabled.
 * Call onCreate and setLiveViewParameter before setLiveViewImplement, because the delegate reads
 * the device's fisheye settings and isKeepRatio only when it is built. The delegate's first frame
 * hides the loading spinner and asks the host to refresh its dock panel.
 */
package tw.com.quarotor.module.liveview.myview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.liveview.R;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegate360View;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegateOriginalView;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateFishEyeDeWrapView;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateHDecode;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateOriginalView;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.My360PlayerViewH264;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.My360PlayerViewYuv;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyFishEyeDeWrapViewH264;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyFishEyeDeWrapViewYuv;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewH264;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewYuv;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;

/**
 * View of recorded-event playback: the picture (through the same render delegates as the live
 * view), its labels and a player controller (play or pause, stop, previous and next event or
 * frame, speed, position).
 */
public class OneRpbView extends FrameLayout {
    /**
     * Each value selects a delegate class in setLiveViewImplement; ORDINNARY has no case of its
     * own and gets MyOriginalViewYuv through the default branch.
     */
    public enum LIVE_VIEW_DRAWING_TYPE {
        ORDINNARY, HARD_WARE_DECODE, FISHEYE, HARD_WARE_DECODE_WITH_FISHEYE, HARD_WARE_DECODE_WITH_360_PLAYER, ORDINNARY_WITH_360_PLAYER
    }

    /**
     * playerStatus starts at STOP; the play or pause button treats STOP like PAUSE and asks the
     * player to resume.
     */
    public enum PLAYER_STATUS {
        PLAYING, PAUSE, STOP
    }

    /**
     * The two decode failures and the first-frame notice are posted to the UI thread;
     * fisheye_changeStatus is called directly from setLiveViewImplement.
     */
    public interface OneRpbViewCallBackFunction {
        void hdFailed_decodeTimeout();

        void hdFailed_decodeError();

        void fisheye_changeStatus(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewMode, GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType);

        void reFreshDockPanelFunction();
    }

    /**
     * Each button of the controller calls one of these; seek gets the seek bar's progress as it
     * stands when the user lets go.
     */
    public interface PlayerControllerCallBackFunction {
        void resume();

        void pause();

        void stop();

        void seek(double percentage);

        void changeSpeed(float newSpeed);

        void playNextEvent();

        void playPreEvent();

        void playNextFrame();

        void playPreFrame();
    }

    /**
     * Fired by taps on the picture, through the tap listeners of the 360 and fisheye delegates or
     * the click callback set in initOpenCloseBottomDockPanelCallBack.
     */
    public interface SingleClickCallBackFunction {
        void getSingleClickCallBackFunction();
    }

    /**
     * Tapping the speed label steps through these in order and wraps: 1x, 2x, 4x, 8x, 0.5x, then
     * 1x again.
     */
    private static final float[] SPEEDS = {1f, 2f, 4f, 8f, 0.5f};

    private final ViewGroup viewGroupLayout;
    private final TextView tv_deviceName;
    private final TextView tv_connectionInfo;
    private final TextView tv_deviceTime;
    private final TextView tv_trialVersion;
    private final ProgressBar progressBar_loading;
    private final ViewGroup vg_playerController;
    private final ImageView btn_playPause;
    private final ImageView btn_preEvent;
    private final ImageView btn_nextEvent;
    private final SeekBar seekBar_progress;
    private final TextView tv_speed;
    private final TextView tv_playerTime;
    private final TextView tv_downloadProgress;

    private ILiveViewDelegateBase liveViewDelegate;
    private MyDeviceInfoBean deviceInfoBean;
    /**
     * The last YUV frame, kept for snapshots; frames of other types leave it as it was.
     */
    private DeviceVideoInfoYUVDataBean lastYuvData;
    /**
     * Stays null until the first audio packet arrives, and is set back to null by onDestroy or by
     * a failed build.
     */
    private AudioTrack audioPlayer;
    private PLAYER_STATUS playerStatus = PLAYER_STATUS.STOP;
    private int speedIndex = 0;
    /**
     * Read only when a delegate is created, so a change takes effect at the next
     * setLiveViewImplement.
     */
    private boolean isKeepRatio = true;
    /**
     * True while the user drags the thumb, so setPlayerProgress does not pull it back under the
     * finger.
     */
    private boolean isSeeking = false;
    private OneRpbViewCallBackFunction oneRpbViewCallBackFunction;
    private PlayerControllerCallBackFunction playerControllerCallBackFunction;
    private SingleClickCallBackFunction singleClickCallBackFunction;

    public OneRpbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.one_rpbview_layout, this, true);
        viewGroupLayout = findViewById(R.id.liveviewLayout);
        tv_deviceName = findViewById(R.id.tv_is_show_device_name);
        tv_connectionInfo = findViewById(R.id.textView2);
        tv_deviceTime = findViewById(R.id.textView_deviceTime);
        tv_trialVersion = findViewById(R.id.tv_trial_version);
        progressBar_loading = findViewById(R.id.progressBar_connection_loading);
        vg_playerController = findViewById(R.id.vg_player_controller);
        btn_playPause = findViewById(R.id.btn_play_pause);
        btn_preEvent = findViewById(R.id.btn_pre_event);
        btn_nextEvent = findViewById(R.id.btn_next_event);
        seekBar_progress = findViewById(R.id.seekbar_player_progress);
        tv_speed = findViewById(R.id.tv_player_speed);
        tv_playerTime = findViewById(R.id.tv_player_time);
        tv_downloadProgress = findViewById(R.id.tv_download_progress);
        setPlayerControllerListeners();
        // Shows "1x", because speedIndex starts at 0.
        showSpeed();
    }

    private void setPlayerControllerListeners() {
        // With no controller callback set, the click does nothing, not even the icon change;
        // otherwise the callback runs first and the local status and icon follow.
        btn_playPause.setOnClickListener(v -> {
            if (playerControllerCallBackFunction == null) return;
            if (playerStatus == PLAYER_STATUS.PLAYING) {
                playerControllerCallBackFunction.pause();
                setPlayerStatusToPause();
            } else {
                playerControllerCallBackFunction.resume();
                setPlayerStatusToPlaying();
            }
        });
        // Stop only forwards the request; playerStatus and the icon stay as they are until the
        // host calls resetPlayerController or a status setter.
        findViewById(R.id.btn_stop).setOnClickListener(v -> {
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.stop();
        });
        btn_preEvent.setOnClickListener(v -> {
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.playPreEvent();
        });
        btn_nextEvent.setOnClickListener(v -> {
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.playNextEvent();
        });
        findViewById(R.id.btn_pre_frame).setOnClickListener(v -> {
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.playPreFrame();
        });
        findViewById(R.id.btn_next_frame).setOnClickListener(v -> {
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.playNextFrame();
        });
        tv_speed.setOnClickListener(v -> {
            // The modulo wraps the index: from 4 (0.5x), (4 + 1) % 5 gives 0, which is 1x.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            showSpeed();
            if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.changeSpeed(SPEEDS[speedIndex]);
        });
        seekBar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before any progress can arrive while the thumb is held, so no host update
                // moves it.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player takes the position as a percentage, 0 to 100.
                isSeeking = false;
                // The flag is cleared before the callback, so progress the host sends from here on
                // moves the bar again.
                if (playerControllerCallBackFunction != null) playerControllerCallBackFunction.seek(seekBar.getProgress());
            }
        });
    }

    private void showSpeed() {
        float speed = SPEEDS[speedIndex];
        // Speeds below 1 get one decimal (0.5 gives "0.5x") and the rest are whole numbers (8
        // gives "8x"); Locale.US keeps the decimal point a dot.
        tv_speed.setText(speed < 1 ? String.format(Locale.US, "%.1fx", speed) : String.format(Locale.US, "%dx", (int) speed));
    }

    public void setOneRpbViewCallBackFunction(OneRpbViewCallBackFunction callBackFunction) {
        oneRpbViewCallBackFunction = callBackFunction;
    }

    public void setPlayerControllerCallBackFunction(PlayerControllerCallBackFunction callBackFunction) {
        playerControllerCallBackFunction = callBackFunction;
    }

    public void onCreate(MyDeviceInfoBean myDeviceInfoBean) {
        // Only stored here; setLiveViewImplement reads its fisheye controller info.
        deviceInfoBean = myDeviceInfoBean;
    }

    public void setLiveViewParameter(boolean isShowConnectionStatusInfo, boolean isShowDeviceName, boolean isShowDeviceTime, boolean isShowDebugInfo, boolean isKeepRatio) {
        this.isKeepRatio = isKeepRatio;
        // The connection label also shows when only the debug info is wanted.
        tv_connectionInfo.setVisibility(isShowConnectionStatusInfo || isShowDebugInfo ? VISIBLE : GONE);
        tv_deviceName.setVisibility(isShowDeviceName ? VISIBLE : GONE);
        tv_deviceTime.setVisibility(isShowDeviceTime ? VISIBLE : GONE);
    }

    /**
     * Replaces the render delegate by one for the drawing type; hardware types decode raw frames.
     */
    public void setLiveViewImplement(LIVE_VIEW_DRAWING_TYPE drawingType) {
        // The previous delegate is destroyed before the field is replaced, so only one draws into
        // viewGroupLayout.
        if (liveViewDelegate != null) liveViewDelegate.onDestroy();
        switch (drawingType) {
            case HARD_WARE_DECODE:
                liveViewDelegate = new MyOriginalViewH264();
                break;
            case HARD_WARE_DECODE_WITH_FISHEYE:
                liveViewDelegate = new MyFishEyeDeWrapViewH264();
                break;
            case HARD_WARE_DECODE_WITH_360_PLAYER:
                My360PlayerViewH264 player360H264 = new My360PlayerViewH264();
                // Taps on the 360 and fisheye pictures all end in singleClick, whatever tap flag
                // they pass.
                player360H264.setMy360PlayerViewH264SingleTapPanAndZoomListenerCallBack(isTap -> singleClick());
                liveViewDelegate = player360H264;
                break;
            case FISHEYE:
                MyFishEyeDeWrapViewYuv fishEye = new MyFishEyeDeWrapViewYuv();
                fishEye.setSingleTapPanAndZoomListenerCallBack(isTap -> singleClick());
                liveViewDelegate = fishEye;
                break;
            case ORDINNARY_WITH_360_PLAYER:
                My360PlayerViewYuv player360Yuv = new My360PlayerViewYuv();
                player360Yuv.setMy360PlayerViewYuvSingleTapPanAndZoomListenerCallBack(new My360PlayerViewYuv.SingleTapCallBackFunction() {
                    @Override
                    public void getMy360PlayerViewYuvSingleTapCallBackFunction(boolean isTap) {
                        singleClick();
                    }

                    @Override
                    public void getOnSurfaceTextureAvailable() {
                    }
                });
                liveViewDelegate = player360Yuv;
                break;
            default:
                liveViewDelegate = new MyOriginalViewYuv();
                break;
        }
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        liveViewDelegate.initAndStartDraw((Activity) getContext(), viewGroupLayout, 1, 1, false, false, isKeepRatio);
        // Only hardware-decoding delegates get this listener; failing to create a buffer is
        // reported to the host as a decode error.
        if (liveViewDelegate instanceof ILiveViewDelegateHDecode) {
            ((ILiveViewDelegateHDecode) liveViewDelegate).setHardwareDecodeCallbackListener(new HdDecodeCallbackListener() {
                @Override
                public void decodeError() {
                    // Posted because the decoder may call from another thread, while the host and
                    // the views expect the UI thread.
                    post(() -> {
                        if (oneRpbViewCallBackFunction != null) oneRpbViewCallBackFunction.hdFailed_decodeError();
                    });
                }

                @Override
                public void decodeCreateBufferFailed() {
                    decodeError();
                }

                @Override
                public void decodeTimeout() {
                    post(() -> {
                        if (oneRpbViewCallBackFunction != null) oneRpbViewCallBackFunction.hdFailed_decodeTimeout();
                    });
                }

                @Override
                public void decodeSuccess() {
                }
            });
        }
        // A fisheye delegate starts with the device's saved mount type and view mode, and the host
        // is told so its controls match; with no device or no saved info, the delegate keeps its
        // own defaults.
        if (liveViewDelegate instanceof ILiveViewDelegateFishEyeDeWrapView && deviceInfoBean != null && deviceInfoBean.getFisheyeControllerInfo() != null) {
            FisheyeControllerInfoBean info = deviceInfoBean.getFisheyeControllerInfo();
            ILiveViewDelegateFishEyeDeWrapView fishEyeDelegate = (ILiveViewDelegateFishEyeDeWrapView) liveViewDelegate;
            fishEyeDelegate.setFishEyeControllerInfo(info);
            fishEyeDelegate.setMountType(info.getMount_type());
            fishEyeDelegate.setViewMode(info.getView_mode());
            if (oneRpbViewCallBackFunction != null) oneRpbViewCallBackFunction.fisheye_changeStatus(info.getView_mode(), info.getMount_type());
        }
        // When the delegate reports its first frame, the spinner is hidden and the host refreshes
        // its dock panel, both on the UI thread.
        liveViewDelegate.setGetFirstFrameCallback(bitmap -> post(() -> {
            setLoadingView_for_imageLoading(false);
            if (oneRpbViewCallBackFunction != null) oneRpbViewCallBackFunction.reFreshDockPanelFunction();
        }));
        // Resumed at once, so a delegate built while the screen is already showing starts drawing
        // without waiting for the next onResume.
        liveViewDelegate.onResume();
    }

    private void singleClick() {
        if (singleClickCallBackFunction != null) singleClickCallBackFunction.getSingleClickCallBackFunction();
    }

    public void setImageDate(DeviceVideoInfoBaseBean data) {
        // The frame is kept before it is drawn, so a snapshot right after still has the newest
        // picture.
        if (data instanceof DeviceVideoInfoYUVDataBean) lastYuvData = (DeviceVideoInfoYUVDataBean) data;
        if (liveViewDelegate != null) liveViewDelegate.setData(data);
    }

    /** Empties the picture, e.g. before the next event plays. */
    public void clearScreen() {
        // Only original-view delegates can be emptied; every delegate has its first-frame flag
        // reset, the flag behind the callback set in setLiveViewImplement.
        if (liveViewDelegate instanceof ILiveViewDelegateOriginalView) {
            ((ILiveViewDelegateOriginalView) liveViewDelegate).setEmptyDataToAllGridView();
        }
        if (liveViewDelegate != null) liveViewDelegate.resetFirstFrameFlag();
    }

    public void snapShotAndSaveToSdCard(Uri pictureFileUri, Handler callBackHandler) {
        // The snapshot gets the URI as text and lastYuvData, which is null until a YUV frame has
        // arrived.
        if (liveViewDelegate != null) liveViewDelegate.snapShotAndSaveToSdCard(pictureFileUri.toString(), lastYuvData, callBackHandler);
    }

    /** Plays PCM audio of the event; the player is made from the first packet's format. */
    public void audioPlayer(byte[] data, long dataSize, int samplesPerSec, int bitsPerSample, int channels) {
        if (audioPlayer == null) {
            // 8 bits per sample gives 8-bit PCM and any other value gives 16-bit; 2 channels give
            // stereo and any other count gives mono.
            int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int bufferSize = AudioTrack.getMinBufferSize(samplesPerSec, channelConfig, encoding);
            try {
                // The buffer is at least one packet: at a minimum size of 640 bytes and a
                // 2048-byte packet it is 2048; later packets are written to this track even if
                // their format differs.
                audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, samplesPerSec, channelConfig, encoding, Math.max(bufferSize, (int) dataSize), AudioTrack.MODE_STREAM);
                audioPlayer.play();
            } catch (IllegalArgumentException e) {
                // A format the AudioTrack refuses drops this packet and leaves the field null, so
                // the next packet tries again.
                audioPlayer = null;
                return;
            }
        }
        // The length is capped at the array, so a dataSize larger than the data never reads past
        // its end.
        audioPlayer.write(data, 0, (int) Math.min(dataSize, data.length));
    }

    public void setLoadingView_for_imageLoading(boolean isLoading) {
        progressBar_loading.setVisibility(isLoading ? VISIBLE : GONE);
    }

    public void setLableDeviceName(String text) {
        tv_deviceName.setText(text);
    }

    public void setDeviceTime(String text) {
        tv_deviceTime.setText(text);
    }

    public void setConnectionInfoText(String text) {
        tv_connectionInfo.setText(text);
    }

    public void setTrialVersionTxtVisibility(boolean isVisible) {
        tv_trialVersion.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDownloadProgress(double percentage) {
        // The fraction is cut, not rounded: 42.9 shows "42%".
        tv_downloadProgress.setText(String.format(Locale.US, "%d%%", (int) percentage));
    }

    //================ player controller ================
    public void setPlayerController(boolean isShow) {
        vg_playerController.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setPlayerController_preEventIsEnable(boolean isEnable) {
        btn_preEvent.setEnabled(isEnable);
        // A disabled button is dimmed to 30% opacity so it looks unavailable as well as ignoring
        // taps.
        btn_preEvent.setAlpha(isEnable ? 1f : 0.3f);
    }

    public void setPlayerController_nextEventIsEnable(boolean isEnable) {
        btn_nextEvent.setEnabled(isEnable);
        btn_nextEvent.setAlpha(isEnable ? 1f : 0.3f);
    }

    /** Position in the event as a fraction (0 to 1); ignored while the user drags the bar. */
    public void setPlayerProgress(double fraction) {
        // The fraction becomes whole percent, cut down: 0.257 sets 25.
        if (!isSeeking) seekBar_progress.setProgress((int) (fraction * 100));
    }

    public void setPlayerControllerTime(String time) {
        tv_playerTime.setText(time);
    }

    public PLAYER_STATUS getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Status and icon change together, so the next tap on the button pauses.
     */
    public void setPlayerStatusToPlaying() {
        playerStatus = PLAYER_STATUS.PLAYING;
        btn_playPause.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void setPlayerStatusToPause() {
        // The play icon signals that the next tap resumes.
        playerStatus = PLAYER_STATUS.PAUSE;
        btn_playPause.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Back to the start: stopped, at 0, normal speed. */
    public void resetPlayerController() {
        // Speed goes back to 1x only on screen; no changeSpeed call tells the player.
        playerStatus = PLAYER_STATUS.STOP;
        btn_playPause.setImageResource(android.R.drawable.ic_media_play);
        seekBar_progress.setProgress(0);
        speedIndex = 0;
        showSpeed();
        tv_playerTime.setText("");
        tv_downloadProgress.setText("");
    }

    //================ delegate pass-through ================
    public boolean setLiveViewPIPVisible(boolean isVisible) {
        // These pass-throughs return false when the current delegate lacks the feature, so the
        // caller can tell whether it took effect.
        if (!(liveViewDelegate instanceof AbstractLiveViewDelegateOriginalView)) return false;
        ((AbstractLiveViewDelegateOriginalView) liveViewDelegate).setPIPVisible(isVisible);
        return true;
    }

    public boolean resetLiveViewPIPViewSize(int parentViewWidth, int parentViewHeight) {
        if (!(liveViewDelegate instanceof AbstractLiveViewDelegateOriginalView)) return false;
        ((AbstractLiveViewDelegateOriginalView) liveViewDelegate).setPIPViewAndPanZoomListener(parentViewWidth, parentViewHeight);
        return true;
    }

    public void setOpenCloseDockPanelCallBack(SingleClickCallBackFunction callBackFunction) {
        singleClickCallBackFunction = callBackFunction;
    }

    /** Taps on the picture reach the single-click callback. */
    public boolean initOpenCloseBottomDockPanelCallBack() {
        // Only original-view delegates get the click wiring here; double clicks are ignored.
        if (!(liveViewDelegate instanceof AbstractLiveViewDelegateOriginalView)) return false;
        AbstractLiveViewDelegateOriginalView delegate = (AbstractLiveViewDelegateOriginalView) liveViewDelegate;
        delegate.setOpenCloseBottomToolBarListener();
        delegate.setClickCallBack(new AbstractLiveViewDelegateOriginalView.ClickCallBackFunction() {
            @Override
            public void singleClickCallBackFunction() {
                singleClick();
            }

            @Override
            public void doubleClickCallBackFunction() {
            }
        });
        return true;
    }

    public boolean setFisheyeDewrapToggle(boolean isOpenDewarp) {
        // False when the current delegate does no fisheye dewarping, and nothing changes.
        if (!(liveViewDelegate instanceof ILiveViewDelegateFishEyeDeWrapView)) return false;
        ((ILiveViewDelegateFishEyeDeWrapView) liveViewDelegate).setDeWrapToggle(isOpenDewarp);
        return true;
    }

    public boolean setFisheyesetViewMode(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewMode) {
        if (!(liveViewDelegate instanceof ILiveViewDelegateFishEyeDeWrapView)) return false;
        ((ILiveViewDelegateFishEyeDeWrapView) liveViewDelegate).setViewMode(viewMode);
        return true;
    }

    public boolean setFisheyesetMountType(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType) {
        if (!(liveViewDelegate instanceof ILiveViewDelegateFishEyeDeWrapView)) return false;
        ((ILiveViewDelegateFishEyeDeWrapView) liveViewDelegate).setMountType(mountType);
        return true;
    }

    public void setPanoDisPlayMode(boolean isUseSingleScreen) {
        // Has no effect when the current delegate is not a 360 view, and reports nothing back.
        if (liveViewDelegate instanceof AbstractLiveViewDelegate360View) {
            ((AbstractLiveViewDelegate360View) liveViewDelegate).setPanoDisPlayMode(isUseSingleScreen);
        }
    }

    public void setPanoInteractiveMode(boolean isUseTouch) {
        if (liveViewDelegate instanceof AbstractLiveViewDelegate360View) {
            ((AbstractLiveViewDelegate360View) liveViewDelegate).setPanoInteractiveMode(isUseTouch);
        }
    }

    public void setManualRotate() {
        // Has no effect when the current delegate is not an original view.
        if (liveViewDelegate instanceof ILiveViewDelegateOriginalView) {
            ((ILiveViewDelegateOriginalView) liveViewDelegate).setManualRotate();
        }
    }

    //================ lifecycle ================
    public void onResume() {
        // The audio track resumes with the picture; before the first audio packet there is no
        // track to resume.
        if (liveViewDelegate != null) liveViewDelegate.onResume();
        if (audioPlayer != null) audioPlayer.play();
    }

    public void onPause() {
        if (liveViewDelegate != null) liveViewDelegate.onPause();
        // Pausing keeps the track and its data, so onResume can play it on.
        if (audioPlayer != null) audioPlayer.pause();
    }

    public void onDestroy() {
        // The delegate is destroyed but stays in the field; the track is stopped, released and set
        // to null, so a later packet builds a new one.
        if (liveViewDelegate != null) liveViewDelegate.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }
}
