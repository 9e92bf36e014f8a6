/*
 * Resolves domain names through a cache of HTTP DNS answers, falling back to the system resolver.
 * resolve() returns a fresh cached entry directly, and returns a stale one while lazyUpdate
 * refreshes it in the background. Otherwise it runs a CombinedDNSCallable and waits for it,
 * joining any query already in flight for the same domain. Back-off markers in shared preferences,
 * set per domain or under a global RetryAfter key, suppress HTTP DNS queries and send resolve() to
 * the system resolver. prefetchDomains fills the cache with one batch query, and
 * getEmergencyResult builds addresses from a JSON fallback held in a cached entry.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.HttpDnsCache;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.PLSharedPreferences;
import com.hihonor.framework.common.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for http dns main logic.
 */
public class HttpDnsClient {
    private static final String TAG = "HttpDnsClient";

    /**
     * Makes the check-and-create of per-domain futures atomic, so concurrent callers for a domain
     * share one query.
     */
    private final Object lock = new Object();

    /**
     * Runs prefetch batches and the blocking queries of resolve(); the CombinedDNSCallable
     * submitted here also runs its two sub-tasks on this pool.
     */
    private ExecutorService syncExecutor = ExecutorsUtils.newCachedThreadPool("HttpDnsClient_sync");

    /**
     * Background refresh pool of five threads; each lazy refresh holds one thread for the combined
     * task and up to two more for its sub-tasks.
     */
    private ExecutorService lazyExecutor = ExecutorsUtils.newFixedThreadPool(5, "HttpDnsClient_lazy");

    /**
     * Holds at most one outstanding query per domain. resolve() and lazyUpdate() share this map,
     * so a blocking call may end up waiting on a background refresh's future.
     */
    private ConcurrentHashMap<String, Future<DomainResult>> futures = new ConcurrentHashMap<>();

    private final HttpDnsCache cache = new HttpDnsCache();

    private final HttpDnsHelper helper = new HttpDnsHelper();

    /**
     * Holds back-off markers under keys of the form delay_ followed by the domain, as read by
     * isDomainDelayed.
     */
    private PLSharedPreferences sharedPreferences = new PLSharedPreferences(ContextUtil.getContext(), "networkkit_httpdns");

    /**
     * Must be declared after helper, because getRequestUrl() reads helper while this initializer
     * runs; if helper were declared below this line, it would still be null here.
     */
    private final HttpDnsProcessor processor = new HttpDnsProcessor(getRequestUrl(), sharedPreferences);

    /**
     * Must stay without an initializer: getRequestUrl() assigns it while processor is being built,
     * and an initializer here would run afterwards and overwrite that value.
     */
    private String url;

    public void prefetchDomains(final List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return;
        }
        boolean globalRetryAfter = isRetryAfterActive();
        if (globalRetryAfter) {
            return;
        }
        final List<String> domainList = new ArrayList<>();
        for (String domain : domains) {
            // Domains under their own back-off are dropped; the check also deletes markers that
            // have lapsed.
            if (!isDomainDelayed(domain)) {
                domainList.add(domain);
            }
        }

        if (!domainList.isEmpty()) {
            // The prefetch domain set is executed only when it is not empty.
            syncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<HttpDnsResult> results = processor.queryDomains(domainList);
                    for (HttpDnsResult result : results) {
                        // Each result is cached under the domain it reports, not by its position
                        // in the request list.
                        cache.put(result.getDomain(), result);
                    }
                }
            });
        }
    }

    public String getRequestUrl() {
        // An empty URL is not memoized, so the helper is asked again on the next call.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String secondaryUrl = helper.getSecondaryUrl();
        String subESN = helper.getSubEsn();
        if (TextUtils.isEmpty(secondaryUrl) || TextUtils.isEmpty(subESN)) {
            url = "";
        } else {
            // Example: secondary URL S and sub ESN E give S/v1/E/batch-resolve?domains=.
            url = secondaryUrl + "/v1/" + subESN + "/batch-resolve?domains=";
        }
        return url;
    }

    public DomainResult getEmergencyResult(String domain) {
        HttpDnsResult iResult = cache.get(domain);
        DomainResult result = new DomainResult();
        // A missing or empty cache entry yields an empty result with no type or creation time set.
        if (iResult == null || iResult.isEmpty()) {
            return result;
        }

        result.setCreateTime(iResult.getCreateTime());
        result.setType(8);

        // The payload is expected as a JSON object with an integer ttl and a values array of
        // address strings.
        String jsonString = iResult.getEmergency();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int ttl = jsonObject.getInt("ttl");
                // Example: ttl 700000 is capped to 604800, and ttl -5 becomes 600. The chosen
                // value is then multiplied by 1000, giving 600000 for each address in the second
                // case.
                if (ttl > 604800) {
                    ttl = 604800;
                } else if (ttl < 0) {
                    ttl = 600;
                }
                int resultTime = ttl * 1000;
                JSONArray arrayObject = jsonObject.getJSONArray("values");
                List<DomainResult.Address> addresses = new ArrayList<>();
                for (int i = 0; i < arrayObject.length(); i++) {
                    String value = arrayObject.getString(i);
                    // Every emergency address is typed A, whatever its format.
                    DomainResult.Address csAddress = new DomainResult.Address.Builder().type("A")
                        .value(value)
                        .ttl(resultTime)
                        .build();
                    addresses.add(csAddress);
                }
                result.setAddressList(addresses);
            } catch (JSONException e) {
                // On a parse error no address list is set, but the returned result keeps its type
                // and creation time.
                Logger.w(TAG, "JSONException", e.getClass().getSimpleName());
            }
        }
        Logger.v(TAG, "domain is " + domain + ", getEmergencyResult is " + result);
        return result;
    }

    /**
     * description returns the httpdns cache.<br>
     */
    public HttpDnsCache getCache() {
        return cache;
    }

    public final boolean isRetryAfterActive() {
        // The global back-off is stored like a per-domain marker, under the reserved name
        // RetryAfter.
        return isDomainDelayed("RetryAfter");
    }

    /**
     * Returns true while a stored marker of the form lastRequestTime-delayTime is still in force.
     * Example: marker 1000-500 at time 1300 gives an interval of 300, which is under 500, so the
     * result is true; at time 1600 it is false and the key is deleted. A value that does not split
     * into exactly two parts stays stored and counts as no delay.
     */
    public final boolean isDomainDelayed(String domain) {
        boolean isExpire = false;
        String spKey = "delay_" + domain;
        String spValue = sharedPreferences.getString(spKey);
        if (!TextUtils.isEmpty(spValue)) {
            String[] list = spValue.split("-");
            if (list.length == 2) {
                try {
                    long lastRequestTime = Long.parseLong(list[0]);
                    long delayTime = Long.parseLong(list[1]);
                    long interval = Utils.getCurrentTime(false) - lastRequestTime;
                    // Taking the absolute value makes a stored time ahead of the clock count the
                    // same as one behind it by that distance.
                    long expiredTime = Math.abs(interval);
                    isExpire = expiredTime < delayTime;
                } catch (NumberFormatException e) {
                    Logger.v(TAG, "isSpExpire spValue NumberFormatException.");
                    isExpire = false;
                }
                if (!isExpire) {
                    sharedPreferences.remove(spKey);
                }
            }
        }
        return isExpire;
    }

    public final HttpDnsResult getCachedResult(String domain) {
        HttpDnsResult iResult = cache.get(domain);
        // Never returns null: a missing or empty entry becomes a new empty HttpDnsResult.
        if (iResult == null || iResult.isEmpty()) {
            Logger.v(TAG, "domain is " + domain + ", result from cache is empty");
            iResult = new HttpDnsResult();
        }
        return iResult;
    }

    public final DomainResult getResultWithFallback(String domain) {
        HttpDnsResult result = getCachedResult(domain);
        return DnsUtil.isResultEmpty(result) ? resolveLocal(domain) : result;
    }

    public final void lazyUpdate(String domain) {
        if (TextUtils.isEmpty(domain)) {
            Logger.w(TAG, "queryIpsAsync error, param is null ");
            return;
        }
        Logger.v(TAG, "lazyUpdate: " + domain);
        // Both checks also delete lapsed markers as a side effect.
        boolean domainRetry = isDomainDelayed(domain);
        boolean globalRetry = isRetryAfterActive();
        if (!domainRetry && !globalRetry) {
            synchronized (lock) {
                Future<DomainResult> future = futures.get(domain);
                // An unfinished future, whether started here or by resolve(), is left in place so
                // that only one query per domain runs.
                if (future == null || future.isDone()) {
                    Logger.i(TAG, "create asyncHttpDNS future");
                    CombinedDNSCallable callable = new CombinedDNSCallable(domain, processor, lazyExecutor, cache);
                    future = lazyExecutor.submit(callable);
                    futures.put(domain, future);
                }
            }
        }
    }

    public DomainResult resolve(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return new DomainResult();
        }
        // The server domain from helper never goes through the combined query; it uses the cache,
        // then the system resolver.
        if (domain.equals(helper.getServerDomain())) {
            return getResultWithFallback(domain);
        }
        HttpDnsResult cachedResult = getCachedResult(domain);
        if (!DnsUtil.isResultEmpty(cachedResult)) {
            // State 0 returns the cached entry as is. State 1, or an entry flagged for lazy
            // update, also returns it but starts a background refresh. Any other state falls
            // through to a blocking query.
            int cacheState = cachedResult.getCacheState();
            if (cacheState == 0) {
                return cachedResult;
            }
            if (cachedResult.isLazyUpdate() || cacheState == 1) {
                lazyUpdate(domain);
                return cachedResult;
            }
        }

        boolean domainRetry = isDomainDelayed(domain);
        boolean globalRetry = isRetryAfterActive();
        // Under back-off only the system resolver is used, and the cache is left unchanged.
        if (domainRetry || globalRetry) {
            return resolveLocal(domain);
        }

        Future<DomainResult> futureTask;
        synchronized (lock) {
            futureTask = futures.get(domain);
            // A finished future is replaced; an unfinished one, possibly started by lazyUpdate, is
            // joined instead.
            if (futureTask == null || futureTask.isDone()) {
                Logger.i(TAG, "create httpDNS future");
                CombinedDNSCallable callable = new CombinedDNSCallable(domain, processor, syncExecutor, cache);
                futureTask = syncExecutor.submit(callable);
                futures.put(domain, futureTask);
            }
        }

        DomainResult finalResult = null;
        try {
            // Waits at most DnsUtil.getDnsTimeout() ms. On timeout or failure, finalResult stays
            // null and null is returned, while the task keeps running and may still fill the
            // cache.
            finalResult = futureTask.get(DnsUtil.getDnsTimeout(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException | TimeoutException | CancellationException | InterruptedException e) {
            Logger.w(TAG, "combinedDns query failed", e);
        }
        // The entry is removed even after a timeout, so the next call for this domain starts a new
        // query.
        futures.remove(domain);
        return finalResult;
    }

    public final DomainResult resolveLocal(String domain) {
        DomainResult domainResult = new DomainResult();
        try {
            // Any of the caught exceptions leaves the empty result in place, so callers get an
            // empty value, never null.
            InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
            domainResult = DnsUtil.toDomainResult(inetAddresses);
        } catch (IllegalArgumentException | NullPointerException | UnknownHostException e) {
            Logger.w(TAG, "LocalCallable query failed:" + domain, e);
        }
        return domainResult;
    }
}
