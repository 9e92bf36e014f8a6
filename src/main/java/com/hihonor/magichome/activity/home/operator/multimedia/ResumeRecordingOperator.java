/*
 * Resumes the shared AudioRecordManager recording and reports success as a Boolean.
 * resumeRecordingAsync submits resumeRecording to the thread pool. resumeRecording logs the result
 * and forwards it through deliverResult. A null callback drops the result.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.audio.AudioRecordManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 恢复录音实现类
 */
public class ResumeRecordingOperator {

    private static final String TAG = "ResumeRecordingOperator";

    /**
     * 恢复录音
     *
     * @param callback 回调函数
     */
    public final void resumeRecording(Consumer callback) {
        // Validity of resuming in the current recorder state is left to
        // AudioRecordManager.resumeRecord.
        boolean resumeRecordResult = AudioRecordManager.getInstance().resumeRecord();
        LogUtil.logInfoFormatted(TAG, true, "resumeRecording, resumeRecordResult is {}", String.valueOf(resumeRecordResult));
        deliverResult(callback, resumeRecordResult);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, boolean Boolean) {
        // The primitive argument named Boolean is autoboxed for callback.accept.
        if (callback != null) {
            callback.accept(Boolean);
        }
    }

    public void resumeRecordingAsync(Consumer<Boolean> callback) {
        // The callback runs on the pooled task's thread, not the caller's.
        ThreadPoolManager.getInstance().execute(() -> {
            resumeRecording(callback);
        });
    }
}
