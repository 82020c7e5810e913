package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "Outputs". An IO output of a camera.
 */
public class Outputs {

    private Long id;
    private Integer output_index;
    private Long camera_id;
    private String displayname;
    private Integer module_index;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OutputsDao myDao;


    public Outputs() {
    }

    public Outputs(Long id) {
        this.id = id;
    }

    public Outputs(Long id, Integer output_index, Long camera_id, String displayname, Integer module_index) {
        this.id = id;
        this.output_index = output_index;
        this.camera_id = camera_id;
        this.displayname = displayname;
        this.module_index = module_index;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOutputsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOutput_index() {
        return output_index;
    }

    public void setOutput_index(Integer output_index) {
        this.output_index = output_index;
    }

    public Long getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(Long camera_id) {
        this.camera_id = camera_id;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public Integer getModule_index() {
        return module_index;
    }

    public void setModule_index(Integer module_index) {
        this.module_index = module_index;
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
