// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served here): with(builder) adds
// an OkHttp interceptor that rewrites the scheme, host and port of each request. A request carrying the
// header "Domain-Name: <name>" goes to the URL put under that name (the header is removed); any other
// request goes to the global domain when one is set; otherwise it is left as it is.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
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
        globalDomain = HttpUrl.get(url);
    }

    public void putDomain(String domainName, String url) {
        domains.put(domainName, HttpUrl.get(url));
    }

    Request processRequest(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain;
        if (domainName != null) {
            domain = domains.get(domainName);
            newBuilder.removeHeader(DOMAIN_NAME);
        } else {
            domain = globalDomain;
        }
        if (domain != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port())
                    .build();
            newBuilder.url(url);
        }
        return newBuilder.build();
    }
}
