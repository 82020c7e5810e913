package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;
import tw.com.quarotor.android.uniview.UniViewApiHelper;
import tw.com.quarotor.android.utils.AutoReconnectManagement;

/**
 * Base for libraries built on GeoLib. It receives GeoLib's native callbacks and turns them into
 * Handler messages, or into direct live-data callbacks, for the handlers in handlerList.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private static final String TAG;

    /**
     * Static, so the setting applies to every instance at once.
     */
    protected static boolean SHOW_DEBUG_MSG; //繼承此類別Library則可指定是否顯示debug msg
    protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO;
    protected static GeoLib geoLib; //類別成員屬性,儲存GeoLib實體
    protected static UniViewApiHelper uniViewApiHelper;
    /**
     * Shared by all instances, and every native callback walks this list to deliver its result.
     */
    protected static List<Handler> handlerList; //類別成員屬性，有實體化handler則存放至此

    /**
     * Runs the re-preparation work queued after a failed connect, off the callback thread.
     */
    private Executor reconnectThreadPool;
    /**
     * Holds the last buffer passed to exampleCallFromJni, boxed, under the key "1".
     */
    private Map<String, Byte[]> map;
    private AutoReconnectManagement autoReconnectManagement;

    @Override
    public void deviceVideoInfo_callBack_jni_rawData(long device_id,
                                                     long receive_milli_secs,
                                                     long wait_for_decode_milli_secs,
                                                     long wait_for_render_milli_secs,
                                                     long decode_milli_secs,
                                                     float fps,
                                                     int width,
                                                     int height,
                                                     int key_frame,
                                                     int serial_no,
                                                     int source_type,
                                                     long rawdata_size,
                                                     byte[] data_rawdata,
                                                     double timestampSec,
                                                     int videoTransRotation,
                                                     String blackPrivacyMaskInfoJSON,
                                                     String brownPrivacyMaskInfoJSON,
                                                     String textOverlapInfoJSON,
                                                     String pvdInfoJSON) {
        // The cast truncates toward zero, e.g. 12.3456 s becomes 12345 ms, so any sub-millisecond
        // part is dropped.
        long timestamp = (long) (timestampSec * 1000.0);//傳入時為秒，轉為ms

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            Log.d(TAG, "deviceVideoInfo_callBack_jni_rawData:" + device_id + ",timestamp:" + timestamp);
        }

        DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean = new DeviceVideoInfoRawDataBean();
        // Raw frames are tagged 2 and YUV frames 1, which lets receivers tell the bean kind by
        // this value.
        deviceVideoInfoRawDataBean.setDataType(2);
        deviceVideoInfoRawDataBean.setData_raw(data_rawdata);
        deviceVideoInfoRawDataBean.setDecode_milli_secs(decode_milli_secs);
        deviceVideoInfoRawDataBean.setDeviceId(device_id);
        deviceVideoInfoRawDataBean.setHeight(height);
        deviceVideoInfoRawDataBean.setWidth(width);
        deviceVideoInfoRawDataBean.setKeyframe(key_frame);
        deviceVideoInfoRawDataBean.setRawdata_size(rawdata_size);
        deviceVideoInfoRawDataBean.setReceive_milli_secs(receive_milli_secs);
        deviceVideoInfoRawDataBean.setSerial_no(serial_no);
        deviceVideoInfoRawDataBean.setWait_for_decode_milli_secs(wait_for_decode_milli_secs);
        deviceVideoInfoRawDataBean.setWait_for_render_milli_secs(wait_for_render_milli_secs);
        deviceVideoInfoRawDataBean.setDataTimestamp(timestamp);
        deviceVideoInfoRawDataBean.setRotation(videoTransRotation);
        deviceVideoInfoRawDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_type));

        //解析遮罩與文字疊加資訊

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        // A null or empty string leaves an empty list, so the bean never receives a null mask or
        // overlay list.
        if (blackPrivacyMaskInfoJSON != null && !blackPrivacyMaskInfoJSON.equals("")) {
            // Any failure, such as a missing key or a non-numeric value, ends the loop. Masks
            // added before the bad entry stay in the list, and the frame is still delivered.
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(blackPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    blackPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (brownPrivacyMaskInfoJSON != null && !brownPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(brownPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    brownPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfos = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
        if (textOverlapInfoJSON != null && !textOverlapInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(textOverlapInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int left = jsonobject.getInt("textoverlap_left");
                    int right = jsonobject.getInt("textoverlap_right");
                    int top = jsonobject.getInt("textoverlap_top");
                    int bottom = jsonobject.getInt("textoverlap_bottom");
                    String text = jsonobject.getString("textoverlap_text");

                    DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                    textOverlapInfo.setBottom(bottom);
                    textOverlapInfo.setLeft(left);
                    textOverlapInfo.setRight(right);
                    textOverlapInfo.setTop(top);
                    textOverlapInfo.setText(text);
                    textOverlapInfos.add(textOverlapInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdInfoJSON);

        deviceVideoInfoRawDataBean.setBlackPrivacyMaskInfo(blackPrivacyMaskInfos);
        deviceVideoInfoRawDataBean.setBrownPrivacyMaskInfo(brownPrivacyMaskInfos);
        deviceVideoInfoRawDataBean.setTextOverlapInfo(textOverlapInfos);
        deviceVideoInfoRawDataBean.setPvdInfo(pvdInfo);


        // Only GeoHandler instances get frames, so other handlers in the list are never sent
        // video. A GeoHandler with a null deviceId receives frames from every device.
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
                //有設定回呼時才傳遞影像資料
                if (((GeoHandler) handler).mLiveDataCallBackFunction != null) {
                    ((GeoHandler) handler).mLiveDataCallBackFunction.liveVideoRawData_callBack(deviceVideoInfoRawDataBean);
                }
            }
        }
    }//end of deviceVideoInfo_callBack_jni_rawData

    @Override
    public void deviceVideoInfo_callBack_jni_yuvData(long device_id,
                                                     long receive_milli_secs,
                                                     long wait_for_decode_milli_secs,
                                                     long wait_for_render_milli_secs,
                                                     long decode_milli_secs,
                                                     int source_type,
                                                     int height_y,
                                                     int width_y,
                                                     int height_uv,
                                                     int width_uv,
                                                     byte[] raw_y,
                                                     byte[] raw_u,
                                                     byte[] raw_v,
                                                     double timestampSec,
                                                     boolean videoResized,
                                                     float videoDecodeFPS,
                                                     float videoDropFPS,
                                                     float videoRecvFPS,
                                                     int videoTransRotation,
                                                     String blackPrivacyMaskInfoJSON,
                                                     String brownPrivacyMaskInfoJSON,
                                                     String textOverlapInfoJSON,
                                                     String pvdInfoJSON,
                                                     int origin_width,
                                                     int origin_height,
                                                     boolean useHardwareAcceleration,
                                                     int ffmpegPixFormat) {
        long timestamp = (long) (timestampSec * 1000.0);//傳入時為秒，轉為ms

        if (SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO) {
            Log.d(TAG, "deviceVideoInfo_callBack_jni_yuvData:deviceid:" + device_id + ",timestamp:" + timestamp + ",rotation:" + videoTransRotation);
        }

        DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean = new DeviceVideoInfoYUVDataBean();
        // Tagged 1 to set it apart from raw frames, which use 2.
        deviceVideoInfoYUVDataBean.setDataType(1);

        deviceVideoInfoYUVDataBean.setReceive_milli_secs(receive_milli_secs);
        deviceVideoInfoYUVDataBean.setWait_for_decode_milli_secs(wait_for_decode_milli_secs);
        deviceVideoInfoYUVDataBean.setWait_for_render_milli_secs(wait_for_render_milli_secs);
        deviceVideoInfoYUVDataBean.setDecode_milli_secs(decode_milli_secs);
        deviceVideoInfoYUVDataBean.setDeviceId(device_id);
        deviceVideoInfoYUVDataBean.setHeight_y(height_y);
        deviceVideoInfoYUVDataBean.setWidth_y(width_y);
        deviceVideoInfoYUVDataBean.setHeight_uv(height_uv);
        deviceVideoInfoYUVDataBean.setWidth_uv(width_uv);

        deviceVideoInfoYUVDataBean.setData_y(raw_y);
        deviceVideoInfoYUVDataBean.setData_u(raw_u);
        deviceVideoInfoYUVDataBean.setData_v(raw_v);
        deviceVideoInfoYUVDataBean.setDataTimestamp(timestamp);
        deviceVideoInfoYUVDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_type));
        deviceVideoInfoYUVDataBean.setResized(videoResized);
        deviceVideoInfoYUVDataBean.setRotation(videoTransRotation);
        deviceVideoInfoYUVDataBean.setDrop_fps(videoDropFPS);
        deviceVideoInfoYUVDataBean.setDecode_fps(videoDecodeFPS);
        deviceVideoInfoYUVDataBean.setRecv_fps(videoRecvFPS);
        deviceVideoInfoYUVDataBean.setOrigin_width(origin_width);
        deviceVideoInfoYUVDataBean.setOrigin_height(origin_height);

        //解析遮罩與文字疊加資訊
        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (blackPrivacyMaskInfoJSON != null && !blackPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(blackPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    blackPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyMaskInfos = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
        if (brownPrivacyMaskInfoJSON != null && !brownPrivacyMaskInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(brownPrivacyMaskInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int privacy_left = jsonobject.getInt("privacy_left");
                    int privacy_right = jsonobject.getInt("privacy_right");
                    int privacy_top = jsonobject.getInt("privacy_top");
                    int privacy_bottom = jsonobject.getInt("privacy_bottom");

                    DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMaskInfo = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
                    privacyMaskInfo.setBottom(privacy_bottom);
                    privacyMaskInfo.setLeft(privacy_left);
                    privacyMaskInfo.setRight(privacy_right);
                    privacyMaskInfo.setTop(privacy_top);
                    brownPrivacyMaskInfos.add(privacyMaskInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapInfos = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
        if (textOverlapInfoJSON != null && !textOverlapInfoJSON.equals("")) {
            try {
                //若有初始資料,即轉換並存入集合
                JSONArray jsonArray = new JSONArray(textOverlapInfoJSON);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    int left = jsonobject.getInt("textoverlap_left");
                    int right = jsonobject.getInt("textoverlap_right");
                    int top = jsonobject.getInt("textoverlap_top");
                    int bottom = jsonobject.getInt("textoverlap_bottom");
                    String text = jsonobject.getString("textoverlap_text");

                    DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
                    textOverlapInfo.setBottom(bottom);
                    textOverlapInfo.setLeft(left);
                    textOverlapInfo.setRight(right);
                    textOverlapInfo.setTop(top);
                    textOverlapInfo.setText(text);
                    textOverlapInfos.add(textOverlapInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdInfoJSON);
        deviceVideoInfoYUVDataBean.setBlackPrivacyMaskInfo(blackPrivacyMaskInfos);
        deviceVideoInfoYUVDataBean.setBrownPrivacyMaskInfo(brownPrivacyMaskInfos);
        deviceVideoInfoYUVDataBean.setTextOverlapInfo(textOverlapInfos);
        deviceVideoInfoYUVDataBean.setPvdInfo(pvdInfo);
        deviceVideoInfoYUVDataBean.setUseHardwareAcceleration(useHardwareAcceleration);
        // Maps the ffmpeg pixel format code to the bean's enum, so receivers read the planes by
        // that format.
        deviceVideoInfoYUVDataBean.setYuvImageFormatEnum(DeviceVideoInfoYUVDataBean.YUV_IMAGE_FORMAT.getEnumFromFFMpegPixFormat(ffmpegPixFormat));

        // The same routing as for raw frames applies. Only GeoHandler instances with a matching or
        // null deviceId and a set callback see this bean, and it is called on this thread.
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
                //有設定回呼時才傳遞影像資料
                if (((GeoHandler) handler).mLiveDataCallBackFunction != null) {
                    ((GeoHandler) handler).mLiveDataCallBackFunction.liveVideoYuvData_callBack(deviceVideoInfoYUVDataBean);
                }
            }
        }
    }//end of deviceVideoInfo_callBack_jni_yuvData


    /**
     * Routes a connect result to handlers as a what = 4 message. Unlike video, handlers that are
     * not GeoHandler get every device's result. Malformed JSON, or JSON without connection_result,
     * sends nothing.
     */
    @Override
    public void deviceConnectResult_callBack_jni(long device_id, String json) {//登入結果callback
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "deviceConnectResult_callBack_jni_deviceId =" + device_id + "," + json);
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("connection_result")) {
                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connectionResult = GeolibObjectKey.conversion_device_connect_result(jsonObject.getInt("connection_result"));
                if (connectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                    // When the bean cannot be built, no handler is told about the successful
                    // connection.
                    DeviceConnectResultBean loginResultBean = transferToLoginResultBeanFromJsonString(device_id, json);
                    if (loginResultBean != null) {
                        if (SHOW_DEBUG_MSG)
                            Log.d(TAG, "deviceConnectResult_callBack_jni_Login success!!!deviceId =" + device_id);
                        for (Handler handler : handlerList) {
                            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                            if (handler instanceof GeoHandler) {
                                //handler有指定deviceId且與此device不一致時略過
                                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                                    continue;
                                }
                            }
                            Message m = Message.obtain(handler);
                            //使用Bundle裝載資料
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("deviceId", device_id);
                            bundle1.putInt("deviceConnectResult", connectionResult.value());
                            bundle1.putString("jsonString", json);
                            // Only the success message carries this key. A failure message with
                            // the same what has just deviceId, deviceConnectResult and jsonString,
                            // so receivers must allow this key to be absent.
                            bundle1.putSerializable("deviceConnectResultBean", loginResultBean);
                            m.what = 4;
                            m.setData(bundle1);

                            if (handler != null)//避免參考已經被釋放
                                handler.sendMessage(m);
                        }
                    } else if (SHOW_DEBUG_MSG)
                        Log.w(TAG, "deviceConnectResult_callBack_jni_Get Login result not success!!!");

                } else {
                    if (SHOW_DEBUG_MSG)
                        Log.d(TAG, "deviceConnectResult_callBack_jni_Login failed!!!deviceId =" + device_id);
                    for (Handler handler : handlerList) {
                        //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                        if (handler instanceof GeoHandler) {
                            //handler有指定deviceId且與此device不一致時略過
                            if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                                continue;
                            }
                        }
                        Message m = Message.obtain(handler);
                        //使用Bundle裝載資料
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("deviceId", device_id);
                        bundle1.putInt("deviceConnectResult", connectionResult.value());
                        bundle1.putString("jsonString", json);
                        m.what = 4;
                        m.setData(bundle1);
                        if (handler != null)//避免參考已經被釋放
                            handler.sendMessage(m);
                    }
                    // Runs after the failure messages are queued, on the executor rather than on
                    // the callback thread. Errors are only printed, so a failed lookup leaves the
                    // device as it was.
                    reconnectThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //取出裝置資訊,若為UniView協定則重新準備其介接資料
                                String deviceInfoString = geoLib.retrieveFavorDevice(device_id);
                                JSONObject connectInfo = new JSONObject(deviceInfoString);
                                // A missing protocol field reads as 0 and skips the
                                // re-preparation.
                                int protocolType = connectInfo.optInt("connection_protocol_type", 0);
                                if (protocolType == 3) {
                                    autoReconnectManagement.rePrepareExtraDataForDevice(device_id, deviceInfoString, geoLib, uniViewApiHelper);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            } else if (SHOW_DEBUG_MSG)
                Log.d(TAG, "deviceConnectResult_callBack_jni_This is not loginResult format!!deviceId =" + device_id + ",json:" + json);
        } catch (JSONException e) {
            if (SHOW_DEBUG_MSG)
                Log.w(TAG, "loginResult_JSONException!!deviceId =" + device_id + "json:" + json);
        }

    }//end of deviceConnectResult_callBack_jni

    @Override
    public void deviceEventInfoCallback_callBack_jni(long device_id, String json) {//裝置事件資訊callback
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[deviceEventInfoCallback_callBack_jni]device Id_" + device_id + ",jsonString:" + json);

        // These -1 defaults survive only when the JSON fails to parse. Once it parses, optInt and
        // optLong give 0 for a missing key. A parse failure still sends a message, with type and
        // time both -1.
        long eventTimeInfo = -1;//the value is event time, second from 0:00:00 on January 1, 1970
        int eventTypeinfo = -1;//the value of event type
        int deviceEventInfoMonitor_event_status = -1;
        int deviceEventInfoMonitor_event_toggle = -1;

        long deviceEventInfoIo_event_output = -1;
        int deviceEventInfoRecord_event_video = -1;
        try {
            JSONObject jsonObject = new JSONObject(json);
            eventTypeinfo = jsonObject.optInt("event_type");
            // posix_time is read as an int and widened to long, so the bundle carries seconds, not
            // milliseconds.
            eventTimeInfo = jsonObject.optInt("posix_time");
            deviceEventInfoIo_event_output = jsonObject.optLong("io_event_output");
            deviceEventInfoRecord_event_video = jsonObject.optInt("camera_record_event_video");
            deviceEventInfoMonitor_event_status = jsonObject.optInt("monitor_event_status");
            deviceEventInfoMonitor_event_toggle = jsonObject.optInt("monitor_event_toggle");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event type is matched against the enum's ordinal, so reordering the constants of
        // GEO_DEVICE_EVENT_TYPE changes which event is dropped here. User-count events never reach
        // any handler.
        if (eventTypeinfo == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_USER_COUNTS.ordinal()) {
            if (SHOW_DEBUG_MSG) {
                Log.d(TAG, "[deviceEventInfoCallback_callBack_jni]device Id_" + device_id + ", ignore this event: " + eventTypeinfo);
            }

        } else {
            for (Handler handler : handlerList) {
                //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
                if (handler instanceof GeoHandler) {
                    //handler有指定deviceId且與此device不一致時略過
                    if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                        continue;
                    }
                }

                Message m = Message.obtain(handler);
                //使用Bundle裝載資料
                Bundle bundle1 = new Bundle();
                bundle1.putLong("deviceId", device_id);
                bundle1.putInt("deviceEventInfoEventType", eventTypeinfo);
                bundle1.putLong("deviceEventInfoTimeUTC", eventTimeInfo);
                // The raw JSON is passed on because io_event_output, camera_record_event_video and
                // the monitor fields reach receivers only through it.
                bundle1.putString("jsonString", json);
                // Event messages use what = 8, while connect results use 4 and disconnect results
                // 7.
                m.what = 8;
                m.setData(bundle1);

                if (handler != null)//避免參考已經被釋放
                    handler.sendMessage(m);
            }
        }
    }

    /**
     * Sent as a what = 7 message to every GeoHandler with a matching or null deviceId, and to
     * every other handler whatever the device.
     */
    @Override
    public void deviceDisconnectResult_callBack_jni(long device_id, boolean isDisconnect) {
        for (Handler handler : handlerList) {
            //先將不是要處理的物件濾掉,若只使用一個物件滿足只需顯示單一device的影像，因為handler的訊息是共用一個的
            if (handler instanceof GeoHandler) {
                //handler有指定deviceId且與此device不一致時略過
                if (((GeoHandler) handler).deviceId != null && ((GeoHandler) handler).deviceId != device_id) {
                    continue;
                }
            }
            Message m = Message.obtain(handler);
            //使用Bundle裝載資料
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("deviceDisconnectResult", isDisconnect);
            bundle1.putLong("deviceId", device_id);
            m.what = 7;
            m.setData(bundle1);

            if (handler != null)//避免參考已經被釋放
                handler.sendMessage(m);
        }
    }

    public void freeNativeBuffer(Object object) {
        geoLib.freeNativeBuffer(object);
    }

    /**
     * Sends devInfo as obj with what = 1 to every handler, with no deviceId filter.
     */
    @Override
    public void exampleCallFromJni(int status, String msg, UpnpSearchResultBean devInfo) {
        //test function for jni

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "exampleCallFromJni() " + msg + " " + status + " " + devInfo.getHostname());
        }
        for (Handler handler : handlerList) {
            Message m = Message.obtain(handler);
            handler.sendMessage(handler.obtainMessage(1, devInfo));
        }
    }

    @Override
    public void exampleCallFromJni(byte[] buffer) {
        //test function for jni

        if (SHOW_DEBUG_MSG) {
            Log.d(TAG, "exampleCallFromJni() " + " length:" + buffer.length);
        }

        if(map.containsKey("1")) {
            Byte[] pp = map.get("1");
        }

        // Each byte is boxed into a new Byte array, so the stored copy does not share the passed
        // buffer. It replaces whatever was kept under "1".
        Byte[] tmp = new Byte[buffer.length];
        int i =0;
        for (byte b: buffer)
        {
            tmp[i++] = b;
        }
        map.put("1",tmp);

    }

    /**
     * Passes the request id from getAuthServerAccountTokenV2 to waitBlockingRequest. With a null
     * user id or password that id is -1.
     */
    public Bundle getAuthServerAccountTokenV2WithBlocking(String userId, String userPass) throws InterruptedException, ExecutionException, TimeoutException {
        return waitBlockingRequest(getAuthServerAccountTokenV2(userId, userPass));
    }

    /**
     * Returns false without any call when geoLib is null.
     */
    protected boolean disconnect(long serial_no) {
        boolean isDisconnect = false;
        if (geoLib != null) {
            isDisconnect = geoLib.disconnect(serial_no);
        }
        return isDisconnect;
    }

    /**
     * 先呼叫中斷連接,再呼叫釋放該device資源要作的事
     *
     * @param serial_no
     * @return 中斷連接的結果
     */
    public boolean disconnectDevice(long serial_no) {
        // The live view is removed even when the disconnect reports false, and the value returned
        // is the disconnect result.
        boolean isGetVolumeControl = disconnect(serial_no);

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "[About Connection]disconnectDevice deviceId:" + serial_no);

        removeVisibleLiveView(serial_no);//若此device serial_no是開啟影像的將其關閉
        return isGetVolumeControl;
    }

    public long getAuthServerAccountToken(long aDeviceId) {
        return geoLib.getAuthServerAccountToken(aDeviceId);
    }

    public long getAuthServerAccountTokenV2(String aUserId, String aUserPass)
    {
        // Null credentials return -1 without any native call, and a failure while building the
        // JSON also returns -1.
        if( aUserId == null || aUserPass == null )
             return -1;

        JSONObject param = new JSONObject();
        long result = -1;
        try
        {
            param.put ("command", "get_auth_token");
            param.put( "username", aUserId );
            param.put( "password", aUserPass );
        }
        catch( JSONException e)
        {
            e.printStackTrace();
            return result;
        }

        // The value returned comes straight from the native call.
        result = geoLib.sendDeviceHttpCommmandV2( param.toString() );
        return result;
    }// end of getAuthServerAccountTokenV2()
}
