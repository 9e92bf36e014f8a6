/*
 * Sends asynchronous GET and POST requests through one lazily created, shared OkHttp client. The
 * client is configured once with connection specs from ConnectionSpecConfig, no redirect
 * following, a custom SSL socket factory and hostname check, and an interceptor that applies
 * per-request timeouts. doGet and doPost validate the RequestOption and build a Request whose
 * timeout travels in a "timeout" header. They hand it to doRequest, which enqueues it, logs, and
 * forwards results to the caller's callback. Validation failures reach the callback synchronously
 * with a null Call.
 */
package com.hihonor.comp.common.lib.okhttp;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okHttp相关操作
 */
@NBSInstrumented
public class OkHttpHwClient {
    private static final String TAG = OkHttpHwClient.class.getSimpleName();

    private static final String MIX_SYMBOL = "*";

    /**
     * Matches one dotted IPv4 address. Each octet is 250-255, 200-249, or one to three digits
     * starting with an optional 0 or 1 (so 0-199, leading zeros allowed). The hostname check uses
     * it as a whole-string match, and getMixedLog uses it as a search pattern.
     */
    private static final String IP_PATTERN =
            "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";

    private OkHttpClient mOkHttpClientHiLink;

    private OkHttpHwClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectionSpecs(ConnectionSpecConfig.getConnectionSpecList());
        // Redirects are not followed, so a 3xx response reaches the callback as it is.
        builder.followRedirects(false).addInterceptor(new DynamicTimeoutInterceptor());
        ExHttpClient.CustomSslSocketFactory cs = ExHttpClient.createSsl(true);
        builderSslFactory(builder, cs);
        // The instrumentation helper builds the client from the configured builder, so every
        // option must be set before this call.
        mOkHttpClientHiLink = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    private void builderSslFactory(OkHttpClient.Builder builder, ExHttpClient.CustomSslSocketFactory cs) {
        if (cs == null) {
            LogUtil.warn(TAG, "ssl is null");
            return;
        }

        X509TrustManager x509TrustManager = cs.getTrustManager();
        if (x509TrustManager != null) {
            LogUtil.info(TAG, "ssl init success");
            // When the trust manager is null, the socket factory is not installed and the default
            // stays. The hostname verifier below is still set.
            builder.sslSocketFactory(cs, x509TrustManager);
        }

        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession sslSession) {
                if (!TextUtils.isEmpty(host) && (host.matches(IP_PATTERN)
                        || (!TextUtils.isEmpty(ExHttpClient.getCustomDomainValue()) && host.contains(ExHttpClient.getCustomDomainValue())))) {
                    return true;
                } else {
                    LogUtil.warn(TAG, "hostname verify false");
                    return false;
                }
            }
        });
    }

    private static boolean checkParams(RequestOption requestOption) {
        if (requestOption == null) {
            LogUtil.warn(TAG, "checkParams requestOption is null");
            return false;
        }
        return CommonLibUtil.isValidateUrl(requestOption.getUrl());
    }

    private void doRequest(final String requestType, Request request, final String url, OkHttpClient okHttpClient, final Callback callback) {
        // tag and method are computed before enqueueing, so the log lines in both callbacks reuse
        // them.
        final String tag = getRequestTag(url);
        final String method = request.method();
        LogUtil.info(TAG, "start ", requestType, " local ", method, " request ", tag);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The substitute exception only feeds the log. The original e, even when null, is
                // what reaches the caller.
                IOException logException = e == null ? new IOException("callback exception is null") : e;
                LogUtil.info(TAG, method, " request:", tag, " error：", getMixedLog(logException.getMessage()),
                        "doRequest callback is null = ", callback == null ? "yes " : " no");
                // A null callback is allowed: the request is still sent and the outcome is only
                // logged.
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.info(TAG, method, " request:", tag, " result code:", response == null ? "response is null" : (response.code()));
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    /**
     * 获取请求工具对象
     *
     * @return OkHttpHwClient 请求工具对象
     */
    public static OkHttpHwClient getInstance() {
        return OkHttpHwClientHwHolder.INSTANCE;
    }

    private static String getMixedLog(String ipLog) {
        if (TextUtils.isEmpty(ipLog)) {
            return ipLog;
        }
        Pattern pattern = Pattern.compile(IP_PATTERN);
        Matcher matcher = pattern.matcher(ipLog);
        while (matcher.find()) {
            ipLog = ipLog.replace(matcher.group(), MIX_SYMBOL);
        }
        return ipLog;
    }

    private Request getRequest(RequestOption requestOption, String method) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestOption.getUrl());
        // Only POST gets a body; GET relies on the builder's default method. The media type suffix
        // marks encryption: type 1 adds ";enc", type 2 adds ";enp", and any other value leaves
        // plain text.
        if (HttpConstans.METHOD_POST.equals(method)) {
            String mediaType = "text/plain;charset=UTF-8";
            if (requestOption.getEncryptType() == RequestOption.POST_ALL_ENCRYPT) {
                mediaType = "text/plain;charset=UTF-8;enc";
            } else if (requestOption.getEncryptType() == RequestOption.POST_PART_ENCRYPT) {
                mediaType = "text/plain;charset=UTF-8;enp";
            }
            requestBuilder.method(method,
                    RequestBody.create(MediaType.parse(mediaType), requestOption.getRequestBody()));
        }
        if (requestOption.getHeaders() != null) {
            Set<Map.Entry<String, String>> headers = requestOption.getHeaders().entrySet();
            for (Map.Entry<String, String> header : headers) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }
        // Always added after the caller's headers. OkHttp's Headers.get returns the last value, so
        // the interceptor reads this one even if a caller also set "timeout". A timeout of 0, the
        // builder default, is sent as "0" and means no override.
        requestBuilder.addHeader(HttpConstans.TAG_TIMEOUT, requestOption.getTimeout() + "");
        return requestBuilder.build();
    }

    private static String getRequestTag(String urlStr) {
        return CommonLibUtil.fuzzyRestful(CommonLibUtil.getUrlPath(urlStr));
    }

    private String getRequestType(boolean isHome) {
        return isHome ? "Home" : "Mbb";
    }

    private boolean isUrlMatchOkhttpRule(String url) {
        Request.Builder builder = null;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL OkHttp cannot parse,
            // so a non-null builder means the URL is usable.
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "url is not match okhttp rule.");
        }
        return builder != null;
    }

    /**
     * 向服务器发起GET请求
     *
     * @param requestOption 请求参数
     * @param callback Okhttp.Callback
     */
    public void doGet(final RequestOption requestOption, final Callback callback) {
        if (!OkHttpHwClient.checkParams(requestOption)) {
            LogUtil.warn(TAG, "params not validate");
            if (callback != null) {
                callback.onFailure(null, new IOException("get url is empty!"));
            }
            return;
        }

        // Checked before getRequest, which would otherwise throw the same exception when it sets
        // the URL.
        if (!isUrlMatchOkhttpRule(requestOption.getUrl())) {
            if (callback != null) {
                callback.onFailure(null, new IOException("get url is wrong!"));
            }
            return;
        }

        Request request = getRequest(requestOption, HttpConstans.METHOD_GET);
        doRequest(getRequestType(requestOption.isHomeDevice()), request, requestOption.getUrl(), mOkHttpClientHiLink, callback);
    }

    /**
     * 向服务器发起POST请求
     *
     * @param requestOption 请求参数
     * @param callback Okhttp.Callback
     */
    public void doPost(final RequestOption requestOption, final Callback callback) {
        if (!OkHttpHwClient.checkParams(requestOption)) {
            LogUtil.warn(TAG, "params not validate");
            if (callback != null) {
                callback.onFailure(null, new IOException("post url is empty!"));
            }
            return;
        }

        if (!isUrlMatchOkhttpRule(requestOption.getUrl())) {
            if (callback != null) {
                callback.onFailure(null, new IOException("post url is wrong!"));
            }
            return;
        }

        Request request = getRequest(requestOption, HttpConstans.METHOD_POST);
        doRequest(getRequestType(requestOption.isHomeDevice()), request, requestOption.getUrl(), mOkHttpClientHiLink, callback);
    }

    /**
     * 获取 OkHttpClient
     *
     * @return the okHttpClientHiLink
     */
    public OkHttpClient getOkHttpClientHiLink() {
        // Exposes the shared configured client so callers can make their own calls with the same
        // specs, SSL setup and interceptor.
        return mOkHttpClientHiLink;
    }

    /**
     * The holder is initialised on the first getInstance call. Java class initialisation runs
     * once, so concurrent first callers share one client.
     */
    public static final class OkHttpHwClientHwHolder {
        private static final OkHttpHwClient INSTANCE = new OkHttpHwClient();

        private OkHttpHwClientHwHolder() {
        }
    }

    public static class DynamicTimeoutInterceptor implements Interceptor {
        private DynamicTimeoutInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (chain == null) {
                LogUtil.warn(TAG, "chain is null");
                return new Response.Builder().build();
            }
            Request request = chain.request();
            if (request == null) {
                LogUtil.warn(TAG, "intercept request is null");
                return new Response.Builder().build();
            }
            Headers headers = request.headers();
            // A missing or empty header leaves the client defaults in place. Example: "3000" sets
            // connect, read and write timeouts to 3000 ms for this call only. A non-numeric value
            // logs an error and keeps timeout at 0, which also falls through to the defaults.
            if (headers != null && !TextUtils.isEmpty(headers.get(HttpConstans.TAG_TIMEOUT))) {
                int timeout = 0;
                try {
                    timeout = Integer.parseInt(headers.get(HttpConstans.TAG_TIMEOUT));
                } catch (NumberFormatException e) {
                    LogUtil.error(TAG, "set timeout err");
                }
                if (timeout != 0) {
                    return chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS).withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                            .withWriteTimeout(timeout, TimeUnit.MILLISECONDS).proceed(request);
                }
            }
            return chain.proceed(request);
        }
    }

}
