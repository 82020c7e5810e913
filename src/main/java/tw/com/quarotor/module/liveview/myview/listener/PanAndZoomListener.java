/*
 * Turns raw touch events on a view into pan, pinch-zoom, tap and inertial fling updates. onTouch
 * passes each event to a VelocityTracker and a GestureDetector, then runs a small NONE/DRAG/ZOOM
 * state machine. That machine calls PanZoomCalculator, which owns the zoom factor and pan offset,
 * clamps them and reports every change through PanAndZoomCallBack.OnChange. Releasing after a fast
 * drag posts timerRun on a Handler, which keeps panning with a shrinking step. changePanData and
 * changeZoomData drive the same calculator, so external input and touches share one state.
 */
package tw.com.quarotor.module.liveview.myview.listener;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * <p>
 * A listener for the display control on touch events.
 * </p>
 *
 * <p>
 * The listener will detect touch events and allow the user to perform zooming,
 * panning and resetting in order to view portions of the image, to a max zoom
 * of x2.0 by default.
 * </p>
 */
public class PanAndZoomListener implements View.OnTouchListener {

    /**
     * Reads the calculator's zoom. After any doZoom it lies between 1 and the maxZoom in force at
     * that moment.
     */
    public float getCurrentZoom() {
        return panZoomCalculator.currentZoom;
    }

    public static class Anchor {
        public static final int CENTER = 0;
        public static final int TOPLEFT = 1;
    }

    private final PanZoomCalculator panZoomCalculator;
    private final PanGestureListener panListener;
    private final GestureDetector panDetector;
    /**
     * DRAG starts with the first finger down. ZOOM starts once a second finger lands more than 10
     * px away. Any finger lifting returns the mode to NONE.
     */
    private int mode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private PointF firstActionDownPoint = new PointF();
    private boolean secondPointerDown = false;
    private float oldDist = 1f;
    private static final String TAG = "PanAndZoomListener";
    private float maxZoom = 2.00f;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the listener,
     * and the fling runs on that thread.
     */
    private Handler mHandlerTime = new Handler();
    private int mMaxVelocity;
    private VelocityTracker mVelocityTracker;
    private int mPointerId;
    /**
     * Last drag velocity in pixels per second, from computeCurrentVelocity(1000, ...). ACTION_UP
     * reads it to decide whether to fling.
     */
    private float mFromVelocityX = 0;
    private float mFromVelocityY = 0;
    /**
     * Remaining fling budget in ms. timerRun scales each step by it and stops once it is no longer
     * positive, so setting it to 0 halts a running fling.
     */
    private float stopTime = 0;
    /**
     * Serves both as the fling length in ms and as the divisor that turns a px/s velocity into a
     * per-ms step.
     */
    private final float MOVE_INTERVAL_TIME = 1000;
    private PanAndZoomCallBack panAndZoomCallBack;
    private ClickTapCallBackFunction clickTapCallBackFunction;


    /**
     * Each 20 ms tick pans by velocity / 1000 * stopTime / 100 and lowers stopTime by 20, so the
     * steps shrink linearly over 50 ticks. Example: at 2000 px/s the first tick moves 20 px, the
     * second 19.6 px, and the whole fling 510 px.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (stopTime > 0) {
                float mMoveInterval = (mFromVelocityX / MOVE_INTERVAL_TIME)
                        * stopTime;

                float mMoveYInterval = (mFromVelocityY / MOVE_INTERVAL_TIME)
                        * stopTime;
                stopTime = stopTime - 20;
                panZoomCalculator.doPan(mMoveInterval / 100, mMoveYInterval / 100);
                mHandlerTime.postDelayed(this, 20);
            }
        }
    };

    /**
     * <p>
     * The constructor for the pan and zoom listener.
     * </p>
     *
     * @param context
     *            the application environment.
     * @param displayedImage
     *            the view associated with the display image.
     */
    public PanAndZoomListener(Context context, View displayedImage) {

        this.panZoomCalculator = new PanZoomCalculator(displayedImage);

        // Caps the velocity computed during ACTION_MOVE at the platform's maximum fling speed.
        this.mMaxVelocity = ViewConfiguration.get(context)
                .getScaledMaximumFlingVelocity();

        this.panListener = new PanGestureListener();
        this.panDetector = new GestureDetector(context, this.panListener);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        acquireVelocityTracker(event);// 為啟用檢測的滑動速度
        final VelocityTracker verTracker = mVelocityTracker;
        // The detector sees every event before the state machine does, so tap and double-tap
        // callbacks work alongside dragging.
        this.panDetector.onTouchEvent(event);
        // 取得多點觸控的觸發事件

        int eventAction = event.getAction() & MotionEvent.ACTION_MASK;

        switch (eventAction) {

            case MotionEvent.ACTION_DOWN:
                // 第一隻手指按下
                Log.i(TAG, String.format(" ACTION_DOWN single tap"));
                // Resetting stopTime to 0 lets a pending timerRun end on its next tick, so
                // touching the view stops a fling.
                start.set(event.getX(), event.getY()); // 紀錄下觸控的座標
                firstActionDownPoint.set(event.getX(), event.getY());
                secondPointerDown = false;
                mode = DRAG;
                // Velocity is later read for this pointer id, which is the first finger of the
                // gesture.
                mPointerId = event.getPointerId(0);
                stopTime = 0;
                break;

            case MotionEvent.ACTION_UP:
                // The tracker is freed here, and acquireVelocityTracker obtains a fresh one on the
                // next event.
                releaseVelocityTracker();
                // ACTION_UP >> 全部放開

                if (Math.abs(event.getX() - firstActionDownPoint.x) > 10 || Math.abs(event.getY() - firstActionDownPoint.y) > 10) {
                    // A fling needs two things: a release more than 10 px from the first down
                    // point, and a last velocity above 10 on either axis. Removing pending
                    // callbacks first keeps two flings from running at once.
                    if (Math.abs(mFromVelocityX) > 10 || Math.abs(mFromVelocityY) > 10) {
                        stopTime = MOVE_INTERVAL_TIME;
                        mHandlerTime.removeCallbacks(timerRun);
                        mHandlerTime.postDelayed(timerRun, 0);
                    }
                } else {
                    // A release within 10 px counts as a click only if no second finger touched
                    // during the gesture, so a pinch ending near its start is not a click. This
                    // fires at once, independently of the detector's single-tap callback.
                    if (panAndZoomCallBack != null && !secondPointerDown) panAndZoomCallBack.OnClick();
                }
                mode = NONE;

                break;
            // With the mode at NONE, the finger still down neither pans nor zooms until a new
            // ACTION_DOWN begins a gesture.
            case MotionEvent.ACTION_POINTER_UP:
                // ACTION_POINTER_UP >> 放開了一支手指
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 這是第二隻手指開始點擊螢幕的動作（現在就有兩隻手指在螢幕上了） 要在這個事件中啟動雙指互動的能力。
                secondPointerDown = true;
                oldDist = spacing(event); // 紀錄兩隻手指之間的距離
                Log.d(TAG, "oldDist=" + oldDist);
                // Fingers 10 px apart or closer never enter ZOOM. This keeps scale = newDist /
                // oldDist from being computed against a tiny starting distance.
                if (oldDist > 10f) {
                    // The focal point is fixed here and is not updated while the pinch continues.
                    midPoint(mid, event); // 紀錄兩隻手指中心點的座標
                    mode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //要記得，現在是不是在雙指縮放的模式下
                if (mode == DRAG) {
                    // Pans by the movement since the previous event and then moves start, so no
                    // delta is applied twice.
                    panZoomCalculator.doPan(event.getX() - start.x, event.getY() - start.y);
                    start.set(event.getX(), event.getY());
                    // The unit 1000 gives velocity in pixels per second, capped at mMaxVelocity.
                    verTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    final float velocityX = verTracker.getXVelocity(mPointerId);
                    final float velocityY = verTracker.getYVelocity(mPointerId);
                    mFromVelocityX = velocityX;
                    mFromVelocityY = velocityY;

                } else if (mode == ZOOM) {
                    //先求出目前兩隻手指的距離
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // 算出縮放的比例
                        float scale = newDist / oldDist;
                        // 然後將新的距離值設為“老的距離值
                        oldDist = newDist;
                        // Example: fingers moving from 200 to 240 px apart give scale 1.2, which
                        // doZoom multiplies into the current zoom.
                        panZoomCalculator.doZoom(scale, mid);
                    }
                    // Zeroing the velocity keeps the final ACTION_UP of a pinch from starting a
                    // fling.
                    mFromVelocityX = 0;
                    mFromVelocityY = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;

        }

        return true;
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        // Created lazily and fed every event, including ACTION_UP, before releaseVelocityTracker
        // drops it.
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 兩隻手指放下，找出中心點
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Only called on ACTION_POINTER_DOWN, when at least two pointers exist. It averages the
        // coordinates of pointers 0 and 1.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 算出兩隻手指放下的時候距離
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setCurrentPan(PointF currentPan) {
        currentPan.x = currentPan.x;
        currentPan.y = currentPan.y;
        // The passed object itself becomes the calculator's pan, so later pans, clamping and
        // OnChange act on the caller's instance. Zeroing stopTime also halts any fling.
        panZoomCalculator.currentPan = currentPan;
        panZoomCalculator.onPanZoomChanged();
        stopTime = 0;
    }

    /**
     * <p>
     * Does the gesture recognition for panning.
     * </p>
     *
     */
    class PanGestureListener extends GestureDetector.SimpleOnGestureListener {

        boolean isClick = false;

        private int viewWidth;
        private int viewHeight;

        public void setViewSize(int width, int height) {
            viewWidth = width;
            viewHeight = height;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Any zoom other than exactly 1.0 is reset to 1 with zero pan. Only an unzoomed view
            // passes the double tap on to the callback.
            if (!(getCurrentZoom() == 1.0f)) {
                callPanZoomReset();
            } else {
                if (clickTapCallBackFunction != null)
                    clickTapCallBackFunction.doubleTapCallBackFunction();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent event) {
            Log.i(TAG, String.format("single tap"));
            if (clickTapCallBackFunction != null)
                clickTapCallBackFunction.singleTapCallBackFunction();
            return true;
        }

        /**
         * Consumes scrolls without acting, because dragging is already handled in onTouch.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
            return true;
        }

    }

    /**
     * <p>
     * Calculates the required zoom and pan on the display element.
     * </p>
     *
     *
     */
    class PanZoomCalculator {

        /**
         * Pan offset in view pixels from the centred position. onPanZoomChanged keeps each axis
         * within plus or minus half the overflow of the zoomed view.
         */
        public PointF currentPan = new PointF(0, 0);
        float currentZoom = 1.00f;
        Matrix matrix;
        View window;
        View child;
        int panJitter = 0;

        PanZoomCalculator(View window) {
            this.window = window;
            matrix = new Matrix();

        }

        /**
         * Scales zoom around focalPoint, then shifts the pan so the content under that point stays
         * in place. Example: width 1000, zoom 1 to 2, focal x 750, pan 0. startX is 750 over 1000
         * (0.75) and endX is 1250 over 2000 (0.625), so pan.x changes by -0.125 * 2000 = -250.
         */
        public void doZoom(float zoomFactor, PointF focalPoint) {
            float startZoom = currentZoom;
            currentZoom *= zoomFactor;
            // Clamps the zoom to the range 1 to maxZoom before the pan math, so a scale past
            // either limit shifts the pan only by the clamped amount.
            currentZoom = Math.max(getMinimumZoom(), currentZoom);
            currentZoom = Math.min(getMaxmumZoom(), currentZoom);
            float windowWidth = window.getWidth();
            float windowHeight = window.getHeight();
            float startWidth = windowWidth * startZoom;
            float startHeight = windowHeight * startZoom;
            float endWidth = windowWidth * currentZoom;
            float endHeight = windowHeight * currentZoom;
            float focalWidth = focalPoint.x;
            float focalHeight = focalPoint.y;
            float startX = (startWidth - windowWidth) * 0.5f + focalWidth - currentPan.x;
            float startY = (startHeight - windowHeight) * 0.5f + focalHeight - currentPan.y;
            float endX = (endWidth - windowWidth) * 0.5f + focalWidth - currentPan.x;
            float endY = (endHeight - windowHeight) * 0.5f + focalHeight - currentPan.y;
            currentPan.x += ((endX / endWidth) - (startX / startWidth)) * endWidth;
            currentPan.y += ((endY / endHeight) - (startY / startHeight)) * endHeight;
            onPanZoomChanged();
        }

        private float getMinimumZoom() {
            return 1;
        }

        private float getMaxmumZoom() {
            return maxZoom;
        }

        public void doPan(float xChange, float yChange) {
            currentPan.x += xChange;
            currentPan.y += yChange;
            onPanZoomChanged();

        }

        /**
         * Replaces the PointF rather than zeroing it, so an object previously given to
         * setCurrentPan or received through OnChange stops tracking the pan.
         */
        public void reset() {
            currentZoom = getMinimumZoom();
            currentPan = new PointF(0, 0);
            onPanZoomChanged();
        }

        /**
         * Runs after every pan or zoom change. At zoom 1 the pan is forced to 0. Otherwise each
         * axis is clamped to width * (zoom - 1) / 2; for width 1000 at zoom 2 that is ±500. The
         * callback then receives the live currentPan object.
         */
        public void onPanZoomChanged() {
            float viewWidth = window.getWidth();
            float viewHeight = window.getHeight();

            if (currentZoom <= getMinimumZoom()) {
                currentPan.x = 0;
                currentPan.y = 0;

            } else {

                // (viewWidth-(viewWidth/currentZoom))/2)代表顯示的影像區域非-1~1這個平移的範圍，而是要扣除裁切的那塊區域才是真正的起始、結束點

                float maxWidth = ((viewWidth - (viewWidth / currentZoom)) / 2) * currentZoom;
                float maxHeight = ((viewHeight - (viewHeight / currentZoom)) / 2) * currentZoom;

                if (currentPan.x > maxWidth) {
                    currentPan.x = maxWidth;
                }
                if (currentPan.y > maxHeight) {
                    currentPan.y = maxHeight;
                }
                if (currentPan.x < -maxWidth) {
                    currentPan.x = -maxWidth;

                }
                if (currentPan.y < -maxHeight) {
                    currentPan.y = -maxHeight;

                }
            }
            if (panAndZoomCallBack != null)
                panAndZoomCallBack.OnChange(currentZoom, currentPan);
        }
    }

    /**
     * 平移畫面，並依給定的速度啟動慣性滑動
     *
     * @param panX
     * @param panY
     * @param velocityX
     * @param velocityY
     */
    public void changePanData(float panX, float panY, float velocityX, float velocityY) {
        // Applies an external pan, then starts the same fling as ACTION_UP when either velocity
        // exceeds 10. The velocities are used as px/s, just like those from the tracker.
        panZoomCalculator.doPan(panX, panY);
        mFromVelocityX = velocityX;
        mFromVelocityY = velocityY;
        if (Math.abs(mFromVelocityX) > 10 || Math.abs(mFromVelocityY) > 10) {
            stopTime = MOVE_INTERVAL_TIME;
            mHandlerTime.removeCallbacks(timerRun);
            mHandlerTime.postDelayed(timerRun, 0);
        }
    }

    /**
     * @param zoomFactor
     * @param x          ,y 縮放中心點的座標
     * @param y
     */
    public void changeZoomData(float zoomFactor, float x, float y) {
        PointF point = new PointF();
        point.set(x, y);
        panZoomCalculator.doZoom(zoomFactor, point);
        // Clears the stored velocity so a later ACTION_UP does not fling with a drag speed
        // recorded before this zoom.
        mFromVelocityX = 0;
        mFromVelocityY = 0;
    }

    public void setPanAndZoomCallBack(PanAndZoomCallBack panAndZoomCallBack) {
        this.panAndZoomCallBack = panAndZoomCallBack;
    }

    public void callPanZoomChanged() {
        panZoomCalculator.onPanZoomChanged();
    }

    public void callPanZoomReset() {
        panZoomCalculator.reset();
    }

    public interface ClickTapCallBackFunction {
        void singleTapCallBackFunction();

        void doubleTapCallBackFunction();
    }

    public void setSingleTapPanAndZoomListenerCallBack(ClickTapCallBackFunction clickTapCallBackFunction) {
        this.clickTapCallBackFunction = clickTapCallBackFunction;
    }

    /**
     * Only the next clamp in doZoom uses the new limit. A zoom already above it is not reduced
     * immediately.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
