/*
 * Resolves one domain by running local and DNKeeper lookups on a caller-supplied executor with
 * staged timeouts. call() submits the local lookup and waits 2000 ms. If the result is empty, it
 * submits DNKeeper and waits 10000 ms. If that is still empty, it waits again on the same local
 * future up to DnsUtil.getDnsTimeout() ms, then cancels whatever is left. The inner callables
 * share the outer futures, so whichever one gets a non-empty result cancels the other. Before each
 * wait, the domain's source in DNManager is set to the path being waited on.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * This Callable looks up a domain in steps:
 * first by the local resolver, waiting at most LOOKUP_TIMEOUT;
 * if that gives no result, by the DNKeeper resolver, waiting at most DNKEEPER_TIMEOUT;
 * if that also gives no result, it waits once more for the local lookup up to the configured DNS timeout.
 * A lookup that finds a result cancels the other one.
 */

@NBSInstrumented
public class DnsCallable implements Callable {
    /**
     * Milliseconds for the first wait on the local lookup; the task keeps running after this wait
     * expires.
     */
    private static final int LOOKUP_TIMEOUT = 2000;
    /**
     * Milliseconds to wait for the DNKeeper lookup.
     */
    private static final int DNKEEPER_TIMEOUT = 10000;
    private static final String TAG = "DnsCallable";
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private String domain;
    private ExecutorService lookupThreadPool;

    /**
     * Shared with the inner callables so each can cancel the other. futurednkeeper stays null
     * unless the first local wait ends empty.
     */
    private Future<DomainResult> futureLocal = null;
    private Future<DomainResult> futurednkeeper = null;

    /**
     * Constructor.
     *
     * @param host           domain
     * @param threadExecutor lookup executor
     */
    public DnsCallable(String host, ExecutorService threadExecutor) {
        domain = host;
        lookupThreadPool = threadExecutor;
    }

    @Override
    public DomainResult call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Logger.v(TAG, "DnsCallable call");
        DomainResult domainResult = new DomainResult();
        // lookup domain result from the local resolver
        futureLocal = lookupThreadPool.submit(new LocalCallable(domain));
        try {
            Logger.i(TAG, "query from local domain: " + domain);
            DNManager.getInstance().setDnsSource(domain,
                    4);
            // A timeout, execution error or cancellation is caught below and leaves the fresh
            // empty result in place, so the DNKeeper stage runs.
            domainResult = futureLocal.get(LOOKUP_TIMEOUT, TimeUnit.MILLISECONDS);
            domainResult.setSource(4);
        } catch (Exception e) {
            Logger.w(TAG, "query failed LOOKUP_TIMEOUT", e);
        }
        // Reached when the local wait timed out or the local resolver itself returned an empty
        // result.
        if (DnsUtil.isResultEmpty(domainResult)) {
            // dnkeeper query
            Logger.i(TAG, "query from dnkeeper domain: " + domain);
            futurednkeeper = lookupThreadPool.submit(new DnkeeperCallable(domain));
            try {
                DNManager.getInstance().setDnsSource(domain,
                        5);
                // While this wait runs, the local task may still finish. If it gets a result, it
                // cancels this future, which makes this get throw and go to the catch.
                domainResult = futurednkeeper.get(DNKEEPER_TIMEOUT, TimeUnit.MILLISECONDS);
                domainResult.setSource(5);
            } catch (Exception e) {
                Logger.w(TAG, "query from dnkeeper failed", e);
            }
        }
        if (DnsUtil.isResultEmpty(domainResult)) {
            DNManager.getInstance().setDnsSource(domain, 4);
            try {
                // Waits a second time on the same local future, which has kept running in the
                // background. The total time spent on the local lookup is therefore 2000 ms, plus
                // the time spent on DNKeeper, plus up to this timeout.
                domainResult = futureLocal.get(DnsUtil.getDnsTimeout(), TimeUnit.MILLISECONDS);
                domainResult.setSource(4);
            } catch (Exception e) {
                Logger.w(TAG, "query failed CANCEL_TIMEOUT", e);
                // cancel(true) interrupts the local worker so it does not outlive this call.
                futureLocal.cancel(true);
            }
            //dns keeper timeout
            if (futurednkeeper != null) {
                futurednkeeper.cancel(true);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        // May be an empty result when every stage failed, so callers must check it with
        // DnsUtil.isResultEmpty.
        return domainResult;
    }


    @NBSInstrumented
    public class LocalCallable implements Callable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private String domain;

        /**
         * Constructor.
         *
         * @param host domain name
         */
        public LocalCallable(String host) {
            domain = host;
        }

        @Override
        public DomainResult call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Logger.v(TAG, "localCallable call");
            // Runs on an executor thread, so it may still finish after call() has stopped waiting
            // on it.
            DomainResult domainResult = Dns.localSyncResolver.lookup(domain);

            // The null check matters because DNKeeper is submitted only after the first local wait
            // fails. A late local success during DNKeeper's wait cancels that lookup.
            if (!DnsUtil.isResultEmpty(domainResult) && futurednkeeper != null) {
                futurednkeeper.cancel(true);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return domainResult;
        }
    }

    @NBSInstrumented
    public class DnkeeperCallable implements Callable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private String domain;

        /**
         * Constructor.
         *
         * @param host domain name
         */
        public DnkeeperCallable(String host) {
            domain = host;
        }

        @Override
        public DomainResult call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Logger.v(TAG, "dnkeeperCallable call");
            DomainResult domainResult = Dns.dnKeeperResolver.lookup(domain);
            if (!DnsUtil.isResultEmpty(domainResult)) {
                // futureLocal is always assigned in call() before this task is submitted, so it is
                // non-null here.
                futureLocal.cancel(true);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return domainResult;
        }
    }
}
