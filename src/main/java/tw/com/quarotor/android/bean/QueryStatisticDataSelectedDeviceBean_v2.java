package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

// One host of a statistics query: its id, camera indexes and time span.
public class QueryStatisticDataSelectedDeviceBean_v2 implements Serializable {
    private String hostId;
    public String getHostId() { return hostId; }
    private List<Integer> indexArray;
    public List<Integer> getIndexArray() { return indexArray; }
    private long queryStartTime;
    public long getQueryStartTime() { return queryStartTime; }
    private long queryEndTime;
    public long getQueryEndTime() { return queryEndTime; }
}
