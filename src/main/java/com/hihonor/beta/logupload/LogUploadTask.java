/*
 * Runs one log upload on a pool thread. The task exits early if another upload type is active, if
 * the network does not match the item's flag bits, or if the item is already marked running;
 * otherwise it marks the item running and records its upload type. It then picks a direct or
 * multipart S3 client by file size and runs it. Client results arrive through the shared listener,
 * which forwards them as messages and clears or persists task state. When no stored task is still
 * running, it posts a delayed message to the main thread.
 */
package com.hihonor.beta.logupload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.DeviceUtil;
import com.hihonor.beta.logupload.amazon.client.S3DirectUploadClient;
import com.hihonor.beta.logupload.amazon.client.S3MultiPartUploadClient;
import com.hihonor.beta.logupload.amazon.client.S3UploadClient;
import com.hihonor.beta.logupload.amazon.utils.S3Utils;
import com.hihonor.beta.logupload.amazon.utils.UploadUtil;
import com.hihonor.beta.logupload.database.LogUploadTable;
import com.hihonor.beta.logupload.util.CommonConstants;
import com.hihonor.beta.logupload.util.MessageUtil;
import com.hihonor.beta.logupload.util.Utils;

public class LogUploadTask implements Runnable {
    /**
     * The item to upload; run() does nothing while it is null.
     */
    public LogUpload logUploadInfo = null;
    /**
     * Upload type recorded in CommonConstants once this task starts; resumeUploadTask passes 2.
     */
    public int uploadType = 0;
    public S3UploadClient s3UploadClient;

    public LogUploadTask(LogUpload info, int type) {
        logUploadInfo = info;
        uploadType = type;
    }

    @Override
    public void run() {
        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.synchronized run.");
        if (logUploadInfo == null) {
            return;
        }

        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.synchronized run end.");

        // A stored type of 0 lets any type run; any other stored type blocks tasks of a different
        // type, e.g. stored 1 stops a type-2 task.
        int lastType = CommonConstants.getUploadType();
        if(0 != lastType && lastType != uploadType){
            return;
        }

        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.synchronized networkType start.");
        int networkType = CommonConstants.getNetworkType();
        // Flag bits: 1 allows the mobile check below, 2 and 4 each let the final branch pass. For
        // example, flags 5 passes both on type 1 without hotspot and on other nonzero types.
        boolean is2G3G4G = (logUploadInfo.getFlags() & 1) == 1;
        boolean wifiOrHotspot = (logUploadInfo.getFlags() & 2) == 2;
        boolean isAutoUpload = (logUploadInfo.getFlags() & 4) == 4;
        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.synchronized networkType.");

        // Type 1 while not acting as a hotspot needs bit 1. Type 5 always proceeds. Any other
        // type, including type 1 with a hotspot, stops on type 0 or when bits 2 and 4 are both
        // clear.
        if(networkType == 1 && !DeviceUtil.isPhoneHotPot(AppContext.getContext())){
            if(!is2G3G4G){
                return;
            }
        }else if(networkType == 5){
            L.d("BETACLUB_SDK", "[LogUploadTask.run] NetType.TYPE_PROXY");
        }else if(networkType == 0 || (!wifiOrHotspot && !isAutoUpload)){
            return;
        }

        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.synchronized start.");
        // The check and the set share one class-wide lock, so two tasks for the same item cannot
        // both get past this point; the second one sees status 1 and returns.
        synchronized (LogUploadTask.class) {
            if(1 == Utils.getTaskStatus(logUploadInfo)){
                return;
            }
            // 设置上传正在运行中
            Utils.setTaskStatus(logUploadInfo, 1);
        }

        CommonConstants.setUploadType(uploadType);

        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo.getTaskId():" + logUploadInfo.getTaskId());
        L.d("BETACLUB_SDK", "[LogUploadTask.run] logUploadInfo==>(1):" + logUploadInfo.toString());

        // 5M限制   小文件直接上传  大文件分片上传
        if( logUploadInfo.getSize() < 5 * 1024 * 1024 ) {
            L.d("BETACLUB_SDK", "[LogUploadTask.run] 小文件上传 service启动上传线程");
            s3UploadClient = new S3DirectUploadClient();
        } else {
            L.d("BETACLUB_SDK", "[LogUploadTask.run] 大文件上传 service启动上传线程");
            s3UploadClient = new S3MultiPartUploadClient();
        }

        s3UploadClient.setOnUploadListener(onUploadListener);
        s3UploadClient.upload(logUploadInfo);

        // 没有正在处理的任务时，延时三秒向主线程发送消息
        if(!UploadRequest.isTaskProcessing()){
            Handler mMyHandleThread = new Utils.MyHandler(Looper.getMainLooper());
            Message message = mMyHandleThread.obtainMessage(0);
            mMyHandleThread.sendMessageDelayed(message, 3000L);
        }
    }

    /**
     * Shared by both client types; each callback turns a client event into a message or a state
     * change for the item.
     */
    public S3UploadClient.OnUploadListener onUploadListener = new S3UploadClient.OnUploadListener() {
        @Override
        public void onUploadEncrypting(LogUpload info) {
            MessageUtil.sendUploadEncryptingMsg(info);
        }

        @Override
        public void onUploadError(LogUpload info, int errCode) {
            L.d("BETACLUB_SDK", "[LogUploadTask.onUploadError] 上传出错：errorCode=" + errCode + ";" + info);
            S3Utils.removeTaskStatus(info);

            // A pending stop request for this id is reported as stopped, then cleared so it is not
            // reported again.
            if( UploadUtil.hasStop(info.getId())){
                MessageUtil.sendUploadStoppedMsg(info);
                UploadUtil.removeStop(info.getId());
            }

            if(200008 == errCode){
                L.d("BETACLUB_SDK", "[LogUploadTask.onUploadError] ERROR_CODE_UNIQUE_FLAG_LOST:" + info);
                MessageUtil.sendResendMsg(info);
            }else if(-1 == errCode){
                L.d("BETACLUB_SDK", "[LogUploadTask.onUploadError] ERROR_NOTIFY:" + info);
                info.setStatus(1);
                LogUploadTable.update(info,false);
            }
        }

        @Override
        public void onUploadProgress(LogUpload info, int progress) {
            L.d("BETACLUB_SDK", "[LogUploadTask.onUploadProgress] 上传中：progress=" + progress);
            MessageUtil.sendUploadProgressMsg(info, progress);
        }

        @Override
        public void onUploadWaiting(LogUpload info) {
        }

        @Override
        public void onUploadSuccess(LogUpload info) {
            L.d("BETACLUB_SDK", "[LogUploadTask.onUploadSuccess] 发送成功，filPath:" + info.getFilePath());
            MessageUtil.sendUploadProgressMsg(info, 100);
            // Shows 100% before the item's files and record are removed and the result is
            // reported.
            S3Utils.deleteTaskAndReport(info, true);
        }

        @Override
        public void onUploadFailed(LogUpload info) {
            L.d("BETACLUB_SDK", "[LogUploadTask.onUploadFailed] 上传失败：" + info);
            S3Utils.deleteTaskAndReport(info, false);
        }

        @Override
        public void onUploadStopped(LogUpload info) {
            MessageUtil.sendUploadStoppedMsg(info);
            // Clears the running mark so a later task for this item can pass the check in run().
            Utils.removeTaskStatus(info);
        }
    };
}
