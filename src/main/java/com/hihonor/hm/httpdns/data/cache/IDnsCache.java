package com.hihonor.hm.httpdns.data.cache;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

/**
 * Where resolved hosts are kept between lookups.
 */
public interface IDnsCache {
    @Nullable
    DnsData get(String host);

    void save(List<DnsData> dnsDataList);
}
