/*
 * Dispatches one ad load to a LoadStrategy chosen from the slot's load type and the ad type,
 * through a single shared instance created with double-checked locking. The chosen strategy gets a
 * new AdLoadPresent from initLoader and loads through a wrapper callback. On success, when
 * AdStatusChecker.isIgnoredStatus(adType) is true, the wrapper starts an async delete of cached
 * ads for the slot's load type before forwarding the response. Exceptions are forwarded unchanged.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.loadstrategy.CachePriorityLoad;
import com.hihonor.adsdk.base.loadstrategy.LoadStrategy;
import com.hihonor.adsdk.base.loadstrategy.NormalLoad;
import com.hihonor.adsdk.base.loadstrategy.PreCacheLoad;
import com.hihonor.adsdk.base.loadstrategy.RTPriorityLoad;
import com.hihonor.adsdk.base.loadstrategy.RealTimeLoad;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * 广告加载调度类
 *
 */
public class AdLoadManager {
    private static final String TAG = "LoadStrategy";

    /**
     * volatile lets other threads see a fully built instance through the unlocked first check.
     */
    private static volatile AdLoadManager instance;

    /**
     * @return AdLoadManager instance
     */
    public static AdLoadManager getInstance() {
        // The outer check avoids locking after creation, and the inner check stops two threads
        // that both passed it from creating two instances.
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载广告入口
     *
     * @param adType     广告类型
     * @param slot       广告位信息封装
     * @param clientReqId     广告请求ID
     * @param internalCallback 本次请求回调
     */
    public void loadAdData(AdSlot slot, String clientReqId, final int adType,
        final ApiCallback<BaseAdInfoResp> internalCallback) {
        // A null slot ends the call here, and neither callback is ever invoked.
        if (slot == null) {
            Logger2.error(TAG, "loadAdData adSlot is null,clientReqId:" + clientReqId);
            return;
        }

        Logger2.info(TAG, "loadAdData clientReqId: %s loadType: %s  adType: %s", clientReqId, slot.getLoadType(),
            adType);

        final ApiCallback<BaseAdInfoResp> callback = new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                Logger2.info(TAG, "loadAdData onResult loadType: %s  adType: %s", slot.getLoadType(), adType);

                // 根据 adType 判断是否需要清理缓存
                if (AdStatusChecker.isIgnoredStatus(adType)) {
                    Logger2.info(TAG, "loadAdData onResult clear expired cache loadType: %s  adType: %s",
                        slot.getLoadType(), adType);

                    // 清理当前 loadType 下的过期缓存
                    AdCacheManager.getInstance().deleteAdDataByTypeAsync(slot.getLoadType());
                }

                // Forwarding follows the delete call on the same path, so this code does not wait
                // for it and does not order them.
                if (internalCallback != null) {
                    internalCallback.onResult(baseAdInfoResp);
                }
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "loadAdData onException loadType: %s  adType: %s", slot.getLoadType(), adType);
                if (internalCallback != null) {
                    internalCallback.onException(errorCode, throwable);
                }
            }
        };

        // 创建并初始化加载策略实例
        createLoad(slot.getLoadType(), adType)
            .initLoader(slot, clientReqId, adType)
            .loadAd(callback);
    }

    /**
     * 策略创建工厂方法，根据加载类型和广告类型生成对应加载策略实例
     *
     * @param loadType 加载类型
     * @param adType   广告类型
     * @return 加载策略实现实例
     */
    private LoadStrategy createLoad(int loadType, int adType) {
        // When isIgnoredStatus(adType) is false, real-time loading is used whatever the load type
        // is. Otherwise load types 0 to 3 map to their strategies. For example, load type 2 gives
        // RTPriorityLoad, and any other value, such as -1, gives RealTimeLoad.
        if (!AdStatusChecker.isIgnoredStatus(adType)) {
            Logger2.info(TAG, "get loadType: %s adType: %s not support cache", loadType, adType);
            return new RealTimeLoad();
        }

        switch (loadType) {
            case 0:
                return new NormalLoad();
            case 1:
                return new PreCacheLoad();
            case 2:
                return new RTPriorityLoad();
            case 3:
                return new CachePriorityLoad();
            default:
                return new RealTimeLoad();
        }
    }
}
