/*
 * Decides whether to offer adding a device widget to the launcher, and keeps a per-device record
 * of how often the offer was reached and when it was last declined. Settings come from the
 * cloud-config cache through loadCloudConfig and applyConfig, which copy them into shared fields
 * and save them to preferences; loadConfig restores those fields when the singleton is built.
 * Per-device records are stored through widgetDao and mirrored in widgetCache, keyed by nodeId,
 * and every lookup reads only the cache. queryWidgetList must therefore fill the cache before
 * lookups match the stored rows. refreshWidgetManager raises a device's count,
 * showDialogWithOption offers the widget only when that count is a configured value, and a cancel
 * resets the count and starts a waiting period.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.TransWidgetDialogActivity;
import com.hihonor.magichome.api.bean.CreateWidgetBean;
import com.hihonor.magichome.api.bean.CreateWidgetDialogInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.WidgetCreateDialog;
import com.hihonor.magichome.database.WidgetDao;
import com.hihonor.magichome.database.WidgetDaoImpl;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.lab.IWidgetManagerInner;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose config fields are shared by every caller. applyConfig rewrites them each time
 * cloud config arrives, so each check reads whatever the latest load left there.
 */
public class CreateWidgetDialogManager implements IWidgetManagerInner {

    private static final String TAG = "CreateWidgetDialogManager";
    /**
     * Turns the startDate text from cloud config into epoch millis in applyConfig. The pattern
     * carries no zone, so the device's default time zone applies.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private boolean mainWidgetManagerSwitch = false; // 主开关
    /**
     * Comma-separated click counts at which showDialogWithOption may show the offer. For example,
     * "1,3" allows a count of 1 or 3, while null blocks every dialog.
     */
    private String timesConfig; // 弹出次数
    /**
     * Left at its default of 0, this never blocks: elapsedDays of a past cancelTime is 0 or more,
     * and 0 < 0 is false.
     */
    private int cancelDays; // 最后一次点击“取消”按钮的间隔时间距离应该不小于该配置的天数
    /**
     * Epoch millis. At the default of 0 the start-date check always passes, because the current
     * time is greater than 0.
     */
    private long startDate; // 生效时间，配置中的格式为 yyyy-MM-dd HH:mm:ss
    /**
     * Matched as a substring of the whole text against the device prodId, not split into entries.
     */
    private String prodIdBlackList; // 机型黑名单

    private WidgetDao widgetDao;
    /**
     * Holds one record per nodeId. Only queryWidgetList, insertWidget and updateWidget fill it,
     * and deleteDevice and deleteDialog remove from it. A concurrent map is used because pool
     * workers write it while other threads read it.
     */
    private final ConcurrentHashMap<String, WidgetCreateDialog> widgetCache = new ConcurrentHashMap<>();
    /**
     * False while queryWidgetList is rebuilding the cache, and true again once the rebuild ends.
     */
    private volatile boolean widgetsLoaded = false;

    /**
     * Opens the database and restores the last saved config, so the fields hold persisted values
     * before any cloud load. The cache stays empty until queryWidgetList runs.
     */
    private CreateWidgetDialogManager() {
        HomeDatabase mDb = HomeDatabase.getDatabase(HonorApplicationUtil.getContext());
        widgetDao = new WidgetDaoImpl(mDb);
        loadConfig();
    }

    public static CreateWidgetDialogManager getInstance() {
        return SingleTonHolder.getInstance();
    }


    /**
     * Holder idiom: the JVM creates the instance once, when this class is first initialised by
     * getInstance.
     */
    private static final class SingleTonHolder {
        private static final CreateWidgetDialogManager instance = new CreateWidgetDialogManager();

        private static CreateWidgetDialogManager getInstance() {
            return instance;
        }
    }

    /**
     * Single-method result interface, so callers can pass lambdas such as the one in
     * refreshWidgetManager.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Runs the same device and config filters as showDialogWithOption, minus the launcher-presence
     * check, the record-required check and the click-count check, and answers through the
     * callback. After the quick filters, the answer comes from inside the cloud-config callback. A
     * device with no record counts as supported, which lets the first refresh create one.
     */
    public void isSupportWidget(DeviceInfo deviceInfo, Callback<Boolean> callback) {

        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "isSupportWidget deviceInfo is null!");
            callback.onResult(false);
            return;
        }

        // Each early exit answers false before any config is loaded.
        if (!SysUtil.isHonorDevice()) {
            LogUtil.logWarn(TAG, "isSupportWidget is not honor phone, return!");
            callback.onResult(false);
            return;
        }

        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "isSupportWidget is OverSea Phone, return!");
            callback.onResult(false);
            return;
        }

        // These two device types are excluded by an exact string match.
        if ("THIRD_ROUTER".equals(deviceInfo.getDevType())
            || "THIRD_AUDIO".equals(deviceInfo.getDevType())) {
            LogUtil.logWarn(TAG, "isSupportWidget is lab device, return!");
            callback.onResult(false);
            return;
        }

        if (ProductManager.getInstance().devIsHealthWear(deviceInfo.getProdId())) {
            LogUtil.logWarn(TAG, "isSupportWidget is health wear device, return!");
            callback.onResult(false);
            return;
        }

        // 下载后台的配置信息
        loadCloudConfig(new DeviceCallback<CreateWidgetDialogInfo>() {
            @Override
            public void onSuccess(CreateWidgetDialogInfo resultData) {
                LogUtil.logInfo(TAG, "isSupportWidget onSuccess");
                if (resultData == null) {
                    LogUtil.logWarn(TAG, "isSupportWidget data is null!");
                    callback.onResult(false);
                    return;
                }
                if (!resultData.isMainWidgetManagerSwitch()) {
                    LogUtil.logWarn(TAG, "isSupportWidget mainWidgetManagerSwitch is false, return!");
                    callback.onResult(false);
                    return;
                }

                long startDate1 = resultData.getStartDate();
                LogUtil.logInfo(TAG, "isSupportWidget startDate1 = " + startDate1);
                // The feature is not yet in effect while the start date is now or later. A start
                // date of 0 always passes.
                if (startDate1 >= System.currentTimeMillis()) {
                    LogUtil.logWarn(TAG, "isSupportWidget current date Not satisfied!");
                    callback.onResult(false);
                    return;
                }

                // A null blacklist answers false. An empty string instead passes the blacklist
                // test below.
                if (resultData.getProdIdBlackList() == null) {
                    LogUtil.logInfo("isSupportWidget blist null");
                    callback.onResult(false);
                    return;
                }
                if (deviceInfo.getProdId() == null) {
                    LogUtil.logInfo("isSupportWidget pro null");
                    callback.onResult(false);
                    return;
                }

                String prodIdBlackList = resultData.getProdIdBlackList();
                // Substring test: with the blacklist "AB12,CD34", the prodId "CD34" matches. So
                // does any prodId that appears inside a longer entry, such as "B12".
                if (!StringUtil.isNullOrEmpty(prodIdBlackList)
                    && prodIdBlackList.contains(deviceInfo.getProdId())) {
                    LogUtil.logWarn(TAG, "isSupportWidget current device Blacklist again, return!");
                    callback.onResult(false);
                    return;
                }

                // Reads only the cache, so a record not yet loaded by queryWidgetList counts as
                // absent here.
                WidgetCreateDialog widgetEntity = getWidgetByNodeId(deviceInfo.getNodeId());
                if (widgetEntity != null) {
                    if (widgetEntity.cancelTime > 0) {
                        // Whole days, rounded down. A cancel 2.9 days ago gives 2, which blocks
                        // the offer when cancelDays is 3.
                        long diffDays = elapsedDays(widgetEntity.cancelTime);
                        if (diffDays < cancelDays) {
                            LogUtil.logWarn(TAG, "isSupportWidget widgetEntity Cancel interval does not "
                                + "meet pop-up requirements, return diffDays = " + diffDays);
                            callback.onResult(false);
                            return;
                        }
                    }
                }
                callback.onResult(true);
            }

            // On failure the callback receives no result; the error is only logged.
            @Override
            public void onFail(String errCode, String errInfo) {
                LogUtil.logError(TAG, "errorCode = " + errCode + ", errorInfo = " + errInfo);
            }
        });
    }

    /**
     * Chains the support check into updateWidgetManager, which counts one more occurrence for the
     * device only when the answer is true.
     */
    public void refreshWidgetManager(DeviceInfo deviceInfo) {
        isSupportWidget(deviceInfo, result -> updateWidgetManager(deviceInfo, result));
    }

    /**
     * Passing true makes the offer open as TransWidgetDialogActivity rather than as a dialog in
     * the given context.
     */
    public void showDialog(Context context, DeviceInfo deviceInfo) {
        showDialogWithOption(context, deviceInfo, true);
    }

    /**
     * Applies the device filters, then the cloud config, the device record, the cancel wait and
     * the click count. If all pass, showUi true starts TransWidgetDialogActivity with the device
     * details as extras. showUi false shows a confirm/cancel dialog in the given context and
     * reports the show event.
     */
    public void showDialogWithOption(Context context, DeviceInfo deviceInfo, boolean showUi) {

        if (context == null || deviceInfo == null) {
            LogUtil.logWarn(TAG, "showDialog deviceInfo is null!");
            return;
        }

        if (!SysUtil.isHonorDevice()) {
            LogUtil.logWarn(TAG, "showDialog is not honor phone, return!");
            return;
        }

        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "showDialog is OverSea Phone, return!");
            return;
        }

        if ("THIRD_ROUTER".equals(deviceInfo.getDevType())
            || "THIRD_AUDIO".equals(deviceInfo.getDevType())) {
            LogUtil.logWarn(TAG, "showDialog is lab device, return!");
            return;
        }

        if (ProductManager.getInstance().devIsHealthWear(deviceInfo.getProdId())) {
            LogUtil.logWarn(TAG, "showDialog is health wear device, return!");
            return;
        }

        // Devices whose devId is already on a launcher widget are skipped. isSupportWidget does
        // not make this check.
        if (WidgetUtil.isDevIdOnWidget(context, deviceInfo.getDevId())) {
            LogUtil.logWarn(TAG, "showDialog device already exists, return!");
            return;
        }

        // 下载后台的配置信息
        loadCloudConfig(new DeviceCallback<CreateWidgetDialogInfo>() {
            @Override
            public void onSuccess(CreateWidgetDialogInfo resultData) {
                LogUtil.logInfo(TAG, "getCreateWidgetManagerConfig onSuccess");
                if (resultData == null) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig data is null!");
                    return;
                }
                if (!resultData.isMainWidgetManagerSwitch()) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig mainWidgetManagerSwitch is false, return!");
                    return;
                }

                long startDate1 = resultData.getStartDate();
                LogUtil.logInfo(TAG, "getCreateWidgetManagerConfig startDate1 = " + startDate1);
                if (startDate1 >= System.currentTimeMillis()) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig current date Not satisfied!");
                    return;
                }

                if (resultData.getProdIdBlackList() == null) {
                    LogUtil.logInfo("showDialog blist null");
                    return;
                }
                if (deviceInfo.getProdId() == null) {
                    LogUtil.logInfo("showDialog pro null");
                    return;
                }

                String prodIdBlackList = resultData.getProdIdBlackList();
                if (!StringUtil.isNullOrEmpty(prodIdBlackList)
                    && prodIdBlackList.contains(deviceInfo.getProdId())) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig current device Blacklist again, return!");
                    return;
                }

                WidgetCreateDialog widgetEntity = getWidgetByNodeId(deviceInfo.getNodeId());
                // Unlike isSupportWidget, a missing record blocks the offer, so
                // refreshWidgetManager must have created one first.
                if (widgetEntity == null) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig widgetEntity is null, return!");
                    return;
                }

                if (widgetEntity.cancelTime > 0) {
                    long diffDays = elapsedDays(widgetEntity.cancelTime);
                    // Uses the cancelDays field, which applyConfig has just set from the same load
                    // that produced resultData.
                    if (diffDays < cancelDays) {
                        LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig widgetEntity "
                            + "Cancel interval does not meet pop-up requirements, return diffDays = " + diffDays);
                        return;
                    }
                }

                if (timesConfig == null) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig timesConfig is null, return!");
                    return;
                }

                LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig clickCount = " + widgetEntity.clickCount);
                // Example: with timesConfig "1,3,5", a clickCount of 3 finds "3" and continues,
                // while a clickCount of 2 stops here.
                String[] timesArr = timesConfig.split(",");
                String clickCount = String.valueOf(widgetEntity.clickCount);
                boolean found = false;
                for (String s : timesArr) {
                    if (StringUtil.isSameString(clickCount, s)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    LogUtil.logWarn(TAG, "getCreateWidgetManagerConfig clickCount Not satisfied, return!");
                    return;
                }

                // The widget type is 6 for a child watch, 2 for a device with a measuring ability
                // and 1 otherwise. The child-watch test wins even when the device also has that
                // ability.
                int type = 1;
                boolean ability = TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo);
                if (DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
                    type = 6;
                } else if (ability) {
                    type = 2;
                }

                if (showUi) {
                    Intent intent = new Intent(context, TransWidgetDialogActivity.class);
                    intent.putExtra("nodeId", deviceInfo.getNodeId());
                    intent.putExtra("prodId", deviceInfo.getProdId());
                    intent.putExtra("devType", deviceInfo.getDevType());
                    intent.putExtra("deviceName", deviceInfo.getDevName());
                    intent.putExtra("type", type);
                    // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP
                    // makes an existing instance of the activity come to the top instead of a
                    // second one stacking up.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    IntentHelper.startActivitySafe(context, intent, TAG);
                } else {
                    // A final copy is needed for the lambda, because type is reassigned above and
                    // cannot be captured.
                    int addType = type;
                    // Confirm adds the widget through addWidgetFromDialog; cancel records the
                    // refusal through onDialogCancelled.
                    DialogUtil.showNormalDialogWithCancel(context, () -> addWidgetFromDialog(context, deviceInfo, addType),
                        () -> onDialogCancelled(deviceInfo),
                        context.getString(R.string.device_option_toLauncher),
                        context.getString(R.string.create_widget_content),
                        context.getString(R.string.cancel),
                        context.getString(R.string.create_widget_create));
                    // The show event is reported only on this in-place dialog path; the activity
                    // path reports nothing here.
                    reportCreateWidgetHA("create_widget_dialog_show", deviceInfo, "");
                }
            }

            @Override
            public void onFail(String errCode, String errInfo) {
                LogUtil.logError(TAG, "errorCode = " + errCode + ", errorInfo = " + errInfo);
            }
        });
    }

    /**
     * The launcher add reports its outcome asynchronously to onAddConfirmed.
     */
    private void addWidgetFromDialog(Context context, DeviceInfo deviceInfo, int addType) {
        WidgetUtil.addWidgetToLauncher(context, deviceInfo, addType, addOk -> onAddConfirmed(context, deviceInfo, addOk));
    }

    private static void showAddSuccessToast(Context context, DeviceInfo deviceInfo) {
        ToastUtil.showToast(context, context.getString(R.string.create_widget_add_success, deviceInfo.getDevName()));
    }

    private static void showAddFailToast(Context context) {
        ToastUtil.showToastById(context, R.string.create_widget_add_fail);
    }

    /**
     * Toasts are posted to the main looper, so they show on the main thread whatever thread
     * reports the add result. The confirm event carries "1" for success and "0" for failure.
     */
    private void onAddConfirmed(Context context, DeviceInfo deviceInfo, Boolean addOk) {
        if (addOk) {
            new Handler(Looper.getMainLooper()).post(() -> showAddSuccessToast(context, deviceInfo));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showAddFailToast(context));
        }
        reportCreateWidgetHA("create_widget_dialog_confirm", deviceInfo, addOk ? "1" : "0");
    }

    /**
     * Stamps cancelTime and resets clickCount to 0. Example with timesConfig "3" and cancelDays 7:
     * isSupportWidget answers false for 7 days, so refreshes stop counting. After that, the third
     * refresh brings the count back to 3, and the next showDialog can offer again.
     */
    private void onDialogCancelled(DeviceInfo deviceInfo) {
        WidgetCreateDialog widgetEntity = getInstance().getWidgetByNodeId(deviceInfo.getNodeId());
        if (widgetEntity != null) {
            // The entity is the object held in widgetCache, so lookups see these new values even
            // before the database write below runs.
            widgetEntity.setCancelTime(System.currentTimeMillis());
            widgetEntity.setUpdatedTimestamp(System.currentTimeMillis());
            widgetEntity.setClickCount(0);
            getInstance().updateWidget(widgetEntity, new DeviceCallback<Integer>() {
                @Override
                public void onSuccess(Integer resultData) {
                    LogUtil.logInfo(TAG, "updateWidget onSuccess, data = " + resultData);
                }

                @Override
                public void onFail(String errCode, String errInfo) {
                    LogUtil.logError(TAG, "updateWidget onFail, errorCode = " + errCode + ", errorInfo = " + errInfo);
                }
            });
        }
        reportCreateWidgetHA("create_widget_dialog_cancel", deviceInfo, "");
    }

    /**
     * A new record starts with clickCount 1, and its primary key is its nodeId. insertDevice
     * restamps both timestamps when it writes.
     */
    @NonNull
    private static WidgetCreateDialog createDialog(DeviceInfo deviceInfo) {
        WidgetCreateDialog widgetEntity = new WidgetCreateDialog();
        widgetEntity.setClickCount(1);
        widgetEntity.setUpdatedTimestamp(System.currentTimeMillis());
        widgetEntity.setDeviceType(deviceInfo.getDevType());
        widgetEntity.setDevId(deviceInfo.getDevId());
        widgetEntity.setNodeId(deviceInfo.getNodeId());
        widgetEntity.setPrimaryKey(deviceInfo.getNodeId());
        widgetEntity.setProdId(deviceInfo.getProdId());
        widgetEntity.setAddedTimestamp(System.currentTimeMillis());
        widgetEntity.setDevMac(deviceInfo.getDevMac());
        return widgetEntity;
    }

    private void updateWidgetManager(DeviceInfo deviceInfo, Boolean result) {
        LogUtil.logInfo(TAG, "updateWidgetManager result = " + result);
        // When the device is not supported, no record is created or counted.
        if (!result) {
            return;
        }
        // A device with no cached record is inserted with a count of 1, which is already a
        // possible timesConfig match.
        if (!isExistDevice(deviceInfo.getNodeId())) {
            // 插入数据
            insertWidget(createDialog(deviceInfo), new DeviceCallback<Integer>() {
                @Override
                public void onSuccess(Integer resultData) {
                    LogUtil.logInfo(TAG, "insertWidget onSuccess data = " + resultData);
                }

                @Override
                public void onFail(String errCode, String errInfo) {
                    LogUtil.logError(TAG, "insertWidget onFail errorCode = " + errCode + ", errorInfo = " + errInfo);
                }
            });
        } else {
            // isExistDevice matches on each entity's nodeId field, but this lookup uses the map
            // key. When the key lookup finds nothing, a fresh record is inserted instead.
            WidgetCreateDialog widgetEntity = getWidgetByNodeId(deviceInfo.getNodeId());
            if (widgetEntity == null) {
                // 插入数据
                insertWidget(createDialog(deviceInfo), new DeviceCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer resultData) {
                        LogUtil.logInfo(TAG, "insertWidget onSuccess data = " + resultData);
                    }

                    @Override
                    public void onFail(String errCode, String errInfo) {
                        LogUtil.logError(TAG, "insertWidget onFail errorCode = " + errCode + ", errorInfo = " + errInfo);
                    }
                });
            } else {
                // 更新数据，点击次数加一
                widgetEntity.setClickCount(widgetEntity.clickCount + 1);
                widgetEntity.setUpdatedTimestamp(System.currentTimeMillis());
                // Example: a record at clickCount 2 is saved with 3; updateDevice then stamps the
                // updated time again.
                updateWidget(widgetEntity, new DeviceCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer resultData) {
                        LogUtil.logInfo(TAG, "updateWidget onSuccess data = " + resultData);
                    }

                    @Override
                    public void onFail(String errCode, String errInfo) {
                        LogUtil.logError(TAG, "updateWidget onFail errorCode = " + errCode + ", errorInfo = " + errInfo);
                    }
                });
            }
        }
    }

    /**
     * On the main thread this reschedules itself on the pool and returns, so the callback then
     * runs on a worker. Off the main thread it replaces the cache with every stored row. The
     * result is true when the cache held records before or after: old size 0 and new size 0 give
     * false, while old size 2 and new size 0 give true.
     */
    public void queryWidgetList(final DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> queryWidgetListTask(callback));
            return;
        }
        widgetsLoaded = false;
        List<WidgetCreateDialog> widgetEntityList = widgetDao.getAll();

        boolean suc = false;
        int oldSize = widgetCache.size();
        // Between this clear and the refill, readers see an empty cache; widgetsLoaded stays false
        // during that window.
        widgetCache.clear();
        if (!ArrayUtils.isEmptyCollection(widgetEntityList)) {
            for (WidgetCreateDialog widgetEntity : widgetEntityList) {
                // If two rows share a nodeId, the later one replaces the earlier in the cache.
                widgetCache.put(widgetEntity.nodeId, widgetEntity);
            }
        }
        LogUtil.logInfo(TAG, "CreateWidgetDialogManager queryWidgetList success size = " + widgetCache.size());
        if (callback != null) {
            suc = (oldSize + widgetCache.size()) != 0;
            callback.onSuccess(suc);
        }
        widgetsLoaded = true;
    }

    /**
     * Runs on a pool thread, where isMainThread is false, so re-entering the public method does
     * the actual work. The other *Task wrappers follow the same pattern.
     */
    private void queryWidgetListTask(final DeviceCallback<Boolean> callback) {
        queryWidgetList(callback);
    }

    /**
     * A null entity or an empty nodeId is answered with onFail("-1"). Otherwise the record is
     * inserted and cached, and the callback receives the number of cached records.
     */
    public void insertWidget(WidgetCreateDialog widgetEntity, final DeviceCallback<Integer> callback) {
        LogUtil.logInfo(TAG, "CreateWidgetDialogManager insertWidget start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertWidgetTask(widgetEntity, callback));
            return;
        }
        if (widgetEntity == null) {
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager insertWidget fail, null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }

        if (TextUtils.isEmpty(widgetEntity.nodeId)) {
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager insertWidget fail, null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        // This already runs on a worker, so deleteDialog runs inline. The old row and cache entry
        // are therefore gone before the insert starts.
        if (isExistDevice(widgetEntity.nodeId)) {
            deleteDialog(widgetEntity);
        }

        insertDevice(widgetEntity, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo(TAG, "CreateWidgetDialogManager insertWidget isSuccess = " + isSuccess);
                if (isSuccess) {
                    widgetCache.put(widgetEntity.nodeId, widgetEntity);
                    if (callback != null) {
                        // The count comes from getWidgetList, which skips null values, so it
                        // reflects the entity just cached.
                        callback.onSuccess(getWidgetList().size());
                    }
                }
            }

            @Override
            public void onFail(String errCode, String errInfo) {
                LogUtil.logError(TAG, "CreateWidgetDialogManager insertWidget errorCode = " + errCode + ", errorInfo = " + errInfo);
            }
        });
    }

    private void insertWidgetTask(WidgetCreateDialog widgetEntity, final DeviceCallback<Integer> callback) {
        insertWidget(widgetEntity, callback);
    }

    /**
     * Sets the primary key to the nodeId and both timestamps to the same moment, replacing any
     * values the caller set. It reports TRUE as soon as widgetDao.insert returns.
     */
    private void insertDevice(final WidgetCreateDialog widgetEntity, final DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "insertDevice start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertDeviceTask(widgetEntity, callback));
            return;
        }
        if (TextUtils.isEmpty(widgetEntity.getNodeId())) {
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }
        widgetEntity.setPrimaryKey(widgetEntity.getNodeId());
        widgetEntity.setAddedTimestamp(System.currentTimeMillis());
        widgetEntity.setUpdatedTimestamp(widgetEntity.getAddedTimestamp());
        widgetDao.insert(widgetEntity);
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }

    private void insertDeviceTask(final WidgetCreateDialog widgetEntity, final DeviceCallback<Boolean> callback) {
        insertDevice(widgetEntity, callback);
    }

    /**
     * A null entity is answered with onFail("-1"). Otherwise, once the write succeeds, the entity
     * is cached and the callback receives the cache size.
     */
    public void updateWidget(WidgetCreateDialog widgetEntity, final DeviceCallback<Integer> callback) {
        LogUtil.logInfo(TAG, "CreateWidgetDialogManager updateWidget start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateWidgetTask(widgetEntity, callback));
            return;
        }
        if (widgetEntity == null) {
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager updateWidget fail, null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }
        updateDevice(widgetEntity, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo(TAG, "CreateWidgetDialogManager updateWidget success, isSuccess = " + isSuccess);
                if (isSuccess) {
                    widgetCache.put(widgetEntity.nodeId, widgetEntity);
                    if (callback != null) {
                        callback.onSuccess(widgetCache.size());
                    }
                }
            }

            @Override
            public void onFail(String errCode, String errInfo) {
                LogUtil.logError(TAG, "CreateWidgetDialogManager updateWidget onFail, errorCode = " + errCode + ", errorInfo = " + errInfo);
            }
        });
    }

    private void updateWidgetTask(WidgetCreateDialog widgetEntity, final DeviceCallback<Integer> callback) {
        updateWidget(widgetEntity, callback);
    }

    /**
     * Rejects a null entity or an empty nodeId with onFail("-1"). Otherwise it stamps the updated
     * time and writes the entity through widgetDao.
     */
    private void updateDevice(final WidgetCreateDialog widgetEntity, final DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "widgetDao updateDevice start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceTask(widgetEntity, callback));
            return;
        }
        if (widgetEntity == null) {
            LogUtil.logInfo(TAG, "widgetDao updateDevice fail: null widgetEntity");
            if (callback != null) {
                callback.onFail("-1", "null widgetEntity");
            }
            return;
        }
        if (TextUtils.isEmpty(widgetEntity.getNodeId())) {
            LogUtil.logInfo(TAG, "widgetDao updateDevice fail: null nodeId");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }
        widgetEntity.setUpdatedTimestamp(System.currentTimeMillis());
        widgetDao.update(widgetEntity);
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
        LogUtil.logInfo(TAG, "widgetDao updateDevice end!");
    }

    private void updateDeviceTask(final WidgetCreateDialog widgetEntity, final DeviceCallback<Boolean> callback) {
        updateDevice(widgetEntity, callback);
    }

    /**
     * An empty nodeId is answered with onSuccess(false) on the caller's thread, before any thread
     * switch. On a worker, a cached record is removed from the cache and the database. The
     * callback receives onFail only when no cached record exists.
     */
    public void deleteDevice(String nodeId, final DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "CreateWidgetDialogManager deleteDevice start, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager deleteDevice fail, null nodeId.");
            if (callback != null) {
                callback.onSuccess(Boolean.FALSE);
            }
            return;
        }
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteDeviceTask(nodeId, callback));
            return;
        }
        WidgetCreateDialog widgetEntity = getWidgetByNodeId(nodeId);
        LogUtil.logWarn(TAG, "CreateWidgetDialogManager widgetEntity = ");
        if (widgetEntity != null) {
            widgetCache.remove(nodeId);
            widgetDao.delete(widgetEntity);
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager widgetEntity success");
        } else {
            if (callback != null) {
                callback.onFail("-1", "no exist entity");
            }
            LogUtil.logWarn(TAG, "CreateWidgetDialogManager widgetEntity fail");
        }
    }

    private void deleteDeviceTask(String nodeId, final DeviceCallback<Boolean> callback) {
        deleteDevice(nodeId, callback);
    }

    /**
     * Returns silently for a null entity or an empty nodeId. Otherwise it deletes the database row
     * before the cache entry.
     */
    private void deleteDialog(WidgetCreateDialog widgetEntity) {
        if (widgetEntity == null) {
            LogUtil.logWarn(TAG, "deleteDevice fail, null entity.");
            return;
        }
        if (TextUtils.isEmpty(widgetEntity.getNodeId())) {
            LogUtil.logInfo(TAG, "deleteDevice fail: null nodeId.");
            return;
        }
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteDialogTask(widgetEntity));
            return;
        }
        LogUtil.logInfo(TAG, "deleteDevice start: " + SecurityUtil.maskEdges(widgetEntity.nodeId));
        LogUtil.logDebug(TAG, "deleteDevice start: " + widgetEntity);
        widgetDao.delete(widgetEntity);
        widgetCache.remove(widgetEntity.nodeId);
        LogUtil.logInfo(TAG, "deleteDevice end.");
    }

    private void deleteDialogTask(WidgetCreateDialog widgetEntity) {
        deleteDialog(widgetEntity);
    }

    /**
     * Reads only the cache and returns null for an empty id or for any record not yet cached.
     */
    public WidgetCreateDialog getWidgetByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "getWidgetByNodeId null nodeId.");
            return null;
        }
        return widgetCache.get(nodeId);
    }

    /**
     * Returns a new list on each call, so changes the caller makes to the list do not alter the
     * cache.
     */
    public List<WidgetCreateDialog> getWidgetList() {
        LogUtil.logInfo(TAG, "getWidgetListFromCache");
        List<WidgetCreateDialog> widgetList = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(widgetCache.values())) {
            return widgetList;
        }
        for (WidgetCreateDialog entity : widgetCache.values()) {
            if (entity != null) {
                widgetList.add(entity);
            }
        }
        LogUtil.logInfo(TAG, "getWidgetListFromCache size = " + widgetList.size());
        return widgetList;
    }

    /**
     * Scans every value and compares each entity's nodeId field rather than looking up by key, so
     * the cost grows with the number of cached records.
     */
    public boolean isExistDevice(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "isExistDevice fail: null nodeId");
            return false;
        }
        boolean found = false;
        for (WidgetCreateDialog entity : widgetCache.values()) {
            if (entity != null && StringUtil.isSameString(nodeId, entity.nodeId)) {
                found = true;
                break;
            }
        }
        LogUtil.logInfo(TAG, "isExistDevice found = " + found);
        return found;
    }

    /**
     * A missing key leaves that field at its current value. Malformed JSON is logged and leaves
     * every field untouched. Here startDate is read as millis, as saveConfig writes it, not as the
     * date text that cloud config supplies.
     */
    private void loadConfig() {
        String state = PrefManager.getStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CREATE_WIDGET_DIALOG_CONFIG);
        try {
            JSONObject settingStateObj = new JSONObject(state);
            if (settingStateObj.has("mainSwitchManager")) {
                mainWidgetManagerSwitch = settingStateObj.getBoolean("mainSwitchManager");
            }

            if (settingStateObj.has("timesConfig")) {
                timesConfig = settingStateObj.getString("timesConfig");
            }

            if (settingStateObj.has("cancelDays")) {
                cancelDays = settingStateObj.getInt("cancelDays");
            }

            if (settingStateObj.has("startDate")) {
                startDate = settingStateObj.getLong("startDate");
            }

            if (settingStateObj.has("prodIdBlackList")) {
                prodIdBlackList = settingStateObj.getString("prodIdBlackList");
            }

            LogUtil.logInfo(TAG, "read config mainWidgetManagerSwitch = " + mainWidgetManagerSwitch
                + " ,timesConfig = " + timesConfig + " ,cancelDays = " + cancelDays);
            LogUtil.logDebug(TAG, "startDate = " + startDate + " ,prodIdBlackList = " + prodIdBlackList);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "readSwitchState error: msg = " + e.getMessage());
        }
    }

    /**
     * deviceInfo must not be null, since its fields are read directly. isSuccess is added only
     * when non-empty, as on the confirm event. sub_event separates the show, confirm and cancel
     * events.
     */
    public void reportCreateWidgetHA(String subEvent, DeviceInfo deviceInfo, String isSuccess) {
        LogUtil.logInfo(TAG, "reportCreateWidgetHA subEvent = " + subEvent);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventDesc", "create_widget_dialog");
        map.put("eventTag", "030000157");
        map.put("devType", deviceInfo.getDevType());
        map.put("prodId", deviceInfo.getProdId());
        map.put("deviceName", deviceInfo.getDevName());
        if (!StringUtil.isNullOrEmpty(isSuccess)) {
            map.put("isSuccess", isSuccess);
        }
        if (!TextUtils.isEmpty(subEvent)) {
            map.put("sub_event", subEvent);
        }
        LogUtil.logDebug(TAG, "reportCreateWidgetHA map = " + map);
        HAOpsUtil.reportEventMap("880012100", map);
    }

    /**
     * Goes through the requested keys and skips any that are absent from kv. A present key with a
     * null value returns at once, so nothing is saved and the callback is not answered. Either key
     * changes the fields; preferences are written only when something may have changed, and then
     * the callback receives a snapshot.
     */
    private void applyConfig(List<CacheKeyBean> keys, DeviceCallback<CreateWidgetDialogInfo> callback, Map<CacheKeyBean, CacheValueBean> kv) {
        try {
            boolean isNeedSave = false;
            for (CacheKeyBean keyBean : keys) {

                if (!kv.containsKey(keyBean)) {
                    continue;
                }

                CacheValueBean valueBean = kv.get(keyBean);
                if (valueBean == null) {
                    return;
                }

                if ("mainSwitchManager".equals(keyBean.getItemKey())) {
                    LogUtil.logInfo(TAG, "getCreateWidgetManagerConfig success main_deviceManger = " + valueBean.getConfigValue());
                    // Only "1" turns the switch on; "0", "true" or any other text turns it off.
                    // The config is saved only when the switch actually flips.
                    boolean state = "1".equals(valueBean.getConfigValue());
                    if (mainWidgetManagerSwitch != state) {
                        mainWidgetManagerSwitch = state;
                        isNeedSave = true;
                    }
                } else if ("configParamManager".equals(keyBean.getItemKey())) {
                    LogUtil.logInfo(TAG, "getCreateWidgetManagerConfig success lab_netDev = " + valueBean.getConfigValue());
                    CreateWidgetBean createWidgetBean = JsonUtil.parseObjectOfType(valueBean.getConfigValue(), CreateWidgetBean.class);
                    // If the parameters do not parse, this key is skipped and the old parameter
                    // values stay.
                    if (createWidgetBean == null) {
                        continue;
                    }
                    timesConfig = createWidgetBean.getTimesConfig();
                    cancelDays = createWidgetBean.getCancelDays();
                    String startDateStr = createWidgetBean.getStartDate();
                    // An empty or unparseable date keeps the previous startDate.
                    if (!StringUtil.isNullOrEmpty(startDateStr)) {
                        try {
                            Date startDate1 = dateFormat.parse(startDateStr);
                            if (startDate1 != null) {
                                startDate = startDate1.getTime();
                            }
                        } catch (Exception e) {
                            LogUtil.logError(TAG, "getCreateWidgetManagerConfig error = " + e.getMessage());
                        }
                    }
                    // Overwritten even when absent from the new config, and a null blacklist then
                    // makes every check answer false.
                    prodIdBlackList = createWidgetBean.getProdIdBlackList();
                    isNeedSave = true;
                }
            }
            if (isNeedSave) {
                saveConfig();
            }
            // The snapshot reflects the current fields, even when nothing changed in this load.
            if (callback != null) {
                callback.onSuccess(createDialogInfo());
            }
            LogUtil.logInfo(TAG,
                "read config mainWidgetManagerSwitch = " + mainWidgetManagerSwitch + " ,timesConfig = " + timesConfig
                    + " ,cancelDays = " + cancelDays);
            LogUtil.logDebug(TAG, "startDate = " + startDate + " ,prodIdBlackList = " + prodIdBlackList);
        } catch (Exception e) {
            if (callback != null) {
                callback.onSuccess(createDialogInfo());
                callback.onFail("-1", "null response entity");
            }
            LogUtil.logError(TAG, "readSwitchState error: msg = " + e.getMessage());
        }
    }

    /**
     * Copies the five shared fields into a new info object that the checks read.
     */
    private CreateWidgetDialogInfo createDialogInfo() {
        CreateWidgetDialogInfo dialogInfo = new CreateWidgetDialogInfo();
        dialogInfo.setMainWidgetManagerSwitch(mainWidgetManagerSwitch);
        dialogInfo.setCancelDays(cancelDays);
        dialogInfo.setTimesConfig(timesConfig);
        dialogInfo.setStartDate(startDate);
        dialogInfo.setProdIdBlackList(prodIdBlackList);
        return dialogInfo;
    }

    /**
     * Writes all five fields under the key loadConfig reads. A null string field is left out of
     * the JSON, so loadConfig's has() check then keeps that field as it was.
     */
    private void saveConfig() {
        try {
            JSONObject settingStateObj = new JSONObject();
            settingStateObj.put("mainSwitchManager", mainWidgetManagerSwitch);
            settingStateObj.put("timesConfig", timesConfig);
            settingStateObj.put("cancelDays", cancelDays);
            settingStateObj.put("startDate", startDate);
            settingStateObj.put("prodIdBlackList", prodIdBlackList);
            PrefManager.putSecureStringPref(HonorApplicationUtil.getContext(), PrefType.PREF_CREATE_WIDGET_DIALOG_CONFIG, settingStateObj.toString());
        } catch (JSONException e) {
            LogUtil.logError(TAG, "saveSwitchState error: msg = " + e.getMessage());
        }
    }

    /**
     * Requests two items of one config group from the cloud-config cache. applyConfig runs when
     * the values arrive, on whatever thread the SDK delivers them.
     */
    private void loadCloudConfig(DeviceCallback<CreateWidgetDialogInfo> callback) {
        LogUtil.logInfo(TAG, "getCreateWidgetManagerConfig start...");

        final List<CacheKeyBean> keys = new ArrayList<>();
        keys.add(new CacheKeyBean("create_widget_dialog_config", "mainSwitchManager"));
        keys.add(new CacheKeyBean("create_widget_dialog_config", "configParamManager"));
        CloudControlConfigSdk.getInstance().getCacheValuesAsync(keys, kv -> applyConfig(keys, callback, kv));
    }

    /**
     * Whole days since ts: 86400000 ms is one day, and division rounds down. 2.9 days gives 2, and
     * a ts in the future gives 0 or a negative value.
     */
    private static long elapsedDays(final long ts) {
        final long elapsed = System.currentTimeMillis() - ts;
        return elapsed / 86400000L;
    }
}
