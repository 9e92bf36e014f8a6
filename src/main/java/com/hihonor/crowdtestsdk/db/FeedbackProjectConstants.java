package com.hihonor.crowdtestsdk.db;

import android.net.Uri;

import com.hihonor.beta.common.AppContext;

/**
 * Table feedback_project_ry of the feedback database, served by FeedBackContentProvider.
 */
public final class FeedbackProjectConstants {
    public static final String TABLE_NAME = "feedback_project_ry";

    public static final String PATH = "/feedback_project";

    private FeedbackProjectConstants() {
    }

    /** URI of the table under this app's authority. */
    public static Uri getContentUriProject() {
        return Uri.parse(DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH);
    }
}
