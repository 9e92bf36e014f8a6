/*
 * Keeps family-space home-screen cards in sync with the family data. onUpdate paints a no-device
 * view on every widget when the plugin is unavailable; otherwise initData stores the context and
 * ids and, if permission is granted, runs refreshWidgets on the thread pool. refreshWidgets starts
 * a family-member query and posts message 0 to a main-looper handler, which renders each stored id
 * from its saved family entity and the cached family list. mContext and mAppWidgetIdList are
 * shared between these callbacks and the handler, so initData must run before the message is
 * handled. onReceive opens the edit page, and onDeleted clears each widget's stored preferences.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.guardjobutil.util.GuardJobSchedulerUtil;
import com.hihonor.magichome.launcher.domain.DeviceInfoUserCase;
import com.hihonor.magichome.R;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppWidgetFamilyNewSpaceProvider extends AppWidgetProvider {
    private static final String TAG = "AppWidgetFamilyNewSpaceProvider";

    /**
     * Set by initData and again by every onReceive, so the handler draws with the context of the
     * latest broadcast.
     */
    public Context mContext;
    /**
     * Ids waiting for the next handler pass. initData replaces the list on each call, and the
     * handler empties it after it has gone through the ids.
     */
    public ArrayList<Integer> mAppWidgetIdList;

    /**
     * Bound to the main looper, so a message posted from the thread pool in refreshWidgets is
     * handled on the main thread, where the widget views are built.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtil.info(TAG, "Handler handleMessage start.");
            // Drops the message when initData has not yet set the context and the id list.
            if (mContext == null || mAppWidgetIdList == null) {
                LogUtil.info(TAG, "handleMessRage mContext null or " + "mAppWidgetIdList null");
                return;
            }

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            if (appWidgetManager == null) {
                LogUtil.info(TAG, "appWidgetManager value is null");
                return;
            }
            // Fallback for a widget that cannot show a family: the no-device view, built with an
            // empty procName, unlike the one in onUpdate.
            Consumer<Integer>error = appWidgetId -> {
                RemoteViews remoteViews = WidgetUtil.createNoDeviceView(mContext, appWidgetId, "");
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            };
            // Only message 0 is handled, and only refreshWidgets sends it.
            if (msg.what == 0) {
                for (Integer appWidgetId : mAppWidgetIdList) {
                    // Each widget id has its own saved family entity. A widget with no entity gets
                    // the fallback and the loop moves on to the next id.
                    WidgetFamilyEntity widgetFamilyEntity = WidgetPrefManager.getWidgetFamilyEntity(mContext, appWidgetId);
                    if (widgetFamilyEntity == null) {
                        LogUtil.info(TAG, "entity value is null.");
                        error.accept(appWidgetId);
                        continue;
                    }
                    IFamilySpaceService familySpaceService = IFamilySpaceService.get();
                    if (familySpaceService == null) {
                        LogUtil.info(TAG, "handleMessage: familySpaceService is null ");
                        return;
                    }
                    // Each id gets its own Single: getCachedFamilies runs on the io scheduler and
                    // the result comes back on the main thread. The callbacks capture appWidgetId
                    // and widgetFamilyEntity, so clearing the list after the loop does not affect
                    // subscriptions that are still pending.
                    Single.<List<FamilyBean>>create(emitter -> {
                                emitter.onSuccess(familySpaceService.getFamilyMemberService().getCachedFamilies());
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(familyValues -> {
                                if (familyValues == null) {
                                    LogUtil.info(TAG, "handleMessage: familyValues is null");
                                    error.accept(appWidgetId);
                                    return;
                                }
                                String fmId = widgetFamilyEntity.getFamilyId();
                                FamilyBean familyBean = FamilyBean.findFamilyBean(familyValues, fmId);
                                // The saved family id must be non-empty and must match one of the
                                // cached families; otherwise the widget falls back to the
                                // no-device view.
                                if (TextUtils.isEmpty(fmId) || familyBean == null) {
                                    LogUtil.info(TAG, "handleMessage: familyBean is null");
                                    error.accept(appWidgetId);
                                    return;
                                }
                                // Stays null when there is no local device component or it has no
                                // entry for fmId. displayFamilyCard is still called with null in
                                // that case.
                                FamilyMemberDevice deviceMapOrDefault = null;
                                FamilyMemberDeviceComponent familyDeviceComponent = familySpaceService.getLocalFamilyDeviceComponent();
                                if (familyDeviceComponent != null) {
                                    deviceMapOrDefault = familyDeviceComponent.getDeviceMapOrDefault(fmId, null);
                                }
                                LogUtil.info(TAG, "handleMessage: displayFamilyCardByMember deviceMapOrDefault" + " is null " + (deviceMapOrDefault == null));
                                WidgetUtil.displayFamilyCard(mContext, deviceMapOrDefault, familyBean, appWidgetId, 4);
                            }, throwable -> {
                        LogUtil.errorWithThrowable(TAG, "handleMessage: throwable ", throwable);
                    });

                }
                mAppWidgetIdList.clear();
            }
        }
    };

    /**
     * Static so that refreshWidgets can pass it as a method reference to KExt.ifPresent. The query
     * result and any error go to DeviceInfoUserCase.
     */
    public static void refreshFamilyMembers(IFamilySpaceService familySpaceService) {
        familySpaceService.getFamilyMemberService().queryFamilies()
                .subscribe(DeviceInfoUserCase::onFamilyMemberListResult,
                        DeviceInfoUserCase::onFamilyMemberListError);
    }

    /**
     * 初始化数据
     *
     * @param context 上下文
     * @param appWidgetIds ids
     */
    public final void initData(@NonNull Context context, int[] appWidgetIds) {
        // The id list is built before the permission check, so it is already set even when no
        // refresh is started.
        this.mContext = context;
        mAppWidgetIdList = new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            mAppWidgetIdList.add(appWidgetId);
        }
        // Without permission nothing is posted, and the widgets keep their current views.
        if (!PermissionUtils.hasPermission()) {
            LogUtil.info(TAG, "initData isAcceptUserPrivacy false");
            return;
        }
        //请求数据
        ThreadPoolManager.getInstance().execute(this::refreshWidgets);
    }

    /**
     * Runs on the thread pool. Message 0 is posted right after the query is started, without
     * waiting for its result, so the handler renders from getCachedFamilies.
     */
    public final void refreshWidgets() {
        // 刷新一次家庭空间接口
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // Skips the query when no service is available. The message below is sent either way.
        KExt.ifPresent(familySpaceService, AppWidgetFamilyNewSpaceProvider::refreshFamilyMembers);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.info(TAG, "onDeleted widget id:" + WidgetUtil.joinIds(appWidgetIds));
        // The default type and the family entity are removed for every id. The prefs keyed with
        // the value 4, the same value passed to displayFamilyCard, are removed only when present,
        // and only then is a no-device view pushed.
        for (int appWidgetId : appWidgetIds) {
            WidgetPrefManager.removeDefaultWidgetType(context, appWidgetId);
            WidgetPrefManager.removeWidgetFamilyEntity(context, appWidgetId);
            if (WidgetPrefManager.containsWidgetId(context, appWidgetId, 4)) {
                WidgetPrefManager.removePrefByWidgetId(context, appWidgetId, 4);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                if (appWidgetManager == null) {
                    LogUtil.warn(TAG, "onDeleted failed, appWidgetManager is null");
                    return;
                }
                RemoteViews remoteViews = WidgetUtil.createNoDeviceView(context, appWidgetId, "");
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * The edit branch runs first and its exceptions are caught, so super.onReceive still runs at
     * the end and can route the standard widget broadcasts to onUpdate, onDeleted and the other
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "appwidget onReceive success");
        mContext = context;

        if (intent == null) {
            LogUtil.info(TAG, "receive intent is null");
            return;
        }

        try {
            HAUtil.reportAppLaunchMethod(AppWidgetFamilyNewSpaceProvider.class.getSimpleName(),
                    intent.getAction());

            // The early returns for a missing bundle or a disabled family module leave this method
            // before super.onReceive.
            if ("btn.startedit".equals(intent.getAction())) {
                LogUtil.info(TAG, "WidgetUtil.START_EDIT_ACTION");
                Bundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
                if (bundle == null) {
                    return;
                }

                if (!Feature.isFamilyModuleEnabled()) {
                    ToastUtil.showToast(R.string.sp_current_device_no_support);
                    return;
                }

                // When the keys are absent, the id defaults to 0 and the mode to -1, and these
                // values are passed on to startEditActivity unchanged.
                int widgetId = bundle.getInt("widget_id", 0);
                int widgetMode = bundle.getInt("widget_mode", -1);

                // 通知服务中心卡片点击事件，随后总是打开编辑页
                try {
                    // An IllegalArgumentException from the provider call is logged. The finally
                    // block still opens the edit page, even when another exception passes on to
                    // the outer catch.
                    context.getContentResolver().call(Uri.parse("content://com.hihonor.servicecenter.CardClickProvider")
                            , "", "", bundle);
                } catch (IllegalArgumentException e) {
                    LogUtil.error(TAG, "AppWidgetFamilyNewSpaceProvider" + ".START_EDIT_ACTION " + "exception", e.getMessage());
                } finally {
                    LogUtil.info(TAG, "AppWidgetFamilyNewSpaceProvider" + ".START_EDIT_ACTION " + "startEditActivity");
                    WidgetUtil.startEditActivity(context, widgetId, widgetMode);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "runTimeException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtil.info(TAG, "appwidget onUpdate for widgets : " +
                Arrays.toString(appWidgetIds));
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        boolean periodUpdateEnable = appWidgetManager.getAppWidgetOptions(appWidgetIds[0])
                .getBoolean("period_update_enable", true);
        String procName = "";
        if (!periodUpdateEnable) {
            procName = "com.hihonor.servicecenter.CardClickProvider";
        }

        // When the plugin is unavailable, every id gets the no-device view and initData is not
        // called, so no family data is loaded.
        boolean isLogged = PluginUtil.isPluginAvailable();
        if (!isLogged) {
            LogUtil.info(TAG, "onUpdate isLogged false");
            for (int appWidgetId : appWidgetIds) {
                RemoteViews remoteViews = WidgetUtil.createNoDeviceView(this.mContext, appWidgetId, procName);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
            return;
        }

        // Starts the permission check and the asynchronous refresh described in initData.
        initData(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
