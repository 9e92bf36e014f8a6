/*
 * Applies a downloaded parental-control strategy to local storage on the device. applyStrategy
 * dispatches on the strategy type string to one private apply method per type. Each method parses
 * the JSON content with GsonUtil2 into a data bean and writes it to shared preferences, database
 * helpers or helper singletons, scoped by userId and imId and sometimes deviceId. The blackUrls,
 * locationAlert, switch, sleepTimes, availableDuration, appLimit and geoFence paths first compare
 * the strategy version with the one cached in StrategyClient, and on the paths that store the
 * version they reset the load cache to 0. Several paths then post a local "refresh.ui" broadcast
 * naming the type, and the app-limit path diffs incoming groups and per-app times against stored
 * rows before writing them under two write locks.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.SwitchInfo2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AlertRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SwitchInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AlertRule;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.AvailableDurationsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ContentControlInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.DevOptPttInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GeoFenceStrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.LocationAlertStrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.LockConfigInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.NoResponseRemindInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PreventFraudInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.RestReminderInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ScreenSwitchStatusInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SightProtectInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SleepTimesInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SwitchStatusInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.BrowserUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 将下载到的策略应用到本地存储
 */
public class StrategyLoadHelper {
    private static final String TAG = "StrategyLoadHelper";

    /**
     * Device key passed only to the browser URL, switch, deactivation-time, bedtime and daily-rule
     * stores; the preference and per-user helper writes are keyed by userId and imId alone.
     */
    private String deviceId;

    /**
     * Together with imId, this scopes every stored record and every version and load-cache entry
     * written by this helper.
     */
    private String userId;
    private String imId;

    /**
     * Used for preference writes, the provider and database helpers, and LocalBroadcastManager in
     * sendRefreshBroadcast.
     */
    private Context context;

    /**
     * StrategyClient instance that holds, per userId, imId and type key, the last applied version
     * and a load-cache value; the versioned paths read it before applying and write it afterwards.
     */
    private StrategyClient versionStore;

    /**
     * 构造函数
     *
     * @param deviceId 设备ID
     * @param userId 用户ID
     * @param imId IM ID
     * @param context 上下文
     */
    public StrategyLoadHelper(String deviceId, String userId, String imId, Context context) {
        // The ids and context are fixed for the lifetime of the instance, so each helper applies
        // strategies for one device, user and IM id combination only.
        this.deviceId = deviceId;
        this.userId = userId;
        this.context = context;
        versionStore = StrategyClient.getInstance();
        this.imId = imId;
    }

    /**
     * 按策略类型应用策略
     *
     * @param info 策略信息
     */
    public void applyStrategy(StrategyInfo info) {
        // A null strategy or an empty type is logged and ignored, so no store or version cache is
        // touched.
        if (info == null) {
            Logger2.warn(TAG, "applyStrategy -> null parameter");
            return;
        }
        String strategyType = info.getStrategyType();
        if (TextUtils.isEmpty(strategyType)) {
            Logger2.warn(TAG, "applyStrategy -> empty strategyType");
            return;
        }
        Logger2.info(TAG, "applyStrategy -> strategyType:" + strategyType);

        // The case strings double as the keys used for version caches and refresh broadcasts in
        // the handlers; an unrecognised type reaches default and nothing is stored.
        switch (strategyType) {
            case "antiScam":
                applyAntiScam(info);
                break;
            case "noOperation":
                applyNoOperation(info);
                break;
            case "availableDuration":
                applyAvailableDuration(info);
                break;
            case "sleepTimes":
                applySleepTimes(info);
                break;
            case "appLimit":
                applyAppLimit(info);
                break;
            case "restReminder":
                applyRestReminder(info);
                break;
            case "lockConfig":
                applyRemoteLock(info);
                break;
            case "locationAlert":
                applyLocationAlert(info);
                break;
            case "switch":
                applySwitchStatus(info);
                break;
            case "contentControl":
                applyContentControl(info);
                break;
            case "blackUrls":
                applyBlackUrls(info);
                break;
            case "screenSwitchStatus":
                applyScreenSwitchStatus(info);
                break;
            case "devOptPtt":
                applyDevOptPtt(info);
                break;
            case "geoFence":
                applyGeoFence(info);
                break;
            case "sightProtect":
                applySightProtect(info);
                break;
            default:
                break;
        }
    }

    private void applyAntiScam(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applyAntiScam -> info null");
            return;
        } else {
            Logger2.warn(TAG, "applyAntiScam info");
        }
        // Anti-scam has no version check, so every delivery with non-empty content rewrites the
        // stored values.
        String content = info.getContent();
        if (!TextUtils.isEmpty(content)) {
            PreventFraudInfo preventFraudInfo = GsonUtil2.gsonToBean(content, PreventFraudInfo.class);
            if (preventFraudInfo != null) {
                // The fraud-prevention switch is always written from the bean, so a payload that
                // omits it stores whatever default the bean holds for that field.
                SharedPreferencesUtils.setBooleanValueByUserId(context, userId, imId,
                        "prevent_fraud_switch", preventFraudInfo.isPreventFraudSwitchStatus());
                // The forced-remind flag is written only when the raw JSON text contains the field
                // name, so a payload without it keeps the previously stored value instead of
                // overwriting it with the bean's default.
                if (content.contains("preventFraudForceSwitchStatus")) {
                    SharedPreferencesUtils.setBooleanValueByUserId(context, userId, imId,
                            "prevent_fraud_enforce_remind_switch", preventFraudInfo.isPreventFraudForceSwitchStatus());
                }
                // The age group is copied onto the currently bound account; with no bound account
                // the age data in the payload is dropped.
                BindingAccount curBindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
                if (curBindAccountInfo != null) {
                    // An age group of 0 is treated as absent and the account is not touched, so
                    // the custom-settings flag is only saved alongside a non-zero group; for
                    // example group 2 with custom settings true stores "2" and 1.
                    if (preventFraudInfo.getChildAgeGroup() != 0) {
                        curBindAccountInfo.setChildAgeGroup(String.valueOf(preventFraudInfo.getChildAgeGroup()));
                        curBindAccountInfo.setUseCustomSettings(preventFraudInfo.isUseCustomSettings() ? 1 : 0);
                        BindAccountDbHelper.getInstance().insertOrUpdate(curBindAccountInfo);
                    }
                }
            }
        }
    }

    private void applyBlackUrls(StrategyInfo info) {
        String version = info.getVersion();
        // An empty version is rejected the same way as a version equal to the cached one, so a
        // strategy without a version is never applied.
        if (TextUtils.isEmpty(version)
                || version.equals(StrategyClient.getInstance().getVersionCache(userId, imId, "blackUrls"))) {
            Logger2.debug(TAG, "applyBlackUrls -> same version");
            return;
        }

        BlackUrlsInfo blackUrlsInfo = GsonUtil2
                .gsonToBean(info.getContent(), BlackUrlsInfo.class);
        if (blackUrlsInfo != null) {
            List<String> blackUrls = blackUrlsInfo.getBlackUrlList();

            if (blackUrls != null) {
                Logger2.info(TAG, "applyBlackUrls -> black url size:" + blackUrls.size());
                // The list is copied into a HashSet, so duplicate URLs collapse to one entry
                // before saving.
                BrowserUrlUtils.saveBlackUrls(deviceId, userId, imId, new HashSet<>(blackUrls));
            }

            List<String> whiteUrls = blackUrlsInfo.getWhiteUrlList();
            // A present white list, even an empty one, turns white-list mode on; a missing list
            // turns it off, so the flag tracks whether the field was sent.
            if (whiteUrls != null) {
                Logger2.info(TAG, "applyBlackUrls -> white url size:" + whiteUrls.size());
                BrowserUrlUtils.saveWhiteUrls(deviceId, userId, imId, new HashSet<>(whiteUrls));
                BrowserUrlUtils.setWhiteListEnabled(userId, imId, true);
            } else {
                BrowserUrlUtils.setWhiteListEnabled(userId, imId, false);
            }

            int type = blackUrlsInfo.getBrowserRestrictType();
            Logger2.info(TAG, "applyBlackUrls -> browserRestrictType:" + type);
            // The restrict type is saved whenever the bean parsed; if the field is absent it is
            // whatever default the bean's int getter returns.
            BrowserUrlUtils.setBrowserRestrictType(userId, imId, type);
        }

        // The version is cached and the refresh broadcast sent even when parsing produced null, so
        // that version is not applied again until a newer one arrives.
        versionStore.saveVersionCache(userId, imId, "blackUrls",
                version);
        versionStore.saveStrategyLoadCache(userId, imId, "blackUrls",
                0);
        sendRefreshBroadcast("blackUrls");
    }

    private void applyLocationAlert(StrategyInfo info) {
        // Same version gate as the other versioned types: empty or already cached versions return
        // before anything is parsed.
        String version = info.getVersion();
        if (TextUtils.isEmpty(version)
                || version.equals(StrategyClient.getInstance().getVersionCache(userId, imId, "locationAlert"))) {
            Logger2.warn(TAG, "applyLocationAlert -> same version");
            return;
        }

        LocationAlertStrategyInfo locationAlertInfo = GsonUtil2
                .gsonToBean(info.getContent(), LocationAlertStrategyInfo.class);
        // A content string that parses to null returns before deletion, leaving the stored rules
        // and the cached version unchanged.
        if (locationAlertInfo == null) {
            Logger2.warn(TAG, "applyLocationAlert fail, student data is invalid.");
            return;
        }
        List<AlertRule> alertRuleList = locationAlertInfo.getAlertRuleList();

        // The user's existing alert rules are deleted first; the helper is told whether a
        // non-empty replacement list follows.
        AlertRuleDbHelper.getInstance().
                deleteAlertRulesByUsrId(context, userId, imId, alertRuleList != null && !alertRuleList.isEmpty());
        // Rules and the version are saved only for a non-empty list; with an empty or missing list
        // the old rules are deleted but the version stays uncached, so the same version is
        // processed again on the next delivery.
        if (alertRuleList != null && !alertRuleList.isEmpty()) {
            for (AlertRule rule : locationAlertInfo.getAlertRuleList()) {
                rule.setRepeatDay(rule.getRepeatDay());
                // Each incoming rule is stamped with this helper's user and IM ids so the saved
                // rows belong to the current user.
                rule.setUserId(userId);
                rule.setImId(imId);
                boolean saveResult = AlertRuleDbHelper.getInstance().setAlertRule(context, rule);
                Logger2.debug(TAG, "save alertRule:" + rule.getId() + " saveResult:" + saveResult);
            }
            versionStore.saveVersionCache(userId, imId, "locationAlert", version);
            versionStore.saveStrategyLoadCache(userId, imId, "locationAlert",
                    0);
        }
    }

    private void applyNoOperation(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applyNoOperation -> info null");
            return;
        } else {
            Logger2.warn(TAG, "applyNoOperation info");
        }
        // No version check applies here; each delivery with content overwrites the stored
        // no-response settings.
        String content = info.getContent();
        if (!TextUtils.isEmpty(content)) {
            NoResponseRemindInfo noResponseInfo = GsonUtil2
                    .gsonToBean(content, NoResponseRemindInfo.class);
            if (noResponseInfo == null) {
                Logger2.warn(TAG, "noResponseRemindInfo is null");
                return;
            }
            // The reminder needs a positive hour or minute; for example 0 h 30 min passes, while 0
            // h 0 min or negative values are rejected and nothing is written.
            if (noResponseInfo.getNoResponseTimeHour() <= 0 && noResponseInfo.getNoResponseTimeMinute() <= 0) {
                Logger2.warn(TAG, "applyNoOperation invalid time");
                return;
            }
            // Each field is stored separately through NoOperationHelper, keyed by userId and imId.
            NoOperationHelper info2 = NoOperationHelper.getInstance();
            info2.setNoResponseSwitch(userId, imId, noResponseInfo.isNoResponseSwitchStatus());
            info2.setNoResponseTimeHour(userId, imId, noResponseInfo.getNoResponseTimeHour());
            info2.setNoResponseTimeMinute(userId, imId, noResponseInfo.getNoResponseTimeMinute());
            info2.setUserDefaultFlag(userId, imId, noResponseInfo.isNoResponseDefaultFlag());
            // As with anti-scam, the force switch is written only when the raw JSON contains the
            // field name as spelled here, so an omitted field keeps the stored value.
            if (content.contains("noResponseForceSwithStatus")) {
                info2.setEnforceRemindSwitch(userId, imId, noResponseInfo.isNoResponseForceSwithStatus());
            }
        }
    }

    private void applyScreenSwitchStatus(StrategyInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            ScreenSwitchStatusInfo screenSwitchInfo = GsonUtil2.gsonToBean(info.getContent(),
                    ScreenSwitchStatusInfo.class);
            if (screenSwitchInfo != null) {
                // Written with the plain setBooleanValue rather than the per-user variant, so this
                // value is not keyed by userId or imId and is shared across users of this context.
                SharedPreferencesUtils.setBooleanValue(
                        context, "screenSwitchStatus", screenSwitchInfo.isScreenSwitchStatus());
                Logger2.debug(TAG, "applyScreenSwitchStatus: " + screenSwitchInfo.isScreenSwitchStatus());
            }
        }
    }

    private void applySwitchStatus(StrategyInfo info) {
        String version = info.getVersion();
        // The cached version for the "switch" key gates this path like the other versioned types.
        if (TextUtils.isEmpty(version)
                || version.equals(StrategyClient.getInstance().getVersionCache(userId, imId, "switch"))) {
            Logger2.debug(TAG, "applySleepTimes -> same version");
            return;
        }
        SwitchStatusInfo switchStatusInfo = GsonUtil2
                .gsonToBean(info.getContent(), SwitchStatusInfo.class);
        if (switchStatusInfo == null) {
            return;
        }
        // The nested content string is stored verbatim in a single SwitchInfo2 row built with the
        // literal "content" and an empty string, then the version is cached.
        String content = switchStatusInfo.getContent();
        SwitchInfo2 switchInfo = new SwitchInfo2(
                deviceId, userId, imId, "", "content", content);
        SwitchInfoDbHelper.getInstance().insertOrUpdate(switchInfo);
        versionStore.saveVersionCache(userId, imId, "switch", version);
        versionStore.saveStrategyLoadCache(userId, imId, "switch",
                0);
    }

    private void applySleepTimes(StrategyInfo info) {
        String version = info.getVersion();
        // Version gate as above, using the "sleepTimes" key.
        if (TextUtils.isEmpty(version)
                || version.equals(StrategyClient.getInstance().getVersionCache(userId, imId, "sleepTimes"))) {
            Logger2.warn(TAG, "applySleepTimes -> same version");
            return;
        }
        SleepTimesInfo sleepTimesInfo = GsonUtil2.gsonToBean(info.getContent(),
                SleepTimesInfo.class);
        if (sleepTimesInfo != null) {
            Logger2.debug(TAG, "mOnGetStrategy -> onResponse: sleepTimesInfo: "
                    + sleepTimesInfo.toString());

            List<SleepTimesInfo.StartEndTime> timeList = sleepTimesInfo.getTimeList();

            DeactivationTimeProviderHelper helper = DeactivationTimeProviderHelper.getInstance();
            // The stored deactivation rules are read so the new list can be compared with them
            // before any write.
            List<DeactivationTimeRule> tmpList = helper.getRules(this.context, deviceId, userId, imId);
            List<DeactivationTimeRule> desList = new ArrayList<>();
            // An empty or missing time list leaves the desired list empty, so any stored rules
            // differ from it and are all deleted below.
            if (timeList == null || timeList.isEmpty()) {
                Logger2.warn(TAG, "applySleepTimes get empty timeList");
            } else {
                for (SleepTimesInfo.StartEndTime startEndTime : timeList) {
                    if (startEndTime != null) {
                        // Null entries are skipped; each remaining entry becomes a rule from its
                        // start, end and days values.
                        desList.add(new DeactivationTimeRule(startEndTime.getStart(), startEndTime.getEnd(),
                                startEndTime.getDays()));
                    }
                }
            }
            // List.equals compares element by element in order using DeactivationTimeRule.equals,
            // so the same rules in another order count as changed and trigger a full delete and
            // reinsert.
            if (!tmpList.equals(desList)) {
                Logger2.debug(TAG, "applyAvailableDuration: not same , should save!");
                helper.deleteRuleByUid(this.context, deviceId, userId, imId);
                for (DeactivationTimeRule rule : desList) {
                    helper.insertRule(this.context, deviceId, userId, imId, rule);
                }
            } else {
                Logger2.debug(TAG, "applyAvailableDuration: same data , won't save!");
            }

            BedtimeProviderHelper bedtimehelper = BedtimeProviderHelper.getInstance();
            // Saturation and app-limit status are read only from the first time entry; the bedtime
            // table is initialised first, and nothing here runs when the list is empty or its
            // first entry is null.
            if (timeList != null && timeList.size() != 0 && timeList.get(0) != null) {
                bedtimehelper.initBedtimeTable(context, deviceId, userId, imId);
                bedtimehelper.updateSaturationStatus(context, deviceId, userId, imId,
                        timeList.get(0).getSatStatus());
                bedtimehelper.updateApplimitStatus(context, deviceId, userId, imId,
                        timeList.get(0).getLimitStatus());
            }

            // The version is cached whenever the bean parsed, including when the list was empty
            // and all rules were removed.
            versionStore.saveVersionCache(userId, imId, "sleepTimes",
                    version);
            versionStore.saveStrategyLoadCache(userId, imId, "sleepTimes",
                    0);
        }
    }

    private void applyAvailableDuration(StrategyInfo info) {
        String version = info.getVersion();
        if (TextUtils.isEmpty(version)
                || version.equals(versionStore.getVersionCache(userId, imId, "availableDuration"))) {
            Logger2.debug(TAG, "applyAvailableDuration -> same version");
            return;
        }
        AvailableDurationsInfo durationsInfo = GsonUtil2.gsonToBean(info.getContent(),
                AvailableDurationsInfo.class);
        if (durationsInfo != null) {
            DailyTimeRuleDbHelper ruleDbHelper = DailyTimeRuleDbHelper.getInstance();
            // Stored daily rules are read so an unchanged list is not rewritten.
            List<DailyTimeRule> tmpList = ruleDbHelper.getRuleTime(deviceId, userId, imId);
            List<AvailableDurationsInfo.Duration> durations = durationsInfo.getDurations();
            List<DailyTimeRule> desList = new ArrayList<>();
            // An empty or missing duration list yields an empty desired list, which deletes every
            // stored rule for this user if any exist.
            if (durations == null || durations.isEmpty()) {
                Logger2.warn(TAG, "applyAvailableDuration get empty durations");
            } else {
                for (AvailableDurationsInfo.Duration duration : durations) {
                    desList.add(new DailyTimeRule(duration.getRuleName(), duration.getDuration(), duration.getDays()));
                }
            }
            // Order-sensitive comparison as in applySleepTimes: any difference deletes all rules
            // for this device and user and inserts the new list in payload order.
            if (!tmpList.equals(desList)) {
                Logger2.debug(TAG, "applyAvailableDuration: not same , should save!");
                ruleDbHelper.deleteRuleTimeByUid(deviceId, userId, imId);
                for (DailyTimeRule rule : desList) {
                    ruleDbHelper.insertRule(rule, deviceId, userId, imId);
                }
            } else {
                Logger2.debug(TAG, "applyAvailableDuration: same data , won't save!");
            }

            versionStore.saveVersionCache(userId, imId,
                    "availableDuration", version);
            versionStore.saveStrategyLoadCache(userId, imId, "availableDuration",
                    0);
        } else {
            // A parse failure returns without caching the version, so the same version is tried
            // again on the next delivery.
            Logger2.warn(TAG, "mOnGetStrategy -> AvailableDurationsInfo null");
        }
    }

    private void applyAppLimit(StrategyInfo info) {
        String version = info.getVersion();
        if (TextUtils.isEmpty(version)
                || version.equals(versionStore.getVersionCache(userId, imId, "appLimit"))) {
            Logger2.debug(TAG, "applyAppLimit -> same version");
            return;
        }
        AppLimitInfo appLimitInfo = GsonUtil2.gsonToBean(info.getContent(), AppLimitInfo.class);
        if (appLimitInfo == null) {
            Logger2.error(TAG, "applyAppLimit -> get invalid app limit info");
            return;
        }
        // The version is cached only when the diff was written under both locks; a lock timeout or
        // interrupt leaves it uncached so the same version is applied again next time.
        boolean applied = applyAppLimitIfValid(context, appLimitInfo);
        if (applied) {
            versionStore.saveVersionCache(userId, imId, "appLimit",
                    version);
            versionStore.saveStrategyLoadCache(userId, imId, "appLimit",
                    0);
        }
    }

    private void applyRestReminder(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applyRestReminder -> info null");
            return;
        }
        // Rest reminders have no version check and no user ids are passed; RestReminderHelper
        // decides where and how the info is stored.
        String content = info.getContent();
        if (!TextUtils.isEmpty(content)) {
            RestReminderInfo restReminderInfo = GsonUtil2.gsonToBean(content,
                    RestReminderInfo.class);
            if (restReminderInfo != null) {
                RestReminderHelper.getInstance().saveRestReminderInfo(restReminderInfo);
                Logger2.warn(TAG, "applyRestReminder info to SP.");
            }
        }
    }

    private void applyRemoteLock(StrategyInfo info) {
        Logger2.info(TAG, "applyRemoteLock");
        if (info == null) {
            Logger2.warn(TAG, "applyRemoteLock -> info null");
            return;
        }
        String content = info.getContent();
        if (!TextUtils.isEmpty(content)) {
            Logger2.info(TAG, "applyRemoteLock content is not empty");
            LockConfigInfo lockConfigInfo = GsonUtil2.gsonToBean(content, LockConfigInfo.class);
            if (lockConfigInfo != null) {
                // The lock rule is saved to the database before the lock state is written to
                // preferences, and the UI refresh is sent only after both writes.
                RemoteLockHelper.getInstance().saveLockRuleToDb(lockConfigInfo, userId, imId);
                RemoteLockHelper.getInstance().saveLockStateToSp(lockConfigInfo, userId, imId);
                Logger2.info(TAG, "applyRemoteLock info to DB.");
                sendRefreshBroadcast("lockConfig");
            }
        }

    }

    /**
     * Reports a change when either side is null or when total time, group id, type or status
     * differ; the package name is not compared because callers pair entries by package.
     */
    private boolean isAppTimeChanged(AppTime cur, AppTime newRule) {
        if (cur == null || newRule == null) {
            return true;
        }

        if (cur.getTimeTotal() != newRule.getTimeTotal()) {
            return true;
        }

        if (cur.getGroupId() != newRule.getGroupId()) {
            return true;
        }

        if (cur.getType() != newRule.getType()) {
            return true;
        }

        if (cur.getStatus() != newRule.getStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Compares group type, limit time and name only, so a change in app membership alone is not
     * reported here; a null name on the first argument always counts as changed. The caller passes
     * the incoming group first.
     */
    private boolean isGroupChanged(AppLimitInfo.Group cur, AppLimitInfo.Group newGroup) {
        if (cur == null || newGroup == null) {
            return true;
        }

        if (cur.getGroupType() != newGroup.getGroupType()) {
            return true;
        }

        if (cur.getLimitTime() != newGroup.getLimitTime()) {
            return true;
        }

        if (cur.getGroupName() == null || !cur.getGroupName().equals(newGroup.getGroupName())) {
            return true;
        }
        return false;
    }

    private boolean applyAppLimitIfValid(Context context, AppLimitInfo appLimitInfo) {
        // Returns false without touching storage when context or info is null, which keeps the
        // caller from caching the version.
        if (context == null || appLimitInfo == null) {
            Logger2.error(TAG, "applyAppLimit -> get invalid app limit info or context");
            return false;
        }
        Logger2.debug(TAG, "applyAppLimit -> start apply");
        boolean applied = applyAppLimitInter(context, appLimitInfo);
        return applied;
    }

    private boolean applyAppLimitInter(Context context, AppLimitInfo appLimitInfo) {
        Logger2.debug(TAG, "applyAppLimitInter -> ");
        // Stored groups are indexed by id; remainGroupId starts with every stored id and ends
        // holding only ids missing from the payload, which are deleted.
        List<AppLimitInfo.Group> curGroupInfos = GroupInfoProviderHelper.parseAllGroupInfo(context, userId, imId);
        Logger2.debug(TAG, "applyAppLimitInter -> groupList:" + curGroupInfos);
        Map<Integer, AppLimitInfo.Group> curGroupMap = new HashMap<>();
        Set<Integer> remainGroupId = new HashSet<>();
        for (AppLimitInfo.Group group : curGroupInfos) {
            curGroupMap.put(group.getGroupId(), group);
            remainGroupId.add(group.getGroupId());
        }
        Logger2.debug(TAG, "applyAppLimitInter -> curGroupMap:" + curGroupMap);

        Map<String, AppTime> curAppTimes = AppTimeProviderHelper.queryAllAppTimes(context, userId, imId);
        // A null result from the query is treated as no stored app times, so everything incoming
        // is classified as new.
        if (curAppTimes == null) {
            curAppTimes = new HashMap<>();
        }
        Logger2.debug(TAG, "applyAppLimitInter -> curAppTimeMap:" + curAppTimes.size());
        // Every stored package starts in remainAppTime; packages still in it after matching are
        // deleted.
        Set<String> remainAppTime = new HashSet<>();
        for (AppTime appTime : curAppTimes.values()) {
            remainAppTime.add(appTime.getPackageName());
        }

        // The four maps collect new and changed groups and app times separately for the batch add
        // and update calls.
        Map<Integer, AppLimitInfo.Group> newGroupId = new HashMap<>();
        Map<Integer, AppLimitInfo.Group> updateGroupId = new HashMap<>();
        Map<String, AppTime> newAppTimes = new HashMap<>();
        Map<String, AppTime> updateAppTimes = new HashMap<>();

        // Missing lists in the payload are replaced with empty lists, so a payload without a list
        // removes all stored entries of that kind.
        List<AppLimitInfo.Group> newGroupList = appLimitInfo.getGroupList();
        if (newGroupList == null) {
            newGroupList = new ArrayList<>();
        }
        List<AppLimitInfo.AppTimeJson> newAppTimesInfos = appLimitInfo.getAppTimeList();
        if (newAppTimesInfos == null) {
            newAppTimesInfos = new ArrayList<>();
        }
        List<AppLimitInfo.TodayAppTimeJson> todayAppTimesJsons = appLimitInfo.getTodayAppTimeList();
        if (todayAppTimesJsons == null) {
            todayAppTimesJsons = new ArrayList<>();

        }
        List<AppLimitInfo.TodayGroup> todayGroups = appLimitInfo.getTodayGroupList();
        if (todayGroups == null) {
            todayGroups = new ArrayList<>();
        }
        // 保存今日应用限制时间与今日分组
        AppTempTimeProviderHelper.replaceAllAppTime(context, todayAppTimesJsons, imId, userId);
        // Together with the app-time replacement just before it, today's groups are saved outside
        // the locks, so they persist even when the later lock attempt fails and false is returned.
        GroupInfoTempHelper.saveTodayGroups(context, imId, userId, todayGroups);

        Logger2.debug(TAG, "applyAppLimitInter -> newGroupList:" + newGroupList.size());
        Logger2.debug(TAG, "applyAppLimitInter -> newAppTimeList:" + newAppTimesInfos.size());

        Map<String, AppTime> newAppTimeMap = new HashMap<>();
        // Per-app limits are built first; a type of 0 is stored as type 0, while any other type
        // leaves the type at its default and sets status 1 instead, for example type 2 with limit
        // 60 gives total 60 and status 1.
        for (AppLimitInfo.AppTimeJson appTimeJson : newAppTimesInfos) {
            AppTime appTime = new AppTime(appTimeJson.getPackageName(), userId, imId);
            int time = appTimeJson.getLimitTime();
            int timeType = appTimeJson.getType();
            appTime.setTimeTotal(time);
            if (timeType == 0) {
                appTime.setType(timeType);
            } else {
                appTime.setStatus(1);
            }

            // Entries are keyed by package name, so a later duplicate package in the list replaces
            // an earlier one.
            newAppTimeMap.put(appTimeJson.getPackageName(), appTime);
        }

        Logger2.debug(TAG, "applyAppLimitInter -> newGroupList:" + newGroupList.size());
        for (AppLimitInfo.Group group : newGroupList) {
            // Ids present in both lists leave the delete set and move to the update map only if
            // isGroupChanged reports a difference; ids not stored yet become new groups.
            if (curGroupMap.containsKey(group.getGroupId())) {
                remainGroupId.remove(group.getGroupId());
                if (isGroupChanged(group, curGroupMap.get(group.getGroupId()))) {
                    Logger2.debug(TAG, "applyAppLimitInter -> need update group:" + group.getGroupId());
                    updateGroupId.put(group.getGroupId(), group);
                }
            } else {
                newGroupId.put(group.getGroupId(), group);
            }
            // Every package in a group receives that group's id, reusing its per-app limit entry
            // when one exists or creating an entry holding only the group id; a package listed in
            // two groups ends with the later group's id.
            for (String pkg : group.getAppList()) {
                if (newAppTimeMap.containsKey(pkg)) {
                    newAppTimeMap.get(pkg).setGroupId(group.getGroupId());
                } else {
                    AppTime appTime = new AppTime(pkg, userId, imId);
                    appTime.setGroupId(group.getGroupId());
                    newAppTimeMap.put(pkg, appTime);
                }

            }
        }
        Logger2.debug(TAG, "applyAppLimitInter -> newAppTimeMap:" + newAppTimeMap);

        // Packages are classified like groups; for example stored {a, b} and incoming {b, c}
        // delete a, update b only if changed, and add c.
        for (AppTime appTime : newAppTimeMap.values()) {
            if (curAppTimes.containsKey(appTime.getPackageName())) {
                remainAppTime.remove(appTime.getPackageName());
                if (isAppTimeChanged(appTime, curAppTimes.get(appTime.getPackageName()))) {
                    Logger2.debug(TAG, "applyAppLimitInter -> need update appTime:" + appTime.getPackageName());
                    updateAppTimes.put(appTime.getPackageName(), appTime);
                }
            } else {
                newAppTimes.put(appTime.getPackageName(), appTime);
            }
        }

        Logger2.debug(TAG, "applyAppLimitInter -> remainGroupIdSet:" + remainGroupId);
        // The app-time write lock is taken with a blocking call, then the group write lock with a
        // 500 ms timeout; on timeout nothing below is written and false is returned.
        ReentrantReadWriteLock.WriteLock lock1 = AppTimeProviderHelper.lock.writeLock();
        ReentrantReadWriteLock.WriteLock lock2 = GroupInfoProviderHelper.groupLock.writeLock();
        try {
            lock1.lock();
            if (lock2.tryLock(500, TimeUnit.MILLISECONDS)) {
                try {
                    Logger2.debug(TAG, "applyAppLimitInter -> start update");
                    // Groups are written before app times, and within each deletes, then updates,
                    // then inserts.
                    GroupInfoProviderHelper.batchDeleteGroupInfo(context, remainGroupId, userId, imId);
                    GroupInfoProviderHelper.batchUpdateGroupInfo(context, updateGroupId.values(), userId, imId);
                    GroupInfoProviderHelper.batchAddGroupInfo(context, newGroupId.values(), userId, imId);
                    AppTimeProviderHelper.batchDeleteAppTime(context, remainAppTime, userId, imId);
                    AppTimeProviderHelper.batchUpdateAppTime(context, updateAppTimes.values(), userId, imId);
                    AppTimeProviderHelper.batchAddAppTime(context, newAppTimes.values(), userId, imId);
                    Logger2.debug(TAG, "applyAppLimitInter -> end update");
                } finally {
                    lock2.unlock();
                }
                // True is returned only after all six batch calls ran; the inner finally has
                // already released the group lock.
                return true;
            } else {
                Logger2.error(TAG, "applyAppLimitInter -> get writeLock2 fail");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers higher up can still see the interruption.
            Thread.currentThread().interrupt();
            Logger2.error(TAG, "applyAppLimitInter -> get writeLock2 fail");
        } finally {
            // The app-time lock is released on every path, including timeout and interrupt.
            lock1.unlock();
        }
        return false;
    }

    private void applyContentControl(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applyContentControl -> info null");
            return;
        }
        String content = info.getContent();
        // No version check applies; each delivery with content hands the parsed info to
        // SocialAppSwitchHelper.
        if (!TextUtils.isEmpty(content)) {
            ContentControlInfo contentControlInfo = GsonUtil2.gsonToBean(content,
                    ContentControlInfo.class);
            if (contentControlInfo != null) {
                Logger2.info(TAG, "applyContentControl -> contentControlInfo:" + contentControlInfo.toString());
                SocialAppSwitchHelper.getInstance().applyContentControlInfo(contentControlInfo);
                Logger2.warn(TAG, "applyContentControl info to SP.");
            }
        } else {
            Logger2.info(TAG, "applyContentControl -> content: null ");
        }
        // The refresh broadcast is sent even when the content is empty or fails to parse.
        sendRefreshBroadcast("contentControl");
    }

    private void sendRefreshBroadcast(String strategyType) {
        // LocalBroadcastManager delivers only within this app's process; receivers match the
        // "refresh.ui" action and read the type from the "strategyType" extra.
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("refresh.ui");
        refreshIntent.putExtra("strategyType", strategyType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
    }

    private void applyDevOptPtt(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applyDevOptPtt -> info null");
            return;
        }
        String content = info.getContent();
        // DevOptPtt has no version check; the broadcast is sent only after a parsed bean was
        // saved.
        if (!TextUtils.isEmpty(content)) {
            DevOptPttInfo devOptPttInfo = GsonUtil2.gsonToBean(content,
                    DevOptPttInfo.class);
            if (devOptPttInfo != null) {
                DevOptPttHelper.getInstance().saveDevOptPttInfo(devOptPttInfo, userId, imId);
                Logger2.info(TAG, "applyDevOptPtt info to DB.");
                sendRefreshBroadcast("devOptPtt");
            }
        }
    }

    private void applyGeoFence(StrategyInfo info) {
        String version = info.getVersion();
        // Version gate using the "geoFence" key.
        if (TextUtils.isEmpty(version)
                || version.equals(versionStore.getVersionCache(userId, imId, "geoFence"))) {
            Logger2.warn(TAG, "applyGeoFenceInfo -> same version");
            return;
        }

        GeoFenceStrategyInfo geoFenceStrategyInfo = GsonUtil2.gsonToBean(info.getContent(),
                GeoFenceStrategyInfo.class);
        // A null bean or a missing fence list returns before deletion, keeping stored fences and
        // the cached version.
        if (geoFenceStrategyInfo == null || geoFenceStrategyInfo.getGeoFenceInfoList() == null) {
            Logger2.debug(TAG, "applyGeoFenceInfo -> data invalid.");
            return;
        }
        // All stored fences for this user are deleted before validity is checked, so an invalid
        // strategy leaves no fences yet still caches its version below.
        GeofenceInfoDbHelper.getInstance().deleteByUsrName(context, userId, imId);
        if (geoFenceStrategyInfo.isValid()) {
            for (GeofenceInfo geofenceInfo : geoFenceStrategyInfo.getGeoFenceInfoList()) {
                geofenceInfo.setRepeatDay(geofenceInfo.getRepeatDay());
                geofenceInfo.setUserId(userId);
                geofenceInfo.setImId(imId);
                GeofenceInfoDbHelper.getInstance().saveGeofenceInfo(context, geofenceInfo);
                //获取成功后设置围栏提醒开关
                if (geofenceInfo.getAlertSwitch() == 1) {
                    SharedPreferencesUtils.setIntValueByUserId(context, userId, imId,
                            "geofenceAlertSwitch", 1);
                } else {
                    SharedPreferencesUtils.setIntValueByUserId(context, userId, imId,
                            "geofenceAlertSwitch", 0);
                }
            }
        } else {
            Logger2.warn(TAG, "applyGeoFenceInfo -> data invalid.");
        }

        // 内容中带有强制提醒开关时才保存
        if (info.getContent().contains("mGeoFenceForceSwithStatus")) {
            SharedPreferencesUtils.setBooleanValueByUserId(context, userId, imId,
                    "geofence_enforce_remind_switch", geoFenceStrategyInfo.isGeoFenceForceSwithStatus());
        }
        // Reached for both valid and invalid fence lists, so an invalid list is not retried for
        // the same version.
        versionStore.saveVersionCache(userId, imId, "geoFence",
                version);
        versionStore.saveStrategyLoadCache(userId, imId, "geoFence",
                0);
    }


    private void applySightProtect(StrategyInfo info) {
        if (info == null) {
            Logger2.warn(TAG, "applySightProtect -> info null");
            return;
        }
        String content = info.getContent();
        // Sight protection has no version check; the parsed info is handed to
        // SightConcentrationHelper on each delivery.
        Logger2.info(TAG, "applySightProtect -> content:" + content);
        if (!TextUtils.isEmpty(content)) {
            SightProtectInfo sightProtectInfo = GsonUtil2.gsonToBean(content,
                    SightProtectInfo.class);
            if (sightProtectInfo != null) {
                SightConcentrationHelper.getInstance().setSightProtectInfo(sightProtectInfo);
                Logger2.warn(TAG, "applySightProtect info to SP.");
            }
        }
        // The refresh broadcast is sent even when the content is empty or parsing fails.
        sendRefreshBroadcast("sightProtect");
    }


}
