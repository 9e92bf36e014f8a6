/*
 * Reads the outcome of a log upload from an intent. It then schedules DisposeLogUploadResultTask
 * on the ActionThreadPoolManager pool with the success or fail marker, the log id and the file
 * path.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.Intent;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.net.ActionThreadPoolManager;

/**
 * Log upload result.
 */
public class DisposeLogUploadResult {

    /**
     * Columns queried by DisposeLogUploadResultTask after a success; only log_path and
     * only_log_path are read there.
     */
    public static final String[] PROJECTION = new String[] {
            "log_path",
            "only_log_path",
            "type"
    };

    public static final int ERROR = -1;

    public static final String SEND_SUCCESS = "success";

    public static final String SEND_FAIL = "fail";

    public static void dispose(Intent intent) {
        String filePath = "";
        long logId;
        int result;
        // An exception while reading extras sets both result and logId to ERROR, so control takes
        // the -1 branch and no task is scheduled.
        try {
            filePath = intent.getStringExtra("filepath");
            result = intent.getIntExtra("uploadResult", -1);
            logId = intent.getLongExtra("logId", -1);
        } catch (Exception e) {
            logId = ERROR;
            L.e("BETACLUB_SDK_ALL", "[DisposeLogUploadResult.dispose]exception:" +
                    e);
            result = ERROR;
        }
        // Result codes: 0 is success, 1 and 2 are failures, and -1 (an absent extra or an
        // exception) schedules nothing. Any other value is ignored silently.
        if (result == 0) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadResult.dispose]======Log Send Success, logId:"
                    + logId + "======");
            ActionThreadPoolManager
                    .getInstance()
                    .execute(
                            new DisposeLogUploadResultTask(logId, SEND_SUCCESS, filePath));
        } else if (result == 2 ||
                result == 1) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadResult.dispose]======Log Send Failed, logId:"
                    + logId + "======");
            ActionThreadPoolManager
                    .getInstance()
                    .execute(
                            new DisposeLogUploadResultTask(logId, SEND_FAIL, filePath));
        } else if (result == -1) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadResult.dispose]======" +
                    "Start receiver with no parameter======");
        }
    }

}
