/*
 * Binds the shared scene_multi_scene_action_item layout for TtsPlayLocalMusicAction rows and
 * supplies the prefix, leaving capsule rendering, selection and playback to
 * SwitchPlayRecordingMusicVH.
 */
package com.hihonor.magichome.scene.action.phone.switchplayrecording;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsPlayLocalMusicActionVH extends SwitchPlayRecordingMusicVH<TtsPlayLocalMusicAction> {

    private final SceneMultiSceneActionItemBinding rootView;

    public TtsPlayLocalMusicActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * The prefix is the source label from getPlayType, which defaults to the local music label
     * when the source is not video, custom or record.
     */
    @Override
    public String getPrefix(TtsPlayLocalMusicAction bo, MusicInputInfo musicInputInfo) {
        return bo.getPlayType(getContext(), musicInputInfo);
    }
}
