/*
 * Builds and runs FAQ HTTP requests on a bundled xUtils-style engine. It turns the request state
 * held by FaqRequest (URL, headers, JSON or form body, files, cache mode, result type) into
 * RequestParams, then wraps them in an HttpTask. createHttpTask picks one of three callbacks, for
 * file downloads, cache-aware JSON or plain JSON. Each callback parses the response through the
 * configured FaqIResultParser and reports to the caller's Callback. The task is held only weakly,
 * so cancel, isCancelled and isFinished can see it only while something else still references it.
 * Static debug/consumer flags are shared by every instance.
 */
package com.hihonor.phoneservice.faq.base.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.phoneservice.faq.base.tracker.FaqTrack;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqRegexMatches;
import com.hihonor.phoneservice.faq.base.util.FaqStringUtil;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.xutilsfaqedition.cache.DiskCacheEntity;
import org.xutilsfaqedition.cache.LruDiskCache;
import org.xutilsfaqedition.common.util.LogUtil;
import org.xutilsfaqedition.common.util.MD5;
import org.xutilsfaqedition.ex.HttpException;
import org.xutilsfaqedition.http.HttpMethod;
import org.xutilsfaqedition.http.HttpTask;
import org.xutilsfaqedition.http.RequestParams;
import org.xutilsfaqedition.http.app.DefaultParamsBuilder;
import org.xutilsfaqedition.http.app.HttpRetryHandler;
import org.xutilsfaqedition.http.loader.Loader;
import org.xutilsfaqedition.http.loader.LoaderFactory;
import org.xutilsfaqedition.http.request.UriRequest;
import org.xutilsfaqedition.x;

public class FaqXUtilsRequest<T> extends FaqRequest<T> {

    public static final String TAG = "XUtilsRequest";
    public static final String CACHE_DIR = "picCache";
    public static final String CACHE_FOLDER_NAME = "xutils_cache";
    /**
     * Disk cache limit handed to every RequestParams: 10 * 1024 * 1024 = 10485760 bytes.
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * These static initialisers run once, at class load, and reach x.app() through getFileFolder,
     * so the xUtils application context must be set before this class is first used; each value is
     * null when the cache directory does not exist.
     */
    public static final String DOWNLOAD_DIR = getCompressFolder();
    public static final String PIC_ZIP_FILE_PATH = getCompressFilePath();
    /**
     * Creating this constant also creates the download directory on disk if it is missing; it
     * stays null if that fails.
     */
    public static final File DOWNLOAD_DIR_XUTILS = getDownloadFolder();
    /**
     * Shared retry policy: a SocketException is retried until yetRetryCount exceeds maxRetryCount
     * (set to 2 in createRequestParams) unless its class is blacklisted; every other error falls
     * back to the default HttpRetryHandler rules.
     */
    public static final HttpRetryHandler sRetryHandler = new HttpRetryHandler() {
        @Override
        public boolean canRetry(UriRequest request, Throwable ex, int yetRetryCount) {
            if (ex instanceof SocketException) {
                // With maxRetryCount 2, a count of 2 still retries and a count of 3 stops.
                if (yetRetryCount > maxRetryCount) {
                    LogUtil.w(request.toString());
                    LogUtil.w("The Max Retry times has been reached!");
                    return false;
                }
                if (HttpRetryHandler.blackList.contains(ex.getClass())) {
                    LogUtil.w(request.toString());
                    LogUtil.w("The Exception can not be retried.");
                    return false;
                }

                return true;
            } else {
                return super.canRetry(request, ex, yetRetryCount);
            }
        }
    };
    /**
     * Static, so the most recent three-argument construction decides for all later requests;
     * consumer and not debug selects SecureSSLSocketFactory in getRequestParams, and debug adds
     * the 30 s connect timeout.
     */
    public static boolean isConsumerConfig;
    public static boolean isDebugConfig;
    /**
     * Weak reference to the running task; createHttpTask reuses it while it is still reachable
     * instead of building a second one.
     */
    public WeakReference<HttpTask<T>> mTask;

    public FaqXUtilsRequest(String url) {
        super(url);
    }

    /**
     * Writes the shared static flags, so it changes how every request built afterwards is
     * configured, not only this one.
     */
    public FaqXUtilsRequest(String url, boolean isDebug, boolean isConsumer) {
        super(url);
        isDebugConfig = isDebug;
        isConsumerConfig = isConsumer;
    }

    /**
     * Joins the directory, a separator, "picCache" and "picZip.zip" with no separator between the
     * last two, e.g. "<cache>/picCachepicZip.zip"; null when the directory is null or absent.
     */
    public static String createCompressFilePath(File file) {
        if (file != null && file.exists()) {
            return file + File.separator + CACHE_DIR + "picZip.zip";
        }

        return null;
    }

    public static String createCompressFolder(File file) {
        if (file != null && file.exists()) {
            return file + File.separator + CACHE_DIR + "picZip.zip";
        }
        return null;
    }

    public static String getCompressFilePath() {
        return createCompressFilePath(getFileFolder());
    }

    public static String getCompressFolder() {
        return createCompressFolder(getFileFolder());
    }

    /**
     * Creates Download/FeedbackDownload under parentFile when needed and returns it; null if the
     * parent is missing or mkdirs fails.
     */
    public static File createSubFolder(File parentFile, String childFolderName) {
        if (parentFile != null && parentFile.exists()) {
            File downloadFolder = new File(parentFile, android.os.Environment.DIRECTORY_DOWNLOADS + File.separator + "FeedbackDownload");
            if (downloadFolder != null && (downloadFolder.isDirectory() || downloadFolder.mkdirs())) {
                return downloadFolder;
            }
        }

        return null;
    }

    public static File getDownloadFolder() {
        return createSubFolder(getFileFolder(), android.os.Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Below Android N this uses the external cache dir, which can be null when external storage is
     * unavailable; from N on it uses the internal cache dir.
     */
    public static File getFileFolder() {
        Context context = x.app();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? context.getExternalCacheDir() : context.getCacheDir();
    }

    /**
     * Buckets a duration in milliseconds for tracking, e.g. 450 gives "300-500ms", 3000 gives
     * "1000-3000ms", and 3001 or any negative value falls into the final else bucket.
     */
    public static String getHttpRequestTimeDes(long time) {
        String httpRequestTimeDes = "";
        if (time >= 0 && time <= 300) {
            httpRequestTimeDes = "0-300ms";
        } else if (time > 300 && time <= 500) {
            httpRequestTimeDes = "300-500ms";
        } else if (time > 500 && time <= 1000) {
            httpRequestTimeDes = "500-1000ms";
        } else if (time > 1000 && time <= 3000) {
            httpRequestTimeDes = "1000-3000ms";
        } else {
            httpRequestTimeDes = "大于3000ms";
        }
        return httpRequestTimeDes;
    }

    private HttpTask<T> getHttpTask() {
        return mTask != null ? mTask.get() : null;
    }

    /**
     * Reuses a still-live task, so a second start on the same request does not rebuild params or
     * callbacks.
     */
    private HttpTask<T> createHttpTask(FaqRequestManager.Callback<T> callback) {
        HttpTask<T> task = getHttpTask();
        if (task != null) {
            return task;
        }

        RequestParams params = createRequestParams();

        boolean autoResume = false;
        boolean autoRename = false;
        // File downloads bypass the cache and save to DOWNLOAD_DIR under the MD5 of the params
        // string, so identical requests map to the same file name; auto-resume and auto-rename let
        // a partial download continue.
        if (mResultType == File.class) {
            useCache(false);
            String target = new File(DOWNLOAD_DIR, MD5.md5(params.toString())).getAbsolutePath();
            params.setSaveFilePath(target);
            autoRename = autoResume = true;
            params.setAutoRename(autoRename);
            params.setAutoResume(autoResume);
        }

        // startSync passes null, so a no-op callback is installed and the XCallback classes can
        // call onResult without null checks.
        if (callback == null) {
            callback = new FaqRequestManager.Callback<T>() {
                @Override
                public void onResult(Throwable error, T result) {
                }
            };
        }

        XCallback xCallback;
        // The file check comes first, so a File result type ignores the cache mode; otherwise the
        // cache-aware callback is used only when mCacheMode.useCache() is true.
        if (mResultType == File.class) {
            xCallback = new FileXCallback((FaqRequestManager.Callback) callback, progressCallback, isLogUpload, params, mResultParser);
        } else if (mCacheMode.useCache()) {
            xCallback = new CachableJsonXCallback<>(mCacheMode, mResultType, mResultParser, callback, progressCallback, mUrl, mJsonParam, isLogUpload);
        } else {
            xCallback = new JsonXCallback<>(mResultType, mResultParser, callback, progressCallback, mUrl, mJsonParam, isLogUpload);
        }

        // Shares this request's cancel state, so XCallback.isCancelled follows cancellation made
        // through FaqRequest.
        xCallback.setCanceller(cancelState);

        task = new HttpTask<>(params, xCallback, xCallback);

        // Must run after the task exists: without it XCallback.request stays null and onSuccess
        // drops every result.
        xCallback.setRequest(task);

        mTask = new WeakReference<HttpTask<T>>(task);

        return task;
    }

    /**
     * Only consumer, non-debug builds get the custom SSL factory; if creating it throws anything,
     * the error is logged and null is returned.
     */
    private RequestParams getRequestParams() {
        RequestParams params;
        if (isConsumerConfig && !isDebugConfig) {
            params = new RequestParams(mUrl, new DefaultParamsBuilder() {
                @Override
                public SSLSocketFactory getSSLSocketFactory() {
                    SSLSocketFactory sslSocketFactory = null;
                    try {
                        sslSocketFactory = SecureSSLSocketFactory.getInstance(x.app());
                        FaqLogger.d(TAG, "createRequestParams with SecureSSLSocketFactory");
                    } catch (IOException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (NoSuchAlgorithmException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (CertificateException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (KeyStoreException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (IllegalAccessException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (KeyManagementException e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    } catch (Exception e) {
                        FaqLogger.e(TAG, e, "getSSLSocketFactory");
                    }
                    return sslSocketFactory;
                }
            }, null, null);
        } else {
            params = new RequestParams(mUrl);
        }
        return params;
    }

    /**
     * Rebuilt on every call; loadFromCache uses the same builder, so its cache key matches the one
     * network requests use.
     */
    private RequestParams createRequestParams() {
        RequestParams params = getRequestParams();
        if (isDebugConfig) {
            params.setConnectTimeout(30 * 1000);
        }
        params.setCacheDirName(CACHE_FOLDER_NAME);
        params.setCacheSize(CACHE_SIZE);
        params.setUseCookie(false);
        params.setMaxRetryCount(2);
        params.setHttpRetryHandler(sRetryHandler);
        // A negative mCacheMaxAge leaves the engine's default max age in place.
        if (mCacheMaxAge >= 0) {
            params.setCacheMaxAge(mCacheMaxAge);
        }

        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            params.addHeader(entry.getKey(), entry.getValue());
        }

        // params & files
        if (mJsonParam != null) {
            // A JSON body takes precedence: when mJsonParam is set, post params and files are not
            // added.
            params.setAsJsonContent(true);
            params.setBodyContent(mJsonParam);
        } else {
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }

            for (File f : mFileParams) {
                // Every file goes under the same field name "file"; contentType is passed only
                // when non-empty.
                if (TextUtils.isEmpty(contentType)) {
                    params.addBodyParameter("file", f);
                } else {
                    params.addBodyParameter("file", f, contentType);
                }
            }
        }
        // An explicit methodUpload wins and strips the lang and country parameters; it must match
        // an HttpMethod constant name or valueOf throws IllegalArgumentException. Otherwise any
        // JSON, form or file body means POST, and none means GET.
        if (!TextUtils.isEmpty(methodUpload)) {
            params.setMethod(HttpMethod.valueOf(methodUpload));
            params.removeParameter("lang");
            params.removeParameter("country");
        } else if (mJsonParam != null || !mPostParams.isEmpty() || !mFileParams.isEmpty()) {
            params.setMethod(HttpMethod.POST);
        } else {
            params.setMethod(HttpMethod.GET);
        }

        return params;
    }

    @Override
    public synchronized void cancel() {
        HttpTask<T> task = getHttpTask();
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public synchronized boolean isCancelled() {
        HttpTask<T> task = getHttpTask();
        return task != null && task.isCancelled();
    }

    @Override
    public synchronized boolean isFinished() {
        if (mTask != null) {
            HttpTask<T> task = getHttpTask();
            if (task != null) {
                return task.isFinished();
            }
        }
        return false;
    }

    @Override
    public T loadFromCache() {
        T result = null;

        RequestParams params = createRequestParams();

        String cacheKey = params.getCacheKey();
        // When the params produce no cache key, their string form is used instead.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = params.toString();
        }

        DiskCacheEntity entity = LruDiskCache.getDiskCache(params.getCacheDirName()).get(cacheKey);
        if (entity != null) {
            // File results are loaded as File; every other type is loaded as String and then run
            // through the result parser.
            Loader<?> loader = LoaderFactory.getLoader(mResultType == File.class ? File.class : String.class, params);
            try {
                Object data = loader.loadFromCache(entity);
                if (data instanceof String) {
                    result = (T) JsonXCallback.parse(mResultParser, mResultType, (String) data, isLogUpload);
                } else {
                    result = (T) data;
                }
            } catch (Throwable ex) {
                FaqLogger.e(TAG, "Failed to load from cache", ex);
            }
        }

        return result;
    }

    @Override
    public void start(FaqRequestManager.Callback<T> callback) {
        // Asynchronous; results arrive through the callback built in createHttpTask.
        x.task().start(createHttpTask(callback));
    }

    @Override
    public T startSync() throws Throwable {
        // Set before createHttpTask so the callback choice sees NETWORK_ONLY, unless an existing
        // task is reused.
        cacheMode(CacheMode.NETWORK_ONLY);

        Object result = x.task().startSync(createHttpTask(null));

        // The installed callback is a no-op, so a String result from the engine is parsed here
        // with the same parser the callbacks use.
        if (result instanceof String) {
            result = (T) JsonXCallback.parse(mResultParser, mResultType, (String) result, isLogUpload);
        }

        return (T) result;
    }

    /**
     * Adds cache modes to JSON handling: onCache stores the cached string, and the other overrides
     * decide when that string is delivered instead of, or before, the network response.
     */
    public static class CachableJsonXCallback<T> extends JsonXCallback<T> implements org.xutilsfaqedition.common.Callback.ProxyCacheCallback<String> {
        public String cachedResult = null;
        public FaqRequest.CacheMode cacheMode;
        /**
         * Set once the engine has delivered a cache entry; onlyCache checks it to tell whether the
         * cache was hit.
         */
        public boolean cacheHitted = false;

        public CachableJsonXCallback(FaqRequest.CacheMode cacheMode, Type resultType, FaqIResultParser resultParser, FaqRequestManager.Callback<T> resultCallback, FaqRequestManager.ProgressCallback progressCallback, String url, String requestParameter, boolean isCache) {
            super(resultType, resultParser, resultCallback, progressCallback, url, requestParameter, isCache);
            this.cacheMode = cacheMode;
        }

        @Override
        public void onError(Throwable error, boolean isOnCallback) {
            // In NETWORK_ELSE_CACHE a network failure delivers the stored cache string instead; it
            // is cleared first, so a second error is reported normally.
            if (cacheMode == FaqRequest.CacheMode.NETWORK_ELSE_CACHE && cachedResult != null) {
                // do cache on error
                String result = cachedResult;
                cachedResult = null;
                isCache = true;
                onSuccess(result);
            } else {
                super.onError(error, isOnCallback);
            }
        }

        @Override
        public boolean onlyCache() {
            // In CACHE_THEN_NETWORK with no cache hit, onSuccess(null) reaches handleResult with
            // no result and no cached string, so the parser receives null as a cache delivery.
            // Only CACHE_ONLY returns true.
            if (!cacheHitted && cacheMode == FaqRequest.CacheMode.CACHE_THEN_NETWORK) {
                isCache = true;
                onSuccess(null);
            }

            return cacheMode == FaqRequest.CacheMode.CACHE_ONLY;
        }

        @Override
        public FaqRequestResult<T> handleResult(FaqRequestManager.Callback<T> resultCallback, String result) {
            // A null result, as sent by onlyCache, is replaced by the stored cache string and
            // flagged as cache.
            if (result == null && cachedResult != null) {
                isCache = true;
            }

            return super.handleResult(resultCallback, result != null ? result : cachedResult);
        }

        @Override
        public boolean onCache(String result) {
            // CACHE_THEN_NETWORK delivers the cached string at once, before the network reply; the
            // return value is true unless the mode always uses the network.
            cacheHitted = true;
            cachedResult = result;
            if (cacheMode == FaqRequest.CacheMode.CACHE_THEN_NETWORK) {
                isCache = true;
                onSuccess(cachedResult);
            }

            return !cacheMode.alwaysUseNetwork();
        }
    }

    /**
     * Loads the response as a String and parses it with resultParser into the caller's type.
     */
    public static class JsonXCallback<T> extends XCallback<String, T> {
        public final FaqIResultParser resultParser;

        public JsonXCallback(Type resultType, FaqIResultParser resultParser, FaqRequestManager.Callback<T> resultCallback, FaqRequestManager.ProgressCallback progressCallback, String url, String requestParameter, boolean isCache) {
            super(resultType, resultCallback, progressCallback, url, requestParameter, isCache);
            this.resultParser = resultParser;
        }

        /**
         * Static so loadFromCache and startSync parse exactly as the callbacks do.
         */
        public static Object parse(FaqIResultParser parser, Type type, String json, boolean isLogUpload) throws Throwable {
            return parser.parse(type, json, isLogUpload);
        }

        @Override
        public Type getLoadType() {
            return String.class;
        }

        @Override
        public FaqRequestResult<T> handleResult(FaqRequestManager.Callback<T> resultCallback, String result) {
            T t;

            try {
                t = (T) parse(resultParser, resultType, result, isLogUpload);
            } catch (Throwable e) {
                onError(e, false);
                return new FaqRequestResult<>(null, e);
            }

            resultCallback.onResult(null, t);

            return new FaqRequestResult<>(t, null);
        }

    }

    /**
     * The parser is given the saved file path as its input and its return value is discarded, so
     * only a thrown exception decides failure; on success the caller receives the downloaded File.
     */
    public class FileXCallback extends XCallback<File, File> {
        public final RequestParams xparams;
        public final FaqIResultParser resultParser;

        public FileXCallback(final FaqRequestManager.Callback<File> resultCallback, FaqRequestManager.ProgressCallback progressCallback, boolean isCache, RequestParams params, FaqIResultParser resultParser) {
            super(File.class, resultCallback, progressCallback, "", "", isCache);
            this.xparams = params;
            this.resultParser = resultParser;
        }

        public Object parse(FaqIResultParser parser, Type type, String json, boolean isLogUpload) throws Throwable {
            return parser.parse(type, json, isLogUpload);
        }

        @Override
        public FaqRequestResult<File> handleResult(FaqRequestManager.Callback<File> resultCallback, File result) {
            try {
                parse(resultParser, resultType, xparams.getSaveFilePath(), isLogUpload);
            } catch (Throwable e) {
                onError(e, false);
                return new FaqRequestResult<>(null, e);
            }

            resultCallback.onResult(null, result);

            return new FaqRequestResult<>(result, null);
        }
    }

    /**
     * Adapts engine callbacks to FaqRequestManager callbacks. It records the start time, forwards
     * progress, drops results for a collected or cancelled task, hands successful payloads to the
     * subclass's handleResult, and logs and tracks errors with latency buckets.
     */
    @NBSInstrumented
    public abstract static class XCallback<T, R> implements org.xutilsfaqedition.common.Callback.TypedCallback<T>, org.xutilsfaqedition.common.Callback.ProgressCallback<T>, org.xutilsfaqedition.common.Callback.Cancelable {
        public final Type resultType;
        public final FaqRequestManager.Callback<R> resultCallback;
        public final FaqRequestManager.ProgressCallback progressCallback;
        /**
         * Fixed when the callback is constructed, not re-checked when the response arrives.
         */
        public final String netWorkType;
        public FaqRequest.ICancelStateChecker canceler;
        public WeakReference<HttpTask<T>> request;
        public String mUrl = "";
        /**
         * Set by the cache paths just before onSuccess and reset after each delivery, so the next
         * delivery counts as a network one unless marked again.
         */
        public boolean isCache = false;
        public long mRequestTime;
        public String mRequestParameter = "";
        public boolean isLogUpload;

        public XCallback(Type resultType, FaqRequestManager.Callback<R> resultCallback, FaqRequestManager.ProgressCallback progressCallback, String url, String requestParameter, boolean isLogUpload) {
            this.resultType = resultType;
            this.resultCallback = resultCallback;
            this.progressCallback = progressCallback;
            this.mUrl = url;
            this.mRequestParameter = requestParameter;
            this.isLogUpload = isLogUpload;
            netWorkType = FaqUtil.isWifi(x.app()) ? "wifi" : "mobile";
        }

        public void setCanceller(FaqRequest.ICancelStateChecker canceller) {
            this.canceler = canceller;
        }

        public void setRequest(HttpTask<T> request) {
            if (request != null) {
                this.request = new WeakReference<>(request);
            }
        }

        @Override
        public Type getLoadType() {
            // A null resultType is loaded as String.
            return resultType == null ? String.class : resultType;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelled() {
            return canceler != null && canceler.isCancelled();
        }

        // ----------------org.xutilsfaqedition.common.Callback---------------
        @Override
        public void onStarted() {
            // Start time in nanoseconds; onSuccess and onError turn the difference into
            // milliseconds.
            mRequestTime = System.nanoTime();
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (progressCallback != null) {
                progressCallback.onUpdate(total, current);
            }
        }

        @Override
        public void onCancelled(org.xutilsfaqedition.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public final void onSuccess(T result) {
            // Results are dropped when setRequest was never called, the task was collected, or it
            // was cancelled.
            if (request == null) {
                return;
            }

            HttpTask<T> r = request.get();

            if (r == null || r.isCancelled()) {
                return;
            }

            if (resultCallback != null) {
                FaqLogger.i("onSuccess isCache : " + isCache + " url : " + mUrl + "   request params : " + mRequestParameter + "    response params : " + result);
                writeLog(result);
                FaqRequestResult<R> requestResult = handleResult(resultCallback, result);
                // 解析耗时监控
                if (!isCache) {
                    // Timing is tracked only for network deliveries where handleResult returned an
                    // error.
                    if (requestResult.getError() != null) {
                        long endTime = System.nanoTime();
                        // Converts nanoseconds to milliseconds with a float factor, e.g.
                        // 1,500,000,000 ns gives 1500 ms and the "1000-3000ms" bucket.
                        long deltaTime = (long) ((endTime - mRequestTime) * (1e-6f));
                        if (deltaTime >= 0) {
                            FaqLogger.d("性能监控" + " time:" + deltaTime + "  level:" + getHttpRequestTimeDes(deltaTime));
                            FaqTrack.event("性能监控", mUrl, getHttpRequestTimeDes(deltaTime));
                        }
                    }
                }
                // Reset so a later delivery on the same callback is not mistaken for a cache one.
                isCache = false;
            }
        }

        @Override
        public void onError(Throwable error, boolean isOnCallback) {
            // getUrl shortens the URL to one path segment, and any IP address in the message is
            // passed through encryptIP before printing.
            FaqLogger.print(TAG, "onError url : " + getUrl(mUrl) + "Request Error " + FaqRegexMatches.encryptIP(error.getMessage()));

            if (resultCallback != null) {
                FaqLogger.d("onError url : " + mUrl + " request params : " + mRequestParameter + " response params : " + error.getMessage() + " errorResult = ");
                resultCallback.onResult(error, null);
            }

            // mRequestTime is still 0 if onStarted never ran, which yields a very large delta and
            // the final else bucket.
            long deltaTime = (long) ((System.nanoTime() - mRequestTime) * (1e-6f));
            if (deltaTime >= 0) {
                FaqLogger.d("GA", "接口异常监控" + " time:" + deltaTime + "  level:" + getHttpRequestTimeDes(deltaTime));

                FaqTrack.event("接口异常监控", mUrl, getHttpRequestTimeDes(deltaTime));

                // The code is taken from HttpException or FaqWebServiceException; any other error
                // keeps -1.
                int errorCode = -1;
                if (error instanceof HttpException) {
                    HttpException exception = (HttpException) error;
                    errorCode = exception.getCode();
                } else if (error instanceof FaqWebServiceException) {
                    FaqWebServiceException exception = (FaqWebServiceException) error;
                    errorCode = exception.errorCode;
                }

                StringWriter errors = new StringWriter();
                error.printStackTrace(new PrintWriter(errors));
            }
        }

        private String getUrl(String url) {
            try {
                if (!FaqStringUtil.isEmpty(url)) {
                    String array[] = url.split("/");
                    if (array.length > 2) {
                        return array[array.length - 2];
                    }
                }
            } catch (Exception e) {
            }
            return url;
        }

        /**
         * Only the first key is inspected: a null value or JSON text of two characters or fewer,
         * such as {} or [], counts as empty. An object with no keys, or a null responseData (its
         * exception is caught), gives false.
         */
        private boolean isEmptyResponse(JsonObject responseData) {
            try {
                if (FaqStringUtil.isEmpty(responseData.toString())) {
                    return true;
                }
                for (String s : responseData.keySet()) {
                    JsonElement success = responseData.get(s);
                    if (success == null) {
                        return true;
                    }
                    return success.toString().length() <= 2;
                }
            } catch (Exception e) {

            }
            return false;
        }

        /**
         * Parses the raw response as a RestResult only to log its code, description and emptiness.
         * Any failure, such as a non-JSON body or a non-String payload like a File, is swallowed,
         * and the method then returns false.
         */
        private boolean writeLog(T response) {
            boolean isEmptyData = false;
            try {
                Gson gson = new Gson();
                RestResult result = NBSGsonInstrumentation.fromJson(gson, (String) response, RestResult.class);
                if (result != null) {
                    isEmptyData = isEmptyResponse(result.responseData);
                }
                FaqLogger.print(TAG, "onSuccess isCache : " + isCache + " url : " + getUrl(mUrl) + " responseCode:" + result.responseCode + " request params is empty:" + isEmptyData + " responseDesc:" + result.responseDesc);

            } catch (Exception e) {

            }
            return isEmptyData;
        }

        /**
         * 结果处理
         */
        public abstract FaqRequestResult<R> handleResult(FaqRequestManager.Callback<R> resultCallback, T result);
    }
}
