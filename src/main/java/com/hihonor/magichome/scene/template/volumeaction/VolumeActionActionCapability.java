/*
 * Wraps a VolumeActionDto as a scene action: convertDto builds the phone request that sets media
 * volume, and getFormat takes its shown text from the dto. It adds no dialogs and no auto name, so
 * all of its input comes from the dto.
 */
package com.hihonor.magichome.scene.template.volumeaction;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Action that sets the media volume to the value chosen on the template's seek bar.
 */
public class VolumeActionActionCapability extends ActionCapability {
    private VolumeActionDto dto;

    public VolumeActionDto getDto() {
        return dto;
    }

    public void setDto(VolumeActionDto dto) {
        this.dto = dto;
    }

    /**
     * Sends a phone "MediaVolume" action, e.g. param {"value":"40"}.
     */
    @Override
    public AbstractActionReq convertDto() {
        PhoneActionReq req = new PhoneActionReq();
        req.eventId = "MediaVolume";
        req.serviceId = "phone";
        JsonObject jsonObject = new JsonObject();
        // Without a dto the value sent is 0. The int is sent as a string, so 40 becomes "40".
        jsonObject.addProperty("value", String.valueOf(dto == null ? 0 : dto.getDefaultValue()));
        req.param = jsonObject.toString();
        return req;
    }

    @Override
    public String getFormat() {
        // Empty text when no dto is set; otherwise the dto's desc, which may itself be null.
        return dto == null ? "" : dto.getDesc();
    }

    @Override
    public String getAutoName() {
        return "";
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }
}
