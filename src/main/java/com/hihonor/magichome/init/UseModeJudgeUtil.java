/*
 * Reads and writes the stored use mode, an int under PREF_USE_MODE in the preference MMKV file.
 * The value 0 means unset and is used by resetUseMode and as the decode default, 1 is written by
 * enableDefaultMode, and 2 by enableBasicMode. The enable and reset calls also set the
 * privacy-accepted flag, which is true only for mode 2.
 */
package com.hihonor.magichome.init;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.PermissionUtils;
import com.tencent.mmkv.MMKV;

public class UseModeJudgeUtil {
    public static MMKV getPrefMmkv() {
        return HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
    }

    public static boolean isBasicModeSet() {
        return getPrefMmkv().decodeInt(PrefType.PREF_USE_MODE.getPrefKey(), 0) == 1;
    }

    /**
     * 判定当前启动基础／默认模式
     */
    public static boolean resolveUseMode() {
        boolean isBasic = getPrefMmkv().decodeInt(PrefType.PREF_USE_MODE.getPrefKey(), 0) == 2;
        // Holding the permission promotes the stored mode to 2 and returns true; for example, a
        // stored 1 with permission becomes 2.
        if (!isBasic && PermissionUtils.hasPermission()) {
            getPrefMmkv().encode(PrefType.PREF_USE_MODE.getPrefKey(), 2);
            return true;
        }
        return isBasic;
    }

    /**
     * 判定当前是否应该使用基础模式启动
     * 通过使用模式和权限来判定
     */
    public static boolean shouldEnterBasicMode() {
        if (PermissionUtils.hasPermission()) {
            getPrefMmkv().encode(PrefType.PREF_USE_MODE.getPrefKey(), 2);
            return false;
        }
        // Without permission, only an unset mode 0 enters basic mode, so a stored 1 or 2 returns
        // false.
        return getPrefMmkv().decodeInt(PrefType.PREF_USE_MODE.getPrefKey(), 0) == 0;
    }

    public static void enableDefaultMode() {
        setUseMode(1);
        BuildConfigUtil.getInstance().setUserPrivacyAccepted(false);
    }

    public static void enableBasicMode() {
        setUseMode(2);
        BuildConfigUtil.getInstance().setUserPrivacyAccepted(true);
    }

    public static void resetUseMode() {
        setUseMode(0);
        BuildConfigUtil.getInstance().setUserPrivacyAccepted(false);
    }

    public static void setUseMode(int useMode) {
        getPrefMmkv().encode(PrefType.PREF_USE_MODE.getPrefKey(), useMode);
    }
}
