/*
 * Configures and starts recording on the shared AudioRecordManager and reports success as a
 * Boolean. startRecordingAsync submits startRecording to the thread pool. startRecording first
 * applies the config and only then starts recording. Both outcomes go through deliverResult, which
 * skips a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.audio.AudioRecordManager;
import com.hihonor.magichome.multimedia.audio.IAudioRecordManager;
import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 开始录音实现类
 */
public class StartRecordingOperator {

    private static final String TAG = "StartRecordingOperator";

    /**
     * 开始录音
     *
     * @param callback 回调函数
     */
    public final void startRecording(AudioRecordConfig audioRecordConfig, Consumer callback) {
        IAudioRecordManager audioRecordManager = AudioRecordManager.getInstance();
        // A failed config stops the sequence early: startRecord is never called, an error is
        // logged and the callback receives false.
        boolean configResult = audioRecordManager.config(audioRecordConfig);
        if (!configResult) {
            LogUtil.logError(TAG, "startRecording, configResult is false");
            deliverResult(callback, false);
            return;
        }
        // Reached only after a successful config, so a false here means the start itself failed.
        boolean startRecordResult = audioRecordManager.startRecord();
        LogUtil.logInfoFormatted(TAG, true, "startRecording, startRecordResult is {}", String.valueOf(startRecordResult));
        deliverResult(callback, startRecordResult);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, boolean Boolean) {
        // The primitive argument named Boolean is autoboxed for the Consumer.
        if (callback != null) {
            callback.accept(Boolean);
        }
    }

    /**
     * The callback comes first here but last in startRecording; keep the two in step when changing
     * signatures.
     */
    public void startRecordingAsync(Consumer<Boolean> callback, AudioRecordConfig audioRecordConfig) {
        ThreadPoolManager.getInstance().execute(() -> {
            startRecording(audioRecordConfig, callback);
        });
    }
}
