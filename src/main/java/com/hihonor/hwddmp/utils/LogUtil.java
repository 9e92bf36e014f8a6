/*
 * Static logging facade for Android: each level method either forwards to an injected LogApi
 * delegate under a prefixed tag, or writes to logcat and, when file logging applies, formats a
 * line and queues it. A single background thread drains the queue into a timestamped file under
 * the app's external cache "logs" folder, starting a new file once the current one reaches 3 MB
 * and pruning files older than two days. Callers and that thread share the static queue, writer
 * streams and running flag, with the flag guarded by logThreadLock. setApplication must be called
 * before file output can work, because the root path comes from the Application's external cache
 * dir and is cached after the first success. Roots containing "magichome" hand records to
 * MagicHomeLogUtil instead.
 */
package com.hihonor.hwddmp.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {
    /**
     * Upper bound checked by the level methods before queuing a file record; once the queue holds
     * 1000 entries, new file records are dropped while logcat output continues.
     */
    private static final int MAX_LOG_SIZE_LIMIT = 1000;

    /**
     * When true, logcat output is written regardless of what Log.isLoggable reports for TAG;
     * starts true.
     */
    private static boolean DEBUG = true;

    /**
     * Writer chain for the current log file, opened by initWriter and closed by the log thread or
     * closeSteam.
     */
    private static BufferedWriter bw;

    private static FileOutputStream fileOutputStream;

    private static OutputStreamWriter outputStreamWriter;

    private static Application application;

    /**
     * Formatted lines waiting for the log thread; a concurrent queue so producers on any thread
     * can add without locking.
     */
    private static Queue<String> queLogs = new ConcurrentLinkedQueue<String>();

    /**
     * Maps android.util.Log priority constants to the one-letter level written in each file line.
     */
    private static SparseArray<String> degreeLabel = new SparseArray<String>();

    /**
     * Gates the file path in writeLogToFile and in every level method except i(boolean, ...),
     * which takes its own flag.
     */
    private static boolean IS_NEED_FILELOG = true;

    /**
     * Path of the file currently being written; null until the log thread first runs, replaced on
     * size rollover.
     */
    static String logFile;

    private static final String TAG = "LogUtil";

    private static final String LOG_FILE_DIR = "logs";

    private static final String MAGIC_HOME_LOG_FILE_SUBDIR = "magichome";

    /**
     * Prefix added to the caller's tag only when forwarding to sAppLogUtil.
     */
    private static final String TAG_TO_APP = "Nearby@---";

    private static ExecutorService logThreadPool = null;

    /**
     * Set before the drain task is submitted and cleared by the task as it exits, so at most one
     * drain runs at a time.
     */
    private static boolean isLogThreadRunning = false;

    private static LogUtil.LogThread logThread = null;

    /**
     * When set, every level method forwards to it and returns, skipping both logcat and the file
     * queue.
     */
    private static LogApi sAppLogUtil = null;

    /**
     * Volatile so the double-checked caching in getRootPath publishes the path to other threads.
     */
    private static volatile String appRootPath = null;

    private static final Object ROOT_PATH_LOCK = new Object();

    /**
     * Two days in milliseconds: 2 * 24 * 3600 * 1000 = 172800000.
     */
    private static final long TWO_DAYS_LIMIT = 172800000l;

    /**
     * If the queue exceeds this when initWriter runs, all pending entries are discarded.
     */
    private static final int MAX_CACHE_SIZE = 128;

    /**
     * Rollover threshold: 3 * 1024 * 1024 = 3145728 bytes.
     */
    private static final int LOG_FILE_MAX_SIZE = 3 * 1024 * 1024;

    static {
        if (degreeLabel == null) {
            degreeLabel = new SparseArray<String>();
        }
        // Only these five priorities have labels; any other priority is written as "null".
        degreeLabel.put(Log.VERBOSE, "V");
        degreeLabel.put(Log.DEBUG, "D");
        degreeLabel.put(Log.INFO, "I");
        degreeLabel.put(Log.WARN, "W");
        degreeLabel.put(Log.ERROR, "E");
    }

    public static void setAppLogUtil(@NonNull LogApi logUtil) {
        sAppLogUtil = logUtil;
    }

    public static void setApplication(Application application) {
        LogUtil.application = application;
    }

    public static void setIsDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void v(String tag, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.verbose(TAG_TO_APP + tag, combineLogMsg(msgs));
            return;
        }
        // The outer test lets the message be combined once whenever either logcat or the file path
        // might need it.
        if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(tag, logMsg);
            }
            // Logcat output has already happened; only the file path needs the Application.
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            // The size check happens before queuing, so a full queue silently drops the file
            // record.
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.VERBOSE, tag, logMsg, null);
            }
        }
    }

    public static void d(String tag, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.debug(TAG_TO_APP + tag, combineLogMsg(msgs));
            return;
        }
        if (DEBUG || Log.isLoggable(TAG, Log.DEBUG) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(tag, logMsg);
            }
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.DEBUG, tag, logMsg, null);
            }
        }
    }

    /**
     * The caller's flag replaces IS_NEED_FILELOG for the file decision; the Application check is
     * left to logFileWithApp, which rejects a null Application itself.
     */
    public static void i(boolean isNeedFileLog, String tag, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.info(TAG_TO_APP + tag, combineLogMsg(msgs));
            return;
        }
        if (DEBUG || Log.isLoggable(TAG, Log.INFO) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.INFO)) {
                Log.i(tag, logMsg);
            }
            if (isNeedFileLog && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.INFO, tag, logMsg, null);
            }
        }
    }

    /**
     * Always requests file output, subject to the queue limit.
     */
    public static void i(String tag, String... msgs) {
        i(true, tag, msgs);
    }

    public static void w(String tag, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.warn(TAG_TO_APP + tag, combineLogMsg(msgs));
            return;
        }
        if (DEBUG || Log.isLoggable(TAG, Log.WARN) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.WARN)) {
                Log.w(tag, logMsg);
            }
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.WARN, tag, logMsg, null);
            }
        }
    }

    public static void e(String tag, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.error(TAG_TO_APP + tag, combineLogMsg(msgs));
            return;
        }
        if (DEBUG || Log.isLoggable(TAG, Log.ERROR) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(tag, logMsg);
            }
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.ERROR, tag, logMsg, null);
            }
        }
    }

    public static void e(String tag, Throwable tr, String... msgs) {
        if (sAppLogUtil != null) {
            sAppLogUtil.error(TAG_TO_APP + tag, tr, combineLogMsg(msgs));
            return;
        }
        // Logcat eligibility here is tested with VERBOSE for TAG, while the record itself is
        // written at ERROR level.
        if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msgs);
            if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.e(tag, logMsg, tr);
            }
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.ERROR, tag, logMsg, tr);
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sAppLogUtil != null) {
            // The delegate receives the raw message, without passing through combineLogMsg.
            sAppLogUtil.error(TAG_TO_APP + tag, tr, msg);
            return;
        }
        if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE) || IS_NEED_FILELOG) {
            String logMsg = combineLogMsg(msg);
            if (DEBUG || Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.e(tag, logMsg, tr);
            }
            if (application == null) {
                Log.e("LogUtil", "Doesn't have application");
                return;
            }
            if (IS_NEED_FILELOG && queLogs.size() < MAX_LOG_SIZE_LIMIT) {
                logFileWithApp(Log.ERROR, tag, logMsg, tr);
            }
        }
    }

    /**
     * Concatenates parts with no separator, e.g. ("id=", "7") gives "id=7"; a null array yields
     * "", and a null element is appended as "null".
     */
    private static String combineLogMsg(String... msgs) {
        if (msgs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = msgs.length; i < len; i++) {
            sb.append(msgs[i]);
        }
        return sb.toString();
    }

    /**
     * 根据目录设置log路径
     * 调用了getExternalCacheDir，需要在Application的onCreate中设置
     *
     * @return 日志根目录
     */
    private static String getRootPath() {
        // Fast path without locking once a path has been cached.
        if (!TextUtils.isEmpty(appRootPath)) {
            return appRootPath;
        }

        Context context = LogUtil.application;
        if (context == null) {
            Log.e(TAG, "Doesn't have application");
            return null;
        }
        // getExternalCacheDir can return null when shared storage is unavailable, in which case
        // nothing is cached and the next call retries.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            Log.e(TAG, "get external cache dir failed");
            return null;
        }
        synchronized (ROOT_PATH_LOCK) {
            // Re-checked under the lock so racing first callers all return the same cached path.
            if (TextUtils.isEmpty(appRootPath)) {
                appRootPath = externalCacheDir.getAbsolutePath();
            }
            return appRootPath;
        }
    }

    /**
     * 获得日志的文件夹
     *
     * @return 日志文件的目录
     */
    public static String getLogDir() {
        final String strLogPathDir;
        String strRootPath = getRootPath();
        if (strRootPath == null) {
            Log.e(TAG, "Doesn't have rootpath");
            return null;
        }
        // Produces "<root>/logs"; the directory is created if absent, and the path is echoed to
        // logcat on every call.
        strLogPathDir =
                strRootPath + File.separatorChar + LOG_FILE_DIR;
        File file = new File(strLogPathDir + File.separatorChar);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i(TAG, strLogPathDir);
        return strLogPathDir;
    }

    public static void createDescFile(final String fileName, final String desc)
            throws IOException {
        // Writes into the same logs folder as the log files.
        String path = getLogDir();
        if (path == null) {
            Log.e(TAG, "doesn't have logdir");
            return;
        }
        File f = new File(path + File.separatorChar + fileName);
        // Any existing file of that name is replaced rather than appended to.
        if (f.exists()) {
            f.delete();
        }
        f.createNewFile();
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(f);
            // Bytes use the platform default charset; a write failure is only printed, while flush
            // or close failures propagate to the caller.
            fs.write(desc.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                fs.flush();
                fs.close();
            }
        }
    }

    /**
     * 获得日志文件名
     *
     * @return 日志文件名
     */
    public static String getLogfileName() {
        String logDir = getLogDir();
        if (logDir == null) {
            Log.e(TAG, "Doesn't have log dir");
            return null;
        }
        // Names have one-second resolution, so two calls in the same second return the same path
        // and the writer appends to that file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return logDir + File.separatorChar + "Nearby-" + str + ".log";
    }

    /**
     * 写日志文件
     */
    public static class LogThread implements Runnable {
        private LogThread() {
        }

        @Override
        public void run() {
            // The first file name is chosen lazily here, on the worker thread.
            if (logFile == null) {
                logFile = getLogfileName();
                if (logFile == null) {
                    Log.e(TAG, "init logfile failed");
                    return;
                }
            }

            while (!queLogs.isEmpty()) {
                try {
                    // The one-second pause before each batch lets more entries collect; an
                    // interrupt only shortens the wait.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.i(TAG, "LogThread met interrupt");
                }

                File file = new File(logFile);
                // Rollover: once the current file reaches 3 MB, a fresh timestamped name is taken.
                if (file.length() >= LOG_FILE_MAX_SIZE) {
                    Log.d(TAG, "new log file!");
                    logFile = getLogfileName();
                }
                if (logFile == null) {
                    Log.e(TAG, "init logfile failed");
                    return;
                }
                // Reopens the writer for every batch, closing the previous one and pruning old
                // files first.
                initWriter();
                // A null writer, e.g. when external storage is not mounted, skips this batch; the
                // loop retries after the next sleep while entries remain.
                if (bw == null) {
                    continue;
                }
                // Taking the size first limits the batch to entries present now; later arrivals
                // wait for the next pass.
                int size = queLogs.size();
                for (int i = 0; i < size; i++) {
                    String out = queLogs.poll();
                    if (out == null) {
                        break;
                    }
                    try {
                        bw.write(out);
                        bw.newLine();
                        // Flushing after every line keeps the file current if the process dies.
                        bw.flush();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        // After an IOException the writer is reopened and the failed line is lost.
                        initWriter();
                        continue;
                    } catch (Exception e) {
                        Log.d(TAG, e.getMessage());
                        continue;
                    }
                }
            }
            // The queue is empty here, so the streams are closed until the next drain task reopens
            // them.
            try {
                if (bw != null) {
                    bw.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (fileOutputStream != null) {
                    if(fileOutputStream.getFD().valid()) {
                        fileOutputStream.close();
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            bw = null;
            synchronized (logThreadLock) {
                isLogThreadRunning = false;
            }
        }
    }

    /**
     * Routes a record to one of two file writers based on where the root path points.
     */
    private static void logFileWithApp(int priority, String tag, String msg, Throwable tr) {
        if (application == null) {
            Log.e(tag, "logFileWithApp failed for null app");
            return;
        }
        String appDir = getRootPath();
        if (appDir == null) {
            Log.e(tag, "logFileWithApp failed for null rootPath");
            return;
        }
        if (appDir.contains(MAGIC_HOME_LOG_FILE_SUBDIR)) {
            MagicHomeLogUtil.writeLogToFileMagicHome(priority, tag, msg, tr);
        } else {
            writeLogToFile(priority, tag, msg, tr);
        }
    }

    /**
     * Guards creation of the executor and task and the running flag transitions.
     */
    private static final byte[] logThreadLock = new byte[0];

    /**
     * Builds one line such as "<time> 1234 1240 W Net: timeout" (pid, tid, level, tag, message)
     * and queues it, starting the drain task when none is running.
     */
    private static void writeLogToFile(int priority, String tag, String msg, Throwable tr) {
        if (application == null) {
            Log.e(TAG, "Doesn't have application");
            return;
        }
        if (!IS_NEED_FILELOG) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault()).format(
                Calendar.getInstance().getTime()));
        sb.append(" ");
        sb.append(android.os.Process.myPid());
        sb.append(" ");
        sb.append(android.os.Process.myTid());
        sb.append(" ");
        sb.append(degreeLabel.get(priority));
        sb.append(" ").append(tag).append(": ").append(msg);
        // A throwable adds ", <E>" plus its message, then one tab-indented frame per line, each
        // showing the class name in place of the source file name.
        if (tr != null) {
            StackTraceElement[] ste = tr.getStackTrace();
            sb.append(", <E>").append(tr.getMessage());
            sb.append("\r\n");
            for (int i = 0; i < ste.length; i++) {
                sb.append("\t\tat ")
                        .append(ste[i].getClassName())
                        .append(".")
                        .append(ste[i].getMethodName())
                        .append("(")
                        .append(ste[i].getClassName())
                        .append(".java")
                        .append(" ")
                        .append(ste[i].getLineNumber())
                        .append(")")
                        .append("\r\n");
            }
        }
        queLogs.add(sb.toString());
        // Checked without the lock first, then again inside it, so a single drain task is
        // submitted.
        if (!isLogThreadRunning) {
            synchronized (logThreadLock) {
                if (logThreadPool == null) {
                    logThreadPool = Executors.newSingleThreadExecutor(r -> new Thread(r, "NearbyLogUtilThread"));
                }
                if (logThread == null) {
                    logThread = new LogUtil.LogThread();
                }
                if (!isLogThreadRunning) {
                    isLogThreadRunning = true;
                    logThreadPool.execute(logThread);
                }
            }
        }
    }

    /**
     * Reports the failure through LogUtil.e, which may itself queue a file record, then closes the
     * writer chain.
     */
    private static void closeSteam(Exception e) {
        LogUtil.e(TAG, e, e.toString());
        try {
            if (bw != null) {
                bw.close();
            }
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
            if (fileOutputStream != null) {
                if(fileOutputStream.getFD().valid()) {
                    fileOutputStream.close();
                }
            }
        } catch (IOException e1) {
            LogUtil.e(TAG, "IOException e :" + e.getMessage());
        }
    }

    /**
     * Synchronized so the writer fields are replaced by one thread at a time; logFile must be
     * non-null and contain a '/'.
     */
    private static synchronized void initWriter() {
        if (queLogs.size() > MAX_CACHE_SIZE) {
            // Overflow guard: with more than 128 pending entries the whole backlog is discarded,
            // not just the excess.
            queLogs.clear();
        }
        String checkedFilePath = Normalizer.normalize(logFile, Normalizer.Form.NFKC);
        // The log directory is the part of the path before the last '/'.
        File filePath = new File(checkedFilePath.substring(0, checkedFilePath.lastIndexOf("/")));
        boolean exist = filePath.exists();
        if (exist) {
            // Old-file pruning happens on every reopen, i.e. once per batch.
            deleteTwoDaysBeforeLogs(filePath);
        }
        if (bw != null) {
            try {
                bw.close();
                bw = null;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        try {
            String state = Environment.getExternalStorageState();
            // The writer is opened only when external storage is mounted; otherwise bw stays null
            // and the caller skips the batch.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                String checkedLogPath = Normalizer.normalize(logFile, Normalizer.Form.NFKC);
                String checkedLogDir = checkedLogPath.substring(0, checkedLogPath.lastIndexOf("/"));
                File pathDir = new File(checkedLogDir);
                if (pathDir.exists() || pathDir.mkdirs()) {
                    // Opened in append mode, so reopening the same file keeps earlier lines.
                    fileOutputStream = new FileOutputStream(logFile, true);
                    outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.defaultCharset());
                    bw = new BufferedWriter(outputStreamWriter);
                } else {
                    Log.e(TAG, "create log directory failed!");
                }
            }
        } catch (FileNotFoundException e) {
            closeSteam(e);
        }
    }

    /**
     * Deletes every entry in the folder whose last-modified time is more than 48 hours old,
     * regardless of its name; e.g. one modified 49 hours ago has a gap of 176400000 ms, which
     * exceeds 172800000, so it is deleted.
     */
    public static void deleteTwoDaysBeforeLogs(File logDir) {
        long currentTime = System.currentTimeMillis();

        File[] files = logDir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            Log.e(TAG, "Didn't get files in deleteTwoDaysBeforeLogs");
            return;
        }
        for (File file : files) {
            long gap = currentTime - file.lastModified();
            if (gap > TWO_DAYS_LIMIT) {
                file.delete();
            }
        }
    }

}
