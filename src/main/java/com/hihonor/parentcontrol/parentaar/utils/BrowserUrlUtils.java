package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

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

    /**
     * The restrict type the child's browser strategy last reported, 0 when none was reported.
     */
    public static int getBrowserRestrictType(String userId, String imId) {
        return SharedPreferencesUtils.getIntValueByUserId(AppContextHolder.getContext(), userId, imId,
            KEY_BROWSER_RESTRICT_TYPE, 0);
    }

    /**
     * Browser control (black and white lists) applies once the child's strategy carried a white
     * list; before that only the black list screen is offered.
     */
    public static boolean isBrowserControlEnabled(String userId, String imId) {
        return SharedPreferencesUtils.getBooleanValueByUserId(AppContextHolder.getContext(), userId, imId,
            KEY_WHITE_LIST_ENABLED);
    }

    /**
     * Puts the stored black list of the child into the strategy.
     */
    public static void fillUrlInfo(BlackUrlsInfo info, String parentId, String userId, String imId) {
        info.setBlackUrlList(domains(WebListDbHelper.getInstance().queryWebList(parentId, userId, imId)));
    }

    /**
     * Puts the stored white list of the child into the strategy.
     */
    public static void fillExtraInfo(BlackUrlsInfo info, String parentId, String userId, String imId) {
        info.setWhiteUrlList(domains(WebListDbHelper.getInstance().queryWhiteList(parentId, userId, imId)));
    }

    private static List<String> domains(List<FlaggedPair> pairs) {
        List<String> urls = new ArrayList<>(pairs.size());
        for (FlaggedPair pair : pairs) {
            urls.add(pair.getFirst());
        }
        return urls;
    }
}
