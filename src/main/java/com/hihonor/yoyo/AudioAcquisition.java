/*
 * Captures microphone audio on a background thread and forwards it as binary chunks. start() opens
 * the recorder through tryToStartRecording and launches a RecordThread. That thread reads
 * fixed-size buffers while recording is true, drops silent or wrongly sized ones, computes a 0 to
 * 100 loudness level, and passes each kept chunk through cacheList to flushCache. flushCache sends
 * the chunk to the SDK listener and to the optional AudioPlayHelper queue. stop() clears recording
 * so the loop ends. recording and started are volatile because the caller and the record thread
 * both read them, and started gates forwarding without closing the recorder.
 */
package com.hihonor.yoyo;

import android.media.AudioRecord;
import android.os.SystemClock;

import com.hihonor.yoyo.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioAcquisition implements Callbacks {
    public final AudioRecorder recorder;
    /**
     * Chunks waiting for the next flushCache. The record thread adds to it while stop() may clear
     * it from another thread, and copy-on-write lets flushCache take a snapshot while that
     * happens.
     */
    public final CopyOnWriteArrayList<AudioChunk> cacheList = new CopyOnWriteArrayList<>();
    public RecordThread recordThread = null;
    /**
     * True while captured audio should be forwarded. While it is false the record thread discards
     * every buffer it reads, even though the recorder keeps running.
     */
    public volatile boolean started = false;
    /**
     * Optional playback sink, empty unless assigned after construction. start() and stop() notify
     * it, and flushCache queues each merged chunk on it.
     */
    public Optional<AudioPlayHelper> consumer = Optional.empty();
    /**
     * True from a successful start until stop() or a release. The record loop runs only while it
     * holds, so clearing it is how the thread is told to exit.
     */
    public volatile boolean recording;
    public Callbacks.Callback3 callback;

    public AudioAcquisition() {
        Logger.info("AudioAcquisition", "AudioAcquisition");
        this.recorder = new AudioRecorder();
    }

    /**
     * A second call while recording only logs and reports true. Otherwise it opens the recorder
     * and creates a RecordThread only when none exists, so an existing thread reference is kept
     * rather than replaced. started mirrors the result, and the consumer is told to start even
     * when opening failed.
     */
    public final void start() {
        boolean ret;
        if (this.recording) {
            Logger.error("AudioAcquisition", "start already in recording");
            ret = this.recording;
        } else {
            this.recording = tryToStartRecording();
            if (this.recording) {
                if (this.recordThread == null) {
                    AudioRecorder recorder = this.recorder;
                    // The thread's read size is fixed here, while run() checks each buffer against
                    // recorder.bufferSize. The two must agree for any data to be forwarded.
                    int defaultBufferSize = recorder != null ? recorder.bufferSize : 1280;
                    Logger.debug("AudioAcquisition", "startRecord send AUDIO_ACQUISITION_START, defaultBufferSize = %s", Integer.valueOf(defaultBufferSize));
                    this.recordThread = new RecordThread(defaultBufferSize);
                    this.recordThread.start();
                }
                ret = this.recording;
            } else {
                ret = false;
            }
        }
        this.started = ret;
        if (ret && this.callback != null) {
            Logger.info("HnAIEarphoneController", "onRecordStart");
        }
        consumer.ifPresent(AudioPlayHelper::startRecording);
        Logger.info("AudioAcquisition", "start acquisition ret=%b", Boolean.valueOf(ret));
    }

    /**
     * Creates the AudioRecord lazily, starts it, then polls its state. RECORDSTATE_RECORDING (3)
     * means success; otherwise it sleeps 20 ms and calls startRecording again, giving up after 10
     * retries, about 200 ms. Returns false when no record can be created, on timeout, or when
     * AudioRecord throws IllegalStateException.
     */
    private boolean tryToStartRecording() {
        Logger.info("AudioAcquisition", "tryToStartRecording");
        boolean ret = false;
        if (this.recorder != null) {
            if (this.recorder.audioRecord == null) {
                this.recorder.initAudioRecord();
            }
            int count = 0;
            try {
                final AudioRecord audioRecord = this.recorder.audioRecord;
                if (audioRecord != null) {
                    Logger.debug("AudioAcquisition", "tryToStartRecording start");
                    startAudioRecord();
                    while (true) {
                        if (audioRecord.getRecordingState() == 3) {
                            ret = true;
                            break;
                        } else if (count >= 10) {
                            Logger.error("AudioAcquisition", "tryToStartRecording: timeout");
                            break;
                        } else {
                            SystemClock.sleep(20);
                            count++;
                            Logger.debug("AudioAcquisition", "tryToStartRecording: " + count);
                            startAudioRecord();
                        }
                    }
                } else {
                    Logger.warn("AudioAcquisition", "audioRecorder is null");
                    return false;
                }
            } catch (IllegalStateException e) {
                Logger.error("AudioAcquisition", "startRecording IllegalStateException");
            }
        }
        return ret;
    }

    // Starts the recorder's AudioRecord and logs when it is not left in the recording state.
    private void startAudioRecord() {
        AudioRecorder recorder = this.recorder;
        if (recorder.audioRecord == null) {
            Logger.error("AudioRecordImpl", "audioRecord has not init.");
            return;
        }
        Logger.info("AudioRecordImpl", "startRecord begin");
        try {
            recorder.audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Logger.error("AudioRecordImpl", "startRecord IllegalStateException: %s", e.getMessage());
            return;
        }
        // State 3 is RECORDSTATE_RECORDING. A mismatch is only logged here, because the polling
        // loop in tryToStartRecording decides the outcome.
        if (recorder.audioRecord.getRecordingState() != 3) {
            Logger.error("AudioRecordImpl", "record is not in recoding");
        }
    }

    /**
     * Clears the cache before the recording check, so leftover chunks are dropped even when
     * already stopped. recording is cleared before the recorder stops, so the read loop exits at
     * its next check. The thread is interrupted but not joined, and the consumer receives an end
     * marker.
     */
    public final void stop() {
        this.cacheList.clear();
        if (!this.recording) {
            Logger.info("AudioAcquisition", "innerStop audio Recording has stopped.");
            return;
        }
        Logger.info("AudioAcquisition", "stopRecord");
        this.recording = false;
        this.recorder.stopRecord();
        this.recordThread.interrupt();
        this.recordThread = null;
        this.started = false;
        if (this.callback != null) {
            Logger.info("HnAIEarphoneController", "onRecordEnd");
        }
        consumer.ifPresent(AudioPlayHelper::enqueueEndMarker);
    }

    public final class RecordThread extends Thread {
        public final int bufferSize;
        /**
         * Last loudness value from 0 to 100, or -1 before the first measured buffer.
         */
        public int level = -1;
        /**
         * Number of upcoming chunks flushCache discards before forwarding. When it exceeds the
         * cached count, the remainder carries over to later calls.
         */
        public int skipCount = 0;

        public RecordThread(int bufferSize) {
            super("AudioAcquisition");
            this.bufferSize = bufferSize;
        }

        @Override
        public void run() {
            // A negative read count ends the thread immediately. A zero count is logged and read
            // again, and positive reads are skipped while started is false.
            while (AudioAcquisition.this.recording) {
                // A fresh array per read, because the chunk keeps this buffer after it is queued.
                // The whole array is stored even when count is smaller.
                byte[] byteBuffer = new byte[this.bufferSize];
                int count = AudioAcquisition.this.recorder.read(byteBuffer);
                AudioChunk chunk = new AudioChunk();
                chunk.data = byteBuffer;
                if (count < 0) {
                    Logger.error("AudioAcquisition", "onRecordError error : " + count + ", bufferSize = " + this.bufferSize);
                    return;
                } else if (count > 0) {
                    if (!AudioAcquisition.this.started) {
                        continue;
                    } else {
                        // Each chunk holds exactly this thread's bufferSize bytes, so the length
                        // check below rejects every buffer whenever the recorder's size differs
                        // from the one the thread was built with.
                        int defaultBufferSize = AudioAcquisition.this.recorder.bufferSize;
                        byte[] data = chunk.data;
                        // An all-zero buffer counts as silence and is not cached.
                        boolean isZeroData = true;
                        if (data != null) {
                            byte[] vs = data;
                            int i = 0;
                            while (true) {
                                if (i >= vs.length) {
                                    break;
                                } else if (vs[i] != 0) {
                                    isZeroData = false;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        if (isZeroData) {
                            Logger.info("AudioAcquisition", "onRecordData --zero data");
                        } else if (chunk.data.length != defaultBufferSize) {
                            Logger.info("AudioAcquisition", "onRecordData --data length error, defaultBufferSize = %s, getBuffers.length = %s", Integer.valueOf(defaultBufferSize), Integer.valueOf(chunk.data.length));
                        } else {
                            byte[] buffers = chunk.data;
                            if (buffers.length == 0) {
                                Logger.error("AudioAcquisition", "buffer is empty");
                            } else {
                                // Samples are decoded as 16-bit little-endian. Each is squared,
                                // divided by the byte length (twice the sample count) and summed,
                                // then scaled as 20*log10(sum/32767) and clamped to 0 to 100.
                                // Example: 1280 bytes of samples all 1000 give 640 * 781 = 499840,
                                // about 23.7 dB, so level becomes 23. Samples of 1 round to 0 in
                                // the integer division; the resulting sum of 0 gives negative
                                // infinity from log10, which clamps to 0.
                                int effective = buffers.length >> 1;
                                short[] sDatas = new short[effective];
                                int sum = 0;
                                ByteBuffer.wrap(buffers).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sDatas);
                                int length = buffers.length;
                                for (int i2 = 0; i2 < effective; i2++) {
                                    sum += (sDatas[i2] * sDatas[i2]) / length;
                                }
                                double dbValue = 20.0d * Math.log10(((double) sum) / 32767.0d);
                                if (dbValue < 0.0d) {
                                    dbValue = 0.0d;
                                }
                                int newLevel = dbValue > 100.0d ? 100 : (int) dbValue;
                                if (newLevel != this.level) {
                                    this.level = newLevel;
                                }
                            }
                            AudioAcquisition.this.cacheList.add(chunk);
                        }
                        // A rejected buffer adds nothing, so this call only forwards what is
                        // already cached.
                        flushCache(defaultBufferSize);
                    }
                } else {
                    Logger.debug("AudioAcquisition", "readRecordData read 0 count, bufferSize = " + this.bufferSize);
                }
            }
        }

        /**
         * Works on a snapshot of cacheList. If skipCount covers the whole snapshot, it subtracts
         * the snapshot size and drops everything; for example, skipCount 3 with 2 cached leaves 1.
         * Otherwise the first remaining chunk becomes the carrier and its data is replaced by the
         * concatenation of all remaining chunks.
         */
        public void flushCache(int bufferSize) {
            final List<AudioChunk> cacheAudioLists = new ArrayList<>(AudioAcquisition.this.cacheList);
            int cacheSize = cacheAudioLists.size();
            if (!cacheAudioLists.isEmpty()) {
                AudioChunk chunk = null;
                int i = this.skipCount;
                if (i > 0) {
                    if (i >= cacheSize) {
                        this.skipCount -= cacheSize;
                        AudioAcquisition.this.cacheList.clear();
                        return;
                    }
                    cacheAudioLists.subList(0, i).clear();
                    this.skipCount = 0;
                    cacheSize = cacheAudioLists.size();
                }
                if (cacheSize > 0) {
                    AudioChunk chunk2 = cacheAudioLists.get(0);
                    if (cacheSize > 1) {
                        int startIndex = 0;
                        // Keeps at most the newest 1000 chunks. With 1005 cached, startIndex is 5
                        // and the array holds 1000 * bufferSize bytes.
                        if (cacheSize > 1000) {
                            startIndex = cacheSize - 1000;
                            Logger.warn("AudioAcquisition", "start index:" + startIndex + ", cache size:" + cacheSize);
                        }
                        byte[] bytesArray = new byte[((cacheSize - startIndex) * bufferSize)];
                        for (int firstIdx = startIndex; firstIdx < cacheSize; firstIdx++) {
                            // Copies exactly bufferSize bytes per chunk. run() only caches chunks
                            // whose length equals the bufferSize it passes in here.
                            System.arraycopy(cacheAudioLists.get(firstIdx).data, 0, bytesArray, (firstIdx - startIndex) * bufferSize, bufferSize);
                        }
                        chunk2.data = bytesArray;
                        Logger.info("AudioAcquisition", "arraycopy end, bufferSize = %s, cacheSize = %s, startIndex = %s", Integer.valueOf(bufferSize), Integer.valueOf(cacheSize), Integer.valueOf(startIndex));
                    }
                    chunk = chunk2;
                }
                AudioChunk chunk3 = chunk;
                // Checks the live list, not the snapshot. If stop() cleared it meanwhile, the
                // merged chunk is not sent.
                if (AudioAcquisition.this.cacheList.isEmpty()) {
                    Logger.warn("AudioAcquisition", "cacheAudioLists isEmpty");
                    return;
                }
                // Binary goes to the SDK listener only while a callback is set. Release sets the
                // callback to null, which ends this path.
                if (AudioAcquisition.this.callback != null && chunk3.data != null) {
                    SdkListenerHolder.InstanceHolder.INSTANCE.sdkListener.sendBinary(chunk3.data);
                }
                AudioAcquisition.this.consumer.ifPresent((helper) -> {
                    try {
                        helper.chunkQueue.put(chunk3);
                    } catch (InterruptedException e) {
                        Logger.error("AudioPlayHelper", "InterruptedException %s", e.getLocalizedMessage());
                    }
                });
                // Clearing after forwarding keeps the next flush from resending the same chunks.
                AudioAcquisition.this.cacheList.clear();
            }
        }

    }
}
