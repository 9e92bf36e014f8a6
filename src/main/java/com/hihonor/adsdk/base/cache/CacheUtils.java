/*
 * Warms local caches for the ads in a response before they are shown. For each non-null ad it
 * preloads list images, the main video and its cover, the expand asset's image and video, and the
 * float-layer video. Images go through a GlideLoadBuild preload tagged with the ad's unit id and
 * event data, while videos go to the VideoCacheManager or FloatVideoPreloader preloaders with the
 * app context from HnAds. Each helper logs and returns early when its asset is missing, so an ad
 * without one asset still has the others preloaded.
 */
package com.hihonor.adsdk.base.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;
import com.hihonor.adsdk.common.video.cache2.FloatVideoPreloader;
import com.hihonor.adsdk.common.video.cache2.VideoCacheManager;

import java.util.List;

/**
 * cache utils
 */
public final class CacheUtils {
    private static final String TAG = "CacheUtils";

    public static void preloadAdResources(BaseAdInfoResp response) {
        if (null == response) {
            return;
        }

        List<BaseAdInfo> adInfoList = response.getList();
        if (CollectionUtils2.isEmpty(adInfoList)) {
            return;
        }

        // The four preloads run in this order for each ad; the ads themselves are skipped only
        // when null.
        for (BaseAdInfo adInfo : adInfoList) {
            if (null == adInfo) {
                continue;
            }
            preloadImages(adInfo);
            preloadVideo(adInfo);
            preloadExpandAsset(adInfo);
            preloadFloatLayerVideo(adInfo);
        }
    }


    private static void preloadExpandAsset(@NonNull BaseAdInfo baseAdInfo) {
        ExpandAsset expandAsset = baseAdInfo.getExpandAsset();
        if (null == expandAsset) {
            Logger2.i(TAG, "preload expandAsset fail. cause by expandAsset is null.");
            return;
        }

        Img expandImage = expandAsset.getExpandImage();
        if (null != expandImage) {
            preloadImage(baseAdInfo, expandImage.getImgUrl());
        }

        Video expandVideo = expandAsset.getExpandVideo();
        if (null != expandVideo) {
            cacheVideo(baseAdInfo, expandVideo);
        }
    }

    /**
     * Also used for expand videos. The video URL goes straight to the preloader, while the cover
     * goes through preloadImage, which skips an empty URL.
     */
    private static void cacheVideo(@NonNull BaseAdInfo baseAdInfo,
            Video video) {
        if (null == video) {
            Logger2.i(TAG, "preload video fail. cause by video is null.");
            return;
        }
        VideoCacheManager.getInstance().getPreloader().preload(HnAds.get().getContext(),
                video.getVideoUrl());
        preloadImage(baseAdInfo, video.getCoverUrl());
    }

    private static void preloadImage(@NonNull BaseAdInfo adInfo, String imgUrl) {
        // Empty or null URLs are logged with the ad id and skipped, so one bad entry in a list
        // does not stop the rest.
        if (TextUtils.isEmpty(imgUrl)) {
            Logger2.i(TAG, "preloadImg fail cause by: ad imgUrl is empty." + "id: "
                    + adInfo.getAdId());
            return;
        }
        // The unit id and the event bean built from the ad let image-load outcomes be reported
        // against this ad.
        GlideLoadBuild glideLoadBuild = new GlideLoadBuild.Builder()
                .setContext(HnAds.get().getContext())
                .setUrl(imgUrl)
                .setAdUnitId(adInfo.getAdUnitId())
                .setBaseEventBean(DefaultReportBuilder.fromBaseAdInfo(adInfo))
                .build();
        glideLoadBuild.preload();
    }

    /**
     * Private constructor: only static helpers are meant to be used.
     */
    private CacheUtils() {
    }

    private static void preloadFloatLayerVideo(@NonNull BaseAdInfo baseAdInfo) {
        FloatLayerMaterial floatLayerMaterial = baseAdInfo.getFloatLayerMaterial();
        if (null == floatLayerMaterial) {
            Logger2.i(TAG, "preload preloadFloatVideo fail. cause by floatLayerMaterial is null.");
            return;
        }
        FloatVideoPreloader.getInstance()
            .preload(HnAds.get().getContext(), floatLayerMaterial.getVideoUrl());
    }

    /**
     * Every URL in the list is preloaded separately; a null or empty list logs and returns.
     */
    private static void preloadImages(@NonNull BaseAdInfo baseAdInfo) {
        Logger2.i(TAG, "preload image.");
        List<String> imgUrls = baseAdInfo.getImgUrls();
        if (CollectionUtils2.isEmpty(imgUrls)) {
            Logger2.d(TAG, "preloadImg fail cause by: ad imgUrls is empty.");
            return;
        }
        for (String imgUrl : imgUrls) {
            preloadImage(baseAdInfo, imgUrl);
        }
    }

    /**
     * A null video is handled inside cacheVideo, which logs and returns.
     */
    private static void preloadVideo(@NonNull BaseAdInfo baseAdInfo) {
        Logger2.i(TAG, "preload video.");
        Video video = baseAdInfo.getVideo();
        cacheVideo(baseAdInfo, video);
    }
}
