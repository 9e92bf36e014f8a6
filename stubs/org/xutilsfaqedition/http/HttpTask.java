/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: one HTTP request, sent with OkHttp, with
 * cache lookup, retries and its callbacks delivered on the main thread.
 */
package org.xutilsfaqedition.http;

import android.os.Handler;
import android.os.Looper;

import org.xutilsfaqedition.cache.DiskCacheEntity;
import org.xutilsfaqedition.cache.LruDiskCache;
import org.xutilsfaqedition.common.Callback;
import org.xutilsfaqedition.ex.HttpException;
import org.xutilsfaqedition.http.app.HttpRetryHandler;
import org.xutilsfaqedition.http.request.UriRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one request for a callback. runAsync posts onWaiting and onStarted to progress callbacks;
 * for text loads with a CacheCallback it offers any unexpired disk entry through onCache, and it
 * stops after onFinished if a ProxyCacheCallback wants the cache alone. Otherwise execute calls
 * send until it succeeds or the retry handler, given the try count, refuses. Each attempt builds a
 * new OkHttp client. Methods that permit a body send JSON or raw content, multipart when files are
 * set, or a form; GET and HEAD put the body params in the query. A non-2xx answer throws
 * HttpException carrying the body text. Successful text is cached for CacheCallbacks, and file
 * loads stream to the save path with onLoading per chunk. cancel flags the task, aborts the
 * current call and cancels the linked handler. Cancellation is checked before each attempt, per
 * chunk and at delivery, where it replaces onSuccess or onError with onCancelled. post runs inline
 * on the main thread.
 */
public class HttpTask<ResultType> implements Callback.Cancelable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestParams params;

    private final Callback.Cancelable cancelHandler;

    private final Callback.CommonCallback<ResultType> callback;

    private volatile boolean cancelled;

    private volatile boolean finished;

    private volatile Call call;

    public HttpTask(RequestParams params, Callback.Cancelable cancelHandler,
        Callback.CommonCallback<ResultType> callback) {
        this.params = params;
        this.cancelHandler = cancelHandler;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        if (cancelHandler != null && cancelHandler != this && !cancelHandler.isCancelled()) {
            cancelHandler.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled || (cancelHandler != null && cancelHandler != this && cancelHandler.isCancelled());
    }

    public boolean isFinished() {
        return finished;
    }

    private boolean loadsFile() {
        return callback instanceof Callback.TypedCallback
            && ((Callback.TypedCallback<?>) callback).getLoadType() == File.class;
    }

    private String cacheKey() {
        String key = params.getCacheKey();
        return key == null || key.isEmpty() ? params.toString() : key;
    }

    /**
     * Runs the request on this thread and delivers the callbacks on the main thread.
     */
    public void runAsync() {
        post(() -> {
            if (callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback<ResultType>) callback).onWaiting();
                ((Callback.ProgressCallback<ResultType>) callback).onStarted();
            }
        });
        try {
            if (!loadsFile() && callback instanceof Callback.CacheCallback) {
                DiskCacheEntity entity = LruDiskCache.getDiskCache(params.getCacheDirName()).get(cacheKey());
                if (entity != null) {
                    @SuppressWarnings("unchecked")
                    ResultType cached = (ResultType) entity.getTextContent();
                    ((Callback.CacheCallback<ResultType>) callback).onCache(cached);
                }
                if (callback instanceof Callback.ProxyCacheCallback
                    && ((Callback.ProxyCacheCallback<ResultType>) callback).onlyCache()) {
                    finish();
                    return;
                }
            }
            ResultType result = execute();
            post(() -> {
                if (isCancelled()) {
                    callback.onCancelled(new Callback.CancelledException("cancelled"));
                } else {
                    callback.onSuccess(result);
                }
            });
        } catch (Throwable ex) {
            post(() -> {
                if (isCancelled()) {
                    callback.onCancelled(new Callback.CancelledException("cancelled"));
                } else {
                    callback.onError(ex, false);
                }
            });
        }
        finish();
    }

    private void finish() {
        post(() -> {
            finished = true;
            callback.onFinished();
        });
    }

    private static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Sends the request (retrying as the retry handler allows) and returns the text or the saved
     * file.
     */
    @SuppressWarnings("unchecked")
    public ResultType execute() throws Throwable {
        HttpRetryHandler retryHandler = params.getHttpRetryHandler() != null
            ? params.getHttpRetryHandler() : new HttpRetryHandler();
        retryHandler.setMaxRetryCount(params.getMaxRetryCount());
        int tries = 0;
        while (true) {
            if (isCancelled()) {
                throw new Callback.CancelledException("cancelled before request");
            }
            try {
                return (ResultType) send();
            } catch (Throwable ex) {
                tries++;
                UriRequest uriRequest = new UriRequest(params.getMethod().name(), params.getUri());
                if (isCancelled() || !retryHandler.canRetry(uriRequest, ex, tries)) {
                    throw ex;
                }
            }
        }
    }

    private Object send() throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS);
        SSLSocketFactory ssl = params.getSslSocketFactory();
        if (ssl != null) {
            builder.sslSocketFactory(ssl, defaultTrustManager());
        }
        Request.Builder request = new Request.Builder();
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        HttpMethod method = params.getMethod();
        HttpUrl url = HttpUrl.get(params.getUri());
        if (method.permitsRequestBody()) {
            request.url(url).method(method.name(), body());
        } else {
            HttpUrl.Builder withQuery = url.newBuilder();
            for (Map.Entry<String, String> p : params.getBodyParams().entrySet()) {
                withQuery.addQueryParameter(p.getKey(), p.getValue());
            }
            request.url(withQuery.build()).method(method.name(), null);
        }
        call = builder.build().newCall(request.build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                String text = body == null ? null : body.string();
                throw new HttpException(response.code(), response.message(), text);
            }
            if (loadsFile()) {
                return saveTo(body);
            }
            String text = body == null ? "" : body.string();
            if (callback instanceof Callback.CacheCallback) {
                LruDiskCache.getDiskCache(params.getCacheDirName()).put(cacheKey(), text, params.getCacheMaxAge());
            }
            return text;
        }
    }

    private RequestBody body() {
        if (params.isAsJsonContent() || (params.getBodyContent() != null && params.getFileParams().isEmpty()
            && params.getBodyParams().isEmpty())) {
            String content = params.getBodyContent() == null ? "" : params.getBodyContent();
            String type = params.getHeaders().get("Content-type");
            return RequestBody.create(content, type != null && !params.isAsJsonContent() ? MediaType.parse(type) : JSON);
        }
        if (!params.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.getBodyParams().entrySet()) {
                multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            for (RequestParams.FilePart part : params.getFileParams()) {
                MediaType type = MediaType.parse(part.contentType == null ? "application/octet-stream" : part.contentType);
                multipart.addFormDataPart(part.name, part.file.getName(), RequestBody.create(part.file, type));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.getBodyParams().entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        return form.build();
    }

    private File saveTo(ResponseBody body) throws IOException {
        if (params.getSaveFilePath() == null) {
            throw new IOException("no save file path");
        }
        File target = new File(params.getSaveFilePath());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body == null ? 0 : body.contentLength();
        long done = 0;
        try (InputStream in = body == null ? InputStream.nullInputStream() : body.byteStream();
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    throw new Callback.CancelledException("cancelled while downloading");
                }
                out.write(buffer, 0, read);
                done += read;
                final long current = done;
                if (callback instanceof Callback.ProgressCallback) {
                    post(() -> ((Callback.ProgressCallback<ResultType>) callback).onLoading(total, current, true));
                }
            }
        }
        return target;
    }

    private static X509TrustManager defaultTrustManager() throws IOException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            for (TrustManager manager : managers) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IOException("no X509 trust manager: " + Arrays.toString(managers));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
