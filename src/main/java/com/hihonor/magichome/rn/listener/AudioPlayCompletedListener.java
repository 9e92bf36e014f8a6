package com.hihonor.magichome.rn.listener;

/**
 * 音频流播放完成后的监听接口
 */
public interface AudioPlayCompletedListener {

    /**
     * 音频流播放完成
     *
     * @param audioId 音频id
     */
    void onAudioPlayCompleted(String audioId);
}
