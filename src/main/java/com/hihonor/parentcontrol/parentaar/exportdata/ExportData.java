/*
 * Collects one bound child account's data for export and flattens it into a map of plain values.
 * Each instance starts with all eight readiness flags false. ExportDataList pushes location or
 * rating data into it as they arrive and marks flags true. fillData then loads whatever is still
 * not marked ready from the local databases and stores the usage results in the helpers' caches.
 * toMap reads those caches back together with account, rule, rating, no-operation and switch
 * values, so fillData must run before toMap for usage and deactivation rules to appear.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageExtraHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageHelper;
import com.hihonor.parentcontrol.parentaar.helper.NoOperationHelper;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.ContentRatingUtils;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导出数据对象。整合所需数据，封装成对象。
 */
public class ExportData {
    /**
     * Set to an empty string by the constructor when blank; together with imId it keys every
     * database and preference lookup below.
     */
    String userId;

    /**
     * Never null after construction; when the caller passes a non-empty imId, matchesUser compares
     * only this field.
     */
    String imId;

    /**
     * Readiness per data key; toMap puts this same map object under "prepared", so flags set later
     * also show up in that exported map.
     */
    Map<String, Boolean> preparedFlags;

    LocationData locationData;

    /**
     * Comes either from ExportDataList.updateRating or from the database in fillData.
     */
    RatingInfo rating;

    /**
     * Set only by fillData; while it is null, toMap leaves out "deactivationTime".
     */
    List<DeactivationTimeRule> deactivationTimes;

    /**
     * 设置位置数据
     */
    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    /**
     * 设置评级数据
     */
    public void setRating(RatingInfo ratingInfo) {
        rating = ratingInfo;
    }

    /**
     * 判断是否匹配用户
     *
     * @param userId 用户号
     * @param imId IM 号
     */
    public boolean matchesUser(String userId, String imId) {
        // A non-empty imId argument is compared with the stored imId alone. A userId is compared
        // only when no imId is given and this instance has no imId either, so caller ("u1", "")
        // against a stored imId "im9" gives false.
        if (!TextUtils.isEmpty(imId)) {
            return imId.equals(this.imId);
        } else if (!TextUtils.isEmpty(userId)
                && TextUtils.isEmpty(this.imId)) {
            return userId.equals(this.userId);
        }
        return false;
    }

    /**
     * 从数据库中补充尚未准备好的数据
     */
    public void fillData() {
        // 位置数据
        if (!Boolean.TRUE.equals(preparedFlags.get("LocationData"))) {
            // Only a query returning exactly one record is used; zero or several records leave
            // locationData unchanged and are only logged.
            List<LocationData> locationUploadInfos = LocationDataDbHelper.getInstance()
                    .queryLocationsByUser(userId, imId);
            if (locationUploadInfos != null && locationUploadInfos.size() == 1) {
                setLocationData(locationUploadInfos.get(0));
            } else {
                Logger2.error("ExportData", "fillLocationData: wrong data");
            }
        }
        // Without a binding record the method stops here, so usage caches and rating are not
        // filled, though location has already been handled.
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getBindUser(userId, imId);
        if (bindAccountInfo == null) {
            Logger2.error("ExportData", "fillData: bindAccountInfo is null");
            return;
        }
        String parentId = bindAccountInfo.getParentUserId();
        // Rules are reloaded on every call, whatever the flags say, using the parent id from the
        // binding record.
        deactivationTimes = DeactivationTimeProviderHelper.getInstance().getRules(AppContextHolder.getContext(),
                parentId, userId, imId);
        if (!Boolean.TRUE.equals(preparedFlags.get("Usage"))) {
            PhoneUsageTable phoneUsageTable = PhoneUsageDbHelper.getInstance().queryLatestUsage(userId, imId);
            if (phoneUsageTable != null) {
                // 手机使用时长
                TimeAllowEvent phoneUsageEvent = TimeStringBuilder.parseBarChartEvent(phoneUsageTable);
                // 休息/停用时间
                String id = AccountLoginClient.getInstance().getParentId();
                // Today's allowed time uses the logged-in client's parent id, not the binding
                // record's. It is stored in the event before caching so toMap can read it as
                // allowTime.
                phoneUsageEvent.setAllowTime(DailyTimeRuleDbHelper.getInstance().parseTodayTime(id, userId, imId));
                PhoneUsageDbHelper.getInstance().saveCache(userId, imId, phoneUsageEvent);
            }
            // app使用频率
            List<AppUsageTable> statisticsList = AppUsageDbHelper2.getInstance().queryByStudentOrImId(userId, imId);
            Map<String, String> appTimeMap = AppListDbHelper.getInstance()
                    .queryPkgNameMapByStudentId(userId, imId, true);
            // The account's support flag picks the parser, the extra helper or the plain top-N
            // helper, each passed 3 and 0. Each gets a tracker whose callback posts an
            // IconLoadFinishEvent.
            boolean isStatisticsExtraSupported = BindAccountDbHelper.getInstance()
                    .getSupportStatisticsExtra(userId, imId);
            AppListEvent appListEvent;
            if (isStatisticsExtraSupported) {
                AppListDbHelper.IconLoadTracker tracker = new AppListDbHelper.IconLoadTracker(
                        ExportData::postRefreshEvent);
                appListEvent = AppUsageExtraHelper.parseAppListEventTopNAll(
                        statisticsList, appTimeMap, 3, 0, tracker);
            } else {
                AppListDbHelper.IconLoadTracker tracker = new AppListDbHelper.IconLoadTracker(
                        ExportData::postUpdateEvent);
                appListEvent = AppUsageHelper.buildTopNEvent(
                        statisticsList, appTimeMap, 3, 0, tracker);
            }
            // The event is cached per account; toMap reads app usage only from this cache.
            AppUsageDbHelper2.getInstance().saveCache(userId, imId, appListEvent);
        }
        // A rating already pushed in through setRating is kept even when the ContentRate flag was
        // never set.
        if (!Boolean.TRUE.equals(preparedFlags.get("ContentRate"))
                && rating == null) {
            Logger2.info("ExportData", "ratingInfo is empty, get form db");
            rating = RatingInfoDbHelper.getInstance().getRatingInfo(userId, imId);
        }
    }

    /**
     * 设置已准备好的数据
     *
     * @param key 要更新的key
     * @param value 是否已准备完毕
     */
    public void setPrepared(String key, boolean value) {
        // Keys other than the constructor's eight are added as new entries and then also count in
        // isAllPrepared.
        preparedFlags.put(key, value);
    }

    /**
     * 构造函数
     */
    public ExportData(String userId, String imId) {
        // Null or empty ids become empty strings, so the later equals calls and lookups never get
        // null from these fields.
        if (TextUtils.isEmpty(userId)) {
            Logger2.error("ExportData", "ExportData: bindUserId is empty");
            this.userId = "";
        } else {
            this.userId = userId;
        }
        if (TextUtils.isEmpty(imId)) {
            Logger2.error("ExportData", "ExportData: bindImId is empty");
            this.imId = "";
        } else {
            this.imId = imId;
        }
        // All eight keys start false, so isAllPrepared stays false until each has been set true.
        preparedFlags = new HashMap<>();
        preparedFlags.put("LocationData", false);
        preparedFlags.put("Usage", false);
        preparedFlags.put("ContentRate", false);
        preparedFlags.put("sleepTimes", false);
        preparedFlags.put("appLimit", false);
        preparedFlags.put("stuedntState", false);
        preparedFlags.put("noOperation", false);
        preparedFlags.put("fraudSwitch", false);
    }

    /**
     * Reads the per-account int stored under the usage_statistics resource string. The default is
     * 0 when both ids are null or the bind status is not 0, and 1001 otherwise.
     */
    private boolean isUsageStatisticsDisabled() {
        Context context = AppContextHolder.getContext();
        int statusInt;
        // 默认值取决于绑定状态
        if (userId == null && imId == null
                || BindAccountDbHelper.getInstance().getBindStatus(userId, imId) != 0) {
            statusInt = SharedPreferencesUtils.getIntValueByUserId(context,
                userId, imId, SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
                0);
        } else {
            statusInt = SharedPreferencesUtils.getIntValueByUserId(context,
                userId, imId, SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
                1001);
        }
        // True below 1000. A bound account (status 0) with nothing stored gets 1001 and false,
        // while one with another bind status gets 0 and true.
        return statusInt < 1000;
    }

    private boolean isChildState() {
        return ContractUtils.isSupervised(userId, imId);
    }

    /**
     * Tracker callback for the statistics-extra path in fillData; posts the same event as
     * postUpdateEvent.
     */
    private static void postRefreshEvent() {
        EventBusUtil.postEvent(new IconLoadFinishEvent());
    }

    /**
     * Tracker callback for the plain top-N path in fillData.
     */
    private static void postUpdateEvent() {
        EventBusUtil.postEvent(new IconLoadFinishEvent());
    }

    /**
     * Returns the binding record's family id, or an empty string when no binding record is found.
     */
    public String getFamilyId() {
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getBindUser(userId, imId);
        if (bindAccountInfo != null) {
            return bindAccountInfo.getFamilyId();
        }
        Logger2.error("ExportData", "getFamilyId: cannot find BindAccountInfo");
        return "";
    }

    /**
     * 获取数据流(复杂对象转为基本对象)
     *
     * @return 数据流
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        // 账户信息
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getBindUser(userId, imId);
        // Without a binding record an empty map is returned, with no keys at all, not even
        // "prepared".
        if (bindAccountInfo == null) {
            Logger2.error("ExportData", "getMap: bindAccountInfo is null");
            return result;
        }
        // Account fields come straight from the binding record. After them, the live preparedFlags
        // map is stored, and bindStatus is true only when the record's bind status is 0.
        result.put("deviceName", bindAccountInfo.getDeviceName());
        result.put("deviceType", bindAccountInfo.getDeviceModel());
        result.put("bindUserId", bindAccountInfo.getBindingUserId());
        result.put("imId", bindAccountInfo.getImId());
        result.put("deviceModelId", bindAccountInfo.getDeviceModelId());
        result.put("app_version", bindAccountInfo.getStatusKey());
        // 已准备数据
        result.put("prepared", preparedFlags);
        // 绑定状态
        result.put("bindStatus", bindAccountInfo.getBindStatus() == 0);
        // 屏幕使用时长
        TimeAllowEvent phoneUsageEvent = PhoneUsageDbHelper.getInstance().getCache(userId, imId);
        // This cache is filled by fillData; when it is absent, neither totalTime nor allowTime is
        // exported.
        if (phoneUsageEvent != null) {
            List<Double> totalListY = GsonUtil2.gsonToList(phoneUsageEvent.getListYJson(), Double.class);
            long totalTime = 0L;
            if (totalListY != null) {
                if (totalListY.size() > 0) {
                    for (Double ele : totalListY) {
                        // The compound += unboxes each Double and truncates the running sum to
                        // long at every step, so [1.5, 2.5] gives 0+1.5 = 1, then 1+2.5 = 3, not
                        // 4.
                        totalTime += ele;
                    }
                }
            }
            long allowTime = phoneUsageEvent.getAllowTime();
            result.put("totalTime", totalTime);
            result.put("allowTime", allowTime);
        }
        // Requests records with 7 and "usageTime"; only the first record's time string is exported
        // as weekUsageTime.
        List<PhoneUsageTable> list = PhoneUsageDbHelper.getInstance().queryUsageRecords(
                userId, imId, 7, "usageTime");
        if (list != null && list.size() > 0) {
            result.put("weekUsageTime", list.get(0).getTimeString());
        }
        // APP使用时长、使用上限
        if (isUsageStatisticsDisabled()) {
            // appUsageSwitch is true exactly when isUsageStatisticsDisabled returns true, and only
            // then is per-app usage exported.
            result.put("appUsageSwitch", true);
            List<Map<String, Object>> appUsageList = new ArrayList<>();
            AppListEvent appListEvent = AppUsageDbHelper2.getInstance().getCache(userId, imId);
            // No cached event exports an empty appUsage list, while a cached event whose app list
            // is null or empty leaves the key out.
            if (appListEvent != null) {
                List<AppUsageInfo> appUsageInfoList = appListEvent.getAppList();
                if (appUsageInfoList != null && appUsageInfoList.size() > 0) {
                    for (AppUsageInfo appUsageInfo : appUsageInfoList) {
                        // Divides by 60 and then by 1000f, so an elapsed value of 90000 becomes
                        // 1.5.
                        float min = appUsageInfo.getTimeElapsed() / 60L / (1000f);
                        Map<String, Object> info = new HashMap<>();
                        info.put("packageName", appUsageInfo.getPackageName());
                        info.put("appName", appUsageInfo.getAppName());
                        info.put("elapsedTime", min);
                        info.put("icon", appUsageInfo.getLabel());
                        appUsageList.add(info);
                        // 添加使用上限
                        AppTime appTime = AppTimeProviderHelper.queryAppTime(
                                AppContextHolder.getContext(), appUsageInfo.getPackageName(), userId, imId);
                        // The limit is put after the map was added to the list, which works
                        // because the list holds the same map object; only an active limit of type
                        // 1 is exported.
                        if (appTime != null && appTime.isActive()
                                && appTime.getType() == 1) {
                            info.put("limit", appTime.getTimeTotal());
                        }
                    }
                    result.put("appUsage", appUsageList);
                }
            } else {
                result.put("appUsage", appUsageList);
            }
        } else {
            result.put("appUsageSwitch", false);
        }
        // 位置信息
        if (locationData != null) {
            // lat and lng appear only when a location was pushed in or found as a single database
            // record.
            result.put("lat", locationData.getLatitude());
            result.put("lng", locationData.getLongitude());
        }
        // 休息/停用时间
        if (deactivationTimes != null) {
            // Each rule becomes a map of context-formatted section and repeat strings; an empty
            // rule list still exports an empty deactivationTime list.
            List<Map<String, Object>> rules = new ArrayList<>();
            for (DeactivationTimeRule rule : deactivationTimes) {
                Map<String, Object> ruleMap = new HashMap<>();
                ruleMap.put("section", rule.getTimeRangeString(AppContextHolder.getContext()));
                ruleMap.put("repeat", rule.getRepeatString(AppContextHolder.getContext()));
                rules.add(ruleMap);
            }
            result.put("deactivationTime", rules);
        }
        // 评级
        if (rating != null) {
            // Only the exact string "true" counts as market support; otherwise both ratings are
            // -1. With no rating at all, both keys are left out.
            if ("true".equals(rating.getMarketSupportRating())) {
                result.put("installRating", rating.getInstallRating());
                result.put("marketRating",
                        ContentRatingUtils.toOptionCode(rating.getMarketRating()));
            } else {
                result.put("installRating", -1);
                result.put("marketRating", -1);
            }
        }
        // 无操作
        NoOperationHelper helper = NoOperationHelper.getInstance();
        result.put("noOperation", helper.getNoResponseSwitch(true, userId, imId));
        // 未通知过的无操作时间
        MessageInfo messageInfo = MessageDbHelper.getInstance().queryUnnoticedNoOperation(userId, imId);
        if (messageInfo != null) {
            try {
                // The message is JSON whose "data" field is itself a JSON string holding an int
                // "duration", which getTotalMinutes turns into the exported noOperationTime.
                JSONObject jsonObjectData = new JSONObject(messageInfo.getMessage());
                String data = jsonObjectData.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                int minutes = jsonObject.getInt("duration");
                result.put("noticed", true);
                result.put("noOperationTime",
                        helper.getTotalMinutes(userId, imId, minutes));
            } catch (JSONException exception) {
                // On a parse failure neither noticed nor noOperationTime is put, unlike the
                // no-message case, which exports false and -1.
                Logger2.error("ExportData",
                        "getMap: newNotNoticedMessageInfo prase Json error");
            }
        } else {
            result.put("noticed", false);
            result.put("noOperationTime", -1);
        }
        // 防诈骗开关
        result.put("fraudSwitch",
                SharedPreferencesUtils.getBooleanValueByUserId(
                        AppContextHolder.getContext(), userId, imId,
                        "prevent_fraud_switch", true));
        // 判断是否为home孩子
        result.put("childState", isChildState());
        // fraudSwitch defaults to true when no per-account preference is stored, and childState
        // comes from isChildState.
        return result;
    }

    /**
     * 判断是否所有数据都准备完毕
     *
     * @return 是否所有数据都准备完毕
     */
    public boolean isAllPrepared() {
        // Any false flag makes the result false; the loop does not stop early, and every present
        // key must be true.
        boolean result = true;
        for (Map.Entry<String, Boolean> entry : preparedFlags.entrySet()) {
            if (!entry.getValue()) {
                result = false;
            }
        }
        return result;
    }
}
