/*
 * Holds one notice record: creation time, a numeric notice ID, a status string, a user ID and a
 * nested message text. The nested class repeats an event's details under short field names such as
 * dev_name, e_id, e_time, e_type, h_id, h_name, h_type, i1 to i3, s_type, time_zone_id and
 * utc_time. Fields are written through setters, and the class declares no getters.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One notice kept by the message server, with its event text.
public class NotificationInfoBean implements Serializable {
    /**
     * create_time is kept as a string, unlike the long times in the nested text, and no parsing
     * happens here.
     */
    private String create_time;
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    private NotificationMessageText message_text;
    public void setMessage_text(NotificationMessageText message_text) { this.message_text = message_text; }
    /**
     * The notice ID is a primitive int, so it reads 0 until set.
     */
    private int notification_id;
    public void setNotification_id(int notification_id) { this.notification_id = notification_id; }
    private String status;
    public void setStatus(String status) { this.status = status; }
    private String user_id;
    public void setUser_id(String user_id) { this.user_id = user_id; }
    /**
     * The long fields read 0 and the strings null until set, so a zero e_time or utc_time cannot
     * be told apart from one never given.
     */
    public static class NotificationMessageText implements Serializable {
        private String dev_name;
        public void setDev_name(String dev_name) { this.dev_name = dev_name; }
        private long e_id;
        public void setE_id(long e_id) { this.e_id = e_id; }
        private long e_time;
        public void setE_time(long e_time) { this.e_time = e_time; }
        private long e_type;
        public void setE_type(long e_type) { this.e_type = e_type; }
        private String h_id;
        public void setH_id(String h_id) { this.h_id = h_id; }
        private String h_name;
        public void setH_name(String h_name) { this.h_name = h_name; }
        private long h_type;
        public void setH_type(long h_type) { this.h_type = h_type; }
        private long i1;
        public void setI1(long i1) { this.i1 = i1; }
        private long i2;
        public void setI2(long i2) { this.i2 = i2; }
        private long i3;
        public void setI3(long i3) { this.i3 = i3; }
        private boolean is_dst_rollback;
        public void setIs_dst_rollback(boolean is_dst_rollback) { this.is_dst_rollback = is_dst_rollback; }
        private String object_id;
        public void setObject_id(String object_id) { this.object_id = object_id; }
        private long s_type;
        public void setS_type(long s_type) { this.s_type = s_type; }
        private String time_zone_id;
        public void setTime_zone_id(String time_zone_id) { this.time_zone_id = time_zone_id; }
        private long utc_time;
        public void setUtc_time(long utc_time) { this.utc_time = utc_time; }
    }
}
