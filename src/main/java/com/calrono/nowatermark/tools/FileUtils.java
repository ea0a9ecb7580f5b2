/*
 * Chooses where downloads are written, formats sizes, reads video lengths, deletes files and makes
 * finished files visible to the gallery. getRootDir picks shared storage before Android 10 and the
 * app's own external folder after that. insertToMediaStore follows the same split: a media-scanner
 * broadcast for files already on shared storage, or a copy into the MediaStore under the same
 * NoWatermark folder name. The public insert and sync methods only choose the collection, MIME
 * type and public folder. openFolder tries a file manager through the FileProvider and falls back
 * to the media library.
 */
package com.calrono.nowatermark.tools;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calrono.nowatermark.app.TtdApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Download folder, file sizes and the media library. Before Android 10 files go to a folder on
 * shared storage (the app asks for the storage permission); from Android 10 on they go to the
 * app's external files folder and are copied into the media library.
 */
public class FileUtils {
    /**
     * The same name is used for the download folder on shared storage and for the media library
     * subfolder.
     */
    private static final String FOLDER = "NoWatermark";

    private FileUtils() {
    }

    /**
     * Root folder of the downloads, ending with '/'.
     */
    public static String getRootDir() {
        Context context = TtdApplication.getInstance();
        File root = null;
        // Shared storage is used only below Android 10 and only while it is mounted. Otherwise the
        // app's external files folder is used, or its internal one when the external folder is
        // missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = new File(Environment.getExternalStorageDirectory(), FOLDER);
        } else if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        // This is reached when the application object is null and shared storage was not chosen.
        if (root == null) {
            throw new IllegalStateException("no storage available");
        }
        String path = root.getAbsolutePath();
        // The trailing '/' lets callers append a file name directly.
        return path.endsWith("/") ? path : path + "/";
    }

    /**
     * Below 1024 the raw byte count is shown, e.g. 500B; a negative size also lands here.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 at each step, up to TB; e.g. 1536 gives 1.50KB and 5242880 gives 5.00MB.
        // unit starts at -1 because the first division already means KB, and a size past the TB
        // range stays in TB with a larger number.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * Duration of a video file in whole seconds, 0 when it cannot be read.
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds and is truncated to whole seconds, e.g. 61999 gives
            // 61.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Anything release() throws is swallowed, so the value already computed is still
                // returned.
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a folder or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * Copies a video into Movies/NoWatermark of the media library. durationSeconds is stored in ms.
     */
    public static void insertVideoToMediaStore(Context context, String path, long durationSeconds) throws IOException {
        ContentValues values = new ContentValues();
        // The duration is stored in milliseconds, e.g. 61 seconds is written as 61000.
        values.put(MediaStore.Video.Media.DURATION, durationSeconds * 1000);
        insertToMediaStore(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4",
                Environment.DIRECTORY_MOVIES, values);
    }

    /**
     * Copies an image into Pictures/NoWatermark of the media library.
     */
    public static void insertImageToMediaStore(Context context, String path) throws IOException {
        insertToMediaStore(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg",
                Environment.DIRECTORY_PICTURES, new ContentValues());
    }

    /**
     * Same as insertVideoToMediaStore; durationSeconds is in seconds.
     */
    public static void syncVideoToAlbum(Context context, String path, long durationSeconds) throws IOException {
        insertVideoToMediaStore(context, path, durationSeconds);
    }

    public static void syncImageToAlbum(Context context, String path) throws IOException {
        insertImageToMediaStore(context, path);
    }

    private static void insertToMediaStore(Context context, String path, Uri collection, String mime,
                                           String publicDir, ContentValues values) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("file not found: " + path);
        }
        // Before Android 10 the file already sits in shared storage, so a scan request is enough
        // and no copy is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // e.g. Movies/NoWatermark/ for a video; the same string is used for the duplicate check
        // and for the new row.
        String relativePath = publicDir + "/" + FOLDER + "/";
        // A file already in the album under the same name is not copied again.
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[]{file.getName(), relativePath}, null)) {
            // A null cursor counts as no match, so the entry is inserted.
            if (cursor != null && cursor.getCount() > 0) {
                return;
            }
        }
        // values may already hold extra columns from the caller, such as the video duration; the
        // columns here are added to them.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // IS_PENDING set to 1 hides the entry from other apps until the copy below finishes and
        // the flag is set back to 0.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("media store insert failed: " + path);
        }
        // The try closes both streams before the pending flag is cleared.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("media store output unavailable: " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy removes the half-written entry before the error is passed on.
            resolver.delete(uri, null, null);
            throw e;
        }
        ContentValues done = new ContentValues();
        done.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, done, null, null);
    }

    public static void openVideoFolder(Context context, String dir) {
        openFolder(context, dir, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
    }

    public static void openAudioFolder(Context context, String dir) {
        openFolder(context, dir, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
    }

    /**
     * Opens the folder in a file manager; when none takes it, the media library's list of that
     * kind is opened instead.
     */
    private static void openFolder(Context context, String dir, Uri collection, String mime) {
        try {
            // The authority must match a FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException when dir is outside the provider's configured paths,
            // and that leads to the fallback.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", new File(dir));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "resource/folder");
            // NEW_TASK lets a non-activity context start the viewer, and the read grant lets the
            // viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // The fallback opens the media library list of the given kind, which needs no URI
            // grant.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(collection, mime);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
