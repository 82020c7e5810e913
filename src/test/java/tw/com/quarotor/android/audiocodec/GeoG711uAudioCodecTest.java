package tw.com.quarotor.android.audiocodec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoG711uAudioCodecTest {

    @Test
    public void littleEndianSamplesBecomeOneMuLawByteEach() {
        // 0, 1000, -1000, 32767, -32768 as 16-bit little-endian
        byte[] pcm = {0, 0, (byte) 0xE8, 0x03, 0x18, (byte) 0xFC, (byte) 0xFF, 0x7F, 0x00, (byte) 0x80, 0x55};
        byte[] out = new byte[pcm.length];
        assertEquals(5, new GeoG711uAudioCodec().encode(pcm, out, pcm.length));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xCE, 0x4E, (byte) 0x80, 0x00},
                java.util.Arrays.copyOf(out, 5));
    }
}
