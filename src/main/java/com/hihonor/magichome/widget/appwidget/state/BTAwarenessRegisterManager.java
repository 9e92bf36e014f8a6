/*
 * Manages Bluetooth state fences through SceneAbility for devices that appear on launcher cards,
 * from one shared instance holding the application context. isDeviceListed and handleRestart first
 * block on the home repository's first-load result, then read card MAC addresses from
 * LauncherCardDataHelper. handleRestart registers every such address, but only when both widget
 * services resolve. registerMacs and removeFence ignore null or empty lists and only log
 * exceptions from SceneAbility.
 */
package com.hihonor.magichome.widget.appwidget.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BTAwarenessRegisterManager {

    private static final String TAG = "BTAwarenessRegisterManager";
    /**
     * Application context taken from the first getInstance caller.
     */
    public final Context appContext;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BTAwarenessRegisterManager instance;

    public BTAwarenessRegisterManager(Context context) {
        this.appContext = context;
    }

    /**
     * 获取单例对象
     */
    public static BTAwarenessRegisterManager getInstance(Context context) {
        // Only the first call creates the instance; context arguments of later calls are ignored.
        if (instance == null) {
            synchronized (BTAwarenessRegisterManager.class) {
                if (instance == null) {
                    instance = new BTAwarenessRegisterManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否在卡片列表中
     *
     * @param deviceMac 设备地址
     * @return 是否在卡片列表中，地址为空时返回true
     */
    public boolean isDeviceListed(String deviceMac) {
        // An empty address counts as listed and returns without waiting on the repository.
        if (TextUtils.isEmpty(deviceMac)) {
            return true;
        }
        LogUtil.logInfo(TAG, "handleConnectedChange");
        Boolean finish = false;
        try {
            // Blocks the calling thread; any error, logged as a timeout, is swallowed and the
            // check goes on, with the load result only logged.
            finish = HomeRepository.getInstance(appContext).getFirstLoadResult().blockingGet();
        } catch (Throwable throwable) {
            LogUtil.logInfo(TAG, "getFirstLoadFinishNotify timeout");
        }
        LogUtil.logInfo(TAG,
                "getFirstLoadFinishNotify: end preload " + finish);
        Set<String> set = LauncherCardDataHelper.getWidgetDeviceMacs();
        LogUtil.logInfo(TAG, "widgetDataEntityList size: " + set.size());
        // Exact string match against card MACs, so case and format must match.
        return set.contains(deviceMac);
    }

    /**
     * 重启bt围栏
     */
    public void handleRestart() {
        LogUtil.logInfo(TAG, "handle Restart");
        Boolean finish = false;
        try {
            finish = HomeRepository.getInstance(appContext).getFirstLoadResult().blockingGet();
        } catch (Throwable throwable) {
            LogUtil.logInfo(TAG, "getFirstLoadFinishNotify timeout");
        }
        LogUtil.logInfo(TAG,
                "getFirstLoadFinishNotify: end preload " + finish);
        ILauncherCardOutService service =
                (ILauncherCardOutService) ServiceImplManager.inst()
                        .getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localServiceProvider =
                (ILocalServiceProvider) ServiceImplManager.inst()
                        .getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        // If either widget service is not registered, no fence is registered.
        if (service == null || localServiceProvider == null) {
            return;
        }
        Set<String> set = LauncherCardDataHelper.getWidgetDeviceMacs();
        LogUtil.logInfo(TAG, "widgetDataEntityList size: " + set.size());
        // The set is copied into a list; an empty set makes registerMacs return without calling
        // SceneAbility.
        registerMacs(new ArrayList<>(set));
    }

    /**
     * 注册围栏
     *
     * @param macs 须注册的围栏蓝牙mac
     */
    public void registerMacs(List<String> macs) {
        if (macs == null || macs.isEmpty()) {
            return;
        }
        LogUtil.logInfo(TAG, "registerMacs:");
        try {
            // 注册围栏
            SceneAbility.registerBtStateFence(appContext, macs.toArray(new String[0]));
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "register error");
        }
    }


    /**
     * 移除围栏
     *
     * @param fenMacs 须移除的围栏蓝牙mac
     */
    public void removeFence(List<String> fenMacs) {
        if (fenMacs == null || fenMacs.isEmpty()) {
            return;
        }
        LogUtil.logInfo(TAG, "removeFence mac:");
        try {
            // Exceptions are logged without detail, so a failed removal leaves no trace beyond
            // this message.
            SceneAbility.removeBtStateFence(appContext,
                    fenMacs.toArray(new String[0]));
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "remove error");
        }
    }

}
