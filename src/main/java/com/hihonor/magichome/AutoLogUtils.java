/*
 * A single enum instance that logs each message with the milliseconds since the previous call and
 * a running call count. The first call leaves out the elapsed time.
 */
package com.hihonor.magichome;

import android.util.Log;

public enum AutoLogUtils {
    inst;
    private final static String TAG = "AutoLogUtils";
    private volatile long lastTime = 0L;
    private volatile int index = 0;
    public void log(String content){
        if (lastTime == 0L)
            Log.i(TAG, "log: "+content + " "+index);
        else
            Log.i(TAG, "log: "+content + " "+(System.currentTimeMillis() - lastTime) + " "+index);
        lastTime = System.currentTimeMillis();
        index++;
    }
}
