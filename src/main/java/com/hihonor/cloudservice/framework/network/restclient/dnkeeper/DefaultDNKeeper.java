/*
 * Resolves domain names through the DNKeeperManager singleton and converts its DnsResult values
 * into DomainResult objects for the DNKeeper interface. getInstance creates one shared instance
 * lazily, and its constructor initialises the manager with the application context. queryIps first
 * returns a cached, unexpired, non-empty request record for the primary domain; otherwise it
 * batch-queries every name in the list. queryIp sends one host straight to the manager, and
 * isCached asks the manager directly.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.CheckParamUtils;
import com.hihonor.framework.common.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DefaultDNKeeper implements DNKeeper {
    private static final String TAG = "DefaultDNKeeper";

    /**
     * The static field keeps a Context alive, but the constructor stores the application context
     * rather than the caller's, so no shorter-lived context is held.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile DefaultDNKeeper instance;

    public Context context;

    /**
     * Only logs each result it receives, at verbose level.
     */
    public QueryIpsDNSCallback queryIpsCallback = new QueryIpsDNSCallback();

    public static class QueryIpsDNSCallback implements DNSCallback {
        private QueryIpsDNSCallback() {
        }

        @Override // com.hihonor.cloudservice.framework.network.restclient.dnkeeper.DNSCallback
        public void onResult(DnsResult result) {
            Logger.v(DefaultDNKeeper.TAG, "dnsResult: " + result);
        }
    }

    public DefaultDNKeeper(Context context) {
        this.context = context.getApplicationContext();
        DNKeeperManager.getInstance().init(this.context);
    }

    /**
     * The context is checked for null before the instance exists; once the instance exists, the
     * context passed on later calls is ignored.
     */
    public static DefaultDNKeeper getInstance(Context context) {
        CheckParamUtils.checkNotNull(context, "context == null");
        if (instance == null) {
            synchronized (DefaultDNKeeper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance; the volatile field makes the finished
                // instance visible to other threads.
                if (instance == null) {
                    instance = new DefaultDNKeeper(context);
                }
            }
        }
        return instance;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper
    public HashMap<String, DomainResult> queryIps(String domain, List<String> domainList, String sourceModule, int errCode) {
        HashMap<String, DomainResult> hashMap = new HashMap<>();
        // An empty domain skips the record lookup and goes straight to the batch query.
        if (!TextUtils.isEmpty(domain)) {
            RequestRecord requestRecord = DNKeeperManager.getInstance().getRequestRecord(domain);
            // A cache hit returns a map holding only this domain, even when domainList names other
            // hosts.
            if (requestRecord != null && !requestRecord.isExpired() && !DNKeeperUtil.isEmpty(requestRecord.getResult())) {
                hashMap.put(domain, toDomainResult(requestRecord.getResult()));
                Logger.i(TAG, domain + " queryIps from recordMap");
                return hashMap;
            }
        }
        // RequestHost equality uses only hostName, so duplicate names collapse: ["a.com", "a.com"]
        // sends a single request.
        HashSet<RequestHost> hashSet = new HashSet<>();
        for (String domainName : domainList) {
            RequestHost requestHost = new RequestHost(domainName);
            requestHost.setStatus(sourceModule);
            // The error code travels as a string, so 503 becomes "503".
            requestHost.setReason("" + errCode);
            requestHost.setFlag(true);
            hashSet.add(requestHost);
        }
        Logger.d(TAG, "batch domains : " + Arrays.toString(domainList.toArray()));
        HashMap<String, DnsResult> dnsResults = DNKeeperManager.getInstance().batchQueryIps(hashSet);
        // Every manager entry is converted; an invalid DnsResult becomes an empty DomainResult
        // rather than being dropped.
        for (Map.Entry<String, DnsResult> entry : dnsResults.entrySet()) {
            hashMap.put(entry.getKey(), toDomainResult(entry.getValue()));
        }
        Logger.d(TAG, "batch domainResults : " + hashMap);
        return hashMap;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper
    public int getVersion() {
        return 40018300;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper
    public DomainResult queryIp(String domain, String sourceModule, int errCode) {
        if (TextUtils.isEmpty(domain)) {
            // Callers get null here, not an empty DomainResult as the conversion would produce.
            return null;
        }
        RequestHost requestHost = new RequestHost(domain);
        requestHost.setStatus(sourceModule);
        requestHost.setReason("" + errCode);
        requestHost.setFlag(true);
        // Unlike queryIps, no request record is consulted before asking the manager.
        return toDomainResult(DNKeeperManager.getInstance().queryIp(requestHost));
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper
    public boolean isCached(String domain) {
        return DNKeeperManager.getInstance().isCached(domain);
    }

    // Copies a DnsResult into a DomainResult; an invalid result yields an empty DomainResult.
    public final DomainResult toDomainResult(DnsResult dnsResult) {
        DomainResult domainResult = new DomainResult();
        if (!DNKeeperUtil.isEmpty(dnsResult)) {
            domainResult.setType(dnsResult.getType());
            domainResult.setCreateTime(dnsResult.getCreateTime());
            // Each address is rebuilt with its value, type and TTL, in the order the list yields
            // them.
            for (DnsResult.Address address : dnsResult.getAddressList()) {
                domainResult.addAddress(new DomainResult.Address.Builder().value(address.getValue()).type(address.getType()).ttl(address.getTtl()).build());
            }
        }
        return domainResult;
    }
}
