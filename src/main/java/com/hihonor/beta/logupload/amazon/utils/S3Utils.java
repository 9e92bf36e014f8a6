package com.hihonor.beta.logupload.amazon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.UploadRequest;
import com.hihonor.beta.logupload.amazon.bean.CompletionResponseBean;
import com.hihonor.beta.logupload.amazon.bean.DomainResponseBean;
import com.hihonor.beta.logupload.amazon.bean.NewTokenResponseBean;
import com.hihonor.beta.logupload.amazon.bean.TokenResponseBean;
import com.hihonor.beta.logupload.amazon.client.S3UploadClient;
import com.hihonor.beta.logupload.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the log-upload server: where to upload, upload tokens and the completion notice. The
 * server is set by the Java system property {@value #SERVER_PROPERTY} (no address is built in);
 * without it, or when the server does not answer, every request gives null and the upload ends as
 * failed.
 */
public final class S3Utils {
    public static final String SERVER_PROPERTY = "crowdtest.upload.server";

    private static final String TAG = "BETACLUB_SDK";

    private static final int TIMEOUT_MS = 15000;

    private static final Gson GSON = new Gson();

    private S3Utils() {
    }

    /** Upload domain and access token of the upload. */
    public static DomainResponseBean getUploadServerAddress(LogUpload upload) {
        JsonObject body = describe(upload);
        return post(System.getProperty(SERVER_PROPERTY), "/upload/domain", body, null, DomainResponseBean.class);
    }

    /** Upload token (file flag, server time) of the upload, from the domain found before. */
    public static TokenResponseBean getUploadToken(LogUpload upload, S3UploadClient.OnUploadListener listener) {
        JsonObject body = describe(upload);
        return post(upload.getServerAddress(), "/upload/token", body, upload.getAccessToken(), TokenResponseBean.class);
    }

    /** New token for an upload whose token ran out. */
    public static NewTokenResponseBean getUploadNewToken(LogUpload upload) {
        JsonObject body = describe(upload);
        body.addProperty("fileUniqueFlag", upload.getFileUniqueFlag());
        return post(upload.getServerAddress(), "/upload/newtoken", body, upload.getAccessToken(),
                NewTokenResponseBean.class);
    }

    /** Tells the server that all parts of the file are uploaded. */
    public static CompletionResponseBean notifyUploadCompletion(LogUpload upload) {
        JsonObject body = describe(upload);
        body.addProperty("fileUniqueFlag", upload.getFileUniqueFlag());
        return post(upload.getServerAddress(), "/upload/complete", body, upload.getAccessToken(),
                CompletionResponseBean.class);
    }

    /** Ends the upload: result message, status and table row removed. */
    public static void deleteTaskAndReport(LogUpload upload, boolean success) {
        UploadRequest.deleteTaskAndReport(upload, success);
    }

    public static void removeTaskStatus(LogUpload upload) {
        Utils.removeTaskStatus(upload);
    }

    private static JsonObject describe(LogUpload upload) {
        JsonObject body = new JsonObject();
        body.addProperty("logId", upload.getId());
        body.addProperty("fileSize", upload.getSize());
        body.addProperty("appId", upload.getAppId());
        return body;
    }

    private static <T> T post(String server, String path, JsonObject body, String accessToken, Class<T> type) {
        if (TextUtils.isEmpty(server)) {
            L.i(TAG, "[S3Utils.post]no upload server set for " + path);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (!TextUtils.isEmpty(accessToken)) {
                connection.setRequestProperty("accessToken", accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                L.e(TAG, "[S3Utils.post]" + path + " http " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            return GSON.fromJson(bytes.toString(StandardCharsets.UTF_8.name()), type);
        } catch (IOException | JsonSyntaxException | IllegalArgumentException e) {
            L.e(TAG, "[S3Utils.post]" + path + " error:" + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
