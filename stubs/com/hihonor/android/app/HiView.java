// Stand-in for com.hihonor.android.app.HiView of the device framework extensions (no registry
// serves it): the system event log. Events go to the Android log; nothing leaves the device.
package com.hihonor.android.app;

import android.util.Log;

public final class HiView {
    private static final String TAG = "HiView";

    private HiView() {
    }

    public static void report(HiEvent event) {
        if (event == null) {
            return;
        }
        Log.i(TAG, "event " + event.id + " " + event.fields);
    }
}
