/*
 * Opens a third-party feedback SDK page for one device and turns what happens there into an
 * activity result for the caller. launch or launchForResult pack the device and login details into
 * intent extras. onCreate checks them and hands the SDK feedbackCallback. When the SDK asks for
 * logs, the callback chooses a collection route, notifies a registered service on a new thread and
 * stores the ticket fields. The first onResume only clears firstResume. Any later resume finishes:
 * success if a question number was stored, failure otherwise. A failure message starting with
 * "dtsTemp:" also copies the current logs and posts a fake fault number.
 */
package com.hihonor.magichome.betaclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.bases.LogCollectedResult;
import com.hihonor.crowdtestsdk.bases.bean_new.CloudLoginBean;
import com.hihonor.crowdtestsdk.feedback.description.common.BaseDescriptionActivity;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.activity.OpenFaqSdk;
import com.hihonor.magichome.betaclub.routerweb.RouterWebManager;
import com.hihonor.magichome.betaclub.routerweb.bean.CsrfBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberRequestBean;
import com.hihonor.magichome.betaclub.routerweb.bean.FaultNumberResponseBean;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.help_feedback_api.service.CameraManagerService;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.IBetaClubNotifyService;
import com.hihonor.magichome.provider.BetaclubProviderHelper;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Opens the BetaClub feedback page and returns the feedback result to the caller.
 */
@NBSInstrumented
public class BetaClubHelperActivity extends BaseActivity {

    private static final String TAG = BetaClubHelperActivity.class.getSimpleName();

    /**
     * Extra keys shared by launch, launchForResult and parseIntent; a key changed in one place but
     * not the others makes parseIntent read nothing for that extra.
     */
    private static final String KEY_PROD_ID = "String_prodId";

    private static final String KEY_NODE_ID = "String nodeId";

    private static final String KEY_DEV_TYPE = "devType";

    private static final String KEY_PRODUCT_TYPE = "productType";

    private static final String KEY_CLOUD_LOGIN_BEAN = "cloudLoginBean";

    private static final String KEY_FEEDBACK_PARAMS = "feedbackParams";

    private String prodId;

    private String devType;

    private int productType;

    private String nodeId;

    private CloudLoginBean cloudLoginBean;

    private FeedbackParams feedbackParams;

    /**
     * Sleep between checks in collectDeviceLog's wait loop, in milliseconds.
     */
    private final int pollIntervalMs = 1000;

    /**
     * Upper bound for pollCount. The loop test uses <=, so the wait can run 1201 sleeps of 1000
     * ms, about 20 minutes, before giving up.
     */
    private final int maxPollCount = 1200;

    /**
     * Set to 0 before each device log collection and raised once per second by the wait loop.
     */
    private int pollCount = 0;

    /**
     * Set by deviceUploadCallback.onSuccess and read by the wait loop in collectDeviceLog; reset
     * to false before each collection.
     */
    private boolean uploadSucceeded = false;

    /**
     * Set by deviceUploadCallback.onFail, which onNotSupport also reaches; either one ends the
     * wait loop early.
     */
    private boolean uploadFailed = false;

    /**
     * The first onResume comes right after onCreate has opened the SDK page, so it must not finish
     * the activity; only later resumes mean the user has come back.
     */
    private boolean firstResume = true;

    /**
     * Bound to the main looper, so the offline toast and the registration retries run on the main
     * thread whichever thread collectLogs is called on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts registration retries made by retryRunnable and is set back to 0 once registration
     * succeeds or the retries run out.
     */
    private int retryCount = 0;

    /**
     * Filled by storeResult from collectLogs and read by onResume to build the success result.
     */
    private int bugTypeId;

    private String fileLogId;

    private String questionNumber;

    /**
     * FaultNumberType
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface FaultNumberType {
        /**
         * only faultNumber
         */
        int ONLY_FAULT_NUMBER = 1;

        /**
         * only fakeFaultNumber
         */
        int ONLY_FAKE_FAULT_NUMBER = 2;

        /**
         * both
         */
        int BOTH_NUMBER = 3;
    }

    /**
     * Passed to the SDK in gotoFeedback2; the SDK calls collectLogs to get log paths for a ticket
     * and onFailed when submission fails.
     */
    private final BaseDescriptionActivity.FeedbackCallback feedbackCallback =
        new BaseDescriptionActivity.FeedbackCallback() {
        @Override
        public LogCollectedResult collectLogs(int bugTypeId, String logId, String questionNumber, String tbtsMsg,
            boolean sendOn4G) {
            // Route, in order: with DeviceFeedBackHelper.deviceService set, always collectFaqLog.
            // Otherwise a headset, or a Bluetooth box other than the AI box product id, goes to
            // collectDeviceLog. A camera with product id K501 goes to collectDevLogs2. Anything
            // else goes to collectFaqLog.
            LogUtil.logInfo(TAG, "mFeedbackCallback LogCollectedResult questionNumber = " + questionNumber);
            LogCollectedResult result = null;
            // This only logs. A null message still goes on to parseDtsTempNo, which then returns
            // an empty string, so the FAQ routes use ONLY_FAULT_NUMBER.
            if (StringUtil.isNullOrEmpty(tbtsMsg)) {
                LogUtil.logInfo(TAG, "tbtsMsg is null");
            }
            if (DeviceFeedBackHelper.deviceService != null) {
                // A message whose dtsTempNo field is "dtsTemp:X1" gives "X1" and so BOTH_NUMBER;
                // an empty result gives ONLY_FAULT_NUMBER.
                String dtsCode = parseDtsTempNo(tbtsMsg);
                result = collectFaqLog(bugTypeId, questionNumber, dtsCode,
                    StringUtil.isNullOrEmpty(dtsCode) ? FaultNumberType.ONLY_FAULT_NUMBER
                        : FaultNumberType.BOTH_NUMBER);
            } else {
                DeviceUtilService deviceUtilService = DeviceUtil.getInstance().getDeviceUtilService();
                if (deviceUtilService.getHeadSetType().equals(devType)
                    || (deviceUtilService.getDeviceTypeBluetoothBox().equals(devType)
                    && !DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_AI().equals(prodId))) {
                    result = collectDeviceLog(bugTypeId, questionNumber);
                } else if (DeviceUtil.getInstance().getDeviceUtilService().getDeviceTypeCamera().equals(devType)
                    && "K501".equals(prodId)) {
                    // K501返回200
                    result = collectDevLogs2(questionNumber, tbtsMsg);
                } else {
                    String dtsTempNo = parseDtsTempNo(tbtsMsg);
                    result = collectFaqLog(bugTypeId, questionNumber, dtsTempNo, StringUtil.isNullOrEmpty(dtsTempNo)
                        ? FaultNumberType.ONLY_FAULT_NUMBER : FaultNumberType.BOTH_NUMBER);
                }
            }
            // Runs after every route, so onResume finds questionNumber set even when log
            // collection reported status -1.
            doNotifyInServices(bugTypeId, logId, questionNumber, tbtsMsg, sendOn4G);
            storeResult(bugTypeId, logId, questionNumber);
            return result;
        }

        @Override
        public void onFailed(String error) {
            LogUtil.logError(TAG, "mFeedbackCallback onFailed: " + error);
            // Runs before finishing so that a "dtsTemp:" message still starts the log copy and
            // fake fault number post.
            handleDtsTemp(error);
            ToastUtil.showToast(BetaClubHelperActivity.this,
                getString(com.hihonor.magichome.feedback.R.string.feedback_failed_try_again));
            finishWithFailure("gotoFeedback failed error=" + error);
        }
    };

    /**
     * Listener for device log upload events. Its only job is to flip the flags that end
     * collectDeviceLog's wait loop.
     */
    private final LogUploadService.DeviceUploadCallback deviceUploadCallback =
        new LogUploadService.DeviceUploadCallback() {
        @Override
        public void onNotSupport(int event, String msg) {
            LogUtil.logInfo(TAG, "mDeviceUploadListener onNotSupport = " + event + " msg = " + msg);
            // An unsupported upload is treated as a failure, so the wait loop stops instead of
            // running to its limit.
            onFail(event, msg);
        }

        @Override
        public void onProgress(int process) {
            LogUtil.logDebug(TAG, "mDeviceUploadListener onPercent " + process);
        }

        @Override
        public void onFail(int event, String msg) {
            LogUtil.logInfo(TAG, "mDeviceUploadListener onFail event = " + event + " msg = " + msg);
            uploadFailed = true;
            // Unregistering after the first final event keeps later events from touching the flags
            // of a following collection.
            DeviceLogUploadManager.getInstance().unregisterListener(this);
        }

        @Override
        public void onSuccess(int event) {
            LogUtil.logInfo(TAG, "mDeviceUploadListener onSuccess");
            uploadSucceeded = true;
            DeviceLogUploadManager.getInstance().unregisterListener(this);
        }
    };

    /**
     * Retries DeviceLogUploadManager registration when collectDeviceLog's first attempt fails.
     * Trace of repeated failure: run 1 sets retryCount to 1 and reposts, run 2 sets it to 2 and
     * reposts, run 3 stops and resets it. That gives four attempts in all, one second apart.
     */
    private final Runnable retryRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // Instrumentation hooks wrap the body; the retry logic sits between the pre and post
            // calls.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (DeviceLogUploadManager.getInstance().registerListener(deviceUploadCallback)) {
                // 注册成功，无需重试
                retryCount = 0;
            } else if (retryCount < 2) {
                retryCount++;
                mainHandler.postDelayed(this, 1000L);
            } else {
                // 重试次数已用完
                retryCount = 0;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * start
     *
     * @param context context
     * @param nodeId nodeId
     * @param devType devType
     * @param prodId prodId
     * @param productType productType
     * @param loginBean loginBean
     * @param params params
     */
    public static void launch(Context context, String nodeId, String devType, String prodId, int productType,
        CloudLoginBean loginBean, FeedbackParams params) {
        // Builds the same extras as launchForResult but gets no result back.
        Intent intent = new Intent(context, BetaClubHelperActivity.class);
        // Starting an activity from a non-activity context, such as an application context or a
        // service, needs a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PROD_ID, prodId);
        intent.putExtra(KEY_NODE_ID, nodeId);
        intent.putExtra(KEY_DEV_TYPE, devType);
        intent.putExtra(KEY_PRODUCT_TYPE, productType);
        // The login bean travels as a JSON string; parseIntent parses it back with the same
        // library.
        intent.putExtra(KEY_CLOUD_LOGIN_BEAN, JSON.toJSONString(loginBean));
        intent.putExtra(KEY_FEEDBACK_PARAMS, params);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * launchForResult
     *
     * @param activity activity
     * @param nodeId nodeId
     * @param devType devType
     * @param prodId prodId
     * @param productType productType
     * @param loginBean loginBean
     * @param params params
     * @param requestCode code
     */
    public static void launchForResult(Activity activity, String nodeId, String devType, String prodId, int productType,
        CloudLoginBean loginBean, FeedbackParams params, int requestCode) {
        // The result set by finishWithResult comes back to the caller's activity under
        // requestCode.
        Intent intent = new Intent(activity, BetaClubHelperActivity.class);
        intent.putExtra(KEY_PROD_ID, prodId);
        intent.putExtra(KEY_NODE_ID, nodeId);
        intent.putExtra(KEY_DEV_TYPE, devType);
        intent.putExtra(KEY_PRODUCT_TYPE, productType);
        intent.putExtra(KEY_CLOUD_LOGIN_BEAN, JSON.toJSONString(loginBean));
        intent.putExtra(KEY_FEEDBACK_PARAMS, params);
        IntentHelper.startActivityForResultSafe(activity, intent, TAG, requestCode);
    }

    /**
     * Returns status 200 with the base log paths at once. It passes nodeId as the device MAC to
     * the camera manager service, which collects the device logs without this method waiting.
     */
    private LogCollectedResult collectDevLogs2(String questionNumber, String tbtsMsg) {
        LogUtil.logInfo(TAG, "collectDevLogs");
        LogCollectedResult result = new LogCollectedResult();
        ArrayList<String> path = FileUtils.getBaseLogPaths();
        String deviceMac = nodeId;
        result.setStatus(200);
        result.setLogPath(path);
        CameraManagerService cameraManagerService =
            (CameraManagerService) ServiceImplManager.inst().getService("camera_manager_service");
        cameraManagerService.collectDevLogs(deviceMac, questionNumber, tbtsMsg);
        return result;
    }

    private void copyCurrentLogsFile(String dtsTempNo) {
        LogUtil.logInfo(TAG, "copyCurrentLogsFile...");
        // The filter drops null or empty numbers, so nothing is copied for them. The copy itself
        // runs on the io scheduler, and the disposable is only logged.
        final Disposable copyDisposable = Single.just(dtsTempNo)
            .filter(BetaClubHelperActivity::isNonBlank)
            .observeOn(Schedulers.io())
            .subscribe(BetaClubHelperActivity::copyLogsFile, BetaClubHelperActivity::logCopyError);
        LogUtil.logDebug(TAG, "copyCurrentLogsFile disposable " + copyDisposable);
    }

    private void doNotifyInServices(int bugTypeId, String fileLogId, String questionNumber, String tbtsMsg,
        boolean sendOn4G) {
        LogUtil.logInfo(TAG, "doNotifyInServices->questionNumber:" + questionNumber);
        LogUtil.logDebug(TAG,
            "doNotifyInServices->bugTypeId:"
                + bugTypeId
                + ",fileLogId:"
                + fileLogId
                + ",questionNumber:"
                + questionNumber
                + ",tbtsMsg:"
                + tbtsMsg
                + ",sendOn4G:"
                + sendOn4G);
        // notifyServices never signals the emitter. The Single only serves to run the service call
        // on a new thread, away from the thread that invoked collectLogs.
        Single.create((emitter) -> notifyServices(bugTypeId, fileLogId, questionNumber, tbtsMsg, sendOn4G, emitter))
            .subscribeOn(Schedulers.newThread())
            .subscribe();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the instrumentation library before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads all extras, then checks them in a fixed order. The first missing value finishes the
     * activity with that reason; only if all pass is the SDK page opened.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finishWithFailure("intent is null");
            return;
        }
        prodId = IntentHelper.getStringSafe(intent, KEY_PROD_ID);
        nodeId = IntentHelper.getStringSafe(intent, KEY_NODE_ID);
        devType = IntentHelper.getStringSafe(intent, KEY_DEV_TYPE);
        // A missing extra yields -1. The check below rejects only 0.
        productType = IntentHelper.getIntSafe(intent, KEY_PRODUCT_TYPE, -1);
        String json = IntentHelper.getStringSafe(intent, KEY_CLOUD_LOGIN_BEAN);
        // A JSON parse error ends the activity before the remaining checks run.
        try {
            cloudLoginBean = JSON.parseObject(json, CloudLoginBean.class);
        } catch (JSONException e) {
            finishWithFailure("JSONException parseObject cloudLoginBean");
            return;
        }
        feedbackParams = (FeedbackParams) IntentHelper.getParcelableSafe(intent, KEY_FEEDBACK_PARAMS);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            finishWithFailure("nodeId is null");
        } else if (productType == 0) {
            // 拿不到productType ，不打开反馈页面
            finishWithFailure("product type is null");
        } else if (cloudLoginBean == null) {
            finishWithFailure("mCloudLoginBean is null");
        } else if (feedbackParams == null) {
            finishWithFailure("mFeedbackParams is null");
        } else {
            gotoFeedback2();
        }
    }

    private void gotoFeedback2() {
        LogUtil.logInfo(TAG, "goBetaClub...mProductType :" + productType);
        // The product type is set on the SDK before gotoFeedback, so the SDK already has it when
        // the page opens.
        CrowdTestApi.getInstance().setProductType(productType);
        try {
            CrowdTestApi.getInstance().gotoFeedback(this, cloudLoginBean, feedbackParams, feedbackCallback);
        } catch (IllegalStateException e) {
            // The SDK's IllegalStateException message becomes the failure reason returned to the
            // caller.
            finishWithFailure(e.getMessage());
        }
    }

    private void handleDtsTemp(String message) {
        // Only messages shaped "dtsTemp:<number>" are handled. "dtsTemp:X1" splits into
        // ["dtsTemp", "X1"] and gives X1. "dtsTemp:" splits into one element, because split drops
        // trailing empty strings, so the method returns.
        if (message == null || !message.startsWith("dtsTemp:")) {
            return;
        }
        String[] split = message.split(":");
        if (split.length < 2) {
            return;
        }
        String dtsTemp = split[1];
        if (StringUtil.isNullOrEmpty(dtsTemp)) {
            return;
        }

        // 复制当前日志文件
        copyCurrentLogsFile(dtsTemp);

        // Fault type and real fault number are empty because only the temporary number is known at
        // this point.
        postFakeFaultNumber("", "", dtsTemp, FaultNumberType.ONLY_FAKE_FAULT_NUMBER);
    }

    @Override
    public int getResId() {
        return com.hihonor.magichome.feedback.R.layout.activity_beta_club_helper;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Packs the ticket fields and this activity's nodeId into a Bundle for the notify service; a
     * missing service is only logged.
     */
    private void notifyServices(int bugTypeId, String fileLogId, String questionNumber, String tbtsMsg,
        boolean sendOn4G, SingleEmitter<Object> emitter) throws Throwable {
        Bundle params = new Bundle();
        params.putInt("bugTypeId", bugTypeId);
        params.putString("fileLogId", fileLogId);
        params.putString("questionNumber", questionNumber);
        params.putString("tbtsMsg", tbtsMsg);
        params.putBoolean("sendOn4G", sendOn4G);
        params.putString("nodeId", nodeId);
        IBetaClubNotifyService ibcns =
            (IBetaClubNotifyService) ServiceImplManager.inst().getService("beta_club_notify_service");
        if (ibcns != null) {
            ibcns.collectDevLogs(params);
        } else {
            LogUtil.logError(TAG, "doNotifyInServices->IBetaClubNotifyService is null");
        }
    }

    private void showDeviceNotConnectedToast() {
        // 设备未连接，无法收集日志
        ToastUtil.showToastById(mContext,
            com.hihonor.magichome.feedback.R.string.device_not_connect_unable_to_collect_logs);
    }

    /**
     * The result code is RESULT_OK on failure too. Callers must read the "result" extra (-1 here,
     * 200 on success) and "failed_reason".
     */
    private void finishWithFailure(String error) {
        LogUtil.logError(TAG, "onFailed " + error);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", -1);
        resultIntent.putExtra("failed_reason", error);
        finishWithResult(resultIntent);
    }

    /**
     * Returns the ticket identifiers the SDK passed to collectLogs, under extra names distinct
     * from the SDK's parameter names.
     */
    private void finishWithSuccess(int bugTypeId, String fileLogId, String questionNumber) {
        LogUtil.logInfo(TAG, "onSuccess bugTypeId=" + bugTypeId + " questionNumber=" + questionNumber);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", 200);
        resultIntent.putExtra("bug_type_id", bugTypeId);
        resultIntent.putExtra("file_log_id", fileLogId);
        resultIntent.putExtra("question_number", questionNumber);
        finishWithResult(resultIntent);
    }

    /**
     * Keeps the latest ticket so onResume can report it after the user leaves the SDK page.
     */
    private void storeResult(int bugTypeId, String fileLogId, String questionNumber) {
        this.bugTypeId = bugTypeId;
        this.fileLogId = fileLogId;
        this.questionNumber = questionNumber;
    }

    private void finishWithResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Always reports status 200. BOTH_NUMBER looks up log paths for the temporary number; other
     * types use the base paths.
     */
    private LogCollectedResult collectFaqLog(int bugTypeId, String questionNumber, String dtsTempNo,
        int faultNumberType) {
        LogCollectedResult result = new LogCollectedResult();
        result.setStatus(200);
        if (faultNumberType == FaultNumberType.BOTH_NUMBER) {
            result.setLogPath(FileUtils.getAppLogPathsByDtsTempNo(dtsTempNo));
        } else {
            result.setLogPath(FileUtils.getBaseLogPaths());
        }
        // With a device service present, log actions go to the device over the "DFX" channel.
        // Otherwise the fault number goes through the provider helper instead.
        if (DeviceFeedBackHelper.deviceService != null) {
            OpenFaqSdk.sendActionsToDevice(OpenFaqSdk.buildLogActions(questionNumber, bugTypeId, dtsTempNo, false),
                "DFX", nodeId);
        } else {
            reportFaultNumber(String.valueOf(bugTypeId), questionNumber, dtsTempNo, faultNumberType);
        }
        return result;
    }

    /**
     * The provider helper receives bugTypeId as text, since collectFaqLog converts it with
     * String.valueOf.
     */
    private void reportFaultNumber(String bugTypeId, String questionNumber, String dtsTempNo, int faultNumberType) {
        BetaclubProviderHelper.getInstance()
            .sendCommandToDevice(nodeId, bugTypeId, questionNumber, dtsTempNo, faultNumberType);
    }

    /**
     * Blocks its thread until the upload ends or the poll limit is reached. Unknown device info
     * skips collection and still returns 200. An offline device returns -1 and shows a toast on
     * the main thread.
     */
    private LogCollectedResult collectDeviceLog(int bugTypeId, String faultNumber) {
        DeviceInfo deviceInfo =
            DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(BetaClubHelperActivity.this, nodeId, false, false);
        LogCollectedResult result = new LogCollectedResult();
        if (deviceInfo != null) {
            LogUtil.logDebug(TAG, "log is connect " + "Online".equals(deviceInfo.getStatus()));
            if (!"Online".equals(deviceInfo.getStatus())) {
                result.setStatus(-1);
                result.setLogPath(FileUtils.getDefaultLogPaths());
                mainHandler.post(this::showDeviceNotConnectedToast);
                return result;
            }
            // Resets the flags before starting, so results from an earlier collection cannot end
            // this wait early.
            pollCount = 0;
            uploadSucceeded = false;
            uploadFailed = false;
            SendLogHandle.getInstance()
                .collectLogWithParam(this, 0, TemperatureConstants.getDevMac(deviceInfo), nodeId, null, false);
            // A failed registration is retried by retryRunnable on the main thread while this
            // thread keeps polling.
            if (!DeviceLogUploadManager.getInstance().registerListener(deviceUploadCallback)) {
                mainHandler.postDelayed(retryRunnable, 1000L);
            }
            // 等待上传结果，每秒检查一次
            while (!uploadSucceeded && !uploadFailed && pollCount <= maxPollCount) {
                SystemClock.sleep(pollIntervalMs);
                pollCount++;
            }
        }
        // Reached after a finished, failed or timed-out upload, and when device info is null; all
        // four report 200 with the default log paths.
        result.setStatus(200);
        ArrayList<String> headSetLogPath = FileUtils.getDefaultLogPaths();
        result.setLogPath(headSetLogPath);
        LogUtil.logInfo(TAG, " start upload head set log");
        return result;
    }

    private static boolean isNonBlank(String value) throws Throwable {
        return !StringUtil.isNullOrEmpty(value);
    }

    /**
     * Clears the shared temp log directory, then copies the whole log directory into a temp
     * directory named after the given number, so only the latest copy stays.
     */
    private static void copyLogsFile(String currentDateFilter) throws Throwable {
        String logDir = LogUtil.getLogDir();
        FileUtils.deleteFileOrDirectory(LogUtil.getTempLogsDir());
        String tempLogsDirByName = LogUtil.getTempLogsDirByName(currentDateFilter);
        FileUtils.copy(new File(logDir), new File(tempLogsDirByName));
    }

    /**
     * The error message goes to the debug log, and a fixed line to the info log.
     */
    private static void logCopyError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, "copyCurrentLogsFile error " + error.getMessage());
        LogUtil.logInfo(TAG, "copyCurrentLogsFile error");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket creation; parseIntent inside either finishes
        // the activity or opens the SDK page.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        parseIntent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.logInfo(TAG, "onResume...");
        // Any resume after the first counts as the user's return from the SDK page. A stored
        // question number means a ticket was filed; otherwise the user left without one.
        if (firstResume) {
            firstResume = false;
        } else {
            if (!TextUtils.isEmpty(questionNumber)) {
                finishWithSuccess(bugTypeId, fileLogId, questionNumber);
            } else {
                finishWithFailure("User has no bill of lading");
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the instrumentation library, then uses normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two chained requests. First a CSRF token is fetched on the io scheduler. A non-null token
     * then goes with the numbers in a fault diagnosis request whose log report type is fixed at
     * "200". Errors at either step are only logged, and nothing reaches the activity result.
     */
    private void postFakeFaultNumber(String faultType, String faultNumber, String fakeFaultNumber, int faultNumberType) {
        LogUtil.logInfo(TAG, "setCommandUpLoadDeviceLogThroughWLAN");
        Context context = getApplicationContext();
        RouterWebManager.getInstance()
            .fetchCsrf(context)
            .subscribeOn(Schedulers.io())
            .subscribe(new Consumer<CsrfBean>() {
                @Override
                public void accept(CsrfBean csrfBean) throws Throwable {
                    if (csrfBean != null) {
                        FaultNumberRequestBean requestBean = new FaultNumberRequestBean();
                        FaultNumberRequestBean.DataBean dataBean = new FaultNumberRequestBean.DataBean();
                        dataBean.setFaultNumber(faultNumber);
                        dataBean.setFakeFaultNumber(fakeFaultNumber);
                        dataBean.setLogReportType("200");
                        dataBean.setFaultType(faultType);
                        dataBean.setFaultNumberType(faultNumberType);
                        requestBean.setData(dataBean);
                        requestBean.setCsrf(csrfBean);
                        RouterWebManager.getInstance()
                            .diagnoseFault(context, requestBean)
                            .subscribe(new Consumer<FaultNumberResponseBean>() {
                                @Override
                                public void accept(FaultNumberResponseBean faultNumberResponseBean) throws Throwable {
                                    if (faultNumberResponseBean != null) {
                                        LogUtil.logInfo(TAG, "postFakeFaultNumber errcode"
                                            + faultNumberResponseBean.getErrcode());
                                    } else {
                                        LogUtil.logInfo(TAG, "postFakeFaultNumber responseBean null");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    LogUtil.logError(TAG, "postFakeFaultNumber error:", throwable.getMessage());
                                }
                            });
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    LogUtil.logError(TAG, "getCsrf error:", throwable.getMessage());
                }
            });
    }

    /**
     * Expects JSON like {"dtsTempNo":"dtsTemp:X1"} and returns X1. A missing field or a value
     * without the prefix returns an empty string. A null or malformed message lands in one of the
     * catches and also gives an empty string.
     */
    private String parseDtsTempNo(String tbtsMsg) {
        LogUtil.logInfo(TAG, "tbtsMsg = " + tbtsMsg);
        String dtsTempNo = "";
        try {
            JSONObject jsonObject = new JSONObject(tbtsMsg);
            String tempNo = jsonObject.optString("dtsTempNo", "");
            if (tempNo.startsWith("dtsTemp:")) {
                String[] dtsTemp = tempNo.split(":");
                if (dtsTemp.length >= 2) {
                    dtsTempNo = dtsTemp[1];
                }
            }
        } catch (RuntimeException exception) {
            LogUtil.logInfo(TAG, "runtimeException:" + exception);
        } catch (Exception e) {
            LogUtil.logError(TAG, "parseDtsTempNo error");
        }
        return dtsTempNo;
    }
}
