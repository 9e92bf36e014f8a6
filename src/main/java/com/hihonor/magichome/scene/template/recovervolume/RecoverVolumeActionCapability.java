/*
 * Describes the recover-volume scene action to the scene editor. It has no setup dialogs and an
 * empty auto name, and it shows fixed Chinese text. It turns itself into a request through the
 * create-action mapper that SceneService returns for "recoverVolume".
 */
package com.hihonor.magichome.scene.template.recovervolume;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RecoverVolumeActionCapability extends ActionCapability {
    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }

    @Override
    public String getFormat() {
        return "恢复当前声音";
    }

    @Override
    public String getAutoName() {
        return "";
    }


    @Override
    public AbstractActionReq convertDto() {
        // The key matches RecoverVolumeActionMapper.getType. If the lookup returns null,
        // requireNonNull throws a NullPointerException instead of producing a request.
        ICreateActionMapper ICreateActionMapper = SceneService.findCreateActionMapper("recoverVolume");
        return Objects.requireNonNull(ICreateActionMapper).voToDto(this);
    }

}
