/*
 * Resolves hosts through the platform resolver, InetAddress.getAllByName. Each answer is stamped
 * with the current time and a fixed 60-second time to live, since the system gives none. lookup
 * returns null on failure, while resolveAll turns each failure into an entry without IPs.
 */
package com.hihonor.hm.httpdns.dns;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The system resolver.
 */
public class LocalDns implements IDns {

    private static final String TAG = "LocalDns";

    /**
     * Time to live given to system results, which carry none (seconds).
     */
    private static final long DEFAULT_TTL = 60L;

    @Override
    public int getType() {
        return 1;
    }

    @Nullable
    @Override
    public DnsData lookup(String host) {
        try {
            // An unresolvable host surfaces as UnknownHostException, which is caught below and
            // logged as a warning.
            InetAddress[] addresses = InetAddress.getAllByName(host);
            List<String> ips = new ArrayList<>(addresses.length);
            for (InetAddress address : addresses) {
                ips.add(address.getHostAddress());
            }
            if (ips.isEmpty()) {
                return null;
            }
            return new DnsData.Builder(host).setIps(ips).setTtl(DEFAULT_TTL).setDnsType(getType())
                    .setModifyTime(System.currentTimeMillis()).build();
        } catch (UnknownHostException | SecurityException e) {
            DnsLog.logWarning(TAG, "lookup fail: " + host + ", " + e.getMessage());
            return null;
        }
    }

    /**
     * Every host gets an entry; hosts that fail get one without IPs.
     */
    @Override
    public List<DnsData> resolveAll(List<String> hosts) {
        List<DnsData> results = new ArrayList<>(hosts.size());
        for (String host : hosts) {
            DnsData data = lookup(host);
            // The default skips failed hosts; here there is one entry per input host, in the same
            // order, so the size always equals hosts.size().
            results.add(data != null ? data : DnsData.create(host, getType()));
        }
        return results;
    }
}
