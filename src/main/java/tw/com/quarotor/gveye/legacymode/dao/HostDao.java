/*
 * Maps Host objects to rows of the SQLite table Host and back for the AbstractDao base class. One
 * column order runs through the Properties ordinals, the CREATE TABLE statement, the bind indexes
 * in bindValues and the cursor offsets in both readEntity methods. Column n is Properties ordinal
 * n, cursor offset+n and bind index n+1. Writes go through bindValues, and reads go through
 * readKey and readEntity. Each entity passed to attachEntity gets this DAO's session, so Host can
 * resolve its group and cameras and run its own delete, update and refresh.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "Host".
*/
public class HostDao extends AbstractDao<Host, Long> {

    /**
     * Table name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "Host";

    /**
     * Properties of entity Host.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column HOST_ID, and the true flag marks it as primary key. Property
         * names match Host's fields, and column names match the SQL in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "HOST_ID");
        public final static Property Hostname = new Property(1, String.class, "hostname", false, "HOSTNAME");
        public final static Property Ip = new Property(2, String.class, "ip", false, "IP");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property ModelID = new Property(4, String.class, "modelID", false, "MODELID");
        public final static Property WebPort = new Property(5, Integer.class, "webPort", false, "WEBPORT");
        public final static Property CommandPort = new Property(6, Integer.class, "commandPort", false, "COMMANDPORT");
        public final static Property Account = new Property(7, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(8, String.class, "password", false, "PASSWORD");
        public final static Property Host_type = new Property(9, Integer.class, "host_type", false, "HOST_TYPE");
        public final static Property Connect_type = new Property(10, Integer.class, "connect_type", false, "CONNECT_TYPE");
        public final static Property Qr_code = new Property(11, String.class, "qr_code", false, "QR_CODE");
        public final static Property Is_demo_site = new Property(12, Boolean.class, "is_demo_site", false, "IS_DEMO_SITE");
        public final static Property Group_id = new Property(13, Long.class, "group_id", false, "GROUP_ID");
        public final static Property ViewLogPort = new Property(14, Integer.class, "viewLogPort", false, "VIEWLOGPORT");
    };

    /**
     * Session passed to attached entities. It stays null when the one-argument constructor is
     * used, and attached Host objects then throw DaoException on relation access and active
     * operations.
     */
    private DaoSession daoSession;

    public HostDao(DaoConfig config) {
        super(config);
    }
    
    public HostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adding IF NOT EXISTS makes the call harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HOST_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row
        // id. An insert with no id therefore gets a new one, which updateKeyAfterInsert copies
        // back.
        db.execSQL("CREATE TABLE " + constraint + "\"Host\" (" + //
                "\"HOST_ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOSTNAME\" TEXT," + // 1: hostname
                "\"IP\" TEXT," + // 2: ip
                "\"MAC\" TEXT," + // 3: mac
                "\"MODELID\" TEXT," + // 4: modelID
                "\"WEBPORT\" INTEGER," + // 5: webPort
                "\"COMMANDPORT\" INTEGER," + // 6: commandPort
                "\"ACCOUNT\" TEXT," + // 7: account
                "\"PASSWORD\" TEXT," + // 8: password
                "\"HOST_TYPE\" INTEGER," + // 9: host_type
                "\"CONNECT_TYPE\" INTEGER," + // 10: connect_type
                "\"QR_CODE\" TEXT," + // 11: qr_code
                "\"IS_DEMO_SITE\" INTEGER," + // 12: is_demo_site
                "\"GROUP_ID\" INTEGER," + // 13: group_id
                "\"VIEWLOGPORT\" INTEGER);"); // 14: viewLogPort
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Host\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Host entity) {
        // The statement is reused across rows, so earlier bindings are cleared first; any field
        // left unbound below then goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the Properties ordinal. For example, id at
            // ordinal 0 binds at 1 and viewLogPort at ordinal 14 binds at 15.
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
 
        Integer webPort = entity.getWebPort();
        if (webPort != null) {
            stmt.bindLong(6, webPort);
        }
 
        Integer commandPort = entity.getCommandPort();
        if (commandPort != null) {
            stmt.bindLong(7, commandPort);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }
 
        Integer host_type = entity.getHost_type();
        if (host_type != null) {
            stmt.bindLong(10, host_type);
        }
 
        Integer connect_type = entity.getConnect_type();
        if (connect_type != null) {
            stmt.bindLong(11, connect_type);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(12, qr_code);
        }
 
        Boolean is_demo_site = entity.getIs_demo_site();
        if (is_demo_site != null) {
            // Booleans are stored as INTEGER 1 or 0 because SQLite has no boolean type.
            stmt.bindLong(13, is_demo_site ? 1L: 0L);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(14, group_id);
        }
 
        Integer viewLogPort = entity.getViewLogPort();
        if (viewLogPort != null) {
            stmt.bindLong(15, viewLogPort);
        }
    }

    @Override
    protected void attachEntity(Host entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity. It gives the entity the session it needs
        // for getGroupTable, getCameraList and its delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where Host's columns start in the cursor, so the key is at offset+0; with
        // offset 0 that is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Host readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL column becomes a null field rather
        // than a number.
        Host entity = new Host( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hostname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // webPort
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // commandPort
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // account
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // password
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // host_type
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // connect_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qr_code
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_demo_site
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // group_id
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // viewLogPort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Host entity, int offset) {
        // Overwrites every column field of an existing instance from the row at offset, leaving
        // its cached group and camera list as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHostname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWebPort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCommandPort(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHost_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setConnect_type(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setQr_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIs_demo_site(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setGroup_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setViewLogPort(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Host entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals HOST_ID for this table, so the
        // instance now holds its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Host entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that Host rows may be updated and refreshed in
        // place.
        return true;
    }
    
}
