package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.os.Handler;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;

/**
 * Fisheye dewarp control: pan, tilt and zoom of the dewarped view, mount type, view mode and the
 * controller state (read back through a handler message).
 */
public interface ILiveViewDelegateFishEyeDeWrapView {
    void doPanTilt(float panAngle, float tiltAngle, float startPanAngle, float startTiltAngle, float startX, float startY, float nowX, float nowY);

    void doZoom(float zoomVal, float currentZoom, float nowXPixel, float nowYPixel, float magnification);

    void setDeWrapToggle(boolean isDeWrap);

    void setMountType(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType);

    void setViewMode(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewType);

    void setFishEyeControllerInfo(FisheyeControllerInfoBean fisheyeControllerInfoBean);

    /**
     * Replies with message what 1 carrying the FisheyeControllerInfoBean under
     * "fisheyeControllerInfo".
     */
    void getFishEyeControllerInfo(Handler handler);
}
