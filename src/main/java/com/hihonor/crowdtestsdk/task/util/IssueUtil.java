/*
 * Holds a single listener in a static field for the whole process, so other code can register it
 * and then report one new issue or a list of bound issues to it. Each set replaces the previous
 * listener, and get returns null until one is set.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;

import java.util.List;

public class IssueUtil {

    public static OnIssueListener onIssueListener;

    public IssueUtil() {
        throw new AssertionError();
    }

    public static void setOnIssueListener(OnIssueListener onIssueListener) {
        IssueUtil.onIssueListener = onIssueListener;
    }

    public static OnIssueListener getOnIssueListener() {
        return onIssueListener;
    }

    public interface OnIssueListener {
        void newIssue(BindQuestionItem issue);

        void bindIssues(List<BindQuestionItem> resultList);
    }
}
