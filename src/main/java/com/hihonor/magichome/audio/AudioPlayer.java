/*
 * Process-wide singleton around one MediaPlayer that handles playback, seeking and periodic
 * progress reports. setDataSourcePath or setDataSourceFileDescriptor swaps in a new prepared
 * player, so one of them must run before play. play, resume, pause and stop change the playback
 * state and start or cancel the progress loop. That loop is a Runnable on a main-looper Handler:
 * it reports the position to the single ProgressListener and reposts itself near each whole second
 * while playing. Several methods replace the mediaPlayer field, so a reference taken from
 * getMediaPlayer can outlive the current instance.
 */
package com.hihonor.magichome.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.utils.LogUtil;

import java.io.FileDescriptor;

/**
 * 播放工具类
 */
public class AudioPlayer {
    /**
     * Bound to the main looper, so every progress callback runs on the main thread.
     */
    private final Handler handler;
    private Runnable progressRunnable;
    private MediaPlayer mediaPlayer;
    private AudioPlayer.ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(int currentPosition);
    }
    /**
     * The first player has no data source until one of the setDataSource methods replaces it.
     */
    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when getInstance first touches
     * this class.
     */
    private static class Holder {
        private static final AudioPlayer INSTANCE = new AudioPlayer();
    }

    /**
     * 获取播放对象
     *
     * @return AudioPlayer 多媒体播放
     */
    public static AudioPlayer getInstance() {
        return Holder.INSTANCE;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            LogUtil.logInfo("AudioPlayer", "AudioPlayer pause");
            stopProgressCallback();
        }
    }

    /**
     * 播放多媒体
     *
     * @param playProgress 进度
     * @param isCircle     是否循环
     */
    public void play(int playProgress, boolean isCircle) {
        // start runs only when not already playing; seeking, the looping flag and the progress
        // loop are applied in both cases.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            LogUtil.logInfo("AudioPlayer", "AudioPlayer play start, isLoop : " + isCircle);
        }
        // A progress of 0 or below skips the seek and plays from the current position.
        if (playProgress > 0) {
            seekTo(playProgress);
        }
        mediaPlayer.setLooping(isCircle);
        startProgressCallback();
    }

    /**
     * 停止
     */
    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            LogUtil.logInfo("AudioPlayer", "AudioPlayer stop");
            stopProgressCallback();
        }
    }

    /**
     * 释放播放
     */
    public void release() {
        // reset returns the player to the idle state without freeing it, so the field stays
        // non-null.
        stopProgressCallback();
        LogUtil.logInfo("AudioPlayer", "AudioPlayer release");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        LogUtil.logInfo("AudioPlayer", "AudioPlayer release finish");
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Reads the position before start and seeks back to it afterwards, so playback continues
        // from the recorded point.
        int mark = mediaPlayer.getCurrentPosition();
        mediaPlayer.start();
        mediaPlayer.seekTo(mark);
        LogUtil.logInfo("AudioPlayer", "AudioPlayer pause");
        startProgressCallback();
    }

    /**
     * 播放定位
     *
     * @param position 播放位置
     */
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
        LogUtil.logInfo("AudioPlayer", "AudioPlayer seekTo " + position);
        // Reports the new position at once, so the listener updates even while paused, when the
        // periodic loop is not running.
        if (progressListener != null) {
            int playProgress = mediaPlayer.getCurrentPosition();
            progressListener.onProgress(playProgress);
            LogUtil.logInfo("AudioPlayer", "AudioPlayer seekTo progress updated: " + playProgress);
        }
    }

    /**
     * 设置多媒体参数
     *
     * @param audioAttributes 多媒体参数
     */
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        mediaPlayer.setAudioAttributes(audioAttributes);
        LogUtil.logInfo("AudioPlayer", "AudioPlayer setAudioAttributes");
    }

    /**
     * 设置文件描述
     *
     * @param fd         文件描述
     * @param offset     偏移
     * @param length     长度
     * @throws Exception Exception
     */
    public void setDataSourceFileDescriptor(FileDescriptor fd, long offset, long length) throws Exception {
        LogUtil.logInfo("AudioPlayer", "AudioPlayer setDataSource FileDescriptor");
        // The old player is released before the new source is set; if setDataSource or prepare
        // throws, the field holds a new, unprepared player.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(fd, offset, length);
        // prepare is synchronous and blocks the calling thread until the source is ready.
        mediaPlayer.prepare();
        LogUtil.logInfo("AudioPlayer", "AudioPlayer setDataSource FileDescriptor success, prepare success");
    }

    /**
     * 设置多媒体源地址
     *
     * @param path 多媒体源地址
     * @throws Exception Exception
     */
    public void setDataSourcePath(String path) throws Exception {
        LogUtil.logInfo("AudioPlayer", "AudioPlayer setDataSource");
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        LogUtil.logInfo("AudioPlayer", "AudioPlayer setDataSource success, prepare success");
    }

    /**
     * 播放进度监听器
     *
     * @param listener 播放进度监听
     */
    public void setProgressListener(AudioPlayer.ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Each call builds and posts a new Runnable and stores it in progressRunnable.
     */
    private void startProgressCallback() {
        progressRunnable = new Runnable() {
            @Override

            public void run() {
                try {
                    // The loop ends on its own when playback has stopped or no listener is set,
                    // because it then does not repost.
                    if (mediaPlayer.isPlaying() && progressListener != null) {
                        int position = mediaPlayer.getCurrentPosition();
                        progressListener.onProgress(position);
                        LogUtil.logInfo("AudioPlayer", "AudioPlayer startProgressCallback " + mediaPlayer.getCurrentPosition());
                        // Aligns the next report to the next whole second. At a position of 2,350
                        // ms the delay is 1000 − 350 = 650 ms, so the next report lands near 3,000
                        // ms.
                        handler.postDelayed(this, 1000 - (mediaPlayer.getCurrentPosition() % 1000));
                    }
                } catch (Throwable e) {
                    LogUtil.logError("AudioPlayer", "startProgressCallback failed");
                    // On any throwable the field gets a fresh idle player and every pending post
                    // on the handler is dropped, which ends the loop.
                    mediaPlayer = new MediaPlayer();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
        handler.post(progressRunnable);
    }

    private void stopProgressCallback() {
        if (progressRunnable != null) {
            LogUtil.logInfo("AudioPlayer", "AudioPlayer stopProgressCallback");
            // removeCallbacksAndMessages(null) clears every pending post on this handler,
            // including loops started by earlier calls.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
