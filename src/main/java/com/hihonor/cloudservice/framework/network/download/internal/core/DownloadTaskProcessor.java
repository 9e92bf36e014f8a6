/*
 * Runs one download task from start to finish. It validates the task and its URLs, then tries each
 * mirror URL and then each backup URL in turn. For each URL it splits the file into byte ranges,
 * runs one slice processor per range on the slice pool and waits on a shared lock until every
 * slice finishes or one fails. It then checks the temp file's length and SHA-256, renames it to
 * the final path and reports progress, completion or failure to the handler through the caller
 * pool. Slice processors report back through the DownloadListener callbacks. The final status
 * decides whether persisted task and slice records are kept or deleted, and the run ends by
 * uploading collected metrics.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskBean;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskHandler;
import com.hihonor.cloudservice.framework.network.download.internal.constants.ExceptionCode;
import com.hihonor.cloudservice.framework.network.download.internal.storage.DownloadDataSource;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.DownloadUtils;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.NetworkUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.FileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAnalyticLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * 任务执行实际类
 *
 */
public class DownloadTaskProcessor implements Runnable, DownloadListener {
    private static final String TAG = "DownloadTaskProcessor";

    /**
     * Optional persistence store that stays null until setDataSource is called. Every database
     * step in this class is skipped while it is null, so the task then keeps no resumable slice
     * records.
     */
    DownloadDataSource dataSource = null;
    /**
     * Map of tasks keyed by task id. The finished, failed and cleared statuses remove this task's
     * entry from it in doClearBasedOnStatus.
     */
    private Map<?, ?> cachedTaskList = null;

    private DownloadTask downloadTask = null;

    /**
     * Slice processors started in the current round only. It is cleared before the next URL is
     * tried, so callbacks from earlier rounds' processors are no longer found in it and are
     * ignored by onDownloadFailed.
     */
    private List<DownloadSliceProcessor> downloadSliceProcessorList = new ArrayList<>();

    private ExecutorService sliceExecutor;

    private ExecutorService callExecutor;

    /**
     * Set only by doDownloadOnce when a round succeeds. It ends the URL loop in doDownlod and
     * makes run take the success path.
     */
    private boolean isTaskDone = false;

    /**
     * Monitor shared by waitAllDownloadThreadsDone, which waits on it, and wakeUpTaskThread, which
     * callbacks from slice threads use to end that wait early.
     */
    private Object taskLock = new byte[0];

    private boolean restartUseBackupUrl = false;

    private CollectUtil collectUtil;
    /**
     * One-based index into the combined mirror-plus-backup URL list of the round in progress.
     * collectReportData reports it minus one as the retry count.
     */
    private int roundCount = 0;

    /**
     * Progress throttling state for updateProgress. originalPercent is only ever reset to 0 here,
     * so the interval check compares progress against 0.
     */
    private int originalPercent = 0;
    private int lastReportPercent = 0;
    private long lastReportTime = 0;
    private long lastReportTotal = 0;

    DownloadUtils downloadUtils;

    /**
     * 构造函数
     *
     * @param slicePool  切片下载任务执行池
     * @param task       下载任务信息
     * @param taskList   待下载任务集合
     * @param callerPool 回调用线程池
     * @param utils      下载工具类
     */
    public DownloadTaskProcessor(ExecutorService slicePool, DownloadTask task,
                                 Map<?, ?> taskList, ExecutorService callerPool, DownloadUtils utils) {
        // Only stores its collaborators. The metrics collector comes from the task itself, so it
        // must not be null. dataSource stays unset until setDataSource is called.
        this.sliceExecutor = slicePool;
        this.downloadTask = task;
        this.cachedTaskList = taskList;
        this.callExecutor = callerPool;
        this.collectUtil = task.getCollector();
        downloadUtils = utils;
    }

    /**
     * Validates slices loaded from the store against the temp file and the task's expected size.
     * On any mismatch it empties the list in place, which tells initDownloadSlices to build fresh
     * slices. It also calls doTaskFailedClear so the download restarts from byte zero.
     */
    private void checkDownloadSlices(List<DownloadSlice> sliceList) {
        if (sliceList == null || sliceList.isEmpty()) {
            return;
        }
        File tmpFile = CreateFileUtil.newFile(downloadTask.getTempFilePath());
        // Stored slice progress is meaningless without the partial file it describes, so the
        // slices and the saved progress are dropped.
        if (!tmpFile.exists()) {
            HiAppLog.warn(TAG, "checkDownloadSlices name: " + downloadTask.getTaskName() + "tmpFile is not exists");
            sliceList.clear();
            doTaskFailedClear();
            return;
        }

        // An expected size of 0 gives no bound to check ranges against, so the stored slices are
        // kept as they are.
        if (downloadTask.getDownloadedSize() == 0) {
            HiAppLog.warn(TAG, "checkDownloadSlices filezero can not check");
            return;
        }

        for (DownloadSlice slice : sliceList) {

            // Example: with an expected size of 1000, a stored slice whose start or end is 1000 or
            // more is rejected. A single bad slice discards the whole list and ends the loop.
            if (slice.getDownloadedSize() >= downloadTask.getDownloadedSize()
                    || slice.getTotalSize() >= downloadTask.getDownloadedSize()) {
                sliceList.clear();
                doTaskFailedClear();
                HiAppLog.warn(TAG, "checkDownloadSlices name: " + downloadTask.getTaskName() + "range is wrong ,reset");
                break;
            }
        }
    }

    /**
     * Returns true only when the temp file passes both the length check and the hash check. Either
     * failure records an exception on the task (1105 for length, 1104 for hash) and returns false,
     * so doDownlod moves on to the next URL. An I/O error is thrown as 1109 instead, which aborts
     * the whole run.
     */
    private boolean checkDownloadedFile() throws DownloadException {
        downloadTask.throwIfInterrupted();
        HiAppLog.debug(TAG, "begin checkDownloadedFile, task:" + downloadTask.getTaskName());
        // Cleared first so verified stays false on every path except a successful hash match
        // inside checkWithFileSha256.
        downloadTask.setVerified(false);
        RandomAccessFile tmpFile = null;
        try {
            tmpFile = CreateFileUtil.newRandomAccessFile(downloadTask.getTempFilePath(), "r");
            // The length check runs only when a positive size is expected. For example, an
            // expected 5000 bytes against a 4096-byte file fails here before any hashing.
            if (downloadTask.getDownloadedSize() > 0 && tmpFile.length() != downloadTask.getDownloadedSize()) {
                String info = " fileSize= " + tmpFile.length() + getDownloadInfo();
                String errorMsg = "checkDownloadedFile error: file length wrong " + info;
                HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + errorMsg);
                restartUseBackupUrl = true;
                downloadTask.setException(new DownloadException(1105,
                        errorMsg));
                return false;
            }
            if (checkWithFileSha256()) {
                HiAppLog.debug(TAG,
                        "downloadTask name: " + downloadTask.getTaskName() + "checkDownloadedFile succeed");
                return true;
            }
            String info = getDownloadInfo();
            String errorMsg = "checkDownloadedFile error : file hash error. "
                    + " , fullHash="
                    + (StringUtils.isEmpty(downloadTask.getExtraInfo())
                    ? "null"
                    : downloadTask.getExtraInfo()) + info;
            HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + errorMsg);
            restartUseBackupUrl = true;
            downloadTask.setException(new DownloadException(1104,
                    errorMsg));

        } catch (IOException e) {
            restartUseBackupUrl = false;
            HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName()
                    + "checkDownloadedFile IOException:", e);
            throw new DownloadException(1109, e.getMessage());
        } finally {
            FileUtil.closeQuietly(tmpFile);
        }
        return false;
    }

    /**
     * Throws code 1103 when there are no mirror URLs, when any mirror or backup URL fails
     * checkUrls, or when the expected size is negative. A null backup list is accepted.
     */
    private void checkTask() throws DownloadException {
        List<String> urlList = downloadTask.getMirrorUrls();
        if (urlList == null || urlList.isEmpty()) {
            HiAppLog.error(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + "before download, check task failed:urlList is null");
            throw new DownloadException(1103, "urlList is null");
        }
        HiAppLog.debug(TAG, "check checkUrls");
        checkUrls(urlList);

        List<String> bakList = downloadTask.getBackupUrls();
        if (bakList != null) {
            HiAppLog.debug(TAG, "check bakUrlList: " + bakList);
            checkUrls(bakList);
        }
        if (downloadTask.getDownloadedSize() < 0) {
            String info = "[fileSize=" + downloadTask.getDownloadedSize() + ", backupFileSize="
                    + downloadTask.getBakFileSize() + ", alreadyDownloadSize="
                    + downloadTask.getSliceDownloadedSize() + ", roundCount=" + roundCount + "]";
            HiAppLog.error(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + "before download, check task failed:fileSize is wrong " + info);
            throw new DownloadException(1103, "fileSize is wrong " + info);
        }
    }

    /**
     * Each URL must be non-empty, start with "http" in any letter case and parse as a
     * java.net.URL. The first bad URL stops the check with code 1103.
     */
    private void checkUrls(List<String> urlList) throws DownloadException {
        if (urlList == null) {
            return;
        }
        for (String url : urlList) {
            if (StringUtils.isEmpty(url)) {
                HiAppLog.error(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "before download, check task failed:dispatchUrl is null");
                throw new DownloadException(1103, "dispatchUrl is null");
            }
            if (!isHttpDownload(url)) {
                HiAppLog.error(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "before Upload, check task failed:url is not http or https");
                throw new DownloadException(1103, "url is not http or https");
            }
            try {
                new URL(url);
            } catch (MalformedURLException e) {
                HiAppLog.error(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "before download, check task failed:url is wrong ");
                throw new DownloadException(1103, "url is wrong ");
            }
        }
    }

    /**
     * The expected hash comes from the task's extra info and is compared case-insensitively with
     * the temp file's SHA-256. When no expected hash is set, the check passes with a warning and
     * the task stays unverified.
     */
    private boolean checkWithFileSha256() {
        String fileSha256 = downloadTask.getExtraInfo();
        if (!StringUtils.isEmpty(fileSha256)) {
            String tempFileHash = FileUtil.getFileHash(downloadTask.getTempFilePath(),
                    "SHA-256");

            if (!fileSha256.equalsIgnoreCase(tempFileHash)) {
                HiAppLog.error(TAG, "file sha256 check failed, expect:" + fileSha256 + ", actual:"
                        + tempFileHash);
                return false;
            }
            HiAppLog.debug(TAG, "file sha256 check succeed");
            downloadTask.setVerified(true);
        } else {
            HiAppLog.warn(TAG, "checkDownloadedFile warning: file sha256 is null");
        }
        return true;
    }

    /**
     * Fills the metrics collector with network type, retry count, size and timing. It also
     * resolves the host and IP of the first entry in the failed-URL list. Resolution errors are
     * only logged, and the finally block still stores whatever host and IP were obtained, which
     * may be empty strings.
     */
    private void collectReportData() {
        collectUtil.setNetworkType(NetworkUtil.getNetworkType());
        collectUtil.setRoundRetryCount(roundCount - 1);
        if (downloadTask != null) {
            collectUtil.setFileSize(downloadTask.getSliceDownloadedSize());
            // Time since the start of the last round, added to the task's accumulated total to
            // give the reported total time.
            long backupRequestTime = System.currentTimeMillis() - downloadTask.getStartTime();
            collectUtil.setTotalTime(downloadTask.getTotalDownloaded()
                    + backupRequestTime);
            if (2 == downloadTask.getDownloadCode()) {
                downloadTask.addDownloadedSize(backupRequestTime);
            }
            // doDownlod appends the full URL list to the failed-URL list each round, so this first
            // entry is the first mirror URL, or the first backup URL when there are no mirrors.
            String failedUrl = downloadTask.getFailedUrls().get(0);
            if (StringUtils.isBlank(failedUrl)) {
                return;
            }
            String host = "";
            String ip = "";
            try {
                host = new URL(failedUrl).getHost();
                ip = InetAddress.getByName(host).getHostAddress();
            } catch (MalformedURLException e) {
                HiAppLog.error(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "MalformedURLException",
                        e);
            } catch (UnknownHostException e) {
                HiAppLog.error(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "UnknownHostException",
                        e);
            } finally {
                collectUtil.setDomain(host);
                collectUtil.setServerIp(ip);
            }
        }
    }

    /**
     * Final cleanup chosen by status. Status 2 persists the task and its slices so the download
     * can resume later. Status 4 deletes the records but leaves the file, which run has already
     * renamed. Statuses 1, 3 and 5 also delete the temp file. All three of the deleting cases drop
     * the task from the cached map.
     */
    private void doClearBasedOnStatus() {
        // downloadTask can be null
        if (downloadTask == null) {
            HiAppLog.debug(TAG, "doClearBasedOnStatus: downloadTask is null");
            return;
        }
        int status = downloadTask.getDownloadCode();
        HiAppLog.debug(TAG, "doClearBasedOnStatus, task:" + downloadTask.getTaskName()
                + "Status:" + status);
        switch (status) {
            case 2:
                if (dataSource != null) {
                    saveTaskInfo();
                    saveSliceInfo();
                }
                break;
            case 4:
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                    dataSource.deleteTask(downloadTask.getTaskId());
                }
                cachedTaskList.remove(downloadTask.getTaskId());
                break;
            case 1:
            case 3:
            case 5:
                downloadTask.clearTempFile();
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                    dataSource.deleteTask(downloadTask.getTaskId());
                }
                cachedTaskList.remove(downloadTask.getTaskId());
                break;
            default:
                break;
        }
    }

    /**
     * One attempt against a single URL: build the slices, start them, block until they finish or
     * fail, then persist slice progress. The task counts as done either when the response carries
     * a non-empty no-check flag, which skips verification, or when every slice finished and
     * checkDownloadedFile passes. Otherwise isTaskDone stays false and the caller tries the next
     * URL.
     */
    private void doDownloadOnce(String url) throws DownloadException {
        HiAppLog.debug(TAG,
                "downloadTask name: " + downloadTask.getTaskName() + "enter doDownloadOnece:" + url);
        initDownloadSlices(url);
        downloadTask.setDownloadCode(1);
        downloadTask.setStartTime(System.currentTimeMillis());
        startSliceThread();
        waitAllDownloadThreadsDone();
        // Saved before verification so slice progress survives in the store even if the check
        // below throws.
        saveSliceInfo();
        if (!StringUtils.isNullOrEmpty(downloadTask.getResponse().getNoCheckFlag())) {
            updateProgress(true);
            isTaskDone = true;
            HiAppLog.debug(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + " All Slice is Done,and noNeedCheckFile");
        } else if (isAllSliceDone()) {
            HiAppLog.debug(TAG,
                    "downloadTask name: " + downloadTask.getTaskName() + " all slice is done.");
            if (checkDownloadedFile()) {
                HiAppLog.debug(TAG,
                        "downloadTask name: " + downloadTask.getTaskName() + " doDownloadOnece succeed!");
                updateProgress(true);
                isTaskDone = true;
            } else {
                HiAppLog.debug(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + " check downloadfile size and hash failed.");
            }
        } else {
            HiAppLog.debug(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + " All Slice is not Done");
        }
        HiAppLog.debug(TAG,
                "downloadTask name: " + downloadTask.getTaskName() + " exit doDownloadOnece");
    }

    /**
     * Walks mirror URLs first, then backup URLs, one doDownloadOnce per URL until one succeeds,
     * the task is interrupted or the list runs out. For example, 2 mirrors and 1 backup allow at
     * most 3 rounds. An empty combined list runs no round, but checkTask has already rejected an
     * empty mirror list.
     */
    private void doDownlod() throws DownloadException {
        HiAppLog.debug(TAG,
                "downloadTask name: " + downloadTask.getTaskName() + " begin downloadrunnable");
        isTaskDone = false;
        downloadTask.reset();
        List<String> urlList = getDownloadUrlList();
        // The expected size from before the first round. It is restored before each retry so
        // slices are rebuilt against the same total.
        long originFileSize = downloadTask.getDownloadedSize();
        roundCount = 1;
        while (roundCount <= urlList.size()) {
            downloadTask.getFailedUrls().addAll(urlList);
            lastReportTime = System.currentTimeMillis();
            String url = urlList.get(roundCount - 1);
            HiAppLog.debug(TAG,
                    "downloadTask name: " + downloadTask.getTaskName() + ",originFileSize:"
                            + originFileSize + ", roundCount=" + roundCount + ",url:" + url);
            doDownloadOnce(url);
            if (isTaskDone) {
                HiAppLog.debug(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + " download runnable is success");
                break;
            }
            downloadTask.throwIfInterrupted();
            roundCount += 1;
            // After the last URL fails, the loop exits without the reset below, so the temp file
            // and slice records from that round remain for doClearBasedOnStatus to handle by
            // status.
            if (roundCount > urlList.size()) {
                HiAppLog.warn(TAG,
                        "downloadTask name: " + downloadTask.getTaskName() + " failed for no more urls");
                break;
            }
            downloadTask.setDownloadedSize(originFileSize);
            restartUseBackupUrl = false;
            // A missing exception is treated as code 1100. Non-resumable codes discard the partial
            // file and stored slices, so the next URL starts from zero. Resumable codes keep them,
            // so the next round can reload the slices.
            int errCode = downloadTask.getException() == null
                    ? 1100
                    : downloadTask.getException().getErrorCode();
            if (!ExceptionCode.isResumableError(errCode)) {
                downloadTask.clearTempFile();
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                }
            }
            downloadSliceProcessorList.clear();
            downloadTask.reset();
            if (dataSource != null) {
                dataSource.updateTask(downloadTask);
            }
            lastReportPercent = 0;
            resetLastReportDate();
        }
    }

    /**
     * Deletes the partial file and zeroes the task's recorded slice bytes and progress, without
     * touching stored records.
     */
    private void doTaskFailedClear() {
        downloadTask.clearTempFile();
        downloadTask.setSliceDownloadedSize(0);
        downloadTask.setProgress(0);
    }

    /**
     * An interrupted task gets its status from doInterrupt. Any other DownloadException marks the
     * task failed with status 5. The error is recorded for metrics and passed to the handler
     * asynchronously on the caller pool after the bean is refreshed.
     */
    private void doWithDownloadException(final DownloadTask downloadTask,
                                         DownloadException downloadException) {
        final DownloadTaskHandler handler = downloadTask
                .getTaskBean()
                .getHandler();
        if (downloadTask.isInterrupted()) {
            doInterrupt();
        } else {
            downloadTask.setDownloadCode(5);
        }
        collectUtil.setErrorCode(downloadException.getErrorCode());
        collectUtil.setErrorMessage(downloadException.getErrorMessage());
        if (handler != null) {
            downloadTask.updateBean();
            final DownloadException finalException = downloadException;
            callExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    handler.onException(downloadTask.getTaskBean(), finalException);
                    return "Task name: " + downloadTask.getTaskName() + " exception";
                }
            });
        }
        HiAppLog.error(TAG,
                "quit download_runnable, result : failed, error_code:"
                        + downloadException.getErrorCode() + ",  name:"
                        + downloadTask.getTaskName(),
                downloadException);
    }

    /**
     * Last-resort handler for unexpected throwables. It records the throwable for collection and
     * logs it, and it does not change the task status before cleanup runs.
     */
    private void doWithThrowable(DownloadTask downloadTask, Throwable quitException) {
        CollectUtil.recordThrowable(quitException);
        if (downloadTask == null) {
            HiAppLog.error(TAG, "downloadTask is null]" + "quit downloadrunnalbe, cause fatal error:",
                    quitException);
        } else {
            HiAppLog.error(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + "quit downloadrunnalbe, cause fatal error:",
                    quitException);
        }
    }

    /**
     * Builds a diagnostic string describing every current slice processor. It is appended to the
     * length and hash error messages in checkDownloadedFile.
     */
    private String getDownloadInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(" package=").append(downloadTask.getUrl()).append(", storesize=")
                .append(downloadTask.getDownloadedSize()).append(", hasSliceData=");
        for (DownloadSliceProcessor processor : downloadSliceProcessorList) {
            builder.append(" [threadDownloadInfo start=")
                    .append(processor.getDownloadSlice().getDownloadedSize());
            builder.append(", end=").append(processor.getDownloadSlice().getTotalSize())
                    .append(", finished=")
                    .append(processor.getDownloadSlice().getRetryCount())
                    .append(", totalRead=").append(processor.totalRead)
                    .append(", totalWrite=")
                    .append(processor.totalWrite).append(", lengthCheckedBeforeDownload=")
                    .append(processor.lengthCheckedBeforeDownload).append(", hostStr=").append(
                    processor.hostStr)
                    .append("] ");
        }
        return builder.toString();
    }

    /**
     * Returns a new list, so the task's own URL lists are never changed. Mirror URLs come first,
     * then backups, and this order fixes the order in which doDownlod tries them.
     */
    private List<String> getDownloadUrlList() {
        List<String> result = new ArrayList<>();
        if (downloadTask.getMirrorUrls() != null) {
            result.addAll(downloadTask.getMirrorUrls());
        }
        if (downloadTask.getBackupUrls() != null) {
            result.addAll(downloadTask.getBackupUrls());
        }
        return result;
    }

    /**
     * Reuses slices from the store when there are any and they pass checkDownloadSlices. Otherwise
     * it deletes stored slices and creates new ones. All slices point at the given URL, and the
     * result replaces the task's slice list.
     */
    private void initDownloadSlices(String url) throws DownloadException {
        HiAppLog.debug(TAG,
                "initDownloadSlices name: " + downloadTask.getTaskName()
                        + " begin initDownloadSlices "
                        + url);
        downloadTask.throwIfInterrupted();
        List<DownloadSlice> sliceList = new ArrayList<DownloadSlice>();
        if (dataSource != null) {
            sliceList = dataSource.querySlices(downloadTask.getTaskId());
            for (DownloadSlice sliceItem : sliceList) {
                // Stored slices are pointed at this round's URL, so a resumed slice fetches from
                // the current mirror or backup.
                sliceItem.setTempPath(url);
            }
            checkDownloadSlices(sliceList);
        }

        if (sliceList.size() == 0) {
            HiAppLog.debug(TAG, "initDownloadSlices new sliceinfo");
            if (dataSource != null) {
                dataSource.deleteSlices(downloadTask.getTaskId());
            }
            long taskLength = downloadTask.getDownloadedSize();
            // files under 2 MB use one slice, larger ones two
            int threadNum = taskLength < 2 * 1024 * 1024 ? 1 : 2;

            // Example: an expected size of 5,000,001 bytes is at least 2,097,152, so there are 2
            // slices and sliceSize is 2,500,000. Slice 0 covers 0 to 2,499,999 and slice 1 covers
            // 2,500,000 to 5,000,000, so the last slice absorbs the remainder. An expected size of
            // 0 gives one slice from 0 to -1.
            long sliceSize = taskLength / threadNum;
            for (int i = 0; i < threadNum; i++) {
                long start = sliceSize * i;
                long end = (i == (threadNum - 1)) ? (taskLength - 1) : start + sliceSize - 1;

                // Both ends are shifted by the task's getFileSize value, so every range is offset
                // from byte zero by that amount.
                start += downloadTask.getFileSize();
                end += downloadTask.getFileSize();
                DownloadSlice slice = new DownloadSlice(downloadTask.getTaskId(), i, start, end);
                HiAppLog.debug(TAG,
                        "initDownloadSlices sliceinfo: " + downloadTask.getTaskId() + " "
                                + start + "~" + end + ",url:" + url);
                slice.setTempPath(url);
                slice.setRangeStart(downloadTask.getTaskId());
                slice.setFileName(downloadTask.getFileSha256());
                sliceList.add(slice);
                if (dataSource != null) {
                    dataSource.insertSlice(slice);
                }
            }
        }
        downloadTask.getSlices().clear();
        downloadTask.getSlices().addAll(sliceList);
        HiAppLog.debug(TAG,
                "initDownloadSlices finish name: " + downloadTask.getTaskName() + ", slice size="
                        + downloadTask.getSlices().size());
    }

    /**
     * Checks only the processors started in this round. When none were started it returns true, so
     * the wait loop ends at once.
     */
    private boolean isAllSliceDone() {
        for (DownloadSliceProcessor processor : downloadSliceProcessorList) {
            if (!processor.isSliceDone()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lowercases with Locale.ROOT so the check does not depend on the device language. A URL
     * matching "https" also matches "http", so any string starting with "http" passes.
     */
    private static boolean isHttpDownload(String url) {
        if (url == null) {
            return false;
        }
        return (url.toLowerCase(Locale.ROOT).startsWith("http") || url.toLowerCase(Locale.ROOT).
            startsWith("https"));
    }

    /**
     * Sets the given status, which run chooses as 2 for resumable errors and 5 otherwise. It then
     * records the task's exception for metrics and sends it to the handler, substituting a generic
     * 1100 error when none was set.
     */
    private void notifyDownloadFailed(int status) {
        DownloadException finalException = downloadTask.getException();
        if (finalException == null) {
            finalException = new DownloadException(1100, "UNKNOW ERROR");
        }

        // current status must be failed or paused
        downloadTask.setDownloadCode(status);
        collectUtil.setErrorCode(finalException.getErrorCode());
        collectUtil.setErrorMessage(finalException.getErrorMessage());

        final DownloadTaskHandler handler = downloadTask
                .getTaskBean()
                .getHandler();
        if (handler != null) {
            downloadTask.updateBean();
            final DownloadException finalException2 = finalException;
            callExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    handler.onException(downloadTask.getTaskBean(), finalException2);
                    return "Task name: " + downloadTask.getTaskName() + " exception";
                }
            });
        }
    }

    /**
     * Refreshes the bean before queuing the callback, so the handler reads the progress values set
     * just before this call.
     */
    private void onProgress() {
        final DownloadTaskHandler handler = downloadTask
                .getTaskBean()
                .getHandler();
        if (handler != null) {
            downloadTask.updateBean();
            callExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    handler.onProgress(downloadTask.getTaskBean());
                    return "Task name: " + downloadTask.getTaskName() + " progress: "
                            + downloadTask.getProgress();
                }
            });
        }
    }

    /**
     * Called between URL rounds so the next round's speed and throttling start from a fresh time
     * and a zero byte count.
     */
    private void resetLastReportDate() {
        originalPercent = 0;
        lastReportPercent = 0;
        lastReportTime = System.currentTimeMillis();
        lastReportTotal = 0;
    }

    /**
     * The task's slice-downloaded size is the sum of each slice's getRetryCount, which
     * updateProgress also treats as bytes written. Without a data source nothing is saved and the
     * total is not recomputed here.
     */
    private void saveSliceInfo() {
        long alreadyDownloadSize = 0;
        if (dataSource != null) {
            for (DownloadSlice slice : downloadTask.getSlices()) {
                alreadyDownloadSize += slice.getRetryCount();
                dataSource.updateSlice(slice);
            }
            downloadTask.setSliceDownloadedSize(alreadyDownloadSize);
        }
    }

    private void saveTaskInfo() {
        if (dataSource != null) {
            dataSource.updateTask(downloadTask);
        }
    }

    /**
     * Creates and submits one processor per slice that still has work left. Each processor is
     * added to the current-round list before submission, so its callbacks are accepted. The
     * returned future is kept on the slice so stopAllSliceThread can cancel it.
     */
    private void startSliceThread() throws DownloadException {
        HiAppLog.debug(TAG, "startSliceThread name: " + downloadTask.getTaskName());
        downloadTask.throwIfInterrupted();
        for (DownloadSlice slice : downloadTask.getSlices()) {
            HiAppLog.debug(TAG,
                    "sliceItem:" + slice.getDownloadedSize() + "|" + slice.getTotalSize() + "|"
                            + slice.getRetryCount());
            // Skips a slice whose start plus finished count passes its end. Example: start 0, end
            // 999, finished 1000 gives 1000 > 999, so it is skipped. The check applies only when
            // both the expected size and the slice end are positive.
            if (downloadTask.getDownloadedSize() > 0 && slice.getTotalSize() > 0
                    && (slice.getDownloadedSize() + slice.getRetryCount()) > slice.getTotalSize()) {
                HiAppLog.debug(TAG,
                        "downloadTask name: " + downloadTask.getTaskName()
                                + "one thread already download finished before, ingnore");
                continue;
            }
            DownloadSliceProcessor sliceProcessor = new DownloadSliceProcessor(downloadTask, slice,
                    this, downloadUtils);
            downloadSliceProcessorList.add(sliceProcessor);
            try {
                slice.setFuture(sliceExecutor.submit(sliceProcessor));
            } catch (RejectedExecutionException e) {
                HiAppLog.warn(TAG, "This Task has taskExecutor RejectedExecutionException!");
            }
            HiAppLog.debug(TAG,
                    "summit task:" + downloadTask.getTaskName() + " slice thread, start="
                            + slice.getDownloadedSize() + " " + "end=" + slice.getTotalSize()
                            + " " + "finished=" + slice.getRetryCount());
        }
        HiAppLog.debug(TAG, "end startSliceThread");
    }

    /**
     * cancel(true) interrupts running slice threads. Slices that were skipped or rejected have no
     * future and are passed over.
     */
    private void stopAllSliceThread() {
        for (DownloadSlice slice : downloadTask.getSlices()) {
            Future<?> future = slice.getFuture();
            if (future != null) {
                future.cancel(true);
            }
        }
    }

    /**
     * Recomputes downloaded bytes by summing the slices, then reports at a throttled rate unless
     * forced. Each report sets speed, progress and slice total, saves slices and calls the
     * handler. Slice threads call this through onDownloadProgress, and doDownloadOnce forces a
     * final report on success.
     */
    private void updateProgress(boolean isForce) {
        long currentTime = System.currentTimeMillis();
        long totalSize = downloadTask.getDownloadedSize();
        long currentSize = 0;
        for (DownloadSlice slice : downloadTask.getSlices()) {
            currentSize += slice.getRetryCount();
            HiAppLog.debug(TAG, "getslinceSize:" + slice.getRetryCount());
        }
        HiAppLog.debug(TAG, "getslinceSize over");
        // When the expected size is unknown (0), progress stays at 0%, and speed and byte count
        // are reported at most once every 1500 ms unless forced.
        if (totalSize == 0) {
            if ((currentTime - lastReportTime < 1500) && !isForce) {
                return;
            }
            double exceed = (currentTime - lastReportTime) / 1000.0;
            // Speed is bytes since the last report divided by the elapsed seconds. For example,
            // 200,000 new bytes over 0.8 s gives 250,000 bytes per second.
            int rate = (int) ((currentSize - lastReportTotal) / exceed);
            downloadTask.setSpeed(rate);
            downloadTask.setProgress(0);
            downloadTask.setSliceDownloadedSize(currentSize);
            lastReportTime = currentTime;
            lastReportTotal = currentSize;
            saveSliceInfo();
            HiAppLog.debug(TAG,
                    "[TASK:" + downloadTask.getTaskName() + "|" + downloadTask.getTaskId()
                            + " Progress]" + "FileSize:" + totalSize + ", Finished:" + currentSize
                            + ", " + "Progress0%, Rate:" + downloadTask.getSpeed() + " byte/sec");
            onProgress();

        } else {
            // Example: 430,000 of 1,000,000 bytes is 43%. Because originalPercent is 0, the
            // interval is 800 ms below 5% and 1500 ms from then on.
            int progress = (int) (currentSize / (double) totalSize * 100);
            int intervalTime = (progress - originalPercent) < 5 ? 800 : 1500;
            // A report needs the percentage to rise. It then goes out if the interval has passed,
            // the percentage jumped by 10 or more, or the report is forced. A forced report with
            // no percentage change is still skipped.
            if (progress - lastReportPercent > 0) {
                if (currentTime - lastReportTime < intervalTime && progress - lastReportPercent < 10
                        && !isForce) {
                    return;
                }
                double exceed = (currentTime - lastReportTime) / 1000.0;
                int rate = (int) ((currentSize - lastReportTotal) / exceed);
                downloadTask.setSpeed(rate);
                downloadTask.setProgress(progress);
                downloadTask.setSliceDownloadedSize(currentSize);
                lastReportTime = currentTime;
                lastReportTotal = currentSize;
                lastReportPercent = progress;
                HiAppLog.debug(TAG,
                        "[TASK:" + downloadTask.getTaskName() + "|" + downloadTask.getTaskId()
                                + " Progress]" + "FileSize:" + totalSize + ", Finished:"
                                + currentSize + ", " + "Progress" + progress + "%, Rate:"
                                + downloadTask.getSpeed() + " byte/sec");
                saveSliceInfo();
                onProgress();
            }
        }
    }

    /**
     * Asks the handler to fill in the bean only when its URLs, backup URLs or headers are null.
     * Non-empty lists returned by the handler replace the task's URL lists. New headers are merged
     * into the task's header map, and a key that already exists is overwritten.
     */
    private void updateTaskBean() {
        DownloadTaskBean bean = downloadTask.getTaskBean();
        if (bean.getUrls() == null || bean.getBackupUrls() == null || bean.getHeaders() == null) {
            DownloadTaskHandler handler = downloadTask.getTaskBean()
                    .getHandler();
            if (handler != null) {
                handler.updateTaskBean(bean);
                if (bean.getUrls() != null && !bean.getUrls().isEmpty()) {
                    downloadTask.setMirrorUrls(bean.getUrls());
                }
                if (bean.getBackupUrls() != null && !bean.getBackupUrls().isEmpty()) {
                    downloadTask.setBackupUrls(bean.getBackupUrls());
                }
                Map<String, String> headers = downloadTask.getHeaders();
                Map<String, String> newHeaders = bean.getHeaders();
                if (newHeaders != null && !newHeaders.isEmpty()) {
                    for (Map.Entry<String, String> entry : newHeaders.entrySet()) {
                        headers.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Flattens the collector into an ordered string map and reports it. Error messages are
     * anonymized before they are added.
     */
    private void uploadCollection() {
        LinkedHashMap<String, String> collectionMap = new LinkedHashMap<>();
        collectionMap.put("sdk_type", collectUtil.getSdkType());
        collectionMap.put("sdk_name", collectUtil.getSdkName());
        collectionMap.put("sdk_version", collectUtil.getSdkVersion());
        collectionMap.put("domain", collectUtil.getDomain());
        collectionMap.put("server_ip", collectUtil.getServerIp());

        collectionMap.put("total_time", String.valueOf(collectUtil.getTotalTime()));
        collectionMap.put("file_size", String.valueOf(collectUtil.getFileSize()));
        collectionMap.put("error_code", collectUtil.getErrorCode());
        collectionMap
                .put("error_message",
                        com.hihonor.framework.common.StringUtils.anonymizeMessage(collectUtil.getErrorMessage()));
        // A fixed version code sent with every report.
        collectionMap.put("restclien_version_code",
                String.valueOf(40018300));
        collectionMap.put("protocol", collectUtil.getProtocol());
        collectionMap.put("protocol_impl", collectUtil.getProtocolImpl());
        HiAppLog.debug(TAG, "error_code: " + collectUtil.getErrorCode());
        collectionMap.put("network_type", String.valueOf(collectUtil.getNetworkType()));
        collectionMap.put("connect_retry", String.valueOf(collectUtil.getConnectRetry()));
        collectionMap.put("read_retry", String.valueOf(collectUtil.getReadRetry()));
        collectionMap.put("request_retry", String.valueOf(collectUtil.getRequestRetry()));
        collectionMap.put("task_num", String.valueOf(collectUtil.getTaskNum()));

        if (downloadTask != null) {
            Map<String, String> downtimeInfo = downloadTask.getTaskBean().getReportInfo();
            // The task's report info is merged in only when it already has a trace id. Otherwise a
            // random UUID is sent as the trace id and the rest of the report info is left out.
            if (downtimeInfo.get("trace_id") == null) {
                collectionMap.put("trace_id", UUID.randomUUID().toString());
            } else {
                collectionMap.putAll(downtimeInfo);
            }
        }
        HiAnalyticLog.report(collectionMap);
    }

    /**
     * Polls every 400 ms so interruption and completion are noticed even without a wake-up. It
     * exits when all slices are done or any slice has set an exception, and it throws if the task
     * was interrupted.
     */
    private void waitAllDownloadThreadsDone() throws DownloadException {
        synchronized (taskLock) {
            while (!isAllSliceDone() && !downloadTask.hasException()) {
                downloadTask.throwIfInterrupted();
                try {
                    taskLock.wait(400);
                } catch (InterruptedException e) {
                    HiAppLog.debug(TAG,
                            "downloadTask name: " + downloadTask.getTaskName()
                                    + " waitAllDownloadThreadsDone interrupted");
                }
            }
        }
        HiAppLog.debug(TAG,
                "downloadTask name: " + downloadTask.getTaskName() + " waitAllDownloadThreadsDone "
                        + "finished");
    }

    /**
     * notifyAll needs the lock held. It wakes waitAllDownloadThreadsDone so it re-checks its exit
     * condition at once instead of after the 400 ms timeout.
     */
    private void wakeUpTaskThread() {
        synchronized (taskLock) {
            taskLock.notifyAll();
        }
    }

    /**
     * Description: 中断操作
     */
    public void doInterrupt() {
        // Maps the task's interrupt code to a final status: 1 becomes 2, which keeps the files and
        // records for resuming; 2 becomes 3, which clears them; any other code becomes 5.
        int interruptCode = downloadTask.getInterruptCode();
        switch (interruptCode) {
            case 1:
                downloadTask.setDownloadCode(2);
                break;
            case 2:
                downloadTask.setDownloadCode(3);
                break;
            default:
                downloadTask.setDownloadCode(5);
                break;
        }
    }

    /**
     * Description: 获取数据源
     *
     * @return 数据源信息
     */
    public DownloadDataSource getDataSource() {
        // Returns the store set through setDataSource, or null when none was set.
        return dataSource;
    }

    /**
     * Only wakes the waiting thread. It re-checks every slice, so completion of one slice is
     * enough to call this.
     */
    @Override public void onDownloadCompleted() {
        wakeUpTaskThread();
    }

    /**
     * Only the first failure of the current round is stored, so later failures cannot overwrite
     * it. Error 1101 leaves the other slices running, and the waiting loop exits on the recorded
     * exception. Any other code cancels all slices and wakes the waiting thread at once.
     */
    @Override public void onDownloadFailed(DownloadException downloadException,
                                           DownloadSliceProcessor sliceProcessor) {
        // if the task is remove, return directly
        if (!downloadSliceProcessorList.contains(sliceProcessor)) {
            HiAppLog.debug(TAG, "the download has remove from the list.");
            return;
        }
        if (downloadTask.hasException()) {
            HiAppLog.debug(TAG, "the download has set exception,and return this time directly");
            return;
        }
        downloadTask.setException(downloadException);
        if (downloadException.getErrorCode() == 1101) {
            restartUseBackupUrl = false;
        } else {
            restartUseBackupUrl = true;
            stopAllSliceThread();
            wakeUpTaskThread();
        }
    }

    @Override public void onDownloadProgress() {
        // Not forced, so updateProgress throttles these frequent calls from slice threads.
        updateProgress(false);
    }

    /**
     * Entry point on the task's worker thread: refresh the bean, validate, download across URLs,
     * then finish with success or failure. Every path, including a null task or an unexpected
     * throwable, runs the finally block, which cleans up by status, fills metrics and uploads
     * them.
     */
    @Override
    public void run() {
        try {
            if (downloadTask == null) {
                HiAppLog.error(TAG, "task is null, download terminate");
                return;
            }
            HiAppLog.debug(TAG, "task id:" + downloadTask.getTaskId() + " begin to download");
            updateTaskBean();
            downloadTask.throwIfInterrupted();
            checkTask();
            doDownlod();
            if (!isTaskDone) {
                // An interrupt here throws, so doWithDownloadException maps the status through
                // doInterrupt instead of reporting an ordinary failure.
                downloadTask.throwIfInterrupted();
                HiAppLog.warn(TAG,
                        "quit downloadrunnalbe, result : failed "
                                + ", name:" + downloadTask.getTaskName() + ", error:",
                        downloadTask.getException());
                int status =
                        (downloadTask.getException() != null && ExceptionCode.isResumableError(
                                downloadTask.getException().getErrorCode()))
                                ? 2
                                : 5;
                notifyDownloadFailed(status);
                return;
            }
            HiAppLog.debug(TAG,
                    "downloadTask name: " + downloadTask.getTaskName()
                            + "quit downloadrunnalbe, result : succeed");
            // Status 4 is set before the rename. If the rename fails, notifyDownloadFailed
            // replaces it with 5, so cleanup deletes the temp file.
            downloadTask.setDownloadCode(4);
            File fromFile = CreateFileUtil.newFile(downloadTask.getTempFilePath());
            if (fromFile.exists()) {
                File targetFile = CreateFileUtil.newFile(downloadTask.getFilePath());
                if (!fromFile.renameTo(targetFile)) {
                    HiAppLog.error(TAG, "rename file failed!");
                    downloadTask.setException(new DownloadException(
                            1112,
                            "rename file failed!"));
                    notifyDownloadFailed(5);
                    return;
                }
                // When no expected size was known, the final file's length becomes the size and
                // progress is set to 100 before the handler is told.
                if (downloadTask.getDownloadedSize() <= 0) {
                    downloadTask.setDownloadedSize(targetFile.length());
                    downloadTask.setProgress(100);
                }
            }
            final DownloadTaskHandler handler = downloadTask.getTaskBean().getHandler();
            if (handler != null) {
                downloadTask.updateBean();
                callExecutor.submit(new Callable<String>() {
                    @Override
                    public String call() {
                        handler.onCompleted(downloadTask.getTaskBean());
                        return "Task name: " + downloadTask.getTaskName() + " completed";
                    }
                });

            }
        } catch (DownloadException downloadException) {
            doWithDownloadException(downloadTask, downloadException);
        } catch (Throwable quitException) {
            doWithThrowable(downloadTask, quitException);
            // current exception is unknow exception
        } finally {
            doClearBasedOnStatus();
            collectReportData();
            uploadCollection();
            if (downloadTask != null) {
                HiAppLog.debug(TAG, "task id:" + downloadTask.getTaskId() + " download finished");
            }
        }
    }

    /**
     * Description: 设置数据源
     *
     * @param dataSourceVar 数据源
     */
    public void setDataSource(
            DownloadDataSource dataSourceVar) {
        // Must be set before run for slices and task state to be persisted. Without it each
        // download starts over from zero.
        this.dataSource = dataSourceVar;
    }
}
