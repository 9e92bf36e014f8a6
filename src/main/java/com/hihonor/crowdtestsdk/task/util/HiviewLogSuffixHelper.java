/*
 * Maps numeric log ids to log-category suffix strings through a static SparseArray filled once
 * when the class loads. getSuffixFromLogId first folds ids 121, 124, 125 and 328 onto 100, then
 * adds 100 to the key when a base type is given, and looks the result up. Any key without an entry
 * yields "other". The 1xx and 2xx blocks hold the same names, so adding 100 for a base type still
 * lands on the same category.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ObjectUtil;

public class HiviewLogSuffixHelper {
    /**
     * Keys are log ids, values are the suffix names; keys absent here resolve to "other" in
     * getSuffixFromLogId.
     */
    public static final SparseArray<String> SUFFIX_MAP = new SparseArray<>();

    static {
        SUFFIX_MAP.put(98, "allwithmodem");
        SUFFIX_MAP.put(100, "other");
        SUFFIX_MAP.put(101, "reboot");
        SUFFIX_MAP.put(102, "communication");
        SUFFIX_MAP.put(103, "app");
        SUFFIX_MAP.put(104, "camera");
        SUFFIX_MAP.put(105, "power");
        SUFFIX_MAP.put(106, "wifi");
        SUFFIX_MAP.put(107, "bluetooth");
        SUFFIX_MAP.put(108, "gps");
        SUFFIX_MAP.put(109, "screen");
        SUFFIX_MAP.put(110, "sdcard");
        SUFFIX_MAP.put(112, "performance");
        SUFFIX_MAP.put(113, "media");
        SUFFIX_MAP.put(114, "sensor");
        SUFFIX_MAP.put(115, "voicewakeup");
        SUFFIX_MAP.put(116, "charge");
        SUFFIX_MAP.put(117, "NFC");
        SUFFIX_MAP.put(118, "fingerprint");
        SUFFIX_MAP.put(119, "infrared");
        SUFFIX_MAP.put(120, "infrared");
        SUFFIX_MAP.put(123, "vr");
        SUFFIX_MAP.put(124, "hwvoiceid");
        SUFFIX_MAP.put(126, "iconnect");
        SUFFIX_MAP.put(127, "ring");

        SUFFIX_MAP.put(200, "other");
        SUFFIX_MAP.put(201, "reboot");
        SUFFIX_MAP.put(202, "communication");
        SUFFIX_MAP.put(203, "app");
        SUFFIX_MAP.put(204, "camera");
        SUFFIX_MAP.put(205, "power");
        SUFFIX_MAP.put(206, "wifi");
        SUFFIX_MAP.put(207, "bluetooth");
        SUFFIX_MAP.put(208, "gps");
        SUFFIX_MAP.put(209, "screen");
        SUFFIX_MAP.put(210, "sdcard");
        SUFFIX_MAP.put(212, "performance");
        SUFFIX_MAP.put(213, "media");
        SUFFIX_MAP.put(214, "sensor");
        SUFFIX_MAP.put(215, "voicewakeup");
        SUFFIX_MAP.put(216, "charge");
        SUFFIX_MAP.put(217, "NFC");
        SUFFIX_MAP.put(218, "fingerprint");
        SUFFIX_MAP.put(219, "infrared");
        SUFFIX_MAP.put(220, "infrared");
        SUFFIX_MAP.put(223, "vr");
        SUFFIX_MAP.put(224, "hwvoiceid");
        SUFFIX_MAP.put(226, "iconnect");
        SUFFIX_MAP.put(227, "ring");

        SUFFIX_MAP.put(300, "basic");
        SUFFIX_MAP.put(301, "modem");
        SUFFIX_MAP.put(302, "gps");
        SUFFIX_MAP.put(303, "power");
        SUFFIX_MAP.put(304, "performance");
        SUFFIX_MAP.put(321, "face");

        SUFFIX_MAP.put(401, "hwdetectrepair");
        SUFFIX_MAP.put(402, "hwdetectrepair_report");

        SUFFIX_MAP.put(9999, "commfieldtest");
    }

    public static String getSuffixFromLogId(int logId, String baseType) {
        if (ObjectUtil.isEmpty(SUFFIX_MAP)) {
            L.i("BetaClub", "[HiviewLogSuffixHelper.getSuffixFromLogId]SUFFIX_MAP==null,logId:" + logId);
            return "other";
        }
        int key = logId;
        // These ids share the generic bucket, so with no base type they resolve to "other" through
        // key 100, and with one through key 200.
        if (key == 121 || key == 328 || key == 124 || key == 125) {
            key = 100;
        }
        // Worked example: logId 104 stays 104 and gives "camera" with an empty baseType, and
        // becomes 204 and still gives "camera" with a non-empty one. logId 300 with a base type
        // becomes 400, which has no entry, so the method returns "other".
        if (!TextUtils.isEmpty(baseType)) {
            key += 100;
        }
        String suffix = SUFFIX_MAP.get(key);
        if (ObjectUtil.isEmpty(suffix)) {
            L.i("BetaClub", "[HiviewLogSuffixHelper.getSuffixFromLogId]suffix==null,logId:" + logId);
            return "other";
        }
        return suffix;
    }

}
