package tw.com.quarotor.module.liveview.utils;

import android.opengl.GLES20;

/**
 * The graphics renderer, for the about page.
 */
public class GpuInfoUtil {

    /** The renderer's name; empty without a current GL context. */
    public static String getGpuRender() {
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        return renderer == null ? "" : renderer;
    }
}
