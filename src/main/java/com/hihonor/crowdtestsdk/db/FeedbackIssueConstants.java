package com.hihonor.crowdtestsdk.db;

import android.net.Uri;

import com.hihonor.beta.common.AppContext;

/**
 * Table feedback_issue_ry of the feedback database, served by FeedBackContentProvider.
 */
public final class FeedbackIssueConstants {
    public static final String TABLE_NAME = "feedback_issue_ry";

    public static final String PATH = "/feedback_issue";

    private FeedbackIssueConstants() {
    }

    /** Base of the URIs of single rows: a row id is appended to it. */
    public static Uri getContentUriBase() {
        return getContentUriIssue();
    }

    /** URI of the table under this app's authority. */
    public static Uri getContentUriIssue() {
        return Uri.parse(DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH);
    }
}
