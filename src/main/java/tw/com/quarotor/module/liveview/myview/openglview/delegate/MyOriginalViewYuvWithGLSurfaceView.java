/*
 * Implements the same live-view delegate contract on a GLView instead of a TextureView, forwarding
 * data, zoom and empty-grid calls to its mRenderer. initAndStartDraw must run first, since every
 * other method dereferences glSurfaceView. Snapshots are synchronous: the Y, U and V planes for
 * the bean's grid slot are read from glGraphicsUtil's buffer list, encoded through ImageUtil, and
 * a result message is posted to the Handler on every path. resetFirstFrameFlag and setManualRotate
 * do nothing here.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Map;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.GLView;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

// 已不使用GLSurfaceView，已改用TextureView
@Deprecated
public class MyOriginalViewYuvWithGLSurfaceView extends AbstractLiveViewDelegateOriginalView {
    private final String TAG = this.getClass().getSimpleName();

    private GLView glSurfaceView;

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

        this.parentView.removeAllViews();

        // The renderer shares the base class's glGraphicsUtil, which snapshots and onDestroy also
        // read.
        this.glSurfaceView = new GLView(this.activity
                , gridViewNum_x
                , gridViewNum_y
                , isNeedPIP
                , isCircleZoom
                , isRotate180Need
                , super.glGraphicsUtil);

        // Index 0 keeps the GL view beneath the parent's other children.
        this.parentView.addView(this.glSurfaceView, 0);
    }

    @Override
    public void setPIPVisible(boolean bool) {
        super.setPIPVisible(bool);
        this.glSurfaceView.mRenderer.setSmallMapsVisibility(bool);
    }

    @Override
    public void onPause() {
        this.glSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        this.glSurfaceView.onResume();

    }

    @Override
    public void onDestroy() {
        // View removal is queued on the UI thread, while the buffers are released right away on
        // the calling thread, so release can happen before the view is removed.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyOriginalViewYuvWithGLSurfaceView.this.parentView.removeAllViews();
            }
        });
        super.glGraphicsUtil.relaseAllBuffer();
    }

    @Override
    public void setData(DeviceVideoInfoBaseBean deviceVideoInfoBaseBean) {

        if(deviceVideoInfoBaseBean instanceof DeviceVideoInfoYUVDataBean){

            DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = (DeviceVideoInfoYUVDataBean)deviceVideoInfoBaseBean;

            this.glSurfaceView.mRenderer.setData(deviceVideoInfoYUVDataBean);
        }

    }

    /**
     * No-op; this view keeps no first-frame flag.
     */
    @Override
    public void resetFirstFrameFlag() {

    }

    @Override
    public void setEmptyDataByGridIndex(int positionInGridView) {
        this.glSurfaceView.mRenderer.setEmptyData(positionInGridView);
    }

    @Override
    public void setEmptyDataToAllGridView() {
        this.glSurfaceView.mRenderer.setEmptyDataToAllGridView();
    }

    /**
     * No-op; manual rotation is not handled by this view.
     */
    @Override
    public void setManualRotate() {

    }

    @Override
    public void setZoomSizeAndPosition(float zoomSize, PointF zoomCenterPoint) {
        this.glSurfaceView.mRenderer.setZoomSizeAndPosition(zoomSize,zoomCenterPoint);
    }

    @Override
    public void snapShotAndSaveToSdCard(String snapShotFilePath, DeviceVideoInfoBaseBean deviceVideoInfoBaseBean,final Handler snapShotCallbackHandler) {


        // For null or non-YUV beans failure is reported with an empty path.
        if(deviceVideoInfoBaseBean !=null && deviceVideoInfoBaseBean instanceof DeviceVideoInfoYUVDataBean){

            DeviceVideoInfoYUVDataBean yuvDataBean = (DeviceVideoInfoYUVDataBean)deviceVideoInfoBaseBean;

            int positionInGridView = yuvDataBean.getGridView();

            String realSnapShotFilePath = null;
            boolean bool = false;
            // The grid slot must be below the list size; with 4 buffers, slot 4 takes the failure
            // branch.
            if(super.glGraphicsUtil.getByteBufferList().size()>positionInGridView) {

                // The map holds the plane bytes under the keys "y", "u" and "v", which the save
                // call below looks up.
                Map<String, byte[]> byteBufferMapCopy = super.glGraphicsUtil.getByteBufferList().get(positionInGridView).transferToByteArray();

                // 用data array打出截圖
                realSnapShotFilePath = ImageUtil.snapShotAndSaveToSdCardByYUVData(snapShotFilePath,byteBufferMapCopy.get("y"),byteBufferMapCopy.get("u"),byteBufferMapCopy.get("v"),yuvDataBean.getWidth_y(),yuvDataBean.getHeight_y());
                // Success means ImageUtil returned a non-null, non-empty path, which is also the
                // path sent in the message.
                if (realSnapShotFilePath != null && !realSnapShotFilePath.equals("")) {
                    bool = true;
                }

                Message message = snapShotCallbackHandler.obtainMessage();
                message.getData().putBoolean("snapShotResult",bool);
                message.getData().putString("snapShotFilePath",realSnapShotFilePath);
                snapShotCallbackHandler.sendMessage(message);
            }else{
                // An out-of-range slot reports failure with an empty path rather than null.
                Message message = snapShotCallbackHandler.obtainMessage();
                message.getData().putBoolean("snapShotResult",false);
                message.getData().putString("snapShotFilePath","");
                snapShotCallbackHandler.sendMessage(message);
                Log.e(TAG,"snapShotAndSaveToSdCard()_super.glGraphicsUtil.getByteBufferList().size() < positionInGridView");
            }

        }else{
            Message message = snapShotCallbackHandler.obtainMessage();
            message.getData().putBoolean("snapShotResult",false);
            message.getData().putString("snapShotFilePath","");
            snapShotCallbackHandler.sendMessage(message);
        }
    }

}
