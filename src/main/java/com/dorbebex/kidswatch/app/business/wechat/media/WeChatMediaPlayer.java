/*
 * Plays one audio URL at a time through a single shared Android MediaPlayer, tracks a coarse
 * PlayState and reports each transition to registered IMediaPlayerListener objects. A caller gets
 * the instance from getInstance and calls play, which requests audio focus, resets the player,
 * sets the data source and prepares asynchronously; onPrepared then starts playback. pause,
 * resume, stop, seekTo and most getters act only once isPrepareOk shows preparation has finished.
 * An error or release frees the MediaPlayer, and the next play builds a fresh one through
 * initMediaIfNeed. Losing audio focus calls stop.
 */
package com.dorbebex.kidswatch.app.business.wechat.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;
import com.dorbebex.kidswatch.app.business.wechat.media.IMediaPlayerListener.PlayState;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The instance registers itself as the MediaPlayer's completion, error and prepared listener and
 * as the audio focus listener, so every platform callback arrives in this one object.
 */
public class WeChatMediaPlayer implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static final String TAG = "mediaplayer";

    private static WeChatMediaPlayer wechatMediaPlayer;

    /**
     * Set to null by relaxResources and rebuilt on demand by initMediaIfNeed.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Cleared by play and set by onPrepared; the getters and controls check it so they don't query
     * a player that is still preparing.
     */
    private boolean isPrepareOk;

    private String playUrl;

    /**
     * Starts as IDLE because the constructor runs initMediaIfNeed.
     */
    private PlayState currentState;

    /**
     * Copy-on-write iteration works on a snapshot, so a listener can add or remove listeners from
     * inside a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IMediaPlayerListener> mediaPlayerListeners;

    private AudioManager audioManager;

    /**
     * WeChatModule.getContext must already be usable when getInstance is first called, since the
     * audio manager is fetched here.
     */
    private WeChatMediaPlayer() {
        initMediaIfNeed();
        audioManager = (AudioManager) WeChatModule.getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayerListeners = new CopyOnWriteArrayList<>();
    }

    private void fireOnCompletion() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onCompletion();
            }
        }
    }

    private void fireOnError(int errorCode, String errorMessage) {
        // error: currentState
        currentState = PlayState.ERROR;
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onError(errorCode, errorMessage);
            }
        }
    }

    private void fireOnPaused() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onPaused();
            }
        }
    }

    private void fireOnPrepared() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onPrepared();
            }
        }
    }

    private void fireOnRelease() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onRelease();
            }
        }
    }

    private void fireOnResume() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onResume();
            }
        }
    }

    private void firePlaying() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onPlaying();
            }
        }
    }

    private void fireStopped() {
        for (IMediaPlayerListener mediaPlayerListener : mediaPlayerListeners) {
            if (null != mediaPlayerListener) {
                mediaPlayerListener.onStopped();
            }
        }
    }

    /**
     * 采用单例的方式
     *
     * @return the WeChatMediaPlayer instance
     */
    public static WeChatMediaPlayer getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each building an instance.
        if (wechatMediaPlayer == null) {
            synchronized (WeChatMediaPlayer.class) {
                if (wechatMediaPlayer == null) {
                    wechatMediaPlayer = new WeChatMediaPlayer();
                }
            }
        }
        return wechatMediaPlayer;
    }

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Console.log.i(TAG, "play onCompletion:");
        // completion: currentState
        currentState = PlayState.COMPLETED;
        fireOnCompletion();
    }

    /**
     * Called to indicate an error.
     *
     * @param mp   the MediaPlayer the error pertains to
     * @param what the type of error that has occurred:
     * @param extra an extra code, specific to the error.
     * @return True if the method handled the error
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Console.log.e(TAG, "onError:" + what + ", extra:" + extra);
        // Example: with what -1004, listeners get onError(-1004, "MEDIA_ERROR_IO"), the player is
        // released, and the state goes from ERROR during the callbacks to IDLE afterwards. Codes
        // not listed keep the "UNKNOWN" message.
        String errorMessage = "UNKNOWN";
        switch (what) {
            case -1010:
                errorMessage = "MEDIA_ERROR_UNSUPPORTED";
                break;
            case -1007:
                errorMessage = "MEDIA_ERROR_MALFORMED";
                break;
            case -1004:
                errorMessage = "MEDIA_ERROR_IO";
                break;
            case -110:
                errorMessage = "MEDIA_ERROR_TIMED_OUT";
                break;
            case 100:
                errorMessage = "MEDIA_ERROR_SERVER_DIED";
                break;
            // Code -38 returns at once, with no listener call and no release, so the player and
            // its state stay as they were.
            case -38:
                return true;
            default:
                break;
        }
        fireOnError(what, errorMessage);
        relaxResources();
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The flag is set before notifying listeners, so getDuration and the other getters already
        // work inside their onPrepared callbacks.
        isPrepareOk = true;
        fireOnPrepared();
        startRealPlay();

    }

    /**
     * Called when the audio focus of the system is updated.
     *
     * @param focusChange FocusChange
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every kind of focus loss, including the transient ones, is treated the same; stop does
        // something only while audio is playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stop();
        }
    }

    private void initMediaIfNeed() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Uses the music stream, the same legacy stream type that requestAudioFocus names in
            // its attributes.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            // idle: currentState
            currentState = PlayState.IDLE;
        }
    }

    private void playWithRealUrl(String playUrl) {
        // A null or empty URL is reported as error code 0 without preparing anything, and the
        // stored playUrl is left unchanged.
        if (TextUtils.isEmpty(playUrl)) {
            fireOnError(0, "play-url is empty.");
            return;
        }

        // prepared: real-url
        currentState = PlayState.PREPARED;
        this.playUrl = playUrl;
        playWithResetAsync(playUrl);
    }

    private void playWithResetAsync(String url) {
        try {
            // A playing player is stopped before reset, and reset returns it to the idle state so
            // setDataSource can be called again.
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                mMediaPlayer.reset();
                currentState = PlayState.IDLE;
            }
            // Rebuilds the player if an earlier error or release set it to null.
            initMediaIfNeed();
            mMediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins later in onPrepared on the player's
            // callback.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure in setting the source or preparing, such as an unusable URL, is reported
            // as code 0 with this fixed message.
            fireOnError(0, "MEDIA RESET ERROR");
        }
    }

    private void relaxResources() {
        try {
            // Stops, releases and drops the player, so the next play must construct a new
            // MediaPlayer.
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;

                // idle: relax-resource
                currentState = PlayState.IDLE;
            }
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }

    }

    private void startRealPlay() {
        if (null != mMediaPlayer) {
            // The state becomes PLAYING and onPlaying fires from both first start (via onPrepared)
            // and resume.
            mMediaPlayer.start();
            // playing: real-play
            currentState = PlayState.PLAYING;
            firePlaying();
        }
    }

    /**
     * abandonAudioFocus
     */
    public void abandonAudioFocus() {
        // A new request with this listener is built for abandoning, matching the listener given in
        // requestAudioFocus.
        audioManager.abandonAudioFocusRequest(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this)
                .build());
    }

    /**
     * addMediaPlayerListener
     *
     * @param listener MediaPlayerListener
     */
    public void addMediaPlayerListener(IMediaPlayerListener listener) {
        // contains uses equals, so adding the same listener twice leaves a single entry.
        if (!mediaPlayerListeners.contains(listener)) {
            mediaPlayerListeners.add(listener);
        }
    }

    /**
     * get current play position(ms)
     *
     * @return position
     */
    public long getCurrentPosition() {

        // Reports 0 while there is no player or preparation has not finished.
        if (null == mMediaPlayer || !isPrepareOk) {
            return 0L;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * getCurrentState
     *
     * @return current state
     */
    public PlayState getCurrentState() {
        return currentState;
    }

    /**
     * get audio length(ms)
     *
     * @return duration
     */
    public long getDuration() {
        if (null == mMediaPlayer || !isPrepareOk) {
            return 0L;
        }
        return mMediaPlayer.getDuration();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * get current audio session id
     *
     * @return sessionID
     */
    public int getSessionId() {
        // Reports 0 until preparation has finished, and also when the player is null.
        if (!isPrepareOk) {
            return 0;
        }
        int sessionId = 0;
        if (null != mMediaPlayer) {
            sessionId = mMediaPlayer.getAudioSessionId();
        }

        return sessionId;
    }

    /**
     * is playing?
     *
     * @return boolean
     */
    public boolean isPlaying() {
        if (null == mMediaPlayer || !isPrepareOk) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    /**
     * pause the audio player when it is playing state currently.
     */
    public void pause() {
        // Acts only while audio is actually playing; otherwise the state and listeners are
        // untouched.
        if ((null != mMediaPlayer)
                && isPrepareOk
                && mMediaPlayer.isPlaying()) {

            mMediaPlayer.pause();
            // pause: currentState
            currentState = PlayState.PAUSED;
            fireOnPaused();
        }
    }

    /**
     * Play the audio from the url specified
     *
     * @param playUrl the url
     */
    public void play(String playUrl) {
        // Focus is requested first and its result is not checked. The prepared flag is cleared so
        // the getters report 0 or false until the new source is ready.
        requestAudioFocus();
        isPrepareOk = false;
        playWithRealUrl(playUrl);
    }

    /**
     * if state is paused, resume audio player
     * if state is playing, pause audio player
     */
    public void playOrPause() {
        // Example: after stop or completion, isPlaying is false and the state is not PAUSED, so
        // resume does nothing and playback stays halted.
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * Releases the audio player
     */
    public void release() {
        try {
            // Listeners are cleared, the player is released, and then focus is abandoned; any
            // exception is logged instead of thrown.
            mediaPlayerListeners.clear();
            relaxResources();
            fireOnRelease();
            abandonAudioFocus();
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }

    }

    /**
     * remove MediaPlayerListener
     *
     * @param listener MediaPlayerListener
     */
    public void removeMediaPlayerListener(IMediaPlayerListener listener) {
        mediaPlayerListeners.remove(listener);
    }

    /**
     * requestAudioFocus
     *
     * @return true if focus was granted, else false
     */
    public boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .setOnAudioFocusChangeListener(this)
                .build());
        // Only AUDIOFOCUS_REQUEST_GRANTED counts as success, so a delayed or failed request
        // returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Resets the audio player for the current audio
     */
    public void reset() {
        if (null != mMediaPlayer) {
            // Returns the player to idle without releasing it, and leaves isPrepareOk as it was.
            mMediaPlayer.reset();
            // idle: reset
            currentState = PlayState.IDLE;
        }
    }

    /**
     * MediaPlayer resume, to play
     */
    public void resume() {
        // Resumes only from PAUSED; startRealPlay fires onPlaying, and then listeners also get
        // onResume.
        if ((null != mMediaPlayer) && isPrepareOk && (currentState == PlayState.PAUSED)) {
            startRealPlay();
            fireOnResume();
        }
    }

    /**
     * @param position seek MediaPlayer to given time
     */
    public void seekTo(int position) {
        if (!isPrepareOk) {
            return;
        }
        // A position of 0 or less is ignored, so seekTo(0) does nothing.
        if ((null != mMediaPlayer) && (position > 0)) {
            mMediaPlayer.seekTo(position);
        }
    }

    /**
     * setPlayUrl
     *
     * @param playUrl playUrl
     */
    public void setPlayUrl(String playUrl) {
        // Only stores the URL; nothing is prepared or played.
        this.playUrl = playUrl;
    }

    /**
     * stop MediaPlayer
     */
    public void stop() {
        // Requires a prepared player that is currently playing; a paused player is not stopped
        // here.
        if (isPrepareOk && null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            currentState = PlayState.STOPPED;
            fireStopped();
        }
    }
}
