/*
 * Builds the request bodies for the video-parse screen's server calls and hands each one to the
 * NoWaterApi service, returning the resulting Observable without subscribing to it. Every method
 * fetches NoWaterApi from the injected AppManager at call time, and the class declares no fields
 * of its own, so calls share no state and may come in any order. Methods given plain values pack
 * them into a fastjson JSONObject under fixed keys, while methods given a JSONObject pass it
 * through unchanged. checkLimit and logAds also read device details from the application instance
 * while building their bodies.
 */
package com.calrono.nowatermark.mvp.m.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.calrono.jess.arms.integration.AppManager;
import com.calrono.jess.arms.mvp.BaseModel;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsBean;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.DeviceIdUtils;

import api.service.NoWaterApi;
import contract.VideoParseContract;
import io.reactivex.Observable;
import scope.ActivityScope;
import timber.log.Timber;

import javax.inject.Inject;

@ActivityScope
public class HomeModel extends BaseModel implements VideoParseContract.Model {

    /**
     * Dagger supplies the AppManager, which is passed to BaseModel; every method below uses the
     * inherited appManager to obtain NoWaterApi.
     */
    @Inject
    public HomeModel(AppManager appManager) {
        super(appManager);
    }

    @Override
    public Observable<MyResponse<AppConfigInfo>> getParseConfig() {
        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.getParseConfig();
    }

    @Override
    public Observable<MyResponse<JSONObject>> checkDailyIpLimit() {
        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.checkDailyIpLimit();
    }

    /**
     * The caller's body goes to uploadTaskTrack as given; nothing is added or checked here.
     */
    @Override
    public Observable<MyResponse<JSONObject>> trackEvent(JSONObject jsonObject) {
        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.uploadTaskTrack(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> uploadException(JSONObject jsonObject) {
        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.uploadException(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> authCallback(String eventId, String eventName, String deviceId, String deviceName, String deviceOs, String appVersion) {
        JSONObject postData = new JSONObject();
        postData.put("eventId", eventId);
        postData.put("eventName", eventName);
        postData.put("deviceId", deviceId);
        postData.put("deviceName", deviceName);
        postData.put("deviceOs", deviceOs);
        postData.put("appVersion", appVersion);

        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.trackEvent(postData);
    }

    @Override
    public Observable<MyResponse<AppUpdateInfo>> fetchUpdateInfo(String currVersion) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currVersion", currVersion);
        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.checkUpdate(jsonObject);
    }

    @Override
    public Observable<MyResponse<NewNwVideoInfo>> fetchVideoInfo(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.parseVideo(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> reportAdsLimit(int taskType, String link, String parseServer, int isSuccess) {

        // taskType is not sent at all.
        JSONObject param = new JSONObject();
        // The body goes to reportParse, and isSuccess stays an int rather than a boolean.
        param.put("link", link);
        param.put("parseServer", parseServer);
        param.put("isSuccess", isSuccess);
        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.reportParse(param);
    }

    @Override
    public Observable<MyResponse<JSONObject>> checkLimit(int adsType) {
        JSONObject body = new JSONObject();
        body.put("adsType", adsType);
        String deviceId;
        try {
            deviceId = DeviceIdUtils.getDeviceId(TtdApplication.getInstance());
        } catch (Throwable e) {
            e.printStackTrace();
            deviceId = "";
        }
        body.put("deviceId", deviceId);
        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.checkAdsLimit(body);
    }

    @Override
    public Observable<MyResponse<LogAdsBean>> logAds(String unitName, int action, int result, int format,
                                                     long timestamp, String adsId, long loadTime,
                                                     long requestId) {
        JSONObject body = new JSONObject();

        body.put("unitName", unitName);
        body.put("action", action);
        body.put("result", result);
        body.put("format", format);
        body.put("timestamp", timestamp);
        body.put("adsId", adsId);
        // The loadTime argument is sent under the key timeConsume.
        body.put("timeConsume", loadTime);
        // requestId goes out as a decimal string, so 123 becomes "123", while timestamp and
        // timeConsume stay numeric.
        body.put("requestId", String.valueOf(requestId));

        // Device fields are optional; on failure the log is sent without them
        try {
            String deviceId = "";
            // A failure to read the device id is caught here alone, so it leaves deviceId empty
            // and the remaining lookups still run.
            try {
                deviceId = DeviceIdUtils.getDeviceId(TtdApplication.getInstance());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The int from getFreeFlag is sent unchanged under isFeeUser.
            int vipStatus = TtdApplication.getInstance().getFreeFlag();

            String packageName = AppUtils.getPackageName(TtdApplication.getInstance());
            String version = AppUtils.getVersionName();
            String os = com.calrono.nowatermark.tools.DeviceInfoUtils.getOs();
            String brand = com.calrono.nowatermark.tools.DeviceInfoUtils.getBrand();
            String model = com.calrono.nowatermark.tools.DeviceInfoUtils.getModel();
            // All seven device fields are put only after every lookup has finished. If any later
            // lookup throws, the outer catch skips every put, so none of these keys are sent
            // rather than only some of them.
            body.put("deviceId", deviceId);
            body.put("version", version);
            body.put("pkgName", packageName);
            body.put("deviceOs", os);
            body.put("deviceBrand", brand);
            body.put("deviceModel", model);
            body.put("isFeeUser", vipStatus);
        } catch (Throwable e) {
        }

        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.logAds(body);
    }


    /**
     * This runs on ON_PAUSE only if the object is registered as a lifecycle observer, and its body
     * only writes a debug log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }
}
