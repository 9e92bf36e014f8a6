/*
 * Stores and reads the SDK's general data settings as individual keys in the single
 * SharedPreferences file named by DATA, delegating each call to the PreferenceBases helpers with
 * the application context from AppContext. Each setter writes one key. Each getter reads the same
 * key back with a fallback chosen per key: null for the comment JSON and total integral, false for
 * the first-load flags, "NO_VERSION" for the version, true for the third-app setting, and "" for
 * the float-window values. The fallback also applies when the context is null, because the base
 * helpers check for that.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import com.hihonor.beta.common.AppContext;

public class DataPreferenceUtils extends PreferenceBases {
    public static final String SETTINGS_THIRD_APP = "settings_third_app";
    /**
     * File name shared by every accessor here; renaming it leaves values already stored under the
     * old name unreadable through this class.
     */
    public static final String DATA = "data_config";

    public static final String SETTINGS_VERSION = "version";
    public static final String TASK_ALL_INTEGRAL = "task_all_integral";
    public static final String COMMENTINFOVO_JSON = "commentinfovo_json";
    public static final String FIRST_LOAD_ISSUE = "first_load_issue";
    public static final String FIRST_LOAD_COMMENT_HISTORY = "first_load_comment_history";

    public static final String ALL_TEST_FLOAT_WINDOWS_TITLE = "all_test_float_windows_title";
    public static final String ALL_TEST_FLOAT_WINDOWS_CONTENT = "all_test_float_windows_content";
    public static final String ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_DATA = "all_test_float_windows_child_task_data";
    public static final String ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_STAGE_DATA
            = "all_test_float_windows_child_task_stage_data";
    public static final String ALL_TEST_FLOAT_WINDOWS_TASK_DATA = "all_test_float_windows_task_data";
    public static final String SHOW_ALL_TEST_FLOAT_WINDOWS = "show_all_test_float_windows";

    public DataPreferenceUtils() {
    }

    /**
     * Removes every key in data_config at once, after which each getter returns its fallback, e.g.
     * getVersion gives "NO_VERSION" and getSettingsThirdApp gives true.
     */
    public static void clear() {
        PreferenceBases.clear(AppContext.getContext(), DATA);
    }

    public static void setCommentInfoJsonToPref(String s) {
        setPrefStringValue(AppContext.getContext(), DATA, COMMENTINFOVO_JSON, s);
    }

    /**
     * Uses the three-argument base getter, so this returns null when nothing was stored or the
     * context is null; callers parsing the JSON must handle null.
     */
    public static String getCommentInfoJsonFromPref() {
        return getPrefStringValue(AppContext.getContext(), DATA, COMMENTINFOVO_JSON);
    }

    public static void setFirstLoadIssueToPref(boolean value) {
        setPrefBooleanValue(AppContext.getContext(), DATA, FIRST_LOAD_ISSUE, value);
    }

    /**
     * Returns false when the key was never written, so a stored false and a missing value look the
     * same.
     */
    public static boolean getFirstLoadIssueFromPref() {
        return getPrefBooleanValue(AppContext.getContext(), DATA, FIRST_LOAD_ISSUE);
    }

    public static void setFirstLoadCommentHistoryToPref(boolean value) {
        setPrefBooleanValue(AppContext.getContext(), DATA, FIRST_LOAD_COMMENT_HISTORY, value);
    }

    public static boolean getFirstLoadCommentHistoryFromPref() {
        return getPrefBooleanValue(AppContext.getContext(), DATA, FIRST_LOAD_COMMENT_HISTORY);
    }

    /**
     * SharedPreferences treats putString with null as removing the key, so setVersion(null) makes
     * getVersion fall back to "NO_VERSION".
     */
    public static void setVersion(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, SETTINGS_VERSION, value);
    }

    /**
     * "NO_VERSION" is returned when no version is stored or the context is null, giving callers a
     * non-null value to compare against.
     */
    public static String getVersion() {
        return getPrefStringValue(AppContext.getContext(), DATA, SETTINGS_VERSION, "NO_VERSION");
    }

    public static void setTaskAllIntegral(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, TASK_ALL_INTEGRAL, value);
    }

    /**
     * Unlike the float-window getters, this has no explicit fallback and returns null when unset.
     */
    public static String getTaskAllIntegral() {
        return getPrefStringValue(AppContext.getContext(), DATA, TASK_ALL_INTEGRAL);
    }

    public static void setSettingsThirdApp(boolean settings_state) {
        setPrefBooleanValue(AppContext.getContext(), DATA, SETTINGS_THIRD_APP, settings_state);
    }

    /**
     * Defaults to true, so this setting reads as on until setSettingsThirdApp(false) is written.
     */
    public static boolean getSettingsThirdApp() {
        return getPrefBooleanValue(AppContext.getContext(), DATA, SETTINGS_THIRD_APP, true);
    }

    public static void setAllTestFloatWindowsTitle(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_TITLE, value);
    }

    /**
     * Falls back to "" rather than null, so callers can use the result without a null check; the
     * same holds for the other float-window getters below.
     */
    public static String getAllTestFloatWindowsTitle() {
        return getPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_TITLE, "");
    }

    public static void setAllTestFloatWindowsChildTaskData(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_DATA,
                value);
    }

    public static String getAllTestFloatWindowsChildTaskData() {
        return getPrefStringValue(AppContext.getContext(), DATA,
                ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_DATA, "");
    }

    public static void setAllTestFloatWindowsChildTaskStageData(String value) {
        setPrefStringValue(AppContext.getContext(), DATA,
                ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_STAGE_DATA, value);
    }

    public static String getAllTestFloatWindowsChildTaskStageData() {
        return getPrefStringValue(AppContext.getContext(), DATA,
                ALL_TEST_FLOAT_WINDOWS_CHILD_TASK_STAGE_DATA, "");
    }

    public static void setAllTestFloatWindowsContent(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_CONTENT, value);
    }

    public static String getAllTestFloatWindowsContent() {
        return getPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_CONTENT,
                "");
    }

    public static void setAllTestFloatWindowsTaskData(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_TASK_DATA, value);
    }

    public static String getAllTestFloatWindowsTaskData() {
        return getPrefStringValue(AppContext.getContext(), DATA, ALL_TEST_FLOAT_WINDOWS_TASK_DATA,
                "");
    }

    /**
     * The show flag is kept as text, not as a boolean, so readers must compare strings; reading it
     * with a boolean getter would fail on the type.
     */
    public static void setShowAllTestFloatWindows(String value) {
        setPrefStringValue(AppContext.getContext(), DATA, SHOW_ALL_TEST_FLOAT_WINDOWS, value);
    }

    public static String getShowAllTestFloatWindows() {
        // Returns "" when the flag was never written or after clear().
        return getPrefStringValue(AppContext.getContext(), DATA, SHOW_ALL_TEST_FLOAT_WINDOWS, "");
    }
}
