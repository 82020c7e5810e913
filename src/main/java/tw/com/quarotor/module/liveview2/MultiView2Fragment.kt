package tw.com.quarotor.module.liveview2

import android.app.Activity
import android.media.AudioRecord
import android.media.AudioTrack
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import tw.com.quarotor.android.audiocodec.IGeoAudioCodec
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2

class MultiView2Fragment : Fragment() {
    internal val TAG: String? = MultiView2Fragment::class.java.canonicalName
    lateinit var btn1: ImageView
    lateinit var btn4: ImageView
    lateinit var btn9: ImageView
    lateinit var btn16: ImageView
    internal lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: PagerGridLayoutManager
    /**
     * Inside this class, `context` resolves to this field, not to the fragment's own context
     * getter.
     */
    private lateinit var context: Activity
    private lateinit var vgDivisionChange: ViewGroup
    private var myDeviceInfoBeanList: List<MyDeviceInfoBean> = arrayListOf()
    private val cameraCardViewItemList: MutableList<CameraCardViewItem> = arrayListOf()
    private var deviceCount = 0
    private var currentLayoutSpanRowCount = 2
    private var currentLayoutSpanColumnCount = 2
    /**
     * The last row and column counts both start at 2, matching the initial 2x2 grid.
     */
    private var lastLayoutSpanRowCount = currentLayoutSpanRowCount
    private var lastLayoutSpanColumnCount = currentLayoutSpanRowCount
    /**
     * -1 is never a valid adapter position, so it marks that no item has been recorded yet.
     */
    private var currentRecyclerViewItemPosition = -1
    private var currentOneLiveView: OneLiveViewV2? = null
    /**
     * Starts at -1, before any real page index.
     */
    private var mCurrentPagerIndex = -1
    private lateinit var dataManager: SingleLiveViewDataManagerV2
    private lateinit var multiCameraRecyclerViewAdapter: MultiCameraRecyclerViewAdapter
    private var snapshotFilePath = ""
    var btn1DefaultEnabledValue = false
    var btn4DefaultEnabledValue = false
    var btn9DefaultEnabledValue = false
    var btn16DefaultEnabledValue = false

    var shouldChooseFirstItemInPage = true

    /////// for play speaking
    private var audioPlayer: AudioTrack? = null
    private var recBufSize = 0
    private var mIsSendAudioToCam = false
    private var audioRecord: AudioRecord? = null
    private var mAudioCodec: IGeoAudioCodec? = null
    private var mAudioIsRecordingThreadFlag = false
    private var mRecordPlayThread: RecordPlayThread? = null
    private var isFullDuplex = false
    /**
     * A single worker thread runs submitted tasks one after another, in the order they were
     * submitted.
     */
    private val threadPoolExecutor_playAudioData: Executor = Executors.newFixedThreadPool(1)
    private val MAX_AUDIO_SPL = 3500.0  // 偏移幅度多大才算有声音
    private val MIN_AUDIO_SPL = 2000.0

    /////// for test
    private var isSaveRecordDataToFile = true
    private var audioRecordFop: FileOutputStream? = null


}
