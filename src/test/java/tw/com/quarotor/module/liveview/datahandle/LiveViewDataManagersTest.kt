/*
 * Checks that the single and grid live-view data managers start delivering frames from a loopback
 * camera on resume and stop on pause. It also checks that a camera marked licence-expired gets no
 * frames. Before each test a fresh device bean is registered with the device manager; afterwards
 * the bean is disconnected and unregistered. Frames are noted through a dynamic-proxy callback
 * into a thread-safe list, because they can arrive on other threads. Waits idle the main looper so
 * posted work runs.
 */
package tw.com.quarotor.module.liveview.datahandle

import android.app.Activity
import android.os.Looper
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

/** The live views' data managers on the GeoLib stand-in's camera "Cam-Door" (stubs/devices.json). */
@RunWith(RobolectricTestRunner::class)
class LiveViewDataManagersTest {
    private val lib = MyGeoUtilityLib.getInstance()
    private lateinit var activity: Activity
    private lateinit var bean: MyDeviceInfoBean
    /** Device ids of the frames the manager handed to its callback. */
    private val frames = CopyOnWriteArrayList<Long>()

    @Before
    fun camera() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bean = MyDeviceInfoBean().apply {
            ip = "127.0.0.1"; commandPort = "10002"; webPort = "18002"; username = "admin"; password = "1234"
            cameraIndex = "0"; modelID = "221"; viewLogPort = "0"; connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM
        }
        // The managers are given only a device id, so the bean must be registered here first.
        GeoDeviceManagement.setDeviceList(listOf(bean))
    }

    @After
    fun disconnect() {
        lib.disconnectDevice(bean.deviceId)
        GeoDeviceManagement.clearDeviceList()
    }

    /** A callback of the given interface that notes the device of each frame. */
    private fun <T> frameCallback(type: Class<T>, deviceOfFrame: (Array<Any?>) -> Long): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "setImageDate") frames.add(deviceOfFrame(args))
            null
        })

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each round so posted callbacks
     * run; it fails after about five seconds.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /** The camera's frames stop: none arrives in a second (it sends 4 a second) once the pause has run. */
    private fun assertNoMoreFrames() {
        // The first half second lets frames already in flight land. The count must then stay the
        // same over the next full second, during which a stream that had not stopped would add
        // more.
        Thread.sleep(500)
        val count = frames.count { it == bean.deviceId }
        Thread.sleep(1000)
        assertEquals(count, frames.count { it == bean.deviceId })
    }

    @Test
    fun singleViewManagerConnectsOnResumeAndPausesOnPause() {
        val manager = SingleLiveViewDataManager(activity)
        manager.setCallBackFunction(frameCallback(SingleLiveViewDataManager.SingleViewDataManagerCallBackFunction::class.java) {
            (it[0] as tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean).deviceId
        })
        manager.onResume(bean.deviceId, true, false, false, false)
        await { frames.isNotEmpty() }
        assertTrue(frames.all { it == bean.deviceId })
        // Besides calling back, the manager keeps the latest frame.
        assertTrue(manager.lastImageData != null)

        manager.onPause()
        assertNoMoreFrames()
        manager.onDestroy()
    }

    @Test
    fun aLicenceExpiredCameraIsNotConnected() {
        // The licence-expired status is set before resume, and no frame may arrive over the whole
        // 1.5 s check.
        bean.connectStatus = DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE
        val manager = SingleLiveViewDataManager(activity)
        manager.setCallBackFunction(frameCallback(SingleLiveViewDataManager.SingleViewDataManagerCallBackFunction::class.java) {
            (it[0] as tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean).deviceId
        })
        manager.onResume(bean.deviceId, true, false, false, false)
        assertNoMoreFrames()
        assertTrue(frames.isEmpty())
        manager.onDestroy()
    }

    @Test
    fun gridManagerConnectsOnResumeAndPausesOnPause() {
        val manager = SingleLiveViewDataManagerV2(activity)
        manager.onCreate()
        manager.setCallBackFunction(frameCallback(SingleLiveViewDataManagerV2.SingleViewDataManagerCallBackFunction::class.java) {
            // The grid manager's callback receives the device id itself as its first argument.
            it[0] as Long
        })
        manager.onResume(bean.deviceId, false)
        // the grid's manager hands on the frames of every device it is given; this camera's arrive
        await { bean.deviceId in frames }

        // Here pause names the device, whereas the single manager's pause takes no argument.
        manager.onPause(bean.deviceId)
        assertNoMoreFrames()
        manager.onDestroy()
    }
}
