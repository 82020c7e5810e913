// Stand-in for DragNDropList (com.terlici.dragndroplist), not served here.
package com.terlici.dragndroplist;

import android.widget.ListAdapter;

/** An adapter for DragNDropListView: it hears of each drag and drop, and names the view id rows are dragged by. */
public interface DragNDropAdapter extends ListAdapter, DragNDropListView.OnItemDragNDropListener {
    int getDragHandler();
}
