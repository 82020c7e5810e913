package tw.com.quarotor.module.liveview2

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * 多窗格的顯示容器
 */
class MultiView2Fragment : Fragment() {

    /**
     * Holds the OneLiveViewV2 from the last successful holder lookup. Every PTZ and stream call
     * overwrites it, and nothing here clears it when the holder is recycled.
     */
    private var currentOneLiveView: OneLiveViewV2? = null

    //RV
    private lateinit var recyclerView: RecyclerView

    /**
     * lateinit: calling any PTZ or stream method before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: SingleLiveViewDataManagerV2

    val TAG: String? = javaClass.canonicalName

    // 設備列表
    private var myDeviceInfoBeanList: MutableList<MyDeviceInfoBean> = mutableListOf()

    // 列表的每一個項目的UI資訊
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = mutableListOf()

    // 設定/獲取recyclerView當前項目的position
    private var currentRecyclerViewItemPosition = -1


    /**
     * 獲取當前 OneLiveView 的設備來源
     */
    fun getDeviceInfoBeanAtCurrentCamera(): MyDeviceInfoBean? {
        // 檢查是否有設備且currentRecyclerViewItemPosition位置有MyDeviceInfoBean物件
        return if (myDeviceInfoBeanList.isNotEmpty() && myDeviceInfoBeanList[currentRecyclerViewItemPosition] != null) {
            // Precondition: currentRecyclerViewItemPosition must be a valid index into
            // myDeviceInfoBeanList. The emptiness check does not bound it, and with the initial
            // value of -1 this access throws IndexOutOfBoundsException.
            myDeviceInfoBeanList[currentRecyclerViewItemPosition]
        } else {
            null
        }
    }

    /**
     * 獲取當前 OneLiveView 的設備來源從 GeoDeviceManagement
     */
    fun getDeviceInfoBeanFromGeoDeviceManagementAtCurrentCamera(): MyDeviceInfoBean? {
        // 檢查是否有設備
        return if (myDeviceInfoBeanList.isNotEmpty()) {
            Log.d(
                TAG,
                "getDeviceInfoBeanFromGeoDeviceManagementAtCurrentCamera: currentRecyclerViewItemPosition: ${currentRecyclerViewItemPosition}"
            )
            // This indexes the shared GeoDeviceManagement list, while emptiness is checked on
            // myDeviceInfoBeanList. It relies on both lists having the same order and length. The
            // cast throws ClassCastException if that slot holds another type.
            GeoDeviceManagement.getDeviceList()[currentRecyclerViewItemPosition] as MyDeviceInfoBean
        } else {
            null
        }
    }


    /**
     * 當前的設備是否支援PTZ
     */
    fun isSupportPTZAtCurrentCamera(): Boolean {
        //如果找不到RecyclerView的ViewHolder就返回不支援PTZ
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            currentOneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView

            // PTZ support is read from deviceConnectResultBean, which is null until a connection
            // result exists. A device with no result counts as unsupported.
            return if (myDeviceInfoBeanList.isNotEmpty() && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_ptz
            } else {
                false
            }
        }
    }


    /**
     * [啟動自動對焦] 功能
     */
    fun sendPtzCommandAutoFocusAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            // When the current item has no bound holder, the command is dropped without any signal
            // to the caller.
            return
        } else {
            // The holder is looked up a second time after the null check. The cast fails with
            // ClassCastException if the adapter ever binds a different ViewHolder type at this
            // position.
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // The device id comes from the bound view rather than from myDeviceInfoBeanList. The
            // command therefore follows whatever device the holder currently shows.
            dataManager.sendPtzCommandAutoFocus(
                devId = oneLiveView.getMdeviceId()
            )
        }


    }

    /**
     * 移動到指定的PTZ
     */
    fun sendPtzCommandMoveAtCurrentOneLiveView(
        move: GeoUtilityLib.PTZ_CONTROL_MOVE, preferencePtzSpeed: Int
    ) {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // The user's preference value is mapped to the library's PTZ speed before sending.
            // Move, zoom and focus all use this same conversion.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandMove(
                devId = oneLiveView.getMdeviceId(), ptzMove = move, speed = speed
            )
        }


    }


    /**
     * 立即停止PTZ運動
     */
    fun sendPtzCommandStopSlopeAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // This stops pan and tilt only. Zoom and focus each have their own stop command below.
            dataManager.sendPtzCommandStopSlope(
                devId = oneLiveView.getMdeviceId()
            )
        }


    }


    /**
     * [回到初始位置] 功能
     */
    fun sendPtzCommandGoHomeAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            dataManager.sendPtzCommandGoHome(
                devId = oneLiveView.getMdeviceId()
            )
        }


    }

    /**
     * [開始放大] 功能
     */
    fun sendPtzCommandZoomInAtCurrentOneLiveView(preferencePtzSpeed: Int) {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandZoomIn(
                devId = oneLiveView.getMdeviceId(), speed = speed
            )
        }


    }


    /**
     * [開始縮小] 功能
     */
    fun sendPtzCommandZoomOutAtCurrentOneLiveView(preferencePtzSpeed: Int) {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandZoomOut(
                devId = oneLiveView.getMdeviceId(), speed = speed
            )
        }


    }


    /**
     * 停止縮小或放大的動作
     */
    fun sendPtzCommandStopZoomAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // Pairs with the zoom in and zoom out commands. A started zoom is not stopped by the
            // pan and tilt stop.
            dataManager.sendPtzCommandStopZoom(
                devId = oneLiveView.getMdeviceId()
            )
        }


    }


    /**
     * [開始聚焦內部] 功能
     */
    fun sendPtzCommandFocusInAtCurrentOneLiveView(preferencePtzSpeed: Int) {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandFocusIn(
                devId = oneLiveView.getMdeviceId(), speed = speed
            )
        }


    }


    /**
     * [開始聚焦外部] 功能
     */
    fun sendPtzCommandFocusOutAtCurrentOneLiveView(preferencePtzSpeed: Int) {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandFocusOut(
                devId = oneLiveView.getMdeviceId(), speed = speed
            )
        }

    }


    /**
     * 停止聚焦的動作
     */
    fun sendPtzCommandStopFocusAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // Pairs with the focus in and focus out commands. Auto focus is sent separately and
            // has no stop here.
            dataManager.sendPtzCommandStopFocus(
                devId = oneLiveView.getMdeviceId()
            )
        }


    }


    /**
     * 設置當前的OneLiveView視窗要播放的stream串流位
     * 根據列表項目的設定切換 stream1 或 stream2
     */
    private fun setStreamAtCurrentOneLiveView() {

        //如果找不到RecyclerView的ViewHolder就返回
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView

            // cameraCardViewItemList is indexed by the same position as the RecyclerView, so it
            // must stay the same length as the adapter's items. isStreamOne picks stream1, and any
            // other value falls back to stream2.
            if (cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne) {
                //使用者設置目前播放的視窗是stream1
                Log.d(TAG, "ccc setStreamAtCurrentOneLiveView: 切到 stream1")
                dataManager.changeToStreaming1(oneLiveView.getMdeviceId())
            } else {
                //使用者設置目前播放的視窗是stream2
                dataManager.changeToStreaming2(oneLiveView.getMdeviceId())
                Log.d(TAG, "ccc setStreamAtCurrentOneLiveView: 切到 stream2")
            }
        }


    }


}
