/*
 * Scrolls the fragment's list to the adapter's current position, then pauses the live views of the
 * previous page.
 */
package tw.com.quarotor.module.liveview2

import android.util.Log

internal class MoveToPageByItemPositionTask(
    private val fragment: MultiView2Fragment
    ,private val oldPagerIndex: Int
) {
    fun run() {
        fragment.recyclerView.scrollToPosition((fragment.recyclerView.adapter as MultiCameraRecyclerViewAdapter).currentPosition)

        Log.d(fragment.TAG, "ccc 滑到 index ${(fragment.recyclerView.adapter as MultiCameraRecyclerViewAdapter).currentPosition} 所在頁面")

        // The old page index is fixed when the task is built, not read from the adapter.
        fragment.pauseLastOneLiveViews(oldPagerIndex)
    }
}
