/*
 * Plays a raw audio resource with one reusable MediaPlayer and broadcasts a tracked play state to
 * registered listeners. play works as a toggle: it pauses a playing clip, resumes a paused one, or
 * otherwise stops and opens the given resource. That resource starts itself once asynchronous
 * preparation finishes. When playback completes, the state drops back to stopped and listeners are
 * told again.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MediaPlayPresenter {

    private static final String TAG = "MediaPlayPresenter";
    private MediaPlayer mediaPlayer;
    private List<PlayStateListener> listeners = new LinkedList<PlayStateListener>();
    /**
     * Read and written under the instance lock in play, stop and getPlayState.
     */
    private int playState;

    public MediaPlayPresenter() {
        super();
    }

    /**
     * A listener already in the list is ignored, so each one is notified once per dispatch.
     */
    public void addListener(PlayStateListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayStateListener listener) {
        if(listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dispatchState(int state) {
        for (PlayStateListener listener : listeners) {
            listener.onPlayStateChanged(state);
        }
    }

    private void openRawAudio(Context context, int srcId) {
        AssetFileDescriptor afd = null;
        try {
            // Creates the player on first use. An existing one, kept by stop when it was not
            // playing, is reset so a new data source can be set.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            afd = context.getResources().openRawResourceFd(srcId);
            if (afd == null) {
                Logger2.error(TAG, "audio is not exist.");
                return;
            }
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Preparation is asynchronous and onPrepared starts playback later, so the player is
            // not yet playing when this method returns.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(MediaPlayPresenter::onError);
            mediaPlayer.setOnPreparedListener(MediaPlayPresenter::onPrepared);
            mediaPlayer.setOnCompletionListener(this::onCompletion);
        } catch (IOException e) {
            Logger2.error(TAG, "IO exception occurs in openFD.");
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "mediaPlayer state exception.");
        }finally {
            // Closes the descriptor whether opening succeeded or threw.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "IO exception occurs in openFD.");
                }
            }
        }
    }

    private synchronized void notifyStateChanged() {
        dispatchState(playState);
    }

    private void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Logger2.info(TAG, "mMediaPlayer has pause.");
            }
        } catch (IllegalStateException exception) {
            Logger2.warn(TAG, "pauseRing IllegalStateException");
        }
    }

    public synchronized int getPlayState() {
        return playState;
    }

    // 状态值：1001 播放中，1002 已暂停，0 已停止
    public synchronized void play(final Context context, final int redId) {
        // A state of 1001 while the player reports not playing, for example still preparing, falls
        // to the last branch and restarts the clip from the beginning.
        if (playState == 1001 && mediaPlayer.isPlaying()) {
            pause();
            playState = 1002;
            dispatchState(playState);
        } else if (playState == 1002) {
            mediaPlayer.start();
            playState = 1001;
            dispatchState(playState);
            Logger2.info(TAG, "mediaPlayer restart.");
        } else {
            stop();
            openRawAudio(context, redId);
            // Set to playing at once, before preparation finishes and audio actually starts.
            playState = 1001;
            dispatchState(playState);
            Logger2.info(TAG, "audio play success.");
        }
    }

    private static boolean onError(final MediaPlayer mediaPlayer, final int type, final int error) {
        Logger2.error(TAG, "set on error.");
        // Returning false makes MediaPlayer call the completion listener, so an error also resets
        // the state to stopped.
        return false;
    }

    private static void onPrepared(MediaPlayer player) {
        player.start();
    }

    /**
     * Runs after the clip ends: stop sets the state to 0 and the listeners are then told.
     */
    private void onCompletion(MediaPlayer player) {
        stop();
        notifyStateChanged();
    }

    public synchronized void stop() {
        try {
            // Releases the player only while it is playing, and otherwise keeps the instance for
            // reuse. If an IllegalStateException is thrown, the state is left as it was.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                Logger2.info(TAG, "MediaPlayer has stop");
            }
            playState = 0;
        } catch (IllegalStateException exception) {
            Logger2.warn(TAG, "stopRing IllegalStateException.");
        }
    }
}
