/*
 * Global HTTP hook that rebuilds each outgoing request with signing and device headers and passes
 * responses through unchanged. onHttpRequestBefore collects parameters from a GET query string, a
 * form body or another text body, and signs them through SignUtils with a nonce and a timestamp in
 * seconds. It then adds as headers the stored user token with its own signature, the app
 * certificate SHA-1, a device id, and app and OS details. Each step that can fail is caught
 * separately and leaves an empty value, so the request still goes out; update-check and multipart
 * POSTs carry an empty sign.
 */
package com.calrono.nowatermark.network.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrono.jess.arms.http.GlobalHttpHandler;
import com.calrono.jess.arms.http.log.RequestInterceptor;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.tools.AppSignatureUtils;
import com.calrono.nowatermark.tools.DeviceIdUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SignUtils;
import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.tools.DeviceInfoUtils;
import com.calrono.nowatermark.tools.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * ================================================
 * {@link GlobalHttpHandler} 的实现类
 * 可以给 Request 和 Response 分别进行处理
 */
public class RequestSignHandler implements GlobalHttpHandler {
    private Context context;
    /**
     * Any POST whose full URL contains this text is sent with an empty sign header.
     */
    private String updateCheckPath = "updateCheck";
    public RequestSignHandler(Context context){
        this.context =context;
    }

    /**
     * 这里可以先客户端一步拿到每一次 Http 请求的结果, 当前原样返回 response
     *
     * @param httpResult 即服务器返回的结果(已被框架自动转换为字符串)
     * @param chain      {@link Interceptor.Chain}
     * @param response   {@link Response}
     * @return
     */
    @Override
    @NonNull
    public Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain,
                            @NonNull Response response) {

        if (!TextUtils.isEmpty(httpResult)) {
            MediaType mediaType = response.body().contentType();
            RequestInterceptor.isParseable(mediaType);
        }

        // The response is returned as received in every case.
        return response;
    }

    /**
     * 这里在请求服务器之前重新构建请求, 添加签名和设备信息等公共请求头
     *
     * @param chain {@link Interceptor.Chain}
     * @param request {@link Request}
     * @return
     */
    @Override
    @NonNull
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        // Whole seconds: for example 12,345,678 ms becomes 12,345. The same value is signed and
        // sent in the timestamp header.
        long current = System.currentTimeMillis()/1000;
        // If nonce creation throws, nonce stays null and is still passed to buildSignString.
        String nonce = null;
        try {
            nonce = SignUtils.createNonce();
        }catch (Throwable e){
            e.printStackTrace();
        }

        String signToken;
        String sign = "";
        String certificateSHA1Fingerprint = "";
        String deviceId = "";
        String token = "";
        // Starts empty, so a GET without a query, or a body that yields no map, is signed over an
        // empty parameter set.
        Map params = new HashMap();
        // Set false when the request is exempt from signing or signing throws, and a false value
        // forces sign back to an empty string below.
        boolean isSuccess = true;
        try {
            // Parameters are read from chain.request() rather than from the request parameter, and
            // the headers are later added to chain.request() as well.
            Request origin = chain.request();
            if ("GET".equals(origin.method())) {
                //GET请求
                if (!TextUtils.isEmpty(origin.url().toString())) {
                    // The full URL string is passed to urlParamsToMap, and a null or empty map
                    // keeps the empty default.
                    Map map = SignUtils.urlParamsToMap(origin.url().toString());
                    if (null != map && map.size() > 0) {
                        params = map;
                    }
                }
                LogUtils.log("wddd   ============GET请求========== url = "+origin.url() +",  "+"参数转化map = "+params.size());
            }else if ("POST".equals(origin.method())) {
                //POST请求
                HttpUrl httpUrl = origin.url();
                // Exemptions are checked in order: the update-check URL first, then multipart
                // uploads. Both still get all the other headers, only with an empty sign.
                if (null!= httpUrl && httpUrl.toString().contains(updateCheckPath)){
                    //检查更新的请求不带签名
                    isSuccess = false;
                    LogUtils.log("wddd   =================POST请求===============  app check update ====== ");
                }else if (origin.body() instanceof MultipartBody) {
                    //MultipartBody 上传请求不带签名
                    isSuccess = false;
                    LogUtils.log("wddd   =================POST请求===============   origin.body() instanceof MultipartBody    ==");
                }else if (origin.body() instanceof FormBody) {
                    //FormBody 普通post表单提交
                    LogUtils.log("wddd   =================POST请求===============   origin.body() instanceof FormBody    ==");
                    FormBody body = (FormBody) origin.body();
                    for (int i = 0; i < body.size(); i++) {
                        // Uses the encoded names and values, so a value with spaces or symbols is
                        // signed in its form-encoded form rather than as typed.
                        params.put(body.encodedName(i), body.encodedValue(i));
                        LogUtils.log("wdddd  POST表单提交  name== "+body.encodedName(i)+",  value = "+body.encodedValue(i));
                    }
                } else {
                    LogUtils.log("wddd   =================POST请求 RequestBody=================");
                    String readString = null;
                    // Other bodies, such as JSON, are copied into an okio Buffer and decoded with
                    // the declared charset, falling back to UTF-8. A body with no content type or
                    // a multipart/form-data type leaves params empty but is still signed.
                    MediaType contentType = origin.body().contentType();
                    if (null != contentType && !contentType.toString().contains("multipart/form-data")) {
                        // read the string out
                        Buffer buffer = new Buffer();
                        try {
                            // If writing throws, whatever reached the buffer is still decoded.
                            origin.body().writeTo(buffer);
                        } catch (Throwable e) {
                        }
                        readString = buffer.readString(contentType.charset(StandardCharsets.UTF_8));
                        LogUtils.log("wdddd  ============RequestBody String = "+readString);
                        if (!TextUtils.isEmpty(readString)){
                            Map map = SignUtils.bodyToMap(readString);
                            if (null != map && map.size() > 0) {
                                params = map;
                                LogUtils.log("wdddd  ============RequestBody Stringz转化为map==== "+map.size());
                            }
                        }
                    }


                }
            }
            // Params, nonce and timestamp are signed together, and the same nonce and timestamp go
            // into the Nonce-Str and timestamp headers below.
            String signStr = SignUtils.buildSignString(params, nonce, current);
            LogUtils.log("wdddd  ============签名字符串 signStr ====  "+signStr );
            sign =  SignUtils.sign(signStr);
        }catch (Throwable e){
            isSuccess = false;
        }
        if (!isSuccess){
            sign = "";
        }

        // The token comes from SpUtils. When it is absent, both Authorization and SignToken are
        // sent empty, and when signing the token throws, only SignToken is emptied.
        token= SpUtils.getInstance().getString(AppConstants.USER_TOKEN_KEY, "");
        if (!TextUtils.isEmpty(token)){
            try {
                signToken = SignUtils.signToken(token);
            }catch (Throwable e){
                signToken = "";
            }
        }else {
            token = "";
            signToken = "";
        }



        // A failed certificate lookup leaves appSign empty; the inner try only guards the log
        // line.
        AppSignatureUtils signatureUtils = new AppSignatureUtils(context);
        try {
            certificateSHA1Fingerprint = signatureUtils.getCertificateSha1Fingerprint();
            try {
                LogUtils.log("wdd=="+"certificateSHA1Fingerprint "+certificateSHA1Fingerprint);
            }catch (Throwable e){

            }
        }catch (Throwable e){

        }


        try {
            // Uses the application instance rather than the stored context, and any failure sends
            // an empty deviceId.
            deviceId = DeviceIdUtils.getDeviceId(TtdApplication.getInstance());
        }catch (Throwable e){
            e.printStackTrace();
            deviceId = "";
        }


        // header() replaces an existing value of the same name, so these overwrite any caller
        // headers with matching names. isFeeUser is the application's subscribed flag as text.
        return chain.request().newBuilder()
                .header("sign",sign)
                .header("SignToken",signToken)
                .header("Authorization",token)
                .header("timestamp",current+"")
                .header("Nonce-Str",nonce)
                .header("deviceId",deviceId)
                .header("isFeeUser",TtdApplication.getInstance().getSubscribedFlag()+"")
                .header("packageName", AppUtils.getPackageName(TtdApplication.getInstance()))
                .header("version", AppUtils.getVersionName())
                .header("clientType", "android")
                .header("osVersion", DeviceInfoUtils.getOsVersion())
                .header("osDeviceBrand", DeviceInfoUtils.getDeviceBrand())
                .header("osModel",DeviceInfoUtils.getModel())
                .header("appSign",certificateSHA1Fingerprint)
                .build();
    }


}
