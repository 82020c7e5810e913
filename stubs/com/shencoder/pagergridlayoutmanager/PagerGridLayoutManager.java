// Stand-in for PagerGridLayoutManager (com.github.shenbengit:PagerGridLayoutManager), not served here: a RecyclerView
// layout manager that lays items out page by page, rows × columns cells a page (row by row), pages side by side
// along the orientation. A scroll that stops between pages settles on the nearest one. The listener hears of a new
// page count and of each page selected (prePagerIndex -1 on the first).
package com.shencoder.pagergridlayoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Unlike the library, which scrolls smoothly to the page, this stub does not override
 * smoothScrollToPosition, so RecyclerView.smoothScrollToPosition only logs an error and does not
 * move; scrollToPosition still jumps to the page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public interface PagerChangedListener {
        void onPagerCountChanged(int pagerCount);

        void onPagerIndexSelected(int prePagerIndex, int currentPagerIndex);
    }

    private int rows;
    private int columns;
    private final boolean horizontal;
    private boolean handlingSlidingConflicts = true;
    private PagerChangedListener pagerChangedListener;
    private RecyclerView recyclerView;
    /** Scroll distance from the start of the first page along the orientation, in pixels. */
    private int offset;
    private int pagerCount;
    private int pagerIndex = -1;
    /** Page to show at the next layout, or -1. */
    private int pendingPagerIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.horizontal = orientation == RecyclerView.HORIZONTAL;
    }

    /** When enabled, a drag on this list keeps the parents from taking the touch events. */
    public void setHandlingSlidingConflictsEnabled(boolean enabled) {
        handlingSlidingConflicts = enabled;
    }

    public void setPagerChangedListener(PagerChangedListener listener) {
        pagerChangedListener = listener;
    }

    public void setRows(int rows) {
        setGrid(Math.max(1, rows), columns);
    }

    public void setColumns(int columns) {
        setGrid(rows, Math.max(1, columns));
    }

    /** Items on one page: rows × columns. */
    public int getOnePageSize() {
        return rows * columns;
    }

    /** A new grid keeps the first item of the current page in view. */
    private void setGrid(int newRows, int newColumns) {
        if (newRows == rows && newColumns == columns) return;
        int firstItem = (pendingPagerIndex >= 0 ? pendingPagerIndex : Math.max(pagerIndex, 0)) * getOnePageSize();
        rows = newRows;
        columns = newColumns;
        pendingPagerIndex = firstItem / getOnePageSize();
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal;
    }

    private int pageLength() {
        return horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pagesFor(int itemCount) {
        return (itemCount + getOnePageSize() - 1) / getOnePageSize();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int pages = pagesFor(itemCount);
        int prePagerIndex = pagerIndex;
        if (itemCount == 0 || pageLength() <= 0) {
            detachAndScrapAttachedViews(recycler);
            if (itemCount == 0) {
                offset = 0;
                pagerIndex = -1;
            }
        } else {
            boolean idle = recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            if (pendingPagerIndex >= 0 || idle) {
                int page = pendingPagerIndex >= 0 ? pendingPagerIndex : Math.max(pagerIndex, 0);
                pagerIndex = Math.min(page, pages - 1);
                pendingPagerIndex = -1;
                offset = pagerIndex * pageLength();
            } else {
                offset = Math.min(offset, (pages - 1) * pageLength());
            }
            fill(recycler, itemCount);
        }
        final boolean countChanged = pages != pagerCount;
        pagerCount = pages;
        final int currentIndex = pagerIndex;
        if ((countChanged || (currentIndex != prePagerIndex && currentIndex >= 0)) && recyclerView != null) {
            // Told after the layout: a listener may change the adapter, which a layout pass does not allow.
            final int count = pages;
            recyclerView.post(() -> {
                if (pagerChangedListener == null) return;
                if (countChanged) pagerChangedListener.onPagerCountChanged(count);
                if (currentIndex != prePagerIndex && currentIndex >= 0) {
                    pagerChangedListener.onPagerIndexSelected(prePagerIndex, currentIndex);
                }
            });
        }
    }

    /** Lays out the items of the pages in view (one, or two while between pages) and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        int pageLength = pageLength();
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int firstPage = offset / pageLength;
        int lastPage = (offset + pageLength - 1) / pageLength;
        int end = Math.min(itemCount, (lastPage + 1) * getOnePageSize());
        Rect insets = new Rect();
        for (int position = firstPage * getOnePageSize(); position < end; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            int page = position / getOnePageSize();
            int cell = position % getOnePageSize();
            int left = getPaddingLeft() + (cell % columns) * cellWidth;
            int top = getPaddingTop() + (cell / columns) * cellHeight;
            if (horizontal) {
                left += page * pageLength - offset;
            } else {
                top += page * pageLength - offset;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            int width = cellWidth - lp.leftMargin - lp.rightMargin - insets.left - insets.right;
            int height = cellHeight - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom;
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(child, left, top, left + cellWidth, top + cellHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (itemCount == 0 || pageLength() <= 0) return 0;
        int max = (pagesFor(itemCount) - 1) * pageLength();
        int newOffset = Math.max(0, Math.min(max, offset + delta));
        int consumed = newOffset - offset;
        offset = newOffset;
        fill(recycler, itemCount);
        return consumed;
    }

    /** Shows the page that holds the item at position. */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        int page = position / getOnePageSize();
        pendingPagerIndex = page;
        requestLayout();
        selectPage(page);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (recyclerView == null) return;
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && handlingSlidingConflicts) {
            ViewParent parent = recyclerView.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE || getItemCount() == 0 || pageLength() <= 0) return;
        int page = Math.min(Math.round(offset / (float) pageLength()), pagesFor(getItemCount()) - 1);
        int distance = page * pageLength() - offset;
        if (distance != 0) {
            recyclerView.smoothScrollBy(horizontal ? distance : 0, horizontal ? 0 : distance);
        } else {
            selectPage(page);
        }
    }

    private void selectPage(int page) {
        int prePagerIndex = pagerIndex;
        if (page == prePagerIndex) return;
        pagerIndex = page;
        if (pagerChangedListener != null) pagerChangedListener.onPagerIndexSelected(prePagerIndex, page);
    }
}
