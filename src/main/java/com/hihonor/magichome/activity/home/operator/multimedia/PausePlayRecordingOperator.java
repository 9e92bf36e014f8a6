/*
 * Pauses the shared MediaPlayerManager playback and reports success as a Boolean. pausePlayAsync
 * runs pausePlay on the thread pool. pausePlay logs the result and passes it to deliverResult,
 * which skips a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.mediaplayer.MediaPlayerManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 暂停播放录音实现类
 */
public class PausePlayRecordingOperator {

    private static final String TAG = "PausePlayRecordingOperator";

    /**
     * 暂停播放录音
     *
     * @param callback 回调函数
     */
    public final void pausePlay(Consumer callback) {
        // The boolean comes straight from MediaPlayerManager.pause; this class adds no state check
        // of its own.
        boolean result = MediaPlayerManager.getInstance().pause();
        LogUtil.logInfoFormatted(TAG, true, "pausePlay, result is {}", String.valueOf(result));
        deliverResult(callback, result);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, Boolean result) {
        if (callback != null) {
            callback.accept(result);
        }
    }

    public void pausePlayAsync(Consumer<Boolean> callback) {
        // Callback delivery happens inside this pooled task, not before pausePlayAsync returns.
        ThreadPoolManager.getInstance().execute(() -> {
            pausePlay(callback);
        });
    }
}
