/*
 * Draws a round base and a smaller handle that follows the finger, and turns the handle's offset
 * from the centre into whole-number pan and tilt steps for a JoystickMovedListener. Down and move
 * events go through moveTo, which clamps the offset, stores it for onDraw and reports only when
 * the rounded pair changes. Up or cancel puts the handle back in the centre and resets the last
 * reported pair.
 */
package tw.com.quarotor.gveye.legacymode.myview.joystick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On-screen joystick: dragging the handle reports pan (right positive) and tilt (down positive),
 * each from -MOVEMENT_RANGE to MOVEMENT_RANGE, whenever the pair changes; letting go reports the
 * release and the return to the centre.
 */
public class JoystickView extends View {
    public static final int CONSTRAIN_BOX = 0;
    public static final int CONSTRAIN_CIRCLE = 1;
    /**
     * Full deflection maps to 10 steps each way, so each axis reports one of 21 values.
     */
    private static final int MOVEMENT_RANGE = 10;

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JoystickMovedListener moveListener;
    private int movementConstraint = CONSTRAIN_BOX;
    private float touchX;
    private float touchY;
    private int lastPan;
    private int lastTilt;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.GRAY);
        basePaint.setAlpha(120);
        handlePaint.setColor(Color.DKGRAY);
    }

    public void setOnJostickMovedListener(JoystickMovedListener listener) {
        this.moveListener = listener;
    }

    /** CONSTRAIN_BOX keeps the handle in the square, CONSTRAIN_CIRCLE in the circle. */
    public void setMovementConstraint(int movementConstraint) {
        this.movementConstraint = movementConstraint;
    }

    /**
     * Half the shorter side, e.g. 50 for a 200 by 100 view; it is 0 before layout.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius(), basePaint);
        // The handle is a third of the base radius and sits at the stored offset, which is 0,0
        // after release.
        canvas.drawCircle(cx + touchX, cy + touchY, radius() / 3, handlePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // OnReleased comes before the reset and OnReturnedToCenter after it; clearing
                // lastPan and lastTilt makes the next off-centre touch report even on the same
                // step as before.
                if (moveListener != null) moveListener.OnReleased();
                touchX = 0;
                touchY = 0;
                lastPan = 0;
                lastTilt = 0;
                invalidate();
                if (moveListener != null) moveListener.OnReturnedToCenter();
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        float radius = radius();
        // Before layout the radius is 0, and returning here avoids dividing by it.
        if (radius <= 0) return;
        // Any value other than CONSTRAIN_CIRCLE gets the square clamp.
        if (movementConstraint == CONSTRAIN_CIRCLE) {
            float distance = (float) Math.hypot(x, y);
            // A point past the rim is pulled back along its own line: (80, 60) with radius 50 is
            // 100 away and becomes (40, 30).
            if (distance > radius) {
                x = x * radius / distance;
                y = y * radius / distance;
            }
        } else {
            x = Math.max(-radius, Math.min(radius, x));
            y = Math.max(-radius, Math.min(radius, y));
        }
        touchX = x;
        touchY = y;
        invalidate();
        // With radius 50, (40, 30) gives pan 8 and tilt 6; an x of 2 gives round(0.4) = 0, so
        // small moves near the centre report nothing.
        int pan = Math.round(x / radius * MOVEMENT_RANGE);
        int tilt = Math.round(y / radius * MOVEMENT_RANGE);
        if ((pan != lastPan || tilt != lastTilt) && moveListener != null) {
            lastPan = pan;
            lastTilt = tilt;
            moveListener.OnMoved(pan, tilt);
        }
    }
}
