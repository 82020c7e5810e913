/*
 * Builds and versions the local SQLite schema through greenDAO. DaoMaster registers ten DAO
 * classes and hands out DaoSession objects that share its database and DAO configuration.
 * createAllTables and dropAllTables call each DAO's static table method. The nested helpers open
 * the database at SCHEMA_VERSION: OpenHelper only creates tables, DevOpenHelper rebuilds them on
 * any upgrade, and SDOpenHelper seeds demo and layout rows on creation and migrates older files
 * step by step. The migration moves rows of the legacy Cameras table into the Host and Camera
 * tables, so the steps for versions 4 to 7 must run in order.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to every helper and to AbstractDaoMaster. Raising it makes
     * SDOpenHelper.onUpgrade run on existing files, but its switch only has cases for old versions
     * 1 to 6, so a new value needs a matching upgrade step and case.
     */
    public static final int SCHEMA_VERSION = 7;
    public static final String TAG = DaoMaster.class.getSimpleName();

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO receives the flag unchanged. The onCreate methods pass false because they run
        // on a database that has no tables yet.
        HostDao.createTable(db, ifNotExists);
        CameraDao.createTable(db, ifNotExists);
        CamerasDao.createTable(db, ifNotExists);
        OutputsDao.createTable(db, ifNotExists);
        StoragesDao.createTable(db, ifNotExists);
        PageLayoutDao.createTable(db, ifNotExists);
        GroupTableDao.createTable(db, ifNotExists);
        VisableGroupDao.createTable(db, ifNotExists);
        Camera_LayoutDao.createTable(db, ifNotExists);
        Group_LayoutDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops the same ten tables in the same order as createAllTables. DevOpenHelper passes
        // true, so each DAO is asked to tolerate a table that is not present.
        HostDao.dropTable(db, ifExists);
        CameraDao.dropTable(db, ifExists);
        CamerasDao.dropTable(db, ifExists);
        OutputsDao.dropTable(db, ifExists);
        StoragesDao.dropTable(db, ifExists);
        PageLayoutDao.dropTable(db, ifExists);
        GroupTableDao.dropTable(db, ifExists);
        VisableGroupDao.dropTable(db, ifExists);
        Camera_LayoutDao.dropTable(db, ifExists);
        Group_LayoutDao.dropTable(db, ifExists);
    }
    
    /**
     * This base helper's onCreate only builds the empty schema. Subclasses still have to supply
     * onUpgrade, which SQLiteOpenHelper leaves abstract.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and then rebuilt empty by onCreate, so all stored rows are
            // lost on any upgrade and no version-specific steps run.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * This helper is built on SDSQLiteOpenHelper with a directory path and a password. Unlike
     * OpenHelper, its onCreate also inserts seed rows, and its onUpgrade migrates the existing
     * data instead of dropping it.
     */
    public static abstract class SDOpenHelper extends SDSQLiteOpenHelper{
        public SDOpenHelper(Context context, String dirPath, String password, CursorFactory factory) {
            super(context, dirPath, password, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);

            // A DaoMaster over the database being created supplies DAOs that can insert seed rows.
            // createAllTables has to run first, because every insert below needs its table.
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            PageLayoutDao pageLayoutDao = daoSession.getPageLayoutDao();
            GroupTableDao groupTableDao = daoSession.getGroupTableDao();
            VisableGroupDao visableGroupDao = daoSession.getVisableGroupDao();
            Group_LayoutDao group_LayoutDao = daoSession.getGroup_LayoutDao();
            CamerasDao camerasDao = daoSession.getCamerasDao();
            CameraDao cameraDao = daoSession.getCameraDao();
            HostDao hostDao = daoSession.getHostDao();


            // Fixed id 0 is the same page that upgradeTableToVer4 marks as the demo page when it
            // upgrades an older file.
            PageLayout demo_page = new PageLayout(Long.valueOf(0), "Demo", 2, 3, Boolean.valueOf(1 == 1));
            pageLayoutDao.insert(demo_page);

            // The demo group also has the fixed id 0. The demo cameras and hosts below refer to it
            // through getId().
            GroupTable demo_group = new GroupTable(Long.valueOf(0), "Group_demo", Boolean.valueOf(1 == 1), 0);
            groupTableDao.insert(demo_group);

            // Links the demo group to the demo page with order 0. The null first argument leaves
            // the id of this row to the database.
            Group_Layout demo_group_layout = new Group_Layout(null, demo_group.getId(), demo_page.getId(),0);
            group_LayoutDao.insert(demo_group_layout);

            // Three demo rows also go into the legacy Cameras table. They share one address and
            // port pair and differ only in name and in camera index (0 to 2), so the demo site
            // exists in both the old and the new table shapes.
            Cameras demo_gv_cam1 = new Cameras();
            demo_gv_cam1.setHostname("Camera 1 BX2500");
            demo_gv_cam1.setIp("demo-camera.example");
            demo_gv_cam1.setAccount("guest");
            demo_gv_cam1.setPassword("guest");
            demo_gv_cam1.setCameraIndex(0);
            demo_gv_cam1.setCommandPort(10000);
            demo_gv_cam1.setWebPort(80);
            demo_gv_cam1.setIs_demo_site(true);
            demo_gv_cam1.setGroup_id(demo_group.getId());
            demo_gv_cam1.setGroupTable(demo_group);
            demo_gv_cam1.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            camerasDao.insert(demo_gv_cam1);

            Cameras demo_gv_cam2 = new Cameras();
            demo_gv_cam2.setHostname("Camera 2 FE520");
            demo_gv_cam2.setIp("demo-camera.example");
            demo_gv_cam2.setAccount("guest");
            demo_gv_cam2.setPassword("guest");
            demo_gv_cam2.setCameraIndex(1);
            demo_gv_cam2.setCommandPort(10000);
            demo_gv_cam2.setWebPort(80);
            demo_gv_cam2.setIs_demo_site(true);
            demo_gv_cam2.setGroup_id(demo_group.getId());
            demo_gv_cam2.setGroupTable(demo_group);
            demo_gv_cam2.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            camerasDao.insert(demo_gv_cam2);
            
            Cameras demo_gv_cam3 = new Cameras();
            demo_gv_cam3.setHostname("Camera 3 SD220");
            demo_gv_cam3.setIp("demo-camera.example");
            demo_gv_cam3.setAccount("guest");
            demo_gv_cam3.setPassword("guest");
            demo_gv_cam3.setCameraIndex(2);
            demo_gv_cam3.setCommandPort(10000);
            demo_gv_cam3.setWebPort(80);
            demo_gv_cam3.setIs_demo_site(true);
            demo_gv_cam3.setGroup_id(demo_group.getId());
            demo_gv_cam3.setGroupTable(demo_group);
            demo_gv_cam3.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            camerasDao.insert(demo_gv_cam3);

            // The same three demo devices go into Host, each as its own CAMERA-type host with an
            // empty hostname. This matches what refactorAndRestoreData produces for a host that
            // has a single camera.
            Host gv_cam1 = new Host();
            gv_cam1.setHostname("");
            gv_cam1.setIp("demo-camera.example");
            gv_cam1.setWebPort(80);
            gv_cam1.setCommandPort(10000);
            gv_cam1.setHost_type(DbUtil.HostType.CAMERA.toInt());
            gv_cam1.setAccount("guest");
            gv_cam1.setPassword("guest");
            gv_cam1.setGroup_id(demo_group.getId());
            gv_cam1.setGroupTable(demo_group);
            gv_cam1.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            gv_cam1.setIs_demo_site(true);
            hostDao.insert(gv_cam1);

            Host gv_cam2 = new Host();
            gv_cam2.setHostname("");
            gv_cam2.setIp("demo-camera.example");
            gv_cam2.setWebPort(80);
            gv_cam2.setCommandPort(10000);
            gv_cam2.setHost_type(DbUtil.HostType.CAMERA.toInt());
            gv_cam2.setAccount("guest");
            gv_cam2.setPassword("guest");
            gv_cam2.setGroup_id(demo_group.getId());
            gv_cam2.setGroupTable(demo_group);
            gv_cam2.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            gv_cam2.setIs_demo_site(true);
            hostDao.insert(gv_cam2);

            Host gv_cam3 = new Host();
            gv_cam3.setHostname("");
            gv_cam3.setIp("demo-camera.example");
            gv_cam3.setWebPort(80);
            gv_cam3.setCommandPort(10000);
            gv_cam3.setHost_type(DbUtil.HostType.CAMERA.toInt());
            gv_cam3.setAccount("guest");
            gv_cam3.setPassword("guest");
            gv_cam3.setGroup_id(demo_group.getId());
            gv_cam3.setGroupTable(demo_group);
            gv_cam3.setConnect_type(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            gv_cam3.setIs_demo_site(true);
            hostDao.insert(gv_cam3);

            // Each Camera takes its host id from getId() on the Host inserted above. greenDAO
            // writes the generated key back into the entity on insert, so the hosts must be
            // inserted first or host_id would be null.
            Camera demo_cam1 = new Camera();
            demo_cam1.setCameraIndex(0);
            demo_cam1.setCameraName("Camera 1 BX2500");
            demo_cam1.setHost_id(gv_cam1.getId());
            cameraDao.insert(demo_cam1);

            Camera demo_cam2 = new Camera();
            demo_cam2.setCameraIndex(1);
            demo_cam2.setCameraName("Camera 2 FE520");
            demo_cam2.setHost_id(gv_cam2.getId());
            cameraDao.insert(demo_cam2);

            Camera demo_cam3 = new Camera();
            demo_cam3.setCameraIndex(2);
            demo_cam3.setCameraName("Camera 3 SD220");
            demo_cam3.setHost_id(gv_cam3.getId());
            cameraDao.insert(demo_cam3);

            // Pages 1 to 6 get fixed ids. They are inserted before setLayoutPage adds six more
            // pages whose ids the database picks.
            PageLayout pagelayout1 = new PageLayout(Long.valueOf(1), "Page_1", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout pagelayout2 = new PageLayout(Long.valueOf(2), "Page_2", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout pagelayout3 = new PageLayout(Long.valueOf(3), "Page_3", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout pagelayout4 = new PageLayout(Long.valueOf(4), "Page_4", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout pagelayout5 = new PageLayout(Long.valueOf(5), "Page_5", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout pagelayout6 = new PageLayout(Long.valueOf(6), "Page_6", 2, 3, Boolean.valueOf(1 == 0));
            pageLayoutDao.insert(pagelayout1);
            pageLayoutDao.insert(pagelayout2);
            pageLayoutDao.insert(pagelayout3);
            pageLayoutDao.insert(pagelayout4);
            pageLayoutDao.insert(pagelayout5);
            pageLayoutDao.insert(pagelayout6);

            // Adds the auth-service group and its own six pages. upgradeTableToVer7 calls the same
            // method, so upgraded files gain the same rows.
            setLayoutPage(groupTableDao,group_LayoutDao,pageLayoutDao);

            //insert to Group Table
            GroupTable group1 = new GroupTable(null, "Group_1", Boolean.valueOf(1 == 0), 1);
            // group1 has a null id, so the database assigns one after ids 0 and -1 are already
            // taken. Its id is known only through getId() after this insert.
            groupTableDao.insert(group1);

            // Only group1 gets a row in VisableGroup. The demo group and the auth group get none
            // here.
            VisableGroup visableGroup = new VisableGroup(null, group1.getId());
            visableGroupDao.insert(visableGroup);

            //insert to  tour table
            Group_Layout group_layout1 = new Group_Layout(null, group1.getId(), pagelayout1.getId(), 0);
            Group_Layout group_layout2 = new Group_Layout(null, group1.getId(), pagelayout2.getId(), 1);
            Group_Layout group_layout3 = new Group_Layout(null, group1.getId(), pagelayout3.getId(), 2);
            Group_Layout group_layout4 = new Group_Layout(null, group1.getId(), pagelayout4.getId(), 3);
            Group_Layout group_layout5 = new Group_Layout(null, group1.getId(), pagelayout5.getId(), 4);
            Group_Layout group_layout6 = new Group_Layout(null, group1.getId(), pagelayout6.getId(), 5);
            // These rows are inserted after group1, whose id they copy, and after pages 1 to 6.
            // Orders 0 to 5 list those pages in id order.
            group_LayoutDao.insert(group_layout1);
            group_LayoutDao.insert(group_layout2);
            group_LayoutDao.insert(group_layout3);
            group_LayoutDao.insert(group_layout4);
            group_LayoutDao.insert(group_layout5);
            group_LayoutDao.insert(group_layout6);
        }

        /**
         * Creates six pages with database-assigned ids, then a group with the fixed id -1, then
         * six Group_Layout rows that tie those pages to the group in orders 0 to 5. The pages are
         * inserted before the links are built because each link reads a page id that exists only
         * after its insert.
         */
        protected void setLayoutPage(GroupTableDao groupTableDao,Group_LayoutDao group_LayoutDao,PageLayoutDao pageLayoutDao){

            PageLayout layoutPageAuth = new PageLayout(null, "Page_1", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout layoutPage1 = new PageLayout(null, "Page_2", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout layoutPage2 = new PageLayout(null, "Page_3", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout layoutPage3 = new PageLayout(null, "Page_4", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout layoutPage4 = new PageLayout(null, "Page_5", 2, 3, Boolean.valueOf(1 == 0));
            PageLayout layoutPage5 = new PageLayout(null, "Page_6", 2, 3, Boolean.valueOf(1 == 0));
            pageLayoutDao.insert(layoutPageAuth);
            pageLayoutDao.insert(layoutPage1);
            pageLayoutDao.insert(layoutPage2);
            pageLayoutDao.insert(layoutPage3);
            pageLayoutDao.insert(layoutPage4);
            pageLayoutDao.insert(layoutPage5);

            // The id is fixed, so the Group_Layout rows below get -1 from group_auth.getId()
            // without the database assigning anything.
            GroupTable group_auth = new GroupTable(Long.valueOf(-1), "Group_Auth_Service", Boolean.valueOf(true), 999);
            groupTableDao.insert(group_auth);

            Group_Layout group_layout_page_auth = new Group_Layout(null, group_auth.getId(), layoutPageAuth.getId(), 0);
            Group_Layout group_layout_page_0 = new Group_Layout(null, group_auth.getId(), layoutPage1.getId(), 1);
            Group_Layout group_layout_page_1 = new Group_Layout(null, group_auth.getId(), layoutPage2.getId(), 2);
            Group_Layout group_layout_page_2 = new Group_Layout(null, group_auth.getId(), layoutPage3.getId(), 3);
            Group_Layout group_layout_page_3 = new Group_Layout(null, group_auth.getId(), layoutPage4.getId(), 4);
            Group_Layout group_layout_page_4 = new Group_Layout(null, group_auth.getId(), layoutPage5.getId(), 5);
            group_LayoutDao.insert(group_layout_page_auth);
            group_LayoutDao.insert(group_layout_page_0);
            group_LayoutDao.insert(group_layout_page_1);
            group_LayoutDao.insert(group_layout_page_2);
            group_LayoutDao.insert(group_layout_page_3);
            group_LayoutDao.insert(group_layout_page_4);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Steps run only for a real upgrade. An equal or lower newVersion does nothing here.
            if(newVersion >oldVersion){
                // Each case runs every step from just above oldVersion up to 7, in order, because
                // later steps read columns that earlier ones add. For example, a version 5 file
                // reaches 7 through upgradeTableToVer6 and then upgradeTableToVer7. An oldVersion
                // with no case, such as 0 or 7, runs nothing. newVersion is not consulted, so
                // every path ends at version 7.
                switch (oldVersion){
                    // Versions 1, 2 and 3 take the same path. No step exists for reaching version
                    // 2 or 3.
                    case 1:{
                        upgradeTableToVer4(db);
                        upgradeTableToVer5(db);
                        upgradeTableToVer6(db);
                        upgradeTableToVer7(db);
                    }break;
                    case 2:{
                        upgradeTableToVer4(db);
                        upgradeTableToVer5(db);
                        upgradeTableToVer6(db);
                        upgradeTableToVer7(db);
                    }break;
                    case 3:{
                        upgradeTableToVer4(db);
                        upgradeTableToVer5(db);
                        upgradeTableToVer6(db);
                        upgradeTableToVer7(db);
                    }break;
                    case 4:{
                        upgradeTableToVer5(db);
                        upgradeTableToVer6(db);
                        upgradeTableToVer7(db);
                    }break;
                    case 5:{
                        upgradeTableToVer6(db);
                        upgradeTableToVer7(db);
                    }break;
                    case 6:{
                        upgradeTableToVer7(db);
                    }break;
                }
            }

        }

        /** 更新資料庫至 Version 4 */
        private void upgradeTableToVer4(SQLiteDatabase db){
            Log.e(TAG, "execute upgradeTableToVer4()");
            // Adds four columns, then fills them and tidies the demo data. The ALTERs must come
            // first because the UPDATEs write those columns. Each ALTER also assumes its column is
            // absent: SQLite rejects a duplicate column name, and execSQL then throws.
            StringBuilder alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'Cameras'")
                    .append(" ADD")
                    .append(" '").append(CamerasDao.Properties.Group_id.columnName).append("'")
                    .append(" INTEGER");
            db.execSQL(alterSQL.toString());

            alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'Cameras'")
                    .append(" ADD")
                    .append(" '").append(CamerasDao.Properties.Connect_type.columnName).append("'")
                    .append(" INTEGER");
            db.execSQL(alterSQL.toString());

            alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'Cameras'")
                    .append(" ADD")
                    .append(" '").append(CamerasDao.Properties.Qr_code.columnName).append("'")
                    .append(" INTEGER");
            db.execSQL(alterSQL.toString());

            alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'GroupTable'")
                    .append(" ADD")
                    .append(" '").append(GroupTableDao.Properties.Position.columnName).append("'")
                    .append(" INTEGER");
            db.execSQL(alterSQL.toString());

            // Non-demo cameras go to group 1 and demo cameras (Is_demo_site 1) go to group 0, the
            // fixed id of the demo group. A row whose Is_demo_site is any other value, including
            // NULL, keeps the NULL that the new column starts with.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(CamerasDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(CamerasDao.Properties.Group_id.columnName).append(" ")
                    .append("= 1").append(" ")
                    .append("WHERE").append(" ")
                    .append(CamerasDao.Properties.Is_demo_site.columnName).append(" ")
                    .append("= 0");
            db.execSQL(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(CamerasDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(CamerasDao.Properties.Group_id.columnName).append(" ")
                    .append("= 0").append(" ")
                    .append("WHERE").append(" ")
                    .append(CamerasDao.Properties.Is_demo_site.columnName).append(" ")
                    .append("= 1");
            db.execSQL(stringBuilder.toString());

            // There is no WHERE clause, so every existing camera becomes an IP camera, stored as
            // the enum's ordinal.
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(CamerasDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(CamerasDao.Properties.Connect_type.columnName).append(" ")
                    .append("=").append(" ")
                    .append(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM.ordinal());
            db.execSQL(stringBuilder.toString());

            // Copies each group's id into its new position column, so the existing ordering
            // follows the ids. For example, a group with id 3 gets position 3.
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(GroupTableDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(GroupTableDao.Properties.Position.columnName).append(" ")
                    .append("=").append(" ")
                    .append(GroupTableDao.Properties.Id.columnName);
            db.execSQL(stringBuilder.toString());

            // Gives page 0 the demo values that onCreate also seeds for it. If no row has id 0,
            // the statement changes nothing.
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(PageLayoutDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(PageLayoutDao.Properties.Is_demo_page.columnName).append(" ")
                    .append("= 1").append(" ").append(",").append(" ")
                    .append(PageLayoutDao.Properties.Colum_num.columnName).append(" ")
                    .append("= 2").append(" ").append(",").append(" ")
                    .append(PageLayoutDao.Properties.Row_num.columnName).append(" ")
                    .append("= 3").append(" ")
                    .append("WHERE").append(" ")
                    .append(PageLayoutDao.Properties.Id.columnName).append(" ")
                    .append("= 0");
            db.execSQL(stringBuilder.toString());

            // Builds DELETE FROM Camera_Layout WHERE Camera_id IN (a SELECT of the ids of Cameras
            // rows whose Is_demo_site is 1). The inner SELECT is appended before the closing
            // parenthesis, so layout entries for demo cameras are removed.
            stringBuilder = new StringBuilder();
            stringBuilder.append("DELETE").append(" ")
                    .append("FROM").append(" ")
                    .append(Camera_LayoutDao.TABLENAME).append(" ")
                    .append("WHERE").append(" ")
                    .append(Camera_LayoutDao.Properties.Camera_id.columnName).append(" ")
                    .append("in").append(" ").append("(");

            stringBuilder.append("SELECT").append(" ")
                    .append(CamerasDao.Properties.Id.columnName).append(" ")
                    .append("FROM").append(" ")
                    .append(CamerasDao.TABLENAME).append(" ")
                    .append("WHERE").append(" ")
                    .append(CamerasDao.Properties.Is_demo_site.columnName).append(" ")
                    .append("= 1");

            stringBuilder.append(")");
            db.execSQL(stringBuilder.toString());
        }

        /** 更新資料庫至 Version 5 */
        private void upgradeTableToVer5(SQLiteDatabase db){
            Log.e(TAG, "execute upgradeTableToVer5()");
            StringBuilder alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'Cameras'")
                    .append(" ADD")
                    .append(" '").append(CamerasDao.Properties.OnvifDeviceUri.columnName).append("'")
                    .append(" TEXT");
            db.execSQL(alterSQL.toString());

            alterSQL = new StringBuilder();
            alterSQL.append("ALTER TABLE 'Cameras'")
                    .append(" ADD")
                    .append(" '").append(CamerasDao.Properties.Is_enable_fisheye_dewrap.columnName).append("'")
                    .append(" INTEGER");
            db.execSQL(alterSQL.toString());

            // Sets the new flag to 0 on every row so that no camera keeps the NULL a freshly added
            // column holds. refactorAndRestoreData later copies this value into Camera.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE").append(" ")
                    .append(CamerasDao.TABLENAME).append(" ")
                    .append("SET").append(" ")
                    .append(CamerasDao.Properties.Is_enable_fisheye_dewrap.columnName).append(" ")
                    .append("= 0");
            db.execSQL(stringBuilder.toString());

        }

        /** 更新資料庫至 Version 6 */
        private void upgradeTableToVer6(SQLiteDatabase db) {
            Log.e(TAG, "execute upgradeTableToVer6()");
            // Both tables have to exist before refactorAndRestoreData inserts into them. A failure
            // inside createTable is caught by reflectMethod and only printed, so the data step
            // still runs.
            createNewTables(db, false, HostDao.class, CameraDao.class); //創建 Host、Camera 新資料表
            refactorAndRestoreData(db); //將舊資料庫Cameras 表單重構、拆分後，再將資料合併到新表單
        }

        /** 更新資料庫至 Version 7 */
        private void upgradeTableToVer7(SQLiteDatabase db) {
            Log.e(TAG, "execute upgradeTableToVer7()");
            DaoSession daoSession = new DaoMaster(db).newSession();
            // Every upgrade path ends with this step, so every upgraded file gains the auth group
            // and its six pages.
            setLayoutPage(daoSession.getGroupTableDao(), daoSession.getGroup_LayoutDao(), daoSession.getPageLayoutDao());
            StringBuilder stringBuilder = new StringBuilder();
            // Adds ViewLogPort to Host, unless the version 6 step just created Host with it.
            Cursor cursor = db.rawQuery("SELECT * FROM '" + HostDao.TABLENAME + "' LIMIT 0", null);
            // A LIMIT 0 query returns no rows, but its cursor still lists the table's columns, so
            // getColumnIndex returns -1 when ViewLogPort is absent.
            boolean hasViewLogPort = cursor.getColumnIndex(HostDao.Properties.ViewLogPort.columnName) >= 0;
            cursor.close();
            stringBuilder.append("ALTER TABLE").append(" '").append(HostDao.TABLENAME).append("'")
                    .append(" ADD").append(" '").append(HostDao.Properties.ViewLogPort.columnName).append("'")
                    .append(" TEXT");
            // Running the ALTER when the column already exists would throw on the duplicate name,
            // so the statement is built but only executed when the check found no column.
            if (!hasViewLogPort) db.execSQL(stringBuilder.toString());
        }

        /* --------------------------------------------------
        *
        * 以下後續為動態建立、更新資料庫各表單的更新程式碼
        *
        -------------------------------------------------- */

        /**
         * 根據傳入 Daos (AbstractDaos<?, ?>) Array, 來新建資料表
         *
         * @param db
         * @param ifNotExists
         * @param daos
         */
        private static void createNewTables(SQLiteDatabase db, boolean ifNotExists, @NonNull Class<? extends AbstractDao<?, ?>>... daos) {
            // Calls the static createTable(SQLiteDatabase, boolean) of each given DAO class
            // through reflection, so the set of tables is chosen by the classes passed in.
            reflectMethod(db, "createTable", ifNotExists, daos);
        }

        /**
         * 透過反射來引用各 Dao 的方法
         *
         * @param sqLiteDatabase
         * @param methodName
         * @param isExists
         * @param daos
         */
        private static void reflectMethod(SQLiteDatabase sqLiteDatabase, String methodName, boolean isExists, @NonNull Class<? extends AbstractDao<?, ?>>... daos) {
            // An empty class list means nothing to do.
            if (daos.length < 1)
                return;

            // The try wraps the whole loop, so the first class that fails ends the loop and the
            // remaining classes are skipped. The error is only printed, and the caller carries on.
            try {
                for (Class cls : daos) {
                    // getDeclaredMethod finds only a method declared on that class itself with
                    // exactly (SQLiteDatabase, boolean) parameters, not one inherited from a
                    // superclass.
                    Method method = cls.getDeclaredMethod(methodName, SQLiteDatabase.class, boolean.class);
                    // A null receiver works only for a static method. Any exception thrown inside
                    // the method arrives wrapped as InvocationTargetException.
                    method.invoke(null, sqLiteDatabase, isExists);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * 將舊表單(Cameras)資料進行重構，拆分成 Host、Camera 資料表
         *
         * @param db
         */
        private void refactorAndRestoreData(SQLiteDatabase db) {
            // host_map keys each legacy Cameras id to the Host object that row was merged into.
            // Several cameras can share one Host instance, and that instance's id is filled in
            // only after the hosts are inserted.
            Map<Long, Host> host_map = new HashMap<>();

            List<Cameras> oldCameras_list;
            List<Camera> newCameras_list = new ArrayList<>();
            List<Host> newHosts_list = new ArrayList<>();

            DaoSession daoSession = new DaoMaster(db).newSession();

            CamerasDao camerasDao = daoSession.getCamerasDao();
            HostDao hostDao = daoSession.getHostDao();
            CameraDao cameraDao = daoSession.getCameraDao();

            // Reads every legacy row through CamerasDao, whose columns include those added by
            // upgradeTableToVer4 and upgradeTableToVer5, so those steps must have run first.
            oldCameras_list = camerasDao.queryBuilder().list();

            /* -----------------新舊 table 資料重構、合併-----------------*/
            for (int i = 0; i < oldCameras_list.size(); ++i) {
                // Each old row yields one Camera and either a new Host or a reference to an
                // earlier matching Host. The lists stay aligned: index i of newCameras_list
                // belongs to index i of oldCameras_list.
                Cameras oldCameras = oldCameras_list.get(i);

                /* --------- 新增 Host --------- */

                Host newHost = new Host();
                newHost.setHostname(oldCameras.getHostname());
                newHost.setIp(oldCameras.getIp());
                newHost.setMac(oldCameras.getMac());
                newHost.setModelID(oldCameras.getModelID());
                newHost.setWebPort(oldCameras.getWebPort());
                newHost.setCommandPort(oldCameras.getCommandPort());
                newHost.setGroup_id(oldCameras.getGroup_id());
                newHost.setConnect_type(oldCameras.getConnect_type());
                newHost.setAccount(oldCameras.getAccount());
                newHost.setPassword(oldCameras.getPassword());
                newHost.setQr_code(oldCameras.getQr_code());
                newHost.setIs_demo_site(oldCameras.getIs_demo_site());
                // isAdded stays true for the first row and for demo rows, which never merge, so
                // each demo camera becomes its own host.
                boolean isAdded = true;

                if (!newHosts_list.isEmpty() && !oldCameras.getIs_demo_site().equals(true)) { //如果不是清單第一筆資料，則跟現有清單的資料做比對，決斷是否新增額外的 Host 數據 (Demo dome 不比對)
                    // There are two merge rules. A row with an empty ip matches an earlier host
                    // with an equal, non-null qr code. Any other row matches on equal ip, command
                    // port, account and password. For example, two rows with the same address,
                    // port 10000, the same credentials and camera indexes 0 and 1 end up as one
                    // Host with two Cameras.
                    for (int j = 0; j < newHosts_list.size(); ++j) {
                        if (oldCameras_list.get(i).getIp().isEmpty()) { //判斷是否為 QR Code 情況
                            if (newHost.getQr_code() != null && newHost.getQr_code().equals(newHosts_list.get(j).getQr_code())) {  //Qr Code 情况下，用 qr_code 比較是否有重複值
                                isAdded = false;
                                // The row now points at the earlier Host object rather than the
                                // copy just built, so host_map and the later id lookup share that
                                // instance.
                                newHost = newHosts_list.get(j);
                                break;
                            }
                        } else if (newHosts_list.get(j).getIp().equals(newHost.getIp()) //檢查帳密及 address，如果是一樣的話，則不會新增一筆新資料。
                                && newHosts_list.get(j).getCommandPort().equals(newHost.getCommandPort())
                                && newHosts_list.get(j).getAccount().equals(newHost.getAccount())
                                && newHosts_list.get(j).getPassword().equals(newHost.getPassword())) {
                            isAdded = false;
                            newHost = newHosts_list.get(j);
                            break;
                        }
                    }
                }

                if (isAdded) {
                    newHosts_list.add(newHost);
                }

                host_map.put(oldCameras.getId(), newHost);

                /* --------- 新增 Camera --------- */

                Camera newCameras = new Camera();
                newCameras.setCameraIndex(oldCameras.getCameraIndex());
                // The camera's name comes from the old row's hostname. Step 4 below may cut it at
                // the first underscore.
                newCameras.setCameraName(oldCameras.getHostname());

                newCameras.setQuad_pan(oldCameras.getQuad_pan());
                newCameras.setQuad_tilt(oldCameras.getQuad_tilt());
                newCameras.setQuad_zoom(oldCameras.getQuad_zoom());

                newCameras.setPanorama_360_zoom(oldCameras.getPanorama_360_zoom());
                newCameras.setPanorama_360_pan(oldCameras.getPanorama_360_pan());
                newCameras.setPanorama_360_tilt(oldCameras.getPanorama_360_tilt());

                newCameras.setPanorama_180_pan(oldCameras.getPanorama_180_pan());

                newCameras.setPtz_pan(oldCameras.getPtz_pan());
                newCameras.setPtz_tilt(oldCameras.getPtz_tilt());
                newCameras.setPtz_zoom(oldCameras.getPtz_zoom());

                newCameras.setSource_filter_cirlceCenter_x(oldCameras.getSource_filter_cirlceCenter_x());
                newCameras.setSource_filter_cirlceCenter_y(oldCameras.getSource_filter_cirlceCenter_y());
                newCameras.setSource_filter_cirlceRadius(oldCameras.getSource_filter_cirlceRadius());

                newCameras.setMount_type(oldCameras.getMount_type());
                newCameras.setView_mode(oldCameras.getView_mode());

                newCameras.setOnvifDeviceUri(oldCameras.getOnvifDeviceUri());
                newCameras.setIs_enable_fisheye_dewrap(oldCameras.getIs_enable_fisheye_dewrap());

                // Cameras are appended in the same order as oldCameras_list, which the index
                // pairing in step 2 depends on.
                newCameras_list.add(newCameras);
            }


            /*-----------------存入新 table 資料-----------------*/
            //step1: 先將 Host 資料存入資料庫，以取得 Host Id 資訊。
            hostDao.insertInTx(newHosts_list, true);
            //step2: 透過 List check iteration 索引值，將每對不同的 Camera 關聯至 Host 實例
            for (int i = 0; i < oldCameras_list.size(); ++i) {
                Cameras oldCameras = oldCameras_list.get(i);
                Host host = host_map.get(oldCameras.getId());
                // Index i pairs each old row with the Camera built from it. host.getId() is
                // already set because insertInTx was called with true, which writes the generated
                // key back into each Host.
                newCameras_list.get(i).setHost_id(host.getId());
            }
            //step3: 將 Camera 資料存入資料庫
            cameraDao.insertInTx(newCameras_list, true);

            //step4: 更新 Host list ，類別分類、title 格式，並存回資料庫
            List<Host> updateHosts_list = hostDao.queryBuilder().list();
            // Hosts are reloaded from the database. A host linked to more than one camera becomes
            // HOST type; the rest become CAMERA type with an empty name, the same shape onCreate
            // seeds for demo hosts.
            for (Host host : updateHosts_list) {
                List<Camera> cams = host.getCameraList();

                if (cams != null && cams.size() > 1) { //多鏡頭的類型需特別處理
                    host.setHost_type(DbUtil.HostType.HOST.toInt());

                    String title = host.getHostname();
                    if (!TextUtils.isEmpty(title)) {
                        // The name is split only at an underscore that is not the first character,
                        // so a host named Lobby_Cam1 becomes Lobby. A name with no such
                        // underscore, or an empty name, is left as it is, and its cameras are not
                        // renamed.
                        int splitIndex = title.indexOf("_");
                        if (splitIndex > 0) {
                            host.setHostname(title.substring(0, splitIndex)); //將 Host title 預設以 `_` 分隔 前半部分

                            for (Camera c : cams) { //將 Camera title 預設以 `_` 分隔 後半部分，並更新資料庫
                                String cTitle = c.getCameraName();
                                if (!TextUtils.isEmpty(cTitle)) {
                                    // Each camera keeps the text after its first underscore, so
                                    // Lobby_Cam1 becomes Cam1. A name without an underscore, or
                                    // one that starts with it, keeps its full text.
                                    int spIndex = cTitle.indexOf("_");
                                    if (spIndex > 0) {
                                        c.setCameraName(cTitle.substring(spIndex + 1, cTitle.length()));

                                    }
                                }
                            }

                            // Writes back the renamed cameras of this host. Cameras of hosts whose
                            // name was not split are not rewritten here.
                            cameraDao.insertOrReplaceInTx(cams);
                        }
                    }
                } else {
                    // A host with one camera, or with none listed, is treated as a single device.
                    host.setHost_type(DbUtil.HostType.CAMERA.toInt());
                    host.setHostname("");
                }
            }

            hostDao.insertOrReplaceInTx(newHosts_list);

            //step5: 理清 tmp session 記憶體，避免佔用不必要記憶體資源。
            daoSession.clear();
        }

        private void segmentationCameraTable(SQLiteDatabase sqLiteDatabase, @NonNull Class<? extends AbstractDao<?, ?>>... daos) {
        }

    }

    /** Opens the database file dirPath/name; creates and upgrades it as SDOpenHelper does. */
    public static class DevSDOpenHelper extends SDOpenHelper {
        public DevSDOpenHelper(Context context, String dirPath, String name, CursorFactory factory) {
            super(context, dirPath, name, factory);
        }
    }

    /**
     * Registers the ten DAO classes so that their configurations land in daoConfigMap, which every
     * session from newSession shares. The same ten appear in createAllTables and dropAllTables, so
     * a new table has to be added in all three places.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HostDao.class);
        registerDaoClass(CameraDao.class);
        registerDaoClass(CamerasDao.class);
        registerDaoClass(OutputsDao.class);
        registerDaoClass(StoragesDao.class);
        registerDaoClass(PageLayoutDao.class);
        registerDaoClass(GroupTableDao.class);
        registerDaoClass(VisableGroupDao.class);
        registerDaoClass(Camera_LayoutDao.class);
        registerDaoClass(Group_LayoutDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default uses session identity scope: within one session, loading the same key
        // returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to skip
        // entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
