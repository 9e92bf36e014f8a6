/*
 * Builds and holds the shared OkHttp client and Retrofit service used for cloud HTTPS calls.
 * getInstance lazily creates one shared object. init then reads endpoint settings from
 * ConfigManager, pushes them into ResourceEnvConfig and adds the base URL's host to SSLConfig's
 * trusted list. It then builds a client whose interceptor stamps account, trace and app headers
 * onto every request. The interceptor reads the account manager and devId on each request, so
 * later token or devId changes apply without a rebuild. getHttpsApi returns null until init has
 * succeeded.
 */
package com.hihonor.clouddevicemanager.https;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.account.HonorAccountManager;
import com.hihonor.clouddevicemanager.url.ConfigManager;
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

@NBSInstrumented
public class HttpsConfig {
    private static final String TAG = "HttpsConfig";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile HttpsConfig instance;
    public static final Object lock = new Object();
    public Context context;
    public HonorAccountManager accountManager;
    /**
     * Volatile because the interceptor reads it on OkHttp's threads while setDevId and clearDevId
     * write it from the caller's thread; an empty value means no devId header is sent.
     */
    public volatile String devId;
    public String appName;
    public Retrofit retrofit;
    /**
     * Set only at the end of a successful init; an early return or a caught exception leaves it as
     * it was, which is null on the first run.
     */
    public HttpsApi httpsApi;
    public OkHttpClient okHttpClient;

    public HttpsConfig(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the process, and any context passed on
     * later calls is ignored.
     */
    public static HttpsConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpsConfig(context);
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    /**
     * Returns the installed package's versionCode as text, so 1203 becomes "1203". It returns an
     * empty string for a null context, a null package info or a failed lookup. The interceptor
     * calls it on every request.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return "";
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
        }
        return versionCode;
    }

    public void clearDevId() {
        this.devId = "";
    }

    /**
     * Needs a signed-in account: a missing base URL, host, account id or token makes it return
     * before the client is built. ResourceEnvConfig is updated before these checks, so it receives
     * the URLs even when init stops early.
     */
    public void init() {
        LogUtil.i(TAG, "init");
        accountManager = HonorAccountManager.getInstance(context);
        ConfigManager configManager = ConfigManager.getInstance();
        String baseUrl = configManager.getHttpsUrl();
        String pluginPlatformUrl = configManager.getPluginPlatformUrl();
        ResourceEnvConfig resourceEnvConfig = ResourceEnvConfig.getInstance();
        resourceEnvConfig.setDevCloudBaseUrl(baseUrl);
        resourceEnvConfig.setPluginPlatformUrl(pluginPlatformUrl);
        resourceEnvConfig.setCountryCode(configManager.getCountryCode());

        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.e(TAG, "init httpsUrl null");
            return;
        }

        String host = ConfigManager.getInstance().getHost(baseUrl);
        if (TextUtils.isEmpty(host)) {
            LogUtil.e(TAG, "init host null");
            return;
        }

        if (TextUtils.isEmpty(accountManager.getAccountId()) || TextUtils.isEmpty(accountManager.getAccountToken())) {
            LogUtil.e(TAG, "init account info null");
            return;
        }
        // Registered before the client is built so that the hostname verifier accepts the base
        // URL's host; hosts that were never added are rejected.
        SSLConfig.addTrustedHost(host);
        try {
            SecureSSLSocketFactory tlsSSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(final Chain chain) throws IOException {
                        final Request request = chain.request();
                        // The trace id is "dm" followed by the current millisecond clock value, so
                        // two requests made in the same millisecond share an id.
                        String traceId = "dm" + System.currentTimeMillis();
                        String packageName = (context != null ?
                            context.getApplicationContext().getPackageName() : "");
                        // header() replaces any value of the same name already on the request, so
                        // these fields carry the account id and token current at send time.
                        Request.Builder builder = request.newBuilder()
                            .header("uid", accountManager.getAccountId())
                            .header("authorization", "Bearer " + accountManager.getAccountToken())
                            .header("traceid", traceId)
                            .header("x-os-type", "android")
                            .header("x-app-version-code", getVersionCode(context))
                            .header("x-tail-app-id", "magiclinksvc")
                            .header("x-pkg-name", packageName)
                            .header("Content-Type", "application/json;charset=UTF-8");
                        // devId is read once per request, so a value set through setDevId applies
                        // to requests intercepted after that point.
                        if (!TextUtils.isEmpty(devId)) {
                            LogUtil.i(TAG, "add devId");
                            builder.addHeader("devId", devId);
                        }
                        LogUtil.i(TAG, "traceid:" + traceId);
                        Request newRequest = builder.build();
                        return chain.proceed(newRequest);
                    }
                })
                .sslSocketFactory(tlsSSLSocketFactory, tlsSSLSocketFactory.getX509TrustManager())
                .hostnameVerifier(SSLConfig.createHostnameVerifier());
            okHttpClient = (builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder));
            // Each call's @Url is resolved against this base URL.
            retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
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
     * A null or empty argument is ignored and the current devId is kept; clearDevId is the way to
     * remove it.
     */
    public void setDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.e(TAG, "setDevId null");
            return;
        }
        this.devId = devId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public HttpsApi getHttpsApi() {
        return httpsApi;
    }
}
