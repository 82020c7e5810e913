/*
 * Holds one fisheye camera's de-warp state under an optional Long key, with defaults that make a
 * fresh bean usable at once. The view and mount modes come from the Geolib conversion of 0, each
 * view group is created with the bean, zooms start at 100 and the lens circle starts centred at
 * 0.5, 0.5 with radius 0.48. Panorama_180 has a single pan, Ptz one pan, tilt and zoom,
 * Panorama_360 three slots per array and Quad four, and the arrays within one group share that
 * length.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import tw.com.quarotor.android.GeolibFisheyeObjectKey;

// A fisheye camera's de-warp settings: view mode, mount type, each view's pan/tilt/zoom and the
// lens circle in the source picture.
public class FisheyeControllerInfoBean implements Serializable {
    /**
     * The key is a boxed Long and stays null until set.
     */
    private Long key;
    public Long getKey() { return key; }
    public void setKey(Long key) { this.key = key; }
    // A new camera starts with the settings the legacy database gives a camera with none stored
    // (it saves every part).
    private GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE view_mode = GeolibFisheyeObjectKey.conversion_viewMode(0);
    public GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE getView_mode() { return view_mode; }
    public void setView_mode(GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE view_mode) { this.view_mode = view_mode; }
    private GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mount_type = GeolibFisheyeObjectKey.conversion_mountType(0);
    public GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE getMount_type() { return mount_type; }
    public void setMount_type(GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE mount_type) { this.mount_type = mount_type; }
    /**
     * Each nested group is built with the bean, so its getter returns null only after its setter
     * has been passed null.
     */
    private Panorama_180 panorama_180 = new Panorama_180();
    public Panorama_180 getPanorama_180() { return panorama_180; }
    public void setPanorama_180(Panorama_180 panorama_180) { this.panorama_180 = panorama_180; }
    private Panorama_360 panorama_360 = new Panorama_360();
    public Panorama_360 getPanorama_360() { return panorama_360; }
    public void setPanorama_360(Panorama_360 panorama_360) { this.panorama_360 = panorama_360; }
    private Ptz ptz = new Ptz();
    public Ptz getPtz() { return ptz; }
    public void setPtz(Ptz ptz) { this.ptz = ptz; }
    private Quad quad = new Quad();
    public Quad getQuad() { return quad; }
    public void setQuad(Quad quad) { this.quad = quad; }
    private Source_filter source_filter = new Source_filter();
    public Source_filter getSource_filter() { return source_filter; }
    public void setSource_filter(Source_filter source_filter) { this.source_filter = source_filter; }
    public static class Panorama_180 implements Serializable {
        private float pan;
        public float getPan() { return pan; }
        public void setPan(float pan) { this.pan = pan; }
    }
    public static class Panorama_360 implements Serializable {
        /**
         * Arrays start as zeros, so pan and tilt are 0 in every slot; the setters store whatever
         * array they are given, length included.
         */
        private float[] pan = new float[3];
        /**
         * The getter hands back the array itself, so writing into it changes the bean's state
         * directly.
         */
        public float[] getPan() { return pan; }
        public void setPan(float[] pan) { this.pan = pan; }
        private float[] tilt = new float[3];
        public float[] getTilt() { return tilt; }
        public void setTilt(float[] tilt) { this.tilt = tilt; }
        /**
         * Zoom starts at 100 in all three slots, the same starting value as Ptz and Quad.
         */
        private float[] zoom = {100f, 100f, 100f};
        public float[] getZoom() { return zoom; }
        public void setZoom(float[] zoom) { this.zoom = zoom; }
    }
    public static class Ptz implements Serializable {
        private float pan;
        public float getPan() { return pan; }
        public void setPan(float pan) { this.pan = pan; }
        private float tilt;
        public float getTilt() { return tilt; }
        public void setTilt(float tilt) { this.tilt = tilt; }
        /**
         * Pan and tilt start at 0 and zoom at 100, the same starts as each slot in the array
         * groups.
         */
        private float zoom = 100f;
        public float getZoom() { return zoom; }
        public void setZoom(float zoom) { this.zoom = zoom; }
    }
    public static class Quad implements Serializable {
        /**
         * Four slots in each array, with pan and tilt at 0 and zoom at 100 in every slot.
         */
        private float[] pan = new float[4];
        public float[] getPan() { return pan; }
        public void setPan(float[] pan) { this.pan = pan; }
        private float[] tilt = new float[4];
        public float[] getTilt() { return tilt; }
        public void setTilt(float[] tilt) { this.tilt = tilt; }
        private float[] zoom = {100f, 100f, 100f, 100f};
        public float[] getZoom() { return zoom; }
        public void setZoom(float[] zoom) { this.zoom = zoom; }
    }
    public static class Source_filter implements Serializable {
        /**
         * The lens circle starts at centre 0.5, 0.5 with radius 0.48 for every new bean, until a
         * setter changes it.
         */
        private float center_x = 0.5f;
        public float getCenter_x() { return center_x; }
        public void setCenter_x(float center_x) { this.center_x = center_x; }
        private float center_y = 0.5f;
        public float getCenter_y() { return center_y; }
        public void setCenter_y(float center_y) { this.center_y = center_y; }
        private float radius = 0.48f;
        public float getRadius() { return radius; }
        public void setRadius(float radius) { this.radius = radius; }
    }
}
