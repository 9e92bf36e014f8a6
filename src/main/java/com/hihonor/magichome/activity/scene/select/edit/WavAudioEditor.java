/*
 * Specialises the raw cutter for WAV files with a 44-byte header. readHeader reads that header,
 * takes channel count and bits per sample from it and fixes the sample rate at 48,000.
 * prepareHeader then patches the same array's RIFF size and data size for the cut length before it
 * is written.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavAudioEditor extends RawAudioEditor {
    @Override
    public byte[] readHeader(RandomAccessFile in) throws IOException {
        // Assumes the data chunk follows right after the 44 header bytes; readFully throws
        // EOFException on a shorter file. A null input returns a zero-filled buffer and leaves the
        // format fields unchanged.
        byte[] buffer = new byte[44];
        if (in != null) {
            in.readFully(buffer);
            // 通道数：偏移 22-23 字节
            channelCount = ByteBuffer.allocate(2).put(buffer, 22, 2).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
            // 每个样本的比特数：偏移 34-35 字节
            int bitsPerSample = ByteBuffer.allocate(2).put(buffer, 34, 2).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
            // 采样率固定为 48000
            sampleRate = 48 * 1000;
            // For example, 16 bits gives 2 bytes per sample.
            bytesPerSample = bitsPerSample / 8; // 每个样本的字节数
        }
        return buffer;
    }

    @Override
    public byte[] prepareHeader(byte [] buffer, long totalLength) {
        // The RIFF size excludes its first 8 bytes: for 288,000 data bytes it is 288,036. Both
        // sizes are stored little-endian, keeping only their low 32 bits.
        long totalWavSize = 36L + totalLength;
        buffer[4] = (byte) (totalWavSize & 0xFF);
        buffer[5] = (byte) (totalWavSize >> 8 & 0xFF);
        buffer[6] = (byte) (totalWavSize >> 16 &0xFF);
        buffer[7] = (byte) (totalWavSize >> 24 & 0xFF);
        buffer[40] = (byte) (totalLength & 0xFF);
        buffer[41] = (byte) (totalLength >> 8 & 0xFF);
        buffer[42] = (byte) (totalLength >> 16 & 0xFF);
        buffer[43] = (byte) (totalLength >> 24 & 0xFF);
        return buffer;
    }
}
