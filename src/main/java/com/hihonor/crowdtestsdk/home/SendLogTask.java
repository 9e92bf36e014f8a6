package com.hihonor.crowdtestsdk.home;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.AppIdUtil;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;
import com.hihonor.crowdtestsdk.utils.UploadLogUtil;

import java.io.File;

/**
 * Runnable that hands one packed log file of a device to the SDK's upload service (the same path
 * as a feedback's log) and tells the caller the log's tracking code; meant to run off the main
 * thread since it reads the whole file.
 */
public class SendLogTask implements Runnable {
    /**
     * Outcome of a log hand-off.
     */
    public interface Callback {
        /**
         * The log was handed to the upload service.
         *
         * @param trackCode id of the log upload
         */
        void onSuccess(String trackCode);

        /**
         * The log could not be sent.
         *
         * @param errorMsg reason
         */
        void onFailed(String errorMsg);
    }

    public Context context;

    public FeedbackParams feedbackParams;

    public String logPath;

    public boolean sendOn4G;

    public Callback callback;

    public SendLogTask(Context context, FeedbackParams feedbackParams, String logPath, boolean sendOn4G,
        Callback callback) {
        this.context = context;
        this.feedbackParams = feedbackParams;
        this.logPath = logPath;
        this.sendOn4G = sendOn4G;
        this.callback = callback;
    }

    @Override
    public void run() {
        L.d("BETACLUB_SDK_ALL", "[SendLogTask.run] start, product:"
            + (feedbackParams == null ? null : feedbackParams.getProductName()));
        if (context == null || TextUtils.isEmpty(logPath)) {
            fail("no context or log path");
            return;
        }
        File file = new File(logPath);
        if (!file.isFile() || file.length() == 0) {
            fail("log file missing or empty");
            return;
        }
        long logId = SHA256Utils.getFileSHA256(logPath);
        if (logId < 0) {
            fail("log file unreadable");
            return;
        }
        // Upload flags: 1 mobile data allowed, 2 Wi-Fi, 4 upload without the user.
        int flags = sendOn4G ? 7 : 6;
        UploadLogUtil.create(context, logPath, logId, file.length(), flags, Constants.getCommercialVersion(),
            AppIdUtil.getAppId());
        L.d("BETACLUB_SDK_ALL", "[SendLogTask.run] handed to upload, logId:" + logId);
        if (callback != null) {
            callback.onSuccess(String.valueOf(logId));
        }
    }

    private void fail(String reason) {
        L.e("BETACLUB_SDK_ALL", "[SendLogTask.run] " + reason);
        if (callback != null) {
            callback.onFailed(reason);
        }
    }
}
