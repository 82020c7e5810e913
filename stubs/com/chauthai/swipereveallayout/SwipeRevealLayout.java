// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), not served here: a layout of two children, the
// first a menu lying at the right edge, the second the main view over it. Swiping the main view left reveals the
// menu; on release it settles open (past half way, or flung left) or closed. Built on androidx ViewDragHelper.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends FrameLayout {

    /** Told when the layout has opened or closed (for ViewBinderHelper). */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    /** Moves the main view one step on each animation frame until it has settled. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
        }
    };
    private boolean opened;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return menuWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -menuWidth() / 2);
                settle(open, true);
            }
        });
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        settle(true, animation);
    }

    public void close(boolean animation) {
        settle(false, animation);
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void settle(boolean open, boolean animation) {
        View main = mainView();
        boolean changed = opened != open;
        opened = open;
        if (main != null) {
            int left = open ? -menuWidth() : 0;
            if (animation && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
                ViewCompat.postOnAnimation(this, settleStep);
            } else if (!animation) {
                dragHelper.abort();
                main.offsetLeftAndRight(left - main.getLeft());
            }
        }
        if (changed && stateListener != null) stateListener.onStateChanged(this, open);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View menu = getChildAt(0);
        menu.offsetLeftAndRight(getWidth() - getPaddingRight() - menu.getRight());
        if (opened) mainView().offsetLeftAndRight(-menuWidth() - mainView().getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }
}
