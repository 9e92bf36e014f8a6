/*
 * Opens a device's plugin page through ARouter, or hands one device type over to the child-watch
 * plugin starter. startPlugin first works out a product id and a device type. It prefers the
 * values in DeviceInfo and falls back to StartPluginParam. It then either delegates to
 * AppProxyUtil's startChildWatchPlugin, or asks the proxy for a route path and calls
 * navigateToRouterPath. Each return path of navigateToRouterPath reports to the
 * PluginStartStatusCallBack through notifyStartStatus: failures carry a reason string, and success
 * carries an empty one. getInstance hands out the single instance held by SingleTonHolder.
 */
package com.hihonor.magichome.pluginmanager.arouterpluginmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ARouterPluginManager implements IARouterPluginManager {
    private static final String TAG = "ARouterPluginManager";

    /**
     * 单例
     *
     * @return ARouterPluginManager
     */

    public static ARouterPluginManager getInstance() {
        // Delegates to the holder, so INSTANCE is created when SingleTonHolder is first
        // initialized. JVM class initialization runs that creation once, even when the first calls
        // come in concurrently.
        return SingleTonHolder.getInstance();
    }

    /**
     * 单例holder
     */
    public static final class SingleTonHolder {
        public static final ARouterPluginManager INSTANCE = new ARouterPluginManager();

        public static ARouterPluginManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void startPlugin(@NonNull final Context context, final DeviceInfo devInfo,
            @NonNull final StartPluginParam params, @NonNull final PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "start arouter page");
        String prodId = null;
        String devType = null;
        if (devInfo != null) {
            prodId = devInfo.getProdId();
            devType = devInfo.getDevType();
        }
        // Each value falls back to params on its own. For example, if devInfo holds prodId "" and
        // params.prodId is "P1", prodId becomes "P1" while devType can still come from devInfo.
        // The null checks on params keep a null StartPluginParam from throwing here.
        if (StringUtil.isNullOrEmpty(prodId) && params != null) {
            prodId = params.prodId;
        }
        if (StringUtil.isNullOrEmpty(devType) && params != null) {
            devType = params.devType;
        }
        // Only a missing prodId stops the start here; an empty devType just takes the route branch
        // below.
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logInfo(TAG, "start arouter page prodId null");
            notifyStartStatus(callBack, false, "start arouter page prodId null");
            return;
        }
        // Comparing from the literal side sends a null devType to the else branch instead of
        // throwing. On this branch devInfo is passed on even when null, and this method sends no
        // status itself; the callback is handed on.
        if ("10Q".equals(devType)) {
            LogUtil.logInfo(TAG, "startPlugin: start child watch");
            AppProxyUtil.getProxy().startChildWatchPlugin(context, devInfo, params, "aRouter", callBack);
        } else {
            // The route path is looked up by the resolved prodId. If devInfo was null,
            // navigateToRouterPath still fails with "devInfo is null", even when params supplied
            // the ids.
            final String competPath = AppProxyUtil.getProxy().
                    getRnPluginName(prodId, StringUtil.joinWithArrow(TAG, "jumpToDeviceDetailPage"));
            navigateToRouterPath(context, devInfo, competPath, callBack);
        }
    }

    /**
     * Navigates to an already resolved route path. Unlike startPlugin, it reads every id from
     * devInfo alone, so it has no fallback to StartPluginParam.
     */
    public final void navigateToRouterPath(Context context, final DeviceInfo devInfo,
                                      final String routerPath,
            @NonNull final PluginStartStatusCallBack callBack) {
        if (devInfo == null) {
            LogUtil.logInfo(TAG, "devInfo is null");
            notifyStartStatus(callBack, false, "devInfo is null");
            return;
        }
        if (TextUtils.isEmpty(routerPath)) {
            LogUtil.logInfo(TAG, "routerPath is null");
            notifyStartStatus(callBack, false, "routerPath is null");
            return;
        }

        // Device types that DynamicResourceService claims, either as a supported model or as a
        // family-space package, are refused with success false and never reach ARouter.
        if (DynamicResourceService.getInstance().isSupportedModel(devInfo.getDevType())) {
            LogUtil.logInfo(TAG, "related dynamic resource");
            notifyStartStatus(callBack, false, "related dynamic resource");
            return;
        }

        if (DynamicResourceService.getInstance().isFamilySpacePackage(devInfo.getDevType())) {
            LogUtil.logInfo(TAG, "related dynamic resource");
            notifyStartStatus(callBack, false, "related dynamic resource");
            return;
        }
        final String devId = devInfo.getDevId();
        final String nodeId = devInfo.getNodeId();
        final String prodId = devInfo.getProdId();
        LogUtil.logInfo(TAG, "devId:" + SecurityUtil.maskEdges(devId));
        // These keys are what the target page receives. productId, deviceId and nodeId come from
        // devInfo, not from the values startPlugin resolved.
        final Bundle mBundle = new Bundle();
        mBundle.putBoolean("is_from_bind", false);
        mBundle.putString("nodeId", nodeId);
        mBundle.putString("productId", prodId);
        mBundle.putString("deviceId", devId);
        mBundle.putString("deviceName", devInfo.getDevName());
        mBundle.putString("homeId", AppProxyUtil.getProxy().getHomeId());
        if (!TextUtils.isEmpty(devInfo.getMsgContent())) {
            mBundle.putString("plugin_msg_content", devInfo.getMsgContent());
            LogUtil.logDebug(TAG, devInfo.getMsgContent());
        }
        // Navigation runs first, then the device task report, then the success callback. If either
        // call throws, the callback is never notified.
        ARouter.getInstance().build(routerPath).with(mBundle).navigation(context);
        Server.coinService.get().reportDeviceTask(prodId);
        notifyStartStatus(callBack, true, "");
    }

    /**
     * With a null callback this does nothing.
     */
    public static void notifyStartStatus(final PluginStartStatusCallBack callBack, final boolean status,
            final String msg) {
        if (callBack != null) {
            callBack.onStartStatus(status, msg);
        }
    }
}
