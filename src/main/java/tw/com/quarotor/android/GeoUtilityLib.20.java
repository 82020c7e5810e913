package tw.com.quarotor.android;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.QueryStatisticDataSelectedDeviceBean;
import tw.com.quarotor.android.bean.QueryStatisticDataSelectedDeviceBean_v2;
import tw.com.quarotor.android.bean.QueryStatisticsDataInfoBean;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

	private static final String TAG = GeoUtilityLib.class.getSimpleName();
	
	// 儲存各 app 的 handler，回傳結果時從 handlerList 取出對應的 appHandler 通知
	protected static List<Handler> handlerList = null;
	protected static GeoLib geoLib = null;
	
	protected static boolean SHOW_DEBUG_MSG = false;
	protected static boolean IS_USE_STAGING_CLOUD_SERVER = false;
	
	
	/**
	 * The explicit values, not the ordinal, are what geoLib receives, so reordering the constants
	 * does not change them.
	 */
	public static enum CLOUD_CENTER_QUERY_STATISTICS_TYPE {
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR(0),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY(1),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR(2),
		CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY(3);
		
		private int value;
		private CLOUD_CENTER_QUERY_STATISTICS_TYPE(int value) {this.value = value;}
		public int getValue() {return value;}
	}

	/**
	 * 向後台索取統計資料
	 */
	public long queryStatisticsDataFromGvMsgServer(long iRequestId, QueryStatisticDataSelectedDeviceBean queryStatisticsDataBeanArray,long queryInfoStart,long queryInfoEnd,int queryEventType,CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType){
		// queryType must not be null here, or getValue() throws.
		return geoLib.queryStatisticsDataFromGvMsgServer(iRequestId,queryStatisticsDataBeanArray,queryInfoStart,queryInfoEnd,queryEventType,queryType.getValue());
	}
	
	
	
	public long queryStatisticsDataFromGvMsgServerV2(String userId,String xAuthToken,
								List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,
								int queryEventType,
								CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType) {
		// -1 is the failure value returned by every path that sends nothing.
		if (xAuthToken == null || userId == null || queryStatisticsDataDeviceListArray == null || queryStatisticsDataDeviceListArray.isEmpty())
			return -1;
		JSONObject queryJsonObj = new JSONObject();
		try {
			queryJsonObj.put("command","query_statistics_data");
			queryJsonObj.put("user_id",userId);
			queryJsonObj.put("X-Auth-Token",xAuthToken);
			// The staging flag is static, so it applies to every request built after it is set.
			queryJsonObj.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);
			
			String queryStatisticsTypeStr;
			// The constant is on the left of equals, so a null queryType reaches the else branch
			// and returns -1 instead of throwing.
			if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_day";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_day";
			else {
				Log.d(TAG, "queryStatisticsDataFromGvMsgServerV2_queryEventType 有錯誤");
				return -1;
			}
			queryJsonObj.put("set_query_statistics_type",queryStatisticsTypeStr);
			
			JSONArray hostIdListJsonArray = new JSONArray();
			// A bean whose getIndexArray() returns null throws here. The catch below then turns
			// that into -1, and nothing is sent.
			for (QueryStatisticDataSelectedDeviceBean_v2 queryStatisticsDataDeviceBean : queryStatisticsDataDeviceListArray) {
				String hostIdStr = queryStatisticsDataDeviceBean.getHostId();
				long queryInfoStart = queryStatisticsDataDeviceBean.getQueryStartTime();
				long queryInfoEnd = queryStatisticsDataDeviceBean.getQueryEndTime();
				
				List<Integer> deviceIndexArray = queryStatisticsDataDeviceBean.getIndexArray();
				JSONArray deviceIndexJsonArray = new JSONArray();
				for (Integer deviceIndexInt : deviceIndexArray) {
					deviceIndexJsonArray.put(deviceIndexInt);
				}
				
				JSONObject tempJSONObject = new JSONObject();
				tempJSONObject.put("host_id", hostIdStr);
				tempJSONObject.put("index_array", deviceIndexJsonArray);
				tempJSONObject.put("start", queryInfoStart);
				tempJSONObject.put("end", queryInfoEnd);
				hostIdListJsonArray.put(tempJSONObject);
			}
			queryJsonObj.put("set_msg_server_host_id_list",hostIdListJsonArray);
			// queryEventType is passed through unchecked.
			queryJsonObj.put("set_query_statistics_event_id",queryEventType);
			
			if (SHOW_DEBUG_MSG)
				Log.d(TAG,"queryStatisticsDataFromGvMsgServer_v2, queryJsonString=" + queryJsonObj.toString());
			// The request id returned here is what the callback later reports as iRequestId.
			return geoLib.sendDeviceHttpCommmandV2(queryJsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	/**
	 * 與 queryStatisticsDataFromGvMsgServerV2 差別在這個 method 是 blocking 運作
	 * queryStatisticsDataFromGvMsgServerV2 不是 blocking 運作，是要透過 geoLib callback 接受資料
	 */
	public Bundle queryStatisticsDataFromGvMsgServerV2WithBlocking(
										String userId,String xAuthToken,
										List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,
										int queryEventType,
										CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType)
																throws InterruptedException, ExecutionException, TimeoutException {
		// A -1 from a rejected request is passed on to waitBlockingRequest like any other id.
		long requestId = queryStatisticsDataFromGvMsgServerV2(userId, xAuthToken, queryStatisticsDataDeviceListArray, queryEventType, queryType);
		return waitBlockingRequest(requestId);
	}
	
	
	
	@Override
	public void queryStatisticsDataFromGvMsgServer_callBack_jni(long iRequestId, String deviceId, String statisticsInfoJSONInfo) {
		if (SHOW_DEBUG_MSG){
			Log.d(TAG, "queryStatisticsDataFromGvMsgServer_callBack_jni="+iRequestId + ","+statisticsInfoJSONInfo);
		}
		
		boolean isPass = false;
		// This list is always sent, even when it is empty.
		ArrayList<QueryStatisticsDataInfoBean> StatisticsInfoBeanList = new ArrayList<QueryStatisticsDataInfoBean>();
		QueryStatisticsDataInfoBean.QueryStatisticsDataType queryType;
		int code = -1;
		// 用來解析回傳的 http response
		try {
			// deviceId carries a JSON object whose "uri" names the endpoint that answered. The
			// statistics type is taken from that uri, not from the request, and an unknown uri
			// throws before parsing starts.
			JSONObject jsonObject = new JSONObject (deviceId);
			String urlString = jsonObject.getString("uri");
			String urlPassString = urlString;
			
			if(urlPassString.contains("/v1/pos-trans-logs")){ // 時單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypePosTransLogHour;
			}
			else if(urlPassString.contains("/v1/pos-trans-by-day-logs")){ // 日單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypePosTransLogDay;
			}
			else if(urlPassString.contains("/v1/counter-logs")){ // 時單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypeCounterLogHour;
			}
			else if(urlPassString.contains("/v1/counter-by-day-logs")){ // 日單位
				queryType = QueryStatisticsDataInfoBean.QueryStatisticsDataType.QueryStatisticsDataTypeCounterLogDay;
			}
			else{
				throw new Exception("not supported data type");
			}
			
			JsonReader reader_json = null;
			
			reader_json = new JsonReader(new StringReader(statisticsInfoJSONInfo));
			reader_json.beginObject();
			while (reader_json.hasNext()) {
				String name = reader_json.nextName();
				// Only an HTTP-style code of 200 sets isPass. If "code" is absent or null, code
				// stays -1 and isPass stays false.
				if (name.equals("code") && reader_json.peek() != JsonToken.NULL) {
					code = reader_json.nextInt();
					if(code == 200){
						isPass = true;
					}
				} 
				else if (name.equals("data") && reader_json.peek() != JsonToken.NULL) {
					reader_json.beginObject();
					while (reader_json.hasNext()) { 
						String name_1 = reader_json.nextName();
						// data_array must be an object keyed by host id. Any other shape, such as
						// an array, is skipped, and the list sent to the handlers stays empty.
						if (name_1.equals("data_array") && (reader_json.peek() != JsonToken.NULL) && reader_json.peek() == JsonToken.BEGIN_OBJECT) {
							reader_json.beginObject();
							while (reader_json.hasNext()) {
								QueryStatisticsDataInfoBean statisticsDataInfoBean = new QueryStatisticsDataInfoBean();
								// Each key of data_array is taken as the host id, and each value
								// is an object keyed by device index.
								statisticsDataInfoBean.setHost_id(reader_json.nextName());
								statisticsDataInfoBean.setStatistics_data_type(queryType);
								
								ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo> statisticsDataInfoList = new ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo>();
								
								reader_json.beginObject();
								while(reader_json.hasNext()){
									String indexString = reader_json.nextName();
									// Index keys carry a '#' prefix, so "#3" becomes device index
									// 3. A key that is not numeric after stripping throws, and the
									// host being parsed is dropped, because its bean is added only
									// after its object is fully read.
									indexString = indexString.replace("#", "");
									int index =  Integer.parseInt(indexString);
									QueryStatisticsDataInfoBean.StatisticsDataInfo statisticsDataInfo = new QueryStatisticsDataInfoBean.StatisticsDataInfo();
									statisticsDataInfo.setDevice_index(index);
									
									ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo> statisticsInfoList = new ArrayList<QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo> ();
									
									// A null index keeps its entry but never gets a statistics
									// list set. The null still has to be consumed so the reader
									// stays aligned for the next key.
									if(reader_json.peek() != JsonToken.NULL){
										reader_json.beginArray();
										while (reader_json.hasNext()) {
											QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo statisticsInfo = new QueryStatisticsDataInfoBean.StatisticsDataInfo.StatisticsInfo();
											
											reader_json.beginObject();
											while (reader_json.hasNext()) {
												String name_in = reader_json.nextName();
												if(name_in.equals("event_time")){
													statisticsInfo.setEvent_time(reader_json.nextLong());
												}
												else if(name_in.equals("local_time")){
													statisticsInfo.setLocal_time(reader_json.nextLong());
												}
												else if(name_in.equals("start_time")){
													statisticsInfo.setStart_time(reader_json.nextLong());
												}
												else if(name_in.equals("counter_in")){
													statisticsInfo.setCounter_in(reader_json.nextLong());
												}
												else if(name_in.equals("counter_out")){
													statisticsInfo.setCounter_out(reader_json.nextLong());
												}
												else if(name_in.equals("count")){
													statisticsInfo.setTrans_count(reader_json.nextLong());
												}
												else if(name_in.equals("amount")){
													// amount is read as a double, while every other
													// field is read as a long. A non-numeric value
													// throws and ends parsing.
													statisticsInfo.setTrans_amount(reader_json.nextDouble());
												}
												else{
													// Unknown fields must be skipped, not ignored, or
													// the next nextName() would fail.
													reader_json.skipValue();
												}
											}
											reader_json.endObject();
											statisticsInfoList.add(statisticsInfo);
										}
										reader_json.endArray();
										statisticsDataInfo.setStatistics_info_list(statisticsInfoList);
									}
									else {
										// 沒有資料的 index 也要讀掉 null
										reader_json.nextNull();
									}
									
									statisticsDataInfoList.add(statisticsDataInfo);
								}
								statisticsDataInfoBean.setStatistics_data_list(statisticsDataInfoList);
								StatisticsInfoBeanList.add(statisticsDataInfoBean);
								reader_json.endObject();
							}
							reader_json.endObject();
						}
						else {
							reader_json.skipValue();
						}
					}
					reader_json.endObject();
				}
				else {
					reader_json.skipValue();
				}
				
			}
			reader_json.endObject();
			reader_json.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}finally {

			// This runs in finally, so every handler is notified even when parsing fails, with
			// whatever beans were completed before the failure. handlerList must be set before any
			// callback arrives.
			for (Handler appHandler : handlerList) {
				// Handlers for which checkIsSkipHandle returns true for this request id get no
				// message.
				if (checkIsSkipHandle(appHandler, iRequestId))
					continue;

				Message appMsg = Message.obtain(appHandler);
				Bundle appBdl = new Bundle();
				appBdl.putLong("requestId",iRequestId);
				appBdl.putInt("code", code);
				appBdl.putBoolean("requestResult",isPass);
				appBdl.putSerializable("StatisticsInfoBeanList", StatisticsInfoBeanList);
				// Receivers tell this result apart by what == 47. The Bundle keys above are part
				// of the same contract.
				appMsg.what = 47;
				appMsg.setData(appBdl);
				appHandler.sendMessage(appMsg);
			}
		}
	}
	
	
	// 向後台索取統計資料:
	// 返回 request id ,失敗則返回 -1
	public long queryStatisticsDataFromGvMsgServer_v2(long iRequestId,
			List<QueryStatisticDataSelectedDeviceBean_v2> queryStatisticsDataDeviceListArray,int queryEventType,CLOUD_CENTER_QUERY_STATISTICS_TYPE queryType) {

		// Unlike the V2 variant, this one sends no user id, auth token or staging flag, and it
		// passes the caller's request id to geoLib.
		if (queryStatisticsDataDeviceListArray == null || queryStatisticsDataDeviceListArray.isEmpty()) {
			return -1;
		}
		JSONObject queryJsonObj = new JSONObject();
		try {
			queryJsonObj.put("command","query_statistics_data");
			
			String queryStatisticsTypeStr;
			// The type mapping here must stay identical to the one in
			// queryStatisticsDataFromGvMsgServerV2.
			if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_TRANS_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_trans_log_day";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_HOUR.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_hour";
			else if (CLOUD_CENTER_QUERY_STATISTICS_TYPE.CLOUD_CENTER_QUERY_STATISTICS_TYPE_POS_COUNTER_LOG_DAY.equals(queryType))
				queryStatisticsTypeStr = "set_query_statistics_type_pos_counter_log_day";
			else {
				Log.d(TAG, "queryStatisticsDataFromGvMsgServer_v2_queryEventType 有錯誤");
				return -1;
			}
			queryJsonObj.put("set_query_statistics_type",queryStatisticsTypeStr);
			
			JSONArray hostIdListJsonArray = new JSONArray();
			for (QueryStatisticDataSelectedDeviceBean_v2 queryStatisticsDataDeviceBean : queryStatisticsDataDeviceListArray) {
				String hostIdStr = queryStatisticsDataDeviceBean.getHostId();
				long queryInfoStart = queryStatisticsDataDeviceBean.getQueryStartTime();
				long queryInfoEnd = queryStatisticsDataDeviceBean.getQueryEndTime();
				
				List<Integer> deviceIndexArray = queryStatisticsDataDeviceBean.getIndexArray();
				JSONArray deviceIndexJsonArray = new JSONArray();
				for (Integer deviceIndexInt : deviceIndexArray) {
					deviceIndexJsonArray.put(deviceIndexInt);
				}
				
				JSONObject tempJSONObject = new JSONObject();
				tempJSONObject.put("host_id", hostIdStr);
				tempJSONObject.put("index_array", deviceIndexJsonArray);
				tempJSONObject.put("start", queryInfoStart);
				tempJSONObject.put("end", queryInfoEnd);
				hostIdListJsonArray.put(tempJSONObject);
				
			}
			queryJsonObj.put("set_msg_server_host_id_list",hostIdListJsonArray);
			queryJsonObj.put("set_query_statistics_event_id",queryEventType);
			if (SHOW_DEBUG_MSG)
				Log.d(TAG,"queryStatisticsDataFromGvMsgServer_v2, queryJsonString=" + queryJsonObj.toString());
			return geoLib.queryStatisticsDataFromGvMsgServer_v2(iRequestId,queryJsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	
	// 向後台註冊行動裝置
	public long registerMobileDeviceToGvMsgServer(long iRequestId) {
		return geoLib.registerMobileDeviceToGvMsgServer(iRequestId);
	}
	
	public long registerMobileDeviceToGvMsgServerV2(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken){
		// Passing null for the token takes the app_id 1 branch below.
		return registerMobileDeviceToGvMsgServerV2(xMobileToken,mobileModel,mobileName,userId,xAuthToken,null);
	}
	
	public long registerMobileDeviceToGvMsgServerV2(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken,String baiduUserTokenId){
		
		// baiduUserTokenId is the only argument that may be null.
		if (xMobileToken == null|| mobileModel == null || mobileName == null || userId == null || xAuthToken == null)
			return -1;
		JSONObject queryJsonObj = new JSONObject();
		try {
				queryJsonObj.put("command","register_mobile_device_to_msg_server");
				queryJsonObj.put("X-Mobile-Token", xMobileToken);
				queryJsonObj.put("mobile_model", mobileModel);
				queryJsonObj.put("mobile_name", mobileName);
				queryJsonObj.put("app_type", 1);
				queryJsonObj.put("user_id",userId);
				queryJsonObj.put("X-Auth-Token", xAuthToken);
				queryJsonObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);
				
				// TextUtils.isEmpty treats both null and "" as absent. Only a non-empty token
				// switches app_id and adds baidu_user_token_id.
				if(TextUtils.isEmpty(baiduUserTokenId)){
					queryJsonObj.put("app_id", 1);
				}
				else{
					queryJsonObj.put("app_id", 10);
					queryJsonObj.put("baidu_user_token_id", baiduUserTokenId);
				}
				
				return geoLib.sendDeviceHttpCommmandV2(queryJsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * 與 registerMobileDeviceToGvMsgServerV2 差別在這個 method 是 blocking 運作
	 * registerMobileDeviceToGvMsgServerV2 不是 blocking 運作，是要透過 geoLib callback 接受資料
	 */
	public Bundle registerMobileDeviceToGvMsgServerV2WithBlocking(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken)
																						throws InterruptedException, ExecutionException, TimeoutException{
		return registerMobileDeviceToGvMsgServerV2WithBlocking(xMobileToken,mobileModel,mobileName,userId,xAuthToken,null);
	}
	
	public Bundle registerMobileDeviceToGvMsgServerV2WithBlocking(String xMobileToken,String mobileModel,String mobileName,String userId,String xAuthToken,String baiduUserTokenId)
																						throws InterruptedException, ExecutionException, TimeoutException{
		// The blocking overloads share the same -1 handling as the non-blocking call they wrap.
		long requestId = registerMobileDeviceToGvMsgServerV2(xMobileToken,mobileModel,mobileName,userId,xAuthToken,baiduUserTokenId);
		return waitBlockingRequest(requestId);
	}
	
}
