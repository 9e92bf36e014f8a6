/*
 * Asks an external content provider to add a thermometer card and reacts to the result code it
 * returns. insertCard builds the card JSON and calls the provider synchronously; insertCardSingle
 * runs that call on an io thread and delivers on the main thread, and insertCardToHonorBoard
 * subscribes to it unless the card is marked as manually deleted. handleInsertBundle dispatches on
 * the code: "0" updates cards, "4" first checks plugin availability off the main thread, and any
 * other code shows a failure toast at most once per device and code. When no temperature card data
 * exists, a widget update broadcast is sent, throttled through the shared lastUpdateBroadcastTime.
 */
package com.hihonor.magichome.utils.temperature;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget.appwidget.TempWidgetProvider;
import com.hihonor.magichome.widget.appwidget.WidgetPrefManager;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

/**
 * 温度计工具类
 *
 */
public class TempWidgetUtil {
    /**
     * The constructor is public, so other instances can exist, and each of them keeps its own
     * lastUpdateBroadcastTime throttle.
     */
    public TempWidgetUtil() {
    }

    /**
     * 利用单例实现对外统一静态方法来获取TempWidgetUtil对象
     */
    public static class Singleton {
        /**
         * Created when the nested Singleton class is first initialized, so every getInstance call
         * returns this same object.
         */
        public static final TempWidgetUtil INSTANCE = new TempWidgetUtil();
        public static TempWidgetUtil getInstance() {
            return Singleton.INSTANCE;
        }
    }

    public static TempWidgetUtil getInstance() {
        return Singleton.getInstance();
    }

    private static final String TAG = TempWidgetUtil.class.getSimpleName();
    // 保存最后一次发送更新广播的时间
    public long lastUpdateBroadcastTime;

    /**
     * 获取插卡参数
     *
     * @return 插卡参数
     */
    public final Bundle insertCard() {
        // Assigned only inside the try block, so every failure path returns null before it is
        // read.
        Bundle bundleRst;
        try {
            // A missing application context returns null instead of calling the provider.
            Context context = HonorApplication.getAppContext();
            if (null == context) {
                LogUtil.logError(TAG, "insertCard->Context is null");
                return null;
            }

            TempCardInfo tempCardInfo = new TempCardInfo();
            // jsUrl and serviceKey are left unset; fastjson leaves null fields out by default, so
            // the JSON carries only these four keys, named by the @JSONField annotations.
            tempCardInfo.setCardType("2");
            tempCardInfo.setCardSize("S");
            tempCardInfo.setWidgetPackageName("com.hihonor.magichome");
            tempCardInfo.setWidgetClassName("com.hihonor.magichome.widget.appwidget.TempWidgetProvider");
            String strCardInfo = JSON.toJSONString(tempCardInfo);

            Uri uri = Uri.parse("content://com.hihonor.hiboard.provider.tripartiteoperation");
            if (null == uri) {
                LogUtil.logError(TAG, "insertCard->Invalid URI");
                return null;
            }

            // The provider's method name is passed as the method argument and the card JSON as its
            // string argument; the returned Bundle carries the result code.
            bundleRst = context.getContentResolver().call(uri,
                    "METHOD_DIRECT_ADD_CARD", strCardInfo, null);
        } catch (Throwable e) {
            // Any Throwable, such as a missing provider or a denied call, is logged and turned
            // into a null result.
            LogUtil.logWarn(TAG, "insertCard->failed: " + e.getMessage());
            return null;
        }

        return bundleRst;
    }

    /**
     * 异步卡片信息
     *
     * @return 卡片信息
     */
    public final io.reactivex.rxjava3.core.Single<Bundle> insertCardSingle() {
        // RxJava 3 does not accept a null value from fromCallable, so a null from insertCard
        // reaches the error consumer as an exception rather than handleInsertBundle.
        return io.reactivex.rxjava3.core.Single.fromCallable(this::insertCard)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 温度计插卡
     *
     * @param deviceId 温度计设备Id
     */
    public void insertCardToHonorBoard(Context context, String deviceId) {
        LogUtil.logInfo(TAG, "start to insert card");

        // A card the user deleted by hand is not added again.
        boolean userManullyDeleted = WidgetPrefManager.isTempCardDeleted();
        LogUtil.logInfo(TAG, "insertCardToHonorBoard, userManullyDeleted = " + userManullyDeleted);
        if (userManullyDeleted) {
            return;
        }

        // The returned Disposable is not kept, so nothing cancels the call once it has started.
        insertCardSingle().subscribe(
                insertBundle -> handleInsertBundle(deviceId, context, insertBundle),
                TempWidgetUtil::onInsertCardError
        );
    }

    public static void onInsertCardError(Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "insertCard failed: " + throwable.getMessage());
    }

    public final void handleInsertBundle(String deviceId, Context context, Bundle insertBundle) throws Throwable {
        if (null == insertBundle) {
            LogUtil.logWarn(TAG, "insertBundle bundle is null");
            return;
        }

        // The result code is stored under a key equal to the provider method name.
        String errorCode = insertBundle.getString("METHOD_DIRECT_ADD_CARD");
        if (TextUtils.isEmpty(errorCode)) {
            LogUtil.logWarn(TAG, "insertBundle insertCode is null");
            return;
        }

        int cardMaxNum = 0;
        if ("3".equals(errorCode)) {
            // The card limit is read only for code "3" and is used only in the log line below.
            cardMaxNum = insertBundle.getInt("PERMANENT_CARD_NUM");
        }
        LogUtil.logInfo(TAG, "METHOD_DIRECT_ADD_CARD errorCode is: ",
                errorCode, "3".equals(errorCode) ? "cardMaxNum is: " + cardMaxNum : "");

        switch (errorCode) {
            case "0":
                // On success, the stored failure-toast flags for this device are cleared, so a
                // later failure for it is shown again.
                ToastUtil.showToast(R.string.add_HonorBoard_success);
                WidgetPrefManager.clearOneDeviceShowInsertFailValues(deviceId);
                updateCardsAfterInsert(context, deviceId, errorCode);
                break;
            case "4":
                // The Single is subscribed inside the log call, and its Disposable is only logged.
                // The Boolean passed on as isUserLoggedIn is the value of
                // PluginUtil.isPluginAvailable(), computed on an io thread.
                LogUtil.logDebug(TAG, "insertCardToHonorBoard disposable " +
                        Single.create(TempWidgetUtil::emitPluginDevId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(isUserLoggedIn ->
                                        updateIfLoggedIn(context, deviceId, errorCode, isUserLoggedIn))
                );
                break;
            default:
                // Every code other than "0" and "4", including "1", "3" and "6", goes to the
                // one-time toast handling.
                handleOtherInsertCode(errorCode, deviceId);
                break;
        }
    }

    public static void emitPluginDevId(SingleEmitter<Boolean> emitter) throws Throwable {
        emitter.onSuccess(PluginUtil.isPluginAvailable());
    }

    public final void updateIfLoggedIn(Context context, String deviceId, String errorCode, Boolean isUserLoggedIn)
            throws Throwable {
        // Auto-unboxes the emitted Boolean.
        if (isUserLoggedIn) {
            updateCardsAfterInsert(context, deviceId, errorCode);
        } else {
            LogUtil.logWarn(TAG, "not login, no need to update");
        }
    }

    public final void updateCardsAfterInsert(Context context, String deviceId, String insertCode) {
        LauncherCardInfo launcherCardInfo = WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
        // Cards are refreshed only when temperature card data exists and holds at least one entry;
        // otherwise the widgets are nudged directly.
        if (launcherCardInfo.hasTemp() && launcherCardInfo.getTemp().getInfoCount() != 0) {
            // 仅当存在未绑定设备的卡片时才需要刷新
            boolean needRefresh = WidgetDataStoreCenter.getInstance().getLauncherCardInfo()
                    .getTemp().getInfoMap().values().stream()
                    .anyMatch(TempWidgetUtil::hasNoDevId);
            if (!needRefresh) {
                return;
            }
            // Entries are rewritten through the data store's builder callback, not on the object
            // read above.
            WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(
                    builder -> refreshNoDeviceCards(deviceId, builder));
        } else {
            LogUtil.logWarn(TAG, "no widget exist, perhaps wrong, insertCode = " + insertCode);
            handleNoWidgetAfterInsert(context);
        }
    }

    /**
     * Every entry whose devId is empty gets the given deviceId, and entries that already have an
     * id are left alone. For example, with entries {1: "", 2: "a"} and deviceId "d", entry 1
     * becomes "d" and entry 2 stays "a".
     */
    public static void refreshNoDeviceCards(String deviceId, LauncherCardInfo.Builder builder) {
        LogUtil.logInfo(TAG, "refreshNoDeviceCardByDevId: ");
        builder.getTemp()
                .toBuilder()
                .build()
                .getInfoMap()
                .forEach((key, value) -> fillDevIdIfEmpty(builder, deviceId, key, value));
    }

    public static boolean hasNoDevId(LauncherCardInfo.Info info) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(info.getDevId());
    }

    public static void fillDevIdIfEmpty(
            LauncherCardInfo.Builder builder, String deviceId, Integer key, LauncherCardInfo.Info value) {
        if (!TextUtils.isEmpty(value.getDevId())) {
            return;
        }
        // Replaces the entry under the same key with a copy that carries the new devId.
        builder.getTempBuilder().putInfo(key, value.toBuilder().setDevId(deviceId).build());
    }

    public final void handleNoWidgetAfterInsert(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (null == appWidgetManager) {
            LogUtil.logInfo(TAG, "handleNoWidgetDatasAfterInsertHiboard, appWidgetManager is null");
            return;
        }

        ComponentName tempCardComponentName = new ComponentName(context, TempWidgetProvider.class);
        // Only widgets bound to TempWidgetProvider are updated; when there are none, no broadcast
        // is sent.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(tempCardComponentName);
        if (widgetIds == null || widgetIds.length == 0) {
            LogUtil.logInfo(TAG, "handleNoWidgetDatasAfterInsertHiboard, widgetIds is empty");
            return;
        }

        // elapsedRealtime counts from boot and keeps running in deep sleep, so wall-clock changes
        // cannot affect the throttle.
        long nowTime = SystemClock.elapsedRealtime();
        LogUtil.logInfo(TAG, "handleNoWidgetDatasAfterInsertHiboard, nowTime = " + nowTime
                + ", mLastSendUpdateBroadcastTime" + lastUpdateBroadcastTime
                + ", widgetIds = " + Arrays.toString(widgetIds));
        // Sends at most one broadcast per second. If the last one was at 5000 ms, a call at 5800
        // ms (gap 800) is skipped and one at 6200 ms (gap 1200) sends. Because the field starts at
        // 0, the first call sends whenever the uptime is over 1000 ms.
        if (nowTime - lastUpdateBroadcastTime > 1000) {
            Intent intent = new Intent(context, TempWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            // An explicit intent to TempWidgetProvider with all of its ids asks it to redraw those
            // widgets.
            context.sendBroadcast(intent);
            lastUpdateBroadcastTime = nowTime;
        }
    }

    // 荣耀桌面插卡失败，其他原因处理
    public final void handleOtherInsertCode(String insertCode, String deviceId) {
        // The device id is masked before it is logged.
        LogUtil.logInfo(TAG, "handleOtherInsertCode, insertCode = " + insertCode
                + ", devId = " + SecurityUtil.maskEdges(deviceId));

        // 已经显示过可以，任何错误均显示到相同的文字
        if (WidgetPrefManager.isShowInsertFail(deviceId, insertCode)) {
            // Once a given device and code pair has been shown, later results with the same pair
            // return without a toast.
            LogUtil.logInfo(TAG, "handleOtherInsertCode, has show fail toast");
            return;
        }

        // 添加寒暑表FY常规失败
        int toastValue = R.string.add_HonorBoard_failure;

        // 添加寒暑表FY,返回值3：寒暑表卡片个数达到
        if ("3".equals(insertCode)) {
            // 插卡失败, 卡片个数到达上限
            toastValue = R.string.insert_fuyiping_fail_card_num;
        } else if ("1".equals(insertCode)) {
            // 插卡失败, 用户未同意使用FY
            toastValue = R.string.insert_fuyiping_fail_not_agree;
        } else if ("6".equals(insertCode)) {
            // 插卡预成功
            toastValue = R.string.insert_fuyiping_presuccess;
        }

        // 将该失败记录置为已显示
        WidgetPrefManager.setShowInsertFail(deviceId, insertCode, true);
        // The flag is saved before the toast is shown, so the same pair is not shown again even if
        // showing the toast fails.
        ToastUtil.showToast(toastValue);
    }
}
