/*
 * Builds one database session that holds a data-access object for each of ten mapped tables. The
 * constructor copies each table's shared config from the given map and gives each copy an identity
 * scope of the requested type. It then builds the DAO on that copy, passing this session, and
 * registers it under its entity class. Entities loaded through these DAOs receive the session and
 * use its getters to reach other tables for relation lookups. clear() empties the per-table entity
 * caches that the scopes hold.
 */
package tw.com.quarotor.gveye.legacymode.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per table, each carrying the identity scope that caches this session's
     * entities.
     */
    private final DaoConfig hostDaoConfig;
    private final DaoConfig cameraDaoConfig;
    private final DaoConfig camerasDaoConfig;
    private final DaoConfig outputsDaoConfig;
    private final DaoConfig storagesDaoConfig;
    private final DaoConfig pageLayoutDaoConfig;
    private final DaoConfig groupTableDaoConfig;
    private final DaoConfig visableGroupDaoConfig;
    private final DaoConfig camera_LayoutDaoConfig;
    private final DaoConfig group_LayoutDaoConfig;

    private final HostDao hostDao;
    private final CameraDao cameraDao;
    private final CamerasDao camerasDao;
    private final OutputsDao outputsDao;
    private final StoragesDao storagesDao;
    private final PageLayoutDao pageLayoutDao;
    private final GroupTableDao groupTableDao;
    private final VisableGroupDao visableGroupDao;
    private final Camera_LayoutDao camera_LayoutDao;
    private final Group_LayoutDao group_LayoutDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Every DAO class must be a key in the map: a missing key makes get return null and the
        // clone call throws a NullPointerException. The clone comes before initIdentityScope so
        // the scope is set on this session's copy, not on the map's shared entry.
        hostDaoConfig = daoConfigMap.get(HostDao.class).clone();
        hostDaoConfig.initIdentityScope(type);

        cameraDaoConfig = daoConfigMap.get(CameraDao.class).clone();
        cameraDaoConfig.initIdentityScope(type);

        camerasDaoConfig = daoConfigMap.get(CamerasDao.class).clone();
        camerasDaoConfig.initIdentityScope(type);

        outputsDaoConfig = daoConfigMap.get(OutputsDao.class).clone();
        outputsDaoConfig.initIdentityScope(type);

        storagesDaoConfig = daoConfigMap.get(StoragesDao.class).clone();
        storagesDaoConfig.initIdentityScope(type);

        pageLayoutDaoConfig = daoConfigMap.get(PageLayoutDao.class).clone();
        pageLayoutDaoConfig.initIdentityScope(type);

        groupTableDaoConfig = daoConfigMap.get(GroupTableDao.class).clone();
        groupTableDaoConfig.initIdentityScope(type);

        visableGroupDaoConfig = daoConfigMap.get(VisableGroupDao.class).clone();
        visableGroupDaoConfig.initIdentityScope(type);

        camera_LayoutDaoConfig = daoConfigMap.get(Camera_LayoutDao.class).clone();
        camera_LayoutDaoConfig.initIdentityScope(type);

        group_LayoutDaoConfig = daoConfigMap.get(Group_LayoutDao.class).clone();
        group_LayoutDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs carry their scopes. Each receives this session so
        // that entities it attaches can reach other tables' DAOs.
        hostDao = new HostDao(hostDaoConfig, this);
        cameraDao = new CameraDao(cameraDaoConfig, this);
        camerasDao = new CamerasDao(camerasDaoConfig, this);
        outputsDao = new OutputsDao(outputsDaoConfig, this);
        storagesDao = new StoragesDao(storagesDaoConfig, this);
        pageLayoutDao = new PageLayoutDao(pageLayoutDaoConfig, this);
        groupTableDao = new GroupTableDao(groupTableDaoConfig, this);
        visableGroupDao = new VisableGroupDao(visableGroupDaoConfig, this);
        camera_LayoutDao = new Camera_LayoutDao(camera_LayoutDaoConfig, this);
        group_LayoutDao = new Group_LayoutDao(group_LayoutDaoConfig, this);

        // Keys each DAO by its entity class, which lets the base session's entity-level operations
        // pick the matching DAO from an entity's class.
        registerDao(Host.class, hostDao);
        registerDao(Camera.class, cameraDao);
        registerDao(Cameras.class, camerasDao);
        registerDao(Outputs.class, outputsDao);
        registerDao(Storages.class, storagesDao);
        registerDao(PageLayout.class, pageLayoutDao);
        registerDao(GroupTable.class, groupTableDao);
        registerDao(VisableGroup.class, visableGroupDao);
        registerDao(Camera_Layout.class, camera_LayoutDao);
        registerDao(Group_Layout.class, group_LayoutDao);
    }
    
    /**
     * Empties every table's identity scope, so later loads read rows from the database again
     * instead of returning cached objects.
     */
    public void clear() {
        hostDaoConfig.getIdentityScope().clear();
        cameraDaoConfig.getIdentityScope().clear();
        camerasDaoConfig.getIdentityScope().clear();
        outputsDaoConfig.getIdentityScope().clear();
        storagesDaoConfig.getIdentityScope().clear();
        pageLayoutDaoConfig.getIdentityScope().clear();
        groupTableDaoConfig.getIdentityScope().clear();
        visableGroupDaoConfig.getIdentityScope().clear();
        camera_LayoutDaoConfig.getIdentityScope().clear();
        group_LayoutDaoConfig.getIdentityScope().clear();
    }

    public HostDao getHostDao() {
        return hostDao;
    }

    public CameraDao getCameraDao() {
        return cameraDao;
    }

    public CamerasDao getCamerasDao() {
        return camerasDao;
    }

    public OutputsDao getOutputsDao() {
        return outputsDao;
    }

    public StoragesDao getStoragesDao() {
        return storagesDao;
    }

    public PageLayoutDao getPageLayoutDao() {
        return pageLayoutDao;
    }

    public GroupTableDao getGroupTableDao() {
        return groupTableDao;
    }

    public VisableGroupDao getVisableGroupDao() {
        return visableGroupDao;
    }

    public Camera_LayoutDao getCamera_LayoutDao() {
        return camera_LayoutDao;
    }

    public Group_LayoutDao getGroup_LayoutDao() {
        return group_LayoutDao;
    }

}
