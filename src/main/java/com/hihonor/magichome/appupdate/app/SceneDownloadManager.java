/*
 * Tracks whether the scene service package needs updating by combining a server update check with
 * an app-market check and caching the merged result. checkSceneServiceUpdate zips the REST
 * response with the single market result. mergeMarketInfo stores a successful response in
 * updateInfo, adds the market version code and JSON, and persists it under a channel-scoped key
 * that the constructor reads back on the next start. needsSceneServiceUpdate, hasUpdateFlag and
 * isMarketVersionNewer all decide from that shared updateInfo, so they see data only once a
 * restore or a merge has set it.
 */
package com.hihonor.magichome.appupdate.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.AppUpdateConfig;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.kvdb.KVHelper;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

public class SceneDownloadManager {

    public final Context context;

    @SuppressLint("StaticFieldLeak")
    public static volatile SceneDownloadManager instance;

    /**
     * Last known update configuration; null until restoreUpdateInfo or mergeMarketInfo sets it,
     * and replaced by each successful merge.
     */
    public AppUpdateInfo updateInfo;

    /**
     * Double-checked locking on a volatile field builds at most one instance; only the application
     * context is kept, so the static reference holds no activity.
     */
    public static SceneDownloadManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SceneDownloadManager.class) {
            if (instance == null) {
                instance = new SceneDownloadManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public SceneDownloadManager(Context context) {
        this.context = context;
        // Reads the cache under the same key mergeMarketInfo writes; the two keys must stay
        // identical or saved info is never restored.
        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_scene_service_info")
                .subscribe(
                        this::restoreUpdateInfo
                );
        // Creates the UserActionInfoManager singleton so its stored user actions begin restoring.
        UserActionInfoManager.getInstance(context);
    }

    /**
     * True only when the cached flag asks for an update and the installed package's long version
     * code is below the fixed threshold; a package that is not installed counts as no update
     * needed.
     */
    public boolean needsSceneServiceUpdate() {

        if (!hasUpdateFlag()) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.sceneservice", 0);
            return packageInfo.getLongVersionCode() < 80004300L;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both version strings go through the same SysUtil conversion so they compare as longs. For
     * example, with a converted update version of 500 and an installed version of 400, a market
     * code of 500 returns true, while 450 returns false because it is below the required update
     * version.
     */
    public boolean isMarketVersionNewer() {

        long updateVersionCode = SysUtil.convertVersionToLong(updateInfo.getUpdateVersionNum());
        long currentVersionCode = SysUtil.convertVersionToLong(ApkUtil.getPackageVersionCodeString(context, "com.hihonor.sceneservice"));
        return (updateInfo.getMarketAppVersionCode() > currentVersionCode && updateInfo.getMarketAppVersionCode() >= updateVersionCode);
    }


    public boolean hasUpdateFlag() {
        if (updateInfo == null) {
            return false;
        }
        // Flags 1 and 2 both count as an update; any other value, or no cached info, does not.
        if (updateInfo.getUpdateFlag() == 1) {
            return true;
        }
        return updateInfo.getUpdateFlag() == 2;
    }

    public final Flowable<ResponseEntity<AppUpdateInfo>> querySceneServiceUpdate() {
        String sceneServiceChannelId = AppUpdateConfig.getSceneServiceChannelId();
        String versionCode = ApkUtil.getPackageVersionCodeString(context, "com.hihonor.sceneservice");
        return RestAPIManager.getInstance()
                .checkAppUpdate(sceneServiceChannelId, versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> LogUtil.logError("TAG", "getSceneServiceUpdate success"))
                .doOnError(error -> LogUtil.logError("TAG", "querySceneServiceUpdate ERROR:" + error.getMessage()));
    }

    public final Flowable<AppMarketUpdateInfo> createMarketInfoFlowable() {
        // Wraps the callback-based market check: each subscription runs the check once, and the
        // callback emits one item and completes unless the subscriber has already cancelled.
        Flowable<AppMarketUpdateInfo> marketFlowable = Flowable.create(emitter -> {
            AppCheckUpdateManager.getInstance().checkSceneServiceUpdate(context, marketInfo -> {
                if (!emitter.isCancelled()) {
                    emitter.onNext(marketInfo);
                    emitter.onComplete();
                }
            });
        }, BackpressureStrategy.BUFFER);

        // Subscribes here only to log the outcome; because Flowable.create runs its source per
        // subscriber, this subscription starts its own market check, separate from the one a
        // caller's subscription starts.
        marketFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> LogUtil.logError("TAG", "checkMarketUpdateInfo success"),
                        error -> LogUtil.logError("TAG", "checkMarketUpdateInfo throwable")
                );

        return marketFlowable;
    }

    /**
     * 从服务端及商店获取升级信息并合并
     */
    public Flowable<ResponseEntity<AppUpdateInfo>> checkSceneServiceUpdate() {
        // 从服务端获取升级配置
        Flowable<ResponseEntity<AppUpdateInfo>> serviceFlowable = querySceneServiceUpdate();
        // 商店升级配置
        Flowable<AppMarketUpdateInfo> marketFlowable = createMarketInfoFlowable();
        // 合并两个结果
        return Flowable.zip(serviceFlowable, marketFlowable, this::mergeMarketInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ResponseEntity<AppUpdateInfo> mergeMarketInfo(ResponseEntity<AppUpdateInfo> entity, AppMarketUpdateInfo marketInfo) {
        // Only a response with code "1" and non-null data is cached; any other response is
        // returned unchanged and updateInfo is left as it was.
        if ("1".equals(entity.getCode())
                && entity.getData() != null) {

            AppUpdateInfo appUpdateInfo = (  AppUpdateInfo ) entity.getData();
            updateInfo = appUpdateInfo;

            if (marketInfo != null) {
                // A market version code that SysUtil cannot parse is stored as 0, so
                // isMarketVersionNewer then treats the market version as not newer than any
                // installed version above 0.
                appUpdateInfo.setMarketAppVersionCode(
                        SysUtil.parseLongOrDefault(marketInfo.getVersionCode(), 0L)
                );

                updateInfo.setMarketAppJson(marketInfo.getAppMarketJson());
            }
            // Persists the merged object so the next constructor can restore it; a null marketInfo
            // still saves the server data, without the market fields set here.
            KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_scene_service_info", updateInfo.toJson());
        }
        return entity;
    }

    private void restoreUpdateInfo(Optional<String> value) {
        // An absent value leaves updateInfo as it was; a present one replaces it with the
        // Gson-parsed object.
        if (value.isPresent()) {
            updateInfo = new Gson().fromJson(value.get(), AppUpdateInfo.class);
        }
    }

}
