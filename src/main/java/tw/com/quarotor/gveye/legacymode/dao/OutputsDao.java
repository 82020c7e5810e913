/*
 * Maps Outputs objects to rows of the SQLite table Outputs, with column n at Properties ordinal n,
 * cursor offset+n and bind index n+1. It also serves two relation lookups,
 * _queryCamera_OutputsList and _queryCameras_OutputsList. Each returns the outputs whose CAMERA_ID
 * equals the given camera key. Each lookup builds its query once and caches it in its own field
 * under this DAO's lock. Every call then binds the camera key on a per-thread copy of that query.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "Outputs".
*/
public class OutputsDao extends AbstractDao<Outputs, Long> {

    public static final String TABLENAME = "Outputs";

    /**
     * Properties of entity Outputs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * OUTPUT_ID is the primary key; CAMERA_ID at ordinal 2 is the column both relation queries
         * filter on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "OUTPUT_ID");
        public final static Property Output_index = new Property(1, Integer.class, "output_index", false, "OUTPUT_INDEX");
        public final static Property Camera_id = new Property(2, Long.class, "camera_id", false, "CAMERA_ID");
        public final static Property Displayname = new Property(3, String.class, "displayname", false, "DISPLAYNAME");
        public final static Property Module_index = new Property(4, Integer.class, "module_index", false, "MODULE_INDEX");
    };

    /**
     * Passed to each attached Outputs; null when the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryCamera_OutputsList call and reused afterwards; guarded by this
     * DAO's monitor.
     */
    private Query<Outputs> camera_OutputsListQuery;
    /**
     * Same caching as camera_OutputsListQuery, for _queryCameras_OutputsList.
     */
    private Query<Outputs> cameras_OutputsListQuery;

    public OutputsDao(DaoConfig config) {
        super(config);
    }
    
    public OutputsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OUTPUT_ID INTEGER PRIMARY KEY aliases the SQLite row id, so inserts without an id get
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"Outputs\" (" + //
                "\"OUTPUT_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OUTPUT_INDEX\" INTEGER," + // 1: output_index
                "\"CAMERA_ID\" INTEGER," + // 2: camera_id
                "\"DISPLAYNAME\" TEXT," + // 3: displayname
                "\"MODULE_INDEX\" INTEGER);"); // 4: module_index
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Outputs\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Outputs entity) {
        // Clearing first makes every null field below go in as NULL instead of a value left from
        // the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index is the ordinal plus one, so module_index at ordinal 4 binds at 5.
            stmt.bindLong(1, id);
        }
 
        Integer output_index = entity.getOutput_index();
        if (output_index != null) {
            stmt.bindLong(2, output_index);
        }
 
        Long camera_id = entity.getCamera_id();
        if (camera_id != null) {
            stmt.bindLong(3, camera_id);
        }
 
        String displayname = entity.getDisplayname();
        if (displayname != null) {
            stmt.bindString(4, displayname);
        }
 
        Integer module_index = entity.getModule_index();
        if (module_index != null) {
            stmt.bindLong(5, module_index);
        }
    }

    @Override
    protected void attachEntity(Outputs entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its delete, update and refresh reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Outputs' columns start at offset, and the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Outputs readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so a NULL column becomes a null field rather than a number.
        Outputs entity = new Outputs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // output_index
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // camera_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayname
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // module_index
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Outputs entity, int offset) {
        // Refills an existing instance in place from the row starting at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOutput_index(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCamera_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDisplayname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModule_index(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Outputs entity, long rowId) {
        // Stores the new row id as the instance's OUTPUT_ID key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Outputs entity) {
        // Null-safe, so a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh Outputs rows in place.
        return true;
    }
    
    /** Internal query to resolve the "camera_OutputsList" to-many relationship of Camera. */
    public List<Outputs> _queryCamera_OutputsList(Long camera_id) {
        // The lock makes sure only one thread builds and stores the cached query.
        synchronized (this) {
            if (camera_OutputsListQuery == null) {
                QueryBuilder<Outputs> queryBuilder = queryBuilder();
                // The CAMERA_ID condition becomes parameter 0 of the built query, which each call
                // sets below.
                queryBuilder.where(Properties.Camera_id.eq(null));
                camera_OutputsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance tied to the calling thread, so setting the
        // parameter here does not disturb a call running on another thread.
        Query<Outputs> query = camera_OutputsListQuery.forCurrentThread();
        query.setParameter(0, camera_id);
        // A camera key with no matching rows gives an empty list.
        return query.list();
    }

    /** Internal query to resolve the "cameras_OutputsList" to-many relationship of Cameras. */
    public List<Outputs> _queryCameras_OutputsList(Long camera_id) {
        // Runs the same steps as _queryCamera_OutputsList with its own cached query and the same
        // CAMERA_ID filter.
        synchronized (this) {
            if (cameras_OutputsListQuery == null) {
                QueryBuilder<Outputs> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Camera_id.eq(null));
                cameras_OutputsListQuery = queryBuilder.build();
            }
        }
        Query<Outputs> query = cameras_OutputsListQuery.forCurrentThread();
        query.setParameter(0, camera_id);
        return query.list();
    }

}
