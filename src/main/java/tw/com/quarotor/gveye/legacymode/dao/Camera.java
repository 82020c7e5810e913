/*
 * A greenDAO entity for one camera row: it stores pan/tilt/zoom strings for several view layouts,
 * circle-filter centre and radius, mount and view mode codes, an ONVIF device URI, a dewrap flag
 * and the owning host's key. Before any relation getter or delete, update or refresh is used,
 * __setDaoSession must attach a session. Until then, and after a null session is passed, those
 * calls throw DaoException. The related Host is loaded by host_id, and the Outputs and
 * Camera_Layout lists are loaded by this camera's id. Each relation is cached on the object and
 * guarded by synchronized blocks, so repeat reads skip the database.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Camera {

    private Long id;

    private Integer cameraIndex;

    private String cameraName;

    private String quad_pan;

    private String quad_tilt;

    private String quad_zoom;

    private String panorama_360_pan;

    private String panorama_360_tilt;

    private String panorama_360_zoom;

    private String panorama_180_pan;

    private String ptz_pan;

    private String ptz_tilt;

    private String ptz_zoom;

    private Float source_filter_cirlceCenter_x;

    private Float source_filter_cirlceCenter_y;

    private Float source_filter_cirlceRadius;

    private Integer mount_type;

    private Integer view_mode;

    private String onvifDeviceUri;

    private Boolean is_enable_fisheye_dewrap;
    /**
     * Foreign key to the host row; getHost compares it with host__resolvedKey to decide whether
     * the cached host is stale.
     */
    private Long host_id;

    /**
     * Cached Host, valid only while host__resolvedKey equals host_id.
     */
    private Host host;

    /**
     * Null means not yet loaded; getOutputsList fills it and resetOutputsList clears it again.
     */
    private List<Outputs> outputsList;

    /**
     * Same lazy-cache rule as outputsList, filled by getCamera_LayoutList.
     */
    private List<Camera_Layout> camera_LayoutList;

    /**
     * Transient, so Java serialization skips it; it stays null until __setDaoSession gets a
     * non-null session, and delete, update and refresh throw while it is null.
     */
    private transient CameraDao myDao;

    private transient DaoSession daoSession;

    /**
     * The host_id value the cached host was loaded for; null forces the next getHost to go through
     * the load path.
     */
    private Long host__resolvedKey;

    public Camera() {

    }

    public Camera(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; no session is attached here, so relation getters and
     * persistence calls throw until __setDaoSession runs.
     */
    public Camera(Long id, Integer cameraIndex, String cameraName, String quad_pan, String quad_tilt, String quad_zoom, String panorama_360_pan, String panorama_360_tilt, String panorama_360_zoom, String panorama_180_pan, String ptz_pan, String ptz_tilt, String ptz_zoom, Float source_filter_cirlceCenter_x, Float source_filter_cirlceCenter_y, Float source_filter_cirlceRadius, Integer mount_type, Integer view_mode, String onvifDeviceUri, Boolean is_enable_fisheye_dewrap, Long host_id) {
        this.id = id;
        this.cameraIndex = cameraIndex;
        this.cameraName = cameraName;
        this.quad_pan = quad_pan;
        this.quad_tilt = quad_tilt;
        this.quad_zoom = quad_zoom;
        this.panorama_360_pan = panorama_360_pan;
        this.panorama_360_tilt = panorama_360_tilt;
        this.panorama_360_zoom = panorama_360_zoom;
        this.panorama_180_pan = panorama_180_pan;
        this.ptz_pan = ptz_pan;
        this.ptz_tilt = ptz_tilt;
        this.ptz_zoom = ptz_zoom;
        this.source_filter_cirlceCenter_x = source_filter_cirlceCenter_x;
        this.source_filter_cirlceCenter_y = source_filter_cirlceCenter_y;
        this.source_filter_cirlceRadius = source_filter_cirlceRadius;
        this.mount_type = mount_type;
        this.view_mode = view_mode;
        this.onvifDeviceUri = onvifDeviceUri;
        this.is_enable_fisheye_dewrap = is_enable_fisheye_dewrap;
        this.host_id = host_id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references, detaching the entity so later persistence calls
        // throw.
        myDao = daoSession != null ? daoSession.getCameraDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(Integer cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getQuad_pan() {
        return quad_pan;
    }

    public void setQuad_pan(String quad_pan) {
        this.quad_pan = quad_pan;
    }

    public String getQuad_tilt() {
        return quad_tilt;
    }

    public void setQuad_tilt(String quad_tilt) {
        this.quad_tilt = quad_tilt;
    }

    public String getQuad_zoom() {
        return quad_zoom;
    }

    public void setQuad_zoom(String quad_zoom) {
        this.quad_zoom = quad_zoom;
    }

    public String getPanorama_360_pan() {
        return panorama_360_pan;
    }

    public void setPanorama_360_pan(String panorama_360_pan) {
        this.panorama_360_pan = panorama_360_pan;
    }

    public String getPanorama_360_tilt() {
        return panorama_360_tilt;
    }

    public void setPanorama_360_tilt(String panorama_360_tilt) {
        this.panorama_360_tilt = panorama_360_tilt;
    }

    public String getPanorama_360_zoom() {
        return panorama_360_zoom;
    }

    public void setPanorama_360_zoom(String panorama_360_zoom) {
        this.panorama_360_zoom = panorama_360_zoom;
    }

    public String getPanorama_180_pan() {
        return panorama_180_pan;
    }

    public void setPanorama_180_pan(String panorama_180_pan) {
        this.panorama_180_pan = panorama_180_pan;
    }

    public String getPtz_pan() {
        return ptz_pan;
    }

    public void setPtz_pan(String ptz_pan) {
        this.ptz_pan = ptz_pan;
    }

    public String getPtz_tilt() {
        return ptz_tilt;
    }

    public void setPtz_tilt(String ptz_tilt) {
        this.ptz_tilt = ptz_tilt;
    }

    public String getPtz_zoom() {
        return ptz_zoom;
    }

    public void setPtz_zoom(String ptz_zoom) {
        this.ptz_zoom = ptz_zoom;
    }

    public Float getSource_filter_cirlceCenter_x() {
        return source_filter_cirlceCenter_x;
    }

    public void setSource_filter_cirlceCenter_x(Float source_filter_cirlceCenter_x) {
        this.source_filter_cirlceCenter_x = source_filter_cirlceCenter_x;
    }

    public Float getSource_filter_cirlceCenter_y() {
        return source_filter_cirlceCenter_y;
    }

    public void setSource_filter_cirlceCenter_y(Float source_filter_cirlceCenter_y) {
        this.source_filter_cirlceCenter_y = source_filter_cirlceCenter_y;
    }

    public Float getSource_filter_cirlceRadius() {
        return source_filter_cirlceRadius;
    }

    public void setSource_filter_cirlceRadius(Float source_filter_cirlceRadius) {
        this.source_filter_cirlceRadius = source_filter_cirlceRadius;
    }

    public Integer getMount_type() {
        return mount_type;
    }

    public void setMount_type(Integer mount_type) {
        this.mount_type = mount_type;
    }

    public Integer getView_mode() {
        return view_mode;
    }

    public void setView_mode(Integer view_mode) {
        this.view_mode = view_mode;
    }

    public String getOnvifDeviceUri() {
        return onvifDeviceUri;
    }

    public void setOnvifDeviceUri(String onvifDeviceUri) {
        this.onvifDeviceUri = onvifDeviceUri;
    }

    public Boolean getIs_enable_fisheye_dewrap() {
        return is_enable_fisheye_dewrap;
    }

    public void setIs_enable_fisheye_dewrap(Boolean is_enable_fisheye_dewrap) {
        this.is_enable_fisheye_dewrap = is_enable_fisheye_dewrap;
    }

    public Long getHost_id() {
        return host_id;
    }

    public void setHost_id(Long host_id) {
        this.host_id = host_id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Host getHost() {
        Long __key = this.host_id;
        // Example: with host_id 5 and no cached key, Host 5 is loaded and key 5 recorded; after
        // setHost_id(7) the keys differ and Host 7 is loaded. When host_id is null, the first test
        // stays true, so every call repeats the load path.
        if (host__resolvedKey == null || !host__resolvedKey.equals(__key)) {
            // The session is checked only when a reload is needed, so a cached host is still
            // returned after detaching.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HostDao targetDao = daoSession.getHostDao();
            // The load runs outside the lock; the synchronized block only writes host and its key
            // together so other threads never see one without the other.
            Host hostNew = targetDao.load(__key);
            synchronized (this) {
                host = hostNew;
                host__resolvedKey = __key;
            }
        }
        return host;
    }

    public void setHost(Host host) {
        synchronized (this) {
            this.host = host;
            // Keeps the foreign key in step with the object; a null host clears host_id too.
            host_id = host == null ? null : host.getId();
            // Recording the key makes the next getHost return this object without a query, as long
            // as host_id is not changed in between.
            host__resolvedKey = host_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Outputs> getOutputsList() {
        // Once loaded, the same list is returned until resetOutputsList, even if rows change in
        // the database.
        if (outputsList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OutputsDao targetDao = daoSession.getOutputsDao();
            // Queries Outputs whose camera reference matches this entity's id, which must be set
            // for the result to mean anything.
            List<Outputs> outputsListNew = targetDao._queryCamera_OutputsList(id);
            synchronized (this) {
                // A second check under the lock: if another thread stored a list meanwhile, that
                // one is kept and this query result is dropped.
                if (outputsList == null) {
                    outputsList = outputsListNew;
                }
            }
        }
        return outputsList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOutputsList() {
        // Synchronized to match the locked write in getOutputsList; the next get re-queries.
        outputsList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Camera_Layout> getCamera_LayoutList() {
        if (camera_LayoutList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Camera_LayoutDao targetDao = daoSession.getCamera_LayoutDao();
            // Queries Camera_Layout rows linked to this camera's id, mirroring getOutputsList.
            List<Camera_Layout> camera_LayoutListNew = targetDao._queryCamera_Camera_LayoutList(id);
            synchronized (this) {
                // The first list stored wins, as in getOutputsList.
                if (camera_LayoutList == null) {
                    camera_LayoutList = camera_LayoutListNew;
                }
            }
        }
        return camera_LayoutList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetCamera_LayoutList() {
        // Forces the next getCamera_LayoutList to query again.
        camera_LayoutList = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession; both are set together by __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes this camera's row through its DAO; cached relation lists on this object are left
        // as they are.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values, including host_id, back to the row.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the column fields from the database, overwriting unsaved changes on this object.
        myDao.refresh(this);
    }
}
