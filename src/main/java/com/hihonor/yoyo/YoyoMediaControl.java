/*
 * Controls media playback by dispatching simulated media key presses through AudioManager, and
 * reports outcomes through public fields rather than return values. playOrPause, the track-skip
 * methods and setAdjustVolumeAfterDialog set playStatus to 1. tipMessage holds a user-facing
 * message or null, stopPending marks a requested stop, and volumeAdjustState holds a pending
 * volume direction. setPrePlayStatus records whether music was active, and playOrPause uses that
 * to answer a stop request. The pause and the stored volume change take effect only when
 * yoyoMediaStopPlay and yoyoAdjustVolumeAfterDialog are called.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.hihonor.yoyo.utils.Logger;

/**
 * 音乐播放控制类
 */
public final class YoyoMediaControl {
    private static final String LOG_TAG = "YoYoMediaControlApi_TAG";

    private static final String STOP_PLAY_TIPS = "音乐已暂停";

    private static final String NO_PERMISSION_PLAY_TIPS = "请在连接设备上手动开启音乐播放后再试";

    private static final String VIVO_UNSUPPORTED = "您当前手机设备我还不支持调音量";

    private static final String VIVO_MANUFACT_NAME = "vivo";

    /**
     * Wait after a play command before checking whether music became active; it blocks the calling
     * thread.
     */
    private static final long SLEEP_MILL_SECOND = 5000;

    public final AudioManager audioManager;

    /**
     * Set by playOrPause for a stop while music was playing; no key is sent at that point.
     */
    public boolean stopPending;

    // 标识当前是否在播放
    public boolean wasPlaying;

    // 播放状态
    public int playStatus;
    // 特定场景下toast
    public String tipMessage;

    // 音量调节状态
    public int volumeAdjustState;

    /**
     * volumeAdjustState starts at -1, meaning no volume change is pending.
     */
    public YoyoMediaControl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        stopPending = false;
        wasPlaying = false;
        playStatus = 0;
        tipMessage = null;
        volumeAdjustState = -1;
    }

    // 音乐播放暂停：
    public void playOrPause(boolean isPlay) {
        // Handles three cases. A stop while nothing was playing only sets the stop tip. A stop
        // while playing sets stopPending and clears the tip. A play sends a play/pause toggle,
        // sleeps five seconds, and sets the no-playback tip unless music is reported active.
        // wasPlaying comes only from setPrePlayStatus, so that must run first for the stop cases
        // to reflect the real state. An interrupted sleep leaves tipMessage at its prior value.
        Logger.info(LOG_TAG, "YoyoMediaPlayPauseSimu, isPlay =" + isPlay);
        playStatus = 1;
        if (!isPlay && !wasPlaying) {
            // 如果当前已经停止了，但是还继续下发停止命令，则正常回复
            Logger.info(LOG_TAG, "YoyoMediaPlayPauseSimu, command is stop, but pre status is also stop");
            tipMessage = STOP_PLAY_TIPS;
        } else if (!isPlay) {
            Logger.info(LOG_TAG, "YoyoMediaPlayPauseSimu, command stop");
            stopPending = true;
            tipMessage = null;
        } else {
            AudioManager yoyoAudioManager = audioManager;
            // 第一步：发送播放或者暂停按钮
            sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);

            // 只有播放的时候再做判断是否真的播放成功
            if (isPlay) {
                Logger.info(LOG_TAG, "YoyoMediaPlayPauseSimu, command play");
                /*
                 * 第二步：延时后通过AudioManager.isMusicActive()查询当前是否有音乐在播放
                 */
                try {
                    Thread.sleep(SLEEP_MILL_SECOND);
                    boolean musicActiveStatus = false;
                    // Without an AudioManager the check reads as not active, so the no-playback
                    // tip is set.
                    if (yoyoAudioManager != null) {
                        musicActiveStatus = yoyoAudioManager.isMusicActive();
                    }
                    if (!musicActiveStatus) {
                        // 第三步：没有音乐在播放，生成提示文本
                        Logger.error(LOG_TAG, "yoyoMediaPlayPauseSimu no music play in 1.5s");
                        tipMessage = NO_PERMISSION_PLAY_TIPS;
                    } else {
                        // 音乐播放成功
                        Logger.info(LOG_TAG, "YoyoMediaPlayPauseSimu, command play success");
                        tipMessage = null;
                    }
                } catch (InterruptedException e) {
                    Logger.error(LOG_TAG, "YoyoMediaPlayPauseSimu, InterruptedException" + e);
                }
            }
        }
    }

    // 设置音量调节状态，vivo机型不支持调音量
    public void setAdjustVolumeAfterDialog(int adjustVolueValue) {
        // Matches the manufacturer as a lowercase substring. A name containing "vivo" resets
        // volumeAdjustState to -1, so yoyoAdjustVolumeAfterDialog does nothing, and sets the
        // unsupported tip. An "oppo" match only logs and continues like any other device.
        volumeAdjustState = adjustVolueValue;
        String manufacturer = Build.MANUFACTURER;
        Logger.info(LOG_TAG, "setAdjustVolumeAfterDialog manufacture is " + manufacturer);
        // 音量调节部分机型特殊处理
        if (manufacturer != null && manufacturer.toLowerCase().contains(VIVO_MANUFACT_NAME)) {
            Logger.info(LOG_TAG, "setAdjustVolumeAfterDialog current is vivo");
            volumeAdjustState = -1;
            tipMessage = VIVO_UNSUPPORTED;
            playStatus = 1;
            return;
        } else if (manufacturer != null && manufacturer.toLowerCase().contains("oppo")) {
            Logger.info(LOG_TAG, "setAdjustVolumeAfterDialog current is oppo");
        }
        tipMessage = null;
        playStatus = 1;
    }

    // 记录唤醒时是否在播放音乐
    public void setPrePlayStatus() {
        // Reads false when the AudioManager is missing.
        wasPlaying = audioManager != null && audioManager.isMusicActive();
        Logger.info(LOG_TAG, "setPrePlayStatus, wasPlaying = " + wasPlaying);
    }

    // 上一首
    public void sendMediaPlayPrev() {
        playStatus = 1;
        tipMessage = null;
        sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    // 下一首
    public void sendMediaPlayNext() {
        playStatus = 1;
        tipMessage = null;
        sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    // 对话结束后暂停音乐
    public void yoyoMediaStopPlay() {
        Logger.info(LOG_TAG, "yoyoMediaStopPlay");
        sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    // 对话结束后调节音量：1 调大，0 调小
    public void yoyoAdjustVolumeAfterDialog() {
        // A negative state, such as the initial -1, skips adjustment. A state of 1 raises the
        // active stream one step, and any other non-negative value lowers it, so 0 and 2 both
        // lower. FLAG_SHOW_UI shows the system volume panel.
        if (audioManager == null || volumeAdjustState < 0) {
            Logger.error(LOG_TAG, "yoyoAdjustVolumeAfterDialog, nothing to adjust");
            return;
        }
        int direction = volumeAdjustState == 1 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        audioManager.adjustStreamVolume(getActiveStreamType(), direction, AudioManager.FLAG_SHOW_UI);
    }

    // 模拟按键发送
    public void sendMediaKeyEvent(int keyCode) {
        // Dispatches a key-down and then a key-up with the same code and timestamp, so receivers
        // see one complete press.
        AudioManager yoyoAudioManager = audioManager;
        if (yoyoAudioManager == null) {
            Logger.error(LOG_TAG, "sendMediaButtonSimu yoyoAudioManager null");
        }
        long curUptime = System.currentTimeMillis();
        KeyEvent keyDownEventIns = new KeyEvent(curUptime, curUptime, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent keyUpEventIns = new KeyEvent(curUptime, curUptime, KeyEvent.ACTION_UP, keyCode, 0);

        // 先发送按键down动作，再发送按键up动作
        yoyoAudioManager.dispatchMediaKeyEvent(keyDownEventIns);
        yoyoAudioManager.dispatchMediaKeyEvent(keyUpEventIns);
    }

    // 获取活动流
    public int getActiveStreamType() {
        // Call and communication modes map to the voice-call stream, ringtone mode to the ring
        // stream, and everything else, including a missing AudioManager, to the music stream.
        int streamType = AudioManager.STREAM_MUSIC;
        AudioManager yoyoAudioManager = audioManager;
        if (yoyoAudioManager == null) {
            Logger.error(LOG_TAG, "getActiveAudioStreamType yoyoAudioManager null");
        } else {
            int streamMode = yoyoAudioManager.getMode();
            Logger.info(LOG_TAG, "getActiveAudioStreamType, mode: %d", new Object[]{streamMode});
            if (streamMode == AudioManager.MODE_IN_COMMUNICATION
                    || streamMode == AudioManager.MODE_IN_CALL) {
                streamType = AudioManager.STREAM_VOICE_CALL;
            } else if (streamMode == AudioManager.MODE_RINGTONE) {
                streamType = AudioManager.STREAM_RING;
            }
        }
        return streamType;
    }
}
