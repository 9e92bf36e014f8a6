/*
 * Reduces the audio track of an MP4 file to a fixed number of 8-bit values without decoding any
 * audio. parseFile takes the first track whose handler is "soun" and passes it to sampleTrack.
 * sampleTrack picks evenly spaced frames and reads one value from each with parseFrameSample. The
 * volatile running flag is shared with stop(), so another thread can end sampling early; any slots
 * not yet reached stay 0.
 */
package com.hihonor.magichome.activity.scene.select.sample.acc;

import androidx.annotation.NonNull;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class AacFileParser {
    private static final String TAG = AacFileParser.class.getSimpleName();

    /**
     * This one shared empty array is returned for a non-positive count, for a file with no "soun"
     * track, or on an IOException or IllegalArgumentException.
     */
    public static final int[] EMPTY_SAMPLES = new int[] {};

    public volatile boolean running = true;

    public int getBytesPerSample() {
        return 2;
    }

    /**
     * 从帧头中按头部类型计算出的位偏移处读取一个8位的值
     */
    public final int parseFrameSample(ByteBuffer buffer, byte[] body) {
        int sample = 0;
        // Copies the first four bytes and advances the buffer's position. The top 3 bits of
        // body[0] pick the layout; values 2 to 7 fall to default and return 0.
        buffer.get(body, 0, 4);
        int audioObjectType = (body[0] & 0xE0) >> 5;
        switch (audioObjectType) {
            case 0:
                // The value is the low bit of body[0] followed by the top 7 bits of body[1].
                sample = ((body[0] & 0x01) << 7) | ((body[1] & 0xFE) >> 1);
                break;
            case 1:
                int channelConfiguration;
                int dataRateGroup;
                int framesPerDataBlock;
                int headerLength;
                if (((body[1] & 0x60) >> 5) == 2) {
                    channelConfiguration = (body[1] & 0x0F);
                    dataRateGroup = (body[2] & 0xFE) >> 1;
                    framesPerDataBlock = ((body[2] & 0x01) << 1) | ((body[3] & 0x80) >> 7);
                    headerLength = 25;
                } else {
                    channelConfiguration = ((body[1] & 0x0F) << 2) | ((body[2] & 0xC0) >> 6);
                    framesPerDataBlock = (body[2] & 0x18) >> 3;
                    dataRateGroup = -1;
                    headerLength = 21;
                }
                // headerLength is counted in bits. For example, in the first branch with
                // channelConfiguration 2 and dataRateGroup 0x7C there are two clear low bits, so
                // headerLength becomes 25 + 2 * (2 + 1) = 31. In the else branch dataRateGroup is
                // -1, so no bit is clear and headerLength only grows by channelConfiguration.
                if (framesPerDataBlock == 1) {
                    int framesPerDataSectionBlock = 0;
                    for (int i = 0; i < 7; i++) {
                        if ((((0x0001 << i) & dataRateGroup)) == 0) {
                            framesPerDataSectionBlock++;
                        }
                    }
                    headerLength += channelConfiguration * (framesPerDataSectionBlock + 1);
                }
                // Reads just enough extra bytes to reach bit headerLength + 7. For 25 this is (25
                // + 7) / 8 - 3 = 1 byte, so body[0..4] are filled and bits 25 to 32 can be read.
                buffer.get(body, 4, (headerLength + 7) / 8 - 3);
                int sampleIndex = 0;
                // Builds the 8 bits most significant first, starting at bit headerLength, where
                // bit 0 is the top bit of body[0].
                for (int pos = 0; pos < 8; pos++) {
                    int i = pos + headerLength;
                    int aByte = i / 8;
                    int innerOffset = 7 - i % 8;
                    sampleIndex += ((body[aByte] & (1 << innerOffset)) >> innerOffset) << (7 - pos);
                }
                sample = sampleIndex;
                break;
            default:
                break;
        }
        return sample;
    }

    public int[] parseFile(@NonNull File file, int count) {
        if (count <= 0) {
            return EMPTY_SAMPLES;
        }
        try (FileInputStream inputStream = new FileInputStream(file);) {
            Movie movie = MovieCreator.build(inputStream.getChannel());
            List<Track> tracks = movie.getTracks();
            for (Track track : tracks) {
                // 只解析音频轨道
                if ("soun".equals(track.getHandler())) {
                    LogUtil.logInfo(TAG, "begin to fix parse mdat box");
                    return sampleTrack(track, count);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.logError(TAG, "Exception occur when sample");
        }
        return EMPTY_SAMPLES;
    }

    public final int[] sampleTrack(Track track, int count) {
        List<ByteBuffer> samples = track.getSamples();
        int totalSamples = samples.size();
        // Frame k * totalSamples / count, rounded, fills slot k. With 10 frames and count 4 this
        // picks frames 0, 3, 5 and 8, because Math.round turns 2.5 into 3. With fewer frames than
        // count a rounded index repeats one the loop has already passed, so the trailing slots
        // stay 0.
        double samplePeriod = totalSamples * 1.0 / count;
        int[] result = new int[count];
        int sampleIndex = 0;
        byte[] body = new byte[256];
        // 等间隔地挑选帧
        for (int i = 0; i < totalSamples && running; i++) {
            int normalValue = (int) Math.round(sampleIndex * samplePeriod);
            if (normalValue == i) {
                ByteBuffer packet = samples.get(i);
                result[sampleIndex] = parseFrameSample(packet, body);
                sampleIndex++;
            }
        }
        return result;
    }

    public void stop() {
        running = false;
    }
}
