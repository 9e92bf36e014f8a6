/*
 * Reports facts about the calling process's uid. getAppId strips the per-user part using Android's
 * range of 100000 uids per user, so uid 1010123 gives app id 10123. isUserUnlocked asks
 * UserManager about the user that owns this uid, and it returns false when the service is missing.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

public class UserUtils {
    private static final String TAG = "UserUtils";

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
            IMLog.w(TAG,
                    "UserManager service is null, cannot get status for user. return false");
            return false;
        }
        return um.isUserUnlocked(UserHandle.getUserHandleForUid(getUid()));
    }
}
