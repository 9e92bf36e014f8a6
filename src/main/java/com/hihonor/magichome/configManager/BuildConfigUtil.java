/*
 * Singleton that turns one integer preference, PREF_APP_REST_API_URL, into environment answers.
 * Each reader needs setContext to have been called first. With no context, or a stored value
 * outside 1 to 4, every reader falls back to its default: version 1, production account true,
 * production true, beta false. Within range, 1 and 2 count as production accounts, only 1 as
 * production, and only 2 as beta.
 */
package com.hihonor.magichome.configManager;

import android.content.Context;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;

public class BuildConfigUtil {

    public static final String TAG = "BuildConfigUtil";

    public Context context;

    public static BuildConfigUtil getInstance() {
        return BuildConfigUtil.SingleTonHolder.getInstance();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 是否使用 正式版 账号体系
     * @return boolean
     */
    public boolean isUseProdAccount() {
        boolean isUseProdAccount = true;
        if (context != null) {
            int versionType = PrefManager.getInt(context, PrefType.PREF_APP_REST_API_URL);
            LogUtil.c(TAG, "getUseProdAccount :" + versionType + " ,"+isUseProdAccount);
            // Example: a stored 2 gives true, a stored 3 or 4 gives false, and a stored 0 skips
            // this branch and returns the default true.
            if (versionType >= 1 && versionType <= 4) {
                isUseProdAccount = (versionType == 1 || versionType == 2);
                return isUseProdAccount;
            }
        }
        LogUtil.c(TAG, "getVersionType USE_PROD_ACCOUNT:" + isUseProdAccount);
        return isUseProdAccount;
    }

    /**
     * 获取云端版本类型
     * @return int versionType 取值 1-4，无效时为 1
     */
    public int getVersionType() {
        int versionType;
        if (context != null) {
            versionType = PrefManager.getInt(context, PrefType.PREF_APP_REST_API_URL);
            LogUtil.c(TAG, "getVersionType :" + versionType + " ,"+ 1);
            // Any value from 1 to 4 is returned unchanged; a stored 7 falls through and becomes 1.
            if (versionType >= 1 && versionType <= 4) {
                return versionType;
            }
        }

        versionType = 1;
        LogUtil.c(TAG, "getVersionType VERSION_TYPE:" + versionType);
        return versionType;
    }

    public int getChannelType() {
        // Always 2, independent of the context and of the stored preference.
        int versionType = 2;
        LogUtil.c(TAG, "getChannelType :" + versionType);
        return versionType;
    }

    public boolean isBeta() {
        boolean isBeta = false;
        if (context != null) {
            int versionType = PrefManager.getInt(context, PrefType.PREF_APP_REST_API_URL);
            LogUtil.c(TAG, "isBeta :" + versionType + " ,"+isBeta);
            if (versionType >= 1 && versionType <= 4) {
                // Only 2 is beta: a stored 1, 3 or 4 gives false.
                isBeta = (versionType == 2);
                return isBeta;
            }
        }
        LogUtil.c(TAG, "getVersionType IS_BETA:" + isBeta);
        return isBeta;
    }

    /**
     * 是否为 正式版
     * @return boolean
     */
    public boolean isPrdAccount() {
        boolean isPrd = true;
        if (context != null) {
            int versionType = PrefManager.getInt(context, PrefType.PREF_APP_REST_API_URL);
            LogUtil.c(TAG, "isPrdAccout :" + versionType + " ,"+isPrd);
            if (versionType >= 1 && versionType <= 4) {
                // Narrower than isUseProdAccount: a stored 2 gives true there but false here.
                isPrd = (versionType == 1);
                return isPrd;
            }
        }
        LogUtil.c(TAG, "getVersionType USE_PROD_ACCOUNT:" + isPrd);
        return isPrd;
    }

    /**
     * 特性是否关闭，固定返回 false
     */
    public boolean isFeatureDisabled() {
        return false;
    }

    private BuildConfigUtil() {
    }

    /**
     * The JVM initialises this holder on first access, so the single instance is created lazily
     * and without locking.
     */
    public static final class SingleTonHolder {
        public static final BuildConfigUtil INSTANCE = new BuildConfigUtil();

        public static BuildConfigUtil getInstance() {
            return INSTANCE;
        }
    }
}
