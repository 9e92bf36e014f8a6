/*
 * Builds the request that sends an edited scene back for update. Scene-level fields are copied
 * from the SceneVO, and the scene's content goes into a single sub-scene request. Global
 * conditions are mapped through CreateSceneHelper, actions through CreateSceneMapper.toActionReq,
 * and triggers through CreateSceneMapper.toConditionReq.
 */
package com.hihonor.magichome.scene.ui.service.mapper;

import com.hihonor.magichome.discover.model.mapper.CreateSceneHelper;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.SceneVO;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSubSceneReq;
import com.hihonor.magichome.utils.ListUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 动态更新场景的转换函数
 *
 */
public final class UpdateSceneMapper {
    private static final String TAG = "UpdateSceneMapper";

    /**
     * 场景VO转场景更新请求的映射关系
     *
     * @param sceneVO 被更新的场景
     * @return 动态更新场景的请求
     */
    public static UpdateSceneReq toUpdateSceneReq(SceneVO sceneVO) {
        UpdateSceneReq sceneReq = new UpdateSceneReq();
        sceneReq.name = sceneVO.getSceneName();
        sceneReq.homeId = sceneVO.getHomeId();
        sceneReq.sceneId = sceneVO.getSceneId();
        sceneReq.executorId = sceneVO.getExecutorId();
        sceneReq.fromTemplate = sceneVO.isFromTemplate();
        sceneReq.templateId = sceneVO.getTemplateId();
        sceneReq.status = sceneVO.getStatus();
        sceneReq.timeZone = sceneVO.getTimeZone();
        sceneReq.isFullMode = sceneVO.isFullMode();

        sceneReq.shortcut = sceneVO.getShortcut();
        sceneReq.execStatusSwitch = sceneVO.getExecStatusSwitch();
        sceneReq.closeAutoExeInfo = sceneVO.getCloseAutoExeInfo();
        sceneReq.closeAutoExeType = sceneVO.getCloseAutoExeType();

        UpdateSubSceneReq updateSubSceneReq = new UpdateSubSceneReq();
        // The request always carries exactly one sub scene, matching the detail mappers, which
        // read only the first sub scene. The sub-scene object is filled after it is placed in the
        // list, which works because the list holds that same reference.
        sceneReq.updateSubSceneReqList = Collections.singletonList(updateSubSceneReq);

        // 填充全局条件
        List<ConditionVO<ConditionCapability>> globalVOList = sceneVO.getGlobalConditionList();
        // Each of the three lists is assigned only when the VO's list is non-empty; otherwise that
        // field of the sub-scene request is left unassigned.
        if (ListUtil.isNotEmpty(globalVOList)) {
            updateSubSceneReq.additionalConditionReqList = globalVOList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq)
                .collect(Collectors.toList());
        }

        // 填充执行动作
        if (ListUtil.isNotEmpty(sceneVO.getActionList())) {
            // Each action becomes a request whose delay is converted from seconds to milliseconds,
            // with its own extra conditions attached by toActionReq.
            List<AbstractActionReq> updateActionReqs = sceneVO.getActionList().stream()
                .map(CreateSceneMapper::toActionReq)
                .collect(Collectors.toList());
            updateSubSceneReq.updateActionReqs = updateActionReqs;
        }

        // 填充触发条件
        if (ListUtil.isNotEmpty(sceneVO.getTriggerList())) {
            // Trigger VOs become condition requests, carrying the trigger id as the condition id
            // when it is non-empty.
            List<AbstractConditionReq> triggerReqs = sceneVO.getTriggerList().stream()
                .map(CreateSceneMapper::toConditionReq)
                .collect(Collectors.toList());
            updateSubSceneReq.updateConditionReqs = triggerReqs;
        }
        return sceneReq;
    }
}
