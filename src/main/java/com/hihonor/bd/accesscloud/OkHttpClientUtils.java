/*
 * Sends lists of ReportData to a URL as one JSON POST through a single process-wide OkHttp client.
 * getInstance builds the one instance with double-checked locking, and its constructor creates the
 * client with the secure SSL socket factory and trust manager, then stores it in the static
 * httpClient. report is static and reads only that field, so callers must run getInstance first.
 * If the constructor failed, httpClient stays null and the exception stays in initError, so every
 * later report logs it and returns. Requests are enqueued, so report returns before the network
 * call finishes.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hihonor.bd.accesscloud.bean.ReportData;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okHttpClient utils
 */
@NBSInstrumented
public class OkHttpClientUtils {
    private static final String TAG = "DAP.OkHttpClientUtils";
    /**
     * Static, and set only by the constructor, which runs at most once through getInstance; null
     * means construction has not happened yet or threw.
     */
    public static OkHttpClient httpClient;
    /**
     * volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance published by another thread.
     */
    public static volatile OkHttpClientUtils instance;
    /**
     * Holds whichever exception the constructor caught; report passes it to the error log while
     * httpClient is null.
     */
    public static Exception initError;
    public Context context;

    /**
     * OkHttpClientUtils
     *
     * @param context context
     */
    public OkHttpClientUtils(Context context) {
        this.context = context;
        OkHttpClient.Builder okHttpClientBuilder;
        // Every exception from the SSL setup lands in one of the catch blocks below and leaves
        // httpClient null; none is rethrown, so the constructor always completes.
        try {
            okHttpClientBuilder = new OkHttpClient.Builder().sslSocketFactory(
                SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context));
            if (okHttpClientBuilder == null) {
                httpClient = okHttpClientBuilder.build();
            } else {
                // builderInit wraps the builder with the network monitoring instrumentation and
                // returns the built client.
                httpClient = NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            initError = e;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            initError = e;
        } catch (CertificateException e) {
            e.printStackTrace();
            initError = e;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            initError = e;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            initError = e;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            initError = e;
        } catch (Exception e) {
            e.printStackTrace();
            initError = e;
        }
    }

    /**
     * getInstance
     *
     * @param context context
     * @return OkHttpClientUtils single instance
     */
    public static OkHttpClientUtils getInstance(Context context) {
        // The context is used only by the call that creates the instance; later calls return the
        // existing one whatever context they pass.
        if (instance == null) {
            synchronized (OkHttpClientUtils.class) {
                if (instance == null) {
                    instance = new OkHttpClientUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * report
     *
     * @param body body
     * @param url  report url
     */
    public static void report(List<ReportData> body, String url) {
        // Checked first because a failed init can never recover: getInstance will not construct
        // again once instance is set.
        if (httpClient == null) {
            LogUtils.error(TAG, "okHttpClient init fail, do not report.", initError);
            return;
        }
        if (url == null || url.length() == 0) {
            LogUtils.warn(TAG, "url isEmpty, do not report.");
            return;
        }

        if (body == null || body.isEmpty()) {
            LogUtils.warn(TAG, "report: body is empty, do not report.");
            return;
        }

        String reportJson;
        try {
            // The list is serialized here, before the request is enqueued, so callers may clear it
            // as soon as report returns; a serialization failure drops the batch without any log.
            reportJson = JSON.toJSONString(body);
            LogUtils.debug(TAG, "report: " + reportJson);
        } catch (Exception e) {
            return;
        }

        // Builds a POST whose body is the JSON array, with both request and accepted types
        // declared as JSON.
        Request request = new Request.Builder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .url(url)
            .post(RequestBody.create(MediaType.parse("application/json"), reportJson))
            .build();
        // enqueue runs the call on OkHttp's dispatcher threads, and the callbacks below run there,
        // not on the caller's thread; failures and any server status are only logged, never
        // retried.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    LogUtils.debug(TAG, "onResponse : " + response.toString());
                    try {
                        // Closing the response releases its body and connection back to the pool;
                        // an error while closing is logged and swallowed.
                        response.close();
                    } catch (Exception e) {
                        Log.e(TAG, "close response error", e);
                    }
                } else {
                    LogUtils.warn(TAG, "response is null");
                }
            }
        });
    }

}
