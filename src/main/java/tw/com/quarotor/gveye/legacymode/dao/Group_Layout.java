/*
 * Holds one row linking a group to a page layout at a position. group_id and layout_id are the
 * stored keys. getGroupTable and getPageLayout load the referenced entities lazily through the
 * session set by __setDaoSession, and cache each one together with the key it was loaded for. The
 * setters that take an entity write both the object and its key. delete, update and refresh
 * forward to this entity's DAO and require the entity to be attached first.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "Group_Layout". Links a page to a group at a position.
 */
public class Group_Layout {

    private Long id;
    private Long group_id;
    private Long layout_id;
    private Integer position;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Group_LayoutDao myDao;

    private GroupTable groupTable;
    /**
     * Key that groupTable was last loaded or set for; getGroupTable compares it with group_id to
     * tell whether the cached object is stale.
     */
    private Long groupTable__resolvedKey;

    private PageLayout pageLayout;
    private Long pageLayout__resolvedKey;


    public Group_Layout() {
    }

    public Group_Layout(Long id) {
        this.id = id;
    }

    public Group_Layout(Long id, Long group_id, Long layout_id, Integer position) {
        this.id = id;
        this.group_id = group_id;
        this.layout_id = layout_id;
        this.position = position;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroup_LayoutDao() : null;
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

    public Long getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(Long layout_id) {
        this.layout_id = layout_id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /** To-one relationship, resolved on first access. */
    public GroupTable getGroupTable() {
        Long __key = this.group_id;
        // Reloads when nothing is cached or the key has changed. With group_id 5, the first call
        // loads group 5 and records 5; a later setGroup_id(7) makes the keys differ, so the next
        // call loads group 7. A null group_id leaves the recorded key null, so every call repeats
        // the lookup.
        if (groupTable__resolvedKey == null || !groupTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupTableDao targetDao = daoSession.getGroupTableDao();
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the two are written together.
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
            // Passing null, or a group whose id is still null, clears group_id, so a group not yet
            // inserted leaves this row linked to nothing when saved.
            group_id = groupTable == null ? null : groupTable.getId();
            groupTable__resolvedKey = group_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PageLayout getPageLayout() {
        Long __key = this.layout_id;
        if (pageLayout__resolvedKey == null || !pageLayout__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PageLayoutDao targetDao = daoSession.getPageLayoutDao();
            PageLayout pageLayoutNew = targetDao.load(__key);
            synchronized (this) {
                pageLayout = pageLayoutNew;
            	pageLayout__resolvedKey = __key;
            }
        }
        return pageLayout;
    }

    public void setPageLayout(PageLayout pageLayout) {
        synchronized (this) {
            this.pageLayout = pageLayout;
            // Same rule as setGroupTable: layout_id becomes the layout's id or null, and the
            // recorded key matches it, so getPageLayout returns this object without a query.
            layout_id = pageLayout == null ? null : pageLayout.getId();
            pageLayout__resolvedKey = layout_id;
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
