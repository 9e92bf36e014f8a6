/*
 * Finds the name of the current process by matching this process id against ActivityManager's list
 * of running app processes. The lookup lives in a ValueBuilder that is handed to a ValueHolder
 * with "" as its initial value. getProcessName returns whatever that holder yields.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.ActivityManager;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.checkers.EmptyChecker;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ProcessUtils {
    private static final String TAG = ProcessUtils.class.getSimpleName();
    private static final ValueHolder<String> PROCESS_NAME = new ValueHolder<>("", new ValueHolder.ValueBuilder<String>() {
        @Override
        public boolean build(@NonNull AtomicReference<String> atomicReference) {
            // Needs the application context from App to be available when the builder runs.
            Object systemService = App.getAppContext().getSystemService("activity");
            if (!(systemService instanceof ActivityManager)) {
                LogUtil.warn(ProcessUtils.TAG, "unexpected systemService ", systemService);
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService).getRunningAppProcesses();
            if (!EmptyChecker.isNotEmpty(runningAppProcesses)) {
                return false;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // Null entries in the list are skipped rather than dereferenced.
                if (runningAppProcessInfo != null && runningAppProcessInfo.pid == myPid) {
                    atomicReference.set(runningAppProcessInfo.processName);
                    return true;
                }
            }
            return false;
        }
    });

    private ProcessUtils() {
    }

    public static String getProcessName() {
        return PROCESS_NAME.get();
    }
}
