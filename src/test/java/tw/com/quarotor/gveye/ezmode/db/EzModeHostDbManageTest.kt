/*
 * Checks that a host written through the application's host table manager can be read back by
 * fresh EzModeHostDbManage instances, and that a delete made through one instance is seen by the
 * next. reopened() builds each reader on a new MyRealmConfiguration and KeyStoreUtil. So the
 * read-back depends on the key being stored and found again, not on a Realm that is already open
 * in memory.
 */
package tw.com.quarotor.gveye.ezmode.db

import android.content.Context
import androidx.security.crypto.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.db.utils.KeyStoreUtil
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

@RunWith(RobolectricTestRunner::class)
class EzModeHostDbManageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so that every KeyStoreUtil built inside reopened() finds
     * AndroidKeyStoreStandIn installed.
     */
    @Before
    fun installKeyStore() = AndroidKeyStoreStandIn.install()

    /** As after an app restart: a new configuration and Realm on the same files and key. */
    private fun reopened() = EzModeHostDbManage(MyRealmConfiguration(context, KeyStoreUtil(context)))

    @Test
    fun savedHostReadsBackAfterRestartAndDeletedOneStaysGone() = runBlocking {
        val host = EzModeHostBeen(
            hostId = "host-1", deviceName = "Lobby", ip = "recorder.example", type = DbUtil.HostType.HOST,
            webPort = 80, commandPort = 10000, account = "admin", password = "secret",
            connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, qrCode = "", onvifDeviceUri = "",
            mac = "00:11:22:33:44:55", modelID = "401", viewLogPort = 0, cameraCount = 2, cameraIndexList = listOf(0, 1)
        )
        // Written through MainApplication's manager, so the reads below come from separate
        // instances over the same store.
        MainApplication.getHostTableManage().insertOrUpdateHost(host)

        val read = reopened().getHostById("host-1")!!
        assertEquals(listOf("Lobby", "recorder.example", "admin"), listOf(read.deviceName, read.ip, read.account))
        // The list must come back with its elements in the same order, here [0, 1], not only as a
        // set.
        assertEquals(listOf(0, 1), read.cameraIndexList)
        assertEquals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, read.connectType)

        // Deleted through one instance and counted through another, so an empty result means the
        // delete reached the stored data.
        reopened().deleteHostBeenData(read)
        assertTrue(reopened().getAllHost().isEmpty())
    }
}
