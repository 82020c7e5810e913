package tw.com.quarotor.module.liveview.myview.openglview.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One YUV buffer set per grid cell of a page; renderers store each drawn frame in the cell's set
 * and snapshots read it back.
 */
public class GLGraphicsUtil {
    private final List<MyYUVByteBufferMap> byteBufferList = new ArrayList<>();

    public GLGraphicsUtil(int maxGridInPage) {
        for (int i = 0; i < Math.max(1, maxGridInPage); i++) {
            byteBufferList.add(new MyYUVByteBufferMap());
        }
    }

    public List<MyYUVByteBufferMap> getByteBufferList() {
        return Collections.unmodifiableList(byteBufferList);
    }

    public void relaseAllBuffer() {
        for (MyYUVByteBufferMap map : byteBufferList) {
            map.release();
        }
    }
}
