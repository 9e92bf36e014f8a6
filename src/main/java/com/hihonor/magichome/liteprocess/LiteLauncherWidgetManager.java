/*
 * Keeps one adapter per process for single-type launcher cards, and clears the family, scene and
 * device cards once application init finishes. init creates the adapter eagerly, and
 * getSingleControllerAdapter creates and stores one on first use if init has not run. clearCard
 * defers its work to the init-finished listener. That listener refreshes card info through the
 * local service provider, then clears the cards on the main thread.
 */
package com.hihonor.magichome.liteprocess;

import android.content.Context;

import com.hihonor.magichome.app.ApplicationInitNotifier;
import com.hihonor.magichome.launcher.adapter.SingleCardControllerAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.LCardType;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum LiteLauncherWidgetManager {
    /**
     * The single enum constant makes the manager a process-wide instance.
     */
    INST;


    private static final String TAG = "LiteLauncherWidgetManager";

    /**
     * Keyed by card type; only SINGLE is stored by this class.
     */
    private final Map<LCardType, SingleCardControllerAdapter> mControllerAdapterMap =
            new ConcurrentHashMap<>();

    public void init(Context context) {
        LogUtil.logInfo(TAG, "init: start");
        // Replaces any adapter already stored for SINGLE, so calling init twice drops the first
        // instance.
        mControllerAdapterMap.put(LCardType.SINGLE, new SingleCardControllerAdapter(context));
    }

    public SingleCardControllerAdapter getSingleControllerAdapter(Context context) {
        SingleCardControllerAdapter controller = mControllerAdapterMap.get(LCardType.SINGLE);
        // Builds and stores the adapter when init has not stored one yet.
        if (controller == null) {
            controller = new SingleCardControllerAdapter(context);
            mControllerAdapterMap.put(LCardType.SINGLE, controller);
        }
        return controller;
    }

    public void clearCard() {
        LogUtil.logInfo(TAG, "clearCard.");
        // All of the work waits for the listener registered with ApplicationInitNotifier.
        ApplicationInitNotifier.inst.setFinishInitListener(() -> {
            LogUtil.logInfo(TAG, "clearCard start.");
            ILauncherCardOutService service =
                    (ILauncherCardOutService) ServiceImplManager.inst()
                            .getService("Widget_ILauncherCardOutService");
            ILocalServiceProvider provider =
                    (ILocalServiceProvider) ServiceImplManager.inst()
                        .getService("WIDGET_LOCAL_SERVICE_PROVIDER");
            // If either service is not registered, nothing is refreshed or cleared.
            if (service == null || provider == null) {
                return;
            }
            // Card info is refreshed before the clearing task is posted.
            provider.getLauncherCardInfoService().refresh();
            // The launcher cards themselves are cleared on the main thread
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // The three clears run in this order inside one task on the main thread.
                service.clearFamilyCard();
                service.clearSceneCard();
                service.clearDeviceCard();
                LogUtil.logInfo(TAG, "clearCard end.");
            });
        });
    }
}
