/*
 * Cuts an audio file down to a list of kept time ranges by copying compressed samples from its
 * first audio track into a new 3GPP container, without decoding. prepareMuxer must succeed first,
 * because it opens the source, selects the track and starts the muxer that writeEditedSamples
 * writes to and then stops. Each sample is shifted earlier by the time removed before its range,
 * so the kept ranges play back to back.
 */
package com.hihonor.magichome.activity.scene.select.edit;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Pair;

import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Audio Editor for AAC.
 */
public class AacAudioEditor extends AudioEditor {
    private static final String TAG = "AacAudioEditor";

    public MediaMuxer muxer;
    public MediaExtractor extractor;
    /**
     * Stays -1 until prepareMuxer finds an audio track, and afterwards holds the muxer's index for
     * that track.
     */
    public int audioTrackIndex;
    public MediaFormat trackFormat;

    public AacAudioEditor() {
        audioTrackIndex = -1;
        extractor = new MediaExtractor();
    }

    @Override
    public void editAudio(String srcPath, String targetAudioPath) {
        final boolean result = prepareMuxer(srcPath, targetAudioPath);
        if (result) {
            writeEditedSamples();
        }
    }

    @Override
    public void release() {
    }

    public final void writeEditedSamples() {
        int byteBufferSize = bufferSize;
        long timeOfNewAudio = 0;
        long lastTimeOfPreviousSegment = 0;
        long durationOfRemovedSegments = 0;
        ByteBuffer bufferIn = ByteBuffer.allocate(byteBufferSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        int segmentCount = segments.size();
        for (int i = 0; i < segmentCount; i++) {
            Pair<Long, Long> segment = segments.get(i);
            // Seeking to the closest sync sample can land before the range start. Such samples map
            // to a time at or before the last one written, and they are skipped below.
            extractor.seekTo(segment.first, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Example with ranges of 1–3 s and 5–6 s: the offset is 1 s for the first range and 1
            // + (5 − 3) = 3 s for the second, so a sample at 5.2 s is written at 2.2 s.
            durationOfRemovedSegments = computeOffsetForSegment(i);
            while (running) {
                int size = extractor.readSampleData(bufferIn, 0);
                if (size <= 0) {
                    break;
                }

                final long sampleTime = extractor.getSampleTime();
                // Stop once the sample lies past the end of the segment
                if (sampleTime > segment.second) {
                    lastTimeOfPreviousSegment = timeOfNewAudio;
                    break;
                }

                timeOfNewAudio = sampleTime - durationOfRemovedSegments;
                if (timeOfNewAudio < 0 || timeOfNewAudio <= lastTimeOfPreviousSegment) {
                    extractor.advance();
                    continue;
                }

                long duration = computeTotalDuration();
                // The output time as a percentage of the total kept time; in the example, 2.2 s of
                // 3 s gives 73.
                int progress = duration != 0 ? Math.toIntExact(timeOfNewAudio * 100 / duration) : 0;
                progressListener.updateProgress(progress);

                bufferInfo.offset = 0;
                bufferInfo.size = size;
                bufferInfo.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
                bufferInfo.presentationTimeUs = timeOfNewAudio;

                muxer.writeSampleData(audioTrackIndex, bufferIn, bufferInfo);
                extractor.advance();
            }
        }

        // Finalizes the output, and it runs even when the running flag ended the loop early.
        muxer.stop();
    }

    public final long computeOffsetForSegment(int index) {
        long offset = 0;
        for (int j = 0; j <= index; j++) {
            offset += j == 0 ? segments.get(j).first : segments.get(j).first - segments.get(j - 1).second;
        }
        return offset;
    }

    public final long computeTotalDuration() {
        long duration0 = 0;
        for (Pair<Long, Long> segment : segments) {
            duration0 += segment.second - segment.first;
        }
        return duration0;
    }

    /**
     * Only the first track whose MIME type starts with audio is used. The muxer is started right
     * after that track is added, since MediaMuxer needs all its tracks before start. Finding no
     * audio track, or an IOException, returns false, and editAudio then writes nothing.
     */
    public final boolean prepareMuxer(String srcPath, String targetAudioPath) {
        try {
            muxer = new MediaMuxer(targetAudioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP);
            extractor.setDataSource(srcPath);
            int trackCount = extractor.getTrackCount();
            audioTrackIndex = -1;
            for (int i = 0; i < trackCount; i++) {
                trackFormat = extractor.getTrackFormat(i);
                if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                    extractor.selectTrack(i);
                    audioTrackIndex = muxer.addTrack(trackFormat);
                    muxer.start();
                    break;
                }
            }
            if (audioTrackIndex == -1) {
                return false;
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "cut out audio exception");
            return false;
        }
        return true;
    }
}
