/*
 * Records a debug copy of raw audio as a WAV file. Producers push AudioChunk objects onto a
 * bounded queue, and a background thread drains them into a file after a 44-byte header. An end
 * marker stops the thread, which then patches the two size fields of the header from the final
 * file length. Instances exist only when Config2.debugRecord is set, and startRecording must run
 * for the queue to be drained.
 */
package com.hihonor.yoyo;

import android.os.SystemClock;

import com.hihonor.yoyo.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;

public final class AudioPlayHelper {
    private static final String TAG = "AudioPlayHelper";
    public final String dir;
    public final LinkedBlockingQueue<AudioChunk> chunkQueue;

    public static Optional<AudioPlayHelper> createIfEnabled(String dir) {
        return Config2.debugRecord ? Optional.of(new AudioPlayHelper(dir)) : Optional.empty();
    }

    public AudioPlayHelper(String dir) {
        // Files go under a "record" subfolder of the given directory; the path ends in a slash so
        // file names can be appended directly.
        this.dir = dir + "/record/";
        // Capacity is 10240 chunks; put blocks once it is full, for example when no writer thread
        // is draining it.
        this.chunkQueue = new LinkedBlockingQueue<>(10 * 1024);
    }

    /**
     * The writer thread stops at a chunk whose data is null, so this fresh chunk closes the
     * current file.
     */
    public void enqueueEndMarker() {
        AudioChunk chunk = new AudioChunk();
        try {
            chunkQueue.put(chunk);
        } catch (InterruptedException e) {
            Logger.error(TAG, "InterruptedException %s", e.getLocalizedMessage());
        }
    }

    public void startRecording() {
        // Each call starts a new unpooled thread that writes to its own file, named by the uptime
        // in milliseconds.
        new Thread(this::writeRecordingFile).start();
    }

    private void writeRecordingFile() {
        File directory = new File(dir);
        if (!directory.exists()) {
            Logger.info(TAG, "recordTTSStart mkdirs = " + directory.mkdirs());
        }
        FileOutputStream fos = null;
        try {
            File file = new File(dir + SystemClock.uptimeMillis() + "_recorded_audio.wav");
            if (file.exists()) {
                Logger.info(TAG, "file is exit delete %b", directory.delete());
            }
            fos = new FileOutputStream(file.getCanonicalPath());

            writeWavHeader(fos);

            // An interrupt while waiting is only logged and the loop waits again, so only the end
            // marker finishes the file.
            while (true) {
                try {
                    AudioChunk chunk = chunkQueue.take();
                    if (chunk == null) {
                        break;
                    }
                    if (chunk.data == null) {
                        Logger.info(TAG, "onDataProcessed finish byte is null");
                        break;
                    }
                    fos.write(chunk.data, 0, chunk.data.length);
                } catch (InterruptedException e) {
                    Logger.error(TAG, "takeFrame exception.");
                }
            }
            // The header is patched while fos is still open; since FileOutputStream writes without
            // buffering, file.length already counts every byte written.
            updateWavHeader(file);
        } catch (IOException e) {
            Logger.info(TAG, "IOException");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.info(TAG, "IOException in finally");
                }
            }
        }

    }

    public void updateWavHeader(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Both size fields are little-endian 32-bit values written byte by byte. For a
            // 1044-byte file, the RIFF size at offset 4 becomes 1036 (length minus 8). The data
            // size at offset 40 becomes 1000 (length minus the 44-byte header).
            long fileSize = file.length();

            // 更新文件总长度 (非首字节)
            raf.seek(4);
            int chunkSize = (int) (fileSize - 8);
            raf.writeByte(chunkSize & 0xFF);
            raf.writeByte((chunkSize >> 8) & 0xFF);
            raf.writeByte((chunkSize >> 16) & 0xFF);
            raf.writeByte((chunkSize >> 24) & 0xFF);

            // 更新data chunk大小
            raf.seek(40);
            int dataSize = (int) (fileSize - 44);
            raf.writeByte(dataSize & 0xFF);
            raf.writeByte((dataSize >> 8) & 0xFF);
            raf.writeByte((dataSize >> 16) & 0xFF);
            raf.writeByte((dataSize >> 24) & 0xFF);
        } catch (IOException e) {
            Logger.error(TAG, "updateWavHeader IOException");
        }
    }

    /**
     * Writes a fixed 44-byte header for 16-bit mono PCM at 16000 Hz with both size fields zero;
     * updateWavHeader fills them in once the length is known.
     */
    public static void writeWavHeader(FileOutputStream fos) throws IOException {
        byte[] header = new byte[44];

        // RIFF chunk descriptor
        header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F'; // "RIFF"
        header[4] = 0; header[5] = 0; header[6] = 0; header[7] = 0; // 占位符, 未知文件尺寸
        header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E'; // "WAVE"

        // fmt subchunk
        header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' '; // "fmt "
        header[16] = 16; header[17] = 0; header[18] = 0; header[19] = 0; // Subchunk1Size (16 for PCM)
        header[20] = 1; header[21] = 0; // AudioFormat (1 = PCM)
        header[22] = 1; header[23] = 0; // NumChannels (1 for mono, 2 for stereo)
        header[24] = (byte) 0x80; header[25] = 0x3E; // SampleRate (16000)
        header[26] = 0; header[27] = 0;
        header[28] = 0; header[29] = 0x7D; // ByteRate (32000)
        header[30] = 0; header[31] = 0;
        header[32] = 2; header[33] = 0; // BlockAlign (NumChannels * BitsPerSample/8)
        header[34] = 16; header[35] = 0; // BitsPerSample (16)

        // data subchunk
        header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a'; // "data"
        header[40] = 0; header[41] = 0; header[42] = 0; header[43] = 0; // 占位符, 未知data尺寸

        fos.write(header);
    }
}
