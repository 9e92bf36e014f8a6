package com.hihonor.crowdtestsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.DeviceUtil;

/**
 * Identity and version of the phone, as reported with feedback and log uploads.
 */
public final class PhoneInfo {
    private PhoneInfo() {
    }

    /** Full build version of the phone. */
    public static String getDeviceFullVersion() {
        return Build.DISPLAY;
    }

    /** Build version of the phone. */
    public static String getDeviceVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Model of the phone. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Device id (IMEI where readable, else the serial number), "0" when none is known. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return getSeriesNumberOrId();
        }
        return DeviceUtil.getIMEI(context);
    }

    /** Serial number when the phone-state permission allows reading it, else "unknown". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSeriesNumber() {
        if (!"unknown".equals(DeviceUtil.mSeriesNumber)) {
            return DeviceUtil.mSeriesNumber;
        }
        if (!DeviceUtil.checkReadPermission()) {
            return "unknown";
        }
        try {
            String serial = Build.getSerial();
            if (!TextUtils.isEmpty(serial)) {
                DeviceUtil.mSeriesNumber = serial;
            }
        } catch (SecurityException e) {
            L.e("BETACLUB_SDK_ALL", "[PhoneInfo.getSeriesNumber]error:" + e.getMessage());
        }
        return DeviceUtil.mSeriesNumber;
    }

    /** Serial number, or the build id when the serial is not readable. */
    public static String getSeriesNumberOrId() {
        String serial = getSeriesNumber();
        if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
            return Build.ID;
        }
        return serial;
    }
}
