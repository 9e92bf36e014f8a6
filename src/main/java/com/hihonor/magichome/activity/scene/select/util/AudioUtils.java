/*
 * Reads audio metadata from files. Through MediaExtractor it gets the duration of the first audio
 * track that reports one, and it extracts a sample-data block stored at the tail of a recording
 * file behind an 8-byte trailer. Both methods return a neutral value, 0 or an empty array, when
 * the input is missing or cannot be parsed.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.hihonor.magichome.activity.scene.select.common.AudioType;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AudioUtils
 */
public final class AudioUtils {

    private static final String TAG = "AudioUtils";

    /**
     * AMR文件头
     */
    public static final String[] AMR_HEADERS = new String[]{
        "#!AMR\n",
        "#!AMR-WB\n",
        "#!AMR_MC1.0\n",
        "#!AMR-WB_MC1.0\n"
    };

    /**
     * 获取音频文件时长
     *
     * @param audioPath 音频文件路径
     * @return 返回音频时长：单位us
     */
    public static long getAudioDurationUs(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            return 0L;
        }
        // 这里宣告了一个处理多媒体信息的类
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(audioPath);
            int trackCount = mediaExtractor.getTrackCount();
            // Tracks are scanned in order. The first audio track carrying KEY_DURATION ends the
            // scan; audio tracks without it are selected and the scan moves on.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                    // 音频时长get
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        return format.getLong(MediaFormat.KEY_DURATION);
                    } else {
                        mediaExtractor.selectTrack(i);
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "exception when parse duration ");
        } finally {
            // The extractor is released on every path, including the early return inside the loop.
            try {
                mediaExtractor.release();
            } catch (IllegalStateException e) {
                LogUtil.logError(TAG, "exception when release media extractor ");
            }
        }
        // Reached on an empty path, an IOException, or when no audio track has a duration.
        return 0L;
    }

    /**
     * 获取录音文件末尾的采样数据
     *
     * @param raf 文件的操作句柄
     * @return 文件里面的采样数据部分
     */
    public static byte[] readSampleData(RandomAccessFile raf) {
        if (raf == null) {
            return new byte[]{};
        }
        byte[] sampleData = new byte[]{};

        try {
            //阅读随机文件
            long length = raf.length();

            //长度减去8个字节
            raf.seek(length - 8);

            // Trailer layout: bytes 0 to 3 hold a little-endian int giving the payload length plus
            // these 8 bytes, and bytes 4 to 7 must match SAMPLES_BOX_TAG. A file shorter than 8
            // bytes makes the seek above throw, which gives an empty result.
            byte[] verifyBuffer = new byte[8];
            raf.readFully(verifyBuffer);

            // 将文件末尾读成一个8个字节的数组，校验索引4到7位的标记
            int tagLength = AudioType.SAMPLES_BOX_TAG.size();
            for (int index = 4; index < 8; index++) {
                if (verifyBuffer[index] != AudioType.SAMPLES_BOX_TAG.get(index % tagLength)) {
                    return new byte[]{};
                }
            }

            int dataLengthIncludeHeader = ByteBuffer.allocate(Integer.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(verifyBuffer, 0, Integer.BYTES)
                .getInt(0);

            // Only lengths from 8 up to below both the file length and 4194304 are accepted, which
            // keeps the seek and the allocation below in range.
            if (dataLengthIncludeHeader < 8 || dataLengthIncludeHeader >= length
                || dataLengthIncludeHeader >= 4194304) {
                return new byte[]{};
            }

            // length - dataLengthIncludeHeader 的文件位置就是采样数据的起始位置
            raf.seek(length - dataLengthIncludeHeader);

            // Example: a file of length 1000 with stored length 108 seeks to 892 and reads the 100
            // bytes that end where the trailer starts.
            sampleData = new byte[dataLengthIncludeHeader - 8];
            raf.readFully(sampleData);
        } catch (IOException e) {
            LogUtil.logError(TAG, "read sample data failed ");
        }
        return sampleData;
    }
}
