/*
 * Packages one DNS event so that running it delivers the event to a list of listeners and, when
 * one is given, to a legacy reporter. run builds one attribute map holding the network type and
 * hands that same map to every listener in list order. If a reporter is set, run then passes the
 * map to oldVersionReport, which translates the event into the older event types and a flat
 * key-value map. Because the one map is shared, entries a listener adds also reach the reporter.
 */
package com.hihonor.hm.httpdns.sa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.net.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class EventTask implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final List<DnsEventListener> mListeners;
    private final IDataReporter mReporter;
    private final EventType mEventType;
    private final DnsData mDnsData;

    /**
     * Listener-only variant: the reporter is null, so run skips the legacy report.
     */
    @NonNull
    public static EventTask create(@NonNull EventType eventType,
                                   @NonNull DnsData dnsData, List<DnsEventListener> listener) {
        return new EventTask(listener, null, eventType, dnsData);
    }

    @NonNull
    public static EventTask create(@NonNull EventType eventType, @NonNull DnsData dnsData,
                                   @Nullable List<DnsEventListener> listeners,
                                   @Nullable IDataReporter reporter) {

        return new EventTask(listeners, reporter, eventType, dnsData);
    }

    /**
     * Either sink may be null; run returns without doing any work when both are.
     */
    public EventTask(@Nullable List<DnsEventListener> listeners,
                      @Nullable IDataReporter reporter, @NonNull EventType eventType,
                      @NonNull DnsData dnsData) {
        mListeners = listeners;
        mReporter = reporter;
        mEventType = eventType;
        mDnsData = dnsData;
    }

    /**
     * Only reached when mReporter is non-null, because run checks that first. The first switch
     * maps the event type, then the second picks which keys to report.
     */
    private void oldVersionReport(Map<String, Object> attr) {
        final Map<String, Object> params = new HashMap<>();
        EventType eventType;
        // dns type 1 means a local lookup
        switch (mEventType) {
            // For example, REQUEST_SUCCESS with DNS type 1 becomes LOCAL and with any other type
            // becomes REQUEST; REQUEST_FAILURE maps the same way to LOCAL_FAILURE or
            // REQUEST_FAILURE.
            case REQUEST_SUCCESS:
                eventType = mDnsData.getDnsType() == 1
                        ? EventType.LOCAL : EventType.REQUEST;
                break;
            case REQUEST_FAILURE:
                eventType = mDnsData.getDnsType() == 1
                        ? EventType.LOCAL_FAILURE : EventType.REQUEST_FAILURE;
                break;
            // Every other incoming event type is reported as ANALYSIS, which the next switch
            // treats as a success.
            default:
                eventType = EventType.ANALYSIS;
                break;
        }

        switch (eventType) {
            case LOCAL:
            case REQUEST:
            case ANALYSIS:
                /* Success */
                params.put("is_success", 1);
                params.put("analysis_type", mDnsData.getDnsType());
                params.put("host", mDnsData.getHost());
                params.put("analysis_ip", mDnsData.getIps());
                params.put("ttl", mDnsData.getTtl());
                params.put("dns_server_ip", mDnsData.getDnsServerIp());
                params.put("is_cache", mDnsData.getFromCacheFlag());
                break;
            // Failures carry no IPs, TTL or server IP; they report only the outcome, type, host
            // and cache flag.
            case REQUEST_FAILURE:
            case LOCAL_FAILURE:
            default:
                /* Failed */
                params.put("is_success", 0);
                params.put("analysis_type", mDnsData.getDnsType());
                params.put("host", mDnsData.getHost());
                params.put("is_cache", mDnsData.getFromCacheFlag());
                break;
        }

        // Merged last, so network_type and any key a listener added overwrite same-named entries
        // set above.
        params.putAll(attr);
        mReporter.onEvent(eventType, params);
    }

    @Override
    public void run() {
        // Each return path below calls sufRunMethod so that it stays paired with this call.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (mListeners == null && mReporter == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }

        // Built once and shared: listeners receive this same map, and it is later merged into the
        // legacy report.
        final Map<String, Object> params = new HashMap<>();
        params.put("network_type",
                NetworkUtils.getNetworkType(HttpDns.getInstance().getContext()));

        // 新接口
        if (mListeners != null) {
            // Listeners run in list order on the calling thread; one that throws stops the
            // remaining listeners and the legacy report.
            for (DnsEventListener listener : mListeners) {
                listener.onDnsEvent(mEventType, mDnsData, params);
            }
        }
        // 临时适配老版本使用
        if (mReporter != null) {
            oldVersionReport(params);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
