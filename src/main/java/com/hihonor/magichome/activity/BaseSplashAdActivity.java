/*
 * Runs the launch splash screen: it decides whether to show a cached operation splash, an SDK
 * express splash ad, or none, and reports each outcome through the listener passed in. onCreate
 * reports the entry channel and, once the account is ready, calls loadSplashAd, which refreshes
 * the open-screen content cached in the operation-data store through handleOperationData. Later,
 * handleSplashAd reads that cached content and either hands it to the SplashAdTemplate via
 * showSplashAd or falls back to loadSdkSplashAd, which races a main-thread timeout against a
 * background ad request. The welcome layer, the template, the SDK ad object and the timing fields
 * are shared state that onDestroy clears or releases.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SplashInitedEvent;
import com.hihonor.magichome.ads.splash.AdsSplashManager;
import com.hihonor.magichome.home.scoreguide.util.DateUtils;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.operation.magichome.service.OperationServerImpl;
import com.hihonor.magichome.operation.openscreen.OpenScreenManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.Util.ListUtil;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

import java.util.List;

public abstract class BaseSplashAdActivity extends BaseActivity {
    /**
     * Minimum time, counted from createTime, that the welcome layer stays over a shown operation
     * splash before hideSplashAdLayout removes it.
     */
    private static final long REQ_MIN_SPLASH_AD_DURATION = 2000;
    /**
     * Delay after which onSdkSplashTimeout runs if the SDK request has given no result by then.
     */
    private static final long REQ_HMS_SPLASH_AD_TIMEOUT = 2000;
    /**
     * Two back presses at most this far apart close the activity.
     */
    private static final long BACK_PRESS_EXIT_TIME_LIMIT = 2000;
    /**
     * Intent extra key: when true, it forces the splash path even when the activity was started by
     * the app itself, and enables reading CHANNEL_SOURCE.
     */
    private static final String ENTER_SPLASH = "showSplash";
    private static final String CHANNEL_SOURCE = "channelSource";

    /**
     * Tag for log lines, taken from the concrete subclass name so that each splash activity logs
     * under its own name.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * Posts work to the UI thread. Used for the deferred channel report, the delayed hide of the
     * welcome layer and the delayed insertion of the SDK ad view.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When true, onCreate schedules loadSplashAd. A subclass that sets it to false before onCreate
     * runs skips that load.
     */
    public boolean loadOnCreate = true;

    public SplashAdTemplate.OnSplashAdListener splashAdListener;
    /**
     * if show splash
     */
    public boolean splashShown = false;
    /**
     * SDK splash ad impression time
     */
    public long splashShowTime = 0;
    /**
     * last back key operation time
     */
    public long lastBackPressTime = 0L;

    public RelativeLayout rootLayout;
    public RelativeLayout welcomeLayout;
    public SplashAdTemplate welcomeSplashAd;
    public SplashExpressAd splashExpressAd;
    /**
     * Taken from elapsedRealtime when the instance is built, so that changes to the wall clock do
     * not skew the minimum-duration check in showSplashAd.
     */
    public final long createTime = SystemClock.elapsedRealtime();
    /**
     * Set to true by fillInNavigationBar when the navigation check reports "1" or "2". Nothing
     * shown here sets it back to false.
     */
    public boolean navigationBarGestureShown = false;
    /**
     * Set when the SDK ad is clicked.
     */
    public boolean adClicked = false;
    public String pendingSource;
    public String channelSource = "";

    /**
     * Layout holding the root container, the welcome layer and the splash template that initView
     * looks up.
     */
    @Override
    public int getResId() {
        return R.layout.activity_welcome_with_splash_ad;
    }

    /**
     * Returns false because onCreate styles the navigation bar itself through
     * applyNavigationBarStyle.
     */
    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Binds the three views that the rest of the class checks for null before use.
     */
    @Override
    public void initView() {
        rootLayout = findViewById(R.id.root_layout);
        welcomeLayout = findViewById(R.id.welcome_layout);
        welcomeSplashAd = findViewById(R.id.welcome_splash_ad);

        // Closes a HotStartSplashActivity still on the activity stack, so that it does not stay
        // beneath this splash.
        final Activity activity = ActivityStackManager.getInstance()
                .getActivityByName("com.hihonor.magichome.activity.HotStartSplashActivity");
        if (activity != null) {
            LogUtil.logInfo(logTag, "finish HotStartSplashActivity");
            activity.finish();
        }
    }

    /**
     * Double-press exit. lastBackPressTime starts at 0, so the first press always shows the toast.
     * A press at 10,000 ms stores that time; a second at 11,500 ms gives a gap of 1,500, which is
     * within 2,000, so the activity finishes. A second press at 13,000 ms instead shows the toast
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        LogUtil.logInfo(logTag, "onBack pressed");
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastBackPressTime) <= BACK_PRESS_EXIT_TIME_LIMIT) {
            lastBackPressTime = 0L;
            finish();
        } else {
            // The hint text follows the navigation mode: a swipe prompt for gesture navigation, a
            // touch prompt otherwise.
            ToastUtil.showToast(this, SysUtil.isGestureNavigation(this) ? R.string.swipe_again_exit : R.string.touch_again_exit);
            lastBackPressTime = currentTimeMillis;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the template countdown so that it fires no more callbacks. It then drops the
     * reference, so that later showSplashAd and handleSplashAd calls see null and report through
     * the listener instead of touching the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (welcomeSplashAd != null) {
            LogUtil.logInfo(logTag, "onDestroy set welcomeSplashAd null");
            welcomeSplashAd.cancelCountDown();
            welcomeSplashAd = null;
        }
        // Frees the SDK ad object, if one was loaded.
        releaseSplashAd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applied right after super.onCreate, before any splash content is shown.
        applyNavigationBarStyle(getWindow());
        LogUtil.logInfo(logTag, "onCreate");
        // The entrance report happens only for a build that is not the package variant and only
        // after the permission is granted.
        if (!PackageUtils.isPackageVariant() && PermissionUtils.hasPermission()) {
            Uri referrer = getReferrer();
            try {
                // The referrer host is compared with the app's own package. A null referrer
                // becomes an empty string, which never matches.
                boolean isComeFromDesk = TextUtils.equals(UriUtil.getUrlHostSafe(
                        referrer == null ? "" : referrer.toString()), "com.hihonor.magichome");
                // Reports for an outside referrer, for ShortcutActivity, or when the showSplash
                // extra is true. An internal launch without that extra is not reported.
                if (!isComeFromDesk || ShortcutActivity.class.getSimpleName().equals(getClass().getSimpleName())
                        || IntentHelper.getBooleanSafe(getIntent(), ENTER_SPLASH, false)) {
                    // channelSource is taken from the intent only under the showSplash extra.
                    // Otherwise it stays "", and reportChannelSource picks a default.
                    if (IntentHelper.getBooleanSafe(getIntent(), ENTER_SPLASH, false)) {
                        channelSource = IntentHelper.getStringSafe(getIntent(), CHANNEL_SOURCE);
                    }
                    // Posted, so the report runs after onCreate has returned.
                    mainHandler.post(this::reportChannelSource);
                }
            } catch (Throwable tr) {
                LogUtil.logError(logTag, "handleSplashAd reportSplashActivityNumber exception:" + tr.getMessage());
            }
        }
        // loadSplashAd is deferred until the application reports the account as initialised.
        if (loadOnCreate) {
            HonorApplication.getInstance().runWhenAccountInited(this::loadSplashAd);
        }
    }

    /**
     * Chooses the reported source. A non-empty channelSource is used as it is. If it is empty,
     * WelcomeActivity reports SourceUtil.getDeskSource(), and every other subclass reports
     * SourceUtil.getSource().
     */
    private void reportChannelSource() {
        String source = TextUtils.isEmpty(channelSource) ?
                getClass().getSimpleName().equals(WelcomeActivity.class.getSimpleName()) ?
                        SourceUtil.getDeskSource() : SourceUtil.getSource() : channelSource;
        HAUtil.reportSplashEntrance(source, getClass().getSimpleName());
    }

    /**
     * Decides whether the cached open-screen content is stale and, if so, requests floor "40010"
     * from the operation server. Its reply goes to handleOperationData, along with the old cache
     * string and this call's timestamp.
     */
    public final void loadSplashAd() {
        LogUtil.logInfo(logTag, "getSplashAd start!");

        // Wall-clock time of the last successful save. It defaults to -1, which makes the
        // difference from now exceed the limit.
        long openScreenLastTime = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                .getLong("open_screen_last_time", -1);

        long currentTimeMillis = System.currentTimeMillis();
        String openScreenLastDate = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                .getString("open_screen_last_time_new", "");
        String openScreenCacheKey = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                .getString("open_screen_content_key", null);

        LogUtil.logError("SplashAdTask", "today is " + DateUtils.getTodayDate() + " openScreenLastDate is " + openScreenLastDate);
        // When the saved date is not today, the short-term poll state is cleared, both the
        // persisted value and the in-memory pollBean, so that polling starts fresh each day.
        if (!DateUtils.getTodayDate().equals(openScreenLastDate)) {
            LogUtil.logInfo("SplashAdTask", "today is not equal openScreenLastDate");
            //清空动屏的短期数据
            HnMMKVManager.getInstance()
                    .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                    .putString("open_screen_poll_bean", "");
            OpenScreenManager.getInstance().pollBean = null;
        }

        // Refetch when the date changed, when more than 43,200,000 ms (12 hours) have passed, or
        // when no content is cached. Example: a save at 08:00 and a launch at 21:00 on the same
        // day is 13 hours, so it refetches; at 19:00 it is 11 hours, and with cached content it
        // does not.
        if (!DateUtils.getTodayDate().equals(openScreenLastDate)
                || (currentTimeMillis - openScreenLastTime) > 43200000L
                || TextUtils.isEmpty(openScreenCacheKey)) {
            LogUtil.logInfo("SplashAdTask", "splash out of the OPEN_SCREEN_INTERVAL");
            HAUtil.reportSplashAdRequestNumber("1", "0", SourceUtil.getSource(),
                    getClass().getSimpleName());
            // The callback receives the cache string read above, so that handleOperationData can
            // skip rewriting identical content.
            OperationServerImpl.getInstance().getOperationDateList("40010",
                    "", 0, (operationInfoLItemData ->
                            handleOperationData(openScreenCacheKey, currentTimeMillis, operationInfoLItemData)));
        } else {
            LogUtil.logInfo("SplashAdTask", "splash within the OPEN_SCREEN_INTERVAL");

            // On the cached path only, the splash is marked initialised and SplashInitedEvent is
            // published right away. The fetch path does not do this here.
            HonorApplication.getInstance().splashInited = true;
            SimpleEventBus.notifyObservers(new SplashInitedEvent());
        }
    }

    /**
     * Turns the server reply into one cached OpenScreenDataModel. On success it refreshes the time
     * and date keys that loadSplashAd checks, and it writes new content only when it differs from
     * openScreenCacheKey.
     */
    public final void handleOperationData(String openScreenCacheKey, long currentTimeMillis,
                                     OperationInfoLItemData operationInfoLItemData) {
        OpLog.info("OperationViewModel", "queryOperationList getFloorList() getOperationDate return");
        // A null reply clears the cache only while the network is up. An offline failure keeps the
        // old content for the next launch.
        if (null == operationInfoLItemData) {
            LogUtil.logInfo("SplashAdTask", "loadOpenScreenOperation operationInfoLItemData null");
            if (SysUtil.isNetworkAvailableNow()) {
                LogUtil.logInfo("SplashAdTask", "loadOpenScreenOperation operationInfoLItemData null while network is available!");
                clearOpenScreenCache();
            }
            return;
        }

        OpLog.info("OperationViewModel", "queryOperationList getFloorList() operationInfoLItemData.getFloorList.size :" + ListUtil.size(operationInfoLItemData.getFloorList()));

        // A reply with status "timeout" leaves every cached value untouched.
        if (!"timeout".equals(operationInfoLItemData.getStatus())) {
            List<FloorInfoLItemData> floorList = operationInfoLItemData.getFloorList();
            LogUtil.logInfo("SplashAdTask", "openScreen" + " ,floorList" + " isNull" + ":" + ListUtil.isEmpty(floorList));

            // An empty floor list clears the whole store, so that handleSplashAd later finds no
            // content.
            if (ListUtil.isEmpty(floorList)) {
                //清空缓存
                clearOpenScreenCache();
            } else {
                LogUtil.logInfo("SplashAdTask", "loadOpenScreenOperation data");

                if (ListUtil.isNotEmpty(floorList)) {
                    // Only the first floor is used. A null floor or bean returns without saving,
                    // so the old timestamps remain and the next loadSplashAd refetches.
                    final FloorInfoLItemData itemData = floorList.get(0);
                    if (null == itemData) {
                        LogUtil.logWarn("SplashAdTask", "itemData is null");
                        return;
                    }

                    FloorInfoBean floorInfoBean = itemData.getBean();
                    if (null == floorInfoBean) {
                        LogUtil.logWarn("SplashAdTask", "floorInfoBean is null");
                        return;
                    }

                    // The model mixes floor fields (template id, days, limit, interval, card list)
                    // with reply-level fields (entrance list, hot-start flag), which
                    // handleSplashAd later checks.
                    OpenScreenDataModel openScreenDataModel = new OpenScreenDataModel();
                    openScreenDataModel.setFloorTemplateId(floorInfoBean.getFloorTemplateId());
                    openScreenDataModel.setOpenScreenDays(floorInfoBean.getOpenScreenDays());
                    openScreenDataModel.setOpenScreenLimit(floorInfoBean.getOpenScreenLimit());
                    openScreenDataModel.setOpenScreenInterval(floorInfoBean.getOpenScreenInterval());
                    openScreenDataModel.setEntrance(operationInfoLItemData.getEntrance());
                    openScreenDataModel.setShowHotStart(operationInfoLItemData.getShowHotStart());
                    List<CardTemplateInfoBean> cardTemplateInfoBeans = floorInfoBean.getCardTemplateInfoBeanList();
                    openScreenDataModel.setCardTemplateInfoBeanList(cardTemplateInfoBeans);
                    LogUtil.logInfo("SplashAdTask", " openScreenInterval:"
                            + floorInfoBean.getOpenScreenInterval()
                            + ",openScreenLimit:"
                            + floorInfoBean.getOpenScreenLimit()
                            + ",openScreenDays:"
                            + floorInfoBean.getOpenScreenDays()
                            + ",cardTemplateInfoBeans size:"
                            + ((null != cardTemplateInfoBeans) ? cardTemplateInfoBeans.size() : 0));
                    // The JSON string is both the stored content and the value compared with the
                    // previous cache.
                    String openScreenStr = JacksonUtil.toJson(openScreenDataModel);
                    LogUtil.logDebug("SplashAdTask", "openScreenCacheStr cacheStr:" + openScreenCacheKey);
                    LogUtil.logDebug("SplashAdTask", "openScreen cacheStr:" + openScreenStr);

                    // commit writes synchronously. The time and date are saved even when the
                    // content is unchanged, so the 12-hour window in loadSplashAd restarts on
                    // every successful fetch.
                    if (!HnMMKVManager.getInstance()
                            .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                            .putLong("open_screen_last_time", currentTimeMillis).commit()) {
                        LogUtil.logError("SplashAdTask", "OPEN_SCREEN_LAST_TIME save failed");
                    }

                    if (!HnMMKVManager.getInstance()
                            .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                            .putString("open_screen_last_time_new", DateUtils.getTodayDate()).commit()) {
                        LogUtil.logError("SplashAdTask", "OPEN_SCREEN_LAST_TIME_NEW save failed");
                    }

                    // Identical JSON is not written again. Only changed content replaces the
                    // cached string.
                    if (openScreenStr.equals(openScreenCacheKey)) {
                        LogUtil.logInfo("SplashAdTask", "openScreenCacheStr equals openScreen");
                    } else {
                        LogUtil.logInfo("SplashAdTask", "openScreenCacheStr does not equal openScreen");
                        if (!HnMMKVManager.getInstance()
                                .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                                .putString("open_screen_content_key", openScreenStr).commit()) {
                            LogUtil.logWarn("SplashAdTask", "openScreen cacheStr save failed");
                        }
                    }
                } else {
                    LogUtil.logError("SplashAdTask", "loadOpenScreenOperation floorList is null");
                }
            }
        }
    }

    /**
     * Clears every key in the operation-data file, not only the content key. That includes the
     * last time, the last date and the poll state, so the next loadSplashAd always refetches.
     */
    public void clearOpenScreenCache() {
        LogUtil.logInfo(logTag, "clearOpenScreenData");
        SharedPreferences sharedPreferences = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE);
        // With no store there is nothing to clear, and the in-memory poll state is left as it is.
        if (null == sharedPreferences) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        if (!editor.commit()) {
            LogUtil.logWarn(logTag, "clearOpenScreenData failed");
        }

        // Keeps the in-memory poll state consistent with the now-empty store.
        OpenScreenManager.getInstance().pollBean = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 用于处理SDK的开屏广告显示逻辑
     *
     * @param channelSource   channel source
     * @param intent          intent
     * @param splashAdListener 开屏广告监听
     */
    public void handleSplashAd(String channelSource, Intent intent,
                                  SplashAdTemplate.OnSplashAdListener splashAdListener) {
        // Stays "" if reading the referrer throws, and an empty host never matches the app's own
        // package.
        String fromSource = "";
        try {
            Uri referrer = getReferrer();
            fromSource = UriUtil.getUrlHostSafe(referrer == null ? null : referrer.toString());
        } catch (Throwable tr) {
            LogUtil.logError(logTag, "handleSplashAd reportSplashActivityNumber exception:" + tr.getMessage());
        }
        // 非海外包且授权了隐私权限才显示开屏广告和进行开屏广告消息上报
        boolean isSelfReferrer = TextUtils.equals(fromSource, "com.hihonor.magichome");
        // Same gate as the entrance report in onCreate. A variant build, a missing permission, or
        // an internal launch that is neither ShortcutActivity nor carries the showSplash extra
        // ends at onAdSkip, with no ad and no no-ad report.
        if (PackageUtils.isPackageVariant() || (!PermissionUtils.hasPermission())
                || (isSelfReferrer
                && !ShortcutActivity.class.getSimpleName().equals(getClass().getSimpleName())
                && !IntentHelper.getBooleanSafe(intent, ENTER_SPLASH, false))) {
            LogUtil.logError(logTag, "handleSplashAd failed isOverSeaPackage:"
                    + PackageUtils.isPackageVariant() + " ,isAcceptUserPrivacy:" + PermissionUtils.hasPermission());
            splashAdListener.onAdSkip(channelSource);
            return;
        }

        LogUtil.logInfo(logTag, "handleSplashAd isColdStart:"
                + HonorApplication.appCreated + " ,channelSource:" + channelSource);
        String pageSource = SourceUtil.getSource();
        // Without a channel source, or once onDestroy has cleared the template, the flow drops to
        // the no-ad report with code "0" at the end.
        if (!StringUtil.isNullOrEmpty(channelSource) && welcomeSplashAd != null) {
            final String openScreenCacheStr = HnMMKVManager.getInstance()
                    .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                    .getString("open_screen_content_key", null);
            LogUtil.logInfo(logTag, "openScreenCacheStr is null:" + StringUtil.isNullOrEmpty(openScreenCacheStr));
            // No cached content: devices where SysUtil.isHonor() holds and that are not tablets
            // try the SDK ad; all others report code "1" and continue.
            if (StringUtil.isNullOrEmpty(openScreenCacheStr)) {
                LogUtil.logInfo(logTag, "openScreenCacheStr is null.");
                if (SysUtil.isHonor() && !SysUtil.isTablet(this)) {
                    loadSdkSplashAd(intent, channelSource, splashAdListener);
                } else {
                    //平板设备没有观点广告
                    HAUtil.reportNoAdsRequest("1", pageSource, getClass().getSimpleName());
                    splashAdListener.onAdReport(channelSource);
                }
                return;
            }

            OpenScreenDataModel openScreenDataModel = JsonUtil.parseObjectOfType(openScreenCacheStr,
                    OpenScreenDataModel.class);
            // Content that does not parse takes the same fallback, with code "2".
            if (null == openScreenDataModel) {
                LogUtil.logInfo(logTag, "openScreenCacheStr cacheData or beanList is null:");
                if (SysUtil.isHonor() && !SysUtil.isTablet(this)) {
                    loadSdkSplashAd(intent, channelSource, splashAdListener);
                } else {
                    //平板设备没有观点广告
                    //动屏广告数据为空
                    HAUtil.reportNoAdsRequest("2", pageSource, getClass().getSimpleName());
                    splashAdListener.onAdReport(channelSource);
                }
                return;
            }

            Integer isOpenHotStart = openScreenDataModel.getShowHotStart();
            // When the content does not allow hot start (flag null or 0) and
            // HonorApplication.appCreated is false, no splash is shown, with code "3".
            if ((isOpenHotStart == null || isOpenHotStart == 0) && !HonorApplication.appCreated) {
                LogUtil.logInfo(logTag, "HotStart not support onAdLoadFailed 2:");
                //热启动不支持
                HAUtil.reportNoAdsRequest("3", pageSource, getClass().getSimpleName());
                splashAdListener.onAdReport(channelSource);
                return;
            }

            List<String> entrance = openScreenDataModel.getEntrance();
            LogUtil.logInfo(logTag, "entrance:" + entrance);
            // An empty entrance list accepts every channel. Otherwise the channel must be listed:
            // with ["a","b"] and channelSource "c", it reports code "4".
            if (ListUtil.isNotEmpty(entrance) && !entrance.contains(channelSource)) {
                LogUtil.logInfo(logTag, "entrance not support onAdLoadFailed 3:");
                HAUtil.reportNoAdsRequest("4", pageSource, getClass().getSimpleName());
                splashAdListener.onAdReport(channelSource);
                return;
            }

            // The manager picks which card to show. -1 means no card is due, which leads to the
            // SDK fallback or code "5", plus a response-state report.
            int showIndex = OpenScreenManager.getInstance().pollOpenScreen(openScreenDataModel);
            LogUtil.logInfo(logTag, "openScreenCacheStr showIndex:" + showIndex);
            if (showIndex != -1) {
                HAUtil.reportNoAdsRequest("6", pageSource, getClass().getSimpleName());
                int finalShowIndex = showIndex;
                // The view work is moved to the UI thread, because this method may run from a
                // callback off the main thread.
                SystemUtils.runInUiThreadSafely(() -> showSplashAd(openScreenDataModel,
                        finalShowIndex, splashAdListener, intent, channelSource));
            } else {
                if (SysUtil.isHonor() && !SysUtil.isTablet(this)) {
                    loadSdkSplashAd(intent, channelSource, splashAdListener);
                } else {
                    //平板设备没有观点广告，
                    HAUtil.reportNoAdsRequest("5", pageSource, getClass().getSimpleName());
                    splashAdListener.onAdReport(channelSource);
                }
                HAUtil.reportSplashAdResponseState("10000", "1",
                        SourceUtil.getSource(), getClass().getSimpleName());
            }
            return;
        }

        LogUtil.logInfo(logTag, "openScreenCacheStr onAdLoadFailed channelSource is null:");
        //入口过滤
        HAUtil.reportNoAdsRequest("0", pageSource, getClass().getSimpleName());
        splashAdListener.onAdReport(channelSource);
    }

    /**
     * The countdown starts only once the welcome layer is hidden, so the splash's timed display
     * begins when it is actually visible.
     */
    public final void hideSplashAdLayout() {
        ViewUtils.setVisibility(welcomeLayout, View.GONE);
        if (null != welcomeSplashAd) {
            welcomeSplashAd.startCountDown();
        }
    }

    /**
     * Hands the chosen card to the template and makes it visible. The welcome layer is kept on top
     * until at least REQ_MIN_SPLASH_AD_DURATION has passed since createTime.
     */
    public final void showSplashAd(final OpenScreenDataModel openScreenDataModel, final int showIndex,
                              SplashAdTemplate.OnSplashAdListener splashAdListener, Intent intent, String referrerUrl) {
        if (welcomeSplashAd != null) {
            welcomeSplashAd.setOpenScreenFloor(openScreenDataModel, showIndex,
                    splashAdListener, intent, referrerUrl, false);
            ViewUtils.setVisibility(welcomeSplashAd, View.VISIBLE);
            splashShown = true;
            LogUtil.logInfo(logTag, "openScreenCacheStr show splash ad");
            HAUtil.reportSplashAdNumber("1", SourceUtil.getSource(),
                    getClass().getSimpleName());
            // Example: if 500 ms have passed since creation, the hide is posted for 1,500 ms
            // later. If 2,300 ms have passed, it hides at once.
            long timePassed = SystemClock.elapsedRealtime() - createTime;
            if (timePassed < REQ_MIN_SPLASH_AD_DURATION) {
                mainHandler.postDelayed(this::hideSplashAdLayout,
                        REQ_MIN_SPLASH_AD_DURATION - timePassed);
            } else {
                hideSplashAdLayout();
            }
        } else {
            //APP已经加载完毕页面同时销毁启动页面View
            LogUtil.logInfo(logTag, "goPage, run, onAdLoadFailed");
            // The template was already released by onDestroy, so the listener is told to carry on
            // without a splash.
            splashAdListener.onAdReport(referrerUrl);
        }
    }

    /**
     * Runs on the main handler when the SDK request has not answered within
     * REQ_HMS_SPLASH_AD_TIMEOUT.
     */
    public final void onSdkSplashTimeout(SplashAdTemplate.OnSplashAdListener splashAdListener,
                                    String referrerUrl) {
        LogUtil.logError(logTag, "loadSdkSplashAd timeout");
        HAUtil.reportSplashAdResponseState("10003", "2",
                SourceUtil.getSource(), getClass().getSimpleName());
        if (null != splashAdListener) {
            splashAdListener.onAdReport(referrerUrl);
        } else {
            // With no listener, it navigates to the home route with CLEAR_TOP and finishes this
            // activity only once the navigation arrives.
            ARouter.getInstance().build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Runs on a pool thread from loadSdkSplashAd. Both results cancel the pending timeout. A
     * loaded ad gets branding and event callbacks, and its view is attached on the main thread.
     */
    public final void requestSdkSplashAd(final Handler handler, final Runnable timeoutTask,
                                    SplashAdTemplate.OnSplashAdListener splashAdListener,
                                    Intent intent, String referrerUrl) {
        AdsSplashManager.getInstance().loadSplashAd(new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(SplashExpressAd splashAd) {
                LogUtil.logInfo(logTag, "loadSdkSplashAd getSplashExpressAdObservable " + splashAd);
                HAUtil.reportSplashAdNumber("2", SourceUtil.getSource(),
                        BaseSplashAdActivity.this.getClass().getSimpleName());
                // Cancels the timeout so that onSdkSplashTimeout does not also run once a result
                // has arrived in time.
                handler.removeCallbacks(timeoutTask);
                splashExpressAd = splashAd;
                // The ad is kept in splashExpressAd even when it has no view, so releaseSplashAd
                // can still free it.
                View view = splashAd == null ? null : splashExpressAd.getExpressAdView();
                if (splashExpressAd != null && view != null) {
                    LogUtil.logInfo(logTag, "loadSdkSplashAd With splash AdSdk load");

                    splashExpressAd.setLogoResId(R.mipmap.ic_launcher_magichome);
                    splashExpressAd.setMediaNameString(getString(R.string.app_name));
                    splashExpressAd.setMediaCopyrightString(getString(
                            R.string.setting_about_copyright_belong_china, 2021,
                            getResources().getInteger(R.integer.magichome_copyright_end_year)));
                    // Ad events only report and forward to splashAdListener. Skip is the event
                    // that tells the listener to move on, through onJumpDetail.
                    splashExpressAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            LogUtil.logInfo(logTag, "loadSdkSplashAd onAdClicked start");
                            splashAdListener.onAdClick();
                            adClicked = true;
                            HAUtil.reportSplashAdClick("2", SourceUtil.getSource(),
                                    BaseSplashAdActivity.this.getClass().getSimpleName());
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            LogUtil.logInfo(logTag, "loadSdkSplashAd onAdClosed");
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            // Impression time, which onAdSkip uses to measure how long the ad was
                            // on screen.
                            splashShowTime = System.currentTimeMillis();
                            HAUtil.reportSplashAdHidden("2", SourceUtil.getSource(),
                                    BaseSplashAdActivity.this.getClass().getSimpleName());
                            LogUtil.logInfo(logTag, "loadSdkSplashAd onAdImpression start");
                        }

                        @Override
                        public void onAdImpressionFailed(int errCode, String msg) {
                            super.onAdImpressionFailed(errCode, msg);
                            HAUtil.reportSplashAdExposureState("2", errCode, msg, SourceUtil.getSource(),
                                    BaseSplashAdActivity.this.getClass().getSimpleName());
                            LogUtil.logInfo(logTag, "loadSdkSplashAd onAdImpressionFailed " +
                                    "errCode:" + errCode + ",msg:" + msg);
                        }

                        @Override
                        public void onAdSkip(int type) {
                            super.onAdSkip(type);
                            // Exposure length, for example an impression at 1,000 ms and a skip at
                            // 4,200 ms gives 3,200 ms. A separate jump report is sent only when
                            // the skip type is 0.
                            long passTime = System.currentTimeMillis() - splashShowTime;
                            LogUtil.logInfo(logTag, "loadSdkSplashAd onAdSkip ready exposureTime:" + passTime + ",type:" + type);
                            splashAdListener.onJumpDetail(true, intent, referrerUrl);
                            HAUtil.reportSplashAdExposure(passTime, "2",
                                    SourceUtil.getSource(), BaseSplashAdActivity.this.getClass().getSimpleName());
                            if (type == 0) {
                                HAUtil.reportSplashAdJump(passTime, "2",
                                        SourceUtil.getSource(), BaseSplashAdActivity.this.getClass().getSimpleName());
                            }
                        }
                    });
                    // Posted to the main handler, so the view is added on the UI thread, 300 ms
                    // after the load callback.
                    mainHandler.postDelayed(() -> addSplashView(view), 300);
                } else {
                    LogUtil.logWarn(logTag, "loadSdkSplashAd No splash AdSdk load");
                    HAUtil.reportSplashAdExposureState("2", 9999, "expressAd is null", SourceUtil.getSource(),
                            BaseSplashAdActivity.this.getClass().getSimpleName());
                    splashAdListener.onAdReport(referrerUrl);
                }
            }

            // Puts the ad view in place of everything in rootLayout. This includes the welcome
            // layer and the template, which are removed here.
            public final void addSplashView(View view) {
                if (null != rootLayout) {
                    rootLayout.removeAllViews();
                    // A view can have only one parent, so it is detached from any earlier
                    // container before addView.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // A finishing or destroyed activity is reported, but the view is still added.
                    if (isFinishing() || isDestroyed()) {
                        HAUtil.reportSplashFinished("2", SourceUtil.getSource(),
                                BaseSplashAdActivity.this.getClass().getSimpleName());
                    }
                    rootLayout.addView(view);
                    HAUtil.reportSplashAddView("2", SourceUtil.getSource(),
                            BaseSplashAdActivity.this.getClass().getSimpleName());
                } else {
                    HAUtil.reportSplashAdExposureState("2", 9998, "rootLayout is null", SourceUtil.getSource(),
                            BaseSplashAdActivity.this.getClass().getSimpleName());
                }
            }

            // The failure is reported, the timeout is cancelled, and the listener continues
            // without an ad.
            @Override
            public void onFailed(String code, String throwable) {
                HAUtil.reportSplashAdFailure("2", throwable, code,
                        SourceUtil.getSource(), BaseSplashAdActivity.this.getClass().getSimpleName());
                handler.removeCallbacks(timeoutTask);
                LogUtil.logError(logTag, "loadSdkSplashAd getSplashExpressAdObservable subscribe throwable:"
                        + throwable + ",code:" + code);
                splashAdListener.onAdReport(referrerUrl);
            }
        }, false, referrerUrl);
    }

    /**
     * 加载SDK的开屏广告
     *
     * @param intent          intent
     * @param referrerUrl     channel source
     * @param splashAdListener 开屏广告监听
     */
    public final void loadSdkSplashAd(Intent intent, String referrerUrl,
                                 SplashAdTemplate.OnSplashAdListener splashAdListener) {
        // Starts a 2,000 ms main-thread timeout and then runs the request on the thread pool. The
        // request reaches onSdkSplashTimeout only when neither success nor failure has removed the
        // task first.
        LogUtil.logInfo(logTag, "loadSdkSplashAd start");
        // A separate handler from mainHandler, so that removeCallbacks for this timeout cannot
        // affect other posted work.
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeoutTask = () -> onSdkSplashTimeout(splashAdListener, referrerUrl);
        handler.postDelayed(timeoutTask, REQ_HMS_SPLASH_AD_TIMEOUT);
        ThreadPoolManager.getInstance().execute(() -> requestSdkSplashAd(handler,
                timeoutTask, splashAdListener, intent, referrerUrl));
    }

    /**
     * Releases the SDK ad once and nulls it, so repeated calls do nothing.
     */
    public final void releaseSplashAd() {
        if (null != splashExpressAd) {
            splashExpressAd.release();
            splashExpressAd = null;
        }
    }

    /**
     * The style is applied in the callback from StatusBarUtil.checkNavBar, which passes the
     * navigation mode as a string.
     */
    public final void applyNavigationBarStyle(Window window) {
        if (window == null) {
            return;
        }
        StatusBarUtil.checkNavBar(this, isGestureNavShow ->
                fillInNavigationBar(window, isGestureNavShow));
    }

    public final void fillInNavigationBar(Window window, String isGestureNavShow) {
        LogUtil.logInfo(logTag, "fillInNavigationBar isGestureNavShow = " + isGestureNavShow);
        // The values "1" and "2" both count as gesture navigation being shown.
        if (TextUtils.equals(isGestureNavShow, "2")
                || TextUtils.equals(isGestureNavShow, "1")) {
            navigationBarGestureShown = true;
        }
        // Drops the translucent navigation flag and asks the window to draw the system bar
        // background, so the colour set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out behind the navigation bar, while keeping the existing system UI flags.
        int visibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(visibility);
        // 0 is a fully transparent colour, so the content shows through the bar.
        window.setNavigationBarColor(0);

        // On API 29 and later, this stops the system from adding a contrast scrim behind the
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        // Lets the layout extend under the system bars, so the splash fills the whole screen.
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
