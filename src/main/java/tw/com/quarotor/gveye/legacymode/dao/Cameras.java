/*
 * Holds one camera row: connection details, view-mode settings and a group id, plus lazily loaded
 * links to related rows. Once a DAO session is attached through __setDaoSession, getGroupTable
 * loads the GroupTable named by group_id, and the list getters load the Outputs and Camera_Layout
 * rows tied to this camera's id. Each result is cached in a field until its key changes or a reset
 * method clears it. delete, update and refresh forward to the CamerasDao taken from the same
 * session, and every method that needs the session throws DaoException when none is attached.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Cameras {

    /**
     * Primary key; the list getters pass it to the related DAOs, so it should be set before those
     * lists are loaded.
     */
    private Long id;
    private String hostname;
    private String ip;
    private String mac;
    private String modelID;
    private Integer cameraIndex;
    private Integer webPort;
    private Integer commandPort;
    private String account;
    private String password;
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
    private Boolean is_demo_site;
    /**
     * Foreign key read by getGroupTable; changing it through setGroup_id makes the next
     * getGroupTable call load the matching GroupTable again.
     */
    private Long group_id;
    private Integer connect_type;
    private String qr_code;
    private String onvifDeviceUri;
    private Boolean is_enable_fisheye_dewrap;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CamerasDao myDao;

    /**
     * groupTable caches the loaded target, and groupTable__resolvedKey records the group_id it was
     * loaded for, which is how getGroupTable detects a stale cache.
     */
    private GroupTable groupTable;
    private Long groupTable__resolvedKey;

    /**
     * null means not yet loaded or reset; a non-null list is returned as is, even if the table has
     * changed since.
     */
    private List<Outputs> outputsList;
    private List<Camera_Layout> camera_LayoutList;

    public Cameras() {
    }

    /**
     * Only the key is set; relations load on demand once a session is attached.
     */
    public Cameras(Long id) {
        this.id = id;
    }

    /**
     * Sets every column field; the relation caches stay empty, so related rows are loaded on first
     * access.
     */
    public Cameras(Long id, String hostname, String ip, String mac, String modelID, Integer cameraIndex, Integer webPort, Integer commandPort, String account, String password, String quad_pan, String quad_tilt, String quad_zoom, String panorama_360_pan, String panorama_360_tilt, String panorama_360_zoom, String panorama_180_pan, String ptz_pan, String ptz_tilt, String ptz_zoom, Float source_filter_cirlceCenter_x, Float source_filter_cirlceCenter_y, Float source_filter_cirlceRadius, Integer mount_type, Integer view_mode, Boolean is_demo_site, Long group_id, Integer connect_type, String qr_code, String onvifDeviceUri, Boolean is_enable_fisheye_dewrap) {
        this.id = id;
        this.hostname = hostname;
        this.ip = ip;
        this.mac = mac;
        this.modelID = modelID;
        this.cameraIndex = cameraIndex;
        this.webPort = webPort;
        this.commandPort = commandPort;
        this.account = account;
        this.password = password;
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
        this.is_demo_site = is_demo_site;
        this.group_id = group_id;
        this.connect_type = connect_type;
        this.qr_code = qr_code;
        this.onvifDeviceUri = onvifDeviceUri;
        this.is_enable_fisheye_dewrap = is_enable_fisheye_dewrap;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getCamerasDao() : null;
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

    public Integer getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(Integer cameraIndex) {
        this.cameraIndex = cameraIndex;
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

    /**
     * To-one relationship, resolved on first access.
     */
    public GroupTable getGroupTable() {
        Long __key = this.group_id;
        // The cache counts as valid only when a key was recorded and equals the current group_id.
        // Example: loaded for group 5, then setGroup_id(7): 5 differs from 7, so group 7 is
        // loaded. When group_id is null the recorded key is null too, so each call goes back to
        // the DAO.
        if (groupTable__resolvedKey == null || !groupTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupTableDao targetDao = daoSession.getGroupTableDao();
            // The load runs outside the lock; only the two cache fields are written together under
            // it, keeping the target and its key paired.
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
            // The foreign key follows the given object, and a null GroupTable clears group_id.
            // Recording the key as resolved lets getGroupTable return this object without a query;
            // this method writes nothing to the database, update() persists group_id.
            group_id = groupTable == null ? null : groupTable.getId();
            groupTable__resolvedKey = group_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Outputs> getOutputsList() {
        if (outputsList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OutputsDao targetDao = daoSession.getOutputsDao();
            List<Outputs> outputsListNew = targetDao._queryCameras_OutputsList(id);
            // The query runs before the lock is taken, so two threads may both run it; the
            // re-check keeps whichever list was stored first and the other result is discarded.
            synchronized (this) {
                if(outputsList == null) {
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
        // The next getOutputsList call runs its query again, e.g. to see Outputs rows inserted or
        // deleted since the last load.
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
            // Camera_LayoutDao filters on CAMERA_ID, so with id 3 this returns every Camera_Layout
            // row whose CAMERA_ID is 3, or an empty list.
            List<Camera_Layout> camera_LayoutListNew = targetDao._queryCameras_Camera_LayoutList(id);
            synchronized (this) {
                // Same re-check as in getOutputsList: a list stored by another thread in the
                // meantime wins.
                if(camera_LayoutList == null) {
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
        // The next getCamera_LayoutList call re-runs the CAMERA_ID query instead of returning the
        // cached list.
        camera_LayoutList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity created with new and never attached
        // fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values, including a group_id changed by setGroupTable, to this
        // entity's row.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Re-reads this entity's row and overwrites its fields with the stored values.
        myDao.refresh(this);
    }

}
