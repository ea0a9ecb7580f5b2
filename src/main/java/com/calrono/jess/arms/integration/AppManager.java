/*
 * Built by AppComponentImpl around its Retrofit and reached through AppComponent.appManager; it is
 * distinct from the activity-tracking AppManager in the base package.
 */
package com.calrono.jess.arms.integration;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Hands out the app's Retrofit services. Each service interface is created once and then reused.
 */
public class AppManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public AppManager(@NonNull Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainService(@NonNull Class<T> service) {
        Object instance = mServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mServices.put(service, instance);
        }
        return (T) instance;
    }
}
