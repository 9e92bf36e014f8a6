/*
 * Writes each log call to logcat, splitting long text into pieces, and can also append a
 * timestamped line to a shared in-memory buffer guarded by LOCK. A background HandlerThread,
 * started lazily by putLogFileBuffer, saves that buffer to a file 6 seconds after the first
 * unsaved line, or at once when it reaches 128 KiB. After each save an exit message is queued five
 * minutes out; if no new save is pending by then, the looper quits and the handler is cleared, so
 * the next logged line starts a fresh thread. getLogFile picks the newest prefixed file in the app
 * log directory, rolling to a new name when it grows too large and deleting the oldest when the
 * count limit is reached.
 */
package com.hihonor.capability.kit;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Log utils, printing to logcat and buffering messages into rolling log files.
 */
public class LogUtil {

    private static final String TAG = LogUtil.class.getSimpleName();

    public static final boolean DEBUG_STRICT_MODE = false;

    private static final String HDPARTNER_TAG_PREFIX = "AudioPlugin-CapabilityKit -- ";
    private static final String LOG_DEBUG_PREFIX = "D";
    private static final String LOG_INFO_PREFIX = "I";
    private static final String LOG_WARN_PREFIX = "W";
    private static final String LOG_ERROR_PREFIX = "E";
    private static final String EMPTY_VALUE = "";
    private static final String SPACE = " ";
    /**
     * Longest piece passed to one Log call; a longer message goes out as consecutive pieces of
     * this size.
     */
    private static final int LOGCAT_MESSAGE_MAX_LENTH = 4000;

    private static final String LOGPRE_TIME_FORMAT = "MM-dd HH:mm:ss:SSS";
    private static final String LOGPRE_SPLIT = " ";
    private static final String LOGPRE_APPVER = " ";

    /**
     * When the pending buffer reaches 131,072 chars, the save is sent at once rather than after
     * LOGFILE_DELAY; the same figure presizes each new buffer.
     */
    private static final int LOGFILE_BUFFER_MAX = 128 * 1024;
    private static final String LOGFILE_THREAD = "logfile_thread";
    /**
     * Both delays are in milliseconds: 6 s before a scheduled save, and 5 min of no logging before
     * the file thread quits.
     */
    private static final long LOGFILE_DELAY = 6 * 1000;
    private static final long LOGFILE_THREAD_EXIT_DELAY = 5 * 60 * 1000;

    private static final int MSG_SAVE_LOG_FILE = 1;
    private static final int MSG_LOG_FILE_THREAD_EXIT = 2;
    private static final String LOGFILE_PREFIX = "AudioAssistantPluginKit-";

    /**
     * With DEBUG_STRICT_MODE false, getLogFile uses the 2 MiB and 5-file limits, not the _DEBUG
     * ones.
     */
    private static final int MAX_LOGFILE_LENGTH = 2 * 1024 * 1024;
    private static final int MAX_LOGFILE_NUMBER = 5;
    private static final int MAX_TEXT_LENGTH = 10 * 1024 * 1024;
    private static final int BUFFER_INITIAL_CAPACITY = 16;
    private static final int NUM_2 = 2;
    private static final int EXPECTED_BUFFER_DATA = LOGFILE_BUFFER_MAX;
    private static final int MAX_LOGFILE_LENGTH_DEBUG = 10 * 1024 * 1024;
    private static final int MAX_LOGFILE_NUMBER_DEBUG = 15;

    private static final String COLON = ":";

    private static final String NEXT_LINE = System.lineSeparator();
    private static final String FILE_CONTENT_ENCODE = "UTF-8";
    private static final String STRING_DEFAULT_LOG_NAME = "0.log";
    private static final String STRING_LOG_NAME = ".log";
    /**
     * Text not yet written to disk, one line per message; null when nothing is pending, so a save
     * with no new lines returns without touching the file.
     */
    private static volatile StringBuilder sLogFileBuffer = null;
    /**
     * Null whenever no file thread is running; read and replaced only while LOCK is held.
     */
    private static Handler sLogFileHandler = null;
    /**
     * Guards sLogFileBuffer and sLogFileHandler, so appending, scheduling and thread shutdown
     * never interleave.
     */
    private static final Object LOCK = new Object();
    /**
     * Resolved once; an empty result from Utils.getAppLogPath is kept too, as it is not null, so
     * later calls return no file without asking again.
     */
    private static String sLogFilePath = null;
    private static final Object LOG_FILE_LOCK = new Object();

    private LogUtil() {
    }

    public static void info(String tag, Object... msgArg) {
        info(true, tag, msgArg);
    }

    public static void warn(String tag, Object... msgArg) {
        warn(true, tag, msgArg);
    }

    public static void error(String tag, Object... msgArg) {
        error(true, tag, msgArg);
    }

    public static void debug(String tag, Object... msgArg) {
        debug(true, tag, msgArg);
    }

    /**
     * Logcat receives the message through printLogToConsole at info priority; the file line is
     * tagged I.
     */
    public static void info(boolean writeLogFile, String tag, Object... msgArg) {
        printLogToConsole(tag, buildMessage(msgArg, SPACE));
        if (writeLogFile) {
            saveLog(tag, LOG_INFO_PREFIX, msgArg);
        }
    }

    public static void warn(boolean writeLogFile, String tag, Object... msgArg) {
        String msg = buildMessage(msgArg, SPACE);
        if (msg != null) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.w(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                // Example: 9000 chars logs 4000, leaves 5000 and loops, logs 4000, leaves 1000 and
                // logs it, three calls in all; exactly 8000 gives two calls, as the empty rest is
                // skipped.
                while (true) {
                    Log.w(HDPARTNER_TAG_PREFIX + tag, msg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    msg = msg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                    int remain = msg.length();
                    if (remain <= LOGCAT_MESSAGE_MAX_LENTH) {
                        if (remain > 0) {
                            Log.w(HDPARTNER_TAG_PREFIX + tag, msg);
                        }
                        break;
                    }
                }
            }
        }
        if (writeLogFile) {
            saveLog(tag, LOG_WARN_PREFIX, msgArg);
        }
    }

    public static void error(boolean writeLogFile, String tag, Object... msgArg) {
        String msg = buildMessage(msgArg, SPACE);
        if (msg != null) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.e(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                // Same splitting as warn, at error priority.
                while (true) {
                    Log.e(HDPARTNER_TAG_PREFIX + tag, msg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    msg = msg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                    int remain = msg.length();
                    if (remain <= LOGCAT_MESSAGE_MAX_LENTH) {
                        if (remain > 0) {
                            Log.e(HDPARTNER_TAG_PREFIX + tag, msg);
                        }
                        break;
                    }
                }
            }
        }
        if (writeLogFile) {
            saveLog(tag, LOG_ERROR_PREFIX, msgArg);
        }
    }

    /**
     * Logcat output goes through printLogToConsole, so debug text shows at info priority there;
     * only the file line is marked D.
     */
    public static void debug(boolean writeLogFile, String tag, Object... msgArg) {
        printLogToConsole(tag, buildMessage(msgArg, SPACE));
        if (writeLogFile) {
            saveLog(tag, LOG_DEBUG_PREFIX, msgArg);
        }
    }


    /**
     * Console messages arrive with a leading space, because callers pass SPACE as the prefix to
     * buildMessage.
     */
    private static void printLogToConsole(String tag, String msg) {
        if (msg != null) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.i(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                while (true) {
                    Log.i(HDPARTNER_TAG_PREFIX + tag, msg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    msg = msg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                    int remain = msg.length();
                    if (remain <= LOGCAT_MESSAGE_MAX_LENTH) {
                        if (remain > 0) {
                            Log.i(HDPARTNER_TAG_PREFIX + tag, msg);
                        }
                        break;
                    }
                }
            }
        }
    }

    private static void saveLog(String tag, String level, Object... msgArg) {
        // A file line reads as time, then " pid:tid ", the level letter, a space, the tag and ":
        // ", then the joined arguments, for example "MM-dd HH:mm:ss:SSS 1234:5678 W Net: timeout".
        String msg = buildMessage(msgArg, getTimePrefix() + getPidAndTid() + level + LOGPRE_SPLIT, tag + ": ");
        if (msg != null) {
            putLogFileBuffer(msg);
        }
    }

    private static boolean isDebug() {
        return true;
    }


    /**
     * Joins the prefixes and then the arguments with no separators; no arguments at all gives ""
     * with no prefix, so saveLog still stores an empty line.
     */
    private static String buildMessage(Object[] msgArg, String... prefix) {
        if ((msgArg == null || msgArg.length == 0)) {
            return EMPTY_VALUE;
        }
        StringBuilder stringBuilder = new StringBuilder(BUFFER_INITIAL_CAPACITY);
        try {
            if (prefix != null) {
                for (String value : prefix) {
                    stringBuilder.append(value);
                }
            }
            for (Object arg : msgArg) {
                if (arg == null) {
                    arg = EMPTY_VALUE;
                }
                stringBuilder.append(arg);
            }
            return stringBuilder.toString();
        } catch (ConcurrentModificationException ignore) {
            return EMPTY_VALUE;
        }
    }

    private static String getTimePrefix() {
        // A new formatter on each call keeps threads from sharing one SimpleDateFormat, which is
        // not thread-safe.
        return new SimpleDateFormat(LOGPRE_TIME_FORMAT, Locale.ENGLISH).format(System.currentTimeMillis());
    }

    private static String getPidAndTid() {
        return LOGPRE_SPLIT + android.os.Process.myPid() + COLON + android.os.Process.myTid() + LOGPRE_SPLIT;
    }

    private static void putLogFileBuffer(@Nullable String msg) {
        synchronized (LOCK) {
            if (sLogFileBuffer == null) {
                sLogFileBuffer = new StringBuilder(EXPECTED_BUFFER_DATA);
            }
            // A message longer than MAX_TEXT_LENGTH chars is dropped, yet its line break is still
            // added.
            if (msg != null && msg.length() <= MAX_TEXT_LENGTH) {
                sLogFileBuffer.append(msg);
            }
            if (NEXT_LINE.length() <= MAX_TEXT_LENGTH) {
                sLogFileBuffer.append(NEXT_LINE);
            }
            boolean enoughData = sLogFileBuffer.length() >= LOGFILE_BUFFER_MAX;
            // First line since no thread was running: start one and schedule a save, immediately
            // if this line already filled the buffer.
            if (sLogFileHandler == null) {
                HandlerThread logFileThread = new HandlerThread(LOGFILE_THREAD);
                logFileThread.start();
                sLogFileHandler = new LogFileHandler(logFileThread.getLooper());
                sLogFileHandler.sendEmptyMessageDelayed(MSG_SAVE_LOG_FILE, enoughData ? 0 : LOGFILE_DELAY);
            } else {
                // New activity cancels a pending quit, so the thread stays alive while logging
                // goes on.
                sLogFileHandler.removeMessages(MSG_LOG_FILE_THREAD_EXIT);
                if (enoughData) {
                    sLogFileHandler.removeMessages(MSG_SAVE_LOG_FILE);
                    sLogFileHandler.sendEmptyMessage(MSG_SAVE_LOG_FILE);
                } else if (!sLogFileHandler.hasMessages(MSG_SAVE_LOG_FILE)) {
                    sLogFileHandler.sendEmptyMessageDelayed(MSG_SAVE_LOG_FILE, LOGFILE_DELAY);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public static class LogFileHandler extends Handler {
        public LogFileHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            synchronized (LOCK) {
                switch (msg.what) {
                    case MSG_SAVE_LOG_FILE:
                        // Drops a duplicate save that may already be queued, since this one writes
                        // everything that is pending.
                        sLogFileHandler.removeMessages(MSG_SAVE_LOG_FILE);
                        flushLogFileBufferLocked();
                        // Each save re-arms the idle timer; putLogFileBuffer cancels it whenever a
                        // new line arrives.
                        sLogFileHandler.sendEmptyMessageDelayed(MSG_LOG_FILE_THREAD_EXIT, LOGFILE_THREAD_EXIT_DELAY);
                        break;
                    case MSG_LOG_FILE_THREAD_EXIT:
                        // A save queued after the exit message keeps the thread; otherwise the
                        // looper stops, and clearing the field makes the next line start a new
                        // thread.
                        if (!sLogFileHandler.hasMessages(MSG_SAVE_LOG_FILE)) {
                            sLogFileHandler.getLooper().quit();
                            sLogFileHandler = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static void flushLogFileBufferLocked() {
        String logFileBuffer;
        synchronized (LOCK) {
            if (sLogFileBuffer == null) {
                return;
            }
            // Takes the text and resets the buffer together, so lines added during the write go to
            // a new buffer for the next save.
            logFileBuffer = sLogFileBuffer.toString();
            sLogFileBuffer = null;
        }
        Optional<File> logFile = getLogFile();
        // If no file can be resolved, the text taken above is not written anywhere.
        logFile.ifPresent(file -> writeFile(file, logFileBuffer, true));
    }

    private static String getFormatLogFileName() {
        final Date date = new Date();
        // Zero-padded date and time put names in time order when sorted as text, which getLogFile
        // relies on to find the newest and oldest.
        return LOGFILE_PREFIX + new SimpleDateFormat("yyyyMMdd-HHmmss").format(date) + STRING_LOG_NAME;
    }

    /**
     * Encodes as UTF-8 before writing; append is true for log saves, so each save adds to the end
     * of the file.
     */
    private static void writeFile(File file, String content, boolean append) {
        if (file == null || content == null) {
            return;
        }
        byte[] btContentByte = null;
        try {
            btContentByte = content.getBytes(FILE_CONTENT_ENCODE);
        } catch (UnsupportedEncodingException e) {
            // This warning writes to the file as well, so it lands in the buffer and goes out with
            // a later save.
            warn(TAG, "write file failed UnsupportedEncodingException");
        }
        if (btContentByte != null) {
            writeFile(file, btContentByte, append);
        }
    }

    private static void writeFile(File file, byte[] content, boolean append) {
        FileOutputStream fileOs = null;
        try {
            fileOs = new FileOutputStream(file, append);
            fileOs.write(content);
            fileOs.flush();
        } catch (IOException e) {
            warn(TAG, "write file failed");
        } finally {
            if (fileOs != null) {
                try {
                    fileOs.close();
                } catch (IOException e) {
                    // writeLogFile is false here, so this failure goes only to logcat.
                    error(false, TAG, "close failed");
                }
            }
        }
    }

    /**
     * Returns the file the next save should append to, or empty when the directory is unknown,
     * cannot be made, or the oldest file cannot be deleted.
     */
    public static Optional<File> getLogFile() {
        synchronized (LOG_FILE_LOCK) {
            if (sLogFilePath == null) {
                sLogFilePath = Utils.getAppLogPath();
            }
            if (TextUtils.isEmpty(sLogFilePath)) {
                return Optional.empty();
            }
            File logDir = new File(sLogFilePath);
            if (!logDir.exists()) {
                if (!(logDir.mkdirs())) {
                    return Optional.empty();
                }
            }
            File[] files = logDir.listFiles();
            if (files == null || files.length == 0) {
                // Utils.getAppLogPath ends with a separator, so the file name can be appended
                // directly.
                return Optional.of(new File(sLogFilePath + getFormatLogFileName()));
            }
            // Only names containing the prefix count toward rollover; sorting by path puts the
            // oldest first and the newest last.
            List<File> fileList = Stream.of(files)
                    .filter(file -> file.getName().contains(LOGFILE_PREFIX))
                    .sorted()
                    .collect(Collectors.toList());
            if (fileList.size() == 0) {
                return Optional.of(new File(sLogFilePath + getFormatLogFileName()));
            }
            File writeLogFile = fileList.get(fileList.size() - 1);
            if (writeLogFile.exists()) {
                // start a new file when the latest one exceeds the max length
                if (writeLogFile.length() > (DEBUG_STRICT_MODE ? MAX_LOGFILE_LENGTH_DEBUG : MAX_LOGFILE_LENGTH)) {
                    // Example: the newest file is 2,200,000 bytes, over 2,097,152, so the next
                    // save starts a new timestamped file.
                    writeLogFile = new File(sLogFilePath + getFormatLogFileName());
                    // With five files already there, the oldest is deleted, so five remain once
                    // the new one is written.
                    if (fileList.size() >= (DEBUG_STRICT_MODE ? MAX_LOGFILE_NUMBER_DEBUG : MAX_LOGFILE_NUMBER)) {
                        // delete oldest file
                        File deleteFile = fileList.get(0);
                        if (deleteFile.exists()) {
                            if (!deleteFile.delete()) {
                                // A failed delete means no file this time, rather than going past
                                // the count limit.
                                return Optional.empty();
                            }
                        }
                    }
                }
            }
            return Optional.of(writeLogFile);
        }
    }

}
