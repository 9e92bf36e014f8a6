package com.hihonor.mh.webview.cache;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.hihonor.mh.webview.cache.config.CacheConfig;
import com.hihonor.mh.webview.cache.interceptor.CacheRespNetworkIntercept;
import com.hihonor.mh.webview.cache.utils.MimeTypeMapUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The web view cache of the process: its configuration; e() gives the one instance, d() the
 * browser max-age in seconds that responses without cache headers get. Resources that the
 * configuration lets it cache are fetched through OkHttp with a disk cache under the app's cache
 * folder, so a resource fetched once is served from disk while its cache headers allow.
 */
public final class WebViewCache {
    private static final WebViewCache INSTANCE = new WebViewCache();

    private volatile CacheConfig config = new CacheConfig();

    private volatile CookieInterceptor cookieInterceptor;

    private volatile OkHttpClient client;

    private WebViewCache() {
    }

    public static WebViewCache e() {
        return INSTANCE;
    }

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the configuration that the builder holds.
     */
    public void init(WebViewCacheInterceptor.Builder builder) {
        config = builder.cacheConfig;
        client = new OkHttpClient.Builder()
            .cache(new Cache(new File(builder.context.getCacheDir(), "webview_cache"), builder.cacheSize))
            .addNetworkInterceptor(new CacheRespNetworkIntercept())
            .build();
    }

    public void setCookieInterceptor(CookieInterceptor cookieInterceptor) {
        this.cookieInterceptor = cookieInterceptor;
    }

    public int d() {
        return config.maxAge;
    }

    /**
     * The cached response for a WebView request; null lets the WebView fetch it.
     */
    public WebResourceResponse g(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return c(request.getUrl().toString());
    }

    /**
     * The response for a url that the configuration lets the cache keep: from the disk cache, or
     * fetched and kept. Null (the WebView fetches it itself) when the cache is not initialised or
     * disabled, the host or url is black-listed, the url is a video, its extension is not
     * cacheable and neither its host nor the url is white-listed, or the fetch fails.
     */
    public WebResourceResponse c(String url) {
        CacheConfig cacheConfig = config;
        OkHttpClient httpClient = client;
        if (httpClient == null || TextUtils.isEmpty(url) || cacheConfig.getDisabled()) {
            return null;
        }
        String host = MimeTypeMapUtils.getHost3(url);
        String extension = MimeTypeMapUtils.getFileExtension(url);
        if (!cacheConfig.isHostAllowed(host) || !cacheConfig.isUrlAllowed(url) || cacheConfig.isVideoUrl(extension)) {
            return null;
        }
        if (!cacheConfig.isCacheable(extension) && !cacheConfig.isInHostWhiteList(host)
            && !cacheConfig.isInUrlWhiteList(url)) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(url);
        CookieInterceptor cookies = cookieInterceptor;
        String cookie = cookies == null ? null : cookies.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            request.header("Cookie", cookie);
        }
        try {
            Response response = httpClient.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            String mimeType = cacheConfig.getMimeType(extension);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = MimeTypeMapUtils.getMimeType(url);
            }
            return new WebResourceResponse(mimeType, "UTF-8", response.body().byteStream());
        } catch (IOException | IllegalArgumentException e) {
            CacheLog.d(e);
            return null;
        }
    }
}
