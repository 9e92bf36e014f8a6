/*
 * Builds Retrofit clients on top of the HTTP library, using a base URL and TIME_OUT, which is 5 *
 * 60 * 1000 = 300000 ms. getApi builds a fresh client for FaqUtil.getBaseUrl() on every call, with
 * no caching. getHttpLogger adapts the library's logging callbacks to FaqLogger.
 */
package com.hihonor.phoneservice.faq.base.network.retrofit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;
import com.hihonor.hm.http.HttpConfig;
import com.hihonor.hm.http.util.HttpLogger;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;

import retrofit2.Retrofit;

/**
 * Retrofit NetworkUtils
 */
public class RetrofitClientManager {

    /***
     * 超时时间 单位：毫秒
     */
    public static final long TIME_OUT = 5 * 60 * 1000;

    /**
     * @param service 接口
     * @param <T>     范型类型
     * @return 范型对象
     */
    public static <T> T getApi(Class<T> service) {
        // A new client is built on every call; when the build returns null, getApi returns null as
        // well.
        Retrofit retrofit = getNewInstance(FaqUtil.getBaseUrl());
        if (retrofit != null) {
            return retrofit.a(service);
        }
        return null;
    }

    /**
     * Each returned logger drops the tag argument, logs warnings at debug level, and asks for
     * BASIC request logging.
     */
    public static HttpLogger getHttpLogger() {
        return new HttpLogger() {
            @Override
            public void error(@NonNull String tag, final String msg, final Throwable tr) {
                FaqLogger.e("error msg = " + msg);
            }

            public void error(@NonNull String tag, final String msg) {
                FaqLogger.e("error msg = " + msg);
            }

            @Override
            public void warn(@NonNull String tag, final String msg) {
                FaqLogger.d("warn msg = " + msg);
            }

            @Override
            public void info(@NonNull String tag, final String msg) {
                FaqLogger.i("info msg = " + msg);
            }

            @Override
            public void debug(@NonNull String tag, final String msg) {
                FaqLogger.d("debug msg = " + msg);
            }

            @NonNull
            @Override
            public RequestLogLevel requestLogLevel() {
                return RequestLogLevel.BASIC;
            }
        };
    }

    /**
     * @param baseUrl 请求地址
     * @return Retrofit实例对象
     */
    public synchronized static Retrofit getNewInstance(String baseUrl) {
        // The method is synchronized static, so builds from different threads run one at a time. A
        // missing trailing slash is appended, e.g. "base/path" becomes "base/path/". Null or empty
        // URLs are passed on unchanged.
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.a(baseUrl);
        builder.a(TIME_OUT);//增加连接超时时间 单位：毫秒
        builder.b(TIME_OUT);//增加读数据超时时间 单位：毫秒
        return Http.b(builder.a());
    }
}
