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
import tw.com.quarotor.android.bean.CloudDeviceExtraStatusBean;
import tw.com.quarotor.android.bean.CloudDeviceInfoBean;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
	private static final String TAG;
	protected static boolean SHOW_DEBUG_MSG;
	protected static List<Handler> handlerList;

	@Override
	public void getCloudCameraList_callBack_jni(long requestId, String cloud_id, String camlist) {
		if (GeoUtilityLib.SHOW_DEBUG_MSG)
			Log.d(GeoUtilityLib.TAG, "getCloudCameraList_callBack_jni:requestId=" + requestId + "," + camlist);
		boolean isAuthSuccess = false;
		boolean bResult = false;
		long CloudCamListVersion = 0;
		ArrayList<CloudDeviceInfoBean> cameraBeanList = null;
		ArrayList<CloudDeviceExtraStatusBean> cameraStatusList = null;
		try {
			JSONObject jsonObj = new JSONObject(camlist);
			int code = jsonObj.getInt("code");
			// The data field is itself a JSON string and is parsed a second time below; if it is
			// absent the whole reply counts as failed.
			String data = jsonObj.getString("data");

			// Any code other than 200 leaves bResult and isAuthSuccess false and no list is sent.
			if (code == 200) {
				jsonObj = new JSONObject(data);
				int msg_id = jsonObj.optInt("msg_id");
				// Defaults to 0 when absent; the value is passed on as CloudCamListVersion
				// whatever msg_id follows.
				CloudCamListVersion = jsonObj.optLong("version");
				if (msg_id == 100) {
					// Version unchanged: only the extra status of each camera is sent back
					if (GeoUtilityLib.SHOW_DEBUG_MSG)
						Log.d(GeoUtilityLib.TAG, "因為version code　一樣,所以不回傳 camera list data!msg_id:" + msg_id + "version:" + CloudCamListVersion + ",但是會回傳extra status info");

					// These are set before the camera array is read, so if the array is missing or
					// a group entry is not an int, receivers get requestResult false with
					// isAuthSuccess true and a partly filled list.
					isAuthSuccess = true;
					cameraStatusList = new ArrayList<CloudDeviceExtraStatusBean>();

					JSONArray cameralistArray = jsonObj.getJSONArray("cameralist");
					for (int i = 0; i < cameralistArray.length(); ++i) {
						JSONObject singleCam = cameralistArray.getJSONObject(i);
						String macString = singleCam.optString("mac");
						JSONObject statusObj = singleCam.optJSONObject("status");
						CloudDeviceInfoBean.Status status = null;
						if (statusObj != null) {
							status = new CloudDeviceInfoBean.Status();
							boolean isOpal = statusObj.optBoolean("is_opal", false);
							// A value of -1 marks a field the server left out, not a real reading.
							int wifi_quality = statusObj.optInt("wifi_quality", -1);
							int bat_cap = statusObj.optInt("bat_cap", -1);
							int pwr_status = statusObj.optInt("pwr_status", -1);
							boolean online = statusObj.optBoolean("online", false);
							// A missing pwr_status reaches getEnumByMaskValue as -1.
							GeolibObjectKey.OPAL_PWR_STATUS pwrStatus = GeolibObjectKey.OPAL_PWR_STATUS.getEnumByMaskValue(pwr_status);

							status.setBatCap(bat_cap);
							status.setOpal(isOpal);
							status.setPwrStatus(pwrStatus);
							status.setWifiQuality(wifi_quality);
							status.setOnline(online);
						}

						CloudDeviceExtraStatusBean cameraInfoBean = new CloudDeviceExtraStatusBean();
						cameraInfoBean.setMac(macString);
						cameraInfoBean.setStatus(status);

						cameraStatusList.add(cameraInfoBean);

					}
				} else if (msg_id != 8) {
					cameraBeanList = new ArrayList<CloudDeviceInfoBean>();
					isAuthSuccess = true;
					JSONArray cameralistArray = jsonObj.getJSONArray("cameralist");
					for (int i = 0; i < cameralistArray.length(); ++i) {

						JSONObject singleCam = cameralistArray.getJSONObject(i);

						String displayname = singleCam.optString("displayname");
						String ip = singleCam.optString("ip");
						int webport = singleCam.optInt("webport");
						String mac = singleCam.optString("mac");
						int cmdport = singleCam.optInt("cmdport");
						int modelId = singleCam.optInt("modelId");
						int camindex = singleCam.optInt("camindex");
						String em = singleCam.optString("em");
						// Every backslash is removed, so a\b becomes ab.
						String eu = singleCam.optString("eu").replace("\\", "");
						int ex_cmdport = singleCam.optInt("ex_cmdport");
						int ex_httpsport = singleCam.optInt("ex_httpsport");
						String ex_ip = singleCam.optString("ex_ip");
						int ex_rtsp_port = singleCam.optInt("ex_rtsp_port");
						int ex_webport = singleCam.optInt("ex_webport");
						String firmware = singleCam.optString("firmware");
						String firmware_type = singleCam.optString("firmware_type");
						String guid = singleCam.optString("guid");
						int httpsport = singleCam.optInt("httpsport");
						String model = singleCam.optString("model");
						String name = singleCam.optString("name");
						String relay_server = singleCam.optString("relay_server");
						int rtsp_port = singleCam.optInt("rtsp_port");
						String uid = singleCam.optString("uid");
						String host_id = singleCam.optString("host_id");
						long license_expire_time = singleCam.optLong("license_expire_time");
						boolean is_fisheye = singleCam.optBoolean("is_fisheye");
						JSONArray groupsArray = singleCam.optJSONArray("groups");
						JSONObject statusObj = singleCam.optJSONObject("status");
						CloudDeviceInfoBean.Status status = null;
						if (statusObj != null) {
							status = new CloudDeviceInfoBean.Status();
							boolean isOpal = statusObj.optBoolean("is_opal", false);
							int wifi_quality = statusObj.optInt("wifi_quality", -1);
							int bat_cap = statusObj.optInt("bat_cap", -1);
							int pwr_status = statusObj.optInt("pwr_status", -1);
							pwr_status = statusObj.optInt("pwr_status", -1);
							boolean online = statusObj.optBoolean("online", false);
							GeolibObjectKey.OPAL_PWR_STATUS pwrStatus = GeolibObjectKey.OPAL_PWR_STATUS.getEnumByMaskValue(pwr_status);

							status.setBatCap(bat_cap);
							status.setOpal(isOpal);
							status.setPwrStatus(pwrStatus);
							status.setWifiQuality(wifi_quality);
							status.setOnline(online);
						}

						int[] group = null;
						if (groupsArray != null) {
							group = new int[groupsArray.length()];
							for (int grpidx = 0; grpidx < groupsArray.length(); ++grpidx) {
								// getInt throws on an entry that cannot be read as an int, which
								// fails the whole reply rather than skipping that group.
								int grpID = groupsArray.getInt(grpidx);
								group[grpidx] = grpID;
							}
						}

						boolean vp_device_support_alarm = singleCam.optBoolean("vp_device_support_alarm");
						boolean vp_device_support_audio_callback = singleCam.optBoolean("vp_device_support_audio_callback");
						boolean vp_device_support_rpb = singleCam.optBoolean("vp_device_support_rpb");
						boolean vp_device_support_config = singleCam.optBoolean("vp_device_support_config");
						boolean vp_device_support_create_sub_account = singleCam.optBoolean("vp_device_support_create_sub_account");
						boolean vp_device_support_all = singleCam.optBoolean("vp_device_support_all");
						boolean vp_device_support_live = singleCam.optBoolean("vp_device_support_live");

						CloudDeviceInfoBean cameraInfoBean = new CloudDeviceInfoBean();
						cameraInfoBean.setDisplayname(displayname);
						cameraInfoBean.setIp(ip);
						cameraInfoBean.setWebport(webport);
						cameraInfoBean.setMac(mac);
						cameraInfoBean.setCmdport(cmdport);
						cameraInfoBean.setModelId(modelId);
						cameraInfoBean.setCamindex(camindex);
						cameraInfoBean.setVp_device_support_alarm(vp_device_support_alarm);
						cameraInfoBean.setVp_device_support_audio_callback(vp_device_support_audio_callback);
						cameraInfoBean.setVp_device_support_rpb(vp_device_support_rpb);
						cameraInfoBean.setVp_device_support_config(vp_device_support_config);
						cameraInfoBean.setVp_device_support_create_sub_account(vp_device_support_create_sub_account);
						cameraInfoBean.setVp_device_support_all(vp_device_support_all);
						cameraInfoBean.setVp_device_support_live(vp_device_support_live);
						cameraInfoBean.setEm(em);
						cameraInfoBean.setEu(eu);
						cameraInfoBean.setEx_cmdport(ex_cmdport);
						cameraInfoBean.setEx_httpsport(ex_httpsport);
						cameraInfoBean.setEx_ip(ex_ip);
						cameraInfoBean.setEx_rtsp_port(ex_rtsp_port);
						cameraInfoBean.setEx_webport(ex_webport);
						cameraInfoBean.setFirmware(firmware);
						cameraInfoBean.setFirmware_type(firmware_type);
						cameraInfoBean.setGuid(guid);
						cameraInfoBean.setHttpsport(httpsport);
						cameraInfoBean.setModel(model);
						cameraInfoBean.setName(name);
						cameraInfoBean.setRelay_server(relay_server);
						cameraInfoBean.setRtsp_port(rtsp_port);
						cameraInfoBean.setUid(uid);
						cameraInfoBean.setHost_id(host_id);
						cameraInfoBean.setLicense_expire_time(license_expire_time);
						cameraInfoBean.setIs_fisheye(is_fisheye);
						// Status and groups are set only when the server sent them, so the bean
						// keeps its own default otherwise.
						if (status != null)
							cameraInfoBean.setStatus(status);
						if (group != null)
							cameraInfoBean.setGroups(group);
						cameraBeanList.add(cameraInfoBean);
					}

				} else {
					// msg_id 8: authentication failed, no camera list is sent back
					isAuthSuccess = false;
					if (GeoUtilityLib.SHOW_DEBUG_MSG)
						Log.d(GeoUtilityLib.TAG, "因為Auth Fail,所以不回傳 camera list data!");
				}
				// True for an auth failure too: the reply was read, and only isAuthSuccess says
				// whether login worked.
				bResult = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();

		} finally {
			// Every handler is notified even when parsing threw, so receivers must check
			// requestResult before trusting isAuthSuccess, the version or any list. Handlers for
			// which checkIsSkipHandle returns true for this requestId get nothing.
			for (Handler handler : handlerList) {
				if (checkIsSkipHandle(handler, requestId))
					continue;
				// Message.obtain(handler) sets this handler as the target; what 30 marks the
				// message as a camera list reply.
				Message msg = Message.obtain(handler);
				Bundle bunde = new Bundle();
				bunde.putLong("requestId", requestId);
				bunde.putBoolean("requestResult", bResult);
				bunde.putBoolean("isAuthSuccess", isAuthSuccess);
				bunde.putLong("CloudCamListVersion", CloudCamListVersion);
				// At most one of the two lists is ever non-null: msg_id 100 gives only status
				// beans, msg_id 8 gives neither, and any other msg_id gives only full device
				// beans. Receivers tell the reply kind apart by which key is present.
				if (cameraBeanList != null)
					bunde.putSerializable("CloudDeviceBean", cameraBeanList);
				if (cameraStatusList != null)
					bunde.putSerializable("CloudDeviceStatusBean", cameraStatusList);
				msg.what = 30;
				msg.setData(bunde);
				handler.sendMessage(msg);
			}
		}

	}
}
