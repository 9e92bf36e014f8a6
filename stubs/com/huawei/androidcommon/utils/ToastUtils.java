// Stand-in for the androidcommon utility library's ToastUtils (not served by any registry):
// a() shows a short toast, b() a long one, from a string or a string resource.
package com.huawei.androidcommon.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void a(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void a(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void b(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void b(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
