/*
 * Tracks how long a plugin page stays visible and announces plugin page states inside the app.
 * Entry info goes into static fields. onPageResume and onPagePause add up visible time from
 * SystemClock.elapsedRealtime, and onPageFinish logs the total and clears it, so calls are
 * expected in this order: setSourceAndDevice or exposePluginPage, then resume and pause pairs,
 * then finish. RN plugin pages report their lifecycle through broadcasts whose actions share one
 * prefix. The registered receiver maps those to the same resume, pause and finish methods, so both
 * paths update the same shared fields. Outgoing broadcasts are limited to this app's package.
 */
package com.hihonor.magichome.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

/**
 * 插件页曝光：记录进入插件页的来源与设备，统计插件页可见时长，并在进程间广播插件页状态
 */
public class PluginPageExposeUtil {
    private static final String TAG = "PluginPageExposeUtil";

    /**
     * Shared prefix of the RN lifecycle actions; onRnPageEvent strips it to get the event name,
     * e.g. the prefix followed by RESUME yields RESUME.
     */
    private static final String RN_ACTION_PREFIX = "com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_";

    /**
     * 进入插件页的来源，如 0 配网完成、1 快捷方式、2 首页卡片、3 路由页、4 桌面快捷入口
     */
    public static String pageSource = "";

    /**
     * 当前插件页的设备 id 与产品 id
     */
    public static String deviceId = "";

    public static String prodId = "";

    /**
     * 插件页本次可见开始时间，0 表示不可见
     */
    public static long resumeTime = 0L;

    /**
     * 插件页累计可见时长，毫秒
     */
    public static long exposeDuration = 0L;

    /**
     * Non-null once registerRnPluginReceiver has run, which makes later registrations return
     * early.
     */
    private static BroadcastReceiver rnPluginReceiver;

    /**
     * Set by registerPluginReceiver; a non-null value blocks a second registration.
     */
    private static BroadcastReceiver pluginReceiver;

    private PluginPageExposeUtil() {
    }

    /**
     * 记录进入插件页的来源与设备，新的一次进入从零开始计时
     *
     * @param source     来源
     * @param deviceInfo 设备
     */
    public static void setSourceAndDevice(int source, DeviceInfo deviceInfo) {
        pageSource = String.valueOf(source);
        deviceId = deviceInfo != null ? deviceInfo.getDevId() : "";
        prodId = deviceInfo != null ? deviceInfo.getProdId() : "";
        // Clearing both values makes the next onPageResume start a fresh interval instead of
        // keeping one still running from the previous page.
        resumeTime = 0L;
        exposeDuration = 0L;
    }

    /**
     * 插件页开始曝光
     *
     * @param source     来源
     * @param deviceInfo 设备
     */
    public static void exposePluginPage(int source, DeviceInfo deviceInfo) {
        setSourceAndDevice(source, deviceInfo);
        onPageResume();
    }

    /**
     * 插件页可见，开始计时；已在计时时不重复开始
     */
    public static void onPageResume() {
        // Zero marks a stopped timer; elapsedRealtime counts from boot, so a started timer holds a
        // non-zero value, and a second resume without a pause keeps the first start time.
        if (resumeTime == 0L) {
            resumeTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 插件页不可见，累计本次可见时长
     */
    public static void onPagePause() {
        if (resumeTime != 0L) {
            // Example: resume at 1000 ms and pause at 4000 ms add 3000; a later resume at 5000 and
            // pause at 6500 raise the total to 4500.
            exposeDuration += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0L;
        }
    }

    /**
     * 插件页关闭：结束计时并记录本次曝光
     */
    public static void onPageFinish() {
        onPagePause();
        LogUtil.logInfo(TAG, "plugin page finish, source: " + pageSource + ", prodId: " + prodId
                + ", exposeDuration: " + exposeDuration);
        // Only the duration is cleared; source and device ids stay until the next
        // setSourceAndDevice, so a later finish without a new entry logs the same ids.
        exposeDuration = 0L;
    }

    /**
     * 广播插件页状态
     *
     * @param action   状态
     * @param pageName 插件页或设备 id
     * @param flag     随状态的附加标志，如是否带动画、是否正在结束
     */
    public static void sendPluginStatusBroadcast(String action, String pageName, boolean flag) {
        Bundle extras = new Bundle();
        extras.putString("pageName", pageName);
        extras.putBoolean("flag", flag);
        // The source is the one last stored by setSourceAndDevice, not a parameter.
        extras.putString("source", pageSource);
        sendPluginBroadcast(action, extras);
    }

    /**
     * 向本应用各进程广播插件页事件
     *
     * @param action 事件
     * @param extras 参数，可为空
     */
    public static void sendPluginBroadcast(String action, Bundle extras) {
        Context context = HonorApplication.getAppContext();
        if (context == null || action == null) {
            LogUtil.logWarn(TAG, "sendPluginBroadcast, no context or action");
            return;
        }
        Intent intent = new Intent(action);
        // Restricting the intent to this package keeps delivery to receivers of this app,
        // including its other processes.
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 注册应用安装广播
     *
     * @param context 应用上下文
     */
    public static synchronized void registerPluginReceiver(Context context) {
        // Registration is synchronized and guarded by the field, so concurrent or repeated calls
        // register at most one receiver.
        if (context == null || pluginReceiver != null) {
            return;
        }
        pluginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // For a package: data URI the scheme-specific part is the package name; without
                // data an empty name is logged.
                String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : "";
                LogUtil.logInfo(TAG, "package changed: " + intent.getAction() + ", " + packageName);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, and a filter with actions but no data scheme
        // would not match intents that have data.
        filter.addDataScheme("package");
        register(context, pluginReceiver, filter);
    }

    /**
     * 注册 RN 插件页生命周期广播：RN 插件页在独立进程中，主进程据此统计曝光
     *
     * @param context 应用上下文
     */
    public static synchronized void registerRnPluginReceiver(Context context) {
        if (context == null || rnPluginReceiver != null) {
            return;
        }
        rnPluginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onRnPageEvent(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        // CREATE is registered but falls to the default branch in onRnPageEvent, so it changes no
        // state.
        for (String event : new String[] {"CREATE", "RESUME", "PAUSE", "STOP", "DESTROY"}) {
            filter.addAction(RN_ACTION_PREFIX + event);
        }
        register(context, rnPluginReceiver, filter);
    }

    private static void onRnPageEvent(String action) {
        if (action == null || !action.startsWith(RN_ACTION_PREFIX)) {
            return;
        }
        switch (action.substring(RN_ACTION_PREFIX.length())) {
            case "RESUME":
                onPageResume();
                break;
            case "PAUSE":
            // PAUSE followed by STOP adds time only once: the second call finds resumeTime already
            // zero and adds nothing.
            case "STOP":
                onPagePause();
                break;
            case "DESTROY":
                onPageFinish();
                break;
            default:
                break;
        }
    }

    private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 the export flag is passed; RECEIVER_NOT_EXPORTED still accepts system
        // broadcasts and broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
