package com.hihonor.crowdtestsdk.history.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The processing flow of an issue in the older detail dialog: the same flow, without an evaluation
 * reward.
 */
public class IssueStatusFlowWidget_ry extends IssueStatusFlowWidgetNew {
    public IssueStatusFlowWidget_ry(Context context) {
        super(context);
    }

    public IssueStatusFlowWidget_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIssueNumber(String issueNumber) {
        setIssueNumber(issueNumber, null);
    }
}
