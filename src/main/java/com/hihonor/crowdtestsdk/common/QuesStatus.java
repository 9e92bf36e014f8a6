package com.hihonor.crowdtestsdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.crowdtestsdk.http.api.HttpLookupAccess;

/**
 * The states of a reported issue as the server codes them: "5" waits for the user's confirmation
 * and "1" for the user to submit again (the two the project lists count as unhandled), "10" is
 * closed (it overrides the flow status); an issue whose state has not come from the server yet
 * is still being synchronised.
 */
public final class QuesStatus {
    public static final String NEED_RESUBMIT = "1";

    public static final String NEED_CONFIRM = "5";

    public static final String CLOSED = "10";

    private QuesStatus() {
    }

    public static boolean isHandleStatus(String status) {
        return NEED_CONFIRM.equals(status) || NEED_RESUBMIT.equals(status);
    }

    public static boolean isCloseStatus(String status) {
        return CLOSED.equals(status);
    }

    public static boolean isSyncStatus(String status) {
        return TextUtils.isEmpty(status);
    }

    /** The state's text from the server's lookup table (category 12). */
    public static String getIssueStatus(Context context, String status) {
        return HttpLookupAccess.getIssueStatus(status);
    }
}
