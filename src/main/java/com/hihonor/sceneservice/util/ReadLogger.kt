/*
 * Writes formatted log lines to size-rotated files under the app cache directory, using one
 * background writer thread per log type. writeLog builds each line, and enqueueLog puts it on the
 * sceneService queue, starting that queue's LogThread on first use. The thread takes lines one at
 * a time, writes and flushes each one, and moves to a new timestamped file once the current file
 * reaches 3 MiB. The per-type maps for queues, paths and the writer chain are shared between
 * callers and the thread. openLogFile, which replaces the writers and prunes logs older than two
 * days, is synchronized.
 */
package com.hihonor.sceneservice.util

import android.content.Context
import android.os.Environment
import android.os.Process
import android.util.Log
import android.util.SparseArray
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.time.Duration.Companion.days

object ReadLogger {
    private const val TAG = "ReadLogger"
    /**
     * Queue of pending formatted lines for each log type; openLogFile dereferences this entry, so
     * it must exist before the type's thread starts.
     */
    private val logQueues = HashMap<String, BlockingQueue<String?>?>()
    private val logThreads = ConcurrentHashMap<String, LogThread>()
    /**
     * Current output file for each type; it is replaced by a fresh timestamped path on rotation.
     */
    private val logFilePaths = ConcurrentHashMap<String, String>()
    /**
     * File name prefix for each log type; getLogFilePath looks the type up here.
     */
    private val logFilePrefixes = HashMap<String, String>()
    /**
     * Maps Android log priority values 2 to 6 to one-letter names; any other level has no entry
     * and is appended to the line as null.
     */
    private var levelNames = SparseArray<String>()
    /**
     * Writer chain for each type: a buffered writer over a stream writer over a file stream.
     * openLogFile sets all three together, and they are closed from the outermost layer inward.
     */
    private val bufferedWriters = HashMap<String, BufferedWriter?>()
    private val outputStreamWriters = HashMap<String, OutputStreamWriter?>()
    private val fileOutputStreams = HashMap<String, FileOutputStream?>()
    /**
     * SimpleDateFormat is not thread-safe, so each calling thread gets its own instance.
     */
    private val threadDateFormat = ThreadLocal.withInitial {
        createDateFormat()
    }

    /**
     * log switch
     */
    var logEnabled = false

    /**
     * suffix placed in log file names
     */
    var logFileSuffix: String? = null

    /**
     * log context
     */
    var appContext: Context? = null

    init {
        // verbose
        levelNames.put(2, "V")
        // debug
        levelNames.put(3, "D")
        // info
        levelNames.put(4, "I")
        // warning
        levelNames.put(5, "W")
        // error
        levelNames.put(6, "E")
        logFilePrefixes["ML&DMMW"] = "SceneServiceDeviceModuleKeyLog-"
        logFilePrefixes["sceneService"] = "SceneService-"
    }

    private fun createDateFormat(): SimpleDateFormat {
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()
        )
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat
    }

    /**
     * Handles a failed open: logs the cause, then closes each layer of the type's writer chain
     * that exists; the file stream is closed only while its descriptor is still valid.
     */
    private fun closeWriters(exception: Exception, type: String) {
        Logger.e(TAG, exception.toString(), exception)
        try {
            if (bufferedWriters[type] != null) {
                bufferedWriters[type]!!.close()
            }
            if (outputStreamWriters[type] != null) {
                outputStreamWriters[type]!!.close()
            }
            if (fileOutputStreams[type] != null && fileOutputStreams[type]!!.fd.valid()) {
                fileOutputStreams[type]!!.close()
            }
        } catch (e: IOException) {
            Logger.e(TAG, "IOException e :" + exception.message)
        }
    }

    /**
     * Drops the type suffix from tags routed to ML&DMMW, so "Net_ml&dmmw" becomes "Net"; other
     * tags, such as "Net_cache", are kept whole.
     */
    private fun stripTagSuffix(loggerTag: String): String {
        return if (!getLogType(loggerTag).equals("sceneService", ignoreCase = true)) {
            loggerTag.substring(0, loggerTag.lastIndexOf("_"))
        } else loggerTag
    }

    private fun deleteOldLogs(dirPath: File) {
        val currentTimeMillis = System.currentTimeMillis()
        // Delete logs older than defined duration
        val maxLogAge = 2.days.inWholeMilliseconds
        dirPath.setReadable(true)
        dirPath.setWritable(true)
        // listFiles returns null when the path is not a readable directory, which leaves nothing
        // to prune.
        val files = dirPath.listFiles() ?: return
        for (file in files) {
            val diffTime = currentTimeMillis - file.lastModified()
            if (diffTime > maxLogAge) {
                val isDelete = file.delete()
                Log.i(TAG, "deleteTwoDaysBeforeLogs isDelete $isDelete")
            }
        }
    }

    /**
     * Second-resolution stamp used in file names, built with a new formatter on each call.
     */
    private val fileTimestamp: String
        get() = SimpleDateFormat(
            "yyyyMMdd-HHmmss", Locale.getDefault()
        ).format(Date())
    /**
     * Creates the logs directory under the cache root on demand, so the returned path exists
     * unless mkdirs failed.
     */
    val logDir: String
        get() {
            val logDir = rootPath + File.separatorChar + "logs"
            val fileTmp = File(logDir + File.separatorChar)
            if (!fileTmp.exists()) {
                val isMkdirs = fileTmp.mkdirs()
                Log.i(TAG, "getLogDir isMkdirs $isMkdirs")
            }
            return logDir
        }

    /**
     * Returns ML&DMMW only when the non-empty text after the last underscore matches it, ignoring
     * case; a tag that ends in "_" or has no underscore is sceneService.
     */
    private fun getLogType(loggerTag: String): String {
        var tag = "sceneService"
        if (loggerTag.contains("_") && loggerTag.lastIndexOf("_") < loggerTag.length - 1) {
            val suffix = loggerTag.substring(loggerTag.lastIndexOf("_") + 1)
            if ("ML&DMMW".equals(suffix, ignoreCase = true)) {
                tag = "ML&DMMW"
            }
        }
        return tag
    }

    /**
     * Builds <logDir>/<prefix><logFileSuffix>-yyyyMMdd-HHmmss.log, for example
     * SceneService-<suffix>-<stamp>.log for the sceneService type.
     */
    private fun getLogFilePath(tagType: String): String {
        val timestamp = fileTimestamp
        val dir = logDir
        return dir + File.separatorChar + logFilePrefixes[tagType] +
            logFileSuffix + "-" + timestamp + ".log"
    }

    /**
     * Prefers the external cache directory and falls back to the internal cache; the result stays
     * null if there is no context or canonicalPath throws.
     */
    private val rootPath: String?
        get() {
            var rootPath: String? = null
            val externalCacheDir = appContext?.externalCacheDir
            if (externalCacheDir == null) {
                if (appContext?.cacheDir != null) {
                    try {
                        rootPath = appContext?.cacheDir?.canonicalPath
                    } catch (e: IOException) {
                        Logger.d(TAG, "getRootPath ERROR")
                    }
                }
            } else {
                try {
                    rootPath = externalCacheDir.canonicalPath
                } catch (e: IOException) {
                    Logger.d(TAG, "getRootPath ERROR")
                }
            }
            return rootPath
        }

    /**
     * Background writer for one log type; start opens the first file before the thread runs, so
     * run finds a path and writers ready.
     */
    class LogThread(private val type: String) : Thread() {
        @Deprecated("")
        fun destroy() {
            try {
                if (bufferedWriters[type] != null) {
                    bufferedWriters[type]!!.close()
                }
                if (outputStreamWriters[type] != null) {
                    outputStreamWriters[type]!!.close()
                }
                if (fileOutputStreams[type]!!.fd.valid()) {
                    fileOutputStreams[type]!!.close()
                }
            } catch (e: IOException) {
                Log.e(TAG, e.message!!)
            }
            bufferedWriters[type] = null
        }

        override fun run() {
            while (true) {
                // Spins until a path has been set for this type.
                val paths = logFilePaths[type] ?: continue
                val f = File(paths)
                val fileSize = f.length()
                // 3 MiB is 3,145,728 bytes, and reaching it switches to a new timestamped path. A
                // length of 0, which File.length also reports for a missing file, reopens the
                // current path so the file is created again.
                if (fileSize >= 1024 * 1024 * 3) {
                    Logger.i(TAG, "new log file!")
                    logFilePaths[type] = getLogFilePath(type)
                    openLogFile(type)
                } else if (0L == fileSize) {
                    openLogFile(type)
                }
                // No writer means the open failed or storage is not mounted, so the outer loop
                // checks again.
                if (bufferedWriters[type] == null) {
                    continue
                }
                // Keep writing queued logs until the file needs to be rotated or reopened
                while (true) {
                    var log: String? = null
                    try {
                        // Blocks until a line is queued; an interrupt leaves the inner loop, and
                        // the outer loop then checks the file again.
                        log = logQueues[type]!!.take()
                    } catch (e: InterruptedException) {
                        Log.e(TAG, e.message!!)
                        break
                    }
                    if (log == null) {
                        break
                    }
                    try {
                        bufferedWriters[type]!!.write(log)
                        bufferedWriters[type]!!.newLine()
                        // Flushing after each line keeps the on-disk length current for the size
                        // check below.
                        bufferedWriters[type]!!.flush()
                        val length = f.length()
                        // Returns to the outer loop to rotate once the file reaches 3 MiB, or to
                        // recreate the file if its length reads 0.
                        if (length >= 1024 * 1024 * 3 || length == 0L) {
                            break
                        }
                    } catch (ex: IOException) {
                        Log.e(TAG, ex.message!!)
                        // A write failure reopens the same path and continues with the next queued
                        // line; the failed line is not written again.
                        openLogFile(type)
                    } catch (ex1: Exception) {
                        Log.d(TAG, ex1.message!!)
                    }
                }
            }
        }

        override fun start() {
            // The path and writers must exist before super.start, since run reads them right away.
            logFilePaths[type] = getLogFilePath(type)
            openLogFile(type)
            super.start()
        }
    }

    /**
     * Synchronized so that concurrent calls do not interleave while replacing the writer chain.
     */
    @Synchronized
    private fun openLogFile(type: String) {
        val logQueue = logQueues[type]
        // A backlog of more than 128 lines is dropped entirely instead of being written.
        if (logQueue!!.size > 128) {
            logQueue.clear()
        }
        val curLogFile = java.text.Normalizer.normalize(
            logFilePaths[type] as CharSequence,
            java.text.Normalizer.Form.NFKC
        )
        // Parent directory of the current file, taken up to the last slash of the NFKC-normalized
        // path; old logs there are pruned on every open.
        val logFilePath = curLogFile.substring(0, curLogFile.lastIndexOf("/"))
        val logFile = File(logFilePath)
        if (logFile.exists()) {
            deleteOldLogs(logFile)
        }
        // Closes the previous buffered writer before replacing it; on IOException the old entry
        // stays until it is overwritten below.
        if (bufferedWriters[type] != null) {
            try {
                bufferedWriters[type]!!.close()
                bufferedWriters[type] = null
            } catch (e: IOException) {
                Log.e(TAG, e.message!!)
            }
        }
        try {
            // Files are opened only while external storage reports mounted; otherwise no writer is
            // set.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                var path = logFilePaths[type]
                val normalizedPath = java.text.Normalizer.normalize(
                    path as CharSequence,
                    java.text.Normalizer.Form.NFKC
                )
                val realPath = normalizedPath.substring(0, normalizedPath.lastIndexOf("/"))
                val logFold = File(realPath)
                if (!logFold.exists() && !logFold.mkdirs()) {
                    Log.e(TAG, "create log directory failed!")
                    return
                }
                logFold.setReadable(true)
                logFold.setWritable(true)
                path = logFilePaths[type]
                // Opens in append mode, so reopening a path continues the existing file.
                val out = FileOutputStream(path, true)
                val outwriter = OutputStreamWriter(out, Charset.defaultCharset())
                val bufferedWriter = BufferedWriter(outwriter)
                fileOutputStreams[type] = out
                outputStreamWriters[type] = outwriter
                bufferedWriters[type] = bufferedWriter
            }
        } catch (e: FileNotFoundException) {
            closeWriters(e, type)
        }
    }

    /**
     * Every line goes to the sceneService queue, whatever type its tag maps to; the queue is
     * created on first use, before its thread is started.
     */
    private fun enqueueLog(logBuilder: StringBuilder) {
        if (!logQueues.containsKey("sceneService")) {
            val magicHomeQueue: BlockingQueue<String?> = LinkedBlockingQueue()
            magicHomeQueue.offer(logBuilder.toString())
            logQueues["sceneService"] = magicHomeQueue
        } else {
            val magicHomeQueue = logQueues["sceneService"]
            // A LinkedBlockingQueue built without a capacity is bounded only at Int.MAX_VALUE
            // entries, so offer fails only at that size.
            val isOffer = magicHomeQueue!!.offer(logBuilder.toString())
            if (!isOffer) {
                Log.i(TAG, "writeLogToFile MagicHome isOffer false")
            }
        }
        startLogThread("sceneService")
    }

    /**
     * Double-checked start: the lock-free read skips the lock once the thread exists, and the
     * second check under the Logger class lock keeps one thread per type.
     */
    private fun startLogThread(type: String) {
        var logThread = logThreads[type]
        if (logThread != null) {
            return
        }
        synchronized(Logger::class.java) {
            logThread = logThreads[type]
            if (logThread == null) {
                logThreads[type] = LogThread(type)
                val thread = logThreads[type]
                thread?.start()
            }
        }
    }

    /**
     * Formats one line as "<time> <pid> <tid>, <D><level>, <T><tag>, <M><message>" and queues it.
     * When a throwable is given, ", <E>" and its message follow, with one frame per line. Does
     * nothing while logEnabled is false.
     */
    fun writeLog(logLevel: Int, loggerTag: String, message: String?, throwable: Throwable?) {
        if (!logEnabled) {
            return
        }
        val dateFormat = threadDateFormat.get()
        val logBuilder = StringBuilder()
        if (dateFormat != null) {
            logBuilder.append(dateFormat.format(Date(System.currentTimeMillis())))
        }
        logBuilder.append(" ")
        logBuilder.append(Process.myPid())
        logBuilder.append(" ")
        logBuilder.append(Process.myTid())
        logBuilder.append(", <D>")
        logBuilder.append(levelNames[logLevel])
        logBuilder.append(", <T>")
        logBuilder.append(stripTagSuffix(loggerTag))
        logBuilder.append(", <M>")
        logBuilder.append(message)
        if (throwable != null) {
            val stackStraceElements = throwable.stackTrace
            logBuilder.append(", <E>")
            logBuilder.append(throwable.message)
            logBuilder.append("\r\n")
            // Each frame is written as two tabs, then "at Class.method(Class.java N)", using the
            // class name as the file name.
            for (i in stackStraceElements.indices) {
                logBuilder.append("\t\tat ")
                logBuilder.append(stackStraceElements[i].className)
                logBuilder.append(".")
                logBuilder.append(stackStraceElements[i].methodName)
                logBuilder.append("(")
                logBuilder.append(stackStraceElements[i].className)
                logBuilder.append(".java")
                logBuilder.append(" ")
                logBuilder.append(stackStraceElements[i].lineNumber)
                logBuilder.append(")")
                logBuilder.append("\r\n")
            }
        }
        enqueueLog(logBuilder)
    }
}
