package tw.com.quarotor.module.liveview2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import tw.com.quarotor.android.bean.DeviceConnectResultBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2

/**
 * Multi-camera live view that routes PTZ preset, I/O and double-click actions to the live view at
 * currentRecyclerViewItemPosition. It also pauses or resumes every visible card.
 */
class MultiView2Fragment : Fragment() {
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = arrayListOf()
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private var currentOneLiveView: OneLiveViewV2? = null
    private lateinit var recyclerView: RecyclerView
    private var myDeviceInfoBeanList: MutableList<MyDeviceInfoBean> = arrayListOf()
    /**
     * -1 until a position is chosen. findViewHolderForLayoutPosition(-1) yields null, so every
     * "current camera" method returns early (empty array, false, -1 or nothing) until this is set.
     */
    private var currentRecyclerViewItemPosition = -1
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter

    fun getPresetGoIndexAtCurrentCamera(): Array<String> {
        val presetGoIndexArr = ArrayList<String>()
        // A null holder also covers a chosen position that is scrolled off screen or not yet laid
        // out. An empty array is returned, never null.
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return presetGoIndexArr.toTypedArray()
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        // This query also records the holder's live view as currentOneLiveView, as do the other
        // "current" methods below.
        currentOneLiveView = customViewHolder.getOneLiveView()
        val deviceConnectResultBean =
            myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
        if (myDeviceInfoBeanList.size > 0 && deviceConnectResultBean != null) {
            val presetNameList = deviceConnectResultBean.getPresetNameList()
            if (presetNameList != null) {
                if (presetNameList.isNotEmpty()) {
                    // Preset names are copied in list order. A null or empty list leaves the
                    // result empty.
                    for (i in 0 until presetNameList.size) {
                        presetGoIndexArr.add(presetNameList[i])
                    }
                }
            }
        }
        return presetGoIndexArr.toTypedArray()
    }

    fun sendPtzCommandPresetGoAtCurrentOneLiveView(itemNum: Int) {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        customViewHolder.getOneLiveView().also {
            currentOneLiveView = it
            // The preset is addressed by the device id of the bound live view, not by the list
            // position.
            dataManager.sendPtzCommandPresetGo(it.getMdeviceId(), itemNum)
        }
    }

    fun isSupportIOAtCurrentCamera(): Boolean {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = customViewHolder.getOneLiveView()
        // Any one of three signals makes the camera I/O-capable: the 605 device type, a non-empty
        // output name list, or a non-empty I/O module list. Checks stop at the first match.
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean() != null) {
                // Device type 605 counts as I/O-capable on its own, even when it reports no output
                // names and no I/O modules.
                if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean().getDevice_device_type() == 605) {
                    return true
                }
                if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
                        .getOutputNameList() != null
                ) {
                    if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
                            .getOutputNameList().size > 0
                    ) {
                        return true
                    }
                }
                if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
                        .getIoModulesList() != null
                ) {
                    val ioModulesList: List<DeviceConnectResultBean.IOModules> =
                        myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
                            .getIoModulesList()
                    if (ioModulesList.isNotEmpty()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun sendGetIoDetailInfoCommandAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        customViewHolder.getOneLiveView().also {
            currentOneLiveView = it
            dataManager.sendGetIoDetailInfoCommand(it.getMdeviceId())
        }
    }

    fun sendTriggerOutputCommandAtCurrentOneLiveView(
        moduleIndex: Int,
        outputIndex: Int,
        status: Boolean
    ): Int {
        // -1 means no command was sent because the current position has no bound holder. Otherwise
        // the caller gets whatever the data manager returns.
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        return customViewHolder.getOneLiveView().let {
            currentOneLiveView = it
            dataManager.sendTriggerOutputCommand(
                it.getMdeviceId(),
                moduleIndex,
                outputIndex,
                status
            )
        }
    }

    fun doWhenDoubleClickOnCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = customViewHolder.getOneLiveView()
        // The adapter receives the holder itself, so it acts on the view currently on screen for
        // that position.
        multiCameraRecyclerViewAdapter.doWhenDoubleClickOnCurrentOneLiveView(customViewHolder)
    }

    fun pauseVisibleOneLiveView() {
        // Runs from 0 through the list size inclusive. Positions without a laid-out holder return
        // null and are skipped, so only holders the RecyclerView currently has bound are paused.
        for (i in 0..(cameraCardViewItemList.size)) {
            if (recyclerView.findViewHolderForLayoutPosition(i) == null) {
                continue
            }
            if (recyclerView.findViewHolderForLayoutPosition(i) is MultiCameraRecyclerViewAdapter.CustomViewHolder) {
                val customViewHolder =
                    recyclerView.findViewHolderForLayoutPosition(i) as MultiCameraRecyclerViewAdapter.CustomViewHolder
                multiCameraRecyclerViewAdapter.pauseVideo(customViewHolder)
            }
        }
    }

    private fun resumeVisibleOneLiveView() {
        for (i in 0..(cameraCardViewItemList.size)) {
            if (recyclerView.findViewHolderForLayoutPosition(i) == null) {
                continue
            }
            if (recyclerView.findViewHolderForLayoutPosition(i) is MultiCameraRecyclerViewAdapter.CustomViewHolder) {
                val customViewHolder =
                    recyclerView.findViewHolderForLayoutPosition(i) as MultiCameraRecyclerViewAdapter.CustomViewHolder
                multiCameraRecyclerViewAdapter.resumeVideo(customViewHolder)
            }
        }
    }

    fun resumeVisibleOneLiveViewToStream1() {
        for (i in 0..(cameraCardViewItemList.size)) {
            if (recyclerView.findViewHolderForLayoutPosition(i) == null) {
                continue
            }
            if (recyclerView.findViewHolderForLayoutPosition(i) is MultiCameraRecyclerViewAdapter.CustomViewHolder) {
                val customViewHolder =
                    recyclerView.findViewHolderForLayoutPosition(i) as MultiCameraRecyclerViewAdapter.CustomViewHolder
                multiCameraRecyclerViewAdapter.resumeVisibleOneLiveViewToStream1(customViewHolder)
            }
        }
    }

    fun resumeVisibleOneLiveViewToStream2() {
        for (i in 0..(cameraCardViewItemList.size)) {
            if (recyclerView.findViewHolderForLayoutPosition(i) == null) {
                continue
            }
            if (recyclerView.findViewHolderForLayoutPosition(i) is MultiCameraRecyclerViewAdapter.CustomViewHolder) {
                val customViewHolder =
                    recyclerView.findViewHolderForLayoutPosition(i) as MultiCameraRecyclerViewAdapter.CustomViewHolder
                multiCameraRecyclerViewAdapter.resumeVisibleOneLiveViewToStream2(customViewHolder)
            }
        }
    }

    fun hideRecyclerView() {
        // INVISIBLE keeps the list's layout space, unlike GONE, so the surrounding layout does not
        // shift.
        recyclerView.visibility = View.INVISIBLE
    }
}
