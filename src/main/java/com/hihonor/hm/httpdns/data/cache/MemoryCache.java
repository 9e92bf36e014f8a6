/*
 * Process-wide map from each host to its latest result that has IPs. get hands back a copy flagged
 * as coming from the cache, and the stored entry stays unchanged.
 */
package com.hihonor.hm.httpdns.data.cache;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps resolved hosts for the life of the process.
 */
public class MemoryCache implements IDnsCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    private final Map<String, DnsData> cache = new ConcurrentHashMap<>();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    @Override
    public DnsData get(String host) {
        // The null check is needed because ConcurrentHashMap rejects null keys.
        DnsData data = host == null ? null : cache.get(host);
        return data == null ? null : data.toBuilder().setFromCache(true).build();
    }

    @Override
    public void save(List<DnsData> dnsDataList) {
        if (dnsDataList == null) {
            return;
        }
        for (DnsData data : dnsDataList) {
            // Results without IPs, such as those from DnsData.create, are skipped, so a failed
            // lookup never replaces a stored one. A newer result for the same host does replace
            // it.
            if (data != null && data.hasIps()) {
                cache.put(data.getHost(), data);
            }
        }
    }
}
