/*
 * Wraps one shared OkHttp client for all HTTP traffic here: blocking GET and POST calls that
 * return an HttpResult, a multipart upload of local files, and two asynchronous downloads that
 * report back through a ProgressListener or an Android Handler. The client is built lazily by
 * getInstance or getHttpClient and kept in the static httpClient field, which every request method
 * reads, so one of those two must run before any request is made. Request headers come from
 * fillHeader, usually with the account values of getUserHead URL-encoded. Cookies from responses
 * are kept in the static cookieStore by the nested CookieJar and sent again on later requests to a
 * matching host, until clearCookies empties the store.
 */
package com.hihonor.crowdtestsdk.httpaccess;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.https.SecureNetSSLSocketFactory;
import com.hihonor.crowdtestsdk.task.util.FileUtil;
import com.hihonor.crowdtestsdk.task.util.MediaTypeUtil;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * okhttp client网路访问类
 */
@NBSInstrumented
public class HttpUtils {
    /**
     * Value of Message.what sent to the Handler given to getFile for each chunk written; arg1 then
     * carries the percentage done.
     */
    public static final int GET_FILE_PROGRESS = 1;

    /**
     * Value of Message.what sent by getFile once the response has been handled, after the streams
     * have been closed.
     */
    public static final int GET_FILE_COMPLETE = 2;

    /**
     * Value of Message.what sent by getFile when the call fails, the body is null, or closing the
     * streams throws.
     */
    public static final int GET_FILE_FAILURE = 3;

    /**
     * Status stored by post when the call ends in a SocketTimeoutException, so callers can tell a
     * timeout apart from any real HTTP status.
     */
    public static final int REQUEST_TIME_OUT_CODE = -100;

    /**
     * Monitor for creating the singleton in getInstance.
     */
    public static final java.lang.Object LOCK = new java.lang.Object();
    /**
     * Monitor for getHttpClient's null check; creating the client itself still goes through LOCK
     * inside getInstance.
     */
    public static final java.lang.Object LOCK_CLIENT = new java.lang.Object();

    /**
     * Content type that post uses when its param is a String, sending the string as the body
     * unchanged.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Singleton set by getInstance; building it is what fills httpClient.
     */
    public static HttpUtils instance;

    /**
     * Client shared by every request method; the constructor replaces it, and it stays null if
     * getSafeOkHttpClient fails.
     */
    public static OkHttpClient httpClient = null;
    /**
     * Cookies grouped by the domain the server gave them, then by cookie name;
     * CookieJar.saveFromResponse writes here and loadForRequest reads from here.
     */
    public static final HashMap<String, ConcurrentHashMap<String, Cookie>> cookieStore = new HashMap<>();

    /**
     * 初始化方法
     */
    public HttpUtils() {
        L.i("BETACLUB_SDK", "[HttpUtils.HttpUtils]getSafeOkHttpClient start.");
        L.i("BETACLUB_SDK", "[HttpUtils.HttpUtils]getSafeOkHttpClient start next.");
        // Every construction overwrites the static client, so the clients from
        // getUnsafeOkHttpClient are only used if a caller installs them some other way.
        httpClient = getSafeOkHttpClient();
        L.i("BETACLUB_SDK", "[HttpUtils.HttpUtils]getSafeOkHttpClient start end.");
    }

    /**
     * 获取网络实例对象
     *
     * @return 实例对象
     */
    public static HttpUtils getInstance() {
        // The second null check inside the lock stops a thread that waited on LOCK from building a
        // second instance, and with it a second client, after another thread has finished.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取网络客户端
     *
     * @return 客户端
     */
    public static OkHttpClient getHttpClient() {
        // Creation goes through getInstance; if the instance already exists but its client came
        // back null, no new attempt is made and null is returned.
        if (httpClient == null) {
            synchronized (LOCK_CLIENT) {
                if (httpClient == null) {
                    getInstance();
                }
            }
        }
        return httpClient;
    }

    /**
     * Builds the client from the first trust manager of SecureNetSSLSocketFactory, with 10-second
     * connect, read and write timeouts and a new CookieJar. The finished client comes from the
     * instrumentation helper's builderInit, not from builder.build(). Any exception, including a
     * ClassCastException when the first trust manager is not an X509TrustManager, is logged and
     * turns into a null result.
     */
    public static OkHttpClient getSafeOkHttpClient() {
        L.i("BETACLUB_SDK", "[HttpUtils.getSafeOkHttpClient]Start.");
        try {
            final SecureNetSSLSocketFactory socketFactory = SecureNetSSLSocketFactory.getInstance();
            // OkHttp's sslSocketFactory overload needs the X509TrustManager that belongs to the
            // factory, so the first entry of the factory's own array is passed next to it.
            final TrustManager trustManager = socketFactory.getTrustManagers()[0];
            L.i("BETACLUB_SDK", "[HttpUtils.getSafeOkHttpClient]end.");
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(socketFactory, (X509TrustManager)trustManager)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .cookieJar(new CookieJar());
            if (!(builder instanceof OkHttpClient.Builder)) {
                return builder.build();
            }
            return NBSOkHttp3Instrumentation.builderInit(builder);
        } catch (Exception exception) {
            L.e("BETACLUB_SDK", "[HttpUtils.getOkHttpClient]Exception:" + exception.getCause());
            return null;
        }
    }

    /**
     * Builds a client that checks certificates against the platform's default trust store, with
     * 60-second timeouts and a new CookieJar; any failure is logged and gives null.
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        L.i("BETACLUB_SDK", "[HttpUtils.getUnsafeOkHttpClient]Start");
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore to TrustManagerFactory.init makes it load the system's
            // default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager trustManager[] = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManager, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The SSL context and OkHttp share the same first trust manager, so the factory and
            // the X509TrustManager passed to OkHttp agree.
            final TrustManager singleTrustManager = trustManager[0];
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, (X509TrustManager)singleTrustManager)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .cookieJar(new CookieJar());
            if (!(builder instanceof OkHttpClient.Builder)) {
                return builder.build();
            }
            return NBSOkHttp3Instrumentation.builderInit(builder);
        } catch (Exception ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.getUnsafeOkHttpClient]Exception:" + ex);
        }
        return null;
    }

    /**
     * Builds the default headers: the current user's account and id, plus two fixed version
     * entries that are always present. fillHeader later URL-encodes every value.
     */
    public static Map<String, String> getUserHead() {
        String userId = PreferenceUtils.getCurrentUserId();
        String userAccount = PreferenceUtils.getCurrentUserAccount();
        Map<String, String> headInfo = new HashMap<String, String>();
        // Both values are needed; if either one is missing, neither is sent, so there is never a
        // half-filled identity.
        if (userAccount != null && userId != null) {
            headInfo.put("userAccount", userAccount);
            headInfo.put("userId", userId);
        }
        headInfo.put("betaClubVersion", String.valueOf(1));
        headInfo.put("betaClubName", "1.5");
        return headInfo;
    }

    /**
     * Fills a request builder in three steps: the Referer if it is non-empty, then each headInfo
     * entry with its value URL-encoded, then a fixed set of headers. addHeader appends rather than
     * replaces, so a headInfo key that matches a fixed header such as Accept ends up with both
     * values.
     */
    private Request.Builder fillHeader(Request.Builder builder, String referer, Map<String, String> headInfo) {
        if (!TextUtils.isEmpty(referer)) {
            builder.addHeader("Referer", referer);
        }

        if (headInfo != null && !headInfo.isEmpty()) {
            try {
                for (Map.Entry<String, String> map : headInfo.entrySet()) {
                    // URL-encoding keeps header values ASCII, which OkHttp insists on; for example
                    // "a b" becomes "a+b" and non-ASCII characters become %XX escapes. The server
                    // has to decode them.
                    builder.addHeader(map.getKey(), URLEncoder.encode(map.getValue(),
                        "utf-8"));
                }
            } catch (UnsupportedEncodingException ex) {
                L.e("BETACLUB_SDK", "[HttpUtils.fillHeader]Error!");
            }
        }
        // removeHeader drops any User-Agent that came in through headInfo, so only the fixed
        // client string is sent.
        builder.removeHeader("User-Agent")
            .header("User-Agent", "BetaClub Domestic http client")
            .addHeader("User-Agent", "BetaClub Domestic http client")
            .addHeader("Accept",
                "application/json,text/html, application/xhtml+xml, application/xml, image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, application/x-shockwave-flash, */*")
            .addHeader("Accept-Language", "zh-cn")
            .addHeader("Connection", "keep-alive")
            .addHeader("Cache-Control", "max-age=3600")
            .addHeader("IsApp", "1");
        return builder;
    }

    /**
     * Lighter variant used by the Handler-based getFile: only the headInfo entries, URL-encoded,
     * with no Referer and none of the fixed headers.
     */
    private Request.Builder fillHeader(Request.Builder builder, Map<String, String> headInfo) {
        if (headInfo != null && !headInfo.isEmpty()) {
            try {
                for (Map.Entry<String, String> map : headInfo.entrySet()) {
                    builder.addHeader(map.getKey(), URLEncoder.encode(map.getValue(), "utf-8"));
                }
            } catch (UnsupportedEncodingException ex) {
                L.e("BETACLUB_SDK", "[HttpUtils.fillHeader]Error!");
            }
        }
        return builder;
    }

    /**
     * 获取指定网络的数据
     *
     * @param urlStr 网址
     * @return 结果包含内容和状态吗
     */
    public HttpResult getData(String urlStr) {
        // Sends the current user's headers from getUserHead along with the GET.
        return getWithHead(urlStr, getUserHead());
    }

    /**
     * 使用指定请求头获取网络数据
     *
     * @param urlStr 网址
     * @param headInfo 头信息
     * @return 结果
     */
    public HttpResult getData(String urlStr, Map<String, String> headInfo) {
        // The caller's map replaces the default user headers; a null or empty map still gets the
        // fixed headers from fillHeader.
        return getWithHead(urlStr, headInfo);
    }

    /**
     * Plain GET with no extra headers. An empty URL returns null here, while getWithHead returns
     * an empty HttpResult.
     */
    private HttpResult get(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        HttpResult retResult = new HttpResult();
        StringBuilder url = new StringBuilder(urlStr);
        ResponseBody body = null;
        Call call = null;

        try {
            // Only spaces are escaped. Any other bad input makes OkHttp's URL parsing throw an
            // IllegalArgumentException, which the generic catch logs.
            String encodeUrl = url.toString().replace(" ", "%20");
            Request request = new Request.Builder().url(encodeUrl).build();
            if (httpClient == null) {
                L.i("BETACLUB_SDK", "[HttpUtils.get]httpClient is null.");
            }

            call = httpClient.newCall(request);
            // execute blocks until the response headers arrive, so this has to run off the main
            // thread.
            final Response response = call.execute();

            if (response == null) {
                L.w("BETACLUB_SDK", "[HttpUtils.get]Response is null");
                return retResult;
            }
            // The status is stored before the body is read, so a non-2xx reply still gives both
            // its code and its error body to the caller.
            retResult.statusCode = response.code();
            body = response.body();

            if (body == null) {
                L.w("BETACLUB_SDK", "[HttpUtils.get]Response body is null");
                return retResult;
            }
            // string() reads the whole body into memory in one go; that is fine for JSON replies
            // but not for large files, which go through the streaming download methods.
            retResult.content = body.string();
            if (!response.isSuccessful()) {
                L.e("BETACLUB_SDK", "[HttpUtils.get]Error, errorCode=" + retResult.statusCode);
                return retResult;
            }
        } catch (IOException ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.get]IOException:" + ex);
        } catch (Exception ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.get]Exception:" + ex);
        } finally {
            IOUtils.a(body);
            if (call != null) {
                // The finally block runs on every exit, including the early returns and the
                // exception paths.
                call.cancel();
            }
        }
        // After an exception the result keeps whatever fields were set before the failure, and the
        // cause is only logged.
        return retResult;
    }

    /**
     * Same flow as get, but it adds headers through fillHeader with no Referer and returns an
     * empty result, not null, for an empty URL.
     */
    private HttpResult getWithHead(String urlStr, Map<String, String> headInfo) {
        HttpResult retResult = new HttpResult();
        if (TextUtils.isEmpty(urlStr)) {
            return retResult;
        }

        StringBuilder url = new StringBuilder(urlStr);
        ResponseBody body = null;
        Call call = null;
        try {
            String encodeUrl = url.toString().replace(" ", "%20");
            Request.Builder builder = new Request.Builder().url(encodeUrl);
            builder = fillHeader(builder, null, headInfo);
            Request request = builder.build();

            if (httpClient == null) {
                L.i("BETACLUB_SDK", "[HttpUtils.getWithHead]httpClient is null.");
            }

            call = httpClient.newCall(request);
            final Response response = call.execute();

            if (response == null) {
                L.w("BETACLUB_SDK", "[HttpUtils.get]Response is null");
                return retResult;
            }
            retResult.statusCode = response.code();
            body = response.body();

            if (body == null) {
                L.w("BETACLUB_SDK", "[HttpUtils.get]Response body is null");
                return retResult;
            }
            retResult.content = body.string();
            if (!response.isSuccessful()) {
                L.e("BETACLUB_SDK", "[HttpUtils.get]Error, errorCode=" + retResult.statusCode);
                return retResult;
            }
        } catch (IOException ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.get]IOException:" + ex);
        } catch (Exception ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.get]Exception:" + ex);
        } finally {
            IOUtils.a(body);
            if (call != null) {
                call.cancel();
            }
        }
        return retResult;
    }

    /**
     * Chooses the body from the runtime type of param: a Map becomes a form-encoded body, for
     * example {a=1, b=2} gives a=1&b=2, and a String is sent as JSON text. Any other type, null
     * included, leaves requestBody null; OkHttp then throws IllegalArgumentException from post(),
     * and because the request is built outside the try, that exception reaches the caller.
     */
    private HttpResult post(String urlStr, String refer, Object param, Map<String, String> headInfo) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        HttpResult retResult = new HttpResult();
        ResponseBody body = null;
        Call call = null;
        RequestBody requestBody = null;

        if (param instanceof Map) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // Unchecked cast: keys and values must really be Strings, or the loop below throws a
            // ClassCastException outside the try.
            Map<String, String> paramMap = (Map<String, String>)param;
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                formBodyBuilder.add(key, value);
            }

            requestBody = formBodyBuilder.build();
        } else if (param instanceof String) {
            String paramStr = (String)param;
            requestBody = RequestBody.create(JSON, paramStr);
        }

        // Unlike the GET paths, the URL is used as given, without escaping spaces.
        Request.Builder builder = new Request.Builder().url(urlStr).post(requestBody);
        builder = fillHeader(builder, refer, headInfo);
        Request request = builder.build();

        try {
            if (httpClient == null) {
                L.i("BETACLUB_SDK", "[HttpUtils.post]httpClient is null.");
            }

            call = httpClient.newCall(request);
            final Response response = call.execute();

            // The status is set first so that isRedirect can check it before any body is read.
            retResult.statusCode = response.code();

            // when response_code is 302, post returns the data of the directed address
            if (retResult.isRedirect()) {
                L.d("BETACLUB_SDK", "[HttpUtils.post] ret isRedirect");
                String location = response.header("location");
                L.d("BETACLUB_SDK", location);
                if (TextUtils.isEmpty(location)) {
                    location = "/";
                }
                // The redirect's result replaces this one: the original body is never read, and
                // the follow-up is a GET that carries getUserHead headers instead of headInfo or
                // the Referer.
                return getData(location);
            }
            body = response.body();
            if (body != null) {
                retResult.content = body.string();
            }
            L.d("BETACLUB_SDK", "[HttpUtils.post] ret.content:" + retResult.content);
            if (!response.isSuccessful()) {
                L.e("BETACLUB_SDK", "[HttpUtils.post]" + "error, errorCode=" + retResult.statusCode);
            }
        } catch (IOException ex) {
            // The exact class is compared, so only a plain SocketTimeoutException maps to
            // REQUEST_TIME_OUT_CODE and a subclass leaves the status unchanged.
            if (ex.getClass().equals(SocketTimeoutException.class)) {
                retResult.setStatusCode(REQUEST_TIME_OUT_CODE);
            }
            Log.e("BETACLUB_SDK", "[HttpUtils.post]IOException1:", ex);
            L.e("BETACLUB_SDK", "[HttpUtils.post]IOException2:" + Log.getStackTraceString(ex));
            L.e("BETACLUB_SDK", "[HttpUtils.post]IOException:" + ex);
        } catch (Exception ex) {
            L.e("BETACLUB_SDK", "[HttpUtils.post]Exception:" + ex);
        } finally {
            IOUtils.a(body);
            if (call != null) {
                call.cancel();
            }
        }

        // On an IOException other than a timeout, or on any other exception, the result keeps only
        // what was set before the failure.
        return retResult;
    }

    /**
     * 功能描述:post
     *
     * @param urlStr urlStr
     * @param param param
     * @param headInfo 头信息
     * @return 结果
     */
    public HttpResult postData(String urlStr, Object param, Map<String, String> headInfo) {
        // Posts without a Referer; a Map param goes out as a form and a String param as JSON.
        return post(urlStr, null, param, headInfo);
    }

    /**
     * Static result flag for the last upload: set true on a 2xx reply, false on a non-2xx reply or
     * an IOException. The early returns for an empty list, a null response or a null body leave it
     * as it was, and since it is shared by all threads it shows whichever upload set it last.
     */
    public static boolean isResponseOK = false;

    /**
     * 多文件上传
     *
     * @param urlStr 上传到服务器路径
     * @param filePathList 文件路径列表
     * @param uploadListener 进度监听器
     * @return 结果
     */
    public HttpResult uploadFiles(String urlStr, List<String> filePathList, final ProgressListener uploadListener) {
        // Returns an empty result without a request when the list is empty or when no path names
        // an existing regular file. Otherwise it sends one multipart request with the getUserHead
        // headers and streams each file through a progress-reporting body.
        HttpResult retResult = new HttpResult();
        if (filePathList == null || filePathList.isEmpty()) {
            return retResult;
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        List<File> files = new ArrayList<>();
        for (String path : filePathList) {
            // Each usable path adds one part named "file"; bad paths are skipped without notice.
            initUpload(uploadListener, multipartBuilder, files, path);
        }
        // files is used only to know whether any part was added, because an empty multipart body
        // would make build() throw.
        if (files.isEmpty()) {
            return retResult;
        }
        MultipartBody multipartBody = multipartBuilder.build();

        // urlStr must be non-null; the call to replace sits outside any try.
        String encodeUrl = urlStr.replace(" ", "%20");
        Request.Builder requestBuilder = new Request.Builder().url(encodeUrl)
            .addHeader("content-type", "multipart/form-data").addHeader("Cache-Control", "no-cache").post(multipartBody);
        Map<String, String> headInfo = getUserHead();
        requestBuilder = fillHeader(requestBuilder, null, headInfo);
        Request request = requestBuilder.build();
        Call call = null;
        ResponseBody body = null;
        Response response;
        // Only IOException is caught here; any other exception goes to the caller after the
        // finally block.
        try {
            call = httpClient.newCall(request);
            response = call.execute();
            if (response == null) {
                L.w("BetaClub_Http", "[HttpUtils.uploadFiles]Response is null");
                return retResult;
            }
            retResult.statusCode = response.code();
            body = response.body();
            if (body == null) {
                L.w("BetaClub_Http", "[HttpUtils.uploadFiles]Response body is null");
                return retResult;
            }
            retResult.content = body.string();
            if (!response.isSuccessful()) {
                L.e("BetaClub_Http", "[HttpUtils.uploadFiles]Error, errorCode=" + retResult.statusCode);
                isResponseOK = false;
                return retResult;
            }
            isResponseOK = true;
        } catch (IOException ex) {
            isResponseOK = false;
            L.e("BetaClub_Http", "[HttpUtils.uploadFiles]IOException:" + ex);
            if (ex instanceof SocketTimeoutException) {
                // evictAll closes the idle pooled connections, so the next requests open new
                // sockets instead of reusing one from the route that just timed out.
                httpClient.connectionPool().evictAll();
                L.e("BetaClub_Http", "[HttpUtils.uploadFiles]SocketTimeoutException:" + ex);
            }
        } finally {
            IOUtils.a(body);
            if (call != null) {
                call.cancel();
            }
        }

        return retResult;
    }

    /**
     * Skips empty paths, missing files and directories. Every other path is added to files and
     * becomes a "file" part that carries the file's name and the media type MediaTypeUtil picks
     * from that name.
     */
    private void initUpload(ProgressListener uploadListener, MultipartBody.Builder multipartBuilder, List<File> files,
        String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            return;
        }
        files.add(file);
        MediaType fileMediaType = MediaTypeUtil.getMediaType(file.getName());
        multipartBuilder.addFormDataPart("file", file.getName(),
            HttpUtils.createRequestBody(fileMediaType, file, uploadListener));
    }

    /**
     * Returns a body that streams the file straight into OkHttp's sink, up to 2048 bytes per read,
     * calling the listener after each chunk; the file is only opened when OkHttp writes the body.
     */
    public static RequestBody createRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length is read from the file on every call, so it shows the file's size at
                // the moment OkHttp asks.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source = Okio.source(file);
                    // Upper bound on the bytes taken from the file per read; each read becomes one
                    // progress callback.
                    long sourceLength = 2048;
                    Buffer buffer = new Buffer();
                    // remain starts at the full length and counts down by the bytes written.
                    Long remain = contentLength();
                    for (long readCount; (readCount = source.read(buffer, sourceLength)) != -1; ) {
                        sink.write(buffer, readCount);
                        if (listener == null) {
                            continue;
                        }
                        // This test runs before the subtraction, so the last chunk reports
                        // remainSize 0 through onProgress. onFinish is reached only when a further
                        // chunk arrives after remain is already 0, for example when the file grew
                        // during the upload.
                        if (remain == 0) {
                            listener.onFinish(file);
                            continue;
                        }
                        // Example: for a 3000-byte file, the reads of 2048 and 952 bytes give
                        // onProgress(file, 3000, 952) and then onProgress(file, 3000, 0).
                        listener.onProgress(file, contentLength(), remain -= readCount);
                    }
                } catch (Exception e) {
                    // The failure goes to onError with the exception's message and is not
                    // rethrown, so OkHttp goes on with the request.
                    if (listener != null) {
                        listener.onError(file, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 获取指定资源到本地的回调接口
     */
    public interface ProgressListener {
        /**
         * 功能描述:根据文件进度更新
         *
         * @param sourcePath 文件原始路径
         * @param totalSize 总大小
         * @param remainSize 剩余大小
         */
        void onProgress(File sourcePath, long totalSize, long remainSize);

        /**
         * 功能描述:根据获取文件成功
         *
         * @param sourcePath 文件原始路径
         */
        void onFinish(File sourcePath);

        /**
         * 功能描述:根据获取文件失败
         *
         * @param sourcePath 文件原始路径
         * @param reason 失败原因
         */
        void onError(File sourcePath, String reason);
    }

    /**
     * 下载文件到本地
     *
     * @param url 网址
     * @param saveFileDir 保存到目录
     * @param saveFileName 保存到的文件命名
     * @param listener 回调接口
     */
    public void downLoadFile(String url, String saveFileDir, String saveFileName, final ProgressListener listener) {
        // 检查参数是否定义本地文件
        final File realFile = getFile(url, saveFileDir, saveFileName, listener);
        // getFile has already told the listener: onFinish when the target exists, onError for an
        // empty URL or a name with no dot. Null means there is nothing left to do.
        if (realFile == null) {
            return;
        }
        // 定义中间生成的文件
        String tempFileName = FileUtil.getTempFileName(saveFileName);
        // Data is written to a temporary file in the same directory and only renamed at the end,
        // so a partial download never takes the final name.
        final File tempFile = new File(saveFileDir, tempFileName);

        // 请求网络，设置请求链接
        String encodeUrl = url.replace(" ", "%20");
        Request.Builder requestBuilder = new Request.Builder().url(encodeUrl);
        requestBuilder = fillHeader(requestBuilder, null, getUserHead());
        Request request = requestBuilder.build();

        // enqueue returns at once; the callbacks, and so every listener call below, run on
        // OkHttp's background dispatcher thread, not on the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                if (listener != null) {
                    listener.onError(realFile, "Download Fail");
                }
                L.e("BetaClub_Http", ex.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inpuStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    // contentLength is -1 when the server sends no length; remainSize then goes
                    // negative, for example -2049 after the first 2048 bytes.
                    long total = response.body().contentLength();
                    long current = 0;
                    inpuStream = response.body().byteStream();
                    fileOutputStream = new FileOutputStream(tempFile);
                    while ((len = inpuStream.read(buf)) != -1) {
                        current = current + len;
                        fileOutputStream.write(buf, 0, len);
                        if (listener != null) {
                            listener.onProgress(realFile, total, total - current);
                        }
                    }
                    fileOutputStream.flush();
                    // The rename happens only after the whole body has been written and flushed,
                    // so an existing target file always means a finished download, and the
                    // existence check in getFile can skip it later.
                    boolean ret = tempFile.renameTo(realFile);
                    if (!ret) {
                        if (listener != null) {
                            listener.onError(realFile, "Rename Fail");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onFinish(realFile);
                    }
                } catch (IOException ex) {
                    if (listener != null) {
                        listener.onError(realFile, "Download Fail");
                    }

                    // As in uploadFiles, a timeout clears the idle pooled connections before the
                    // error is logged.
                    if (ex instanceof SocketTimeoutException) {
                        httpClient.connectionPool().evictAll();
                        L.e("BetaClub_Http", "[HttpUtils.downLoadFile]SocketTimeoutException:" + ex);
                    }
                    L.e("BetaClub_Http", ex.toString());
                } finally {
                    // Runs on every path, including the early return after a failed rename.
                    close(inpuStream, fileOutputStream);
                }
            }
        });
    }

    /**
     * Closes the input first and then the output; an IOException is logged, not thrown, so the
     * download callback never fails because of closing.
     */
    private void close(InputStream inpuStream, FileOutputStream fileOutputStream) {
        try {
            if (inpuStream != null) {
                inpuStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException ioException) {
            L.e("BetaClub_Http", ioException.toString());
        }
    }

    @Nullable
    private File getFile(String url, String saveFileDir, String saveFileName, final ProgressListener listener) {
        final File realFile = new File(saveFileDir, saveFileName);
        // An existing file counts as already downloaded: onFinish fires with no network access.
        if (realFile.exists()) {
            if (listener != null) {
                listener.onFinish(realFile);
            }
            return null;
        } else {
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onError(realFile, "Download Fail");
                }
                return null;
            }
            if (!saveFileName.contains(".")) {
                if (listener != null) {
                    listener.onError(realFile, "Download Fail");
                }
                return null;
            }
            File fileDir = new File(saveFileDir);
            // Creates any missing parent directories so the temporary file can be opened later.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        return realFile;
    }

    /*
     * 获取网络资源  加入添加请求头方法
     */
    public void getFile(String url, final String saveFilePath, final Handler mHandler) {
        // The URL is used without escaping spaces, and only the getUserHead entries are added,
        // with none of the fixed headers.
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder = fillHeader(requestBuilder, getUserHead());
        Request request = requestBuilder.build();
        if (httpClient == null) {
            L.i("BETACLUB_SDK", "[HttpUtils.getFile]httpClient is null.");
        }
        // The callbacks run on OkHttp's background thread; the Handler messages then reach the
        // thread of the Handler's Looper.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException ex) {
                Log.d("BETACLUB_SDK_ALL", "onFailure");
                getFileOnFailure(mHandler);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    // A missing body is reported as a failure and leaves without sending the
                    // completion message.
                    if (response.body() == null) {
                        L.d("BETACLUB_SDK_ALL", "[HttpUtils.getFile] body is null");
                        getFileOnFailure(mHandler);
                        return;
                    }

                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    long current = 0;
                    fileOutputStream = new FileOutputStream(new File(saveFilePath));
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        current += len;
                        // Percentage of bytes written, truncated to an int; for example 1024 of
                        // 4096 bytes gives 25. When the length is unknown (-1), the value is
                        // negative.
                        getFileInProgress(mHandler, (int)(current * 1.0f / total * 100));
                    }
                    fileOutputStream.flush();
                    Log.d("BETACLUB_SDK_ALL", "Download file success");
                } catch (FileNotFoundException noteE) {
                    noteE.printStackTrace();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        Log.e("BETACLUB_SDK_ALL", "Download file finally IOException", e);
                        // A failure while closing sends GET_FILE_FAILURE, and the completion
                        // message below is still sent after it.
                        getFileOnFailure(mHandler);
                    }
                }

                // 下载结束后发送完成消息
                getFileOnSuccess(mHandler);
            }
        });
    }

    /**
     * obtainMessage targets the message at this Handler; arg1 carries the percentage computed in
     * getFile.
     */
    private void getFileInProgress(Handler mHandler, int i) {
        if (mHandler != null) {
            Message m = mHandler.obtainMessage();
            m.what = GET_FILE_PROGRESS;
            m.arg1 = i;
            mHandler.sendMessage(m);
        }
    }

    private void getFileOnSuccess(Handler mHandler) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(GET_FILE_COMPLETE);
        }
    }

    private void getFileOnFailure(Handler mHandler) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(GET_FILE_FAILURE);
        }
    }

    /**
     * The private constructor means only HttpUtils creates jars; every client built here gets its
     * own jar, but all of them share the static cookieStore.
     */
    public static class CookieJar implements okhttp3.CookieJar {
        private CookieJar() {
        }

        @Override
        public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            // beta_source 标识请求来自sdk端
            Cookie cookie = new Cookie.Builder().name("beta_source").value("sdk").domain(url.host()).build();
            cookies.add(cookie);
            for (Map.Entry<String, ConcurrentHashMap<String, Cookie>> entry : cookieStore.entrySet()) {
                String host = entry.getKey();
                if (!url.host().contains(host)) {
                    continue;
                }
                ConcurrentHashMap<String, Cookie> cookieNames = entry.getValue();
                cookies.addAll(cookieNames.values());
            }
            return cookies;
        }

        @Override
        public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                if (cookie == null) {
                    continue;
                }

                String host = cookie.domain();
                boolean cookieExit = cookieStore.containsKey(host);
                // The first cookie seen for a domain creates that domain's name map.
                if (!cookieExit) {
                    ConcurrentHashMap<String, Cookie> cookieNames = new ConcurrentHashMap<>();
                    cookieStore.put(host, cookieNames);
                }
                ConcurrentHashMap<String, Cookie> cName = cookieStore.get(host);
                cName.put(cookie.name(), cookie);
            }
        }
    }

    /**
     * Delegates every check to the platform's default HTTPS hostname verifier; the private
     * constructor keeps creation inside HttpUtils.
     */
    public static class HostnameVerifier implements javax.net.ssl.HostnameVerifier {
        private HostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Returns the default verifier's decision unchanged for each hostname and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * 删除已经保存的cookies 通常应用于用户注销
     */
    public void clearCookies() {
        if (cookieStore != null) {
            // Removes the stored cookies for every domain; the beta_source cookie is still sent,
            // because loadForRequest builds it fresh for each request.
            cookieStore.clear();
        }
    }
}
