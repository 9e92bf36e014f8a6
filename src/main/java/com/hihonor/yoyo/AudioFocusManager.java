/*
 * Holds at most one audio focus request at a time. requestFocus builds and submits a request for
 * speech played as a notification event on the voice-call stream. abandonFocus hands the request
 * back and clears it, so a later request can be made. The caller must set audioManager first;
 * until then both methods only log.
 */
package com.hihonor.yoyo;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.yoyo.utils.Logger;

/**
* 音频焦点管理
*/
public final class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";
    /**
     * Non-null exactly while a request is outstanding; requestFocus refuses to build a second one
     * until abandonFocus resets this to null.
     */
    public AudioFocusRequest focusRequest;
    public AudioManager audioManager;

    /**
     * 请求音频焦点
     *
     * @param audioFocusListener 音频焦点监听接口
     * @param bundle             焦点获取配置参数
     */
    public void requestFocus(EarphoneController.AudioFocusListener audioFocusListener, Bundle bundle) {
        if (audioManager == null) {
            Logger.warn(TAG, "audio manager is null");
            return;
        }

        if (focusRequest != null) {
            Logger.warn(TAG, "audio request is not null, return");
            return;
        }
        // The bundle key "focus_gain" picks the focus type, defaulting to transient gain when the
        // key is absent.
        int focusGain = bundle.getInt("focus_gain", AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Logger.debug(TAG, "requestAudioFocus, focusGain = " + focusGain);

        AudioAttributes audioAttrs =
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
        focusRequest =
                new AudioFocusRequest.Builder(focusGain)
                        .setAudioAttributes(audioAttrs)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();

        // The returned value is the AudioManager request result code, logged under the name
        // streamType.
        int streamType = audioManager.requestAudioFocus(focusRequest);
        Logger.debug(TAG, "requestAudioFocus, streamType = " + streamType);
    }

    /**
     * 释放音频焦点
     */
    public void abandonFocus() {
        Logger.debug(TAG, "abandonAudioFocus()");
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        } else {
            Logger.warn(TAG, "audio focus params is null, return");
        }
    }
}
