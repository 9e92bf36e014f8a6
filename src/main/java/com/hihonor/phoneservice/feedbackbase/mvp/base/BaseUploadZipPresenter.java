/*
 * Drives the feedback submission and the log upload that follows it, for a view of type V that
 * supplies the form data and receives the results. A submission goes through uploadSuggest to
 * either the update or the submit endpoint. After a plain submit with log collection on, the old
 * zip output is deleted, zipCompress is posted, and ZipCompressTask reports the zip result to the
 * view or the handler. Log upload is a chain of signed calls, each started from the previous one's
 * callback: getLogServerDomain, then getUploadInfo, uploadFileToService and uploadFile, then
 * notifyUploadSucc. The chain shares state in fields, so countryCode, appKey, serverDomain and
 * fileUniqueFlag must be filled by earlier steps before later ones run, and the flagAllUpload and
 * flagAllFaile counters decide when a batch ends. A separate path, uploadLogFile2Service, sends
 * the zip folder through Log2Server instead.
 */
package com.hihonor.phoneservice.feedbackbase.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.hihonor.phoneservice.faq.base.util.FaqDeviceUtils;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.FaqTimeStringUtil;
import com.hihonor.phoneservice.feedback.FeedbackSuccessHelper;
import com.hihonor.phoneservice.feedback.R;
import com.hihonor.phoneservice.feedback.entity.FeedbackAttchment;
import com.hihonor.phoneservice.feedback.entity.FeedbackBean;
import com.hihonor.phoneservice.feedback.logserver.Log2Server;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;
import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.hihonor.phoneservice.feedback.utils.SdkProblemManager;
import com.hihonor.phoneservice.feedbackbase.entity.DomainRequest;
import com.hihonor.phoneservice.feedbackbase.entity.FeedBackInfoResultResponse;
import com.hihonor.phoneservice.feedbackbase.entity.FeedbackZipBean;
import com.hihonor.phoneservice.feedbackbase.entity.LogServerDomainResponse;
import com.hihonor.phoneservice.feedbackbase.entity.NewUploadInfoRequest;
import com.hihonor.phoneservice.feedbackbase.entity.NewUploadInfoResponse;
import com.hihonor.phoneservice.feedbackbase.entity.NotifyUploadSuccRequest;
import com.hihonor.phoneservice.feedbackbase.entity.NotifyUploadSuccResponse;
import com.hihonor.phoneservice.feedbackbase.entity.SubmitInfoRequest;
import com.hihonor.phoneservice.feedbackbase.entity.UploadFileInfo;
import com.hihonor.phoneservice.feedbackbase.entity.UploadInfoRequest;
import com.hihonor.phoneservice.feedbackbase.entity.UploadInfoResponse;
import com.hihonor.phoneservice.feedbackbase.network.FeedbackUploadWebApi;
import com.hihonor.phoneservice.feedbackbase.network.FeedbackWebConstants;
import com.hihonor.phoneservice.feedbackbase.utils.FeedbackFileUtils;
import com.hihonor.phoneservice.feedbackbase.utils.RequestSigner;
import com.hihonor.phoneservice.feedbackbase.utils.ZipCompressResult;
import com.hihonor.phoneservice.feedbackbase.utils.encrypt.EncryptKeyProvider;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.xutilsfaqedition.x;

/**
 * Public mutable fields carry state between the asynchronous request callbacks, so each callback
 * reads values left behind by the step before it.
 */
@NBSInstrumented
public abstract class BaseUploadZipPresenter<V extends BaseUploadZipIView> extends BasePresenter {

    public static final String TAG = "UploadZipBasePresenter";

    /**
     * View that supplies the form data through getAllUploadData and getUploadData and receives
     * toasts and compression results; uploadSuggest and ZipCompressTask.onPostExecute dereference
     * it without a null check, so it must be set while they run.
     */
    public V mView;

    /**
     * Context for requests, Log2Server, the MCC lookup and string resources; it is not assigned in
     * this class, and uploadLogFile2Service returns early while it is null.
     */
    public Context mContext;

    public Activity activity;

    /**
     * Name of the zip built by ZipCompressTask, written on the background thread in doInBackground
     * and read in onPostExecute to store it in the upload data.
     */
    public String fileName;

    /**
     * Output folder of the zip, set from FeedbackWebConstants.ZIP_FILE_PATH in doInBackground;
     * onPostExecute lists this folder to total the log size.
     */
    public String zipPath;

    /**
     * Receives SUBMIT_SUCCESS, SUBMIT_FAILED, TOKEN_OVERTIME, SUGGEST_UPLOAD and NEW_SPLITV_SUC;
     * it is not created here, and every use in this class checks it for null first.
     */
    public Handler mHandler;

    /**
     * feedback 日志压缩分包
     */
    public long splitLongFile = 0;

    /**
     * 压缩结果标志，-1 表示压缩失败
     */
    public int compressFlag;

    /**
     * Marks a part's first upload attempt; a failure carrying this flag asks the server for a
     * fresh slot through newUploadInfo.
     */
    public static final int UPLOAD_FLAG = 0;

    /**
     * Marks a retry started from newUploadInfo; a failure carrying this flag is only counted, with
     * no further retry.
     */
    public static final int NEW_UPLOAD_FLAG = 1;

    /**
     * Posted to mHandler when a re-compression with a non-zero splitLongFile succeeds.
     */
    public static final int NEW_SPLITV_SUC = 100;

    /**
     * Result of FeedbackFileUtils.zipFolder that onPostExecute treats as success; any other value
     * takes its failure branch.
     */
    public static final int COMPRESS_SPLITV_SUC = 2;

    public static final int COMPRESS_ZIP_SUC = 3;

    public boolean inSubmission = false;

    /**
     * Count of part uploads that returned without a Throwable; once it equals the part count in
     * uploadFile, notifyUploadSucc starts.
     */
    public int flagAllUpload = 0;

    /**
     * Count of failed part uploads and failed retry requests; once it plus flagAllUpload exceeds
     * the part count, the batch is reported as failed.
     */
    public int flagAllFaile = 0;

    public volatile int isPause = 0;

    public String mFailMsg;

    /**
     * Access token from the domain response, used as the signing key for getUploadInfo,
     * notifyUploadSucc and getNewUploadInfo; it stays empty until getLogServerDomain succeeds.
     */
    public String appKey = "";

    public String serverDomain = "";

    /**
     * Taken from the SDK "country" value in getLogServerDomain and reused in the bodies of the
     * later log server requests, so that call has to run first.
     */
    public String countryCode;

    /**
     * Number of split parts found by the last split-mode getUploadInfo, compared with the server's
     * patchNum when the slot request returns 200002.
     */
    public int fileNum = 0;

    /**
     * Batch id from the getUploadInfo response, replaced by each successful getNewUploadInfo
     * response, and sent with notifyUploadSucc and the retry requests.
     */
    public String fileUniqueFlag;

    /**
     * Name and upload URL of each part whose upload returned without a Throwable, appended in
     * uploadFile.
     */
    public List<FeedbackZipBean> uploadUrls = new ArrayList<>(20);

    /**
     * Set true in notifyUploadSucc only when the server answers with result code 0; that callback
     * passes the value to notifyUploadZip.
     */
    public boolean isUploadSuccess = false;

    /**
     * Token refresh listener registered by doUpdateRequest, held weakly and cleared when it is
     * replaced or when it fires.
     */
    public WeakReference<BaseSdkUpdateRequest> wListener;

    /**
     * Most recently started request; each request method clears and replaces it before start, and
     * the failure paths cancel it only if it is still the request whose callback is running.
     */
    public WeakReference<FaqRequest> wRequest;

    /**
     * Message what values posted by doSubmitRequest: SUBMIT_SUCCESS 1000 ms after success with
     * response.code as obj, SUBMIT_FAILED at once on an ordinary failure.
     */
    public static final int SUBMIT_SUCCESS = 8;

    public static final int SUBMIT_FAILED = 9;

    public static final int INITIAL_CAPACITY = 16;

    /**
     * Posted by doUpdateRequest and the resend methods on success, with response.code as obj.
     */
    public static final int SUGGEST_UPLOAD = 6;

    public static final int SUGGEST_UPLOAD_FAIL = 7;


    /**
     * Posted 2000 ms after a submit fails with web error code 500003, following the
     * expired-account toast.
     */
    public static final int TOKEN_OVERTIME = 10;


    /**
     * The view goes both to BasePresenter and to mView, typed as V, so view methods can be called
     * here without casts.
     */
    public BaseUploadZipPresenter(V view) {
        super(view);
        mView = view;
    }


    /**
     * Builds the zip name from device and app values. model, softversion and romVersion each get a
     * trailing underscore, appVersion a leading one, and an empty value is dropped. For example
     * model M1, no softversion, romVersion R2 and appVersion 3.0 give
     * Feedback_M1_R2_<uuid>_<time>_app-<package>_3.0. The random UUID keeps names distinct even
     * when two zips share the same time string.
     */
    private String getFileName() {

        String model;
        String softVersion;
        String romVersion;
        String appVersion;

        // romVersion and model fall back to the device only when the SDK returns null, so an empty
        // SDK string is kept here and then dropped by the empty checks below.
        if (FaqSdk.getSdk().getSdk("romVersion") != null) {
            romVersion = FaqSdk.getSdk().getSdk("romVersion");
        } else {
            romVersion = FaqDeviceUtils.getMagicVersion();
        }

        if (FaqSdk.getSdk().getSdk("model") != null) {
            model = FaqSdk.getSdk().getSdk("model");
        } else {
            model = FaqDeviceUtils.getModel();
        }


        // softversion and appVersion have no device fallback; a null or empty value simply leaves
        // its segment out of the name.
        softVersion = FaqSdk.getSdk().getSdk("softversion");

        appVersion = FaqSdk.getSdk().getSdk("appVersion");


        String time = FaqTimeStringUtil.getDateStr();
        FaqLogger.d("FaqTimeStringUtil.getDateStr()  = " + time);

        String appName = x.app().getPackageName();
        if (!TextUtils.isEmpty(model)) {
            model += "_";
        } else {
            model = "";
        }

        if (!TextUtils.isEmpty(softVersion)) {
            softVersion += "_";
        } else {
            softVersion = "";
        }

        if (!TextUtils.isEmpty(romVersion)) {
            romVersion += "_";
        } else {
            romVersion = "";
        }


        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = "_" + appVersion;
        } else {
            appVersion = "";
        }


        StringBuilder fileName = new StringBuilder();
        fileName.append("Feedback_").append(model).append(softVersion).append(romVersion)
                .append(UUID.randomUUID()).append("_").append(time).append("_app-")
                .append(appName).append(appVersion);
        return fileName.toString();
    }


    /**
     * 提交意见内容
     */
    public void uploadSuggest() {
        // Copies the form from the view into a SubmitInfoRequest together with SDK values for
        // token, versions, language, country and channel; a null form sends nothing. Only media
        // items with a non-empty path become attachments, each with an empty second argument. The
        // request then goes to lastRequest, which picks the endpoint.
        FeedbackBean uploadData = mView.getAllUploadData();
        if (uploadData == null) {
            return;
        }
        SubmitInfoRequest submitInfoRequest = new SubmitInfoRequest();
        submitInfoRequest.setAccessToken(FaqSdk.getSdk().getSdk("accessToken"));
        submitInfoRequest.setFeedbackId(uploadData.getFeedbackId());
        submitInfoRequest.setFeedbackPageConfigId(uploadData.getFeedbackPageConfigId());
        submitInfoRequest.setSystemVersion(FaqSdk.getSdk().getSdk("magicVersion"));
        submitInfoRequest.setAppVersion(FaqSdk.getSdk().getSdk("appVersion"));
        submitInfoRequest.setLanguage(FaqSdk.getSdk().getSdk("languageCode"));
        submitInfoRequest.setCountry(FaqSdk.getSdk().getSdk("country"));
        submitInfoRequest.setChannel(FaqSdk.getSdk().getSdk("channel"));


        submitInfoRequest.setTitle(uploadData.getPageTitle());
        submitInfoRequest.setClassification(uploadData.getProblemType());
        submitInfoRequest.setContent(uploadData.getProblemDesc());
        submitInfoRequest.setContactInfo(uploadData.getContact());
        // showLog becomes 1 or 0 for the logCollect field; doSubmitRequest later reads the same
        // flag from the view to decide whether to compress logs.
        submitInfoRequest.setLogCollect(uploadData.getShowLog() ? 1 : 0);
        submitInfoRequest.setHappenTime(uploadData.getHappenTime());
        List<FeedbackAttchment> list = new ArrayList<>();
        if (uploadData.getMedias() != null) {
            for (MediaItem cb : uploadData.getMedias()) {
                if (!TextUtils.isEmpty(cb.path)) {
                    list.add(new FeedbackAttchment(cb.path, ""));
                }
            }
        }
        submitInfoRequest.setFeedbackAttachments(list);
        lastRequest(submitInfoRequest);
    }


    private void lastRequest(SubmitInfoRequest submitInfoRequest) {
        // Only the exact SDK value "Y" for isDeepLink sends an update of existing feedback through
        // doUpdateRequest; any other value, null included, submits new feedback through
        // doSubmitRequest.
        if ("Y".equals(FaqSdk.getSdk().getSdk("isDeepLink"))) {
            doUpdateRequest(submitInfoRequest);
        } else {
            doSubmitRequest(submitInfoRequest);
        }
    }

    /**
     * 获取问题样式配置，termId 为空时使用渠道号
     */
    public void questionStyles(Context activity, String termId,
                               FaqRequestManager.Callback bodyBeanCallback) {
        // activity must be a FragmentActivity or this cast throws ClassCastException; the
        // parameter still holds it strongly, so get() below returns it.
        WeakReference<FragmentActivity> wActivity = new WeakReference<>(
                (FragmentActivity) activity);
        // An empty termId, null included, is replaced by the SDK channel value.
        if (TextUtils.isEmpty(termId)) {
            termId = FaqSdk.getSdk().getSdk("channel");
        }
        FaqRequest bodyBeanFaqRequest = FeedbackUploadWebApi.getProblemSuggestApi()
                .callService(wActivity.get(),
                        FaqSdk.getSdk().getSdk("country"),
                        FaqSdk.getSdk().getSdk("languageCode"),
                        FaqSdk.getSdk().getSdk("language"),
                        termId
                );
        bodyBeanFaqRequest.start(bodyBeanCallback);
    }


    /**
     * 获取feedBack页面 基础 信息的接口
     *
     * @param activity      activity页面
     * @param feedbackConfigId 反馈页面配置 id
     * @param callback      callback返回结果类
     */
    public void feedbackPageConfig(Context activity, String feedbackConfigId,
                                   FaqRequestManager.Callback callback) {
        // Same FragmentActivity cast rule as questionStyles; language and country here come from
        // SdkProblemManager, not from FaqSdk.
        WeakReference<FragmentActivity> wActivity = new WeakReference<>(
                (FragmentActivity) activity);

        String language = SdkProblemManager.getSdk().getSdk("languageCode");
        String country = SdkProblemManager.getSdk().getSdk("country");
        FaqRequest bodyBeanFaqRequest = FeedbackUploadWebApi.getProblemSuggestApi()
                .getFeedbackPageConfig(wActivity.get(),
                        feedbackConfigId,
                        language,
                        country
                );
        bodyBeanFaqRequest.start(callback);
    }


    public void getFeedBackUploadFileUrlConfig(String clientId, FaqRequestManager.Callback callback) {
        // Starts the upload URL config request for clientId; the result goes only to the caller's
        // callback and no field is touched.
        FaqRequest bodyBeanFaqRequest = FeedbackUploadWebApi.getProblemSuggestApi()
                .getFeedBackUploadFileUrlConfig(clientId);
        bodyBeanFaqRequest.start(callback);
    }


    /**
     * 上报日志的工具类log2server 准备信息
     */
    private void setLog2ServerBaseInfo(Log2Server log2Server) {
        // 设置设备信息
        String model = FaqSdk.getSdk().getSdk("model");
        // Each value falls back from the SDK to FaqDeviceUtils and then to a fixed literal, with
        // romVersion going straight from the SDK to its literal, so none of the six values reaches
        // setBaseInfo empty.
        if (TextUtils.isEmpty(model)) {
            model = TextUtils.isEmpty(FaqDeviceUtils.getModel()) ? "other model"
                    : FaqDeviceUtils.getModel();
        }

        String romVersion = FaqSdk.getSdk().getSdk("romVersion");
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = "v100f252";
        }

        String magicVersion = FaqSdk.getSdk().getSdk("magicVersion");
        if (TextUtils.isEmpty(magicVersion)) {
            magicVersion = TextUtils.isEmpty(FaqDeviceUtils.getMagicVersion()) ? "other rom"
                    : FaqDeviceUtils.getMagicVersion();
        }

        String osVersion = FaqSdk.getSdk().getSdk("osVersion");
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = TextUtils.isEmpty(FaqDeviceUtils.getAndroidVersion()) ? "Android 11"
                    : FaqDeviceUtils.getAndroidVersion();
        }

        String countryCode = FaqSdk.getSdk().getSdk("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = TextUtils.isEmpty(FaqDeviceUtils.getMCC(mContext)) ? "460"
                    : FaqDeviceUtils.getMCC(mContext);
        }

        // The serial is read from the SDK key "SN", while the signed log server requests in this
        // class read "shaSN".
        String shaSn = FaqSdk.getSdk().getSdk("SN");
        if (TextUtils.isEmpty(shaSn)) {
            shaSn = TextUtils.isEmpty(FaqDeviceUtils.getSN()) ? "123456"
                    : FaqDeviceUtils.getSN();
        }

        FaqLogger.i("baseinfo model=" + model + " romVersion=" + romVersion + " magicVersion="
                + magicVersion + " osVersion=" + osVersion + " countryCode=" + countryCode
                + " shaSn=" + shaSn);
        log2Server.setBaseInfo(model, romVersion, magicVersion, osVersion, countryCode, shaSn);
    }


    /**
     * Deletes the previous zip output first, so parts left from an earlier run are not counted or
     * uploaded with the new ones. new Handler() binds to the calling thread's Looper, so
     * zipCompress runs in a later message on that thread after the current callback returns; the
     * calling thread needs a Looper or the constructor throws.
     */
    private void onStartLogZipCompress() {
        FaqLogger.i("--- 开始压缩日志 --- ");
        String zipFilePath = FeedbackWebConstants.ZIP_FILE_PATH;
        File zipFile = new File(zipFilePath);
        FeedbackFileUtils.deleteFile(zipFile);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                zipCompress();
            }
        });
    }

    /**
     * Reruns zipCompress at once; the only caller here, the 200002 branch, has already cleared the
     * zip folder and set splitLongFile.
     */
    private void zipCompressForInner() {
        zipCompress();

    }


    /**
     * 上报日志
     */
    public void uploadLogFile2Service() {
        // Sends the files in the zip folder through Log2Server, apart from the signed
        // getLogServerDomain chain. Nothing is sent when the folder holds no regular files, when
        // mContext is null, or when the log server app id or secret is empty. Both the error and
        // the success callback delete the exact files handed over, so a failed upload leaves
        // nothing on disk to retry; only success notifies the global upload-log callback.
        FaqLogger.i("---begin upload Log ---");

        final List<File> uploadFiles = getUploadLogFiles();

        if (uploadFiles.size() == 0) {
            return;
        }

        String appId = FaqSdk.getSdk().getSdk("logServerAppId");
        String secret = FaqSdk.getSdk().getSdk("logServerSecretKey");

        if (mContext == null || TextUtils.isEmpty(appId) || TextUtils
                .isEmpty(secret)) {
            return;
        }

        Log2Server log2Server = new Log2Server(mContext, appId, secret);

        setLog2ServerBaseInfo(log2Server);

        Log2Server.CallbackListener listener = new Log2Server.CallbackListener() {

            @Override
            public void onProgress(int curStep, int totalStep, int status, String stepDesc) {
                FaqLogger.i(
                        "onProgress curStep=" + curStep + " -totalStep=" + totalStep + " -status="
                                + status + " -stepDesc=" + stepDesc);
            }

            @Override
            public void onUploadError(int errorCode, String errorDesc) {
                FaqLogger.e(
                        "onUploadError errorCode= " + errorCode + " -errorDesc= " + errorDesc);

                deleteLogFile(uploadFiles);
            }

            @Override
            public void onUploadSuccess(List<File> files) {
                FaqLogger.i("onUploadSuccess");
                deleteLogFile(uploadFiles);
                if (FeedbackWebApis.getUploadLogCallback() != null) {
                    FeedbackWebApis.getUploadLogCallback().respondResult();
                }
            }
        };
        log2Server.startUpload(uploadFiles, //日志文件列表
                listener);//监听日志上传回调

    }

    /**
     * Returns the regular files directly inside FeedbackWebConstants.getZipFilePath(), without
     * descending into subfolders; a missing folder or a failed listing gives an empty list, never
     * null.
     */
    private List<File> getUploadLogFiles() {
        final List<File> uploadFiles = new ArrayList<>();

        String zipFilePath = FeedbackWebConstants.getZipFilePath();
        File tmpFile = new File(zipFilePath);
        if (tmpFile.exists()) {
            File zipFolder = new File(zipFilePath);
            File[] files = zipFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.exists() && file.isFile()) {
                        uploadFiles.add(file);
                    }
                }
            }
        }
        return uploadFiles;
    }

    /**
     * Deletes each listed file that still exists; the boolean returned by File.delete is ignored.
     */
    private void deleteLogFile(List<File> uploadFiles) {
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (File file : uploadFiles) {
                if (file != null && file.exists()) {
                    FaqLogger.i(" --- upload " + file.getName() + " success, now delete file ----");
                    file.delete();
                }
            }
        }
    }


    /**
     * First step of the signed log upload chain. The body, shaSN plus country, is serialised with
     * Gson, encoded, and signed with the path and the SDK log server secret; later steps sign with
     * the token this call returns. On result code 0 it stores appKey and serverDomain and passes
     * the same arguments on to getUploadInfo; an error or any other code ends the chain with
     * notifyUploadZip(false).
     */
    public void getLogServerDomain(final String filePath, final boolean isSplitV, final long fileLength, final String fileName) {

        String logServerSn = FaqSdk.getSdk().getSdk("shaSN");

        String logServerAppId = FaqSdk.getSdk().getSdk("logServerAppId");
        countryCode = FaqSdk.getSdk().getSdk("country");

        DomainRequest domainRequest = new DomainRequest(logServerSn, countryCode);
        Gson gson = new Gson();
        String message = NBSGsonInstrumentation.toJson(gson, domainRequest);
        String encodeBody = FeedbackFileUtils.encodeBody(message);
        String urlString = "/v2/getServerDomain?appID=" + logServerAppId;
        String headerAuthor = "";
        // If signing throws UnsupportedEncodingException the header string stays empty and the
        // request is still sent.
        try {
            headerAuthor = RequestSigner
                    .sign(urlString, encodeBody,
                            FaqSdk.getSdk().getSdk("logServerSecretKey"));
        } catch (UnsupportedEncodingException ignored) {
        }
        Map<String, String> headerAuthorMap = FeedbackFileUtils.parseMap(headerAuthor);

        FaqRequest<LogServerDomainResponse> faqRequest = FeedbackUploadWebApi.getProblemSuggestApi()
                .getServerDomain(mContext, headerAuthorMap, encodeBody, logServerAppId);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequest);
        faqRequest.start(new FaqRequestManager.Callback<LogServerDomainResponse>() {
            @Override
            public void onResult(Throwable error, LogServerDomainResponse response) {
                if (error == null && response != null && response.getResCode() == 0) {
                    appKey = response.getAccessToken();
                    serverDomain = "https://" + response.getServerDomain();

                    getUploadInfo(filePath, isSplitV, fileLength, fileName);
                } else {
                    if (response != null) {
                        getLogErrorInfo("getLogServerDomain", response.getResCode(),
                                response.getReason());
                    }
                    notifyUploadZip(false);
                }
            }
        });
    }

    public abstract void notifyUploadZip(boolean isUpSuccess);

    /**
     * Asks the log server for upload slots. In split mode filePath is a folder whose every file is
     * one part, described by MD5, SHA-256 and size, and fileNum records the part count; otherwise
     * filePath is one file sent as a single part. fileSize and patchSize both carry fileLength as
     * the caller gives it. The body is signed with appKey, so getLogServerDomain must have
     * succeeded first. An unlistable folder returns before any request and without
     * notifyUploadZip.
     */
    public void getUploadInfo(String filePath, boolean isSplitV, long fileLength, String fileName) {

        String logServerSn = FaqSdk.getSdk().getSdk("shaSN");

        String logServerAppId = FaqSdk.getSdk().getSdk("logServerAppId");

        File file = new File(filePath);
        UploadInfoRequest uploadInfoRequest = new UploadInfoRequest(logServerSn, countryCode);
        uploadInfoRequest.setFileSize(String.valueOf(fileLength));
        uploadInfoRequest.setLogType(0);
        uploadInfoRequest.setFileName(fileName);
        uploadInfoRequest.setEncryptKey(EncryptKeyProvider.getKey(mContext));
        uploadInfoRequest.setPatchSize(String.valueOf(fileLength));

        List<UploadFileInfo> list = new ArrayList<>();
        if (isSplitV) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            fileNum = files.length;
            for (File f : files) {
                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                uploadFileInfo.setFileMd5(FeedbackFileUtils.getFileHash(f, "MD5", 32));
                uploadFileInfo
                        .setFileSha256(FeedbackFileUtils.getFileHash(f, "SHA-256", 40));
                uploadFileInfo.setFileSize(f.length());
                list.add(uploadFileInfo);
            }
            uploadInfoRequest.setPatchNum(String.valueOf(files.length));
        } else {
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setFileMd5(FeedbackFileUtils.getFileHash(file, "MD5", 32));
            uploadFileInfo
                    .setFileSha256(FeedbackFileUtils.getFileHash(file, "SHA-256", 40));
            uploadFileInfo.setFileSize(file.length());
            list.add(uploadFileInfo);
            uploadInfoRequest.setPatchNum("1");
        }

        uploadInfoRequest.setFileHashList(list);

        Gson gson = new Gson();
        String message = NBSGsonInstrumentation.toJson(gson, uploadInfoRequest);

        String urlString = "/v2/getUploadInfo?appID=" + logServerAppId;
        String encodeBody = FeedbackFileUtils.encodeBody(message);
        String headerAuthor = "";
        try {
            headerAuthor = RequestSigner.sign(urlString, encodeBody, appKey);
        } catch (UnsupportedEncodingException ignored) {
        }
        Map<String, String> headerAuthorMap = FeedbackFileUtils.parseMap(headerAuthor);

        FaqRequest<UploadInfoResponse> faqRequestUploadInfo = FeedbackUploadWebApi.getProblemSuggestApi()
                .getUploadInfo(mContext, headerAuthorMap, encodeBody, logServerAppId, serverDomain);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequestUploadInfo);
        getUploadInfo(isSplitV, fileLength, file, faqRequestUploadInfo);
    }

    /**
     * Handles the slot response. Code 0 saves fileUniqueFlag and uploads to every returned slot.
     * On 200002, when split parts outnumber the server's patchNum, the zip folder is cleared and
     * compression rerun with a part size of fileLength / patchNum plus 1048576 bytes; for
     * 10,000,000 bytes and patchNum 4 that is 2,500,000 + 1,048,576 = 3,548,576. Otherwise the
     * offered slots are used as given. Any other outcome logs the code, when there is a response,
     * and reports failure.
     */
    private void getUploadInfo(final boolean isSplitV, final long fileLength, final File file, FaqRequest<UploadInfoResponse> faqRequestUploadInfo) {
        faqRequestUploadInfo.start(new FaqRequestManager.Callback<UploadInfoResponse>() {
            @Override
            public void onResult(Throwable error, UploadInfoResponse uploadInfoResponse) {
                boolean b = (error == null && null != uploadInfoResponse
                        && uploadInfoResponse.getResCode() == 0);
                if (b) {
                    fileUniqueFlag = uploadInfoResponse.getFileUniqueFlag();
                    uploadFileToService(uploadInfoResponse,
                            uploadInfoResponse.getUploadInfoList().size(), isSplitV,
                            file);
                } else if (error == null && uploadInfoResponse != null
                        && uploadInfoResponse.getResCode() == 200002) {
                    // 服务端限制了分包数量，按其要求的包数重新分包压缩
                    int patchNum = Integer.parseInt(
                            uploadInfoResponse.getPatchPolicyList().getPatchNum());
                    if (isSplitV && BaseUploadZipPresenter.this.fileNum > patchNum) {
                        splitLongFile =
                                (long) Math.ceil(fileLength / patchNum) + 1048576L;
                        String zipFilePath = FeedbackWebConstants.ZIP_FILE_PATH;
                        File zipFile = new File(zipFilePath);
                        // The old parts are deleted before recompressing so the new split is not
                        // mixed with them when the folder is listed again.
                        FeedbackFileUtils.deleteFile(zipFile);
                        zipCompressForInner();
                    } else {
                        uploadFileToService(uploadInfoResponse,
                                uploadInfoResponse.getUploadInfoList().size(), isSplitV,
                                file);
                    }
                } else {
                    if (uploadInfoResponse != null) {
                        getLogErrorInfo("getUploadInfo", uploadInfoResponse.getResCode(),
                                uploadInfoResponse.getReason());
                    }
                    notifyUploadZip(false);
                }
            }
        });
    }

    /**
     * Starts one upload per slot, with n, the slot count, as the batch size the counters are
     * checked against. Each slot's headers are copied into a fresh map sent with its request. In
     * split mode the part for a slot is the first file whose length equals the slot's
     * Content-Length and whose SHA-256 or MD5 matches the slot's hash header; a slot with no
     * matching part starts no upload. Without splitting, every slot receives the whole file.
     */
    private void uploadFileToService(UploadInfoResponse uploadInfoResponse, int n,
                                     boolean isSplitV, File file) {
        for (int i = 0; i < n; i++) {
            String uploadUrl = null;
            String method = null;
            String contentType = null;
            Map<String, String> headers = new HashMap<>(16);
            Set<Map.Entry<String, String>> entries = uploadInfoResponse.getUploadInfoList()
                    .get(i).getHeaders().entrySet();
            for (Map.Entry<String, String> entry : entries) {
                headers.put(entry.getKey(), entry.getValue());
            }

            if (isSplitV) {
                // The folder is listed again for each slot; if a listing fails, this slot and all
                // remaining slots are abandoned.
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }

                File fileUpload = null;
                boolean isBreak = false;

                // 按长度和摘要找到与该上传地址对应的分包文件
                for (File f : files) {
                    String contentLength = uploadInfoResponse.getUploadInfoList()
                            .get(i).getHeaders().get("Content-Length");
                    // Content-Length must parse as an int, since parseInt throws
                    // NumberFormatException otherwise and nothing here catches it; the hash
                    // comparisons ignore case, so upper- and lower-case hex both match.
                    if (f.length() == Integer.parseInt(contentLength)
                            && (FeedbackFileUtils.getFileHash(f, "SHA-256", 40).equalsIgnoreCase(
                                    uploadInfoResponse.getUploadInfoList()
                                            .get(i).getHeaders().get("x-amz-content-sha256"))
                            || FeedbackFileUtils.getFileHash(f, "MD5", 32).equalsIgnoreCase(
                                    uploadInfoResponse.getUploadInfoList()
                                            .get(i).getHeaders().get("Content-MD5")))) {
                        fileUpload = f;

                        uploadUrl = uploadInfoResponse.getUploadInfoList().get(i)
                                .getUploadUrl();
                        method = uploadInfoResponse.getUploadInfoList().get(i)
                                .getMethod();
                        contentType = uploadInfoResponse.getUploadInfoList().get(i)
                                .getHeaders().get("Content-Type");
                        isBreak = true;

                        break;
                    }
                }
                if (isBreak) {
                    uploadFile(uploadUrl, headers, fileUpload, n, method, contentType,
                            UPLOAD_FLAG);
                }
            } else {
                uploadUrl = uploadInfoResponse.getUploadInfoList().get(i).getUploadUrl();
                method = uploadInfoResponse.getUploadInfoList().get(i).getMethod();
                contentType = uploadInfoResponse.getUploadInfoList().get(i).getHeaders()
                        .get("Content-Type");
                uploadFile(uploadUrl, headers, file, n, method, contentType,
                        UPLOAD_FLAG);
            }


        }
    }

    /**
     * Writes one error line with the step name, result code and reason.
     */
    private void getLogErrorInfo(String tag, int resCode, String reason) {

        FaqLogger.print("UploadZipBasePresenter",
                "Request Error in " + tag + " resCode is " + resCode + " reason is " + reason);
    }


    /**
     * Uploads one part and updates the shared counters in its callback. A first-attempt failure
     * counts a failure and asks for a new slot; a retry failure only counts; anything else records
     * the part and counts a success. Success is tested before failure, so a retried part can still
     * complete the batch. With numSplit 2: part A fails (failures 1), part B succeeds (successes
     * 1), A's retry succeeds (successes 2) and notifyUploadSucc runs; had the retry failed, 1 + 2
     * = 3 > 2 reports failure.
     */
    private void uploadFile(String uploadUrl, Map<String, String> headers, final File fileUpload,
                            final int numSplit, final String method, String contentType,
                            final int uploadFlag) {

        FaqRequest<String> uploadFileZip = FeedbackUploadWebApi.getProblemSuggestApi()
                .getFileUploadToService(mContext, uploadUrl, headers, fileUpload, method, contentType);

        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(uploadFileZip);

        uploadFileZip.start(new FaqRequestManager.Callback<String>() {
            @Override
            public void onResult(Throwable throwable, String s) {
                // An upload counts as successful whenever no Throwable arrives; the response body
                // is not inspected for status.
                boolean c = (throwable != null && uploadFlag == UPLOAD_FLAG);


                boolean b1 = (throwable != null && NEW_UPLOAD_FLAG == uploadFlag);
                if (c) {
                    flagAllFaile++;
                    newUploadInfo(fileUpload, numSplit);
                } else if (b1) {
                    flagAllFaile++;
                } else {
                    FeedbackZipBean feedbackZipBean = new FeedbackZipBean(fileUpload.getName(),
                            uploadUrl);
                    uploadUrls.add(feedbackZipBean);
                    flagAllUpload++;
                }
                if (flagAllUpload == numSplit) {
                    notifyUploadSucc();
                } else if (flagAllUpload + flagAllFaile > numSplit) {
                    // Cancels only when wRequest still points at this upload, because every later
                    // request replaces it.
                    if (wRequest != null && wRequest.get() != null && uploadFileZip
                            .equals(wRequest.get())) {
                        wRequest.get().cancel();
                        wRequest.clear();
                    }

                    notifyUploadZip(false);
                }
                // A non-empty response body is logged with code 500 on every path, success
                // included.
                if (!TextUtils.isEmpty(s)) {
                    getLogErrorInfo("uploadFile", 500, s);
                }

            }
        });
    }

    /**
     * Closes the batch by sending fileUniqueFlag and the current time, signed with appKey, to the
     * log server. The callback calls notifyUploadZip on every outcome with isUploadSuccess, which
     * it sets true only for result code 0. A non-zero code is also logged; a transport error with
     * a null response reaches notifyUploadZip without a log line.
     */
    private void notifyUploadSucc() {

        String logServerSn = FaqSdk.getSdk().getSdk("shaSN");

        String logServerAppId = FaqSdk.getSdk().getSdk("logServerAppId");

        NotifyUploadSuccRequest notifyUploadSuccRequest = new NotifyUploadSuccRequest(
                logServerSn, countryCode);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhh24mmss");
        String dateString = formatter.format(new Date());

        notifyUploadSuccRequest.setFileUniqueFlag(fileUniqueFlag);
        notifyUploadSuccRequest.setUploadTime(dateString);

        Gson gson = new Gson();
        String message = NBSGsonInstrumentation.toJson(gson, notifyUploadSuccRequest);

        String urlString = "/v2/notifyUploadSucc?appID=" + logServerAppId;
        String encodeBody = FeedbackFileUtils.encodeBody(message);
        String headerAuthor = "";
        try {
            headerAuthor = RequestSigner.sign(urlString, encodeBody, appKey);
        } catch (UnsupportedEncodingException ignored) {
        }
        Map<String, String> headerAuthorMap = FeedbackFileUtils.parseMap(headerAuthor);

        FaqRequest<NotifyUploadSuccResponse> notifyUploadSuccResponseFaqRequest =
                FeedbackUploadWebApi.getProblemSuggestApi().getNotifyUploadSucc(mContext,
                        headerAuthorMap, encodeBody, logServerAppId, serverDomain);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(notifyUploadSuccResponseFaqRequest);
        notifyUploadSuccResponseFaqRequest
                .start(new FaqRequestManager.Callback<NotifyUploadSuccResponse>() {
                    @Override
                    public void onResult(Throwable error, NotifyUploadSuccResponse response) {
                        boolean b = (error == null && response != null && response.getResCode() == 0);
                        if (b) {
                            isUploadSuccess = true;
                        }
                        notifyUploadZip(isUploadSuccess);
                        if (response != null && response.getResCode() != 0) {
                            getLogErrorInfo("notifyUploadSucc", response.getResCode(),
                                    response.getReason());
                        }
                    }
                });
    }

    /**
     * Asks for a fresh set of slots for the batch after a part upload failed, sending only
     * fileUniqueFlag with shaSN and country, signed with appKey. The request is stored in wRequest
     * before the overload starts it, so its failure path can recognise and cancel it.
     */
    private void newUploadInfo(File file, int nFile) {

        String shaSn = FaqSdk.getSdk().getSdk("shaSN");

        String logServerAppId = FaqSdk.getSdk().getSdk("logServerAppId");
        NewUploadInfoRequest newUploadInfoRequest = new NewUploadInfoRequest(
                shaSn, countryCode);
        newUploadInfoRequest.setFileUniqueFlag(fileUniqueFlag);

        Gson gson = new Gson();
        String message = NBSGsonInstrumentation.toJson(gson, newUploadInfoRequest);

        String urlString = "/v2/getNewUploadInfo?appID=" + logServerAppId;
        String encodeBody = FeedbackFileUtils.encodeBody(message);
        String headerAuthor = "";
        try {
            headerAuthor = RequestSigner.sign(urlString, encodeBody, appKey);
        } catch (UnsupportedEncodingException ignored) {
        }
        Map<String, String> headerAuthorMap = FeedbackFileUtils.parseMap(headerAuthor);
        FaqRequest<NewUploadInfoResponse> newUploadInfoResponseFaqRequest =
                FeedbackUploadWebApi.getProblemSuggestApi()
                        .getNewUploadInfo(headerAuthorMap, encodeBody, logServerAppId,
                                serverDomain);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(newUploadInfoResponseFaqRequest);
        newUploadInfo(file, nFile, newUploadInfoResponseFaqRequest);

    }

    /**
     * On code 0 it updates fileUniqueFlag and looks for a new slot whose Content-Length equals the
     * file length and whose MD5 or SHA-256 header matches; the first match is uploaded with
     * NEW_UPLOAD_FLAG, so it gets no second retry. If no slot matches, nothing is uploaded and no
     * counter moves. A Content-Length that does not parse ends the search through the caught
     * NumberFormatException.
     */
    private void newUploadInfo(final File file, final int nFile,
                               FaqRequest<NewUploadInfoResponse> newUploadInfoResponseFaqRequest) {
        newUploadInfoResponseFaqRequest
                .start(new FaqRequestManager.Callback<NewUploadInfoResponse>() {
                    @Override
                    public void onResult(Throwable error, NewUploadInfoResponse response) {
                        boolean b = (error == null && null != response
                                && response.getResCode() == 0);
                        if (b) {
                            fileUniqueFlag = response.getFileUniqueFlag();

                            Map<String, String> headers = new HashMap<>(16);
                            try {
                                for (int j = 0; j < response.getUploadInfoList().size(); j++) {
                                    boolean lengthAndHeadersEquals = (file.length() == Integer
                                            .parseInt(response.getUploadInfoList().get(j)
                                                    .getHeaders()
                                                    .get("Content-Length")));

                                    boolean headersUploadUrlAndMD5Equals = (FeedbackFileUtils
                                            .getFileHash(file, "MD5", 32)
                                            .equalsIgnoreCase(
                                                    response.getUploadInfoList().get(j)
                                                            .getHeaders()
                                                            .get("Content-MD5")));
                                    boolean headersUploadUrlAndSHA256Equals = (
                                            FeedbackFileUtils.getFileHash(file, "SHA-256",
                                                    40).equalsIgnoreCase(
                                                    response.getUploadInfoList().get(j)
                                                            .getHeaders()
                                                            .get("x-amz-content-sha256")));

                                    if (lengthAndHeadersEquals && (
                                            headersUploadUrlAndMD5Equals
                                                    || headersUploadUrlAndSHA256Equals)) {
                                        Set<Map.Entry<String, String>> entries = response
                                                .getUploadInfoList()
                                                .get(j).getHeaders()
                                                .entrySet();
                                        for (Map.Entry<String, String> entry : entries) {
                                            headers.put(entry.getKey(), entry.getValue());
                                        }

                                        uploadFile(response.getUploadInfoList().get(j)
                                                        .getUploadUrl(), headers, file, nFile,
                                                response.getUploadInfoList().get(j).getMethod(),
                                                response.getUploadInfoList().get(j).getHeaders()
                                                        .get("Content-Type"),
                                                NEW_UPLOAD_FLAG);
                                        break;
                                    }
                                }
                            } catch (NumberFormatException ignored) {

                            }
                        } else {
                            if (response != null) {
                                getLogErrorInfo("newUploadInfo", response.getResCode(),
                                        response.getReason());
                            }
                            // A failed retry request counts as a failure of that part; the batch
                            // is reported failed only once successes plus failures pass nFile, and
                            // this request is cancelled only if it is still the tracked one.
                            flagAllFaile++;
                            if (flagAllUpload + flagAllFaile > nFile) {
                                if (wRequest != null && wRequest.get() != null
                                        && newUploadInfoResponseFaqRequest
                                        .equals(wRequest.get())) {
                                    wRequest.get().cancel();
                                    wRequest.clear();
                                }
                                notifyUploadZip(false);
                            }
                        }
                    }
                });
    }


    /**
     * Submits new feedback. On a response without error it runs the success helper, starts log
     * compression when log collection is on, and posts SUBMIT_SUCCESS after 1000 ms; compression
     * starts even while mHandler is null. On failure with no handler only a toast is shown,
     * guarded by mView and mContext; with a handler, code 500003 shows the expired-account toast
     * and posts TOKEN_OVERTIME after 2000 ms, and any other error posts SUBMIT_FAILED at once.
     */
    private void doSubmitRequest(final SubmitInfoRequest submitInfoRequest) {
        FaqRequest<FeedBackInfoResultResponse> faqRequestResultResponse =
                FeedbackUploadWebApi.getProblemSuggestApi().callFeedBackService(submitInfoRequest);
        FaqLogger.d("|doSubmitRequest, submitInfoRequest|: " + faqRequestResultResponse.getJsonParam());
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequestResultResponse);
        faqRequestResultResponse
                .start(new FaqRequestManager.Callback<FeedBackInfoResultResponse>() {
                    @Override
                    public void onResult(Throwable error, FeedBackInfoResultResponse response) {
                        boolean b = (error == null && response != null);
                        if (b) {
                            FaqLogger.i(" --- commit success ---");
                            // getAllUploadData is called again at each use, so the form is read
                            // when the callback runs rather than when the request was sent.
                            if (mView != null && mView.getAllUploadData() != null) {
                                FeedbackSuccessHelper helper = new FeedbackSuccessHelper();
                                helper.onFeedbackSubmitted(mContext, mView.getAllUploadData());
                                if (mView.getAllUploadData().getShowLog()) {
                                    onStartLogZipCompress();
                                }
                            }
                            if (mHandler == null) {
                                return;
                            }
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(SUBMIT_SUCCESS, response.code), 1000);
                        } else {
                            FaqLogger.e("e = " + error);
                            if (mHandler == null) {
                                if (mView != null) {
                                    if (mContext != null) {
                                        mView.showToast(
                                                mContext.getString(R.string.feedback_sdk_feedback_failed));
                                    }
                                }
                                return;
                            }

                            if (error instanceof FaqWebServiceException
                                    && ((FaqWebServiceException) error).errorCode == 500003) {
                                if (mView != null) {
                                    mView.showToast("当前账号过期 请重新登录");
                                }
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(TOKEN_OVERTIME), 2000);
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(SUBMIT_FAILED));
                            }
                        }
                    }
                });
    }

    /**
     * Updates existing feedback. Success posts SUGGEST_UPLOAD with response.code when mHandler
     * exists. A 401 web error while the SDK reports an accessToken problem starts a refresh: a
     * listener is registered and onSdkErr is called with the current token; when the listener
     * receives "accessToken" it unregisters itself, puts the new token into the same request and
     * resends it through doUpdateRequestAgain. Timeouts and refused connections go to
     * sendMessageByDisconnected, other errors to sendMessageByFailed.
     */
    private void doUpdateRequest(final SubmitInfoRequest submitInfoRequest) {
        FaqRequest<FeedBackInfoResultResponse> faqRequestResultResponse =
                FeedbackUploadWebApi.getProblemSuggestApi()
                        .updateFeedBackInfo(submitInfoRequest);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequestResultResponse);

        faqRequestResultResponse
                .start(new FaqRequestManager.Callback<FeedBackInfoResultResponse>() {
                    @Override
                    public void onResult(Throwable error, FeedBackInfoResultResponse response) {
                        boolean flag = (error == null && response != null);
                        if (flag) {
                            if (mHandler != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(SUGGEST_UPLOAD, response.code));
                            }
                        } else {
                            // token 失效时先刷新 accessToken，再重新提交
                            flag =
                                    (error instanceof FaqWebServiceException)
                                            && ((FaqWebServiceException) error).errorCode
                                            == 401
                                            && FaqSdk.getISdk().haveSdkErr("accessToken");
                            if (flag) {
                                BaseSdkUpdateRequest e =
                                        new BaseSdkUpdateRequest<SubmitInfoRequest>(
                                                submitInfoRequest) {
                                            @Override
                                            public void onCallback(String sdkErrCode,
                                                                   String sdkDesc,
                                                                   String sdk,
                                                                   SubmitInfoRequest request) {
                                                // Only the accessToken callback triggers the resend;
                                                // callbacks for other keys leave the listener
                                                // registered and the request unsent.
                                                if ("accessToken".equals(sdkErrCode)) {
                                                    FaqSdk.getISdk()
                                                            .unregisterUpdateListener(this);
                                                    if (wListener != null) {
                                                        wListener.clear();
                                                        wListener = null;
                                                    }

                                                    request.setAccessToken(sdk);
                                                    doUpdateRequestAgain(request);
                                                }
                                            }
                                        };
                                // The weak handle to any earlier listener is cleared before the
                                // new one is stored, so wListener always refers to the latest
                                // refresh attempt.
                                if (wListener != null) {
                                    wListener.clear();
                                }
                                wListener = new WeakReference<>(e);
                                FaqSdk.getISdk().registerUpdateListener(e);
                                FaqSdk.getISdk().onSdkErr("accessToken",
                                        FaqSdk.getSdk().getSdk("accessToken"));
                            } else if (error instanceof SocketTimeoutException
                                    || error instanceof ConnectException) {
                                sendMessageByDisconnected();
                            } else {
                                sendMessageByFailed((FaqWebServiceException) error);
                            }
                        }
                    }
                });
    }

    /**
     * Resends a submit request through callFeedBackService and reports the same way as the update
     * path: SUGGEST_UPLOAD on success, otherwise the disconnected or failed hook.
     */
    private void doRequestAgain(final SubmitInfoRequest submitInfoRequest) {
        FaqRequest<FeedBackInfoResultResponse> faqRequestResultResponse =
                FeedbackUploadWebApi.getProblemSuggestApi()
                        .callFeedBackService(submitInfoRequest);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequestResultResponse);
        faqRequestResultResponse
                .start(new FaqRequestManager.Callback<FeedBackInfoResultResponse>() {
                    @Override
                    public void onResult(Throwable error, FeedBackInfoResultResponse response) {
                        boolean flag = (error == null && response != null);
                        if (flag) {
                            if (mHandler != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(SUGGEST_UPLOAD, response.code));
                            }
                        } else if (error instanceof SocketTimeoutException
                                || error instanceof ConnectException) {
                            sendMessageByDisconnected();
                        } else {
                            sendMessageByFailed((FaqWebServiceException) error);
                        }
                    }
                });
    }

    /**
     * Resend after a token refresh, sent through callFeedBackService. On success with a handler it
     * deletes the zip output folder before posting SUGGEST_UPLOAD; without a handler neither
     * happens.
     */
    private void doUpdateRequestAgain(final SubmitInfoRequest submitInfoRequest) {
        FaqRequest<FeedBackInfoResultResponse> faqRequestResultResponse =
                FeedbackUploadWebApi.getProblemSuggestApi()
                        .callFeedBackService(submitInfoRequest);
        if (null != wRequest) {
            wRequest.clear();
        }
        wRequest = new WeakReference<>(faqRequestResultResponse);
        faqRequestResultResponse
                .start(new FaqRequestManager.Callback<FeedBackInfoResultResponse>() {
                    @Override
                    public void onResult(Throwable error, FeedBackInfoResultResponse response) {
                        boolean flag = (error == null && response != null);
                        if (flag) {
                            if (mHandler != null) {
                                FeedbackFileUtils.deleteFile(new File(FeedbackWebConstants.ZIP_FILE_PATH));

                                mHandler.sendMessage(mHandler.obtainMessage(SUGGEST_UPLOAD, response.code));
                            }
                        } else if (error instanceof SocketTimeoutException
                                || error instanceof ConnectException) {
                            sendMessageByDisconnected();
                        } else {
                            sendMessageByFailed((FaqWebServiceException) error);
                        }
                    }
                });
    }


    /**
     * Starts compression of the log folder; called from onStartLogZipCompress and, after the
     * server caps the part count, from zipCompressForInner.
     */
    public abstract void zipCompress();

    /**
     * Reports a failure of the update and resend paths that is not a timeout or refused
     * connection; it receives the error cast to FaqWebServiceException.
     */
    public abstract void sendMessageByFailed(FaqWebServiceException exception);

    /**
     * Reports a timeout or refused connection on the update and resend paths.
     */
    public abstract void sendMessageByDisconnected();

    /**
     * 压缩文件
     */
    public class ZipCompressTask extends AsyncTask<Object, Void, Integer> {

        /**
         * Zips the folder named by the SDK value logServerPath into ZIP_FILE_PATH on a background
         * thread and returns the zipFolder result, with splitLongFile as the part size, 0 on a
         * first run. It returns -1 when the path is empty, when the folder is missing (the folder
         * is then created), when it has no entries, or on an IOException or NullPointerException.
         */
        @Override
        public Integer doInBackground(Object... params) {
            int flag = -1;
            try {
                String logServerPath = FaqSdk.getSdk().getSdk("logServerPath");
                if (TextUtils.isEmpty(logServerPath)) {
                    return flag;
                }
                File file = new File(logServerPath);
                FaqLogger.i("logPath = " + file.getAbsolutePath());
                if (file.exists()) {
                    // fileName and zipPath are set before zipping and read later by onPostExecute
                    // on the main thread.
                    fileName = getFileName();
                    FaqLogger.i("fileName = " + fileName);
                    zipPath = FeedbackWebConstants.ZIP_FILE_PATH;
                    File[] logFiles = file.listFiles();
                    if (logFiles != null && logFiles.length > 0) {
                        flag = FeedbackFileUtils
                                .zipFolder(file.getCanonicalPath(), zipPath, fileName,
                                        splitLongFile);
                    } else {
                        FaqLogger.e("FOLDER IS EMPTY");
                    }
                } else {
                    file.mkdirs();
                    FaqLogger.e("FILE NOT EXISTS");
                }
            } catch (IOException io) {
                FaqLogger.e(io.getMessage() != null ? io.getMessage() : "IOException");
            } catch (NullPointerException np) {
                FaqLogger.e(np.getMessage() != null ? np.getMessage() : "NullPointerException");
            }
            return flag;
        }

        /**
         * Runs on the main thread with the zip result and stores it in compressFlag and the upload
         * data. splitLongFile tells a first compression from a server-requested re-compression: on
         * failure a first run reports ZIP_COMPRESS_FAILED to the view and a rerun ends the upload
         * with notifyUploadZip(false); on success a first run reports ZIP_COMPRESS_SUCCESS and a
         * rerun posts NEW_SPLITV_SUC.
         */
        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            FaqLogger.d("integer:" + integer);
            compressFlag = integer;

            mView.getUploadData().setFlag(compressFlag);
            // Only COMPRESS_SPLITV_SUC counts as success; for any other result, -1 included, the
            // stored log size is set to 0.
            if (integer != COMPRESS_SPLITV_SUC) {
                mView.getUploadData().setLogsSize(0);
                if (0 != splitLongFile) {
                    notifyUploadZip(false);
                } else {
                    mView.zipCompressFinished(ZipCompressResult.ZIP_COMPRESS_FAILED);
                }
            } else {
                // The shared size total is reset before counting so sizes from an earlier zip are
                // not added in; it is then summed over the files currently in zipPath.
                FeedbackFileUtils.setLogsSize(0);
                File fileTag = new File(zipPath);
                File[] files = fileTag.listFiles();
                FeedbackFileUtils.countLogSize(files);
                FaqLogger.d("--- log size --- " + FeedbackFileUtils.getLogSize());

                mView.getUploadData().setLogsSize(FeedbackFileUtils.getLogSize());
                mView.getUploadData().setZipFileName(fileName);
                if (0 != splitLongFile) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(NEW_SPLITV_SUC);
                    }
                } else {
                    mView.zipCompressFinished(ZipCompressResult.ZIP_COMPRESS_SUCCESS);
                }
            }
        }
    }


}
