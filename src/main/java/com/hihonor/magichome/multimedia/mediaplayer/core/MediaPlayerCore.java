/*
 * Wraps an android.media.MediaPlayer to play a URL or path. Each play resets the old player and
 * builds a fresh one with an error listener, the music stream and no looping. It then prepares
 * synchronously and starts. pause and resume act on the current player. stop, and any error
 * callback, stop and release it. applyConfig ignores its argument.
 */
package com.hihonor.magichome.multimedia.mediaplayer.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.mediaplayer.IAudioPlayer;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.IOException;

/**
 * 播放器逻辑
 *
 */
public class MediaPlayerCore implements IAudioPlayer {

    private static final String TAG = "MediaPlayerCore";

    public MediaPlayer mediaPlayer;

    /**
     * Builds a player at once so pause, resume and stop have an object before the first play.
     */
    public MediaPlayerCore() {
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this::onError);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
    }

    /**
     * Stops only when playing, then releases; the field still points to the released player
     * afterwards.
     */
    private boolean release() {
        if (mediaPlayer == null) {
            LogUtil.u(TAG, "release error, mMediaPlayer is null");
            return false;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            LogUtil.F(TAG, "release success");
            return true;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "release IllegalStateException", e);
            return false;
        }
    }

    /**
     * Two separate try blocks, so a failed stop still lets mediaPlayer.reset run; each returns
     * early on a null player.
     */
    private void reset() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            LogUtil.F(TAG, "reset stop success");

        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "reset stop IllegalStateException", e);
        }

        try {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.reset();
            LogUtil.F(TAG, "reset success");
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "reset IllegalStateException", e);
        }
    }

    @Override
    public boolean play(String url) {
        LogUtil.n(TAG, true, "play url is {}", SecurityUtil.maskFirstAndLast(url));
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            reset();
            // A new player replaces the old one after reset, so play also works after stop or an
            // error released the previous one.
            initPlayer();
            mediaPlayer.setDataSource(url);
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            LogUtil.F(TAG, "play success");
            return true;
        } catch (IOException e) {
            LogUtil.r(TAG, "play IOException", e);
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "play IllegalStateException", e);
        }
        return false;
    }

    public IAudioPlayer applyConfig(AudioRecordConfig audioRecordConfig) {
        return this;
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not go on to call a
     * completion listener.
     */
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.t(TAG, true, "onError, what is {}, extra is {}", String.valueOf(what),
                String.valueOf(extra));
        release();
        return true;
    }

    @Override
    public boolean pause() {
        if (mediaPlayer == null) {
            LogUtil.u(TAG, "pause error, mMediaPlayer is null");
            return false;
        }
        try {
            // Pausing a player that is not playing counts as success and changes nothing.
            if (!mediaPlayer.isPlaying()) {
                LogUtil.E(TAG, true, "pause, mp is not playing");
                return true;
            }
            mediaPlayer.pause();
            LogUtil.F(TAG, "pause success");
            return true;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "pause IllegalStateException", e);
            return false;
        }
    }

    @Override
    public boolean resume() {
        if (mediaPlayer == null) {
            LogUtil.u(TAG, "resume error, mMediaPlayer is null");
            return false;
        }
        try {
            // start is called without a state check; an invalid state throws IllegalStateException
            // and returns false.
            mediaPlayer.start();
            LogUtil.F(TAG, "resume success");
            return true;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "resume IllegalStateException", e);
            return false;
        }
    }

    @Override
    public boolean stop() {
        if (mediaPlayer == null) {
            LogUtil.u(TAG, "stop error, mMediaPlayer is null");
            return false;
        }
        try {
            // Stop is followed by release, so a stopped player cannot be resumed and a new play is
            // needed.
            mediaPlayer.stop();
            boolean releaseResult = release();
            LogUtil.E(TAG, true, "stop, releaseResult is {}", String.valueOf(releaseResult));
            return releaseResult;
        } catch (IllegalStateException e) {
            LogUtil.r(TAG, "release IllegalStateException", e);
            return true;
        }
    }
}
