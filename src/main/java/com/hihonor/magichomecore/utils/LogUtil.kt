/*
 * Sends each log call to logcat under one fixed tag. When file logging is on and appContext is
 * set, it also queues a pooled LogElement to be written to per-type files under the app's cache
 * "logs" directory. enqueueLogElement puts every element on the "magicHome" queue and, for tags
 * ending in "_ML&DMMW", on that type's queue as well, then makes sure a LogThread runs for each
 * queue it used. Each LogThread blocks on its queue, formats elements with formatLogElement and
 * writes them through the writer that rotateLogFile opened. It moves to a new timestamped file at
 * 3 MiB or when the file reads as empty. All per-type maps share the type string as key, and
 * rotateLogFile needs that type's queue and path to exist before it runs.
 */
package com.hihonor.magichomecore.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import com.hihonor.magichomecore.utils.log.LogElement
import com.hihonor.magichomecore.utils.log.LogPool
import com.hihonor.magichomecore.utils.log.ProcessUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * 日志工具类
 */
object LogUtil {
    /**
     * The logger itself, for callers that reach it as LogUtil.instance.
     */
    val instance: LogUtil
        get() = this

    /**
     * Every logcat line uses this tag; the caller's own tag goes into the message as "[tag]".
     */
    private var defaultTag = "MagicHome"

    /**
     * Must be set before any file logging: enqueueLogElement drops every element while it is null,
     * and getRootPath needs it to find the cache directory.
     */
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null

    /**
     * Maps a log type from resolveLogType to the leading part of its file name in
     * buildLogFilePath.
     */
    private val filePrefixes: HashMap<String, String> = HashMap()

    /**
     * Appended right after the prefix in each file name; while null, StringBuilder writes the text
     * "null" there.
     */
    var fileSuffix: String? = null

    /**
     * Gates logcat output of verbose and debug lines, and file output of debug lines.
     */
    var debugEnabled = true

    /**
     * Master switch for file output, checked by the log methods and again inside
     * enqueueLogElement.
     */
    var fileLogEnabled = false

    /**
     * A null or missing entry means no file is open for that type; LogThread's outer loop keeps
     * retrying rotation until rotateLogFile stores a writer here.
     */
    private val bufferedWriters: HashMap<String, BufferedWriter?> = HashMap()

    /**
     * At most one thread per type is put here, and nothing in this object removes entries.
     */
    private val logThreads: HashMap<String, LogThread> = HashMap()

    /**
     * Created lazily in enqueueLogElement before the type's thread starts, because rotateLogFile
     * dereferences the entry with !!.
     */
    private val logQueues: HashMap<String, BlockingQueue<LogElement>> = HashMap()

    /**
     * Maps android.util.Log level constants to the one-letter codes written after "<D>".
     */
    private val levelNames = SparseArray<String>()

    /**
     * Current file path per type, set in LogThread.start and replaced on each size rotation.
     */
    private val logFilePaths: HashMap<String, String> = HashMap()

    /**
     * Maps an exception's simple class name to an alias; wrapException and replaceExceptionNames
     * consult it and leave input unchanged when no key matches.
     */
    private val exceptionAliases: HashMap<String, String> = HashMap()

    /**
     * Kept alongside bufferedWriters so destroy and closeWriters can close each layer of the
     * stream chain.
     */
    private val outputStreamWriters: HashMap<String, OutputStreamWriter> = HashMap()

    private val fileOutputStreams: HashMap<String, FileOutputStream> = HashMap()

    /**
     * Shared by every LogThread for the first column of each file line.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.SSS",
        Locale.getDefault()
    )

    /**
     * Elements are taken with acquire in enqueueLogElement and handed back with release once a
     * LogThread has formatted them.
     */
    private val logPool = LogPool()

    /**
     * Stays empty for a process name without ":"; otherwise it goes into file names so each
     * process writes its own files.
     */
    private var processName = ""

    init {
        levelNames.put(Log.VERBOSE, "V")
        levelNames.put(Log.DEBUG, "D")
        levelNames.put(Log.INFO, "I")
        levelNames.put(Log.WARN, "W")
        levelNames.put(Log.ERROR, "E")

        filePrefixes["ML&DMMW"] = "MagicHomeDeviceModuleKeyLog-"
        filePrefixes["magicHome"] = "MagicHome-"

        dateFormat.timeZone = TimeZone.getDefault()

        // For a name such as "pkg:remote" only the text after the last colon, "remote", is kept.
        val process = ProcessUtil.getProcessName()
        if (!process.isNullOrEmpty() && process.contains(":")) {
            processName = process.substring(process.lastIndexOf(":") + 1)
        }
    }

    /**
     * 写日志线程
     */
    class LogThread(private val logType: String) : Thread() {
        /**
         * The outer loop re-reads the current path and decides on rotation. The inner loop writes
         * one element per pass and breaks back out once the file reaches 3 × 1024 × 1024 =
         * 3,145,728 bytes or reads as empty, so that check runs again.
         */
        override fun run() {
            while (true) {
                val logFile = File(logFilePaths[logType])
                val fileLength = logFile.length()
                // A full file gets a fresh timestamped path before rotateLogFile closes the old
                // writer and opens the new one.
                if (fileLength >= 3 * 1024 * 1024) {
                    Log.d(defaultTag, "new log file!")
                    logFilePaths[logType] = buildLogFilePath(logType)
                    rotateLogFile(logType)
                } else if (0L == fileLength) { // 如果日志文件被清理，则重新创建文件
                    rotateLogFile(logType)
                }

                // Without a writer (rotation failed or storage not mounted) the loop starts over
                // at once and retries.
                if (null == bufferedWriters[logType]) {
                    continue
                }

                while (true) {
                    // take blocks until an element arrives; an interrupt leaves the inner loop and
                    // returns to the rotation check.
                    val logElement: LogElement = try {
                        logQueues[logType]!!.take()!!
                    } catch (e: InterruptedException) {
                        Log.e(defaultTag, e.message!!)
                        break
                    }

                    try {
                        // Formatting must come before release, because release hands the element
                        // back for reuse by enqueueLogElement.
                        val logStr = formatLogElement(logElement)
                        logPool.release(logElement)

                        val bufferedWriter: BufferedWriter = bufferedWriters[logType]!!
                        bufferedWriter.write(logStr)
                        bufferedWriter.newLine()
                        // Flushing each line keeps logFile.length() current for the size check
                        // below.
                        bufferedWriter.flush()
                        val length = logFile.length()
                        if (length >= 3 * 1024 * 1024 || length == 0L) {
                            break
                        }
                    } catch (t: IOException) {
                        Log.e(defaultTag, t.message!!)
                        // A write failure reopens a writer on the same path; any other exception
                        // is only logged and that element is skipped.
                        rotateLogFile(logType)
                    } catch (e2: Exception) {
                        Log.d(defaultTag, e2.message!!)
                    }
                }
            }
        }

        @Deprecated("")
        fun destroy() {
            // Closes the writer chain from outer to inner and nulls the writer, so run stops
            // writing until a later rotation; the thread itself keeps running.
            try {
                if (bufferedWriters[this.logType] != null) {
                    bufferedWriters[this.logType]?.close()
                }

                if (outputStreamWriters[this.logType] != null) {
                    outputStreamWriters[this.logType]?.close()
                }

                if (fileOutputStreams[this.logType]!!.fd.valid()) {
                    fileOutputStreams[this.logType]?.close()
                }
            } catch (t: IOException) {
                Log.e(defaultTag, t.message!!)
            }
            bufferedWriters[this.logType] = null
        }

        override fun start() {
            // The path must be in logFilePaths before run builds a File from it, and opening the
            // writer here lets the first pass write at once.
            logFilePaths[logType] = buildLogFilePath(logType)
            rotateLogFile(logType)
            super.start()
        }
    }

    /**
     * 获取脱异常列表中其别名
     */
    private fun wrapException(t: Throwable?): Throwable? {
        // A throwable whose simple class name is in exceptionAliases is replaced by a new
        // Throwable with message "MagicHomeException_" plus the alias, so its own message and
        // frames are not logged; null and unmatched throwables pass through.
        if (null == t) {
            return null
        }

        val exceptionName = t.javaClass.simpleName
        val alias = exceptionAliases[exceptionName]
        return if (!TextUtils.isEmpty(alias)) {
            Throwable("MagicHomeException_$alias")
        } else {
            t
        }
    }

    /**
     * 获取组装以后的日志
     */
    private fun formatLogElement(logElement: LogElement): String {
        // Builds "<time> <pid> <tid>, <D><level>, <T><tag>, <M><msg>"; for example Log.WARN gives
        // "<D>W" and tag "Net_ML&DMMW" gives "<T>Net".
        val sb = StringBuilder()
        sb.append(dateFormat.format(Date(logElement.currentTimeMillis)))
        sb.append(" ")
        sb.append(logElement.myPid)
        sb.append(" ")
        sb.append(logElement.myTid)
        sb.append(", ")
        sb.append("<D>")
        sb.append(levelNames.get(logElement.degree))
        sb.append(", ")
        sb.append("<T>")
        sb.append(stripTagSuffix(logElement.tag))
        sb.append(", ")
        sb.append("<M>")
        sb.append(logElement.msg)

        val throwable = logElement.tr
        // With a throwable, its message follows "<E>" and each frame gets its own line ending in
        // \r\n, so the writer's newLine adds one more line break after the last frame.
        if (null != throwable) {
            val elements = throwable.stackTrace
            sb.append(", ")
            sb.append("<E>")
            sb.append(throwable.message)
            sb.append("\r\n")

            var len = elements.size
            var i = 0
            while (i < len) {
                val element = elements[i]
                sb.append("\t\tat ")
                sb.append(element.className)
                sb.append(".")
                sb.append(element.methodName)
                sb.append("(")
                // The file name shown in each frame is the class name plus ".java", not the
                // frame's own file name.
                sb.append(element.className)
                sb.append(".java")
                sb.append(" ")
                sb.append(element.lineNumber)
                sb.append(")")
                sb.append("\r\n")
                i++
            }
        }

        return sb.toString()
    }

    /**
     * 去掉tag中的日志类型后缀 ML&DMMW
     */
    private fun stripTagSuffix(tag: String?): String? =
        if (resolveLogType(tag).equals("magicHome", true)) {
            // Tags of type magicHome keep their whole text, so "Net_x" stays "Net_x"; only the
            // ML&DMMW type loses everything from its last underscore, so "Net_ML&DMMW" becomes
            // "Net".
            tag
        } else {
            tag!!.substring(0, tag.lastIndexOf("_"))
        }

    /**
     * 分析日志类型
     */
    private fun resolveLogType(tag: String?): String {
        // The text after the last underscore must be non-empty and equal "ML&DMMW" ignoring case,
        // so "Net_ml&dmmw" gives "ML&DMMW", while "Net_", "Net" or any other suffix gives
        // "magicHome"; a null tag throws at the !!.
        if (tag!!.contains("_") &&
            tag.lastIndexOf("_") < tag.length - 1
        ) {
            val log = tag.substring(tag.lastIndexOf("_") + 1)
            return if ("ML&DMMW".equals(log, true)) {
                "ML&DMMW"
            } else {
                "magicHome"
            }
        }
        return "magicHome"
    }

    /**
     * 构建日志文件路径
     */
    private fun buildLogFilePath(tagType: String): String {
        // Names look like <logDir>/MagicHome-<suffix>-<process>-yyyyMMdd-HHmmss.log, with the
        // process part only when processName is set; two paths built in the same second are equal,
        // and the append-mode stream then continues that file.
        val date = SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())
        return StringBuilder().apply {
            append(getLogDir())
            append(File.separatorChar)
            append(filePrefixes[tagType]).append(fileSuffix)
            if (TextUtils.isEmpty(processName)) {
                append("-")
                    .append(date)
                    .append(".log")
            } else {
                append("-").append(processName).append("-")
                    .append(date)
                    .append(".log")
            }
        }.toString()
    }

    /**
     * 分割和创建日志文件夹
     */
    @Synchronized
    private fun rotateLogFile(logType: String) {
        // A backlog of more than 128 elements is dropped unwritten, so rotation starts from an
        // empty queue.
        val logQueue = logQueues[logType]!!
        if (logQueue.size > 128) {
            logQueue.clear()
        }
        val logFilePath = logFilePaths[logType]
        // The directory is everything before the last "/", and files in it older than two days are
        // deleted before the new file is opened.
        val pathNormal: String = Normalizer.normalize(logFilePath, Normalizer.Form.NFKC)
        val destPath = pathNormal.substring(0, pathNormal.lastIndexOf("/"))

        val dirFile = File(destPath)
        if (dirFile.exists()) {
            deleteOldLogs(dirFile)
        }

        // The old writer is closed and cleared first, so LogThread sees null until a new writer is
        // stored below.
        if (bufferedWriters[logType] != null) {
            try {
                bufferedWriters[logType]!!.close()
                bufferedWriters[logType] = null
            } catch (t: IOException) {
                Log.e(defaultTag, t.message!!)
            }
        }

        try {
            val state = Environment.getExternalStorageState()
            // Nothing is opened unless external storage reports MEDIA_MOUNTED; the writer then
            // stays null and LogThread's outer loop keeps calling back in.
            if (Environment.MEDIA_MOUNTED == state) {
                val pathNormal: String =
                    Normalizer.normalize(
                        logFilePaths[logType],
                        Normalizer.Form.NFKC
                    )
                val destPath = pathNormal.substring(0, pathNormal.lastIndexOf("/"))
                val dirFile = File(destPath)
                if (!dirFile.exists()) {
                    if (!dirFile.mkdirs()) {
                        Log.e(defaultTag, "create log directory failed!")
                        return
                    }
                }
                // Append mode keeps existing content when the same path is reopened after an
                // IOException or on a second rotation within one second.
                val fileOutputStream = FileOutputStream(logFilePaths[logType], true)
                val charset: Charset = Charset.defaultCharset()
                val outputStreamWriter = OutputStreamWriter(fileOutputStream,charset)
                val bufferedWriter = BufferedWriter(outputStreamWriter)
                fileOutputStreams[logType] = fileOutputStream
                outputStreamWriters[logType] = outputStreamWriter
                bufferedWriters[logType] = bufferedWriter
            }
        } catch (e: FileNotFoundException) {
            // closeWriters logs the failure and closes whatever streams the maps still hold for
            // this type.
            closeWriters(e, logType)
        }
    }

    /**
     * 遍历日志目录
     * 删除日志目录中超过2天的日志文件
     */
    private fun deleteOldLogs(curDir: File) {
        // Any file in the directory, of either type, last modified more than 2 × 24 × 60 × 60 ×
        // 1000 = 172,800,000 ms ago is deleted; a null listing ends the scan.
        val currentTimeMillis = System.currentTimeMillis()
        val listFiles = curDir.listFiles() ?: return
        for (fileList in listFiles) {
            if (currentTimeMillis - fileList.lastModified() > 2 * 24 * 60 * 60 * 1000L) {
                val isDelete = fileList.delete()
                Log.i(
                    defaultTag,
                    "deleteTwoDaysBeforeLogs isDelete $isDelete"
                )
            }
        }
    }

    /**
     * 替换异常类
     */
    private fun replaceExceptionNames(msg: String?): String? {
        // If the message contains any alias key, the whole message is replaced by
        // "MagicHomeException_" plus that key's alias, not just the name; with several matching
        // keys, HashMap iteration order decides which one is used.
        if (TextUtils.isEmpty(msg)) {
            return msg
        }

        val exceptions = exceptionAliases.keys
        for (key in exceptions) {
            if (msg!!.contains(key)) {
                return "MagicHomeException_${exceptionAliases[key]}"
            }
        }
        return msg
    }

    /**
     * 开启日志线程，创建日志文件目录
     */
    private fun startLogThread(logType: String) {
        // The unlocked check skips the lock in the common case; the second check under the lock
        // keeps two callers from starting two threads for one type.
        if (logThreads[logType] != null) {
            return
        }

        synchronized(LogUtil::class.java) {
            if (logThreads[logType] == null) {
                logThreads[logType] = LogThread(logType)
                logThreads[logType]!!.start()
            }
        }
    }

    /**
     * getRootPath 获取路径
     */
    private fun getRootPath(): String? {
        // Prefers the external cache directory and falls back to the internal one when it is null;
        // returns null without a context or when canonicalPath throws.
        val context = appContext
        if (context == null) {
            // logInfo can queue to file, but enqueueLogElement returns early while appContext is
            // null, so this call never starts a thread.
            logInfo(defaultTag, "getRootPath context is null")
            return null
        }
        var rootDir: String? = null
        val extCacheDir = context.externalCacheDir

        if (null == extCacheDir) {
            val intCacheDir = context.cacheDir
            if (intCacheDir != null) {
                try {
                    rootDir = intCacheDir.canonicalPath
                } catch (e: IOException) {
                    logInfo(defaultTag, "getRootPath ERROR")
                }
            }
        } else {
            try {
                rootDir = extCacheDir.canonicalPath
            } catch (e: IOException) {
                logInfo(defaultTag, "getRootPath ERROR")
            }
        }

        return rootDir
    }

    /**
     * 获取日志路径
     */
    fun getLogDir(): String {
        // Returns "<root>/logs" without a trailing separator and creates the directory if needed;
        // a null root gives a path starting with the text "null".
        val rootPath = getRootPath()
        val logsDir = StringBuilder().apply {
            append(rootPath).append(File.separatorChar).append("logs")
        }.toString()
        val dir = File(
            StringBuilder().apply {
                append(logsDir)
                append(File.separatorChar)
            }.toString()
        )

        if (!dir.exists()) {
            val isMkdirs = dir.mkdirs()
            Log.i(defaultTag, "getLogDir isMkdirs $isMkdirs")
        }
        return logsDir
    }

    /***
     * 关闭输出流之前先刷出缓冲内的数据，这样不会丢失数据。
     * @param e
     * @param logType
     */
    private fun closeWriters(e: Exception, logType: String) {
        // The failure is reported through logError first, which with file logging on queues one
        // more element.
        logError(defaultTag, e, e.toString())
        try {
            // Closing the BufferedWriter first flushes its buffer; the inner writer and then the
            // stream are closed if still present.
            bufferedWriters[logType]?.close()
            outputStreamWriters[logType]?.close()
            val fileOutputStream = fileOutputStreams[logType]
            if (null != fileOutputStream) {
                if (fileOutputStream.fd.valid()) {
                    fileOutputStream.close()
                }
            }
        } catch (t: IOException) {
            logErrorMessage(defaultTag, "IOException e :" + e.message)
        }
    }

    /**
     * 日志入队列
     * @param degree 日志级别
     * @param tag 日志TAG
     * @param msg 日志信息
     * @param tr Throwable
     */
    private fun enqueueLogElement(degree: Int, tag: String, msg: String?, tr: Throwable?) {
        // Without a context nothing is queued, even when fileLogEnabled is set.
        if (null == appContext) {
            Log.i(
                defaultTag,
                "writeLogToFile, " + "HonorApplication.getContext() is null or " +
                        "HonorApplication.getInstance() is null"
            )
            return
        }

        if (fileLogEnabled) {
            val element = logPool.acquire()
            element.currentTimeMillis = System.currentTimeMillis()
            element.myPid = Process.myPid()
            element.myTid = Process.myTid()
            element.degree = degree
            element.tag = tag
            element.msg = msg
            element.tr = tr

            // Every element goes to the "magicHome" queue, created on first use before
            // startLogThread because rotation needs it. The default LinkedBlockingQueue capacity
            // is Integer.MAX_VALUE, so offer fails only at that size.
            if (!logQueues.containsKey("magicHome")) {
                val logQueue = LinkedBlockingQueue<LogElement>()
                logQueue.offer(element)
                logQueues["magicHome"] = logQueue
            } else {
                val isOffer = logQueues["magicHome"]!!.offer(element)
                if (!isOffer) {
                    Log.i(
                        defaultTag,
                        "writeLogToFile MagicHome " +
                                "isOffer $isOffer"
                    )
                }
            }
            startLogThread("magicHome")

            // Tags ending in "_ML&DMMW" also put the same element object on that type's queue, so
            // it is written to both files.
            val magneticElectricType = resolveLogType(tag)
            if (magneticElectricType != "magicHome") {
                if (!logQueues.containsKey(magneticElectricType)) {
                    val logQueue = LinkedBlockingQueue<LogElement>()
                    logQueue.offer(element)
                    logQueues[magneticElectricType] = logQueue
                } else {
                    val isOffer = logQueues[magneticElectricType]!!.offer(element)
                    if (!isOffer) {
                        Log.i(
                            defaultTag,
                            "writeLogToFile " +
                                    "isOffer $isOffer"
                        )
                    }
                }

                startLogThread(magneticElectricType)
            }
        }
    }

    /**
     * 打印verbose信息
     * @param tag 标签
     * @param msg 信息
     */
    fun logVerbose(tag: String, vararg msg: String) {
        if (debugEnabled || fileLogEnabled) {
            // Parts are joined with no separator, so ("a", "b") gives "ab"; verbose lines reach
            // the file whenever fileLogEnabled is set, whatever debugEnabled says.
            val message = msg.joinToString("") { it }
            if (debugEnabled) {
                Log.v(defaultTag, "[$tag]$message")
            }
            if (fileLogEnabled) {
                enqueueLogElement(Log.VERBOSE, tag, message, null)
            }
        }
    }

    /**
     * 打印debug信息
     * @param tag 标签
     * @param msg 信息
     */
    fun logDebug(tag: String, vararg msg: String) {
        if (debugEnabled || fileLogEnabled) {
            val message = msg.joinToString("") { it }
            if (debugEnabled) {
                Log.d(defaultTag, "[$tag]$message")
            }
            // Debug lines reach the file only when both flags are on.
            if (debugEnabled && fileLogEnabled) {
                enqueueLogElement(Log.DEBUG, tag, message, null)
            }
        }
    }

    /**
     * 打印info信息
     * @param tag 标签
     * @param msg 信息
     */
    fun logInfo(tag: String, vararg msg: String) {
        // Info lines always go to logcat, and to file whenever fileLogEnabled is set, since
        // enqueueLogElement checks that flag.
        logInfoOptional(true, tag, *msg)
    }

    /**
     * 打印info信息
     * @param isNeedToLog 是否写入日志文件
     * @param tag 标签
     * @param msg 信息
     */
    fun logInfoOptional(isNeedToLog: Boolean, tag: String, vararg msg: String) {
        val message = msg.joinToString("") { it }
        // Logcat output ignores both flags; passing isNeedToLog as false keeps the line out of
        // files.
        Log.i(defaultTag, "[$tag]$message")
        if (isNeedToLog) {
            enqueueLogElement(Log.INFO, tag, message, null)
        }
    }

    /**
     * 打印warn信息
     * @param tag 标签
     * @param msg 信息
     */
    fun logWarn(tag: String, vararg msg: String) {
        val message = msg.joinToString("") { it }
        // Always printed to logcat, independent of debugEnabled.
        Log.w(defaultTag, "[$tag]$message")
        if (fileLogEnabled) {
            enqueueLogElement(Log.WARN, tag, message, null)
        }
    }

    /**
     * 打印error信息
     * @param tag 标签
     * @param throwable 异常
     * @param msg 信息
     */
    fun logError(tag: String, throwable: Throwable?, vararg msg: String) {
        val message = msg.joinToString("") { it }
        // Aliasing runs before masking: a matched alias replaces the whole message, then the regex
        // swaps every run of four dot-separated numbers 0–255 for "***.***.***.***" in both the
        // message and the throwable's message.
        val logThrowable: Throwable? = wrapException(throwable)
        var logMsg: String? = replaceExceptionNames(message)
        // Without a throwable, the logcat line ends in the text "[Throwable]null".
        var throwableMsg: String? = if (logThrowable != null) logThrowable.message else "null"
        logMsg = logMsg?.replace(
            Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)"),
            "***.***.***.***"
        )
        throwableMsg = throwableMsg?.replace(
            Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)"),
            "***.***.***.***"
        )
        Log.e(defaultTag, "[$tag]$logMsg[Throwable]$throwableMsg")
        if (fileLogEnabled) {
            // The file entry gets a Throwable built here, so formatLogElement prints its masked
            // message and the frames leading into logError; the original throwable is only its
            // cause and is not printed.
            enqueueLogElement(Log.ERROR, tag, logMsg, Throwable(throwableMsg, logThrowable))
        }
    }

    /**
     * 打印error信息
     * @param tag 标签
     * @param msg 信息
     */
    fun logErrorMessage(tag: String, vararg msg: String) {
        // Here masking runs before alias replacement, the reverse of logError, and no throwable is
        // attached to the file entry.
        val message = msg.joinToString("") { it }.replace(
            Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)"),"***.***.***.***")
        val logMsg: String? = replaceExceptionNames(message)
        Log.e(defaultTag, "[$tag]$logMsg")
        if (fileLogEnabled) {
            enqueueLogElement(Log.ERROR, tag, logMsg, null)
        }
    }
}
