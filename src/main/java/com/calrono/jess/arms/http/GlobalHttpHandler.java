package com.calrono.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Called by RequestInterceptor around every request of the framework's OkHttp client.
 */
public interface GlobalHttpHandler {
    /**
     * Runs after the response arrived. httpResult is the body read as text, or null when the body
     * is not text.
     */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    /** Runs before the request is sent; the returned request is the one sent. */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
