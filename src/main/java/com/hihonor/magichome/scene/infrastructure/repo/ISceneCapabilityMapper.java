package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;

/**
 * 提供预置场景信息
 *
 */
public interface ISceneCapabilityMapper {

    /**
     * 场景能力业务类
     *
     * @return {@link SceneCapabilityInfo}
     */
    SceneCapabilityInfo mapping();
}
