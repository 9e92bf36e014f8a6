/*
 * Listens to HTTP DNS events and records two kinds as statistics through the StatReporter
 * committer under the tag DnsStrategy. ANALYSIS events become a record of host, source (cache or
 * service), service type, server IP and network type; DNS_SERVICE_FAILURE events become a record
 * of host, service type and network type. Events with null data or null network info, and every
 * other event type, are dropped without a record.
 */
package com.hihonor.hm.networkkit.strategies.report;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.hihonor.hm.common.report.StatReporter;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.net.NetworkUtils;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.EventType;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.Map;

/**
 * Observer of the http dns, use to report dns data.
 *
 */
public class HADataReporter extends StatReporter implements DnsEventListener {

    private static final String TAG = "HADataReporter";

    public HADataReporter(@NonNull Context context) {
        // Delegates with a 10-day interval and a null prefix.
        this(context, 10);
    }

    public HADataReporter(@NonNull Context context,
                          @IntRange(from = 1, to = 365) int reportIntervalDays) {
        this(context, reportIntervalDays, null);
    }

    public HADataReporter(@NonNull Context context,
                          @IntRange(from = 1, to = 365) int reportIntervalDays,
                          String prefix) {
        super(context, prefix);

    }

    @Override
    public void onDnsEvent(EventType eventType,
                           DnsData dnsData,
                           Map<String, Object> networkInfo) {
        // Both commit methods require non-null arguments, so this check guards them for every
        // event type.
        if (dnsData == null || networkInfo == null) {
            return;
        }

        switch (eventType) {
            case ANALYSIS:
                commitAnalysis(dnsData, networkInfo);
                break;

            case DNS_SERVICE_FAILURE:
                commitServiceFailure(dnsData, networkInfo);
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return "DnsStrategy";
    }


    public final void commitAnalysis(@NonNull DnsData dnsData, @NonNull Map<String, Object> networkInfo) {
        NKLogger.logVerbose(TAG, "[commitAnalysis]: record dns analysis: " + dnsData.getHost());
        String networkType = "Unknown";
        // Only an Integer under network_type is mapped to a name; a missing or differently typed
        // value is recorded as Unknown.
        Object key = networkInfo.get("network_type");
        if (key instanceof Integer) {
            networkType = NetworkUtils.getNetworkTypeName((Integer) key);
        }

        newCommitter("885601011017")
                .put("Host", dnsData.getHost())
                .put("Source", dnsData.isFromCache() ? "Cache" : "DnsService")
                .put("DnsService", "" + dnsData.getDnsType())
                .put("ServiceIp", dnsData.getDnsServerIp())
                .put("NetworkType", networkType)
                .commit();
    }

    public final void commitServiceFailure(@NonNull DnsData dnsData,
                                           @NonNull Map<String, Object> networkInfo) {

        NKLogger.logVerbose(TAG, "[commitServiceFailure]: record dns service fail, host="
                + dnsData.getHost() + ", type=" + dnsData.getDnsType());

        // Unlike commitAnalysis, the raw value goes through String.valueOf, so a missing key is
        // recorded as the text null.
        Object type = networkInfo.get("network_type");
        newCommitter("885601011018")
                .put("Host", dnsData.getHost())
                .put("DnsService", "" + dnsData.getDnsType())
                .put("NetworkType", String.valueOf(type))
                .commit();
    }
}
