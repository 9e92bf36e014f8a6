package com.hihonor.adsdk.base.request;

/**
 * Tool class for checking ad status values.
 */
public class AdStatusChecker {
    /**
     * Status 3 is the only value that is both ignored and blocked.
     */
    public static boolean isIgnoredStatus(int status) {
        return status == 3
                || status == 8
                || status == 2;
    }

    public static boolean isBlockedStatus(int status) {
        return status == 3;
    }
}
