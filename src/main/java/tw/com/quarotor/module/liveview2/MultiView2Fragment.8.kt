package tw.com.quarotor.module.liveview2

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2

/**
 * Hosts a grid of live views and forwards stream and fisheye commands to the camera at
 * currentRecyclerViewItemPosition.
 */
class MultiView2Fragment : Fragment() {

    val TAG = javaClass.canonicalName
    lateinit var recyclerView: RecyclerView
    private var myDeviceInfoBeanList: MutableList<MyDeviceInfoBean> = mutableListOf()
    /**
     * Indexed by adapter position, like myDeviceInfoBeanList, so both lists must stay in step with
     * the adapter's items.
     */
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = mutableListOf()
    /**
     * Starts at -1, so no view holder matches it. Until a position is set, every lookup below
     * returns -1 or false.
     */
    private var currentRecyclerViewItemPosition: Int = -1
    private var currentOneLiveView: OneLiveViewV2? = null
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter

    private lateinit var dataManager: SingleLiveViewDataManagerV2

    /**
     * 注意: 如果目前位置沒有 view holder, 會回 -1.
     */
    fun switchStreamAtCurrentOneLiveView(): Int {
        val oneLiveView: OneLiveViewV2
        // A holder exists only while that position is laid out. When it is scrolled off or
        // recycled, the call does nothing and returns -1.
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return -1
        }
        // Each method below also stores the resolved view in currentOneLiveView as a side effect,
        // even the read-only queries.
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        // Flips the stored flag first, then asks the data manager for the other stream. The flag
        // is flipped whatever value the data manager returns.
        val isStreamOne = cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne
        val res: Int
        if (isStreamOne) {
            cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = false
            // The data manager's result is returned unchanged to the caller.
            res = dataManager.changeToStreaming2(oneLiveView.mdeviceId)
        } else {
            cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = true
            res = dataManager.changeToStreaming1(oneLiveView.mdeviceId)
        }
        return res
    }

    fun setStreamOneAtCurrentOneLiveView(): Int {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return -1
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        // Unlike the switch, this always ends on stream 1 and is idempotent for the flag.
        cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = true
        val res = dataManager.changeToStreaming1(oneLiveView.mdeviceId)
        return res
    }

    fun setStreamTwoAtCurrentOneLiveView(): Int {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return -1
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = false
        val res = dataManager.changeToStreaming2(oneLiveView.mdeviceId)
        return res
    }

    /**
     * @return true -> stream1; false -> stream2
     */
    fun getStreamStatusAtCurrentOneLiveView(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            // False here also covers the no-holder case, so callers cannot tell it apart from
            // stream 2.
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        return cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne
    }

    fun isSupportDualStreamAtCurrentCamera(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        // Returns false when the list is empty or the device has no connect result yet.
        if (myDeviceInfoBeanList.size > 0
            && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null
        ) {
            return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean!!.isDevice_support_dual_stream
        }
        return false
    }

    fun isTegra2AndNeedResizeAtCurrentCamera(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        // Read from the live view itself rather than from the device info list.
        return this.currentOneLiveView!!.isTegra2AndNeedResize
    }

    /**
     * @return true  -> 支援魚眼
     *         false -> 不支援魚眼
     */
    fun isSupportFishEyeAtCurrentCamera(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        if (myDeviceInfoBeanList.size > 0
            && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null
        ) {
            return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean!!.isDevice_support_fisheye
        }
        return false
    }

    /**
     * @return true -> 啟動魚眼dewrap
     *         false -> 不啟動魚眼dewrap
     */
    fun isEnableFisheyeDewrapAtCurrentCamera(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        // The dewrap flag is read from the device info bean, not from the live view.
        if (myDeviceInfoBeanList.size > 0) {
            return myDeviceInfoBeanList[currentRecyclerViewItemPosition].isEnableFisheyeDewrap()
        }
        return false
    }

    /**
     * 更改 ONLiveViewV2 的 LIVE_VIEW_DRAWING_TYPE
     * LIVE_VIEW_DRAWING_TYPE.ORDINNARY
     * LIVE_VIEW_DRAWING_TYPE.FISHEYE : 存取 enableFisheyeDewrapAtyCurrentCamera 的地方需要改一下 (建議)
     */
    fun setLiveViewDrawingTypeAtCurrentOneLiveView(
        type: OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE = OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.ORDINNARY
    ) {
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return
        }
        // Only FISHEYE enables dewrap. Every other type, including the default ORDINNARY, disables
        // it.
        when (type) {
            OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.FISHEYE -> {
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].setEnableFisheyeDewrap(true)
            }
            else -> {
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].setEnableFisheyeDewrap(false)
            }
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        // The flag on the bean is set before the holder is reset.
        multiCameraRecyclerViewAdapter.resetOneLiveView(vh)
    }

    /**
     * 適用於: 正常顯示 <-> 魚眼dewwap 的轉換.
     * @param isOn true  -> 啟動 fisheye dewrap
     *             false -> 關閉 fisheye dewrap
     */
    fun setFisheyeDewrapToggleAtCurrentOneLiveView(isOn: Boolean): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        this.currentOneLiveView = oneLiveView
        // Unlike setLiveViewDrawingTypeAtCurrentOneLiveView, this leaves the bean's dewrap flag
        // untouched and only changes the live view.
        return this.currentOneLiveView!!.setFisheyeDewrapToggle(isOn)
    }

    /**
     * 只有在 魚眼 dewwap 的繪圖之下有效
     */
    fun setFisheyeSetViewModeAtCurrentOneLiveView(viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        this.currentOneLiveView = oneLiveView
        // Per the note above, this only takes effect while the view is drawing in fisheye dewrap
        // mode.
        val res = this.currentOneLiveView!!.setFisheyesetViewMode(viewMode)
        Log.d(TAG, "ccc res: $res")
        return res
    }

    /**
     * 只有在 魚眼 dewwap 的繪圖之下有效
     */
    fun setFisheyesetMountTypeAtCurrentOneLiveView(mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        this.currentOneLiveView = oneLiveView
        return this.currentOneLiveView!!.setFisheyesetMountType(mountType)
    }

    fun getGridCount(): Int {
        // Throws if the adapter is unset or is not a MultiCameraRecyclerViewAdapter.
        val adapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
        return adapter.gridCount
    }

}
