/*
 * Builds an OkHttp client whose TLS uses the app's SecureSSLSocketFactory and its hostname
 * verifier. The configured builder is passed through the monitoring library's builder hook to
 * produce the client.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class BaseGlide {
    /**
     * Any exception during setup is logged with its message and turns into a null result, so
     * callers must check for null.
     */
    public static OkHttpClient createOkHttpClient() {
        try {
            SecureSSLSocketFactory sslSocketFactory = SecureSSLSocketFactory.b(HonorApplication.getAppContext());
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.sslSocketFactory(sslSocketFactory, sslSocketFactory
                    .a()).hostnameVerifier(SecureSSLSocketFactory.i);
            OkHttpClient mOkHttpClient = NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);
            return mOkHttpClient;
        } catch (Exception e) {
            LogUtil.warn("BaseGlide", new String[]{"getUnsafeOkHttpClient:", e.getMessage()});
            return null;
        }
    }

}
