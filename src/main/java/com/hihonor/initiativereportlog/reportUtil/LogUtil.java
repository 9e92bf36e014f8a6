/*
 * Collects log text from the level methods, sends it to logcat and, when file logging is on,
 * formats a line and hands it to per-type queues that one background LogThread per log type writes
 * to disk. writeLogToFile always queues onto the "magicHome" queue and also onto the "ML&DMMW"
 * queue when the type string ends in "_ML&DMMW", starting each thread on first use. Queues, file
 * paths, writers, streams and threads are static maps keyed by log type and shared between callers
 * and the writer threads. A thread's start sets its file path and opens its writer, and its loop
 * reopens the file when it reaches 3 MiB or is empty.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogUtil {
    public static String logNameSuffix;
    /**
     * One unbounded queue of formatted lines per log type, created lazily by writeLogToFile before
     * the matching thread starts; openLogWriter reads its size, so the entry must exist first.
     */
    public static final HashMap<String, BlockingQueue<String>> logQueues = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static String tag = "MagicHome";
    /**
     * Maps each log type key to its file name prefix; buildLogFilePath looks the type up here, so
     * only these two keys give a real prefix.
     */
    public static HashMap<String, String> logFilePrefixes = new HashMap<>();
    public static HashMap<String, BufferedWriter> bufferedWriters = new HashMap<>();
    public static HashMap<String, OutputStreamWriter> outputStreamWriters = new HashMap<>();
    public static HashMap<String, FileOutputStream> fileOutputStreams = new HashMap<>();
    public static volatile HashMap<String, LogThread> logThreads = new HashMap<>();
    /**
     * Maps android.util.Log priority values to the one-letter level written after "<D>" in each
     * file line.
     */
    public static SparseArray<String> levelNames = new SparseArray<>();
    public static volatile HashMap<String, String> logFilePaths = new HashMap<>();
    public static boolean debugEnabled = false;
    public static boolean fileLogEnabled = true;
    /**
     * One date format per thread, because SimpleDateFormat keeps mutable state and callers of
     * writeLogToFile may be on any thread.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = ThreadLocal.withInitial(LogUtil::createDateFormat);

    static {
        if (levelNames == null) {
            levelNames = new SparseArray<>();
        }
        levelNames.put(Log.VERBOSE, "V");
        levelNames.put(Log.DEBUG, "D");
        levelNames.put(Log.INFO, "I");
        levelNames.put(Log.WARN, "W");
        levelNames.put(Log.ERROR, "E");
        if (logFilePrefixes == null) {
            logFilePrefixes = new HashMap<>();
        }
        logFilePrefixes.put("ML&DMMW", "MagicHomeDeviceModuleKeyLog-");
        logFilePrefixes.put("magicHome", "MagicHome-");
    }

    /**
     * The unlocked check skips the lock once a thread exists; the second check under the class
     * lock keeps two callers from both starting a thread for the same type.
     */
    public static void startLogThread(String magicHome) {
        if (logThreads.get(magicHome) != null) {
            return;
        }
        synchronized (LogUtil.class) {
            if (logThreads.get(magicHome) == null) {
                logThreads.put(magicHome, new LogThread(magicHome));
                logThreads.get(magicHome).start();
            }
        }
    }

    public static String getTag() {
        return tag;
    }

    public static HashMap getBufferedWriters() {
        return bufferedWriters;
    }

    public static HashMap getFileOutputStreams() {
        return fileOutputStreams;
    }

    public static HashMap getLogFilePaths() {
        return logFilePaths;
    }

    public static HashMap getOutputStreamWriters() {
        return outputStreamWriters;
    }

    public static HashMap getLogQueues() {
        return logQueues;
    }

    public static String createLogFilePath(String magicHome) {
        return buildLogFilePath(magicHome);
    }

    public static void rotateLogFile(String magicHome) {
        openLogWriter(magicHome);
    }

    /**
     * Logs the failure, then closes the buffered writer, the stream writer and the file stream for
     * that type in that order, skipping any that are absent and the file stream when its
     * descriptor is no longer valid.
     */
    public static void handleWriteError(Exception e, String magicHome) {
        logThrowable(tag, e, e.toString());
        try {
            if (bufferedWriters.get(magicHome) != null) {
                bufferedWriters.get(magicHome).close();
            }
            if (outputStreamWriters.get(magicHome) != null) {
                outputStreamWriters.get(magicHome).close();
            }
            if (fileOutputStreams.get(magicHome) != null && true == fileOutputStreams.get(magicHome).getFD().valid()) {
                fileOutputStreams.get(magicHome).close();
            }
        } catch (IOException e2) {
            error(tag, "IOException e :" + e.getMessage());
        }
    }

    public static void warn(String magicHome, String... msg) {
        // Returns early only when logcat output is off for this level and file logging is off, so
        // the message is not joined for nothing.
        if (!debugEnabled && !Log.isLoggable(tag, Log.WARN) && !fileLogEnabled) {
            return;
        }
        String app = joinMessages(msg);
        if (debugEnabled || Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, "[" + magicHome + "]" + app);
        }
        if (fileLogEnabled) {
            writeLogToFile(Log.WARN, magicHome, app, null);
        }
    }

    /**
     * Concatenates the parts with no separator, so ("a", "b") gives "ab"; a null array gives an
     * empty string.
     */
    public static String joinMessages(String... msg) {
        if (msg == null) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (String str : msg) {
            buf.append(str);
        }
        return buf.toString();
    }

    public static void debug(String magicHome, String... msg) {
        if (!debugEnabled && !Log.isLoggable(tag, Log.DEBUG) && !fileLogEnabled) {
            return;
        }
        String app = joinMessages(msg);
        if (debugEnabled || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, "[" + magicHome + "]" + app);
        }
        // Unlike the other levels, debug lines reach the file only when debug mode is on as well
        // as file logging.
        if (debugEnabled && fileLogEnabled) {
            writeLogToFile(Log.DEBUG, magicHome, app, null);
        }
    }

    /**
     * Builds one line such as "<time> <pid> <tid>, <D>E, <T>Device, <M>text" and, for a throwable,
     * appends its message and one "\t\tat Class.method(Class.java 42)" line per stack frame, using
     * the class name as the file name. Nothing is written until init has set a context.
     */
    public static void writeLogToFile(int level, String magicHome, String msg, Throwable tr) {
        if (context == null) {
            return;
        }
        if (fileLogEnabled) {
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat format = dateFormatHolder.get();
            if (format != null) {
                sb.append(format.format(new Date(System.currentTimeMillis())));
            }
            sb.append(" ");
            sb.append(Process.myPid()).append(" ");
            sb.append(Process.myTid());
            sb.append(", <D>").append(levelNames.get(level));
            // For "Device_ML&DMMW" the "<T>" field shows "Device"; getBaseLogType drops the suffix
            // that chose the extra queue.
            sb.append(", <T>").append(getBaseLogType(magicHome));
            sb.append(", <M>").append(msg);
            if (tr != null) {
                final StackTraceElement[] stact = tr.getStackTrace();
                sb.append(", <E>").append(tr.getMessage()).append("\r\n");
                for (int i = 0; i < stact.length; i++) {
                    sb.append("\t\tat ")
                            .append(stact[i].getClassName()).append(".")
                            .append(stact[i].getMethodName())
                            .append("(")
                            .append(stact[i].getClassName()).append(".java")
                            .append(" ")
                            .append(stact[i].getLineNumber())
                            .append(")")
                            .append("\r\n");
                }
            }
            // The queue is put in the map before startLogThread, because the thread's start path
            // reads this queue's size through openLogWriter.
            if (!logQueues.containsKey("magicHome")) {
                LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
                queue.offer(sb.toString());
                logQueues.put("magicHome", queue);
            } else {
                if (!logQueues.get("magicHome").offer(sb.toString())) {
                    Log.i(tag, "writeLogToFile MagicHome isOffer false");
                }
            }
            startLogThread("magicHome");
            // A second copy of the same line goes to the "ML&DMMW" queue only when the type
            // resolves to it, so such lines land in both files.
            String resultType = resolveLogType(magicHome);
            if (!resultType.equals("magicHome")) {
                if (!logQueues.containsKey(resultType)) {
                    LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
                    queue.offer(sb.toString());
                    logQueues.put(resultType, queue);
                } else {
                    if (!logQueues.get(resultType).offer(sb.toString())) {
                        Log.i(tag, "writeLogToFile isOffer false");
                    }
                }
                startLogThread(resultType);
            }
        }
    }

    public static void error(String magicHome, String... msg) {
        if (!debugEnabled && !Log.isLoggable(tag, Log.ERROR) && !fileLogEnabled) {
            return;
        }
        String app = joinMessages(msg);
        // The IPv4 pattern replaces each dotted quad whose parts are 0 to 255 with
        // "***.***.***.***"; here it runs only inside the logcat branch, so the file text is
        // masked only when that branch also ran.
        if (debugEnabled || Log.isLoggable(tag, Log.ERROR)) {
            if (app != null) {
                app = app.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",
                        "***.***.***.***");
            }
            Log.e(tag, "[" + magicHome + "]" + app);
        }
        if (fileLogEnabled) {
            writeLogToFile(Log.ERROR, magicHome, app, null);
        }
    }

    public static void errorWithCause(String magicHome, String msg, Throwable tr) {
        if (!debugEnabled && !Log.isLoggable(tag, Log.ERROR) && !fileLogEnabled) {
            return;
        }
        // The single msg is wrapped into the varargs array, so a null msg becomes "null" text
        // rather than an empty string.
        String app = joinMessages(msg);
        if (debugEnabled || Log.isLoggable(tag, Log.ERROR)) {
            // A socket timeout is reported as "time out", a null throwable as "null", and anything
            // else by its message.
            String desc = tr instanceof SocketTimeoutException ? "time out" : (tr != null ? tr.getMessage() : "null");
            if (app != null) {
                app = app.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",
                        "***.***.***.***");
            }
            if (desc != null) {
                desc = desc.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",
                        "***.***.***.***");
            }
            Log.e(tag, "[" + magicHome + "]" + app + "[Throwable]" + desc);
        }
        if (fileLogEnabled) {
            writeLogToFile(Log.ERROR, magicHome, app, tr);
        }
    }

    public static void info(String magicHome, String... msg) {
        logInfo(true, magicHome, msg);
    }

    /**
     * isFileLog lets callers keep an info line out of the file; writeLogToFile still checks
     * fileLogEnabled, so true does not force file output.
     */
    public static void logInfo(boolean isFileLog, String magicHome, String... msg) {
        if (!debugEnabled && !Log.isLoggable(tag, Log.INFO) && !fileLogEnabled) {
            return;
        }
        String app = joinMessages(msg);
        if (debugEnabled || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, "[" + magicHome + "]" + app);
        }
        if (isFileLog) {
            writeLogToFile(Log.INFO, magicHome, app, null);
        }
    }

    public static void logThrowable(String magicHome, Throwable tr, String... msg) {
        if (!debugEnabled && !Log.isLoggable(tag, Log.ERROR) && !fileLogEnabled) {
            return;
        }

        String app = joinMessages(msg);
        // Unlike error, masking here runs before both outputs, so logcat and the file both get the
        // masked text, and the logcat line is written even when logcat logging for the tag is off.
        String desc = tr instanceof SocketTimeoutException ? "time out" : (tr != null ? tr.getMessage() : "null");
        if (app != null) {
            app = app.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",
                    "***.***.***.***");
        }
        if (desc != null) {
            desc = desc.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",
                    "***.***.***.***");
        }
        Log.e(tag, "[" + magicHome + "]" + app + "[Throwable]" + desc);
        if (fileLogEnabled) {
            writeLogToFile(Log.ERROR, magicHome, app, tr);
        }
    }

    /**
     * Must run before file logging works, since writeLogToFile and getRootPath do nothing useful
     * without a context.
     */
    public static void init(Context ctx, String tg, boolean enabled) {
        context = ctx;
        tag = tg;
        debugEnabled = enabled;
    }

    /**
     * Picks "ML&DMMW" only when the text after the last underscore equals it ignoring case:
     * "Device_ML&DMMW" gives "ML&DMMW", while "Device_" or "Device" gives "magicHome". A null
     * argument throws.
     */
    public static String resolveLogType(String magicHome) {
        String resultType = "magicHome";
        String sessionDetailType = "ML&DMMW";
        if (magicHome.contains("_")) {
            if (magicHome.lastIndexOf("_") < (magicHome.length() - 1) && sessionDetailType.equalsIgnoreCase(magicHome.substring(magicHome.lastIndexOf("_") + 1))) {
                resultType = sessionDetailType;
            }
        }
        return resultType;
    }

    public static SimpleDateFormat createDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format;
    }

    /**
     * Trims the text from the last underscore on when the type resolved to the extra log, so
     * "Device_ML&DMMW" gives "Device".
     */
    public static String getBaseLogType(String magicHome) {
        if (resolveLogType(magicHome).equalsIgnoreCase("magicHome")) {
            return magicHome;
        } else {
            return magicHome.substring(0, magicHome.lastIndexOf("_"));
        }
    }

    /**
     * Produces "<logDir>/<prefix><logNameSuffix>-<yyyyMMdd-HHmmss>.log", so two rotations within
     * the same second give the same path.
     */
    public static String buildLogFilePath(String magicHome) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String currentTime = format.format(new Date());
        return getLogDir() + File.separatorChar + logFilePrefixes.get(magicHome) + logNameSuffix + "-" + currentTime + ".log";
    }

    /**
     * Prefers the app's external cache directory and falls back to the internal one, returning its
     * canonical path, or null when there is no context or resolving the path fails.
     */
    public static String getRootPath() {
        if (context == null) {
            LogUtil.info(tag, "getRootPath context is null");
            return null;
        }
        String cacheDirPath = null;
        File cacheDir = context.getExternalCacheDir();
        try {
            if (null == cacheDir) {
                File cacheFile = context.getCacheDir();
                cacheDirPath = cacheFile != null ? cacheFile.getCanonicalPath() : null;
            } else {
                cacheDirPath = cacheDir.getCanonicalPath();
            }
        } catch (IOException ex) {
            LogUtil.info(tag, "getRootPath ERROR");
        }
        return cacheDirPath;
    }

    /**
     * Creates "<root>/logs" when it is missing and returns that path without a trailing separator.
     */
    public static String getLogDir() {
        String dir = getRootPath();
        File logDirFile = new File(dir + File.separatorChar + "logs" + File.separatorChar);
        if (!logDirFile.exists()) {
            boolean isMkdirs = logDirFile.mkdirs();
            Log.i(tag, "getLogDir isMkdirs " + isMkdirs);
        }
        return dir + File.separatorChar + "logs";
    }

    public static void deleteOldLogs(File dir) {
        // Two days in milliseconds is 172,800,000, which still fits in the int arithmetic used
        // here; a file last modified 50 hours ago is deleted, one at 47 hours is kept.
        final long twoDaysAgo = 2 * 24 * 3600 * 1000;
        long timeout;
        long nowTime = System.currentTimeMillis();
        dir.setReadable(true);
        dir.setWritable(true);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Every entry in the directory is checked, not only log files, and a failed delete is only
        // logged.
        for (File file : files) {
            timeout = nowTime - file.lastModified();
            if (timeout > twoDaysAgo) {
                boolean isDelete = file.delete();
                Log.i(tag, "deleteTwoDaysBeforeLogs isDelete " + isDelete);
            }
        }
    }

    /**
     * Holds the class lock, like startLogThread, so writers for a type are not replaced
     * concurrently; a thread being started inside startLogThread re-enters the lock it already
     * owns.
     */
    public static synchronized void openLogWriter(String magicHome) {
        // Over 128 pending lines are dropped when the file is reopened, which bounds the backlog
        // at each rotation.
        if (logQueues.get(magicHome).size() > 128) {
            logQueues.get(magicHome).clear();
        }
        // The directory is everything before the last "/" of the type's current file path, so
        // logFilePaths must hold a path for this type before the call.
        String filePath = Normalizer.normalize(logFilePaths.get(magicHome), Normalizer.Form.NFKC);
        File path = new File(filePath.substring(0, filePath.lastIndexOf("/")));
        if (path.exists()) {
            deleteOldLogs(path);
        }
        if (bufferedWriters.get(magicHome) != null) {
            try {
                bufferedWriters.get(magicHome).close();
                // The entry is nulled after closing so the writer thread stops writing until a new
                // writer is stored below.
                bufferedWriters.put(magicHome, null);
            } catch (IOException e) {
                Log.e(tag, e.getMessage());
            }
        }
        try {
            // A new writer is opened only when external storage is mounted; otherwise the type's
            // writer entry stays null and LogThread writes nothing.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { //SD卡是否加载上
                String filePath2 = Normalizer.normalize(logFilePaths.get(magicHome), Normalizer.Form.NFKC);
                File path2 = new File(filePath2.substring(0, filePath2.lastIndexOf("/")));
                if (!path2.exists()) {
                    if (!path2.mkdirs()) {
                        Log.e(tag, "create log directory failed!");
                        return;
                    }
                }
                path2.setReadable(true);
                path2.setWritable(true);
                // Opened in append mode, so reopening the same path adds to the existing file
                // instead of truncating it.
                FileOutputStream fileOutputStream = new FileOutputStream(logFilePaths.get(magicHome), true);
                final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream,
                        Charset.defaultCharset());
                final BufferedWriter bufWriter = new BufferedWriter(outputStreamWriter);
                fileOutputStreams.put(magicHome, fileOutputStream);
                outputStreamWriters.put(magicHome, outputStreamWriter);
                bufferedWriters.put(magicHome, bufWriter);
            }
        } catch (final FileNotFoundException e) {
            handleWriteError(e, magicHome);
        }
    }

    /**
     * Background writer for one log type; it owns no state of its own beyond the type and works
     * entirely through LogUtil's shared maps.
     */
    public static class LogThread extends Thread {
        private String logType;

        public LogThread(String logType) {
            this.logType = logType;
        }

        @Deprecated
        public void destroy() {
            try {
                if (getBufferedWriters().get(logType) != null) {
                    ((BufferedWriter) getBufferedWriters().get(logType)).close();
                }
                if (getOutputStreamWriters().get(logType) != null) {
                    ((OutputStreamWriter) getOutputStreamWriters().get(logType)).close();
                }
                if (true == ((FileOutputStream) getFileOutputStreams().get(logType)).getFD().valid()) {
                    ((FileOutputStream) getFileOutputStreams().get(logType)).close();
                }
            } catch (IOException e) {
                Log.e(getTag(), e.getMessage());
            }
            getBufferedWriters().put(logType, null);
        }

        @Override
        public void run() {
            while (true) {
                // File.length returns 0 for a missing file, so a path that does not exist yet
                // takes the size-zero branch and gets its writer reopened.
                File f = new File((String) getLogFilePaths().get(logType));
                long size = f.length();
                // At 3 MiB (3,145,728 bytes) a fresh timestamped path is chosen and a writer
                // opened on it; smaller non-empty files keep the current writer.
                if (size >= 3145728L) {
                    Log.d(getTag(), "new log file!");
                    getLogFilePaths().put(logType, createLogFilePath(logType));
                    rotateLogFile(logType);
                } else if (0L == size) {
                    rotateLogFile(logType);
                }
                // When no writer is open the outer pass ends here and the size checks repeat.
                if (getBufferedWriters().get(logType) != null) {
                    // write queued lines until the file needs to be rotated
                    while (true) {
                        String s;
                        try {
                            // Blocks until a line arrives; an interrupt ends the inner loop and
                            // returns to the outer size check.
                            s = (String) ((BlockingQueue) getLogQueues().get(logType)).take();
                        } catch (InterruptedException e) {
                            Log.e(getTag(), e.getMessage());
                            break;
                        }
                        if (null == s) {
                            break;
                        }
                        try {
                            ((BufferedWriter) getBufferedWriters().get(logType)).write(s);
                            ((BufferedWriter) getBufferedWriters().get(logType)).newLine();
                            ((BufferedWriter) getBufferedWriters().get(logType)).flush();
                            size = f.length();
                            // After each flushed line the size is checked again; breaking out lets
                            // the outer loop rotate at the limit.
                            if (size >= 3145728L || size == 0L) {
                                break;
                            }
                        } catch (IOException e) {
                            Log.e(getTag(), e.getMessage());
                            // A write failure reopens the same path and keeps taking lines; the
                            // failed line is not retried.
                            rotateLogFile(logType);
                        } catch (Exception e) {
                            Log.d(getTag(), e.getMessage());
                        }
                    }
                }
            }
        }

        @Override
        public void start() {
            // The path and writer are set up on the caller's thread before the thread runs, so
            // run's first size check already has a path.
            getLogFilePaths().put(logType, createLogFilePath(logType));
            rotateLogFile(logType);
            super.start();
        }
    }
}
