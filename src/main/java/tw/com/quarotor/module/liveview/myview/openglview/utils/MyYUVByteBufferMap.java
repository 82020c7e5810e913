package tw.com.quarotor.module.liveview.myview.openglview.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Y, U and V planes of the last frame drawn in one grid cell.
 */
public class MyYUVByteBufferMap {
    private byte[] y;
    private byte[] u;
    private byte[] v;

    public synchronized void put(byte[] y, byte[] u, byte[] v) {
        this.y = y;
        this.u = u;
        this.v = v;
    }

    /**
     * A copy of the planes under the keys "y", "u" and "v" (null before the first frame).
     */
    public synchronized Map<String, byte[]> transferToByteArray() {
        Map<String, byte[]> map = new HashMap<>();
        map.put("y", y == null ? null : y.clone());
        map.put("u", u == null ? null : u.clone());
        map.put("v", v == null ? null : v.clone());
        return map;
    }

    public synchronized void release() {
        y = null;
        u = null;
        v = null;
    }
}
