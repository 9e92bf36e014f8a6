package com.hihonor.hm.httpdns.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.List;

/**
 * A resolver that DnsManager asks for the IPs of a host.
 */
public interface IDns {

    /**
     * @return the resolver type reported with its results (1 local DNS, 2 Tencent DNS)
     */
    int getType();

    @Nullable
    DnsData lookup(String host);

    /**
     * Resolves the hosts in one go; hosts that fail are left out. By default each host in turn.
     */
    default List<DnsData> loadDnsList(List<String> hosts) {
        List<DnsData> results = new ArrayList<>(hosts.size());
        for (String host : hosts) {
            DnsData data = lookup(host);
            if (data != null) {
                results.add(data);
            }
        }
        return results;
    }

    /**
     * The batch result of loadDnsList, never null.
     */
    @NonNull
    default List<DnsData> resolveAll(@NonNull List<String> hosts) {
        List<DnsData> results = loadDnsList(hosts);
        return results == null ? new ArrayList<>() : results;
    }
}
