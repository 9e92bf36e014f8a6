/*
 * Plays byte buffers through an AudioTrack by way of an Mp3Decoder whose AudioSink is this player,
 * and can mirror each buffer to an Mp3RecoderHelper. startPlayback must come first, because it
 * creates the track and the handler thread. addBuffer queues data on the feeder and posts message
 * 3 so that PlayerHandler runs decoderFeeder.initialize() on that thread. onFeed drains
 * pendingBuffers into the track under mTrackLock. release stops everything, frees the track, quits
 * the thread and notifies releaseListener.
 */
package com.hihonor.yoyo;

import android.media.AudioTrack;
import android.os.Bundle;
import android.os.HandlerThread;

import com.hihonor.yoyo.utils.Logger;

import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AudioTrackPlayer 负责播放音频数据
 *
 */
public final class AudioTrackPlayer implements Mp3Decoder.AudioSink {
    private static final String TAG = "AudioTrackPlayer";
    public AudioTrack audioTrack;
    /**
     * Empty unless createIfEnabled returned a helper, and every use goes through ifPresent.
     */
    public final Optional<Mp3RecoderHelper> decoder;
    public final Mp3Decoder decoderFeeder;
    public PlayerHandler handler;
    public HandlerThread handlerThread;
    /**
     * mTrackLock guards creating, writing, stopping and releasing audioTrack, while handlerLock
     * guards handler and handlerThread.
     */
    public final Object mTrackLock = new Object();
    public final Object handlerLock = new Object();
    public interface Releasable2 {
        void release();
    }

    public AudioTrackPlayer.Releasable2 releaseListener;
    public final AtomicBoolean isFeeding = new AtomicBoolean(false);
    /**
     * After addBuffer posts message 3 this stays set until stop clears it, so later buffers only
     * join the feeder's queue without posting again.
     */
    public final AtomicBoolean isMessagePending = new AtomicBoolean(false);
    /**
     * Read under mTrackLock, so a call reaching onFeed while the drain loop is marked active only
     * enqueues its buffer and returns.
     */
    public final AtomicBoolean isWriting = new AtomicBoolean(false);

    /**
     * 初始化
     *
     * @param tracker tracker
     */
    public AudioTrackPlayer(String tracker) {
        decoder = Mp3RecoderHelper.createIfEnabled(tracker);
        decoderFeeder = new Mp3Decoder(this);
    }

    public final void startPlayback(Bundle streamParam) {
        synchronized (mTrackLock) {
            // A second call while a track exists does nothing.
            if (audioTrack != null) {
                return;
            }
            int[] audioBuffSize = new int[1];
            audioTrack = AudioTrackFactory.createAudioTrack(streamParam, audioBuffSize);
            // The handler exists before play starts, so addBuffer can post from now on.
            initHandler();
            try{
                audioTrack.play();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "audioTrack play error: IllegalStateException");
            }
            decoder.ifPresent(Mp3RecoderHelper::startRecording);
        }
    }
    public final ConcurrentLinkedQueue pendingBuffers = new ConcurrentLinkedQueue();
    @Override
    public final void onFeed(byte[] finalBuff) {
        // The buffer is queued before the null-track check, so it waits for a later onFeed that
        // finds a track, unless stop clears it first.
        pendingBuffers.add(finalBuff);
        synchronized (mTrackLock) {
            if (audioTrack == null) {
                Logger.warn(TAG, "playBuffer, mAudioTrack is null");
                return;
            } else if (isWriting.get()) {
                Logger.error(TAG, "playing Buffer");
                return;
            }
            isFeeding.set(true);
            try {
                // Drains every queued buffer, including those other threads added before taking
                // the lock. In stream mode each write returns once its data is handed to the
                // track.
                while (!pendingBuffers.isEmpty()) {
                    isWriting.set(true);
                    byte[] tempBuff = (byte[]) (pendingBuffers.poll());
                    if (tempBuff == null) {
                        Logger.warn(TAG, "temp buff is null ");
                        continue;
                    }
                    int ret = audioTrack.write(tempBuff, 0, tempBuff.length);
                    // On a short or failed write the rest of that buffer is not retried.
                    if (ret != tempBuff.length) {
                        Logger.warn(TAG, "write not done");
                    }
                }
                isWriting.set(false);
            } catch (IllegalStateException e) {
                Logger.warn(TAG, "IllegalState, ignore");
            }
        }
    }

    public final void addBuffer(byte[] finalBuff) {
        if (finalBuff == null || finalBuff.length < 1) {
            Logger.warn(TAG, "add with null buff");
            return;
        }
        decoderFeeder.streamContainer.pendingMessages.add(finalBuff);
        decoder.ifPresent(r -> sendToDecoder(finalBuff, r));
        boolean messagePending = isMessagePending.get();
        if (!messagePending) {
            synchronized (handlerLock) {
                // Without a handler (before startPlayback) nothing is posted and the flag stays
                // false, so a later addBuffer posts once the handler exists.
                if(handler != null) {
                    handler.sendEmptyMessage(3);
                    isMessagePending.set(true);
                }
            }
        }
    }
    /**
     * The decoder reached the end of the stream: every buffer has been written, so the player is
     * released off the codec's callback thread, which tells releaseListener.
     */
    public final void onFinished() {
        // Runs release on a shared pool worker, which ThreadPool.execute renames to
        // "tts_play_end".
        ThreadPool.SingletonHolder.instance.execute("tts_play_end", this::release);
    }
    public final void initHandler() {
        synchronized (handlerLock) {
            if (handler == null) {
                Logger.info(TAG, "init handler");
                handlerThread = new HandlerThread("AudioTrackPlayer");
                handlerThread.start();
                handler = new PlayerHandler(this,handlerThread.getLooper());
            }
        }
    }
    /**
     * put may wait until the helper's queue has room. An interrupt logs and drops this chunk.
     */
    public static void sendToDecoder(byte[] peeked, Mp3RecoderHelper r) {
        try {
            AudioChunk chunk = new AudioChunk();
            chunk.data = peeked;
            r.chunkQueue.put(chunk);
        } catch (InterruptedException e) {
            Logger.error("Mp3RecoderHelper", "InterruptedException %s", e.getLocalizedMessage());
        }
    }
    public final void destroyHandler() {
        Logger.info(TAG, "destroy handler");
        synchronized (handlerLock) {
            if (handler != null) {
                // Drops a pending message 3 before the looper quits.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }
    public final void release() {
        Logger.info(TAG, "release %b", this.isWriting.get());
        synchronized (this.mTrackLock) {
            // stop takes mTrackLock again, which is allowed because Java monitors are reentrant.
            this.stop();
            if (this.audioTrack != null) {
                this.audioTrack.release();
                this.audioTrack = null;
            }
        }
        this.destroyHandler();
        // The listener is cleared after the call, so it fires once per assignment.
        if (this.releaseListener != null) {
            releaseListener.release();
            releaseListener = null;
        }
    }
    public final void stop() {
        Logger.info(TAG, "stop %d", pendingBuffers.size());
        // Clears queued buffers before the feeder is released, so nothing stale is written
        // afterwards. Clearing isMessagePending lets the next addBuffer post again.
        pendingBuffers.clear();
        isFeeding.set(false);
        isMessagePending.set(false);
        decoderFeeder.release();
        decoder.ifPresent(Mp3RecoderHelper::enqueueEndMarker);

        synchronized (mTrackLock) {
            try {
                if (audioTrack != null) {
                    audioTrack.stop();
                }
            }catch (IllegalStateException e) {
                Logger.warn(TAG, "release exception when mAudioTrack excute stop:"+e.getMessage());
            }
        }
    }
}
