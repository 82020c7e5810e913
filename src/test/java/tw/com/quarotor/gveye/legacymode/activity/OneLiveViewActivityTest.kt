package tw.com.quarotor.gveye.legacymode.activity

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.liveview.myview.OneLiveView
import tw.com.quarotor.module.utility.common.Constants
import tw.com.quarotor.module.utility.common.GeoDeviceManagement
import java.io.File

/**
 * The single live view of a camera of the legacy grid: the program starts with Ez mode off and the
 * stand-in's "Cam-Door" (stubs/devices.json) saved in the database; the view opens with the intent
 * a grid cell sends.
 */
@RunWith(RobolectricTestRunner::class)
class OneLiveViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun disconnect() {
        GeoDeviceManagement.getDeviceList().forEach { MyGeoUtilityLib.getInstance().disconnectDevice(it.deviceId) }
        GeoDeviceManagement.clearDeviceList()
    }

    /** Saves a host of one camera as the add pages do, starts the program and waits until the grid has connected it. */
    private fun startWithHost(name: String, ip: String, port: Int, user: String, password: String,
                              type: Constants.DEVICE_CONNECT_TYPE = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM,
                              uid: String = ""): MyDeviceInfoBean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        ConfigSharedPreferencesUtil.setMode(app, prefs, "2")
        ConfigSharedPreferencesUtil.setAppVersionName(app, prefs)
        ConfigSharedPreferencesUtil.setShowSupportedProducts(app, prefs, false)
        ConfigSharedPreferencesUtil.setEzMode(app, prefs, false)
        DbUtil.init(app, File(app.getExternalFilesDir(null), "gv_eye.db"))
        // a camera bean as the database gives it (with its fisheye settings), made this host's
        val camera = DbUtil.getHostListData(true).first().deviceInfoBeanList.single().apply {
            keyId = null; hostname = name; cameraIndex = "0"; connectType = type
            cameraLayout = arrayListOf(MyDeviceInfoBean.CameraLayoutBean().apply {
                grid_index = 0; pageLayoutObject = DbUtil.getPageLayoutBeanByPageIndex(0); isVisable = true
            })
        }
        DbUtil.saveHostListsData(listOf(HostBean().apply {
            strHostName = name; this.ip = ip; commandPort = port; webPort = 80; username = user; this.password = password
            this.uid = uid; hostType = DbUtil.HostType.HOST; demoSite = false; connectType = type
            groupId = DbUtil.getGroupIdInVisableGroupTable(); deviceInfoBeanList = listOf(camera)
        }))
        org.robolectric.shadows.ShadowLog.stream = System.out
        AppRun.start()
        val home = AppRun.next(15000)
        assertTrue("$home", home is MainActivity)
        var bean: MyDeviceInfoBean? = null
        for (i in 0 until 100) {
            bean = GeoDeviceManagement.getDeviceList().firstOrNull { it.hostname == name && it.deviceConnectResultBean != null }
            if (bean != null) break
            AppRun.idle(50)
        }
        GeoDeviceManagement.getDeviceList().forEach { println("DEV ${it.hostname} ${it.deviceId} ${it.connectStatus} ${it.cameraLayout.map { l -> l.pageLayoutObject?.page_index to l.grid_index }}") }
        return bean!!
    }

    private fun openLiveView(bean: MyDeviceInfoBean): OneLiveViewActivity {
        val intent = Intent(app, OneLiveViewActivity::class.java).putExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO, bean)
        val activity = AppRun.open(intent) as OneLiveViewActivity
        val view = activity.findViewById<OneLiveView>(R.id.oneLiveView)
        for (i in 0 until 100) {
            if (view.isDrawingLiveView) break
            AppRun.idle(50)
        }
        return activity
    }

    @Test
    fun gridCameraShowsLiveFrames() {
        val activity = openLiveView(startWithHost("Cam-Door", "127.0.0.1", 10002, "admin", "1234"))
        val view = activity.findViewById<OneLiveView>(R.id.oneLiveView)
        assertTrue(view.isDrawingLiveView)
    }
}
