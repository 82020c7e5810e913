/*
 * Holds one row that places a camera at a grid position of a page layout, storing layout_id,
 * camera_id and grid_index as plain fields. The two to-one getters load the related PageLayout and
 * Camera through the DAO session on demand. Each caches the result along with the key it was
 * loaded for, so changing the id field makes the next call reload. __setDaoSession must have been
 * called with a session before those getters or delete, update or refresh are used; otherwise they
 * throw DaoException.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

public class Camera_Layout {

    private Long id;
    private Long layout_id;
    private Long camera_id;
    private Integer grid_index;
    /**
     * The layout_id value that pageLayout was last loaded or set for; null means it has not been
     * resolved yet.
     */
    private Long pageLayout__resolvedKey;
    private Long camera__resolvedKey;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * Taken from daoSession in __setDaoSession and used by delete, update and refresh.
     */
    private transient Camera_LayoutDao myDao;

    private Camera camera;
    private PageLayout pageLayout;

    public Camera_Layout() {
    }

    public Camera_Layout(Long id) {
        this.id = id;
    }

    public Camera_Layout(Long id, Long layout_id, Long camera_id, Integer grid_index) {
        this.id = id;
        this.layout_id = layout_id;
        this.camera_id = camera_id;
        this.grid_index = grid_index;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getCamera_LayoutDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(Long layout_id) {
        this.layout_id = layout_id;
    }

    public Long getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(Long camera_id) {
        this.camera_id = camera_id;
    }

    public Integer getGrid_index() {
        return grid_index;
    }

    public void setGrid_index(Integer grid_index) {
        this.grid_index = grid_index;
    }

    /** To-one relationship, resolved on first access. */
    public PageLayout getPageLayout() {
        Long __key = this.layout_id;
        // Loads again when the key was never resolved or when layout_id has changed since. For
        // example, if layout_id changed from 3 to 4, the cached key 3 no longer matches, so the
        // layout is loaded afresh.
        if (pageLayout__resolvedKey == null || !pageLayout__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PageLayoutDao targetDao = daoSession.getPageLayoutDao();
            PageLayout pageLayoutNew = targetDao.load(__key);
            // Writing the object and its key together under the lock keeps any reader from seeing
            // one of them updated without the other.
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
            // Keeps the id field in step with the object, with null clearing it. It also marks the
            // value as resolved, so the next call to the getter does not query.
            layout_id = pageLayout == null ? null : pageLayout.getId();
            pageLayout__resolvedKey = layout_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Camera getCamera() {
        Long __key = this.camera_id;
        if (camera__resolvedKey == null || !camera__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CameraDao targetDao = daoSession.getCameraDao();
            Camera cameraNew = targetDao.load(__key);
            synchronized (this) {
                camera = cameraNew;
            	camera__resolvedKey = __key;
            }
        }
        return camera;
    }

    public void setCamera(Camera camera) {
        synchronized (this) {
            this.camera = camera;
            // Same as setPageLayout: camera_id follows the given camera's id, and the cache is
            // marked as resolved for that id.
            camera_id = camera == null ? null : camera.getId();
            camera__resolvedKey = camera_id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
