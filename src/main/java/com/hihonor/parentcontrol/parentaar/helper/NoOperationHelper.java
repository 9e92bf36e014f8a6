package com.hihonor.parentcontrol.parentaar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * NoOperationHelper
 */
public class NoOperationHelper {
    /**
     * Stores no-response settings per account in shared preferences: the switch, the hour and
     * minute timeout, the default flag and the enforce-remind switch. The "Current" methods use
     * the cached ids from AccountLoginClient; the others take the ids as arguments.
     */
    private static final String TAG = "NoOperationHelper";

    private static final String CONFIG_NORESPONSE_SWITCH_KEY = "no_response_switch";

    private static final String CONFIG_NORESPONSE_TIME_HOUR_KEY = "no_response_time_hour";

    private static final String CONFIG_NORESPONSE_TIME_MINUTE_KEY = "no_response_time_minute";

    private static final String CONFIG_NO_RESP_DEFAULT_FLAG_KEY = "no_response_default_flag";

    private static final String CONFIG_ENFORCE_REMIND_KEY = "no_response_enforce_remind_switch";

    /**
     * The integer getters treat this value as "not stored", so a stored -1 also falls back to the
     * caller's default.
     */
    private static final int INVALID_NUM = -1;

    private static final int ONE_HOUR_TO_MINUTES = 60;

    private String getImId() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getUserId() {
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final NoOperationHelper instance = new NoOperationHelper();

    private NoOperationHelper() {
    }

    public static NoOperationHelper getInstance() {
        return instance;
    }

    /**
     * 设置无响应开关
     *
     * @param promote 是否开启
     */
    public void setCurrentNoResponseSwitch(boolean promote) {
        // The "Current" methods all pass the cached user id first and the IM id second.
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NORESPONSE_SWITCH_KEY, promote);
    }

    /**
     * 设置无响应开关
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param promote 是否开启
     */
    public void setNoResponseSwitch(String imId, String userId, boolean promote) {
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_SWITCH_KEY, promote);
    }

    /**
     * 设置无响应时间分钟
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param minute 时间
     */
    public void setNoResponseTimeMinute(String imId, String userId, int minute) {
        SharedPreferencesUtils.setIntegerValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_TIME_MINUTE_KEY, minute);
    }

    /**
     * 获取无响应开关
     *
     * @param status 状态
     * @param imId IM Id
     * @param userId 用户id
     * @return 结果
     */
    public boolean getNoResponseSwitch(boolean status, String imId, String userId) {
        // When the key has not been stored, the given status is returned.
        boolean noResponseStt = SharedPreferencesUtils.getBooleanValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_SWITCH_KEY, status);
        Logger2.info(TAG, "Get no response switch status is =" + noResponseStt);
        return noResponseStt;
    }

    /**
     * 获取无响应开关
     *
     * @param status 状态
     * @return 结果
     */
    public boolean getCurrentNoResponseSwitch(boolean status) {
        return getNoResponseSwitch(status, getUserId(), getImId());
    }

    /**
     * 获取无响应时间小时
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param timeout 默认值
     * @return 结果
     */
    public int getNoResponseTimeHour(String imId, String userId, int timeout) {
        int timeoutValue = SharedPreferencesUtils.getIntegerValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_TIME_HOUR_KEY);
        // 取不到值赋默认值
        if (timeoutValue == INVALID_NUM) {
            timeoutValue = timeout;
        }
        return timeoutValue;
    }

    /**
     * 获取无响应时间分钟
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param timeout 默认值
     * @return 结果
     */
    public int getNoResponseTimeMinute(String imId, String userId, int timeout) {
        int timeoutValue = SharedPreferencesUtils.getIntegerValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_TIME_MINUTE_KEY);
        // 取不到值赋默认值
        if (timeoutValue == INVALID_NUM) {
            timeoutValue = timeout;
        }
        return timeoutValue;
    }

    /**
     * 获取无响应时间小时
     *
     * @param timeout 默认值
     * @return 结果
     */
    public int getCurrentNoResponseTimeHour(int timeout) {
        int timeoutValue = SharedPreferencesUtils.getIntegerValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NORESPONSE_TIME_HOUR_KEY);
        // 取不到值赋默认值
        if (timeoutValue == INVALID_NUM) {
            timeoutValue = timeout;
        }
        return timeoutValue;
    }

    /**
     * 获取无响应时间分钟
     *
     * @param timeout 默认值
     * @return 结果
     */
    public int getCurrentNoResponseTimeMinute(int timeout) {
        int timeoutValue = SharedPreferencesUtils.getIntegerValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NORESPONSE_TIME_MINUTE_KEY);
        // 取不到值赋默认值
        if (timeoutValue == INVALID_NUM) {
            timeoutValue = timeout;
        }
        return timeoutValue;
    }

    /**
     * 设置无响应时间小时
     *
     * @param timeout 小时数
     */
    public void setCurrentNoResponseTimeHour(int timeout) {
        SharedPreferencesUtils.setIntegerValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NORESPONSE_TIME_HOUR_KEY, timeout);
    }

    /**
     * 设置无响应时间分钟
     *
     * @param minutes 时间
     */
    public void setCurrentNoResponseTimeMinute(int minutes) {
        SharedPreferencesUtils.setIntegerValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NORESPONSE_TIME_MINUTE_KEY, minutes);
    }

    /**
     * 设置无响应时间小时
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param timeout 小时数
     */
    public void setNoResponseTimeHour(String imId, String userId, int timeout) {
        SharedPreferencesUtils.setIntegerValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NORESPONSE_TIME_HOUR_KEY, timeout);
    }

    /**
     * 设置无响应默认标识
     *
     * @param defaultFlag 默认标识
     */
    public void setCurrentDefaultFlag(boolean defaultFlag) {
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(),
            getUserId(),
            getImId(),
            CONFIG_NO_RESP_DEFAULT_FLAG_KEY,
            defaultFlag);
    }

    /**
     * 设置无响应默认标识
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param defaultFlag 默认标识
     */
    public void setUserDefaultFlag(String imId, String userId, boolean defaultFlag) {
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_NO_RESP_DEFAULT_FLAG_KEY, defaultFlag);
    }

    /**
     * 获取无响应标识
     *
     * @param defaultFlag 默认标识
     * @return 无响应标识
     */
    public boolean getCurrentDefaultFlag(boolean defaultFlag) {
        return SharedPreferencesUtils.getBooleanValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_NO_RESP_DEFAULT_FLAG_KEY, defaultFlag);
    }

    /**
     * 获取强制提醒开关状态，取不到值返回默认状态
     *
     * @param isOpen 默认开关状态
     * @return status
     */
    public boolean getCurrentEnforceRemindSwitch(boolean isOpen) {
        return SharedPreferencesUtils.getBooleanValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_ENFORCE_REMIND_KEY, isOpen);
    }

    /**
     * 获取强制提醒开关状态，取不到值返回默认状态
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param isOpen 默认开关状态
     * @return status
     */
    public boolean getEnforceRemindSwitch(String imId, String userId, boolean isOpen) {
        return SharedPreferencesUtils.getBooleanValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_ENFORCE_REMIND_KEY, isOpen);
    }

    /**
     * 设置强制提醒开关
     *
     * @param isOpen 开关状态
     */
    public void setCurrentEnforceRemindSwitch(boolean isOpen) {
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(), getUserId(), getImId(), CONFIG_ENFORCE_REMIND_KEY, isOpen);
    }

    /**
     * 设置强制提醒开关
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param isOpen 开关状态
     */
    public void setEnforceRemindSwitch(String imId, String userId, boolean isOpen) {
        SharedPreferencesUtils.setBooleanValueByUserId(
            AppContextHolder.getContext(), imId, userId, CONFIG_ENFORCE_REMIND_KEY, isOpen);
    }

    /**
     * 格式化无响应剩余时间文本
     *
     * @param context 上下文
     * @param imId IM Id
     * @param userId 用户id
     * @param allowPostponeNum 延时小时数
     * @return 结果
     */
    public String formatRemainingTime(Context context, String imId, String userId, int allowPostponeNum) {
        // Defaults to 18 hours and 0 minutes when imId is empty, whatever userId holds.
        int remainingHour = 18;
        int remainingMins = 0;
        if (!TextUtils.isEmpty(imId)) {
            remainingHour = getNoResponseTimeHour(imId, userId, 18);
            remainingMins = getNoResponseTimeMinute(imId, userId, 0);
        }
        // The hour count includes allowPostponeNum. For example, stored 2 h 30 min with 1
        // postponed hour gives "3 hours" joined with "30 min" through hour_min.
        String hours = context.getResources().getQuantityString(R.plurals.left_hour,
            (remainingHour + allowPostponeNum), (remainingHour + allowPostponeNum));
        String minutes = context.getResources().getQuantityString(R.plurals.left_min, remainingMins, remainingMins);
        if (remainingMins != 0) {
            // When the total hours are 0 but minutes remain, the hour part is blanked so only
            // minutes show.
            if (remainingHour + allowPostponeNum == 0) {
                hours = "";
            }
            hours = context.getResources().getString(R.string.hour_min, hours, minutes);
        }
        return hours;
    }

    /**
     * 获取无响应剩余时间，分钟
     *
     * @param imId IM Id
     * @param userId 用户id
     * @param allowPostponeNum 最大延时时间，小时
     * @return 结果
     */
    public int getTotalMinutes(String imId, String userId, int allowPostponeNum) {
        // Stored values are used when either id is non-empty. For example, stored 2 h 30 min with
        // 1 postponed hour gives (2 + 1) * 60 + 30 = 210.
        int remainingHour = 18;
        int remainingMins = 0;
        if (!TextUtils.isEmpty(imId) || !TextUtils.isEmpty(userId)) {
            remainingHour = getNoResponseTimeHour(imId, userId, 18);
            remainingMins = getNoResponseTimeMinute(imId, userId, 0);
        }
        return ((remainingHour + allowPostponeNum) * ONE_HOUR_TO_MINUTES) + remainingMins;
    }
}
