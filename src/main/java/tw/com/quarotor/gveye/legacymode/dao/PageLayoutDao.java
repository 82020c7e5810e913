/*
 * Maps PageLayout objects to rows of the SQLite table PageLayout and back for the AbstractDao base
 * class. Column n is Properties ordinal n, cursor offset+n and bind index n+1, so createTable,
 * Properties, bindValues and both readEntity methods must change together. attachEntity gives each
 * attached PageLayout this DAO's session. The layout needs that session to load its Group_Layout
 * and Camera_Layout lists and to run its own delete, update and refresh.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PageLayout".
*/
public class PageLayoutDao extends AbstractDao<PageLayout, Long> {

    public static final String TABLENAME = "PageLayout";

    /**
     * Properties of entity PageLayout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * LAYOUT_ID is the primary key column; its value is the id PageLayout passes to its layout
         * list queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "LAYOUT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Colum_num = new Property(2, Integer.class, "colum_num", false, "COLUM_NUM");
        public final static Property Row_num = new Property(3, Integer.class, "row_num", false, "ROW_NUM");
        public final static Property Is_demo_page = new Property(4, Boolean.class, "is_demo_page", false, "IS_DEMO_PAGE");
    };

    /**
     * Null when the one-argument constructor is used; attached layouts then throw on relation
     * access.
     */
    private DaoSession daoSession;

    public PageLayoutDao(DaoConfig config) {
        super(config);
    }
    
    public PageLayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adding IF NOT EXISTS makes the call harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LAYOUT_ID INTEGER PRIMARY KEY aliases the SQLite row id, so an insert without an id gets
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"PageLayout\" (" + //
                "\"LAYOUT_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COLUM_NUM\" INTEGER," + // 2: colum_num
                "\"ROW_NUM\" INTEGER," + // 3: row_num
                "\"IS_DEMO_PAGE\" INTEGER);"); // 4: is_demo_page
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PageLayout\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PageLayout entity) {
        // Clears bindings left from the previous row so null fields are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index is the ordinal plus one, running from id at 1 to is_demo_page at 5.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Integer colum_num = entity.getColum_num();
        if (colum_num != null) {
            stmt.bindLong(3, colum_num);
        }
 
        Integer row_num = entity.getRow_num();
        if (row_num != null) {
            stmt.bindLong(4, row_num);
        }
 
        Boolean is_demo_page = entity.getIs_demo_page();
        if (is_demo_page != null) {
            // Stored as 1 or 0 since SQLite has no boolean column type.
            stmt.bindLong(5, is_demo_page ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(PageLayout entity) {
        super.attachEntity(entity);
        // Without this, the layout's relation getters and active operations would throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PageLayout readEntity(Cursor cursor, int offset) {
        // Null columns become null fields, and is_demo_page reads true for any nonzero value.
        PageLayout entity = new PageLayout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // colum_num
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // row_num
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // is_demo_page
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PageLayout entity, int offset) {
        // Refills an existing instance and leaves its cached layout lists unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColum_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRow_num(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIs_demo_page(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PageLayout entity, long rowId) {
        // Copies the SQLite row id, which is LAYOUT_ID here, into the instance.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PageLayout entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh on PageLayout rows.
        return true;
    }
    
}
