package tw.com.quarotor.module.liveview.utils.threadpoolutil;

/**
 * Names of the stream and decoder a device command asks for.
 */
public class DeviceCommandRunnable {

    public enum COMMAND_STREAM {
        COMMAND_STREAM_1,
        COMMAND_STREAM_2
    }

    public enum COMMAND_DECODE_TYPE {
        COMMAND_DECODE_TYPE_RAW,
        COMMAND_DECODE_TYPE_YUV,
        COMMAND_DECODE_TYPE_MEDIACODEC_YUV
    }
}
