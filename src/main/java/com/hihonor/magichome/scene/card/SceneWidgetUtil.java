/*
 * Builds the RemoteViews and click PendingIntents for a scene home-screen widget, and runs the
 * work those clicks lead to. buildSceneRemoteViews places up to four scenes in fixed layout slots.
 * Each slot gets a broadcast to SceneLargeWidgetProvider, and the card also gets an add/edit entry
 * and a title link; setSceneExecuteItemVisibility maps a tapped position back onto the same slot
 * numbering. The execute path checks the network before handing off to ManualExecuteHelper, and
 * the edit path asks the launcher settings provider before falling back to a direct activity
 * start. hasSceneWidget asks the launcher first and then the local SceneWidgetDataStore;
 * loadOperationImage loads a picture with Glide and pushes a partial widget update on the main
 * thread.
 */
package com.hihonor.magichome.scene.card;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;
import com.hihonor.sceneservice.client.ability.SceneAbility;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, and the only mutable state is widgetLastRefreshTimes, so callers never
 * need an instance.
 */
public class SceneWidgetUtil {
    private static final String TAG = SceneWidgetUtil.class.getSimpleName();

    /**
     * Shared map keyed by an Integer (read as a widget id by its name) to a Long.
     * ConcurrentHashMap lets several threads read and write it without extra locking, but it
     * rejects null keys and null values.
     */
    public static final Map<Integer, Long> widgetLastRefreshTimes;

    static {
        widgetLastRefreshTimes = new ConcurrentHashMap<>();
    }

    /**
     * Returns the same simple-class-name tag that every log call in this class uses.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 获取操作卡片点击事件
     */
    public static PendingIntent getOperationPendingIntentCompat(Context context, int appWidgetId, String contentId,
            String operationInfo) {
        // Passes every argument through unchanged to getOperationPendingIntent, so both produce
        // identical PendingIntents.
        return SceneWidgetUtil.getOperationPendingIntent(context, appWidgetId, contentId, operationInfo);
    }

    public static void executeSceneAsync(Context context, String sceneId, String operationId,
            ManualExecuteHelper.ManualExecuteListener listener) {
        // Runs on the ThreadPoolManager pool so the network check and scene ability queries stay
        // off the caller's thread. On the no-network path, listener.onError is called from that
        // pool thread. The argument order shifts here: operationId becomes executeSceneManually's
        // clickedSceneId, and sceneId becomes its last argument.
        ThreadPoolManager.getInstance().execute(() -> {
            executeSceneManually(context, operationId, listener, sceneId);
        });
    }

    public static PendingIntent getOperationPendingIntent(@NonNull Context context, int appWidgetId, String contentId,
            String operationInfo) {
        LogUtil.logInfo(TAG, "getPendingIntent getOperationPendingIntent.");
        Intent intent = new Intent();
        intent.setClass(context, SceneLargeWidgetProvider.class);
        // The action string is what separates an operation-image tap from the other broadcasts
        // sent to the same provider class. The extras sit under the same "bundle_data" key as in
        // the other builders.
        intent.setAction("btn.operation.cliked");
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", appWidgetId);
        bundle.putString("content_id", contentId);
        bundle.putString("operation_info", operationInfo);
        bundle.putString("provider_name", "com.hihonor.magichome.scene.card.SceneLargeWidgetProvider");
        intent.putExtra("bundle_data", bundle);

        // Uses a fixed request code derived from the widget id, so each widget keeps one operation
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras. For example, widget 5 gives
        // 5 * 4 + 8 = 28, while getToScenePendingIntent gives 20 for the same widget.
        // FLAG_IMMUTABLE satisfies the explicit-mutability requirement on newer Android releases.
        return PendingIntent.getBroadcast(context, appWidgetId * 4 + 8, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 获取手动按钮点击事件, 最多支持四种单独的手动scene
     */
    public static PendingIntent getSceneExecutePendingIntent(@NonNull Context context, int appWidgetId, String sceneId,
            String subSceneId, int position) {
        LogUtil.logInfo(TAG, "getPendingIntent getSceneExcutePendingIntent.");
        Intent intent = new Intent();
        intent.setClass(context, SceneLargeWidgetProvider.class);
        intent.setAction("btn.scene.excute");
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", appWidgetId);
        bundle.putString("provider_name", "com.hihonor.magichome.scene.card.SceneLargeWidgetProvider");
        bundle.putString("scene_id", sceneId);
        bundle.putString("sub_scene_id", subSceneId);
        bundle.putInt("selected_index", position);
        // 使用随机requestCode区分每个PendingIntent
        int requestCode = UUID.randomUUID().hashCode();
        LogUtil.logInfo(TAG, "getSceneExcutePendingIntent requestCode: " + requestCode);
        intent.putExtra("bundle_data", bundle);
        // Every execute button shares the same component and action, and PendingIntent identity
        // ignores extras. With one shared request code, all buttons would resolve to a single
        // PendingIntent, and FLAG_UPDATE_CURRENT would overwrite each earlier button's scene ids
        // and index with the last one's. The random code keeps them apart.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 获取场景卡片view
     */
    public static RemoteViews buildSceneRemoteViews(@NonNull Context context, int appWidgetId,
            List<SceneCardInfo.LiteSceneInfo> sceneInfos, boolean is7dp) {
        LogUtil.logInfo(
                TAG,
                "getSceneView2:" + appWidgetId + "  ,size: " + ListUtil.size(sceneInfos)
        );
        RemoteViews sceneRemoteViews;
        // An empty list gets its own layout, in which only the add button and the title are wired
        // up.
        if (ListUtil.isEmpty(sceneInfos)) {
            sceneRemoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.widget_scene_large_card_empty_v2);
            // Passing a null PendingIntent removes any click handler from the operation image, so
            // on the 7dp card it shows only the empty background.
            if (is7dp) {
                sceneRemoteViews.setImageViewResource(R.id.iv_operation, R.drawable.widget_scene_empty_bg_left);
                sceneRemoteViews.setOnClickPendingIntent(R.id.iv_operation, null);
            }
            sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout_add,
                    getStartEditPendingIntent(context, appWidgetId));

        } else {
            sceneRemoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.widget_scene_large_card_v2_excute);

            // The list size picks which slots are shown. With 1 scene: slot 1 plus an add slot in
            // slot 4. With 2: slots 1 and 5, with add in slot 6. With 3: slots 2, 3 and 5, with
            // add in slot 6. With 4 or more: slots 2, 3, 5 and 6. The last argument to
            // getSceneExecutePendingIntent is the list index, which setSceneExecuteItemVisibility
            // later maps back to the same slot.
            switch (sceneInfos.size()) {
                case 1:
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_top2, View.GONE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_bottom2, View.GONE);
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout4, View.VISIBLE);

                    SceneCardInfo.LiteSceneInfo sceneInfo0 = sceneInfos.get(0);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon1,
                            SceneUtil.getSceneActionIcon(sceneInfo0.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name1, sceneInfo0.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout1,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo0.getSceneId(), sceneInfo0.getSubSceneId(), 0));

                    // With one scene, slot 4 becomes an add button that opens the edit flow
                    // instead of running a scene.
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon4, R.drawable.widget_scene_add);
                    sceneRemoteViews.setTextViewText(R.id.tv_name4,
                            StringUtil.getLocalizedString(context, R.string.scene_to_add));
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout4,
                            getStartEditPendingIntent(context, appWidgetId));
                    break;
                case 2:
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_top2, View.GONE);
                    // With two scenes, the top pair row is hidden and the bottom pair row is
                    // shown. That row holds scene 2 in slot 5 and the add button in slot 6, under
                    // the single slot 1.
                    sceneRemoteViews.setViewVisibility(R.id.ll_bottom2, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout4, View.GONE);

                    SceneCardInfo.LiteSceneInfo sceneInfo1 = sceneInfos.get(0);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon1,
                            SceneUtil.getSceneActionIcon(sceneInfo1.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name1, sceneInfo1.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout1,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo1.getSceneId(), sceneInfo1.getSubSceneId(), 0));

                    SceneCardInfo.LiteSceneInfo sceneInfo2 = sceneInfos.get(1);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon5,
                            SceneUtil.getSceneActionIcon(sceneInfo2.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name5, sceneInfo2.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout5,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo2.getSceneId(), sceneInfo2.getSubSceneId(), 1));

                    sceneRemoteViews.setImageViewResource(R.id.iv_icon6, R.drawable.widget_scene_add);
                    sceneRemoteViews.setTextViewText(R.id.tv_name6,
                            StringUtil.getLocalizedString(context, R.string.scene_to_add));
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout6,
                            getStartEditPendingIntent(context, appWidgetId));
                    break;
                // With three scenes, the single slots 1 and 4 are hidden and both pair rows are
                // shown. Slots 2, 3 and 5 hold the scenes, and slot 6 holds the add button.
                case 3:
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1, View.GONE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_top2, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_bottom2, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout4, View.GONE);

                    SceneCardInfo.LiteSceneInfo sceneInfo3 = sceneInfos.get(0);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon2,
                            SceneUtil.getSceneActionIcon(sceneInfo3.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name2, sceneInfo3.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout2,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo3.getSceneId(), sceneInfo3.getSubSceneId(), 0));

                    SceneCardInfo.LiteSceneInfo sceneInfo4 = sceneInfos.get(1);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon3,
                            SceneUtil.getSceneActionIcon(sceneInfo4.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name3, sceneInfo4.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout3,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo4.getSceneId(), sceneInfo4.getSubSceneId(), 1));

                    SceneCardInfo.LiteSceneInfo sceneInfo5 = sceneInfos.get(2);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon5,
                            SceneUtil.getSceneActionIcon(sceneInfo5.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name5, sceneInfo5.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout5,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo5.getSceneId(), sceneInfo5.getSubSceneId(), 2));

                    sceneRemoteViews.setImageViewResource(R.id.iv_icon6, R.drawable.widget_scene_add);
                    sceneRemoteViews.setTextViewText(R.id.tv_name6,
                            StringUtil.getLocalizedString(context, R.string.scene_to_add));
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout6,
                            getStartEditPendingIntent(context, appWidgetId));
                    break;
                // This branch covers any size of four or more. Only indices 0 to 3 are read, so
                // with six scenes the last two are not shown and no add slot appears.
                default:
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1, View.GONE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_top2, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.ll_bottom2, View.VISIBLE);
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout4, View.GONE);

                    SceneCardInfo.LiteSceneInfo sceneInfo6 = sceneInfos.get(0);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon2,
                            SceneUtil.getSceneActionIcon(sceneInfo6.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name2, sceneInfo6.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout2,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo6.getSceneId(), sceneInfo6.getSubSceneId(), 0));

                    SceneCardInfo.LiteSceneInfo sceneInfo7 = sceneInfos.get(1);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon3,
                            SceneUtil.getSceneActionIcon(sceneInfo7.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name3, sceneInfo7.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout3,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo7.getSceneId(), sceneInfo7.getSubSceneId(), 1));

                    SceneCardInfo.LiteSceneInfo sceneInfo8 = sceneInfos.get(2);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon5,
                            SceneUtil.getSceneActionIcon(sceneInfo8.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name5, sceneInfo8.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout5,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo8.getSceneId(), sceneInfo8.getSubSceneId(), 2));

                    SceneCardInfo.LiteSceneInfo sceneInfo9 = sceneInfos.get(3);
                    sceneRemoteViews.setImageViewResource(R.id.iv_icon6,
                            SceneUtil.getSceneActionIcon(sceneInfo9.getActionType()));
                    sceneRemoteViews.setTextViewText(R.id.tv_name6, sceneInfo9.getName());
                    sceneRemoteViews.setOnClickPendingIntent(R.id.scene_layout6,
                            getSceneExecutePendingIntent(context, appWidgetId,
                                    sceneInfo9.getSceneId(), sceneInfo9.getSubSceneId(), 3));
                    break;

            }
        }

        // The title area is wired in every branch, including the empty one, and always leads to
        // the scene page intent.
        sceneRemoteViews.setOnClickPendingIntent(R.id.ll_left_title,
                getToScenePendingIntent(context, appWidgetId));

        return sceneRemoteViews;
    }

    /**
     * 设置场景卡片执行状态视图的可见性
     */
    public static RemoteViews setSceneExecuteItemVisibility(@NonNull Context context, int appWidgetId,
            List<SceneCardInfo.LiteSceneInfo> sceneInfos, int position, boolean is7dp) {
        // Builds a fresh RemoteViews that carries at most one visibility action. Applied through a
        // partial widget update, it changes only that one execute-state view and leaves the rest
        // of the current widget as it is.
        RemoteViews sceneRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_scene_large_card_v2_excute);

        // sceneInfos must be non-null, because size() is called directly. The size picks the same
        // slot table as buildSceneRemoteViews. For example, with 3 scenes and position 2, slot 5's
        // execute view is changed. A position outside the shown slots changes nothing.
        switch (sceneInfos.size()) {
            case 1:
                if (position == 0) {
                    // The 7dp variant hides the execute-state view, and every other card size
                    // shows it. The same rule repeats in each case below.
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                }
                break;
            case 2:
                if (position == 0) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout1_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 1) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout5_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                }
                break;
            case 3:
                if (position == 0) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout2_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 1) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout3_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 2) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout5_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                }
                break;
            // Besides four or more scenes, this branch also receives an empty list, because size 0
            // matches no case.
            default:
                if (position == 0) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout2_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 1) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout3_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 2) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout5_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                } else if (position == 3) {
                    sceneRemoteViews.setViewVisibility(R.id.scene_layout6_excute,
                            is7dp ? View.GONE : View.VISIBLE);
                }
                break;
        }
        return sceneRemoteViews;
    }

    /**
     * Builds the tap target for add and edit slots. One branch sends a broadcast to the widget
     * provider, the other opens the edit activity directly. The same random request code serves
     * either path, so every call yields a distinct PendingIntent.
     */
    public static PendingIntent getStartEditPendingIntent(@NonNull Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, SceneLargeWidgetProvider.class);
        intent.setAction("btn.startedit");
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", appWidgetId);
        bundle.putString(
                "provider_name", "com.hihonor.magichome.scene.card.SceneLargeWidgetProvider"
        );
        intent.putExtra("bundle_data", bundle);
        int requestCode = UUID.randomUUID().hashCode();
        LogUtil.logInfo(TAG, "getStartEditPendingIntent  requestCode: " + requestCode);
        // Devices where isHonorDevice is true route the tap through the provider's "btn.startedit"
        // broadcast. All other devices skip the broadcast and open WidgetSceneEditActivity
        // directly.
        if (SysUtil.isHonorDevice()) {
            LogUtil.logInfo(TAG, "getStartEditPendingIntent HonorPhone.");
            return PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            LogUtil.logInfo(TAG, "getStartEditPendingIntent not HonorPhone.");
            return getEditActivityPendingIntent(context, appWidgetId, requestCode);
        }
    }

    /**
     * Opens WidgetSceneEditActivity with the widget id and launcherMode 1. These are the same
     * extras, action and flags that startEditActivityFallback uses for its direct start.
     */
    public static PendingIntent getEditActivityPendingIntent(Context context, int appWidgetId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, WidgetSceneEditActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.setAction("btn.click.com");
        intent.putExtra("launcherMode", 1);
        // NEW_TASK is needed because a widget click starts the activity outside any existing
        // activity context. CLEAR_TASK replaces whatever was already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // On API 34 and later, the creator of a PendingIntent must opt in before it may start an
        // activity from the background. The options bundle grants that opt-in, and older releases
        // take the call without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions options = ActivityOptions.makeBasic()
                    .setPendingIntentCreatorBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, options.toBundle());
        } else {
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * 跳转场景页
     */
    public static PendingIntent getToScenePendingIntent(@NonNull Context context, int appWidgetId) {
        LogUtil.logInfo(TAG, "getPendingIntent getToScenePendingIntent.");
        // The isHonorDevice check splits the path: when it is true, the title tap goes to the
        // provider as a "btn.click.com" broadcast. Otherwise it opens the main activity directly,
        // using the same request code of appWidgetId * 4.
        if (SysUtil.isHonorDevice()) {
            LogUtil.logInfo(TAG, "getToScenePendingIntent HonorPhone.");
            Intent intent = new Intent();
            intent.setClass(context, SceneLargeWidgetProvider.class);
            intent.setAction("btn.click.com");
            Bundle bundle = new Bundle();
            bundle.putInt("widget_id", appWidgetId);
            bundle.putString("provider_name",
                    "com.hihonor.magichome.scene.card.SceneLargeWidgetProvider");
            intent.putExtra("bundle_data", bundle);

            // Request code appWidgetId * 4 stays apart from the operation code of appWidgetId * 4
            // + 8 for the same widget. For example, widget 3 gives 12 versus 20.
            return PendingIntent.getBroadcast(context, appWidgetId * 4, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            LogUtil.logInfo(TAG, "getToScenePendingIntent not HonorPhone.");
            return getMainActivityPendingIntent(context, appWidgetId, appWidgetId * 4);
        }
    }

    /**
     * Opens the app's main entry intent on the scene tab with the widget id attached. The request
     * code is 4 * appWidgetId in both branches, which matches what getToScenePendingIntent passes
     * in.
     */
    public static PendingIntent getMainActivityPendingIntent(Context context, int appWidgetId, int requestCode) {
        Intent intent = Server.intentService.get().getMainIntent(context);
        intent.setAction("btn.click.com");
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("widget_id", appWidgetId);
        // Tab index 1 and source "scene_widget" are the same values openHomeSceneTab passes to
        // SceneUtil.toHomeTab.
        intent.putExtra("home_tab_index", 1);
        intent.putExtra("to_home_from", "scene_widget");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions options = ActivityOptions.makeBasic()
                    .setPendingIntentCreatorBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            return PendingIntent.getActivity(context, 4 * appWidgetId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, options.toBundle());
        } else {
            return PendingIntent.getActivity(context, 4 * appWidgetId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * Reports whether a scene widget is on the home screen. The launcher's answer is used first,
     * and the locally stored card info is used when the launcher gives no clear answer.
     */
    public static boolean hasSceneWidget() {
        BaseBundle bundle =
                SceneAbility.queryContainerFromLauncher(
                        Server.appInfo.get().getContext(),
                        3);
        if (bundle != null) {
            // A missing "result" key reads as Integer.MIN_VALUE, and so does any value other than
            // 100 or 101. Both fall through to the local check below, as does a null bundle.
            int result = bundle.getInt("result", Integer.MIN_VALUE);
            LogUtil.logInfo(TAG, "hasSceneWidget launcher result: " + result);
            if (result == 100) {
                return true;
            }
            if (result == 101) {
                return false;
            }
        }

        // 判断是否有添加小组件，有，true;没有，false
        SceneCardInfo sceneCardInfo = SceneWidgetDataStore.getInstance().getSceneCardInfo();
        // The local fallback counts the widget as present when the stored card info map has any
        // entry. It assumes getSceneCardInfo and getInfoMap never return null.
        boolean isAdded = !sceneCardInfo.getInfoMap().isEmpty();
        LogUtil.logInfo(TAG, "hasSceneWidget : " + isAdded);
        LogUtil.logDebug(TAG, "hasSceneWidget sceneCardInfo: " + sceneCardInfo);
        return isAdded;
    }

    public static void openHomeSceneTab(Context context) {
        // Opens the home screen's tab 1 with "scene_widget" as the source, the same values the
        // main-activity intent carries.
        SceneUtil.toHomeTab(context, 1, "scene_widget");
    }

    public static void executeSceneManually(Context context, String clickedSceneId,
            ManualExecuteHelper.ManualExecuteListener listener, String sceneId) {
        // Execution is refused only when the device is offline and the scene ability query for
        // clickedSceneId returns 1 or 2. In every other case, including those results while
        // online, the scene is executed.
        if (!SysUtil.isNetworkAvailableNow()
                && (SceneAbility.querySceneAllActionCloud(context, clickedSceneId) == 1
                || SceneAbility.querySceneAllActionCloud(context, clickedSceneId) == 2)) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setMessage(context.getString(R.string.check_the_network_and_execute));
            // A null listener means the offline refusal happens silently, with no callback at all.
            if (listener != null) {
                listener.onError(errorInfo);
            }
        } else {
            // The third argument is fixed at 1 for every call from this class. Result reporting is
            // left to ManualExecuteHelper through the same listener.
            ManualExecuteHelper.getInstance(context).manualExecute(
                    sceneId, clickedSceneId, 1, listener);
        }
    }

    /**
     * Asks the launcher settings provider to verify this package before the edit screen opens. A
     * failed or thrown verification can fall back to starting the activity directly.
     */
    public static void startEditActivity(Context context, int appWidgetId) {
        LogUtil.logInfo(TAG, "startEditActivity--, appWidgetId = " + appWidgetId);
        Bundle params = new Bundle();
        String packageName = "com.hihonor.magichome";
        params.putString("edit_package_name", packageName);
        params.putString(
                "edit_activity_name",
                "com.hihonor.magichome.scene.card.WidgetSceneEditActivity"
        );
        params.putInt("appWidgetId", appWidgetId);

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings");

        try {
            // ContentResolver.call invokes the provider's "verifyPackageSign" method with the
            // package name, activity name and widget id. A missing provider or a refused call
            // surfaces as one of the exceptions caught below.
            Bundle resp = contentResolver.call(
                    uri, "verifyPackageSign", "", params);
            // With no response, the method returns without any fallback, so nothing is opened.
            if (resp == null) {
                LogUtil.logWarn(TAG, "startEditActivity verifyPackageSign failed no call back");
                return;
            }
            // A missing "result" key reads as -1, which counts as a failed check.
            long checkSignResult = resp.getLong("result", -1L);
            // On a result of 0 this method only logs, and starts no activity itself.
            if (checkSignResult == 0L) {
                // 验签成功
                LogUtil.logInfo(TAG, "startEditActivity verifyPackageSign success, start activity");
            } else {
                LogUtil.logWarn(TAG, "startEditActivity verifyPackageSign failed,"
                        + "check sign result:" + checkSignResult);
                // After a failed check, the direct start is attempted only when isPackageVariant
                // is true. Otherwise nothing opens.
                if (PackageUtils.isPackageVariant()) {
                    LogUtil.logInfo(TAG, "startEditActivity oversea goto startActivity");
                    startEditActivityFallback(context, appWidgetId);
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from the provider call leads straight to the direct start.
            LogUtil.logError(TAG, "startEditActivity SecurityException " + e.getMessage());
            startEditActivityFallback(context, appWidgetId);
        } catch (Exception e) {
            // Any other exception also leads to the direct start, so only a null response or a
            // non-zero result without the package variant leaves the edit screen unopened.
            LogUtil.logError(TAG, "startEditActivity Exception" + e.getMessage());
            startEditActivityFallback(context, appWidgetId);
        }
    }

    /**
     * Starts WidgetSceneEditActivity immediately, with the same extras and flags as
     * getEditActivityPendingIntent, through IntentHelper.startActivitySafe instead of a
     * PendingIntent.
     */
    public static void startEditActivityFallback(Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, WidgetSceneEditActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.setAction("btn.click.com");
        intent.putExtra("launcherMode", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentHelper.startActivitySafe(context, intent, SceneWidgetUtil.TAG);
    }

    /**
     * Loads the operation picture into the given RemoteViews and wires its click, asynchronously.
     * The RemoteViews object is changed after this method returns, so it should be one the caller
     * no longer changes itself. A null operationInfo leaves the views untouched.
     */
    public static void loadOperationImage(Context context, RemoteViews remoteViews, int appWidgetId,
            SceneCardInfo.LiteOperationInfo operationInfo) {
        if (operationInfo == null) {
            return;
        }
        // Glide decodes the URL straight to a Bitmap, because RemoteViews can take a bitmap but
        // not a live view target. The source is cached on disk, memory caching stays on, and
        // transforms and animations are turned off.
        Glide.with(context).asBitmap().load(operationInfo.getPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontTransform()
                .dontAnimate()
                .placeholder(R.drawable.widget_scene_bg_default)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                            @Nullable Transition<? super Bitmap> transition) {
                        // Runs when the bitmap is ready. It sets the image and the operation click
                        // in the same RemoteViews, so both arrive in one update.
                        LogUtil.logInfo(getTag(), "updateOperationView onResourceReady." + appWidgetId);
                        remoteViews.setImageViewBitmap(R.id.iv_operation, bitmap);
                        remoteViews.setOnClickPendingIntent(R.id.iv_operation,
                                SceneWidgetUtil.getOperationPendingIntentCompat(context, appWidgetId,
                                        operationInfo.getContentId(),
                                        operationInfo.getCardTemplateInfoBean()));
                        // The widget update is posted to the Android main thread through RxJava's
                        // main-thread scheduler, so it does not run on the thread that delivered
                        // the bitmap.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> partiallyUpdateWidget(context,
                                appWidgetId, remoteViews));
                    }

                    // partiallyUpdateAppWidget merges only the actions recorded in these
                    // RemoteViews into the widget's current views. It does not replace the whole
                    // layout.
                    public static void partiallyUpdateWidget(Context context, int appWidgetId,
                            RemoteViews remoteViews) {
                        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
                    }

                    // Only logs when Glide clears the load. The RemoteViews keep whatever bitmap
                    // was already set, so no cleanup is needed here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        LogUtil.logInfo(getTag(), "updateOperationView onLoadCleared." + appWidgetId);
                    }

                });
    }
}
