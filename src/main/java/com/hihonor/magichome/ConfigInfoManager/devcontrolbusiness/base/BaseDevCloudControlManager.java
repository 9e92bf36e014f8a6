/*
 * Base for managers that read a fixed set of config codes from CloudControlConfigSdk in one batch
 * and hand the values to a subclass. readBatchContentAsync moves off the main thread, returns at
 * once if loading already completed, and builds one cache key per code. It then waits up to 10
 * seconds for the SDK's asynchronous batch result while holding the lock shared with
 * SyncDevCloudControlManager. If any code came back with a non-empty value, applyConfig receives
 * every returned code and loadCompleted is set; the optional callback is then posted to the UI
 * thread whether or not that happened.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.SyncDevCloudControlManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 同步云控管理基类
 *
 */
public abstract class BaseDevCloudControlManager {
    /**
     * One object for all subclasses, so batch reads of every manager are serialized.
     */
    public static final Byte[] LOCK = SyncDevCloudControlManager.getLock();
    public final String logTag = "DeviceFileManager_DevCloudControl_" + this.getClass().getSimpleName();
    /**
     * Set only after a batch with data has been applied and never cleared here, so later batch
     * reads return early.
     */
    public boolean loadCompleted;

    /**
     * 获取内容配置值
     *
     * @param code 配置code
     * @return 配置值
     */
    public String readContentSync(String code) {
        // The code is passed as both arguments, the same pairing addCacheKey uses for batch keys.
        final String configValue = CloudControlConfigSdk.getInstance().getConfigValue(code, code);

        LogUtil.logDebugFormatted(logTag, true,
                "readContentSync, code is {}, configValue is {}, isPreLoadCompleted is {}",
                code, configValue, String.valueOf(isLoadCompleted()));

        // The debug line above logs the raw value; this info line only logs whether any data
        // exists.
        LogUtil.logInfoFormatted(logTag, true,
                "readContentSync, code is {}, configValue is {}, isPreLoadCompleted is {}",
                code, TextUtils.isEmpty(configValue) ? "null" : "has data", String.valueOf(isLoadCompleted()));

        return configValue;
    }

    /**
     * 获取批量读取内容时的配置code列表
     *
     * @return 配置code列表
     */
    public abstract List<String> getContentCodes();

    /**
     * 应用配置
     *
     * @param configMap 配置Map
     */
    public abstract void applyConfig(Map<String, String> configMap);

    public static void addCacheKey(List<CacheKeyBean> cacheKeyBeanList, String contentCode) {
        final CacheKeyBean cacheKeyBean = new CacheKeyBean(contentCode, contentCode);
        cacheKeyBeanList.add(cacheKeyBean);
    }

    public static void invokeCallback(DevCloudControlCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Builds an ordered event body with a fixed tag and description plus the business type, adds
     * subBusinessType only when it is non-empty, then logs it and reports it through HAUtil.
     */
    public void reportBackstopLogic(String businessType, String subBusinessType) {
        final LinkedHashMap<String, String> eventBodyMap = new LinkedHashMap<>();
        eventBodyMap.put("eventTag", "030000998");
        eventBodyMap.put("eventDesc", "request_backstop_logic");
        eventBodyMap.put("businessType", businessType);

        if (!TextUtils.isEmpty(subBusinessType)) {
            eventBodyMap.put("subBusinessType", subBusinessType);
        }
        LogUtil.logInfo(logTag, "reportRequestBackstopLogicHA: " + GsonUtil.toJson5(eventBodyMap));

        HAUtil.reportEvent880012100(eventBodyMap);
    }

    public boolean isLoadCompleted() {
        LogUtil.logInfoFormatted(logTag, true, "isLoadCompleted is {}", String.valueOf(loadCompleted));
        return loadCompleted;
    }

    /**
     * 执行同步读取文件动作，异步读取结果
     *
     * @param callback ：回调
     */
    public final void readAsyncWithCallback(final DevCloudControlCallback callback) {
        // readBatchContentAsync reposts to this method from the main thread, so it runs again on a
        // pool thread and passes the main-thread check.
        readBatchContentAsync(callback);
    }

    /**
     * 批量读取内容
     *
     */
    public void readBatchContent() {
        readBatchContentAsync(null);
    }

    /**
     * 批量读取内容
     *
     * @param callback ：回调
     */
    public void readBatchContentAsync(final DevCloudControlCallback callback) {
        // The batch read blocks for up to 10 seconds, so a call from the main thread is moved to
        // the pool.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> readAsyncWithCallback(callback));
            return;
        }

        LogUtil.logInfo(logTag, "readBatchContentAsync, start");
        if (isLoadCompleted()) {
            LogUtil.logInfo(logTag, "readBatchContentAsync, load already completed, return cache");
            // In this early-return case the callback runs on the calling pool thread, not on the
            // UI thread.
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        final List<CacheKeyBean> queryList = new ArrayList<>();
        getContentCodes().forEach(fileName -> {
            addCacheKey(queryList, fileName);
        });

        final Map<CacheKeyBean, CacheValueBean> resultMap = doReadBatchContent(queryList);
        LogUtil.logInfo(logTag, "readBatchContentAsync, request complete");
        // Starts true and turns false once any code returns a non-empty value; an empty map, or
        // only null or empty values, counts as a failed request and leaves loadCompleted false so
        // a later preload tries again.
        boolean isExceptionRequest = true;
        final Map<String, String> configMap = new HashMap<>();

        for (Map.Entry<CacheKeyBean, CacheValueBean> entry : resultMap.entrySet()) {
            final CacheKeyBean cacheKeyBean = entry.getKey();
            final CacheValueBean cacheValueBean = entry.getValue();

            if (cacheKeyBean == null) {
                continue;
            }

            if (cacheValueBean == null) {
                LogUtil.logInfoFormatted(logTag, true, "readBatchContentAsync, code is {}, value is null",
                        cacheKeyBean.getCode());
                // Codes whose value is null are still passed to applyConfig as null entries.
                configMap.put(cacheKeyBean.getCode(), null);
                continue;
            }

            if (!TextUtils.isEmpty(cacheValueBean.getConfigValue())) {
                isExceptionRequest = false;
            }

            LogUtil.logDebugFormatted(logTag, true, "readBatchContentAsync, code is {}, configValue is {}",
                    cacheKeyBean.getCode(), cacheValueBean.getConfigValue());
            LogUtil.logInfoFormatted(logTag, true, "readBatchContentAsync, code is {}, configValue is {}",
                    cacheKeyBean.getCode(), TextUtils.isEmpty(cacheValueBean.getConfigValue()) ? "null" : "has data");
            configMap.put(cacheKeyBean.getCode(), cacheValueBean.getConfigValue());
        }

        LogUtil.logInfoFormatted(logTag, true, "readBatchContentAsync, isExceptionRequest is {}",
                String.valueOf(isExceptionRequest));

        if (!isExceptionRequest) {
            applyConfig(configMap);
            loadCompleted = true;
        }

        // Runs in both outcomes, so onComplete alone does not say whether data was loaded;
        // isLoadCompleted does.
        UiUtil.postToUiThread(() -> invokeCallback(callback), 0, false);
        LogUtil.logInfo(logTag, "readBatchContentAsync, real suc");
    }

    /**
     * 执行批量读取内容
     *
     * @param queryList 请求key集合
     * @return 执行结果
     */
    public final Map<CacheKeyBean, CacheValueBean> doReadBatchContent(List<CacheKeyBean> queryList) {
        LogUtil.logInfo(logTag, "doReadBatchContent, wait start");

        Map<CacheKeyBean, CacheValueBean> resultMap;
        // The lock is held across the wait, so another manager's batch read waits until this one
        // gets its result or times out.
        synchronized (LOCK) {
            LogUtil.logInfo(logTag, "doReadBatchContent, real start");
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            resultMap = new HashMap<>();
            CloudControlConfigSdk.getInstance().getCacheValuesAsync(queryList, (map) -> {
                LogUtil.logInfo(logTag, "doReadBatchContent, request complete");
                // The SDK callback fills resultMap and releases the waiting thread.
                resultMap.putAll(map);
                countDownLatch.countDown();
            });

            try {
                // On timeout or interrupt the method still returns whatever resultMap holds, often
                // empty, which readBatchContentAsync then treats as a failed request.
                final boolean await = countDownLatch.await(10, TimeUnit.SECONDS);
                LogUtil.logInfoFormatted(logTag, true, "doReadBatchContent, await is {}", String.valueOf(await));
            } catch (InterruptedException e) {
                LogUtil.logErrorWithThrowable(logTag, "doReadBatchContent.await exception", e);
            }

            LogUtil.logInfo(logTag, "doReadBatchContent, end");
        }

        return resultMap;
    }
}
