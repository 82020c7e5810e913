package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudVsmCameraInfoBean;

/**
 * Builds JSON command strings and hands them to the shared static geoLib. The V2 methods return
 * the request code that geoLib gives back, while the others pass a caller-chosen requestId. The
 * *_callBack_jni methods parse the JSON reply and post one Bundle to each Handler in handlerList,
 * passing over any handler for which checkIsSkipHandle returns true for that requestId.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    private static final String TAG;
    protected static GeoLib geoLib;
    /**
     * This flag gates most of the logging here. A few warnings and errors are logged regardless.
     */
    protected static boolean SHOW_DEBUG_MSG;
    protected static boolean IS_USE_STAGING_CLOUD_SERVER;

    //多個sdk activity防呆機制~~start
    protected static List<Handler> handlerList;
    /**
     * This is the monitor held while the auth-token result is posted to handlers.
     */
    private final Object blockingRequestLocker;
    //防呆機制~~end

    /*****************************************************************/
    //### ### ###get function### ### ###

    /*****************************************************************/

    /**
     * 透過QR Code來取得雲端攝影機的相關資訊
     *
     * @param qrcode for cloudcam qrcode
     */
    public long getCloudCamConfigInfoV2(String qrcode, String em, String eu) {

        // Unlike the other request methods, missing input throws here instead of returning -1.
        if (TextUtils.isEmpty(qrcode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }

        long requestCode = -1;
        JSONObject rootJsonObject;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "query_cloudcam_config");
            rootJsonObject.put("qrcode", qrcode);
            rootJsonObject.put("em", em);
            rootJsonObject.put("eu", eu);
            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * SDK to get cloud cam config info
     *
     * @param requestId for callback
     * @return requestId
     */

    public long getCloudCamConfigInfo(long requestId) {
        return geoLib.getCloudCamConfigInfo(requestId);
    }

    /**
     * SDK to get camera list from the VSM server
     *
     * @param requestId for callback
     * @return requestId
     */
    public long getCameraListFromGvVSMServer(long requestId, String requestJsonString) {
        return geoLib.getCameraListFromGvVSMServer(requestId, requestJsonString);
    }

    /**
     * SDK to get camera list from the VSM server
     *
     * @return request code:code ==-1(request error)
     */
    public long getCameraListFromGvVSMServerV2(String userId, String authToken, String queryHostId) {
        // Only null is rejected here. Empty strings pass and are sent as they are, and any
        // rejection returns -1 without sending.
        if (userId != null && authToken != null && queryHostId != null) {
            long requestCode = -1;
            JSONObject rootJsonObject;
            try {
                rootJsonObject = new JSONObject();
                rootJsonObject.put("command", "get_camera_list_from_vsm_server");
                rootJsonObject.put("user_id", userId);
                rootJsonObject.put("X-Auth-Token", authToken);
                rootJsonObject.put("set_query_host_id", queryHostId);
                // The staging flag is read when the request is built, so changing it later does
                // not affect requests already sent.
                rootJsonObject.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
                requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                requestCode = -1;
            }

            return requestCode;
        }
        return -1;
    }

    /**
     * SDK to get fw version
     *
     * @param requestId     for callback
     * @param deviceName    for device name
     * @param currentVersion for current fw number
     * @return requestId
     */

    public long getCloudCamFWVersion(long requestId, String deviceName, String currentVersion) {

        // A request is refused only when both deviceName and currentVersion are empty. If just one
        // is empty, it is still sent with that field as an empty string.
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(currentVersion)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamFWVersion_deviceName is not set");
            }
            return -1;
        }

        JSONObject rootJsonObject = null;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "get_fw_version");
            rootJsonObject.put("get_fw_device_name", deviceName);
            rootJsonObject.put("get_fw_current_version", currentVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        // rootJsonObject is null only after a JSONException, and then -1 is returned without
        // sending.
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamFWVersion()_rootJsonObject!=null");
            }
            return -1;
        }

    }
    /**
     * SDK to get fw version
     *
     * @param deviceName    for device name
     * @param currentVersion for current fw number
     * @return requestId
     */

    public long getCloudCamFWVersionV2(String deviceName, String currentVersion)  {
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(currentVersion)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamFWVersion_deviceName is not set");
            }
            return -1;
        }

        long requestCode = -1;
        JSONObject rootJsonObject;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "get_fw_version");
            rootJsonObject.put("get_fw_device_name", deviceName);
            rootJsonObject.put("get_fw_current_version", currentVersion);
            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * @param username      user name
     * @param pwd           password
     * @param certFilePath  the path of flatform cert
     * @param mac_address   for mac address(camera)
     * @return request code:code ==-1(request error)
     */
    public long getCloudCameraListV2(String username, String pwd, String flatformVersion, String certFilePath, String mac_address,Integer groupID) {
        // Both username and password must be non-empty, otherwise -1 is returned and nothing is
        // sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {

            // An empty or null cert path is sent as "" and always logs a warning, even with
            // SHOW_DEBUG_MSG off.
            if(TextUtils.isEmpty(certFilePath)){
                certFilePath = "";
                Log.w(TAG,"getCloudCameraListV2_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
            }
            // A missing platform version is sent as "0".
            if(TextUtils.isEmpty(flatformVersion)){
                flatformVersion = "0";
            }

            JSONObject rootJsonObject;
            long requestCode = -1;
            try {
                rootJsonObject = new JSONObject();
                rootJsonObject.put("command", "cloudcam_camera_list");
                rootJsonObject.put("version", flatformVersion);
                rootJsonObject.put("username", username);
                rootJsonObject.put("password", pwd);
                rootJsonObject.put("vp_cert_file_path", certFilePath);
                // The mac key is left out entirely when empty, not sent blank.
                if(!TextUtils.isEmpty(mac_address)){
                    rootJsonObject.put("mac", mac_address);
                }
                if(groupID != null){
                    // groupID is sent as a string, so 5 becomes "5". A null groupID leaves the key
                    // out.
                    rootJsonObject.put("group_id", ""+groupID);
                }

                requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
            } catch (JSONException e) {
                // requestCode keeps its initial -1 here, because a put can only fail before the
                // send call.
                e.printStackTrace();
            }

            return requestCode;
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCameraListV2()_account or password is not set");
            }
            return -1;
        }
    }

    /**
     * Returns 0, not -1, when geoLib is unset, so callers that test only for -1 will not see this
     * case as an error.
     */
    public long getCloudCameraList(long requestId, String deviceTokenJsonString) {
        if (geoLib != null) {
            // A null token string is sent as "" instead of null.
            if (deviceTokenJsonString == null) {
                deviceTokenJsonString = "";
            }
            return geoLib.getCameraList(requestId, deviceTokenJsonString);
        } else {
            return 0;
        }
    }

    public long getCloudCameraListByGoogleToken(long requestId, String googleToken, String currentServerVersion) {
        if (TextUtils.isEmpty(googleToken)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCamListByGoogleToken()_googleToken is not set");
            }
            return -1;
        }


        JSONObject rootJsonObject = null;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("google_token", googleToken);
            // An empty or null version is sent as "0".
            if (!TextUtils.isEmpty(currentServerVersion)) {
                rootJsonObject.put("version", currentServerVersion);
            } else {
                rootJsonObject.put("version", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamListByGoogleToken()_rootJsonObject!=null");
            }
            return -1;
        }
    }


    /**
     * This sends the same command as getCloudCameraListByGoogleToken, but through the V2 path and
     * with the cert path and optional mac added.
     */
    public long getCloudCameraListV2(String googleToken, String currentServerVersion,String certFilePath,String mac) {
        if (TextUtils.isEmpty(googleToken)) {
            if (SHOW_DEBUG_MSG) {
                Log.e(TAG, "getCloudCameraListV2()_google token is not set");
            }
            return -1;
        }

        // As in the account overload, an empty cert path is sent as "" with an unconditional
        // warning.
        if(TextUtils.isEmpty(certFilePath)){
            certFilePath = "";
            Log.w(TAG,"getCloudCameraListV2_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
        }

        if(TextUtils.isEmpty(currentServerVersion)){
            currentServerVersion = "0";
        }

        JSONObject rootJsonObject;
        long requestCode = -1;
        try {
            rootJsonObject = new JSONObject();
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("version", currentServerVersion);
            rootJsonObject.put("google_token", googleToken);
            rootJsonObject.put("vp_cert_file_path", certFilePath);

            if(!TextUtils.isEmpty(mac)){
                rootJsonObject.put("mac", mac);
            }

            requestCode = geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestCode = -1;
        }

        return requestCode;
    }

    /**
     * Blocking version of getCloudCameraListV2 (google token)
     * @param googleToken for google token
     */
    public Bundle getCloudCameraListV2WithBlocking(String googleToken, String currentServerVersion,String certFilePath,String mac)  throws InterruptedException, ExecutionException, TimeoutException {
      // Whatever request code the non-blocking overload returns, including -1, is passed straight
      // to waitBlockingRequest. Its exceptions propagate to the caller.
      return   waitBlockingRequest(getCloudCameraListV2(googleToken, currentServerVersion, certFilePath, mac));
    }

    public Bundle getCloudCameraListV2WithBlocking(String username, String pwd, String flatformVersion, String certFilePath, String mac_address,Integer groupID) throws InterruptedException, ExecutionException, TimeoutException {
        return   waitBlockingRequest(getCloudCameraListV2(username, pwd, flatformVersion, certFilePath, mac_address, groupID));
    }

    //### ### #### ###call back function### ### ### ###
    @Override
    public void getCameraListFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getCameraListFromGvVSMServer_callBack_jni=" + requestId + "," + responseJsonString);

        // code stays -1 if the response fails before "code" is read. Handlers can use this to tell
        // a parse failure from a server status code.
        int code = -1;
        boolean requestResult = false;
        CloudVsmCameraInfoBean mCloudVsmCameraInfoBean = new CloudVsmCameraInfoBean();
        try {
            JSONObject responseBody = new JSONObject(responseJsonString);
            // getInt and getString throw when the key is missing, which sends control to the catch
            // with requestResult false. The handlers are still notified.
            code = responseBody.getInt("code");
            String responseData = responseBody.getString("data");

            if (code == 200) {
                // The "data" field holds JSON text, so it is read as a string and then parsed a
                // second time.
                JSONObject responseDataJSON = new JSONObject(responseData);

                Boolean isOnline = responseDataJSON.getBoolean("online");
                JSONObject licenseInfo = responseDataJSON.getJSONObject("license_info");
                long vipExpireTime = licenseInfo.getLong("p1_expire_time");

                JSONObject deviceStatus = responseDataJSON.getJSONObject("status");
                // optLong gives 0 when last_update_time is absent. Every other key read with get*
                // in this block is required, and one missing key fails the whole response.
                long cameraLastUpdateTime = deviceStatus.optLong("last_update_time");
                JSONArray device_camera = deviceStatus.getJSONArray("cameras");

                //取得camera的資訊
                ArrayList<CloudVsmCameraInfoBean.CloudVsmCameraInfo> cloudVsmCameraInfoList = new ArrayList<>();
                for (int i = 0; i < device_camera.length(); i++) {
                    //初始化bean
                    CloudVsmCameraInfoBean.CloudVsmCameraInfo cloudVsmCameraInfo = new CloudVsmCameraInfoBean.CloudVsmCameraInfo();
                    //pull data and update bean
                    JSONObject device_camera_json = device_camera.getJSONObject(i);
                    int cameraIndex = device_camera_json.getInt("index");
                    String cameraName = device_camera_json.getString("name");
                    //從json取出資料
                    Boolean isConnected = device_camera_json.getBoolean("connected");
                    Boolean monitorEnabled = device_camera_json.getBoolean("monitor_enabled");
                    String monitorType = device_camera_json.getString("monitor_type");
                    //更新bean資料

                    cloudVsmCameraInfo.setCameraIndex(cameraIndex);
                    cloudVsmCameraInfo.setCameraName(cameraName);

                    cloudVsmCameraInfo.setIsConnected(isConnected);
                    cloudVsmCameraInfo.setMonitorEnabled(monitorEnabled);
                    cloudVsmCameraInfo.setMonitorType(monitorType);
                    //加入list
                    cloudVsmCameraInfoList.add(cloudVsmCameraInfo);
                }

                JSONArray device_storage = deviceStatus.getJSONArray("storages");

                //取得storage的資訊
                ArrayList<CloudVsmCameraInfoBean.CloudVsmStorageInfo> cloudVsmStorageInfoList = new ArrayList<>();
                for (int j = 0; j < device_storage.length(); j++) {
                    //初始化bean
                    CloudVsmCameraInfoBean.CloudVsmStorageInfo cloudVsmStorageInfo = new CloudVsmCameraInfoBean.CloudVsmStorageInfo();
                    //pull data and update bean
                    JSONObject device_storage_json = device_storage.getJSONObject(j);
                    int storageIndex = device_storage_json.getInt("index");
                    String storageName = device_storage_json.getString("name");
                    //從json取出資料
                    Boolean isRecycel = device_storage_json.getBoolean("recycle_enabled");
                    long threhold = device_storage_json.getLong("recycle_threshold_kb");
                    int keepday = device_storage_json.getInt("recycle_keepday");

                    JSONArray deviceDrives = device_storage_json.getJSONArray("drives");
                    ArrayList<CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo> cloudVsmStorageDrivesInfoList = new ArrayList<>();
                    for (int k = 0; k < deviceDrives.length(); k++) {
                        CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo cloudVsmStorageDrivesInfo = new CloudVsmCameraInfoBean.CloudVsmStorageInfo.CloudVsmStorageDrivesInfo();
                        JSONObject device_drive_json = deviceDrives.getJSONObject(k);
                        String type = device_drive_json.optString("type");
                        String path = device_drive_json.optString("path");
                        long totalSize = device_drive_json.optLong("total_size_kb");
                        long freeSize = device_drive_json.optLong("free_size_kb");

                        //add object
                        cloudVsmStorageDrivesInfoList.add(cloudVsmStorageDrivesInfo);
                    }
                    //更新bean資料
                    cloudVsmStorageInfo.setStorageIndex(storageIndex);
                    cloudVsmStorageInfo.setStorageName(storageName);
                    cloudVsmStorageInfo.setRecycelEnabled(isRecycel);
                    cloudVsmStorageInfo.setRecycleThresholdKB(threhold);
                    cloudVsmStorageInfo.setRecycleKeepday(keepday);
                    cloudVsmStorageInfo.setDrives(cloudVsmStorageDrivesInfoList);
                    //加入list
                    cloudVsmStorageInfoList.add(cloudVsmStorageInfo);
                }

                // All bean setters run only after every camera and storage entry has parsed, so a
                // JSONException anywhere leaves handlers with an empty, non-null bean rather than
                // a half-filled one.
                mCloudVsmCameraInfoBean.setOnline(isOnline);
                mCloudVsmCameraInfoBean.setVipExpireTime(vipExpireTime);
                mCloudVsmCameraInfoBean.setCameraLastUpdateTime(cameraLastUpdateTime);
                mCloudVsmCameraInfoBean.setCameraInfo(cloudVsmCameraInfoList);
                mCloudVsmCameraInfoBean.setStorageInfo(cloudVsmStorageInfoList);

                requestResult = true;
            }else{
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            // This runs in finally, so every handler that is not skipped gets message 52 even when
            // parsing failed; handlers must check requestResult before reading the bean.
            for (Handler callBackHandler : handlerList) {
                {
                    //多個sdk activity防呆機制~~start
                    if(checkIsSkipHandle(callBackHandler,requestId)){
                        continue;
                    }
                    //多個sdk activity防呆機制~~end
                }

                Message msg = Message.obtain(callBackHandler);
                // Each handler gets its own Bundle and Message. Message.obtain(callBackHandler)
                // sets the target handler.
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("cloudVsmCameraInfoBean", mCloudVsmCameraInfoBean);
                // Handlers identify this callback by what == 52.
                msg.what = 52;
                msg.setData(bundle);
                callBackHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void getCloudCamFWVersion_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getCloudCamFWVersion_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getCloudCamFWVersion_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }
        boolean requestResult = false;
        String responseMsg = "";
        int responseVersion = -1;
        String responseVersionStr = "";

        try {
            JSONObject responseRootObject = new JSONObject(responseJsonString);
            // optJSONObject and optInt do not throw: a missing data gives null and a missing code
            // gives 0, and both fall to the failure branch. Only a response string that is not a
            // JSON object reaches the catch.
            JSONObject dataJson = responseRootObject.optJSONObject("data");
            int code = responseRootObject.optInt("code");

            if (dataJson != null && code == 200) {
                responseMsg = dataJson.optString("msg");
                JSONObject result = dataJson.optJSONObject("result");
                // A reply without fw_version reports -1 and an empty version string, even though
                // requestResult is true.
                responseVersion = result.optInt("fw_version", -1);
                responseVersionStr = result.optString("fw_version_str", "");

                requestResult = true;

            } else {
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            for (Handler callBackHandler : handlerList) {
                {
                    //多個sdk activity防呆機制~~start
                    if(checkIsSkipHandle(callBackHandler,requestId)){
                        continue;
                    }
                    //多個sdk activity防呆機制~~end
                }

                Message msg = Message.obtain(callBackHandler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putString("check_fw_callback_msg", responseMsg);
                bundle.putInt("check_fw_callback_version", responseVersion);
                bundle.putString("check_fw_callback_version_str", responseVersionStr);
                // Handlers identify this callback by what == 37.
                msg.what = 37;
                msg.setData(bundle);
                callBackHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void getAuthServerAccountToken_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getAuthServerAccountToken_callBack_jni=" + requestId + "," + responseJsonString);

        String displayServerText = "";
        int code = -1;
        boolean requestResult = false;
        String user_accessId = "";
        String auth_server_accessId = "";
        try {
            JSONObject responseBody = new JSONObject(responseJsonString);
            code = responseBody.getInt("code");
            String responseData = responseBody.getString("data");
            //Get token success = 200, Get token fail = 403
            if (code == 200) {
                JSONObject responseDataJSON = new JSONObject(responseData);
                // The token id is assigned before the user id is read, so if only the user path is
                // missing, auth_server_tokenId can be non-empty while requestResult is false.
                // Handlers should trust requestResult, not the id fields.
                auth_server_accessId = responseDataJSON.getJSONObject("access").getJSONObject("token").getString("id");
                user_accessId = responseDataJSON.getJSONObject("access").getJSONObject("user").getString("id");
                requestResult = true;
            } else if (code == 403) {
                // This log is not gated by SHOW_DEBUG_MSG and writes the whole 403 response data.
                Log.d(TAG, "403, responseJsonData:" + responseData);
                JSONObject jsonResponseData = new JSONObject(responseData);
                displayServerText = jsonResponseData.optString("display_server_text");
                requestResult = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            // Unlike the other callbacks, the results are posted while holding
            // blockingRequestLocker, so this posting cannot overlap any other block synchronized
            // on the same lock.
            synchronized (blockingRequestLocker) {
                for (Handler callBackHandler : handlerList) {
                    {
                        //多個sdk activity防呆機制~~start
                        if(checkIsSkipHandle(callBackHandler,requestId)){
                            continue;
                        }
                        //多個sdk activity防呆機制~~end
                    }

                    Message msg = Message.obtain(callBackHandler);
                    Bundle bundle = new Bundle();
                    bundle.putLong("requestId", requestId);
                    bundle.putInt("code", code);
                    bundle.putBoolean("requestResult", requestResult);
                    bundle.putString("auth_server_tokenId", auth_server_accessId);
                    bundle.putString("user_tokenId", user_accessId);
                    bundle.putString("user_tokenId", user_accessId);
                    // display_server_text is added only when the 403 body carried one, so handlers
                    // must treat a missing key as no text.
                    if(!displayServerText.isEmpty()){
                        bundle.putString("display_server_text", displayServerText);
                    }
                    // Handlers identify this callback by what == 40.
                    msg.what = 40;
                    msg.setData(bundle);
                    callBackHandler.sendMessage(msg);
                }
            }
        }
    }
    /*****************************************************************/
    //### ### ###Share to event### ### ###

    /**
     * 調用sdk api透過數據流禁assembly data & js data給sdk
     */
    public boolean getAuthServerDeviceData(String ipAddress, int port, String login_id
                                            , String login_password, String device_login_id
                                            , String device_login_password, String client_name){

        // Packs the auth-server and device login details into one JSON object and returns geoLib's
        // result. Returns false only when building the JSON fails.
        JSONObject bodyData = new JSONObject();
        try {

            bodyData.put("auth_server_ip_address", ipAddress);
            // The port is stored as a JSON number, not a string.
            bodyData.put("auth_server_port", port);
            bodyData.put("auth_server_login_id", login_id);
            bodyData.put("auth_server_login_password", login_password);
            bodyData.put("auth_server_device_login_id", device_login_id);
            bodyData.put("auth_server_device_login_password", device_login_password);
            bodyData.put("auth_sever_client_name", client_name);

            return geoLib.getAuthServerDeviceData(bodyData.toString());

        } catch (JSONException e) {
            Log.e(TAG, "getAuthServerDeviceData 失敗!!");
            e.printStackTrace();
        }

       return false;
    }

}
