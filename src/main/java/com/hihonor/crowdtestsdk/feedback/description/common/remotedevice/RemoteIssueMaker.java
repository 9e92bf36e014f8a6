/*
 * Carries one remote-device feedback issue from log collection through upload. collectLogTask
 * clears collectLogCompleted and broadcasts two phone-log requests. It then asks the registered
 * feedback callback for logs and, in health processes, waits up to ten minutes for a phone log
 * path. It bundles the gathered paths into a wearable log attachment and requests the device's own
 * log; its completion or cancel hook sets the flag back. startPackageBug stores the record uri,
 * item set, bug info, attachments and send type, then submits PackageBugRunnable at most once.
 * That runnable writes an interim status, polls the flag, then saves a draft or calls send and
 * finish.
 */
package com.hihonor.crowdtestsdk.feedback.description.common.remotedevice;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.AppIdUtil;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.util.MessageUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.LogCollectedResult;
import com.hihonor.crowdtestsdk.bases.UploadItem;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.constants.UploadWhitelist;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceFactory;
import com.hihonor.crowdtestsdk.devices.UnknownDevice;
import com.hihonor.crowdtestsdk.devices.wearable.WatchCommonDevice;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feedback.description.common.IssueMaker;
import com.hihonor.crowdtestsdk.feedback.description.common.IssueMakerExecutorService;
import com.hihonor.crowdtestsdk.net.ProgressTracker;
import com.hihonor.crowdtestsdk.receiver.RouteReceiver;
import com.hihonor.crowdtestsdk.task.util.ColloectLogHelper;
import com.hihonor.crowdtestsdk.utils.FileUtils;
import com.hihonor.crowdtestsdk.utils.ProceessManager;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.crowdtestsdk.utils.UploadLogUtil;
import com.hihonor.crowdtestsdk.utils.UriUtils;
import com.hihonor.pluginutils.CommonData;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * remote issue maker
 */
public class RemoteIssueMaker extends IssueMaker {
    private static final String TAG = "BETACLUB_SDK_ALL";

    /**
     * Broadcast action that asks for a phone log; the reply comes back on COLLECT_FEEDBACK_ACTION.
     * Each action and permission has a MAGIC6 counterpart, and collectLogTask sends both requests
     * every time.
     */
    public static final String COLLECT_ACTION = "com.huawei.beta.hiview.action.COLLECT";

    public static final String COLLECT_PERMISSION = "com.huawei.beta.hiview.permission.COLLECT";

    public static final String COLLECT_FEEDBACK_ACTION = "com.huawei.beta.feedback.action.COLLECT_FEEDBACK";

    public static final String COLLECT_ACTION_MAGIC6 = "com.hihonor.beta.hiview.action.COLLECT";

    public static final String COLLECT_PERMISSION_MAGIC6 = "com.hihonor.beta.hiview.permission.COLLECT";

    public static final String COLLECT_FEEDBACK_ACTION_MAGIC6 = "com.hihonor.beta.feedback.action.COLLECT_FEEDBACK";

    /**
     * Permission a reply sender must hold for the registered receiver to accept
     * COLLECT_FEEDBACK_ACTION; the MAGIC6 permission guards the other receiver in the same way.
     */
    public static final String COLLECT_FEEDBACK_PERMISSION = "com.huawei.beta.feedback.permission.FEEDBACK";

    public static final String COLLECT_FEEDBACK_PERMISSION_MAGIC6 =
            "com.hihonor.beta.feedback.permission.FEEDBACK";

    /**
     * Value put in the collectType extra of both collect broadcasts.
     */
    public static final int COLLECT_TYPE_COMMON = 0;

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000), the longest a single wait on the
     * latch blocks.
     */
    public static final long LOG_INFO_TIME_OUT = 10 * 60 * 1000;

    /**
     * Starts true and in this class is only read and written through its getter and setter; the
     * collection flow itself polls collectLogCompleted instead.
     */
    public AtomicBoolean collectPhoneLogCompleted;

    /**
     * Device whose logs are requested and cancelled; the constructor argument replaces the default
     * and may be null, so uses here check for null first.
     */
    public CommonDevice device;

    /**
     * Plain flag with accessors; nothing in this class branches on it.
     */
    public boolean isLogResumeMode;

    /**
     * Passes id to IssueMaker, then sets context, bug type and device; the UnknownDevice assigned
     * first is overwritten by the device argument a few lines later.
     */
    public RemoteIssueMaker(long id, Context context, CommonDevice device, int questionTypeCode) {
        super(id);
        collectPhoneLogCompleted = new AtomicBoolean(true);
        this.device = new UnknownDevice();
        this.isLogResumeMode = false;

        this.context = context;
        this.bugTypeId = questionTypeCode;
        this.device = device;
    }

    /**
     * Executes collectLogTask on the shared thread pool only while it is still PENDING, so
     * repeated calls run it at most once, since an AsyncTask cannot be executed twice.
     */
    public void startCollectLog() {
        L.d(TAG, "[RemoteIssueMaker.startCollectLog]Start");
        if (AsyncTask.Status.PENDING.equals(collectLogTask.getStatus())) {
            collectLogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        L.d(TAG, "[RemoteIssueMaker.startCollectLog]End");
    }

    @Override
    public void cancelCollectLog() {
        L.i(TAG, "[RemoteIssueMaker.cancelCollectLog]Start...");
        Bundle bundle = new Bundle();
        CommonData cd = new CommonData(bundle);
        cd.setUniqueId(id);
        cd.setBugType(bugTypeId);
        cd.setTargetID(id);

        if (device != null) {
            device.cancelDeviceLog(context, cd);
        }
        L.d(TAG, "[RemoteIssueMaker.cancelCollectLog]End");
    }

    /**
     * Blocks until the latch counts down or LOG_INFO_TIME_OUT passes, then returns whatever path
     * the receiver holds at that moment; an interrupt is logged and the path is still read.
     */
    private String waitForPhoneLog(BetaClubApkFeedbackReceiver receiver, CountDownLatch latch) {
        try {
            latch.await(LOG_INFO_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            L.i(TAG, "waitForPhoneLog excption " + e);
        }
        return receiver.getLogPath();
    }

    /**
     * Same wait for the MAGIC6 receiver; both receivers share one latch, so a count-down from
     * either reply ends whichever wait is running.
     */
    private String waitForPhoneLogMagic6(BetaClubApkFeedbackReceiverMagic6 receiver, CountDownLatch latch) {
        try {
            latch.await(LOG_INFO_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            L.i(TAG, "waitForPhoneLog excption " + e);
        }
        return receiver.getLogPath();
    }

    // Before updating, make sure the uri carries a record id
    private boolean checkUriBeforeUpdate(Uri uri) {
        boolean result = false;
        try {
            // parseId throws when the last path segment is not a number and returns -1 when there
            // is no segment, so both cases give false; for example ".../feedback/12" gives 12 and
            // true.
            long id = ContentUris.parseId(uri);
            result = id != -1;
        } catch (Exception e) {
            L.w(TAG, "[RemoteIssueMaker.checkUriBeforeUpdate]Exception:" + e);
        }
        return result;
    }

    /**
     * Registers the reply receiver before sending the request so an early reply is not lost; the
     * receiver is bound to this question number and the latch, and collectLogTask unregisters it
     * after its wait.
     */
    private BetaClubApkFeedbackReceiver sendCollectPhoneLogBroadCast(CountDownLatch latch) {
        L.i(TAG, "[RemoteIssueMaker.sendCollectPhoneLogBroadCast]register COLLECT_FEEDBACK ques: " + getQuesNo());
        BetaClubApkFeedbackReceiver betaclubApkFeedbackReceiver = new BetaClubApkFeedbackReceiver();
        betaclubApkFeedbackReceiver.setQuesInfo(getQuesNo(), latch);
        IntentFilter betaClubFeedbackFilter = new IntentFilter();
        betaClubFeedbackFilter.addAction(COLLECT_FEEDBACK_ACTION);
        AppContext.getContext().registerReceiver(betaclubApkFeedbackReceiver, betaClubFeedbackFilter,
                COLLECT_FEEDBACK_PERMISSION, null);
        Intent intent = new Intent();
        intent.setAction(COLLECT_ACTION);
        intent.putExtra("logType", "QUES");
        intent.putExtra("quesNo", quesNo);
        intent.putExtra("time", System.currentTimeMillis());
        // The path handed to the collector is the SDK log directory joined with the name built for
        // log id 100, the same id placed in the logId extra.
        String logPath =
                SdkConstants.getBetaClubSdkLogPath(AppContext.getContext()) + ColloectLogHelper.getHiviewLogName(100, "");
        intent.putExtra("logId", 100);
        intent.putExtra("logPath", logPath);
        intent.putExtra("moduleName", "");
        intent.putExtra("faultCode", bugTypeId);
        intent.putExtra("collectType", COLLECT_TYPE_COMMON);
        intent.putExtra("sendPackage", AppContext.getContext().getPackageName());
        // Only receivers holding COLLECT_PERMISSION get this request.
        AppContext.getContext().sendBroadcast(intent, COLLECT_PERMISSION);
        return betaclubApkFeedbackReceiver;
    }

    /**
     * Mirror of sendCollectPhoneLogBroadCast using the MAGIC6 request action, reply action and
     * both MAGIC6 permissions.
     */
    private BetaClubApkFeedbackReceiverMagic6 sendCollectPhoneLogBroadCastMagic6(CountDownLatch latch) {
        L.i(TAG, "[RemoteIssueMaker.sendCollectPhoneLogBroadCastMagic6]register COLLECT_FEEDBACK ques: " + getQuesNo());
        BetaClubApkFeedbackReceiverMagic6 betaclubApkFeedbackReceiverMagic6 = new BetaClubApkFeedbackReceiverMagic6();
        betaclubApkFeedbackReceiverMagic6.setQuesInfo(getQuesNo(), latch);
        IntentFilter betaClubFeedbackFilter = new IntentFilter();
        betaClubFeedbackFilter.addAction(COLLECT_FEEDBACK_ACTION_MAGIC6);
        AppContext.getContext().registerReceiver(betaclubApkFeedbackReceiverMagic6, betaClubFeedbackFilter,
                COLLECT_FEEDBACK_PERMISSION_MAGIC6, null);
        Intent intent = new Intent();
        intent.setAction(COLLECT_ACTION_MAGIC6);
        intent.putExtra("logType", "QUES");
        intent.putExtra("quesNo", quesNo);
        intent.putExtra("time", System.currentTimeMillis());
        String logPath =
                SdkConstants.getBetaClubSdkLogPath(AppContext.getContext()) + ColloectLogHelper.getHiviewLogName(100, "");
        intent.putExtra("logId", 100);
        intent.putExtra("logPath", logPath);
        intent.putExtra("moduleName", "");
        intent.putExtra("faultCode", bugTypeId);
        intent.putExtra("collectType", COLLECT_TYPE_COMMON);
        intent.putExtra("sendPackage", AppContext.getContext().getPackageName());
        AppContext.getContext().sendBroadcast(intent, COLLECT_PERMISSION_MAGIC6);
        return betaclubApkFeedbackReceiverMagic6;
    }

    /**
     * Returns true when the host package is not in the app-log whitelist; in that case the
     * compressed file is deleted and a failed result message for logId is sent, addressed to
     * RouteReceiver in this package. Whitelisted packages get false with nothing changed.
     */
    private boolean unauthorized(String compressedLogPath, long logId) {
        String packageName = context.getPackageName();
        if (!UploadWhitelist.LIST_APP_LOG.contains(packageName)) {
            FileUtils.deleteFile(compressedLogPath);
            LogUpload logUpload = new LogUpload();
            logUpload.setId(logId);
            logUpload.setFeedBackPackageName(packageName);
            logUpload.setFeedBackClassName(RouteReceiver.class.getName());
            logUpload.setFilePath(compressedLogPath);
            MessageUtil.sendResultMsg(logUpload, false);
            return true;
        }
        return false;
    }

    /**
     * Compresses the collected log with the attachments and queues it for upload, updating the
     * record at each stage; falls back to the path saved in dbItemSet when this maker holds no
     * logPath.
     */
    private void send() {
        L.d(TAG, "[RemoteIssueMaker.send] is called!");
        String logPathSendNow = logPath;
        if (logPath == null) {
            logPathSendNow = dbItemSet.logPath;
        }

        // Marks the record as compressing with status 1 and send_status "1"; updateRecord may
        // insert a new row, so the returned uri replaces the field.
        uri = updateRecord(context, uri, dbItemSet,
                context.getString(R.string.feedback_status_compressing_log),
                1,
                "1");
        // Product type is forced to 1 before DeviceFactory picks the device that is passed to the
        // validity check and to compressLog.
        dbItemSet.deviceHelper.setProdType(1);
        CommonDevice git = DeviceFactory.getMyDevice(dbItemSet.deviceHelper);
        checkWearableLogValidity(git, logPathSendNow, attachmentList);
        // On Q and above, uri-form attachments are first copied into this question's own
        // directory, so compressLog receives file paths for them.
        if (EmuiUtil.isEmuiQOrAbove()) {
            copyToSelfPath(attachmentList, bugInfo.getQuesNo());
        }
        String compressedLogPath =
                FeedbackUtils.compressLog(context, logPathSendNow, attachmentList, dbItemSet.tbdtsNo, git);

        if (StringUtils.b(compressedLogPath)) {
            L.d(TAG, "[RemoteIssueMaker.send] compressedLogPath is null!");
            return;
        }

        // getFileSHA256 returns a long that becomes the log id, stored in dbItemSet and used by
        // the whitelist result message and the upload job.
        long logId = SHA256Utils.getFileSHA256(compressedLogPath);
        L.d(TAG, "[RemoteIssueMaker.send] logId:" + logId);
        dbItemSet.mCompressdLogPath = compressedLogPath;
        dbItemSet.logId = logId;
        // Second record update: the state shows the sending text for this file and send_status
        // moves to "2".
        uri = updateRecord(context, uri, dbItemSet,
                FeedbackUtils.formatSendingStatus(context, compressedLogPath),
                1, "2");

        long logSize = FileUtils.getFile(compressedLogPath).length();
        // Wi-Fi-only sends are queued with priority 1, every other send type with 7.
        int logPriority;
        if (sendType == SendType.SEND_TYPE.SEND_ON_WIFI) {
            logPriority = 1;
        } else {
            logPriority = 7;
        }
        L.d(TAG, "[RemoteIssueMaker.send] compressedLogPath: " + compressedLogPath);
        L.d(TAG, "[RemoteIssueMaker.send]The send file size：" + logSize);

        // The whitelist check runs after compression, so an unauthorized app still produces the
        // compressed file before it is deleted.
        if (unauthorized(compressedLogPath, logId)) {
            L.d(TAG, "[RemoteIssueMaker.send]App unauthorized!");
            return;
        }

        L.d(TAG, "[RemoteIssueMaker.send]File Size =" + FileUtils.formetFileSize(logSize, 2));

        // An oversized file only triggers a warning toast; the send still goes ahead.
        if (FileUtils.formetFileSize(logSize, 2) > 2.097152E06) {
            ToastUtil.warnShort(context.getString(R.string.toast_file_too_big));
        }

        // An empty log file is not uploaded; the record is marked as sent directly
        if (logSize == 0) {
            // Progress is reported under the name "NULL", and the row is written straight to the
            // success text with send_status "3" and the current time.
            UploadItem uploadItemBean = ProgressTracker.getInstance()
                    .getUploadItem(bugInfo.getQuesNo(), "NULL",
                            0);
            ProgressTracker.getInstance().uploadProgress(uploadItemBean, true);
            L.d(TAG, "[RemoteIssueMaker.send]sendLogImp:NULL");
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("state",
                    context.getString(R.string.feedback_status_send_success));
            values.put("send_status",
                    "3");
            context.getContentResolver().update(uri, values, null, null);
        } else {
            // A non-empty log becomes an upload job with the priority chosen above, the commercial
            // version and app id, and the progress tracker is given an item for the file.
            UploadLogUtil.create(context, compressedLogPath, logId, logSize, logPriority,
                    Constants.getCommercialVersion(), AppIdUtil.getAppId());
            UploadItem uploadItemBean =
                    ProgressTracker.getInstance()
                            .getUploadItem(bugInfo.getQuesNo(), compressedLogPath,
                                    0);
            ProgressTracker.getInstance().uploadProgress(uploadItemBean, true);
        }
    }

    /**
     * Removes this maker from RemoteIssueMakerFactory by id, then broadcasts the stop action to
     * holders of the crowdtest permission; the runnable calls it after send returns, including its
     * early returns.
     */
    private void finish() {
        L.d(TAG, "[RemoteIssueMaker.finish]Send stop service broadcast");
        RemoteIssueMakerFactory.destroyIssueMaker(id);
        Intent intent = new Intent("com.hihonor.crowdtestsdk.STOP_FEEDBACK_SERVICE");
        context.sendBroadcast(intent, Constants.getCrowdtestPermission());
    }

    /**
     * Acts only for watch devices: it looks for the wearable report names in the phone log path
     * and in the attachments. If neither contains them, the row gets log_invalid_status 1 and,
     * when a tbdtsNo exists, a toast that names it.
     */
    private void checkWearableLogValidity(CommonDevice gitb, String logPath,
                                          Collection<String> attachmentList) {
        if (gitb instanceof WatchCommonDevice) {
            boolean isPhoneLogInvalid =
                    !TextUtils.isEmpty(logPath) && (logPath.contains("wearable-bugreport")
                            || logPath.contains("watch_log_all"));
            boolean isWearableLogInvalid = false;
            for (String s : attachmentList) {
                if (s.contains("wearable-bugreport") || s.contains("watch_log_all")) {
                    if (s.contains("wearable-bugreport")) {
                        // The third dash-separated part of the attachment string becomes the
                        // device version name; for "/x/wearable-bugreport-V1-z.zip" the split
                        // gives "/x/wearable", "bugreport", "V1", "z.zip", so V1 is stored.
                        String[] name = s.split("-");
                        gitb.setVersionName(name[2]);
                    }
                    isWearableLogInvalid = true;
                }
            }

            if (!isPhoneLogInvalid && !isWearableLogInvalid) {
                ContentValues values = new ContentValues();
                values.put("log_invalid_status", 1);
                context.getContentResolver().update(uri, values, null, null);
                // With no tbdtsNo the toast is skipped, but the invalid flag written above stays.
                if (TextUtils.isEmpty(dbItemSet.tbdtsNo)) {
                    L.i(TAG, "[RemoteIssueMaker.checkWearableLogValidity] tbdtsNo is empty");
                    return;
                }
                String msgToast = String.format(context
                        .getString(R.string.hint_log_collect_imcomplete_toast), dbItemSet.tbdtsNo);
                ToastUtils.a(context, msgToast);
            }
        }
    }

    public CommonDevice getDevice() {
        return device;
    }

    public void setDevice(CommonDevice device) {
        this.device = device;
    }

    public int getBugTypeId() {
        return bugTypeId;
    }

    public void setBugTypeId(int bugTypeId) {
        this.bugTypeId = bugTypeId;
    }

    public boolean getCollectPhoneLogCompleted() {
        return collectPhoneLogCompleted.get();
    }

    public void setCollectPhoneLogCompleted(boolean isCompleted) {
        this.collectPhoneLogCompleted.set(isCompleted);
    }

    public boolean isLogResumeMode() {
        return isLogResumeMode;
    }

    public void setIsLogResumeMode(boolean isLogResumeMode) {
        this.isLogResumeMode = isLogResumeMode;
    }

    /**
     * Rebinds an existing maker to a new context, device and question type without touching its
     * record, attachments or task state.
     */
    public void updateIssueMaker(Context context, CommonDevice device, int questionTypeId) {
        this.context = context;

        this.device = device;
        this.bugTypeId = questionTypeId;
    }

    /**
     * A null or empty id falls back to "300"; the value is what collectLogTask passes to the
     * feedback callback.
     */
    public void setFileLogId(String id) {
        this.fileLogId = id;
        if (TextUtils.isEmpty(id)) {
            this.fileLogId = "300";
        }
    }

    /**
     * Inserts a row first when the uri carries no id, then updates that row; callers must keep the
     * returned uri, because a table uri passed in comes back as the inserted row's uri.
     */
    public Uri updateRecord(Context context, Uri uri, DBItemSet dbItemSet, String state,
                            int status, String sendStatus) {
        if (!checkUriBeforeUpdate(uri)) {
            uri = FeedbackUtils.insertRecord(context, uri, dbItemSet, state,
                    status, sendStatus);
        }

        FeedbackUtils.updateRecord(context, uri, dbItemSet, state, status, sendStatus);
        return uri;
    }

    /**
     * Replaces each uri-form attachment whose file name can be resolved with a copy in the
     * question's own directory; plain paths and uris without a name stay as they are.
     */
    private void copyToSelfPath(Collection<String> attachmentList, final String quesNo) {
        List<String> newAttachmentList = new ArrayList<String>();
        Iterator<String> iterator = attachmentList.iterator();
        String path;
        while (iterator.hasNext()) {
            path = iterator.next();
            if (UriUtils.isUri(path)) {
                Uri uri = Uri.parse(path);
                L.d(TAG, "[RemoteIssueMaker.copyToSelfPath]uri:" + uri);
                String name = null;
                if (UriUtils.isDocumentUri(path)) {
                    name = UriUtils.parseDocumentName(uri);
                    L.d(TAG, "[RemoteIssueMaker.copyToSelfPath]Document name:" + name);
                } else {
                    String uriPath = UriUtils.parsePath(uri);
                    L.d(TAG, "[RemoteIssueMaker.copyToSelfPath]parsePath:" + uriPath);
                    if (uriPath != null) {
                        File uriFile = new File(uriPath);
                        name = uriFile.getName();
                    }
                }

                if (name != null) {
                    String dstPath = Constants.getSelfPath(context, quesNo) + File.separator + name;
                    L.d(TAG, "[RemoteIssueMaker.copyToSelfPath]dstPath:" + dstPath);
                    File dstFile = new File(dstPath);
                    // The destination file is created only when missing; an existing file of the
                    // same name is reused as the copy target.
                    if (!dstFile.exists()) {
                        com.huawei.androidcommon.utils.FileUtils.b(dstPath);
                    }
                    UriUtils.fileChannelCopy(uri, dstFile);
                    // The uri entry is removed through the iterator, and the new paths are added
                    // after the loop, because adding to the set during iteration would break the
                    // iterator.
                    iterator.remove();
                    newAttachmentList.add(dstPath);
                }
            }
        }
        // Adds the copied paths after the loop so the iteration is not disturbed.
        attachmentList.addAll(newAttachmentList);
    }

    /**
     * One runnable per maker; its status keeps startPackageBug from submitting it twice.
     */
    public PackageBugRunnable packageBugRunnable = new PackageBugRunnable();

    @Override
    public void startPackageBug(Uri uri, DBItemSet dbItemSet, BugInfo bugInfo,
                                Collection<String> attachmentList,
                                SendType.SEND_TYPE sendType, boolean isNewFeedback) {
        L.d(TAG, "[RemoteIssueMaker.startPackageBug]Start");
        this.uri = uri;
        this.dbItemSet = dbItemSet;
        this.bugInfo = bugInfo;
        // Attachments are copied into a HashSet, so duplicates collapse and later removals and
        // additions leave the caller's collection untouched.
        this.attachmentList = new HashSet<String>(attachmentList);
        this.sendType = sendType;
        this.isNewFeedback = isNewFeedback;
        // Falls back to the bug info's context when the maker was built without one.
        if (context == null) {
            context = bugInfo.getContext();
        }

        // DROP cancels the device collection and never starts the runnable.
        if (this.sendType == SendType.SEND_TYPE.DROP) {
            this.cancelCollectLog();
            return;
        } else {
            L.d(TAG, "[RemoteIssueMaker.startPackageBug]Start" + uri);
            L.d(TAG,
                    "[RemoteIssueMaker.startPackageBug]packageBugRunnable.getStatus() : "
                            + this.packageBugRunnable.getStatus());
            if (this.packageBugRunnable.getStatus() == PackageBugRunnable.PENDING) {
                IssueMakerExecutorService.getInstance().execute(this.packageBugRunnable);
            }
        }
        L.d(TAG, "[RemoteIssueMaker.startPackageBug]End");
    }

    /**
     * Moves from PENDING to STARTED when run begins and reaches END only after send and finish; a
     * draft return or an interrupt leaves it at STARTED, so it is not submitted again.
     */
    public class PackageBugRunnable implements Runnable {
        public static final int PENDING = 0;

        public static final int STARTED = 1;

        public static final int END = 2;

        public int status = PENDING;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public void run() {
            L.d(TAG, "[IssueMaker.PackageBugRunnable]Start uri: " + uri
                    + " collectLogCompleted: " + collectLogCompleted + " sendType: " + sendType
                    + " isNewFeedback: " + isNewFeedback);

            status = STARTED;
            // Interim row while logs are still being collected: collecting text with send_status
            // "0". Once collected, drafts show the draft text with "4" and sends show the sending
            // text with "2". Status is 0 for drafts and 1 for sends.
            if (!collectLogCompleted.get()) {
                if (sendType == SendType.SEND_TYPE.DRAFT) {
                    uri = updateRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_status_collecting_log),
                            0,
                            "0");
                } else {
                    uri = updateRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_status_collecting_log),
                            1,
                            "0");
                }
            } else {
                if (sendType == SendType.SEND_TYPE.DRAFT) {
                    uri = updateRecord(context, uri, dbItemSet,
                            context.getString(R.string.feedback_draft),
                            0,
                            "4");
                } else {
                    uri = updateRecord(context, uri, dbItemSet,
                            formatSendingStatus(context, dbItemSet.mCompressdLogPath),
                            1,
                            "2");
                }
            }

            // Polls every 1.5 seconds until the collect task's completion or cancel hook sets the
            // flag; an interrupt abandons the run without sending or finishing.
            while (!collectLogCompleted.get()) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    L.e(TAG, "[IssueMaker.packageTask.doInBackground]InterruptedException:", e);
                    return;
                }
            }
            // A log path delivered meanwhile is copied into dbItemSet, which send falls back to
            // when logPath is null.
            if (logPath != null) {
                dbItemSet.logPath = logPath;
            }
            // A draft ends with its draft state saved; it is neither sent nor finished, so
            // RemoteIssueMakerFactory is not told to destroy this maker.
            if (sendType == SendType.SEND_TYPE.DRAFT) {
                uri = updateRecord(context, uri, dbItemSet,
                        context.getString(R.string.feedback_draft),
                        0,
                        "4");
                return;
            }
            send();
            finish();
            status = END;
        }
    }

    public AsyncTask<Object, Object, Object> collectLogTask =
            new AsyncTask<Object, Object, Object>() {
                @Override
                public Object doInBackground(Object... params) {
                    L.d(TAG, "[RemoteIssueMaker.collectLogTask]Start");
                    // The system version property read here decides, in health processes, which
                    // reply receiver is waited on.
                    String phoneSystemVersion = SystemProperties.get("ro.magic.systemversion", "unknown");
                    L.d(TAG, "[RemoteIssueMaker.collectLogTask]phoneSystemVersion：" + phoneSystemVersion);
                    // Cleared first so PackageBugRunnable keeps waiting until onPostExecute or
                    // onCancelled sets it again.
                    collectLogCompleted.set(false);
                    // A single latch with count 1 is shared by both receivers registered just
                    // below.
                    final CountDownLatch latch = new CountDownLatch(1);
                    final BetaClubApkFeedbackReceiver receiver = sendCollectPhoneLogBroadCast(latch);
                    final BetaClubApkFeedbackReceiverMagic6 magicReceiver = sendCollectPhoneLogBroadCastMagic6(latch);
                    LogCollectedResult collectedLogs = null;

                    // isSendNow is true only for SEND_NOW; with no callback collectedLogs stays
                    // null, which is later reported as a failed collection.
                    if (CrowdTestApi.getInstance().getFeedbackCallback() != null) {
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask]Start Callback.");
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask]Start Callback. bugTypeId= " + bugTypeId
                                + " fileLogId= " + fileLogId + " QuesNo= " + getQuesNo());
                        boolean isSendNow =
                                sendType != null && sendType.equals(SendType.SEND_TYPE.SEND_NOW);
                        collectedLogs = CrowdTestApi.getInstance().getFeedbackCallback()
                                .collectLogs(bugTypeId, fileLogId, getQuesNo(),
                                        getQuesMsg(), isSendNow);
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask]End Callback.");
                    } else {
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask]Callback null.");
                    }
                    List<String> paths = new ArrayList<String>();
                    // A missing result or any status other than 200 shows the failure toast and
                    // contributes no paths.
                    if (collectedLogs == null || collectedLogs.getStatus() != 200) {
                        ToastUtils.a(context, context.getString(R.string.log_collect_failed));
                    } else {
                        paths.addAll(collectedLogs.getLogPath());
                    }

                    String phoneLogPath = "";
                    String process = ProceessManager.getProcessName(AppContext.getContext());
                    // Phone log waits happen only when the process name ends with one of the two
                    // health package names; elsewhere phoneLogPath stays empty. With no known
                    // version, the non-MAGIC6 receiver is waited on first, then MAGIC6 if its path
                    // is empty. Versions containing "4.2" or "5.0" use the non-MAGIC6 receiver and
                    // all others use MAGIC6, so "5.0.1" waits on receiver and "6.0" on
                    // magicReceiver.
                    if (process.endsWith("com.huawei.health") || process.endsWith("com.hihonor.health")) {
                        if (TextUtils.isEmpty(phoneSystemVersion) || "unknown".equals(phoneSystemVersion)) {
                            phoneLogPath = waitForPhoneLog(receiver, latch);
                            if (TextUtils.isEmpty(phoneLogPath)) {
                                phoneLogPath = waitForPhoneLogMagic6(magicReceiver, latch);
                            }
                        } else {
                            if (phoneSystemVersion.contains("4.2") || phoneSystemVersion.contains("5.0")) {
                                phoneLogPath = waitForPhoneLog(receiver, latch);
                            } else {
                                phoneLogPath = waitForPhoneLogMagic6(magicReceiver, latch);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(phoneLogPath)) {
                        paths.add(phoneLogPath);
                    }
                    // Both receivers are unregistered here after the waits, whether or not either
                    // one replied.
                    AppContext.getContext().unregisterReceiver(receiver);
                    AppContext.getContext().unregisterReceiver(magicReceiver);
                    // All collected paths are bundled into one wearable log whose path joins the
                    // attachments; a null result adds nothing.
                    String wearableLogPath = FeedbackUtils.compressWearableLog(context, paths);
                    if (wearableLogPath != null) {
                        if (attachmentList != null) {
                            attachmentList.add(wearableLogPath);
                        }
                    }

                    try {
                        // The raw phone log is deleted once bundled; any exception from the
                        // delete, including for an empty path, is only logged.
                        FileUtils.deleteFile(phoneLogPath);
                    } catch (Exception e) {
                        L.e(TAG, "[RemoteIssueMaker.collectLogTask]Delete file "
                                + phoneLogPath + " exception: " + e);
                    }

                    try {
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]Start");
                        // Asks the device for its own log with the unique id, bug type, device id
                        // and build number; any exception is logged so the task still returns and
                        // its completion hook runs.
                        if (device != null) {
                            L.d(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]device : "
                                    + device.getProductName());
                            L.d(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]device addr : "
                                    + device);
                            Bundle bundle = new Bundle();
                            CommonData cd = new CommonData(bundle);
                            cd.setUniqueId(id);
                            cd.setBugType(bugTypeId);
                            cd.setDeviceID(device.getDeviceId());
                            cd.setBuildNumber(device.getVersionName());
                            L.d(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]device getVersionName : "
                                    + device.getVersionName());
                            device.getDeviceLog(context, cd);
                        }
                        L.d(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]End");
                    } catch (Exception e) {
                        L.e(TAG, "[RemoteIssueMaker.collectLogTask.doInBackground]Exception", e);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    // Set first in the main-thread hook; this ends PackageBugRunnable's polling.
                    collectLogCompleted.set(true);
                    L.i(TAG, "[RemoteIssueMaker.collectLogTask.onPostExecute]Start");
                    super.onPostExecute(result);
                    L.d(TAG, "[RemoteIssueMaker.collectLogTask.onPostExecute]End");
                }

                @Override
                public void onCancelled() {
                    L.d(TAG, "[RemoteIssueMaker.collectLogTask.onCancelled]Start");
                    // A cancelled task also counts as complete, so a waiting runnable goes on to
                    // send whatever was gathered.
                    collectLogCompleted.set(true);
                    super.onCancelled();
                }
            };
}
