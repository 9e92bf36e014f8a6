/*
 * Reads and writes a user's rest reminder settings in shared preferences, scoped to whatever
 * account AccountLoginClient has cached at the moment of each call. getRestReminderInfo gathers
 * six settings into one object through the individual getters, and saveRestReminderInfo writes
 * them back one key at a time through the setters, each of which looks up the cached account
 * again. The getters supply defaults: the reminder switch is off and the five-minute delay is on
 * when unset, a stored index of -1 becomes 2, and a stored custom value of 0 becomes 60. The
 * single instance comes from a holder class.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.datastructure.RestReminderInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * RestReminderHelper
 *
 */
public class RestReminderHelper {

    /**
     * private constructor
     */
    private RestReminderHelper() {
    }

    /**
     * 静态内部类，延迟加载单例
     */
    public static class InstanceHolder {

        /**
         * 静态内部类初始化
         */
        private static RestReminderHelper sInstance = new RestReminderHelper();

        public static RestReminderHelper getInstance() {
            return sInstance;
        }
    }

    /**
     * 获取实例
     *
     * @return RestReminderHelper
     */
    public static RestReminderHelper getInstance() {
        // Returns the one instance created when InstanceHolder loads.
        return InstanceHolder.getInstance();
    }

    /**
     *  getCurrentUserId
     *
     * @return String
     */
    private String getCurrentUserId() {
        // Read from the login client's cache on every call, so settings follow whichever account
        // is cached at that moment.
        return AccountLoginClient.getInstance().getCacheUserId();
    }
    private String getCurrentImId() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    /**
     *  setRestReminderSwitch
     *
     * @param value boolean
     */
    public void setRestReminderSwitch(boolean value) {
        // Each setter writes one key under the current user id and im id; the matching getter
        // reads that same key.
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_switch", value);
    }

    /**
     *  setSingleUseTimeIndex
     *
     * @param value int
     */
    public void setSingleUseTimeIndex(int value) {
        // The selected index and the custom value use separate keys: the index goes to
        // rest_reminder_single_use_time and the custom value to rest_reminder_single_custom.
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_single_use_time", value);
    }

    /**
     *  setIntervalUseTimeIndex
     *
     * @param value int
     */
    public void setIntervalUseTimeIndex(int value) {
        // Stores the interval index, which getIntervalUseTimeIndex reads back, mapping -1 to 2.
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_interval_use_time", value);
    }

    /**
     *  setFiveMinutesDelaySwitch
     *
     * @param value boolean
     */
    public void setFiveMinutesDelaySwitch(boolean value) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "five_minutes_delay_switch", value);
    }

    /**
     *  setSingleUseTime
     *
     * @param value int
     */
    public void setSingleUseTime(int value) {
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_single_custom", value);
    }

    /**
     *  setIntervalUseTime
     *
     * @param value int
     */
    public void setIntervalUseTime(int value) {
        // Stores the interval custom value, which getIntervalUseTime reads back, mapping 0 to 60.
        SharedPreferencesUtils.setIntegerValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_interval_custom", value);
    }

    /**
     *  getRestReminderInfo
     *
     * @return RestReminderInfo
     */
    public RestReminderInfo getRestReminderInfo() {
        // Every field goes through its own getter, so each one receives that getter's default when
        // the stored value is missing or is the special value.
        RestReminderInfo info = new RestReminderInfo();

        info.setRestReminderSwitchStatus(isRestReminderSwitch());

        info.setSingleUseTimeIndex(getSingleUseTimeIndex());

        info.setIntervalUseTimeIndex(getIntervalUseTimeIndex());

        info.setFiveMinutesDelay(isFiveMinutesDelay());

        info.setSingleUseTime(getSingleUseTime());

        info.setIntervalUseTime(getIntervalUseTime());

        return info;
    }

    /**
     * saveRestReminderInfo
     *
     * @param info RestReminderInfo
     */
    public void saveRestReminderInfo(RestReminderInfo info) {
        // Writes six separate keys in turn; info must be non-null, and each setter looks up the
        // cached account again.
        setRestReminderSwitch(info.getRestReminderSwitchStatus());

        setSingleUseTimeIndex(info.getSingleUseTimeIndex());

        setIntervalUseTimeIndex(info.getIntervalUseTimeIndex());

        setFiveMinutesDelaySwitch(info.isFiveMinutesDelay());

        setSingleUseTime(info.getSingleUseTime());

        setIntervalUseTime(info.getIntervalUseTime());
    }

    /**
     *  isRestReminderSwitch
     *
     * @return boolean
     */
    public boolean isRestReminderSwitch() {
        // Off when the key has never been written.
        boolean info = SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), getCurrentUserId(),
                getCurrentImId(), "rest_reminder_switch", false);
        return info;
    }

    /**
     *  getSingleUseTimeIndex
     *
     * @return int
     */
    public int getSingleUseTimeIndex() {
        int info = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
                getCurrentUserId(), getCurrentImId(), "rest_reminder_single_use_time");
        // A stored -1 returns index 2, while any other value, 0 included, is returned as is.
        if (info == -1) {
            return 2;
        }
        return info;
    }

    /**
     *  getIntervalUseTimeIndex
     *
     * @return int
     */
    public int getIntervalUseTimeIndex() {
        int interval = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
                getCurrentUserId(), getCurrentImId(), "rest_reminder_interval_use_time");
        // Same rule as the single-use index: -1 becomes 2.
        if (interval == -1) {
            return 2;
        }
        return interval;
    }



    /**
     *  isFiveMinutesDelay
     *
     * @return boolean
     */
    public boolean isFiveMinutesDelay() {
        // On when the key has never been written, unlike the main switch, which defaults to off.
        boolean info = SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(),
                getCurrentUserId(), getCurrentImId(), "five_minutes_delay_switch", true);
        return info;
    }

    /**
     *  getSingleUseTime
     *
     * @return int
     */
    public int getSingleUseTime() {
        int singleUseTime = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
                getCurrentUserId(), getCurrentImId(), "rest_reminder_single_custom");
        // A stored 0 returns 60, and any other value, negatives included, is returned unchanged.
        return singleUseTime == 0 ? 60 : singleUseTime;
    }

    /**
     *  getIntervalUseTime
     *
     * @return int
     */
    public int getIntervalUseTime() {
        int intervalUseTime = SharedPreferencesUtils.getIntegerValueByUserId(AppContextHolder.getContext(),
                getCurrentUserId(), getCurrentImId(), "rest_reminder_interval_custom");
        // Same mapping as getSingleUseTime: 0 becomes 60.
        return intervalUseTime == 0 ? 60 : intervalUseTime;
    }

}
