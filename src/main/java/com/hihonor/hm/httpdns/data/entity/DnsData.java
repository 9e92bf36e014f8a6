/*
 * Immutable record of one resolution, made only through its Builder. toBuilder copies every field
 * so a changed copy can be derived, as the caches do to set the from-cache flag. hasIps tells real
 * answers apart from the empty ones that create returns for failures. needsRefresh compares the
 * record's age against its time to live.
 */
package com.hihonor.hm.httpdns.data.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One resolved host: its IPs, their time to live (seconds), the resolver type that gave them
 * (1 local DNS, 2 Tencent DNS) and when they were resolved.
 */
public class DnsData {

    @NonNull
    private final String host;

    @NonNull
    private final List<String> ips;

    /**
     * Seconds, while modifyTime is milliseconds since the epoch.
     */
    private final long ttl;

    private final int dnsType;

    private final long modifyTime;

    @Nullable
    private final String dnsServerIp;

    private final boolean fromCache;

    private DnsData(Builder builder) {
        host = builder.host;
        // A null list becomes the empty list and any other list is copied. Later changes to the
        // builder's list therefore do not reach this object, and the stored list cannot be
        // modified.
        ips = builder.ips == null ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(builder.ips));
        ttl = builder.ttl;
        dnsType = builder.dnsType;
        modifyTime = builder.modifyTime;
        dnsServerIp = builder.dnsServerIp;
        fromCache = builder.fromCache;
    }

    /**
     * A result without IPs, as reported when a resolver fails for the host.
     */
    @NonNull
    public static DnsData create(@NonNull String host, int dnsType) {
        // The result has no IPs, so hasIps is false and both caches skip it when saving.
        return new Builder(host).setDnsType(dnsType).setModifyTime(System.currentTimeMillis()).build();
    }

    @NonNull
    public Builder toBuilder() {
        return new Builder(host).setIps(ips).setTtl(ttl).setDnsType(dnsType)
                .setModifyTime(modifyTime).setDnsServerIp(dnsServerIp).setFromCache(fromCache);
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public List<String> getIps() {
        return ips;
    }

    public boolean hasIps() {
        return !ips.isEmpty();
    }

    public long getTtl() {
        return ttl;
    }

    public int getDnsType() {
        return dnsType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @Nullable
    public String getDnsServerIp() {
        return dnsServerIp;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * The flag as a number: 1 when fromCache is set, else 0.
     */
    public int getFromCacheFlag() {
        return fromCache ? 1 : 0;
    }

    /**
     * True once the time to live has passed since the result was resolved.
     */
    public boolean needsRefresh() {
        // ttl is scaled to milliseconds before comparing. With ttl 60 and modifyTime 1,000, the
        // result turns true from now 61,001, where the difference 60,001 exceeds 60,000. A ttl of
        // 0 makes it true once a single millisecond has passed.
        return System.currentTimeMillis() - modifyTime > ttl * 1000L;
    }

    @NonNull
    @Override
    public String toString() {
        return "DnsData{host=" + host + ", ips=" + ips + ", ttl=" + ttl + ", dnsType=" + dnsType
                + ", modifyTime=" + modifyTime + ", fromCache=" + fromCache + "}";
    }

    /**
     * Fields left unset keep Java defaults: no IPs, ttl 0, dnsType 0, modifyTime 0 and fromCache
     * false. A result with modifyTime 0 therefore needs a refresh at once, unless its ttl is very
     * long.
     */
    public static class Builder {
        private final String host;
        private List<String> ips;
        private long ttl;
        private int dnsType;
        private long modifyTime;
        private String dnsServerIp;
        private boolean fromCache;

        public Builder(@NonNull String host) {
            this.host = host;
        }

        public Builder setIps(List<String> ips) {
            this.ips = ips;
            return this;
        }

        public Builder setTtl(long ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder setDnsType(int dnsType) {
            this.dnsType = dnsType;
            return this;
        }

        public Builder setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder setDnsServerIp(String dnsServerIp) {
            this.dnsServerIp = dnsServerIp;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public DnsData build() {
            return new DnsData(this);
        }
    }
}
