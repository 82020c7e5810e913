package tw.com.quarotor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import tw.com.quarotor.android.bean.EventInfoBean;

public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {

    private final static String                   TAG;
    protected static          boolean             SHOW_DEBUG_MSG;
    protected static          List<Handler>       handlerList;
    private                   Map<String,Byte[]>  map;

    /**
     * Parses the event list returned by the server and forwards the result to
     * every registered handler, whether or not parsing succeeded.
     */
    @Override
    public void queryEventListFromGvVSMServer_callBack_jni(long requestId, String requestContent,String results) {

        // -1 is what handlers see when the response has no usable code.
        int code = -1;
        boolean requestResult = false;
        // Created before the try so the finally block always has a bean to send, even an empty
        // one.
        EventInfoBean eventInfoBean = new EventInfoBean();

        if (SHOW_DEBUG_MSG) Log.d(TAG, "queryEventListFromGvVSMServer_callBack_jni=" + requestId + "," + results);


        try {
            JSONObject JSONObj=new JSONObject(requestContent);
            String   JSONObjContent= JSONObj.optString( "content");
            // The content field holds a JSON object encoded as a string, so it is parsed a second
            // time. If content is absent, optString yields an empty string and this throws
            // JSONException.
            JSONObject JSONObjContentData=new JSONObject(JSONObjContent);
            JSONObject JSONObjContentDataMsg= JSONObjContentData.optJSONObject("msg");
            // If msg is absent, optJSONObject returns null and this line throws
            // NullPointerException. That is not caught, so the handlers are notified and the
            // exception then propagates. An absent flag reads as false.
            boolean is_initial_query= JSONObjContentDataMsg.optBoolean("is_initial_query");//判斷是否初始化呼叫

            eventInfoBean.setIs_initial_query(is_initial_query);

            // The results are read as a stream. Each branch below must consume exactly one value
            // for its name, or the reader falls out of step. Malformed JSON raises an IOException.
            // A value of an unexpected type raises IllegalStateException, which is not caught
            // here. In either case the finally block still sends the partly filled bean.
            JsonReader reader = new JsonReader(new StringReader(results));

            reader.beginObject();
            while (reader.hasNext()) {
                String tagName = reader.nextName();
                // A null value fails the peek test and falls through to skipValue, which consumes
                // it. requestResult is true only when the server code is 200, regardless of
                // whether the rest parsed.
                if (tagName.equals("code") && reader.peek() != JsonToken.NULL) {
                    code = reader.nextInt();
                    if(code == 200)
                        requestResult = true;
                } else if (tagName.equals("data") && reader.peek() != JsonToken.NULL) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String tagList = reader.nextName();

                        if (tagList.equals("events") && reader.peek() != JsonToken.NULL) {
                            ArrayList<EventInfoBean.EventInfo> infoArrayList=new ArrayList<EventInfoBean.EventInfo>();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                EventInfoBean.EventInfo eventInfo = new EventInfoBean.EventInfo();

                                reader.beginObject();
                                while (reader.hasNext()) {
                                    String name = reader.nextName();
                                    if (name.equals("event_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_id(reader.nextLong());
                                    }

                                    else if (name.equals("object_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setObject_id(reader.nextString());
                                    }
                                    else if (name.equals("local_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_time(reader.nextLong());
                                    }
                                    else if (name.equals("event_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_utc_time(reader.nextLong());
                                    }
                                    else if (name.equals("timezone_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setTime_zone_id(reader.nextString());
                                    }
                                    else if (name.equals("dst_rollback") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setIs_dst_rollback(reader.nextBoolean());
                                    }
                                    else if (name.equals("host_id") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setHost_id(reader.nextString());
                                    }
                                    else if (name.equals("recv_time") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setRecv_time(reader.nextLong());
                                    }
                                    else if (name.equals("event_type") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setEvent_type(reader.nextLong());
                                    }
                                    else if (name.equals("host_name") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setHost_name(reader.nextString());
                                    }
                                    else if (name.equals("dev_name") && reader.peek() != JsonToken.NULL) {
                                        eventInfo.setDev_name(reader.nextString());
                                    }
                                    else if (name.equals("ex_index") && reader.peek() != JsonToken.NULL) {
                                        reader.beginArray();
                                        int position = 0;
                                        // -1 marks an index the array did not supply. For example,
                                        // [5, 7] gives index1 = 5, index2 = 7 and index3 = -1.
                                        long index1 = -1;
                                        long index2 = -1;
                                        long index3 = -1;
                                        // only the first three entries are used, the rest is skipped
                                        while (reader.hasNext()) {
                                            if (position == 0)
                                                index1 = reader.nextLong();
                                            else if (position == 1)
                                                index2 = reader.nextLong();
                                            else if (position == 2)
                                                index3 = reader.nextLong();
                                            else
                                                reader.skipValue();
                                            position++;
                                        }
                                        reader.endArray();
                                        eventInfo.setIndex1(index1);
                                        eventInfo.setIndex2(index2);
                                        eventInfo.setIndex3(index3);
                                    }
                                    else if (name.equals("read") && reader.peek() != JsonToken.NULL) {
                                        int num = reader.nextInt();
                                        // Any positive number counts as read. Zero or a negative
                                        // number counts as unread.
                                        Boolean bool = (num > 0) ? true : false;
                                        eventInfo.setIs_read(bool);
                                    }
                                    else if (name.equals("cam_map") && reader.peek() != JsonToken.NULL) {
                                        EventInfoBean.CamMap camMap = new EventInfoBean.CamMap();
                                        reader.beginObject();
                                        while (reader.hasNext()) {
                                            String camMapName = reader.nextName();
                                            if (camMapName.equals("host_id") && reader.peek() != JsonToken.NULL) {
                                                camMap.setHost_id(reader.nextString());
                                            } else if (camMapName.equals("index") && reader.peek() != JsonToken.NULL) {
                                                camMap.setIndex(reader.nextInt());
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                        eventInfo.setCamMap(camMap);
                                        reader.endObject();
                                    }
                                    else if (name.equals("ex_info") && reader.peek() != JsonToken.NULL) {
                                        List<String> ex_infoArrayList=new ArrayList<String>();

                                        reader.beginArray();
                                        while (reader.hasNext()) {
                                            String ex_info = reader.nextString();
                                            ex_infoArrayList.add(ex_info);
                                        }
                                        reader.endArray();
                                        eventInfo.setEx_infoArrayList(ex_infoArrayList);
                                    }
                                    else if ("ex_snapshot_type".equals(name) && reader.peek() != JsonToken.NULL) {
                                        String ex_snapshot_type = reader.nextString();
                                        eventInfo.setEx_snapshot_type(ex_snapshot_type);
                                    }
                                    else if ("snapshot_url".equals(name) && reader.peek() != JsonToken.NULL) {
                                        String snapshot_url = reader.nextString();
                                        eventInfo.setSnapshot_url(snapshot_url);
                                    }
                                    else{
                                        reader.skipValue();
                                    }
                                }
                                // An event is added even when none of its fields were recognised,
                                // so setters not reached leave their defaults.
                                infoArrayList.add(eventInfo);
                                reader.endObject();
                            }
                            // The list is set only when events is present and non-null. Otherwise
                            // the bean keeps its initial list.
                            eventInfoBean.setEventInfoList(infoArrayList);
                            reader.endArray();

                        } else if (tagList.equals("count")) {
                            // Unlike the other fields, count and last_key have no null check. A
                            // null value here throws IllegalStateException.
                            eventInfoBean.setEvent_count(reader.nextInt());
                        } else if (tagList.equals("last_key")) {
                            eventInfoBean.setLast_key(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else
                    reader.skipValue();
            }
            reader.endObject();
            // The reader is closed only when parsing completes.
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            // This runs whether parsing succeeded, failed or threw. Handlers then receive code -1
            // and requestResult false unless the code field was already read. Handlers for which
            // checkIsSkipHandle returns true get no message.
            for (Handler handler : handlerList) {
                if(checkIsSkipHandle(handler,requestId)){
                    continue;
                }
                // Message.obtain(handler) sets the handler as the target. Each handler gets its
                // own Bundle, but they all receive the same eventInfoBean.
                Message msg = Message.obtain(handler);
                Bundle b = new Bundle();
                b.putLong("requestId", requestId);
                b.putInt("code", code);
                b.putBoolean("requestResult", requestResult);
                b.putSerializable("EventInfoBean", eventInfoBean);
                // Receivers identify this result by what 55 and the bundle keys above. Changing
                // either one requires matching changes in the handlers.
                msg.what = 55;
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }
    }
}
