package tw.com.quarotor.module.liveview2

import android.media.AudioTrack
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

class MultiView2Fragment : Fragment() {

    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = arrayListOf()
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private var audioPlayer: AudioTrack? = null

    //ccc 當前被點選到的oneLiveView
    private var currentOneLiveView: OneLiveViewV2? = null

    private var btn1DefaultEnabledValue = false
    private var btn4DefaultEnabledValue = false
    private var btn9DefaultEnabledValue = false
    private var btn16DefaultEnabledValue = false

    internal lateinit var recyclerView: RecyclerView

    val TAG: String? = javaClass.canonicalName

    private var deviceCount = 0

    private var currentLayoutSpanRowCount = 2

    private var currentLayoutSpanColumnCount = 2
    private var lastLayoutSpanRowCount = currentLayoutSpanRowCount
    /**
     * Starts as a copy of the row count, so the initial layout is a square 2x2 grid of 4.
     */
    private var lastLayoutSpanColumnCount = lastLayoutSpanRowCount
    /**
     * -1 means no item is selected or no page is known yet.
     */
    private var currentRecyclerViewItemPosition = -1
    private var mCurrentPagerIndex = -1
    private var shouldChooseFirstItemInPage = true

    /**
     * value is only a constructor parameter and is not stored, so an entry cannot report its
     * division count.
     */
    enum class BUTTON_STATE(value: Int) {
        BUTTON_DIVISION_ONE(1),
        BUTTON_DIVISION_FOUR(4),
        BUTTON_DIVISION_NINE(9),
        BUTTON_DIVISION_SIXTEEN(16)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun clickItemPosition(newPosition: Int) {

        if (deviceCount == 0) return

        // Re-tapping the selected item does nothing. -1 means no selection, so the first tap
        // always passes.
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


            // This is null when the item is not laid out. In that case currentOneLiveView keeps
            // the previous item's view.
            val holder =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder

            //ccc 紀錄這次所點選的oneLiveView，作為之後放大前用
            currentOneLiveView = holder.oneLiveView
        }

        //ccc 最後再呼叫一次更新dock的callback
        (recyclerView.adapter as MultiCameraRecyclerViewAdapter).multiView2CallBackFunction?.reFreshDockPanelFunction()
    }

    override fun onPause() {
        super.onPause()
        pauseVisibleOneLiveView()
        // Paired with onResume, which restarts the same views and audio.
        audioPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        resumeVisibleOneLiveView()
        audioPlayer?.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop before release. A released AudioTrack can no longer be used.
        audioPlayer?.let {
            it.stop()
            it.release()
        }
        dataManager.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, while dataManager lives until onDestroy.
        GeoDeviceManagement.clearDeviceList()
    }

    private fun setButtons(view: View) {

        btn1 = view.findViewById(R.id.btn_1)
        btn4 = view.findViewById(R.id.btn_4)
        btn9 = view.findViewById(R.id.btn_9)
        btn16 = view.findViewById(R.id.btn_16)

        btn1.setOnClickListener {
            if (btn1.isEnabled) {

                shouldChooseFirstItemInPage = false


                //ccc 取得當前頁面index
                val oldPagerIndex = mCurrentPagerIndex

                // ccc 變換畫面格數
                changeLayoutSpanCount(1, 1)


                // ccc 改變點擊狀態
                btn1.isEnabled = false
                // Only the chosen division stays disabled. The others return to their default
                // state rather than to true.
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

    private fun moveToPageByItemPosition(oldPagerIndex: Int) {
        // Polls every 2 ms off the main thread until the layout manager's page size matches the
        // adapter's grid count. Only then are page offsets valid for the new span. lifecycleScope
        // cancels the loop when the lifecycle is destroyed.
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
            // The page move touches views, so it has to run on Main.
            withContext(Dispatchers.Main) {

                // Guards against the adapter having been swapped while waiting.
                if (recyclerView.adapter is MultiCameraRecyclerViewAdapter) {

                    moveToPageByItemPositionOnMain(oldPagerIndex)
                }
            }
        }
    }


    //ccc 暫停上一個頁面上、不在當前頁面的項目
    internal fun pauseLastOneLiveViews(oldPagerIndex: Int) {
        // Items per page before and after the span change. For example, 2x2 gives 4 and 3x3 gives
        // 9.
        val lastPageItemsCount = lastLayoutSpanRowCount * lastLayoutSpanColumnCount
        val currentPageItemsCount = currentLayoutSpanRowCount * currentLayoutSpanColumnCount

        //ccc 在這邊我想要使用cameraCardViewItemList這個透過佔存Item方式存取的DataList
        cameraCardViewItemList.forEachIndexed { position, cameraCardViewItem ->

            val listCurrentPageIndex = mCurrentPagerIndex

            // Skip items on the page now shown: with a 3x3 layout on page 0 that is positions
            // 0..8, so they keep playing.
            if (position >= currentPageItemsCount * listCurrentPageIndex &&
                position < currentPageItemsCount * (listCurrentPageIndex + 1)
            ) {
                return@forEachIndexed //ccc 當前畫面周遭的不釋放
            }

            // Pause only items that were on the old page under the previous layout. Example: a 2x2
            // layout on page 1 covers positions 4..7, and all of those fall inside 0..8 above, so
            // nothing is paused.
            if (position < lastPageItemsCount * (oldPagerIndex + 1) &&
                position >= lastPageItemsCount * oldPagerIndex
            ) {
                //ccc 取得裝置資訊
                cameraCardViewItem.deviceInfoBean?.let {
                    dataManager.onPause(it.deviceId)
                }

            }
        }
    }

}
