package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.AV_ORIENTATION;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.MonitorScheInfo;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.ResolutionOps;
import tw.com.quarotor.android.bean.CloudDeviceConfigInfoBean.WEEK_DAY;
import tw.com.quarotor.android.bean.MobileNotifyConfig;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
	private static final String TAG;
	protected static boolean SHOW_DEBUG_MSG;
	protected static GeoLib geoLib;
	protected static List<Handler> handlerList;

	@Override
	public void getCloudDeviceConfig_callBack_jni(long r9_requestId,
			String r11_json, String r12_json) {
		if (SHOW_DEBUG_MSG)
			Log.d(TAG, "getCloudDeviceConfig_callBack_jni:requestId="
					+ r9_requestId + "," + r12_json);
		boolean r14_result = false;
		int r3_timeZone = -1;
		Boolean r4_enable_ir_led = null;
		Boolean r5_enable_alarm_led = null;
		Boolean r6_enable_monitor = null;
		Boolean r7_enable_mobile_notify = null;
		ArrayList<Integer> r8_motionAreaUnDetectIndexList = null;
		int r2_fwVersion = -1;
		int r11_ota_state = -1;
		int r17_DEVICE_MODEL = -1;
		String r18_camera_name = "";
		String r19_fw_version_str = "";
		String r20_device_model_str = "";
		ArrayList<MobileNotifyConfig> r15_mobilesList = null;
		ArrayList<Integer> r10_privacyMaskIndexList = null;
		CloudDeviceConfigInfoBean r13_cloudDeviceConfigInfoBean = new CloudDeviceConfigInfoBean();
		ArrayList<MonitorScheInfo> r16_monitorScheList = null;
		Boolean r21_enable_monitor_sche = null;

		AV_ORIENTATION r22_orientation = null;
		ArrayList<AV_ORIENTATION> r23_supportOrientationList = null;
		ArrayList<ResolutionOps> r24_resolutionOpsList = null;
		int r25_stream1Resolution = 0;
		try {
			// The body is an envelope: only code 200 is parsed further, and "data" is itself a
			// JSON string that is parsed a second time. Any other code leaves the result false.
			JSONObject obj = new JSONObject(r12_json);
			// get code value
			int code = obj.getInt("code");
			// get data value
			String data = obj.getString("data");
			// check http response code
			if (code == 200) {
				obj = new JSONObject(data);
				boolean success_value = obj.getBoolean("success");
				if (!success_value) {
					if (SHOW_DEBUG_MSG)
						Log.e(TAG, "HttpResponse success_value is false!!"
								+ "requestId=" + r9_requestId);
				} else {
					// The four sections basic, monitor, mobile and av are required. If any is
					// missing, the JSONException aborts the whole parse and the result stays
					// false.
					JSONObject basic = obj.getJSONObject("basic");
					JSONObject monitor = obj.getJSONObject("monitor");
					JSONArray mobile = obj.getJSONArray("mobile");
					JSONObject av = obj.getJSONObject("av");
					r18_camera_name = basic.optString("camera_name");
					r20_device_model_str = basic.optString("device_model_str");
					r19_fw_version_str = basic.optString("fw_version_str");
					r2_fwVersion = basic.optInt("fw_version", -1);
					r11_ota_state = basic.optInt("ota_state", -1);
					r17_DEVICE_MODEL = basic.optInt("device_model", -1);
					r3_timeZone = basic.optInt("time_zone", -1);
					// Each flag is parsed on its own. A missing or non-boolean value leaves that
					// flag null without stopping the other fields.
					try {
						r4_enable_ir_led = basic.getBoolean("enable_ir_led");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						r5_enable_alarm_led = basic
								.getBoolean("enable_alarm_led");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						r6_enable_monitor = monitor.getBoolean("enable_monitor");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						r7_enable_mobile_notify = monitor
								.getBoolean("enable_mobile_notify");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						r21_enable_monitor_sche = monitor.getBoolean("enable_monitor_sche");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						JSONArray motionMaskArray = monitor.getJSONArray("motion_mask");
						// Exactly 32 mask words are expected. Any other length only logs, and the
						// list stays null.
						if(motionMaskArray.length()!=32)
						{
							Log.e(TAG,"motion mask 陣列數,不是32!!!這有問題~~");
						}
						else
						{
							r8_motionAreaUnDetectIndexList = new ArrayList<Integer>();
							for (int i = 0; i < motionMaskArray.length(); i++) {
								long per_mask = motionMaskArray.getLong(i);
								// Bit j of word i marks cell i*32+j. For example, word 1 with
								// value 5 (bits 0 and 2) adds cells 32 and 34.
								for (int j = 0; j < 32; j++) {
									long data2 = (1 << j) & per_mask;
									if (data2 > 0)
										r8_motionAreaUnDetectIndexList.add(i * 32
												+ j);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A bad element discards the whole list rather than keeping the cells
						// decoded so far.
						r8_motionAreaUnDetectIndexList = null;
					}

					try {
						JSONArray privacyMaskArray = monitor
								.getJSONArray("privacy_mask");
						// Same 32-word layout and bit-to-cell mapping as the motion mask above.
						if(privacyMaskArray.length()!=32)
						{
							Log.e(TAG,"privacy mask 陣列數,不是32!!!這有問題~~");
						}
						else
						{
							r10_privacyMaskIndexList = new ArrayList<Integer>();
							for (int i = 0; i < privacyMaskArray.length(); i++) {
								long per_mask = privacyMaskArray.getLong(i);
								for (int j = 0; j < 32; j++) {
									long data2 = (1 << j) & per_mask;
									if (data2 > 0)
										r10_privacyMaskIndexList.add(i * 32 + j);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						r10_privacyMaskIndexList = null;
					}
					try {
										
					JSONArray monitor_sche = monitor
							.getJSONArray("monitor_sche");
					
						// A single malformed entry drops the entire schedule list to null.
						r16_monitorScheList = new ArrayList<MonitorScheInfo>();
						JSONObject monitorScheInfo;							
						for (int i = 0; i < monitor_sche.length(); i++) {
							monitorScheInfo = monitor_sche.getJSONObject(i);
							boolean enable=monitorScheInfo.getBoolean("enable");
							int weekday=monitorScheInfo.getInt("weekday");
							int start_half_hour=monitorScheInfo.getInt("start_half_hour");
							int end_half_hour=monitorScheInfo.getInt("end_half_hour");
							//解析 weekday
							ArrayList<WEEK_DAY> weekDayList = new ArrayList<WEEK_DAY>();
							// Only the low 7 bits of weekday are read, with bit j mapped through
							// WEEK_DAY.indexOf(j). For example, weekday 65 (bits 0 and 6) yields
							// the days at indices 0 and 6.
							for(int j=0;j<7;j++)
							{
								long weekday_binary = (1 << j) & weekday;									
								if (weekday_binary > 0)
								{
									//如果有選到
									WEEK_DAY nowDay=CloudDeviceConfigInfoBean.WEEK_DAY.indexOf(j);
									weekDayList.add(nowDay);										
								}
							}
							MonitorScheInfo mScheInfo = new MonitorScheInfo();
							mScheInfo.setEnable(enable);
							mScheInfo.setWeekDayList(weekDayList);
							mScheInfo.setStartHalfHour(start_half_hour);
							mScheInfo.setEndHalfHour(end_half_hour);																
							r16_monitorScheList.add(mScheInfo);
							}							
					} catch (JSONException e) {
						e.printStackTrace();
						r16_monitorScheList = null;
					}
					//取出av資料
					int orientation_value = av.optInt("orientation", -1);
					int orientation_limit = av.optInt("orientation_limit", -1);
					JSONArray resolution_ops=av.optJSONArray("resolution_ops");
					// Defaults to 0 when "resolution" is absent.
					r25_stream1Resolution = av.optInt("resolution");
					r22_orientation=AV_ORIENTATION.valueOf(orientation_value);
					r23_supportOrientationList=new ArrayList<AV_ORIENTATION>();
					// Any negative limit, including -1 when the key is absent, means every
					// orientation is supported. Otherwise bit i selects AV_ORIENTATION.indexOf(i),
					// checked for as many bits as the enum has values.
					if(orientation_limit<0)
					{
						//如果是-1的話,就代表沒有限制
						for(AV_ORIENTATION ori_temp : AV_ORIENTATION.values())
						{
							r23_supportOrientationList.add(ori_temp);
						}
					}
					else
					{
						int enumSize=AV_ORIENTATION.values().length;
						for(int i=0;i<enumSize;i++)
						{
							long orientation_binary = (1 << i) & orientation_limit;									
							if (orientation_binary > 0)
							{
								//如果有選到
								AV_ORIENTATION nowOrientation=CloudDeviceConfigInfoBean.AV_ORIENTATION.indexOf(i);
								r23_supportOrientationList.add(nowOrientation);										
							}								
						}						
					}
					// If "resolution_ops" is absent or not an array, the list stays null rather
					// than empty.
					if(resolution_ops!=null)
					{
						r24_resolutionOpsList=new ArrayList<CloudDeviceConfigInfoBean.ResolutionOps>();
						for(int i=0;i<resolution_ops.length();i++)
						{
							try {
								// Each option is a two-element array of display text and value.
								// The value is read as a string and then parsed, so a non-numeric
								// value throws. In that case only this option is skipped, and the
								// rest are kept.
								JSONArray OpsItem = resolution_ops.getJSONArray(i);
								//"1280X720",4
								String displat_str=OpsItem.getString(0);
								int Resolution_value=Integer.valueOf(OpsItem.getString(1));
								ResolutionOps rOps = new ResolutionOps();
								rOps.setDisplayText(displat_str);
								rOps.setResolutionValue(Resolution_value);
								r24_resolutionOpsList.add(rOps);
							} catch (Exception e) {
								e.printStackTrace();
								Log.d(TAG, "ResolutionOps 資料有誤!! 原始資料為: "+resolution_ops.toString());
							}	
						}						
					}
					
					r13_cloudDeviceConfigInfoBean.setCamera_name(r18_camera_name);
					r13_cloudDeviceConfigInfoBean
							.setDevice_model_str(r20_device_model_str);
					r13_cloudDeviceConfigInfoBean
							.setDevice_model(r17_DEVICE_MODEL);
					r13_cloudDeviceConfigInfoBean
							.setEnable_alarm_led(r5_enable_alarm_led);
					r13_cloudDeviceConfigInfoBean
							.setEnable_ir_led(r4_enable_ir_led);
					r13_cloudDeviceConfigInfoBean
							.setFw_version_str(r19_fw_version_str);
					r13_cloudDeviceConfigInfoBean.setFw_version(r2_fwVersion);
					r13_cloudDeviceConfigInfoBean
							.setOtaStateEnum(GeolibObjectKey.OTA_STATUS
									.getEnum(r11_ota_state));
					r13_cloudDeviceConfigInfoBean.setTime_zone(r3_timeZone);
					r13_cloudDeviceConfigInfoBean
							.setEnable_mobile_notify(r7_enable_mobile_notify);
					r13_cloudDeviceConfigInfoBean
							.setEnable_monitor(r6_enable_monitor);
					r13_cloudDeviceConfigInfoBean.setEnable_monitor_sche(r21_enable_monitor_sche);
					r13_cloudDeviceConfigInfoBean.setMonitorScheList(r16_monitorScheList);
					
					r13_cloudDeviceConfigInfoBean
							.setMotionAreaUnDetectIndexList(r8_motionAreaUnDetectIndexList);
					r13_cloudDeviceConfigInfoBean
							.setPrivacyMaskIndexList(r10_privacyMaskIndexList);
					// The list is attached to the bean before it is filled. Entries added below
					// appear in the bean because it holds this same list.
					r15_mobilesList = new ArrayList<MobileNotifyConfig>();
					r13_cloudDeviceConfigInfoBean.setMobilesList(r15_mobilesList);
					
					// AV相關的項目
					r13_cloudDeviceConfigInfoBean.setOrientation(r22_orientation);
					r13_cloudDeviceConfigInfoBean.setSupportOrientationList(r23_supportOrientationList);
					r13_cloudDeviceConfigInfoBean.setResolutionOpsList(r24_resolutionOpsList);
					r13_cloudDeviceConfigInfoBean.setStream1Resolution(r25_stream1Resolution);
											

					// 取出mobile
					JSONObject mobile_per = null;
					if (mobile != null) {
						for (int i = 0; i < mobile.length(); i++) {
							MobileNotifyConfig per_mobileInfo = new MobileNotifyConfig();
							mobile_per = mobile.optJSONObject(i);
							// A non-object entry still adds an empty MobileNotifyConfig, so list
							// positions match the positions in the JSON array.
							if (mobile_per != null) {
								String mobile_type = mobile_per
										.optString("mobile_type");
								String mobile_token = mobile_per
										.optString("mobile_token");
								String mobile_ap_name = mobile_per
										.optString("mobile_ap_name");
								boolean mobile_enable = mobile_per
										.optInt("enable") == 1 ? true : false;
								per_mobileInfo.setMobile_ap_name(mobile_ap_name);
								per_mobileInfo.setMobile_enable(mobile_enable);
								per_mobileInfo.setMobile_type(mobile_type);
								per_mobileInfo.setMobile_token(mobile_token);
							}
							r15_mobilesList.add(per_mobileInfo);
						}
					}
					// end of 取出mobile
					r14_result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including parse failures. Each listed handler gets message 31
			// with the request id and result, unless checkIsSkipHandle returns true for it. When
			// the result is false, the bean may be empty or only partly filled.
			for (Handler handler : handlerList) {
				if (checkIsSkipHandle(handler, r9_requestId))
					continue;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("requestId", r9_requestId);
				bundle.putBoolean("requestResult", r14_result);
				bundle.putSerializable("CloudDeviceConfigBean",
						r13_cloudDeviceConfigInfoBean);
				msg.what = 31;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 取得此Google Id 所屬的cloud group list<br>
	 * 
	 * @param google_token
	 *            google id token
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return return reqId<br>
	 *         -1為資料不足所造成的失敗
	 */
	public long getCloudGroupList(final String google_token, String certFilePath) {
		// check variable is null
		if (TextUtils.isEmpty(google_token)) {
			if (SHOW_DEBUG_MSG)
				Log.e(TAG, "getCloudGroupList()_google token is not set");
			return -1;
		}
		// An empty cert path is sent as "" after a warning rather than rejecting the call.
		if (TextUtils.isEmpty(certFilePath)) {
			Log.w(TAG, "getCloudGroupList()_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
			certFilePath = "";
		}

		JSONObject jsonTemp = new JSONObject();
		long requestId = -1;
		try {
			jsonTemp.put("command",
					"cloudcam_get_group_list_by_google_token");
			jsonTemp.put("google_token", google_token);
			jsonTemp.put("vp_cert_file_path", certFilePath);

			// Stays -1 if building the JSON fails, so callers cannot tell this apart from the
			// empty-token case.
			requestId = geoLib.sendDeviceHttpCommmandV2(jsonTemp.toString());
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 取得此account 所屬的cloud group list<br>
	 * 
	 * @param account
	 *            雲端帳號
	 * @param password
	 *            雲端密碼
	 *@param certFilePath
	 *            the cert file path for openssl
	 * @return return reqId<br>
	 *         -1為資料不足所造成的失敗
	 */
	public long getCloudGroupList(final String account, final String password, String certFilePath) {
		// check variable is null
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			if (SHOW_DEBUG_MSG)
				Log.e(TAG, "getCloudGroupList()_account or password is not set");
			return -1;
		}
		// An empty cert path is sent as "" after a warning rather than rejecting the call.
		if (TextUtils.isEmpty(certFilePath)) {
			Log.w(TAG, "getCloudGroupList()_小心喔~ 因為沒塞certFilePath for openssl~~可能會有問題");
			certFilePath = "";
		}
		JSONObject jsonTemp = new JSONObject();
		long requestId = -1;
		try {
			jsonTemp.put("command",
					"cloudcam_get_group_list");
			jsonTemp.put("username", account);
			jsonTemp.put("password", password);
			jsonTemp.put("vp_cert_file_path", certFilePath);
			requestId = geoLib.sendDeviceHttpCommmandV2(jsonTemp.toString());
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 取得此Google Id 所屬的cloud group list, 並等待結果<br>
	 * 
	 * @param google_token
	 *            google id token
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return the result bundle of the request
	 * @throws InterruptedException
	 * @throws ExecutionException
	 * @throws TimeoutException
	 */
	public Bundle getCloudGroupListWithBlocking(final String google_token,
			final String certFilePath)
			throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 id from failed validation is passed straight to waitBlockingRequest.
		long reqId = getCloudGroupList(google_token, certFilePath);
		return waitBlockingRequest(reqId);
	}

	/**
	 * 取得此account 所屬的cloud group list, 並等待結果<br>
	 * 
	 * @param account
	 *            email account
	 * @param password
	 *            password
	 * @param certFilePath
	 *            the cert file path for openssl
	 * @return the result bundle of the request
	 * @throws InterruptedException
	 * @throws ExecutionException
	 * @throws TimeoutException
	 */
	public Bundle getCloudGroupListWithBlocking(final String account,
			final String password,final String certFilePath)
			throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 id from failed validation is passed straight to waitBlockingRequest.
		long reqId = getCloudGroupList(account, password,certFilePath);
		return waitBlockingRequest(reqId);
	}

}
