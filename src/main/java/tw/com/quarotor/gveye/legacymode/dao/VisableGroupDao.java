/*
 * Maps VisableGroup entities to the two-column VisableGroup table through the greenDAO base class.
 * bindValues writes an entity into a prepared statement, readKey and the two readEntity methods
 * turn cursor rows back into entities, and updateKeyAfterInsert copies the generated row id onto
 * the entity. The deep-load methods add a left join to GroupTable so that one query fills both the
 * VisableGroup and its GroupTable. getSelectDeep builds the shared SELECT prefix once and caches
 * it, and loadCurrentDeep splits each joined row by column offset.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "VisableGroup".
*/
public class VisableGroupDao extends AbstractDao<VisableGroup, Long> {

    public static final String TABLENAME = "VisableGroup";

    /**
     * Properties of entity VisableGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column VISABLEGROUP_ID. The ordinals match the
         * cursor offsets used in readEntity, and each bind index in bindValues is the ordinal plus
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "VISABLEGROUP_ID");
        /**
         * Ordinal 1, the non-key column that getSelectDeep joins to GroupTable's GROUP_ID.
         */
        public final static Property Group_id = new Property(1, Long.class, "group_id", false, "GROUP_ID");
    };

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * all use this session, so deep loading needs that constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first call of getSelectDeep and reused after that.
     */
    private String selectDeep;

    public VisableGroupDao(DaoConfig config) {
        super(config);
    }
    
    public VisableGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VisableGroup"
        // (...), so creating over an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VisableGroup\" (" + //
                "\"VISABLEGROUP_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER);"); // 1: group_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VisableGroup\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VisableGroup entity) {
        // Bindings are cleared first because the statement is reused. A null id or group_id is
        // then left unbound, and SQLite treats an unbound parameter as NULL. A NULL id lets the
        // INTEGER PRIMARY KEY take a new rowid on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(2, group_id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(VisableGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0. The offset lets the same reader work when the entity's
        // columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisableGroup readEntity(Cursor cursor, int offset) {
        VisableGroup entity = new VisableGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // group_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisableGroup entity, int offset) {
        // Overwrites an existing instance in place, and a NULL column becomes a null field rather
        // than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VisableGroup entity, long rowId) {
        // Receives the SQLite row id after an insert. Because the key column is INTEGER PRIMARY
        // KEY, the row id is the key: an insert returning 7 sets id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisableGroup entity) {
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
    

    /** Returns the joined SQL statement to select all properties including columns of joined tables */
    protected String getSelectDeep() {
	    // The first call builds SELECT T.<VisableGroup columns>,T0.<GroupTable columns> FROM
	    // VisableGroup T LEFT JOIN GroupTable T0 ON ... plus a trailing space. Callers can
	    // therefore append a WHERE clause straight after it.
	    if (selectDeep == null) {
	        StringBuilder builder = new StringBuilder("SELECT ");
	        SqlUtils.appendColumns(builder, "T", getAllColumns());
	        builder.append(',');
	        SqlUtils.appendColumns(builder, "T0", daoSession.getGroupTableDao().getAllColumns());
	        builder.append(" FROM VisableGroup T");
	        // A left join keeps VisableGroup rows whose GROUP_ID matches no GroupTable row, and
	        // their T0 columns come back null.
	        builder.append(" LEFT JOIN GroupTable T0 ON T.\"GROUP_ID\"=T0.\"GROUP_ID\"");
	        builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VisableGroup loadCurrentDeep(Cursor cursor, boolean lock) {
        VisableGroup entity = loadCurrent(cursor, 0, lock);
        // GroupTable columns start right after this DAO's two columns, so the offset is 2. This
        // matches the column order written by getSelectDeep.
        int offset = getAllColumns().length;

        GroupTable groupTable = loadCurrentOther(daoSession.getGroupTableDao(), cursor, offset);
        entity.setGroupTable(groupTable);

        return entity;    
    }

    public VisableGroup loadDeep(Long key) {
        // Deep loading by key supports only a single-column primary key, and a null key returns
        // null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."VISABLEGROUP_ID"=?, so the single key string binds to that placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null, and more than one row throws an exception reporting the
            // count.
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
    
    /** Reads all available rows from the given cursor and returns a list of new VisableGroup objects. */
    public List<VisableGroup> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VisableGroup> list = new ArrayList<VisableGroup>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, with room reserved for count
            // entries, so each loadCurrentDeep call passes lock false. The unlock sits in finally,
            // so an exception partway through still releases the lock.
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
    
    /**
     * Closes the cursor even if reading throws.
     */
    protected List<VisableGroup> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VisableGroup> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the deep prefix, so it must carry its own
        // keyword, e.g. WHERE T."GROUP_ID"=?. It must also name columns through the aliases T and
        // T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
}
