/*
 * Offers ready-made lookup strategies as constants of a one-method interface. Each constant builds
 * one resolver for the given host, hands it to DNResolverManager.resolve and returns the
 * DomainResult it gives. The cache-then-DNKeeper constant first asks DNManager's cache and builds
 * a DNKeeper resolver only when that answer is empty. DnsCallable runs the local and DNKeeper
 * constants on worker threads.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

public interface Dns {

    /**
     * DNS lookup by local client resolver.
     */
    Dns localSyncResolver = new Dns() {
        @Override
        public DomainResult lookup(String host) {
            // Uses the synchronous-query trigger type with a default callback, so resolution
            // completes inside this call.
            LocalDNSResolver localDNSResolver = new LocalDNSResolver(host,
                "dns_synchronous_query", new DNResolver.DefaultDNResolverCallback());
            return DNResolverManager.resolve(localDNSResolver);
        }
    };

    /**
     * DNS lookup by DNKeeper resolver.
     */
    Dns dnKeeperResolver = new Dns() {
        @Override
        public DomainResult lookup(String host) {
            DNKeeperResolver dnkeeperResolver = new DNKeeperResolver(host, new DNResolver.DefaultDNResolverCallback());
            return DNResolverManager.resolve(dnkeeperResolver);
        }
    };

    /**
     * DNS lookup by File resolver.
     */
    Dns fileCacheResolver = new Dns() {
        @Override
        public DomainResult lookup(String host) {
            FileCacheResolver fileCacheResolver = new FileCacheResolver(host);
            return DNResolverManager.resolve(fileCacheResolver);
        }
    };

    /**
     * DNS lookup by DNSService resolver.
     */
    Dns httpDnsResolver = new Dns() {
        @Override
        public DomainResult lookup(String host) {
            // No callback is supplied here, unlike the local and DNKeeper constants, which pass a
            // default callback.
            HttpDnsResolver httpDnsResolver = new HttpDnsResolver(host,
                "dns_synchronous_query", null);
            return DNResolverManager.resolve(httpDnsResolver);
        }
    };

    /**
     * Returns the cached result if there is one, otherwise queries DNKeeper.
     */
    Dns cacheThenDnKeeperResolver = new Dns() {
        @Override
        public DomainResult lookup(String host) {
            DomainResult domainResult = DNManager.getInstance().queryCache(host);
            // A cache hit returns at once, and DNManager's dns info for the host is left
            // unchanged.
            if (!DnsUtil.isResultEmpty(domainResult)) {
                return domainResult;
            }
            DnsInfo dnsInfo = DNManager.getInstance().getDnsInfo(host);
            // The source is rewritten only when an info record exists and differs. This gives it
            // the same value DnsCallable stamps before waiting on DNKeeper. A missing record is
            // simply skipped.
            if (dnsInfo != null && dnsInfo.getSource() != 5) {
                dnsInfo.setSource(5);
            }
            DNKeeperResolver dnkeeperResolver = new DNKeeperResolver(host, new DNResolver.DefaultDNResolverCallback());
            return DNResolverManager.resolve(dnkeeperResolver);
        }
    };

    /**
     * domain lookup
     *
     * @param host domain name
     * @return dns lookup result
     */
    DomainResult lookup(String host);

}
