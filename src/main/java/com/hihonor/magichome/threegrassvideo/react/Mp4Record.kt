/*
 * Records an MP4 file from pushed video and audio frames. startRecord needs a first frame with
 * kFrame 1 and a non-null did; it builds the output path, initializes the muxer, writes that frame
 * and launches a coroutine on Dispatchers.IO. The writeVideoData and writeAudioData methods only
 * put items on a shared blocking queue, and that coroutine drains the queue into the muxer. After
 * startVideoAudioSync, writes carry timestamps and audio older than the first video frame is
 * dropped. stopRecord clears the record flag, which ends the loop, then releases the muxer and
 * returns the path, or an empty string on failure.
 */
package com.hihonor.magichome.threegrassvideo.react

import android.content.Context
import android.util.Log
import com.minotia.player.Muxer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Mp4Record(val context: Context) {
    private val TAG = "Mp4Record"
    private var videoFormat = 1
    private var audioFormat = 1
    var hasAudio = false
    // 默认8000
    private var rate = 8000
    // 默认单通道
    private var channel = 1
    // 默认15
    private var fps = 15
    private var suffix = ".mp4"
    private var did = ""
    private val videoAudioQueue = LinkedBlockingQueue<VideoAudioQueueItem>()

    // 是否录制
    var record = false
    private var path = ""
    private val muxer = Muxer()
    private var audioFillFlag = true
    // 是否视音频同步
    private var syncFlag = false
    private var firstVideoTime = 0L
    private var lastVideoTime = 0L
    // +毫秒数
    private var pro = 0L
    private var videoFrameTime = 0

    @Throws(InterruptedException::class)
    fun writeVideoData(bytes: ByteArray, kFrame: Int): Long {
        videoAudioQueue.put(VideoAudioQueueItem(bytes, kFrame, -1, true, videoFormat))
        // Without timestamps, progress grows by one frame interval in whole milliseconds; at 15
        // fps 1000/15 is 66, so three frames return 198.
        pro += 1000.div(fps)
        return pro
    }

    fun writeVideoData(bytes: ByteArray, kFrame: Int, time: Long): Long {
        videoAudioQueue.put(VideoAudioQueueItem(bytes, kFrame, time, true, videoFormat))
        if (!syncFlag) {
            pro += 1000.div(fps)
        } else {
            // In sync mode progress is the time since the first video frame, e.g. time 5000 with
            // firstVideoTime 2000 returns 3000.
            pro = time - firstVideoTime
        }
        return pro
    }

    private val scope = MainScope()
    private fun createRecordThread() {
        scope.launch(Dispatchers.IO) {
            // The loop ends once stopRecord clears record or the scope is cancelled; items still
            // queued at that point are not written by this loop.
            while (record && isActive) {
                val data = videoAudioQueue.poll()
                if (data != null) {
                    if (data.video) {
                        writeVideoDataByQueue(data.bytes, data.kFrame, data.time)
                    } else {
                        writeAudioDataByQueue(data.bytes, data.time)
                    }
                } else {
                    // poll returns null at once on an empty queue, so a 20 ms suspend paces the
                    // loop instead of spinning.
                    delay(20)
                }
            }
        }
    }

    private fun setPath(value: String) {
        // Any value containing "mp4" is used as the full path; otherwise the file is named from
        // value, the current millis and suffix inside the cache mp4 folder.
        if (value.contains("mp4")) {
            path = value
        } else {
            val dir = context.mp4Dir()
            if (!dir.exists()) {
                dir.mkdirs()
            }
            path = File(dir,"${value}_${System.currentTimeMillis()}$suffix").path
        }
    }

    private fun writeAudioDataByQueue(bytes: ByteArray, time: Long) {

        if (!syncFlag) {
            muxer.write(audioFormat, bytes, 0)
            return
        }

        // Audio stamped before the first video frame is dropped until one arrives at or after it;
        // the flag then stays cleared until a successful stopRecord resets it.
        if (audioFillFlag) {
            Log.e(TAG, "音频 首次是否丢帧 ${time - firstVideoTime}")
            if (time < firstVideoTime) {
                Log.e(TAG, "音频在前，跳过")
                return
                // 不足的话丢帧
            } else {
                audioFillFlag = false
                Log.e(TAG, "音频靠后 差值 $time  $firstVideoTime")
            }
        }
        muxer.write(audioFormat, bytes, 0, time)
    }

    private var onceTime = 0L
    var count = 0
    // kFrame:  0:b帧, 非0:k祯
    private fun writeVideoDataByQueue(bytes: ByteArray, kFrame: Int, time: Long) {
        if (!syncFlag) {
            muxer.write(videoFormat, bytes, kFrame)
            count++
            return
        }
        Log.e("msg","视频 差值 ${time - lastVideoTime}")
        // Kept so stopRecord can log the last video timestamp.
        lastVideoTime = time
        muxer.write(videoFormat, bytes, kFrame, time)
        count++
    }

    fun flush(time: Long) {
        muxer.flush(time)
    }

    fun initFps(fps: Int) {
        // Zero or negative fps is ignored, keeping the previous value (default 15).
        if (fps > 0) {
            this.fps = fps
            Log.e(TAG, "fps == $fps")
            videoFrameTime = 1000.div(fps)
        }
    }

    fun initParams(audioFormat: Int, rate: Int, channel: Int) {
        this.rate = rate
        this.channel = channel
        this.audioFormat = audioFormat
    }

    fun isRecord(): Boolean {
        return this.record
    }

    fun queueCount(): Int {
        return this.videoAudioQueue.size
    }

    // 视频第一帧是否为k祯、第一帧(视频)时间
    fun startRecord(
        bytes: ByteArray,
        hasAudio: Boolean,
        videoFormat: Int,
        kFrame: Int,
        time: Long,
        did: String?
    ): Int {
        this.hasAudio = hasAudio
        this.videoFormat = videoFormat
        // Returns -1 before any path or muxer setup, though hasAudio and videoFormat are already
        // overwritten.
        if (kFrame != 1) {
            return -1
        }
        if (did != null) {
            this.did = did
        } else {
            return -1
        }
        setPath(this.did)
        firstVideoTime = time
        lastVideoTime = time
        // 初始化录制音视频
        muxer.initMuxer(path, videoFormat, audioFormat, rate, channel, fps, 0)
        if (!syncFlag) {
            muxer.write(videoFormat, bytes, kFrame)
        } else {
            muxer.write(videoFormat, bytes, kFrame, time)
        }
        count++
        record = true
        Log.e(TAG, "录制开始 $hasAudio fps:$fps path $path time = $time")

        // Video items can be queued even while not recording, so anything left over is discarded
        // before the drain loop starts.
        videoAudioQueue.clear()
        createRecordThread()

        return 0
    }

    fun startVideoAudioSync() {
        syncFlag = true
    }

    fun stopRecord() : String {
        onceTime = 0L
        if (!record) {
            return ""
        }
        record = false

        Log.e(TAG,"mp4 record count = $count")
        count = 0
        pro = 0L
        // count and pro are already reset here; if release returns nonzero, the sync flags and
        // first times stay as they were.
        val result = muxer.releaseMuxer()
        if (result != 0) {
            return ""
        }
        Log.e(TAG, "firstVideoTime $firstVideoTime  time $lastVideoTime ")
        audioFillFlag = true
        firstVideoTime = 0L
        lastVideoTime = 0L
        return path
    }

    fun videoFirstTime(): Long {
        return firstVideoTime
    }

    fun writeAudioData(bytes: ByteArray, time: Long) {
        if (hasAudio && record) {
            if (!syncFlag) {
                videoAudioQueue.put(VideoAudioQueueItem(bytes, 0, time, false, audioFormat))
            } else {
                // In sync mode audio is not queued until startRecord has set the first video time.
                if (firstVideoTime == 0L) {
                    return
                }
                videoAudioQueue.put(VideoAudioQueueItem(bytes, 0, time, false, audioFormat))
            }
        }
    }
}

/**
 * Returns the mp4 folder under the cache directory, creating it if missing.
 */
private fun Context.mp4Dir(): File {
    val dir = File("$cacheDir${File.separator}mp4")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}
