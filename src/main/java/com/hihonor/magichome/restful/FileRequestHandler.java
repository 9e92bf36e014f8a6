/*
 * Downloads files over HTTP through a Retrofit FileRequestService and streams each response body
 * into a file inside a given directory. downloadFile enqueues the request and returns at once,
 * then writes the body on RxJava's io scheduler; downloadFileSync runs the request on the calling
 * thread and retries up to retryCounts times. Both paths write through writeBodyToFile, which
 * calls the listener's onStart with the file's canonical path only after every byte is written and
 * flushed. The shared singleton keeps failUrlList across calls: a URL added there after a 404
 * (async) or 404/403 (sync) is refused at once on every later request.
 */
package com.hihonor.magichome.restful;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.download.FileRequestService;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件下载处理器
 */
public final class FileRequestHandler {
    /**
     * 日志标签
     */
    private static final String TAG = "FileRequestHandler";

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile FileRequestHandler instance;

    /**
     * Grows for the life of the instance; nothing in this class removes an entry, so a URL that
     * once returned 404 or 403 stays blocked until the process restarts.
     */
    public ArrayList<String> failUrlList = new ArrayList<>();

    /**
     * The context is not stored, so the instance holds no reference to it.
     */
    public FileRequestHandler(Context context) {
    }

    /**
     * 初始化（当前无操作）
     *
     * @param context context
     */
    public static void initialize(Context context) {
    }

    /**
     * FileRequestHandler单例
     *
     * @return FileRequestHandler单例
     */
    public static FileRequestHandler getInstance() {
        // The first check skips the lock once the singleton exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (null == instance) {
            synchronized (FileRequestHandler.class) {
                if (null == instance) {
                    instance = new FileRequestHandler(Server.appInfo.get().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * check directory is exist, if not, create it
     * if path is a file, delete it and create the dir
     *
     * @param path path
     * @throws IOException IO exception
     */
    public synchronized void ensureDirectory(String path) throws IOException {
        // get dir path, if not exist, create it; if a file with same path exists, replace it with a dir
        File saveDir = new File(path);
        if (saveDir.exists()) {
            if (!saveDir.isDirectory()) {
                LogUtil.logError(TAG, "checkDirectoryPath, path is a file, not dir: " + path);
                // A plain file at the target path must be removed before mkdirs, because mkdirs
                // cannot turn an existing file into a directory.
                boolean rst = saveDir.delete();
                LogUtil.logInfo(TAG, "checkDirectoryPath, path is a file, delete file: " + (rst ? "succeed" : "fail"));
                if (rst) {
                    if (!new File(path).mkdirs()) {
                        LogUtil.logError(TAG, "checkDirectoryPath, path is file, delete it but failed to mkdirs, path: " + path);
                        throw new IOException("path is file, delete it but failed to mkdirs, path: " + path);
                    } else {
                        LogUtil.logInfo(TAG, "checkDirectoryPath, path is file, delete it and mkdirs: succeed");
                    }
                } else {
                    throw new IOException("path is file, delete this file failed! path: " + path);
                }
            }
        } else {
            // mkdirs also creates any missing parent directories, so for example a/b/c can be
            // built in one call when only a exists.
            if (!saveDir.mkdirs()) {
                LogUtil.logError(TAG, "checkDirectoryPath, failed to mkdirs, path: " + path);
                throw new IOException("dir not exist, failed to mkdirs, path: " + path);
            }
            LogUtil.logInfo(TAG, "checkDirectoryPath, dir not exist, mkdirs success");
        }
    }

    /**
     * 下载单个文件
     *
     * @param fileUrl  网络文件地址
     * @param path     本地文件存储目录
     * @param listener 状态回调
     */
    public boolean downloadFile(final String fileUrl, final String path, FileDownloadStatusListener listener) {
        // Passing a null name makes writeBodyToFile take the file name from the last URL segment.
        return downloadFile(fileUrl, path, null, listener);
    }

    /**
     * 异步下载异步文件
     *
     * @param fileUrl  网络文件地址
     * @param path     本地文件存储目录
     * @param fileName 存储文件名称
     * @param listener 状态回调
     * @return 是否开始下载
     */
    public boolean downloadFile(final String fileUrl, final String path, String fileName, FileDownloadStatusListener listener) {
        // Refused before any network work; the listener's onFinished gets true as its boolean
        // here, as it does on the service and null-URL refusals below.
        if (!failUrlList.isEmpty() && failUrlList.contains(fileUrl)) {
            LogUtil.logInfo(TAG, "downloadFile failUrl");
            LogUtil.logDebug(TAG, "downloadFile failUrl " + fileUrl);
            KExt.ifPresent(listener, fileDownloadStatusListener -> fileDownloadStatusListener.onFinished(fileUrl, "is fail url", true));
            return false;
        }
        FileRequestService fileService = RetrofitServiceManager.getInstance().getService(FileRequestService.class);
        if (fileService == null) {
            LogUtil.logWarn(TAG, "service not initialized");
            KExt.ifPresent(listener, fileDownloadStatusListener -> fileDownloadStatusListener.onFinished(fileUrl, "fileService is null", true));
            return false;
        }
        // The URL is checked after the service, so a null URL with no service is reported as
        // "fileService is null".
        if (fileUrl == null) {
            LogUtil.logWarn(TAG, "null download url");
            KExt.ifPresent(listener, fileDownloadStatusListener -> fileDownloadStatusListener.onFinished(fileUrl, "url is null", true));
            return false;
        }
        LogUtil.logInfo(TAG, "downloadFile, download url = " + SecurityUtil.maskAutoRange(fileUrl)
                + ", path = " + SecurityUtil.maskAutoRange(path) + ", fileName = " + fileName);
        // No extra headers are sent on the asynchronous path.
        Map<String, String> headers = new HashMap<>();
        fileService.getFileStreaming(fileUrl, headers).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Reading the stream and writing the file block, so this work runs on RxJava's io
                // scheduler instead of the Retrofit callback thread.
                Completable.create(emitter -> {
                    LogUtil.logInfo(TAG, "got response code:" + response.code());
                    ResponseBody body;
                    if (response.isSuccessful() && (body = response.body()) != null) {
                        // Progress 0 is reported before writing; writeBodyToFile then reports
                        // further progress and calls onStart when the file is complete.
                        KExt.ifPresent(listener, fileDownloadStatusListener -> fileDownloadStatusListener.onProgress(0));
                        writeBodyToFile(body, fileUrl, path, fileName, true, listener);
                    } else {
                        // Only 404 blocks the URL here; the synchronous path also blocks on 403.
                        if (response.code() == 404) {
                            failUrlList.add(fileUrl);
                        }
                        KExt.ifPresent(listener, fileDownloadStatusListener -> fileDownloadStatusListener.onFinished(fileUrl, "error code: " + response.code(), true));
                    }
                    // Completed even when the write failed, because writeBodyToFile catches its
                    // own exceptions and reports them through the listener.
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).subscribe();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.logWarn(TAG, "failed to start file download");
                LogUtil.logDebug(TAG, "failed to start file download2 " + t.getMessage());
                Completable.create(emitter -> {
                    KExt.ifPresent(listener, fileDownloadStatusListener ->
                            fileDownloadStatusListener.onFinished(fileUrl, "onFailure " + t.getMessage(), true));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).subscribe();
            }
        });
        // True only means the request was queued; the outcome arrives later through the listener.
        return true;
    }

    /**
     * 下载文件（同步）
     *
     * @param url         网络文件地址
     * @param path        本地文件存储目录
     * @param fileName    存储文件名称
     * @param listener    状态回调
     * @param retryCounts 最多尝试次数
     */
    public void downloadFileSync(final String url, final String path, final String fileName, FileDownloadStatusListener listener, int retryCounts) {
        downloadFileSync(url, path, fileName, true, listener, retryCounts, null);
    }

    /**
     * isImageUrl is passed to writeBodyToFile as its overwrite argument.
     */
    public void downloadFileSync(final String url, final String path, final String fileName, boolean isImageUrl, FileDownloadStatusListener listener, int retryCounts, Map<String, String> headers) {
        if (!failUrlList.isEmpty() && failUrlList.contains(url)) {
            LogUtil.logInfo(TAG, "downloadFileSync failUrl");
            listener.onFinished(url, "failUrlList contains", true);
            return;
        }
        FileRequestService fileService = RetrofitServiceManager.getInstance().getService(FileRequestService.class);
        if (fileService == null) {
            LogUtil.logWarn(TAG, "service not initialized");
            listener.onFinished(url, "service not initialized", true);
            return;
        }
        if (url == null) {
            LogUtil.logWarn(TAG, "null download url");
            listener.onFinished(null, "download url is null", true);
            return;
        }
        // Holds the last attempt's message so the final failure report can say why it failed, for
        // example "downloadFileSync fail:" plus an exception message.
        String result = "";
        AtomicInteger downloadDownProgress = new AtomicInteger(0);
        AtomicBoolean downloadSucceed = new AtomicBoolean(false);
        // The wrapper flips downloadSucceed when writeBodyToFile calls onStart, which is how the
        // retry loop learns that a complete file was written.
        FileDownloadStatusListener innerListener = new InnerFileDownloadStatusListener(listener, downloadDownProgress, downloadSucceed);
        Map<String, String> map = headers;
        // With retryCounts 3, a run of failures makes three requests; a success on the second
        // attempt stops the loop before a third. With retryCounts 0 or less no request is made and
        // only the final failure is reported.
        for (int i = 0; i < retryCounts; i++) {
            if (downloadSucceed.get()) {
                break;
            }
            try {
                // Created once and reused on every attempt when the caller gave no headers.
                if (map == null) {
                    map = new HashMap<>();
                }
                Response<ResponseBody> response = fileService.getFileStreaming(url, map).execute();
                // 404 and 403 end all retries at once and block the URL for later calls, instead
                // of spending the remaining attempts.
                if (response != null && CompareUtil.containsInt(response.code(), 404, 403)) {
                    // add to failed list
                    failUrlList.add(url);
                    listener.onFinished(url, formatResponseCode(response.code()), true);
                    return;
                }
                // Other non-success codes leave result unchanged and fall through to the next
                // attempt.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // A failed write also reaches the caller's listener through the wrapper's
                        // onFinished with false, so the caller can receive onFinished once per
                        // failed attempt plus once more after the loop.
                        result = writeBodyToFile(body, url, path, fileName, isImageUrl, innerListener);
                    }
                }
            } catch (Exception e) {
                result = "downloadFileSync fail:" + e.getMessage();
                LogUtil.logWarn(TAG, result);
            }
        }
        // Reports failure only when no attempt completed a file; on success the caller has already
        // received onStart from the wrapper.
        if (!downloadSucceed.get() && listener != null) {
            listener.onFinished(url, TextUtils.isEmpty(result) ? "downloadFileSync not success." : result, true);
        }
    }

    /**
     * 格式化错误码
     *
     * @param responseCode responseCode
     * @return 格式化字符串
     */
    public static String formatResponseCode(int responseCode) {
        return "response code: " + responseCode;
    }

    /**
     * 文件写入本地，已存在的文件会被替换
     *
     * @param body body
     * @param url  下载地址
     * @param path 本地文件存储目录
     * @param name 存储文件名称
     * @param overwrite 覆盖标志（当前未使用）
     * @param listener 状态回调
     * @return 下载结果描述
     */
    public final String writeBodyToFile(ResponseBody body, String url, String path, String name, boolean overwrite, FileDownloadStatusListener listener) {
        if (body == null) {
            String error = "empty file content";
            if (listener != null) {
                listener.onFinished(url, error, false);
            }
            return error;
        }
        String fileName = name;
        // if name is null, use url name
        if (TextUtils.isEmpty(fileName)) {
            // With a URL ending in /files/report.pdf, the file name becomes report.pdf.
            int index = url.lastIndexOf("/");
            if (index > -1) {
                fileName = url.substring(index + 1);
                LogUtil.logInfo(TAG, "fileName is null, use url fileName: " + fileName);
            }
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Creates the directory first, or replaces a plain file that occupies its path, so the
            // output file has somewhere to go.
            ensureDirectory(path);
            File file = new File(path, fileName);
            // Rejects names such as ../other.txt whose canonical path leaves the target directory.
            if (!isInsideDirectory(new File(path), file)) {
                throw new IOException("file name resolves outside of directory: " + fileName);
            }
            // An existing file is deleted so the new download replaces it entirely; the delete
            // result is only logged.
            if (file.exists()) {
                LogUtil.logInfo(TAG, "file exist, delete it first: " + file.delete() + ", path: "
                        + SecurityUtil.maskAutoRange(path) + ", fileName: " + fileName);
            }
            // The result is only logged; the stream opened next creates or truncates the file
            // either way.
            boolean fileExists = file.createNewFile();
            LogUtil.logInfo(TAG, "writeFile create it: " + fileExists);
            fos = new FileOutputStream(file);
            long fileSize = body.contentLength();
            long sum = 0;
            is = body.byteStream();
            long timeCache = SystemClock.elapsedRealtime();
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                sum += len;
                if (listener != null) {
                    long timeNow = SystemClock.elapsedRealtime();
                    // Progress is sent at most about every 500 ms, plus once when the byte count
                    // reaches the reported length, so a known-length download always ends with
                    // 100.
                    if ((timeNow - timeCache) > 500 || sum == fileSize) {
                        // With a content length of 10000 and 4096 bytes read, this reports 100 *
                        // 4096 / 10000 = 40.
                        listener.onProgress((int) (100 * sum / fileSize));
                        timeCache = timeNow;
                    }
                }
            }
            fos.flush();
            if (listener != null) {
                // onStart fires only after the copy loop and flush finish, and the synchronous
                // path treats it as the success signal.
                listener.onStart(file.getCanonicalPath());
            }
            return "success";
        } catch (Exception e) {
            LogUtil.logError(TAG, "failed to download file: " + e);
            if (listener != null) {
                listener.onFinished(url, e.toString(), false);
            }
            // Callers receive "success" on success and otherwise the exception message, which the
            // synchronous path keeps for its final report.
            return e.getMessage();
        } finally {
            // Both streams are closed here on success and failure alike; a close error is only
            // logged so it cannot replace the return value.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "failed to close steam: " + e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    //关闭输出流
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "failed to close steam: " + e.getMessage());
                }
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from matching: for dir
        // /data/dl, the file /data/dl2/x becomes /data/dl2/x, which does not start with /data/dl/.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        // Canonical paths resolve .. segments and symbolic links before the comparison, so a name
        // like a/../../x is judged by where it actually lands.
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 包装文件下载状态监听器
     */
    public static class InnerFileDownloadStatusListener implements FileDownloadStatusListener {
        /**
         * 外部下载监听器
         */
        public FileDownloadStatusListener delegate;

        /**
         * 最大进度
         */
        public AtomicInteger maxProgress;

        /**
         * 是否下载成功
         */
        public AtomicBoolean completed;

        /**
         * 内部监听器，包装外部监听器
         *
         * @param delegate      外部监听器
         * @param maxProgress   最大下载进度
         * @param downloadStart 是否下载成功
         */
        public InnerFileDownloadStatusListener(FileDownloadStatusListener delegate, AtomicInteger maxProgress,
                                               AtomicBoolean downloadStart) {
            this.delegate = delegate;
            this.maxProgress = maxProgress;
            // The flag passed as downloadStart is stored as completed, and onStart sets it to
            // true.
            this.completed = downloadStart;
        }

        @Override
        public void onStart(String filePath) {
            // Setting the flag before delegating means the retry loop sees success even if the
            // delegate's onStart throws.
            if (completed != null) {
                completed.set(true);
            }
            if (delegate != null) {
                delegate.onStart(filePath);
            }
        }

        @Override
        public void onFinished(String fileUrl, String info, boolean succeed) {
            if (delegate != null) {
                delegate.onFinished(fileUrl, info, succeed);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (delegate != null && maxProgress != null) {
                // Keeps the highest progress seen, so a lower value reported later does not reduce
                // it; every value, lower or not, is still forwarded to the delegate.
                maxProgress.set(Math.max(maxProgress.get(), progress));
                delegate.onProgress(progress);
            }
        }
    }
}
