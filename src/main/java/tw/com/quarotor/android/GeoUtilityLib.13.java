package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean;
import tw.com.quarotor.android.bean.MobileNotifyConfig;
import tw.com.quarotor.android.myfuture.MyFuture;

/**
 * Base for the device command API. geoLib and handlerList are static, so every instance sends
 * through the same GeoLib and notifies the same handler list. GeoLib callbacks are passed on to
 * that list as Messages.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private final static String			TAG = GeoUtilityLib.class.getSimpleName();
    protected static GeoLib 			geoLib;
    protected static List<Handler> 		handlerList;
    protected static boolean            SHOW_DEBUG_MSG ;                                        //顯示DEUBG訊息!!提供APP開發時,方便能夠刪除所有log,以防止user端輸出log資訊


    /**
     * Pending blocking requests, keyed by request id. myHandleMessage completes the matching
     * MyFuture when a message with that requestId arrives.
     */
    private final LongSparseArray<MyFuture<Bundle>> blockingFutureSparseArray = new LongSparseArray<>();

//=================================================================================================================
    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的監控排程範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param schedules 監控排程資訊陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForMonitorScheduleV2(String qrCode,String em,String eu,ArrayList<CloudDeviceConfigInfoBean.MonitorScheInfo> schedules) {
        // Empty credentials throw before any JSON is built. -1 is returned only when building the
        // JSON fails.
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", "set_cloudcam_config");
            jsonObject.put("qrcode",qrCode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);
            JSONArray monitor_sche = new JSONArray();       //監控排程陣列宣告
            for(CloudDeviceConfigInfoBean.MonitorScheInfo schedule : schedules ) {
                JSONObject monitorScheSchedule = new JSONObject();
                int cEndHalfHour    = schedule.getEndHalfHour();
                int cStartHalfHour  = schedule.getStartHalfHour();
                List<CloudDeviceConfigInfoBean.WEEK_DAY> cWeekDays    = schedule.getWeekDayList();
                boolean enableSchedule= schedule.isEnable();
                int week_day        = 0;

                for (CloudDeviceConfigInfoBean.WEEK_DAY weekEnum : cWeekDays ) {
                    // weekday is the plain sum of getValue() over the list. An empty list sends 0,
                    // and a day listed twice is counted twice.
                    week_day        += weekEnum.getValue();
                }
                monitorScheSchedule.put("enable",enableSchedule);
                monitorScheSchedule.put("weekday",week_day);
                monitorScheSchedule.put("start_half_hour",cStartHalfHour);
                monitorScheSchedule.put("end_half_hour",cEndHalfHour);
                monitor_sche.put(monitorScheSchedule);
            }

            /*
             * 設定值格式參考範本-當天快速設定
             * {"monitor":{"monitor_sche":[{"end_half_hour":44,"enable":true,"start_half_hour":42,"weekday":127}],"enable_monitor_sche":true}}
             *
             * */
            JSONObject monitor = new JSONObject();
            JSONObject contentJson = new JSONObject();
            monitor.put("monitor",contentJson);
            contentJson.put("monitor_sche",monitor_sche);
            // This is always true, so sending schedules also turns scheduling on. An empty
            // schedule list sends an empty monitor_sche with scheduling still enabled.
            contentJson.put("enable_monitor_sche",true);
            // The config travels as a JSON string inside the request, not as a nested object, so
            // the receiver parses it a second time.
            jsonObject.put("set_total_config_string",monitor.toString());
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * <p>修改於公有雲上裝置的目標偵測範本設定資訊</p>
     *
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param motionMaskAreas 目標偵測區域編號陣列
     * @return 要求編號
     */
    public long modifyCloudCamConfigInfoForMotionArea(long deviceId,List<Integer> motionMaskAreas) {
        long motionIndexs[] = new long[32];
        for (Integer motionMaskArea : motionMaskAreas) {
            int valueIndex = motionMaskArea / 32;
            // Area n sets bit n % 32 of word n / 32, so area 37 lands in word 1 as 1 << 5 = 32.
            // Area numbers must lie in 0..1023, because a larger number indexes past the 32 words.
            // Each number must appear only once: bits are summed rather than combined, so a repeat
            // carries into the next bit.
            motionIndexs[valueIndex] += (1L << (motionMaskArea % 32));
        }
        JSONObject requestJsonObject = new JSONObject();
        String requestJsonStr = null;
        try {
            requestJsonObject.put("command", "set_cloudcam_config");
            JSONArray jsonArray = new JSONArray();
            // All 32 words are always sent. An empty area list therefore sends 32 zeros and clears
            // every area, rather than leaving the mask unchanged.
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, motionIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("motion_mask",jsonArray);       //建立JsonArray motion_mask 需有32個欄位,每個欄位以位元表示32個區域是否為監控區域
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            requestJsonObject = null;
        }
        if(requestJsonObject != null) {//若物件建置不成功,將要求值設定成null,裝置端就無法回應資訊
            requestJsonStr = requestJsonObject.toString();
        }

        Log.d(TAG,"requestJsonStr:"+requestJsonStr);
        // On a JSONException the request string stays null and is still passed on. This overload
        // never returns -1 itself.
        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);
    }

    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的目標偵測範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param motionMaskAreas 目標偵測區域編號陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForMotionAreaV2(String qrCode,String em,String eu,List<Integer> motionMaskAreas) {
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        long motionIndexs[] = new long[32];
        for (Integer motionMaskArea : motionMaskAreas) {
            int valueIndex = motionMaskArea / 32;
            // This uses the same packing as the deviceId overload. Area 0 gives word 0 the value
            // 1, and area 33 gives word 1 the value 2. Numbers must be 0..1023 and unique.
            motionIndexs[valueIndex] += (1L << (motionMaskArea % 32));
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            requestJsonObject.put("qrcode",qrCode);
            requestJsonObject.put("em", em);
            requestJsonObject.put("eu", eu);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, motionIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("motion_mask",jsonArray);       //建立JsonArray motion_mask 需有32個欄位,每個欄位以位元表示32個區域是否為監控區域
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            return geoLib.sendDeviceHttpCommmandV2(requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * <p>修改於公有雲上裝置的隱私遮罩範本設定資訊</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param privacyMaskAreas 隱私遮罩區域編號陣列
     * @return 要求編號
     */
    public long modifyCloudCamConfigInfoForPrivacyMask(long deviceId,List<Integer> privacyMaskAreas) {
        long privacyIndexs[] = new long[32];
        for (Integer privacyMaskArea : privacyMaskAreas) {
            int valueIndex = privacyMaskArea / 32;
            // Privacy areas use the same packing as motion areas. Area 40 gives word 1 the value 1
            // << 8 = 256. Numbers must be 0..1023 and unique.
            privacyIndexs[valueIndex] += (1L << (privacyMaskArea % 32));
        }
        JSONObject requestJsonObject = null;
        String requestJsonStr = null;
        try {
            requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, privacyIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("privacy_mask",jsonArray);       //建立JsonArray privacy_mask 需有32個欄位,每個欄位以位元表示32個區域是否為遮罩區域
            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            Log.d(TAG,"contentJsonObject:"+contentJsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            requestJsonObject = null;
        }

        if(requestJsonObject != null) {
            requestJsonStr = requestJsonObject.toString();
        }
        Log.d(TAG,"requestJsonStr:"+requestJsonStr);
        // As with the motion overload, a JSONException leaves the request string null and it is
        // still sent.
        return geoLib.sendDeviceHttpCommmand(deviceId, requestJsonStr);
    }
    /**
     * <p>藉由“qrCode於公有雲上帳號及裝置相關資訊，安全傳輸通道於公有雲上的加密資訊”組成的參數，修改於公有雲上裝置的隱私遮罩範本設定資訊</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param privacyMaskAreas 隱私遮罩區域編號陣列
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoForPrivacyMaskV2(String qrCode,String em,String eu,List<Integer> privacyMaskAreas) {
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        long privacyIndexs[] = new long[32];
        for (Integer privacyMaskArea : privacyMaskAreas) {
            int valueIndex = privacyMaskArea / 32;
            // Same packing as above: area n goes to bit n % 32 of word n / 32. A repeated number
            // carries into the next bit.
            privacyIndexs[valueIndex] += (1L << (privacyMaskArea % 32));
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("command", "set_cloudcam_config");
            requestJsonObject.put("qrcode",qrCode);
            requestJsonObject.put("em", em);
            requestJsonObject.put("eu", eu);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i<32;i++) {
                jsonArray.put(i, privacyIndexs[i]);
            }
            JSONObject contentJsonObject = new JSONObject();
            JSONObject monitor = new JSONObject();
            contentJsonObject.put("monitor",monitor);
            monitor.put("privacy_mask",jsonArray);       //建立JsonArray privacy_mask 需有32個欄位,每個欄位以位元表示32個區域是否為遮罩區域

            requestJsonObject.put("set_total_config_string", contentJsonObject.toString());
            return geoLib.sendDeviceHttpCommmandV2(requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>依引數設定,修改於公有雲上裝置的範本設定資訊.</p>
     * <p>備註!!如不想修改某範本欄位內容的設定值,可將該欄位設定為null,就不會將該欄位內容進行更新</p>
     *
     * @param qrCode 裝置qrcode資訊
     * @param em 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptMethod欄位
     * @param eu 帳號密碼(CUSTOM_ACCOUNT_PASSWORD)/安全傳輸通道、EncryptUrl欄位
     * @param camera_name 相機名稱 (如此欄位填入null,不會修改)
     * @param enable_ir_led IR反射燈狀態 (如此欄位填入null,不會修改)
     * @param enable_alarm_led 警示燈狀態 (如此欄位填入null,不會修改)
     * @param enable_monitor 監控狀態 (如此欄位填入null,不會修改)
     * @param enable_mobile_notify 是否開啟推播功能 (如此欄位填入null,不會修改)
     * @param mobileNotifyConfig 推播資訊記錄,mobile_type(行動裝置型式),mobile_token(接收端裝置註冊時的Tag),mobile_ap_name(推播時,要顯示的文字敘述),mobile_enable(此推播資訊是否啟用) (如此欄位填入null,不會修改)
     * @param time_zone 相機所處在的時間區域 (如此欄位填入null或小於0,不會修改)
     * @param video_orientation 影像方向設定 (如此欄位填入null,不會修改,若參數值不為0~3之間,也不會修改)
     * @param video_stream1_resolution 影像長度 (如此欄位填入null,不會修改,若參數值不大於0,也不會修改)
     * @return 要求編號, JSON建立失敗時為-1
     */
    public long modifyCloudCamConfigInfoV2(String qrCode,String em,String eu,String camera_name,Boolean enable_ir_led,Boolean enable_alarm_led,Boolean enable_monitor,
                                           Boolean enable_mobile_notify,MobileNotifyConfig mobileNotifyConfig,Integer time_zone,Integer video_orientation,Integer video_stream1_resolution) {
        // This uses modify_cloudcam_config, unlike the set_cloudcam_config methods above. Each
        // setting is put as a top-level action_ key rather than inside set_total_config_string.
        if(TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(em) || TextUtils.isEmpty(eu)) {throw  new RuntimeException("帳密資訊有誤!!!");}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", "modify_cloudcam_config");
            jsonObject.put("qrcode",qrCode);
            jsonObject.put("em", em);
            jsonObject.put("eu", eu);

            // Each null argument leaves its key out, so the device keeps that setting. Booleans
            // are sent as "on" or "off".
            if(camera_name != null) {

                jsonObject.put("action_camera_name", camera_name);
            }
            if(enable_ir_led != null ) {

                if(enable_ir_led.booleanValue() == true) {
                    jsonObject.put("action_enable_ir_led", "on");
                }else {
                    jsonObject.put("action_enable_ir_led", "off");
                }
            }
            if(enable_alarm_led != null) {

                if(enable_alarm_led.booleanValue() == true) {
                    jsonObject.put("action_enable_alarm_led", "on");
                }else {
                    jsonObject.put("action_enable_alarm_led", "off");
                }
            }
            if(enable_monitor != null  ) {

                if(enable_monitor.booleanValue() == true) {
                    jsonObject.put("action_enable_monitor", "on");
                }else {
                    jsonObject.put("action_enable_monitor", "off");
                }
            }

            if(enable_mobile_notify != null ) {

                if(enable_mobile_notify.booleanValue() == true) {
                    jsonObject.put("action_enable_mobile_notify", "on");
                }else {
                    jsonObject.put("action_enable_mobile_notify", "off");
                }
            }
            // All four notify fields are sent together from the config object, so a single one
            // cannot be changed on its own.
            if(mobileNotifyConfig != null ) {

                String mobile_type = mobileNotifyConfig.getMobile_type();
                String mobile_tag = mobileNotifyConfig.getMobile_token();
                String mobile_ap_name = mobileNotifyConfig.getMobile_ap_name();
                boolean mobile_enable = mobileNotifyConfig.isMobile_enable();
                jsonObject.put("mobile_notify_config_type", mobile_type);
                jsonObject.put("mobile_notify_config_token", mobile_tag);
                jsonObject.put("mobile_notify_config_ap_name", mobile_ap_name);
                if(mobile_enable) {
                    jsonObject.put("mobile_notify_config_enable", "on");
                }else {
                    jsonObject.put("mobile_notify_config_enable", "off");
                }

            }
            if(time_zone!= null ) {
                // A negative time_zone is dropped without logging, unlike orientation and
                // resolution below.
                if(time_zone.intValue() >=0 ) {
                    jsonObject.put("action_time_zone", time_zone);
                }

            }


            if(video_orientation != null ) {
                // Only orientations 0 to 3 are sent. Any other value is logged and left out, and
                // the rest of the request still goes through.
                if(video_orientation == 0 || video_orientation == 1 || video_orientation == 2 || video_orientation == 3 ) {

                    jsonObject.put("action_video_orientation", video_orientation);

                }else {
                    Log.e(TAG, "video_orientation value is invaild. Value is :"+video_orientation);
                }

            }
            if(video_stream1_resolution != null ) {
                if(video_stream1_resolution.intValue() > 0 ) {
                    jsonObject.put("action_video_stream1_resolution", video_stream1_resolution);
                }else {
                    Log.e(TAG, "video_stream1_resolution value is invaild. Value is :"+video_stream1_resolution);
                }
            }
            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>修改建立連線相關資訊(如IP,PORT,USERNAME,PASSWORD...)</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @param qrcode value of the em field
     * @param eu value of the eu field
     * @return 是否呼叫修改成功
     */
    public boolean modifyCloudDeviceAttributes(long deviceId, String ip, Integer commandPort, Integer httpPort, String username, String password, int camera_index,String qrcode,String eu){

        if (SHOW_DEBUG_MSG) Log.d(TAG, "[About Connection]modifyDeviceAttributes,deviceId:"+deviceId);
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            if (ip != null) jsonObject.put("ip", ip);
            if (commandPort != null) jsonObject.put("command_port", commandPort);
            if (httpPort != null) jsonObject.put("http_port", httpPort);
            if (username != null) jsonObject.put("username", username);
            if (password != null) jsonObject.put("password", password);
            // The qrcode argument is sent under the em key, not under qrcode.
            if(qrcode != null) jsonObject.put("em",qrcode);
            if(eu != null) jsonObject.put("eu",eu);

            // camera_index is a primitive and is always sent, unlike the optional fields above.
            jsonObject.put("camera_index",camera_index);
            result = modifyDeviceAttributes(deviceId, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributes failed, deviceId="+deviceId);

        return result;
    }
    @Override
    public void modifyCloudDeviceConfig_callBack_jni(long requestId, String cmd, String json) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "modifyCloudDeviceConfig_callBack_jni:requestId="+ requestId +"," + json);
        boolean tem_result = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The result is true only when code is 200 and data parses with success true. A
            // missing key or malformed data leaves it false.
            int tmp_code = jsonObject.getInt("code");
            String tmp_data= jsonObject.getString("data");
            if(tmp_code == 200) { //HTTP 讀取成功回應
                JSONObject dataJson= new JSONObject(tmp_data);
                boolean dataJson_success = dataJson.getBoolean("success");
                if(dataJson_success) {
                    tem_result=true;
                }else {
                    if (SHOW_DEBUG_MSG) Log.e(TAG, "HttpResponse success_value is false!!requestId="+requestId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            //不論解析是否成功,都通知所有handler修改結果
            for (Handler handler : handlerList) {
                // Handlers for which checkIsSkipHandle returns true get no message for this
                // request.
                if(checkIsSkipHandle(handler,requestId)) {
                    continue;
                }

                Message tmp_msg =  Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putLong("requestId", requestId);
                bundle.putBoolean("requestResult", tem_result);
                // what 32 carries requestId and requestResult. myHandleMessage completes the
                // waiting future for that requestId from this bundle.
                tmp_msg.what = 32;
                //傳遞的関連資料
                tmp_msg.setData(bundle);
                handler.sendMessage(tmp_msg);
            }
        }

    }

    /**
     * <p>修改裝置中，與建立連線相關資訊(如IP,PORT,USERNAME,PASSWORD...)</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param connection_protocol_type 建立連線的協定類型
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @return 是否呼叫修改成功
     */
    public boolean modifyDeviceAttributes(long deviceId,GeolibObjectKey.ConnectionProtocolType connection_protocol_type , String ip, int commandPort, int httpPort, String username, String password, int camera_index) {

        if (SHOW_DEBUG_MSG) Log.d(TAG, "[About Connection]modifyDeviceAttributes,deviceId:"+deviceId);
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", ip);
            jsonObject.put("command_port", commandPort);
            jsonObject.put("http_port", httpPort);
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("camera_index",camera_index);
            // This gets the same object, after the common fields are put and before it is
            // serialized.
            setConnectionTypeInfo(connection_protocol_type, jsonObject);

            result = modifyDeviceAttributes(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributes failed, deviceId="+deviceId);

        return result;
    }

    /**
     * <p>修改裝置中，與 [relay_payment功能] 的連線相關資訊</p>
     * @param deviceId 裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param relay_host_name 新的relay主機名稱
     * @param relay_camera_name 新的relay相機名稱
     * @param relay_pay_token 新的使用者購買的token值
     * @return 是否修改成功
     */
    public boolean modifyDeviceAttributesForRelayPayment(long deviceId,String relay_host_name,String relay_camera_name,String relay_pay_token) {

        // Any null relay field throws before the request is built, so there is no partial update.
        if(relay_host_name == null || relay_camera_name == null || relay_pay_token == null ) { throw new RuntimeException("參數不為Null!");}
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relay_host_name", relay_host_name);
            jsonObject.put("relay_camera_name", relay_camera_name);
            jsonObject.put("relay_pay_token", relay_pay_token);
            result = modifyDeviceAttributes(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyDeviceAttributesForRelayPayment failed, deviceId="+deviceId);

        return result;
    }

    /**
     * <p>[註]: 設定回放裝置的屬性--修改回放裝置的裝置型態</p>
     * @param deviceId 裝置ID值
     * @param deviceType 裝置型態
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDevice(long deviceId,int deviceType) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]modifyPlaybackDevice!!deviceType:"+deviceType);
        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_type", deviceType);
            // Only device_type is put in the request.
            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * <p>[註]: 設定回放裝置的屬性--修改 回放裝置連線協定資訊, 連線IP,PORT,USERNAME,PASSWORD...</p>
     * <p>deviceType 與 viewlogPort 任一為null時,改以查詢方式取得裝置型態</p>
     * @param deviceId 裝置ID值
     * @param cRPBConnectionProtocolType 回放裝置連線協定類型 (null時不設定)
     * @param ip ip address
     * @param commandPort command port
     * @param httpPort HTTP port
     * @param username username
     * @param password password
     * @param camera_index camera index
     * @param deviceType 裝置型態
     * @param viewlogPort viewlog port
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDevice(long deviceId,GeolibObjectKey.ConnectionProtocolType cRPBConnectionProtocolType,
                                        String ip, Integer commandPort, Integer httpPort, String username, String password,
                                        int camera_index,Integer deviceType,Integer viewlogPort) {
        if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]modifyPlaybackDevice!!");
        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject();
            if (ip != null) jsonObject.put("ip", ip);
            if (commandPort != null) jsonObject.put("command_port", commandPort);
            if (httpPort != null) jsonObject.put("http_port", httpPort);
            // username and password are put even when null. JSONObject.put with a null value
            // removes the key, so a null leaves it out, as with ip and the ports.
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("camera_index",camera_index);
            // A null protocol type leaves the connection type out of the request.
            if(cRPBConnectionProtocolType != null) {
                setConnectionTypeInfo(cRPBConnectionProtocolType, jsonObject);
            }
            // device_type and viewlog_port are sent only together. If either is null, both go as
            // -1 with device_type_query true, asking for the type to be queried instead.
            if(deviceType != null && viewlogPort != null) {
                jsonObject.put("device_type", deviceType);
                jsonObject.put("viewlog_port", viewlogPort);
                jsonObject.put("device_type_query", false);
            }else {
                jsonObject.put("device_type", -1);
                jsonObject.put("viewlog_port", -1);
                jsonObject.put("device_type_query", true);
            }

            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <p>修改回放裝置中，與 [relay_payment功能] 的連線相關資訊</p>
     * @param deviceId 回放裝置ID值(此值需由geolib init後，再呼叫createDeivce後取得)
     * @param relay_host_name 新的relay主機名稱
     * @param relay_camera_name 新的relay相機名稱
     * @param relay_pay_token 新的使用者購買的token值
     * @return 是否修改成功
     */
    public boolean modifyPlaybackDeviceForRelayPayment(long deviceId,String relay_host_name,String relay_camera_name,String relay_pay_token) {

        // Any null relay field throws before the playback request is built.
        if(relay_host_name == null || relay_camera_name == null || relay_pay_token == null ) { throw new RuntimeException("參數不為Null!");}
        boolean result = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relay_host_name", relay_host_name);
            jsonObject.put("relay_camera_name", relay_camera_name);
            jsonObject.put("relay_pay_token", relay_pay_token);
            result = geoLib.modifyPlaybackDevice(deviceId, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result && SHOW_DEBUG_MSG) Log.e(TAG, "modifyPlaybackDeviceForRelayPayment failed, deviceId="+deviceId);

        return result;
    }

    /**
     * Only messages whose data carries requestId are matched. A message with no pending future in
     * blockingFutureSparseArray is dropped, and the entry is not removed here.
     */
    public void myHandleMessage(Message msg) {
        Bundle b = msg.getData();
        if (b != null && b.containsKey("requestId")) {
            long requestId = b.getLong("requestId");
            // The interrupt is checked before completing, so on an interrupted thread this throws
            // and the future stays incomplete.
            if (Thread.currentThread().isInterrupted()) {
                //執行緒已中斷時,拋出Runtime的例外
                throw new RuntimeException("???????");
            }
            MyFuture<Bundle> result = blockingFutureSparseArray.get(requestId);
            if (result != null) result.done(b);
        }
    }

    /**
     * <p><b>暫停影像</b>串流傳送</p>
     * @param deviceId 將執行本次指令的裝置ID (此值需由geolib init後，再呼叫createDeivce後取得)
     * @return 是否呼叫暫停成功
     */
    public boolean pauseDevice(long deviceId) {
        JSONObject jsonObject = new JSONObject();
        boolean result = false;
        try {
            jsonObject.put("command", "streaming_video");
            jsonObject.put("action", "stop");
            result = sendDeviceCommmand(deviceId, jsonObject.toString());
            if(SHOW_DEBUG_MSG) {
                if(result) {
                    Log.d(TAG, "sendCommand is pause,deviceId:"+deviceId+",result:"+result);

                }else  {
                    Log.e(TAG, "sendCommand is pause,deviceId:"+deviceId+",result:"+result);
                }
            }
            // This runs whatever sendDeviceCommmand returns, but is skipped if building the JSON
            // throws.
            removeVisibleLiveView(deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    @Override
    public void playbackRequest_callBack_jni_closePlayback(long deviceId, String json) {
        if(SHOW_DEBUG_MSG) {
            Log.d(TAG, "playbackRequest_callBack_jni_closePlayback : " + json);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String type = jsonObject.getString("type");
            GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE responseCode = GeolibObjectKey.conversion_playbackResponseCode(code);
            if (responseCode.equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK)) {         //回應碼為OK時,再依type進行處理
                // Only an OK code with type close_info reaches handlers. Anything else is only
                // logged.
                if ("close_info".equals(type)) {

                    for (Handler handler : handlerList) {
                        boolean isBroadcast;        //是否為廣播行為??
                        // A GeoHandler bound to a deviceId gets only this device's messages. One
                        // with a null deviceId, or any other Handler, gets all of them. Comparing
                        // the Long field with the long parameter unboxes it, so values are
                        // compared, not references.
                        if (handler instanceof GeoHandler) {
                            GeoHandler geoHandler = (GeoHandler) handler;
                            if (geoHandler.deviceId != null) {
                                isBroadcast = geoHandler.deviceId == deviceId;
                            } else {
                                isBroadcast = true;
                            }
                        } else {
                            isBroadcast = true;
                        }
                        if (isBroadcast) {
                            Message tmp_msg = Message.obtain(handler);
                            Bundle data = new Bundle();
                            data.putLong("deviceId", deviceId);
                            data.putString("jsonString", json);
                            // Handlers tell a close notice by what 16, with the raw response in
                            // jsonString.
                            tmp_msg.what = 16;
                            //傳遞的関連資料
                            tmp_msg.setData(data);
                            handler.sendMessage(tmp_msg);
                        }
                    }
                } else {
                    if(SHOW_DEBUG_MSG) { Log.e(TAG, "playbackRequest_callBack_jni_closePlayback :[type] is invalid, [type] value is " + type);}
                }
            } else {
                if(SHOW_DEBUG_MSG) { Log.e(TAG, "playbackRequest_callBack_jni_closePlayback :[code] is not OK, [code] value is " + GeolibObjectKey.conversion_playbackResponseCode(code));}
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void playbackRequest_callBack_jni_errorResponse(long deviceId, String json) {
        int code;
        if(SHOW_DEBUG_MSG) {
            Log.d(TAG, "playbackRequest_callBack_jni_errorResponse : " + json);
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when code is absent or not a number, so handlers may receive 0.
            // Unlike the close callback, every code is forwarded.
            code = jsonObject.optInt("code");
            for (Handler handler : handlerList) {
                boolean isBroadcast;        //是否為廣播行為??
                // This uses the same routing as the close callback: bound GeoHandlers get only
                // their own device, and all other handlers get everything.
                if (handler instanceof GeoHandler) {
                    GeoHandler geoHandler = (GeoHandler) handler;
                    if (geoHandler.deviceId != null) {
                        isBroadcast = geoHandler.deviceId == deviceId;
                    } else {
                        isBroadcast = true;
                    }
                } else {
                    isBroadcast = true;
                }
                if (isBroadcast) {
                    Message tmp_msg = Message.obtain(handler);
                    Bundle data = new Bundle();
                    data.putLong("deviceId", deviceId);
                    // Handlers read the error code under the playBackHeatMapResponseCode key, with
                    // what 15.
                    data.putInt("playBackHeatMapResponseCode", code);
                    data.putString("jsonString", json);
                    tmp_msg.what = 15;
                    //傳遞的関連資料
                    tmp_msg.setData(data);
                    handler.sendMessage(tmp_msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
