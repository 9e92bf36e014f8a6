/*
 * Collects formatted log lines in memory and appends them to a file from one background worker.
 * writeLogToFileMagicHome builds each line on the caller's thread, adds it to a bounded concurrent
 * queue and calls executeLogThread. That method submits the shared MagicHomeLogThread to a
 * single-thread executor only when no run is in progress. The worker opens the file, drains the
 * queue in batches and rolls over to a new file name at 3 MB. It then closes the streams and
 * clears isLogThreadRunning under LOG_THREAD_LOCK.
 */
package com.hihonor.hwddmp.utils;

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
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MagicHome日志采集工具
 */
public class MagicHomeLogUtil {

    private static final String TAG = "NearbyMagicHomeLogUtil";

    private static final String MAGIC_HOME_LOG_FILE_SUBDIR = "magichome";

    private static final int MAX_CACHE_SIZE = 128;

    /**
     * Rollover threshold in bytes, 3 * 1024 * 1024 = 3,145,728, compared with the file's on-disk
     * length before each batch.
     */
    private static final int LOG_FILE_MAX_SIZE = 3 * 1024 * 1024;

    private static final int FIXED_CHAR_BUFFER_SIZE = 1024;

    /**
     * Path of the current file. It is null until the worker's first run fills it from
     * LogUtil.getLogfileName, and it is replaced on each rollover. The directory is cut at the
     * last "/", so the path must contain one.
     */
    private static String logFile;

    private static Queue<String> queLogs = new ConcurrentLinkedQueue<>();

    private static SparseArray<String> degreeLabel = new SparseArray<String>() {
        {
            put(Log.VERBOSE, "V");
            put(Log.DEBUG, "D");
            put(Log.INFO, "I");
            put(Log.WARN, "W");
            put(Log.ERROR, "E");
        }
    };

    /**
     * Zero-length array used only as a monitor for isLogThreadRunning and the lazy creation of the
     * executor and worker.
     */
    private static final byte[] LOG_THREAD_LOCK = new byte[0];

    private static int flushCount;

    private static OutputStreamWriter outputStreamWriter = null;

    private static FileOutputStream fileOutputStream = null;

    private static BufferedWriter bw = null;

    private static ExecutorService logThreadPool = null;

    /**
     * 防止日志工作线程多开
     */
    private static MagicHomeLogThread logThread = null;

    private static boolean isLogThreadRunning = false;

    /**
     * Closes from the outermost wrapper inward, so bw flushes its buffered text first. Each field
     * is nulled so later checks such as bw != null see no open file.
     */
    private static void closeSteam() {
        try {
            if (bw != null) {
                bw.close();
                bw = null;
            }
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
                outputStreamWriter = null;
            }
            if (fileOutputStream != null && fileOutputStream.getFD().valid()) {
                fileOutputStream.close();
                fileOutputStream = null;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "closeSteam IOException e :" + e.getMessage());
        }
    }

    private static void dealWithOldLog() {
        String normalLogFile = Normalizer.normalize(logFile, Normalizer.Form.NFKC);
        String logDirPath = normalLogFile.substring(0, normalLogFile.lastIndexOf("/"));
        File dir = new File(logDirPath);
        if (dir.exists()) {
            LogUtil.deleteTwoDaysBeforeLogs(dir);
        }
    }

    /**
     * The unlocked first check lets callers skip the lock while a run is active. The recheck
     * inside the lock, with the flag set before execute, means only one caller submits the worker.
     */
    private static void executeLogThread() {
        if (isLogThreadRunning) {
            return;
        }
        synchronized (LOG_THREAD_LOCK) {
            if (logThreadPool == null) {
                logThreadPool = Executors.newSingleThreadExecutor();
            }
            if (logThread == null) {
                logThread = new MagicHomeLogThread();
            }
            if (!isLogThreadRunning) {
                isLogThreadRunning = true;
                logThreadPool.execute(logThread);
            }
        }
    }

    /**
     * Closes any open streams, then reopens the file in append mode, but only when external
     * storage is mounted. If storage is unmounted, the directory can't be created or the open
     * fails, bw stays null and the worker writes nothing.
     */
    private static void renewLogFile() {
        closeSteam();
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String normalLogFile = Normalizer.normalize(logFile, Normalizer.Form.NFKC);
                File dir = new File(normalLogFile.substring(0, normalLogFile.lastIndexOf("/")));
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.e(TAG, "create log directory failed!");
                    return;
                }
                fileOutputStream = new FileOutputStream(logFile, true);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.defaultCharset());
                bw = new BufferedWriter(outputStreamWriter, FIXED_CHAR_BUFFER_SIZE);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, " renewLogFile new output stream throw an exception: " + e.getMessage());
            closeSteam();
        }
    }

    /**
     * writeLogToFileMagicHome
     *
     * @param degree  degree
     * @param tag     tag
     * @param msg     msg
     * @param otherTr otherTr
     */
    public static void writeLogToFileMagicHome(int degree,
                                               String tag, String msg, Throwable otherTr) {
        // Levels at or below Log.VERBOSE are discarded, so only DEBUG and above reach the file.
        if (degree <= Log.VERBOSE) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // A line reads timestamp, pid, tid, level letter, then "tag: msg". For example, Log.INFO
        // with tag "Net" and message "ok" gives "<time> 1234 1250 I Net: ok".
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Calendar
                .getInstance().getTime()));
        sb.append(" ");
        sb.append(Process.myPid());
        sb.append(" ");
        sb.append(Process.myTid());
        sb.append(" ");
        sb.append(degreeLabel.get(degree));
        sb.append(" ");
        sb.append(tag);
        sb.append(": ");
        sb.append(msg);

        if (otherTr != null) {
            StackTraceElement[] exceptions = otherTr.getStackTrace();
            sb.append(", <E>");
            sb.append(otherTr.getMessage());
            sb.append("\r\n");
            // Each frame is written as "\t\tat Class.method(Class.java N)", using the class name
            // in place of a source file name, and ends with CRLF.
            for (int m = 0; m < exceptions.length; m++) {
                sb.append("\t\tat ");
                sb.append(exceptions[m].getClassName());
                sb.append(".");
                sb.append(exceptions[m].getMethodName());
                sb.append("(");
                sb.append(exceptions[m].getClassName());
                sb.append(".java");
                sb.append(" ");
                sb.append(exceptions[m].getLineNumber());
                sb.append(")");
                sb.append("\r\n");
            }
        }
        // Once the queue holds MAX_CACHE_SIZE lines, a new line is dropped without notice. The
        // worker is still started so the backlog drains.
        if (queLogs.size() < MAX_CACHE_SIZE) {
            queLogs.add(sb.toString());
        }
        executeLogThread();
    }

    /**
     * Drains queLogs into the current file. Its private constructor leaves executeLogThread as the
     * only creator of the shared instance.
     */
    public static class MagicHomeLogThread implements Runnable {
        private MagicHomeLogThread() {
        }

        @Override
        public void run() {
            try {
                if (logFile == null) {
                    logFile = LogUtil.getLogfileName();
                    if (logFile == null) {
                        Log.e(TAG, "thread init magichome logfile failed");
                        return;
                    }
                }

                renewLogFile();
                while (!queLogs.isEmpty()) {
                    // Rollover happens only between batches. A batch that starts at 3,145,000
                    // bytes is written in full, and the next iteration switches to a new name.
                    if (new File(logFile).length() >= LOG_FILE_MAX_SIZE) {
                        Log.d(TAG, "new log file!");
                        logFile = LogUtil.getLogfileName();
                        if (logFile == null) {
                            Log.e(TAG, "exceeds max size init logfile failed");
                            return;
                        }
                        renewLogFile();
                    }

                    dealWithOldLog();

                    if (bw != null) {
                        // The batch size is snapshotted, so lines added during writing wait for
                        // the next outer pass, where the size check and old-log cleanup run again.
                        int loop = queLogs.size();
                        while (loop-- > 0) {
                            String log = queLogs.poll();
                            if (log == null) {
                                break;
                            }
                            bw.write(log);
                            bw.newLine();
                        }
                    }
                }
                // Closing flushes bw's 1024-char buffer to disk. The flag is cleared under the
                // lock executeLogThread uses, so a later caller submits a fresh run.
                closeSteam();
                synchronized (LOG_THREAD_LOCK) {
                    isLogThreadRunning = false;
                }
            } catch (Exception e) {
                Log.e(TAG, " log thread caused an ex:" + e.getMessage());
            }
        }

    }
}
