/*
 * Gathers device logs for a feedback report in the background, then records, packages and uploads
 * or deletes them. startCollectLog runs collectLogTask, which stores metricInfo and raises
 * collectLogCompleted when it ends or is cancelled. startPackageBug stores the record data and
 * runs packageBugTask, which writes a status row, polls until collection is done, then discards
 * the logs, saves a draft, or calls send to compress and upload. The uri, dbItemSet, sendType and
 * flag fields come from the superclass and are shared by both tasks and the helpers. finish
 * removes the instance from LocalIssueMakerFactory and broadcasts a permission-guarded stop
 * request. Each AsyncTask can execute only once, so repeated start calls are guarded by PENDING
 * checks.
 */
package com.hihonor.crowdtestsdk.feedback.description.common.localdevice;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.UploadItem;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.phone.LocalDevice;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feedback.description.common.IssueMaker;
import com.hihonor.crowdtestsdk.net.ProgressTracker;
import com.hihonor.crowdtestsdk.net.UploadProgress;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.lcagent.client.LogCollectManager;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

/**
 * This is a class for sending issues.
 */
@SuppressLint("DefaultLocale")
public class LocalIssueMaker extends IssueMaker {
    /**
     * Client used to collect the logs.
     */
    public LogCollectManager logCollectClient = null;

    /**
     * AsyncTask instance for the collectLogTask.
     */
    public AsyncTask<Object, Object, Object> collectLogTask = new AsyncTask<Object, Object, Object>() {
        @Override
        public Object doInBackground(Object... args) {
            // Cleared first so that isCollectingLog reports true and packageBugTask keeps waiting
            // while this collection runs.
            collectLogCompleted.set(false);
            try {
                L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.doInBackground]Start");
                // Exceptions are only logged, so metricInfo can stay null. onPostExecute still
                // raises the completion flag, and packaging then falls back to other log sources.
                LocalIssueMaker.this.metricInfo = FeedbackUtils.getMetricLogInfo(logCollectClient, bugTypeId);
                L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.doInBackground]End");
            } catch (Exception e) {
                L.w("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.doInBackground]Exception" + e);
            }
            return null;
        }

        @Override
        public void onCancelled() {
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.onCancelled]Start");
            // After cancel(true), onCancelled runs instead of onPostExecute. The flag must be
            // raised here too, or the polling loop in packageBugTask would never end.
            collectLogCompleted.set(true);
            // cancelCollectLog sets this before cancelling, so any log gathered so far is
            // discarded once collection stops.
            if (LocalIssueMaker.this.dropLogAfterComplete) {
                dropLog();
            }
            super.onCancelled();
        }


        @Override
        public void onPostExecute(Object obj) {
            L.i("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.onPostExecute]Start");
            // Raising the flag releases the polling loop in packageBugTask.
            collectLogCompleted.set(true);
            if (LocalIssueMaker.this.dropLogAfterComplete) {
                dropLog();
            }
            super.onPostExecute(obj);
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.collectLogTask.onPostExecute]End");
        }
    };

    /**
     * AsyncTask instance for the packageBugTask.
     */
    public AsyncTask<Object, Object, Object> packageBugTask = new AsyncTask<Object, Object, Object>() {
        @Override
        public Object doInBackground(Object... params) {
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageBugTask.doInBackground]Start");
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageBugTask.doInBackground]collectLogCompleted:" +
                String.valueOf(collectLogCompleted));
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageBugTask.doInBackground]sendType:" +
                String.valueOf(sendType));
            L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageBugTask.doInBackground]isNewFeedback:" +
                isNewFeedback);
            // Writes an initial record before waiting on the logs. The dirty argument is 0 for
            // drafts and 1 otherwise. While collection is still running, the send status is "0"
            // with a "collecting log" state. For example, a new non-draft report sent
            // mid-collection is inserted with dirty 1 and status "0".
            if (!collectLogCompleted.get()) {
                L.d("BETACLUB_SDK_ALL", "collectLogCompleted false");
                if (sendType == SendType.SEND_TYPE.DRAFT) {
                    if (isNewFeedback) {
                        L.d("BETACLUB_SDK_ALL", "draft.isNewFeedback true");
                        uri = FeedbackUtils.insertRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_status_collecting_log),
                            0, "0");
                    } else {
                        // The private updateRecord inserts a row first when uri has no usable id,
                        // and returns the uri that is actually used.
                        uri = updateRecord(
                            context, uri, dbItemSet, context.getString(R.string.feedback_status_collecting_log),
                            0, "0");
                    }
                } else {
                    if (isNewFeedback) {
                        uri = FeedbackUtils.insertRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_status_collecting_log), 1,
                            "0");
                    } else {
                        FeedbackUtils.updateRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_status_collecting_log), 1,
                            "0");
                    }
                }
            } else {
                L.d("BETACLUB_SDK_ALL", "collectLogCompleted true");
                if (sendType == SendType.SEND_TYPE.DRAFT) {
                    if (isNewFeedback) {
                        uri = FeedbackUtils.insertRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_draft), 0,
                            "4");
                    } else {
                        uri = updateRecord(context, uri, dbItemSet, context.getString(R.string.feedback_draft),
                            0, "4");
                    }
                } else {
                    // Logs are already complete, so a non-draft report goes straight to send
                    // status "2", with a sending state built from mCompressdLogPath.
                    if (isNewFeedback) {
                        uri = FeedbackUtils.insertRecord(context, uri, dbItemSet,
                            FeedbackUtils.formatSendingStatus(context, dbItemSet.mCompressdLogPath),
                            1, "2");
                    } else {
                        uri = updateRecord(context, uri, dbItemSet,
                            FeedbackUtils.formatSendingStatus(context, dbItemSet.mCompressdLogPath),
                            1, "2");
                    }
                }
            }
            // Blocks this pool thread, rechecking every 1.5 seconds. An interrupt ends packaging
            // without writing any further record state.
            while (!collectLogCompleted.get()) {
                try {
                    L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageBugTask.doInBackground]Collecting logs");
                    Thread.sleep(1500L);
                } catch (InterruptedException e) {
                    L.w("BETACLUB_SDK_ALL", "[LocalIssueMaker.packageTask.doInBackground]InterruptedException" + e);
                    return null;
                }
            }
            // Covers a cancel that arrived during the wait as well as an explicit DROP. dropLog
            // finishes on its own thread only when there is a log path.
            if (dropLogAfterComplete || sendType == SendType.SEND_TYPE.DROP) {
                dropLog();
                return null;
            }
            // The collected log path wins. Only a new report falls back to
            // FeedbackUtils.getLogBySelf, so an existing report keeps the logPath already stored
            // in dbItemSet.
            if (metricInfo != null) {
                dbItemSet.logPath = metricInfo.b;
            } else if (isNewFeedback) {
                dbItemSet.logPath = FeedbackUtils.getLogBySelf(context, bugTypeId);
            }
            // Drafts are saved with dirty 0 and status "4" and are not sent.
            if (sendType == SendType.SEND_TYPE.DRAFT) {
                uri = updateRecord(context, uri, dbItemSet, context.getString(R.string.feedback_draft),
                    0, "4");
            } else {
                send();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Runs on the main thread after doInBackground returns. finish can therefore run here
            // and again from a dropLog thread for the same report.
            finish();
        }
    };

    /**
     * Construction method.
     *
     * @param id Long uniquely corresponds to the Builder object.
     */
    public LocalIssueMaker(long id) {
        super(id);
    }

    private boolean checkUriBeforeUpdate(Uri uri) {
        boolean result = false;
        try {
            // A null uri, or one whose last segment is not a number, throws and yields false.
            // Callers treat that as "no row yet".
            if (ContentUris.parseId(uri) != -1) {
                result = true;
            }
        } catch (Exception e) {
            L.w("BETACLUB_SDK_ALL", "[IssueMaker.checkUriBeforeUpdate]Exception:" + e.toString());
        }
        return result;
    }

    private void dropLog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no log path there is nothing to hand to FileUtils.d, and finish is not
                // called from this thread.
                if (metricInfo == null) {
                    return;
                }
                if (metricInfo.b == null) {
                    return;
                }
                if (metricInfo.b.isEmpty()) {
                    return;
                }
                FileUtils.d(metricInfo.b);
                finish();
            }
        }).start();
    }

    /**
     * Removing the entry lowers the count behind LocalIssueMakerFactory.hasAliveIssueMaker before
     * the stop broadcast goes out. Only receivers holding the crowdtest permission get that
     * broadcast.
     */
    private void finish() {
        L.d("BETACLUB_SDK_ALL", "[IssueMaker.finish]Send stop service broadcast");
        LocalIssueMakerFactory.destroyIssueMaker(id);
        final Intent intent = new Intent("com.hihonor.crowdtestsdk.STOP_FEEDBACK_SERVICE");
        context.sendBroadcast(intent, Constants.getCrowdtestPermission());
    }

    /**
     * Steps in order: mark the record as compressing (status "1"); compress the log with the
     * attachments and tbdtsNo; compute the SHA-256 based logId; mark the record as sending (status
     * "2"); then upload or complete.
     */
    private void send() {
        String logFileName;
        if (metricInfo != null) {
            logFileName = metricInfo.b;
        } else {
            logFileName = dbItemSet.logPath;
        }
        uri = updateRecord(context, uri, dbItemSet, context.getString(R.string.feedback_status_compressing_log),
            1, "1");
        String compressdLogPath = FeedbackUtils.compressLog(context, logFileName, attachmentList, dbItemSet.tbdtsNo,
            new LocalDevice());
        OtherUtils.sendMediaMountedBroadcast(context);
        // When StringUtils.b holds for the compressed path, send stops here. The record keeps its
        // compressing state, and only packageBugTask's onPostExecute calls finish.
        if (StringUtils.b(compressdLogPath)) {
            return;
        }
        // The id and path are stored in dbItemSet before the next update so the record carries
        // them.
        long logId = SHA256Utils.getFileSHA256(compressdLogPath);
        dbItemSet.mCompressdLogPath = compressdLogPath;
        dbItemSet.logId = logId;
        uri = updateRecord(context, uri, dbItemSet,
            FeedbackUtils.formatSendingStatus(context, compressdLogPath), 1, "2");
        long fileSize = (new File(compressdLogPath)).length();
        int mobileSendFlag;
        // Wi-Fi-only sending passes flag 1 to OtherUtils.sendLogImp; every other send type passes
        // 7.
        if (sendType == SendType.SEND_TYPE.SEND_ON_WIFI) {
            mobileSendFlag = 1;
        } else {
            mobileSendFlag = 7;
        }
        L.d("BETACLUB_SDK_ALL", "[IssueMaker.send]The send file size：" + fileSize);
        // An empty archive is not uploaded. Progress is reported as having no attachment, and the
        // row is set directly to the send-success state with status "3".
        if (fileSize == 0) {
            UploadProgress.getInstance().updateUploadProgressNoAttachment(bugInfo.getQuesNo());
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("state", context.getString(R.string.feedback_status_send_success));
            values.put("send_status", "3");
            context.getContentResolver().update(uri, values, null, null);
        } else {
            // Hands the archive to OtherUtils.sendLogImp, then registers it with ProgressTracker
            // under the report's question number so upload progress can be followed.
            OtherUtils.sendLogImp(context, compressdLogPath, logId, fileSize, mobileSendFlag,
                Constants.getCommercialVersion(), 5);
            UploadItem uploadItem = ProgressTracker.getInstance().getUploadItem(bugInfo.getQuesNo(), compressdLogPath,
                0);
            ProgressTracker.getInstance().uploadProgress(uploadItem, true);
        }
        // logFileName is the uncompressed source, so it is passed on after the archive has been
        // handed off.
        dropLog(logFileName);
    }

    private void dropLog(String logFileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (logFileName != null) {
                    FileUtils.d(logFileName);
                }
                finish();
            }
        }).start();
    }

    private Uri updateRecord(final Context context, Uri recordUri, final DBItemSet dbItemSet, final String state,
                             final int dirty, final String sendStatus) {
        // If the uri has no valid id, a row is inserted with these values and then updated with
        // the same values. The new uri replaces the caller's value.
        Uri myUri = recordUri;
        boolean check = checkUriBeforeUpdate(myUri);
        if (!check) {
            myUri = FeedbackUtils.insertRecord(context, myUri, dbItemSet, state, dirty, sendStatus);
        }
        FeedbackUtils.updateRecord(context, myUri, dbItemSet, state, dirty, sendStatus);
        return myUri;
    }

    @Override
    public void cancelCollectLog() {
        L.i("BETACLUB_SDK_ALL", "[LocalIssueMaker.cancelCollectLog]Start");
        // If collection has already finished, the log is dropped and finished now. Otherwise the
        // flag plus cancel(true) lets onCancelled or onPostExecute do the drop.
        if (AsyncTask.Status.FINISHED.equals(collectLogTask.getStatus())) {
            dropLog();
            finish();
        } else {
            dropLogAfterComplete = true;
            collectLogTask.cancel(true);
        }
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.cancelCollectLog]End");
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTbdtsNo() {
        return (bugInfo != null) ? bugInfo.getQuesNo() : null;
    }

    @Override
    public boolean isCollectingLog() {
        // Stays true from the start of collection until a completion or cancel callback runs.
        return !collectLogCompleted.get();
    }

    @Override
    public void startCollectLog(LogCollectManager logCollectClient, int bugTypeId, Context context) {
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.startCollectLog]Start");
        this.logCollectClient = logCollectClient;
        this.bugTypeId = bugTypeId;
        this.context = context;
        L.d("BETACLUB_SDK_ALL",
            "[LocalIssueMaker.startCollectLog]logCollectClient:" + logCollectClient + ",bugTypeId:" + bugTypeId);
        // Only the first call starts collection. Later calls just overwrite the client, type and
        // context fields.
        if (AsyncTask.Status.PENDING.equals(collectLogTask.getStatus())) {
            dropLogAfterComplete = false;
            collectLogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.startCollectLog]End");
    }

    @Override
    public void startPackageBug(Uri recordUri, DBItemSet dbItemSet, BugInfo bugInfo, Collection<String> attachmentList,
                                SendType.SEND_TYPE sendType, boolean isNewFeedback) {
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.startPackageBug]Start");
        this.uri = recordUri;
        this.dbItemSet = dbItemSet;
        this.bugInfo = bugInfo;
        // Copying into a HashSet removes duplicate paths and isolates the list from later caller
        // changes. A null list throws here.
        this.attachmentList = new HashSet<>(attachmentList);
        this.sendType = sendType;
        this.isNewFeedback = isNewFeedback;
        // Covers packaging when startCollectLog never ran, taking the context from bugInfo.
        if (this.context == null) {
            context = bugInfo.getContext();
        }
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.startPackageBug]sendType:" + sendType + ",dbItemSet:" +
            dbItemSet.toString() + ", bugInfo:" + bugInfo.toString());
        // DROP skips packaging entirely and goes through the cancel path.
        if (this.sendType == SendType.SEND_TYPE.DROP) {
            cancelCollectLog();
            return;
        }
        // Packaging runs at most once per instance, and repeated calls are ignored.
        if (AsyncTask.Status.PENDING.equals(packageBugTask.getStatus())) {
            packageBugTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        L.d("BETACLUB_SDK_ALL", "[LocalIssueMaker.startPackageBug]End");
    }

    @Override
    public LocalIssueMaker setId(long id) {
        // Returns this so the call can be chained. The registry key in LocalIssueMakerFactory is
        // not changed, and finish removes by this id.
        this.id = id;
        return this;
    }

}
