/*
 * Static greenDAO access layer over one SQLite file holding hosts, cameras, outputs, pages,
 * groups, the two link tables and the visible-group row. init opens the file and stores the shared
 * DaoMaster plus a ready flag, which most public methods test before opening a fresh DaoSession.
 * Reads join rows into HostBean and MyDeviceInfoBean trees, decrypting credentials and parsing
 * fisheye values kept as comma-separated text. Writes encrypt those values and flatten them back.
 * An export builds six JSON arrays without demo data, and the import re-inserts them parent-first,
 * mapping old ids to new through maps that each save step returns.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.bean.MyStorageSettingBean;
import tw.com.quarotor.gveye.legacymode.dao.Camera;
import tw.com.quarotor.gveye.legacymode.dao.CameraDao;
import tw.com.quarotor.gveye.legacymode.dao.Camera_Layout;
import tw.com.quarotor.gveye.legacymode.dao.Camera_LayoutDao;
import tw.com.quarotor.gveye.legacymode.dao.Cameras;
import tw.com.quarotor.gveye.legacymode.dao.CamerasDao;
import tw.com.quarotor.gveye.legacymode.dao.DaoMaster;
import tw.com.quarotor.gveye.legacymode.dao.DaoSession;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.dao.GroupTableDao;
import tw.com.quarotor.gveye.legacymode.dao.Group_Layout;
import tw.com.quarotor.gveye.legacymode.dao.Group_LayoutDao;
import tw.com.quarotor.gveye.legacymode.dao.Host;
import tw.com.quarotor.gveye.legacymode.dao.HostDao;
import tw.com.quarotor.gveye.legacymode.dao.Outputs;
import tw.com.quarotor.gveye.legacymode.dao.OutputsDao;
import tw.com.quarotor.gveye.legacymode.dao.PageLayout;
import tw.com.quarotor.gveye.legacymode.dao.PageLayoutDao;
import tw.com.quarotor.gveye.legacymode.dao.Storages;
import tw.com.quarotor.gveye.legacymode.dao.StoragesDao;
import tw.com.quarotor.gveye.legacymode.dao.VisableGroup;
import tw.com.quarotor.gveye.legacymode.dao.VisableGroupDao;
import tw.com.quarotor.module.utility.common.Constants;

public class DbUtil {
    private static final String TAG = "DbUtil";
    private static final boolean IS_DEBUG_FLAG = false;

    /**
     * Database file given to init. Most methods return early when it no longer exists on disk,
     * while a few only test it for null, so only the exists() checks notice a deleted file.
     */
    private static File mDbFile = null;
    /**
     * Shared source of sessions; stays null until init gets a writable database. Methods call
     * newSession on it without a null test, so the mIsAlreadInit check at their top is what stands
     * in front of that call.
     */
    private static DaoMaster daoMaster = null;
    /**
     * Set only by init, true after a successful open. A later init that gets no database returns
     * false before reaching the assignment, leaving an earlier true and the earlier daoMaster in
     * place.
     */
    private static boolean mIsAlreadInit = false;


    /**
     * Kind of Host row, stored as an int through toInt by modifyHostData and read back with
     * fromInt in getHostListData; modifyHostData also uses CAMERA to decide that the stored host
     * name is empty.
     */
    public enum HostType {
        CAMERA(0),
        HOST(1);

        private int value;
        /**
         * Keyed by ordinal, not by value. For CAMERA(0) and HOST(1) the two agree, so
         * fromInt(toInt(x)) gives x back; a constant whose value differed from its ordinal would
         * no longer round-trip.
         */
        private static final Map<Integer, HostType> stringToEnum =
                new HashMap<Integer, HostType>();

        static {
            for (HostType type : HostType.values()) {
                stringToEnum.put(type.ordinal(), type);
            }
        }

        HostType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same number as getValue; this is what the host_type column receives.
         */
        public int toInt() {
            return getValue();
        }

        /**
         * Plain map lookup: fromInt(1) gives HOST, while an int with no entry, such as 2, gives
         * null, which getHostListData hands to the bean as is.
         */
        public static HostType fromInt(int type) {
            return stringToEnum.get(type);
        }
    }


    /**
     * Must run before anything else here. Creates the parent directory, opens the file through the
     * helper with directory and file name passed separately, wraps the writable database in a
     * DaoMaster and reports success. A second call replaces the DaoMaster, so sessions opened
     * afterwards use the new database.
     */
    public static boolean init(Context context, File dbFile) {
        mDbFile = dbFile;

        // The helper opens the file inside this directory, so the directory has to exist first.
        tw.com.quarotor.module.liveview.utils.FileUtil.mkDirs(mDbFile.getParent());

        boolean result = false;
        DaoMaster.DevSDOpenHelper helper = new DaoMaster.DevSDOpenHelper(
                context, mDbFile.getParent(), mDbFile.getName(), null);
        // A null database returns false without touching the ready flag.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            daoMaster = new DaoMaster(db);
        } else {
            Log.e(TAG, "DbUtil.java 執行 init() 失敗!!");
            return false;
        }
        if (daoMaster != null) {
            result = true;
            Log.d(TAG, "DbUtil.java 執行 init() 成功!!");
        } else {
            Log.e(TAG, "DbUtil.java 執行 init() 失敗!!");
            result = false;
        }
        mIsAlreadInit = result;
        return result;
    }

    /**
     * 匯出database內容(排除demo資料),供上傳到server使用
     */
    public static JSONObject getEncryptedPackageDbToUploadServer()  {
        // Drops demo data in layers: demo group ids are found first, then every other table is
        // filtered through them or through ids derived from them (group links, pages, hosts,
        // cameras, camera links). Host credentials are decrypted on the fetched entities before
        // serialising, so the exported JSON holds decrypted account and password values. Before
        // init an empty object comes back.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return new JSONObject();
        }
        final DaoSession session = daoMaster.newSession();
        HostDao hostDao = session.getHostDao();
        CameraDao cameraDao = session.getCameraDao();
        GroupTableDao groupTableDao = session.getGroupTableDao();
        PageLayoutDao pageLayoutDao = session.getPageLayoutDao();
        Group_LayoutDao group_LayoutDao = session.getGroup_LayoutDao();
        Camera_LayoutDao camera_LayoutDao = session.getCamera_LayoutDao();

        Gson gsonHost = new Gson();
        Gson gsonCamera = new Gson();
        Gson gsonGroup = new Gson();
        Gson gsonPageLayout = new Gson();
        Gson gsonGroupLayout = new Gson();
        Gson gsonCameraLayout = new Gson();

        // Demo groups are those whose Is_demo_group column is true; their ids steer every
        // exclusion below.
        List<GroupTable> groupResult = groupTableDao.queryBuilder()
                .where(GroupTableDao.Properties.Is_demo_group.eq(true))
                .list();

        // Collected as Long ids for the notIn and in filters that follow.
        List<Long> deleteGroupId = new ArrayList<Long>();

        for (int i = 0; i < groupResult.size(); i++) {
            deleteGroupId.add(groupResult.get(i).getId());
        }

        List<GroupTable> groups = groupTableDao.queryBuilder()
                .where(GroupTableDao.Properties.Id.notIn(deleteGroupId))
                .list();

        // Group links stay unless their group is a demo group.
        List<Group_Layout> groupTmpLayouts = group_LayoutDao.queryBuilder()
                .where(Group_LayoutDao.Properties.Group_id.notIn(deleteGroupId))
                .list();

        // The links of demo groups name the pages to drop. A page linked to both a demo group and
        // a normal group is therefore dropped too, because any demo link excludes it.
        List<Group_Layout> group_Layouts4DemoGroupId = group_LayoutDao.queryBuilder()
                .where(Group_LayoutDao.Properties.Group_id.in(deleteGroupId))
                .list();

        //要被移除的Layout ID
        List<Long> removeLayoutTmpIds = new ArrayList<Long>();
        for (int i = 0; i <group_Layouts4DemoGroupId.size() ; i++) {
            removeLayoutTmpIds.add(group_Layouts4DemoGroupId.get(i).getLayout_id());
        }

        List<PageLayout> pageLayouts = pageLayoutDao.queryBuilder()
                .where(PageLayoutDao.Properties.Id.notIn(removeLayoutTmpIds))
                .list();
        // Hosts and demo hosts are split on the same id list, so a host lands in one of the two
        // lists, unless its group id is null, in which case SQL IN and NOT IN both leave it out.
        List<Host> hosts = hostDao.queryBuilder()
                .where(HostDao.Properties.Group_id.notIn(deleteGroupId))
                .list();

        List<Host> demoHosts = hostDao.queryBuilder()
                .where(HostDao.Properties.Group_id.in(deleteGroupId))
                .list();

        // Only the fetched entity objects change; no update is issued and the session is cleared
        // at the end, so stored rows stay encrypted. The pair changes together: the decrypted
        // account is assigned only after the password also decrypts, so a failure on either keeps
        // both stored strings.
        for (int i = 0; i <hosts.size() ; i++) {
            //解密account, password
            String account = hosts.get(i).getAccount();
            String password = hosts.get(i).getPassword();
            try {
                String decryptedAccount = EncryptionUtil.decrypt(account);
                password = EncryptionUtil.decrypt(password);
                account = decryptedAccount;
            } catch (Exception e) {
                Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
                e.printStackTrace();
            }

            hosts.get(i).setAccount(account);
            hosts.get(i).setPassword(password);
        }

        //要被移除的Host ID
        List<Long> removeHostIds = new ArrayList<Long>();
        // Demo host ids decide which cameras count as demo cameras.
        for (int i = 0; i <demoHosts.size() ; i++) {
            removeHostIds.add(demoHosts.get(i).getId());
        }

        // Normal cameras are those whose host is not a demo host.
        List<Camera> cameras = cameraDao.queryBuilder()
                .where(CameraDao.Properties.Host_id.notIn(removeHostIds))
                .list();
        List<Long> removeCameraIds = new ArrayList<Long>();
        for (int i = 0; i <cameras.size() ; i++) {
            removeCameraIds.add(cameras.get(i).getId());
        }

        List<Camera> demoCameras = cameraDao.queryBuilder()
                .where(CameraDao.Properties.Host_id.in(removeHostIds))
                .list();
        // Demo camera ids decide which camera links are dropped.
        List<Long> removeDemoCameraIds = new ArrayList<Long>();
        for (int i = 0; i <demoCameras.size() ; i++) {
            removeDemoCameraIds.add(demoCameras.get(i).getId());
        }

        // Camera links are filtered only by demo camera. A kept link can still point at a dropped
        // demo page; on import saveCameraLayout skips such a row because that page id is absent
        // from its map.
        List<Camera_Layout> cameraTmpLayouts = camera_LayoutDao.queryBuilder()
                .where(Camera_LayoutDao.Properties.Camera_id.notIn(removeDemoCameraIds))
                .list();

        // Each list goes through Gson to a JSON string, which is then parsed again into an
        // org.json array so all six can sit in one JSONObject.
        String hostString = gsonHost.toJson(hosts);
        String cameraString = gsonCamera.toJson(cameras);
        String groupString = gsonGroup.toJson(groups);
        String pageLayoutString = gsonPageLayout.toJson(pageLayouts);
        String groupLayoutString = gsonGroupLayout.toJson(groupTmpLayouts);
        String cameraLayoutString = gsonCameraLayout.toJson(cameraTmpLayouts);

        Log.d(TAG, "AAA_Group_MILO :  Group " + groupString);
        Log.d(TAG, "AAA_PageLayout_MILO :  PageLayout " + pageLayoutString);
        Log.d(TAG, "AAA_Camera_MILO :  Camera " + cameraString);
        Log.d(TAG, "AAA_GroupLayout_MILO :  GroupLayout " + groupLayoutString);
        Log.d(TAG, "AAA_CameraLayout_MILO :  CameraLayout " + cameraLayoutString);

        JSONObject cloudJson = new JSONObject();

        // All six arrays are parsed before the first put, so a parse failure leaves cloudJson
        // empty rather than half filled; the exception is swallowed and the empty object returned.
        try {
            JSONArray hostJsonArray = new JSONArray(hostString);
            JSONArray groupJsonArray = new JSONArray(groupString);
            JSONArray pageLayoutJsonArray = new JSONArray(pageLayoutString);
            JSONArray cameraJsonArray = new JSONArray(cameraString);
            JSONArray groupLayoutJsonArray = new JSONArray(groupLayoutString);
            JSONArray cameraLayoutJsonArray = new JSONArray(cameraLayoutString);

            cloudJson.put("Host", hostJsonArray);
            cloudJson.put("Group", groupJsonArray);
            cloudJson.put("PageLayout", pageLayoutJsonArray);
            cloudJson.put("Camera", cameraJsonArray);
            cloudJson.put("GroupLayout", groupLayoutJsonArray);
            cloudJson.put("CameraLayout", cameraLayoutJsonArray);

        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            // Clearing drops the session's cached entities, including the decrypted host objects.
            session.clear();
        }

        return cloudJson;

    }

    /**
     * 將已解密的資料包存入資料庫中
     * @param savePackageDb     已解密的資料
     */
    public static void setDecryptedPackageDbToLocalDatabase(final JSONObject savePackageDb) {
        // Import side of the export above. Every array is read before anything is written, so a
        // missing key throws JSONException and the database stays untouched. Tables are then saved
        // parent-first: groups and pages, hosts against the group map, cameras against the host
        // map, and finally the two link tables against the maps of both ends. Exceptions other
        // than JSONException, such as a Gson syntax error, are not caught here and reach the
        // caller.
        try {

            String hostString = savePackageDb.getJSONArray("Host").toString();
            String groupString = savePackageDb.getJSONArray("Group").toString();
            String pageLayoutString = savePackageDb.getJSONArray("PageLayout").toString();
            String cameraString = savePackageDb.getJSONArray("Camera").toString();
            String groupLayoutString = savePackageDb.getJSONArray("GroupLayout").toString();
            String cameraLayoutString = savePackageDb.getJSONArray("CameraLayout").toString();

            Log.d(TAG, "AAA_Group_MILO :  Group " + groupString);
            Log.d(TAG, "AAA_PageLayout_MILO :  PageLayout " + pageLayoutString);
            Log.d(TAG, "AAA_Camera_MILO :  Camera " + cameraString);
            Log.d(TAG, "AAA_GroupLayout_MILO :  GroupLayout " + groupLayoutString);
            Log.d(TAG, "AAA_CameraLayout_MILO :  CameraLayout " + cameraLayoutString);

            Gson gsonHost = new Gson();
            Gson gsonCamera = new Gson();
            Gson gsonGroup = new Gson();
            Gson gsonPageLayout = new Gson();
            Gson gsonGroupLayout = new Gson();
            Gson gsonCameraLayout = new Gson();

            // The TypeToken carries the generic list type so Gson builds GroupTable objects
            // instead of maps.
            List<GroupTable> tempGroup = gsonGroup.fromJson(groupString, new TypeToken<ArrayList<GroupTable>>(){}.getType());
            // Imported groups are placed after the current highest position; the returned map goes
            // from each old id to the same entity, whose id now holds its new row id.
            Map<Long, GroupTable> oldIdMapGroup = saveGroupTable(tempGroup, true);

            List<PageLayout> tempPageLayout = gsonPageLayout.fromJson(pageLayoutString, new TypeToken<ArrayList<PageLayout>>(){}.getType());
            Map<Long, PageLayout> oldIdMapPageLayout = savePageLayout(tempPageLayout, true);

            List<Host> tempHost = gsonHost.fromJson(hostString, new TypeToken<ArrayList<Host>>(){}.getType());
            // Credentials arrive decrypted from the export and are encrypted again, because the
            // read methods decrypt what they load. As on export the pair changes only when both
            // calls succeed; otherwise the plain strings are stored.
            for (int i = 0; i <tempHost.size() ; i++) {
                String account = tempHost.get(i).getAccount();
                String password = tempHost.get(i).getPassword();
                try {
                    String encryptedAccount = EncryptionUtil.encrypt(account);
                    password = EncryptionUtil.encrypt(password);
                    account = encryptedAccount;
                } catch (Exception e) {
                    Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
                    e.printStackTrace();
                }

                tempHost.get(i).setAccount(account);
                tempHost.get(i).setPassword(password);
            }
            Map<Long, Host> oldIdMapHost = saveHostTableInfo(tempHost, oldIdMapGroup);

            // Cameras still carry their old ids and old host ids here; saveCameraTableInfo keys
            // its map by those old ids.
            List<Camera> tempCamera = gsonCamera.fromJson(cameraString, new TypeToken<ArrayList<Camera>>(){}.getType());
            Map<Long, Camera> oldIdMapCamera = saveCameraTableInfo(tempCamera, oldIdMapHost);

            List<Group_Layout> tempGroupLayout = gsonGroupLayout.fromJson(groupLayoutString, new TypeToken<ArrayList<Group_Layout>>(){}.getType());
            // Group links need both the group map and the page map; a link whose old group or old
            // page was not imported is skipped.
            saveGroupLayout(tempGroupLayout, oldIdMapGroup, oldIdMapPageLayout);

            List<Camera_Layout> tempCameraLayout = gsonCameraLayout.fromJson(cameraLayoutString, new TypeToken<ArrayList<Camera_Layout>>(){}.getType());
            // Camera links come last because they need both the new page ids and the new camera
            // ids.
            saveCameraLayout(tempCameraLayout, oldIdMapPageLayout, oldIdMapCamera);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs the i-th entry of the given list with the i-th id of the Cameras table taken in
     * reverse query order. Example: table ids read as 5, 6, 7 and input ids 10, 11 give 10 to 7
     * and 11 to 6. With more inputs than rows, get throws, the exception is swallowed and the map
     * holds only the pairs made before that.
     */
    private Map<Long, Long> cameraOldIdNewIdMap(List<Cameras> tempCameraTable) {
        final DaoSession session = daoMaster.newSession();
        Map<Long, Long> oldIdMap = new HashMap<Long, Long>();
        try {
            CamerasDao camerasDao = session.getCamerasDao();
            List<Cameras> cameras = camerasDao.queryBuilder().list();

            List<Long> cameraIdList = new ArrayList<Long>();
            for (int i = 0; i < cameras.size(); i++) {
                cameraIdList.add(cameras.get(i).getId());
            }
            // Reversing means the last row read is paired with the first input entry.
            Collections.reverse(cameraIdList);

            for (int i = 0; i < tempCameraTable.size(); i++) {
                long oldId = tempCameraTable.get(i).getId();
                long newId = cameraIdList.get(i);
                oldIdMap.put(oldId, newId);
            }

        }catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            session.clear();
        }
        return oldIdMap;
    }


    /**
     * 取得Host及所有從屬的Camera的資料
     * @return List<HostBean>
     */
    public static List<HostBean> getHostListData(Boolean isDemoMode) {

        // Builds one HostBean per host with a MyDeviceInfoBean for each of its cameras. In demo
        // mode every host and camera is read; otherwise only hosts in groups listed in
        // VisableGroup and the cameras of those hosts. Returns an empty list before init or when
        // the database file is gone.
        List<HostBean> result = new ArrayList<HostBean>();

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }

        final DaoSession session = daoMaster.newSession();

        //check app.db is exists
        if (!mDbFile.exists()) {
            Log.e(TAG, "gv-eye database File is not exists.");
            return result;
        }

        // Read once for the binding-account check made for relay devices.
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());

        List<Host> hostList = new ArrayList<Host>();
        List<Camera> cameraList = new ArrayList<Camera>();

        // Read once and reused: it supplies the group filter below and, through its first row, the
        // group that gives each camera link its page index.
        List<VisableGroup> visableGroupList = session.getVisableGroupDao().queryBuilder().list();

        HostDao hostDao = session.getHostDao();
        CameraDao cameraDao = session.getCameraDao();

        if (isDemoMode) {
            cameraList = cameraDao.queryBuilder().list();
            hostList = hostDao.queryBuilder().list();
        } else {
            List<Long> groupIdList = new ArrayList<Long>();
            // Every visible row adds its group id, so hosts of all listed groups are included.
            for (final VisableGroup visableGroup : visableGroupList) {
                groupIdList.add(visableGroup.getGroup_id());
            }
            hostList = hostDao.queryBuilder()
                    .where(HostDao.Properties.Group_id.in(groupIdList))
                    .list();

            List<Long> hostIdList = new ArrayList<Long>();
            for (final Host host : hostList) {
                hostIdList.add(host.getId());
            }
            cameraList = cameraDao.queryBuilder()
                    .where(CameraDao.Properties.Host_id.in(hostIdList))
                    .list();
        }

        // Cameras are matched to a host by scanning the whole camera list for each host and
        // comparing Host_id with the host's id.
        for (int i = 0; i < hostList.size(); i++) {

            HostBean hostBean = new HostBean();
            List<MyDeviceInfoBean> myDeviceInfoBeanList = new ArrayList<MyDeviceInfoBean>();

            //for host
            hostBean.setGroupId(hostList.get(i).getGroup_id());
            hostBean.setHostId(hostList.get(i).getId());
            hostBean.setIp(hostList.get(i).getIp());
            hostBean.setCommandPort(hostList.get(i).getCommandPort());
            hostBean.setWebPort(hostList.get(i).getWebPort());
            hostBean.setMac(hostList.get(i).getMac());
            hostBean.setModelID(hostList.get(i).getModelID());
            hostBean.setViewLogPort(hostList.get(i).getViewLogPort());
            hostBean.setUid(hostList.get(i).getQr_code());
            hostBean.setStrHostName(hostList.get(i).getHostname());

            // 解密
            String account = hostList.get(i).getAccount();
            // Decrypted with the same all-or-nothing swap as on export: on failure the stored
            // strings go into the bean unchanged.
            String password = hostList.get(i).getPassword();

            try {
                String decryptedAccount = EncryptionUtil.decrypt(account);
                password = EncryptionUtil.decrypt(password);
                account = decryptedAccount;
            } catch (Exception e) {
                Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
                e.printStackTrace();
            }
            hostBean.setUsername(account);
            hostBean.setPassword(password);

            hostBean.setDemoSite(hostList.get(i).getIs_demo_site());
            // An unknown stored int becomes a null host type, see fromInt.
            hostBean.setHostType(HostType.fromInt(hostList.get(i).getHost_type()));

            // Connect type is set only when the stored int maps to a DEVICE_CONNECT_TYPE;
            // otherwise the bean keeps whatever it had.
            if (Constants.DEVICE_CONNECT_TYPE.valueOf(hostList.get(i).getConnect_type()) != null) {
                hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.valueOf(hostList.get(i).getConnect_type()));
            }


            for (int j = 0; j < cameraList.size(); j++) {
                if (cameraList.get(j).getHost_id().equals(hostList.get(i).getId())) {
                    //for camera
                    Camera camera = cameraList.get(j);
                    // Each camera bean copies the host's network fields. Ports become strings by
                    // concatenation, so a web port of 8080 becomes "8080" and a null Integer
                    // becomes the text "null".
                    MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();
                    myDeviceInfoBean.setHostname(camera.getCameraName());

                    //for Host
                    myDeviceInfoBean.setIp(hostList.get(i).getIp());
                    myDeviceInfoBean.setMac(hostList.get(i).getMac());
                    myDeviceInfoBean.setModelID(hostList.get(i).getModelID());
                    myDeviceInfoBean.setViewLogPort("" + hostList.get(i).getViewLogPort());
                    myDeviceInfoBean.setWebPort("" + hostList.get(i).getWebPort());
                    myDeviceInfoBean.setCommandPort("" + hostList.get(i).getCommandPort());
                    myDeviceInfoBean.setGroupId(hostList.get(i).getGroup_id());
                    myDeviceInfoBean.setUid(hostList.get(i).getQr_code());
                    myDeviceInfoBean.setHostId(hostList.get(i).getId());
                    // A new random UUID on every call, so two loads of the same camera give
                    // different values.
                    myDeviceInfoBean.setApTempUUID(UUID.randomUUID());

                    // Relay status comes from the host bean's connect type: a relay type with an
                    // empty stored binding account gives RELAY_NOT_BINDING_ACCOUNT, a relay type
                    // with any account gives the pending-data state, and a non-relay type gives
                    // NONE_RELAY.
                    if (Constants.DEVICE_CONNECT_TYPE.isUseGvRelay(hostBean.getConnectType())) {
                        if(ConfigSharedPreferencesUtil.getBindingAccount(MainApplication.getAppContext(), pref).equals("")){
                            myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT);
                        }else{
                            myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                        }
                    } else {
                        myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                    }
                    if (Constants.DEVICE_CONNECT_TYPE.valueOf(hostList.get(i).getConnect_type()) != null) {
                        myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.valueOf(hostList.get(i).getConnect_type()));
                    }
                    // 解密
                    String account1 = hostList.get(i).getAccount();
                    // Decrypted again for each camera by the same rule as for the host, so every
                    // camera bean of one host carries the same values.
                    String password1 = hostList.get(i).getPassword();

                    try {
                        String decryptedAccount1 = EncryptionUtil.decrypt(account1);
                        password1 = EncryptionUtil.decrypt(password1);
                        account1 = decryptedAccount1;
                    } catch (Exception e) {
                        Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
                        e.printStackTrace();
                    }
                    //將 db 中的帳號設定到bean
                    myDeviceInfoBean.setUsername(account1);
                    myDeviceInfoBean.setPassword(password1);
                    // Em and Eu get the same decrypted account and password as username and
                    // password.
                    myDeviceInfoBean.setEm(account1);
                    myDeviceInfoBean.setEu(password1);
                    myDeviceInfoBean.setCameraIndex("" + cameraList.get(j).getCameraIndex());
                    myDeviceInfoBean.setKeyId(cameraList.get(j).getId());
                    myDeviceInfoBean.setHostId(cameraList.get(j).getHost_id());
                    myDeviceInfoBean.setIsDemoSite(hostBean.getDemoSite());

                    myDeviceInfoBean.setOnvifDeviceUri(cameraList.get(j).getOnvifDeviceUri());

                    // A null dewrap flag is read as false.
                    if (cameraList.get(j).getIs_enable_fisheye_dewrap() == null) {
                        myDeviceInfoBean.setEnableFisheyeDewrap(false);
                    } else {
                        myDeviceInfoBean.setEnableFisheyeDewrap(cameraList.get(j).getIs_enable_fisheye_dewrap());
                    }

                    /* for camera layout */
                    final List<Camera_Layout> cameraLayouts = camera.getCamera_LayoutList();
                    // Links come through the camera's to-many relation. For each link the page
                    // index is the position of that page among the first visible group's links.
                    // Example: if the visible group lists page 12 at position 2, a link to page 12
                    // gets index 2 and is visible; a link to a page of another group gets null and
                    // is marked not visible.
                    final ArrayList<MyDeviceInfoBean.CameraLayoutBean> myCameraLayoutBeanList =
                            new ArrayList<MyDeviceInfoBean.CameraLayoutBean>();
                    for (final Camera_Layout cameraLayout : cameraLayouts) {
                        final PageLayout pageLayout = cameraLayout.getPageLayout();

                        Integer pageIndex = null;
                        // Needs at least one VisableGroup row pointing at an existing group
                        // whenever a camera has links; with an empty table get(0) throws and
                        // nothing in this method catches it.
                        for (final Group_Layout groupLayout : visableGroupList.get(0).getGroupTable().getGroup_LayoutList()) {
                            if (groupLayout.getPageLayout().getId().longValue() == pageLayout.getId().longValue()) {
                                pageIndex = groupLayout.getPosition();
                                break;
                            }
                        }

                        final PageLayoutBean pageLayoutBean = new PageLayoutBean();
                        pageLayoutBean.setColum_num(pageLayout.getColum_num());
                        pageLayoutBean.setKey_id(pageLayout.getId());
                        pageLayoutBean.setPage_index(pageIndex);
                        pageLayoutBean.setRow_num(pageLayout.getRow_num());
                        pageLayoutBean.setTitle(pageLayout.getTitle());
                        pageLayoutBean.setIsDemoPage(pageLayout.getIs_demo_page());

                        final MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = new MyDeviceInfoBean.CameraLayoutBean();
                        cameraLayoutBean.setGrid_index(cameraLayout.getGrid_index());
                        cameraLayoutBean.setKeyId(cameraLayout.getId());
                        cameraLayoutBean.setPageLayoutObject(pageLayoutBean);

                        if (pageIndex == null) {
                            cameraLayoutBean.setVisable(false);
                        } else {
                            cameraLayoutBean.setVisable(true);
                        }

                        myCameraLayoutBeanList.add(cameraLayoutBean);
                    }

                    myDeviceInfoBean.setCameraLayout(myCameraLayoutBeanList);

                    /* for outputlist */
                    final List<Outputs> outputs = camera.getOutputsList();
                    // Each output row of the camera is copied field by field into an OutputBean.
                    final ArrayList<MyDeviceInfoBean.OutputBean> myOutputBeanList =
                            new ArrayList<MyDeviceInfoBean.OutputBean>();

                    for (final Outputs output : outputs) {
                        final MyDeviceInfoBean.OutputBean outputBean = new MyDeviceInfoBean.OutputBean();

                        outputBean.setCameraId(output.getCamera_id());
                        outputBean.setDisplayname(output.getDisplayname());
                        outputBean.setKeyId(output.getId());
                        outputBean.setOutput_index(output.getOutput_index());
                        outputBean.setModule_index(output.getModule_index());

                        myOutputBeanList.add(outputBean);
                    }

                    myDeviceInfoBean.setOutputBeanList(myOutputBeanList);

                    /* 讀取 Fisheye info, 無法解析時使用預設值 */
                    float[] default_quad_pan =    {0f, 0f, 0f, 0f};
                    // Fisheye values are stored as text. Arrays use the comma list that
                    // modifyHostData writes, e.g. "0.0, 0.0, 0.0, 0.0" for four quad pans;
                    // convertStringToFloatArray returns a new array and falls back to all defaults
                    // (0 for pan and tilt, 100 for zoom) when the text is null, too short or not
                    // numeric.
                    float[] default_quad_tilt =   {0f, 0f, 0f, 0f};
                    float[] default_quad_zoom =   {100f, 100f, 100f, 100f};
                    float[] default_pano360_pan = {0f, 0f, 0f, };
                    float[] default_pano360_tilt =   {0f, 0f, 0f, };
                    float[] default_pano360_zoom =  {100f, 100f, 100f,};

                    String temp;
                    float[] quad_pan = default_quad_pan;
                    float[] quad_tilt = default_quad_tilt;
                    float[] quad_zoom = default_quad_zoom;
                    float[] pano360_pan = default_pano360_pan;
                    float[] pano360_tilt = default_pano360_tilt;
                    float[] pano360_zoom = default_pano360_zoom;
                    float pano180_pan = 0;
                    float ptz_pan = 0;
                    float ptz_tilt =0;
                    float ptz_zoom = 100f;
                    float sourceFilter_cirlceCenter_x = 0.5f;
                    float sourceFilter_cirlceCenter_y =  0.5f;
                    float sourceFilter_cirlceRadius = 0.48f;
                    int view_mode = 0;
                    int mount_type = 0;

                    /* for fisheye info */
                    temp = camera.getQuad_pan(); quad_pan = convertStringToFloatArray(0, 4, temp);
                    temp = camera.getQuad_tilt(); quad_tilt = convertStringToFloatArray(0, 4, temp);
                    temp = camera.getQuad_zoom();quad_zoom = convertStringToFloatArray(100, 4, temp);

                    temp = camera.getPanorama_360_pan(); pano360_pan = convertStringToFloatArray(0, 3, temp);
                    temp = camera.getPanorama_360_tilt();pano360_tilt = convertStringToFloatArray(0, 3, temp);
                    temp = camera.getPanorama_360_zoom();pano360_zoom = convertStringToFloatArray(100, 3, temp);

                    try{
                        // Single values are parsed each in its own try, so one null or bad value
                        // (parseFloat throws on null) keeps only that field at its default and
                        // leaves the others alone.
                        temp = camera.getPanorama_180_pan(); pano180_pan = Float.parseFloat(temp);
                    }catch (Exception e){e.toString();}

                    try{
                        temp = camera.getPtz_pan();ptz_pan = Float.parseFloat(temp);
                    }catch (Exception e){e.toString();}
                    try{
                        temp = camera.getPtz_tilt();ptz_tilt = Float.parseFloat(temp);
                    }catch (Exception e){e.toString();}
                    try{
                        temp = camera.getPtz_zoom();ptz_zoom = Float.parseFloat(temp);
                    }catch (Exception e){e.toString();}

                    // Any exception while reading these keeps the defaults 0.5, 0.5 and 0.48 for
                    // center x, center y and radius.
                    try{sourceFilter_cirlceCenter_x =  camera.getSource_filter_cirlceCenter_x();}catch (Exception e){e.toString();}
                    try{sourceFilter_cirlceCenter_y = camera.getSource_filter_cirlceCenter_y();}catch (Exception e){e.toString();}
                    try{sourceFilter_cirlceRadius = camera.getSource_filter_cirlceRadius();}catch (Exception e){e.printStackTrace();}

                    try{mount_type = camera.getMount_type();} catch (Exception e){e.toString();}
                    // Mount type and view mode are stored as ints and converted to the library's
                    // enums below; each stays 0 if its read fails.
                    try{view_mode = camera.getView_mode();} catch (Exception e){e.toString();}

                    // The parsed values are grouped into one FisheyeControllerInfoBean with
                    // separate parts for quad, 360 and 180 panorama, PTZ and the source circle.
                    FisheyeControllerInfoBean fisheyeControllerInfoBean = new FisheyeControllerInfoBean();
                    FisheyeControllerInfoBean.Quad quad = new FisheyeControllerInfoBean.Quad();
                    quad.setPan(quad_pan);
                    quad.setTilt(quad_tilt);
                    quad.setZoom(quad_zoom);

                    FisheyeControllerInfoBean.Panorama_360 panorama_360 = new FisheyeControllerInfoBean.Panorama_360();
                    panorama_360.setPan(pano360_pan);
                    panorama_360.setTilt(pano360_tilt);
                    panorama_360.setZoom(pano360_zoom);

                    FisheyeControllerInfoBean.Panorama_180 panorama_180 = new FisheyeControllerInfoBean.Panorama_180();
                    panorama_180.setPan(pano180_pan);

                    FisheyeControllerInfoBean.Ptz ptz = new FisheyeControllerInfoBean.Ptz();
                    ptz.setPan(ptz_pan);
                    ptz.setTilt(ptz_tilt);
                    ptz.setZoom(ptz_zoom);

                    FisheyeControllerInfoBean.Source_filter source_filter = new FisheyeControllerInfoBean.Source_filter();
                    source_filter.setCenter_x(sourceFilter_cirlceCenter_x);
                    source_filter.setCenter_y(sourceFilter_cirlceCenter_y);
                    source_filter.setRadius(sourceFilter_cirlceRadius);

                    fisheyeControllerInfoBean.setPanorama_180(panorama_180);
                    fisheyeControllerInfoBean.setPanorama_360(panorama_360);
                    fisheyeControllerInfoBean.setPtz(ptz);
                    fisheyeControllerInfoBean.setQuad(quad);
                    fisheyeControllerInfoBean.setSource_filter(source_filter);

                    fisheyeControllerInfoBean.setView_mode(GeolibFisheyeObjectKey.conversion_viewMode(view_mode));
                    fisheyeControllerInfoBean.setMount_type(GeolibFisheyeObjectKey.conversion_mountType(mount_type));

                    myDeviceInfoBean.setFisheyeControllerInfo(fisheyeControllerInfoBean);

                    myDeviceInfoBeanList.add(myDeviceInfoBean);
                }
            }
            hostBean.setDeviceInfoBeanList(myDeviceInfoBeanList);

            result.add(hostBean);
        }

        return result;
    }

    /**
     * 取得全部的Camera
     * @return List<MyDeviceInfoBean>
     */
    public static List<MyDeviceInfoBean> getCamerasData() {
        // Passing null selects every host and camera instead of one group.
        return getCamerasData(null);
    }


    /**
     * Same camera conversion as getHostListData, flattened into one MyDeviceInfoBean per camera.
     * With a group id only cameras whose host is in that group are read. A camera whose host is
     * not in the host list still yields a bean carrying only its own fields. Any Throwable ends
     * the loop and the beans built so far are returned; a missing file gives the empty list, and
     * the finally still clears the session.
     */
    public static List<MyDeviceInfoBean> getCamerasData(Long groupId) {

        List<MyDeviceInfoBean> result = new ArrayList<MyDeviceInfoBean>();
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }

        final DaoSession session = daoMaster.newSession();

        List<Camera> cameras;
        List<Host> hosts = new ArrayList<Host>();

        try {
            //check app.db is exists
            if(!mDbFile.exists())
                return result;

            // Read for the binding-account check below.
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());

            List<Long> hostId = new ArrayList<Long>();
            HostDao hostDao = session.getHostDao();
            CameraDao cameraDao = session.getCameraDao();
            if(groupId != null) {
                hosts = hostDao.queryBuilder()
                        .where(HostDao.Properties.Group_id.eq(groupId))
                        .list();
                for (int j = 0; j < hosts.size(); j++) {
                    hostId.add(hosts.get(j).getId());
                }
                cameras = cameraDao.queryBuilder()
                        .where(CameraDao.Properties.Host_id.in(hostId))
                        .list();
            }else {
                hosts = hostDao.queryBuilder().list();
                cameras = cameraDao.queryBuilder().list();
            }

            for (int i = 0; i < cameras.size(); i++) {
                Camera camera = cameras.get(i);
                final MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();
                // The first host with a matching id fills the host part of the bean and the search
                // stops.
                for (int j = 0; j < hosts.size(); j++) {
                    if(hosts.get(j).getId().equals(cameras.get(i).getHost_id())) {
                        myDeviceInfoBean.setHostname(camera.getCameraName());
                        myDeviceInfoBean.setIp(hosts.get(j).getIp());
                        myDeviceInfoBean.setMac(hosts.get(j).getMac());
                        myDeviceInfoBean.setModelID(hosts.get(j).getModelID());
                        myDeviceInfoBean.setViewLogPort("" + hosts.get(j).getViewLogPort());
                        myDeviceInfoBean.setWebPort("" + hosts.get(j).getWebPort());
                        myDeviceInfoBean.setCommandPort("" + hosts.get(j).getCommandPort());
                        myDeviceInfoBean.setGroupId(hosts.get(j).getGroup_id());
                        myDeviceInfoBean.setUid(hosts.get(j).getQr_code());
                        myDeviceInfoBean.setHostId(hosts.get(j).getId());

                        // Here relay status is chosen by this one connect type only; every other
                        // stored type gives NONE_RELAY. A null stored connect type throws on
                        // equals and ends the whole call through the outer catch.
                        if (hosts.get(j).getConnect_type().equals(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT.value())) {
                            if (ConfigSharedPreferencesUtil.getBindingAccount(MainApplication.getAppContext(), pref).equals("")) {
                                myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT);
                            } else {
                                myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                            }
                        } else {
                            myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                        }
                        if (Constants.DEVICE_CONNECT_TYPE.valueOf(hosts.get(j).getConnect_type()) != null) {
                            myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.valueOf(hosts.get(j).getConnect_type()));
                        }
                        // 解密
                        String account = hosts.get(j).getAccount();
                        String password = hosts.get(j).getPassword();

                        // Same all-or-nothing decryption swap as in the other read methods.
                        try {
                            String decryptedAccount = EncryptionUtil.decrypt(account);
                            password = EncryptionUtil.decrypt(password);
                            account = decryptedAccount;
                        } catch (Exception e) {
                            Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
                            e.printStackTrace();
                        }

                        myDeviceInfoBean.setUsername(account);
                        myDeviceInfoBean.setPassword(password);
                        myDeviceInfoBean.setEm(account);
                        myDeviceInfoBean.setEu(password);
                        break;
                    }
                }

                // Camera fields are copied whether or not a host matched.
                myDeviceInfoBean.setCameraIndex(""+cameras.get(i).getCameraIndex());
                myDeviceInfoBean.setKeyId(cameras.get(i).getId());
                myDeviceInfoBean.setHostId(cameras.get(i).getHost_id());

                myDeviceInfoBean.setOnvifDeviceUri(cameras.get(i).getOnvifDeviceUri());
                if (cameras.get(i).getIs_enable_fisheye_dewrap() == null) {
                    myDeviceInfoBean.setEnableFisheyeDewrap(false);
                } else {
                    myDeviceInfoBean.setEnableFisheyeDewrap(cameras.get(i).getIs_enable_fisheye_dewrap());
                }

                /* for camera layout */
                final List<Camera_Layout> cameraLayouts = camera.getCamera_LayoutList();
                final ArrayList<MyDeviceInfoBean.CameraLayoutBean> myCameraLayoutBeanList =
                        new ArrayList<MyDeviceInfoBean.CameraLayoutBean>();
                for(final Camera_Layout cameraLayout : cameraLayouts) {
                    final PageLayout pageLayout = cameraLayout.getPageLayout();

                    Integer pageIndex = null;
                    // The visible group is read again for every link; only its first row's group
                    // decides page index and visibility.
                    List<VisableGroup> visableGroupList = session.getVisableGroupDao().queryBuilder()
                            .list();
                    for(final Group_Layout groupLayout : visableGroupList.get(0).getGroupTable().getGroup_LayoutList()) {
                        if(groupLayout.getPageLayout().getId().longValue() == pageLayout.getId().longValue()) {
                            pageIndex = groupLayout.getPosition();
                            break;
                        }
                    }

                    final PageLayoutBean pageLayoutBean = new PageLayoutBean();
                    pageLayoutBean.setColum_num(pageLayout.getColum_num());
                    pageLayoutBean.setKey_id(pageLayout.getId());
                    pageLayoutBean.setPage_index(pageIndex);
                    pageLayoutBean.setRow_num(pageLayout.getRow_num());
                    pageLayoutBean.setTitle(pageLayout.getTitle());
                    pageLayoutBean.setIsDemoPage(pageLayout.getIs_demo_page());

                    final MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = new MyDeviceInfoBean.CameraLayoutBean();
                    cameraLayoutBean.setGrid_index(cameraLayout.getGrid_index());
                    cameraLayoutBean.setKeyId(cameraLayout.getId());
                    cameraLayoutBean.setPageLayoutObject(pageLayoutBean);

                    if(pageIndex == null) {
                        cameraLayoutBean.setVisable(false);
                    } else {
                        cameraLayoutBean.setVisable(true);
                    }

                    myCameraLayoutBeanList.add(cameraLayoutBean);
                }

                myDeviceInfoBean.setCameraLayout(myCameraLayoutBeanList);

                /* for outputlist */
                final List<Outputs> outputs = camera.getOutputsList();
                final ArrayList<MyDeviceInfoBean.OutputBean> myOutputBeanList =
                        new ArrayList<MyDeviceInfoBean.OutputBean>();

                for(final Outputs output : outputs) {
                    final MyDeviceInfoBean.OutputBean outputBean = new MyDeviceInfoBean.OutputBean();

                    outputBean.setCameraId(output.getCamera_id());
                    outputBean.setDisplayname(output.getDisplayname());
                    outputBean.setKeyId(output.getId());
                    outputBean.setOutput_index(output.getOutput_index());
                    outputBean.setModule_index(output.getModule_index());

                    myOutputBeanList.add(outputBean);
                }

                myDeviceInfoBean.setOutputBeanList(myOutputBeanList);

                /* 讀取 Fisheye info, 無法解析時使用預設值 */
                float[] default_quad_pan =    {0f, 0f, 0f, 0f};
                // Defaults and parsing match getHostListData: comma lists through
                // convertStringToFloatArray, single values through parseFloat with a fallback per
                // field.
                float[] default_quad_tilt =   {0f, 0f, 0f, 0f};
                float[] default_quad_zoom =   {100f, 100f, 100f, 100f};
                float[] default_pano360_pan = {0f, 0f, 0f, };
                float[] default_pano360_tilt =   {0f, 0f, 0f, };
                float[] default_pano360_zoom =  {100f, 100f, 100f,};

                String temp;
                float[] quad_pan = default_quad_pan;
                float[] quad_tilt = default_quad_tilt;
                float[] quad_zoom = default_quad_zoom;
                float[] pano360_pan = default_pano360_pan;
                float[] pano360_tilt = default_pano360_tilt;
                float[] pano360_zoom = default_pano360_zoom;
                float pano180_pan = 0;
                float ptz_pan = 0;
                float ptz_tilt =0;
                float ptz_zoom = 100f;
                float sourceFilter_cirlceCenter_x = 0.5f;
                float sourceFilter_cirlceCenter_y =  0.5f;
                float sourceFilter_cirlceRadius = 0.48f;
                int view_mode = 0;
                int mount_type = 0;

                /* for fisheye info */
                temp = camera.getQuad_pan(); quad_pan = convertStringToFloatArray(0, 4, temp);
                temp = camera.getQuad_tilt(); quad_tilt = convertStringToFloatArray(0, 4, temp);
                temp = camera.getQuad_zoom();quad_zoom = convertStringToFloatArray(100, 4, temp);

                temp = camera.getPanorama_360_pan(); pano360_pan = convertStringToFloatArray(0, 3, temp);
                temp = camera.getPanorama_360_tilt();pano360_tilt = convertStringToFloatArray(0, 3, temp);
                temp = camera.getPanorama_360_zoom();pano360_zoom = convertStringToFloatArray(100, 3, temp);

                try{
                    temp = camera.getPanorama_180_pan(); pano180_pan = Float.parseFloat(temp);
                }catch (Exception e){e.toString();}

                try{
                    temp = camera.getPtz_pan();ptz_pan = Float.parseFloat(temp);
                }catch (Exception e){e.toString();}
                try{
                    temp = camera.getPtz_tilt();ptz_tilt = Float.parseFloat(temp);
                }catch (Exception e){e.toString();}
                try{
                    temp = camera.getPtz_zoom();ptz_zoom = Float.parseFloat(temp);
                }catch (Exception e){e.toString();}

                try{sourceFilter_cirlceCenter_x =  camera.getSource_filter_cirlceCenter_x();}catch (Exception e){e.toString();}
                try{sourceFilter_cirlceCenter_y = camera.getSource_filter_cirlceCenter_y();}catch (Exception e){e.toString();}
                try{sourceFilter_cirlceRadius = camera.getSource_filter_cirlceRadius();}catch (Exception e){e.printStackTrace();}

                try{mount_type = camera.getMount_type();} catch (Exception e){e.toString();}
                try{view_mode = camera.getView_mode();} catch (Exception e){e.toString();}

                FisheyeControllerInfoBean fisheyeControllerInfoBean = new FisheyeControllerInfoBean();
                FisheyeControllerInfoBean.Quad quad = new FisheyeControllerInfoBean.Quad();
                quad.setPan(quad_pan);
                quad.setTilt(quad_tilt);
                quad.setZoom(quad_zoom);

                FisheyeControllerInfoBean.Panorama_360 panorama_360 = new FisheyeControllerInfoBean.Panorama_360();
                panorama_360.setPan(pano360_pan);
                panorama_360.setTilt(pano360_tilt);
                panorama_360.setZoom(pano360_zoom);

                FisheyeControllerInfoBean.Panorama_180 panorama_180 = new FisheyeControllerInfoBean.Panorama_180();
                panorama_180.setPan(pano180_pan);

                FisheyeControllerInfoBean.Ptz ptz = new FisheyeControllerInfoBean.Ptz();
                ptz.setPan(ptz_pan);
                ptz.setTilt(ptz_tilt);
                ptz.setZoom(ptz_zoom);

                FisheyeControllerInfoBean.Source_filter source_filter = new FisheyeControllerInfoBean.Source_filter();
                source_filter.setCenter_x(sourceFilter_cirlceCenter_x);
                source_filter.setCenter_y(sourceFilter_cirlceCenter_y);
                source_filter.setRadius(sourceFilter_cirlceRadius);

                fisheyeControllerInfoBean.setPanorama_180(panorama_180);
                fisheyeControllerInfoBean.setPanorama_360(panorama_360);
                fisheyeControllerInfoBean.setPtz(ptz);
                fisheyeControllerInfoBean.setQuad(quad);
                fisheyeControllerInfoBean.setSource_filter(source_filter);

                fisheyeControllerInfoBean.setView_mode(GeolibFisheyeObjectKey.conversion_viewMode(view_mode));
                fisheyeControllerInfoBean.setMount_type(GeolibFisheyeObjectKey.conversion_mountType(mount_type));

                myDeviceInfoBean.setFisheyeControllerInfo(fisheyeControllerInfoBean);

                result.add(myDeviceInfoBean);
            }
        } catch (Throwable e){
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return result;
    }

    /**
     * 取得全部的Storage設定
     * @return List<MyStorageSettingBean>
     */
    public static List<MyStorageSettingBean> getStorageData() {

        // Reads every Storages row into a bean. Name, host name and path are URL-decoded, so for
        // example "my+share%2F1" becomes "my share/1". A null among them throws, and the outer
        // catch returns the beans built before that row.
        List<MyStorageSettingBean> result = new ArrayList<MyStorageSettingBean>();
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }
        //check app.db is exists
        if(!mDbFile.exists())
            return result;
        final DaoSession session = daoMaster.newSession();
        try {
            final StoragesDao storagesDao = session.getStoragesDao();
            final List<Storages> storages = storagesDao.queryBuilder().list();
            for(int i=0;i<storages.size();i++) {
                final Storages tmpStorage = storages.get(i);
                final MyStorageSettingBean tmpBean = new MyStorageSettingBean();

                tmpBean.setStorage_name(URLDecoder
                        .decode(tmpStorage.getStorage_name(), "utf-8"));
                tmpBean.setSmb_hostname(URLDecoder
                        .decode(tmpStorage.getSmb_hostname(), "utf-8"));
                tmpBean.setSmb_path(URLDecoder
                        .decode(tmpStorage.getSmb_path(), "utf-8"));
                tmpBean.setKeyId(tmpStorage.getId());

                String username = tmpStorage.getUsername();
                String password = tmpStorage.getPassword();
                String decryptedUsername = "";

                // Username is decrypted first: if that throws, both username and password end up
                // empty; if only the password throws, the username is kept and the password
                // becomes empty.
                try {
                    // 解密
                    decryptedUsername = EncryptionUtil.decrypt(username);
                    password = EncryptionUtil.decrypt(password);
                } catch (Exception e) {
                    Log.e(TAG, "解密失敗!!!!");
                    e.printStackTrace();
                    password = "";
                }

                tmpBean.setSmb_username(decryptedUsername);
                tmpBean.setSmb_password(password);

                result.add(tmpBean);
            }
        }catch (Throwable e) {
            e.fillInStackTrace();
        }finally {
            session.clear();
        }
        return result;
    }

    /**
     * 取得指定key id的分割設定
     * @return PageLayoutBean
     */
    public static PageLayoutBean getPageLayoutDataByKey(final long keyId) {

        // Looks up one page by primary key. unique gives null when no row matches, the field copy
        // then throws, and the catch turns that into a null result; null also comes back before
        // init or when the file is gone.
        final PageLayoutBean result = new PageLayoutBean();

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }

        //check app.db is exists
        if(!mDbFile.exists())
            return null;

        final DaoSession session = daoMaster.newSession();

        try {
            final PageLayoutDao pageLayoutDao = session.getPageLayoutDao();
            final PageLayout tmpPageLayout = pageLayoutDao.queryBuilder()
                    .where(PageLayoutDao.Properties.Id.eq(keyId))
                    .unique();

            result.setColum_num(tmpPageLayout.getColum_num());
            result.setIsDemoPage(tmpPageLayout.getIs_demo_page());
            result.setKey_id(tmpPageLayout.getId());
            result.setRow_num(tmpPageLayout.getRow_num());
            result.setTitle(tmpPageLayout.getTitle());
        } catch(Throwable t) {
            Log.e(TAG, "read data failed! from getPageLayoutDataByKey()");
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }
        return result;
    }

    /**
     * 取得目前可見的layout
     * @return List<PageLayoutBean>
     */
    public static List<PageLayoutBean> getVisableLayoutData() {

        // Lists the pages of the first visible group, sorted by their position in that group.
        // Before init it returns an empty list, but a missing file or any error gives null, so
        // callers have to handle both. If the visible row's group no longer exists, the first
        // non-demo group by position is used instead.
        final List<PageLayoutBean> result = new ArrayList<PageLayoutBean>();
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }

        if(!mDbFile.exists())
            return null;

        final DaoSession session = daoMaster.newSession();

        try {
            final VisableGroupDao visableGroupDao = session.getVisableGroupDao();
            final List<VisableGroup> visableGroups = visableGroupDao.queryBuilder()
                    .list();

            // get(0) throws on an empty VisableGroup table, which the catch turns into null.
            GroupTable visableGroupTable = visableGroups.get(0).getGroupTable();
            if(visableGroupTable == null) {
                Log.d(TAG, "發生詭異問題!!visableGroupTable中,找不到對應的 group, 所以只好改用index 第一那個");
                visableGroupTable = getGroupTableByFirstPosition();
            }

            // Each link of the group gives one bean: page fields plus the link's position as page
            // index; the demo flag is not copied here.
            for(final Group_Layout groupLayout : visableGroupTable.getGroup_LayoutList()) {
                final PageLayout pageLayout = groupLayout.getPageLayout();
                final Integer page_index = groupLayout.getPosition();

                final PageLayoutBean pageLayoutBean = new PageLayoutBean();
                pageLayoutBean.setColum_num(pageLayout.getColum_num());
                pageLayoutBean.setKey_id(pageLayout.getId());
                pageLayoutBean.setPage_index(page_index);
                pageLayoutBean.setRow_num(pageLayout.getRow_num());
                pageLayoutBean.setTitle(pageLayout.getTitle());

                result.add(pageLayoutBean);
            }

            // Page indexes are compared as Integer; a null position throws and the result becomes
            // null.
            Collections.sort(result, new Comparator<PageLayoutBean>() {
                @Override
                public int compare(PageLayoutBean lhs, PageLayoutBean rhs) {
                    return lhs.getPage_index().compareTo(rhs.getPage_index());
                }
            });

        } catch(Throwable t) {
            Log.e(TAG, "read data from output table error:" + t.toString());
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }
        return result;
    }

    /**
     * 取得指定group的layout
     * @return List<PageLayoutBean>
     */
    public static List<PageLayoutBean> getLayoutDataByGroupId(final long groupId) {

        // Like getVisableLayoutData, but for any group given by id, reading its Group_Layout rows
        // directly. Before init an empty list comes back, on a missing file or an error null.
        List<PageLayoutBean> result = new ArrayList<PageLayoutBean>();
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }
        //check app.db is exists

        if(!mDbFile.exists())
            return null;

        final DaoSession session = daoMaster.newSession();
        try {
            // Links are read by group id, so an unknown group gives an empty list.
            List<Group_Layout> groupLayouts = session.getGroup_LayoutDao().queryBuilder()
                    .where(Group_LayoutDao.Properties.Group_id.eq(groupId))
                    .list();
            for(final Group_Layout groupLayout : groupLayouts) {
                final PageLayout pageLayout = groupLayout.getPageLayout();
                final Integer page_index = groupLayout.getPosition();

                final PageLayoutBean pageLayoutBean = new PageLayoutBean();
                pageLayoutBean.setColum_num(pageLayout.getColum_num());
                pageLayoutBean.setKey_id(pageLayout.getId());
                pageLayoutBean.setPage_index(page_index);
                pageLayoutBean.setRow_num(pageLayout.getRow_num());
                pageLayoutBean.setTitle(pageLayout.getTitle());

                result.add(pageLayoutBean);
            }

            Collections.sort(result, new Comparator<PageLayoutBean>() {
                @Override
                public int compare(PageLayoutBean lhs, PageLayoutBean rhs) {
                    return lhs.getPage_index().compareTo(rhs.getPage_index());
                }
            });

        } catch(Throwable t) {
            Log.e(TAG, "read data from output table error:" + t.toString());
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }
        return result;
    }


    /**
     * 取得屬於可見group的PageLayout
     * @return List<PageLayout>
     */
    public static List<PageLayout> getVisableLayout() {

        // Returns every page linked to at least one group listed in VisableGroup. Each page is
        // added once, since the inner loop stops at its first visible link. One query runs per
        // link, so the cost grows with the number of group links.
        final List<PageLayout> result = new ArrayList<PageLayout>();
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return result;
        }
        //check app.db is exists
        if(!mDbFile.exists())
            return null;
        final DaoSession session = daoMaster.newSession();
        try {
            final PageLayoutDao pageLayoutDao = session.getPageLayoutDao();
            final List<PageLayout> pageLayouts = pageLayoutDao.queryBuilder()
                    .list();

            for(final PageLayout pageLayout : pageLayouts) {
                final List<Group_Layout> groupLayouts = pageLayout.getGroup_LayoutList();
                for(final Group_Layout groupLayout : groupLayouts) {
                    // A link whose group row is gone gives null here, getId then throws, and the
                    // whole result becomes null.
                    final GroupTable groupTable = groupLayout.getGroupTable();
                    List<VisableGroup> visableGroups = session
                            .getVisableGroupDao()
                            .queryBuilder()
                            .where(VisableGroupDao.Properties.Group_id.eq(groupTable.getId()))
                            .list();
                    if(visableGroups != null && !visableGroups.isEmpty()) {
                        result.add(pageLayout);
                        break;
                    }
                }
            }
        } catch(Throwable t) {
            Log.e(TAG, "read data from output table error:" + t.toString());
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }
        return result;
    }


    /**
     * 利用指定的 index 取得 PageLayoutBean
     * @param index
     * @return PageLayoutBean
     */
    public static PageLayoutBean getPageLayoutBeanByPageIndex(final int index) {
        // Finds the page whose link in the first visible group has the given position; for example
        // index 0 returns the group's first page. Returns null when no link matches, before init,
        // when the file is gone or on error.
        PageLayoutBean result = null;
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }
        //check app.db is exists
        if(!mDbFile.exists())
            return null;
        final DaoSession session = daoMaster.newSession();
        try {
            final List<VisableGroup> visableGroups = session.getVisableGroupDao()
                    .queryBuilder()
                    .list();
            final GroupTable groupTable = visableGroups.get(0).getGroupTable();
            for(final Group_Layout groupLayout : groupTable.getGroup_LayoutList()) {
                // Unboxing to int makes a null position throw, which ends in a null result.
                final int position = groupLayout.getPosition();
                if(position == index) {
                    final PageLayout pageLayout = groupLayout.getPageLayout();

                    result = new PageLayoutBean();
                    result.setColum_num(pageLayout.getColum_num());
                    result.setKey_id(pageLayout.getId());
                    result.setPage_index(groupLayout.getPosition());
                    result.setRow_num(pageLayout.getRow_num());
                    result.setTitle(pageLayout.getTitle());
                    return result;
                }
            }
        } catch(Throwable t) {
            Log.e(TAG, "read data from output table error:" + t.toString());
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }

        Log.d(TAG, "db_getPageLayoutBeanByPageIndex()_end!!");
        return result;
    }


    /**
     * Returns group entities, optionally without demo groups and ordered by position; null before
     * init, on a missing file or on error.
     */
    public static List<GroupTable> getGroupTableList(final boolean includeDemo, final boolean sortByPosition) {
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }
        //check app.db is exists

        if(!mDbFile.exists())
            return null;

        final DaoSession session = daoMaster.newSession();
        try {
            QueryBuilder<GroupTable> queryBuilder = session
                    .getGroupTableDao()
                    .queryBuilder();
            // notEq(1) becomes SQL "<> 1", which is not true for a NULL flag, so groups with no
            // demo flag at all are also left out when demo groups are excluded.
            if(!includeDemo)
                queryBuilder.where(GroupTableDao.Properties.Is_demo_group.notEq(1));
            if(sortByPosition)
                queryBuilder.orderAsc(GroupTableDao.Properties.Position);
            return queryBuilder.list();
        } catch(Throwable t) {
            Log.e(TAG, "getGroupTableList() error:" + t.toString());
            t.printStackTrace();
            return null;
        } finally {
            session.clear();
        }
    }

    /**
     * 存入 Storage資料
     * @param myStorageSettingBean
     * @return boolean
     */
    public static boolean saveStorageInfo(final List<MyStorageSettingBean> myStorageSettingBean) {

        // Writes each bean as a Storages row with its credentials encrypted. Rows are written one
        // statement at a time, so when encryption or a write fails midway, earlier beans stay
        // saved while the call returns false.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }
        //check app.db is exists
        if(!mDbFile.exists())
            return false;

        final DaoSession session = daoMaster.newSession();
        final StoragesDao storagesDao = session.getStoragesDao();
        try {
            for(int i=0;i<myStorageSettingBean.size();i++) {
                final MyStorageSettingBean tmpBean = myStorageSettingBean.get(i);
                // Null text fields are stored as empty strings, so getStorageData never has to
                // decode a null for these.
                final String storage_name = (tmpBean.getStorage_name() != null) ? tmpBean.getStorage_name() : "";
                final String smb_hostname = (tmpBean.getSmb_hostname() != null) ? tmpBean.getSmb_hostname() : "";
                final String smb_path = (tmpBean.getSmb_path() != null) ? tmpBean.getSmb_path() : "";
                String smb_username = (tmpBean.getSmb_username() != null) ? tmpBean.getSmb_username() : "";
                String smb_password = (tmpBean.getSmb_password() != null) ? tmpBean.getSmb_password() : "";

                // 加密
                String encrypt_smb_username ="";
                String encrypt_smb_password ="";

                try {
                    encrypt_smb_username = EncryptionUtil.encrypt(smb_username);
                    encrypt_smb_password = EncryptionUtil.encrypt(smb_password);
                } catch (Exception e) {
                    Log.e(TAG, "加密失敗!!!!");
                    e.printStackTrace();
                    return false;
                }

                final Storages updateStorages = new Storages();
                // Without a key id the row gets a new id; with one, INSERT OR REPLACE rewrites
                // that row.
                if(tmpBean.getKeyId() != null)
                    updateStorages.setId(tmpBean.getKeyId());

                updateStorages.setSmb_hostname(smb_hostname);
                updateStorages.setSmb_path(smb_path);
                updateStorages.setStorage_name(storage_name);
                updateStorages.setUsername(encrypt_smb_username);
                updateStorages.setPassword(encrypt_smb_password);

                storagesDao.insertOrReplace(updateStorages);
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while saveStorageInfo()");
            e.printStackTrace();
            return false;
        } finally {
            session.clear();
        }

        return true;
    }

    /**
     * 刪除 Storage資料
     * @param keyId
     * @return boolean
     */
    public static boolean deleteStorageInfo(Long keyId) {

        // Deletes one Storages row by key. The result is true even when the delete throws, so
        // false only means init has not run or the file is gone.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        //check app.db is exists
        if(!mDbFile.exists()) {
            return false;
        }

        final DaoSession session = daoMaster.newSession();

        try {
            session.getStoragesDao().deleteByKey(keyId);
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while deleteStorageInfo()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return true;
    }

    /**
     *  存入 Host資料
     * @param tempHostTable hostTable 從舊資料中取出的 bean
     * @return 舊的 host id 對應的 Host
     */
    private static Map<Long, Host> saveHostTableInfo(List<Host> tempHostTable, Map<Long, GroupTable> newIdCompareOldIdMap) {
        // Import helper for hosts. Each host goes into the map under its old id, then gets a null
        // id and its new group id; the batch insert with key update writes the generated ids back
        // into those same objects, so the map ends up from old host id to saved host.
        final DaoSession session = daoMaster.newSession();
        HostDao hostDao = session.getHostDao();

        // Declared outside the loop and not reset: a host whose old group is not in the map gets
        // the previous host's new group id, or 0 if it is the first host.
        long newGroupId = 0L;
        Map<Long, Host> oldIdMap = new HashMap<Long, Host>();

        try {
            List<Host> hosts = new ArrayList<Host>();
            for (int i = 0; i < tempHostTable.size(); i++) {
                Host host = tempHostTable.get(i);

                long oldGroupId = host.getGroup_id();
                long oldId = host.getId();

                Log.d(TAG, "AAA_get host Id from the old db : " + oldGroupId);

                oldIdMap.put(oldId, host);

                // Linear scan over the keys; the same result a map get on the old group id would
                // give.
                for (Long oldGroupId2 : newIdCompareOldIdMap.keySet()) {
                    if (oldGroupId == oldGroupId2.longValue()) {
                        newGroupId = newIdCompareOldIdMap.get(oldGroupId2).getId();
                        break;
                    }
                }
                host.setId(null);
                host.setGroup_id(newGroupId);
                hosts.add(host);
            }
            // An exception, such as a null old id on unboxing, is swallowed and nothing is
            // inserted, yet the map still comes back with the entries made so far.
            hostDao.insertOrReplaceInTx(hosts, true);
        } catch (Exception e){
            e.fillInStackTrace();
        } finally {
            session.clear();
        }
        return oldIdMap;
    }

    /**
     *  存入 Camera資料
     * @param tempCameraTable cameraTable 從舊資料中取出的 bean
     * @return 舊的 camera id 對應的 Camera
     */
    private static Map<Long, Camera> saveCameraTableInfo(List<Camera> tempCameraTable, Map<Long, Host> newIdCompareOldIdMap) {
        // Camera counterpart of saveHostTableInfo: old camera id to saved camera, with Host_id
        // moved to the new host id. A camera whose old host is not in the map inherits the
        // previous camera's new host id, or 0 for the first camera.
        final DaoSession session = daoMaster.newSession();
        CameraDao cameraDao = session.getCameraDao();

        long newHostId = 0L;
        Map<Long, Camera> oldIdMap = new HashMap<Long, Camera>();
        try {

            List<Camera> cameras = new ArrayList<Camera>();
            for (int i = 0; i < tempCameraTable.size(); i++) {
                Camera camera = tempCameraTable.get(i);

                long oldHostId = camera.getHost_id();
                long oldId = camera.getId();

                Log.d(TAG, "AAA_get cameraId from the old db :" + oldHostId);

                oldIdMap.put(oldId, camera);

                for (Long oldHostId2 : newIdCompareOldIdMap.keySet()) {
                    if (oldHostId == oldHostId2.longValue()) {
                        newHostId = newIdCompareOldIdMap.get(oldHostId2).getId();
                        break;
                    }
                }
                camera.setId(null);
                camera.setHost_id(newHostId);
                cameras.add(camera);
            }
            cameraDao.insertOrReplaceInTx(cameras, true);
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            session.clear();
        }
        return oldIdMap;
    }

    /**
     *  刪除一個Host裝置
     * @param hostBean
     * @return boolean
     */
    public static boolean deleteHostData(final HostBean hostBean) {

        // Deletes a host and the rows named in its bean tree. Camera, link and output ids are
        // gathered from the beans, then matched against stored rows, and only rows that exist and
        // whose ids appear in the beans are deleted. A camera of this host missing from the beans
        // stays in the table. Each batch delete runs as its own transaction, in the order links,
        // outputs, cameras, host.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        //check app.db is exists
        if(!mDbFile.exists()) {
            return false;
        }

        if(hostBean == null) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        if (hostBean.getHostId() == null) {
            Log.e(TAG, "hostMemory id is null !");
            return false;
        }

        final DaoSession session = daoMaster.newSession();
        final HostDao hostDao = session.getHostDao();
        final CameraDao cameraDao = session.getCameraDao();
        final OutputsDao outputsDao = session.getOutputsDao();
        final Camera_LayoutDao camera_layoutDao = session.getCamera_LayoutDao();

        List<Long> prepareDeleteCameraKeyIds = new ArrayList<Long>();
        List<Long> prepareDeleteCameraLayoutIds = new ArrayList<Long>();
        List<Long> prepareDeleteOutputIds = new ArrayList<Long>();

        // Queried by primary key, so this list holds at most one host; the loop below picks it.
        final List<Host> dbHostList = hostDao.queryBuilder()
                .where(HostDao.Properties.Id.eq(hostBean.getHostId()))
                .list();

        // Outputs of every camera are read; the match below is by output id alone.
        final List<Outputs> dbOutputList = outputsDao
                .queryBuilder()
                .list();

        if (dbHostList == null) {
            Log.e(TAG, " dbHostList id is null !");
            return false;
        }

        Host removeHost = null;
        for (Host dbHost : dbHostList) {
            if (dbHost.getId().equals(hostBean.getHostId())) {
                removeHost = dbHost;
                break;
            }
        }

        if (removeHost == null) {
            Log.e(TAG, " removeHost  is null !");
            return false;
        }

        List<MyDeviceInfoBean> removeMyDeviceInfoBeanList = hostBean.getDeviceInfoBeanList();
        // Walks every device bean of the host, collecting link keys, output keys and camera keys
        // into separate lists.
        for (int k = 0; k < removeMyDeviceInfoBeanList.size(); k++) {
            MyDeviceInfoBean removeMyDeviceInfoBean = hostBean.getDeviceInfoBeanList().get(k);
            List<MyDeviceInfoBean.CameraLayoutBean> removeCameraLayouts = removeMyDeviceInfoBean.getCameraLayout();

            // A link bean without a key id was never saved, so there is no row to delete for it.
            for(int i = 0; i < removeCameraLayouts.size(); i++) {
                final MyDeviceInfoBean.CameraLayoutBean removeCameraLayout = removeCameraLayouts.get(i);
                final Long removeCameraLayoutId = removeCameraLayout.getKeyId();
                if(removeCameraLayoutId == null){
                    Log.d(TAG, "cameraLayoutId is null : " + removeCameraLayoutId);
                    continue;
                }else{
                    prepareDeleteCameraLayoutIds.add(removeCameraLayout.getKeyId());
                }

            }
            // Output keys are collected without a null check; a null one would throw on unboxing
            // in the match below.
            for (int j = 0; j < removeMyDeviceInfoBean.getOutputBeanList().size(); j++) {
                prepareDeleteOutputIds.add(removeMyDeviceInfoBean.getOutputBeanList().get(j).getKeyId());
            }
            //檢核cameraKeyId 是否為null
            Long removeCameraKeyId = removeMyDeviceInfoBean.getKeyId();
            if (removeCameraKeyId == null) {

                Log.d(TAG, "AAA_cameraKeyId is null : " + removeCameraKeyId);
                continue;
            }
            prepareDeleteCameraKeyIds.add(removeCameraKeyId);
        }

        List<Camera> prepareDeleteCameras = new ArrayList<Camera>();
        List<Camera_Layout> prepareDeleteCameraLayouts = new ArrayList<Camera_Layout>();

        List<Camera> dbCamerasList = cameraDao.queryBuilder()
                .where(CameraDao.Properties.Host_id.eq(hostBean.getHostId()))
                .list();

        // Stored cameras of this host are kept only when their id is among the gathered camera
        // keys.
        if (dbCamerasList != null) {
            for (int k = 0; k < dbCamerasList.size(); k++) {
                if (dbCamerasList.get(k).getId() != null) {
                    boolean isContain = false;
                    for (long id : prepareDeleteCameraKeyIds) {
                        if (dbCamerasList.get(k).getId() == id) {
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain)
                        prepareDeleteCameras.add(dbCamerasList.get(k));
                } else {
                    Log.e(TAG, "當刪除時，cameras 資料有誤有值是 null.");
                }


                // Link rows are examined for every camera of the host, including cameras not being
                // deleted; a row is queued when its id is among the gathered link ids.
                List<Camera_Layout> cameraLayoutListInDb = dbCamerasList.get(k).getCamera_LayoutList();
                for(final Camera_Layout cameraLayoutInDb : cameraLayoutListInDb) {
                    if(cameraLayoutInDb != null) {
                        for (Long removeCameraLayoutId : prepareDeleteCameraLayoutIds){
                            if(removeCameraLayoutId.longValue() == cameraLayoutInDb.getId().longValue()){
                                prepareDeleteCameraLayouts.add(cameraLayoutInDb);
                            }else{
                                Log.d(TAG, "當刪除時，camera_Layout cameraLayoutInDb : " + cameraLayoutInDb.getId() + " 與 removeCameraLayoutId : " + removeCameraLayoutId + " 不同 ");
                            }
                        }

                    }else{
                        Log.e(TAG, "當刪除時，camera_Layout 資料有誤有值是 null.");
                    }
                }
            }
        }

        List<Outputs> prepareDeleteOutputs = new ArrayList<Outputs>();

        if (dbOutputList != null) {
            for (int i = 0; i < dbOutputList.size(); i++) {
                // Holds the output row's own id, which is compared with the gathered output ids.
                Long cameraKeyId = dbOutputList.get(i).getId();
                boolean isMatched = false;

                for (Long id : prepareDeleteOutputIds) {
                    if (id.longValue() == cameraKeyId.longValue()) {
                        isMatched = true;
                        break;
                    }
                }
                // A matched output with a null camera id is only logged and stays in the table.
                if (isMatched) {
                    if (dbOutputList.get(i).getId() != null && dbOutputList.get(i).getCamera_id() != null) {
                        prepareDeleteOutputs.add(dbOutputList.get(i));
                    } else {
                        Log.e(TAG, "當刪除時，OutputList 資料有誤有值是 null.");
                    }
                }
            }
        }

        // Children go first and the host last.
        if (!prepareDeleteCameraLayouts.isEmpty()) {
            Log.d(TAG, "AAA_prepareDeleteCameraLayouts size : " + prepareDeleteCameraLayouts);
            camera_layoutDao.deleteInTx(prepareDeleteCameraLayouts);
        }

        if(!prepareDeleteOutputs.isEmpty()){
            outputsDao.deleteInTx(prepareDeleteOutputs);
        }

        if(!prepareDeleteCameras.isEmpty()){
            cameraDao.deleteInTx(prepareDeleteCameras);
        }

        if (removeHost !=null){
            hostDao.delete(removeHost);
        }

        return true;
    }



    /**
     *  刪除一個device裝置,以及它底下所有從屬的cameralayout
     * @param myDeviceInfoBean
     * @return boolean
     */
    public static boolean deleteCameraData(final MyDeviceInfoBean myDeviceInfoBean) {

        // Deletes one camera with the links and outputs named in its bean. Only rows of this
        // camera whose ids appear in the bean are removed, so a stored link absent from the bean
        // survives. Returns false before init, on a missing file, for a null bean or key, or when
        // no camera has that key.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        //check app.db is exists
        if(!mDbFile.exists()) {
            return false;
        }

        if(myDeviceInfoBean == null) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        if(myDeviceInfoBean.getKeyId() == null) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        final DaoSession session = daoMaster.newSession();
        final CameraDao cameraDao = session.getCameraDao();
        final OutputsDao outputsDao = session.getOutputsDao();
        final Camera_LayoutDao camera_layoutDao = session.getCamera_LayoutDao();

        final List<Camera> dbCamerasList = cameraDao.queryBuilder()
                .where(CameraDao.Properties.Id.eq(myDeviceInfoBean.getKeyId()))
                .list();

        List<Long> removeCameraLayoutIds = new ArrayList<Long>();
        List<Long> removeOutputIds = new ArrayList<Long>();

        // Null link or output keys are kept in these lists and passed over during matching below.
        for (int i = 0; i < myDeviceInfoBean.getCameraLayout().size(); i++) {
            removeCameraLayoutIds.add(myDeviceInfoBean.getCameraLayout().get(i).getKeyId());
        }

        for (int j = 0; j < myDeviceInfoBean.getOutputBeanList().size(); j++) {
            removeOutputIds.add(myDeviceInfoBean.getOutputBeanList().get(j).getKeyId());
        }


        Camera removeCamera = null;

        // Queried by primary key, so at most one camera; removeCamera stays null for an unknown
        // key.
        for(final Camera dbCamera : dbCamerasList) {
            if(dbCamera.getId().equals(myDeviceInfoBean.getKeyId())) {
                removeCamera = dbCamera;
                break;
            }
        }


        if(removeCamera == null) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        List<Camera_Layout> prepareDeleteCameraLayouts = new ArrayList<Camera_Layout>();

        final List<Camera_Layout> dbCameraLayoutList = camera_layoutDao.queryBuilder()
                .where(Camera_LayoutDao.Properties.Camera_id.eq(myDeviceInfoBean.getKeyId()))
                .list();

        // Each stored link of this camera is compared with each link key from the bean; matches
        // are queued, and a null id on either side is only logged.
        if (dbCameraLayoutList != null) {
            for (final Camera_Layout dbCameraLayout : dbCameraLayoutList) {
                for (Long id : removeCameraLayoutIds) {
                    if (id != null && dbCameraLayout.getId() != null) {
                        if (id.longValue() == dbCameraLayout.getId().longValue()) {
                            prepareDeleteCameraLayouts.add(dbCameraLayout);
                        } else {
                            Log.d(TAG, "當刪除時，camera_Layout cameraLayoutInDb : " + dbCameraLayout.getId() + " 與 removeCameraLayoutId : " + id + " 不同 ");
                        }
                    } else {
                        Log.e(TAG, "當刪除時，camera_Layout 資料有誤有值是 null.");
                    }
                }

            }
        }

        // Outputs are queried by this camera's id, so only its own rows can match.
        final List<Outputs> dbOutputList = outputsDao.queryBuilder()
                .where(OutputsDao.Properties.Camera_id.eq(myDeviceInfoBean.getKeyId()))
                .list();
        List<Outputs> prepareDeleteOutputs = new ArrayList<Outputs>();
        if (dbOutputList != null) {
            for (int i = 0; i < dbOutputList.size(); i++) {
                Long cameraKeyId = dbOutputList.get(i).getId();
                if (cameraKeyId != null) {
                    boolean isMatched = false;
                    for (Long id : removeOutputIds) {

                        if (id != null && id.longValue() == cameraKeyId.longValue()) {
                            isMatched = true;
                            break;
                        }
                    }

                    if (isMatched) {
                        prepareDeleteOutputs.add(dbOutputList.get(i));
                    }

                } else {
                    Log.e(TAG, "當刪除時，OutPutList 資料有誤有值是 null.");
                }
            }
        }

        // Links and outputs are deleted before the camera row.
        if (!prepareDeleteCameraLayouts.isEmpty()) {
            Log.d(TAG, "AAA_prepareDeleteCameraLayouts size : " + prepareDeleteCameraLayouts);
            camera_layoutDao.deleteInTx(prepareDeleteCameraLayouts);
        }

        if(!prepareDeleteOutputs.isEmpty()){
            outputsDao.deleteInTx(prepareDeleteOutputs);
        }

        if (removeCamera != null){
            cameraDao.delete(removeCamera);
        }

        return true;
    }

    /**
     *  新增/更新/刪除 Host及所從屬的Camera資料
     * @param modifyHostMemory 要更新/新增的資料
     * @return HostBean
     */
    public static HostBean modifyHostData(final HostBean modifyHostMemory) {

        // Writes one host and its cameras from the bean tree. A host key id updates that row and a
        // null one inserts a new row, whose generated id is written back to the entity and then
        // used as every camera's Host_id. Each device bean becomes one Camera row, after which
        // stored camera links are made to match the beans and outputs are upserted. Returns the
        // same bean, or null before init, on a missing file or for a null bean.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }

        //check app.db is exists
        if(!mDbFile.exists()) {
            return null;
        }

        if(modifyHostMemory == null) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return null;
        }
        final DaoSession session = daoMaster.newSession();
        final HostDao hostDao = session.getHostDao();
        final CameraDao cameraDao = session.getCameraDao();
        final OutputsDao outputsDao = session.getOutputsDao();
        final Camera_LayoutDao camera_layoutDao = session.getCamera_LayoutDao();



        // INSERT OR REPLACE rewrites the whole row, so a column not set on this fresh entity loses
        // its stored value.
        Host host = new Host();
        host.setId(modifyHostMemory.getHostId()); //  保留原先要 修改的 host key value,
        // CAMERA-type entries store an empty host name; other types keep the bean's name.
        if(HostType.CAMERA.equals(modifyHostMemory.getHostType())){
            host.setHostname("");
        }else{
            host.setHostname(modifyHostMemory.getStrHostName());
        }

        host.setIp(modifyHostMemory.getIp());
        host.setMac(modifyHostMemory.getMac());
        host.setModelID(modifyHostMemory.getModelID());
        host.setViewLogPort(modifyHostMemory.getViewLogPort());
        host.setWebPort(modifyHostMemory.getWebPort());
        host.setCommandPort(modifyHostMemory.getCommandPort());
        host.setGroup_id(modifyHostMemory.getGroupId());
        host.setQr_code(modifyHostMemory.getUid());
        host.setIs_demo_site(modifyHostMemory.getDemoSite());
        // A missing connect type is stored as 0.
        host.setConnect_type(modifyHostMemory.getConnectType() != null ? modifyHostMemory.getConnectType().value() : 0);

        // 加密
        String account = modifyHostMemory.getUsername();
        // Same swap as the read side: both values change only when both encryptions succeed,
        // otherwise the plain text is written.
        String password = modifyHostMemory.getPassword();

        try {
            String encryptedAccount = EncryptionUtil.encrypt(account);
            password = EncryptionUtil.encrypt(password);
            account = encryptedAccount;
        } catch (Exception e) {
            Log.e(TAG, "解密失敗!!!!直接用原來字串作解密後的內容");
            e.printStackTrace();
        }
        host.setAccount(account);
        host.setPassword(password);

        // A null host type throws here, and nothing in this method catches it.
        host.setHost_type(modifyHostMemory.getHostType().toInt());
        host.setIs_demo_site(modifyHostMemory.getDemoSite());
        hostDao.insertOrReplace(host);

        // Runs after the insert, when host already carries its saved id.
        GeoHostManagement.setHostListHostId(modifyHostMemory, host);

        final List<Camera> preUpdateCamerasList = new ArrayList<Camera>();  //  要新增的 裝置清單



        for (int k = 0; k < modifyHostMemory.getDeviceInfoBeanList().size(); k++) {
            // A fresh Camera per device bean; as with the host, the upsert rewrites the whole row
            // from it.
            Camera temp = new Camera();

            Log.d(TAG, "bbb_CameraId:" + modifyHostMemory.getDeviceInfoBeanList().get(k).getKeyId());

            if(modifyHostMemory.getDeviceInfoBeanList().get(k).getKeyId() == null){
                Log.d(TAG, "bbb_CameraId:" + modifyHostMemory.getDeviceInfoBeanList().get(k).getKeyId());
            }
            // A camera bean with a key id replaces that row; without one a new row is inserted.
            if (modifyHostMemory.getDeviceInfoBeanList().get(k).getKeyId() != null) {
                temp.setId(modifyHostMemory.getDeviceInfoBeanList().get(k).getKeyId());
            }



            temp.setHost_id(host.getId());

            // Integer.valueOf throws on a camera index that is not a number, and nothing here
            // catches it.
            temp.setCameraIndex(Integer.valueOf(modifyHostMemory.getDeviceInfoBeanList().get(k).getCameraIndex()));
            temp.setCameraName(modifyHostMemory.getDeviceInfoBeanList().get(k).getHostname());

            /* for fisheye info */
            float[] default_quad_pan =    {0f, 0f, 0f, 0f};
            float[] default_quad_tilt =   {0f, 0f, 0f, 0f};
            float[] default_quad_zoom =   {100f, 100f, 100f, 100f};
            float[] default_pano360_pan = {0f, 0f, 0f, };
            float[] default_pano360_tilt =   {0f, 0f, 0f, };
            float[] default_pano360_zoom =  {100f, 100f, 100f,};

            String webPort = (modifyHostMemory.getDeviceInfoBeanList().get(k).getWebPort() != null)
                    ? modifyHostMemory.getDeviceInfoBeanList().get(k).getWebPort() : "";
            String commandPort = (modifyHostMemory.getDeviceInfoBeanList().get(k).getCommandPort() != null)
                    ? modifyHostMemory.getDeviceInfoBeanList().get(k).getCommandPort() : "";
            String onvifDeviceUri = (modifyHostMemory.getDeviceInfoBeanList().get(k).getOnvifDeviceUri() != null)
                    ? modifyHostMemory.getDeviceInfoBeanList().get(k).getOnvifDeviceUri() : "";
            // A null dewrap flag is stored as false.
            boolean is_enable_fisheyeDewrap = (modifyHostMemory.getDeviceInfoBeanList().get(k).isEnableFisheyeDewrap() != null)
                    ? modifyHostMemory.getDeviceInfoBeanList().get(k).isEnableFisheyeDewrap() : false;



            // Every device bean must carry fisheye info with all of its parts; a null part throws.
            FisheyeControllerInfoBean fisheyeControllerInfo = modifyHostMemory.getDeviceInfoBeanList().get(k).getFisheyeControllerInfo();

            FisheyeControllerInfoBean.Quad quad = fisheyeControllerInfo.getQuad();
            FisheyeControllerInfoBean.Panorama_360 panorama_360 = fisheyeControllerInfo.getPanorama_360();
            FisheyeControllerInfoBean.Panorama_180 panorama_180 = fisheyeControllerInfo.getPanorama_180();
            FisheyeControllerInfoBean.Ptz ptz = fisheyeControllerInfo.getPtz();
            FisheyeControllerInfoBean.Source_filter source_filter = fisheyeControllerInfo.getSource_filter();
            GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE view_mode = fisheyeControllerInfo.getView_mode();
            GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mount_type = fisheyeControllerInfo.getMount_type();

            float[] quad_pan =    quad.getPan();
            float[] quad_tilt =   quad.getTilt();
            float[] quad_zoom =   quad.getZoom();
            float[] pano360_pan = panorama_360.getPan();
            float[] pano360_tilt =   panorama_360.getTilt();
            float[] pano360_zoom =  panorama_360.getZoom();
            float pano180_pan = panorama_180.getPan();
            float ptz_pan = ptz.getPan();
            float ptz_tilt = ptz.getTilt();
            float ptz_zoom = ptz.getZoom();
            float sourceFilter_cirlceCenter_x = source_filter.getCenter_x();
            float sourceFilter_cirlceCenter_y =  source_filter.getCenter_y();
            float sourceFilter_cirlceRadius = source_filter.getRadius();

            // View mode and mount type are stored as enum ordinals; the read side converts the
            // ints back through the library.
            int view_mode_int = view_mode.ordinal();
            int mount_type_int = mount_type.ordinal();

            Integer verifyCameraIndex = null, verifyCommandPort = null, verifyWebPort = null;
            //檢驗值是否合法,避免lib崩潰的狀況
            try{verifyCameraIndex =  Integer.valueOf(k);} catch (NumberFormatException e){e.toString();}
            try{verifyCommandPort =  Integer.valueOf(commandPort);} catch (NumberFormatException e){e.toString();}
            try{verifyWebPort =  Integer.valueOf(webPort);} catch (NumberFormatException e){e.toString();}

            /* for fisheye info */
            temp.setPanorama_180_pan("" + pano180_pan);
            // Arrays are flattened by stripping the brackets from Arrays.toString, e.g. {0f, 0f,
            // 100f} becomes "0.0, 0.0, 100.0", which convertStringToFloatArray can split again on
            // the commas.
            temp.setPanorama_360_pan(Arrays.toString(pano360_pan).replace("[","").replace("]",""));
            temp.setPanorama_360_tilt(Arrays.toString(pano360_tilt).replace("[","").replace("]",""));
            temp.setPanorama_360_zoom(Arrays.toString(pano360_zoom).replace("[","").replace("]",""));
            temp.setPtz_pan("" + ptz_pan);
            temp.setPtz_tilt("" + ptz_tilt);
            temp.setPtz_zoom("" + ptz_zoom);
            temp.setQuad_pan(Arrays.toString(quad_pan).replace("[","").replace("]",""));
            temp.setQuad_tilt(Arrays.toString(quad_tilt).replace("[","").replace("]",""));
            temp.setQuad_zoom(Arrays.toString(quad_zoom).replace("[","").replace("]",""));
            temp.setSource_filter_cirlceCenter_x(sourceFilter_cirlceCenter_x);
            temp.setSource_filter_cirlceCenter_y(sourceFilter_cirlceCenter_y);
            temp.setSource_filter_cirlceRadius(sourceFilter_cirlceRadius);
            temp.setView_mode(view_mode_int);
            temp.setMount_type(mount_type_int);

            temp.setOnvifDeviceUri(onvifDeviceUri);
            temp.setIs_enable_fisheye_dewrap(is_enable_fisheyeDewrap);

            preUpdateCamerasList.add(temp);
        }

        if(preUpdateCamerasList.size() > 0) {
            // Batch upsert with key update: new cameras get their generated ids, which become
            // camera_id of their links below.
            cameraDao.insertOrReplaceInTx(preUpdateCamerasList, true);  //  決定是要 insert 或 replace
            for (int i = 0; i < preUpdateCamerasList.size(); i++) {
                GeoHostManagement.setHostCameraListHostId(modifyHostMemory, preUpdateCamerasList);
            }
        }

        // Camera i belongs to device bean i, because the camera list was built in bean order.
        for (int i = 0; i < preUpdateCamerasList.size(); i++) {
            Camera camera = preUpdateCamerasList.get(i);

            List<MyDeviceInfoBean.CameraLayoutBean> cameraLayouts = modifyHostMemory.getDeviceInfoBeanList().get(i).getCameraLayout();
            List<Camera_Layout> prepareUpdateCameraLayoutList = new ArrayList<Camera_Layout>();
            // Loaded before the new links are written, so it holds the camera's links as stored
            // before this save; for a newly inserted camera it is empty.
            List<Camera_Layout> verifyUpdateCameraLayoutList = camera.getCamera_LayoutList();

            // A link bean without a page object is not written and, being absent from the update
            // list, has its stored row deleted below.
            for(final MyDeviceInfoBean.CameraLayoutBean cameraLayout : cameraLayouts) {
                final PageLayoutBean pageLayout = cameraLayout.getPageLayoutObject();
                if(pageLayout != null) {
                    final Camera_Layout updateCamera_Layout = new Camera_Layout(
                            cameraLayout.getKeyId(),                    /* primary key */
                            pageLayout.getKey_id(),                     /* foreign key (layout_id) */
                            preUpdateCamerasList.get(i).getId(),                          /* foreign key (camera_id) */
                            Integer.valueOf(cameraLayout.getGrid_index()));  /* grid_index */
                    prepareUpdateCameraLayoutList.add(updateCamera_Layout);
                } else {
                    Log.e(TAG, "db_save_saveLayout_Error!!! pageLayoutObject is null , 所以這筆layout 不會 update!!");
                }
            }

            if(!prepareUpdateCameraLayoutList.isEmpty()) {
                camera_layoutDao.insertOrReplaceInTx(prepareUpdateCameraLayoutList);
            }

            List<Camera_Layout> prepareDeleteCameraLayouts = new ArrayList<Camera_Layout>();
            for(final Camera_Layout cameraLayoutInDb : verifyUpdateCameraLayoutList) {
                // isContain ends true when a stored link's id matches no written link, and that
                // stored link is then deleted; one with a null page, grid index or camera id is
                // only logged.
                boolean isContain = true;
                for(final Camera_Layout updateCameraLayout : prepareUpdateCameraLayoutList) {
                    // Compares ids, so every written link needs an id after the upsert.
                    if(updateCameraLayout.getId().longValue() == cameraLayoutInDb.getId().longValue()) {
                        isContain = false;
                        break;
                    }
                }

                if(isContain) {
                    Log.w(TAG, "db_save_saveLayout_刪除layout!! ,key in Db:" + cameraLayoutInDb.getId());
                    if (cameraLayoutInDb.getLayout_id() != null && (cameraLayoutInDb.getGrid_index() != null && cameraLayoutInDb.getCamera_id() != null)) {
                        prepareDeleteCameraLayouts.add(cameraLayoutInDb);
                    } else {
                        Log.e(TAG, "當刪除時，camera_Layout 資料有誤有值是 null.");
                    }

                }

            }

            if(!prepareDeleteCameraLayouts.isEmpty()) {
                camera_layoutDao.deleteInTx(prepareDeleteCameraLayouts);
            }

            // Outputs are only upserted; a stored output missing from the bean stays. Their
            // camera_id comes from the device bean's key id, not from the camera just saved.
            List<MyDeviceInfoBean.OutputBean> newOutputList = modifyHostMemory.getDeviceInfoBeanList().get(i).getOutputBeanList();
            List<Outputs> prepareUpdateOutputList = new ArrayList<Outputs>();

            for (final MyDeviceInfoBean.OutputBean output : newOutputList) {
                Outputs updateOutput = new Outputs(
                        output.getKeyId(),
                        Integer.valueOf(output.getOutput_index()),
                        modifyHostMemory.getDeviceInfoBeanList().get(i).getKeyId(),
                        output.getDisplayname(),
                        Integer.valueOf(output.getModule_index()));
                prepareUpdateOutputList.add(updateOutput);
            }

            if(!prepareUpdateOutputList.isEmpty()) {
                outputsDao.insertOrReplaceInTx(prepareUpdateOutputList);
            }

        }

        return modifyHostMemory;
    }

    /**
     * Deletes camera rows by key in one transaction; their outputs and links are left as they are.
     */
    public static boolean deleteCameraData(final List<Long> deleteCameraKeyId) {
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }
        //check app.db is exists
        if(!mDbFile.exists())
            return false;
        final DaoSession session = daoMaster.newSession();
        final CameraDao cameraDao = session.getCameraDao();
        cameraDao.deleteByKeyInTx(deleteCameraKeyId);

        return true;
    }

    /**
     * 將傳入的所有host 以及 cameras一起更新進去, 並刪除目前group中不在清單內的host
     */
    public static boolean saveHostListsData(List<HostBean> copyHostList) {
        // Makes the hosts of the current visible group match the given list. A stored host of that
        // group whose id is in no bean is deleted with its cameras and their outputs, then every
        // bean is written through modifyHostData, which inserts beans without a host id. Example:
        // stored hosts 4 and 5 with beans for 5 and one new host leave 5 rewritten, 4 deleted and
        // one row added. Returns true even when modifyHostData returns null.
        Log.e(TAG, "saveHostListsData!!!");
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(!mDbFile.exists()) {
            return false;
        }

        if(copyHostList == null || copyHostList.isEmpty()) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        final DaoSession session = daoMaster.newSession();
        final HostDao hostDao = session.getHostDao();
        final CameraDao cameraDao = session.getCameraDao();
        final OutputsDao outputsDao = session.getOutputsDao();
        List<VisableGroup> visableGroupList = session.getVisableGroupDao().queryBuilder().list();

        // Needs at least one VisableGroup row; get(0) throws on an empty table.
        VisableGroup nowGroupId = visableGroupList.get(0);    //  取得 正在使用的群組ID，這次要把他更新
        List<Host> inDBHostList = hostDao.queryBuilder().where(HostDao.Properties.Group_id.eq(nowGroupId.getGroup_id())).list();      //  取得目前DB裡面的所有host
        List<Long> inDBHostListIds = new ArrayList<Long>();
        //get inDBHostList ID
        for(final Host queryHost : inDBHostList){
            inDBHostListIds.add(queryHost.getId());
        }

        // All outputs are read once and matched to cameras by Camera_id in memory.
        List<Outputs> inDBOutputsList = outputsDao.queryBuilder().list();
        boolean notExist = false;
        for(int i = 0 ; i < inDBHostList.size() ; i++){  //  從目前db中顯示的群組下面找尋
            notExist = false;   //  初始值 false；
            // The inner loop stops at the first bean with the same id, so notExist stays true only
            // when no bean matches.
            for(int j = 0 ; j < copyHostList.size() ; j++){  //  拿可見的群組 對原db 中 host的id 做搜尋
                if(inDBHostList.get(i).getId().equals(copyHostList.get(j).getHostId())){
                    notExist = false;
                    break;
                }else {
                    notExist = true;    //  表示原hostBean.list 中 找不到對應的id
                }
            }
            if(notExist){
                hostDao.delete(inDBHostList.get(i));
                //刪除camera
                List<Long> needDeleteCameraId = new ArrayList<Long>();
                List<Long> needDeleteOutputId = new ArrayList<Long>();
                // The host row is already deleted, but its cameras are loaded through the host's
                // relation from rows still present, so their ids can be collected before the
                // camera delete below. Camera links of these cameras are not deleted.
                for(int camIndex = 0 ; camIndex < inDBHostList.get(i).getCameraList().size(); camIndex++){
                    needDeleteCameraId.add(inDBHostList.get(i).getCameraList().get(camIndex).getId());

                    for(int outIndex = 0 ; outIndex < inDBOutputsList.size(); outIndex++){
                        if(inDBOutputsList.get(outIndex).getCamera_id().equals(inDBHostList.get(i).getCameraList().get(camIndex).getId())){
                            needDeleteOutputId.add(inDBOutputsList.get(outIndex).getId());
                        }
                    }
                }
                // Outputs are deleted before cameras, each as its own batch transaction.
                outputsDao.deleteByKeyInTx(needDeleteOutputId);
                cameraDao.deleteByKeyInTx(needDeleteCameraId);
            }
        }

        // Every bean, including those matching stored hosts, goes through modifyHostData, which
        // rewrites the host row and its cameras.
        for(int i = 0 ; i < copyHostList.size(); i ++){
            HostBean hostBean = copyHostList.get(i);
            modifyHostData(hostBean);
        }

        return true;
    }


    /**
     * 存入 device資料(含layout, output)
     */
    @Deprecated
    private static boolean saveCameraInfo(final List<MyDeviceInfoBean> list) {

        // Older writer for the Cameras table, one row per device bean. Text fields default to
        // empty strings, credentials are encrypted, and a batch upsert assigns ids. A second loop
        // copies each new id back into its bean, syncs camera links as modifyHostData does, and
        // upserts outputs. Any exception returns false, with batches already written left in
        // place.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        //check app.db is exists
        if(!mDbFile.exists()) {
            return false;
        }

        if(list == null || list.isEmpty()) {
            Log.e(TAG,
                    "db_saveCameraInfo()失敗,因為傳進來的list為空,所以寫入失敗!");
            return false;
        }

        final DaoSession session = daoMaster.newSession();
        try {
            final CamerasDao camerasDao = session.getCamerasDao();
            final OutputsDao outputsDao = session.getOutputsDao();

            final List<Cameras> preUpdateCamerasList = new ArrayList<Cameras>(); //  要新增的 裝置清單

            for (int i = 0; i < list.size(); i++) {
                final MyDeviceInfoBean tmpDeviceInfoBean =  list.get(i);
                final Long keyId = tmpDeviceInfoBean.getKeyId();

                String verifyHostName = (tmpDeviceInfoBean.getHostname() != null) ?
                        tmpDeviceInfoBean.getHostname() : "";
                String verifyIP = (tmpDeviceInfoBean.getIp() != null) ? tmpDeviceInfoBean.getIp() : "";
                String verifyMac = (tmpDeviceInfoBean.getMac() != null) ? tmpDeviceInfoBean.getMac() : "";
                String verifyWebPort = (tmpDeviceInfoBean.getWebPort() != null) ?
                        tmpDeviceInfoBean.getWebPort() : "";
                String verifyCommandPort = (tmpDeviceInfoBean.getCommandPort() != null) ?
                        tmpDeviceInfoBean.getCommandPort() : "";
                String verifyModelID = (tmpDeviceInfoBean.getModelID() != null) ?
                        tmpDeviceInfoBean.getModelID() : "";
                String verifyCameraIndex = (tmpDeviceInfoBean.getCameraIndex() != null) ?
                        tmpDeviceInfoBean.getCameraIndex() : "";
                Long verifyGroupID = tmpDeviceInfoBean.getGroupId();
                String verifyUID = (tmpDeviceInfoBean.getUid() != null) ? tmpDeviceInfoBean.getUid() : "" ;
                int connectType = (tmpDeviceInfoBean.getConnectType()  != null) ? tmpDeviceInfoBean.getConnectType().value() : 0 ;
                String verifyOnvifUri = (tmpDeviceInfoBean.getOnvifDeviceUri() != null) ?
                        tmpDeviceInfoBean.getOnvifDeviceUri() : "";

                boolean verifyIsEnableFisheyeDewrap = (tmpDeviceInfoBean.isEnableFisheyeDewrap() != null) ?
                        tmpDeviceInfoBean.isEnableFisheyeDewrap() : false;

                // 加密
                String account = tmpDeviceInfoBean.getUsername();
                String password = tmpDeviceInfoBean.getPassword();
                String encrypt_account = "";
                String encrypt_password = "";
                // Null account or password become empty strings before encryption. A failure in
                // the account call leaves both encrypted values empty; a failure in the password
                // call leaves only the password empty.
                if (account != null)
                    account = tmpDeviceInfoBean.getUsername();
                else
                    account ="";
                if (password != null)
                    password = tmpDeviceInfoBean.getPassword();
                else
                    password ="";


                try {
                    encrypt_account = EncryptionUtil.encrypt(account);
                    encrypt_password = EncryptionUtil.encrypt(password);
                } catch (Exception e) {
                    Log.e(TAG, "加密失敗!!!!");
                    e.printStackTrace();
                }

                //取得Cameras
                final Cameras tempCameras = new Cameras();
                if(keyId != null)   //  是否為新建的，若不是在 save的時候設為 null;
                    tempCameras.setId(keyId);   //  keyId(primary key)

                tempCameras.setHostname(verifyHostName);    //  remdevice title name
                tempCameras.setAccount(encrypt_account);    //  username
                tempCameras.setPassword(encrypt_password);  //  password
                // A parse failure leaves the value null instead of aborting the row; e.g. a web
                // port of "abc" is stored as null.
                Integer verifyCameraIndex2 = null, verifyCommandPort2 = null, verifyWebPort2 = null;
                //檢驗值是否合法,避免lib崩潰的狀況
                try{verifyCameraIndex2 =  Integer.valueOf(verifyCameraIndex);} catch (NumberFormatException e){e.toString();}
                try{verifyCommandPort2 =  Integer.valueOf(verifyCommandPort);} catch (NumberFormatException e){e.toString();}
                try{verifyWebPort2 =  Integer.valueOf(verifyWebPort);} catch (NumberFormatException e){e.toString();}


                tempCameras.setCameraIndex(verifyCameraIndex2);
                tempCameras.setCommandPort(verifyCommandPort2); //  control port
                tempCameras.setWebPort(verifyWebPort2);
                tempCameras.setIp(verifyIP);  //  IP
                tempCameras.setMac(verifyMac);  //  MAC
                tempCameras.setModelID(verifyModelID);  //  modelID
                tempCameras.setGroup_id(verifyGroupID); //  foreign key
                tempCameras.setQr_code(verifyUID);  //  UID
                tempCameras.setConnect_type(connectType);   //  connect type
                tempCameras.setOnvifDeviceUri(verifyOnvifUri);  //  onvif device uri

                tempCameras.setIs_enable_fisheye_dewrap(verifyIsEnableFisheyeDewrap);


                /* for fisheye info */
                float[] quad_pan = new float[]{0f, 0f, 0f, 0f};
                float[] quad_tilt = new float[]{0f, 0f, 0f, 0f};
                float[] quad_zoom = new float[]{100f, 100f, 100f, 100f};
                float[] pano360_pan = new float[]{0f, 0f, 0f};
                float[] pano360_tilt = new float[]{0f, 0f, 0f};
                float[] pano360_zoom = new float[]{100f, 100f, 100f};
                float pano180_pan = 0;
                float ptz_pan = 0;
                float ptz_tilt = 0;
                float ptz_zoom = 100f;
                float sourceFilter_cirlceCenter_x = 0.5f;
                float sourceFilter_cirlceCenter_y = 0.5f;
                float sourceFilter_cirlceRadius = 0.48f;
                int view_mode_int = 0;
                int mount_type_int = 0;

                // Fisheye info and each of its parts must be present, or the row throws and the
                // whole call returns false.
                final FisheyeControllerInfoBean fisheyeControllerInfo = tmpDeviceInfoBean.getFisheyeControllerInfo();
                final FisheyeControllerInfoBean.Quad quad =fisheyeControllerInfo.getQuad();
                final FisheyeControllerInfoBean.Panorama_360 panorama_360 = fisheyeControllerInfo.getPanorama_360();
                final FisheyeControllerInfoBean.Panorama_180 panorama_180 = fisheyeControllerInfo.getPanorama_180();
                final FisheyeControllerInfoBean.Ptz ptz = fisheyeControllerInfo.getPtz();
                final FisheyeControllerInfoBean.Source_filter source_filter = fisheyeControllerInfo.getSource_filter();
                final GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE view_mode = fisheyeControllerInfo.getView_mode();
                final GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mount_type = fisheyeControllerInfo.getMount_type();

                quad_pan =    quad.getPan();
                quad_tilt =   quad.getTilt();
                quad_zoom =   quad.getZoom();
                pano360_pan = panorama_360.getPan();
                pano360_tilt =   panorama_360.getTilt();
                pano360_zoom =  panorama_360.getZoom();
                pano180_pan = panorama_180.getPan();
                ptz_pan = ptz.getPan();
                ptz_tilt = ptz.getTilt();
                ptz_zoom = ptz.getZoom();
                sourceFilter_cirlceCenter_x = source_filter.getCenter_x();
                sourceFilter_cirlceCenter_y =  source_filter.getCenter_y();
                sourceFilter_cirlceRadius = source_filter.getRadius();
                view_mode_int = view_mode.ordinal();
                mount_type_int = mount_type.ordinal();

                tempCameras.setPanorama_180_pan("" + pano180_pan);
                tempCameras.setPanorama_360_pan(Arrays.toString(pano360_pan).replace("[","").replace("]",""));
                tempCameras.setPanorama_360_tilt(Arrays.toString(pano360_tilt).replace("[","").replace("]",""));
                tempCameras.setPanorama_360_zoom(Arrays.toString(pano360_zoom).replace("[","").replace("]",""));
                tempCameras.setPtz_pan("" + ptz_pan);
                tempCameras.setPtz_tilt(""+ptz_tilt);
                tempCameras.setPtz_zoom("" + ptz_zoom);
                tempCameras.setQuad_pan(Arrays.toString(quad_pan).replace("[","").replace("]",""));
                tempCameras.setQuad_tilt(Arrays.toString(quad_tilt).replace("[","").replace("]",""));
                tempCameras.setQuad_zoom(Arrays.toString(quad_zoom).replace("[","").replace("]",""));
                tempCameras.setSource_filter_cirlceCenter_x(sourceFilter_cirlceCenter_x);
                tempCameras.setSource_filter_cirlceCenter_y(sourceFilter_cirlceCenter_y);
                tempCameras.setSource_filter_cirlceRadius(sourceFilter_cirlceRadius);
                tempCameras.setView_mode(view_mode_int);
                tempCameras.setMount_type(mount_type_int);

                preUpdateCamerasList.add(tempCameras);
            }

            // Ids generated here are read back by index in the loop below, so the list order has
            // to match the bean order.
            camerasDao.insertOrReplaceInTx(preUpdateCamerasList, true);


            /*--------------------------------------Camera_Layout---------------------------------------------*/

            for(int i=0;i<list.size();i++) {

                final MyDeviceInfoBean tmpDeviceInfoBean = list.get(i);
                final Cameras tmpCameras = preUpdateCamerasList.get(i);
                // The bean receives the row id from the batch upsert, so callers holding it see
                // the saved key.
                tmpDeviceInfoBean.setKeyId(tmpCameras.getId());

                final Camera_LayoutDao camera_LayoutDao = session.getCamera_LayoutDao();
                final List<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutBeanList = tmpDeviceInfoBean.getCameraLayout();
                final List<Camera_Layout> result = new ArrayList<Camera_Layout>();
                // Loaded before the new links are written, so it reflects the stored links to
                // compare against.
                List<Camera_Layout> camera_LayoutList = tmpCameras.getCamera_LayoutList();
                for(final MyDeviceInfoBean.CameraLayoutBean tmpCameraLayoutBean : cameraLayoutBeanList) {
                    //刷新/新增camera_layout
                    final PageLayoutBean pageLayoutBean = tmpCameraLayoutBean.getPageLayoutObject();
                    if(pageLayoutBean != null) {
                        final Camera_Layout updateCamera_Layout = new Camera_Layout(
                                tmpCameraLayoutBean.getKeyId(),                     /* primary key */
                                pageLayoutBean.getKey_id(),                         /* foreign key (layout_id) */
                                tmpCameras.getId(),                                 /* foreign key (camera_id) */
                                Integer.valueOf(tmpCameraLayoutBean.getGrid_index()));        /* grid_index */
                        // A link with a null camera, grid or page id is not written, so its stored
                        // row, if any, is deleted below.
                        if(updateCamera_Layout.getCamera_id() == null || updateCamera_Layout.getGrid_index() == null || updateCamera_Layout.getLayout_id() == null) {
                            Log.e(TAG, "當新增時，camera_Layout 資料有誤有值是 null.");
                        } else {
                            result.add(updateCamera_Layout);
                        }

                    } else {
                        Log.e(TAG, "db_save_saveLayout_Error!!! pageLayoutObject is null , 所以這筆layout 不會 update!!");
                    }
                }

                // Upserted with key update so new links have ids for the comparison that follows.
                if(!result.isEmpty()) {
                    camera_LayoutDao.insertOrReplaceInTx(result, true);
                }


                /*檢查是否有要刪除舊的layout*/
                final List<Camera_Layout> prepareDeleteCameraLayoutList = new ArrayList<Camera_Layout>();

                for(final Camera_Layout cameraLayoutInDb : camera_LayoutList) {
                    boolean isContain = true;
                    for(final Camera_Layout updateCamera_Layout : result) {
                        if(updateCamera_Layout.getId().longValue() == cameraLayoutInDb.getId().longValue()) {
                            isContain = false;
                            break;
                        }
                    }
                    if(isContain) {
                        Log.w(TAG, "db_save_saveLayout_刪除layout!! ,key in Db:" + cameraLayoutInDb.getId());
                        if (cameraLayoutInDb.getLayout_id() != null && (cameraLayoutInDb.getGrid_index() != null && cameraLayoutInDb.getCamera_id() != null)) {
                            prepareDeleteCameraLayoutList.add(cameraLayoutInDb);
                        } else {
                            Log.e(TAG, "當刪除時，camera_Layout 資料有誤有值是 null.");
                        }

                    }
                }

                if(!prepareDeleteCameraLayoutList.isEmpty()) {
                    camera_LayoutDao.deleteInTx(prepareDeleteCameraLayoutList);
                }


                /* for outputlist */
                final List<MyDeviceInfoBean.OutputBean> outputBeanList =
                        tmpDeviceInfoBean.getOutputBeanList();
                final List<Outputs> outputs = new ArrayList<Outputs>();

                // Outputs are upserted against the saved camera id; stored outputs missing from
                // the bean stay.
                for(final MyDeviceInfoBean.OutputBean outputBean : outputBeanList) {
                    final Outputs output = new Outputs(
                            outputBean.getKeyId(),                      /* primary key */
                            Integer.valueOf(outputBean.getOutput_index()),        /* output_index */
                            tmpCameras.getId(),                         /* foreign key (camera_id) */
                            outputBean.getDisplayname(),                /* displayname */
                            Integer.valueOf(outputBean.getModule_index()));
                    outputs.add(output);
                }

                if(!outputs.isEmpty()) {
                    outputsDao.insertOrReplaceInTx(outputs);
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while insert to \"Cameras\" table");
            e.printStackTrace();
            return false;
        } finally {
            session.clear();
        }
        return true;
    }


    /**
     * 存入PageLayout資料
     * @param pageLayouts
     * @return 舊的 id 對應的 PageLayout
     */
    private static Map<Long, PageLayout> savePageLayout(List<PageLayout> pageLayouts, boolean isMultiSelectUpload) {

        // Import helper for pages. Only with the flag set are pages written: each is mapped under
        // its old id, its id cleared, and the batch insert with key update fills the new ids into
        // the same objects. With the flag false nothing is written, the session is not cleared and
        // an empty map comes back.
        Map<Long, PageLayout> oldIdMap = new HashMap<Long, PageLayout>();

        final DaoSession session = daoMaster.newSession();
        final PageLayoutDao pageLayoutDao = session.getPageLayoutDao();

        if (isMultiSelectUpload) {
            try{
                for(PageLayout pageLayout : pageLayouts){
                    // A page without an id throws on longValue; the exception is printed and none
                    // of the pages is inserted.
                    oldIdMap.put(pageLayout.getId().longValue(), pageLayout);
                    pageLayout.setId(null);
                }

                pageLayoutDao.insertInTx(pageLayouts, true);

            }
            catch (Exception e){
                e.printStackTrace();
            } finally {
                session.clear();
            }
        }
        return oldIdMap;
    }

    /**
     * Saves pages in list order. The n-th bean is given position n in the Group_Layout rows of
     * the group with this id; for example, three beans get positions 0, 1 and 2. Only existing
     * links between a page and that group are renumbered; no new Group_Layout row is created. A
     * page without a key id is inserted, and insertOrReplace sets its new id, which the
     * Group_Layout query below needs.
     */
    public static boolean savePageLayout(final List<PageLayoutBean> pageLayoutBeanList, final long groupId) {

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        // Only null is tested here, not whether the file still exists.
        if(mDbFile == null || pageLayoutBeanList == null)
            return false;

        final DaoSession session = daoMaster.newSession();
        final PageLayoutDao pageLayoutDao = session.getPageLayoutDao();

        try {
            int page_index = 0;

            for(final PageLayoutBean pageLayoutBean : pageLayoutBeanList) {

                final Long key_id = pageLayoutBean.getKey_id();
                final String title = (pageLayoutBean.getTitle() != null) ? pageLayoutBean.getTitle() : null;
                final Integer colum_num = (pageLayoutBean.getColum_num() != null) ? pageLayoutBean.getColum_num() : null;
                final Integer row_num = (pageLayoutBean.getRow_num() != null) ? pageLayoutBean.getRow_num() : null;
                // A missing demo flag is saved as false.
                final Boolean is_demo_page = (pageLayoutBean.getIsDemoPage() != null) ? pageLayoutBean.getIsDemoPage() : false;

                final PageLayout updatePageLayout = new PageLayout();
                if(key_id != null)
                    updatePageLayout.setId(key_id);


                updatePageLayout.setColum_num(colum_num);
                updatePageLayout.setRow_num(row_num);
                updatePageLayout.setTitle(title);
                updatePageLayout.setIs_demo_page(is_demo_page);
                pageLayoutDao.insertOrReplace(updatePageLayout);

                //update Group_Layout
                Group_LayoutDao group_LayoutDao = session.getGroup_LayoutDao();

                List<Group_Layout> group_Layouts = group_LayoutDao
                        .queryBuilder()
                        .where(Group_LayoutDao.Properties.Layout_id.eq(updatePageLayout.getId()), Group_LayoutDao.Properties.Group_id.eq(groupId))
                        .list();
                // Each matching link is written back with the new position, so a page linked twice
                // to the group gets the same position on both links.
                for(final Group_Layout group_Layout : group_Layouts) {
                    group_Layout.setPosition(page_index);
                    group_LayoutDao.insertOrReplace(group_Layout);
                }

                page_index++;
            }

        } catch(Exception e) {
            // A failure leaves earlier pages and positions written and stops the rest, yet the
            // method still returns true.
            Log.e(TAG, "Exception:error occurred while savePageLayout()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return true;
    }

    /**
     * 存入camera_layout設定, 並將舊的 layout_id / camera_id 換成新的
     * @param modifyCameraLayoutList
     */
    private static void saveCameraLayout(List<Camera_Layout> modifyCameraLayoutList, Map<Long, PageLayout> newIdCompareOldIdMap, Map<Long, Camera> compareMap) {

        // Import helper for camera links. Each link's old page id and old camera id are looked up
        // in the two maps; a link whose page or camera was not imported, such as one pointing at a
        // demo page dropped on export, is skipped. Kept links get a null id and the new ids and
        // are inserted in one batch.
        long cameraId;
        long pageId;
        PageLayout newPageLayout = null;
        Camera newCamera = null;

        final DaoSession session = daoMaster.newSession();

        try{
            List<Camera_Layout> prepareCameraLayouts = new ArrayList<Camera_Layout>();
            final Camera_LayoutDao camera_LayoutDao = session.getCamera_LayoutDao();

            for(int i = 0 ; i < modifyCameraLayoutList.size() ; i++){

                final Camera_Layout camerasLayout = modifyCameraLayoutList.get(i);

                // for foreign key
                pageId = camerasLayout.getLayout_id();
                // Both ids are unboxed, so a link with a null page or camera id throws; the
                // exception is swallowed and no link is inserted at all, since the insert follows
                // the loop.
                cameraId = camerasLayout.getCamera_id();
                // Reset for each link, so a miss is never filled from the previous link.
                newPageLayout = null;
                newCamera = null;

                for (Long pageLayoutId : newIdCompareOldIdMap.keySet()) {
                    if (pageId == pageLayoutId.longValue()) {
                        newPageLayout = newIdCompareOldIdMap.get(pageLayoutId);
                        break;
                    }
                }
                for(Long cameraIds : compareMap.keySet()){
                    if(cameraId == cameraIds.longValue()){
                        newCamera = compareMap.get(cameraIds);
                        break;
                    }
                }

                if (newPageLayout == null || newCamera == null) {
                    continue;
                }
                Long newPageId = newPageLayout.getId();
                Long newCameraId = newCamera.getId();
                camerasLayout.setId(null);
                camerasLayout.setLayout_id(newPageId);
                camerasLayout.setCamera_id(newCameraId);
                prepareCameraLayouts.add(camerasLayout);
            }

            camera_LayoutDao.insertOrReplaceInTx(prepareCameraLayouts, true);
        }catch (Exception e){
            e.fillInStackTrace();
        }finally {
            session.clear();
        }

    }

    /**
     * 存入Group_layout 設定, 並將舊的 group_id / layout_id 換成新的
     * @param modifyGroupLayoutList
     */
    private static void saveGroupLayout(List<Group_Layout> modifyGroupLayoutList, Map<Long, GroupTable> newIdCompareOldId, Map<Long, PageLayout> compareMap) {

        // Import helper for group links, same scheme as saveCameraLayout with the group map in
        // place of the camera map; a link is kept only when both its old group and its old page
        // were imported.
        long groupId;   //  in group_Layout
        long pageId;    //  in page_layout
        GroupTable newGroupTable = null;
        PageLayout newPageLayout = null;

        final DaoSession session = daoMaster.newSession();

        try{
            List<Group_Layout> prepareGroupLayoutList = new ArrayList<Group_Layout>();
            Group_LayoutDao group_layoutDao = session.getGroup_LayoutDao();

            for(int i = 0 ; i < modifyGroupLayoutList.size(); i ++){
                Group_Layout newGroupLayout = modifyGroupLayoutList.get(i);

                //for foreign key
                groupId = newGroupLayout.getGroup_id();
                pageId = newGroupLayout.getLayout_id();
                newGroupTable = null;
                newPageLayout = null;

                Log.d(TAG, "AAA_get cameraId from the old db :" + groupId);

                for(Long newGroupIdKey : newIdCompareOldId.keySet()){
                    if(groupId == newGroupIdKey.longValue()){
                        newGroupTable = newIdCompareOldId.get(newGroupIdKey);
                        break;
                    }
                }
                for(Long pageLayoutKeys : compareMap.keySet()){
                    if(pageId == pageLayoutKeys.longValue()){
                        newPageLayout = compareMap.get(pageLayoutKeys);
                        break;
                    }
                }
                if (newGroupTable != null && newPageLayout != null) {
                    newGroupLayout.setId(null);
                    Long newGroupId = newGroupTable.getId();
                    Long newPageId = newPageLayout.getId();
                    newGroupLayout.setGroup_id(newGroupId);
                    newGroupLayout.setLayout_id(newPageId);
                    prepareGroupLayoutList.add(newGroupLayout);
                }
            }
            group_layoutDao.insertOrReplaceInTx(prepareGroupLayoutList, true);
        }catch (Exception e){
            e.fillInStackTrace();
        }finally {
            session.clear();
        }


    }

    /**
     * 存入GroupTable資料, 接在目前最大的 position 之後
     * @param groupTableDataList
     * @return 舊的 id 對應的 GroupTable
     */
    private static Map<Long, GroupTable> saveGroupTable(List<GroupTable> groupTableDataList, boolean isMultiSelectUpload) {

        // Import helper for groups. With the flag set it reads the highest stored position, sorts
        // the incoming groups by their old positions and renumbers them to follow it. Example:
        // highest stored position 3 and incoming positions 2, 0, 1 give old position 0 the value
        // 4, 1 the value 5 and 2 the value 6. The map goes from old id to the inserted group,
        // whose id the batch insert fills in.
        int position = 0;
        Map<Long, GroupTable> oldIdMap = new HashMap<Long, GroupTable>();

        final DaoSession session = daoMaster.newSession();

        final GroupTableDao groupTableDao = session.getGroupTableDao();
        Log.d(TAG, "AAA_groupTableDataList 1  size : " + groupTableDataList.size());

        if(isMultiSelectUpload) {

            final QueryBuilder<GroupTable> queryBuilder = groupTableDao.queryBuilder();
            queryBuilder.orderAsc(GroupTableDao.Properties.Position);
            List<GroupTable> groupTables = queryBuilder.list();

            // The group table must not be empty: with no rows get(-1) throws outside the try and
            // propagates out of the import.
            position = groupTables.get(groupTables.size() - 1).getPosition();
            position++;

            // A null position throws during the sort, also outside the try.
            Collections.sort(groupTableDataList, new Comparator<GroupTable>() {
                @Override
                public int compare(GroupTable lhs, GroupTable rhs) {
                    return lhs.getPosition().compareTo(rhs.getPosition());
                }
            });

            try {
                for(final GroupTable groupTableData : groupTableDataList){
                    oldIdMap.put(groupTableData.getId().longValue(), groupTableData);

                    Log.d(TAG, "AAA_savePageLayout : " + groupTableData.getId());

                    groupTableData.setPosition(position);   //  設定 group 的 position
                    groupTableData.setId(null);
                    position++;
                }
                Log.d(TAG, "AAA_groupTableDataList 2  size : " + groupTableDataList.size());

                groupTableDao.insertInTx(groupTableDataList, true);
                Log.d(TAG, "AAA_groupTableDataList 3  size : " + groupTableDataList.size());


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                session.clear();
            }
        }

        return oldIdMap;
    }

    /**
     * 存入GroupTable資料, 新建的group會自動建立預設頁面
     * @param groupTableData
     * @return boolean
     */
    public static boolean saveGroupTable(final List<GroupTable> groupTableData) {

        // Upserts each group. A group that had no id is new, and right after its insert assigns
        // one, six default pages are created and linked to it. A failure stops the loop with
        // earlier groups kept, and the method still returns true.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(mDbFile == null || groupTableData == null)
            return false;

        final DaoSession session = daoMaster.newSession();
        final GroupTableDao groupTableDao = session.getGroupTableDao();

        try {
            for(final GroupTable groupTable : groupTableData) {
                // Tested before the insert, because insertOrReplace fills in the id.
                boolean needAutoPage = (groupTable.getId() == null) ? true : false;

                groupTableDao.insertOrReplace(groupTable);

                if(needAutoPage) {
                    autoCreateNewPage(session, groupTable);
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while saveGroupTable()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return true;
    }

    /**
     * 更換目前可見的 visableGroupID
     * @param newVisabeGroupId
     * @return boolean
     */

    public static boolean changeVisableGroupByGroupId(final long newVisabeGroupId) {

        // Points the first VisableGroup row at the given group and deletes any further rows, so
        // one row remains. If the group does not exist or the table has no row, nothing changes
        // and no row is created. Returns true in every case once init has run.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(mDbFile == null)
            return false;

        final DaoSession session = daoMaster.newSession();

        final VisableGroupDao visableGroupDao = session.getVisableGroupDao();
        final GroupTableDao groupTableDao = session.getGroupTableDao();

        try {
            int index = 0;
            GroupTable result = null;
            final List<GroupTable> groupTables = groupTableDao.queryBuilder()
                    .where(GroupTableDao.Properties.Id.eq(newVisabeGroupId))
                    .list();
            if(groupTables.isEmpty()) {
                Log.e(TAG, "Can't find this group by id , id:" + newVisabeGroupId);
            } else {
                result = groupTables.get(0);
                final List<VisableGroup> visableGroups = visableGroupDao
                        .queryBuilder()
                        .list();


                // The first row is updated in place; every later row is deleted.
                for(final VisableGroup visableGroup : visableGroups) {
                    if(index == 0) {
                        visableGroup.setGroup_id(result.getId());
                        visableGroup.setGroupTable(result);
                        visableGroupDao.update(visableGroup);   //  更換visableGroup
                    } else {
                        if(visableGroups.size() > 1) {
                            Log.w(TAG, "有問題喔~因為VisableGroup table 應該只能有一筆!!小心!~~");
                        }
                        visableGroupDao.delete(visableGroup);
                    }
                    index++;
                }
            }

        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while changeVisableGroupToDemoMode()");
            e.printStackTrace();
        } finally {
            session.clear();
        }

        return true;
    }

    /**
     * 解析出目前可見的 GroupID
     * <p>此groupID對應visableGroup table,若目前處於demo模式,則取名為demo mode的group id</p>
     * <p>也就是說回出來的id不見得對應到正式使用者選取的group id</p>
     * @return long
     */
    public static long getGroupIdInVisableGroupTable() {

        // Returns the group id of the first VisableGroup row, or -1 before init, for an empty
        // table, for a null group id (unboxing throws) or on error.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return -1;
        }

        if(mDbFile == null) {
            return -1;
        }

        final DaoSession session = daoMaster.newSession();
        final VisableGroupDao visableGroupDao = session.getVisableGroupDao();
        long result = -1;

        try {
            List<VisableGroup> visableGroups = visableGroupDao.queryBuilder()
                    .list();

            if(visableGroups.isEmpty()) {
                Log.e(TAG, "No data in visableGroup table");
            } else {
                final VisableGroup visableGroup = visableGroups.get(0);
                result = visableGroup.getGroup_id();
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while changeVisableGroupToDemoMode()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return result;
    }

    /**
     * Returns the highest group position, or 9999 before init, for an empty table or on error.
     * SQLite sorts NULL lowest, so descending order reaches a null position only when every
     * position is null, which then also ends in 9999.
     */
    public static int getMaxPositionInGroupTable() {
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return 9999;
        }
        if(mDbFile == null) {
            return 9999;
        }

        final DaoSession session = daoMaster.newSession();
        final GroupTableDao groupTableDao = session.getGroupTableDao();
        int result = 9999;
        try {
            List<GroupTable> groupTables = groupTableDao.queryBuilder()
                    .orderDesc(GroupTableDao.Properties.Position)
                    .limit(1)
                    .list();
            if(groupTables.isEmpty()) {
                Log.e(TAG, "No data in visableGroup table");
            } else {
                final GroupTable groupTable = groupTables.get(0);
                result = groupTable.getPosition();
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while getMaxPositionInGroupTable()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return result;
    }

    /**
     * Returns the non-demo group with the lowest position, or null; as in getGroupTableList, a
     * group with a null demo flag is excluded too. Its session shares the same database, so when
     * deleteGroupTable calls it inside its open transaction, the deleted group is already gone
     * from this query.
     */
    public static GroupTable getGroupTableByFirstPosition() {
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }
        if(mDbFile == null) {
            return null;
        }

        final DaoSession session = daoMaster.newSession();
        final GroupTableDao groupTableDao = session.getGroupTableDao();
        GroupTable result = null;
        try {
            List<GroupTable> groupTables = groupTableDao.queryBuilder()
                    .where(GroupTableDao.Properties.Is_demo_group.notEq(1))
                    .orderAsc(GroupTableDao.Properties.Position)
                    .limit(1)
                    .list();
            if(groupTables.isEmpty()) {
                Log.e(TAG, "No data in visableGroup table");
            } else {
                result = groupTables.get(0);
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while getMaxPositionInGroupTable()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return result;
    }


    /**
     * 取得VisableGroup的資訊
     * <p>此處需要特別注意,此processgroup 並不等於,正式使用者選取的groupTable</p>
     * <p>若目前正處於demo功能, 則這裡拿到的group,為demo對應的group</p>
     * @return visuableGroup
     */
    public static VisableGroup getVisableGroupInfo() {

        // Returns the first VisableGroup entity, or null before init, for an empty table or on
        // error.
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return null;
        }

        if(mDbFile == null) {
            return null;
        }

        final DaoSession session = daoMaster.newSession();
        final VisableGroupDao visableGroupDao = session.getVisableGroupDao();
        VisableGroup result = null;

        try {
            List<VisableGroup> visableGroups = visableGroupDao.queryBuilder()
                    .list();

            if(visableGroups.isEmpty()) {
                Log.e(TAG, "No data in visableGroup table");
                return null;
            } else {
                result = visableGroups.get(0);
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while changeVisableGroupToDemoMode()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return result;
    }


    /**
     * True when at least one host row has this group id; false also before init and on error.
     */
    public static boolean hasDeviceByGroupId(final long groupId) {

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(mDbFile == null) {
            return false;
        }

        final DaoSession session = daoMaster.newSession();
        final HostDao hostDao = session.getHostDao();
        boolean hasDevice = false;

        try {
            List<Host> hostList = hostDao.queryBuilder()
                    .where(HostDao.Properties.Group_id.eq(groupId))
                    .list();
            if(!hostList.isEmpty()) {
                hasDevice = true;
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while changeVisableGroupToDemoMode()");
            e.printStackTrace();
        } finally {
            session.clear();
        }
        return hasDevice;
    }


    /**
     * Deletes a group and everything under it in one database transaction: its hosts, their
     * cameras, outputs and camera links, its group links and pages with the camera links placed on
     * those pages, and the group row. If the visible row pointed at it, the row is moved to the
     * first remaining non-demo group. Any exception skips setTransactionSuccessful, so
     * endTransaction rolls everything back and false is returned.
     */
    public static boolean deleteGroupTable(final GroupTable deleteGroupTable) {

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(mDbFile == null)
            return false;

        if(deleteGroupTable == null)
            return false;

        final DaoSession session         = daoMaster.newSession();
        final VisableGroupDao visableGroupDao = session.getVisableGroupDao();
        final HostDao          hostDao          = session.getHostDao();
        final CameraDao        cameraDao        = session.getCameraDao();
        final OutputsDao       outputsDao       = session.getOutputsDao();
        session.getStoragesDao();
        final PageLayoutDao    pageLayoutDao    = session.getPageLayoutDao();
        final GroupTableDao    groupTableDao    = session.getGroupTableDao();
        final Group_LayoutDao  group_layoutDao  = session.getGroup_LayoutDao();
        final Camera_LayoutDao camera_layoutDao = session.getCamera_LayoutDao();

        //開啟transaction mode
        SQLiteDatabase database = hostDao.getDatabase();
        // The greenDAO InTx calls below start nested transactions on this same database, which
        // join this outer one and commit or roll back with it.
        database.beginTransaction();

        try {
            // A group without an id throws on unboxing, which rolls back and returns false.
            long groupId = deleteGroupTable.getId();
            final List<Host> hostList = hostDao.queryBuilder()
                    .where(HostDao.Properties.Group_id.eq(groupId))
                    .list();

            List<Long> hostIDs = new ArrayList<Long>();
            List<Long> cameraIDs = new ArrayList<Long>();

            for(int i = 0 ; i < hostList.size(); i ++){
                List<Camera> camera = cameraDao.queryBuilder()
                        .where(CameraDao.Properties.Host_id.eq(hostList.get(i).getId()))
                        .list();
                if(camera != null){
                    for(int j = 0 ; j < camera.size() ; j++){
                        cameraIDs.add(camera.get(j).getId());
                    }
                }
                hostIDs.add(hostList.get(i).getId());
            }
            //刪除host以及底下所有camera
            cameraDao.deleteByKeyInTx(cameraIDs);
            // Camera and host rows go first; their ids are already collected, so outputs and links
            // can still be found by camera id afterwards.
            hostDao.deleteByKeyInTx(hostIDs);

            //刪除camera對應的Outputs與camera_layout
            for(Long cameraID : cameraIDs) {
                outputsDao.deleteInTx(outputsDao
                        .queryBuilder()
                        .where(OutputsDao.Properties.Camera_id.eq(cameraID))
                        .list());

                camera_layoutDao.deleteInTx(camera_layoutDao
                        .queryBuilder()
                        .where(Camera_LayoutDao.Properties.Camera_id.eq(cameraID))
                        .list());
            }

            /*刪除對應的 group_layout, page_layout 與 camera_layout*/
            final List<Group_Layout> group_Layouts = group_layoutDao.queryBuilder()
                    .where(Group_LayoutDao.Properties.Group_id.eq(groupId))
                    .list();
            // Pages are found through the group links fetched above; a page also linked to another
            // group is deleted all the same.
            group_layoutDao.deleteInTx(group_Layouts);

            for(final Group_Layout group_Layout : group_Layouts) {
                pageLayoutDao.deleteInTx(pageLayoutDao.queryBuilder()
                        .where(PageLayoutDao.Properties.Id.eq(group_Layout.getLayout_id()))
                        .list());
                // Camera links placed on the group's pages are removed whichever camera they
                // belong to.
                camera_layoutDao.deleteInTx(camera_layoutDao.queryBuilder()
                        .where(Camera_LayoutDao.Properties.Layout_id.eq(group_Layout.getLayout_id()))
                        .list());
            }

            /*刪除group table*/
            groupTableDao.deleteInTx(deleteGroupTable);

            /*刪除/更新目前正在visable group中的 group_id*/
            List<VisableGroup> visableGroups = visableGroupDao.queryBuilder()
                    .where(VisableGroupDao.Properties.Group_id.eq(groupId))
                    .list();
            // If no non-demo group remains, the visible row keeps the deleted group's id.
            if(visableGroups != null && !visableGroups.isEmpty()) {
                GroupTable visableGroupTable = getGroupTableByFirstPosition();
                if(visableGroupTable != null) {
                    for (final VisableGroup tmpVisableGroup : visableGroups) {
                        tmpVisableGroup.setGroup_id(visableGroupTable.getId());
                        tmpVisableGroup.setGroupTable(visableGroupTable);
                    }
                    // Writes the new group id back to each affected visible row.
                    visableGroupDao.insertOrReplaceInTx(visableGroups);
                    Log.d(TAG, "因為正在看的groupTable 被刪除了,所以改用:" + visableGroupTable.getTitle() + "(" + visableGroupTable.getId() + ")替補");
                }
            }
            database.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while deleteGroupTable()");
            e.printStackTrace();
            return false;
        }
        finally {
            database.endTransaction();
            session.clear();
        }

        return true;
    }

    /**
     * Same host, camera, output and camera link deletion as deleteGroupTable, in one transaction,
     * but the group, its links and its pages stay.
     */
    public static boolean deleteAllDeviceByGroup(final GroupTable groupTable) {

        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }

        if(mDbFile == null)
            return false;

        if(groupTable == null)
            return false;

        final DaoSession session         = daoMaster.newSession();
        session.getVisableGroupDao();
        final HostDao          hostDao          = session.getHostDao();
        final CameraDao        cameraDao        = session.getCameraDao();
        final OutputsDao       outputsDao       = session.getOutputsDao();
        session.getStoragesDao();
        session.getPageLayoutDao();
        final Camera_LayoutDao camera_layoutDao = session.getCamera_LayoutDao();

        //開啟transaction mode
        SQLiteDatabase database = hostDao.getDatabase();
        database.beginTransaction();

        try {
            long groupId = groupTable.getId();
            final List<Host> hostList = hostDao.queryBuilder()
                    .where(HostDao.Properties.Group_id.eq(groupId))
                    .list();

            List<Long> hostIDs = new ArrayList<Long>();
            List<Long> cameraIDs = new ArrayList<Long>();

            for(int i = 0 ; i < hostList.size(); i ++){
                List<Camera> camera = cameraDao.queryBuilder()
                        .where(CameraDao.Properties.Host_id.eq(hostList.get(i).getId()))
                        .list();
                if(camera != null){
                    for(int j = 0 ; j < camera.size() ; j++){
                        cameraIDs.add(camera.get(j).getId());
                    }
                }
                hostIDs.add(hostList.get(i).getId());
            }
            //刪除host以及底下所有camera
            cameraDao.deleteByKeyInTx(cameraIDs);
            hostDao.deleteByKeyInTx(hostIDs);

            //刪除camera對應的Outputs與camera_layout
            for(Long cameraID : cameraIDs) {
                outputsDao.deleteInTx(outputsDao
                        .queryBuilder()
                        .where(OutputsDao.Properties.Camera_id.eq(cameraID))
                        .list());

                camera_layoutDao.deleteInTx(camera_layoutDao
                        .queryBuilder()
                        .where(Camera_LayoutDao.Properties.Camera_id.eq(cameraID))
                        .list());
            }

            // Committed only when every delete succeeded; otherwise endTransaction rolls back.
            database.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while deleteGroupTable()");
            e.printStackTrace();
            return false;
        }
        finally {
            database.endTransaction();
            session.clear();
        }

        return true;

    }

    /**
     * Copies the hosts of one group and their cameras into another group. Old host ids are kept in
     * insertion order, the hosts are re-inserted with null ids so each gets a new id, and each
     * camera whose Host_id equals old id i is pointed at host i before the cameras are inserted as
     * new rows. Outputs and camera links are not copied. Returns false when the source group has
     * no host or on error.
     */
    public static boolean duplicateIpcamByGroupId(long oldGroupId, long newGroupId) {
        if(!mIsAlreadInit) {
            Log.e(TAG, "DbUtil.java 尚未執行 init()!!");
            return false;
        }
        if(mDbFile == null)
            return false;

        final DaoSession session = daoMaster.newSession();
        final HostDao hostDao = session.getHostDao();
        final CameraDao cameraDao = session.getCameraDao();
        try {
            final List<Host> hostList = hostDao.queryBuilder()
                    .where(HostDao.Properties.Group_id.eq(oldGroupId))
                    .list();

            if(hostList.isEmpty()) {
                Log.e(TAG, "No data in cameraList table");
                return false;
            }

            List<Long> oldHostIdList = new ArrayList<Long>();
            // Both lists get the old ids before setId(null); hostIdList drives the camera query,
            // oldHostIdList the pairing by index.
            List<Long> hostIdList = new ArrayList<Long>();
            for(Host host: hostList){
                hostIdList.add(host.getId());
                //取得舊的host key id
                oldHostIdList.add(host.getId());
                host.setId(null);
                host.setGroup_id(newGroupId);
            }
            hostDao.insertInTx(hostList, true);

            // Cameras whose Host_id is 1, 2 or 3 are left out of the copy.
            final List<Long> removeHostIdList = new ArrayList<Long>();
            removeHostIdList.add(Long.valueOf(1));
            removeHostIdList.add(Long.valueOf(2));
            removeHostIdList.add(Long.valueOf(3));

            // Queried after the host insert but by the old ids, so only the source cameras match,
            // never the copies.
            final List<Camera> oldCamerasList = cameraDao.queryBuilder()
                    .where(CameraDao.Properties.Host_id.notIn(removeHostIdList), CameraDao.Properties.Host_id.in(hostIdList))
                    .list();

            // Example: source hosts 4 and 7 inserted again as 20 and 21; a camera of host 7 gets a
            // null id and Host_id 21.
            for(int i = 0 ; i < hostList.size() ; i ++){
                for(Camera cameras : oldCamerasList){
                    if(cameras.getHost_id().equals(oldHostIdList.get(i))){
                        cameras.setId(null);
                        //將新的host key id與cameras做搭配
                        cameras.setHost_id(hostList.get(i).getId());
                    }
                }
            }

            cameraDao.insertInTx(oldCamerasList, true);
        }
        catch(Exception e) {
            Log.e(TAG, "Exception:error occurred while duplicateIpcamByGroupId()");
            e.printStackTrace();
            return false;
        } finally {
            session.clear();
        }
        return true;
    }

    /**
     * Splits on commas and parses the first storeCount parts; parseFloat trims spaces, so "1.5, 2,
     * 3" with count 3 gives {1.5, 2, 3}, and extra parts are ignored. A null string, too few parts
     * or any non-number makes every slot the default, not only the bad one: "1.5,x,3" with default
     * 0 gives {0, 0, 0}.
     */
    private static float[] convertStringToFloatArray(final float defaultValue, final int storeCount, String srcString) {
        float[] floatArray = new float[storeCount];
        try {
            String[] str = srcString.split(",");
            for(int i = 0 ; i < storeCount ; i ++)
                floatArray[i] = Float.parseFloat(str[i]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            for(int i = 0 ; i < storeCount ; i ++)
                floatArray[i] = defaultValue;
        }catch (Exception e) {
            e.printStackTrace();
            for(int i = 0 ; i < storeCount ; i ++)
                floatArray[i] = defaultValue;
        }
        return floatArray;
    }


    /**
     * Removes hosts, cameras, outputs and camera links from every non-demo group, one transaction
     * per group; groups and pages stay. Does nothing when the group list is null, as before init.
     */
    public static void clearAllCameraData() {
        final List<GroupTable> groupTableList = getGroupTableList(false, false);
        if(groupTableList == null)
            return;
        for(int i=0;i<groupTableList.size();i++) {
            deleteAllDeviceByGroup(groupTableList.get(i));
        }
    }


    /**
     * Adds six pages titled Page_1 to Page_6, all built with the same arguments 2, 3 and false,
     * and links each to the group with the numbers 0 to 5 in page order. Uses the caller's
     * session, so the group must already have its id. Each insert stands alone: a failure keeps
     * the rows already written and returns false.
     */
    private static boolean autoCreateNewPage(DaoSession session, GroupTable groupTable){

        if(groupTable == null)
            return false;

        boolean result = false;

        try {
            final Group_LayoutDao group_layoutDao = session.getGroup_LayoutDao();
            final PageLayoutDao pageLayoutDao = session.getPageLayoutDao();

            PageLayout tmpPageLayout = new PageLayout(null, "Page_1", 2, 3, false);
            PageLayout tmpPageLayout2 = new PageLayout(null, "Page_2", 2, 3, false);
            PageLayout tmpPageLayout3 = new PageLayout(null, "Page_3", 2, 3, false);
            PageLayout tmpPageLayout4 = new PageLayout(null, "Page_4", 2, 3, false);
            PageLayout tmpPageLayout5 = new PageLayout(null, "Page_5", 2, 3, false);
            PageLayout tmpPageLayout6 = new PageLayout(null, "Page_6", 2, 3, false);

            // insert sets the generated id on each page, which the links below read.
            pageLayoutDao.insert(tmpPageLayout);
            pageLayoutDao.insert(tmpPageLayout2);
            pageLayoutDao.insert(tmpPageLayout3);
            pageLayoutDao.insert(tmpPageLayout4);
            pageLayoutDao.insert(tmpPageLayout5);
            pageLayoutDao.insert(tmpPageLayout6);

            Group_Layout group_layout = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout.getId(),
                    0);

            Group_Layout group_layout2 = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout2.getId(),
                    1);

            Group_Layout group_layout3 = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout3.getId(),
                    2);

            Group_Layout group_layout4 = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout4.getId(),
                    3);

            Group_Layout group_layout5 = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout5.getId(),
                    4);

            Group_Layout group_layout6 = new Group_Layout(null,
                    groupTable.getId(),
                    tmpPageLayout6.getId(),
                    5);
            group_layoutDao.insert(group_layout);
            group_layoutDao.insert(group_layout2);
            group_layoutDao.insert(group_layout3);
            group_layoutDao.insert(group_layout4);
            group_layoutDao.insert(group_layout5);
            group_layoutDao.insert(group_layout6);


            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG, "autoCreateNewPage(),result="+result + ", groupId=" + groupTable.getId());
        return result;
    }
}
