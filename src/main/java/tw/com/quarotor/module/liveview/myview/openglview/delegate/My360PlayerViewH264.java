/*
 * Shows a 360 stream whose compressed frames are decoded and drawn by a HardwareDecodeDrawer, the
 * only view this delegate puts in the parent. initAndStartDraw must run first, because it builds
 * the drawer and the data, snapshot, pause, resume and destroy calls all use the drawer without a
 * null check. The decode listener may be set before or after that call: it is kept in a field and
 * handed to the drawer once the drawer exists.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;

/**
 * 360 player on hardware-decoded raw data; a tap reports through the single-tap callback.
 */
public class My360PlayerViewH264 extends AbstractLiveViewDelegate360View implements ILiveViewDelegateHDecode {
    public interface SingleTapCallBackFunction {
        void getMy360PlayerViewH264SingleTapCallBackFunction(boolean isTap);
    }

    private HardwareDecodeDrawer drawer;
    private HdDecodeCallbackListener hdDecodeCallbackListener;
    private SingleTapCallBackFunction singleTapCallBackFunction;

    public void setMy360PlayerViewH264SingleTapPanAndZoomListenerCallBack(SingleTapCallBackFunction callBackFunction) {
        singleTapCallBackFunction = callBackFunction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAndStartDraw(Activity activity, ViewGroup parentView, int gridViewNum_x, int gridViewNum_y, boolean isNeedPIP, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.parentView = parentView;
        this.parentView.removeAllViews();
        drawer = new HardwareDecodeDrawer(activity, null, false, isKeepRatio);
        // Hands over whatever setHardwareDecodeCallbackListener stored earlier, which is null if
        // nothing was set yet; a later call to that setter passes its listener straight to the
        // drawer.
        drawer.setDecodeListener(hdDecodeCallbackListener);
        drawer.setFirstFrameCallback(bitmap -> {
            if (getFirstFrameCallback != null) getFirstFrameCallback.firstFrame(bitmap);
        });
        // Reports on ACTION_UP with no check for movement, so a drag also counts as a tap.
        // Returning true takes every event, so none reach the views behind.
        drawer.getView().setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && singleTapCallBackFunction != null) {
                singleTapCallBackFunction.getMy360PlayerViewH264SingleTapCallBackFunction(true);
            }
            return true;
        });
        // removeAllViews ran earlier, so the drawer's view is the only child; index 0 keeps it
        // below any views added later.
        this.parentView.addView(drawer.getView(), 0);
    }

    @Override
    public void setHardwareDecodeCallbackListener(HdDecodeCallbackListener listener) {
        hdDecodeCallbackListener = listener;
        if (drawer != null) drawer.setDecodeListener(listener);
    }

    @Override
    public void setData(DeviceVideoInfoBaseBean myDataBean) {
        drawer.setData(myDataBean);
    }

    @Override
    public void resetFirstFrameFlag() {
        drawer.resetFirstFrameFlag();
    }

    @Override
    public void snapShotAndSaveToSdCard(String destRootPath, DeviceVideoInfoBaseBean currentDataBean, Handler handler) {
        // currentDataBean is not used; the drawer gets only the path and the handler to reply on.
        drawer.snapShot(destRootPath, handler);
    }

    @Override
    public void onPause() {
        drawer.pause();
    }

    @Override
    public void onResume() {
        drawer.resume();
    }

    @Override
    public void onDestroy() {
        drawer.release();
        // The release runs on the calling thread. The removal is posted to the UI thread, or runs
        // at once when the caller is already on that thread.
        activity.runOnUiThread(() -> parentView.removeView(drawer.getView()));
    }
}
