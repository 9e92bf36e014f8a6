/*
 * Prints each message to Logcat and, when file logging is on, passes it to a background thread for
 * its log type, which appends it to a rotating file in the logs folder under the app cache. A call
 * runs from one of the many level wrappers through joinMessages or formatMessage, optional IPv4
 * masking and exception-code mapping, and into enqueueLog. enqueueLog stamps a pooled LogElement
 * and puts it on the default queue, and also on a second queue for tags ending in _ML&DMMW.
 * startLogThread starts one LogThread per type; that thread opens the file through rotateLogFile,
 * takes elements, formats them with buildLogLine and flushes after each line. All state lives in
 * static maps keyed by log type, and init must run first because enqueueLog drops every entry
 * while context is null.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 写 log 入文件工具类，使用前一定要
 * 主动调用 init 初始化，init 中会调用 initExceptionCodes 函数初始化缓存 code
 */
public class LogUtil {
    /**
     * Logcat tag for every line. init replaces it with its path argument, and getLogTag hands it
     * to the writer thread.
     */
    public static String logTag = "MagicHome";
    /**
     * Controls Logcat output for verbose and debug, and file output for debug only. The other
     * levels ignore it.
     */
    public static boolean debugEnabled = false;
    /**
     * Set by init. getNewLogFilePath places it between the type prefix and the timestamp of every
     * file name.
     */
    public static String logFilePrefix = null;

    // 用后续参数依次替换模板 args[0] 中的 {} 占位符
    public static String formatMessage(final String... args) {
        // With no arguments the result is an empty string. A lone template is returned untouched,
        // even if it holds {}.
        if (args == null || args.length == 0) {
            return "";
        }
        if (args.length == 1) {
            return args[0];
        }
        // Each pass searches again from the start, so a filled value that itself contains {} is
        // taken by the next argument. Extra arguments are dropped once no {} is left, and unfilled
        // {} stay as they are. Example: ["a{}b{}", "1"] gives "a1b{}".
        String template = args[0];
        StringBuilder stringBuilder = new StringBuilder(template);
        int from = 1;
        int indexOf;
        for (; from < args.length && (indexOf = stringBuilder.indexOf("{}")) != -1; ++from) {
            String arg = args[from];
            // A null value prints as the word null rather than reaching replace as null.
            if (arg == null) {
                arg = "null";
            }
            stringBuilder.replace(indexOf, indexOf + 2, arg);
        }
        return stringBuilder.toString();
    }

    /**
     * Concatenates the pieces with no separator. A null array gives an empty string, and a null
     * element becomes the text null through StringBuilder.append, so the result is never null.
     */
    public static String joinMessages(final String... args) {
        if (args == null) {
            return "";
        }
        StringBuilder sBuilder = new StringBuilder();
        for (String arg : args) {
            sBuilder.append(arg);
        }
        return sBuilder.toString();
    }

    /**
     * Application context from init. getRootPath needs it to find the cache folders, and
     * enqueueLog drops every entry while it is null.
     */
    @SuppressLint({})
    public static Context context = null;

    /**
     * Keys must match the values getLogType returns, because getNewLogFilePath looks the type up
     * here to build the file name.
     */
    public static HashMap<String, String> logFilePrefixes = null; // log 文件前缀


    /**
     * A null value means no file is open for that type. The writer thread skips writing until
     * createLogWriter stores a writer again.
     */
    public static HashMap<String, BufferedWriter> bufferedWriters = new HashMap<String, BufferedWriter>(); // 真正写入文件的类
    /**
     * Holds at most one thread per type, enforced by the double check in startLogThread. The shown
     * code never removes entries.
     */
    public static volatile HashMap<String, LogThread> logThreads = new HashMap<String, LogThread>(); // 写 log 到文件的线程
    /**
     * enqueueLog creates each queue before calling startLogThread. That order matters because
     * createLogWriter reads the queue size while the thread is starting.
     */
    public final static HashMap<String, BlockingQueue<LogElement>> logQueues = new HashMap<String, BlockingQueue<LogElement>>(); // 存放 log 的队列
    /**
     * Checked only when a file is opened or reopened. More than 128 pending entries are discarded
     * at that point, not on each enqueue.
     */
    private static final int LOG_QUEUE_MAX_SIZE = 128; // 队列超过该数量时清空
    /**
     * 3L << 20 is 3 × 1,048,576 = 3,145,728 bytes. run compares against the same value written as
     * 3 * 1024 * 1024.
     */
    private static final long LOG_FILE_MAX_SIZE = 3L << 20; // 每个文件最大大小,3M
    /**
     * Filled in the static block for the five android.util.Log levels. Any other level reads back
     * null and prints as null after <D>.
     */
    public static SparseArray<String> levelNames = new SparseArray<String>(); // 各级 log 等级与文件中存储的相对应的字符的关系
    /**
     * The path currently in use for each type. LogThread.start and run set it before calling
     * rotateLogFile, which opens whatever this map holds.
     */
    public static volatile HashMap<String, String> logFilePaths = new HashMap<String, String>(); // log 文件全名

    /**
     * Filled by initExceptionCodes. Keys are matched as substrings of messages in
     * mapExceptionMessage and as exact simple class names in toMagicHomeException.
     */
    public static volatile HashMap<String, String> exceptionCodes = new HashMap<String, String>(); // 异常的缓存 code

    /**
     * Read on every call, so switching it off stops new entries at once, while entries already
     * queued are still written.
     */
    public static boolean fileLogEnabled = true; // 是否允许往文件写

    /**
     * The writer chain for each type is FileOutputStream, then OutputStreamWriter, then
     * BufferedWriter. These maps keep every layer so that closeWritersOnError and destroy can
     * close them one by one.
     */
    public static HashMap<String, OutputStreamWriter> outputStreamWriters = new HashMap<String, OutputStreamWriter>(); // 字节流——字符流写入器
    public static HashMap<String, FileOutputStream> fileOutputStreams = new HashMap<String, FileOutputStream>(); // 字节流写入器

    /**
     * Gives the leading timestamp of each file line with millisecond precision. The static block
     * sets it to the device's default zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()); // 生成 log 中存储的时间格式

    /**
     * enqueueLog acquires a LogElement here for each entry, and the writer thread releases it
     * after formatting.
     */
    public static final LogPool logPool = new LogPool();

    /**
     * Holds the text after the last colon of the process name, set once in the static block. It
     * stays empty for a process name without a colon, and then file names carry no process part.
     */
    public static String processSuffix = "";

    /**
     * 获取日志根目录路径
     */
    public static String getRootPath() {
        // Prefers the external cache folder and falls back to the internal one only when the
        // external folder is unavailable. Returns null when context is missing or getCanonicalPath
        // fails.
        String rootPath = null;
        if (null == context) {
            // This goes through logInfo, but with context null enqueueLog returns at once, so the
            // message only reaches Logcat.
            LogUtil.logInfo(logTag, "getRootPath context is null");
            return rootPath;
        }
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
            if (file != null) {
                try {
                    rootPath = file.getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.logInfo(logTag, "getRootPath ERROR");
                }
            }
        } else {
            try {
                rootPath = file.getCanonicalPath();
            } catch (IOException e) {
                LogUtil.logInfo(logTag, "getRootPath ERROR");
            }
        }
        return rootPath;
    }

    /**
     * 将 log 元素格式化为文本，有异常时在其后逐行附加堆栈
     *
     * @return 一条 log 字符串形式
     */
    public static String buildLogLine(LogElement logElement) {
        // Example shape: <timestamp> 1234 1240, <D>I, <T>Net, <M>done. The <D> slot carries the
        // level letter from levelNames, and <T> carries the tag with any _ML&DMMW part cut off.
        StringBuilder sBuilder = new StringBuilder();
        if (null != dateFormat) {
            sBuilder.append(dateFormat.format(new Date(logElement.timeMillis)));
        }
        sBuilder.append(" ").append(logElement.pid)
                .append(" ").append(logElement.tid)
                .append(", <D>").append(levelNames.get(logElement.level))
                .append(", <T>").append(stripProcessSuffix(logElement.tag))
                .append(", <M>").append(logElement.message);
        // With a throwable, its message follows <E>, and each stack frame goes on its own
        // CRLF-ended line. The file name shown in a frame is rebuilt as class name plus .java
        // rather than read from the frame.
        if (logElement.throwable != null) {
            StackTraceElement[] stackTraceElements = logElement.throwable.getStackTrace();
            sBuilder.append(", <E>").append(logElement.throwable.getMessage()).append("\r\n");
            for (int i = 0; i < stackTraceElements.length; i++) {
                sBuilder.append("\t\tat ").append(stackTraceElements[i].getClassName()).append(".").append(stackTraceElements[i].getMethodName()).append("(").append(stackTraceElements[i].getClassName()).append(".java").append(" ").append(stackTraceElements[i].getLineNumber()).append(")");
                sBuilder.append("\r\n");
            }
        }
        return sBuilder.toString();
    }

    /**
     * 删除目录中修改时间超过两天的 log 文件
     */
    public static void deleteOldLogs(File dir) {
        long currentTimeMills = System.currentTimeMillis();
        // listFiles gives null when dir is not a readable directory, which ends the method
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // 2 * 24 * 3600 * 1000 = 172,800,000 ms, which fits in an int. Any file in the folder
            // last modified more than two days ago is removed, not only .log files.
            if (currentTimeMills - file.lastModified() > 2 * 24 * 3600 * 1000) {
                boolean isDelete = file.delete();
                Log.i(logTag, "deleteTwoDaysBeforeLogs isDelete " + isDelete);
            }
        }
    }

    /**
     * 根据 tag 的 "_" 后缀判断 log 类型
     *
     * @param stackTraceTag log 的 tag
     * @return 返回 log 类型
     */
    public static String getLogType(String stackTraceTag) {
        // True only when there is an underscore with at least one character after it. Foo_ML&DMMW
        // yields ML&DMMW, matched without regard to case, while Foo_ or Foo_bar fall back to the
        // default type.
        boolean b = stackTraceTag.contains("_") && stackTraceTag.lastIndexOf("_") < stackTraceTag.length() - 1;
        if (b) {
            if ("ML&DMMW".equalsIgnoreCase(stackTraceTag.substring(stackTraceTag.lastIndexOf("_") + 1))) {
                return "ML&DMMW";
            }
        }
        return "magicHome";
    }

    /**
     * 异常码映射
     *
     * @param message 实际异常信息
     * @return 返回映射后的错误码
     */
    public static String mapExceptionMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        // Returns on the first key found anywhere in the message. A message containing
        // SocketTimeoutException becomes the fixed prefix plus _sot and loses its original text;
        // HashMap order decides when both keys appear.
        for (String key : exceptionCodes.keySet()) {
            if (message.contains(key)) {
                return "MagicHomeException_" + exceptionCodes.get(key);
            }
        }
        return message;
    }

    /**
     * Only for tags that getLogType classes as ML&DMMW, the text from the last underscore onward
     * is cut, so Net_ML&DMMW prints as Net. That check guarantees an underscore exists, so
     * substring never receives -1.
     */
    public static String stripProcessSuffix(String tag) {
        if (!getLogType(tag).equalsIgnoreCase("magicHome")) {
            return tag.substring (0, tag.lastIndexOf("_"));
        }
        return tag;
    }

    /**
     * 从队列中取出 log 写入对应文件的线程
     */
    public static class LogThread extends Thread {
        /**
         * The type this thread serves. It is the key into every shared map, so one thread owns one
         * queue, one path and one writer chain.
         */
        private String logType;

        public LogThread(String logType) {
            this.logType = logType;
        }

        /**
         * Sets up the first path and writer before run begins. The path must be stored first
         * because createLogWriter reads it from logFilePaths. This runs on the caller's thread
         * while startLogThread holds the class lock.
         */
        @Override
        public void start() {
            // 生成新的 log 文件路径并创建写入器
            logFilePaths.put(logType, getNewLogFilePath(logType));
            rotateLogFile(logType);
            super.start();
        }

        /**
         * Closes this type's writer chain, outer layer first, and stores null for the writer. The
         * thread itself keeps running.
         */
        @Deprecated
        public void destroy() {
            try {
                if (LogUtil.getBufferedWriters().get(this.logType) != null) {
                    ((BufferedWriter) LogUtil.getBufferedWriters().get(this.logType)).close();
                }
                if (LogUtil.getOutputStreamWriters().get(this.logType) != null) {
                    ((OutputStreamWriter) LogUtil.getOutputStreamWriters().get(this.logType)).close();
                }
                // The raw stream is closed only while its descriptor is still valid, since closing
                // the OutputStreamWriter above also closes the stream it wraps.
                if (true == ((FileOutputStream) LogUtil.getFileOutputStreams().get(this.logType)).getFD().valid()) {
                    ((FileOutputStream) LogUtil.getFileOutputStreams().get(this.logType)).close();
                }
            } catch (IOException err) {
                Log.e(LogUtil.getLogTag(), err.getMessage());
            }
            LogUtil.getBufferedWriters().put(this.logType, null);
        }

        /**
         * The outer loop checks the file size and reopens the file when needed. The inner loop
         * blocks on the queue and writes one flushed line per element until the file needs
         * rotating.
         */
        @Override
        public void run() {
            while (true) {
                File file = new File((String) LogUtil.getLogFilePaths().get(this.logType));
                long fileSize = file.length();
                // At 3,145,728 bytes a fresh timestamped path is made. A length of 0 means the
                // file is empty or gone, since File.length returns 0 for a missing file, so the
                // same path is reopened, which recreates it in append mode.
                if (fileSize >= 3 * 1024 * 1024) {
                    Log.d(LogUtil.getLogTag(), "new log file!");
                    LogUtil.getLogFilePaths().put(this.logType, LogUtil.getNewLogFilePath(this.logType));
                    LogUtil.rotateLogFile(this.logType);
                } else if (0L == fileSize) {
                    LogUtil.rotateLogFile(this.logType);
                }
                // If rotating left no writer, for example because storage is not mounted or the
                // open failed, control goes back to the size check instead of taking from the
                // queue.
                if (LogUtil.getBufferedWriters().get(this.logType) == null) {
                    continue;
                }
                while (true) {
                    try {
                        // 当队列为空时挂起
                        LogElement logElement = (LogElement) ((BlockingQueue) LogUtil.getLogQueues().get(this.logType)).take();
                        if (logElement == null) {
                            break;
                        }
                        // The line is built before the element goes back to the pool, so its text
                        // is captured before the element can be handed out again.
                        String line = LogUtil.formatLogElement(logElement);
                        LogUtil.getLogPool().release(logElement);
                        ((BufferedWriter) LogUtil.getBufferedWriters().get(this.logType)).write(line);
                        ((BufferedWriter) LogUtil.getBufferedWriters().get(this.logType)).newLine();
                        ((BufferedWriter) LogUtil.getBufferedWriters().get(this.logType)).flush();
                        // Re-read after each flush. A length of 0 here means the file was removed
                        // while open, and that also sends control to the outer loop to recreate
                        // it.
                        fileSize = file.length();
                        if (fileSize >= LogUtil.LOG_FILE_MAX_SIZE || fileSize == 0) {
                            // 进入下一次循环，触发新建文件的操作
                            break;
                        }
                    } catch (InterruptedException e) {
                        // Interruption only leaves the inner loop. The outer loop runs again, so
                        // the thread never ends.
                        Log.e(LogUtil.getLogTag(), e.getMessage());
                        break;
                    } catch (IOException e) {
                        Log.e(LogUtil.getLogTag(), e.getMessage());
                        // A write failure reopens the writer on the same path, and the inner loop
                        // carries on with the next element; the failed line is not retried.
                        LogUtil.rotateLogFile(this.logType);
                    } catch (Exception e) {
                        // Any other exception is logged at debug level, and the element in hand is
                        // skipped.
                        Log.d(LogUtil.getLogTag(), e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * 初始化所需参数
     */
    public static void init(Context context, String path, String logFilePrefixSub, boolean debug, boolean fileLogEnable) {
        // Must run before any logging reaches a file. It sets context, without which enqueueLog
        // drops entries, takes the Logcat tag from path, sets the file-name prefix and the two
        // switches, and loads the exception codes. Calling it again overwrites those fields.
        LogUtil.context = context;
        LogUtil.logTag = path;
        LogUtil.debugEnabled = debug;
        LogUtil.logFilePrefix = logFilePrefixSub;
        LogUtil.fileLogEnabled = fileLogEnable;
        initExceptionCodes();
    }


    /**
     * 静态初始化
     */
    static {
        // 写入等级初始化
        if (levelNames == null) {
            levelNames = new SparseArray<String>();
        }
        // These single letters are written after <D> in each file line.
        levelNames.put(Log.VERBOSE, "V"); // 详细日志
        levelNames.put(Log.DEBUG, "D"); // 调试日志
        levelNames.put(Log.INFO, "I"); // 一般日志
        levelNames.put(Log.WARN, "W"); // 警告日志
        levelNames.put(Log.ERROR, "E"); // 错误日志

        // 前缀初始化
        if (logFilePrefixes == null) {
            // logFilePrefixes is declared null, so this map is always created here.
            logFilePrefixes = new HashMap<String, String>();
        }
        // The keys are exactly the two values getLogType can return.
        logFilePrefixes.put("ML&DMMW", "MagicHomeDeviceModuleKeyLog-"); // 设备模块关键 log 文件前缀
        logFilePrefixes.put("magicHome", "MagicHome-"); // 普通 log 文件前缀

        // 写入时间格式初始化
        dateFormat.setTimeZone(TimeZone.getDefault());

        // 多进程处理
        String processName = ProcessUtil.getProcessName();
        // For a process name such as main:remote only remote is kept. A name without a colon
        // leaves processSuffix empty.
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            processSuffix = processName.substring(processName.lastIndexOf(":") + 1);
        }
    }

    /**
     * 生成新的 log 文件路径
     */
    public static String getNewLogFilePath(String logPath) {
        // This local formatter has second resolution, so two calls in the same second give the
        // same path. FileOutputStream in append mode then continues that file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String currentTime = dateFormat.format(new Date());
        // The path shape is <logDir>/<type prefix><logFilePrefix>-<yyyyMMdd-HHmmss>.log, with
        // -<processSuffix> before the timestamp in a secondary process. getLogDir also creates the
        // logs folder if it is missing.
        if (TextUtils.isEmpty(processSuffix)) {
            return getLogDir() + File.separatorChar + logFilePrefixes.get(logPath) + logFilePrefix + "-" + currentTime + ".log";
        } else {
            return getLogDir() + File.separatorChar + logFilePrefixes.get(logPath) + logFilePrefix + "-" + processSuffix + "-" + currentTime + ".log";
        }
    }

    /**
     * log文件夹
     */
    public static String getLogDir() {
        // Builds <root>/logs and creates it on demand. The path is returned whether or not mkdirs
        // succeeded; only the mkdirs result is logged.
        String path = getRootPath() + File.separatorChar + "logs";
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            boolean isMkdirs = file.mkdirs();
            Log.i(logTag, "getLogDir isMkdirs " + isMkdirs);
        }
        return path;
    }

    /**
     * basic-log文件夹
     */
    public static String getBasicLogDir() {
        // Same pattern as getLogDir, for the basic_log folder.
        String path = getRootPath() + File.separatorChar + "basic_log";
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            boolean isMkdirs = file.mkdirs();
            Log.i(logTag, "getBasicSerLogDir isMkdirs " + isMkdirs);
        }
        return path;
    }

    /**
     * 获取temp_logs临时文件夹
     */
    public static String getTempLogsDir() {
        // Same on-demand creation, but the mkdirs result is ignored here.
        String path = getRootPath() + File.separatorChar + "temp_logs";
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取logs_zip临时文件夹
     */
    public static String getTempLogsZipDir() {
        String path = getRootPath() + File.separatorChar + "logs_zip";
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            boolean isMkdirs = file.mkdirs();
            Log.i(logTag, "getTempLogsZipDir isMkdirs " + isMkdirs);
        }
        return path;
    }

    /**
     * get temp_logs临时文件夹
     */
    public static String getTempLogsDirByName(String fileName) {
        // For fileName x the folder is <root>/temp_logs/logs_x. mkdirs also creates temp_logs if
        // it is missing.
        String path = getRootPath() + File.separatorChar + "temp_logs" + File.separatorChar + "logs_" + fileName;
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 构造日志文件路径
     */
    public static String buildLogFilePath(String logType) {
        // Only delegates, so each call yields a new timestamped name rather than the path
        // currently open in logFilePaths.
        return getNewLogFilePath(logType);
    }

    public static void initExceptionCodes() {
        // Keys are exception class simple names. A second init re-puts the same values.
        exceptionCodes.put("SocketTimeoutException", "sot");
        exceptionCodes.put("UnknownHostException", "ukh");
    }

    /**
     * 清理旧 log 文件，关闭旧的写入器并为该类型创建新的文件写入器
     */
    public static synchronized void createLogWriter(String logPath) {
        // Runs under the LogUtil class lock, which startLogThread also takes. The type's queue and
        // path must already exist. A backlog of more than 128 entries is dropped on every reopen.
        if (LogUtil.logQueues.get(logPath).size() > LOG_QUEUE_MAX_SIZE) {
            LogUtil.logQueues.get(logPath).clear();
        }
        // The folder is the path up to the last slash, cut after NFKC normalisation.
        String str = Normalizer.normalize(LogUtil.logFilePaths.get(logPath), Normalizer.Form.NFKC);
        File file = new File(str.substring(0, str.lastIndexOf("/")));
        if (file.exists()) {
            // Cleanup runs on each reopen, so files older than two days are pruned every time a
            // thread rotates.
            deleteOldLogs(file);
        }

        // Closing the BufferedWriter also closes the wrapped OutputStreamWriter and
        // FileOutputStream. The entry is then set to null so the writer thread waits for a new
        // one. If close throws, the old writer stays in the map.
        if (LogUtil.bufferedWriters.get(logPath) != null) {
            try {
                LogUtil.bufferedWriters.get(logPath).close();
                LogUtil.bufferedWriters.put(logPath, null);
            } catch (IOException e) {
                Log.e(LogUtil.logTag, e.getMessage());
            }
        }

        // Without mounted shared storage no writer is made and the entry stays null, even when the
        // log path lies in the internal cache.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        try {
            BufferedWriter bufferedWriter;
            FileOutputStream fOut;
            OutputStreamWriter outputStreamWriter;
            String normalize = Normalizer.normalize(LogUtil.logFilePaths.get(logPath), Normalizer.Form.NFKC);
            File file2 = new File(normalize.substring(0, normalize.lastIndexOf("/")));
            // mkdirs also covers a folder deleted since getLogDir created it.
            if (!file2.exists() && !file2.mkdirs()) {
                Log.e(LogUtil.logTag, "create log directory failed!");
                return;
            }

            // Opens in append mode, so reopening the same path after an error or an empty-size
            // check keeps the lines already written.
            fOut = new FileOutputStream(LogUtil.logFilePaths.get(logPath), true);
            // Charset.defaultCharset is UTF-8 on Android.
            outputStreamWriter = new OutputStreamWriter(fOut, Charset.defaultCharset());
            bufferedWriter = new BufferedWriter(outputStreamWriter);

            // The three layers are stored only after every constructor has succeeded.
            LogUtil.fileOutputStreams.put(logPath, fOut);
            LogUtil.outputStreamWriters.put(logPath, outputStreamWriter);
            LogUtil.bufferedWriters.put(logPath, bufferedWriter);

        } catch (FileNotFoundException e) {
            // If the file cannot be opened, any handles still in the maps are closed and the error
            // is logged with its cause.
            closeWritersOnError(e, logPath);
        }
    }

    /**
     * 描述:关闭当前使用的 writer，并创建新的 writer
     */
    public static void rotateLogFile(String logType) {
        // Does not change the path. Callers that want a new file set logFilePaths first, as run
        // does at 3,145,728 bytes.
        createLogWriter(logType);
    }

    /**
     * 遇到各种异常关闭句柄操作
     */
    public static void closeWritersOnError(Exception exception, String logType) {
        // The error goes through logErrorWithCause first, which itself queues an ERROR entry for
        // the default type when file logging is on.
        logErrorWithCause(logTag, exception, exception.toString());
        try {
            if (LogUtil.bufferedWriters.get(logType) != null) {
                LogUtil.bufferedWriters.get(logType).close();
            }
            if (LogUtil.outputStreamWriters.get(logType) != null) {
                LogUtil.outputStreamWriters.get(logType).close();
            }
            // The raw stream is closed only if it exists and its descriptor is still valid,
            // because closing the outer writers already closes it.
            if (LogUtil.fileOutputStreams.get(logType) != null && true == LogUtil.fileOutputStreams.get(logType).getFD().valid()) {
                LogUtil.fileOutputStreams.get(logType).close();
            }
        } catch (IOException err) {
            logError(logTag, "IOException e :" + exception.getMessage());
        }
    }

    public static void startLogThread(String logType) {
        // The unlocked read skips the lock once a thread exists. The second check under the class
        // lock stops two callers from both creating a thread for the same type.
        if (logThreads.get(logType) != null) {
            return;
        }
        synchronized (LogUtil.class) {
            if (logThreads.get(logType) == null) {
                // 开启线程，新建文件，将对应 log 写入至文件
                logThreads.put(logType, new LogThread(logType));
                // start does the file setup on this caller's thread while the lock is held.
                logThreads.get(logType).start();
            }
        }
    }

    public static void enqueueLog(int logLevel, String stackTraceTag, String logInfo, Throwable throwable) {
        boolean isOffer;
        // Before init no entry reaches any file, at any level.
        if (context == null) {
            Log.i(logTag, "writeLogToFile, HonorApplication.getContext() is null or HonorApplication.getInstance() is null");
            return;
        }
        if (fileLogEnabled) {
            // Every field that buildLogLine reads is overwritten, so a reused element carries
            // nothing from its previous entry.
            LogElement logElement = logPool.acquire();
            logElement.timeMillis = System.currentTimeMillis();
            logElement.pid = android.os.Process.myPid();
            logElement.tid = android.os.Process.myTid();
            logElement.level = logLevel;
            logElement.tag = stackTraceTag;
            logElement.message = logInfo;
            logElement.throwable = throwable;

            String defaultLogType = "magicHome";
            // The first entry of a type creates an unbounded LinkedBlockingQueue, so offer never
            // fails for capacity. The queue must exist before startLogThread, because opening the
            // file reads its size.
            if (!logQueues.containsKey(defaultLogType)) {
                BlockingQueue<LogElement> queue = new LinkedBlockingQueue<>();
                queue.offer(logElement);
                logQueues.put(defaultLogType, queue);
            } else {
                isOffer = logQueues.get(defaultLogType).offer(logElement);
                if (!isOffer) {
                    Log.i(logTag, "writeLogToFile MagicHome isOffer false");
                }
            }
            LogUtil.startLogThread(defaultLogType);

            // The same element object also goes into the queue of the tag's own type, so ML&DMMW
            // entries are written to both files.
            String logType = getLogType(stackTraceTag);
            if (!logType.equals(defaultLogType)) {
                // 入队
                if (!logQueues.containsKey(logType)) {
                    BlockingQueue<LogElement> queue = new LinkedBlockingQueue<>();
                    queue.offer(logElement);
                    logQueues.put(logType, queue);
                } else {
                    isOffer = logQueues.get(logType).offer(logElement);
                    if (!isOffer) {
                        Log.i(logTag, "writeLogToFile isOffer false");
                    }
                }
                LogUtil.startLogThread(logType);
            }
        }
    }

    /**
     * Info always reaches Logcat, regardless of debugEnabled. withUp false keeps it out of the
     * file; with true, enqueueLog still checks fileLogEnabled.
     */
    public static void logInfoInternal(boolean withUp, String stackTraceTag, String... logInfo) {
        String message = joinMessages(logInfo);
        Log.i(logTag, "[" + stackTraceTag + "]" + message);
        if (withUp) {
            enqueueLog(Log.INFO, stackTraceTag, message, null);
        }
    }

    /**
     * isFormat chooses {} filling over plain joining. Either way the result then goes through
     * logDebug's switches.
     */
    public static void logDebugFormatted(String stackTraceTag, boolean isFormat, String... logInfo) {
        if (isFormat) {
            String message = formatMessage(logInfo);
            logDebug(stackTraceTag, message);
        } else {
            logDebug(stackTraceTag, logInfo);
        }
    }

    public static void logInfo(String stackTraceTag, String... logInfo) {
        logInfoInternal(true, stackTraceTag, logInfo);
    }

    public static void logInfoFormatted(String stackTraceTag, boolean isFormat, String... logInfo) {
        if (isFormat) {
            String message = formatMessage(logInfo);
            LogUtil.logInfo(stackTraceTag, message);
        } else {
            LogUtil.logInfo(stackTraceTag, logInfo);
        }
    }

    public static void logVerbose(String stackTraceTag, String... infoFormat) {
        // Returns early only when both switches are off. Verbose entries go to the file whenever
        // file logging is on, even with debugEnabled false.
        if (!debugEnabled && !fileLogEnabled) {
            return;
        }
        String info = joinMessages(infoFormat);
        if (debugEnabled) {
            Log.v(logTag, "[" + stackTraceTag + "]" + info);
        }
        if (fileLogEnabled) {
            enqueueLog(Log.VERBOSE, stackTraceTag, info, null);
        }
    }

    public static void logDebug(String stackTraceTag, String... infoFormat) {
        if (!debugEnabled && !fileLogEnabled) {
            return;
        }
        String info = joinMessages(infoFormat);
        if (debugEnabled) {
            Log.d(logTag, "[" + stackTraceTag + "]" + info);
        }
        // Unlike verbose, debug entries reach the file only when debugEnabled and fileLogEnabled
        // are both true.
        if (debugEnabled && fileLogEnabled) {
            enqueueLog(Log.DEBUG, stackTraceTag, info, null);
        }
    }

    public static void logWarnFormatted(String stackTraceTag, boolean isFormat, String... logInfo) {
        if (isFormat) {
            String message = formatMessage(logInfo);
            logWarn(stackTraceTag, message);
        } else {
            logWarn(stackTraceTag, logInfo);
        }
    }

    /**
     * Warnings always reach Logcat, and reach the file when fileLogEnabled is on, with no masking
     * or code mapping.
     */
    public static void logWarn(String stackTraceTag, String... logInfo) {
        String message = joinMessages(logInfo);
        Log.w(logTag, "[" + stackTraceTag + "]" + message);
        if (fileLogEnabled) {
            enqueueLog(Log.WARN, stackTraceTag, message, null);
        }
    }

    public static void logErrorFormatted(String stackTraceTag, boolean isFormat, String... logInfo) {
        if (isFormat) {
            String message = formatMessage(logInfo);
            logError(stackTraceTag, message);
        } else {
            logError(stackTraceTag, logInfo);
        }
    }

    public static void logError(String stackTraceTag, String... logInfo) {
        String joined = joinMessages(logInfo);
        // Masks first, then maps. Any dotted quad whose four parts are each 0–255 becomes
        // ***.***.***.***, and a message that names a listed exception class is then replaced
        // whole by its code.
        String message = mapExceptionMessage(joined != null ? joined.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", "***.***.***.***") : joined);
        Log.e(logTag, "[" + stackTraceTag + "]" + message);
        if (fileLogEnabled) {
            enqueueLog(Log.ERROR, stackTraceTag, message, null);
        }
    }

    /**
     * Only an exact simple-class-name match is swapped for a new Throwable whose message is the
     * code, so the original message, stack and cause are not carried over. Null and unmatched
     * throwables are returned as given.
     */
    public static Throwable toMagicHomeException(Throwable e) {
        if (e == null) {
            return e;
        }
        String exceptionClass = e.getClass().getSimpleName();
        String exceptionCode = exceptionCodes.get(exceptionClass);
        if (TextUtils.isEmpty(exceptionCode)) {
            return e;
        }
        return new Throwable("MagicHomeException" + "_" + exceptionCode);// 返回异常码
    }

    /**
     * Maps the message to a code before masking it, the reverse of logError, and masks the
     * throwable's message too. A null throwable prints as the text null.
     */
    public static void logErrorWithCause(String stackTraceTag, Throwable throwable, String... logInfo) {
        String joined = joinMessages(logInfo);
        String hiAgentMessage = null;
        throwable = toMagicHomeException(throwable); // 映射为异常码
        hiAgentMessage = mapExceptionMessage(joined);
        String throwableMsg = "null";
        if (null != throwable) {
            throwableMsg = throwable.getMessage();
        }
        if (null != hiAgentMessage) {
            hiAgentMessage = hiAgentMessage.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", "***.***.***.***");
        }
        if (null != throwableMsg) {
            throwableMsg = throwableMsg.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", "***.***.***.***");
        }
        Log.e(logTag, "[" + stackTraceTag + "]" + hiAgentMessage + "[Throwable]" + throwableMsg);
        if (fileLogEnabled) {
            // The file entry gets a fresh Throwable wrapping the mapped one. buildLogLine
            // therefore prints the masked message after <E> and the stack captured in this method,
            // not the original frames.
            enqueueLog(Log.ERROR, stackTraceTag, hiAgentMessage, new Throwable(throwableMsg, throwable));
        }
    }

    /**
     * Same steps as logErrorWithCause, for a single message string. A null log becomes the text
     * null through joinMessages.
     */
    public static void logErrorWithThrowable(String stackTraceTag, String log, Throwable throwable) {
        log = joinMessages(log);
        String hiAgentMessage = null;
        throwable = toMagicHomeException(throwable); // 映射为异常码
        hiAgentMessage = mapExceptionMessage(log);
        String throwableMsg = "null";
        if (null != throwable) {
            throwableMsg = throwable.getMessage();
        }
        if (null != hiAgentMessage) {
            hiAgentMessage = hiAgentMessage.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", "***.***.***.***");
        }
        if (null != throwableMsg) {
            throwableMsg = throwableMsg.replaceAll("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", "***.***.***.***");
        }
        Log.e(logTag, "[" + stackTraceTag + "]" + hiAgentMessage + "[Throwable]" + throwableMsg);
        if (fileLogEnabled) {
            enqueueLog(Log.ERROR, stackTraceTag, hiAgentMessage, new Throwable(throwableMsg, throwable));
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * These getters return raw, unparameterised maps, so the writer thread casts each value back
     * to its type.
     */
    public static HashMap getBufferedWriters() {
        return bufferedWriters;
    }

    public static HashMap getFileOutputStreams() {
        return fileOutputStreams;
    }

    public static HashMap getLogFilePaths() {
        return logFilePaths;
    }

    public static HashMap getOutputStreamWriters() {
        return outputStreamWriters;
    }

    public static HashMap getLogQueues() {
        return logQueues;
    }

    public static LogPool getLogPool() {
        return logPool;
    }

    public static String formatLogElement(LogElement logElement) {
        return buildLogLine(logElement);
    }

    public static void logInfo(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    /**
     * Despite its name, this overload does no {} filling; it only joins the pieces.
     */
    public static void logInfoFormatted(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void logWarn(String tag, boolean isFormat, String... msg) {
        logWarnFormatted(tag, isFormat, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void info(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void info(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void debug(String tag, String... msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, boolean isFormat, String... msg) {
        logDebugFormatted(tag, isFormat, msg);
    }

    public static void warn(String tag, String... msg) {
        logWarn(tag, msg);
    }

    public static void warn(String tag, boolean isFormat, String... msg) {
        logWarnFormatted(tag, isFormat, msg);
    }

    public static void error(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void error(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    /**
     * With no message pieces the joined text is empty, so only the throwable carries information.
     */
    public static void error(String tag, Throwable throwable) {
        logErrorWithCause(tag, throwable);
    }

    public static void verbose(String tag, String... msg) {
        logVerbose(tag, msg);
    }

    /**
     * log, print, logLines, logMessages and the unflagged infoSensitive all write plain info.
     * infoSensitive applies no masking of its own.
     */
    public static void log(String tag, String... msg) {
        logInfo(tag, msg);
    }

    /**
     * log and forceInfo with withUp let the caller keep an info line out of the file while still
     * printing it.
     */
    public static void log(boolean withUp, String tag, String... msg) {
        logInfoInternal(withUp, tag, msg);
    }

    public static void forceInfo(boolean withUp, String tag, String... msg) {
        logInfoInternal(withUp, tag, msg);
    }

    public static void print(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void logLines(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void logMessages(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void infoSensitive(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void infoSensitive(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    /**
     * These use logTag as the bracketed tag as well, so the Logcat text carries the same tag
     * twice.
     */
    public static void logMessage(String msg) {
        logInfo(logTag, msg);
    }

    public static void debugMessage(String msg) {
        logDebug(logTag, msg);
    }

    public static void logErrorMessage(String msg) {
        logError(logTag, msg);
    }

    public static void loge(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void printError(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void printError(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    public static void printInfo(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void printDebug(String tag, boolean isFormat, String... msg) {
        logDebugFormatted(tag, isFormat, msg);
    }

    public static void infoFormat(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logInfoFormat(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void formatInfo(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logFormat(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logFormatted(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void infoWithFormat(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void infoWithBuildingInfo(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void infoWithArgs(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void infoWithFlag(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logInfoFmt(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logInfoF(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void logInfoWithArgs(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void printFormat(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void formatLog(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    public static void debugFormat(String tag, boolean isFormat, String... msg) {
        logDebugFormatted(tag, isFormat, msg);
    }

    public static void warnFormat(String tag, boolean isFormat, String... msg) {
        logWarnFormatted(tag, isFormat, msg);
    }

    public static void logWarnWithArgs(String tag, boolean isFormat, String... msg) {
        logWarnFormatted(tag, isFormat, msg);
    }

    public static void errorFormat(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    public static void logErrorFormat(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String... msg) {
        logErrorWithCause(tag, throwable, msg);
    }

    public static void errorWithException(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void logThrowable(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void printThrowable(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        logErrorWithCause(tag, throwable);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    public static void exception(String tag, Throwable throwable, String... msg) {
        logErrorWithCause(tag, throwable, msg);
    }

    public static void errorWithCause(String tag, Throwable throwable, String... msg) {
        logErrorWithCause(tag, throwable, msg);
    }

    public static void printException(String tag, Throwable throwable) {
        logErrorWithCause(tag, throwable);
    }

    // "{}" 模板的各种写法，返回填好的文本
    public static String format(String template, Object... args) {
        // Object arguments pass through String.valueOf, so null prints as null, and a null array
        // leaves just the template. Example: format("{} of {}", 3, 7) gives "3 of 7".
        String[] all = new String[args == null ? 1 : args.length + 1];
        all[0] = template;
        for (int i = 1; i < all.length; i++) {
            all[i] = String.valueOf(args[i - 1]);
        }
        return formatMessage(all);
    }

    public static String formatLog(String template, Object... args) {
        return format(template, args);
    }

    public static String formatLogWithArgs(String template, Object... args) {
        return format(template, args);
    }

    public static String formatLogMessage(String template, Object... args) {
        return format(template, args);
    }

    public static String formatErrorMessage(String template, Object... args) {
        return format(template, args);
    }

    /**
     * Joins the two strings with no separator; no {} filling takes place.
     */
    public static String formatMessagePair(String first, String second) {
        return joinMessages(first, second);
    }

    public static String getLogPath() {
        return getLogDir();
    }

    /**
     * 将文本写入 log 目录下的指定文件（覆盖）
     */
    public static void writeToFile(String fileName, String content) throws IOException {
        // Overwrites fileName inside the logs folder in UTF-8, apart from the rotating files. An
        // IOException is passed on to the caller.
        File file = new File(getLogDir(), fileName);
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, false),
                Charset.forName("UTF-8"))) {
            writer.write(content);
        }
    }

    /**
     * 将近场服务的 dump 存入 log 目录
     */
    public static void saveNearByLog(Context context, android.os.IBinder service) {
        saveServiceDump(context, service, "NearByLog.log");
    }

    /**
     * 将连接服务的 dump 存入 log 目录
     */
    public static void saveConnectLog(Context context, android.os.IBinder service) {
        saveServiceDump(context, service, "ConnectLog.log");
    }

    /**
     * Each caller overwrites its fixed file name on every dump. A failure is logged through
     * logError rather than thrown.
     */
    private static void saveServiceDump(Context context, android.os.IBinder service, String fileName) {
        if (context == null || service == null) {
            logWarn(logTag, "saveServiceDump, context or service is null");
            return;
        }
        File file = new File(getLogDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            // IBinder.dump writes the service's text straight to the file descriptor, with no
            // arguments. The stream closes after the call.
            service.dump(out.getFD(), new String[0]);
        } catch (IOException | android.os.RemoteException e) {
            logError(logTag, "saveServiceDump " + fileName + " failed: " + e.getMessage());
        }
    }

    // 同一方法的另一写法（按调用处的参数与用途对应）
    public static void F(String tag, String... msg) {
        // F, c, o and the unflagged i all write plain info entries.
        logInfo(tag, msg);
    }

    public static void c(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void o(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    /**
     * The unflagged a writes info, while a with a flag goes down the error path with masking and
     * code mapping.
     */
    public static void a(String tag, String... msg) {
        logInfo(tag, msg);
    }

    public static void a(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    /**
     * b is the reverse of a: unflagged it logs an error, and with a flag it logs info.
     */
    public static void b(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void b(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    /**
     * P, w and both forms of d use the warning level, so d lines reach the file whenever
     * fileLogEnabled is on, unlike logDebug.
     */
    public static void P(String tag, String... msg) {
        logWarn(tag, msg);
    }

    public static void w(String tag, String... msg) {
        logWarn(tag, msg);
    }

    public static void d(String tag, String... msg) {
        logWarn(tag, msg);
    }

    public static void d(String tag, boolean isFormat, String... msg) {
        logWarnFormatted(tag, isFormat, msg);
    }

    /**
     * u and the unflagged e log errors with IP masking and code mapping.
     */
    public static void u(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String... msg) {
        logError(tag, msg);
    }

    public static void e(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    /**
     * r, like the three-argument e, routes through logErrorWithThrowable.
     */
    public static void r(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(tag, msg, throwable);
    }

    /**
     * s logs only a throwable, with an empty message part.
     */
    public static void s(String tag, Throwable throwable) {
        logErrorWithCause(tag, throwable);
    }

    /**
     * E with a flag goes through debug, so its entries reach the file only when debugEnabled is
     * on.
     */
    public static void E(String tag, boolean isFormat, String... msg) {
        logDebugFormatted(tag, isFormat, msg);
    }

    /**
     * n is info with a flag.
     */
    public static void n(String tag, boolean isFormat, String... msg) {
        logInfoFormatted(tag, isFormat, msg);
    }

    /**
     * t is error with a flag, so its text is masked and mapped like logError.
     */
    public static void t(String tag, boolean isFormat, String... msg) {
        logErrorFormatted(tag, isFormat, msg);
    }
}
