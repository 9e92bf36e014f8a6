/*
 * Keeps a static, lock-guarded list of trusted host names and supplies a HostnameVerifier that
 * accepts a TLS peer only when its host name is in that list. HttpsConfig registers its base URL
 * host before building a client, so registration must precede the handshake. Entries are never
 * removed.
 */
package com.hihonor.hwddmp.resourcehttp;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * SSL 配置类
 */
public class SSLConfig {
    private static final String TAG = "SSLConfig";

    private static final Object lock = new Object();

    /**
     * 存放信任的host
     */
    private static List<String> hostNameList = new ArrayList<String>();

    /**
     * 添加信任的host
     *
     * @param name name
     */
    public static void addTrustedHost(String name) {
        // Duplicate names are skipped, and null or empty names are only logged.
        synchronized (lock) {
            if (!TextUtils.isEmpty(name)) {
                if (!hostNameList.contains(name)) {
                    hostNameList.add(name);
                }
            } else {
                LogUtil.e(TAG, "addTrustedHost null");
            }
        }
    }

    /**
     * 获取 trustHostnameVerifier
     *
     * @return TrustHostnameVerifier
     */
    public static TrustHostnameVerifier getHostNameVerifier() {
        // Each call returns a new verifier, but all of them read the same static list, so hosts
        // added later apply to existing verifiers too.
        return new TrustHostnameVerifier();
    }

    /**
     * 信任的服务器主域名验证类，验证失败将会终断本次SSL握手
     */
    public static class TrustHostnameVerifier implements HostnameVerifier {
        private TrustHostnameVerifier() {}

        @Override
        public boolean verify(String hostname, SSLSession session) {
            synchronized (lock) {
                // An exact, case-sensitive string match; the SSL session itself is not inspected.
                return hostNameList.contains(hostname);
            }
        }
    }
}
