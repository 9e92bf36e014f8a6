/*
 * Decides whether the device's OS version meets a required ROM version. isRomSupported pulls the
 * digit runs out of SysUtil.getOsDisplayVersion() through extractVersionCodes, and compares only
 * the first run, as an int, with the required value. For example "9.0.1" gives ["9", "0", "1"], so
 * a required "8" or "9" passes and "10" fails.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verifies version compatibility via code extraction and comparison.
 *
 */
public class VerCodeUtils {
    private static final String TAG = "VerCodeUtils";

    /**
     * 获取全部数字的匹配器
     */
    public static final Pattern digitPattern = Pattern.compile("\\d+");

    /**
     * 验证当前ROM版本是否支持
     *
     * @param romVer romVer
     * @return boolean
     */
    public static boolean isRomSupported(final String romVer) {
        if (TextUtils.isEmpty(romVer)) {
            LogUtil.warn(TAG, "curRomSupport romVer is null");
            return false;
        }
        List<String> curVers = extractVersionCodes(SysUtil.getOsDisplayVersion());
        int finiVer = SysUtil.parseIntOrDefault(romVer, 0);
        // A required version that is not a number, or that is 0, counts as unsupported before any
        // comparison is made.
        if (finiVer == 0) {
            LogUtil.warn(TAG, "curRomSupport romVer parse err");
            return false;
        }
        int curVer = curVers.isEmpty() ? 0 : SysUtil.parseIntOrDefault(curVers.get(0), 0);
        return curVer >= finiVer;
    }

    /**
     * 提取版本代码中的所有数字
     *
     * @param version 版本代码字符串
     * @return 数字列表
     */
    public static List<String> extractVersionCodes(String version) {
        List<String> codes = new ArrayList<>();
        try {
            // Any exception here, such as from a null version, is logged, and the list collected
            // so far is returned, possibly empty.
            Matcher matcher = digitPattern.matcher(version);
            // 逐个找到所有数字
            while (matcher.find()) {
                codes.add(matcher.group());
            }
            LogUtil.debug(TAG + "->verExtractCodes list:" + codes);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
        return codes;
    }
}
