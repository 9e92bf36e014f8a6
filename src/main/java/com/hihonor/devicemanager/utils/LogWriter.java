/*
 * Appends formatted log lines to cacheDir/logs/DM.log from a single background thread.
 * writeLogToFile formats a line, queues it and wakes the LogThread, creating and starting that
 * thread on the first call. The thread holds the shared lock while it drains the queue into the
 * BufferedWriter, and it waits on the same lock between batches, so writers and the thread hand
 * off through that lock and notifyAll. When the file reaches the size limit it is renamed to
 * DM_backup.log and a new DM.log is started.
 */
package com.hihonor.devicemanager.utils;

import android.os.Process;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Log Write
 */
public class LogWriter {
    private static final String TAG = "LogWriter";
    /**
     * 3 << 20 is 3,145,728 bytes.
     */
    private static final int LOG_FILE_MAX_SIZE = 3 << 20;
    /**
     * Pending lines beyond this count are discarded whenever the writer is reopened.
     */
    private static final int MAX_CACHE_SIZE = 128;
    private static final String LOG_FILE_DIR = "logs";
    /**
     * Maps android.util.Log priorities to the one-letter level shown in each line.
     */
    private static final SparseArray<String> sDegreeLabel = new SparseArray<>();
    private final String cacheDir;
    private final Queue<String> queLogs = new ConcurrentLinkedQueue<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private final Object lock = new Object();
    private BufferedWriter bw;
    private LogThread logThread;
    private File logFile;

    static {
        sDegreeLabel.put(Log.VERBOSE, "V");
        sDegreeLabel.put(Log.DEBUG, "D");
        sDegreeLabel.put(Log.INFO, "I");
        sDegreeLabel.put(Log.WARN, "W");
        sDegreeLabel.put(Log.ERROR, "E");
    }

    /**
     * Only builds the File and makes the directory; the stream opens later, when the thread
     * starts.
     */
    public LogWriter(String cacheDir) {
        this.cacheDir = cacheDir;
        logFile = createLogFile();
    }

    /**
     * close steam
     */
    private void closeSteam() {
        synchronized (lock) {
            if (bw != null) {
                try {
                    bw.close();
                    bw = null;
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * create log file
     *
     * @return {@link File}
     */
    private File createLogFile() {
        return new File(getLogDir(), "DM.log");
    }

    /**
     * get log dir
     *
     * @return log dir
     */
    private String getLogDir() {
        // Creates the logs directory if needed. A mkdirs failure is not reported here, so it
        // surfaces only when the FileWriter fails to open.
        String logDir = cacheDir + File.separatorChar + LOG_FILE_DIR;
        File file = new File(logDir + File.separatorChar);
        if (!file.exists()) {
            file.mkdirs();
        }
        return logDir;
    }

    /**
     * Drops the whole backlog if it exceeds 128 lines, closes any old stream, then reopens in
     * append mode. On failure bw stays null and the thread skips writing until a later reopen
     * succeeds.
     */
    private void initWriter() {
        synchronized (lock) {
            if (queLogs.size() > MAX_CACHE_SIZE) {
                queLogs.clear();
            }
            closeSteam();
            try {
                bw = new BufferedWriter(new FileWriter(logFile, true));
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                closeSteam();
            }
        }
    }

    /**
     * write content to file
     *
     * @param degree the degree label
     * @param tag tag
     * @param step content
     */
    public void writeLogToFile(int degree, String tag, String step) {
        try {
            // Each line reads as timestamp, pid, tid, then level/DMLog: [tag] step. An unmapped
            // degree prints as null because SparseArray.get returns null for missing keys.
            String log = format.format(Calendar.getInstance().getTime())
                    + " " + Process.myPid()
                    + " " + Process.myTid()
                    + " " + (sDegreeLabel.get(degree) + "/DMLog") + ": [" + tag + "] " + step;
            synchronized (lock) {
                queLogs.add(log);
            }
            // The first call starts the thread; later calls notify it so the waiting thread drains
            // the newly queued line.
            if (logThread == null) {
                logThread = new LogThread();
                logThread.setName("DmLogThread");
                logThread.start();
            } else {
                synchronized (lock) {
                    if (logThread != null) {
                        lock.notifyAll();
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public class LogThread extends Thread {
        private LogThread() {}

        @Deprecated
        public void destroy() {
            closeSteam();
        }

        /**
         * The loop never exits. Each pass checks the file size, reopens the writer when the file
         * was rotated or is empty, writes and flushes every queued line, then waits for the next
         * notify. wait releases the lock, so writeLogToFile can enqueue in the meantime.
         */
        @Override
        public void run() {
            synchronized (lock) {
                while (true) {
                    long fileSize = logFile.length();
                    if (fileSize >= LOG_FILE_MAX_SIZE) {
                        Log.d(TAG, "new log file!");
                        File backupFile = new File(logFile.getParent(), "DM_backup.log");
                        logFile.renameTo(backupFile);
                        logFile = createLogFile();
                        initWriter();
                    } else if (0 == fileSize) {
                        initWriter();
                    }
                    if (bw != null) {
                        while (true) {
                            String str = queLogs.poll();
                            if (str == null) {
                                break;
                            } else {
                                try {
                                    bw.write(str);
                                    bw.newLine();
                                    bw.flush();
                                } catch (IOException e) {
                                    Log.e(TAG, e.getMessage());
                                    // An I/O error reopens the writer; the line that failed is not
                                    // retried.
                                    initWriter();
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage());
                                }
                            }
                        }
                    }
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

        /**
         * Opens the writer before the thread runs so the first pass can write immediately.
         */
        @Override
        public void start() {
            initWriter();
            super.start();
        }
    }
}
