/*
 * Sends log messages to Android logcat and, when file writing is on, turns each entry into a
 * timestamped line that background threads write into rotating files under the app cache
 * directory. The public entry points join their arguments and print to logcat when debugEnabled is
 * set or the tag is loggable, then call writeLogEntry. writeLogEntry drops entries until the
 * static context is set; after that it queues every entry for "magicHome" and also for "ML&DMMW"
 * when the tag ends in "_ML&DMMW". The first entry of each type starts one LogThread, which opens
 * its file through rotateLogFile and drains that type's queue. All state lives in static maps
 * keyed by log type, and each thread starts a new file once its current file reaches 3 MB.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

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
    /**
     * This is the only tag passed to logcat, and every Log.isLoggable check uses it; the caller's
     * tag appears only as a "[tag]" prefix in the message.
     */
    public static String logTag = "MagicHome";

    /**
     * When set, logcat output happens whatever Log.isLoggable says, and debug and verbose entries
     * may reach the file; without it those two levels stay out of the file.
     */
    public static boolean debugEnabled = false;

    /**
     * This must be set before any file output: writeLogEntry returns early and getRootPath returns
     * null while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context = null;

    /**
     * This is put into every file name by plain string concatenation, so if it is never set the
     * name contains "null".
     */
    public static String processName;

    /**
     * Maps a log type to its file-name prefix. getLogType only returns the two keys registered in
     * the static block, so every type that reaches createLogFileName has a prefix.
     */
    public static HashMap<String, String> logFilePrefixes = new HashMap<String, String>();

    /**
     * Holds the BufferedWriter that LogThread writes through for each type; a null entry means no
     * file is open, and run then skips draining.
     */
    public static HashMap<String, BufferedWriter> logWriters = new HashMap<String, BufferedWriter>();

    /**
     * Holds one writer thread per log type. startLogThread checks it twice so that only one thread
     * is created per type.
     */
    public static volatile HashMap<String, LogThread> logThreads = new HashMap<String, LogThread>();

    /**
     * The queue for a type is created by writeLogEntry with that type's first entry, before
     * startLogThread runs, so rotateLogFile and run can find it.
     */
    public static final HashMap<String, BlockingQueue<String>> logQueues = new HashMap<>();

    public static SparseArray<String> levelNames = new SparseArray();

    /**
     * Holds the current file path per type. It is replaced when a file is rotated, and run reads
     * it on every outer pass to check the file size.
     */
    public static volatile HashMap<String, String> logFilePaths = new HashMap<String, String>();

    public static boolean writeToFile = true;

    /**
     * The inner stream layers are kept per type so that closeLogStreams and destroy can close each
     * layer on its own.
     */
    public static HashMap<String, OutputStreamWriter> streamWriters = new HashMap<String, OutputStreamWriter>();

    public static HashMap<String, FileOutputStream> fileStreams = new HashMap<String, FileOutputStream>();

    /**
     * SimpleDateFormat is not thread-safe, so each logging thread gets its own instance.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = ThreadLocal
            .withInitial(LogUtil::createDateFormat);

    /**
     * createDateFormat
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat createDateFormat() {
        // Timestamps have millisecond precision and use the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat;
    }

    static {
        if (levelNames == null) {
            levelNames = new SparseArray();
        }
        // These single letters follow "<D>" in each file line and are looked up by the Android
        // priority constant.
        levelNames.put(Log.VERBOSE, "V");
        levelNames.put(Log.DEBUG, "D");
        levelNames.put(Log.INFO, "I");
        levelNames.put(Log.WARN, "W");
        levelNames.put(Log.ERROR, "E");

        if (logFilePrefixes == null) {
            logFilePrefixes = new HashMap();
        }
        logFilePrefixes.put("ML&DMMW", "MagicHomeDeviceModuleKeyLog-");
        logFilePrefixes.put("magicHome", "MagicHome-");
    }

    /**
     * setDebugEnabled
     *
     * @param enable 是否开启调试模式
     */
    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * 功能：启动日志线程
     */
    public static void startLogThread(String logType) {
        // This first check runs without the lock. The same check repeated under the lock keeps two
        // threads that race on a type's first entry from starting two writers.
        if (logThreads.get(logType) != null) {
            return;
        }

        synchronized (LogUtil.class) {
            if (logThreads.get(logType) != null) {
                return;
            }

            // LogThread.start is overridden to set the file path and open the file before the
            // thread runs, so run finds both ready.
            logThreads.put(logType, new LogThread(logType));
            logThreads.get(logType).start();
        }
    }

    /**
     * 打印日志，用于记录程序警告信息
     *
     * @param tag       日志标签
     * @param arguments 可变参数，日志内容
     */
    public static void logWarning(String tag, String... arguments) {
        // Because writeToFile defaults to true, the message is normally built even when logcat is
        // silent.
        if (debugEnabled || Log.isLoggable(logTag, Log.WARN) || writeToFile) {
            String msg = joinMessages(arguments);

            if (debugEnabled || Log.isLoggable(logTag, Log.WARN)) {
                Log.w(logTag, "[" + tag + "]" + msg);
            }

            if (writeToFile) {
                // Warnings go to the file whenever writeToFile is set, with or without
                // debugEnabled.
                writeLogEntry(Log.WARN, tag, msg, null);
            }
        }
    }

    /**
     * Builds "<time> <pid> <tid>, <D><level>, <T><tag>, <M><message>", adds ", <E>" and stack
     * frames when a throwable is given, and queues the line. For example, a WARN with tag
     * "Net_ML&DMMW" gives "<D>W, <T>Net" and is queued for both "magicHome" and "ML&DMMW".
     */
    public static void writeLogEntry(int level, String tag, String message, Throwable throwable) {
        // Without a context no log directory can be resolved, so the entry is dropped rather than
        // queued.
        if (context == null) {
            return;
        }

        if (writeToFile) {
            StringBuilder stringBuilder = new StringBuilder();
            SimpleDateFormat dateFormat = dateFormatHolder.get();
            if (dateFormat != null) {
                stringBuilder.append(dateFormat.format(new Date(System.currentTimeMillis())));
            }
            stringBuilder.append(" ");
            stringBuilder.append(Process.myPid());
            stringBuilder.append(" ");
            stringBuilder.append(Process.myTid());
            stringBuilder.append(", <D>");
            // SparseArray.get returns null for a level that is not registered, which appends
            // "null".
            stringBuilder.append(levelNames.get(level));
            stringBuilder.append(", <T>");
            // The "_ML&DMMW" suffix is removed here, so both files show the base tag.
            stringBuilder.append(getBaseLogType(tag));
            stringBuilder.append(", <M>");
            stringBuilder.append(message);

            if (throwable != null) {
                StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                stringBuilder.append(", <E>");
                stringBuilder.append(throwable.getMessage());
                stringBuilder.append("\r\n");
                // Each frame is written as "\t\tat Class.method(Class.java line)". The file name
                // is built from the class name, so a nested class appears as "Outer$Inner.java".
                for (int i = 0; i < stackTraceElements.length; i++) {
                    stringBuilder.append("\t\tat ");
                    stringBuilder.append(stackTraceElements[i].getClassName());
                    stringBuilder.append(".");
                    stringBuilder.append(stackTraceElements[i].getMethodName());
                    stringBuilder.append("(");
                    stringBuilder.append(stackTraceElements[i].getClassName());
                    stringBuilder.append(".java");
                    stringBuilder.append(" ");
                    stringBuilder.append(stackTraceElements[i].getLineNumber());
                    stringBuilder.append(")");
                    stringBuilder.append("\r\n");
                }
            }

            // A type's first entry creates its queue already holding the entry. The
            // LinkedBlockingQueue is created without a capacity, so offer fails only after
            // Integer.MAX_VALUE pending entries.
            if (!logQueues.containsKey("magicHome")) {
                BlockingQueue<String> logQ = new LinkedBlockingQueue<>();
                logQ.offer(stringBuilder.toString());
                logQueues.put("magicHome", logQ);
            } else {
                boolean isOffer = logQueues.get("magicHome").offer(stringBuilder.toString());
                if (!isOffer) {
                    Log.i(logTag, "writeLogToFile MagicHome isOffer false");
                }
            }
            // The thread is started after the entry is queued, so rotateLogFile finds the queue
            // when the thread starts.
            startLogThread("magicHome");

            String logType = getLogType(tag);
            // An entry whose tag maps to ML&DMMW is written twice: once to the general file and
            // once to its own file.
            if (!logType.equals("magicHome")) {
                if (!logQueues.containsKey(logType)) {
                    BlockingQueue<String> logQ = new LinkedBlockingQueue<>();
                    logQ.offer(stringBuilder.toString());
                    logQueues.put(logType, logQ);
                } else {
                    boolean isOffer = logQueues.get(logType).offer(stringBuilder.toString());
                    if (!isOffer) {
                        Log.i(logTag, "writeLogToFile isOffer false");
                    }
                }
                startLogThread(logType);
            }
        }

    }

    public static String getTag() {
        return LogUtil.logTag;
    }

    public static HashMap getLogWriters() {
        return LogUtil.logWriters;
    }

    public static HashMap getFileStreams() {
        return LogUtil.fileStreams;
    }

    public static HashMap getFilePaths() {
        return LogUtil.logFilePaths;
    }

    public static HashMap getStreamWriters() {
        return LogUtil.streamWriters;
    }

    public static HashMap getLogQueues() {
        return LogUtil.logQueues;
    }

    /**
     * 创建日志文件路径
     *
     * @param logType Log类型
     * @return 日志文件路径
     */
    public static String createLogFilePath(String logType) {
        // Each call builds a new timestamped name, and two calls for the same type within one
        // second give the same path.
        return createLogFileName(logType);
    }

    /**
     * openLogFile
     *
     * @param logType Log类型
     */
    public static void openLogFile(String logType) {
        rotateLogFile(logType);
    }

    /**
     * closeLogStreams
     *
     * @param exception 异常
     * @param logType   Log类型
     */
    public static void closeLogStreams(Exception exception, String logType) {
        // The exception is logged first, and this itself queues an entry. The writers are then
        // closed from outermost to innermost, the file stream only while its descriptor is valid,
        // and the map entries stay in place.
        logErrorWithThrowable(LogUtil.logTag, exception, exception.toString());
        try {
            if (LogUtil.logWriters.get(logType) != null) {
                LogUtil.logWriters.get(logType).close();
            }
            if (streamWriters.get(logType) != null) {
                streamWriters.get(logType).close();

            }
            if (fileStreams.get(logType) != null && true == fileStreams.get(logType).getFD().valid()) {
                fileStreams.get(logType).close();
            }
        } catch (IOException e) {
            // The text logged here comes from the original exception, not from the IOException
            // that was caught.
            logErrorMessage(LogUtil.logTag, "IOException e :" + exception.getMessage());
        }
    }

    /**
     * The first argument is the template, and each later argument replaces the next "{}" from left
     * to right. Extra arguments are ignored and unused placeholders remain, so ("a={} b={}", "1")
     * gives "a=1 b={}". Each search restarts at index 0, so ("{}-{}", "{}", "x") gives "x-{}".
     */
    public static String formatTemplate(String... args) {
        if (args == null || args.length == 0) {
            return "";
        }

        if (args.length == 1) {
            return args[0];
        }

        String template = args[0];
        StringBuilder builder = new StringBuilder(template);
        for (int i = 1; i < args.length; i++) {
            int index = builder.indexOf("{}");

            if (index == -1) {
                break;
            }

            // A null argument is written as the text "null".
            String replacement = args[i] == null ? "null" : args[i];
            builder.replace(index, index + 2, replacement);
        }
        return builder.toString();
    }

    /**
     * joinMessages
     *
     * @param args 可变参数列表
     * @return String
     */
    public static String joinMessages(String... args) {
        // The parts are joined with no separator, and a null element appears as "null", so ("a",
        // null, "b") gives "anullb". A null array gives "".
        if (args == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (String text : args) {
            builder.append(text);
        }

        return builder.toString();
    }

    /**
     * logDebug
     *
     * @param tag      日志标签
     * @param contents 日志内容
     */
    public static void logDebug(String tag, String... contents) {
        if (debugEnabled || Log.isLoggable(logTag, Log.DEBUG) || writeToFile) {
            String message = joinMessages(contents);
            if (debugEnabled || Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "[" + tag + "]" + message);
            }

            // Debug entries reach the file only when both debugEnabled and writeToFile are set.
            if (debugEnabled && writeToFile) {
                writeLogEntry(Log.DEBUG, tag, message, null);
            }
        }
    }

    /**
     * Removes the "_ML&DMMW" suffix, so "Net_ML&DMMW" becomes "Net"; any other tag is returned
     * unchanged. The substring is only taken after getLogType has found an underscore, so
     * lastIndexOf never returns -1 here.
     */
    public static String getBaseLogType(String logType) {

        if (getLogType(logType).equalsIgnoreCase("magicHome")) {
            return logType;
        } else {
            return logType.substring(0, logType.lastIndexOf("_"));
        }
    }

    /**
     * 删除过期日志文件
     */
    public static void deleteExpiredLogs(File logDir) {
        // Deletes every entry in the directory last modified more than 172800000 ms (2 × 24 × 60 ×
        // 60 × 1000) ago. Both log types share the directory, so their old files are all removed.
        boolean isDelete;
        long currentTimeMillis = System.currentTimeMillis();

        logDir.setReadable(true);
        logDir.setWritable(true);
        File[] files = logDir.listFiles();

        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            return;
        }

        for (File file : files) {
            // 两天前的日志
            if (currentTimeMillis - file.lastModified() > 172800000) {
                isDelete = file.delete();
                Log.i(logTag, "deleteTwoDaysBeforeLogs isDelete " + isDelete);
            }
        }
    }

    /**
     * 记录错误日志
     *
     * @param tag       日志标签
     * @param throwable 异常对象
     * @param contents  日志内容
     */
    public static void logError(String tag, String contents, Throwable throwable) {
        // The contents are taken as a single string. The message is only reassigned with IPv4
        // masking inside the logcat branch, so the file copy is masked only when that branch runs.
        if (debugEnabled || Log.isLoggable(logTag, Log.ERROR) || writeToFile) {
            String message = joinMessages(contents);
            if (debugEnabled || Log.isLoggable(logTag, Log.ERROR)) {
                String throwableMessage = "null";

                // A SocketTimeoutException is reported as "time out" instead of its message.
                if (throwable instanceof SocketTimeoutException) {
                    throwableMessage = "time out";
                } else {
                    if (throwable != null) {
                        throwableMessage = throwable.getMessage();
                    }
                }

                String regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

                if (message != null) {
                    message = message.replaceAll(regex, "***.***.***.***");
                }

                if (throwableMessage != null) {
                    throwableMessage = throwableMessage.replaceAll(regex, "***.***.***.***");
                }

                // Only logcat gets the masked throwable message; writeLogEntry adds the
                // throwable's own message and stack frames to the file.
                Log.e(logTag, "[" + tag + "]" + message + "[Throwable]" + throwableMessage);
            }

            if (writeToFile) {
                writeLogEntry(Log.ERROR, tag, message, throwable);
            }
        }
    }

    /**
     * logErrorWithThrowable
     *
     * @param tag        日志标签
     * @param throwable  异常对象
     * @param formatArgs 日志内容
     */
    public static void logErrorWithThrowable(String tag, Throwable throwable, String... formatArgs) {
        // Unlike logError, this prints to logcat and masks whenever the outer check passes, so the
        // file copy is always masked.
        if (debugEnabled || Log.isLoggable(logTag, Log.ERROR) || writeToFile) {
            String errorMessage = joinMessages(formatArgs);

            String throwableMessage = "null";

            if (throwable instanceof SocketTimeoutException) {
                throwableMessage = "time out";
            } else {
                if (throwable != null) {
                    throwableMessage = throwable.getMessage();
                }
            }

            String regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

            if (errorMessage != null) {
                errorMessage = errorMessage.replaceAll(regex, "***.***.***.***");
            }

            if (throwableMessage != null) {
                throwableMessage = throwableMessage.replaceAll(regex, "***.***.***.***");
            }

            Log.e(logTag, "[" + tag + "]" + errorMessage + "[Throwable]" + throwableMessage);

            if (writeToFile) {
                writeLogEntry(Log.ERROR, tag, errorMessage, throwable);
            }
        }
    }

    /**
     * 打印错误日志信息
     *
     * @param tag       日志标签
     * @param arguments 可变长度的日志信息参数
     */
    public static void logErrorMessage(String tag, String... arguments) {
        if (debugEnabled || Log.isLoggable(logTag, Log.ERROR) || writeToFile) {
            String message = joinMessages(arguments);

            // Masking again happens only in the logcat branch, so the file gets the masked text
            // only when logcat output is on.
            if (debugEnabled || Log.isLoggable(logTag, Log.ERROR)) {
                String regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
                if (message != null) {
                    message = message.replaceAll(regex, "***.***.***.***");
                }

                Log.e(logTag, "[" + tag + "]" + message);
            }

            if (writeToFile) {
                writeLogEntry(Log.ERROR, tag, message, null);
            }
        }
    }

    /**
     * 获取日志目录路径
     *
     * @return 日志目录路径
     */
    public static String getLogDirectory() {
        // The directory is "<root>/logs" and is created if it does not exist. Because the path is
        // built by concatenation, a null root gives the relative path "null/logs".
        String logDir = getRootPath() + File.separatorChar + "logs";
        File dir = new File(logDir + File.separatorChar);
        if (!dir.exists()) {
            boolean isMkdirs = dir.mkdirs();
            Log.i(logTag, "getLogDir isMkdirs " + isMkdirs);
        }
        return logDir;
    }

    /**
     * 获取日志类型
     *
     * @param path 日志标签
     * @return 日志类型
     */
    public static String getLogType(String path) {
        // Returns "ML&DMMW" only when the text after the last underscore matches it, ignoring
        // case, so "Cfg_ml&dmmw" maps to ML&DMMW. The length check sends a trailing underscore
        // such as "Cfg_" to "magicHome".
        if (path.contains("_") && path.lastIndexOf("_") < path.length() - 1
                && "ML&DMMW".equalsIgnoreCase(path.substring(path.lastIndexOf("_") + 1))) {
            return "ML&DMMW";
        }
        return "magicHome";
    }

    /**
     * 创建日志文件名
     *
     * @param logType 日志文件类型
     * @return 日志文件名
     */
    public static String createLogFileName(String logType) {
        // The name takes the form "<dir>/<prefix><processName>-yyyyMMdd-HHmmss.log", with
        // one-second resolution.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String date = dateFormat.format(new Date());
        return getLogDirectory() + File.separatorChar + logFilePrefixes.get(logType)
                + processName + "-" + date + ".log";
    }

    /**
     * 获取根目录路径
     *
     * @return 根目录路径
     */
    public static String getRootPath() {
        // This uses logInfo safely: with a null context, writeLogEntry returns early, so the call
        // cannot recurse back here.
        if (context == null) {
            logInfo(logTag, "getRootPath context is null");
            return null;
        }
        String filePath = null;
        // The external cache is preferred and the internal cache is the fallback. A failed
        // canonical path leaves the result null.
        File fileDir = context.getExternalCacheDir();
        if (fileDir == null) {
            File sysFile = context.getCacheDir();
            if (sysFile != null) {
                try {
                    filePath = sysFile.getCanonicalPath();
                } catch (IOException e) {
                    logInfo(logTag, "getRootPath ERROR");
                }
            }
        } else {
            try {
                filePath = fileDir.getCanonicalPath();
            } catch (IOException e) {
                logInfo(logTag, "getRootPath ERROR");
            }
        }
        return filePath;
    }

    /**
     * 根据 useTemplate 选择是否使用模板格式化日志内容，
     *
     * @param tag         日志标签
     * @param useTemplate 是否使用模板格式化日志内容
     * @param arguments   日志参数
     */
    public static void logFormatted(String tag, boolean useTemplate,
                                    String... arguments
    ) {
        if (useTemplate) {
            String template = formatTemplate(arguments);
            logInfo(tag, template);
        } else {
            logInfo(tag, arguments);
        }
    }

    /**
     * 打印信息日志
     *
     * @param tag       日志标签
     * @param arguments 日志参数
     */
    public static void logInfo(String tag, String... arguments) {
        logInfoOptional(true, tag, arguments);
    }

    /**
     * 打印信息日志可选
     *
     * @param writeToFile 可选是否写入文件
     * @param tag         日志标签
     * @param arguments   日志参数
     */
    public static void logInfoOptional(boolean writeToFile, String tag,
                                       String... arguments
    ) {
        // The parameter shadows the static flag. The outer check uses the static flag, and
        // writeLogEntry checks it again, so the parameter can only hold back file output, not
        // force it.
        if (debugEnabled || Log.isLoggable(logTag, Log.INFO) || LogUtil.writeToFile) {
            String message = joinMessages(arguments);
            if (debugEnabled || Log.isLoggable(logTag, Log.INFO)) {
                Log.i(logTag, "[" + tag + "]" + message);
            }

            if (writeToFile) {
                writeLogEntry(Log.INFO, tag, message, null);
            }
        }
    }

    /**
     * 清理过期日志并重新打开日志文件
     *
     * @param logType 文件类型
     */
    public static synchronized void rotateLogFile(String logType) {
        // This is synchronized on the class, the same lock startLogThread uses. It expects the
        // queue and path for logType to exist already. If more than 128 entries are waiting, all
        // of them are dropped before the file is reopened.
        if (logQueues.get(logType).size() > 128) {
            logQueues.get(logType).clear();
        }

        String logFilePath;

        logFilePath = Normalizer.normalize(logFilePaths.get(logType), Normalizer.Form.NFKC);
        // The directory is everything before the last "/" in the current path, and expired files
        // in it are removed before the new file is opened.
        File logDir = new File(logFilePath.substring(0, logFilePath.lastIndexOf("/")));
        if (logDir.exists()) {
            deleteExpiredLogs(logDir);
        }

        // Closing the BufferedWriter also flushes and closes the layers beneath it. The entry is
        // set to null so that run skips writing if reopening fails.
        if (logWriters.get(logType) != null) {
            try {
                logWriters.get(logType).close();
                logWriters.put(logType, null);
            } catch (IOException ew) {
                Log.e(logTag, ew.getMessage());
            }
        }

        try {
            // A file is opened only while external storage is mounted. Otherwise the writer stays
            // null, and run keeps checking the file instead of draining the queue.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                logFilePath = Normalizer.normalize(logFilePaths.get(logType), Normalizer.Form.NFKC);
                File appRootDir = new File(logFilePath.substring(0, logFilePath.lastIndexOf("/")));
                if (!appRootDir.exists()) {
                    if (!appRootDir.mkdirs()) {
                        Log.e(logTag, "create log directory failed!");
                        return;
                    }
                }

                appRootDir.setReadable(true);
                appRootDir.setWritable(true);

                // Opening in append mode lets a reopen of the same path continue the existing
                // file.
                FileOutputStream fileStream = new FileOutputStream(logFilePaths.get(logType), true);
                OutputStreamWriter streamWriter = new OutputStreamWriter(fileStream, Charset.defaultCharset());
                BufferedWriter logWriter = new BufferedWriter(streamWriter);

                fileStreams.put(logType, fileStream);
                streamWriters.put(logType, streamWriter);
                logWriters.put(logType, logWriter);
            }
        } catch (FileNotFoundException e) {
            closeLogStreams(e, logType);
        }
    }

    /**
     * Runs one per log type and moves queued lines from that type's queue into its current file.
     */
    public static class LogThread extends Thread {
        private String logType;

        public LogThread(String logType) {
            this.logType = logType;
        }

        /**
         * Closes this type's writer chain from outermost to innermost, then clears the writer
         * entry so that run stops draining.
         */
        @Deprecated
        public void destroy() {
            try {
                if (LogUtil.getLogWriters().get(this.logType) != null) {
                    ((BufferedWriter) LogUtil.getLogWriters().get(this.logType)).close();
                }
                if (LogUtil.getStreamWriters().get(this.logType) != null) {
                    ((OutputStreamWriter) LogUtil.getStreamWriters().get(this.logType)).close();

                }
                if (true == ((FileOutputStream) LogUtil.getFileStreams().get(this.logType)).getFD().valid()) {
                    ((FileOutputStream) LogUtil.getFileStreams().get(this.logType)).close();
                }
            } catch (IOException e) {
                Log.e(LogUtil.getTag(), e.getMessage());
            }

            LogUtil.getLogWriters().put(this.logType, null);
        }

        @Override
        public void start() {
            // The path must be set before openLogFile, because rotateLogFile reads it from
            // logFilePaths.
            LogUtil.getFilePaths().put(this.logType, LogUtil.createLogFilePath(this.logType));

            openLogFile(this.logType);

            super.start();
        }

        @Override
        public void run() {
            // On each outer pass the file is checked. At 3145728 bytes (3 × 1024 × 1024) a new
            // timestamped path is opened; a size of 0, which File.length also returns for a
            // deleted file, reopens the current path.
            while (true) {
                File logFile = new File((String) LogUtil.getFilePaths().get(this.logType));
                long fileSize = logFile.length();

                // 文件达到 3MB 时切换到新的日志文件
                if (fileSize >= 3145728) {
                    Log.d(LogUtil.getTag(), "new log file!");
                    LogUtil.getFilePaths().put(this.logType, LogUtil.createLogFilePath(this.logType));
                    openLogFile(this.logType);
                } else if (0 == fileSize) {
                    openLogFile(this.logType);
                }

                if (LogUtil.getLogWriters().get(this.logType) != null) {
                    while (true) {
                        try {
                            // take blocks until an entry is queued, so the thread waits here while
                            // idle.
                            String logMsg = (String) ((BlockingQueue) LogUtil.getLogQueues().get(this.logType)).take();
                            if (logMsg == null) {
                                break;
                            }
                            try {
                                ((BufferedWriter) LogUtil.getLogWriters().get(this.logType)).write(logMsg);
                                ((BufferedWriter) LogUtil.getLogWriters().get(this.logType)).newLine();
                                ((BufferedWriter) LogUtil.getLogWriters().get(this.logType)).flush();
                                // The size is measured again after every flush, so rotation starts
                                // on the first write that crosses the limit, and a file deleted by
                                // deleteExpiredLogs is noticed.
                                fileSize = logFile.length();
                                if (fileSize >= 3145728 || fileSize == 0) {

                                    break;
                                }
                            } catch (IOException exception) {
                                Log.e(LogUtil.getTag(), exception.getMessage());
                                // The line that failed is not written again; the file is reopened
                                // and the next queued line is written.
                                openLogFile(this.logType);
                            } catch (Exception e) {
                                Log.d(LogUtil.getTag(), e.getMessage());
                            }
                        } catch (InterruptedException e2) {
                            // An interrupt ends only the inner loop; the outer loop carries on
                            // checking the file.
                            Log.e(LogUtil.getTag(), e2.getMessage());
                            break;
                        }
                    }
                }
            }
        }
    }

    public static void info(String tag, String... arguments) {
        logInfo(tag, arguments);
    }

    public static void debug(String tag, String... arguments) {
        logDebug(tag, arguments);
    }

    /**
     * This maps to logErrorMessage, so no throwable or stack trace is recorded.
     */
    public static void error(String tag, String... arguments) {
        logErrorMessage(tag, arguments);
    }

    /**
     * 打印详细日志，写文件规则同 logDebug
     */
    public static void verbose(String tag, String... arguments) {
        if (debugEnabled || Log.isLoggable(logTag, Log.VERBOSE) || writeToFile) {
            String message = joinMessages(arguments);
            if (debugEnabled || Log.isLoggable(logTag, Log.VERBOSE)) {
                Log.v(logTag, "[" + tag + "]" + message);
            }
            // As with debug, verbose entries go to the file only when debugEnabled is set.
            if (debugEnabled && writeToFile) {
                writeLogEntry(Log.VERBOSE, tag, message, null);
            }
        }
    }
}
