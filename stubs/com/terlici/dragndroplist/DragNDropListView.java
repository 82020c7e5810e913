// Stand-in for DragNDropList (com.terlici.dragndroplist), not served here: a ListView whose rows are reordered by
// dragging them by their handle view (the adapter's getDragHandler() id). A drag follows the finger; on release the
// adapter, then the listener, are told the start and end positions (the adapter does the reordering).
package com.terlici.dragndroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragNDropListView extends ListView {

    public interface OnItemDragNDropListener {
        void onItemDrag(DragNDropListView parent, View view, int position, long id);

        void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id);
    }

    private DragNDropAdapter dragNDropAdapter;
    private OnItemDragNDropListener listener;
    private View dragView;
    private int startPosition = INVALID_POSITION;
    private float startY;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragNDropAdapter(DragNDropAdapter adapter) {
        dragNDropAdapter = adapter;
        setAdapter(adapter);
    }

    public void setOnItemDragNDropListener(OnItemDragNDropListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || !startDrag(ev)) return super.onTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - startY);
                break;
            case MotionEvent.ACTION_UP:
                drop((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                dragView.setTranslationY(0);
                dragView = null;
                break;
        }
        return true;
    }

    /** Starts a drag when the touch is on a row's handle. */
    private boolean startDrag(MotionEvent ev) {
        if (dragNDropAdapter == null) return false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) return false;
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(dragNDropAdapter.getDragHandler());
        if (handle == null) return false;
        Rect hit = new Rect();
        handle.getDrawingRect(hit);
        if (handle != row) ((android.view.ViewGroup) row).offsetDescendantRectToMyCoords(handle, hit);
        hit.offset(row.getLeft(), row.getTop());
        if (!hit.contains(x, y)) return false;
        dragView = row;
        startPosition = position;
        startY = ev.getY();
        long id = getItemIdAtPosition(position);
        dragNDropAdapter.onItemDrag(this, row, position, id);
        if (listener != null) listener.onItemDrag(this, row, position, id);
        return true;
    }

    private void drop(int x, int y) {
        View view = dragView;
        view.setTranslationY(0);
        dragView = null;
        int endPosition = pointToPosition(x, y);
        if (endPosition == INVALID_POSITION) {
            endPosition = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        long id = getItemIdAtPosition(startPosition);
        dragNDropAdapter.onItemDrop(this, view, startPosition, endPosition, id);
        if (listener != null) listener.onItemDrop(this, view, startPosition, endPosition, id);
    }
}
