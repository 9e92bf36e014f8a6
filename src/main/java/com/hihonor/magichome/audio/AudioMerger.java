/*
 * Concatenates the audio of several MPEG-4 files into one MPEG-4 file by copying encoded samples,
 * with no re-encoding. mergeM4aFiles opens each input with a MediaExtractor, takes its first track
 * whose MIME type starts with "audio/", and passes it to writeSamples. writeSamples shifts each
 * sample's timestamp by the total duration of the earlier files. The output track is created and
 * the muxer started from the first audio format found, so later inputs are written into that
 * track. A static volatile cancelled flag, set by stopMerge, ends both loops; nothing here sets it
 * back to false, so once stopMerge has run, later merges also stop before their first file.
 */
package com.hihonor.magichome.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 音频合并
 */
public class AudioMerger {
    /**
     * Shared between the merging thread and stopMerge's caller; volatile makes the write visible
     * at the next loop check.
     */
    private static volatile boolean cancelled = false;

    /**
     * 音频合并
     *
     * @param inputPaths 待合并音频文件地址
     * @param outputPath 合并后地址
     * @return 返回合并后地址
     * @throws IOException IOException
     */
    public static String mergeM4aFiles(List<String> inputPaths, String outputPath) throws IOException {
        MediaMuxer mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        long timePerFile = 0;
        int audioTrackIndex = -1;
        for (String path : inputPaths) {
            if (cancelled) {
                LogUtil.logInfo("AudioMerger", "mergeM4AFiles mergeM4AFiles break");
                break;
            }
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    // MediaMuxer accepts tracks only before start(), so the track is added and the
                    // muxer started once, using the first audio format seen.
                    if (audioTrackIndex == -1) {
                        audioTrackIndex = mediaMuxer.addTrack(format);
                        mediaMuxer.start();
                    }

                    writeSamples(extractor, mediaMuxer, audioTrackIndex, timePerFile);
                    // KEY_DURATION is in microseconds. For inputs of 3,000,000 and 2,000,000 µs,
                    // the second file's samples start at 3,000,000 and a third file's at
                    // 5,000,000.
                    timePerFile += format.getLong(MediaFormat.KEY_DURATION);
                    break;
                }
            }
            extractor.release();
        }
        LogUtil.logInfo("AudioMerger", "mergeM4AFiles end");
        // If no input had an audio track, the muxer was never started, and MediaMuxer.stop throws
        // IllegalStateException in that state.
        if (!cancelled) {
            mediaMuxer.stop();
        }
        mediaMuxer.release();
        return outputPath;
    }

    /**
     * 停止音频合并
     */
    public static void stopMerge() {
        cancelled = true;
        LogUtil.logInfo("AudioMerger", "mergeM4AFiles stopMerge");
    }

    /**
     * Copies samples from the extractor's selected track into the muxer until readSampleData
     * reports end of stream or cancelled is set.
     */
    private static void writeSamples(MediaExtractor extractor, MediaMuxer muxer,
        int audioTrackIndex, long timeOffset) {
        // This single buffer is reused for every sample; each read overwrites it from offset 0.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            if (cancelled) {
                LogUtil.logInfo("AudioMerger", "mergeM4AFiles writeSamples break");
                break;
            }
            info.offset = 0;
            info.size = extractor.readSampleData(buffer, 0);
            // A negative size means the extractor has no more samples on the selected track.
            if (info.size < 0) {
                break;
            }
            info.presentationTimeUs = extractor.getSampleTime() + timeOffset;
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(audioTrackIndex, buffer, info);
            // Advancing only after the write means the next iteration reads the following sample.
            extractor.advance();
        }
    }
}
