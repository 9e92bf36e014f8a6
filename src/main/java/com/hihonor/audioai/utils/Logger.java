/*
 * Sends log text to logcat and can also copy it into rolling files in the app log directory. When
 * appendToFile is true, the *Log methods prefix the text with a timestamp, pid:tid, a level letter
 * and the tag, and add it to a shared StringBuilder under bufferLock. The first buffered line
 * starts a HandlerThread with a LogHandler. That handler later calls flushBuffer, which hands the
 * text to getLogFile and writeStringToFile. After five idle minutes the handler stops its own
 * thread, and the next buffered line starts a new one.
 */
package com.hihonor.audioai.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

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
 * Print log utility class
 */
public class Logger {
    /**
     * The name of the logcat tag
     */
    private static final String TAG = "Logger";
    /**
     * Appended after every buffered message, so each file entry ends on its own line.
     */
    public static final String lineSeparator = System.lineSeparator();
    /**
     * Guards logBuffer and the creation and clearing of logHandler, both in appendToBuffer and in
     * LogHandler.handleMessage.
     */
    public static final Object bufferLock = new Object();
    /**
     * Null means nothing is waiting to be written: appendToBuffer creates it and flushBuffer
     * resets it to null after taking its text.
     */
    public static volatile StringBuilder logBuffer;
    /**
     * Null until the first buffered message; LogHandler sets it back to null when it quits its
     * looper.
     */
    public static Handler logHandler;
    /**
     * Resolved once, on the first call to getLogFile, and reused after that.
     */
    public static String logPath = null;
    /**
     * Makes the choice, rollover and deletion of log files in getLogFile run one call at a time.
     */
    public static final Object fileLock = new Object();

    /**
     * Opens a new stream on every call. Write failures are logged as warnings and ignored, and the
     * stream is closed in finally.
     */
    public static void writeBytesToFile(final File fileNew, byte[] msgBytes, boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fileNew, append);
            fileOutputStream.write(msgBytes);
            fileOutputStream.flush();
        } catch (IOException e) {
            Logger.warn(TAG, "write file failed");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    Logger.error(TAG, "close failed");
                }
            }
        }
    }

    public static Object getBufferLock() {
        return bufferLock;
    }

    public static Handler getLogHandler() {
        return logHandler;
    }

    public static void setLogHandler(Handler logHandler2) {
        logHandler = logHandler2;
    }

    public static void flush() {
        flushBuffer();
    }

    /**
     * The delimiter strings are all added once, in front of the objects, not between them:
     * ({"a","b"}, " ") gives " ab", and ({"x"}, "T ", "tag: ") gives "T tag: x". Null objects add
     * nothing, and a ConcurrentModificationException while appending turns the result into an
     * empty string.
     */
    public static String joinObjects(Object[] objs, String... delimiter) {
        if (objs == null || objs.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(16);
        try {
            if (delimiter != null) {
                for (String str : delimiter) {
                    sb.append(str);
                }
            }
            for (Object obj : objs) {
                if (obj == null) {
                    obj = "";
                }
                sb.append(obj);
            }
            return sb.toString();
        } catch (ConcurrentModificationException e) {
            return "";
        }
    }

    /**
     * Prints a debug log
     *
     * @param tag The name of the logcat tag
     * @param message Printing log content
     */
    public static void debug(String tag, String message) {
        debugLog(false, tag, (Object) message);
    }

    public static void debugLog(boolean appendToFile, String tag, Object... objs) {
        String msg = joinObjects(objs, " ");
        if (msg != null) {
            int msgLength = msg.length();
            // Split the message to prevent the message length from exceeding 4K
            if (msgLength > 4000) {
                while (msg.length() > 4000) {
                    Log.d("AUDIO_AI -- " + tag, msg.substring(0, 4000));
                    msg = msg.substring(4000);
                }
            }
            Log.d("AUDIO_AI -- " + tag, msg);
        }

        // The file copy is built again from the original objs, so the file entry is not split into
        // chunks.
        if (appendToFile) {
            appendToFileLog(tag, "D", objs);
        }
    }

    /**
     * Prints an error log
     *
     * @param tag The name of the logcat tag
     * @param message Printing log content
     */
    public static void error(String tag, String message) {
        errorLog(false, tag, (Object) message);
    }

    /**
     * Prints a formatted error log
     *
     * @param tag The name of the logcat tag
     * @param format formatted string
     * @param message Printing log content
     */
    public static void infoFormat(String tag, String format, Object... message) {
        String letter = formatMessage(format, message);
        errorLog(false, tag, letter);
    }

    public static void errorLog(boolean appendToFile, String tag, Object... objs) {
        String msg = joinObjects(objs, " ");
        if (msg != null) {
            int msgLength = msg.length();
            // Split the message to prevent the message length from exceeding 4K
            if (msgLength > 4000) {
                while (msg.length() > 4000) {
                    Log.e("AUDIO_AI -- " + tag, msg.substring(0, 4000));
                    msg = msg.substring(4000);
                }
            }
            Log.e("AUDIO_AI -- " + tag, msg);
        }

        if (appendToFile) {
            appendToFileLog(tag, "E", objs);
        }
    }

    /**
     * The buffer is taken and cleared inside the lock, and the file is written after the
     * synchronized block. When LogHandler calls this it already holds bufferLock, so in that case
     * the write also runs under the lock.
     */
    public static void flushBuffer() {
        String msgStr;
        synchronized (getBufferLock()) {
            if (logBuffer == null) {
                return;
            }
            msgStr = logBuffer.toString();
            logBuffer = null;
        }
        // If no file is available, the text already taken from the buffer is not put back, so it
        // is lost.
        Optional<File> file = getLogFile();
        if (file.isPresent()) {
            writeStringToFile(file.get(), msgStr, true);
        } else {
            Logger.warn(TAG, "get log file failed.");
        }
    }

    /**
     * Formats a message with the default locale
     *
     * @param format formatted string
     * @param message Printing log content
     * @return The formatted string
     */
    public static String formatMessage(String format, Object... message) {
        return String.format(Locale.getDefault(), format, message);
    }

    /**
     * The time stamp in the name sorts in time order as text, and getLogFile relies on that when
     * it sorts the files. Two names created in the same second are identical.
     */
    public static String createLogFileName() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String fileName = formatter.format(now);
        return "AUDIO_AI-" + fileName + ".log";
    }

    /**
     * Returns the newest file whose name contains "AUDIO_AI-", or a new file name when there is
     * none. When the newest file is larger than 3145728 bytes (3 MB) it also starts a new file.
     * Example: with ten log files and the newest at 3.2 MB, it returns a new name and deletes the
     * oldest file; with nine files it deletes nothing.
     */
    public static Optional<File> getLogFile() {
        synchronized (fileLock) {
            if (logPath == null) {
                logPath = BaseUtil.getAppLogPath();
            }
            File dir = new File(logPath);
            // mkdirs runs only when the directory is missing. If it fails, the caller gets an
            // empty Optional.
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.error(TAG, "mkdir failed, LogFilePath: " + logPath);
                return Optional.empty();
            }
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return Optional.of(new File(logPath + createLogFileName()));
            }
            // File.sorted compares path names, so inside one directory the order follows the time
            // stamp in each name.
            List<File> fileList =
                Stream.of(files).filter(Logger::isLogFile).sorted().collect(Collectors.toList());
            if (fileList.isEmpty()) {
                return Optional.of(new File(logPath + createLogFileName()));
            }
            File currentFile = fileList.get(fileList.size() - 1);
            if (currentFile.exists() && currentFile.length() > 3145728) {
                currentFile = new File(logPath + createLogFileName());
                // Only one file, the oldest, is deleted per rollover, and only when at least ten
                // log files are found.
                if (fileList.size() >= 10) {
                    File fileInit = fileList.get(0);
                    if (fileInit.exists() && !fileInit.delete()) {
                        Logger.error(TAG, "delete failed!");
                        return Optional.empty();
                    }
                }
            }
            return Optional.of(currentFile);
        }
    }

    public static String getProcessThreadIds() {
        return " " + android.os.Process.myPid() + ":" + android.os.Process.myTid() + " ";
    }

    /**
     * A new SimpleDateFormat is made on every call, so no formatter instance is shared between
     * threads.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.ENGLISH)
            .format(System.currentTimeMillis());
    }

    /**
     * Prints an info log
     *
     * @param tag The name of the logcat tag
     * @param message Printing log content
     */
    public static void info(String tag, String message) {
        infoLog(false, tag, (Object) message);
    }

    /**
     * Prints a formatted info log
     *
     * @param tag The name of the logcat tag
     * @param format formatted string
     * @param message Printing log content
     */
    public static void infoFormatted(String tag, String format, Object... message) {
        String letter = formatMessage(format, message);
        infoLog(false, tag, letter);
    }

    public static void infoLog(boolean appendToFile, String tag, Object... objs) {
        String msg = joinObjects(objs, " ");
        if (msg != null) {
            int msgLength = msg.length();
            // Split the message to prevent the message length from exceeding 4K
            if (msgLength > 4000) {
                while (msg.length() > 4000) {
                    Log.i("AUDIO_AI -- " + tag, msg.substring(0, 4000));
                    msg = msg.substring(4000);
                }
            }
            Log.i("AUDIO_AI -- " + tag, msg);
        }

        if (appendToFile) {
            appendToFileLog(tag, "I", objs);
        }
    }

    /**
     * Matches any name that contains the prefix, not just names that start with it.
     */
    public static boolean isLogFile(File file) {
        return file.getName().contains("AUDIO_AI-");
    }

    /**
     * A message over 10 485 760 characters is dropped, but the line separator is still added. Once
     * the buffer reaches 131072 characters (1024 * 128) it is flushed at once; otherwise a flush
     * happens within 6000 ms. The first call starts the thread. Later calls cancel any pending
     * idle-quit message 2, so new text keeps the thread alive.
     */
    public static void appendToBuffer(String message) {
        synchronized (getBufferLock()) {
            if (logBuffer == null) {
                logBuffer = new StringBuilder(1024 * 128);
            }
            if (message != null && message.length() <= 1024 * 1024 * 10) {
                logBuffer.append(message);
            }
            if (lineSeparator.length() <= 1024 * 1024 * 10) {
                logBuffer.append(lineSeparator);
            }
            boolean flush = logBuffer.length() >= 1024 * 128;
            long delayTime = 6000L;
            if (getLogHandler() == null) {
                HandlerThread handlerThread = new HandlerThread("audio_ai_logfile_thread");
                handlerThread.start();
                setLogHandler(new LogHandler(handlerThread.getLooper()));
                Handler logHandler2 = getLogHandler();
                if (flush) {
                    delayTime = 0;
                }
                // On a new handler, a full buffer is flushed at once (delay 0); otherwise the
                // flush waits 6000 ms.
                logHandler2.sendEmptyMessageDelayed(1, delayTime);
            } else {
                getLogHandler().removeMessages(2);
                if (flush) {
                    getLogHandler().removeMessages(1);
                    getLogHandler().sendEmptyMessage(1);
                } else if (!getLogHandler().hasMessages(1)) {
                    getLogHandler().sendEmptyMessageDelayed(1, 6000L);
                }
            }
        }
    }

    public static void appendToFileLog(String tag, String level, Object... objs) {
        // Builds lines in the form "MM-dd HH:mm:ss:SSS pid:tid I Tag: text", with the message
        // objects placed after the two prefix strings.
        String msg =
            joinObjects(
                objs, currentTimestamp() + getProcessThreadIds() + level + " ", tag + ": ");
        if (msg != null) {
            appendToBuffer(msg);
        }
    }

    /**
     * Prints a warning log
     *
     * @param tag The name of the logcat tag
     * @param message Printing log content
     */
    public static void warn(String tag, String message) {
        warnLog(false, tag, (Object) message);
    }

    public static void warnLog(boolean appendToFile, String tag, Object... objs) {
        String msg = joinObjects(objs, " ");
        if (msg != null) {
            int msgLength = msg.length();
            // Split the message to prevent the message length from exceeding 4K
            if (msgLength > 4000) {
                // Unlike the other levels, a chunk that is empty after splitting is not logged.
                while (msg.length() > 4000) {
                    Log.w("AUDIO_AI -- " + tag, msg.substring(0, 4000));
                    msg = msg.substring(4000);
                }
                msgLength = msg.length();
                if (msgLength > 0) Log.w("AUDIO_AI -- " + tag, msg);
            } else {
                Log.w("AUDIO_AI -- " + tag, msg);
            }
        }

        if (appendToFile) {
            appendToFileLog(tag, "W", objs);
        }
    }

    /**
     * Does nothing when file or writeStr is null. The text is encoded as UTF-8 before writing.
     */
    public static void writeStringToFile(File file, String writeStr, boolean append) {
        byte[] msgBytes;
        if (file == null || writeStr == null) {
            return;
        }

        try {
            msgBytes = writeStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.warn(TAG, "write file failed UnsupportedEncodingException");
            msgBytes = null;
        }

        if (msgBytes != null) {
            writeBytesToFile(file, msgBytes, append);
        }
    }

    /**
     * Runs on the audio_ai_logfile_thread looper. Message 1 means flush, and message 2 means stop
     * the thread if idle.
     */
    public static final class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Handling messages under bufferLock means appendToBuffer never sees a handler that is
            // halfway through shutting down.
            synchronized (getBufferLock()) {
                int index = msg.what;
                switch (index) {
                    case 1:
                        // Removes any other pending flush messages, writes the buffer to the file,
                        // then schedules the idle check in 300000 ms (five minutes).
                        getLogHandler().removeMessages(1);
                        Logger.flush();
                        getLogHandler().sendEmptyMessageDelayed(2, 300000L);
                        return;
                    case 2:
                        // The thread quits only when no flush is pending. Clearing logHandler
                        // makes the next appendToBuffer start a new thread.
                        if (!getLogHandler().hasMessages(1)) {
                            getLogHandler().getLooper().quit();
                            setLogHandler(null);
                            return;
                        }
                        return;
                    default:
                }
            }
        }
    }
}
