/*
 * Adds pan-and-zoom touch handling and a small picture-in-picture map onto parentView for a live
 * view that is not dewarped. setPIPViewAndPanZoomListener builds a new PanAndZoomListener, swaps
 * in a fresh SmallMapView at child index 1 and links them. Each pan or zoom change then updates
 * the map's vision zone and calls the subclass's setZoomSizeAndPosition.
 * setOpenCloseBottomToolBarListener routes single and double taps to a ClickCallBackFunction, and
 * setPIPVisible needs the map created first.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.graphics.PointF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import tw.com.quarotor.module.liveview.common.Constants;
import tw.com.quarotor.module.liveview.myview.SmallMapView;
import tw.com.quarotor.module.liveview.myview.listener.PanAndZoomCallBack;
import tw.com.quarotor.module.liveview.myview.listener.PanAndZoomListener;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;

public abstract class AbstractLiveViewDelegateOriginalView extends AbstractLiveViewDelegateBase implements ILiveViewDelegateOriginalView {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Same value as the base field, which this declaration hides inside this class.
     */
    protected final int VIEW_INDEX_PIP = 1;

    protected SmallMapView smallMapView;

    /**
     * Replaced with a new instance on every setPIPViewAndPanZoomListener call.
     */
    private PanAndZoomListener panAndZoomListener_for_liveView;
    /**
     * Applied to the map only when setPIPViewAndPanZoomListener creates it, so set it before that
     * call for it to take effect.
     */
    private MyOpenGlBackGroundEnum myOpenGlBackGroundEnum;

    private ClickCallBackFunction clickCallBackFunction;
    /**
     * Receives taps forwarded from the pan-and-zoom listener.
     */
    public interface ClickCallBackFunction{
        void singleClickCallBackFunction();
        void doubleClickCallBackFunction();
    }

    @Override
    public void setOpenCloseBottomToolBarListener() {
        if (panAndZoomListener_for_liveView != null) {
            panAndZoomListener_for_liveView.setSingleTapPanAndZoomListenerCallBack(new PanAndZoomListener.ClickTapCallBackFunction() {
                @Override
                public void singleTapCallBackFunction() {
                    Log.d(TAG, " getMy360PlayerViewH264SingleTapCallBackFunction");
                    // Read when the tap happens, so a click callback set after registration still
                    // receives taps.
                    if(clickCallBackFunction!=null){
                        clickCallBackFunction.singleClickCallBackFunction();
                    }
                }

                @Override
                public void doubleTapCallBackFunction() {
                    if(clickCallBackFunction!=null){
                        clickCallBackFunction.doubleClickCallBackFunction();
                    }
                }
            });
        }
    }

    @Override
    public MyOpenGlBackGroundEnum getMyOpenGlBackGroundEnum() {
        return myOpenGlBackGroundEnum;
    }

    @Override
    public void setMyOpenGlBackGroundEnum(MyOpenGlBackGroundEnum myOpenGlBackGroundEnum) {
        this.myOpenGlBackGroundEnum = myOpenGlBackGroundEnum;
    }

    @Override
    public void setPIPViewAndPanZoomListener(int deviceWidth, int deviceHeight) {
        if(panAndZoomListener_for_liveView!=null) {
            // Detaches the old listener's callback so it can no longer push changes to the map
            // that is about to be removed.
            panAndZoomListener_for_liveView.setPanAndZoomCallBack(null);
        }
        // Needs activity and parentView, which the subclass must set first.
        panAndZoomListener_for_liveView = new PanAndZoomListener(activity, parentView);
        panAndZoomListener_for_liveView.setMaxZoom(Constants.DIGITAL_ZOOM_MAX_SIZE);

        parentView.setOnTouchListener(panAndZoomListener_for_liveView);

        // Keeps only the live view at index 0; with 3 children, 2 are removed starting at index 1,
        // including any earlier map.
        if (parentView.getChildCount() > 1) {
            parentView.removeViews(1, parentView.getChildCount() - 1);
        }

        smallMapView = new SmallMapView(activity);
        if (myOpenGlBackGroundEnum != null) {
            smallMapView.setMyOpenGlBackGroundEnum(myOpenGlBackGroundEnum);
        }
        // The map's size is the screen size times SMALL_MAP_SCALESIZE, truncated by the int cast;
        // with a scale of 0.25, 1080x1920 gives 270x480.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (deviceWidth * Constants.SMALL_MAP_SCALESIZE), (int) (deviceHeight * Constants.SMALL_MAP_SCALESIZE));
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        smallMapView.setLayoutParams(frameLayoutParams);
        smallMapView.setScaleSize(Constants.SMALL_MAP_SCALESIZE);
        smallMapView.setPanAndZoomListener(panAndZoomListener_for_liveView);

        parentView.addView(smallMapView, VIEW_INDEX_PIP);

        // Keeps the map's highlighted zone and the subclass's rendered zoom and pan in step on
        // each change.
        panAndZoomListener_for_liveView.setPanAndZoomCallBack(new PanAndZoomCallBack() {
            @Override
            public void OnChange(float stretch, PointF pan) {
                smallMapView.setVisionZone(stretch, pan);
                setZoomSizeAndPosition(stretch, pan);
            }
            @Override
            public void OnClick() {
            }
        });

        // Runs after the callback is attached, so the reset pan and zoom are reported to the new
        // map and view.
        panAndZoomListener_for_liveView.callPanZoomReset();
        setPIPVisible(true);
    }

    public void setClickCallBack(ClickCallBackFunction callBackFunction) {
        clickCallBackFunction = callBackFunction;
    }

    @Override
    public void setPIPVisible(boolean isVisible) {
        // smallMapView is null until setPIPViewAndPanZoomListener runs; GONE also frees the map's
        // layout space.
        if (isVisible) {
            smallMapView.setVisibility(View.VISIBLE);
        } else {
            smallMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeltaPan(float deltaX, float deltaY, float rectDeltaX, float rectDeltaY) {
        // Does nothing until setPIPViewAndPanZoomListener has created a listener.
        if (panAndZoomListener_for_liveView != null) {
            panAndZoomListener_for_liveView.changePanData(deltaX, deltaY, rectDeltaX, rectDeltaY);
        }
    }

    @Override
    public void setDeltaZoom(float deltaX, float deltaY, float deltaRate) {
        if (panAndZoomListener_for_liveView != null) {
            panAndZoomListener_for_liveView.changeZoomData(deltaX, deltaY, deltaRate);
        }
    }

    @Override
    public Float getCurrentZoom() {
        // Returns a boxed Float so that null can mean no listener exists yet.
        if (panAndZoomListener_for_liveView != null) {
            return panAndZoomListener_for_liveView.getCurrentZoom();
        }
        return null;
    }
}
