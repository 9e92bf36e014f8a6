/*
 * DNS strategy that installs a custom OkHttp resolver and retries a call after refreshing the
 * resolved addresses for its host. applyConfig builds the resolver from the context and DnsConfig
 * given to the constructor and sets it on the client builder. proceedWithChain then uses the same
 * resolver, held in dnsImpl, to fetch alternate IPs and run the chain once more. It does this
 * after a connect-level failure, or after a 503/429 reply with Retry-After when refreshOnFailure
 * is set. applyConfig must therefore run before requests pass through proceedWithChain. DnsConfig
 * and its nested classes hold the resolver settings.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategies.okhttp.OkHttpDnsImpl;
import com.hihonor.hm.networkkit.strategy.IConfigStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;

/**
 * dns 解析策略
 *
 */
@AutoService(IStrategy.class)
public class DnsStrategy extends AbsNetworkStrategy implements IConfigStrategy {

    private static final String TAG = "DnsStrategy";

    public final String versionKey = "dns_strategy_version";

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves config and
     * context null.
     */
    public DnsConfig config;
    public Context context;
    /**
     * Created in applyConfig and null until then.
     */
    public OkHttpDnsImpl dnsImpl;

    // 解析IP异常关键词
    public final String connectFailureMessage = "failed to connect to";


    /**
     * Leaves config, context and dnsImpl null and, unlike the other constructor, registers no
     * version entry.
     */
    public DnsStrategy() {
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param config  config
     */
    public DnsStrategy(@NonNull Context context, @Nullable DnsConfig config) {
        // A null config is logged and then rejected with NullPointerException, so an instance
        // built this way always has a config.
        if (config == null) {
            String errMsg = "init httpDns error,config is null";
            NKLogger.logInfo(TAG, errMsg);
            throw new NullPointerException("dns config is null");
        }
        this.context = context;
        this.config = config;
        registerVersionReport();
    }

    public final void registerVersionReport() {
        ReportManager mgr = ReportManager.getInstance();
        mgr.addReportInfo(this::getVersionInfo);
    }

    public final Map<String, Object> getVersionInfo() {
        Map<String, Object> versionInfo = new HashMap<>();
        versionInfo.put(versionKey, "1.7.0");
        return versionInfo;
    }

    @Override
    public void applyConfig(OkHttpClient.Builder clientBuilder) {
        dnsImpl = new OkHttpDnsImpl(context, config);
        clientBuilder.dns(dnsImpl);
    }

    @Override
    @NonNull
    public Response proceedWithChain(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        try {
            // The first attempt goes through the normal chain; its outcome decides whether a DNS
            // refresh and a second attempt follow.
            Response response = super.proceedWithChain(chain, request);
            if (response.code() == 503 ||
                    response.code() == 429) {
                String retryAfter = response.header("Retry-After");
                // Retries on these statuses only when the server sent Retry-After and
                // refreshOnFailure is enabled; the header value itself is not parsed.
                if (retryAfter != null && this.config != null && this.config.isRefreshOnFailure()) {
                    String host = request.url().host();
                    // Only a true result, meaning the resolver updated the host's addresses, leads
                    // to a retry; otherwise the first response is returned.
                    if (dnsImpl.updateAlternateIps(host)) {
                        Call call = chain.call();
                        RealConnection connection = null;
                        try {
                            // The instanceof check and the catch leave connection null when the
                            // call is not RealCall or the lookup fails, in which case no retry
                            // happens.
                            if (call instanceof RealCall) {
                                connection = ((RealCall) chain.call()).getConnection();
                            }
                        } catch (Exception e) {
                            NKLogger.logError(TAG, "Could not found class RealCall.");
                        }
                        if (connection != null) {
                            NKLogger.logVerbose(TAG, "proceed: connect cancel and retry!");
                            // Cancels the current connection and closes the first response before
                            // re-running the chain. Only this one retry is made, and its response
                            // is returned without further checks.
                            connection.cancel();
                            response.close();
                            response = super.proceedWithChain(chain, request);
                        }
                    }
                }
            }
            return response;
        } catch (IOException e) {
            // Three failures count as a bad address: any ConnectException; a
            // SocketTimeoutException whose message contains "failed to connect to"; or an
            // SSLPeerUnverifiedException whose certificate text lacks the request's top private
            // domain, for example example.com for api.example.com.
            if (e instanceof ConnectException ||
                    (e instanceof SocketTimeoutException && this.isConnectFailure(e.getMessage())) ||
                    (e instanceof SSLPeerUnverifiedException && this.isHostnameMismatch(e.getMessage(), request.url().topPrivateDomain()))) {
                // With no resolver there is nothing to refresh, so the original exception is
                // rethrown unchanged.
                if (dnsImpl == null || dnsImpl.getDnsManager() == null) {
                    throw e;
                }
                String host = request.url().host();
                if (dnsImpl.updateAlternateIps(host)) {
                    NKLogger.logWarning(TAG, "Connection Failure, refresh dns cache success.");
                    // A single retry; an exception thrown here propagates directly instead of
                    // re-entering this catch.
                    return super.proceedWithChain(chain, request);
                } else {
                    NKLogger.logWarning(TAG, "Connection Failure, refresh dns cache failure.");
                }
            }
            // Reached for any other IOException, or when the refresh produced no new addresses.
            throw e;
        }

    }

    @NonNull
    @Override
    public String getName() {
        return "dns";
    }

    public final boolean isConnectFailure(String msg) {
        return msg != null && msg.toLowerCase(Locale.ROOT).contains(this.connectFailureMessage);
    }

    /**
     * Checks only the text from the first "certificate" onward. A null argument, or a message
     * without that word, does not count as a mismatch. Example: "Hostname x.com not verified:
     * certificate: CN=other.net" with matchedName "x.com" returns true.
     */
    public final boolean isHostnameMismatch(@Nullable String message, String matchedName) {
        if (message == null || matchedName == null) {
            return false;
        } else {
            String startKey = "certificate";
            int start = message.indexOf(startKey);
            if (start < 0) {
                return false;
            }
            return !message.substring(start).contains(matchedName);
        }
    }

    /**
     * hmdns 解析策略配置类
     *
     */
    public static class DnsConfig {
        public boolean enabled;
        public boolean stale;
        public long ttlSeconds;
        public long ttlMinutes;
        public boolean refreshOnFailure;
        public String[] hosts;
        public String[] backupHosts;
        public DnsReportConfig reportConfig;
        public TencentDnsConfig tencentConfig;
        public Map<String, Collection<String>> presetIps;
        public List<DnsEventListener> eventListeners;

        {
            // The instance initializer makes 60 seconds the default TTL. setTtlSeconds replaces it
            // only with positive values, so it can never be set to zero or below, while ttlMinutes
            // defaults to 0.
            ttlSeconds = 60;
        }

        /**
         * 获取预设ip
         *
         * @return Map
         */
        public Map<String, Collection<String>> getPresetIps() {
            return this.presetIps;
        }

        /**
         * 获取事件监听器
         *
         * @return List
         */
        public List<DnsEventListener> getEventListeners() {
            return this.eventListeners;
        }

        /**
         * 获取缓存时长，单位分钟
         *
         * @return long
         */
        public long getTtlMinutes() {
            return this.ttlMinutes;
        }

        /**
         * 获取备用域名
         *
         * @return String[]
         */
        public String[] getBackupHosts() {
            return backupHosts;
        }

        /**
         * 获取上报配置
         *
         * @return DnsReportConfig
         */
        @Nullable
        public DnsReportConfig getReportConfig() {
            return reportConfig;
        }

        /**
         * 获取缓存时长，单位秒
         *
         * @return long
         */
        public long getTtlSeconds() {
            return ttlSeconds;
        }

        /**
         * 获取腾讯dns配置
         *
         * @return TencentDnsConfig
         */
        public TencentDnsConfig getTencentConfig() {
            return tencentConfig;
        }

        /**
         * 获取需要使用dns解析的域名
         *
         * @return String[]
         */
        public String[] getHosts() {
            return hosts;
        }

        /**
         * 获取dns功能状态
         *
         * @return boolean
         */
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * 是否开启缓存过期忽略TTL策略
         *
         * @return boolean
         */
        public boolean isStale() {
            return stale;
        }

        /**
         * isRefreshOnFailure
         *
         * @return boolean
         */
        public boolean isRefreshOnFailure() {
            return refreshOnFailure;
        }


        /**
         * 设置预设ip
         *
         * @param presetIps presetIps
         * @return DnsConfig
         */
        public DnsConfig setPresetIps(@Nullable Map<String, Collection<String>> presetIps) {
            this.presetIps = presetIps;
            return this;
        }

        /**
         * 设置启用dns
         *
         * @param enabled enabled
         * @return DnsConfig
         */
        public DnsConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        /**
         * setStale
         *
         * @param stale 缓存过期忽略ttl
         * @return DnsConfig
         */
        public DnsConfig setStale(boolean stale) {
            this.stale = stale;
            return this;
        }


        /**
         * 设置缓存时长,单位分钟
         *
         * @param time time
         * @param timeUnit timeUnit
         * @return DnsConfig
         */
        public DnsConfig setTtlMinutes(long time, @NonNull TimeUnit timeUnit) {
            // Non-positive times are ignored, and TimeUnit.toMinutes truncates: 90 seconds becomes
            // 1 minute, and 30 seconds becomes 0 even though the time was positive.
            if (time > 0) {
                this.ttlMinutes = timeUnit.toMinutes(time);
            }
            return this;
        }

        /**
         * setBackupHosts
         *
         * @param backupHosts 备用域名
         * @return DnsConfig
         */
        public DnsConfig setBackupHosts(String[] backupHosts) {
            this.backupHosts = backupHosts;
            return this;
        }


        /**
         * 设置缓存时长
         *
         * @param time 单位秒
         * @return DnsConfig
         */
        public DnsConfig setTtlSeconds(long time) {
            // Takes seconds with no conversion. ttlSeconds and ttlMinutes are stored separately,
            // and neither setter changes the other.
            if (time > 0) {
                this.ttlSeconds = time;
            }
            return this;
        }

        /**
         * setTencentConfig
         *
         * @param tencentConfig 腾讯dns配置
         * @return DnsConfig
         */
        public DnsConfig setTencentConfig(TencentDnsConfig tencentConfig) {
            this.tencentConfig = tencentConfig;
            return this;
        }

        /**
         * setHosts
         *
         * @param hosts 需要使用dns解析的域名
         * @return DnsConfig
         */
        public DnsConfig setHosts(String[] hosts) {
            this.hosts = hosts;
            return this;
        }

        /**
         * dns上报 配置类
         *
         */
        public static class DnsReportConfig {
            public int sampleRate;
            public String reportUrl;
            /**
             * Defaults to 10 days; there is no setter, so it changes only by assigning the public
             * field.
             */
            public int reportIntervalDays = 10;
            public String prefix;

            public int getReportIntervalDays() {
                return reportIntervalDays;
            }

            public String getPrefix() {
                return prefix;
            }

            /**
             * 获取上报地址
             *
             * @return String
             */
            public String getReportUrl() {
                return reportUrl;
            }

            /**
             * 获取采样率
             *
             * @return int
             */
            public int getSampleRate() {
                return sampleRate;
            }
        }

        /**
         * 腾讯dns配置类
         *
         */
        public static class TencentDnsConfig {
            /**
             * dnsServer and token have no setter or constructor parameter, so they stay null
             * unless the public fields are assigned.
             */
            public String dnsServer;
            /**
             * The 2000 ms default is kept when the constructor receives a zero or negative
             * timeout.
             */
            public int timeoutMillis = 2000;
            public String appId;
            public String appKey;
            public String appSecret;
            public String token;

            /**
             * 构造函数
             *
             * @param appId appId
             * @param appKey appKey
             * @param appSecret appSecret
             * @param timeoutMillis timeoutMillis
             */
            public TencentDnsConfig(String appId, String appKey, String appSecret, int timeoutMillis) {
                this.appId = appId;
                this.appKey = appKey;
                this.appSecret = appSecret;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }
            }
            /**
             * getAppKey
             *
             * @return String
             */
            public String getAppKey() {
                return appKey;
            }
            /**
             * getAppSecret
             *
             * @return String
             */
            public String getAppSecret() {
                return appSecret;
            }
            /**
             * getAppId
             *
             * @return String
             */
            public String getAppId() {
                return appId;
            }

            /**
             * getTimeoutMillis
             *
             * @return int
             */
            public int getTimeoutMillis() {
                return timeoutMillis;
            }
            /**
             * 获取dns服务器
             *
             * @return String
             */
            public String getDnsServer() {
                return dnsServer;
            }

            /** The DnsPod account id. */
            public String getDnsId() {
                // These getters are aliases: getDnsId, getDesKey and getAesKey return the same
                // fields as getAppId, getAppKey and getAppSecret, and getTimeout mirrors
                // getTimeoutMillis.
                return appId;
            }

            /** The DnsPod DES key. */
            public String getDesKey() {
                return appKey;
            }

            /** The DnsPod AES key. */
            public String getAesKey() {
                return appSecret;
            }

            public String getToken() {
                return token;
            }

            public int getTimeout() {
                return timeoutMillis;
            }
        }
    }
}
