// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation), not served here: a bottom bar of equal tabs
// (icon over title). Tapping a tab, or setCurrentItem, asks the listener, and the tab becomes the selected one
// unless the listener answers false; wasSelected tells a tap on the tab already selected.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private OnTabSelectedListener onTabSelectedListener;
    private int currentItem = -1;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(item.title);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
        tab.setOnClickListener(v -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (currentItem < 0) showSelected(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= getChildCount()) return;
        boolean wasSelected = position == currentItem;
        if (onTabSelectedListener != null && !onTabSelectedListener.onTabSelected(position, wasSelected)) return;
        showSelected(position);
    }

    private void showSelected(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
