/*
 * Lifecycle and frame contract every live view delegate meets: set up and start drawing, feed
 * frames, take snapshots, and follow the pause, resume and destroy calls.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;

public interface ILiveViewDelegateBase {
    /**
     * Hands back a Bitmap of the first frame; the base class only stores the callback.
     */
    interface GetFirstFrameCallback {
        void firstFrame(Bitmap firstFrameBitmap);
    }

    void initAndStartDraw(Activity context, ViewGroup parentView, int deviceWidth, int deviceHeight, boolean enableOpenGLTouchListener_for_240_palyerView, boolean enableOpenGLTouchListener_for_360_palyerView, boolean changeGlSurfaceViewSizeFitScreen);
    void setData(DeviceVideoInfoBaseBean myDataBean);
    void resetFirstFrameFlag();
    void setGetFirstFrameCallback(GetFirstFrameCallback callback);

    /**
     * The base class builds this from its YUV buffers, while the fisheye delegate overrides
     * snapshots through its GL view.
     */
    Bitmap getSnapShotBitmap(DeviceVideoInfoBaseBean currentDataBean);
    void snapShotAndSaveToSdCard(String destRootPath, DeviceVideoInfoBaseBean currentDataBean, Handler handler);
    void setRenderDelayTimeMs(int delayTiemMillliseconds);

    void onDestroy();
    void onPause();
    void onResume();
}
