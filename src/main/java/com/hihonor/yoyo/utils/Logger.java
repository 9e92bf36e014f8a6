/*
 * Writes log messages to logcat under a fixed tag prefix, splitting long text into 4000-character
 * pieces, and by default also keeps a line with time, pid:tid, level and tag for a file. File
 * lines are appended to a shared StringBuilder under LOCK, and a background HandlerThread writes
 * that buffer to disk either right away once it reaches 128 KB or 6 seconds after the first
 * unwritten line. After each flush the handler schedules an exit message five minutes out. Any new
 * log cancels that exit, and if it fires it stops the looper and clears the handler, so the next
 * log starts a new thread. getLogFile picks the newest time-stamped file, starts a new one once it
 * passes 3 MB, and deletes the oldest when ten or more exist.
 */
package com.hihonor.yoyo.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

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
 * 日志工具类
 */
public class Logger {
    private static final String TAG = "Logger";

    private static final String NEXT_LINE = System.lineSeparator();

    /**
     * 日志buffer的初始容量
     */
    private static final int LOGFILE_BUFFER_MAX = 128 * 1024;

    /**
     * 当存储的日志内容达到该条件 或者 to post之后等待一段时间未交换完成，则交换并完成文件加记录
     */
    private static final int EXPECTED_BUFFER_DATA = LOGFILE_BUFFER_MAX;

    /**
     * logfile 线程空闲后退出时长
     */
    private static final long LOGFILE_THREAD_EXIT_DELAY = 5 * 60 * 1000;

    /**
     * logfile 加记录 post之后等待延时时间，用于处理交换
     */
    private static final long LOGFILE_DELAY = 6L * 1000L;

    private static final String HDPARTNER_TAG_PREFIX = "YOYO_EARPHONE -- ";
    private static final String COLON = ":";
    private static final String SPACE = " ";
    private static final String LOGFILE_PREFIX = "YOYO_EARPHONE-";
    private static final String LOGFILE_THREAD = "yoyo_logfile_thread";

    private static final String EMPTY_VALUE = "";

    private static final int NUM_2 = 2;

    /**
     * 3MB
     */
    private static final int MAX_LOGFILE_LENGTH = 3 * 1024 * 1024;
    /**
     * 10
     */
    private static final int MAX_LOGFILE_NUMBER = 10;

    /**
     * 10MB
     */
    private static final int MAX_LOGFILE_LENGTH_DEBUG = 10 * 1024 * 1024;
    private static final int MAX_LOGFILE_NUMBER_DEBUG = 15;

    /**
     * Filled once from BaseUtil.getAppLogPath() under LOG_FILE_LOCK. File names are appended to it
     * with no separator, so the path is expected to end with one.
     */
    private static String sLogFilePath = null;

    /**
     * LOCK guards sLogFileBuffer and sLogFileHandler. LOG_FILE_LOCK guards sLogFilePath and the
     * directory scan and rotation in getLogFile.
     */
    private static final Object LOCK = new Object();
    private static final Object LOG_FILE_LOCK = new Object();

    /**
     * Null between flushes. putLogFileBuffer creates it on demand, and a flush takes its text and
     * sets it back to null.
     */
    private static volatile StringBuilder sLogFileBuffer;
    /**
     * Null whenever no log-file thread is running. It is set when putLogFileBuffer starts a thread
     * and cleared by the exit message.
     */
    private static Handler sLogFileHandler;


    /**
     * 在logcat中显示来自Android的日志记录消息的最大值
     */
    private static final int LOGCAT_MESSAGE_MAX_LENTH = 4000;

    /**
     * 加记录 最大值
     */
    private static final int MAX_TEXT_LENGTH = 10 * 1024 * 1024;

    /**
     * 预设Buffer大小
     */
    private static final int BUFFER_INITIAL_CAPACITY = 16;

    /**
     * 日志文件默认名称
     */
    private static final String STRING_DEFAULT_LOG_NAME = "0.log";
    private static final String STRING_LOG_NAME = ".log";

    private static final String LOGPRE_SPLIT = " ";
    private static final String LOGPRE_APPVER = " ";
    private static final String LOGPRE_TIME_FORMAT = "MM-dd HH:mm:ss:SSS";

    /**
     * log file content encode
     */
    private static final String FILE_CONTENT_ENCODE = "UTF-8";

    private static final String LOG_DEBUG_PREFIX = "D";
    private static final String LOG_ERROR_PREFIX = "E";
    private static final String LOG_INFO_PREFIX = "I";
    private static final String LOG_WARN_PREFIX = "W";

    /**
     * Msg ID
     */
    private static final int MSG_SAVE_LOG_FILE = 1;
    /**
     * Save is 1 and exit is 2. Every new log cancels a pending exit, and the exit is only acted on
     * when no save is pending.
     */
    private static final int MSG_LOG_FILE_THREAD_EXIT = MSG_SAVE_LOG_FILE + 1;

    /**
     * 日志输出
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void debug(final String tag, final String msg) {
        // The message goes on as the only vararg of the boolean overload, and the line is always
        // kept for the file.
        debug(true, tag, msg);
    }

    /**
     * 日志输出
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void error(final String tag, final String msg) {
        error(true, tag, msg);
    }

    /**
     * 日志输出
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void info(final String tag, final String msg) {
        info(true, tag, msg);
    }

    /**
     * 日志输出
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void warn(final String tag, final String msg) {
        warn(true, tag, msg);
    }

    /**
     * 日志输出
     *
     * @param tag    TAG
     * @param format format
     * @param args   args
     */
    public static void debug(final String tag, final String format, final Object... args) {
        // The text is formatted before anything is logged, so a bad format string throws to the
        // caller and nothing reaches logcat or the file.
        debug(true, tag, format(format, args));
    }

    /**
     * 日志输出
     *
     * @param tag    TAG
     * @param format format
     * @param args   args
     */
    public static void error(final String tag, final String format, final Object... args) {
        error(true, tag, format(format, args));
    }

    /**
     * 日志输出
     *
     * @param tag    TAG
     * @param format format
     * @param args   args
     */
    public static void info(final String tag, final String format, final Object... args) {
        info(true, tag, format(format, args));
    }

    /**
     * 日志输出
     *
     * @param tag    TAG
     * @param format format
     * @param args   args
     */
    public static void warn(final String tag, final String format, final Object... args) {
        warn(true, tag, format(format, args));
    }

    /**
     * 日志输出
     *
     * @param isWriteFile 是否写文件
     * @param tag         TAG
     * @param args        args
     */
    public static void debug(final boolean isWriteFile, final String tag, final Object... args) {
        // Args are joined after one leading space, and null args become empty text. With no args
        // buildMessage returns "", which is still logged.
        final String msg = buildMessage(args, " ");

        if (null != msg) {
            // Longer text is logged in 4000-character pieces. For 9000 characters the loop logs
            // 0..4000 and 4000..8000, then the last 1000 are logged after the loop. For exactly
            // 8000, the loop logs one piece and the remaining 4000 are logged after it.
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.d(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                String newMsg = msg;
                // Split into chunks that fit into Log's maximum length.
                do {
                    Log.d(HDPARTNER_TAG_PREFIX + tag, newMsg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    newMsg = newMsg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                } while (newMsg.length() > LOGCAT_MESSAGE_MAX_LENTH);

                Log.d(HDPARTNER_TAG_PREFIX + tag, newMsg);
            }
        }

        // The file line is built from the raw args, not from msg, so it has no leading space but
        // does carry the time, pid:tid, level and tag prefix.
        if (isWriteFile) {
            saveLog(tag, LOG_DEBUG_PREFIX, args);
        }
    }

    /**
     * 日志输出
     *
     * @param isWriteFile 是否写文件
     * @param tag         TAG
     * @param args        args
     */
    public static void error(final boolean isWriteFile, final String tag, final Object... args) {
        final String msg = buildMessage(args, " ");

        if (null != msg) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.e(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                String newMsg = msg;
                // Split into chunks that fit into Log's maximum length.
                do {
                    Log.e(HDPARTNER_TAG_PREFIX + tag, newMsg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    newMsg = newMsg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                } while (newMsg.length() > LOGCAT_MESSAGE_MAX_LENTH);

                Log.e(HDPARTNER_TAG_PREFIX + tag, newMsg);
            }
        }

        if (isWriteFile) {
            saveLog(tag, LOG_ERROR_PREFIX, args);
        }
    }

    /**
     * 日志输出
     *
     * @param isWriteFile 是否写文件
     * @param tag         TAG
     * @param args        args
     */
    public static void info(final boolean isWriteFile, final String tag, final Object... args) {
        final String msg = buildMessage(args, " ");

        if (null != msg) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.i(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                String newMsg = msg;
                // Split into chunks that fit into Log's maximum length.
                do {
                    Log.i(HDPARTNER_TAG_PREFIX + tag, newMsg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    newMsg = newMsg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                } while (newMsg.length() > LOGCAT_MESSAGE_MAX_LENTH);

                Log.i(HDPARTNER_TAG_PREFIX + tag, newMsg);
            }
        }

        if (isWriteFile) {
            saveLog(tag, LOG_INFO_PREFIX, args);
        }
    }

    /**
     * 日志输出
     *
     * @param isWriteFile 是否写文件
     * @param tag         TAG
     * @param args        args
     */
    public static void warn(final boolean isWriteFile, final String tag, final Object... args) {
        final String msg = buildMessage(args, " ");

        if (null != msg) {
            if (msg.length() <= LOGCAT_MESSAGE_MAX_LENTH) {
                Log.w(HDPARTNER_TAG_PREFIX + tag, msg);
            } else {
                String newMsg = msg;
                // Split into chunks that fit into Log's maximum length.
                int left;
                do {
                    Log.w(HDPARTNER_TAG_PREFIX + tag, newMsg.substring(0, LOGCAT_MESSAGE_MAX_LENTH));
                    newMsg = newMsg.substring(LOGCAT_MESSAGE_MAX_LENTH);
                    left = newMsg.length();
                } while (left > LOGCAT_MESSAGE_MAX_LENTH);

                if (left > 0) {
                    Log.w(HDPARTNER_TAG_PREFIX + tag, newMsg);
                }
            }
        }

        if (isWriteFile) {
            saveLog(tag, LOG_WARN_PREFIX, args);
        }
    }

    /**
     * 写文件
     *
     * @param file    文件
     * @param content 写入的内容
     * @param append  是否追加
     */
    private static void writeFile(final File file, final String content, final boolean append) {
        // A null file or null content writes nothing.
        if ((null == file) || (null == content)) {
            return;
        }

        byte[] contentBytes = null;
        try {
            // Content is encoded as UTF-8. A failure here is reported through warn, which only
            // adds to the buffer and is written on a later flush.
            contentBytes = content.getBytes(FILE_CONTENT_ENCODE);
        } catch (UnsupportedEncodingException e) {
            warn(TAG, "write file failed UnsupportedEncodingException");
        }

        if (null != contentBytes) {
            writeFile(file, contentBytes, append);
        }
    }

    /**
     * 写文件
     *
     * @param file    文件
     * @param content 写入的内容
     * @param append  是否追加
     */
    private static void writeFile(final File file, final byte[] content, final boolean append) {
        FileOutputStream fos = null;
        try {
            // An append-mode FileOutputStream creates the file if it is missing. A new name from
            // getLogFile first appears on disk here.
            fos = new FileOutputStream(file, append);
            fos.write(content);
            fos.flush();
        } catch (IOException e) {
            // This warning goes back into the buffer and so schedules another flush.
            warn(TAG, "write file failed");
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // isWriteFile is false here, so a close failure is only sent to logcat.
                    error(false, TAG, "close failed");
                }
            }
        }
    }

    /**
     * private constructor
     */
    private Logger() {
    }

    /**
     * 格式化内容
     *
     * @param msg  format
     * @param args args
     * @return 格式化后的内容
     */
    private static String format(final String msg, final Object... args) {
        return String.format(Locale.getDefault(), msg, args);
    }

    /**
     * 生成文件名
     *
     * @return 生成文件名, 如：YOYO_EARPHONE-20211203-184241.log
     */
    private static String getFormatLogFileName() {
        // The fixed-width pattern behind a shared prefix makes names sort in time order, which
        // getLogFile relies on. Two names made in the same second are equal, so later writes
        // append to the same file.
        final String formatLogFileNamePre = "yyyyMMdd-HHmmss";
        final Date date = new Date();
        return LOGFILE_PREFIX + new SimpleDateFormat(formatLogFileNamePre).format(date) + STRING_LOG_NAME;
    }

    /**
     * 获取日志文件路径
     *
     * @return 日志文件路径
     */
    public static Optional<File> getLogFile() {
        synchronized (LOG_FILE_LOCK) {
            // The path is resolved only on first use and then reused.
            if (sLogFilePath == null) {
                sLogFilePath = BaseUtil.getAppLogPath();
            }

            // 如果不存在log file路径，则先创建
            final File path = new File(sLogFilePath);
            // If the directory cannot be made, empty is returned. The flush has already cleared
            // the buffer, so that batch of text is lost.
            if (!path.exists() && !path.mkdirs()) {
                error(TAG, "mkdir failed, LogFilePath: " + sLogFilePath);
                return Optional.empty();
            }

            // 如果log目录为空，则新生成一个log file
            final File[] files = path.listFiles();
            // listFiles returns null for a non-directory or an I/O error, and that case is handled
            // like an empty folder.
            if (null == files || files.length == 0) {
                return Optional.of(new File(sLogFilePath + getFormatLogFileName()));
            }

            // 过滤出log file, 并按文件名排序
            final List<File> logFiles = Stream.of(files)
                    .filter(it -> it.getName().contains(LOGFILE_PREFIX))
                    .sorted()
                    .collect(Collectors.toList());

            // logFiles holds names containing the prefix, sorted by File's path order. Because
            // they share one folder and the name format is fixed-width, the last is newest and the
            // first is oldest. Other files are ignored.
            if (logFiles.isEmpty()) {
                return Optional.of(new File(sLogFilePath + getFormatLogFileName()));
            }

            // 如果最新创建的log file超过3MB，则新生成一个log file
            File logFile = logFiles.get(logFiles.size() - 1);
            // The size is checked before the write, so one flush can push a file past 3 MB. For
            // example, 3 MB minus 1 byte plus a 128 KB batch still goes into the old file, and the
            // next flush starts a new one.
            if (logFile.exists() && logFile.length() > MAX_LOGFILE_LENGTH) {
                logFile = new File(sLogFilePath + getFormatLogFileName());

                // 如果log目录已有10个及以上log file，则删除最早生成的log file
                if (logFiles.size() >= MAX_LOGFILE_NUMBER) {
                    // At most one file is deleted per rollover, and the count does not include the
                    // new file yet. Starting from 10 files, one is deleted and one is created,
                    // leaving 10. If the delete fails, empty is returned and that batch is
                    // dropped.
                    final File earliestCreatedFile = logFiles.get(0);
                    if (earliestCreatedFile.exists()) {
                        if (!earliestCreatedFile.delete()) {
                            error(TAG, "delete failed!");
                            return Optional.empty();
                        }
                    }
                }
            }
            return Optional.of(logFile);
        }
    }

    /**
     * 获取pid:tid
     *
     * @return 格式：" pid:tid "
     */
    private static String getPidAndTid() {
        // Returns " pid:tid ", padded by the one-space LOGPRE_APPVER so it sits between the time
        // and the level.
        return LOGPRE_APPVER + android.os.Process.myPid() + COLON + android.os.Process.myTid() + LOGPRE_APPVER;
    }

    /**
     * 获取时间前缀
     *
     * @return 格式：month-day hour:minutes:seconds:ms
     */
    private static String getTimePrefix() {
        // A new formatter is made on each call. Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale.
        return new SimpleDateFormat(LOGPRE_TIME_FORMAT, Locale.ENGLISH).format(System.currentTimeMillis());
    }

    /**
     * 加入日志buffer，等待延时或buffer满则进行写文件
     *
     * @param line 若写入日志项不为null，则该值为日志内容
     */
    private static void putLogFileBuffer(final String line) {
        // The whole method holds LOCK, so adding text and scheduling work cannot interleave with
        // the handler's flush or exit, which take the same lock.
        synchronized (LOCK) {
            if (sLogFileBuffer == null) {
                sLogFileBuffer = new StringBuilder(LOGFILE_BUFFER_MAX);
            }

            // A line over 10 MB is dropped but its newline is still added, and a null line adds
            // only a newline.
            if (line != null && line.length() <= MAX_TEXT_LENGTH) {
                sLogFileBuffer.append(line);
            }

            if (NEXT_LINE.length() <= MAX_TEXT_LENGTH) {
                sLogFileBuffer.append(NEXT_LINE);
            }

            boolean exchange = false;
            // The threshold equals the initial capacity of 128 KB. Reaching it asks for an
            // immediate flush instead of the 6-second delay.
            if (sLogFileBuffer.length() >= EXPECTED_BUFFER_DATA) {
                exchange = true;
            }

            // With no handler, a new HandlerThread is started and the first save is posted
            // straight away. The exit removal below is skipped because a new handler has no
            // messages yet.
            if (sLogFileHandler == null) {
                final HandlerThread logfileThread = new HandlerThread(LOGFILE_THREAD);
                logfileThread.start();
                sLogFileHandler = new LogFileHandler(logfileThread.getLooper());
                sLogFileHandler.sendEmptyMessageDelayed(MSG_SAVE_LOG_FILE, exchange ? 0 : LOGFILE_DELAY);
                return;
            }

            // Any new line cancels a pending idle exit, so the thread only stops after five
            // minutes with no logging.
            sLogFileHandler.removeMessages(MSG_LOG_FILE_THREAD_EXIT);
            // A full buffer replaces a pending delayed save with an immediate one. Otherwise an
            // existing delayed save is kept, so the 6 seconds count from the first unwritten line,
            // not the latest one.
            if (exchange) {
                sLogFileHandler.removeMessages(MSG_SAVE_LOG_FILE);
                sLogFileHandler.sendEmptyMessage(MSG_SAVE_LOG_FILE);
            } else if (!sLogFileHandler.hasMessages(MSG_SAVE_LOG_FILE)) {
                sLogFileHandler.sendEmptyMessageDelayed(MSG_SAVE_LOG_FILE, LOGFILE_DELAY);
            }
        }
    }

    /**
     * flush 日志
     */
    private static void flushLogFileBufferLocked() {
        String msg;
        // The handler calls this while already holding LOCK. Java locks are reentrant, so the lock
        // is taken again, and in that case the file write below also runs with LOCK held.
        synchronized (LOCK) {
            if (sLogFileBuffer == null) {
                return;
            }
            msg = sLogFileBuffer.toString();
            // The buffer is cleared, and the next putLogFileBuffer allocates a new 128 KB builder.
            sLogFileBuffer = null;
        }

        final Optional<File> logFile = getLogFile();
        if (logFile.isPresent()) {
            writeFile(logFile.get(), msg, true);
            return;
        }

        // This warning is added to the buffer, so the next flush tries getLogFile again.
        warn(TAG, "get log file failed.");
    }

    /**
     * 保存日志至缓存，并在后续延时中进行写文件
     * <p>
     * 保存该日志的格式为：
     * 时间 pid:tid 日志等级 TAG: msg
     *
     * @param tag    TAG
     * @param prefix 日志等级
     * @param values msg
     */
    private static void saveLog(final String tag, final String prefix, final Object... values) {
        // Makes the prefix "<time> pid:tid L " and then "tag: ", giving for example "<time>
        // 1234:5678 D MyTag: hello".
        final String[] msg = new String[]{getTimePrefix() + getPidAndTid() + prefix + LOGPRE_APPVER, tag + COLON + SPACE};
        // With no values buildMessage returns "" without the prefix, so only a newline is added to
        // the buffer.
        final String line = buildMessage(values, msg);
        if (null != line) {
            putLogFileBuffer(line);
        }
    }

    /**
     * Build message of log
     *
     * @param args     args
     * @param messages message
     * @return format result
     */
    private static String buildMessage(final Object[] args, final String... messages) {
        // Null or empty args return "" before the messages prefix is applied.
        if (args == null || args.length == 0) {
            return EMPTY_VALUE;
        }

        final StringBuilder builder = new StringBuilder(BUFFER_INITIAL_CAPACITY);
        try {
            if (messages != null) {
                for (final String message : messages) {
                    builder.append(message);
                }
            }

            for (final Object arg : args) {
                Object value = arg;
                // A null arg adds nothing instead of the text "null".
                if (arg == null) {
                    value = EMPTY_VALUE;
                }
                builder.append(value);
            }
        } catch (ConcurrentModificationException e) {
            return EMPTY_VALUE;
        }
        return builder.toString();
    }

    /**
     * 批量写日志的Handler
     */
    @NBSInstrumented
    public static final class LogFileHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public LogFileHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket each dispatch. Both the null return and the
            // finally block call sufRunMethod, so it runs once on every path.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);

            if (null == msg) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            try {
                // Holding LOCK keeps putLogFileBuffer from adding or posting between the flush and
                // the scheduling of the exit.
                synchronized (LOCK) {
                    switch (msg.what) {
                        case MSG_SAVE_LOG_FILE:
                            // Removes any duplicate save, so one flush covers everything buffered
                            // so far.
                            sLogFileHandler.removeMessages(MSG_SAVE_LOG_FILE);
                            flushLogFileBufferLocked();
                            // Schedules the idle exit five minutes out. Any later putLogFileBuffer
                            // call removes it.
                            sLogFileHandler.sendEmptyMessageDelayed(MSG_LOG_FILE_THREAD_EXIT, LOGFILE_THREAD_EXIT_DELAY);
                            break;

                        case MSG_LOG_FILE_THREAD_EXIT:
                            // The thread only exits if no save is waiting. Stopping the looper
                            // ends the HandlerThread, and clearing the field under LOCK makes the
                            // next putLogFileBuffer start a new thread instead of posting to a
                            // stopped looper.
                            if (!sLogFileHandler.hasMessages(MSG_SAVE_LOG_FILE)) {
                                sLogFileHandler.getLooper().quit();
                                sLogFileHandler = null;
                            }
                            break;

                        default:
                            break;
                    }
                }
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }
}
