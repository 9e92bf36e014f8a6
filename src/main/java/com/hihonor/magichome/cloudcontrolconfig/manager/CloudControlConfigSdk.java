/*
 * Singleton entry point for the cloud config SDK; each public method only forwards to one or more
 * singleton managers and keeps no state of its own. setupLocalConfig sets logging, strict mode,
 * assets and the cache from one debug flag, while initialize stores base params and initializes
 * the service, Retrofit and network managers. refreshWithParams stores builder params and then
 * calls getCloudConfig. Reads go to CloudConfigManager, either returned directly or delivered
 * through a ConfigCallback, and listeners go to the HA event and request-state managers.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.content.Context;

import com.hihonor.magichome.cloudcontrolconfig.network.RetrofitServiceManager;
import com.hihonor.magichome.cloudcontrolconfig.network.listener.HAEventCallback;
import com.hihonor.magichome.cloudcontrolconfig.network.listener.HAEventCallbackManager;
import com.hihonor.magichome.cloudcontrolconfig.service.ServiceImplManager;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;

import java.util.List;
import java.util.Map;

public class CloudControlConfigSdk {
    /**
     * Public and volatile so that a thread skipping the lock still sees a fully built instance
     * once the field is non-null.
     */
    public volatile static CloudControlConfigSdk instance;

    /**
     * Double-checked locking: the outer check skips the lock after creation, and the inner check
     * stops two threads that both saw null from creating two instances.
     */
    public static CloudControlConfigSdk getInstance() {
        if (instance == null) {
            synchronized (CloudControlConfigSdk.class) {
                if (instance == null) {
                    instance = new CloudControlConfigSdk();
                }
            }
        }
        return instance;
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        CloudConfigCacheManager.getInstance().deleteCache();
    }

    /**
     * 发起刷新流程
     *
     * @param builder 刷新流程里面需要的参数
     */
    public void refreshWithParams(ParamBuilder builder) {
        // Builder params go into the shared CloudConfigParam singleton before getCloudConfig is
        // called; swapping these lines would call it before the new params are stored.
        CloudConfigParam.getInstance().setBuilderParams(builder);
        CloudConfigNetworkManager.getInstance().getCloudConfig();
    }

    /**
     * 批量读取缓存的配置值
     */
    public Map<CacheKeyBean, CacheValueBean> getCacheValues(List<CacheKeyBean> keys) {
        return CloudConfigManager.getInstance().getBatchConfigValue(keys);
    }

    /**
     * 异步批量读取缓存的配置值
     */
    public void getCacheValuesAsync(List<CacheKeyBean> keys,ConfigCallback<Map<CacheKeyBean, CacheValueBean> > callback) {
        CloudConfigManager.getInstance().getBatchConfigValueAsync(keys,callback);
    }
    /**
     * 读取方式一，直接返回结果
     */
    public String getConfigValue(String key, String param) {
        return CloudConfigManager.getInstance().getConfigValue(key,param);
    }

    /**
     * 读取方式二，通过回调返回结果
     */
    public void getConfigValueAsync(String key, String param, ConfigCallback<String> callback) {
        CloudConfigManager.getInstance().getConfigValueAsync(key,param,callback);
    }

    /**
     * 初始化操作
     *
     * @param context    上下文
     * @param isDebug    是否是debug模式
     * @param assetsPath assets下的配置文件目录
     */
    public void setupLocalConfig(Context context, boolean isDebug, String assetsPath) {
        LogUtil.setDebugEnabled(isDebug);
        // The one isDebug flag turns on debug logging and strict mode and is also passed to the
        // assets and cache managers.
        CloudConfigManager.getInstance().setStrictMode(isDebug);
        CloudConfigAssetsManager.getInstance().loadAssets(context, isDebug, assetsPath);
        CloudConfigCacheManager.getInstance().init(context, isDebug);
    }

    /**
     * 初始化操作
     */
    public void initialize(Context context, BaseParamInfo baseParamInfo, boolean isDebug) {
        // Base params are stored first, and the network manager is initialized last, after the
        // service and Retrofit managers.
        CloudConfigParam.getInstance().setBaseParams(baseParamInfo);
        ServiceImplManager.getInstance().init(context);
        RetrofitServiceManager.getInstance().init(context);
        //接口访问
        CloudConfigNetworkManager.getInstance().init(context,isDebug);
    }

    /**
     * 设置HA事件对应的callback
     */
    public void addHaEventCallback(HAEventCallback callback) {
        HAEventCallbackManager.getInstance().setCallback(callback);
    }

    /**
     * 添加请求状态的callback，已有请求状态时会立即回调
     */
    public void addRequestCallback(RequestCallback callback) {
        ConfigRequestListenManager.getInstance().addCallback(callback);
    }
}
