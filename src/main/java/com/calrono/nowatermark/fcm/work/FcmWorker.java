/*
 * Defines the background job that the messaging service queues for data messages; WorkManager
 * constructs it with the context and parameters and runs doWork off the main thread.
 */
package com.calrono.nowatermark.fcm.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * 调度定义了一个工作单元。此 Worker 显示了一个字符串的日志语句。
 */

public class FcmWorker extends Worker {
    private static final String TAG = "FcmWorker";

    public FcmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning success marks the work finished, so WorkManager does not retry it.
        return ListenableWorker.Result.success();
    }
}
