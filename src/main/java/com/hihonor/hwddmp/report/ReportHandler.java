/*
 * Runs a recurring report cycle: each MSG_REPORT_EVENT message starts a "Reporter" HandlerThread
 * if none is alive, and posts work to it. That work reports data and message statistics through
 * TransEventWrapper, reports the average BR connect delay, and schedules the next MSG_REPORT_EVENT
 * on this handler. It then posts back to this handler's looper a task that quits the worker and
 * clears mThread, so the worker lives for one cycle only.
 */
package com.hihonor.hwddmp.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hihonor.hwddmp.connection.bluetooth.br.BrManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Handler that periodically triggers event reporting.
 */
public class ReportHandler extends Handler {
    /**
     * 3600 * 8 * 1000 = 28,800,000 ms, which is 8 hours; the product fits in int before widening
     * to long.
     */
    public static final long TIME_DELAY_OF_REPORT = 3600 * 8 * 1000;
    public static final int MSG_REPORT_EVENT = 1;
    private static final String TAG = "ReportHandler";

    private HandlerThread mThread = null;

    public ReportHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_REPORT_EVENT:
                reportEvent();
                break;
            default:
                LogUtil.e(TAG, "");
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * report the accumulated events on a worker thread and schedule the next report in 8 hours.
     */
    private void reportEvent() {
        // A worker that was never created, or that was quit by the previous cycle, is replaced so
        // getLooper() has a live looper.
        if (mThread == null || !mThread.isAlive()) {
            mThread = new HandlerThread("Reporter");
            mThread.start();
        }
        new Handler(mThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "start report");
                TransEventWrapper.getInstance().reportData();
                TransEventWrapper.getInstance().reportDmsg();
                int avgDelay = (int) BrManager.getInstance().getAvgConnectDelay();
                ReportConstructErrorType errorType = new ReportConstructErrorType();
                errorType.reportConnectDelay(0, avgDelay);
                // Scheduled from the worker after the report calls return, so the next report is 8
                // hours after this one finishes, not after it started.
                sendEmptyMessageDelayed(MSG_REPORT_EVENT, TIME_DELAY_OF_REPORT);
                // Posted to this handler's looper rather than the worker's; quitSafely lets the
                // worker finish this runnable before its looper stops.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mThread.quitSafely();
                        mThread = null;
                    }
                });
                LogUtil.i(TAG, "finish report");
            }
        });
    }
}
