/*
 * Opens the system share sheet for local audio, image and video files, for lists of image URIs and
 * for plain text. The three file methods are static and follow one pattern. Each checks that the
 * path exists, wraps the file in a URI the receiving app can read and sets a MIME type. It shows
 * the chooser if some app can take the intent, then returns SHARE_STARTED or FILE_NOT_FOUND. The
 * multi-image and text methods are instance methods reached through getInstance and skip those
 * checks. MIME_TYPES maps file extensions to MIME types, though only its .jpg and .mp4 entries are
 * read.
 */
package com.calrono.nowatermark.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.calrono.nowatermark.app.TtdApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    /**
     * Distinct return codes of the static share methods: FILE_NOT_FOUND when the path does not
     * exist, SHARE_STARTED otherwise.
     */
    private final static int FILE_NOT_FOUND = 17;
    private final static int SHARE_STARTED = 18;
    /**
     * Keys include the leading dot, as in .mp4; the map is filled once in the static block and is
     * only read afterwards.
     */
    private static Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put(".3gp", "video/3gpp");
        MIME_TYPES.put(".apk", "application/vnd.android.package-archive");
        MIME_TYPES.put(".asf", "video/x-ms-asf");
        MIME_TYPES.put(".avi", "video/x-msvideo");
        MIME_TYPES.put(".bin", "application/octet-stream");
        MIME_TYPES.put(".bmp", "image/bmp");
        MIME_TYPES.put(".c", "text/plain");
        MIME_TYPES.put(".class", "application/octet-stream");
        MIME_TYPES.put(".conf", "text/plain");
        MIME_TYPES.put(".cpp", "text/plain");
        MIME_TYPES.put(".doc", "application/msword");
        MIME_TYPES.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put(".xls", "application/vnd.ms-excel");
        MIME_TYPES.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put(".exe", "application/octet-stream");
        MIME_TYPES.put(".gif", "image/gif");
        MIME_TYPES.put(".gtar", "application/x-gtar");
        MIME_TYPES.put(".gz", "application/x-gzip");
        MIME_TYPES.put(".h", "text/plain");
        MIME_TYPES.put(".htm", "text/html");
        MIME_TYPES.put(".html", "text/html");
        MIME_TYPES.put(".jar", "application/java-archive");
        MIME_TYPES.put(".java", "text/plain");
        MIME_TYPES.put(".jpeg", "image/jpeg");
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".js", "application/x-javascript");
        MIME_TYPES.put(".log", "text/plain");
        MIME_TYPES.put(".m3u", "audio/x-mpegurl");
        MIME_TYPES.put(".m4a", "audio/mp4a-latm");
        MIME_TYPES.put(".m4b", "audio/mp4a-latm");
        MIME_TYPES.put(".m4p", "audio/mp4a-latm");
        MIME_TYPES.put(".m4u", "video/vnd.mpegurl");
        MIME_TYPES.put(".m4v", "video/x-m4v");
        MIME_TYPES.put(".mov", "video/quicktime");
        MIME_TYPES.put(".mp2", "audio/x-mpeg");
        MIME_TYPES.put(".mp3", "audio/x-mpeg");
        MIME_TYPES.put(".mp4", "video/mp4");
        MIME_TYPES.put(".mpc", "application/vnd.mpohun.certificate");
        MIME_TYPES.put(".mpe", "video/mpeg");
        MIME_TYPES.put(".mpeg", "video/mpeg");
        MIME_TYPES.put(".mpg", "video/mpeg");
        MIME_TYPES.put(".mpg4", "video/mp4");
        MIME_TYPES.put(".mpga", "audio/mpeg");
        MIME_TYPES.put(".msg", "application/vnd.ms-outlook");
        MIME_TYPES.put(".ogg", "audio/ogg");
        MIME_TYPES.put(".pdf", "application/pdf");
        MIME_TYPES.put(".png", "image/png");
        MIME_TYPES.put(".pps", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put(".prop", "text/plain");
        MIME_TYPES.put(".rc", "text/plain");
        MIME_TYPES.put(".rmvb", "audio/x-pn-realaudio");
        MIME_TYPES.put(".rtf", "application/rtf");
        MIME_TYPES.put(".sh", "text/plain");
        MIME_TYPES.put(".tar", "application/x-tar");
        MIME_TYPES.put(".tgz", "application/x-compressed");
        MIME_TYPES.put(".txt", "text/plain");
        MIME_TYPES.put(".wav", "audio/x-wav");
        MIME_TYPES.put(".wma", "audio/x-ms-wma");
        MIME_TYPES.put(".wmv", "audio/x-ms-wmv");
        MIME_TYPES.put(".wps", "application/vnd.ms-works");
        MIME_TYPES.put(".xml", "text/plain");
        MIME_TYPES.put(".z", "application/x-compress");
        MIME_TYPES.put(".zip", "application/x-zip-compressed");
        MIME_TYPES.put("", "*/*");
    }

    /**
     * 静态变量
     */
    private static ShareHelper instance;

    /**
     * 单例模式
     *
     * @return
     */
    public static ShareHelper getInstance() {
        // Lazily creates the one instance; the second null check under the lock stops two threads
        // that both passed the first check from each building one.
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 分享音频
     *
     * @param context
     * @param localUrl
     * @param title
     * @return
     * @throws Throwable
     */
    public static int shareAudio(Context context, String localUrl, String title) throws Throwable {
        // This runs before the file check, so the application status is set to 1 even when
        // FILE_NOT_FOUND is returned.
        TtdApplication.getInstance().setStatus(1);
        int result;
        File file = new File(localUrl);
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                // The authority is the package name plus .tools.fileProvider and must match a
                // provider declared in the manifest; getUriForFile throws IllegalArgumentException
                // if the file lies outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", file);// file是音频的全路径
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the receiving app temporary read access to the content URI; without it
                // the target could not open the file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // 设置分享文件类型
            shareIntent.setType("audio/*");
            //设置分享列表的标题，并且每次都显示分享列表
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(shareIntent, title));
            }
            // The result depends only on file.exists(): an existing path yields SHARE_STARTED even
            // if no app resolved the intent and no chooser was shown.
            result = SHARE_STARTED;
        } else {
            // A missing path returns FILE_NOT_FOUND before any intent is built, but after the
            // status change above.
            result = FILE_NOT_FOUND;
        }
        return result;
    }

    /**
     * 分享到图片
     *
     * @param context
     * @param localUrl
     * @param title
     * @return
     * @throws Exception
     */
    public static int shareImage(Context context, String localUrl, String title) throws Exception {
        File file = new File(localUrl);
        int result;
        // The type is always image/jpeg from the .jpg entry, whatever the file's extension; e.g.
        // an existing .png path is still shared as image/jpeg.
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Unlike shareAudio and shareVideo, this sets NEW_TASK on the share intent and leaves
            // the application status untouched.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // 设置分享文件类型
            shareIntent.setType(MIME_TYPES.get(".jpg"));
            //设置分享列表的标题，并且每次都显示分享列表
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(shareIntent, title));
            }

            result = SHARE_STARTED;
        } else {
            result = FILE_NOT_FOUND;
        }

        return result;
    }

    /**
     * 分享视频
     *
     * @param context
     * @param localUrl
     * @param title
     * @return
     * @throws Exception
     */

    public static int shareVideo(Context context, String localUrl, String title) throws Exception {
        // Same flow as shareAudio, but the type comes from MIME_TYPES, where .mp4 maps to
        // video/mp4.
        TtdApplication.getInstance().setStatus(1);
        File file = new File(localUrl);
        int result;
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // 设置分享文件类型
            shareIntent.setType(MIME_TYPES.get(".mp4"));

            //设置分享列表的标题，并且每次都显示分享列表
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(shareIntent, title));
            }

            result = SHARE_STARTED;
        } else {
            result = FILE_NOT_FOUND;
        }

        return result;
    }

    /**
     * 多图文分享
     *
     * @param imageUris 多图文件列表
     */
    public void shareMultipleImages(Context context, ArrayList<Uri> imageUris, String title) throws Exception {
        // The URIs are passed as given, with no existence check and no resolveActivity guard, so
        // they must already be readable by the receiving app; an empty list still opens the
        // chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * 文本分享
     *
     * @param msg 分享的文本
     */
    public void shareText(Context context, String msg, String title) throws Exception {
        // msg travels as EXTRA_TEXT with type text/plain; NEW_TASK is set on this inner intent,
        // not on the chooser intent that is actually started.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, title));
    }


}
