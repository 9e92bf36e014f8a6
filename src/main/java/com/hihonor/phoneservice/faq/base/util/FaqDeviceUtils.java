package com.hihonor.phoneservice.faq.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

/**
 * Device facts the FAQ and feedback requests carry; the host's saved values come first.
 */
public final class FaqDeviceUtils {
    private FaqDeviceUtils() {
    }

    public static String getModel() {
        String model = FaqSdk.getSdk().getSdk("model");
        return TextUtils.isEmpty(model) ? Build.MODEL : model;
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getMagicVersion() {
        String version = FaqSdk.getSdk().getSdk("magicVersion");
        return TextUtils.isEmpty(version) ? FaqCommonUtils.getMagicVersion() : version;
    }

    /**
     * The serial number the host saved ("SN"); the SDK does not read it from the device.
     */
    public static String getSN() {
        String sn = FaqSdk.getSdk().getSdk("SN");
        return sn == null ? "" : sn;
    }

    /**
     * Mobile country code of the network operator, "" when unknown.
     */
    public static String getMCC(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * Keeps the views clear of a curved ("ring") screen edge by the padding of ringResId.
     */
    public static void initForRing(Activity activity, int[] viewIds, int ringResId) {
        if (activity == null || viewIds == null || ringResId == 0) {
            return;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView().getRootWindowInsets() == null
            || activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() == null) {
            return;
        }
        int padding = activity.getResources().getDimensionPixelOffset(ringResId);
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setPaddingRelative(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
            }
        }
    }
}
