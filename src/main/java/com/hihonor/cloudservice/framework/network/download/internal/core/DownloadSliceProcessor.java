/*
 * Downloads one byte range of a download task on its own thread and writes it into the task's
 * temporary file. run() calls downloadOneSlice, which builds ranged connection parameters,
 * connects through DownloadUtils, checks the result and status code, and merges response headers
 * into the task's shared response. It then hands the body stream to readStream, which buffers
 * reads and flushes them to the file at a seek offset. The slice's retry count serves as the count
 * of bytes already written: readStream advances it and the reconnect loop adds it to the range
 * start, so a retry resumes after flushed data. Timeouts and some mapped IO errors trigger
 * reconnects up to a limit; other failures become DownloadException, and the outcome is reported
 * to the listener while holding its monitor.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.internal.constants.ExceptionCode;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.DownloadUtils;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.HttpConnectParams;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.FileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class DownloadSliceProcessor implements Runnable{

    private static final String TAG = "DownloadSliceProcessor";

    /**
     * Value that sliceRetryCount is reset to at the start of every downloadOneSlice call.
     */
    private static final int FIRST_INIT = 0;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private DownloadTask downloadTask;

    /**
     * Empty while a connection attempt is in progress and set to the host once a response arrives;
     * error messages include it to show which host answered.
     */
    String hostStr = "";

    String httpVersion = "";

    private DownloadSlice downloadSlice;

    boolean lengthCheckedBeforeDownload = false;

    /**
     * Bytes taken from the response stream, compared with totalWrite in the final log of run().
     */
    long totalRead = 0;

    /**
     * Bytes actually flushed to the file.
     */
    long totalWrite = 0;

    private DownloadListener listener = null;

    /**
     * Volatile because other threads read it through isSliceDone() while run() sets it on the
     * worker thread.
     */
    private volatile boolean isSliceDone = false;

    /**
     * Count of consecutive retryable IO failures; readStream resets it to 0 whenever a read
     * returns data, so the limit applies only to failures without progress.
     */
    private int sliceRetryCount = 0;

    private String urlStr = "";

    /**
     * Set on a clean end of stream or when the status code is not a success code; run() relies on
     * it when the task's downloaded size is still 0.
     */
    private boolean readFinish = false;

    private CollectUtil collectUtil;

    DownloadUtils downloadUtils;

    /**
     * 分片下载ProcessorI。
     *
     * @param downloadTask 分片所处的下载任务。
     * @param downloadSlice 原始下载切片。
     * @param listener 下载状态监听器。
     * @param downloadUtils 下载通用方法对象。
     */
    public DownloadSliceProcessor(DownloadTask downloadTask, DownloadSlice downloadSlice, DownloadListener listener, DownloadUtils downloadUtils) {
        this.downloadTask = downloadTask;
        this.downloadSlice = downloadSlice;
        this.listener = listener;
        this.collectUtil = downloadTask.getCollectUtil();
        this.downloadUtils = downloadUtils;
    }

    /**
     * A null result, or a failure carrying no exception, becomes code 1100; a failure with an
     * exception rethrows that exception, so an IOException from connecting reaches the retry logic
     * in downloadOneSlice.
     */
    private void checkConnectResult(DownloadUtils.ConnectResult result) throws Exception {
        if (result == null || (!result.isSuccess() && result.getException() == null)) {
            HiAppLog.error(TAG, "try connect failed, cause result is null");
            throw new DownloadException(1100, "tryConnect result == null");
        } else if (!result.isSuccess()) {
            throw result.getException();
        }
    }

    /**
     * A code of -1 means no response; 416 gets a detailed range message; any code other than 200,
     * 206 or 304 is rejected with the code itself as the error code.
     */
    private void checkResponseCode(int responseCode, long rangeStart, long rangeEnd) throws DownloadException {
        HiAppLog.info(TAG, "downloadTask name: " + downloadTask.getTaskName() + ", the httpResponseCode is:" + responseCode);
        if (responseCode == -1) {
            String message = " thread download failed,response null, hostStr=" + hostStr;
            throw new DownloadException(1110, message);
        }
        if (responseCode == 416){
            String message = "server file is wrong : 416 response [" + "package= " + downloadTask.getUrl() + ", storeSize=" +
            downloadTask.getDownloadedSize() + ", fullSize=" + downloadTask.getDownloadRate() +
            ", rangeStart=" + rangeStart + ", rangeEnd=" + rangeEnd + ", hostStr=" + hostStr + "]";
            throw new DownloadException(responseCode, message);
        }
        if (responseCode != 200 && responseCode != 206 &&
            responseCode != 304) {
            String message =
            "thread download failed:bad http response [responseCode=" + responseCode + ", hostStr=" + hostStr + "]";
            throw new DownloadException(responseCode, message);
        }
    }
    /**
     * Returning normally tells the caller's loop to reconnect. A timeout counts as a retry: counts
     * 1 and 2 return, and the third consecutive timeout (count 3, above 2) throws 110200. Other
     * errors are mapped to a code; codes in the retry set share the same limit and throw with the
     * mapped code, and every other code throws at once.
     */
    private void doWithIOException(IOException e) throws DownloadException {
        boolean needThrowException = false;
        int errorCode = 1100;
        String errorMessage = e.getMessage();

        if (e instanceof SocketTimeoutException) {
            sliceRetryCount++;
            if (sliceRetryCount > 2) {
                needThrowException = true;
                errorCode = 110200;
            }
        } else {
            errorCode = getErrorCodeFromException(e);
            if (needRetryByErrorCode(errorCode)) {
                sliceRetryCount++;
                if (sliceRetryCount > 2) {
                    needThrowException = true;
                }
            } else {
                needThrowException = true;
            }
        }
        if (needThrowException) {
            HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + "DownloadSlice faile, retrycount=" +
                sliceRetryCount + ", code=" + errorCode);
            // An empty message is replaced so the thrown exception always carries text.
            if (StringUtils.isEmpty(errorMessage)) {
                HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + " , and the Exception is:" + e);
                errorMessage = "IO exception";
            }
            throw new DownloadException(errorCode, errorMessage);
        }
    }
    /**
     * Loops over connection attempts for this slice until the body is fully read, a non-success
     * code ends it, or an exception escapes.
     */
    private void downloadOneSlice() throws DownloadException {
        downloadTask.throwIfInterrupted();
        downloadTask.checkTaskState();
        HiAppLog.info(TAG, "downloadOneSlice begin, " + "task:" + downloadTask.getTaskName());
        sliceRetryCount = FIRST_INIT;
        urlStr = downloadSlice.getTempPath();
        // If the URL is malformed the host stays null and the connection is still attempted with
        // it.
        String host = null;
        try {
            host = new URL(urlStr).getHost();
        } catch (MalformedURLException e) {
            HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + "downloadOneRangeWithOkHttp");
        }

        RandomAccessFile raFile = null;
        InputStream in = null;
        BufferedInputStream bis = null;
        Response response = null;
        // IO异常可重试时继续下一轮连接
        while (true) {
            // Cleared each round so the finally block never closes a response left over from an
            // earlier round.
            response = null;
            try {
                hostStr = "";
                downloadTask.throwIfInterrupted();
                downloadTask.checkTaskState();
                // Resumes after bytes already written: with a slice downloaded size of 1000 and
                // 4096 bytes written, the request asks for 5096 through the slice total size.
                long rangeStart = downloadSlice.getDownloadedSize() + downloadSlice.getRetryCount();
                long rangeEnd = downloadSlice.getTotalSize();
                HiAppLog.info(TAG, "downloadOneRange before connect, " + "task:" + downloadTask.getTaskName()
                    + ", host =" + host + ", protocol=  range:" + rangeStart + "~" + rangeEnd);
                HttpConnectParams httpConnectParams = new HttpConnectParams();
                httpConnectParams.url = urlStr;
                httpConnectParams.host = host;
                httpConnectParams.rangeStart = rangeStart;
                httpConnectParams.rangeEnd = rangeEnd;
                httpConnectParams.range = true;
                httpConnectParams.headers = downloadTask.getHeaders();
                DownloadUtils.ConnectResult connectResult = this.downloadUtils.tryConnect(downloadTask, httpConnectParams);
                downloadTask.throwIfInterrupted();
                downloadTask.checkTaskState();
                checkConnectResult(connectResult);
                response = connectResult.getResponse();
                long fileSize = response.getBody().getContentLength();
                HiAppLog.info(TAG, "response content-length:" + fileSize);
                // Only when the task size is not yet known, it becomes content length plus range
                // start; a length of 2000 at range start 5096 gives 7096.
                if (downloadTask.getDownloadedSize() <= 0 && fileSize > 0) {
                    long newSize = fileSize + rangeStart;
                    HiAppLog.info(TAG, "downloadOneRange setFileSize from " + downloadTask.getDownloadedSize() + " to " +
                        newSize);
                    downloadTask.setDownloadedSize(newSize);
                }
                int httpResponseCode = response.getCode();
                hostStr = host;
                collectUtil.setResponseCode(response.getCode());
                // Response headers are copied into the task's shared response map with lower-case
                // keys, overwriting any earlier value for the same key.
                Map<String, List<String>> headers = downloadTask.getResponse().getHeaders();
                Headers responseHeaders = response.getHeaders();
                if (responseHeaders != null) {
                    Map<String, List<String>> headerMap = responseHeaders.toMultimap();
                    if (headerMap != null && !headerMap.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                            headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
                        }
                    }
                }
                downloadTask.getResponse().setResponseCode(response.getCode());
                HiAppLog.info(TAG, "hostStr=" + hostStr + " httpVersion:" + httpVersion);
                checkResponseCode(httpResponseCode, rangeStart, rangeEnd);
                // A code that passes checkResponseCode but is not a success code per
                // StringUtils.isSuccessCode ends the loop with readFinish set and nothing written.
                if (!StringUtils.isSuccessCode(httpResponseCode)) {
                    readFinish = true;
                    break;
                }
                in = response.getBody().getInputStream();
                // Returns without setting readFinish, so run() decides from the sizes whether the
                // slice failed.
                if (in == null) {
                    HiAppLog.error(TAG, "get inputStream from response failed, " + " in == null");
                    return;
                }
                bis = new BufferedInputStream(in);
                try {
                    raFile = CreateFileUtil.createRandomAccessFile(downloadTask.getTempFilePath(), "rwd");
                    // The file offset is the range start minus the task's file size; with a range
                    // start of 5096 and a file size of 0 the write starts at byte 5096.
                    raFile.seek(rangeStart - downloadTask.getFileSize());
                } catch (IOException e) {
                    HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + downloadTask.getTaskName() + "get file failed", e);
                    // Failure to open or seek becomes 1107; as a DownloadException it is rethrown
                    // below, not retried.
                    throw new DownloadException(1107, e.getMessage());
                }
                readStream(bis, raFile);
                break;
            } catch (IOException e) {
                HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + downloadTask.getTaskName() + "catch IO exception " +
                    "in downloadOneSlice: hostStr = " + hostStr + ", Cause:", e);
                // If this returns without throwing, the while loop makes another connection
                // attempt.
                doWithIOException(e);
            } catch (DownloadException e) {
                HiAppLog.error(TAG, "downloadTask name: " + downloadTask.getTaskName() + "catch DownloadException " +
                    "in downloadOneSlice");
                throw e;
            } catch (Exception e) {
                HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + downloadTask.getTaskName() + "catch Exception " +
                    "in downloadOneSlice, error:", e);
                CollectUtil.collectException(e);
                throw new DownloadException(1100, e.getMessage());
            } finally {
                // Runs every round, so each attempt releases its file, streams and response before
                // the next connection, and the current retry count is recorded.
                FileUtil.closeQuietly(raFile);
                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(bis);
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException e) {
                        HiAppLog.warn(TAG, "the response hasn't been closed!");
                    }
                }
                collectUtil.setRetryCount(sliceRetryCount);
            }
        }
    }
    /**
     * Null input gives 1102 and an empty message gives 1100. The lower-cased message is mapped
     * first, and a message result of 1102 is treated as no match, so the exception itself is then
     * consulted.
     */
    private int getErrorCodeFromException(IOException thrown) {
        if (thrown == null) {
            HiAppLog.info(TAG, "downloadTask name: " + downloadTask.getTaskName() + "," +
                "the last resultCode is:" + 1102);
            return 1102;
        }
        String errorMessage = thrown.getMessage();
        if (StringUtils.isEmpty(errorMessage)) {
            return 1100;
        }
        String lowerCaseMessage = errorMessage.toLowerCase(Locale.ROOT);
        // 先根据错误信息映射错误码，映射不到时再根据异常本身获取错误码。
        int resultCode = ExceptionCode.getCodeByMessage(lowerCaseMessage);
        HiAppLog.info(TAG, "downloadTask name: " + downloadTask.getTaskName() + ","
            + "the resultCode from errorMessage is:" + resultCode);
        if (resultCode != 1102) {
            return resultCode;
        }
        int lastResultCode = ExceptionCode.getCodeByException(thrown, lowerCaseMessage);
        HiAppLog.info(TAG, "downloadTask name: " + downloadTask.getTaskName() + "," +
            "the last resultCode is:" + lastResultCode);
        return lastResultCode;
    }
    /**
     * The slice range is inclusive, so the expected size is total minus downloaded plus one. With
     * a downloaded size of 1000 and a total of 1999, 1000 bytes are expected; 1000 written gives
     * false, while 600 written gives true and run() fails the slice.
     */
    private boolean needContinueDownload() {
        long downloadedSize = downloadSlice.getTotalSize() - downloadSlice.getDownloadedSize() + 1;
        boolean checkFinalSize = StringUtils.isSuccessCode(downloadTask.getResponse().getResponseCode()) && (downloadedSize >
            downloadSlice.getRetryCount());
        return checkFinalSize;
    }

    /**
     * Only these mapped codes count toward the retry limit in doWithIOException; any other code
     * fails the slice at once.
     */
    private boolean needRetryByErrorCode(int errorCode) {
        if (errorCode == 110203 ||
            errorCode == 110204 ||
            errorCode == 110205 ||
            errorCode == 110201 ||
            errorCode == 110210) {
            return true;
        }
        return false;
    }

    /**
     * Each callback holds the listener's monitor, so processors sharing one listener report one at
     * a time.
     */
    private void notifyFailed(DownloadException err) {
        synchronized (listener) {
            listener.onDownloadFailed(err, this);
        }
    }

    private void notifyProgress() {
        synchronized (listener) {
            listener.onDownloadProgress();
        }
    }

    private void notifySucceed() {
        synchronized (listener) {
            listener.onDownloadCompleted();
        }
    }

    /**
     * Reads 8192-byte chunks into a 1 MiB cache and flushes it when the next chunk would not fit
     * or more than 1000 ms have passed since the last flush. Subtracting 500 from the start time
     * makes the first time-based flush due 500 ms after reading begins. Each flush adds its size
     * to the slice retry count, which the reconnect loop uses as its resume point.
     */
    private void readStream(BufferedInputStream in, RandomAccessFile raFile) throws IOException, DownloadException {
        int readSize;
        long curTime;
        byte[] byteArray = new byte[8192];
        byte[] cacheBuffer = new byte[1048576];
        long startTime = System.currentTimeMillis();
        startTime -= 500;
        int curSize = 0;
        try {
            do {
                readSize = in.read(byteArray);
                if (readSize <= 0) {
                    break;
                }
                // Any received data clears the failure count, so only consecutive stalls exhaust
                // the retry limit.
                sliceRetryCount = 0;
                this.totalRead += (long) readSize;
                curTime = System.currentTimeMillis();
                // 缓存满或距上次写入超过间隔时，把缓存写入文件
                if (curSize + readSize > 1048576
                    || curTime > startTime + 1000) {
                    try {
                        // The time trigger can fire with an empty cache, which is skipped without
                        // resetting the timer.
                        if (curSize > 0) {
                            raFile.write(cacheBuffer, 0, curSize);
                            startTime = System.currentTimeMillis();
                            downloadSlice.setRetryCount(downloadSlice.getRetryCount() + curSize);
                            this.totalWrite += (long) curSize;
                            curSize = 0;
                            notifyProgress();
                        }
                    } catch (IOException e) {
                        HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + this.downloadTask.getTaskName() + "write file failed:"
                            , e);
                        throw new DownloadException(1108, e.getMessage());
                    }
                }
                // The copy happens after any flush, and a chunk is at most 8192 bytes, so the
                // cache never overflows.
                System.arraycopy(byteArray, 0, cacheBuffer, curSize, readSize);
                curSize += readSize;
                // Interruption or a state change is checked after each chunk; the exception
                // propagates, and the finally block still flushes what is buffered.
                downloadTask.throwIfInterrupted();
                downloadTask.checkTaskState();
            } while (true);
            // After the end of the stream the remaining cached bytes are written before the slice
            // is marked finished.
            if (curSize > 0) {
                try {
                    raFile.write(cacheBuffer, 0, curSize);
                    downloadSlice.setRetryCount(downloadSlice.getRetryCount() + curSize);
                    this.totalWrite += (long) curSize;
                    curSize = 0;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + this.downloadTask.getTaskName() + "write file failed:"
                        , e);
                    throw new DownloadException(1108, e.getMessage());
                }
            }
            // Set only on a clean end of stream, never when an exception leaves the loop.
            this.readFinish = true;
        } finally {
            // Reached with data only when an exception cut the loop short; the buffered bytes are
            // still written so the retry count matches the file, and a write error here is only
            // logged so the original exception keeps propagating.
            if (curSize > 0) {
                try {
                    raFile.write(cacheBuffer, 0, curSize);
                    long originSize = downloadSlice.getRetryCount();
                    downloadSlice.setRetryCount(originSize + curSize);
                    this.totalWrite += (long)curSize;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.errorWithThrowable(TAG, "downloadTask name: " + downloadTask.getTaskName() + "write file failed:", e);
                }
            }
        }
    }

    public DownloadSlice getDownloadSlice() {
        return downloadSlice;
    }

    public boolean isSliceDone() {
        return isSliceDone;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Priority 10 is the background thread priority on Android.
        android.os.Process.setThreadPriority(10);
        HiAppLog.info(TAG, "one download thread begin: " + downloadTask.getTaskName() +
            " thread:" + Thread.currentThread().getId() + " start pos= "+ downloadSlice.getDownloadedSize());
        try {
            downloadOneSlice();
            // When the task size was never learned, success rests on readFinish alone; otherwise
            // the written size must cover the slice range.
            if (downloadTask.getDownloadedSize() == 0) {
                if (!readFinish) {
                    DownloadException exception = new DownloadException(1100, "download slice is not finish");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    throw exception;
                }
            } else if (needContinueDownload()) {
                DownloadException exception = new DownloadException(1100, "download slice size is error");
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw exception;
            }
            isSliceDone = true;
            notifySucceed();
        } catch (DownloadException e) {
            HiAppLog.errorWithThrowable(TAG, "DownloadException one download slice failed: task=" + downloadTask.getTaskName() +
                ", error:", e);
            isSliceDone = false;
            notifyFailed(e);
        } catch (Throwable e) {
            HiAppLog.errorWithThrowable(TAG, "Throwable one download slice failed: task=" + downloadTask.getTaskName() +
                ", error:", e);
            isSliceDone = false;
            notifyFailed(new DownloadException(1100, e.getMessage()));
        } finally {
            HiAppLog.info(TAG, "one download thread end: task=" + downloadTask.getTaskName() + ", sliceId= " +
                downloadSlice.getRangeEnd() + ", start = "+ downloadSlice.getDownloadedSize() + " , totalRead = " +
                totalRead + ", totalWrite=" + totalWrite);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Lets the owner set the completion flag that run() otherwise sets.
     */
    public void setSliceDone(boolean sliceDone) {
        isSliceDone = sliceDone;
    }
}
