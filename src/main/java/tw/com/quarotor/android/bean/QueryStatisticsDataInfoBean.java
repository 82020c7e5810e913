/*
 * Carries one host's statistics answer nested in three levels: the host id, a list of
 * StatisticsDataInfo per camera index, and inside each a list of StatisticsInfo records. The
 * QueryStatisticsDataType value names the log kind and its granularity, POS transactions or
 * counter logs, hourly or daily. Every field is filled through a setter.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// Statistics (POS transactions or people counts) of one host, by camera.
public class QueryStatisticsDataInfoBean implements Serializable {
    private String host_id;
    public void setHost_id(String host_id) { this.host_id = host_id; }
    private List<StatisticsDataInfo> statistics_data_list;
    public void setStatistics_data_list(List<StatisticsDataInfo> statistics_data_list) { this.statistics_data_list = statistics_data_list; }
    /**
     * Null until set.
     */
    private QueryStatisticsDataType statistics_data_type;
    public void setStatistics_data_type(QueryStatisticsDataType statistics_data_type) { this.statistics_data_type = statistics_data_type; }
    /**
     * Four constants cover the two log kinds at two granularities each. The enum has no value()
     * method, so EnumTypeAdapterFactory leaves it to Gson's default, which writes the constant's
     * name.
     */
    public enum QueryStatisticsDataType {
        QueryStatisticsDataTypePosTransLogHour, QueryStatisticsDataTypePosTransLogDay,
        QueryStatisticsDataTypeCounterLogHour, QueryStatisticsDataTypeCounterLogDay
    }
    public static class StatisticsDataInfo implements Serializable {
        /**
         * The camera index within the host that these records belong to.
         */
        private int device_index;
        public void setDevice_index(int device_index) { this.device_index = device_index; }
        private List<StatisticsInfo> statistics_info_list;
        public void setStatistics_info_list(List<StatisticsInfo> statistics_info_list) { this.statistics_info_list = statistics_info_list; }
        /**
         * Each record has room for counter figures and transaction figures alike. Primitive fields
         * that are never set stay 0, or 0.0 for trans_amount.
         */
        public static class StatisticsInfo implements Serializable {
            private long counter_in;
            public void setCounter_in(long counter_in) { this.counter_in = counter_in; }
            private long counter_out;
            public void setCounter_out(long counter_out) { this.counter_out = counter_out; }
            private long event_time;
            public void setEvent_time(long event_time) { this.event_time = event_time; }
            private long local_time;
            public void setLocal_time(long local_time) { this.local_time = local_time; }
            private long start_time;
            public void setStart_time(long start_time) { this.start_time = start_time; }
            private double trans_amount;
            public void setTrans_amount(double trans_amount) { this.trans_amount = trans_amount; }
            private long trans_count;
            public void setTrans_count(long trans_count) { this.trans_count = trans_count; }
        }
    }
}
