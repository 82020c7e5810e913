/*
 * Maps GroupTable entities to the GroupTable table, with GROUP_ID as the integer primary key and
 * three nullable columns. The generic DAO base calls bindValues to fill insert and update
 * statements and readKey or readEntity to turn cursor rows into objects. After an insert it calls
 * updateKeyAfterInsert to copy the new row id back. attachEntity hands each attached entity this
 * session, which its relation lookup and its delete, update and refresh helpers need.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GroupTable".
*/
public class GroupTableDao extends AbstractDao<GroupTable, Long> {

    public static final String TABLENAME = "GroupTable";

    /**
     * Properties of entity GroupTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity; changing one without the others misreads columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "GROUP_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Is_demo_group = new Property(2, Boolean.class, "is_demo_group", false, "IS_DEMO_GROUP");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
    };

    private DaoSession daoSession;

    public GroupTableDao(DaoConfig config) {
        super(config);
    }
    
    public GroupTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_DEMO_GROUP is an INTEGER column because SQLite has no boolean type. bindValues writes
        // 1 or 0, and readEntity treats any nonzero value as true.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupTable\" (" + //
                "\"GROUP_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IS_DEMO_GROUP\" INTEGER," + // 2: is_demo_group
                "\"POSITION\" INTEGER);"); // 3: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupTable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupTable entity) {
        // The statement is reused, and a null field is skipped rather than bound. Without this
        // clear, a skipped parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Boolean is_demo_group = entity.getIs_demo_group();
        if (is_demo_group != null) {
            stmt.bindLong(3, is_demo_group ? 1L: 0L);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
    }

    @Override
    protected void attachEntity(GroupTable entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, so the same reader works
        // when the columns do not start the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupTable readEntity(Cursor cursor, int offset) {
        GroupTable entity = new GroupTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_demo_group
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_demo_group(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupTable entity, long rowId) {
        // Copies the database row id into the entity. For example, a group inserted with a null id
        // that SQLite stores as row 12 then returns 12 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupTable entity) {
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
    
}
