/*
 * Groups the MVP Model and View interfaces for event tracking: the Model exposes three calls
 * returning Observables of MyResponse with a JSONObject payload, and the View receives loading
 * toggles and results.
 */
package contract;

import com.alibaba.fastjson.JSONObject;
import com.calrono.jess.arms.mvp.IModel;
import com.calrono.jess.arms.mvp.IView;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;

import io.reactivex.Observable;

public class TrackContract {
    public interface Model extends IModel{
        /**
         * 事件追踪
         */
        Observable<MyResponse<JSONObject>> trackEvent(JSONObject request);

        /**
         * 授权回调
         */
        Observable<MyResponse<JSONObject>> authCallback(String eventId, String eventName, String deviceId, String deviceName, String deviceOs, String appVersion);

        /**
         * 上传任务
         */
        Observable<MyResponse<JSONObject>> submitTask(String taskId, int uiType);
    }

    public interface View extends IView{
        void showLoading();

        void hideLoading();

        void showTrackInfo(String taskType, String fromType);

        /**
         * Takes the same success, code and message triple that BaseObserver.onResult delivers.
         */
        void onTrackResult(boolean success, int code, String message);
    }
}
