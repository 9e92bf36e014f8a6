/*
 * Uploads one log file to S3 in a single request, then tells the server the upload is done.
 * uploadToS3 checks its input, refreshes the token when the upload already has a unique flag or
 * initialises the upload otherwise, and saves the record. It then either only notifies (status 1)
 * or runs execute and notifies on success. Results come back as small ints: 0 on success,
 * negatives for failures, and 1 for execute code 109.
 */
package com.hihonor.beta.logupload.amazon.client;

import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.amazon.bean.CompletionResponseBean;
import com.hihonor.beta.logupload.amazon.bean.NewTokenResponseBean;
import com.hihonor.beta.logupload.amazon.utils.S3Utils;
import com.hihonor.beta.logupload.database.LogUploadTable;

public class S3DirectUploadClient extends S3UploadClient {
    /**
     * Sends the completion notice and retries once if no reply arrives. It returns -4 after two
     * empty replies, 0 on code 0, -3 on 200008, and otherwise the server code itself.
     */
    private int notifyCompleted(LogUpload upload) {
        CompletionResponseBean completionResponseBean = S3Utils.notifyUploadCompletion(upload);
        if (completionResponseBean == null)
            completionResponseBean = S3Utils.notifyUploadCompletion(upload);
        if (completionResponseBean == null)
            return -4;
        int code = completionResponseBean.getResCode();
        if (code == 0)
            return 0;
        return (code == 200008) ? -3 : code;
    }

    @Override
    public int uploadToS3(LogUpload upload) {
        // True only when no unique flag exists, so the upload must be initialised rather than
        // reuse a refreshed token.
        boolean isGetNewTokenSuccess;
        if (upload == null) {
            L.e("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]input logUploadInfo is null");
            return -2;
        }
        if (!TextUtils.isEmpty(upload.getFileUniqueFlag())) {
            L.i("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]start get new token");
            NewTokenResponseBean newTokenResponseBean = S3Utils.getUploadNewToken(upload);
            if (newTokenResponseBean == null)
                return -2;
            // Code 0 means the refresh worked, so the existing record is kept without initUpload;
            // 200008 maps to -3 and any other code to -2.
            if (newTokenResponseBean.getResCode() == 0) {
                isGetNewTokenSuccess = false;
            } else {
                if (newTokenResponseBean.getResCode() == 200008) {
                    L.d("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]error_code_unique_flag_lost,return 200008 ");
                    return -3;
                }
                return -2;
            }
        } else {
            isGetNewTokenSuccess = true;
        }
        LogUpload initializedUpload = upload;
        if (isGetNewTokenSuccess)
            initializedUpload = initUpload(upload);
        if (initializedUpload == null) {
            L.e("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]init upload failed");
            return -2;
        }
        // Saves the record before any network transfer begins.
        LogUploadTable.update(initializedUpload, false);
        L.i("BETACLUB_SDK", "===============================================================");
        L.i("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]Getting Started with Amazon S3");
        L.i("BETACLUB_SDK", "===============================================================");
        int result;
        try {
            L.i("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]execute:" + initializedUpload.toString());
            // Status 1 skips the transfer and only resends the completion notice.
            if (upload.getStatus() == 1) {
                L.i("BETACLUB_SDK", "[S3DirectUploadClient.startUpload]STATUS_NOTIFY:" + upload);
                return notifyCompleted(upload);
            }
            L.i("BETACLUB_SDK", "[S3DirectUploadClient.startUpload]STATUS_INIT:" + upload);
            result = execute(upload);
            if (result == 0)
                return notifyCompleted(upload);
        } catch (Exception exception) {
            // Any exception from execute or from the notice collapses to -2.
            L.e("BETACLUB_SDK", "[S3DirectUploadClient.uploadToS3]Exception:");
            return -2;
        }
        // Execute results are remapped: 109 becomes 1, 110 becomes -1, and any other nonzero code
        // passes through unchanged.
        if (result == 109)
            return 1;
        if (result == 110)
            return -1;
        return result;
    }
}
