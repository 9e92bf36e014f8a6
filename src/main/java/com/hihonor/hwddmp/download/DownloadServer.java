/*
 * Downloads a product's resource package and installs it, one job per download id, with every step
 * run in order on a private handler thread. download() builds a DownloadJob, stores it in jobMap
 * under a fresh id and posts INIT, which notifies the package's callback or begins at once. BEGIN
 * starts a worker thread that streams the package from the app assets or from the plugin platform
 * into a file while computing its MD5 and reporting progress. A full-size file leads to SWITCH,
 * which checks the digest and unzips; failures lead to CLEAN, which deletes the files and marks
 * the job failed. Both paths end in FINISH, which updates local resource state, tells the callback
 * and listener, and releases the id. jobMap is shared by the handler thread and the worker, and
 * cancelling clears the job's downloading flag, which the read loop checks before each chunk.
 */
package com.hihonor.hwddmp.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.dexmanage.LocalResourceManager;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.resourcemanage.DownloadInfo;
import com.hihonor.hwddmp.resourcemanage.IResourceCallback;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.AndroidUtils;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;
import com.hihonor.hwddmp.utils.PrinterNetworkControlUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@NBSInstrumented
public class DownloadServer {
    private static final String TAG = "DownloadServer";

    /**
     * Digest of the downloaded bytes, compared in checkDigest with the RESOURCE_DIGEST value
     * configured for the product.
     */
    private static final String DIGEST_ALGORITHM = "MD5";

    private static final int SLICE_BYTE_SIZE = 4096; // Slicing byte size

    /**
     * Ids start here and return here once the counter reaches Integer.MAX_VALUE, so issued ids
     * stay positive.
     */
    private static final int DOWNLOAD_ID_START_VAL = 1;

    private static final int DOWNLOAD_ID_INVALID = -1;

    private static final int HTTP_CONNECT_TIMEOUT = 5;

    /**
     * Minimum gap between progress callbacks. A chunk that arrives less than 50 ms after the last
     * reported one is not reported, but the final count is always sent after the read loop ends.
     */
    private static final int NOTIFY_INTERVAL_MILLIS = 50;

    /**
     * Static, so the id sequence is per process rather than per instance.
     */
    private static AtomicInteger downloadIdIndex = new AtomicInteger(DOWNLOAD_ID_START_VAL);

    /**
     * Ids held by live jobs. generateDownloadId skips any id in this set, and releaseAll removes
     * an id once its job has finished.
     */
    private static Set<Integer> downloadIdSet = new HashSet<>();

    // Message types
    private static final int MSG_DOWNLOAD_INIT = 1;

    /**
     * Posted through sendCommand with command 1, either by a client or directly when no callback
     * is registered.
     */
    private static final int MSG_DOWNLOAD_BEGIN = 2;

    /**
     * Posted through sendCommand with command 2.
     */
    private static final int MSG_DOWNLOAD_CANCEL = 3;

    /**
     * Failure step: deletes the job's files, marks it failed and then posts FINISH.
     */
    private static final int MSG_DOWNLOAD_CLEAN = 4;

    /**
     * Success step posted by the worker after a full-size download; it verifies and unpacks the
     * file.
     */
    private static final int MSG_DOWNLOAD_SWITCH = 5;

    /**
     * Final step for every job: result delivery and release of the id.
     */
    private static final int MSG_DOWNLOAD_FINISH = 6;

    private static volatile DownloadServer instance = null; // multi-thread friendly

    /**
     * Jobs keyed by download id. The map is read and written from both the handler thread and the
     * download worker, and each job stays in it until FINISH is handled.
     */
    private final Map<Integer, DownloadJob> jobMap = new ConcurrentHashMap<>();

    private Context context;

    private final ConfigJsonManager configJsonManager;

    private final LocalResourceManager localResourceManager;

    private final HandlerThread handlerThread;

    /**
     * Null when the handler thread gave no looper. In that case sendHandlerMessage returns -1 and
     * download() refuses new jobs.
     */
    private final DownloadHandler handler;

    /**
     * Used when the plugin platform answers with a nonzero code. It reports the caller's function
     * result with a fixed error code and puts the server's code in the exception info.
     */
    private void reportRequestFailed(Context context, String funcResult, int errorCode) {
        BigDataReporter.reportRequestFailed(
            context,
            new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(funcResult)
                .setErrorCode(String.valueOf(600028))
                .setExceptionInfo(String.valueOf(errorCode))
                .build());
        LogUtil.i("DownloadServer", "report request failed success.");
    }

    /**
     * The function result is looked up from the error code under the same module name, and the
     * code itself is reported as the error code.
     */
    private void reportRequestFailed(Context context, int errorCode) {
        BigDataReporter.reportRequestFailed(
            context,
            new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper
                    .getErrorCode("p_shelf", errorCode))
                .setErrorCode(String.valueOf(errorCode))
                .build());
        LogUtil.i("DownloadServer", "report request failed success.");
    }

    /**
     * Handler bound to the private looper. It turns each posted message type into one step of a
     * job, so the steps for all jobs run one at a time in the order they were posted.
     */
    @NBSInstrumented
    public class DownloadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private DownloadHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Each message posted through sendHandlerMessage carries the download id as a boxed
            // Integer, which is unboxed here.
            int downloadId = (int) msg.obj;
            switch (msg.what) {
                case MSG_DOWNLOAD_INIT:
                    notifyDownloadEventToUser(downloadId);
                    break;
                case MSG_DOWNLOAD_BEGIN:
                    executeDownloadJob(downloadId);
                    break;
                case MSG_DOWNLOAD_CANCEL:
                    cancelDownloadJobExec(downloadId);
                    break;
                case MSG_DOWNLOAD_CLEAN:
                    clean(downloadId);
                    break;
                case MSG_DOWNLOAD_SWITCH:
                    switchLocalResource(downloadId);
                    break;
                case MSG_DOWNLOAD_FINISH:
                    refreshAndRelease(downloadId);
                    break;
                default:
                    LogUtil.w(TAG, "undefined");
            }
            // Closes the hook opened by preRunMethod at the start of handleMessage, after the step
            // has run.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * A zero delay appends the message to the end of the queue, so a step posted from inside
         * another step runs only after the current step returns.
         */
        public void sendMessage(int type, Object value) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = value;
            this.sendMessageDelayed(msg, 0);
            LogUtil.i(TAG, "sendMessage: " + type);
        }
    }

    private DownloadServer(Context context) {
        this.context = context;
        this.configJsonManager = ConfigJsonManager.getInstance(context);
        this.localResourceManager = LocalResourceManager.getInstance(context);
        this.handlerThread = new HandlerThread("DownloadHandler");
        this.handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, and it returns null
        // only if that thread is not alive.
        Looper myLooper = this.handlerThread.getLooper();
        if (myLooper != null) {
            this.handler = new DownloadHandler(myLooper);
        } else {
            this.handler = null;
        }
    }

    /**
     * If the worker is still reading, ABORT_DOWNLOAD is set and the downloading flag is cleared.
     * The read loop then stops at its next check, the size check fails and the worker posts CLEAN,
     * which leaves ABORT_DOWNLOAD unchanged, so the listener receives it. A job that was never
     * started is cleaned at once, so for example NEED_DOWNLOAD becomes DOWNLOAD_FAIL.
     */
    private void cancelDownloadJobExec(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }
        if (job.isDownloading()) {
            job.setResourceState(ResourceState.ABORT_DOWNLOAD);
            job.setDownloadState(false);
            jobMap.put(downloadId, job);
        } else {
            sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
        }
    }

    /**
     * Returns true only when a new empty file was created. An existing file is taken as already
     * installed, so the job jumps to FINISH as ALREADY_UPDATED without writing. A failure to
     * create the file posts CLEAN. On false the worker stops, because the next step has already
     * been queued.
     */
    private boolean checkAndCreateFile(String fileName, int downloadId) throws IOException {
        boolean fileIsExist = FileUtils.checkFileIsExist(fileName);
        if (fileIsExist) {
            LogUtil.e(TAG, "file already exists");
            DownloadJob job = jobMap.get(downloadId);
            if (job != null) {
                job.setResourceState(ResourceState.ALREADY_UPDATED);
            }
            sendHandlerMessage(MSG_DOWNLOAD_FINISH, downloadId);
            return false;
        }
        if (!FileUtils.createNewFile(fileName)) {
            LogUtil.e(TAG, "create file failed");
            sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
            return false;
        }
        return true;
    }

    /**
     * The configured digest is upper-cased and compared with the job's digest, which getHexStr
     * already produced in upper case. A missing or empty configured digest always fails the check.
     */
    private boolean checkDigest(DownloadJob job) {
        String digest = ConfigJsonManager.getInstance(context)
            .getString(ConfigKeyType.RESOURCE_DIGEST, job.getProductId());
        if (TextUtils.isEmpty(digest) || !digest.toUpperCase().equals(job.getDigest())) {
            LogUtil.e(TAG, "failed check digest, local: " + digest + ", job: " + job);
            return false;
        }
        return true;
    }

    /**
     * Deletes the whole destination directory, including any partial file. A state that was still
     * NEED_DOWNLOAD or NEED_UPDATE becomes DOWNLOAD_FAIL or UPDATE_FAIL. Other states, such as
     * ABORT_DOWNLOAD or ALREADY_UPDATED, are kept for the result. FINISH follows in every case
     * where the job exists.
     */
    private void clean(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }
        FileUtils.deleteFileOrDir(new File(job.getDestDir()));

        ResourceState resourceState = job.getResourceState();
        switch (resourceState) {
            case NEED_DOWNLOAD:
                job.setResourceState(ResourceState.DOWNLOAD_FAIL);
                break;
            case NEED_UPDATE:
                job.setResourceState(ResourceState.UPDATE_FAIL);
                break;
            default:
                LogUtil.i(TAG, "no need change state");
                break;
        }
        jobMap.put(downloadId, job);
        sendHandlerMessage(MSG_DOWNLOAD_FINISH, downloadId);
    }

    /**
     * Returns null when no store directory can be built, for example when no version id is
     * configured. The id is reserved only after that check passes. The resource name and expected
     * byte count come from config, and the byte count later decides whether the download counts as
     * complete.
     */
    private DownloadJob createDownloadJob(
        String packageName, String productId, ResourceState resourceState, IDownloadListener listener) {
        String destPath = getStoreDir(productId);
        if (null == destPath) {
            LogUtil.e(TAG, "failed get store path");
            return null;
        }

        DownloadJob job = new DownloadJob();
        job.setDownloadId(generateDownloadId());
        job.setProductId(productId);
        job.setPackageName(packageName);
        job.setResourceState(resourceState);
        job.setDestDir(destPath);
        job.setListener(listener);

        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);
        job.setResourceName(configJsonManager.getString(ConfigKeyType.RESOURCE_NAME, productId));
        job.setBytesTotal(configJsonManager.getInteger(ConfigKeyType.RESOURCE_SIZE, productId));
        LogUtil.d(TAG, "create job:" + job.toString());
        return job;
    }

    /**
     * Runs on the handler thread. It marks the job as downloading and then moves the blocking I/O
     * to a separate thread, so the handler stays free to process a CANCEL while bytes are being
     * read.
     */
    private void executeDownloadJob(int downloadId) {
        int ret = updateDownloadJob(downloadId);
        if (ret < 0) {
            sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
            return;
        }
        Thread threadTest = new Thread(() -> {
            boolean isPreInstall = false; // downloading prod resource is preinstalled or not
            // The configured resource name is matched against the top-level entries of the app's
            // assets.
            String fileName = ConfigJsonManager.getInstance(context)
                .getString(ConfigKeyType.RESOURCE_NAME, jobMap.get(downloadId).getProductId());
            try {
                String[] list = context.getAssets().list("");
                if (list != null) {
                    for (String name : list) {
                        if (name.equals(fileName)) {
                            LogUtil.i(TAG, "found preinstall resource in assets");
                            isPreInstall = true;
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "get local resources failed with io exception" + e.getMessage());
            }
            // The initial zero-byte progress call also resets the job's timestamp, which the
            // throttle below measures from.
            notifyDownloadProcessToUser(downloadId, 0, System.currentTimeMillis());
            // Remembers whether control was on, so the finally block turns it back on only in that
            // case.
            boolean isNetOpen = PrinterNetworkControlUtil.isEnable();
            if (isNetOpen) { // Disable printer network control while downloading
                PrinterNetworkControlUtil.disableControl(context);
            }
            try {
                InputStream inputStream;
                // Source choice: the asset copy is used only when one exists and the product is
                // not marked as coming from the cloud. The cloud flag wins even when an asset
                // exists. With neither, the worker returns with the job still downloading.
                boolean isFromCloud = configJsonManager
                    .getBoolean(ConfigKeyType.IS_FROM_CLOUD, jobMap.get(downloadId).getProductId());
                if (isPreInstall && !isFromCloud) {
                    LogUtil.i(TAG, "preinstall, get resource from assets");
                    inputStream = context.getAssets().open(fileName);
                    String productId = jobMap.get(downloadId).getProductId();
                    // The configured version id is recorded for the product before any bytes are
                    // copied, and a missing id fails the job.
                    String versionId = configJsonManager
                        .getString(ConfigKeyType.RESOURCE_VERSION_ID, productId);
                    if (TextUtils.isEmpty(versionId)) {
                        LogUtil.e(TAG, "version not exist. prodId=" + productId);
                        sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
                        return;
                    }
                    localResourceManager.setVersionId(productId, versionId);
                } else if (isFromCloud) {
                    LogUtil.i(TAG, "get resource from internet");
                    HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
                    if (httpsCfg == null) {
                        LogUtil.e(TAG, "httpsCfg is null");
                        sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
                        return;
                    }
                    Optional<InputStream> optional = getInputStream(
                        httpsCfg, downloadId, ResourceEnvConfig.getInstance().getPluginPlatformUrl());
                    if (!optional.isPresent()) {
                        sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
                        return;
                    }
                    inputStream = optional.get();
                } else {
                    LogUtil.e(TAG, "no local resource available");
                    return;
                }
                // getStoreDir ends the directory with a separator, so plain concatenation gives
                // the file path.
                String fileNameFull = jobMap.get(downloadId).getDestDir() + jobMap.get(downloadId).getResourceName();
                if (!checkAndCreateFile(fileNameFull, downloadId)) {
                    return;
                }
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(fileNameFull));
                byte[] buffer = new byte[SLICE_BYTE_SIZE];
                int len;
                int currentLen = 0; // Current downloaded packet size
                long timeCheckWhenDownload;
                MessageDigest messageDigest = MessageDigest.getInstance(DIGEST_ALGORITHM);
                // The downloading flag is checked before each read, and the && stops any further
                // read once the job has been cancelled.
                while (jobMap.get(downloadId).isDownloading()
                    && (len = inputStream.read(buffer, 0, SLICE_BYTE_SIZE)) != -1) {
                    outputStream.write(buffer, 0, len);
                    currentLen += len; // Updated packet size
                    timeCheckWhenDownload = System.currentTimeMillis();
                    // Progress is sent only if at least NOTIFY_INTERVAL_MILLIS have passed since
                    // the last reported chunk.
                    if (timeCheckWhenDownload - jobMap.get(downloadId).getTimestamp()
                        >= NOTIFY_INTERVAL_MILLIS) {
                        notifyDownloadProcessToUser(downloadId, currentLen, timeCheckWhenDownload);
                    }
                    // The digest is fed exactly the bytes written to the file, so it describes the
                    // stored package.
                    messageDigest.update(buffer, 0, len);
                }
                outputStream.flush();
                notifyDownloadProcessToUser(downloadId, currentLen, System.currentTimeMillis());
                // The byte count must equal the configured size exactly. For example, a cancel
                // after 40,960 of 1,048,576 bytes fails this test and leads to CLEAN.
                if (currentLen == jobMap.get(downloadId).getBytesTotal()) {
                    // The digest is stored as upper-case hex before SWITCH is queued, so
                    // switchLocalResource can compare it.
                    setDownloadJobDigest(downloadId, messageDigest.digest());
                    sendHandlerMessage(MSG_DOWNLOAD_SWITCH, downloadId);
                } else {
                    LogUtil.e(TAG,
                        "abnormal resource size, currentLen: " + currentLen + ", job:" + jobMap.get(downloadId));
                    sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
                }
                outputStream.close();
                inputStream.close();
            } catch (IOException | NoSuchAlgorithmException | JsonSyntaxException e) {
                LogUtil.e(TAG, "Resp IOE: " + e.getMessage());
                // Connect and read timeouts, for example from the 10 s and 30 s limits set in
                // getInputStream, are also reported before the job is cleaned.
                if (e instanceof SocketTimeoutException) {
                    reportPluginPlatformTimeout();
                }
                sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
            } finally {
                // Runs on every exit of the try block, including the early returns.
                if (isNetOpen) {
                    PrinterNetworkControlUtil.enableControl(context);
                }
            }
        }, "downloadThread");
        threadTest.start(); // Execute download file
    }

    /**
     * Reports a timeout of the plugin platform request with a fixed error code.
     */
    private void reportPluginPlatformTimeout() {
        LogUtil.e(TAG, "plugin platform request timeout");
        reportRequestFailed(context, 600026);
    }

    /**
     * Loops until it finds an id not held by a live job. When the counter equals Integer.MAX_VALUE
     * it is reset before use, so MAX_VALUE itself is never issued. For example, after a reset with
     * id 1 still in use, 1 is skipped and 2 is returned if it is free.
     */
    private int generateDownloadId() {
        int downloadId;
        do {
            if (downloadIdIndex.get() == Integer.MAX_VALUE) {
                downloadIdIndex.set(DOWNLOAD_ID_START_VAL);
            }
            downloadId = downloadIdIndex.getAndIncrement();
        } while (downloadIdSet.contains(downloadId));
        downloadIdSet.add(downloadId);
        return downloadId;
    }

    /**
     * Builds the JSON query for the product's plugin version. An unknown host package or a missing
     * DexManager gives an empty result. The current version is sent only for an update where a
     * local version exists. For web environments 2 and 3 the checked flag follows the
     * latest-channel setting. Product id P is queried as ProtocolShelfKitP, with the target
     * version taken from config.
     */
    private Optional<ResponseBody> generateResponseBody(HttpsApi httpsApi, DownloadJob job)
        throws IOException {
        String pluginName = getPlatformName();
        if (TextUtils.isEmpty(pluginName)) {
            return Optional.empty();
        }
        PluginPlatformRequestBody req = new PluginPlatformRequestBody(
            pluginName, ResourceEnvConfig.getInstance().getCountryCode(),
            1,
            AndroidUtils.getVersionCode(context));
        PluginPlatformRequestBody.PluginVersionInfo info = new PluginPlatformRequestBody.PluginVersionInfo();
        DexManager dexManager = DexManager.getInstance(context);
        if (dexManager == null) {
            return Optional.empty();
        }
        String localVersionId = dexManager.getLocalVersionId(job.getProductId());
        if (!TextUtils.isEmpty(localVersionId) && job.getResourceState() != ResourceState.NEED_DOWNLOAD) {
            LogUtil.i(TAG, "kit version exists");
            info.setCurrentPluginVersionNo(localVersionId);
        }
        int envValue = ResourceEnvConfig.getInstance().getWebEnvValue();
        if (envValue == 2 || envValue == 3) {
            info.setChecked(ResourceEnvConfig.getInstance().isLastestAppChannel() ? 1 : 0);
        }
        String pluginNo = "ProtocolShelfKit" + job.getProductId();
        info.setPluginNo(pluginNo);
        info.setPluginVersionNo(ConfigJsonManager.getInstance(context)
            .getString(ConfigKeyType.RESOURCE_VERSION_ID, job.getProductId()));
        req.setPluginVersionInfoList(Collections.singletonList(info));
        LogUtil.i(TAG, "request: " + req);

        Gson gson = new Gson();
        String json = gson.toJson(req);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        // The call runs synchronously on the worker thread, and a null handled response becomes an
        // empty Optional.
        return Optional.ofNullable(HttpsCodeHandler.handleResponse(httpsApi.getResponse(
            "/api/plugin/plugin-version-service/v1/getPluginByVersionInfo", body).execute()));
    }

    /**
     * Each byte becomes two upper-case hex digits. %X formats a negative byte as unsigned, so a
     * 16-byte MD5 digest gives 32 characters.
     */
    private String getHexStr(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte temp : digest) {
            sb.append(String.format("%02X", temp));
        }
        String digestStr = sb.toString();
        return digestStr.toUpperCase();
    }

    /**
     * Each failed check returns empty, which the worker turns into CLEAN. The platform reply must
     * hold a first data entry, a zero code, result code 20 and a latest version equal to the
     * configured version id. Only then is the version recorded and a stream opened on the returned
     * download URL. A parse error or I/O error propagates to the worker's catch block.
     */
    private Optional<InputStream> getInputStream(HttpsConfig httpsCfg,
        int downloadId, String url) throws JsonSyntaxException, IOException {
        DownloadJob downloadJob = jobMap.get(downloadId);
        if (downloadJob == null || downloadJob.getProductId() == null) {
            LogUtil.e(TAG, "downloadJob is null");
            return Optional.empty();
        }
        httpsCfg.init(url);
        HttpsApi httpsService = httpsCfg.getHttpsService();
        if (httpsService == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return Optional.empty();
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return Optional.empty();
        }
        Optional<ResponseBody> body = generateResponseBody(httpsService, downloadJob);
        if (!body.isPresent()) {
            LogUtil.e(TAG, "body is null");
            return Optional.empty();
        }
        // The body is read fully into a string once, and malformed JSON raises JsonSyntaxException
        // for the worker to handle.
        PluginPlatformResp pluginPlatformResp = new Gson().fromJson(body.get().string(), PluginPlatformResp.class);
        if (pluginPlatformResp == null || pluginPlatformResp.getDataList() == null
            || pluginPlatformResp.getDataList().size() == 0 || pluginPlatformResp.getDataList().get(0) == null) {
            LogUtil.e(TAG, "resp json invalid");
            reportRequestFailed(context, 600024);
            return Optional.empty();
        }
        int errCode = pluginPlatformResp.getCode();
        if (errCode != 0) {
            LogUtil.e(TAG, "request error,errorCode: " + errCode);
            reportRequestFailed(context, "500003", errCode);
            return Optional.empty();
        } else {
            PluginPlatformResp.Data data = pluginPlatformResp.getDataList().get(0);
            int updateCode = data.getResultCode();
            // Any result code other than 20 is logged as needing no update, yet the job still ends
            // through CLEAN as a failure.
            if (updateCode != 20) {
                LogUtil.i(TAG, "no need update");
                return Optional.empty();
            } else {
                if (data.getUpdatePluginVersionInfo() == null
                    || data.getUpdatePluginVersionInfo().getLatestPluginVersionNo() == null) {
                    LogUtil.e(TAG, "update version info invalid");
                    reportRequestFailed(context, 600024);
                    return Optional.empty();
                }
                PluginPlatformResp.UpdatePluginVersionInfo pluginVersionInfo = data.getUpdatePluginVersionInfo();
                String updateVersionId = pluginVersionInfo.getLatestPluginVersionNo();
                String currentVersionId = ConfigJsonManager.getInstance(context)
                    .getString(ConfigKeyType.RESOURCE_VERSION_ID, downloadJob.getProductId());
                // The offered version must equal the configured one, which also fixed the
                // destination directory, so the files stay under the right version folder.
                if (!updateVersionId.equals(currentVersionId)) {
                    LogUtil.e(TAG, "version id not match.");
                    return Optional.empty();
                }
                LocalResourceManager.getInstance(context)
                    .setVersionId(downloadJob.getProductId(), updateVersionId);
                if (pluginVersionInfo.getFullPluginVersionInfo() == null
                    || pluginVersionInfo.getFullPluginVersionInfo().getDownloadUrl() == null) {
                    LogUtil.e(TAG, "download url info invalid");
                    reportRequestFailed(context, 600024);
                    return Optional.empty();
                }
                URL realUrl = new URL(pluginVersionInfo.getFullPluginVersionInfo().getDownloadUrl());
                URLConnection connection =
                    NBSInstrumentation.openConnection(realUrl.openConnection());
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                return Optional.ofNullable(connection.getInputStream());
            }
        }
    }

    /**
     * Lazy singleton using double-checked locking on the volatile field. Only the context from the
     * first call is kept, and later calls ignore their argument.
     */
    public static DownloadServer getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadServer.class) {
                if (instance == null) {
                    instance = new DownloadServer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps each of three known host package names to a plugin kit name. Any other package gives an
     * empty string, which makes generateResponseBody return empty.
     */
    private String getPlatformName() {
        String packageName = context.getPackageName();
        String pluginKitName;
        switch (packageName) {
            case "com.hihonor.printassistant":
                pluginKitName = "PrintAssistant";
                break;
            case "com.hihonor.health":
                pluginKitName = "HonorHealth";
                break;
            case "com.hihonor.magichome":
                pluginKitName = "MagicHome";
                break;
            default:
                LogUtil.e(TAG, "invalid packageName");
                pluginKitName = "";
                break;
        }
        return pluginKitName;
    }

    /**
     * Builds the path files dir, DEX_STORE_PATH, product id, separator, version id, separator,
     * adding an unchecked subfolder when the environment is unchecked. For example, product P at
     * version 7 is stored under P, 7 and a trailing separator. It returns null without a version
     * id or when the canonical path fails.
     */
    private String getStoreDir(String productId) {
        String versionId = ConfigJsonManager.getInstance(context)
            .getString(ConfigKeyType.RESOURCE_VERSION_ID, productId);
        if (TextUtils.isEmpty(versionId)) {
            LogUtil.e(TAG, "config error. prodId=" + productId);
            return null;
        }
        try {
            String canonicalPath = context.getFilesDir().getCanonicalPath();
            String dirPath = canonicalPath + FileUtils.DEX_STORE_PATH
                + productId + FileUtils.DIR_SEPARATOR + versionId + FileUtils.DIR_SEPARATOR;
            if (ResourceEnvConfig.getInstance().isUnchecked()) {
                return dirPath + "unchecked" + FileUtils.DIR_SEPARATOR;
            }
            return dirPath;
        } catch (IOException e) {
            LogUtil.e(TAG, "get canonical path failed");
            return null;
        }
    }

    /**
     * With no callback registered for the package, the download starts at once through sendCommand
     * with command 1. Otherwise the client receives the job's id, size and state, and the job
     * stays idle until sendCommand is called with command 1 to begin or 2 to cancel.
     */
    private void notifyDownloadEventToUser(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }

        IResourceCallback callback = DownloadManager.getInstance().getCallback(job.getPackageName());
        if (callback == null) {
            LogUtil.i(TAG, "download directly without notification, package:" + job.getPackageName());
            sendCommand(downloadId, 1);
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadId(job.getDownloadId());
        downloadInfo.setProductId(job.getProductId());
        downloadInfo.setBytesTotal(job.getBytesTotal());
        downloadInfo.setResourceState(job.getResourceState());
        try {
            callback.onState(downloadInfo);
        } catch (RemoteException ex) {
            LogUtil.e(TAG, "can't call onState, pkg: " + job.getPackageName());
        }
    }

    /**
     * The timestamp is updated only when a callback exists. Without one, each later chunk passes
     * the throttle check but is dropped here.
     */
    private void notifyDownloadProcessToUser(int downloadId, int currentLen, long downLoadTime) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }

        IResourceCallback callback = DownloadManager.getInstance().getCallback(job.getPackageName());
        if (callback == null) {
            return;
        }
        try {
            callback.onProcess(job.getDownloadId(), currentLen, job.getBytesTotal());
        } catch (RemoteException ex) {
            LogUtil.e(TAG, "can't call onProcess, pkg: " + job.getPackageName());
        }
        job.setTimestamp(downLoadTime);
        jobMap.put(downloadId, job);
    }

    /**
     * The result code passed on is the numeric value of the job's final ResourceState.
     */
    private void notifyDownloadResultToUser(DownloadJob job, int resultCode) {
        IResourceCallback callback = DownloadManager.getInstance().getCallback(job.getPackageName());
        if (callback == null) {
            LogUtil.i(TAG, "no notification, package:" + job.getPackageName());
            return;
        }
        try {
            callback.onResult(job.getDownloadId(), resultCode);
        } catch (RemoteException ex) {
            LogUtil.e(TAG, "can't call onResult, pkg: " + job.getPackageName());
        }
    }

    /**
     * Acts on the state the job ended in. For ALREADY_UPDATED, if create returns nonzero the local
     * entry is marked updated and a loaded dex is reloaded. For UPDATE_FAIL the entry goes back to
     * ALREADY_UPDATED with the flag false. That same final state is then sent to the callback and
     * to the listener.
     */
    private void refreshAndNotify(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }
        String productId = job.getProductId();
        ResourceState oldResourceState = job.getResourceState();
        LocalResourceManager resourceManager = LocalResourceManager.getInstance(context);
        switch (oldResourceState) {
            case ALREADY_UPDATED:
                if (resourceManager.create(productId) != 0) {
                    resourceManager.update(productId, ResourceState.ALREADY_UPDATED, true);
                    reloadDex(productId);
                }
                break;
            case UPDATE_FAIL:
                resourceManager.update(productId, ResourceState.ALREADY_UPDATED, false);
                break;
            default:
                LogUtil.i(TAG, "no need");
                break;
        }

        notifyDownloadResultToUser(job, oldResourceState.getValue());
        IDownloadListener listener = job.getListener();
        if (listener != null) {
            listener.onResult(productId, oldResourceState);
        }
    }

    /**
     * Notification must come first, because releaseAll removes the job it reads.
     */
    private void refreshAndRelease(int downloadId) {
        refreshAndNotify(downloadId);
        releaseAll(downloadId);
    }

    /**
     * After this the id can be issued again and later messages for it only log that no job exists.
     */
    private void releaseAll(int downloadId) {
        jobMap.remove(downloadId);
        removeDownloadId(downloadId);
    }

    /**
     * A dex that has not been loaded yet is left alone, since it will be loaded from the new files
     * later.
     */
    private void reloadDex(String productId) {
        DexManager dexManager = DexManager.getInstance(context);
        if (dexManager.isDexLoaded(productId)) {
            dexManager.reloadDex(productId);
        }
    }

    private void removeDownloadId(int downloadId) {
        downloadIdSet.remove(downloadId);
    }

    /**
     * Returns 0 once the message is queued, or -1 if there is no handler. sendCommand passes this
     * value back to its caller.
     */
    private int sendHandlerMessage(int msgType, int downloadId) {
        if (this.handler == null) {
            LogUtil.e(TAG, "handler is null");
            return -1;
        }
        this.handler.sendMessage(msgType, downloadId);
        return 0;
    }

    private void setDownloadJobDigest(int downloadId, byte[] digest) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }
        job.setDigest(getHexStr(digest));
        jobMap.put(downloadId, job);
    }

    /**
     * The digest is checked first, and the && skips unzipping on a mismatch. Either failure leads
     * to CLEAN, and success marks the job ALREADY_UPDATED before FINISH.
     */
    private void switchLocalResource(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return;
        }
        if (!this.checkDigest(job) || !this.unzipResourceFile(job)) {
            sendHandlerMessage(MSG_DOWNLOAD_CLEAN, downloadId);
            return;
        }
        job.setResourceState(ResourceState.ALREADY_UPDATED);
        jobMap.put(downloadId, job);
        sendHandlerMessage(MSG_DOWNLOAD_FINISH, downloadId);
    }

    /**
     * The archive is extracted into its own directory, and ".dex" is then passed to
     * FileUtils.deleteFile for that directory. An I/O or state error turns into false.
     */
    private boolean unzipResourceFile(DownloadJob job) {
        String dir = job.getDestDir();
        String fileName = job.getResourceName();
        try {
            FileUtils.unzipFile(dir + fileName, dir, false);
            FileUtils.deleteFile(dir, ".dex");
        } catch (IOException | IllegalStateException e) {
            LogUtil.e(TAG, "extract failed:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * For an update, the local resource is marked DOWNLOADING first. Setting the downloading flag
     * is what lets the read loop run, and the fresh timestamp is the starting point for progress
     * throttling.
     */
    private int updateDownloadJob(int downloadId) {
        DownloadJob job = jobMap.get(downloadId);
        if (job == null) {
            LogUtil.e(TAG, "no job, downloadId:" + downloadId);
            return -1;
        }
        if (job.getResourceState() == ResourceState.NEED_UPDATE) {
            LocalResourceManager.getInstance(context)
                .update(job.getProductId(), ResourceState.DOWNLOADING, false);
        }
        job.setDownloadState(true);
        job.setTimestamp(System.currentTimeMillis());
        jobMap.put(downloadId, job);
        return 0;
    }

    /**
     * Returns 0 once the job is queued, not when it finishes, and -1 for bad arguments, a state
     * other than NEED_DOWNLOAD or NEED_UPDATE, a job that could not be built or a missing handler.
     * The outcome later reaches the listener through refreshAndNotify.
     */
    public int download(String packageName, String productId, ResourceState resourceState,
        IDownloadListener listener) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || listener == null) {
            LogUtil.e(TAG, "invalid param");
            return -1;
        }
        if (resourceState != ResourceState.NEED_DOWNLOAD && resourceState != ResourceState.NEED_UPDATE) {
            LogUtil.e(TAG, "no need");
            return -1;
        }
        DownloadJob job = createDownloadJob(packageName, productId, resourceState, listener);
        if (job == null) {
            LogUtil.e(TAG, "failed create job");
            return -1;
        }
        jobMap.put(job.getDownloadId(), job);
        LogUtil.i(TAG, "create a new job, id:" + job.getDownloadId() + ",prodId:" + productId);
        if (this.handler == null) {
            LogUtil.e(TAG, "handler is null");
            return -1;
        }
        sendHandlerMessage(MSG_DOWNLOAD_INIT, job.getDownloadId());
        return 0;
    }

    /**
     * Command 1 starts the job and 2 cancels it, and both return the queueing result. Any other
     * command returns -1 without posting anything.
     */
    public int sendCommand(int downloadId, int command) {
        switch (command) {
            case 1:
                return sendHandlerMessage(MSG_DOWNLOAD_BEGIN, downloadId);
            case 2:
                return sendHandlerMessage(MSG_DOWNLOAD_CANCEL, downloadId);
            default:
                LogUtil.w(TAG, "invalid cmd");
                return -1;
        }
    }
}
