package tw.com.quarotor.android;

import android.util.Log;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.uniview.UniViewApiHelper;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener{
	/**
	 *-=========-= GeoUtilityLib is a wrapper class of class GeoLib
	 * 
	 * It sets up frequently used device, PTZ and playback commands and sends them through GeoLib
	 * or, for Uniview devices, through UniViewApiHelper.
	 */
	
	// enables debug logging
	protected static boolean SHOW_DEBUG_MSG;

	// class tag, used for logging information
	private static final String TAG;
	
	// member variables
	protected static GeoLib geoLib; 	// geolib object. used for setup connection to server.
	/**
	 * geoLib and uniViewApiHelper are static, so all instances share them. Methods that reach them
	 * inside catch (Exception) return false if the call throws.
	 */
	protected static UniViewApiHelper uniViewApiHelper; // helper class for uniview device api command.
	
	// enumerations
	public enum PTZ_CONTROL_MOVE_SPEED{
		/**
		 * The int passed to each constant is sent as ptz_speed, from 0 for the slowest to 4 for
		 * the fastest. Reordering or renumbering the constants changes what devices receive.
		 */
		PTZ_CONTROL_MOVE_SPEED_1(0)  /* slowest */
		, PTZ_CONTROL_MOVE_SPEED_2(1)
		, PTZ_CONTROL_MOVE_SPEED_3(2)
		, PTZ_CONTROL_MOVE_SPEED_4(3)
		, PTZ_CONTROL_MOVE_SPEED_5(4) /* fastest */;

		private int value;
		
		//Constructor
		private PTZ_CONTROL_MOVE_SPEED(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;		
		}
	} ;
	
	/**
	 * Each constant maps to a download_player_type string in
	 * sendFavorDevicesPlaybackRequest_timeLine_start. A new constant needs a mapping there, or
	 * that method returns false.
	 */
	public enum RPB_VIDEO_TYPE {
		RPB_VIDEO_TYPE_BY_FRAME
		, RPB_VIDEO_TYPE_FILE_BASE
	};
	
	/* sendPlaybackRequest_getList */
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID, int cameraIndexNumber, long startPosixTime, long endPosixTime, int maxLimitForList, long requestQueryId) {
		// This overload sends is_only_query_hour_count as false.
		return this.sendFavorDevicesPlaybackRequest_getList(playbackDeviceID, cameraIndexNumber, startPosixTime, endPosixTime, maxLimitForList, requestQueryId, false);
	}
	/**
	 * Unlike the Calendar overload, this one always goes through geoLib and sends the end time and
	 * list limit. A JSONException yields false.
	 */
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID, int cameraIndexNumber, long startPosixTime, long endPosixTime, int maxLimitForList, long requestQueryId, boolean isOnlyQueryHourCount) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendFavorDevicesPlaybackRequest_getList!! device Id : "+playbackDeviceID);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("request", "playback_list");
			jsonObject.put("posix_time", startPosixTime);
			jsonObject.put("end_posix_time", endPosixTime);
			jsonObject.put("camera_index", cameraIndexNumber);
			jsonObject.put("limit", maxLimitForList);
			jsonObject.put("request_query_id", requestQueryId);
			jsonObject.put("is_only_query_hour_count", isOnlyQueryHourCount);

			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	//sendPlaybackRequest_getList
	public boolean sendFavorDevicesPlaybackRequest_getList(long playbackDeviceID
														  ,int cameraIndexNumber
														  ,Calendar selectedDate
														  ,long requestQueryId) 
	{
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_getList!! device Id : "
					+ playbackDeviceID);
		}
		boolean isSuccess = false;
		// calculate posixTime (seconds from 1970/1/1)
		long posixTime = (long) selectedDate.getTimeInMillis() / (long) 1000;

		// selectedDate must not be null, because the conversion above runs outside the try and a
		// null would throw to the caller. Milliseconds are truncated to whole seconds, so
		// 1500000000999 ms gives posix_time 1500000000.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("request", "playback_list");
			jsonObject.put("posix_time", posixTime);
			jsonObject.put("camera_index", cameraIndexNumber);
			jsonObject.put("request_query_id", requestQueryId);
			
			// get playbackdeviceString
			String playbackDeviceString = geoLib.retrieveFavorPlaybackDevice(playbackDeviceID);
			JSONObject playbackDeviceJSON = new JSONObject(playbackDeviceString);
			// A missing connection_protocol_type throws JSONException, and any other exception
			// from the device lookup or the Uniview helper is also caught below. In both cases the
			// method returns false.
			int connectionProtocolType = playbackDeviceJSON.getInt("connection_protocol_type");
			if (isUseUniviewProtocol(connectionProtocolType)) {
				// get uniview rpb data
				String rpbUniviewData = uniViewApiHelper.getRecordData(playbackDeviceJSON.toString(), jsonObject.toString());
				
				// The lambda captures these two values for the new thread.
				final long finalPlaybackDeviceId = playbackDeviceID;
				final String finalRpbUniviewData = rpbUniviewData;
				// The Uniview record data is fetched synchronously above, but it is handed to
				// delayedPlaybackRequest on a new thread, so this method returns before that
				// request runs. No playback_list request goes through geoLib on this branch.
				new Thread(
						() -> delayedPlaybackRequest(finalPlaybackDeviceId, finalRpbUniviewData)
					).start();
				
				// True here only means the record data was fetched and the thread was started.
				// Whether the delayed request succeeds is not reflected in the return value.
				isSuccess = true;

			} else {
				// geolib command
				isSuccess = sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
			}
			
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]jsonObject : " + jsonObject);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}


	/* sendPlaybackRequest_getPreviewImage */
	public boolean sendFavorDevicesPlaybackRequest_getPreviewImage(long playbackDeviceID, int cameraIndex, long posixTime) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_getPreviewImage!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_play");
			object.put("posix_time", posixTime);
			object.put("camera_index", cameraIndex);
			// Preview uses the playback_play request, limited to a single JPEG at posixTime.
			object.put("is_only_one_jpg", true);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	//playback_play
	@Deprecated
	public boolean sendFavorDevicesPlaybackRequest_play(long playbackDeviceID, int cameraIndex, long eventPosixTime, boolean isUseEventQueryRequestId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_play!! device Id : "+playbackDeviceID+ ", fileid:"+eventPosixTime);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("request", "playback_play");
			jsonObject.put("posix_time", eventPosixTime);
			jsonObject.put("camera_index", cameraIndex);
			jsonObject.put("is_detect_auto_play_next_event", isUseEventQueryRequestId);
			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
			  // Like timeline start, the live view is replaced only when the send succeeded.
			  if (isSuccess) {
				  replaceVisibleLiveView(new long[] {playbackDeviceID});
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}


	//playback_get_heatmap_bmp
	public boolean sendFavorDevicesPlaybackRequest_queryHeatMapData(long playbackDeviceID, String bmpFileName, long heatMapStartTime, long heatMapEndTime , int heatmapCameraIndex, Boolean isDstRollbackEvent){
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "queryHeatMapData playbackDeviceId:"+playbackDeviceID);
		}
		JSONObject jsonObject = new JSONObject();
		boolean isSuccess=false;
		try {
			jsonObject.put("heatmap_start_posix_time", heatMapStartTime);
			jsonObject.put("heatmap_end_posix_time", heatMapEndTime);
			jsonObject.put("heatmap_bmp_path", bmpFileName);
			jsonObject.put("heatmap_camera_index", heatmapCameraIndex);
			jsonObject.put("is_dst_rollback_event", isDstRollbackEvent);
			// Time conversion is always switched off for heat map queries.
			jsonObject.put("is_need_time_conversion", false);
			jsonObject.put("request", "playback_get_heatmap_bmp");
			isSuccess =sendFavorDevicesPlaybackRequest(playbackDeviceID, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}


	/* sendPlaybackRequest_timeline_close */
	public boolean sendFavorDevicesPlaybackRequest_timeLine_close(long playbackDeviceID, int cameraIndex) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_timeLine_close!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_close");
			object.put("camera_index", cameraIndex);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/* sendPlaybackRequest_timeline_start*/
	public boolean sendFavorDevicesPlaybackRequest_timeLine_start(long playbackDeviceID
																	, long streamQueryId, int cameraIndex
																	, long eventPosixTime, RPB_VIDEO_TYPE videoTypeEnum
																	, String tempFilePath, boolean isDstRollback, boolean isUseEventQueryRequestId
																	,Boolean paramUseRawData
																	, Boolean paramUseHardwareAcceleration
																	, Boolean paramIsUseTimeBase
																	, Boolean isTimeConversion)
    {
        // This log is written even when SHOW_DEBUG_MSG is false.
        Log.d(TAG, "sendFavorDevicesPlaybackRequest_timeLine_start:param_use_raw_data:"+paramUseRawData
                +",paramUseMediacodec:"+paramUseHardwareAcceleration
                +",paramIsUseTimeBase:"+paramIsUseTimeBase);
	
		// A null enum has to be rejected here because switching on it would throw
		// NullPointerException.
		if(null==videoTypeEnum){
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]videoTypeEnum is invalid. videoTypeEnum:"+videoTypeEnum);
			}
			return false;
		}
		
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]getVideoFormatEnum,device Id:"+playbackDeviceID+",videoFormat:"+videoTypeEnum);
		}

		//param conversion
		String downloadPlayerType ="";
		switch (videoTypeEnum) {
		case RPB_VIDEO_TYPE_BY_FRAME:
			downloadPlayerType = "playback_download_player_frame";
			break;
		case RPB_VIDEO_TYPE_FILE_BASE:
			downloadPlayerType = "playback_download_player_mp4";
			break;
		// Returns false for any RPB_VIDEO_TYPE constant that has no download player type mapped
		// above.
		default:
			return false;
		}
		
		// A null or empty temp path stops the request before anything is built or sent.
		if (null==tempFilePath || tempFilePath.equals("")) {
			if (SHOW_DEBUG_MSG) {
				Log.d(TAG, "[RPB]tempFilePath is invalid. tempFilePath:"+tempFilePath);
			}
			return false;
		}
		
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_play");
			object.put("posix_time", eventPosixTime);
			object.put("camera_index", cameraIndex);
			object.put("stream_query_id", streamQueryId);
			object.put("download_player_type", downloadPlayerType);
			// is_output_rawdata is always true, whatever the value of paramUseRawData. The
			// caller's raw-data choice is sent separately as param_opt_raw_data, and only when it
			// is not null.
			object.put("is_output_rawdata", true);
			object.put("temp_file_path", tempFilePath);
			object.put("is_dst_rollback_event", isDstRollback);
			object.put("is_detect_auto_play_next_event", isUseEventQueryRequestId);
			
			// Each of these optional Boolean parameters is added only when non-null, so a null
			// leaves the device default in place instead of sending false.
			if(null!=paramUseRawData){
				object.put("param_opt_raw_data", paramUseRawData);
			}
			if (null!=paramUseHardwareAcceleration) {
				object.put("is_use_hardware_acceleration", paramUseHardwareAcceleration);
			}
			if (null != isTimeConversion) {
				object.put("is_need_time_conversion", isTimeConversion);
			}  
			if(null!=paramIsUseTimeBase){
				// The mapping is inverted: true sends 0 and false sends 1. When the value is null,
				// the key is left out entirely.
				object.put("param_time_base_mechansim", paramIsUseTimeBase? 0: 1 );
			}
			
			
			
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
			// The live view is replaced only after the timeline play request was accepted. A
			// failed send or a JSONException leaves it untouched.
			if (result) {
				replaceVisibleLiveView(new long[] {playbackDeviceID});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	

	/* sendPlaybackRequest_timeline_stop */
	public boolean sendFavorDevicesPlaybackRequest_timeLine_stop(long playbackDeviceID, int cameraIndex) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "[RPB]sendFavorDevicesPlaybackRequest_timeLine_stop!! device Id : "+playbackDeviceID);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("request", "playback_timeline_stop");
			object.put("camera_index", cameraIndex);
			result = sendFavorDevicesPlaybackRequest(playbackDeviceID, object.toString());
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/* sendGetIoDetailCommand */
	public boolean sendGetIoDetailCommand(long deviceId) {
		
		boolean isSuccess = false;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("command", "io_detail");
			
			jsonObject.put("wait_for_available", 1); // block wait for available

			isSuccess = sendDeviceCommmand(deviceId, jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendGetIoDetailCommand " +
					"deviceId ="+deviceId +",result: " + isSuccess);
		}
		return isSuccess;
	
	}
	
	/* sendGetIoDetailInfoCommand */
	public boolean sendGetIoDetailInfoCommand(long deviceId ) {
		
		boolean isSuccess = false;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("command", "io_detail_info");
			
			jsonObject.put("wait_for_available", 1); // block wait for available

			isSuccess = sendDeviceCommmand(deviceId, jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendGetIoDetailInfoCommand " +
					"deviceId ="+deviceId +",result: " + isSuccess);
		}
		return isSuccess;
	
	}


	/**
	 * No device lookup happens here, so Uniview devices receive this command through geoLib as
	 * well.
	 */
	public boolean sendPtzCommandAutoFocus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandAutoFocus_device Id : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "auto_focus_on");
			result = sendDeviceCommmand(deviceId, object.toString());
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandFocusIn(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandFocusIn deviceId : "+deviceId);
		}
		
		// A null speed falls back to PTZ_CONTROL_MOVE_SPEED_3, so ptz_speed is 2.
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "focus_in");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			// Device routing happens after the command JSON is built, so the same payload goes to
			// either the Uniview helper or geoLib.
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendPtzCommandFocusOut(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandFocusOut device Id : "+deviceId);
		}
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "focus_out");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Home, preset and auto focus always go through sendDeviceCommmand, with no Uniview protocol
	 * check. Only focus, zoom, stop and move commands are routed by protocol type.
	 */
	public boolean sendPtzCommandGoHome(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandGoHome deviceId ! " + deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "home");

			result = sendDeviceCommmand(deviceId, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean sendPtzCommandMove(long deviceId, PTZ_CONTROL_MOVE ptz_move, PTZ_CONTROL_MOVE_SPEED ptz_move_speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandMove deviceId : "+deviceId+" move:"+ptz_move);
		}
		JSONObject object = null;
		boolean result = false;

		// A null direction returns false before anything is sent. A null speed falls back to
		// PTZ_CONTROL_MOVE_SPEED_3, which sends ptz_speed 2.
		if (null == ptz_move) {
			return false;
		}
		if (null == ptz_move_speed) {
			ptz_move_speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		
		String ptzCommandString = "";
		// This switch has no default, so a PTZ_CONTROL_MOVE constant not listed here is still
		// sent, with an empty ptz_command.
		switch (ptz_move) {
		case PTZ_CONTROL_MOVE_UP:
			ptzCommandString = "up";
			break;
		case PTZ_CONTROL_MOVE_DOWN:
			ptzCommandString = "down";
			break;
		case PTZ_CONTROL_MOVE_LEFT:
			ptzCommandString = "left";
			break;
		case PTZ_CONTROL_MOVE_RIGHT:
			ptzCommandString = "right";
			break;
		case PTZ_CONTROL_MOVE_UP_RIGHT:
			ptzCommandString = "up_right";
			break;
		case PTZ_CONTROL_MOVE_DOWN_RIGHT:
			ptzCommandString = "down_right";
			break;
		case PTZ_CONTROL_MOVE_UP_LEFT:
			ptzCommandString = "up_left";
			break;
		case PTZ_CONTROL_MOVE_DOWN_LEFT:
			ptzCommandString = "down_left";
			break;
		}
		object = new JSONObject();
		try {
			object.put("command", "ptz");
			object.put("ptz_command", ptzCommandString);
			object.put("ptz_speed", ptz_move_speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (3 == deviceJsonObject.getInt("connection_protocol_type")) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * presetValue is passed through unchecked.
	 */
	public boolean sendPtzCommandPresetGo(long deviceId, int presetValue) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandGoPreset deviceId ! " + deviceId );
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "preset_go");
			object.put("preset_value", presetValue); 
			result = sendDeviceCommmand(deviceId, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopFocus(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopFocus deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_focus");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopPan(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopPan deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_pan");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopSlope(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopSlope deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_slope");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopTilt(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopTilt deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_tilt");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandStopZoom(long deviceId) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandStopZoom deviceId : "+deviceId);
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "stop_zoom");

			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean sendPtzCommandZoomIn(long deviceId, PTZ_CONTROL_MOVE_SPEED speed) {
		if (SHOW_DEBUG_MSG) {
			Log.d(TAG, "sendPtzCommandZoomIn deviceId : "+deviceId);
		}
		if (speed == null) {
			speed = PTZ_CONTROL_MOVE_SPEED.PTZ_CONTROL_MOVE_SPEED_3;	
		}
		JSONObject object = new JSONObject();
		boolean result = false;
		try {
			object.put("command", "ptz");
			object.put("ptz_command", "zoom_in");
			object.put("ptz_speed", speed.value());
			object.put("ptz_auto_stop", "no");
			object.put("ptz_do_times", 1);
			String deviceString = geoLib.retrieveFavorDevice(deviceId);
			JSONObject deviceJsonObject =  new JSONObject(deviceString);
			if (isUseUniviewProtocol(deviceJsonObject.getInt("connection_protocol_type"))) {
				result = uniViewApiHelper.sendPTZCommand(deviceJsonObject.toString(), object.toString());
			} else {
				// geolib command.
				result = sendDeviceCommmand(deviceId, object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
