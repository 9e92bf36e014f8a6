/*
 * Checks for updates to this app and to the scene service, and opens the market page for either.
 * Every check first needs a production account and the "check_market_service" implementation from
 * ServiceImplManager. The app check then either asks that service directly or, where
 * isOsVersionSupported() is true, queries the backend through RestAPIManager. Paths that get no
 * result answer a non-null callback with an empty AppMarketUpdateInfo. Opening the scene service
 * page registers a receiver that shows a restart dialog when that package is replaced, then
 * unregisters itself.
 */
package com.hihonor.magichome.appupdate.checker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.app_api.checkmarket.ICheckMarketService;
import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * AppCheckUpdateManager
 */
public class AppCheckUpdateManager {
    private static final String TAG = "AppCheckUpdateManager";

    /**
     * volatile makes the double-checked lazy init in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AppCheckUpdateManager instance;

    /**
     * One receiver instance serves every registration, and it reads the activity field below.
     */
    private final PackageActionReceiver packageReceiver = new PackageActionReceiver();

    /**
     * Set by registerPackageReceiver and cleared by the receiver once it unregisters. While this
     * field is null, the receiver ignores broadcasts.
     */
    private Activity activity;

    public static AppCheckUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppCheckUpdateManager.class) {
                if (instance == null) {
                    instance = new AppCheckUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * back may be null; each early exit then simply returns without reporting.
     */
    public void checkAppUpdate(Context context, OnCheckerCallBack back) {
        // Non-production accounts never query and get an empty result at once.
        if (!BuildConfigUtil.getInstance().isProdAccount()) {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
            return;
        }
        ICheckMarketService iCheckMarketService = (ICheckMarketService) ServiceImplManager.inst()
            .getService("check_market_service");
        if (iCheckMarketService == null || context == null) {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
            return;
        }

        // 检查是否安装包已被安装
        if (iCheckMarketService.isPackageInstalled(context)) {
            // 在OPPO、VIVO、小米手机上通过后台接口查询更新，其余走应用市场查询
            if (!isOsVersionSupported()) {
                // Devices that isOsVersionSupported() rejects leave the whole check, including the
                // callback, to the market service.
                LogUtil.logInfo(TAG, " checkMarketAppUpdate ");
                iCheckMarketService.checkMarketAppUpdate(context, back);
            } else {
                // The backend path answers asynchronously, so this method returns before the
                // result arrives.
                queryUpdateFromServer(context, back, iCheckMarketService);
            }
        } else {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
        }
    }

    /**
     * Uses the same gating as checkAppUpdate, but has no install check or backend path; the market
     * service does the whole query.
     */
    public void checkSceneServiceUpdate(Context context, OnCheckerCallBack back) {
        if (!BuildConfigUtil.getInstance().isProdAccount()) {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
            return;
        }
        ICheckMarketService iCheckMarketService = (ICheckMarketService) ServiceImplManager.inst()
            .getService("check_market_service");
        if (iCheckMarketService == null || context == null) {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
            return;
        }

        LogUtil.logInfo(TAG, " checkSceneServiceUpdate ");
        iCheckMarketService.checkSceneServiceUpdate(context, back);
    }

    private void queryUpdateFromServer(Context context, OnCheckerCallBack back,
                                       ICheckMarketService iCheckMarketService) {
        // 调用后台接口查询更新
        AppMarketUpdateReq request = buildUpdateRequest(context, iCheckMarketService);
        // The request runs on the io scheduler, and both handlers run on the main thread, so the
        // callback may touch the UI.
        RestAPIManager.getInstance()
            .checkAppMarketUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUpdateResponse(back, response),
                        throwable -> handleUpdateError(back, throwable));
    }

    /**
     * Only code "1" with non-null data counts as success. Any other code, or missing data, yields
     * an empty result and logs the code and message.
     */
    private static void handleUpdateResponse(OnCheckerCallBack back, ResponseEntity<AppMarketUpdateInfo> response) throws Throwable {
        if ("1".equals(response.getCode()) && response.getData() != null) {
            AppMarketUpdateInfo info = response.getData();
            if (info == null) {
                if (back != null) {
                    back.onCheckResult(new AppMarketUpdateInfo());
                }
                LogUtil.logInfo(TAG, "check beta app update success: info == null");
                return;
            }
            if (back != null) {
                back.onCheckResult(info);
            }
        } else {
            if (back != null) {
                back.onCheckResult(new AppMarketUpdateInfo());
            }
            LogUtil.logInfo(TAG, "check beta app update fail: "
                    + response.getCode() + "," + response.getMessage());
        }
    }

    /**
     * Any error from the request still answers the callback with an empty result, so the caller is
     * not left waiting.
     */
    private static void handleUpdateError(OnCheckerCallBack back, Throwable throwable) throws Throwable {
        LogUtil.logError("TAG", "queryAppUpdate ERROR:" + throwable.getMessage());
        if (back != null) {
            back.onCheckResult(new AppMarketUpdateInfo());
        }
    }

    /**
     * The request carries only the market service's type and this app's package name.
     */
    private AppMarketUpdateReq buildUpdateRequest(Context context, ICheckMarketService iCheckMarketService) {
        AppMarketUpdateReq request = new AppMarketUpdateReq();
        request.setType(iCheckMarketService.getType());
        request.setPackageName(context.getPackageName());
        return request;
    }

    /**
     * Passes the market JSON of AppDownloadManager's stored update info to the market service, or
     * an empty string when none is stored.
     */
    public void gotoMarketApp(Activity activity) {
        ICheckMarketService iCheckMarketService = (ICheckMarketService) ServiceImplManager.inst()
            .getService("check_market_service");
        if (iCheckMarketService == null || activity == null) {
            return;
        }
        LogUtil.logInfo(TAG, " gotoMarketApp ");
        AppUpdateInfo info = AppDownloadManager.getInstance(activity).getUpdateInfoCopy();
        iCheckMarketService.gotoMarketApp(activity, info != null ? info.getMarketAppJson() : "");
    }

    /**
     * Works like gotoMarketApp, but after opening the page it starts listening for package
     * replacement so the user hears when the update lands.
     */
    public void gotoMarketSceneService(Activity activity) {
        ICheckMarketService iCheckMarketService = (ICheckMarketService) ServiceImplManager.inst()
            .getService("check_market_service");
        if (iCheckMarketService == null || activity == null) {
            return;
        }
        LogUtil.logInfo(TAG, " gotoMarketSceneService ");
        AppUpdateInfo info = AppDownloadManager.getInstance(activity).getUpdateInfoCopy();
        iCheckMarketService.gotoMarketSceneService(activity, info != null ? info.getMarketAppJson() : "");
        registerPackageReceiver(activity);
    }

    private void registerPackageReceiver(Activity activity) {
        if (activity != null) {
            // 监听安装包安装事件
            IntentFilter iFilter = new IntentFilter();
            // 安装包更新替换事件
            iFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            iFilter.addDataScheme("package");
            // The package-replaced broadcast comes from the system, so the receiver is registered
            // as exported.
            activity.registerReceiver(packageReceiver, iFilter, Context.RECEIVER_EXPORTED);
            // Remembering the Activity lets the receiver show its dialog on it and unregister from
            // the same context.
            this.activity = activity;
        }
    }

    /**
     * True on devices that any of the three SysUtil checks recognize; these devices take the
     * backend query path.
     */
    private boolean isOsVersionSupported() {
        return SysUtil.isOppo() || SysUtil.isVivo() || SysUtil.isXiaomi();
    }

    /**
     * 系统中安装包替换广播接收器，场景服务更新完成后提示用户
     */
    public class PackageActionReceiver extends BroadcastReceiver {
        /**
         * Reacts only to replacement of the one package named in the check. Other packages are
         * ignored, as are broadcasts that arrive after activity is cleared.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 应用更新替换
            if (TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, intent.getAction())
                    && intent.getData() != null
                    && TextUtils.equals("com.hihonor.sceneservice", intent.getData().getSchemeSpecificPart())) {
                // 场景服务更新完成
                if (activity != null) {
                    LogUtil.logInfo(TAG, "scene service update success");
                    HAUtil.reportEvent(
                            "030000216", "scene_service_update_success", "");
                    CustomDialog customDialog = BusinessDialogUtil.showRestartDialog(activity,
                            R.string.scene_service_update_success);
                    if (customDialog != null) {
                        customDialog.show();
                    }
                    // Unregistering can throw if the receiver is already gone, and that is only
                    // logged. Clearing activity afterwards makes later broadcasts no-ops until the
                    // next registration.
                    try {
                        activity.unregisterReceiver(packageReceiver);
                    } catch (Exception e) {
                        LogUtil.logInfo(TAG, "重复关闭安装包监听");
                    }
                    activity = null;
                }
            }
        }
    }
}
