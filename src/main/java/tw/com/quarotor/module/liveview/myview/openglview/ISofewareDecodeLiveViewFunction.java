/*
 * Contract for a live view fed by software-decoded YUV frames, adding a render delay setting to
 * the base live view functions.
 */
package tw.com.quarotor.module.liveview.myview.openglview;

import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;

public interface ISofewareDecodeLiveViewFunction extends IBaseLiveViewFunction {
    void setRenderDelayTimeMs(int delayTiemMillliseconds);
    void setData(DeviceVideoInfoYUVDataBean myDataBean);
}
