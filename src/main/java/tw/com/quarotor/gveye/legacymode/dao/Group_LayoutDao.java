/*
 * Maps Group_Layout entities to the Group_Layout table, whose GROUP_ID and LAYOUT_ID columns hold
 * the linked group and page layout keys. Besides the binding and reading hooks the base DAO calls,
 * it offers two lookups that list the rows pointing at a given group or layout. GroupTable uses
 * the group lookup to fill its layout list. Each lookup builds its query once, keeps it in a
 * field, and runs a per-thread copy with the key bound.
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
 * DAO for table "Group_Layout".
*/
public class Group_LayoutDao extends AbstractDao<Group_Layout, Long> {

    public static final String TABLENAME = "Group_Layout";

    /**
     * Properties of entity Group_Layout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Indexes 0 to 3 must follow the column order in createTable; bindValues uses index plus
         * one as the parameter number and readEntity uses the index as the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "GROUP_LAYOUT_ID");
        public final static Property Group_id = new Property(1, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Layout_id = new Property(2, Long.class, "layout_id", false, "LAYOUT_ID");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
    };

    private DaoSession daoSession;

    private Query<Group_Layout> groupTable_Group_LayoutListQuery;
    private Query<Group_Layout> pageLayout_Group_LayoutListQuery;

    public Group_LayoutDao(DaoConfig config) {
        super(config);
    }
    
    public Group_LayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No foreign key constraint is declared, so GROUP_ID and LAYOUT_ID can hold keys that have
        // no matching row.
        db.execSQL("CREATE TABLE " + constraint + "\"Group_Layout\" (" + //
                "\"GROUP_LAYOUT_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: group_id
                "\"LAYOUT_ID\" INTEGER," + // 2: layout_id
                "\"POSITION\" INTEGER);"); // 3: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Group_Layout\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Group_Layout entity) {
        // Clears the reused statement so fields left null below are written as NULL rather than
        // keeping the previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(2, group_id);
        }
 
        Long layout_id = entity.getLayout_id();
        if (layout_id != null) {
            stmt.bindLong(3, layout_id);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
    }

    @Override
    protected void attachEntity(Group_Layout entity) {
        super.attachEntity(entity);
        // Sets the session on each entity this DAO attaches; without it, getGroupTable and
        // getPageLayout throw the detached-entity exception.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Group_Layout readEntity(Cursor cursor, int offset) {
        Group_Layout entity = new Group_Layout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // layout_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group_Layout entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLayout_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Group_Layout entity, long rowId) {
        // Writes the new row id into the entity. For example, a link inserted with a null id that
        // receives row 3 then reports 3 from getId(), so later update and delete calls can find
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Group_Layout entity) {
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
    
    /** Internal query to resolve the "groupTable_Group_LayoutList" to-many relationship of GroupTable. */
    public List<Group_Layout> _queryGroupTable_Group_LayoutList(Long group_id) {
        // The lock lets only one thread build and store the shared query; later callers skip the
        // build and only read the field.
        synchronized (this) {
            if (groupTable_Group_LayoutListQuery == null) {
                QueryBuilder<Group_Layout> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder parameter at index 0 that is filled on each call
                // below, so one built query serves every group id.
                queryBuilder.where(Properties.Group_id.eq(null));
                groupTable_Group_LayoutListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not disturb a query another thread is running.
        Query<Group_Layout> query = groupTable_Group_LayoutListQuery.forCurrentThread();
        // With group id 4, the list holds the Group_Layout rows whose GROUP_ID is 4, in no order
        // set by this query.
        query.setParameter(0, group_id);
        return query.list();
    }

    /** Internal query to resolve the "pageLayout_Group_LayoutList" to-many relationship of PageLayout. */
    public List<Group_Layout> _queryPageLayout_Group_LayoutList(Long layout_id) {
        synchronized (this) {
            if (pageLayout_Group_LayoutListQuery == null) {
                QueryBuilder<Group_Layout> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Layout_id.eq(null));
                pageLayout_Group_LayoutListQuery = queryBuilder.build();
            }
        }
        Query<Group_Layout> query = pageLayout_Group_LayoutListQuery.forCurrentThread();
        // Same pattern for layouts: layout id 9 returns the rows whose LAYOUT_ID is 9, that is,
        // every group placement of that page.
        query.setParameter(0, layout_id);
        return query.list();
    }

}
