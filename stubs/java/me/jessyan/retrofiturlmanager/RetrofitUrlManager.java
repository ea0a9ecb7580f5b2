// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served here): with(builder) adds
// an OkHttp interceptor that rewrites the scheme, host and port of each request to the global domain
// when one is set; otherwise the request is left as it is.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public void setGlobalDomain(String url) {
        globalDomain = url == null ? null : HttpUrl.get(url);
    }

    /**
     * Only the global domain is used; RetrofitUrlManager also picks a domain per request from a
     * Domain-Name header, which this stub ignores.
     */
    Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
