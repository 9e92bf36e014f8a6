/*
 * Provides device data two ways: a one-shot load through a RealCall chain whose terminal step asks
 * the device service, and an Observable that registers a change listener under a unique key per
 * subscription and unregisters it on disposal. The key counter is static, so keys stay distinct
 * across instances.
 */
package com.hihonor.magichome.widget_core.domain;

import android.text.TextUtils;

import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.hihonor.magichome.widget_core.call.RealCall;
import com.hihonor.magichome.widget_core.utils.WLogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestDeviceDataUserCase {
    private static final String TAG = "RequestDeviceDataUserCa";
    public static final AtomicInteger requestCounter = new AtomicInteger();
    public final RealCall<String, LiteDeviceComponent> realCall = new RealCall<>();

    public String keyPrefix;
    /**
     * 归属设备的key
     */
    public RequestDeviceDataUserCase(String keyPrefix) {
        this.keyPrefix = keyPrefix;
        // Returning null here makes the chain throw "response is null"; loadDeviceData runs
        // without the cache, so that exception reaches the caller.
        this.realCall.setInterceptor((chain) -> {
            IDeviceService deviceService = WidgetCoreDataManager.inst.getDeviceService();
            if (deviceService == null) {
                return null;
            }
            return deviceService.requestData();
        });
    }

    /**
     * 生成注册用的唯一key：前缀-时间戳+序号
     */
    public static String uniqueKey(String prefix) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
            builder.append("-");
        }
        // Time and counter are appended with no separator: prefix "dev", millis 1000 and counter 7
        // give "dev-10007"; an empty prefix gives "10007".
        return builder.append(System.currentTimeMillis()).append(requestCounter.getAndIncrement()).toString();
    }

    public Observable<LiteDeviceComponent> observeDeviceChanges() {
        // Each subscriber triggers its own subscribeDeviceChanges call, and so its own
        // registration key.
        return Observable.create(this::subscribeDeviceChanges);
    }

    /**
     * 获取设备最新数据
     */
    public LiteDeviceComponent loadDeviceData() {
        return realCall.execute("", false);
    }

    private void  subscribeDeviceChanges(ObservableEmitter<LiteDeviceComponent> emitter) throws Throwable {
        IDeviceService deviceService = WidgetCoreDataManager.inst.getDeviceService();
        if (deviceService == null) {
            // Nothing is registered on this path, so no disposable is set.
            emitter.onError(new Throwable("no find service"));
            return;
        }
        String key = uniqueKey(keyPrefix);
        WLogUtil.info(TAG, "getDeviceChangeObservable: registerDateChange " + key);
        // Each pushed component goes through emitComponent; the disposable set next unregisters
        // this same key when the subscriber disposes.
        deviceService.registerDateChange(key, liteDeviceComponent -> emitComponent(emitter, liteDeviceComponent));
        // unregister
        emitter.setDisposable(Disposable.fromAction(() -> unregisterDeviceChange(key, deviceService)));
    }

    private static void unregisterDeviceChange(String key, IDeviceService deviceService) throws Throwable {
        WLogUtil.info(TAG, "getDeviceChangeObservable: unregisterDateChange " + key);
        deviceService.unregisterDateChange(key);
    }

    private static void emitComponent(ObservableEmitter<LiteDeviceComponent> emitter, LiteDeviceComponent component) {
        // RxJava rejects null items in onNext, so null components are logged and dropped.
        if (component == null) {
            WLogUtil.info(TAG, "getDeviceChangeObservable: component is null");
            return;
        }
        emitter.onNext(component);
    }
}
