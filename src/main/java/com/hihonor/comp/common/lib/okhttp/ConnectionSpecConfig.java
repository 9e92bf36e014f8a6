/*
 * Builds, once at class load, the ordered list of OkHttp connection specs that OkHttpHwClient
 * installs on its client. A normal spec restricts OkHttp's MODERN_TLS to TLS 1.2. A secure spec
 * narrows that further to the cipher suites whose names appear in a fixed allow set, and plain
 * cleartext comes last. The allow set must be filled before the secure spec is built, because
 * filtering reads it. The finished list is wrapped as unmodifiable and the same list is returned
 * to every caller.
 */
package com.hihonor.comp.common.lib.okhttp;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;

public class ConnectionSpecConfig {
    private static final String TAG = ConnectionSpecConfig.class.getSimpleName();

    private static final int CONNECTION_SPEC_LIST_INITIAL_CAPACITY = 5;

    private static final int SUPPORTED_SECURE_CIPHER_SUITES_INITIAL_CAPACITY = 16;

    /**
     * 64 is above the 36 names added below divided by the default 0.75 load factor (threshold 48),
     * so the set never resizes while it is filled.
     */
    private static final int CIPHER_SUITES_SET_INITIAL_CAPACITY = 64;

    private static final String TLS_VERSION = "TLSv1.2";

    /**
     * This initializer must stay above the static block: the block fills the set, and a
     * declaration placed after it would leave the set null when the block runs.
     */
    private static final Set<String> ORG_SECURE_CIPHER_SUITES = new HashSet<String>(CIPHER_SUITES_SET_INITIAL_CAPACITY);

    private static List<ConnectionSpec> sConnectionSpecList;

    static {
        // The order matters: fill the allow set first, then build the normal spec, then build the
        // secure spec filtered from it.
        initOrgSecureCipherSuites();
        ConnectionSpec normalSpec = createNormalSpec();
        ConnectionSpec secureSpec = createSecureSpec(normalSpec);
        List<ConnectionSpec> tempConnectionSpecList = getConnectionSpecConfig(secureSpec, normalSpec);
        sConnectionSpecList = Collections.unmodifiableList(tempConnectionSpecList);
    }

    private ConnectionSpecConfig() {

    }

    private static ConnectionSpec createNormalSpec() {
        // Keeps MODERN_TLS's cipher suites but limits the protocol list to TLSv1.2 alone.
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TLS_VERSION).build();
    }

    private static ConnectionSpec createSecureSpec(ConnectionSpec normalSpec) {
        List<CipherSuite> supportedSecureCipherSuites = initSupportedSecureCipherSuites(normalSpec);
        // Returns null when no suite of the normal spec is in the allow set. The list builder then
        // leaves the secure spec out.
        if (supportedSecureCipherSuites.isEmpty()) {
            return null;
        }
        // Copies the normal spec's protocol and other settings and replaces only its cipher suites
        // with the filtered subset.
        return new ConnectionSpec.Builder(normalSpec)
                .cipherSuites(supportedSecureCipherSuites.toArray(new CipherSuite[supportedSecureCipherSuites.size()])).build();
    }

    private static List<ConnectionSpec> getConnectionSpecConfig(ConnectionSpec secureSpec, ConnectionSpec normalSpec) {
        List<ConnectionSpec> tempConnectionSpecList =
                new ArrayList<ConnectionSpec>(CONNECTION_SPEC_LIST_INITIAL_CAPACITY);
        if (secureSpec != null) {
            tempConnectionSpecList.add(secureSpec);
        }
        tempConnectionSpecList.add(normalSpec);
        tempConnectionSpecList.add(ConnectionSpec.CLEARTEXT);
        return tempConnectionSpecList;
    }

    /**
     * 获取 okhttp 连接规则的列表
     *
     * @return List<ConnectionSpec> okhttp 连接规则的列表
     */
    public static List<ConnectionSpec> getConnectionSpecList() {
        return sConnectionSpecList;
    }

    private static void initOrgSecureCipherSuites() {
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_DSS_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_DSS_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_PSK_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_PSK_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_PSK_WITH_CHACHA20_POLY1305_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_PSK_WITH_AES_128_GCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_PSK_WITH_AES_256_GCM_SHA384");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_PSK_WITH_AES_128_CCM_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_128_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_256_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_128_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_AES_256_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_128_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_256_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_PSK_WITH_AES_128_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_DHE_PSK_WITH_AES_256_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_128_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_WITH_AES_256_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_DHE_WITH_AES_128_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_PSK_DHE_WITH_AES_256_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_128_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_256_CCM");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_128_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_AES_256_CCM_8");
        ORG_SECURE_CIPHER_SUITES.add("TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256");
    }

    private static List<CipherSuite> initSupportedSecureCipherSuites(ConnectionSpec normalSpec) {
        // cipherSuites() returns null when a spec leaves the suite list open. The empty result
        // then makes createSecureSpec return null.
        List<CipherSuite> allSupportedCipherSuites = normalSpec.cipherSuites();
        if (allSupportedCipherSuites == null) {
            return Collections.emptyList();
        }

        List<CipherSuite> supportedSecureCipherSuites =
                new ArrayList<CipherSuite>(SUPPORTED_SECURE_CIPHER_SUITES_INITIAL_CAPACITY);

        for (CipherSuite cipherSuite : allSupportedCipherSuites) {
            // Matching uses the suite name from toString. Example: given
            // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 and TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA, only
            // the first is kept, because the CBC name is not in the set.
            if (cipherSuite != null && isSecureCipherSuite(cipherSuite.toString())) {
                supportedSecureCipherSuites.add(cipherSuite);
            }
        }

        LogUtil.debug(TAG, "supportedSecureCipherSuites size = ", supportedSecureCipherSuites.size());

        return supportedSecureCipherSuites;
    }

    /**
     * 判断加密套件是否在安全加密套件集合中
     *
     * @param cipherSuite 加密套件
     * @return boolean true:是，false:否
     */
    public static boolean isSecureCipherSuite(String cipherSuite) {
        // Null or empty names return false before the set lookup. The comparison is exact and
        // case-sensitive.
        if (TextUtils.isEmpty(cipherSuite)) {
            return false;
        }
        return ORG_SECURE_CIPHER_SUITES.contains(cipherSuite);
    }
}
