/*
 * Plays reminder clips one at a time through a single shared WavPlayer, and skips them when music
 * audio is judged to go to the speaker. playReminder checks the output route, ignores a repeat of
 * the current clip and stops any clip still playing. It then creates the new player on the thread
 * pool. onPlayEnd clears the current clip so the same clip can be requested again.
 */
package com.hihonor.audioai;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.RawRes;

import com.hihonor.audioai.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MediaController {
    public static final class Holder {
        public static final MediaController INSTANCE = new MediaController();
    }

    /**
     * Guards the assignment of player made on pool threads.
     */
    public final Object lock = new Object();
    public WavPlayer player;
    /**
     * -1 means no clip is current; it is set before playback is scheduled and reset by onPlayEnd.
     */
    public int currentResId = -1;

    /**
     * Asks AudioManager by reflection for the devices of STREAM_MUSIC; only a result of 1, 2 or 3
     * counts as speaker. A missing method, an access or invocation failure, or a non-Integer
     * result all fall through to true, which makes playReminder skip the clip.
     */
    public static boolean isSpeakerOutput(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.info("MediaController", "audioManager is null");
            return false;
        }
        try {
            Method getDevices = AudioManager.class.getMethod("getDevicesForStream", int.class);
            Object devices = getDevices.invoke(audioManager, AudioManager.STREAM_MUSIC);
            if (devices instanceof Integer) {
                int musicDevices = (Integer) devices;
                boolean isSpeaker = (musicDevices == 1) ||
                        (musicDevices == 2) ||
                        (musicDevices == 3);
                Logger.info("MediaController", "isSpeakerOutput: " + isSpeaker + " " + musicDevices);
                return isSpeaker;
            } else {
                Logger.error("MediaController", "Unexpected type: "
                        + (devices != null ? devices.getClass() : "null"));
            }
        } catch (NoSuchMethodException e) {
            Logger.error("MediaController", "getDevicesForStream NoSuchMethodException");
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger.info("MediaController", "getDevicesForStream" +
                    " IllegalAccessException or InvocationTargetException");
        }
        return true;
    }

    public final void onPlayEnd() {
        Logger.info("MediaController", "on wav play end");
        currentResId = -1;
    }

    public final void playReminder(@RawRes int resId, Context context) {
        if (isSpeakerOutput(context)) {
            Logger.info("MediaController", "headset offline " + resId);
            return;
        }
        // The same clip requested again while it is still current is ignored rather than
        // restarted.
        if (currentResId != -1 && currentResId == resId) {
            Logger.info("MediaController", "same one resid, not stop");
            return;
        }
        if (player != null && player.playing.get()) {
            player.stop();
        }
        currentResId = resId;
        // Passed to the new player so that currentResId resets when playback ends.
        WavPlayer.PlaybackListener listener = this::onPlayEnd;
        VaMultiThreadPool.SingletonHolder.INSTANCE.execute("play-" + resId,
                () -> playInternal(resId, context, listener));
    }

    public final void playInternal(int resId, Context context, WavPlayer.PlaybackListener listener) {
        synchronized (lock) {
            player = new WavPlayer(resId, context, listener);
        }
    }
}
