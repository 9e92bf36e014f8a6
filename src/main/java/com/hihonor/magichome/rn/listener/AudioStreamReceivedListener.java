package com.hihonor.magichome.rn.listener;

/**
 * 接收音频流数据的监听接口
 */
public interface AudioStreamReceivedListener {

    /**
     * 接收到音频流的数据
     *
     * @param data 音频流数据
     */
    void onAudioStreamReceived(byte[] data);
}
