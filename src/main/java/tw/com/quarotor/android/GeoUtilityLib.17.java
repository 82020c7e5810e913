package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.QueryDeviceHddBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbPathHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbSettingBean;

/**
 * 封装geolib_jni库
 *
 */

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener
{

	private final static String TAG;
	
	/**
	 * Every reply is sent to each handler here in list order, each with its own Message and
	 * Bundle.
	 */
	protected static List<Handler> handlerList;
	/**
	 * This only gates debug logging; parsing and dispatch are the same either way.
	 */
	protected static boolean SHOW_DEBUG_MSG;

	/**
	 * This handles a native query reply and fans it out to every handler. The reply is first
	 * classified by content: a readable "connection_result" makes it a device query (what 21)
	 * whatever the method type. Otherwise it is parsed by method type: HDD 22, SMB hosts 23, SMB
	 * path hosts 24, get SMB setting 25, set SMB setting 26. Replies that are not valid JSON send
	 * nothing.
	 */
	@Override
	public void queryDevice_callBack_jni(GeoLib.QUERY_DEVICE_METHOD_TYPE methodType, long queryId, String jsonData) {
		if(SHOW_DEBUG_MSG){
			// the SMB setting reply carries the share password, so it is not logged
			Log.d(TAG, "queryDevice_callBack_jni()---- queryId:" + queryId + " jsonString:"
					+ (GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_GET_SMB_SETTING == methodType ? "<hidden>" : jsonData));
			// This switch only logs the method type and does not affect parsing.
			switch (methodType) {
			case QUERY_NORMAL:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_NORMAL");
				break;
			case QUERY_HDD:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_HDD");
				break;
			case QUERY_SMB_HOSTS:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SMB_HOSTS");
				break;
			case QUERY_SMB_PATH_HOSTS:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SMB_PATH_HOSTS");
				break;
			case QUERY_GET_SMB_SETTING:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_GET_SMB_SETTING");
				break;
			case QUERY_SET_SMB_SETTING:
				Log.d(TAG, "[queryDevice_callBack_jni]QUERY_SET_SMB_SETTING");
				break;
			}
		}
		
		// The bean is filled and sent only on the OK path. The other outcomes send just the id,
		// the result code and the raw reply.
		QueryDeviceInfoBean queryDeviceInfo = new QueryDeviceInfoBean();
		queryDeviceInfo.setQueryId(queryId);
		
		List<String> camera_name = new ArrayList<String>();
		List<Integer> camerasIndex = new ArrayList<Integer>();
		List<String> output_name = new ArrayList<String>();
		// -1 marks a required field that was not read.
		int connection_result = -1;				// login result
		String name = "";						// device name
		int number_camera = -1;					// number of cameras
		int camera_mask = -1;					// camera mask
		int support_playback = -1;				// playback support
		int number_current_user = -1;			// number of current users
		int audio_one_way = -1;					// one-way audio
		int viewlog_port = -1;					// viewlog port
		int device_type = -1;					// device type
		int support_ir_led = -1;				// IR LED support
		String mac = "";						// MAC address
		int support_ptz = -1;					// PTZ support
		int audio_callback = -1;				// audio callback
		int io_input_mask = -1;					// IO input mask
		int io_output_mask = -1;				// IO output mask
		int support_fisheye = -1;
		int support_dual_stream = -1;
		int connection_protocol_type = -1;
		boolean connectionODM = false;
		boolean support_rssdk = false;
		boolean hasConnectionResult = false;
		
		try {
			JSONObject jsonObj_queryDevice = new JSONObject(jsonData);
			// getInt throws if the key is missing or not a number. Such replies skip the
			// device-query branch and fall through to parsing by method type.
			connection_result = jsonObj_queryDevice.getInt("connection_result"); 
			// a reply with a connection result is a device query reply and is always reported
			hasConnectionResult = true;
			
			connection_protocol_type = jsonObj_queryDevice.getInt("connection_protocol_type");
			
			// optInt returns 0 for a missing key, so an absent "connection_odm" counts as not ODM.
			// Only the value 1 sets the flag.
			int connection_odm =   jsonObj_queryDevice.optInt("connection_odm");
			
			if(connection_odm ==1){
				connectionODM = true;
			}else{
				connectionODM = false;
			}
			
			support_playback = jsonObj_queryDevice.getInt("support_playback");
			// Fields read with optInt default to 0 when absent, not -1. For example, a reply
			// without "viewlog_port" reports port 0, while a failed getInt field stays -1.
			number_current_user =  jsonObj_queryDevice.optInt("number_current_user");			
			audio_one_way = jsonObj_queryDevice.getInt("audio_one_way");
			number_camera = jsonObj_queryDevice.getInt("number_camera");
			camera_mask = jsonObj_queryDevice.getInt("camera_mask");
			
			viewlog_port =   jsonObj_queryDevice.optInt("viewlog_port");
			
			device_type = jsonObj_queryDevice.getInt("device_type");
			support_ir_led =  jsonObj_queryDevice.optInt("support_ir_led");
			
			support_fisheye =  jsonObj_queryDevice.optInt("support_fisheye");
			
			name = jsonObj_queryDevice.getString("name");
			support_ptz = jsonObj_queryDevice.getInt("support_ptz");
			audio_callback = jsonObj_queryDevice.getInt("audio_callback");
			int support_rssdk_int =    jsonObj_queryDevice.optInt("support_rssdk");
			
			if(support_rssdk_int ==1){
				support_rssdk = true;
			}else{
				support_rssdk = false;
			}
			
			
			// optString returns "" when "mac" is absent.
			mac = jsonObj_queryDevice.optString("mac");
			io_output_mask = jsonObj_queryDevice.optInt("io_output_mask");
			support_dual_stream = jsonObj_queryDevice.getInt("support_dual_stream");
			io_input_mask = jsonObj_queryDevice.optInt("io_input_mask");
			
			// Get Camera Name
			JSONArray camera_name_jsonArray = jsonObj_queryDevice.optJSONArray("cameras_name");
			// Get CameraID
			JSONArray cameraID_jsonArray = jsonObj_queryDevice.optJSONArray("cameras_index");
			// Get Output Name
			JSONArray alarm_name_jsonArray = jsonObj_queryDevice.optJSONArray("output_name");
			
			if(camera_name_jsonArray != null){
				for(int i=0; i< camera_name_jsonArray.length(); i++){
					camera_name.add(camera_name_jsonArray.getString(i));
				}
			}
			
			if(cameraID_jsonArray != null){
				for(int i=0; i< cameraID_jsonArray.length(); i++){
					camerasIndex.add(cameraID_jsonArray.getInt(i));
				}
			}
			
			if(alarm_name_jsonArray != null){
				for(int i=0; i< alarm_name_jsonArray.length(); i++){
					output_name.add(alarm_name_jsonArray.getString(i));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			if(hasConnectionResult){
				// Success is reported even if parsing stopped after "connection_result". Every
				// field not yet read keeps its default of -1, "" or an empty list.
				if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK.value() == connection_result){
					queryDeviceInfo.setSupport_playback(support_playback);
					queryDeviceInfo.setNumber_current_user(number_current_user);
					queryDeviceInfo.setAudio_one_way(audio_one_way);
					queryDeviceInfo.setConnection_result(connection_result);
					queryDeviceInfo.setNumber_camera(number_camera);
					queryDeviceInfo.setCamera_mask(camera_mask);
					queryDeviceInfo.setViewlog_port(viewlog_port);
					queryDeviceInfo.setDevice_type(device_type);
					queryDeviceInfo.setSupport_ir_led(support_ir_led);
					queryDeviceInfo.setSupport_fisheye(support_fisheye);
					queryDeviceInfo.setName(name);
					queryDeviceInfo.setSupport_ptz(support_ptz);
					queryDeviceInfo.setAudio_callback(audio_callback);
					queryDeviceInfo.setIo_input_mask(io_input_mask);
					queryDeviceInfo.setMac(mac);
					queryDeviceInfo.setIo_output_mask(io_output_mask);
					queryDeviceInfo.setSupport_dual_stream(support_dual_stream);
					
					queryDeviceInfo.setCameras_name(camera_name);
					queryDeviceInfo.setCamerasIndex(camerasIndex);
					queryDeviceInfo.setOutput_name(output_name);
					// -1 means either the reply sent -1 or parsing failed before this key was
					// read. In the second case connectionODM and support_rssdk are still false, so
					// the fallback gets (false, false).
					if (connection_protocol_type == -1) {
						queryDeviceInfo.setConnectionTypeEnum(connectionODM, support_rssdk);
					} else {
						queryDeviceInfo.setConnectionTypeEnum(GeolibObjectKey.ConnectionProtocolType.getEnum(connection_protocol_type));
					}
					for(Handler handler : handlerList){
						// Each handler gets its own Message, since a Message can sit in only one
						// queue. Message.obtain(handler) also sets the target used by sendMessage.
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK.value());
						bundle.putSerializable("QueryDeviceInfoBean", queryDeviceInfo);
						bundle.putString("jsonString", jsonData);
						// 21 is the code for every device-query outcome. Receivers tell the
						// outcomes apart by "queryLoginResult".
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD.value() == connection_result){
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else if(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER.value() == connection_result){
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_TOO_MANY_USER.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else{
					// Any code other than OK, invalid password or too many users is reported as
					// FAIL. The raw code is still in "jsonString".
					for(Handler handler : handlerList){
						Message msg = Message.obtain(handler);
						Bundle bundle = new Bundle();
						bundle.putLong("queryId", queryId);
						bundle.putInt("queryLoginResult", GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL.value());
						bundle.putString("jsonString", jsonData);
						msg.what = 21;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
				return;
			}
		}
		
		// ======================================= parse HDD =======================================
		if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_HDD == methodType){
			int hdd_result = 0;
			QueryDeviceHddBean getQueryDeviceHddBean = new QueryDeviceHddBean();
			getQueryDeviceHddBean.setQueryId(queryId);
			List<QueryDeviceHddBean.HddInfo> hdd_info_list = new ArrayList<QueryDeviceHddBean.HddInfo>();
			
			// The flag is set before the array is read, so a reply whose "hdd_info" is missing or
			// malformed is still reported.
			boolean hdd_result_read = false;
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				// optInt turns a missing "hdd_result" into 0. Any reply that parses as JSON is
				// therefore reported, as a failure if the key is absent.
				hdd_result = jsonObject.optInt("hdd_result");
				hdd_result_read = true;
				
				JSONArray hdd_info_array = jsonObject.getJSONArray("hdd_info");
				
				if(hdd_info_array != null){
					for(int i=0; i<hdd_info_array.length(); i++){
						List<QueryDeviceHddBean.HddPartitions> parttion_list = new ArrayList<QueryDeviceHddBean.HddPartitions>();
						JSONObject json = hdd_info_array.getJSONObject(i);
						int diskID = json.getInt("disk_id");
						String diskType = json.getString("disk_type");
						int diskTotalSize = json.getInt("disk_total_size");
						int disktotalFreeSize = json.getInt("disk_total_free_size");
						JSONArray partition_array = json.optJSONArray("partitions");
						
						for(int j=0; j< partition_array.length(); j++){
							JSONObject partition_json = partition_array.getJSONObject(j);
							
							int partitionSize = partition_json.getInt("partition_total_size");
							String partitionName = partition_json.getString("partition_name");
							int partitionFreeSize = partition_json.getInt("partition_total_free_size");
							int partition_id = partition_json.getInt("partition_id");
							
							QueryDeviceHddBean.HddPartitions hdd_partitions = new QueryDeviceHddBean.HddPartitions();
							hdd_partitions.setPartition_id(partition_id);
							hdd_partitions.setPartition_name(partitionName);
							hdd_partitions.setPartition_total_free_size(partitionFreeSize);
							hdd_partitions.setPartition_total_size(partitionSize);
							parttion_list.add(hdd_partitions);
						}
						
						// A disk is added only after all its partitions parse. If a later disk
						// fails, the disks before it are still reported with their full
						// partitions, and the failing disk is dropped.
						QueryDeviceHddBean.HddInfo hddInfo = new QueryDeviceHddBean.HddInfo();
						hddInfo.setDisk_id(diskID);
						hddInfo.setDisk_total_free_size(disktotalFreeSize);
						hddInfo.setDisk_total_size(diskTotalSize);
						hddInfo.setDisk_type(diskType);
						hddInfo.setPartitions(parttion_list);
						hdd_info_list.add(hddInfo);
						
					}
				}
				
			}catch(JSONException e){
				// reported below once hdd_result was read
			}finally{
				if(hdd_result_read){
					// Only 1 counts as success, and the disk list is attached only then.
					if(hdd_result == 1){
						getQueryDeviceHddBean.setHdd_info_list(hdd_info_list);
						getQueryDeviceHddBean.setHdd_result(hdd_result);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceHddBean", getQueryDeviceHddBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 22;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 22;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
					return;
				}
			}
		// ================================== parse smb hosts ==================================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_HOSTS == methodType){
			QueryDeviceSmbHostsBean getQueryDeviceSmdHostsBean = new QueryDeviceSmbHostsBean();
			getQueryDeviceSmdHostsBean.setQueryId(queryId);
			
			List<QueryDeviceSmbHostsBean.SmbHosts> smb_hosts_list = new ArrayList<QueryDeviceSmbHostsBean.SmbHosts>();
			
			try {
				JSONObject json = new JSONObject(jsonData);
				// A missing "smb_hosts" array or a malformed entry ends the method with no
				// message.
				JSONArray smb_hosts_JsonArray = json.getJSONArray("smb_hosts");
				
				if(smb_hosts_JsonArray != null){
					for(int i=0; i< smb_hosts_JsonArray.length(); i++){
						JSONObject smb_hosts_json = smb_hosts_JsonArray.getJSONObject(i);
						String smb_host_name = smb_hosts_json.getString("smb_host_name");
						String smb_host_path = smb_hosts_json.getString("smb_host_path");
						QueryDeviceSmbHostsBean.SmbHosts smdHostsObj = new QueryDeviceSmbHostsBean.SmbHosts();
						smdHostsObj.setSmb_host_name(smb_host_name);
						smdHostsObj.setSmb_host_path(smb_host_path);
						smb_hosts_list.add(smdHostsObj);
					}
				}
				
			} catch (JSONException e) {
				// a malformed reply is not reported
				return;
			}
			// An empty "smb_hosts" array is still reported as success with an empty list.
			getQueryDeviceSmdHostsBean.setSmb_hosts_list(smb_hosts_list);
			for(Handler handler : handlerList){
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("queryId", queryId);
				bundle.putBoolean("queryResult", true);
				bundle.putSerializable("QueryDeviceSmbHostsBean", getQueryDeviceSmdHostsBean);
				bundle.putString("jsonString", jsonData);
				msg.what = 23;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		// ================================== parse smb Path hosts ==================================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SMB_PATH_HOSTS == methodType){
			QueryDeviceSmbPathHostsBean getSmbPathHostsBean = new QueryDeviceSmbPathHostsBean();
			getSmbPathHostsBean.setQueryId(queryId);
			List<QueryDeviceSmbPathHostsBean.SmbPathHosts> smb_path_hosts_list = new ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts>();
			// 0 is only a default; the flag below decides whether anything is sent.
			int smb_path_hosts_result = 0;
			boolean smb_path_hosts_result_read =  false;
			
			try {
				JSONObject jsonObj =  new JSONObject(jsonData);
				// Unlike HDD, a missing or non-integer result here throws before the flag is set,
				// so no message is sent at all.
				smb_path_hosts_result = jsonObj.getInt("smb_path_hosts_result");
				smb_path_hosts_result_read = true;
				JSONArray smb_path_hosts = jsonObj.getJSONArray("smb_path_hosts");
				
				if(smb_path_hosts != null){
					for(int i=0; i< smb_path_hosts.length(); i++){
						JSONObject oject = smb_path_hosts.getJSONObject(i);
						String smb_host_name = oject.getString("smb_host_name");
						String path = oject.getString("smb_host_path");
						QueryDeviceSmbPathHostsBean.SmbPathHosts smbPathHosts = new QueryDeviceSmbPathHostsBean.SmbPathHosts();
						smbPathHosts.setSmb_host_name(smb_host_name);
						smbPathHosts.setSmb_host_path(path);
						smb_path_hosts_list.add(smbPathHosts);
					}
				}
				
			} catch (JSONException e) {
				// reported below once the result was read
			}finally{
				if(smb_path_hosts_result_read){
					// The host list is attached only when the result is 1. A partly parsed list is
					// still sent in that case.
					if(smb_path_hosts_result == 1){
						getSmbPathHostsBean.setSmb_path_hosts_result(smb_path_hosts_result);
						getSmbPathHostsBean.setSmbPathHostsList(smb_path_hosts_list);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceSmbPathHostsBean", getSmbPathHostsBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 24;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 24;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				}
			}
			
			// ================ parse smb setting ====================
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_GET_SMB_SETTING == methodType){
			QueryDeviceSmbSettingBean getSmbSettingBean = new QueryDeviceSmbSettingBean();
			getSmbSettingBean.setQueryId(queryId);
			// Only 1 means success, so the default 0 reads as failure.
			int smb_setting_result = 0;
			String smb_setting_path = "";
			String smb_setting_username = "";
			String smb_setting_password = "";
			
			boolean smb_setting_result_read = false;
			
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				smb_setting_result = jsonObj.getInt("smb_setting_result");		//smb_setting_result 1:ok
				smb_setting_result_read = true;
				// If the result is 1 but a later field fails to parse, success is still reported.
				// The remaining fields stay "": a reply missing the password reports success with
				// an empty password.
				JSONObject smb_Object = jsonObj.getJSONObject("smb_setting");
				smb_setting_path = smb_Object.getString("smb_setting_path");
				smb_setting_username = smb_Object.getString("smb_setting_username");
				smb_setting_password = smb_Object.getString("smb_setting_password");
			} catch (JSONException e) {
				// reported below once the result was read
			}finally{
				if(smb_setting_result_read){
					if(smb_setting_result == 1){
						getSmbSettingBean.setSmb_setting_result(smb_setting_result);
						getSmbSettingBean.setSmb_setting_path(smb_setting_path);
						getSmbSettingBean.setSmb_setting_username(smb_setting_username);
						getSmbSettingBean.setSmb_setting_password(smb_setting_password);
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", true);
							bundle.putSerializable("QueryDeviceSmbSettingBean", getSmbSettingBean);
							bundle.putString("jsonString", jsonData);
							msg.what = 25;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}else{
						for(Handler handler : handlerList){
							Message msg = Message.obtain(handler);
							Bundle bundle = new Bundle();
							bundle.putLong("queryId", queryId);
							bundle.putBoolean("queryResult", false);
							bundle.putString("jsonString", jsonData);
							msg.what = 25;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				}
			}
			
		}else if(GeoLib.QUERY_DEVICE_METHOD_TYPE.QUERY_SET_SMB_SETTING == methodType){
			int set_smb_result = 0;
			try {
				JSONObject jsonOject = new JSONObject(jsonData);
				// A missing or non-integer "set_smb_result" sends no message. 0 or any value other
				// than 1 is reported as queryResult false.
				set_smb_result = jsonOject.getInt("set_smb_result");		//set_smb_result 1:ok
			} catch (JSONException e) {
				// a malformed reply is not reported
				return;
			}
			if(set_smb_result == 1){
				for(Handler handler :handlerList){
					Message msg = Message.obtain(handler);
					Bundle bundle = new Bundle();
					bundle.putLong("queryId", queryId);
					bundle.putBoolean("queryResult", true);
					bundle.putString("jsonString", jsonData);
					msg.what = 26;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}else{
				for(Handler handler :handlerList){
					Message msg = Message.obtain(handler);
					Bundle bundle = new Bundle();
					bundle.putLong("queryId", queryId);
					bundle.putBoolean("queryResult", false);
					bundle.putString("jsonString", jsonData);
					msg.what = 26;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}
	}
}
