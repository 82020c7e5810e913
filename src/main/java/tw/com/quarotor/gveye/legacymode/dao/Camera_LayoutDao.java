/*
 * Maps Camera_Layout entities to the "Camera_Layout" SQLite table, where each row ties a layout id
 * and a camera id to a grid index and is keyed by CAMERA_LAYOUT_ID. greenDAO's AbstractDao drives
 * the flow: it calls bindValues to write a row, readKey and readEntity to turn cursor rows back
 * into objects, and updateKeyAfterInsert to copy SQLite's new row id into the entity. Three
 * cached, parameterised queries return the rows for one layout or one camera, which related
 * entities use to fill their to-many lists. The deep-load methods read a row together with its
 * PageLayout and Camera in one LEFT JOIN query, using the DaoSession passed to the two-argument
 * constructor.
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
 * DAO for table "Camera_Layout".
*/
public class Camera_LayoutDao extends AbstractDao<Camera_Layout, Long> {

    public static final String TABLENAME = "Camera_Layout";

    /**
     * Properties of entity Camera_Layout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity; the bind index in bindValues is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "CAMERA_LAYOUT_ID");
        public final static Property Layout_id = new Property(1, Long.class, "layout_id", false, "LAYOUT_ID");
        public final static Property Camera_id = new Property(2, Long.class, "camera_id", false, "CAMERA_ID");
        public final static Property Grid_index = new Property(3, Integer.class, "grid_index", false, "GRID_INDEX");
    }

    /**
     * Stays null when built with the one-argument constructor; attachEntity hands it to each
     * loaded entity, and the deep-load methods use it to reach the PageLayout and Camera DAOs.
     */
    private DaoSession daoSession;

    /**
     * Each query is built once on first use, with a null placeholder for its single parameter, and
     * then reused.
     */
    private Query<Camera_Layout> camera_Camera_LayoutListQuery;
    private Query<Camera_Layout> cameras_Camera_LayoutListQuery;
    private Query<Camera_Layout> pageLayout_Camera_LayoutListQuery;

    private String selectDeep;


    public Camera_LayoutDao(DaoConfig config) {
        super(config);
    }
    
    public Camera_LayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CAMERA_LAYOUT_ID is INTEGER PRIMARY KEY, so SQLite assigns a row id when it is inserted
        // as NULL; the other columns have no constraints and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Camera_Layout\" (" + //
                "\"CAMERA_LAYOUT_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAYOUT_ID\" INTEGER," + // 1: layout_id
                "\"CAMERA_ID\" INTEGER," + // 2: camera_id
                "\"GRID_INDEX\" INTEGER);"); // 3: grid_index
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Camera_Layout\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Camera_Layout entity) {
        // The statement is reused, and a null field is skipped below, so clearing first makes that
        // column NULL instead of keeping the previous entity's value; a null id stays NULL and
        // SQLite picks a new key on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long layout_id = entity.getLayout_id();
        if (layout_id != null) {
            stmt.bindLong(2, layout_id);
        }
 
        Long camera_id = entity.getCamera_id();
        if (camera_id != null) {
            stmt.bindLong(3, camera_id);
        }
 
        Integer grid_index = entity.getGrid_index();
        if (grid_index != null) {
            // The Integer grid index is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(4, grid_index);
        }
    }

    @Override
    protected void attachEntity(Camera_Layout entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its lazy relation getters and its delete, update and
        // refresh calls can work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Camera_Layout readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes a null wrapper rather than
        // 0; offset shifts the block when these columns follow others in a joined row.
        Camera_Layout entity = new Camera_Layout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // layout_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // camera_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // grid_index
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Camera_Layout entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLayout_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCamera_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGrid_index(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Camera_Layout entity, long rowId) {
        // rowId is the value SQLite assigned; storing it keeps the in-memory entity matching its
        // row after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Camera_Layout entity) {
        // Returns null both for a null entity and for one whose id is not yet set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "pageLayout_Camera_LayoutList" to-many relationship of PageLayout. */
    public List<Camera_Layout> _queryPageLayout_Camera_LayoutList(Long layout_id) {
        // Synchronizing on the DAO means one thread builds and stores the shared query.
        synchronized (this) {
            if (pageLayout_Camera_LayoutListQuery == null) {
                QueryBuilder<Camera_Layout> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Layout_id.eq(null));
                pageLayout_Camera_LayoutListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query copy, so setParameter does not change
        // another thread's parameters; parameter 0 replaces the null placeholder, e.g. layout_id 7
        // returns every row whose LAYOUT_ID is 7, or an empty list.
        Query<Camera_Layout> query = pageLayout_Camera_LayoutListQuery.forCurrentThread();
        query.setParameter(0, layout_id);
        return query.list();
    }

    /** Internal query to resolve the "cameras_Camera_LayoutList" to-many relationship of Cameras. */
    public List<Camera_Layout> _queryCameras_Camera_LayoutList(Long camera_id) {
        synchronized (this) {
            if (cameras_Camera_LayoutListQuery == null) {
                QueryBuilder<Camera_Layout> queryBuilder = queryBuilder();
                // Filters on CAMERA_ID; Cameras.getCamera_LayoutList calls this with the camera's
                // own id.
                queryBuilder.where(Properties.Camera_id.eq(null));
                cameras_Camera_LayoutListQuery = queryBuilder.build();
            }
        }
        Query<Camera_Layout> query = cameras_Camera_LayoutListQuery.forCurrentThread();
        query.setParameter(0, camera_id);
        return query.list();
    }

    /** Internal query to resolve the "camera_Camera_LayoutList" to-many relationship of Camera. */
    public List<Camera_Layout> _queryCamera_Camera_LayoutList(Long camera_id) {
        synchronized (this) {
            if (camera_Camera_LayoutListQuery == null) {
                QueryBuilder<Camera_Layout> queryBuilder = queryBuilder();
                // Uses the same CAMERA_ID filter as _queryCameras_Camera_LayoutList but keeps its
                // own cached query.
                queryBuilder.where(Properties.Camera_id.eq(null));
                camera_Camera_LayoutListQuery = queryBuilder.build();
            }
        }
        Query<Camera_Layout> query = camera_Camera_LayoutListQuery.forCurrentThread();
        query.setParameter(0, camera_id);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is fixed: this table's columns under alias T, then PageLayout's under
            // T0, then Camera's under T1; loadCurrentDeep reads the cursor in that same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPageLayoutDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCameraDao().getAllColumns());
            builder.append(" FROM Camera_Layout T");
            // LEFT JOINs keep a Camera_Layout row even when no PageLayout or Camera matches its
            // ids; those related columns then come back NULL.
            builder.append(" LEFT JOIN PageLayout T0 ON T.\"LAYOUT_ID\"=T0.\"LAYOUT_ID\"");
            builder.append(" LEFT JOIN Camera T1 ON T.\"CAMERA_ID\"=T1.\"CAMERA_ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Camera_Layout loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offsets walk the joined row: this entity has 4 columns, so the PageLayout block starts
        // at offset 4 and the Camera block at 4 plus PageLayout's column count.
        Camera_Layout entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        PageLayout pageLayout = loadCurrentOther(daoSession.getPageLayoutDao(), cursor, offset);
        entity.setPageLayout(pageLayout);
        offset += daoSession.getPageLayoutDao().getAllColumns().length;

        Camera camera = loadCurrentOther(daoSession.getCameraDao(), cursor, offset);
        entity.setCamera(camera);

        return entity;    
    }

    public Camera_Layout loadDeep(Long key) {
        // Deep loading supports only a single-column primary key; a null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a ? placeholder for the key column under alias T; the key is
        // then passed as a string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null; more than one row throws with the row count, e.g. two matches
            // yield "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer identity-scope lock is held, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Camera_Layout objects. */
    public List<Camera_Layout> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Camera_Layout> list = new ArrayList<Camera_Layout>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each row is loaded with lock false; the finally block releases the lock even if a
            // row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Camera_Layout> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Camera_Layout> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join prefix and must bring its own keyword, e.g.
        // "WHERE T.\"GRID_INDEX\"=?" with one selection argument; columns need the T, T0 or T1
        // alias.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
