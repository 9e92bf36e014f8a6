/*
 * Plays short prompt sounds from raw resources through a SoundPool that each manager builds. init
 * builds the pool and queues the loading of three resources on the shared ThreadPool. loadedSounds
 * maps each resource id to the sound id SoundPool returned, and playSound uses that map, loading a
 * resource on demand when it is missing. streamId holds the last started stream so that stopSound
 * and setPaused can stop it. After release the pool is null, and each play, load or stop call logs
 * and returns.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.hihonor.yoyo.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

public final class PromptSoundManager {

    private static final String TAG = "PromptSoundManager";
    /**
     * Fixed at three resources; its length also sets the pool's maximum number of simultaneous
     * streams.
     */
    public int[] promptResIds;
    /**
     * Held weakly so the manager does not keep the context alive; once the reference is cleared,
     * getResourceName returns "invalid context".
     */
    public WeakReference<Context> contextRef;
    public SoundPool soundPool;
    public final SparseIntArray loadedSounds = new SparseIntArray();
    public boolean paused;
    /**
     * Zero means nothing has been started, which is also what SoundPool.play returns on failure;
     * stopSound does nothing in that case.
     */
    public int streamId;

    public PromptSoundManager(Context context) {
        init(context);
    }

    public final void init(Context context) {
        contextRef = new WeakReference<>(context);
        promptResIds = new int[] {R.raw.yoyo_wake_up, R.raw.yoyo_start_record, R.raw.yoyo_think};

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(promptResIds.length)
                .setAudioAttributes(audioAttributes)
                .build();

        scheduleLoadPrompts();
    }

    public final void scheduleLoadPrompts() {
        if (soundPool == null) {
            Logger.error(TAG, "loadPromptSounds, soundPool is null!");
            return;
        }
        // The map is cleared on the caller's thread before the background load, so every prompt is
        // loaded again on each call.
        loadedSounds.clear();
        ThreadPool.SingletonHolder.instance.execute("loadPromptSounds", this::loadAllPromptSounds);
    }

    private void loadAllPromptSounds() {
        for (int resId : promptResIds) {
            // Skips ids already in the map, such as one that playSound loaded on demand before
            // this task ran.
            if (loadedSounds.indexOfKey(resId) < 0) {
                loadOneSound(resId);
            } else {
                Logger.info(TAG, "loadPromptSounds, already load resId = " + resId);
            }
        }
    }

    /**
     * Sets the paused flag and stops the current sound when pausing.
     */
    public final synchronized void setPaused(boolean paused) {
        this.paused = paused;
        if (paused && soundPool != null) {
            stopSound();
        }
    }

    /**
     * Returns the id SoundPool assigns at once; decoding finishes later and only the listener logs
     * the outcome. SoundPool keeps a single completion listener, so each load installs the same
     * logging callback again.
     */
    public final int loadOneSound(int resId) {
        if (soundPool == null) {
            Logger.error(TAG, "loadOneSound, soundPool is null!");
            return -1;
        }

        final int soundId = soundPool.load(contextRef.get(), resId, 1);
        soundPool.setOnLoadCompleteListener((pool, id, status) -> {
            if (status != 0) {
                Logger.error(TAG, "loadOneSound, load failed: " + status);
                return;
            }
            if (id == -1) {
                Logger.error(TAG, "loadOneSound, invalid sound id: " + id);
                return;
            }
            if (pool == null) {
                Logger.error(TAG, "loadOneSound, soundPool is null!");
                return;
            }
            Logger.info(TAG, "loadOneSound, load success!");
        });
        // The id is stored as soon as load returns, not when loading completes.
        loadedSounds.put(resId, soundId);
        return soundId;
    }

    public final void stopSound() {
        if (soundPool == null) {
            Logger.error(TAG, "stopSound, soundPool is null!");
            return;
        }
        if (streamId == 0) {
            Logger.error(TAG, "stopSound, no sound is playing, since steamId is zero!");
            return;
        }
        Logger.info(TAG, "stopSound");
        soundPool.stop(streamId);
    }

    /**
     * Frees the sound pool; isSoundPoolInvalid then reports true, so a new manager is built for the
     * next wake-up.
     */
    public final synchronized void release() {
        Logger.info(TAG, "release");
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        loadedSounds.clear();
    }

    public final boolean isSoundPoolInvalid() {
        boolean ret = (soundPool == null);
        Logger.info(TAG, "isSoundPoolInvalid: " + ret);
        return ret;
    }

    public final void playSound(int resId, int loop) {
        if (soundPool == null) {
            Logger.error(TAG, "playSound, soundPool is null!");
            return;
        }

        // autoPause pauses every active stream first, so an earlier prompt is paused before the
        // new one starts.
        soundPool.autoPause();
        // A value of -1 marks an unknown resId. One on-demand load is then tried, and loadOneSound
        // gives -1 only when the pool is null.
        int soundId = loadedSounds.get(resId, -1);
        if (soundId == -1) {
            soundId = loadOneSound(resId);
            Logger.debug(TAG, "playSound, Unknown resId, load again!");
        }

        if (soundId == -1) {
            Logger.warn(TAG, "playSound, invalid soundId");
            return;
        }

        // Plays at full volume on both channels with priority 1 and rate 1; a loop of 0 plays once
        // and -1 repeats until stopped.
        streamId = soundPool.play(soundId, 1, 1, 1, loop, 1);

        Logger.info(TAG, "playSound, soundId = %d, res = %s, result = %d",
                soundId, getResourceName(resId), streamId);
    }

    /**
     * The latch counts down right after play is called, so a waiting thread resumes once the sound
     * has started, not when it ends.
     */
    public final CountDownLatch playRecordPromptSound() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Logger.info(TAG, "playRecordPromptSound ");
        ThreadPool.SingletonHolder.instance
                .executeDelayed(() -> {
                    playRecordPromptAndCount(countDownLatch);
                }, "play start");
        return countDownLatch;
    }

    private void playRecordPromptAndCount(CountDownLatch countDownLatch) {
        playSound(R.raw.yoyo_start_record, 0);
        Logger.info(TAG, "real play");
        countDownLatch.countDown();
    }

    private void playWakeupPromptSound() {
        Logger.info(TAG, "playWakeupPromptSound ");
        playSound(R.raw.yoyo_wake_up, 0);
    }

    public final void scheduleWakeupPromptSound() {
        ThreadPool.SingletonHolder.instance.execute("playWakeupPromptSound", this::playWakeupPromptSound);
    }

    /**
     * Used only for logging; an id missing from the resources gives "invalid res".
     */
    public final String getResourceName(int res) {
        return Optional.ofNullable(contextRef.get())
                .map(context -> {
                    try {
                        return context.getResources().getResourceEntryName(res);
                    } catch (Resources.NotFoundException exception) {
                        return "invalid res";
                    }
                }).orElse("invalid context");
    }
}
