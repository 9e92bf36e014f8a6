/*
 * Plays a raw PCM file by streaming its bytes into an AudioTrack on a worker thread. applyConfig
 * must run first: it copies the AudioRecordConfig values into the format fields, sizes the buffer
 * and builds the track, which play and resumePlay need. play opens the file read-only and starts
 * the pump. pause clears the playing flag and joins the worker. resume starts a new worker that
 * seeks to the byte count already played. stop and release free the track and close the file.
 */
package com.hihonor.magichome.multimedia.mediaplayer.core;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.mediaplayer.IAudioPlayer;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 针对pcm格式数据实现的播放器逻辑
 *
 */
public class AudioPlayerCore implements IAudioPlayer {

    private static final String TAG = "AudioPlayerCore";

    /**
     * Null before applyConfig and after release; reset rebuilds it only when one exists.
     */
    public AudioTrack audioTrack;

    /**
     * Sizes both the track buffer and each chunk read by pumpAudio.
     */
    public int bufferSize;

    public Thread playThread;

    /**
     * Default in Hz, kept when the config gives null or 0.
     */
    public int sampleRate = 24000;

    public int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;

    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    public int channelMask = AudioFormat.CHANNEL_OUT_MONO;

    public int encoding = AudioFormat.ENCODING_PCM_16BIT;

    public AudioRecordConfig config;

    public RandomAccessFile mediaFile;

    /**
     * Set by resumePlay; cleared by pause, stop, release and at end of file. The pump loop runs
     * only while it is true.
     */
    public final AtomicBoolean playing = new AtomicBoolean(false);

    /**
     * File offset of the next byte to play. pumpAudio seeks here on each start and adds every
     * chunk it writes, which is how resume continues after a pause.
     */
    public final AtomicLong playedBytes = new AtomicLong(0);

    /**
     * Guards the seek and each update of playedBytes.
     */
    public final Object lock = new Object();

    @Override
    public boolean play(String url) {
        LogUtil.n(TAG, true, "play url is {}", SecurityUtil.maskFirstAndLast(url));
        // A null or empty url returns false before any state changes.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // If a track exists, reset stops it, releases it, closes the previous file and builds
            // a fresh track.
            reset();
            mediaFile = new RandomAccessFile(url, "r");
            audioTrack.play();
            boolean resumePlayResult = resumePlay();
            LogUtil.F(TAG, "play resumePlay:" + resumePlayResult);
            return resumePlayResult;
        } catch (IOException e) {
            LogUtil.r(TAG, "play IOException", e);
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "play IllegalStateException", e);
            // Closes the file just opened when the track could not start.
            if (mediaFile != null) {
                try {
                    mediaFile.close();
                } catch (IOException ex) {
                    LogUtil.r(TAG, "play close IOException", ex);
                }
            }
        }
        return false;
    }

    public IAudioPlayer applyConfig(AudioRecordConfig audioRecordConfig) {
        this.config = audioRecordConfig;
        loadConfig();
        createAudioTrack();
        return this;
    }

    /**
     * Each config value overrides a field only when present, and the numeric ones only when also
     * non-zero. For example, samplingRate 16000 replaces 24000, while null or 0 keeps 24000. Needs
     * config set by applyConfig.
     */
    public final void loadConfig() {
        audioSource = config.getAudioSource() != null ? config.getAudioSource().getValue()
                : audioSource;
        channelConfig = config.getAudioChannel() != null ? config.getAudioChannel().getValue()
                : channelConfig;
        encoding = (config.getEncodingBitRate() != null && config.getEncodingBitRate() != 0)
                ? config.getEncodingBitRate()
                : encoding;
        sampleRate = (config.getSamplingRate() != null && config.getSamplingRate() != 0)
                ? config.getSamplingRate()
                : sampleRate;
        LogUtil.E(TAG, true, "config param : audioSource is {}, audioChannel is {}, "
                        + "encodingBitRate is {}, samplingRate is {}", String.valueOf(audioSource),
                String.valueOf(channelConfig), String.valueOf(encoding),
                String.valueOf(sampleRate));

        // Minimum buffer for the chosen rate, channel and encoding; createAudioTrack and pumpAudio
        // both use it.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
    }

    @SuppressLint("WrongConstant")
    public final void createAudioTrack() {
        // 创建AudioTrack对象
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(encoding)
                        .setSampleRate(sampleRate)
                        .setChannelMask(4)
                        .build())
                .setBufferSizeInBytes(bufferSize)
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(1)
                .setSessionId(0)
                .build();
    }

    /**
     * Runs on playThread. It seeks to playedBytes, then reads bufferSize chunks and writes each
     * one to the track. The loop ends when playing is cleared, or when read returns -1 at end of
     * file, which clears playing itself.
     */
    public final void pumpAudio() {
        byte[] audioData = new byte[bufferSize];
        try {
            synchronized (lock) {
                mediaFile.seek(playedBytes.get());
            }
            while (playing.get()) {

                int bytesRead = mediaFile.read(audioData);
                if (bytesRead == -1) {
                    playing.set(false);
                    return;
                }
                // Write the byte array to the track
                audioTrack.write(audioData, 0, bytesRead);
                synchronized (lock) {
                    // Counted after the write, so the next start seeks to the first byte not yet
                    // written.
                    playedBytes.set(playedBytes.get() + bytesRead);
                }
            }
        } catch (IOException e) {
            LogUtil.P(TAG, "resumePlay IOException :" + e.getMessage());
        }
    }

    @Override
    public boolean pause() {
        if (audioTrack == null) {
            playing.set(false);
            LogUtil.u(TAG, "pause error, mMediaPlayer is null");
            return false;
        }
        try {
            // Clearing playing lets the pump loop exit at its next check. join then waits for the
            // worker to finish before pause returns.
            if (playing.get()) {
                playing.set(false);
                audioTrack.pause();
                playThread.join();
            }
            LogUtil.F(TAG, "pause success");
            // Also returns true when nothing was playing.
            return true;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "pause IllegalStateException", e);
        } catch (InterruptedException ex) {
            LogUtil.r(TAG, "pause InterruptedException", ex);
        }
        return false;
    }

    @Override
    public boolean resume() {
        if (audioTrack == null) {
            LogUtil.u(TAG, "resume error, mMediaPlayer is null");
            return false;
        }
        try {
            boolean resumePlayResult = resumePlay();
            LogUtil.F(TAG, "resume resumePlay:" + resumePlayResult);
            return resumePlayResult;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "resume IllegalStateException", e);
            return false;
        }
    }

    @Override
    public boolean stop() {
        // Cleared before the track is stopped so a running pump loop ends at its next check.
        playing.set(false);
        if (audioTrack == null) {
            LogUtil.u(TAG, "stop error, mMediaPlayer is null");
            return false;
        }
        try {
            audioTrack.stop();
            boolean releaseResult = release();
            LogUtil.E(TAG, true, "stop, releaseResult is {}", String.valueOf(releaseResult));
            return releaseResult;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "release IllegalStateException", e);
            return true;
        }
    }

    /**
     * Frees the track, then closes the file, setting each to null so a second call only logs. A
     * throwable from either step returns false and skips what follows.
     */
    public final boolean release() {
        playing.set(false);
        try {
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            } else {
                LogUtil.u(TAG, "release error, mMediaPlayer is null");
            }
        } catch (Throwable e) {
            LogUtil.r(TAG, "release audioTrack release IllegalStateException", e);
            return false;
        }

        try {
            if (mediaFile == null) {
                LogUtil.u(TAG, "release error, mediaFile is null");
            } else {
                mediaFile.close();
                mediaFile = null;
            }
        } catch (Throwable e) {
            LogUtil.r(TAG, "release mediaFile close IllegalStateException", e);
            return false;
        }
        playThread = null;
        return true;
    }

    /**
     * With no track nothing changes. Otherwise stop releases the track and file, and a new track
     * is built from the current fields.
     */
    public final void reset() {
        if (audioTrack != null) {
            stop();
            createAudioTrack();
        }
        LogUtil.F(TAG, "reset audioTrack success");
    }

    /**
     * Needs both an open file and a track. Each call starts a new worker, which picks up at
     * playedBytes.
     */
    public final boolean resumePlay() {
        if (mediaFile == null) {
            LogUtil.u(TAG, "resumePlay error, mediaFile is null");
            return false;
        }

        if (audioTrack == null) {
            LogUtil.u(TAG, "resumePlay error, audioTrack is null");
            return false;
        }

        try {
            audioTrack.play();
            // playing is set before the thread starts so the pump loop does not exit on its first
            // check.
            playing.set(true);

            playThread = new Thread(this::pumpAudio);
            playThread.start();
            LogUtil.F(TAG, "resumePlay success");
            return true;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "resumePlay IllegalStateException", e);
            return false;
        }
    }
}
