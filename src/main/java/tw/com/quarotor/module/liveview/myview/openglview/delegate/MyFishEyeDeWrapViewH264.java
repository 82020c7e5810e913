/*
 * Shows a fisheye stream whose compressed frames go to a HardwareDecodeDrawer, the only view put
 * in the parent. A GLView_fisheye is also built on the shared glGraphicsUtil, but it is never
 * added to the parent, so it draws nothing on screen. initAndStartDraw must come first, because
 * the data, snapshot and lifecycle calls go to the drawer without a null check. The decode
 * listener may be set before or after it.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.module.liveview.myview.openglview.GLView_fisheye;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;

/**
 * Fisheye view on hardware-decoded raw data: the decoded picture is drawn by the hardware path,
 * and the fisheye controller state is kept by a GLView_fisheye that is not shown.
 */
public class MyFishEyeDeWrapViewH264 extends AbstractLiveViewDelegateFishEyeDeWrapView implements ILiveViewDelegateHDecode {
    private HardwareDecodeDrawer drawer;
    private HdDecodeCallbackListener hdDecodeCallbackListener;

    @Override
    public void initAndStartDraw(Activity activity, ViewGroup parentView, int gridViewNum_x, int gridViewNum_y, boolean isNeedPIP, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.parentView = parentView;
        this.parentView.removeAllViews();
        // Created again on every start, replacing any earlier one; it is not added to parentView.
        glFishEyeView = new GLView_fisheye(activity, glGraphicsUtil);
        drawer = new HardwareDecodeDrawer(activity, null, false, isKeepRatio);
        drawer.setDecodeListener(hdDecodeCallbackListener);
        drawer.setFirstFrameCallback(bitmap -> {
            if (getFirstFrameCallback != null) getFirstFrameCallback.firstFrame(bitmap);
        });
        this.parentView.addView(drawer.getView(), 0);
    }

    @Override
    public void setHardwareDecodeCallbackListener(HdDecodeCallbackListener listener) {
        // Kept for a drawer that is not built yet, and forwarded now if one exists.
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
        // currentDataBean is ignored; the reply comes through handler.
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
        // The release happens on this thread, and the removal on the UI thread.
        activity.runOnUiThread(() -> parentView.removeView(drawer.getView()));
    }
}
