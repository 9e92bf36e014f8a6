package com.hihonor.magichome.scene.domain.repo;

import com.hihonor.magichome.scene.domain.entity.SceneCapabilityCategory;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;

/**
 * 系统能力 Repository
 */
public interface ISystemCapabilityRepository {

    /**
     * 获取系统能力列表
     *
     * @param category 场景类型
     * @return 系统能力清单
     */
    SystemCapabilities getSystemCapabilities(@SceneCapabilityCategory String category);
}
