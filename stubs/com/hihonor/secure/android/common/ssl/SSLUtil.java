/*
 * Stand-in for the secure-components SDK's TLS helper, which no registry serves: limits a socket to
 * the TLS 1.2/1.3 protocols and to the forward-secret AEAD cipher suites the platform offers.
 */
package com.hihonor.secure.android.common.ssl;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class SSLUtil {
    private SSLUtil() {
    }

    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        List<String> protocols = new ArrayList<>();
        for (String protocol : socket.getSupportedProtocols()) {
            if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                protocols.add(protocol);
            }
        }
        if (!protocols.isEmpty()) {
            socket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        List<String> suites = new ArrayList<>();
        for (String suite : socket.getSupportedCipherSuites()) {
            if (suite.startsWith("TLS_AES_") || suite.startsWith("TLS_CHACHA20_")
                    || (suite.contains("_ECDHE_") && (suite.contains("_GCM_") || suite.contains("CHACHA20")))) {
                suites.add(suite);
            }
        }
        if (!suites.isEmpty()) {
            socket.setEnabledCipherSuites(suites.toArray(new String[0]));
        }
    }
}
