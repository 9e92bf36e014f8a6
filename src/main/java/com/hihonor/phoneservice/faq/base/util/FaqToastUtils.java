/*
 * Shows a short or long toast with the given text, catching any Throwable raised while creating or
 * showing it and logging a fixed message, so toast failures never reach the caller.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.content.Context;
import android.widget.Toast;

public class FaqToastUtils {
    public static final String TAG = "FaqToastUtils";

    public static void makeText(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            FaqLogger.e(TAG, "toast makeText exception");
        }
    }

    public static void makeTextLong(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            FaqLogger.e(TAG, "toast makeText exception");
        }
    }


}
