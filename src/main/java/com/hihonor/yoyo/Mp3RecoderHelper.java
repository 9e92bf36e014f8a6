/*
 * Saves TTS audio bytes as a raw .mp3 file. Producers put AudioChunk objects on a bounded queue,
 * and a pooled worker writes each chunk's data to a new file until it takes a chunk with null
 * data. Enabled only when Config2.saveTtsAudio is set and dir is non-empty.
 */
package com.hihonor.yoyo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.yoyo.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;

public final class Mp3RecoderHelper {

    private static final String TAG = "Mp3RecoderHelper";
    public final String dir;
    public final LinkedBlockingQueue<AudioChunk> chunkQueue;

    public static Optional<Mp3RecoderHelper> createIfEnabled(String dir) {
        return Config2.saveTtsAudio && !TextUtils.isEmpty(dir) ? Optional.of(new Mp3RecoderHelper(dir)) : Optional.empty();
    }

    public Mp3RecoderHelper(String dir) {
        // Files land in a "tts" subfolder, and chunks are written as they arrive with no header.
        this.dir = dir + "/tts/";
        this.chunkQueue = new LinkedBlockingQueue<>(10240);
    }

    /**
     * A null-data chunk ends the current file; put blocks while the 10240-chunk queue is full.
     */
    public void enqueueEndMarker() {
        try {
            AudioChunk chunk = new AudioChunk();
            chunk.data = null;
            chunkQueue.put(chunk);
        } catch (InterruptedException e) {
            Logger.error(TAG, "InterruptedException %s", e.getLocalizedMessage());
        }
    }

    public void startRecording() {
        // Runs on the shared thread pool under the name "record_tts".
        ThreadPool.SingletonHolder.instance.execute("record_tts", this::writeRecordingFile);
    }

    private void writeRecordingFile() {
        File directory = new File(dir);
        if (!directory.exists()) {
            Logger.info(TAG, "recordTTSStart mkdirs = " + directory.mkdirs());
        }
        AudioChunk chunk;
        try (BufferedOutputStream fos = new BufferedOutputStream(Files.newOutputStream(Paths.get(dir + SystemClock.uptimeMillis() + "_recorded_tts.mp3")))) {
            while ((chunk = chunkQueue.take()) != null) {
                if (chunk.data == null) {
                    Logger.info(TAG, "onDataProcessed finish byte is null");
                    break;
                }
                fos.write(chunk.data, 0, chunk.data.length);
            }
        } catch (IOException | InterruptedException e) {
            Logger.error(TAG, "recordTTSStart %s", e.getLocalizedMessage());
        }
    }
}
