package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;

import java.util.HashSet;

/**
 * Stores the browser strategy a child's device reports: the black and white url lists in the web
 * list table, the white-list switch and the restrict type in the per-child preferences.
 */
public class BrowserUrlUtils {
    private static final String KEY_WHITE_LIST_ENABLED = "browser_white_list_enabled";

    private static final String KEY_BROWSER_RESTRICT_TYPE = "browser_restrict_type";

    private BrowserUrlUtils() {
    }

    /**
     * Replaces the stored black list of the child with the given urls.
     */
    public static void saveBlackUrls(String parentId, String userId, String imId, HashSet<String> urls) {
        WebListDbHelper.getInstance().insertListWeb(parentId, userId, imId, urls);
    }

    /**
     * Replaces the stored white list of the child with the given urls.
     */
    public static void saveWhiteUrls(String parentId, String userId, String imId, HashSet<String> urls) {
        WebListDbHelper.getInstance().updateAllWebWhite(parentId, userId, imId, urls);
    }

    public static void setWhiteListEnabled(String userId, String imId, boolean enabled) {
        SharedPreferencesUtils.setBooleanValueByUserId(AppContextHolder.getContext(), userId, imId,
            KEY_WHITE_LIST_ENABLED, enabled);
    }

    public static void setBrowserRestrictType(String userId, String imId, int type) {
        SharedPreferencesUtils.setIntValueByUserId(AppContextHolder.getContext(), userId, imId,
            KEY_BROWSER_RESTRICT_TYPE, type);
    }
}
