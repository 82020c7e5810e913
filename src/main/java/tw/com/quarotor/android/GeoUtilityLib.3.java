package tw.com.quarotor.android;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudVsmHostStatusInfoBean;

/**
 * Holds the conversions from the server's JSON replies into the bean lists used by the rest of the
 * library.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener{
    private static final String TAG;


    //
    // transfer to class
    //

    private ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> transferToCloudVsmHostStatusInfoFromJsonString(JsonReader reader) throws IOException {

        // The reader must be positioned at a top-level array of host objects, and one bean is
        // returned per element in array order. An empty array gives an empty list. A token of the
        // wrong type (for example an object here) makes JsonReader throw IllegalStateException,
        // and the partial list is lost.
        reader.beginArray();
        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo>  list = new ArrayList<>();

        // If the same key appears twice inside one host object, the later value wins. For list
        // keys, the earlier list is replaced, not merged.
        while (reader.hasNext()){    // check more value
            reader.beginObject();

            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo instance = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo();

            while (reader.hasNext()){
                String name = reader.nextName();
                // Every key in this parser follows one pattern: a key whose value is JSON null
                // fails the peek check and falls through to skipValue, which consumes the null.
                // Null and missing fields therefore never call a setter, and the bean keeps its
                // default.
                if (name.equals("host_id") && reader.peek() != JsonToken.NULL ){
                    // The typed next* calls throw when the token does not fit. For example,
                    // nextBoolean on a string, or nextInt on 3.5 or on a value beyond the int
                    // range, throws, and that aborts the whole parse rather than skipping the
                    // field.
                    instance.setHostID(reader.nextString());

                } else if (name.equals("online") && reader.peek() != JsonToken.NULL ){
                    instance.setOnline(reader.nextBoolean());

                } else if (name.equals("license_info") && reader.peek() != JsonToken.NULL ){
                    // Only p1_expire_time and p1_param are read from license_info; every other
                    // license key is skipped whole.
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();

                        if (name2.equals("p1_expire_time") && reader.peek() != JsonToken.NULL) {
                            instance.setVipExpireTime(reader.nextLong());

                        } else if (name2.equals("p1_param") && reader.peek() != JsonToken.NULL) {
                            // p1_param is a nested object of its own, so it is opened and closed
                            // here inside the license_info loop.
                            reader.beginObject();

                            while (reader.hasNext()) {
                                String name3 = reader.nextName();
                                if (name3.equals("video_duration_sec") && reader.peek() != JsonToken.NULL) {
                                    instance.setVideoDurationSec(reader.nextLong());
                                } else {
                                    reader.skipValue();
                                }
                            }

                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if (name.equals("TimeZoneInfo") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        if (name2.equals("timezone_name") && reader.peek() != JsonToken.NULL) {
                            instance.setTimeZoneName(reader.nextString());


                        } else if (name2.equals("timezone_iana_id") && reader.peek() != JsonToken.NULL) {
                            instance.setTimeZoneIanaID(reader.nextString());

                        } else {
                            reader.skipValue();

                        }
                    }
                    reader.endObject();
                } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        // Every matched key under "status" is an array that its branch opens but
                        // leaves open, and the shared endArray after the if-chain closes it. Any
                        // new key added here must also open an array, or it must close its own
                        // value and continue like the unknown-key branch.
                        if (name2.equals("cameras") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            // A new list is built each time "cameras" is seen. A present but empty
                            // array stores an empty list, while a missing or null key leaves the
                            // camera list unset.
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo>   arrayList = new ArrayList<>();

                            while (reader.hasNext()) {
                                reader.beginObject();

                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo innerItems = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo();

                                while (reader.hasNext()) {
                                    String cameraName = reader.nextName();
                                    if (cameraName.equals("monitor_type") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setMonitorType(reader.nextString());
                                    } else if (cameraName.equals("index") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCameraIndex(reader.nextInt());
                                    } else if (cameraName.equals("name") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCameraName(reader.nextString());
                                    } else if (cameraName.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setIsConnected(reader.nextBoolean());
                                    } else if (cameraName.equals("monitor_enabled") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setMonitorEnabled(reader.nextBoolean());
                                    } else if (cameraName.equals("rec_status") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setRecStatus(reader.nextInt());
                                    } else if (cameraName.equals("recycle_keepday") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setRecycleKeepDays(reader.nextInt());
                                    } else if (cameraName.equals("counter_total_out") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterTotalOut(reader.nextInt());
                                    } else if (cameraName.equals("counter_total_in") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterTotalIn(reader.nextInt());
                                    } else if (cameraName.equals("counter_start_time") && reader.peek() != JsonToken.NULL) {
                                        innerItems.setCounterStartTime(reader.nextLong());
                                    } else if (cameraName.equals("camera_type") && reader.peek() != JsonToken.NULL) {
                                        // The raw int is mapped through CAMERA_TYPE.getEnum before
                                        // it is stored, so the bean keeps the enum rather than the
                                        // number.
                                        innerItems.setCameraTypeEnum(CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCameraInfo.CAMERA_TYPE.getEnum(reader.nextInt()));
                                    } else {
                                        reader.skipValue();
                                    }
                                } // innerItems loop

                                // Adding before endObject is harmless because the inner loop has
                                // already consumed every field of this camera.
                                arrayList.add(innerItems);

                                reader.endObject();
                            }
                            instance.setCameraInfo(arrayList);
                        } else if (name2.equals("modules") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo> array2 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo inner2 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo();

                                while (reader.hasNext()) {
                                    String name3 = reader.nextName();
                                    if (name3.equals("index") && reader.peek() != JsonToken.NULL) {
                                        inner2.setModuleIndex(reader.nextInt());
                                    } else if (name3.equals("name") && reader.peek() != JsonToken.NULL) {
                                        inner2.setModuleName(reader.nextString());
                                    } else if (name3.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        inner2.setConnected(reader.nextBoolean());
                                    } else if (name3.equals("monitor_enabled") && reader.peek() != JsonToken.NULL) {
                                        inner2.setMonitorEnabled(reader.nextBoolean());
                                    } else if (name3.equals("toggle_mode") && reader.peek() != JsonToken.NULL) {
                                        inner2.setToggleMode(reader.nextInt());
                                    } else if (name3.equals("input") && reader.peek() != JsonToken.NULL) {
                                        // Inputs and outputs are parsed the same way: an array of
                                        // objects with only index and name kept. Each array is
                                        // opened and closed inside this branch, so it does not
                                        // rely on the shared endArray.
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo> array3 = new ArrayList<>();
                                        while (reader.hasNext()) {

                                            reader.beginObject();
                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo inner3 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleInputInfo();

                                            while (reader.hasNext()) {
                                                String name4 = reader.nextName();

                                                if (name4.equals("index") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setInputIndex(reader.nextInt());
                                                } else if (name4.equals("name") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setInputName(reader.nextString());
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }

                                            reader.endObject();
                                            array3.add(inner3);
                                        }

                                        reader.endArray();

                                        inner2.setInputList(array3);

                                    } else if (name3.equals("output") && reader.peek() != JsonToken.NULL) {
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo> array3 = new ArrayList<>();
                                        while (reader.hasNext()) {
                                            reader.beginObject();


                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo inner3 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusModulesInfo.CloudVsmHostStatusModuleOutputInfo();

                                            while (reader.hasNext()) {
                                                String name4 = reader.nextName();

                                                if (name4.equals("index") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setOutputIndex(reader.nextInt());
                                                } else if (name4.equals("name") && reader.peek() != JsonToken.NULL) {
                                                    inner3.setOutputName(reader.nextString());
                                                } else {
                                                    reader.skipValue(); // 其他不需要的欄位
                                                }
                                            }

                                            reader.endObject();
                                            array3.add(inner3);
                                        }
                                        reader.endArray();

                                        inner2.setOutputList(array3);

                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                // The module is added whether or not any known key was present, so
                                // an empty object still yields a module with default values.
                                array2.add(inner2);
                                reader.endObject();

                            }
                            instance.setModuleInfo(array2);
                        } else if (name2.equals("storages") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo> array4 = new ArrayList<>();

                            while (reader.hasNext()) {
                                reader.beginObject();

                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo set4 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo();
                                while (reader.hasNext()) {
                                    String name5 = reader.nextName();
                                    if (name5.equals("drives") && reader.peek() != JsonToken.NULL) {
                                        // The drives array is closed inside this branch, because
                                        // it sits inside a storage object rather than directly
                                        // under "status".
                                        reader.beginArray();
                                        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo> array5 = new ArrayList<>();

                                        while (reader.hasNext()) {
                                            reader.beginObject();
                                            CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo set5 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusStorageInfo.CloudVsmHostStatusStorageDrivesInfo();

                                            while (reader.hasNext()) {
                                                String name6 = reader.nextName();
                                                if (name6.equals("type") && reader.peek() != JsonToken.NULL) {
                                                    set5.setDrivesType(reader.nextString());
                                                } else if (name6.equals("path") && reader.peek() != JsonToken.NULL) {
                                                    set5.setPath(reader.nextString());
                                                } else if (name6.equals("total_size_kb") && reader.peek() != JsonToken.NULL) {
                                                    // Sizes are read as long because kilobyte counts
                                                    // pass the int range quickly. For example, 4 TB is
                                                    // 4,294,967,296 KB, which is more than
                                                    // Integer.MAX_VALUE (2,147,483,647).
                                                    set5.setTotalSizeKB(reader.nextLong());
                                                } else if (name6.equals("free_size_kb") && reader.peek() != JsonToken.NULL) {
                                                    set5.setFreeSizeKb(reader.nextLong());
                                                } else if (name6.equals("connected") && reader.peek() != JsonToken.NULL) {
                                                    set5.setConnected(reader.nextBoolean());
                                                } else if (name6.equals("drive_full") && reader.peek() != JsonToken.NULL) {
                                                    set5.setDriveFull(reader.nextBoolean());
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }
                                            reader.endObject();
                                            array5.add(set5);
                                        }
                                        reader.endArray();

                                        set4.setDrives(array5);


                                    } else if (name5.equals("index") && reader.peek() != JsonToken.NULL) {
                                        set4.setStorageIndex(reader.nextInt());
                                    } else if (name5.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set4.setStorageName(reader.nextString());
                                    } else if (name5.equals("recycle_enabled") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycelEnabled(reader.nextBoolean());
                                    } else if (name5.equals("recycle_threshold_kb") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycleThresholdKB(reader.nextLong());
                                    } else if (name5.equals("recycle_keepday") && reader.peek() != JsonToken.NULL) {
                                        set4.setRecycleKeepday(reader.nextInt());
                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                array4.add(set4);
                                reader.endObject();
                            }

                            instance.setStorageInfo(array4);

                        } else if (name2.equals("pos") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo> array6 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo set = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusPosInfo();

                                while (reader.hasNext()) {
                                    String name7 = reader.nextName();
                                    if (name7.equals("index") && reader.peek() != JsonToken.NULL) {
                                        set.setPosIndex(reader.nextInt());
                                    } else if (name7.equals("map_cam_index") && reader.peek() != JsonToken.NULL) {
                                        set.setMapCamIndex(reader.nextInt());
                                    } else if (name7.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set.setPosName(reader.nextString());
                                    } else if (name7.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        set.setIsConnected(reader.nextBoolean());
                                    } else if (name7.equals("trans_start_time") && reader.peek() != JsonToken.NULL) {
                                        set.setTransStartTime(reader.nextLong());
                                    } else if (name7.equals("trans_amount") && reader.peek() != JsonToken.NULL) {
                                        // The transaction amount is read as a double, so
                                        // fractional values are kept. The other numeric pos fields
                                        // are whole numbers.
                                        set.setTransAmount(reader.nextDouble());
                                    } else if (name7.equals("trans_count") && reader.peek() != JsonToken.NULL) {
                                        set.setTransCount(reader.nextInt());
                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                array6.add(set);
                                reader.endObject();
                            }
                            instance.setPostInfo(array6);
                        } else if (name2.equals("cms_device") && reader.peek() != JsonToken.NULL) {
                            reader.beginArray();
                            ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo> array7 = new ArrayList<>();
                            while (reader.hasNext()) {
                                reader.beginObject();
                                CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo set7 = new CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo.CloudVsmHostStatusCMSDeviceInfo();
                                while (reader.hasNext()) {
                                    String name8 = reader.nextName();
                                    if (name8.equals("name") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceName(reader.nextString());
                                    } else if (name8.equals("connected") && reader.peek() != JsonToken.NULL) {
                                        set7.setConnected(reader.nextBoolean());
                                    } else if (name8.equals("type") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceType(reader.nextString());
                                    } else if (name8.equals("device_id") && reader.peek() != JsonToken.NULL) {
                                        set7.setDeviceID(reader.nextString());
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                array7.add(set7);
                                reader.endObject();
                            }
                            instance.setCmsDeviceInfo(array7);
                        } else {
                            reader.skipValue();
                            // skipValue consumes the whole unknown value, including any nested
                            // array or object. This continue jumps past the shared endArray below,
                            // which would otherwise fail because no array is open at this point.
                            continue;
                        }
                        // closes the array opened by the matching branch above
                        reader.endArray();
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }

            list.add(instance);
            // The host is added only after its object has been fully read. Any exception before
            // this point drops the host along with the rest of the list.
            reader.endObject();
        }
        // This leaves the reader just past the outer array. The caller still owns the reader and
        // must close it.
        reader.endArray();

        return list;
    }

    /**
     * Parses a response object into one bean per device. Entries from host_list come first, then
     * the accepted entries from share_list, each group in array order. JSONException is thrown if
     * the string is not a JSON object or host_list is absent.
     */
    private ArrayList<CloudVsmDeviceInfoBean> transferToHostListFromJsonString(String string ) throws JSONException {
        ArrayList<CloudVsmDeviceInfoBean> list = new ArrayList<>();

        final JSONObject json = new JSONObject(string);
        final JSONArray array = json.getJSONArray("host_list");

        for (int i  = 0 ; i< array.length(); i++){
            CloudVsmDeviceInfoBean bean = new CloudVsmDeviceInfoBean();

            final JSONObject objectAtListZero = array.getJSONObject(i);

            // getString throws when any of the five keys is missing. One incomplete host_list
            // entry therefore fails the whole call, while share_list below tolerates missing keys.
            String host_id = objectAtListZero.getString("host_id");
            String hostName = objectAtListZero.getString("host_name");
            String hostType = objectAtListZero.getString("host_type");
            String service_id = objectAtListZero.getString("service_id");
            String deviceID = objectAtListZero.getString("device_id");


            bean.setDevice_id(deviceID);
            bean.setHost_id(host_id);
            bean.setHost_name(hostName);
            bean.setHost_type(hostType);
            bean.setService_id(service_id);

            list.add(bean);

        }


        final JSONArray share_list = json.optJSONArray("share_list");
        // share_list is optional. A missing or non-array value gives null here, and only the
        // host_list entries are returned.
        if (share_list != null && share_list.length() > 0 ) {


            for ( int i = 0 ; i< share_list.length(); i++ ){ // 迴圈看看share_list有沒有 更多device list
                CloudVsmDeviceInfoBean bean = new CloudVsmDeviceInfoBean();

                final JSONObject objectAtListZero = share_list.getJSONObject(i);

                // optString yields an empty string for a missing key, so shared beans can carry
                // empty ids and names instead of failing the parse.
                String host_id = objectAtListZero.optString("host_id");
                String hostName = objectAtListZero.optString("host_name");
                String hostType = objectAtListZero.optString("host_type");
                String service_id = objectAtListZero.optString("service_id");
                String deviceID = objectAtListZero.optString("device_id");

                bean.setDevice_id(deviceID);
                bean.setHost_id(host_id);
                bean.setHost_name(hostName);
                bean.setHost_type(hostType);
                bean.setService_id(service_id);

                final String share_original_user_name = objectAtListZero.optString("share_original_user_name");
                final String share_original_uid = objectAtListZero.optString("share_original_uid");
                final String share_original_hid = objectAtListZero.optString("share_original_hid");
                String share_original_user_email = objectAtListZero.optString("share_original_user_email");
                // optLong yields 0 when share_start_time is missing or not numeric.
                long share_start_time = objectAtListZero.optLong("share_start_time");

                bean.setShare_original_hid(share_original_hid);
                bean.setShare_original_uid(share_original_uid);
                bean.setShare_original_user_email(share_original_user_email);
                bean.setShare_original_user_name(share_original_user_name);
                bean.setShare_start_time(share_start_time);

                // optBoolean yields false when the key is missing or is not a boolean, so such an
                // entry is treated like an explicit false.
                Boolean permission_disable = objectAtListZero.optBoolean("permission_disable");

                // A shared host is kept only when permission_disable is true. Otherwise it is
                // logged and dropped, but its fields have already been read, so a bad entry costs
                // nothing beyond the warning.
                if (permission_disable != null && permission_disable){
                    list.add(bean);
                }else{
                    Log.w(TAG, "host_name:" + hostName +  " 為share, 但是 它的permission_disable value = false, 所以 不加入清單中...");
                }
            }
        }
        return list;
    }


}
