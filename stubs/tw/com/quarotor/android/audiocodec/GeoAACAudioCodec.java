package tw.com.quarotor.android.audiocodec;

/**
 * Stand-in for the native AAC encoder of the device library (no AAC encoder is served for the
 * JVM here): it encodes nothing, so no microphone audio goes to an AAC device.
 */
public class GeoAACAudioCodec implements IGeoAudioCodec {

    @Override
    public long encode(byte[] pcmIn, byte[] out, int len) {
        return 0;
    }

    @Override
    public void destory() {
    }
}
