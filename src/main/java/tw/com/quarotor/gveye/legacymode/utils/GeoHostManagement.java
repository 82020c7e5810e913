/*
 * Keeps a static in-memory list of hosts, each holding its camera device beans, and mirrors it
 * against the device list held by GeoDeviceManagement. setHostBeanList and
 * appendDeviceListFromMyDeviceInfoBean push cloned device beans into that registry, then
 * syncDataFromGeoDeviceManagementData pulls runtime state such as ids, layouts, connect status and
 * trigger values back, matching devices by apTempUUID. Once bindGeoDeviceManagment has been
 * called, single-device changes from the registry flow back the same way. Most update methods edit
 * the local bean, then fetch the registry's copy by device id, change it and write it back by its
 * index. Lookups hand out clones, and deletes remove entries from the registry, the database
 * through DbUtil, and the local list.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.dao.Camera;
import tw.com.quarotor.gveye.legacymode.dao.Host;
import tw.com.quarotor.module.utility.common.Constants;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

public class GeoHostManagement {
    private static final String TAG = "GeoHostManagement";
    /**
     * Shared by every static method and mirrored into GeoDeviceManagement. Being a
     * CopyOnWriteArrayList, each for-each loop walks a snapshot, so adding or removing hosts
     * during a loop does not throw ConcurrentModificationException. Edits to the nested device
     * lists, however, act on the live beans.
     */
    private static final List<HostBean> hostList = new CopyOnWriteArrayList<>();

    /**
     * Builds new HostBean objects through clone() and gives each one a new list of cloned device
     * beans. Adding to or removing from the returned lists therefore leaves the stored host and
     * device lists as they are.
     */
    public static List<HostBean> getHostList() {
        List<HostBean> newHostList = new ArrayList<>();
        for (HostBean hostBean : hostList) {
            List<MyDeviceInfoBean> newDeviceInfoList = new ArrayList<>();
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                newDeviceInfoList.add(deviceInfoBean.clone());
            }
            HostBean newHostBean = hostBean.clone();
            newHostBean.setDeviceInfoBeanList(newDeviceInfoList);
            newHostList.add(newHostBean);
        }
        return newHostList;
    }

    /**
     * Registers a listener so that each device change reported by GeoDeviceManagement is copied
     * into the matching local bean through updateDeviceInfoBeanV2. Without this call, the local
     * list only picks up registry state when a sync is run.
     */
    public static void bindGeoDeviceManagment() {
        GeoDeviceManagement.setCallbackListener(
                new GeoDeviceManagement.GeoDeviceManagmentCallbackListener() {

                    @Override
                    public void deviceInfoBeanDataChange(MyDeviceInfoBean cameraInfo) {
                        Log.d(TAG, "deviceInfoBeanDataChange");
                        updateDeviceInfoBeanV2(cameraInfo);
                    }
                }
        );
    }

    /**
     * The list is cleared before the null check, so null input leaves it empty and does not update
     * the registry. On success the registry gets the flattened device list, and its current
     * runtime state is then copied back into the new beans.
     */
    public static void setHostBeanList(@NonNull List<HostBean> hostBeanList) {
        hostList.clear();
        if (hostBeanList == null) {
            Log.e(TAG, "error~~~~~~setHostBeanList is null!!!");
            return;
        }
        hostList.addAll(hostBeanList);
        GeoDeviceManagement.setDeviceList(getDeviceInfoBeanList());
        syncDataFromGeoDeviceManagementData();
    }

    /**
     * Changes the stored beans first: each device takes its host's modelID and its viewLogPort as
     * a string, for example port 8080 becomes "8080". Only then is it cloned into the result.
     * Devices are listed host by host, in list order.
     */
    public static List<MyDeviceInfoBean> getDeviceInfoBeanList() {
        List<MyDeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                deviceInfoBean.setModelID(hostBean.getModelID());
                deviceInfoBean.setViewLogPort(hostBean.getViewLogPort() + "");
                deviceInfoBeanList.add(deviceInfoBean.clone());
            }
        }
        return deviceInfoBeanList;
    }

    /**
     * Returns a clone of the first device, in host order, whose apTempUUID equals the argument, or
     * null when none matches.
     */
    public static MyDeviceInfoBean findCameraInfoByUUID(UUID cameraUUID) {
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                if(deviceInfoBean.getApTempUUID().equals(cameraUUID)){
                    return deviceInfoBean.clone();
                }
            }
        }
        return null;
    }

    /**
     * Returns a clone of the host that owns the first device with this apTempUUID, or null when
     * none matches.
     */
    public static HostBean findHostInfoByCameraUUID(UUID cameraUUID) {
        for (HostBean hBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hBean.getDeviceInfoBeanList()) {
                if(deviceInfoBean.getApTempUUID().equals(cameraUUID)){
                    return hBean.clone();
                }
            }
        }
        return null;
    }

    /**
     * Answered wholly by the registry; the local host list is not consulted.
     */
    public static MyDeviceInfoBean findDeviceByPageAndGridIndex(MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean) {
        return GeoDeviceManagement.findDeviceByPageAndGridIndex(cameraLayoutBean);
    }

    /**
     * The index counts devices across all hosts as one flattened sequence in host-list order. For
     * example, with host A holding 2 devices and host B holding 3, the second device of B gives 3.
     * When no device has the id, the result is -1.
     */
    public static int findIndexInDeviceListByDeviceId(long findDeviceId) {
        int index = 0;
            for (HostBean hostBean : hostList) {
                for (MyDeviceInfoBean deviceInfo : hostBean.getDeviceInfoBeanList()) {
                    if (deviceInfo.getDeviceId() == findDeviceId) {
                        return index;
                    }
                    index++;
                }
            }
        return -1;
    }

    /**
     * A null page returns an empty list. Otherwise a device is added once for each visible layout
     * entry whose page has the same key_id. A device with two visible entries on that page is
     * therefore added twice.
     */
    public static List<MyDeviceInfoBean> findDeviceListByPage(PageLayoutBean pageLayoutObject) {
        final List<MyDeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        if (pageLayoutObject == null) {
            return deviceInfoBeans;
        }

        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfo : hostBean.getDeviceInfoBeanList()) {
                for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : deviceInfo.getCameraLayout()) {
                    PageLayoutBean checkPageLayoutObject = cameraLayoutBean.getPageLayoutObject();
                    // Comparing through longValue() compares the numbers rather than the boxed
                    // object references.
                    if (checkPageLayoutObject != null &&
                            checkPageLayoutObject.getKey_id().longValue() == pageLayoutObject.getKey_id().longValue()
                            && cameraLayoutBean.isVisable()) {
                        deviceInfoBeans.add(deviceInfo.clone());
                    }
                }
            }
        }
        return deviceInfoBeans;
    }

    /**
     * Returns a clone of the first device with this id in host order, or null when none has it.
     */
    public static MyDeviceInfoBean findDeviceByDeviceId(long findDeviceId) {
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfo : hostBean.getDeviceInfoBeanList()) {
                if (deviceInfo.getDeviceId() == findDeviceId) {
                    return deviceInfo.clone();
                }
            }
        }
        return null;
    }

    /**
     * For each device in the registry, copies its state into the local bean with the same
     * apTempUUID. Registry devices that match no local bean are skipped.
     */
    public static void syncDataFromGeoDeviceManagementData() {
        for (MyDeviceInfoBean deviceInfo : GeoDeviceManagement.getDeviceList()) {
            updateDeviceInfoBeanV2(deviceInfo);
        }
    }

    /**
     * All values are read from the registry bean before the loop, then written as a whole onto the
     * matching local bean. The fields copied are ids, layout, connect status and result, trigger
     * lists, mac, modelID, viewLogPort, monitoring and recording flags, and fisheye settings.
     */
    private static void updateDeviceInfoBeanV2(MyDeviceInfoBean deviceInfo) {
        UUID apTempUUID = deviceInfo.getApTempUUID();
        ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayout = deviceInfo.getCameraLayout();
        Constants.DEVICE_CONNECT_STATUS connectStatus = deviceInfo.getConnectStatus();
        DeviceConnectResultBean deviceConnectResultBean = deviceInfo.getDeviceConnectResultBean();
        ArrayList<Boolean> inputTriggerValueList = deviceInfo.getInputTriggerValueList();
        ArrayList<Boolean> outputTriggerValueList = deviceInfo.getOutputTriggerValueList();
        String mac = deviceInfo.getMac();
        String modelID = deviceInfo.getModelID();
        String viewLogPort = deviceInfo.getViewLogPort();
        boolean isMonitoring = deviceInfo.isMonitoring();
        boolean isRecording = deviceInfo.isRecording();
        FisheyeControllerInfoBean fisheyeControllerInfo = deviceInfo.getFisheyeControllerInfo();
        long deviceId = deviceInfo.getDeviceId();
        long rpbDeviceId = deviceInfo.getRpbDeviceId();
        boolean isEnableFisheyeDewrap = deviceInfo.isEnableFisheyeDewrap();
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean hostInfo : hostBean.getDeviceInfoBeanList()) {
                if (hostInfo.getApTempUUID().equals(apTempUUID)) {
                    hostInfo.setDeviceId(deviceId);
                    hostInfo.setRpbDeviceId(rpbDeviceId);
                    hostInfo.setCameraLayout(cameraLayout);
                    hostInfo.setConnectStatus(connectStatus);
                    hostInfo.setDeviceConnectResultBean(deviceConnectResultBean);
                    hostInfo.setInputTriggerValueList(inputTriggerValueList);
                    hostInfo.setOutputTriggerValueList(outputTriggerValueList);
                    hostInfo.setMac(mac);
                    hostInfo.setModelID(modelID);
                    hostInfo.setViewLogPort(viewLogPort);
                    hostInfo.setMonitoring(isMonitoring);
                    hostInfo.setRecording(isRecording);
                    hostInfo.setFisheyeControllerInfo(fisheyeControllerInfo);
                    hostInfo.setEnableFisheyeDewrap(isEnableFisheyeDewrap);
                    // Leaves only the inner loop, so each host has at most its first matching
                    // device updated, and the scan goes on to the next host.
                    break;
                }
            }
        }
    }

    public static void updateOutputBeanList(long deviceId, ArrayList<MyDeviceInfoBean.OutputBean> outputBeanList) {
        // An empty host list is logged with the requested id and size, and the method returns
        // before the registry is touched.
        if (hostList == null || hostList.isEmpty()) {
            if (hostList == null) {
                Log.e(TAG, "updateOutputBeanList()_有錯誤!! deviceList is null");
            } else {
                Log.e(TAG, "updateOutputBeanList()_有錯誤!! deviceId:" + deviceId + ",deviceList size:" + hostList.size());
            }
            return;
        }

        // The registry is updated first. Locally, the first device with this id in each host then
        // gets the same list.
        GeoDeviceManagement.updateOutputBeanList(deviceId, outputBeanList);

        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfo : hostBean.getDeviceInfoBeanList()) {
                if (deviceInfo.getDeviceId() == deviceId) {
                    deviceInfo.setOutputBeanList(outputBeanList);
                    break;
                }
            }
        }
    }

    public static void updateEnableFisheyeDewrap(long deviceId, boolean isEnableFisheyeDewarp) {
        // Same pattern as updateOutputBeanList: with no hosts it logs and returns; otherwise the
        // registry is updated first, then the first matching device in each host.
        if (hostList == null || hostList.isEmpty()) {
            if (hostList == null) {
                Log.e(TAG, "updateEnableFisheyeDewrap()_有錯誤!! deviceList is null");
            } else {
                Log.e(TAG, "updateEnableFisheyeDewrap()_有錯誤!! deviceId:" + deviceId + ",deviceList size:" + hostList.size());
            }
            return;
        }

        GeoDeviceManagement.updateEnableFisheyeDewrap(deviceId, isEnableFisheyeDewarp);

        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfo : hostBean.getDeviceInfoBeanList()) {
                if (deviceInfo.getDeviceId() == deviceId) {
                    deviceInfo.setEnableFisheyeDewrap(isEnableFisheyeDewarp);
                    break;
                }
            }
        }
    }

    /**
     * Every local device with this apTempUUID gets the new name and the index as text, for example
     * 3 becomes "3". The registry copy is then located by the device's id, changed the same way,
     * and stored back at its registry index. The registry is expected to hold a device with that
     * id.
     */
    public static void updateCameraBean(@NonNull UUID cameraUUID, @NonNull String cameraName, int cameraIndex) {
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                if (cameraUUID.equals(deviceInfoBean.getApTempUUID())) {
                    deviceInfoBean.setHostname(cameraName);
                    deviceInfoBean.setCameraIndex(String.valueOf(cameraIndex));
                    MyDeviceInfoBean findDeviceInfo = GeoDeviceManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());
                    int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceInfoBean.getDeviceId());
                    findDeviceInfo.setHostname(cameraName);
                    findDeviceInfo.setCameraIndex(String.valueOf(cameraIndex));
                    GeoDeviceManagement.modifyDeviceListByIndex(findIndex, findDeviceInfo);
                }
            }
        }
    }

    /**
     * Copies only the relay status type. It follows the same fetch, change and write-back pattern
     * as updateCameraBean, but stores the result through modifyRelayDeviceListByIndex.
     */
    public static void updateRelayCameraBean(MyDeviceInfoBean cameraInfo) {
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                if (cameraInfo.getApTempUUID().equals(deviceInfoBean.getApTempUUID())) {
                    deviceInfoBean.setRelayStatusType(cameraInfo.getRelayStatusType());
                    MyDeviceInfoBean findDeviceInfo = GeoDeviceManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());
                    int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceInfoBean.getDeviceId());
                    findDeviceInfo.setRelayStatusType(cameraInfo.getRelayStatusType());
                    GeoDeviceManagement.modifyRelayDeviceListByIndex(findIndex, findDeviceInfo);
                }
            }
        }
    }

    /**
     * For the host whose UUID matches, connection settings go onto the host and onto every device
     * it holds, and each device's registry copy is updated and stored back by index. The name goes
     * to the host itself for a HOST type and to each device for a CAMERA type. Ports become
     * strings on device beans. Every host in the list is checked, not just the first match.
     */
    public static void updateHostBeanV2(@NonNull UUID hostUUID, String hostName, String ip, int commandPort, int webPort, String user, String password, Constants.DEVICE_CONNECT_TYPE deviceConnectType, String onvifDeviceUri) {
        Log.d(TAG, "updateHostBean uuid: " + hostUUID);
        for (HostBean hostBean : hostList) {
            List<MyDeviceInfoBean> infoBeanList= hostBean.getDeviceInfoBeanList();
            if(hostUUID.equals(hostBean.getUUID())){
                hostBean.setIp(ip);
                hostBean.setCommandPort(commandPort);
                hostBean.setWebPort(webPort);
                hostBean.setUsername(user);
                hostBean.setPassword(password);
                hostBean.setConnectType(deviceConnectType);
                if (DbUtil.HostType.HOST.equals(hostBean.getHostType())) {
                    hostBean.setStrHostName(hostName);
                }
                for (MyDeviceInfoBean infoBean : infoBeanList) {
                    if (DbUtil.HostType.CAMERA.equals(hostBean.getHostType())) {
                        infoBean.setHostname(hostName);
                    }
                    infoBean.setIp(ip);
                    infoBean.setCommandPort(String.valueOf(commandPort));
                    infoBean.setWebPort(String.valueOf(webPort));
                    infoBean.setUsername(user);
                    // Only whether the registry copy's password is present is logged, read before
                    // and after the local bean's password is set, never the value itself.
                    String password_1 = GeoDeviceManagement.findDeviceByDeviceId(infoBean.getDeviceId()).getPassword();
                    Log.d(TAG, "password_1 present: " + (password_1 != null));
                    infoBean.setPassword(password);
                    String password_2 = GeoDeviceManagement.findDeviceByDeviceId(infoBean.getDeviceId()).getPassword();
                    Log.d(TAG, "password_2 present: " + (password_2 != null));
                    infoBean.setConnectType(deviceConnectType);
                    infoBean.setOnvifDeviceUri(onvifDeviceUri);
                    MyDeviceInfoBean findDeviceInfo =  GeoDeviceManagement.findDeviceByDeviceId(infoBean.getDeviceId());
                    int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(infoBean.getDeviceId());
                    findDeviceInfo.setIp(ip);
                    findDeviceInfo.setCommandPort(String.valueOf(commandPort));
                    findDeviceInfo.setWebPort(String.valueOf(webPort));
                    findDeviceInfo.setUsername(user);
                    findDeviceInfo.setPassword(password);
                    findDeviceInfo.setConnectType(deviceConnectType);
                    findDeviceInfo.setOnvifDeviceUri(onvifDeviceUri);
                    GeoDeviceManagement.modifyDeviceListByIndex(findIndex, findDeviceInfo);
                }
            }
        }
    }

    /**
     * For the host whose UUID matches, each device's cameraIndex string is parsed and compared
     * with the first value of each pair. For example, with pairs (1,"Gate") and (2,"Lobby"), a
     * device whose index is "2" is renamed "Lobby" locally and in the registry. The first matching
     * pair wins. A non-numeric cameraIndex makes Integer.valueOf throw NumberFormatException.
     */
    public static void updateAllCameraName(@NonNull UUID apUUID, List<Pair<Integer, String>> HostbyCameraNames) {
        Log.d(TAG, "updateHostBean uuid: " + apUUID);
        for (HostBean hostBean : hostList) {
            List<MyDeviceInfoBean> infoBeanList= hostBean.getDeviceInfoBeanList();
            if(apUUID.equals(hostBean.getUUID())) {
                for (MyDeviceInfoBean infoBean : infoBeanList) {
                    int cameraIndex = Integer.valueOf(infoBean.getCameraIndex());
                    for (Pair<Integer, String> HostbyCameraName  :HostbyCameraNames){
                        // getFirst() returns an Integer that is unboxed against the int, so this
                        // compares values rather than references.
                        if(HostbyCameraName.getFirst() == cameraIndex){
                            String cameraName = HostbyCameraName.getSecond();
                            infoBean.setHostname(cameraName);
                            MyDeviceInfoBean findDeviceInfo =  GeoDeviceManagement.findDeviceByDeviceId(infoBean.getDeviceId());
                            int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(infoBean.getDeviceId());
                            findDeviceInfo.setHostname(cameraName);

                            GeoDeviceManagement.modifyDeviceListByIndex(findIndex, findDeviceInfo);
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Only the first host with this UUID is changed, because of the break at the end. A HOST type
     * takes the name and applies the connection settings to all of its devices. Any other type
     * applies the name and settings to device 0 alone, so it expects at least one device.
     */
    public static void updateHostBean(UUID uuid, String hostName, String ip, int commandPort, int webPort, String user, String password, Constants.DEVICE_CONNECT_TYPE deviceConnectType, String onvifDeviceUri) {
        Log.d(TAG, "updateHostBean uuid: " + uuid);
        // The registry snapshot is taken before any edits. Its positions are used later as the
        // indices passed to modifyDeviceListByIndex.
        List<MyDeviceInfoBean> deviceList = GeoDeviceManagement.getDeviceList();
        for (int i = 0; i < hostList.size(); i++) {
            if (!hostList.get(i).getUUID().equals(uuid)) {
                continue;
            }
            hostList.get(i).setIp(ip);
            hostList.get(i).setCommandPort(commandPort);
            hostList.get(i).setWebPort(webPort);
            hostList.get(i).setUsername(user);
            hostList.get(i).setPassword(password);

            if (DbUtil.HostType.HOST.equals(hostList.get(i).getHostType())) {
                hostList.get(i).setStrHostName(hostName);
                for (int j = 0; j < hostList.get(i).getDeviceInfoBeanList().size(); j++) {
                    MyDeviceInfoBean deviceInfoBean = hostList.get(i).getDeviceInfoBeanList().get(j);
                    deviceInfoBean.setIp(ip);
                    deviceInfoBean.setCommandPort(String.valueOf(commandPort));
                    deviceInfoBean.setWebPort(String.valueOf(webPort));
                    deviceInfoBean.setUsername(user);
                    deviceInfoBean.setPassword(password);
                    deviceInfoBean.setConnectType(deviceConnectType);
                    deviceInfoBean.setOnvifDeviceUri(onvifDeviceUri);
                    hostList.get(i).getDeviceInfoBeanList().set(j, deviceInfoBean);
                }
            } else {
                hostList.get(i).getDeviceInfoBeanList().get(0).setHostname(hostName);
                hostList.get(i).getDeviceInfoBeanList().get(0).setIp(ip);
                hostList.get(i).getDeviceInfoBeanList().get(0).setCommandPort(String.valueOf(commandPort));
                hostList.get(i).getDeviceInfoBeanList().get(0).setWebPort(String.valueOf(webPort));
                hostList.get(i).getDeviceInfoBeanList().get(0).setUsername(user);
                hostList.get(i).getDeviceInfoBeanList().get(0).setPassword(password);
                hostList.get(i).getDeviceInfoBeanList().get(0).setConnectType(deviceConnectType);
                hostList.get(i).getDeviceInfoBeanList().get(0).setOnvifDeviceUri(onvifDeviceUri);
            }
            // Writes each of this host's local devices into the registry at every position whose
            // apTempUUID matches. This stores the local bean object itself rather than an edited
            // copy of the registry entry.
            for (int j = 0; j < deviceList.size(); j++) {
                UUID deviceUUID = deviceList.get(j).getApTempUUID();
                for (int k = 0; k < hostList.get(i).getDeviceInfoBeanList().size(); k++) {
                    if (!deviceUUID.equals(hostList.get(i).getDeviceInfoBeanList().get(k).getApTempUUID()))
                        continue;

                    GeoDeviceManagement.modifyDeviceListByIndex(j, hostList.get(i).getDeviceInfoBeanList().get(k));
                }
            }
            break;
        }
    }

    /**
     * Unlike the non-V2 form, this applies the uid, credentials and connect type to every device
     * regardless of host type, and sets the name only on the host. Every host with this UUID is
     * processed, and each device's registry copy also receives the web port as a string.
     */
    public static void updateHostBeanByQRCodeV2(@NonNull UUID hostUUID, String hostName, String uid, String user, String password, int webPort, Constants.DEVICE_CONNECT_TYPE deviceConnectType) {
        Log.d(TAG, "updateHostBeanByQRCode uuid: " + hostUUID);
        for (HostBean hostBean : hostList) {
            List<MyDeviceInfoBean> infoBeanList= hostBean.getDeviceInfoBeanList();
            if(hostUUID.equals(hostBean.getUUID())) {
                hostBean.setUid(uid);
                hostBean.setUsername(user);
                hostBean.setPassword(password);
                hostBean.setConnectType(deviceConnectType);
                hostBean.setWebPort(webPort);
                hostBean.setStrHostName(hostName);

                for (MyDeviceInfoBean infoBean : infoBeanList) {
                    infoBean.setUid(uid);
                    infoBean.setUsername(user);
                    infoBean.setPassword(password);
                    infoBean.setConnectType(deviceConnectType);
                    MyDeviceInfoBean findDeviceInfo =  GeoDeviceManagement.findDeviceByDeviceId(infoBean.getDeviceId());
                    int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(infoBean.getDeviceId());
                    findDeviceInfo.setUid(uid);
                    findDeviceInfo.setUsername(user);
                    findDeviceInfo.setPassword(password);
                    findDeviceInfo.setConnectType(deviceConnectType);
                    findDeviceInfo.setWebPort(String.valueOf(webPort));
                    GeoDeviceManagement.modifyDeviceListByIndex(findIndex, findDeviceInfo);
                }
            }
        }
    }
    /**
     * Mirrors updateHostBean for QR-code data, using uid in place of IP and ports. A HOST type
     * updates all devices; other types update device 0, which must exist. Only the first host
     * whose UUID matches is changed.
     */
    public static void updateHostBeanByQRCode(UUID uuid, String hostName, String uid, String user, String password, Constants.DEVICE_CONNECT_TYPE deviceConnectType) {
        Log.d(TAG, "updateHostBeanByQRCode uuid: " + uuid);
        List<MyDeviceInfoBean> deviceList = GeoDeviceManagement.getDeviceList();
        for (int i = 0; i < hostList.size(); i++) {
            if (!hostList.get(i).getUUID().equals(uuid)) {
                continue;
            }
            hostList.get(i).setUid(uid);
            hostList.get(i).setUsername(user);
            hostList.get(i).setPassword(password);
            hostList.get(i).setConnectType(deviceConnectType);

            if (DbUtil.HostType.HOST.equals(hostList.get(i).getHostType())) {
                hostList.get(i).setStrHostName(hostName);
                for (int j = 0; j < hostList.get(i).getDeviceInfoBeanList().size(); j++) {
                    MyDeviceInfoBean deviceInfoBean = hostList.get(i).getDeviceInfoBeanList().get(j);
                    deviceInfoBean.setUid(uid);
                    deviceInfoBean.setUsername(user);
                    deviceInfoBean.setPassword(password);
                    deviceInfoBean.setConnectType(deviceConnectType);
                    hostList.get(i).getDeviceInfoBeanList().set(j, deviceInfoBean);
                }
            } else {
                hostList.get(i).getDeviceInfoBeanList().get(0).setHostname(hostName);
                hostList.get(i).getDeviceInfoBeanList().get(0).setUid(uid);
                hostList.get(i).getDeviceInfoBeanList().get(0).setUsername(user);
                hostList.get(i).getDeviceInfoBeanList().get(0).setPassword(password);
                hostList.get(i).getDeviceInfoBeanList().get(0).setConnectType(deviceConnectType);
            }
            // Registry positions come from the snapshot taken on entry, matched by apTempUUID as
            // in updateHostBean.
            for (int j = 0; j < deviceList.size(); j++) {
                UUID deviceUUID = deviceList.get(j).getApTempUUID();
                for (int k = 0; k < hostList.get(i).getDeviceInfoBeanList().size(); k++) {
                    if (!deviceUUID.equals(hostList.get(i).getDeviceInfoBeanList().get(k).getApTempUUID()))
                        continue;

                    GeoDeviceManagement.modifyDeviceListByIndex(j, hostList.get(i).getDeviceInfoBeanList().get(k));
                }
            }
            break;
        }
    }

    /**
     * Every local device with this apTempUUID gets the layout list, and its registry copy, found
     * by device id, is given the same list and stored back at its index.
     */
    public static void updateCameraLayout(@NonNull UUID uuid,
                                          @NonNull ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutBeans) {
        for (HostBean hostBean : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()) {
                if (uuid.equals(deviceInfoBean.getApTempUUID())) {
                    deviceInfoBean.setCameraLayout(cameraLayoutBeans);
                    MyDeviceInfoBean findDeviceInfo = GeoDeviceManagement.findDeviceByDeviceId(deviceInfoBean.getDeviceId());
                    int findIndex = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceInfoBean.getDeviceId());
                    findDeviceInfo.setCameraLayout(cameraLayoutBeans);
                    GeoDeviceManagement.modifyDeviceListByIndex(findIndex, findDeviceInfo);
                }
            }
        }
    }



    /**
     * A non-null cameraUUID takes priority: that single camera is removed, and hostUUID is
     * ignored. Otherwise the whole host with hostUUID is removed. When both are null nothing is
     * removed, and only the final sync runs.
     */
    public static void deleteHostByUUID(UUID cameraUUID, UUID hostUUID) {
        Log.d(TAG, "deleteHostByUUID uuid: " + hostUUID + " cameraUUID : " + cameraUUID);
        if (cameraUUID != null) {
            List<MyDeviceInfoBean> deviceList = GeoDeviceManagement.getDeviceList();
            // Only the first registry entry with the camera UUID is removed.
            for (int x = 0; x < deviceList.size(); x++) {
                if (deviceList.get(x).getApTempUUID().equals(cameraUUID)) {
                    GeoDeviceManagement.removeDeviceByIndex(x);
                    break;
                }
            }

            // In each host, the first device with this UUID is deleted from the database, then
            // removed from the local list; the break stops the index loop right after removal.
            for (int i = 0; i < hostList.size(); i++) {
                for (int j = 0; j < hostList.get(i).getDeviceInfoBeanList().size(); j++) {
                    if (hostList.get(i).getDeviceInfoBeanList().get(j).getApTempUUID().equals(cameraUUID)) {
                        DbUtil.deleteCameraData(hostList.get(i).getDeviceInfoBeanList().get(j));
                        hostList.get(i).getDeviceInfoBeanList().remove(j);
                        break;
                    }
                }
            }
        } else if (hostUUID != null) {
            for (int i = 0; i < hostList.size(); i++) {
                HostBean hostBean = hostList.get(i);
                if (hostBean.getUUID().equals(hostUUID)) {
                    for (int j = 0; j < hostBean.getDeviceInfoBeanList().size(); j++) {
                        // The registry list is re-read for each of the host's devices, so the
                        // indices used for removal reflect earlier removals.
                        List<MyDeviceInfoBean> deviceList = GeoDeviceManagement.getDeviceList();
                        for (int k = 0; k < deviceList.size(); k++) {
                            MyDeviceInfoBean deviceBean = deviceList.get(k);
                            if (hostBean.getDeviceInfoBeanList().get(j).getApTempUUID().equals(deviceBean.getApTempUUID())) {
                                GeoDeviceManagement.removeDeviceByIndex(k);
                            }
                        }
                    }

                    // The host's database data is deleted before the host leaves the local list.
                    DbUtil.deleteHostData(hostBean);
                    hostList.remove(hostBean);
                    break;
                }
            }
        }
        // Runs after either branch, so the remaining local devices pick up the registry's current
        // state.
        syncDataFromGeoDeviceManagementData();
    }

    /**
     * Behaves like deleteHostByUUID given only a camera UUID: the first registry match is removed,
     * then in each host the first local match is deleted from the database and removed, and
     * finally the remaining devices are synced.
     */
    public static void deleteCameraByUUID(UUID cameraUUID) {
        Log.d(TAG, "deleteCameraByUUID uuid: " + cameraUUID );


        List<MyDeviceInfoBean> deviceList = GeoDeviceManagement.getDeviceList();
        for (int x = 0; x < deviceList.size(); x++) {
            if (deviceList.get(x).getApTempUUID().equals(cameraUUID)) {
                GeoDeviceManagement.removeDeviceByIndex(x);
                break;
            }
        }

        for (int i = 0; i < hostList.size(); i++) {
            for (int j = 0; j < hostList.get(i).getDeviceInfoBeanList().size(); j++) {
                if (hostList.get(i).getDeviceInfoBeanList().get(j).getApTempUUID().equals(cameraUUID)) {
                    DbUtil.deleteCameraData(hostList.get(i).getDeviceInfoBeanList().get(j));
                    hostList.get(i).getDeviceInfoBeanList().remove(j);
                    break;
                }
            }
        }
        syncDataFromGeoDeviceManagementData();
    }

    /**
     * Empties both the local host list and the registry, keeping the two in step. Unlike the
     * delete methods, it does not touch the database.
     */
    public static void clearDeviceList() {
        hostList.clear();
        GeoDeviceManagement.clearDeviceList();
    }

    /**
     * Each device gets a fresh random apTempUUID before anything is stored, and that UUID is the
     * key that ties a local bean to its registry entry. The host bean itself goes into the local
     * list, while the registry receives a separate list of clones. The sync at the end copies
     * registry state back into the local beans.
     */
    public static void appendDeviceListFromMyDeviceInfoBean(List<HostBean> hostBeanList) {
        for (HostBean hostBean : hostBeanList) {
            List<MyDeviceInfoBean> infoBeanList= hostBean.getDeviceInfoBeanList();
            for (MyDeviceInfoBean infoBean : infoBeanList) {
                infoBean.setApTempUUID(UUID.randomUUID());
            }
            hostList.add(hostBean);


            //先複製一份
            List<MyDeviceInfoBean> myDeviceInfoBeanList = new ArrayList<>();
            for (MyDeviceInfoBean infoBean : infoBeanList) {
                myDeviceInfoBeanList.add(infoBean.clone());
            }

            GeoDeviceManagement.appendDeviceListFromMyDeviceInfoBean(myDeviceInfoBeanList);


        }
        syncDataFromGeoDeviceManagementData();
    }

    /**
     * The loop walks a snapshot of the CopyOnWriteArrayList, so deleteHostByUUID can remove hosts
     * during iteration without disturbing it. Any exception is printed and the new hosts are still
     * appended.
     */
    public static void authServiceAddDeviceListFromMyDeviceInfoBean(List<HostBean> hostBeanList) {
        //先把目前已存清除
        try {
            for (HostBean hostBean : hostList) {
                deleteHostByUUID(null,hostBean.getUUID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //再加新的到列表
        appendDeviceListFromMyDeviceInfoBean(hostBeanList);


    }



    /**
     * The counter i tracks the loop position so that the matching host can be addressed by index.
     * Hosts are matched by UUID, the first match takes the stored host's id, and exceptions are
     * only printed.
     */
    public static void setHostListHostId(HostBean hostBean, Host host){
        try {
            int i = 0;
            for (HostBean HostList:hostList) {
                if (HostList.getUUID().equals(hostBean.getUUID())){
                    hostList.get(i).setHostId(host.getId());
                    break;
                }
                i++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Cameras are paired with the host's devices by position: camera j gives device j its key id
     * and host id. The device list must be at least as long as cameraList. Otherwise the
     * out-of-range access is caught and printed, and assignments already made stay in place.
     */
    public static void setHostCameraListHostId(HostBean hostBean, List<Camera> cameraList){
        try {
            int i = 0;
            for (HostBean HostList:hostList) {
                if (HostList.getUUID().equals(hostBean.getUUID())){
                    for (int j = 0; j < cameraList.size(); j++){
                        hostList.get(i).getDeviceInfoBeanList().get(j).setKeyId(cameraList.get(j).getId());
                        hostList.get(i).getDeviceInfoBeanList().get(j).setHostId(cameraList.get(j).getHost_id());
                    }
                    break;
                }
                i++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
