/*
 * Plays one audio item from a path or URI through a single Android MediaPlayer and reports the
 * result to a listener and to analytics. getInstance gives a process-wide instance that holds only
 * the application context. play resets, prepares and starts the player, then installs a completion
 * callback that notifies the listener and releases the player. Because release nulls the player,
 * the next play creates a new one.
 */
package com.hihonor.magichome.scene.base.util.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

public class MusicPlayer {

    private static final String TAG = "MusicPlayer";

    private MediaPlayer mediaPlayer;

    private static MusicPlayer instance;

    private Context context;

    private OnPlayCompleteListener onPlayCompleteListener;

    public MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
        initMediaPlayer();
    }

    /**
     * Lazily creates the shared instance under a class lock; the first caller's context is the one
     * kept and later arguments are ignored.
     */
    public static MusicPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer(context);
                }
            }
        }
        return instance;
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public boolean isPlaying() {
        if (null != mediaPlayer) {
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                LogUtil.logWarn(TAG, "isPlaying...error:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play(String path, OnPlayCompleteListener onPlayCompleteListener) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // The listener is stored before any step that can throw, so the catch block notifies
            // this call's listener.
            this.onPlayCompleteListener = onPlayCompleteListener;
            // reset returns the player to idle from any earlier use, so a new data source can be
            // set.
            mediaPlayer.reset();
            Uri uri = Uri.parse(path);
            mediaPlayer.setDataSource(context, uri);
            // Prepares synchronously and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "050000308");
            linkedHashMap.put("eventDesc", "voice_audition_results");
            HAUtil.reportEvent880010100(linkedHashMap);
            // On natural completion the listener runs first and the player is released afterward,
            // so later isPlaying calls return false.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != getOnPlayCompleteListener(MusicPlayer.this)) {
                        getOnPlayCompleteListener(MusicPlayer.this).onPlayComplete();
                    }
                    release();
                }
            });
        } catch (Exception e) {
            // Any failure from parsing the path through start ends here: the listener gets
            // onPlayError and a different event tag is reported.
            if (this.onPlayCompleteListener != null) {
                this.onPlayCompleteListener.onPlayError();
            }
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "050000309");
            linkedHashMap.put("eventDesc", "voice_audition_results");
            HAUtil.reportEvent880010100(linkedHashMap);
            LogUtil.logWarn(TAG, "play execption:" + e.getMessage());
        }
    }

    public void release() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void resume() {
        // Does nothing after completion or stop, because the player has been released and is null.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }
        release();
    }

    public static OnPlayCompleteListener getOnPlayCompleteListener(MusicPlayer musicPlayer) {
        return musicPlayer.onPlayCompleteListener;
    }

    public interface OnPlayCompleteListener {

        void onPlayComplete();

        void onPlayError();
    }
}
