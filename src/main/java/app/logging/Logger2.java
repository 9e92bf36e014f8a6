/*
 * Writes log lines both to logcat and to rotating files. logDebug, logInfo, logWarn and logError
 * print to logcat in pieces of at most 4000 chars. Except for logError without isPrint, they also
 * format a timestamped line through writeLine into a shared in-memory buffer. appendBuffer
 * schedules message 1 on a lazily created worker thread. That message flushes the buffer by
 * appending it to the file chosen by resolveLogFile, and message 2 later stops the idle thread.
 * bufferLock guards the buffer and the handler, and dirLock guards the cached log directory.
 */
package app.logging;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Logger2 {

    //日志缓存区
    public volatile static StringBuilder buffer;
    /**
     * Guards buffer and handler. LogHandler takes it too, so a flush run by the handler writes the
     * file while still holding it, and appenders wait meanwhile.
     */
    public static final Object bufferLock = new Object();
    /**
     * Created by appendBuffer on a new HandlerThread, and set back to null when message 2 quits
     * its looper.
     */
    public static Handler handler;
    public static final String LINE_SEPARATOR = System.lineSeparator();
    private static final int LOG_FILE_MAX_SIZE = 2 * 1024 * 1024; //日志文件最大容量，2M
    private static final int FILE_COUNT_LIMIT = 5; //日志文件最多保存个数
    public static String logDir = null;
    public static final Object dirLock = new Object();
    /**
     * Delay in ms for a scheduled flush (message 1) while the buffer is below CACHE_LIMIT.
     */
    private static final int INTERVAL = 6000;
    /**
     * 131072 chars, the same as the buffer's initial capacity; reaching it makes appendBuffer ask
     * for an immediate flush.
     */
    private static final int CACHE_LIMIT = 4 * 1024 * 32;

    /**
     * Takes the whole buffer and sets it to null, so later appends start a new one. The text is
     * not put back if no file is resolved or the write fails. Write warnings go through logWarn
     * and so back into the buffer for the next flush, while the close error uses logError(false)
     * and reaches only logcat.
     */
    public static void flushBuffer() {
        final String content;
        synchronized (bufferLock) {
            if (buffer == null) {
                return;
            }
            content = buffer.toString();
            buffer = null;
        }
        final Optional<File> fileResult = resolveLogFile();
        fileResult.ifPresent(file -> {
            if (file == null || null == content) {
                return;
            }
            byte[] bytes = null;
            try {
                bytes = content.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                logWarn("a", "write file failed UnsupportedEncodingException");
            }
            if (null == bytes) {
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                // Opens in append mode, so earlier lines in the chosen file are kept.
                fileOutputStream = new FileOutputStream(file, true);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            } catch (IOException e) {
                logWarn("a", "write file failed");
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        logError(false, "a", "close failed");
                    }
                }
            }
        });
    }

    /**
     * Adds one line to the buffer and makes sure a flush is scheduled, either after INTERVAL or at
     * once when the buffer is full.
     */
    public static void appendBuffer(String content) {
        synchronized (bufferLock) {
            if (buffer == null) {
                buffer = new StringBuilder(131072);
            }
            // Null content, or content over 10M chars, is dropped, but a line separator is still
            // appended, which leaves a blank line.
            if (null != content && content.length() <= 1024 * 1024 * 10) {
                buffer.append(content);
            }
            if (LINE_SEPARATOR.length() <= 1024 * 1024 * 10) {
                buffer.append(LINE_SEPARATOR);
            }
            boolean needFlush = false;
            if (buffer.length() >= CACHE_LIMIT) {
                needFlush = true;
            }
            if (handler == null) {
                // This runs on the first append, or on the first append after message 2 quit the
                // thread. It starts a worker and schedules the first flush after 6 s, or at once
                // if the buffer is already full.
                HandlerThread handlerThread = new HandlerThread("logfile_thread");
                handlerThread.start();
                handler = new LogHandler(handlerThread.getLooper());
                long delay = 6000; //第一次发送延迟6秒
                if (needFlush) {
                    delay = 0;
                }
                handler.sendEmptyMessageDelayed(1, delay);
            } else {
                // Cancels a pending shutdown, since new text is waiting.
                handler.removeMessages(2);
                if (needFlush) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                } else {
                    // Keeps the earlier deadline. For example, two appends 1 s apart both flush at
                    // the first one's 6 s mark instead of pushing it back.
                    if (handler.hasMessages(1)) {
                        return;
                    }
                    handler.sendEmptyMessageDelayed(1, INTERVAL);
                }
            }
        }
    }

    /**
     * The line starts with the time as MM-dd HH:mm:ss:SSS, then pid:tid, level and "module: ",
     * then the contents. For example, pid 1234, tid 1240, level "D", module "c" and content "x"
     * give "<time> 1234:1240 D c: x".
     */
    public static void writeLine(String module, String level, Object... contents) {
        String time = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.ENGLISH).format(System.currentTimeMillis());
        String pidtid = ' ' + String.valueOf(android.os.Process.myPid())
                + ':' + String.valueOf(android.os.Process.myTid()) + ' ';
        // join appends the prefix strings first and then each content with nothing between them.
        // Empty contents give "" with no prefix, which appendBuffer still turns into a blank line.
        String line = join(contents, time + pidtid + level + ' ', module + ": ");
        if (null != line) {
            appendBuffer(line);
        }
    }

    /**
     * Logcat output is cut into 4000-char pieces. For example, 9500 chars print as 4000, 4000 and
     * 1500. Exactly 8000 print as two pieces, since the loop stops once 4000 or fewer remain.
     */
    public static void printInfo(String tag, String content) {
        if (null == content) {
            return;
        }
        if (content.length() <= 4000) {
            Log.i("MBB -- " + tag, content);
            return;
        }
        int left;
        do {
            Log.i("MBB -- " + tag, content.substring(0, 4000));
            content = content.substring(4000);
            left = content.length();
        } while (left > 4000);
        if (left > 0) {
            Log.i("MBB -- " + tag, content);
        }
    }

    /**
     * The " " tag puts one leading space before the contents, which are concatenated without
     * separators. So logDebug("t", "a", 5) prints " a5" to logcat and also writes the prefixed
     * line to the buffer.
     */
    public static void logDebug(String tag, Object... content) {
        printInfo(tag, join(content, " "));
        writeLine(tag, "D", content);
    }

    /**
     * isPrint decides whether the line also goes to the file buffer; logcat output is always
     * written, split at 4000 chars like printInfo.
     */
    public static void logError(boolean isPrint, String tag, Object... content) {
        String log = join(content, " ");
        if (null != log) {
            if (log.length() <= 4000) {
                Log.e("MBB -- " + tag, log);
            } else {
                int left;
                do {
                    Log.e("MBB -- " + tag, log.substring(0, 4000));
                    log = log.substring(4000);
                    left = log.length();
                } while (left > 4000);
                if (left > 0) {
                    Log.e("MBB -- " + tag, log);
                }
            }
        }
        if (isPrint) {
            writeLine(tag, "E", content);
        }
    }

    /**
     * The fixed-width timestamp makes names sort by creation time. Two names made in the same
     * second are equal, so that flush appends to the same file. Formatting uses the default
     * locale.
     */
    public static String newLogFileName() {
        Date date = new Date();
        //日志文件名
        return "AudioAssistantPluginMBB-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(date) + ".log";
    }

    public static void logInfo(String tag, Object... content) {
        printInfo(tag, join(content, " "));
        writeLine(tag, "I", content);
    }

    /**
     * Null contents become empty text. A ConcurrentModificationException while converting a
     * content, such as a collection changed during its toString, turns the whole line into "".
     */
    public static String join(Object[] contents, String... tags) {
        if (contents == null || contents.length == 0) {
            return "";
        }
        //日志最终内容
        StringBuilder builder = new StringBuilder(16);

        try {
            //标签
            if (tags != null) {
                for (String tag : tags) {
                    builder.append(tag);
                }
            }
            //内容
            for (Object content : contents) {
                if (null == content) {
                    content = "";
                }
                builder.append(content);
            }
            return builder.toString();
        } catch (ConcurrentModificationException e) {
            return "";
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Optional<File> resolveLogFile() {
        synchronized (dirLock) {
            // logDir is cached once non-null. A "" result stays cached and keeps returning empty,
            // while null is looked up again on the next call.
            if (null == logDir) {
                logDir = LogPaths.getLogDir();
            }
            if (TextUtils.isEmpty(logDir)) {
                return Optional.empty();
            }
            File logPath = new File(logDir);
            if (false == logPath.exists()) {
                boolean mkdir = logPath.mkdirs();
                if (false == mkdir) {
                    return Optional.empty();
                }
            }
            File[] rawFiles = logPath.listFiles();
            if (null == rawFiles || rawFiles.length == 0) {
                // Names are built by plain concatenation, so logDir must end with a separator, as
                // the default from LogPaths does.
                return Optional.of(new File(logDir + newLogFileName()));
            }
            // Only files whose names contain the prefix count, and File's natural path order puts
            // these names oldest first.
            List<File> files = Stream.of(rawFiles).filter(f -> f.getName().contains("AudioAssistantPluginMBB-"))
                    .sorted().collect(Collectors.toList());
            if (files.size() == 0) {
                return Optional.of(new File(logDir + newLogFileName()));
            } else {
                Collections.sort(files);
            }
            File lastFile = files.get(files.size() - 1);
            // The newest file may have disappeared since listing; it is returned anyway, and
            // FileOutputStream creates it again.
            if (false == lastFile.exists()) {
                return Optional.of(lastFile);
            }
            File logFile = null;
            // Once the newest file exceeds 2,097,152 bytes, a new file is started. If five or more
            // matching files exist, the oldest is deleted first, so five files become four plus
            // the new one. A failed delete returns empty, and nothing is written in that flush.
            if (lastFile.length() > LOG_FILE_MAX_SIZE) {
                logFile = new File(logDir + newLogFileName());
                if (files.size() >= FILE_COUNT_LIMIT) {
                    File deleteFile = files.get(0);
                    if (deleteFile.exists()) {
                        boolean delete = deleteFile.delete();
                        if (!delete) {
                            return Optional.empty();
                        }
                    }
                }
            } else {
                logFile = lastFile;
            }
            return Optional.of(logFile);
        }
    }

    /**
     * Splits logcat output the same way as logError, but the line always goes to the file buffer.
     */
    public static void logWarn(String tag, Object... contents) {
        String log = join(contents, " ");
        if (null != log) {
            if (log.length() <= 4000) {
                Log.w("MBB -- " + tag, log);
            } else {
                int left;
                do {
                    Log.w("MBB -- " + tag, log.substring(0, 4000));
                    log = log.substring(4000);
                    left = log.length();
                } while (left > 4000);
                if (left > 0) {
                    Log.w("MBB -- " + tag, log);
                }
            }
        }
        writeLine(tag, "W", contents);
    }

    /**
     * Handles two messages on the worker thread. Message 1 flushes the buffer and schedules
     * message 2, and message 2 quits the looper when no flush is pending.
     */
    public static class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg) {
                return;
            }
            synchronized (bufferLock) {
                switch (msg.what) {
                    case 1: {
                        // Drops any duplicate flush queued meanwhile, and after flushing schedules
                        // a shutdown check in 300,000 ms (5 min).
                        handler.removeMessages(1);
                        flushBuffer();
                        //回收handler
                        handler.sendEmptyMessageDelayed(2, 5 * 60 * 1000);
                        break;
                    }
                    case 2: {
                        // Quits only if no flush is pending. Clearing handler under bufferLock
                        // makes the next appendBuffer build a fresh thread instead of posting to a
                        // stopped looper.
                        if (!handler.hasMessages(1)) {
                            handler.getLooper().quit();
                            handler = null;
                        }
                        break;
                    }
                }
            }
        }
    }
}
