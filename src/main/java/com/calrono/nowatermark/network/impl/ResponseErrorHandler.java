/*
 * Error listener for failed requests. It logs each throwable through Timber, maps a few types to a
 * message that is only written to the error log, and then calls the optional callback.
 * Unknown-host and HTTP errors get messages, while timeouts and parse errors stay silent, and the
 * callback runs for each error whatever its type.
 */
package com.calrono.nowatermark.network.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.calrono.nowatermark.tools.LogUtils;

import callback.ErrorCallback;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorHandler implements ResponseErrorListener {
    /**
     * Optional. It is set through setCallback and stays null otherwise, in which case no callback
     * runs.
     */
    private ErrorCallback callback;

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    /**
     * 处理请求失败的异常
     *
     * @param context
     * @param t       eg: {@link UnknownHostException} {@link java.net.SocketTimeoutException}
     */
    @Override
    @SuppressLint("LongLogTag")
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t);
        String errorMsg = "";
        if (t instanceof UnknownHostException) {
            errorMsg = ("网络不可用");
        } else if (t instanceof SocketTimeoutException) {
            // 超时不提示
        } else if (t instanceof HttpException) {
            errorMsg = httpErrorMessage((HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            // 解析错误不提示
        }
        // Messages only go to the log here and are never shown to the user. An empty message, as
        // from a timeout, logs nothing.
        if (!TextUtils.isEmpty(errorMsg)){
            Log.e("wdd== MyResponseErrorListener",errorMsg);
        }

        if (null != callback) {
            callback.onError();
        }
    }

    /**
     * Maps status codes: 500 and 404 to fixed texts, 403 and 307 to an empty message, 2002 to a
     * login-expired text, and any other code to the exception's own message.
     */
    private String httpErrorMessage(HttpException t) {
        String errorMsg = "";
        if (t.code() == 500) {
            LogUtils.log("服务器发生错误 : " + t.message());
            errorMsg = ("服务器发生错误");
        } else if (t.code() == 404) {
            errorMsg = ("请求地址不存在");
        } else if (t.code() == 403 || t.code() == 307) {
            errorMsg = ("");
        } else if (t.code() == 2002) {
            // For code 2002 the callback fires here and again at the end of handleResponseError,
            // so it runs twice for that code.
            if (null != callback) {
                callback.onError();
            }
            errorMsg = ("登录过期,请重新登录");
        }
        else {
            errorMsg = t.message();
        }
        return errorMsg;
    }
}
