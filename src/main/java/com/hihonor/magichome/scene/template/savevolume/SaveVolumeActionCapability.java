/*
 * Capability for the save-volume action: convertDto hands the object to the create-action mapper
 * registered under "saveVolume", and the other overrides supply a fixed display label and an empty
 * dialog builder list.
 */
package com.hihonor.magichome.scene.template.savevolume;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SaveVolumeActionCapability extends ActionCapability {


    @Override
    public AbstractActionReq convertDto() {
        // The key is the same one SaveVolumeActionMapper returns from getType; requireNonNull
        // throws NullPointerException when nothing is registered, before the unchecked cast is
        // reached.
        ICreateActionMapper createActionMapper = (ICreateActionMapper) SceneService.findCreateActionMapper("saveVolume");
        Objects.requireNonNull(createActionMapper);
        return ((ICreateActionMapper<SaveVolumeActionCapability, AbstractActionReq>) createActionMapper).voToDto(this);
    }

    @Override
    public String getFormat() {
        return "保存当前声音";
    }

    @Override
    public String getAutoName() {
        return "";
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }
}
