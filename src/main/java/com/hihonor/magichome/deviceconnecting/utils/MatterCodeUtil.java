/*
 * Recognises Matter setup codes in two forms: isMatterQrCode accepts only text with the MT:
 * prefix, and isMatterManualCode accepts only a string of exactly 11 or 21 digits. In both, the
 * final verdict is whether the cross-platform proxy parses the text into a non-empty payload, so a
 * well-shaped but unparsable code is rejected.
 */
package com.hihonor.magichome.deviceconnecting.utils;

import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * matter配网码相关的工具类
 */
public class MatterCodeUtil {
    private static final String TAG = "MatterCodeUtil";

    /**
     * 是否为Matter码
     * @param qrCode 二维码
     * @return boolean
     */
    public static boolean isMatterQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.logInfo(TAG, "qrCode is null");
            return false;
        }

        if (!qrCode.startsWith("MT:")) {
            LogUtil.logInfo(TAG, "isSimpleQrCode is false");
            return false;
        }

        boolean isMatterQRCode = !TextUtils.isEmpty(CrossPlatformProxyUtil.getProxy().parseMatterPayload(qrCode));
        LogUtil.logInfoFormatted(TAG, true, "isMatterQRCode is {}", String.valueOf(isMatterQRCode));
        return isMatterQRCode;
    }

    /**
     * 是否为Matter手动配网码
     * @param qrCode 二维码
     * @return boolean
     */
    public static boolean isMatterManualCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.logInfo(TAG, "qrCode is null");
            return false;
        }

        try {
            // matter码 11位 或 21位
            String regexAll = "^\\d{11}$|^\\d{21}$";
            Pattern patternAll = Pattern.compile(regexAll);

            Matcher matcherAll = patternAll.matcher(qrCode);
            if (matcherAll.find()) {
                boolean isManualCode = !TextUtils.isEmpty(CrossPlatformProxyUtil.getProxy().parseMatterPayload(qrCode));
                LogUtil.logInfoFormatted(TAG, true, "isMatterManualCode is {}", String.valueOf(isManualCode));
                return isManualCode;
            } else {
                LogUtil.logInfo(TAG, "isSimpleManualCode is false");
                return false;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
            return false;
        }
    }
}
