/*
 * Runs one log upload and shows its progress. initData reads the extras written by
 * startWithParams. A non-empty log path is sent through CrowdTestApi, and it is zipped first if it
 * is a directory. Otherwise registerRunnable registers uploadCallback with DeviceLogUploadManager,
 * retrying while registration fails. Both routes end in onUploadEnd on the main thread, which
 * shows the outcome and, in the feedback case with parameters, hands over to DeviceFeedBackHelper
 * and finishes. onDestroy cancels queued retries and unregisters the callback.
 */
package com.hihonor.magichome.betaclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.home.SendLogTask;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.betaclub.utils.ZipFileUtils;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.HonorAppBar;

import java.io.File;
import java.io.Serializable;

/**
 * Shows the upload of a device's logs (collected through LogUploadService) or of a log already on
 * disk. A page opened for a feedback (case 1, with the feedback's parameters) goes on to BetaClub or
 * the feedback page once the device log is up.
 */
public class LogUploadActivity extends BaseActivity {
    private static final String TAG = LogUploadActivity.class.getSimpleName();

    private static final String KEY_CASE_DATA = "case_data";

    private static final String KEY_DEVICE_ADDRESS = "device_address";

    private static final String KEY_LOG_PATH = "log_path";

    private static final String KEY_FROM_PARAMS = "from_params";

    private static final String KEY_BACKGROUND = "is_background";

    /**
     * The value of caseData that makes onUploadEnd go on to the feedback flow.
     */
    private static final int CASE_FEEDBACK = 1;

    /**
     * Upload callbacks post their results to this main-thread handler, so views are only touched
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int caseData;

    private String deviceId;

    private String logPath;

    private DeviceFeedBackHelper.Param fromParams;

    private ProgressBar progressBar;

    private TextView textProgress;

    private TextView textBlock;

    /**
     * Counts failed registration attempts; registerRunnable stops rescheduling itself once the
     * count reaches 5.
     */
    private int registerRetries = 0;

    private final LogUploadService.DeviceUploadCallback uploadCallback = new LogUploadService.DeviceUploadCallback() {
        @Override
        public void onSuccess(int fileCount) {
            LogUtil.logInfo(TAG, "device log uploaded, files " + fileCount);
            // The callback removes itself once the upload ends, on success or failure, so a
            // finished upload sends nothing more to this page.
            DeviceLogUploadManager.getInstance().unregisterListener(this);
            mainHandler.post(() -> onUploadEnd(true));
        }

        @Override
        public void onProgress(int percent) {
            mainHandler.post(() -> showProgress(percent));
        }

        @Override
        public void onFail(int event, String msg) {
            LogUtil.logError(TAG, "device log upload failed " + event + " " + msg);
            DeviceLogUploadManager.getInstance().unregisterListener(this);
            mainHandler.post(() -> onUploadEnd(false));
        }

        @Override
        public void onNotSupport(int event, String msg) {
            // A device that cannot upload logs is shown the same way as a failed upload.
            onFail(event, msg);
        }
    };

    private final Runnable registerRunnable = new Runnable() {
        @Override
        public void run() {
            // The upload service binds asynchronously: try again for a few seconds.
            if (!DeviceLogUploadManager.getInstance().registerListener(uploadCallback) && registerRetries++ < 5) {
                // Example: if registration fails every time, attempts run at 0 s and then once a
                // second until registerRetries reaches 5, six attempts in all. The counter only
                // grows on a failed attempt, and a successful registration ends the loop.
                mainHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Opens the page for the logs of a device.
     *
     * @param context context
     * @param caseData 1 when opened for a feedback, else 0
     * @param deviceId device id
     * @param fromParams feedback parameters, may be null
     * @param isBackGround true: the upload goes on in the notification only
     */
    public static void start(Context context, int caseData, String deviceId, DeviceFeedBackHelper.Param fromParams,
        boolean isBackGround) {
        // Always a device upload, so the id is stored under the device-address key.
        startWithParams(context, caseData, deviceId, fromParams, isBackGround, false);
    }

    /**
     * Opens the page for a device (target is its id) or for a log on disk (isLocalLog, target is
     * the log's path).
     */
    public static void startWithParams(Context context, int caseData, String target,
        DeviceFeedBackHelper.Param fromParams, boolean isBackGround, boolean isLocalLog) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LogUploadActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CASE_DATA, caseData);
        // Only one of the two target keys is set. initData treats a non-empty log path as a local
        // upload and anything else as a device upload.
        intent.putExtra(isLocalLog ? KEY_LOG_PATH : KEY_DEVICE_ADDRESS, target);
        intent.putExtra(KEY_FROM_PARAMS, fromParams);
        intent.putExtra(KEY_BACKGROUND, isBackGround);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    @Override
    public int getResId() {
        return R.layout.activity_log_upload1;
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setTitle(getString(R.string.upload_device_log));
        }
        progressBar = findViewById(R.id.horizontal_progress);
        textProgress = findViewById(R.id.text_progress);
        textBlock = findViewById(R.id.text_block);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        caseData = IntentHelper.getIntSafe(intent, KEY_CASE_DATA, 0);
        deviceId = IntentHelper.getStringSafe(intent, KEY_DEVICE_ADDRESS);
        logPath = IntentHelper.getStringSafe(intent, KEY_LOG_PATH);
        Serializable params = IntentHelper.getSerializableSafe(intent, KEY_FROM_PARAMS);
        // Anything other than a Param, including a missing extra, leaves fromParams null, and that
        // turns off the feedback hand-off in onUploadEnd.
        if (params instanceof DeviceFeedBackHelper.Param) {
            fromParams = (DeviceFeedBackHelper.Param) params;
        }
        showProgress(0);
        if (!StringUtil.isNullOrEmpty(logPath)) {
            uploadLocalLog();
            return;
        }
        LogUtil.logInfo(TAG, "device log upload, case " + caseData);
        // The first attempt runs at once on this thread; the runnable posts any further attempts
        // itself.
        registerRunnable.run();
        // Finishing leads to onDestroy, which removes pending retries and unregisters
        // uploadCallback.
        if (IntentHelper.getBooleanSafe(intent, KEY_BACKGROUND, false)) {
            // The upload service keeps its notification; the page is not kept.
            finish();
        }
    }

    private void uploadLocalLog() {
        File file = new File(logPath);
        String zipPath = logPath;
        // A directory is packed into a sibling zip named after it plus the current time, e.g.
        // /sdcard/logs/run1 becomes /sdcard/logs/run1_<millis>.zip. A plain file is sent as it is.
        if (file.isDirectory()) {
            zipPath = file.getParent() + File.separator + file.getName() + "_" + System.currentTimeMillis() + ".zip";
            ZipFileUtils.zipFolder(logPath, zipPath);
        }
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setProductName(Build.MODEL);
        feedbackParams.setDeviceId(deviceId);
        feedbackParams.setRomVersion(Build.MODEL);
        // Its result callbacks also go through mainHandler, so onUploadEnd runs on the main thread
        // on this route too.
        CrowdTestApi.getInstance().sendLog(getApplicationContext(), feedbackParams, zipPath, true,
            new SendLogTask.Callback() {
                @Override
                public void onSuccess(String trackCode) {
                    LogUtil.logInfo(TAG, "local log handed to upload " + trackCode);
                    mainHandler.post(() -> onUploadEnd(true));
                }

                @Override
                public void onFailed(String errorMsg) {
                    LogUtil.logError(TAG, "local log upload failed " + errorMsg);
                    mainHandler.post(() -> onUploadEnd(false));
                }
            });
    }

    private void showProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (textProgress != null) {
            // The label is the title string with the number and a percent sign appended, e.g. the
            // title followed by 42%.
            textProgress.setText(getString(R.string.upload_device_log) + percent + "%");
        }
    }

    private void onUploadEnd(boolean success) {
        // Results are posted, so they can land after the page started closing; nothing is shown or
        // launched then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // On failure the bar stays at the last reported percent.
        if (success) {
            showProgress(100);
        }
        if (textBlock != null) {
            textBlock.setText(success ? R.string.upload_device_log_success : R.string.beta_log_upload_percent_fail);
        }
        if (caseData == CASE_FEEDBACK && fromParams != null) {
            // Opened for a feedback: go on as the feedback helper does without a log page.
            DeviceFeedBackHelper helper = new DeviceFeedBackHelper(this, fromParams);
            // If the BetaClub route is not taken, the feedback page opens instead. The page closes
            // either way, after a failed upload too.
            if (!helper.goBetaClubByParam()) {
                helper.gotoFeedBack(false, -1);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the runnable stops retries that are still queued. Unregistering covers an
        // upload that has not ended, since the callback only removes itself on an end result.
        mainHandler.removeCallbacks(registerRunnable);
        DeviceLogUploadManager.getInstance().unregisterListener(uploadCallback);
        super.onDestroy();
    }
}
