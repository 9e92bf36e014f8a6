package com.hihonor.adsdk.base.net.dns;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp {@link Dns} that resolves through {@link HttpDnsHolder} and falls back to a fixed host on failure.
 */

public final class HnDnsResolver implements Dns {
    
    /**
     * TAG
     */
    private static final String tag = "HnDns";
    
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // An UnknownHostException from HttpDnsHolder, including one from the system resolver, is
        // replaced by the address of DnsConfig2.getDnsServerHost(). If that lookup also fails, its
        // UnknownHostException is thrown to OkHttp.
        try {
            return HttpDnsHolder.getInstance()
                    .lookup(hostname);
        } catch (UnknownHostException e) {
            Logger2.error(tag, "lookup()...exception = " + e);
            return Collections.singletonList(InetAddress.getByName(DnsConfig2.getDnsServerHost()));
        }
    }
}
