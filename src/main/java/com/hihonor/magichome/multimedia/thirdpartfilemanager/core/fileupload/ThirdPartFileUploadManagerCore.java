/*
 * Uploads a local file to a third-party server after encrypting it. upload validates the
 * parameters and encrypts the file into the app cache with a key chosen from keys.json by method
 * name. It then sends the encrypted copy as a multipart POST through Retrofit on an OkHttp client
 * with 10-second timeouts. Progress and the final result reach the caller through the listener
 * field. That field and encryptedFilePath are instance state, so each upload call replaces the
 * values that callbacks from an earlier call will read.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.multimedia.encrypt.EncryptFileManager;
import com.hihonor.magichome.multimedia.encrypt.Encryption;
import com.hihonor.magichome.multimedia.encrypt.base.KeyInfo;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ParamInfo;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.UploadFileParam;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ThirdPartFileUploadManagerCore {
    private static final String TAG = "ThirdPartFileUploadManagerCore";

    /**
     * Path of the latest encrypted copy, set by encryptFile and read by upload to build the
     * request body.
     */
    public String encryptedFilePath = "";

    /**
     * Listener for the current upload; every notify method skips the call when it is null.
     */
    public UploadListener listener;

    /**
     * 上传文件
     *
     * @param params 上传文件参数
     * @param listener 上传进度回调
     */
    public void upload(UploadFileParam params, UploadListener listener) {
        // When validation fails, the method returns without any listener callback and without
        // storing the new listener.
        if (!checkParam(params)) {
            LogUtil.logError(TAG, "upload, checkParam fail");
            return;
        }
        // The listener must be stored before encryptFile runs, because that method reports some of
        // its failures through notifyError.
        this.listener = listener;

        if (!encryptFile(params)) {
            LogUtil.logError(TAG, "upload fail, encrypt fail");
            notifyError();
            return;
        }

        // Retrofit rejects a baseUrl whose path does not end in '/'. interfaceName is later passed
        // as the @Url value and resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(params.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildOkHttpClient())
                .build();

        File file = new File(this.encryptedFilePath);
        RequestBody requestBody = new ProgressRequestBody(file, params.getMediaType(), this::onProgress);
        LogUtil.logInfoFormatted(TAG, true, "upload, file path is {}", this.encryptedFilePath);
        // The multipart file name sent is the encrypted file's generated name, not the original
        // file's name.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(params.getFileParamName(), file.getName(),
                requestBody);
        Map<String, String> headers = new HashMap<>();
        if (ListUtil.isNotEmpty(params.getHeaderInfoList())) {
            // Null entries in the header and param lists are skipped, and a repeated name keeps
            // the last value because both maps are HashMaps.
            params.getHeaderInfoList().forEach(headerInfo -> putHeader(headers, headerInfo));
        }

        Map<String, RequestBody> params1 = new HashMap<>();
        if (ListUtil.isNotEmpty(params.getParamInfoList())) {
            params.getParamInfoList().forEach(paramInfo -> putPart(params1, paramInfo));
        }

        // 通过 retrofit 发起请求
        retrofit.create(FileUploadService.class).uploadFile(params.getInterfaceName(), headers, params1, fileToUpload)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call,
                            @NonNull Response<ResponseBody> response) {
                        LogUtil.logInfoFormatted(TAG, true, "upload file completed, code is {}",
                                String.valueOf(response.code()));
                        // Retrofit leaves body() null for non-2xx codes, so those codes and read
                        // failures report onError, while a 2xx body's text goes to onSuccess.
                        // try-with-resources closes the body after reading.
                        try (ResponseBody result = response.body()) {
                            if (result == null) {
                                forwardError(ThirdPartFileUploadManagerCore.this);
                                return;
                            }
                            forwardSuccess(ThirdPartFileUploadManagerCore.this, result.string());
                        } catch (Exception e) {
                            forwardError(ThirdPartFileUploadManagerCore.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        LogUtil.logErrorWithThrowable(TAG, "upload file fail", t);
                        forwardError(ThirdPartFileUploadManagerCore.this);
                    }
                });
    }

    public static void putHeader(Map<String, String> headers, ParamInfo headerInfo) {
        if (headerInfo != null) {
            headers.put(headerInfo.getParamName(), headerInfo.getParamValue());
        }
    }

    public static void putPart(Map<String, RequestBody> params1, ParamInfo paramInfo) {
        if (paramInfo != null) {
            // Each form part is the string value encoded as UTF-8 with no media type of its own.
            params1.put(paramInfo.getParamName(),
                    RequestBody.create(null, paramInfo.getParamValue()));
        }
    }

    /**
     * These static helpers let the anonymous callback reach this instance's notify methods through
     * the explicit outer reference.
     */
    public static void forwardSuccess(ThirdPartFileUploadManagerCore instance, String result) {
        instance.notifySuccess(result);
    }

    public static void forwardError(ThirdPartFileUploadManagerCore instance) {
        instance.notifyError();
    }

    public final boolean checkParam(UploadFileParam params) {
        if (params == null) {
            LogUtil.logError(TAG, "checkParam, uploadFileParam is null");
            return false;
        }

        // All five strings must be non-empty, while the header and param lists are optional.
        if (StringUtil.isAnyEmpty(params.getBaseUrl(), params.getInterfaceName(), params.getMediaType(),
                params.getFileParamName(), params.getFilePath())) {
            LogUtil.logError(TAG, "checkParam, param contain empty string");
            return false;
        }

        // The method name must be known to the encrypt package's Encryption.get; the same name is
        // later matched against the key names from keys.json.
        if (params.getEncryption() == null || TextUtils.isEmpty(params.getEncryption().getMethod())
                || Encryption.get(params.getEncryption().getMethod()) == null) {
            LogUtil.logError(TAG, "checkParam, encryption is null or not support");
            return false;
        }

        if (!FileUtil.fileExists(params.getFilePath())) {
            LogUtil.logError(TAG, "checkParam, file not exist");
            return false;
        }

        LogUtil.logInfo(TAG, "checkParam, pass");
        return true;
    }

    public final boolean encryptFile(UploadFileParam params) {
        // keys.json is read from the app assets and parsed as a list of KeyInfo, and an empty
        // result fails the upload.
        String keyStr = SysUtil.readAppAssetText("keys.json");
        List<KeyInfo> encryptionList = GsonUtil.fromJsonType(keyStr, new GsonUtil.MyTypeToken<List<KeyInfo>>() {}.getType());
        if (ListUtil.isEmpty(encryptionList)) {
            LogUtil.logError(TAG, "encryptionList is null");
            notifyError();
            return false;
        }

        // The first key whose name equals the requested method name is used, and later entries
        // with the same name are ignored.
        KeyInfo keyInfo = encryptionList.stream().filter(info -> isMatchingEncryption(params, info)).findFirst()
                .orElse(null);
        if (keyInfo == null) {
            LogUtil.logError(TAG, "keyInfo is null");
            notifyError();
            return false;
        }

        String cacheAudioPath = getAudioDir();
        // The name is a random hex string, an underscore and the current time in milliseconds,
        // placed in the audio cache directory.
        this.encryptedFilePath = cacheAudioPath + SecurityUtil.randomHexString(3) + "_" + System.currentTimeMillis();
        // The existing directory is passed to FileUtil.deleteFile and then created again before
        // the new file is made in it.
        if (FileUtil.fileExists(cacheAudioPath)) {
            FileUtil.deleteFile(cacheAudioPath);
        }
        FileUtil.createDirectory(cacheAudioPath);

        File file = new File(this.encryptedFilePath);
        try {
            // createNewFile returns false when a file with that name already exists, and this
            // counts as an encryption failure.
            if (!file.createNewFile()) {
                LogUtil.logInfoFormatted(TAG, true, "encryptFile fail , createNewFile fail");
                return false;
            }
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "encryptFile fail, createNewFile IOException", e);
            return false;
        }

        // Encrypts from the original path into the new file; upload then sends only this encrypted
        // copy.
        boolean res = EncryptFileManager.getInstance()
                .encryptFile(keyInfo, params.getFilePath(), this.encryptedFilePath);
        LogUtil.logInfoFormatted(TAG, true, "encryptFile result is {}", String.valueOf(res));

        return res;
    }

    public static boolean isMatchingEncryption(UploadFileParam params, KeyInfo info) {
        return TextUtils.equals(params.getEncryption().getMethod(), info.getName());
    }

    public final OkHttpClient buildOkHttpClient() {
        // 初始化 okhttpClient 对象
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS);
        // If the secure socket factory cannot be built, the error is logged and the client keeps
        // OkHttp's default TLS setup.
        try {
            SecureSSLSocketFactory sslSocketFactory =
                    SecureSSLSocketFactory.getInstance(HonorApplicationUtil.getContext());
            builder.sslSocketFactory(sslSocketFactory, sslSocketFactory.getX509TrustManager());
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getOkHttpClient", e);
        }
        // The builder is handed to NBSOkHttp3Instrumentation.builderInit, and the client it
        // returns is the one used for the upload.
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    public final String getAudioDir() {
        // The trailing separator lets encryptFile append the file name directly.
        return FileUtil.getCachePath(HonorApplicationUtil.getContext()) + File.separator + "audioFiles"
                + File.separator;
    }

    /**
     * Values run from 0 to 100 from ProgressRequestBody and are forwarded on whatever thread
     * OkHttp writes the request body on.
     */
    public final void onProgress(Integer progress) {
        LogUtil.logInfoFormatted(TAG, true, "progress is {}", String.valueOf(progress));
        notifyProgress(progress);
    }

    public final void notifyProgress(int progress) {
        if (this.listener != null) {
            this.listener.onProgress(progress);
        }
    }

    public final void notifySuccess(String result) {
        if (this.listener != null) {
            this.listener.onSuccess(result);
        }
    }

    public final void notifyError() {
        if (this.listener != null) {
            this.listener.onError();
        }
    }
}
