// Stand-in for the video-call SDK's JCLog (not in the tree): writes to the Android log.
package com.zenrimex.cloud;

import android.util.Log;

class JCLog {
    private JCLog() { }

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
