/*
 * Receives broadcasts for the single-function card home-screen widget and decides whether to
 * handle them in the current lite widget process or hand them to the main provider. Every hand-off
 * goes through WidgetProcessUtil.pullMainProvider with the "handleSingleIntent" method name, the
 * action and a bundle. onReceive sets the handleInWidget field before super.onReceive dispatches
 * to onUpdate or onAppWidgetOptionsChanged, and those callbacks read it to decide whether to
 * forward. Local handling waits for the application's finish-init listener and then runs on the
 * main thread through handleFinishInit and onFinishInitCallback, which can still fall back to the
 * main provider.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.ApplicationInitNotifier;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.liteprocess.LiteLauncherWidgetManager;
import com.hihonor.magichome.liteprocess.utils.WidgetProcessUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单一功能卡AppWidget参与方
 *
 */
public class AppWidgetSingleProvider extends AppWidgetProvider {

    private static final String TAG = AppWidgetSingleProvider.class.getSimpleName();
    /**
     * Set on each onReceive from the action. onUpdate and onAppWidgetOptionsChanged forward to the
     * main provider only while it is false, so it must be assigned before super.onReceive runs.
     */
    public boolean handleInWidget = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "appwidget onReceive success ");
        if (intent == null) {
            LogUtil.logInfo(TAG, "receive intent is null");
            return;
        }
        ILauncherCardOutService.inst().appendGuardTime();
        String formClz = AppWidgetSingleProvider.class.getSimpleName();
        HAUtil.reportAppLaunchMethod(formClz, intent.getAction());
        LogUtil.logInfo(TAG, "onReceive intent action= " + intent.getAction());
        handleInWidget = WidgetProcessUtil.checkWidgetAction(intent.getAction());
        LogUtil.logInfo(TAG, "onReceive handleInWidget init value: " + handleInWidget);
        if (!handleInWidget) {
            // 主进程处理
            if (CardViewHelper.handleSpecialAction(context, intent)) {
                return;
            }
            // Dispatches standard widget actions to onUpdate, onDeleted and the other callbacks,
            // which forward their own data because handleInWidget is false here.
            super.onReceive(context, intent);
            // Only actions that checkSysAction rejects are forwarded as the raw intent under
            // key_receive_intent.
            if (!WidgetProcessUtil.checkSysAction(intent.getAction())) {
                Bundle info = new Bundle();
                info.putParcelable("key_receive_intent", intent);
                WidgetProcessUtil.pullMainProvider(context,
                        "handleSingleIntent",
                        intent.getAction(), info);
            }
            return;
        }

        // 小进程处理
        if (!WidgetProcessUtil.preCheck(context)) {
            LiteLauncherWidgetManager.INST.clearCard();
            return;
        }
        if (WidgetProcessUtil.needHandleInMainProcess(context)) {
            // Cleared before super.onReceive so that the callbacks it dispatches forward to the
            // main provider instead of treating the broadcast as handled here.
            handleInWidget = false;
            super.onReceive(context, intent);

            if (!WidgetProcessUtil.checkSysAction(intent.getAction())) {
                Bundle info = new Bundle();
                info.putParcelable("key_receive_intent", intent);
                WidgetProcessUtil.pullMainProvider(context,
                        "handleSingleIntent",
                        intent.getAction(), info);
            }
            return;
        }
        // This is 0 when the intent has no appWidgetId extra, and handleFinishInit treats 0 as a
        // refresh of every single card.
        int widgetId = getWidgetId(intent);
        LogUtil.logInfo(TAG, "get widgetId: " + widgetId);
        // The work is deferred to the finish-init listener and then posted to the main thread.
        // widgetId, context and intent are captured for that later call.
        ApplicationInitNotifier.inst.setFinishInitListener(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> handleFinishInit(widgetId,
                context, intent)));
    }

    public final void handleFinishInit(int widgetId, Context context, Intent intent) {
        LogUtil.logInfo(TAG, "FinishInitListener callback start.");
        // For widget id 0, the first run after a version change (the stored
        // PREF_LAST_VERSION_NAME_FOR_SINGLE_WIDGET differs from the current version name) saves
        // the new name and re-initialises the widget service once. After that, every instance of
        // this provider is checked, and empty ones get the no-device view.
        if (widgetId == 0) {
            String prevVersion = PrefManager.getStringPrefWithoutContext(PrefType.PREF_LAST_VERSION_NAME_FOR_SINGLE_WIDGET);
            if (!TextUtils.equals(prevVersion, ApkUtil.getVersionName(context))) {
                LogUtil.logInfo(TAG, "refresh first time in current verison.");
                PrefManager.putSecureStringPref(null, PrefType.PREF_LAST_VERSION_NAME_FOR_SINGLE_WIDGET, ApkUtil.getVersionName(context));
                IWidgetService iWidgetService = Server.widgetService.get();
                if (iWidgetService != null) {
                    LogUtil.logInfo(TAG, "refresh all single cards.");
                    iWidgetService.initForWidgetProcess(context);
                }
            }

            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetSingleProvider.class));
            if (appWidgetIds != null) {
                LogUtil.logInfo(TAG, "getwidgetIds: " + Arrays.toString(appWidgetIds));
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                Arrays.stream(appWidgetIds).forEach(appWidgetId -> updateSingleWidget(appWidgetManager, context, appWidgetId));
            }
            LogUtil.logInfo(TAG, "widgetId 0 returned.");
            return;
        }
        // An empty card has no device to refresh, so nothing more happens and super.onReceive is
        // not called.
        if (WidgetProcessUtil.isEmptySingleWidget(widgetId)) {
            LogUtil.logInfo(TAG, "FinishInitListener callback return with isEmptySingleWidget.");
            return;
        }
        // Filled by the mac callback of checkBluetoothDeviceAsync. onFinishInitCallback later
        // reads its first entry.
        List<String> macList = new ArrayList<>();
        WidgetProcessUtil.checkBluetoothDeviceAsync(widgetId, aBoolean ->
                AndroidSchedulers.mainThread().scheduleDirect(() -> onFinishInitCallback(aBoolean,
                        intent, context, macList)), mac -> macList.add(mac));
    }

    /**
     * Only instances reported as empty are redrawn, with the no-device layout. Cards that have
     * devices are left unchanged.
     */
    public final void updateSingleWidget(AppWidgetManager appWidgetManager, Context context, int appWidgetId) {
        if (WidgetProcessUtil.isEmptySingleWidget(appWidgetId)) {
            appWidgetManager.updateAppWidget(appWidgetId, getNoDeviceView(context, appWidgetId));
        }
    }

    /**
     * A false result hands the broadcast back to the main provider. handleInWidget is cleared
     * first, so the callbacks reached through super.onReceive forward as well.
     */
    public final void onFinishInitCallback(Boolean aBoolean, Intent intent, Context context, List<String> macList) {
        if (!aBoolean) {
            LogUtil.logInfo(TAG, "FinishInitListener callback return with not only BlueToothDevice.");
            handleInWidget = false;
            Bundle info = new Bundle();
            info.putParcelable("key_receive_intent", intent);
            WidgetProcessUtil.pullMainProvider(context, "handleSingleIntent",
                    intent.getAction(), info);
            super.onReceive(context, intent);
            return;
        }
        // A true result needs macList to hold at least one address, because both the earphone
        // status and the battery refresh use macList.get(0). super.onReceive then runs with
        // handleInWidget still true, so onUpdate does not forward.
        IWidgetService iWidgetService = Server.widgetService.get();
        if (iWidgetService != null) {
            LogUtil.logInfo(TAG, "iWidgetService inside macList.size：" + macList.size());
            iWidgetService.initForWidgetProcess(context);
            iWidgetService.refreshEarphoneStatus(macList.get(0));
            iWidgetService.startRefreshBattery(macList.get(0));
        }

        super.onReceive(context, intent);
        LogUtil.logInfo(TAG, "FinishInitListener callback end.");
    }

    /**
     * Returns the appWidgetId extra, or 0 if the extras are unavailable or lack that key.
     */
    public final int getWidgetId(Intent intent) {
        int widgetId = 0;
        BaseBundle extras = IntentHelper.getExtrasSafe(intent);
        if (extras != null) {
            widgetId = extras.getInt("appWidgetId", 0);
        }
        return widgetId;
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onEnabled ");
        // Enable and disable carry no data, so only the action and an empty bundle are sent,
        // whatever the value of handleInWidget.
        WidgetProcessUtil.pullMainProvider(context,
                "handleSingleIntent",
                AppWidgetManager.ACTION_APPWIDGET_ENABLED,
                new Bundle());
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onDisabled ");
        WidgetProcessUtil.pullMainProvider(context,
                "handleSingleIntent",
                AppWidgetManager.ACTION_APPWIDGET_DISABLED,
                new Bundle());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "appwidget onUpdate for widgets : " + Arrays.toString(appWidgetIds));
        // Expects a non-empty appWidgetIds. The first id's options are read only to log
        // period_update_enable.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetIds[0]);
        LogUtil.logInfo(TAG, "periodUpdateEnable value is "
                + options.getBoolean("period_update_enable"));
        LogUtil.logInfo(TAG, "onUpdate handleInWidget: " + handleInWidget);
        // Skipped when the lite process handles the broadcast. Otherwise the ids go to the main
        // provider under key_widget_data_appWidgetIds.
        if (!handleInWidget) {
            Bundle onUpdateBundle = new Bundle();
            onUpdateBundle.putIntArray("key_widget_data_appWidgetIds", appWidgetIds);
            WidgetProcessUtil.pullMainProvider(context,
                    "handleSingleIntent",
                    AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                    onUpdateBundle);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        LogUtil.logInfo(TAG, "appwidget onAppWidgetOptionsChanged : " + appWidgetId);
        LogUtil.logInfo(TAG, "onAppWidgetOptionsChanged handleInWidget: " + handleInWidget);
        if (!handleInWidget) {
            Bundle onUpdateBundle = new Bundle();
            // Both the id and the full new options bundle are forwarded.
            onUpdateBundle.putInt("key_widget_data_single_widgetId", appWidgetId);
            onUpdateBundle.putBundle("key_receive_bundle", newOptions);
            WidgetProcessUtil.pullMainProvider(context,
                    "handleSingleIntent",
                    AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
                    onUpdateBundle);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "onDeleted widget id:" + CardViewHelper.joinWidgetIds(appWidgetIds));
        Bundle bundle = new Bundle();
        // Unlike onUpdate, deletions are forwarded regardless of handleInWidget.
        bundle.putIntArray("key_widget_data_appWidgetIds", appWidgetIds);
        WidgetProcessUtil.pullMainProvider(context,
                "handleSingleIntent",
                AppWidgetManager.ACTION_APPWIDGET_DELETED, bundle);
    }

    public final RemoteViews getNoDeviceView(@NonNull Context context, int appWidgetId) {
        LogUtil.logInfo(TAG, "getNoDeviceView: " + appWidgetId);
        RemoteViews noDeviceView = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_no_device);
        ILauncherCardOutService outService = (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        // Without the out service, the bare layout is returned with no background adjustment and
        // no click action.
        if (outService == null) {
            LogUtil.logInfo(TAG, "getNoDeviceView abort.");
            return noDeviceView;
        }
        CardViewHelper.setBgForNotHonorDevices(noDeviceView, R.id.widget_card_normal, false);
        // Tapping the empty card opens the edit flow for a SINGLE card type, bound to this widget
        // id and this provider's class name.
        noDeviceView.setOnClickPendingIntent(R.id.widget_card_normal,
                outService.getStartEditPendingIntent(context, R.id.widget_card_normal, CardViewHelper.getCardTypeCode(LCardType.SINGLE),
                        appWidgetId, 0,
                        AppWidgetSingleProvider.class.getName()));

        LogUtil.logInfo(TAG, "getNoDeviceView finished.");
        return noDeviceView;
    }
}
