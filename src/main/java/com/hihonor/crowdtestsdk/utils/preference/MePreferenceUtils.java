/*
 * Keeps four integer counters (projects, issues, surveys and unhandled issues) in their own
 * SharedPreferences file, using the PreferenceBases int helpers with the application context from
 * AppContext. Each getter returns 0 when the counter was never written or the context is null.
 * clear() resets all four together.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import com.hihonor.beta.common.AppContext;

/**
 * The type Me preference utils.
 */
public class MePreferenceUtils extends PreferenceBases {
    public static final String PROJECT_COUNT = "project_count";
    public static final String ISSUE_COUNT = "issue_count";
    public static final String SURVEY_COUNT = "survey_count";
    /**
     * A separate file from DataPreferenceUtils' data_config, so each class's clear() leaves the
     * other's keys untouched.
     */
    public static final String DATA = "me_config";
    public static final String UNHANDED_ISSUE = "unhanded_issue";

    /**
     * get project count
     */
    public static int getProjectCountFromPref() {
        // A stored 0 and a missing value both read as 0.
        return getPrefIntValue(AppContext.getContext(), DATA, PROJECT_COUNT);
    }

    /**
     * set project count
     */
    public static void setProjectCountToPref(int projectCount) {
        setPrefIntValue(AppContext.getContext(), DATA, PROJECT_COUNT, projectCount);
    }

    /**
     * get issue count
     */
    public static int getIssueCountFromPref() {
        return getPrefIntValue(AppContext.getContext(), DATA, ISSUE_COUNT);
    }

    /**
     * set issue count
     */
    public static void setIssueCountToPref(int issueCount) {
        setPrefIntValue(AppContext.getContext(), DATA, ISSUE_COUNT, issueCount);
    }

    /**
     * get survey count
     */
    public static int getSurveyCountFromPref() {
        return getPrefIntValue(AppContext.getContext(), DATA, SURVEY_COUNT);
    }

    /**
     * set survey count
     */
    public static void setSurveyCountToPref(int surveyCount) {
        setPrefIntValue(AppContext.getContext(), DATA, SURVEY_COUNT, surveyCount);
    }

    /**
     * clear
     */
    public static void clear() {
        // Wipes the whole me_config file, so every count getter returns 0 afterwards.
        PreferenceBases.clear(AppContext.getContext(), DATA);
    }

    /**
     * get unhanded issue count
     */
    public static int getUnhandedIssueCountFromPref() {
        return getPrefIntValue(AppContext.getContext(), DATA, UNHANDED_ISSUE);
    }

    /**
     * set unhanded issue count
     */
    public static void setUnhandedIssueCountToPref(int unhandedIssueCount) {
        // Overwrites the previous count; nothing here accumulates or checks the range.
        setPrefIntValue(AppContext.getContext(), DATA, UNHANDED_ISSUE, unhandedIssueCount);
    }
}
