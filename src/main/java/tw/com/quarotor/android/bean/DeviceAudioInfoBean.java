/*
 * Carries one audio block and its format: data type, sample rate, bytes per sample and channel
 * mode, plus a declared size and the bytes themselves. Each field has a plain getter and setter,
 * and nothing here checks that the fields agree with each other.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;

// One block of audio from a device, as GeoLib hands it over.
public class DeviceAudioInfoBean implements Serializable {
    private long deviceId;
    public long getDeviceId() { return deviceId; }
    public void setDeviceId(long deviceId) { this.deviceId = deviceId; }
    private int data_type;
    public int getData_type() { return data_type; }
    public void setData_type(int data_type) { this.data_type = data_type; }
    private int sample_rate;
    public int getSample_rate() { return sample_rate; }
    public void setSample_rate(int sample_rate) { this.sample_rate = sample_rate; }
    private int bytes_per_sample;
    public int getBytes_per_sample() { return bytes_per_sample; }
    public void setBytes_per_sample(int bytes_per_sample) { this.bytes_per_sample = bytes_per_sample; }
    private int channel_mode;
    public int getChannel_mode() { return channel_mode; }
    public void setChannel_mode(int channel_mode) { this.channel_mode = channel_mode; }
    /**
     * data_size is set on its own and is not taken from the array's length, so a caller must keep
     * the two in step.
     */
    private long data_size;
    public long getData_size() { return data_size; }
    public void setData_size(long data_size) { this.data_size = data_size; }
    /**
     * The array reference is stored and returned as is, so a receiver that writes into it changes
     * the bean's contents too.
     */
    private byte[] data;
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
}
