/*
 * Builds an OkHttp client that uses a hardened SSL socket factory with its matching X509 trust
 * manager and strict hostname checking. The builder is then passed through a network-monitoring
 * instrumentation hook, which produces the client.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class BaseGlide {

    /**
     * Returns null if creating the socket factory or the client throws, so callers must handle a
     * null client.
     */
    public static OkHttpClient createSecureHttpClient() {
        try {
            SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory
                    .getInstance(Server.appInfo.get().getContext());
            // 设置SSLSocketFactory，同时需要设置X509TrustManager
            OkHttpClient.Builder build = new OkHttpClient.Builder();
            build.sslSocketFactory(secureSSLSocketFactory, secureSSLSocketFactory.getX509TrustManager())
                    .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            return NBSOkHttp3Instrumentation.builderInit(build);
        } catch (RuntimeException r) {
            LogUtil.info("BaseGlide", "runTimeException :" + r);
        } catch (Exception e) {
            LogUtil.error("BaseGlide", "getUnsafeOkHttpClient:", e.getMessage());
        }
        return null;
    }
}
