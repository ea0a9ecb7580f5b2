/*
 * Adapts a stream of MyResponse wrappers into one onResult callback. onNext reads the code, detail
 * and payload, treats code 0 as success and hands all four values to the subclass. Transport
 * errors go to onError instead, which passes them to the RxErrorHandler's factory and never calls
 * onResult.
 */
package observer;

import android.text.TextUtils;

import com.calrono.jess.arms.utils.DebugLog;
import com.calrono.nowatermark.mvp.m.entity.MyResponse;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

/**
 * 将请求到的数据统一解析，通过 onResult 回调是否请求成功及返回的数据
 */

public abstract class BaseObserver<T> implements Observer<MyResponse> {
    public static final int SUCCESS_CODE = 0;
    private ErrorHandlerFactory handlerFactory;

    /**
     * Reads the factory once at construction, so a null handler fails here rather than later in
     * onError.
     */
    public BaseObserver(RxErrorHandler handler) {
        this.handlerFactory = handler.getHandlerFactory();
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }


    public abstract void onResult(boolean isSuccess, int errorCode, T data ,String message);

    @Override
    public void onNext(MyResponse info) {
        // A null response is skipped without any callback.
        if (info != null) {
            int code = info.getCode();
            String message = info.getDetail();
            Object data = info.getResponse();
            DebugLog.debugWithTag("lank" ,"code : "+code +"    response  "+info.getResponse());

            boolean success = (code == SUCCESS_CODE);
            // The cast to the erased T is unchecked, so a payload of the wrong type fails only
            // where the subclass uses data.
            onResult(success, code, (T) data ,message);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();

        handlerFactory.handleError(e);

    }

    @Override
    public void onComplete() {
    }




    private static void logResponse(MyResponse info) {
        DebugLog.debugWithTag("HFB_LOG ", "-------------------START---------------------------");

        try {
            if (info.getResponse() != null) {
                String responseString = info.getResponse().toString();
                if (!TextUtils.isEmpty(responseString)) {
                    // log in chunks of 120 characters
                    int max = 120;
                    int strLength = responseString.length();
                    int i = 0;
                    // Loops strLength / 120 + 1 times: for 250 characters it logs 0-120, 120-240
                    // and then the last 10 from 240; for exactly 240 the final pass logs an empty
                    // string.
                    while (i <= strLength / max) {
                        String str;
                        if (i == strLength / max) {
                            str = responseString.substring(i * max);
                        } else {
                            str = responseString.substring(i * max, max * (i + 1));
                        }
                        i++;
                        DebugLog.debugWithTag("HFB_LOG ", str);
                    }
                }
            }
        } catch (Throwable e) {
        }
        DebugLog.debugWithTag("HFB_LOG ", "-------------------END---------------------------");

    }
}
