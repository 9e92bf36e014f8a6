/*
 * Captures microphone PCM audio and sends it to a device connection in fixed 2048-byte packets.
 * The constructor sizes an AudioRecord to the platform's minimum buffer. startRecordAudio then
 * blocks its calling thread in a read loop. Each read is appended to a 10240-byte ring buffer, and
 * every complete 2048-byte block is then sent to the connection that XCConnectPool returns for
 * did. The ring indices and byte count are only touched under ringBufferLock; stopRecordAudio
 * clears the start flag to end the loop, and release also frees the recorder and calls Coding's
 * releaseEncode.
 */
package com.hihonor.magichome.threegrassvideo.react

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool
import com.xc.august.ipc.util.Coding

@SuppressLint
class VideoTalk(val did: String?, rate: Int = 8000, bit: Int = AudioFormat.ENCODING_PCM_16BIT,
                track: Int = AudioFormat.CHANNEL_IN_DEFAULT, val streamType: Int = 101) {
    /**
     * Minimum buffer size reported by AudioRecord; it sizes both the recorder and each read in the
     * capture loop.
     */
    private var mRecorderBufferSize = 0
    var start = false
    private var mAudioRecord: AudioRecord
    /**
     * The ring holds five 2048-byte packets, so unsent audio older than 10240 bytes is
     * overwritten.
     */
    private val ringBufferSize = 1024 * 10
    private val triggerSize = 2048 // 每次触发发送的数据量
    private val ringBuffer = ByteArray(ringBufferSize)
    private var ringReadIndex = 0
    private var ringWriteIndex = 0
    /**
     * Unread byte count, kept between 0 and ringBufferSize; it tells an empty ring from a full one
     * when both indices are equal.
     */
    private var ringAvailableData = 0
    private val ringBufferLock = Any()

    init {
        mRecorderBufferSize = AudioRecord.getMinBufferSize(rate, track, bit)
        mAudioRecord = AudioRecord(
            MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, track, bit, mRecorderBufferSize
        )
    }

    val isRecording: Boolean
        get() = start

    /**
     * Stops capture first if it is running, then frees the recorder; a failure while releasing is
     * swallowed so the encoder release still runs.
     */
    fun release() {
        if (start) {
            stopRecordAudio()
        }
        try {
            mAudioRecord.release()
        } catch (_: Exception) {
        }
        Coding.INSTANCE.releaseEncode()
    }

    fun sessionId() = mAudioRecord.run { audioSessionId }

    /**
     * Blocks the caller until start is cleared, because nothing inside the loop ever sets it to
     * false.
     */
    fun startRecordAudio() {
        // 录音线程：读取录音 PCM 数据
        val buffer = ByteArray(mRecorderBufferSize)
        mAudioRecord.run {
            startRecording()
            start = true
            while (start) {

                var actualReadSize = read(buffer, 0, mRecorderBufferSize)
                // A negative read is an error code, so that pass writes nothing and the loop reads
                // again.
                if (actualReadSize < 0) {
                    continue
                }
                // 写入环形队列
                writeToRingBuffer(buffer, actualReadSize)

                // 尝试发送数据
                processRingBufferData()
            }
        }
    }

    // 将数据写入环形队列
    private fun writeToRingBuffer(data: ByteArray, size: Int) {
        synchronized(ringBufferLock) {
            val remainingIn = ringBufferSize - ringAvailableData
            // Overflow example: with 9000 bytes held and 2000 arriving, remainingIn is 1240 and
            // overlap is 760, so the read index skips the 760 oldest bytes and the ring becomes
            // full.
            if (size > remainingIn) {
                // 队列满，覆盖旧数据
                val overlap = size - remainingIn
                ringReadIndex = (ringReadIndex + overlap) % ringBufferSize
                ringAvailableData = ringBufferSize
            } else {
                ringAvailableData += size
            }

            // 分块写入（处理循环边界）
            var offset = 0
            var remaining = size
            while (remaining > 0) {
                // Wrap example: with the write index at 9500 and 1500 bytes to copy, 740 bytes
                // fill the end, the index wraps to 0, and the remaining 760 bytes start at the
                // front.
                val chunkSize = minOf(remaining, ringBufferSize - ringWriteIndex)
                System.arraycopy(data, offset, ringBuffer, ringWriteIndex, chunkSize)
                ringWriteIndex = (ringWriteIndex + chunkSize) % ringBufferSize
                offset += chunkSize
                remaining -= chunkSize
            }
        }
    }

    // 检查队列并发送数据
    private fun processRingBufferData() {
        // Drains every complete block queued so far and stops once fewer than triggerSize bytes
        // remain.
        while (true) {
            val dataToSend = readFromRingBuffer() ?: break
            // Without a did, blocks are still taken from the ring and dropped, so the ring keeps
            // draining.
            if (did == null) {
                continue
            }
            XCConnectPool.getInstance().getOrCreateIpc(did).writeAVData(
                0, dataToSend, streamType
            )
        }
    }

    // 从队列读取数据（达到 triggerSize 时返回）
    private fun readFromRingBuffer(): ByteArray? {
        synchronized(ringBufferLock) {
            if (ringAvailableData < triggerSize) {
                return null
            }

            // 分块读取（处理循环边界）
            val readData = ByteArray(triggerSize)
            var dataReadPosition = ringReadIndex

            // Split example: at read index 9000, 9000+2048 exceeds 10240, so 1240 bytes come from
            // the end and 808 from the front, leaving the index at 808.
            if (dataReadPosition + triggerSize <= ringBufferSize) {
                System.arraycopy(ringBuffer, dataReadPosition, readData, 0, triggerSize)
                dataReadPosition += triggerSize
                // A block ending exactly at the array end, such as one starting at 8192, wraps the
                // index to 0.
                if (dataReadPosition == ringBufferSize) {
                    dataReadPosition = 0
                }
            } else {
                val firstChunk = ringBufferSize - dataReadPosition
                System.arraycopy(ringBuffer, dataReadPosition, readData, 0, firstChunk)
                System.arraycopy(ringBuffer, 0, readData, firstChunk, triggerSize - firstChunk)
                dataReadPosition = triggerSize - firstChunk
            }

            // 更新状态
            ringReadIndex = dataReadPosition
            ringAvailableData -= triggerSize

            return readData
        }
    }

    fun stopRecordAudio() {
        // Clearing the flag first lets the capture loop exit after its current read; an
        // IllegalStateException from stop() is ignored.
        start = false
        try {
            mAudioRecord.run {
                stop()
            }
        } catch (e: IllegalStateException) {
        }
    }
}
