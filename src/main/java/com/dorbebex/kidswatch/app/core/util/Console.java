/*
 * Holds one app-wide logger, built once when the class loads, that writes both to the console and
 * to a log directory; TimeUtils reports its parse failures through it.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.util.Log;

import com.hihonor.hwddmp.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.util.LogImpl;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

public class Console {
    public static final boolean DEBUG_MODE = true;
    /**
     * The console and file filters both drop to DEBUG level only when SystemUtils.isDebug() is
     * true, and use INFO otherwise.
     */
    public static LogImpl log = new LogImpl.Builder()
            .setLogSwitch(true)
            .setDir(LogUtil.getLogDir())
            .setLog2FileSwitch(true)
            .setConsoleFilter(SystemUtils.isDebug() ? Log.DEBUG : Log.INFO)
            .setFileFilter(SystemUtils.isDebug() ? Log.DEBUG : Log.INFO)
            .setConsoleSwitch(true)
            .build();
}
