package com.hihonor.magichome.multimedia.mediaplayer;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;

/**
 *
 * 设置播放配置
 *
 */
public interface IMediaPlayerManager {
    /**
     * 设置配置
     *
     * @param audioRecordConfig 配置
     * @return IMediaPlayerManager
     */
    IMediaPlayerManager setConfig(AudioRecordConfig audioRecordConfig);

    /**
     * 播放音乐
     *
     * @param url 音乐地址
     * @return 播放结果
     */
    boolean play(String url);

    /**
     * 暂停播放
     *
     * @return 播放结果
     */
    boolean pause();

    /**
     * 继续播放
     *
     * @return 播放结果
     */
    boolean resume();

    /**
     * 停止播放
     *
     * @return 播放结果
     */
    boolean stop();
}
