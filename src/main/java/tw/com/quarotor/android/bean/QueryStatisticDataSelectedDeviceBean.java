package tw.com.quarotor.android.bean;

import java.io.Serializable;

// The devices of a statistics query, handed to GeoLib as they are.
public class QueryStatisticDataSelectedDeviceBean implements Serializable {
}
