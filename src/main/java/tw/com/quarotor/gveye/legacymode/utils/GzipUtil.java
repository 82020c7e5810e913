/*
 * Turns bytes into gzip-compressed Base64 text and turns such text back into the original bytes.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs the backup data for the file server: gzip, then Base64 text; and back.
 */
public class GzipUtil {

    public static String compressForGzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of this block writes its trailer, so out is read only
        // after the data is complete.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e); // in memory: does not happen
        }
        // Base64.DEFAULT breaks the text into lines; decoding with the same flag accepts them.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static byte[] decompressForGzip(String compressedData) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(compressedData, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; out grows to hold the
            // whole result.
            for (int n; (n = gzip.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
