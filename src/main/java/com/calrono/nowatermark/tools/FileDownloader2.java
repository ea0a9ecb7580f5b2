/*
 * Builds an ordered list of download sources and hands them one at a time to the FileDownloader
 * library, writing every try to the same target path. download checks its inputs and the folder,
 * calls onStart once, and then start runs the first source. Each error callback starts the next
 * source, so only the last source's error reaches onFailed. Progress, completion and pause all go
 * to the single listener given to download, and one shared instance is created lazily.
 */
package com.calrono.nowatermark.tools;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one file into dirPath/fileName with the FileDownloader library set up by
 * TtdApplication. A normal download uses url. isGetPerm marks the retry with the fallback source:
 * it starts from backupUrl and, when that fails too, tries url once more. An empty backupUrl
 * means there is no fallback source. Callbacks come on the main thread.
 */
public class FileDownloader2 {
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile FileDownloader2 instance;

    public interface DownloadListener2 {
        void onStart();

        /**
         * @param progress percent 0..100
         */
        void onProgress(int progress, long totalSize, long downloadedSize);

        void onSuccess(String path, String filename, long fileSize, long totalSize);

        void onFailed(String msg, int code);
    }

    private FileDownloader2() {
    }

    public static FileDownloader2 getInstance() {
        if (instance == null) {
            synchronized (FileDownloader2.class) {
                if (instance == null) {
                    instance = new FileDownloader2();
                }
            }
        }
        return instance;
    }

    public void download(String backupUrl, String url, String dirPath, String fileName,
                         DownloadListener2 listener, boolean isGetPerm) {
        // Examples: isGetPerm true with backupUrl b and url u gives [b, u]; if backupUrl equals
        // url, the list is just [u]; isGetPerm false gives [u] whatever backupUrl holds.
        List<String> sources = new ArrayList<>();
        if (isGetPerm && !TextUtils.isEmpty(backupUrl)) {
            sources.add(backupUrl);
        }
        if (!TextUtils.isEmpty(url) && !sources.contains(url)) {
            sources.add(url);
        }
        // Both failures here are reported with code -1, before onStart is called.
        if (sources.isEmpty()) {
            listener.onFailed("download url is empty", -1);
            return;
        }
        File dir = new File(dirPath);
        // An existing directory is kept as it is; otherwise mkdirs must succeed, or nothing is
        // downloaded.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.onFailed("cannot create folder " + dirPath, -1);
            return;
        }
        listener.onStart();
        start(sources, 0, dirPath, fileName, listener);
    }

    /**
     * Starts the task for sources[index]. index is always a valid position, because download
     * passes 0 on a non-empty list and error only moves on while index + 1 is still in range.
     */
    private void start(final List<String> sources, final int index, final String dirPath,
                       final String fileName, final DownloadListener2 listener) {
        final String source = sources.get(index);
        LogUtils.debug("download=== FileDownloader2 start " + source);
        // setPath with false marks the path as a file rather than a folder, and progress callbacks
        // come at most every 300 ms.
        FileDownloader.getImpl().create(source)
                .setPath(dirPath + File.separator + fileName, false)
                .setCallbackProgressMinInterval(300)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // The arithmetic is done in long before the cast, e.g. 150 of 600 bytes
                        // gives 25. An unknown or zero total gives 0 instead of a division by
                        // zero.
                        int percent = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
                        listener.onProgress(percent, totalBytes, soFarBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // A pause ends the download with code -2 and does not try the next source.
                        listener.onFailed("download paused", -2);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File file = new File(dirPath, fileName);
                        long total = task.getLargeFileTotalBytes();
                        // Progress is set to 100 before success so the listener always sees 100,
                        // whatever the last throttled progress was. fileSize is the size on disk,
                        // and totalSize is the size reported for the task.
                        listener.onProgress(100, total, total);
                        listener.onSuccess(dirPath, fileName, file.length(), total);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // For HTTP errors the status is kept as the code; any other error gets -1.
                        int code = e instanceof FileDownloadHttpException ? ((FileDownloadHttpException) e).getCode() : -1;
                        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                        // Adds the status to the text when it is missing, e.g. code 404 with the
                        // message "Not Found" becomes "http 404 Not Found".
                        if (code > 0 && !msg.contains(String.valueOf(code))) {
                            msg = "http " + code + " " + msg;
                        }
                        LogUtils.debug("download=== FileDownloader2 error " + source + " " + msg);
                        // Moves to the next source with the same path and listener; onStart is not
                        // called again.
                        if (index + 1 < sources.size()) {
                            start(sources, index + 1, dirPath, fileName, listener);
                        } else {
                            listener.onFailed(msg, code);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // The same file is already being downloaded; that task's listener reports.
                        LogUtils.debug("download=== FileDownloader2 already running " + source);
                    }
                })
                .start();
    }
}
