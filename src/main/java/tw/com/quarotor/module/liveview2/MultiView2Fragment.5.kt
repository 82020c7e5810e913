package tw.com.quarotor.module.liveview2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.utils.FileUtil
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2

class MultiView2Fragment : Fragment() {
    private var btn16DefaultEnabledValue = false
    private var btn1DefaultEnabledValue = false
    private var btn4DefaultEnabledValue = false
    private var btn9DefaultEnabledValue = false
    private lateinit var context: Activity
    private var currentOneLiveView: OneLiveViewV2? = null
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter
    lateinit var recyclerView: RecyclerView
    private lateinit var vgDivisionChange: ViewGroup
    val TAG: String? = javaClass.canonicalName
    private var myDeviceInfoBeanList: MutableList<MyDeviceInfoBean> = ArrayList()
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = ArrayList()
    /**
     * -1 means no item is selected. No view holder exists at that position, so every "current"
     * method below returns early or returns its default.
     */
    private var currentRecyclerViewItemPosition = -1

    /**
     * The number is the pane count of the grid. It is a plain constructor parameter, not a
     * property, so it cannot be read back from a constant.
     */
    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16)
    }
    fun setDivisionChangeButtonsImage(state: BUTTON_STATE) {
        //-- 若有定義 callback function，就透過 callback 通知 MultiView
        multiCameraRecyclerViewAdapter.getMultiView2CallBackFunction()?.refreshDivisionChangeButtonsCallback(state)
        when (state) {
            BUTTON_STATE.BUTTON_DIVISION_ONE -> {
                btn1.setImageResource(R.drawable.btn_change_division_count_on)
                btn4.setImageResource(R.drawable.btn_change_division_count_off)
                btn9.setImageResource(R.drawable.btn_change_division_count_off)
                btn16.setImageResource(R.drawable.btn_change_division_count_off)
            }
            BUTTON_STATE.BUTTON_DIVISION_FOUR -> {
                btn1.setImageResource(R.drawable.btn_change_division_count_off)
                btn4.setImageResource(R.drawable.btn_change_division_count_on)
                btn9.setImageResource(R.drawable.btn_change_division_count_off)
                btn16.setImageResource(R.drawable.btn_change_division_count_off)
            }
            BUTTON_STATE.BUTTON_DIVISION_NINE -> {
                btn1.setImageResource(R.drawable.btn_change_division_count_off)
                btn4.setImageResource(R.drawable.btn_change_division_count_off)
                btn9.setImageResource(R.drawable.btn_change_division_count_on)
                btn16.setImageResource(R.drawable.btn_change_division_count_off)
            }
            BUTTON_STATE.BUTTON_DIVISION_SIXTEEN -> {
                btn1.setImageResource(R.drawable.btn_change_division_count_off)
                btn4.setImageResource(R.drawable.btn_change_division_count_off)
                btn9.setImageResource(R.drawable.btn_change_division_count_off)
                btn16.setImageResource(R.drawable.btn_change_division_count_on)
            }
            else -> {
                btn1.setImageResource(R.drawable.btn_change_division_count_off)
                btn4.setImageResource(R.drawable.btn_change_division_count_off)
                btn9.setImageResource(R.drawable.btn_change_division_count_off)
                btn16.setImageResource(R.drawable.btn_change_division_count_off)
            }
        }

        // The grey filter is applied after the image is set. Nothing in this method clears it, so
        // a button dimmed once stays dimmed on later calls.
        if (!btn1DefaultEnabledValue) {
            btn1.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
        }
        if (!btn4DefaultEnabledValue) {
            btn4.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
        }
        if (!btn9DefaultEnabledValue) {
            btn9.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
        }
        if (!btn16DefaultEnabledValue) {
            btn16.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
        }
    }

    //=================================================================================
    //-- Region : 各種操作與元件參數
    //=================================================================================
    //-- Function : 是否顯示分割按鈕
    // isOn : 顯示開關
    fun showDivisionChangeButton(isOn: Boolean) {
        if (isOn) {
            vgDivisionChange.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the layout reclaims the space of the button group.
            vgDivisionChange.visibility = View.GONE
        }
    }

    //=================================================================================
    //-- Region : 自訂 Function
    //=================================================================================
    private fun getCacheFrame(deviceInfoBean: MyDeviceInfoBean): File {
        // This only builds the path. No directory or file is created here.
        val extRoot = context.getExternalFilesDir(null)
        val framePath = File(extRoot, "cacheFrame")

        val cacheFrameFileName = getPreviewFileNameByDeviceInfoBean(deviceInfoBean)
        return File(framePath, cacheFrameFileName)
    }
    private fun getPreviewFileNameByDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean): String {
        //-- LAN : HWTest use IP
        return if (!TextUtils.isEmpty(deviceInfoBean.ip))
            // The IP is preferred when it is non-empty; otherwise the UID is used. Either way the
            // name has the form "<id>_<cameraIndex>.jpg", so camera index 3 gives "..._3.jpg".
            deviceInfoBean.ip.toString() + "_" + deviceInfoBean.cameraIndex + ".jpg"
        else
            deviceInfoBean.uid.toString() + "_" + deviceInfoBean.cameraIndex + ".jpg"
    }
    private fun Bitmap.toGrayscale(): Bitmap {
        val h: Int = height
        val bmpGrayscale =
            Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 maps each pixel to its luminance, which keeps brightness but drops colour.
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        canvas.drawBitmap(this, 0f, 0f, paint)
        return bmpGrayscale
    }

    //=================================================================================
    //-- Region : 提供給外部操作的 methods
    //=================================================================================
    fun setMultiView2CallBackFunction(callBackFunction: MultiCameraRecyclerViewAdapter.MultiView2CallBackFunction) {
        multiCameraRecyclerViewAdapter.setMultiView2CallBackFunction(callBackFunction)
    }
    fun isOneLiveViewExistAtCurrentOneLiveView(): Boolean {
        // The lookup returns null whenever the item at this position is not laid out, for example
        // when it is scrolled off screen or the position is -1.
        return recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) != null
    }
    fun switchShowInfoAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return
        }
        //-- Set Flag
        val isShowInfo: Boolean = !cameraCardViewItemList[currentRecyclerViewItemPosition].isShowInfo()
        val cameraCardViewItem: CameraCardViewItem = cameraCardViewItemList[currentRecyclerViewItemPosition]
        cameraCardViewItem.setShowInfo(isShowInfo)
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        Log.d(TAG, "setButtons currentOneLiveView: $currentOneLiveView")
        if (currentOneLiveView != null) {
            if (isShowInfo) {
                // The six view flags are mirrored into the item below so the item holds the same
                // state the view was given. Keep-ratio and PIP are false in both branches.
                currentOneLiveView!!.setLiveViewParameter(true, true, true, true, false, false)
                //-- Item
                cameraCardViewItem.setShowConnectionStatusInfo(true)
                cameraCardViewItem.setShowDeviceName(true)
                cameraCardViewItem.setShowDeviceTime(true)
                cameraCardViewItem.setShowDebugInfo(true)
                cameraCardViewItem.setKeepRatio(false)
                cameraCardViewItem.setShowPIP(false)
            } else {
                currentOneLiveView!!.setLiveViewParameter(false, false, false, false, false, false)
                //-- Item
                cameraCardViewItem.setShowConnectionStatusInfo(false)
                cameraCardViewItem.setShowDeviceName(false)
                cameraCardViewItem.setShowDeviceTime(false)
                cameraCardViewItem.setShowDebugInfo(false)
                cameraCardViewItem.setKeepRatio(false)
                cameraCardViewItem.setShowPIP(false)
            }
        }
    }
    fun takeSnapshotAtCurrentOneLiveView(handler : Handler) {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        if (currentOneLiveView != null) {
            // The save runs on the IO dispatcher in the fragment's lifecycle scope, so it is
            // cancelled when the fragment's lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                // The field is checked again because another call on this fragment can reassign it
                // before the coroutine starts.
                if (currentOneLiveView != null) {
                    //-- 檔案名稱 : snapshot_timestamp.jpg
                    try {
                        val calendar = Calendar.getInstance()
                        // The name uses whole seconds, so 12345678 ms gives "snapshot_12345.jpg".
                        // Two snapshots taken within the same second get the same name.
                        val snapshotFileName =
                            "snapshot_" + calendar.timeInMillis / 1000 + ".jpg" // get time stamp

                        // create uri
                        val pictureUri: Uri = FileUtil.createPictureUri(context, "image/jpeg", snapshotFileName, "GVCloudEyeSnapshot")
                        currentOneLiveView!!.snapShotAndSaveToSdCard(pictureUri, handler)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    fun isPlayingVideoAtCurrentOneLiveView() : Boolean {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return false
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        return currentOneLiveView!!.isDrawingLiveView()
    }

    //-- Monitor(動核)
    fun isSupportChangeMonitoringStatusAtCurrentCamera(): Boolean {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return false
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        var result : Boolean = false
        // An empty list, or a null connect result, makes this return false. The list is indexed by
        // the adapter position, so both must stay in the same order.
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_monitor
            }
        }
        return result
    }
    fun sendMonitorCommandAtCurrentOneLiveView(isEnable:Boolean) : Int {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return -1
        }
        var viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        // Returns -1 when no holder is laid out at the position. Otherwise it returns whatever the
        // data manager reports.
        return dataManager.sendMonitorCommand(currentOneLiveView!!.getMdeviceId(), isEnable)
    }
    //-- One Way Audio(單聽)
    fun isSupportOneWayAudioAtCurrentCamera() : Boolean{
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return false
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        var result : Boolean = false
        // An empty list, or a null connect result, makes this return false, the same rule as the
        // monitor check.
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_audio_one_way
            }
        }
        return result
    }

}
