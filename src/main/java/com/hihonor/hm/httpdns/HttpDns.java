/*
 * Provides the library's entry point: a singleton holding the application context and an init
 * flag, plus the Config and Builder that set up a DnsManager. init4 normalises the context, builds
 * a DnsManager over a database cache (falling back to the memory cache), applies the optional
 * Config and queues preloading of the given hosts. The instance getIp methods run
 * checkInitialized, which throws unless the initialized flag is set, and checkHost, then delegate
 * to the dnsManager field. Config is an immutable snapshot whose fields DnsManager.applyConfig
 * copies into its volatile state.
 */
package com.hihonor.hm.httpdns;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.cache.DatabaseCache;
import com.hihonor.hm.httpdns.data.cache.IDnsCache;
import com.hihonor.hm.httpdns.data.cache.MemoryCache;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.IDataReporter;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.httpdns.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HttpDns主入口类.
 */
public class HttpDns {

    private static final String TAG = "HttpDns";

    /**
     * The instance lookup methods delegate to this manager.
     */
    public DnsManager dnsManager;

    /**
     * Read by checkInitialized; instance lookups throw IllegalStateException while it is false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Set by init4, holding the application context when it was given an Activity or Service.
     */
    public Context appContext;

    private HttpDns() {
    }

    /**
     * 传入Config，HttpDns创建执行初始化. 并同时指定需要预解析的域名列表.
     *
     * @param context 关联的Context
     * @param config  当前HttpDns的配置
     * @param hosts   需要预解析的域名列表
     * @return DnsManager 实例
     */
    @NonNull
    public static DnsManager init4(@NonNull Context context,
            @Nullable HttpDns.Config config,
            @Nullable String... hosts) {
        // The context is normalised first so the singleton does not hold an Activity or Service.
        getInstance().appContext = toApplicationContext(context);

        // The cache depends on the context: a database cache when it can be created, the memory
        // cache otherwise.
        DnsManager dnsManager = new DnsManager(getDnsCache(getInstance().appContext));
        if (config != null) {
            // Without a config the manager keeps its defaults: no resolver list, no whitelist, ttl
            // 0 and local-first lookups.
            dnsManager.applyConfig(config);
        }
        if (hosts != null && hosts.length > 0) {
            // Preloading is queued on the executor, so init4 returns before it finishes.
            dnsManager.preload(hosts);
        }

        return dnsManager;
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public Context getContext() {
        return appContext;
    }

    @NonNull
    public static Context toApplicationContext(@NonNull Context context) {
        // Other context types, such as an Application, are returned as they are.
        if (context instanceof Activity || context instanceof Service) {
            return context.getApplicationContext();
        }
        return context;
    }

    public static IDnsCache getDnsCache(@NonNull Context context) {
        // Any exception while building the database cache is logged and the shared memory cache is
        // used instead.
        try {
            return DatabaseCache.getInstance(context);
        } catch (Exception e) {
            DnsLog.logWarning(TAG, "[getDnsCache]:" + e.getMessage());
        }
        return MemoryCache.getInstance();
    }

    /**
     * 静态内部类，确保和外部的HttpDns对象一致.
     */
    public static class InnerClass {
        /**
         * Created when InnerClass is first loaded, which the JVM does once and thread-safely,
         * giving a lazy singleton without locks.
         */
        public static final HttpDns INSTANCE = new HttpDns();

        public static HttpDns getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 HttpDns实例.
     *
     * @return HttpDns	实例
     */
    public static HttpDns getInstance() {
        return InnerClass.getInstance();
    }

    public final void checkInitialized() {
        if (!initialized.get()) {
            throw new IllegalStateException(
                    "HttpDns is not initialized, call HttpDns.getInstance().init() first.");
        }
    }

    /**
     * A null host passes this check; it is handed on and DnsManager.resolveHost returns null for
     * it.
     */
    public final void checkHost(String host) {
        if (host != null) {
            if (!Utils.isValidHost(host)) {
                throw new IllegalArgumentException("The host: [" + host + "] is invalid.");
            }
        }
    }

    /**
     * 解析目标域名后，获取第一个IP.
     *
     * @param host 需要解析的域名
     * @return 解析到的IP或null
     */
    @Nullable
    @WorkerThread
    public String getIp(@NonNull String host) {
        // No options, so the manager's syncMode picks the lookup order.
        return getIpWithOptions(host, null);
    }

    /**
     * 根据域名解析配置信息解析目标域名，获取第一个IP.
     *
     * @param host    需要解析的域名
     * @param options 域名解析配置信息
     * @return 解析到的IP或null
     */
    @Nullable
    @WorkerThread
    public String getIpWithOptions(@NonNull String host, @Nullable LookupOptions options) {
        // The initialization check throws before host validation, and both run before any lookup.
        checkInitialized();
        checkHost(host);

        return dnsManager.getIpWithOptions(host, options);
    }

    /**
     * 域名解析时所用的配置选项.
     */
    public static class LookupOptions {
        /**
         * 为 true 时优先使用配置的解析器列表.
         */
        public boolean useCache;

    }

    /**
     * HttpDns配置类.
     */
    public static class Config {
        /**
         * Becomes DnsManager.syncMode: true tries the resolver list before the local resolver.
         */
        public final boolean enabled;

        @Nullable
        public final IDataReporter dataReporter;

        @Nullable
        public final List<DnsEventListener> eventListeners;

        /**
         * Null when the builder set no resolvers; lookups then skip the resolver list.
         */
        @NonNull
        public final List<IDns> dnsList;

        @Nullable
        public final List<String> whiteList;

        /**
         * Whole seconds; values above zero override resolver TTLs in DnsManager.
         */
        public final long ttl;

        @Nullable
        public final IpsHandler ipsHandler;

        /**
         * HttpDns配置类构建类.
         */
        public static class Builder {
            public boolean enabled;
            public IDataReporter dataReporter;
            public List<DnsEventListener> eventListeners;
            public List<IDns> dnsList;
            public List<String> whiteList;
            public long ttl;
            public IpsHandler ipsHandler;

            /**
             * 创建Config.Builder对象.
             */
            public Builder() {
            }

            /**
             * 设置DataReporter.
             *
             * @param dataReporter DataReporter
             * @return Builder
             */
            public Builder setDataReporter(IDataReporter dataReporter) {
                this.dataReporter = dataReporter;
                return this;
            }

            /**
             * 设置事件监听器.
             *
             * @param eventListeners dns调用事件监听器集合
             * @return Builder
             */
            public Builder setEventListeners(@Nullable List<DnsEventListener> eventListeners) {
                this.eventListeners = eventListeners;
                return this;
            }

            /**
             * 设置需要使用的解析器列表，这些解析器在HttpDns解析时按顺序使用.
             *
             * @param dnsList 解析器数组
             * @return Builder
             */
            public Builder setDnsList(@Nullable IDns... dnsList) {
                // Arrays.asList gives a fixed-size list, so addDns after this call throws
                // UnsupportedOperationException; an empty varargs call gives an empty list, not
                // null.
                this.dnsList = dnsList == null ? null : Arrays.asList(dnsList);
                return this;
            }

            /**
             * 设置是否优先使用配置的解析器列表.
             *
             * @param enabled true 优先使用解析器列表，否则优先使用本地DNS
             * @return Builder
             */
            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            /**
             * 设置解析器列表（已废弃，请使用 setDnsList）.
             *
             * @param dnsList dns解析器数组
             * @return Builder
             */
            @Deprecated
            public Builder setDnsListLegacy(IDns... dnsList) {
                return setDnsList(dnsList);
            }

            /**
             * 设置解析结果的TTL，在调用build()后生效.
             *
             * @param timeout 时长
             * @param unit    时长单位
             * @return Builder
             */
            public Builder setTimeout(long timeout, @NonNull TimeUnit unit) {
                // Truncated to whole seconds: 1500 ms becomes 1, 500 ms becomes 0, and 0 leaves
                // resolver TTLs unchanged.
                this.ttl = unit.toSeconds(timeout);
                return this;
            }

            /**
             * 添加事件监听器.
             *
             * @param eventListener 事件监听器集合
             * @return Builder
             */
            public Builder addListeners(@NonNull DnsEventListener ... eventListener) {
                // Appends to any list already set, creating an ArrayList on first use; a list
                // passed to setEventListeners is the one appended to.
                if (eventListeners == null) {
                    eventListeners = new ArrayList<>();
                }
                eventListeners.addAll(Arrays.asList(eventListener));
                return this;
            }

            /**
             * 添加域名解析器，并在已设置的解析器列表尾部添加.
             *
             * @param dns 域名解析器
             * @return Builder
             */
            public Builder addDns(@Nullable IDns dns) {
                // Null is ignored; resolvers are appended, so they are tried after ones already
                // added.
                if (dns == null) {
                    return this;
                }
                if (dnsList != null) {
                    dnsList.add(dns);
                } else {
                    dnsList = new ArrayList<>();
                    dnsList.add(dns);
                }
                return this;
            }

            /**
             * 设置域名白名单，如果域名不在白名单中，则不会执行域名解析操作.
             *
             * @param whiteList 白名单数组
             * @return Builder
             */
            public Builder setWhiteList(@Nullable String[] whiteList) {
                // Null clears the whitelist, so every host is allowed.
                if (whiteList == null) {
                    this.whiteList = null;
                    return this;
                }
                // Every entry is validated before any is stored, so one invalid host throws and
                // leaves the previous whitelist in place.
                for (String host : whiteList) {
                    if (!Utils.isValidHost(host)) {
                        throw new IllegalArgumentException(
                                "The host: [" + host + "] is invalid.");
                    }
                }
                this.whiteList = Arrays.asList(whiteList);
                return this;
            }

            /**
             * 根据构建参数生成Config对象.
             *
             * @return 待设置的Config对象
             */
            public Config build() {
                return new Config(this);
            }
        }

        /**
         * Fields are copied by reference, so lists built in the builder are shared with the
         * Config, and later changes through the same builder show up in it.
         */
        private Config(@NonNull Builder builder) {
            enabled = builder.enabled;
            dataReporter = builder.dataReporter;
            eventListeners = builder.eventListeners;
            dnsList = builder.dnsList;
            whiteList = builder.whiteList;
            ttl = builder.ttl;
            ipsHandler = builder.ipsHandler;
        }

        /**
         * 获取dataReporter.
         *
         * @return 当前设置的dataReporter或null
         */
        @Nullable
        public IDataReporter getDataReporter() {
            return dataReporter;
        }

        /**
         * 获取当前设置的事件监听器集合.
         *
         * @return the event listener
         */
        public List<DnsEventListener> getEventListeners() {
            return eventListeners;
        }

        /**
         * 获取域名解析器列表.
         *
         * @return 域名解析器列表
         */
        @NonNull
        public List<IDns> getDnsList() {
            return dnsList;
        }

        /**
         * 获取 IpsHandler.
         *
         * @return 当前的IpsHandler
         */
        public IpsHandler getIpsHandler() {
            return ipsHandler;
        }

        /**
         * 获取 ttl.
         *
         * @return 当前设置TTL值
         */
        public long getTtl() {
            return ttl;
        }

        /**
         * 获取 域名白名单列表.
         *
         * @return 域名白名单列表
         */
        @Nullable
        public List<String> getWhiteList() {
            return whiteList;
        }

        /**
         * 是否优先使用配置的解析器列表.
         *
         * @return true 优先使用解析器列表，否则优先使用本地DNS
         */
        public boolean isEnabled() {
            return enabled;
        }
    }
}
