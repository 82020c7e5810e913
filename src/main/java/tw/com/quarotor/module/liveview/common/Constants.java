/*
 * Shared keys and numeric defaults for the live-view module: a cache folder name, preference keys
 * for GL renderer data, handler message keys for snapshot results, zoom sizes, a broadcast action
 * string and two drag-source tags.
 */
package tw.com.quarotor.module.liveview.common;

public class Constants {
    public static final String SDACRD_DIR_APP_LAST_FRAME_CACHE_FOLDER = "cacheFrame";

    public static final String SHARED_PREFERENCES_KEY_GL_RENDERER = "GL_RENDERER";
    public static final String SHARED_PREFERENCES_KEY_GL_MAX_TEXTURE_SIZE = "GL_MAX_TEXTURE_SIZE";
    public static final int DEFAULT_GL_MAX_TEXTURE_SIZE = 4096;

    public static final String HANDLER_MSG_WHAT_KEY_SNAPSHOT_RESUTL = "snapShotResult";
    public static final String HANDLER_MSG_WHAT_KEY_SNAPSHOT_FILE_PATH = "snapShotFilePath";

    public static final float DIGITAL_ZOOM_MAX_SIZE = 9999;
    public static final float SMALL_MAP_SCALESIZE = 0.2F;
    public static final String MY_BROADCAST_ACTION_FORCE_REFRESH_CAMERA_LIST_FROM_LIVE_MODULE = "tw.com.quarotor.camapp.service.forceFreshCameraList_from_live_module";
    /**
     * The two drag-source tags are distinct strings, so comparing against them tells the two drag
     * origins apart.
     */
    public static final String DRAG_FROM_ADDRESSBOOK_ITEM = "1";
    public static final String DRAG_FROM_GRIDVIEW_ITEM = "2";
}
