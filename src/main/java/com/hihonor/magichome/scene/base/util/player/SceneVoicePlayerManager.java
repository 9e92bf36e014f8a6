/*
 * Keeps one playing state for the whole app. playVoice and playLocalMusic first call stopPlay,
 * then record the action id and listener through start, then hand the media to TtsHelper or
 * MusicPlayer with a callback that calls end. end acts only when the finishing id matches the
 * recorded one, so a late callback from a replaced playback cannot end the new one. Listener
 * updates are posted to the main thread, whatever thread reports them.
 */
package com.hihonor.magichome.scene.base.util.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.magichome.scene.base.model.base.VoiceBean;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Auditions a scene's voice actions: spoken texts through the text-to-speech engine, local music
 * and recordings through the music player. One thing plays at a time; the listener hears true when
 * playing starts and false when it ends.
 */
public final class SceneVoicePlayerManager {
    private static final String TAG = "SceneVoicePlayerManager";
    private static volatile SceneVoicePlayerManager instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the action now playing, stored as "" for a null id, and null when nothing plays.
     * isPlaying and end both rely on this field.
     */
    private String playingActionId;
    private PlayStateListener playingListener;

    /**
     * Told when playing starts (true) and ends (false).
     */
    public interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    /**
     * Keeps only the application context, so the long-lived singleton does not hold on to an
     * activity.
     */
    private SceneVoicePlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context given on the first call builds the singleton; contexts passed on later calls are
     * ignored.
     */
    public static SceneVoicePlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneVoicePlayerManager.class) {
                if (instance == null) {
                    instance = new SceneVoicePlayerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True from start until end clears the id, including while the speech engine is still
     * initialising.
     */
    public boolean isPlaying() {
        return playingActionId != null;
    }

    /**
     * Speaks the voice action's texts, joined in order; an action without text only ends at once.
     */
    public void playVoice(VoiceBean voiceBean, RemindVoiceInputInfo info, String actionId,
            PlayStateListener listener) {
        // Stopping first means the previous listener hears false before the new one hears true.
        // Both go through the same main handler, so they arrive in that order.
        stopPlay();
        String text = info == null ? null : getSpokenText(info);
        LogUtil.info(TAG, "playVoice " + (voiceBean == null ? "" : voiceBean.getType()));
        if (TextUtils.isEmpty(text)) {
            notifyState(listener, false);
            return;
        }
        start(actionId, listener);
        TtsHelper.getInstance(context).speak(text, () -> end(actionId));
    }

    /**
     * Plays the chosen local music or recording from its uri (or its original path).
     */
    public void playLocalMusic(MusicInputInfo info, String actionId, PlayStateListener listener) {
        stopPlay();
        // A non-empty uri wins over the original path. For example, uri "" with path
        // "/sdcard/a.mp3" plays the path.
        String path = info == null ? null : (TextUtils.isEmpty(info.getUri()) ? info.getOriginalPath() : info.getUri());
        if (TextUtils.isEmpty(path)) {
            notifyState(listener, false);
            return;
        }
        start(actionId, listener);
        // Completion and error both end the same playback, so the listener hears false either way.
        MusicPlayer.getInstance(context).play(path, new MusicPlayer.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                end(actionId);
            }

            @Override
            public void onPlayError() {
                end(actionId);
            }
        });
    }

    /**
     * Stops whatever plays; its listener hears false.
     */
    public void stopPlay() {
        if (playingActionId == null) {
            return;
        }
        // The id is copied first because stopping the engines can fire their callbacks, which run
        // end and clear the field. The end call below then finds no match and does nothing.
        String actionId = playingActionId;
        TtsHelper.getInstance(context).stop();
        MusicPlayer.getInstance(context).stop();
        end(actionId);
    }

    private static String getSpokenText(RemindVoiceInputInfo info) {
        // Content-list lines take priority, joined with newlines; otherwise value is used, and
        // name when value is empty. For example, the list ["Hi","Bye"] gives "Hi\nBye".
        if (ListUtil.isNotEmpty(info.getContentList())) {
            return TextUtils.join("\n", info.getContentList());
        }
        return TextUtils.isEmpty(info.getValue()) ? info.getName() : info.getValue();
    }

    private void start(String actionId, PlayStateListener listener) {
        // A null id is stored as "" so isPlaying still reports true; end maps null the same way so
        // the ids match.
        playingActionId = actionId == null ? "" : actionId;
        playingListener = listener;
        notifyState(listener, true);
    }

    private void end(String actionId) {
        // Ignores the end of a playback that was already replaced or stopped. For example, after B
        // replaced A, a late callback carrying "A" does not match "B".
        if (playingActionId == null || !TextUtils.equals(playingActionId, actionId == null ? "" : actionId)) {
            return;
        }
        PlayStateListener listener = playingListener;
        playingActionId = null;
        playingListener = null;
        notifyState(listener, false);
    }

    private void notifyState(PlayStateListener listener, boolean isPlaying) {
        if (listener != null) {
            mainHandler.post(() -> listener.onPlayStateChanged(isPlaying));
        }
    }
}
