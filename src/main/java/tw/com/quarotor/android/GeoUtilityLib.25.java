package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;
import tw.com.quarotor.android.bean.VerifyAuthTokenResponseInfoBean;
import tw.com.quarotor.android.uniview.UniViewApiHelper;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener{
	
	private static final String TAG = "GeoUtilityLib";
	
	public enum RPB_VIDEO_TYPE {
		RPB_VIDEO_TYPE_BY_FRAME,
		RPB_VIDEO_TYPE_FILE_BASE;
	}
	
	/**
	 * The values are zero-based, so SPEED_1 sends 0 and SPEED_5 sends 4.
	 */
	public enum PTZ_CONTROL_MOVE_SPEED {
		PTZ_CONTROL_MOVE_SPEED_1(0),
		PTZ_CONTROL_MOVE_SPEED_2(1),
		PTZ_CONTROL_MOVE_SPEED_3(2),
		PTZ_CONTROL_MOVE_SPEED_4(3),
		PTZ_CONTROL_MOVE_SPEED_5(4);
		
		private int value = 0;

		private PTZ_CONTROL_MOVE_SPEED(int value) {
			//定义value的值
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}

	}
	
	public enum PTZ_CONTROL_MOVE {
		PTZ_CONTROL_MOVE_UP(0),
		PTZ_CONTROL_MOVE_DOWN(1),
		PTZ_CONTROL_MOVE_LEFT(2),
		PTZ_CONTROL_MOVE_RIGHT(3),
		PTZ_CONTROL_MOVE_UP_RIGHT(4),
		PTZ_CONTROL_MOVE_DOWN_RIGHT(5),
		PTZ_CONTROL_MOVE_UP_LEFT(6),
		PTZ_CONTROL_MOVE_DOWN_LEFT(7);
		
		private int value = 0;

		private PTZ_CONTROL_MOVE(int value) {
			//定义value的值
			this.value = value;
		}
		
		/**
		 * Maps 0 to 7 to the matching direction and returns null for any other value, so callers
		 * must check for null. This overload takes an int, unlike the built-in valueOf(String).
		 */
		public static PTZ_CONTROL_MOVE valueOf(int value) { //手写的从int到enum的转换函数
	        switch (value) {
	        case 0:
	            return PTZ_CONTROL_MOVE_UP;
	        case 1:
	            return PTZ_CONTROL_MOVE_DOWN;
	        case 2:
	            return PTZ_CONTROL_MOVE_LEFT;
	        case 3:
	            return PTZ_CONTROL_MOVE_RIGHT;
	        case 4:
	            return PTZ_CONTROL_MOVE_UP_RIGHT;
	        case 5:
	            return PTZ_CONTROL_MOVE_DOWN_RIGHT;
	        case 6:
	            return PTZ_CONTROL_MOVE_UP_LEFT;
	        case 7:
	            return PTZ_CONTROL_MOVE_DOWN_LEFT;
	        default:
	            return null;
	        }
	    }
		
		public int value(){
			return this.value;
		}

	}
	
	/**
	 * Returns the request id from geoLib, or -1 when an argument is null or the JSON cannot be
	 * built. The stage flag is read when the request is built, not when it is sent.
	 */
	public long updateNotificationStatusToGvVSMServerV2(
			String userId, String authToken, String[] hostID_List) {
		
		if ( userId == null 
				|| authToken == null
				|| hostID_List == null) {
			
			return -1;
		}
		
		JSONObject requestJson = new JSONObject();
		
		try {
			
			JSONArray queryJsonArray = new JSONArray(  Arrays.asList(hostID_List) );
			
			// Keys and values here form the request the native side reads, so their names must not
			// change independently of it.
			requestJson.put("command", "update_notification_status");
			
			requestJson.put("user_id", userId);
			
			requestJson.put("X-Auth-Token", authToken);
			
			requestJson.put("set_query_host_id_list", queryJsonArray);
			
			requestJson.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER) ;//try stage
			
			return geoLib.sendDeviceHttpCommmandV2( requestJson.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	public Bundle updateNotificationStatusToGvVSMServerV2WithBlocking(
			String userId, 
			String authToken, 
			String[] hostID_List) 
			throws InterruptedException, ExecutionException, TimeoutException {
		
		// A -1 from the non-blocking call is passed on unchanged.
		long requestId = updateNotificationStatusToGvVSMServerV2(userId,authToken,hostID_List);
		
		return waitBlockingRequest( requestId );
	}

	public long updateNotificationStatusToReadInGvMsgServer(long sn, int action) {
		
		return 0;
	}
	
	@Override
	public void updateNotificationStatusToReadInGvMsgServer_callBack_jni(
			long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG , "updateNotificationStatusToReadInGvMsgServer_callBack_jni="
					+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		int code = -1;
		JSONObject jsonObject;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			code = jsonObject.getInt("code");
			
			if (code == 200) {
				requestResult = true;
			}
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			// This runs in finally, so every handler gets a reply even when the JSON fails to
			// parse; the reply then carries code -1 and requestResult false.
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}

				// Each handler needs its own Message, since one Message cannot sit in two queues.
				// It is delivered on that handler's Looper thread, not the calling thread.
				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				// Handlers tell this reply apart only by this what value, so it must stay in step
				// with their message handling.
				message.what = 45;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
				
			}//for (Handler handler:handlerList) 
			
		}
		
	}//updateNotificationStatusToReadInGvMsgServer_callBack_jni()
	
	@Override
	public void updateNotificationStatusToReadToGvVSMServer_callBack_jni(
			long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG , "updateNotificationStatusToReadToGvVSMServer_callBack_jni="
					+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		int code = -1;
		JSONObject jsonObject;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			code = jsonObject.getInt("code");
			
			if (code == 200) {
				requestResult = true;
			}
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}

				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				message.what = 57;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
				
			}//for (Handler handler:handlerList) 
			
		}
		
	}////updateNotificationStatusToReadToGvVSMServer_callBack_jni()
	
	/**
	 * Static, so it applies to every instance and to every V2 request built after it is set.
	 */
	protected static boolean IS_USE_STAGING_CLOUD_SERVER = false;
	
	/**
	 * Switches the library to the stage server.
	 */
	public void useStagingCloudServerMode() {
		
		Log.d(TAG , "===================================================================");
		Log.d(TAG , "====================注意!!!! 目前被設定為 stage server 模式=======");
		Log.d(TAG , "===================================================================");
		
		// Requests already built keep the flag value they were built with.
		IS_USE_STAGING_CLOUD_SERVER = true;
		
	}//useStagingCloudServerMode()
	
	public long verifyAuthTokenToGvVSMServer(
			long requestID, 
			String authTokenID) {
		
		return geoLib.verifyAuthTokenToGvVSMServer(requestID, authTokenID);
	}//verifyAuthTokenToGvVSMServer()
	
	/**
	 * Same -1 rule as the other V2 requests: a null token or a JSON build error returns -1 before
	 * anything is sent.
	 */
	public long verifyAuthTokenToGvVSMServerV2(
			String authTokenID) {
		
		if (authTokenID == null) {
			
			return -1;
		}
		
		JSONObject requestJson = new JSONObject();
		
		try {
			
			requestJson.put("command", "verify_authtoken_info_from_vsm_server");
			
			requestJson.put("set_verify_authtoken_id", authTokenID);
			
			requestJson.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER) ;//try stage

			return geoLib.sendDeviceHttpCommmandV2( requestJson.toString() );
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return -1;
	}//verifyAuthTokenToGvVSMServerV2()
	
	public Bundle verifyAuthTokenToGvVSMServerV2WithBlocking(
			String authTokenID) throws InterruptedException, ExecutionException, TimeoutException {
		
		// A -1 from the non-blocking call is passed on unchanged.
		long requestId = verifyAuthTokenToGvVSMServerV2(authTokenID);
		
		return waitBlockingRequest( requestId );
	}

	@Override
	public void verifyAuthTokenToGvVSMServer_callBack_jni(long requestId, 
			String deviceModelName, 
			String jsonString) {
		
		if (SHOW_DEBUG_MSG)
		{
			Log.d(TAG , "verifyAuthTokenToGvVSMServer_callBack_jni="+requestId+","+jsonString );
		}
		
		boolean requestResult = false;
		JSONObject jsonObject = null;
		int code = -1;
		
		VerifyAuthTokenResponseInfoBean 
		verifyAuthTokenResponseInfoBean = new VerifyAuthTokenResponseInfoBean();
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			// code is read before data, so a reply with code 200 but no data object still reports
			// that code, with requestResult false.
			code = jsonObject.getInt("code");
			
			JSONObject dataObj = jsonObject.getJSONObject("data");
			
			//data.token_info.access holds token and user
			if (code == 200) {

				requestResult = true;
						
				JSONObject mainObj = dataObj.optJSONObject("token_info" )
				.optJSONObject("access");
				
				JSONObject userObject = mainObj.optJSONObject("user" );
				
				String userName = userObject.optString("name" );
				
				String userId = userObject.optString("id" );
				
				JSONObject tokenObject = mainObj.optJSONObject("token");
				
				String tokenId = tokenObject.optString("id" );
				
				long tokenExpires = tokenObject.optLong("expires");
				
				verifyAuthTokenResponseInfoBean.setUser_account(userName);
				
				// The user id, not the name, is stored as user_token_id.
				verifyAuthTokenResponseInfoBean.setUser_token_id(userId);
				
				verifyAuthTokenResponseInfoBean.setAuth_token_id(tokenId);
				
				verifyAuthTokenResponseInfoBean.setAuth_token_expired_time(tokenExpires);
				
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		} finally {
			
			for (Handler handler:handlerList) 
			{
				if (checkIsSkipHandle(handler, requestId)) {
					
					continue;
				}
				
				Message message = Message.obtain(handler);
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("requestId", requestId);
				
				bundle.putInt("code", code);
				
				bundle.putBoolean("requestResult", requestResult);
				
				// The bean is always sent. Its fields are filled only when code is 200 and parsing
				// got that far.
				bundle.putSerializable("VerifyAuthTokenResponseInfoBean", verifyAuthTokenResponseInfoBean);
				
				message.what = 56;
				
				message.setData(bundle);
				
				handler.sendMessage(message);
			}
		}
		
	}//verifyAuthTokenToGvVSMServer_callBack_jni()
	
	/**
	 * The debug flag is static and process-wide. geoLib and uniViewApiHelper may still be null
	 * here, so each is switched only if present.
	 */
	public void writeDebugLogs() {
		
		SHOW_DEBUG_MSG = true;
		
		if (geoLib != null) 
		{
			geoLib.writeJniDebugLogs();
		}
		
		if (uniViewApiHelper != null) 
		{
			uniViewApiHelper.setEnableLog(SHOW_DEBUG_MSG);
		}
	}
	
	public void writeDebugLogsForVideoAndAudio() {
		
		SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO = true;
		
	}
	
		public static class LoginResultBean implements Serializable {

			/**
			 * Keep this fixed so serialized instances stay readable after the class changes.
			 */
			private static final long serialVersionUID = -6867906546489965996L;

			private long deviceId;
			private long httpRequestId;
			
			public long getDeviceId() {
				return deviceId;
			}
			public long getHttpRequestId() {
				return httpRequestId;
			}
			public void setDeviceId(long deviceId) {
				this.deviceId = deviceId;
			}
			public void setHttpRequestId(long httpRequestId) {
				this.httpRequestId = httpRequestId;
			}
			
			
		}
	
	protected static boolean SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO = false;
	protected static boolean SHOW_DEBUG_MSG = false;
	/**
	 * These are shared by all instances, so the last assignment wins for every caller.
	 */
	protected static GeoLib geoLib = null;
	protected static UniViewApiHelper uniViewApiHelper = null;
	protected static List<Handler> handlerList = null;
	
	/**
	 * Handles messages on the given Looper and forwards each one to the library's myHandleMessage.
	 */
	static class MyBlockingHandler extends Handler {
		
		//holds the library weakly so this handler does not keep it alive
		WeakReference<GeoUtilityLib> weakActivity;
		
		MyBlockingHandler(Looper looper, GeoUtilityLib synGeoUtilityLib) {
			
			super(looper);
			weakActivity = new WeakReference<GeoUtilityLib>(synGeoUtilityLib);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			weakActivity.get().myHandleMessage(msg);
		}
		
	}
	
	public static class GeoHandler extends Handler {
		
		/**
		 * Stays null until setDeviceId is called, so readers must allow for null.
		 */
		private Long deviceId = null;
		
		public void setDeviceId(long deviceId) {
			
			this.deviceId = deviceId;
		}
		
		public interface LiveDataCallBackFunction {
			
			 abstract void liveVideoYuvData_callBack(DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean);
			 
		     abstract void liveVideoRawData_callBack(DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean);
		     
		}//interface LiveDataCallBackFunction
		
		private LiveDataCallBackFunction mLiveDataCallBackFunction;
		
		public void setLiveDataCallBackFunction(LiveDataCallBackFunction liveDataCallBackFunction) {
			
			mLiveDataCallBackFunction = liveDataCallBackFunction;
		}
		
		public interface RpbDataCallBackFunction {
			
			 /**
			  * Times are given in milliseconds as doubles.
			  */
			 abstract void rpbVideoYuvData_callBack(
					 PlaybackListInfoBean playbackListInfoBean, 
					 double fileTotalTimeMS,
					 double fileCurrentTimeMS);
			 
		     abstract void rpbVideoRawData_callBack(
		    		 DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean,
		    		 double fileTotalTimeMS,
		    		 double fileCurrentTimeMS);
			 
		}//interface RpbDataCallBackFunction
		
		private RpbDataCallBackFunction mRpbDataCallBackFunction;
		
		public void setRpbDataCallBackFunction(RpbDataCallBackFunction rpbDataCallBackFunction) {
			
			mRpbDataCallBackFunction = rpbDataCallBackFunction;
		}

		
	}//public static class GeoHandler extends Handler
	
	/**
	 * The values start at 2, so use getValue() rather than ordinal() when passing a type on.
	 */
	public enum CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE {
		
		CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_VMS_SERVER(2),
		CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_RECORDING_SERVER(3),
		CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_ACCESS_CONTROL_SERVER(4),
		CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_SNVR(5);
		
		private int value = 0;
		
		private CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE (final int value) {
			//定义value的值
			this.value = value;
		}
		
		public int getValue(){
			return this.value;
		}
  }
	
	public static enum CLOUD_CENTER_QUERY_STATISTICS_TYPE {
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR(0),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY(1),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR(2),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY(3);
		
		private int value = 0;
		
		private CLOUD_CENTER_QUERY_STATISTICS_TYPE (final int value) {
			//定义value的值
			this.value = value;
		}
		
		public int getValue(){
			return this.value;
		}

	}
	
	@Override
	public void upnpSearchFoundDevice_callBack_jni(long requestId, String jsonString) {
		
		if (SHOW_DEBUG_MSG) 
		{
			Log.d(TAG , "upnpSearchFoundDevice_callBack_jni():searchId"+requestId+",jsonString:"+jsonString);
		}
		
		UpnpSearchResultBean upnpSearchResultBean = new UpnpSearchResultBean();
		
		JSONObject jsonObject = null;
		
		try {
			
			jsonObject = new JSONObject(jsonString);
			
			String hostName = jsonObject.optString("name");
			
			String ip = jsonObject.optString("ip");
			
			String mac = jsonObject.optString("mac");
			
			// optInt gives 0 for a missing key, so the model ID becomes "0".
			int modelId = jsonObject.optInt("device_type");
			
			String httpPort = jsonObject.optString("http_port");
			
			String commandPort = jsonObject.optString("command_port");
			
			// getInt makes these three keys required. A missing one throws, so the rest of the
			// bean stays unset, but it is still sent below.
			int cameraCount = jsonObject.getInt("number_camera");
			
			int supportVideoPortal = jsonObject.getInt("support_video_portal");
			
			int supportNasRecord = jsonObject.getInt("support_nas_record");
			
			int supportOnvifSearch = jsonObject.optInt("support_onvif_search");
			
			String onvifDeviceEndPoint = jsonObject.optString("onvif_device_endpoint");
			
			String onvifDeviceUri = jsonObject.optString("onvif_device_uri");
			
			boolean supportRaySharp = false;
			
			if (jsonObject.optInt("support_rssdk") == 1) {
				
				supportRaySharp = true;
			}
			
			upnpSearchResultBean.setHostname(hostName);
			
			upnpSearchResultBean.setIp(ip);
			
			upnpSearchResultBean.setMac(mac);
			
			upnpSearchResultBean.setModelID(""+modelId);
			
			upnpSearchResultBean.setWebPort(httpPort);
			
			upnpSearchResultBean.setCommandPort(commandPort);
			
			upnpSearchResultBean.setCameraCount(cameraCount);
			
			if (supportVideoPortal == 1) {
				
				upnpSearchResultBean.setSupport_video_portal(true);
			}
			else {
				
				upnpSearchResultBean.setSupport_video_portal(false);
			}
			
			if (supportNasRecord == 1) {
				
				upnpSearchResultBean.setSupport_nas_record(true);
			}
			else {
				
				upnpSearchResultBean.setSupport_nas_record(false);
			}
			
			//support onvif camera
			if (supportOnvifSearch == 1) {
				
				upnpSearchResultBean.setSupport_onvif_search(true);
				
				upnpSearchResultBean.setOnvif_device_endpoint(onvifDeviceEndPoint);
				
				upnpSearchResultBean.setOnvif_device_uri(onvifDeviceUri);
			}
			else {
				
				upnpSearchResultBean.setSupport_onvif_search(false);
				
				// Without ONVIF support, endpoint and URI are cleared to empty strings so stale
				// values from the JSON are never passed on.
				upnpSearchResultBean.setOnvif_device_endpoint("");
				
				upnpSearchResultBean.setOnvif_device_uri("");
			}
			
			//support rssdk
			upnpSearchResultBean.setSupportRaySharp(supportRaySharp);
			
		} catch (final JSONException e) {
			
			e.printStackTrace();
		}
		
		// handlerList must be set before the native side reports results, since it is iterated
		// with no null check. The loop is not in a finally, but the JSON errors above are caught,
		// so a partial bean is still sent.
		for (final Handler handler:handlerList) 
		{
			Message message = Message.obtain(handler);
			
			Bundle bundle = new Bundle();
			
			bundle.putLong("searchId", requestId);
			
			bundle.putSerializable("upnpSearchResultBean", upnpSearchResultBean);
			
			message.what = 1;
			
			message.setData(bundle);
			
			if (handler != null) {
				
				handler.sendMessage(message);
			}
			
			
		}
	}
	
	@Override
	public void upnpSearchStopSearch_callBack_jni(long requestId) {
		
		if (SHOW_DEBUG_MSG) 
		{
			Log.d(TAG , "upnpSearchStopSearch_callBack_jni()----");
		}
		
		for (final Handler handler:handlerList) 
		{
			Message message = Message.obtain(handler);
			
			Bundle bundle = new Bundle();
			
			bundle.putLong("searchId", requestId);
			
			message.what = 2;
			
			message.setData(bundle);
			
			if (handler != null) {
				
				handler.sendMessage(message);
			}
			
			
		}
	}
}
