/*
 * Configuration module for the app's networking and lifecycle framework. applyOptions fills the
 * global builder with the base URL, log level, Glide image loading, the request-signing handler,
 * the error listener and hooks that tune OkHttp, Gson, Retrofit and RxCache. The three inject
 * methods each add one of this package's Activity, Fragment or Application lifecycle listeners to
 * the list the framework passes in. The static configure helpers run only when the framework
 * builds each client and calls the matching lambda.
 */
package com.calrono.nowatermark.network.impl;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.calrono.jess.arms.base.delegate.AppLifecycles;
import com.calrono.jess.arms.di.module.GlobalConfigModule;
import com.calrono.jess.arms.glide.GlideImageLoaderStrategy;
import com.calrono.jess.arms.http.log.RequestInterceptor;
import com.calrono.jess.arms.integration.ConfigModule;

import io.rx_cache2.internal.RxCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 *这是{@link ConfigModule}的实现类,可以给框架配置一些参数
 */
public final class MyGlobalConfiguration implements ConfigModule {


    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        // The base URL can be overridden with the JVM system property nowater.host, and the
        // built-in default is used when it is unset. HTTP logging is switched off.
        builder.baseurl(System.getProperty("nowater.host", "https://api.service.example"))//用来配置 BaseUrl
                .printHttpLogLevel(RequestInterceptor.Level.NONE)//请求日志监控级别
                .imageLoaderStrategy(new GlideImageLoaderStrategy())//全局的图片加载实现类
                .globalHttpHandler(new RequestSignHandler(context))//给请求添加签名等公共请求头
                .responseErrorListener(new ResponseErrorHandler())
                .okhttpConfiguration((context1, builder1) -> configureOkHttp(context1,builder1))//这里可以自己自定义配置 Okhttp 的参数
                .gsonConfiguration((context1, gsonBuilder) -> configureGson(context1,gsonBuilder))//这里可以自己自定义配置 Gson 的参数
                .retrofitConfiguration((context1, builder1) -> configureRetrofit(context1,builder1))//这里可以自己自定义配置 Retrofit 的参数
                .rxCacheConfiguration((context1, builder1) -> configureRxCache(context1,builder1));//这里可以自己自定义配置 RxCache 的参数
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        //这里可以往集合中添加 Arms 框架的 Fragment 的生命周期监听
        try {
            // The try/catch keeps a failure while adding the listener from stopping framework
            // start-up; the same pattern is used in the other inject methods.
            lifecycles.add(new MyFragmentLifecycleCallbacks());
        }catch (Throwable e){

        }

    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        //这里可以往集合中添加一些自定义的 Activity 的生命周期回调 (Application.ActivityLifecycleCallbacks)
        try {
            lifecycles.add(new ActivityToolbarCallbacks());
        }catch (Throwable e){

        }

    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        //向 Arms 框架中注册一些额外的 Application 生命周期操作
        try{
            lifecycles.add(new NoopAppLifecycles());
        }catch (Throwable e){

        }

    }

    private static void configureGson(Context context, com.google.gson.GsonBuilder builder){
        // Null fields are written out instead of skipped, and maps with non-string keys are
        // serialized as arrays of key-value pairs rather than through the key's toString.
        builder.serializeNulls()
                .enableComplexMapKeySerialization();
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder builder){
        // Only the write timeout is set, so connect and read timeouts keep OkHttp's defaults.
        builder.writeTimeout(10, TimeUnit.SECONDS);//全局的写入超时时间
        // Registering the builder with RetrofitUrlManager lets it rewrite request hosts on this
        // client at runtime.
        RetrofitUrlManager.getInstance().with(builder);//RetrofitUrlManager

    }

    private static void configureRetrofit(Context context, Retrofit.Builder builder){
    }

    private static RxCache configureRxCache(Context context, RxCache.Builder builder){
        // When a data loader fails, RxCache may return expired cached data instead of an error.
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

}
