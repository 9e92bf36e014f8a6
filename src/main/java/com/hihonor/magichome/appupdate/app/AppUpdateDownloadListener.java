/*
 * Turns okdownload callbacks for one update download into a progress stream and analytics reports.
 * The owner fills the public fields (service, progressSubject, downloadInfo, startTime and the
 * report values) before the task starts, and the callbacks read them without null checks.
 * progressSubject carries the integer percent while data arrives, and -1 when the task ends badly.
 * taskEnd reports success with the elapsed time since startTime; on errors and other end causes it
 * reports a failure reason instead. The remaining callbacks only log, and most of them also defer
 * to DownloadListener1.
 */
package com.hihonor.magichome.appupdate.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.List;
import java.util.Map;

class AppUpdateDownloadListener extends DownloadListener1 {
    /**
     * Used only as a Context for the network and repo lookups in the progress diagnostics.
     */
    public AppUpdateDownloadService service;
    /**
     * Subscribers read values 0..100 as percent done and -1 as failure.
     */
    public BehaviorSubject<Integer> progressSubject;
    /**
     * Epoch millis at the start of the download; the success report's duration is measured from
     * it.
     */
    public long startTime;
    /**
     * These report values are passed through unchanged to every HAOpsUtil report.
     */
    public boolean reportFlag;
    public String reportTag;
    public String reportSource;


    public DownloadInfo downloadInfo;

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "taskConnected: " + downloadInfo.getDownloadType().toString());
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "tasRetry: " + downloadInfo.getDownloadType().toString());
    }

    @Override
    public void taskEnd(
            @NonNull DownloadTask task,
            @NonNull EndCause cause,
            @Nullable Exception realCause,
            @NonNull Listener1Assist.Listener1Model model) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "downloadTask end ");
        // 下载成功
        if (EndCause.COMPLETED == cause) {
            HAUtil.reportEventWithUrl("030000107", "update_download_suc", downloadInfo.getDownloadType().toString().toLowerCase(), downloadInfo.getDownloadUrl());
            LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download completed " + downloadInfo.getDownloadType().toString());
            long downloadConsume = System.currentTimeMillis() - startTime;
            boolean isFront = SysUtil.isAppForeground();
            HAOpsUtil.reportDownloadSuccess(reportTag, reportSource, downloadInfo.getFileName(), downloadConsume, reportFlag, isFront);

        } else if (EndCause.ERROR == cause) {
            HAUtil.reportEventWithUrl("030000106", "update_download_fail", downloadInfo.getDownloadType().toString().toLowerCase(), downloadInfo.getDownloadUrl());
            // -1 tells progress observers that the download failed.
            progressSubject.onNext(-1);
            // 下载失败
            String failCause = "";
            if (realCause != null) {
                failCause = "download failed: " + realCause.getMessage() + downloadInfo.getDownloadType().toString();
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download failed: " + realCause.getMessage() + " downloadType: " + downloadInfo.getDownloadType().toString());
            } else {
                failCause = "download failed realCause is null ";
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download failed realCause is null ");
            }
            boolean isFront = SysUtil.isAppForeground();
            HAOpsUtil.reportDownloadFail(reportTag, reportSource, downloadInfo.getFileName(), failCause, reportFlag, isFront);

        } else {
            // Other end causes, such as cancellation, mark failure only if progress had not yet
            // reached 100, so a fully received file keeps its 100.
            if (progressSubject.getValue() != 100) {
                progressSubject.onNext(-1);
            }

            if (realCause != null) {
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download failed: " + realCause.getMessage() + " downloadType: " + downloadInfo.getDownloadType().toString());
            } else {
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download failed:  downloadType: " + downloadInfo.getDownloadType().toString());
            }
            // 下载失败
            String failCause = "";
            // When both exist, the realCause message below replaces the end-cause name in the
            // reported reason.
            if (cause != null) {
                failCause = "download failed  " + cause.name();
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), failCause);
            }
            if (realCause != null) {
                failCause = "download failed  " + realCause.getMessage();
                LogUtil.logInfo(AppUpdateDownloadService.getTag(), failCause);
            }

            boolean isFront = SysUtil.isAppForeground();
            HAOpsUtil.reportDownloadFail(reportTag, reportSource, downloadInfo.getFileName(), failCause, reportFlag, isFront);

        }

    }

    @Override
    public void connectEnd(
            @NonNull DownloadTask task,
            int blockIndex,
            int responseCode,
            @NonNull Map<String, List<String>> responseHeaderFields) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "connectEnd");
        // Logs, then defers to DownloadListener1 so its own handling of this event still runs.
        super.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
    }

    @Override
    public void connectStart(
            @NonNull DownloadTask task,
            int blockIndex,
            @NonNull Map<String, List<String>> requestHeaderFields) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "connectStart");
        super.connectStart(task, blockIndex, requestHeaderFields);
    }

    @Override
    public void connectTrialEnd(
            @NonNull DownloadTask task,
            int responseCode,
            @NonNull Map<String, List<String>> responseHeaderFields) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "connectTrialEnd " + responseCode);

        super.connectTrialEnd(task, responseCode, responseHeaderFields);
    }

    @Override
    public void connectTrialStart(
            @NonNull DownloadTask task,
            @NonNull Map<String, List<String>> requestHeaderFields) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "connectTrialStart");
        super.connectTrialStart(task, requestHeaderFields);
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // Whole percent, rounded down: 512 of 2048 bytes gives 51200 / 2048 = 25. Multiplying
        // before dividing keeps precision, and the long arithmetic keeps offset * 100 from
        // overflowing.
        int progress = (int) (((currentOffset * 100) / totalLength));
        progressSubject.onNext(progress);
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download progress: " + progress);
        // Only writes a diagnostic line with proxy, network and user-trigger state; nothing here
        // stops the task.
        if (HonorApplicationUtil.isProxyReady()) {

            LogUtil.logInfo(AppUpdateDownloadService.getTag(), "download canceled " + HonorApplicationUtil.isProxyReady() + " isNetworkAvailable: " + SysUtil.isNetworkAvailableNow()
                    + " isMobileNet: " + SysUtil.isMobileNetwork(service) + " isUserTriggerAppDownload: " + AppUpdateRepo.getInstance(service).isUserTriggerAppDownload());
        }

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "downloadFromBeginning");
        super.downloadFromBeginning(task, info, cause);
    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "downloadFromBreakpoint");
        super.downloadFromBreakpoint(task, info);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "taskStart: " + downloadInfo.getDownloadType().toString());
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "fetchEnd");
        super.fetchEnd(task, blockIndex, contentLength);
    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        LogUtil.logInfo(AppUpdateDownloadService.getTag(), "fetchStart");
        super.fetchStart(task, blockIndex, contentLength);
    }
}
