package com.hihonor.parentcontrol.parentaar.minors;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Minors mode helper class
 */
public class MinorsModeHelper {
    private static final String TAG = "MinorsModeHelper";

    public static final int DEFAULT_AGE_GROUP = 0;

    /**
     * 0 indicates the unified configuration function (followed by the customization function),
     * 1 indicates that the customization function is used
     */
    public static final int DEFAULT_IS_USE_CUSTOM_SETTINGS = 1;

    /**
     * Get the age group corresponding to the bound account
     *
     * @return age group
     */
    @Nullable
    public static String getAgeGroup() {
        // Returns null when no account is bound or it has no age group. An empty string is passed
        // through as is.
        BindingAccount boundAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        // 没有绑定账号或没有年龄组时返回null
        if (boundAccount == null || boundAccount.getChildAgeGroup() == null) {
            return null;
        }

        return boundAccount.getChildAgeGroup();
    }

    /**
     * Get the age group corresponding to the bound account
     *
     * @return age group
     */
    public static int getAgeGroupInt() {
        String boundAccountAgeGroup = getAgeGroup();
        // 没有年龄组，使用默认年龄组
        if (TextUtils.isEmpty(boundAccountAgeGroup)) {
            // Null and empty both map to 0, which convertAgeGroup2Index turns into -1.
            return DEFAULT_AGE_GROUP;
        }

        // Non-numeric text throws NumberFormatException. Values like "-1000" come back as negative
        // numbers.
        return Integer.parseInt(boundAccountAgeGroup);
    }

    /**
     * Get to use the unified configuration or customization function
     *
     * @return Use the unified configuration or customization function
     */
    public static int getIsUseCustomSettings() {
        BindingAccount boundAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        // 如果没有绑定账号，默认customize
        int isUseCustomSettings = DEFAULT_IS_USE_CUSTOM_SETTINGS;
        if (boundAccount != null) {
            isUseCustomSettings = boundAccount.getUseCustomSettings();
        }

        Logger2.info(TAG, "getIsUseCustomSettings isUseCustomSettings = " + isUseCustomSettings);
        return isUseCustomSettings;
    }

    /**
     * Age group conversion index
     * AgeGroupInt -> ageIndex
     *
     * @param ageGroupInt age group
     * @return age index
     */
    public static int convertAgeGroup2Index(int ageGroupInt) {
        // Age groups start at 1 and indexes at 0: group 1 maps to index 0, and the default 0 maps
        // to -1.
        return ageGroupInt - 1;
    }

    /**
     * Age group conversion age group
     * ageIndex -> AgeGroupInt
     *
     * @param ageIndex age index
     * @return age group Integer
     */
    public static int convertIndex2AgeGroup(int ageIndex) {
        return ageIndex + 1;
    }

    /**
     * Age group conversion index
     * AgeGroupInt -> ageIndex
     *
     * @param ageGroupStr age group
     * @return age index
     */
    public static int convertAgeGroup2Index(String ageGroupStr) {
        // Null or empty gives -1, the same as the group "0". Non-numeric text throws
        // NumberFormatException.
        return !TextUtils.isEmpty(ageGroupStr) ? Integer.parseInt(ageGroupStr) - 1 : -1;
    }
}
