/*
 * Holds the fields that both frame subclasses extend: data type, timestamp, device ID, source
 * codec, rotation, overlay lists, an optional detection overlay, four timing figures in
 * milliseconds, a trial flag and a grid view number. The nested classes describe the overlays:
 * rectangles given by four int edges, text boxes that add a string, and a detection tree of areas,
 * lines and object rectangles. Each detection group carries its own base width and height for its
 * points. The detection classes declare getters but no setters, so nothing in this file fills them
 * after construction. Every reference field is null until set.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;
import tw.com.quarotor.android.GeolibObjectKey;

// One decoded or raw video frame from a device: what the YUV and raw-data frame beans share.
public class DeviceVideoInfoBaseBean implements Serializable {
    /**
     * dataType is a plain int that callers can read before choosing a subclass to cast to; nothing
     * in this class ties its value to the object's runtime type.
     */
    private int dataType;
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    private long dataTimestamp;
    public long getDataTimestamp() { return dataTimestamp; }
    public void setDataTimestamp(long dataTimestamp) { this.dataTimestamp = dataTimestamp; }
    private long deviceId;
    public long getDeviceId() { return deviceId; }
    public void setDeviceId(long deviceId) { this.deviceId = deviceId; }
    /**
     * The codec enum comes from GeolibObjectKey and stays null until a setter gives it a value.
     */
    private GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE sourceType;
    public GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE getSourceType() { return sourceType; }
    public void setSourceType(GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE sourceType) { this.sourceType = sourceType; }
    /**
     * Rotation is kept as a plain int, and its range is not limited here.
     */
    private int rotation;
    public void setRotation(int rotation) { this.rotation = rotation; }
    /**
     * The black and brown mask lists are separate fields with the same element type, so either may
     * be null or empty while the other holds rectangles.
     */
    private List<PrivacyMaskInfo> blackPrivacyMaskInfo;
    public List<PrivacyMaskInfo> getBlackPrivacyMaskInfo() { return blackPrivacyMaskInfo; }
    public void setBlackPrivacyMaskInfo(List<PrivacyMaskInfo> blackPrivacyMaskInfo) { this.blackPrivacyMaskInfo = blackPrivacyMaskInfo; }
    private List<PrivacyMaskInfo> brownPrivacyMaskInfo;
    public List<PrivacyMaskInfo> getBrownPrivacyMaskInfo() { return brownPrivacyMaskInfo; }
    public void setBrownPrivacyMaskInfo(List<PrivacyMaskInfo> brownPrivacyMaskInfo) { this.brownPrivacyMaskInfo = brownPrivacyMaskInfo; }
    /**
     * Each text overlay pairs a rectangle with the string to show in it.
     */
    private List<TextOverlapInfo> textOverlapInfo;
    public List<TextOverlapInfo> getTextOverlapInfo() { return textOverlapInfo; }
    public void setTextOverlapInfo(List<TextOverlapInfo> textOverlapInfo) { this.textOverlapInfo = textOverlapInfo; }
    /**
     * The detection overlay is optional and stays null unless set; a consumer must check it before
     * walking its area, line and object groups.
     */
    private PvdInfo pvdInfo;
    public PvdInfo getPvdInfo() { return pvdInfo; }
    public void setPvdInfo(PvdInfo pvdInfo) { this.pvdInfo = pvdInfo; }
    /**
     * The four *_milli_secs fields are separate longs for receive, decode wait, render wait and
     * decode; none is computed from the others, and each reads 0 until set.
     */
    private long receive_milli_secs;
    public long getReceive_milli_secs() { return receive_milli_secs; }
    public void setReceive_milli_secs(long receive_milli_secs) { this.receive_milli_secs = receive_milli_secs; }
    private long wait_for_decode_milli_secs;
    public long getWait_for_decode_milli_secs() { return wait_for_decode_milli_secs; }
    public void setWait_for_decode_milli_secs(long wait_for_decode_milli_secs) { this.wait_for_decode_milli_secs = wait_for_decode_milli_secs; }
    private long wait_for_render_milli_secs;
    public long getWait_for_render_milli_secs() { return wait_for_render_milli_secs; }
    public void setWait_for_render_milli_secs(long wait_for_render_milli_secs) { this.wait_for_render_milli_secs = wait_for_render_milli_secs; }
    private long decode_milli_secs;
    public long getDecode_milli_secs() { return decode_milli_secs; }
    public void setDecode_milli_secs(long decode_milli_secs) { this.decode_milli_secs = decode_milli_secs; }
    /**
     * A primitive flag, so it reads false on a bean whose setter was never called.
     */
    private boolean trialVersion;
    public boolean isTrialVersion() { return trialVersion; }
    public void setTrialVersion(boolean trialVersion) { this.trialVersion = trialVersion; }
    private int gridView;
    public int getGridView() { return gridView; }
    public void setGridView(int gridView) { this.gridView = gridView; }
    /**
     * A rectangle given by its four edges; nothing checks that left is at most right or that top
     * is at most bottom.
     */
    public static class PrivacyMaskInfo implements Serializable {
        private int left;
        public int getLeft() { return left; }
        public void setLeft(int left) { this.left = left; }
        private int right;
        public int getRight() { return right; }
        public void setRight(int right) { this.right = right; }
        private int top;
        public int getTop() { return top; }
        public void setTop(int top) { this.top = top; }
        private int bottom;
        public int getBottom() { return bottom; }
        public void setBottom(int bottom) { this.bottom = bottom; }
    }
    /**
     * The same four edges as a privacy mask, plus the text to draw in that rectangle.
     */
    public static class TextOverlapInfo implements Serializable {
        private int left;
        public int getLeft() { return left; }
        public void setLeft(int left) { this.left = left; }
        private int right;
        public int getRight() { return right; }
        public void setRight(int right) { this.right = right; }
        private int top;
        public int getTop() { return top; }
        public void setTop(int top) { this.top = top; }
        private int bottom;
        public int getBottom() { return bottom; }
        public void setBottom(int bottom) { this.bottom = bottom; }
        private String text;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }
    /**
     * Root of the detection overlay, with three groups that are null until filled, since no
     * setters or constructors are declared for them.
     */
    public static class PvdInfo implements Serializable {
        private AreaInfo areaInfo;
        public AreaInfo getAreaInfo() { return areaInfo; }
        private LineInfo lineInfo;
        public LineInfo getLineInfo() { return lineInfo; }
        private ObjInfo objInfo;
        public ObjInfo getObjInfo() { return objInfo; }
        /**
         * A set of areas whose points belong to a space of baseWidth by baseHeight; those two are
         * boxed Integers and may be null, so unboxing them needs a null check.
         */
        public static class AreaInfo implements Serializable {
            private List<Areas> areass;
            public List<Areas> getAreass() { return areass; }
            private Integer baseWidth;
            public Integer getBaseWidth() { return baseWidth; }
            private Integer baseHeight;
            public Integer getBaseHeight() { return baseHeight; }
        }
        /**
         * One area is a list of points plus an int status whose values are not defined here.
         */
        public static class Areas implements Serializable {
            private List<Pointer> pointers;
            public List<Pointer> getPointers() { return pointers; }
            private int status;
            public int getStatus() { return status; }
        }
        /**
         * Lines share one base width and height, in the same boxed form as the area group.
         */
        public static class LineInfo implements Serializable {
            private List<Line> lines;
            public List<Line> getLines() { return lines; }
            private Integer baseWidth;
            public Integer getBaseWidth() { return baseWidth; }
            private Integer baseHeight;
            public Integer getBaseHeight() { return baseHeight; }
        }
        /**
         * pointerCount is stored apart from the pointers list, so nothing here makes it equal the
         * list's size.
         */
        public static class Line implements Serializable {
            private List<Pointer> pointers;
            public List<Pointer> getPointers() { return pointers; }
            private int pointerCount;
            public int getPointerCount() { return pointerCount; }
            private int status;
            public int getStatus() { return status; }
        }
        /**
         * Object rectangles with their own base size; the Integers may be null like those of the
         * other groups.
         */
        public static class ObjInfo implements Serializable {
            private List<RectInfo> rectInfos;
            public List<RectInfo> getRectInfos() { return rectInfos; }
            private Integer baseWidth;
            public Integer getBaseWidth() { return baseWidth; }
            private Integer baseHeight;
            public Integer getBaseHeight() { return baseHeight; }
        }
        /**
         * One detected object's rectangle edges and an int status.
         */
        public static class RectInfo implements Serializable {
            private int left;
            public int getLeft() { return left; }
            private int right;
            public int getRight() { return right; }
            private int top;
            public int getTop() { return top; }
            private int bottom;
            public int getBottom() { return bottom; }
            private int status;
            public int getStatus() { return status; }
        }
        /**
         * One point, with int x and y in the base space of the group that holds it.
         */
        public static class Pointer implements Serializable {
            private int x;
            public int getX() { return x; }
            private int y;
            public int getY() { return y; }
        }
    }
}
