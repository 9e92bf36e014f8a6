package com.hihonor.crowdtestsdk.db;

import android.net.Uri;

import com.hihonor.beta.common.AppContext;

/**
 * Table feedback_history_ry of the feedback database, served by FeedBackContentProvider.
 */
public final class FeedbackHistoryConstants {
    public static final String TABLE_NAME = "feedback_history_ry";

    public static final String PATH = "/feedback_history";

    private FeedbackHistoryConstants() {
    }

    /** URI of the table under this app's authority. */
    public static Uri getContentUriLog() {
        return Uri.parse(DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH);
    }
}
