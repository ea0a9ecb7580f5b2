/*
 * Constructed once in BaseApplication.onCreate. The first appManager call builds OkHttp, Gson and
 * Retrofit in one pass and wraps them in the integration AppManager; the first rxErrorHandler call
 * builds the handler. Both getters lock this object, so concurrent first calls still build only
 * once.
 */
package com.calrono.jess.arms.di.component;

import android.app.Application;

import com.calrono.jess.arms.di.module.GlobalConfigModule;
import com.calrono.jess.arms.http.log.RequestInterceptor;
import com.calrono.jess.arms.integration.AppManager;
import com.google.gson.GsonBuilder;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app-wide objects from the GlobalConfigModule the ConfigModules filled. Both are made
 * on first use and then kept.
 */
public final class AppComponentImpl implements AppComponent {
    private final Application mApplication;
    private final GlobalConfigModule mConfig;
    /**
     * Null until the first appManager call succeeds; never reset after that.
     */
    private AppManager mAppManager;
    private RxErrorHandler mRxErrorHandler;

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        this.mConfig = config;
    }

    @Override
    public synchronized AppManager appManager() {
        if (mAppManager == null) {
            // If no module set a base URL, getBaseUrl throws during the build and the field stays
            // null, so the next call tries again.
            mAppManager = new AppManager(buildRetrofit());
        }
        return mAppManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (mRxErrorHandler == null) {
            // The listener falls back to a logging one, so a module need not set it.
            mRxErrorHandler = RxErrorHandler.builder()
                    .with(mApplication)
                    .responseErrorListener(mConfig.getResponseErrorListener())
                    .build();
        }
        return mRxErrorHandler;
    }

    /**
     * OkHttp carries the RequestInterceptor (and so the GlobalHttpHandler). Each configuration
     * callback runs on its builder before that builder is built.
     */
    private Retrofit buildRetrofit() {
        // The interceptor is added before configOkhttp runs, so it comes ahead of any interceptors
        // a module adds.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(mConfig.getGlobalHttpHandler(), mConfig.getPrintHttpLogLevel()));
        if (mConfig.getOkhttpConfiguration() != null) {
            mConfig.getOkhttpConfiguration().configOkhttp(mApplication, okhttpBuilder);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (mConfig.getGsonConfiguration() != null) {
            mConfig.getGsonConfiguration().configGson(mApplication, gsonBuilder);
        }
        // Defaults are set before configRetrofit runs, so a module can add factories or replace
        // the client or base URL.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(mConfig.getBaseUrl())
                .client(okhttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        if (mConfig.getRetrofitConfiguration() != null) {
            mConfig.getRetrofitConfiguration().configRetrofit(mApplication, retrofitBuilder);
        }
        return retrofitBuilder.build();
    }
}
