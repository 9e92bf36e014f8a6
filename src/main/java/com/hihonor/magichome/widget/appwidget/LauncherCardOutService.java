/*
 * Exposes launcher widget operations to other modules by building click PendingIntents, redrawing
 * bound widgets as placeholder cards and exporting stored widget records. Activity PendingIntents
 * carry device extras and get a request code from index, id and event code, while broadcast
 * PendingIntents route clicks back to the single, multi-device or temperature widget provider. The
 * clear methods get the application Context from Server.appInfo, ask AppWidgetManager for every
 * bound ID of a provider, and push a freshly built RemoteViews to each ID. Guard-job timing,
 * Bluetooth fence lists and configuration lookups are forwarded to their own singletons.
 */
package com.hihonor.magichome.widget.appwidget;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.guardjobutil.util.GuardJobSchedulerUtil;
import com.hihonor.magichome.api.bean.SingleConfigureBean;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.data.DevRepository;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.card.SceneLargeWidgetProvider;
import com.hihonor.magichome.scene.card.SceneWidgetUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.appwidget.state.BTAwarenessRegisterManager;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.LoginCallback;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Callers obtain this class through inst() under the registered key; it has no instance fields, so
 * every method works only from its arguments, the shared app Context and other singletons.
 */
@ServiceImpl
public class LauncherCardOutService implements ILauncherCardOutService {
    private static final String TAG = "LauncherCardOutService";

    /**
     * Multipliers used by getPendingIntentStartPlugin to turn index and id into a request code,
     * with a separate multiplier for each of the msg, phone and video event codes and 4 for
     * anything else.
     */
    private static final int REQUEST_CODE_MULTIPLE = 4;
    private static final int REQUEST_CODE_MSG = 5;
    private static final int REQUEST_CODE_PHONE = 6;
    private static final int REQUEST_CODE_VIDEO = 7;

    /**
     * Returns the implementation registered with ServiceImplManager under the widget service key,
     * cast to this class.
     */
    public static LauncherCardOutService inst() {
        return ServiceImplManager.inst().getService("Widget_ILauncherCardOutService", LauncherCardOutService.class);
    }

    @Override
    public PendingIntent getStartEditPendingIntent(@NonNull Context context, int resId, int type, int widgetId, int flag, String cname) {
        return WidgetUtil.getStartEditPendingIntent(context, resId, type, widgetId, flag, cname);
    }

    @Override
    public void startEditActivity(Context context, int widgetId, int type) {
        WidgetUtil.startEditActivity(context, widgetId, type);
    }

    @Override
    public PendingIntent getPendingIntentStartPlugin(@NonNull Context context, LiteDevice liteDevice, int index, int id, String method) {
        // An empty event code matches none of msg, phone or video, so this overload always uses
        // the default multiplier of 4.
        return getPendingIntentStartPlugin( context,  liteDevice, index,  id,  method, "");
    }

    @Override
    public PendingIntent getPendingIntentStartPlugin(@NonNull Context context, LiteDevice liteDevice, int index, int id, String method, String eventCode) {
        Intent intent = ShortcutUtil.createWidgetStartIntent(context, liteDevice);
        if (intent != null) {
            intent.putExtra("name", method);
            intent.putExtra("method", "detail");
            intent.putExtra("type", eventCode);
            intent.putExtra("mDevId",liteDevice.getId())
                    .putExtra("mDevName", liteDevice.getName())
                    .putExtra("prodId", liteDevice.getProdId());
            // Example: index 2 and id 1 give 2*4+1 = 9 by default, 2*5+1 = 11 for "msg", 13 for
            // "phone" and 15 for "video".
            int reqCode = index * REQUEST_CODE_MULTIPLE + id;
            if (TextUtils.equals(eventCode,"msg")){
                reqCode = index * REQUEST_CODE_MSG + id;;
            }else if (TextUtils.equals(eventCode,"phone")){
                reqCode = index * REQUEST_CODE_PHONE + id;;
            }else if (TextUtils.equals(eventCode,"video")){
                reqCode = index * REQUEST_CODE_VIDEO + id;;
            }
            // From API 34 the creator of a PendingIntent must opt in to starting activities from
            // the background, so the options bundle carrying that mode is passed along.
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityOptions options = ActivityOptions.makeBasic();
                options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
                // extras, and FLAG_IMMUTABLE keeps the sender from changing them.
                return PendingIntent.getActivity(context, reqCode, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, options.toBundle());
            }
            return PendingIntent.getActivity(context, reqCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // When no start intent can be built for the device, a default PendingIntent from
        // WidgetUtil is returned, built with a null intent argument and the same index and id.
        return WidgetUtil.getDefaultPendingIntent(context, null, index, id);
    }


    @Override
    public void registerLoginListener(LoginCallback loginCallback) {
        LoginManager.getInstance().registerAccountListener((honorAccountInfo, isLogin) -> {
            ThreadPoolManager.getInstance().execute(()->{
                // Logout notifications are dropped, so the callback fires only for logins.
                if (isLogin){
                    loginCallback.callback();
                }
            });
        });
    }

    @Override
    public void clearDeviceCard() {
        Context context = Server.appInfo.get().getContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        //单设备
        int[] singleWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetSingleProvider.class));
        for (int singleWidgetId : singleWidgets) {
            LogUtil.logInfo(TAG, "clearDeviceCard singleWidgets:" + singleWidgetId);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_no_device);
            CardViewHelper.setBgForNotHonorDevices(remoteViews, R.id.widget_card_normal, false);
            // Flag 0 and the single card type code are passed, with the provider class name given
            // as a string.
            remoteViews.setOnClickPendingIntent(R.id.widget_card_normal,  getStartEditPendingIntent(context, R.id.widget_card_normal, CardViewHelper.getCardTypeCode(LCardType.SINGLE), singleWidgetId, 0, "com.hihonor.magichome.widget.appwidget.AppWidgetSingleProvider"));
            appWidgetManager.updateAppWidget(singleWidgetId, remoteViews);
        }
        //温度感应
        int[] tempWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context, TempWidgetProvider.class));
        for (int tempWidgetId : tempWidgets) {
            LogUtil.logInfo(TAG, "clearDeviceCard tempWidgets:" + tempWidgetId);
            RemoteViews tempViews;

            tempViews = new RemoteViews(context.getPackageName(), R.layout.widget_temp_card);
            // Trans-fit mode picks the transfit variants of the refresh, earphone battery and
            // temperature button icons; otherwise the plain variants are used.
            if(TransFitUtil.isTransFit()){
                tempViews.setImageViewResource(R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
                tempViews.setImageViewResource(R.id.temp_battery_icon_box,R.drawable.ic_earphone_box_widget_trans_transfit);
                tempViews.setImageViewResource(R.id.temp_battery_icon_left,R.drawable.ic_earphone_left_widget_trans_transfit);
                tempViews.setImageViewResource(R.id.temp_battery_icon_right,R.drawable.ic_earphone_right_widget_trans_transfit);
                tempViews.setInt(R.id.temp_measure_button, "setBackgroundResource", R.drawable.ic_temperature_bold_on_transfit);
                tempViews.setInt(R.id.temp_measure_button_off, "setBackgroundResource", R.drawable.ic_temperature_bold_transfit);
            }else{
                tempViews.setImageViewResource(R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans);
                tempViews.setImageViewResource(R.id.temp_battery_icon_box,R.drawable.ic_earphone_box_widget_trans);
                tempViews.setImageViewResource(R.id.temp_battery_icon_left,R.drawable.ic_earphone_left_widget_trans);
                tempViews.setImageViewResource(R.id.temp_battery_icon_right,R.drawable.ic_earphone_right_widget_trans);
                tempViews.setInt(R.id.temp_measure_button, "setBackgroundResource", R.drawable.ic_temperature_bold_on);
                tempViews.setInt(R.id.temp_measure_button_off, "setBackgroundResource", R.drawable.ic_temperature_bold);
            }

            // Shows the no-device layout and hides the title and bottom areas, so only the
            // placeholder is visible.
            tempViews.setInt(R.id.temp_widget_card, "setBackgroundResource", R.drawable.widget_no_device_card_bg);
            tempViews.setViewVisibility(R.id.temp_widget_no_device_layout, View.VISIBLE);
            tempViews.setViewVisibility(R.id.tittle_container, View.GONE);
            tempViews.setViewVisibility(R.id.temp_bottom_layout,View.GONE);
            CardViewHelper.setBgForNotHonorDevices(tempViews, R.id.temp_widget_card, false);
            int tempCodeNoDev = CardViewHelper.getCardTypeCode(LCardType.TEMP);
            // The click target is the no-device layout, since the title and bottom areas are
            // hidden.
            tempViews.setOnClickPendingIntent(R.id.temp_widget_no_device_layout, getStartEditPendingIntent(context, R.id.widget_card_normal, tempCodeNoDev,
                    tempWidgetId, 0, "com.hihonor.magichome.widget.appwidget.TempWidgetProvider"));

            appWidgetManager.updateAppWidget(tempWidgetId, tempViews);
        }
        //多设备
        int[] multiWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetMultipleProvider.class));
        // The theme check is done once before the loop and reused for every multi-device widget to
        // choose the "_18" drawables.
        boolean is18 = CardViewHelper.changeTheme(context);
        for (int multiWidgetId : multiWidgets) {
            LogUtil.logInfo(TAG, "clearDeviceCard multiWidgets:" + multiWidgetId);
            RemoteViews largeRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_l);

            // All four item slots get the same white item background, in its "_18" variant when
            // the theme check passed.
            largeRemoteViews.setInt(R.id.widget_card_item1, "setBackgroundResource", is18 ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
            largeRemoteViews.setInt(R.id.widget_card_item2, "setBackgroundResource", is18 ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
            largeRemoteViews.setInt(R.id.widget_card_item3, "setBackgroundResource", is18 ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
            largeRemoteViews.setInt(R.id.widget_card_item4, "setBackgroundResource", is18 ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
            // Each slot is emptied so that device views left from an earlier update are removed
            // and only the placeholder added below remains.
            largeRemoteViews.removeAllViews(R.id.widget_card_item1);
            largeRemoteViews.removeAllViews(R.id.widget_card_item2);
            largeRemoteViews.removeAllViews(R.id.widget_card_item3);
            largeRemoteViews.removeAllViews(R.id.widget_card_item4);
            // On non-Honor devices the outer card gets its own background, again chosen by the
            // theme check.
            if (!SysUtil.isHonorDevice()) {
                largeRemoteViews.setInt(R.id.device_card, "setBackgroundResource", is18 ? R.drawable.widget_l_bg_not_honor_devices_18 : R.drawable.widget_l_bg_not_honor_devices);
            }
            CardViewHelper.setBgForNotHonorDevices(largeRemoteViews, R.id.widget_card_item1, is18);
            CardViewHelper.setBgForNotHonorDevices(largeRemoteViews, R.id.widget_card_item2, is18);
            CardViewHelper.setBgForNotHonorDevices(largeRemoteViews, R.id.widget_card_item3, is18);
            CardViewHelper.setBgForNotHonorDevices(largeRemoteViews, R.id.widget_card_item4, is18);
            // The placeholder for the multi-device card is a separate unlogin layout, nested into
            // the first slot and tapped to open the edit screen with the MULTI type code.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_multiple_unlogin);
            CardViewHelper.setBgForNotHonorDevices(mRemoteViews, R.id.widget_card_normal, is18);
            mRemoteViews.setOnClickPendingIntent(R.id.widget_card_normal, getStartEditPendingIntent(context,
                    R.id.widget_card_normal, CardViewHelper.getCardTypeCode(LCardType.MULTI), multiWidgetId, 0, "com.hihonor.magichome.widget.appwidget.AppWidgetMultipleProvider"));
            // On Honor devices at Magic 6.0 or above the placeholder gets a no-device background,
            // overriding the one setBgForNotHonorDevices set.
            if(SysUtil.isHonorDevice() && SysUtil.isMagic60OrAbove()) { //荣耀机型直接背景化
                mRemoteViews.setInt(R.id.widget_card_normal, "setBackgroundResource", is18 ? R.drawable.widget_no_device_card_bg_18 : R.drawable.widget_no_device_card_bg_radius);
            }
            // Only the first slot holds the placeholder; the other three stay empty.
            largeRemoteViews.addView(R.id.widget_card_item1, mRemoteViews);
            appWidgetManager.updateAppWidget(multiWidgetId, largeRemoteViews);
        }

    }

    @Override
    public void clearFamilyCard() {
        Context context = Server.appInfo.get().getContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] familySpaceWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetFamilyNewSpaceProvider.class));
        for (int familySpaceWidgetId :
                familySpaceWidgets) {
            LogUtil.logInfo(TAG, "familySpaceWidgetId:" + familySpaceWidgetId);
            RemoteViews remoteViews = WidgetUtil.createNoDeviceView(context, familySpaceWidgetId, "");
            appWidgetManager.updateAppWidget(familySpaceWidgetId, remoteViews);
        }
    }

    @Override
    public void clearSceneCard() {
        Context context = Server.appInfo.get().getContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] familySpaceWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context, SceneLargeWidgetProvider.class));
        for (int familySpaceWidgetId :
                familySpaceWidgets) {
            LogUtil.logInfo(TAG, "sceneWidgetId:" + familySpaceWidgetId);
            RemoteViews remoteViews = SceneWidgetUtil.buildSceneRemoteViews(context, familySpaceWidgetId,
                    null, true);
            appWidgetManager.updateAppWidget(familySpaceWidgetId, remoteViews);
        }
    }

    @Override
    public PendingIntent getTempClickPendingIntent(Context context, int appWidgetId, Bundle bundle, int index, int id) {
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, TempWidgetProvider.class);
        // Intent equality compares data, so the "id:" URI keeps PendingIntents of different
        // widgets apart even when their request codes match.
        clickIntent.setData(Uri.parse("id:" + appWidgetId));
        clickIntent.setAction("btn.click.com");
        if (bundle != null) {
            clickIntent.putExtra("bundle_data", bundle);
        }
        int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // Example: index 1 and id 3 give request code 1*4+3 = 7.
        return PendingIntent.getBroadcast(context, index * 4 + id, clickIntent, flag);
    }

    @Override
    public PendingIntent getSingleCardClickPendingIntent(Context context, int appWidgetId, Bundle bundle, int index, int id) {
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, AppWidgetSingleProvider.class);
        clickIntent.setData(Uri.parse("id:" + appWidgetId));
        clickIntent.setAction("btn.click.com");
        if (bundle != null) {
            clickIntent.putExtra("bundle_data", bundle);
        }
        int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, index * 4 + id, clickIntent, flag);
    }

    @Override
    public PendingIntent getSwitchClickPendingIntent(Context context, int appWidgetId, Bundle bundle, int index, int id) {
        return WidgetUtil.getSingleCardPendingIntent(context, appWidgetId, bundle, index, id);
    }

    @Override
    public PendingIntent getMultiCardClickPendingIntent(Context context, int appWidgetId, Bundle bundle, int index, int id) {
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, AppWidgetMultipleProvider.class);
        clickIntent.setData(Uri.parse("id:" + appWidgetId));
        clickIntent.setAction("btn.click.com");
        if (bundle != null) {
            clickIntent.putExtra("bundle_data", bundle);
        }
        int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, index * 4 + id, clickIntent, flag);
    }


    @Override
    public void cleanOldVersionLauncherCard() {
        Context context = Server.appInfo.get().getContext();
        WidgetPrefManager.clearWidgetEntity(context);
    }

    @Override
    public void cancelGuardTime() {
        GuardJobSchedulerUtil.INSTANCE.cancelJob();
    }

    @Override
    public void appendGuardTime() {
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
    }

    @Override
    public void removeBtStateFence(List<String> earphoneMacs) {
        Context context = Server.appInfo.get().getContext();
        LogUtil.logInfo(TAG, "removeBtStateFence earphoneMacs");
        BTAwarenessRegisterManager.getInstance(context).removeFence(earphoneMacs);
    }

    @Override
    public void registerBtStateFence(List<String> earphoneMacs) {
        Context context = Server.appInfo.get().getContext();
        LogUtil.logInfo(TAG, "registerBtStateFence earphoneMacs");
        BTAwarenessRegisterManager.getInstance(context).registerMacs(earphoneMacs);
    }

    /**
     * Name of the theme drawable that changeTheme looks up.
     */
    private static final String RES_NAME = "type2";

    @Override
    public boolean changeTheme(@NonNull Context context) {
        try {
            if (SysUtil.isHonorDevice() && SysUtil.isMagic60OrAbove()) {
                Drawable themeDrawable = ResourcesEx.getThemeDrawableByName(context.getResources(), RES_NAME);
                return null != themeDrawable;
            }
            return false;
        } catch (Exception e) {
            LogUtil.logError(TAG, "changeTheme" + e.getMessage());
            return false;
        }
    }

    @Override
    public String getSingleConfigure(String devId) {
        List<SingleConfigureBean.ItemListBean> itemListBeans = DevRepository.getInstance().querySingleConfigure(devId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> ((SingleConfigureBean) t.getData()).getItemList()).blockingSingle();
        // A missing or empty list yields an empty string, and so does a null first item below.
        if (itemListBeans == null || itemListBeans.isEmpty()) {
            return "";
        }
        SingleConfigureBean.ItemListBean itemListBean1 = itemListBeans.get(0);
        if (itemListBean1 != null) {
            return itemListBean1.getConfigItemValue();
        }
        return "";
    }

    @Override
    public LauncherCardInfo requireOldVersionLauncherCardInfo() {
        Context context = Server.appInfo.get().getContext();
        List<WidgetDataEntity> widgetList = WidgetPrefManager.getWidgetDataEntityList(context);
        // No stored entities returns null, not an empty LauncherCardInfo.
        if (widgetList == null || widgetList.isEmpty()) {
            return null;
        } else {
            LauncherCardInfo.Builder builder = LauncherCardInfo.newBuilder();
            widgetList.forEach(e -> {
                int widgetId = e.getWidgetId();
                LauncherCardInfo.Info.Builder infoBuilder = LauncherCardInfo.Info.newBuilder();
                // Types 1, 3 and 6 keep at most the first device ID and skip it when empty; type 2
                // is handled below, and entities of any other type are dropped.
                if (e.getWidgetType() == 1) {
                    //单设备控制卡
                    if (e.getDevIds() != null && !e.getDevIds().isEmpty() && !TextUtils.isEmpty(e.getDevIds().get(0))) {
                        infoBuilder.setDevId(e.getDevIds().get(0));
                    }
                    builder.getSingleBuilder().putInfo(widgetId, infoBuilder.build());
                } else if (e.getWidgetType() == 3) {
                    //传感探测卡
                    if (e.getDevIds() != null && !e.getDevIds().isEmpty() && !TextUtils.isEmpty(e.getDevIds().get(0))) {
                        infoBuilder.setDevId(e.getDevIds().get(0));
                    }
                    builder.getTempBuilder().putInfo(widgetId, infoBuilder.build());
                } else if (e.getWidgetType() == 2) {
                    //多设备控制卡
                    if (e.getDevIds() != null && !e.getDevIds().isEmpty()) {
                        // The stored multiple value is a comma-separated list of device IDs for
                        // this widget.
                        String multipleValue = WidgetPrefManager.getWidgetMultipleValue(context,e.getWidgetId());
                        if (!TextUtils.isEmpty(multipleValue)){
                            // Empty pieces and IDs missing from the entity's device list are
                            // skipped, with order kept: "a,,b,c" with devIds [a, c] adds a then c.
                            String[] widgetDevIds = multipleValue.split(",");
                            for (String widgetDevId : widgetDevIds) {
                                if (!TextUtils.isEmpty(widgetDevId) && e.getDevIds().contains(widgetDevId)) {
                                    infoBuilder.addMultiDevId(widgetDevId);
                                }
                            }
                        }
                    }
                    // An entry is added even when no ID passed, giving the widget an empty multi
                    // list.
                    builder.getMultiBuilder().putInfo(widgetId, infoBuilder.build());
                }else if (e.getWidgetType() == 6){
                    //子设备手表卡
                    if (e.getDevIds() != null && !e.getDevIds().isEmpty() && !TextUtils.isEmpty(e.getDevIds().get(0))) {
                        infoBuilder.setDevId(e.getDevIds().get(0));
                    }
                    builder.getChildWatchBuilder().putInfo(widgetId, infoBuilder.build());
                }
            });
            return builder.build();
        }
    }
}
