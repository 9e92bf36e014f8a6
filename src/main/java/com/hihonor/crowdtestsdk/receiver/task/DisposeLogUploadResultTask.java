/*
 * Finishes a log upload once its result is known, with all database work done under
 * FeedBackContentProvider.lock. On success it marks the history row done with the success text and
 * passes the row's log_path and only_log_path to FileUtils.a. It then passes to FileUtils.d each
 * PUSH_ file in the upload directory whose SHA256Utils value equals the log id. On failure it
 * marks the row failed unless it already holds a success state. Both paths end in a local
 * broadcast carrying only the file name and a code: 16 for success, 17 otherwise.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.db.FeedBackContentProvider;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.history.HistoryStatus;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.File;
import java.io.IOException;

public class DisposeLogUploadResultTask implements Runnable {
    /**
     * Taken from AppContext at construction. If it is null, doWork returns at once, so no row is
     * touched and no broadcast is sent.
     */
    public Context mContext;

    public long logId;

    /**
     * Expected to be DisposeLogUploadResult.SEND_SUCCESS or SEND_FAIL; any other string skips both
     * branches but still produces a failure broadcast.
     */
    public String result;

    /**
     * Path of the uploaded archive; only its file name goes into the broadcast.
     */
    public String filePath;

    public DisposeLogUploadResultTask(long logId, String result, String filePath) {
        this.logId = logId;
        this.result = result;
        this.mContext = AppContext.getContext();
        this.filePath = filePath;
    }

    private void doWork() {
        if (mContext == null) {
            return;
        }
        L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadResultTask.DealResultAsyncTask.doInBackground]Start");
        // Starts false, so any result other than success is reported to the host as a failure.
        boolean downloadResult = false;
        if (DisposeLogUploadResult.SEND_SUCCESS.equals(result)) {
            // Holding the lock across the update, the query and the path handling makes them one
            // step for other code that synchronizes on the same lock.
            synchronized (FeedBackContentProvider.lock) {
                ContentValues values = new ContentValues();
                values.put("date", System.currentTimeMillis());
                values.put("state",
                        mContext.getString(R.string.feedback_status_send_success));
                values.put("send_status", "done");
                // reserve3 is set to "3" on success and "-1" on failure, alongside the state text.
                values.put("reserve3", "3");
                String where = "log_id=?";
                String[] arg = new String[] {
                        "" + logId
                };
                L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadResultTask.doWork.doInBackground]Update start!");
                mContext.getContentResolver().update(FeedbackHistoryConstants.getContentUriLog(),
                        values, where, arg);
                L.d("BETACLUB_SDK_ALL", "[DisposeLogUploadResultTask.doWork.doInBackground]Update end!");
                // Queried after the update, with the same log_id filter, to read the file paths
                // stored for this log.
                Cursor cursor = mContext.getContentResolver().query(
                        FeedbackHistoryConstants.getContentUriLog(),
                        DisposeLogUploadResult.PROJECTION, where, arg, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Indexes are looked up by name, so they follow PROJECTION regardless of its
                    // order.
                    int indexLogPath = cursor
                            .getColumnIndex("log_path");
                    int indexOnlyLogPath = cursor
                            .getColumnIndex("only_log_path");
                    String targetString = cursor.getString(indexLogPath);
                    String onlyLogPath = cursor.getString(indexOnlyLogPath);
                    L.d("BETACLUB_SDK_ALL",
                            "[DisposeLogUploadResultTask.DealResultAsyncTask.doInBackground]" +
                                    "Delete File:" + targetString + "/" + onlyLogPath);
                    FileUtils.a(new String[] {
                            targetString,
                            onlyLogPath
                    });
                }

                IOUtils.a(cursor);
            }
            // Runs outside the lock. listFiles returns null when the directory is missing or
            // unreadable, and then the scan is skipped.
            String targetUploadPath = Constants.getTargetUploadPathString(mContext);
            File uploadDir = new File(targetUploadPath);
            File[] files = uploadDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The name test comes first, so the hash is only computed for PUSH_ files, and
                    // the hash value is compared with logId as a number.
                    if (file.isFile() && file.getName().startsWith("PUSH_")
                            && SHA256Utils.getFileSHA256(file.getAbsolutePath()) == logId) {
                        FileUtils.d(file.getAbsolutePath());
                        L.d("BETACLUB_SDK_ALL",
                                "[DisposeLogUploadResultTask.doWork.doInBackground]" +
                                        "Delete File:" + file.getAbsolutePath());
                    }
                }
            }
            // Success is reported even if no row or file was found for this log id.
            downloadResult = true;
        } else if (DisposeLogUploadResult.SEND_FAIL.equals(result)) {
            downloadResult = false;
            String where = "log_id=?";
            String[] arg = new String[] {
                    "" + logId
            };
            synchronized (FeedBackContentProvider.lock) {
                Cursor cursor = mContext.getContentResolver().query(
                        FeedbackHistoryConstants.getContentUriLog(), null, where, arg, null);
                // A missing row leaves the table unchanged, but the failure broadcast is still
                // sent.
                if (cursor != null && cursor.moveToFirst()) {
                    // Column offset of the send status
                    String sendStatus = cursor.getString(24);
                    // A row already in a success state is left as is, so a late failure result
                    // does not undo a recorded success.
                    if (HistoryStatus.isSentSuccessState(sendStatus) == false) {
                        ContentValues values = new ContentValues();
                        values.put("date", System.currentTimeMillis());
                        values.put("send_status",
                                "done");
                        values.put("state",
                                mContext.getString(R.string.feedback_status_send_failed));
                        values.put("reserve3", "-1");
                        mContext.getContentResolver().update(
                                FeedbackHistoryConstants.getContentUriLog(),
                                values, where, arg);
                    }

                }

                IOUtils.a(cursor);
            }
        }

        // Reached after either branch and for unknown results; downloadResult picks the code that
        // is sent.
        sendResultBroadcast4Host(mContext, filePath, downloadResult);
    }

    /**
     * Sends the upload result broadcast.
     * 
     * @param context App context
     * @param sourceFilePath source log file zip path
     * @param isUploadSuccess UploadSuccess return true, UploadFailed return false
     */
    public static void sendResultBroadcast4Host(Context context, String sourceFilePath,
            boolean isUploadSuccess) {
        // A null context sends nothing, so no file is handed to FileUtils.d either.
        if (context == null) {
            return;
        }
        sendResultBroadcastInWearChannel(context, sourceFilePath, isUploadSuccess);
    }

    /**
     * Sends the upload result as a local broadcast and deletes the uploaded file on success.
     * 
     * @param context App context
     * @param logUploadFilePath Upload file path
     * @param isUploadSuccess UploadSuccess return true, UploadFailed return false
     */
    public static void sendResultBroadcastInWearChannel(Context context, String logUploadFilePath,
            boolean isUploadSuccess) {

        Intent intent = new Intent("com.hihonor.crowdtestsdk.LOG_UPLOAD_RESULT");
        // only the file name is put into the broadcast
        String fileName = com.hihonor.crowdtestsdk.utils.FileUtils.getFileNameByPath(logUploadFilePath);
        L.d("BETACLUB_SDK_ALL", "[Utils.sendResultBroadcastInWearChannel] fileName " + fileName);
        L.d("BETACLUB_SDK_ALL", "[Utils.sendResultBroadcastInWearChannel] filePath " + logUploadFilePath);
        if (isUploadSuccess) {
            L.d("BETACLUB_SDK_ALL", "[Utils.sendResultBroadcastInWearChannel] Upload successfully! ");
            // Only a path inside the upload directory is passed to FileUtils.d; a path elsewhere
            // is left alone, but success is still broadcast.
            if (isInUploadDir(context, logUploadFilePath)) {
                FileUtils.d(logUploadFilePath);
                L.d("BETACLUB_SDK_ALL",
                        "[Utils.sendResultBroadcastInWearChannel] dropLog successfully! ");
            } else {
                L.d("BETACLUB_SDK_ALL",
                        "[Utils.sendResultBroadcastInWearChannel] file not in upload dir, not deleted");
            }
            // The "logUploadResult" extra is 16 for success and 17 for failure, for receivers of
            // LOG_UPLOAD_RESULT.
            intent.putExtra("logUploadResult", 16);
        } else {
            L.d("BETACLUB_SDK_ALL", "[Utils.sendResultBroadcastInWearChannel] Upload failed!");
            intent.putExtra("logUploadResult", 17);
        }

        intent.putExtra("logUploadFilePath", fileName);

        OtherUtils.sendLocalBroadCast(context, intent);
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the prefix
     * test. For example, with upload dir /data/up, the path /data/up/../other/x.zip resolves to
     * /data/other/x.zip and is rejected. An empty path, a null upload dir or an IOException all
     * give false.
     */
    private static boolean isInUploadDir(Context context, String path) {
        String uploadPath = Constants.getTargetUploadPathString(context);
        if (TextUtils.isEmpty(path) || uploadPath == null) {
            return false;
        }
        try {
            String base = new File(uploadPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops a sibling such as /data/up2/x from matching /data/up as a
            // bare string prefix.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void run() {
        doWork();
    }
}
