/*
 * Shows a list of hosts as swipeable cards in a RecyclerView, sends card and button taps to an
 * OnItemClickListener, and supports search. Two lists are kept: deviceItemList is what is shown,
 * and deviceOriginalItemList is the full set that the search filter reads from. Callers must pass
 * the full set through setOriginalDataList before searching. The filter then replaces
 * deviceItemList with the matches. A ViewBinderHelper keyed by hostId keeps each row's swipe-menu
 * state when views are recycled, and a debug preference decides whether extra connection details
 * are filled in.
 */
package tw.com.quarotor.gveye.ezmode.main

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

import java.util.Locale

import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.DateTimeUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

class EzModeHostRecycleViewAdapter(
    private var deviceItemList: List<EzModeHostBeen>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<EzModeHostRecycleViewAdapter.MyHolder>(), Filterable {

    /**
     * Full, unfiltered source for searching. It starts empty, so running the filter before
     * setOriginalDataList replaces the shown list with an empty one.
     */
    private var deviceOriginalItemList = listOf<EzModeHostBeen>()
    /**
     * Remembers which rows have their swipe menu open, by hostId, so a recycled view gets the
     * right open or closed state back.
     */
    private val viewBinderHelper = ViewBinderHelper()
    /**
     * Both icons are decoded once per adapter and shared by every row, so onBindViewHolder never
     * decodes a bitmap.
     */
    private val cameraBitmap =
        BitmapFactory.decodeResource(MainApplication.context.resources, R.drawable.ic_camera_72x72)
    private val serverBitmap =
        BitmapFactory.decodeResource(MainApplication.context.resources, R.drawable.ic_server_72x72)
    /**
     * Both the holder init and onBindViewHolder read the debug-info flag from these preferences.
     */
    val configSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context)

    init {
        // Opening one row's swipe menu closes any other row that is open.
        viewBinderHelper.setOpenOnlyOne(true)
    }


    /**
     * Each callback gets the bean at the holder's current adapter position, looked up in the shown
     * list when the tap happens.
     */
    interface OnItemClickListener {
        fun onCardViewClick(ezModeHostBeen: EzModeHostBeen)
        fun onDelClick(ezModeHostBeen: EzModeHostBeen)
        fun onEditClick(ezModeHostBeen: EzModeHostBeen)
        fun onRefreshClick(ezModeHostBeen: EzModeHostBeen)
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ezmode_cardview_item, viewGroup, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(
        @NonNull viewHolder: MyHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        // Indexes the shown list, which may be a filtered subset, not the original list.
        val ezModeHostBeen = deviceItemList[position]

        // set swipe menu status
        viewBinderHelper.bind(viewHolder.swipeLayout, ezModeHostBeen.hostId)


        // A host with an empty ip shows its qrCode. The search only matches name and ip, so such a
        // host can only be found by its name.
        if (ezModeHostBeen.ip  == "") {
            viewHolder.tv_deviceIp.text = ezModeHostBeen.qrCode
        } else {
            viewHolder.tv_deviceIp.text = ezModeHostBeen.ip
        }



        viewHolder.tv_deviceName.text = ezModeHostBeen.deviceName

        // Only DbUtil.HostType.CAMERA gets the camera icon. Every other type, including unexpected
        // values, gets the server icon.
        var icon: Bitmap = when (ezModeHostBeen.type) {
            DbUtil.HostType.CAMERA -> cameraBitmap
            else -> serverBitmap
        }

        viewHolder.iv_deviceIcon.setImageBitmap(icon)

        // The debug text is written only while the flag is on. When it is off, the debug TextViews
        // keep whatever they held before.
        if (ConfigSharedPreferencesUtil.isShowDebugInfo(MainApplication.context, configSharedPreferences)) {
            when (ezModeHostBeen.connectType) {
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: GVIPCAM"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: GVIPCAM_GVRelay"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: CLOUD_CAM"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RTSP -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: RTSP"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: ONVIF"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: CLOUD_CENTER_WITH_ENCRYT_TEXT"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: RAYSHARP_P2P_TUTK"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RELAY_ACER_MITOSIS -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: RELAY_ACER_MITOSIS"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: RAYSHARP"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: UNIVIEW"
                }
                Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: UNIVIEW_GVRelay"
                }
                else -> {
                    viewHolder.tv_debugConnectType.text = "ConnectType: UNKNOWN"
                }
            } // end of when
            // For example, cameraCount 2 with cameraIndexList [0, 3] shows "CameraCount: 2 [0,3]".
            viewHolder.tv_debugCameraCount.text = "CameraCount: ${ezModeHostBeen.cameraCount} ${ezModeHostBeen.cameraIndexList.joinToString(",", "[", "]")}"
            // lastUpdateTime is treated as epoch milliseconds and formatted as date plus time.
            viewHolder.tv_debugLastUpdatetime.text = DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmss(ezModeHostBeen.lastUpdateTime).toString()
        } // end of if
    }

    override fun getItemCount(): Int {
        return deviceItemList.size
    }

    /**
     * Inner class, so the click handlers can read the adapter's current deviceItemList and
     * listener.
     */
    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val rootView = itemView.findViewById<ConstraintLayout>(R.id.vg_root)
        val swipeLayout = itemView.findViewById<SwipeRevealLayout>(R.id.swipe_layout)
        private val btn_del = itemView.findViewById<ImageView>(R.id.btn_del)
        private val btn_edit = itemView.findViewById<ImageView>(R.id.btn_modify)
        private val btn_refresh = itemView.findViewById<ImageView>(R.id.btn_refresh)
        val tv_deviceName = itemView.findViewById<TextView>(R.id.tv_device_name)
        val tv_deviceIp = itemView.findViewById<TextView>(R.id.tv_device_ip)
        val iv_deviceIcon = itemView.findViewById<ImageView>(R.id.iv_device_icon)
        val tv_debugConnectType = itemView.findViewById<TextView>(R.id.tv_device_debug_connect_type)
        val tv_debugCameraCount = itemView.findViewById<TextView>(R.id.tv_device_debug_camera_count)
        val tv_debugLastUpdatetime = itemView.findViewById<TextView>(R.id.tv_device_debug_last_update_time)

        init {
            // The debug views are only made visible here and never hidden. Holders created while
            // the flag was off keep the layout's default visibility, so a change to the flag only
            // affects newly created holders.
            if (ConfigSharedPreferencesUtil.isShowDebugInfo(MainApplication.context, configSharedPreferences) ) {
                tv_debugConnectType.visibility = View.VISIBLE
                tv_debugCameraCount.visibility = View.VISIBLE
                tv_debugLastUpdatetime.visibility = View.VISIBLE
            }

            rootView.setOnClickListener {
                // The position is read when the tap happens, not when the holder is built, so
                // inserts, removals and filtering still give the right item. Taps that arrive
                // while the position is NO_POSITION, during a pending layout change, are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onCardViewClick(deviceItemList[position])
                }
            }

            // Same position check as the card tap, so the delete callback never gets a stale or
            // out-of-range index.
            btn_del.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDelClick(deviceItemList[position])
                }
            }

            btn_edit.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onEditClick(deviceItemList[position])
                }
            }

            btn_refresh.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onRefreshClick(deviceItemList[position])
                }
            }
        }
    }

    /**
     * Only stores the reference; the shown list and the RecyclerView are not refreshed. Call it
     * whenever the full data changes, or later searches will filter old data.
     */
    fun setOriginalDataList(originalDataList: List<EzModeHostBeen>) {
        deviceOriginalItemList = originalDataList
    }

    /**
     * close all swipe menu
     */
    fun closeAllSwipeMenuItem() {
        // Closes menus only for hosts in the shown list. Hosts hidden by the current search keep
        // their stored state.
        for (ezModeHostBeen in deviceItemList) {
            viewBinderHelper.closeLayout(ezModeHostBeen.hostId)
        }
    }

    /**
     * search
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this on a worker thread. An empty query returns a copy of the
             * whole original list, so clearing the search restores every host.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                if (charSequence.isEmpty()) {
                    val copyOriginalDeviceList = ArrayList(deviceOriginalItemList)
                    filterResults.values = copyOriginalDeviceList
                    filterResults.count = copyOriginalDeviceList.size
                } else {
                    // Matching is a case-insensitive substring test against deviceName or ip. For
                    // example, the query "Cam" becomes "cam" and matches a name like "Front
                    // CAMERA".
                    val charStr = charSequence.toString().lowercase(Locale.getDefault())
                    val filterList = deviceOriginalItemList
                        .filter {
                            //search name or ip
                            it.deviceName.lowercase(Locale.getDefault()).contains(charStr) ||
                                    it.ip.lowercase(Locale.getDefault()).contains(charStr)
                        }
                    filterResults.values = filterList
                    filterResults.count = filterList.size
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                if (filterResults.values != null) {
                    // Runs on the UI thread. The shown list is replaced as a whole, and
                    // notifyDataSetChanged rebinds every row. deviceOriginalItemList is left
                    // unchanged, so later queries still search the full set.
                    deviceItemList = filterResults.values as ArrayList<EzModeHostBeen>
                    notifyDataSetChanged()
                }
            }
        }
    }
}
