/*
 * Writes formatted log lines to rolling files under cacheDir/data_dir/immanagerLog and manages
 * that folder. writeLogToFile builds a line, adds it to a concurrent queue and, under lock, either
 * starts the single LogThread or wakes it. Holding the same lock, LogThread writes the whole queue
 * to the current file, starts a new timestamped file once the current one reaches 3 MiB, trims the
 * folder below 30 MiB, and then waits for the next wake-up. The public methods remove logs older
 * than two days or beyond the size cap, keep only the two newest files, zip the folder into
 * data_dir/zipLog, or stop the writer.
 */
package com.hihonor.immanager.utils;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志落盘实现类
 *
 */
public class LogWriter {

    private static final String DATA_FILE_DIR = "data_dir";

    private static final String LOG_FILE_DIR = "immanagerLog";

    private static final String ZIP_FILE_DIR = "zipLog";

    /**
     * Maps Android log priorities to one-letter labels; a priority not listed makes
     * SparseArray.get return null, which then appears as "null" in the record.
     */
    private static final SparseArray<String> sDegreeLabel = new SparseArray<>();

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes for the whole log folder.
     */
    private static final int LOG_DIR_MAX_SIZE = 30 * 1024 * 1024;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; the current file is rolled once its length reaches this.
     */
    private static final int LOG_FILE_MAX_SIZE = 3 * 1024 * 1024;

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. This is computed in int arithmetic, which fits,
     * before it is widened to long.
     */
    private static final long TWO_DAYS_LIMIT = 2 * 24 * 60 * 60 * 1000;

    /**
     * When a writer is reopened and more than this many records are waiting, the backlog is
     * dropped, so unwritten records cannot pile up in memory.
     */
    private static final int MAX_CACHE_SIZE = 128;

    private static final String TAG = "LogWriter";

    private final Queue<String> queLogs = new ConcurrentLinkedQueue<>();

    static {
        sDegreeLabel.put(Log.VERBOSE, "V");
        sDegreeLabel.put(Log.DEBUG, "D");
        sDegreeLabel.put(Log.INFO, "I");
        sDegreeLabel.put(Log.WARN, "W");
        sDegreeLabel.put(Log.ERROR, "E");
    }

    private final SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Guards bufferedWriter, logFile and logThread. LogThread also waits on it, so
     * writeLogToFile's notifyAll wakes the writer.
     */
    private final Object lock = new Object();

    private volatile boolean isRunning = true;

    private BufferedWriter bufferedWriter;

    private File logFile;

    private String cacheDir;

    private LogThread logThread;

    /**
     * Only picks the file name and makes sure the folder exists; the file itself is created when
     * initWriter opens it for appending.
     */
    public LogWriter(String filePath) {
        this.cacheDir = filePath;
        logFile = createLogFile();
    }

    /**
     * Callers often already hold lock; Java monitors are re-entrant, so entering it again here is
     * fine. If close throws, bufferedWriter is left set.
     */
    private void closeSteam() {
        Log.w(TAG, "closeSteam");
        synchronized (lock) {
            if (bufferedWriter == null) {
                return;
            }
            try {
                bufferedWriter.close();
                bufferedWriter = null;
            } catch (IOException e) {
                Log.e(TAG, "catch IoExp:" + e.getMessage());
            }
        }
    }

    private File createLogFile() {
        // Names look like IM_yyyyMMddHHmmss.log. Two rollovers in the same second produce the same
        // name, and the writer then appends to the existing file.
        String strLogFileName = "IM_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + ".log";
        return new File(getLogDir(), strLogFileName);
    }

    /**
     * Deletes children first, recursing into subfolders, because File.delete fails on a non-empty
     * directory.
     */
    private boolean deleteDirectory(File directory) {
        if (!directory.isDirectory()) {
            Log.e(TAG, "not directory");
            return false;
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                }
                file.delete();
            }
        }
        return directory.delete();
    }

    private void deleteOldestFile(File directory) {
        if (!directory.exists() || !directory.isDirectory()) {
            Log.e(TAG, "dir not exist");
            return;
        }

        File[] files = directory.listFiles();
        if (files == null || files.length <= 0) {
            Log.e(TAG, "file not exist");
            return;
        }

        // Only regular files are candidates, ranked by last-modified time, so subfolders are never
        // picked as the oldest.
        File oldestFile = Arrays.stream(files)
                .filter(File::isFile)
                .min(Comparator.comparingLong(File::lastModified))
                .orElse(null);
        if (oldestFile != null) {
            boolean isDelete = oldestFile.delete();
            Log.i(TAG, "deleteOldestFile isDelete " + isDelete);
        }
    }

    /**
     * Every entry, file or folder, whose modification time is more than 172,800,000 ms in the past
     * is deleted; a non-empty folder's delete simply returns false.
     */
    private void deleteTwoDaysBeforeLogs(File logDir) {
        long now = System.currentTimeMillis();
        File[] files = logDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            long diff = now - f.lastModified();
            if (diff > TWO_DAYS_LIMIT) {
                boolean isDelete = f.delete();
                Log.i(TAG, "deleteTwoDaysBeforeLogs isDelete " + isDelete);
            }
        }
    }

    private String getLogDir() {
        String dataDir = cacheDir + File.separatorChar + DATA_FILE_DIR + File.separatorChar
                + LOG_FILE_DIR;
        File file = new File(dataDir + File.separatorChar);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dataDir;
    }

    /**
     * Counts only top-level regular files; as a side effect it deletes any subfolder it finds, so
     * the folder is flat after each call.
     */
    private long getTotalSize(File directory) {
        if (!directory.isDirectory()) {
            Log.e(TAG, "not directory");
            return 0;
        }

        long totalSize = 0;
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isFile()) {
                totalSize += file.length();
            } else if (file.isDirectory()) {
                deleteDirectory(file);
            }
        }
        Log.i(TAG, "total size: " + totalSize);
        return totalSize;
    }

    private String getZipLogDir() {
        String zipDataDir = cacheDir + File.separatorChar + DATA_FILE_DIR + File.separatorChar
                + ZIP_FILE_DIR;
        File zipFile = new File(zipDataDir + File.separatorChar);
        if (!zipFile.exists()) {
            zipFile.mkdirs();
        }
        return zipDataDir;
    }

    /**
     * Drops the backlog if it is larger than 128 records, closes any open stream, and reopens
     * logFile in append mode. If opening fails, bufferedWriter stays null, and LogThread skips
     * writing until a later initWriter succeeds.
     */
    private void initWriter() {
        synchronized (lock) {
            // 日志写入失败时，会跳进入这里重新创建流开始写
            // 大量日志往这里面怼，虽然不写入文件，但是也占用内存
            if (queLogs.size() > MAX_CACHE_SIZE) {
                queLogs.clear();
            }

            closeSteam();
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                closeSteam();
            }
        }
    }

    /**
     * Hidden files are skipped. Folders get an entry ending in "/", and their children are named
     * "parent/child", so the zip keeps the folder layout.
     */
    private void zipFile(File file, String fileName, ZipOutputStream zipOutputStream)
            throws IOException {
        if (file.isHidden()) {
            return;
        }

        if (file.isDirectory()) {
            if (fileName.endsWith("/")) {
                zipOutputStream.putNextEntry(new ZipEntry(fileName));
                zipOutputStream.closeEntry();
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(fileName + "/"));
                zipOutputStream.closeEntry();
            }

            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File subFile : files) {
                zipFile(subFile, fileName + "/" + subFile.getName(), zipOutputStream);
            }
        } else {
            FileInputStream fis = new FileInputStream(file);
            try {
                ZipEntry zipEntry = new ZipEntry(fileName);
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file; any other count, including 0, is copied.
                while ((length = fis.read(buffer)) >= 0) {
                    zipOutputStream.write(buffer, 0, length);
                }

            } catch (IOException e) {
                Log.e(TAG, "Throwing IOException " + e.getMessage());
            } finally {
                fis.close();
            }
        }
    }

    /**
     * The archive goes to data_dir/zipLog/<type>_<strLogFileName>.zip, with entries rooted at
     * "immanagerLog/". The path is returned even when compression failed and only a log line
     * records the error.
     */
    public String compressLogFiles(String type, String strLogFileName) {
        String targetDirPath = getLogDir();
        String zipFileName = type + "_" + strLogFileName;

        String zipFilePath = getZipLogDir() + File.separator + zipFileName + ".zip";

        // 使用try-with-resources来确保资源被正确关闭
        try (FileOutputStream fos = new FileOutputStream(zipFilePath);
                ZipOutputStream zipOut = new ZipOutputStream(fos)) {
            File fileToZip = new File(targetDirPath);
            zipFile(fileToZip, fileToZip.getName(), zipOut);
        } catch (IOException e) {
            Log.e(TAG, "Error compressing log files: " + e.getMessage());
        }

        return zipFilePath;
    }

    /**
     * Returns false both when the path does not exist and when the delete fails.
     */
    public boolean deleteFile(String fileName) {
        boolean isSuccess = false;
        File file = new File(fileName);
        if (file.exists()) {
            isSuccess = file.delete();
        } else {
            Log.e(TAG, "file not exist " + fileName);
        }
        return isSuccess;
    }

    /**
     * Age comes first, then size: with 32 MiB left after the age pass, the oldest files are
     * deleted one by one until the total drops below 31,457,280 bytes. The total is measured again
     * after each deletion.
     */
    public void deleteInvalidLogs() {
        File logFileDir = new File(getLogDir());
        deleteTwoDaysBeforeLogs(logFileDir);
        long total = getTotalSize(logFileDir);
        while (total >= LOG_DIR_MAX_SIZE) {
            deleteOldestFile(logFileDir);
            total = getTotalSize(logFileDir);
        }
    }

    public void keepLatestTwoFiles() {
        File file = new File(getLogDir());
        File[] files = null;
        if (!file.isDirectory()) {
            Log.e(TAG, "not directory");
            return;
        }

        files = file.listFiles();
        if (files == null || files.length <= 2) {
            Log.e(TAG, "file number less 2");
            return;
        }

        // Sorted newest first, so positions 0 and 1 survive. With five entries, the three oldest
        // regular files are deleted; folders are never deleted but still count toward the two kept
        // positions.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (int i = 2; i < files.length; i++) {
            if (files[i].isFile()) {
                if (files[i].delete()) {
                    Log.i(TAG, "Deleted: " + files[i].getName());
                } else {
                    Log.e(TAG, "Failed to delete: " + files[i].getName());
                }
            }
        }
    }

    /**
     * 停止写线程
     */
    public void stopWriter() {
        // Clears the pending records and closes the stream under lock before stopping the thread,
        // so no queued record is written afterwards.
        synchronized (lock) {
            Log.w(TAG, "stop queLogs:" + queLogs.size());
            queLogs.clear();
            closeSteam();

            if (logThread != null) {
                logThread.stopThread();
                logThread = null;
            }
        }
    }

    public class LogThread extends Thread {
        private LogThread() {
        }

        @Override
        public void start() {
            // Opens the stream on the caller's thread before the new thread runs, so the first
            // pass of run finds a writer ready.
            initWriter();
            super.start();
        }

        @Override
        public void run() {
            synchronized (lock) {
                while (isRunning) {
                    // Checked on every wake-up: a file at 3,145,728 bytes or more triggers a new
                    // file name, a fresh stream and a trim of the folder to below 30 MiB.
                    long fileLen = logFile.length();
                    if (fileLen >= LOG_FILE_MAX_SIZE) {
                        Log.d(TAG, "new log file!");
                        logFile = createLogFile();
                        initWriter();
                        // 检查log文件夹总大小, 删除最旧的文件
                        File logFileDir = new File(getLogDir());
                        long total = getTotalSize(logFileDir);
                        while (total >= LOG_DIR_MAX_SIZE) {
                            deleteOldestFile(logFileDir);
                            total = getTotalSize(logFileDir);
                        }
                    } else if (0L == fileLen) {
                        initWriter();
                    }

                    if (bufferedWriter != null) {
                        String record;
                        // Drains the queue completely, flushing after each record so each line
                        // reaches the file even if the process dies soon after.
                        do {
                            record = queLogs.poll();
                            if (record != null) {
                                try {
                                    bufferedWriter.write(record);
                                    bufferedWriter.newLine();
                                    bufferedWriter.flush();
                                } catch (IOException e) {
                                    Log.e(TAG, e.getMessage());
                                    // After an I/O error the stream is reopened; the record that
                                    // failed is not retried and is lost.
                                    initWriter();
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage());
                                }
                            }
                        } while ((record != null));
                    }

                    try {
                        if (isRunning) {
                            // wait releases lock, which lets writeLogToFile add records and
                            // notify. Because adding and notifying also happen under lock, a
                            // notify cannot fall between the drain and the wait.
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Thread interrupted:" + e.getMessage());
                        break;
                    }
                }
            }
        }

        public void stopThread() {
            if (isRunning) {
                Log.w(TAG, "stopThread");
                isRunning = false;
                // The interrupt wakes the thread from lock.wait; the InterruptedException then
                // breaks the loop.
                interrupt();
            }
        }

        @Deprecated
        public void destroy() {
            // Replaces Thread.destroy so that it only closes the shared stream.
            closeSteam();
        }
    }

    /**
     * 写日志
     *
     * @param degree log等级
     * @param tag    tag
     * @param msg    message
     */
    public void writeLogToFile(int degree, String tag, String msg) {
        // Record layout: "<timestamp> <pid> <tid> <label>/IMLog: [<tag>] <msg>". The first call
        // starts LogThread; later calls only notify it.
        try {
            long tid = android.os.Process.myTid();
            int pid = android.os.Process.myPid();
            String sStamp = format.format(Calendar.getInstance().getTime());
            String record = sStamp + " " + pid + " " + tid + " " + sDegreeLabel.get(degree)
                    + "/IMLog: [" + tag + "] "
                    + msg;
            synchronized (lock) {
                queLogs.add(record);
                if (logThread == null) {
                    logThread = new LogThread();
                    logThread.start();
                } else {
                    lock.notifyAll();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
