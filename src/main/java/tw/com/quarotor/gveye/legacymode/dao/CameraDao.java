/*
 * Maps Camera entities to rows of the SQLite table "Camera" and back, on top of greenDAO's
 * AbstractDao, which drives insert, update, load and delete through the hooks overridden here.
 * Column order is fixed by the Properties ordinals. createTable declares the columns in that
 * order, bindValues binds each at ordinal + 1, and both readEntity forms read each at cursor
 * offset + ordinal. The session given to the two-argument constructor is handed to entities in
 * attachEntity and also supplies the Host DAO for the "deep" methods. Those methods left-join Host
 * so that one cursor row yields a Camera together with its Host. The host filter query and the
 * deep SELECT prefix are each built once and then cached in fields.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "Camera".
*/
public class CameraDao extends AbstractDao<Camera, Long> {

    /**
     * The same table name is written out again in createTable, dropTable and getSelectDeep, so a
     * rename has to change every one of them.
     */
    public static final String TABLENAME = "Camera";

    /**
     * Properties of entity Camera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and it must match the column's position in
         * createTable, its bind index minus one in bindValues and its cursor offset in readEntity.
         * Only Id passes true as the primary-key flag, and it is stored in column CAMERA_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "CAMERA_ID");
        public final static Property CameraIndex = new Property(1, Integer.class, "cameraIndex", false, "CAMERAINDEX");
        public final static Property CameraName = new Property(2, String.class, "cameraName", false, "CAMERANAME");
        public final static Property Quad_pan = new Property(3, String.class, "quad_pan", false, "QUAD_PAN");
        public final static Property Quad_tilt = new Property(4, String.class, "quad_tilt", false, "QUAD_TILT");
        public final static Property Quad_zoom = new Property(5, String.class, "quad_zoom", false, "QUAD_ZOOM");
        public final static Property Panorama_360_pan = new Property(6, String.class, "panorama_360_pan", false, "PANORAMA_360_PAN");
        public final static Property Panorama_360_tilt = new Property(7, String.class, "panorama_360_tilt", false, "PANORAMA_360_TILT");
        public final static Property Panorama_360_zoom = new Property(8, String.class, "panorama_360_zoom", false, "PANORAMA_360_ZOOM");
        public final static Property Panorama_180_pan = new Property(9, String.class, "panorama_180_pan", false, "PANORAMA_180_PAN");
        public final static Property Ptz_pan = new Property(10, String.class, "ptz_pan", false, "PTZ_PAN");
        public final static Property Ptz_tilt = new Property(11, String.class, "ptz_tilt", false, "PTZ_TILT");
        public final static Property Ptz_zoom = new Property(12, String.class, "ptz_zoom", false, "PTZ_ZOOM");
        public final static Property Source_filter_cirlceCenter_x = new Property(13, Float.class, "source_filter_cirlceCenter_x", false, "SOURCE_FILTER_CIRLCECENTER_X");
        public final static Property Source_filter_cirlceCenter_y = new Property(14, Float.class, "source_filter_cirlceCenter_y", false, "SOURCE_FILTER_CIRLCECENTER_Y");
        public final static Property Source_filter_cirlceRadius = new Property(15, Float.class, "source_filter_cirlceRadius", false, "SOURCE_FILTER_CIRLCERADIUS");
        public final static Property Mount_type = new Property(16, Integer.class, "mount_type", false, "MOUNT_TYPE");
        public final static Property View_mode = new Property(17, Integer.class, "view_mode", false, "VIEW_MODE");
        public final static Property OnvifDeviceUri = new Property(18, String.class, "onvifDeviceUri", false, "ONVIFDEVICEURI");
        /**
         * Stored as an INTEGER. bindValues writes 1 for true and 0 for false, and both readers
         * treat any nonzero value as true.
         */
        public final static Property Is_enable_fisheye_dewrap = new Property(19, Boolean.class, "is_enable_fisheye_dewrap", false, "IS_ENABLE_FISHEYE_DEWRAP");
        /**
         * Links a camera to a Host. getSelectDeep joins this column against Host's HOST_ID, and
         * _queryHost_CameraList filters on it.
         */
        public final static Property Host_id = new Property(20, Long.class, "host_id", false, "HOST_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity hands null
     * to entities, and getSelectDeep and loadCurrentDeep cannot reach the Host DAO.
     */
    private DaoSession daoSession;

    /**
     * Built by getSelectDeep on its first call and reused afterwards, because the column lists
     * never change at runtime.
     */
    private String selectDeep;

    public CameraDao(DaoConfig config) {
        super(config);
    }
    
    public CameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CAMERA_ID is declared as an INTEGER PRIMARY KEY, so in SQLite it is the rowid itself.
        // That is why updateKeyAfterInsert can store the insert's row id as the entity id. Float
        // fields use REAL columns and the boolean uses an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"Camera\" (" + //
                "\"CAMERA_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CAMERAINDEX\" INTEGER," + // 1: cameraIndex
                "\"CAMERANAME\" TEXT," + // 2: cameraName
                "\"QUAD_PAN\" TEXT," + // 3: quad_pan
                "\"QUAD_TILT\" TEXT," + // 4: quad_tilt
                "\"QUAD_ZOOM\" TEXT," + // 5: quad_zoom
                "\"PANORAMA_360_PAN\" TEXT," + // 6: panorama_360_pan
                "\"PANORAMA_360_TILT\" TEXT," + // 7: panorama_360_tilt
                "\"PANORAMA_360_ZOOM\" TEXT," + // 8: panorama_360_zoom
                "\"PANORAMA_180_PAN\" TEXT," + // 9: panorama_180_pan
                "\"PTZ_PAN\" TEXT," + // 10: ptz_pan
                "\"PTZ_TILT\" TEXT," + // 11: ptz_tilt
                "\"PTZ_ZOOM\" TEXT," + // 12: ptz_zoom
                "\"SOURCE_FILTER_CIRLCECENTER_X\" REAL," + // 13: source_filter_cirlceCenter_x
                "\"SOURCE_FILTER_CIRLCECENTER_Y\" REAL," + // 14: source_filter_cirlceCenter_y
                "\"SOURCE_FILTER_CIRLCERADIUS\" REAL," + // 15: source_filter_cirlceRadius
                "\"MOUNT_TYPE\" INTEGER," + // 16: mount_type
                "\"VIEW_MODE\" INTEGER," + // 17: view_mode
                "\"ONVIFDEVICEURI\" TEXT," + // 18: onvifDeviceUri
                "\"IS_ENABLE_FISHEYE_DEWRAP\" INTEGER," + // 19: is_enable_fisheye_dewrap
                "\"HOST_ID\" INTEGER);"); // 20: host_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Camera\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Camera entity) {
        // The statement object may be reused for many entities. Clearing the bindings first makes
        // every null field below end up as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // Indexes are ordinal + 1 because SQLite parameters are 1-based; for example, cameraIndex
        // has ordinal 1 and binds at 2. A null id leaves parameter 1 unbound (NULL), so on insert
        // SQLite chooses a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer cameraIndex = entity.getCameraIndex();
        if (cameraIndex != null) {
            stmt.bindLong(2, cameraIndex);
        }
 
        String cameraName = entity.getCameraName();
        if (cameraName != null) {
            stmt.bindString(3, cameraName);
        }
 
        String quad_pan = entity.getQuad_pan();
        if (quad_pan != null) {
            stmt.bindString(4, quad_pan);
        }
 
        String quad_tilt = entity.getQuad_tilt();
        if (quad_tilt != null) {
            stmt.bindString(5, quad_tilt);
        }
 
        String quad_zoom = entity.getQuad_zoom();
        if (quad_zoom != null) {
            stmt.bindString(6, quad_zoom);
        }
 
        String panorama_360_pan = entity.getPanorama_360_pan();
        if (panorama_360_pan != null) {
            stmt.bindString(7, panorama_360_pan);
        }
 
        String panorama_360_tilt = entity.getPanorama_360_tilt();
        if (panorama_360_tilt != null) {
            stmt.bindString(8, panorama_360_tilt);
        }
 
        String panorama_360_zoom = entity.getPanorama_360_zoom();
        if (panorama_360_zoom != null) {
            stmt.bindString(9, panorama_360_zoom);
        }
 
        String panorama_180_pan = entity.getPanorama_180_pan();
        if (panorama_180_pan != null) {
            stmt.bindString(10, panorama_180_pan);
        }
 
        String ptz_pan = entity.getPtz_pan();
        if (ptz_pan != null) {
            stmt.bindString(11, ptz_pan);
        }
 
        String ptz_tilt = entity.getPtz_tilt();
        if (ptz_tilt != null) {
            stmt.bindString(12, ptz_tilt);
        }
 
        String ptz_zoom = entity.getPtz_zoom();
        if (ptz_zoom != null) {
            stmt.bindString(13, ptz_zoom);
        }
 
        // Each Float is widened to double for its REAL column, and getFloat narrows it again on
        // read.
        Float source_filter_cirlceCenter_x = entity.getSource_filter_cirlceCenter_x();
        if (source_filter_cirlceCenter_x != null) {
            stmt.bindDouble(14, source_filter_cirlceCenter_x);
        }
 
        Float source_filter_cirlceCenter_y = entity.getSource_filter_cirlceCenter_y();
        if (source_filter_cirlceCenter_y != null) {
            stmt.bindDouble(15, source_filter_cirlceCenter_y);
        }
 
        Float source_filter_cirlceRadius = entity.getSource_filter_cirlceRadius();
        if (source_filter_cirlceRadius != null) {
            stmt.bindDouble(16, source_filter_cirlceRadius);
        }
 
        Integer mount_type = entity.getMount_type();
        if (mount_type != null) {
            stmt.bindLong(17, mount_type);
        }
 
        Integer view_mode = entity.getView_mode();
        if (view_mode != null) {
            stmt.bindLong(18, view_mode);
        }
 
        String onvifDeviceUri = entity.getOnvifDeviceUri();
        if (onvifDeviceUri != null) {
            stmt.bindString(19, onvifDeviceUri);
        }
 
        Boolean is_enable_fisheye_dewrap = entity.getIs_enable_fisheye_dewrap();
        if (is_enable_fisheye_dewrap != null) {
            stmt.bindLong(20, is_enable_fisheye_dewrap ? 1L: 0L);
        }
 
        Long host_id = entity.getHost_id();
        if (host_id != null) {
            stmt.bindLong(21, host_id);
        }
    }

    @Override
    protected void attachEntity(Camera entity) {
        // The base class handles the entity first, and then the session is stored on it so the
        // Camera's own relation and session-based methods can reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block of columns, which is why it is read
        // at offset + 0. A NULL key returns null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Camera readEntity(Cursor cursor, int offset) {
        // Fields are read in constructor-argument order at offset + ordinal, so this entity's 21
        // columns can start anywhere in a row, for example at 0 in the deep join. Each isNull
        // check turns SQL NULL into a Java null instead of the 0 that getInt, getLong or getFloat
        // would give.
        Camera entity = new Camera( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cameraIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cameraName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // quad_pan
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // quad_tilt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // quad_zoom
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // panorama_360_pan
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // panorama_360_tilt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // panorama_360_zoom
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // panorama_180_pan
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ptz_pan
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ptz_tilt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ptz_zoom
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // source_filter_cirlceCenter_x
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // source_filter_cirlceCenter_y
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // source_filter_cirlceRadius
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // mount_type
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // view_mode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // onvifDeviceUri
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // is_enable_fisheye_dewrap
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // host_id
        );
        // A new object is returned for each call; this form does not change any existing instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Camera entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor form. NULL columns set their fields to null instead of leaving the old
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCameraIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCameraName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuad_pan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuad_tilt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuad_zoom(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPanorama_360_pan(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPanorama_360_tilt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPanorama_360_zoom(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPanorama_180_pan(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPtz_pan(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPtz_tilt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPtz_zoom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSource_filter_cirlceCenter_x(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setSource_filter_cirlceCenter_y(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setSource_filter_cirlceRadius(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setMount_type(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setView_mode(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setOnvifDeviceUri(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A stored 1 reads back as true and a stored 0 as false; a NULL column gives null rather
        // than false.
        entity.setIs_enable_fisheye_dewrap(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHost_id(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Camera entity, long rowId) {
        // The new row id becomes the entity's id. An entity inserted with a null id can therefore
        // be updated, deleted or reloaded by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Camera entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for this entity.
        return true;
    }

    /**
     * Internal query for the cameras belonging to the given Host.
     */
    public List<Camera> _queryHost_CameraList(Long host_id) {
        // The lock makes sure the shared query template is built only once, even when several
        // threads make their first call at the same moment.
        synchronized (this) {
            if (host_CameraListQuery == null) {
                QueryBuilder<Camera> queryBuilder = queryBuilder();
                // eq(null) is used here only to create the positional placeholder at index 0; the
                // real host id is filled in for each call through setParameter.
                queryBuilder.where(Properties.Host_id.eq(null));
                host_CameraListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads that use the same template.
        Query<Camera> query = host_CameraListQuery.forCurrentThread();
        query.setParameter(0, host_id);
        return query.list();
    }

    /**
     * The template that _queryHost_CameraList builds on its first call and reuses afterwards.
     */
    private Query<Camera> host_CameraListQuery;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces a prefix of the form: SELECT T's columns, then T0's columns, FROM Camera T
            // LEFT JOIN Host T0. Camera's columns come first, and loadCurrentDeep depends on that
            // order to find where the Host columns begin.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHostDao().getAllColumns());
            builder.append(" FROM Camera T");
            // A LEFT JOIN keeps cameras that have no matching Host; for those rows the T0 columns
            // are all NULL.
            builder.append(" LEFT JOIN Host T0 ON T.\"HOST_ID\"=T0.\"HOST_ID\"");
            // The trailing space lets callers append a clause directly, for example "WHERE ...".
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Camera loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Camera block starts at column 0. The lock flag is passed on so the base class knows
        // whether it must lock the identity scope itself.
        Camera entity = loadCurrent(cursor, 0, lock);
        // The Host block starts right after Camera's columns. With the 21 Camera columns defined
        // in Properties, the offset is 21.
        int offset = getAllColumns().length;

        Host host = loadCurrentOther(daoSession.getHostDao(), cursor, offset);
        entity.setHost(host);

        return entity;    
    }

    public Camera loadDeep(Long key) {
        // Deep loading by key supports only a single primary-key column.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T-qualified "=?" test for CAMERA_ID. For example, key 5 is bound as the string
        // "5" taken from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null, and more than one row throws IllegalStateException
            // with the row count. In every case the cursor is closed in finally.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new Camera objects. */
    public List<Camera> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the cursor's row count, so it never has to grow while rows are
        // added.
        List<Camera> list = new ArrayList<Camera>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries.
            // That is why loadCurrentDeep is called with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws an
                // exception.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when loading fails; loadAllDeepFromCursor itself leaves the cursor
     * open.
     */
    protected List<Camera> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Camera> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the prefix's trailing space, so it has to
        // include its own keyword. For example, queryDeep("WHERE T.\"CAMERA_ID\"=?", "5"). Columns
        // should be qualified with T for Camera or T0 for Host.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
