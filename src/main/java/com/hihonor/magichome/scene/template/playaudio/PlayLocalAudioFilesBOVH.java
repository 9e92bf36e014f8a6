/*
 * RecyclerView row for a play-local-audio choice: bind shows the audio source, the selection radio
 * and the audio name, greyed with a "file lost" text when the stored file cannot be found. A tap
 * on the play area either stops the shared MusicPlayer/TtsHelper playback or starts the file,
 * resolving a cached copy on a worker thread when the URI is unreadable. Play state goes to the
 * Params listener as 1 on start and -1 on completion or error. Params.actionIndex == 1 marks this
 * row as the one playing and selects the stop icon. The radio and choose areas report taps through
 * the Params item-click listener.
 */
package com.hihonor.magichome.scene.template.playaudio;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.player.AudioFileType;
import com.hihonor.magichome.scene.base.util.player.MusicPlayer;
import com.hihonor.magichome.scene.base.util.player.TtsHelper;
import com.hihonor.magichome.scene.databinding.ItemPlayAudioActionDetailBinding;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto.Params;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;

@LVHImpl(layoutIdStr = "item_play_audio_action_detail")
public class PlayLocalAudioFilesBOVH extends LVH<PlayLocalAudioActionDto> {
    private static final String TAG = PlayLocalAudioFilesBOVH.class.getSimpleName();

    /**
     * View binding created once in the constructor and reused across bind calls.
     */
    public ItemPlayAudioActionDetailBinding binding;

    public PlayLocalAudioFilesBOVH(@NonNull View itemView) {
        super(itemView);
        binding = ItemPlayAudioActionDetailBinding.bind(itemView);
    }

    /**
     * Falls back to an empty Params when the adapter's common params are of another type, so the
     * listener getters and actionIndex still work without a crash.
     */
    private Params getParams() {
        Object o = getCommonParams();
        if (o instanceof Params) {
            return (Params) o;
        }
        return new Params();
    }

    /**
     * 停止播放
     *
     * @param playingIndex playingIndex
     * @return true-停止播放
     */
    private boolean stopPlaying(int playingIndex) {
        // 停止系统TTS播放
        if (TtsHelper.getInstance(getContext()).isPlaying()) {
            // TTS is stopped whatever the index, so speech never overlaps a file.
            TtsHelper.getInstance(getContext()).stop();
        }

        // 停止播放本地音频文件
        if (MusicPlayer.getInstance(getContext()).isPlaying()) {
            // Stopping resets the icon to "play" before the caller decides whether to start again.
            MusicPlayer.getInstance(getContext()).stop();
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
            // Example: row playing (index 1) and player busy → stop and return true, so a tap
            // means stop. Index 0 while another row plays → stop it and return false, so this row
            // starts. Index 1 but player idle → false, and playback starts.
            if (playingIndex == 1) {
                // 点击暂停时，暂停播放
                return true;
            }
        }
        return false;
    }

    public final void playMusic(String uri, Params params) {
        if (params.getPlayListener() != null) {
            // Reports state 1 before play is called, so listeners see the start even if an error
            // follows.
            params.getPlayListener().onPlayStateChanged(1);
        }
        MusicPlayer.getInstance(getContext()).play(uri, new MusicPlayer.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                if (params.getPlayListener() != null) {
                    // Completion and error both report -1, so listeners return to the idle state
                    // either way.
                    params.getPlayListener().onPlayStateChanged(-1);
                }
            }

            @Override
            public void onPlayError() {
                if (params.getPlayListener() != null) {
                    params.getPlayListener().onPlayStateChanged(-1);
                }
                ToastUtil.showToast(R.string.play_fail);
            }
        });
    }

    @Override
    public void bind(@NonNull PlayLocalAudioActionDto data) {
        super.bind(data);
        if (data.getMusicInputInfo() == null) {
            binding.playSourceText.setText(getContext().getString(R.string.local_audio));
        } else {
            // The label comes from the audio info's from value via AudioFileType, not from the
            // DTO's own from field.
            binding.playSourceText.setText(AudioFileType.getAudioFileSourceName(data.getMusicInputInfo().getFrom()).getName());
        }

        binding.radioButton.setChecked(data.getSelectActionIndex() == 1);

        if (data.getMusicInputInfo() != null) {
            // The action id is passed here so the file check can also consider a cached copy; the
            // click handler checks with null.
            if (SceneUtil.isFileExists(getContext(), Uri.parse(data.getMusicInputInfo().getUri()), data.getActionId())) {
                binding.playLayout.setVisibility(View.VISIBLE);
                binding.audioName.setText(data.getMusicInputInfo().getName());
                binding.audioName.setTextColor(getContext().getColor(R.color.textColorPrimary));
            } else {
                binding.playLayout.setVisibility(View.GONE);
                binding.audioName.setText(getContext().getString(R.string.audio_file_lost));

                TypedValue outValue = new TypedValue();
                /* 禁用态不透明度 */
                getContext().getResources().getValue(com.hihonor.uikit.hwresources.R.dimen.magic_disabled_alpha, outValue, true);
                // The float is a 0 to 1 opacity; for example 0.5 gives 127.5, which truncates to
                // an alpha of 127.
                int alphaInt = (int) (outValue.getFloat() * 255);

                int color = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
                // Keeps the primary text RGB and only swaps in the disabled alpha.
                color = Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color));
                binding.audioName.setTextColor(color);
            }
        } else {
            binding.audioName.setText(R.string.select_audio_file);
            binding.playLayout.setVisibility(View.GONE);
            binding.audioName.setTextColor(getContext().getColor(R.color.magic_color_text_secondary));
        }

        if (SysUtil.isRtl()) {
            // Turns the arrow so it points the other way in right-to-left layouts.
            binding.nextStep.setRotation(180f);
        }

        // Read once per bind; the listeners below close over this instance and this bound data.
        Params params = getParams();
        binding.playLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                LinkedHashMap<String, String> hashMapLike = new LinkedHashMap<>();
                hashMapLike.put("eventTag", "050000303");
                hashMapLike.put("eventDesc", "localAudioPlay");
                hashMapLike.put("operName", "itemClick");
                HAUtil.reportEvent880010100(hashMapLike);
                // A tap on a playing row only stops; see stopPlaying.
                if (handlePlayStop(PlayLocalAudioFilesBOVH.this, params.actionIndex)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 播放本地文件。
                if (!SceneUtil.isFileExists(getContext(), Uri.parse(data.getMusicInputInfo().getUri()), null)) {
                    ThreadPoolManager.getInstance().execute(() -> resolveMediaAndPlay(data, params));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                playResolvedMedia(data.getMusicInputInfo().getUri(), params);
                NBSActionInstrumentation.onClickEventExit();
            }

            public final void resolveMediaAndPlay(@NonNull PlayLocalAudioActionDto data, Params params) {
                // Asks the scene service for a cached media URI keyed by action id and the
                // original URI.
                String newUri = SceneAbility.getMediaCacheUri(getContext(), data.getActionId(), data.getMusicInputInfo().getUri());
                if (TextUtils.isEmpty(newUri)) {
                    // An empty result shows a failure toast instead of playing.
                    UiUtil.runOnUiThread(this::showPlayFailure);
                    return;
                }
                UiUtil.runOnUiThread(() -> playResolvedMedia(newUri, params));
            }

            public void showPlayFailure() {
                ToastUtil.showToast(R.string.play_fail);
            }

            public final void playResolvedMedia(String newUri, Params params) {
                startPlayback(PlayLocalAudioFilesBOVH.this, newUri, params);
            }
        });

        binding.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Tapping an already-selected radio does nothing, so the listener fires only on
                // change.
                if (data.getSelectActionIndex() == 1) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // false marks a plain selection; the choose area sets true before reporting the
                // same item.
                data.setJumpActivity(false);
                data.setSelectActionIndex(1);
                if (params.getItemClickListener() != null) {
                    params.getItemClickListener().onItemClick(data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        binding.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                LinkedHashMap<String, String> hashMapLike = new LinkedHashMap<>();
                hashMapLike.put("eventTag", "050000305");
                hashMapLike.put("eventDesc", "chooseAudioFiles");
                hashMapLike.put("operName", "itemClick");
                HAUtil.reportEvent880010100(hashMapLike);
                if (params.getItemClickListener() != null) {
                    data.setJumpActivity(true);
                    // With no item-click listener the choose tap is only reported to analytics.
                    params.getItemClickListener().onItemClick(data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 刷新播放图标
        if (params.actionIndex == 1) {
            // Stop icon while this row is the one playing, play icon otherwise.
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_stop_icon));
        } else {
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
        }
    }

    public static void startPlayback(PlayLocalAudioFilesBOVH holder, String uri, Params params) {
        // Static entry used by the click listener to reach the holder's playback.
        holder.playMusic(uri, params);
    }

    public static boolean handlePlayStop(PlayLocalAudioFilesBOVH holder, int actionIndex) {
        // Static entry to stopPlaying; true means the tap only stopped playback.
        return holder.stopPlaying(actionIndex);
    }
}
