/*
 * A RecyclerView adapter that shows a grid of camera live views, one OneLiveViewV2 per
 * CameraCardViewItem, plus plain filler cells for items flagged as fillers. Binding loads that
 * camera's saved snapshot on a worker thread, turns it gray and shows it as the preview; attaching
 * a cell to the window resets its live view and picks the render delay and key-frame-only decoding
 * from gridCount. Single and double taps update the shared currentPosition/lastPosition selection
 * and the items' isChecked flags, then notify onCameraItemClickListener. When a view reports its
 * first frame, the adapter shrinks and saves it under the same snapshot file name that binding
 * later reads, and may change the key-frame-only setting by frame size. Callers drive playback
 * through pauseVideo and the resume methods, which forward to the view and then to dataManager.
 */
package tw.com.quarotor.module.liveview2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import kotlin.concurrent.thread

import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.utils.ImageUtil
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * The adapter works directly on the caller's list: checkItemByPosition changes isChecked on its
 * items, and every position lookup indexes this same list.
 */
class MultiCameraRecyclerViewAdapter(
    val context: Context,
    val cameraCardViewItemList: MutableList<CameraCardViewItem>,
    val dataManager: SingleLiveViewDataManagerV2
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TAG = javaClass.canonicalName
    /**
     * Compared with a pixel count (luma height times width) in getFirstFrame, not a size in
     * kilobytes; a frame with at least this many pixels makes that device decode key frames only.
     */
    val MAX_DECODE_THRESHOLD_KB = 2073600;
    private val lib = MyGeoUtilityLib.getInstance()
    /**
     * -1 means no cell has been selected yet; checkItemByPosition is the only method here that
     * changes it.
     */
    var currentPosition = -1 //記錄最後一次被點過的位置
    /**
     * Holds the previous currentPosition, or -1; the old selection is unchecked through this
     * value.
     */
    var lastPosition = -1 //記錄掉倒數2次被點過的位置
    /**
     * Read whenever a cell attaches and whenever a first frame arrives, so a new value only
     * affects cells that attach or decode a first frame afterwards.
     */
    var gridCount = 1
    /**
     * Receives the events that each OneLiveViewV2 reports through setOneLiveViewCallBackFunction;
     * when it is null those events are dropped.
     */
    var multiView2CallBackFunction: MultiView2CallBackFunction? = null

    /**
     * The int values are what getItemViewType returns and what onCreateViewHolder checks.
     */
    enum class ITEM_TYPE(val value: Int) {
        ITEM_TYPE_NORMAL(0),
        ITEM_TYPE_FILLER(1)
    }

    /**
     * Every method has an empty default body, so an implementer overrides only what it needs; this
     * adapter forwards just a subset of them.
     */
    interface MultiView2CallBackFunction {
        fun changeStreamCommandCallback(requestId: Int, isStream1: Boolean, commandResult: Boolean) {}
        fun twoWayAudioCommandCallback(requestId: Int, isON: Boolean, commandResult: Boolean) {}
        fun twoWayAudioCommandArcDegreeCallback(arcDegreeValue: Int) {}
        fun alarmSpeakerCommandCallback(requestId: Int, isEnable: Boolean, isSuccess: Boolean) {}
        fun changeDecoderCommandCallback(requestId: Int, isSoftwareDecoder: Boolean, commandResult: Boolean) {}
        fun getMonitorStatusCommandCallback(requestId: Int, commandResult: Boolean) {}
        fun getEmailStatusCommandCallback(requestId: Int, isEnable: Boolean) {}
        fun getCV2StatusCommandCallback(requestId: Int, isEnable: Boolean) {}
        fun changeEmailStatusCommandCallback(requestId: Int, settingVaule: Boolean, isSuccess: Boolean) {}
        fun changeCV2StatusCommandCallback(requestId: Int, settingVaule: Boolean, isSuccess: Boolean) {}
        fun changeMonitorStatusCommandCallback(requestId: Int, commandResult: Boolean) {}
        fun isDivisionCountChanged(){}
        fun showTextOverlapInfos(textOverlapInfos: List<DeviceVideoInfoBaseBean.TextOverlapInfo>?) {}
        fun linceseExpired() {}
        fun raysharpDeviceIsPlayBacking() {}
        fun changeDeviceTime(timeStamp: Long) {}
        fun getIoDetailInfoCallback() {}
        fun getIoTriggerCallback() {}
        fun hdFailed_decodeTimeout() {}
        fun hdFailed_decodeError() {}
        fun hdFailed_decodeCreateBufferError() {}
        fun refreshDivisionChangeButtonsCallback(buttonState: MultiView2Fragment.BUTTON_STATE) {}
        fun showConnectResult(connectStatus: Constants.DEVICE_CONNECT_STATUS?) {}
        fun isTouchingAnotherOneLiveView() {}
        fun reFreshDockPanelFunction() {}
        fun fisheye_changeStatus(
            viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?,
            mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?
        ) {}
    }

    /**
     * The view must contain R.id.oneLiveView, or findViewById fails while the holder is being
     * created.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val oneLiveView: OneLiveViewV2 = view.findViewById(R.id.oneLiveView)

    } //RecyclerView.Adapter 是一個(繼承於)類，因為繼承於這個類，所以必須復寫它的3個函式

    /**
     * Holds a blank cell that is never bound or played.
     */
    class FillerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
    }

    /**
     * Any viewType other than ITEM_TYPE_NORMAL gets the filler layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.value) {
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.camera_card_view_item, parent, false)
            return CustomViewHolder(rootView)
        } else {
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.filler_view_item, parent, false)
            return FillerViewHolder(rootView)
        }
    }

    /**
     * Runs on every attach, including when a recycled cell scrolls back in, so the live view is
     * set up again each time it appears.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        Log.d(TAG, "hhh_onViewAttachedToWindow position: ${holder.adapterPosition}")
        super.onViewAttachedToWindow(holder)
        resetOneLiveView(holder)

    }

    /**
     * Only logs; a cell's video stops only when a caller invokes pauseVideo for it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        Log.d(TAG, "hhh_onViewDetachedFromWindow position: ${holder.adapterPosition}")
    }

    @RequiresApi(16)
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {//將建立號的項目設定到holder中
        Log.d(TAG, "hhh_onBindViewHolder position: ${viewHolder.adapterPosition} , ${position}")

        if (viewHolder is CustomViewHolder) {
            //設定顯示的影像
            val holder = viewHolder as CustomViewHolder
            // The item is looked up by the position argument. The same index is stored in the tag
            // below.
            val item = cameraCardViewItemList[position]
            Log.d(TAG, "onBindViewHolder: ${holder.oneLiveView.getWidth()}")
            val deviceInfoBean = item.deviceInfoBean!!
            //loading first frame...
            thread {
                // decodeFile gives null when the file is missing or cannot be decoded, and the
                // preview is then set to null.
                var frame = BitmapFactory.decodeFile(
                    File(item.deviceInfoBean?.snapshotFilePath, getPreviewFileNameByDeviceInfoBean(deviceInfoBean)).absolutePath
                )
                var frame_gray:Bitmap? = null
                if(frame != null){
                    frame_gray  = frame.toGrayscale()
                }
                (context as Activity).runOnUiThread {
                    // The holder may have been rebound, or the list changed, while the file was
                    // decoding. The tag is set below, before this runnable can run, so the bitmap
                    // is applied only if the holder still shows this position and the same item
                    // object.
                    if (holder.itemView.tag == position && cameraCardViewItemList.getOrNull(position) === item) {
                        holder.oneLiveView.previewBitmap = frame_gray
                    }
                }

            }

            //**設定顯示的影像**

            //設定點擊效果
            val backgroundDrawable: Drawable
            // A checked item is drawn on a red background and every other item on black; because
            // checkItemByPosition does not notify the adapter, the colour changes only when the
            // cell is bound again.
            if (item.isChecked) {
                Log.d(TAG, "item ${holder.adapterPosition} is : RED")
                backgroundDrawable = ColorDrawable(Color.RED)
            } else {
                Log.d(TAG, "item ${holder.adapterPosition} is : BLACK")
                backgroundDrawable = ColorDrawable(Color.BLACK)
            }
            holder.rootView.setBackground(backgroundDrawable)
            //**設定點擊效果**
            holder.itemView.setTag(position)

            holder.oneLiveView.setVisibility(View.VISIBLE)
            holder.oneLiveView.refreshUi(deviceInfoBean)

            // The callbacks are registered again on every bind, replacing those of the item the
            // holder showed before.
            setOneLiveViewCallBackFunction(holder)
        }
    }

    override fun getItemCount(): Int {
        // 顯示的數量設定, 及holder的總數量
        return cameraCardViewItemList.size //camera list count
    }

    /**
     * Throws for a position outside the list, so the list must not shrink without notifying the
     * adapter.
     */
    override fun getItemViewType(position: Int): Int {
        return if (cameraCardViewItemList[position].isFiller) ITEM_TYPE.ITEM_TYPE_FILLER.value else ITEM_TYPE.ITEM_TYPE_NORMAL.value
    }

    interface OnCameraItemClickListener {
        fun onItemClick(item: CameraCardViewItem, currentPosition:Int, lastPosition: Int)
        fun onItemDoubleClick(item: CameraCardViewItem, currentPosition:Int, lastPosition: Int)
    }
    var onCameraItemClickListener: OnCameraItemClickListener? = null

    /**
     * Does nothing for a negative adapter position (a holder not yet laid out or already removed)
     * or an empty list. Throws if the item's deviceInfoBean is null.
     */
    fun resetOneLiveView(holder: RecyclerView.ViewHolder) {
        if (holder is CustomViewHolder) {
            val viewHolder = holder as CustomViewHolder
            if (viewHolder.adapterPosition < 0 || cameraCardViewItemList.isEmpty()) {
            } else {
                val item = cameraCardViewItemList[holder.adapterPosition]
                Log.d(TAG, "oneLiveViewOnResume")
                //初始化OneLiveView的狀態與設定
                val deviceInfoBean = item.deviceInfoBean!!
                dataManager.sendChangeAvBufferingCommand(deviceInfoBean.deviceId, true)
                holder.oneLiveView.apply{
                    isGotFirstFrame = false
                    setLoadingViewOpen()
                    setLiveViewParameter(item.isShowConnectionStatusInfo,item.isShowDeviceName,item.isShowDeviceTime,item.isShowDebugInfo,item.isKeepRatio,item.isShowPIP,item.openGlBackGroundEnum)
                    setLiveViewImgMotionAndFpsParameter(false, false)
                    setLiveViewImplement(if (deviceInfoBean.isEnableFisheyeDewrap) OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.FISHEYE else OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.ORDINNARY)


                    // For example, gridCount 9 or 16 gives a 30 ms render delay and key-frame-only
                    // decoding, while gridCount 4 gives 1 ms and every frame decoded. The two
                    // upper ranges currently set the same values.
                    if (gridCount >= 9 && gridCount < 16) {
                        setRenderDelayTimeMs(30)
                        dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceInfoBean.deviceId, true)
                    } else if (gridCount >= 16) {
                        setRenderDelayTimeMs(30)
                        dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceInfoBean.deviceId, true)
                    } else {
                        setRenderDelayTimeMs(1)
                        dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceInfoBean.deviceId, false)
                    }

                    // Each reset starts the picture-in-picture area at zero size and hidden.
                    resetLiveViewPIPViewSize(0, 0)
                    setLiveViewPIPVisible(false)
                    initOpenCloseBottomDockPanelCallBack()
                    setOpenCloseDockPanelCallBack(object : tw.com.quarotor.module.liveview2.myview.OneLiveViewV2.ClickCallBackFunction {
                        override fun singleClickCallBackFunction() {
                            // The position comes from the tag set in onBindViewHolder, not from
                            // adapterPosition; if no tag has been set, the !! below throws.
                            val position = holder.itemView.tag?.toString()?.toInt()
                            Log.d(TAG, "onSingleTapConfirmed: $position")
                            checkItemByPosition(position!!)
                            onCameraItemClickListener?.onItemClick(cameraCardViewItemList[position!!], currentPosition, lastPosition)
                        }

                        override fun doubleClickCallBackFunction() {
                            doWhenDoubleClickOnCurrentOneLiveView(holder)
                        }
                    })

                }


            }
        }
    }

    /**
     * Only pauses when the adapter position lies inside the list.
     */
    fun pauseVideo(holder: RecyclerView.ViewHolder) {
        if (holder is CustomViewHolder) {
            val viewHolder = holder as CustomViewHolder
            if (viewHolder.adapterPosition < 0 || viewHolder.adapterPosition >= cameraCardViewItemList.size || cameraCardViewItemList.isEmpty()) {
            } else {
                oneLiveViewOnPause(holder)
            }
        }
    }

    /**
     * Picks stream 1 or stream 2 from the item's isStreamOne flag; skips a negative position, an
     * empty list or an item without deviceInfoBean.
     */
    fun resumeVideo(holder: RecyclerView.ViewHolder) {
        if (holder is CustomViewHolder) {
            val viewHolder = holder as CustomViewHolder
            if (viewHolder.adapterPosition < 0 || cameraCardViewItemList.isEmpty() ||
                cameraCardViewItemList[viewHolder.adapterPosition].deviceInfoBean == null) {
            } else {
                if (cameraCardViewItemList[viewHolder.adapterPosition].isStreamOne) {
                    oneLiveViewOnResumeToStream1(holder)
                } else {
                    oneLiveViewOnResumeToStream2(holder)
                }
            }
        }
    }

    /**
     * Always resumes on stream 1, whatever the item's isStreamOne flag says.
     */
    fun resumeVisibleOneLiveViewToStream1(holder: RecyclerView.ViewHolder) {
        if (holder is CustomViewHolder) {
            val viewHolder = holder as CustomViewHolder
            if (viewHolder.adapterPosition < 0 || viewHolder.adapterPosition >= cameraCardViewItemList.size || cameraCardViewItemList.isEmpty()) {
            } else {
                oneLiveViewOnResumeToStream1(holder)
            }
        }
    }

    fun resumeVisibleOneLiveViewToStream2(holder: RecyclerView.ViewHolder) {
        if (holder is CustomViewHolder) {
            val viewHolder = holder as CustomViewHolder
            if (viewHolder.adapterPosition < 0 || viewHolder.adapterPosition >= cameraCardViewItemList.size || cameraCardViewItemList.isEmpty()) {
            } else {
                oneLiveViewOnResumeToStream2(holder)
            }
        }
    }

    /**
     * Updates the selection first, so the listener receives the new currentPosition and
     * lastPosition together with the tapped item.
     */
    fun doWhenDoubleClickOnCurrentOneLiveView(customViewHolder: CustomViewHolder) {//也可以在這裡得到position
        Log.d(TAG, "onDoubleTap: ${customViewHolder!!.itemView.tag?.toString()?.toInt()}")
        checkItemByPosition(customViewHolder!!.itemView.tag?.toString()?.toInt()!!)
        onCameraItemClickListener?.onItemDoubleClick(cameraCardViewItemList[customViewHolder!!.itemView.tag?.toString()?.toInt()!!], currentPosition, lastPosition)
    }

    /**
     * Each event is passed straight on to multiView2CallBackFunction, apart from getFirstFrame,
     * which the adapter handles itself.
     */
    private fun setOneLiveViewCallBackFunction(customViewHolder: CustomViewHolder) {
        customViewHolder.oneLiveView.setOneViewCallBackFunction(object :
            OneLiveViewV2.OneViewCallBackFunction {
            override fun hdFailed_decodeTimeout() {
                multiView2CallBackFunction?.hdFailed_decodeTimeout()
            }

            override fun hdFailed_decodeError() {
                multiView2CallBackFunction?.hdFailed_decodeError()
            }

            override fun hdFailed_decodeCreateBufferError() {
                multiView2CallBackFunction?.hdFailed_decodeCreateBufferError()
            }

            override fun reFreshDockPanelFunction() {
                multiView2CallBackFunction?.reFreshDockPanelFunction()
            }

            override fun fisheye_changeStatus(
                viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE?,
                mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE?
            ) {
                multiView2CallBackFunction?.fisheye_changeStatus(viewMode, mountType)
            }

            override fun getMonitorStatusCommandCallback(requestId: Int, commandResult: Boolean) {
                multiView2CallBackFunction?.getMonitorStatusCommandCallback(requestId, commandResult)
            }

            override fun linceseExpired() {
                multiView2CallBackFunction?.linceseExpired()

            }

            override fun raysharpDeviceIsPlayBacking() {
                multiView2CallBackFunction?.raysharpDeviceIsPlayBacking()
            }

            // A null bitmap is ignored. Saving and the decoding decision run on a new thread, so
            // the live view's callback is not held up by file I/O.
            override fun getFirstFrame(bm: Bitmap?, deviceId: Long) {
                if(bm != null) {
                    thread {
                        val deviceItem = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
                        if(deviceItem != null) {
                            val path = deviceItem.snapshotFilePath
                            val fileName = getPreviewFileNameByDeviceInfoBean(deviceItem)
                            //FIXME: temp set bitmap not larger  than 400k
                            var height_temp = bm.height
                            var width_temp = bm.width
                            var bm_temp: Bitmap = bm
                            // Halves both sides until the bitmap is at most 400 KB. For example,
                            // at 4 bytes per pixel, 1920x1080 (8,294,400 bytes) becomes 960x540
                            // (2,073,600), then 480x270 (518,400), then 240x135 (129,600), and the
                            // loop stops there.
                            while(bm_temp.byteCount > (1024*400)){
                                height_temp /= 2
                                width_temp /= 2
                                bm_temp = ImageUtil.getResizedBitmap(bm_temp, height_temp, width_temp)
                            }
                            ImageUtil.saveToSdCardByBitmap(path, fileName, bm_temp)
                        }
                        // This can undo the setting made in resetOneLiveView. With gridCount 9, a
                        // device first set to key-frame-only whose frame is 640x480 (307,200
                        // pixels, below the threshold) is switched back to decoding every frame.
                        // With four or fewer cells, every frame is always decoded.
                        if(gridCount > 4){
                            val oneFrameData =
                                dataManager.getLastImageData(deviceId)
                            if (oneFrameData != null) {
                                val totalPixels = oneFrameData.height_y * oneFrameData.width_y
                                dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceId, totalPixels >= MAX_DECODE_THRESHOLD_KB)
                            } else{
                                dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceId, false)
                            }
                        }else{
                            dataManager.sendChangeIsOnlyProcessKeyFrameCommand(deviceId, false)
                        }


                    }


                }
            }
        })
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItemByPosition(position: Int): CameraCardViewItem {
        return cameraCardViewItemList[position]
    }

    /**
     * Tapping the already current position does nothing. For example, with current 2, tapping 5
     * sets last to 2 and current to 5, unchecks item 2 and checks item 5. On the first tap, last
     * becomes -1 and the range test skips the uncheck.
     */
    fun checkItemByPosition(clickPosition: Int){
        if (clickPosition != currentPosition) {
            lastPosition = currentPosition
            currentPosition = clickPosition
            if(cameraCardViewItemList.isNotEmpty() && cameraCardViewItemList.size > lastPosition ) {
                if (lastPosition in 0..cameraCardViewItemList!!.size) {
                    cameraCardViewItemList[lastPosition].isChecked = false
                }
                cameraCardViewItemList[currentPosition].isChecked = true
            }
        }
    }

    /**
     * The view is paused before dataManager, using the device id that the view itself holds.
     */
    private fun oneLiveViewOnPause(customViewHolder: CustomViewHolder) {
        Log.d(TAG, "oneLiveViewOnPause")
        customViewHolder.oneLiveView.onPause()
        dataManager.onPause(customViewHolder.oneLiveView.mdeviceId)
    }

    /**
     * The boolean passed to dataManager.onResume selects stream 1; oneLiveViewOnResumeToStream2
     * passes false.
     */
    private fun oneLiveViewOnResumeToStream1(customViewHolder: CustomViewHolder) {
        Log.d(TAG, "oneLiveViewOnResume")
        val deviceInfoBean = cameraCardViewItemList[customViewHolder.adapterPosition].deviceInfoBean
        customViewHolder.oneLiveView.onResume(deviceInfoBean)
        dataManager.onResume(customViewHolder.oneLiveView.mdeviceId, true)
    }

    private fun oneLiveViewOnResumeToStream2(customViewHolder: CustomViewHolder) {
        Log.d(TAG, "oneLiveViewOnResume")
        val deviceInfoBean = cameraCardViewItemList[customViewHolder.adapterPosition].deviceInfoBean
        customViewHolder.oneLiveView.onResume(deviceInfoBean)
        dataManager.onResume(customViewHolder.oneLiveView.mdeviceId, false)
    }

    /**
     * Produces "<ip>_<cameraIndex>.jpg" when ip is non-empty, otherwise "<uid>_<cameraIndex>.jpg".
     * Saving in getFirstFrame and loading in onBindViewHolder both use this name, so the two must
     * stay in step.
     */
    fun getPreviewFileNameByDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean): String {
        return if (!TextUtils.isEmpty(deviceInfoBean.ip)) "${deviceInfoBean.ip}_${deviceInfoBean.cameraIndex}.jpg"
        else "${deviceInfoBean.uid}_${deviceInfoBean.cameraIndex}.jpg"
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through a zero-saturation
     * colour matrix and returns the copy; the source bitmap is left as it was.
     */
    internal fun Bitmap.toGrayscale(): Bitmap {
        val height = height

        val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        c.drawBitmap(this, 0f, 0f, paint)
        return bmpGrayscale
    }
}
