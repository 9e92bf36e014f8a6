package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * Uid and user state of the calling process (same rules as com.hihonor.immanager.utils.UserUtils,
 * which sits in a module built after this one)
 */
public class UserUtils {
    private static final String TAG = "UserUtils";

    /**
     * Each Android user gets a block of 100000 uids: uid = userId * 100000 + appId.
     */
    private static final int PER_USER_RANGE = 100000;

    public static int getAppId() {
        return android.os.Process.myUid() % PER_USER_RANGE;
    }

    public static int getUid() {
        return android.os.Process.myUid();
    }

    public static boolean isUserUnlocked(Context context) {
        UserManager um = context.getSystemService(UserManager.class);
        if (um == null) {
            DMLog.w(TAG, "UserManager service is null, cannot get status for user. return false");
            return false;
        }
        return um.isUserUnlocked(UserHandle.getUserHandleForUid(getUid()));
    }
}
