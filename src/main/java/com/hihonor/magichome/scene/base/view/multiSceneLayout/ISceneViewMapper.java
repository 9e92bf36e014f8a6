package com.hihonor.magichome.scene.base.view.multiSceneLayout;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;

import java.util.List;

/**
 * 多场景映射
 */
public interface ISceneViewMapper {
    /**
     * 是否在拖拽范围内，用于排序
     *
     * @param abstractActionBO 要拖拽的
     * @param i                目标位置
     * @return 在范围内返回true
     */
    boolean isInBound(AbstractActionBO abstractActionBO, int i);

    /**
     * dto转vo
     *
     * @param sceneDto dto
     * @return VO
     */
    List<SuperLItemData> sceneDtoToVo(SceneDetailDto sceneDto);
}
