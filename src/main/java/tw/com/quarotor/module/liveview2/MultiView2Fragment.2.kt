package tw.com.quarotor.module.liveview2

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import java.io.File
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2

/**
 * Paged grid of live camera cards. Only the cameras on the visible page are resumed, and those on
 * the page just left are paused.
 */
class MultiView2Fragment : Fragment() {
    val TAG = this::class.java.canonicalName
    lateinit var recyclerView: RecyclerView
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = mutableListOf()
    private var currentLayoutSpanRowCount = 2 //目前顯示列數
    private var currentLayoutSpanColumnCount = 2 //目前顯示行數
    private var lastLayoutSpanRowCount = currentLayoutSpanRowCount //紀錄上次顯示列數
    private var lastLayoutSpanColumnCount = lastLayoutSpanRowCount //紀錄上次顯示行數
    /**
     * Stays -1 until the pager reports its first selected page.
     */
    private var mCurrentPagerIndex = -1 //紀錄目前切到第幾頁
    private lateinit var vgDivisionChange: ViewGroup //分割按鈕
    private var snapshotFilePath = "" //快照檔存放路徑
    private lateinit var context: Activity //Fragment所屬Activity
    private lateinit var dataManager: SingleLiveViewDataManagerV2




    /**
     * Each value is the number of grid cells for a division: 1, 4, 9 or 16.
     */
    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_multi_view2, container, false)
        // The activity must be stored before setDataManager and before the adapter is built, since
        // both use it.
        context = requireActivity()
        setDataManager(context)

        MyGeoUtilityLib.getInstance().writeDebugLogs()
        // Snapshots go to a "cacheFrame" folder under the app's external files directory.
        snapshotFilePath = File(context.getExternalFilesDir(null), "cacheFrame").absolutePath
        MyGeoUtilityLib.getInstance().setMaxTotalImageLength(50000000)

        //以下為分割按鈕==============================================
        vgDivisionChange = view.findViewById(R.id.vg_division_change)
        setButtons(view)

        // Pages scroll horizontally, and each page holds rows × columns cards, starting at 2×2.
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
                    val pagerItemCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount
                    // Index of the first cell on the new page is cells-per-page × page index. For
                    // example, a 2×2 grid on page 2 gives position 8.
                    val clickViewPosition = pagerItemCount * currentPagerIndex

                    // A negative page index gives a negative position, so nothing is clicked.
                    if (clickViewPosition >= 0) {
                        clickItemPosition(clickViewPosition)
                        val adapter = recyclerView.adapter as MultiCameraRecyclerViewAdapter
                        adapter.checkItemByPosition(clickViewPosition)
                    }
                }
                val pagerItemCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount

                //開起目前Pager中的串流
                val cameraIndexFromBylayout =
                    currentPagerIndex * pagerItemCount
                // Resumes every camera on the newly shown page with its own stream choice. Empty
                // filler cells have no deviceInfoBean and are skipped.
                for (i in cameraIndexFromBylayout until cameraIndexFromBylayout + currentLayoutSpanRowCount * currentLayoutSpanColumnCount) {
                    val deviceInfoBean = cameraCardViewItemList[i].deviceInfoBean
                    if (deviceInfoBean != null) {
                        val isStreamOne = cameraCardViewItemList[i].isStreamOne
                        // Resume happens before the previous page is paused, so cameras on the new
                        // page start streaming first.
                        dataManager.onResume(deviceInfoBean.deviceId, isStreamOne)
                    }
                }

                //取消前一個Pager中的串流
                val needPauseCameraIndexFromByPreviousPage =
                    prePagerIndex * pagerItemCount
                // On the first selection there is no previous page, and its negative index gives a
                // negative start, so nothing is paused.
                if (needPauseCameraIndexFromByPreviousPage >= 0) {
                    for (i in needPauseCameraIndexFromByPreviousPage until needPauseCameraIndexFromByPreviousPage + (currentLayoutSpanRowCount) * (currentLayoutSpanColumnCount)) {
                        val deviceInfoBean = cameraCardViewItemList[i].deviceInfoBean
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

        multiCameraRecyclerViewAdapter =
            MultiCameraRecyclerViewAdapter(context, cameraCardViewItemList, dataManager)
        multiCameraRecyclerViewAdapter.setGridCount(currentLayoutSpanRowCount * currentLayoutSpanColumnCount) //繪製填充項，第一次進入畫面填充空白控件
        recyclerView.adapter = multiCameraRecyclerViewAdapter
        multiCameraRecyclerViewAdapter.setOnCameraItemClickListener(object :
            MultiCameraRecyclerViewAdapter.OnCameraItemClickListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onItemClick(
                item: CameraCardViewItem,
                currentPosition: Int,
                lastPosition: Int
            ) {
                Log.d(TAG, "onItemClick: currentPosition: $currentPosition lastPosition: $lastPosition")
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
                // Turning off auto-pick keeps the page change caused by the new layout from
                // overriding the double-clicked camera. Any later scroll-state change turns it
                // back on.
                shouldChooseFirstItemInPage = false
                clickItemPosition(currentPosition)
                // Captured before the layout changes, because the page callback overwrites
                // mCurrentPagerIndex once the rows and columns are reset.
                val dPosition = mCurrentPagerIndex
                if (currentLayoutSpanRowCount == 1 && currentLayoutSpanColumnCount == 1) //如果目前是單分割畫面
                {

                    /*依據上次分割是否也是單分割決定要用哪個影像串流(stream one or two)
                    * 若上次是單分割則使用stream one，否則一律不用stream one
                    * */
                    if(lastLayoutSpanColumnCount == 1 && lastLayoutSpanRowCount == 1) {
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
                    multiView2CallBackFunction?.isDivisionCountChanged()

                    // Swaps the layouts. The remembered grid becomes current, and 1×1 is recorded
                    // as the last layout for the next double-click.
                    layoutManager.setRows(lastLayoutSpanRowCount)
                    layoutManager.setColumns(lastLayoutSpanColumnCount)
                    currentLayoutSpanRowCount = lastLayoutSpanRowCount
                    currentLayoutSpanColumnCount = lastLayoutSpanColumnCount
                    lastLayoutSpanRowCount = 1
                    lastLayoutSpanColumnCount = 1
                    // The filler count must match the cells of the restored grid so a page is
                    // drawn full.
                    this@MultiView2Fragment.multiCameraRecyclerViewAdapter.setGridCount(currentLayoutSpanRowCount * currentLayoutSpanColumnCount)
                    // The button for the active division is disabled and the others return to
                    // their defaults. Grid sizes other than 2×2, 3×3 and 4×4 leave the buttons
                    // unchanged.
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
                    changeLayoutSpanCount(1, 1)
                    val mRecyclerView = recyclerView
                    val multiCameraRecyclerViewAdapter =
                        mRecyclerView.adapter as MultiCameraRecyclerViewAdapter
                    val multiView2CallBackFunction =
                        multiCameraRecyclerViewAdapter.multiView2CallBackFunction
                    multiView2CallBackFunction?.isDivisionCountChanged()

                    // Now in single view, so only the one-division button is disabled.
                    btn1.isEnabled = false
                    btn4.isEnabled = btn4DefaultEnabledValue
                    btn9.isEnabled = btn9DefaultEnabledValue
                    btn16.isEnabled = btn16DefaultEnabledValue
                    setDivisionChangeButtonsImage(BUTTON_STATE.BUTTON_DIVISION_ONE)
                }
                // Filler cells are rebuilt after every division switch, for either direction.
                resetFiller()
                moveToPageByItemPosition(dPosition)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d(TAG, "onScrollStateChanged: ")
                // Only a user scroll re-enables choosing the first item of a newly selected page.
                shouldChooseFirstItemInPage = true
            }
        })

        return view
    }

}
