/*
 * Decides whether to show a rating-and-feedback prompt and carries out the user's choice. A device
 * add or share success posts true to popupLiveData when the network is up. checkPopupConditions
 * then answers its listener after checking the persisted interval record, that the chosen store is
 * installed, and a remote switch whose answer is cached in switchStatus. Rating, feedback and
 * cancel each update the ScoreIntervalBean kept in preferences and report a click event.
 * startActiveTiming and recordActiveDuration keep per-day usage keyed by date, which
 * isActiveInLast30Days prunes and evaluates; all state is static and shared.
 */
package com.hihonor.magichome.home.scoreguide.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.SwitchStatusUtil;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.home.scoreguide.bean.ScoreIntervalBean;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.lang.reflect.Type;
import java.util.HashMap;

/****************************************************************************
 * Description: 云控及评分建议弹窗工具类                                    *
 *                                                                         *
 ****************************************************************************/
public class ScoreGuideUtil {
    private static final String TAG = "ScoreGuideUtil";
    /**
     * Carries the prompt request: true after a device add or share success, null after
     * clearScoreGuideValue. postValue hands the value to the main thread later, so getValue right
     * after posting may still show the old value, and of several posts made before dispatch only
     * the last is delivered.
     */
    public static final MediatorLiveData<Boolean> popupLiveData = new MediatorLiveData<>();

    //switch开关状态
    public static int switchStatus = -1;
    //评分建议弹窗是否待显示
    public static boolean isPopupPending = false;
    //评分建议弹窗是否已经显示
    public static boolean isPopupShown = false;

    //活跃计时开始时间
    public static long activeStartMillis;

    //首页是否处于前台
    public static boolean homePageResumed = false;

    /**
     * Only this setter changes the flag that isInHomePage returns.
     */
    public static void setHomePageResumed(boolean resumed) {
        homePageResumed = resumed;
    }

    public static boolean isInHomePage() {
        return homePageResumed;
    }

    /**
     * A request posted while the home page was away (true, not yet cleared) is checked on return.
     */
    public static boolean needCheckScoreGuide() {
        return Boolean.TRUE.equals(popupLiveData.getValue()) && !isPopupShown;
    }

    public static void onAddDeviceSuccess() {
        LogUtil.logInfo(TAG, "addDeviceSuccess");
        // The request is posted only if the network is up at this moment; an offline success is
        // dropped here rather than queued.
        if (SysUtil.isNetworkAvailableNow()) {
            postScoreGuideValue(true);
        }
    }

    public static void onShareDeviceSuccess() {
        LogUtil.logInfo(TAG, "shareDeviceSuccess");
        if (SysUtil.isNetworkAvailableNow()) {
            postScoreGuideValue(true);
        }
    }

    /**
     * 发送评分弹窗通知值
     */
    public static void postScoreGuideValue(Boolean value) {
        // postValue accepts calls from any thread, unlike setValue, which must run on the main
        // thread.
        popupLiveData.postValue(value);
    }

    /**
     * 获取跳转应用市场的Intent
     */
    public static Intent getAppMarketIntent(String pkg) {
        String appMarketPkg = getAppMarketPackageName();
        Intent intent = null;
        if (TextUtils.equals(appMarketPkg, "com.huawei.appmarket")) {
            LogUtil.logInfo(TAG, "getAppMarketIntent hw");
            intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            intent.putExtra("APP_PACKAGENAME", pkg);
        } else if (TextUtils.equals(appMarketPkg, "com.hihonor.appmarket")) {
            LogUtil.logInfo(TAG, "getAppMarketIntent honor");
            Uri uri = Uri.parse("market://details?id=" + pkg + "&subpage=1");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            LogUtil.logInfo(TAG, "getAppMarketIntent other");
            Uri uri = Uri.parse("market://details?id=" + pkg);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // setPackage pins the intent to the detected store so another handler of market links is
        // not picked; a failure here is only logged and the intent stays unpinned.
        try {
            intent.setPackage(appMarketPkg);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getAppMarketIntent exception：" + e.getMessage());
        }
        // setFlags replaces any earlier flags; NEW_TASK lets the intent be started from a
        // non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Variant builds always get one fixed store. Otherwise vendor checks run in order and the
     * first match wins; two vendors fall back to a second package when the first is not installed,
     * and an unmatched device gets a default store. The result is not checked for installation
     * here.
     */
    public static String getAppMarketPackageName() {
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo(TAG, "getAppMarketPackageName oversea");
            return "com.android.vending";
        } else if (SysUtil.isHonor()) {
            if (AppUtil.isPackageInstalled("com.hihonor.appmarket")) {
                return "com.hihonor.appmarket";
            } else {
                return "com.huawei.appmarket";
            }
        } else if (SysUtil.isHuawei()) {
            return "com.huawei.appmarket";
        } else if (SysUtil.isXiaomi()) {
            return "com.xiaomi.market";
        } else if (SysUtil.isOppo()) {
            if (AppUtil.isPackageInstalled("com.oppo.market")) {
                return "com.oppo.market";
            } else {
                return "com.heytap.market";
            }
        } else if (SysUtil.isVivo()) {
            return "com.bbk.appstore";
        } else {
            return "com.tencent.android.qqdownloader";
        }
    }

    /**
     * Receives the final yes or no of checkPopupConditions; on the remote-switch path it is called
     * from the query callback rather than inside checkPopupConditions itself.
     */
    public interface OnScoreGuideShowListener {
        void onShowDecision(boolean show);
    }

    /**
     * Returns the same static instance as popupLiveData, so every observer shares one request
     * value.
     */
    public static MediatorLiveData<Boolean> getScoreGuideLiveData() {
        return popupLiveData;
    }

    /**
     * 检查是否满足弹窗条件
     */
    public static void checkPopupConditions(OnScoreGuideShowListener listener) {
        // Checks run cheapest first: persisted interval, installed store, then the remote switch;
        // the first failing check answers false and skips the rest.
        String appMarketPkg = getAppMarketPackageName();
        //判断是否满足弹窗时间间隔
        if (!isIntervalArrived()) {
             LogUtil.logInfo(TAG, "checkPopupConditions interval is not arrived");
            listener.onShowDecision(false);
            return;
        }

        if (!AppUtil.isPackageInstalled(appMarketPkg)) {
             LogUtil.logInfo(TAG, "checkPopupConditions market is not install.");
            listener.onShowDecision(false);
            return;
        }

        //如果switch开和关，已经查询过了，直接使用查询结果
        if (switchStatus == 1) {
             // switchStatus is -1 until a query answers, then stays 1 or 0 because only
             // onSwitchQueried assigns it here, so later checks skip the network query.
             LogUtil.logInfo(TAG, "checkPopupConditions switch is open");
            listener.onShowDecision(true);
        } else if (switchStatus == 0) {
             LogUtil.logInfo(TAG, "checkPopupConditions switch is close");
            listener.onShowDecision(false);
        } else {
            // The lambda forwards the raw status so onSwitchQueried can both answer the listener
            // and cache the result.
            queryScoreGuideSwitch(status -> onSwitchQueried(listener, status));
        }
    }

    /**
     * Any status other than 1, including the 0 sent for null data or a failed query, is cached as
     * closed, so later checks in this process answer false unless switchStatus is reset.
     */
    public static void onSwitchQueried(OnScoreGuideShowListener listener, int status) {
        if (status == 1) {
             LogUtil.logInfo(TAG, "checkPopupConditions switch query open");
            listener.onShowDecision(true);
            switchStatus = 1;
        } else {
             LogUtil.logInfo(TAG, "checkPopupConditions switch query close");
            listener.onShowDecision(false);
            switchStatus = 0;
        }
    }

    /**
     * 跳转应用市场好评
     */
    public static void goFavorableComment(Activity activity) {
        // No shown day is recorded here: goAppMarket raises favorableCommentCount, which blocks
        // every later prompt, and records a shown day only when it catches an exception. The click
        // event's last argument is 0 here, 1 for feedback and 2 for cancel.
        LogUtil.logInfo(TAG, "favorableComment");
        goAppMarket(activity);
        //上报数据统计，功能入口点击埋点（评分建议弹框）
        HAUtil.reportClickEvent("030000112", "score_guide_click", "0");
    }

    /**
     * 跳转用户建议反馈
     */
    public static void goRoast(Activity activity) {
        // Feedback and cancel both record a shown day, so the 15- or 180-day wait in
        // isIntervalArrived starts from today; the day is recorded even when opening feedback
        // failed.
        LogUtil.logInfo(TAG, "roast");
        goSuggestions(activity);
        recordGuideShown();
        //上报数据统计，功能入口点击埋点（评分建议弹框）
        HAUtil.reportClickEvent("030000112", "score_guide_click", "1");
    }

    /**
     * 取消弹窗
     */
    public static void onGuideCancelled() {
         // Same interval bookkeeping as goRoast, without opening any page.
         LogUtil.logInfo(TAG, "cancel");
        recordGuideShown();
        //上报数据统计，功能入口点击埋点（评分建议弹框）
        HAUtil.reportClickEvent("030000112", "score_guide_click", "2");
    }

    /**
     * Results go to onSwitchResponse and errors to onSwitchError, each of which reports one int to
     * a non-null listener.
     */
    public static void queryScoreGuideSwitch(SwitchStatusUtil.OnGetSwitchStatusListener listener) {
        HomeDataRepository.getInstance().querySwitchStatus(5,
                (responseEntity) -> {
                    onSwitchResponse(listener, responseEntity);
                },
                (e) -> {
                    onSwitchError(listener, e);
                });
    }

    /**
     * Null data is reported as 0, the same as closed; otherwise the server's status passes through
     * unchanged, so any value other than 1 counts as closed in onSwitchQueried.
     */
    public static void onSwitchResponse(SwitchStatusUtil.OnGetSwitchStatusListener listener, ResponseEntity<DiscoverSwitchBean> responseEntity) throws Throwable {
        DiscoverSwitchBean switchBean = responseEntity.getData();
        if (switchBean == null) {
            LogUtil.logWarn(TAG, "query score guide switch switchBean is null");
            if (listener != null) {
                listener.onStatusResult(0);
            }
        } else {
            int switchStatus = switchBean.getSwitchStatus();
             LogUtil.logInfo(TAG, "query score guide switch status: " + switchStatus);
            if (listener != null) {
                listener.onStatusResult(switchStatus);
            }
        }
    }

    /**
     * The error is logged and reported as 0 so the caller still receives a decision.
     */
    public static void onSwitchError(SwitchStatusUtil.OnGetSwitchStatusListener listener, Throwable e) throws Throwable {
        LogUtil.logError(TAG, "query score guide switch throwable = " + e.getMessage());
        if (listener != null) {
            listener.onStatusResult(0);
        }
    }

    /**
     * The bean is reloaded on each call; a missing record acts as a new bean with zero counts and
     * a null date, meaning never shown, so it passes at once.
     */
    public static boolean isIntervalArrived() {
        ScoreIntervalBean scoreIntervalBean = loadScoreIntervalBean();
        if (scoreIntervalBean == null) {
            scoreIntervalBean = new ScoreIntervalBean();
        }

        // Any recorded rating visit blocks the prompt for good, whatever the dates.
        if (scoreIntervalBean.getFavorableCommentCount() > 0) {
            LogUtil.logInfo(TAG, "favorableCommentCount is in interval.");
            return false;
        }

        boolean isArrived = false;
        int shownCount = scoreIntervalBean.getShownCount();
        // The offset is computed even when shownCount is 0; a null date then parses to now and
        // gives 0, which that branch ignores.
        int daysFromToday = DateUtils.getDaysFromToday(scoreIntervalBean.getLastShownDate());
        if (shownCount == 0) {
            //首次判断直接返回true
            isArrived = true;
        } else if (shownCount == 1 || shownCount == 2 || shownCount == 3) {
            //弹窗显示不超过3次，间隔15天以上
            if (daysFromToday < -15) {
                // The wait is strictly more than 15 days: last shown 16 days back gives -16 and
                // passes, 15 days back gives -15 and waits.
                isArrived = true;
            }
        } else {
            //弹窗显示超过3次，间隔180天以上
            if (daysFromToday < -180) {
                // Once four or more shows are recorded the wait grows past 180 days, e.g. last
                // shown 181 days ago gives -181 and passes.
                isArrived = true;
            }
        }
        return isArrived;
    }

    /**
     * Keeps only records whose offset is -29 to 0, counts them as active days and takes today's
     * usage; e.g. 6 counted days with 31 for today passes, while 5 days fails however large
     * today's total is.
     */
    public static boolean isActiveInLast30Days() {
        //判断活跃条件
        HashMap<String, Integer> activeRecord = loadActiveRecord();
        // A missing or unparseable record counts as inactive.
        if (activeRecord == null) {
            LogUtil.logWarn(TAG, "isActiveInLast30Days active record is null.");
            return false;
        }

        HashMap<String, Integer> activeRecordNew = new HashMap<>();
        boolean isChanged = false;

        int count = 0;
        int useTimeTotal = 0;
        for (String key : activeRecord.keySet()) {
            int dayFromToday = DateUtils.getDaysFromToday(key);
            // Entries 30 or more days old, or dated after today, are left out of the count and
            // mark the map for rewriting; offset -30 is dropped while -29 is kept.
            if (dayFromToday <= -30 || dayFromToday > 0) {
                isChanged = true;
                continue;
            }

            //天数分布在-30到0之间的记录统计，并记录下来
            int countRecord = activeRecord.get(key);
            activeRecordNew.put(key, countRecord);
            count++;
            // Only today's entry sets useTimeTotal; with no entry for today the total stays 0 and
            // the check fails whatever the day count.
            if (dayFromToday == 0) {
                // A stored value above 30 already passes, so the live session is not added;
                // otherwise the seconds since activeStartMillis are added, e.g. 10 stored plus 25
                // elapsed gives 35.
                if (countRecord > 30) {
                    useTimeTotal = countRecord;
                } else {
                    int useTime = (int) ((System.currentTimeMillis() - activeStartMillis) / 1000);
                    LogUtil.logDebug(TAG, "isActiveInLast30Days activeTime: " + countRecord + " ,useTime: " + useTime);
                    useTimeTotal = countRecord + useTime;
                }
            }
        }

        //把活跃数据里旧的记录信息删除
        if (isChanged) {
            // The pruned map is written back only when something was dropped, so old dates do not
            // pile up in preferences.
            saveActiveRecord(activeRecordNew);
        }

        LogUtil.logInfo(TAG, "isActiveInLast30Days count: "
                + count + " ,useDurationToday: " + useTimeTotal);
        //近30天内，活跃天数大于5天，且今日活跃时长大于30
        return count > 5 && useTimeTotal > 30;
    }

    public static boolean isPopupPending() {
        return isPopupPending;
    }

    public static boolean isPopupShown() {
        return isPopupShown;
    }

    public static void setPopupPending(boolean popupPending) {
        isPopupPending = popupPending;
    }

    /**
     * isPopupShown is not persisted; needCheckScoreGuide reads it to ignore a pending request once
     * the prompt has been shown in this process.
     */
    public static void setPopupShown(boolean popupShown) {
        isPopupShown = popupShown;
    }

    /**
     * Counts at most one show per calendar day: a second call on the same date finds lastShownDate
     * equal to today and changes nothing, e.g. roast then cancel on one day raises shownCount by
     * 1.
     */
    public static void recordGuideShown() {
        ScoreIntervalBean scoreIntervalBean = loadScoreIntervalBean();
        if (scoreIntervalBean == null) {
            scoreIntervalBean = new ScoreIntervalBean();
        }

        if (!TextUtils.equals(scoreIntervalBean.getLastShownDate(), DateUtils.getTodayDate())) {
            scoreIntervalBean.setShownCount(scoreIntervalBean.getShownCount() + 1);
            scoreIntervalBean.setLastShownDate(DateUtils.getTodayDate());
            saveScoreIntervalBean(scoreIntervalBean);
        }
    }

    /**
     * Starts the session clock read by isActiveInLast30Days and adds 0 for today, which creates
     * today's entry when absent so the day counts as active, without changing an existing total.
     */
    public static void startActiveTiming() {
        activeStartMillis = System.currentTimeMillis();
        recordActiveDuration(0);
    }

    /**
     * Read, add, write of the whole map: today's stored value plus duration is saved under today's
     * yyyy-MM-dd key, and other dates are kept as loaded.
     */
    public static void recordActiveDuration(int duration) {
        LogUtil.logInfo(TAG, "recordActiveDuration duration: " + duration);
        HashMap<String, Integer> activeRecord = loadActiveRecord();
        if (activeRecord == null) {
            activeRecord = new HashMap<>();
        }
        LogUtil.logDebug(TAG, "recordActiveDuration: " + GsonUtil.toJson5(activeRecord));

        String todayDate = DateUtils.getTodayDate();
        if (activeRecord.containsKey(todayDate)) {
            int time = activeRecord.get(todayDate);
            LogUtil.logDebug(TAG, "recordActiveDuration oldTime: " + time + " ,duration: " + duration);
            duration += time;
        }
        LogUtil.logDebug(TAG, "recordActiveDuration durationTotal: " + duration);
        activeRecord.put(todayDate, duration);
        saveActiveRecord(activeRecord);
    }

    public static void saveActiveRecord(HashMap<String, Integer> activeRecord) {
        String activeRecordStr = GsonUtil.toJson5(activeRecord);
         LogUtil.logDebug(TAG, "saveActiveRecord " + activeRecordStr);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_SCORE_ACTIVE_RECORD, activeRecordStr);
    }

    /**
     * A parse exception is logged and yields null, which both callers handle: recordActiveDuration
     * starts a new map and isActiveInLast30Days reports inactive.
     */
    public static HashMap<String, Integer> loadActiveRecord() {
        String activeRecordStr = PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_SCORE_ACTIVE_RECORD);
         LogUtil.logDebug(TAG, "loadActiveRecord " + activeRecordStr);
        HashMap<String, Integer> activeRecord = null;
        try {
            Type type = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            activeRecord = GsonUtil.fromJsonType(activeRecordStr, type);
        } catch (Exception e) {
            LogUtil.logError(TAG, "loadActiveRecord exception " + e.getMessage());
        }
        return activeRecord;
    }

    /**
     * Once this runs the count is above 0 and isIntervalArrived refuses every later prompt.
     */
    public static void incrementFavorableCommentCount() {
        ScoreIntervalBean scoreIntervalBean = loadScoreIntervalBean();
        if (scoreIntervalBean == null) {
            scoreIntervalBean = new ScoreIntervalBean();
        }
        scoreIntervalBean.setFavorableCommentCount(scoreIntervalBean.getFavorableCommentCount() + 1);
        saveScoreIntervalBean(scoreIntervalBean);
    }

    public static void saveScoreIntervalBean(ScoreIntervalBean scoreIntervalBean) {
        String scoreGuideJsonStr = GsonUtil.toJson5(scoreIntervalBean);
         LogUtil.logInfo(TAG, "saveScoreGuideInfo " + scoreGuideJsonStr);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),PrefType.PREF_SCORE_INTERVAL_RECORD, scoreGuideJsonStr);
    }

    /**
     * Each caller in this class replaces a null result with a new bean.
     */
    public static ScoreIntervalBean loadScoreIntervalBean() {
        String scoreIntervalBeanStr = PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_SCORE_INTERVAL_RECORD);
         LogUtil.logDebug(TAG, "loadScoreGuideInfo " + scoreIntervalBeanStr);
        return GsonUtil.fromJson5(scoreIntervalBeanStr, ScoreIntervalBean.class);
    }

    public static void goAppMarket(Activity activity) {
        try {
            Intent intent = null;
            String appMarketPkg = getAppMarketPackageName();
            if (TextUtils.equals(appMarketPkg, "com.hihonor.appmarket")) {
                LogUtil.logInfo(TAG, "getAppMarketIntent honor");
                Uri uri = Uri.parse("market://comment?id=com.hihonor.magichome");
                // Without host or authority no intent is built and nothing is started, but the
                // rating count below is still incremented.
                if (uri == null || uri.getHost() == null || uri.getAuthority() == null) {
                    //解析失败
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                intent = getAppMarketIntent("com.hihonor.magichome");
            }
            if (intent != null) {
                IntentHelper.startActivitySafe(activity, intent, TAG);
            }
            incrementFavorableCommentCount();
        } catch (Exception e) {
            LogUtil.logError(TAG, "goAppMarket error");
            // Only an exception thrown in the block records a shown day instead of a rating, so
            // the user can be prompted again after the interval.
            recordGuideShown();
            ToastUtil.showToast(R.string.betaclub_fail);
        }
    }

    /**
     * 用户建议
     */
    public static void goSuggestions(Activity activity) {
        // Every failure path, null activity, missing service, a false result or an exception,
        // shows the same failure toast; nothing is recorded here, since goRoast does that.
        try {
            if (activity == null) {
                LogUtil.logWarn(TAG, "goSuggestions context is null.");
                ToastUtil.showToast(R.string.betaclub_fail);
                return;
            }
            // The service is looked up by name at runtime, so an absent registration yields null
            // and takes the toast path.
            BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
            if (betaClubService == null) {
                LogUtil.logWarn(TAG, "goSuggestions service is null.");
                ToastUtil.showToast(R.string.betaclub_fail);
                return;
            }
            boolean result = betaClubService.gotoFeedBackActivity(activity);
            if (!result) {
                LogUtil.logWarn(TAG, "goSuggestions fail");
                ToastUtil.showToast(R.string.betaclub_fail);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "goSuggestions error");
            ToastUtil.showToast(R.string.betaclub_fail);
        }
    }

    /**
     * 清除通知值
     */
    public static void clearScoreGuideValue() {
        // Posting null clears the request; once dispatched, needCheckScoreGuide finds no TRUE
        // value and returns false.
        popupLiveData.postValue(null);
    }
}
