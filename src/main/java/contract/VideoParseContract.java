/*
 * Pairs a Model of network operations with a View of result callbacks for video parsing in the MVP
 * layer. Model methods return Observables of MyResponse, so a presenter subscribes, reads the code
 * and the payload, and forwards them to the matching View callback. Several Model methods take
 * plain strings and numbers where the matching NoWaterApi endpoints take a JSONObject body, so an
 * implementation that forwards to that API must build those bodies itself.
 */
package contract;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calrono.jess.arms.mvp.IModel;
import com.calrono.jess.arms.mvp.IView;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsBean;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;

import io.reactivex.Observable;

public class VideoParseContract {


    /**
     * Each call only describes a request; nothing here fixes threading, so subscribing and
     * scheduling are left to the caller.
     */
    public interface Model extends IModel {

        /**
         * 解析配置
         */
        Observable<MyResponse<AppConfigInfo>> getParseConfig();

        /**
         * 每日IP限制
         */
        Observable<MyResponse<JSONObject>> checkDailyIpLimit();

        /**
         * 事件追踪
         */
        Observable<MyResponse<JSONObject>> trackEvent(JSONObject baseRequest);

        /**
         * 异常上传
         */
        Observable<MyResponse<JSONObject>> uploadException(JSONObject baseRequest);

        /**
         * 授权回调
         */
        Observable<MyResponse<JSONObject>> authCallback(String authCode, String authtime, String uid, String openId, String accessToken, String type);

        /**
         * 检查更新
         */
        Observable<MyResponse<AppUpdateInfo>> fetchUpdateInfo(String statistics);

        /**
         * 解析视频
         */
        Observable<MyResponse<NewNwVideoInfo>> fetchVideoInfo(String baseRequest);

        /**
         * 广告日限上报
         */
        Observable<MyResponse<JSONObject>> reportAdsLimit(int adType, String adKey, String adTag, int adStatus);

        /**
         * 广告次数限制
         */
        Observable<MyResponse<JSONObject>> checkLimit(int nameResId);

        /**
         * 广告日志
         */
        Observable<MyResponse<LogAdsBean>> logAds(String adKey, int adType, int adScene, int showCount, long showTime, String sdkType, long loadTime, long downloadTime);

    }

    /**
     * Six callbacks take a success flag, a response code and a message, the same triple
     * BaseObserver.onResult delivers; the rest take an error, a payload or dialog values.
     */
    public interface View extends IView {
        void onDailyLimitResult(boolean success, int code, String message);

        void onTrackResult(boolean success, int code, String tip);

        void onConfigLoaded(boolean success, int code, AppConfigInfo appConfigInfo, String message);

        void onUpdateError(@NonNull Throwable e);

        void showDialog(boolean isAdd, int adsNum, String adsSource, DialogMsgInfo msgInfo);

        /**
         * Carries an error code instead of a success flag, along with the isVipVideo flag and a
         * width beside the parsed info.
         */
        void onVideoParsed(int errorCode, boolean isVipVideo, int width, NewNwVideoInfo newNwVideoInfo, String message);

        void onUploadResult(boolean success, int code, String message);

        void onLogAdsResult(int sceneType, boolean success, int code, String message);

        void onUpdateChecked(AppUpdateInfo updateDto);

        void onParseReportResult(boolean success, int code, String message);

        void onParseError(@NonNull Throwable e);

    }
}
