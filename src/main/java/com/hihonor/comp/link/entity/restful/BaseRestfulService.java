/*
 * Sends HTTP GET, POST, PUT and DELETE requests through one shared OkHttp client and delivers
 * network results on the Android main thread. The static initializer builds this client and the
 * common header set before any public method can run. The client uses CertificateUtil's TLS
 * settings, a dispatcher capped at 5 running calls, 20 s default timeouts, and an interceptor that
 * honours a per-request "timeout" header. One family of methods takes a URL and a
 * ResponseCallback: it validates the input, refuses requests outside the Chinese area, adds JSON
 * and bearer headers, and reports the raw status and body. The other family takes a BaseBuilder
 * and reports a BaseEntityModel through a CommonCallback; its tagged calls can be cancelled with
 * cancelRequest.
 */
package com.hihonor.comp.link.entity.restful;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.httpclient.CommonCallback;
import com.hihonor.comp.common.lib.httpclient.ResponseCallback;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.BuildUtils;
import com.hihonor.comp.common.lib.utils.CertificateUtil;
import com.hihonor.comp.common.lib.utils.CommonExtendUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.DomainUtil;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.RequestHeaderUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Every member is static and the constructor is private, so the class is used only through its
 * static methods, and all shared state lives in the static fields below.
 */
@NBSInstrumented
public class BaseRestfulService {
    private static final String TAG = BaseRestfulService.class.getSimpleName();

    /**
     * Prefix for the Authorization header. The trailing space separates it from the token, and
     * addHeader sends it on its own when no usable token exists.
     */
    private static final String AUTH_VALUE = "Bearer ";

    /**
     * Matches dotted IPv4 addresses whose four parts are each 0 to 255. getMixedLog uses it to
     * mask addresses in exception messages before they are logged or passed to callbacks.
     */
    private static final String IP_PATTERN = "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";

    private static final String MIX_SYMBOL = "*";

    /**
     * Code reported for local rejections: invalid URL, null payload, overseas area, failed builder
     * checks or an oversized response body. Transport failures use -2 and a missing network uses
     * -3.
     */
    private static final int REQUEST_ERROR_CODE = -1;

    /**
     * encode type
     */
    private static final String CONTENT_ENCODING = "Content-Encoding";

    private static final String ENCODING_VALUE = "gzip";

    /**
     * Upper bound on the calls the dispatcher runs at once. Further enqueued calls wait in the
     * dispatcher's own queue.
     */
    private static final int MAX_REQUESTS = 5;

    /**
     * Maximum number of threads in the pool that backs the dispatcher.
     */
    private static final int MAX_THREAD_NUM = 10;

    /**
     * Per-request timeout in milliseconds (5 s) for the get overloads that take no timeout
     * argument.
     */
    private static final int TIMEOUT_GET = 5 * 1000;

    private static final String REQUEST_FAILURE_MSG = "Overseas version prohibits access to the cloud";

    private static final String AGENT_VALUE = "Android/1.0";

    private static final String AUTH_NAME = "Authorization";

    private static final String USER_AGENT = "User-Agent";

    private static final String X_GZIP = "application/x-gzip";

    private static final String MEDIA_TYPE_JSON = "application/json;charset=UTF-8";

    /**
     * Seconds an idle pool thread is kept before it ends.
     */
    private static final long KEEP_ALIVE_TIME = 60L;

    /**
     * Client-wide connect, write and read timeout in milliseconds (20 s). It applies whenever a
     * request carries no usable "timeout" header.
     */
    private static final long DEFAULT_TIMEOUT = 20 * 1000L;
    
    /**
     * Per-request timeout for put, post and the two-argument delete: 200 * 1000 = 200000 ms, that
     * is 200 s.
     */
    private static final int TIMEOUT_POST = 200 * 1000;

    /**
     * JSON key passed with the parsed body of a non-200 response to BaseEntityModel.setErrorCode.
     */
    private static final String ERROR_CODE = "error_code";

    /**
     * Built once by initCommonHeader at class load. App id, OS and version are captured at that
     * moment, so later changes to them are not reflected.
     */
    private static Headers sHwCommonHeaders;

    /**
     * Handler bound to the main looper. Results of enqueued calls are posted through it, so
     * callers receive them on the UI thread.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Client used for every request. updateClient replaces it.
     */
    private static OkHttpClient sClient;

    /**
     * Kept after initialization so that updateClient can build a fresh client with the same TLS
     * settings, dispatcher, timeouts and interceptor.
     */
    private static OkHttpClient.Builder sClientBuilder;

    static {
        // initHttpClient must run before any request is issued. initCommonHeader reads the app
        // version through App.getAppContext() when the class first loads.
        initHttpClient();
        initCommonHeader();
    }

    private BaseRestfulService() {
    }

    /**
     * Rebuilds sClient from the retained builder through NBSOkHttp3Instrumentation.builderInit.
     * Requests started afterwards use the new instance, while calls already enqueued finish on the
     * client that created them.
     */
    public static void updateClient() {
        if (sClientBuilder != null) {
            // 执行监控检测之前，记得执行此句代码。
            sClient =
                    sClientBuilder == null ? sClientBuilder.build()
                            : NBSOkHttp3Instrumentation.builderInit(sClientBuilder);
        }
    }

    /**
     * Builds the fixed header set that post(BaseBuilder) and get(BaseBuilder) install with
     * builder.headers(). The ResponseCallback methods do not use it.
     */
    private static void initCommonHeader() {
        Headers.Builder builder = new Headers.Builder();
        // App标识
        builder.add("x-appId", RequestHeaderUtils.getAppId());
        // 手机操作系统信息
        builder.add("x-phoneOs", RequestHeaderUtils.getPhoneOs());
        // App版本号
        builder.add("x-appVersion", RequestHeaderUtils.getAppVersion(App.getAppContext()));
        // 公共header设定(Content-Type默认方式json:application/json)
        builder.add("Content-Type", "application/json");

        sHwCommonHeaders = builder.build();
    }

    /**
     * Adds only the JSON Content-Type. It serves the initClientSpec path, which, unlike
     * initClient, sends no Authorization header.
     */
    private static void addCommonHeader(Request.Builder requestBuilder) {
        if (requestBuilder == null) {
            LogUtil.warn(TAG, "addCommonHeader builder is null");
            return;
        }

        // 公共header设定(Content-Type默认方式json:application/json;charset=UTF-8)
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
    }

    /**
     * Custom TLS is set only when both the socket factory and the trust manager exist, because
     * OkHttp takes them as a pair. A hostname verifier is set only when one is supplied.
     */
    private static void initHttpClient() {
        LogUtil.info(TAG, "initHttpClient is trustAll:", DomainUtil.isTrustAllCloud());
        SSLSocketFactory sslFactory = CertificateUtil.getSslSocketFactory();
        HostnameVerifier hostnameVerifier = CertificateUtil.getHostnameVerifier();
        X509TrustManager x509TrustManager = CertificateUtil.getX509TrustManager();

        sClientBuilder = new OkHttpClient.Builder();

        if (sslFactory != null && x509TrustManager != null) {
            sClientBuilder.sslSocketFactory(sslFactory, x509TrustManager);
        }

        if (hostnameVerifier != null) {
            sClientBuilder.hostnameVerifier(hostnameVerifier);
        }

        // 创建线程池
        ThreadPoolExecutor executorService =
                new ThreadPoolExecutor(0, MAX_THREAD_NUM, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(), Util.threadFactory("restful", false));
        // The pool starts with no threads and, through the SynchronousQueue, hands each task
        // straight to a thread, creating threads up to 10. setMaxRequests then limits the
        // dispatcher to 5 running calls and keeps the rest in its own queue.
        Dispatcher dispatcher = new Dispatcher(executorService);
        dispatcher.setMaxRequests(MAX_REQUESTS);

        sClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        sClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        sClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        // The interceptor reads the "timeout" header that initClient or initClientSpec adds, and
        // narrows the timeouts for that single call.
        sClientBuilder.addInterceptor(new DynamicTimeoutInterceptor());
        sClientBuilder.dispatcher(dispatcher);
        // 执行监控检测之前，记得执行此句代码。
        sClient =
                sClientBuilder == null ? sClientBuilder.build()
                        : NBSOkHttp3Instrumentation.builderInit(sClientBuilder);
    }

    /**
     * Header path without credentials: the JSON Content-Type plus a "timeout" header. For example,
     * a timeout of 3000 becomes the header value "3000", which DynamicTimeoutInterceptor turns
     * into 3000 ms connect, write and read timeouts.
     */
    private static void initClientSpec(Request.Builder requestBuilder,
            int timeout) {
        if (requestBuilder == null) {
            return;
        }

        addCommonHeader(requestBuilder);
        requestBuilder.addHeader("timeout", "" + timeout);
    }

    /**
     * Caller headers are added after the defaults. addHeader appends, so a caller-supplied
     * Content-Type is sent alongside the default rather than replacing it.
     */
    private static void initClientSpec(Request.Builder requestBuilder,
            int timeout, Map<String, String> headers) {
        initClientSpec(requestBuilder, timeout);

        if (headers == null) {
            return;
        }
        // append special data
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry == null) {
                continue;
            }

            String key = entry.getKey();
            String value = entry.getValue();

            // Entries with an empty or null key or value are skipped. For example,
            // {"x-a":"1","x-b":""} sends only x-a.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            requestBuilder.addHeader(key, value);
        }
    }

    /**
     * Header path with credentials: the JSON Content-Type and an Authorization header from
     * addHeader, followed by the "timeout" header.
     */
    private static void initClient(Request.Builder builder, int timeout) {
        if (builder == null) {
            return;
        }

        addHeader(builder);
        builder.addHeader("timeout", "" + timeout);
    }

    /**
     * Uses the same skipping rule as initClientSpec. A null map leaves only the defaults.
     */
    private static void initClient(
            Request.Builder builder, int timeout, Map<String, String> headers) {
        initClient(builder, timeout);

        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry == null) {
                continue;
            }

            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            builder.addHeader(key, value);
        }
    }

    /**
     * Posts the outcome to the main thread and calls onRequestSuccess or onRequestFailure
     * depending on bCallSucc. A null callback means nothing is posted.
     */
    private static void processCallback(boolean bCallSucc, int code, String result,
            final ResponseCallback callback) {
        if (callback == null || sMainHandler == null) {
            return;
        }

        sMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (bCallSucc) {
                    callback.onRequestSuccess(code, result);
                } else {
                    callback.onRequestFailure(code, result);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Runs a ResponseCallback request asynchronously on the dispatcher. An IOException produces
     * onRequestFailure(-2, message with IP addresses masked). Any HTTP response, whatever its
     * status, produces onRequestSuccess with that status and body, unless the body is judged too
     * long, which produces onRequestFailure(-1, "").
     */
    private static void doRequest(final Request request, final ResponseCallback callback) {
        if (request == null || callback == null) {
            return;
        }

        // The tag is computed once, so every log line for this call names the same path, masked in
        // release builds.
        final Object requestTag = getRequestTag(request);
        LogUtil.info(TAG, "start ", request.method(), " request ", requestTag);
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String exceptionMsg = e == null ? "" : e.getMessage();
                final String eMsg = getMixedLog(exceptionMsg);
                LogUtil.warn(TAG, requestTag, " request failed:", eMsg);

                sMainHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (callback != null) {
                            callback.onRequestFailure(-2, eMsg);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // These defaults remain when the response is null: code -1 and an empty body.
                int code = -1;
                // result string
                String strBody = "";

                if (response != null) {
                    code = response.code();
                    // string() reads the whole body into memory. The length check below runs only
                    // after this read has finished.
                    strBody = response.body() != null ? response.body().string() : "";
                }

                // StringUtils.isTooManyChar decides whether the body is too long; the log message
                // calls the limit 2M. A body over the limit is discarded and reported as failure
                // -1.
                if (StringUtils.isTooManyChar(strBody)) {
                    LogUtil.warn(TAG, requestTag, " return data length exceeds 2M！");
                    processCallback(false, -1, "", callback);
                } else {
                    // The response body is written to the log only in debug builds.
                    String logResult = BuildUtils.isDebug(App.getAppContext()) ? strBody : "";
                    LogUtil.info(TAG, requestTag, " request, response:", code, logResult);
                    processCallback(true, code, strBody, callback);
                }
            }
        });
    }

    /**
     * Turns a BaseBuilder response into a BaseEntityModel. A cancelled call returns without any
     * callback. For HTTP 200 the builder parses the body. Any other status, including a missing
     * response (code -1), yields a bare model whose error code comes from setErrorCode. Both
     * branches report through callback.onSuccess, so callers tell errors apart by the code.
     */
    private static void handleResponse(BaseBuilder request, Object keyMark, Call call, Response response,
            CommonCallback<BaseEntityModel> callback) {
        if (call.isCanceled()) {
            LogUtil.warn(TAG, keyMark, " request canceled");
            return;
        }

        int code = -1;
        String body = "";

        if (response != null) {
            code = response.code();
            if (response.body() != null) {
                try {
                    // A read failure is logged and leaves the body empty, so the model is built
                    // from an empty string.
                    body = response.body().string();
                } catch (IOException e) {
                    LogUtil.error(TAG, "parse response exception");
                }
            }
        }

        BaseEntityModel entity;
        if (code != HttpURLConnection.HTTP_OK) {
            entity = new BaseEntityModel();
            entity.setErrorCode(FastJsonUtils.parseObject(body), ERROR_CODE);
            // The reported code is whatever setErrorCode stores in entity.errorCode, not the HTTP
            // status. For example, a 500 response reports that stored value instead of 500.
            code = entity.errorCode;
        } else {
            entity = request.makeResponseEntity(body);
        }

        String logResult = BuildUtils.isDebug(App.getAppContext()) ? body : "";
        LogUtil.info(TAG, keyMark, " request, response:", code, logResult);

        processResponseToMain(code, entity, callback);
    }

    /**
     * Enqueues a BaseBuilder request. Cancellation ends silently. Other IOExceptions reach
     * callback.onFailure(-2, masked message) on the main thread. Responses go to handleResponse on
     * the dispatcher thread, and handleResponse posts its result to the main thread itself.
     */
    private static void doRequest(final BaseBuilder request, final Request okRequest, final CommonCallback<BaseEntityModel> callback) {
        if (request == null || okRequest == null) {
            return;
        }

        final Object requestTag = getRequestTag(request);
        LogUtil.info(TAG, "start ", okRequest.method(), " request:", requestTag);

        // start request
        sClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls cancelled through cancelRequest arrive here too. Checking isCanceled first
                // keeps them from being reported as failures.
                if (call != null && call.isCanceled()) {
                    LogUtil.warn(TAG, requestTag, " request canceled");
                    return;
                }

                String exceptionMsg = e == null ? "" : e.getMessage();
                final String eMsg = getMixedLog(exceptionMsg);
                LogUtil.warn(TAG, requestTag, " request ", requestTag, " failed:", eMsg);

                sMainHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (callback != null) {
                            callback.onFailure(-2, eMsg);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(request, requestTag, call, response, callback);
            }
        });
    }

    /**
     * Release builds log the path after CommonLibUtil.fuzzyRestful instead of the raw path. An
     * empty path yields an empty tag.
     */
    private static String getRequestTag(Request okRequest) {
        String path = okRequest.url().encodedPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        return BuildUtils.isDebug(App.getAppContext())
                ? path : CommonLibUtil.fuzzyRestful(path);
    }

    /**
     * The public BaseBuilder methods also set the builder's tag as the OkHttp request tag, so one
     * object identifies a call both in the logs and in cancelRequest.
     */
    private static Object getRequestTag(BaseBuilder request) {
        // 设置RequestTag时，交互日志输出Tag；未设置时，输出URL
        Object keyMark = request.getTag();
        if (keyMark == null) {
            String url = request.getUrl();
            keyMark = BuildUtils.isDebug(App.getAppContext())
                    ? url : CommonLibUtil.fuzzyRestful(CommonLibUtil.getUrlPath(url));
        }

        return keyMark;
    }

    /**
     * Parameters and network are checked before the area here. An invalid URL outside the Chinese
     * area therefore reports (-1, "") rather than the overseas message. Headers use the
     * credentialed path with the caller's timeout.
     */
    public static void get(int timeout, String url, ResponseCallback callback) {
        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.debug(TAG, "oversea is not support get");
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).get();
        initClient(builder, timeout, null);
        doRequest(builder.build(), callback);
    }

    /**
     * Unlike the overload above, headers go through initClientSpec, so no Authorization header is
     * sent.
     */
    public static void get(int timeout, String url, ResponseCallback callback, Map<String, String> headers) {
        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.debug(TAG, "oversea is not support get");
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).get();
        initClientSpec(builder, timeout, headers);
        doRequest(builder.build(), callback);
    }

    /**
     * get
     *
     * @param url      url
     * @param callback callback
     */
    public static void get(String url, ResponseCallback callback) {
        // Callback and area are checked before URL and network, so overseas callers always receive
        // REQUEST_FAILURE_MSG. The timeout is fixed at TIMEOUT_GET, 5000 ms.
        if (callback == null) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.warn(TAG, "get overseas version prohibits access to the cloud");
            return;
        }

        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).get();
        initClient(builder, TIMEOUT_GET);
        doRequest(builder.build(), callback);
    }

    /**
     * get
     *
     * @param headers  headers
     * @param url      url
     * @param callback callback
     */
    public static void get(HashMap<String, String> headers, String url, ResponseCallback callback) {
        // Uses the credentialed header path, with caller headers appended after Authorization, at
        // the fixed 5000 ms timeout.
        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.debug(TAG, REQUEST_FAILURE_MSG, "get()");
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).get();
        initClient(builder, TIMEOUT_GET, headers);
        doRequest(builder.build(), callback);
    }

    /**
     * put
     *
     * @param url      url
     * @param reqObj   object
     * @param callback callback
     */
    public static void put(String url, Object reqObj, ResponseCallback callback) {
        // Checks run in this order: callback, area, then URL, network and a non-null reqObj.
        if (callback == null) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.debug(TAG, getMixUrlPathLog(url), " oversea not support put");
            return;
        }

        if (!isCheckParamsAndNetwork(url, reqObj, callback)) {
            return;
        }

        // fastjson serialises reqObj, and the result is sent as a MEDIA_TYPE_JSON body with the
        // 200 s TIMEOUT_POST.
        String sJson = JSON.toJSONString(reqObj);
        LogUtil.debug(TAG, "put request url:", url, " request:", sJson);

        Request.Builder builder = new Request.Builder().url(url);
        initClient(builder, TIMEOUT_POST);
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), sJson);
        builder.put(body);

        doRequest(builder.build(), callback);
    }

    /**
     * post
     *
     * @param url      url
     * @param reqObj   object
     * @param callback callback
     */
    public static void post(String url, Object reqObj, ResponseCallback callback) {
        if (callback == null) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.warn(TAG, getMixUrlPathLog(url), " oversea not support post");
            return;
        }

        if (!isCheckParamsAndNetwork(url, reqObj, callback)) {
            LogUtil.warn(TAG, "isCheckParamsAndNetwork failed");
            return;
        }

        // Follows the same flow as put, but sends the body with POST.
        String sJson = JSON.toJSONString(reqObj);
        LogUtil.debug(TAG, "post request url:", url, " payload:", sJson);

        Request.Builder builder = new Request.Builder().url(url);
        initClient(builder, TIMEOUT_POST);
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), sJson);
        builder.post(body);

        doRequest(builder.build(), callback);
    }

    /**
     * delete
     *
     * @param url      url
     * @param callback callback
     */
    public static void delete(String url, ResponseCallback callback) {
        // Uses a fixed 200 s timeout and credentialed headers. The request has no body.
        if (callback == null) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.warn(TAG, getMixUrlPathLog(url), "oversea not support delete");
            return;
        }

        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).delete();
        initClient(builder, TIMEOUT_POST);
        doRequest(builder.build(), callback);
    }

    /**
     * delete
     *
     * @param timeout  timeout
     * @param url      url
     * @param callback callback
     */
    public static void delete(int timeout, String url, ResponseCallback callback) {
        // Checks run in the same order as get(int, ...): URL and network first, then the area.
        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.warn(TAG, getMixUrlPathLog(url), " oversea is not support delete");
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).delete();
        initClient(builder, timeout, null);
        doRequest(builder.build(), callback);
    }

    /**
     * delete
     *
     * @param timeout  timeout
     * @param url      url
     * @param callback callback
     * @param headers  headers
     */
    public static void delete(int timeout, String url, ResponseCallback callback,
            Map<String, String> headers) {
        // Uses the header path without credentials, with caller headers appended.
        if (!isCheckParamsAndNetwork(url, callback)) {
            return;
        }

        if (!App.isChineseArea()) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, REQUEST_FAILURE_MSG);
            LogUtil.warn(TAG, getMixUrlPathLog(url), " oversea is not support delete");
            return;
        }

        Request.Builder builder = new Request.Builder().url(url).delete();
        initClientSpec(builder, timeout, headers);
        doRequest(builder.build(), callback);
    }

    /**
     * Central guard for the ResponseCallback methods. Failures are reported synchronously on the
     * calling thread, not through sMainHandler: an invalid URL gives -1 and no network gives -3. A
     * null callback is only logged.
     */
    private static boolean isCheckParamsAndNetwork(String url, ResponseCallback callback) {
        if (callback == null) {
            LogUtil.warn(TAG, "callback is null!");
            return false;
        }

        if (!CommonLibUtil.isValidateUrl(url)) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, "");
            return false;
        }

        if (!WifiConnectUtils.isNetworkConnected(App.getAppContext())) {
            LogUtil.warn(TAG, "isNetworkConnected is false!");
            callback.onRequestFailure(-3, "");
            return false;
        }

        return true;
    }

    /**
     * Adds the non-null payload rule for put and post. A null reqObj reports -1.
     */
    private static boolean isCheckParamsAndNetwork(String url, Object reqObj, ResponseCallback callback) {
        if (!isCheckParamsAndNetwork(url, callback)) {
            return false;
        }

        if (reqObj == null) {
            callback.onRequestFailure(REQUEST_ERROR_CODE, "");
            return false;
        }

        return true;
    }

    /**
     * Masks the URL for release-build logs in the same way as getRequestTag.
     */
    private static String getMixUrlPathLog(String url) {
        if (BuildUtils.isDebug(App.getAppContext())) {
            return url;
        }

        return CommonLibUtil.fuzzyRestful(CommonLibUtil.getUrlPath(url));
    }

    /**
     * A null token and a token rejected by CommonExtendUtil.isValidHeadValue both send the bare
     * "Bearer ". Otherwise the header is "Bearer " followed by the token.
     */
    private static void addHeader(Request.Builder builder) {
        if (builder == null) {
            LogUtil.debug(TAG, "addheader builder is null");
            return;
        }

        builder.addHeader("Content-Type", MEDIA_TYPE_JSON);
        String accessToken = ProxyCommonUtil.getAccessToken();
        if (accessToken == null) {
            builder.addHeader(AUTH_NAME, AUTH_VALUE);
        } else {
            String headToken =
                    CommonExtendUtil.isValidHeadValue(accessToken) ? AUTH_VALUE + accessToken
                            : AUTH_VALUE;
            builder.addHeader(AUTH_NAME, headToken);
        }
    }

    private static String getMixedLog(String exceptionMsg) {
        if (TextUtils.isEmpty(exceptionMsg)) {
            return exceptionMsg;
        }

        String mixed = exceptionMsg;
        Pattern pattern = Pattern.compile(IP_PATTERN);
        Matcher matcher = pattern.matcher(exceptionMsg);
        // Matching runs on the original text, and each matched address is replaced everywhere it
        // occurs in the copy. A repeated address is therefore already gone after its first
        // replace.
        while (matcher.find()) {
            mixed = mixed.replace(matcher.group(), MIX_SYMBOL);
        }

        return mixed;
    }

    /**
     * cancel request
     *
     * @param tag request tag
     */
    public static void cancelRequest(Object tag) {
        // Cancels every queued or running call on the shared dispatcher whose OkHttp tag equals
        // the given tag. Only requests built with builder.tag, as the BaseBuilder methods do,
        // carry a tag chosen by the caller.
        if (tag == null) {
            LogUtil.warn(TAG, "cancelRequest tag is null");
            return;
        }

        Dispatcher dispatcher = sClient.dispatcher();
        if (dispatcher == null) {
            LogUtil.warn(TAG, "cancelRequest dispatcher is null");
            return;
        }

        // Queued calls are cancelled before they start. Running calls are cancelled in the second
        // loop, and their callbacks then see isCanceled.
        List<Call> calls = dispatcher.queuedCalls();
        for (Call call : calls) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }

        calls = dispatcher.runningCalls();
        for (Call call : calls) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * The network is checked before the null request. Each failure is only logged, and the callers
     * report a generic -1.
     */
    private static boolean checkParams(BaseBuilder request) {
        if (!WifiConnectUtils.isNetworkConnected(App.getAppContext())) {
            LogUtil.warn(TAG, "network is error");
            return false;
        }

        if (request == null) {
            LogUtil.warn(TAG, "basebuilder is null");
            return false;
        }

        if (!CommonLibUtil.isValidateUrl(request.getUrl())) {
            LogUtil.warn(TAG, "url is error");
            return false;
        }

        return true;
    }

    /**
     * Delivers every BaseBuilder outcome, non-200 statuses included, through onSuccess on the main
     * thread.
     */
    private static void processResponseToMain(final int code, final BaseEntityModel model,
            final CommonCallback<BaseEntityModel> callback) {
        if (callback == null) {
            return;
        }

        sMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                callback.onSuccess(code, model);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Copies the builder's non-empty headers onto the request and chooses the body encoding from
     * its Content-Type, matched case-insensitively, with the last match winning. When there is no
     * Content-Type, application/json is added and used. A JSON type sends the body unchanged.
     */
    private static RequestBody createRequestBody(Request.Builder builder, BaseBuilder request,
            String body) {
        String mediaStr = null;
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
                if (entry.getKey().equalsIgnoreCase("Content-Type")) {
                    mediaStr = entry.getValue();
                }
            }
        }

        if (TextUtils.isEmpty(mediaStr)) {
            builder.addHeader("Content-Type", "application/json");
            mediaStr = "application/json";
        }

        // Any other type parses the body as a JSON object of strings and sends it as a form. For
        // example, Content-Type application/x-www-form-urlencoded with body {"a":"1","b":""} sends
        // a=1. addEncoded treats the values as already URL-encoded. A body that does not parse
        // into a map gives an empty form.
        if (!mediaStr.startsWith("application/json")) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            HashMap<String, String> getParams = FastJsonUtils.parseObject(
                    body, new TypeReference<HashMap<String, String>>() {
                    });
            if (getParams == null) {
                return formBuilder.build();
            }
            for (Map.Entry<String, String> entry : getParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    formBuilder.addEncoded(entry.getKey(), entry.getValue());
                }
            }

            return formBuilder.build();
        }

        return RequestBody.create(MediaType.parse(mediaStr), body);
    }

    /**
     * Returns the shared client. After updateClient it returns the new instance.
     */
    public static OkHttpClient getClient() {
        return sClient;
    }

    /**
     * GET for third-party endpoints. Only the builder's headers and tag are used, with no common
     * headers, token or "timeout" header, so the 20 s defaults apply unless the builder's headers
     * supply a timeout.
     */
    public static void thirdPartGet(BaseBuilder request, CommonCallback<BaseEntityModel> callback) {
        if (!checkParams(request)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "get params error");
            }
            return;
        }

        // 设置RequestBuilder
        Request.Builder builder = new Request.Builder().url(request.getUrl()).get();
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (request.getTag() != null) {
            builder.tag(request.getTag());
        }

        doRequest(request, builder.build(), callback);
    }

    /**
     * Works like thirdPartGet but sends a body from makeRequestStream. An empty body is rejected
     * with -1 before any request is made.
     */
    public static void thirdPartPost(BaseBuilder request, CommonCallback<BaseEntityModel> callback) {
        if (!checkParams(request)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "thirdpart post params error");
            }
            return;
        }

        String body = request.makeRequestStream();
        if (TextUtils.isEmpty(body)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "thirdpart post params body is null");
            }
            return;
        }

        // 设置RequestBuilder
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        // createRequestBody also adds the builder's headers to the request, so it must receive
        // this same builder.
        builder.post(createRequestBody(builder, request, body));
        if (request.getTag() != null) {
            builder.tag(request.getTag());
        }

        doRequest(request, builder.build(), callback);
    }

    /**
     * Platform POST: common headers, a new request id, huid and access token, then the builder's
     * headers, a JSON body and the tag.
     */
    public static void post(BaseBuilder request, CommonCallback<BaseEntityModel> callback) {
        if (!checkParams(request)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "post params error");
            }
            return;
        }

        String body = request.makeRequestStream();
        if (TextUtils.isEmpty(body)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "post params body is null");
            }
            return;
        }

        // headers(sHwCommonHeaders) replaces everything already on the builder, so it must come
        // before the addHeader calls. Each call gets a new random UUID as x-requestId. The
        // Authorization value is RequestHeaderUtils.getAccessToken() as returned, with no Bearer
        // prefix added here.
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        // 公共header设定(Content-Type默认方式json:application/json)
        builder.headers(sHwCommonHeaders);
        // 业务请求唯一标识符(UUID)
        builder.addHeader("x-requestId", UUID.randomUUID().toString());
        // huid
        builder.addHeader("x-huid", RequestHeaderUtils.getHwId());
        // AT
        builder.addHeader(AUTH_NAME, RequestHeaderUtils.getAccessToken());
        // External header
        if (request.getHeaders() != null) {
            // The builder's headers are appended. A header that repeats a common name such as
            // Content-Type is sent twice instead of overriding it.
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (request.getTag() != null) {
            builder.tag(request.getTag());
        }

        // The body's media type is always application/json here, whatever Content-Type the
        // builder's headers carry.
        String mediaType = "application/json";
        builder.post(RequestBody.create(MediaType.parse(mediaType), body));
        doRequest(request, builder.build(), callback);
    }

    /**
     * Platform GET with the same header sequence as post(BaseBuilder), and no body.
     */
    public static void get(BaseBuilder request, CommonCallback<BaseEntityModel> callback) {
        if (!checkParams(request)) {
            if (callback != null) {
                callback.onFailure(REQUEST_ERROR_CODE, "get params error");
            }
            return;
        }

        Request.Builder builder = new Request.Builder().url(request.getUrl()).get();
        // 公共header设定(Content-Type默认方式json:application/json)
        builder.headers(sHwCommonHeaders);
        // 业务请求唯一标识符(UUID)
        builder.addHeader("x-requestId", UUID.randomUUID().toString());
        // huid
        builder.addHeader("x-huid", RequestHeaderUtils.getHwId());
        // AT
        builder.addHeader(AUTH_NAME, RequestHeaderUtils.getAccessToken());
        // External header
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (request.getTag() != null) {
            builder.tag(request.getTag());
        }

        doRequest(request, builder.build(), callback);
    }

    /**
     * Overrides timeouts per request. A numeric "timeout" header such as "5000" applies 5000 ms
     * connect, write and read timeouts to that call only, through the Chain.with*Timeout methods,
     * and leaves the client's 20 s defaults unchanged for other calls. A missing, empty,
     * non-numeric or zero value proceeds with the defaults.
     */
    public static class DynamicTimeoutInterceptor implements Interceptor {

        /**
         * The constructor is private, so only the enclosing class creates this interceptor.
         */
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

            int timeout = 0;
            Headers headers = request.headers();
            if (headers == null || TextUtils.isEmpty(headers.get("timeout"))) {
                return chain.proceed(request);
            }

            try {
                // A parse failure leaves the timeout at 0, which falls through to the
                // default-timeout branch.
                timeout = Integer.parseInt(headers.get("timeout"));
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "set timeout err");
            }

            if (timeout != 0) {
                return chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
                        .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                        .proceed(request);
            } else {
                return chain.proceed(request);
            }
        }
    }
}
