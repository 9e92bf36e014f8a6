/*
 * Forwards each record to Android logcat using only the tag, message and throwable, ignoring the
 * formatted line. No setup is needed, so print does nothing.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;

public final class LogcatNode implements LogNode {

    @Override
    public void print(Context context, LogParam param) {
        // the adb-logcat is always valid.
    }

    @Override
    public void printRecord(String line, int level, String tag, String message, Throwable tr) {
        // A null tag or message becomes an empty string before reaching android.util.Log.
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }

        switch (level) {
            case Log.DEBUG:
                Log.d(tag, message, tr);
                break;
            case Log.ERROR:
                Log.e(tag, message, tr);
                break;
            case Log.INFO:
                Log.i(tag, message, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, message, tr);
                break;
            case Log.WARN:
                Log.w(tag, message, tr);
                break;
            // ASSERT and any other level are dropped without output.
            default:
                break;
        }
    }

}
