/*
 * Plays a WAV raw resource through a streaming AudioTrack, synchronously inside the constructor.
 * It parses a fixed 44-byte header, then writes the data chunk in pieces the size of the buffer.
 * The listener is called after all data is written, and the track is released when the constructor
 * finishes.
 */
package com.hihonor.audioai;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.RawRes;

import com.hihonor.audioai.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WavPlayer {
    public AudioTrack audioTrack;
    public final AtomicBoolean playing = new AtomicBoolean(false);

    public WavPlayer(@RawRes int resId, Context ctx, PlaybackListener listener) {
        // Playback blocks this thread until the data is written; a short header throws
        // IllegalArgumentException, which is not caught here, though the finally block still
        // releases the track.
        try (InputStream wavStream = ctx.getResources().openRawResource(resId)) {
            Logger.infoFormatted("WavPlayer", "WavPlayer start: %d", resId);
            playWavStream(wavStream, listener);
        } catch (IOException e) {
            Logger.infoFormat("WavPlayer", "failed to play raw res: %s", e.getLocalizedMessage());
        } finally {
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    public void stop() {
        if (audioTrack == null) {
            return;
        }
        playing.set(false);
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
    }

    public void playWavStream(InputStream stream, PlaybackListener listener) throws IOException {
        byte[] header = new byte[44];
        int read = stream.read(header);
        if (read < header.length) {
            throw new IllegalArgumentException("wav heardlen err");
        }
        // Header fields are little-endian: bytes 40-43 hold the data size, so 10 27 00 00 gives
        // 10000 bytes; byte 22 is the channel count, bytes 24-27 the sample rate and byte 34 the
        // bits per sample.
        int dataSize = ((header[40] & 0xFF)) | ((header[41] & 0xFF) << 8) |
                ((header[42] & 0xFF) << 16) | ((header[43] & 0xFF) << 24);
        byte channels = header[22];
        int sr = ((header[24] & 0xFF)) | ((header[25] & 0xFF) << 8) |
                ((header[26] & 0xFF) << 16) | ((header[27] & 0xFF) << 24);
        // Any bit depth other than 8 is played as 16-bit PCM, and any channel count other than 1
        // as stereo.
        int bitsPerSample = (header[34] == 8) ? AudioFormat.ENCODING_PCM_8BIT
                : AudioFormat.ENCODING_PCM_16BIT;
        int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_OUT_MONO
                : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sr, channelConfig,
                bitsPerSample);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sr, channelConfig,
                bitsPerSample, minBufferSize,
                AudioTrack.MODE_STREAM);
        audioTrack.play();
        playing.set(true);

        byte[] audioData = new byte[minBufferSize];
        int totalBytesRead = 0;
        while (totalBytesRead < dataSize) {
            int bytesRead = stream.read(audioData);
            if (bytesRead == -1)
                break;
            totalBytesRead += bytesRead;
            if (totalBytesRead > dataSize) {
                Logger.infoFormatted("WavPlayer", "overflow: %d", totalBytesRead - dataSize);
                // Trims the last chunk to the declared size: with dataSize 1000 and a 512-byte
                // buffer, the second read brings the total to 1024, so only 488 bytes are written.
                bytesRead -= totalBytesRead - dataSize;
            }
            audioTrack.write(audioData, 0, bytesRead);
        }
        audioTrack.stop();
        playing.set(false);
        if (listener != null) {
            listener.onFinished();
        }
    }

    public interface PlaybackListener {
        void onFinished();
    }
}
