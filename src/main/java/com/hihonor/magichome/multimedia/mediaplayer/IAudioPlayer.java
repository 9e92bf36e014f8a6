package com.hihonor.magichome.multimedia.mediaplayer;

/**
 * 播放器接口
 *
 */
public interface IAudioPlayer {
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
