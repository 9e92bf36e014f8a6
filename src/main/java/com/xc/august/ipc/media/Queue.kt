/*
 * Buffers incoming audio and video packets and hands them to cb at the pace set by their
 * timestamps. put routes each packet into a send queue. play starts four IO coroutines: two move
 * packets from the send queues to the receive queues, waiting out the timestamp gap between
 * packets, and two drain the receive queues into cb. Clearing play ends every loop, and release
 * also cancels the scope, so later play calls launch nothing.
 */
package com.xc.august.ipc.media

import android.util.Log
import com.xc.august.ipc.bean.AVPacket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 视频队列和音频队列
 */
class Queue {

    /**
     * Receives both audio and video packets from two separate IO coroutines, so its calls can
     * overlap.
     */
    var cb: ((avPacket: AVPacket) -> Unit)? = null
    private var play = false;
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var playEnd = false
    /**
     * Set by setPercent and cleared when the video coroutine starts; with an empty video send
     * queue it decides whether playComplete runs.
     */
    private var oneHundredPercent = false

    private val sendVideoQueue = LinkedBlockingQueue<AVPacket>()
    private val sendAudioQueue = LinkedBlockingQueue<AVPacket>()
    private val receiveVideoQueue = LinkedBlockingQueue<AVPacket>()
    private val receiveAudioQueue = LinkedBlockingQueue<AVPacket>()

    var playComplete: () -> Unit = {}

    /**
     * 清除内容
     */
    fun clear() {
        playEnd = true
        sendVideoQueue.clear()
        sendAudioQueue.clear()
        receiveAudioQueue.clear()
        receiveVideoQueue.clear()

    }

    /**
     * 是否结束
     */
    fun end(): Boolean {
        return playEnd
    }

    /**
     * 开始播放
     */
    fun play() {
        // Stops a second set of coroutines from starting while playing; stop clears the flag, so
        // play can run again.
        if (play) return
        Log.e("msg", "进入 Queue play")
        play = true
        resetPlayState()
        scope.launch(Dispatchers.IO) {
            //待发送视频 -> 准备发送
            oneHundredPercent = false
            var system = System.currentTimeMillis()
            var time = 0L
            // Pacing only begins once the first video packet has arrived.
            while (sendVideoQueue.isEmpty()) {
                delay(20)
            }

            while (play) {
                if (!sendVideoQueue.isEmpty()) {
                    val poll = sendVideoQueue.poll()
                    if (poll != null) {
                        receiveVideoQueue.put(poll)
                        if (time != 0L) {
                            // Wait is the timestamp gap minus the time already spent, e.g.
                            // timestamps 1000 then 1040 with 15 ms elapsed gives a 25 ms wait;
                            // gaps over 1000 ms are dropped and negative waits become 0.
                            var psts = poll.timestamp - time - (System.currentTimeMillis() - system);
                            //过滤卡顿，大于一秒
                            if (psts > 1000) {
                                psts = 0
                            }
                            psts = max(psts, 0L)
                            delay(psts)
                        }
                        system = System.currentTimeMillis()
                        time = poll.timestamp
                    }
                } else {
                    // After 500 ms with no video, playback counts as finished only if progress
                    // already reached 100%.
                    delay(500)
                    if (sendVideoQueue.size <= 0 && oneHundredPercent) {
                        Log.d("Queue", "播放结束了")
                        playComplete()
                    } else {
                        Log.d("Queue", "播放重新开始")
                    }
                }
            }

        }

        scope.launch(Dispatchers.IO) {
            var system = System.currentTimeMillis()
            var time = 0L
            while (play) {
                if (!sendAudioQueue.isEmpty()) {
                    val poll = sendAudioQueue.poll()
                    if (poll != null) {
                        receiveAudioQueue.put(poll)
                        if (time != 0L) {
                            //待发送音频 -> 准备发送
                            val psts = poll.timestamp - time - 1 - (System.currentTimeMillis() - system);
                            delay(max(psts, 0L))
                        }
                        time = poll.timestamp
                        system = System.currentTimeMillis()
                    }
                }

            }

        }

        //已接收音视频 -> 回调进行播放
        scope.launch(Dispatchers.IO) {
            while (play && isActive) {
                if (receiveVideoQueue.isNotEmpty()) {
                    val poll = receiveVideoQueue.poll()
                    if (poll != null) {
                        cb?.invoke(poll)
                    }
                } else {
                    // Polls every 5 ms while empty, instead of blocking on the queue.
                    delay(5)
                }

            }

        }
        scope.launch(Dispatchers.IO) {
            while (play && isActive) {
                if (receiveAudioQueue.isNotEmpty()) {
                    val poll = receiveAudioQueue.poll()
                    if (poll != null) {
                        cb?.invoke(poll)
                    }

                } else {
                    delay(5)
                }

            }

        }

    }

    /**
     * 存放数据
     */
    fun put(avPacket: AVPacket) {
        // Any packet that is not video goes to the audio queue; the queues are unbounded, so put
        // does not block.
        if (avPacket.isVideo()) {
            sendVideoQueue.put(avPacket)
        } else {
            sendAudioQueue.put(avPacket)
        }
    }

    /**
     * 完全销毁，无法重新播放
     */
    fun release() {
        // stop ends the loops first, then clear empties the queues and marks the end, and cancel
        // stops the coroutines for good.
        stop()
        clear()
        scope.cancel()
    }

    fun resetPlayState() {
        playEnd = false
    }

    /**
     * 设置进度
     */
    fun setPercent(per: Float) {
        // Values below 1 are ignored and never clear the flag.
        if (per >= 1f) {
            oneHundredPercent = true
        }

    }

    /**
     * 暂停
     */
    fun stop() {
        // Packets still queued are kept, so a later play resumes from them.
        play = false
    }
}
