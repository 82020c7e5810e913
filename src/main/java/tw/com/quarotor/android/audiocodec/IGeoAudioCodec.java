package tw.com.quarotor.android.audiocodec;

/**
 * Encodes the microphone's 16-bit PCM for a device's two-way audio.
 */
public interface IGeoAudioCodec {

    /**
     * Encodes the first len bytes of pcmIn (16-bit little-endian samples) into out.
     *
     * @return the number of encoded bytes written to out
     */
    long encode(byte[] pcmIn, byte[] out, int len);

    /** Releases the encoder; it is not used afterwards. */
    void destory();
}
