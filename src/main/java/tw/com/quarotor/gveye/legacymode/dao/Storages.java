package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "Storages". A stored SMB (NAS) entry; username and password are kept encrypted.
 */
public class Storages {

    private Long id;
    private String storage_name;
    private String smb_hostname;
    private String smb_path;
    private String username;
    private String password;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StoragesDao myDao;


    public Storages() {
    }

    public Storages(Long id) {
        this.id = id;
    }

    public Storages(Long id, String storage_name, String smb_hostname, String smb_path, String username, String password) {
        this.id = id;
        this.storage_name = storage_name;
        this.smb_hostname = smb_hostname;
        this.smb_path = smb_path;
        this.username = username;
        this.password = password;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStoragesDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public void setStorage_name(String storage_name) {
        this.storage_name = storage_name;
    }

    public String getSmb_hostname() {
        return smb_hostname;
    }

    public void setSmb_hostname(String smb_hostname) {
        this.smb_hostname = smb_hostname;
    }

    public String getSmb_path() {
        return smb_path;
    }

    public void setSmb_path(String smb_path) {
        this.smb_path = smb_path;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
