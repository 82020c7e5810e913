package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "VisableGroup". The group shown now.
 */
public class VisableGroup {

    private Long id;
    private Long group_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VisableGroupDao myDao;

    private GroupTable groupTable;
    private Long groupTable__resolvedKey;


    public VisableGroup() {
    }

    public VisableGroup(Long id) {
        this.id = id;
    }

    public VisableGroup(Long id, Long group_id) {
        this.id = id;
        this.group_id = group_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVisableGroupDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    /** To-one relationship, resolved on first access. */
    public GroupTable getGroupTable() {
        Long __key = this.group_id;
        if (groupTable__resolvedKey == null || !groupTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupTableDao targetDao = daoSession.getGroupTableDao();
            GroupTable groupTableNew = targetDao.load(__key);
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
            group_id = groupTable == null ? null : groupTable.getId();
            groupTable__resolvedKey = group_id;
        }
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
