package tw.com.quarotor.module.liveview.myview.listener;

import android.graphics.PointF;

/**
 * Reports the zoom (stretch, at least 1) and the pan offset in view pixels after each change.
 */
public interface PanAndZoomCallBack {
    void OnChange(float stretch, PointF pan);

    void OnClick();
}
