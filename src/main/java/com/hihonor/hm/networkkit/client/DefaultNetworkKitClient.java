/*
 * Builds an OkHttpClient from a builder's list of interceptors and strategies, then builds a
 * Retrofit on top of that client on demand. Builder.build turns each registered component into
 * OkHttp configuration in registration order. It then installs one NetworkKitEventListener.Factory
 * that wraps the collected listener factories and hands itself to the private constructor. The
 * constructor builds the client, copies the Retrofit settings, registers a report-parameter
 * supplier with ReportManager and starts pre-connection on the new client. getRetrofit builds the
 * Retrofit on its first call under the instance lock and reuses it afterwards.
 */
package com.hihonor.hm.networkkit.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.networkkit.config.KeepAliveConfig;
import com.hihonor.hm.networkkit.connect.PreConnectManager;
import com.hihonor.hm.networkkit.interceptor.StrategyInterceptor;
import com.hihonor.hm.networkkit.interfaces.INetworkClient;
import com.hihonor.hm.networkkit.interfaces.IRetrofitHandler;
import com.hihonor.hm.networkkit.listener.IEventReportListener;
import com.hihonor.hm.networkkit.listener.NetworkKitEventListener;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IConfigStrategy;
import com.hihonor.hm.networkkit.strategy.INetworkStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * NetworkKit客户端，用于获取OkHttpClient和Retrofit实例。
 */
@NBSInstrumented
public class DefaultNetworkKitClient implements INetworkClient {
    private static final String TAG = "DefaultNetworkKitClient";

    /**
     * The key under which buildReportParams reports the hard-coded version string.
     */
    public final String liteVersionKey = "lite_version";

    public final String baseUrl;

    /**
     * Stays null until the first getRetrofit call; it is read and written only inside that
     * synchronized method.
     */
    public Retrofit retrofit;

    public final OkHttpClient okHttpClient;

    public List<CallAdapter.Factory> callAdapterFactories;

    /**
     * Added in list order, ahead of the built-in scalars and Gson converters; null means none are
     * added.
     */
    public List<Converter.Factory> converterFactories;

    public final IRetrofitHandler retrofitHandler;

    public KeepAliveConfig keepAliveConfig;

    /**
     * Optional starting point for buildRetrofit; when it is null, a fresh Retrofit.Builder is used
     * instead.
     */
    public Retrofit.Builder retrofitBuilder;

    private DefaultNetworkKitClient(Builder builder) {
        if (Builder.getOkHttpBuilder(builder) == null) {
            okHttpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        } else {
            // When reached through build, okHttpBuilder is never null here, so builderInit
            // receives the builder that already carries every interceptor and the event listener
            // factory.
            OkHttpClient.Builder okHttpBuilder = Builder.getOkHttpBuilder(builder);

            okHttpClient = (okHttpBuilder == null) ? okHttpBuilder.build() : NBSOkHttp3Instrumentation.builderInit(okHttpBuilder);
        }
        baseUrl = Builder.getBaseUrl(builder);
        converterFactories = Builder.getConverterFactories(builder);
        callAdapterFactories = Builder.getCallAdapterFactories(builder);

        retrofitHandler = Builder.getRetrofitHandler(builder);
        keepAliveConfig = Builder.getKeepAliveConfig(builder);
        retrofitBuilder = Builder.getRetrofitBuilder(builder);
        // preConnect must run after okHttpClient is assigned, because it passes that client to
        // PreConnectManager.
        startReport();
        preConnect();
    }

    public final void startReport() {
        // Registers a method reference rather than a fixed map, so ReportManager gets a fresh map
        // from buildReportParams each time it calls it.
        ReportManager.getInstance().addReportInfo(this::buildReportParams);
    }

    @NonNull
    public final Retrofit buildRetrofit() {
        // A builder supplied through the Builder is modified in place: settings already on it are
        // kept, and the base URL, client and factories are added on top.
        Retrofit.Builder retrofitBuilder = this.retrofitBuilder;
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }
        // A null baseUrl is skipped here. Retrofit.Builder.build requires a base URL, so one must
        // then come from retrofitBuilder or from retrofitHandler.
        if (baseUrl != null) {
            retrofitBuilder.baseUrl(baseUrl);
        }
        retrofitBuilder.client(okHttpClient);
        if (callAdapterFactories != null) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
        }
        if (converterFactories != null) {
            for (Converter.Factory factory : converterFactories) {
                retrofitBuilder.addConverterFactory(factory);
            }
        }
        if (retrofitHandler != null) {
            // The handler may return a different builder; the built-in converters below are added
            // to whatever builder it returns.
            retrofitBuilder = retrofitHandler.getRetrofitConfig(retrofitBuilder);
        }
        // Retrofit asks converter factories in the order they were added. These two therefore come
        // after any user converter: scalars handle String and primitive bodies, and Gson takes any
        // type left over.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build();
    }

    /**
     * 获取okHttpClient。
     *
     * @return okHttpclient
     */
    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {
        // In the normal case this returns okHttpClient, which is the same client that
        // buildRetrofit passes to client().
        return okHttpClient != null ? okHttpClient : (OkHttpClient) getRetrofit().callFactory();
    }

    /**
     * 获取retrofit。
     *
     * @return 网络请求库retrofit
     */
    @NonNull
    @Override
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = buildRetrofit();
        }
        return retrofit;
    }

    /**
     * 获取需要上报的字段Map
     * @return Map
     */
    public final Map buildReportParams() {
        // A new map on every call, holding the single entry lite_version mapped to the hard-coded
        // version string.
        Map reportMap = new HashMap<String, String>();
        reportMap.put(liteVersionKey, "1.9.0");
        return reportMap;
    }

    /**
     * 使用okHttpClient进行预链接管理。
     */
    public final void preConnect() {
        PreConnectManager.getInstance().connectAll(okHttpClient);
    }

    /**
     * DefaultNetworkKitClient Builder。
     */
    public static class Builder {
        @NonNull
        public final List<Object> components = new ArrayList<>();
        @Nullable
        public Context context;
        @Nullable
        public OkHttpClient.Builder okHttpBuilder;
        @Nullable
        public String baseUrl;
        /**
         * Keyed by IStrategy.getName(). The listed interceptors or strategies are applied right
         * after that strategy's own configuration and interceptor.
         */
        @Nullable
        public Map<String, List<Object>> postStrategyConfigs;
        /**
         * Keyed by IStrategy.getName(). The listed components are applied just before that
         * strategy's own configuration and interceptor.
         */
        @Nullable
        public Map<String, List<Object>> preStrategyConfigs;
        @Nullable
        public List<Converter.Factory> converterFactories;
        @Nullable
        public List<CallAdapter.Factory> callAdapterFactories;
        @Nullable
        public IRetrofitHandler retrofitHandler;
        public Retrofit.Builder retrofitBuilder;
        /**
         * Holds the listener factories added by the caller plus any factory taken from a supplied
         * OkHttpClient.Builder. All of them are passed to NetworkKitEventListener.Factory, which
         * then replaces the builder's own factory.
         */
        @Nullable
        public List<EventListener.Factory> eventListenerFactories;
        /**
         * Optional; it is set on the NetworkKitEventListener.Factory only when it is non-null.
         */
        public IEventReportListener eventReportListener;
        public KeepAliveConfig keepAliveConfig;

        /**
         * Builder构造。
         *
         * @param context 上下文
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 添加eventListener.Factory实例设置监听器回调。
         *
         * @param eventListenerFactory eventListenerFactory实例
         * @return Builder
         */
        public Builder addEventListenerFactory(@NonNull EventListener.Factory eventListenerFactory) {
            // The list is created on the first add, so the field stays null when no listener was
            // added.
            if (eventListenerFactories == null) {
                eventListenerFactories = new ArrayList<>();
            }
            eventListenerFactories.add(eventListenerFactory);
            return this;
        }

        /**
         * 添加用户定义拦截器。
         *
         * @param interceptor 网络请求拦截器
         * @return Builder
         */
        @NonNull
        public Builder addInterceptor(@NonNull Interceptor interceptor) {
            // Same as registerInterceptor; the interceptor is installed on OkHttp only when build
            // runs.
            return registerInterceptor(interceptor);
        }

        /**
         * 添加整合策略的接口。
         *
         * @param strategy IStrategy的实现对象
         * @return Builder
         */
        public Builder addStrategy(@NonNull IStrategy strategy) {
            // The strategy is not applied yet. build decides what to add based on whether it
            // implements IConfigStrategy, INetworkStrategy or both.
            components.add(strategy);
            return this;
        }

        /**
         * 配置 Retrofit 对象的回调接口。
         *
         * @param retrofitHandler IRetrofitHandler的实现对象
         * @return Builder
         */
        @Deprecated
        public Builder setRetrofitHandler(@Nullable IRetrofitHandler retrofitHandler) {
            this.retrofitHandler = retrofitHandler;
            return this;
        }

        /**
         * 配置OkHttpClient.Builder实例。
         *
         * @param okHttpBuilder OkHttpClient.Builder实例
         * @return Builder
         */
        public Builder setOkHttpBuilder(@Nullable OkHttpClient.Builder okHttpBuilder) {
            this.okHttpBuilder = okHttpBuilder;
            if (okHttpBuilder != null) {
                // Keeps the builder's current listener factory, read through the okhttp-internal
                // accessor, because build later overwrites that slot. Calling this again appends
                // the new builder's factory without removing the earlier one.
                EventListener.Factory customEListenerFactory = okHttpBuilder.getEventListenerFactory$okhttp();
                if (customEListenerFactory != null) {
                    addEventListenerFactory(customEListenerFactory);
                }
            }
            return this;
        }

        /**
         * 配置baseUrl。
         *
         * @param baseUrl 基础地址
         * @return Builder建造者实例
         */
        @Deprecated
        public Builder setBaseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder registerInterceptor(@NonNull Interceptor interceptor) {
            components.add(interceptor);
            return this;
        }

        /**
         * 从Builder各个组件解析得出构建对象。
         *
         * @return DefaultNetworkKitClient
         */
        @NonNull
        public DefaultNetworkKitClient build() {
            // A new default builder is created here, so the constructor always receives a non-null
            // okHttpBuilder.
            if (okHttpBuilder == null) {
                okHttpBuilder = new OkHttpClient.Builder();
            }
            if (!components.isEmpty()) {
                for (Object c : components) {
                    // Plain interceptors go onto OkHttp at their registration position.
                    if (c instanceof Interceptor) {
                        okHttpBuilder.addInterceptor((Interceptor) c);
                    } else if (c instanceof IStrategy) {
                        IStrategy s = (IStrategy) c;
                        // Each strategy is expanded as pre list, then its config, then its
                        // interceptor, then post list. For example, an INetworkStrategy S with pre
                        // [A] and post [B] yields the interceptors A, StrategyInterceptor(S), B.
                        List<Object> pre = preStrategyConfigs == null ? null : preStrategyConfigs.get(s.getName());
                        if (pre != null) {
                            applyComponents(okHttpBuilder, pre);
                        }
                        // An object implementing both interfaces gets both steps. An IStrategy
                        // implementing neither adds only its pre and post components.
                        if (c instanceof IConfigStrategy) {
                            ((IConfigStrategy) c).applyConfig(okHttpBuilder);
                        }
                        if (c instanceof INetworkStrategy) {
                            okHttpBuilder.addInterceptor(new StrategyInterceptor((INetworkStrategy) c));
                        }
                        List<Object> post = postStrategyConfigs == null ? null : postStrategyConfigs.get(s.getName());
                        if (post != null) {
                            applyComponents(okHttpBuilder, post);
                        }
                    }
                }
            }
            // eventListenerFactories is null when no factory was added, and it is passed on as is.
            NetworkKitEventListener.Factory factory = new NetworkKitEventListener.Factory(context, eventListenerFactories);
            if (eventReportListener != null) {
                factory.setReportListener(eventReportListener);
            }

            // This replaces any factory already set on okHttpBuilder. An earlier factory survives
            // only if setOkHttpBuilder copied it into eventListenerFactories.
            okHttpBuilder.eventListenerFactory(factory);
            return new DefaultNetworkKitClient(this);
        }

        /**
         * Applies a pre or post list with the same rules as build, except that a nested strategy's
         * own pre and post lists are not looked up. Objects that are neither Interceptor nor
         * IStrategy are ignored.
         */
        public final void applyComponents(OkHttpClient.Builder builder, @NonNull List<Object> components) {
            for (Object component : components) {
                if (component instanceof Interceptor) {
                    builder.addInterceptor((Interceptor) component);
                } else if (component instanceof IStrategy) {
                    if (component instanceof IConfigStrategy) {
                        ((IConfigStrategy) component).applyConfig(builder);
                    }
                    if (component instanceof INetworkStrategy) {
                        builder.addInterceptor(new StrategyInterceptor((INetworkStrategy) component));
                    }
                }
            }
        }

        /**
         * 获取用户设置的callAdapterFactories。
         *
         * @param builder Builder实例
         * @return CallAdapterFactories
         */
        public static List<CallAdapter.Factory> getCallAdapterFactories(Builder builder) {
            return builder.callAdapterFactories;
        }

        /**
         * 获取用户设置的baseUrl。
         *
         * @param builder Builder实例
         * @return baseUrl
         */
        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        /**
         * 获取用户设置的converterFactories。
         *
         * @param builder Builder实例
         * @return converterFactories
         */
        public static List<Converter.Factory> getConverterFactories(Builder builder) {
            return builder.converterFactories;
        }

        /**
         * 获取用户设置的okhttpBuilder。
         *
         * @param builder Builder实例
         * @return okhttpBuilder
         */
        public static OkHttpClient.Builder getOkHttpBuilder(Builder builder) {
            return builder.okHttpBuilder;
        }

        /**
         * 获取用户设置的retrofitHandler。
         *
         * @param builder Builder实例
         * @return retrofitHandler
         */
        public static IRetrofitHandler getRetrofitHandler(Builder builder) {
            return builder.retrofitHandler;
        }

        /**
         * 获取用户设置的keepAliveConfig。
         *
         * @param builder Builder实例
         * @return keepAliveConfig
         */
        public static KeepAliveConfig getKeepAliveConfig(Builder builder) {
            return builder.keepAliveConfig;
        }

        /**
         * 获取当前的RetrofitBuilder配置
         *
         * @param builder Builder实例
         * @return retrofitBuilder
         */
        public static Retrofit.Builder getRetrofitBuilder(Builder builder) {
            return builder.retrofitBuilder;
        }
    }
}
