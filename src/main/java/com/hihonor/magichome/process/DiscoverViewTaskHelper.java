package com.hihonor.magichome.process;

import android.app.Activity;

import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Holds the discover-browse coin task started from the main page: the task's report model and the
 * main page whose discover tab shows it.
 */
public class DiscoverViewTaskHelper {
    private static final String TAG = "DiscoverViewTaskHelper";
    private static final DiscoverViewTaskHelper INSTANCE = new DiscoverViewTaskHelper();

    private BaseReportModel reportModel;
    private WeakReference<Activity> mainActivityRef = new WeakReference<>(null);

    public static DiscoverViewTaskHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initTask(Activity mainActivity, BaseReportModel reportModel) {
        LogUtil.logInfo(TAG, "initTask");
        this.reportModel = reportModel;
        this.mainActivityRef = new WeakReference<>(mainActivity);
    }

    /**
     * True when no discover view task is running.
     */
    public synchronized boolean isTaskIdle() {
        return reportModel == null;
    }

    /**
     * True when the main page that holds the discover tab is gone.
     */
    public synchronized boolean isTabHidden() {
        Activity activity = mainActivityRef.get();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public synchronized void clear() {
        reportModel = null;
        mainActivityRef = new WeakReference<>(null);
    }
}
