/*
 * Holds one page of event results: the list of events, a count, a flag for a first query and a
 * last_key string. Each event carries device and host names and IDs, several time values, three
 * index numbers, snapshot details, a read flag and a CamMap that pairs a host ID with an index.
 * Fields are written through setters, and the class declares no getters.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// One page of events from the VSM server.
public class EventInfoBean implements Serializable {
    private List<EventInfo> eventInfoList;
    public void setEventInfoList(List<EventInfo> eventInfoList) { this.eventInfoList = eventInfoList; }
    /**
     * event_count is set apart from eventInfoList, so it need not equal the list's size.
     */
    private int event_count;
    public void setEvent_count(int event_count) { this.event_count = event_count; }
    private boolean is_initial_query;
    public void setIs_initial_query(boolean is_initial_query) { this.is_initial_query = is_initial_query; }
    /**
     * last_key is kept as an opaque string that this class does not parse.
     */
    private String last_key;
    public void setLast_key(String last_key) { this.last_key = last_key; }
    /**
     * One event, whose long fields read 0 and whose strings read null until set.
     */
    public static class EventInfo implements Serializable {
        private CamMap camMap;
        public void setCamMap(CamMap camMap) { this.camMap = camMap; }
        private String dev_name;
        public void setDev_name(String dev_name) { this.dev_name = dev_name; }
        private long event_id;
        public void setEvent_id(long event_id) { this.event_id = event_id; }
        /**
         * event_time, event_utc_time and recv_time are three separate longs, and no conversion
         * between them is done here; time_zone_id and is_dst_rollback are stored beside them the
         * same way.
         */
        private long event_time;
        public void setEvent_time(long event_time) { this.event_time = event_time; }
        private long event_type;
        public void setEvent_type(long event_type) { this.event_type = event_type; }
        private long event_utc_time;
        public void setEvent_utc_time(long event_utc_time) { this.event_utc_time = event_utc_time; }
        /**
         * The extra-info strings arrive as a list stored by reference, and it may be null if never
         * set.
         */
        private List<String> ex_infoArrayList;
        public void setEx_infoArrayList(List<String> ex_infoArrayList) { this.ex_infoArrayList = ex_infoArrayList; }
        private String ex_snapshot_type;
        public void setEx_snapshot_type(String ex_snapshot_type) { this.ex_snapshot_type = ex_snapshot_type; }
        private String host_id;
        public void setHost_id(String host_id) { this.host_id = host_id; }
        private String host_name;
        public void setHost_name(String host_name) { this.host_name = host_name; }
        private long index1;
        public void setIndex1(long index1) { this.index1 = index1; }
        private long index2;
        public void setIndex2(long index2) { this.index2 = index2; }
        private long index3;
        public void setIndex3(long index3) { this.index3 = index3; }
        private boolean is_dst_rollback;
        public void setIs_dst_rollback(boolean is_dst_rollback) { this.is_dst_rollback = is_dst_rollback; }
        /**
         * is_read is a boxed Boolean, unlike is_dst_rollback, so it is null, not false, when never
         * set.
         */
        private Boolean is_read;
        public void setIs_read(Boolean is_read) { this.is_read = is_read; }
        private String object_id;
        public void setObject_id(String object_id) { this.object_id = object_id; }
        private long recv_time;
        public void setRecv_time(long recv_time) { this.recv_time = recv_time; }
        private String snapshot_url;
        public void setSnapshot_url(String snapshot_url) { this.snapshot_url = snapshot_url; }
        private String time_zone_id;
        public void setTime_zone_id(String time_zone_id) { this.time_zone_id = time_zone_id; }
    }
    /**
     * Links an event to a host ID and an int index, both set through setters.
     */
    public static class CamMap implements Serializable {
        private String host_id;
        public void setHost_id(String host_id) { this.host_id = host_id; }
        private int index;
        public void setIndex(int index) { this.index = index; }
    }
}
