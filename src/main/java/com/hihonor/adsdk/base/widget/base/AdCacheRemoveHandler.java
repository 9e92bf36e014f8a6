/*
 * Turns dislike, click and impression events on an ad into cache updates through AdCacheManager,
 * based on the ad slot's load type and the ad's cache-remove point. Each public handler rejects a
 * null ad, then uses AdStatusChecker.isBlockedStatus on the load type to decide whether the
 * removal rules apply. After a removal event, checkCache queries unexpired cached ads for the ad's
 * unit id and starts a new load if none remain. The only state it changes is the ad's own
 * impression count; one shared instance comes from the nested holder class.
 */
package com.hihonor.adsdk.base.widget.base;

import android.text.TextUtils;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.request.AdLoadManager;
import com.hihonor.adsdk.base.request.AdStatusChecker;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;
import com.hihonor.kitassistant.Lists2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdCacheRemoveHandler {
    private static final String TAG = "AdCacheRemoveHandler";

    public static final class InstanceHolder {
        private static final AdCacheRemoveHandler INSTANCE = new AdCacheRemoveHandler();

        private InstanceHolder() {
        }

        public static AdCacheRemoveHandler getInstance() {
            return INSTANCE;
        }
    }

    private AdCacheRemoveHandler() {
    }

    public static AdCacheRemoveHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only load type 3 is refilled; a null ad or slot gives -1 from getLoadType2 and returns here.
     */
    private void checkCache(BaseAd baseAd) {
        int loadType = getLoadType2(baseAd);
        if (loadType != 3) {
            return;
        }
        if (baseAd == null || baseAd.getAdSlot() == null) {
            Logger2.log(TAG, "checkCache baseAd or adSlot is null");
            return;
        }
        Logger2.log(TAG, baseAd.getAdId() + "  checkCache start");
        // The query callback hands its result list to loadAdIfCacheEmpty, so any refill happens
        // asynchronously to the handler that triggered it.
        AdCacheManager.getInstance().queryUnexpiredAds(
                getAdUnitIds(baseAd), getLoadType2(baseAd), (list, i) -> loadAdIfCacheEmpty(baseAd, list, i));
    }

    /**
     * A new load with a fresh random UUID string is started only when the list is null or empty; a
     * non-empty list leaves the cache as it is.
     */
    private static void loadAdIfCacheEmpty(BaseAd baseAd, List list, int i) {
        if (CollectionUtils2.isEmpty(list)) {
            Logger2.log(TAG, baseAd.getAdId() + " adCacheList is empty,start load ad data");
            AdLoadManager.getInstance().loadAdData(
                    baseAd.getAdSlot(), UUID.randomUUID().toString(), baseAd.getAdType(), null);
        }
    }

    /**
     * Returns -1 when the ad or its slot is missing, so callers can compare the type without their
     * own null checks.
     */
    private int getLoadType2(BaseAd baseAd) {
        if (baseAd == null || baseAd.getAdSlot() == null) {
            return -1;
        }
        return baseAd.getAdSlot().getLoadType();
    }

    /**
     * Gives an empty list for a null ad or empty unit id, otherwise a mutable list holding only
     * that unit id.
     */
    private List<String> getAdUnitIds(BaseAd baseAd) {
        return (baseAd == null || TextUtils.isEmpty(baseAd.getAdUnitId()))
                ? new ArrayList<>() : new ArrayList<>(Lists2.asSingletonList(baseAd.getAdUnitId()));
    }

    /**
     * A dislike on a load type that passes isBlockedStatus always sends event 7 and then checks
     * for a refill, whatever the cache-remove point.
     */
    public void handleAdDislike(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.log(TAG, "handleAdDislike mAd is null");
            return;
        }
        int loadType = getLoadType2(baseAd);
        if (!AdStatusChecker.isBlockedStatus(loadType)) {
            Logger2.log(TAG, baseAd.getAdId() + "  handleAdDislike loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        AdCacheManager.getInstance().handleAdEvent(baseAd, loadType, 7);
        checkCache(baseAd);
    }

    public void handleClickCache(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.log(TAG, "handleClickCache mAd is null");
            return;
        }
        int loadType = getLoadType2(baseAd);
        if (!AdStatusChecker.isBlockedStatus(loadType)) {
            Logger2.log(TAG, baseAd.getAdId() + "  handleClickCache loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        Logger2.log(TAG, baseAd.getAdId() + "  handleClickCache cacheRemovePoint is :" + baseAd.getCacheRemovePoint());
        // Only cache-remove points 2 and 3 react to clicks; any other value logs and changes
        // nothing.
        if (baseAd.getCacheRemovePoint() == 2 || baseAd.getCacheRemovePoint() == 3) {
            Logger2.log(TAG, baseAd.getAdId() + "  handleClickCache cacheRemovePoint is CLICK or IMPRESSION_OR_CLICK deleteConsumedAdData");
            AdCacheManager.getInstance().handleAdEvent(baseAd, loadType, 6);
            checkCache(baseAd);
        }
    }

    public void handleImpressionCache(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.log(TAG, "handleImpressionCache mAd is null");
            return;
        }
        int loadType = getLoadType2(baseAd);
        // Unlike the dislike and click handlers, a load type that fails the check still sends
        // event 1 before returning, but no refill check follows.
        if (!AdStatusChecker.isBlockedStatus(loadType)) {
            Logger2.log(TAG, baseAd.getAdId() + "  handleImpressionCache loadType is not supportRemoveStrategy deleteConsumedAdData");
            AdCacheManager.getInstance().handleAdEvent(baseAd, loadType, 1);
            return;
        }
        // The count is raised before the threshold test, so with an ad impression count of 3 the
        // first two impressions only record the event and the third (3 >= 3) triggers removal.
        baseAd.setImpressionCount(baseAd.getImpressionCount() + 1);
        Logger2.log(TAG, baseAd.getAdId() + "  handleImpressionCache cacheRemovePoint is :" +
                baseAd.getCacheRemovePoint() + " adImpressionCount is : " + baseAd.getAdImpressionCount() + " loadType is :" + loadType);
        // Point 0 removes on the first impression, points 1 and 3 wait for the threshold, and any
        // other value only raises the count.
        if (baseAd.getCacheRemovePoint() == 0) {
            Logger2.log(TAG, baseAd.getAdId() + "  handleImpressionCache cacheRemovePoint is DEFAULT deleteConsumedAdData");
            AdCacheManager.getInstance().handleAdEvent(baseAd, loadType, 1);
            checkCache(baseAd);
        } else if (baseAd.getCacheRemovePoint() == 1 || baseAd.getCacheRemovePoint() == 3) {
            int impressionCount = baseAd.getImpressionCount();
            if (impressionCount >= baseAd.getAdImpressionCount()) {
                Logger2.log(TAG, baseAd.getAdId() + "  handleImpressionCache impressionCount is :" + impressionCount + " deleteConsumedAdData");
                AdCacheManager.getInstance().handleAdEvent(baseAd, loadType, 1);
                checkCache(baseAd);
            } else {
                Logger2.log(TAG, baseAd.getAdId() + "  handleImpressionCache impressionCount is :" + impressionCount + " updateAdImpressionCount");
                AdCacheManager.getInstance().recordAdEvent(baseAd, loadType);
            }
        }
    }
}
