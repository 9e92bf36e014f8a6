/*
 * Resumes the shared MediaPlayerManager playback and reports success as a Boolean. resumePlayAsync
 * runs resumePlay on the thread pool. resumePlay logs the result and passes it to deliverResult,
 * which skips a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.mediaplayer.MediaPlayerManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 恢复播放录音实现类
 */
public class ResumePlayRecordingOperator {

    private static final String TAG = "ResumePlayRecordingOperator";

    /**
     * 恢复播放录音
     *
     * @param callback 回调函数
     */
    public final void resumePlay(Consumer callback) {
        // The result reflects only what MediaPlayerManager.resume returns; there is no local check
        // that playback was paused.
        boolean result = MediaPlayerManager.getInstance().resume();
        LogUtil.logInfoFormatted(TAG, true, "resumePlay, result is {}", String.valueOf(result));
        deliverResult(callback, result);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, Boolean result) {
        // With a null callback the resume still happens and only the delivery is skipped.
        if (callback != null) {
            callback.accept(result);
        }
    }

    public void resumePlayAsync(Consumer<Boolean> callback) {
        // The callback fires from inside this pooled task.
        ThreadPoolManager.getInstance().execute(() -> {
            resumePlay(callback);
        });
    }
}
