/*
 * Holds one process-wide HttpClient and its setup. init stores the application context once,
 * starts DNManager and registers a CrashHandler. getHttpClient then lazily builds a single shared
 * client that prefers Cronet with QUIC off, and returns null before any context is set.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.CrashHandler;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;

public class HttpClientGlobalInstance {
    private static final String TAG = "HttpClientGlobalInstance";

    public static HttpClientGlobalInstance INSTANCE = new HttpClientGlobalInstance();

    public DNManager dnManager;

    public HttpClient httpClient;

    public boolean initialized;

    public boolean debugEnabled;

    public HttpClientGlobalInstance() {
        dnManager = DNManager.getInstance();
        initialized = false;
        debugEnabled = false;
    }

    /**
     * @return HttpClientGlobalInstance
     */
    public static HttpClientGlobalInstance getInstance() {
        return INSTANCE;
    }

    /**
     * @return HttpClient
     */
    public synchronized HttpClient getHttpClient() {
        // Without a context no client is built, since SSL and Cronet setup in HttpClient read the
        // context from ContextUtil. The null result is not cached, so a call made after init
        // builds the client.
        if (ContextUtil.getContext() == null) {
            return null;
        }
        if (httpClient == null) {
            httpClient = new HttpClient.Builder()
                .setPreferCronet(true)
                .setQuicEnabled(false)
                .build();
        }
        return httpClient;
    }

    /**
     * @param context context
     * @return HttpClientGlobalInstance
     */
    public HttpClientGlobalInstance init(Context context) {
        synchronized (this) {
            // The flag is set inside the lock before the setup runs. A concurrent second call
            // therefore returns at once, possibly before the first call has finished the steps
            // below.
            if (initialized) {
                return this;
            }
            initialized = true;
        }
        // 初始化全局数据
        ContextUtil.setContext(context);
        dnManager.init(ContextUtil.getContext(), null);
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.register();
        return this;
    }

    /**
     * @return boolean
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

}
