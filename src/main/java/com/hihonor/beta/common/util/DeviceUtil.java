/*
 * Device helpers built on the global Context. getIMEI tries the telephony device id up to five
 * times, skipping all-zero or non-alphanumeric values. It then falls back to PhoneInfo's serial
 * number or id, and finally to "0". isAll supports that filter.
 */
package com.hihonor.beta.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.huawei.hidden.api.HiddenApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    public static String mSeriesNumber = "unknown";

    /**
     * Gives false both when no global Context is set and when READ_PHONE_STATE is not granted.
     */
    public static boolean checkReadPermission() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }

        boolean readPhonePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!readPhonePermission) {
            L.i("BETACLUB_SDK_ALL",
                    "[PhoneInfo.getSeriesNumber.checkReadPermission.READ_PHONE_STATE]DENIED!");

            return false;
        }
        return true;
    }

    /**
     * 获取手机IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context mContext) {
        try {
            for (int i = 0; i < 5; i++) {
                TelephonyManager tm =
                        (TelephonyManager) mContext
                                .getSystemService(Context.TELEPHONY_SERVICE);
                // A null id makes the matcher below throw, and the catch then skips the remaining
                // attempts and goes to the fallback.
                String imei = tm.getDeviceId();
                String reg = "^[0-9a-zA-Z]+$";
                Pattern pat = Pattern.compile(reg);
                Matcher mat = pat.matcher(imei);
                // Rejects ids made only of zeros or containing separators or other
                // non-alphanumeric characters, and tries again.
                if (isAll(imei, "0") || mat.matches() == false) {
                    continue;
                }
                return imei;
            }
        } catch (Exception e) {
            L.e("BetaClub_Common", "[Deviceutil.getIMEI] getFromSystem error:", e);
        }
        try {
            String imei = PhoneInfo.getSeriesNumberOrId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            L.e("BetaClub_Common", "[Deviceutils.getIMEI] getFromBuildSerial error:", e);
        }
        // Reached only when both sources fail or return empty.
        return "0";
    }

    /**
     * chr is a regular expression: "000" with "0" strips to empty and gives true, while "0a0"
     * leaves "a" and gives false. Null and empty input also give true, and a bad pattern is logged
     * and gives false.
     */
    public static boolean isAll(String imei, String chr) {
        try {
            if (imei == null) {
                return true;
            }
            if (imei.replaceAll(chr, "").isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            L.e("BetaClub_Common", "[DeviceUtil.isAll] error:", e);
        }
        return false;
    }

    public static boolean isPhoneHotPot(Context context) {
        boolean isPhoneAP;
        isPhoneAP = HiddenApi.b(context);
        L.d("BetaClub_Common", "[Deviceutil.isPhoneHotPot]isPhoneAP = " + isPhoneAP);
        return false;
    }

}
