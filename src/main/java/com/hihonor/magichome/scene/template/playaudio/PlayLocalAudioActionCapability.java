/*
 * Holds the DTO of a "play local audio" scene action and adapts it to the scene framework's action
 * contract. getFormat builds the display text from a localized prefix, the DTO's from value and
 * the audio name, and getAutoName reuses that text. convertDto finds the create mapper registered
 * under "playLocalAudioFilesAction" and lets it build the request. The action offers no dialog
 * builders.
 */
package com.hihonor.magichome.scene.template.playaudio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 播放音乐
 *
 */
public class PlayLocalAudioActionCapability extends ActionCapability {
    public PlayLocalAudioActionDto action;

    public PlayLocalAudioActionDto getAction() {
        return action;
    }

    public void setAction(PlayLocalAudioActionDto action) {
        this.action = action;
    }


    @Override
    public String getAutoName() {
        return getFormat();
    }

    @Override
    public AbstractActionReq convertDto() {
        // The key must equal PlayLocalAudioActionMapper.getType(), or no mapper is found.
        ICreateActionMapper createActionMapper = SceneService.findCreateActionMapper("playLocalAudioFilesAction");
        // Throws NullPointerException when no mapper is registered under that key, rather than
        // returning a null request.
        Objects.requireNonNull(createActionMapper);
        return createActionMapper.voToDto(this);
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }

    @Override
    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder format = new StringBuilder();
        // With no action the text is empty; a missing MusicInputInfo only drops the name part.
        if (action != null) {
            format.append(context.getString(R.string.scene_add_action_system_media_item_play));
            format.append(action.getFrom());
            if (action.getMusicInputInfo() != null) {
                format.append(action.getMusicInputInfo().getName());
            }
        }
        return format.toString();
    }
}
