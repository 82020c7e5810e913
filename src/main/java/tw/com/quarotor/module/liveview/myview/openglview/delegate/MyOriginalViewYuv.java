/*
 * Renders live YUV video into a TextureView by building a MyOriginalGLSurfaceTextureListener in
 * initAndStartDraw and handing it the view's surface events. Most methods then forward to that
 * listener, so initAndStartDraw must run before any of them or they fail on a null listener. A
 * snapshot is asynchronous: snapShotAndSaveToSdCard stores the path and Handler in fields, asks
 * the listener for a screenshot, and the listener's snapShotResult callback later saves the bitmap
 * and posts the outcome to that Handler. getSnapShotBitmap instead grabs one grid cell
 * synchronously from a half-size copy of the view.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.IOException;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.MyOriginalGLSurfaceTextureListener;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/*
 * 為直播使用，Render YUV data
 * */
public class MyOriginalViewYuv extends AbstractLiveViewDelegateOriginalView {
    private final String TAG = this.getClass().getSimpleName();

    private TextureView textureView;
    /**
     * Created in initAndStartDraw; every forwarding method dereferences it without a null check.
     */
    private MyOriginalGLSurfaceTextureListener myOriginalGLSurfaceTextureListener;

    // 準備snapshot需要的資料
    private int gridViewNum_x;
    private int gridViewNum_y;
    /**
     * Written by snapShotAndSaveToSdCard and read later by the snapShotResult callback, so a
     * second request before the first result overwrites them and both results go to the latest
     * path and Handler.
     */
    private String snapShotFilePath;
    private Handler snapShotCallbackHandler;


    @Override
    public void initAndStartDraw(Activity activity
            , ViewGroup parentView
            , int gridViewNum_x
            , int gridViewNum_y
            , boolean isNeedPIP
            , boolean isCircleZoom
            , boolean isRotate180Need) {
        this.parentView = parentView;
        this.activity = activity;

        // 準備snapshot需要的資料
        this.gridViewNum_x = gridViewNum_x;
        this.gridViewNum_y = gridViewNum_y;

        // Clears whatever an earlier call added, including a previous TextureView, so repeated
        // init leaves only one.
        this.parentView.removeAllViews();

        // The listener constructor taking a background enum is used only when the base class has
        // one set.
        if(super.getMyOpenGlBackGroundEnum()==null){
            this.myOriginalGLSurfaceTextureListener = new MyOriginalGLSurfaceTextureListener(this.activity
                    , gridViewNum_x
                    , gridViewNum_y
                    , isNeedPIP
                    , isCircleZoom
                    , isRotate180Need);
        }else{
            this.myOriginalGLSurfaceTextureListener = new MyOriginalGLSurfaceTextureListener(this.activity
                    , gridViewNum_x
                    , gridViewNum_y
                    , isNeedPIP
                    , isCircleZoom
                    , isRotate180Need
                    , super.getMyOpenGlBackGroundEnum());
        }

        // The listener shares the base class's glGraphicsUtil instead of owning its own.
        this.myOriginalGLSurfaceTextureListener.setGLGraphicsUtil(super.glGraphicsUtil);

        this.myOriginalGLSurfaceTextureListener.setCallbackListener(new MyOriginalGLSurfaceTextureListener.SnapShotCallbackListener() {
            @Override
            public void snapShotResult(Bitmap bitmap) {
                // The callback can fire with no pending request (fields still null); then nothing
                // is saved and only a log line is written.
                if(snapShotFilePath!=null && snapShotCallbackHandler!=null) {
                    boolean bool = false;
                    try {
                        ImageUtil.snapShotAndSaveToSdCardByBitmap(MyOriginalViewYuv.this.activity, snapShotFilePath, bitmap);
                        // Reached only if the save threw no IOException, so the posted result is
                        // false on any write failure.
                        bool = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Message message = snapShotCallbackHandler.obtainMessage();
                    message.getData().putBoolean("snapShotResult",bool);
                    // The stored path is sent even when the save failed; receivers must check
                    // "snapShotResult" first.
                    message.getData().putString("snapShotFilePath",MyOriginalViewYuv.this.snapShotFilePath);
                    snapShotCallbackHandler.sendMessage(message);
                }else{
                    Log.d(TAG,"notifySnapShotResult doesn't callback ,因為 snapShotFilePath==null || snapShotCallbackHandler==null");
                }
            }

            @Override
            public void receiveFirstFrame(Bitmap bitmap) {
                // The first-frame callback is optional and skipped when unset.
                if(getFirstFrameCallback!=null) getFirstFrameCallback.firstFrame(bitmap);
            }

        });

        this.textureView = new TextureView(this.activity);
        this.textureView.setSurfaceTextureListener(this.myOriginalGLSurfaceTextureListener);

        // Index 0 puts the video under any other children of the parent.
        this.parentView.addView(this.textureView, 0);
    }

    @Override
    public void setPIPVisible(boolean bool){
        super.setPIPVisible(bool);
        this.myOriginalGLSurfaceTextureListener.setSmallMapsVisibility(bool);
    }

    @Override
    public void onPause() {

        this.myOriginalGLSurfaceTextureListener.pause();
    }

    @Override
    public void onResume() {
        this.myOriginalGLSurfaceTextureListener.resume();
    }

    @Override
    public void onDestroy() {

        // Nothing to remove if init never ran; the removal is posted to the UI thread because
        // Android view hierarchy changes must happen there.
        if (this.activity == null) return;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyOriginalViewYuv.this.parentView != null && MyOriginalViewYuv.this.textureView != null) {
                    MyOriginalViewYuv.this.parentView.removeView(MyOriginalViewYuv.this.textureView);
                }
            }
        });

    }

    @Override
    public void setData(DeviceVideoInfoBaseBean deviceVideoInfoBaseBean) {

        // Beans that are not YUV data are ignored silently.
        if(deviceVideoInfoBaseBean instanceof DeviceVideoInfoYUVDataBean){

            DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = (DeviceVideoInfoYUVDataBean)deviceVideoInfoBaseBean;

            this.myOriginalGLSurfaceTextureListener.setData(deviceVideoInfoYUVDataBean);
        }

    }


    @Override
    public void setEmptyDataByGridIndex(int positionInGridView) {
        this.myOriginalGLSurfaceTextureListener.setEmptyData(positionInGridView);

    }

    @Override
    public void setEmptyDataToAllGridView() {
        this.myOriginalGLSurfaceTextureListener.setEmptyDataToAllGridView();
    }

    @Override
    public void setZoomSizeAndPosition(float zoomSize, PointF zoomCenterPoint) {
        this.myOriginalGLSurfaceTextureListener.setZoomSizeAndPosition(zoomSize,zoomCenterPoint);
    }

    @Override
    public Bitmap getSnapShotBitmap(DeviceVideoInfoBaseBean deviceVideoInfoBaseBean) {

        if(deviceVideoInfoBaseBean==null || !(deviceVideoInfoBaseBean instanceof DeviceVideoInfoYUVDataBean)){
            return null;
        }

        // Copies the view at half size and crops the cell for the bean's grid slot. Example: view
        // 1920x1080 with a 2x2 grid gives 960x540 and cells of 480x270; slot 3 gives
        // y=(3/2)*270=270 and x=(3%2)*480=480, so the crop is 480x270 at (480,270).
        final int TEXTURE_WIDTH = this.textureView.getWidth()/2;
        final int TEXTURE_HEIGHT = this.textureView.getHeight()/2;

        final float SPILT_WIDTH = (float)TEXTURE_WIDTH / (float)this.gridViewNum_x;
        final float SPILT_HEIGHT = (float)TEXTURE_HEIGHT / (float)this.gridViewNum_y;

        int positionInGridView = deviceVideoInfoBaseBean.getGridView();
        int y = (int)((positionInGridView/gridViewNum_x) * SPILT_HEIGHT);
        int x = (int)((positionInGridView%gridViewNum_x) * SPILT_WIDTH);

        Bitmap inputTempBitmap = Bitmap.createBitmap(TEXTURE_WIDTH,TEXTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        // TextureView.getBitmap(Bitmap) draws the current frame scaled into the half-size bitmap,
        // which is then cropped.
        Bitmap outputTempBitmap = Bitmap.createBitmap(this.textureView.getBitmap(inputTempBitmap),x,y,(int)SPILT_WIDTH,(int)SPILT_HEIGHT);
        return outputTempBitmap;
    }

    @Override
    public void setManualRotate() {
        this.myOriginalGLSurfaceTextureListener.setManualRotate();
    }

    /**
     * Saves the stored path and handler before asking for a screenshot so the asynchronous
     * callback can find them.
     */
    @Override
    public void snapShotAndSaveToSdCard(String snapShotFilePath, DeviceVideoInfoBaseBean deviceVideoInfoBaseBean, final Handler snapShotCallbackHandler) {
        this.snapShotCallbackHandler = snapShotCallbackHandler;
        this.snapShotFilePath = snapShotFilePath;
        // 截圖結果由 snapShotResult callback 回傳
        boolean bool = this.myOriginalGLSurfaceTextureListener.screenShot();

        // A refused screenshot is reported at once with a null path; otherwise the result arrives
        // later through snapShotResult.
        if(!bool){
            Message message = snapShotCallbackHandler.obtainMessage();
            message.getData().putBoolean("snapShotResult",false);
            message.getData().putString("snapShotFilePath",null);
            snapShotCallbackHandler.sendMessage(message);
        }

    }
    @Override
    public void setRenderDelayTimeMs(int renderDelayTimeMs) {
        Log.d(this.TAG, "RenderDelayTimeMs is " + renderDelayTimeMs);
        this.myOriginalGLSurfaceTextureListener.setRenderDelayTimeMs(renderDelayTimeMs);
    }

    @Override
    public void resetFirstFrameFlag() {
        this.myOriginalGLSurfaceTextureListener.resetFirstFrameFlag();
    }
}
