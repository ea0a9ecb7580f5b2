package app.registry;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.e.b.NetworkClient;
import com.bytedance.sdk.component.e.b.RequestQueue;

/**
 * ContextHolder.isReady treats getWidth() == 1 as ready, and ContextHolder.getDpi returns
 * getDpi(), so implementations decide what both mean.
 */
public interface AppComponents {
    /**
     * 获取context
     * @return context 上下文
     */
    Context getContext();

    int getVersionCode();
    /**
     * 获取handler
     * @return handler
     */
    Handler getHandler();


    String getUserAgent();

    /**
     * 网络请求队列
     * @return 请求队列
     */
    RequestQueue getRequestQueue();
    /**
     * 网络请求客户端
     * @return 网络客户端
     */
    NetworkClient getNetworkClient();

    /**
     * 屏幕宽度
     * @return 屏幕宽度
     */
    int getWidth();

    /**
     * 屏幕高度
     * @return 屏幕高度
     */
    int getHeight();

    /**
     * 屏幕像素密度
     * @return 屏幕像素密度
     */
    int getDpi();

    /**
     * 释放数据
     */
    void release();

    config.ConfigHelper getConfigHelper();

}
