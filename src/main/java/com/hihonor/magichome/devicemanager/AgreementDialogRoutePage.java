/*
 * Route provider that opens the device plugin to provision a newly found device described by a
 * Bundle. navigate runs doNavigate on the io scheduler inside a Single. preCheckFeasibility first
 * copies the Bundle into the m-fields and checks the product id, login, plugin availability and
 * privacy consent. doNavigate then builds a DeviceInfo from those fields and starts the plugin.
 * The plugin's callback refreshes widgets on success and emits the result one second later; a
 * failed precheck arrives as an error on the returned Flowable.
 */
package com.hihonor.magichome.devicemanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.route.provider.CommonPageService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.PluginUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/device/configure_network", name = "靠近发现配网", extras = 1)
public class AgreementDialogRoutePage extends CommonPageService {
    private static final String TAG = "AgreementDialogRoutePage";

    /**
     * Set by preCheckFeasibility and read by doNavigate on the same instance, so each navigation
     * overwrites the previous call's values.
     */
    public String mProdId;
    public String mDevType;
    public String mDevName;
    public String mConnectType;
    public String mDevMac;

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle deviceInfo, Context context) {
        LogUtil.logInfo(TAG, "navigate: start");
        // Single.create catches the Throwable thrown by doNavigate and signals it as onError; the
        // Flowable emits at most one value.
        return Single.<Boolean>create(emitter -> doNavigate(deviceInfo, context, emitter))
                .subscribeOn(Schedulers.io())
                .toFlowable();
    }

    public final void doNavigate(Bundle deviceInfo, Context context, SingleEmitter<Boolean> finishEmitter) throws Throwable {
        if (!preCheckFeasibility(deviceInfo, context)) {
            LogUtil.logInfo(TAG, "navigate: preCheckFeasibility no pass");
            throw new Throwable("preCheckFeasibility no pass ");
        }
        DeviceInfo devInfo = new DeviceInfo();
        devInfo.setProdId(mProdId);
        devInfo.setDevType(mDevType);
        devInfo.setDevName(mDevName);
        devInfo.setDevMac(mDevMac);
        StartPluginParam startPluginParam = StartPluginParam.newBuilder().setNewDevice(true).setConnectType(
                mConnectType).build();

        // The Single completes only when this callback's delayed emitResult runs, so the Flowable
        // stays pending until the plugin calls back.
        PluginApiManager.getInstance().startPlugin(context, devInfo, startPluginParam,
                (isSuc, proId) -> onNavigateResult(devInfo, finishEmitter, isSuc, proId));

        PluginPageExposeUtil.setSourceAndDevice(3, devInfo);
    }

    public static void onNavigateResult(DeviceInfo devInfo, SingleEmitter<Boolean> finishEmitter, boolean isSuc, String proId) {
        LogUtil.logInfo(TAG, "navigate: suc " + isSuc);
        if (isSuc) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
        }
        // Emits 1000 ms later on an io thread instead of inside the plugin callback; the value
        // emitted is isSuc, whether or not a widget refresh ran.
        Schedulers.io().scheduleDirect(() -> emitResult(finishEmitter, isSuc),
                1000L,
                TimeUnit.MILLISECONDS);
    }

    public static void emitResult(SingleEmitter<Boolean> finishEmitter, boolean success) {
        finishEmitter.onSuccess(success);
    }

    /**
     * Fills all five m-fields before any check, so they are overwritten even when the check fails.
     * Only prod_id must be non-empty; the other keys may be absent and stay null.
     */
    public final boolean preCheckFeasibility(Bundle deviceInfo, Context context) {
        mProdId = deviceInfo.getString("prod_id");
        mDevType = deviceInfo.getString("device_type");
        mDevName = deviceInfo.getString("device_name");
        mConnectType = deviceInfo.getString("connect_type");
        mDevMac = deviceInfo.getString("device_address");
        LogUtil.logInfo(TAG, "navigate: mProdId: " + mProdId);
        if (TextUtils.isEmpty(mProdId)) {
            return false;
        }
        if (!LoginManager.getInstance().isLogin2()) {
            LogUtil.logInfo(TAG, "account no login.");
            return false;
        }
        if (!PluginUtil.isPluginAvailable()) {
            LogUtil.logInfo(TAG, "plugin no login.");
            return false;
        }
        if (!BuildConfigUtil.getInstance().isUserPrivacySigned(context)) {
            LogUtil.logInfo(TAG, "user not sign license.");
            return false;
        }
        return true;
    }
}
