package com.hihonor.framework.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Hostname verifier of the network framework: accepts a host only when the peer certificate
 * names it (subject alternative names, wildcards in the left-most label), by OkHttp's verifier.
 */
public class StrictHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
