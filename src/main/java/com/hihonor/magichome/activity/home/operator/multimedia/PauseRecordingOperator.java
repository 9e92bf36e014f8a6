/*
 * Pauses the shared AudioRecordManager recording and reports success as a Boolean.
 * pauseRecordingAsync submits pauseRecording to the thread pool. pauseRecording logs the manager's
 * result and hands it to deliverResult. A null callback drops the result.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.audio.AudioRecordManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 暂停录音实现类
 */
public class PauseRecordingOperator {

    private static final String TAG = "PauseRecordingOperator";

    /**
     * 暂停录音
     *
     * @param callback 回调函数
     */
    public final void pauseRecording(Consumer callback) {
        // Whether pausing is valid in the current recorder state is decided entirely by
        // AudioRecordManager.pauseRecord.
        boolean pauseRecordResult = AudioRecordManager.getInstance().pauseRecord();
        LogUtil.logInfoFormatted(TAG, true, "pauseRecording, pauseRecordResult is {}", String.valueOf(pauseRecordResult));
        deliverResult(callback, pauseRecordResult);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, boolean Boolean) {
        // The primitive parameter named Boolean is autoboxed when passed to callback.accept.
        if (callback != null) {
            callback.accept(Boolean);
        }
    }

    public void pauseRecordingAsync(Consumer<Boolean> callback) {
        // The callback runs on the pooled task's thread.
        ThreadPoolManager.getInstance().execute(() -> {
            pauseRecording(callback);
        });
    }
}
