package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudVsmHostNotificationStatusInfoBean;
import tw.com.quarotor.android.bean.MobileDeviceInfo;
import tw.com.quarotor.android.bean.NotificationInfoBean;

/**
 * Base for the native-library callbacks. Each *_callBack_jni method parses the response and posts
 * a Message to every handler in handlerList whose Bundle holds "requestId", "code",
 * "requestResult" and one payload. The static fields are shared by all instances.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private static final String TAG;

    //lib object
    protected static GeoLib geoLib;

    protected static boolean IS_USE_STAGING_CLOUD_SERVER;
    protected static boolean SHOW_DEBUG_MSG;
    //handle list
    protected static List<Handler> handlerList;


    /**
     * Handlers are always notified, even when parsing fails. In that case code stays -1, or the
     * value already read, and requestResult is false.
     */
    @Override
    public void getMobileDeviceInfoFromGvMsgServer_callBack_jni(final long requestId, String responseStr_Ptr, String jsonData) {

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getMobileDeviceInfoFromGvMsgServer_callBack_jni" + "=" + requestId + "," + jsonData);

        boolean isOk = false;
        int code = -1;

        // Items are added one by one. If the JSON is bad partway through the array, the items
        // parsed so far are still sent, with requestResult false.
        ArrayList<MobileDeviceInfo> mobileDeviceInfoBeanList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);


            //是是否成功
            code = jsonObject.getInt("code");

            // getString also accepts an object value and returns its text, so "data" may come as a
            // nested object or as a JSON-encoded string. Both are parsed again below.
            String data = jsonObject.getString("data");

            // On any code other than 200, the list is sent empty. No field of "data" is read
            // beyond fetching it.
            if (code == 200) {
                JSONObject dataObject = new JSONObject(data);

                JSONArray jsonArrayDataObject = dataObject.getJSONArray("data_array");

                for (int i = 0; i < jsonArrayDataObject.length(); i++) {

                    JSONObject dataInnerObject = jsonArrayDataObject.getJSONObject(i);

                    String mobile_id = "";
                    String mobile_token = "";
                    String endpoint_arn = "";
                    String mobile_model = "";
                    String mobile_name = "";
                    String app_id = "";
                    String user_id = "";
                    String create_time = "";

                    // optString gives "" for a missing key, so absent fields end up as empty
                    // strings rather than failing the item.
                    mobile_model = dataInnerObject.optString("mobile_model");
                    mobile_id = dataInnerObject.optString("mobile_id");
                    app_id = dataInnerObject.optString("app_id");
                    mobile_name = dataInnerObject.optString("mobile_name");
                    mobile_token = dataInnerObject.optString("mobile_token");
                    endpoint_arn = dataInnerObject.optString("endpoint_arn");
                    user_id = dataInnerObject.optString("user_id");
                    create_time = dataInnerObject.optString("create_time");

                    MobileDeviceInfo mobileDeviceInfoBean = new MobileDeviceInfo();

                    mobileDeviceInfoBean.setApp_id(app_id);
                    mobileDeviceInfoBean.setCreate_time(create_time);
                    mobileDeviceInfoBean.setEndpoint_arn(endpoint_arn);
                    mobileDeviceInfoBean.setMobile_id(mobile_id);
                    mobileDeviceInfoBean.setMobile_model(mobile_model);
                    mobileDeviceInfoBean.setMobile_name(mobile_name);
                    mobileDeviceInfoBean.setMobile_token(mobile_token);
                    mobileDeviceInfoBean.setUser_id(user_id);


                    mobileDeviceInfoBeanList.add(mobileDeviceInfoBean);
                }

                isOk = true;

            } else {
                isOk = false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so every waiting handler gets an answer for requestId whatever
            // happened while parsing.
            for (Handler handler : handlerList) {

                // A handler for which checkIsSkipHandle returns true for this requestId gets no
                // message.
                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("mobileDeviceInfoBeanList", mobileDeviceInfoBeanList);
                // Each callback uses its own what value: 43 here, 58 and 44 in the other
                // callbacks.
                message.what = 43;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    public String getNativeLibVersion() {
        return geoLib.getNativeLibVersion();
    }

    public long getNotificationStatusToGvVSMServer(long pid) {
        return geoLib.getNotificationStatusToGvVSMServer(pid);
    }

    /*
    * 取得公版訊息狀態
    * 透過 gvVsm server v2 版 api
    *
    * @param userId  [必填]用戶id
    * @param authToken  [必填] 用戶登入成功的 token
    * return
    * requestId，失敗時為 -1
    *
    * */
    public long getNotificationStatusToGvVSMServerV2(String userId, String authToken) {

        // Null arguments return -1 without sending a request. Empty strings are not rejected here.
        if (userId == null || authToken == null)
            return -1;

        JSONObject jsonAllObj = new JSONObject();

        try {
            jsonAllObj.put("command", "get_notification_status");
            jsonAllObj.put("user_id", userId);
            jsonAllObj.put("X-Auth-Token", authToken);
            // The staging flag is sent with every request, so the static setting decides the
            // target at the time of the call.
            jsonAllObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);


            long requestId = geoLib.sendDeviceHttpCommmandV2(jsonAllObj.toString());

            return requestId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    * 透過 gvVsm server v2 版 api
    * @param userId  [必填]用戶id
    * @param authToken  [必填] 用戶登入成功的 token
    * return
    * 等待 request 完成後的結果 Bundle
    *
    * */
    public Bundle getNotificationStatusToGvVSMServerV2WithBlocking(final String userId, final String authToken) throws InterruptedException, ExecutionException, TimeoutException {

        // A -1 from the non-blocking call is passed to waitBlockingRequest unchanged.
        long requestId = getNotificationStatusToGvVSMServerV2(userId, authToken);

        // This blocks the calling thread until waitBlockingRequest returns or throws.
        Bundle hashMap = waitBlockingRequest(requestId);

        return hashMap;
    }

    /**
     * @param responseJsData {"code":200,"data":{"host_status_list":[{"host_id":131352,"unread_count":0}],"total_unread_count":0}}
     */
    @Override
    public void getNotificationStatusToGvVSMServer_callBack_jni(long requestId, String params, String responseJsData) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getNotificationStatusToGvVSMServer_callBack_jni" + "=" + requestId + "," + responseJsData);

        boolean isOk = false;
        int code = -1;
        CloudVsmHostNotificationStatusInfoBean cloudVsmHostNotificationStatusInfoBean = new CloudVsmHostNotificationStatusInfoBean();

        try {

            JSONObject jsonAllObj = new JSONObject(responseJsData);

            //get="code"
            //邏輯判斷方式
            code = jsonAllObj.getInt("code");

            // This is read before the code check. A response without an object under "data" throws
            // even on an error code, but code keeps the value already read.
            JSONObject dataObj = jsonAllObj.getJSONObject("data");

            if (code == 200) {
                isOk = true;

                // A missing total_unread_count becomes 0.
                int totalUnreadCount = dataObj.optInt("total_unread_count");

                ArrayList<CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus> hostNotificationStatusList = new ArrayList<>();

                JSONArray jsonArrayStr = dataObj.optJSONArray("host_status_list");

                for (int i = 0; i < jsonArrayStr.length(); i++) {
                    JSONObject jsonInObj3 = jsonArrayStr.getJSONObject(i);

                    String hostId = null;
                    int unreadCount = 0;

                    // getString turns a numeric id into text. For example, host_id 131352 becomes
                    // "131352".
                    hostId = jsonInObj3.getString("host_id");
                    // A missing or non-numeric unread_count throws JSONException. That ends the
                    // whole parse with requestResult false.
                    unreadCount = jsonInObj3.getInt("unread_count");

                    CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus hostNotificationStatus = new CloudVsmHostNotificationStatusInfoBean.HostNotificationStatus();
                    hostNotificationStatus.setHostId(hostId);
                    hostNotificationStatus.setUnreadCount(unreadCount);

                    hostNotificationStatusList.add(hostNotificationStatus);


                }

                // These are only set on code 200. Otherwise the handlers get a bean in its default
                // state.
                cloudVsmHostNotificationStatusInfoBean.setTotalUnreadCount(totalUnreadCount);
                cloudVsmHostNotificationStatusInfoBean.setHostNotificationStatusList(hostNotificationStatusList);


            }


        } catch (JSONException e) {
            e.printStackTrace();
            isOk = false;
        } finally {

            for (Handler handler : handlerList) {

                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("hostNotificationStatusList", cloudVsmHostNotificationStatusInfoBean);
                message.what = 58;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }


    /*
    * 取得是否有新的公板訊息
    *
    * @param pid
    * return
    * requestId
    * */
    public long getNotificationUnreadInfoFromGvMsgServer(long pid) {
        return geoLib.getNotificationUnreadInfoFromGvMsgServer(pid);
    }

    /*
     * 取得公板訊息狀態 callBack
     */
    @Override
    public void getNotificationUnreadInfoFromGvMsgServer_callBack_jni(final long requestId, String params, String jsData) {

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "getNotificationUnreadInfoFromGvMsgServer_callBack_jni" + "=" + requestId + "," + jsData);


        boolean isOk = false;

        int code = -1;
        ArrayList<NotificationInfoBean> notificationInfoBeanList = new ArrayList<>();

        try {

            JsonReader reader = new JsonReader(new StringReader(jsData));

            //open table
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                // A key whose value is null falls through to skipValue, which consumes the null.
                if (name.equals("code") && reader.peek() != JsonToken.NULL) {
                    code = reader.nextInt();
                    //邏輯判斷方式
                    if (code == 200)
                        isOk = true;
                } else if (name.equals("data") && reader.peek() != JsonToken.NULL) {
                    //open table
                    reader.beginObject();
                    while (reader.hasNext()) {

                        name = reader.nextName();
                        // Keys under "data" other than data_array are skipped.
                        if (name.equals("data_array") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();

                            //多筆資料
                            while (reader.hasNext()) {

                                NotificationInfoBean notificationInfoBean = new NotificationInfoBean();

                                //開啟
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    name = reader.nextName();
                                    if (name.equals("notification_id") && reader.peek() != JsonToken.NULL) {
                                        int id = reader.nextInt();

                                        notificationInfoBean.setNotification_id(id);
                                    } else if (name.equals("user_id") && reader.peek() != JsonToken.NULL) {
                                        String userId = reader.nextString();

                                        notificationInfoBean.setUser_id(userId);
                                    } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                                        String text = reader.nextString();

                                        notificationInfoBean.setStatus(text);
                                    } else if (name.equals("create_time") && reader.peek() != JsonToken.NULL) {
                                        String text = reader.nextString();

                                        notificationInfoBean.setCreate_time(text);
                                    } else if (name.equals("message_text") && reader.peek() != JsonToken.NULL) {
                                        // message_text is a string that itself holds a JSON
                                        // object, so it is parsed separately from the reader.
                                        String text = reader.nextString();

                                        //===========開始解析 message text 這是一個json obj

                                        try {
                                            JSONObject jsonObject = new JSONObject(text);

                                            // The opt* calls give 0, "" or false for missing keys,
                                            // so a partial message_text still builds a full
                                            // object.
                                            long s_type = 0;
                                            long h_type = 0;
                                            String h_id = "";
                                            String object_id = "";
                                            String h_name = "";
                                            long i1 = 0;
                                            long i2 = 0;
                                            long i3 = 0;
                                            long e_time = 0;
                                            long utc_time = 0;
                                            boolean is_dst_rollback = false;
                                            String time_zone_id = "";
                                            long e_type = 0;
                                            long e_id = 0;
                                            String dev_name = "";

                                            s_type = jsonObject.optLong("s_type");
                                            h_type = jsonObject.optLong("h_type");
                                            h_id = jsonObject.optString("h_id");
                                            object_id = jsonObject.optString("object_id");

                                            h_name = jsonObject.optString("h_name");
                                            i1 = jsonObject.optLong("i1");
                                            i2 = jsonObject.optLong("i2");
                                            i3 = jsonObject.optLong("i3");
                                            e_time = jsonObject.optLong("e_time");
                                            utc_time = jsonObject.optLong("utc_time");
                                            // The JSON key is "dst_rollback", stored as
                                            // is_dst_rollback. The next one is "timezone_id",
                                            // stored as time_zone_id.
                                            is_dst_rollback = jsonObject.optBoolean("dst_rollback");
                                            time_zone_id = jsonObject.optString("timezone_id");

                                            e_type = jsonObject.optLong("e_type");
                                            e_id = jsonObject.optLong("e_id");
                                            dev_name = jsonObject.optString("dev_name");


                                            NotificationInfoBean.NotificationMessageText notificationMessageText = new NotificationInfoBean.NotificationMessageText();

                                            notificationMessageText.setH_type(h_type);
                                            notificationMessageText.setS_type(s_type);

                                            notificationMessageText.setH_id(h_id);
                                            notificationMessageText.setObject_id(object_id);
                                            notificationMessageText.setH_name(h_name);

                                            notificationMessageText.setI1(i1);
                                            notificationMessageText.setI2(i2);
                                            notificationMessageText.setI3(i3);

                                            notificationMessageText.setE_time(e_time);
                                            notificationMessageText.setUtc_time(utc_time);
                                            notificationMessageText.setIs_dst_rollback(is_dst_rollback);
                                            notificationMessageText.setTime_zone_id(time_zone_id);

                                            notificationMessageText.setE_type(e_type);
                                            notificationMessageText.setE_id(e_id);
                                            notificationMessageText.setDev_name(dev_name);


                                            notificationInfoBean.setMessage_text(notificationMessageText);

                                        } catch (Throwable t) {
                                            // A bad message_text only loses that field. The
                                            // notification is still added without message text,
                                            // and the outer parse goes on.
                                            Log.e("My App", "Could not parse malformed JSON:" + text + "");
                                        }
                                        //===========開始解析 message text 這是一個json obj 結束

                                    } else {
                                        // Unknown or null keys in a notification are skipped.
                                        // Their fields keep the bean defaults.
                                        reader.skipValue();
                                    }
                                }
                                // The bean is added once per array element, whichever of its
                                // fields were found.
                                notificationInfoBeanList.add(notificationInfoBean);
                                //關閉
                                reader.endObject();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }

                    reader.endObject();


                } else {
                    // Top-level keys other than code and data are skipped. A null code leaves code
                    // at -1.
                    reader.skipValue();
                }
            }

            reader.endObject();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (Handler handler : handlerList) {

                if (checkIsSkipHandle(handler, requestId))
                    continue;

                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putInt("code", code);
                bundle.putBoolean("requestResult", isOk);
                bundle.putSerializable("NotificationInfoBeanList", notificationInfoBeanList);
                message.what = 44;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }


    }

    /*
    * 取得雲端在線狀態
    *
    * @param qrid  [必填] 用戶序號
    * return
    * geoLib 回傳的結果，geoLib 尚未建立時為 0
    * */
    public long getOnlineStatus(long qrid) {

        // This is the only call here that checks for a missing geoLib. It returns 0, not -1, in
        // that case.
        if (geoLib == null)
            return 0;

        return geoLib.getOnlineStatus(qrid);
    }

    public long getOnlineStatusV2(String qrcode, String em, String eu) {

        // TextUtils.isEmpty is true for null and for "". Any missing credential throws instead of
        // returning -1.
        if (TextUtils.isEmpty(qrcode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {
            throw new RuntimeException("帳密資訊有誤!!!");
        }

        try {
            JSONObject jsonInObj = new JSONObject();

            jsonInObj.put("command", "get_cloudcam_status");
            jsonInObj.put("qrcode", qrcode);
            jsonInObj.put("em", em);
            jsonInObj.put("eu", eu);

            long response = geoLib.sendDeviceHttpCommmandV2(jsonInObj.toString());

            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only when building the command JSON fails.
        return -1;
    }


}
