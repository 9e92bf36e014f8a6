/*
 * Gathers internal log files and external attachments, packs them into one zip archive, splits it
 * into slices and uploads them in three server steps: create a file record, upload each slice,
 * then send a completion notice. doInBackground drives this flow and records the outcome in a
 * string map under result, info and sometimes msg. onPostExecute passes the map's values to the
 * activity if that activity is still alive. setUploadParams and setNewUploadParams supply upload
 * details and must be called before execute. The Parcelable form carries only the start time, file
 * size, occurred time, description and new-style parameters.
 */
package com.hihonor.android.support.task.feedback.log;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewUploadParams;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.logservice.utils.LogCollector;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.ToolKit;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 日志压缩及上传
 */
public class LogUploadTask extends AsyncTask<Void, String, Map<String, String>> implements Parcelable {
    public static final java.lang.String TAG = "LogUploadTask";
    private List<File> logFiles;  // 内部日志文件
    private Map<Uri, File> attachMap; // 外部附件
    /**
     * Set when doInBackground starts; apart from that it is only written to and read from a
     * parcel.
     */
    private long startTime;
    /**
     * Archive size taken from the collector; the final log turns it into megabytes by dividing by
     * 1024*1024.
     */
    private long fileSize;
    private long occurredTime;
    private String probDes;
    private Device selectDevice;
    /**
     * A weak reference lets a finished activity be collected while the upload runs;
     * setActivityHolder attaches a recreated activity so it can still receive the result.
     */
    private WeakReference<BaseActivity> activityHolder;
    /**
     * Taken from the SDK at construction; a task rebuilt from a parcel leaves it null, so its
     * doInBackground stops at the first check.
     */
    private UserCallback userInfo;
    private LogCollector collector;
    private Context applicationContext;
    /**
     * When set, it selects the signed notifyReport path and supplies the operation type for the
     * create request; when null, the notifySucc path is used.
     */
    private NewUploadParams newUploadParams;

    /**
     * 构造函数
     */
    public LogUploadTask(Context applicationContext, BaseActivity activity, List<File> logFiles, Map<Uri, File> attachMap) {
        this.logFiles = logFiles;
        this.attachMap = attachMap;
        activityHolder = new WeakReference<>(activity);
        this.applicationContext = applicationContext;
        this.userInfo = SupportSDK.getUserInfo();
    }

    /**
     * Reads the five parcelled fields in the same order writeToParcel writes them. Files,
     * attachments, device, activity, user and context stay null, so setActivityHolder is needed
     * before a result can be shown.
     */
    public LogUploadTask(Parcel in) {
        startTime = in.readLong();
        fileSize = in.readLong();
        occurredTime = in.readLong();
        probDes = in.readString();
        newUploadParams = in.readParcelable(NewUploadParams.class.getClassLoader());
    }

    /**
     * Parcelable requires this static creator to rebuild tasks through the Parcel constructor.
     */
    public static final Creator<LogUploadTask> CREATOR = new Creator<LogUploadTask>() {
        @Override
        public LogUploadTask createFromParcel(Parcel in) {
            return new LogUploadTask(in);
        }

        @Override
        public LogUploadTask[] newArray(int size) {
            return new LogUploadTask[size];
        }
    };

    public void setActivityHolder(BaseActivity activity) {
        this.activityHolder = new WeakReference<>(activity);
    }

    /**
     * 设置上传参数
     *
     * @param selectDevice 目标设备
     * @param occurredTime 发生时间
     * @param probDes      问题描述
     */
    public void setUploadParams(Device selectDevice, long occurredTime, String probDes) {
        this.selectDevice = selectDevice;
        this.occurredTime = occurredTime;
        this.probDes = probDes;
    }

    public void setNewUploadParams(NewUploadParams params) {
        this.newUploadParams = params;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, String> doInBackground(Void... params) {
        Log.i(TAG, "UPLOAD_TASK_START");
        startTime = System.currentTimeMillis();
        // Capacity 3 matches the largest set of keys any path stores: result, info and msg.
        Map<String, String> result = new HashMap<>(3);

        // Without the user's token and id, neither the create call nor the notify call can be
        // made, so the task fails immediately.
        if (userInfo == null) {
            result.put("result", "fail");
            result.put("info", "UserInfo is null");

            return result;
        }

        String token = userInfo.getAccessToken();
        String userId = userInfo.getUserId();

        FunctionConfig functionConfig = CoreManager.config;

        // The app code and key are both needed for the create call and for signing, so a missing
        // one ends the task before any archiving work.
        if (functionConfig == null || StringUtils.isBlank(functionConfig.getAppCode())
                || StringUtils.isBlank(functionConfig.getAppKey())) {
            result.put("result", "fail");
            result.put("info", "Config is null. Can't get AppKey and Appcode.");
            return result;
        }

        String filename = AppLogUtils.generatorLogFileName(applicationContext);

        if (applicationContext == null) {
            result.put("result", "fail");
            result.put("info", "compress fail.");
            return result;
        }

        // The archive is built under the app's external cache directory. The chain archives the
        // internal logs, adds the attachments, zips everything and slices the zip into one upload
        // entry per slice.
        collector = new LogCollector(applicationContext.getExternalCacheDir(), filename);
        List<CreateFileRequest.PatchUploadInfo> patchMessageList = collector.archiveLog(logFiles)
                .archiveAttach(attachMap, this.applicationContext)
                .zip()
                .slice();
        // Stored for the size line logged at the end of the task.
        fileSize = collector.getFileSize();
        Log.i(TAG, "FILE_ARCHIVE_FINISH");

        // A null slice list is treated as an archiving or slicing failure, and the task ends
        // before contacting the server.
        if (patchMessageList == null) {
            result.put("result", "fail");
            result.put("info", "slice fail.");
            return result;
        }
        TLogVo tLogVo = new TLogVo(probDes, occurredTime);
        String sha256 = "";
        // A SHA-256 value is computed only for the app code named in resources or for the CN
        // country code. Otherwise sha256 stays empty, and that empty value is still sent as the
        // unique relation id and passed to the device-log listener.
        if (isSupportOcean(functionConfig.getCountryCode(), functionConfig.getAppCode())) {
            sha256 = ToolKit.getSha256Val(filename + ".zip");
        }
        CreateFileRequest createFileRequest = new CreateFileRequest();
        setCreateFileRequestData(filename, patchMessageList, sha256, createFileRequest);

        UploadService uploadService = new UploadService();
        BaseResp<FileInfo> fileCreateResponse =
                uploadService.createFile(functionConfig.getAppCode(), functionConfig.getAppKey(),
                        userId, token, createFileRequest);
        Log.i(TAG, "CREATE_FILE_FINISH");

        // Code 0 means the server created the file record. Any other code, or a null response,
        // skips the upload and stores the server's description under msg.
        if (fileCreateResponse != null && Integer.valueOf(0).equals(fileCreateResponse.getCode())) {
            uploadAndNotifyAfterCreate(result, token, userId, functionConfig, patchMessageList, tLogVo,
                    sha256, uploadService, fileCreateResponse);
        } else {
            Log.e(TAG, "file create fail. "
                    + (fileCreateResponse == null ? "" : fileCreateResponse.getDesc()));
            result.put("result", "fail");
            result.put("info", "create file fail.");
            result.put("msg", fileCreateResponse != null ? fileCreateResponse.getDesc() : "");
        }

        // Runs after the create step has either failed or been followed by the slice uploads and
        // the notice, so the local archive is removed in both outcomes.
        collector.clearCacheLogArchive();
        Log.i(TAG, "UPLOAD_TASK_FINISH");
        // Example: 3,145,728 bytes logs as 3.0M; dividing by a double keeps the fraction.
        Log.i(TAG, "UPLOAD_FILE_SIZE:" + fileSize / (1024.0 * 1024) + "M");
        return result;
    }

    /**
     * 判断是否支持Ocean
     *
     * @param countryCode 国家码
     * @param appCode     软件码
     */
    private boolean isSupportOcean(String countryCode, String appCode) {
        // Returns true when appCode equals the package name stored in resources. Otherwise it
        // falls back to whether the country code is exactly CN. A null context or a failed lookup
        // only logs and then uses the country rule.
        try {
            if (applicationContext != null) {
                String oceanAppCode = applicationContext.getString(R.string.smart_space_oversea_package_name);
                if (oceanAppCode.equals(appCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isSupportOcean error = " + e.getMessage());
        }
        // Objects.equals accepts a null countryCode, which simply yields false.
        return Objects.equals(countryCode, "CN");
    }

    /**
     * 向服务器创建文件成功后 开始上传文件并通知结束
     *
     * @param result             返回结果handler
     * @param token              个人账号信息
     * @param userId             个人userId
     * @param functionConfig     配置文件
     * @param patchMessageList   补丁消息信息
     * @param tLogVo             消息vo内容
     * @param sha256             文件摘要
     * @param uploadService      上传子模块
     * @param fileCreateResponse 文件创建结果
     */
    @SuppressWarnings("DuplicatedCode")
    private void uploadAndNotifyAfterCreate(Map<String, String> result, String token, String userId,
                                            FunctionConfig functionConfig,
                                            List<CreateFileRequest.PatchUploadInfo> patchMessageList,
                                            TLogVo tLogVo, String sha256, UploadService uploadService,
                                            BaseResp<FileInfo> fileCreateResponse) {
        // Holds the result of the last slice upload attempted, so a failure can report it under
        // msg.
        String returnCode = null;
        // The device-log listener is told about the selected device and sha256 before any slice is
        // sent, so it is called even when an upload later fails.
        if (SupportSDK.getNotifyUploadDeviceLog() != null) {
            SupportSDK.getNotifyUploadDeviceLog().result(selectDevice, sha256);
        }
        FileInfo fileInfo = fileCreateResponse.getData();
        List<UploadInfo> uploadInfoList = fileInfo.getUploadInfoList();
        boolean uploadRet = true;
        // A null upload list from the server means no slice is sent and uploadRet stays true, so
        // the notice step still runs.
        if (uploadInfoList != null) {
            // Server upload entries are paired with local slices by index, so both lists must be
            // in the same order. The first slice whose upload does not return "ok" stops the loop.
            for (int i = 0; i < uploadInfoList.size(); i++) {
                UploadInfo uploadInfo = uploadInfoList.get(i);
                CreateFileRequest.PatchUploadInfo patchInfo = patchMessageList.get(i);
                returnCode =
                        UploadService.uploadToFarService(new File(patchInfo.getFilePath()), uploadInfo);
                if (returnCode == null || !"ok".equals(returnCode)) {
                    uploadRet = false;
                    break;
                }
            }
        }
        Log.i(TAG, "SLICE_UPLOAD_FINISH");
        if (uploadRet) {
            notifyUploadSuccess(result, token, userId, functionConfig, tLogVo, uploadService, fileInfo);
        } else {
            Log.e(TAG, "upload slice fail.");
            result.put("result", "fail");
            result.put("info", "File upload failed.");
            result.put("msg", returnCode);
        }
    }

    /**
     * 通知文件上传结束并记录结果
     *
     * @param result         返回结果handler
     * @param token          个人账号信息
     * @param userId         个人userId
     * @param functionConfig 配置文件
     * @param tLogVo         消息vo内容
     * @param uploadService  上传子模块
     * @param fileInfo       服务器文件信息
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyUploadSuccess(Map<String, String> result, String token, String userId,
                                     FunctionConfig functionConfig, TLogVo tLogVo, UploadService uploadService,
                                     FileInfo fileInfo) {
        final BaseResp<Object> notifyResponse;
        // Without newUploadParams, the notice goes through notifySucc with the description and
        // occurred time. With them, a new signature is built, the server's file flag is copied
        // into the params, and notifyReport is called with the literal "user".
        if (newUploadParams == null) {
            notifyResponse = (BaseResp) uploadService.notifySucc(functionConfig.getAppCode(),
                    userId, token, fileInfo.getFileUniqueFlag(), tLogVo);
        } else {
            String sign =
                    SignUtils.authHeader(functionConfig.getAppCode(), functionConfig.getAppKey());
            // This changes the stored params object itself, so the flag is also written if the
            // task is parcelled later.
            newUploadParams.setFileUniqueFlag(fileInfo.getFileUniqueFlag());
            notifyResponse = (BaseResp) uploadService.notifyReport(sign,
                    functionConfig.getAppCode(), token, userId, "user", newUploadParams);
        }

        Log.i(TAG, "NOTIFY_UPLOAD_END_FINISH");
        // Only code 0 counts as success; in that case the map gets result and info, and msg is not
        // set.
        if (notifyResponse != null && Integer.valueOf(0).equals(notifyResponse.getCode())) {
            result.put("result", "success");
            result.put("info", "File uploaded successfully.");
        } else {
            Log.e(TAG,
                    "notifySucc fail. " + (notifyResponse != null ? notifyResponse.getDesc() : ""));
            result.put("result", "fail");
            result.put("msg", notifyResponse != null ? notifyResponse.getDesc() : "");
            result.put("info", "Notify failed.");
        }
    }

    /**
     * 填充创建文件请求数据
     *
     * @param filename           文件名无后缀
     * @param patchMessageList   补丁消息信息
     * @param sha256             文件摘要
     * @param createFileRequest  创建文件请求封装
     */
    private void setCreateFileRequestData(String filename, List<CreateFileRequest.PatchUploadInfo> patchMessageList,
                                          String sha256, CreateFileRequest createFileRequest) {
        // Example: filename abc with betaTag b2 gives abc_b2.zip; with no tag it gives abc.zip.
        if (!TextUtils.isEmpty(CoreManager.betaTag)) {
            createFileRequest.setFileName(filename + "_" + CoreManager.betaTag + ".zip");
        } else {
            createFileRequest.setFileName(filename + ".zip");
        }
        // Size and patch counts come from the collector, so this method must run after slice() has
        // built the archive.
        createFileRequest.setFileSize(collector.getFileSize());
        createFileRequest.setModel(AppLogUtils.getModel());
        // The device model is set only when a device with a known model was chosen; the phone's
        // own model is always sent separately.
        if (selectDevice != null && selectDevice.getDeviceModel() != null) {
            createFileRequest.setDeviceModel(selectDevice.getDeviceModel());
        }
        createFileRequest.setAppVersion(AppLogUtils.appVersionWithPkgName(applicationContext));
        createFileRequest.setMagicVersion(AppLogUtils.getMagicUIVer());
        createFileRequest.setRomVersion(AppLogUtils.getSystemRomVer());
        createFileRequest.setSystemVersion(AppLogUtils.getSystemVer());
        createFileRequest.setPatchNum(collector.getPatchPolicyNum());
        createFileRequest.setPatchSize(collector.getPatchPolicySize());
        createFileRequest.setPatchUploadInfoList(patchMessageList);
        createFileRequest.setUniqueRelationId(sha256);
        // The operation type exists only for the new-style upload, so plain uploads leave it
        // unset.
        if (newUploadParams != null) {
            createFileRequest.setOperationType(newUploadParams.getOperationType());
        }
    }

    @Override
    public void onCancelled(Map<String, String> stringStringMap) {
        Log.i(TAG, "upload task canceled.");
        if (collector != null) {
            collector.clearCacheLogArchive();
            Log.i(TAG, "clear archive file after upload task canceled.");
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Map<String, String> stringStringMap) {
        // Logs the whole result map as JSON before delivering it.
        Log.i(TAG, new Gson().toJson(stringStringMap));
        super.onPostExecute(stringStringMap);
        // Skips delivery when the activity was collected or destroyed during the upload.
        if (activityHolder.get() == null || activityHolder.get().isDestroyed()) {
            return;
        }
        // Only the map's values are passed, in HashMap iteration order, so the activity receives
        // for example "fail" and an info text without their keys.
        activityHolder.get().viewUpdate(Arrays.asList(stringStringMap.values().toArray()), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly, or the fields
        // would be restored into the wrong members.
        dest.writeLong(startTime);
        dest.writeLong(fileSize);
        dest.writeLong(occurredTime);
        dest.writeString(probDes);
        dest.writeParcelable(newUploadParams, flags);
    }
}
