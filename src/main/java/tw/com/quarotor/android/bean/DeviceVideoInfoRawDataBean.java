/*
 * Extends the base frame with the still-encoded payload: the byte array, its width and height, a
 * keyframe int, a declared payload size and a serial number, each with a getter and setter.
 */
package tw.com.quarotor.android.bean;

// One undecoded video frame (dataType 2) as the device sent it.
public class DeviceVideoInfoRawDataBean extends DeviceVideoInfoBaseBean {
    /**
     * The array is kept by reference, and rawdata_size is a separate long, so callers must keep it
     * matching the array's length themselves.
     */
    private byte[] data_raw;
    public byte[] getData_raw() { return data_raw; }
    public void setData_raw(byte[] data_raw) { this.data_raw = data_raw; }
    private int width;
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    private int height;
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    /**
     * keyframe is an int rather than a boolean, and this class gives its values no meaning.
     */
    private int keyframe;
    public int getKeyframe() { return keyframe; }
    public void setKeyframe(int keyframe) { this.keyframe = keyframe; }
    private long rawdata_size;
    public long getRawdata_size() { return rawdata_size; }
    public void setRawdata_size(long rawdata_size) { this.rawdata_size = rawdata_size; }
    private int serial_no;
    public int getSerial_no() { return serial_no; }
    public void setSerial_no(int serial_no) { this.serial_no = serial_no; }
}
