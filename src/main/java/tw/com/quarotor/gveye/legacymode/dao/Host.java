/*
 * Holds one row of the Host table as a plain object and lets it reach related rows and its own DAO
 * once HostDao has attached it to a DaoSession. HostDao builds instances through the
 * fifteen-argument constructor or the setters and then calls __setDaoSession. After that,
 * getGroupTable loads the group row for group_id and caches it against the key it used.
 * getCameraList loads the camera rows for this host's id and keeps them until resetCameraList.
 * delete, update and refresh pass the object to the attached HostDao and throw DaoException on an
 * instance no session was attached to.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "Host". A host (camera or recorder) with its cameras, in a group.
 */
public class Host {

    /**
     * Primary key in column HOST_ID. It is null until the row is inserted, when
     * HostDao.updateKeyAfterInsert writes the SQLite row id here. getCameraList also uses it as
     * the filter value when it queries cameras.
     */
    private Long id;
    private String hostname;
    private String ip;
    private String mac;
    private String modelID;
    private Integer webPort;
    private Integer commandPort;
    private String account;
    private String password;
    private Integer host_type;
    private Integer connect_type;
    private String qr_code;
    /**
     * Stored as INTEGER 1 or 0 and read back as true for any nonzero value; null stays null.
     */
    private Boolean is_demo_site;
    /**
     * Foreign key of the group row; getGroupTable compares it with groupTable__resolvedKey to
     * decide whether its cached group is still current.
     */
    private Long group_id;
    private Integer viewLogPort;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HostDao myDao;

    private GroupTable groupTable;
    /**
     * The group_id value that groupTable was loaded for; null before the first load.
     */
    private Long groupTable__resolvedKey;

    /**
     * Null means not yet loaded, so the next getCameraList queries the database.
     */
    private List<Camera> cameraList;

    public Host() {
    }

    public Host(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order 0 to 14 that HostDao.readEntity reads from the
     * cursor, so a change here must be matched there.
     */
    public Host(Long id, String hostname, String ip, String mac, String modelID, Integer webPort, Integer commandPort, String account, String password, Integer host_type, Integer connect_type, String qr_code, Boolean is_demo_site, Long group_id, Integer viewLogPort) {
        this.id = id;
        this.hostname = hostname;
        this.ip = ip;
        this.mac = mac;
        this.modelID = modelID;
        this.webPort = webPort;
        this.commandPort = commandPort;
        this.account = account;
        this.password = password;
        this.host_type = host_type;
        this.connect_type = connect_type;
        this.qr_code = qr_code;
        this.is_demo_site = is_demo_site;
        this.group_id = group_id;
        this.viewLogPort = viewLogPort;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getHostDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public Integer getWebPort() {
        return webPort;
    }

    public void setWebPort(Integer webPort) {
        this.webPort = webPort;
    }

    public Integer getCommandPort() {
        return commandPort;
    }

    public void setCommandPort(Integer commandPort) {
        this.commandPort = commandPort;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getHost_type() {
        return host_type;
    }

    public void setHost_type(Integer host_type) {
        this.host_type = host_type;
    }

    public Integer getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(Integer connect_type) {
        this.connect_type = connect_type;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public Boolean getIs_demo_site() {
        return is_demo_site;
    }

    public void setIs_demo_site(Boolean is_demo_site) {
        this.is_demo_site = is_demo_site;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Integer getViewLogPort() {
        return viewLogPort;
    }

    public void setViewLogPort(Integer viewLogPort) {
        this.viewLogPort = viewLogPort;
    }

    /** To-one relationship, resolved on first access. */
    public GroupTable getGroupTable() {
        Long __key = this.group_id;
        // Reloads when nothing has been loaded yet or group_id has changed since the last load.
        // For example, after a load for 5 and then setGroup_id(7), the next call loads 7. With
        // group_id null the resolved key stays null, so each call takes this branch again.
        if (groupTable__resolvedKey == null || !groupTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupTableDao targetDao = daoSession.getGroupTableDao();
            // The load runs outside the lock so the database read does not hold this object's
            // monitor.
            GroupTable groupTableNew = targetDao.load(__key);
            // Object and key are written together under the lock so another thread never sees a
            // group paired with the wrong key.
            synchronized (this) {
                groupTable = groupTableNew;
            	groupTable__resolvedKey = __key;
            }
        }
        return groupTable;
    }

    public void setGroupTable(GroupTable groupTable) {
        synchronized (this) {
            this.groupTable = groupTable;
            // Keeps the foreign key in step with the object; passing null clears group_id.
            group_id = groupTable == null ? null : groupTable.getId();
            // Marking the key as resolved lets the next getGroupTable return this object without a
            // database load.
            groupTable__resolvedKey = group_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Camera> getCameraList() {
        if (cameraList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CameraDao targetDao = daoSession.getCameraDao();
            // Queries by this host's id outside the lock, so two threads may both run it on first
            // access.
            List<Camera> cameraListNew = targetDao._queryHost_CameraList(id);
            synchronized (this) {
                // Checked again under the lock so the first list stored wins and a caller never
                // sees it replaced.
                if(cameraList == null) {
                    cameraList = cameraListNew;
                }
            }
        }
        return cameraList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCameraList() {
        // Clearing the cache is the only way to see camera rows added or changed after the first
        // load, since edits to the returned list are not written back.
        cameraList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, which HostDao.attachEntity calls.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
