/*
 * Turns little-endian 16-bit PCM into µ-law bytes. encode rebuilds each signed sample from a byte
 * pair, and linearToUlaw packs it into a sign, a 3-bit exponent and a 4-bit mantissa.
 */
package tw.com.quarotor.android.audiocodec;

/**
 * G.711 µ-law: each 16-bit PCM sample becomes one byte.
 */
public class GeoG711uAudioCodec implements IGeoAudioCodec {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    @Override
    public long encode(byte[] pcmIn, byte[] out, int len) {
        // An odd trailing byte is dropped, and out needs room for len/2 bytes.
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            int pcm = (short) ((pcmIn[2 * i] & 0xFF) | (pcmIn[2 * i + 1] << 8));
            out[i] = linearToUlaw(pcm);
        }
        return samples;
    }

    @Override
    public void destory() {
    }

    static byte linearToUlaw(int pcm) {
        int mask = 0xFF;
        if (pcm < 0) {
            pcm = -pcm;
            mask = 0x7F;
        }
        if (pcm > CLIP) {
            pcm = CLIP;
        }
        pcm += BIAS;
        int exponent = 7;
        for (int expMask = 0x4000; (pcm & expMask) == 0 && exponent > 0; expMask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        // Example: a sample of 0 becomes 132 after the bias, which gives exponent 0 and mantissa
        // 0, so the result is 0xFF.
        return (byte) (((exponent << 4) | mantissa) ^ mask);
    }
}
