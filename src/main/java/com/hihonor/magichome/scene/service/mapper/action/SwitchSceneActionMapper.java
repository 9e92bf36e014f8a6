/*
 * Maps "switch_scene" actions, which turn another scene on or off. dtoToVo copies the BO's action
 * format, scene id, scene name and turnOn flag into a SwitchSceneInfo and lets
 * SceneControllerResultHandler build the capability from it. voToDto reads the id and name from
 * the capability's source switch-scene info, the on/off choice from isEnableScene, and rebuilds
 * actionFormat from the dialog text. Both mapper getters return this instance.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionBO;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionCapability;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionReq;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneInfo;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

/**
 * 切换场景动作
 */
@ServiceImpl
public class SwitchSceneActionMapper implements
    ICreateActionMapper<SwitchSceneActionCapability, SwitchSceneActionReq>,
    IActionCapabilityMapper<SwitchSceneActionBO, SwitchSceneActionCapability>,
    SceneActionMapper<SwitchSceneActionCapability, SwitchSceneActionReq, SwitchSceneActionBO,
        SwitchSceneActionCapability> {

    @Override
    public SwitchSceneActionCapability dtoToVo(SwitchSceneActionBO bo) {
        SwitchSceneInfo switchSceneInfo = new SwitchSceneInfo();
        // The stored format is carried into the info object on the way in; on the way out it is
        // rebuilt from dialog text instead of read back.
        switchSceneInfo.setActionFormat(bo.getActionFormat());
        switchSceneInfo.setSceneId(bo.getSwitchSceneId());
        switchSceneInfo.setSceneName(bo.getSwitchSceneName());
        // The BO's turnOn flag becomes the info's enable state.
        switchSceneInfo.setEnable(bo.getTurnOn());

        return SceneControllerResultHandler.buildSwitchSceneCapability(switchSceneInfo);
    }

    @Override
    public SwitchSceneActionReq voToDto(SwitchSceneActionCapability capability) {
        SwitchSceneActionReq dto = new SwitchSceneActionReq();
        // Id and name come from the source info, so the capability must have it set before voToDto
        // is called.
        dto.switchSceneId = capability.getSourceSwitchSceneInfo().getSceneId();
        dto.switchSceneName = capability.getSourceSwitchSceneInfo().getSceneName();
        // The on/off value is read from the capability's isEnableScene, not from the source info's
        // enable field.
        dto.turnOn = capability.isEnableScene();
        dto.actionFormat = getActionFormat(capability.getDialogBuilderList());
        return dto;
    }

    /**
     * Joins dialog text in list order with no separator, skipping builders without output info or
     * content; an empty list yields "".
     */
    private String getActionFormat(List<DialogBuilder> dialogBuilderList) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder stringBuilder = new StringBuilder();
        for (DialogBuilder dialogBuilder : dialogBuilderList) {
            if (dialogBuilder.getOutputInfo() != null && dialogBuilder.getOutputInfo().getContent() != null) {
                stringBuilder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getType() {
        return "switch_scene";
    }

    @Override
    public IActionCapabilityMapper<SwitchSceneActionBO, SwitchSceneActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<SwitchSceneActionCapability, SwitchSceneActionReq> getCreateActionMapper() {
        return this;
    }
}
