/*
 * Resolves one domain by racing an HTTP DNS query against the system resolver and returning
 * whichever usable answer arrives within a 10000 ms budget. call() submits both tasks to the
 * supplied executor and waits on a latch released by the first task to finish. Only if nothing
 * usable has arrived yet does it wait the remaining time for the second task. Both tasks write
 * into the shared domainResult under lock; a non-empty HTTP DNS answer always replaces a local
 * one, and only HTTP DNS answers are cached. Timings and values gathered by the tasks are reported
 * on a separate thread once both have finished.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import com.hihonor.cloudservice.framework.common.hianalytics.HianalyticsHelper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.HttpDnsCache;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * This class for combined http dns and other's resolved result.
 */
public class CombinedDNSCallable implements Callable<DomainResult> {
    private static final String TAG = "CombinedDNSCallable";

    /**
     * Shared by every instance, so analytics reports from all combined queries run one at a time
     * on a single thread.
     */
    private static ExecutorService hianalyticsExecutor = ExecutorsUtils.newSingleThreadExecutor("report_httpdns");

    /**
     * Guards the read-then-replace of domainResult, because both tasks can finish at the same
     * moment.
     */
    private final Object lock = new Object();
    /**
     * Starts empty and stays empty if neither task produces an address; call() then returns that
     * empty object.
     */
    private DomainResult domainResult = new DomainResult();
    /**
     * Released by whichever task finishes first; secondCountDown reaches zero only after both
     * tasks have counted down.
     */
    private CountDownLatch firstCountDown = new CountDownLatch(1);
    private CountDownLatch secondCountDown = new CountDownLatch(2);
    private String domain;
    private HttpDnsProcessor httpDnsProcessor;
    private ExecutorService taskExecutor;
    private HttpDnsCache httpDnsCache;
    /**
     * Filled by HttpDnsProcessor during the query, then merged with the local entries from data
     * just before reporting.
     */
    private HttpDnsHianalyticsData httpDnsData = new HttpDnsHianalyticsData();
    private LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public CombinedDNSCallable(String domain, HttpDnsProcessor httpDnsProcessor, ExecutorService taskExecutor,
        HttpDnsCache httpDnsCache) {
        this.domain = domain;
        this.httpDnsProcessor = httpDnsProcessor;
        this.taskExecutor = taskExecutor;
        this.httpDnsCache = httpDnsCache;
    }

    @Override
    public DomainResult call() throws Exception {
        // The sub-tasks need free threads in this executor beyond the one running call();
        // otherwise they queue until the waits below time out.
        Future dnsCallFuture = taskExecutor.submit(new HttpDnsCallable(domain));
        Future localCallFuture = taskExecutor.submit(new LocalCallable(domain));

        Logger.v(TAG, "localCallFuture=" + localCallFuture + "dnsCallFuture=" + dnsCallFuture);
        long startHttpdns = Utils.getCurrentTime(true);
        // Returns as soon as either task counts down; the 10000 ms cap bounds a lookup that hangs.
        boolean firstResult = firstCountDown.await(10000L, TimeUnit.MILLISECONDS);
        Logger.v(TAG, "firstCountDown await isZero:" + firstResult);

        // if the first finished query gave nothing, wait the remaining time for the other one
        long waitTime = 10000L - (Utils.getCurrentTime(true) - startHttpdns);
        // Example: the first task finishes after 3000 ms with nothing usable, so waitTime is 7000
        // and the second wait gets at most that. A usable first answer skips the second wait
        // entirely.
        boolean isResultEmpty = DnsUtil.isResultEmpty(domainResult);
        // The upper bound keeps the wait inside the budget if the measured elapsed time comes out
        // negative.
        if (isResultEmpty && waitTime > 0 && waitTime <= 10000L) {
            boolean secondResult = secondCountDown.await(waitTime, TimeUnit.MILLISECONDS);
            Logger.v(TAG, "secondCountDown result await isZero:" + secondResult);
        }

        Logger.i(TAG, domain + " query from local or httpdns result:" + domainResult);

        // Runs after call() returns, so reporting never delays the answer. It waits up to another
        // 10000 ms for both tasks, so the local entries are in data before they are merged.
        hianalyticsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean firstResult = secondCountDown.await(10000L, TimeUnit.MILLISECONDS);
                    Logger.v(TAG, "countHianaly await isZero:" + firstResult);
                } catch (InterruptedException e) {
                    Logger.w(TAG, "httpDNS hianalytics is interrupted", e);
                }

                httpDnsData.put(data);
                Logger.v(TAG, "httpdns report data to aiops is: %s", httpDnsData.get());
                HianalyticsHelper.getInstance().reportData(httpDnsData.get(), "networkkit_httpdns");
            }
        });

        // A late HTTP DNS answer no longer changes this return value, but HttpDnsCallable still
        // writes it to the cache.
        return domainResult;
    }

    /**
     * This class for using inet to get local domain result.
     */
    public class LocalCallable implements Callable<DomainResult> {

        private String domain;

        public LocalCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            DomainResult tempDomainResult = new DomainResult();
            tempDomainResult.setType(4);

            long startGetLocalDns = Utils.getCurrentTime(true);
            try {
                InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
                // If the lookup throws, the empty result is kept, and its empty address list is
                // still recorded for the report.
                tempDomainResult = convertAddress(inetAddresses);
            } catch (IllegalArgumentException | NullPointerException | UnknownHostException e) {
                Logger.w(TAG, "LocalCallable query failed:" + domain, e);
            }
            long endGetLocalDns = Utils.getCurrentTime(true);
            data.put("localdns_value", Arrays.toString(tempDomainResult.getAddressList().toArray()));
            data.put("localdns_time", endGetLocalDns - startGetLocalDns + "");
            synchronized (lock) {
                // A local answer is kept only if it is non-empty and nothing has been set yet, so
                // it never overwrites an HTTP DNS answer.
                if (!DnsUtil.isResultEmpty(tempDomainResult) && DnsUtil.isResultEmpty(domainResult)) {
                    domainResult = tempDomainResult;
                }
            }
            // Counting down after leaving the lock means a waiter woken by these latches sees the
            // updated domainResult.
            firstCountDown.countDown();
            secondCountDown.countDown();
            return tempDomainResult;
        }
    }

    public class HttpDnsCallable implements Callable<DomainResult> {

        private String domain;

        public HttpDnsCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            // The processor also fills httpDnsData with its own metrics for the later report.
            HttpDnsResult domainResult = httpDnsProcessor.queryDomain(domain, httpDnsData);
            domainResult.setType(7);
            synchronized (lock) {
                // Any non-empty HTTP DNS answer replaces the current result, even one already set
                // by the local lookup. It is also cached for later resolve calls.
                if (!DnsUtil.isResultEmpty(domainResult)) {
                    CombinedDNSCallable.this.domainResult = domainResult;
                    httpDnsCache.put(domain, domainResult);
                }
            }
            firstCountDown.countDown();
            secondCountDown.countDown();
            return domainResult;
        }
    }

    /**
     * Builds one address per entry, typed A for IPv4 and AAAA otherwise, each with ttl 0. A null
     * or empty array gives an empty result.
     */
    private DomainResult convertAddress(InetAddress[] addresses) {
        com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult domainResult =
            new com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult();
        if (addresses != null && addresses.length > 0) {
            for (InetAddress inetAddress : addresses) {
                domainResult.addAddress(new com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver
                    .dnkeeper.DomainResult.Address.Builder().type(DnsUtil.isIpv4(inetAddress) ? "A" : "AAAA")
                    .ttl(0L)
                    .value(inetAddress.getHostAddress())
                    .build());
            }
        }
        return domainResult;
    }
}
