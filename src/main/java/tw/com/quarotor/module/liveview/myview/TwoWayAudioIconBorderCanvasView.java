package tw.com.quarotor.module.liveview.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * Ring around the two-way audio button: an arc of 0 to 180 degrees on each side of the top shows
 * the microphone level.
 */
public class TwoWayAudioIconBorderCanvasView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int arcDegree = 0;

    public TwoWayAudioIconBorderCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLUE);
    }

    /** Level as an angle from 0 (silent) to 180 (full); callable from any thread. */
    public void setArcDegree(int arcDegree) {
        this.arcDegree = Math.max(0, Math.min(180, arcDegree));
        postInvalidate();
    }

    public void setPaintBlueColor(@ColorInt int color) {
        paint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 270 - arcDegree, 2 * arcDegree, false, paint);
    }
}
