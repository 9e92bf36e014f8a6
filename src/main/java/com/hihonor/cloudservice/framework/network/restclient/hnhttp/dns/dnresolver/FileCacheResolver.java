/*
 * Resolves a host from the file-backed cache by returning whatever CacheManager.getFromFile holds
 * for the domain. The constructor tags the resolver with source 6 and the "dns_file_load" trigger.
 * Dns.fileCacheResolver passes it to DNResolverManager.resolve.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;

/**
 * use cache to resolve the hostname.
 */

public class FileCacheResolver extends DNResolver {
    private static final String TAG = "FileCacheResolver";

    /**
     * Constructor.
     *
     * @param host domain
     */
    public FileCacheResolver(String host) {
        // Uses the constructor without a callback.
        super(host, 6, "dns_file_load");
    }

    @Override
    public DomainResult query() {
        Logger.v(TAG, "Resolve to File Cache, host: %s", super.domain);
        return CacheManager.getFromFile(super.domain);
    }
}
