/*
 * Holds one cached lookup for a domain: its DnsResult, the Future of the lookup task, an expiry
 * flag and a timestamp. DefaultDNKeeper reuses the result only when the record is not expired and
 * the result is non-empty.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

import java.util.concurrent.Future;

public class RequestRecord {
    /**
     * Starts as an empty DnsResult rather than null, so getResult returns non-null until
     * setResult(null) is called.
     */
    public DnsResult result = new DnsResult();

    public Future future;

    /**
     * Nothing here derives expiry from the timestamp; only setExpired changes it.
     */
    public boolean expired = false;

        public long timestamp = 0;

        public DnsResult getResult() {
        return this.result;
    }

        public Future getFuture() {
        return this.future;
    }

        public long getTimestamp() {
        return this.timestamp;
    }

        public boolean isExpired() {
        return this.expired;
    }

        public void setResult(DnsResult dnsResult) {
        this.result = dnsResult;
    }

        public void setFuture(Future future) {
        this.future = future;
    }

        public void setExpired(boolean expired) {
        this.expired = expired;
    }

        public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
