package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;

/**
 * The browser black list of a child, kept in the web list table.
 */
public class BlackUrlUtils {
    private BlackUrlUtils() {
    }

    /**
     * Removes the child's stored black list (the white list stays).
     */
    public static boolean deleteBlackUrls(String parentId, String userId, String imId) {
        return WebListDbHelper.getInstance().deleteAllWebDefault(parentId, userId, imId);
    }
}
