/*
 * Builds the login and event-tracking request bodies and hands each one to NoWaterApi, returning
 * the Observable without subscribing to it. NoWaterApi is fetched from the injected AppManager on
 * every call, and the class declares no fields, so the calls share no state.
 */
package com.calrono.nowatermark.mvp.m.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.calrono.jess.arms.integration.AppManager;
import com.calrono.jess.arms.mvp.BaseModel;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;

import api.service.NoWaterApi;
import contract.TrackContract;
import io.reactivex.Observable;
import scope.ActivityScope;
import timber.log.Timber;

import javax.inject.Inject;

@ActivityScope
public class UserLoginModel extends BaseModel implements TrackContract.Model {

    @Inject
    public UserLoginModel(AppManager appManager) {
        super(appManager);
    }

    @Override
    public Observable<MyResponse<JSONObject>> trackEvent(JSONObject jsonObject) {
        NoWaterApi api = appManager.obtainService(NoWaterApi.class);
        return api.uploadTaskTrack(jsonObject);
    }

    @Override
    public Observable<MyResponse<JSONObject>> authCallback(String eventId, String eventName,
                                                           String deviceId, String deviceName,
                                                           String deviceOs, String appVersion) {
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
    public Observable<MyResponse<JSONObject>> submitTask(String idToken, int loginType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idToken", idToken);
        jsonObject.put("loginType", loginType);

        NoWaterApi noWaterApi = appManager.obtainService(NoWaterApi.class);
        return noWaterApi.authCallback(jsonObject);
    }


    /**
     * This runs on ON_PAUSE only if the object is registered as a lifecycle observer, and it only
     * writes a debug log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }
}
