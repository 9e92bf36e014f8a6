/*
 * Stops the shared MediaPlayerManager playback and reports success as a Boolean. stopPlayAsync
 * runs stopPlay on the thread pool. stopPlay logs the result and hands it to deliverResult, which
 * skips a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.mediaplayer.MediaPlayerManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 结束播放录音实现类
 */
public class StopPlayRecordingOperator {

    private static final String TAG = "StopPlayRecordingOperator";

    /**
     * 结束播放录音
     *
     * @param callback 回调函数
     */
    public final void stopPlay(Consumer callback) {
        // The returned flag comes straight from MediaPlayerManager.stop, with no local check that
        // anything was playing.
        boolean result = MediaPlayerManager.getInstance().stop();
        LogUtil.logInfoFormatted(TAG, true, "stopPlay, result is {}", String.valueOf(result));
        deliverResult(callback, result);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, Boolean result) {
        // Without a callback, playback is still stopped and only the report is dropped.
        if (callback != null) {
            callback.accept(result);
        }
    }

    public void stopPlayAsync(Consumer<Boolean> callback) {
        // The callback is invoked from this pooled task.
        ThreadPoolManager.getInstance().execute(() -> {
            stopPlay(callback);
        });
    }
}
