/*
 * Appends debug log lines to rolling files under the app cache directory from a background thread.
 * writeLog formats a line, offers it to a blocking queue keyed "parentControlClient" and lazily
 * starts that key's single writer thread, whose start() picks a timestamped path and opens the
 * writer chain before run() drains the queue. The static maps, all keyed by that name, are shared
 * by callers and the writer thread. Files roll over at 3 MiB, and each reopen deletes directory
 * entries older than two days.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.debug;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.error;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.info;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogWriter {
    private static String tag = "LogUtil";

    private static HashMap<String, BufferedWriter> bufferedWriters = new HashMap<>();

    /**
     * At most one thread per key; read without a lock in startWriterThread and written only under
     * the class lock.
     */
    private static volatile HashMap<String, LogWriterThread> writerThreads = new HashMap<>();

    private static final HashMap<String, BlockingQueue<String>> logQueues = new HashMap<>();

    /**
     * Maps Android log priorities 2 to 6 to letters; any other level is looked up as null and
     * printed as "null".
     */
    private static SparseArray<String> levelNames = new SparseArray<>();

    /**
     * Current file per key, set in LogWriterThread.start() and replaced on rollover; reopenWriter
     * requires the entry to exist.
     */
    private static volatile HashMap<String, String> logPaths = new HashMap<>();

    private static boolean enabled = true;

    private static HashMap<String, OutputStreamWriter> outputStreamWriters = new HashMap<>();

    private static HashMap<String, FileOutputStream> fileStreams = new HashMap<>();

    /**
     * SimpleDateFormat非线程安全，每个线程各持一份
     */
    private static final ThreadLocal<SimpleDateFormat> threadDateFormat = ThreadLocal.withInitial(
        () -> createDateFormat());

    static {
        if (levelNames == null) {
            levelNames = new SparseArray<String>();
        }
        levelNames.put(2, "V");
        levelNames.put(3, "D");
        levelNames.put(4, "I");
        levelNames.put(5, "W");
        levelNames.put(6, "E");
    }

    /**
     * Each call builds a fresh name from the current time; the argument has no effect on it.
     */
    public static String getLogFilePath(String pid) {
        return buildLogFileName(pid);
    }

    /**
     * Build log file name
     *
     * @param processName processName
     * @return log file name
     */
    private static String buildLogFileName(String processName) {
        // Second resolution, so names made within the same second are equal and the append-mode
        // open continues that file.
        String timeStrings = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        String dir = getLogDir();
        return dir + File.separatorChar + "ParentControlClient" + "-" + timeStrings + ".log";
    }

    public static void resetWriter(String processName) {
        reopenWriter(processName);
    }

    /**
     * Holds the class lock, the same one startWriterThread uses. It trims the backlog, prunes old
     * files, closes the current writer and opens a new append-mode chain only when external
     * storage is mounted; otherwise the buffered writer entry stays null.
     */
    private static synchronized void reopenWriter(String processName) {
        // 如果队列太大，会丢掉数据
        if (logQueues.get(processName) != null && logQueues.get(processName).size() > 128) {
            logQueues.get(processName).clear();
        }
        // 删除2天前的日志
        String logDir = Normalizer.normalize(logPaths.get(processName), Normalizer.Form.NFKC);
        File dir = new File(logDir.substring(0, logDir.lastIndexOf("/")));
        if (dir.exists()) {
            deleteOldLogs(dir);
        }
        if (bufferedWriters.get(processName) != null) {
            try {
                bufferedWriters.get(processName).close();
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps; their map entries are overwritten by the open below.
                bufferedWriters.put(processName, null);
            } catch (IOException e) {
                error(tag, e.getMessage());
            }

        }
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String logPathNew = Normalizer.normalize(logPaths.get(processName), Normalizer.Form.NFKC);
                File logFile = new File(logPathNew.substring(0, logPathNew.lastIndexOf("/")));
                if (!logFile.exists()) {
                    boolean isMkdirs = logFile.mkdirs();
                    if (!isMkdirs) {
                        error(tag, "create log directory failed!");
                        return;
                    }
                }

                FileOutputStream fs = new FileOutputStream(logPaths.get(processName), true);
                OutputStreamWriter os = new OutputStreamWriter(fs, Charset.defaultCharset());
                BufferedWriter bw = new BufferedWriter(os);
                fileStreams.put(processName, fs);
                outputStreamWriters.put(processName, os);
                bufferedWriters.put(processName, bw);

            }
        } catch (FileNotFoundException e) {
            closeWriters(e, processName);
        }

    }

    /**
     * The unlocked check keeps later log calls lock-free, and the second check under the lock
     * stops two racing callers from creating two threads.
     */
    private static void startWriterThread(String pid) {
        if (writerThreads.get(pid) != null) {
            return;
        }
        synchronized (LogWriter.class) {
            if (writerThreads.get(pid) == null) {
                writerThreads.put(pid, new LogWriterThread(pid));
                writerThreads.get(pid).start();
            }
        }
    }

    public static class LogWriterThread extends Thread {
        private String processName;

        public LogWriterThread(String processName) {
            this.processName = processName;
        }

        /**
         * Overridden so the path is chosen and the writer opened on the calling thread before
         * run() begins; the put must precede reopenWriter, which reads logPaths.
         */
        @Override
        public void start() {
            logPaths.put(processName, getLogFilePath(processName));
            reopenWriter(processName);
            super.start();
        }

        /**
         * Never returns. Each outer pass checks the file size and reopens as needed, then the
         * inner loop blocks on the queue and writes until the file is gone or full; with no writer
         * open, the outer loop just repeats its checks.
         */
        @Override
        public void run() {
            while (true) {
                File file = new File(logPaths.get(processName));
                long fileLength = file.length();
                // 3 * 1024 * 1024 = 3,145,728 bytes; a larger file gets a new timestamped path
                // before the reopen.
                if (fileLength >= 3 * 1024 * 1024) { // 超过3M重新生成一个新文件
                    debug(tag, "new log file!");
                    logPaths.put(processName, getLogFilePath(processName));
                    resetWriter(processName);
                } else if (fileLength == 0) {
                    resetWriter(processName);
                }
                if (bufferedWriters.get(processName) != null) {
                    while (true) {
                        String logInfo;
                        try {
                            // Blocks until a line arrives; writeLog always creates the queue
                            // before starting this thread, so the lookup finds it.
                            logInfo = logQueues.get(processName).take();
                        } catch (InterruptedException e) {
                            error(tag, e.getMessage());
                            // An interrupt ends only the inner loop; the outer loop resumes, so
                            // the thread keeps running.
                            break;
                        }
                        if (null == logInfo) {
                            break;
                        }
                        try {
                            bufferedWriters.get(processName).write(logInfo);
                            bufferedWriters.get(processName).newLine();
                            // Flushing each line puts it in the file at once and keeps
                            // file.length() current for the check below.
                            bufferedWriters.get(processName).flush();
                            // file still names the path from the start of this pass; breaking
                            // returns to the outer loop, which rolls over or recreates it.
                            long curLength = file.length();
                            // 文件删掉了，或者超过3M
                            if (curLength == 0 || curLength >= 3 * 1024 * 1024) {
                                break;
                            }
                        } catch (IOException e) {
                            // The failed line is lost; the writer is reopened at the same path and
                            // the loop goes on.
                            error(tag, e.getMessage());
                            // 写入异常时重新打开文件
                            resetWriter(processName);
                        } catch (Exception e) {
                            debug(tag, e.getMessage());
                        }
                    }
                }
            }
        }

        @Deprecated
        public void destroy() {
            try {
                if (getBufferedWriters().get(processName) != null) {
                    ((BufferedWriter) getBufferedWriters().get(processName)).close();
                }
                if (getOutputStreamWriters().get(processName) != null) {
                    ((OutputStreamWriter) getOutputStreamWriters().get(processName)).close();
                }
                if (true == ((FileOutputStream) getFileStreams().get(processName)).getFD().valid()) {
                    ((FileOutputStream) getFileStreams().get(processName)).close();
                }
            } catch (IOException e) {
                error(getTag(), e.getMessage());
            }
            getBufferedWriters().put(processName, null);
        }
    }

    /**
     * Line format is "<time> <pid> <tid>, <D><level>, <T><tag>, <M><msg>", so level 4 shows as
     * "I". Nothing is built or queued while logging is disabled.
     */
    public static void writeLog(int level, String tagName, String msg) {
        if (!isLoggingEnabled()) {
            return;
        }
        StringBuilder logContent = new StringBuilder();
        SimpleDateFormat sdf = threadDateFormat.get();
        if (sdf != null) {
            logContent.append(sdf.format(new Date(System.currentTimeMillis())));
        }
        logContent.append(" ");
        logContent.append(Process.myPid());
        logContent.append(" ");
        logContent.append(Process.myTid());
        logContent.append(", <D>").append(levelNames.get(level));
        logContent.append(", <T>").append(tagName);
        logContent.append(", <M>").append(msg);
        // The first call creates an unbounded queue, so offer fails only at Integer.MAX_VALUE
        // entries; the queue must exist before the thread starts, since run() takes from it.
        if (!logQueues.containsKey("parentControlClient")) {
            BlockingQueue<String> logQueue = new LinkedBlockingQueue<>();
            logQueue.offer(logContent.toString()); // 注意使用offer
            logQueues.put("parentControlClient", logQueue);
        } else {
            boolean isOffer = logQueues.get("parentControlClient").offer(logContent.toString());
            if (!isOffer) {
                info(tag, "writeLogToFile parentControlClient isOffer false");
            }
        }
        startWriterThread("parentControlClient");
    }

    /*
    关闭输出流
     */
    private static void closeWriters(Exception exception, String processName) {
        try {
            if (bufferedWriters.get(processName) != null) {
                bufferedWriters.get(processName).close();
            }
            if (outputStreamWriters.get(processName) != null) {
                outputStreamWriters.get(processName).close();
            }
            if (null != fileStreams.get(processName) && true == fileStreams.get(processName).getFD().valid()) {
                fileStreams.get(processName).close();
            }
        } catch (IOException e) {
            error(tag, "IOException e :" + exception.getMessage());
        }
    }

    /**
     * Delete old logs
     *
     * @param dir DIR
     */
    private static void deleteOldLogs(File dir) {
        long curTime = System.currentTimeMillis();
        // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which fits in an int.
        long twoDaysMills = 1000 * 60 * 60 * 24 * 2;
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Every directory entry is judged by last-modified time, not only files named by
        // buildLogFileName.
        for (File file : files) {
            long logTime = file.lastModified();
            if (curTime - logTime > twoDaysMills) {
                boolean isDelete = file.delete();
                info(tag, "deleteTwoDaysBeforeLogs isDelete " + isDelete);
            }
        }
    }

    public static HashMap getBufferedWriters() {
        return bufferedWriters;
    }

    public static HashMap getLogQueues() {
        return logQueues;
    }

    public static HashMap getOutputStreamWriters() {
        return outputStreamWriters;
    }

    public static HashMap getFileStreams() {
        return fileStreams;
    }

    public static String getTag() {
        return tag;
    }

    public static HashMap getLogPaths() {
        return logPaths;
    }

    /**
     * Get log dir
     *
     * @return String
     */
    public static String getLogDir() {
        String rootPath = getRootPath();
        String eventPath = rootPath + File.separatorChar + "logs";
        File eventDir = new File(eventPath + File.separatorChar);
        if (!eventDir.exists()) {
            boolean isMkdirs = eventDir.mkdirs();
            info(tag, "getLogDir isMkdirs " + isMkdirs);
        }
        return eventPath;
    }

    /**
     * Retrieve the root directory of the application external cache, falling back to the internal cache
     *
     * @return Root Path
     */
    @Nullable
    private static String getRootPath() {
        // Prefers the external cache directory, falling back to the internal one; null when there
        // is no context, no directory, or the canonical path fails.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            info(tag, "getRootPath context is null");
            return null;
        }
        File rootFile = AppContextHolder.getContext().getExternalCacheDir();
        if (rootFile == null) {
            rootFile = AppContextHolder.getContext().getCacheDir();
            if (rootFile != null) {
                try {
                    return rootFile.getCanonicalPath();
                } catch (IOException e) {
                    info(tag, "getRootPath ERROR");
                }
            }
        } else {
            try {
                return rootFile.getCanonicalPath();
            } catch (IOException e) {
                info(tag, "getRootPath ERROR");
            }
        }
        return null;
    }

    /**
     * True only when enabled is set and the context's package name equals one fixed name, ignoring
     * case; without a context nothing is logged.
     */
    private static boolean isLoggingEnabled() {
        boolean isDebuggable = false;
        if (AppContextHolder.getContext() != null
            && "com.hihonor.magichome".equalsIgnoreCase(AppContextHolder.getContext().getPackageName())) {
            isDebuggable = true;
        }
        return enabled && isDebuggable;
    }

    private static SimpleDateFormat createDateFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf;
    }
}
