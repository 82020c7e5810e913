/*
 * Shows one live stream whose compressed frames are decoded and drawn by a HardwareDecodeDrawer,
 * built with the delegate's background colour, the PIP flag and the aspect-ratio flag.
 * initAndStartDraw must run first. After that, every call except the listener setter and the two
 * grid clearers goes to the drawer without a null check. Zoom and pan go to the drawer as digital
 * PTZ, and rotation goes as a manual rotate.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.view.ViewGroup;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;

/*
 * 為直播使用，硬體解碼 Raw data
 * */
public class MyOriginalViewH264 extends AbstractLiveViewDelegateOriginalView implements ILiveViewDelegateHDecode {
    private HardwareDecodeDrawer drawer;
    private HdDecodeCallbackListener hdDecodeCallbackListener;

    @Override
    public void initAndStartDraw(Activity activity, ViewGroup parentView, int gridViewNum_x, int gridViewNum_y, boolean isNeedPIP, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.parentView = parentView;
        this.parentView.removeAllViews();
        // The 360 and fisheye delegates pass null and false here; this one passes the background
        // and the PIP flag.
        drawer = new HardwareDecodeDrawer(activity, getMyOpenGlBackGroundEnum(), isShowPip, isKeepRatio);
        drawer.setDecodeListener(hdDecodeCallbackListener);
        drawer.setFirstFrameCallback(bitmap -> {
            if (getFirstFrameCallback != null) getFirstFrameCallback.firstFrame(bitmap);
        });
        this.parentView.addView(drawer.getView(), 0);
    }

    @Override
    public void setHardwareDecodeCallbackListener(HdDecodeCallbackListener listener) {
        hdDecodeCallbackListener = listener;
        // Forwards only once a drawer exists; otherwise initAndStartDraw picks up the stored
        // field.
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
        drawer.snapShot(destRootPath, handler);
    }

    @Override
    public void setZoomSizeAndPosition(float stretch, PointF pan) {
        // stretch and pan reach the drawer unchanged.
        drawer.setDigitalPtzInfo(stretch, pan);
    }

    @Override
    public void setManualRotate() {
        drawer.setManualRotate();
    }

    /** A single decoded stream has no grid cells to empty. */
    @Override
    public void setEmptyDataByGridIndex(int positionInGridView) {
    }

    /**
     * There is nothing to clear here either.
     */
    @Override
    public void setEmptyDataToAllGridView() {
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
        // The release comes first, then the removal on the UI thread.
        activity.runOnUiThread(() -> parentView.removeView(drawer.getView()));
    }
}
