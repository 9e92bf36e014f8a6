/*
 * Static helpers that read ad objects and ad responses without throwing on missing input: most
 * getters return "", null or false when the argument is null. The list-walking methods skip null
 * entries, and most of them also skip entries with an empty ad unit id. The response resolvers use
 * the value set on the response first and otherwise derive one from its ad list. Both keyOf
 * overloads build a key by concatenating request id, ad unit id and ad id, so a BaseAd and a
 * BaseAdInfo with equal ids give equal keys. The class holds no state between calls.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;
import com.hihonor.kitassistant.ObjectListProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 基础（基类）广告信息工具类
 */
public class BaseAdInfoUtils {

    /**
     * 日志标记
     */
    private static final String TAG = "BaseAdInfoUtils";

    /**
     * A null ad gives ""; otherwise the ad's own id is returned, which may itself be null or
     * empty.
     */
    public static String getAdIdOf(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return baseAd.getAdId();
    }

    /**
     * ids is a comma-separated list, and each piece is trimmed before an exact, case-sensitive
     * compare. For example, with ids "a, b" and id "b", the split gives "a" and " b", and the
     * trimmed " b" equals "b", so the result is true. An empty id or an empty ids gives false.
     */
    public static boolean containsId(String ids, String id) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ids)) {
            return false;
        }

        String[] idArray = ids.split(",");
        for (String str : idArray) {
            if (id.equals(str.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ads are grouped by ad unit id, keeping input order within each group. Null ads and ads with
     * an empty unit id are dropped, and a null or empty list gives an empty map.
     */
    public static HashMap<String, List<BaseAdInfo>> groupByAdUnitId(List<BaseAdInfo> baseAdInfoList) {
        HashMap<String, List<BaseAdInfo>> map = new HashMap<>();
        if (CollectionUtils2.isEmpty(baseAdInfoList)) {
            return map;
        }
        for (final BaseAdInfo ad : baseAdInfoList) {
            if (ad == null || TextUtils.isEmpty(ad.getAdUnitId())) {
                continue;
            }

            List<BaseAdInfo> ads = map.get(ad.getAdUnitId());
            if (ads == null) {
                // The first ad of a unit is copied into a new ArrayList, so the add on the next
                // branch works whatever listOf returns.
                ads = new ArrayList<>(ObjectListProvider.listOf(ad));
            } else {
                ads.add(ad);
            }

            map.put(ad.getAdUnitId(), ads);
        }
        return map;
    }

    /**
     * True when ids holds at least one comma, as in "a,b". A single id or an empty string gives
     * false.
     */
    public static boolean hasMultipleIds(String ids) {
        return !TextUtils.isEmpty(ids) && ids.contains(",");
    }

    /**
     * expireSeconds is compared against wall-clock milliseconds, so it is scaled by 1000 first.
     * For example, 100 becomes 100000 ms, and the ad counts as expired once the clock passes that
     * value. Zero therefore counts as expired.
     */
    public static boolean isExpired(long expireSeconds) {
        return expireSeconds * 1000 < System.currentTimeMillis();
    }

    /**
     * A null response gives "". A non-empty request id on the response wins; otherwise the request
     * id of the first ad in its list is used.
     */
    public static String resolveRequestId(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }
        String apiRequestId = baseAdInfoResp.getRequestId();
        if (!TextUtils.isEmpty(apiRequestId)) {
            return apiRequestId;
        }
        return firstRequestId(baseAdInfoResp.getList());
    }

    /**
     * A non-empty unit id on the response wins. Otherwise the distinct, non-empty unit ids of its
     * ads are joined with commas. HashSet order is unspecified, so units "u1", "u2", "u1" give
     * "u1,u2" or "u2,u1". A null response or an empty list gives "".
     */
    public static String resolveAdUnitId(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }

        String apiUnitId = baseAdInfoResp.getAdUnitId();
        if (!TextUtils.isEmpty(apiUnitId)) {
            return apiUnitId;
        }

        List<BaseAdInfo> baseAdInfoList = baseAdInfoResp.getList();
        if (CollectionUtils2.isEmpty(baseAdInfoList)) {
            return "";
        }

        Set<String> unitIdSet = new HashSet<>();
        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            if (baseAdInfo == null || TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                continue;
            }

            unitIdSet.add(baseAdInfo.getAdUnitId());
        }

        return TextUtils.join(",", unitIdSet);
    }

    /**
     * Collects the same unit ids as the fallback in resolveAdUnitId, but returns them as a set.
     * The result is a new HashSet even for a null or empty list.
     */
    public static Set<String> collectAdUnitIds(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils2.isEmpty(baseAdInfoList)) {
            return new HashSet<String>();
        }
        Set<String> unitIdSet = new HashSet<String>();

        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            if (baseAdInfo == null || TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                continue;
            }

            unitIdSet.add(baseAdInfo.getAdUnitId());
        }

        return unitIdSet;
    }

    /**
     * Returns "" when CollectionUtils2.getFirst yields null; otherwise it returns the first ad's
     * request id, which may be null.
     */
    public static String firstRequestId(List<BaseAdInfo> requestList) {
        BaseAdInfo firstAdInfo = CollectionUtils2.getFirst(requestList);

        if (firstAdInfo == null) {
            return "";
        }

        return firstAdInfo.getAdRequestId();
    }

    public static String getAdUnitIdOf(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }

        return baseAd.getAdUnitId();
    }

    public static String getRequestIdOf(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }

        return baseAd.getRequestId();
    }

    /**
     * 获取代码位数据
     *
     * @param baseAdInfoResp 广告响应
     * @return AdUnitConfig 代码位数据
     */
    public static List<AdUnitConfig> getUnitConfigs(BaseAdInfoResp baseAdInfoResp) {
        // Returns null, after logging, when the response or its unit config list is null.
        // Otherwise it logs the list size and returns the list from getUnitConfigs.
        if (baseAdInfoResp == null) {
            Logger2.log(TAG, "getImp baseAdInfoResp is null");
            return null;
        }
        List<AdUnitConfig> adUnitConfigs = baseAdInfoResp.getUnitConfigs();
        if (adUnitConfigs == null) {
            Logger2.log(TAG, "getImp unitConfigs is null");
            return null;
        }
        Logger2.log(TAG, "getImp unitConfigs size :" + adUnitConfigs.size());
        return adUnitConfigs;
    }

    /**
     * 获取曝光URL
     *
     * @param baseAdInfo 广告信息
     * @return 曝光URL列表
     */
    @Nullable
    public static List<String> getImpressions(BaseAdInfo baseAdInfo) {
        // Returns null when the ad or its track URL object is missing; otherwise it returns the
        // impression URL list, which may also be null. getCommons and getClicks follow the same
        // pattern for their own lists.
        if (baseAdInfo == null) {
            Logger2.log(TAG, "getImpressions info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(TAG, "getImpressions trackUrl is null");
            return null;
        }
        return trackUrl.getImpressions();
    }

    /**
     * 获取通用URL
     *
     * @param baseAdInfo 广告信息
     * @return 通用URL列表
     */
    @Nullable
    public static List<String> getCommons(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.log(TAG, "getCommons info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(TAG, "getCommons trackUrl is null");
            return null;
        }
        return trackUrl.getCommons();
    }

    /**
     * 获取点击URL
     *
     * @param baseAdInfo 广告信息
     * @return 点击URL列表
     */
    @Nullable
    public static List<String> getClicks(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.log(TAG, "getClicks info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(TAG, "getClicks trackUrl is null");
            return null;
        }
        return trackUrl.getClicks();
    }

    /**
     * 获取通用URL
     *
     * @param baseAd 广告
     * @return 通用URL列表
     */
    public static List<String> getCommonsOf(BaseAd baseAd) {
        // Same lookup as getCommons, but read from a BaseAd instead of a BaseAdInfo.
        if (baseAd == null) {
            Logger2.log(TAG, "getCommons baseAd is null");
            return null;
        }
        TrackUrl trackUrl = baseAd.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(TAG, "getCommons trackUrl is null");
            return null;
        }
        return trackUrl.getCommons();
    }

    public static String keyOf(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }

        return joinKey(baseAd.getRequestId(), baseAd.getAdUnitId(), baseAd.getAdId());
    }

    /**
     * The parts are concatenated with no separator, so ("r1", "u2", "a3") gives "r1u2a3". Java
     * string concatenation turns a null part into "null".
     */
    public static String joinKey(String requestId, String adUnitId, String adId) {
        return requestId + adUnitId + adId;
    }

    /**
     * Uses getAdRequestId so the key lines up with keyOf(BaseAd) for the same request, unit and ad
     * ids.
     */
    public static String keyOf(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return "";
        }

        return joinKey(baseAdInfo.getAdRequestId(), baseAdInfo.getAdUnitId(), baseAdInfo.getAdId());
    }

    public static String getAppPackageOf(BaseAd baseAd) {
        return baseAd == null ? null : baseAd.getAppPackage();
    }

    public static boolean isPromotion(BaseAd baseAd) {
        if (baseAd == null) {
            return false;
        }
        // True only when the promotion purpose equals 4; a null ad gives false.
        return baseAd.getPromotionPurpose() == 4;
    }

    /**
     * 获取扩展图
     *
     * @param baseAd 广告
     * @return 扩展图
     */
    @Nullable
    public static Img getExpandImage(BaseAd baseAd) {
        // Returns null when either the ad or its expand asset is missing.
        if (baseAd == null) {
            return null;
        }

        ExpandAsset expandAsset = baseAd.getExpandAsset();
        return expandAsset == null ? null : expandAsset.getExpandImage();
    }

    /**
     * 获取扩展视频
     *
     * @param baseAd 广告
     * @return 扩展视频
     */
    @Nullable
    public static Video getExpandVideo(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }

        ExpandAsset expandAsset = baseAd.getExpandAsset();
        return expandAsset == null ? null : expandAsset.getExpandVideo();
    }


    /**
     * The ads with one ad per ad unit, the first of each kept, in order.
     */
    public static List<BaseAdInfo> distinctAds(List<BaseAdInfo> adInfoList) {
        List<BaseAdInfo> result = new ArrayList<>();
        if (adInfoList == null) {
            return result;
        }
        Set<String> units = new HashSet<>();
        for (BaseAdInfo adInfo : adInfoList) {
            // Set.add returns false for a unit already seen, so only the first ad per unit is
            // kept. Unlike groupByAdUnitId, empty and null unit ids are not skipped, and all ads
            // with a null unit id share one slot. For example, [A(u1), B(u2), C(u1)] gives [A, B].
            if (adInfo != null && units.add(adInfo.getAdUnitId())) {
                result.add(adInfo);
            }
        }
        return result;
    }
}
