/*
 * Tracks per user whether each kind of data (usage stats, app usage, app usage track, strategy,
 * rating) has finished refreshing, and when an update last asked for a time to be saved. Every
 * method keys its maps by the im id when that is non-empty and by the user id otherwise; for
 * example, user id u1 with an empty im id uses key u1, and with im id m9 it uses key m9. A typical
 * cycle calls resetRefreshState to mark all kinds false, then updateUsageStatState as each result
 * arrives to mark that kind true and optionally stamp the time, then isRefreshFinished to ask
 * whether the tracked kinds are done, and finally clearRefreshState to drop the user's entries.
 * All state lives in static maps shared through the single instance.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录各用户数据的刷新状态与刷新时间
 */
public class RefreshHelper {
    /**
     * Created lazily with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    private static volatile RefreshHelper mRefreshHelper;

    /**
     * Maps a key to the formatted time of the last update that asked to save it; all data kinds
     * share this entry, so the latest stamp of any kind wins.
     */
    private static Map<String, String> refreshTimes = new HashMap<String, String>();

    /**
     * Each flag map uses three states: no entry means never reset, false means a refresh is
     * awaited, and true means done.
     */
    private static Map<String, Boolean> usageStatRefreshed = new HashMap<String, Boolean>();

    private static Map<String, Boolean> appUsageRefreshed = new HashMap<String, Boolean>();

    private static Map<String, Boolean> appUsageTrackRefreshed = new HashMap<String, Boolean>();

    private static Map<String, Boolean> strategyRefreshed = new HashMap<String, Boolean>();

    private static Map<String, Boolean> ratingRefreshed = new HashMap<String, Boolean>();

    public static RefreshHelper getInstance() {
        if (null == mRefreshHelper) {
            synchronized (RefreshHelper.class) {
                if (null == mRefreshHelper) {
                    mRefreshHelper = new RefreshHelper();
                }
            }
        }
        return mRefreshHelper;
    }

    private RefreshHelper() {
    }

    /**
     * Sets the app usage track flag, which isRefreshFinished never reads.
     */
    private void markAppUsageTrack(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        appUsageTrackRefreshed.put(userId, true);
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }

    /**
     * Location has no flag of its own; it only stamps the time when asked to.
     */
    private void markRequestLocation(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }

    private void markRequestRating(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        Logger2.debug("RefreshHelper", "updateRatingState id = " + StringUtils2.maskAccount(userId));
        ratingRefreshed.put(userId, true);
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }

    /**
     * description 判断数据是否刷新完成
     *
     * @param initUsrId initUsrId
     * @param initImId  initImId
     * @return boolean
     */
    public boolean isRefreshFinished(String initUsrId, String initImId) {
        // With both ids empty there is no key, so the method reports the refresh as finished.
        if (TextUtils.isEmpty(initUsrId) && TextUtils.isEmpty(initImId)) {
            Logger2.error("RefreshHelper", "isRefreshFinished -> get null usrId");
            return true;
        }
        String id = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            id = initImId;
        }
        Logger2.debug("RefreshHelper", "isRefreshFinished id = " + StringUtils2.maskAccount(id));
        // Starts true so that kinds without an entry do not hold the result back; for example,
        // after a reset and marks for usageStat, appUsage and strategy, a supervised user whose
        // rating is still false gets false, while an unsupervised user gets true.
        boolean isRefreshed = true;
        if (usageStatRefreshed != null && usageStatRefreshed.containsKey(id)) {
            isRefreshed = usageStatRefreshed.get(id);
        }
        if (appUsageRefreshed != null && appUsageRefreshed.containsKey(id)) {
            isRefreshed &= appUsageRefreshed.get(id);
        }
        if (strategyRefreshed != null && strategyRefreshed.containsKey(id)) {
            isRefreshed &= strategyRefreshed.get(id);
        }
        // Rating counts only when ContractUtils.isSupervised reports the user as supervised.
        if (ratingRefreshed != null &&  ratingRefreshed.containsKey(id)
                && ContractUtils.isSupervised(initUsrId, initImId)) {
            isRefreshed &= ratingRefreshed.get(id);
        }
        Logger2.info("RefreshHelper", "isRefreshFinished -> isRefreshed " + isRefreshed);
        return isRefreshed;
    }

    /**
     * description 获取刷新时间
     *
     * @param initUsrId String
     * @param initImId  String
     * @return String
     */
    public String getRefreshTime(String initUsrId, String initImId) {
        // Returns an empty string when both ids are empty or when no time is stored for the key.
        if (TextUtils.isEmpty(initUsrId) && TextUtils.isEmpty(initImId)) {
            Logger2.error("RefreshHelper", "isRefreshFinished -> get null usrId");
            return "";
        }
        String id = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            id = initImId;
        }
        if (refreshTimes != null && refreshTimes.containsKey(id)) {
            return refreshTimes.get(id);
        }
        return "";
    }

    /**
     * description 重置刷新状态
     *
     * @param initUsrId String
     * @param initImId  String
     */
    public void resetRefreshState(String initUsrId, String initImId) {
        if (TextUtils.isEmpty(initUsrId) && TextUtils.isEmpty(initImId)) {
            Logger2.error("RefreshHelper", "resetRefreshState -> get null usrId");
            return ;
        }
        String id = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            id = initImId;
        }
        Logger2.debug("RefreshHelper", "resetRefreshState id = " + StringUtils2.maskAccount(id));
        // Sets all five flags to false, app usage track included, and leaves the stored time
        // untouched.
        usageStatRefreshed.put(id, false);
        appUsageRefreshed.put(id, false);
        appUsageTrackRefreshed.put(id, false);
        strategyRefreshed.put(id, false);
        ratingRefreshed.put(id, false);
    }

    /**
     * description 更新刷新状态
     *
     * @param initUsrId  String
     * @param initImId   String
     * @param statType   String
     * @param isSaveTime boolean
     */
    public void updateUsageStatState(String initUsrId, String initImId, String statType,
            boolean isSaveTime) {
        // Returns without any change when both ids are empty or the type is empty.
        if ((TextUtils.isEmpty(initUsrId) && TextUtils.isEmpty(initImId))
                || TextUtils.isEmpty(statType)) {
            Logger2.error("RefreshHelper", "updateUsageStatState -> get null para.");
            return;
        }
        // The type string picks which flag is set; requestLocation only stamps the time, and an
        // unknown type is logged and otherwise ignored.
        switch (statType) {
            case "usageStat":
                markUsageStat(initUsrId, initImId, isSaveTime);
                break;
            case "appUsage":
                markAppUsage(initUsrId, initImId, isSaveTime);
                break;
            case "appUsageTrack":
                markAppUsageTrack(initUsrId, initImId, isSaveTime);
                break;
            case "strategy":
                markStrategy(initUsrId, initImId, isSaveTime);
                break;
            case "requestLocation":
                markRequestLocation(initUsrId, initImId, isSaveTime);
                break;
            case "requestRating":
                markRequestRating(initUsrId, initImId, isSaveTime);
                break;
            default:
                Logger2.warn("RefreshHelper", "updateRefreshState -> unknown type:" + statType);
                break;
        }
    }

    /**
     * description clearRefreshState
     *
     * @param initUsrId String
     * @param initImId  String
     */
    public void clearRefreshState(String initUsrId, String initImId) {
        if (TextUtils.isEmpty(initUsrId) && TextUtils.isEmpty(initImId)) {
            Logger2.error("RefreshHelper", "clearRefreshState -> get null usrId");
            return;
        }
        String id = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            id = initImId;
        }
        // Removes the usage stat, app usage, strategy and rating flags plus the stored time, after
        // which isRefreshFinished finds no entries and reports the user as finished.
        if (null != usageStatRefreshed && usageStatRefreshed.containsKey(id)) {
            usageStatRefreshed.remove(id);
        }
        if (null != appUsageRefreshed && appUsageRefreshed.containsKey(id)) {
            appUsageRefreshed.remove(id);
        }
        if (null != strategyRefreshed && strategyRefreshed.containsKey(id)) {
            strategyRefreshed.remove(id);
        }
        if (null != ratingRefreshed && ratingRefreshed.containsKey(id)) {
            ratingRefreshed.remove(id);
        }
        if (null != refreshTimes && refreshTimes.containsKey(id)) {
            refreshTimes.remove(id);
        }
    }

    /**
     * Uses the same key rule as the public methods: the im id when non-empty, otherwise the user
     * id.
     */
    private void markStrategy(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        strategyRefreshed.put(userId, true);
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }

    private void markAppUsage(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        appUsageRefreshed.put(userId, true);
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }

    /**
     * Sets the usage stat flag, which is the first value isRefreshFinished reads.
     */
    private void markUsageStat(String initUsrId, String initImId, boolean isSaveTime) {
        String userId = initUsrId;
        if (!TextUtils.isEmpty(initImId)) {
            userId = initImId;
        }
        usageStatRefreshed.put(userId, true);
        if (isSaveTime) {
            refreshTimes.put(userId, TimeUtils2.formatNowDateTime());
        }
    }
}
