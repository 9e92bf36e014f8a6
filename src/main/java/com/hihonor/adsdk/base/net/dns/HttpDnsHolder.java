/*
 * Holds one DnsManager from the HttpDns library and routes hostname lookups through it, falling
 * back to the system resolver when lookups are disabled or the manager is missing. The constructor
 * runs initDnsManager once, through the nested holder class, on the first getInstance call. The
 * manager is bound to the host of the SDK base URL when one exists, and it gets an event reporter
 * plus credentials from DnsConfig2. Each HttpDns lookup reports a success or failure event, and
 * getDns returns an HnDnsResolver that wraps lookup for OkHttp.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;
import com.hihonor.adsdk.base.report.hianalytics.event.AdErrorEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.tencent.TencentDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

/**
 * HttpDnsHolder
 *
 */

public final class HttpDnsHolder {

    private HttpDnsHolder() {
        initDnsManager();
    }

    /**
     * tag
     */
    private static final String tag = "HttpDnsHolder";

    /**
     * DnsManager
     */
    private DnsManager dnsManager;
    private Dns dns;
    /**
     * Static and read on every lookup, so toggling it takes effect without rebuilding the manager;
     * it never blocks initialization.
     */
    private static boolean enabled = true;

    /**
     * Enables or disables lookups through HttpDns.
     */
    public static void setEnabled(boolean arg) {
        enabled = arg;
        Logger2.info(tag, "enableHttpDns enable=" + enabled);
    }

    /**
     * @return Dns
     */
    public Dns getDns() {
        if (dns == null) {
            dns = new HnDnsResolver();
        }
        return dns;
    }

    /**
     * lookup
     *
     * @param hostname hostname
     * @return list
     * @throws UnknownHostException no ip find
     */
    
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        Logger2.debug(tag, "lookup hostname:%s,enableHttpDns:%s,dnsManager:%s",
                hostname, enabled, Objects.nonNull(dnsManager));
        // Both conditions are needed: when the library failed to initialize, dnsManager stays null
        // and the system resolver is used even if enabled is true.
        if (enabled && dnsManager != null) {
            Logger2.info(tag, "lookup enableHttpDns && dnsManager not null");
            String ip = dnsManager.j(hostname);
            ReportParams params = DefaultReportBuilder.buildDefault();
            // A null IP is the failure case: a failure event carrying the hostname is reported,
            // and the UnknownHostException lets HnDnsResolver fall back to its fixed host.
            if (ip == null) {
                Logger2.info(tag, "lookup failure.");
                new AdErrorEvent("", params, 30112, hostname).report();
                throw new UnknownHostException("Lookup IP address is null." + hostname);
            } else {
                Logger2.info(tag, "lookup succeed.");
                new AdErrorEvent("", params, 30111, ip).report();
                // When ip is an address literal, getAllByName parses it without a further DNS
                // query.
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    @NonNull
    public static HttpDnsHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return host
     */
    
    public static String getHost() {
        String baseUrl = BaseUrlProvider.getBaseUrl();
        // Null is returned for an empty base URL. Uri.getHost can also yield null for a URL
        // without a host, and initDnsManager then uses the overload without a host.
        if (TextUtils.isEmpty(baseUrl)) {
            Logger2.info(tag, "getHost()...baseUrl is null.");
            return null;
        } else {
            String host = Uri.parse(baseUrl).getHost();
            Logger2.info(tag, "getHost()...host = " + host);
            return host;
        }
    }

    public static final class SingletonHolder {
        @NonNull
        static final HttpDnsHolder INSTANCE = new HttpDnsHolder();

        private SingletonHolder() {
        }
    }

    private void initDnsManager() {
        Context context = HnAds.get().getContext();
        // Any Throwable is caught, including linkage errors, so a missing HttpDns library leaves
        // dnsManager null and skips the rest of the setup.
        try {
            String host = getHost();
            if (!TextUtils.isEmpty(host)) {
                dnsManager = HttpDns.i(context, null, host);
            } else {
                dnsManager = HttpDns.i(context, null);
            }
        } catch (Throwable e) {
            Logger2.warn(tag, "initDnsManager: No dependency on HttpDns");
            return;
        }

        HttpDns.Config.Builder builder = new HttpDns.Config.Builder();
        // 初始化埋点监听器
        builder.k(new DnsEventReporter());

        // 初始化 TencentDns
        try {
            // The credentials are passed with the third part before the second. Any failure here
            // only omits this configuration, reporting and logging it, while the builder is still
            // applied below.
            String[] data = DnsConfig2.loadDnsConfig(HnAds.get().getContext().getResources());
            builder.o(
                    TencentDns.c(
                            data[0],
                            data[2],
                            data[1]));
        } catch (Throwable e) {
            ReportParams params = DefaultReportBuilder.buildDefault();
            new AdErrorEvent("", params, 30096, "No dependency on TencentDns.").report();
            Logger2.warn(tag, "initDnsManager: No dependency on TencentDns.");
        }

        dnsManager.u(builder.j());
        Logger2.info(tag, "initDnsManager HttpDns End.");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public DnsManager getDnsManager() {
        return dnsManager;
    }
}
