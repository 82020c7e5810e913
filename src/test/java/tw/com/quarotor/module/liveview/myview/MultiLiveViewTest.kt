package tw.com.quarotor.module.liveview.myview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.android.bean.PageLayoutBean
import tw.com.quarotor.module.liveview.R
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/** The legacy grid's pages, with the GeoLib stand-in's camera "Cam-Door" placed in cell 1 of page 0. */
@RunWith(RobolectricTestRunner::class)
class MultiLiveViewTest {
    class HostActivity : FragmentActivity(), LiveViewFunctionListener {
        override fun highLightAddressbookItemByDeviceId(deviceId: Long, apTempUUID: UUID?) {}
        override fun refreshListView() {}
        override fun onGridItemClick(pageIndex: Int, gridIndex: Int, myDeviceInfoBean: MyDeviceInfoBean?) {}
    }

    private fun page(index: Int) = PageLayoutBean().apply {
        key_id = 100L + index; page_index = index; colum_num = 2; row_num = 2; title = "Page $index"
    }

    private val pages = listOf(page(0), page(1))
    private val camera = MyDeviceInfoBean().apply {
        ip = "127.0.0.1"; commandPort = "10002"; webPort = "18002"; username = "admin"; password = "1234"
        hostname = "Cam-Door"; cameraIndex = "0"; modelID = "221"; viewLogPort = "0"
        connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
        cameraLayout = arrayListOf(MyDeviceInfoBean.CameraLayoutBean().apply {
            grid_index = 1; pageLayoutObject = pages[0]; isVisable = true
        })
    }

    @After
    fun disconnect() {
        MyGeoUtilityLib.getInstance().disconnectDevice(camera.deviceId)
        GeoDeviceManagement.clearDeviceList()
    }

    @Test
    fun thePageOnScreenDrawsItsCameraAndPageChangesAreReported() {
        GeoDeviceManagement.setDeviceList(listOf(camera))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val grid = MultiLiveView(activity, null)
        grid.id = View.generateViewId()
        activity.setContentView(grid)
        val shownPages = mutableListOf<PageLayoutBean>()
        grid.setCallBackFunction { shownPages.add(it) }
        grid.setLayoutDataList(pages)
        grid.setGridSize()
        grid.scrollToByPage(0)
        shadowOf(Looper.getMainLooper()).idle()

        val page0 = activity.supportFragmentManager.fragments.filterIsInstance<Fragment_MultiLiveview_Child>()
            .first { it.arguments!!.getInt(Fragment_MultiLiveview_Child.BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM) == 0 }
        val cells = page0.requireView().findViewById<ViewGroup>(R.id.gridview).getChildAt(0) as ViewGroup
        val cell1Status = ((cells.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(5)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cell1Status.visibility == View.GONE) break
            Thread.sleep(50)
        }
        assertEquals(View.GONE, cell1Status.visibility)

        grid.scrollToByPage(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 1), shownPages.map { it.page_index })
    }
}
