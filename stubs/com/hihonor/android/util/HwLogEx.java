// Stand-in for com.hihonor.android.util.HwLogEx of the device framework extensions (no registry
// serves it): the power-statistics (dubai) log. Records go to the Android log.
package com.hihonor.android.util;

import android.util.Log;

public final class HwLogEx {
    private HwLogEx() {
    }

    public static void dubaid(String tag, String msg) {
        Log.d("DUBAI", tag + " " + msg);
    }
}
