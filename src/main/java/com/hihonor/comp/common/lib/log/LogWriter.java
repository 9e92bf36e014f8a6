/*
 * Buffers formatted log lines in memory and appends them to rotating files on one background
 * thread. writeLog only queues the line and schedules RUN_WRITE on a single-thread executor, and
 * the root path, current file, size counter and header flag are used only from that task. The
 * first run finds the directory under the external cache dir and picks the newest existing log
 * file or a new timestamped one. Later runs drain the queue into that file, roll over near 2 MiB
 * and delete the oldest files beyond five. After each failed initialization or write, one cached
 * line is dropped if more than 512 are waiting.
 */
package com.hihonor.comp.common.lib.log;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.utils.PluginAppVersionUtil;
import com.hihonor.comp.common.lib.utils.ProcessUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 日志写入文件
 *
 */
class LogWriter {
    private static final String TAG = "LogWriter";

    /**
     * 2 MiB (2,097,152), compared both with byte lengths from File.length() and with FILE_SIZE,
     * which counts chars.
     */
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024L;

    private static final String FILE_NAME_SUFFIX = ".log";

    private static final String LOG_FILE_PREFIX = "RouterPlugin_Guide-";

    private static final String LOG_DIR = "logs";

    private static final int KEEP_FILE_COUNT = 5;

    private static final int PLUGIN_APP_INFO_LENGTH = 256;

    /**
     * Used only for new file names on the single worker thread, so this shared SimpleDateFormat is
     * not used concurrently.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss",
        Locale.ENGLISH);

    private static final int KEEP_ALIVE_TIME = 30;

    private static final int POOL_SIZE = 1;

    /**
     * CACHED_LOGS has no capacity bound, so offer fails only once it holds Integer.MAX_VALUE
     * lines.
     */
    private static final int OFFER_TRY_TIMES = 10;

    /**
     * Size above which a failed init or write drops the oldest cached line.
     */
    private static final int MAX_CACHE_SIZE = 512;

    private static String sLogRootPath;

    private static String logFile;

    private static final AtomicLong FILE_SIZE = new AtomicLong(0L);

    /**
     * Cleared on the first writer open, so the version header is written once per process.
     */
    private static final AtomicBoolean IS_FIRST_INIT = new AtomicBoolean(true);

    private static final LinkedBlockingQueue<String> CACHED_LOGS = new LinkedBlockingQueue<String>();

    private static final LinkedBlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<Runnable>();

    private static final AtomicBoolean IS_FILE_PATH_INITIALIZED = new AtomicBoolean(false);

    /**
     * One core thread and one maximum thread, so RUN_WRITE runs never overlap.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(POOL_SIZE,
        POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, POOL_QUEUE);

    /**
     * Before the path is known, this run repeats initFilePath and writes nothing; its finally
     * block then queues a second run, which does the writing.
     */
    private static final Runnable RUN_WRITE = new Runnable() {
        @Override
        public void run() {
            try {
                if (IS_FILE_PATH_INITIALIZED.get()) {
                    // writeFile stops at the size limit; calling it again in this loop makes it
                    // roll over to a new file.
                    while (!CACHED_LOGS.isEmpty()) {
                        writeFile();
                    }
                } else {
                    // Each failed attempt trims the cache by one line once it holds more than 512.
                    while (!IS_FILE_PATH_INITIALIZED.get()) {
                        initFilePath();
                    }
                }
            } finally {
                // Reschedules when lines arrived during this run or an exception left some
                // unwritten.
                if (!CACHED_LOGS.isEmpty() && POOL_QUEUE.isEmpty()) {
                    EXECUTOR.execute(RUN_WRITE);
                }
            }
        }
    };

    static {
        // shutdown lets runs that are already queued finish but accepts no new tasks.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                EXECUTOR.shutdown();
            }
        }));
    }

    private LogWriter() {
    }

    /**
     * 把日志写入cache
     *
     * @param log 日志内容
     */
    public static void writeLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        boolean flag;
        for (int tryCount = 0; tryCount < OFFER_TRY_TIMES; tryCount++) {
            flag = CACHED_LOGS.offer(log);
            if (flag) {
                // Skips scheduling while a run is already waiting in the pool queue; a run in
                // progress is not counted, but its finally block picks up lines added in the
                // meantime.
                if (POOL_QUEUE.isEmpty()) {
                    EXECUTOR.execute(RUN_WRITE);
                }
                return;
            }
        }
    }

    /**
     * Expects the files sorted oldest first. It deletes from the front until five remain, and if
     * exactly five remain and the newest is over 2 MiB, it deletes one more so a new file fits.
     * Example: seven files lose two; five files with a 3 MiB newest leave four.
     */
    private static void deletFileIfNeed(List<File> list) {
        if (list == null) {
            return;
        }
        File file;

        while (list.size() > KEEP_FILE_COUNT) {
            file = list.remove(0);
            if (file == null) {
                continue;
            }
            file.delete();
        }

        if (list.size() < KEEP_FILE_COUNT) {
            return;
        }
        file = list.get(list.size() - 1);
        if (file != null && file.length() > MAX_FILE_SIZE) {
            file = list.remove(0);
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Reuses the newest prefixed file if it is under the limit, otherwise names a new one, and
     * marks the path initialized either way; it returns without initializing if the root is unset
     * or cannot be listed.
     */
    private static void getLogPath() {
        if (TextUtils.isEmpty(sLogRootPath)) {
            return;
        }

        File rootDir = new File(sLogRootPath);
        File[] files = rootDir.listFiles(FILENAME_FILTER);
        if (files == null) {
            Log.e(TAG, "files is null");
            return;
        }

        List<File> list = new ArrayList<File>(Arrays.asList(files));
        Collections.sort(list, COMPARATOR);
        deletFileIfNeed(list);

        File targetFile = null;
        if (!list.isEmpty()) {
            targetFile = list.get(list.size() - 1);
            Log.d(TAG, list.size() + " -- " + targetFile.getName());
        }
        if (targetFile != null && targetFile.length() < MAX_FILE_SIZE) {
            logFile = targetFile.getAbsolutePath();
            FILE_SIZE.set(targetFile.length());
            IS_FILE_PATH_INITIALIZED.set(true);
        } else {

            // sLogRootPath already ends with a separator, so prefix, yyyyMMdd-HHmmss and ".log"
            // are appended directly.
            logFile = sLogRootPath + LOG_FILE_PREFIX + SIMPLE_DATE_FORMAT.format(new Date()) + FILE_NAME_SUFFIX;
            FILE_SIZE.set(0L);
            IS_FILE_PATH_INITIALIZED.set(true);
        }
    }

    private static void writeFile() {
        File fileLog = new File(logFile);
        if (fileLog.exists()) {

            // Resyncs the counter from disk; at or over the limit, getLogPath names a new file
            // because this newest one is too big.
            if (fileLog.length() < MAX_FILE_SIZE) {
                FILE_SIZE.set(fileLog.length());
            } else {
                getLogPath();
                fileLog = new File(logFile);
            }
        }

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(fileLog, true), StandardCharsets.UTF_8))) {

            if (IS_FIRST_INIT.compareAndSet(true, false)) {
                writeOneLogIntoFile(writer, getPluginAppInfo());
            }
            String curLog;
            // Stops at the limit even with lines left; the loop in RUN_WRITE then calls writeFile
            // again.
            while (!CACHED_LOGS.isEmpty() && FILE_SIZE.get() < MAX_FILE_SIZE) {
                curLog = CACHED_LOGS.poll();
                writeOneLogIntoFile(writer, curLog);
            }
        } catch (IOException exception) {
            Log.e(TAG, "write failed");
            // On failure the lines stay queued; one is dropped only when more than 512 are
            // waiting.
            checkCache();
        }
    }

    private static void writeOneLogIntoFile(BufferedWriter writer, String log) throws IOException {
        if (log == null) {
            return;
        }
        writer.write(log);
        writer.newLine();
        writer.flush();
        // Counts chars, not UTF-8 bytes, and leaves out the newline.
        FILE_SIZE.addAndGet(log.length());
    }

    private static void checkCache() {
        if (CACHED_LOGS.size() > MAX_CACHE_SIZE) {
            CACHED_LOGS.poll();
        }
    }

    /**
     * The root is the canonical external cache path plus "logs"; this attempt gives up if there is
     * no external dir, the process name is empty or the directory cannot be created.
     */
    private static void initFilePath() {
        try {
            final Context context = App.getAppContext();
            File externalDir = context.getExternalCacheDir();
            String logRootPath = null;
            if (externalDir != null) {
                logRootPath = externalDir.getCanonicalPath();
            }
            if (TextUtils.isEmpty(logRootPath)) {
                Log.w(TAG, "path is empty");
                return;
            }
            if (TextUtils.isEmpty(ProcessUtils.getProcessName())) {
                Log.w(TAG, "name is empty");
                return;
            }

            sLogRootPath = logRootPath + File.separator + LOG_DIR + File.separator;

            File rootDir = new File(sLogRootPath);
            if (!rootDir.exists() && !rootDir.mkdirs()) {
                Log.w(TAG, "create failed!");
                return;
            }

            getLogPath();
        } catch (IOException exception) {
            Log.e(TAG, "init failed!");
        } finally {
            // Runs on every outcome, including early returns, and trims the cache while the path
            // is still unknown.
            if (!IS_FILE_PATH_INITIALIZED.get()) {
                checkCache();
            }
        }
    }

    /**
     * The header ends with a line separator, so together with newLine it leaves a blank line after
     * it.
     */
    private static String getPluginAppInfo() {
        StringBuilder builder = new StringBuilder(PLUGIN_APP_INFO_LENGTH)
            .append("writer initialized")
            .append(" ")
            .append(Process.myPid())
            .append(System.lineSeparator())
            .append("flavor:")
            .append(PluginAppVersionUtil.getFlavor())
            .append(",versionName:")
            .append(PluginAppVersionUtil.getVersionName())
            .append(",versionCode:")
            .append(PluginAppVersionUtil.getVersionCode())
            .append(System.lineSeparator());

        return builder.toString();
    }

    /**
     * Orders files by last-modified time, oldest first, so deletFileIfNeed removes from the front
     * and the newest is last.
     */
    private static final Comparator<File> COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File aFile, File bFile) {
            if (aFile == null || bFile == null) {
                return 0;
            }
            long lastModifyA = aFile.lastModified();
            long lastModifyB = bFile.lastModified();
            return (lastModifyA - lastModifyB) > 0 ? 1 : -1;
        }
    };

    /**
     * Matches by prefix only, so any file starting with RouterPlugin_Guide- counts toward the
     * files kept.
     */
    private static FilenameFilter FILENAME_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name != null
                && name.startsWith(LOG_FILE_PREFIX);
        }
    };
}
