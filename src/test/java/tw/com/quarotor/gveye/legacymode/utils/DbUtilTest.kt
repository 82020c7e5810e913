/*
 * Exercises the database helper against a real SQLite file in the app's external files directory.
 * One test has init create a fresh schema with demo rows. Another saves a host with two cameras
 * and reads it back through the visible-group filter. Two more build a version 5 file with the DAO
 * table creators and raw inserts, then check that init upgrades it and keeps its rows. As the
 * tests use it, getHostListData(true) lists all hosts and getHostListData(false) lists only the
 * hosts of the group marked visible.
 */
package tw.com.quarotor.gveye.legacymode.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.dao.CamerasDao
import tw.com.quarotor.gveye.legacymode.dao.Camera_LayoutDao
import tw.com.quarotor.gveye.legacymode.dao.GroupTableDao
import tw.com.quarotor.gveye.legacymode.dao.Group_LayoutDao
import tw.com.quarotor.gveye.legacymode.dao.OutputsDao
import tw.com.quarotor.gveye.legacymode.dao.PageLayoutDao
import tw.com.quarotor.gveye.legacymode.dao.StoragesDao
import tw.com.quarotor.gveye.legacymode.dao.VisableGroupDao
import tw.com.quarotor.module.utility.common.Constants
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DbUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val dbFile = File(context.getExternalFilesDir(null), "gv_eye.db")

    @Test
    fun initOnNewFileCreatesTablesWithDemoGroupAndHosts() {
        // init returns true on success. On a file that doesn't exist, it builds the tables and
        // seeds three groups and three demo hosts, each with one camera.
        assertTrue(DbUtil.init(context, dbFile))

        assertEquals(listOf("Group_demo", "Group_1", "Group_Auth_Service"), DbUtil.getGroupTableList(true, true).map { it.title })
        val all = DbUtil.getHostListData(true)
        assertEquals(3, all.size)
        // The three demo hosts share one address and one guest account, and all are flagged as
        // demo sites; they differ only in their camera name.
        assertTrue(all.all { it.demoSite && it.ip == "demo-camera.example" && it.username == "guest" })
        assertEquals(listOf("Camera 1 BX2500", "Camera 2 FE520", "Camera 3 SD220"), all.map { it.deviceInfoBeanList.single().hostname })
        assertTrue(DbUtil.getHostListData(false).isEmpty()) // Group_1 is the visible one
    }

    @Test
    fun hostSavedWithCamerasReadsBackInItsGroupAndVisibleGroupChoosesHosts() {
        DbUtil.init(context, dbFile)
        val group1 = DbUtil.getGroupIdInVisableGroupTable()
        // Two demo camera beans are reused as the new host's cameras. keyId is cleared, and the
        // index and name become 0/Cam0 and 1/Cam1.
        val cameras = DbUtil.getHostListData(true).take(2).mapIndexed { i, demo ->
            demo.deviceInfoBeanList.single().apply { keyId = null; cameraIndex = "$i"; hostname = "Cam$i" }
        }
        val host = HostBean().apply {
            strHostName = "Office"; ip = "recorder.example"; commandPort = 10000; webPort = 80
            username = "admin"; password = "secret"; hostType = DbUtil.HostType.HOST; demoSite = false
            connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM; groupId = group1
            deviceInfoBeanList = cameras
        }
        assertTrue(DbUtil.saveHostListsData(listOf(host)))

        // Reading with false finds just this host, because it was saved into the visible group.
        val read = DbUtil.getHostListData(false).single()
        assertEquals("Office", read.strHostName)
        assertEquals(group1, read.groupId)
        assertEquals(listOf("Cam0" to "0", "Cam1" to "1"), read.deviceInfoBeanList.map { it.hostname to it.cameraIndex })
        assertEquals("admin" to "secret", read.username to read.password)

        // Reads the stored row directly, not through DbUtil. The credentials must not appear as
        // plain text in the Host table, even though DbUtil returned them above as admin and
        // secret.
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT ACCOUNT, PASSWORD FROM Host WHERE IP = ?", arrayOf("recorder.example")).use {
                it.moveToFirst()
                assertNotEquals("admin", it.getString(0))
                assertNotEquals("secret", it.getString(1))
            }
        }

        // Making group 0 visible shows three hosts, which is the demo host count; switching back
        // to group1 again shows only the saved host.
        assertTrue(DbUtil.changeVisableGroupByGroupId(0))
        assertEquals(3, DbUtil.getHostListData(false).size)
        DbUtil.changeVisableGroupByGroupId(group1)
        assertEquals("Office", DbUtil.getHostListData(false).single().strHostName)
    }

    /** A database file at schema version 5 with one shown group, holding the rows that [fill] inserts. */
    private fun databaseAtSchemaVersion5(fill: (SQLiteDatabase) -> Unit) {
        // openOrCreateDatabase does not create missing directories, so the parent folder is made
        // first.
        dbFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(dbFile, null).use { db ->
            CamerasDao.createTable(db, false); OutputsDao.createTable(db, false); StoragesDao.createTable(db, false)
            PageLayoutDao.createTable(db, false); GroupTableDao.createTable(db, false); VisableGroupDao.createTable(db, false)
            Camera_LayoutDao.createTable(db, false); Group_LayoutDao.createTable(db, false)
            // A single group with id 1 is both present and visible, so rows inserted with GROUP_ID
            // 1 come back from the visible-host query.
            db.execSQL("INSERT INTO GroupTable (GROUP_ID, TITLE, IS_DEMO_GROUP, POSITION) VALUES (1, 'Group_1', 0, 1)")
            db.execSQL("INSERT INTO VisableGroup (GROUP_ID) VALUES (1)")
            fill(db)
            // The version is stamped last, so init sees a version 5 file and runs its upgrade path
            // over the rows already inserted.
            db.version = 5
        }
    }

    @Test
    fun databaseAtSchemaVersion5OpensAndUpgrades() {
        // At version 5 a camera is a Cameras row whose credentials were encrypted with
        // EncryptionUtil. After init it should come back as a host of type CAMERA, whose single
        // camera carries the row's name.
        databaseAtSchemaVersion5 { db ->
            db.execSQL(
                "INSERT INTO Cameras (HOSTNAME, IP, CAMERAINDEX, WEBPORT, COMMANDPORT, ACCOUNT, PASSWORD, IS_DEMO_SITE, GROUP_ID, CONNECT_TYPE) VALUES (?, ?, 0, 80, 10000, ?, ?, 0, 1, 0)",
                arrayOf("Gate", "gate.example", EncryptionUtil.encrypt("admin"), EncryptionUtil.encrypt("secret"))
            )
        }

        assertTrue(DbUtil.init(context, dbFile))

        val host = DbUtil.getHostListData(false).single()
        assertEquals("gate.example" to DbUtil.HostType.CAMERA, host.ip to host.hostType)
        assertEquals("admin" to "Gate", host.username to host.deviceInfoBeanList.single().hostname)
        // The upgrade also adds the Group_Auth_Service group, which the new-file path seeds as
        // well.
        assertTrue(DbUtil.getGroupTableList(true, false).any { it.title == "Group_Auth_Service" })
    }

    @Test
    fun databaseAtSchemaVersion5WithAQrCodeCameraAfterAnIpCameraUpgrades() {
        databaseAtSchemaVersion5 { db ->
            val insert = "INSERT INTO Cameras (HOSTNAME, IP, CAMERAINDEX, WEBPORT, COMMANDPORT, ACCOUNT, PASSWORD, IS_DEMO_SITE, GROUP_ID, CONNECT_TYPE, QR_CODE) VALUES (?, ?, 0, 80, 10000, ?, ?, 0, 1, ?, ?)"
            db.execSQL(insert, arrayOf("Gate", "gate.example", EncryptionUtil.encrypt("admin"), EncryptionUtil.encrypt("secret"), 0, null))
            // The second row has connect type 3, an empty address and a QR code, and is inserted
            // after an IP camera. Both rows must survive the upgrade and be read back in insertion
            // order.
            db.execSQL(insert, arrayOf("Shop", "", EncryptionUtil.encrypt("admin"), EncryptionUtil.encrypt("relay"), 3, "UID0001"))
        }

        assertTrue(DbUtil.init(context, dbFile))

        assertEquals(listOf("Gate", "Shop"), DbUtil.getHostListData(false).map { it.deviceInfoBeanList.single().hostname })
    }
}
