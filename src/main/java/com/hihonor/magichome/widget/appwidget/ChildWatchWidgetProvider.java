/*
 * Receives app-widget broadcasts for the child-watch card and forwards lifecycle events to the
 * CHILD_WATCH controller adapter from LauncherWidgetManager: option changes and updates add
 * widgets, and deletions remove them. onReceive first handles two custom actions. A click action
 * reads a bundle from the intent, throttles repeat clicks per widget id through the shared
 * CardViewHelper.lastClickTimes map, and routes by a view id carried in the intent data URI. An
 * edit-start action only applies the same throttle. Everything not consumed there falls through to
 * AppWidgetProvider.onReceive, which dispatches the standard widget actions back to the lifecycle
 * methods here.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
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

public class ChildWatchWidgetProvider extends AppWidgetProvider {

    private static final String TAG = ChildWatchWidgetProvider.class.getSimpleName();

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The single id is wrapped in an array so the option change goes through the same
        // addWidgets call that onUpdate uses for a batch.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.CHILD_WATCH)
            .addWidgets(context, appWidgetManager, new int[]{appWidgetId});
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.logInfo(TAG, "onDeleted widget id:" + CardViewHelper.joinWidgetIds(appWidgetIds));
        // Deleted ids go to the same CHILD_WATCH adapter that onUpdate and option changes add to.
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.CHILD_WATCH)
            .removeWidgets(appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onDisabled ");
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onEnabled ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logWarn(TAG, "null intent");
            return;
        }
        // This runs for every non-null intent, before the action is inspected, so any broadcast
        // extends the guard time and is reported.
        ILauncherCardOutService.inst().appendGuardTime();
        HAUtil.reportAppLaunchMethod(ChildWatchWidgetProvider.class.getSimpleName(),
                intent.getAction());
        LogUtil.logInfo(TAG, "appwidget onReceive success");
        if ("btn.click.com".equals(intent.getAction())) {
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                return;
            }
            // The widget id defaults to 0 when absent, and 0 is treated below as no widget, so the
            // intent is passed to default handling instead.
            int widgetId = bundle.getInt("widget_id", 0);
            String devId = bundle.getString("device_id");
            String devType = bundle.getString("device_type");
            String prodId = bundle.getString("prodId");
            String nodeId = bundle.getString("node_id");
            LogUtil.logInfo(TAG, "onClicked at nodeId:" + SecurityUtil.maskEdges(nodeId)
                    + ",devId:" + SecurityUtil.maskEdges(devId)
                    + ",widgetId:" + widgetId);

            //判断长按点击与 点击事件的时差，判断是否双击
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                super.onReceive(context, intent);
                return;
            }
            long millis = SystemClock.elapsedRealtime();
            // A widget never clicked defaults to 0, so its interval is the whole elapsed realtime
            // and passes. Example: clicks at 10,000 ms and 11,500 ms give an interval of 1,500,
            // below 2,000, so the second click is dropped. A third click at 12,100 is still
            // compared with 10,000, because a drop does not update the map, giving 2,100, so it is
            // accepted.
            long interval = millis - CardViewHelper.lastClickTimes.getOrDefault(widgetId, 0L);
            if (interval < 2000L) {
                return;
            } else {
                CardViewHelper.lastClickTimes.put(widgetId, millis);
            }
            int id = -1;
            // The clicked view's resource id arrives as the scheme-specific part of the data URI.
            // A missing URI or a non-numeric part leaves -1, which matches no branch, so the
            // intent reaches super.onReceive.
            Uri data = intent.getData();
            if (data != null) {
                id = SysUtil.parseIntOrDefault(data.getSchemeSpecificPart(), -1);
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver,
            // not from an activity context. This branch opens the home page with no extras, while
            // widget_card_normal adds the device id and type.
            if (id == R.id.device_card) {
                ARouter.getInstance()
                        .build("/HomePage/main")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                return;
            } else if (id == R.id.widget_card_normal) {
                ARouter.getInstance()
                        .build("/HomePage/main")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("device_id", devId)
                        .withString("device_type", devType)
                        .navigation();
                return;
            } else if (id == R.id.widget_refresh_icon) {
                // The refresh is reported and sent to the MULTI adapter rather than CHILD_WATCH,
                // with widget_index from the bundle (0 when absent) and the node id.
                LCardType widgetTemType = LCardType.MULTI;
                HAUtil.reportLauncherAppWithIds(widgetTemType.name(), "refresh", devId, prodId);
                int index = bundle.getInt("widget_index");
                LogUtil.logInfo(TAG, "onClicked MULTI widgetId:" + widgetId);
                LauncherWidgetManager.INST.getControllerAdapter(widgetTemType)
                    .refreshWidget(index, widgetId, nodeId);
                return;
            }
        } else if ("btn.startedit".equals(intent.getAction())) {
            // 卡片进入编辑状态
            LogUtil.logInfo(TAG, "WidgetUtil.START_EDIT_ACTION");
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                LogUtil.logWarn(TAG, "WidgetUtil.START_EDIT_ACTION bundle is null");
                return;
            }
            int widgetId = bundle.getInt("widget_id", 0);
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                super.onReceive(context, intent);
                return;
            }
            long millis = SystemClock.elapsedRealtime();
            // Edit-start uses the same per-widget timestamp map as clicks. An edit-start within
            // 2,000 ms of an accepted click on the same widget is therefore dropped, and the
            // reverse also holds.
            long interval = millis - CardViewHelper.lastClickTimes.getOrDefault(widgetId, 0L);
            if (interval < 2000L) {
                return;
            } else {
                CardViewHelper.lastClickTimes.put(widgetId, millis);
            }
        }
        // This line is reached by accepted edit-start events, click ids that match no branch, and
        // every other action.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only the first id's options are read here, and the flag is used just in the log line,
        // not in addWidgets.
        Boolean aBoolean = appWidgetManager.getAppWidgetOptions(appWidgetIds[0]).getBoolean("");
        LogUtil.logInfo(TAG, "appwidget onUpdate for appWidgetIds/period_update_enable : "
                + Arrays.toString(appWidgetIds) + "/" + aBoolean);
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.CHILD_WATCH)
            .addWidgets(context, appWidgetManager, appWidgetIds);
    }
}
