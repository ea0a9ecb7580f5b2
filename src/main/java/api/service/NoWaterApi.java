/*
 * Declares Retrofit endpoints for the parsing backend. The two GET calls take no arguments, and
 * every POST sends its JSONObject argument as the request body. Each call returns an RxJava
 * Observable of MyResponse with a payload type set per endpoint, so callers read the code and the
 * payload from one wrapper.
 */
package api.service;

import com.alibaba.fastjson.JSONObject;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsBean;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NoWaterApi {

    /**
     * Interface fields are implicitly static and final, so this is a compile-time constant that
     * the annotation values may concatenate; the leading slash makes Retrofit resolve each path
     * from the host root.
     */
    String BASE_PATH = "/nowater";


    @GET(BASE_PATH+"/ttVideoParse/videoGetParseConfig")
    Observable<MyResponse<AppConfigInfo>> getParseConfig();

    @GET(BASE_PATH+"/ttVideoParse/videoCheckDailyIpLimit")
    Observable<MyResponse<JSONObject>> checkDailyIpLimit();

    @POST(BASE_PATH+"/track/eventTrack")
    Observable<MyResponse<JSONObject>> trackEvent(@Body JSONObject request);

    @POST(BASE_PATH+"/ttVideoParse/videoUploadException")
    Observable<MyResponse<JSONObject>> uploadException(@Body JSONObject  request);

    @POST(BASE_PATH+"/auth/TTVideocallback")
    Observable<MyResponse<JSONObject>> authCallback(@Body JSONObject request);

    @POST(BASE_PATH+"/ttVideoParse/videoParseReport")
    Observable<MyResponse<JSONObject>> reportParse(@Body JSONObject request);

    /**
     * Unlike the two GET checks, this update check is a POST and needs a body object.
     */
    @POST(BASE_PATH+"/more/updateCheck")
    Observable<MyResponse<AppUpdateInfo>> checkUpdate(@Body JSONObject request);

    @POST(BASE_PATH+"/ttVideoParse/adsDailyLimit")
    Observable<MyResponse<JSONObject>> checkAdsLimit(@Body JSONObject request);

    @POST(BASE_PATH+"/ttVideoParse/logAds")
    Observable<MyResponse<LogAdsBean>> logAds(@Body JSONObject request);

    @POST(BASE_PATH+"/ttVideoParse/videoParse")
    Observable<MyResponse<NewNwVideoInfo>> parseVideo(@Body JSONObject request);

    @POST(BASE_PATH+"/track/uploadTaskTrack")
    Observable<MyResponse<JSONObject>> uploadTaskTrack(@Body JSONObject request);
}
