/*
 * Reads and writes eye-protection and concentration settings in shared preferences, and computes a
 * concentration score from database records. Each value is stored under a fixed key, passed
 * together with the cached user id and IM id of the logged-in account. Integer getters return the
 * caller's default when the read yields -1. getSightProtectInfo and setSightProtectInfo convert
 * between those stored values and one SightProtectInfo: they fill in default levels and spread the
 * sit-down level across two fields. getFocusScore divides a weighted count of not-focused records
 * by the focused minutes, both read through database helpers. The one instance is reached through
 * getInstance.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ConcentrationRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.NotFocusedRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.SightProtectInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * SightConcentrationHelper.
 *
 */
public class SightConcentrationHelper {
    /**
     * A focus level of levelOff read from preferences is replaced by levelLow in getFocusLevel.
     */
    private final int levelOff = 0;

    private final int levelLow = 1;

    private final int levelMid = 2;

    private final int levelHigh = 3;

    private final int levelMax = 4;

    /**
     * Weights for not-focused records, indexed by record type minus one. Types 1 to 4 count 1 and
     * types 5 and 6 count 2, so record types must lie in 1 to 6.
     */
    private static int[] usageWeights = {1, 1, 1, 1, 2, 2};

    /**
     * Private, so the only instance is the one built in InstanceHolder.
     */
    private SightConcentrationHelper() {
    }

    /**
     * InstanceHolder.
     */
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized. The JVM does that once, on first use of
         * getInstance, with the needed locking.
         */
        private static SightConcentrationHelper instance = new SightConcentrationHelper();

        /**
         * getInstance.
         *
         * @return instance
         */
        public static SightConcentrationHelper getInstance() {
            return instance;
        }
    }

    /**
     * getInstance.
     *
     * @return instance
     */
    public static SightConcentrationHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取近距离警告阈值.
     *
     * @return getDistanceModeWarning
     */
    public int getDistanceModeWarning(int defaultValue) {
        // A read of -1 counts as no stored value. Any other value, including 0, replaces the
        // default. For example, default 3 with stored 0 returns 0.
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_distance_mode_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * 获取距离警告阈值.
     *
     * @return getDistanceWarning
     */
    public int getDistanceWarning(int defaultValue) {
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_distance_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * getLieDownWarning.
     *
     * @return getLieDownWarning
     */
    public int getLieDownWarning(int defaultValue) {
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_lie_down_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * 获取光线阈值.
     *
     * @return getLightWarning
     */
    public int getLightWarning(int defaultValue) {
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_light_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * getShakeWarning.
     *
     * @return getShakeWarning
     */
    public int getShakeWarning(int defaultValue) {
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_shake_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * isVoiceWarning.
     *
     * @return isVoiceWarning
     */
    public boolean isVoiceWarning() {
        // Defaults to false when the account has no stored value.
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_voice_warning", false);
    }

    /**
     * setVoiceWarning.
     *
     * @param enable 声音提醒开关
     */
    public void setVoiceWarning(boolean enable) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_voice_warning", enable);
    }

    /**
     * setDistanceModeWarning.
     *
     * @param threshold 阈值
     */
    public void setDistanceModeWarning(int threshold) {
        // Writes the key getDistanceModeWarning reads. setSightProtectInfo reads this key before
        // writing it.
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_distance_mode_String_warning", threshold);
    }

    /**
     * setDistanceWarning.
     *
     * @param threshold 阈值
     */
    public void setDistanceWarning(int threshold) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_distance_String_warning", threshold);
    }

    /**
     * setLightWarning.
     *
     * @param threshold 阈值
     */
    public void setLightWarning(int threshold) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_light_String_warning", threshold);
    }

    /**
     * setLieDownWarning.
     *
     * @param threshold 阈值
     */
    public void setLieDownWarning(int threshold) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_lie_down_String_warning", threshold);
    }

    /**
     * setShakeWarning.
     *
     * @param threshold 阈值
     */
    public void setShakeWarning(int threshold) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_shake_String_warning", threshold);
    }

    /**
     * 设置是否为注意力的设置页面第一次进入.
     *
     * @param concentrationSettingNotFirstEnter 注意力设置页面第一次进入
     */
    public void setConcentrationSettingNotFirstEnter(boolean concentrationSettingNotFirstEnter) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationSettingNotFirstEnter", concentrationSettingNotFirstEnter);
    }

    /**
     * 获取是否为注意力的设置页面第一次进入.
     *
     * @return 注意力设置页面第一次进入
     */
    public boolean isConcentrationSettingNotFirstEnter() {
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationSettingNotFirstEnter", false);
    }

    /**
     * 获得注意力保护总开关.
     *
     * @return true表示注意力保护总开关打开
     */
    public boolean isConcentrationEnable() {
        // This master switch defaults to false, so concentration protection is off until a value
        // is stored.
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(),
                getImId(), "concentrationEnable", false);
    }

    /**
     * 设置注意力保护总开关.
     *
     * @param concentrationEnable true表示注意力保护总开关打开
     */
    public void setConcentrationEnable(boolean concentrationEnable) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationEnable", concentrationEnable);
    }

    /**
     * 获取专注事注意力提醒开关.
     *
     * @return true表示专注事注意力提醒开关已打开
     */
    public boolean isConcentrationRemindSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationRemindSwitch", false);
    }

    /**
     * 设置专注事注意力提醒开关.
     *
     * @param concentrationRemindSwitch 通知和弹窗开关状态
     */
    public void setConcentrationRemindSwitch(boolean concentrationRemindSwitch) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationRemindSwitch", concentrationRemindSwitch);
    }

    /**
     * 获取专注事注意力声音提醒开关.
     *
     * @return true表示专注事注意力声音提醒开关已打开
     */
    public boolean isConcentrationVoiceRemindSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationVoiceRemindSwitch", false);
    }

    /**
     * 设置专注事注意力声音提醒开关.
     *
     * @param concentrationVoiceRemindSwitch 声音提醒开关状态
     */
    public void setConcentrationVoiceRemindSwitch(boolean concentrationVoiceRemindSwitch) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationVoiceRemindSwitch", concentrationVoiceRemindSwitch);
    }

    /**
     * 获取专注等级.
     *
     * @return focusLevel 专注等级
     */
    public int getFocusLevel(int defaultValue) {
        // A stored 0 is returned as levelLow (1), not the default. A read of -1 keeps the default,
        // and any other value is returned. For example, 0 gives 1, 3 gives 3, and -1 with default
        // 0 gives 0.
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
                getImId(), "focusLevel");
        if (map == levelOff) {
            defaultValue = levelLow;
        } else if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * 设置专注等级.
     *
     * @param focusLevel 专注等级
     */
    public void setFocusLevel(int focusLevel) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "focusLevel", focusLevel);
    }

    /**
     * getSitDownWarning.
     *
     * @return getSitDownWarning
     */
    public int getSitDownWarning(int defaultValue) {
        // Unlike the other warning levels, this value can be above 3. getSightProtectInfo splits
        // those values into a separate field.
        int map = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
            getUserId(), getImId(), "sight_sit_down_String_warning");
        if (map != -1) {
            defaultValue = map;
        }
        return defaultValue;
    }

    /**
     * setSitDownWarning.
     *
     * @param threshold 阈值
     */
    public void setSitDownWarning(int threshold) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getUserId(),
            getImId(), "sight_sit_down_String_warning", threshold);
    }

    /**
     * Read again on every accessor call, with no copy kept here. After the cached account changes,
     * the next read or write uses the new ids.
     */
    private String getUserId() {
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    private String getImId() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    /**
     * 获取护眼信息.
     *
     * @return sightProtectInfo 护眼信息数据结构
     */
    public SightProtectInfo getSightProtectInfo() {
        // Each field is read with default 0, so a setting never stored comes back as 0 or off.
        SightProtectInfo sightProtectInfo = new SightProtectInfo();
        sightProtectInfo.setOpenDistanceWarning(SightConcentrationHelper.getInstance().getDistanceWarning(0));

        // A sit-down level above 3 is reported as on (1) in the old field, with the raw level in
        // the new field. Levels 0 to 3 go straight into the old field, and the new field keeps its
        // initial value. For example, stored 4 gives old 1 and new 4, and stored 2 gives old 2.
        if (SightConcentrationHelper.getInstance().getSitDownWarning(0) > 3) {
            sightProtectInfo.setOpenSitDownWarning(1);
            sightProtectInfo.setOpenNewSitDownWarning(SightConcentrationHelper.getInstance().getSitDownWarning(0));
        } else {
            sightProtectInfo.setOpenSitDownWarning(SightConcentrationHelper.getInstance().getSitDownWarning(0));
        }

        // The lie-down, light and shake levels each appear twice: as an on flag (level above 0)
        // and as the raw level set further down.
        int lieDownWarning = SightConcentrationHelper.getInstance().getLieDownWarning(0);
        sightProtectInfo.setOpenLieDownWarning(lieDownWarning > 0);
        int lightWarning = SightConcentrationHelper.getInstance().getLightWarning(0);
        sightProtectInfo.setOpenSightWarning(lightWarning > 0);
        int shakeWarning = SightConcentrationHelper.getInstance().getShakeWarning(0);
        sightProtectInfo.setOpenShakeWarning(shakeWarning > 0);
        // The distance mode is passed on as a raw level, with no on flag derived from it.
        sightProtectInfo.setOpenDistanceModeWarning(SightConcentrationHelper.getInstance().getDistanceModeWarning(0));

        sightProtectInfo.setOpenIntLieDownWarning(SightConcentrationHelper.getInstance().getLieDownWarning(0));

        sightProtectInfo.setOpenIntSightWarning(SightConcentrationHelper.getInstance().getLightWarning(0));

        sightProtectInfo.setOpenIntShakeWarning(SightConcentrationHelper.getInstance().getShakeWarning(0));

        sightProtectInfo.setOpenVoiceWarning(SightConcentrationHelper.getInstance().isVoiceWarning());
        sightProtectInfo.setConcentrationEnable(SightConcentrationHelper.getInstance().isConcentrationEnable());
        // With default 0, getFocusLevel still turns a stored 0 into 1, so only a read of -1 yields
        // 0 here.
        sightProtectInfo.setFocusLevel(SightConcentrationHelper.getInstance().getFocusLevel(0));
        sightProtectInfo.setConcentrationRemindSwitch(
                SightConcentrationHelper.getInstance().isConcentrationRemindSwitch());
        sightProtectInfo.setConcentrationVoiceRemindSwitch(
                SightConcentrationHelper.getInstance().isConcentrationVoiceRemindSwitch());
        return sightProtectInfo;
    }

    /**
     * 保存护眼信息.
     *
     * @param sightProtectInfo 护眼信息数据结构
     */
    public void setSightProtectInfo(SightProtectInfo sightProtectInfo) {
        // The distance warning is stored as given. The later fields receive defaults when a
        // warning is on but has no level.
        SightConcentrationHelper.getInstance().setDistanceWarning(sightProtectInfo.isOpenDistanceWarning());
        // A mode of 0 keeps the mode already stored, or stores 3 when that reads as 0. A read of
        // -1 also reads as 0 because the default is 0. For example, stored 2 stays 2, and stored 0
        // becomes 3.
        if (sightProtectInfo.isOpenDistanceModeWarning() == 0) {
            SightConcentrationHelper.getInstance().setDistanceModeWarning((
                    SightConcentrationHelper.getInstance().getDistanceModeWarning(0) == 0) ? 3 : SightConcentrationHelper
                    .getInstance().getDistanceModeWarning(0));
        } else {
            SightConcentrationHelper.getInstance().setDistanceModeWarning(sightProtectInfo.isOpenDistanceModeWarning());
        }
        // Reverses the split in getSightProtectInfo. Old field 0 turns the warning off. Otherwise
        // a new-field value of 4 is stored, else the old-field value. For example, old 1 with new
        // 4 stores 4, and old 2 with new 0 stores 2.
        if (sightProtectInfo.isOpenSitDownWarning() == 0) {
            SightConcentrationHelper.getInstance().setSitDownWarning(0);
        } else {
            if (sightProtectInfo.isOpenNewSitDownWarning() == 4) {
                SightConcentrationHelper.getInstance().setSitDownWarning(sightProtectInfo.isOpenNewSitDownWarning());
            } else {
                SightConcentrationHelper.getInstance().setSitDownWarning(sightProtectInfo.isOpenSitDownWarning());
            }
        }
        // Off stores 0. On with level 0 stores 2, so the stored level stays above 0 and reads back
        // as on.
        if (!sightProtectInfo.isOpenLieDownWarning()) {
            SightConcentrationHelper.getInstance().setLieDownWarning(0);
        } else {
            SightConcentrationHelper.getInstance().setLieDownWarning((
                    sightProtectInfo.isOpenIntLieDownWarning() == 0) ? 2 : sightProtectInfo.isOpenIntLieDownWarning());
        }

        // Same rule as lie-down, but the default level when on with level 0 is 1.
        if (!sightProtectInfo.isOpenSightWarning()) {
            SightConcentrationHelper.getInstance().setLightWarning(0);
        } else {
            SightConcentrationHelper.getInstance().setLightWarning((
                    sightProtectInfo.isOpenIntSightWarning() == 0) ? 1 : sightProtectInfo.isOpenIntSightWarning());
        }

        // Same rule again, with a default level of 2.
        if (!sightProtectInfo.isOpenShakeWarning()) {
            SightConcentrationHelper.getInstance().setShakeWarning(0);
        } else {
            SightConcentrationHelper.getInstance().setShakeWarning((
                    sightProtectInfo.isOpenIntShakeWarning() == 0) ? 2 : sightProtectInfo.isOpenIntShakeWarning());
        }

        SightConcentrationHelper.getInstance().setVoiceWarning(sightProtectInfo.isOpenVoiceWarning());
        SightConcentrationHelper.getInstance().setConcentrationEnable(sightProtectInfo.isConcentrationEnable());
        SightConcentrationHelper.getInstance().setFocusLevel(sightProtectInfo.getFocusLevel());
        SightConcentrationHelper.getInstance().setConcentrationRemindSwitch(
                sightProtectInfo.getConcentrationRemindSwitch());
        SightConcentrationHelper.getInstance().setConcentrationVoiceRemindSwitch(
                sightProtectInfo.getConcentrationVoiceRemindSwitch());
        // The two remind switches are also written under the ...Cache keys, so after this call
        // each switch and its cache key hold the same value.
        SightConcentrationHelper.getInstance().setConcentrationRemindSwitchCache(
                sightProtectInfo.getConcentrationRemindSwitch());
        SightConcentrationHelper.getInstance().setConcentrationVoiceRemindSwitchCache(
                sightProtectInfo.getConcentrationVoiceRemindSwitch());
    }

    /**
     * 获取专注事注意力提醒开关后台值.
     *
     * @return concentrationRemindSwitchCache 服务器存的值（后台值）
     */
    public boolean isConcentrationRemindSwitchCache() {
        // Reads the copy kept under the cache key. It defaults to false when nothing is stored.
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(),
                getImId(), "concentrationRemindSwitchCache", false);
    }

    /**
     * 设置专注事注意力提醒开关后台值.
     *
     * @param concentrationRemindSwitchCache 服务器存的值（后台值）
     */
    public void setConcentrationRemindSwitchCache(boolean concentrationRemindSwitchCache) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationRemindSwitchCache", concentrationRemindSwitchCache);
    }

    /**
     * 获取专注事注意力声音提醒开关后台值.
     *
     * @return concentrationVoiceRemindSwitchCache 服务器存的值（后台值）
     */
    public boolean isConcentrationVoiceRemindSwitchCache() {
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getUserId(),
                getImId(), "concentrationVoiceRemindSwitchCache", false);
    }

    /**
     * 设置专注事注意力声音提醒开关后台值.
     *
     * @param concentrationVoiceRemindSwitchCache 服务器存的值（后台值）
     */
    public void setConcentrationVoiceRemindSwitchCache(boolean concentrationVoiceRemindSwitchCache) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getUserId(), getImId(),
                "concentrationVoiceRemindSwitchCache", concentrationVoiceRemindSwitchCache);
    }

    /**
     * 注意力遥控开关上报.
     *
     * @param concentration 注意力开关 true表示开，false表示关
     * @param eventType 上报事件
     */
    public void reportEvent(@NonNull Boolean concentration, int eventType) {
        // Passes the switch state and event type to SocialAppSwitchHelper, adding a fixed numeric
        // event id.
        SocialAppSwitchHelper.getInstance().reportSwitchEventWithId(concentration, eventType, 800001372);
    }

    /**
     * 查询注意力评分.
     *
     * @param time 查询的时间
     * @return 评分
     */
    public float getFocusScore(String time) {
        // Each focused record for the day adds end time minus start time. The total is divided by
        // 60000 once, after summing, which truncates it to whole minutes.
        List<ConcentrationRecordInfo> list = ConcentrationRecordDbHelper
                .getInstance().queryDay(AppContextHolder.getContext(), time);
        long sum = 0;
        if (list != null && list.size() != 0) {
            for (ConcentrationRecordInfo info : list) {
                long value = info.getEndTime() - info.getStartTime();
                sum = sum + value;
            }
            sum = sum / 60000L;
        }
        List<ConcentrationRecord> recordInfos = NotFocusedRecordDbHelper
                .getInstance().queryDayRecords(AppContextHolder.getContext(), time);
        float fronNum = 0f;
        // Each not-focused record for the same day adds the weight of its type from usageWeights.
        for (ConcentrationRecord concentrationRecord : recordInfos) {
            fronNum = fronNum + usageWeights[concentrationRecord.getType() - 1];
        }
        // Zero focused minutes return -1 instead of dividing; this includes totals under 60000
        // that truncate to 0. For example, 90 minutes with records of types 1, 5 and 6 gives
        // (1+2+2)/90, about 0.056.
        if (sum == 0) {
            return -1f;
        } else {
            return fronNum / sum;
        }
    }

    /**
     * 查询注意力评分.
     *
     * @param fronTime 查询的时间
     * @param endTime 查询的时间
     * @return fronNum评分
     */
    public float getFocusScore(String fronTime, String endTime) {
        // Same calculation over a range: both record sets come from the week queries between
        // fronTime and endTime.
        List<ConcentrationRecordInfo> list = ConcentrationRecordDbHelper
                .getInstance().queryWeek(AppContextHolder.getContext(), fronTime, endTime);
        long sum = 0;
        if (list != null && list.size() != 0) {
            for (ConcentrationRecordInfo info : list) {
                long value = info.getEndTime() - info.getStartTime();
                sum = sum + value;
            }
            sum = sum / 60000L;
        }
        List<ConcentrationRecord> recordInfos = NotFocusedRecordDbHelper
                .getInstance().queryWeekRecords(AppContextHolder.getContext(), fronTime, endTime);
        float fronNum = 0f;
        for (ConcentrationRecord concentrationRecord : recordInfos) {
            fronNum = fronNum + usageWeights[concentrationRecord.getType() - 1];
        }
        // Unlike the one-day overload, zero focused minutes return 0, not -1.
        if (sum == 0){
            return 0f;
        } else {
            return fronNum / sum;
        }
    }
}
