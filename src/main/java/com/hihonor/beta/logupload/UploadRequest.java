/*
 * Keeps an in-memory index of upload items keyed by id, and drives pause, resume and completion.
 * Pause and resume flip the paused flag on the indexed instance and clear or restart the running
 * state. isTaskProcessing and deleteTaskAndReport both replace the index with the rows returned by
 * LogUploadTable.select(), so it follows the database after either call.
 */
package com.hihonor.beta.logupload;

import android.util.LongSparseArray;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.database.LogUploadTable;
import com.hihonor.beta.logupload.theadpool.ThreadPoolManager;
import com.hihonor.beta.logupload.util.MessageUtil;
import com.hihonor.beta.logupload.util.Utils;

public final class UploadRequest {
    /**
     * Keyed by getId(), with an initial capacity of 100; reassigned wholesale by the reload calls
     * below.
     */
    public static LongSparseArray<LogUpload> lstUploadInfo = new LongSparseArray<>(100);

    public static void addLogUpload(LogUpload upload) {
        if(upload == null) {
            return;
        }

        lstUploadInfo.put(upload.getId(), upload);
    }

    public static void removeLogUpload(LogUpload upload) {
        if(upload == null) {
            return;
        }

        lstUploadInfo.remove(upload.getId());
    }

    /**
     * The flag is set on the indexed instance, which may be a different object from the argument.
     */
    public static void pauseUploadTask(LogUpload upload) {
        if(upload == null) {
            return;
        }

        LogUpload uploadInfo = lstUploadInfo.get(upload.getId());
        if (null != uploadInfo) {
            uploadInfo.setPaused(true);
        }

        // 暂停的时候移除标志
        Utils.removeTaskStatus(upload);
    }

    public static void resumeUploadTask(LogUpload upload) {
        if(upload == null) {
            return;
        }

        LogUpload uploadInfo = lstUploadInfo.get(upload.getId());
        if (null != uploadInfo) {
            uploadInfo.setPaused(false);
        } else {
            // An item that is not yet indexed is added, so a later pause can find it.
            lstUploadInfo.put(upload.getId(), upload);
        }

        // 开启新的上传
        ThreadPoolManager.getInstance().execute(new LogUploadTask(upload, 2));
    }

    static public boolean isTaskProcessing(){

        if((lstUploadInfo = LogUploadTable.select()) != null){
            L.d("BETACLUB_SDK", "[UploadRequest.isTaskProcessing] lstUploadInfo.size()=" + lstUploadInfo.size());
        }

        // 查询是否还有正在处理的项目
        if(null != lstUploadInfo && lstUploadInfo.size() > 0){
            for(int i = 0; i < lstUploadInfo.size(); i ++){
                // Returns true at the first stored item whose status is 1; false for an empty or
                // null result.
                if(1 == Utils.getTaskStatus(lstUploadInfo.valueAt(i))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The steps run in order: delete the encrypted cache file, send the result, clear the running
     * mark, delete the row, then reload the index.
     */
    static public void deleteTaskAndReport(LogUpload info, boolean success){
        L.d("BETACLUB_SDK", "[UploadRequest.deleteTaskAndReport] succeed=" + success + ", getTaskId()=" + info.getTaskId());
        AppContext.getContext();
        // 删除缓存文件
        Utils.deleteEncryptedFile(info);
        MessageUtil.sendResultMsg(info, success);

        // 移除正在运行标志
        Utils.removeTaskStatus(info);

        // 删除数据库记录
        LogUploadTable.delete(info);

        if((lstUploadInfo = LogUploadTable.select()) != null){
            L.d("BETACLUB_SDK", "[UploadRequest.deleteTaskAndReport] lstUploadInfo.size()=" + lstUploadInfo.size());
        }
    }
}
