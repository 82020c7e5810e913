package tw.com.quarotor.module.liveview.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Snapshots: a picture from a frame's Y, U and V planes (I420: U and V at half width and height),
 * and pictures saved as JPEG files.
 */
public class ImageUtil {

    public static Bitmap snapShotByYUVData(byte[] y, byte[] u, byte[] v, int width, int height) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int chroma = (row / 2) * (width / 2) + col / 2;
                int yy = (y[row * width + col] & 0xff) - 16;
                int uu = (u[chroma] & 0xff) - 128;
                int vv = (v[chroma] & 0xff) - 128;
                int r = clamp((298 * yy + 409 * vv + 128) >> 8);
                int g = clamp((298 * yy - 100 * uu - 208 * vv + 128) >> 8);
                int b = clamp((298 * yy + 516 * uu + 128) >> 8);
                pixels[row * width + col] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** The path may be the content URI of a new picture entry (the views hand on their snapshot URI). */
    public static void snapShotAndSaveToSdCardByBitmap(Activity activity, String path, Bitmap bitmap) throws IOException {
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            FileUtil.saveBitmapByUri(activity, Uri.parse(path), bitmap, 95, Bitmap.CompressFormat.JPEG);
        } else {
            writeJpeg(new File(path), bitmap);
        }
    }

    /** Saves the frame at path and returns the path, or "" when it could not be saved. */
    public static String snapShotAndSaveToSdCardByYUVData(String path, byte[] y, byte[] u, byte[] v, int width, int height) {
        try {
            writeJpeg(new File(path), snapShotByYUVData(y, u, v, width, height));
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static void saveToSdCardByBitmap(String dir, String fileName, Bitmap bitmap) {
        try {
            FileUtil.mkDirs(dir);
            writeJpeg(new File(dir, fileName), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeJpeg(File file, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
    }
}
