/*
 * Status labels for log collection and sending, in Chinese and English, plus predicates that
 * classify a status string by its text. Each predicate returns false when StringUtils.b returns
 * true for the input. Otherwise it tests one stage's labels with contains(), so a status with
 * extra text around a label still matches.
 */
package com.hihonor.crowdtestsdk.common;

import com.huawei.androidcommon.utils.StringUtils;

/**
 * 日志获取的状态
 *
 */
public class SendStatus {
    /**
     * 日志获取的状态：正在收集日志
     */
    public static final String SEND_STATUS_COLLECTING_LOGS_OLD = "正在收集日志";
    /**
     * 日志获取的状态：正在打包日志
     */
    public static final String SEND_STATUS_COLLECTING_LOGS = "正在打包日志";
    /**
     * 日志获取的状态：正在收集日志
     */
    public static final String SEND_STATUS_COLLECTING_LOGS_ENG = "Collecting Logs";
    /**
     * 日志获取的状态：正在压缩日志
     */
    public static final String SEND_STATUS_COMPRESSING_LOGS = "正在压缩日志";
    /**
     * 日志获取的状态：正在压缩日志
     */
    public static final String SEND_STATUS_COMPRESSING_LOGS_ENG = "Compressing Logs";
    /**
     * 日志获取的状态：日志发送成功
     */
    public static final String SEND_STATUS_SEND_SUCCESS = "日志发送成功";
    /**
     * 日志获取的状态：日志发送成功
     */
    public static final String SEND_STATUS_SEND_SUCCESS_ENG = "Logs sended success";
    /**
     * 日志获取的状态：日志发送失败
     */
    public static final String SEND_STATUS_SEND_FAIL = "日志发送失败";
    /**
     * 日志获取的状态：日志发送失败
     */
    public static final String SEND_STATUS_SEND_FAIL_ENG = "Logs sended fail";

    /**
     * 是否在《收集日志》状态
     * @param sendStatus 当前日志获取状态
     * @return 是否在收集日志状态
     */
    public static boolean isCollectingLogsState(String sendStatus) {
        // Three labels count as collecting: the older Chinese wording, the current packing wording
        // and the English text, so "Collecting Logs 2/5" returns true.
        return !StringUtils.b(sendStatus) && (sendStatus.contains(SEND_STATUS_COLLECTING_LOGS)
                || sendStatus.contains(SEND_STATUS_COLLECTING_LOGS_ENG)
                || sendStatus.contains(SEND_STATUS_COLLECTING_LOGS_OLD));
    }

    /**
     * 是否在《压缩日志》状态
     * @param sendStatus 当前日志获取状态
     * @return 是否在压缩日志状态
     */
    public static boolean isCompressingLogsState(String sendStatus) {
        // Only the Chinese and English compressing labels match. The predicates are independent,
        // so a string that holds two labels can satisfy more than one of them.
        return !StringUtils.b(sendStatus) && (sendStatus.contains(SEND_STATUS_COMPRESSING_LOGS)
                || sendStatus.contains(SEND_STATUS_COMPRESSING_LOGS_ENG));
    }

    /**
     * 是否在 《 日志发送失败》状态
     * @param sendStatus 当前日志获取状态
     * @return 日志发送失败
     */
    public static boolean isSentFailState(String sendStatus) {
        // The English fail label is matched exactly as "Logs sended fail", so a status spelled any
        // other way returns false here.
        return !StringUtils.b(sendStatus) && (sendStatus.contains(SEND_STATUS_SEND_FAIL)
                || sendStatus.contains(SEND_STATUS_SEND_FAIL_ENG));
    }

    /**
     * 是否在 《 日志发送成功》状态
     * @param sendStatus 当前日志获取状态
     * @return 日志发送成功
     */
    public static boolean isSentSuccessState(String sendStatus) {
        // Like the other checks, this tests containment rather than equality, so for a mixed
        // string the order in which callers test the stages decides which one wins.
        return !StringUtils.b(sendStatus) && (sendStatus.contains(SEND_STATUS_SEND_SUCCESS)
                || sendStatus.contains(SEND_STATUS_SEND_SUCCESS_ENG));
    }
}
