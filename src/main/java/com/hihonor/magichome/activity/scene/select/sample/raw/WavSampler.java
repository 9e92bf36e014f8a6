/*
 * Samples WAV audio by parsing the channel count, sample rate and sample width from the header on
 * the shared buffered stream, then reading PCM data through the inherited sequential reader. The
 * header fields are read strictly in file order, because the stream only moves forward and each
 * read positions it for the next.
 */
package com.hihonor.magichome.activity.scene.select.sample.raw;

import com.hihonor.magichome.activity.scene.select.util.AudioUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavSampler extends RapidRawSampler {

    private static final String TAG = "WavSampler";

    @Override
    public long getDuration(String path) {
        if (in == null) {
            stop();
            return -1;
        }

        // Needs initialize to have opened the stream, otherwise it stops and returns -1. It
        // advances the shared stream by eight bytes but takes the duration from AudioUtils.
        try {
            // 跳过前4个字节的RIFF标识符
            skipBytes(4);

            // 获取文件总大小
            ByteBuffer totalSizeBytes = readLittleEndian(4);
            totalSizeBytes.getInt();

            return AudioUtils.getAudioDurationUs(path);
        } catch (IOException e) {
            stop();
            return -1;
        }
    }

    @Override
    public void initialize(float samplePeriod) {
        super.initialize(samplePeriod);

        if (in == null) {
            stop();
            return;
        }

        try {
            parseHeader();
        } catch (IOException e) {
            LogUtil.logError(TAG, "parse wav header failed");
            stop();
        }
    }

    public final void parseHeader() throws IOException {
        skipRiffHeader();
        readFmtChunk();
    }

    public final void skipRiffHeader() throws IOException {
        // Twelve bytes: the RIFF id, the RIFF size and the WAVE form type.
        skipBytes(12);
    }

    public final void skipBytes(int skip) throws IOException {
        // Returns early at end of stream, leaving the rest of the count unskipped without raising
        // an error.
        while (skip > 0) {
            byte[] bytes = new byte[skip];
            int size = in.read(bytes);
            if (size == -1) {
                return;
            } else {
                skip -= size;
            }
        }
    }

    public final void readFmtChunk() throws IOException {
        // Skips the fmt chunk id, its size field and the audio format field, which lands on the
        // channel count.
        skipBytes(10);
        readChannels();
        readSampleRate();
        // Skips the byte rate and block align fields; the two bytes that follow hold bits per
        // sample, stored as bytes, so 16 becomes 2.
        skipBytes(6);
        readBlockAlign();
    }

    public final void readBlockAlign() throws IOException {
        ByteBuffer blockAlignBytes = readLittleEndian(2);
        int bitsPerSample = blockAlignBytes.getShort(0); // 读取位深度
        this.bytesPerSample = bitsPerSample / 8;
    }

    public final void readSampleRate() throws IOException {
        ByteBuffer sampleRateBytes = readLittleEndian(4);
        this.sampleRate = sampleRateBytes.getInt(0);
    }

    public final void readChannels() throws IOException {
        ByteBuffer channelBytes = readLittleEndian(2);
        this.channelCount = channelBytes.getShort(0);
    }

    public final ByteBuffer readLittleEndian(int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (int i = 0; i < size; i++) {
            int b = in.read();
            buffer.put((byte) b);
        }
        ((Buffer) buffer).flip();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer;
    }
}
