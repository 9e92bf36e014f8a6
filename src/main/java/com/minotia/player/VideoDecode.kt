/*
 * Wraps one native decoding context held in aVCodecContext. initDecode or initAudioDecode obtains
 * the context, and the decode, audio, pause and buffer calls forward to it only while it is
 * non-zero. free and resetVideoDecode release it. Native code calls back into renderOnce, callback
 * and callAudioBack, which pass YUV planes or PCM on to the registered listeners. The companion
 * benchmarks the CPU once on a background thread to choose how many cores become decoder threads.
 */
package com.minotia.player

import android.util.Log

import java.util.concurrent.LinkedBlockingQueue

import kotlin.concurrent.thread
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 播放流程实现
 *
 */
class VideoDecode(load: Boolean = true) : IDecode {
    /**
     * Shared by video and audio setup, and 0 means no native context exists.
     */
    private var aVCodecContext: Long = 0L
    var yuv: FFYuv? = null
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * y, u and v hold 4:2:0 planes sized by allocateMemory and handed out by renderOnce.
     */
    private var y: ByteArray? = null
    private var u: ByteArray? = null
    private var v: ByteArray? = null

    init {
        System.loadLibrary("opengl-lib")
    }

    private var playAudio = false
    private val audioQueue = LinkedBlockingQueue<ByteArray>()

    /**
     * 声明了一个接口的引用，这个接口是PcmCallInterface，这个接口在后续的代码中会用于回调音频PCM数据的处理。
     */
    private var pcmCallback
            :
            PcmCallInterface? = null

    /**
     * free cancels this scope, and a cancelled scope starts no new coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 视频解码
     */
    private external fun videoDecode(byteArray: ByteArray, context: Long): Int

    /**
     * 带关键帧标记的视频解码
     */
    private external fun videoDecodeKeyFrame(byteArray: ByteArray, keyFrame: Int, context: Long): Int

    /**
     * 初始化 视频解码器
     *
     * @param codecContext 解码器上下文
     * @param codecId 编码器类型
     * @param num 解码线程数量
     *
     * @return 解码器上下文
     */
    private external fun initVideoDecode(codecContext: Long, codecId: Int, num: Int): Long

    /**
     * 释放缓冲区
     */
    private external fun releaseBuffer(codecContext: Long)

    private external fun releaseVideoDecode(codecContext: Long)

    /**
     * 音频解码
     */
    private external fun audioDecode(byteArray: ByteArray, context: Long): Int

    /**
     * 音频初始化
     * 初始化音频解码器， 提供音频类型
     */
    private external fun initAudioDecode(
            codecID: Int,
            codecContext: Long,
            sampleRate: Int,
            bit: Int,
            channel: Int,
    ): Long

    private external fun audioPause(codecContext: Long): Int

    /**
     * 为YUV数据分配内存空间
     */
    private fun allocateMemory(width: Int, height: Int) {
        // 如果 y 或 u 或 v 数组为空，则使用宽度和高度来计算所需的内存空间，并创建相应的字节数组。
        if (y == null) {
            // The Y plane is width * height bytes, and the U and V planes are a quarter of that
            // each; for 1920x1080 that is 2073600 and 518400 bytes.
            y = ByteArray(width * height)
        }
        if (u == null) {
            u = ByteArray(width * height / 4)
        }
        if (v == null) {
            v = ByteArray(width * height / 4)
        }
    }

    /**
     * 配置YUV数组大小的方法
     */
    private fun configYuvSize(width: Int, height: Int) {
        // Zero width and height means no frame size is recorded yet.
        if (videoWidth == 0 && videoHeight == 0) { // 首次解码
            Log.e("msg", "configYuvSize w = $width, h = $height")
            // 首次调用该方法时，videoWidth 和 videoHeight 为0，表示尚未配置YUV数组大小
            videoWidth = width
            videoHeight = height
            allocateMemory(width, height)
        } else if (videoWidth != width || videoHeight != height) {
            Log.e("msg", "reset and configYuvSize  w = $width, h = $height")
            // 检查传入的宽度和高度是否与之前配置的YUV数组大小不同
            y = null
            u = null
            v = null
            allocateMemory(width, height)
            // 重新为YUV数据分配内存空间。这一步可能会重新创建YUV数组，以适应新的宽度和高度。
            videoWidth = width
            videoHeight = height
        }
    }

    override fun initDecode(format: Int) {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        // For example, 8 cores at 0.5 give 4 decoder threads, and at 0.75 they give 6.
        val threadCount = (cpuCount * cpuProportion).roundToInt()
        val resultCode = initVideoDecode(aVCodecContext, format, threadCount)
        // A result of -1 leaves the previous context in place; any other value becomes the context
        // for later calls.
        if (resultCode != -1L) {
            Log.d("ffmpeg", "initDecode success $resultCode $threadCount")
            aVCodecContext = resultCode
        }
    }

    fun resetVideoDecode(format: Int) {
        if (aVCodecContext != 0L) {
            val currentContext = aVCodecContext
            // The field is zeroed before the release, so initDecode below starts from context 0
            // rather than the freed one.
            aVCodecContext = 0L
            releaseVideoDecode(currentContext)
        }
        initDecode(format)
    }

    override fun initAudioDecode(audioFormat: Int, sampleRate: Int, bit: Int, channelCount: Int, streamType: Int) {
        // Nothing happens when sampleRate or bit is 0. Otherwise the returned value replaces
        // aVCodecContext for every later call.
        if (sampleRate != 0 && bit != 0) {
            this.aVCodecContext = initAudioDecode(audioFormat, aVCodecContext, sampleRate, bit, channelCount)
        }
    }

    override fun audioPause() {
        if (aVCodecContext != 0L) {
            audioPause(aVCodecContext)
        }
    }

    override fun audioDecode(bytes: ByteArray) {
        if (aVCodecContext != 0L) {
            audioDecode(bytes, aVCodecContext)
        }
    }

    fun releaseBuffer() {
        if (aVCodecContext != 0L) {
            releaseBuffer(aVCodecContext)
        }
    }

    override fun decode(bytes: ByteArray) {
        if (aVCodecContext != 0L) {
            videoDecode(bytes, aVCodecContext)
        }
    }

    override fun decode(bytes: ByteArray, keyframe: Int) {
        if (aVCodecContext != 0L) {
            videoDecodeKeyFrame(bytes, keyframe, aVCodecContext)
        }
    }

    override fun decode(bytes: ByteArray, channel: Int, format: Int) {
        if (aVCodecContext != 0L) {
            // channel and format are not used, and this behaves like decode(bytes).
            videoDecode(bytes, aVCodecContext)
        }
    }

    /**
     * 供native 调用
     */
    @Suppress("UNUSED")
    private fun renderOnce(width: Int, height: Int) {
        // This needs y, u and v to be allocated before native code calls it, because !! throws on
        // null planes.
        yuv?.run {
            callback(y!!, u!!, v!!, width, height)
        }
    }
    fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
        yuv?.run {
            this.callback(y, u, v, width, height)
        }
    }

    fun callAudioBack(pcm: ByteArray) {
        if (pcmCallback != null) {
            pcmCallback!!.pcmCallback(pcm)
        }
    }
    fun setPcmCallback(pcmCallback: PcmCallInterface) {
        this.pcmCallback = pcmCallback
    }
    override fun setYuvCallback(ffYuv: FFYuv) {
        yuv = ffYuv
    }

    override fun free() {
        // The context is zeroed before it is released, so the guarded methods skip it from then
        // on, and the planes are dropped.
        scope.cancel()
        playAudio = false
        Log.e("msg", "releaseVideoDecode $aVCodecContext")
        if (aVCodecContext != 0L) {
            val currentContext = aVCodecContext
            aVCodecContext = 0L
            releaseVideoDecode(currentContext)
        }
        y = null
        u = null
        v = null
    }

    companion object {
        /**
         * Benchmark scores below this count as a slower CPU.
         */
        const val STANDARDS_SCORE = 1200
        /**
         * Defaults to 0.5 and is raised to 0.75 by the benchmark. initDecode reads it on each
         * call, so decoders set up before the benchmark ends use 0.5.
         */
        var cpuProportion = 0.5f
        internal fun measureCpuPerformance() : Pair<Int, Int> {
            //热身
            repeat(3) {
                fibonacci(35)
            }
            val times = mutableListOf<Long>()
            //重复5次计算时间，然后算平均值
            repeat(5) {
                //记录开始时间
                val startTime = System.nanoTime()
                fibonacci(35)
                val endTime = System.nanoTime()
                // Integer division truncates to whole milliseconds.
                val timeElapsed = (endTime - startTime) / 1_000_000  // 将纳秒转换为毫秒
                times.add(timeElapsed)
            }

            // 计算平均值
            val averageTime = times.average()
            // The score is 100000 / average ms: 50 ms scores 2000, and 100 ms scores 1000, which
            // falls below 1200.
            val score = (100.0 / averageTime * 1_000).roundToInt()
            return score to averageTime.roundToInt()
        }

        /**
         * Naive recursion gives a fixed, exponentially costly load to time.
         */
        private fun fibonacci(n: Int): Int {
            return if (n > 1) {
                fibonacci(n - 1) + fibonacci(n - 2)
            } else {
                n
            }
        }
        init {
            // This runs once when the companion initializes, on its own thread, so class loading
            // does not wait for the benchmark.
            thread {
                val c = measureCpuPerformance()
                val score = c.first
                Log.d("cpu_performance", "score = $score averageTime = ${c.second}")
                // A lower score means a slower CPU, so a larger share of cores is used.
                if (score < STANDARDS_SCORE) {
                    cpuProportion = 0.75f
                }
            }
        }

    }
}
