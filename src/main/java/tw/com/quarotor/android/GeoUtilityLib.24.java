package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudVsmReceiptResponseInfoBean;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.uniview.UniViewApiHelper;
import tw.com.quarotor.android.utils.AutoReconnectManagement;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    private static final String TAG;
    protected static GeoLib geoLib;
    protected static UniViewApiHelper uniViewApiHelper;
    protected static boolean SHOW_DEBUG_MSG;
    protected static List<Handler> handlerList;

    /**
     * flag to use staging cloud server
     */
    protected static boolean IS_USE_STAGING_CLOUD_SERVER;

    private AutoReconnectManagement autoReconnectManagement;

    /**
     * Speed levels are numbered from 1, but the value sent to the device starts at 0:
     * PTZ_CONTROL_MOVE_SPEED_1 sends 0 and PTZ_CONTROL_MOVE_SPEED_5 sends 4.
     */
    public enum PTZ_CONTROL_MOVE_SPEED {
        PTZ_CONTROL_MOVE_SPEED_1(0),
        PTZ_CONTROL_MOVE_SPEED_2(1),
        PTZ_CONTROL_MOVE_SPEED_3(2),
        PTZ_CONTROL_MOVE_SPEED_4(3),
        PTZ_CONTROL_MOVE_SPEED_5(4);

        private int value;

        PTZ_CONTROL_MOVE_SPEED(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /*PTZ: Zoom out*/
    public boolean sendPtzCommandZoomOut(long DeviceId, PTZ_CONTROL_MOVE_SPEED ptz_control_move_speed) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendPtzCommandZoomOut deviceId ! " + DeviceId);
        // A null speed falls back to PTZ_CONTROL_MOVE_SPEED_3, which is sent as ptz_speed 2.
        if (ptz_control_move_speed == null)
            ptz_control_move_speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;

        JSONObject jsoninfo = new JSONObject();
        boolean result = false;
        try {
            jsoninfo.put("command", "ptz");
            jsoninfo.put("ptz_command", "zoom_out");
            jsoninfo.put("ptz_speed", ptz_control_move_speed.value());
            // A single zoom step with auto stop turned off: "ptz_do_times" is 1 and
            // "ptz_auto_stop" is "no".
            jsoninfo.put("ptz_auto_stop", "no");
            jsoninfo.put("ptz_do_times", 1);
            // The device record is fetched to pick the transport: Uniview devices go through
            // uniViewApiHelper, all others through GeoLib. If the record is not valid JSON or
            // lacks "connection_protocol_type", the broad catch returns false.
            String deviceInfoStr = geoLib.retrieveFavorDevice(DeviceId);
            JSONObject devInfoJSon = new JSONObject(deviceInfoStr);
            int connection_protocol_type = devInfoJSon.getInt("connection_protocol_type");
            if (isUseUniviewProtocol(connection_protocol_type)) {
                //send command by Uniview API
                result = uniViewApiHelper.sendPTZCommand(devInfoJSon.toString(), jsoninfo.toString());
            } else {
                //send command by GeoLib API
                result = sendDeviceCommmand(DeviceId, jsoninfo.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 傳送codeverify資訊到GS.
     *
     * @param DeviceId                 device id
     * @param codeverify               換證資訊
     * @param url                      server url
     * @param key                      server key
     * @param backupPremiumSiteJsonStr backup premium site json string
     * @param forceBackup              backup flag
     * @return result value
     */
    public long sendReceiptDataToGvVSMServer(long DeviceId, String codeverify, String url, String key, String backupPremiumSiteJsonStr, Boolean forceBackup) {
        // Passes the call straight to geoLib. The result arrives later through
        // sendReceiptDataToGvVSMServer_callBack_jni, keyed by the returned request id.
        return geoLib.sendReceiptDataToGvVSMServer(DeviceId, codeverify, url, key, backupPremiumSiteJsonStr, forceBackup);
    }

    @Override
    public void sendReceiptDataToGvVSMServer_callBack_jni(long requestId, String deviceId_imei, String info) {
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendReceiptDataToGvVSMServer_callBack_jni=" + requestId + "," + info);
        //  {
        //     "code": 200,
        //     "data": {"verify_response": "", "license_info": {"p1_expire_time": ...}},
        //     "host_id": ""
        //  }

        int code = -1;
        boolean isOK = false;
        CloudVsmReceiptResponseInfoBean cloudVsmReceiptResponseInfoBean = new CloudVsmReceiptResponseInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(info);
            code = jsonObject.getInt("code");

            // "data" is required: getString throws when it is missing, even for a non-200 code.
            // "host_id" is optional, and optString gives an empty string when it is missing.
            String data = jsonObject.getString("data");
            String hostId = jsonObject.optString("host_id");

            // Only code 200 counts as success. Any other code still notifies handlers, but with an
            // empty bean and requestResult false.
            if (code == 200) {
                //解析data
                JSONObject dataJsonObject = new JSONObject(data);
                String verify_response = dataJsonObject.optString("verify_response");

                JSONObject licenseInfoJsonObj = dataJsonObject.optJSONObject("license_info");
                // The verify response and expire time are stored only when license_info is
                // present, so a success without it gives a bean with just the host id. If
                // license_info lacks p1_expire_time, getLong throws and the result is reported as
                // failed.
                if (licenseInfoJsonObj != null) {
                    long p1_expire_time = licenseInfoJsonObj.getLong("p1_expire_time");
                    cloudVsmReceiptResponseInfoBean.setVerifyResponse(verify_response);
                    cloudVsmReceiptResponseInfoBean.setVipExpireTime(p1_expire_time);
                }
                cloudVsmReceiptResponseInfoBean.setHostId(hostId);
                isOK = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing fails, so every handler always gets a reply. On bad JSON or a
            // missing "code" or "data", the reply carries code -1 and requestResult false.
            Handler h;
            for (int i = 0; i < handlerList.size(); i++) {
                h = handlerList.get(i);
                // Handlers that checkIsSkipHandle rejects for this requestId get no message for
                // this request.
                if (checkIsSkipHandle(h, requestId))
                    continue;

                // Each handler gets its own Bundle and Message, because a Message is handed over
                // to its handler's queue and cannot be shared.
                Bundle data = new Bundle();
                data.putLong("requestId", requestId);
                data.putInt("code", code);
                data.putBoolean("requestResult", isOK);
                data.putSerializable("cloudVsmReceiptResponseInfoBean", cloudVsmReceiptResponseInfoBean);

                Message msg = Message.obtain(h);
                // Handlers tell this reply apart by what = 54; the unregister reply uses 42, so
                // these numbers must stay distinct.
                msg.what = 54;
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }

    /**
     * 傳送停止語音指令到Device
     *
     * @return success value
     */
    public boolean sendTriggerAudioCommand_off(long deviceId) {
        boolean result;
        JSONObject jsoninfo = new JSONObject();
        try {
            jsoninfo.put("command", "streaming_audio");
            jsoninfo.put("action", "stop");
            // The audio stop command carries "wait_for_available" 1, the same as the start command
            // below.
            jsoninfo.put("wait_for_available", 1);
            result = sendDeviceCommmand(deviceId, jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerAudio_off deviceId =" + deviceId + ",result: " + result);
        return result;
    }

    /**
     * 傳送啟用語音指令到Device
     *
     * @return success value
     */
    public boolean sendTriggerAudioCommand_on(long deviceId) {
        boolean result;
        JSONObject jsoninfo = new JSONObject();
        try {
            jsoninfo.put("command", "streaming_audio");
            jsoninfo.put("action", "start");
            // Same payload as sendTriggerAudioCommand_off, except that "action" is "start".
            jsoninfo.put("wait_for_available", 1);
            result = sendDeviceCommmand(deviceId, jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerAudio_on deviceId =" + deviceId + ",result: " + result);
        return result;
    }

    /**
     * 將command丟給GeoLib去處理
     *
     * @param DeviceId,     IO device的 deviceId
     * @param io_module_index IO module的index
     * @param io_outputIndex  IO device的某一路 Output
     * @param status          true為高電位、false為低電位
     * @return success value
     */
    public boolean sendTriggerOutputCommand(long DeviceId, int io_module_index, int io_outputIndex, boolean status) {
        // Output indexes 1 to 16 and module indexes 1 to 9 are the only accepted values; anything
        // else logs an error and returns false before any command is sent. The switches only turn
        // the number into its decimal string, for example 12 becomes "12".
        boolean result = false;
        JSONObject jsoninfo = new JSONObject();
        String status_str;
        // Starts as "5" because the case 5 branch below leaves it untouched; any edit to that
        // branch or to this initial value must keep module 5 mapping to "5".
        String module_index = "5";
        String io_output_str;
        try {
            jsoninfo.put("command", "io_output");
            if (status)
                status_str = "1";
            else
                status_str = "0";

            switch (io_outputIndex) {
                case 1:
                    io_output_str = "1";
                    break;
                case 2:
                    io_output_str = "2";
                    break;
                case 3:
                    io_output_str = "3";
                    break;
                case 4:
                    io_output_str = "4";
                    break;
                case 5:
                    io_output_str = "5";
                    break;
                case 6:
                    io_output_str = "6";
                    break;
                case 7:
                    io_output_str = "7";
                    break;
                case 8:
                    io_output_str = "8";
                    break;
                case 9:
                    io_output_str = "9";
                    break;
                case 10:
                    io_output_str = "10";
                    break;
                case 11:
                    io_output_str = "11";
                    break;
                case 12:
                    io_output_str = "12";
                    break;
                case 13:
                    io_output_str = "13";
                    break;
                case 14:
                    io_output_str = "14";
                    break;
                case 15:
                    io_output_str = "15";
                    break;
                case 16:
                    io_output_str = "16";
                    break;
                default:
                    Log.e(TAG, "io_outputIndex is invalid!");
                    return false;
            }

            switch (io_module_index) {
                case 1:
                    module_index = "1";
                    break;
                case 2:
                    module_index = "2";
                    break;
                case 3:
                    module_index = "3";
                    break;
                case 4:
                    module_index = "4";
                    break;
                case 5:
                    break;
                case 6:
                    module_index = "6";
                    break;
                case 7:
                    module_index = "7";
                    break;
                case 8:
                    module_index = "8";
                    break;
                case 9:
                    module_index = "9";
                    break;
                default:
                    Log.e(TAG, "io_module_index is invalid!");
                    return false;
            }

            jsoninfo.put("io_module_index", module_index);
            jsoninfo.put("io_command", io_output_str);
            jsoninfo.put("io_status", status_str);

            result = sendDeviceCommmand(DeviceId, jsoninfo.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "sendTriggerOutputCommand_on deviceId =" + DeviceId + ",result: " + result);
        return result;
    }

    public void setGeoLibCallbacklistener(GeoLib.GeoLibCallbacklistener listener) {
        // The listener is set through a static method on GeoLib, so it applies to every instance,
        // not just this one.
        GeoLib.setGeoLibCallbacklistener(listener);
    }

    /**
     * 設定cache資料的最大暫存長度
     */
    public void setMaxTotalImageLength(int maxTotalImageLength) {
        geoLib.setMaxTotalImageLength(maxTotalImageLength);
    }

    /**
     * 設定OpenGL的最大貼圖尺寸
     */
    public void setOpenglMaxTextureSize(int openglMaxTextureSize) {
        geoLib.setOpenglMaxTextureSize(openglMaxTextureSize);
    }

    @Override
    public void showImageDataUsage_callBack_jni(int usedDataLength, int totalDataLength) {
        // This callback only logs usage and changes no state.
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "showImageDataUsage_callBack_jni() : usedDataLength/TotalDataLength :" + usedDataLength + "/" + totalDataLength);
    }

    /**
     * 呼叫GeoLib底層，讓GeoLib釋放資源
     */
    public void shutdown() {
        // geoLib is static, so shutting it down and clearing it affects every instance. After
        // this, any method that reaches geoLib fails until it is assigned again;
        // sendPtzCommandZoomOut catches the failure and returns false.
        if (geoLib != null) {
            geoLib.shutdown();
            geoLib = null;
        }

        // autoReconnectManagement is not cleared here, so a second shutdown calls destroy on it
        // again.
        if (autoReconnectManagement != null) {
            autoReconnectManagement.destroy();
        }
    }

    /**
     * 取得區網搜尋的裝置
     *
     * @param companyName 廠牌名稱
     * @param accountName 帳號
     * @param passWord    密碼
     * @return request id
     */
    public long startSearch(String companyName, int gsType, String accountName, String passWord) {
        // Searches with searchType 0.
        return startSearch(companyName, gsType, accountName, passWord, 0);
    }

    /**
     * 取得區網搜尋的裝置
     *
     * @param companyName 廠牌名稱
     * @param accountName 帳號
     * @param passWord    密碼
     * @param searchType  搜尋類型
     * @return request id
     */
    public long startSearch(String companyName, int gsType, String accountName, String passWord, int searchType) {
        // Builds a language tag from the default locale, for example "en-US". A locale without a
        // country gives "en-".
        String lan = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        return geoLib.startSearch(companyName, gsType, accountName, passWord, searchType, lan);
    }


    public void stopSearch(long requestId) {
        geoLib.stopSearch(requestId);
    }

    /**
     * 將Login callback的json String轉成DeviceConnectResultBean
     *
     * @return DeviceConnectResultBean, or null if the json cannot be parsed
     */
    protected DeviceConnectResultBean transferToLoginResultBeanFromJsonString(long deviceId, String jsonString) {
        JSONObject jsonRootObject;
        JSONArray jsonCamerasIndexs;
        JSONArray jsonCamerasName;

        List<String> currentCamerasName = new ArrayList<>();
        List<Integer> currentCamerasIndex = new ArrayList<>();
        ArrayList<String> currentOutputName = new ArrayList<>();
        ArrayList<String> currentInputName = new ArrayList<>();
        ArrayList<String> presetNameList = new ArrayList<>();

        DeviceConnectResultBean deviceConnectResultBean = null;
        // Any JSONException, including a missing required key read with getInt, makes this method
        // return null. The bean is built only after all parsing is done, so callers get either a
        // full bean or null.
        try {
            jsonRootObject = new JSONObject(jsonString);
            //get value
            int connection_result = jsonRootObject.getInt("connection_result");
            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT device_connection_result = GeolibObjectKey.conversion_device_connect_result(connection_result);

            int connection_protocol_type = jsonRootObject.getInt("connection_protocol_type");
            GeolibObjectKey.ConnectionProtocolType connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.getEnum(connection_protocol_type);

            int support_fisheye = jsonRootObject.getInt("support_fisheye");
            int support_ptz = jsonRootObject.getInt("support_ptz");
            int support_dual_stream = jsonRootObject.getInt("support_dual_stream");
            int support_playback = jsonRootObject.getInt("support_playback");
            // Keys read with optInt or optString ("support_http_playback", "viewlog_port", "mac",
            // "server_version", "support_monitor") may be absent and then read as 0 or "". Every
            // key read with getInt must be present.
            int support_http_playback = jsonRootObject.optInt("support_http_playback");
            int device_audio_one_way_value = jsonRootObject.getInt("audio_one_way");
            long device_audio_one_way = getUnsignedIntt(device_audio_one_way_value);
            int device_audio_two_way_value = jsonRootObject.getInt("audio_callback");
            long device_audio_two_way = getUnsignedIntt(device_audio_two_way_value);
            int device_type = jsonRootObject.getInt("device_type");
            int device_viewlog_port = jsonRootObject.optInt("viewlog_port");
            int device_support_video_portal = jsonRootObject.getInt("support_video_portal");
            int device_support_nas_record = jsonRootObject.getInt("support_nas_record");
            int device_support_alarm_speaker = jsonRootObject.getInt("support_alarm_speaker");
            String device_mac = jsonRootObject.optString("mac");
            int server_version = jsonRootObject.optInt("server_version");
            int support_monitor = jsonRootObject.optInt("support_monitor");
            /**
             * 把輸出名稱加入 device details
             */
            JSONArray output_serialJSONArray = jsonRootObject.optJSONArray("output_name");
            if (output_serialJSONArray != null) {
                for (int i = 0; i < output_serialJSONArray.length(); i++) {
                    currentOutputName.add(output_serialJSONArray.getString(i));
                }
            }

            JSONArray input_serialJSONArray = jsonRootObject.optJSONArray("input_name");
            if (input_serialJSONArray != null) {
                for (int i = 0; i < input_serialJSONArray.length(); i++) {
                    currentInputName.add(input_serialJSONArray.getString(i));
                }
            }

            List<DeviceConnectResultBean.IOModules> io_modules_list = new ArrayList<>();
            JSONArray io_modules_JSONArray = jsonRootObject.optJSONArray("gpio_modules");
            if (io_modules_JSONArray != null) {
                boolean isIoSupported = false;
                for (int i = 0; i < io_modules_JSONArray.length(); i++) {
                    DeviceConnectResultBean.IOModules iOModules = new DeviceConnectResultBean.IOModules();
                    JSONObject io_modules = io_modules_JSONArray.getJSONObject(i);
                    JSONArray gpio_output_name_JSONArray = io_modules.optJSONArray("gpio_output_name");
                    JSONArray gpio_input_name_JSONArray = io_modules.optJSONArray("gpio_input_name");

                    if (gpio_output_name_JSONArray != null) {
                        List<String> io_modules_output_name = new ArrayList<>();
                        if (gpio_output_name_JSONArray != null) {
                            for (int j = 0; j < gpio_output_name_JSONArray.length(); j++) {
                                io_modules_output_name.add(gpio_output_name_JSONArray.getString(j));
                                isIoSupported = true;
                            }
                        }
                        iOModules.setOutputNameList(io_modules_output_name);
                    }

                    if (gpio_input_name_JSONArray != null) {
                        List<String> input_name = new ArrayList<>();
                        if (gpio_input_name_JSONArray != null) {
                            for (int j = 0; j < gpio_input_name_JSONArray.length(); j++) {
                                input_name.add(gpio_input_name_JSONArray.getString(j));
                            }
                        }
                        iOModules.setInputNameList(input_name);
                    }

                    if (isIoSupported)
                        io_modules_list.add(iOModules);
                }
            }

            //獲取支援的名稱
            jsonCamerasName = jsonRootObject.optJSONArray("cameras_name");
            // The camera names and indexes are read from two separate arrays, and nothing here
            // checks that they have the same length.
            if (jsonCamerasName != null) {
                for (int i = 0; i < jsonCamerasName.length(); i++) {
                    currentCamerasName.add(jsonCamerasName.getString(i));
                }
            }
            //獲取索引
            jsonCamerasIndexs = jsonRootObject.optJSONArray("cameras_index");
            if (jsonCamerasIndexs != null) {
                for (int i = 0; i < jsonCamerasIndexs.length(); i++) {
                    currentCamerasIndex.add(jsonCamerasIndexs.getInt(i));
                }
            }

            //獲取preset list
            JSONObject presetv2Object = jsonRootObject.optJSONObject("ptz_preset_v2_result");
            JSONArray names_JSONArrayV2 = null;
            if (presetv2Object != null) {
                names_JSONArrayV2 = presetv2Object.optJSONArray("name_list");
            }
            if (names_JSONArrayV2 != null) {
                for (int i = 0; i < names_JSONArrayV2.length(); i++) {
                    presetNameList.add(names_JSONArrayV2.getString(i));
                }
            }

            //獲取Audio解碼資訊 . 使用GEO_DEVICE_AUDIO_COMPRESS_CODEC & GEO_DEVICE_AUDIO_FORMAT_ENUM
            DeviceConnectResultBean.AudioCodecInfo audioCodecInfo = null;
            JSONObject audio_codec_infoJSONObj = jsonRootObject.optJSONObject("audio_codec_info");
            // audioCodecInfo stays null when the device sends no "audio_codec_info". Once the
            // object is present, all four codec fields are required.
            if (audio_codec_infoJSONObj != null) {
                int out_aud_compress_codec = audio_codec_infoJSONObj.getInt("aud_compress_codec");
                int out_aud_format_codec = audio_codec_infoJSONObj.getInt("aud_format");
                int out_mic_compress_codec = audio_codec_infoJSONObj.getInt("mic_compress_codec");
                int out_mic_format_codec = audio_codec_infoJSONObj.getInt("mic_format");

                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audioOutputCompressCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.valueOf(out_aud_compress_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audioOutputFormatCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.valueOf(out_aud_format_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audioInputCompressCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC.valueOf(out_mic_compress_codec);
                GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audioInputFormatCodec = GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM.valueOf(out_mic_format_codec);

                audioCodecInfo = new DeviceConnectResultBean.AudioCodecInfo();
                audioCodecInfo.setAudCompressCodec(audioOutputCompressCodec);
                audioCodecInfo.setAudFormat(audioOutputFormatCodec);
                audioCodecInfo.setMicCompressCodec(audioInputCompressCodec);
                audioCodecInfo.setMicFormat(audioInputFormatCodec);
            }

            //輸出
            deviceConnectResultBean = new DeviceConnectResultBean();
            deviceConnectResultBean.setDevice_login_result(device_connection_result);
            deviceConnectResultBean.setDevice_cameras_name(currentCamerasName);
            deviceConnectResultBean.setDevice_cameras_index(currentCamerasIndex);
            deviceConnectResultBean.setDevice_mac(device_mac);
            deviceConnectResultBean.setDevice_device_type(device_type);
            deviceConnectResultBean.setDevice_viewlog_port(device_viewlog_port);

            deviceConnectResultBean.setPresetNameList(presetNameList);
            deviceConnectResultBean.setAudioCodecInfo(audioCodecInfo);
            deviceConnectResultBean.setIoModulesList(io_modules_list);
            deviceConnectResultBean.setServer_version(server_version);
            deviceConnectResultBean.setConnectionProtocolType(connectionProtocolType);

            if (support_fisheye == 1) {
                deviceConnectResultBean.setDevice_support_fisheye(true);
            } else {
                deviceConnectResultBean.setDevice_support_fisheye(false);
            }
            if (support_ptz == 1) {
                deviceConnectResultBean.setDevice_support_ptz(true);
            } else {
                deviceConnectResultBean.setDevice_support_ptz(false);
            }
            if (support_dual_stream == 1) {
                deviceConnectResultBean.setDevice_support_dual_stream(true);
            } else {
                deviceConnectResultBean.setDevice_support_dual_stream(false);
            }
            // Playback counts as supported when either the normal or the HTTP playback flag is 1.
            if (support_playback == 1 || support_http_playback == 1) {
                deviceConnectResultBean.setDevice_support_playback(true);
            } else {
                deviceConnectResultBean.setDevice_support_playback(false);
            }
            // Audio support is any nonzero value after conversion, while the other capability
            // flags count only the exact value 1.
            if (device_audio_one_way == 0) {
                deviceConnectResultBean.setDevice_support_audio_one_way(false);
            } else {
                deviceConnectResultBean.setDevice_support_audio_one_way(true);
            }
            if (device_audio_two_way == 0) {
                deviceConnectResultBean.setDevice_support_audio_two_way(false);
            } else {
                deviceConnectResultBean.setDevice_support_audio_two_way(true);
            }
            if (device_support_nas_record == 1) {
                deviceConnectResultBean.setDevice_support_nas_record(true);
            } else {
                deviceConnectResultBean.setDevice_support_nas_record(false);
            }
            if (device_support_video_portal == 1) {
                deviceConnectResultBean.setDevice_support_video_portal(true);
            } else {
                deviceConnectResultBean.setDevice_support_video_portal(false);
            }

            if (device_support_alarm_speaker == 1) {
                deviceConnectResultBean.setDevice_support_alarm_speaker(true);
            } else {
                deviceConnectResultBean.setDevice_support_alarm_speaker(false);
            }

            if (support_monitor == 1) {
                deviceConnectResultBean.setDevice_support_monitor(true);
            } else {
                deviceConnectResultBean.setDevice_support_monitor(false);
            }
            deviceConnectResultBean.setDeviceId(deviceId);
            deviceConnectResultBean.setOutputNameList(currentOutputName);
            deviceConnectResultBean.setInputNameList(currentInputName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceConnectResultBean;
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return request Id
     */
    public long unregisterMobileDeviceToGvMsgServer(long deviceId, int setMsgServerMobileId) {
        return geoLib.unregisterMobileDeviceToGvMsgServer(deviceId, setMsgServerMobileId);
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param token                Mobile token
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return request Id, or -1 if the token is null or the command cannot be built
     */
    public long unregisterMobileDeviceToGvMsgServerV2(String token, int setMsgServerMobileId) {
        // A null token returns -1 without sending anything, and a JSON build failure also leaves
        // -1. Callers must treat -1 as "no request sent".
        if (token == null) return -1;
        JSONObject jsoninfo = new JSONObject();
        long requestId = -1;
        try {
            jsoninfo.put("command", "unregister_mobile_device_to_msg_server");
            jsoninfo.put("X-Mobile-Token", token);
            jsoninfo.put("set_msg_server_mobile_id", setMsgServerMobileId);
            // The staging or production message server is chosen by the static
            // IS_USE_STAGING_CLOUD_SERVER flag at the time of the call.
            jsoninfo.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
            requestId = geoLib.sendDeviceHttpCommmandV2(jsoninfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * 要向message server解除在該台Device登入的帳號
     *
     * @param token                Mobile token
     * @param setMsgServerMobileId the same as the value of connected API setMsgServerMobileId value.
     * @return Bundle of the request result
     */
    public Bundle unregisterMobileDeviceToGvMsgServerV2WithBlocking(String token, int setMsgServerMobileId) throws InterruptedException, ExecutionException, TimeoutException {
        // Whatever request id the V2 call returns is passed straight to waitBlockingRequest,
        // including -1 when nothing was sent.
        return waitBlockingRequest(unregisterMobileDeviceToGvMsgServerV2(token, setMsgServerMobileId));
    }

    @Override
    public void unregisterMobileDeviceToGvMsgServer_callBack_jni(long requestId, String deviceId_imei, String info) {
        // {
        //     "code": 200,
        //     "data":
        //     "message": ""
        //  }
        if (SHOW_DEBUG_MSG)
            Log.d(TAG, "unregisterMobileDeviceToGvMsgServer_callBack_jni=" + requestId + "," + info);

        // Reports requestResult true only for code 200. Parse failures leave code -1 and still
        // notify every handler in the finally block.
        boolean requestResult = false;
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(info);
            code = jsonObject.getInt("code");
            if (code == 200) {
                requestResult = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Handler h;
            for (int i = 0; i < handlerList.size(); i++) {
                h = handlerList.get(i);
                if (checkIsSkipHandle(h, requestId))
                    continue;

                Bundle data = new Bundle();
                data.putLong("requestId", requestId);
                data.putInt("code", code);
                data.putBoolean("requestResult", requestResult);

                Message msg = Message.obtain(h);
                // Handlers match this reply by what = 42.
                msg.what = 42;
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }

    /**
     * 傳給GS, 訊息已讀
     *
     * @param deviceId         登入的id
     * @param unreadMessageIds 訊息id
     * @return request id, or -1 if no message id is given
     */
    public long updateNotificationStatusToGvVSMServer(long deviceId, String[] unreadMessageIds) {
        // A null or empty id array returns -1 and never reaches geoLib.
        if (unreadMessageIds == null || unreadMessageIds.length <= 0)
            return -1;
        return geoLib.updateNotificationStatusToReadToGvVSMServer(deviceId, unreadMessageIds);
    }
}
