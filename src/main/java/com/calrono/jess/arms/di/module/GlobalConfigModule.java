/*
 * Immutable snapshot of the options that every ConfigModule wrote into one shared Builder;
 * BaseApplication builds it once, and AppComponentImpl reads it through the getters. The getters
 * supply defaults where an option was never set: the log level becomes ALL and the error listener
 * gets a fallback. A missing base URL throws on first read, and the configuration callbacks stay
 * null.
 */
package com.calrono.jess.arms.di.module;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.calrono.jess.arms.glide.GlideImageLoaderStrategy;
import com.calrono.jess.arms.http.GlobalHttpHandler;
import com.calrono.jess.arms.http.log.RequestInterceptor;
import com.google.gson.GsonBuilder;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The options the ConfigModules set through {@link Builder}; the AppComponent is built from them.
 */
public class GlobalConfigModule {
    /** Adjusts the OkHttp client builder before the client is built. */
    public interface OkhttpConfiguration {
        /**
         * Called after the request interceptor is already on the builder.
         */
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    /** Adjusts the Gson used by the JSON converter. */
    public interface GsonConfiguration {
        /**
         * Called on a fresh GsonBuilder before the converter's Gson is created.
         */
        void configGson(Context context, GsonBuilder builder);
    }

    /** Adjusts the Retrofit builder before Retrofit is built. */
    public interface RetrofitConfiguration {
        /**
         * Called after the base URL, client, call adapter and converter are set, so it can add to
         * them or override them.
         */
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /** Builds the RxCache; a null result means "build it from the builder as configured". */
    public interface RxCacheConfiguration {
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

    /**
     * The fields copy the builder at build time, so later changes to the builder do not affect
     * this object.
     */
    final String baseUrl;
    final RequestInterceptor.Level printHttpLogLevel;
    final GlideImageLoaderStrategy imageLoaderStrategy;
    final GlobalHttpHandler globalHttpHandler;
    final ResponseErrorListener responseErrorListener;
    final OkhttpConfiguration okhttpConfiguration;
    final GsonConfiguration gsonConfiguration;
    final RetrofitConfiguration retrofitConfiguration;
    final RxCacheConfiguration rxCacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.printHttpLogLevel = builder.printHttpLogLevel;
        this.imageLoaderStrategy = builder.imageLoaderStrategy;
        this.globalHttpHandler = builder.globalHttpHandler;
        this.responseErrorListener = builder.responseErrorListener;
        this.okhttpConfiguration = builder.okhttpConfiguration;
        this.gsonConfiguration = builder.gsonConfiguration;
        this.retrofitConfiguration = builder.retrofitConfiguration;
        this.rxCacheConfiguration = builder.rxCacheConfiguration;
    }

    /**
     * Each call returns a new, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getBaseUrl() {
        // There is no default URL: the first read throws, which happens in AppComponentImpl on the
        // first appManager call.
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required: set it with GlobalConfigModule.Builder.baseurl");
        }
        return baseUrl;
    }

    public RequestInterceptor.Level getPrintHttpLogLevel() {
        // An unset level defaults to ALL, the same default RequestInterceptor applies to null.
        return printHttpLogLevel == null ? RequestInterceptor.Level.ALL : printHttpLogLevel;
    }

    @Nullable
    public GlobalHttpHandler getGlobalHttpHandler() {
        // Null means RequestInterceptor passes requests and responses through unchanged.
        return globalHttpHandler;
    }

    /** Never null: without a listener, errors are only logged. */
    public ResponseErrorListener getResponseErrorListener() {
        if (responseErrorListener == null) {
            // Built fresh on each call; AppComponentImpl reads it once, when it builds the
            // RxErrorHandler.
            return (context, t) -> Log.w("GlobalConfigModule", "request error", t);
        }
        return responseErrorListener;
    }

    @Nullable
    public OkhttpConfiguration getOkhttpConfiguration() {
        // Null means no adjustment; AppComponentImpl checks for null before calling, as it does
        // for the Gson and Retrofit callbacks.
        return okhttpConfiguration;
    }

    @Nullable
    public GsonConfiguration getGsonConfiguration() {
        return gsonConfiguration;
    }

    @Nullable
    public RetrofitConfiguration getRetrofitConfiguration() {
        return retrofitConfiguration;
    }

    /**
     * Every setter overwrites the previous value and returns the builder, so calls chain and the
     * last module to set an option wins.
     */
    public static final class Builder {
        /**
         * All fields start null, and the getters read null as unset.
         */
        private String baseUrl;
        private RequestInterceptor.Level printHttpLogLevel;
        private GlideImageLoaderStrategy imageLoaderStrategy;
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener;
        private OkhttpConfiguration okhttpConfiguration;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Passing null restores the default, ALL.
         */
        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder imageLoaderStrategy(GlideImageLoaderStrategy strategy) {
            this.imageLoaderStrategy = strategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration configuration) {
            this.rxCacheConfiguration = configuration;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the current values into a new object.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
