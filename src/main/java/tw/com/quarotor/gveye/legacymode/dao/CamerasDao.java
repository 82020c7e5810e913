/*
 * Maps Cameras entities to and from the SQLite table "Cameras" for greenDAO's AbstractDao. Each of
 * the 31 fields has a fixed ordinal (0 to 30) that Properties, createTable, bindValues and both
 * readEntity methods use in the same order; statement bind indices are ordinal plus one because
 * SQLite parameters start at 1, while cursor offsets start at 0. Wrapper types carry SQL NULL as
 * Java null; Booleans are stored as INTEGER 0/1 and Floats as REAL. After insert the generated row
 * id is written back into the entity, and entities the DAO attaches receive its session.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "Cameras".
*/
public class CamerasDao extends AbstractDao<Cameras, Long> {

    /**
     * Table name used unquoted here; the SQL built below wraps it in double quotes.
     */
    public static final String TABLENAME = "Cameras";

    /**
     * Properties of entity Cameras.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, field name, primary key flag, column name); the
         * ordinal is the column's cursor offset in readEntity. The key column is CAMERA_ID, not
         * ID, so queries on it must go through this property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "CAMERA_ID");
        public final static Property Hostname = new Property(1, String.class, "hostname", false, "HOSTNAME");
        public final static Property Ip = new Property(2, String.class, "ip", false, "IP");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property ModelID = new Property(4, String.class, "modelID", false, "MODELID");
        public final static Property CameraIndex = new Property(5, Integer.class, "cameraIndex", false, "CAMERAINDEX");
        public final static Property WebPort = new Property(6, Integer.class, "webPort", false, "WEBPORT");
        public final static Property CommandPort = new Property(7, Integer.class, "commandPort", false, "COMMANDPORT");
        public final static Property Account = new Property(8, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(9, String.class, "password", false, "PASSWORD");
        public final static Property Quad_pan = new Property(10, String.class, "quad_pan", false, "QUAD_PAN");
        public final static Property Quad_tilt = new Property(11, String.class, "quad_tilt", false, "QUAD_TILT");
        public final static Property Quad_zoom = new Property(12, String.class, "quad_zoom", false, "QUAD_ZOOM");
        public final static Property Panorama_360_pan = new Property(13, String.class, "panorama_360_pan", false, "PANORAMA_360_PAN");
        public final static Property Panorama_360_tilt = new Property(14, String.class, "panorama_360_tilt", false, "PANORAMA_360_TILT");
        public final static Property Panorama_360_zoom = new Property(15, String.class, "panorama_360_zoom", false, "PANORAMA_360_ZOOM");
        public final static Property Panorama_180_pan = new Property(16, String.class, "panorama_180_pan", false, "PANORAMA_180_PAN");
        public final static Property Ptz_pan = new Property(17, String.class, "ptz_pan", false, "PTZ_PAN");
        public final static Property Ptz_tilt = new Property(18, String.class, "ptz_tilt", false, "PTZ_TILT");
        public final static Property Ptz_zoom = new Property(19, String.class, "ptz_zoom", false, "PTZ_ZOOM");
        public final static Property Source_filter_cirlceCenter_x = new Property(20, Float.class, "source_filter_cirlceCenter_x", false, "SOURCE_FILTER_CIRLCECENTER_X");
        public final static Property Source_filter_cirlceCenter_y = new Property(21, Float.class, "source_filter_cirlceCenter_y", false, "SOURCE_FILTER_CIRLCECENTER_Y");
        public final static Property Source_filter_cirlceRadius = new Property(22, Float.class, "source_filter_cirlceRadius", false, "SOURCE_FILTER_CIRLCERADIUS");
        public final static Property Mount_type = new Property(23, Integer.class, "mount_type", false, "MOUNT_TYPE");
        public final static Property View_mode = new Property(24, Integer.class, "view_mode", false, "VIEW_MODE");
        /**
         * Boolean properties are read back from INTEGER columns by getShort(...) != 0.
         */
        public final static Property Is_demo_site = new Property(25, Boolean.class, "is_demo_site", false, "IS_DEMO_SITE");
        public final static Property Group_id = new Property(26, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Connect_type = new Property(27, Integer.class, "connect_type", false, "CONNECT_TYPE");
        public final static Property Qr_code = new Property(28, String.class, "qr_code", false, "QR_CODE");
        public final static Property OnvifDeviceUri = new Property(29, String.class, "onvifDeviceUri", false, "ONVIFDEVICEURI");
        public final static Property Is_enable_fisheye_dewrap = new Property(30, Boolean.class, "is_enable_fisheye_dewrap", false, "IS_ENABLE_FISHEYE_DEWRAP");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands entities a null session.
     */
    private DaoSession daoSession;

    public CamerasDao(DaoConfig config) {
        super(config);
    }
    
    public CamerasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; CAMERA_ID as INTEGER PRIMARY KEY is SQLite's rowid
        // alias, so a row inserted without an id gets one assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"Cameras\" (" + //
                "\"CAMERA_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOSTNAME\" TEXT," + // 1: hostname
                "\"IP\" TEXT," + // 2: ip
                "\"MAC\" TEXT," + // 3: mac
                "\"MODELID\" TEXT," + // 4: modelID
                "\"CAMERAINDEX\" INTEGER," + // 5: cameraIndex
                "\"WEBPORT\" INTEGER," + // 6: webPort
                "\"COMMANDPORT\" INTEGER," + // 7: commandPort
                "\"ACCOUNT\" TEXT," + // 8: account
                "\"PASSWORD\" TEXT," + // 9: password
                "\"QUAD_PAN\" TEXT," + // 10: quad_pan
                "\"QUAD_TILT\" TEXT," + // 11: quad_tilt
                "\"QUAD_ZOOM\" TEXT," + // 12: quad_zoom
                "\"PANORAMA_360_PAN\" TEXT," + // 13: panorama_360_pan
                "\"PANORAMA_360_TILT\" TEXT," + // 14: panorama_360_tilt
                "\"PANORAMA_360_ZOOM\" TEXT," + // 15: panorama_360_zoom
                "\"PANORAMA_180_PAN\" TEXT," + // 16: panorama_180_pan
                "\"PTZ_PAN\" TEXT," + // 17: ptz_pan
                "\"PTZ_TILT\" TEXT," + // 18: ptz_tilt
                "\"PTZ_ZOOM\" TEXT," + // 19: ptz_zoom
                "\"SOURCE_FILTER_CIRLCECENTER_X\" REAL," + // 20: source_filter_cirlceCenter_x
                "\"SOURCE_FILTER_CIRLCECENTER_Y\" REAL," + // 21: source_filter_cirlceCenter_y
                "\"SOURCE_FILTER_CIRLCERADIUS\" REAL," + // 22: source_filter_cirlceRadius
                "\"MOUNT_TYPE\" INTEGER," + // 23: mount_type
                "\"VIEW_MODE\" INTEGER," + // 24: view_mode
                "\"IS_DEMO_SITE\" INTEGER," + // 25: is_demo_site
                "\"GROUP_ID\" INTEGER," + // 26: group_id
                "\"CONNECT_TYPE\" INTEGER," + // 27: connect_type
                "\"QR_CODE\" TEXT," + // 28: qr_code
                "\"ONVIFDEVICEURI\" TEXT," + // 29: onvifDeviceUri
                "\"IS_ENABLE_FISHEYE_DEWRAP\" INTEGER);"); // 30: is_enable_fisheye_dewrap
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Cameras\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cameras entity) {
        // Every parameter is reset to NULL first, so each field skipped below for being null is
        // written as NULL rather than keeping a value from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is ordinal 0; when the id is null the key stays NULL, and SQLite assigns
            // the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String hostname = entity.getHostname();
        if (hostname != null) {
            stmt.bindString(2, hostname);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(3, ip);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String modelID = entity.getModelID();
        if (modelID != null) {
            stmt.bindString(5, modelID);
        }
 
        Integer cameraIndex = entity.getCameraIndex();
        if (cameraIndex != null) {
            // Integer columns are bound through bindLong, which widens the value; readEntity
            // narrows it again with getInt.
            stmt.bindLong(6, cameraIndex);
        }
 
        Integer webPort = entity.getWebPort();
        if (webPort != null) {
            stmt.bindLong(7, webPort);
        }
 
        Integer commandPort = entity.getCommandPort();
        if (commandPort != null) {
            stmt.bindLong(8, commandPort);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
 
        String quad_pan = entity.getQuad_pan();
        if (quad_pan != null) {
            stmt.bindString(11, quad_pan);
        }
 
        String quad_tilt = entity.getQuad_tilt();
        if (quad_tilt != null) {
            stmt.bindString(12, quad_tilt);
        }
 
        String quad_zoom = entity.getQuad_zoom();
        if (quad_zoom != null) {
            stmt.bindString(13, quad_zoom);
        }
 
        String panorama_360_pan = entity.getPanorama_360_pan();
        if (panorama_360_pan != null) {
            stmt.bindString(14, panorama_360_pan);
        }
 
        String panorama_360_tilt = entity.getPanorama_360_tilt();
        if (panorama_360_tilt != null) {
            stmt.bindString(15, panorama_360_tilt);
        }
 
        String panorama_360_zoom = entity.getPanorama_360_zoom();
        if (panorama_360_zoom != null) {
            stmt.bindString(16, panorama_360_zoom);
        }
 
        String panorama_180_pan = entity.getPanorama_180_pan();
        if (panorama_180_pan != null) {
            stmt.bindString(17, panorama_180_pan);
        }
 
        String ptz_pan = entity.getPtz_pan();
        if (ptz_pan != null) {
            stmt.bindString(18, ptz_pan);
        }
 
        String ptz_tilt = entity.getPtz_tilt();
        if (ptz_tilt != null) {
            stmt.bindString(19, ptz_tilt);
        }
 
        String ptz_zoom = entity.getPtz_zoom();
        if (ptz_zoom != null) {
            stmt.bindString(20, ptz_zoom);
        }
 
        Float source_filter_cirlceCenter_x = entity.getSource_filter_cirlceCenter_x();
        if (source_filter_cirlceCenter_x != null) {
            // The Float is widened to double for bindDouble and read back with getFloat, so it
            // comes back as the same float value.
            stmt.bindDouble(21, source_filter_cirlceCenter_x);
        }
 
        Float source_filter_cirlceCenter_y = entity.getSource_filter_cirlceCenter_y();
        if (source_filter_cirlceCenter_y != null) {
            stmt.bindDouble(22, source_filter_cirlceCenter_y);
        }
 
        Float source_filter_cirlceRadius = entity.getSource_filter_cirlceRadius();
        if (source_filter_cirlceRadius != null) {
            stmt.bindDouble(23, source_filter_cirlceRadius);
        }
 
        Integer mount_type = entity.getMount_type();
        if (mount_type != null) {
            stmt.bindLong(24, mount_type);
        }
 
        Integer view_mode = entity.getView_mode();
        if (view_mode != null) {
            stmt.bindLong(25, view_mode);
        }
 
        Boolean is_demo_site = entity.getIs_demo_site();
        if (is_demo_site != null) {
            // true is stored as 1 and false as 0; on reading, any non-zero value counts as true.
            stmt.bindLong(26, is_demo_site ? 1L: 0L);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(27, group_id);
        }
 
        Integer connect_type = entity.getConnect_type();
        if (connect_type != null) {
            stmt.bindLong(28, connect_type);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(29, qr_code);
        }
 
        String onvifDeviceUri = entity.getOnvifDeviceUri();
        if (onvifDeviceUri != null) {
            stmt.bindString(30, onvifDeviceUri);
        }
 
        Boolean is_enable_fisheye_dewrap = entity.getIs_enable_fisheye_dewrap();
        if (is_enable_fisheye_dewrap != null) {
            // Parameter 31 is the last column, ordinal 30; adding a column means extending
            // createTable, Properties, this method and both readEntity methods in step.
            stmt.bindLong(31, is_enable_fisheye_dewrap ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(Cameras entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, the entity is given the session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cameras readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 0, column i is read
        // at i; with offset k, at k + i. Each value is checked with isNull so that SQL NULL
        // becomes Java null instead of whatever the typed getter returns for NULL. The constructor
        // arguments are positional, in ordinal order.
        Cameras entity = new Cameras( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hostname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cameraIndex
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // webPort
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // commandPort
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // account
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // password
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // quad_pan
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // quad_tilt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // quad_zoom
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // panorama_360_pan
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // panorama_360_tilt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // panorama_360_zoom
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // panorama_180_pan
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ptz_pan
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ptz_tilt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ptz_zoom
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // source_filter_cirlceCenter_x
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // source_filter_cirlceCenter_y
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // source_filter_cirlceRadius
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // mount_type
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // view_mode
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // is_demo_site
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // group_id
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // connect_type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // qr_code
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // onvifDeviceUri
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0 // is_enable_fisheye_dewrap
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cameras entity, int offset) {
        // Same mapping as the constructing form, but it overwrites every field of an existing
        // entity, nulls included, so no earlier value survives a column that is now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHostname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCameraIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWebPort(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCommandPort(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuad_pan(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQuad_tilt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQuad_zoom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPanorama_360_pan(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPanorama_360_tilt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPanorama_360_zoom(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPanorama_180_pan(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPtz_pan(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPtz_tilt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPtz_zoom(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSource_filter_cirlceCenter_x(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setSource_filter_cirlceCenter_y(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setSource_filter_cirlceRadius(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setMount_type(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setView_mode(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // Any non-zero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setIs_demo_site(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setGroup_id(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setConnect_type(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setQr_code(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOnvifDeviceUri(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIs_enable_fisheye_dewrap(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Cameras entity, long rowId) {
        // The row id from the insert becomes the entity's id; for example, inserting with a null
        // id that SQLite puts at row 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Cameras entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class this entity type has a key and can be updated after
        // loading.
        return true;
    }
    
}
