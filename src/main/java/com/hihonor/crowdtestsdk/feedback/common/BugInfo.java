package com.hihonor.crowdtestsdk.feedback.common;

import android.content.Context;

/**
 * The issue being sent: its question number (TBDTS number) and the context that made it.
 */
public class BugInfo {
    private Context context;

    private String quesNo = "";

    public BugInfo(Context context, String quesNo) {
        this.context = context;
        this.quesNo = quesNo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getQuesNo() {
        return quesNo;
    }

    @Override
    public String toString() {
        return "BugInfo{TbdtsNo=" + quesNo + "}";
    }
}
