/*
 * Receives the scene card's broadcasts and turns them into actions. Delete, disable and update
 * callbacks are forwarded to the SceneWidgetManager singleton. onReceive first lets the base class
 * dispatch the standard widget broadcasts, then matches four custom button actions: open the scene
 * tab, start the edit screen, run a scene, or handle an operation-content click. The first three
 * share SceneWidgetUtil.widgetLastRefreshTimes as a per-widget one-second debounce. Scene
 * execution is asynchronous, and its listener posts toasts to the main thread and reports results
 * as analytics events.
 */
package com.hihonor.magichome.scene.card;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 场景卡片
 */
public class SceneLargeWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "SceneLargeWidgetProvider";

    public static String getTag() {
        return TAG;
    }

    /**
     * Reads the standard appWidgetId extra and returns 0 when the intent has no extras or the key
     * is absent. onReceive uses it only for logging.
     */
    public final int getAppWidgetId(Intent intent) {
        BaseBundle bundle = IntentHelper.getExtrasSafe(intent);
        if (bundle != null) {
            return bundle.getInt("appWidgetId", 0);
        }
        return 0;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetID, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetID, newOptions);
        LogUtil.logInfo(TAG, "appwidget onAppWidgetOptionsChanged : " + appWidgetID);
    }

    /**
     * Clean-up for removed cards is left entirely to SceneWidgetManager, which receives the
     * deleted widget ids.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "appwidget onDeleted for widgets : " + Arrays.toString(appWidgetIds));
        SceneWidgetManager.getInstance().onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onDisabled ");
        SceneWidgetManager.getInstance().onDisabled(context);
    }

    /**
     * Only logs the ids currently bound to this provider; nothing is set up here.
     */
    @Override
    public void onEnabled(Context context) {
        LogUtil.logInfo(TAG, "appwidget onEnabled ");
        ComponentName componentName = new ComponentName(context, SceneLargeWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        LogUtil.logInfo(TAG, "appwidget onEnabled for widgets : " + Arrays.toString(appWidgetIds));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "appwidget onReceive success ");
        ComponentName componentName1 = new ComponentName(context, SceneLargeWidgetProvider.class);
        int[] appWidgetIds1 = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName1);
        LogUtil.logInfo(TAG, "appwidget onReceive for widgets222 : " + Arrays.toString(appWidgetIds1));
        LogUtil.logInfo(TAG, "appwidget onReceive for widgets333 : " + getAppWidgetId(intent));
        if (intent == null) {
            LogUtil.logInfo(TAG, "receive intent is null");
            return;
        }
        // Guard-time extension and launch reporting run for every non-null intent, including the
        // standard broadcasts that the base class handles.
        ILauncherCardOutService.inst().appendGuardTime();
        HAUtil.reportAppLaunchMethod(TAG, intent.getAction());
        LogUtil.logInfo(TAG, "onReceive intent action= " + intent.getAction());
        // The base class dispatches standard widget broadcasts, such as update and delete, to the
        // overridden callbacks. Custom button actions fall through to the checks below.
        super.onReceive(context, intent);
        // Subtitle click opens the scene tab, behind the shared per-widget debounce.
        if ("btn.click.com".equals(intent.getAction())) {
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                return;
            }
            Integer widgetId = bundle.getInt("widget_id", 0);
            LogUtil.logInfo(TAG, "onClicked at widgetId:" + widgetId);
            // 0 is the default used when the widget_id extra is missing, so it is treated as no
            // widget.
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                return;
            }
            // Debounce map shared by this branch, the edit branch and the execute branch, keyed by
            // widget id. Example: if a click on widget 7 was accepted at elapsedRealtime 5000, a
            // click at 5800 gives 800 < 1000 and is dropped without updating the stamp. A click at
            // 6100 is accepted and stores 6100.
            long currentRealTime = SystemClock.elapsedRealtime();
            Map<Integer, Long> widgetLastRefreshTimes = SceneWidgetUtil.widgetLastRefreshTimes;
            long lastTime = widgetLastRefreshTimes.getOrDefault(widgetId, 0L);
            if (currentRealTime - lastTime < 1000L) {
                return;
            }
            widgetLastRefreshTimes.put(widgetId, currentRealTime);
            SceneWidgetUtil.openHomeSceneTab(context);
            HAUtil.reportEventNullableMap("030002101", "scene_card_subtitle_txt_click", null);
        } else if ("btn.startedit".equals(intent.getAction())) {
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                LogUtil.logWarn(TAG, "WidgetUtil.START_EDIT_ACTION bundle is null");
                return;
            }
            Integer widgetId = bundle.getInt("widget_id", 0);
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                return;
            }
            long currentRealTime = SystemClock.elapsedRealtime();
            Map<Integer, Long> widgetLastRefreshTimes = SceneWidgetUtil.widgetLastRefreshTimes;
            long lastTime = widgetLastRefreshTimes.getOrDefault(widgetId, 0L);
            if (currentRealTime - lastTime < 1000L) {
                return;
            }
            widgetLastRefreshTimes.put(widgetId, currentRealTime);
            LogUtil.logInfo(TAG, "onEdit at widgetId:" + widgetId);
            SceneWidgetUtil.startEditActivity(context, widgetId);
            HAUtil.reportEventNullableMap("030002103", "scene_card_add_click", null);
        } else if ("btn.scene.excute".equals(intent.getAction())) {
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                LogUtil.logWarn(TAG, "WidgetUtil.SCENE_EXCUTE_ACTION bundle is null");
                return;
            }

            int widgetId = bundle.getInt("widget_id", 0);
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                return;
            }
            long now = SystemClock.elapsedRealtime();
            Map<Integer, Long> lastClickTimes = SceneWidgetUtil.widgetLastRefreshTimes;
            long lastTime = lastClickTimes.getOrDefault(widgetId, 0L);
            if (now - lastTime < 1000L) {
                return;
            }
            lastClickTimes.put(widgetId, now);
            String sceneId = bundle.getString("scene_id");
            String subSceneId = bundle.getString("sub_scene_id");
            // selected_index defaults to -1 when absent and is passed unchanged to the view
            // update.
            int index = bundle.getInt("selected_index", -1);
            LogUtil.logInfo(TAG, "sceneId: " + sceneId + " ;subSceneId: " + subSceneId + " ;index: " + index);
            // The card view gets the tapped index before the asynchronous execution starts, not
            // after its result arrives.
            SceneWidgetManager.getInstance().updateExecuteView(widgetId, index);
            // Both failure paths post their log-and-toast work to the Android main thread with
            // scheduleDirect. Analytics reporting runs on whichever thread calls the listener.
            SceneWidgetUtil.executeSceneAsync(context, sceneId, subSceneId, new ManualExecuteHelper.ManualExecuteListener() {
                @Override
                public void onCompleteWithNoAction(ErrorInfo errorInfo) {
                    // A no-action result is reported as a failed execution, using the scene id
                    // captured from the bundle.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> reportNoAction(errorInfo));
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("result", "fail");
                    map.put("sceneId", sceneId);
                    HAUtil.reportEventNullableMap("030002102", "scene_card_excute", map);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // Errors are only logged and shown as a toast; no scene_card_excute event is
                    // sent for them.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> reportError(errorInfo));
                }

                @Override
                public void onComplete(String sceneId, String content) {
                    // Success reports the sceneId passed to this callback, which shadows the one
                    // read from the bundle.
                    LogUtil.logInfo(TAG, "executeScene onComplete, sceneId: " + sceneId);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("result", "success");
                    map.put("sceneId", sceneId);
                    HAUtil.reportEventNullableMap("030002102", "scene_card_excute", map);
                }


                // Called only from the main-thread task posted above, and shows the fixed
                // no-action string resource.
                public static void reportNoAction(ErrorInfo errorInfo) {
                    LogUtil.logError(TAG, "executeScene onCompleteWithNoAction, sceneId: " + errorInfo.getSceneId() + ", message: " + errorInfo.getMessage());
                    ToastUtil.showToastById(R.string.no_execute_action);
                }

                // Shows the error's own message text rather than a string resource.
                public static void reportError(ErrorInfo errorInfo) {
                    LogUtil.logError(TAG, "executeScene error, sceneId: " + errorInfo.getSceneId() + ", message: " + errorInfo.getMessage());
                    ToastUtil.showToastByText(errorInfo.getMessage());
                }
            });
        } else if ("btn.operation.cliked".equals(intent.getAction())) {
            // 小件运营处理
            BaseBundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
            if (bundle == null) {
                LogUtil.logWarn(TAG, "WidgetUtil.SCENE_EXCUTE_ACTION bundle is null");
                return;
            }

            int widgetId = bundle.getInt("widget_id", 0);
            if (widgetId == 0) {
                LogUtil.logWarn(TAG, "widget is not exist");
                return;
            }
            // Operation-content clicks skip the debounce. The content id and operation info, null
            // when absent, go straight to SceneWidgetOperationManager.
            String contentId = bundle.getString("content_id");
            String operationInfo = bundle.getString("operation_info");
            SceneWidgetOperationManager.getInstance().handleOperationClick(context, widgetId, contentId, operationInfo);
        }
    }

    /**
     * Logs both the ids passed in and all ids bound to this provider, then leaves rendering to
     * SceneWidgetManager.
     */
    @Override // 创建/刷新更新
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtil.logInfo(TAG, "appwidget onUpdate for widgets : " + Arrays.toString(appWidgetIds));
        ComponentName componentName1 = new ComponentName(context, SceneLargeWidgetProvider.class);
        int[] appWidgetIds1 = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName1);
        LogUtil.logInfo(TAG, "appwidget onUpdate for widgets222 : " + Arrays.toString(appWidgetIds1));
        SceneWidgetManager.getInstance().onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
