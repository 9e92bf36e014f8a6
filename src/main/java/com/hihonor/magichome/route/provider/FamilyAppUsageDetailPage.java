/*
 * Handles the "/family_app/app_usage_detail" route. navigate wraps openAppUsageDetail in a
 * Flowable, so nothing runs until someone subscribes, and the work then runs on the RxJava io
 * scheduler. openAppUsageDetail reads "deviceId" from the bundle and gets the family space
 * service. It asks that service's parent-helper service to open usage details for the device, then
 * emits true and completes. A missing id or service ends the stream with an IllegalStateException
 * instead of emitting false.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 功能描述: 使用统计详情页跳转
 */
@Route(path = "/family_app/app_usage_detail", name = "使用统计详情页", extras = 1)
public class FamilyAppUsageDetailPage extends CommonPageService {
    private static final String TAG = "FamilyAppUsageDetailPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        // LATEST keeps only the newest item if downstream lags, which matters little for a single
        // emission. subscribeOn moves the service lookup and navigation call off the subscriber's
        // thread.
        return Flowable.<Boolean>create(flowableEmitter -> openAppUsageDetail(bundle, context, flowableEmitter),
                BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /**
     * 功能描述: 打开使用统计详情页
     *
     * @param bundle 跳转页面的参数
     * @param context 跳转页面所在的context上下文
     * @param flowableEmitter flowableEmitter Flowable 发射器
     */
    public static void openAppUsageDetail(Bundle bundle, Context context, FlowableEmitter<Boolean> flowableEmitter) {
        // The null default plus the isEmpty check reject both an absent key and an empty string.
        // The bundle itself is dereferenced without a null check.
        String deviceId = bundle.getString("deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "navigate: deviceId is null");
            flowableEmitter.onError(new IllegalStateException("deviceId is null"));
            return;
        }

        IFamilySpaceService service = IFamilySpaceService.get();
        if (service == null) {
            flowableEmitter.onError(new IllegalStateException("service is null"));
            return;
        }

        LogUtil.logInfo(TAG, "navigate: success ");
        service.getParentHelperService().goToAppUsageDetail(context, deviceId);
        // onNext comes before onComplete, so on success a subscriber sees exactly one true.
        flowableEmitter.onNext(true);
        flowableEmitter.onComplete();
    }
}
