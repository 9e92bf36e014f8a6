/*
 * Handles "/family_app/location_detail" by choosing a navigation path from the bundle's
 * "deviceType". navigate defers openLocationDetail into a Flowable that is subscribed on the io
 * scheduler. Type "1" goes through the parent-helper service and picks a page type from the
 * device's supported features. Type "2" looks the device up in the widget data store and opens the
 * watch card home page. Each success emits one true and completes; a blank id, a missing service,
 * an unknown device or any other type ends with an IllegalStateException.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.dorbebex.kidswatch.app.business.card.WatchCardsInfoManager;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collection;

/**
 * 功能描述: 地理位置详情页跳转
 */
@Route(path = "/family_app/location_detail", name = "地理位置详情页", extras = 1)
public class FamilySpaceLocationDetailPage extends CommonPageService {
    private static final String TAG = "FamilySpaceLocationDetailPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        // The work starts only on subscription and runs on an io thread, not on the caller's
        // thread.
        return Flowable.<Boolean>create(flowableEmitter -> openLocationDetail(bundle, context, flowableEmitter),
                BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /**
     * 功能描述: 打开地理位置页面
     *
     * @param bundle 跳转页面的参数
     * @param context 跳转页面所在的context上下文
     * @param flowableEmitter Flowable 发射器
     */
    private static void openLocationDetail(Bundle bundle, Context context, FlowableEmitter<Boolean> flowableEmitter) {
        String deviceId = bundle.getString("deviceId", null);
        // deviceType may be null. A null value matches neither "1" nor "2" and reaches the final
        // error branch.
        String deviceType = bundle.getString("deviceType", null);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "navigate: deviceId is null");
            flowableEmitter.onError(new IllegalStateException("deviceId is null"));
            return;
        }

        LogUtil.logInfo(TAG, "navigate: deviceType is " + deviceType);
        // TextUtils.equals handles null, so a missing deviceType simply compares unequal here
        // instead of throwing.
        if (TextUtils.equals("1", deviceType)) {
            // 通过家长助手服务跳转
            ParentHelperSdkCompatibleService service = Server.parentHelperService.get();
            if (service == null) {
                flowableEmitter.onError(new IllegalStateException("service is null"));
                return;
            }

            // 设备支持功能类型 3 时跳转类型 3，否则跳转类型 12
            int type = 12;
            // For example, supported types {3, 12} give type 3, while {12} or an empty collection
            // leave the default 12.
            Collection<Integer> types = service.getSupportFeatureType(context, deviceId);
            if (types.contains(3)) {
                type = 3;
            }

            service.navigateCommonActivity(context, deviceId, type);
            flowableEmitter.onNext(true);
            flowableEmitter.onComplete();
        } else if (TextUtils.equals("2", deviceType)) {
            //手表终端处理，直接查询设备信息
            LiteDeviceComponent liteDeviceComponent = WidgetDataStoreCenter.getInstance().getComponentInfo();
            // Checking containsDevice first means getDeviceOrThrow is only reached for a known id.
            // An unknown id becomes an error emission rather than a thrown exception.
            if (!liteDeviceComponent.containsDevice(deviceId)) {
                flowableEmitter.onError(new IllegalStateException("deviceType is null"));
                return;
            }

            LiteDevice liteDevice = liteDeviceComponent.getDeviceOrThrow(deviceId);
            // The node and product ids come from the stored device record, and the routed deviceId
            // is passed alongside them.
            WatchCardsInfoManager.getInstance().goToHomePage(
                    liteDevice.getNodeId(), liteDevice.getProdId(), deviceId);
            flowableEmitter.onNext(true);
            flowableEmitter.onComplete();
        } else {
            LogUtil.logInfo(TAG, "navigate: deviceType is not avalible");
            flowableEmitter.onError(new IllegalStateException("deviceType is not avalible"));
        }
    }
}
