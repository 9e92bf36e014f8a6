/*
 * Handles broadcasts and lifecycle callbacks for the multi-device launcher card. Update,
 * options-change and delete callbacks are forwarded to the controller adapter for LCardType.MULTI,
 * which adds or removes the widgets. onReceive handles two actions: a click routed by the view id
 * carried in the intent data, and an edit tap. Both are debounced per widget through the shared
 * CardViewHelper.lastClickTimes map.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.launcher.LauncherWidgetManager;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;

import java.util.Arrays;
import java.util.Map;

public class AppWidgetMultipleProvider extends AppWidgetProvider {
    private static final String TAG = "AppWidgetMultipleProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent returns before the guard time and the launch report, and also before
        // super.onReceive.
        if (intent == null) {
            LogUtil.warn(TAG, "null intent");
            return;
        }
        ILauncherCardOutService.inst().appendGuardTime();
        HAUtil.reportAppLaunchMethod(AppWidgetMultipleProvider.class.getSimpleName(), intent.getAction());
        LogUtil.info(TAG, "appwidget onReceive success");
        // For a click, the bundle carries the widget, device, product and node ids; the clicked
        // view id comes from the intent data.
        if ("btn.click.com".equals(intent.getAction())) {
            Bundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                return;
            }

            int widgetId = bundle.getInt("widget_id", 0);
            String deviceIdStr = bundle.getString("device_id");
            String deviceType = bundle.getString("device_type");
            String prodId = bundle.getString("prodId");
            String nodeId = bundle.getString("node_id");

            LogUtil.info(TAG, "onClicked at nodeId:" + SecurityUtil.maskEdges(nodeId) + ",devId:"
                    + SecurityUtil.maskEdges(deviceIdStr) + ",widgetId:" + widgetId);
            // Id 0 is the default when the bundle has no widget_id, so the broadcast goes straight
            // to super without being debounced.
            if (widgetId == 0) {
                LogUtil.warn(TAG, "widget is not exist");
                super.onReceive(context, intent);
                return;
            }
            // Clicks less than 2000 ms apart on the same widget are dropped. With a last click at
            // 10000 and now 11500, the difference is 1500, so the click is ignored; at 12100 it
            // passes and 12100 is stored. A widget never clicked reads 0.
            long nowTime = SystemClock.elapsedRealtime();
            Map<Integer, Long> lastClickWidTimeMap = CardViewHelper.lastClickTimes;
            long lastClickTime = lastClickWidTimeMap.getOrDefault(widgetId, 0L);
            if (nowTime - lastClickTime < 2000) {
                return;
            }
            lastClickWidTimeMap.put(widgetId, nowTime);

            int widgetResId = -1;
            // The view id is parsed from the URI's scheme-specific part. A missing URI or an
            // unparsable value leaves -1, which matches none of the branches below.
            Uri uri = intent.getData();
            if (uri != null) {
                String dataStr = uri.getSchemeSpecificPart();
                widgetResId = SysUtil.parseIntOrDefault(dataStr, -1);
            }
            // The card background opens the home page without extras, while the normal card area
            // also passes the device id and type.
            if (widgetResId == R.id.device_card) { //点击卡片空白处跳首页
                ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                return;
            }
            if (widgetResId == R.id.widget_card_normal) { //点击其他区域携带设备信息跳首页
                ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withString("device_id", deviceIdStr).withString("device_type", deviceType).navigation();
                return;
            }
            if (widgetResId == R.id.widget_refresh_icon) {
                LCardType deviceCard = LCardType.MULTI;

                HAUtil.reportLauncherAppWithIds(deviceCard.name(), "refresh", deviceIdStr, prodId);
                // Bundle.getInt returns 0 when widget_index is absent, so the refresh then targets
                // index 0.
                int widgetIndex = bundle.getInt("widget_index");
                LogUtil.info(TAG, "onClicked MULTI widgetId:" + widgetId);
                LauncherWidgetManager.INST.getControllerAdapter(deviceCard).refreshWidget(widgetIndex, widgetId, nodeId);
                return;
            }
        } else if ("btn.startedit".equals(intent.getAction())) {
            LogUtil.info(TAG, "WidgetUtil.START_EDIT_ACTION");
            Bundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                LogUtil.warn(TAG, "WidgetUtil.START_EDIT_ACTION bundle is null");
                return;
            }

            int widgetId = bundle.getInt("widget_id", 0);

            if (widgetId == 0) {
                LogUtil.warn(TAG, "widget is not exist");
                super.onReceive(context, intent);
                return;
            }

            long nowTime = SystemClock.elapsedRealtime();
            Map<Integer, Long> lastClickWidTimeMap = CardViewHelper.lastClickTimes;
            long lastClickTime = lastClickWidTimeMap.getOrDefault(widgetId, 0L);
            if (nowTime - lastClickTime < 2000) {
                return;
            }
            lastClickWidTimeMap.put(widgetId, nowTime);
        }

        // Also reached by a click whose view id matches none of the branches, so such broadcasts
        // get the default AppWidgetProvider dispatch.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtil.info(TAG, "appwidget onUpdate for appWidgetIds" + "/period_update_enable : " +
                Arrays.toString(appWidgetIds) + "/" + appWidgetManager.getAppWidgetOptions(
                appWidgetIds[0]).getBoolean(""));
        // Adding the widgets again for these ids is how they are refreshed; the same call follows
        // each options change below.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.MULTI)
            .addWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
        int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.MULTI)
            .addWidgets(context, appWidgetManager, new int[]{appWidgetId});
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.info(TAG, "onDeleted widget id:" + CardViewHelper.joinWidgetIds(appWidgetIds));
        // Removal is left to the MULTI controller after super has processed the deletion.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.MULTI)
            .removeWidgets(appWidgetIds);
    }

}
