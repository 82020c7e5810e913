package tw.com.quarotor.module.liveview.myview.openglview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.ILiveViewDelegateBase;
import tw.com.quarotor.module.liveview.myview.openglview.utils.GLGraphicsUtil;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/**
 * Stand-in for the fisheye dewarp renderer: shows the fisheye source image as it arrives (no
 * dewarping) and keeps the controller state (mount type, view mode, source circle) that callers
 * set and read back.
 */
public class GLView_fisheye extends GLView {
    private final Activity activity;
    private FisheyeControllerInfoBean controllerInfo = new FisheyeControllerInfoBean();
    private ILiveViewDelegateBase.GetFirstFrameCallback firstFrameCallback;
    private boolean isGotFirstFrame = false;

    public GLView_fisheye(Activity activity, GLGraphicsUtil glGraphicsUtil) {
        super(activity, 1, 1, false, false, false, glGraphicsUtil);
        this.activity = activity;
    }

    public void setFirstFrameCallback(ILiveViewDelegateBase.GetFirstFrameCallback firstFrameCallback) {
        this.firstFrameCallback = firstFrameCallback;
    }

    public void setData(DeviceVideoInfoYUVDataBean data) {
        mRenderer.setData(data);
        if (!isGotFirstFrame && mRenderer.frames[0] != null) {
            isGotFirstFrame = true;
            if (firstFrameCallback != null) firstFrameCallback.firstFrame(mRenderer.frames[0]);
        }
    }

    /** Dewarped pan and tilt; the stand-in shows the source image, which does not move. */
    public void doPanTilt(float panAngle, float tiltAngle, float startPanAngle, float startTiltAngle, float startX, float startY, float nowX, float nowY) {
    }

    /** Dewarped zoom; the stand-in shows the source image, which does not zoom. */
    public void doZoom(float zoomVal, float currentZoom, float nowXPixel, float nowYPixel, float magnification) {
    }

    /** Dewarp on or off; the stand-in always shows the source image. */
    public void setNeedDewrap(boolean isNeedDewrap) {
    }

    public void changeFishEyeMountType(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mountType) {
        controllerInfo.setMount_type(mountType);
    }

    public void changeFishEyeViewMode(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE viewMode) {
        controllerInfo.setView_mode(viewMode);
    }

    public void setFisheyeFilterCirlceInfo(FisheyeControllerInfoBean fisheyeControllerInfoBean) {
        controllerInfo = fisheyeControllerInfoBean;
    }

    /** Replies with what 1 and the controller state under "fisheyeControllerInfo". */
    public void getFisheyeControllerInfo(Handler handler) {
        Message message = handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fisheyeControllerInfo", controllerInfo);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void resetFirstFrameFlag() {
        isGotFirstFrame = false;
    }

    /** Saves the shown image to the path and reports "snapShotResult" and "snapShotFilePath". */
    public void snapshot_copyFromSurfaceView(Handler handler, String path) {
        Bitmap bitmap = mRenderer.frames[0];
        boolean result = false;
        if (bitmap != null) {
            try {
                ImageUtil.snapShotAndSaveToSdCardByBitmap(activity, path, bitmap);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Message message = handler.obtainMessage();
        message.getData().putBoolean("snapShotResult", result);
        message.getData().putString("snapShotFilePath", result ? path : null);
        handler.sendMessage(message);
    }
}
