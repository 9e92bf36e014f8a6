/*
 * Reads and writes per-account boolean flags through SharedPreferencesUtils, keyed by the
 * constants below. Every method looks up the cached user id and im id from AccountLoginClient at
 * call time, so a value is always read or written for whichever account is cached at that moment.
 * The class keeps no state of its own.
 */
package com.hihonor.parentcontrol.parentaar.minors.communication;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * 未成年禁用相关配置属性值类
 */
public class MinorsSharePrefs {
    private static final String PREVENT_FRAUD_SWITCH_KEY = "prevent_fraud_switch";

    private static final String PREVENT_FRAUD_ENFORCE_REMIND_SWITCH_KEY =
            "prevent_fraud_enforce_remind_switch";

    private static final String REMIND_AGAIN_KEY = "age_not_remind_again";

    /**
     * Uses the four-argument lookup with no extra last argument, unlike the two readers below.
     */
    public static boolean getForceSwitch() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), userId,
                imId, PREVENT_FRAUD_ENFORCE_REMIND_SWITCH_KEY);
    }

    /**
     * Passes true as the extra last argument, where isNotRemindAgain passes false.
     */
    public static boolean getSwitch() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), userId,
                imId, PREVENT_FRAUD_SWITCH_KEY, true);
    }

    /**
     * 获取不再提醒的值
     *
     * @return boolean
     */
    public static boolean isNotRemindAgain() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), userId,
                imId, REMIND_AGAIN_KEY, false);
    }

    /**
     * 设置不再提醒的值
     *
     * @param value 是否不再提醒
     */
    public static void setNotRemindAgain(boolean value) {
        // Writes under the same key that isNotRemindAgain reads, so the flag reads back only while
        // the same cached ids are in place.
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), userId, imId,
                REMIND_AGAIN_KEY, value);
    }
}
