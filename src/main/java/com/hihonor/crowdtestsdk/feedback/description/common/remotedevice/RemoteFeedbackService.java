/*
 * Runs feedback work for remote devices by listening for log-collection-complete broadcasts and
 * routing each response, by its unique id, to a live RemoteIssueMaker kept in
 * RemoteIssueMakerFactory. If no live maker exists, it falls back to a row in the feedback log
 * content provider whose send_status is "6" (waiting for resume), or else hands the raw response
 * to the description screen. Results reach the UI as LogResultEvent posts on the default EventBus.
 * finish keeps the service alive while makers remain and stops it when none are left. The resume
 * path either stores the log on a draft or compresses, hashes, sends and tracks it for a submitted
 * question, then sets the row to "2".
 */
package com.hihonor.crowdtestsdk.feedback.description.common.remotedevice;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.LogItem;
import com.hihonor.crowdtestsdk.bases.UploadItem;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceFactory;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.interfaces.ITransferResumableDevice;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feedback.description.common.FeedbackService;
import com.hihonor.crowdtestsdk.feedback.description.common.IssueMaker;
import com.hihonor.crowdtestsdk.history.HistoryStatus;
import com.hihonor.crowdtestsdk.net.ProgressTracker;
import com.hihonor.crowdtestsdk.utils.FileUtils;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.pluginutils.CommonData;
import com.hihonor.pluginutils.IntegrationConstants;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.StringUtils;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Remote feedback service.
 */
public class RemoteFeedbackService extends FeedbackService {
    private static final String TAG = "BETACLUB_SDK_ALL";

    /**
     * Gate read by startCollectLog: while it is true, a start request only logs and no collection
     * is started, though the call still reports true.
     */
    public AtomicBoolean hasStarted = new AtomicBoolean(false);

    /**
     * Acts only on the COMPLETE_COLLECT_LOG action; any other action goes straight to the closing
     * log line.
     */
    public BroadcastReceiver comLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            RemoteIssueMaker issueMaker;
            if ("com.hihonor.crowdtestsdk.COMPLETE_COLLECT_LOG".equals(intent.getAction())) {
                L.d(TAG, "[RemoteFeedbackService.comLogReceiver] receive broadcast");
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    L.e(TAG, "[RemoteFeedbackService.comLogReceiver] bundle should not be null!");
                }

                // The response's unique id is the issue maker id used for every lookup below, both
                // in the factory and in the log table's issue_maker_id column.
                CommonData response = new CommonData(bundle);
                L.d(TAG, "[RemoteFeedbackService.comLogReceiver] id " + response.getUniqueId());
                issueMaker = RemoteIssueMakerFactory.getIssueMaker(response.getUniqueId());
                // With no live maker, a response matching a row waiting for resume is finished
                // here; otherwise it is forwarded unchanged to the description screen. The return
                // skips collectLogComplete, so no maker is marked completed.
                if (issueMaker == null) {
                    L.d(TAG, "[RemoteFeedbackService.comLogReceiver] issueMaker is null");
                    if (hasResumeLogRecord(response.getUniqueId())) {
                        handleResumeLogRecord(response);
                    } else {
                        RemoteBaseDescriptionActivity.LogResultEvent logResultEvent =
                                new RemoteBaseDescriptionActivity.LogResultEvent(response, context);
                        EventBus.getDefault().post(logResultEvent);
                    }

                    return;
                }

                if (IntegrationConstants.isResponseOk(response)) {
                    int fileStatus = response.getFileStatus();
                    L.d(TAG, "[RemoteFeedbackService.comLogReceiver] fileStatus : " + fileStatus);
                    // Status 1 means the file is still in progress: only a progress event is
                    // posted and the method returns before completion is marked. Status 0 stores
                    // the file path on the maker; any other status falls through with no path set.
                    if (1 == fileStatus) {
                        L.d(TAG, "[RemoteFeedbackService.comLogReceiver] file status under progress!"
                                + "response.getFileProgress()");
                        RemoteBaseDescriptionActivity.LogResultEvent logResultEvent =
                                new RemoteBaseDescriptionActivity.LogResultEvent(response, context);
                        EventBus.getDefault().post(logResultEvent);
                        return;
                    } else if (fileStatus == 0) {
                        L.d(TAG, "[RemoteFeedbackService.comLogReceiver] file status is OK");
                        issueMaker.setLogPath(response.getFilePath());
                    }
                } else {
                    // A failed response for a transfer-resumable device marks its history row "6".
                    // A later broadcast with the same id can then be resumed through
                    // hasResumeLogRecord, even after the maker has been destroyed.
                    if (issueMaker.getDevice() instanceof ITransferResumableDevice) {
                        // "6": waiting for resume
                        updateResumeLogStatus(issueMaker.getId(), "6", null);
                        L.d(TAG, "[RemoteFeedbackService.comLogReceiver]Update send status waiting for resume!");
                    }
                }

                // Reached for a successful response with status other than 1, and for every failed
                // response.
                collectLogComplete(issueMaker, response);
            }

            L.e(TAG, "[RemoteFeedbackService.comLogReceiver] <end>");
        }
    };

    /**
     * The instanceof check also rejects null. Completion is flagged only if the maker was still
     * collecting, while the event is posted in every accepted case, with the service as its
     * context.
     */
    private void collectLogComplete(IssueMaker issueMaker, CommonData response) {
        if (issueMaker != null && issueMaker instanceof RemoteIssueMaker) {
            if (issueMaker.isCollectingLog()) {
                issueMaker.setCollectLogCompleted(true);
            }
            RemoteBaseDescriptionActivity.LogResultEvent logResultEvent =
                    new RemoteBaseDescriptionActivity.LogResultEvent(response, this);
            EventBus.getDefault().post(logResultEvent);
        }
    }

    @Override
    public void onCreate() {
        L.i(TAG, "[RemoteFeedbackService.onCreate]Start");
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.crowdtestsdk.COMPLETE_COLLECT_LOG");

        try {
            L.i(TAG, "[RemoteFeedbackService.onCreate]AppContext.getContext():" + AppContext.getContext());
            // Registered with the crowdtest permission, so only senders holding it can deliver the
            // broadcast; a registration failure is logged and onCreate still completes.
            registerReceiver(comLogReceiver, filter, Constants.getCrowdtestPermission(), null);
        } catch (Exception e) {
            L.e(TAG, "[RemoteFeedbackService.comLogReceiver]Registration exception!");
        }
        L.i(TAG, "[RemoteFeedbackService.onCreate]End");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(comLogReceiver);
    }

    @Override
    public void resumeIssueMaker() {
        // Runs off the main thread because it sleeps 5 seconds and then queries the content
        // provider over the whole log table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    L.e(TAG, "[FeedbackService.resumeIssueMaker]InterruptedException", e);
                }
                L.d(TAG, "[AbnormalIssueScanService.resumeIssueMaker.run] Start");
                Cursor cursor =
                        getContentResolver().query(FeedbackHistoryConstants.getContentUriLog(), null, null, null, null);
                if (cursor == null) {
                    L.d(TAG, "[AbnormalIssueScanService.resumeIssueMaker] Cursor is null");
                    return;
                }
                // Each row is passed to doCheck in order; the cursor is then closed before the
                // stop broadcast is sent.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    doCheck(cursor);
                    cursor.moveToNext();
                }
                IOUtils.a(cursor);

                // Sent after the scan, limited to this package and to receivers holding the
                // crowdtest permission.
                Intent stopIntent = new Intent("com.hihonor.crowdtestsdk.STOP_FEEDBACK_SERVICE");
                stopIntent.setPackage(getPackageName());
                sendBroadcast(stopIntent, Constants.getCrowdtestPermission());
            }

            // Reads columns by position, so it depends on the column order of the log table. Rows
            // are skipped when the device is transfer-resumable or when StringUtils.b(quesNo) is
            // true. The remaining rows are only logged, and only if they are collecting or
            // compressing.
            private void doCheck(Cursor cursor) {
                int isCompress = cursor.getInt(0);
                String filePath = cursor.getString(18);
                String logFileType = cursor.getString(19);
                String fileId = cursor.getString(20);
                long logSize = cursor.getLong(6);
                String quesNo = cursor.getString(13);
                final int fileStatus = cursor.getInt(15);
                String sendStatus = cursor.getString(16);
                byte[] data = cursor.getBlob(12);
                DeviceHelper deviceHelper = OtherUtils.getDeviceHelperFromData(data);
                String taskId = cursor.getString(25);
                int projectId = cursor.getInt(1);
                CommonDevice commonDevice = DeviceFactory.getMyDevice(deviceHelper);

                if (commonDevice instanceof ITransferResumableDevice || StringUtils.b(quesNo)) {
                    return;
                }

                if (HistoryStatus.isCollectingLogsState(sendStatus)
                        || HistoryStatus.isCompressingLogsState(sendStatus)) {
                    L.d(TAG, "[RemoteFeedbackService.doCheck]sendStatus is " + sendStatus);
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        L.i(TAG, "[RemoteFeedbackService.onBind]Start");
        // Returns the mBinder field from the superclass, whereas getBinder below creates a new
        // RemoteFeedbackBinder on each call.
        return mBinder;
    }

    @Override
    public boolean cancelCollectLog(long issueMakerId) {
        L.i(TAG, "[RemoteFeedbackService.cancelCollectLog]Start");
        RemoteIssueMaker issueMaker = RemoteIssueMakerFactory.getIssueMaker(issueMakerId);
        if (issueMaker == null) {
            L.d(TAG, "[RemoteFeedbackService.cancelCollectLog]issueMaker == null");
            return false;
        }

        issueMaker.cancelCollectLog();

        L.i(TAG, "[RemoteFeedbackService.cancelCollectLog]End");
        return true;
    }

    @Override
    public boolean startCollectLog(long issueMakerId, int fileSaveType) {
        L.d(TAG, "[RemoteFeedbackService.startCollectLog]Start");
        RemoteIssueMaker issueMaker = RemoteIssueMakerFactory.getIssueMaker(issueMakerId);
        if (issueMaker == null) {
            L.d(TAG, "[RemoteFeedbackService.startCollectLog]issueMaker is null");
            return false;
        }

        if (hasStarted.get()) {
            L.d(TAG, "Log collect is under doing");
        } else {
            L.d(TAG, "Log collect start");
            issueMaker.startCollectLog();
        }

        L.d(TAG, "[RemoteFeedbackService.startCollectLog]End");
        return true;
    }

    @Override
    public boolean startPackageBug(IssueMaker issueMaker, Uri bugreportUri, DBItemSet descP, BugInfo info,
        Collection<String> deleFiles, SendType.SEND_TYPE sendType, boolean isAllPlugins) {
        L.i(TAG, "[RemoteFeedbackService.startPackageBug]Start");
        // A null maker is the only case that returns false; once packaging has been delegated, the
        // result is true whatever the maker does with it.
        if (issueMaker == null) {
            L.d(TAG, "[RemoteFeedbackService.startPackageBug]issueMaker is null");
            return false;
        }

        L.i(TAG, "[RemoteFeedbackService.startPackageBug]issueMakerId : " + issueMaker.getId());
        // Gives the bug info this service as its context when it has none, so packaging always has
        // a context to use.
        if (info != null && info.getContext() == null) {
            info.setContext(this);
        }
        issueMaker.startPackageBug(bugreportUri, descP, info, deleFiles, sendType, isAllPlugins);
        L.i(TAG, "[RemoteFeedbackService.startPackageBug]End");
        return true;
    }

    @Override
    public boolean hasIssueByTbdtsNo(String tbdtsNo) {
        // Delegates to the factory, which scans the live makers for an equal tbdts number and
        // returns null for input where StringUtils.b is true.
        if (RemoteIssueMakerFactory.getIssueMaker(tbdtsNo) == null) {
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        // If makers remain, collection restarts on the factory's first entry. LongSparseArray
        // keeps keys ascending, and ids are creation times in milliseconds, so with makers 1000
        // and 2000 alive, maker 1000 is started. With none left, the service stops itself.
        if (RemoteIssueMakerFactory.hasAliveIssueMaker()) {
            L.i(TAG, String.format(
                    "[RemoteFeedbackService.finish]There are %d tasks running, feedback service continue running!",
                    RemoteIssueMakerFactory.hasAliveIssueMakerNum()));
            RemoteIssueMaker issueMaker = RemoteIssueMakerFactory.getCurrentIssueMaker();
            L.i(TAG, "[RemoteFeedbackService.finish]Start next task!");
            if (issueMaker != null) {
                issueMaker.startCollectLog();
            }
        } else {
            L.i(TAG, "[RemoteFeedbackService.finish]No task running，stop feedback service!");
            stopSelf();
        }
    }

    @Override
    public void finishService(long issueMakerId) {
        // Removing the maker before finish keeps finish from restarting the maker that just ended.
        RemoteIssueMakerFactory.destroyIssueMaker(issueMakerId);
        finish();
    }

    @Override
    public IBinder getBinder() {
        return new RemoteFeedbackBinder();
    }

    @Override
    public boolean isCollectingLog(long id) {
        IssueMaker issueMaker = RemoteIssueMakerFactory.getIssueMaker(id);
        // False both for an unknown id and for a maker that is not currently collecting.
        if (issueMaker == null || !issueMaker.isCollectingLog()) {
            return false;
        }

        return true;
    }

    /**
     * Queries rows for this unique id with send_status "6". When several rows match, each
     * overwrites the item, so the last row's question number, draft id and device win. With no
     * match, or a null cursor, the item comes back with none of these fields set.
     */
    public LogItem getResumeLogRecord(CommonData response) {
        LogItem logItem = new LogItem();
        Uri uri = FeedbackHistoryConstants.getContentUriLog();
        String selection = "issue_maker_id = ? AND send_status = ?";
        String[] selectionArgs = {"" + response.getUniqueId(), "6"};
        Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String uniqueId = cursor.getString(0);
                String quesNo = cursor.getString(13);
                byte[] deviceData = cursor.getBlob(12);
                DeviceHelper deviceHelper = OtherUtils.getDeviceHelperFromData(deviceData);
                CommonDevice commonDevice = DeviceFactory.getMyDevice(deviceHelper);
                logItem.setQuesNo(quesNo);
                logItem.setDraftId(uniqueId);
                logItem.setUniqueId(response.getUniqueId());
                logItem.setDevice(commonDevice);
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);
        return logItem;
    }

    /**
     * Runs the same query as getResumeLogRecord and closes the cursor on both the true and the
     * false path.
     */
    public boolean hasResumeLogRecord(long id) {
        L.d(TAG, "[RemoteFeedbackService]hasResumeLogRecord start");
        Uri uri = FeedbackHistoryConstants.getContentUriLog();
        String selection = "issue_maker_id = ? AND send_status = ?";
        String[] selectionArgs = {"" + id, "6"};
        Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor == null || cursor.getCount() == 0) {
            IOUtils.a(cursor);
            L.d(TAG, "[RemoteFeedbackService]hasResumeLogRecord false");
            return false;
        }
        IOUtils.a(cursor);
        L.d(TAG, "[RemoteFeedbackService]hasResumeLogRecord true");
        return true;
    }

    public void handleResumeLogRecord(CommonData response) {
        L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord] get resume log!");
        LogItem logItem = getResumeLogRecord(response);
        CommonDevice device = logItem.getDevice();
        if (device == null || !(device instanceof ITransferResumableDevice)) {
            L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]Invalid device!");
        }
        String quesNoStr = logItem.getQuesNo();
        // A question number where StringUtils.b is true, or one that parses to zero or less, such
        // as "0", is handled as a draft; "123" is handled as a submitted question. Text that is
        // not numeric makes Long.parseLong throw NumberFormatException.
        if (StringUtils.b(quesNoStr) || Long.parseLong(quesNoStr) <= 0) {
            L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]handle draft");
            // For a draft only the raw, uncompressed file path is stored, and the row leaves the
            // "6" state.
            updateResumeLogStatus(logItem.getUniqueId(), "2", response.getFilePath());
            L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]delete resume record for draft");
        } else {
            L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]handle submitted question");
            // The compressed file is named with the question number; its SHA-256 value and length
            // are then taken from the compressed path.
            String compressLogPath = FeedbackUtils.compressLog(this, response.getFilePath(), null, quesNoStr, device);
            long logSHA256 = SHA256Utils.getFileSHA256(compressLogPath);
            long logSize = FileUtils.getFile(compressLogPath).length();
            L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord] resume log size : " + logSize);
            // A zero-length compressed file sends nothing and leaves the row at "6", so a later
            // broadcast for the same id goes down this resume path again.
            if (logSize != 0) {
                int fileType = 1;
                L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]start send resume log");
                OtherUtils.sendLogImp(this, compressLogPath, logSHA256, logSize, fileType,
                        Constants.getCommercialVersion(), 5);
                // Add upload item to track progress
                UploadItem item = ProgressTracker.getInstance().getUploadItem(quesNoStr, compressLogPath, 0);
                // Registers the upload with the progress tracker from offset 0, so progress can be
                // reported for the resumed log.
                ProgressTracker.getInstance().uploadProgress(item, true);
                L.d(TAG, "[RemoteFeedbackService.handleResumeLogRecord]delete resume record for submitted ques");
                updateResumeLogStatus(logItem.getUniqueId(), "2", null);
            }
        }
    }

    /**
     * Updates every row with this issue maker id. only_log_path is written only when
     * StringUtils.b(onlyLogPath) is false, so passing null sets the status and keeps any path
     * already stored.
     */
    public void updateResumeLogStatus(long id, String status, String onlyLogPath) {
        String where = "issue_maker_id=?";
        String[] args = {"" + id};
        ContentValues values = new ContentValues();
        values.put("send_status", status);
        if (!StringUtils.b(onlyLogPath)) {
            values.put("only_log_path", onlyLogPath);
        }
        L.d(TAG, "[RemoteFeedbackService.updateResumeLogStatus]Update send status!");
        getContentResolver().update(FeedbackHistoryConstants.getContentUriLog(), values, where, args);
    }

    /**
     * Binder that gives clients access to the remote feedback service.
     */
    public class RemoteFeedbackBinder extends Binder {
        /**
         * Gets service.
         *
         * @return the service
         */
        public RemoteFeedbackService getService() {
            // Return this service instance so clients can call its public methods
            return RemoteFeedbackService.this;
        }
    }
}
