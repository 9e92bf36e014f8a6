/*
 * Resolves host names to DnsData by combining a local resolver with a configured, ordered list of
 * IDns resolvers, caching results in an IDnsCache and reporting each outcome as an event.
 * resolveHost serves cached entries first, queuing a background refresh on DnsExecutor when an
 * entry needs one, and on a miss resolves under a per-host lock and saves the result. lookupHost
 * and resolveHosts share one order rule: blocking mode tries the resolver list first and falls
 * back to the local resolver, otherwise the reverse. applyConfig fills the volatile fields that
 * every lookup reads, and preload batch-resolves hosts in the background through preloadAndCache.
 */
package com.hihonor.hm.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.cache.IDnsCache;
import com.hihonor.hm.httpdns.data.cache.MemoryCache;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.dns.LocalDns;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.EventTask;
import com.hihonor.hm.httpdns.sa.EventType;
import com.hihonor.hm.httpdns.sa.IDataReporter;
import com.hihonor.hm.httpdns.utils.DnsExecutor;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * MainManager used to determine the scheduling of LocalDns and HttpDns,
 * as well as manage the DNS cache.
 */
public class DnsManager {

    private static final String TAG = "DnsManager";

    /**
     * 本地DNS解析服务.
     */
    public final LocalDns localDns = new LocalDns();

    /**
     * Read by resolveHost and preferIpsFirst and written by refreshHost, preloadAndCache,
     * resolveHost and preferIpsFirst; fixed at construction.
     */
    public final IDnsCache dnsCache;

    /**
     * reportEvent submits a task only when this or eventListeners is non-null; both are set by
     * applyConfig.
     */
    public volatile IDataReporter dataReporter;

    public volatile List<DnsEventListener> eventListeners;

    /**
     * Resolvers tried in order by the single and batch list lookups, where the first to answer
     * wins. Null until applyConfig runs, and both lookups treat null as having no resolvers.
     */
    @NonNull
    public volatile List<IDns> dnsList;

    /**
     * In single lookups a null or empty list allows every host (see isHostAllowed), but in batch
     * lookups filterHosts treats only null as allow-all, so an empty list there keeps no hosts.
     */
    @Nullable
    public volatile List<String> whiteList;

    /**
     * When greater than zero it replaces the TTL of every successful result through toBuilder;
     * zero or below keeps the resolver's own TTL. Config fills it in seconds.
     */
    public volatile long ttl;

    /**
     * When set, getIps passes the resolved IP list through sortIps before returning it.
     */
    @Nullable
    public volatile IpsHandler ipsHandler;

    /**
     * 当前HttpDns的配置.
     */
    public volatile HttpDns.Config config;
    /**
     * Default blocking mode: true tries dnsList before the local resolver. resolveHost uses it
     * when no options are given, and preloadAndCache always uses it.
     */
    public volatile boolean syncMode = false;

    /**
     * Hosts with a background refresh queued or running; added under the host lock in resolveHost
     * and removed by refreshHost when it ends, so a stale entry does not get a second refresh
     * queued while one is pending.
     */
    public final Collection<String> refreshingHosts = new HashSet<>(8);

    /**
     * One lock per host, created lazily by getHostLock; nothing in this class removes entries.
     */
    public final ConcurrentHashMap<String, ReentrantLock> hostLocks = new ConcurrentHashMap<>(8);

    /**
     * 默认，使用内存缓存.
     */
    public DnsManager() {
        this(MemoryCache.getInstance());
    }

    /**
     * 通过指定的IDnsCache来创建DnsManager对象.
     *
     * @param dnsCache 指定的IDnsCache储存实现类
     */
    public DnsManager(IDnsCache dnsCache) {
        this.dnsCache = dnsCache;
    }

    /**
     * 是否允许解析目标域名.
     *
     * @param whiteList 当前允许解析的域名白名单
     * @param newHost   即将解析的目标域名
     * @return 是否允许解析，true 表示允许
     */
    public final boolean isHostAllowed(@Nullable List<String> whiteList, @NonNull String newHost) {
        // A null or empty whitelist allows all hosts; otherwise an exact List.contains match is
        // needed, which is case-sensitive.
        return whiteList == null || whiteList.size() == 0 || whiteList.contains(newHost);
    }

    /**
     * 解析目标域名并将结果保存到缓存.
     *
     * @param isBlockingMode 是否优先使用配置的解析器列表
     * @param host           要解析的域名
     */
    public final void refreshHost(boolean isBlockingMode, String host) {
        // Runs on the executor thread queued by resolveHost; a null result leaves the stale cache
        // entry as it was.
        DnsData result = lookupHost(isBlockingMode, host);
        if (result != null) {
            dnsCache.save(Collections.singletonList(result));
        }
        // Removed even when the lookup returned null, so the next stale read can queue another
        // refresh.
        refreshingHosts.remove(host);
    }

    public final void preloadAndCache(final String[] hosts) {
        // Can return null when the local batch is empty and the resolver-list batch finds nothing,
        // hence the null check below.
        List<DnsData> httpDnsResultList = resolveHosts(syncMode, Arrays.asList(hosts));
        if (httpDnsResultList != null && httpDnsResultList.size() > 0) {
            dnsCache.save(httpDnsResultList);
            for (DnsData result : httpDnsResultList) {
                reportEvent(EventType.ANALYSIS, result);
            }
        }
    }

    /**
     * Returns null only when both paths fail. The whitelist only gates the resolver-list path; the
     * local path resolves any host.
     */
    @Nullable
    public final DnsData lookupHost(boolean isBlockingMode, String host) {

        // The volatile fields are read once so both steps use the same snapshot even if
        // applyConfig runs meanwhile.
        final List<IDns> dnsLists = this.dnsList;
        final List<String> whiteLists = this.whiteList;

        DnsData result;

        if (isBlockingMode) {
            result = lookupFromDnsList(dnsLists, whiteLists, host);
            if (result == null) {
                result = lookupFromService(host);
            }
        } else {
            result = lookupFromService(host);
            if (result == null) {
                result = lookupFromDnsList(dnsLists, whiteLists, host);
            }
        }

        return result;
    }

    /**
     * 解析目标域名.
     *
     * @param host    需要解析的目标域名
     * @param options 域名解析选项
     * @return 解析结果
     */
    @Nullable
    @WorkerThread
    public DnsData resolveHost(String host, HttpDns.LookupOptions options) {
        if (host == null) {
            return null;
        }

        // With options, useCache picks blocking mode; without, syncMode does. So useCache true
        // means the resolver list is tried first, not that only the cache is used.
        boolean blockingMode = options == null ? syncMode : options.useCache;

        // 1. get dns result from cache
        DnsData result = dnsCache.get(host);
        // Cache hit: the cached result is returned at once even when stale, and any refresh runs
        // in the background.
        if (result != null) {
            if (result.needsRefresh()) {
                // 需要更新
                ReentrantLock lock = getHostLock(host);
                // tryLock rather than lock, so a caller holding a stale entry never waits on a
                // thread that is resolving or queuing this host.
                if (lock.tryLock()) {
                    DnsLog.logDebug(TAG, "The host: " + host
                            + " cache is need update at thread "
                            + Thread.currentThread().getName());
                    // Checked under the host lock, so two threads that both see the entry stale
                    // queue only one refresh task.
                    if (!refreshingHosts.contains(host)) {
                        DnsLog.logDebug(TAG, "The host: " + host
                                + " addon refreshing host list at thread "
                                + Thread.currentThread().getName() + ", wait for execute.");
                        // 没有执行中，提交网络任务，刷新目标域名解析
                        refreshingHosts.add(host);
                        DnsExecutor.getInstance()
                                .submitHttpDns(() -> refreshHost(blockingMode, host));
                    } else {
                        DnsLog.logDebug(TAG, "The host: " + host
                                + " is refreshing cache, can do noting at current thread.");
                    }
                    lock.unlock();
                } else {
                    DnsLog.logDebug(TAG,
                            "The host: " + host + " is refreshing, get lock fail, and do nothing at current thread.");
                }
            }
            DnsLog.logDebug(TAG, "The host: " + host
                    + " result from cache. ");
            reportEvent(EventType.ANALYSIS, result);
            return result;
        }

        // Cache miss: the host lock serialises resolution so concurrent misses for one host do a
        // single network lookup.
        ReentrantLock lock = getHostLock(host);
        lock.lock();
        // 2. lookup host and save the result to cache
        result = dnsCache.get(host);
        // The cache is read again after taking the lock, so a thread that waited finds the result
        // saved by the lock holder and skips its own lookup.
        if (result == null) {
            result = lookupHost(blockingMode, host);
            if (result != null) {
                dnsCache.save(Collections.singletonList(result));
            }
        }
        lock.unlock();

        // A total failure returns null with no ANALYSIS event; per-resolver failure events were
        // already reported inside the lookups.
        if (result != null) {
            reportEvent(EventType.ANALYSIS, result);
            return result;
        }

        return null;
    }

    /**
     * 通过本地DNS解析域名.
     *
     * @param host 要解析的目标域名
     * @return 域名解析结果或 null
     */
    @Nullable
    public final DnsData lookupFromService(String host) {
        // On failure there is no result to carry, so a placeholder DnsData made from the host and
        // the local resolver type is reported; on success the ttl override is applied before
        // reporting.
        DnsData result = localDns.lookup(host);
        if (result == null) {
            reportEvent(EventType.DNS_SERVICE_FAILURE,
                    DnsData.create(host, localDns.getType()));
        } else {
            if (ttl > 0L) {
                // override the result ttl if set before
                result = result.toBuilder().setTtl(ttl).build();
            }
            reportEvent(EventType.DNS_SERVICE_SUCCESS, result);
        }
        return result;
    }

    /**
     * 从指定的DNS列表中解析域名.
     *
     * @param dnsList       指定的DNS列表
     * @param whiteList     域名白名单
     * @param host          要解析的目标域名
     * @return 解析结果
     */
    @Nullable
    public final DnsData lookupFromDnsList(List<IDns> dnsList,
            @Nullable List<String> whiteList, String host) {
        // 1. domain whiteList check
        if (!isHostAllowed(whiteList, host)) {
            DnsLog.logWarning(TAG, "The host: " + host + " is not on whitelist.");
            return null;
        }
        // 2. iDns list lookup
        DnsData result = null;
        // Resolvers run in list order and the loop stops at the first non-null result; each null
        // reports a failure for that resolver's type. With [A, B] where A fails and B succeeds,
        // events are A failure then B success.
        if (dnsList != null) {
            for (IDns IDns : dnsList) {
                result = IDns.lookup(host);
                if (result != null) {
                    if (ttl > 0L) {
                        // override the result ttl if set before
                        result = result.toBuilder().setTtl(ttl).build();
                    }
                    reportEvent(EventType.DNS_SERVICE_SUCCESS, result);
                    break;
                } else {
                    reportEvent(EventType.DNS_SERVICE_FAILURE,
                            DnsData.create(host, IDns.getType()));
                }
            }
        }

        return result;
    }

    /**
     * 解析出目标域名的第一个IP.
     *
     * @param host 要解析的目标域名
     * @return 解析到的IP或null
     */
    @Nullable
    @WorkerThread
    public String getIp(@NonNull String host) {
        // No options, so syncMode decides the lookup order.
        return getIpWithOptions(host, null);
    }

    /**
     * 根据域名解析选项解析出目标域名的第一个IP.
     *
     * @param host    要解析的目标域名
     * @param options 域名解析选项
     * @return 解析到的IP或null
     */
    @Nullable
    @WorkerThread
    public String getIpWithOptions(@NonNull String host,
            @Nullable HttpDns.LookupOptions options) {
        List<String> ips = getIps(host, options);
        // getIps never returns null, so only emptiness is checked; the first IP is taken after any
        // ipsHandler sorting.
        return ips.isEmpty() ? null : ips.get(0);
    }

    /**
     * 根据域名解析选项解析出目标域名对应的IP列表.
     *
     * @param host    要解析的目标域名
     * @param options 域名解析选项
     * @return 解析到的IP列表或空的列表（解析失败）
     */
    @NonNull
    @WorkerThread
    public List<String> getIps(String host, HttpDns.LookupOptions options) {
        // resolveHost returns null for a null host or a total failure, which maps to an empty
        // list.
        DnsData result = resolveHost(host, options);
        List<String> ips = result == null
                ? Collections.emptyList()
                : result.getIps();
        // Sorting runs on every call, cached results included, and also on an empty list.
        return ipsHandler != null
                ? ipsHandler.sortIps(host, ips)
                : ips;
    }

    /**
     * Batch form of lookupHost with the same order rule: blocking mode falls back when the list
     * batch is null or empty, non-blocking mode when the local batch is empty. A host missing from
     * a partial first batch is not retried in the second.
     */
    @Nullable
    public final List<DnsData> resolveHosts(boolean isBlockingMode, @NonNull List<String> hosts) {
        final List<IDns> dnsLists = this.dnsList;
        final List<String> whiteLists = this.whiteList;

        List<DnsData> results;
        if (isBlockingMode) {
            results = lookupFromDnsListBatch(dnsLists, whiteLists, hosts);
            if (results == null || results.size() == 0) {
                results = lookupLocalBatch(hosts);
            }
        } else {
            results = lookupLocalBatch(hosts);
            if (results.size() == 0) {
                results = lookupFromDnsListBatch(dnsLists, whiteLists, hosts);
            }
        }
        return results;
    }

    /**
     * 通过本地DNS批量解析域名.
     *
     * @param hosts 要解析的目标域名
     * @return 域名解析结果
     */
    @NonNull
    public final List<DnsData> lookupLocalBatch(List<String> hosts) {
        // Hosts whose local result has no IPs are reported as failures and dropped, so the list
        // can be shorter than hosts and is empty, not null, when nothing resolved.
        final List<DnsData> localResults = localDns.resolveAll(hosts);
        final List<DnsData> results = new ArrayList<>(localResults.size());
        if (localResults.size() > 0) {
            for (DnsData dnsResult : localResults) {
                if (dnsResult.hasIps()) {
                    DnsData ttlResult = dnsResult;
                    if (ttl > 0L) {
                        // override the result ttl if set before
                        ttlResult = dnsResult.toBuilder().setTtl(ttl).build();
                    }
                    reportEvent(EventType.DNS_SERVICE_SUCCESS, ttlResult);
                    results.add(ttlResult);
                } else {
                    reportEvent(EventType.DNS_SERVICE_FAILURE, dnsResult);
                }
            }
        }
        return results;
    }

    /**
     * 从指定的DNS列表中解析批量域名.
     *
     * @param dnsList   指定的DNS列表
     * @param whiteList 域名白名单
     * @param hosts     要解析的目标域名
     * @return 域名解析结果
     */
    @Nullable
    public final List<DnsData> lookupFromDnsListBatch(@Nullable List<IDns> dnsList,
            @Nullable List<String> whiteList, @NonNull List<String> hosts) {
        // 1. white list filter
        List<DnsData> results = null;
        // With no resolver list the method returns null rather than an empty list.
        if (dnsList != null) {
            // Hosts outside the whitelist are removed before any resolver sees them; an empty
            // filtered list returns null.
            List<String> filterHosts = filterHosts(whiteList, hosts);
            if (filterHosts == null || filterHosts.size() == 0) {
                return null;
            }
            // The first resolver whose resolveAll returns any entry ends the loop, even if some
            // entries have no IPs; only an empty answer moves on, after reporting every filtered
            // host as failed for that resolver.
            for (IDns IDns : dnsList) {
                // 2. batch lookup
                List<DnsData> dnsResultList = IDns.resolveAll(filterHosts);
                if (dnsResultList.size() > 0) {
                    results = new ArrayList<>(dnsResultList.size());
                    for (DnsData dnsResult : dnsResultList) {
                        if (dnsResult.hasIps()) {
                            DnsData ttlResult = dnsResult;
                            if (ttl > 0L) {
                                // override the result ttl if set before
                                ttlResult = dnsResult.toBuilder().setTtl(ttl).build();
                            }
                            results.add(ttlResult);
                            reportEvent(EventType.DNS_SERVICE_SUCCESS, ttlResult);
                        } else {
                            reportEvent(EventType.DNS_SERVICE_FAILURE, dnsResult);
                        }
                    }
                    break;
                } else {
                    for (String host : filterHosts) {
                        reportEvent(EventType.DNS_SERVICE_FAILURE,
                                DnsData.create(host, IDns.getType()));
                    }
                }
            }
        }
        return results;
    }

    /**
     * synchronized makes the get-then-put atomic, so two threads asking for the same new host
     * receive the same lock object.
     */
    public final synchronized ReentrantLock getHostLock(String host) {
        ReentrantLock lock = hostLocks.get(host);
        if (lock == null) {
            DnsLog.logDebug(TAG, "The host: " + host + " lock is null, create new one.");
            lock = new ReentrantLock();
            hostLocks.put(host, lock);
        }
        return lock;
    }

    /**
     * 将指定的IP移到缓存中该域名IP列表的最前面.
     *
     * @param host 目标域名
     * @param ips  需要优先使用的IP列表
     * @return 是否更新成功
     */
    public boolean preferIpsFirst(@NonNull String host, @NonNull List<String> ips) {
        // Only hosts already cached can be reordered; nothing is resolved here.
        DnsData dnsData = dnsCache.get(host);
        if (dnsData == null) {
            DnsLog.logError(TAG, "Cache is not host:'" + host + "', ignore operation.");
            return false;
        }
        try {
            // merge and sort ips
            List<String> oldIps = dnsData.getIps();
            // LinkedHashSet keeps insertion order and drops duplicates: the given ips come first,
            // then cached ones not already present, and given ips not previously cached are added
            // too. Example: ips [b], cached [a, b, c] gives [b, a, c].
            Set<String> set = new LinkedHashSet<>(ips);
            if (oldIps != null && !oldIps.isEmpty()) {
                set.addAll(oldIps);
            }
            List<String> newIps = new ArrayList<>(set);
            // replace ips
            DnsData newDnsData = dnsData.toBuilder().setIps(newIps).build();
            dnsCache.save(Collections.singletonList(newDnsData));
            DnsLog.logDebug(TAG, "Dns cache refresh success. Special ips move to first.");
            return true;
        } catch (Exception e) {
            DnsLog.logWarning(TAG,
                    "PreferIpsFirst error, so return false. cause is: " + e.getMessage());
            return false;
        }
    }

    /**
     * 提前全部域名执行IP预解析.
     *
     * @param hosts 将要预解析的所有域名
     */
    public void preload(@Nullable final String[] hosts) {
        // Null or empty input returns at once; otherwise batch resolution runs on the executor, so
        // this call does not block.
        if (hosts == null || hosts.length == 0) {
            DnsLog.logWarning(TAG, "Preload fail because hosts is null");
            return;
        }
        DnsExecutor.getInstance().submitHttpDns(() -> preloadAndCache(hosts));
    }

    public final void reportEvent(@NonNull EventType eventType, @NonNull DnsData result) {
        // The task receives the current reporter and listener values as arguments at submission
        // time.
        if (dataReporter != null || eventListeners != null) {
            DnsExecutor.getInstance().submitReport(
                    EventTask.create(eventType, result, eventListeners, dataReporter));
        }
    }

    /**
     * Returns a copy of hosts keeping whitelisted entries in their original order; a null
     * whitelist keeps all, an empty one keeps none. The second copy holds rejected hosts only for
     * the warning. Example: hosts [a, b], whiteList [a] returns [a] and logs [b].
     */
    public final List<String> filterHosts(@Nullable List<String> whiteList, @Nullable List<String> hosts) {
        if (hosts == null) {
            return null;
        }
        List<String> results = new ArrayList<>(hosts);
        List<String> filterHosts = new ArrayList<>(hosts);
        if (whiteList != null) {
            // white list filter
            results.retainAll(whiteList);
            filterHosts.removeAll(whiteList);
            if (filterHosts.size() > 0) {
                DnsLog.logWarning(TAG,
                        "Found host is not on whitelist, such as: " + filterHosts);
            }
        }

        return results;
    }

    /**
     * synchronized so two configs applied at once do not interleave; lookups read these fields
     * without this lock, which is why lookupHost and resolveHosts copy dnsList and whiteList into
     * locals first. Config.enabled becomes syncMode.
     */
    public synchronized void applyConfig(@NonNull HttpDns.Config config) {
        this.syncMode = config.isEnabled();
        this.dataReporter = config.getDataReporter();
        this.eventListeners = config.getEventListeners();
        this.dnsList = config.getDnsList();
        this.whiteList = config.getWhiteList();
        this.ttl = config.getTtl();
        this.ipsHandler = config.getIpsHandler();
        this.config = config;
    }
}
