/*
 * Stores and reads the NPS switch. Without a logged-in user id the value lives in a local
 * preference; otherwise it is stored under the user id. Reading treats a missing or unknown value
 * as enabled, so only a stored "false" turns NPS off.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

public class SaveNpsSwitchStatusUtil {

    private static final String TAG = SaveNpsSwitchStatusUtil.class.getSimpleName();

    /**
     * 保存 NPS 开关状态：有 userId 时按用户保存并清空本地状态，否则保存到本地状态
     */
    public static void saveNpsStatus(Context context, boolean isEnableNps){

        LogUtil.logInfo(TAG, "NPS switch status set to - " + isEnableNps);
        // 获取用户的userId 并将 NPS 开关的状态保存到本地文件
        String userId = LoginManager.getInstance().getUserId();
        // When logged out, the state goes to the local preference as "true" or "false".
        if (StringUtil.isNullOrEmpty(userId)) {
            LogUtil.logInfo(TAG, "userId is null");
            if (isEnableNps) {
                PrefManager.putSecureStringPref(context, PrefType.PREF_NPS_LOCAL_STATUS, "true");
            } else {
                PrefManager.putSecureStringPref(context, PrefType.PREF_NPS_LOCAL_STATUS, "false");
            }
        } else {
            if (isEnableNps) {
                PrefManager.saveUserNpsString(context, userId, "true");
                // When logged in, the per-user value is written and the local value is blanked, so
                // a later logged-out read finds it empty and reports enabled.
                PrefManager.putSecureStringPref(context, PrefType.PREF_NPS_LOCAL_STATUS,"");
            } else {
                PrefManager.saveUserNpsString(context, userId, "false");
                PrefManager.putSecureStringPref(context, PrefType.PREF_NPS_LOCAL_STATUS,"");
            }
        }
    }

    /**
     * 基于用户信息获取 NPS 状态
     */
    public static boolean isNpsEnabled(Context context) {
        String userId = LoginManager.getInstance().getUserId();
        if (StringUtil.isNullOrEmpty(userId)) {
            String npsLocalString = PrefManager.getStringPref(context, PrefType.PREF_NPS_LOCAL_STATUS);
            LogUtil.logInfo(TAG, "userId is null, NPS local Status is -" + npsLocalString);
            // An empty local value means nothing was saved while logged out, so NPS defaults to
            // enabled.
            if (StringUtil.isNullOrEmpty(npsLocalString)) return true;
            return parseStatus(npsLocalString);
        } else {
            // Looks up the value stored with the user id itself as the key.
            String userNpsString = PrefManager.getStringByKeyOrEmpty(context, userId);
            LogUtil.logInfo(TAG, "userId get NPS Status is -" + userNpsString);
            return parseStatus(userNpsString);
        }
    }

    /**
     * Only the exact string "false" gives false; "true", "" and any other text give true.
     */
    public static boolean parseStatus(String string) {
        switch (string) {
            case "false":
                return false;
            default:
                return true;
        }
    }
}
