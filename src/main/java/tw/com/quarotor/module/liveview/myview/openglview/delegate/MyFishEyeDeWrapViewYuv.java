/*
 * Shows a fisheye stream of YUV frames in a GLView_fisheye built on the shared glGraphicsUtil, and
 * that view is the parent's only child. initAndStartDraw must run before setData, onPause,
 * onResume or onDestroy, which use the view without a null check. Each finished touch reports one
 * tap.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.GLView_fisheye;

/**
 * Fisheye view on YUV data, shown by a GLView_fisheye; a tap reports through the callback.
 */
public class MyFishEyeDeWrapViewYuv extends AbstractLiveViewDelegateFishEyeDeWrapView {
    public interface SingleTapCallBackFunction {
        void getSingleTapCallBackFunction(boolean isTap);
    }

    private SingleTapCallBackFunction singleTapCallBackFunction;

    public void setSingleTapPanAndZoomListenerCallBack(SingleTapCallBackFunction callBackFunction) {
        singleTapCallBackFunction = callBackFunction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAndStartDraw(Activity activity, ViewGroup parentView, int gridViewNum_x, int gridViewNum_y, boolean isNeedPIP, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.parentView = parentView;
        this.parentView.removeAllViews();
        glFishEyeView = new GLView_fisheye(activity, glGraphicsUtil);
        glFishEyeView.setFirstFrameCallback(bitmap -> {
            if (getFirstFrameCallback != null) getFirstFrameCallback.firstFrame(bitmap);
        });
        // Returns true so the view takes the whole gesture. A tap is reported on ACTION_UP, even
        // after a drag.
        glFishEyeView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && singleTapCallBackFunction != null) {
                singleTapCallBackFunction.getSingleTapCallBackFunction(true);
            }
            return true;
        });
        this.parentView.addView(glFishEyeView, 0);
    }

    @Override
    public void setData(DeviceVideoInfoBaseBean myDataBean) {
        // Beans of any other type are ignored.
        if (myDataBean instanceof DeviceVideoInfoYUVDataBean) {
            glFishEyeView.setData((DeviceVideoInfoYUVDataBean) myDataBean);
        }
    }

    @Override
    public void onPause() {
        glFishEyeView.onPause();
    }

    @Override
    public void onResume() {
        glFishEyeView.onResume();
    }

    @Override
    public void onDestroy() {
        activity.runOnUiThread(() -> parentView.removeView(glFishEyeView));
        // Nulls the stored planes of every grid cell, so a snapshot read afterwards gets null
        // planes. This runs on the calling thread, and it may run before the posted removal does.
        glGraphicsUtil.relaseAllBuffer();
    }
}
