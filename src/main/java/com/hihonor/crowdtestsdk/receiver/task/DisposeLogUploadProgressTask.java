/*
 * Applies an upload percentage to one row of the log history table on a pool thread. It reads the
 * row by log_id and rewrites its state text through ProgressTracker.updateStatePercent unless the
 * send status is already a success or failure state. It then reports progress for the row's file
 * key and type to ProgressTracker. The context is taken from AppContext when the task is built and
 * used later when run.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.UploadItem;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.history.HistoryStatus;
import com.hihonor.crowdtestsdk.net.ProgressTracker;
import com.huawei.androidcommon.utils.IOUtils;

public class DisposeLogUploadProgressTask implements Runnable {
    public Context mContext;

    public long logId;

    public int percent;

    public DisposeLogUploadProgressTask(long logId, int percent) {
        this.logId = logId;
        this.percent = percent;
        this.mContext = AppContext.getContext();
    }

    private void doWork() {
        L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadProgressTask.doWork.doInBackground]Start");
        String[] arg = new String[] {
                "" + logId
        };
        String where = "log_id=?";
        Cursor cursor = mContext.getContentResolver().query(FeedbackHistoryConstants.getContentUriLog(),
                null, where, arg, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Column offsets of the log history table
            String state = cursor.getString(4);
            String fileKey = cursor.getString(13);
            String type = cursor.getString(7);
            String sendStatus = cursor.getString(24);

            // Finished rows keep their final state text, so a late progress intent does not
            // overwrite a recorded success or failure.
            if (!HistoryStatus.isSentSuccessState(sendStatus)
                    &&
                    !HistoryStatus.isSentFailState(sendStatus)) {
                state = ProgressTracker.getInstance().updateStatePercent(state, percent);
                L.d("BETACLUB_SDK_ALL",
                        "[DisposeLogUploadProgressTask.doWork.doInBackground]Update upload state:"
                                + state);
                ContentValues values = new ContentValues();
                values.put("state", state);
                L.d("BETACLUB_SDK_ALL",
                        "[DisposeLogUploadProgressTask.doWork.doInBackground]" +
                                "Sending state is:" + state);
                mContext.getContentResolver().update(
                        FeedbackHistoryConstants.getContentUriLog(),
                        values, where, arg);
            }
            // Runs for any found row, finished or not, so ProgressTracker always receives the
            // percent once the row exists.
            uploading(fileKey, type, percent);
        }
        IOUtils.a(cursor);
    }

    private void uploading(String fileKey, String type, int percent) {
        UploadItem uploadItem = ProgressTracker.getInstance().getUploadItem(
                fileKey, type, percent);
        ProgressTracker.getInstance().uploadProgress(uploadItem, true);
    }

    @Override
    public void run() {
        doWork();
    }
}
