package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "GroupTable". A group of pages and hosts.
 */
public class GroupTable {

    private Long id;
    private String title;
    private Boolean is_demo_group;
    private Integer position;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupTableDao myDao;

    private List<Group_Layout> group_LayoutList;

    public GroupTable() {
    }

    public GroupTable(Long id) {
        this.id = id;
    }

    public GroupTable(Long id, String title, Boolean is_demo_group, Integer position) {
        this.id = id;
        this.title = title;
        this.is_demo_group = is_demo_group;
        this.position = position;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupTableDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIs_demo_group() {
        return is_demo_group;
    }

    public void setIs_demo_group(Boolean is_demo_group) {
        this.is_demo_group = is_demo_group;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Group_Layout> getGroup_LayoutList() {
        if (group_LayoutList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Group_LayoutDao targetDao = daoSession.getGroup_LayoutDao();
            List<Group_Layout> group_LayoutListNew = targetDao._queryGroupTable_Group_LayoutList(id);
            synchronized (this) {
                if(group_LayoutList == null) {
                    group_LayoutList = group_LayoutListNew;
                }
            }
        }
        return group_LayoutList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGroup_LayoutList() {
        group_LayoutList = null;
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
