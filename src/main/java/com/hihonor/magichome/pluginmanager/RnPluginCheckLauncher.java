/*
 * Works out whether an RN device plugin can be opened and then opens it, shows a download screen,
 * or shows a toast. It is driven from a routing interceptor's Postcard. interceptorLaunch first
 * resolves the device, which blocks until the home repository's first load finishes. It then
 * chooses the plugin name and, on an IO thread, builds a Single whose value comes from the
 * plugin-version fetch callback. resolvePluginStatus turns that version data into a PluginStatus,
 * and handlePluginStatus either opens the detail page or starts RnPluginDownloadActivity.
 * interceptorInnerLaunch skips the version query: it checks that the plugin is installed and that
 * the app version code meets the bundle's minSupport. The public fields carry state between these
 * steps, so each launch method must set them before the later steps read them.
 */
package com.hihonor.magichome.pluginmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.RnPluginDownloadActivity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.ToastUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RN插件检查启动器
 */

public class RnPluginCheckLauncher {
    private static final String TAG = "RnPluginCheckLauncher";
    /**
     * Shared launch state. context, pluginBundle and pluginNo are overwritten by each interceptor
     * call. pluginSize is filled in by resolvePluginStatus and later read when building the
     * download intent.
     */
    public Context context;
    public Bundle pluginBundle;
    public String pluginNo;
    public long pluginSize;

    /**
     * Blocks the calling thread until the repository's first load emits, then looks the device up
     * by id. Any exception is logged and turned into a null result.
     */
    public final DeviceInfo getDeviceInfoById(Context activity, String deviceId) {
        DeviceInfo deviceInfo = null;
        try {
            LogUtil.logInfo(TAG, "getDeviceInfoByID with param deviceId: "
                    + SecurityUtil.maskLeadingSixtyPercent(deviceId));
            HomeRepository homeRepository = HomeRepository.getInstance(activity);
            // blockingGet makes this synchronous, which is why interceptorLaunch calls it before
            // it switches to the IO scheduler for the status check.
            deviceInfo = homeRepository.getFirstLoadResult()
                    .map(isFinish -> loadDeviceInfo(homeRepository, activity, deviceId, isFinish))
                    .blockingGet();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getDeviceInfoByID, exception: " + e.getMessage());
        }
        return deviceInfo;
    }

    /**
     * A null deviceInfo still opens the download screen, with empty device and product ids.
     * pluginSize, pluginNo and the original bundle come from the shared fields.
     */
    public final void startDownloadActivity(DeviceInfo deviceInfo, PluginStatus pluginStatus) {
        Intent pluginManagerIntent = new Intent();
        pluginManagerIntent.setClass(context, RnPluginDownloadActivity.class);
        pluginManagerIntent.putExtra("deviceId", deviceInfo != null ? deviceInfo.getDevId() : "");
        pluginManagerIntent.putExtra("productId", deviceInfo != null ? deviceInfo.getProdId() : "");
        pluginManagerIntent.putExtra("plugin_size", pluginSize);
        pluginManagerIntent.putExtra("plugin_status", pluginStatus);
        pluginManagerIntent.putExtra("plugin_no", pluginNo);
        pluginManagerIntent.putExtra("plugin_original_bundle", pluginBundle);
        IntentHelper.startActivitySafe(context, pluginManagerIntent, TAG);
    }

    /**
     * Unlike startDownloadActivity, this dereferences mDeviceInfo and bundle without null checks,
     * so callers must pass non-null values.
     */
    public final void startPluginDetail(DeviceInfo mDeviceInfo, Bundle bundle, String pluginUItype) {
        LogUtil.logInfo(TAG, "startPluginDetail start!");
        StartPluginParam pluginParam = StartPluginParam.newBuilder()
                .setNodeId(mDeviceInfo.getNodeId())
                .setDevType(mDeviceInfo.getDevType())
                .setPluginName(pluginNo)
                .setPagePath(bundle.getString("route_path"))
                .setPageParams(bundleToJson(bundle))
                .setPluginUiType(pluginUItype)
                .setCanUsedPluginVersionChecked(true)
                .build();
        RnPluginManager.getInstance().jumpToDeviceDetail(
                context,
                mDeviceInfo,
                pluginParam,
                new PluginStartStatusCallBack() {
                    @Override
                    public void onStartStatus(boolean isSuc, String info) {
                        LogUtil.logInfo(TAG, "onStart suc = " + " "
                                + isSuc + ", path =" + pluginParam.pagePath);
                    }
                }
        );
    }

    /**
     * Turns each bundle entry into a JSON field through JSONObject.wrap. A null bundle gives an
     * empty string.
     */
    public final String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject jsonObj = new JSONObject();
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
            try {
                jsonObj.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                LogUtil.logError(TAG, "bundleToJson JSONException");
                // A single failing key abandons all the keys collected so far and returns an empty
                // JSON object.
                return "{}";
            }
        }
        return jsonObj.toString();
    }

    /**
     * Only PLUGIN_AVAILABLE opens the plugin directly. The four update and download states all go
     * to the download screen, which shows the status passed in here.
     */
    public final void handlePluginStatus(DeviceInfo deviceInfo, PluginStatus status, Bundle originBundle) {
        switch (status) {
            case PLUGIN_AVAILABLE:
                startPluginDetail(deviceInfo, originBundle, "RN");
                break;

            case PLUGIN_NO_DOWNLOAD:
            case PLUGIN_NO_FORCE_UPDATE:
            case PLUGIN_FORCE_UPDATE:
            case APP_FORCE_UPDATE:
                startDownloadActivity(deviceInfo, status);
                break;

            // PLUGIN_NO_SUPPORT_BIND and any other state end here with no UI and no log.
            default:
                break;
        }
    }

    /**
     * 通过跳转路由模块执行拦截
     *
     * @param postcard postcard
     */
    public void interceptorLaunch(Postcard postcard) {
        // 获取上下文
        context = postcard.getContext();
        pluginBundle = postcard.getExtras();
        // The device id is read under "deviceId" first, with "devId" as the fallback when that is
        // missing or empty.
        String mDeviceId = pluginBundle.getString("deviceId");
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = pluginBundle.getString("devId");
        }
        DeviceInfo mDeviceInfo = getDeviceInfoById(context, mDeviceId);
        // A plugin name is set only for a resolved device whose type equals "082". Every other
        // case, including a device that was not found, leaves pluginNo null.
        pluginNo = (mDeviceInfo != null && "082".equals(mDeviceInfo.getDevType()))
                ? "AI-TRAN-RN" : null;
        // The lambda below needs an effectively final copy, because the pluginNo field can change
        // later.
        String pluginName = pluginNo;

        // 插件检查业务逻辑
        Completable.create(emitter -> resolveAndDispatchPluginStatus(pluginName, mDeviceInfo, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> onInterceptorLaunchEnd(),
                        throwable -> onInterceptorLaunchError(throwable)
                );
    }

    /**
     * Opens an installed RN plugin named in the bundle's "plugin_no" without querying versions. It
     * stops with a toast when the plugin is missing or the app is too old.
     */
    public void interceptorInnerLaunch(Postcard postcard) {
        LogUtil.logInfo(TAG, "interceptorInnerLaunch start");
        // 获取上下文
        context = postcard.getContext();
        pluginBundle = postcard.getExtras();
        pluginNo = pluginBundle.getString("plugin_no");

        // 判断插件是否存在
        if (!RnPluginManager.getInstance().isPluginInstalled(pluginNo)) {
            // Toasts are posted through UiUtil.runOnUiThread because this method may be called off
            // the main thread.
            UiUtil.runOnUiThread(this::showContentNoExistToast);
            LogUtil.logWarn(TAG, "plugin does not exist mPluginNo = " + pluginNo);
            return;
        }

        Bundle bundlePre = pluginBundle;
        if (bundlePre.containsKey("minSupport")) {
            // A present but null value falls back to "0" here.
            String minSupport = bundlePre.getString("minSupport", "0");
            long versionCode = SysUtil.getPackageVersionCode(HonorApplicationUtil.getContext()
                    .getPackageName());
            long parseLongMinSupport = 0;
            try {
                parseLongMinSupport = Long.parseLong(minSupport);
            } catch (Exception e) {
                // An unparsable minSupport is treated as 0, so the version check always passes in
                // that case.
                parseLongMinSupport = 0;
            }

            LogUtil.logDebug(TAG, "app Version  minSupport: " + parseLongMinSupport);
            LogUtil.logDebug(TAG, "app Version  versionCode: " + versionCode);

            // For example, minSupport "120" with an app version code of 110 shows the too-low
            // toast and returns. A version code of 120 or more goes on to launch.
            if (versionCode < parseLongMinSupport) {
                UiUtil.runOnUiThread(this::showVersionTooLowToast);
                LogUtil.logWarn(TAG, "app Version is too low  ");
                return;
            }
        }

        // 插件启动逻辑
        startInnerRnPlugin(pluginBundle, "RN");
    }

    /**
     * Derives one PluginStatus from the fetched version data and emits it on the Single that
     * resolveAndDispatchPluginStatus is waiting on.
     */
    public final void resolvePluginStatus(@NonNull SingleEmitter<PluginStatus> emitter, PluginVersionBean bean) {
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin checkCanUsedPluginVersion");
        UpdatePluginVersionInfo updatePluginVersionInfo = bean.getUpdatePluginVersionInfo();
        if (updatePluginVersionInfo != null) {
            PluginVersionInfo fullPlugin = updatePluginVersionInfo.getFullPluginVersionInfo();
            if (fullPlugin != null) {
                // Remembered so that startDownloadActivity can pass the full package size to the
                // download screen.
                this.pluginSize = fullPlugin.getSize();       // 存入插件大小到成员变量
            }
        }
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(bean);
        boolean isFileExits = PluginApiManager.getInstance().launchPlugin(context, "RN");
        AtomicBoolean isNeedUpdateApp = new AtomicBoolean(false);
        // The callback may emit APP_FORCE_UPDATE and set the flag.
        boolean isSupportBind = PluginApiManager.getInstance()
                .checkPlugin(bean, checkPluginResult -> {
                    emitAppForceUpdate(isNeedUpdateApp, emitter, checkPluginResult);
                });
        // If the callback has already run when checkPlugin returns, the status is already emitted,
        // so no further checks are needed.
        if (isNeedUpdateApp.get()) {
            return;
        }
        boolean isVersionUpdate = PluginApiManager.getInstance().shouldUpdatePlugin(bean);
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin isSupportBind = " + isSupportBind
                + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = " + isVersionUpdate);
        // A plugin that cannot be bound gets PLUGIN_NO_SUPPORT_BIND, which handlePluginStatus
        // ignores.
        if (!isSupportBind) {
            emitter.onSuccess(PluginStatus.PLUGIN_NO_SUPPORT_BIND);
            return;
        }

        boolean isInstalled = PluginApiManager.getInstance().isPluginInstalled(pluginNo, "RN");
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin plugin status = " + isInstalled);

        // The branches are checked in order, and any state they do not cover falls through to
        // PLUGIN_NO_DOWNLOAD. For example, installed with a version update and no force flag gives
        // PLUGIN_NO_FORCE_UPDATE.
        if (isInstalled && !isFileExits && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin it is not check version！");
            emitter.onSuccess(PluginStatus.PLUGIN_AVAILABLE);
        } else if (isInstalled && !isVersionUpdate && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin it is not check version！");
            emitter.onSuccess(PluginStatus.PLUGIN_AVAILABLE);
        } else if (isInstalled && isVersionUpdate && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin no force to update！");
            emitter.onSuccess(PluginStatus.PLUGIN_NO_FORCE_UPDATE);
        } else if (isInstalled && isVersionUpdate && isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin force to update！");
            emitter.onSuccess(PluginStatus.PLUGIN_FORCE_UPDATE);
        } else {
            // A plugin that is not installed always ends here, whatever the version flags are.
            emitter.onSuccess(PluginStatus.PLUGIN_NO_DOWNLOAD);
        }
    }

    /**
     * Passes its arguments straight through in the same order, so pluginName becomes
     * requestPluginVersion's first argument.
     */
    public final void queryPluginStatus(String pluginName, @NonNull String pluginNo,
                                   @NonNull SingleEmitter<PluginStatus> emitter) throws Throwable {
        requestPluginVersion(pluginName, pluginNo, emitter);
    }

    public final void showContentNoExistToast() {
        ToastUtil.showToastResId(this.context, R.string.content_no_exist);
    }

    /**
     * The status is emitted only from the fetchPluginVersion callback. If that callback never
     * runs, the Single never completes and the blockingGet in resolveAndDispatchPluginStatus keeps
     * waiting.
     */
    public final void requestPluginVersion(String pluginNo, @NonNull String prodId,
                                      @NonNull SingleEmitter<PluginStatus> emitter) {
        PluginApiManager.getInstance()
                .fetchPluginVersion(pluginNo, prodId, "RN",
                        pluginVersionBean -> resolvePluginStatus(emitter, pluginVersionBean));
    }

    public final void showVersionTooLowToast() {
        ToastUtil.showToastResId(this.context, R.string.update_plugin_version_toast);
    }

    /**
     * Emits APP_FORCE_UPDATE only for the app-update-dialog action, and marks the flag so
     * resolvePluginStatus stops. A null result or any other action does nothing.
     */
    public static void emitAppForceUpdate(AtomicBoolean isNeedUpdateApp, @NonNull SingleEmitter<PluginStatus> emitter,
                                    CheckPluginResult pluginResult) {
        if (pluginResult != null
                && pluginResult.getResultAction() == CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG) {
            isNeedUpdateApp.set(true);
            emitter.onSuccess(PluginStatus.APP_FORCE_UPDATE);
        }
    }

    /**
     * The query starts only when the returned Single is subscribed to, here through blockingGet.
     */
    public final Single<PluginStatus> createPluginStatusSingle(String pluginName, String pluginNo) {
        return Single.create(emitter -> queryPluginStatus(pluginName, pluginNo, emitter));
    }

    public final void resolveAndDispatchPluginStatus(String pluginName, DeviceInfo deviceInfo,
                                                CompletableEmitter emitter) throws Throwable {
        Single<PluginStatus> pluginStatusSingle = createPluginStatusSingle(
                pluginName,
                this.pluginNo
        );
        // Waits on the IO thread for the status from the fetch callback. An error from the Single
        // is rethrown here and reaches the Completable's error handler.
        PluginStatus status = pluginStatusSingle.blockingGet();
        handlePluginStatus(deviceInfo, status, this.pluginBundle);
    }

    /**
     * Builds the launch parameters without a node id or device type, because the inner route has
     * no resolved device. It opens the plugin through gotoPlugin rather than jumpToDeviceDetail.
     */
    public final void startInnerRnPlugin(Bundle bundlePre, String pluginUItype) {
        LogUtil.logInfo(TAG, "startInnerRnPlugin start!");
        StartPluginParam pluginParam = StartPluginParam.newBuilder()
                .setPluginName(pluginNo)
                .setPagePath(bundlePre.getString("route_path"))
                .setPageParams(bundleToJson(bundlePre))
                .setPluginUiType(pluginUItype)
                .setCanUsedPluginVersionChecked(true)
                .build();
        RnPluginManager.getInstance().gotoPlugin(
                context,
                pluginParam,
                new PluginStartStatusCallBack()
                {
                    @Override
                    public void onStartStatus(boolean isSuc, String info) {
                        LogUtil.logInfo(TAG, "onStart suc = " + " "
                                + isSuc + ", path =" + pluginParam.pagePath);
                    }
                }
        );
    }

    public static void onInterceptorLaunchEnd() throws Throwable {
        LogUtil.logInfo(TAG, "interceptorLaunch: end");
    }

    public static void onInterceptorLaunchError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "interceptorLaunch: throwable ", throwable);
    }

    /**
     * isFinish is only the trigger from the first-load signal; its value is not used. The lookup
     * runs after that signal arrives.
     */
    public static DeviceInfo loadDeviceInfo(HomeRepository homeRepository, Context activity, String deviceId,
                                             Boolean isFinish) throws Throwable {
        LogUtil.logInfo(TAG, "getFirstLoadFinishNotify");
        return homeRepository.getDeviceInfoByDeviceId(activity, deviceId, false, false);
    }
}
