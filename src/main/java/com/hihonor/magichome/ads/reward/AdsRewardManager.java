/*
 * Loads a rewarded video ad through the ads SDK, shows it on the activity that requested it, and
 * reports each stage of its life. loadAds stores the activity, default deeplink, duration and
 * source in instance fields, builds an ad slot, and starts loading with adLoadListener. On
 * success, showAd releases any earlier ad, keeps the new one, attaches event listeners and shows
 * it. On failure, the app navigates to the default deeplink instead. All callers share one
 * instance, so a second loadAds call overwrites the fields that the earlier ad's callbacks read
 * later.
 */
package com.hihonor.magichome.ads.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.reward.RewardAdLoad;
import com.hihonor.magichome.ads.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.operation.report.ReportManager;

public class AdsRewardManager {
    public final String className = getClass().getSimpleName();
    /**
     * Holds the ad currently being shown. showAd sets it and releaseAd clears it, so at most one
     * ad keeps SDK resources at a time.
     */
    public RewardExpressAd mRewardAd;
    /**
     * loadAds writes this field and the three below it. The listeners in showAd read them only
     * when their events fire, not when the ad is created.
     */
    public Activity mActivity;
    public int mDuration = 0;
    public String mSource = "";
    public String mDefaultDeeplink = "";

    public static class Holder {
        /**
         * The nested holder class delays creating INSTANCE until first use, and Java class
         * initialization makes that creation happen once across threads.
         */
        public static final AdsRewardManager INSTANCE = new AdsRewardManager();

        public static AdsRewardManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdsRewardManager getInstance() {
        return AdsRewardManager.Holder.getInstance();
    }

    /**
     * Maps the privacy choice to the SDK's limit flag: true gives {"mediaLmt":0} and false gives
     * {"mediaLmt":1}.
     */
    public final String buildAdContext(boolean agreePrivacy) {
        JSONObject adContext = new JSONObject();
        adContext.put("mediaLmt", agreePrivacy ? 0 : 1);
        return adContext.toJSONString();
    }

    /**
     * 奖励开屏加载
     *
     * @param activity        页面对象：用于显示加载的广告
     * @param defaultDeeplink deepLink地址
     * @param duration        激励视频时长
     * @param source          来源
     */
    public void loadAds(Activity activity, String defaultDeeplink, int duration, String source) {
        LogUtil.debug(className, "loadAds defaultDeeplink:" + defaultDeeplink);
        LogUtil.info(className, "loadAds duration:" + duration + ",source:" + source);
        mActivity = activity;
        mDefaultDeeplink = defaultDeeplink;
        mDuration = duration;
        mSource = source;
        //个性化广告
        String agreePrivacy = PrefManager.getString(HonorApplicationUtil.getContext(), PrefType.PREF_MSG_PUSH_PERSONAL_AD);
        // Personalized ads stay on unless the stored preference is exactly "2". An empty or
        // missing value and any other value such as "1" all count as consent.
        boolean agree = (TextUtils.isEmpty(agreePrivacy) || !"2".equals(agreePrivacy));
        // Commercial builds read the prd_ metadata key. Other builds read the test key.
        String mSlotId = BuildConfigUtil.getInstance().isCommercialVersion()
                ? MetaDataUtil.getMetaData("prd_ads_reward_slot_phone") : MetaDataUtil.getMetaData("ads_reward_slot_phone");
        // Each load asks for a reward of 15.0 and gives the SDK 1500 ms before it reports a
        // timeout.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setSlotId(mSlotId)
                .setRewardAmount(15.0d).setRewardName("智慧币")
                .setTimeOutMillis(1500L)
                .setAdContext(buildAdContext(agree))
                .build();

        RewardAdLoad rewardAdLoad = new RewardAdLoad.Builder()
                .setRewardAdLoadListener(adLoadListener).setAdSlot(mAdSlot).build();
        rewardAdLoad.loadAd();

        // The request is reported right after loading starts, before any result is known, so
        // failed loads are counted too.
        ReportManager.reportRewardAdRequest("2");
    }

    /**
     * 加载广告监听
     */
    public final RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
        @Override
        public void onFailed(String errorCode, String errorMessage) {
            LogUtil.info(className, "RewardsOnFailed, code:" + errorCode + ",errorMsg:" + errorMessage);
            ReportManager.reportRewardAdStatus("failed", errorCode, errorMessage);
            //加载广告失败跳转到默认deeplink
            String deeplinkWithSite = mDefaultDeeplink + "&fromRewardAd=1";
            Server.routeCenter.get().navigateUri(deeplinkWithSite, LibContext.getInstance().getAppInfo().getContext());
        }

        @Override
        public void onLoadSuccess(RewardExpressAd rewardExpressAd) {
            // The ad is shown before success is reported. A failure while showing therefore still
            // leaves a success status reported.
            showAd(rewardExpressAd);
            ReportManager.reportRewardAdStatus("success", "", "");
        }

    };

    /**
     * 使用传入的广告显示开屏
     *
     * @param ad 预先加载的广告内容
     */
    public final void showAd(RewardExpressAd ad) {
        //释放上一个广告
        releaseAd();

        mRewardAd = ad;

        LogUtil.info(className, "onLoadSuccess, ad load success");

        // The listener is attached before the activity check, so an ad that is never shown is
        // still kept in mRewardAd until the next showAd or releaseAd call.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.info(className, "onAdClicked, source:" +mSource);
                ReportManager.reportRewardAdClicked("2", mSource);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.info(className, "onAdClosed, source:" +mSource);
                ReportManager.reportRewardAdClosed("2",mSource);
                // Closing the ad frees it, so no reference outlives the display.
                releaseAd();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.info(className, "onAdImpression");
                ReportManager.reportRewardAdExposureEnd("2",mSource);
            }

            @Override
            public void onAdImpressionFailed(int errorCode, String errorMsg) {
                super.onAdImpressionFailed(errorCode, errorMsg);
                LogUtil.info(className, "onAdImpressionFailed: errCode:" + errorCode + ", msg:" + errorMsg);
                ReportManager.reportRewardAdExposureState("2", mSource,errorCode,errorMsg);
            }
        });

        // Without an activity the ad stays loaded but is not shown, and no failure is reported.
        if (mActivity == null) {
            LogUtil.info(className, "mActivity is null");
            return;
        }

        ad.show(mActivity, new RewardExpressAd.RewardAdStatusListener() {
            @Override
            public void onRewardAdClosed() {
                LogUtil.info(className, "onRewardAdClosed");
            }

            @Override
            public void onRewardAdOpened() {
                LogUtil.info(className, "onRewardAdOpened");
                ReportManager.reportRewardAdOpen("onRewardAdOpened","");
            }

            @Override
            public void onRewarded(RewardItem item) {
                LogUtil.info(className, "onRewarded, 成功获得奖励");

                // The reward counts only while the device is connected. Otherwise a retry toast
                // appears and nothing is reported, and this code does not repeat the report later.
                if (!NetworkUtil.isConnected(mActivity)) {
                    LogUtil.info(className, "onRewarded, but has no network");
                    ToastUtil.showToast(R.string.msg_no_network_try_again);
                } else {
                    //视频播放完成调网络埋点成功接口
                    Server.coinService.get().reportViewTask(mDefaultDeeplink, mDuration);
                    ToastUtil.showToast(R.string.reward_video_success_text);

                    // The duration is sent as text, so 30 is sent as "30".
                    ReportManager.reportRewardAdPush(mDefaultDeeplink,mDuration+"");
                }

            }

            @Override
            public void onVideoError(int errorCode) {
                LogUtil.info(className, "onRewardAdFailedToShow,errorCode: " + errorCode);
                // A video error goes through the same open report as a successful open, with
                // "onVideoError" as the event name and the code as a string.
                ReportManager.reportRewardAdOpen("onVideoError",errorCode+"");
            }
        });
    }

    /**
     * 直接使用SDK中广告对象释放资源
     */
    public final void releaseAd() {
        // A second call finds the field null and only clears it again, so releaseAd can be called
        // from both showAd and onAdClosed.
        if (mRewardAd != null) {
            LogUtil.info(className, "releaseAd...");
            mRewardAd.release();
        }
        mRewardAd = null;
    }
}
