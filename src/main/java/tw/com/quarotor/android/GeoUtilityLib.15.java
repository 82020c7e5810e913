package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.android.uniview.UniViewApiHelper;

/**
 * Abstract base that turns native GeoLib callbacks into handler messages and device queries.
 * geoLib, handlerList and uniViewApiHelper are static, so every subclass instance shares them.
 * They must be assigned before any callback or query runs.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private static final String TAG;
    protected static boolean SHOW_DEBUG_MSG;
    protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO;
    protected static UniViewApiHelper uniViewApiHelper;

    protected static GeoLib geoLib;

    /**
     * Iterated with no null check on the list itself. Individual entries may be null.
     */
    protected static List<Handler> handlerList;


    @Override
    public void playbackRequest_callBack_jni_yuvData(long deviceId,String responseSring,long receive_milli_secs,long decodeFinishedMillSecs,
                                                     long waitForDecodeMilliSecs,long waitForRenderMilliSecs, int source_codec_type,
                                                     int height_y, int width_y, int height_uv,int width_uv, byte[] data_y, byte[] data_u,
                                                     byte[] data_v, double data_timestamp,boolean is_resized, float width_ratio, float height_ratio,
                                                     float resize_ratio, int rotation, boolean is_trial_version, boolean is_flip_image,
                                                     String privacy_mask_black, String privacy_mask_brown,String overlap_string,
                                                     String rtspPicQueryStr,int origin_width, int origin_height,boolean useHardwareAcceleration,
                                                     int ffmpegPixFormat) {

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            // The timestamp is multiplied by 1000 and truncated, not rounded, e.g. 1.2345 becomes
            // 1234.
            Log.d(TAG,"playbackRequest_callBack_jni_yuvData : source_codec_type:"+source_codec_type+",data_timestamp:"+(long)(data_timestamp *1000) + ":is_flip_image:" +is_flip_image+", privacy_mask_brown:"+privacy_mask_brown + ", privacy_mask_black:"+privacy_mask_black);
        }
        try {
            JSONObject json = new JSONObject(responseSring);
            int code = json.getInt("code");
            String type = json.getString("type");
            // optDouble returns NaN when the key is absent, so callbacks can receive NaN for
            // current_frame and total_frame.
            double current_frame = json.optDouble("current_frame");
            double total_frame = json.optDouble("total_frame");

            // Any code that does not convert to OK is reported to handlers as a failure, and no
            // frame is delivered.
            if(!GeolibObjectKey.conversion_playbackResponseCode(code).equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK)){
                if (SHOW_DEBUG_MSG) {
                    Log.e(TAG,"playbackRequest_callBack_jni_yuvData :[code] is not OK, [code] value is "+ GeolibObjectKey.conversion_playbackResponseCode(code));
                }

                for (Handler handler:handlerList) {
                    boolean isTrasfer = true;
                    GeoHandler geoHandler;
                    if(handler instanceof GeoHandler){
                        geoHandler = (GeoHandler) handler;
                        // GeoHandler.deviceId can be null, so it is a boxed type; != against the
                        // primitive deviceId unboxes it and compares the numbers, not the
                        // references. A handler whose deviceId is null gets failures from every
                        // device. A plain Handler always gets them.
                        if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                            isTrasfer = false;
                        }
                    }

                    // A null entry in handlerList fails the instanceof test and is skipped here.
                    // Message what 15 carries only "deviceId" in its bundle. The same message is
                    // sent for a non-OK code, an unknown type and a top-level JSON parse failure.
                    if(isTrasfer && handler != null){
                        Message msg = Message.obtain(handler);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putLong("deviceId", deviceId);
                        msg.what = 15;
                        msg.setData(dataBundle);
                        handler.sendMessage(msg);
                    }
                }
                return;
            }
            // Only "play_info" responses carry a frame. Any other type is reported to handlers as
            // a failure.
            if("play_info".equals(type)){
                List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> privacyMaskInfoList_black = new ArrayList<>();;
                // Null or "" gives an empty list, never null. A malformed entry ends parsing at
                // that entry, but the masks already added are kept, so the list can be partial.
                if (privacy_mask_black != null && !privacy_mask_black.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(privacy_mask_black);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("privacy_left");
                            int mask_right = chtDataObj.getInt("privacy_right");
                            int mask_top = chtDataObj.getInt("privacy_top");
                            int mask_bottom = chtDataObj.getInt("privacy_bottom");
                            DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                            privacyMaskInfo.setBottom(mask_bottom);
                            privacyMaskInfo.setLeft(mask_left);
                            privacyMaskInfo.setRight(mask_right);
                            privacyMaskInfo.setTop(mask_top);
                            privacyMaskInfoList_black.add(privacyMaskInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> privacyMaskInfoList_brown = new ArrayList<>();;
                if (privacy_mask_brown != null && !privacy_mask_brown.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(privacy_mask_brown);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("privacy_left");
                            int mask_right = chtDataObj.getInt("privacy_right");
                            int mask_top = chtDataObj.getInt("privacy_top");
                            int mask_bottom = chtDataObj.getInt("privacy_bottom");
                            DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                            privacyMaskInfo.setBottom(mask_bottom);
                            privacyMaskInfo.setLeft(mask_left);
                            privacyMaskInfo.setRight(mask_right);
                            privacyMaskInfo.setTop(mask_top);
                            privacyMaskInfoList_brown.add(privacyMaskInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Same rules as the mask lists. Each entry also needs "textoverlap_text", or
                // parsing stops at that entry.
                List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfoList = new ArrayList<>();;
                if (overlap_string !=null && !overlap_string.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(overlap_string);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chtDataObj = jsonArray.getJSONObject(i);
                            int mask_left = chtDataObj.getInt("textoverlap_left");
                            int mask_right = chtDataObj.getInt("textoverlap_right");
                            int mask_top = chtDataObj.getInt("textoverlap_top");
                            int mask_bottom = chtDataObj.getInt("textoverlap_bottom");
                            String mask_text = chtDataObj.getString("textoverlap_text");
                            DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                            textOverlapInfo.setBottom(mask_bottom);
                            textOverlapInfo.setLeft(mask_left);
                            textOverlapInfo.setRight(mask_right);
                            textOverlapInfo.setTop(mask_top);
                            textOverlapInfo.setText(mask_text);
                            textOverlapInfoList.add(textOverlapInfo);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }


                DeviceVideoInfoBaseBean.PvdInfo pvdInfo_the_current = parsingPVDInfo(rtspPicQueryStr);

                PlaybackListInfoBean playbackListInfo = new PlaybackListInfoBean();
                playbackListInfo.setCode(code);
                playbackListInfo.setDeviceId(deviceId);
                playbackListInfo.setType(type);

                DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = new DeviceVideoInfoYUVDataBean();
                deviceVideoInfoYUVDataBean.setDataType(1);
                deviceVideoInfoYUVDataBean.setReceive_milli_secs(receive_milli_secs);
                deviceVideoInfoYUVDataBean.setWait_for_decode_milli_secs(waitForDecodeMilliSecs);
                deviceVideoInfoYUVDataBean.setWait_for_render_milli_secs(waitForRenderMilliSecs);
                deviceVideoInfoYUVDataBean.setDecode_milli_secs(decodeFinishedMillSecs);
                deviceVideoInfoYUVDataBean.setDeviceId(deviceId);
                deviceVideoInfoYUVDataBean.setHeight_y(height_y);
                deviceVideoInfoYUVDataBean.setWidth_y(width_y);
                deviceVideoInfoYUVDataBean.setWidth_uv(width_uv);
                deviceVideoInfoYUVDataBean.setHeight_uv(height_uv);
                deviceVideoInfoYUVDataBean.setData_y(data_y);
                deviceVideoInfoYUVDataBean.setData_u(data_u);
                deviceVideoInfoYUVDataBean.setData_v(data_v);
                // Same truncation as in the debug log, so the logged and stored values match.
                deviceVideoInfoYUVDataBean.setDataTimestamp((long) (data_timestamp * 1000));
                deviceVideoInfoYUVDataBean.setResized(is_resized);
                deviceVideoInfoYUVDataBean.setRotation(rotation);
                deviceVideoInfoYUVDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_codec_type));
                deviceVideoInfoYUVDataBean.setTrialVersion(is_trial_version);
                deviceVideoInfoYUVDataBean.setFlipImage(is_flip_image);
                deviceVideoInfoYUVDataBean.setBlackPrivacyMaskInfo(privacyMaskInfoList_black);
                deviceVideoInfoYUVDataBean.setBrownPrivacyMaskInfo(privacyMaskInfoList_brown);
                deviceVideoInfoYUVDataBean.setTextOverlapInfo(textOverlapInfoList);
                // parsingPVDInfo receives rtspPicQueryStr as passed, including null.
                deviceVideoInfoYUVDataBean.setPvdInfo(pvdInfo_the_current);


                deviceVideoInfoYUVDataBean.setOrigin_width(origin_width);
                deviceVideoInfoYUVDataBean.setOrigin_height(origin_height);
                deviceVideoInfoYUVDataBean.setUseHardwareAcceleration(useHardwareAcceleration);
                // The pixel format is converted from the FFmpeg value reported by the native side.
                deviceVideoInfoYUVDataBean.setYuvImageFormatEnum(DeviceVideoInfoYUVDataBean.YUV_IMAGE_FORMAT.getEnumFromFFMpegPixFormat(ffmpegPixFormat));

                playbackListInfo.setDeviceVideoInfoYUVDataBean(deviceVideoInfoYUVDataBean);

                // Frames go only to GeoHandler instances with a non-null mRpbDataCallBackFunction,
                // and this path does not filter by deviceId. The callback runs synchronously on
                // the thread that invoked this listener, unlike the failure path, which posts a
                // Message to each handler's own looper.
                for (Handler handler:handlerList) {
                    if(handler instanceof  GeoHandler){
                        GeoHandler geoHandler = (GeoHandler) handler;
                        if(geoHandler.mRpbDataCallBackFunction != null){
                            geoHandler.mRpbDataCallBackFunction.rpbVideoYuvData_callBack(playbackListInfo,current_frame,total_frame);
                        }
                    }
                }

            }else {
                if (SHOW_DEBUG_MSG) {
                    Log.d(TAG,"playbackRequest_callBack_jni_yuvData :[type] is invalid, [type] value is "+type);
                }
                for (Handler handler:handlerList) {
                    boolean isTrasfer = true;
                    GeoHandler geoHandler;
                    if(handler instanceof GeoHandler){
                        geoHandler = (GeoHandler) handler;
                        if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                            isTrasfer = false;
                        }
                    }

                    if(isTrasfer && handler != null){
                        Message msg = Message.obtain(handler);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putLong("deviceId", deviceId);
                        msg.what = 15;
                        msg.setData(dataBundle);
                        handler.sendMessage(msg);
                    }
                }
            }

        } catch (JSONException e) {
            for (Handler handler:handlerList) {
                boolean isTrasfer = true;
                GeoHandler geoHandler;
                if(handler instanceof GeoHandler){
                    geoHandler = (GeoHandler) handler;
                    if(geoHandler.deviceId != null && geoHandler.deviceId != deviceId){
                        isTrasfer = false;
                    }
                }

                if(isTrasfer && handler != null){
                    Message msg = Message.obtain(handler);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putLong("deviceId", deviceId);
                    msg.what = 15;
                    msg.setData(dataBundle);
                    handler.sendMessage(msg);
                }
            }
            e.printStackTrace();
        }
    }


    public long queryCloudCenterDeviceInfo(String userName, String passwd, String keyName){
        // Always throws. Callers are pointed to queryDeviceInfoV2WithRelay.
        throw new RuntimeException("哈哈~ 這方法不要再用摟,有bug!!! 請改用 queryDeviceInfoV2WithRelay() ");
    }

    /**
     * Returns the id from geoLib.queryDevice, or -1 if building the request throws. The query kind
     * is selected only by "more_query_flags" in the second argument. HTTP port and camera index
     * are fixed at 0.
     */
    public long queryDeviceGetSmbSetting(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            // A new random uuid per call, so two identical queries are still distinct requests.
            jsonObject.put("uuid", UUID.randomUUID().toString());

            JSONObject uniViewJsonObj = new JSONObject();
            uniViewJsonObj.put("more_query_flags",GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_GET_SMB_SETTING.value());
            return  geoLib.queryDevice(jsonObject.toString(), uniViewJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same request as queryDeviceGetSmbSetting, but with the HDD query flag.
     */
    public long queryDeviceHdd(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            jsonObject.put("uuid", UUID.randomUUID().toString());

            JSONObject uniViewJsonObj = new JSONObject();
            uniViewJsonObj.put("more_query_flags",GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_HDD.value());
            return  geoLib.queryDevice(jsonObject.toString(), uniViewJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long queryDeviceInfo(String ip, int commandPort ,String usernmae, String password){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",0);
            jsonObject.put("username",usernmae);
            jsonObject.put("password",password);
            jsonObject.put("camera_index",0);
            // Language and country joined by a hyphen, e.g. "en-US". A locale with no country
            // gives "en-".
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return geoLib.queryDevice(jsonObject.toString(),null);
    }



    public long queryDeviceInfoV2(String ip, int commandPort, int httpPort,String userName,String password, int cameraIndex){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",userName);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", cameraIndex);
            // Version 2 request. Unlike queryDeviceInfo, this one takes the HTTP port and camera
            // index from the caller.
            jsonObject.put("query_command_version",2);
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    public long queryDeviceInfoV2WithRelay(GeolibObjectKey.ConnectionProtocolType connectionType, String qrcode, String userName, String password, int httpPort) {
        GeolibObjectKey.RelayType useRelayType;
        String ip;

        // RAYSHARP sends the qrcode itself as the address. Every other type appends a fixed relay
        // domain suffix to it. "qrcode" is also sent separately and unchanged.
        if (GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP == connectionType) {
            useRelayType = GeolibObjectKey.RelayType.RAYSHARP_P2P_TUTK;
            ip = qrcode;
        } else {
            useRelayType = GeolibObjectKey.RelayType.GV_RELAY_WITH_PLAIN_TEXT;
            ip = qrcode+".relay-host.example";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ip",ip);
            // Relay queries always use command port 10000 and camera index 0, whatever the device
            // reports.
            jsonObject.put("command_port",10000);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",userName);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", 0);
            // The key is spelled "use_replay" as the native side expects. The value comes from the
            // selected relay type.
            jsonObject.put("use_replay", GeolibObjectKey.RelayType.convertToUseRelay(useRelayType));
            jsonObject.put("qrcode", qrcode);
            jsonObject.put("query_command_version",3);
            setConnectionTypeInfo(connectionType,jsonObject);
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The extra data is built from the JSON serialized so far, so every other field must
        // already be set here. If extraInfo is not valid JSON, the exception is swallowed and the
        // query is sent without "query_extra_info".
        if(connectionType == GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI){
            String extraInfo = uniViewApiHelper.queryDevicePrepareExtraData(jsonObject.toString());
            try {
                jsonObject.put("query_extra_info",new JSONObject(extraInfo));
                Log.d("TAG","jsonObject.toString:"+toLogString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    public long queryDeviceInfoV3(String ip, int commandPort, int httpPort,String user_name,String password, int cameraIndex, GeolibObjectKey.ConnectionProtocolType connectionProtocolType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip",ip);
            jsonObject.put("command_port",commandPort);
            jsonObject.put("http_port",httpPort);
            jsonObject.put("username",user_name);
            jsonObject.put("password", password);
            jsonObject.put("camera_index", cameraIndex);
            jsonObject.put("query_command_version",3);
            jsonObject.put("connection_protocol_type",GeolibObjectKey.ConnectionProtocolType.convertToGeoObjectKey(connectionProtocolType));
            jsonObject.put("device_language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("uuid", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same ordering rule as in queryDeviceInfoV2WithRelay: the extra data must be prepared
        // from the finished object.
        if(connectionProtocolType == GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI){
            String extraInfo = uniViewApiHelper.queryDevicePrepareExtraData(jsonObject.toString());
            try {
                jsonObject.put("query_extra_info",new JSONObject(extraInfo));
                Log.d("TAG","jsonObject.toString:"+toLogString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return geoLib.queryDevice(jsonObject.toString(),null);
    }

    /**
     * Works on a round-trip copy, so removing "password" never alters the object that is sent to
     * geoLib. Only the top-level "password" key is dropped. Returns "" if the copy cannot be
     * parsed.
     */
    private static String toLogString(JSONObject jsonObject) {
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("password");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

}
