package com.hihonor.magichome.betaclub.routerweb;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.betaclub.routerweb.bean.CsrfBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberRequestBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberResponseBean;
import com.hihonor.magichome.betaclub.routerweb.ssl.SocketFactoryUtil;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RouterWebManager {

    private static final String TAG = RouterWebManager.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every Retrofit instance this class creates.
     */
    private final OkHttpClient httpClient;

    public static class Holder {
        private static final RouterWebManager INSTANCE = new RouterWebManager();

        public static RouterWebManager getInstance() {
            return INSTANCE;
        }
    }

    public static RouterWebManager getInstance() {
        return Holder.getInstance();
    }

    private RouterWebManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        configureSsl(builder, SocketFactoryUtil.createSslSocketFactory());

        // The client is built through the NBS instrumentation wrapper rather than builder.build(),
        // so its requests go through that instrumentation.
        httpClient = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * With no factory, neither the TLS settings nor the host check are installed, so OkHttp's
     * defaults apply. With a factory but no trust manager, only the host check is added.
     */
    private void configureSsl(OkHttpClient.Builder builder, SocketFactoryUtil.CustomSslSocketFactory ssl) {
        if (ssl == null) {
            LogUtil.logWarn(TAG, "ssl is null");
        } else {
            X509TrustManager trustManager = ssl.getTrustManager();
            if (trustManager != null) {
                LogUtil.logInfo(TAG, "ssl init success");
                builder.sslSocketFactory(ssl, trustManager);
            }

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Matches an IPv4 literal: four numbers from 0 to 255 joined by dots, so a
                    // part such as 256 makes the match fail.
                    String patten = "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";
                    // A host passes only when it is non-empty and is either an IPv4 literal or
                    // contains SocketFactoryUtil's cached value; with no cached value, only IP
                    // literals pass.
                    if (TextUtils.isEmpty(hostname) || (!hostname.matches(patten) && (TextUtils.isEmpty(
                            SocketFactoryUtil.getCachedValue()) || !hostname.contains(SocketFactoryUtil.getCachedValue())))) {
                        LogUtil.logWarn(TAG, "hostname verify false");
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 获取CDRF token.
     * @param context 上下文
     * @return 返回token
     */
    public Single<CsrfBean> fetchCsrf(Context context) {
        // The base URL comes from the gateway at call time, so the next call picks up a network
        // change.
        String gatewayIp = ConnectionUtil.getGatewayIp(context);
        String baseUrl = "https://" + gatewayIp;
        Retrofit retrofit = createRetrofit(httpClient, baseUrl);
        RouterWebApiService apiService = retrofit.create(RouterWebApiService.class);
        return apiService.getDeviceInfo();
    }

    /**
     * A new Retrofit is built for each call because the base URL can differ between calls.
     */
    private Retrofit createRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Same setup as fetchCsrf, but it posts the body to the diagnose endpoint.
     */
    public Single<FaultNumberResponseBean> diagnoseFault(@NonNull Context context, @NonNull FaultNumberRequestBean body) {
        String gatewayIp = ConnectionUtil.getGatewayIp(context);
        String baseUrl = "https://" + gatewayIp;
        Retrofit retrofit = createRetrofit(httpClient, baseUrl);
        RouterWebApiService apiService = retrofit.create(RouterWebApiService.class);
        return apiService.diagnose(body);
    }
}
