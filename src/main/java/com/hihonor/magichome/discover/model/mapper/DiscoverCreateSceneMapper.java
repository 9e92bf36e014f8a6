/*
 * Builds a CreateSceneReq from a DiscoverSceneDetailVo to create a scene from a discover template.
 * It copies the name, template, executor and type fields, takes the current home id, and marks the
 * request as coming from a template. It then hands the VO's global conditions, actions and
 * triggers to CreateSceneHelper.fillSceneRequest.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 创建场景映射
 */
public final class DiscoverCreateSceneMapper {

    private static final String TAG = "CreateSceneMapper";

    /**
     * 到创建场景请求
     *
     * @param visitedSceneVo 场景详情vo
     * @return {@link CreateSceneReq}
     */
    public static CreateSceneReq toCreateSceneReq(DiscoverSceneDetailVo visitedSceneVo) {
        CreateSceneReq req = new CreateSceneReq();
        req.subSceneList = null;
        // Empty titles pass through as is; otherwise every 、 is removed, e.g. A、B becomes AB.
        req.name = StringUtil.isEmpty(visitedSceneVo.getTitle())
            ? visitedSceneVo.getTitle()
            : visitedSceneVo.getTitle().replaceAll("、", "");
        req.homeId = WallpaperConfig.getCurrentHomeId();
        req.fromTemplate = true;
        req.templateId = visitedSceneVo.getTemplateId();
        req.executorId = visitedSceneVo.getExecutorId();
        req.execStatusSwitch = visitedSceneVo.getExecStatusSwitch();
        req.subBusinessCode = visitedSceneVo.getCustomSceneType();
        // subBusinessType is set only when the custom scene type is in
        // SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE; otherwise it keeps its default.
        if (SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE.contains(visitedSceneVo.getCustomSceneType())) {
            req.subBusinessType = "customTemplateScene";
        }
        CreateSceneHelper.fillSceneRequest(
            req,
            visitedSceneVo.getGlobalConditionList(),
            visitedSceneVo.getActionList(),
            visitedSceneVo.getTriggerList()
        );
        return req;
    }
}
