/*
 * Calls the OTA cloud service over Retrofit to check for a new version, download or query an OTA
 * file, and report an upgrade result. Every public call first runs initOTAApi, which builds the
 * Retrofit instance and OTAApi once per proxy under a static lock, so building is serialised
 * across all proxies while each proxy keeps its own client. Requests pass through AuthInterceptor
 * for headers, then through a body-level logger whose lines are masked by getEncryptedInfo. All
 * calls use execute(), so they block the calling thread and throw IOException on transport
 * failure.
 */
package com.hihonor.devicemanager.network.https;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class OTAHttpsProxy {

    /**
     * Static, so it guards initialisation across every proxy instance even though retrofit and
     * otaApi belong to each instance.
     */
    private static final Object lock = new Object();
    private static final String TAG = "OTAHttpsProxy";

    private final String baseUrl;
    private final Context context;
    private OTAApi otaApi;
    private Retrofit retrofit;

    public OTAHttpsProxy(@NonNull Context context, String baseUrl) {

        this.context = context;
        this.baseUrl = baseUrl;
    }

    private OkHttpClient createOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // AuthInterceptor is an application interceptor, so its headers are already on the request
        // when the network-level logger prints it; BODY level logs headers and full bodies, each
        // line passed through getEncryptedInfo.
        builder.addInterceptor(new AuthInterceptor())
                .addNetworkInterceptor(new HttpLoggingInterceptor(
                        s -> DMLog.i(TAG, getEncryptedInfo(s))).setLevel(HttpLoggingInterceptor.Level.BODY));
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Picks a masking route by substring, checked in this order: a line with commonRules is
     * reparsed as OTARequest and printed via its toString, one with versionList as OTAResult, and
     * any other line containing http goes through getPriPrintStr. The rest, and null or empty
     * input, pass unchanged. A response body holding both versionList and URLs takes the OTAResult
     * route.
     */
    private String getEncryptedInfo(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        if (s.contains("commonRules")) {
            return Objects.toString(JsonUtils.readObjectFromJson(s, OTARequest.class));
        }

        if (s.contains("versionList")) {
            return Objects.toString(JsonUtils.readObjectFromJson(s, OTAResult.class));
        }

        if (s.contains("http")) {
            return PrivacyPrintUtils.getPriPrintStr(s);
        }

        return s;
    }

    private void initOTAApi() {
        synchronized (lock) {
            // Rebuilds when either field is null, so a half-set state is rebuilt on the next call
            // rather than used.
            if (retrofit == null || otaApi == null) {
                DMLog.i(TAG, "init OTAApi");
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(createOkhttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                otaApi = retrofit.create(OTAApi.class);
            }
        }
    }

    public OTAResult checkNewVersion
            (String deviceId, String prodId, String otaType, String productVersion, String language)
            throws IOException {

        initOTAApi();
        OTARequest otaRequest = new OTARequest(deviceId, prodId, otaType, productVersion);
        otaRequest.getCommonRules().setLanguage(language);
        // Retrofit's body() is null for a non-2xx reply, so a server-side failure reaches the
        // caller as null rather than an exception.
        return otaApi.checkNewVersion(otaRequest).execute().body();
    }

    public ResponseBody downloadOtaFile(String url) throws IOException {

        initOTAApi();
        // The caller owns the returned body and must close it to release the connection.
        return otaApi.downloadOtaFile(url).execute().body();
    }

    public ResponseBody queryOTAFileInfo(String getQueryUrl) throws IOException {

        initOTAApi();
        return otaApi.queryOtaFileInfo(getQueryUrl).execute().body();
    }

    public void reportOTAResult(OTAReportRequest otaReportRequest) throws IOException {

        DMLog.i(TAG, "begin to report OTA result:" + otaReportRequest);
        initOTAApi();
        otaApi.reportOTAResult(otaReportRequest).execute();
    }

    public class AuthInterceptor implements Interceptor {

        private AuthInterceptor() {
        }

        @Override
        @NotNull
        public Response intercept(@NotNull Chain chain) throws IOException {
            Request oldRequest = chain.request();
            Request newRequest = oldRequest.newBuilder()
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .header("x-requestId",
                            UUID.randomUUID().toString().replace("-", ""))
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
