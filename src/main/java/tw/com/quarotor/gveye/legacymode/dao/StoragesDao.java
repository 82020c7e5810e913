/*
 * Maps Storages entities to and from the Storages SQLite table for greenDAO. Properties names the
 * six columns, createTable and dropTable shape the table, bindValues writes an entity into a
 * statement, and readKey and both readEntity methods read a cursor row back. One column order is
 * kept throughout: property ordinal n is statement parameter n+1 and cursor column offset+n.
 * updateKeyAfterInsert copies the new row id into the entity, and attachEntity gives each entity
 * the session so its own delete, update and refresh reach this DAO.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "Storages".
*/
public class StoragesDao extends AbstractDao<Storages, Long> {

    public static final String TABLENAME = "Storages";

    /**
     * Properties of entity Storages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable, the parameter numbers in
         * bindValues and the offsets in both readEntity methods; changing one without the others
         * puts values in the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "STORAGE_ID");
        public final static Property Storage_name = new Property(1, String.class, "storage_name", false, "STORAGE_NAME");
        public final static Property Smb_hostname = new Property(2, String.class, "smb_hostname", false, "SMB_HOSTNAME");
        public final static Property Smb_path = new Property(3, String.class, "smb_path", false, "SMB_PATH");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
    };

    /**
     * Stays null with the config-only constructor, so entities attached by that DAO get no DAO of
     * their own and their delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public StoragesDao(DaoConfig config) {
        super(config);
    }
    
    public StoragesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STORAGE_ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when
        // an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"Storages\" (" + //
                "\"STORAGE_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STORAGE_NAME\" TEXT," + // 1: storage_name
                "\"SMB_HOSTNAME\" TEXT," + // 2: smb_hostname
                "\"SMB_PATH\" TEXT," + // 3: smb_path
                "\"USERNAME\" TEXT," + // 4: username
                "\"PASSWORD\" TEXT);"); // 5: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Storages\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Storages entity) {
        // The statement is reused, so clearing first makes a field that is null now read as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the new row's id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storage_name = entity.getStorage_name();
        if (storage_name != null) {
            stmt.bindString(2, storage_name);
        }
 
        String smb_hostname = entity.getSmb_hostname();
        if (smb_hostname != null) {
            stmt.bindString(3, smb_hostname);
        }
 
        String smb_path = entity.getSmb_path();
        if (smb_path != null) {
            stmt.bindString(4, smb_path);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
    }

    @Override
    protected void attachEntity(Storages entity) {
        super.attachEntity(entity);
        // A null daoSession here sets the entity's DAO to null, leaving it detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Storages readEntity(Cursor cursor, int offset) {
        Storages entity = new Storages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storage_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smb_hostname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // smb_path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // password
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Storages entity, int offset) {
        // Fills an existing object in place, as refresh needs, instead of building a new one; a
        // NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStorage_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmb_hostname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmb_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Storages entity, long rowId) {
        // A Storages inserted with a null id that gets row id 7 ends up with id 7, so a later
        // update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Storages entity) {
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
