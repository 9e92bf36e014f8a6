/*
 * Provides one shared OkHttp client for asynchronous file downloads and JSON version-check POSTs.
 * The client is built once in the singleton constructor with 10-second timeouts, connection retry,
 * an instrumentation wrapper and TLS settings from the secure socket library. A download goes
 * through startDownload, downloadFile and validateDownloadRequest, then registers its call in
 * downloadTasks keyed by URL, so a second request for the same URL is refused while the first is
 * in flight. The response callback checks for an existing file with resolveResumeOffset, streams
 * the body to disk and removes the task when it ends. Version checks keep their in-flight call in
 * currentCall.
 */
package com.hihonor.otatest.util;

import android.text.TextUtils;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaDownDetailCallback;
import com.hihonor.otatest.callback.OtaResponseCallback;
import com.hihonor.otatest.data.DownloadTask;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class OkhttpUtils {
    private static final String TAG = "okhttp_utils";

    public OkHttpClient client;

    /**
     * A key present means that URL has a download in flight; entries are added before enqueue and
     * removed in the callbacks.
     */
    public HashMap<String, DownloadTask> downloadTasks;

    /**
     * Set when a version check is enqueued and cleared by either of its callbacks.
     */
    public Call currentCall;

    public OtaDownDetailCallback downloadCallback;


    public X509TrustManager trustManager;

    /**
     * The trust manager is always created, but the socket factory is installed only if it could be
     * created; otherwise OkHttp keeps its default TLS setup. The strict hostname verifier is set
     * in both cases.
     */
    private OkhttpUtils() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        SSLSocketFactory sslSocketFactory = createSslSocketFactory();
        trustManager = createTrustManager();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        builder.hostnameVerifier(getHostnameVerifier());
        client = NBSOkHttp3Instrumentation.builderInit(builder);
        downloadTasks = new HashMap<>();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    }

    /**
     * Holder-class initialization creates the instance once, on first call, and the constructor
     * reads OtaManager's application context at that moment.
     */
    public static OkhttpUtils getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Each checked exception is logged and null is returned, which the constructor treats as
     * having no custom factory.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory tempSslSocketFactory = null;
        try {
            tempSslSocketFactory = SecureSSLSocketFactory.getInstance(OtaManager.getInstance().getAppContext());
            LogUtil.debug(TAG, "is active");
        } catch (IOException e) {
            LogUtil.error(TAG, "get sslSocket factory io fail");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "no such algorithm");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "get certificate fail");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "key store fail");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "illegal access exception");
        } catch (KeyManagementException e) {
            LogUtil.error(TAG, "key management exception");
        }
        return tempSslSocketFactory;
    }

    /**
     * Returns null after logging if creation fails.
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager tempTrustManager = null;
        try {
            tempTrustManager = new SecureX509TrustManager(OtaManager.getInstance().getAppContext());
            LogUtil.debug(TAG, "initAegisX509TrustManager is active");
        } catch (IOException e) {
            LogUtil.error(TAG, "init aegisTrustManager IO exception");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "no such algorithm");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "certificate init fail");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "key store fail");
        }
        return tempTrustManager;
    }

    public static class Singleton {
        public static final OkhttpUtils INSTANCE = new OkhttpUtils();
    }

    /**
     * add new download task
     *
     * @param url Download url
     * @param downloadTask DownloadTask object
     */
    public final void addDownloadTask(String url, DownloadTask downloadTask) {
        // Only a fixed message is logged, not the URL.
        LogUtil.info(TAG, "addDownloadTask url");
        downloadTasks.put(url, downloadTask);
    }

    public void downloadFile(String url, String savePath, String fileName, OtaDownDetailCallback callback) {
        // True means the request was rejected and already reported.
        if (validateDownloadRequest(url, callback)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // Registered before enqueue so that another request for the same URL fails validation
        // meanwhile.
        DownloadTask downloadTask = new DownloadTask(call);
        addDownloadTask(url, downloadTask);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG,
                        "downloadFile error : " + (e == null ? "onFailure" : e.toString()));
                removeDownloadTask(url);
                // The error code is passed as an empty string, and the message is the exception
                // text or onFailure.
                callback.onDownloadError("", e != null ? e.toString() : "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String realFilePath = OtaUtils.createFileOrDir(savePath);
                if (response.body() == null) {
                    callback.onDownloadError("", "down fail");
                    removeDownloadTask(url);
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onDownloadError("", "down fail not successful");
                    removeDownloadTask(url);
                    return;
                }
                // contentLength is -1 when the length is unknown, so an existing file then never
                // matches and is deleted.
                long total = response.body().contentLength();
                File file = new File(realFilePath, fileName);
                long current = resolveResumeOffset(total, file, callback);
                // -1 means the file was already complete and its callbacks have fired.
                if (current == -1L) {
                    removeDownloadTask(url);
                    return;
                }
                byte[] buf = new byte[2048];
                int len;
                // The output stream is opened without append, so writing starts from an empty file
                // and current counts from 0.
                try (InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file)) {
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // Reports the cumulative byte count after each read of up to 2048 bytes,
                        // cast to int, so counts above Integer.MAX_VALUE wrap.
                        callback.onDownloadProgress((int) current);
                    }
                    fos.flush();
                    removeDownloadTask(url);
                    callback.onDownloadComplete(file);
                } catch (IOException e) {
                    removeDownloadTask(url);
                    // A canceled call is reported as Download canceled and other I/O errors with
                    // an empty reason; progress is then reset to 0.
                    String reason = call.isCanceled() ? "Download canceled" : "";
                    callback.onDownloadError("", reason);
                    callback.onDownloadProgress(0);
                }
            }
        });
    }

    /**
     * Start a download task
     *
     * @param url Download url
     * @param savePath The path to save downloads
     * @param fileName The name of the file to download in
     * @param callback Callback interface for download
     */
    public void startDownload(String url, String savePath, String fileName, OtaDownDetailCallback callback) {
        // Kept in the field as well as passed on to downloadFile.
        this.downloadCallback = callback;
        downloadFile(url, savePath, fileName, callback);
    }

    /**
     * Returns -1 when a file of exactly total bytes already exists, after reporting full progress
     * and completion; otherwise it deletes any existing file, reports 0 and returns 0. With total
     * 5000, a 5000-byte file gives -1, while a 3000-byte file is deleted and gives 0.
     */
    public final long resolveResumeOffset(long total, File file, OtaDownDetailCallback callback) {
        if (file.exists()) {
            long current = file.length();
            if (current == total) {
                callback.onDownloadProgress((int) current);
                callback.onDownloadComplete(file);
                return -1L;
            } else {
                file.delete();
                callback.onDownloadProgress(0);
            }
        }
        return 0L;
    }

    // for download validation
    public final boolean validateDownloadRequest(String url, OtaDownDetailCallback callback) {
        // Returns true to reject: a null callback silently, and an empty URL or a URL already in
        // downloadTasks through onDownloadError.
        if (callback == null) {
            LogUtil.error(TAG, "callback is null");
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "url is invalid");
            callback.onDownloadError("", "url is invalid");
            return true;
        }
        if (isTaskRunning(url)) {
            callback.onDownloadError("", "The task is downloading!");
            return true;
        }
        return false;
    }

    public final boolean isTaskRunning(String url) {
        return downloadTasks.containsKey(url);
    }

    /**
     * Remove download task
     *
     * @param url Download url
     */
    public final void removeDownloadTask(String url) {
        LogUtil.info(TAG, "removeDownloadTask url");
        downloadTasks.remove(url);
    }

    public void sendOtaCheckVersionRequest(Headers header, String data, String url,
                                           OtaResponseCallback responseCallback) {
        // A null callback or empty body returns without any callback; an invalid URL reports
        // onFailure with a null call and a new IOException.
        if (responseCallback == null || TextUtils.isEmpty(data)) {
            LogUtil.error(TAG, "sendOtaCheckVersionRequest callback or jsonObject is null");
            return;
        }
        if (!OtaUtils.isValidUrl(url)) {
            LogUtil.error(TAG, "sendOtaCheckVersionRequest url is invalid");
            responseCallback.onFailure(null, new IOException());
            return;
        }
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        // The body is sent as JSON in UTF-8.
        RequestBody body = RequestBody.create(type, data);
        Request request = new Request.Builder().url(url).headers(header).post(body).build();
        Call call = client.newCall(request);
        currentCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "sendOtaCheckVersionRequest onFailure");
                currentCall = null;
                // A null exception is replaced so the callback gets a non-null one.
                responseCallback.onFailure(call, e == null ? new IOException() : e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The open response is handed to the callback; this method does not close it.
                currentCall = null;
                responseCallback.onResponse(call, response);
            }
        });
    }
}
