/*
 * Collects log text into a builder and writes it out as one info line after a short delay.
 * Repeated postings of the same builder restart that delay. Callers add pieces with the append
 * variants, then call build2LogI. That posts the builder to JobDelayerManager, which cancels any
 * pending job of the same instance. After DELAY_TIME the surviving job logs the whole buffer,
 * prefixed by the tag when one is set, then recycles the builder and drops it from the cache.
 */
package com.hihonor.batterycard.batteryservice.manager

import com.hihonor.batterycard.batteryservice.L
import com.hihonor.servicecore.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object LoggerManager {
    /**
     * Debounce window in milliseconds. Posts of one builder less than 300 ms apart produce a
     * single log line.
     */
    const val DELAY_TIME = 300L

    interface ILoggerActionSafely<T> {
        fun doActionSafely(): T
        fun doActionError(e: Exception)
    }

    /**
     * Returns the receiver when the action throws. Called on "", a failed format therefore yields
     * an empty string.
     */
    private fun <T> T.doActionSafely(action: ILoggerActionSafely<T>): T {
        var result: T = this
        try {
            result = action.doActionSafely()
        } catch (e: Exception) {
            action.doActionError(e)
        }
        return result
    }

    class LoggerBuilder constructor(override val tag: String? = null) :
        JobDelayerManager.JobBuilder {
        private val sb: StringBuffer by lazy { StringBuffer() }

        /**
         * A non-null split code is written before each piece. For example, appendI("a=%d", 5) adds
         * "|a=5" and appendLN("x") adds "\nx". A null str appends the text "null", as StringBuffer
         * does for null strings.
         */
        private fun append(
            splitCode: String?,
            str: String?,
            vararg args: Any
        ) = apply {
            synchronized(sb) {
                // Format only when arguments are given; a failed format appends an empty string
                val appendStr: String? = str?.let {
                    if (args.isNotEmpty()) {
                        "".doActionSafely(object : ILoggerActionSafely<String> {
                            override fun doActionSafely(): String = String.format(it, *args)

                            override fun doActionError(e: Exception) {
                                L.e(it)
                                LogUtils.d(e)
                            }
                        })
                    } else {
                        it
                    }
                }

                if (splitCode != null) {
                    sb.append(splitCode)
                }
                sb.append(appendStr)
            }
        }

        fun append(
            str: String?,
            vararg args: Any
        ) = append(null, str, *args)

        fun appendI(
            str: String?,
            vararg args: Any
        ) = append("|", str, *args)

        fun appendLN(
            str: String?,
            vararg args: Any
        ) = append("\n", str, *args)

        /**
         * Only the last of several quick calls logs, and it logs everything appended so far.
         */
        fun build2LogI() {
            JobDelayerManager.postJobAutoCancel(this)
        }

        override fun buildJob(
            scope: CoroutineScope,
            finishAction: (jobBuilder: JobDelayerManager.JobBuilder) -> Unit
        ): Job = scope.launch {
            val startTime1 = System.currentTimeMillis()
            L.d("postJobAutoCancel->buildJob->start:%s", startTime1)
            // A cancel during the delay throws out of the coroutine, so neither the log nor the
            // final timing line runs.
            delay(DELAY_TIME)
            // Also skips logging if cancellation arrives just as the delay resumes.
            if (isActive) {
                val text =
                    if (tag.isNullOrEmpty()) sb.toString() else "${tag}->${sb}"
                LoggerManager.logInfo(text)
                finishAction(this@LoggerBuilder)
            }
            L.d(
                "postJobAutoCancel->buildJob->uniquelyId:%s,time:%s",
                uniquelyId,
                System.currentTimeMillis() - startTime1
            )

        }

        /**
         * Uses the part after "@" in Any.toString(). For example, "LoggerBuilder@1a2b" with tag
         * "bat" gives "bat@1a2b", and a null tag gives "null@1a2b".
         */
        override val uniquelyId: String
            get() {
                val id: Any? = try {
                    var result: String = super.toString()
                    val split = result.split("@")
                    result = if (split.size >= 2) split[1] else split[0]
                    result
                } catch (e: Exception) {
                    L.e("getUniquelyId->e:%s", e.message)
                }
                return "$tag@${id.toString()}"
            }

        /**
         * Empties the buffer and releases its capacity so the builder can be reused without old
         * text.
         */
        override fun recycle() {
            try {
                L.d("postJobAutoCancel->LoggerBuilder->recycle->tag:%s", tag)
                sb.setLength(0)
                sb.trimToSize()
            } catch (e: Exception) {
                L.e("postJobAutoCancel->LoggerBuilder->recycle:%s", e.message)
            }
        }

    }

    /**
     * Single exit point for the combined text, reached only from buildJob.
     */
    private fun logInfo(text: String) {
        L.i(text)
    }


}
