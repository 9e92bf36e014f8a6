/*
 * Holds an in-memory, process-wide flag for whether the privacy statement was updated, plus a
 * marker string for the privacy dialog source; the flag is not persisted.
 */
package com.hihonor.comp.common.ui.utils;

public class PrivacyPolicyUtils {
    /**
     * 隐私声明是更新状态
     */
    private static boolean sIsPrivacyUpdate = false;

    /**
     * 来自隐私弹窗的标识
     *
     */
    public static final String FROM_PRIVACY_DIALOG = "from_privacy_dialog";

    /**
     * The private constructor leaves only the static members in use.
     */
    private PrivacyPolicyUtils() {
    }

    /**
     * 获取隐私声明是否更新标志位
     *
     * @return isPrivacyPolicyUpdate 返回是否隐私更新了
     */
    public static boolean isPrivacyPolicyUpdate() {
        return sIsPrivacyUpdate;
    }

    /**
     * 设置标志位为隐私更新状态
     *
     * @param isPrivacyUpdate true: 隐私更新了  false：隐私没有更新
     */
    public static void setIsPrivacyPolicyUpdate(boolean isPrivacyUpdate) {
        PrivacyPolicyUtils.sIsPrivacyUpdate = isPrivacyUpdate;
    }
}
