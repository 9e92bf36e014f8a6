/*
 * Uploads a log file to S3 in parts and then reports completion to the server. uploadToS3
 * validates its input and refreshes the access token when a unique flag already exists. It calls
 * initUpload when the record lacks a unique flag or an access token, then hands the record to
 * startUpload. startUpload either only notifies (status 1) or runs execute, notifying on success.
 * Failures map to negative codes, and an exception caused by a missing file gives -1.
 */
package com.hihonor.beta.logupload.amazon.client;

import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.amazon.bean.CompletionResponseBean;
import com.hihonor.beta.logupload.amazon.bean.NewTokenResponseBean;
import com.hihonor.beta.logupload.amazon.utils.S3Utils;

import java.io.FileNotFoundException;

public class S3MultiPartUploadClient extends S3UploadClient {
    /**
     * Sends the completion notice and retries once on an empty reply. It returns -4 if both
     * replies are empty, 0 on code 0, -3 on 200008, and otherwise the server code unchanged.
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

    /**
     * Status 1 means only the completion notice goes out. Otherwise execute runs and, on 0, the
     * notice follows. Execute code 109 returns 1, 110 returns -1, and other codes pass through.
     */
    private int startUpload(LogUpload upload) {
        if (upload.getStatus() == 1) {
            L.i("BETACLUB_SDK", "[S3MultiPartUploadClient.startUpload]STATUS_NOTIFY:" + upload);
            return notifyCompleted(upload);
        }
        L.i("BETACLUB_SDK", "[S3MultiPartUploadClient.startUpload]STATUS_INIT:" + upload);
        int result = execute(upload);
        if (result == 0)
            return notifyCompleted(upload);
        if (result == 109)
            return 1;
        if (result == 110)
            return -1;
        return result;
    }

    @Override
    public int uploadToS3(LogUpload upload) {
        if (upload == null) {
            L.e("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]input logUploadInfo is null");
            return -2;
        }
        L.e("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]LogUpload\uff1a" + upload);
        // Set true only when no unique flag exists; then initUpload must run because no token was
        // refreshed.
        boolean isGetNewTokenSuccess;
        String fileUniqueFlag = upload.getFileUniqueFlag();
        if (!TextUtils.isEmpty(fileUniqueFlag)) {
            L.i("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]start get new token");
            NewTokenResponseBean newTokenResponseBean = S3Utils.getUploadNewToken(upload);
            if (newTokenResponseBean == null)
                return -2;
            // On refresh code 0 the record keeps its flag and token; 200008 gives -3 and any other
            // code gives -2.
            if (newTokenResponseBean.getResCode() == 0) {
                isGetNewTokenSuccess = false;
            } else {
                if (newTokenResponseBean.getResCode() == 200008) {
                    L.d("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]error_code_unique_flag_lost,return 200008 ");
                    return -3;
                }
                return -2;
            }
        } else {
            isGetNewTokenSuccess = true;
        }
        L.i("BETACLUB_SDK", "==============================================");
        L.i("BETACLUB_SDK", "Getting Started with Amazon S3 with multi Part");
        L.i("BETACLUB_SDK", "==============================================");
        try {
            String currentUniqueFlag = upload.getFileUniqueFlag();
            String accessToken = upload.getAccessToken();
            // Even after a successful refresh, a missing flag or access token forces initUpload;
            // e.g. a present flag with an empty token still reinitialises.
            if (isGetNewTokenSuccess || TextUtils.isEmpty(currentUniqueFlag) || TextUtils.isEmpty(accessToken))
                upload = initUpload(upload);
            if (upload == null) {
                L.e("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]mLogUploadInfo is null");
                return -2;
            }
            L.i("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]execute:" + upload.toString());
            return startUpload(upload);
        } catch (Exception exception) {
            L.e("BETACLUB_SDK", "[S3MultiPartUploadClient.uploadToS3]Exception:", exception);
            exception.printStackTrace();
            // An exception caused by a missing file returns -1; every other exception returns -2.
            if (exception.getCause() instanceof FileNotFoundException)
                return -1;
            return -2;
        }
    }
}
