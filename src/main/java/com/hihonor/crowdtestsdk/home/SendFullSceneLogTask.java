/*
 * Collects full-scene logs, stores them as a feedback-history record and uploads them. run()
 * returns early if the path list is empty or the account login with the bean fails; otherwise it
 * compresses the logs and passes the result to send(). send() builds the record in dbItemSet,
 * inserts it through the content URI and keeps the returned URI. If the compressed file has zero
 * length, it marks that row as done; otherwise it hands the file to UploadLogUtil.
 */
package com.hihonor.crowdtestsdk.home;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.AppIdUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.bean_new.CloudLoginBean;
import com.hihonor.crowdtestsdk.common.CreateType;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteIssueMakerFactory;
import com.hihonor.crowdtestsdk.net.HttpCommonAccess;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.crowdtestsdk.utils.UploadLogUtil;
import com.huawei.androidcommon.utils.StringUtils;

import java.io.File;
import java.util.List;

public class SendFullSceneLogTask implements Runnable {
    public Context context;

    public CommonDevice device;

    public List<String> logPath;

    public String quesNo;

    public String description;

    public CloudLoginBean bean;

    /**
     * Set by run() from the compression result; send() works from its own parameter, not this
     * field.
     */
    public String compressedLogPath;

    /**
     * Starts as the log table URI and is replaced by the URI returned from insertRecord, so the
     * later update targets the inserted row.
     */
    public Uri uri = FeedbackHistoryConstants.getContentUriLog();

    /**
     * Null until send() gets past the empty-path check; after that it holds the record that was
     * inserted.
     */
    public DBItemSet dbItemSet = null;

    /**
     * constructor
     *
     * @param context context
     * @param path path
     * @param questionNo questionNo
     * @param description description
     * @param device device
     * @param dataCenterBean login bean
     */
    public SendFullSceneLogTask(Context context, List<String> path, String questionNo,
            String description, CommonDevice device, CloudLoginBean dataCenterBean) {
        this.context = context;
        this.device = device;
        this.logPath = path;
        this.quesNo = questionNo;
        this.description = description;
        this.bean = dataCenterBean;
    }

    /**
     * Fills the record with the task's description, question number and device helper, the current
     * time, the given path, FULL_SCENE as the create type and sendType's ordinal. The remaining
     * arguments are fixed values.
     */
    private DBItemSet makeDbItemSet(SendType.SEND_TYPE sendType, String compressLogPath) {
        L.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.makeDbItemSet] is call");
        long curTime = System.currentTimeMillis();
        return new DBItemSet(0L, 100, description, 0, curTime,
                compressLogPath, null, null, null, null, "", "",
                device.getDeviceHelper(), quesNo,
                CreateType.CREATE_TYPE.FULL_SCENE.ordinal(), sendType.ordinal(), -1L);
    }


    @Override
    public void run() {
        L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.run] start...");
        // An empty list ends the task before any login, compression or record. A null list would
        // throw NullPointerException here.
        if (logPath.isEmpty()) {
            L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.run]logPath is Empty");
            return;
        }

        // Login is checked before compression, so a failed check leaves no compressed file and no
        // history row.
        if (!HttpCommonAccess.getInstance().loginWithHwAccount(bean)) {
            L.d("BETACLUB_SDK","[SendFullSceneLogTask.run]Verification failed.");
            return;
        }

        compressedLogPath = FeedbackUtils.compressLog(context, quesNo, logPath,
                device);
        send(compressedLogPath);
    }

    /**
     * send
     *
     * @param compressdLogPath compressdLogPath
     * */
    public void send(String compressdLogPath) {
       L.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.send] start..");
       if(StringUtils.b(compressdLogPath)) {
           Log.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.send]compressedLogPath is null");
           return;
       }

       dbItemSet = makeDbItemSet(SendType.SEND_TYPE.SEND_NOW, compressdLogPath);
       // If no issue maker exists for this device and record type, send stops before hashing or
       // inserting, so nothing is stored.
       if (RemoteIssueMakerFactory.newIssueMaker(context, device, dbItemSet.typeId) == null) {
           return;
       }

       // The identifier comes from the compressed file's contents. It is set on the record before
       // insertion, so the row and the upload call below carry the same logId.
       long logId = SHA256Utils.getFileSHA256(compressdLogPath);
       dbItemSet.mCompressdLogPath = compressdLogPath;
       dbItemSet.logId = logId;
       Log.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.send]compressedLogPath:"
               + dbItemSet.mCompressdLogPath);
       Log.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.send]logId: " + logId);
       uri = FeedbackUtils.insertRecord(context, uri, dbItemSet,
               FeedbackUtils.formatSendingStatus(context, dbItemSet.mCompressdLogPath),
               1, "2");

       // File.length() is 0 both for an empty file and for a missing one, so either case takes the
       // no-upload branch.
       long logSize = new File(compressdLogPath).length();
       Log.d("BETACLUB_SDK_ALL", "[SendFullSceneLogTask.send]The send file size：" + logSize);
       if (logSize == 0) {
           // Empty log file: mark the record as sent without uploading
           L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.sendLog]size == 0.");
           ContentValues contentValues = new ContentValues();
           contentValues.put("date",
                   System.currentTimeMillis());
           contentValues.put("send_status",
                   "done");
           contentValues.put("state",
                   context.getString(R.string.sdk_crowdtest_feedback_status_send_success));
           contentValues.put("reserve3",
                   "3");
           // The row is identified only by the URI returned from the insert, so no selection is
           // passed.
           context.getContentResolver().update(uri, contentValues,
                   null, null);
       } else {
           L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.sendLog]compressedLogPath "
                   + compressdLogPath);
           L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.sendLog]logId " + logId);
           L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.sendLog]size " + logSize);
           int netType = 7;
           L.d("BETACLUB_SDK_ALL","[SendFullSceneLogTask.sendLog]netType " + netType);
           // The upload receives the same path, logId and size that were logged and recorded
           // above, plus the commercial version and the app id.
           UploadLogUtil.create(context, compressdLogPath, logId, logSize,
                   netType, Constants.getCommercialVersion(),
                   5, AppIdUtil.getAppId());
       }
    }
}
