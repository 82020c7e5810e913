/*
 * Forwards pan/tilt, zoom, snapshot, dewarp, mount type, view mode and controller info requests to
 * a GLView_fisheye that subclasses place in glFishEyeView. doPanTilt, doZoom and
 * snapshotAndSaveToSdCard skip the call when no view is attached. The dewarp, mount, view mode,
 * controller info and first-frame methods call the view directly, so glFishEyeView must be set
 * before they run. Snapshots come from the fisheye view itself rather than from the base class's
 * YUV buffers.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.os.Handler;
import android.util.Log;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.module.liveview.myview.openglview.GLView_fisheye;

public abstract class AbstractLiveViewDelegateFishEyeDeWrapView extends AbstractLiveViewDelegateBase implements ILiveViewDelegateFishEyeDeWrapView {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Assigned by subclasses; stays null until they create the fisheye GL view.
     */
    protected GLView_fisheye glFishEyeView;
    protected byte[] yuvData;

    @Override
    public void doPanTilt(float panAngle, float tiltAngle, float startPanAngle, float startTiltAngle, float startX, float startY, float nowX, float nowY) {
        if (glFishEyeView != null) {
            glFishEyeView.doPanTilt(panAngle,tiltAngle,startPanAngle,startTiltAngle,startX, startY, nowX, nowY);
        }
    }

    @Override
    public void doZoom(float zoomVal, float currentZoom, float nowXPixel, float nowYPixel, float magnification) {
        if (glFishEyeView != null) {
            glFishEyeView.doZoom(zoomVal , currentZoom , nowXPixel , nowYPixel , magnification);
        }
    }

    @Override
    public void snapShotAndSaveToSdCard(String destRootPath, DeviceVideoInfoBaseBean currentDataBean, Handler handler) {
        // The data bean is not consulted here; the handler and destination path go straight to the
        // view's own snapshot routine.
        if (glFishEyeView != null) {
            glFishEyeView.snapshot_copyFromSurfaceView(handler , destRootPath);
        }
    }

    @Override
    public void setDeWrapToggle(boolean isDeWrap) {
        // No null check, unlike the pan, zoom and snapshot methods.
        glFishEyeView.setNeedDewrap(isDeWrap);
    }

    @Override
    public void setMountType(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType) {
        glFishEyeView.changeFishEyeMountType(mountType);
    }

    @Override
    public void setViewMode(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewType) {
        glFishEyeView.changeFishEyeViewMode(viewType);
    }

    @Override
    public void setFishEyeControllerInfo(FisheyeControllerInfoBean fisheyeControllerInfoBean) {
        // A null bean is logged and dropped, leaving the view's current filter circle settings
        // unchanged.
        if(fisheyeControllerInfoBean!=null){
            glFishEyeView.setFisheyeFilterCirlceInfo(fisheyeControllerInfoBean);
            Log.i(TAG, "setFishEyeControllerInfo() success");
        }else{
            Log.e(TAG, "setFishEyeControllerInfo() failed , fisheyeControllerInfoBean is null!");
        }
    }

    @Override
    public void getFishEyeControllerInfo(Handler handler) {
        // Returns nothing itself; the handler passed to the view is the caller's only route to the
        // info.
        glFishEyeView.getFisheyeControllerInfo(handler);
    }

    @Override
    public void resetFirstFrameFlag() {
        glFishEyeView.resetFirstFrameFlag();
    }
}
