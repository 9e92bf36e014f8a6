/*
 * Runs the audio capture lifecycle on a dedicated HandlerThread. initAcquisition builds the
 * AudioAcquisition on the caller's thread after a permission check. After that, handler messages
 * start it (1001), pause or stop it (1003) and release it (1004), so later changes to it happen on
 * one looper thread. release() posts 1004, waits up to one second on a latch the handler counts
 * down, then drops pending messages and quits the looper. Config2.isVivo selects a pause that
 * keeps the recorder open instead of a full stop.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.hihonor.yoyo.utils.Logger;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AudioCollectManager {
    /**
     * Null until initAcquisition succeeds and again after release. The handler casts it to
     * AudioAcquisition.
     */
    public Callbacks acquisition;
    public final CollectHandler handler;
    public final HandlerThread thread;
    /**
     * Created by each release() call and counted down by the handler after message 1004. Null when
     * no release is waiting.
     */
    public CountDownLatch releaseLatch;

    public final class CollectHandler extends Handler {
        public CollectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.info("AudioCollectManager", "handleMessage: %d", Integer.valueOf(msg.what));
            int i = msg.what;
            if (i != 1001) {
                if (i != 1003) {
                    // Stops capture, then frees the recorder and resets the thread and cache
                    // directly. stop() returns early when not recording, which would otherwise
                    // leave a thread reference in place.
                    if (i == 1004) {
                        Callbacks data = AudioCollectManager.this.acquisition;
                        if (data != null) {
                            ((AudioAcquisition) data).stop();
                            AudioAcquisition audioAcquisition = (AudioAcquisition) AudioCollectManager.this.acquisition;
                            Logger.info("AudioAcquisition", "release");
                            audioAcquisition.callback = null;
                            audioAcquisition.recorder.release();
                            audioAcquisition.recording = false;
                            Thread recordThread = audioAcquisition.recordThread;
                            if (recordThread != null && recordThread.isAlive()) {
                                audioAcquisition.recordThread.interrupt();
                            }
                            audioAcquisition.recordThread = null;
                            audioAcquisition.cacheList.clear();
                            AudioCollectManager.this.acquisition = null;
                        }
                        // Counted down even when nothing was released, so release() does not wait
                        // out its timeout.
                        CountDownLatch latch = releaseLatch;
                        if (latch != null) {
                            Logger.debug("AudioCollectManager", "Handler countDown");
                            latch.countDown();
                        }
                    }
                } else if (AudioCollectManager.this.acquisition != null) {
                    // In this mode the recorder stays open and only the capture is paused.
                    if (Config2.isVivo) {
                        AudioAcquisition audioAcquisition = (AudioAcquisition) acquisition;
                        audioAcquisition.started = false;
                        audioAcquisition.cacheList.clear();
                    } else {
                        ((AudioAcquisition) AudioCollectManager.this.acquisition).stop();
                    }
                }
            } else if (AudioCollectManager.this.acquisition != null) {
                // In this mode a paused acquisition is still recording, so resuming only sets
                // started. A full start happens only when recording is off.
                if (Config2.isVivo) {
                    AudioAcquisition audioAcquisition = (AudioAcquisition) acquisition;
                    if (!audioAcquisition.recording) {
                        audioAcquisition.start();
                    } else {
                        audioAcquisition.started = true;
                    }
                } else {
                    ((AudioAcquisition) AudioCollectManager.this.acquisition).start();
                }
            }
        }
    }

    /**
     * Requires RECORD_AUDIO; checkSelfPermission returns 0 when it is granted. Without the
     * permission, acquisition stays null and later messages do nothing.
     */
    public final void initAcquisition(Callbacks.Callback3 callback, Context context) {
        if (context.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
            Logger.error("AudioCollectManager", "no permission");
            return;
        }
        AudioAcquisition r = new AudioAcquisition();
        this.acquisition = r;
        r.callback = callback;
        r.recorder.init(context);
        try {
            // An IOException from resolving the cache directory leaves consumer at its empty
            // default.
            r.consumer = AudioPlayHelper.createIfEnabled(context.getCacheDir().getCanonicalPath());
        } catch (IOException e) {
            Logger.info("AudioAcquisition", "IOException");
        }
        Logger.info("AudioCollectManager", "finish init data acquisition");
    }

    /**
     * Blocks the caller for at most 1000 ms. The looper is quit even after a timeout or interrupt,
     * and any messages still queued are dropped first, including 1004 if it had not run yet.
     */
    public final void release() {
        // Once the looper thread has ended, further calls do nothing.
        if (!this.thread.isAlive()) {
            Logger.info("AudioCollectManager", "has release");
            return;
        }
        this.releaseLatch = new CountDownLatch(1);
        CollectHandler collectHandler = this.handler;
        if (collectHandler != null) {
            collectHandler.obtainMessage(1004).sendToTarget();
        } else {
            Logger.warn("AudioCollectManager", "release countDown");
            this.releaseLatch.countDown();
        }
        try {
            boolean ret = this.releaseLatch.await(1000, TimeUnit.MILLISECONDS);
            this.releaseLatch = null;
            Logger.debug("AudioCollectManager", "release countDownLatch:" + ret);
        } catch (InterruptedException e) {
            Logger.error("AudioCollectManager", "InterruptedException");
        }
        CollectHandler collectHandler2 = this.handler;
        if (collectHandler2 != null) {
            collectHandler2.removeCallbacksAndMessages(null);
        }
        this.thread.quit();
    }

    public AudioCollectManager() {
        this.thread = new HandlerThread("AudioCollectManager_thread_" + SystemClock.uptimeMillis());
        this.thread.start();
        // getLooper waits for the thread to prepare its looper. A null result leaves handler null,
        // and release() then counts the latch down itself.
        Looper looper = this.thread.getLooper();
        if (looper == null) {
            Logger.error("AudioCollectManager", "Get looper returns null while init");
            this.handler = null;
            return;
        }
        this.handler = new CollectHandler(looper);
    }
}
