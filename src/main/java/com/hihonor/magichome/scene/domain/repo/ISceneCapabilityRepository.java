package com.hihonor.magichome.scene.domain.repo;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.domain.entity.SceneCapabilityCategory;

/**
 * 场景业务能力 Repository
 */
public interface ISceneCapabilityRepository {

    /**
     * 获取场景业务能力列表
     *
     * @param category 场景类型
     * @return 场景业务能力清单
     */
    SceneCapabilities getSceneCapabilities(@SceneCapabilityCategory String category);
}
