/*
 * Runs the temperature card home-screen widget. Lifecycle callbacks forward widget ids to the TEMP
 * controller adapter from LauncherWidgetManager, and onUpdate also binds a temperature device to
 * any card that has none. Click broadcasts arrive in onReceive, which reads the tapped view's
 * resource id from the intent's data URI. It then routes the tap to a control emit, the home page,
 * or a refresh. Both custom actions share CardViewHelper.lastClickTimes, a per-widget map of
 * elapsed-realtime stamps that drops repeat taps on one widget within two seconds.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.launcher.LauncherWidgetManager;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;

import java.util.Arrays;

public class TempWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "TempWidgetProvider-tag";

    /**
     * 自动添加温湿度设备到温湿度卡片
     *
     * @param appWidgetId 卡片id
     */
    public final void autoAddTempDevice(int appWidgetId) {
        // A device is bound only when both services and both data snapshots exist and the card has
        // no device id yet, so a device already set on the card is never overwritten.
        WidgetCoreDataManager dataManager = WidgetCoreDataManager.inst;
        IDeviceService deviceService = dataManager.getDeviceService();
        ILauncherCardInfoService launcherCardInfoService = dataManager.getLauncherCardInfoService();
        if (deviceService == null || launcherCardInfoService == null) {
            return;
        }
        LauncherCardInfo launcherInfo = launcherCardInfoService.requestData();
        LiteDeviceComponent devices = deviceService.requestData();
        if (launcherInfo == null || devices == null) {
            return;
        }
        // A missing entry (null) and an entry with an empty device id are both treated as unbound.
        LauncherCardInfo.Info cardInfo = launcherInfo.getTemp().getInfoOrDefault(appWidgetId, null);
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getDevId())) {
            return;
        }
        // There is no break, so each matching device replaces the previous one. The last device in
        // the map's iteration order that has a temperature component reporting the ability is
        // chosen.
        LiteDevice tempDevice = null;
        for (LiteDevice device : devices.getDeviceMap().values()) {
            if (device.hasTempComponent() && device.getTempComponent().getHasAbility()) {
                tempDevice = device;
            }
        }
        if (tempDevice == null) {
            return;
        }
        // The loop reassigns tempDevice, so the lambda needs this effectively final copy.
        LiteDevice finalTempDevice = tempDevice;
        launcherCardInfoService.updateCardInfo(builder -> {
            putTempDeviceInfo(appWidgetId, finalTempDevice, builder);
        });
    }

    /**
     * Reads the card's current entry, or the default instance for a new card, and copies it with
     * only the device id changed, so the entry's other fields are kept. It works on the builder
     * handed in by updateCardInfo and does not commit anything itself.
     */
    public static void putTempDeviceInfo(int appWidgetId, LiteDevice finalTempDevice, LauncherCardInfo.Builder builder) {
        LogUtil.logInfo(TAG, "autoAddTempDeviceToCard: ");
        LauncherCardInfo.Info cardInfo = builder.getTemp()
                .getInfoOrDefault(appWidgetId, LauncherCardInfo.Info.getDefaultInstance());
        LauncherCardInfo.Info info = cardInfo.toBuilder().setDevId(finalTempDevice.getId()).build();
        builder.getTempBuilder().putInfo(appWidgetId, info);
    }

    /**
     * 跳转到首页，并携带设备id和设备类型
     */
    public final void openHomePage(Context context, String devId, String iconId) {
        // This is reached from a broadcast rather than an Activity, so NEW_TASK is needed to start
        // the page, and CLEAR_TOP drops activities above an existing home page. The device id and
        // icon id travel as extras under device_id and device_type.
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("device_id", devId)
                .withString("device_type", iconId)
                .navigation();
    }

    @Override
    public void onAppWidgetOptionsChanged(
            Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        LogUtil.logInfo(TAG, "onAppWidgetOptionsChanged");
        // Passes just this one widget back to the controller so it is processed again with the new
        // options.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.TEMP)
                .addWidgets(context, appWidgetManager, new int[] {appWidgetId});
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "appwidget onDeleted success");
        super.onDeleted(context, appWidgetIds);
        // The deleted ids are removed from the controller after the base class has run.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.TEMP).removeWidgets(appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onDisabled success");
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "appwidget onReceive success");
        if (intent == null) {
            LogUtil.logInfo(TAG, "receive intent is null");
            return;
        }
        // This runs before any action filtering, so every non-null broadcast extends the guard
        // time, the standard widget actions included.
        ILauncherCardOutService.inst().appendGuardTime();
        HAUtil.reportAppLaunchMethod(TempWidgetProvider.class.getSimpleName(), intent.getAction());
        LogUtil.logInfo(TAG, "onReceive intent Action value is " + intent.getAction());
        // The base class routes the standard widget actions to onUpdate, onDeleted and the other
        // callbacks. The custom click actions pass through it unchanged and are handled below.
        super.onReceive(context, intent);
        int resId;
        if ("btn.click.com".equals(intent.getAction())) {
                BaseBundle info = IntentHelper.getBundleSafe(intent, "bundle_data");
                if (info == null) {
                    return;
                }
                // getInt defaults to 0, so 0 means the bundle carried no widget id.
                int widgetId = info.getInt("widget_id", 0);
                String devId = info.getString("device_id");
                String iconId = info.getString("device_type");
                String prodId = info.getString("prodId");
                String nodeId = info.getString("node_id");
                LogUtil.logDebug(TAG, "onClicked at nodeId:" + nodeId + ",devId:" + devId + ",widgetId:" + widgetId);
                if (widgetId == 0) {
                    LogUtil.logWarn(TAG, "widget is not exist");
                    return;
                }
                long currentRealtime = SystemClock.elapsedRealtime();
                // Debounce example: with a last click stored at 10000 ms, a tap at 11500 ms gives
                // 1500 < 2000 and is dropped, while a tap at 12100 ms passes and becomes the new
                // stamp. A widget with no stamp compares against 0, so its first tap passes.
                if (currentRealtime - CardViewHelper.lastClickTimes.getOrDefault(widgetId, 0L) < 2000L) {
                    return;
                }
                CardViewHelper.lastClickTimes.put(widgetId, currentRealtime);
                resId = -1;
                // The tapped view id is carried as the URI's scheme-specific part, so a part of
                // "42" yields 42. A missing URI or non-numeric text leaves -1, which matches no
                // view and ends in the wrong-resId warning.
                Uri uri = intent.getData();
                if (uri != null) {
                    resId = SysUtil.parseIntOrDefault(uri.getSchemeSpecificPart(), -1);
                }
                if (resId == R.id.temp_measure_button_hot_area) {
                    CardViewHelper.emitWidgetId(widgetId);
                    HAUtil.reportLauncherAppWithIds(LCardType.TEMP.name(), "control", devId, prodId);
                } else if (resId == R.id.temp_widget_card) {
                    LogUtil.logInfo(TAG, "onclick widget_card_normal");
                    openHomePage(context, devId, iconId);
                } else if (resId == R.id.widget_refresh_icon) {
                    HAUtil.reportLauncherAppWithIds(LCardType.TEMP.name(), "refresh", devId, prodId);
                    LogUtil.logInfo(TAG, "onClicked MULTI widgetId:" + widgetId + ",widgetIndex:" + info.getInt("widget_index"));
                    // widget_index falls back to 0 when it is absent from the bundle.
                    LauncherWidgetManager.INST.getControllerAdapter(LCardType.TEMP).refreshWidget(info.getInt("widget_index"), widgetId, nodeId);
                } else {
                    LogUtil.logWarn(TAG, "wrong resId!");
                }
        } else if ("btn.startedit".equals(intent.getAction())) {
            LogUtil.logInfo(TAG, "WidgetUtil.START_EDIT_ACTION");
            BaseBundle info = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (info == null) {
                LogUtil.logWarn(TAG, "WidgetUtil.START_EDIT_ACTION bundle is null");
                return;
            }
            int widgetId = info.getInt("widget_id", 0);
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                return;
            }
            // This action only records the tap time, so a click on the same widget within the next
            // two seconds is dropped as well.
            long currentRealtime = SystemClock.elapsedRealtime();
            if (currentRealtime - CardViewHelper.lastClickTimes.getOrDefault(widgetId, 0L) < 2000L) {
                return;
            }
            CardViewHelper.lastClickTimes.put(widgetId, currentRealtime);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "appwidget onUpdate for widgets : " + Arrays.toString(appWidgetIds));
        LogUtil.logInfo(TAG, "periodUpdateEnable value is " + appWidgetManager.getAppWidgetOptions(appWidgetIds[0]).getBoolean("period_update_enable"));
        LogUtil.logInfo(TAG, "isScreenOn value is : " + SysUtil.isScreenOn2());
        // All ids are registered with the controller before any device binding, so
        // autoAddTempDevice runs only after the controller knows about each widget.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.TEMP).addWidgets(context, appWidgetManager, appWidgetIds);
        int n = appWidgetIds.length;
        int i = 0;
        while (i < n) {
            final int appWidgetId = appWidgetIds[i];
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (info != null) {
                autoAddTempDevice(appWidgetId);
                i++;
                continue;
            }
            return;
        }
    }
}
