/*
 * Stand-in for the framework extension's user-handle helper (com.hihonor.android.os.UserHandleEx).
 * The user id is worked out from the process uid as the platform does (uid / 100000).
 */
package com.hihonor.android.os;

import android.os.Process;

public final class UserHandleEx {
    private static final int PER_USER_RANGE = 100000;

    private UserHandleEx() {
    }

    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }
}
