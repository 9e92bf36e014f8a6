/*
 * Defines the status codes stored for history records, along with the text labels older records
 * used, and static predicates that classify a status string. The code predicates compare against a
 * single numeric-string code, while the Old variants look for either the Chinese or the English
 * label inside the string. A status can therefore pass a new-style check and an Old check
 * separately, so callers that handle both formats must test both.
 */
package com.hihonor.crowdtestsdk.history;

import android.text.TextUtils;

import com.huawei.androidcommon.utils.StringUtils;

public class HistoryStatus {
    /** 日志收集状态 */
    public static final String HISTORY_STATUS_COLLECTING_CODE = "0";

    public static final String HISTORY_STATUS_COMPRESSING_CODE = "1";
    public static final String HISTORY_STATUS_SENDING_CODE = "2";
    public static final String HISTORY_STATUS_DRAFT_CODE = "4";
    public static final String HISTORY_STATUS_PAUSED_CODE = "5"; // 发送暂停
    public static final String HISTORY_STATUS_WAITING_RESUME_CODE = "6"; // 恢复后等待

    public static final String HISTORY_STATUS_WAITING_CODE = "8";
    public static final String HISTORY_STATUS_SEND_SUCCESS_CODE = "3";
    public static final String HISTORY_STATUS_SEND_FAIL_CODE = "-1";

    /**
     * These labels are matched by substring in the Old predicates, so a longer stored text that
     * contains a label still matches.
     */
    public static final String LOG_STATUS_SEND_SUCCESS = "日志发送成功";
    public static final String SEND_STATUS_COLLECTING_LOGS = "正在打包日志";
    public static final String SEND_STATUS_COMPRESSING_LOGS = "正在压缩日志";
    public static final String LOG_STATUS_SEND_FAIL = "日志发送失败";

    public static final String LOG_STATUS_SEND_SUCCESS_ENG = "Logs sended success";
    public static final String SEND_STATUS_COMPRESSING_LOGS_ENG = "Compressing Logs";
    public static final String LOG_STATUS_SEND_FAIL_ENG = "Logs sended fail";
    public static final String SEND_STATUS_COLLECTING_LOGS_ENG = "Collecting Logs";

    public static final String SEND_STATUS_COLLECTING_LOGS_OLD = "正在收集日志";

    public static boolean isSendingState(String stateStr) {
        // Putting the constant on the left makes a null stateStr return false instead of throwing.
        return HISTORY_STATUS_SENDING_CODE.equalsIgnoreCase(stateStr);
    }

    public static boolean isDraftState(String stateStr) {
        return HISTORY_STATUS_DRAFT_CODE.equalsIgnoreCase(stateStr);
    }

    public static boolean isPausedState(String stateStr) {
        return HISTORY_STATUS_PAUSED_CODE.equalsIgnoreCase(stateStr);
    }

    public static boolean isSentSuccessState(String stateStr) {
        // equalsIgnoreCase is only called when StringUtils.b returns false for the input;
        // otherwise the method returns false.
        return StringUtils.b(stateStr) ? false : stateStr.equalsIgnoreCase(HISTORY_STATUS_SEND_SUCCESS_CODE);
    }

    // 兼容旧版的文字状态值
    public static boolean isSentSuccessStateOld(String stateStr) {
        // Null or empty input gives false. Otherwise, a value such as "Logs sended success" gives
        // true, because it contains the English label.
        return TextUtils.isEmpty(stateStr)
            ? false
            : (stateStr.contains(LOG_STATUS_SEND_SUCCESS) || stateStr.contains(LOG_STATUS_SEND_SUCCESS_ENG));
    }

    public static boolean isSentFailState(String stateStr) {
        return StringUtils.b(stateStr) ? false : stateStr.equalsIgnoreCase(HISTORY_STATUS_SEND_FAIL_CODE);
    }

    // 兼容旧版的文字状态值
    public static boolean isSentFailStateOld(String stateStr) {
        // Works like isSentSuccessStateOld but with the failure labels, so "Logs sended fail"
        // returns true.
        return TextUtils.isEmpty(stateStr)
            ? false
            : (stateStr.contains(LOG_STATUS_SEND_FAIL) || stateStr.contains(LOG_STATUS_SEND_FAIL_ENG));
    }

    public static boolean isCompressingLogsState(String stateStr) {
        return HISTORY_STATUS_COMPRESSING_CODE.equalsIgnoreCase(stateStr);
    }

    public static boolean isCollectingLogsState(String stateStr) {
        return HISTORY_STATUS_COLLECTING_CODE.equalsIgnoreCase(stateStr);
    }
}
