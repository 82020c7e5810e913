package tw.com.quarotor.android;

/*
 * Fisheye de-warp settings. The constants' ordinals are what the database stores and what index
 * the icon arrays, so their order is the stored code: mount 0 ceiling, 1 wall, 2 ground; view
 * 0 quad, 1 360° panorama, 2 180° panorama, 3 PTZ.
 */
public class GeolibFisheyeObjectKey {

    public enum GEO_FISHEYE_MOUNT_TYPE {
        K_GEO_FISHEYE_MOUNT_TYPE_CEILING,
        K_GEO_FISHEYE_MOUNT_TYPE_WALL,
        K_GEO_FISHEYE_MOUNT_TYPE_GROUND
    }

    public enum GEO_FISHEYE_VIEW_MODE {
        K_GEO_FISHEYE_VIEW_MODE_QUAD,
        K_GEO_FISHEYE_VIEW_MODE_PARANOMA_360,
        K_GEO_FISHEYE_VIEW_MODE_PARANOMA_180,
        K_GEO_FISHEYE_VIEW_MODE_PTZ
    }

    // An unknown code gives the first constant (quad).
    public static GEO_FISHEYE_VIEW_MODE conversion_viewMode(int viewMode) {
        GEO_FISHEYE_VIEW_MODE[] values = GEO_FISHEYE_VIEW_MODE.values();
        return (viewMode >= 0 && viewMode < values.length) ? values[viewMode] : values[0];
    }

    // An unknown code gives the first constant (ceiling).
    public static GEO_FISHEYE_MOUNT_TYPE conversion_mountType(int mountType) {
        GEO_FISHEYE_MOUNT_TYPE[] values = GEO_FISHEYE_MOUNT_TYPE.values();
        return (mountType >= 0 && mountType < values.length) ? values[mountType] : values[0];
    }
}
