package tw.com.quarotor.android;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudDeivceRelayServerInfo;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean;
import tw.com.quarotor.android.bean.CloudDeviceOnlineStatusBean;
import tw.com.quarotor.android.bean.CloudVsmPurchasableProductInfoBean;
import tw.com.quarotor.android.bean.MobileNotifyConfig;

/**
 * Abstract base that forwards requests to the shared static geoLib and turns each native callback
 * into a Message for every Handler in handlerList. The fields are static, so all instances share
 * one GeoLib and one handler list.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    private final static String TAG;
    protected static boolean SHOW_DEBUG_MSG;
    protected static GeoLib geoLib;
    protected static List<Handler> handlerList;

    @Override
    public void getOnlineStatus_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getOnlineStatus_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getOnlineStatus_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }
        boolean requestResult = false;
        boolean onlineStatus = false;
        CloudDeviceOnlineStatusBean cloudDeviceOnlineStatusBean = new CloudDeviceOnlineStatusBean();
        String qrCode = "";
        try {
            JSONObject requestJSONObject = new JSONObject(requestJsonString);
            String uri = requestJSONObject.getString("uri");
            int qrcode_start = uri.indexOf("qrcode=");
            qrCode = uri.substring(qrcode_start + 7, uri.length());
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            // Online status is set by the same test as requestResult, so any non-200 response or
            // parse failure is reported as offline.
            if (code == 200) {
                requestResult = true;
            }
            if (code == 200) {
                onlineStatus = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so handlers are told even when parsing threw. The bean then
            // carries the defaults: offline, with whatever qrCode had been read so far.
            cloudDeviceOnlineStatusBean.setOnline(onlineStatus);
            cloudDeviceOnlineStatusBean.setQrcode(qrCode);
            for (Handler handler : handlerList) {
                // Handlers for which checkIsSkipHandle returns true get no message for this
                // request.
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send现在的状态
                Message msg = Message.obtain(handler);
                // Each handler gets its own Message and Bundle, because a Message can be sent only
                // once.
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("onlineStatusBean", cloudDeviceOnlineStatusBean);
                msg.what = 35;
                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    public long getPurchasableProductInfoFromGvVSMServer(long deviceId) {
        return geoLib.getPurchasableProductInfoFromGvVSMServer(deviceId);
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void getPurchasableProductInfoFromGvVSMServer_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getPurchasableProductInfoFromGvVSMServer_callBack_jni=" + requestId + "," + responseJsonString);
        }
        List<CloudVsmPurchasableProductInfoBean> cloudVsmPurchasableProductInfoBeanList = new ArrayList<CloudVsmPurchasableProductInfoBean>();
        boolean requestResult = false;
        // -1 stays in "code" when the response could not be parsed, so receivers can tell a
        // missing reply from a server code.
        int code = -1;
        try {
            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            code = responseJSONObject.getInt("code");
            // "data" is read before the code is checked, so a non-200 reply without "data" also
            // ends in the catch. "code" is already set by then.
            String data = responseJSONObject.getString("data");
            if (code == 200) {
                //parse data
                JSONObject dataJsonObject = new JSONObject(data);
                JSONArray product_id_list_all = dataJsonObject.getJSONArray("product_id_list_all");
                // If a later entry fails to parse, the list keeps the entries already added, but
                // requestResult is false.
                for (int i = 0; i < product_id_list_all.length(); i++) {
                    //Parse product_id_list_all
                    CloudVsmPurchasableProductInfoBean tmp = new CloudVsmPurchasableProductInfoBean();
                    JSONObject jsonObject = product_id_list_all.getJSONObject(i);
                    int host_type = jsonObject.getInt("host_type");
                    //Parse product_id_list
                    JSONArray product_id_list = jsonObject.getJSONArray("product_id_list");
                    ArrayList<String> productIDArray = new ArrayList<String>();
                    for (int j = 0; j < product_id_list.length(); j++) {
                        String productId = product_id_list.getString(j);
                        productIDArray.add(productId);
                    }

                    tmp.setHost_type(host_type);
                    tmp.setProductIDArray(productIDArray);
                    cloudVsmPurchasableProductInfoBeanList.add(tmp);
                }
                requestResult = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            requestResult = false;
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);

                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", requestResult);
                // The cast is needed because putSerializable takes a Serializable and the variable
                // is typed as List. The object is an ArrayList, which is Serializable.
                bundle.putSerializable("cloudVsmPurchasableProductInfoBean", (Serializable) cloudVsmPurchasableProductInfoBeanList);
                msg.what = 53;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Holds the two ids that a login call returns. loginMyGVcloud returns null instead of this
     * bean when the native reply lacks either id.
     */
    public static class LoginResultBean implements Serializable {
        private static final long serialVersionUID = -6867906546489965996L;
        private long deviceId;
        private long httpRequestId;

        public long getDeviceId() {
            return deviceId;
        }

        public long getHttpRequestId() {
            return httpRequestId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public void setHttpRequestId(long httpRequestId) {
            this.httpRequestId = httpRequestId;
        }
    }

    public String getVersion() {
        return "1.0.0.202212200809";
    }

    public long getRelayServerIP(long deviceId, String macRequest) {
        // Without a geoLib, 0 is returned and nothing is sent.
        if (geoLib != null)
            return geoLib.getRelayServerIP(deviceId, macRequest);
        else
            return 0;
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void getRelayServerIP_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "getRelayServerIP_callBack_jni=" + requestId + ",requestJsonString:" + requestJsonString);
            Log.d(TAG, "getRelayServerIP_callBack_jni=" + requestId + ",responseJsonString:" + responseJsonString);
        }

        String macAddress = "";
        String relayServerIp = "";
        boolean requestResult = false;
        try {
            //Parse requestJsonString
            JSONObject requestJSONObject = new JSONObject(requestJsonString);
            String content = requestJSONObject.getString("content");
            // Everything after the first "mac=" is taken up to the end of the string, so the mac
            // must be the last field in the content.
            macAddress = content.substring(content.indexOf("mac=") + 4);

            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            String data = responseJSONObject.getString("data");
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                // requestResult is true only when the code is 200 and data.success is true.
                // Otherwise relayServerIp stays empty.
                if (success_value) {
                    relayServerIp = dataJsonObject.getString("relay");
                    requestResult = true;
                } else {
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                    }
                }
            }
        } catch (JSONException e01) {
            e01.printStackTrace();
        } finally {

            CloudDeivceRelayServerInfo cloudDeivceRelayServerInfo = new CloudDeivceRelayServerInfo();
            cloudDeivceRelayServerInfo.setMacAddress(macAddress);
            cloudDeivceRelayServerInfo.setRelayServerIp(relayServerIp);
            // Unlike the other callbacks, this one has no checkIsSkipHandle test, so every
            // registered handler receives the reply.
            for (Handler handler : handlerList) {
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                bundle.putSerializable("relayServerBean", cloudDeivceRelayServerInfo);
                msg.what = 34;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    protected long getUnsignedIntt(int x) {
        // Reads the int's bits as unsigned. For example, -1 becomes 4294967295 and 0x80000000
        // becomes 2147483648.
        return x & 0x00000000FFFFFFFFL;
    }

    @Override
    public void httpResponse_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "httpResponse_callBack_jni : " + responseJsonString);
        }
    }

    @Override
    public void httpServerEequest_callBack_jni(String requestUri, String requestData) {
        if (SHOW_DEBUG_MSG) {
            // Only the path is logged: the query carries the login credentials
            Log.d(TAG, "httpServerResponse_callBack_jni_request_uri:" + Uri.parse(requestUri).getPath() + ",request_data:" + requestData);
        }
        Uri uri = Uri.parse(requestUri);
        // Only requests whose last path segment is sendLoginInfo are handled. Any other request is
        // ignored.
        if ("sendLoginInfo".equals(uri.getLastPathSegment())) {
            String username = uri.getQueryParameter("username");
            String password = uri.getQueryParameter("password");
            String timeMilliseconds = uri.getQueryParameter("timemilliseconds");
            // Nothing is sent unless both username and password are non-empty.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                Iterator<Handler> iterator = handlerList.iterator();
                while (iterator.hasNext()) {
                    // The query decoding turns '+' into ' ', so restore it
                    username = username.replaceAll(" ", "+");
                    // The replacement runs again for each handler. Repeating it changes nothing
                    // after the first pass.
                    password = password.replaceAll(" ", "+");
                    timeMilliseconds = timeMilliseconds.replaceAll(" ", "+");
                    Handler handler = iterator.next();
                    Message msg = Message.obtain(handler);
                    Bundle bundle = new Bundle();
                    bundle.putString("http_server_request_login_info_username", username);
                    bundle.putString("http_server_request_login_info_password", password);
                    bundle.putString("http_server_request_login_info_timemilliseconds", timeMilliseconds);
                    msg.what = 70;
                    msg.setData(bundle);
                    //Send message
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void imageDataUsageIsFull_callBack_jni(long deviceId) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "imageDataUsageIsFull_callBack_jni() : deviceId :" + deviceId);
        }
    }

    public LoginResultBean loginMyGVcloud(String restApiUrl, String tokenRequest, String openssl_cafile) {
        // A null or empty cafile is passed to the native side as "".
        if (openssl_cafile == null || openssl_cafile.equals("")) {
            Log.w(TAG, "loginMyGVcloud_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
            openssl_cafile = "";
        }
        String resultJason = geoLib.loginMyGVcloud(restApiUrl, tokenRequest, openssl_cafile);
        long httpRequestId;
        long deviceId;
        LoginResultBean loginResultBean;
        try {
            // The native result must hold both "http_request_id" and "device_id". If either is
            // missing, the caller gets null.
            JSONObject jasonObject = new JSONObject(resultJason);
            httpRequestId = jasonObject.getLong("http_request_id");
            deviceId = jasonObject.getLong("device_id");
            loginResultBean = new LoginResultBean();
            loginResultBean.setDeviceId(deviceId);
            loginResultBean.setHttpRequestId(httpRequestId);
            return loginResultBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public LoginResultBean loginMyGVcloudWithGoogleToken(String googleToken, String openssl_cafile) {
        if (openssl_cafile == null || openssl_cafile.equals("")) {
            Log.w(TAG, "loginMyGVcloud_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
        }
        // The device id is created before the request body is built, so it is returned even when
        // no request is sent.
        final long deviceId = createFavorCloudDevice("api.service.example", 10000, 80, 0, "", "", "", false);
        //requestBody
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("command", "cloudcam_list_by_google_token");
            rootJsonObject.put("google_token", googleToken);
            rootJsonObject.put("version", "0");//version=0
        } catch (JSONException e) {
            e.printStackTrace();
            rootJsonObject = null;
        }
        final long httpRequestId;
        if (rootJsonObject != null) {
            final String url = rootJsonObject.toString();
            httpRequestId = geoLib.sendDeviceHttpCommmand(deviceId, url);
        } else {
            // -1 marks that no HTTP command was sent. The bean still carries the created device
            // id.
            httpRequestId = -1;
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "getCloudCamListByGoogleToken()_rootJsonObject!=null");
            }
        }
        LoginResultBean loginResultBean = new LoginResultBean();
        loginResultBean.setDeviceId(deviceId);
        loginResultBean.setHttpRequestId(httpRequestId);
        return loginResultBean;
    }

    public long logoutMyGVcloud(String restApiUrl, String tokenRequest) {
        String resultJason = geoLib.logoutMyGVcloud(restApiUrl, tokenRequest);
        // 0 is returned when the logout reply cannot be parsed or has no "device_id".
        long deviceId = 0;
        try {
            JSONObject jasonObject = new JSONObject(resultJason);
            deviceId = jasonObject.getLong("device_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public long mobileNotifyManager(long deviceId, String username, String mobile_token_request, String mobile_model_request, boolean isAdd) {
        return geoLib.mobileNotifyManager(deviceId, username, mobile_token_request, mobile_model_request, isAdd);
    }

    public long mobileNotifyManagerV2(String username, String mobile_token, String mobile_model, String mobile_name, boolean isAdd) {
        // Null and empty strings are both rejected. A JSON error below returns the same -1, so
        // callers cannot tell the two failures apart.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(mobile_token) || TextUtils.isEmpty(mobile_model) || TextUtils.isEmpty(mobile_name)) {
            if (SHOW_DEBUG_MSG)
                Log.e(TAG, "mobileNotifyManagerV2 參數不完整");
            return -1;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("command", "mobile_notify_register_manager");
            body.put("mobile_type", "android");
            body.put("version", "2");
            body.put("username", username);
            body.put("mobile_token", mobile_token);
            body.put("mobile_model", mobile_model);
            body.put("mobile_name", mobile_name);
            body.put("isAdd", isAdd);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }


        // The V2 command carries no device id. The returned value comes straight from
        // sendDeviceHttpCommmandV2.
        return geoLib.sendDeviceHttpCommmandV2(body.toString());
    }

    //CallBack Methods:JNI Callback to Java ~~~~~~(從 jni 獲取返回值~~~~~~~~~~~~)
    @Override
    public void mobileNotifyManager_callBack_jni(long requestId, String requestJsonString, String responseJsonString) {
        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "mobileNotifyManager_callBack_jni=" + requestId + "," + responseJsonString);
        }

        boolean requestResult = false;
        try {
            //Parse responseJsonString
            JSONObject responseJSONObject = new JSONObject(responseJsonString);
            int code = responseJSONObject.getInt("code");
            String data = responseJSONObject.getString("data");
            // requestResult is true only when the code is 200 and data.success is true. A parse
            // error leaves it false, and handlers are still notified.
            if (code == 200) {
                JSONObject dataJsonObject = new JSONObject(data);
                boolean success_value = dataJsonObject.getBoolean("success");
                if (success_value) {
                    requestResult = true;
                } else {
                    if (SHOW_DEBUG_MSG) {
                        Log.e(TAG, "HttpResponse success_value is false!!requestId=" + requestId);
                    }
                }
            }
        } catch (JSONException e01) {
            e01.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {
                if (checkIsSkipHandle(handler, requestId)) {
                    continue;
                }
                //Send msg to all client
                Message msg = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", requestResult);
                msg.what = 33;

                msg.setData(bundle);
                //Send message
                handler.sendMessage(msg);
            }
        }
    }

    public long modifyCloudCamConfigInfo(long deviceId, String restApiUrl, Boolean enableMonitor, Boolean enableRecord,
                                         Boolean enableMotion, Boolean enableAlarm, MobileNotifyConfig mobileNotifyConfig,
                                         Integer recordDuration, Integer recordMonth, Integer preEventTime) {
        return geoLib.modifyCloudCamConfigInfo(deviceId, restApiUrl, enableMonitor, enableRecord, enableMotion, enableAlarm, mobileNotifyConfig, recordDuration, recordMonth, preEventTime);
    }

    public long modifyCloudCamConfigInfoForMonitorSchedule(long deviceId, ArrayList<CloudDeviceConfigInfoBean.MonitorScheInfo> monitorScheInfos) {
        JSONObject requestBody = null;
        try {
            requestBody = new JSONObject();
            JSONArray monitor_sche_json_array = new JSONArray();
            for (CloudDeviceConfigInfoBean.MonitorScheInfo monitorScheInfo : monitorScheInfos) {
                JSONObject monitor_sche_json = new JSONObject();
                int endHalfHour = monitorScheInfo.getEndHalfHour();
                int startHalfHour = monitorScheInfo.getStartHalfHour();
                List<CloudDeviceConfigInfoBean.WEEK_DAY> weekDayList = monitorScheInfo.getWeekDayList();
                boolean enable = monitorScheInfo.isEnable();
                // The values are added, not combined bit by bit. A weekday listed twice counts
                // twice, and an empty list sends 0.
                int weekday_protocol_value = 0;
                for (CloudDeviceConfigInfoBean.WEEK_DAY weekDay : weekDayList) {
                    weekday_protocol_value += weekDay.getValue();
                }
                monitor_sche_json.put("enable", enable);
                monitor_sche_json.put("weekday", weekday_protocol_value);
                monitor_sche_json.put("start_half_hour", startHalfHour);
                monitor_sche_json.put("end_half_hour", endHalfHour);
                monitor_sche_json_array.put(monitor_sche_json);
            }
            JSONObject set_total_config_string_Json = new JSONObject();
            JSONObject monitor_json = new JSONObject();
            // monitor_json is attached before it is filled. The later puts still show up because
            // the parent holds the same object.
            set_total_config_string_Json.put("monitor", monitor_json);
            monitor_json.put("monitor_sche", monitor_sche_json_array);
            // The schedule is always switched on, even when monitorScheInfos is empty.
            monitor_json.put("enable_monitor_sche", true);
            requestBody.put("command", "set_cloudcam_config");
            // The config is sent as a JSON string nested inside the body, not as a nested object.
            requestBody.put("set_total_config_string", set_total_config_string_Json.toString());


            Log.d(TAG, "contentJsonObject:" + set_total_config_string_Json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestBody = null;
        }

        final String requestJsonStr;
        if (requestBody != null) {
            requestJsonStr = requestBody.toString();
        } else {
            requestJsonStr = null;
        }

        Log.d(TAG, "requestJsonStr:" + requestJsonStr);

        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);

    }

}
