/*
 * Shows a 360 stream of YUV frames in a TextureView, drawn by a MyOriginalGLSurfaceTextureListener
 * that shares the frame buffers in glGraphicsUtil. initAndStartDraw must run first, since the
 * other methods use the listener without a null check. A snapshot takes two steps.
 * snapShotAndSaveToSdCard stores the target path and reply handler and asks the listener for a
 * picture. Later, the listener's snapShotResult callback saves the bitmap and replies through that
 * handler.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.IOException;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.MyOriginalGLSurfaceTextureListener;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/**
 * 360 player on YUV data, drawn in software; a tap and the surface becoming ready are reported
 * through the callback.
 */
public class My360PlayerViewYuv extends AbstractLiveViewDelegate360View {
    public interface SingleTapCallBackFunction {
        void getMy360PlayerViewYuvSingleTapCallBackFunction(boolean isTap);

        void getOnSurfaceTextureAvailable();
    }

    private TextureView textureView;
    private MyOriginalGLSurfaceTextureListener listener;
    private SingleTapCallBackFunction singleTapCallBackFunction;
    /**
     * Set on each snapshot request and read later in snapShotResult. A second request that comes
     * before the first result replaces both fields, so the earlier picture is saved to, and
     * reported through, the later path and handler.
     */
    private String snapShotFilePath;
    private Handler snapShotCallbackHandler;

    public void setMy360PlayerViewYuvSingleTapPanAndZoomListenerCallBack(SingleTapCallBackFunction callBackFunction) {
        singleTapCallBackFunction = callBackFunction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAndStartDraw(Activity activity, ViewGroup parentView, int gridViewNum_x, int gridViewNum_y, boolean isNeedPIP, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.parentView = parentView;
        this.parentView.removeAllViews();
        // Subclassed only to tell the callback when the surface is ready, after the parent class
        // has handled the surface.
        listener = new MyOriginalGLSurfaceTextureListener(activity, gridViewNum_x, gridViewNum_y, isNeedPIP, isShowPip, isKeepRatio) {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                super.onSurfaceTextureAvailable(surfaceTexture, width, height);
                if (singleTapCallBackFunction != null) singleTapCallBackFunction.getOnSurfaceTextureAvailable();
            }
        };
        listener.setGLGraphicsUtil(glGraphicsUtil);
        listener.setCallbackListener(new MyOriginalGLSurfaceTextureListener.SnapShotCallbackListener() {
            @Override
            public void snapShotResult(Bitmap bitmap) {
                boolean result = false;
                try {
                    // When saving throws an IOException, the result stays false but the path is
                    // still sent, so the handler hears back either way.
                    ImageUtil.snapShotAndSaveToSdCardByBitmap(My360PlayerViewYuv.this.activity, snapShotFilePath, bitmap);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                HardwareDecodeDrawer.sendSnapShotResult(snapShotCallbackHandler, result, snapShotFilePath);
            }

            @Override
            public void receiveFirstFrame(Bitmap bitmap) {
                if (getFirstFrameCallback != null) getFirstFrameCallback.firstFrame(bitmap);
            }
        });
        textureView = new TextureView(activity);
        textureView.setSurfaceTextureListener(listener);
        // Only ACTION_UP reports, whatever the movement; returning true consumes the whole
        // gesture.
        textureView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && singleTapCallBackFunction != null) {
                singleTapCallBackFunction.getMy360PlayerViewYuvSingleTapCallBackFunction(true);
            }
            return true;
        });
        this.parentView.addView(textureView, 0);
    }

    @Override
    public void setData(DeviceVideoInfoBaseBean myDataBean) {
        // Beans of any other type are ignored without notice.
        if (myDataBean instanceof DeviceVideoInfoYUVDataBean) {
            listener.setData((DeviceVideoInfoYUVDataBean) myDataBean);
        }
    }

    @Override
    public void resetFirstFrameFlag() {
        listener.resetFirstFrameFlag();
    }

    @Override
    public void snapShotAndSaveToSdCard(String destRootPath, DeviceVideoInfoBaseBean currentDataBean, Handler handler) {
        snapShotFilePath = destRootPath;
        snapShotCallbackHandler = handler;
        // A false return means no picture will come, so failure is sent at once with a null path
        // instead of waiting for snapShotResult.
        if (!listener.screenShot()) {
            HardwareDecodeDrawer.sendSnapShotResult(handler, false, null);
        }
    }

    @Override
    public void setRenderDelayTimeMs(int delayTiemMillliseconds) {
        listener.setRenderDelayTimeMs(delayTiemMillliseconds);
    }

    @Override
    public void onPause() {
        listener.pause();
    }

    @Override
    public void onResume() {
        listener.resume();
    }

    @Override
    public void onDestroy() {
        // The removal is posted to the UI thread, or runs at once when the caller is already on
        // it.
        activity.runOnUiThread(() -> parentView.removeView(textureView));
    }
}
