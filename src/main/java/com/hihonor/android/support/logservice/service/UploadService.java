/*
 * Sends blocking Retrofit calls to the support server and to an upload host, so each method holds
 * the calling thread until the HTTP exchange ends. Each server method returns null or false when
 * CoreManager.supportServerUrl is unset, builds the API service from that URL, runs the call
 * synchronously and logs any IOException instead of throwing it. createFile yields signed upload
 * targets whose URLs uploadToFarService consumes. notifyReport and notifySucc report outcomes, and
 * stopService asks the server to delete a transaction's upload history.
 */
package com.hihonor.android.support.logservice.service;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.bean.NewUploadParams;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.utils.RequestBodyUtils;
import com.hihonor.android.support.net.log.OBSApiService;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.net.self.SupportServerApiService.ISupportServerApiService;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.URLUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传、客户端上报服务器相关处理
 */
public class UploadService {

    private static final String TAG = "UploadService";

    /**
     * Returns true only when the HTTP call is successful and the body's code equals 0; an unset
     * server URL, an unsuccessful response, a null body or code, or an IOException all give false.
     */
    public static boolean stopService(String accessKeyId, String secretKey, String txId, String reason) {
        if (CoreManager.supportServerUrl == null) {
            return false;
        }

        ISupportServerApiService iSupportServerApiService = SupportServerApiService
                .getApiService(CoreManager.supportServerUrl);
        Call<BaseResp<Object>> call = iSupportServerApiService
                .deleteUploadLog(SignUtils.authHeader(accessKeyId, secretKey), accessKeyId, txId, reason);
        try {
            Response<BaseResp<Object>> response = call.execute();
            if (response != null && response.isSuccessful()) {
                BaseResp<Object> body = response.body();
                return body != null && body.getCode() != null && body.getCode().equals(0);
            }
        } catch (IOException e) {
            Log.e(TAG, "delete user's upload history fail during stop service : " + e.getMessage());
        }

        return false;
    }

    /**
     * Reports its outcome as a string rather than an exception: "ok" on success, the response's
     * toString when unsuccessful, "upload url invalid." for a missing or rejected URL, and "error"
     * for any exception.
     */
    public static String uploadToFarService(File file, UploadInfo uploadInfo) {
        if (uploadInfo.getHeaders() != null) {
            // The header is removed from uploadInfo's own map, so the change outlives this call.
            uploadInfo.getHeaders().remove("Content-Length");
        }
        if (uploadInfo.getUploadUrl() == null || !URLUtils.isValidUrl(uploadInfo.getUploadUrl())) {
            return "upload url invalid.";
        }

        try {
            // URLUtils splits the upload URL into a base for the Retrofit service and the
            // remaining path for the request, and the file goes as the body built by
            // RequestBodyUtils.
            Response<Void> response = OBSApiService.getApiService(URLUtils.getBaseUrl(uploadInfo.getUploadUrl()))
                    .upload(URLUtils.getPath(uploadInfo.getUploadUrl()), uploadInfo.getHeaders(),
                            RequestBodyUtils.getTypeToBody(file)).execute();
            if (!response.isSuccessful()) {
                return response.toString();
            }
            return "ok";
        } catch (Exception e) {
            Log.e(TAG, "shard upload fail! " + e.getMessage());
            return "error";
        }
    }

    // 创建上传任务
    public BaseResp<FileInfo> createFile(String accessKeyId, String secretKey, String toolVersion, String accountName,
        CreateFileRequest createFileRequest) {
        // Any null argument returns null before any network work, as does an unset server URL, so
        // a null result can mean bad input, no server, an empty body or a transport failure.
        if (accessKeyId == null || secretKey == null
            || toolVersion == null || accountName == null || createFileRequest == null) {
            return null;
        }

        if (CoreManager.supportServerUrl == null) {
            return null;
        }

        ISupportServerApiService iSupportServerApiService = SupportServerApiService
                .getApiService(CoreManager.supportServerUrl);
        BaseResp<FileInfo> body = null;

        // The authorization header is built from the secret key and the patch upload info list of
        // the request.
        String authHeader = SignUtils.authHeaderCreateFile(secretKey, createFileRequest.getPatchUploadInfoList());
        Call<BaseResp<FileInfo>> call;
        // A null or empty operation type keeps the createLogFile endpoint; any other value
        // switches to createLogFileNew with the fixed extra argument "user".
        if (TextUtils.isEmpty(createFileRequest.getOperationType())) {
            call = iSupportServerApiService
                    .createLogFile(authHeader, accessKeyId, accountName, toolVersion, createFileRequest);
        } else {
            call = iSupportServerApiService
                    .createLogFileNew(authHeader, accessKeyId, accountName,
                            toolVersion, "user", createFileRequest);
        }
        try {
            Response<BaseResp<FileInfo>> response = call.execute();
            if (response != null) {
                body = response.body();
            }
        } catch (IOException e) {
            Log.e(TAG, "create file error! " + e.getMessage());
        }
        // The reply is checked by recomputing SignUtils.hmacSha256 with the secret key over every
        // upload URL in list order followed by fileUniqueFlag; URLs u1 and u2 with flag F give the
        // signed text u1u2F.
        StringBuilder sb = new StringBuilder();
        if (body != null && Integer.valueOf(0).equals(body.getCode())) {
            FileInfo data = body.getData();
            if (data != null) {
                List<UploadInfo> uploadInfoList = data.getUploadInfoList();
                if (uploadInfoList != null) {
                    for (UploadInfo uploadInfo : uploadInfoList) {
                        sb.append(uploadInfo.getUploadUrl());
                    }
                    sb.append(data.getFileUniqueFlag());
                }
            }
            String sign = SignUtils.hmacSha256(secretKey, sb.toString());
            // On a mismatch the code becomes -1 with a description, so a caller testing for code 0
            // sees a failure even though the server answered 0.
            if (sign != data.getSign() && !sign.equals(data.getSign())) {
                body.setCode(-1);
                body.setDesc("check signature fail!");
            }
        }
        return body;
    }

    // 通知结果
    public BaseResp<Object> notifyReport(String accessKeyId, String secretKey, String toolVersion, String fileUniqueFlag,
            String callBackParam, NewUploadParams newUploadParams) {
        // Returns the body without checking its code; null means no server URL, no body, or a
        // logged IOException.
        if (CoreManager.supportServerUrl == null) {
            return null;
        }

        ISupportServerApiService iSupportServerApiService = SupportServerApiService
                .getApiService(CoreManager.supportServerUrl);
        Call<BaseResp<Object>> call = iSupportServerApiService
                .report(accessKeyId, secretKey, toolVersion, fileUniqueFlag, callBackParam, newUploadParams);
        BaseResp<Object> body = null;
        try {
            Response<BaseResp<Object>> response = call.execute();
            if (response != null) {
                body = response.body();
            }
        } catch (IOException e) {
            Log.e(TAG, "notify error! " + e.getMessage());
        }
        return body;
    }

    // 结果上报服务端
    public BaseResp<Object> notifySucc(String accessKeyId, String secretKey,
            String toolVersion, String fileUniqueFlag, TLogVo paramVo) {
        // toolVersion is passed before secretKey here, following notifyUploadSucc's parameter
        // order, which differs from report in notifyReport; the body is returned unchecked.
        if (CoreManager.supportServerUrl == null) {
            return null;
        }

        ISupportServerApiService iSupportServerApiService = SupportServerApiService
                .getApiService(CoreManager.supportServerUrl);
        Call<BaseResp<Object>> call = iSupportServerApiService
                .notifyUploadSucc(accessKeyId, toolVersion, secretKey, fileUniqueFlag, paramVo);
        BaseResp<Object> body = null;
        try {
            Response<BaseResp<Object>> execute = call.execute();
            if (execute != null) {
                body = execute.body();
            }
        } catch (IOException e) {
            Log.e(TAG, "notify error! " + e.getMessage());
        }

        return body;
    }
}
