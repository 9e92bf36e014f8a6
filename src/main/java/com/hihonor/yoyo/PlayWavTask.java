/*
 * Starts playback of a raw WAV resource on the shared thread pool when activated, stopping any
 * sound the controller is playing first. The controller's sessionSeq holds the resource id being
 * played, or -1 when idle. A repeat activation for the same id is ignored, and the end callback
 * resets sessionSeq to -1 before notifying the caller.
 */
package com.hihonor.yoyo;

import androidx.annotation.RawRes;

import com.hihonor.yoyo.utils.Logger;

public final class PlayWavTask implements StateListener {
    public final EarphoneController controller;

    @RawRes
    public final int resId;

    public final WavPlayer.PlayEndCallback endCallback;

    public PlayWavTask(EarphoneController controller, @RawRes int resId, WavPlayer.PlayEndCallback endCallback) {
        this.controller = controller;
        this.resId = resId;
        this.endCallback = endCallback;
    }

    @Override
    public void setActive(boolean active) {
        if (controller.sessionSeq != -1 && controller.sessionSeq == resId) {
            Logger.info("HnAIEarphoneController", "same one resid, not stop");
            return;
        }

        if (controller.wavPlayer != null && controller.wavPlayer.playing.get()) {
            controller.wavPlayer.stop();
        }

        controller.sessionSeq = resId;

        // 播放音频操作放到Play线程池中执行
        WavPlayer.PlayEndCallback playEndCallback = () -> onWavPlayEnd(endCallback);

        // Playback runs on a pool thread because the WavPlayer constructor plays the whole
        // resource before returning.
        ThreadPool.SingletonHolder.instance.execute("play-" + resId, () -> startPlayback(resId, playEndCallback));
    }

    private void onWavPlayEnd(WavPlayer.PlayEndCallback endCallback) {
        Logger.info("HnAIEarphoneController", "on wav play end");
        controller.sessionSeq = -1;
        endCallback.onPlayEnd();
    }

    private void startPlayback(int resId, WavPlayer.PlayEndCallback playEndCallback) {
        synchronized (controller.wavPlayerLock) {
            controller.wavPlayer = new WavPlayer(resId, controller.appContext, playEndCallback);
        }
    }
}
