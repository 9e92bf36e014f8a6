/*
 * Resolves a host through the HttpDnsClient that DNManager holds. The constructor tags the
 * resolver with source 7 and the caller's trigger type and callback, which may be null as in
 * Dns.httpDnsResolver. query() returns a result object whether or not a client is configured, and
 * logs a warning whenever the answer is empty.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsClient;
import com.hihonor.framework.common.Logger;

/**
 * mainly responsible for resolving the domain info to get dns by httpdns dnsService.
 */

public class HttpDnsResolver extends DNResolver {
    private static final String TAG = "HttpDnsResolver";

    /**
     * Constructor.
     *
     * @param host domain
     * @param type trigger type
     * @param callback callBack
     */
    public HttpDnsResolver(String host, @DNManager.ResolveTriggerType String type,
        DNResolverCallback callback) {
        super(host, 7, type, callback);
    }

    @Override
    public DomainResult query() {
        // An empty default, so a missing client yields an empty result instead of null.
        DomainResult domainResult = new DomainResult();
        HttpDnsClient httpDnsClient = DNManager.getInstance().getHttpDnsClient();
        if (httpDnsClient != null) {
            domainResult = httpDnsClient.resolve(domain);
        }
        // Covers two cases: no client was configured, or the client returned nothing usable.
        if (DnsUtil.isResultEmpty(domainResult)) {
            Logger.w(TAG, "Resolve from HttpDns is null, host: %s", super.domain);
        }
        return domainResult;
    }
}
