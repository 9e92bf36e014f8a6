/*
 * Resolves host names for OkHttp by layering an HTTP DNS manager, preset per-host IPs and the
 * system resolver. updateConfig, called first from the constructor, stores the config, preset IPs,
 * backup hosts and optional IP race, and pushes a rebuilt HttpDns config to the manager once it
 * exists. lookup creates the manager lazily on its first call, then falls back step by step: IP
 * literals and empty results go to the system resolver, preset IPs stand in when the manager is
 * missing or returns nothing, and otherwise resolved and preset IPs are merged, optionally
 * race-sorted and converted to addresses.
 */
package com.hihonor.hm.networkkit.strategies.okhttp;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.tencent.TencentDns;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.hm.networkkit.strategies.DnsUtils;
import com.hihonor.hm.networkkit.strategies.IPRace;
import com.hihonor.hm.networkkit.strategies.exception.IPConvertException;
import com.hihonor.hm.networkkit.strategies.exception.SystemDnsException;
import com.hihonor.hm.networkkit.strategies.report.HADataReporter;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class OkHttpDnsImpl implements Dns {

    /**
     * Static, so the lazy manager init in lookup is serialized across every instance, not just
     * this one.
     */
    public static final Object initLock = new Object();
    private static final String TAG = "OkHttpDnsImpl";
    public final Context context;

    /**
     * Volatile so the unlocked null checks in lookup see a manager published by another thread; it
     * stays null if HttpDns.init4 throws.
     */
    public volatile DnsManager dnsManager;
    /**
     * Non-null only when the config reports isStale; lookup then reorders IPs through it.
     */
    public IPRace ipRace;
    /**
     * Preset IPs per host, used as a fallback and appended after the resolved IPs.
     */
    @Nullable
    public Map<String, Collection<String>> alternateIps;
    @Nullable
    public String[] fallbackHosts;
    public DnsStrategy.DnsConfig dnsConfig;

    /**
     * Default implement of DNS of the network strategy.
     *
     * @param context    application context.
     * @param dnsConfig  the config of http dns.
     */
    public OkHttpDnsImpl(@NonNull Context context, @Nullable DnsStrategy.DnsConfig dnsConfig) {
        // Activity and Service contexts are swapped for the application context so this long-lived
        // resolver does not keep a component alive.
        if (context instanceof Activity || context instanceof Service) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // Runs while dnsManager is still null, so it only sets fields and skips applyConfig.
        updateConfig(dnsConfig);
    }


    @NonNull
    public final List<InetAddress> convertToAddress(@NonNull Collection<String> ips)
                                throws IPConvertException {
        List<InetAddress> list = new ArrayList<>(ips.size());
        for (String ip : ips) {
            if (ip.equals("0")) {
                continue;
            }
            // The first entry that fails aborts the whole conversion: no partial list is returned,
            // and the cause is kept on the IPConvertException.
            try {
                list.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                NKLogger.logInfo(TAG, "[convertToAddress] : " + e.getMessage());
                IPConvertException exception = new IPConvertException(ip);
                exception.initCause(e);
                throw exception;
            }
        }

        return list;
    }

    public final HttpDns.Config buildHttpDnsConfig(@NonNull DnsStrategy.DnsConfig dnsConfig) {
        final HttpDns.Config.Builder builder = new HttpDns.Config.Builder();
        builder.setEnabled(dnsConfig.isEnabled())
                .setWhiteList(dnsConfig.getHosts())
                .setTimeout(dnsConfig.getTtlSeconds(), TimeUnit.SECONDS);

        DnsStrategy.DnsConfig.TencentDnsConfig tencentConfig = dnsConfig.getTencentConfig();
        if (tencentConfig != null) {
            final TencentDns tencentDns;
            // Provider choice goes by priority: id with AES key (DES key passed as empty), then id
            // with DES key, then token alone; with none of these no provider is added.
            if (!TextUtils.isEmpty(tencentConfig.getDnsId())
                    && !TextUtils.isEmpty(tencentConfig.getAesKey())) {

                tencentDns = TencentDns.newInstanceWithTimeout(tencentConfig.getDnsId(),
                        "",
                        tencentConfig.getAesKey(),
                        tencentConfig.getTimeout());
            } else if (!TextUtils.isEmpty(tencentConfig.getDnsId())
                    && !TextUtils.isEmpty(tencentConfig.getDesKey())) {

                tencentDns = TencentDns.newInstanceWithTimeout(tencentConfig.getDnsId(),
                        tencentConfig.getDesKey(),
                        tencentConfig.getAesKey(),
                        tencentConfig.getTimeout());
            } else if (!TextUtils.isEmpty(tencentConfig.getToken())) {
                tencentDns = TencentDns.newTokenInstance(dnsConfig.getTencentConfig().getToken(),
                        dnsConfig.getTencentConfig().getTimeout());
            } else {
                // may no config of tencent
                tencentDns = null;
            }

            if (tencentDns != null) {
                builder.addDns(tencentDns);
            }
        }

        List<DnsEventListener> eventListeners = dnsConfig.getEventListeners();
        if (eventListeners != null) {
            builder.setEventListeners(eventListeners);
        }

        // A reporter is always added; interval days and prefix come from the report config when
        // present, otherwise the one-argument constructor's defaults apply.
        final HADataReporter reporter;
        if (dnsConfig.getReportConfig() != null) {
            int reportDays = dnsConfig.getReportConfig().getReportIntervalDays();
            String prefix = dnsConfig.getReportConfig().getPrefix();
            reporter = new HADataReporter(context, reportDays, prefix);
        } else {
            reporter = new HADataReporter(context);
        }

        builder.addListeners(reporter);

        return builder.build();
    }

    @Nullable
    public DnsManager getDnsManager() {
        return dnsManager;
    }

    /**
     * Any exception is logged and swallowed, leaving dnsManager null so lookup takes its fallback
     * paths and tries init again on the next call.
     */
    public final synchronized void initDnsManager() {
        try {
            // A null config is passed through when none was set, and fallbackHosts is handed to
            // init4 as it stands.
            HttpDns.Config config = dnsConfig != null
                    ? buildHttpDnsConfig(dnsConfig)
                    : null;

            dnsManager = HttpDns.init4(context, config, fallbackHosts);
            NKLogger.logVerbose(TAG, "[initDnsManager]: dnsManager init done.");

        } catch (Exception e) {
            NKLogger.logInfoWithThrowable(TAG, "[initDnsManager]: DNS sdk init failure. "
                    + e.getMessage(), e);
        }
    }

    /**
     * Wraps the system resolver's failure in SystemDnsException with the original as cause, so
     * each failure source surfaces as its own exception type.
     */
    public final List<InetAddress> lookupBySystem(@NonNull String host) throws SystemDnsException {
        try {
            return Dns.SYSTEM.lookup(host);
        } catch (UnknownHostException e) {
            NKLogger.logInfo(TAG, "[lookupBySystem]: lookup fail. host=" + host + ", " + e.getMessage());
            SystemDnsException exception = new SystemDnsException(host);
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * Hands the preset ips of the host to the dns manager.
     *
     * @param host
     * host need to get ips.
     *
     * @return false if the dns manager is not ready or the host has no preset ips.
     */
    public synchronized boolean updateAlternateIps(@NonNull String host) {
        if (dnsManager == null) {
            return false;
        }

        // False both when no preset map exists and when the host has no entry; the preset
        // collection is copied into a new list before being handed over.
        Collection<String> ipSet = alternateIps == null ? null : alternateIps.get(host);
        if (ipSet == null) {
            return false;
        }
        return dnsManager.preferIpsFirst(host, new ArrayList<>(ipSet));
    }

    @NonNull
    public final List<String> mergeIps(@Nullable List<String> ips, @Nullable List<String> alternateIps) {
        // Keeps first-occurrence order with duplicates dropped, resolved IPs ahead of presets: [a,
        // b] and [b, c] give [a, b, c]. Either list may be null.
        Set<String> set = new LinkedHashSet<>();
        if (ips != null) {
            set.addAll(ips);
        }
        if (alternateIps != null) {
            set.addAll(alternateIps);
        }
        return new ArrayList<>(set);
    }

    /**
     * Update the dns config.
     *
     * @param dnsConfig the new dns config.
     *
     */
    public synchronized void updateConfig(@Nullable DnsStrategy.DnsConfig dnsConfig) {
        this.dnsConfig = dnsConfig;

        // A race is only set up for stale configs; a positive TTL in minutes becomes the race
        // interval, otherwise IPRace keeps its own.
        if (dnsConfig != null && dnsConfig.isStale()) {
            ipRace = new IPRace();
            if (dnsConfig.getTtlMinutes() > 0) {
                ipRace.setRaceInterval(dnsConfig.getTtlMinutes(), TimeUnit.MINUTES);
            }
        } else {
            ipRace = null;
        }
        alternateIps = dnsConfig == null ? null : dnsConfig.getPresetIps();
        fallbackHosts = dnsConfig == null ? null : dnsConfig.getBackupHosts();

        // Only a live manager is reconfigured; a null config clears the local fields but leaves
        // the manager's current config in place.
        if (dnsManager != null && dnsConfig != null) {
            HttpDns.Config config = buildHttpDnsConfig(dnsConfig);
            dnsManager.applyConfig(config);
        }
    }

    @Override
    @NonNull
    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        NKLogger.logWarning(TAG, "[lookup]: " + host);
        // Double-checked init: the unlocked check keeps later lookups lock-free once the volatile
        // manager is set.
        if (dnsManager == null) {
            synchronized (initLock) {
                if (dnsManager == null) {
                    NKLogger.logVerbose(TAG, "[lookup]: dnsManager is null, init it.");
                    initDnsManager();
                }
            }
        }

        // IP literals skip HTTP DNS and preset IPs entirely.
        if (DnsUtils.isIpv4Address(host) || DnsUtils.isIpv6Address(host)) {
            NKLogger.logWarning(TAG, "[lookup]: hostname is ip address. return directly.");
            return lookupBySystem(host);
        }

        final Collection<String> alternateList = alternateIps == null
                ? null
                : alternateIps.get(host);

        // Init may have failed above, so the manager can still be null here.
        if (dnsManager == null) {
            NKLogger.logError(TAG, "[lookup]: The sdk init failure.");
            if (alternateList == null) {
                NKLogger.logError(TAG, "[lookup]: the alternate ips can not found."
                        + " use system default dns.");
                return lookupBySystem(host);
            }
            NKLogger.logWarning(TAG, "[lookup]: the alternate ips can found. return directly.");
            return convertToAddress(alternateList);
        }

        DnsData dnsData = dnsManager.resolveHost(host, null);
        if (dnsData == null) {
            if (alternateList == null) {
                NKLogger.logError(TAG, "[lookup]: the dns lookup fail,"
                        + " and no alternate ips can found. use system default dns.");
                return lookupBySystem(host);
            }
            NKLogger.logWarning(TAG, "[lookup]: the dns lookup fail"
                    + " and the alternate ips can found. return directly.");
            return convertToAddress(alternateList);
        }

        // Presets are copied into a list and appended after the resolved IPs.
        List<String> ips = mergeIps(dnsData.getIps(),
                alternateList == null ? null : new ArrayList<>(alternateList));

        // Reached when the resolved list and the presets are both empty or null.
        if (ips.isEmpty()) {
            NKLogger.logError(TAG, "[lookup]: the dns lookup fail,"
                    + " and no ips can found. use system default dns.");
            return lookupBySystem(host);
        }

        // Race sorting is skipped when the resolved data needs refresh, so those IPs keep merge
        // order.
        if (ipRace != null && !dnsData.needsRefresh()) {
            NKLogger.logVerbose(TAG, "DnsData's IPs need execute race.");
            ips = ipRace.sortIps(host, ips);
        }

        return convertToAddress(ips);
    }
}
