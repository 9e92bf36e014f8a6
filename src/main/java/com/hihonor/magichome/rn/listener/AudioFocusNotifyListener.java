package com.hihonor.magichome.rn.listener;

/**
 * 通知音频焦点变化的监听接口
 */
public interface AudioFocusNotifyListener {
    /**
     * 音频焦点变化
     *
     * @param focusChange 焦点变化
     */
    void onAudioFocusChanged(int focusChange);
}
