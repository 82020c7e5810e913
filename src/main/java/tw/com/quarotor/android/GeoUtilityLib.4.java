package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quarotor.android.bean.AuthServerDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoLicenseInfoBean;
import tw.com.quarotor.android.myfuture.MyFuture;

/**
 * Base class that turns JSON callbacks from GeoLib into Handler messages. Each result goes to
 * every registered Handler as a Bundle, with message.what telling the kind of result apart.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    private static final String TAG;
    protected static List<Handler> handlerList;

    protected static GeoLib geoLib;
    protected static boolean SHOW_DEBUG_MSG;

    /**
     * Pending blocking requests, keyed by request id. An entry lives only while
     * waitBlockingRequest is waiting on it.
     */
    private final LongSparseArray<MyFuture<Bundle>> blockingFutureSparseArray;
    private final Object blockingRequestLocker;

    //用來紀錄要設定那些channel 是要送出顯示請求的
    protected static final Set<Long> mDeviceIdVisibleSet;

    /**
     * Adding the same Handler twice is ignored, so each Handler gets each broadcast once. The
     * logged result is false when the Handler was already present.
     */
    public void addToHandlerList(Handler handler) {
        boolean result = false;
        if (!handlerList.contains(handler)) {
            result = handlerList.add(handler);
        }
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "HandleSet_add_Result: " + result + ",handlerSet Size():" + handlerList.size());
        }
    }


    /**
     * Passes straight through to GeoLib; the boolean is whatever GeoLib returns.
     */
    public boolean changeDeviceHostName(String strIp,
                                        int nPort,
                                        String strOldHostName,
                                        String strGvAccountUsername,
                                        String strGvAccountPassword,
                                        String strNewHostName) {
        return geoLib.changeDeviceHostName(strIp,
                nPort,
                strOldHostName,
                strGvAccountUsername,
                strGvAccountPassword,
                strNewHostName);
    }

    public boolean changeDeviceIp(String strMac,
                                  int nMcastPort,
                                  String strOldIp,
                                  String strHostName,
                                  String strGvAccountPassword,
                                  String strNewIp,
                                  String strSubnetMask,
                                  String strGateway,
                                  String strDns) {
        return geoLib.changeDeviceIp(strMac,
                nMcastPort,
                strOldIp,
                strHostName,
                strGvAccountPassword,
                strNewIp,
                strSubnetMask,
                strGateway,
                strDns);
    }

    @Override
    public void auth_device_info_callBack_jni(String strCallBackData) {

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "auth_device_info_callBack_jni: " + strCallBackData);
        }
        // The bean is created before parsing and sent even if parsing fails. In that case
        // receivers may get a bean with only the connect result set, or nothing set. The host list
        // is only attached when the whole device list parsed.
        AuthServerDeviceInfoBean authServerDeviceInfoBean = new AuthServerDeviceInfoBean();
        try {
            List<AuthServerDeviceInfoBean.HostIfo> hostIfos = new ArrayList<>();
            JSONObject authServerDeviceInfoJsonObject = new JSONObject(strCallBackData);
            String strGeoAuthConnectResult = authServerDeviceInfoJsonObject.getString("geo_auth_connect_result");
            authServerDeviceInfoBean.setConnectResultEnum(AuthServerDeviceInfoBean.CONNECT_RESULT.convertToEnum(strGeoAuthConnectResult));
            JSONArray deviceListJsonArray = authServerDeviceInfoJsonObject.getJSONArray("geo_auth_device_list");
            for (int i = 0; i < deviceListJsonArray.length(); i++) {
                AuthServerDeviceInfoBean.HostIfo tempDeviceInfo = new AuthServerDeviceInfoBean.HostIfo();
                JSONObject deviceJsonObject = deviceListJsonArray.getJSONObject(i);
                String ip = deviceJsonObject.getString("geo_auth_callback_device_ip");
                String hostName = deviceJsonObject.getString("geo_auth_callback_device_name");
                int webPort = deviceJsonObject.getInt("geo_auth_callback_device_web_port");
                int mobileServerPort = deviceJsonObject.getInt("geo_auth_callback_device_mobilesvr_port");
                int deviceType = deviceJsonObject.getInt("geo_auth_callback_device_type");
                int viewLogPort = deviceJsonObject.getInt("geo_auth_callback_device_viewlog_port");
                List<AuthServerDeviceInfoBean.HostIfo.CameraInfo> cameraInfos = new ArrayList<>();
                JSONArray cameraInfoJsonArray = deviceJsonObject.getJSONArray("geo_auth_callback_camera_info");
                for (int j = 0; j < cameraInfoJsonArray.length(); j++) {
                    AuthServerDeviceInfoBean.HostIfo.CameraInfo tempCameraInfo = new AuthServerDeviceInfoBean.HostIfo.CameraInfo();
                    JSONObject cameraJsonObject = cameraInfoJsonArray.getJSONObject(j);
                    String cameraName = cameraJsonObject.getString("geo_auth_callback_camera_name");
                    int cameraIndex = cameraJsonObject.getInt("geo_auth_callback_camera_index");
                    tempCameraInfo.setCameraIndex(cameraIndex);
                    tempCameraInfo.setCameraName(cameraName);
                    cameraInfos.add(tempCameraInfo);
                }
                tempDeviceInfo.setIp(ip);
                tempDeviceInfo.setHostName(hostName);
                tempDeviceInfo.setWebPort(webPort);
                tempDeviceInfo.setMobileServerPort(mobileServerPort);
                tempDeviceInfo.setDeviceType(deviceType);
                tempDeviceInfo.setCameraInfos(cameraInfos);
                tempDeviceInfo.setViewLogPort(viewLogPort);
                hostIfos.add(tempDeviceInfo);
            }
            authServerDeviceInfoBean.setHostIfos(hostIfos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This broadcast goes to every Handler with no checkIsSkipHandle filter, because this
        // callback carries no request id.
        for (Handler handler : handlerList) {
            // Each Handler needs its own Message, since a Message can only be queued once.
            // obtain(handler) also sets that Handler as the target.
            final Message message = Message.obtain(handler);
            Bundle msgBundle = new Bundle();
            msgBundle.putSerializable("authServerDataResult", authServerDeviceInfoBean);
            message.what = 27;
            message.setData(msgBundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void batchUpdateNotificationStatusToReadInGvMsgServer_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "batchUpdateNotificationStatusToReadInGvMsgServer_callBack_jni=" + llRequestId + "," + strCallBackData);
        }
        // Defaults describe a failure, so handlers still get a message with code -1 and
        // requestResult false when the JSON cannot be parsed.
        boolean requestResult = false;
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            code = jsonObject.getInt("code");
            // Only HTTP-style code 200 counts as success; any other parsed code is passed on as
            // is, with requestResult false.
            requestResult = code == 200;
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
            requestResult = false;
        } finally {
            // Sending from finally means a reply goes out whether or not parsing threw a
            // JSONException.
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = null;
                msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putInt("code", code);
                msgBundle.putBoolean("requestResult", requestResult);
                message.what = 46;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }

        }
    }


    @Override
    public void cloudCamGetUpdateFwProgress_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "cloudCamGetUpdateFwProgress_callBack_jni:requestId=" + llRequestId + "," + strCallBackData);
        }
        boolean requestResult = false;
        int state = -1;
        int err_id = -1;
        int progress_value = -1;
        // A missing "success" field makes getBoolean throw, so requestResult stays false. Any code
        // other than 200 also leaves every value at -1.
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.optString("data");
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                err_id = dataJsonObject.optInt("err_id", -1);
                progress_value = dataJsonObject.optInt("progress_value", -1);
                state = dataJsonObject.optInt("state", -1);
                if (success_value) {
                    requestResult = true;
                } else {
                    requestResult = false;
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + llRequestId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = null;
                msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putBoolean("requestResult", requestResult);
                // The payload depends on the outcome. A failure carries only err_id; a success
                // carries only state and progress_value. Receivers must read the keys that match
                // requestResult.
                if (!requestResult) {
                    msgBundle.putInt("err_id", err_id);
                } else {
                    msgBundle.putInt("state", state);
                    msgBundle.putInt("progress_value", progress_value);
                }
                message.what = 313;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void cloudCamRemoveCamera_callBack_jni(long llRequestId, String strDeviceId, String strCallBackData) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "cloudCamRemoveCamera_callBack_jni:requestId=" + llRequestId + "," + strCallBackData);
        }
        boolean requestResult = false;
        int msg_id = -1;
        String msg_str = "";
        try {
            JSONObject jsonObject = new JSONObject(strCallBackData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.optString("data");
            // msg_id and msg_str are filled whenever the code is 200, even when success is false.
            // They are always put in the bundle, as -1 and "" when not filled.
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                msg_id = dataJsonObject.optInt("msg_id", -1);
                msg_str = dataJsonObject.optString("msg", "");

                if (success_value) {
                    requestResult = true;
                } else {
                    requestResult = false;
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + llRequestId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Request-specific results skip Handlers that checkIsSkipHandle rejects for this
            // request id.
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, llRequestId)) continue;
                final Message message = Message.obtain(handler);
                Bundle msgBundle = new Bundle();
                msgBundle.putLong("requestId", llRequestId);
                msgBundle.putBoolean("requestResult", requestResult);
                msgBundle.putInt("msg_id", msg_id);
                msgBundle.putString("msg_str", msg_str);
                message.what = 38;
                message.setData(msgBundle);
                handler.sendMessage(message);
            }
        }
    }


    //透過google id token 方式移除攝影機
    public long cloudCamRemoveCamera(long llRequestId, String mac, String google_id_token) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "remove_camera");
            rootJsonObject.put("google_id_token", google_id_token);
            rootJsonObject.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamRemoveCamera()_rootJsonObject!=null");
            }
            return -1;
        }
    }


    //透過使用者帳密方式移除攝影機
    public long cloudCamRemoveCamera(long llRequestId, String mac, String gvaccount_username, String gvaccount_password) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "remove_camera");
            rootJsonObject.put("gvaccount_username", gvaccount_username);
            rootJsonObject.put("gvaccount_password", gvaccount_password);
            rootJsonObject.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamRemoveCameraByGvAccount()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    //透過google id token 方式移除攝影機
    public long cloudCamRemoveCameraV2(String qrcode, String google_id_token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "remove_camera");
            jsonObject.put("google_id_token", google_id_token);
            jsonObject.put("mac", qrcode);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //透過使用者帳密方式移除攝影機
    public long cloudCamRemoveCameraV2(String qrcode, String gvaccount_username, String gvaccount_password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "remove_camera");
            jsonObject.put("gvaccount_username", gvaccount_username);
            jsonObject.put("gvaccount_password", gvaccount_password);
            jsonObject.put("mac", qrcode);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //取得韌體更新進度
    public long cloudCamGetUpdateFwProgress(long llRequestId) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "get_update_fw_progress");
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamGetUpdateFwProgress()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "". Any missing argument throws a
     * RuntimeException before anything is sent, rather than returning -1.
     */
    public long cloudCamGetUpdateFwProgressV2(String qrcode, String em, String eu) {
        if (TextUtils.isEmpty(qrcode) ||
                TextUtils.isEmpty(em) ||
                TextUtils.isEmpty(eu)
        ) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "get_update_fw_progress");
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long cloudCamUpdateFw(long llRequestId) {
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "update_fw");
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        if (rootJsonObject != null) {
            return geoLib.sendDeviceHttpCommmand(llRequestId, rootJsonObject.toString());
        } else {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "cloudCamUpdateFw()_rootJsonObject!=null");
            }
            return -1;
        }
    }

    /**
     * Same argument check as cloudCamGetUpdateFwProgressV2: null or empty input throws instead of
     * returning -1.
     */
    public long cloudCamUpdateFwV2(String qrcode, String em, String eu) {
        if (TextUtils.isEmpty(qrcode) ||
                TextUtils.isEmpty(em) ||
                TextUtils.isEmpty(eu)
        ) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "update_fw");
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null when the string is not valid JSON or has no "license_info" object. Missing
     * fields inside it fall back to 0 through optInt and optLong.
     */
    private CloudVsmDeviceInfoLicenseInfoBean transferToLicenseInfoFromJsonString(String jsonString) {
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject license_info_obj = jsonObject.optJSONObject("license_info");
            if (license_info_obj == null) return cloudVsmDeviceInfoLicenseInfoBean;
            cloudVsmDeviceInfoLicenseInfoBean = new CloudVsmDeviceInfoLicenseInfoBean();
            //這是試用帳號 沒有值會回傳0
            Integer p2_demo = license_info_obj.optInt("p2_demo");
            //這是訂閱狀況 !!
            Integer p2_subscribed = license_info_obj.optInt("p2_subscribed");
            Long p2_expire_time = license_info_obj.optLong("p2_expire_time");

            Long p2_display_time = license_info_obj.optLong("p2_display_time");
            // Stays null when "p2_access_scope" is absent, so callers must handle a bean without
            // an access scope.
            CloudVsmDeviceInfoLicenseInfoBean.AccessScope accessScope = null;
            boolean isDemoValue = false;
            JSONObject p2_access_scope_json_obj = license_info_obj.optJSONObject("p2_access_scope");
            if (p2_access_scope_json_obj != null) {
                // A flag is true only for the exact value 1. A missing field reads as 0 and so as
                // false, for example "heatmap_query": 2 gives false.
                Boolean heatmap_query = p2_access_scope_json_obj.optInt("heatmap_query") == 1;
                Boolean dashboard_retail = p2_access_scope_json_obj.optInt("dashboard_retail") == 1;
                Boolean statistic_query = p2_access_scope_json_obj.optInt("statistic_query") == 1;
                Boolean pos_status = p2_access_scope_json_obj.optInt("pos_status") == 1;
                accessScope = new CloudVsmDeviceInfoLicenseInfoBean.AccessScope();
                accessScope.setHeatmapQuery(heatmap_query);
                accessScope.setDashboardRetail(dashboard_retail);
                accessScope.setStatisticQuery(statistic_query);
                accessScope.setPosStatus(pos_status);
            }

            if (p2_demo != null) {
                try {
                    isDemoValue = p2_demo == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // p2_subscribed is 0 when the field is missing, so the enum lookup gets 0 rather than
            // null in that case.
            CloudVsmDeviceInfoLicenseInfoBean.SUBSCRIBED_STATUS subscribed_status = CloudVsmDeviceInfoLicenseInfoBean.SUBSCRIBED_STATUS.getEnum(p2_subscribed);
            cloudVsmDeviceInfoLicenseInfoBean.setDemoAccount(isDemoValue);
            cloudVsmDeviceInfoLicenseInfoBean.setExpireTime(p2_expire_time);
            cloudVsmDeviceInfoLicenseInfoBean.setDisplayTime(p2_display_time);
            cloudVsmDeviceInfoLicenseInfoBean.setSubscribedStatusEnum(subscribed_status);
            cloudVsmDeviceInfoLicenseInfoBean.setAccessScope(accessScope);
            return cloudVsmDeviceInfoLicenseInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cloudVsmDeviceInfoLicenseInfoBean;
    }

    /**
     * Blocks for up to 15 seconds for the reply to requestId. A negative id returns null at once
     * without registering anything.
     */
    private Bundle waitBlockingRequest(long requestId) throws InterruptedException, ExecutionException, TimeoutException {
        if (requestId < 0) {
            return null;
        }
        Bundle result = null;
        MyFuture<Bundle> future = new MyFuture<>();
        // The future is registered before waiting so that a reply arriving during the wait can
        // find it by id.
        blockingFutureSparseArray.put(requestId, future);
        try {
            result = future.get(15, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } catch (InterruptedException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } catch (TimeoutException e) {
            e.printStackTrace();
            future.cancel(true);
            throw e;
        } finally {
            // The entry is always removed, whether the wait succeeded or failed, so a late reply
            // for this id finds no future.
            synchronized (blockingRequestLocker) {
                blockingFutureSparseArray.remove(requestId);
            }
        }
        return result;
    }

    /**
     * Adding an id already in the set leaves the set unchanged, but the native side is still
     * notified.
     */
    protected void addVisibleLiveView(long deviceId) {
        // The notify runs while the set lock is held, so another add or change through this lock
        // cannot happen during the notify.
        synchronized (mDeviceIdVisibleSet) {
            mDeviceIdVisibleSet.add(deviceId);
            notifyJNIMapChange(mDeviceIdVisibleSet);
        }
    }

    public Object allocNativeBuffer(long bufferSize) {
        return geoLib.allocNativeBuffer(bufferSize);
    }

    public long batchUpdateNotificationStatusToReadInGvMsgServer(long userId, int batchUpdateType, String markIdInfoJsonArrayString) {
        return 0;
    }
}
