package com.hihonor.magichome.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.widget.appwidget.AppWidgetFamilyNewSpaceProvider;
import com.hihonor.magichome.widget.appwidget.AppWidgetMultipleProvider;
import com.hihonor.magichome.widget.appwidget.AppWidgetSingleProvider;
import com.hihonor.magichome.widget.appwidget.ChildWatchWidgetProvider;
import com.hihonor.magichome.widget.appwidget.TempWidgetProvider;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceChildWatchEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceFamilySpaceEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceMultipleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceSingleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceTempEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetFamilyEntity;
import com.hihonor.magichome.widget.appwidget.WidgetPrefManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Pattern;

/**
 * 桌面卡片工具：卡片与设备的绑定、卡片的创建与删除、点击与编辑入口、无设备卡片与家庭卡片的显示
 *
 * <p>Card types follow WidgetPrefManager: 1 single device, 2 several devices, 3 temperature,
 * 4 family, 6 child watch.
 */
public final class WidgetUtil {
    public static final String START_EDIT_ACTION = "btn.startedit";

    public static final String SCENE_EXCUTE_ACTION = "btn.scene.excute";

    public static final int TYPE_SINGLE = 1;

    public static final int TYPE_MULTIPLE = 2;

    public static final int TYPE_TEMP = 3;

    public static final int TYPE_FAMILY = 4;

    public static final int TYPE_CHILD_WATCH = 6;

    private static final String TAG = "WidgetUtil";

    private static final String STATUS_NORMAL = "normal";

    private static final String STATUS_NO_DEVICE = "noDevice";

    private static final int[] DEVICE_TYPES = {TYPE_SINGLE, TYPE_MULTIPLE, TYPE_TEMP, TYPE_FAMILY, TYPE_CHILD_WATCH};

    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    /**
     * Set when the user left the add-to-card choice unchecked, so no card is offered again.
     */
    public static boolean enabled;

    /**
     * While set, the agreement flow shows no create-card dialog.
     */
    public static boolean blockWidgetDialog;

    private WidgetUtil() {
    }

    /**
     * Result of a card creation request.
     */
    public interface WidgetCreateCallback {
        void onResult(boolean isSuccess);
    }

    // ---------------------------------------------------------------- providers and pages

    private static Class<?> providerOf(int type) {
        switch (type) {
            case TYPE_MULTIPLE:
                return AppWidgetMultipleProvider.class;
            case TYPE_TEMP:
                return TempWidgetProvider.class;
            case TYPE_FAMILY:
                return AppWidgetFamilyNewSpaceProvider.class;
            case TYPE_CHILD_WATCH:
                return ChildWatchWidgetProvider.class;
            default:
                return AppWidgetSingleProvider.class;
        }
    }

    private static Class<?> editActivityOf(int type) {
        switch (type) {
            case TYPE_MULTIPLE:
                return WidgetDeviceMultipleEditActivity.class;
            case TYPE_TEMP:
                return WidgetDeviceTempEditActivity.class;
            case TYPE_FAMILY:
                return WidgetDeviceFamilySpaceEditActivity.class;
            case TYPE_CHILD_WATCH:
                return WidgetDeviceChildWatchEditActivity.class;
            default:
                return WidgetDeviceSingleEditActivity.class;
        }
    }

    private static SharedPreferences prefsOf(int type) {
        HnMMKVManager manager = HnMMKVManager.getInstance();
        switch (type) {
            case TYPE_SINGLE:
                return manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
            case TYPE_MULTIPLE:
                return manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
            case TYPE_TEMP:
                return manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
            case TYPE_FAMILY:
                return manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
            case TYPE_CHILD_WATCH:
                return manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_CHILD_WATCH_FILE);
            default:
                return null;
        }
    }

    /**
     * Click on a card's edit area: a broadcast to the card's provider, which opens the edit page.
     *
     * @param context context
     * @param resId clicked view, keeps the pending intents of one card apart
     * @param type card type
     * @param widgetId card id
     * @param flag extra request-code part
     * @param providerName provider class name, may be empty
     * @return pending intent
     */
    public static PendingIntent getStartEditPendingIntent(Context context, int resId, int type, int widgetId,
        int flag, String providerName) {
        Intent intent = new Intent();
        intent.setClass(context, providerOf(type));
        intent.setAction(START_EDIT_ACTION);
        intent.setData(Uri.parse("id:" + widgetId + ":" + resId));
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", widgetId);
        bundle.putInt("widget_mode", type);
        bundle.putString("provider_name",
            TextUtils.isEmpty(providerName) ? providerOf(type).getName() : providerName);
        intent.putExtra("bundle_data", bundle);
        return PendingIntent.getBroadcast(context, widgetId * 10 + flag, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the edit page of a card.
     *
     * @param context context
     * @param widgetId card id
     * @param type card type
     */
    public static void startEditActivity(Context context, int widgetId, int type) {
        LogUtil.logInfo(TAG, "startEditActivity widgetId:" + widgetId + " type:" + type);
        Intent intent = new Intent(context, editActivityOf(type));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("launcherMode", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Click on a card with nothing to control: opens the app.
     *
     * @param context context
     * @param bundle extras, may be null
     * @param index card index
     * @param id item id
     * @return pending intent
     */
    public static PendingIntent getDefaultPendingIntent(Context context, Bundle bundle, int index, int id) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
        }
        if (bundle != null) {
            intent.putExtra("bundle_data", bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, index * 4 + id, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Click on the switch of a single-device card: a broadcast to its provider.
     */
    public static PendingIntent getSingleCardPendingIntent(Context context, int appWidgetId, Bundle bundle,
        int index, int id) {
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, AppWidgetSingleProvider.class);
        clickIntent.setData(Uri.parse("id:" + appWidgetId));
        clickIntent.setAction("btn.click.com");
        if (bundle != null) {
            clickIntent.putExtra("bundle_data", bundle);
        }
        return PendingIntent.getBroadcast(context, index * 4 + id, clickIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // ---------------------------------------------------------------- no-device and family cards

    /**
     * The card shown when nothing is bound: a tap opens the family card's edit page.
     *
     * @param context context
     * @param appWidgetId card id
     * @param procName service-center provider to tell of clicks, empty for none
     * @return views
     */
    public static RemoteViews createNoDeviceView(Context context, int appWidgetId, String procName) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_no_device);
        String provider = TextUtils.isEmpty(procName) ? "" : procName;
        views.setOnClickPendingIntent(R.id.widget_card_normal,
            getStartEditPendingIntent(context, R.id.widget_card_normal, TYPE_FAMILY, appWidgetId, 0, provider));
        views.setOnClickPendingIntent(R.id.bt_associate,
            getStartEditPendingIntent(context, R.id.bt_associate, TYPE_FAMILY, appWidgetId, 1, provider));
        return views;
    }

    public static WidgetFamilyEntity createNoDeviceEntity(int appWidgetId, int type) {
        return new WidgetFamilyEntity(appWidgetId, type, STATUS_NO_DEVICE, "");
    }

    /**
     * Shows a family card and keeps which family it shows.
     *
     * @param context context
     * @param device the family's devices, null when it has none
     * @param familyBean family
     * @param appWidgetId card id
     * @param type card type
     */
    public static void displayFamilyCard(Context context, FamilyMemberDevice device, FamilyBean familyBean,
        int appWidgetId, int type) {
        String familyId = familyBean == null ? "" : familyBean.getFamilyId();
        WidgetPrefManager.setWidgetFamilyEntity(context,
            new WidgetFamilyEntity(appWidgetId, type, device == null ? STATUS_NO_DEVICE : STATUS_NORMAL, familyId));
        RemoteViews views = createNoDeviceView(context, appWidgetId, "");
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }

    /**
     * Turns the cards of a family that was left or removed into no-device cards.
     *
     * @param context context
     * @param familyId family
     */
    public static void deleteWidgetsByFamilyId(Context context, String familyId) {
        List<WidgetFamilyEntity> entities = WidgetPrefManager.getWidgetFamilyEntityList(context);
        if (entities == null || TextUtils.isEmpty(familyId)) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (WidgetFamilyEntity entity : entities) {
            if (familyId.equals(entity.getFamilyId())) {
                WidgetPrefManager.removeWidgetFamilyEntity(context, entity.getWidgetId());
                WidgetPrefManager.addWidgetFamilyEntity(context, createNoDeviceEntity(entity.getWidgetId(), TYPE_FAMILY));
                manager.updateAppWidget(entity.getWidgetId(), createNoDeviceView(context, entity.getWidgetId(), ""));
            }
        }
    }

    public static void updateWidgetsByFamilyId(Context context, FamilyMemberDeviceComponent deviceComponent,
        List<FamilyBean> familyBeanList) {
        refreshCards(context, TYPE_FAMILY);
    }

    public static void updateWatchUnusualWidgets(Context context, FamilyMemberDevice deviceBean,
        List<FamilyBean> familyBeanList, int functionId) {
        refreshCards(context, TYPE_FAMILY);
        refreshCards(context, TYPE_CHILD_WATCH);
    }

    public static void updateUnusualWidgets(Context context, FamilyNotifyMsgEntity msgEntity) {
        refreshCards(context, TYPE_FAMILY);
    }

    /**
     * Asks the provider of a card type to draw all its cards again.
     */
    private static void refreshCards(Context context, int type) {
        if (context == null) {
            return;
        }
        Class<?> provider = providerOf(type);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
        if (ids == null || ids.length == 0) {
            return;
        }
        Intent intent = new Intent(context, provider);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- card creation

    /**
     * Asks the launcher to pin a card for a device (1 single, 2 measuring, 6 child watch).
     *
     * @param context context
     * @param deviceInfo device
     * @param widgetType kind of card
     * @param callback whether the launcher took the request
     */
    public static void createWidget(Context context, DeviceInfo deviceInfo, int widgetType,
        WidgetCreateCallback callback) {
        int type = widgetType == 2 ? TYPE_TEMP : widgetType;
        boolean requested = false;
        if (context != null && deviceInfo != null) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null && manager.isRequestPinAppWidgetSupported()) {
                Bundle extras = new Bundle();
                extras.putString("devId", deviceInfo.getDevId());
                requested = manager.requestPinAppWidget(new ComponentName(context, providerOf(type)), extras, null);
            }
        }
        LogUtil.logInfo(TAG, "createWidget type:" + type + " requested:" + requested);
        if (callback != null) {
            callback.onResult(requested);
        }
    }

    public static void addWidgetToLauncher(Context context, DeviceInfo deviceInfo, int addType,
        WidgetCreateCallback callback) {
        createWidget(context, deviceInfo, addType, callback);
    }

    /**
     * Offers a card for a device that has none yet.
     */
    public static void jumpToWidgetPage(Context context, DeviceInfo deviceInfo, int widgetType,
        WidgetCreateCallback callback) {
        if (deviceInfo != null && isDeviceOnWidget(context, deviceInfo.getDevId())) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        createWidget(context, deviceInfo, widgetType, callback);
    }

    // ---------------------------------------------------------------- bindings

    /**
     * Whether a live card shows the device.
     *
     * @param context context
     * @param devId device
     * @return true when a card of any type holds it
     */
    public static boolean isDeviceOnWidget(Context context, String devId) {
        if (context == null || TextUtils.isEmpty(devId)) {
            return false;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int type : DEVICE_TYPES) {
            SharedPreferences prefs = prefsOf(type);
            int widgetId = prefs == null ? -1 : prefs.getInt(devId, -1);
            if (widgetId == -1) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, providerOf(type)));
            for (int id : ids) {
                if (id == widgetId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDevIdOnWidget(Context context, String devId) {
        return isDeviceOnWidget(context, devId);
    }

    /**
     * Drops a deleted device from every card type and redraws the cards.
     *
     * @param devId device
     */
    public static void deleteDevice(String devId) {
        Context context = HonorApplicationUtil.getContext();
        if (TextUtils.isEmpty(devId) || context == null) {
            return;
        }
        for (int type : DEVICE_TYPES) {
            WidgetPrefManager.removePrefByDevId(context, devId, type);
        }
        WidgetPrefManager.clearOneDeviceShowInsertFailValues(devId);
        for (int type : DEVICE_TYPES) {
            refreshCards(context, type);
        }
    }

    public static void removeDeviceWidget(String devId) {
        deleteDevice(devId);
    }

    public static void removeWidget(String devId) {
        deleteDevice(devId);
    }

    public static void removeDeviceWidgets(Set<String> devIds) {
        if (devIds == null) {
            return;
        }
        for (String devId : devIds) {
            deleteDevice(devId);
        }
    }

    /**
     * Unbinds every card, as when the user signs out or leaves login mode.
     */
    public static void clearAllWidgetDevices() {
        Context context = HonorApplicationUtil.getContext();
        if (context == null) {
            return;
        }
        for (int type : DEVICE_TYPES) {
            SharedPreferences prefs = prefsOf(type);
            if (prefs != null) {
                prefs.edit().clear().commit();
            }
        }
        WidgetPrefManager.clearWidgetEntity(context);
        WidgetPrefManager.clearWidgetFamilyEntity(context);
        WidgetPrefManager.clearAllShowInsertFailValues();
        for (int type : DEVICE_TYPES) {
            refreshCards(context, type);
        }
    }

    // ---------------------------------------------------------------- devices for cards

    /**
     * The devices of a room that a card can hold.
     *
     * @param roomDevices devices of one room
     * @return devices with an id
     */
    public static List<DeviceInfo> filterBindableDevices(Collection<?> roomDevices) {
        List<DeviceInfo> result = new ArrayList<>();
        if (roomDevices == null) {
            return result;
        }
        for (Object item : roomDevices) {
            if (item instanceof DeviceInfo && !TextUtils.isEmpty(((DeviceInfo) item).getDevId())) {
                result.add((DeviceInfo) item);
            }
        }
        return result;
    }

    private static List<DeviceInfo> allDevices(Context context) {
        List<DeviceInfo> devices = HomeRepository.getInstance(context).getAllDeviceInfos();
        return devices == null ? new ArrayList<>() : devices;
    }

    public static int getDeviceCount(Context context, String devType) {
        int count = 0;
        for (DeviceInfo info : allDevices(context)) {
            if (info != null && TextUtils.equals(devType, info.getDevType())) {
                count++;
            }
        }
        return count;
    }

    public static List<DeviceInfo> getTemperatureDevices(Context context) {
        List<DeviceInfo> result = new ArrayList<>();
        for (DeviceInfo info : allDevices(context)) {
            if (info != null && TempUtils.getInstance().hasAbilityOfMeasure(info)) {
                result.add(info);
            }
        }
        return result;
    }

    public static int getDeviceNumWithoutTemperature(Context context) {
        int count = 0;
        for (DeviceInfo info : allDevices(context)) {
            if (info != null && !TempUtils.getInstance().hasAbilityOfMeasure(info)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rights state of a partner device (1 or 2: the partner still has to confirm), 0 when the
     * partner has no rights check or nothing is known yet.
     *
     * @param context context
     * @param devId device
     * @param partnerId partner
     * @return rights state
     */
    public static int getMideaConfirmRight2(Context context, String devId, String partnerId) {
        if (!NeedCheckManager.isSupportRights(partnerId)) {
            return 0;
        }
        DeviceListBean bean = NeedCheckManager.getDeviceRights(context, devId);
        if (bean == null || bean.getCustomProperty() == null) {
            return 0;
        }
        return bean.getCustomProperty().getMideaConfirmRight();
    }

    public static int getWidgetNeedCheck(Context context, String devId, String partnerId) {
        return getMideaConfirmRight2(context, devId, partnerId);
    }

    // ---------------------------------------------------------------- small helpers

    public static boolean isMacAddress(String value) {
        return value != null && MAC_PATTERN.matcher(value).matches();
    }

    public static String joinIds(int[] ids) {
        StringJoiner joiner = new StringJoiner(",");
        if (ids != null) {
            for (int id : ids) {
                joiner.add(String.valueOf(id));
            }
        }
        return joiner.toString();
    }
}
