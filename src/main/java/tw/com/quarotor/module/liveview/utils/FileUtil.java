/*
 * Creates entries in the shared picture and video collections through the content resolver and
 * fills them from a bitmap or a private file. It also copies and deletes folder trees on the file
 * system. The Uri makers throw IOException when the resolver returns no entry, and the writers
 * throw when no stream opens or compression fails. The folder walkers recurse into subfolders,
 * skip any folder that cannot be listed, and ignore the result of each copy or delete.
 */
package tw.com.quarotor.module.liveview.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: new entries in the shared picture and video collections, copies, folder clean-up.
 */
public class FileUtil {

    /** A new entry in Pictures/folder of the shared images, to be written through the Uri. */
    public static Uri createPictureUri(Context context, String mimeType, String fileName, String folder) throws IOException {
        return createMediaUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType, fileName,
                Environment.DIRECTORY_PICTURES + File.separator + folder);
    }

    /** A new MP4 entry in Movies/folder of the shared videos. */
    public static Uri createVideoUri(Context context, String fileName, String folder) throws IOException {
        return createMediaUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", fileName,
                Environment.DIRECTORY_MOVIES + File.separator + folder);
    }

    private static Uri createMediaUri(Context context, Uri collection, String mimeType, String fileName, String relativePath) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH is the MediaStore column that gives the folder inside shared storage.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            throw new IOException("Cannot create " + relativePath + File.separator + fileName);
        }
        return uri;
    }

    public static void saveBitmapByUri(Context context, Uri uri, Bitmap bitmap, int quality, Bitmap.CompressFormat format) throws IOException {
        // try-with-resources closes the stream even when compress fails and the IOException is
        // thrown.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot write " + uri);
            }
        }
    }

    public static void copyFromPrivateFolderToPublicFolder(Context context, File file, Uri uri) throws IOException {
        // The input is opened first, so a missing source file throws before any stream to the Uri
        // is opened.
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Cannot write " + uri);
            }
            copy(in, out);
        }
    }

    public static boolean mkDirs(String path) {
        File dir = new File(path);
        // Returns false only when the path is not a folder and cannot be made, for example when a
        // plain file already has that name.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies the files and folders inside source into target (made if missing). */
    public static void copyFolder(String source, String target) {
        mkDirs(target);
        File[] files = new File(source).listFiles();
        // listFiles returns null for a missing or non-folder source, and that ends the copy
        // without error.
        if (files == null) return;
        for (File file : files) {
            String to = new File(target, file.getName()).getPath();
            // Subfolders are copied by recursion; a failed file copy returns false and is not
            // checked.
            if (file.isDirectory()) copyFolder(file.getPath(), to); else copyFile(file.getPath(), to);
        }
    }

    public static boolean copyFile(String source, String target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure after opening can leave a partial target file behind.
            return false;
        }
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            // Folders go through deleteAllFolderAndFiles, which empties them by calling back into
            // this method before it deletes them.
            if (file.isDirectory()) deleteAllFolderAndFiles(file.getPath()); else file.delete();
        }
    }

    /** Deletes the folder with everything inside it. */
    public static void deleteAllFolderAndFiles(String path) {
        delAllFile(path);
        new File(path).delete();
    }

    /** True when the file can be written at path: it exists, or is made (with its folders). */
    public static boolean checkSdCard(String path) {
        File file = new File(path);
        try {
            // An existing path counts as ready with no further check. Otherwise the folders are
            // made and then the file; createNewFile returns false if the file appeared in between.
            return file.exists() || (mkDirs(file.getParent()) && file.createNewFile());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Reads up to 8192 bytes at a time and writes exactly the count read. At the end read
        // returns -1, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
