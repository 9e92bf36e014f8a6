/*
 * Implements the IAppInfo service. Most queries and actions are passed on to app-wide singletons
 * and utilities such as CountryUtil, PrefManager, BusinessDialogUtil and ActivityStackManager, so
 * callers reach them through one interface. The only instance state is a BehaviorSubject that
 * records whether the app has come to the front once: handlerOnceToAppFront fills it, and
 * appIsOnceToFront and setAppOnOnceFrontListener read it or wait on it. showSplashAdType reads
 * cached open-screen data from MMKV and picks a numeric splash type. setDeviceLoadReadyCallback
 * chains home id emissions into a background device fetch, and the outcome reaches the caller on
 * the main thread.
 */
package com.hihonor.magichome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.magichome.activity.HotStartSplashActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.ads.reward.AdsRewardManager;
import com.hihonor.magichome.ads.splash.AdsSplashManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.bluetooth.spp.BatteryStrategy;
import com.hihonor.magichome.cloudcontrolconfig.util.JsonUtil;
import com.hihonor.magichome.configManager.BaseServiceInfo;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.fragment.AutoDiscoverFragment;
import com.hihonor.magichome.fragment.DiscoverFragment;
import com.hihonor.magichome.fragment.MineFragment;
import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.fragment.VMallFragment;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.home.HomeNewFragment;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.operation.openscreen.OpenScreenManager;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.fragments.CommonReactFragment;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.scenedevice.SceneDeviceHelper;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.agreement.PrivacyUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Apart from the subject below, every call reads app-wide singletons when it runs, so results can
 * differ between calls.
 */
@ServiceImpl
public class AppInfo implements IAppInfo {

    private static final String TAG = "AppInfo_magic";

    /**
     * Stays empty until the first qualifying foreground call, then holds one marker object for the
     * life of this instance. A BehaviorSubject is used so that subscribers arriving later still
     * receive that marker at once.
     */
    private final BehaviorSubject<Object> mOnOnceFrontSubject = BehaviorSubject.create();


    @Override
    public String getShareSourceAndEncodeWithKey(String serviceId, String compCode, String elementId) {
        return SourceUtil.buildShareSourceUrl(serviceId, compCode, elementId);
    }

    @Override
    public String getCountryCode() {
        return CountryUtil.getCurrentCountry();
    }

    @Override
    public boolean isAala() {
        return CountryUtil.isDr2Region();
    }

    @Override
    public boolean isAgreePrivacy() {
        return BuildConfigUtil.getInstance().isUserPrivacyAccepted(HonorApplication.getAppContext());
    }

    /**
     * Reads the flag that setClubDialogPref writes under PRIVACY_CLUB. It is separate from the
     * PRIVACY_CLUB_SHOW flag that isShowAgreeDialog reads and setClubDialogShowPref writes.
     */
    @Override
    public boolean isAgreeDialog(Context context) {
        return PrefManager.getBooleanPrefDefault(context, PrefType.PRIVACY_CLUB);
    }

    @Override
    public boolean isOverSeaPackage() {
        return PackageUtils.isPackageVariant();
    }

    @Override
    public boolean isPowerSavingStatus() {
        return BatteryStrategy.isPowerSavingStatus();
    }

    @Override
    public boolean isColdStart() {
        return HonorApplication.appCreated;
    }

    @Override
    public boolean isShowAgreeDialog(Context context) {
        return PrefManager.getBooleanPrefDefault(context, PrefType.PRIVACY_CLUB_SHOW);
    }

    @Override
    public boolean isMainTabFragment() {
        // Compares the simple name of this object's runtime class with the simple name of each
        // listed fragment. The match is by name only, not by type.
        final String name = getClass().getSimpleName();
        return TextUtils.equals(name, HomeNewFragment.class.getSimpleName())
                || TextUtils.equals(name, ScenarioFragment.class.getSimpleName())
                || TextUtils.equals(name, AutoDiscoverFragment.class.getSimpleName())
                || TextUtils.equals(name, DiscoverFragment.class.getSimpleName())
                || TextUtils.equals(name, VMallFragment.class.getSimpleName())
                || TextUtils.equals(name, MineFragment.class.getSimpleName())
                || TextUtils.equals(name, CommonReactFragment.class.getSimpleName());
    }

    @Override
    public String getVersionName() {
        return BuildConfigUtil.getInstance().getAppId();
    }

    @Override
    public Context getContext() {
        return HonorApplication.getAppContext();
    }

    @Override
    public Application getApplication() {
        return HonorApplication.getInstance();
    }

    @Override
    public Activity findActivity(String name) {
        return ActivityStackManager.getInstance().getActivityByName(name);
    }

    @Override
    public void exitApp() {
        HonorApplication.getInstance().exitApp();
    }

    @Override
    public BaseServiceInfo getBaseServiceInfo() {
        return ConfigManager.getInstance().getBaseServiceConfig();
    }

    @Override
    public void setClubDialogPref(Context context, boolean agree) {
        PrefManager.putBooleanPref(context, PrefType.PRIVACY_CLUB, agree);
    }

    @Override
    public void setClubDialogShowPref(Context context, boolean show) {
        PrefManager.putBooleanPref(context, PrefType.PRIVACY_CLUB_SHOW, show);
    }

    @Override
    public void showClubAgreementDialog(@NonNull Context context) {
        BusinessDialogUtil.showClubAgreementDialog(context);
    }

    @Override
    public void updateAgreeBtnViewForEurop(Context mContext, TextView agreeTv) {
        PrivacyUtils.updateAgreeButtonDefault(mContext, agreeTv);
    }

    @Override
    public int jumpThirdDevicePage(@NonNull Context context, String productId, String discoveryId) {
        return BusinessDialogUtil.showBottomDeviceChooser(context, productId, discoveryId);
    }

    @Override
    public int jumpXpBuyFromCoinPage(@NonNull Context context, String taskType, String scene) {
        return BusinessDialogUtil.showCoinDeviceChooser(context, taskType, scene);
    }

    @Override
    public void login(@NonNull Context context, HonorAccountListener honorAccountListener) {
        // The context is cast to Activity without a check, so callers must pass an Activity or
        // this throws ClassCastException.
        LoginManager.getInstance().doLogin((Activity) context, honorAccountListener);
    }

    @Override
    public void handlerOnceToAppFront(Activity activity) {
        // An activity whose class simple name contains MonitorMainActivity never counts as
        // bringing the app to the front, while a null activity does count.
        if (activity != null && activity.getClass().getSimpleName().contains("MonitorMainActivity")) {
            return;
        }
        // Only the first qualifying call emits. Once the subject holds a value, later calls return
        // here, so the marker is emitted at most once per instance.
        if (mOnOnceFrontSubject.getValue() != null) {
            return;
        }
        mOnOnceFrontSubject.onNext(new Object());
    }

    @Override
    public boolean appIsOnceToFront() {
        return mOnOnceFrontSubject.getValue() != null;
    }

    /**
     * Returns 0, 1 or 2. A missing or unparsable cache, or a poll result of -1, gives 2 when the
     * SysUtil brand check passes on a non-tablet device, and 0 otherwise. The result is 1 only
     * when pollOpenScreen picks an index. Example: a cache with showHotStart 1 and a poll result
     * of 3 gives 1, while showHotStart 0 gives 0 on any device.
     */
    @Override
    public int showSplashAdType() {
        // The default of null means a key that was never written is handled the same as an empty
        // string.
        String openScreenCacheStr = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                .getString("open_screen_content_key", null);
        LogUtil.logInfo(TAG, "showSplashAdType is null:" + StringUtil.isNullOrEmpty(openScreenCacheStr));
        if (StringUtil.isNullOrEmpty(openScreenCacheStr)) {
            LogUtil.logInfo(TAG, "showSplashAdType openScreenCacheStr is null");
            if (SysUtil.isHonor() && !SysUtil.isTablet(getContext())) {
                return 2;
            } else {
                // Every branch that returns 0 or 1 reports its own reason code, the source and the
                // HotStartSplashActivity name to reportNoAdsRequest. Branches that return 2 report
                // nothing.
                HAUtil.reportNoAdsRequest("1", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                return 0;
            }
        }
        // If parsing yields null, the same device-based fallback as for a missing cache applies.
        OpenScreenDataModel openScreenDataModel = JsonUtil.parseWithGson(openScreenCacheStr, OpenScreenDataModel.class);

        if (openScreenDataModel == null) {
            if (SysUtil.isHonor() && !SysUtil.isTablet(getContext())) {
                return 2;
            } else {
                HAUtil.reportNoAdsRequest("2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                return 0;
            }
        }
        // A null or zero showHotStart value returns 0 straight away, without the brand or tablet
        // check.
        if (openScreenDataModel.getShowHotStart() == null || openScreenDataModel.getShowHotStart() == 0) {
            LogUtil.logInfo(TAG, "showSplashAdType HotStart not support");
            HAUtil.reportNoAdsRequest("3", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
            return 0;
        }

        // The poll result goes to AdsSplashManager before the branch, so the splash manager also
        // receives -1 when nothing was picked.
        int showIndex = OpenScreenManager.getInstance().pollOpenScreen(openScreenDataModel);
        LogUtil.logInfo(TAG, "showSplashAdType showIndex:" + showIndex);
        AdsSplashManager.getInstance().setLoadStatus(showIndex);
        if (showIndex == -1) {
            LogUtil.logInfo(TAG, "showSplashAdType 2 request Ads:");
            if (SysUtil.isHonor() && !SysUtil.isTablet(getContext())) {
                return 2;
            } else {
                HAUtil.reportNoAdsRequest("5", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                return 0;
            }
        } else {
            LogUtil.logInfo(TAG, "showSplashAdType 1 show self Ads:");
            HAUtil.reportNoAdsRequest("6", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
            return 1;
        }
    }

    @Override
    public void loadRewardsAd(Context context, String taskType, String advanceTaskType, int configRewardType) {
        // Picks the host activity in this order: the MainActivity found by class name in the
        // stack, then the passed context if it is an Activity, then whatever ActivityStackManager
        // reports as the top activity.
        Activity curActivity = ActivityStackManager.getInstance().getActivityByName("com.hihonor.magichome.business.MainActivity");
        if (curActivity == null) {
            if (context instanceof Activity) {
                curActivity = (Activity) context;
                LogUtil.logInfo(TAG, "loadRewardsAd activity is null use context");
            } else
                curActivity = ActivityStackManager.getInstance().getTopActivity();
        }
        LogUtil.logInfo(TAG, "loadRewardsAd activity is:" + curActivity);
        // AdsRewardManager takes configRewardType before advanceTaskType, the reverse of this
        // method's parameter order.
        AdsRewardManager.getInstance().loadAds(curActivity, taskType, configRewardType, advanceTaskType);

    }

    /**
     * The subscription result is thrown away, which is why CheckResult is suppressed. Each
     * non-empty home id the subject emits therefore starts a new device fetch and a new consumer
     * call, and empty ids are skipped.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setDeviceLoadReadyCallback(@NonNull Context context, Consumer<Boolean> consumer) {
        WallpaperConfig.getHomeIdSubject().observeOn(Schedulers.io()).subscribe(s -> {
            if (TextUtils.isEmpty(s)) {
                LogUtil.logInfo(TAG, "setDeviceLoadReadyCallback isEmpty.");
                return;
            }
            LogUtil.logInfo(TAG, "setDeviceLoadReadyCallback homeId:" + SecurityUtil.maskEdges(s));
            Observable.<SceneDeviceResult>create(emitter -> {
                // When getSceneDevices returns null, only onComplete fires and the consumer is not
                // called for this home id.
                Single<List<SceneDeviceInfo>> singleSceneDevices = new SceneDeviceHelper().getSceneDevices(context, s);
                if (singleSceneDevices != null) {
                    try {
                        // blockingGet blocks the io thread that this block is subscribed on. After
                        // 10000 ms a stalled fetch fails, and that error reaches the consumer as
                        // false.
                        List<SceneDeviceInfo> sceneDeviceInfos = singleSceneDevices.timeout(10000L, TimeUnit.MILLISECONDS).blockingGet();
                        LogUtil.logInfo(TAG, "setDeviceLoadReadyCallback devices");
                        emitter.onNext(new SceneDeviceResult(sceneDeviceInfos, "1"));
                    } catch (Exception e) {
                        LogUtil.logErrorWithThrowable(TAG, "setDeviceLoadReadyCallback timeout", e);
                        emitter.onError(e);
                    }
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sceneDeviceResult -> {
                // Any non-null list counts as ready, so an empty device list still logs size 0 and
                // passes true.
                if (sceneDeviceResult != null && sceneDeviceResult.sceneDeviceInfos != null) {
                    LogUtil.logInfo(TAG, "setDeviceLoadReadyCallback deviceInfo size:" + sceneDeviceResult.sceneDeviceInfos.size() + " " + sceneDeviceResult.deviceResultType);
                    consumer.accept(true);
                } else {
                    LogUtil.logInfo(TAG, "setDeviceLoadReadyCallback deviceInfo null");
                    consumer.accept(false);
                }
            }, throwable -> {
                LogUtil.logError(TAG, "setDeviceLoadReadyCallback: err");
                consumer.accept(false);
            });
        });
    }

    @Override
    public void goSmartCoinsHome(Context context, String poster) {
        // The URL is built before the null check, so CoinEntranceManager is called even when
        // context is null. A null context or an empty URL stops here with a warning.
        String scoreUrl = CoinEntranceManager.transformHomeCoinUrl(CoinEntranceManager.getCoinHomeUrl(), poster);
        if (context == null || TextUtils.isEmpty(scoreUrl)) {
            LogUtil.logWarn(TAG, "goSmartCoinsHome context or url is null!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scoreUrl));
        // NEW_TASK is set because the context may not be an Activity, and Android requires that
        // flag to start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pins the VIEW intent to the named package, so the URL opens there and not in whichever
        // app handles the link.
        IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    @Override
    public String getHomeId() {
        return WallpaperConfig.getCurrentHomeId();
    }

    @Override
    public void navigateDetailPage(Bundle bundle) {
        // A null bundle is logged and dropped rather than passed to OperationRepository.
        if (bundle == null) {
            LogUtil.logError(TAG, "navigateDetailPage bundle is null.");
            return;
        }

        OperationRepository.getInstance().navigateDetailPage(bundle);
    }

    /**
     * Runs the runnable once, on an io thread, when the app first comes to the front. Because the
     * subject replays its value, a listener registered after that point runs right away. Each call
     * sets up its own one-shot subscription.
     */
    @Override
    public void setAppOnOnceFrontListener(Runnable runnable) {
        LogUtil.logInfo(TAG, "setAppOnOnceFrontListener: wait front");
        // The callbacks must dispose the subscription they belong to, and that object only exists
        // once subscribe returns, so it is kept in an AtomicReference. ifPresent skips disposal
        // while the reference is still empty.
        AtomicReference<Disposable> disposableAtomicReference = new AtomicReference<>();
        disposableAtomicReference.set(mOnOnceFrontSubject.observeOn(Schedulers.io()).subscribe(o -> {
            LogUtil.logInfo(TAG, "setAppOnOnceFrontListener: to front " + o);
            runnable.run();
            KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
        }, throwable -> {
            LogUtil.logErrorWithThrowable(TAG, "setAppOnOnceFrontListener: throwable", throwable);
            KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
        }));
    }


}
