/*
 * Drives the home carousel, shown by one of three views: the main HomeBannerView on phones, magic
 * window and most layouts, or one of two PadHomeBannerView instances for wide tablets in portrait
 * or fold mode and in landscape. bindData picks the view for the current window state, hides the
 * others and stores the row's 1-based position. The main banner reports each page's exposure as it
 * attaches, through the shared exposureItem field; the pad views report through their own methods.
 * Exposure, autoplay start and pause act on the views by current visibility.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RoundcastModule;
import cn.dorbebex.qinxuan.widget.BannerBgCardWidget;
import cn.dorbebex.qinxuan.widget.HomeBannerView;
import cn.dorbebex.qinxuan.widget.PadHomeBannerView;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.entity.TabBgColorUpdateEvent;
import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页轮播图
 */
public class HomeBannerViewHolder extends RecyclerView.ViewHolder implements HomeBannerView.UpdateColorBgCallBack,IReportItemExposure {
    public HomeBannerView bannerView;
    public BannerBgCardWidget bgCardWidget;
    public PadHomeBannerView landscapeBannerView;
    public PadHomeBannerView portraitBannerView;
    /**
     * Holds the most recently attached main-banner page; replaced on every attach and read by
     * reportBannerExposure.
     */
    public ExposureItem<AdsBean> exposureItem;

    public Context context;
    public int position = 1;
    /**
     * Last module bound to the main banner, compared by reference to skip a redundant rebind.
     */
    public RoundcastModule roundcastModule;

    public HomeBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        bannerView = itemView.findViewById(R.id.homeBannerView);
        // Registered here so the main banner can push a page colour into updateBgColor.
        bannerView.setUpdateColorBgCallBack(this);

        bgCardWidget = itemView.findViewById(R.id.v_bg_top);
        portraitBannerView = itemView.findViewById(R.id.homePorBannerView);
        landscapeBannerView = itemView.findViewById(R.id.homeLanBannerView);
    }

    @Override
    public void updateBgColor(String color) {
        // Inside HealthRecommendActivity the card is hidden instead of tinted.
        if(context instanceof HealthRecommendActivity){
            if(bgCardWidget != null){
                bgCardWidget.setVisibility(View.GONE);
                return;
            }
        }
        // Tinting also needs the config flag and light mode; otherwise the card keeps its colour.
        if(bgCardWidget != null && HShopBasicConfig.Companion.isEnable() && !ViewUtils.isDarkMode(context)){
            bgCardWidget.setBackgroundColor(UIUtils.parseColor(color));
        }
    }

    /**
     * Pad views are used only outside magic window on a wide tablet; everything else ends in
     * bindMainBanner. position is set after binding, e.g. mPosition 0 becomes 1.
     */
    public void bindData(RoundcastModule bean, int mPosition) {
        //非魔法窗口pad
        if(!ViewUtils.isMagicWindowMode(context) && ViewUtils.isWideTablet(context)){
            // pad开启大屏
            if(ViewUtils.isWideTablet(context)
                    && ViewUtils.isPortrait(context) || ViewUtils.isFoldScreen(context)){
                //pad开启大屏，竖屏或折叠屏
                portraitBannerView.setWideLayout(false);
                // Reached for wide tablets in portrait or any fold screen, since && binds before
                // ||; autoplay is on only for the view shown.
                bindPadBanner(bean, 2,portraitBannerView);
                landscapeBannerView.setVisibility(View.GONE);
                landscapeBannerView.setAutoPlay(false);
                portraitBannerView.setAutoPlay(true);
            }else if(ViewUtils.isLandscape(context)){
                //pad开启大屏，大屏横屏
                landscapeBannerView.setWideLayout(true);
                // Landscape wide tablets use the other pad view in wide layout, again with
                // autoplay only on the shown view.
                bindPadBanner(bean, 3,landscapeBannerView);
                portraitBannerView.setVisibility(View.GONE);
                landscapeBannerView.setAutoPlay(true);
                portraitBannerView.setAutoPlay(false);
            }else{
                //其他情况，正常轮播
                bindMainBanner(bean);
            }
        }else{
            //魔法窗口pad 或者 手机
            bindMainBanner(bean);
        }
        position = mPosition + 1;
    }

    //上报Banner图点击
    public final void reportBannerClick(AdsBean bean, int i) {
        // location is the page index made 1-based, e.g. page 0 reports "1"; foreignId is fixed at
        // "1".
        LogUtil.logInfoTagged("DAP.OkHttpClientUtils","轮播图点击埋点");
        String actionId = "100012696";
        if(HealthRecommendActivity.isModeZero()){
            actionId = "100010301";
        }else if(HShopBasicConfig.Companion.isDcTwelve()){
            actionId = "100012769";
        }
        String location = String.valueOf(i + 1);
        String foreignId = "1";
        String picUrl = bean.getAdsPicPath();
        String linkUrl = bean.getH5Link();
        ReportEventUtil.INSTANCE.reportBannerClick(location, foreignId, picUrl, linkUrl, actionId);
    }

    //上报轮播图曝光
    public final void reportBannerExposure() {

        // Reports only for the main banner, only once a page has attached, and not when that page
        // has no ad.
        if (exposureItem != null && ViewUtils.isViewVisible(bannerView)) {
            AdsBean bean = exposureItem.getData();
            if (bean == null) {
                return;
            }
            LogUtils.debug("DAP.OkHttpClientUtils", "轮播图滑动曝光 : ");
            // The stored location is the 0-based page index, so page 2 reports "3"; position is
            // the row position captured at attach time.
            int location = exposureItem.getLocation() + 1;
            String position = exposureItem.getPosition();
            String locationStr = String.valueOf(location);
            String picUrl = bean.getAdsPicPath();

            String actionId = "100012695";
            if(HealthRecommendActivity.isModeZero()){
                actionId = "100012644";
            }else if(HShopBasicConfig.Companion.isDcTwelve()){
                actionId = "100012770";
            }
            ReportEventUtil.INSTANCE.reportBannerExposure(locationStr,position,picUrl,actionId);
        }
    }

    public final void bindMainBanner(RoundcastModule bean) {
        landscapeBannerView.setAutoPlay(false);
        portraitBannerView.setAutoPlay(false);
        // The same unchanged module instance on a shown banner only restarts the indicator
        // animation, skipping the setup and setData below.
        if (!bean.isNeedRefresh() && roundcastModule == bean && bannerView.getVisibility() != View.GONE) {
            bannerView.startIndicatorAnimation();
            return;
        }
        // Clearing the flag and caching the module makes the next bind of this unchanged instance
        // take the early return.
        bean.setNeedRefresh(false);
        bannerView.setVisibility(View.VISIBLE);
        roundcastModule = bean;

        // 正常逻辑
        landscapeBannerView.setVisibility(View.GONE);
        portraitBannerView.setVisibility(View.GONE);

        // 这里取屏幕宽度需要去掉margin部分
        int height = (int) ((UIUtils.getScreenWidth(itemView.getContext()) - UIUtils.dpToPx(itemView.getContext(), 24)) / 16f * 9f);
        context = itemView.getContext();
        // Height is 16:9 of screen width less 24dp of margin, e.g. 1080px at density 3 gives (1080
        // − 72) / 16 × 9 = 567px, written into the banner's existing params.
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.height = height;

        // Builds one page per ad; the page index it receives feeds both the click and exposure
        // reports.
        bannerView.setHolderCreator(new HomeBannerView.HolderCreator() {
            @Override
            public View createView(Context context, int position, Object item) {
                View view = LayoutInflater.from(context).inflate(R.layout.choice_home_banner_item_view_layout, null);
                ImageView bannerImage = view.findViewById(R.id.banner_item);
                AdsBean ads = (AdsBean) item;
                if (!TextUtils.isEmpty(ads.getAdsPicPath())) {
                    GlideUtils.loadRoundedImage(context, ads.getAdsPicPath(), bannerImage, R.mipmap.bg_icon_312_185, UIUtils.dpToPx(context, 4));
                }
                // Pages without a link get no listener, so they neither jump nor report clicks.
                if (!TextUtils.isEmpty(ads.getH5Link())) {
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            reportBannerClick(ads, position);
                            JumpUtils.jumpToUrl(context, ads.getH5Link());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                // Every attach replaces exposureItem and reports it at once; the row position is
                // read at attach time, not when the page was built.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                        exposureItem = new ExposureItem<AdsBean>();
                        exposureItem.setItemView(itemView);
                        exposureItem.setLocation(position);
                        exposureItem.setData(ads);
                        exposureItem.setPosition(String.valueOf(HomeBannerViewHolder.this.position));

                        reportBannerExposure();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                return view;
            }
        });
        bannerView.setData(bean);
    }

    /**
     * Switching to a pad view stops and hides the main banner, makes the card transparent and
     * posts the same colour as a TabBgColorUpdateEvent on the default EventBus; the pad view stays
     * hidden when the module has no roundcasts.
     */
    public final void bindPadBanner(RoundcastModule bean, int landscape, PadHomeBannerView bannerView) {

        this.bannerView.setVisibility(View.GONE);
        this.bannerView.stopIndicatorAnimation();
        bgCardWidget.setBackgroundColor(UIUtils.parseColor("#00FFFFFF"));
        EventBus.getDefault().post(new TabBgColorUpdateEvent("#00FFFFFF"));
        bannerView.setVisibility(View.VISIBLE);
        if (!CollectionUtilEx.isEmpty(bean.getRoundcasts())) {
            bannerView.setAdsData(bean.getRoundcasts());
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void reportExposure() {
        // After bindData at most one view is visible, so only its report path runs.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            LogUtils.debug("DAP.reportItemExposure", "手机轮播图曝光 : 100012644");
            bannerView.reportCurrentExposure();
        }
        // 横屏轮播图曝光一次
        if(landscapeBannerView != null && landscapeBannerView.getVisibility() == View.VISIBLE){
            LogUtils.debug("DAP.reportItemExposure", "横屏轮播图曝光 : 100012644");
            landscapeBannerView.trackVisibleAds();
        }

        // 竖屏轮播图曝光一次
        if(portraitBannerView != null && portraitBannerView.getVisibility() == View.VISIBLE){
            LogUtils.debug("DAP.reportItemExposure", "竖屏轮播图曝光 : 100012644");
            portraitBannerView.trackVisibleAds();
        }
    }

    /**
     * 开启轮播
     */
    public void startAutoPlay() {

        // Only visible views resume, so hidden pad views stay paused.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.startIndicatorAnimation();
        }
        if (landscapeBannerView != null && landscapeBannerView.getVisibility() == View.VISIBLE) {
            landscapeBannerView.setAutoPlay(true);
        }
        if (portraitBannerView != null && portraitBannerView.getVisibility() == View.VISIBLE) {
            portraitBannerView.setAutoPlay(true);
        }
    }

    /**
     * 停止轮播
     */
    public void pauseAutoPlay() {
        // Pausing covers every view regardless of visibility.
        if (bannerView != null) {
            bannerView.stopIndicatorAnimation();
        }
        if(landscapeBannerView != null){
            landscapeBannerView.setAutoPlay(false);
        }

        if(portraitBannerView != null){
            portraitBannerView.setAutoPlay(false);
        }
    }
}
