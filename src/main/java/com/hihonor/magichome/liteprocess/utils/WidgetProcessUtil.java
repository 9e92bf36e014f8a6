/*
 * Helpers that decide how home-screen widget requests are handled in a lightweight process or
 * handed to the main process. Action filters screen incoming broadcast actions. Device checks read
 * a snapshot of launcher card info from the local service provider and device data from
 * LocalDataStore. They resolve each device's MAC through getDeviceMac and test whether it is a
 * Bluetooth address. Every device check first looks up two services by string key from
 * ServiceImplManager and returns a fixed fallback if either is missing. pullMainProvider sends a
 * named method across processes through a ContentResolver call.
 */
package com.hihonor.magichome.liteprocess.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * 桌面小部件 lite 进程相关的工具类
 */
public class WidgetProcessUtil {
    private static final String TAG = "WidgetProcessUtil";

    /**
     * 校验系统桌面小部件 [上游请求] 所需要处理的Action
     *
     * @param action 入参 Action String
     * @return 结果 true：是需要处理的系统Action； false: 不需要处理
     */
    public static boolean checkSysAction(String action) {
        LogUtil.logInfo(TAG, "checkSysAction action: " + action);
        // Null and empty actions are rejected before the list is built, so neither can match.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Exact, case-sensitive match against six platform widget actions. For example,
        // "btn.refresh.com" returns false here even though checkWidgetAction accepts it.
        return Arrays.asList(
                "android.appwidget.action.APPWIDGET_UPDATE",
                "android.appwidget.action.APPWIDGET_ENABLED",
                "android.appwidget.action.APPWIDGET_DISABLED",
                "android.appwidget.action.APPWIDGET_DELETED",
                "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
                "android.appwidget.action.APPWIDGET_ENABLE_AND_UPDATE"
        ).contains(action);
    }

    /**
     * 校验桌面小部件 [上游请求] 所需要处理的Action
     *
     * @param action 入参 Action String
     * @return 结果 true：是需要处理的小部件Action； false: 不需要处理
     */
    public static boolean checkWidgetAction(String action) {
        LogUtil.logInfo(TAG, "checkWidgetAction action: " + action);
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Accepts only the custom refresh action and two platform actions. APPWIDGET_ENABLED, for
        // example, passes checkSysAction but returns false here.
        return "btn.refresh.com".equals(action)
                || "android.appwidget.action.APPWIDGET_UPDATE".equals(action)
                || "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS".equals(action);
    }

    /**
     * 通过liteDeviceComponent获得设备的mac
     *
     * @param liteDeviceComponent 设备的全域的Lite版组件
     * @param devId               设备的唯一Id
     * @return String mac
     */
    public static String getDeviceMac(LiteDeviceComponent liteDeviceComponent, String devId) {
        // An unknown devId yields the default instance instead of null, so the lookup itself does
        // not fail. The product id and node id are then read from that default.
        // liteDeviceComponent must be non-null.
        LiteDevice liteDevice = liteDeviceComponent.getDeviceOrDefault(devId, LiteDevice.getDefaultInstance());
        String mac;
        // The MAC comes from one of two sources. Devices matched by CardViewHelper's product-id
        // check are looked up through the device service by id. All other devices use the stored
        // node id.
        if (CardViewHelper.isSonyDevice(liteDevice.getProdId())) {
            LogUtil.logInfo(TAG, "getMac：isSonyPrdDevice");
            mac = Server.deviceService.get().getDeviceMacByDeviceId(devId);
        } else {
            LogUtil.logInfo(TAG, "getMac：is not SonyPrdDevice");
            mac = liteDevice.getNodeId();
        }
        return mac;
    }

    /**
     * 判断单设备卡内设备是否为蓝牙设备
     *
     * @param appWidgetId    当前部件id
     * @param bluetoothBlock 是蓝牙设备后所需要处理的事
     * @param bleMacBlock    设备Mac地址待通知方法
     */
    @SuppressLint("CheckResult")
    public static void checkBluetoothDeviceAsync(int appWidgetId, @NonNull Consumer<Boolean> bluetoothBlock, @NonNull Consumer<String> bleMacBlock) {
        LogUtil.logInfo(TAG, "isBlueToothDevice:" + appWidgetId);
        ILauncherCardOutService outService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localProvider =
                (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        // Both services must resolve. If either is missing, false is delivered synchronously on
        // the caller's thread and bleMacBlock is never called.
        if (outService == null || localProvider == null) {
            LogUtil.logInfo(TAG, "isBlueToothDevice returned with service is null.");
            bluetoothBlock.accept(false);
            return;
        }
        // The query runs on the IO scheduler with no observeOn, so bleMacBlock and bluetoothBlock
        // both run on that IO thread. The returned Disposable is not kept, so the check cannot be
        // cancelled. Any exception thrown inside queryBluetoothDevice reaches
        // onBluetoothCheckError, which reports false.
        Single.<Boolean>create(emitter -> queryBluetoothDevice(localProvider, appWidgetId, bleMacBlock, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> onBluetoothCheckResult(bluetoothBlock, result),
                        throwable -> onBluetoothCheckError(bluetoothBlock, throwable)
                );
    }

    /**
     * 判断是否为卡片内添加的设备
     *
     * @param mac mac地址
     * @return true: 是卡片内添加的设备；false：不是卡片内添加的设备
     */
    public static boolean isDeviceInSingleWidget(String mac) {
        LogUtil.logInfo(TAG, "isDeviceInSingleWidget mac： " + SecurityUtil.maskContact(mac));
        ILauncherCardOutService outService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localProvider =
                (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        if (outService == null || localProvider == null) {
            return false;
        }
        // One snapshot of card info serves every widget id in the loop below.
        LauncherCardInfo launcherCardInfo = localProvider.getLauncherCardInfoService().requestData();
        // blockingFirst blocks the calling thread until the device store emits its first value, so
        // callers must tolerate blocking.
        LiteDeviceComponent liteDeviceComponent =
                LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).data().blockingFirst();
        boolean isDeviceInSingleWidget = false;
        LogUtil.logInfo(TAG, "isDeviceInSingleWidget, iterate single card.");
        // Only single-device cards are searched. A device in a temp or multi card does not count
        // here.
        for (int appWidgetId : CardViewHelper.getWidgetIds(LCardType.SINGLE)) {
            LogUtil.logInfo(TAG, "isDeviceInSingleWidget： appWidgetId：" + appWidgetId);
            LauncherCardInfo.Info info = launcherCardInfo.getSingle().getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
            // Cards whose device id is missing from the device store are skipped, so no MAC lookup
            // is made for them.
            if (!liteDeviceComponent.containsDevice(info.getDevId())) {
                LogUtil.logInfo(TAG, "isDeviceInSingleWidget：single  not contains Device, continue.");
                continue;
            }
            String deviceMac = getDeviceMac(liteDeviceComponent, info.getDevId());
            // TextUtils.equals is null-safe. A null mac matches a device whose resolved MAC is
            // also null.
            if (TextUtils.equals(mac, deviceMac)) {
                LogUtil.logInfo(TAG, "isDeviceInSingleWidget：is this device");
                isDeviceInSingleWidget = true;
                // The first matching card is enough and stops the loop.
                break;
            }
        }
        LogUtil.logInfo(TAG, "isDeviceInSingleWidget flag： " + isDeviceInSingleWidget);
        return isDeviceInSingleWidget;
    }

    /**
     * 判断单设备部件是否为空
     *
     * @param appWidgetId 当前部件id
     * @return true: 为空；false：已添加设备
     */
    public static boolean isEmptySingleWidget(int appWidgetId) {
        LogUtil.logInfo(TAG, "isEmptySingleWidget:" + appWidgetId);
        // Widget id 0 is treated as empty without any service lookups.
        if (appWidgetId == 0) {
            return true;
        }
        ILauncherCardOutService outService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localProvider =
                (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        if (outService == null || localProvider == null) {
            LogUtil.logInfo(TAG, "isEmptySingleWidget returned with service is null.");
            return true;
        }
        LauncherCardInfo launcherCardInfo = localProvider.getLauncherCardInfoService().requestData();
        LauncherCardInfo.Info info = launcherCardInfo.getSingle().getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
        // This is an identity comparison. It is true only when getInfoOrDefault returned the
        // shared default instance, meaning there is no entry for this id. An existing entry with
        // an empty devId counts as not empty.
        boolean isEmpty = (info == LauncherCardInfo.Info.getDefaultInstance());
        LogUtil.logInfo(TAG, "isEmptySingleWidget returned with info is default? " + isEmpty);
        return isEmpty;
    }

    /**
     * 判断单设备卡片的所有设备是否是蓝牙设备
     *
     * @param macListConsumer mac list 待通知方法
     * @return true：其他卡片内无设备且单设备卡内设备均为蓝牙设备  false：其他卡片内有设备或单设备卡内有非蓝牙设备
     */
    public static boolean isOnlyBluetoothDeviceInSingleWidget(@NonNull Consumer<List<String>> macListConsumer) {
        LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget.");
        ILauncherCardOutService outService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localProvider =
                (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        // With a missing service the answer is false and macListConsumer is not called.
        if (outService == null || localProvider == null) {
            return false;
        }
        LauncherCardInfo launcherCardInfo = localProvider.getLauncherCardInfoService().requestData();
        // 查temp卡片
        LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget, iterate temp card.");
        // Any temp card with a non-empty device id ends the method with false before the other
        // card types are checked.
        for (int appWidgetId : CardViewHelper.getWidgetIds(LCardType.TEMP)) {
            LauncherCardInfo.Info info = launcherCardInfo.getTemp().getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
            if (!TextUtils.isEmpty(info.getDevId())) {
                LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget：return false, with temp not empty.");
                return false;
            }
        }
        // 查multi卡片
        LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget, iterate multi card.");
        // Likewise, any multi card with at least one device id returns false.
        for (int appWidgetId : CardViewHelper.getWidgetIds(LCardType.MULTI)) {
            LauncherCardInfo.Info info = launcherCardInfo.getMulti().getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
            if (ListUtil.isNotEmpty(info.getMultiDevIdList())) {
                LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget：return false, with multi not empty.");
                return false;
            }
        }
        // 查single卡片
        LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget, iterate single card.");
        int[] appWidgetIds = CardViewHelper.getWidgetIds(LCardType.SINGLE);
        LiteDeviceComponent liteDeviceComponent =
                LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).data().blockingFirst();
        List<String> macList = new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWIdget： appWidgetId：" + appWidgetId);
            LauncherCardInfo.Info info = launcherCardInfo.getSingle().getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
            // Single cards whose device is missing from the store are skipped and do not break the
            // Bluetooth-only condition.
            if (!liteDeviceComponent.containsDevice(info.getDevId())) {
                LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWIdget：not contains Device, continue");
                continue;
            }
            String deviceMac = getDeviceMac(liteDeviceComponent, info.getDevId());
            // One non-Bluetooth MAC returns false, and the MACs collected so far are discarded
            // without being reported.
            if (!CardViewHelper.isBluetoothAddress(deviceMac)) {
                LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWIdget： return false,with single not only bluetooth device.");
                return false;
            }
            macList.add(deviceMac);
        }
        // The consumer is called only on the true path. The list can be empty. For example, with
        // no widgets at all, the temp and multi loops find nothing and the method returns true
        // with an empty list.
        macListConsumer.accept(macList);
        LogUtil.logInfo(TAG, "isOnlyBluetoothDeviceInSingleWidget: end, flag: " + true);
        return true;
    }

    /**
     * 查询单设备卡内的蓝牙设备
     *
     * @param localProvider 用于操作动态的Provider对象
     * @param appWidgetId   当前部件id
     * @param bleMacBlock   设备Mac地址待通知方法
     * @param emitter       用于发送是否为蓝牙设备的结果
     * @throws Throwable 异常
     */
    public static void queryBluetoothDevice(ILocalServiceProvider localProvider, int appWidgetId, Consumer bleMacBlock,
                                            SingleEmitter emitter) throws Throwable {
        LauncherCardInfo.Info info =
                localProvider.getLauncherCardInfoService().requestData().getSingle()
                        .getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
        // Unlike the other device checks, device data here comes from the provider's device
        // service, not LocalDataStore. The lookup uses getDeviceOrThrow, so an id that cannot be
        // found surfaces as an error on the Single rather than as a default device.
        LiteDevice liteDevice = localProvider.getDeviceService().requestData().getDeviceOrThrow(info.getDevId());
        String mac;
        // Same two-source MAC choice as getDeviceMac, applied to the provider's device record.
        if (CardViewHelper.isSonyDevice(liteDevice.getProdId())) {
            LogUtil.logInfo(TAG, "isBlueToothDevice：isSonyPrdDevice");
            mac = Server.deviceService.get().getDeviceMacByDeviceId(info.getDevId());
        } else {
            LogUtil.logInfo(TAG, "isBlueToothDevice：is not SonyPrdDevice");
            mac = liteDevice.getNodeId();
        }
        boolean flag = CardViewHelper.isBluetoothAddress(mac);
        // The MAC is handed over before the result is emitted, whether or not it is a Bluetooth
        // address.
        bleMacBlock.accept(mac);
        emitter.onSuccess(flag);
    }

    /**
     * Success path of the async check; forwards the emitted flag unchanged to the caller's
     * consumer.
     */
    public static void onBluetoothCheckResult(Consumer consumer, Boolean result) throws Throwable {
        LogUtil.logInfo(TAG, "isBlueToothDevice result: " + result);
        consumer.accept(result);
    }

    /**
     * Error path; logs the throwable and reports false, so the caller's consumer still receives a
     * value when the query fails.
     */
    public static void onBluetoothCheckError(Consumer consumer, Throwable t) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "isBlueToothDevice error", t);
        consumer.accept(false);
    }

    /**
     * 判断是否需要在主进程处理
     * 主进程存活时在主进程处理；否则仅当切换开关为打开时不在主进程处理
     *
     * @param context Context
     * @return boolean true: 主进程中处理； false：不需要切换主进程
     */
    public static boolean needHandleInMainProcess(Context context) {
        // If the main process is running, the result is true without reading the switch.
        boolean isMainAlive = SysUtil.isAppProcessRunning(context);
        boolean isLite = true;
        if (isMainAlive) {
            LogUtil.logInfo(TAG, "needHandleInMainProcess main process alive.");
        } else {
            String liteProSwitch = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .decodeString("MMKV_KEY_WIDGET_PROCESS_SWITCH");
            // With the main process down, the result is false only when the stored switch equals
            // "1". For example, a missing value or "0" gives true, and "1" gives false.
            isLite = !"1".equals(liteProSwitch);
        }
        LogUtil.logInfo(TAG, "needHandleInMainProcess:" + isLite);
        return isLite;
    }

    /**
     * 根据mac判断lite进程是否需要从放到主进程处理
     *
     * @param mac mac地址
     * @return true： 丢到主进程处理  false：需要在lite进程处理
     */
    public static boolean needPullMainInLiteProvider(String mac) {
        LogUtil.logInfo(TAG, "needPullMainInLiteProvider mac： " + SecurityUtil.maskContact(mac));
        // A MAC that is not a Bluetooth address returns true immediately, with no card or device
        // lookups.
        if (!CardViewHelper.isBluetoothAddress(mac)) {
            LogUtil.logInfo(TAG, "needPullMainInLiteProvider： return true, not bluetooth device.");
            return true;
        }
        ILauncherCardOutService outService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        ILocalServiceProvider localProvider =
                (ILocalServiceProvider) ServiceImplManager.inst().getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        // With a missing service the method returns false, which keeps handling in the lite
        // process.
        if (outService == null || localProvider == null) {
            return false;
        }
        LauncherCardInfo launcherCardInfo = localProvider.getLauncherCardInfoService().requestData();
        LiteDeviceComponent liteDeviceComponent =
                LocalDataStore.getInstance().getDataStore(LiteDeviceComponent.class).data().blockingFirst();
        boolean flag = false;
        // A temp card holding a device whose resolved MAC equals mac returns true. Devices missing
        // from the store are skipped.
        for (int appWidgetIdTemp : CardViewHelper.getWidgetIds(LCardType.TEMP)) {
            LogUtil.logInfo(TAG, "needPullMainInLiteProvider： appWidgetIdsTemp：" + appWidgetIdTemp);
            LauncherCardInfo.Info info =
                    launcherCardInfo.getTemp().getInfoOrDefault(appWidgetIdTemp, LauncherCardInfo.Info.getDefaultInstance());
            if (!liteDeviceComponent.containsDevice(info.getDevId())) {
                LogUtil.logInfo(TAG, "needPullMainInLiteProvider：temp  not contains Device, continue.");
                continue;
            }
            String deviceMac = getDeviceMac(liteDeviceComponent, info.getDevId());
            if (TextUtils.equals(mac, deviceMac)) {
                LogUtil.logInfo(TAG, "needPullMainInLiteProvider：temp  containsDevice, return true.");
                return true;
            }
        }
        // Each device id in every multi card is checked the same way. The first match returns
        // true.
        for (int appWidgetIdMulti : CardViewHelper.getWidgetIds(LCardType.MULTI)) {
            LogUtil.logInfo(TAG, "needPullMainInLiteProvider： appWidgetIdsMulti：" + appWidgetIdMulti);
            LauncherCardInfo.Info info =
                    launcherCardInfo.getMulti().getInfoOrDefault(appWidgetIdMulti, LauncherCardInfo.Info.getDefaultInstance());
            List<String> multiDevIdList = info.getMultiDevIdList();
            for (String devId : multiDevIdList) {
                if (!liteDeviceComponent.containsDevice(devId)) {
                    LogUtil.logInfo(TAG, "needPullMainInLiteProvider：multi  not contains Device, continue.");
                    continue;
                }
                String deviceMac = getDeviceMac(liteDeviceComponent, devId);
                if (TextUtils.equals(mac, deviceMac)) {
                    LogUtil.logInfo(TAG, "needPullMainInLiteProvider：multi  containsDevice, return true.");
                    return true;
                }
            }
        }
        LogUtil.logInfo(TAG, "needPullMainInLiteProvider: end, flag: " + flag);
        // A Bluetooth MAC that appears in no temp or multi card, including one that appears only
        // in single cards, returns false.
        return false;
    }

    /**
     * 检查用户是否同意隐私政策
     *
     * @param context Context
     * @return true：用户同意了隐私政策 false：用户未同意隐私政策
     */
    public static boolean preCheck(Context context) {
        // Returns the privacy-acceptance result unchanged and logs only the refusal case.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            LogUtil.logInfo(TAG, "preCheck return with notAgreePrivacy.");
            return false;
        }
        return true;
    }

    /**
     * lite将方法丢到main的lite provider中处理，完成跨进程操作
     *
     * @param context   Context
     * @param method    需要处理的方法
     * @param actionArg 对应部件的标识
     * @param bundle    Bundle
     */
    public static void pullMainProvider(@NonNull Context context, @NonNull String method,
                                        @Nullable String actionArg, @Nullable Bundle bundle) {
        LogUtil.logInfo(TAG, "pullMainProvider.");
        // The runtime null check still guards callers that ignore the @NonNull annotation.
        if (context == null) {
            LogUtil.logError(TAG, "pullMainProvider Invalid context: null");
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                LogUtil.logError(TAG, "pullMainProvider ContentResolver is null");
                return;
            }
            // This call runs synchronously on the caller's thread. It passes method, actionArg and
            // bundle to the provider at this authority and discards the Bundle it returns.
            contentResolver.call(Uri.parse("content://com.hihonor.magichome.widgetmainprovider"), method, actionArg, bundle);
        } catch (Exception e) {
            // Any exception is logged and swallowed, for example when the provider cannot be
            // reached. The caller gets no signal that the call failed.
            LogUtil.logError(TAG, "pullMainProvider exception: " + e);
        }
    }
}
