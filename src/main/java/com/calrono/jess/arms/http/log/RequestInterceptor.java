/*
 * Runs once per call on the framework's client. The handler may swap the request, the call
 * proceeds, a text body is copied without consuming the original, and the handler may then swap
 * the response. Logging is gated by Level, and the timing covers both the network call and the
 * body copy.
 */
package com.calrono.jess.arms.http.log;

import android.util.Log;

import androidx.annotation.Nullable;

import com.calrono.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The framework's OkHttp interceptor. It lets the GlobalHttpHandler rebuild each request before it
 * is sent and see the response (with its body read as text) afterwards, and logs at the configured
 * level.
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    public enum Level {
        /** No logging. */
        NONE,
        /** Requests only. */
        REQUEST,
        /** Responses only. */
        RESPONSE,
        /** Requests and responses. */
        ALL
    }

    @Nullable
    private final GlobalHttpHandler mHandler;
    private final Level mLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @Nullable Level level) {
        this.mHandler = handler;
        // A null level means ALL, the same default GlobalConfigModule applies.
        this.mLevel = level == null ? Level.ALL : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            // The returned request replaces the original, so both the log line and the network
            // call use the handler's version.
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        if (mLevel == Level.ALL || mLevel == Level.REQUEST) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        String bodyText = null;
        if (body != null && isParseable(body.contentType())) {
            // peekBody copies the body and leaves the original readable by Retrofit; with
            // Long.MAX_VALUE the whole body is buffered in memory.
            bodyText = response.peekBody(Long.MAX_VALUE).string();
        }
        if (mLevel == Level.ALL || mLevel == Level.RESPONSE) {
            // Dividing the nanosecond difference by 1000000 gives whole milliseconds: 2500000 ns
            // is logged as 2ms.
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                    + (System.nanoTime() - start) / 1000000 + "ms) " + (bodyText == null ? "" : bodyText));
        }
        if (mHandler != null) {
            // The handler's returned response goes to the caller in place of the one received.
            return mHandler.onHttpResultResponse(bodyText, chain, response);
        }
        return response;
    }

    /**
     * Whether a body of this media type can be read as text (JSON, XML, HTML, plain text or a form).
     */
    public static boolean isParseable(@Nullable MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        // Lowercased so that Application/JSON matches; for example, application/vnd.api+json
        // passes through its json subtype, while image/png fails.
        String type = mediaType.type().toLowerCase();
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(type) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
