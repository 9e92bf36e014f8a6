/*
 * Keeps the cached update record for the current app channel and decides from it whether an update
 * should be offered. The constructor loads the persisted record from the key-value store, and
 * queryAndMergeUpdate later replaces it by zipping the server query with the app market check,
 * copying the market version into the server record and writing it back under the same key. The
 * check methods then read the record's update flag (1 or 2) and, for prompts, the per-scenario
 * ignore times kept by UserActionInfoManager. Until the stored record has loaded or a query has
 * merged, every check that reads the record returns false.
 */
package com.hihonor.magichome.appupdate.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateConfig;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.kvdb.KVHelper;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Optional;

public class AppDownloadManager {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed manager.
     */
    public static volatile AppDownloadManager instance;
    public final Context context;

    /**
     * One week in milliseconds: 7 * 24 * 3600 = 604800 seconds, times 1000L gives 604,800,000 as a
     * long.
     */
    public final long weekMillis = 7 * 24 * 3600 * 1000L;
    /**
     * Null until onAppInfoLoaded finds a stored record or mergeUpdateInfo accepts a server result.
     */
    public AppUpdateInfo updateInfo;

    public AppDownloadManager(Context context) {
        this.context = context;
        // The record arrives through the subscription, so updateInfo may still be null right after
        // construction.
        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_app_info")
                .subscribe(this::onAppInfoLoaded);
        // Creates the user action singleton now, so shouldNotifyUpdate has it ready.
        UserActionInfoManager.getInstance(context);
    }

    /**
     * Double-checked locking: the unlocked fast path returns an existing instance, and the second
     * check inside the lock keeps two racing threads from each creating one.
     */
    public static AppDownloadManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AppDownloadManager.class) {
            if (instance == null) {
                // Stores the application context, so the singleton never holds on to the caller's
                // own context.
                instance = new AppDownloadManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Emits exactly one item and completes, which lets zip in queryAndMergeUpdate pair one market
     * result with one server result. If the subscriber has already cancelled, nothing is emitted.
     */
    public static void emitUpdateInfo(FlowableEmitter<AppMarketUpdateInfo> it, AppMarketUpdateInfo info) {
        if (!it.isCancelled()) {
            it.onNext(info);
            it.onComplete();
        }
    }

    public static void onMarketCheckSuccess(Object it) throws Throwable {
        LogUtil.logError("TAG", "checkMarketUpdateInfo success");
    }

    public static void onMarketCheckError(Object info) throws Throwable {
        LogUtil.logError("TAG", "checkMarketUpdateInfo trhowable: ");
    }

    public static void onQuerySuccess(ResponseEntity<AppUpdateInfo> result) throws Throwable {
        LogUtil.logError("TAG", "queryAppUpdate success");
    }

    public static void onQueryError(Throwable throwable) throws Throwable {
        LogUtil.logError("TAG", "queryAppUpdate ERROR:" + throwable.getMessage());
    }

    /**
     * True only when the market version beats the installed one and is no older than the server's
     * latest version, both as converted by SysUtil.convertVersionToLong. For example, with
     * installed 100 and server 105, a market code of 105 gives true, while 104 gives false.
     */
    public boolean hasNewerMarketVersion() {
        long latestMarketVersion = SysUtil.convertVersionToLong(updateInfo.getUpdateVersionNum());
        long currentVersionCode = SysUtil.convertVersionToLong(ApkUtil.getVersionCodeString(context));
        return updateInfo.getMarketAppVersionCode() > currentVersionCode
                && updateInfo.getMarketAppVersionCode() >= latestMarketVersion;
    }

    /**
     * 创建市场检查更新的Flowable
     *
     * @return Flowable<AppMarketUpdateInfo>
     */
    public final Flowable<AppMarketUpdateInfo> createMarketUpdateFlowable() {
        // Flowable.create is cold. The subscription below and every later one, such as the zip in
        // queryAndMergeUpdate, each run checkMarketUpdate anew.
        Flowable<AppMarketUpdateInfo> flowable = Flowable.create(this::checkMarketUpdate, BackpressureStrategy.BUFFER);
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppDownloadManager::onMarketCheckSuccess, AppDownloadManager::onMarketCheckError);
        return flowable;
    }

    /**
     * Returns true for update flag 2 or 1, and false for any other flag or when no record is
     * loaded.
     */
    public boolean isUpdateNeeded() {
        if (updateInfo == null) {
            return false;
        }
        if (updateInfo.getUpdateFlag() == 2) {
            return true;
        }
        return updateInfo.getUpdateFlag() == 1;
    }

    public final Flowable<ResponseEntity<AppUpdateInfo>> queryAppUpdate() {
        return RestAPIManager.getInstance().checkAppUpdate(AppUpdateConfig.getAppChannelId(),
                        ApkUtil.getVersionCodeString(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(AppDownloadManager::onQuerySuccess)
                .doOnError(AppDownloadManager::onQueryError);
    }

    /**
     * Rebuilds the record by serialising it to JSON and parsing it back with GsonUtil.fromJson5,
     * so the caller does not get the cached field itself.
     */
    public AppUpdateInfo getUpdateInfoCopy() {
        if (updateInfo == null) {
            return null;
        }
        String json = updateInfo.toJson();
        return GsonUtil.fromJson5(json, AppUpdateInfo.class);
    }

    public boolean isMandatoryUpdate() {
        if (null == updateInfo) {
            return false;
        }
        return updateInfo.getUpdateFlag() == 2;
    }

    public boolean isForceUpdate() {
        if (null == updateInfo) {
            return false;
        }
        return updateInfo.getUpdateFlag() == 2;
    }

    public final void checkMarketUpdate(FlowableEmitter<AppMarketUpdateInfo> it) throws Throwable {
        // The market check reports through a callback, which is turned into the emitter's single
        // item.
        AppCheckUpdateManager.getInstance().checkAppUpdate(context, info -> AppDownloadManager.emitUpdateInfo(it, info));
    }

    public final void onAppInfoLoaded(Optional<String> kvData) throws Throwable {
        // An empty Optional leaves updateInfo unchanged, which may still be null.
        if (kvData.isPresent()) {
            String data = kvData.get();
            updateInfo = new Gson().fromJson(data, AppUpdateInfo.class);
        }
    }

    /**
     * Accepts the server result only when its code is "1" and it carries data. A market result is
     * optional: without one, the market fields keep whatever the server record holds. A version
     * code that cannot be parsed is stored as 0. The accepted record is persisted under the same
     * key the constructor reads, and the query result is returned unchanged either way.
     */
    public final ResponseEntity<AppUpdateInfo> mergeUpdateInfo(ResponseEntity<AppUpdateInfo> queryResult, AppMarketUpdateInfo marketInfo) throws Throwable {
        if ("1".equals(queryResult.getCode()) && queryResult.getData() != null) {
            updateInfo = queryResult.getData();
            if (marketInfo != null) {
                updateInfo.setMarketAppVersionCode(SysUtil.parseLongOrDefault(marketInfo.getVersionCode(), 0L));
                updateInfo.setMarketAppJson(marketInfo.getAppMarketJson());
            }
            KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_app_info", updateInfo.toJson());
        }
        return queryResult;
    }

    public boolean shouldNotifyUpdate(UserActionInfo.IgnoreType needNotice) {
        String TAG = "AppDownloadManager";
        UserActionInfo action = UserActionInfoManager.getInstance(context).getActionInfoCopy();
        LogUtil.logDebug(TAG, "checkUpdate: status1 needNotice is " + action);
        if (action == null) {
            return false;
        }
        LogUtil.logDebug(TAG, "checkUpdate: status2 needNotice is " + needNotice);
        final long lastIgnoreTime;
        // Each scenario has its own ignore time. Any other type falls back to 0, which counts as
        // ignored long ago.
        switch (needNotice) {
            case IGNORE_FOR_HOME:
                lastIgnoreTime = action.lastIgnoreTime;
                break;
            case IGNORE_FOR_DEVICE_FOUND:
                lastIgnoreTime = action.lastIgnoreTimeForDeviceFound;
                break;
            case IGNORE_FOR_PLUGIN_UPDATE:
                lastIgnoreTime = action.lastIgnoreTimeForPluginUpdate;
                break;
            case IGNORE_FOR_SETTING_PLUGIN_UPDATE:
                lastIgnoreTime = action.lastIgnoreTimeForSettingPluginUpdate;
                break;
            default:
                lastIgnoreTime = 0L;
                break;
        }

        LogUtil.logDebug(TAG, "checkUpdate: status3 needNotice is " + updateInfo);
        if (updateInfo == null) {
            return false;
        }
        LogUtil.logDebug(TAG, "checkUpdate: status4 needNotice is " + updateInfo.getUpdateFlag());
        LogUtil.logDebug(TAG, "checkUpdate: status5 needNotice is " + lastIgnoreTime);
        // Flag 2 prompts regardless of when the user last ignored an update.
        if (updateInfo.getUpdateFlag() == 2) {
            return true;
        }
        // Flag 1 prompts only when more than a week has passed since the last ignore. For example,
        // an ignore 8 days ago gives true, 6 days ago gives false, and exactly 604,800,000 ms ago
        // still gives false.
        return updateInfo.getUpdateFlag() == 1
                && (System.currentTimeMillis() - lastIgnoreTime) > weekMillis;
    }

    /**
     * Whether the app's new package is already downloaded and waits to be installed.
     */
    public boolean isApkDownloaded() {
        DownloadInfo downloadInfo = AppUpdateDownloadManager.getInstance(context).magicHomeDownloadInfo;
        // Needs a stored download record, a non-empty path, and a file that still exists at that
        // path.
        return downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getFilePath())
                && new File(downloadInfo.getFilePath()).exists();
    }

    public Flowable<ResponseEntity<AppUpdateInfo>> queryAndMergeUpdate() {
        // zip emits only when both sources have emitted, merging them through mergeUpdateInfo. An
        // error from either source ends the stream with that error.
        return Flowable.zip(queryAppUpdate(), createMarketUpdateFlowable(), this::mergeUpdateInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
