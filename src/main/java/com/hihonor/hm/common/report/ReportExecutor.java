/*
 * Runs report work on one background thread, so tasks execute one at a time in the order they are
 * submitted.
 */
package com.hihonor.hm.common.report;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReportExecutor {
    public static final ReportExecutor INSTANCE = new ReportExecutor();

    public final Executor executor;

    public ReportExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static ReportExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
