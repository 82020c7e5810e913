/*
 * Extra calls for the delegate that is not dewarped: the picture-in-picture map, pan and zoom,
 * background, and clearing grid data.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.graphics.PointF;

import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;

public interface ILiveViewDelegateOriginalView {
    void setOpenCloseBottomToolBarListener();
    void setPIPViewAndPanZoomListener(int deviceWidth, int deviceHeight);
    void setPIPVisible(boolean isVisible);
    void setManualRotate();
    void setMyOpenGlBackGroundEnum(MyOpenGlBackGroundEnum myOpenGlBackGroundEnum);
    MyOpenGlBackGroundEnum getMyOpenGlBackGroundEnum();
    void setDeltaPan(float deltaPanX, float deltaPanY, float preDeltaPanX, float preDeltaPanY);
    void setDeltaZoom(float deltaZoomX, float deltaZoomY, float preDeltaZoomX);
    /**
     * Called by the listener callback set up in setPIPViewAndPanZoomListener with the current
     * stretch and pan.
     */
    void setZoomSizeAndPosition(float stretch, PointF pan);
    Float getCurrentZoom();

    /**
     * Works by grid position, the same index that the snapshot lookup uses.
     */
    void setEmptyDataByGridIndex(int positionInGridView);
    void setEmptyDataToAllGridView();
}
