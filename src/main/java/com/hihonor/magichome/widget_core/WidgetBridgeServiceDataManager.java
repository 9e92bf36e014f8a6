/*
 * Singleton that connects to a bridge data service and hands out proxies for the service
 * interfaces it knows. init builds the bind configuration once. On connect, the received binder
 * becomes mCallSupplier, and a disconnect or failure clears it again. getService maps the
 * requested interface to a type string and asks the call supplier for a proxy. getAsyncService
 * falls back to waiting on a bind when no proxy is available yet.
 */
package com.hihonor.magichome.widget_core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.magichome.universal_aidl_core.CallSupplier;
import com.hihonor.magichome.universal_aidl_core.ClientProxy;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ISceneService;
import com.hihonor.magichome.widget_core.utils.WLogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 
 * WidgetBridgeServiceDataManager
 * 与桥接数据服务建立绑定通道

 */
public enum WidgetBridgeServiceDataManager {
    INSTANCE;

    private static final String TAG = "WidgetBridgeServiceDataManager";
    /**
     * Volatile because it is set and cleared from connection and io threads while getService reads
     * it elsewhere; null means not connected.
     */
    private volatile CallSupplier mCallSupplier;

    /**
     * A second init call is ignored, even with a different context.
     */
    private volatile boolean mInit = false;

    private final ServiceBindHandler mServiceBindHandler = new ServiceBindHandler();

    /**
     * Only interfaces listed here can be served; any other class makes getService return null.
     */
    private static final Map<Class<?>, String> sClassTypeMap = new HashMap<>();

    static {
        sClassTypeMap.put(IDeviceService.class, "device_service_type");
        sClassTypeMap.put(ISceneService.class, "scene_service_type");
    }

    public <T> Single<T> getAsyncService(Class<T> serviceClass) {
        final T service = this.getService(serviceClass);
        if (service != null) {
            return Single.just(service);
        } else {
            return Single.create(emitter -> {
                // Blocks the subscriber's thread while a bind is tried, for up to 15 seconds; a
                // timeout reaches the returned Single as an error.
                if (mServiceBindHandler.checkBindStatus().blockingGet()) {
                    emitter.onSuccess(this.getService(serviceClass));
                } else {
                    emitter.onError(new IllegalStateException("no bind success"));
                }
            });
        }
    }

    public Observable<Boolean> getBindStatusObservable() {
        return mServiceBindHandler.observeBindStatus();
    }

    @Nullable
    public <T> T getService(Class<T> serviceClass) {
        // Read once into a local so a concurrent disconnect cannot clear it between the check and
        // the call.
        final CallSupplier callSupplier = mCallSupplier;
        if (callSupplier == null) {
            return null;
        }
        final String type = sClassTypeMap.get(serviceClass);
        if (type == null) {
            return null;
        }
        try {
            // getCall crosses the binder and may throw RemoteException, which is logged and turned
            // into null.
            return ClientProxy.createProxy(serviceClass, callSupplier.getCall(type));
        } catch (RemoteException e) {
            WLogUtil.error(TAG, "getService: RemoteException " + e.getMessage());
            return null;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (mInit) {
            WLogUtil.info(TAG, "init: has execute");
            return;
        }
        WLogUtil.info(TAG, "init: execute ");
        mInit = true;
        final ServiceBindHandler.ServiceBindConfig config = new ServiceBindHandler.ServiceBindConfig();
        config.intentSupplier = () -> {
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.magichome", "com.hihonor.magichome.wds.WidgetBridgeDataService");
            return intent;
        };
        config.binderConsumer = binder -> {
            // asInterface converts the raw binder into the call supplier that later getService
            // calls read.
            mCallSupplier = CallSupplier.Stub.asInterface(binder);
            WLogUtil.info(TAG, "onServiceConnected success " + (mCallSupplier != null));
        };
        config.unbindAction = () -> {
            WLogUtil.info(TAG, "onServiceDisconnected");
            // Clearing it makes getService return null until the next successful bind.
            mCallSupplier = null;
        };
        config.context = context;
        mServiceBindHandler.setConfig(config);
    }

    public void tryConnect() {
        // Bind attempt on an io thread whose outcome is only logged; nothing waits for it.
        mServiceBindHandler.checkBindStatus()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    WLogUtil.info(TAG, "tryConnect: result " + result);
                }, throwable -> {
                    WLogUtil.error(TAG, "tryConnect: throwable " + throwable.getMessage());
                });
    }
}
