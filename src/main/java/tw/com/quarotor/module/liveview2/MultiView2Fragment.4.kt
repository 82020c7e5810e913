package tw.com.quarotor.module.liveview2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class MultiView2Fragment : Fragment() {
    val TAG = this.javaClass.canonicalName

    private lateinit var recyclerView: RecyclerView
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = mutableListOf()
    private var currentLayoutSpanRowCount = 2
    private var currentLayoutSpanColumnCount = 2
    private var lastLayoutSpanRowCount = currentLayoutSpanRowCount
    private var lastLayoutSpanColumnCount = currentLayoutSpanRowCount


    private var shouldChooseFirstItemInPage = true

    private var deviceCount = 0
    private var btn1DefaultEnabledValue = false
    private var btn4DefaultEnabledValue = false
    private var btn9DefaultEnabledValue = false
    private var btn16DefaultEnabledValue = false


    /**
     * The number is the cell count of each division. It is not stored as a property.
     */
    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16)
    }

    private fun changeLayoutSpanCount(column: Int, row: Int) {
        if (currentLayoutSpanRowCount == column && currentLayoutSpanColumnCount == row) {
            return
        }

        // Only a 1x1 layout sets streamOne on every item.
        if (column == 1 && row == 1) {
            for (item in cameraCardViewItemList) {
                item.streamOne = true
            }
        } else {
            for (item in cameraCardViewItemList) {
                item.streamOne = false
            }
        }

        var position = (recyclerView.adapter as MultiCameraRecyclerViewAdapter).currentPosition
        if (position == 0) {
            setStreamAtCurrentOneLiveView()
        }

        Log.d(TAG, "ccc changeLayoutSpanCount: position: $position")

        (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.isDivisionCountChanged()

        layoutManager.setRows(row)
        layoutManager.setColumns(column)

        // Saved before the current values are overwritten, so last holds the grid in use before
        // this change.
        lastLayoutSpanRowCount = currentLayoutSpanRowCount
        lastLayoutSpanColumnCount = currentLayoutSpanColumnCount
        currentLayoutSpanRowCount = row
        currentLayoutSpanColumnCount = column

        // Grid count is cells per page, for example 3 x 3 = 9.
        if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {
            (recyclerView.adapter as MultiCameraRecyclerViewAdapter).setGridCount(column * row)
        }
    }


    private fun changeLayoutSpanCountByResetData(column: Int, row: Int) {
        layoutManager.setRows(row)
        layoutManager.setColumns(column)
        lastLayoutSpanRowCount = row
        lastLayoutSpanColumnCount = column
        currentLayoutSpanRowCount = row
        currentLayoutSpanColumnCount = column

        if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {
            (recyclerView.adapter as MultiCameraRecyclerViewAdapter).setGridCount(column * row)
        }
    }


    /**
     * View.setBackground needs API 16.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun changeFrameColor(lastPosition: Int, currentPosition: Int) {
        // With no devices the list holds only fillers, so there is nothing to highlight.
        if (deviceCount == 0) {
            return
        }

        // findViewHolderForLayoutPosition returns null for items that are not laid out. Those are
        // repainted through notifyItemChanged so the rebind picks up the colour.
        if (lastPosition >= 0 && recyclerView.findViewHolderForLayoutPosition(lastPosition) != null) {
            val viewHolder: RecyclerView.ViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(lastPosition)
            (viewHolder as MultiCameraRecyclerViewAdapter.CustomViewHolder).rootView.background =
                ColorDrawable(Color.BLACK)
            Log.d(TAG, "set lastItem to Black: $lastPosition")
        } else {
            // RecyclerView throws if notified while computing a layout or scrolling, so the rebind
            // is only requested when idle.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.isComputingLayout) {
                    (recyclerView.adapter as MultiCameraRecyclerViewAdapter).notifyItemChanged(
                        lastPosition
                    )
                    Log.d(
                        TAG, "can't find lastItem at $lastPosition" + ", so call notifyItemChanged(" +
                                "lastPosition)"
                    )
                }
            }
        }

        if (currentPosition >= 0 && recyclerView.findViewHolderForLayoutPosition(currentPosition) != null) {
            val viewHolder: RecyclerView.ViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(
                    currentPosition
                )
            (viewHolder as MultiCameraRecyclerViewAdapter.CustomViewHolder).rootView.background =
                ColorDrawable(Color.RED)
            Log.d(TAG, "set lastItem to Black: $currentPosition")
            Log.d(TAG, "set currentItem to Red: $currentPosition")
            // Once the highlight is applied directly, no rebind is needed.
            return
        } else {
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.isComputingLayout) {
                    (recyclerView.adapter as MultiCameraRecyclerViewAdapter).notifyItemChanged(
                        currentPosition
                    )
                    Log.d(
                        TAG, "can't find lastItem at $currentPosition" + ", so call notifyItemChanged(" +
                                "lastPosition)"
                    )
                }
            }
        }

        Log.d(TAG, "set currentItem to Red: $currentPosition")
    }

    /**
     * Existing fillers are the list size minus deviceCount. The difference from the needed count
     * is added or, when negative, removed from the end, which assumes all fillers sit after the
     * real items. Going from a 3x3 to a 2x2 grid with 5 devices needs 3 fillers instead of 4, so
     * one is removed.
     */
    private fun resetFiller() {
        val realDataOrFillerCount = cameraCardViewItemList.size
        val realDataCount = deviceCount
        val fillerItemCount = fillerItemCount(
            currentLayoutSpanRowCount * currentLayoutSpanColumnCount, deviceCount
        ) - (realDataOrFillerCount - realDataCount)

        if (fillerItemCount < 0) {
            for (i in 0 until abs(fillerItemCount)) {
                cameraCardViewItemList.removeLast()
            }
        } else if (fillerItemCount > 0) {
            for (i in 0 until fillerItemCount) {
                val vi = CameraCardViewItem()
                vi.isFiller = true
                cameraCardViewItemList.add(vi)
            }
        }
    }

    /**
     * Pads the last page to a full grid. With 4 cells per page and 6 items, 6 % 4 = 2, so 2
     * fillers make 8; an exact multiple needs none.
     */
    private fun fillerItemCount(itemCountPerPage: Int, allItemCount: Int): Int {
        return if (allItemCount == 0) {
            // an empty list still gets one filler item
            1
        } else {
            val fillerItemCount = allItemCount % itemCountPerPage
            if (fillerItemCount == 0) {
                0
            } else {
                itemCountPerPage - fillerItemCount
            }
        }
    }

    //region Device List
    private var myDeviceInfoBeanList: MutableList<MyDeviceInfoBean> = mutableListOf()

    fun setDeviceList(
        deviceInfoBeanList: MutableList<MyDeviceInfoBean>,
        isShowConnectionStatusInfo: Boolean = false,
        isShowDeviceName: Boolean = false,
        isShowDeviceTime: Boolean = false,
        isShowDebugInfo: Boolean = false,
        isKeepRatio: Boolean = false,
        isShowPIP: Boolean = false,
        openGlBackGroundEnum: MyOpenGlBackGroundEnum = MyOpenGlBackGroundEnum.BLACK,
        hostName : String,
        relayAuthToken : String
    ) {
        // Keeps the caller's list object itself, not a copy.
        this.myDeviceInfoBeanList = deviceInfoBeanList
        setDeviceDataToMultiView2(
            isShowConnectionStatusInfo = isShowConnectionStatusInfo,
            isShowDeviceName = isShowDeviceName,
            isShowDeviceTime = isShowDeviceTime,
            isShowDebugInfo = isShowDebugInfo,
            isKeepRatio = isKeepRatio,
            isShowPIP = isShowPIP,
            openGlBackGroundEnum = openGlBackGroundEnum,
            hostName = hostName,
            relayAuthToken = relayAuthToken
        )

        // The items, grid size and fillers may all have changed, so the whole list is rebound.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun setDeviceDataToMultiView2(
        isShowConnectionStatusInfo: Boolean = false,
        isShowDeviceName: Boolean = false,
        isShowDeviceTime: Boolean = false,
        isShowDebugInfo: Boolean = false,
        isKeepRatio: Boolean = false,
        isShowPIP: Boolean = false,
        openGlBackGroundEnum: MyOpenGlBackGroundEnum = MyOpenGlBackGroundEnum.BLACK,
        hostName : String,
        relayAuthToken : String
    ) {

        // Stays 2 only for the 2–4 branch.
        var columnCountNow = 2

        val currentListSize = myDeviceInfoBeanList.size
        // Device counts map to square grids: 0–1 gives 1x1, 2–4 gives 2x2, 5–9 gives 3x3 and 10 or
        // more gives 4x4. The Default flags record which divisions fit the count, while the button
        // of the active division is disabled separately.
        if (currentListSize in 0..1) {
            btn1DefaultEnabledValue = false
            btn4DefaultEnabledValue = false
            btn9DefaultEnabledValue = false
            btn16DefaultEnabledValue = false

            btn1.isEnabled = btn1DefaultEnabledValue
            btn4.isEnabled = btn4DefaultEnabledValue
            btn9.isEnabled = btn9DefaultEnabledValue
            btn16.isEnabled = btn16DefaultEnabledValue
            setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_ONE)
            columnCountNow = 1
        } else if (currentListSize in 2..4) {
            btn1DefaultEnabledValue = true
            btn4DefaultEnabledValue = true
            btn9DefaultEnabledValue = false
            btn16DefaultEnabledValue = false

            btn1.isEnabled = btn1DefaultEnabledValue
            btn4.isEnabled = false
            btn9.isEnabled = btn9DefaultEnabledValue
            btn16.isEnabled = btn16DefaultEnabledValue
            setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_FOUR)
        } else if (currentListSize in 5..9) {
            btn1DefaultEnabledValue = true
            btn4DefaultEnabledValue = true
            btn9DefaultEnabledValue = true
            btn16DefaultEnabledValue = false

            btn1.isEnabled = btn1DefaultEnabledValue
            btn4.isEnabled = btn4DefaultEnabledValue
            btn9.isEnabled = false
            btn16.isEnabled = btn16DefaultEnabledValue
            setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_NINE)

            columnCountNow = 3
        } else {
            btn1DefaultEnabledValue = true
            btn4DefaultEnabledValue = true
            btn9DefaultEnabledValue = true
            btn16DefaultEnabledValue = true

            btn1.isEnabled = btn1DefaultEnabledValue
            btn4.isEnabled = btn4DefaultEnabledValue
            btn9.isEnabled = btn9DefaultEnabledValue
            btn16.isEnabled = false
            setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_SIXTEEN)

            columnCountNow = 4
        }

        shouldChooseFirstItemInPage = true

        // Unlike changeLayoutSpanCount, this sets last and current to the same grid, so no earlier
        // layout is remembered.
        changeLayoutSpanCountByResetData(
            columnCountNow,
            columnCountNow
        )

        for (deviceInfoBean in myDeviceInfoBeanList) {
            val cameraCardViewItem = CameraCardViewItem()
            cameraCardViewItem.deviceInfoBean = deviceInfoBean
            cameraCardViewItem.isShowConnectionStatusInfo = isShowConnectionStatusInfo
            cameraCardViewItem.isShowDeviceName = isShowDeviceName
            cameraCardViewItem.isShowDeviceTime = isShowDeviceTime
            cameraCardViewItem.isShowDebugInfo = isShowDebugInfo
            cameraCardViewItem.isKeepRatio = isKeepRatio
            cameraCardViewItem.isShowPIP = isShowPIP
            cameraCardViewItem.openGlBackGroundEnum = openGlBackGroundEnum
            cameraCardViewItemList.add(cameraCardViewItem)
        }

        // Use GeoDevice Management to manage device;
        GeoDeviceManagement.setDeviceList(this.myDeviceInfoBeanList)
        // Only the first device's connect type decides whether relay payment info is updated, and
        // an empty list skips it.
        if(this.myDeviceInfoBeanList.isNotEmpty() && Constants.DEVICE_CONNECT_TYPE.isUseGvRelay(this.myDeviceInfoBeanList.first().connectType)){
            GeoDeviceManagement.updateRelayPaymentInfo(hostName, relayAuthToken)
        }


        // Same streamOne rule as changeLayoutSpanCount: true only for a 1x1 grid.
        if(columnCountNow==1)
        {
            for (cameraCardViewItem in cameraCardViewItemList) {
                cameraCardViewItem.streamOne = true
            }
        }
        else{
            for (cameraCardViewItem in cameraCardViewItemList) {
                cameraCardViewItem.streamOne = false
            }
        }

        // add filler items
        deviceCount = cameraCardViewItemList.size

        // 7 devices give a 3x3 grid and 9 - 7 = 2 fillers. No devices give a 1x1 grid and one
        // filler.
        val fillerItemCount = fillerItemCount(
            currentLayoutSpanRowCount * currentLayoutSpanColumnCount,
            cameraCardViewItemList.size
        )

        for (i in 0 until fillerItemCount) {
            val vi = CameraCardViewItem()
            vi.isFiller = true
            cameraCardViewItemList.add(vi)
        }
    }
}
