/*
 * Wraps an ad view and its ad info as a rewarded express ad that opens in a full-screen activity.
 * Showing registers the caller's status listener under this ad's id and hands the ad listener to
 * RewardActivity. It then reports a show event and starts RewardActivity with this ad and its
 * reward item. The reward item is fixed at construction and may be null.
 */
package com.hihonor.adsdk.reward;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.report.hianalytics.d.ad.SimpleEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

/**
 * Reward video interface implementation class
 */
public class RewardExpressAdImpl extends BaseExpressAdImpl implements RewardExpressAd {

    private AdListener adListener;

    private BaseAdInfo baseAdInfo;

    private RewardItem rewardItem;

    public RewardExpressAdImpl(BaseAdView baseAdView, @NonNull BaseAdInfo baseAdInfo, double rewardedAmount,
        String name) {
        super(baseAdView, baseAdInfo);
        this.baseAdInfo = baseAdInfo;
        // The reward item is built only for a non-blank name and a positive amount: for example, 0
        // or "  " leaves it null, and null is then passed to RewardActivity.start.
        if (name != null && !name.trim().isEmpty() && rewardedAmount > 0) {
            this.rewardItem = new RewardItem(rewardedAmount, name);
        }
    }

    private void reportShowEvent(String str) {
        ReportParams fromBaseAdInfo = DefaultReportBuilder.fromBaseAdInfo(baseAdInfo);
        new SimpleEvent(str, fromBaseAdInfo)
                .addParam("type", "2")
                .addParam("stage", "0")
                .report();
    }

    @Override
    public void show(Activity activity) {
        // The one-argument form registers a null status listener.
        show(activity, null);
    }

    @Override
    public void show(Activity activity, RewardAdStatusListener rewardAdStatusListener) {
        // The listener is registered before the activity starts, keyed by getAdId().
        RewardListenerRegistry.getInstance().register(getAdId(), rewardAdStatusListener);
        RewardActivity.setAdListener(getAdListener());
        // When there is no ad info, the ad unit id stays empty and that empty value is what
        // reportShowEvent receives as the event's first argument.
        String adUnitId = "";
        if (baseAdInfo != null) {
            adUnitId = baseAdInfo.getAdUnitId();
        }
        reportShowEvent(adUnitId);
        RewardActivity.start(activity, this, rewardItem);
    }

    @Override
    public void release() {
        super.release();
    }

}
