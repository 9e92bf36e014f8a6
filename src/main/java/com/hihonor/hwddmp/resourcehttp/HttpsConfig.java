/*
 * Builds and holds one process-wide Retrofit client for HttpsApi. getInstance creates the
 * singleton. One of the init methods must then succeed before getHttpsService returns anything but
 * null. Both init paths register the base URL's host with SSLConfig so its hostname verifier
 * accepts it, then build an OkHttp client with a secure socket factory. The no-argument variant
 * also rejects missing account data, adds auth and app headers to every request and adds a retry
 * interceptor. Each successful init replaces client, retrofit and httpsApi; a failing init logs
 * and leaves the previous values in place.
 */
package com.hihonor.hwddmp.resourcehttp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.RetryInterceptor;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * https请求的一些配置
 */
@NBSInstrumented
public class HttpsConfig {
    /**
     * 单例创建所用的锁
     */
    private static final Object LOCK = new Object();

    /**
     * 真正的访问实例
     */
    private static volatile HttpsConfig instance;

    private static final String TAG = "res_HttpsConfig";

    /**
     * 操作系统字段，值为android
     */
    private static final String OS_TYPE = "android";

    /**
     * 尾部应用ID，值为magiclinksvc
     */
    private static final String TAIL_APP_ID = "magiclinksvc";

    /**
     * 核心访问实例
     */
    private Retrofit retrofit;

    /**
     * 访问接口实例
     */
    private HttpsApi httpsApi;

    private OkHttpClient client;

    private final ResourceEnvConfig resourceEnvConfig = ResourceEnvConfig.getInstance();

    /**
     * Created once per instance, so every client built by repeated init() calls shares this same
     * interceptor object.
     */
    private final Interceptor retryInterceptor = new RetryInterceptor(3);

    /**
     * Set only by the first getInstance call; later calls with another Context do not replace it.
     * When null, the package-name and version-code headers become empty strings.
     */
    private Context context;

    /**
     * 单例的初始化
     */
    public void init() {
        LogUtil.i(TAG, "init");
        // Each of the early returns below leaves the fields untouched, so after a failed first
        // init getHttpsService still returns null.
        String baseUrl = resourceEnvConfig.getDevCloudBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.e(TAG, "init baseUrl null");
            return;
        }
        String uid = resourceEnvConfig.getUID();
        String at = resourceEnvConfig.getAT();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(at)) {
            LogUtil.e(TAG, "init account info null");
            return;
        }
        // The host must be trusted before any request, because the verifier installed below
        // accepts only hosts in SSLConfig's list; an unregistered host fails every handshake.
        String host = resourceEnvConfig.getHost(baseUrl);
        if (TextUtils.isEmpty(host)) {
            LogUtil.e(TAG, "init host null");
            return;
        }
        SSLConfig.addTrustedHost(host);
        try {
            SecureSSLSocketFactory securitySSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Runs for each request and re-reads uid and token from ResourceEnvConfig
                        // at call time, not the values checked above, so a later token change
                        // takes effect without re-init.
                        Request request = chain.request();
                        // The trace id is "dm" followed by the current epoch milliseconds, so two
                        // requests in the same millisecond share an id.
                        String traceId = "dm" + System.currentTimeMillis();
                        String packageName = (context != null) ? context.getPackageName() : "";
                        // header() replaces rather than appends, so these values override any
                        // same-named header the HttpsApi call set.
                        request = request.newBuilder()
                                .header("uid", resourceEnvConfig.getUID())
                                .header("authorization", "Bearer " + resourceEnvConfig.getAT())
                                .header("traceid", traceId)
                                .header("x-os-type", OS_TYPE)
                                .header("x-app-version-code", getVersionCode(context))
                                .header("x-tail-app-id", TAIL_APP_ID)
                                .header("x-pkg-name", packageName)
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .build();
                        LogUtil.i(TAG, "traceid:" + traceId);
                        Response response = chain.proceed(request);
                        return response;
                    })
                    .addInterceptor(retryInterceptor)
                    .sslSocketFactory(securitySSLSocketFactory, securitySSLSocketFactory.getX509TrustManager())
                    .hostnameVerifier(SSLConfig.getHostNameVerifier());
            // The instrumentation library builds the client from the builder, in place of
            // clientBuilder.build().
            client = NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(client)
                    .build();
            httpsApi = retrofit.create(HttpsApi.class);
        } catch (CertificateException e) {
            LogUtil.e(TAG, "CertificateException " + e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "NoSuchAlgorithmException " + e.getMessage());
        } catch (KeyStoreException e) {
            LogUtil.e(TAG, "KeyStoreException " + e.getMessage());
        } catch (KeyManagementException e) {
            LogUtil.e(TAG, "KeyManagementException " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException " + e.getMessage());
        }
    }

    /**
     * 单例的初始化
     *
     * @param baseUrl 基础链接
     * @return 错误码
     */
    public int init(String baseUrl) {
        LogUtil.i(TAG, "init");
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.e(TAG, "init baseUrl null");
            return -1;
        }
        // Logs only the label, never the URL itself.
        LogUtil.d(TAG, "baseUrl:");
        String host = resourceEnvConfig.getHost(baseUrl);
        if (TextUtils.isEmpty(host)) {
            LogUtil.e(TAG, "init host null");
            return -1;
        }
        SSLConfig.addTrustedHost(host);
        try {
            SecureSSLSocketFactory securitySSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // Passes each request through unchanged.
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            return response;
                        }
                    })
                    .sslSocketFactory(securitySSLSocketFactory, securitySSLSocketFactory.getX509TrustManager())
                    .hostnameVerifier(SSLConfig.getHostNameVerifier());
            client = NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(client)
                    .build();
            httpsApi = retrofit.create(HttpsApi.class);
            return 0;
        } catch (CertificateException e) {
            LogUtil.e(TAG, "CertificateException " + e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "NoSuchAlgorithmException " + e.getMessage());
        } catch (KeyStoreException e) {
            LogUtil.e(TAG, "KeyStoreException " + e.getMessage());
        } catch (KeyManagementException e) {
            LogUtil.e(TAG, "KeyManagementException " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException " + e.getMessage());
        }
        return -1;
    }

    private HttpsConfig(Context context) {
        this.context = context;
    }

    /**
     * 获取单例的实例
     *
     * @param context context
     * @return 实例
     */
    public static HttpsConfig getInstance(Context context) {
        // Locking on every call guarantees a single instance even under concurrent first calls;
        // the first caller's Context is the one kept.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HttpsConfig(context);
            }
            return instance;
        }
    }

    /**
     * Returns "" when the context or package manager is null, the package is not found, or the
     * info is null. Otherwise it returns the integer version code as text, e.g. 42 becomes "42".
     */
    private static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            if ((context != null) && (context.getPackageManager() != null)) {
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0);
                versionCode = (packageInfo != null) ? String.valueOf(packageInfo.versionCode) : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
        }
        return versionCode;
    }

    /**
     * Returns null until an init call has succeeded.
     */
    public HttpsApi getHttpsService() {
        return httpsApi;
    }
}
