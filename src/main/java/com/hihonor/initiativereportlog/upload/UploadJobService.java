/*
 * Runs a scheduled log-upload job: the job's extras say which log types to gather, and the job
 * then packs the shared log directory into one zip, asks the config service for upload targets,
 * sends the zip and reports a receipt. When the extras ask for them, it first unpacks
 * scene-service basic logs from a content URI and collects device logs through an SDK provider,
 * waiting on a latch. All work runs on a pool thread; cleanup and finishJob run after the
 * upload-URL request is made, and finishJob releases the job. The static reportName is rebuilt on
 * every run and names the zip, and the static logDir is the folder that gets zipped.
 */
package com.hihonor.initiativereportlog.upload;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.config.ConfigInfoManager;
import com.hihonor.initiativereportlog.config.callback.ReportUploadSuccessCallBack;
import com.hihonor.initiativereportlog.config.callback.UploadDateCallBack;
import com.hihonor.initiativereportlog.config.callback.UploadUrlCallBack;
import com.hihonor.initiativereportlog.net.restful.RestAPIConfiguration;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoResp;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;
import com.hihonor.initiativereportlog.reportUtil.CreateFileRequest;
import com.hihonor.initiativereportlog.reportUtil.GsonUtil;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.reportUtil.RequestBodyUtils;
import com.hihonor.initiativereportlog.reportUtil.ThreadPoolManager;
import com.hihonor.initiativereportlog.reportUtil.logutils.LogFileHandler;
import com.hihonor.initiativereportlog.reportUtil.logutils.ZipFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 日志上传JobService实现类
 */
@SuppressLint({})
public class UploadJobService extends JobService {

    private static final String TAG = "UploadJobService";
    // Computed once, when the class is initialized, from whatever SDK context exists at that
    // moment; every run zips this same directory.
    public static String logDir = getLogDir();
    // Shared, mutable name of the current report, reset in each run. Example: types sceneservice
    // and device with a successful extraction give magic_home_basic_device_log_ followed by the
    // current epoch millis, and the zip is that name plus .zip.
    public static String reportName = "";

    public static String toBaseUrl(String url) {
        return extractBaseUrl(url);
    }

    public static String extractBaseUrl(String url) {
        String baseUrl = "";
        if (url == null || url.isEmpty()) {
            return baseUrl;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return baseUrl;
        }
        baseUrl = uri.getScheme() + "://" + uri.getHost();
        if (uri.getPort() != -1) {
            baseUrl += ":" + uri.getPort();
        }
        return baseUrl;
    }

    // Creates the folder when it is missing and only logs the mkdirs result. The returned path has
    // no trailing separator, so callers add one when they need it.
    public static String getBasicLogDir() {
        String basicDir = LogUtil.getLogDir() + File.separatorChar + "basic";
        File file = new File(basicDir + File.separatorChar);
        if (!file.exists()) {
            LogUtil.info(TAG, "getBasicSerLogDir isMkdirs " + file.mkdirs());
        }
        return basicDir;
    }

    // Unlike the other directory helpers, this one does not create the folder, and its path ends
    // with a separator.
    public static String getHeadsetLogDir() {
        return LogUtil.getLogDir() + File.separator + "headset" + File.separator;
    }

    // The local variable shadows the static logDir field. This method returns a freshly built path
    // each time and does not update the field.
    public static String getLogDir() {
        String logDir = getRootPath() + File.separatorChar + "logs";
        File file = new File(logDir + File.separatorChar);
        if (!file.exists()) {
            LogUtil.info(TAG, "getLogDir isMkdirs " + file.mkdirs());
        }
        return logDir;
    }

    // Prefers the external cache directory and falls back to the internal cache only when the
    // external one is null. It returns null when there is no SDK context or when resolving the
    // canonical path throws.
    public static String getRootPath() {
        String path = null;
        if (ReportLogSDK.getInstance().getContext() == null) {
            LogUtil.info(TAG,"getRootPath context is null");
            return null;
        }
        File externalCacheDir = ReportLogSDK.getInstance().getContext().getExternalCacheDir();
        if (externalCacheDir == null) {
            File cacheDir = ReportLogSDK.getInstance().getContext().getCacheDir();
            if (cacheDir != null) {
                try {
                    path = cacheDir.getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.info(TAG, "getRootPath ERROR");
                }
            }
        } else {
            try {
                path = externalCacheDir.getCanonicalPath();
            } catch (IOException e) {
                LogUtil.info(TAG, "getRootPath ERROR");
            }
        }
        return path;
    }

    /**
     * 任务结束
     * */
    public void finishJob(JobParameters params) {
        if (ReportLogSDK.getInstance().getHaInfo() != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("action", "jobFinished");
            map.put("status", "1");
            map.put("msg", "finish");
            ReportLogSDK.getInstance().getHaInfo().report(map);
        }
        // Resets the shared upload state to waiting so a later trigger can start again.
        UploadLogStateManager.getInstance().setInitStatus("waiting");

        // 打印当前ReportLogSDK.getInstance().getContext()的log
        LogUtil.info(TAG, "jobFinished: Context:" + (ReportLogSDK.getInstance().getContext() != null));
        if (ReportLogSDK.getInstance().getContext() != null) {
            UploadLogManager.getInstance().updateLog();
        }
        // Passing false tells the scheduler this finished run needs no reschedule. This must be
        // the last step, because the system may stop the service once it is called.
        jobFinished(params,false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.info(TAG,"onStartJob true");
        if (ReportLogSDK.getInstance().getHaInfo() != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("action", "onStartJob");
            map.put("status", "1");
            map.put("msg", "start");
            ReportLogSDK.getInstance().getHaInfo().report(map);
        }

        // Returning true at the end of onStartJob tells the scheduler work is still pending. The
        // job stays active until this runnable reaches finishJob, and every exit path inside it
        // does.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG,"onStartJob: start");
                BaseBundle extras = params.getExtras();
                if (extras == null) {
                    finishJob(params);
                    return;
                }
                String ruleId = extras.getString("ruleId");
                String errorCode = extras.getString("code");
                String type = extras.getString("type");
                String logType = extras.getString("logType");
                String msgId = extras.getString("msgId");
                String prdIds = extras.getString("prdIds");

                LogUtil.debug(TAG,"onStartJob: ruleId:" + ruleId);
                LogUtil.debug(TAG,"onStartJob: errorCode:" + errorCode);
                LogUtil.debug(TAG,"onStartJob: type:" + type);
                LogUtil.debug(TAG,"onStartJob: logType:" + logType);
                LogUtil.debug(TAG,"onStartJob: msgId:" + msgId);
                LogUtil.debug(TAG,"onStartJob: prdIds:" + prdIds);


                // logType must be a JSON array of strings such as ["sceneservice","device"]. If it
                // is null, unparsable or empty, the job ends without uploading.
                List<String> logTypes = GsonUtil.fromJsonType(logType, new GsonUtil.MyTypeToken<List<String>>(){}
                        .getType());
                if (logTypes == null || logTypes.size() == 0) {
                    // 不符合日志包含的类型
                    finishJob(params);
                    return;
                }
                // Reassigned on every run so suffixes from an earlier run of this shared static do
                // not carry over.
                reportName = "magic_home";
                // 包含 sceneservice 时，从内容 URI 读取基础日志压缩包并解压到基础日志目录
                if (logTypes.contains("sceneservice") && ReportLogSDK.getInstance().getLogPath() != null) {
                    String uriString = ReportLogSDK.getInstance().getLogPath().getPath();
                    InputStream inputStream = null;
                    try {
                        // With an empty URI string nothing is extracted, and the _basic suffix is
                        // not added.
                        if (!TextUtils.isEmpty(uriString)) {
                            Uri contentUri = Uri.parse(uriString);
                            String basicDir = getBasicLogDir() + File.separator;
                            inputStream = ReportLogSDK.getInstance().getContext().getContentResolver().openInputStream(contentUri);
                            ZipFileUtils.extractZip(inputStream, basicDir);
                            // Reached only when extractZip returns without throwing, so the suffix
                            // marks a successful extraction.
                            reportName = reportName + "_basic";
                        } else {
                            LogUtil.info(TAG, "toLogBasicLog: uri is empty");
                        }
                    } catch (Exception e) {
                        // Failures here are only logged; the run goes on and uploads the log
                        // directory without basic logs.
                        LogUtil.info(TAG, e.getMessage());
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                LogUtil.info(TAG, e.getMessage());
                            }
                        }
                    }
                }

                // 包含 device 时，收集设备日志并最多等待10分钟
                boolean deviceLog = false;
                if (logTypes.contains("device")) {
                    try {
                        if (ReportLogSDK.getInstance().getUploadDeviceLogs() != null) {
                            // The provider gets a one-count latch and is expected to count it down
                            // when collection ends. The wait is capped at ten minutes, and a
                            // timeout is only logged.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            List<String> prdIdList = GsonUtil.fromJsonType(prdIds, new GsonUtil.MyTypeToken<List<String>>() {
                            }.getType());
                            ReportLogSDK.getInstance().getUploadDeviceLogs().upload(prdIdList, "", "", countDownLatch);

                            if (!countDownLatch.await(10, TimeUnit.MINUTES)){
                                LogUtil.info(TAG,"callMethod deviceInfo time out");
                            }

                            // Device logs count as obtained only when the SDK's extra tag is
                            // non-empty after the wait; this later decides the retry and the
                            // headset cleanup.
                            deviceLog = !TextUtils.isEmpty(ReportLogSDK.getInstance().getExtraTag());
                        }
                    } catch (Exception e) {
                        LogUtil.info(TAG, e.getMessage());
                    }
                    // Added whenever device logs were requested, even if the provider is null or
                    // collection failed.
                    reportName = reportName + "_device";
                }

                reportName = reportName + "_log_" + System.currentTimeMillis();

                List<File> lastFilePaths = new ArrayList<>(1);
                lastFilePaths.add(new File(logDir));
                // A final copy is needed because deviceLog is reassigned, and the anonymous
                // callbacks below can capture only effectively final locals.
                boolean hasDeviceLog = deviceLog;
                // Checks only the external cache directory, with no fallback to the internal
                // cache, because LogFileHandler is built on that directory.
                if (ReportLogSDK.getInstance().getContext() == null || ReportLogSDK.getInstance().getContext().getExternalCacheDir() == null) {
                    LogUtil.info(TAG, "getContext().getExternalCacheDir");

                    finishJob(params);
                    return;
                }
                // Archives logDir, zips it under reportName and returns the upload metadata. The
                // upload path runs only when exactly one package results.
                LogFileHandler logFileHandler = new LogFileHandler(ReportLogSDK.getInstance().getContext().getExternalCacheDir(), reportName);
                List<CreateFileRequest.PatchUploadInfo> patchUploadInfos =
                        logFileHandler.archiveFiles(lastFilePaths).zip().getUploadInfos();

                // With zero or several packages nothing is uploaded, but the cleanup below still
                // runs.
                if (patchUploadInfos != null && patchUploadInfos.size() == 1) {
                    // 获取上传的URL
                    ConfigInfoManager.getInstance().getUploadUrl(ruleId, reportName + ".zip",
                            logFileHandler.getZipFileLength(),
                            patchUploadInfos.get(0).getFileSha256(), new UploadUrlCallBack() {
                                @Override
                                public void onUrlResult(String code, ResponseEntity<GetUploadUrlInfoResp> data) {
                                    LogUtil.info(TAG, "onStartJob: uploadUrlResult code:" + code);
                                    // Analytics events for the upload steps are sent only for type
                                    // 2.
                                    if ("2".equals(type) && ReportLogSDK.getInstance().getHaInfo() != null) {
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("action", "onStartJob");
                                        map.put("status", code);
                                        map.put("msg", "uploadUrlResult");
                                        ReportLogSDK.getInstance().getHaInfo().report(map);
                                    }
                                    // Only code 1 is handled as success; any other code ends the
                                    // callback without uploading.
                                    if ("1".equals(code)) {
                                        // Single-element array so the nested upload and receipt
                                        // callbacks can reach the response.
                                        final GetUploadUrlInfoResp[] getUploadUrlInfoResps = {data.data};


                                        if (getUploadUrlInfoResps[0] != null) {


                                            if (logTypes.contains("device")) {
                                                // 未取得设备日志时，按返回的文件信息再次收集设备日志

                                                for (GetUploadUrlInfoResp.FileNames fileNames : getUploadUrlInfoResps[0].getFileNames()) {
                                                    // Second attempt at device logs: the server lists a
                                                    // type 2 file entry, but the first pass produced no
                                                    // extra tag. It passes the app id and that entry's
                                                    // shaSn with a null latch, so nothing waits for it,
                                                    // and the loop stops at the first match.
                                                    if (fileNames.getType().equals("2") && !hasDeviceLog) {
                                                        LogUtil.info(TAG, "getFileNames :info " + getUploadUrlInfoResps[0].getUploadInfos().size());
                                                        if (ReportLogSDK.getInstance().getUploadDeviceLogs() != null) {
                                                            List<String> prdIdList = GsonUtil.fromJsonType(prdIds, new GsonUtil.MyTypeToken<List<String>>() {
                                                            }.getType());
                                                            ReportLogSDK.getInstance().getUploadDeviceLogs().upload(prdIdList, getUploadUrlInfoResps[0].getAppId(), fileNames.getShaSn(), null);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }



                                            LogUtil.info(TAG, "getUploadInfos :info size " + getUploadUrlInfoResps[0].getUploadInfos().size());
                                            for (GetUploadUrlInfoResp.UploadInfos uploadInfo : getUploadUrlInfoResps[0].getUploadInfos()) {
                                                LogUtil.debug(TAG, "uploadInfo :info " + uploadInfo.toString());
                                                // 上传
                                                if (uploadInfo.getHeaders() != null) {
                                                    // Content-Length is dropped from the server-supplied
                                                    // headers before they are used for the upload
                                                    // request.
                                                    uploadInfo.getHeaders().remove("Content-Length");
                                                }
                                                RestAPIConfiguration.uploadBaseUrl = toBaseUrl(uploadInfo.getUploadUrl()) + "/";
                                                // The same single zip is sent once for each upload
                                                // target the server returned.
                                                ConfigInfoManager.getInstance().upload(ruleId, uploadInfo.getUploadUrl(), uploadInfo.getHeaders(),
                                                        RequestBodyUtils.createFormRequestBody(new File(patchUploadInfos.get(0).getFilePath())), new UploadDateCallBack() {

                                                            @Override
                                                            public void onDateResult(boolean result) {
                                                                LogUtil.info(TAG, "uploadDataResult : " + result);
                                                                LogUtil.info(TAG, "logReceiptId : ==type : " + type);
                                                                if ("2".equals(type) && ReportLogSDK.getInstance().getHaInfo() != null) {
                                                                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                                                    map.put("action", "onStartJob");
                                                                    map.put("status", "" + result);
                                                                    map.put("msg", "uploadDataResult");
                                                                    ReportLogSDK.getInstance().getHaInfo().report(map);
                                                                }

                                                                // The receipt is sent only after a successful
                                                                // upload. msgId goes with it only for type 2, and an
                                                                // empty string is sent otherwise.
                                                                if (result) {
                                                                    // 上传成功后上报回执
                                                                    ConfigInfoManager.getInstance().reportUploadSuccess(getUploadUrlInfoResps[0].getLogReceiptId(),
                                                                            "2".equals(type) ? msgId : "",
                                                                            new ReportUploadSuccessCallBack() {
                                                                                @Override
                                                                                public void onResult(boolean result) {
                                                                                    LogUtil.info(TAG, "reportUploadSuccess : " + result);
                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        });

                                            }
                                        }
                                    }
                                }
                            });
                }
                // Cleanup starts as soon as getUploadUrl returns and does not wait for the upload
                // or receipt callbacks.
                logFileHandler.clearCacheDir();
                // Removes the extracted basic logs and asks the SDK log-path holder to clean up
                // its source.
                if (logTypes.contains("sceneservice")) {
                    File basicDir = new File(getBasicLogDir());
                    if (basicDir.exists() && basicDir.isDirectory()) {
                        logFileHandler.deleteRecursively(basicDir);
                    }
                    if (ReportLogSDK.getInstance().getLogPath() != null){
                        ReportLogSDK.getInstance().getLogPath().clean();
                    }
                }
                // The headset folder is removed only when the first device-log pass succeeded.
                if (logTypes.contains("device") && hasDeviceLog) {
                    File basicDir = new File(getHeadsetLogDir());
                    if (basicDir.exists() && basicDir.isDirectory()) {
                        logFileHandler.deleteRecursively(basicDir);
                    }
                }

                // Final step on the normal path; the early returns above also call finishJob, so
                // the job is always released.
                finishJob(params);
                LogUtil.info(TAG, "onStartJob: end");

            }
        });
        return true;
    }

    /**
     * 任务停止了
     * */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule after a stop. The pool task started in
        // onStartJob is not cancelled here.
        LogUtil.info(TAG,"onStopJob: true");
        return true;
    }


}
