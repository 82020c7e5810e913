/*
 * Decides, per touch event, whether this RecyclerView may take over a gesture from the camera item
 * under the finger. While a second finger is down, or the touched item's live view is zoomed in or
 * in fisheye mode, move events are never intercepted, so the item keeps the gesture; otherwise
 * RecyclerView's own scroll detection decides.
 */
package tw.com.quarotor.module.liveview2.myview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter

//RecyclerView 攔截事件

class MyInterceptRecyclerView : RecyclerView {
    private val TAG = MyInterceptRecyclerView::class.java.simpleName
    private var downX = 0
    private var downY = 0
    private val Y_AXIS_MOVE_THRESHOLD = 30
    /**
     * Set on ACTION_POINTER_DOWN and cleared on ACTION_DOWN or ACTION_UP, so once a second finger
     * lands, every later move in that gesture stays with the child.
     */
    private var twoPointer: Boolean = false

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // 當前 touch 到的 item 是否有放大或為 fisheye mode
        val childView = findChildViewUnder(e.x, e.y)
        // Despite its name this is a boolean: true only when the child under the touch is a
        // CustomViewHolder whose live view is zoomed past 1 or in fisheye mode; no child or any
        // other holder type gives false.
        val adapterPosition = if (childView != null) {
            val viewHolder = getChildViewHolder(childView)
            if (viewHolder is MultiCameraRecyclerViewAdapter.CustomViewHolder) {
                val customViewHolder = viewHolder
                Log.d(TAG, "onInterceptTouchEvent currentZoom: ${customViewHolder.oneLiveView.getCurrentZoom()}")
                //是否有放大
                var bZoom = false
                var currentZoom = customViewHolder.oneLiveView.getCurrentZoom()

                if(currentZoom != null)
                {
                    // A null zoom counts as not zoomed; for example 1.0 gives false and 1.5 gives
                    // true.
                    bZoom = (currentZoom > 1)
                }
                //是否為 fisheye mode
                val isFisheyeMode = customViewHolder.oneLiveView.isFisheyeMode
                if (bZoom || isFisheyeMode) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
        when (e.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                twoPointer = false
                downY = e.rawY.toInt()
                downX = e.rawX.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // Returning false leaves the move with the child so it can pan or pinch instead of
                // the list scrolling.
                if (twoPointer || adapterPosition) {
                    return false
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                twoPointer = true
            }
            MotionEvent.ACTION_UP -> {
                // Cleared when the last finger lifts or a new gesture starts, so the whole gesture stays two-pointer
                // after one finger leaves.
                twoPointer = false
            }

        }
        // Every other case, including ACTION_DOWN, defers to RecyclerView's normal intercept
        // logic.
        var onInterceptTouchEvent = super.onInterceptTouchEvent(e)
        Log.d("TAG", "onInterceptTouchEvent $onInterceptTouchEvent")

        return onInterceptTouchEvent
    }
}
