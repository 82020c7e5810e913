/*
 * Shows a small map of a zoomed live view. The background is a translucent tint of the chosen
 * background colour, the frame is the whole picture, and a red rectangle marks the zone now
 * visible. That rectangle is worked out in onDraw from the zoom and pan given to setVisionZone and
 * from scaleSize. Drags on the map are scaled back up into live-view pixels and handed to the
 * pan-and-zoom listener.
 */
package tw.com.quarotor.module.liveview.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import tw.com.quarotor.module.liveview.myview.listener.PanAndZoomListener;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;

/**
 * Small map of a zoomed live view: the whole picture as a frame, with the zone now on screen as a
 * rectangle inside it. Dragging the rectangle pans the live view.
 */
public class SmallMapView extends View {
    private final Paint framePaint = new Paint();
    private final Paint zonePaint = new Paint();
    private MyOpenGlBackGroundEnum backGroundEnum = MyOpenGlBackGroundEnum.BLACK;
    private PanAndZoomListener panAndZoomListener;
    private float scaleSize = 1f;
    private float stretch = 1f;
    private final PointF pan = new PointF();
    private float lastX;
    private float lastY;

    public SmallMapView(Activity activity) {
        super(activity);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.GRAY);
        zonePaint.setStyle(Paint.Style.STROKE);
        zonePaint.setStrokeWidth(3);
        zonePaint.setColor(Color.RED);
    }

    public void setMyOpenGlBackGroundEnum(MyOpenGlBackGroundEnum myOpenGlBackGroundEnum) {
        backGroundEnum = myOpenGlBackGroundEnum;
        invalidate();
    }

    /** The size of this map as a fraction of the live view, e.g. 0.2. */
    public void setScaleSize(float scaleSize) {
        // This setter does not redraw; the new size is used from the next onDraw.
        this.scaleSize = scaleSize;
    }

    public void setPanAndZoomListener(PanAndZoomListener panAndZoomListener) {
        this.panAndZoomListener = panAndZoomListener;
    }

    /** Zoom and pan of the live view, as its pan-and-zoom listener reports them. */
    public void setVisionZone(float stretch, PointF pan) {
        // Stretch is clamped to at least 1, so the zone is never wider than the frame and the
        // divisions in onDraw never divide by zero.
        this.stretch = Math.max(1f, stretch);
        this.pan.set(pan.x, pan.y);
        // postInvalidate can be called from any thread, unlike the invalidate used by the
        // background setter.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The AND keeps the RGB bits and masks the alpha, so an opaque colour gets alpha 0x80
        // (about half) and the live view shows through.
        canvas.drawColor(backGroundEnum.toColor() & 0x80FFFFFF);
        canvas.drawRect(0, 0, w, h, framePaint);
        float zoneW = w / stretch;
        float zoneH = h / stretch;
        // For example, with w = 200, stretch = 2, scaleSize = 0.2 and pan.x = 100, centerX = 100 -
        // 100*0.2/2 = 90. The zone is then 100 wide and spans 40 to 140.
        float centerX = w / 2f - pan.x * scaleSize / stretch;
        float centerY = h / 2f - pan.y * scaleSize / stretch;
        canvas.drawRect(centerX - zoneW / 2, centerY - zoneH / 2, centerX + zoneW / 2, centerY + zoneH / 2, zonePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the touch is refused, so this view gets no further events of that
        // gesture.
        if (panAndZoomListener == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            // This inverts the mapping in onDraw. A 10 px drag to the right with stretch 2 and
            // scaleSize 0.2 sends -100, which moves the zone centre by +100*0.2/2 = 10 px, so the
            // rectangle follows the finger.
            panAndZoomListener.changePanData(-dx * stretch / scaleSize, -dy * stretch / scaleSize, 0, 0);
        }
        // The position is recorded on every action, including the touch-down, so the first move is
        // measured from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
