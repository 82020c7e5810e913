/*
 * Writes a string as UTF-8 to a named file in the app's external files folder, replacing any
 * earlier content.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a text file into the app's external files folder.
 */
public class FileUtil {

    public static void writeFile(Context context, String fileName, String content) {
        try (OutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
