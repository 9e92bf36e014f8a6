/*
 * Handles "/thirdplatforms/account_login" by fetching the partner list from the REST API and
 * opening the account-bind screen for the partner named in the bundle. navigate reads
 * "partner_id", "page_source" and "channel_source". With an id, it returns a Flowable whose
 * subscription calls fetchPartnerInfo, which subscribes to getPartnerList on io. onPartnerEntity
 * or onPartnerInfoError then finishes the emitter, so each path emits one Boolean and completes.
 * The value is true only after goToAccountBind is called for a matching partner, and false for
 * fetch errors, empty data or no match.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.fragment.AccountBindFragment;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 功能描述
 * 关于第三方平台的路由路径
 */
@Route(path = "/thirdplatforms/account_login", name = "三方平台登录界面", extras = 1)
public class TripartitePlatformsLoginPage extends CommonPageService {
    private static final String TAG = "TripartitePlatformsLoginPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        LogUtil.logInfo(TAG, "navigate");
        String partnerId = null;
        String pageSource = null;
        String channelSource = null;
        // A null bundle is allowed: all three values stay null, and the empty partner id then
        // yields false.
        if (bundle != null) {
            partnerId = bundle.getString("partner_id");
            pageSource = bundle.getString("page_source");
            channelSource = bundle.getString("channel_source");
        }

        if (StringUtil.isNotEmpty(partnerId)) {
            // The locals are reassigned above, so effectively final copies are needed for the
            // lambda to capture them.
            String finalPartnerId = partnerId;
            String finalPageSource = pageSource;
            String finalChannelSource = channelSource;
            // No subscribeOn is applied here, so fetchPartnerInfo runs on the subscriber's thread,
            // although the request it starts is subscribed on io.
            return Flowable.create(flowableEmitter ->
                    fetchPartnerInfo(finalPartnerId, context, finalPageSource, finalChannelSource, flowableEmitter), BackpressureStrategy.LATEST);
        } else {
            return Flowable.just(false);
        }
    }

    public final void fetchPartnerInfo(String partnerId, Context context, String pageSource, String channelSource,
                                  FlowableEmitter<Boolean> flowableEmitter) {
        // No observeOn is applied, so both callbacks run on whatever thread the request emits on.
        // goToAccountBind is therefore not guaranteed to run on the main thread.
        RestAPIManager.getInstance().getPartnerList()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        entity -> onPartnerEntity(flowableEmitter, partnerId, context, pageSource, channelSource, entity),
                        throwable -> onPartnerInfoError(flowableEmitter, throwable)
                );
    }

    /**
     * Errors are logged and turned into false plus completion rather than onError, so subscribers
     * never see the failure itself.
     */
    public static void onPartnerInfoError(FlowableEmitter<Boolean> flowableEmitter, Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "getPartnerInfo error = ", throwable);
        flowableEmitter.onNext(false);
        flowableEmitter.onComplete();
    }

    public final void onPartnerEntity(FlowableEmitter<Boolean> flowableEmitter, String partnerId,
                                 Context context, String pageSource, String channelSource, ResponseEntity<PartnerData> entity) {
        // Each missing level (entity, data, partner list) ends the stream with false before any
        // partner is searched.
        if (entity == null) {
            LogUtil.logInfo(TAG, "getPartnerInfo entity null");
            flowableEmitter.onNext(false);
            flowableEmitter.onComplete();
            return;
        }

        PartnerData partnerData = entity.getData();
        if (partnerData == null) {
            LogUtil.logInfo(TAG, "getPartnerInfo entity data null");
            flowableEmitter.onNext(false);
            flowableEmitter.onComplete();
            return;
        }

        List<PartnerInfo> list = partnerData.getPartners();
        if (list == null || list.isEmpty()) {
            LogUtil.logInfo(TAG, "getPartnerInfo entity data partners empty");
            flowableEmitter.onNext(false);
            flowableEmitter.onComplete();
            return;
        }

        // Null entries are skipped and the first partner whose id matches by isSameString wins.
        // Later duplicates with the same id are never reached.
        for (PartnerInfo partnerInfo : list) {
            if (partnerInfo == null) {
                continue;
            }

            if (!StringUtil.isSameString(partnerId, partnerInfo.getPartnerId())) {
                continue;
            }

            // transformParams is given the application context, not the routed context, before the
            // info is placed in the intent.
            partnerInfo.transformParams(HonorApplication.getAppContext());
            goToAccountBind(context, partnerInfo, pageSource, channelSource);
            // True is emitted once the bind screen has been requested, regardless of whether
            // startActivitySafe succeeded.
            flowableEmitter.onNext(true);
            flowableEmitter.onComplete();
            return;
        }

        LogUtil.logInfo(TAG, "getPartnerList but no this partner");
        flowableEmitter.onNext(false);
        flowableEmitter.onComplete();
    }

    /**
     * 第三方平台账号绑定页面
     *
     * @param context 上下文
     * @param partnerInfo 平台信息
     * @param pageSource 页面来源
     * @param channelSource 渠道来源
     */
    public void goToAccountBind(Context context, PartnerInfo partnerInfo, String pageSource, String channelSource) {
        LogUtil.logInfo(TAG, "goToAccountBind...");
        // When called from onPartnerEntity, partnerInfo is never null because null entries are
        // skipped there. This guard only matters for other callers.
        if (partnerInfo == null) {
            LogUtil.logInfo(TAG, "goToAccountBind partnerInfo is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SecondaryActivity.class);
        intent.putExtra("fragment_name", AccountBindFragment.class.getName());
        intent.putExtra("page_source", pageSource);
        intent.putExtra("fragment_source", true);
        intent.putExtra("activity_title_name", partnerInfo.getBrandName());
        // putExtra only accepts PartnerInfo here because it is Parcelable or Serializable.
        intent.putExtra("partner_info", partnerInfo);
        intent.putExtra("channel_source", channelSource);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }
}
