/*
 * Picks and configures the splash ad view for an ad. createSplashView maps the ad's sub-type to a
 * view class and falls back to createVideoOrImageView for other values, which chooses by
 * orientation and by whether hasVideo finds a non-empty video URL. Whatever view is chosen then
 * gets the render listener, the ad and the action listener before it is returned, so callers
 * always receive a configured, non-null view.
 */
package com.hihonor.adsdk.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.widget.action.ActionListener;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.view.FoldImageView;
import com.hihonor.adsdk.splash.view.FoldVideoView;
import com.hihonor.adsdk.splash.view.HorizontalVideoView;
import com.hihonor.adsdk.splash.view.VerticalImageView;
import com.hihonor.adsdk.splash.view.VerticalVideoView;

public class SplashViewFactory {
    /**
     * 默认要渲染的类型
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * 创建SplashAdView
     *
     * @param context                上下文
     * @param baseAd                 广告对象
     * @param actionListener         点击动作事件监听器
     * @param splashRenderListener   开屏渲染事件监听器
     *
     *  @return SplashAdView
     */
    @NonNull
    public static com.hihonor.adsdk.splash.view.BaseSplashAdView createSplashView(Context context, @NonNull BaseAd baseAd,
            ActionListener actionListener, SplashRenderListener splashRenderListener) {

        // For the listed values the sub-type alone decides the view; orientation and video
        // presence are checked only in the default branch.
        int subType = baseAd.getSubType();
        com.hihonor.adsdk.splash.view.BaseSplashAdView splashAdView;

        Logger2.hnadsc("SplashViewFactory", "createSplashView subType:" + subType + " orientation:"
                + baseAd.getOrientation() + " creativeTemplateId:" + baseAd.getCreativeTemplateId());

        // 按广告子类型选择渲染View
        switch (subType) {
            case 34:
                splashAdView = new FoldImageView(context);
                break;
            case 35:
                splashAdView = new FoldVideoView(context);
                break;
            case 11:
                splashAdView = new HorizontalVideoView(context);
                break;
            case 12:
            case 39:
                splashAdView = new VerticalVideoView(context);
                break;
            case 9:
            case 38:
                splashAdView = new VerticalImageView(context);
                break;
            default:
                // Any sub-type not listed, for example 0, goes on to the orientation and video
                // check.
                splashAdView = createVideoOrImageView(context, baseAd);
                break;

        }

        // The render listener, the ad and the action listener are set in this order on every path,
        // whichever branch built the view.
        splashAdView.setSplashRenderListener(splashRenderListener);
        splashAdView.setBaseAd(baseAd);
        splashAdView.setActionEventListener(actionListener);
        return splashAdView;
    }

    /**
     * 根据视频是否可用创建为视频渲染View或图片渲染View且分为横、竖板展示
     *
     * @param context    上下文
     * @param adObj        广告对象
     *
     *  @return SplashAdView
     */
    @NonNull
    private static BaseSplashAdView createVideoOrImageView(Context context, @NonNull BaseAd adObj) {
        com.hihonor.adsdk.splash.view.BaseSplashAdView videoOrImageView;
        boolean hasVideo = hasVideo(adObj);

        // Orientation 0 selects the vertical views, and any other value, negatives included,
        // selects the horizontal branch.
        if (adObj.getOrientation() == 0) {

            videoOrImageView = hasVideo ? new VerticalVideoView(context) : new VerticalImageView(context);

        } else {

            // With no video, a horizontal video view is still built, but as an anonymous subclass
            // whose isFoldable returns true. With a video, the plain horizontal view keeps its
            // inherited isFoldable.
            videoOrImageView = hasVideo ? new HorizontalVideoView(context) : new HorizontalVideoView(context) {
                // 是否是折叠屏横板广告
                @Override
                public boolean isFoldable() {
                    return true;
                }
            };
        }
        return videoOrImageView;
    }

    /**
     * BaseAd中是否存在视频
     *
     * @param adObj 广告对象
     * @return 是否存在视频，true：有视频，false：无视频
     */
    private static boolean hasVideo(@NonNull BaseAd adObj) {

        Video video = adObj.getVideo();

        // A video counts only when the object exists and its URL is neither null nor empty. For
        // example, a video with an empty URL gives false, which in the default path leads to the
        // vertical image view or the foldable horizontal view.
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }
}
