/*
 * Starts playing a recorded file through the shared MediaPlayerManager using a given
 * AudioRecordConfig and reports success as a Boolean. startPlayAsync runs startPlay on the thread
 * pool. startPlay applies the config, starts playback, logs the result and forwards it through
 * deliverResult, which ignores a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.mediaplayer.MediaPlayerManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 播放录音实现类
 */
public class StartPlayRecordingOperator {

    private static final String TAG = "StartPlayRecordingOperator";

    /**
     * 播放录音
     *
     * @param filePath 文件路径
     * @param config 录音参数
     * @param callback 回调函数
     */
    public final void startPlay(AudioRecordConfig config, String filePath, Consumer callback) {
        // play is called on whatever setConfig returns, so the config is always applied before
        // playback starts; reversing the order would play with the previous settings.
        boolean result = MediaPlayerManager.getInstance()
            .setConfig(config)
            .play(filePath);
        LogUtil.logInfoFormatted(TAG, true, "startPlay, result is {}", String.valueOf(result));
        deliverResult(callback, result);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, Boolean result) {
        // Only a non-null callback is invoked; the playback itself is not undone when no one
        // listens.
        if (callback != null) {
            callback.accept(result);
        }
    }

    /**
     * Parameter order config, filePath, callback matches startPlay.
     */
    public void startPlayAsync(AudioRecordConfig config, String filePath, Consumer<Boolean> callback) {
        ThreadPoolManager.getInstance().execute(() -> {
            startPlay(config, filePath, callback);
        });
    }
}
