/*
 * Cuts one time range out of a compressed audio file by copying the audio track's encoded samples,
 * without decoding, straight into an output file. editAudio takes only the first pair from the
 * inherited clipRanges and passes its start and end to cutAudio. cutAudio picks a track with
 * findAudioTrack, seeks near the start and streams samples until the end is passed or the input
 * runs out. reset has no state to clear.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Pair;

import com.hihonor.magichome.activity.scene.select.util.CloseableUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Mp3AudioEditor extends AudioEditor {
    @Override
    public void editAudio(String inputPath, String outPath) {
        // Only the first range is cut; any later ranges are ignored, and an empty range list makes
        // get(0) fail.
        Pair<Long, Long> pair = clipRanges.get(0);
        cutAudio(inputPath, outPath, pair.first, pair.second);
    }

    @Override
    public void reset() {

    }

    public void cutAudio(String inputPath, String outputPath, long startTime, long endTime) {
        MediaExtractor extractor = null;
        OutputStream outStream = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);
            int audioTrack = findAudioTrack(extractor);
            if (audioTrack < 0) {
                throw new IllegalStateException("has not track");
            }
            extractor.selectTrack(audioTrack);
            outStream = new BufferedOutputStream(Files.newOutputStream(Paths.get(outputPath)), bufferSize);
            // 跳转到指定时间
            extractor.seekTo(startTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            while (true) {
                buffer.clear();
                int chunkSize = extractor.readSampleData(buffer, 0);
                long sampleTime = extractor.getSampleTime();
                // 如果当前时间超过指定结束时间一秒以上，则停止提取
                if (sampleTime > endTime && sampleTime - endTime >= 1000000L) {
                    break;
                }
                // A count of -1 marks the end of the track, so a range ending past the file stops
                // here.
                if (chunkSize <= 0) {
                    break;
                }
                // 将数据写入输出流
                byte[] byteArray = new byte[chunkSize];
                // Exactly chunkSize bytes go out; buffer must be large enough to hold any single
                // sample.
                buffer.get(byteArray, 0, chunkSize);
                outStream.write(byteArray);
                extractor.advance(); // 继续读取下一个采样数据
            }
        } catch (IOException e) {
            // Only IOException is rewrapped, keeping just its message; the missing-track
            // IllegalStateException passes through unchanged, and the finally block runs in both
            // cases.
            throw new RuntimeException(e.getMessage());
        } finally {
            // 释放资源
            if (extractor != null) {
                extractor.release();
            }
            if (outStream != null) {
                CloseableUtils.closeQuietly("AudioEditor", outStream);
            }
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with "audio", or -1 when none
     * does.
     */
    public final int findAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio")) {
                return i;
            }
        }
        return -1;
    }
}
