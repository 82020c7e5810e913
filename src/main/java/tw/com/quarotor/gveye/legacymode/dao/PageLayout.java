package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "PageLayout". A grid page of columns and rows.
 */
public class PageLayout {

    private Long id;
    private String title;
    private Integer colum_num;
    private Integer row_num;
    private Boolean is_demo_page;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PageLayoutDao myDao;

    private List<Group_Layout> group_LayoutList;
    private List<Camera_Layout> camera_LayoutList;

    public PageLayout() {
    }

    public PageLayout(Long id) {
        this.id = id;
    }

    public PageLayout(Long id, String title, Integer colum_num, Integer row_num, Boolean is_demo_page) {
        this.id = id;
        this.title = title;
        this.colum_num = colum_num;
        this.row_num = row_num;
        this.is_demo_page = is_demo_page;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPageLayoutDao() : null;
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

    public Integer getColum_num() {
        return colum_num;
    }

    public void setColum_num(Integer colum_num) {
        this.colum_num = colum_num;
    }

    public Integer getRow_num() {
        return row_num;
    }

    public void setRow_num(Integer row_num) {
        this.row_num = row_num;
    }

    public Boolean getIs_demo_page() {
        return is_demo_page;
    }

    public void setIs_demo_page(Boolean is_demo_page) {
        this.is_demo_page = is_demo_page;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Group_Layout> getGroup_LayoutList() {
        if (group_LayoutList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Group_LayoutDao targetDao = daoSession.getGroup_LayoutDao();
            List<Group_Layout> group_LayoutListNew = targetDao._queryPageLayout_Group_LayoutList(id);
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Camera_Layout> getCamera_LayoutList() {
        if (camera_LayoutList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Camera_LayoutDao targetDao = daoSession.getCamera_LayoutDao();
            List<Camera_Layout> camera_LayoutListNew = targetDao._queryPageLayout_Camera_LayoutList(id);
            synchronized (this) {
                if(camera_LayoutList == null) {
                    camera_LayoutList = camera_LayoutListNew;
                }
            }
        }
        return camera_LayoutList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCamera_LayoutList() {
        camera_LayoutList = null;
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
