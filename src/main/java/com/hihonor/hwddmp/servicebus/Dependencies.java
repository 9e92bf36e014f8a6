/*
 * Starting the group manage service does nothing here: the call only logs that the operation is
 * unsupported.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.util.Log;

public class Dependencies {
    private static final String TAG = "Dependencies";

    public static void startGroupManageService(Context context) {
        Log.i(TAG, "unsupported opt");
    }
}
