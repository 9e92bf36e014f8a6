/*
 * Maps "next_scene" actions, which run another scene, between stored and request form. dtoToVo
 * takes the target scene's id, name and deleted flag from the BO and lets
 * SceneControllerResultHandler build the capability. voToDto reads the id and name back from the
 * capability's execute-scene info and rebuilds actionFormat by joining the visible text of its
 * dialog builders. Both mapper getters return this instance.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.action.nextScene.ExecuteSceneActionCapability;
import com.hihonor.magichome.scene.action.nextScene.NextSceneActionBO;
import com.hihonor.magichome.scene.action.nextScene.NextSceneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

/**
 * 执行场景动作
 */
@ServiceImpl
public class ExecuteSceneActionMapper implements
    ICreateActionMapper<ExecuteSceneActionCapability, NextSceneActionReq>,
    IActionCapabilityMapper<NextSceneActionBO, ExecuteSceneActionCapability>,
    SceneActionMapper<ExecuteSceneActionCapability, NextSceneActionReq, NextSceneActionBO,
        ExecuteSceneActionCapability> {

    @Override
    public ExecuteSceneActionCapability dtoToVo(NextSceneActionBO bo) {
        String dependSceneId = bo.getNextSceneId();
        String dependSceneName = bo.getNextSceneName();
        // The flag is a Boolean and is passed on unchanged, null included; how a null is read is
        // up to the builder.
        Boolean isDeleted = bo.getDeleted();
        return SceneControllerResultHandler.buildExecuteSceneCapability(dependSceneId, dependSceneName, isDeleted);
    }

    @Override
    public NextSceneActionReq voToDto(ExecuteSceneActionCapability capability) {
        NextSceneActionReq dto = new NextSceneActionReq();
        // Id and name come from the capability's execute-scene info, not from its dialog text, so
        // the info object must be set before conversion.
        dto.nextSceneId = capability.getExecuteSceneInfo().getSceneId();
        dto.nextSceneName = capability.getExecuteSceneInfo().getSceneName();
        dto.actionFormat = getActionFormat(capability.getDialogBuilderList());
        return dto;
    }

    /**
     * Joins dialog text in list order with no separator, skipping builders that lack output info
     * or content; for example, builders showing "Run " and "Movie night" give "Run Movie night".
     * An empty list gives "", and the list itself must not be null.
     */
    private String getActionFormat(List<DialogBuilder> dialogBuilderList) {
        // Text may come from string resources, so it is resolved against the app-wide context held
        // by LibContext.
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
        return "next_scene";
    }

    @Override
    public IActionCapabilityMapper<NextSceneActionBO, ExecuteSceneActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<ExecuteSceneActionCapability, NextSceneActionReq> getCreateActionMapper() {
        return this;
    }
}
