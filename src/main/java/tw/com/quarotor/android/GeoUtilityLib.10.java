package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.CloudCamGroupInfoBean;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoBean;
import tw.com.quarotor.android.bean.CloudVsmDeviceInfoLicenseInfoBean;
import tw.com.quarotor.android.bean.CloudVsmHostStatusInfoBean;

/**
 * Base for the cloud calls. Requests go out through the shared static geoLib, and each
 * *_callBack_jni reply is turned into a Message and broadcast to every Handler in handlerList.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener
{
    /**
     * Read each time a request is built, so changing it affects only requests sent afterwards.
     */
    protected static boolean IS_USE_STAGING_CLOUD_SERVER;
    protected static boolean SHOW_DEBUG_MSG;
    private static final String TAG;
    protected static GeoLib geoLib;
    /**
     * Every callback walks this whole list, so any registered Handler can receive replies to
     * requests it did not send unless checkIsSkipHandle filters it out.
     */
    protected static List<Handler> handlerList;


    @Override
    public void getCloudGroupList_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getCloudGroupList_callBack_jni:" + "requestId=" + lrequestID + "," + jsonData);

        ArrayList<CloudCamGroupInfoBean> arrayList_cloudCamGroupInfoBean=null;
        boolean isAuthSuccess = false;
        boolean requestResult = false;

        try
        {
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.getString("data");
            if (code == 200)
            {
                JSONObject dataObject = new JSONObject(data);
                int msg_id = dataObject.optInt("msg_id");
                // msg_id 8 is the auth-fail reply. It still counts as a completed request
                // (requestResult true), but isAuthSuccess stays false and no group list is
                // attached.
                if(msg_id==8) //Auth Fail
                {
                    if(SHOW_DEBUG_MSG) Log.d(TAG, "因為Auth Fail,所以不回傳 camera list data!");
                }
                else
                {
                    Gson gson = new Gson();
                    // The full response is parsed again with Gson here, because the groups array
                    // is read from the data object of the root, not from the string parsed above.
                    JsonObject rootObj = new JsonParser().parse(jsonData).getAsJsonObject();
                    //群组列表在data对象下的groups数组中获取
                    JsonArray cameraArray = rootObj.getAsJsonObject("data").getAsJsonArray("groups");
                    arrayList_cloudCamGroupInfoBean = gson.fromJson(cameraArray, new TypeToken<List<CloudCamGroupInfoBean>>(){}.getType());// 返回列表
                    isAuthSuccess=true;
                }
                requestResult = true;

            } else
            {
                // A non-200 code leaves isAuthSuccess false and the list null, the same as a parse
                // failure, so receivers cannot tell the two apart.
                requestResult = false;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            //把请求结果传给各handler
            for (Handler handler:handlerList)
            {
                // This runs from finally, so handlers are told even when parsing threw a
                // JSONException. The defaults set above then report the failure.
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putBoolean("isAuthSuccess", isAuthSuccess);
                // The GroupListInfo key exists only after a successful parse, so receivers must
                // handle it being absent.
                if(arrayList_cloudCamGroupInfoBean!=null) bundleSend.putSerializable("GroupListInfo", arrayList_cloudCamGroupInfoBean);

                // Each callback sends its own what value (90, 50, 59, 51), and receivers route on
                // it.
                msg.what = 90;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }
        }
    }


    public long getMobileDeviceInfoFromGvMsgServer(long requestId)
    {
        return geoLib.getMobileDeviceInfoFromGvMsgServer(requestId);
    }

    public long getMobileDeviceInfoFromGvMsgServerV2(String xAuthToken, String mobileToken)
    {
        // -1 means the request was never sent. Otherwise the id from sendDeviceHttpCommmandV2 is
        // returned and later arrives as lrequestID in the callback.
        if(xAuthToken==null) return -1;
        if(mobileToken==null) return -1;

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("command","get_mobile_device_info_from_msg_server");
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("X-Mobile-Token",mobileToken);

            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    public Bundle getMobileDeviceInfoFromGvMsgServerV2WithBlocking(String xAuthToken, String mobileToken) throws InterruptedException, ExecutionException, TimeoutException
    {
        // The -1 from a rejected request is passed straight on to waitBlockingRequest.
        return waitBlockingRequest(getMobileDeviceInfoFromGvMsgServerV2(xAuthToken, mobileToken));
    }


    public long getHostListFromGvVSMServer(long lrequestID,int host_type)
    {
        return geoLib.getHostListFromGvVSMServer(lrequestID,IS_USE_STAGING_CLOUD_SERVER,host_type);
    }


    public long getHostListFromGvVSMServerV2(String userId, String xAuthToken, Integer hostType, boolean isWithHostStatus)
    {
        if(userId==null) return -1;
        if(xAuthToken==null) return -1;

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("command","get_host_list_from_vsm_server");
            jsonObject.put("user_id",userId);
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            // A null hostType leaves out the filter key entirely, and a false isWithHostStatus
            // leaves out with_host_status rather than sending 0.
            if(hostType!=null) jsonObject.put("filter_host_type",hostType);
            if(isWithHostStatus) jsonObject.put("with_host_status",1);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * command:get_host_list_from_vsm_server, waiting for the result.
     * @return the result Bundle of the request
     * @throws InterruptedException
     * @throws ExecutionException
     * @throws TimeoutException
     */
    public Bundle getHostListFromGvVSMServerV2WithBlocking(String userId, String xAuthToken, Integer hostType, boolean isWithHostStatus) throws InterruptedException, ExecutionException, TimeoutException
    {
        return waitBlockingRequest(getHostListFromGvVSMServerV2(userId, xAuthToken, hostType, isWithHostStatus));
    }

    @Override
    public void getHostListFromGvVSMServer_callBack_jni(long lrequestID,String jsonMessage,String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostListFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        // Starts empty, not null, so the Bundle always carries a list, even on failure.
        ArrayList<CloudVsmDeviceInfoBean> cloudVsmDeviceInfoBeanList = new ArrayList<>();
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean=null;
        // Stays -1 when the response cannot be parsed or has no code, which is how receivers can
        // tell that case from an HTTP status.
        int code=-1;

        JSONObject jsonObject;
        String responseRawData=null;
        try
        {
            jsonObject = new JSONObject(jsonData);
            code = jsonObject.getInt("code");
            responseRawData = jsonObject.getString("data");

            if (code == 200)
            {
                ArrayList<CloudVsmDeviceInfoBean> hostList = transferToHostListFromJsonString(responseRawData);
                cloudVsmDeviceInfoLicenseInfoBean = transferToLicenseInfoFromJsonString(responseRawData);
                // Success depends only on the host list. The license info may still be null and is
                // sent as is.
                if(hostList!=null){cloudVsmDeviceInfoBeanList = hostList; requestResult = true;}
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("cloudVsmDeviceInfoBeanList", cloudVsmDeviceInfoBeanList);
                bundleSend.putSerializable("CloudVsmDeviceInfoLicenseInfoBean",cloudVsmDeviceInfoLicenseInfoBean);
                // This is only the data field, not the whole response. The host-status callback
                // sends the whole jsonData under the same key.
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 50;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }


        }
    }


    @Override
    public void getHostListWithDetailFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostListFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        ArrayList<CloudVsmDeviceInfoBean> cloudVsmDeviceInfoBeanList = new ArrayList<>();
        // Created up front, so the Bundle carries a status bean even when nothing was parsed.
        CloudVsmHostStatusInfoBean cloudVsmHostStatusInfoBean = new CloudVsmHostStatusInfoBean();
        CloudVsmDeviceInfoLicenseInfoBean cloudVsmDeviceInfoLicenseInfoBean=null;
        int code=-1;

        JSONObject jsonObjectOut;
        String responseRawData=null;
        try
        {
            jsonObjectOut = new JSONObject(jsonData);
            code = jsonObjectOut.getInt("code");
            responseRawData = jsonObjectOut.getString("data");

            if (code == 200)
            {
                //parse data--start------------------------------------------------------------------------------------------------------------------------

                ArrayList<CloudVsmDeviceInfoBean> hostList = transferToHostListFromJsonString(responseRawData);
                // The same data string is read three times: host list, license info, and the
                // streaming pass below for host_list.
                cloudVsmDeviceInfoLicenseInfoBean = transferToLicenseInfoFromJsonString(responseRawData);

                ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> cloudVsmHostStatusInfoArrayList;
                JsonReader jsonReader = new JsonReader(new StringReader(responseRawData));
                jsonReader.beginObject();
                while (jsonReader.hasNext())
                {
                    String nodeName=jsonReader.nextName();

                    // A null host_list is consumed by skipValue. Otherwise the helper must read
                    // exactly the host_list value, leaving the reader at the next name so hasNext
                    // and nextName keep working.
                    if (nodeName.equals("host_list")&&jsonReader.peek()!=JsonToken.NULL)
                    {
                        cloudVsmHostStatusInfoArrayList = transferToCloudVsmHostStatusInfoFromJsonString(jsonReader);
                        cloudVsmHostStatusInfoBean.setHostInfo(cloudVsmHostStatusInfoArrayList);
                    }
                    else
                    {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();


                // Both the host list and the status info must have parsed. A response without
                // host_list leaves getHostInfo unset, so requestResult stays false.
                if(hostList!=null&&cloudVsmHostStatusInfoBean.getHostInfo()!=null)
                {
                    cloudVsmDeviceInfoBeanList = hostList;
                    requestResult = true;
                }

                //parse data--end------------------------------------------------------------------------------------------------------------------------
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("CloudVsmDeviceInfoLicenseInfoBean", cloudVsmDeviceInfoLicenseInfoBean);
                bundleSend.putSerializable("cloudVsmDeviceInfoBeanList", cloudVsmDeviceInfoBeanList);
                bundleSend.putSerializable("cloudVsmHostStatusInfoBean", cloudVsmHostStatusInfoBean);
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 59;
                msg.setData(bundleSend);
                handler.sendMessage(msg);

            }


        }

    }



    public long getHostStatusFromGvVSMServer(long lrequestID,String[] hostIds)
    {
        return geoLib.getHostStatusFromGvVSMServer(lrequestID,hostIds);
    }


    /**
     * command:get_host_status_from_vsm_server
     * @param hostIds -> (set_query_host_id_list), must not be empty
     * @return requestId:long, or -1 if a parameter is missing
     */
    public long getHostStatusFromGvVSMServerV2(String userId, String xAuthToken, String[] hostIds)
    {
        if(userId==null) return -1;
        if(xAuthToken==null) return -1;
        if(hostIds==null) return -1;
        // An empty id array is rejected like a null one, so the command is never sent without ids.
        if(hostIds.length<=0) return -1;

        try
        {
            JSONArray jsonArray = new JSONArray();
            // Ids are sent in the order given.
            for (String id: hostIds
            ) {jsonArray.put(id);}

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command","get_host_status_from_vsm_server");
            jsonObject.put("user_id",userId);
            jsonObject.put("X-Auth-Token",xAuthToken);
            jsonObject.put("set_query_host_id_list",jsonArray);

            jsonObject.put("is_use_stage_server",IS_USE_STAGING_CLOUD_SERVER);

            return geoLib.sendDeviceHttpCommmandV2(jsonObject.toString());

        } catch (JSONException e) {e.printStackTrace();}

        return -1;
    }

    /**
     * command:get_host_status_from_vsm_server, waiting for the result.
     * @return the result Bundle of the request
     * @throws InterruptedException
     * @throws ExecutionException
     * @throws TimeoutException
     */

    public Bundle getHostStatusFromGvVSMServerV2WithBlocking(String userId, String xAuthToken, String[] hostIds) throws InterruptedException, ExecutionException, TimeoutException
    {
        return waitBlockingRequest(getHostStatusFromGvVSMServerV2(userId,xAuthToken,hostIds));
    }


    @Override
    public void getHostStatusFromGvVSMServer_callBack_jni(long lrequestID, String jsonMessage, String jsonData)
    {
        if(SHOW_DEBUG_MSG) Log.d(TAG, "getHostStatusFromGvVSMServer_callBack_jni="+lrequestID+","+jsonData);

        boolean requestResult = false;
        CloudVsmHostStatusInfoBean cloudVsmHostStatusInfoBean = new CloudVsmHostStatusInfoBean();
        ArrayList<CloudVsmHostStatusInfoBean.CloudVsmHostStatusInfo> cloudVsmHostStatusInfoArrayList;
        // Unlike the other callbacks, the raw data here is the whole response, not only its data
        // field.
        String responseRawData=jsonData;
        int code=-1;

        JsonReader jsonReader=null;
        try
        {
            jsonReader = new JsonReader(new StringReader(jsonData));
            jsonReader.beginObject();
            // Fields are read as they stream in, so code and data may come in either order.
            // Unknown names are skipped.
            while (jsonReader.hasNext())
            {
                String nodeName = jsonReader.nextName();

                if (nodeName.equals("code")&&jsonReader.peek()!=JsonToken.NULL)
                {
                    code = jsonReader.nextInt();
                    // requestResult depends only on the code. A 200 reply without host_array still
                    // succeeds, with an empty status bean.
                    if (code == 200)
                    {
                        requestResult = true;
                    }
                }
                else if (nodeName.equals("data")&&jsonReader.peek()!=JsonToken.NULL)
                {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext())
                    {
                        String nodeName2=jsonReader.nextName();
                        // The array is named host_array here but host_list in the detail reply.
                        // The same helper reads both.
                        if (nodeName2.equals("host_array")&&jsonReader.peek()!=JsonToken.NULL)
                        {
                            cloudVsmHostStatusInfoArrayList = transferToCloudVsmHostStatusInfoFromJsonString(jsonReader);
                            cloudVsmHostStatusInfoBean.setHostInfo(cloudVsmHostStatusInfoArrayList);
                        }
                        else
                        {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                }
                else
                {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {

            for (Handler handler:handlerList)
            {
                if(checkIsSkipHandle(handler,lrequestID)) continue;

                Message msg = Message.obtain(handler);
                Bundle bundleSend = new Bundle();

                bundleSend.putLong("requestId", lrequestID);
                bundleSend.putInt("code", code);
                bundleSend.putBoolean("requestResult", requestResult);
                bundleSend.putSerializable("cloudVsmHostStatusInfoBean", cloudVsmHostStatusInfoBean);
                bundleSend.putString("responseRawData", responseRawData);

                msg.what = 51;
                msg.setData(bundleSend);
                handler.sendMessage(msg);
            }

        }
    }

}
