/*
 * Numeric issue-type ids used by feedback code, with a translation from a legacy numbering (0 to
 * 18) to the current ids and a lookup of the matching IssueType. getOldIssueType first maps a
 * legacy id through getNewByOldBugTypeId and only then asks IssueTypeParser for the type. A legacy
 * id without a mapping gives null at both steps. isNeedLogs decides from an id whether logs should
 * be attached.
 */
package com.hihonor.crowdtestsdk.common;

import com.hihonor.crowdtestsdk.feedback.common.IssueType;
import com.hihonor.crowdtestsdk.feedback.common.IssueTypeParser;

/**
 * 问题类型的id
 *
 */
public class SpecialIssueType {
    /**
     * 问题Id：所有日志
     */
    public static final int BUG_TYPE_ID_ALL_LOGS = 99;
    /**
     * 问题Id：所有日志（含modem）
     */
    public static final int BUG_TYPE_ID_ALL_LOGS_INCLUDE_MODEM = 98;
    /**
     * 问题Id：一键收集所有日志
     *
     */
    public static final int BUG_TYPE_ID_GRAB_ALL_LOGS = 10001;
    /**
     * 问题Id：Logcat
     */
    public static final int BUG_TYPE_ID_LOGCAT = 1;
    /**
     * 可穿戴设备默认日志id
     */
    public static final String WEARABLE_DEF_LOG_ID = "300";
    /**
     * 可穿戴设备问题Id：其它
     */
    public static final int WEARABLE_BUG_TYPE_ID_OTHERS = -1;
    /**
     * The current ids below use a different numbering from the legacy ids switched on further
     * down: 0 here is the modem id, while legacy 0 translates to reboot, 101.
     */
    public static final int BUG_TYPE_ID_MODEM = 0;
    public static final int BUG_TYPE_ID_COMM = 102;
    public static final int BUG_TYPE_ID_REBOOT = 101;
    public static final int BUG_TYPE_ID_APP = 103;
    public static final int BUG_TYPE_ID_CAMERA = 104;
    public static final int BUG_TYPE_ID_POWER = 105;
    public static final int BUG_TYPE_ID_WIFI = 106;
    public static final int BUG_TYPE_ID_BLUETOOTH = 107;
    public static final int BUG_TYPE_ID_GPS = 108;
    public static final int BUG_TYPE_ID_SCREEN = 109;
    public static final int BUG_TYPE_ID_SDCRAD = 110;
    public static final int BUG_TYPE_ID_EASYUSE = 111;
    public static final int BUG_TYPE_ID_FINGER_PRINT = 118;
    public static final int BUG_TYPE_ID_PERF = 112;
    public static final int BUG_TYPE_ID_MEDIA = 113;
    public static final int BUG_TYPE_ID_SENSOR = 114;
    public static final int BUG_TYPE_ID_VOICEWAKEUP = 115;
    public static final int BUG_TYPE_ID_CHARGE = 116;
    public static final int BUG_TYPE_ID_NFC = 117;
    public static final int BUG_TYPE_ID_REMOTE_CONTROL = 119;
    public static final int BUG_TYPE_ID_OTHER = 100;
    public static final int BUG_TYPE_ID_FACE_RECOGNITION = 321;
    public static final int BUG_TYPE_ID_THIS_APP = 328;
    /**
     * EASY_USE (121) and EASYUSE (111) hold different values; the legacy table and isNeedLogs use
     * only 111.
     */
    public static final int BUG_TYPE_ID_EASY_USE = 121;
    public static final int BUG_TYPE_ID_PROJECTION = 124;
    public static final int BUG_TYPE_ID_STYLUS = 125;
    public static final int BUG_TYPE_ID_RING_FAULT = 451;

    /**
     * 根据旧的bug id 获取新的
     * @param oldBugTypeId 旧bug id
     * @return 新bug id
     */
    public static Integer getNewByOldBugTypeId(int oldBugTypeId) {
        // Stays null for any legacy id without a case, such as -1 or 19, so callers must check the
        // result before unboxing it.
        Integer newBugTypeId = null;
        switch (oldBugTypeId) {
            case 0:
                newBugTypeId = BUG_TYPE_ID_REBOOT;
                break;
            case 1:
                newBugTypeId = BUG_TYPE_ID_COMM;
                break;
            case 2:
                newBugTypeId = BUG_TYPE_ID_APP;
                break;
            case 3:
                newBugTypeId = BUG_TYPE_ID_VOICEWAKEUP;
                break;
            case 4:
                // For example, legacy 4 returns 106, the Wi-Fi id.
                newBugTypeId = BUG_TYPE_ID_WIFI;
                break;
            case 5:
                newBugTypeId = BUG_TYPE_ID_BLUETOOTH;
                break;
            case 6:
                newBugTypeId = BUG_TYPE_ID_GPS;
                break;
            case 7:
                newBugTypeId = BUG_TYPE_ID_SDCRAD;
                break;
            case 8:
                newBugTypeId = BUG_TYPE_ID_SCREEN;
                break;
            case 9:
                // Legacy 9 maps to the wearable catch-all -1, not to the general other id 100,
                // which legacy 16 maps to.
                newBugTypeId = WEARABLE_BUG_TYPE_ID_OTHERS;
                break;
            case 10:
                newBugTypeId = BUG_TYPE_ID_CAMERA;
                break;
            case 11:
                newBugTypeId = BUG_TYPE_ID_PERF;
                break;
            case 12:
                newBugTypeId = BUG_TYPE_ID_POWER;
                break;
            case 13:
                newBugTypeId = BUG_TYPE_ID_MEDIA;
                break;
            case 14:
                newBugTypeId = BUG_TYPE_ID_SENSOR;
                break;
            case 15:
                newBugTypeId = BUG_TYPE_ID_EASYUSE;
                break;
            case 16:
                newBugTypeId = BUG_TYPE_ID_OTHER;
                break;
            case 17:
                newBugTypeId = BUG_TYPE_ID_CHARGE;
                break;
            // Legacy 18 yields 328, the id for this app.
            case 18:
                newBugTypeId = BUG_TYPE_ID_THIS_APP;
            default:
                break;
        }
        return newBugTypeId;
    }

    /**
     * 根据旧的bug id 获取新的问题类型
     * @param oldBugTypeId 旧bug id
     * @return 新问题类型
     */
    public static IssueType getOldIssueType(int oldBugTypeId) {
        IssueType oldIssueType = null;
        Integer newBugTypeId = getNewByOldBugTypeId(oldBugTypeId);
        // The parser is called only for a translated id: legacy 10 becomes 104 and is looked up as
        // the camera type, while legacy 25 returns null directly.
        if (newBugTypeId != null) {
            oldIssueType = IssueTypeParser.getIssueTypeByBugTypeId(newBugTypeId);
        }
        return oldIssueType;
    }

    /**
     * 是否需要上传日志
     * @param bugType bug id
     * @return 是否需要日志
     */
    public static boolean isNeedLogs(int bugType) {
        // Every id except 111 needs logs, including 121 and negative ids, so isNeedLogs(111) is
        // false and isNeedLogs(121) is true.
        return bugType != BUG_TYPE_ID_EASYUSE;
    }
}
