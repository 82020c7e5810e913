/*
 * Shared base for the OpenGL live view delegates, turning YUV frames kept by a GLGraphicsUtil into
 * a snapshot Bitmap. The constructor builds one GLGraphicsUtil sized to the most grids a page can
 * show. getSnapShotBitmap reads the Y, U and V planes stored for the frame's grid position and
 * converts them into a Bitmap. Subclasses supply the drawing, set activity and parentView, and may
 * read the stored first-frame callback.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Map;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.utils.GLGraphicsUtil;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyYUVByteBufferMap;
import tw.com.quarotor.module.liveview.utils.ImageUtil;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

public abstract class AbstractLiveViewDelegateBase implements ILiveViewDelegateBase {
    /**
     * Takes the runtime subclass's simple name, so log lines name the concrete delegate.
     */
    private final String TAG = this.getClass().getSimpleName();
    protected Activity activity;
    protected ViewGroup parentView;
    /**
     * Child indexes inside parentView: the live view sits at 0 and the picture-in-picture map at
     * 1.
     */
    protected final int VIEW_INDEX_LIVEVIEW = 0;
    protected final int VIEW_INDEX_PIP = 1;
    protected final GLGraphicsUtil glGraphicsUtil;
    /**
     * Package-private so delegates in this package can reach it; it is only stored here.
     */
    ILiveViewDelegateBase.GetFirstFrameCallback getFirstFrameCallback;

    public AbstractLiveViewDelegateBase() {
        glGraphicsUtil = new GLGraphicsUtil(GeoDeviceManagement.getMaxGridInPage());
    }

    @Override
    public Bitmap getSnapShotBitmap(DeviceVideoInfoBaseBean currentDataBean) {
        if (currentDataBean != null) {
            if (currentDataBean instanceof DeviceVideoInfoYUVDataBean) {
                DeviceVideoInfoYUVDataBean dataBean = (DeviceVideoInfoYUVDataBean)currentDataBean;
                int positionInGridView = dataBean.getGridView();
                // Guards the list lookup: with 4 buffers, grid index 3 is read, while grid index 4
                // falls to the error log and null.
                if (glGraphicsUtil.getByteBufferList().size() > positionInGridView) {
                    final MyYUVByteBufferMap myYUVByteBufferMap = glGraphicsUtil.getByteBufferList().get(positionInGridView);
                    Map<String, byte[]> yuvDataMap = myYUVByteBufferMap.transferToByteArray();
                    byte[] ydata = yuvDataMap.get("y");
                    byte[] udata = yuvDataMap.get("u");
                    byte[] vdata = yuvDataMap.get("v");

                    // The Bitmap size comes from the Y plane's width and height; the U and V
                    // arrays are passed on as they are.
                    int dataWidth = dataBean.getWidth_y();
                    int dataHeght = dataBean.getHeight_y();

                    Bitmap bitmap = ImageUtil.snapShotByYUVData(ydata,udata,vdata,dataWidth,dataHeght);
                    return bitmap;
                }
                else {
                    Log.e(TAG, "getSnapShotBitmap)_super.glGraphicsUtil.getByteBufferList().size() < positionInGridView");
                }
            }
        }
        return null;
    }

    @Override
    public void setRenderDelayTimeMs(int delayTiemMillliseconds) {
        // Only logs a warning and does nothing, so a subclass must override it for a delay to take
        // effect.
        Log.w(TAG, "setRenderDelayTimeMs() 沒有實作此方法");
    }

    @Override
    public void setGetFirstFrameCallback(GetFirstFrameCallback callback) {
        getFirstFrameCallback = callback;
    }
}
