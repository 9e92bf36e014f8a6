/*
 * Routes play, pause, resume and stop to one IAudioPlayer held in the player field. That field
 * starts as a MediaPlayerCore and is swapped in setConfig. A config whose format is "pcm" selects
 * AudioPlayerCore, which streams raw PCM; any other config, including null, selects a new
 * MediaPlayerCore. getInstance hands out a shared instance held by a nested holder class, created
 * the first time the holder is used.
 */
package com.hihonor.magichome.multimedia.mediaplayer;

import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.mediaplayer.core.AudioPlayerCore;
import com.hihonor.magichome.multimedia.mediaplayer.core.MediaPlayerCore;

/**
 * MediaPlayerManager 播放器管理类，主要用于获取音频播放组件
 *
 */
public class MediaPlayerManager implements IMediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";

    public IAudioPlayer player;

    public MediaPlayerManager() {
        initPlayer();
    }

    /**
     * 获取MediaPlayerManager实例
     *
     * @return MediaPlayerManager
     */
    public static IMediaPlayerManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    @Override
    public boolean play(String url) {
        return player.play(url);
    }

    @Override
    public IMediaPlayerManager setConfig(AudioRecordConfig audioRecordConfig) {
        // The previous player is dropped without stop being called on it, so anything it was
        // playing is not halted here.
        if (audioRecordConfig != null && TextUtils.equals(audioRecordConfig.getFormat(),
                "pcm")) {
            player = new AudioPlayerCore().applyConfig(audioRecordConfig);
        } else {
            player = new MediaPlayerCore().applyConfig(audioRecordConfig);
        }
        return this;
    }

    public final void initPlayer() {
        player = new MediaPlayerCore();
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public boolean resume() {
        return player.resume();
    }

    @Override
    public boolean stop() {
        return player.stop();
    }

    /**
     * The holder class is only initialised on first access, which is when INSTANCE is built.
     */
    public static final class SingleTonHolder {
        public static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

        public static MediaPlayerManager getInstance() {
            return INSTANCE;
        }
    }
}
