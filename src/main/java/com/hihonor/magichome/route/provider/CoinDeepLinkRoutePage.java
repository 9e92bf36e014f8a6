/*
 * Route provider that reads a JSON string from the coin_data extra, parses it into a
 * BaseReportModel and passes it to CoinDeeplinkManager. navigate refuses when the plugin is
 * unavailable. Otherwise it runs the parsing on the IO scheduler and emits true once finished,
 * whether or not any data was present.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.CoinDeeplinkManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Route(path = "/coin/earn_coin_task", name = "赚币界面", extras = 1)
public class CoinDeepLinkRoutePage extends CommonPageService {

    private static final String TAG = CoinDeepLinkRoutePage.class.getSimpleName();


    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        LogUtil.logInfo(TAG, "navigate: start");
        // Checked before any work is scheduled, so an unavailable plugin yields false immediately
        // without switching threads.
        if (!PluginUtil.isPluginAvailable()) {
            LogUtil.logInfo(TAG, "plugin no login.");
            return Flowable.just(false);
        }
        // Only one value is ever emitted, so the backpressure strategy drops nothing. subscribeOn
        // moves the JSON parsing and the manager call off the subscribing thread.
        return Flowable.<Boolean>create(emitter -> {
            navigateWithCoinData(extra, emitter);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    public static void navigateWithCoinData(Bundle extra, FlowableEmitter<Boolean> emitter) throws Throwable {
        String coinData = extra.getString("coin_data");
        LogUtil.logDebug(TAG, "navigate: data " + coinData);
        // An empty or missing coin_data, or a parse that returns null, still reaches onNext(true),
        // so the route counts as handled with no deeplink processed. An exception thrown by
        // readValue escapes the create lambda, and Flowable.create delivers it as an error signal.
        if(!TextUtils.isEmpty(coinData)){
            BaseReportModel baseReportModel = SceneJacksonUtil.readValue(coinData, BaseReportModel.class);
            if (baseReportModel != null) {
                LogUtil.logInfo(TAG, "navigate: data getDeeplink:" + baseReportModel.getDeeplink());
                LogUtil.logInfo(TAG, "navigate: data getViewType:" + baseReportModel.getViewType());
                LogUtil.logInfo(TAG, "navigate: data getViewDuration:" + baseReportModel.getViewDuration());
                LogUtil.logInfo(TAG, "navigate: data getTaskType:" + baseReportModel.getTaskType());
                CoinDeeplinkManager.getInstance().handleDeeplink(baseReportModel);
            }
        }

        emitter.onNext(true);
        emitter.onComplete();
    }

}
