/*
 * Extends the base frame with three plane arrays and their sizes, where the Y plane and the U/V
 * planes each keep their own width and height. It also carries flags for resizing, hardware
 * decoding and flipping, three frame rates, an original width and height, and a pixel-format enum.
 * The nested enum maps a decoder's integer pixel format to one of four named formats, with UNKNOWN
 * for any other number.
 */
package tw.com.quarotor.android.bean;

// One decoded video frame (dataType 1): the Y, U and V planes and their sizes.
public class DeviceVideoInfoYUVDataBean extends DeviceVideoInfoBaseBean {
    /**
     * Each plane array is stored by reference, and nothing here checks its length against the
     * plane's width and height.
     */
    private byte[] data_y;
    public byte[] getData_y() { return data_y; }
    public void setData_y(byte[] data_y) { this.data_y = data_y; }
    private byte[] data_u;
    public byte[] getData_u() { return data_u; }
    public void setData_u(byte[] data_u) { this.data_u = data_u; }
    private byte[] data_v;
    public byte[] getData_v() { return data_v; }
    public void setData_v(byte[] data_v) { this.data_v = data_v; }
    private int width_y;
    public int getWidth_y() { return width_y; }
    public void setWidth_y(int width_y) { this.width_y = width_y; }
    /**
     * The U/V sizes are set by the caller and are not derived here from the Y sizes.
     */
    private int width_uv;
    public int getWidth_uv() { return width_uv; }
    public void setWidth_uv(int width_uv) { this.width_uv = width_uv; }
    private int height_y;
    public int getHeight_y() { return height_y; }
    public void setHeight_y(int height_y) { this.height_y = height_y; }
    private int height_uv;
    public int getHeight_uv() { return height_uv; }
    public void setHeight_uv(int height_uv) { this.height_uv = height_uv; }
    private boolean resized;
    public boolean isResized() { return resized; }
    public void setResized(boolean resized) { this.resized = resized; }
    /**
     * The three frame rates are floats that the class only stores, with no getters declared.
     */
    private float drop_fps;
    public void setDrop_fps(float drop_fps) { this.drop_fps = drop_fps; }
    private float decode_fps;
    public void setDecode_fps(float decode_fps) { this.decode_fps = decode_fps; }
    private float recv_fps;
    public void setRecv_fps(float recv_fps) { this.recv_fps = recv_fps; }
    private int origin_width;
    public void setOrigin_width(int origin_width) { this.origin_width = origin_width; }
    private int origin_height;
    public void setOrigin_height(int origin_height) { this.origin_height = origin_height; }
    private boolean useHardwareAcceleration;
    public boolean isUseHardwareAcceleration() { return useHardwareAcceleration; }
    public void setUseHardwareAcceleration(boolean useHardwareAcceleration) { this.useHardwareAcceleration = useHardwareAcceleration; }
    private boolean flipImage;
    public boolean isFlipImage() { return flipImage; }
    public void setFlipImage(boolean flipImage) { this.flipImage = flipImage; }
    private YUV_IMAGE_FORMAT yuvImageFormatEnum;
    public void setYuvImageFormatEnum(YUV_IMAGE_FORMAT yuvImageFormatEnum) { this.yuvImageFormatEnum = yuvImageFormatEnum; }
    /**
     * Only four real formats are named, and any other decoder number comes back as UNKNOWN from
     * the lookup below.
     */
    public enum YUV_IMAGE_FORMAT {
        YUV420P(0), YUVJ420P(12), NV12(23), NV21(24), UNKNOWN(-1);

        // the decoder's pixel format number
        private final int ffmpegPixFormat;
        YUV_IMAGE_FORMAT(int ffmpegPixFormat) { this.ffmpegPixFormat = ffmpegPixFormat; }

        /**
         * Walks values() in declaration order and returns the first constant whose number matches:
         * 23 gives NV12, 12 gives YUVJ420P, and 5 finds no match and falls through to UNKNOWN.
         * Passing -1 also gives UNKNOWN, since that constant itself holds -1.
         */
        public static YUV_IMAGE_FORMAT getEnumFromFFMpegPixFormat(int ffmpegPixFormat) {
            for (YUV_IMAGE_FORMAT format : values()) {
                if (format.ffmpegPixFormat == ffmpegPixFormat) return format;
            }
            return UNKNOWN;
        }
    }
}
