package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**能在mGeoLib 直接實作或是有額外條件邏輯處理的方法*/
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
	private final static String TAG;
	protected static boolean SHOW_DEBUG_MSG;
	/**
	 * geoLib is static, so every instance shares one library object.
	 */
	protected static GeoLib geoLib;
	/**
	 * Every access shown here holds this set's own lock.
	 */
	protected static final Set<Long> mDeviceIdVisibleSet;            // 是否在Live狀態

	/**
	 * Both callbacks broadcast to every handler in this list, on the callback's thread.
	 */
	protected static List<Handler> handlerList;

	@Override
	public void registerMobileDeviceToGvMsgServer_callBack_jni(long requestId, String command, String message) {

		if (SHOW_DEBUG_MSG){
			Log.d(TAG, "registerMobileDeviceToGvMsgServer_callBack_jni="+ requestId +","+message );
			Log.d(TAG, "registerMobileDeviceToGvMsgServer_callBack_jni="+ requestId +","+command );
		}
		boolean success_value = false;
		int code=-1;
		int mobile_id = -1;
		try {
			JSONObject root = new JSONObject(message);
			code = root.getInt("code");

			String data = root.getString("data");

			// A non-200 code still reaches the handlers as "code", with requestResult false and
			// mobile_id -1.
			if (code == 200)		//Status == 200 發送成功
			{
				JSONObject dataroot = new JSONObject(data);
				JSONObject data_arroot = dataroot.getJSONObject("data_array");
				// optInt gives 0, not -1, when data_array lacks mobile_id. A missing data_array
				// throws instead, leaving mobile_id at -1 with code 200 and requestResult false.
				mobile_id = data_arroot.optInt("mobile_id");

				success_value = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}finally {
			// This loop runs even when parsing fails, so every handler gets a reply. A parse
			// failure sends requestResult false and mobile_id -1. It also sends code -1, unless
			// "code" was read before a later key failed.
			for (Handler handler : handlerList) {
				// Handlers that checkIsSkipHandle reports for this requestId get no message; all
				// others are notified.
				if(checkIsSkipHandle(handler,requestId)) continue ;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();
				bundle.putLong("requestId", requestId);

				bundle.putInt("code", code);
				bundle.putBoolean("requestResult", success_value);
				bundle.putInt("mobile_id", mobile_id);

				// Receivers tell this reply apart by what 41; the account registration reply below
				// uses 39.
				msg.what = 41;

				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 用此註冊帳號
	 * **/
	public long registerMyGVcloudAccount(String gv_account, String gv_password,String gv_confirm_password,String hint)
	{
		// -1 is returned whenever the command is not sent.
		long requestId = -1;

		String IP = "";
		int Port = 10000;
		int httpPort = 80;
		String user = "";
		String password = "";
		String mobileName = "";
		boolean oneWaySSL =false;

		// All four fields must be non-empty. The password and its confirmation are not compared
		// here; both are sent on.
		if (!TextUtils.isEmpty(gv_account) && !TextUtils.isEmpty(gv_password) &&
				!TextUtils.isEmpty(gv_confirm_password) && !TextUtils.isEmpty(hint) ) {

			// 先建立一個雲端裝置,再由它送出HTTP命令
			requestId = createFavorCloudDevice(IP, Port, httpPort, 0, user, password, mobileName, oneWaySSL);

			JSONObject rootJsonObject = new JSONObject();
			try {
				rootJsonObject.put("command", "register_mygvcloud_account");
				rootJsonObject.put("gv_account", gv_account);
				rootJsonObject.put("gv_password", gv_password);
				rootJsonObject.put("gv_confirm_password", gv_confirm_password);
				rootJsonObject.put("hint", hint);
				final String ENG = "EN";
				final String TW = "TC";
				final String JPN ="JPN";
				// The match is case-insensitive. For example, zh_TW builds "zh-TW" and maps to TC.
				// Any Japanese locale maps to JPN, whatever its country. All others, including
				// zh-CN, map to EN.
				String language = Locale.getDefault().getLanguage() + "-"
						+ Locale.getDefault().getCountry();
				String newLanguage="";
				if ("zh-TW".equalsIgnoreCase(language) ){
					newLanguage=TW;
				}else if("ja".equalsIgnoreCase(Locale.getDefault().getLanguage())){
					newLanguage=JPN;
				} else {
					newLanguage= ENG;
				}
				rootJsonObject.put("lang", newLanguage);
			} catch (JSONException e1) {
				e1.printStackTrace();
				rootJsonObject =null;

			}
			// A JSON failure sets rootJsonObject to null, so nothing is sent and -1 is returned.
			if(rootJsonObject!=null ){

				return geoLib.sendDeviceHttpCommmand(requestId, rootJsonObject.toString() );
			}else{
				requestId=-1L;
				if (SHOW_DEBUG_MSG){
					Log.d(TAG, "registerMyGVcloudAccount()_rootJsonObject!=null");
				}
			}

		}else{
			requestId=-1L;
			if (SHOW_DEBUG_MSG) Log.e(TAG, "registerMyGVcloudAccount params is invaild");
		}
		return requestId;
	}


	/**
	 * 改用新的V2 api 註冊帳號
	 * **/
	public long registerMyGVcloudAccountV2(String gv_account, String gv_password,String gv_confirm_password,String hint){
		long requestId = -1;

		if(!TextUtils.isEmpty(gv_account) && !TextUtils.isEmpty(gv_password)  && !TextUtils.isEmpty(gv_confirm_password)
				&& !TextUtils.isEmpty(hint)){
			JSONObject rootJsonObject = new JSONObject();
			try {
				rootJsonObject.put("command", "register_mygvcloud_account");
				rootJsonObject.put("gv_account", gv_account);
				rootJsonObject.put("gv_password", gv_password);
				rootJsonObject.put("gv_confirm_password", gv_confirm_password);
				rootJsonObject.put("hint", hint);
				final String ENG = "EN";
				final String TW = "TC";
				final String JPN ="JPN";
				String language = Locale.getDefault().getLanguage() + "-"
						+ Locale.getDefault().getCountry();
				String newLanguage="";
				if ("zh-TW".equalsIgnoreCase(language) ){
					newLanguage=TW;
				}else if("ja".equalsIgnoreCase(Locale.getDefault().getLanguage())){
					newLanguage=JPN;
				} else {
					newLanguage= ENG;
				}
				rootJsonObject.put("lang", newLanguage);

				// Unlike the first version, no cloud device is created first; the V2 call's return
				// value is returned directly.
				return geoLib.sendDeviceHttpCommmandV2(rootJsonObject.toString() );
			} catch (JSONException e1) {
				e1.printStackTrace();
				requestId = -1;
			}
		}else{
			requestId = -1;
			if (SHOW_DEBUG_MSG) Log.e(TAG, "registerMyGVcloudAccount params is invaild");
		}


		return requestId;
	}


	@Override
	public void registerMyGVcloudAccount_callBack_jni(long requestId, String command, String message) {
		String errorString="";
		boolean success_value = false;
		GeolibObjectKey.REGISTER_ACCOUNT_MSG_ID msg_id_enum=null;
		int msg_id_value=-1;

		if (SHOW_DEBUG_MSG) Log.d(TAG, "registerMyGVcloudAccount_callBack_jni:requestId="+requestId+","+message );
		try {
			JSONObject root = new JSONObject(message);
			int code = root.getInt("code");
			// optString gives "" when "data" is absent. Parsing "" then throws, so handlers get
			// requestResult false, msg_id -1, an empty msg_str and a null msg_id_enum.
			String strData = root.optString("data");

			if (code == 200) {


				JSONObject dataJsonObject = new JSONObject(strData);
				// A missing "success" key throws here, before msg_id and msg are read, so both
				// keep their defaults.
				boolean mSuccessValue = dataJsonObject.getBoolean("success");

				msg_id_value = dataJsonObject.optInt("msg_id",-1);
				errorString = dataJsonObject.optString("msg", "");

				msg_id_enum = GeolibObjectKey.REGISTER_ACCOUNT_MSG_ID.getEnum(msg_id_value);

				// Success needs both HTTP code 200 and data.success true; msg_id and msg are
				// forwarded either way.
				if (mSuccessValue) {
					success_value = true;
				} else {
					if (SHOW_DEBUG_MSG) {
						Log.e(TAG, "HttpResponse success_value is false!!" + "requestId=" + requestId);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			for (Handler handler : handlerList) {
				if(checkIsSkipHandle(handler,requestId)) continue ;
				Message msg = Message.obtain(handler);
				Bundle bundle = new Bundle();

				bundle.putLong("requestId", requestId);
				bundle.putBoolean("requestResult", success_value);
				bundle.putInt("msg_id", msg_id_value);
				bundle.putString("msg_str", errorString);
				// msg_id_enum stays null if parsing stopped before getEnum was reached.
				bundle.putSerializable("msg_id_enum", msg_id_enum);

				msg.what = 39;

				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	public void removeFromHandlerList(Handler mHandler) {
		boolean isRemove = false;

		// List.remove(Object) removes only the first matching handler. If the same handler was
		// added twice, one copy stays.
		if (handlerList.contains(mHandler)) {
			isRemove = handlerList.remove(mHandler);
		}
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "HandleSet_remove_Result: " + isRemove + ",handlerSet Size():" + handlerList.size());
		}
	}
	/**
	 * 移除某裝置的錄影回放
	 * */
	public boolean removePlaybackDevice(long deviceId) {
		if (SHOW_DEBUG_MSG) Log.d(TAG, "[RPB]removePlaybackDevice!! deviceId:"+deviceId);
		return geoLib.removePlaybackDevice(deviceId);
	}
	/**
	 * 把該deviceId從VisibleSet中移除
	 */
	protected void removeVisibleLiveView(long deviceId){
		// notifyJNIMapChange runs while the set is still locked, so no other change to the set can
		// slip in between the update and the notification.
		synchronized (mDeviceIdVisibleSet) {
			mDeviceIdVisibleSet.remove(deviceId);
			notifyJNIMapChange(mDeviceIdVisibleSet);
		}
	}
	/**
	 * 把目前用不到的Live View(deviceId)從VisibleSet中移除
	 * @param deviceIds Device已在Live的清單
	 */
	protected void replaceVisibleLiveView(long[] deviceIds){
		synchronized (mDeviceIdVisibleSet) {
			// The set is cleared before refilling. An empty array leaves it empty and still
			// notifies, and duplicate ids collapse into one entry.
			mDeviceIdVisibleSet.clear();
			for (long device_id : deviceIds)
				mDeviceIdVisibleSet.add(device_id);
			if (SHOW_DEBUG_MSG) Log.d(TAG, "[setVisibleLiveView]重新設定mDeviceIdVisibleSet, setDeviceIdVisibleSet : "+ Arrays.toString(deviceIds));
			notifyJNIMapChange(mDeviceIdVisibleSet);
		}
	}

	/**
	 * @return whether the resume command was sent
	 */
	public boolean resumeDevice(long deviceId){
		JSONObject rootJsonObject = new JSONObject();
		boolean result=false;
		try {
			rootJsonObject.put("command", "streaming_video");
			rootJsonObject.put("action", "start");
			rootJsonObject.put("wait_for_available", 1);
			// result stays false when building the JSON throws, so false covers both a failed send
			// and a failed build.
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG ) {
				if(result) Log.d(TAG, "sendCommand is resume,deviceId:"+deviceId +",result:"+result);
				else Log.e(TAG, "sendCommand is resume,deviceId:"+deviceId +",result:"+result);
			}
			// The device is marked visible whether or not the command was sent. Only a JSON
			// failure skips this step.
			addVisibleLiveView(deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 送出音訊資料
	 * @param type 資料型態
	 */
	public void sendAudioData(long deviceId, GeolibObjectKey.GEO_DEVICE_AUDIO_DATA_TYPE type
			, byte[] data,long blockTime){
		// Nothing is sent while geoLib is null. type is dereferenced only when geoLib is set.
		if(geoLib!=null) geoLib.sendAudioData(deviceId, type.value(), data, blockTime);
	}

	public boolean sendChangeStreamingCommand_toStream1(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "changeStreaming1 deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_change");
			rootJsonObject.put("action", "stream1");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "changeStreaming1 deviceId: " + deviceId + ",result:" + result);
				else Log.e(TAG, "changeStreaming1 deviceId: " + deviceId + ",result:" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendChangeStreamingCommand_toStream2(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "changeStreaming2 deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_change");
			rootJsonObject.put("action", "stream2");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "changeStreaming2 deviceId: " + deviceId + ",result:" + result);
				else Log.e(TAG, "changeStreaming2 deviceId: " + deviceId + ",result:" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetCV2status(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetCV2status deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_CV2");
			rootJsonObject.put("action", "get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetEmailStatus(long deviceId) {

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetEmailStatus deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_email");
			rootJsonObject.put("action", "get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandGetMonitorStatus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandGetMonitorStatus_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_get_status");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * to Cancel Monitoring
	 */
	public boolean sendCommandMonitorDisable(long deviceId) {

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandMonitorDisable_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_disable");
			// Unlike the get-status command, enable and disable send no wait_for_available.
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * to active Monitoring
	 */
	public boolean sendCommandMonitorEnable(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandMonitorEnable_device Id : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "monitoring");
			rootJsonObject.put("monitoring_command", "monitoring_enable");
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendCommandSetAlarmSpeakerEnable(long deviceId, boolean isOn) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetAlarmSpeakerEnable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_alarm_speaker");
			// No wait_for_available is sent with the speaker switch.
			rootJsonObject.put("action", isOn ? "on":"off");
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param enable - true:Enable; false: Disable
	 */
	public boolean sendCommandSetCV2Enable(long deviceId, boolean enable) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetCV2Enable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_CV2");
			rootJsonObject.put("action", enable?"on":"off");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param enable - true:Enable; false: Disable
	 */
	public boolean sendCommandSetEmailEnable(long deviceId, boolean enable) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendCommandSetEmailEnable deviceId: " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "set_email");
			rootJsonObject.put("action", enable ? "on":"off");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 開啟或關閉影音Buffer功能
	 */
	public boolean sendChangeAvBufferingCommand(long deviceId, boolean isEnable){
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+", isEnable:"+isEnable);
		}
		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "enable_av_buffering");
			rootJsonObject.put("action", isEnable ? "enable":"disable");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+ "isEnable"+ isEnable+",result:"+result);
				else Log.e(TAG, "sendChangeAvBufferingCommand deviceId: " + deviceId+ "isEnable"+ isEnable+",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 設定是否只處理關鍵幀<br>
	 * <b>命令:<b><br>
	 * {"command":"streaming_video_change_only_process_key_frame",<br>
	 * "is_key_frame":true}
	 */
	public boolean sendChangeOnlyProcessKeyFrameCommand(long deviceId, boolean isKeyFrame){
		if (SHOW_DEBUG_MSG) {
			Log.i(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId);
		}
		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_change_only_process_key_frame");
			// is_key_frame is sent as a JSON boolean, not as a string.
			rootJsonObject.put("is_key_frame", isKeyFrame);
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeOnlyProcessKeyFrameCommand deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為rawdata
	 * */
	public boolean sendChangeDecoderCommand_RawData(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "setDecoder_RawData deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "rawdata");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_RawData deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_RawData deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為yuv
	 * */
	public boolean sendChangeDecoderCommand_YUV(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "setDecoder_YUV deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "yuv");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_YUV deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_YUV deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 切換影像輸出為mediacodec_yuv
	 * */
	public boolean sendChangeDecoderCommand_MediacodecYUV(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId : " + deviceId);
		}

		boolean result=false;
		JSONObject rootJsonObject = new JSONObject();
		try {
			rootJsonObject.put("command", "streaming_video_output_change");
			rootJsonObject.put("type", "mediacodec_yuv");
			rootJsonObject.put("wait_for_available", 1);
			result = sendDeviceCommmand(deviceId, rootJsonObject.toString());
			if (SHOW_DEBUG_MSG) {
				if(result) Log.d(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId: " + deviceId+ ",result:"+result);
				else Log.e(TAG, "sendChangeDecoderCommand_mediacodecYuv deviceId: " + deviceId+ ",result:"+result);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return result;
	}
}
