/*
 * Shows a paged grid of live camera views in a RecyclerView laid out by a PagerGridLayoutManager,
 * with buttons that switch between 1, 4, 9 and 16 cells per page. setDeviceList must run after
 * onCreateView: it builds cameraCardViewItemList from the device beans, pads it with filler cards
 * up to a full last page, and picks a starting division from the device count. Each page change
 * resumes the streams on the new page and pauses those of the previous one through
 * SingleLiveViewDataManagerV2. Most public "AtCurrent" methods act on the item at
 * currentRecyclerViewItemPosition and give a default result when its holder is not laid out. Data
 * manager callbacks route video, audio, status and events to the matching OneLiveViewV2 and to the
 * adapter's callback, while two-way audio records, encodes and sends microphone data on a
 * RecordPlayThread.
 */
package tw.com.quarotor.module.liveview2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.com.quarotor.android.GeoUtilityLib
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.audiocodec.GeoAACAudioCodec
import tw.com.quarotor.android.audiocodec.GeoG711uAudioCodec
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.DeviceAudioInfoBean
import tw.com.quarotor.android.bean.DeviceConnectResultBean
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum
import tw.com.quarotor.module.liveview.utils.DateTimeUtil
import tw.com.quarotor.module.liveview.utils.FileUtil
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/**
 * The fragment is the only owner of the grid state: the span counts, the selected position and the
 * card list are changed only through its own methods, and the adapter receives the same card list
 * instance, so changes here show up after a notify or a rebind.
 */
class MultiView2Fragment : Fragment() {
    internal val TAG: String? = MultiView2Fragment::class.java.canonicalName
    lateinit var btn1: ImageView
    lateinit var btn4: ImageView
    lateinit var btn9: ImageView
    lateinit var btn16: ImageView
    internal lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: PagerGridLayoutManager
    /**
     * The host activity captured in onCreateView. It provides file directories and is handed to
     * the data manager and the adapter, so it must be set before either of them is built.
     */
    private lateinit var context: Activity
    private lateinit var vgDivisionChange: ViewGroup
    /**
     * Holds only real devices, in the same order as the first deviceCount cards. Many query
     * methods index it with currentRecyclerViewItemPosition, so they expect the selection to fall
     * on a real device rather than on a filler card.
     */
    private var myDeviceInfoBeanList: List<MyDeviceInfoBean> = arrayListOf()
    /**
     * Real device cards come first and filler cards follow, so the list always fills whole pages.
     * The adapter is built on this same instance, and page callbacks index it directly by page
     * start and page size.
     */
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = arrayListOf()
    /**
     * Count of real cards, taken before fillers are appended. resetFiller uses it to tell how many
     * fillers are already in the list, and clicks and frame colouring do nothing while it is zero.
     */
    private var deviceCount = 0
    /**
     * Current rows and columns of the grid. The layout manager, the adapter's gridCount and these
     * two fields are always updated together, so any page arithmetic here matches what is on
     * screen.
     */
    private var currentLayoutSpanRowCount = 2
    private var currentLayoutSpanColumnCount = 2
    /**
     * The division shown before the last change. A double-click in the 1x1 view returns to it, and
     * pauseLastOneLiveViews uses it to find the cells of the old page.
     */
    private var lastLayoutSpanRowCount = currentLayoutSpanRowCount
    private var lastLayoutSpanColumnCount = currentLayoutSpanRowCount
    /**
     * Adapter position of the selected card; -1 means nothing has been selected yet.
     * clickItemPosition is the only place that moves it.
     */
    private var currentRecyclerViewItemPosition = -1
    /**
     * Cached view of the selected holder. Each query method looks the holder up again and
     * refreshes this field before using it, because recycled holders can move between positions.
     */
    private var currentOneLiveView: OneLiveViewV2? = null
    /**
     * Set from onPagerIndexSelected; -1 until the layout manager reports the first page. Division
     * changes read it before they re-lay the grid.
     */
    private var mCurrentPagerIndex = -1
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter
    private var snapshotFilePath = ""
    /**
     * Which division buttons the current device count allows. Every division change re-enables the
     * buttons from these values, except the one that is active, and a false value also tints that
     * button dark gray.
     */
    var btn1DefaultEnabledValue = false
    var btn4DefaultEnabledValue = false
    var btn9DefaultEnabledValue = false
    var btn16DefaultEnabledValue = false

    /**
     * When true, selecting a page also selects the first cell on it. Division buttons and
     * double-clicks clear it so the relayout keeps the chosen item selected, and any scroll state
     * change sets it again.
     */
    var shouldChooseFirstItemInPage = true

    /////// for play speaking
    private var audioPlayer: AudioTrack? = null
    /**
     * Recorder buffer size in bytes, set by audioRecordInit and reset to zero by
     * audioRecordDestory. RecordPlayThread sizes both of its buffers from it once, when it starts.
     */
    private var recBufSize = 0
    /**
     * While true, the recording thread encodes and sends what it reads. While false it keeps
     * reading but only reports an arc of 0 for the waveform.
     */
    private var mIsSendAudioToCam = false
    private var audioRecord: AudioRecord? = null
    private var mAudioCodec: IGeoAudioCodec? = null
    /**
     * Loop condition of RecordPlayThread. In half-duplex mode it also blocks playback of incoming
     * audio while the microphone is in use.
     */
    private var mAudioIsRecordingThreadFlag = false
    private var mRecordPlayThread: RecordPlayThread? = null
    /**
     * False by default, so incoming audio is muted whenever the recording thread is running; true
     * lets both directions run at once.
     */
    private var isFullDuplex = false
    /**
     * A single worker thread, so audio chunks are written to the AudioTrack one at a time and in
     * the order they arrived.
     */
    private val threadPoolExecutor_playAudioData: Executor = Executors.newFixedThreadPool(1)
    /**
     * Together with MIN_AUDIO_SPL this bounds the level meter: the mean square of a buffer minus
     * the minimum is capped at this value, then divided by it to give a value from 0.0 to 1.0.
     */
    private val MAX_AUDIO_SPL = 3500.0  // 偏移幅度多大才算有声音
    private val MIN_AUDIO_SPL = 2000.0

    /////// for test
    private var isSaveRecordDataToFile = true
    /**
     * Recorded chunks are written here only when both the save flag is on and this stream is
     * non-null.
     */
    private var audioRecordFop: FileOutputStream? = null



    /**
     * The number passed to each constant is a plain constructor parameter, not a property, so
     * states are told apart by the constant itself. setDivisionChangeButtonsImage uses them to
     * choose which button shows the "on" image.
     */
    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16)
    }

    /**
     * Order matters here: the activity is captured before the data manager is built, and the data
     * manager exists before the adapter, which takes it as an argument. Division buttons are wired
     * before the adapter exists, but their handlers only run after this method returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_multi_view2, container, false)
        // requireActivity throws if the fragment is not attached, so views are only built while it
        // has a host.
        context = requireActivity()
        setDataManager(context)

        MyGeoUtilityLib.getInstance().writeDebugLogs()
        // Points to the same cacheFrame directory that getCacheFrame builds per-device file names
        // in.
        snapshotFilePath = File(context.getExternalFilesDir(null), "cacheFrame").absolutePath
        MyGeoUtilityLib.getInstance().setMaxTotalImageLength(50000000)

        //以下為分割按鈕==============================================
        vgDivisionChange = view.findViewById(R.id.vg_division_change)
        setButtons(view)

        // Pages scroll horizontally and start at 2x2 until setDeviceList picks a division from the
        // device count.
        layoutManager = PagerGridLayoutManager(
            currentLayoutSpanRowCount,
            currentLayoutSpanColumnCount,
            GridLayoutManager.HORIZONTAL
        )
        layoutManager.setHandlingSlidingConflictsEnabled(false)
        layoutManager.setPagerChangedListener(object :
            PagerGridLayoutManager.PagerChangedListener {
            override fun onPagerCountChanged(pagerCount: Int) {
                Log.w(TAG, "onPagerCountChanged-pagerCount:" + pagerCount)
            }

            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int) {
                Log.w(TAG, "前一頁： " + prePagerIndex + " 當前頁：" + currentPagerIndex)
                Log.d(TAG, "onPagerIndexSelected: shouldChooseFirstItemInPage: $shouldChooseFirstItemInPage")
                mCurrentPagerIndex = currentPagerIndex
                //切換到新的pager時，自動點選該頁第一個item
                if (shouldChooseFirstItemInPage) {
                    // Index of the first cell on the new page. For example, a 3x3 grid on page 2
                    // gives 9 * 2 = 18.
                    val pagerItemCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount
                    val clickViewPosition = pagerItemCount * currentPagerIndex

                    if (clickViewPosition >= 0) {
                        clickItemPosition(clickViewPosition)
                        // clickItemPosition handles audio, frame colour and the cached view, while
                        // checkItemByPosition lets the adapter mark the same position as checked,
                        // so both stay in step.
                        val adapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                        adapter.checkItemByPosition(clickViewPosition)
                    }
                }
                val pagerItemCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount

                //開起目前Pager中的串流
                val cameraIndexFromBylayout =
                    currentPagerIndex * pagerItemCount
                // Indexing without a bounds check relies on filler cards padding the list to whole
                // pages. For example, 5 devices in a 2x2 grid give 8 cards, so page 1 covers
                // positions 4 to 7, and the three filler cards there have no device bean and are
                // skipped.
                for (i in cameraIndexFromBylayout until cameraIndexFromBylayout + currentLayoutSpanRowCount * currentLayoutSpanColumnCount) {
                    val deviceInfoBean = cameraCardViewItemList[i].deviceInfoBean
                    if (deviceInfoBean != null) {
                        val isStreamOne = cameraCardViewItemList[i].isStreamOne
                        // isStreamOne was set from the division, so a 1x1 page resumes stream one
                        // and multi-cell pages resume the other stream.
                        dataManager.onResume(deviceInfoBean.deviceId, isStreamOne)
                    }
                }

                //取消前一個Pager中的串流
                val needPauseCameraIndexFromByPreviousPage =
                    prePagerIndex * pagerItemCount
                // On the first selection there is no previous page, and its negative index gives a
                // negative start, so nothing is paused. After a division change the previous index,
                // counted in cells of the new division, may lie past the end of the list.
                if (needPauseCameraIndexFromByPreviousPage >= 0) {
                    for (i in needPauseCameraIndexFromByPreviousPage until needPauseCameraIndexFromByPreviousPage + (currentLayoutSpanRowCount) * (currentLayoutSpanColumnCount)) {
                        // getOrNull stops a previous page that lies past the end of the list from
                        // throwing; those positions simply pause nothing.
                        val deviceInfoBean = cameraCardViewItemList.getOrNull(i)?.deviceInfoBean
                        if (deviceInfoBean != null) {
                            dataManager.onPause(deviceInfoBean.deviceId)
                        }
                    }
                }
            }
        })
        //recyclerview adapter setting
        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = layoutManager

        // The adapter is given the same card list and data manager that this fragment mutates and
        // drives.
        multiCameraRecyclerViewAdapter =
            MultiCameraRecyclerViewAdapter(context, cameraCardViewItemList, dataManager)
        // moveToPageByItemPosition waits until the layout manager's page size equals this value,
        // so gridCount must always change together with the span counts.
        multiCameraRecyclerViewAdapter.gridCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount //繪製填充項，第一次進入畫面填充空白控件
        recyclerView.adapter = multiCameraRecyclerViewAdapter
        multiCameraRecyclerViewAdapter.onCameraItemClickListener = (object :
            MultiCameraRecyclerViewAdapter.OnCameraItemClickListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onItemClick(
                item: CameraCardViewItem,
                currentPosition: Int,
                lastPosition: Int
            ) {
                Log.d(TAG, "onItemClick: currentPosition: $currentPosition lastPosition: $lastPosition")
                // Selecting a card first switches off audio and the mic on the previously selected
                // card.
                clickItemPosition(currentPosition)
            }

            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onItemDoubleClick(
                item: CameraCardViewItem,
                currentPosition: Int,
                lastPosition: Int
            ) {
                //圖像控件雙點後切換單分割與多分割畫面
                Log.d(TAG, "ccc onItemDoubleClick: ")
                // Cleared so the page selection caused by the relayout does not move the selection
                // to the first cell; the next scroll state change sets it again.
                shouldChooseFirstItemInPage = false
                clickItemPosition(currentPosition)
                // Page index captured before the grid changes, because the relayout will report
                // new page indexes.
                val dPosition = mCurrentPagerIndex
                // The 1x1 branch returns to the remembered division; the other branch zooms the
                // double-clicked card to 1x1.
                if (currentLayoutSpanRowCount == 1 && currentLayoutSpanColumnCount == 1) //如果目前是單分割畫面
                {

                    /*依據上次分割是否也是單分割決定要用哪個影像串流(stream one or two)
                    * 若上次是單分割則使用stream one，否則一律不用stream one
                    * */
                    if(lastLayoutSpanColumnCount == 1 && lastLayoutSpanRowCount == 1) {
                        // In a 1x1 view the previous division is usually a multi-cell grid, so
                        // every card normally drops to the other stream here. Stream one is kept
                        // only when the previous division was also 1x1, as after
                        // setDeviceDataToMultiView2 loads a list of one device.
                        for(cameraCardViewItem in cameraCardViewItemList) cameraCardViewItem.isStreamOne = true
                    }
                    else {
                        for(cameraCardViewItem in cameraCardViewItemList) cameraCardViewItem.isStreamOne = false
                    }
                    //統一完成livestream更新
                    setStreamAtCurrentOneLiveView()

                    Log.d(TAG, "ccc 單分割=>多分割 行：$lastLayoutSpanColumnCount 列：$lastLayoutSpanRowCount")
                    val mRecyclerView = recyclerView
                    val multiCameraRecyclerViewAdapter =
                        mRecyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction =
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction
                    // Listeners hear about the division change before the layout manager is
                    // re-sized.
                    multiView2CallBackFunction?.isDivisionCountChanged()

                    // Current and last divisions are swapped by hand so the next double-click
                    // toggles back. For example, 3x3 double-clicked becomes 1x1 with last 3x3, and
                    // double-clicking again restores 3x3 with last 1x1.
                    layoutManager.setRows(lastLayoutSpanRowCount)
                    layoutManager.setColumns(lastLayoutSpanColumnCount)
                    currentLayoutSpanRowCount = lastLayoutSpanRowCount
                    currentLayoutSpanColumnCount = lastLayoutSpanColumnCount
                    lastLayoutSpanRowCount = 1
                    lastLayoutSpanColumnCount = 1
                    // Set through the fragment's field rather than the local of the same name;
                    // both refer to the adapter set on recyclerView in onCreateView.
                    this@MultiView2Fragment.multiCameraRecyclerViewAdapter.gridCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount
                    // Each enabled flag is restored from its default except the active division's
                    // button, which stays disabled so it cannot be pressed again.
                    if (currentLayoutSpanRowCount == 2 && currentLayoutSpanColumnCount == 2) {
                        btn1.isEnabled = btn1DefaultEnabledValue
                        btn4.isEnabled = false
                        btn9.isEnabled = btn9DefaultEnabledValue
                        btn16.isEnabled = btn16DefaultEnabledValue
                        setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_FOUR)
                    } else if (currentLayoutSpanRowCount == 3 && currentLayoutSpanColumnCount == 3) {
                        btn1.isEnabled = btn1DefaultEnabledValue
                        btn4.isEnabled = btn4DefaultEnabledValue
                        btn9.isEnabled = false
                        btn16.isEnabled = btn16DefaultEnabledValue
                        setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_NINE)
                    } else if (currentLayoutSpanRowCount == 4 && currentLayoutSpanColumnCount == 4) {
                        btn1.isEnabled = btn1DefaultEnabledValue
                        btn4.isEnabled = btn4DefaultEnabledValue
                        btn9.isEnabled = btn9DefaultEnabledValue
                        btn16.isEnabled = false
                        setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_SIXTEEN)
                    }
                } else {
                    Log.d(TAG, "ccc 多分割=>單分割 行：1 列：1")
                    // changeLayoutSpanCount records the current multi-cell division as the last
                    // one, so a second double-click can return to it.
                    changeLayoutSpanCount(1, 1)
                    val mRecyclerView = recyclerView
                    val multiCameraRecyclerViewAdapter =
                        mRecyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction =
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.isDivisionCountChanged()

                    btn1.isEnabled = false
                    btn4.isEnabled = btn4DefaultEnabledValue
                    btn9.isEnabled = btn9DefaultEnabledValue
                    btn16.isEnabled = btn16DefaultEnabledValue
                    setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_ONE)
                }
                // Fillers are recounted for the new page size before the grid scrolls to the page
                // that holds the selected item.
                resetFiller()
                moveToPageByItemPosition(dPosition)
            }
        })
        // Any drag or settle re-enables auto-selection of the first cell on the page that ends up
        // selected.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d(TAG, "onScrollStateChanged: ")
                shouldChooseFirstItemInPage = true
            }
        })

        return view
    }


    /**
     * Returns at once when there are no real devices or when the position is already selected.
     * Audio, mic and frame colour are handled while currentRecyclerViewItemPosition still names
     * the old card, because isSupportTwoWayAudioAtCurrentCamera reads that field; only then does
     * the new position become current.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun clickItemPosition(newPosition: Int) {

        // With no real devices the grid holds a single filler card, which has nothing to select.
        if (deviceCount == 0) return

        // Keeps a repeated click from sending audio-off and mic-off commands to the card that
        // stays selected.
        if (currentRecyclerViewItemPosition == newPosition) return

        //ccc 取得adapter的callback
        (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.isTouchingAnotherOneLiveView()

        //ccc 關閉正在播的callback

        //ccc 1.關閉上一個items的聲音
        closeAudioAtCurrentOneLiveView(currentRecyclerViewItemPosition)

        //ccc 2.如果上一個items有在對講要關閉
        if (isSupportTwoWayAudioAtCurrentCamera()) closeMicAtCurrentOneLiveView(
            currentRecyclerViewItemPosition
        )

        //ccc 3.切換選取的框框顏色
        changeFrameColor(currentRecyclerViewItemPosition, newPosition)

        //ccc 4.紀錄點選到的item subposition
        currentRecyclerViewItemPosition = newPosition

        //ccc 5.取得被點到的Item
        if (null != recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)) {


            // The cached view is refreshed only when the new position is laid out; otherwise it
            // keeps the previous card's view until a later query refreshes it.
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder

            //ccc 紀錄這次所點選的oneLiveView，作為之後放大前用
            currentOneLiveView = holder.oneLiveView
        }

        //ccc 最後再呼叫一次更新dock的callback
        (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
    }

    /**
     * Pauses only the holders that are laid out, and pauses playback of incoming audio; onResume
     * reverses both steps.
     */
    override fun onPause() {
        super.onPause()
        pauseVisibleOneLiveView()
        audioPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        resumeVisibleOneLiveView()
        audioPlayer?.play()
    }

    /**
     * The player may never have been created if no audio arrived, hence the null-safe release. The
     * data manager is shut down last.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayer?.let {
            it.stop()
            it.release()
        }
        dataManager.onDestroy()
    }

    /**
     * Clears the shared device list that setDeviceDataToMultiView2 registered with
     * GeoDeviceManagement.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        GeoDeviceManagement.clearDeviceList()
    }

    /**
     * All four handlers follow the same sequence: clear auto-selection, remember the page index,
     * change the division, restore button states from their defaults, update the images, recount
     * fillers, scroll to the page of the selected item, then refresh the dock. The isEnabled check
     * makes a disabled button ignore clicks.
     */
    private fun setButtons(view: View) {

        btn1 = view.findViewById(R.id.btn_1)
        btn4 = view.findViewById(R.id.btn_4)
        btn9 = view.findViewById(R.id.btn_9)
        btn16 = view.findViewById(R.id.btn_16)

        btn1.setOnClickListener {
            if (btn1.isEnabled) {

                // Cleared so the relayout's page callback keeps the selected item instead of
                // jumping to the page's first cell.
                shouldChooseFirstItemInPage = false


                //ccc 取得當前頁面index
                val oldPagerIndex = mCurrentPagerIndex

                // ccc 變換畫面格數
                changeLayoutSpanCount(1, 1)


                // ccc 改變點擊狀態
                btn1.isEnabled = false
                // Buttons the device count rules out stay disabled because their defaults are
                // false.
                btn4.isEnabled = btn4DefaultEnabledValue
                btn9.isEnabled = btn9DefaultEnabledValue
                btn16.isEnabled = btn16DefaultEnabledValue

                // ccc 改變按鈕圖片
                setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_ONE)

                // ccc 補齊空格
                resetFiller()

                // ccc 顯示到原本的Item所在頁面
                moveToPageByItemPosition(oldPagerIndex)

                // ccc 最後再呼叫一次更新dock的callback
                (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
            }
        }

        // Same sequence as the 1x1 handler, for a 2x2 grid.
        btn4.setOnClickListener {
            if (btn4.isEnabled) {

                shouldChooseFirstItemInPage = false


                //ccc 取得當前頁面index
                val oldPagerIndex = mCurrentPagerIndex


                // ccc 變換畫面格數
                changeLayoutSpanCount(2, 2)



                btn1.isEnabled = btn1DefaultEnabledValue
                btn4.isEnabled = false
                btn9.isEnabled = btn9DefaultEnabledValue
                btn16.isEnabled = btn16DefaultEnabledValue


                // ccc 改變按鈕圖片
                setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_FOUR)

                // ccc 補齊空格
                resetFiller()

                // ccc 顯示到原本的Item所在頁面
                moveToPageByItemPosition(oldPagerIndex)

                // ccc 最後再呼叫一次更新dock的callback
                (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
            }
        }

        // Same sequence as the 1x1 handler, for a 3x3 grid; only offered when the device list has
        // 5 or more devices.
        btn9.setOnClickListener {
            if (btn9.isEnabled) {

                shouldChooseFirstItemInPage = false

                //ccc 取得當前頁面index
                val oldPagerIndex = mCurrentPagerIndex


                // ccc 變換畫面格數
                changeLayoutSpanCount(3, 3)



                btn1.isEnabled = btn1DefaultEnabledValue
                btn4.isEnabled = btn4DefaultEnabledValue
                btn9.isEnabled = false
                btn16.isEnabled = btn16DefaultEnabledValue


                // ccc 改變按鈕圖片
                setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_NINE)

                // ccc 補齊空格
                resetFiller()

                // ccc 顯示到原本的Item所在頁面
                moveToPageByItemPosition(oldPagerIndex)

                // ccc 最後再呼叫一次更新dock的callback
                (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
            }
        }

        // Same sequence as the 1x1 handler, for a 4x4 grid; only offered when the device list has
        // more than 9 devices.
        btn16.setOnClickListener {
            if (btn16.isEnabled) {

                shouldChooseFirstItemInPage = false

                //ccc 取得當前頁面index
                val oldPagerIndex = mCurrentPagerIndex

                // ccc 變換畫面格數
                changeLayoutSpanCount(4, 4)

                btn1.isEnabled = btn1DefaultEnabledValue
                btn4.isEnabled = btn4DefaultEnabledValue
                btn9.isEnabled = btn9DefaultEnabledValue
                btn16.isEnabled = false

                // ccc 改變按鈕圖片
                setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_SIXTEEN)


                // ccc 補齊空格
                resetFiller()

                // ccc 顯示到原本的Item所在頁面
                moveToPageByItemPosition(oldPagerIndex)

                // ccc 最後再呼叫一次更新dock的callback
                (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
            }
        }
    }

    /**
     * A coroutine on Dispatchers.Default polls every 2 ms until the layout manager's page size
     * equals the adapter's gridCount, which shows the new rows and columns are in effect, then
     * scrolls on the main thread. There is no timeout; the loop ends only when the sizes match or
     * when lifecycleScope cancels the coroutine at its next delay.
     */
    private fun moveToPageByItemPosition(oldPagerIndex: Int) {
        lifecycleScope.launch(Dispatchers.Default) {
            while (true) {
                if (layoutManager.onePageSize == multiCameraRecyclerViewAdapter.gridCount) {
                    break
                }
                Log.d(
                    TAG,
                    "ccc 尚未取得單一頁面之項目數，等待中... 目前計算的每頁項目數： ${layoutManager.onePageSize}"
                )
                delay(2)
            }
            Log.d(TAG, "ccc 計算完成，一頁有 ${layoutManager.onePageSize} 個項目")
            withContext(Dispatchers.Main) {

                // The adapter check keeps the task from running against a RecyclerView whose
                // adapter is not the grid adapter.
                if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {

                    moveToPageByItemPositionOnMain(oldPagerIndex)
                }
            }
        }
    }


    // Scrolls to the current item's page and pauses the views of the old page.
    private fun moveToPageByItemPositionOnMain(oldPagerIndex: Int) {
        MoveToPageByItemPositionTask(this, oldPagerIndex).run()
    }

    //ccc 暫停上一個頁面上、不在當前頁面的項目
    internal fun pauseLastOneLiveViews(oldPagerIndex: Int) {
        val lastPageItemsCount = lastLayoutSpanRowCount * lastLayoutSpanColumnCount
        val currentPageItemsCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount

        //ccc 在這邊我想要使用cameraCardViewItemList這個透過佔存Item方式存取的DataList
        cameraCardViewItemList.forEachIndexed { position, cameraCardViewItem ->

            val listCurrentPageIndex = mCurrentPagerIndex

            // Range of the current page: from page index times cells per page up to, but not
            // including, the start of the next page.
            if (position >= currentPageItemsCount * listCurrentPageIndex &&
                position < currentPageItemsCount * (listCurrentPageIndex + 1)
            ) {
                return@forEachIndexed //ccc 當前畫面周遭的不釋放
            }

            // Old page range, counted in cells of the previous division.
            if (position < lastPageItemsCount * (oldPagerIndex + 1) &&
                position >= lastPageItemsCount * oldPagerIndex
            ) {
                //ccc 取得裝置資訊
                cameraCardViewItem.deviceInfoBean?.let {
                    // Filler cards have no device bean, so nothing is paused for them.
                    dataManager.onPause(it.deviceId)
                }

            }
        }
    }


    /**
     * Returns without any change when the division is already in place. Otherwise it sets every
     * card's stream choice, tells listeners, re-sizes the layout manager, moves the current
     * division into the "last" fields and updates gridCount; callers then recount fillers and
     * scroll.
     */
    private fun changeLayoutSpanCount(column: Int, row: Int) {
        if (currentLayoutSpanRowCount == column && currentLayoutSpanColumnCount == row) {
            return
        }

        // Only a 1x1 layout sets isStreamOne on every item.
        if (column == 1 && row == 1) {
            for (item in cameraCardViewItemList) {
                item.isStreamOne = true
            }
        } else {
            for (item in cameraCardViewItemList) {
                item.isStreamOne = false
            }
        }

        var position = (recyclerView.adapter as MultiCameraRecyclerViewAdapter).currentPosition
        // Only when the adapter reports position 0 is the new stream choice pushed to the selected
        // view here; no other card is switched in this method.
        if (position == 0) {
            setStreamAtCurrentOneLiveView()
        }

        Log.d(TAG, "ccc changeLayoutSpanCount: position: $position")

        (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.isDivisionCountChanged()

        layoutManager.setRows(row)
        layoutManager.setColumns(column)

        // The old division is saved before being overwritten, so the double-click and
        // pauseLastOneLiveViews can refer back to it.
        lastLayoutSpanRowCount = currentLayoutSpanRowCount
        lastLayoutSpanColumnCount = currentLayoutSpanColumnCount
        currentLayoutSpanRowCount = row
        currentLayoutSpanColumnCount = column

        if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {
            (recyclerView.adapter as MultiCameraRecyclerViewAdapter).gridCount = column * row
        }
    }


    /**
     * Used when a new device list is loaded. Unlike changeLayoutSpanCount it leaves stream choices
     * and listeners alone, and it stores the new division as the last one too, so there is no
     * earlier division to return to.
     */
    private fun changeLayoutSpanCountByResetData(column: Int, row: Int) {
        layoutManager.setRows(row)
        layoutManager.setColumns(column)
        lastLayoutSpanRowCount = row
        lastLayoutSpanColumnCount = column
        currentLayoutSpanRowCount = row
        currentLayoutSpanColumnCount = column

        if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {
            (recyclerView.adapter as MultiCameraRecyclerViewAdapter).gridCount = column * row
        }
    }


    /**
     * Paints the old card's root black and the new card's root red when their holders are laid
     * out. When a holder is missing it asks the adapter to rebind that position instead, but only
     * while the list is idle and not computing layout.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun changeFrameColor(lastPosition: Int, currentPosition: Int) {
        if (deviceCount == 0) {
            return
        }

        if (lastPosition >= 0 && recyclerView.findViewHolderForLayoutPosition(lastPosition) != null) {
            val viewHolder: RecyclerView.ViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(lastPosition)
            (viewHolder as MultiCameraRecyclerViewAdapter.CustomViewHolder).rootView.background =
                ColorDrawable(Color.BLACK)
            Log.d(TAG, "set lastItem to Black: $lastPosition")
        } else {
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // RecyclerView throws an IllegalStateException if an adapter is notified while it
                // is computing layout, so the rebind is skipped in that state.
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
            // Returns once the new card is painted; the log line at the end is reached only on the
            // rebind path.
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
     * Adds or removes filler cards at the end of the list so it fills whole pages of the current
     * size. For example, with 5 devices and 8 cards at 2x2 (3 fillers), switching to 3x3 needs 4
     * fillers, so 4 - 3 = 1 is added; switching to 1x1 needs 0, so the 3 fillers are removed.
     */
    private fun resetFiller() {
        val realDataOrFillerCount = cameraCardViewItemList.size
        val realDataCount = deviceCount
        val fillerItemCount = fillerItemCount(
            currentLayoutSpanRowCount * currentLayoutSpanColumnCount, deviceCount
        ) - (realDataOrFillerCount - realDataCount)

        // A negative count removes cards from the end, which always holds fillers because real
        // cards come first.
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
     * Number of cells left empty on the last page. For example, 7 devices at 4 per page give 7 % 4
     * = 3 used cells, so 4 - 3 = 1 filler; a count that is an exact multiple needs none.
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
        // Stores the new beans, rebuilds cards, division and buttons, then tells the adapter the
        // whole data set changed. It uses the buttons, the recyclerView and the adapter, so it
        // must run after onCreateView.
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

        // The card list is rebuilt wholesale, so a full data set change is reported rather than
        // item ranges.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Chooses the division from the device count: 0 or 1 device gives 1x1 with every button
     * disabled, 2 to 4 give 2x2 with the 1 and 4 buttons allowed, 5 to 9 give 3x3 with 1, 4 and 9
     * allowed, and 10 or more give 4x4 with all four allowed.
     */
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

        // The starting column count; the 2 to 4 device branch keeps this value of 2.
        var columnCountNow = 2

        val currentListSize = myDeviceInfoBeanList.size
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
            // The active division's button stays disabled even though its default is true, so it
            // cannot be pressed again.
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

        // A fresh list selects the first card when the layout manager reports its page.
        shouldChooseFirstItemInPage = true

        // Rows equal columns in every branch, so the grid is always square.
        changeLayoutSpanCountByResetData(
            columnCountNow,
            columnCountNow
        )

        // A new list replaces the earlier cards and fillers.
        cameraCardViewItemList.clear()
        // Each card gets one device bean and the display options passed to setDeviceList.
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
        // The relay details are sent only when the first device in the list uses the relay
        // connection type; the other devices' connect types are not checked.
        if(this.myDeviceInfoBeanList.isNotEmpty() && Constants.DEVICE_CONNECT_TYPE.isUseGvRelay(this.myDeviceInfoBeanList.first().connectType)){
            GeoDeviceManagement.updateRelayPaymentInfo(hostName, relayAuthToken)
        }


        // Same isStreamOne rule as changeLayoutSpanCount: true only for a 1x1 grid.
        if(columnCountNow==1)
        {
            // Same rule as changeLayoutSpanCount: stream one only when the grid is 1x1.
            for (cameraCardViewItem in cameraCardViewItemList) {
                cameraCardViewItem.isStreamOne = true
            }
        }
        else{
            for (cameraCardViewItem in cameraCardViewItemList) {
                cameraCardViewItem.isStreamOne = false
            }
        }

        // add filler items
        deviceCount = cameraCardViewItemList.size

        // Counted after deviceCount is taken from the real cards. For example, 10 devices in a 4x4
        // grid need 16 - 10 = 6 fillers, giving 16 cards.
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

    /**
     * Notifies the adapter's callback first, then shows the "on" image on the active division's
     * button and the "off" image on the others. Buttons the device count rules out get a dark gray
     * SRC_ATOP tint over their image. It reads the adapter field, so it only works once
     * onCreateView has built the adapter.
     */
    fun setDivisionChangeButtonsImage(state: BUTTON_STATE) {
        //-- 若有定義 callback function，就透過 callback 通知 MultiView
        multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.refreshDivisionChangeButtonsCallback(state)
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
        // GONE frees the buttons' layout space, while VISIBLE brings them back.
        if (isOn) {
            vgDivisionChange.visibility = View.VISIBLE
        } else {
            vgDivisionChange.visibility = View.GONE
        }
    }

    //=================================================================================
    //-- Region : 自訂 Function
    //=================================================================================
    private fun getCacheFrame(deviceInfoBean: MyDeviceInfoBean): File {
        // Builds the file path cacheFrame/<name> under the app's external files directory; nothing
        // is created on disk here.
        val extRoot = context.getExternalFilesDir(null)
        val framePath = File(extRoot, "cacheFrame")

        val cacheFrameFileName = getPreviewFileNameByDeviceInfoBean(deviceInfoBean)
        return File(framePath, cacheFrameFileName)
    }
    /**
     * The IP is used when it is non-empty, otherwise the uid, each followed by the camera index.
     * For example, uid "ABC" with camera index 1 gives "ABC_1.jpg".
     */
    private fun getPreviewFileNameByDeviceInfoBean(deviceInfoBean: MyDeviceInfoBean): String {
        //-- LAN : HWTest use IP
        return if (!TextUtils.isEmpty(deviceInfoBean.ip))
            deviceInfoBean.ip.toString() + "_" + deviceInfoBean.cameraIndex + ".jpg"
        else
            deviceInfoBean.uid.toString() + "_" + deviceInfoBean.cameraIndex + ".jpg"
    }
    /**
     * Draws the bitmap through a colour matrix with saturation 0 into a new ARGB_8888 bitmap of
     * the same size; the source bitmap is left unchanged.
     */
    private fun Bitmap.toGrayscale(): Bitmap {
        val h: Int = height
        val bmpGrayscale =
            Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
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
        // The callback is stored on the adapter, and every notification in this class reads it
        // from there, so until this is called those notifications are skipped.
        multiCameraRecyclerViewAdapter.multiView2CallBackFunction = callBackFunction
    }
    fun isOneLiveViewExistAtCurrentOneLiveView(): Boolean {
        // True only when the selected position has a laid-out holder, the same test every
        // "AtCurrent" method uses before acting.
        return recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) != null
    }
    /**
     * Flips the card's isShowInfo, then applies either all-on or all-off overlay options to the
     * selected view. The card's own display flags get the same on/off pattern as the view call. It
     * expects the selection to fall inside the card list.
     */
    fun switchShowInfoAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return
        }
        //-- Set Flag
        val isShowInfo: Boolean = !cameraCardViewItemList[currentRecyclerViewItemPosition].isShowInfo
        val cameraCardViewItem: CameraCardViewItem = cameraCardViewItemList[currentRecyclerViewItemPosition]
        cameraCardViewItem.isShowInfo = isShowInfo
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        Log.d(TAG, "setButtons currentOneLiveView: $currentOneLiveView")
        if (currentOneLiveView != null) {
            if (isShowInfo) {
                currentOneLiveView!!.setLiveViewParameter(true, true, true, true, false, false)
                //-- Item
                cameraCardViewItem.isShowConnectionStatusInfo = true
                cameraCardViewItem.isShowDeviceName = true
                cameraCardViewItem.isShowDeviceTime = true
                cameraCardViewItem.isShowDebugInfo = true
                cameraCardViewItem.isKeepRatio = false
                cameraCardViewItem.isShowPIP = false
            } else {
                currentOneLiveView!!.setLiveViewParameter(false, false, false, false, false, false)
                //-- Item
                cameraCardViewItem.isShowConnectionStatusInfo = false
                cameraCardViewItem.isShowDeviceName = false
                cameraCardViewItem.isShowDeviceTime = false
                cameraCardViewItem.isShowDebugInfo = false
                cameraCardViewItem.isKeepRatio = false
                cameraCardViewItem.isShowPIP = false
            }
        }
    }
    /**
     * Returns without doing anything when the selected holder is not laid out. The file is named
     * snapshot_<seconds since epoch>.jpg, so for 12,345,678 ms it becomes "snapshot_12345.jpg",
     * and the URI is created on Dispatchers.IO before the view captures into it. Only an
     * IOException is caught.
     */
    fun takeSnapshotAtCurrentOneLiveView(handler : Handler) {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        if (currentOneLiveView != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Checked again inside the coroutine because another call can replace the cached
                // view before it runs.
                if (currentOneLiveView != null) {
                    //-- 檔案名稱 : snapshot_timestamp.jpg
                    try {
                        val calendar = Calendar.getInstance()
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
    /**
     * False when the selected holder is not laid out; otherwise the view's own isDrawingLiveView.
     */
    fun isPlayingVideoAtCurrentOneLiveView() : Boolean {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return false
        }
        val viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        return currentOneLiveView!!.isDrawingLiveView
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
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_monitor
            }
        }
        return result
    }
    /**
     * Returns -1 when the selected holder is not laid out, otherwise the data manager's result for
     * the monitor command.
     */
    fun sendMonitorCommandAtCurrentOneLiveView(isEnable:Boolean) : Int {
        if (recyclerView.findViewHolderForLayoutPosition(this.currentRecyclerViewItemPosition) == null) {
            return -1
        }
        var viewHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = viewHolder.oneLiveView
        return dataManager.sendMonitorCommand(currentOneLiveView!!.mdeviceId, isEnable)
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
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_audio_one_way
            }
        }
        return result
    }


    /**
     * Null when the holder is missing, when there are no devices, or when the connect result or
     * its codec info is still null.
     */
    fun getAudioCodecInfoAtCurrentCamera(): DeviceConnectResultBean.AudioCodecInfo? {
        var audioCodecInfo: DeviceConnectResultBean.AudioCodecInfo? = null
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
            audioCodecInfo =
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo
        }
        return audioCodecInfo
    }

    /**
     * Returns the speaker-side compress codec, or null at the first missing link: holder, devices,
     * connect result, codec info or the codec itself.
     */
    fun getAudCompressCodecAtCurrentCamera(): GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? {
        var geoDeviceAudioCompressCodec: GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? = null
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec != null) {
                geoDeviceAudioCompressCodec =
                    myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec
            }
        }
        return geoDeviceAudioCompressCodec
    }

    /**
     * -1 when the selected holder is not laid out; otherwise the data manager's result for the
     * audio on or off command.
     */
    fun sendTriggerAudioCommandAtCurrentOneLiveView(on: Boolean): Int {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        return if (on) {
            dataManager.sendTriggerAudioCommand_on(oneLiveView.mdeviceId)
        } else {
            dataManager.sendTriggerAudioCommand_off(oneLiveView.mdeviceId)
        }
    }

    /**
     * Switches off audio for the given position. If that position has no laid-out holder, for
     * example -1 before the first selection, it sends audio-off to every laid-out position among
     * the first myDeviceInfoBeanList.size instead.
     */
    fun closeAudioAtCurrentOneLiveView(position: Int) {

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        if (holder2 == null) {
            // The requested item is not laid out; switch audio off on every visible item instead
            recyclerView.onFinishTemporaryDetach()
            val size: Int = myDeviceInfoBeanList.size
            for (k in 0 until size) {
                if (recyclerView.findViewHolderForLayoutPosition(k) == null) {
                    continue
                }

                val visibleHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                    recyclerView.findViewHolderForLayoutPosition(k) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
                val visibleOneLiveView = visibleHolder!!.oneLiveView
                dataManager.sendTriggerAudioCommand_off(visibleOneLiveView.mdeviceId)
            }
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            dataManager.sendTriggerAudioCommand_off(oneLiveView.mdeviceId)
        }
    }


    /**
     * False unless the holder is laid out and the selected device's connect result reports two-way
     * audio support.
     */
    fun isSupportTwoWayAudioAtCurrentCamera(): Boolean {
        var isSupported: Boolean = false;
        if(recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false;
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView
            if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                isSupported =
                    myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_audio_two_way
            }
        }
        return isSupported
    }

    /**
     * -1 when the holder is missing; otherwise the data manager's result for turning two-way audio
     * on or off.
     */
    fun sendTriggerTwoWayAudioAtCurrentOneLiveView(isOn: Boolean): Int {

        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView
            return dataManager.sendTwoWayAudioTriggerCommand(oneLiveView.mdeviceId, isOn)
        }
    }

    /**
     * Returns micCompressCodec once the connect result, its codec info and that info's
     * audCompressCodec are all non-null; otherwise null.
     */
    fun getMicCompressCodecAtCurrentCamera(): GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? {
        var geoDeviceAudioCompressCodec: GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? = null
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView

        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
                if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec != null) {
                    geoDeviceAudioCompressCodec = myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.micCompressCodec
                }
            }
        }
        return geoDeviceAudioCompressCodec
    }

    /**
     * Same fallback as closeAudioAtCurrentOneLiveView: a missing holder makes it send
     * two-way-audio-off to every laid-out position instead of one.
     */
    fun closeMicAtCurrentOneLiveView(position: Int) {

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        if (holder2 == null) {
            // The requested item is not laid out; switch two-way audio off on every visible item instead
            recyclerView.onFinishTemporaryDetach()
            val size: Int = myDeviceInfoBeanList.size
            for (k in 0 until size) {
                if (recyclerView.findViewHolderForLayoutPosition(k) == null) {
                    continue
                }

                val visibleHolder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                    recyclerView.findViewHolderForLayoutPosition(k) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
                val visibleOneLiveView = visibleHolder!!.oneLiveView
                dataManager.sendTwoWayAudioTriggerCommand(visibleOneLiveView.mdeviceId, false)
            }
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            dataManager.sendTwoWayAudioTriggerCommand(oneLiveView.mdeviceId, false)
        }
    }

    /**
     * Starts microphone capture for the selected device's id; see startSendAudioData for how the
     * format and codec are chosen.
     */
    fun startSendAudioDataAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        beginStartSendAudioData(oneLiveView.mdeviceId)
    }

    /**
     * Stops capture and waits for the recording thread to finish before the recorder is released.
     */
    fun stopSendAudioDataAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        releaseStopSendAudioData(oneLiveView.mdeviceId)
    }

    /**
     * Only refreshes the cached view of the selected holder; no command is sent.
     */
    fun closeMicButtonAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        currentOneLiveView = holder!!.oneLiveView
    }

    /**
     * Reads the playback support flag from the selected device's connect result, false by default.
     */
    fun isSupportRPBAtCurrentCamera(): Boolean {
        var isSupported: Boolean = false;
        if(recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false;
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView

            if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                isSupported = myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_playback
            }
        }
        return isSupported
    }


    /**
     * 獲取當前 OneLiveView 的設備來源
     */
    fun getDeviceInfoBeanAtCurrentCamera(): MyDeviceInfoBean? {
        // 檢查是否有設備且currentRecyclerViewItemPosition位置有MyDeviceInfoBean物件
        return if (myDeviceInfoBeanList.isNotEmpty() && myDeviceInfoBeanList[currentRecyclerViewItemPosition] != null) {
            // Expects a selection: currentRecyclerViewItemPosition must be 0 or more and within
            // the device list for this lookup.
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
            // Reads from the list registered with GeoDeviceManagement in
            // setDeviceDataToMultiView2, at the same index as the local device list.
            Log.d(
                TAG,
                "getDeviceInfoBeanFromGeoDeviceManagementAtCurrentCamera: currentRecyclerViewItemPosition: ${currentRecyclerViewItemPosition}"
            )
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
            // A missing holder reports no PTZ support, the same default used when the connect
            // result is missing.
            return false
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            currentOneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView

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
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView
            // Sent to the selected device's id; the command takes no speed.
            dataManager.sendPtzCommandAutoFocus(
                oneLiveView.mdeviceId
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
            // The user's preferred speed is converted by the library before being sent with the
            // move direction.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandMove(
                oneLiveView.mdeviceId, move, speed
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
            // Sends the stop for a running movement to the selected device.
            dataManager.sendPtzCommandStopSlope(
                oneLiveView.mdeviceId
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
            // Sends the return-to-home command to the selected device; no speed is needed.
            dataManager.sendPtzCommandGoHome(
                oneLiveView.mdeviceId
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
            // Speed is converted as for moves. The zoom stop has its own method,
            // sendPtzCommandStopZoomAtCurrentOneLiveView.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandZoomIn(
                oneLiveView.mdeviceId, speed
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
            // Same speed conversion as zoom in, with the opposite direction command.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandZoomOut(
                oneLiveView.mdeviceId, speed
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
            // Ends a zoom started by the zoom in or zoom out methods above.
            dataManager.sendPtzCommandStopZoom(
                oneLiveView.mdeviceId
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
            // Same speed conversion as zoom; the focus stop has its own method,
            // sendPtzCommandStopFocusAtCurrentOneLiveView.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandFocusIn(
                oneLiveView.mdeviceId, speed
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
            // Same speed conversion as focus in, with the opposite direction command.
            val speed = GeoUtilityLib.convert_ptz_control_move_speed(preferencePtzSpeed)
            dataManager.sendPtzCommandFocusOut(
                oneLiveView.mdeviceId, speed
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
            // Ends a focus movement started by the focus in or focus out methods.
            dataManager.sendPtzCommandStopFocus(
                oneLiveView.mdeviceId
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
            // Does nothing when the holder is not laid out, so callers run it before the grid
            // changes.
            return
        } else {
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
            // 設置 OneLiveView
            val oneLiveView =
                (holder as MultiCameraRecyclerViewAdapter.CustomViewHolder).oneLiveView
            currentOneLiveView = oneLiveView

            // The card's flag decides the stream; this method only sends it and never changes the
            // flag.
            if (cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne) {
                //使用者設置目前播放的視窗是stream1
                Log.d(TAG, "ccc setStreamAtCurrentOneLiveView: 切到 stream1")
                dataManager.changeToStreaming1(oneLiveView.mdeviceId)
            } else {
                //使用者設置目前播放的視窗是stream2
                dataManager.changeToStreaming2(oneLiveView.mdeviceId)
                Log.d(TAG, "ccc setStreamAtCurrentOneLiveView: 切到 stream2")
            }
        }


    }



    /**
     * 注意: 如果目前位置沒有 view holder, 會回 -1.
     */
    fun switchStreamAtCurrentOneLiveView(): Int {
        // Flips the card's stream flag first and then sends the matching command, returning the
        // data manager's result, or -1 when the holder is not laid out.
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return -1
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        val isStreamOne = cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne
        val res: Int
        if (isStreamOne) {
            cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = false
            res = dataManager.changeToStreaming2(oneLiveView.mdeviceId)
        } else {
            cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = true
            res = dataManager.changeToStreaming1(oneLiveView.mdeviceId)
        }
        return res
    }

    /**
     * Sets the card's flag to stream one before sending, so later page resumes keep stream one for
     * this card.
     */
    fun setStreamOneAtCurrentOneLiveView(): Int {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return -1
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne = true
        val res = dataManager.changeToStreaming1(oneLiveView.mdeviceId)
        return res
    }

    /**
     * Same as the stream one method, but for stream two.
     */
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
        // A missing holder also returns false, which reads the same as "stream two".
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        return cameraCardViewItemList[currentRecyclerViewItemPosition].isStreamOne
    }

    /**
     * False when the holder is missing, when there are no devices, or when the connect result is
     * null.
     */
    fun isSupportDualStreamAtCurrentCamera(): Boolean {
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
            return myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean!!.isDevice_support_dual_stream
        }
        return false
    }

    /**
     * Passes on the selected view's isTegra2AndNeedResize flag; false when the holder is missing.
     */
    fun isTegra2AndNeedResizeAtCurrentCamera(): Boolean {
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
        return this.currentOneLiveView!!.isTegra2AndNeedResize
    }

    /**
     * @return true  -> 支援魚眼
     *         false -> 不支援魚眼
     */
    fun isSupportFishEyeAtCurrentCamera(): Boolean {
        // Reads the fisheye support flag from the selected device's connect result, false by
        // default.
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
        // Reads the dewrap setting stored on the device bean itself, not on the connect result.
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        currentOneLiveView = oneLiveView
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
        // FISHEYE turns the bean's dewrap setting on and any other type turns it off; the adapter
        // then rebuilds the selected view from its bean.
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return
        }
        when (type) {
            OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.FISHEYE -> {
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].setEnableFisheyeDewrap(true)
            }
            else -> {
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].setEnableFisheyeDewrap(false)
            }
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        multiCameraRecyclerViewAdapter.resetOneLiveView(vh)
    }

    /**
     * 適用於: 正常顯示 <-> 魚眼dewwap 的轉換.
     * @param isOn true  -> 啟動 fisheye dewrap
     *             false -> 關閉 fisheye dewrap
     */
    fun setFisheyeDewrapToggleAtCurrentOneLiveView(isOn: Boolean): Boolean {
        // Returns the view's result, or false when the holder is not laid out.
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        this.currentOneLiveView = oneLiveView
        return this.currentOneLiveView!!.setFisheyeDewrapToggle(isOn)
    }

    /**
     * 只有在 魚眼 dewwap 的繪圖之下有效
     */
    fun setFisheyeSetViewModeAtCurrentOneLiveView(viewMode: GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE): Boolean {
        // Returns the view's result for the new view mode, or false when the holder is not laid
        // out.
        val oneLiveView: OneLiveViewV2
        var vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition)
        if (vh == null) {
            return false
        }
        vh = recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        oneLiveView = vh.oneLiveView
        this.currentOneLiveView = oneLiveView
        val res = this.currentOneLiveView!!.setFisheyesetViewMode(viewMode)
        Log.d(TAG, "ccc res: $res")
        return res
    }

    /**
     * 只有在 魚眼 dewwap 的繪圖之下有效
     */
    fun setFisheyesetMountTypeAtCurrentOneLiveView(mountType: GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE): Boolean {
        // Returns the view's result for the new mount type, or false when the holder is not laid
        // out.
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

    /**
     * Cells per page, as last set alongside the span counts.
     */
    fun getGridCount(): Int {
        val adapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
        return adapter.gridCount
    }


    /**
     * Copies the selected device's preset names into a new array; an empty array when the holder,
     * the connect result or the names are missing.
     */
    fun getPresetGoIndexAtCurrentCamera(): Array<String> {
        val presetGoIndexArr = ArrayList<String>()
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return presetGoIndexArr.toTypedArray()
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = customViewHolder.oneLiveView
        val deviceConnectResultBean =
            myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean()
        if (myDeviceInfoBeanList.size > 0 && deviceConnectResultBean != null) {
            val presetNameList = deviceConnectResultBean.getPresetNameList()
            if (presetNameList != null) {
                if (presetNameList.isNotEmpty()) {
                    for (i in 0 until presetNameList.size) {
                        presetGoIndexArr.add(presetNameList[i])
                    }
                }
            }
        }
        return presetGoIndexArr.toTypedArray()
    }

    /**
     * itemNum is passed to the data manager unchanged; no range check is made here.
     */
    fun sendPtzCommandPresetGoAtCurrentOneLiveView(itemNum: Int) {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        customViewHolder.oneLiveView.also {
            currentOneLiveView = it
            dataManager.sendPtzCommandPresetGo(it.mdeviceId, itemNum)
        }
    }

    /**
     * True when the connect result has device type 605, a non-empty output name list or a
     * non-empty IO module list; false in every other case.
     */
    fun isSupportIOAtCurrentCamera(): Boolean {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = customViewHolder.oneLiveView
        if (myDeviceInfoBeanList.size > 0) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].getDeviceConnectResultBean() != null) {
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

    /**
     * Sends the request only; in hasEventHappen below, a GPIO info event from a connected device
     * is what calls getIoDetailInfoCallback.
     */
    fun sendGetIoDetailInfoCommandAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        customViewHolder.oneLiveView.also {
            currentOneLiveView = it
            dataManager.sendGetIoDetailInfoCommand(it.mdeviceId)
        }
    }

    /**
     * -1 when the holder is missing; otherwise the data manager's result for setting that module's
     * output to the given status.
     */
    fun sendTriggerOutputCommandAtCurrentOneLiveView(
        moduleIndex: Int,
        outputIndex: Int,
        status: Boolean
    ): Int {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        return customViewHolder.oneLiveView.let {
            currentOneLiveView = it
            dataManager.sendTriggerOutputCommand(
                it.mdeviceId,
                moduleIndex,
                outputIndex,
                status
            )
        }
    }

    /**
     * Lets the adapter handle the double-click behaviour on the selected holder.
     */
    fun doWhenDoubleClickOnCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }
        val customViewHolder =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder
        currentOneLiveView = customViewHolder.oneLiveView
        multiCameraRecyclerViewAdapter.doWhenDoubleClickOnCurrentOneLiveView(customViewHolder)
    }

    /**
     * Walks every position in the card list and pauses only holders that are laid out, so
     * off-screen cards keep the state the page callbacks left them in.
     */
    fun pauseVisibleOneLiveView() {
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

    /**
     * Same walk as pauseVisibleOneLiveView, resuming instead.
     */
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

    /**
     * Same walk, resuming each laid-out holder on stream one through the adapter.
     */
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

    /**
     * Same walk, resuming each laid-out holder on stream two through the adapter.
     */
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

    /**
     * INVISIBLE keeps the list's layout space, unlike GONE.
     */
    fun hideRecyclerView() {
        recyclerView.visibility = View.INVISIBLE
    }

    /**
     * 透過 deviceId 取得對應的 OneLiveViewV2，若不存在則回傳 null。
     */
    private fun getOneViewByDeviceId(deviceId: Long): OneLiveViewV2? {
        // Takes the first card whose bean has this device id, so with duplicate ids only the first
        // card gets updates. Null when no card matches or when its holder is not laid out.
        val cardView = cameraCardViewItemList.firstOrNull { it.deviceInfoBean?.deviceId == deviceId } ?: return null
        val position = cameraCardViewItemList.indexOf(cardView)
        return if (recyclerView.findViewHolderForLayoutPosition(position) != null) {
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder
            viewHolder.oneLiveView
        } else {
            null
        }
    }

    /**
     * 建立 dataManager(SingleLiveViewDataManagerV2)並設定其 CallBack function
     * 主要是實作SingleViewDataManagerCallBackFunction
     */
    private fun setDataManager(context: Context) {
        // onCreate is called before the callback is set. Most callbacks forward to the adapter's
        // multiView2CallBackFunction and drop the device id; the data callbacks find the device's
        // view with getOneViewByDeviceId and skip devices whose card is not laid out.
        dataManager = SingleLiveViewDataManagerV2(context)
        dataManager.onCreate()
        dataManager.setCallBackFunction(object : SingleLiveViewDataManagerV2.SingleViewDataManagerCallBackFunction {
            override fun changeMonitorStatusCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSuccess: Boolean
            ) {
                // Forwards the request id and result; nothing is shown when no callback is set.
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeMonitorStatusCommandCallback(reqId, isSuccess)
            }

            override fun getMonitorStatusCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSuccess: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.getMonitorStatusCommandCallback(reqId, isSuccess)
            }

            override fun changeStreamCommandCallback(
                deviceId: Long,
                reqId: Int,
                isStream1: Boolean,
                commandResult: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeStreamCommandCallback(reqId, isStream1, commandResult)
            }

            override fun changeTwoWayAudioTriggerCommandCallback(
                deviceId: Long,
                reqId: Int,
                isEnable2WayAudio: Boolean,
                isPlayAudio: Boolean
            ) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.twoWayAudioCommandCallback(
                    reqId,
                    isEnable2WayAudio,
                    isPlayAudio
                )
            }

            // Runs only when a callback is set: it shows the device's connection status on its
            // view first, then reports the expiry.
            override fun linceseExpired(deviceId: Long) {
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter

                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                if (multiView2CallBackFunction != null) {
                    val bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
                    showConnectionSatus(bean)
                    multiView2CallBackFunction.linceseExpired()
                }
            }

            override fun setImageDate(
                deviceId: Long,
                videoData: DeviceVideoInfoBaseBean
            ) {

                // Frames for devices whose card is off-screen are dropped here.
                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    oneView.setImageDate(videoData)
                }


            }

            // One AudioTrack is shared by all devices and is built from the sample rate, sample
            // size and channel mode of the packet that finds it null. A failed build leaves it
            // null, so the next packet tries again. Later packets are copied to a fresh array of
            // data_size bytes and written on the single audio thread.
            override fun setAudioDate(
                deviceId: Long,
                deviceAudioInfoBean: DeviceAudioInfoBean
            ) {

                val dataArray = deviceAudioInfoBean.data
                val data_size = deviceAudioInfoBean.data_size
                val data_type = deviceAudioInfoBean.data_type
                val deviceId_uuid = deviceAudioInfoBean.deviceId
                val bytes_per_sample = deviceAudioInfoBean.bytes_per_sample
                val sample_rate = deviceAudioInfoBean.sample_rate
                val channel_mode = deviceAudioInfoBean.channel_mode

                if (null == audioPlayer) {
                    audioPlayer = audioPlayerInit(sample_rate, bytes_per_sample, channel_mode)
                    if (audioPlayer == null) {
                        Log.e(
                            TAG, String.format(
                                "AudioPlayerInit failed---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate, bytes_per_sample, channel_mode
                            )
                        )
                    } else {
                        Log.i(
                            TAG, String.format(
                                "AudioPlayerInit success---- sample_rate=%d,bytes_per_sample=%d, channelMode=%d ",
                                sample_rate, bytes_per_sample, channel_mode
                            )
                        )
                        audioPlayer?.play()
                    }

                } else {
                    val copyArray = ByteArray(data_size.toInt())
                    System.arraycopy(dataArray, 0, copyArray, 0, data_size.toInt())
                    threadPoolExecutor_playAudioData.execute {
                        // Plays when full duplex is on or when no recording thread is running.
                        if (isFullDuplex || !mAudioIsRecordingThreadFlag) {
                            var unWriteLength = copyArray.size
                            var offset = 0
                            // write can accept part of the data, so the loop advances by what was
                            // written. For example, 1024 bytes with a first write of 600 leaves
                            // 424 from offset 600. It stops on a write of zero or less, or when
                            // the player stops playing.
                            while (audioPlayer != null && audioPlayer!!.playState == AudioTrack.PLAYSTATE_PLAYING && unWriteLength > 0) {
                                val writeCount =
                                    audioPlayer!!.write(copyArray, offset, unWriteLength)
                                if (writeCount <= 0) break
                                unWriteLength -= writeCount
                                offset += writeCount //將以讀取的資料位置往前移
                            }
                        } else if (!isFullDuplex) {
                            Log.d(TAG, "現在auido模式是半雙工,所以不做播放audio的行為")
                        }

                    }
                }

            }

            // View updates go through the UI thread because this callback may arrive on another
            // thread.
            override fun setConnectionInfoText(deviceId: Long, text: String) {
                this@MultiView2Fragment.requireActivity().runOnUiThread {
                    val oneView = getOneViewByDeviceId(deviceId)
                    if (oneView != null) {
                        oneView.setConnectionInfo(text)
                    }
                }
            }

            // The timestamp is formatted for the card, and the raw value goes to the callback.
            override fun setDeviceTime(deviceId: Long, deviceTimestamp: Long) {
                this@MultiView2Fragment.requireActivity().runOnUiThread {

                    var timeString =
                        DateTimeUtil.convertMillisecondsTimeToString_yyyymmdd_hhmmss(deviceTimestamp)
                    val oneView = getOneViewByDeviceId(deviceId)
                    if (oneView != null) {
                        oneView.setDeviceTime(timeString)
                    }
                    val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.changeDeviceTime(deviceTimestamp)

                }
            }


            override fun hasEventHappen(
                deviceId: Long,
                eventType: Int,
                timeUTC: Long,
                eventJsonString: String
            ) {
                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    oneView.hasEventHappen(deviceId, eventType, timeUTC, eventJsonString)
                }
                // Event types are compared by enum ordinal, so the constants' order must match the
                // numbers the data manager sends.
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_IO.ordinal) {
                    val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.getIoTriggerCallback()
                }
                val deviceVideoInfoBaseBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_GPIO_INFO.ordinal) {
                    // The IO detail callback fires only while the device is connected.
                    if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED == deviceVideoInfoBaseBean.connectStatus) {
                        val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                        val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                        multiView2CallBackFunction?.getIoDetailInfoCallback()
                    }
                }
            }

            override fun changeDecoderCommandCallback(
                deviceId: Long,
                reqId: Int,
                isSoftwareDecoder: Boolean,
                isSuccess: Boolean
            ) {

                val oneView = getOneViewByDeviceId(deviceId)
                if (oneView != null) {
                    // The view records hardware decoding as the opposite of the software flag.
                    oneView.isHDecode = !isSoftwareDecoder
                }
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.changeDecoderCommandCallback(
                    reqId,
                    isSoftwareDecoder,
                    isSuccess
                )

            }

            // Updates the device's own view and then reports the connect status to the callback.
            override fun showConnectionSatus(myDeviceInfoBean: MyDeviceInfoBean) {

                val oneView = getOneViewByDeviceId(myDeviceInfoBean.deviceId)
                if (oneView != null) {
                    oneView.showConnectionSatus(myDeviceInfoBean)
                }
                val customAdapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                val multiView2CallBackFunction = customAdapter.multiView2CallBackFunction
                multiView2CallBackFunction?.showConnectResult(myDeviceInfoBean.connectStatus)

            }


        })
    }


    /**
     * 1 byte per sample maps to 8-bit PCM and 2 bytes to 16-bit; any other size returns null. The
     * track uses mono output, the platform's minimum buffer size and stream mode, and any
     * exception also yields null.
     */
    private fun audioPlayerInit(sample_rate: Int, bytes_per_sample: Int, channelMode: Int): AudioTrack? {
        var audioTrack: AudioTrack? = null

        try {
            var audioFormat = 0
            when (bytes_per_sample) {
                1 -> audioFormat = AudioFormat.ENCODING_PCM_8BIT
                2 -> audioFormat = AudioFormat.ENCODING_PCM_16BIT
                else -> {
                    Log.e(TAG, "audioFormat 錯誤~?")
                    return null}
            }
            val minBufferSize =         //最小的緩衝區大小
                AudioTrack.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat)

            Log.e(TAG, "播放緩衝區大小:" + minBufferSize)

            audioTrack =
                AudioTrack(
                    AudioManager.STREAM_MUSIC, sample_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    audioFormat, minBufferSize, AudioTrack.MODE_STREAM
                )
            // Sets full volume on both channels.
            audioTrack.setStereoVolume(1f, 1f)

        } catch (ex: Exception) {
            ex.printStackTrace()
            audioTrack = null
        }
        return audioTrack
    }


    /**
     * The send flag is set before capture starts so the first buffer read is sent.
     */
    private fun beginStartSendAudioData(deviceId: Long) {
        mIsSendAudioToCam = true
        this.startSendAudioData(deviceId)
    }

    /**
     * The send flag is cleared first, so a buffer read while the thread shuts down is not sent.
     */
    private fun releaseStopSendAudioData(deviceId: Long) {
        mIsSendAudioToCam = false
        this.stopSendAudioData()
    }

    /********************************* for TwoWayAudio Operating ******************************************************************/
    private fun startSendAudioData(deviceId: Long) {
        val camera = GeoDeviceManagement.findDeviceByDeviceId(deviceId)
        val deviceConnectResultBean = camera.deviceConnectResultBean

        // [mic_audio_codec]recv sample and channel info
        var setting_sampleRate = 8000
        var setting_channelMode = AudioFormat.CHANNEL_IN_MONO
        var sampleRateAndChannelModeIsNotUnknownFlag = false
        val micAudioCodecInfo = deviceConnectResultBean?.audioCodecInfo
        if (micAudioCodecInfo != null) {
            val micAudioFormat: GEO_DEVICE_AUDIO_FORMAT_ENUM? = micAudioCodecInfo.micFormat
            when (micAudioFormat) {
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B -> {
                    setting_sampleRate = 8000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_8K_8B_2H -> {
                    setting_sampleRate = 8000
                    setting_channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B -> {
                    setting_sampleRate = 16000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_16K_16B_2H -> {
                    setting_sampleRate = 16000
                    setting_channelMode = AudioFormat.CHANNEL_IN_STEREO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                GEO_DEVICE_AUDIO_FORMAT_ENUM.K_GEO_DEVICE_AF_24K_16B -> {
                    setting_sampleRate = 24000
                    setting_channelMode = AudioFormat.CHANNEL_IN_MONO
                    sampleRateAndChannelModeIsNotUnknownFlag = true
                }
                else -> {
                    Log.e(TAG, "[mic_audio_codec]setting sampleRate and channelMode occur error?!")
                }
            }
        }

        // The codec is chosen only after a known format has been found.
        if (sampleRateAndChannelModeIsNotUnknownFlag) {
            // [mic_audio_codec]recv mic audio compress codec
            var audioCodec: IGeoAudioCodec? = null
            var audioDataType: GEO_DEVICE_AUDIO_DATA_TYPE? = null
            val compressCodecInfo = deviceConnectResultBean?.audioCodecInfo
            if (compressCodecInfo != null) {
                val recv_micCompressCodecType: GEO_DEVICE_AUDIO_COMPRESS_CODEC? = compressCodecInfo.micCompressCodec
                when (recv_micCompressCodecType) {
                    GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_G711 -> {
                        audioCodec = GeoG711uAudioCodec()
                        audioDataType = GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_ULAW
                        Log.e(TAG, "[mic_audio_codec]mic audio codec is g711")
                    }
                    GEO_DEVICE_AUDIO_COMPRESS_CODEC.K_GEO_DEVICE_EN_AC_MP4_AAC -> {
                        audioCodec = GeoAACAudioCodec()
                        audioDataType = GEO_DEVICE_AUDIO_DATA_TYPE.K_GEO_EVICE_AUDIO_DATA_TYPE_AAC
                        Log.e(TAG, "[mic_audio_codec]mic audio codec is AAC")
                    }
                    else -> {
                        Log.e(TAG, "[mic_audio_codec]not implement this mic_audio codec : " + compressCodecInfo.micCompressCodec)
                    }
                }
            }

            // Capture starts only when both a codec and a data type were found.
            if (audioCodec !== null && audioDataType !== null) {
                mAudioCodec = audioCodec
                // The recorder is created before the thread, because the thread reads recBufSize
                // once at start.
                audioRecordInit(setting_sampleRate, AudioFormat.ENCODING_PCM_16BIT, setting_channelMode)// 初始化音频录制
                // Set before start so the thread's loop does not exit immediately.
                mAudioIsRecordingThreadFlag = true
                mRecordPlayThread = RecordPlayThread(deviceId, audioCodec, audioDataType) // 打开录音线程
                mRecordPlayThread?.start()
            }
        } else {
            Log.e(TAG, "[mic_audio_codec]audioRecordInit() don't succeed")
        }
    }

    /**
     * Reads PCM from the recorder in a loop until the recording flag clears. While sending is on
     * it encodes each read, sends the result in chunks and reports a 0 to 180 degree level; while
     * off it reports 0. Any error ends the thread with a log line.
     */
    internal inner class RecordPlayThread(val deviceId: Long, val audioCodec: IGeoAudioCodec, val micAudioType: GEO_DEVICE_AUDIO_DATA_TYPE) : Thread() {
        override fun run() {
            try {
                // 申请buffer
                val buffer = ByteArray(recBufSize)
                val audioEncodeBuffer = ByteArray(recBufSize)
                var encodeSize = 0L
                var bufferReadResult = 0

                audioRecord?.startRecording()
                while (mAudioIsRecordingThreadFlag) {

                    // 從AudioRecord中讀取多少數據
                    bufferReadResult = audioRecord!!.read(buffer, 0, recBufSize)

                    // 發送語音到設備端
                    if (mIsSendAudioToCam) {
                        // Encoding uses the codec chosen in startSendAudioData.
                        if (audioCodec != null) {
                            // 將從AudioRecord中抓到的數據，透過audio codec進行編碼
                            encodeSize = audioCodec?.encode(buffer, audioEncodeBuffer, bufferReadResult)!!
                            Log.e(
                                TAG, "[mic_audio_codec]" + micAudioType + ",bufferReadResult:" + bufferReadResult +
                                    ",recBufSize:" + recBufSize + ", encode size:" + encodeSize
                            )
                        }

                        // 將編碼後的數據送到設備端
                        if (encodeSize > 0) {
                            // Wraps only the encoded bytes and slices them into chunks of at most
                            // 1024. For example, 2500 bytes go out as 1024, 1024 and 452 with
                            // index 0, 1 and 2.
                            val encodeBuffer: ByteBuffer = ByteBuffer.wrap(audioEncodeBuffer, 0, encodeSize.toInt())
                            var index = 0
                            // Make sure that the audio stream data sent to the device is not greater than 1024 byte.
                            while (encodeBuffer.hasRemaining()) {
                                var send_byte_size = 1024
                                if (encodeBuffer.remaining() < 1024) {
                                    send_byte_size = encodeBuffer.remaining()
                                }
                                val send_buffer: ByteArray = ByteArray(send_byte_size.toInt())

                                // position 遞增
                                encodeBuffer.get(send_buffer, 0, send_buffer.size)
                                Log.d(
                                    TAG,
                                    "sendAudioAudioCallBackData($index)_position:${encodeBuffer.position()} , limit:${encodeBuffer.limit()}, capacity:${encodeBuffer.capacity()}"
                                )
                                // Each chunk is its own array of exactly the chunk size, so the
                                // data manager receives no trailing bytes.
                                dataManager.sendAudioAudioCallBackData(deviceId, micAudioType, send_buffer, send_buffer.size.toLong())

                                // 將目前錄音的byteArrayBuffer記錄成檔案
                                if (isSaveRecordDataToFile && audioRecordFop != null) {
                                    // A failed file write is logged and does not stop sending.
                                    try {
                                        audioRecordFop?.write(send_buffer)
                                    } catch (e: IOException) {
                                        Log.i(TAG, "saveRecordDataToFile_error:$e")
                                        e.printStackTrace()
                                    }
                                }
                                index++
                            }
                        }

                        // [two way audio]計算SPL值 (displaying audio volume and arc degree)
                        var splValue = 0.0
                        // Each signed byte (-128..127) of the whole buffer is squared and summed,
                        // then divided by the read count to give a mean square. For example, 4096
                        // bytes all equal to 100 with a full read give 40,960,000 / 4096 = 10000,
                        // then |10000 - 2000| = 8000 is capped at 3500, giving 1.0 and an arc of 180.
                        for (i in buffer) {
                            splValue += i * i
                        }
                        splValue = abs((splValue / bufferReadResult.toFloat()) - MIN_AUDIO_SPL)
                        if (splValue > MAX_AUDIO_SPL) {
                            splValue = MAX_AUDIO_SPL
                        }
                        splValue /= MAX_AUDIO_SPL // 依據waveformView世界的繪圖邏輯，splValue需介於0.0f~1.0f
                        // splValue is already between 0.0 and 1.0, so the arc runs from 0 to 180
                        // degrees.
                        val arcDegree: Int = (splValue * 180).toInt()
                        Log.d(TAG, "arc degree:" + arcDegree + ",splValue:" + splValue)
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(arcDegree)
                    } else {
                        // 關閉waveForm
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(0)
                    }
                }

                // 關閉waveForm
                multiCameraRecyclerViewAdapter.multiView2CallBackFunction?.twoWayAudioCommandArcDegreeCallback(0)
                // The recorder is stopped after the loop ends, which happens when
                // stopSendAudioData or audioRecordDestory clears the flag.
                audioRecord?.stop()
            } catch (t: Throwable) {
                Log.d(TAG, "RecordPlayThread Exception?!")
            }
        }
    }

    /**
     * Clears the loop flag, waits for the thread to finish its current read, and only then
     * releases the recorder and codec, so the thread never reads from a released recorder.
     */
    private fun stopSendAudioData() {
        mAudioIsRecordingThreadFlag = false
        try {
            mRecordPlayThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        audioRecordDestory()
    }

    /**
     * Switches the playback rule used in setAudioDate between half and full duplex.
     */
    private fun setIsFullDuplex(_isFullDuplex: Boolean) {
        isFullDuplex = _isFullDuplex
    }

    /**
     * Small platform minimums are raised to 4096 bytes; for example, a minimum of 1280 becomes
     * 4096, while 3200 is kept. A leftover recorder is released before the new one is created.
     */
    private fun audioRecordInit(sampleRate: Int, recordBitRatePerSample: Int, audioChannels: Int) {
        recBufSize = AudioRecord.getMinBufferSize(sampleRate, audioChannels, recordBitRatePerSample)
        if (recBufSize <= 2048) {
            Log.d(TAG, "AudioRecord.getMinBufferSize()<=2048,所以要*2")
            recBufSize = 4096
        }

        // 判断是否有残余资源
        if (audioRecord != null) {
            audioRecordDestory()
        }

        // 创建AudioRecord对象
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, audioChannels, recordBitRatePerSample, recBufSize)
    }

    /**
     * Resets the buffer size and loop flag, releases the recorder and the codec's native side, and
     * clears both references so the next start builds new ones.
     */
    private fun audioRecordDestory() {
        recBufSize = 0
        mAudioIsRecordingThreadFlag = false
        audioRecord?.release()
        audioRecord = null

        // 通知底層close audio codec 的物件
        mAudioCodec?.destory()
        mAudioCodec = null
    }
}
