/*
 * Base class for DNS resolution callbacks, with empty default hooks for errors, completion and
 * domain results so that subclasses override only the events they need. NO_OP overrides nothing,
 * and factoryOf wraps a single listener into a Factory.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.log;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.DNResolver;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

public abstract class DnsEventListener {

    public void onError(Exception e) {
    }

    public void onFinish() {
    }

    public void onDomainResult(DomainResult domainResult) {
    }

    public interface Factory {
        /**
         * Creates an event listener for {@code call}.
         *
         * @param call the DNResolver used for event
         */
        DnsEventListener create(DNResolver call);
    }

    public static final DnsEventListener NO_OP = new DnsEventListener() {
    };

    public static Factory factoryOf(final DnsEventListener listener) {
        return new Factory() {
            @Override
            public DnsEventListener create(DNResolver call) {
                // The same captured instance is returned for every resolver, so any state it holds
                // is shared across all resolutions.
                return listener;
            }
        };
    }
}
