package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;

/**
 * Each playback reply is turned into a Message (or a direct data callback) for each registered
 * Handler. A GeoHandler with a set deviceId is matched to its own device only. Other Handlers
 * receive everything.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener{
	
	private static final String TAG;
	
	/*
	 * 顯示除錯訊息
	 */
	protected static boolean  SHOW_DEBUG_MSG;  
	protected static boolean  SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO;

	/**
	 * The list is static, so it is shared by every instance. Each registered Handler that matches
	 * the device gets its own Message.
	 */
	protected static List<Handler> handlerList;
	
	////////////// ====== Geo playback Data Stream ======= ///////////////////

	
	
	/** callBack: 回應playback event callback */
	
	private long mLastTimeRpbEventCallback_downloadProgress;

	/**
	 * A reply that is not valid JSON is only logged, and no Handler is told.
	 */
	@Override
	public void playbackRequest_callBack_jni_eventCallback(long deviceId, String playBackEventCallbackJsonString) {
		
		//progress < 90% 的事件，與上次轉送的時間間隔需 > 100 mSec 才轉送
		try {
			
			JSONObject	json = new JSONObject(playBackEventCallbackJsonString);
			
			
			
			String stream_event_type					= json.optString("stream_event_type");			
		
			
			if(stream_event_type!=null && "progress_info".equals(stream_event_type))
			{
				double stream_progress					= json.optDouble("stream_progress");
				// optDouble gives NaN when stream_progress is missing. NaN < 90 is false, so such
				// events skip the throttle.
				if (stream_progress < 90) {
					long currentTimeMillis = System.currentTimeMillis();
	
					// Progress events below 90 are forwarded only if more than 100 ms have passed
					// since the last forwarded one. For example, after a send at t=1000, an event
					// at 1080 is dropped and one at 1101 is sent. Events at 90 or above always go
					// out and do not move the timestamp. There is one timestamp for all devices.
					if ((currentTimeMillis - mLastTimeRpbEventCallback_downloadProgress) <= 100) {
						return;
					}
					else
					{
						mLastTimeRpbEventCallback_downloadProgress = currentTimeMillis;
					}
				}
			}

			//=== 將結果送給所有感覺興趣的 Handler or 符合 device_id 的Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;		
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)	
					{
						// deviceId is a Long here, so comparing it with the primitive unboxes it
						// and compares values. A GeoHandler whose deviceId is null gets events
						// from every device.
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}

				}
				
				
				if(isAssignDevie)
				{
					// obtain binds the Message to this Handler. sendMessage queues it, so
					// receivers run later on that Handler's own thread.
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", deviceId);		
					bundle.putString("playBackJsonString", playBackEventCallbackJsonString);	
					msg.what = 5;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
				
			}								
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		
	}


	// callBack: 回應playback playList:
	@Override
	public void playbackRequest_callBack_jni_playList(long deviceId, String playBackJsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_playList : " +playBackJsonString );
		
		
		// This is declared outside the try so the catch can still report it. If parsing fails
		// before request_query_id is read, it goes out as 0.
		long request_query_id = 0;
		
		try {
			JSONObject json = new JSONObject(playBackJsonString);
			// getInt/getString throw when code or type is absent. The catch then reports the reply
			// as what=13, the same as a bad response code.
			int responseCode=json.getInt("code");
			String type=json.getString("type");
			
			request_query_id = json.optLong("request_query_id");
			
			JSONObject dateInfoObject = json.optJSONObject("date_info");
			
			//====== code 不是 return OK，結束Function ========
			if(!GeolibObjectKey.conversion_playbackResponseCode(responseCode).equals(GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK))
			{
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "[code] is not OK" + ", [code] value is " + GeolibObjectKey.conversion_playbackResponseCode(responseCode));
				}
				
				//=== 將結果送給所有感覺興趣的 Handler				
				for(Handler g_handler : handlerList)
				{			
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								continue;
							}
						}
					}
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					
					bundle.putLong("deviceId", deviceId);
					bundle.putLong("request_query_id", request_query_id);
					
					bundle.putString("playBackJsonString", playBackJsonString);	
					msg.what=13;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
					
				return;
			}

			
			//===== type 不是 date_info, 結束Function ===
			if (!"date_info".equals(type)) 
			{
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "[type] is invalid" + ", [type] value is " + type);
				}
				
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					if(isAssignDevie)
					{
						if(g_handler == null)
							continue;
						
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						
						bundle.putLong("deviceId", deviceId);
						bundle.putLong("request_query_id", request_query_id);
						
						bundle.putString("playBackJsonString", playBackJsonString);	
						msg.what=13;
						msg.setData(bundle);
						g_handler.sendMessage(msg);	
					}
					
				}	
				
				return;
			}


	
			//=== 檢查有無包含 "hour_count_data"
			boolean has_hour_count_data = false;
			if(dateInfoObject != null)
			{
				// A reply carrying hour_count_data is reported as what=14 and returns before any
				// list parsing. It is never sent as a playlist.
				has_hour_count_data = dateInfoObject.has("hour_count_data");
			}
			
			//=== RPB Hour Count Event data ===
			if(has_hour_count_data)
			{
				JSONObject hourCountDataObject =dateInfoObject.getJSONObject("hour_count_data");
				// getBoolean throws when success is missing, which turns the reply into what=13.
				boolean is_requestResult=hourCountDataObject.getBoolean("success");
	
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);
						bundle.putLong("request_query_id", request_query_id);
						bundle.putString("playBackJsonString", playBackJsonString);
						bundle.putBoolean("requestResult", is_requestResult);
	
						msg.what=14;			
						msg.setData(bundle);
						g_handler.sendMessage(msg);
					}
				}	
				
				return;
			}
			
	
			
			//=== 取得 RPB Playlist INFO data (有可能沒有影像資料 List)===
			PlaybackListInfoBean eventQueryDatas=new PlaybackListInfoBean();
			eventQueryDatas.setCode(responseCode);
			eventQueryDatas.setDeviceId(deviceId);
			eventQueryDatas.setType(type);			
				
			// The bundle gets totalCountInQueryInterval only when total_count was sent. Receivers
			// must check for the key rather than expect -1.
			int total_count = -1;	//=== -1 == 沒有在回應的JSON裡傳送 total_count ===					
	
			int msg_id = 0;
			if (dateInfoObject != null) 
			{
				try
				{
					total_count = dateInfoObject.getInt("total_count");	
				}
				catch(JSONException ex)
				{
					// 沒有 total_count 時保留 -1
				}
	
				// file_based, list and each item's start_time are required. Any of them missing
				// aborts the whole reply into the catch (what=13), discarding the items already
				// parsed.
				int file_based=dateInfoObject.getInt("file_based");
				if(file_based==1)
					eventQueryDatas.setFileBase(true);
				else
					eventQueryDatas.setFileBase(false);
				
				eventQueryDatas.setRtsp(dateInfoObject.optBoolean("isRtsp", false));
				
				//== session invaild ==
				msg_id = dateInfoObject.optInt("msg_id");
				//=== end ===
				
				JSONArray lists=dateInfoObject.getJSONArray("list");
				if(lists!=null)
				{
					List<PlaybackListInfoBean.RpbEventListData> eventListData= new ArrayList<PlaybackListInfoBean.RpbEventListData> ();
					for(int i=0;i<lists.length();i++)
					{
						JSONObject listInfoObject =lists.getJSONObject(i);
						// Items without a file_loc, file_path or rtsp_path keep the bean's own
						// default for that field.
						if(listInfoObject!=null)
						{
							Integer startTime=listInfoObject.getInt("start_time");								
							// optInt returns 0 for a missing end_time or video_length_sec, so
							// these are never null. A missing value is stored as 0.
							Integer endTime=listInfoObject.optInt("end_time");								
							String  previewImageUrl=listInfoObject.optString("preview_image_url");								
							String filePath=listInfoObject.optString("file_path");								
							String fileLoc=listInfoObject.optString("file_loc");
							Integer videoLengthSec=listInfoObject.optInt("video_length_sec");			
							String rtspPath=listInfoObject.optString("rtsp_path");
							// This stays null when the key is absent, so absent remains distinct
							// from false.
							Boolean is_dst_rollback_time = null;
							if((listInfoObject.has("is_dst_rollback_time"))){
								is_dst_rollback_time = listInfoObject.optBoolean("is_dst_rollback_time");
							}

							PlaybackListInfoBean.RpbEventListData eventData= new PlaybackListInfoBean.RpbEventListData();
							eventData.setPreViewImageUrl(previewImageUrl);
							eventData.setStartTime(startTime);
							eventData.setIsDstRollbackEvent(is_dst_rollback_time);
							if(fileLoc!=null && !fileLoc.equals(""))
								eventData.setFileLoc(fileLoc);
	
							if(filePath!=null && !filePath.equals(""))
								eventData.setFilePath(filePath);
	
							if(videoLengthSec!=null)
								eventData.setVideoLengthSec(videoLengthSec);
	
							if(endTime!=null)
								eventData.setEndTime(endTime);							
	
						if(!TextUtils.isEmpty(rtspPath))
							eventData.setRtspPath(rtspPath);						

							eventListData.add(eventData);
						}
					}
					eventQueryDatas.setEventListData(eventListData);
				}
			}
			
			// session invaild / reset
			if(msg_id == 3)
			{	
				if (SHOW_DEBUG_MSG)
				{
					Log.e(TAG, "playbackRequest_callBack_jni_playList :" + "session invaild" + "!! [msg_id] is " + msg_id );						
				}
				
				//=== 將結果送給所有感覺興趣的 Handler
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}
					}
					
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);	
						bundle.putLong("request_query_id", request_query_id);
						
						// This is sent with what=13 like other failures. The session_failed flag
						// is the only thing that tells it apart.
						bundle.putBoolean("session_failed", true);
						
						bundle.putString("playBackJsonString", playBackJsonString);	
						msg.setData(bundle);
						msg.what=13;
						g_handler.sendMessage(msg);	
					}
				}	
				
				return;
			}
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", deviceId);
					
					bundle.putLong("request_query_id", request_query_id);
					
					
					bundle.putString("playBackJsonString", playBackJsonString);
					// The bean can hold no event list when date_info or its list is absent.
					// Receivers must allow for that.
					bundle.putSerializable("playbackListInfoBean", eventQueryDatas);
					if (total_count >= 0) 
					{
						bundle.putInt("totalCountInQueryInterval", total_count);			
					}
					msg.what=12;			
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
			}	
			
			
			
			
		} catch (JSONException e) {
			
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=deviceId)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					if(g_handler == null)
						continue;
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					
					bundle.putLong("deviceId", deviceId);
					bundle.putLong("request_query_id", request_query_id);
					
					bundle.putString("playBackJsonString", playBackJsonString);	
					msg.what=13;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
				}
				
			}	
			
			e.printStackTrace();
		}
	}


	// callBack: 回應 playback heat map response
	@Override
	public void playbackRequest_callBack_jni_queryHeatMapResponse(long deviceId, String playBackJsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_queryHeatMapResponse : " +playBackJsonString );		
		try {
			
			JSONObject	json = new JSONObject(playBackJsonString);
			
			
			
			String type						= json.optString("type");
			// Replies of any other type are dropped silently. code defaults to 0 when missing.
			if(type != null && "heatmap_info".equals(type))
			{
				int code = json.optInt("code");

				
				//=== 將結果送給所有感覺興趣的 Handler				
				for(Handler g_handler : handlerList)
				{
					boolean isAssignDevie=true;		
					if(g_handler instanceof GeoHandler)
					{
						GeoHandler handler = (GeoHandler)g_handler;
						if(handler.deviceId!=null)	
						{
							if(handler.deviceId!=deviceId)
							{						
								isAssignDevie = false;
							}
						}

					}
					
					
					if(isAssignDevie)
					{
						Message msg=Message.obtain(g_handler);
						Bundle bundle=new Bundle();
						bundle.putLong("deviceId", deviceId);		
						bundle.putInt("playBackHeatMapResponseCode", code);	
						msg.what = 20;
						msg.setData(bundle);
						g_handler.sendMessage(msg);	
					}									
				}								
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	
	// callBack: 取得 playback 的 video data
	@Override
	public void playbackRequest_callBack_jni_rawData(long jni_id,
			String jsonString, int width, int height, int key_frame,
			int serialNo, long rawdata_size, byte[] rawdataPtr,
			double timestamp, int source_codec_type, int rotation,
			String blackBoxJsonString, String overlayJsonString, String overlayTextStackJsonString, String pvdJsonString) {

		//=== timestamp 單位是秒，乘以1000轉換成毫秒
		timestamp = timestamp*1000;
		
		if(SHOW_DEBUG_MSG_FOR_VIDEO_AND_AUDIO)
		{
			Log.d(TAG, "deviceVideoInfo_callBack_jni_rawData:" + jni_id + ",timestamp:" + ((long)timestamp) + ",source_codec_type:" + source_codec_type);
		}

		
		
		try {
			JSONObject rpbDataReceivce = new JSONObject(jsonString);
			// The results are discarded, but getInt/getString throw when code or type is missing.
			// That sends the frame to the catch, which posts what=15 instead of delivering data.
			rpbDataReceivce.getInt("code");
			rpbDataReceivce.getString("type");
			double current_frame = rpbDataReceivce.optDouble("current_frame");
			double total_frame = rpbDataReceivce.optDouble("total_frame");
			
			
			
			final DeviceVideoInfoRawDataBean deviceVideoInfoRawDataBean=new DeviceVideoInfoRawDataBean();
			deviceVideoInfoRawDataBean.setDataType(2);
			deviceVideoInfoRawDataBean.setData_raw(rawdataPtr);
			deviceVideoInfoRawDataBean.setDeviceId(jni_id);
			deviceVideoInfoRawDataBean.setHeight(height);
			deviceVideoInfoRawDataBean.setWidth(width);
			deviceVideoInfoRawDataBean.setKeyframe(key_frame);
			deviceVideoInfoRawDataBean.setRawdata_size(rawdata_size);
			deviceVideoInfoRawDataBean.setSerial_no(serialNo);			
			deviceVideoInfoRawDataBean.setDataTimestamp((long)timestamp);
			deviceVideoInfoRawDataBean.setRotation(rotation);
			deviceVideoInfoRawDataBean.setSourceType(GeolibObjectKey.conversion_videoSourceCodecType(source_codec_type));
			
			final List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> blackPrivacyList = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
			// A malformed mask array is only logged. Masks parsed before the bad entry are kept,
			// and the frame is still delivered.
			if (blackBoxJsonString != null && !blackBoxJsonString.equals("")) {
			try {
				JSONArray json = new JSONArray(blackBoxJsonString); 
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int privacy_left = job.getInt("privacy_left");
						int privacy_right = job.getInt("privacy_right");
						int privacy_top = job.getInt("privacy_top");
						int privacy_bottom = job.getInt("privacy_bottom");
						
						DeviceVideoInfoBaseBean.PrivacyMaskInfo info = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
						info.setBottom(privacy_bottom);
						info.setLeft(privacy_left);
						info.setRight(privacy_right);
						info.setTop(privacy_top);
						blackPrivacyList.add(info);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
				
			final List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> brownPrivacyList = new ArrayList<DeviceVideoInfoBaseBean.PrivacyMaskInfo>();
			// This is the same per-entry parse as the black masks, kept in a separate list.
			if (overlayJsonString != null && !overlayJsonString.equals("")) {
				try {
					JSONArray json = new JSONArray(overlayJsonString); 
					
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int privacy_left = job.getInt("privacy_left");
						int privacy_right = job.getInt("privacy_right");
						int privacy_top = job.getInt("privacy_top");
						int privacy_bottom = job.getInt("privacy_bottom");
						
						DeviceVideoInfoBaseBean.PrivacyMaskInfo info = new DeviceVideoInfoBaseBean.PrivacyMaskInfo();
						info.setBottom(privacy_bottom);
						info.setLeft(privacy_left);
						info.setRight(privacy_right);
						info.setTop(privacy_top);
						brownPrivacyList.add(info);
							
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			
			final List<DeviceVideoInfoBaseBean.TextOverlapInfo> textOverlapList = new ArrayList<DeviceVideoInfoBaseBean.TextOverlapInfo>();
			// Each text entry needs all four bounds and textoverlap_text. Entries after the first
			// bad one are dropped.
			if(overlayTextStackJsonString != null && !overlayTextStackJsonString.equals("")){
				
				try {
					JSONArray json = new JSONArray(overlayTextStackJsonString);
					for (int i = 0; i < json.length(); i++) {
						JSONObject job = json.getJSONObject(i);
						int textoverlap_left = job.getInt("textoverlap_left");
						int textoverlap_right = job.getInt("textoverlap_right");
						int textoverlap_top = job.getInt("textoverlap_top");
						int textoverlap_bottom = job.getInt("textoverlap_bottom");
						String overlapString = job.getString("textoverlap_text");
						
						DeviceVideoInfoBaseBean.TextOverlapInfo textOverlapInfo = new DeviceVideoInfoBaseBean.TextOverlapInfo();
						textOverlapInfo.setBottom(textoverlap_bottom);
						textOverlapInfo.setLeft(textoverlap_left);
						textOverlapInfo.setRight(textoverlap_right);
						textOverlapInfo.setTop(textoverlap_top);
						textOverlapInfo.setText(overlapString);
						textOverlapList.add(textOverlapInfo);
						
					}

				
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		
			
			DeviceVideoInfoBaseBean.PvdInfo pvdInfo = parsingPVDInfo(pvdJsonString);
			
			deviceVideoInfoRawDataBean.setBlackPrivacyMaskInfo(blackPrivacyList);
			deviceVideoInfoRawDataBean.setBrownPrivacyMaskInfo(brownPrivacyList);	
			deviceVideoInfoRawDataBean.setTextOverlapInfo(textOverlapList);			
			deviceVideoInfoRawDataBean.setPvdInfo(pvdInfo);
						
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;					
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
					
					
					if(isAssignDevie)
					{
						
						if(handler.mRpbDataCallBackFunction!=null)
						{
							// Frames are delivered by a direct call on the calling thread, not
							// through a Message. Only GeoHandlers with a callback set receive
							// them. Plain Handlers get nothing here, though they do get what=15 on
							// failure.
							handler.mRpbDataCallBackFunction.rpbVideoRawData_callBack(deviceVideoInfoRawDataBean, current_frame, total_frame);
						}
					}
				}
			}		
			
		} catch (JSONException e) {
			
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				if(isAssignDevie)
				{
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", jni_id);		
					msg.what = 15;
					msg.setData(bundle);
					g_handler.sendMessage(msg);					
				}
			}				
	
			e.printStackTrace();
		}	
		
		
	}


	// callBack: 回應 Return playback Http URL :  playbackRequest_callBack_jni_returnHttpUrl
	@Override
	public void playbackRequest_callBack_jni_returnHttpUrl(long jni_id, String jsonString) {
		if(SHOW_DEBUG_MSG)
			Log.d(TAG, "playbackRequest_callBack_jni_returnHttpUrl : " +jsonString );		
		try {
			JSONObject  json = new JSONObject(jsonString);
			
			int fileBASE=json.getInt("file_based");
			String fileURL=json.getString("file_url");
			long input_startTime = json.optLong("input_start_time");
			String input_filePath = json.optString("input_file_path");
			boolean is_only_get_preview_image = json.optBoolean("is_only_get_preview_image");
			String input_fileLoc = json.optString("file_loc");
			
			
			
			// A URL is reported only when file_based is 1 and file_url is non-empty. Otherwise the
			// reply produces no message at all.
			if(fileBASE==1)
			{

				if(fileURL!=null && !fileURL.equals(""))
				{
					// A preview-image request goes out as what=19 and actual video as what=18,
					// with the same bundle keys.
					if(is_only_get_preview_image)
					{
						//=== for Preview Image ===
						for(Handler g_handler : handlerList)
						{
							boolean isAssignDevie=true;
							if(g_handler instanceof GeoHandler)
							{
								GeoHandler handler = (GeoHandler)g_handler;
								
								if(handler.deviceId!=null)
								{
									if(handler.deviceId!=jni_id)
									{						
										isAssignDevie = false;
									}
								}
							}
							
							if(isAssignDevie)
							{
								Message msg=Message.obtain(g_handler);
								Bundle bundle=new Bundle();
								bundle.putLong("deviceId", jni_id);		
								bundle.putString("playBackFileUrl", fileURL);		
								// input_start_time is passed on as the play id. It is 0 when
								// absent.
								bundle.putLong("input_playId", input_startTime);		//== play id ==
								bundle.putString("input_filepath", input_filePath);		//== file path==
								bundle.putString("playBackFileLoc", input_fileLoc);		//== file loc==
																	
								msg.what=19;			
								msg.setData(bundle);
								g_handler.sendMessage(msg);	
							}
							
						}				
					}
					else
					{
						//=== for Actual Video ===
						for(Handler g_handler : handlerList)
						{
							boolean isAssignDevie=true;
							if(g_handler instanceof GeoHandler)
							{
								GeoHandler handler = (GeoHandler)g_handler;
								if(handler.deviceId!=null)
								{
									if(handler.deviceId!=jni_id)
									{						
										isAssignDevie = false;
									}
								}
							}
							
							
							if(isAssignDevie)
							{
								Message msg=Message.obtain(g_handler);
								Bundle bundle=new Bundle();
								bundle.putLong("deviceId", jni_id);		
								bundle.putString("playBackFileUrl", fileURL);			
								bundle.putLong("input_playId", input_startTime);		//== play id ==
								bundle.putString("input_filepath", input_filePath);		//== file path==
								bundle.putString("playBackFileLoc", input_fileLoc);		//== file loc==						
								msg.what=18;			
								msg.setData(bundle);
								g_handler.sendMessage(msg);	
							}
						}		
					}								
				}
			}
		} catch (JSONException e) {
			//=== 將結果送給所有感覺興趣的 Handler
			for(Handler g_handler : handlerList)
			{
				boolean isAssignDevie=true;
				if(g_handler instanceof GeoHandler)
				{
					GeoHandler handler = (GeoHandler)g_handler;					
					if(handler.deviceId!=null)
					{
						if(handler.deviceId!=jni_id)
						{						
							isAssignDevie = false;
						}
					}
				}
				
				
				if(isAssignDevie)
				{
					if(g_handler == null)
						continue;
					
					Message msg=Message.obtain(g_handler);
					Bundle bundle=new Bundle();
					bundle.putLong("deviceId", jni_id);		
					msg.what = 15;
					msg.setData(bundle);
					g_handler.sendMessage(msg);	
									
				}
				
			}			
			e.printStackTrace();
		}
		
		
	} 

	
}
